/*
 * Static entry point that starts tracking via the shared AdjustHelper; the native onInitialized
 * callback later reports the result.
 */
package jp.co.welrovan.tracking;

import android.util.Log;

public class AdjustBridge {

    private static final String LOG_PREFIX = "[wpropose] AdjustBridge::";

    public static boolean initialize(String token, int environment) {
        Log.d(LOG_PREFIX + "initialize", "in");
        boolean result = AdjustHelper.shared().initialize(token, environment);
        Log.d(LOG_PREFIX + "initialize", "out");
        return result;
    }

    public static native void onInitialized(boolean isSuccess, int errorNo);

}
