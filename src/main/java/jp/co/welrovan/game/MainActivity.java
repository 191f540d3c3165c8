/*
 * Connects a Cocos2d-x game whose logic runs in native C++ to Android services. Native code calls
 * the static Java methods here to show ads, dialogs, modals, an opening movie and loading
 * overlays, to send mail, to read settings and to buy products, and the results go back through
 * the native callback declarations. Most state is static and reaches the UI through the activity
 * reference stored in onCreate, so the static UI and preference entry points assume onCreate has
 * already run. UI work is moved to the main thread with runOnUiThread or a shared Handler, and two
 * methods block their caller by polling a shared flag until the posted work finishes. Three
 * parallel billing families (main, and the ones keyed by the suffixes "bonusstory" and
 * "storyselect") each build a helper, query the inventory, pass owned purchases to native code,
 * consume them and report product details, checking a payload that createPayload saves in default
 * shared preferences.
 */
package jp.co.welrovan.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jp.co.welrovan.ad.AdGenerationHelper;
import jp.co.welrovan.ad.AdHelper;
import jp.co.welrovan.ad.AdmobInterstitialHelper;
import jp.co.welrovan.ad.AdmobNativeHelper;
import jp.co.welrovan.game.modal.CommonModal;
import jp.co.welrovan.game.modal.HeartRecoveryModal;
import jp.co.welrovan.game.modal.HideAdsInformationModal;
import jp.co.welrovan.game.modal.InformationModal;
import jp.co.welrovan.game.modal.NameRegisterModal;
import jp.co.welrovan.game.modal.PlayDataDeleteModal;
import jp.co.welrovan.game.modal.PlayDataRestoreModal;
import jp.co.welrovan.notification.NotificationHelper;
import jp.co.welrovan.otome.games.log.R;
import jp.co.welrovan.privacysettings.PrivacySettingsHelper;
import jp.co.welrovan.systemsettings.SystemSettingsHelper;
import jp.co.welrovan.tools.ApplicationVersion;
import jp.co.welrovan.tools.UserDefaultEx;
import jp.co.welrovan.tracking.AdjustHelper;
import jp.co.fullspeed.aid.AdController;
import jp.co.moregames.InAppBilling.utils.IabException;
import jp.co.moregames.InAppBilling.utils.IabHelper;
import jp.co.moregames.InAppBilling.utils.IabResult;
import jp.co.moregames.InAppBilling.utils.Inventory;
import jp.co.moregames.InAppBilling.utils.Purchase;
import jp.co.moregames.InAppBilling.utils.SkuDetails;

import org.apache.commons.codec.binary.Base64;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

// cocos2d-xエントリークラス
public class MainActivity extends Cocos2dxActivity {

    // タグ
    private static final String TAG = "log::";
    
    // インジケータ表示用フレーム
    private static RelativeLayout indicatorBg;
    /**
     * Spinner centred inside indicatorBg. The two views are always toggled together by
     * showIndicator, hideIndicator and showProgress. While the backdrop is visible it swallows
     * taps, because those methods attach a no-op click listener to it.
     */
    private static ProgressBar indicator;
    
    /**
     * Empty vertical layout placed in the first content layer that onCreate adds, so every layer
     * added after it in onCreate draws on top of it.
     */
    static private LinearLayout mWebViewRoot = null;

    // ロード用のプログレスダイアログ
    private static ProgressDialog _progress;
    // WebViewコンテンツの幅
    private static float WEB_VIEW_CONTENT_SIZE = 320;
    // アプリのActivity
    private static MainActivity activity;
    // リソースクラス
    private static Resources resource;
    // ウインドウサイズサイズ
    private static int windowWidth;
    /**
     * Pixel size captured once in onCreate from Display.getSize for the rotation at that moment.
     * Nothing here refreshes these values when the device rotates.
     */
    private static int windowHeight;

	// 必須。mPurchaseFinishedListenerで使用するrequestCode
	private static final int RC_REQUEST = 1001;
	// 必須。mBonusStoryPurchaseFinishedListenerで使用するrequestCode
	private static final int RC_REQUEST_BONUSSTORY = 1003;
	// 必須。mStorySelectPurchaseFinishedListenerで使用するrequestCode
	private static final int RC_REQUEST_STORYSELECT = 1004;
    // メール用のコールバックID
	private static final int RC_REVIEW_MAIL = 10001;
	/**
	 * Request codes given to startActivityForResult and launchPurchaseFlow, and dispatched on in
	 * onActivityResult, so each must stay distinct. A billing code (1001, 1003, 1004) reaches its
	 * helper only while that helper field is non-null. Otherwise it falls through to the
	 * superclass.
	 */
	private static final int CONTACT_MAIL = 11001;
    // 支払い用の公開鍵BASE64文字列
    private static String base64EncodedPublicKey;
	// 必須。startSetupで使用するIabHelperクラス
	private static IabHelper mHelper;
	/**
	 * One billing helper per product family, each replaced by its get...SkuDetailsList method. The
	 * purchase, consume and inventory code dereferences these fields directly, so a family's
	 * purchase call needs its list method to have run first.
	 */
	private static IabHelper mHelperBonusStory;
	private static IabHelper mHelperStorySelect;
    // プロダクトIDのセットリスト
    private static ArrayList<String> skuList;
    /**
     * Product IDs for each family, rebuilt wholesale by the matching list method. The
     * purchase-finished listeners only act on a purchase whose SKU is in the family's list, and
     * the detail readers report products in list order.
     */
    private static ArrayList<String> skuListBonusStory;
    private static ArrayList<String> skuListStorySelect;
    // IAPプロダクトIDと、SkuDetailのマップ
    private static HashMap<String, SkuDetails> skuDetailsList = new HashMap<String, SkuDetails>();
    /**
     * SkuDetails caches keyed by SKU, filled by the getAll...SkuDetails readers. The code here
     * only adds entries and never removes them, so entries from earlier calls stay when a list
     * changes.
     */
    private static HashMap<String, SkuDetails> skuDetailsListBonusStory = new HashMap<String, SkuDetails>();
    private static HashMap<String, SkuDetails> skuDetailsListStorySelect = new HashMap<String, SkuDetails>();    
    
    // payload 支払い時に設定する任意文字列値
    private static String _payload;
    private static String _payloadBonusStory;
    private static String _payloadStorySelect;
    
    /**
     * Set when Back is released while the recommendation WebView is open, and cleared by the
     * posted runnable right after it calls goBack. A runnable that finds the flag already cleared
     * does nothing, so a single flag set leads to at most one goBack.
     */
    private boolean is_req_back_key = false;
    
    /**
     * Created during class initialisation, so it posts to the looper of the thread that loaded the
     * class. getUserAgent, showIndicator and hideIndicator send their UI work through it rather
     * than through runOnUiThread.
     */
    static final Handler handler = new Handler();
    /**
     * Completion flag for the blocking handshake in getUserAgent and showIndicator. Each method
     * clears it, posts a runnable that sets it, and sleeps in 100 ms steps until it becomes true.
     */
    private static boolean completeAsync_ = false;
    
    // reset video status
    private static VideoView mVideoView = null;
    /**
     * Full-screen container in the second content layer. playOpeningMovie inflates the movie
     * layout into it, and stopOpeningMovie removes all of its children.
     */
    private static LinearLayout mVideoViewRoot = null;
    /**
     * Playback position in milliseconds. pauseOpeningMovie records it, resumeOpeningMovie seeks
     * back to it, and stopOpeningMovie resets it to 0.
     */
    private static int seekPoint = 0;
    /**
     * Music-stream volume saved when the movie starts and restored by stopOpeningMovie. Example: a
     * level of 10 with gain 0.5 plays the movie at 5 and then goes back to 10.
     */
    private static int old_volume = 0;
    
    // AID.jarオーバレイインスタンス
    private static AdController aidAdController;
    /**
     * The image controller and the text controller are each built at most once per process,
     * because onCreate checks the static field before creating one. A recreated activity therefore
     * keeps using the controller that was built with the earlier activity.
     */
    private static AdController aidTextAdController;
    
    // Admobオーバレイインスタンス
    private static FrameLayout mNowLoadingFrame = null;
    /**
     * Transparent full-screen layouts in the Admob layer. Their gravity pins a child to the top
     * centre (header) or the bottom centre (footer). Banners are added as children the first time
     * they are shown.
     */
    private static LinearLayout mAdmobHeaderViewRoot = null;
    private static LinearLayout mAdmobFooterViewRoot = null;
    private static AdView mAdmobHeaderView = null;
    private static AdView mAdmobFooterView = null;
    private static LinearLayout mAdmobRectViewRoot = null;
    /**
     * Unit IDs saved by the show methods. Because they are static, they outlive the views, and
     * createAdmobViews uses them to rebuild banners when onCreate runs again in the same process.
     */
    private static String mAdmobHeaderUnitId = null;
    private static String mAdmobFooterUnitId = null;
    /**
     * Replaced on each initAdmobInterstatial call. The ready, reload and show methods treat null
     * as "nothing to do".
     */
    private static AdmobInterstitialHelper mAdmobInterstitialHelper = null;
    public static AdmobNativeHelper admobNativeHelper = null;
    /**
     * Saved by initAdmobNativeAd so that createAdmobViews can set the native ad up again on a
     * later onCreate.
     */
    public static String admobNativeRectUnitId = null;

    /**
     * Type codes passed through as adType to initAdgRect, showAdgRect and the helper. Only these
     * two values select a container layout.
     */
    private static final int AdgAdType_rect = 3;
    private static final int AdgAdType_inter_one = 2;
    
    // user agent of WebView
    private static String userAgent_;
    
    // device manufacturer
    private static String deviceManufacturer_;

    public static final String onLaunchFromMessage = "onLaunchFromMessage";

	/**
	 * Order matters. activity and the window size are set before any view is built. Layers stack
	 * in addContentView call order, each later one drawing over the earlier: web view root, video
	 * root, indicator overlay, the AdGeneration layouts, the Admob layer, then the now-loading frame.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("log::", "onCreate()");
		super.onCreate(savedInstanceState);
	    
	    // The keyboard is kept hidden whenever the window gains focus, so it does not appear over
	    // the game at launch.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    
        // 支払い用の公開鍵文字列を取得
        base64EncodedPublicKey = getString(R.string.google_public_key);

        // Adjust用のテストモード設定の確認
        Log.i("Adjust::", "Adjust is_test_mode=" + getString(R.string.adjust_is_test_mode));

        // ファイル入出力ユーティリティ初期化
        FileUtil.setContext(this);
        
        // ログユーティリティ初期化
        DebugUtil.init(this);

        // リソースの取得
        resource = getResources();
        
        // ウインドウサイズを取得
        WindowManager	wm      = (WindowManager)getSystemService(WINDOW_SERVICE);  
        Display         display = wm.getDefaultDisplay();
        Point           point   = new Point();
        
        // getSize fills the point with the width and height of the window's display area for the
        // current rotation.
        display.getSize(point);
        
        // activity must be assigned before any layer below is built, because createAdmobViews and
        // the static show methods reach views and context only through this field.
        activity    = this;
        windowWidth = point.x;
        windowHeight = point.y;
                
        // webView用レイアウトを追加
        FrameLayout mainFrame = new FrameLayout(activity);
        activity.addContentView(mainFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebViewRoot = new LinearLayout(activity);
        mWebViewRoot.setBackgroundColor(0);
        mWebViewRoot.setOrientation(LinearLayout.VERTICAL);
        mWebViewRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainFrame.addView(mWebViewRoot);

        // AV追加
        FrameLayout frm2 = new FrameLayout(activity);
        frm2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.addContentView(frm2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoViewRoot = new LinearLayout(activity);
        mVideoViewRoot.setBackgroundColor(0);
        mVideoViewRoot.setOrientation(LinearLayout.VERTICAL);
        mVideoViewRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frm2.addView(mVideoViewRoot);

	    ApplicationVersion.init(activity);
	    UserDefaultEx.init(activity);
	    
	    // For every helper below, reset() comes before setActivity or shared(). Keep that order
	    // when adding another helper, so it is bound to this activity.
	    PrivacySettingsHelper.reset();
	    PrivacySettingsHelper.shared().setActivity(this);

	    NotificationHelper.reset();
	    NotificationHelper.shared();

	    AdHelper.reset();
	    AdHelper.setActivity(this);

        AdjustHelper.reset();
        AdjustHelper.shared().setActivity(this);

        SystemSettingsHelper.reset();
        SystemSettingsHelper.shared().setActivity(this);

	    try {
		    // If the application declares no meta-data, metaData is null. The exception that
		    // follows is caught below, so onCreate carries on without the image ad controller.
		    String media_code = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("aid_media_code");
            Log.i("log::", "aid_media_code = " + media_code);
            // The field is static, so this check lets a recreated activity skip construction and
            // keep the controller built earlier.
            if (aidAdController == null) {
                //AdControllerをインタンシエート
                aidAdController = new AdController(media_code, activity) {
                    @Override
                    protected void dialogQuitButtonWasClicked(Dialog dialog, View v) {
                        Log.i("log::", "dialogQuitButtonWasClicked()");
                        // When the user quits from the ad's dialog, the shutdown is handed to
                        // native code through cocosEnd.
                        cocosEnd();
                    }
                };
                aidAdController.setCreativeStyle(AdController.CreativeStyle.POPUP_IMAGE);
            }
        }catch(Exception e){
			Log.w("log::", "log::[AID]Exception in onCreate");
			e.printStackTrace();
		}

        try {
            String ad_text_media_code = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("aid_text_media_code");
            // Unlike the image controller, an absent text media code simply skips creation instead
            // of passing null to the constructor.
            if (aidTextAdController == null && ad_text_media_code != null) {
                //AdControllerをインタンシエート
                aidTextAdController = new AdController(ad_text_media_code, activity);
                aidTextAdController.setCreativeStyle(AdController.CreativeStyle.PLAIN_TEXT);
            }
        }catch(Exception e){
            Log.w("log::", "log::[AID text]Exception in onCreate");
            e.printStackTrace();
        }

        // インジケータ関連の初期化
        indicatorBg = new RelativeLayout(this);
        indicatorBg.setBackgroundColor(Color.BLACK);
        // Black backdrop at 60% opacity. With the full-screen layout parameters below, it dims and
        // covers the whole window when it is visible.
        indicatorBg.setAlpha(0.6f);
        indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        indicator.setIndeterminate(true);
        // The spinner is 100 by 100 pixels, centred in the backdrop by the CENTER_IN_PARENT rule.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(100, 100);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        indicatorBg.addView(indicator, rlp);
        // Both views start hidden. Only showIndicator and showProgress make them visible again.
        indicator.setVisibility(View.INVISIBLE);
        indicatorBg.setVisibility(View.INVISIBLE);
        addContentView(indicatorBg, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // AdGeneration広告初期化
        // 各種インタースティシャルジャンル追加時には以下に追加を行うこと。
        this.addContentView(View.inflate(this,R.layout.adg_rect,null),new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        // Each inflated ad layout fills the window, and they stack in call order, so a later one
        // draws over an earlier one wherever they overlap.
        this.addContentView(View.inflate(this,R.layout.adg_interstitial_one,null),new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        this.addContentView(View.inflate(this,R.layout.adg_interstitial_two,null),new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        this.addContentView(View.inflate(this,R.layout.adg_header,null),new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        this.addContentView(View.inflate(this,R.layout.adg_footer,null),new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        // These empty listeners make the interstitial containers clickable, so taps on them are
        // consumed there and never reach the game view underneath.
        findViewById(R.id.adg_inter_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.adg_inter_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        /**
         * イベントリスナ設定
         */
        // ×ボタン
        Button closeButton = findViewById(R.id.adg_inter_one_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button hides the first interstitial through the same showAdgRect path
                // that native code uses, reading the ad ID from resources.
                showAdgRect(false, activity.getString(R.string.adg_inter_one_adid), AdgAdType_inter_one);
            }
        });
        
        // Single dialog reused by both showProgress overloads and closed by dismissProgress. The
        // billing flows use it, so it must exist before any of them runs.
        _progress = new ProgressDialog(this);
        _progress.setCancelable(false); // 進捗ダイアログの外側をタッチしてもダイアログは消えないようにする
        _progress.setIndeterminate(true); // 進捗状況を表示するか
        _progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 進捗ダイアログのスタイルを、くるくる回るスピナーにする

        // Admob広告レイヤー
        createAdmobViews();

        // Now Loadingフレーム(初期状態は非表示)
        mNowLoadingFrame = new FrameLayout(activity);
        mNowLoadingFrame.setBackgroundColor(Color.BLACK);
        // Added after every other layer, so when it is visible this black frame hides the game and
        // all ads.
        mNowLoadingFrame.setVisibility(View.INVISIBLE);
        addContentView(mNowLoadingFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // タイムゾーンのオフセットをC++へ設定
        setupTimezone();
    }

	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);

	    // The stored intent is replaced so that later getIntent calls see the newest launch
	    // intent, not the one that created the activity.
	    setIntent(intent);
	}
	
    @Override
    protected void onStart() {
    	Log.i("log::", "onStart()");
        super.onStart();

        AdHelper.onStart();
    }

	
    @Override
    protected void onResume() {
    	Log.i("log::", "onResume()");
        super.onResume();

        // The ad and tracking helpers resume after super.onResume and pause before super.onPause,
        // so their work happens only while the activity is resumed.
        AdHelper.onResume();
        AdjustHelper.shared().resume();
    }
    
	@Override
	protected void onPause() {
		Log.i("log::", "onPause()");
        // The helpers are paused first so their pause logic runs while the activity is still in
        // its resumed state.
        AdHelper.onPause();
        AdjustHelper.shared().pause();
		super.onPause();
	}

	@Override
	protected void onStop () {
		Log.i("log::", "--> onStop()");
        AdHelper.onStop();
        super.onStop();
	}
	

	@Override
    protected void onDestroy() {
		AdHelper.onDestroy();
		super.onDestroy();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A billing result goes to its helper only when that helper exists. When
		// handleActivityResult returns false, the helper did not claim the result and the
		// superclass gets it. With a null helper the code falls through to the final else.
		Log.d("log::", "onActivityResult("+requestCode+","+resultCode+","+data+")");
        // 支払い時の結果
        if (requestCode == RC_REQUEST && mHelper != null) {
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            	super.onActivityResult(requestCode, resultCode, data);        
            }
        } else if (requestCode == RC_REQUEST_BONUSSTORY && mHelperBonusStory != null) {
	        if (!mHelperBonusStory.handleActivityResult(requestCode, resultCode, data)) {
	        	super.onActivityResult(requestCode, resultCode, data);        
	        }
		} else if (requestCode == RC_REQUEST_STORYSELECT && mHelperStorySelect != null) {
	        if (!mHelperStorySelect.handleActivityResult(requestCode, resultCode, data)) {
	        	super.onActivityResult(requestCode, resultCode, data);        
	        }
        } else if (requestCode == RC_REVIEW_MAIL) { // レビューメールから戻ったら
            // onSendMailResult(true) is sent to native code for RC_REVIEW_MAIL whatever resultCode
            // the mail app returned. CONTACT_MAIL results are dropped.
            Log.i("------------", "----------RC_REVIEW_MAIL---- resultCode = " + resultCode);
            
            // C++にも返す
            onSendMailResult(true);
        } else if (requestCode == CONTACT_MAIL) {
            // 問い合わせメールの結果は何もしない
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }                
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Log.d("log::", "onCreateView()");
		// The configuration below asks for 5-6-5 RGB colour, no alpha channel, a 16-bit depth
		// buffer and an 8-bit stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        return glSurfaceView;
	}
	
	// キーイベント
	@Override
    public boolean dispatchKeyEvent (KeyEvent event) {
    	
        // While the recommendation WebView is open, only the release of Back navigates inside it.
        // The flag lets the posted runnable call goBack once for that release.
        if((event.getKeyCode() == KeyEvent.KEYCODE_BACK ) && (event.getAction() == KeyEvent.ACTION_UP) && RecmWebView.is_show == true ) {
            is_req_back_key = true;

            Log.i("keydown", "KEYCODE_BACK="+KeyEvent.KEYCODE_BACK+" event="+event.getKeyCode());
            
            activity.runOnUiThread(new Runnable() {
           		
                @Override
                public void run () {
                    Log.i("","onKeyDown: KEYCODE_BACK");
                	if(is_req_back_key == true){
                    	RecmWebView.goBack();
                    	is_req_back_key = false;
                	}
                }
            });
            return true;
        }
    	// 推薦ランキングWebViewが表示されている場合は戻るをキャンセルする
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && RecmWebView.is_show == true)
        {
            // The press event for Back is also consumed, so neither half of the key event reaches
            // Cocos2dxActivity while the view is open.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
	
	public static boolean isTablet () {
		
		// Below API 13 a device counts as a tablet when its screen-size bucket is LARGE or above.
		// From API 13 on, it counts when the smallest width is at least 600 dp. Example: 600 dp
		// gives true and 411 dp gives false.
		Configuration config = activity.getApplicationContext().getResources().getConfiguration();
		
		// マルチスクリーン対応であるか？
		boolean is_tablet = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) ? ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) : (config.smallestScreenWidthDp >= 600);
		
		Log.i("log::", "  isTablet = "+is_tablet);
		// タブレットならtrue返します
		return is_tablet;
	}

	// 外部ブラウザ呼び出し
	static public void goURL(final String lc_UrlName, int nType) {
	    Log.d("log::","log::goURL");
	    activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {	
			    // If no installed app can handle the URI, startActivity throws
			    // ActivityNotFoundException, which nothing here catches. The nType argument plays
			    // no part.
			    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lc_UrlName));
	    
				activity.startActivity(intent);
			}
			
		});
	}

	// 写真の保存
	static public void saveStill(final byte [] picByte, final String saveFileName) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 保存先
				File file;
		        // The Pictures directory is created if it does not exist, but the bytes are
		        // written to saveFileName exactly as given. Callers therefore pass a full path,
		        // and the parent directories of that path must already exist.
		        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		        file = new File(saveFileName);
		        if(!dir.exists()){
		        	dir.mkdir();
		        }
		        try (FileOutputStream fio = new FileOutputStream(file)) {
		            fio.write(picByte);
		        } catch (Exception e) {
		            // A write failure is only logged, and the caller gets no result either way.
		            Log.e("Debug", e.getMessage());
		        };
			}
		});
	}

	// Link起動
	public static void launchUrl(String url_str) {
		// Unlike goURL, this starts the activity directly on the calling thread.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_str));
		activity.startActivity(intent);
	}

	// Opening Movie
	static public void playOpeningMovie(int enableSkip, final float gain) {
		// Any non-zero value turns on skipping.
		final boolean isEnableSkip = (enableSkip != 0) ? true : false;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 動画プレイヤーレイアウトを追加
				LayoutInflater inflater = activity.getLayoutInflater();
				// Each call inflates a new player into mVideoViewRoot, and only stopOpeningMovie
				// removes players, so every play is expected to be paired with a stop.
				FrameLayout root = (FrameLayout)inflater.inflate(R.layout.movie_layout,  null);
				root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				mVideoViewRoot.addView(root);

				// 動画再生準備
				mVideoView = root.findViewById(R.id.movie_videoView);
				
				AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
				old_volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				// The gain scales the current music volume and the cast truncates. Example: a
				// level of 7 with gain 0.5 becomes 3.5, which truncates to 3.
				int new_volume = (int)(old_volume*gain);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, new_volume, 0);
				
				// The video surface is placed above the window's other surface views, such as the
				// GL view, so the movie shows over the game.
				mVideoView.setZOrderMediaOverlay(true);
				Uri videoUri = Uri.parse(activity.getOpeningMoviePath());
				mVideoView.setVideoURI(videoUri);
				mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// Playback starts only after the media has been prepared from the path
						// that native code supplies.
						mVideoView.start();
					}
				});
				mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Completion and a skip tap run the same two steps: tear down the player,
						// then tell native code that the movie ended.
						stopOpeningMovie();
						activity.openingMovieEnd();
					}
				});
				if(isEnableSkip){
					// スキップ可能にするならタッチ可能オブジェクトにする
					LinearLayout frame = root.findViewById(R.id.movie_frame);
					frame.setClickable(true);
					frame.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.i("log::", "  onClick");
							stopOpeningMovie();
							activity.openingMovieEnd();
						}
					});
				}
			}
		});
	}
	
	static public void stopOpeningMovie() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// オリジナルに音量をもどす
				AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
				// The volume is restored before the null check, so it happens whether or not a
				// player currently exists.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, old_volume, 0);

				// ムービープレイヤーを破棄する
				if (mVideoView != null) {
					mVideoView.setZOrderMediaOverlay(false);
					mVideoView.stopPlayback();
					mVideoView = null;
				}
				seekPoint = 0;
				// Removing all children drops the inflated movie layout, along with any others
				// added by repeated plays.
				mVideoViewRoot.removeAllViews();
			}
		});
	}

	static public void pauseOpeningMovie() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mVideoView != null) {
					// Only the position is recorded here. This method does not itself pause the
					// player.
					seekPoint = mVideoView.getCurrentPosition();
				}
			}
		});
	}

	static public void resumeOpeningMovie() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mVideoView != null) {
					// Seeks to the saved position without calling start.
					mVideoView.seekTo(seekPoint);
				}
			}
		});
	}

	/**
	 * Methods implemented in native code. Each billing family has its own set for product lists,
	 * launch results, finished purchases and unfinished-transaction checks.
	 */
	public static native void setTimezoneOffset(int offsetMinutes);
	public static native void onSuccessGetProductId(String[] skuIds, String[] titles,
			String[] descriptions, String[] prices);

	public static native void onPurchase(boolean purchased, String productId);
	/**
	 * In the calls below, the orderId argument receives the purchase JSON and
	 * transaction_retrive_info_str receives the purchase signature.
	 */
	public static native void onFinishedPurchase(boolean purchased, String productId,
			String orderId, String transaction_retrive_info_str);

	public static native void onSuccessGetBonusStoryProductId(String[] skuIds, String[] titles,
			String[] descriptions, String[] prices);
	public static native void onBonusStoryPurchase(boolean purchased, String productId);
	public static native void onFinishedBonusStoryPurchase(boolean purchased, String productId,
			String orderId, String transaction_retrive_info_str);

	public static native void onSuccessGetStorySelectProductId(String[] skuIds, String[] titles,
			String[] descriptions, String[] prices);
	public static native void onStorySelectPurchase(boolean purchased, String productId);
	public static native void onFinishedStorySelectPurchase(boolean purchased, String productId,
			String orderId, String transaction_retrive_info_str);

    public static native void onCheckedUnfinishedTransaction(boolean completed, String productId);
    public static native void onCompletionUnfinishedTransaction(boolean completed, String productId,
        String orderId, String transaction_retrive_info_str);

    public static native void onBonusStoryCheckedUnfinishedTransaction(boolean completed, String productId, String optionalParam);
    public static native void onBonusStoryCompletionUnfinishedTransaction(boolean completed, String productId,
                                                          String orderId, String transaction_retrive_info_str);

    public static native void onStorySelectCheckedUnfinishedTransaction(boolean completed, String productId, String optionalParam);
    public static native void onStorySelectCompletionUnfinishedTransaction(boolean completed, String productId,
                                                                          String orderId, String transaction_retrive_info_str);

	// メール送信結果をC++へ通知
	public static native void onSendMailResult(boolean result);
	
	public native void showMailSentModal();

	/**
	 * Adgeneration関連
	 */
	static void initAdgRect(final String location_id, final int adType) {
        // Only the rectangle (3) and the first interstitial (2) have layouts here; any other
        // adType is ignored.
        Log.i("Adgeneration", "initAdgRect() location_id = " + location_id);
	    activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				switch (adType) {
				case AdgAdType_rect:
					// The containers are looked up by ID in the layouts that onCreate inflated, so
					// this must run after onCreate.
					RelativeLayout adg_rect = activity.findViewById(R.id.adg_rect);
					AdGenerationHelper.shared().initRectangle(location_id, adg_rect, adType);
					break;
				case AdgAdType_inter_one:
					RelativeLayout adg_inter_one = activity.findViewById(R.id.adg_inter_one);
					AdGenerationHelper.shared().initRectangle(location_id, adg_inter_one, adType);
					break;
				default:
					break;
				}
			}
	    });
	}

	static void showAdgRect(final boolean show, final String location_id, final int adType) {
	    activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Visibility is handed entirely to the helper, keyed by location ID and ad type.
				AdGenerationHelper.shared().showRectangle(show, location_id, adType);
			}
	    });
	}
	
	// Admob関連
	private static void createAdmobViews(){

        // AdMob Header Viewを追加
        FrameLayout frm = new FrameLayout(activity);
        // FILL_PARENT is the older name for MATCH_PARENT. The frame covers the window so that each
        // root's gravity can position its single child.
        frm.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        activity.addContentView(frm, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));


        // AdMob描画ビューセットアップ
        mAdmobHeaderViewRoot = new LinearLayout(activity);
        mAdmobHeaderViewRoot.setBackgroundColor(0);
        mAdmobHeaderViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobHeaderViewRoot.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        mAdmobHeaderViewRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        frm.addView(mAdmobHeaderViewRoot);

        mAdmobFooterViewRoot = new LinearLayout(activity);
        mAdmobFooterViewRoot.setBackgroundColor(0);
        mAdmobFooterViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobFooterViewRoot.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        mAdmobFooterViewRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        frm.addView(mAdmobFooterViewRoot);

        // The native-ad root is pinned to the bottom centre like the footer root, and both fill
        // the same frame, so their contents occupy the same screen area.
        mAdmobRectViewRoot = new LinearLayout(activity);
        mAdmobRectViewRoot.setBackgroundColor(0);
        mAdmobRectViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobRectViewRoot.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        mAdmobRectViewRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        frm.addView(mAdmobRectViewRoot);

        // After the activity is recreated, the static unit IDs are still set but the views belong
        // to the old layout. The view fields are cleared so the show calls build new banners in
        // the new roots.
        if(mAdmobHeaderUnitId != null){
        	mAdmobHeaderView = null;
        	showAdmobHeader(mAdmobHeaderUnitId);
        }
        if(mAdmobFooterUnitId != null){
        	mAdmobFooterView = null;
        	showAdmobFooter(mAdmobFooterUnitId);
        }
        // The native ad is set up again from its saved unit ID in the same way.
        if(admobNativeRectUnitId != null){
        	initAdmobNativeAd(admobNativeRectUnitId);
        }
	}

	public static void showAdmobHeader(final String unitID){
		Log.i("log::", "showAdmobHeader()");
	    activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				mAdmobHeaderUnitId = unitID;
				// The banner is created and loaded only once. Later calls just make it visible,
				// and a new unitID is stored for createAdmobViews without changing the banner
				// already loaded.
				if(mAdmobHeaderView != null){
					mAdmobHeaderView.setVisibility(View.VISIBLE);
				}else{
                    mAdmobHeaderView = new AdView(activity);
                    mAdmobHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Fixed BANNER size with wrapped layout parameters, so the root's gravity
                    // decides where it sits.
                    mAdmobHeaderView.setAdSize(AdSize.BANNER);
                    mAdmobHeaderView.setAdUnitId(unitID);
                    mAdmobHeaderView.setVisibility(View.VISIBLE);
                    mAdmobHeaderViewRoot.addView(mAdmobHeaderView);
                    AdRequest adr = new AdRequest.Builder().build();
                    mAdmobHeaderView.loadAd(adr);
				}
			}
	    });
		
	}
	public static void hideAdmobHeader() {
		Log.i("log::", "hideAdmobHeader()");
	    activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(mAdmobHeaderView != null){
					// INVISIBLE keeps the banner in the layout with its loaded ad, so
					// showAdmobHeader only has to make it visible again.
					mAdmobHeaderView.setVisibility(View.INVISIBLE);
				}
			}
	    });
	}
	public static void showAdmobFooter(final String unitID){
		Log.i("log::", "showAdmobFooter()");
	    activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				mAdmobFooterUnitId = unitID;
				// The footer follows the same create-once, then show-again rule as the header.
				if(mAdmobFooterView != null){
					mAdmobFooterView.setVisibility(View.VISIBLE);
				}else{
                    mAdmobFooterView = new AdView(activity);
                    mAdmobFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mAdmobFooterView.setAdSize(AdSize.BANNER);
                    mAdmobFooterView.setAdUnitId(unitID);
                    mAdmobFooterView.setVisibility(View.VISIBLE);
                    mAdmobFooterViewRoot.addView(mAdmobFooterView);
                    AdRequest adr = new AdRequest.Builder().build();
                    mAdmobFooterView.loadAd(adr);
				}
			}
	    });
		
	}
	public static void hideAdmobFooter() {
		Log.i("log::", "hideAdmobFooter()");
	    activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(mAdmobFooterView != null){
					mAdmobFooterView.setVisibility(View.INVISIBLE);
				}
			}
	    });
	}

	public static void initAdmobInterstatial(final String unitID){
		Log.i("log::", "initAdmobInterstatial()");
	    activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Each call builds a new helper and drops any earlier one along with the ad it
				// loaded.
				mAdmobInterstitialHelper = new AdmobInterstitialHelper(activity);
				mAdmobInterstitialHelper.initAdmobInterstatial(unitID);
			}
	    });
		
	}

	public static boolean isReadyAdmobInterstatial(){
		// This is read on the calling thread without posting, so it returns false until the
		// runnable posted by initAdmobInterstatial has run.
		if(mAdmobInterstitialHelper == null){ return false; }
		return mAdmobInterstitialHelper.isReadyAdmobInterstatial();
	}

	public static void forceReloadAdmobInterstatial(){
	    activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Calls made before initialisation are ignored without any report to native code.
				if(mAdmobInterstitialHelper != null){
					mAdmobInterstitialHelper.forceReloadAdmobInterstatial();
				}
			}
	    });
	}
	
	public static void showAdmobInterstatial(){
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(mAdmobInterstitialHelper != null){
					mAdmobInterstitialHelper.showAdmobInterstatial();
				}

			}
	    });
	}

	public static void initAdmobNativeAd(final String unit_id) {
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				admobNativeRectUnitId = unit_id;
				// A new native helper replaces any earlier one and is attached to the rectangle
				// root that createAdmobViews built.
				admobNativeHelper = new AdmobNativeHelper(activity);
				admobNativeHelper.init(unit_id, mAdmobRectViewRoot);
			}
	    });
		
	}

	public static void showAdmobNativeAd() {
		// This returns without effect until the runnable posted by initAdmobNativeAd has assigned
		// the helper.
		if(admobNativeHelper == null){ return; }
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				admobNativeHelper.show();
			}
	    });
	}

	public static void hideAdmobNativeAd() {
		if(admobNativeHelper == null){ return; }
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				admobNativeHelper.hide();
			}
	    });
	}

	public static native void enableBGMSound(boolean enable);
	public native void cocosEnd();

	public static native void onSelectedLanguage(int lang);
	static public void showAidExit() {
		Log.i("log::", "showAidExit()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Yes hands shutdown to native code through cocosEnd. No only closes the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle("End of application")
                        .setMessage("Are you sure you want to exit the application?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.cocosEnd();
							}
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .show();
            }
        });
	}

	public static native void onSelectedVersionUpDialog(boolean result);
	public static void showVersionUpDialog(final String titleString, final String messageString, final String positiveButtonString, final String negativeButtonString,final boolean compulsion) {
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
				alertDialog.setTitle(titleString);
				alertDialog.setMessage(messageString);
				alertDialog.setPositiveButton(positiveButtonString, new DialogInterface.OnClickListener(){  
				    @Override  
				    public void onClick(DialogInterface dialog, int which) {
				    	onSelectedVersionUpDialog(true);
				    }  
				});
				// In compulsory mode only the positive button is added. The dialog stays
				// cancelable, though, and dismissing it with Back sends no callback to native
				// code.
				if(compulsion == false){
					alertDialog.setNegativeButton(negativeButtonString, new DialogInterface.OnClickListener(){  
					    @Override  
					    public void onClick(DialogInterface dialog, int which) {
					    	onSelectedVersionUpDialog(false);
					    }  
					});
				}
				alertDialog.create().show();
			}
	    });
	}

    // アプリのバージョン名を取得する
    static public String getAppVersion() {
    	PackageManager packageManager = activity.getPackageManager();
    	String appVersionStr = "";
    	try {
			PackageInfo info = packageManager.getPackageInfo(
				activity.getPackageName(), // 自分自身のPackage名をセットし
				0);	     // 追加情報無しで取得する
    		// The version name comes from the app's own package. If the lookup throws, the empty
    		// initial value is returned.
    		appVersionStr = info.versionName; // バージョン名の取得
    	} catch (PackageManager.NameNotFoundException ex) { 
    		ex.printStackTrace();  // バージョン名の取得失敗
    	}
    	return appVersionStr;
    }
    
    // ユーザーエージェントの取得
    static public String getUserAgent() {
    	try {
    		// Creates a temporary WebView through the shared handler and blocks the caller in 100
    		// ms sleeps until its user-agent string is stored. It must not run on the handler's
    		// own thread, because the posted runnable could not run while this loop sleeps. An
    		// interrupt ends the wait and returns the previous value, which is null before the
    		// first success.
    		completeAsync_ = false;
    		// The extra thread only posts to the handler. The waiting itself happens on the
    		// caller's thread.
    		new Thread(
        		new Runnable() {
			        @Override
			        public void run () {    	
			        	//------------------------------------------------
			        	// スレッド非同期処理(ここから開始)
			        	//------------------------------------------------ 
			        	
			        	// Handlerのpostメソッドを使用して、メインスレッドのメッセージ
			        	// キューにメッセージを追加する
			        	handler.post(
			        		new Runnable() {
			                	@Override
			                    public void run () {
			                		
			        	            // UA文字列の取得
			                		WebView w = new WebView(activity);
			                		WebSettings settings = w.getSettings();
			                		userAgent_ = settings.getUserAgentString();
			                		completeAsync_ = true;
			                	}
			        	    }
			        	);
			        }
		        }
    			).start();
    		 
    		// コンプリートの待ち合わせ
    		while( completeAsync_ == false ) { Thread.sleep(100); }
    	}catch(InterruptedException e) {}
    	
		return userAgent_;
    }
    
    // プッシュ通知の有効/無効指定取得
    static public boolean notificationsEnabled() {
    	return NotificationHelper.shared().status();
    }
    
	// RecmWebView共通処理
	public native void showAfterBanner(boolean isShow);
	public static void showRecmWebView(final String url_str){
		// Loading is handed entirely to RecmWebView. Its is_show flag is what dispatchKeyEvent
		// checks when deciding whether to consume Back.
		RecmWebView.loadurl(activity, url_str);
    }

    // ステータスバーの高さを取得
    public static float getStatusBarHeight () {
    	
    	Rect rect = new Rect();
    	activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    	
    	// The top of the visible display frame equals the status bar height in pixels. It is 0
    	// when the window hides the status bar.
    	return rect.top;
    }
    
    // ブロックインジケータの表示
    public static void showIndicator() {
	    try {
	    	// Uses the same blocking handshake as getUserAgent, so when this returns the overlay
	    	// is already visible and taps are being blocked.
	    	completeAsync_ = false;
    		new Thread(
        		new Runnable() {
			        @Override public void run () {
			        	//------------------------------------------------
			        	// スレッド非同期処理(ここから開始)
			        	//------------------------------------------------ 
			        	
			        	// Handlerのpostメソッドを使用して、メインスレッドのメッセージ
			        	// キューにメッセージを追加する
			        	handler.post(
			        		new Runnable() {
			        			@Override public void run () {
			        				indicatorBg.setVisibility(View.VISIBLE);
			        				indicator.setVisibility(View.VISIBLE);
			        				
			        				// A no-op click listener makes the backdrop consume taps, so
			        				// the game underneath receives none while the overlay is
			        				// visible.
			        				indicatorBg.setOnClickListener(
										new View.OnClickListener() {
				       						@Override
				       						public void onClick(View v) { }
										}
			        				);
			        				completeAsync_ = true;
			        			}
			        		}
			        	);
			        }
		        }
    			).start();
    	
    		// コンプリートの待ち合わせ
    		while( completeAsync_ == false ) { Thread.sleep(100); }
    	}catch(InterruptedException e) {} 	
    }
    
    // ブロックインジケータの非表示
    public static void hideIndicator() {
    	// Does not block: it returns at once, and the overlay hides when the handler runs the
    	// posted runnable.
    	new Thread(
    		new Runnable() {
    	        @Override
    	        public void run () {   	
    	        	//------------------------------------------------
    	        	// スレッド非同期処理(ここから開始)
    	        	//------------------------------------------------ 
    	        	
    	        	// Handlerのpostメソッドを使用して、メインスレッドのメッセージ
    	        	// キューにメッセージを追加する
    	        	handler.post(
    	        		new Runnable() {
    	                	@Override public void run () {
    	                		indicatorBg.setVisibility(View.INVISIBLE);
    	                		indicator.setVisibility(View.INVISIBLE);
    	                		// Once the backdrop is INVISIBLE it no longer receives touches, so
    	                		// taps reach the game again.
    	                		indicatorBg.setOnClickListener(null);
    	                	}
    	        	    }
    	        	);
    	        }
    		}
    	).start();
    }
    
    // 全ユーザーデフォルト＆オプションデフォルトの取得
    static public Map<String, ?> getAllSharedPreference() {
    	// Reads every entry of the preferences file named Cocos2dxPrefsFile in private mode (0).
    	// Values keep their stored types (String, Integer, Long, Float, Boolean or string set),
    	// and callers turn them into text with getStringValue.
    	SharedPreferences sharedPreferences = 
   			activity.getSharedPreferences("Cocos2dxPrefsFile", 0);

    	// 全てのキー/バリューを取得する
    	Map<String, ?> allEntries = sharedPreferences.getAll();
    	Log.d("log::", "allEntries size : "+ allEntries.size());
    	for (Map.Entry<String,?> entry : allEntries.entrySet()) {
    	}
    	return allEntries;
    }

    // オブジェクトから文字列値を取得する
    static public String getStringValue(Object objValue) {
       // String.valueOf turns null into "null" and any other value into its text form. Example:
       // Integer 3 becomes "3" and Boolean true becomes "true".
       return String.valueOf(objValue); // 文字列
    }
        
    // Modal関係
    static public void showModal() {
    	Log.i("log::", "showModal");
		// Every modal here is shown through the platform FragmentManager on the calling thread,
		// without runOnUiThread, unlike most other UI entry points in this class.
		CommonModal modal = CommonModal.newInstance(null);
		modal.show(activity.getFragmentManager(), "CommonModal");
	}

    public void showProgress() {
    	// The modals call this from the UI thread, where showIndicator would wait for its own
    	// thread forever, so the overlay is shown in place.
    	indicatorBg.setVisibility(View.VISIBLE);
    	indicator.setVisibility(View.VISIBLE);
    }
    
    public void hideProgress() {
    	// The overlay hides through hideIndicator's posted runnable, so it disappears
    	// asynchronously even though showProgress showed it immediately.
    	hideIndicator();    	
    }
    
	public static void showInformationModal(String title, String message, String buttonLabel) {
		// Each factory receives the strings exactly as native code passed them. Closing and
		// cancelling come back through onCloseModal and onCancelModal.
		InformationModal modal = InformationModal.newInstance(title, message, buttonLabel);
		modal.show(activity.getFragmentManager(), "InformationModal");
	}

	public static void showNameRegisterModal(String default_name) {
		NameRegisterModal modal = NameRegisterModal.newInstance(default_name);
		modal.show(activity.getFragmentManager(), "NameRegisterModal");
	}
	
	public static void showPlayDataDeleteModal(String code, String name) {
		Log.i(TAG, "showPlayDataDeleteModal code:" + code + " name: " + name);
		PlayDataDeleteModal modal = PlayDataDeleteModal.newInstance(code, name);
		modal.show(activity.getFragmentManager(), "PlayDataDeleteModal");
	}

	public static void showPlayDataRestoreModal(String code, String name, String character) {
		Log.i(TAG, "showPlayDataRestoreModal code:" + code + " name: " + name + " chara: "+ character);
		PlayDataRestoreModal modal = PlayDataRestoreModal.newInstance(code, name, character);
		modal.show(activity.getFragmentManager(), "PlayDataRestoreModal");
	}

	public static void showHeartRecoveryModal() {
		Log.i(TAG, "showHeartRecoveryModal");
		HeartRecoveryModal modal = HeartRecoveryModal.newInstance();
		modal.show(activity.getFragmentManager(), "HeartRecoveryModal");
	}

	public static void showHideAdsInformationModal(String message) {
		Log.i(TAG, "showHideAdsInformationModal");
		HideAdsInformationModal modal = HideAdsInformationModal.newInstance(message);
		modal.show(activity.getFragmentManager(), "HideAdsInformationModal");
	}

	public static native void onCloseModalForJNI();
	public static void onCloseModal() {
		// Static wrappers that let Java callers trigger the native close and cancel callbacks.
		onCloseModalForJNI();
	}

	public static native void onCancelModalForJNI();
	public static void onCancelModal() {
		onCancelModalForJNI();
	}

	public native void gameStart(int gameLoopCount);

    public native String getLocalizedString(String key);

	public native int getSelectedLanguage();
	public native String getOpeningMoviePath();
    public native void openingMovieEnd();

	public native String getStringUserDefault(String key);
	public native void setStringUserDefault(String key, String val);

	public native void keyBackEvent();
	public native boolean playDataDelete(String code);
	public native boolean playDataRestore(String code);

    static public void showNowLoading() {
    	activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {
				// Only visibility changes. The frame is the topmost layer, so it hides every ad
				// while it is shown.
				mNowLoadingFrame.setVisibility(View.VISIBLE);
			}
    	});
    }
    
	static public void hideNowLoading() {
    	activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {
				mNowLoadingFrame.setVisibility(View.INVISIBLE);
			}
		});
	}

	static public void getSkuDetailsList (String[] skuList) {
		Log.d(TAG, "log:: getSkuDetailsList");
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {
				// The list is rebuilt inside the UI runnable, so listeners that read skuList see
				// the new IDs only after this runnable has run.
				MainActivity.skuList = new ArrayList<String>();
				
				// skuListを設定
				for (String id : skuList){
					Log.i(TAG, id);
					MainActivity.skuList.add(id);
				}
				
		        // 支払いクラスを初期化する
		        mHelper = new IabHelper(activity, base64EncodedPublicKey);

		        // ロギングを有効にする場合は、ここをtrueにする
		        mHelper.enableDebugLogging(false);

		        // 支払いクラスの初期化処理(非同期)
				Log.d(TAG, "log::Starting setup."); // 多くの呼び出しと同様、これは時間がかかるので、非同期で用意します
				// Setup is asynchronous, and on success it continues in mGotInventoryListener. On
				// failure it returns without telling native code and without opening or closing a
				// progress dialog.
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						Log.d(TAG, "log::Setup finished.");
						// 初期化に失敗した場合
						if (!result.isSuccess()) {
							// 問題があります。ここで処理を終了します。
							return;
						}

		                mHelper.queryInventoryAsync(mGotInventoryListener);//IDの情報を取得
					}
				});				
			}
		});
	}

	static public void getAllSkuDetails () {
		// インベントリを取得
		new Thread(
			new Runnable() {
				// The Thread's run() is called directly, so this body runs synchronously on the
				// calling thread, here the inventory listener, and not on a new thread. Passing
				// true asks queryInventory for product details along with purchases.
				public void run () {
					Log.d(TAG, "log::getAllSkuDetails:start");
					Inventory inventory = null;

					boolean success = false;
					boolean completed = false;
					boolean retrieve = true;

					try {
		                inventory = mHelper.queryInventory(retrieve, skuList);
						success   = true;
					} catch (IabException e) {
						Log.d(TAG, "log::getAllSkuDetails:IabException");
						e.printStackTrace();
						success = false;
					}				

					if (inventory!=null && success){
						int listSize = skuList.size();
						Log.d(TAG, "log::getAllSkuDetails::"+listSize);
						// These locals hide the static list. They are sized to the whole list and
						// are only passed on when every SKU had details, so no null slots reach
						// native code.
						String skuList[]   = new String [listSize];
						String titleList[] = new String [listSize];
						String discList[]  = new String [listSize];
						String priceList[] = new String [listSize];
						int totalCount = 0;
						// Details are collected in list order, and the first SKU with no details
						// stops the loop and cancels the callback. Example: with SKUs [a, b, c]
						// and b absent, only a is filled. Native code then hears nothing for the
						// main family, while the other two families receive null arrays.
						for (int i = 0; i < listSize; i++){
		  					if (inventory.hasDetails(MainActivity.skuList.get(i))){
								SkuDetails skuDetails = inventory.getSkuDetails(MainActivity.skuList.get(i));
								MainActivity.skuDetailsList.put(skuDetails.getSku(), skuDetails);

		                        priceList[totalCount]   = skuDetails.getPrice();
		                        skuList[totalCount]     = skuDetails.getSku();
		                        titleList[totalCount]   = skuDetails.getTitle();
		                        discList[totalCount]    = skuDetails.getDescription();
		                        totalCount++;

		                        Log.d(TAG, "log::getAllSkuDetails::price:"+skuDetails.getPrice());
		                        Log.d(TAG, "log::getAllSkuDetails::productID:"+skuDetails.getSku());
		                        Log.d(TAG, "log::getAllSkuDetails::title:"+skuDetails.getTitle());
		                        Log.d(TAG, "log::getAllSkuDetails::desc:"+skuDetails.getDescription());
							} else {
		                        Log.d(TAG, "log::getAllSkuDetails::hasProductID false "+MainActivity.skuList.get(i));
		                        success = false;
		                        break;
		                    }

						}

						if (success) {
							completed = true;
							// The progress dialog is closed before native code receives the
							// product lists.
							dismissProgress();
							onSuccessGetProductId(skuList, titleList, discList, priceList);
						}
					}
					if(!completed){
                        dismissProgress();
                    }

				}
			}
		).run();		
	}

	static public void getBonusStorySkuDetailsList (String[] skuList) {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {
				// Unlike the main flow, a progress dialog is shown before setup starts, setup
				// failure closes it, and debug logging is on.
				showProgress("");
				
				MainActivity.skuListBonusStory = new ArrayList<String>();
				
				// skuListを設定
				for (String id : skuList){
					MainActivity.skuListBonusStory.add(id);
				}
				
		        // 支払いクラスを初期化する
		        mHelperBonusStory = new IabHelper(activity, base64EncodedPublicKey);

		        // ロギングを有効にする場合は、ここをtrueにする
		        mHelperBonusStory.enableDebugLogging(true);

		        // 支払いクラスの初期化処理(非同期)
				Log.d(TAG, "log::Starting setup."); // 多くの呼び出しと同様、これは時間がかかるので、非同期で用意します
				// Setup is asynchronous. On success it continues in
				// mGotBonusStoryInventoryListener, and on failure it only closes the dialog.
				mHelperBonusStory.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						Log.d(TAG, "log::Setup finished.");
						// 初期化に失敗した場合
						if (!result.isSuccess()) {
			                dismissProgress();
			                
							// 問題があります。ここで処理を終了します。
							return;
						}

		                mHelperBonusStory.queryInventoryAsync(mGotBonusStoryInventoryListener);//IDの情報を取得
					}
				});				
			}
		});
	}

	static public void getAllBonusStorySkuDetails () {
		// インベントリを取得
		new Thread(
			new Runnable() {
				public void run () {
					Log.d(TAG, "log::getAllSkuDetails:start");
					Inventory inventory = null;

					boolean success = false;
					boolean completed = false;
					boolean retrieve = true;

					try {
		                inventory = mHelperBonusStory.queryInventory(retrieve, skuListBonusStory);
						success   = true;
					} catch (IabException e) {
						Log.d(TAG, "log::getAllSkuDetails:IabException");
						e.printStackTrace();
						success = false;
					}				

					if (inventory!=null && success){
						int listSize = skuListBonusStory.size();
						Log.d(TAG, "log::getAllSkuDetails::"+listSize);
						String skuList[]   = new String [listSize];
						String titleList[] = new String [listSize];
						String discList[]  = new String [listSize];
						String priceList[] = new String [listSize];
						int totalCount = 0;
						for (int i = 0; i < listSize; i++){
		  					if (inventory.hasDetails(skuListBonusStory.get(i))){
								SkuDetails skuDetails = inventory.getSkuDetails(skuListBonusStory.get(i));
								skuDetailsListBonusStory.put(skuDetails.getSku(), skuDetails);

		                        priceList[totalCount]   = skuDetails.getPrice();
		                        skuList[totalCount]     = skuDetails.getSku();
		                        titleList[totalCount]   = skuDetails.getTitle();
		                        discList[totalCount]    = skuDetails.getDescription();
		                        totalCount++;

		                        Log.d(TAG, "log::getAllBonusStorySkuDetails::price:"+skuDetails.getPrice());
		                        Log.d(TAG, "log::getAllBonusStorySkuDetails::productID:"+skuDetails.getSku());
		                        Log.d(TAG, "log::getAllBonusStorySkuDetails::title:"+skuDetails.getTitle());
		                        Log.d(TAG, "log::getAllBonusStorySkuDetails::desc:"+skuDetails.getDescription());
							} else {
		                        success = false;
		                        break;
		                    }

						}

						if (success) {
							completed = true;
							dismissProgress();
							onSuccessGetBonusStoryProductId(skuList, titleList, discList, priceList);
						}
					}
					// When the query fails or any SKU has no details, native code receives four
					// nulls instead of the product lists.
					if(!completed){
						// エラーのため空レスポンスを返す
                        dismissProgress();
						onSuccessGetBonusStoryProductId( null, null, null, null );
                    }

				}
			}
		).run();		
	}
	
	static public void getStorySelectSkuDetailsList (String[] skuList) {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {
				// Follows the bonus-story flow step by step, using its own helper, list, listener
				// and callbacks.
				showProgress("");
				
				MainActivity.skuListStorySelect = new ArrayList<String>();
				
				// skuListを設定
				for (String id : skuList){
					MainActivity.skuListStorySelect.add(id);
				}
				
		        // 支払いクラスを初期化する
		        mHelperStorySelect = new IabHelper(activity, base64EncodedPublicKey);

		        // ロギングを有効にする場合は、ここをtrueにする
		        mHelperStorySelect.enableDebugLogging(true);

		        // 支払いクラスの初期化処理(非同期)
				Log.d(TAG, "log::Starting setup."); // 多くの呼び出しと同様、これは時間がかかるので、非同期で用意します
				mHelperStorySelect.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						Log.d(TAG, "log::Setup finished.");
						// 初期化に失敗した場合
						if (!result.isSuccess()) {
			                dismissProgress();
			                
							// 問題があります。ここで処理を終了します。
							return;
						}

		                mHelperStorySelect.queryInventoryAsync(mGotStorySelectInventoryListener);//IDの情報を取得
					}
				});				
			}
		});
	}

	static public void getAllStorySelectSkuDetails () {
		// インベントリを取得
		new Thread(
			new Runnable() {
				public void run () {
					Log.d(TAG, "log::getAllSkuDetails:start");
					Inventory inventory = null;

					boolean success = false;
					boolean completed = false;
					boolean retrieve = true;

					try {
		                inventory = mHelperStorySelect.queryInventory(retrieve, skuListStorySelect);
						success   = true;
					} catch (IabException e) {
						Log.d(TAG, "log::getAllSkuDetails:IabException");
						e.printStackTrace();
						success = false;
					}				

					if (inventory!=null && success){
						int listSize = skuListStorySelect.size();
						Log.d(TAG, "log::getAllSkuDetails::"+listSize);
						String skuList[]   = new String [listSize];
						String titleList[] = new String [listSize];
						String discList[]  = new String [listSize];
						String priceList[] = new String [listSize];
						int totalCount = 0;
						for (int i = 0; i < listSize; i++){
		  					if (inventory.hasDetails(skuListStorySelect.get(i))){
								SkuDetails skuDetails = inventory.getSkuDetails(skuListStorySelect.get(i));
								skuDetailsListStorySelect.put(skuDetails.getSku(), skuDetails);

		                        priceList[totalCount]   = skuDetails.getPrice();
		                        skuList[totalCount]     = skuDetails.getSku();
		                        titleList[totalCount]   = skuDetails.getTitle();
		                        discList[totalCount]    = skuDetails.getDescription();
		                        totalCount++;

		                        Log.d(TAG, "log::getAllStorySelectSkuDetails::price:"+skuDetails.getPrice());
		                        Log.d(TAG, "log::getAllStorySelectSkuDetails::productID:"+skuDetails.getSku());
		                        Log.d(TAG, "log::getAllStorySelectSkuDetails::title:"+skuDetails.getTitle());
		                        Log.d(TAG, "log::getAllStorySelectSkuDetails::desc:"+skuDetails.getDescription());
							} else {
								success = false;
								break;
		                    }		  					
						}

						if (success) {
							completed = true;
							dismissProgress();
							onSuccessGetStorySelectProductId(skuList, titleList, discList, priceList);
						}
					}
					// On failure native code receives four nulls, just as in the bonus-story
					// family.
					if(!completed){
						// エラーのため空レスポンスを返す
                        dismissProgress();
						onSuccessGetStorySelectProductId( null, null, null, null );
                    }

				}
			}
		).run();		
	}

    // 未消費の購入情報を確認し、消費する
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			
			// For each configured SKU that has an owned purchase, this reports the receipt to
			// native code, or a failure if the payload does not match. It collects the purchase
			// for consumption, consumes the batch asynchronously, then loads product details.
			Log.d(TAG, "log::Query inventory finished.");

			if (result.isFailure()) {
				Log.d(TAG, "log::Query inventory finished. failure");
				dismissProgress();

				return;
			}

            ArrayList<Purchase> list = new ArrayList<Purchase>();
			Log.d(TAG, "log::Query inventory was successful.");
            for (String id : skuList){
			    Log.d(TAG, "log::before request comsume:"+id);
				Purchase buyPro = inventory.getPurchase(id);

			    Log.d(TAG, "log::before request comsume:"+buyPro);
                if(buyPro != null) {
	                // The purchase is queued for consumption before the payload is checked, so a
	                // purchase with a mismatched payload is consumed together with the rest.
	                Log.d(TAG, "log::We have purchase. Consuming it."+id);
	                list.add(buyPro);

                    // DBの情報が正しいかチェックを行う
                    if (verifyDeveloperPayload(buyPro, "") == false) {
                        Log.d(TAG, "log::server_update::invalid payload");

                        // On a mismatch the stored payload for this SKU is blanked and native code
                        // is told the purchase failed, with empty receipt strings.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        editor.putString(id+"payload", "");
                        editor.commit();

                        onFinishedPurchase(false, id, "", "");
                    } else {
                        Log.d(TAG, "log::server_update::valid payload");

                        // レシート情報をC++へ返す
                        onFinishedPurchase(true, id, buyPro.getOriginalJson(), buyPro.getSignature());
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                    }
                }
            }

            // ユーザーが未処理の消費時の処理内容
			showProgress("", "処理中...");

			// The dialog shown just above is closed by whichever calls dismissProgress first: the
			// multi-consume listener or getAllSkuDetails.
			mHelper.consumeAsync(list, mConsumeMultiFinishedListener);//消費処理

			// Product details load right away on this thread, without waiting for consumption to
			// finish.
			getAllSkuDetails();
		}
	};

	// 消費処理の完了
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// Used for single purchases from the main purchase flow. Native code already received
			// the receipt in the purchase listener, so success and failure both just close the
			// dialog here.
			Log.d(TAG, "log::Consumption finished. Purchase: " + purchase + ", result: " + result);

			// キャッチできないエラーがあるっぽいのでこのエラーの場合消費失敗と見なす
			if (result.isFailure() || mHelper == null) {
				Log.d(TAG, "log::End consumption flow. failure");
				dismissProgress();

				return;
			}

			// 成功
			Log.d(TAG, "log::End consumption flow.");
			dismissProgress();
		}
	};

	// 消費処理の完了
	static IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
		public void onConsumeMultiFinished(List<Purchase> purchase, List<IabResult> result) {
			Log.d(TAG, "log::Consumption finished. Purchase: " + purchase.toString() + ", result: " + result.toString());

			// キャッチできないエラーがあるっぽいのでこのエラーの場合消費失敗と見なす
            for(IabResult id : result){
			    // Stops at the first failed result. Whether all results succeed or one fails, the
			    // only effect is closing the dialog.
			    if (id.isFailure() || mHelper == null) {
				    Log.d(TAG, "log::End consumption flow. failure");
				    dismissProgress();

				    return;
			    }
            }

			// 成功
			Log.d(TAG, "log::End consumption flow.");
			dismissProgress();
		}
	};

	// 未消費の購入情報を確認し、消費する
	static IabHelper.QueryInventoryFinishedListener mGotBonusStoryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			Log.d(TAG, "log::Query inventory finished.");

			if (result.isFailure()) {
				Log.d(TAG, "log::Query inventory finished. failure");
				dismissProgress();
				return;
			}

            ArrayList<Purchase> list = new ArrayList<Purchase>();
			Log.d(TAG, "log::Query inventory was successful.");
			Purchase buyPro = null;
            for (String id : skuListBonusStory){
			    Log.d(TAG, "log::before request comsume:"+id);
				buyPro = inventory.getPurchase(id);

			    Log.d(TAG, "log::before request comsume:"+buyPro);
                if(buyPro != null) {
                    Log.d(TAG, "log::We have purchase. Consuming it." + id);
                    list.add(buyPro);

                    // DBの情報が正しいかチェックを行う
                    if (verifyDeveloperPayload(buyPro, "bonusstory") == false) {
                        Log.d(TAG, "log::server_update::invalid payload");

                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        editor.putString(id + "payloadbonusstory", "");
                        editor.commit();

                        onFinishedBonusStoryPurchase(false, id, "", "");
                    } else {
                        Log.d(TAG, "log::server_update::valid payload");

                        // レシート情報をC++へ返す
                        onFinishedBonusStoryPurchase(true, id, buyPro.getOriginalJson(), buyPro.getSignature());
                        Log.d(TAG, "log::onFinishedBonusStoryPurchase::");
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                    }
                }
            }

	        // Unlike the other two families, details load only when nothing is owned. Otherwise
	        // consumption starts, the dialog is closed right away instead of by the consume
	        // listener, and no details are loaded in this callback.
	        if(list.isEmpty()){
	        	getAllBonusStorySkuDetails();
	        } else {
	            // ユーザーが未処理の消費時の処理内容
				showProgress("", "処理中...");
	
				// The result of consumption reaches mBonusStoryConsumeMultiFinishedListener, which
				// only closes the dialog again.
				mHelperBonusStory.consumeAsync(list, mBonusStoryConsumeMultiFinishedListener);//消費処理

				dismissProgress();
	        }
		}
	};

	// 消費処理の完了
	static IabHelper.OnConsumeFinishedListener mBonusStoryConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "log::Consumption finished. Purchase: " + purchase + ", result: " + result);

			// キャッチできないエラーがあるっぽいのでこのエラーの場合消費失敗と見なす
			if (result.isFailure() || mHelperBonusStory == null) {
				Log.d(TAG, "log::End consumption flow. failure");
				dismissProgress();

				return;
			}

			// 成功
			Log.d(TAG, "log::End consumption flow.");
			dismissProgress();
		}
	};

	// 消費処理の完了
	static IabHelper.OnConsumeMultiFinishedListener mBonusStoryConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
		public void onConsumeMultiFinished(List<Purchase> purchase, List<IabResult> result) {
			Log.d(TAG, "log::Consumption finished. Purchase: " + purchase.toString() + ", result: " + result.toString());

			// キャッチできないエラーがあるっぽいのでこのエラーの場合消費失敗と見なす
            for(IabResult id : result){
			    if (id.isFailure() || mHelperBonusStory == null) {
				    Log.d(TAG, "log::End consumption flow. failure");
				    dismissProgress();

				    return;
			    }
            }

			// 成功
			Log.d(TAG, "log::End consumption flow.");
			dismissProgress();
		}
	};

	// 未消費の購入情報を確認し、消費する
	static IabHelper.QueryInventoryFinishedListener mGotStorySelectInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			Log.d(TAG, "log::Query inventory finished.");

			if (result.isFailure()) {
				Log.d(TAG, "log::Query inventory finished. failure");
				dismissProgress();
				return;
			}

            ArrayList<Purchase> list = new ArrayList<Purchase>();
			Log.d(TAG, "log::Query inventory was successful.");
            for (String id : skuListStorySelect){
			    Log.d(TAG, "log::before request comsume:"+id);
				Purchase buyPro = inventory.getPurchase(id);

			    Log.d(TAG, "log::before request comsume:"+buyPro);
                if(buyPro != null) {
                    Log.d(TAG, "log::We have purchase. Consuming it." + id);
                    list.add(buyPro);

                    // DBの情報が正しいかチェックを行う
                    if (verifyDeveloperPayload(buyPro, "storyselect") == false) {
                        Log.d(TAG, "log::server_update::invalid payload");

                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        editor.putString(id + "payloadstoryselect", "");
                        editor.commit();

                        onFinishedStorySelectPurchase(false, id, "", "");
                    } else {
                        Log.d(TAG, "log::server_update::valid payload");

                        // レシート情報をC++へ返す
                        onFinishedStorySelectPurchase(true, id, buyPro.getOriginalJson(), buyPro.getSignature());
                        Log.d(TAG, "log::onFinishedStorySelectPurchase::");
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                    }
                }
            }

            // ユーザーが未処理の消費時の処理内容
			showProgress("", "処理中...");

			// Consumption and detail loading both start here, as in the main family, and
			// getAllStorySelectSkuDetails runs synchronously on this thread.
			mHelperStorySelect.consumeAsync(list, mStorySelectConsumeMultiFinishedListener);//消費処理

			getAllStorySelectSkuDetails();
		}
	};

	// 消費処理の完了
	static IabHelper.OnConsumeFinishedListener mStorySelectConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "log::Consumption finished. Purchase: " + purchase + ", result: " + result);

			// キャッチできないエラーがあるっぽいのでこのエラーの場合消費失敗と見なす
			if (result.isFailure() || mHelperStorySelect == null) {
				Log.d(TAG, "log::End consumption flow. failure");
				dismissProgress();

				return;
			}

			// 成功
			Log.d(TAG, "log::End consumption flow.");
			dismissProgress();
		}
	};

	// 消費処理の完了
	static IabHelper.OnConsumeMultiFinishedListener mStorySelectConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
		public void onConsumeMultiFinished(List<Purchase> purchase, List<IabResult> result) {
			Log.d(TAG, "log::Consumption finished. Purchase: " + purchase.toString() + ", result: " + result.toString());

			// キャッチできないエラーがあるっぽいのでこのエラーの場合消費失敗と見なす
            for(IabResult id : result){
			    if (id.isFailure() || mHelperStorySelect == null) {
				    Log.d(TAG, "log::End consumption flow. failure");
				    dismissProgress();

				    return;
			    }
            }

			// 成功
			Log.d(TAG, "log::End consumption flow.");
			dismissProgress();

		}
	};

	static public void purchaseProductId (final String productId) {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {
                // Starts the purchase with a fresh payload stored under productId + "payload". The
                // outcome arrives through onActivityResult with RC_REQUEST and then
                // mPurchaseFinishedListener. onPurchase reports only whether the launch call
                // returned normally.
                boolean success = false;
                try {
                    mHelper.launchPurchaseFlow(activity, productId, RC_REQUEST, mPurchaseFinishedListener, createPayload(productId, ""));

                    success = true;
                } catch (IllegalStateException ex) {
                    Log.e("IllegalStateException", "failed to launchPurchaseFlow().");

                } finally {
                    // The finally block reports to native code even when an exception other than
                    // IllegalStateException then leaves the runnable.
                    onPurchase(success, productId);
                }
			}
		});
	}
	
	static public void checkUnfinishedTransaction(final String[] productIds) {
		// Uses a temporary helper, separate from mHelper, and reports the first listed product
		// that has an owned purchase with a matching payload. Nothing is consumed. A failed setup
		// or query reports false with an empty ID.
		IabHelper billingHelper = new IabHelper(activity, base64EncodedPublicKey);
		billingHelper.enableDebugLogging(false);
		// queryInventoryはIabHelperの初期化以降のみ検証可能// そのためIabHelperを初期化
		final IabHelper iabHelper = billingHelper;
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult setupResult) {
				if (setupResult.isFailure()) {
				// 初期化に失敗した場合
				onCheckedUnfinishedTransaction(false, "");
				return;
				}

				// 支払い情報の照会
				iabHelper.queryInventoryAsync(
					new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
						boolean unfinishedimg = false;
						String unfinishedimgPid = "";
						if (result.isSuccess()) {
							// The order of productIds decides which pending product gets reported
							// when more than one is owned.
							for (String productId : productIds) {
							Purchase purchase = inventory.getPurchase(productId);
							// 管理対象のproductIdに合致する購入情報があれば、購入は未完了
							if(purchase != null && verifyDeveloperPayload(purchase, "") == true) {
								SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
								
								unfinishedimg = true;
								unfinishedimgPid = productId;
								break;
							}
							}
						}           

						// 結果をC++へ通知する
						onCheckedUnfinishedTransaction(unfinishedimg, unfinishedimgPid);
						return;
						}
				});
			}
		});
	}

	static public void completeUnfinishedTransaction (final String productId) {
		IabHelper billingHelper = new IabHelper(activity, base64EncodedPublicKey);
		billingHelper.enableDebugLogging(false);
		// queryInventoryはIabHelperの初期化以降のみ検証可能// そのためIabHelperを初期化
		final IabHelper iabHelper = billingHelper;
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		@Override
		public void onIabSetupFinished(IabResult setupResult) {
			if (setupResult.isFailure()) {
				// 初期化に失敗した場合
				onCompletionUnfinishedTransaction(false, "", "", "");
				return;
			}
      
			// 支払い情報の照会
			iabHelper.queryInventoryAsync(
				new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                		// If the product is owned with a matching payload, it is consumed and the
                		// consume result is reported with the purchase JSON and signature. Every
                		// other case reports false with empty strings.
                		if (result.isSuccess()) {
	                        Purchase purchase = inventory.getPurchase(productId);
                            // 管理対象のproductIdに合致する購入情報があれば、購入は未完了
                            if(purchase != null && verifyDeveloperPayload(purchase, "") == true) {
			                    iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
				                    @Override
				                    public void onConsumeFinished(Purchase purchase, IabResult result) {

									    final boolean succeed = result.isSuccess();
					                    final String orderId  = purchase.getOriginalJson();
					                    final String transaction = purchase.getSignature();
					                    onCompletionUnfinishedTransaction(succeed, productId, orderId, transaction);
				                   }
			                    });
                                // This return keeps the failure report below from also firing
                                // while consumption is still pending.
                                return;
                            }
                        }
						onCompletionUnfinishedTransaction(false, "", "", "");
					}
				});
			}
		});
	}

	static public void purchaseBonusStoryProductId (final String productId, final String optParam) {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {
                boolean success = false;
                try {
                    mHelperBonusStory.launchPurchaseFlow(activity, productId, RC_REQUEST_BONUSSTORY, mBonusStoryPurchaseFinishedListener, createPayload(productId, "bonusstory"));

                    success = true;
                }
                catch (IllegalStateException ex) {
                    Log.e("IllegalStateException", "failed to launchPurchaseFlow().");
                } finally{
                	                	                	
					// The optional parameter is saved under productId + "optionbonusstory" even
					// when the launch failed, so a later unfinished-transaction check can hand it
					// back.
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(productId + "optionbonusstory", optParam);
					editor.commit();

                    onBonusStoryPurchase(success, productId);
                }
			}
		});
	}
	
	static public void checkBonusStoryUnfinishedTransaction(final String[] productIds) {
		IabHelper billingHelper = new IabHelper(activity, base64EncodedPublicKey);
		billingHelper.enableDebugLogging(false);
		// queryInventoryはIabHelperの初期化以降のみ検証可能// そのためIabHelperを初期化
		final IabHelper iabHelper = billingHelper;
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult setupResult) {
				if (setupResult.isFailure()) {
				// 初期化に失敗した場合
				onBonusStoryCheckedUnfinishedTransaction(false, "", "");
				return;
				}

				// 支払い情報の照会
				iabHelper.queryInventoryAsync(
					new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
						boolean unfinishedimg = false;
						String unfinishedimgPid = "";
						String option = "";
						if (result.isSuccess()) {
							for (String productId : productIds) {
								Purchase purchase = inventory.getPurchase(productId);
								// 管理対象のproductIdに合致する購入情報があれば、購入は未完了
								if(purchase != null && verifyDeveloperPayload(purchase, "bonusstory") == true) {
									SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);									
									// The option saved at purchase time is returned with the
									// pending product. It is empty if nothing was saved.
									option = sp.getString(productId + "optionbonusstory", "");
									
									unfinishedimg = true;
									unfinishedimgPid = productId;
									break;
								}
							}
						}           

						// 結果をC++へ通知する
						onBonusStoryCheckedUnfinishedTransaction(unfinishedimg, unfinishedimgPid, option);
						return;
						}
				});
			}
		});
	}

	static public void completeBonusStoryUnfinishedTransaction (final String productId) {
		IabHelper billingHelper = new IabHelper(activity, base64EncodedPublicKey);
		billingHelper.enableDebugLogging(false);
		// queryInventoryはIabHelperの初期化以降のみ検証可能// そのためIabHelperを初期化
		final IabHelper iabHelper = billingHelper;
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		@Override
		public void onIabSetupFinished(IabResult setupResult) {
			if (setupResult.isFailure()) {
				// 初期化に失敗した場合
				onBonusStoryCompletionUnfinishedTransaction(false, "", "", "");
				return;
			}
      
			// 支払い情報の照会
			iabHelper.queryInventoryAsync(
				new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                		if (result.isSuccess()) {
	                        Purchase purchase = inventory.getPurchase(productId);
                            // 管理対象のproductIdに合致する購入情報があれば、購入は未完了
                            if(purchase != null && verifyDeveloperPayload(purchase, "bonusstory") == true) {
			                    iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
				                    @Override
				                    public void onConsumeFinished(Purchase purchase, IabResult result) {

					                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
					                    SharedPreferences.Editor editor = sp.edit();
					                    // The saved option is cleared once consumption finishes,
					                    // whether or not it succeeded.
					                    editor.putString(productId + "optionbonusstory", "");
					                    editor.commit();

									    final boolean succeed = result.isSuccess();
					                    final String orderId  = purchase.getOriginalJson();
					                    final String transaction = purchase.getSignature();
					                    onBonusStoryCompletionUnfinishedTransaction(succeed, productId, orderId, transaction);
				                   }
			                    });
                                return;
                            }
                        }
						onBonusStoryCompletionUnfinishedTransaction(false, "", "", "");
					}
				});
			}
		});
	}

	static public void purchaseStorySelectProductId (final String productId, final String optParam) {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {
                boolean success = false;
                try {
                    mHelperStorySelect.launchPurchaseFlow(activity, productId, RC_REQUEST_STORYSELECT, mStorySelectPurchaseFinishedListener, createPayload(productId, "storyselect"));
                    success = true;
                } catch (IllegalStateException ex) {
                    Log.e("IllegalStateException", "failed to launchPurchaseFlow().");
                } finally {
                                  						
					// Same option handling as the bonus-story purchase, under the productId +
					// "optionstoryselect" key.
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(productId + "optionstoryselect", optParam);
					editor.commit();

                    onStorySelectPurchase(success, productId);
                }
			}
		});
	}
	
	static public void checkStorySelectUnfinishedTransaction(final String[] productIds) {
		IabHelper billingHelper = new IabHelper(activity, base64EncodedPublicKey);
		billingHelper.enableDebugLogging(false);
		// queryInventoryはIabHelperの初期化以降のみ検証可能// そのためIabHelperを初期化
		final IabHelper iabHelper = billingHelper;
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult setupResult) {
				if (setupResult.isFailure()) {
					// 初期化に失敗した場合
					onStorySelectCheckedUnfinishedTransaction(false, "", "");
					return;
				}

				// 支払い情報の照会
				iabHelper.queryInventoryAsync(
					new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
						boolean unfinishedimg = false;
						String unfinishedimgPid = "";
						String option = "";
						if (result.isSuccess()) {
							for (String productId : productIds) {
								Purchase purchase = inventory.getPurchase(productId);
								// 管理対象のproductIdに合致する購入情報があれば、購入は未完了
								if(purchase != null && verifyDeveloperPayload(purchase, "storyselect") == true) {
									SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
									// Returns the option saved by purchaseStorySelectProductId for
									// the pending product, or empty if none was saved.
									option = sp.getString(productId + "optionstoryselect", "");	
									unfinishedimg = true;
									unfinishedimgPid = productId;
									break;
								}
							}
						}           
 
						// 結果をC++へ通知する
						onStorySelectCheckedUnfinishedTransaction(unfinishedimg, unfinishedimgPid, option);
						return;
					}
				});
			}
		});
	}

	static public void completeStorySelectUnfinishedTransaction (final String productId) {
		IabHelper billingHelper = new IabHelper(activity, base64EncodedPublicKey);
		billingHelper.enableDebugLogging(false);
		// queryInventoryはIabHelperの初期化以降のみ検証可能// そのためIabHelperを初期化
		final IabHelper iabHelper = billingHelper;
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult setupResult) {
				if (setupResult.isFailure()) {
				// 初期化に失敗した場合
				onStorySelectCompletionUnfinishedTransaction(false, "", "", "");
				return;
				}
		  
				// 支払い情報の照会
				iabHelper.queryInventoryAsync(
					new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
							if (result.isSuccess()) {
								Purchase purchase = inventory.getPurchase(productId);
								// 管理対象のproductIdに合致する購入情報があれば、購入は未完了
								if(purchase != null && verifyDeveloperPayload(purchase, "storyselect") == true) {
									iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
										@Override
										public void onConsumeFinished(Purchase purchase, IabResult result) {

											SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
											SharedPreferences.Editor editor = sp.edit();
											editor.putString(productId + "optionstoryselect", "");
											editor.commit();
									   
											final boolean succeed = result.isSuccess();
											final String orderId  = purchase.getOriginalJson();
											final String transaction = purchase.getSignature();
											onStorySelectCompletionUnfinishedTransaction(succeed, productId, orderId, transaction);
									   }
									});
									return;
								}
							}
							onStorySelectCompletionUnfinishedTransaction(false, "", "", "");
						}
					});
				}
		});
	}

	// 支払い完了後  
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// A failure sends native code a result with an empty product ID. A successful purchase
			// is handled only if its SKU is in skuList, and a SKU outside the list is neither
			// consumed nor reported.
			if (result.isFailure()) {
				onFinishedPurchase(false, "", "", "");
				return;
			}
			
			for (String id : skuList){
				if (purchase.getSku().equals(id)){
					showProgress("", "処理中...");
					// Consumption is requested before the payload check. With a match, native code
					// gets true and Adjust records the product's revenue in JPY. With a mismatch,
					// native code still gets the receipt, but with false.
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					if (verifyDeveloperPayload(purchase, "") == false) {
						// DBの情報が正しいかチェックを行う
                        onFinishedPurchase(false, id, purchase.getOriginalJson(), purchase.getSignature());
						
					} else {
	                    Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                        // レシート情報をC++へ返す
	                    onFinishedPurchase(true, id, purchase.getOriginalJson(), purchase.getSignature());

						AdjustPurchaseEvent purchaseEvent = AdjustPurchaseEvent.getPurchaseEvent(id);
                        if (purchaseEvent != null) {
	                        AdjustEvent event = new AdjustEvent(purchaseEvent.getAdjustToken());
	                        event.setRevenue(purchaseEvent.getPrice(), "JPY");
	                        Adjust.trackEvent(event);
                        }
					}
				}
			}
		}
	};

	// 支払い完了後  
	static IabHelper.OnIabPurchaseFinishedListener mBonusStoryPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				// Unlike the main flow, a failed bonus-story purchase returns without notifying
				// native code.
				return;
			}

			Log.d(TAG, "[Bonus]onIabPurchaseFinished. result.isFailure()="+result.isFailure());

			for (String id : skuListBonusStory){
				if (purchase.getSku().equals(id)){
					showProgress("", "処理中...");
					mHelperBonusStory.consumeAsync(purchase, mBonusStoryConsumeFinishedListener);
					// On a mismatch this family sends empty receipt strings, whereas the main flow
					// still passes the receipt along.
					if (verifyDeveloperPayload(purchase, "bonusstory") == false) {
						// DBの情報が正しいかチェックを行う
                        onFinishedBonusStoryPurchase(false, id, "", "");
						
					} else {

					
	                    Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                        // レシート情報をC++へ返す
	                    onFinishedBonusStoryPurchase(true, id, purchase.getOriginalJson(), purchase.getSignature());
						Log.i(TAG, "OnIabPurchaseFinishedListener::");

						AdjustPurchaseEvent purchaseEvent = AdjustPurchaseEvent.getBonusStoryPurchaseEvent(id);
                        if (purchaseEvent != null) {
	                        AdjustEvent event = new AdjustEvent(purchaseEvent.getAdjustToken());
	                        event.setRevenue(purchaseEvent.getPrice(), "JPY");
	                        Adjust.trackEvent(event);
                        }
					}
				}
			}
		}
	};

	// 支払い完了後  
	static IabHelper.OnIabPurchaseFinishedListener mStorySelectPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				return;
			}

			Log.d(TAG, "[Bonus]onIabPurchaseFinished. result.isFailure()="+result.isFailure());
			
			for (String id : skuListStorySelect){
				if (purchase.getSku().equals(id)){
					showProgress("", "処理中...");
					mHelperStorySelect.consumeAsync(purchase, mStorySelectConsumeFinishedListener);
					// Same order as the bonus-story listener: consume, check the payload, report,
					// and send the Adjust revenue event only on a match.
					if (verifyDeveloperPayload(purchase, "storyselect") == false) {
						// DBの情報が正しいかチェックを行う
                        onFinishedStorySelectPurchase(false, id, "", "");
						
					} else {

					
	                    Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
                        // レシート情報をC++へ返す
	                    onFinishedStorySelectPurchase(true, id, purchase.getOriginalJson(), purchase.getSignature());
						Log.i(TAG, "OnIabPurchaseFinishedListener::");
						
						AdjustPurchaseEvent purchaseEvent = AdjustPurchaseEvent.getStorySelectPurchaseEvent(id);
                        if (purchaseEvent != null) {
	                        AdjustEvent event = new AdjustEvent(purchaseEvent.getAdjustToken());
	                        event.setRevenue(purchaseEvent.getPrice(), "JPY");
	                        Adjust.trackEvent(event);
                        }
					}
				}
			}
		}
	};

	static String createPayload(final String productId, final String suffix){
		// ペイロードを作成ユニークな文字を付加したい場合
		Date d = new Date();
		// The current time, formatted to milliseconds and including day and zone names, is what
		// makes each payload differ from the one before.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd(EE)HH:mm:ss.SSSzz");
		String s = sdf.format(d);

		// MD5でハッシュ化し、Base64に変換する
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			byte[] dat = md.digest(s.getBytes());
			// The 16-byte MD5 digest becomes 24 Base64 characters, including padding. If hashing
			// throws, the readable timestamp itself is stored and returned.
			byte[] dat2 = Base64.encodeBase64(dat);
			s =  new String(dat2, "UTF-8");
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Example key: product p1 with suffix "bonusstory" is stored at "p1payloadbonusstory".
		// Each call overwrites the previous payload for that product and suffix.
		editor.putString(productId + "payload" + suffix, s);
		editor.commit();
		
		return s;
	}

	static boolean verifyDeveloperPayload(final Purchase p, final String suffix) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
		String payload = p.getDeveloperPayload();
		// The stored value is looked up by the purchase's own SKU and the caller's suffix. Passing
		// the wrong family suffix therefore reads another key and fails the match.
		String sharedPayload = sharedPreferences.getString(p.getSku() + "payload" + suffix, "");
		
		// The match must be exact. A payload that was overwritten by a later createPayload or
		// blanked after a mismatch no longer matches.
		if(payload.equals(sharedPayload)){
		    return true;
		}else{
		    return false;
		}
	}
	
	// 非同期用ローディング画面
	protected static void showProgress (final String lc_title) {

	    activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {	    		
			    // Already on the UI thread at this point. The two-argument overload posts once
			    // more and uses the fixed loading message.
			    showProgress (lc_title, "ロード中...");
			}
		});
		
	}	
  	
    // 非同期用ローディング画面
    protected static void showProgress (final String lc_title, final String lc_message) {
    	activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {
		        // ラベル設定
				_progress.setTitle(lc_title);
				_progress.setMessage(lc_message);
    
				// The same dialog instance is reused, so only the latest title and message are
				// shown.
				_progress.show();				
			}
		});
    }
  	
    // 非同期用ローディング画面 非表示
    protected static void dismissProgress () {
        // Runs on the calling thread, not through runOnUiThread, and only cancels a dialog that is
        // already showing.
        if (_progress.isShowing()) _progress.cancel();        
    }

	// メール送信  第一引数：メールアドレス	第二引数：タイトル 第三引数：本文	
	static public void sendMail (final String lc_to, final String lc_title, final String lc_body) {
	    activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SENDTO);
				// ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps, and the
				// address goes in EXTRA_EMAIL. onActivityResult ignores the CONTACT_MAIL result.
				intent.setData(Uri.parse("mailto:"));
				
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { lc_to });
				intent.putExtra(Intent.EXTRA_SUBJECT, lc_title);
				intent.putExtra(Intent.EXTRA_TEXT, lc_body);
	    
				activity.startActivityForResult(intent, CONTACT_MAIL);
			}
		});
	}

	// レビュー用メールの送信  第一引数：メールアドレス	第二引数：タイトル 第三引数：本文	
	static public void sendMailForReview (final String lc_to, final String lc_title, final String lc_body) {
	    activity.runOnUiThread(new Runnable () {
			@Override
			public void run () {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SENDTO);
				// Here the address is placed in the mailto URI instead of EXTRA_EMAIL. Coming back
				// from the mail app triggers onSendMailResult(true) through RC_REVIEW_MAIL.
				intent.setData(Uri.parse("mailto:" + lc_to));
				
				intent.putExtra(Intent.EXTRA_SUBJECT, lc_title);
				intent.putExtra(Intent.EXTRA_TEXT, lc_body);
	    
				activity.startActivityForResult(intent, RC_REVIEW_MAIL);
			}
		});
	}
	
	// タイムゾーンのオフセット(分)をC++へ設定する
	void setupTimezone(){
		TimeZone zone = TimeZone.getDefault();
		// getRawOffset leaves out daylight saving, so native code receives the zone's standard
		// offset whatever the season.
		long ms_offset = zone.getRawOffset();
		// Offset (millisec, second, minute)
		Log.i("-------------","-------------------------");
		Log.i("-------------","timezone.getRawOffset()");
		Log.i("-------------","  "+ms_offset+"[ms]");
		int sec  = (int)(ms_offset  / 1000);
		Log.i("-------------","  "+sec+"[sec]");
		// Example: 20700000 ms gives 20700 s, then 345 min, then 5 h. Only the minutes (345) are
		// passed on, and the hour value is just logged.
		int min = sec / 60;
		Log.i("-------------","  "+min+"[min]");
		int hour = min / 60;
		Log.i("-------------","  "+hour+"[hour]");
		
		setTimezoneOffset(min);
	}

	// 言語選択リストを表示する
	static public void showSelectLangListView(int defaultLanguage, final String[] langList) {
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				
				// 選択リスト項目を作成
				List<CharSequence> list = new ArrayList<CharSequence>();
				// Items are added in this fixed order for each code found in langList, whatever
				// order langList uses.
				if (Arrays.asList(langList).contains("en")) { list.add(activity.getString(R.string.lang_select_1)); }
				if (Arrays.asList(langList).contains("zh")) { list.add(activity.getString(R.string.lang_select_2)); }
				if (Arrays.asList(langList).contains("ko")) { list.add(activity.getString(R.string.lang_select_3)); }
				if (Arrays.asList(langList).contains("fr")) { list.add(activity.getString(R.string.lang_select_4)); }
				if (Arrays.asList(langList).contains("de")) { list.add(activity.getString(R.string.lang_select_5)); }
				if (Arrays.asList(langList).contains("es")) { list.add(activity.getString(R.string.lang_select_6)); }
				if (Arrays.asList(langList).contains("ja")) { list.add(activity.getString(R.string.lang_select_7)); }
				final CharSequence[] items = list.toArray(new CharSequence[list.size()]);
				
				// Dialog作成
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// Values 1 to 6 pick titles 2 to 7, and any other value, including 0, picks title
				// 1.
				switch (defaultLanguage) {
				case 1:
					builder.setTitle(activity.getString(R.string.lang_select_list_title_2));
					break;
				case 2:
					builder.setTitle(activity.getString(R.string.lang_select_list_title_3));
					break;
				case 3:
					builder.setTitle(activity.getString(R.string.lang_select_list_title_4));
					break;
				case 4:
					builder.setTitle(activity.getString(R.string.lang_select_list_title_5));
					break;
				case 5:
					builder.setTitle(activity.getString(R.string.lang_select_list_title_6));
					break;
				case 6:
					builder.setTitle(activity.getString(R.string.lang_select_list_title_7));
					break;
				default:
					builder.setTitle(activity.getString(R.string.lang_select_list_title_1));
				}
				builder.setItems(items, new DialogInterface.OnClickListener () {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("SelectLang", "  onclick: which="+which);
						int lang = 0;
						// The tapped item is mapped back to a language number by comparing its
						// text with these fixed labels, so the resource strings must equal them
						// exactly. An item that matches none of them reports 0.
						if(items[which].equals("English")){
							lang = 0;
						}else if(items[which].equals("語言選擇")){
							lang = 1;
						}else if(items[which].equals("언어선택")){
							lang = 2;
						}else if(items[which].equals("Français")){
							lang = 3;
						}else if(items[which].equals("Deutsch")){
							lang = 4;
						}else if(items[which].equals("español")){
							lang = 5;
						}else if(items[which].equals("日本語")){
							lang = 6;
						}
						MainActivity.onSelectedLanguage(lang);
					}
				});
				// Not cancelable, so the dialog closes only when the user picks a language, and
				// native code always gets a selection.
				builder.setCancelable(false);
				builder.create().show();
			}
		});
	}
	
    /*
     * デバイスのメーカーを取得し変数に格納
     */
    public static String getDeviceManufacturer() {
        // Stores Build.MANUFACTURER in a static field and returns it. Brand and model are only
        // written to the log.
        deviceManufacturer_ = Build.MANUFACTURER;

        //各出力
        Log.d(TAG, "Manufacturer: " + deviceManufacturer_);
        Log.d(TAG, "Brand: " + Build.BRAND);
        Log.d(TAG, "Model: " + Build.MODEL);

        return deviceManufacturer_;
    }


    static {
        // Loads the native game library during class initialisation, before any native method here
        // can be called. The null assignments repeat the field initialisers.
        System.loadLibrary("cocos2dcpp");
        mNowLoadingFrame = null;
        mAdmobHeaderViewRoot = null;
        mAdmobFooterViewRoot = null;
        mAdmobHeaderView = null;
        mAdmobFooterView = null;
        mAdmobRectViewRoot = null;

	}
}
