/*
 * Keeps one shared instance holding an Activity and uses it to open this app's system notification
 * settings page. setActivity must run before openSystemNotificationSetting. reset drops the
 * instance, so the next shared() call starts with no Activity. On Android O and later the intent
 * targets the notification channel reported by NotificationHelper; earlier versions open the
 * app-level notification page.
 */
package jp.co.welrovan.systemsettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import jp.co.welrovan.notification.NotificationHelper;

/**
 * システム設定を制御するヘルパークラス。
 */
public class SystemSettingsHelper {
	/** ログ出力時用の接頭辞文字列. */
	private static final String LOG_PREFIX = "[L.O.G.] SystemSettingsHelper::";

	/** シングルトンインスタンス. */
	private static SystemSettingsHelper systemSettingsHelper_;

	/** Activity. */
	private Activity activity_;

	/**
	 * インスタンス取得.
	 * @return 取得したインスタンス.
	 */
	public static SystemSettingsHelper shared() {
		if(null == systemSettingsHelper_) {
			Log.d(LOG_PREFIX + "shared", "in");

			systemSettingsHelper_ = new SystemSettingsHelper();
			Log.d(LOG_PREFIX + "shared", "create instane.");

			Log.d(LOG_PREFIX + "shared", "out");
		}
		return systemSettingsHelper_;
	}

	/**
	 * リセット.
	 */
	public static void reset() {
		Log.d(LOG_PREFIX + "reset", "in");

		systemSettingsHelper_ = null;

		Log.d(LOG_PREFIX + "reset", "out");
	}

	/**
	 * コンストラクタ.
	 */
	private SystemSettingsHelper () {
		Log.d(LOG_PREFIX + "SystemSettingsHelper", "in");

		activity_ = null;

		Log.d(LOG_PREFIX + "SystemSettingsHelper", "out");
	}

	/**
	 * 初期化.
	 * @param activity Activity.
	 */
	public void setActivity (Activity activity) {
		Log.d(LOG_PREFIX + "setActivity", "in");

		activity_ = activity;

		Log.d(LOG_PREFIX + "setActivity", "out");
	}


	/**
	 * システム設定(通知設定)を開く処理。
	 */
	public boolean openSystemNotificationSetting() {
		Log.d(LOG_PREFIX + "openSystemNotificationSetting", "in");

		boolean bRet = true;

		try {
			// システム通知関連設定画面に遷移
			Intent intent = new Intent();
			// Android O introduced notification channels, so there the channel-specific screen is
			// opened with CHANNEL_ID and APP_PACKAGE extras. The else branch passes the app uid
			// and package under the older extra keys.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				// Android8以降用処理
				intent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
				intent.putExtra("android.provider.extra.CHANNEL_ID", NotificationHelper.shared().channelId());
				intent.putExtra("android.provider.extra.APP_PACKAGE", activity_.getPackageName());

			} else {

				// AndroidOreo未満用処理
				intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
				intent.putExtra("app_uid", activity_.getApplicationInfo().uid);
				intent.putExtra("app_package", activity_.getPackageName());
			}
			activity_.startActivity(intent);

		} catch (Exception e) {
			Log.e(LOG_PREFIX + "openSystemNotificationSetting", "failed to openSystemNotificationSetting().");
			// Any Exception, including a missing settings activity or a null activity_, ends here
			// and yields false.
			bRet = false;
		}

		Log.d(LOG_PREFIX + "openSystemNotificationSetting", "out");
		return bRet;
	}
}
