// Stand-in for the game's C++ side (libcocos2dcpp), not the game: gives AdjustBridge's native methods Java bodies
// that record each call in GameSide and answer plainly.
package org.cocos2dx.cpp;

import jp.co.welrovan.tracking.AdjustBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AdjustBridge.class, isInAndroidSdk = false)
public class ShadowAdjustBridge {
    @Implementation
    protected static void onInitialized(boolean isSuccess, int errorNo) {
        GameSide.record("AdjustBridge.onInitialized", isSuccess, errorNo);
    }
}
