/*
 * Manages one bottom-anchored ad area on an Activity. init builds a full-size transparent
 * container, inflates the admob_rect layout into it, attaches it to the given parent or to the
 * Activity content, and places a medium-rectangle NativeExpressAdView in the admob_rect view.
 * Separately, refreshAd asks an AdLoader for one native ad, chosen at random between app-install
 * and content formats. Its callback inflates the matching layout, fills it through
 * populateAppInstallAdView or populateContentAdView, and swaps it into the fl_adplaceholder frame.
 * init must run first, since load, show and hide check the container and resume and pause check
 * the express view; show only reveals the area, while hide conceals it and requests a new native
 * ad.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;
import java.util.Random;

import jp.co.welrovan.otome.games.log.R;

public class AdmobNativeHelper {
    /**
     * Log Tag.
     */
    private static final String _TAG = "AdmobNativeHelper";

    /**
     * Activity
     */
    private Activity activity;

    /**
     *  AdContainer
     */
    private LinearLayout container = null;

    /**
     * Unit ID
     */
    private String _unit_id;

    /**
     * Created in init and null before it, which is why resume and pause check it; it uses the same
     * _unit_id as the AdLoader requests.
     */
    private NativeExpressAdView mAdView;
    
    private TextView mVideoStatus;
    private Button mRefresh;
    /**
     * The admob_rect view found inside container; it holds the express view, and every AdLoader
     * callback looks up fl_adplaceholder through it, so it must be set before any refreshAd result
     * arrives.
     */
    private RelativeLayout base_view;

    VideoController mVideoController;

    /**
     * コンストラクタ
     * @param obj Activity
     */
    public AdmobNativeHelper(Activity obj) {
        // The Activity supplies the layout inflater, the content view used when init gets no
        // parent, and the application context for each AdLoader.
        activity = obj;
    }

    /**
     * Viewの初期化
     * @param unitid     String
     * @param parent     追加先のレイアウト (null の場合はActivityに追加)
     */
    public void init(String unitid, LinearLayout parent) {
        // A second init is ignored even with another unit id or parent, so the first unit id and
        // view tree stay in use for as long as this object lives.
        if (container != null) return;
        
        _unit_id = unitid;
        Log.i(_TAG, "_unit_id >>> " + _unit_id);

        container = new LinearLayout(activity);
        container.setBackgroundColor(Color.TRANSPARENT);
        container.setOrientation(LinearLayout.VERTICAL);
        // The container fills its parent and stacks children vertically, centred across and pushed
        // to the bottom edge, so the rectangle sits at the bottom of whatever it is attached to.
        container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        container.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // When inflate is given a non-null root, it attaches the layout to that root, so the lookup
        // below finds the placeholder through container.
        activity.getLayoutInflater().inflate(R.layout.admob_rect, container);

        if (parent == null) {
            // With no parent, the container is laid over the Activity's existing content rather
            // than inserted into its layout.
            activity.addContentView(container, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            parent.addView(container);
        }

        this.base_view = container.findViewById(R.id.admob_rect);
        
        // This express view is driven only by load, pause and resume. refreshAd fills the separate
        // placeholder through AdLoader. loadAd needs the size and unit id set first.
        mAdView = new NativeExpressAdView(activity);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(_unit_id);
        this.base_view.addView(mAdView);

        // Starts hidden, so nothing appears until show is called, even if an ad arrives first.
        container.setVisibility(View.INVISIBLE);
        
        this.refreshAd();
        // hide starts a second native request, so two AdLoader loads may be in flight after init;
        // each callback clears the placeholder before adding its view, so only the one that
        // finishes last stays visible.
        this.hide();
    }
    
    /**
     * Forward the host's lifecycle to the express view; both methods do nothing until init has
     * created it.
     */
    public void resume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    
    public void pause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * 広告のロード
     */
    public void load() {
        // Only the express view is requested here; native ads for the placeholder come only from
        // refreshAd, through init and hide.
        if (container != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * 広告の表示
     */
    public void show() {
        Log.d(_TAG, "show");
        if (container != null) {
            // Visibility only: no request is made, so the area shows whatever the express view and
            // placeholder already hold, possibly nothing if no load has finished.
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 広告の非表示
     */
    public void hide() {
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
            // Requesting right after hiding lets the next show display a newly loaded native ad
            // instead of the one just seen.
            this.refreshAd();
        }
    }
    
    /**
     * AppInstall広告のコンテンツデータの設定を行う
     * @param nativeAppInstallAd NativeAppInstallAd
     * @param adView NativeAppInstallAdView
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                                 NativeAppInstallAdView adView) {
        // The callbacks set here only log the end of playback; they do not change the layout.
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.i(_TAG, "Video status: Video playback has ended.");
                super.onVideoEnd();
            }
        });

        // Each asset view is registered with the ad view before it is filled, so the SDK knows
        // which child holds the headline, body, button, icon and rating.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // Some assets are guaranteed to be in every NativeAppInstallAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        Log.i(_TAG, "headline " + nativeAppInstallAd.getHeadline());
        Log.i(_TAG, "body " + nativeAppInstallAd.getBody());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            Log.i(_TAG, "Video status: Ad contains a "
                    + vc.getAspectRatio() + ":1 video asset.");
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // At least one image is guaranteed.
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());

            Log.i(_TAG, "Video status: Ad does not contain a video asset.");
        }

        // A missing rating hides the bar with INVISIBLE, which keeps its space in the layout; the
        // content ad's logo uses GONE instead.
        if (nativeAppInstallAd.getStarRating() == null) {
            Log.i(_TAG, "rating invisible");
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            Log.i(_TAG, "rating " + nativeAppInstallAd.getStarRating().floatValue());
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * コンテンツ広告のコンテンツデータの設定を行う
     * @param nativeContentAd NativeContentAd
     * @param adView NativeContentAdView
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                              NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));

        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        Log.i(_TAG, "headline " + nativeContentAd.getHeadline());
        Log.i(_TAG, "body " + nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        // Some aren't guaranteed, however, and should be checked.
        List<NativeAd.Image> images = nativeContentAd.getImages();

        // An empty image list leaves the image view with whatever the ad_content layout gives it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Logo may possibly be null.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            // GONE collapses the logo's space, so the other views close up around it.
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    // AppInstall広告とコンテンツ広告のどちらかをランダムに選んでロードする
    private void refreshAd() {
                // A new Random and a new AdLoader.Builder are made on every call, so no loader
                // state carries over between refreshes.
                Random r = new Random();
        
                AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), _unit_id);

                // nextDouble is in [0, 1), so rounding yields only 0 or 1. For example, 0.37
                // rounds to 0 and requests an app-install ad, 0.62 rounds to 1 and requests a
                // content ad, and 0.5 itself goes to 1. Exactly one of the two branches below
                // registers a listener, giving each format about even odds.
                int random = (int) Math.round(r.nextDouble());

                if (random == 0) {
                    builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                            Log.i(_TAG, "refreshAd::onAppInstallAdLoaded");
                            FrameLayout frameLayout =
                                    base_view.findViewById(R.id.fl_adplaceholder);
                            NativeAppInstallAdView adView =
                                    (NativeAppInstallAdView) activity.getLayoutInflater()
                                            .inflate(R.layout.ad_app_install, null);
                            populateAppInstallAdView(appInstallAd, adView);
                            // Clearing first keeps at most one ad view in the placeholder, so a
                            // later result replaces an earlier one.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    });
                }

                if (random == 1) {
                    builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                        @Override
                        public void onContentAdLoaded(NativeContentAd contentAd) {
                            Log.i(_TAG, "refreshAd::onContentAdLoaded");
                            FrameLayout frameLayout =
                                    base_view.findViewById(R.id.fl_adplaceholder);
                            NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater()
                                            .inflate(R.layout.ad_content, null);
                            populateContentAdView(contentAd, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    });
                }

                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                builder.withNativeAdOptions(adOptions);

                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e(_TAG, "Failed to load native ad: "
                                + errorCode);
                    }
                }).build();

                adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * 広告に関するコールバック
     * @see com.google.android.gms.ads.AdListener
     */
    class RectAdListener extends AdListener {
        /**
         * Like the other callbacks in this class, this one calls super and then only logs the
         * event, tagged with the unit id.
         */
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Log.d(_TAG, "onAdClosed: [" + _unit_id + "]");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Log.d(_TAG, "onAdFailedToLoad: [" + _unit_id + "]");
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            Log.d(_TAG, "onAdLeftApplication: [" + _unit_id + "]");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.d(_TAG, "onAdOpened: [" + _unit_id + "]");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.d(_TAG, "onAdLoaded: [" + _unit_id + "]");
            if (mVideoController.hasVideoContent()) {
                Log.d(_TAG, "  Received an ad that contains a video asset.");
            } else {
                Log.d(_TAG, "  Received an ad that does not contain a video asset.");
            }
        }
    }

    /**
     * 広告に関するコールバック:動画広告
     * @see com.google.android.gms.ads.VideoController
     */
    class RectAdVideoListener extends VideoController.VideoLifecycleCallbacks {
        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
            // Logs only, using a fixed bracketed value rather than the unit id that RectAdListener
            // logs.
            Log.d(_TAG, "onVideoEnd: [2131296342]");
        }
    }
}
