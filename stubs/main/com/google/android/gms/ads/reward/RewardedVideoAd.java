// Stand-in for the Google Mobile Ads SDK (not the real SDK): a rewarded video that loads a local test ad and plays it in a plain Dialog for a fixed time.
package com.google.android.gms.ads.reward;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
    /**
     * Playing time of the test video, on the main looper's clock (SystemClock.uptimeMillis).
     */
    public static final long PLAYING_TIME_MILLIS = 30000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private String customData;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The custom data a server-side verification of the reward would carry; with no server here it
     * is only kept.
     */
    public void setCustomData(String customData) {
        this.customData = customData;
    }

    /**
     * Answers on the main looper: loaded for a non-empty unit id, a no-fill for an empty or null
     * one.
     */
    public void loadAd(final String adUnitId, AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = adUnitId != null && !adUnitId.isEmpty();
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Plays the loaded ad once, in a Dialog. Dismissed before PLAYING_TIME_MILLIS have passed it
     * reports only the close; after that, the reward and then the close. Without a loaded ad this
     * does nothing.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final long startedAt = SystemClock.uptimeMillis();
        TextView testAd = new TextView(context);
        testAd.setText("Test ad");
        Dialog dialog = new Dialog(context);
        dialog.setContentView(testAd);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener == null) {
                    return;
                }
                if (SystemClock.uptimeMillis() - startedAt >= PLAYING_TIME_MILLIS) {
                    listener.onRewarded(new RewardItem() {
                        @Override
                        public String getType() {
                            return "Test reward";
                        }

                        @Override
                        public int getAmount() {
                            return 1;
                        }
                    });
                }
                listener.onRewardedVideoAdClosed();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
        }
    }
}
