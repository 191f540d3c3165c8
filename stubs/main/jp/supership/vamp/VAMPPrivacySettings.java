// Stand-in for the VAMP SDK (not the real SDK): privacy setting values and the EU check callback.
package jp.supership.vamp;

public class VAMPPrivacySettings {
    public enum ConsentStatus {
        ACCEPTED,
        DENIED
    }

    public enum UnderAgeOfConsent {
        UNKNOWN,
        FALSE
    }

    public interface UserConsentListener {
        void onRequired(boolean isRequired);
    }
}
