/*
 * Keeps one shared instance holding the game Activity and runs privacy-consent steps against it.
 * setActivity must supply an Activity first, and a fresh instance after reset starts with none.
 * Consent and dissent post their work to the UI thread and return true at once, while the real
 * result goes to PrivacySettingsBridge's native callbacks. The storage methods call
 * PermissionActivity synchronously and turn any Throwable into false.
 */
package jp.co.welrovan.privacysettings;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

import jp.co.welrovan.ad.AdGenerationHelper;
import jp.co.welrovan.game.PermissionActivity;
import jp.co.welrovan.notification.NotificationHelper;

/**
 * プライバシー設定を制御するヘルパークラス。
 */
public class PrivacySettingsHelper {
	/** ログ出力時用の接頭辞文字列. */
	private static final String LOG_PREFIX = "[L.O.G.] PrivacySettingsHelper::";

	/** シングルトンインスタンス. */
	private static PrivacySettingsHelper privacySettingsHelper_;

	/** Activity. */
	private Activity activity_;

	/**
	 * インスタンス取得.
	 * @return 取得したインスタンス.
	 */
	public static PrivacySettingsHelper shared() {
		// Lazily creates the instance on first use; after reset() the next call builds a new one
		// whose activity_ is null until setActivity runs again.
		if(null == privacySettingsHelper_) {
			Log.d(LOG_PREFIX + "shared", "in");

			privacySettingsHelper_ = new PrivacySettingsHelper();
			Log.d(LOG_PREFIX + "shared", "create instane.");

			Log.d(LOG_PREFIX + "shared", "out");
		}
		return privacySettingsHelper_;
	}

	/**
	 * リセット.
	 */
	public static void reset() {
		Log.d(LOG_PREFIX + "reset", "in");

		privacySettingsHelper_ = null;

		Log.d(LOG_PREFIX + "reset", "out");
	}

	/**
	 * コンストラクタ.
	 */
	private PrivacySettingsHelper () {
		Log.d(LOG_PREFIX + "PrivacySettingsHelper", "in");

		activity_ = null;

		Log.d(LOG_PREFIX + "PrivacySettingsHelper", "out");
	}

	/**
	 * 初期化.
	 * @param activity Activity.
	 */
	public void setActivity (Activity activity) {
		Log.d(LOG_PREFIX + "setActivity", "in");

		// Must be set before consentPrivacyPolicy, dissentPrivacyPolicy,
		// consentExternalStorageAccess or isAllowedExternalStorageAccess, which all use activity_.
		activity_ = activity;

		Log.d(LOG_PREFIX + "setActivity", "out");
	}


	/**
	 * プライバシーポリシーの同意処理。
	 * ※処理を非同期で行うので、結果は
	 * void onConsentedPrivacyPolicy(boolean bSuccess, int errorCode)のコールバックで返す。
	 */
	public boolean consentPrivacyPolicy() {
		Log.d(LOG_PREFIX + "consentPrivacyPolicy", "in");

		// ユーザーからプライバシーポリシーに同意された時に処理
		activity_.runOnUiThread(
				new Runnable() {
					// Runs on the UI thread in a fixed order: local notifications, the mobile ads
					// SDK, Crashlytics through Fabric, then ad-generation consent. Native code is
					// told of success only after all of these return. An exception thrown here is
					// not caught, so in that case the callback is not sent.
					public void run() {
						Log.d(LOG_PREFIX + "consentPrivacyPolicy(UiThread)", "in");

						// ローカル通知ヘルパーの初期化
						NotificationHelper.shared().initialize(activity_);

						// 広告ライブラリを初期化。
						MobileAds.initialize(activity_, "ca-app-pub-0000000000000000~0000000000");

						// Crashlyticsの初期化
						Fabric.with(activity_, new Crashlytics());

						// 広告取得の認諾処理
						AdGenerationHelper.consentPrivacyPolicy();

						// ネイティブ側にコールバック
						PrivacySettingsBridge.onConsentedPrivacyPolicy(true, 0);
						Log.d(LOG_PREFIX + "consentPrivacyPolicy(UiThread)", "out");
					}
				}
		);
		// bool値は常にtrue。実際の結果はコールバックで返す。

		Log.d(LOG_PREFIX + "consentPrivacyPolicy", "out");
		return true;
	}

	/**
	 * プライバシーポリシーの破棄処理。
	 * ※処理を非同期で行うので、結果は
	 * void onDissentedPrivacyPolicy(boolean bSuccess, int errorCode)のコールバックで返す。
	 */
	public boolean dissentPrivacyPolicy() {
		Log.d(LOG_PREFIX + "dissentPrivacyPolicy", "in");

		// ユーザーがプライバシーポリシーを破棄した時に処理
		activity_.runOnUiThread(
				new Runnable() {
					public void run() {
						Log.d(LOG_PREFIX + "dissentPrivacyPolicy(UiThread)", "in");

						// 広告取得の破棄処理
						AdGenerationHelper.dissentPrivacyPolicy();

						// ネイティブ側にコールバック
						PrivacySettingsBridge.onDissentedPrivacyPolicy(true, 0);
						Log.d(LOG_PREFIX + "dissentPrivacyPolicy(UiThread)", "out");
					}
				}
		);
		// bool値は常にtrue。実際の結果はコールバックで返す。

		Log.d(LOG_PREFIX + "dissentPrivacyPolicy", "out");
		return true;
	}


	/**
	 * 外部ストレージへのアクセス権限の許可処理。
	 * ※true/falseのみ返す。
	 */
	public boolean consentExternalStorageAccess() {
		Log.d(LOG_PREFIX + "consentExternalStorageAccess", "in");

		// This value stays true both when the permission is already held and when the dialog was
		// shown. It reports only whether the calls threw, not whether the user granted access.
		boolean bRet = true;

		try {
			// ストレージのパーミッションが無ければ許可ダイアログを表示する
			PermissionActivity.setContext(activity_);
			// The dialog appears only when the permission is missing, so repeated calls while it
			// is granted have no visible effect.
			if(!PermissionActivity.getStoragePermission()) {
				PermissionActivity.showStoragePermissionDialog();
			}

		} catch (Throwable t) {
			Log.e(LOG_PREFIX + "consentExternalStorageAccess", "failed to permission setting.");
			bRet = false;
		}

		Log.d(LOG_PREFIX + "consentExternalStorageAccess", "out");
		return bRet;
	}


	/**
	 * 外部ストレージへのアクセス権限の許可状態取得。
	 */
	public boolean isAllowedExternalStorageAccess() {
		Log.d(LOG_PREFIX + "isAllowedExternalStorageAccess", "in");

		// The default of true covers devices below Android M, where storage access needs no
		// runtime grant and PermissionActivity is never consulted.
		boolean bRet = true;

		try {
			// M未満は追加パーミッションの取得が不要。
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// ストレージアクセスの関数を使う
				PermissionActivity.setContext(activity_);
				bRet = PermissionActivity.getStoragePermission();
			}

		} catch (Throwable t) {
			Log.e(LOG_PREFIX + "isAllowedExternalStorageAccess", "failed to get permission setting.");
			bRet = false;
		}

		Log.d(LOG_PREFIX + "isAllowedExternalStorageAccess", "out");
		return bRet;
	}
}
