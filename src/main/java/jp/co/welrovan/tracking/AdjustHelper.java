/*
 * Holds a lazily created single helper that sets up the Adjust SDK once and forwards resume and
 * pause to it. setActivity must be called before initialize, because setup is posted to that
 * activity's UI thread. initialize returns at once; the SDK is configured, started and resumed
 * later on the UI thread, which then marks the helper initialized and calls the native
 * AdjustBridge.onInitialized callback. resume and pause do nothing until that has happened, and
 * reset drops the instance so the next shared call builds a fresh one.
 */
package jp.co.welrovan.tracking;

import android.app.Activity;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import jp.co.welrovan.game.MainApplication;

public class AdjustHelper {

    private static final String LOG_PREFIX = "[log] AdjustHelper::";

    private static AdjustHelper adjustHelper_;

    public static AdjustHelper shared() {
        if (adjustHelper_ == null) {
            Log.d(LOG_PREFIX + "shared", "in");
            adjustHelper_ = new AdjustHelper();
            Log.d(LOG_PREFIX + "shared", "create instane.");
            Log.d(LOG_PREFIX + "shared", "out");
        }
        return adjustHelper_;
    }

    public static void reset() {
        Log.d(LOG_PREFIX + "reset", "in");
        adjustHelper_ = null;
        Log.d(LOG_PREFIX + "reset", "out");
    }

    private Activity activity_ = null;
    /**
     * Set to true only inside the posted UI-thread task, after the SDK has been started.
     */
    private boolean isInitialized_ = false;

    private AdjustHelper() {
        Log.d(LOG_PREFIX + "AdjustHelper", "in");
        activity_ = null;
        isInitialized_ = false;
        Log.d(LOG_PREFIX + "AdjustHelper", "out");
    }

    public void setActivity(Activity activity) {
        Log.d(LOG_PREFIX + "setActivity", "in");
        activity_ = activity;
        Log.d(LOG_PREFIX + "setActivity", "out");
    }

    public boolean initialize(final String token, final int environment) {
        Log.d(LOG_PREFIX + "initialize", "in");
        boolean result = true;

        if (isInitialized_ == false) {
            activity_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOG_PREFIX + "initialize(UiThread)", "in");
                    Log.d(LOG_PREFIX + "initialize(UiThread)", "token: " + token + ", env: " + environment);

                    // Only 1 selects production; any other value, such as 0 or 2, selects sandbox.
                    String environmentString = environment == 1 ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX;
                    AdjustConfig config = new AdjustConfig(MainApplication.getInstance(), token, environmentString);
                    config.setLogLevel(LogLevel.VERBOSE);

                    Adjust.onCreate(config);
                    // Starts the session immediately instead of waiting for the next lifecycle
                    // resume call.
                    Adjust.onResume();

                    isInitialized_ = true;
                    AdjustBridge.onInitialized(true, 0);

                    Log.d(LOG_PREFIX + "initialize(UiThread)", "out");
                }
            });
            // True means the setup was queued, not that it has finished; the outcome arrives via
            // onInitialized.
            result = true;
        }
        else {
            Log.e(LOG_PREFIX + "initialize", "already initialized.");
            result = false;
        }

        Log.d(LOG_PREFIX + "initialize", "out");
        return result;
    }

    public void resume() {
        Log.d(LOG_PREFIX + "resume", "in");

        if (isInitialized_) {
            Adjust.onResume();
        }

        Log.d(LOG_PREFIX + "resume", "out");
    }

    public void pause() {
        Log.d(LOG_PREFIX + "pause", "in");

        if (isInitialized_) {
            Adjust.onPause();
        }

        Log.d(LOG_PREFIX + "pause", "out");
    }
}
