/*
 * Static entry point that asks the SystemSettingsHelper singleton to open the notification
 * settings screen and returns whether starting it succeeded.
 */
package jp.co.welrovan.systemsettings;

import android.util.Log;

/**
 * システム設定 用Bridgeクラス。
 */
public class SystemSettingsBridge {

	/** ログ出力時用の接頭辞文字列. */
	private static final String LOG_PREFIX = "[L.O.G.] SystemSettingsBridge::";


	/**
	 * システム設定(通知設定)を開く処理。
	 */
	public static boolean openSystemNotificationSetting() {
		Log.d(LOG_PREFIX + "openSystemNotificationSetting", "in");

		boolean bRet = SystemSettingsHelper.shared().openSystemNotificationSetting();

		Log.d(LOG_PREFIX + "openSystemNotificationSetting", "out");
		return bRet;
	}
}
