// Stand-in for the VAMP SDK (not the real SDK): a rewarded video that loads on the main looper and plays in a plain Dialog.
package jp.supership.vamp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * load() answers on the main looper: NEED_CONNECTION when the device has no connected network,
 * NO_ADSTOCK when the placement id is null or empty, otherwise onReceive. show() without a loaded
 * ad reports NOT_LOADED_AD; a loaded ad older than AD_LIFETIME_MS reports onExpired instead of
 * playing. A played ad opens a Dialog; the video completes PLAY_TIME_MS after show() on the
 * SystemClock.uptimeMillis clock. Closing the Dialog before that reports USER_CANCEL through
 * onFailedToShow and then onClose; afterwards onComplete has been reported and closing reports
 * onClose.
 */
public class VAMP {
    public static final long PLAY_TIME_MS = 30 * 1000L;
    public static final long AD_LIFETIME_MS = 55 * 60 * 1000L;
    private static final String ADNW_NAME = "VAMPStandIn";
    private static final Set<String> EU_COUNTRIES = new HashSet<String>(Arrays.asList(
            "AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GR", "HR", "HU",
            "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK"));

    private static boolean testMode;
    private static boolean debugMode;
    private static int mediationTimeout;
    private static VAMPPrivacySettings.ConsentStatus userConsent;
    private static VAMPPrivacySettings.UnderAgeOfConsent underAgeOfConsent;
    private static boolean childDirected;

    private final Activity activity;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VAMPListener listener;
    private AdvancedListener advancedListener;
    private boolean loaded;
    private long loadedAt;

    private VAMP(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public static VAMP getVampInstance(Activity activity, String placementId) {
        return new VAMP(activity, placementId);
    }

    /**
     * testMode is stored but never read, so loads behave the same with it on or off, unlike the
     * VAMP SDK, where test mode serves test ads.
     */
    public static void setTestMode(boolean enable) {
        testMode = enable;
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void setMediationTimeout(int seconds) {
        mediationTimeout = seconds;
    }

    public static void setUserConsent(VAMPPrivacySettings.ConsentStatus status) {
        userConsent = status;
    }

    public static void setUnderAgeOfConsent(VAMPPrivacySettings.UnderAgeOfConsent value) {
        underAgeOfConsent = value;
    }

    public static void setChildDirected(boolean value) {
        childDirected = value;
    }

    /**
     * Answers on the main looper whether the default locale's country is an EU member.
     */
    public static void isEUAccess(Context context, final VAMPPrivacySettings.UserConsentListener listener) {
        final boolean isEU = EU_COUNTRIES.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequired(isEU);
            }
        });
    }

    public void setVAMPListener(VAMPListener listener) {
        this.listener = listener;
    }

    public void setAdvancedListener(AdvancedListener advancedListener) {
        this.advancedListener = advancedListener;
    }

    /**
     * No ad network is contacted: success depends only on network state and the placement id,
     * whereas the VAMP SDK requests a video from the ad networks it mediates.
     */
    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (advancedListener != null) {
                    advancedListener.onLoadStart(placementId, ADNW_NAME);
                }
                VAMPError error = null;
                if (!isConnected(activity)) {
                    error = VAMPError.NEED_CONNECTION;
                } else if (placementId == null || placementId.isEmpty()) {
                    error = VAMPError.NO_ADSTOCK;
                }
                loaded = error == null;
                if (loaded) {
                    loadedAt = SystemClock.uptimeMillis();
                }
                if (advancedListener != null) {
                    advancedListener.onLoadResult(placementId, loaded, ADNW_NAME, loaded ? null : error.name());
                }
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onReceive(placementId, ADNW_NAME);
                } else {
                    listener.onFailedToLoad(error, ADNW_NAME);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            if (listener != null) {
                listener.onFailedToShow(VAMPError.NOT_LOADED_AD, ADNW_NAME);
            }
            return;
        }
        loaded = false;
        final long startedAt = SystemClock.uptimeMillis();
        if (startedAt - loadedAt >= AD_LIFETIME_MS) {
            if (listener != null) {
                listener.onExpired(placementId);
            }
            return;
        }

        final boolean[] completed = new boolean[1];
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                if (!completed[0]) {
                    completed[0] = true;
                    if (listener != null) {
                        listener.onComplete(placementId, ADNW_NAME);
                    }
                }
            }
        };
        // No video plays in this Dialog, only a Close button, and completion is a PLAY_TIME_MS
        // timer (30000 ms), whereas the VAMP SDK reports onComplete once its video has played
        // through.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(close);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacks(complete);
                if (!completed[0]) {
                    if (SystemClock.uptimeMillis() - startedAt >= PLAY_TIME_MS) {
                        complete.run();
                    } else if (listener != null) {
                        listener.onFailedToShow(VAMPError.USER_CANCEL, ADNW_NAME);
                    }
                }
                if (listener != null) {
                    listener.onClose(placementId, ADNW_NAME);
                }
            }
        });
        dialog.show();
        handler.postDelayed(complete, PLAY_TIME_MS);
    }

    @SuppressWarnings("deprecation")
    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
