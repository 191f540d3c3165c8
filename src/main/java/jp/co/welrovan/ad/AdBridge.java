/*
 * A static entry point that forwards SDK setup to AdHelper.initializeSDK, logging on entry and
 * exit and returning its result unchanged.
 */
package jp.co.welrovan.ad;

import android.util.Log;

public class AdBridge {
    private static final String LOG_PREFIX = "[L.O.G.] AdBridge::";

    public static boolean initializeSDK() {
        Log.d(LOG_PREFIX + "initializeSDK", "in");
        boolean result = AdHelper.initializeSDK();
        Log.d(LOG_PREFIX + "initializeSDK", "out");
        return result;
    }
}
