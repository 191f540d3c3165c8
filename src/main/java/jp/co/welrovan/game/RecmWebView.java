/*
 * Overlays a full-screen WebView on an Activity and shows a spinner dialog while pages load.
 * loadurl inflates the layout into a shared root FrameLayout, mutes BGM and installs a
 * WebViewClient. Page start calls showProgress; page finish and error callbacks call
 * dismissProgress. Closing through the button or goBack destroys the WebView, empties the root and
 * turns BGM back on. All state is static: is_show marks the overlay as open, and is_show_req marks
 * a spinner request still in force, during which goBack returns false without acting.
 */
package jp.co.welrovan.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import jp.co.welrovan.otome.games.log.R;

public class RecmWebView {

	/**
	 * One spinner dialog shared by every call; it is rebuilt when a different Activity asks for
	 * it.
	 */
	private static  ProgressDialog _progress;

	/**
	 * Container added to the Activity's content; every overlay layout is placed inside it.
	 */
	static FrameLayout mRootView = null;

	public static boolean is_show = false;
	/**
	 * Set by showProgress and by goBack's history step, cleared by dismissProgress.
	 */
	private static boolean is_show_req = false;
	public static void showProgress(Activity activity, String title, String message){


		is_show_req = true;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// If dismissProgress ran after this runnable was posted but before it ran, the
				// request is dropped, so a page that already finished gets no stale spinner.
				if (!is_show_req) {
					return;
				}

				// Created for the calling activity, and reused while that activity stays the same.
				if (_progress == null || _progress.getOwnerActivity() != activity) {
					_progress = new ProgressDialog(activity);
					_progress.setOwnerActivity(activity);
					_progress.setCancelable(false);// 戻るキーで制御をNG
					_progress.setIndeterminate(true);
					_progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				}

				// Title and message are applied only when the dialog is not yet showing; a call
				// while it is visible keeps the old text.
				if (!_progress.isShowing())
				{
					_progress.setTitle(title);
					_progress.setMessage(message);
					_progress.show();
				}
			}
		});

	}

	/**
	 * Runs on the caller's thread without posting. The dialog is cancelled but the field is kept
	 * for reuse.
	 */
	public static void dismissProgress(){
		is_show_req = false;
		if (_progress != null && _progress.isShowing())_progress.cancel();
	}

	/**
	 * Handles the back key. It returns false while a spinner request is pending or when no overlay
	 * is open. Otherwise it consumes the key: it steps back in WebView history when it can,
	 * marking a load as pending, or else closes the overlay the same way the close button does.
	 */
	static public boolean goBack()
	{
		Log.i("RecmWebView", "goBack() is_show = " + is_show + " is_show_req=" + is_show_req);

		if (is_show_req) return false;

		// mRootView is non-null here, because is_show becomes true only in loadurl after the root
		// exists.
		if (is_show) {

			WebView webView = mRootView.findViewById(R.id.view_recm_web_view);
			if (webView.canGoBack()) {
				is_show_req = true;
				webView.goBack();
			}else {
				is_show = false;
				dismissProgress();
				if (webView != null) {
					webView.destroy();
				}

				mRootView.removeAllViews();
				MainActivity.enableBGMSound(true);
			}
			return true;
		}

		return false;
	}


	static public void loadurl(final Activity activity, final String url){
		// Each call adds one more layout to the root. findViewById searches depth-first, so the
		// close button and goBack act on the WebView of the earliest layout still attached.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LayoutInflater layoutInflater = activity.getLayoutInflater();
				FrameLayout layout = (FrameLayout)layoutInflater.inflate(R.layout.recm_web_view, null);
				// The root container is added to each activity once. Each call adds another
				// inflated layout to it.
				if (mRootView == null || mRootView.getContext() != activity) {
					mRootView = new FrameLayout(activity);
					activity.addContentView(mRootView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));

				}
				mRootView.addView(layout);

				Button btn = layout.findViewById(R.id.btn_recm_web_view_close);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						is_show = false;

	        			WebView webView = mRootView.findViewById(R.id.view_recm_web_view);
						if (webView != null) {
							webView.destroy();
						}

						mRootView.removeAllViews();

						MainActivity.enableBGMSound(true);

					}
				});


				is_show = true;

	        	MainActivity.enableBGMSound(false);

				WebView webView = layout.findViewById(R.id.view_recm_web_view);

				// A color of 0 is fully transparent, and clearing the cache makes every open fetch
				// pages again.
				webView.setBackgroundColor(0);
				webView.clearCache(true);

				WebSettings websettings = webView.getSettings();
				websettings.setJavaScriptEnabled(true);
				webView.setHorizontalScrollBarEnabled(false);
				webView.setVerticalScrollBarEnabled(false);
				//  ユーザエージェントの取得と変更
				String defaultUserAgent = webView.getSettings().getUserAgentString();
				webView.getSettings().setUserAgentString(defaultUserAgent + ";StoryApp");
				webView.setWebViewClient(new WebViewClient() {
					// native:// / natives:// のURLは外部ブラウザで開く
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						Log.w("www", "shouldOverrideUrlLoading(A): " + url);

						if (url.length() >= 9 && url.substring(0, 9).equals("native://")){
					    	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst("native", "http")));
							activity.startActivity(i);
							return true;
						}else if (url.length() >= 10 && url.substring(0, 10).equals("natives://")){
					    	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst("natives", "https")));
							activity.startActivity(i);
							return true;
						}

						return false;
					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						// Fires on every page start, including back navigation, and each start is
						// paired with finish or an error callback that dismisses the spinner.
						RecmWebView.showProgress(activity, "", "取得中...");
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						// Bar非表示

						super.onPageFinished(view, url);
						RecmWebView.dismissProgress();
					}


					@Override
					public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
						super.onReceivedError(view, request, error);
						RecmWebView.dismissProgress();
					}

					@Override
					public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
						super.onReceivedHttpError(view, request, errorResponse);
						RecmWebView.dismissProgress();
					}

					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
						// The default WebViewClient handling cancels the load on an SSL error; the
						// spinner is then hidden.
						super.onReceivedSslError(view, handler, error);
						RecmWebView.dismissProgress();
					}

					@Override
					public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
						super.onReceivedClientCertRequest(view, request);
					}

					@Override
					public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
						super.onReceivedHttpAuthRequest(view, handler, host, realm);
					}
				});

				webView.loadUrl(url);

	        }
		 });
	}
}
