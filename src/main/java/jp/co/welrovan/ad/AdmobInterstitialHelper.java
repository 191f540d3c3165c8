package jp.co.welrovan.ad;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one Admob interstitial loaded. A closed ad loads the next one; a failed load is only
 * logged, with no retry. All calls but isReadyAdmobInterstatial run on the UI thread.
 */
public class AdmobInterstitialHelper {
    /**
     * Log Tag.
     */
    private static final String _TAG = "AdmobInterstitialHelper";

    /**
     * Activity
     */
    private Activity activity;

    /**
     * Unit ID
     */
    private String _unit_id;

    private InterstitialAd mInterstitialAd = null;

    /**
     * Set by the listener on the UI thread and read from any thread, so callers off the UI thread
     * need not touch the ad itself.
     */
    private volatile boolean mReady = false;

    /**
     * コンストラクタ
     * @param obj Activity
     */
    public AdmobInterstitialHelper(Activity obj) {
        activity = obj;
    }

    /**
     * 初期化とロード
     * @param unitId String
     */
    public void initAdmobInterstatial(String unitId) {
        _unit_id = unitId;
        Log.i(_TAG, "_unit_id >>> " + _unit_id);

        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(_unit_id);
        mInterstitialAd.setAdListener(new InterstitialAdListener());
        load();
    }

    /**
     * 表示可能かどうか
     */
    public boolean isReadyAdmobInterstatial() {
        return mReady;
    }

    /**
     * 強制的に再ロード
     */
    public void forceReloadAdmobInterstatial() {
        if (mInterstitialAd != null) {
            load();
        }
    }

    /**
     * 広告の表示. Without a loaded ad this does nothing.
     */
    public void showAdmobInterstatial() {
        Log.d(_TAG, "show");
        if (mInterstitialAd != null && mReady) {
            mReady = false;
            mInterstitialAd.show();
        }
    }

    private void load() {
        mReady = false;
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * 広告に関するコールバック
     * @see com.google.android.gms.ads.AdListener
     */
    class InterstitialAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.d(_TAG, "onAdLoaded: [" + _unit_id + "]");
            mReady = true;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Log.d(_TAG, "onAdFailedToLoad: [" + _unit_id + "] " + errorCode);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Log.d(_TAG, "onAdClosed: [" + _unit_id + "]");
            // 次の広告をロード
            load();
        }
    }
}
