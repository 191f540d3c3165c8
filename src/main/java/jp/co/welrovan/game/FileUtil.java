/*
 * Static Android helpers for the game: the Pictures directory path, directory creation, gallery
 * scanning, a persistent user UUID, display and view sizes, the package name and clipboard
 * copying. Call setContext with an Activity before using any helper that reads mActivity.
 * updateGallery returns early if it is unset, but the UUID helpers, getPackageName and
 * copyToClipboard use it directly. createUUID, updateUUID and removeUUID share the
 * "user_info_pref" preferences file and its "appli_user_uuid" key.
 */
package jp.co.welrovan.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;

import java.io.File;
import java.lang.reflect.Method;
import java.util.UUID;

public class FileUtil {

	/**
	 * Activity used by the helpers that need a context. It is held statically until another
	 * setContext call replaces it.
	 */
	private static Activity mActivity;
	public static void setContext(Activity value)
	{
		mActivity = value;
	}

    @SuppressWarnings("deprecation")
	public static String getExternalStorageDirectory()
	{
    	return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

	}

	/**
	 * The boolean result of mkdirs is ignored, so a path that already exists and one that cannot
	 * be created both return without any sign.
	 */
	public static void mkdirs(String path)
	{
		File file = new File(path);
		file.mkdirs();
	}

	public static void updateGallery(final String path) {
		if (mActivity == null) {
			return;
		}
		// Context取得
		Context context = mActivity.getApplicationContext();

		// パス指定
		String[] strPath = { path };
		// The MIME type is always PNG, whatever the path's extension. The scan runs
		// asynchronously, and its listener only logs the scanned path and the resulting content
		// URI.
		String[] strMimeType = { "image/png" };
		// メディアスキャン
		MediaScannerConnection.scanFile(
				context,
				strPath,
				strMimeType,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						// 呼び出し確認
						Log.d("スキャンしたファイルのパス", "-> path=" + path);
						// 呼び出し確認
						Log.d("ContentProviderのURI", "-> uri=" + uri);
					}
				});
	}

	/**
	 * With is_new, returns a fresh random UUID. Otherwise returns the stored value, and treats an
	 * empty stored string as absent by generating a new one. Example: on a first run,
	 * createUUID(true, false) finds "", generates a UUID, stores it and returns it; later calls
	 * read back that same value.
	 */
	public static String createUUID(boolean isSave, boolean is_new)
	{
		String uuid ="";
		if (is_new)
		{
			uuid = UUID.randomUUID().toString();
		}
		else
		{
			SharedPreferences preferences;
			preferences = mActivity.getSharedPreferences("user_info_pref", Context.MODE_PRIVATE);
			uuid = preferences.getString("appli_user_uuid", "");
			if (uuid.isEmpty())
			{
				uuid = UUID.randomUUID().toString();
			}
		}


		// commit writes synchronously, so the value is persisted before the method returns.
		if (isSave)
		{
			//SharedPreferencesで端末に保存する
			SharedPreferences preferences;
			Editor editor;
			preferences = mActivity.getSharedPreferences("user_info_pref", Context.MODE_PRIVATE);
			editor = preferences.edit();
			editor.putString("appli_user_uuid", uuid);
			editor.commit();
		}
		return uuid;
	}


	/**
	 * Overwrites the stored value unconditionally; an empty string here makes createUUID generate
	 * a new one next time.
	 */
	public static void updateUUID(String uuid) {
		// nativeのデータを更新
		SharedPreferences preferences;
		Editor editor;
		preferences = mActivity.getSharedPreferences("user_info_pref", Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putString("appli_user_uuid", uuid);
		editor.commit();
	}

	/**
	 * Clears the value by storing an empty string rather than removing the key, which createUUID
	 * treats as absent. The write is skipped when the value is already empty.
	 */
	public static void removeUUID() {
		SharedPreferences preferences;
		Editor editor;
		preferences = mActivity.getSharedPreferences("user_info_pref", Context.MODE_PRIVATE);
		String uuid = preferences.getString("appli_user_uuid", "");
		if (!uuid.isEmpty()) {
			editor = preferences.edit();
			editor.putString("appli_user_uuid", "");
			editor.commit();
		}
	}



	/**
	 * Returns the area available to the app, which can exclude system decorations, unlike
	 * getRealSize. The parameter shadows the static field.
	 */
	@SuppressWarnings("deprecation")
	public static Point getDisplaySize(Activity mActivity) {
		Display disp = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();

		disp.getSize(size);

		return size;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static Point getRealSize(Activity mActivity) {
		Display disp = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point(0, 0);

		// API 17 and up uses getRealSize. API 13 to 16 calls getRawWidth and getRawHeight by
		// reflection. Below 13, or if reflection throws, the point stays at (0, 0).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

			// 4.2以上

			disp.getRealSize(size);

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

			// API LEVEL 13以上はリフレクションで取得

			try {

				Method mGetRawW = Display.class.getMethod("getRawWidth");

				Method mGetRawH = Display.class.getMethod("getRawHeight");

				size.set(
						(Integer) mGetRawW.invoke(disp), 
						(Integer) mGetRawH.invoke(disp));

			} catch (Exception e) {

				e.printStackTrace();

			}

		}
		return size;
	}

	public static Point getViewSize(View view)
	{
		Point size = new Point(0, 0);
		// Before the view has been laid out, its width and height are zero, so the result is (0,
		// 0).
		size.set(view.getWidth(), view.getHeight());
		return size;
	}


	/**
	 * アプリのパッケージ名を取得
	 * @return パッケージ名
	 */
	public static String getPackageName() {
		return mActivity.getPackageName();
	}

	public static void copyToClipboard(final String copy_text) {
		// Work is posted to the UI thread, so the clipboard changes some time after this call
		// returns.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        ClipboardManager clipboardManager = (ClipboardManager) mActivity
		                .getSystemService(Context.CLIPBOARD_SERVICE);
		        // API 11 and up sets a plain-text ClipData with the label "LABEL"; older versions
		        // fall back to setText.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		            ClipData clipData = ClipData.newPlainText("LABEL", copy_text);
		            clipboardManager.setPrimaryClip(clipData);
		        } else {
		            clipboardManager.setText(copy_text);
		        }
			}
		});
    }

}
