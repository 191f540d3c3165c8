// Stand-in for the game's C++ side (libcocos2dcpp), not the game: gives AdGenerationBridge's native methods Java bodies
// that record each call in GameSide and answer plainly.
package org.cocos2dx.cpp;

import jp.co.welrovan.ad.AdGenerationBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these static bodies in place of AdGenerationBridge's methods with the same
 * signatures, so in a test each callback only adds one line to GameSide.calls and prints it,
 * rather than reaching the game's C++ code; isInAndroidSdk = false is needed because the class is
 * not in the Android SDK.
 */
@Implements(value = AdGenerationBridge.class, isInAndroidSdk = false)
public class ShadowAdGenerationBridge {
    @Implementation
    protected static void onInitializedBanner(int type, boolean result, int error) {
        GameSide.record("AdGenerationBridge.onInitializedBanner", type, result, error);
    }

    @Implementation
    protected static void onFinalizedBanner(int type) {
        GameSide.record("AdGenerationBridge.onFinalizedBanner", type);
    }

    @Implementation
    protected static void onLoadedBanner(int type, boolean visible, int code) {
        GameSide.record("AdGenerationBridge.onLoadedBanner", type, visible, code);
    }

    @Implementation
    protected static void onUpdateBannerStatus(int type, boolean visible, int code) {
        GameSide.record("AdGenerationBridge.onUpdateBannerStatus", type, visible, code);
    }

    @Implementation
    protected static void onInitializedInterstitial(int type, boolean result, int error) {
        GameSide.record("AdGenerationBridge.onInitializedInterstitial", type, result, error);
    }

    @Implementation
    protected static void onFinalizedInterstitial(int type) {
        GameSide.record("AdGenerationBridge.onFinalizedInterstitial", type);
    }

    @Implementation
    protected static void onLoadedInterstitial(int type, boolean visible, int code) {
        GameSide.record("AdGenerationBridge.onLoadedInterstitial", type, visible, code);
    }

    @Implementation
    protected static void onUpdateInterstitialStatus(int type, boolean visible, int code) {
        GameSide.record("AdGenerationBridge.onUpdateInterstitialStatus", type, visible, code);
    }

    @Implementation
    protected static void onClosedInterstitial(int type) {
        GameSide.record("AdGenerationBridge.onClosedInterstitial", type);
    }

    @Implementation
    protected static void onInitializedRewardedVideo(int type, boolean result, int step) {
        GameSide.record("AdGenerationBridge.onInitializedRewardedVideo", type, result, step);
    }

    @Implementation
    protected static void onFinalizedRewardedVideo(int type) {
        GameSide.record("AdGenerationBridge.onFinalizedRewardedVideo", type);
    }

    @Implementation
    protected static void onLoadedRewardedVideo(int type, boolean visible, int code) {
        GameSide.record("AdGenerationBridge.onLoadedRewardedVideo", type, visible, code);
    }

    @Implementation
    protected static void onUpdateRewardedVideoStatus(int type, boolean result, int error) {
        GameSide.record("AdGenerationBridge.onUpdateRewardedVideoStatus", type, result, error);
    }

    @Implementation
    protected static void onShownRewardedVideo(int type, boolean result, int score) {
        GameSide.record("AdGenerationBridge.onShownRewardedVideo", type, result, score);
    }

    @Implementation
    protected static void onClosedRewardedVideo(int type) {
        GameSide.record("AdGenerationBridge.onClosedRewardedVideo", type);
    }
}
