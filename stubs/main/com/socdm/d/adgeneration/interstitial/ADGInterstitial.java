// Stand-in for the Ad Generation (ADG) SDK (not the real SDK): an interstitial shown as a plain Dialog.
package com.socdm.d.adgeneration.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.socdm.d.adgeneration.ADGConsts;

/**
 * preload() answers on the main looper: NEED_CONNECTION when the device has no connected network,
 * NO_AD when the location id is null or empty, otherwise onReceiveAd(). show() returns false
 * without a loaded ad; otherwise it uses the ad up and opens a Dialog, and the Dialog's dismissal
 * (its close button, back, or dismiss()) reports onCloseInterstitial().
 */
public class ADGInterstitial {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String locationId;
    private boolean enableTestMode;
    private int span;
    private boolean fullScreen;
    private int backgroundType;
    private int closeButtonType;
    private ADGInterstitialListener listener;
    private boolean loaded;
    private Dialog dialog;

    public ADGInterstitial(Context context) {
        this.context = context;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setEnableTestMode(boolean enableTestMode) {
        this.enableTestMode = enableTestMode;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setCloseButtonType(int closeButtonType) {
        this.closeButtonType = closeButtonType;
    }

    public void setAdListener(ADGInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * No ad is requested here: the answer rests only on network state and the location id, whereas
     * the Ad Generation SDK fetches the ad from its ad server.
     */
    public void preload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!isConnected(context)) {
                    loaded = false;
                    listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NEED_CONNECTION);
                } else if (locationId == null || locationId.isEmpty()) {
                    loaded = false;
                    listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
                } else {
                    loaded = true;
                    listener.onReceiveAd();
                }
            }
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // The Dialog holds a bare Close button instead of ad content, and the span, background
        // type and close button type set earlier are never read in this stub.
        final Dialog shown = fullScreen ? new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen) : new Dialog(context);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.dismiss();
            }
        });
        shown.setContentView(close);
        shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog == shown) {
                    dialog = null;
                }
                if (listener != null) {
                    listener.onCloseInterstitial();
                }
            }
        });
        dialog = shown;
        shown.show();
        return true;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
