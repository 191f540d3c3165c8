/*
 * Static entry points that let native game code drive privacy consent and storage permission. Each
 * Java method forwards to the PrivacySettingsHelper singleton and returns its boolean. The two
 * native methods are where the helper reports asynchronous consent and dissent results.
 */
package jp.co.welrovan.privacysettings;

import android.util.Log;

/**
 * プライバシー設定 用Bridgeクラス。
 */
public class PrivacySettingsBridge {

	/** ログ出力時用の接頭辞文字列. */
	private static final String LOG_PREFIX = "[L.O.G.] PrivacySettingsBridge::";


	/**
	 * プライバシーポリシーの同意処理。
	 */
	public static boolean consentPrivacyPolicy() {
		Log.d(LOG_PREFIX + "consentPrivacyPolicy", "in");

		// Returns the helper's immediate value, which only means the work was queued; the outcome
		// arrives later through onConsentedPrivacyPolicy.
		boolean bRet = PrivacySettingsHelper.shared().consentPrivacyPolicy();

		Log.d(LOG_PREFIX + "consentPrivacyPolicy", "out");
		return bRet;
	}


	/**
	 * Implemented in native code; the helper invokes it from the UI thread after consent setup.
	 */
	public static native void onConsentedPrivacyPolicy(boolean bSuccess, int errorCode);


	/**
	 * プライバシーポリシーの破棄処理。
	 */
	public static boolean dissentPrivacyPolicy() {
		Log.d(LOG_PREFIX + "dissentPrivacyPolicy", "in");

		boolean bRet = PrivacySettingsHelper.shared().dissentPrivacyPolicy();

		Log.d(LOG_PREFIX + "dissentPrivacyPolicy", "out");
		return bRet;
	}


	public static native void onDissentedPrivacyPolicy(boolean bSuccess, int errorCode);


	/**
	 * 外部ストレージへのアクセス権限の許可処理。
	 */
	public static boolean consentExternalStorageAccess() {
		Log.d(LOG_PREFIX + "consentExternalStorageAccess", "in");

		boolean bRet = PrivacySettingsHelper.shared().consentExternalStorageAccess();

		Log.d(LOG_PREFIX + "consentExternalStorageAccess", "out");
		return bRet;
	}


	/**
	 * 外部ストレージへのアクセス権限の許可状態取得。
	 */
	public static boolean isAllowedExternalStorageAccess() {
		Log.d(LOG_PREFIX + "isAllowedExternalStorageAccess", "in");

		boolean bRet = PrivacySettingsHelper.shared().isAllowedExternalStorageAccess();

		Log.d(LOG_PREFIX + "isAllowedExternalStorageAccess", "out");
		return bRet;
	}
}
