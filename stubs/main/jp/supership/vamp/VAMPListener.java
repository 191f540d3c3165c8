// Stand-in for the VAMP SDK (not the real SDK): rewarded video callbacks.
package jp.supership.vamp;

public interface VAMPListener {
    void onReceive(String placementId, String adnwName);

    void onFailedToLoad(VAMPError error, String adnwName);

    void onFailedToShow(VAMPError error, String adnwName);

    void onComplete(String placementId, String adnwName);

    void onClose(String placementId, String adnwName);

    void onExpired(String placementId);
}
