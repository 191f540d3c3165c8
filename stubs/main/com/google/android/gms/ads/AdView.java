// Stand-in for the Google Mobile Ads SDK (not the real SDK): a banner view that fills with a local test ad, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Answers on the main looper: a test ad of the set size for a non-empty unit id, a no-fill for
     * an empty or null one.
     */
    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                    return;
                }
                float density = getResources().getDisplayMetrics().density;
                TextView testAd = new TextView(getContext());
                testAd.setText("Test ad");
                testAd.setBackground(new ColorDrawable(Color.LTGRAY));
                removeAllViews();
                addView(testAd, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density)));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * The stand-in runs no refresh or video, so there is nothing to pause or resume.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * Drops the shown ad and the listener, so nothing is reported after this.
     */
    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
