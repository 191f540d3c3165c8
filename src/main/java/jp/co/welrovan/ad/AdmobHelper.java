/*
 * Creates, loads, shows and removes Google Mobile Ads banners, interstitials and rewarded videos,
 * each named by an integer id, and reports the outcomes through static AdmobBridge callbacks. Each
 * public ad method first checks the id's entry in that kind's state map on the calling thread,
 * then queues the SDK work on the UI thread through the activity set by setActivity.
 * Initialization stores StateNotReady, a load request stores StateLoading, and the inner listeners
 * move the state to StateReady or back to StateNotReady and then call AdmobBridge. A close also
 * returns the state to StateNotReady. The inner listener classes read and write the outer maps
 * directly, and pause, resume and destroy forward the activity lifecycle to the banner AdViews
 * held in adView_.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashMap;

/**
 * Singleton that drives Admob banners, interstitials and rewarded videos. Every map is keyed by
 * the id AdmobBridge passes through; banners, interstitials and rewarded videos keep separate maps,
 * so the same id may name one ad of each kind. Public methods return whether the request was
 * accepted; results are pushed to AdmobBridge.
 */
public class AdmobHelper extends AdBase {
    /**
     * Every log tag starts with this string; logPrefix and the three listener prefixes append the
     * method name and the id to it.
     */
    private static final String LOG_PREFIX = "[L.O.G.] AdmobHelper::";

    /**
     * Used to build ad objects and layouts, to add content views, to host the interstitial close
     * dialog and to post every Runnable; it is static, so it outlives a reset() and is replaced
     * only by setActivity.
     */
    private static Activity activity_;
    /**
     * Null before the first shared() call and again after reset().
     */
    private static AdmobHelper admobHelper_ = null;

    /**
     * A key is present from the end of initializeBanner's UI-thread step until removeBanner runs,
     * so initializeBanner tests this map to decide whether an older banner must be torn down
     * first.
     */
    private HashMap<Integer, AdView> adView_;
    /**
     * The vertical layout that wraps each AdView and is added over the activity's content;
     * showBanner, showStaticBanner and hideBanner toggle its visibility, not the AdView's.
     */
    private HashMap<Integer, ViewGroup> view_;
    /**
     * A missing key counts as uninitialized in isInitialized; the listeners write StateReady or
     * StateNotReady here after each load attempt.
     */
    private HashMap<Integer, Integer> bannerState_;
    /**
     * One InterstitialAd per id, with its listener attached at initialization.
     */
    private HashMap<Integer, InterstitialAd> interstitialAd_;
    /**
     * Interstitial state per id, following the same transitions as bannerState_.
     */
    private HashMap<Integer, Integer> interstitialState_;
    /**
     * Rewarded-video objects per id, obtained from MobileAds at initialization.
     */
    private HashMap<Integer, RewardedVideoAd> rewardedVideoAd_;
    /**
     * The unit id is stored here because the rewarded-video loadAd call takes it with every
     * request, unlike the banner and interstitial objects, which receive it once at creation.
     */
    private HashMap<Integer, String> rewardedVideoUnitId_;
    /**
     * Rewarded-video state per id; removeRewardedVideo clears this key together with the other two
     * rewarded maps.
     */
    private HashMap<Integer, Integer> rewardedVideoState_;

    /**
     * Lazily builds the single instance with empty maps.
     */
    public static AdmobHelper shared() {
        // Only the first call, or the first after reset(), builds an instance; every later call
        // returns the stored one unchanged.
        if (AdmobHelper.admobHelper_ == null) {
            Log.d(LOG_PREFIX + "shared", "in");
            AdmobHelper.admobHelper_ = new AdmobHelper();
            Log.d(LOG_PREFIX + "shared", "create instance.");
            Log.d(LOG_PREFIX + "shared", "out");
        }

        return AdmobHelper.admobHelper_;
    }

    /**
     * Calls destroy() on the current instance and drops it; the next shared() starts with empty
     * maps. activity_ is static and survives this.
     */
    public static void reset() {
        Log.d(LOG_PREFIX + "reset", "in");

        if (AdmobHelper.admobHelper_ != null) {
            // destroy() calls destroy on every banner AdView but leaves their layouts attached and
            // queues nothing on the UI thread; the instance is then dropped.
            AdmobHelper.admobHelper_.destroy();
        }
        // Assigning null even when nothing was stored makes repeated reset() calls harmless.
        AdmobHelper.admobHelper_ = null;

        Log.d(LOG_PREFIX + "reset", "out");
    }

    /**
     * Must be called before any method that schedules work through activity_.runOnUiThread.
     */
    public static void setActivity(Activity activity) {
        Log.d(LOG_PREFIX + "setActivity", "in");
        // Replaces any earlier activity; ad objects and layouts already built keep the activity
        // that created them.
        AdmobHelper.activity_ = activity;
        Log.d(LOG_PREFIX + "setActivity", "out");
    }

    private AdmobHelper() {
        Log.d(LOG_PREFIX + "AdmobHelper", "in");
        this.adView_ = new HashMap<Integer, AdView>();
        this.view_ = new HashMap<Integer, ViewGroup>();
        this.bannerState_ = new HashMap<Integer, Integer>();
        this.interstitialAd_ = new HashMap<Integer, InterstitialAd>();
        this.interstitialState_ = new HashMap<Integer, Integer>();
        this.rewardedVideoAd_ = new HashMap<Integer, RewardedVideoAd>();
        this.rewardedVideoUnitId_ = new HashMap<Integer, String>();
        this.rewardedVideoState_ = new HashMap<Integer, Integer>();
        Log.d(LOG_PREFIX + "AdmobHelper", "out");
    }

    /**
     * For id 3 and func "loadBanner" this yields LOG_PREFIX + "loadBanner(3)", so log lines from
     * different ids can be told apart.
     */
    private String logPrefix(int id, String func) {
        return LOG_PREFIX + func + "(" + id + ")";
    }

    /**
     * True when the id has an entry in the given state map other than StateUninitialized.
     */
    private static boolean isInitialized(HashMap<Integer, Integer> state, int id) {
        // get returns null both for an id that was never initialized and for one whose entry a
        // remove method has already dropped.
        Integer current = state.get(id);
        // The null test comes first, so a missing entry is never unboxed; a finalized id therefore
        // reads as uninitialized, just like an unknown one.
        return current != null && current != StateUninitialized;
    }

    /**
     * Maps the SDK's load error onto one kind's codes. Codes not listed here are reported as a
     * communication error.
     */
    private static int loadErrorCode(int errorCode, int communication, int network, int noAd, int fatal) {
        // Example: ERROR_CODE_NO_FILL passed with the banner codes returns ErrorCodeBannerNoAd;
        // any code not matched below returns the communication code.
        switch (errorCode) {
            // Internal and invalid-request errors are both grouped as fatal for the caller.
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return fatal;
            // Network failures get their own code, so the caller can tell them apart from the
            // other load errors.
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return network;
            // No fill means the request succeeded but no ad was available.
            case AdRequest.ERROR_CODE_NO_FILL:
                return noAd;
            default:
                return communication;
        }
    }

    /**
     * width and height are the banner size in dp; 0 and 0 select AdSize.BANNER, any other pair
     * must be positive. gravity is the banner's horizontal Gravity; gravityrate places it between
     * the top (0) and the bottom (1) of the screen. Rejected arguments report 9002 synchronously.
     */
    @Override
    public boolean initializeBanner(final int id, final String unitId, final int width, final int height, final int gravity, final double gravityrate, final boolean cutout_safe_area) {
        // Argument checks run on the calling thread, so a rejection is reported before this method
        // returns; everything else happens later on the UI thread.
        Log.d(logPrefix(id, "initializeBanner"), "in");
        boolean result = true;
        try {
            // Traced cases: (0, 0) passes as the default size, (320, 50) passes, (0, 50) fails
            // because the pair is not both zero and the width is not positive, and (-1, -1) fails.
            if (!(width == 0 && height == 0) && (width <= 0 || height <= 0)) {
                throw new IllegalArgumentException("invalid parameter." + "(width = " + width + ", height = " + height + ")");
            }
            // gravityrate becomes the layout weights of the two spacers, so it must lie in [0, 1];
            // 0.25, for example, gives the top spacer 0.25 and the bottom one 0.75.
            if (gravityrate < 0.0 || gravityrate > 1.0) {
                throw new IllegalArgumentException("invalid parameter." + "(gravityrate = " + gravityrate + ")");
            }

            // A true return only means the request was accepted. The outcome arrives through
            // AdmobBridge.onInitializedBanner.
            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // From here on the work runs on the UI thread, where views may be created and
                    // attached.
                    Log.d(logPrefix(id, "initializeBanner(UiThread)"), "in");

                    // すでに作成済みなら作りなおす
                    if (adView_.get(id) != null) {
                        // The old banner is torn down fully before the replacement is built, so an
                        // id never has two layouts attached to the activity.
                        Log.d(logPrefix(id, "initializeBanner(UiThread)"), "removing current instance.");
                        // removeBanner destroys the old AdView, detaches its layout and clears all
                        // three map entries for this id.
                        removeBanner(id);
                    }

                    // 新規作成
                    AdView workAdView = new AdView(activity_);
                    // AdSize takes dp values; the (0, 0) pair that passed validation maps to the
                    // standard AdSize.BANNER.
                    workAdView.setAdSize(width == 0 && height == 0 ? AdSize.BANNER : new AdSize(width, height));
                    workAdView.setAdUnitId(unitId);
                    // The listener keeps the id, so its callbacks update and report this id's
                    // entries only.
                    workAdView.setAdListener(new BannerAdListener(id));

                    // The layout covers the activity's content area. The spaces above and below
                    // the banner share the free height as gravityrate and 1 - gravityrate, so 0
                    // puts the banner at the top and 1 at the bottom.
                    LinearLayout workView = new LinearLayout(activity_);
                    // The vertical orientation makes the spacer weights divide the free height,
                    // which sets the banner's vertical position.
                    workView.setOrientation(LinearLayout.VERTICAL);
                    workView.setBackgroundColor(Color.TRANSPARENT);
                    // The top spacer's height of 0 with weight gravityrate lets the layout size it
                    // from the free height; with 600 px free and gravityrate 0.25 it gets 150 px.
                    workView.addView(new View(activity_), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) gravityrate));
                    // WRAP_CONTENT lets the AdView take the size given by its AdSize and no more.
                    LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The mask keeps only the horizontal bits, because the spacers already set the
                    // vertical position; Gravity.CENTER, for example, becomes
                    // Gravity.CENTER_HORIZONTAL.
                    adParams.gravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                    workView.addView(workAdView, adParams);
                    // The bottom spacer takes the remaining share, 1 - gravityrate; in the 600 px
                    // example it gets 450 px, so the banner sits a quarter of the way down.
                    workView.addView(new View(activity_), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) (1.0 - gravityrate)));

                    // The cutout's safe insets are read once, here; before the window is attached
                    // there are none, and the banner is placed without them.
                    if (cutout_safe_area && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // getRootWindowInsets returns null while the decor view is not attached,
                        // which is why the next line checks for null.
                        WindowInsets insets = activity_.getWindow().getDecorView().getRootWindowInsets();
                        // A device without a display cutout yields a null cutout, and the layout
                        // keeps zero padding.
                        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
                        if (cutout != null) {
                            // Padding on the wrapper shrinks the area the spacers share, so the
                            // banner stays inside the safe region on each side.
                            workView.setPadding(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
                        }
                    }

                    // The banner starts hidden; showBanner or showStaticBanner makes it visible.
                    workView.setVisibility(View.GONE);
                    // addContentView layers the full-screen layout over the existing content
                    // instead of replacing it.
                    activity_.addContentView(workView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    // The maps are filled only after the layout is attached, so isInitialized
                    // turns true only for a banner that has a view to show.
                    adView_.put(id, workAdView);
                    view_.put(id, workView);
                    bannerState_.put(id, StateNotReady);
                    // The success callback always carries code 0; failures on this path come only
                    // from the synchronous argument checks.
                    AdmobBridge.onInitializedBanner(id, true, 0);

                    Log.d(logPrefix(id, "initializeBanner(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(logPrefix(id, "initializeBanner"), e.getMessage());
            // The failure callback runs on the calling thread, before the false return value
            // reaches the caller.
            AdmobBridge.onInitializedBanner(id, false, ErrorCodeInvalidParameter);
            result = false;
        }

        Log.d(logPrefix(id, "initializeBanner"), "out");
        return result;
    }

    /**
     * Destroys the banner, takes its layout out of the activity and drops its entries. An id that
     * was never initialized fails without a callback.
     */
    public boolean finalizeBanner(final int id) {
        Log.d(logPrefix(id, "finalizeBanner"), "in");
        boolean result = true;
        try {
            // The check reads the state on the calling thread while the removal itself is queued,
            // so the entries stay in place until the Runnable runs.
            if (!isInitialized(bannerState_, id)) {
                throw new RuntimeException("uninitialized.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "finalizeBanner(UiThread)"), "in");
                    // Removal comes before the callback, so code reacting to onFinalizedBanner
                    // already sees the id as uninitialized.
                    removeBanner(id);
                    AdmobBridge.onFinalizedBanner(id);
                    Log.d(logPrefix(id, "finalizeBanner(UiThread)"), "out");
                }
            });
        } catch (RuntimeException e) {
            Log.e(logPrefix(id, "finalizeBanner"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(id, "finalizeBanner"), "out");
        return result;
    }

    /**
     * Runs on the UI thread: destroys the banner and its listener, removes its layout and entries.
     */
    private void removeBanner(int id) {
        // remove returns the stored AdView or null, so this step also works when only some of the
        // entries exist.
        AdView adView = adView_.remove(id);
        if (adView != null) {
            adView.destroy();
        }
        ViewGroup view = view_.remove(id);
        // getParent is null for a layout that was never attached; removing it from its parent is
        // what takes the banner off the screen.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // With this key gone, isInitialized returns false, and any later banner call for this id
        // is rejected until it is initialized again.
        bannerState_.remove(id);
    }

    /**
     * Requires an initialized banner that is not already loading. The result arrives in
     * BannerAdListener.
     */
    public boolean loadBanner(final int id) {
        Log.d(logPrefix(id, "loadBanner"), "in");
        boolean result = true;
        try {
            if (!isInitialized(bannerState_, id)) {
                throw new RuntimeException("uninitialized.");
            }
            // Only StateLoading blocks here; a banner in StateReady may be loaded again, and that
            // load is then reported through onLoadedBanner.
            if (bannerState_.get(id) == StateLoading) {
                throw new RuntimeException("busy.");
            }

            // The state is written before the Runnable is queued, so a second call right after
            // this one already sees StateLoading, and the listener sees it too when the response
            // comes in.
            bannerState_.put(id, StateLoading);
            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "loadBanner(UiThread)"), "in");
                    // A fresh default request is built for every load.
                    adView_.get(id).loadAd(new AdRequest.Builder().build());
                    Log.d(logPrefix(id, "loadBanner(UiThread)"), "out");
                }
            });
        } catch (RuntimeException e) {
            Log.e(logPrefix(id, "loadBanner"), e.getMessage());
            // Both the uninitialized and the busy case are reported as ErrorCodeInvalidStatus
            // through the load callback, on the calling thread.
            AdmobBridge.onLoadedBanner(id, false, ErrorCodeInvalidStatus);
            result = false;
        }

        Log.d(logPrefix(id, "loadBanner"), "out");
        return result;
    }

    /**
     * Shows only after a received ad (StateReady). Any other state fails without a callback.
     */
    @Override
    public boolean showBanner(final int id) {
        Log.d(logPrefix(id, "showBanner"), "in");
        boolean result = true;
        try {
            // The || short-circuits, so a missing entry is never read; StateNotReady and
            // StateLoading are rejected as well.
            if (!isInitialized(bannerState_, id) || bannerState_.get(id) != StateReady) {
                throw new RuntimeException("invalid status.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "showBanner(UiThread)"), "in");
                    // Only the wrapper's visibility changes; the AdView keeps whatever ad it
                    // holds.
                    view_.get(id).setVisibility(View.VISIBLE);
                    Log.d(logPrefix(id, "showBanner(UiThread)"), "out");
                }
            });
        } catch (RuntimeException e) {
            Log.e(logPrefix(id, "showBanner"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(id, "showBanner"), "out");
        return result;
    }

    /**
     * Unlike showBanner, this only needs the banner to be initialized, not an ad to have been
     * received.
     */
    @Override
    public boolean showStaticBanner(final int id) {
        Log.d(logPrefix(id, "showStaticBanner"), "in");
        boolean result = true;
        try {
            // Any initialized state passes, including StateLoading and StateNotReady.
            if (!isInitialized(bannerState_, id)) {
                throw new RuntimeException("uninitialized.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "showStaticBanner(UiThread)"), "in");
                    // The layout becomes visible whether or not an ad has been received.
                    view_.get(id).setVisibility(View.VISIBLE);
                    Log.d(logPrefix(id, "showStaticBanner(UiThread)"), "out");
                }
            });
        } catch (RuntimeException e) {
            Log.e(logPrefix(id, "showStaticBanner"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(id, "showStaticBanner"), "out");
        return result;
    }

    /**
     * Hides the layout only; the AdView keeps its ad.
     */
    @Override
    public boolean hideBanner(final int id) {
        Log.d(logPrefix(id, "hideBanner"), "in");
        boolean result = true;
        try {
            if (!isInitialized(bannerState_, id)) {
                throw new RuntimeException("uninitialized.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "hideBanner(UiThread)"), "in");
                    // GONE rather than INVISIBLE, so the full-screen wrapper takes no part in
                    // layout while hidden.
                    view_.get(id).setVisibility(View.GONE);
                    Log.d(logPrefix(id, "hideBanner(UiThread)"), "out");
                }
            });
        } catch (RuntimeException e) {
            Log.e(logPrefix(id, "hideBanner"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(id, "hideBanner"), "out");
        return result;
    }

    /**
     * With enable_before_close_dialog, both dialog ids must be given (non-zero string resource
     * ids); rejected arguments report 9002 synchronously.
     */
    @Override
    public boolean initializeInterstitial(final int id, final String unitId, final boolean enable_before_close_dialog, final int close_dialog_body_id, final int close_dialog_button_id) {
        Log.d(logPrefix(id, "initializeInterstitial"), "in");
        boolean result = true;
        try {
            // Example: enable_before_close_dialog true with close_dialog_body_id 0 is rejected;
            // with the flag false, both ids are ignored.
            if (enable_before_close_dialog && (close_dialog_body_id == 0 || close_dialog_button_id == 0)) {
                throw new IllegalArgumentException("invalid parameter." + "(close_dialog_body_id = " + close_dialog_body_id + ", close_dialog_button_id = " + close_dialog_button_id + ")");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "initializeInterstitial(UiThread)"), "in");

                    // すでに作成済みなら作りなおす
                    if (interstitialAd_.get(id) != null) {
                        // removeInterstitial detaches the old listener, so the replaced ad can
                        // report nothing for this id.
                        Log.d(logPrefix(id, "initializeInterstitial(UiThread)"), "removing current instance.");
                        removeInterstitial(id);
                    }

                    // Built with the activity, as the show call later needs it.
                    InterstitialAd workInterstitial = new InterstitialAd(activity_);
                    workInterstitial.setAdUnitId(unitId);
                    // The dialog settings are fixed in the listener, so changing them means
                    // initializing the id again.
                    workInterstitial.setAdListener(new InterstitialAdListener(id, enable_before_close_dialog, close_dialog_body_id, close_dialog_button_id));

                    // Stored only after the listener is attached, so every load started through
                    // loadInterstitial reports through it.
                    interstitialAd_.put(id, workInterstitial);
                    interstitialState_.put(id, StateNotReady);
                    // As with banners, the success callback always carries code 0.
                    AdmobBridge.onInitializedInterstitial(id, true, 0);

                    Log.d(logPrefix(id, "initializeInterstitial(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(logPrefix(id, "initializeInterstitial"), e.getMessage());
            // Reported on the calling thread, before the false return value.
            AdmobBridge.onInitializedInterstitial(id, false, ErrorCodeInvalidParameter);
            result = false;
        }

        Log.d(logPrefix(id, "initializeInterstitial"), "out");
        return result;
    }

    /**
     * Drops the interstitial and its entries. An id that was never initialized fails without a
     * callback.
     */
    public boolean finalizeInterstitial(final int id) {
        Log.d(logPrefix(id, "finalizeInterstitial"), "in");
        boolean result = true;
        try {
            // Checked on the calling thread, while the removal itself is queued.
            if (!isInitialized(interstitialState_, id)) {
                throw new RuntimeException("uninitialized.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "finalizeInterstitial(UiThread)"), "in");
                    // The listener is detached before the callback, so a late SDK event cannot
                    // change the state of this id again.
                    removeInterstitial(id);
                    AdmobBridge.onFinalizedInterstitial(id);
                    Log.d(logPrefix(id, "finalizeInterstitial(UiThread)"), "out");
                }
            });
        } catch (RuntimeException e) {
            Log.e(logPrefix(id, "finalizeInterstitial"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(id, "finalizeInterstitial"), "out");
        return result;
    }

    /**
     * Runs on the UI thread. The listener is detached, so an ad dropped here reports nothing more.
     */
    private void removeInterstitial(int id) {
        InterstitialAd interstitialAd = interstitialAd_.remove(id);
        if (interstitialAd != null) {
            // Detaching the listener stops further callbacks from the dropped ad reaching
            // AdmobBridge.
            interstitialAd.setAdListener(null);
        }
        // Once this key is gone, isInitialized returns false for the id.
        interstitialState_.remove(id);
    }

    /**
     * Same state rules as loadBanner. The result arrives in InterstitialAdListener.
     */
    @Override
    public boolean loadInterstitial(final int id) {
        Log.d(logPrefix(id, "loadInterstitial"), "in");
        boolean result = true;
        try {
            if (!isInitialized(interstitialState_, id)) {
                throw new RuntimeException("uninitialized.");
            }
            // A StateReady interstitial may be loaded again; only a pending load is rejected.
            if (interstitialState_.get(id) == StateLoading) {
                throw new RuntimeException("busy.");
            }

            // Written before the Runnable is queued, so InterstitialAdListener reports the
            // response through onLoadedInterstitial rather than as a status update.
            interstitialState_.put(id, StateLoading);
            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "loadInterstitial(UiThread)"), "in");
                    // A new default request is built for every load.
                    interstitialAd_.get(id).loadAd(new AdRequest.Builder().build());
                    Log.d(logPrefix(id, "loadInterstitial(UiThread)"), "out");
                }
            });
        } catch (RuntimeException e) {
            Log.e(logPrefix(id, "loadInterstitial"), e.getMessage());
            // The uninitialized and busy cases share ErrorCodeInvalidStatus.
            AdmobBridge.onLoadedInterstitial(id, false, ErrorCodeInvalidStatus);
            result = false;
        }

        Log.d(logPrefix(id, "loadInterstitial"), "out");
        return result;
    }

    /**
     * Requires StateReady; any other state fails without a callback. Opening and closing arrive in
     * InterstitialAdListener.
     */
    @Override
    public boolean showInterstitial(final int id) {
        Log.d(logPrefix(id, "showInterstitial"), "in");
        boolean result = true;
        try {
            // The short-circuit avoids reading a missing entry; StateNotReady and StateLoading are
            // rejected.
            if (!isInitialized(interstitialState_, id) || interstitialState_.get(id) != StateReady) {
                throw new RuntimeException("invalid status.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "showInterstitial(UiThread)"), "in");
                    // show opens the ad full screen; the listener reports the open and later the
                    // close.
                    interstitialAd_.get(id).show();
                    Log.d(logPrefix(id, "showInterstitial(UiThread)"), "out");
                }
            });
        } catch (RuntimeException e) {
            Log.e(logPrefix(id, "showInterstitial"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(id, "showInterstitial"), "out");
        return result;
    }

    /**
     * customdata must not be null; a null one reports 9002 synchronously.
     */
    public boolean initializeRewardedVideo(final int id, final String unitId, final String customdata, final int customdata_type) {
        Log.d(logPrefix(id, "initializeRewardedVideo"), "in");
        boolean result = true;
        try {
            // The null check runs on the calling thread, because a null value would otherwise
            // reach the custom-data string built below.
            if (customdata == null) {
                throw new IllegalArgumentException("invalid parameter." + "(customdata = null)");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "initializeRewardedVideo(UiThread)"), "in");

                    // すでに作成済みなら作りなおす
                    if (rewardedVideoAd_.get(id) != null) {
                        Log.d(logPrefix(id, "initializeRewardedVideo(UiThread)"), "removing current instance.");
                        // removeRewardedVideo detaches the old listener and drops the stored unit
                        // id and state.
                        removeRewardedVideo(id);
                    }

                    // The object comes from MobileAds for the activity rather than from a
                    // constructor, and it is given no unit id here.
                    RewardedVideoAd workRewardedVideo = MobileAds.getRewardedVideoAdInstance(activity_);
                    // The listener keeps this id, so its events update only this id's state.
                    workRewardedVideo.setRewardedVideoAdListener(new RewardedVideoAdListenerImpl(id));
                    // customdata_type is read as the kind of customdata, so both go to the SDK as
                    // one server-side-verification custom-data string "<customdata_type>:<customdata>".
                    workRewardedVideo.setCustomData(customdata_type + ":" + customdata);

                    rewardedVideoAd_.put(id, workRewardedVideo);
                    // Kept for loadRewardedVideo, which passes it with every request.
                    rewardedVideoUnitId_.put(id, unitId);
                    rewardedVideoState_.put(id, StateNotReady);
                    // The success callback always carries code 0.
                    AdmobBridge.onInitializedRewardedVideo(id, true, 0);

                    Log.d(logPrefix(id, "initializeRewardedVideo(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(logPrefix(id, "initializeRewardedVideo"), e.getMessage());
            // Reported on the calling thread, before the false return value.
            AdmobBridge.onInitializedRewardedVideo(id, false, ErrorCodeInvalidParameter);
            result = false;
        }

        Log.d(logPrefix(id, "initializeRewardedVideo"), "out");
        return result;
    }

    /**
     * Drops the rewarded video and its entries. An id that was never initialized fails without a
     * callback.
     */
    public boolean finalizeRewardedVideo(final int id) {
        Log.d(logPrefix(id, "finalizeRewardedVideo"), "in");
        boolean result = true;
        try {
            // The state check runs on the calling thread; the removal is queued.
            if (!isInitialized(rewardedVideoState_, id)) {
                throw new RuntimeException("uninitialized.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "finalizeRewardedVideo(UiThread)"), "in");
                    // Removal comes before the callback, so the id already reads as uninitialized
                    // when onFinalizedRewardedVideo runs.
                    removeRewardedVideo(id);
                    AdmobBridge.onFinalizedRewardedVideo(id);
                    Log.d(logPrefix(id, "finalizeRewardedVideo(UiThread)"), "out");
                }
            });
        } catch (RuntimeException e) {
            Log.e(logPrefix(id, "finalizeRewardedVideo"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(id, "finalizeRewardedVideo"), "out");
        return result;
    }

    /**
     * Runs on the UI thread. The listener is detached, so a video dropped here reports nothing
     * more.
     */
    private void removeRewardedVideo(int id) {
        RewardedVideoAd rewardedVideoAd = rewardedVideoAd_.remove(id);
        if (rewardedVideoAd != null) {
            // With the listener detached, later SDK events are not turned into AdmobBridge calls
            // for this id.
            rewardedVideoAd.setRewardedVideoAdListener(null);
        }
        // The unit id goes with the object, so a later load for this id must follow a new
        // initialization.
        rewardedVideoUnitId_.remove(id);
        rewardedVideoState_.remove(id);
    }

    /**
     * Same state rules as the other loads. The result arrives in RewardedVideoAdListenerImpl.
     */
    @Override
    public boolean loadRewardedVideo(final int id) {
        Log.d(logPrefix(id, "loadRewardedVideo"), "in");
        boolean result = true;
        try {
            if (!isInitialized(rewardedVideoState_, id)) {
                throw new RuntimeException("uninitialized.");
            }
            // Only a pending load is rejected; a ready video may be loaded again.
            if (rewardedVideoState_.get(id) == StateLoading) {
                throw new RuntimeException("busy.");
            }

            // Written before queuing, so RewardedVideoAdListenerImpl reports the response through
            // onLoadedRewardedVideo.
            rewardedVideoState_.put(id, StateLoading);
            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "loadRewardedVideo(UiThread)"), "in");
                    // The stored unit id is passed here with a new default request.
                    rewardedVideoAd_.get(id).loadAd(rewardedVideoUnitId_.get(id), new AdRequest.Builder().build());
                    Log.d(logPrefix(id, "loadRewardedVideo(UiThread)"), "out");
                }
            });
        } catch (RuntimeException e) {
            Log.e(logPrefix(id, "loadRewardedVideo"), e.getMessage());
            // The uninitialized and busy cases share ErrorCodeInvalidStatus.
            AdmobBridge.onLoadedRewardedVideo(id, false, ErrorCodeInvalidStatus);
            result = false;
        }

        Log.d(logPrefix(id, "loadRewardedVideo"), "out");
        return result;
    }

    /**
     * Requires StateReady; any other state fails without a callback. The reward, a cancel and the
     * close arrive in RewardedVideoAdListenerImpl.
     */
    @Override
    public boolean showRewardedVideo(final int id) {
        Log.d(logPrefix(id, "showRewardedVideo"), "in");
        boolean result = true;
        try {
            // The short-circuit avoids reading a missing entry; StateNotReady and StateLoading are
            // rejected.
            if (!isInitialized(rewardedVideoState_, id) || rewardedVideoState_.get(id) != StateReady) {
                throw new RuntimeException("invalid status.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(id, "showRewardedVideo(UiThread)"), "in");
                    // show starts the video; the reward, the cancel and the close arrive through
                    // the listener.
                    rewardedVideoAd_.get(id).show();
                    Log.d(logPrefix(id, "showRewardedVideo(UiThread)"), "out");
                }
            });
        } catch (RuntimeException e) {
            Log.e(logPrefix(id, "showRewardedVideo"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(id, "showRewardedVideo"), "out");
        return result;
    }

    /**
     * Activity の onStart() に相当する処理.
     */
    public void start() {
        // Only logs; no ad object is touched when the activity starts.
        Log.d(LOG_PREFIX + "start", "in");
        Log.d(LOG_PREFIX + "start", "out");
    }

    /**
     * Activity の onStop() に相当する処理.
     */
    public void stop() {
        // Only logs; pause() is where the banners are paused.
        Log.d(LOG_PREFIX + "stop", "in");
        Log.d(LOG_PREFIX + "stop", "out");
    }

    /**
     * Activity の onPause() に相当する処理.
     */
    public void pause() {
        Log.d(LOG_PREFIX + "pause", "in");
        // The loop covers only the banner AdViews; interstitials and rewarded videos are not
        // paused here.
        for (Integer id : adView_.keySet()) {
            Log.d(LOG_PREFIX + "pause", "AdView(" + id + ") is pause.");
            // Pausing stops banner activity while the activity is in the background.
            adView_.get(id).pause();
        }
        Log.d(LOG_PREFIX + "pause", "out");
    }

    /**
     * Activity の onResume() に相当する処理.
     */
    public void resume() {
        Log.d(LOG_PREFIX + "resume", "in");
        // The same keys as pause(), so every banner paused there is resumed here.
        for (Integer id : adView_.keySet()) {
            Log.d(LOG_PREFIX + "resume", "AdView(" + id + ") is resume.");
            // Resuming lets each banner continue after the activity returns to the foreground.
            adView_.get(id).resume();
        }
        Log.d(LOG_PREFIX + "resume", "out");
    }

    /**
     * Activity の onDestroy() に相当する処理. The banners are destroyed; their entries stay until
     * reset() drops the instance.
     */
    public void destroy() {
        Log.d(LOG_PREFIX + "destroy", "in");
        // The loop covers only banners; the interstitial and rewarded-video maps are left as they
        // are.
        for (Integer id : adView_.keySet()) {
            Log.d(LOG_PREFIX + "destroy", "AdView(" + id + ") is destroy.");
            // Each AdView is destroyed but stays in adView_, and its layout stays in view_ and in
            // the activity.
            adView_.get(id).destroy();
        }
        Log.d(LOG_PREFIX + "destroy", "out");
    }

    /**
     * バナー広告用CallBackListener
     */
    class BannerAdListener extends AdListener {
        /**
         * Listener log tags add the class name to the outer prefix.
         */
        private static final String BANNER_AD_LISTENER_LOG_PREFIX = LOG_PREFIX + "BannerAdListener::";
        /**
         * Fixed at construction; it selects the bannerState_ entry to update and the id passed to
         * AdmobBridge.
         */
        private final int id_;

        BannerAdListener(int id) {
            this.id_ = id;
            Log.d(logPrefix("BannerAdListener"), "in");
            Log.d(logPrefix("BannerAdListener"), "out");
        }

        private String logPrefix(String func) {
            // For id 3 and "onAdLoaded" this gives the prefix + "onAdLoaded::3".
            return BANNER_AD_LISTENER_LOG_PREFIX + func + "::" + id_;
        }

        @Override
        public void onAdLoaded() {
            Log.d(logPrefix("onAdLoaded"), "in");

            // StateLoading means loadBanner asked for this ad, so the response goes to
            // onLoadedBanner; otherwise (a refresh) it is a status update. Both end in StateReady.
            if (bannerState_.get(id_) == StateLoading) {
                bannerState_.put(id_, StateReady);
                // The load requested by loadBanner ends here with success and code 0.
                AdmobBridge.onLoadedBanner(id_, true, 0);
            } else {
                bannerState_.put(id_, StateReady);
                // An ad received while no load was pending is reported as a status update instead.
                AdmobBridge.onUpdateBannerStatus(id_, true, 0);
            }

            Log.d(logPrefix("onAdLoaded"), "out");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(logPrefix("onAdFailedToLoad"), "in");
            Log.e(logPrefix("onAdFailedToLoad"), "error code: " + errorCode);

            // Maps the SDK code onto the banner codes, for example ERROR_CODE_NETWORK_ERROR to
            // ErrorCodeBannerNetwork.
            int adErrorCode = loadErrorCode(errorCode, ErrorCodeBannerCommunication, ErrorCodeBannerNetwork, ErrorCodeBannerNoAd, ErrorCodeBannerFatal);

            // A failure returns the state to StateNotReady, so loadBanner can be called again.
            if (bannerState_.get(id_) == StateLoading) {
                // A failure after loadBanner clears StateLoading, so loadBanner is accepted again.
                bannerState_.put(id_, StateNotReady);
                AdmobBridge.onLoadedBanner(id_, false, adErrorCode);
            } else {
                bannerState_.put(id_, StateNotReady);
                // A failed load while no load was pending also drops to StateNotReady, so
                // showBanner is rejected until another ad is received.
                AdmobBridge.onUpdateBannerStatus(id_, false, adErrorCode);
            }

            Log.d(logPrefix("onAdFailedToLoad"), "out");
        }

        @Override
        public void onAdOpened() {
            // Opening a banner changes no state and reports nothing.
            Log.d(logPrefix("onAdOpened"), "in");
            // do nothing.
            Log.d(logPrefix("onAdOpened"), "out");
        }
    }

    /**
     * Interstitial listener, using the same state transitions as the banner listener with codes in
     * the 2000 range.
     */
    class InterstitialAdListener extends AdListener {
        /**
         * Listener log tags add the class name to the outer prefix.
         */
        private static final String INTERSTITIAL_AD_LISTENER_LOG_PREFIX = LOG_PREFIX + "InterstitialAdListener::";
        private final int id_;
        /**
         * Copied from initializeInterstitial; when false, the dialog ids are never read.
         */
        private final boolean enableBeforeCloseDialog_;
        private final int closeDialogBodyId_;
        private final int closeDialogButtonId_;

        /**
         * All four values are final, so one listener serves every load and show of this id until
         * the id is initialized again.
         */
        InterstitialAdListener(int id, boolean enableBeforeCloseDialog, int closeDialogBodyId, int closeDialogButtonId) {
            this.id_ = id;
            this.enableBeforeCloseDialog_ = enableBeforeCloseDialog;
            this.closeDialogBodyId_ = closeDialogBodyId;
            this.closeDialogButtonId_ = closeDialogButtonId;
            Log.d(logPrefix("InterstitialAdListener"), "in");
            Log.d(logPrefix("InterstitialAdListener"), "out");
        }

        private String logPrefix(String func) {
            return INTERSTITIAL_AD_LISTENER_LOG_PREFIX + func + "::" + id_;
        }

        @Override
        public void onAdLoaded() {
            Log.d(logPrefix("onAdLoaded"), "in");
            // Same branching as the banner listener: a pending load is reported through
            // onLoadedInterstitial, anything else as a status update; both end in StateReady.
            if (interstitialState_.get(id_) == StateLoading) {
                interstitialState_.put(id_, StateReady);
                AdmobBridge.onLoadedInterstitial(id_, true, 0);
            } else {
                interstitialState_.put(id_, StateReady);
                AdmobBridge.onUpdateInterstitialStatus(id_, true, 0);
            }
            Log.d(logPrefix("onAdLoaded"), "out");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(logPrefix("onAdFailedToLoad"), "in");
            Log.e(logPrefix("onAdFailedToLoad"), "error code: " + errorCode);

            // Maps the SDK code onto the interstitial codes, for example ERROR_CODE_NO_FILL to
            // ErrorCodeInterstitialNoAd.
            int adErrorCode = loadErrorCode(errorCode, ErrorCodeInterstitialCommunication, ErrorCodeInterstitialNetwork, ErrorCodeInterstitialNoAd, ErrorCodeInterstitialFatal);

            if (interstitialState_.get(id_) == StateLoading) {
                // A failed load returns the state to StateNotReady, so loadInterstitial is
                // accepted again.
                interstitialState_.put(id_, StateNotReady);
                AdmobBridge.onLoadedInterstitial(id_, false, adErrorCode);
            } else {
                interstitialState_.put(id_, StateNotReady);
                AdmobBridge.onUpdateInterstitialStatus(id_, false, adErrorCode);
            }

            Log.d(logPrefix("onAdFailedToLoad"), "out");
        }

        @Override
        public void onAdOpened() {
            Log.d(logPrefix("onAdOpened"), "in");
            // The open is reported as a successful status update; the state stays StateReady until
            // the close.
            AdmobBridge.onUpdateInterstitialStatus(id_, true, 0);
            Log.d(logPrefix("onAdOpened"), "out");
        }

        /**
         * With the close dialog enabled, the close is reported only once that dialog is
         * dismissed.
         */
        @Override
        public void onAdClosed() {
            Log.d(logPrefix("onAdClosed"), "in");
            if (enableBeforeCloseDialog_) {
                // The dialog uses the body and button ids as string resources; the button has no
                // click listener, so pressing it just dismisses the dialog.
                new AlertDialog.Builder(activity_)
                        .setMessage(closeDialogBodyId_)
                        .setPositiveButton(closeDialogButtonId_, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissing by the button or in any other way reaches onDismiss,
                                // so the close is reported once for each dialog.
                                reportClosed();
                            }
                        })
                        .show();
            } else {
                // Without the dialog, the close is reported as soon as the SDK reports it.
                reportClosed();
            }
            Log.d(logPrefix("onAdClosed"), "out");
        }

        /**
         * Closing returns the state to StateNotReady, so showInterstitial fails until
         * loadInterstitial runs again and a new ad is received.
         */
        private void reportClosed() {
            Log.d(logPrefix("reportClosed"), "in");
            // The state is set before the callback, so a showInterstitial call made from
            // onClosedInterstitial is already rejected.
            interstitialState_.put(id_, StateNotReady);
            AdmobBridge.onClosedInterstitial(id_);
            Log.d(logPrefix("reportClosed"), "out");
        }
    }

    /**
     * Rewarded-video listener. Load results move the state the same way as the other listeners,
     * with codes in the 4000 range.
     */
    class RewardedVideoAdListenerImpl implements RewardedVideoAdListener {
        /**
         * Listener log tags add the class name to the outer prefix.
         */
        private static final String REWARDED_VIDEO_AD_LISTENER_LOG_PREFIX = LOG_PREFIX + "RewardedVideoAdListener::";
        /**
         * Fixed at construction; it selects the rewardedVideoState_ entry and the id passed to
         * AdmobBridge.
         */
        private final int id_;
        /**
         * Whether the video now shown has granted its reward; a close without it is the user's
         * cancel.
         */
        private boolean rewarded_ = false;

        /**
         * rewarded_ starts false and is reset on each open.
         */
        RewardedVideoAdListenerImpl(int id) {
            this.id_ = id;
            Log.d(logPrefix("RewardedVideoAdListener"), "in");
            Log.d(logPrefix("RewardedVideoAdListener"), "out");
        }

        private String logPrefix(String func) {
            return REWARDED_VIDEO_AD_LISTENER_LOG_PREFIX + func + "::" + id_;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Log.d(logPrefix("onRewardedVideoAdLoaded"), "in");
            // Same branching as the other listeners: a pending load goes to onLoadedRewardedVideo,
            // anything else to the status update; both end in StateReady.
            if (rewardedVideoState_.get(id_) == StateLoading) {
                rewardedVideoState_.put(id_, StateReady);
                AdmobBridge.onLoadedRewardedVideo(id_, true, 0);
            } else {
                rewardedVideoState_.put(id_, StateReady);
                AdmobBridge.onUpdateRewardedVideoStatus(id_, true, 0);
            }
            Log.d(logPrefix("onRewardedVideoAdLoaded"), "out");
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            Log.d(logPrefix("onRewardedVideoAdFailedToLoad"), "in");
            Log.e(logPrefix("onRewardedVideoAdFailedToLoad"), "error code: " + errorCode);

            // Maps the SDK code onto the rewarded-video codes, for example
            // ERROR_CODE_INTERNAL_ERROR to ErrorCodeRewardedVideoFatal.
            int adErrorCode = loadErrorCode(errorCode, ErrorCodeRewardedVideoCommunication, ErrorCodeRewardedVideoNetwork, ErrorCodeRewardedVideoNoAd, ErrorCodeRewardedVideoFatal);

            if (rewardedVideoState_.get(id_) == StateLoading) {
                // A failed load returns the state to StateNotReady, so loadRewardedVideo is
                // accepted again.
                rewardedVideoState_.put(id_, StateNotReady);
                AdmobBridge.onLoadedRewardedVideo(id_, false, adErrorCode);
            } else {
                rewardedVideoState_.put(id_, StateNotReady);
                AdmobBridge.onUpdateRewardedVideoStatus(id_, false, adErrorCode);
            }

            Log.d(logPrefix("onRewardedVideoAdFailedToLoad"), "out");
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Log.d(logPrefix("onRewardedVideoAdOpened"), "in");
            // Cleared on each open, so a reward from an earlier showing cannot hide a cancel in
            // this one.
            rewarded_ = false;
            // The open is a successful status update; the state stays StateReady until the close.
            AdmobBridge.onUpdateRewardedVideoStatus(id_, true, 0);
            Log.d(logPrefix("onRewardedVideoAdOpened"), "out");
        }

        @Override
        public void onRewarded(RewardItem reward) {
            Log.d(logPrefix("onRewarded"), "in");
            // The reward's type and amount are only logged; they are not passed to AdmobBridge.
            Log.d(logPrefix("onRewarded"), "reward: " + reward.getType() + " x " + reward.getAmount());
            // Set before the callback, so the close that follows skips the cancel report.
            rewarded_ = true;
            // Success is reported when the reward is granted, before the video closes.
            AdmobBridge.onShownRewardedVideo(id_, true, 0);
            Log.d(logPrefix("onRewarded"), "out");
        }

        /**
         * A close without a reward is reported as the user's cancel (4005) before the close
         * itself. Closing returns the state to StateNotReady.
         */
        @Override
        public void onRewardedVideoAdClosed() {
            Log.d(logPrefix("onRewardedVideoAdClosed"), "in");
            if (!rewarded_) {
                // A close without a reward reports the show as failed with
                // ErrorCodeRewardedVideoCancel, so every showing ends in one result, reward or
                // cancel, before its close.
                AdmobBridge.onShownRewardedVideo(id_, false, ErrorCodeRewardedVideoCancel);
            }
            // Back to StateNotReady, so showRewardedVideo is rejected until loadRewardedVideo runs
            // again and a new video is received.
            rewardedVideoState_.put(id_, StateNotReady);
            // The close callback always comes last, after the reward or the cancel report.
            AdmobBridge.onClosedRewardedVideo(id_);
            Log.d(logPrefix("onRewardedVideoAdClosed"), "out");
        }
    }
}
