// Stand-in for the game's C++ side (libcocos2dcpp), not the game: gives PrivacySettingsBridge's native methods Java bodies
// that record each call in GameSide and answer plainly.
package org.cocos2dx.cpp;

import jp.co.welrovan.privacysettings.PrivacySettingsBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PrivacySettingsBridge.class, isInAndroidSdk = false)
public class ShadowPrivacySettingsBridge {
    @Implementation
    protected static void onConsentedPrivacyPolicy(boolean bSuccess, int errorCode) {
        GameSide.record("PrivacySettingsBridge.onConsentedPrivacyPolicy", bSuccess, errorCode);
    }

    @Implementation
    protected static void onDissentedPrivacyPolicy(boolean bSuccess, int errorCode) {
        GameSide.record("PrivacySettingsBridge.onDissentedPrivacyPolicy", bSuccess, errorCode);
    }
}
