/*
 * A two-way static boundary between native code and AdGenerationHelper. For calls into Java, each
 * static method logs entry, forwards its arguments unchanged to the matching method on
 * AdGenerationHelper.shared(), logs exit and returns that boolean as is. For calls back out, the
 * native on* methods are used; their bodies live in a native library, which must be loaded before
 * any of them runs, or the JVM throws UnsatisfiedLinkError. Banner, interstitial and rewarded
 * video each have initialize, finalize, load and show entries, along with their own callbacks.
 */
package jp.co.welrovan.ad;

import android.util.Log;

public class AdGenerationBridge {
    private static final String LOG_PREFIX = "[L.O.G.] AdGenerationBridge::";

    /**
     * In the banner callbacks, type names the ad slot, result and error report initialization, and
     * visible and code report a load or a status change.
     */
    public static native void onInitializedBanner(int type, boolean result, int error);
    public static native void onFinalizedBanner(int type);
    public static native void onLoadedBanner(int type, boolean visible, int code);
    public static native void onUpdateBannerStatus(int type, boolean visible, int code);
    /**
     * The interstitial callbacks have the same shape as the banner ones, plus
     * onClosedInterstitial.
     */
    public static native void onInitializedInterstitial(int type, boolean result, int error);
    public static native void onFinalizedInterstitial(int type);
    public static native void onLoadedInterstitial(int type, boolean visible, int code);
    public static native void onUpdateInterstitialStatus(int type, boolean visible, int code);
    public static native void onClosedInterstitial(int type);
    /**
     * The rewarded-video callbacks differ in shape: initialization reports a step instead of an
     * error, the status update carries result and error rather than visible and code, and
     * onShownRewardedVideo adds a score.
     */
    public static native void onInitializedRewardedVideo(int type, boolean result, int step);
    public static native void onFinalizedRewardedVideo(int type);
    public static native void onLoadedRewardedVideo(int type, boolean visible, int code);
    public static native void onUpdateRewardedVideoStatus(int type, boolean result, int error);
    public static native void onShownRewardedVideo(int type, boolean result, int score);
    public static native void onClosedRewardedVideo(int type);

    /**
     * Arguments pass through with no validation here, so any range checks on type, sizes or
     * alignment are left to AdGenerationHelper.
     */
    public static boolean initializeBanner(int type, String id, int width, int height, int align, double vAlign, boolean adjust) {
        Log.d(LOG_PREFIX + "initializeBanner", "in");
        // The helper instance is looked up on every call rather than cached, so this class keeps
        // no state of its own.
        boolean result = AdGenerationHelper.shared().initializeBanner(type, id, width, height, align, vAlign, adjust);
        Log.d(LOG_PREFIX + "initializeBanner", "out");
        return result;
    }

    public static boolean finalizeBanner(int type) {
        Log.d(LOG_PREFIX + "finalizeBanner", "in");
        boolean result = AdGenerationHelper.shared().finalizeBanner(type);
        Log.d(LOG_PREFIX + "finalizeBanner", "out");
        return result;
    }

    public static boolean loadBanner(int type) {
        Log.d(LOG_PREFIX + "loadBanner", "in");
        boolean result = AdGenerationHelper.shared().loadBanner(type);
        Log.d(LOG_PREFIX + "loadBanner", "out");
        return result;
    }

    public static boolean showBanner(int type) {
        Log.d(LOG_PREFIX + "showBanner", "in");
        boolean result = AdGenerationHelper.shared().showBanner(type);
        Log.d(LOG_PREFIX + "showBanner", "out");
        return result;
    }

    /**
     * This is a separate entry from showBanner. The two forward to different helper methods, so
     * any difference between them comes from AdGenerationHelper.
     */
    public static boolean showStaticBanner(int type) {
        Log.d(LOG_PREFIX + "showStaticBanner", "in");
        boolean result = AdGenerationHelper.shared().showStaticBanner(type);
        Log.d(LOG_PREFIX + "showStaticBanner", "out");
        return result;
    }

    public static boolean hideBanner(int type) {
        Log.d(LOG_PREFIX + "hideBanner", "in");
        boolean result = AdGenerationHelper.shared().hideBanner(type);
        Log.d(LOG_PREFIX + "hideBanner", "out");
        return result;
    }

    /**
     * isAutoLoad, closeButtonPosition and timeoutTime are forwarded as given, with no defaults
     * applied for zero or negative values.
     */
    public static boolean initializeInterstitial(int type, String id, boolean isAutoLoad, int closeButtonPosition, int timeoutTime) {
        Log.d(LOG_PREFIX + "initializeInterstitial", "in");
        boolean result = AdGenerationHelper.shared().initializeInterstitial(type, id, isAutoLoad, closeButtonPosition, timeoutTime);
        Log.d(LOG_PREFIX + "initializeInterstitial", "out");
        return result;
    }

    public static boolean finalizeInterstitial(int type) {
        Log.d(LOG_PREFIX + "finalizeInterstitial", "in");
        boolean result = AdGenerationHelper.shared().finalizeInterstitial(type);
        Log.d(LOG_PREFIX + "finalizeInterstitial", "out");
        return result;
    }

    public static boolean loadInterstitial(int type) {
        Log.d(LOG_PREFIX + "loadInterstitial", "in");

        boolean result = AdGenerationHelper.shared().loadInterstitial(type);
        Log.d(LOG_PREFIX + "loadInterstitial", "out");
        return result;
    }

    public static boolean showInterstitial(int type) {
        Log.d(LOG_PREFIX + "showInterstitial", "in");
        boolean result = AdGenerationHelper.shared().showInterstitial(type);
        Log.d(LOG_PREFIX + "showInterstitial", "out");
        return result;
    }

    /**
     * closeDialogMode is forwarded unchanged, so AdGenerationHelper decides which values it
     * accepts.
     */
    public static boolean initializeRewardedVideo(int type, String id, int closeDialogMode) {
        Log.d(LOG_PREFIX + "initializeRewardedVideo", "in");
        boolean result = AdGenerationHelper.shared().initializeRewardedVideo(type, id, closeDialogMode);
        Log.d(LOG_PREFIX + "initializeRewardedVideo", "out");
        return result;
    }

    public static boolean finalizeRewardedVideo(int type) {
        Log.d(LOG_PREFIX + "finalizeRewardedVideo", "in");
        boolean result = AdGenerationHelper.shared().finalizeRewardedVideo(type);
        Log.d(LOG_PREFIX + "finalizeRewardedVideo", "out");
        return result;
    }

    public static boolean loadRewardedVideo(int type) {
        Log.d(LOG_PREFIX + "loadRewardedVideo", "in");
        boolean result = AdGenerationHelper.shared().loadRewardedVideo(type);
        Log.d(LOG_PREFIX + "loadRewardedVideo", "out");
        return result;
    }

    public static boolean showRewardedVideo(int type) {
        Log.d(LOG_PREFIX + "showRewardedVideo", "in");
        boolean result = AdGenerationHelper.shared().showRewardedVideo(type);
        Log.d(LOG_PREFIX + "showRewardedVideo", "out");
        return result;
    }
}
