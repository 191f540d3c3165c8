package jp.co.welrovan.tools;

import android.app.Activity;

/**
 * UserDefault拡張。
 */
public class UserDefaultEx {

	/** JavaActivity. */
	private static Activity activity_;

	/** Cocos使用のPreferencesファイル名。 */
	private static final String preferencesName_ = "Cocos2dxPrefsFile";

	/**
	 * 初期化.
	 * @param activity
	 */
	public static void init(Activity activity) {
		// Must be called before any isInteger, isBoolean or isString check.
		activity_ = activity;
	}

	/**
	 * IntegerKey存在チェック。
	 * @param key 存在チェックをするキー値。
	 * @return true = Integer型, false = それ以外 or 設定なし。
	 */
	public static boolean isInteger(String key) {
		// Reads the preferences file Cocos uses, so values written by the engine's UserDefault are
		// visible. A missing key gives null, which fails instanceof, so the result is false.
		return activity_.getSharedPreferences(preferencesName_, android.content.Context.MODE_PRIVATE).getAll().get(key) instanceof Integer;
	}

	/**
	 * BooleanKey存在チェック。
	 * @param key 存在チェックをするキー値。
	 * @return true = Boolean型, false = それ以外 or 設定なし。
	 */
	public static boolean isBoolean(String key) {
		return activity_.getSharedPreferences(preferencesName_, android.content.Context.MODE_PRIVATE).getAll().get(key) instanceof Boolean;
	}

	/**
	 * StringKey存在チェック。
	 * @param key 存在チェックをするキー値。
	 * @return true = String型, false = それ以外 or 設定なし。
	 */
	public static boolean isString(String key) {
		return activity_.getSharedPreferences(preferencesName_, android.content.Context.MODE_PRIVATE).getAll().get(key) instanceof String;
	}
}
