// Stand-in for the Google Mobile Ads SDK (not the real SDK): a native express view; callers set no unit id on it, so loads never fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeExpressAdView(Context context) {
        super(context);
    }

    /**
     * No unit id or listener can be set on this view, so every load answers a no-fill on the main
     * looper, which only the log hears.
     */
    public void loadAd(AdRequest request) {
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
