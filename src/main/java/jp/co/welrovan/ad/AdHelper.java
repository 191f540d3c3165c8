/*
 * Coordinates AdGenerationHelper and AdmobHelper from one static place: it hands both of them the
 * activity, obtains both in initializeSDK and relays Activity lifecycle events to each. A static
 * initialized_ flag gates reset and every lifecycle hook, so onStart through onDestroy do nothing
 * until initializeSDK has run. Each hook calls AdGenerationHelper before AdmobHelper.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.util.Log;

public class AdHelper {
    private static final String LOG_PREFIX = "[L.O.G.] AdHelper::";
    /**
     * Both fields are static, so all callers share one activity and one flag. setActivity is the
     * only place that writes activity_.
     */
    private static Activity activity_ = null;
    private static boolean initialized_ = false;

    public static void reset() {
        Log.d(LOG_PREFIX + "reset", "in");

        if (initialized_) {
            AdGenerationHelper.reset();
            AdmobHelper.reset();
        }
        initialized_ = false;

        Log.d(LOG_PREFIX + "reset", "out");
    }

    /**
     * Forwards whatever the value of initialized_, so the activity can be set before initializeSDK
     * runs.
     */
    public static void setActivity(Activity activity) {
        Log.d(LOG_PREFIX + "setActivity", "in");
        activity_ = activity;
        AdGenerationHelper.setActivity(activity_);
        AdmobHelper.setActivity(activity_);
        Log.d(LOG_PREFIX + "setActivity", "out");
    }

    public static boolean initializeSDK()
    {
        Log.d(LOG_PREFIX + "initializeSDK", "in");

        AdGenerationHelper.shared();
        AdmobHelper.shared();
        initialized_ = true;

        Log.d(LOG_PREFIX + "initializeSDK", "out");
        // Always returns true, because the flag was set just above.
        return initialized_;
    }

    public static void onStart()
    {
        Log.d(LOG_PREFIX + "onStart", "in");

        if (initialized_) {
            AdGenerationHelper.shared().start();
            AdmobHelper.shared().start();
        }

        Log.d(LOG_PREFIX + "onStart", "out");
    }

    public static void onResume()
    {
        Log.d(LOG_PREFIX + "onResume", "in");

        if (initialized_) {
            AdGenerationHelper.shared().resume();
            AdmobHelper.shared().resume();
        }

        Log.d(LOG_PREFIX + "onResume", "out");
    }

    public static void onPause()
    {
        Log.d(LOG_PREFIX + "onPause", "in");

        if (initialized_) {
            AdGenerationHelper.shared().pause();
            AdmobHelper.shared().pause();
        }

        Log.d(LOG_PREFIX + "onPause", "out");
    }

    public static void onStop()
    {
        Log.d(LOG_PREFIX + "onStop", "in");

        if (initialized_) {
            AdGenerationHelper.shared().stop();
            AdmobHelper.shared().stop();
        }

        Log.d(LOG_PREFIX + "onStop", "out");
    }

    public static void onDestroy()
    {
        Log.d(LOG_PREFIX + "onDestroy", "in");

        // Each helper is destroyed and then reset, but initialized_ stays true. Later onStart or
        // onResume calls therefore still reach both helpers through shared().
        if (initialized_) {
            AdGenerationHelper.shared().destroy();
            AdGenerationHelper.shared();
            AdGenerationHelper.reset();
            AdmobHelper.shared().destroy();
            AdmobHelper.shared();
            AdmobHelper.reset();
        }

        Log.d(LOG_PREFIX + "onDestroy", "out");
    }
}
