/*
 * Reads this app's version name and version code from the PackageManager through an Activity
 * stored by init, which must run before name() or code(). When the lookup fails, the error is
 * printed and the defaults are returned: an empty name or the code "0".
 */
package jp.co.welrovan.tools;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

/**
 * アプリバージョン情報を扱うクラス。
 */
public class ApplicationVersion {

	/** ログ出力時用の接頭辞文字列. */
	private static final String LOG_PREFIX = "[L.O.G.] ApplicationVersion::";

	/** Activity. */
	private static Activity activity_;

	/**
	 * 初期化.
	 * @param activity
	 */
	public static void init(Activity activity) {
		Log.d(LOG_PREFIX + "init", "in");

		// アプリバージョンを使用するクラスの初期化。
		activity_ = activity;

		Log.d(LOG_PREFIX + "init", "out");
	}

	/**
	 * アプリバージョン名の取得
	 */
	public static String name() {
		Log.d(LOG_PREFIX + "name", "in");


		String versionName = "";

		try {
			versionName = activity_.getPackageManager().getPackageInfo(activity_.getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			// 取得できない場合は初期値のままとする
			e.printStackTrace();
		}

		Log.d(LOG_PREFIX + "name", "out");
		return versionName;
	}

	/**
	 * アプリバージョン番号の取得
	 */
	public static String code() {
		Log.d(LOG_PREFIX + "code", "in");

		// Held as a long because getLongVersionCode on Android P and later can exceed the int
		// range. The result is returned as a decimal string, so a code of 42 becomes "42".
		long versionCode = 0;

		try {
			// Pie(28/Android P)以降のみlongVersionCodeを使う。
			PackageInfo packageInfo = activity_.getPackageManager().getPackageInfo(activity_.getPackageName(), 0);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				versionCode = packageInfo.getLongVersionCode();
			}
			else {
				// Older devices only expose the int versionCode field, which is widened to long
				// here.
				versionCode = packageInfo.versionCode;
			}

		} catch (PackageManager.NameNotFoundException e) {
			// 取得できない場合は初期値のままとする
			e.printStackTrace();
		}

		Log.d(LOG_PREFIX + "code", "out");
		return String.valueOf(versionCode);
	}
}
