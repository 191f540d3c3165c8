/*
 * Exposes static entry points for banner, interstitial and rewarded video ads. Each one logs entry
 * and exit under its own tag, forwards its arguments unchanged to the single AdmobHelper instance
 * from AdmobHelper.shared(), and returns that helper's boolean as is. The bridge holds no state of
 * its own, and every call passes its int id through untouched. The native on... declarations run
 * the other way: their bodies live in a native library, and calling one before that library is
 * loaded throws UnsatisfiedLinkError.
 */
package jp.co.welrovan.ad;

import android.util.Log;

public class AdmobBridge {
	/**
	 * Each method appends its own name to this prefix to build its log tag, so initializeBanner
	 * logs "in" and "out" under "[L.O.G.] AdmobBridge::initializeBanner".
	 */
	private static final String LOG_PREFIX = "[L.O.G.] AdmobBridge::";

//--------------------------------------------------------------------------------------------------
//バナー広告
//--------------------------------------------------------------------------------------------------
	public static boolean initializeBanner(int id, final String unitId, int width, int height, int gravity, double gravityrate, boolean cutout_safe_area) {
		final String _LOG_PREFIX = LOG_PREFIX + "initializeBanner"; Log.d(_LOG_PREFIX, "in");
		// All seven arguments go to the helper untouched; this layer checks none of the size,
		// gravity or rate values.
		boolean result = AdmobHelper.shared().initializeBanner(id, unitId, width, height, gravity, gravityrate, cutout_safe_area);
		// The "out" line is reached only when the helper returns normally; an exception from the
		// helper goes to the caller with no "out" line, so a lone "in" in the log marks a failing
		// call.
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	public static boolean finalizeBanner(int id) {
		final String _LOG_PREFIX = LOG_PREFIX + "finalizeBanner"; Log.d(_LOG_PREFIX, "in");
		boolean result = AdmobHelper.shared().finalizeBanner(id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	public static boolean loadBanner(int id) {
		final String _LOG_PREFIX = LOG_PREFIX + "loadBanner"; Log.d(_LOG_PREFIX, "in");
		boolean result = AdmobHelper.shared().loadBanner(id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	public static boolean showBanner(int id) {
		final String _LOG_PREFIX = LOG_PREFIX + "showBanner"; Log.d(_LOG_PREFIX, "in");
		boolean result = AdmobHelper.shared().showBanner(id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	public static boolean showStaticBanner(int id) {
		final String _LOG_PREFIX = LOG_PREFIX + "showStaticBanner"; Log.d(_LOG_PREFIX, "in");
		boolean result = AdmobHelper.shared().showStaticBanner(id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	public static boolean hideBanner(int id) {
		final String _LOG_PREFIX = LOG_PREFIX + "hideBanner"; Log.d(_LOG_PREFIX, "in");
		boolean result = AdmobHelper.shared().hideBanner(id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	/**
	 * Native-side handlers for banner events, each keyed by an int id like the Java methods above
	 * and carrying a flag and, where present, an error code.
	 */
	public static native void onInitializedBanner(int id, boolean is_done, int error_code);
	public static native void onFinalizedBanner(int id);
	public static native void onLoadedBanner(int id, boolean is_loaded, int error_code);
	public static native void onUpdateBannerStatus(int id, boolean is_open, int error_code);

//--------------------------------------------------------------------------------------------------
//インタースティシャル広告
//--------------------------------------------------------------------------------------------------
	public static boolean initializeInterstitial(int id, final String unitId, boolean enable_before_close_dialog, int close_dialog_body_id, int close_dialog_button_id) {
		final String _LOG_PREFIX = LOG_PREFIX + "initializeInterstitial"; Log.d(_LOG_PREFIX, "in");
		// The close-dialog flag and the two dialog ids are handed on as a plain boolean and ints;
		// the bridge does not resolve them to anything.
		boolean result = AdmobHelper.shared().initializeInterstitial(id, unitId, enable_before_close_dialog, close_dialog_body_id, close_dialog_button_id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	public static boolean finalizeInterstitial(int id) {
		final String _LOG_PREFIX = LOG_PREFIX + "finalizeInterstitial"; Log.d(_LOG_PREFIX, "in");
		boolean result = AdmobHelper.shared().finalizeInterstitial(id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	public static boolean loadInterstitial(int id) {
		final String _LOG_PREFIX = LOG_PREFIX + "loadInterstitial"; Log.d(_LOG_PREFIX, "in");
		boolean result = AdmobHelper.shared().loadInterstitial(id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	public static boolean showInterstitial(int id) {
		final String _LOG_PREFIX = LOG_PREFIX + "showInterstitial"; Log.d(_LOG_PREFIX, "in");
		boolean result = AdmobHelper.shared().showInterstitial(id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	/**
	 * The interstitial set has the same initialized, finalized, loaded and status shapes as the
	 * banner set, plus onClosedInterstitial, which takes only the id.
	 */
	public static native void onInitializedInterstitial(int id, boolean is_done, int error_code);
	public static native void onFinalizedInterstitial(int id);
	public static native void onLoadedInterstitial(int id, boolean is_loaded, int error_code);
	public static native void onUpdateInterstitialStatus(int id, boolean is_open, int error_code);
	public static native void onClosedInterstitial(int id);

//--------------------------------------------------------------------------------------------------
//リワードビデオ広告
//--------------------------------------------------------------------------------------------------
	public static boolean initializeRewardedVideo(int id, final String unitId, String customdata, int customdata_type) {
		final String _LOG_PREFIX = LOG_PREFIX + "initializeRewardedVideo"; Log.d(_LOG_PREFIX, "in");
		// customdata and customdata_type go to the helper as given; a null customdata is not
		// rejected here.
		boolean result = AdmobHelper.shared().initializeRewardedVideo(id, unitId, customdata, customdata_type);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	public static boolean finalizeRewardedVideo(int id) {
		final String _LOG_PREFIX = LOG_PREFIX + "finalizeRewardedVideo"; Log.d(_LOG_PREFIX, "in");
		boolean result = AdmobHelper.shared().finalizeRewardedVideo(id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	public static boolean loadRewardedVideo(int id) {
		final String _LOG_PREFIX = LOG_PREFIX + "loadRewardedVideo"; Log.d(_LOG_PREFIX, "in");
		boolean result = AdmobHelper.shared().loadRewardedVideo(id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	public static boolean showRewardedVideo(int id) {
		final String _LOG_PREFIX = LOG_PREFIX + "showRewardedVideo"; Log.d(_LOG_PREFIX, "in");
		boolean result = AdmobHelper.shared().showRewardedVideo(id);
		Log.d(_LOG_PREFIX, "out");
		return result;
	}

	/**
	 * Rewarded video adds onShownRewardedVideo, with its own flag and error code, and a close
	 * handler that takes only the id.
	 */
	public static native void onInitializedRewardedVideo(int id, boolean is_done, int error_code);
	public static native void onFinalizedRewardedVideo(int id);
	public static native void onLoadedRewardedVideo(int id, boolean is_loaded, int error_code);
	public static native void onUpdateRewardedVideoStatus(int id, boolean is_open, int error_code);
	public static native void onShownRewardedVideo(int id, boolean is_shown, int error_code);
	public static native void onClosedRewardedVideo(int id);

};
