/*
 * Static helpers that check and request the external-storage write permission through one activity
 * stored by setContext. setContext must run before either call, because both use that activity
 * directly.
 */
package jp.co.welrovan.game;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 外部ストレージ書き込みの実行時パーミッション。setContext gives the activity that reads the
 * grant and asks for it.
 */
public class PermissionActivity {
    private static final String LOG_PREFIX = "[L.O.G.] PermissionActivity::";
    /**
     * Request code passed with the request, so the activity's permission-result callback can tell
     * this request apart from others.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 2001;
    private static Activity context_ = null;

    public static void setContext(Activity activity) {
        context_ = activity;
    }

    public static boolean getStoragePermission() {
        return context_.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showStoragePermissionDialog() {
        Log.d(LOG_PREFIX + "showStoragePermissionDialog", "in");
        context_.requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_STORAGE_PERMISSION);
        Log.d(LOG_PREFIX + "showStoragePermissionDialog", "out");
    }
}
