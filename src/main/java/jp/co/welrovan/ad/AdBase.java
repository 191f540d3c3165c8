/*
 * Sets up the shared vocabulary for the ad classes in this package: numeric ad states, ad type
 * slots and error codes, plus default banner, interstitial and rewarded-video operations. Every
 * operation here only writes a "null function." debug line and returns false, so a caller gets a
 * plain failure unless a subclass overrides the method. The constructor is package-private, so
 * only code in this package can create instances.
 */
package jp.co.welrovan.ad;

import android.util.Log;

public abstract class AdBase {
    private static final String LOG_PREFIX = "[L.O.G.] AdBase::";
    /**
     * The states run from 0 (uninitialized) to 5 (hidden) and are plain ints, so the compiler does
     * not restrict a value to this range.
     */
    protected static final int StateUninitialized = 0;
    protected static final int StateNotReady = 1;
    protected static final int StateLoading = 2;
    protected static final int StateReady = 3;
    protected static final int StateShow = 4;
    protected static final int StateHide = 5;
    /**
     * Ad type slots run from 0 to 4. The methods below take an int named type and do not check it
     * against this range.
     */
    protected static final int AdTypeHeaderBanner = 0;
    protected static final int AdTypeFooterBanner = 1;
    protected static final int AdTypeStoryInterstitial = 2;
    protected static final int AdTypeRectangle = 3;
    protected static final int AdTypeRewardedVideo = 4;
    /**
     * Error codes are grouped by thousands: 1xxx for banner, 2xxx for interstitial, 4xxx for
     * rewarded video, and 9xxx for status or parameter errors that are not tied to one ad kind.
     */
    protected static final int ErrorCodeBannerCommunication = 1001;
    protected static final int ErrorCodeBannerNoAd = 1002;
    protected static final int ErrorCodeBannerNetwork = 1003;
    protected static final int ErrorCodeBannerFatal = 1004;
    protected static final int ErrorCodeInterstitialCommunication = 2001;
    protected static final int ErrorCodeInterstitialNoAd = 2002;
    protected static final int ErrorCodeInterstitialNetwork = 2003;
    protected static final int ErrorCodeInterstitialFatal = 2004;
    protected static final int ErrorCodeRewardedVideoCommunication = 4001;
    protected static final int ErrorCodeRewardedVideoNoAd = 4002;
    protected static final int ErrorCodeRewardedVideoNetwork = 4003;
    protected static final int ErrorCodeRewardedVideoCancel = 4005;
    protected static final int ErrorCodeRewardedVideoVersion = 4006;
    protected static final int ErrorCodeRewardedVideoFatal = 4007;
    protected static final int ErrorCodeInvalidStatus = 9001;
    protected static final int ErrorCodeInvalidParameter = 9002;
    /**
     * This code belongs to the 4xxx rewarded-video group even though it is declared after the 9xxx
     * codes, and it fills 4004 between Network (4003) and Cancel (4005).
     */
    protected static final int ErrorCodeRewardedVideoExpired = 4004;

    /**
     * Only logs entry and exit, so a subclass inherits no state from this class beyond the
     * constants.
     */
    AdBase() {
        Log.d(LOG_PREFIX + "AdBase()", "in");
        Log.d(LOG_PREFIX + "AdBase()", "out");
    }

    /**
     * Returns false without reading its arguments, as every operation below does. A false from an
     * object that does not override the method does not mean that an ad failed.
     */
    public boolean initializeBanner(int type, String id, int width, int height, int align, double vAlign, boolean adjust) {
        Log.d(LOG_PREFIX + "initializeBanner()", "null function.");
        return false;
    }

    public boolean showBanner(int type) {
        Log.d(LOG_PREFIX + "showBanner()", "null function.");
        return false;
    }

    public boolean showStaticBanner(int type) {
        Log.d(LOG_PREFIX + "showStaticBanner()", "null function.");
        return false;
    }

    public boolean hideBanner(int type) {
        Log.d(LOG_PREFIX + "hideBanner()", "null function.");
        return false;
    }

    public boolean initializeInterstitial(int type, String id, boolean isAutoLoad, int closeButtonPosition, int timeoutTime) {
        Log.d(LOG_PREFIX + "initializeInterstitial()", "null function.");
        return false;
    }

    public boolean loadInterstitial(int type) {
        Log.d(LOG_PREFIX + "loadInterstitial()", "null function.");
        return false;
    }

    public boolean showInterstitial(int type) {
        Log.d(LOG_PREFIX + "showInterstitial()", "null function.");
        return false;
    }

    public boolean showStaticInterstitial(int type) {
        Log.d(LOG_PREFIX + "showStaticInterstitial()", "null function.");
        return false;
    }

    public boolean hideInterstitial(int type) {
        Log.d(LOG_PREFIX + "hideInterstitial()", "null function.");
        return false;
    }

    public boolean initializeRewardedVideo(int type, String id, int closeDialogMode) {
        Log.d(LOG_PREFIX + "initializeRewardedVideo()", "null function.");
        return false;
    }

    public boolean loadRewardedVideo(int type) {
        Log.d(LOG_PREFIX + "loadRewardedVideo()", "null function.");
        return false;
    }

    public boolean showRewardedVideo(int type) {
        Log.d(LOG_PREFIX + "showRewardedVideo()", "null function.");
        return false;
    }
}
