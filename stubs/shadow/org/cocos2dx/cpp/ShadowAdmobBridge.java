// Stand-in for the game's C++ side (libcocos2dcpp), not the game: gives AdmobBridge's native methods Java bodies
// that record each call in GameSide and answer plainly.
package org.cocos2dx.cpp;

import jp.co.welrovan.ad.AdmobBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric swaps these bodies in for AdmobBridge's methods with the same signatures; each
 * callback only records its id, flag and code in GameSide, so a test can check the order of calls
 * while no game state changes.
 */
@Implements(value = AdmobBridge.class, isInAndroidSdk = false)
public class ShadowAdmobBridge {
    @Implementation
    protected static void onInitializedBanner(int id, boolean is_done, int error_code) {
        GameSide.record("AdmobBridge.onInitializedBanner", id, is_done, error_code);
    }

    @Implementation
    protected static void onFinalizedBanner(int id) {
        GameSide.record("AdmobBridge.onFinalizedBanner", id);
    }

    @Implementation
    protected static void onLoadedBanner(int id, boolean is_loaded, int error_code) {
        GameSide.record("AdmobBridge.onLoadedBanner", id, is_loaded, error_code);
    }

    @Implementation
    protected static void onUpdateBannerStatus(int id, boolean is_open, int error_code) {
        GameSide.record("AdmobBridge.onUpdateBannerStatus", id, is_open, error_code);
    }

    @Implementation
    protected static void onInitializedInterstitial(int id, boolean is_done, int error_code) {
        GameSide.record("AdmobBridge.onInitializedInterstitial", id, is_done, error_code);
    }

    @Implementation
    protected static void onFinalizedInterstitial(int id) {
        GameSide.record("AdmobBridge.onFinalizedInterstitial", id);
    }

    @Implementation
    protected static void onLoadedInterstitial(int id, boolean is_loaded, int error_code) {
        GameSide.record("AdmobBridge.onLoadedInterstitial", id, is_loaded, error_code);
    }

    @Implementation
    protected static void onUpdateInterstitialStatus(int id, boolean is_open, int error_code) {
        GameSide.record("AdmobBridge.onUpdateInterstitialStatus", id, is_open, error_code);
    }

    @Implementation
    protected static void onClosedInterstitial(int id) {
        GameSide.record("AdmobBridge.onClosedInterstitial", id);
    }

    @Implementation
    protected static void onInitializedRewardedVideo(int id, boolean is_done, int error_code) {
        GameSide.record("AdmobBridge.onInitializedRewardedVideo", id, is_done, error_code);
    }

    @Implementation
    protected static void onFinalizedRewardedVideo(int id) {
        GameSide.record("AdmobBridge.onFinalizedRewardedVideo", id);
    }

    @Implementation
    protected static void onLoadedRewardedVideo(int id, boolean is_loaded, int error_code) {
        GameSide.record("AdmobBridge.onLoadedRewardedVideo", id, is_loaded, error_code);
    }

    @Implementation
    protected static void onUpdateRewardedVideoStatus(int id, boolean is_open, int error_code) {
        GameSide.record("AdmobBridge.onUpdateRewardedVideoStatus", id, is_open, error_code);
    }

    @Implementation
    protected static void onShownRewardedVideo(int id, boolean is_shown, int error_code) {
        GameSide.record("AdmobBridge.onShownRewardedVideo", id, is_shown, error_code);
    }

    @Implementation
    protected static void onClosedRewardedVideo(int id) {
        GameSide.record("AdmobBridge.onClosedRewardedVideo", id);
    }
}
