/*
 * Manages header and footer banners, a story interstitial, a rewarded video and rectangle ads for
 * one Android activity through a single lazily created shared instance, which keeps one SDK
 * object, one container view and one integer state per adType in hash maps. The public initialize,
 * load, show, hide and finalize methods check the adType and current state on the calling thread,
 * then do SDK and view work on the UI thread through the static activity, which setActivity must
 * supply first. Results go back through static AdGenerationBridge callbacks: the methods send them
 * directly on bad input or state, and the inner listener classes send them when an SDK reports a
 * load, failure, close or expiry. The listeners advance the shared state_ map, so the expected
 * order is initialize, then load, then show once the state is ready. The privacy methods configure
 * VAMP globally, and the lifecycle methods pause, resume and dismiss the stored SDK objects.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;
import com.socdm.d.adgeneration.interstitial.ADGInterstitialListener;
import com.socdm.d.adgeneration.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.welrovan.otome.games.log.R;
import jp.supership.vamp.AdvancedListener;
import jp.supership.vamp.VAMP;
import jp.supership.vamp.VAMPError;
import jp.supership.vamp.VAMPListener;
import jp.supership.vamp.VAMPPrivacySettings;
import jp.supership.vamp.VAMPPrivacySettings.ConsentStatus;
import jp.supership.vamp.VAMPPrivacySettings.UnderAgeOfConsent;

/**
 * Extends AdBase, the source of the adType, state and error-code constants used below. Per-ad data
 * lives in the maps of the one shared instance, while the activity and that instance are static.
 */
public class AdGenerationHelper extends AdBase {
    private static final String LOG_PREFIX = "[L.O.G.] AdGenerationHelper::";
    /**
     * Passed to setEnableTestMode on banner and interstitial objects and to VAMP's test and debug
     * modes; the rectangle ADG built in init does not receive it.
     */
    private static final boolean testMode_ = false;
    /**
     * Bounds of the close-button type accepted by initializeInterstitial: a btnType outside 0 to 3
     * is rejected, and a valid one is handed unchanged to setCloseButtonType.
     */
    private static final int BtnType_1 = 0;
    private static final int BtnType_2 = 1;
    private static final int BtnType_3 = 2;
    private static final int BtnType_4 = 3;
    /**
     * Bounds of the background type accepted by initializeInterstitial: a bgType outside 0 to 3 is
     * rejected, and a valid one is handed unchanged to setBackgroundType.
     */
    private static final int BgType_1 = 0;
    private static final int BgType_2 = 1;
    private static final int BgType_3 = 2;
    private static final int BgType_4 = 3;

    /**
     * Frame-size codes accepted by initializeBanner; each selects one ADG.AdFrameSize, and only
     * FrameSizeFree uses the width and height arguments.
     */
    private static final int FrameSizeSP = 0;
    private static final int FrameSizeLarge = 1;
    private static final int FrameSizeRect = 2;
    private static final int FrameSizeTablet = 3;
    private static final int FrameSizeFree = 4;

    /**
     * Activity used for the UI-thread posts, view lookups and SDK constructors; it is static and
     * unset until setActivity is called, so that call must come before any ad method.
     */
    private static Activity activity_;
    /**
     * Instance returned by shared(); null until the first call and again after reset().
     */
    private static AdGenerationHelper adgHelper_ = null;
    /**
     * Consent listener handed to VAMP.isEUAccess by consentPrivacyPolicy; it holds no fields, so
     * one static object serves repeated calls.
     */
    private static AdGenerationHelper.PrivacySettingsUserConsentListener privacySettingsUserConsentListener_ = new AdGenerationHelper.PrivacySettingsUserConsentListener();

    /**
     * ADG views keyed by adType: header and footer banners from initializeBanner and rectangles
     * from init. pause, resume and the rectangle retry in RectAdListener all work on the objects
     * stored here.
     */
    private HashMap<Integer, ADG> adg_;
    /**
     * Interstitial objects keyed by adType, filled by initializeInterstitial and dismissed
     * together by stop.
     */
    private HashMap<Integer, ADGInterstitial> adgInterstitial_;
    /**
     * VAMP rewarded-video instances keyed by adType, stored at the end of
     * initializeRewardedVideo's UI-thread work.
     */
    private HashMap<Integer, VAMP> vamp_;
    /**
     * Container layout per adType whose visibility the show and hide methods toggle; for banners
     * it is the header or footer RelativeLayout, for rectangles the view handed to init.
     */
    private HashMap<Integer, ViewGroup> view_;
    /**
     * One integer state per adType, shared by all ad kinds. Banner, interstitial and rewarded
     * entries move through not-ready, loading and ready, while rectangles use the show and hide
     * states. The listeners read it to tell a reply to an explicit load from a later unsolicited
     * update.
     */
    private HashMap<Integer, Integer> state_;

    /**
     * Records acceptance with VAMP, then asks VAMP whether the user is in the EU; the listener
     * completes the setup later by setting either the under-age flag or the child-directed flag.
     * Needs activity_ to be set before the call.
     */
    public static void consentPrivacyPolicy() {
        Log.d(LOG_PREFIX + "consentPrivacyPolicy", "in");
        VAMP.setUserConsent(ConsentStatus.ACCEPTED);
        // The result arrives in PrivacySettingsUserConsentListener.onRequired.
        VAMP.isEUAccess(activity_, privacySettingsUserConsentListener_);
        Log.d(LOG_PREFIX + "consentPrivacyPolicy", "out");
    }

    /**
     * Records refusal and marks the audience as child-directed with an unknown consent age; unlike
     * consentPrivacyPolicy it sets all three values at once and makes no EU lookup.
     */
    public static void dissentPrivacyPolicy() {
        Log.d(LOG_PREFIX + "dissentPrivacyPolicy", "in");
        VAMP.setUserConsent(ConsentStatus.DENIED);
        VAMP.setUnderAgeOfConsent(UnderAgeOfConsent.UNKNOWN);
        VAMP.setChildDirected(true);
        Log.d(LOG_PREFIX + "dissentPrivacyPolicy", "out");
    }

    /**
     * Creates the instance on first use and returns that same object on later calls until reset
     * drops it.
     */
    public static AdGenerationHelper shared() {
        if (AdGenerationHelper.adgHelper_ == null) {
            Log.d(LOG_PREFIX + "shared", "in");
            AdGenerationHelper.adgHelper_ = new AdGenerationHelper();
            Log.d(LOG_PREFIX + "shared", "create instane.");
            Log.d(LOG_PREFIX + "shared", "out");
        }

        return AdGenerationHelper.adgHelper_;
    }

    /**
     * Calls destroy on the current instance, if there is one, and clears the reference, so the
     * next shared() builds a new instance with empty maps.
     */
    public static void reset() {
        Log.d(LOG_PREFIX + "reset", "in");

        if (AdGenerationHelper.adgHelper_ != null) {
            AdGenerationHelper.adgHelper_.destroy();
        }
        AdGenerationHelper.adgHelper_ = null;

        Log.d(LOG_PREFIX + "reset", "out");
    }

    /**
     * Stores the activity for all later SDK and view work; the field is static, so the stored
     * activity is kept across reset().
     */
    public static void setActivity(Activity activity) {
        Log.d(LOG_PREFIX + "setActivity", "in");
        AdGenerationHelper.activity_ = activity;
        Log.d(LOG_PREFIX + "setActivity", "out");
    }

    /**
     * Private so instances come from shared(); the maps start empty, so the load and show methods
     * that check state_ report an invalid status until an initialize method has run.
     */
    private AdGenerationHelper() {
        Log.d(LOG_PREFIX + "AdGenerationHelper", "in");
        this.adg_ = new HashMap<Integer, ADG>();
        this.adgInterstitial_ = new HashMap<Integer, ADGInterstitial>();
        this.vamp_ = new HashMap<Integer, VAMP>();
        this.view_ = new HashMap<Integer, ViewGroup>();
        this.state_ = new HashMap<Integer, Integer>();
        Log.d(LOG_PREFIX + "AdGenerationHelper", "out");
    }


    /**
     * Builds a log tag from the method name and a readable adType label; types outside the switch
     * get "Unknown". For example, AdTypeFooterBanner with "loadBanner" gives "[L.O.G.]
     * AdGenerationHelper::loadBanner(FooterBanner)".
     */
    private String logPrefix(int adType, String func) {
        String adTypeLabel = "Unknown";
        switch (adType) {
            case AdTypeHeaderBanner:
                adTypeLabel = "HeaderBanner";
                break;
            case AdTypeFooterBanner:
                adTypeLabel = "FooterBanner";
                break;
            case AdTypeStoryInterstitial:
                adTypeLabel = "StoryInterstitial";
                break;
            case AdTypeRewardedVideo:
                adTypeLabel = "RewardedVideo";
                break;
            case AdTypeRectangle:
                adTypeLabel = "Rectangle";
                break;
            default:
                break;
        }

        return LOG_PREFIX + func + "(" + adTypeLabel + ")";
    }

    /**
     * Validates on the calling thread and reports bad input at once through onInitializedBanner
     * with ErrorCodeInvalidParameter and a false return. Valid input returns true immediately
     * while the ADG is built on the UI thread, and success is reported from there. A repeat call
     * for the same adType drops the previous map entries and starts again from the not-ready
     * state.
     */
    @Override
    public boolean initializeBanner(final int adType, final String id, final int frameSize, final int width, final int height, final double scale, final boolean preLoad) {
        Log.d(logPrefix(adType, "initializeBanner"), "in");
        boolean result = true;
        try {
            // Only header and footer banners are accepted here; rectangles are set up through
            // initRectangle.
            if (adType != AdTypeHeaderBanner && adType != AdTypeFooterBanner) {
                throw new IllegalArgumentException("invalid adType.");
            }
            // The five codes FrameSizeSP to FrameSizeFree are accepted; anything else fails before
            // any UI work is posted, which makes the default branch of the switch below
            // unreachable.
            if (frameSize != FrameSizeSP && frameSize != FrameSizeLarge && frameSize != FrameSizeRect && frameSize != FrameSizeTablet && frameSize != FrameSizeFree) {
                throw new IllegalArgumentException("invalid frameSize.");
            }

            // runOnUiThread runs the block at once when already on the UI thread and otherwise
            // queues it, so from a background caller this method returns before the ADG exists.
            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "initializeBanner(UiThread)"), "in");

                    // すでに作成済みなら作りなおす
                    if (adg_.get(adType) != null) {
                        Log.d(logPrefix(adType, "initializeBanner(UiThread)"), "removing current instance.");
                        adg_.remove(adType);
                        view_.remove(adType);
                        state_.remove(adType);
                    }

                    // 新規作成
                    ADG workADG = new ADG(activity_);
                    workADG.setEnableTestMode(testMode_);
                    workADG.setLocationId(id);
                    switch (frameSize) {
                        case FrameSizeLarge:
                            workADG.setAdFrameSize(ADG.AdFrameSize.LARGE);
                            break;
                        case FrameSizeRect:
                            workADG.setAdFrameSize(ADG.AdFrameSize.RECT);
                            break;
                        case FrameSizeTablet:
                            workADG.setAdFrameSize(ADG.AdFrameSize.TABLET);
                            break;
                        case FrameSizeFree:
                            workADG.setAdFrameSize(ADG.AdFrameSize.FREE.setSize(width, height));
                            break;
                        case FrameSizeSP:
                            workADG.setAdFrameSize(ADG.AdFrameSize.SP);
                            break;
                        default:
                            break;
                    }

                    // Scale, transparent background and preLoad come from the caller; reload on
                    // visibility change and filler retry are turned off here, whereas the
                    // rectangle path in init enables filler retry.
                    workADG.setAdScale(scale);
                    workADG.setAdBackGroundColor(Color.TRANSPARENT);
                    workADG.setPreLoad(preLoad);
                    workADG.setReloadWithVisibilityChanged(false);
                    workADG.setFillerRetry(false);
                    // The listener is bound to this adType so its callbacks update the matching
                    // state_ entry and report through the banner bridge methods.
                    BannerAdListener adListener = new BannerAdListener(adType);
                    workADG.setAdListener(adListener);
                    // The header or footer layout must be present in the activity's current
                    // content and hold a LinearLayout tagged "adg_container"; the ADG goes into
                    // that child, and the outer layout is what show and hide toggle.
                    RelativeLayout workView = activity_.findViewById(adType == AdTypeHeaderBanner ? R.id.adg_header : R.id.adg_footer);
                    LinearLayout workContainer = workView.findViewWithTag("adg_container");
                    workContainer.addView(workADG);
                    // The banner starts hidden and stays so until showBanner or showStaticBanner
                    // makes the layout visible.
                    workView.setVisibility(View.GONE);
                    adg_.put(adType, workADG);
                    view_.put(adType, workView);
                    // In the not-ready state loadBanner accepts the banner, while showBanner still
                    // refuses it until a listener marks it ready.
                    state_.put(adType, StateNotReady);
                    AdGenerationBridge.onInitializedBanner(adType, true, 0);

                    Log.d(logPrefix(adType, "initializeBanner(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            // A bad adType or frameSize ends here; the failure callback fires on the calling
            // thread before this method returns false.
            Log.e(LOG_PREFIX, e.getMessage());
            AdGenerationBridge.onInitializedBanner(adType, false, ErrorCodeInvalidParameter);
            result = false;
        }

        Log.d(logPrefix(adType, "initializeBanner"), "out");
        return result;
    }

    /**
     * Requires a prior initializeBanner for this adType and no load in progress; it marks the
     * banner loading and starts the ADG, and the outcome arrives later in BannerAdListener. A
     * wrong adType is reported with ErrorCodeInvalidParameter, state problems with
     * ErrorCodeInvalidStatus.
     */
    public boolean loadBanner(final int adType) {
        Log.d(logPrefix(adType, "loadBanner"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeHeaderBanner && adType != AdTypeFooterBanner) {
                throw new IllegalArgumentException("invalid adType.");
            }
            // An empty map means nothing at all has been initialized since construction or the
            // last clean.
            if (state_.isEmpty()) {
                throw new RuntimeException("uninitialized.");
            }
            if (state_.get(adType) == StateUninitialized) {
                throw new RuntimeException("uninitialized.");
            }
            if (state_.get(adType) == StateLoading) {
                throw new RuntimeException("busy.");
            }

            // Loading must be set before start() so the listener's first answer is reported as
            // onLoadedBanner rather than as a status update. A banner that is already ready can be
            // loaded again.
            state_.put(adType, StateLoading);
            adg_.get(adType).start();
        } catch (IllegalArgumentException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            AdGenerationBridge.onLoadedBanner(adType, false, ErrorCodeInvalidParameter);
            result = false;
        } catch (RuntimeException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            // Besides the uninitialized and busy checks, this handler catches any other runtime
            // exception raised in the block, including one from start(), and reports it as an
            // invalid status.
            AdGenerationBridge.onLoadedBanner(adType, false, ErrorCodeInvalidStatus);
            result = false;
        }

        Log.d(logPrefix(adType, "loadBanner"), "out");
        return result;
    }

    /**
     * Pauses the banner's ADG on the UI thread and then reports completion; the ADG, its view and
     * its state stay in the maps, so resume or loadBanner can start it again.
     */
    public boolean finalizeBanner(final int adType) {
        Log.d(logPrefix(adType, "finalizeBanner"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeHeaderBanner && adType != AdTypeFooterBanner) {
                throw new IllegalArgumentException("invalid adType.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "finalizeBanner(UiThread)"), "in");
                    adg_.get(adType).pause();
                    AdGenerationBridge.onFinalizedBanner(adType);
                    Log.d(logPrefix(adType, "finalizeBanner(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(logPrefix(adType, "finalizeBanner"), e.getMessage());
            result = false;
        } catch (RuntimeException e) {
            Log.e(logPrefix(adType, "finalizeBanner"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(adType, "finalizeBanner"), "out");
        return result;
    }


    /**
     * Makes the banner layout visible when the listener has marked it ready; failures are logged
     * and returned as false without a bridge callback.
     */
    @Override
    public boolean showBanner(final int adType) {
        Log.d(logPrefix(adType, "showBanner"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeHeaderBanner && adType != AdTypeFooterBanner) {
                throw new IllegalArgumentException("invalid adType.");
            }
            if (state_.isEmpty()) {
                throw new RuntimeException("invalid status.");
            }
            // The ready state for a banner is set by BannerAdListener.onReceiveAd, so this passes
            // once an ad has arrived and no later failure has reset it.
            if (state_.get(adType) != StateReady) {
                throw new RuntimeException("invalid status.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "showBanner(UiThread)"), "in");
                    ViewGroup v = view_.get(adType);
                    v.setVisibility(View.VISIBLE);
                    Log.d(logPrefix(adType, "showBanner(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(logPrefix(adType, "showBanner"), e.getMessage());
            result = false;
        } catch (RuntimeException e) {
            Log.e(logPrefix(adType, "showBanner"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(adType, "showBanner"), "out");
        return result;
    }


    /**
     * Shows the layout once the banner has been initialized, whatever its load state, so it can
     * appear before any ad has arrived; there is no ready check and no bridge callback.
     */
    @Override
    public boolean showStaticBanner(final int adType) {
        Log.d(logPrefix(adType, "showStaticBanner"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeHeaderBanner && adType != AdTypeFooterBanner) {
                throw new IllegalArgumentException("invalid adType.");
            }
            if (state_.isEmpty()) {
                throw new RuntimeException("uninitialized .");
            }
            if (state_.get(adType) == StateUninitialized) {
                throw new RuntimeException("uninitialized .");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "showStaticBanner(UiThread)"), "in");
                    ViewGroup v = view_.get(adType);
                    v.setVisibility(View.VISIBLE);
                    Log.d(logPrefix(adType, "showStaticBanner(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(logPrefix(adType, "showStaticBanner"), e.getMessage());
            result = false;
        } catch (RuntimeException e) {
            Log.e(logPrefix(adType, "showStaticBanner"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(adType, "showStaticBanner"), "out");
        return result;
    }


    /**
     * Hides the banner layout with GONE so it takes no space; the ADG is not stopped and the state
     * is unchanged, so showBanner can make it visible again.
     */
    @Override
    public boolean hideBanner(final int adType) {
        Log.d(logPrefix(adType, "hideBanner"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeHeaderBanner && adType != AdTypeFooterBanner) {
                throw new IllegalArgumentException("invalid adType.");
            }
            if (state_.isEmpty()) {
                throw new RuntimeException("uninitialized .");
            }
            if (state_.get(adType) == StateUninitialized) {
                throw new RuntimeException("uninitialized .");
            }


            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "hideBanner(UiThread)"), "in");
                    ViewGroup v = view_.get(adType);
                    v.setVisibility(View.GONE);
                    Log.d(logPrefix(adType, "hideBanner(UiThread)"), "out");
                }
            });


        } catch (IllegalArgumentException e) {
            Log.e(logPrefix(adType, "hideBanner"), e.getMessage());
            result = false;
        } catch (RuntimeException e) {
            Log.e(logPrefix(adType, "hideBanner"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(adType, "hideBanner"), "out");
        return result;
    }


    /**
     * Validates the adType and the two style codes on the calling thread, then builds the
     * ADGInterstitial on the UI thread and reports success from there; the style codes are checked
     * even when fullScreen leaves them unused.
     */
    @Override
    public boolean initializeInterstitial(final int adType, final String id, final boolean fullScreen, final int bgType, final int btnType) {
        Log.d(logPrefix(adType, "initializeInterstitial"), "in");
        boolean result = true;

        try {
            if (adType != AdTypeStoryInterstitial) {
                throw new IllegalArgumentException("invalid adType.");
            }
            if (bgType < BgType_1 || bgType > BgType_4) {
                throw new IllegalArgumentException("invalid parameter." + "(bgType = " + bgType + ")");
            }
            if (btnType < BtnType_1 || btnType > BtnType_4) {
                throw new IllegalArgumentException("invalid parameter." + "(btnType = " + btnType + ")");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "initializeInterstitial(UiThread)"), "in");


                    // すでに作成済みなら作りなおす
                    if (adgInterstitial_.get(adType) != null) {
                        Log.d(logPrefix(adType, "initializeInterstitial(UiThread)"), "removing current instance.");
                        adgInterstitial_.remove(adType);
                        // The state drops to uninitialized while the old object is discarded and
                        // becomes not-ready once the new one is stored below.
                        state_.put(adType, StateUninitialized);
                    }

                    ADGInterstitial workInterstitial = new ADGInterstitial(activity_);
                    workInterstitial.setEnableTestMode(testMode_);
                    workInterstitial.setLocationId(id);
                    workInterstitial.setSpan(1);
                    workInterstitial.setFullScreen(fullScreen);  // trueの場合、下記2項目の設定は無意味

                    if (!fullScreen) {
                        workInterstitial.setBackgroundType(bgType);
                        workInterstitial.setCloseButtonType(btnType);
                    }

                    // The listener keeps this adType so its callbacks update the same state_
                    // entry.
                    InterstitialAdListener adListener = new InterstitialAdListener(adType);
                    workInterstitial.setAdListener(adListener);

                    adgInterstitial_.put(adType, workInterstitial);
                    state_.put(adType, StateNotReady);
                    AdGenerationBridge.onInitializedInterstitial(adType, true, 0);

                    Log.d(logPrefix(adType, "initializeInterstitial(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            AdGenerationBridge.onInitializedInterstitial(adType, false, ErrorCodeInvalidParameter);
            result = false;
        }

        Log.d(logPrefix(adType, "initializeInterstitial"), "out");
        return result;
    }

    /**
     * Dismisses the interstitial on the UI thread and reports completion; the object and its state
     * remain in the maps.
     */
    public boolean finalizeInterstitial(final int adType) {
        Log.d(logPrefix(adType, "finalizeInterstitial"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeStoryInterstitial) {
                throw new IllegalArgumentException("invalid adType.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "finalizeInterstitial(UiThread)"), "in");
                    adgInterstitial_.get(adType).dismiss();
                    AdGenerationBridge.onFinalizedInterstitial(adType);
                    Log.d(logPrefix(adType, "finalizeInterstitial(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(logPrefix(adType, "finalizeInterstitial"), e.getMessage());
            result = false;
        } catch (RuntimeException e) {
            Log.e(logPrefix(adType, "finalizeInterstitial"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(adType, "finalizeInterstitial"), "out");
        return result;
    }


    /**
     * Same guards and state rules as loadBanner. preload() runs on the calling thread, as start()
     * does in loadBanner, and InterstitialAdListener reports the outcome by turning loading into
     * ready or not-ready.
     */
    @Override
    public boolean loadInterstitial(final int adType) {
        Log.d(logPrefix(adType, "loadInterstitial"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeStoryInterstitial) {
                throw new IllegalArgumentException("invalid adType.");
            }
            if (state_.isEmpty()) {
                throw new RuntimeException("uninitialized.");
            }
            if (state_.get(adType) == StateUninitialized) {
                throw new RuntimeException("uninitialized.");
            }
            if (state_.get(adType) == StateLoading) {
                throw new RuntimeException("busy.");
            }

            state_.put(adType, StateLoading);
            adgInterstitial_.get(adType).preload();
        } catch (IllegalArgumentException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            AdGenerationBridge.onLoadedInterstitial(adType, false, ErrorCodeInvalidParameter);
            result = false;
        } catch (RuntimeException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            AdGenerationBridge.onLoadedInterstitial(adType, false, ErrorCodeInvalidStatus);
            result = false;
        }

        Log.d(logPrefix(adType, "loadInterstitial"), "out");
        return result;
    }


    /**
     * Requires a ready interstitial; show() runs on the UI thread and a false result is only
     * logged, with no bridge callback. After the user closes the ad, onCloseInterstitial makes the
     * state not-ready, so another load is needed before the next show.
     */
    @Override
    public boolean showInterstitial(final int adType) {
        Log.d(logPrefix(adType, "showInterstitial"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeStoryInterstitial) {
                throw new IllegalArgumentException("invalid adType.");
            }
            if (state_.isEmpty()) {
                throw new RuntimeException("invalid status.");
            }
            if (state_.get(adType) != StateReady) {
                throw new RuntimeException("invalid status.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "showInterstitial(UiThread)"), "in");
                    if (!adgInterstitial_.get(adType).show()) {
                        Log.d(logPrefix(adType, "showInterstitial(UiThread)"), "failed to show().");
                    }
                    Log.d(logPrefix(adType, "showInterstitial(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            result = false;
        } catch (RuntimeException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            result = false;
        }

        Log.d(logPrefix(adType, "showInterstitial"), "out");
        return result;
    }

    @Override
    public boolean showStaticInterstitial(final int adType) {
        Log.d(logPrefix(adType, "showStaticInterstitial"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeStoryInterstitial) {
                throw new IllegalArgumentException("invalid adType.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "showStaticInterstitial(UiThread)"), "in");
                    Log.d(logPrefix(adType, "showStaticInterstitial(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            result = false;
        }

        Log.d(logPrefix(adType, "showStaticIntrstitial"), "out");
        return result;
    }


    @Override
    public boolean hideInterstitial(final int adType) {
        Log.d(logPrefix(adType, "hideInterstitial"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeStoryInterstitial) {
                throw new IllegalArgumentException("invalid adType.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "hideInterstitial(UiThread)"), "in");
                    Log.d(logPrefix(adType, "hideInterstitial(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            result = false;
        }

        Log.d(logPrefix(adType, "hideInterstitial"), "out");
        return result;
    }


    /**
     * Validates only the adType; the VAMP instance, its global settings and its two listeners are
     * set up on the UI thread. A repeat call discards the stored instance and resets the state
     * before fetching one again.
     */
    @Override
    public boolean initializeRewardedVideo(final int adType, final String id, final int timeout) {
        Log.d(logPrefix(adType, "initializeRewardedVideo"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeRewardedVideo) {
                throw new IllegalArgumentException("invalid adType.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "initializeRewardedVideo(UiThread)"), "in");
                    if (vamp_.get(adType) != null) {
                        Log.d(logPrefix(adType, "initializeRewardedVideo(UiThread)"), "removing current instance.");
                        vamp_.remove(adType);
                        state_.put(adType, StateUninitialized);
                    }
                    // The instance comes from VAMP's factory for this activity and unit id; the
                    // setters that follow are static calls, so the test mode and the timeout apply
                    // to VAMP as a whole rather than to this one instance.
                    VAMP vamp = VAMP.getVampInstance(activity_, id);
                    // SDKの動作フラグ等を設定
                    VAMP.setTestMode(testMode_);
                    VAMP.setDebugMode(testMode_);
                    VAMP.setMediationTimeout(timeout);

                    // 広告イベントのリスナーをセットします。
                    vamp.setVAMPListener(new RewardedVideoVampListener(adType));
                    vamp.setAdvancedListener(new RewardedVideoAdvancedListener(adType));

                    AdGenerationBridge.onInitializedRewardedVideo(adType, true, 0);

                    vamp_.put(adType, vamp);
                    state_.put(adType, StateNotReady);

                    Log.d(logPrefix(adType, "initializeRewardedVideo(UiThread)"), "out");
                }
            });

        } catch (IllegalArgumentException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            AdGenerationBridge.onInitializedRewardedVideo(adType, false, ErrorCodeInvalidParameter);
            result = false;
        }

        Log.d(logPrefix(adType, "initializeRewardedVideo"), "out");
        return result;
    }

    public boolean finalizeRewardedVideo(final int adType) {
        Log.d(logPrefix(adType, "finalizeRewardedVideo"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeRewardedVideo) {
                throw new IllegalArgumentException("invalid adType.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "finalizeRewardedVideo(UiThread)"), "in");
                    AdGenerationBridge.onFinalizedRewardedVideo(adType);
                    Log.d(logPrefix(adType, "finalizeRewardedVideo(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(logPrefix(adType, "finalizeRewardedVideo"), e.getMessage());
            result = false;
        } catch (RuntimeException e) {
            Log.e(logPrefix(adType, "finalizeRewardedVideo"), e.getMessage());
            result = false;
        }

        Log.d(logPrefix(adType, "finalizeRewardedVideo"), "out");
        return result;
    }


    /**
     * Same guards as the other loads; load() is posted to the UI thread and
     * RewardedVideoVampListener reports the outcome.
     */
    @Override
    public boolean loadRewardedVideo(final int adType) {
        Log.d(logPrefix(adType, "loadRewardedVideo"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeRewardedVideo) {
                throw new IllegalArgumentException("invalid adType.");
            }
            if (this.state_.isEmpty()) {
                throw new RuntimeException("uninitialized.");
            }
            if (this.state_.get(adType) == StateUninitialized) {
                throw new RuntimeException("uninitialized.");
            }
            if (this.state_.get(adType) == StateLoading) {
                throw new RuntimeException("busy.");
            }

            // State 2 is written on the calling thread, as in the banner and interstitial loads,
            // so a second call made before the UI thread runs sees it busy.
            state_.put(adType, StateLoading);
            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "loadRewardedVideo(UiThread)"), "in");
                    vamp_.get(adType).load();
                    Log.d(logPrefix(adType, "loadRewardedVideo(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            AdGenerationBridge.onLoadedRewardedVideo(adType, false, ErrorCodeInvalidParameter);
            result = false;
        } catch (RuntimeException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            AdGenerationBridge.onLoadedRewardedVideo(adType, false, ErrorCodeInvalidStatus);
            result = false;
        }

        Log.d(logPrefix(adType, "loadRewardedVideo"), "out");
        return result;
    }


    /**
     * Requires the ready state set by onReceive; show() runs on the UI thread, and completion,
     * close or failure come back through RewardedVideoVampListener.
     */
    @Override
    public boolean showRewardedVideo(final int adType) {
        Log.d(logPrefix(adType, "showRewardedVideo"), "in");
        boolean result = true;
        try {
            if (adType != AdTypeRewardedVideo) {
                throw new IllegalArgumentException("invalid adType.");
            }
            if (state_.isEmpty()) {
                throw new RuntimeException("invalid status.");
            }
            if (state_.get(adType) != StateReady) {
                throw new RuntimeException("invalid status.");
            }

            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logPrefix(adType, "showRewardedVideo(UiThread)"), "in");
                    vamp_.get(adType).show();
                    Log.d(logPrefix(adType, "showRewardedVideo(UiThread)"), "out");
                }
            });
        } catch (IllegalArgumentException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            result = false;
        } catch (RuntimeException e) {
            Log.e(LOG_PREFIX, e.getMessage());
            result = false;
        }

        Log.d(logPrefix(adType, "showRewardedVideo"), "out");
        return result;
    }

    /**
     * Activity の onStart() に相当する処理.
     */
    public void start() {

        Log.d(LOG_PREFIX + "start", "in");

        Log.d(LOG_PREFIX + "start", "out");
    }

    /**
     * Activity の onStop() に相当する処理.
     */
    public void stop() {
        // Dismisses each stored interstitial when the activity stops; banners, rectangles and
        // rewarded video are left as they are.
        Log.d(LOG_PREFIX + "stop", "in");
        if (!adgInterstitial_.isEmpty()) {
            for (Integer type : adgInterstitial_.keySet()) {
                ADGInterstitial adgInter = adgInterstitial_.get(type);
                if (adgInter != null) {
                    Log.d(LOG_PREFIX + "stop", "ADGInterstitial(" + type + ") is dismiss.");
                    adgInter.dismiss();
                }
            }
        }
        Log.d(LOG_PREFIX + "stop", "out");
    }

    /**
     * Activity の onPause() に相当する処理.
     */
    public void pause() {
        // Pauses every ADG in adg_, banners and rectangles alike, including hidden ones.
        Log.d(LOG_PREFIX + "pause", "in");
        if (!adg_.isEmpty()) {
            for (Integer type : adg_.keySet()) {
                ADG adg = adg_.get(type);
                if (adg != null) {
                    Log.d(LOG_PREFIX + "pause", "ADG(" + type + ") is pause.");
                    adg.pause();
                }
            }
        }
        Log.d(LOG_PREFIX + "pause", "out");
    }

    /**
     * Activity の onResume() に相当する処理.
     */
    public void resume() {
        // Starts every ADG in adg_ again regardless of its state_ entry or visibility, so a
        // finalized banner or a hidden rectangle is started as well.
        Log.d(LOG_PREFIX + "resume", "in");
        if (!adg_.isEmpty()) {
            for (Integer type : adg_.keySet()) {
                ADG adg = adg_.get(type);
                if (adg != null) {
                    Log.d(LOG_PREFIX + "resume", "ADG(" + type + ") is start.");
                    adg.start();
                }
            }

        }
        Log.d(LOG_PREFIX + "resume", "out");
    }

    /**
     * Activity の onDestroy() に相当する処理.
     */
    public void destroy() {
        Log.d(LOG_PREFIX + "destroy", "in");
        Log.d(LOG_PREFIX + "destroy", "out");
    }

    /**
     * レクタングル広告用CallBackListener
     */
    class RectAdListener extends ADGListener {
        /**
         * Location id kept for log messages, and the adType used to find this rectangle's ADG and
         * view in the maps.
         */
        private String localId;
        private int adType;

        RectAdListener(String localId, int type) {
            this.localId = localId;
            this.adType = type;
        }

        /**
         * A plain receipt only logs; the rectangle's visibility is governed by showRectangle, not
         * by this callback.
         */
        @Override
        public void onReceiveAd() {
            Log.d(LOG_PREFIX, "onReceiveAd:" + this.localId + ":adType:" + adType);
        }

        /**
         * Any failure other than NEED_CONNECTION or EXCEED_LIMIT calls start() again on the ADG
         * found by adType, so each such failure triggers another request.
         */
        @Override
        public void onFailedToReceiveAd(ADGErrorCode errorCode) {
            Log.d(LOG_PREFIX, "onFailedToReceiveAd:" + localId + ":adType:" + adType);
            // 再表示を防ぐ場合
            switch (errorCode) {
                case NEED_CONNECTION:
                case EXCEED_LIMIT:
                    break;
                // 再表示する
                default:
                    if (!adg_.isEmpty()) {
                        ADG adg = adg_.get(adType);
                        if (adg != null) {
                            adg.start();
                        }
                    }
            }
        }

        @Override
        public void onOpenUrl() {
            Log.d(LOG_PREFIX, "onOpenUrl");
        }

        /**
         * Handles mediated native ads: when the SDK passes a Facebook NativeAd and this rectangle
         * has a view, it builds the native layout, fills it from the ad and hands it to the ADG.
         * Any other object is ignored.
         */
        @Override
        public void onReceiveAd(Object mediationAd) {
            Log.d(LOG_PREFIX, "onReceiveAd + mediationNativeAd:" + localId + ":adType:" + adType);

            if ((!view_.isEmpty())) {
                RelativeLayout v = (RelativeLayout) view_.get(adType);
                if (v == null) {
                    return;
                }
                if (mediationAd instanceof NativeAd) {
                    LayoutInflater inflater = activity_.getLayoutInflater();
                    LinearLayout container = new LinearLayout(activity_.getBaseContext());

                    // Because a root is passed, inflate attaches the layout to container and
                    // returns container itself, so adView and container are the same LinearLayout
                    // and the lookups below search the inflated children.
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.adg_fan_rect, container);
                    NativeAd nativeAd = ((NativeAd) mediationAd);

                    // Add the Media View
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_cover_image);

                    // Setting the Text
                    TextView nativeTitle = adView.findViewById(R.id.native_title);
                    TextView nativeBody = adView.findViewById(R.id.native_ad_body);
                    TextView nativeSocialContext = adView.findViewById(R.id.native_social_context);
                    Button nativeCta = adView.findViewById(R.id.native_action_btn);

                    RelativeLayout adChoicesContainer = adView.findViewById(R.id.native_ad_choice_container);

                    nativeAd.getAdIcon();

                    // Advertiser names longer than 14 characters are cut to 14 plus "...": a
                    // 20-character name becomes 17 characters, while a name of exactly 14 is kept
                    // whole.
                    String advertisedName = nativeAd.getAdvertiserName();
                    if (advertisedName.length() > 14) {
                        advertisedName = advertisedName.substring(0, 14) + "...";
                    }
                    nativeTitle.setText(advertisedName);


                    String adBody = nativeAd.getAdBodyText();
                    // The body limit uses >=, so a body of exactly 30 characters is also cut: it
                    // becomes those same 30 characters plus "...", 33 in all.
                    if (adBody.length() >= 30) {
                        adBody = adBody.substring(0, 30) + "...";
                    }
                    nativeBody.setText(adBody);
                    // A null social context is shown as an empty string.
                    nativeSocialContext.setText(nativeAd.getAdSocialContext() != null ? nativeAd.getAdSocialContext() : "");
                    nativeCta.setText(nativeAd.getAdCallToAction());
                    nativeCta.setVisibility(View.VISIBLE);

                    // Setting the Layout of our Media View
                    nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(
                            DisplayUtils.getPixels(activity_.getResources(), 300),
                            DisplayUtils.getPixels(activity_.getResources(), 157)
                    ));

                    // The AdChoices view goes into the container found in the inflated layout.
                    AdChoicesView adChoicesView = new AdChoicesView(activity_, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    // Register the clickable views.
                    List<View> clickableViews = new ArrayList<View>();
                    clickableViews.add(nativeCta);
                    clickableViews.add(nativeAdMedia);
                    // The call-to-action button and the media view are registered as clickable;
                    // the icon view is looked up from the layout and passed as its own argument.
                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, (AdIconView) adView.findViewById(R.id.native_icon), clickableViews);

                    // The finished container is handed to the rectangle's ADG if one is still
                    // stored for this adType.
                    ADG adg = adg_.get(adType);
                    if (adg != null) {
                        adg.addMediationNativeAdView(container);
                    }
                }
            }
        }
    }

    /**
     * Rectangle entry point: sets up a fixed 300 by 250 free-size ADG through init, passing 1.0 as
     * the scale argument, for whatever adType the caller gives.
     */
    public void initRectangle(String id, RelativeLayout view, int adType) {
        init(id, view, 300, 250, 1.0f, adType);
    }

    /**
     * ADG初期化処理
     */
    private void init(String id, RelativeLayout view, int width, int height, float pixel, int adType) {
        // Creates and configures an ADG only the first time for this adType and reuses it
        // afterwards, so a repeat call with another id keeps the first location id. The view is
        // replaced on every call, the ADG is started, and the rectangle then ends up hidden
        // through showRectangle.
        ADG adg;
        if (adg_.get(adType) == null) {
            adg = new ADG(activity_);
            adg.setLocationId(id);
            adg.setAdFrameSize(ADG.AdFrameSize.FREE.setSize(width, height));
            // Only AdTypeRectangle gets a RectAdListener; any other adType passed here builds an
            // ADG with no listener set.
            if (adType == AdTypeRectangle) {
                adg.setAdListener(new RectAdListener(id, adType));
            }
            adg.setReloadWithVisibilityChanged(false);
            // Unlike the banners, filler retry is enabled here and no test mode or scale is set.
            adg.setFillerRetry(true);
            adg.setAdBackGroundColor(Color.TRANSPARENT);
            adg_.put(adType, adg);
        } else {
            adg = adg_.get(adType);
        }


        // Both branches end with the given view stored for this adType, replacing any earlier one.
        if (view_.get(adType) == null) {
            view_.put(adType, view);
        } else {
            view_.remove(adType);
            view_.put(adType, view);
        }
        adg.start();
        // StateShow must be written before the showRectangle(false) call below: that call compares
        // against StateHide, so it does not return early and goes on to stop the ADG and hide the
        // view. A new rectangle therefore starts hidden until showRectangle(true) is called.
        state_.put(adType, StateShow);
        showRectangle(false, id, adType);
    }

    /**
     * Clears the ADG, view and state maps but leaves adgInterstitial_ and vamp_ alone. Because
     * state_ is shared, interstitial and rewarded-video states are erased too, and while state_
     * stays empty their load and show calls fail its emptiness check until they are initialized
     * again.
     */
    public void clean() {
        adg_.clear();
        view_.clear();
        state_.clear();
    }

    /**
     * Toggles a rectangle between shown and hidden. The new state is recorded first; then the
     * container is emptied and, when showing, the ADG is reattached, made visible and restarted,
     * or, when hiding, stopped with the layout set to GONE.
     */
    public void showRectangle(boolean show, String localId, int adType) {
        Integer nowState = state_.get(adType);
        if (nowState == null) {
            return;
        }
        // Asking for the state already held returns without touching the view. An adType that never
        // went through init has no state entry and returns above.
        if (nowState == (show ? StateShow : StateHide)) {
            Log.d(LOG_PREFIX, "__showRectangle:表示中広告が呼ばれた id:" + localId);
            return;
        }
        // The state is written before the view checks, so even when no view is stored the next
        // request for the same state returns early.
        this.state_.put(adType, show ? StateShow : StateHide);
        ADG adg = this.adg_.get(adType);
        if (!this.view_.isEmpty()) {
            RelativeLayout v = (RelativeLayout) view_.get(adType);
            if (v == null) {
                return;
            }
            // A layout without a child tagged "adg_container" is left untouched apart from the
            // state change above.
            LinearLayout l = v.findViewWithTag("adg_container");

            if (l != null) {
                // Emptying the container first means the ADG is never added while it is still a
                // child there, which Android would reject with an exception.
                l.removeAllViews();
                if (show) {
                    l.addView(adg);
                    v.setVisibility(View.VISIBLE);
                    // For AdTypeRectangle the ADG is stopped and started again after being
                    // attached; other adTypes are only attached.
                    if (adType == AdTypeRectangle) {
                        adg.stop();
                        adg.start();
                    }

                } else {
                    // A hidden rectangle is stopped, but resume() starts every stored ADG again,
                    // including this one, while its layout stays hidden.
                    adg.stop();
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * バナー広告用CallBackListener
     */
    class BannerAdListener extends ADGListener {
        private static final String BANNER_AD_LISTENER_LOG_PREFIX = LOG_PREFIX + "BannerAdListener::";
        private final int adType_;

        BannerAdListener(int adType) {
            this.adType_ = adType;
            Log.d(logPrefix("BannerAdListener"), "in");
            Log.d(logPrefix("BannerAdListener"), "out");
        }

        /**
         * Any adType other than the header banner gets the label FooterBanner, which covers the
         * two types initializeBanner accepts.
         */
        private String logPrefix(String func) {
            String adTypeLabel = this.adType_ == AdTypeHeaderBanner ? "HeaderBanner" : "FooterBanner";
            return BANNER_AD_LISTENER_LOG_PREFIX + func + "::" + adTypeLabel;
        }

        /**
         * The loading state marks a reply to loadBanner, reported through onLoadedBanner; any
         * other state means the ADG refreshed on its own, reported through onUpdateBannerStatus.
         * Both paths leave the banner ready: loadBanner followed by two receipts gives one
         * onLoadedBanner and then one status update.
         */
        @Override
        public void onReceiveAd() {
            Log.d(logPrefix("onReceiveAd"), "in");

            if (state_.get(adType_) == StateLoading) {
                state_.put(adType_, StateReady);
                AdGenerationBridge.onLoadedBanner(adType_, true, 0);
            } else {
                state_.put(adType_, StateReady);
                AdGenerationBridge.onUpdateBannerStatus(adType_, true, 0);
            }

            Log.d(logPrefix("onReceiveAd"), "out");
        }

        @Override
        public void onFailedToReceiveAd(ADGErrorCode errorCode) {
            Log.d(logPrefix("onFailedToReceiveAd"), "in");
            Log.e(logPrefix("onFailedToReceiveAd"), "error code: " + String.valueOf(errorCode));
            // Starts at 0 and keeps that value for any error code the switch does not name; the
            // four named groups map to the banner communication, no-ad, network and fatal codes,
            // so RECEIVED_FILLER counts as a communication error.
            int adErrorCode = 0;

            switch (errorCode) {
                case UNKNOWN:
                case COMMUNICATION_ERROR:
                case RECEIVED_FILLER:
                    adErrorCode = ErrorCodeBannerCommunication;
                    break;
                case NO_AD:
                    adErrorCode = ErrorCodeBannerNoAd;
                    break;
                case NEED_CONNECTION:
                    adErrorCode = ErrorCodeBannerNetwork;
                    break;
                case EXCEED_LIMIT:
                    adErrorCode = ErrorCodeBannerFatal;
                    break;
            }

            // Either way the banner becomes not-ready, so showBanner refuses it; the loading check
            // only decides whether the failure answers a loadBanner call or reports a later status
            // change.
            if (state_.get(adType_) == StateLoading) {
                state_.put(adType_, StateNotReady);
                AdGenerationBridge.onLoadedBanner(adType_, false, adErrorCode);
            } else {
                state_.put(adType_, StateNotReady);
                AdGenerationBridge.onUpdateBannerStatus(adType_, false, adErrorCode);
            }

            Log.d(logPrefix("onFailedToReceiveAd"), "out");
        }

        @Override
        public void onClickAd() {
            Log.d(logPrefix("onClickAd"), "in");
            // do nothing.
            Log.d(logPrefix("onClickAd"), "out");
        }
    }

    /**
     * Receives interstitial events for one adType and keeps its state_ entry in step: receipt
     * makes it ready, failure and close make it not-ready, each with the matching bridge callback.
     */
    class InterstitialAdListener extends ADGInterstitialListener {
        private static final String INTERSTITIAL_AD_LISTENER_LOG_PREFIX = LOG_PREFIX + "InterstitialAdListener::";
        private final int adType_;

        public InterstitialAdListener(int adType) {
            this.adType_ = adType;
            Log.d(logPrefix("InterstitialAdListener"), "in");
            Log.d(logPrefix("InterstitialAdListener"), "out");
        }

        /**
         * The label is fixed because initializeInterstitial accepts only the story interstitial.
         */
        private String logPrefix(String func) {
            String adTypeLabel = "StoryInterstitial";
            return INTERSTITIAL_AD_LISTENER_LOG_PREFIX + func + "::" + adTypeLabel;
        }

        @Override
        public void onReceiveAd() {
            Log.d(logPrefix("onReceiveAd"), "in");
            if (state_.get(adType_) == StateLoading) {
                state_.put(adType_, StateReady);
                AdGenerationBridge.onLoadedInterstitial(adType_, true, 0);
            } else {
                state_.put(adType_, StateReady);
                AdGenerationBridge.onUpdateInterstitialStatus(adType_, true, 0);
            }
            Log.d(logPrefix("onReceiveAd"), "out");
        }

        @Override
        public void onFailedToReceiveAd(ADGErrorCode errorCode) {
            Log.d(logPrefix("onFailedToReceiveAd"), "in");
            Log.e(logPrefix("onFailedToReceiveAd"), "error code: " + String.valueOf(errorCode));
            // Same grouping as the banner listener but mapped to the interstitial error codes; an
            // unnamed code reports 0.
            int adErrorCode = 0;

            switch (errorCode) {
                case UNKNOWN:
                case COMMUNICATION_ERROR:
                case RECEIVED_FILLER:
                    adErrorCode = ErrorCodeInterstitialCommunication;
                    break;
                case NO_AD:
                    adErrorCode = ErrorCodeInterstitialNoAd;
                    break;
                case NEED_CONNECTION:
                    adErrorCode = ErrorCodeInterstitialNetwork;
                    break;
                case EXCEED_LIMIT:
                    adErrorCode = ErrorCodeInterstitialFatal;
                    break;
            }

            if (state_.get(adType_) == StateLoading) {
                state_.put(adType_, StateNotReady);
                AdGenerationBridge.onLoadedInterstitial(adType_, false, adErrorCode);
            } else {
                state_.put(adType_, StateNotReady);
                AdGenerationBridge.onUpdateInterstitialStatus(adType_, false, adErrorCode);
            }

            Log.d(logPrefix("onFailedToReceiveAd"), "out");
        }

        @Override
        public void onClickAd() {
            Log.d(logPrefix("onClickAd"), "in");
            // do nothing.
            Log.d(logPrefix("onClickAd"), "out");
        }

        @Override
        public void onCloseInterstitial() {
            Log.d(logPrefix("onCloseInterstitial"), "in");
            // With not-ready set here, a second showInterstitial is refused until loadInterstitial
            // and a new receipt make the state ready again.
            state_.put(adType_, StateNotReady);
            AdGenerationBridge.onClosedInterstitial(adType_);
            Log.d(logPrefix("onCloseInterstitial"), "out");
        }
    }

    /**
     * Receives VAMP events for the rewarded video: load results move the state between loading,
     * ready and not-ready, show results are forwarded without changing the state, and close or
     * expiry make it not-ready.
     */
    class RewardedVideoVampListener implements VAMPListener {
        private static final String REWARDED_VIDEO_VAMP_LISTENER_LOG_PREFIX = LOG_PREFIX + "RewardedVideoVampListener::";
        private final int adType_;

        public RewardedVideoVampListener(int adType) {
            this.adType_ = adType;
            Log.d(logPrefix("RewardedVideoVampListener"), "in");
            Log.d(logPrefix("RewardedVideoVampListener"), "out");

        }

        /**
         * Only the rewarded-video type gets a label; the other listed types fall through to
         * "Unknown" like the default.
         */
        private String logPrefix(String func) {
            String adTypeLabel = "Unknown";
            switch (adType_) {
                case AdTypeRewardedVideo:
                    adTypeLabel = "RewardedVideo";
                    break;
                case AdTypeRectangle:
                case AdTypeHeaderBanner:
                case AdTypeFooterBanner:
                case AdTypeStoryInterstitial:
                default:
                    break;
            }
            return REWARDED_VIDEO_VAMP_LISTENER_LOG_PREFIX + func + "::" + adTypeLabel;
        }

        @Override
        public void onReceive(String unitId, String adnetworkName) {
            Log.d(logPrefix("onReceive"), "in");

            // Same loading-versus-update split as the banner listener, reported through the
            // rewarded-video bridge methods.
            if (state_.get(adType_) == StateLoading) {
                state_.put(adType_, StateReady);
                AdGenerationBridge.onLoadedRewardedVideo(adType_, true, 0);
            } else {
                state_.put(adType_, StateReady);
                AdGenerationBridge.onUpdateRewardedVideoStatus(adType_, true, 0);
            }
            Log.d(logPrefix("onReceive"), "out");
        }

        @Override
        public void onFailedToLoad(VAMPError vampErrorCode, String adnetworkName) {
            Log.d(logPrefix("onFailedToLoad"), "in");
            Log.e(logPrefix("onFailedToLoad"), "error code: " + String.valueOf(vampErrorCode));

            // Fatal is the fallback for codes the switch does not name. For example,
            // FREQUENCY_CAPPED reports the no-ad code and MEDIATION_TIMEOUT the communication
            // code.
            int adErrorCode = ErrorCodeRewardedVideoFatal;
            switch (vampErrorCode) {
                case UNKNOWN:
                case ADNETWORK_ERROR:
                case MEDIATION_TIMEOUT:
                case NOT_LOADED_AD:
                    adErrorCode = ErrorCodeRewardedVideoCommunication;
                    break;

                case NO_ADSTOCK:
                case NO_ADNETWORK:
                case FREQUENCY_CAPPED:
                    adErrorCode = ErrorCodeRewardedVideoNoAd;
                    break;

                case NEED_CONNECTION:
                    adErrorCode = ErrorCodeRewardedVideoNetwork;
                    break;

                case NOT_SUPPORTED_OS_VERSION:
                    adErrorCode = ErrorCodeRewardedVideoVersion;
                    break;
            }

            if (state_.get(adType_) == StateLoading) {
                state_.put(adType_, StateNotReady);
                AdGenerationBridge.onLoadedRewardedVideo(adType_, false, adErrorCode);
            } else {
                state_.put(adType_, StateNotReady);
                AdGenerationBridge.onUpdateRewardedVideoStatus(adType_, false, adErrorCode);
            }

            Log.d(logPrefix("onFailedToLoad"), "out");
        }

        @Override
        public void onFailedToShow(VAMPError vampErrorCode, String adNetworkName) {
            Log.d(logPrefix("onFailedToShow"), "in");
            Log.e(logPrefix("onFailedToShow"), "error code: " + String.valueOf(vampErrorCode));

            // Show failures use their own mapping: NOT_LOADED_AD counts as expired here rather
            // than as a communication error as in onFailedToLoad, and unnamed codes are fatal. The
            // state is left as it was, so a ready video stays ready and showRewardedVideo can be
            // called again.
            int adErrorCode = ErrorCodeRewardedVideoFatal;
            switch (vampErrorCode) {
                case NOT_SUPPORTED_OS_VERSION:
                    adErrorCode = ErrorCodeRewardedVideoVersion;
                    break;
                case NOT_LOADED_AD:
                    adErrorCode = ErrorCodeRewardedVideoExpired;
                    break;
                case USER_CANCEL:
                    adErrorCode = ErrorCodeRewardedVideoCancel;
                    break;
                default:
                    break;
            }

            // Failure uses the same onShownRewardedVideo callback as success, told apart by the
            // false flag and the error code.
            AdGenerationBridge.onShownRewardedVideo(adType_, false, adErrorCode);

            Log.d(logPrefix("onFailedToShow"), "out");
        }

        /**
         * Completion is reported as a successful show; the state changes only when onClose
         * follows.
         */
        @Override
        public void onComplete(String id, String adnetworkName) {
            Log.d(logPrefix("onComplete"), "in");
            Log.d(logPrefix("onComplete"), "AdNetwork name: " + adnetworkName);
            AdGenerationBridge.onShownRewardedVideo(adType_, true, 0);
            Log.d(logPrefix("onComplete"), "out");
        }

        @Override
        public void onClose(String id, String adnetworkName) {
            Log.d(logPrefix("onClose"), "in");
            Log.d(logPrefix("onClose"), "AdNetwork name: " + adnetworkName);
            // The shown ad is used up, so showRewardedVideo fails until a new load completes.
            state_.put(adType_, StateNotReady);
            AdGenerationBridge.onClosedRewardedVideo(adType_);
            Log.d(logPrefix("onClose"), "out");
        }

        /**
         * Expiry makes the loaded ad unusable, so the state becomes not-ready and the caller hears
         * of it through a status update carrying the expired code.
         */
        @Override
        public void onExpired(String id) {
            Log.d(logPrefix("onExpired"), "in");
            state_.put(adType_, StateNotReady);
            AdGenerationBridge.onUpdateRewardedVideoStatus(adType_, false, ErrorCodeRewardedVideoExpired);
            Log.d(logPrefix("onExpired"), "out");
        }
    }

    /**
     * Static because it needs no outer instance; it completes consentPrivacyPolicy by setting one
     * VAMP flag according to the EU answer.
     */
    static class PrivacySettingsUserConsentListener implements VAMPPrivacySettings.UserConsentListener {
        private static final String PRIVACY_SETTINGS_AD_LISTENER_LOG_PREFIX = LOG_PREFIX + "PrivacySettingsUserConsentListener::";

        PrivacySettingsUserConsentListener() {
            Log.d(PRIVACY_SETTINGS_AD_LISTENER_LOG_PREFIX + "PrivacySettingsUserConsentListener", "in");
            Log.d(PRIVACY_SETTINGS_AD_LISTENER_LOG_PREFIX + "PrivacySettingsUserConsentListener", "out");
        }

        @Override
        public void onRequired(boolean isEU) {
            Log.d(PRIVACY_SETTINGS_AD_LISTENER_LOG_PREFIX + "onRequired", "in");
            Log.d(PRIVACY_SETTINGS_AD_LISTENER_LOG_PREFIX + "onRequired", "isEU: " + isEU);

            // In the EU the user is marked as not under the age of consent; elsewhere
            // child-directed is set to false, the opposite of what dissentPrivacyPolicy sets.
            if (isEU) {
                VAMP.setUnderAgeOfConsent(UnderAgeOfConsent.FALSE);
            } else {
                VAMP.setChildDirected(false);
            }
            Log.d(PRIVACY_SETTINGS_AD_LISTENER_LOG_PREFIX + "onRequired", "out");
        }
    }

    /**
     * Logs the start and result of each ad network attempt during a rewarded-video load; it
     * changes no state and sends no bridge callbacks.
     */
    class RewardedVideoAdvancedListener implements AdvancedListener {
        private static final String REWARDED_VIDEO_ADVANCED_LISTENER_LOG_PREFIX = LOG_PREFIX + "RewardedVideoAdvancedListener::";
        private final int adType_;

        public RewardedVideoAdvancedListener(int adType) {
            this.adType_ = adType;
            Log.d(logPrefix("RewardedVideoAdvancedListener"), "in");
            Log.d(logPrefix("RewardedVideoAdvancedListener"), "out");
        }

        private String logPrefix(String func) {
            String adTypeLabel = "Unknown";
            switch (adType_) {
                case AdTypeRewardedVideo:
                    adTypeLabel = "RewardedVideo";
                    break;
                case AdTypeRectangle:
                case AdTypeHeaderBanner:
                case AdTypeFooterBanner:
                case AdTypeStoryInterstitial:
                default:
                    break;
            }
            return REWARDED_VIDEO_ADVANCED_LISTENER_LOG_PREFIX + func + "::" + adTypeLabel;
        }

        @Override
        public void onLoadStart(String s, String adNetworkName) {
            Log.d(logPrefix("onLoadStart"), "in");
            Log.d(logPrefix("onLoadStart"), "AdNetwork name: " + adNetworkName);
            Log.d(logPrefix("onLoadStart"), "out");
        }

        @Override
        public void onLoadResult(String s, boolean isSuccess, String adNetworkName, String errorCode) {
            Log.d(logPrefix("onLoadResult"), "in");
            Log.d(logPrefix("onLoadResult"), "AdNetwork name: " + adNetworkName + ": " + errorCode);
            Log.d(logPrefix("onLoadResult"), "out");
        }
    }
}
