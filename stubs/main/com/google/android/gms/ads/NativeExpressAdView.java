// Stand-in for the Google Mobile Ads SDK (not the real SDK): a native express view whose loads never fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Like the SDK, refuses a load before the size and unit id are set. No listener can be set on
     * this view, so every load answers a no-fill on the main looper, which only the log hears.
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("NativeExpressAdView", "onAdFailedToLoad: " + AdRequest.ERROR_CODE_NO_FILL);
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
}
