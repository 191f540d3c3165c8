/*
 * Logs, at activity start, whether the app's installed application info marks it debuggable,
 * between entry and exit logs.
 */
package jp.co.welrovan.game;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * ログユーティリティ。Logs whether this build is debuggable when the activity starts.
 */
public class DebugUtil {
    private static final String LOG_PREFIX = "[L.O.G.] DebugUtil::";

    public static void init(Activity activity) {
        Log.d(LOG_PREFIX + "init", "in");
        // Masking isolates the one flag bit; any nonzero result means debuggable.
        boolean debuggable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Log.i(LOG_PREFIX + "init", "debuggable=" + debuggable);
        Log.d(LOG_PREFIX + "init", "out");
    }
}
