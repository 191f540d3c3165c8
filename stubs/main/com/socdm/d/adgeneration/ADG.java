// Stand-in for the Ad Generation (ADG) SDK (not the real SDK): a banner view that answers a load on the main looper.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * start() asks for an ad; the answer is posted to the main looper: NEED_CONNECTION when the device
 * has no connected network, NO_AD when the location id is null or empty, otherwise onReceiveAd().
 * pause() and stop() drop an answer that has not been delivered yet.
 */
public class ADG extends FrameLayout {
    public enum AdFrameSize {
        SP(320, 50),
        LARGE(320, 100),
        RECT(300, 250),
        TABLET(728, 90),
        FREE(0, 0);

        private int width;
        private int height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public AdFrameSize setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    private String locationId;
    private AdFrameSize adFrameSize = AdFrameSize.SP;
    private double adScale = 1.0;
    private boolean enableTestMode;
    private boolean preLoad;
    private boolean reloadWithVisibilityChanged = true;
    private boolean fillerRetry;
    private ADGListener listener;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize adFrameSize) {
        this.adFrameSize = adFrameSize;
    }

    public void setAdScale(double adScale) {
        this.adScale = adScale;
    }

    public void setEnableTestMode(boolean enableTestMode) {
        this.enableTestMode = enableTestMode;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public void setReloadWithVisibilityChanged(boolean reloadWithVisibilityChanged) {
        this.reloadWithVisibilityChanged = reloadWithVisibilityChanged;
    }

    public void setFillerRetry(boolean fillerRetry) {
        this.fillerRetry = fillerRetry;
    }

    public void setAdBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(answer);
        handler.post(answer);
    }

    public void pause() {
        handler.removeCallbacks(answer);
    }

    public void stop() {
        handler.removeCallbacks(answer);
    }

    /**
     * Shows a native ad view the app built from an onReceiveAd(Object) result in place of the
     * current content.
     */
    public void addMediationNativeAdView(View view) {
        removeAllViews();
        addView(view);
    }

    private void deliver() {
        if (listener == null) {
            return;
        }
        if (!isConnected(getContext())) {
            listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NEED_CONNECTION);
        } else if (locationId == null || locationId.isEmpty()) {
            listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
        } else {
            listener.onReceiveAd();
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
