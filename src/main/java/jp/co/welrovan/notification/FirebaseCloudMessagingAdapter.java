/*
 * Keeps the Firebase Cloud Messaging registration token in one static field that every instance of
 * this service shares. NotificationHelper makes an instance and calls initialize once, which turns
 * on automatic Firebase messaging setup and asks asynchronously for the current token. The
 * system's own service instance later reports refreshed tokens through onNewToken into the same
 * field. token() reads whatever value is stored at that moment, and incoming messages are only
 * logged.
 */
package jp.co.welrovan.notification;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

//########################################################################
//! FirebaseCloudMessagingをハンドリングするクラス
/*!
 */
public class FirebaseCloudMessagingAdapter extends FirebaseMessagingService
{
    //====================================================================
    //  静的メンバ変数
    private static final String LOG_PREFIX = "[L.O.G.] FirebaseCloudMessagingAdapter::";
    
    //====================================================================
    //  メンバ変数
    private static String token_;


    //********************************************************************
    /*!
        @brief コンストラクタ
     */
    public FirebaseCloudMessagingAdapter ()
    {
        // The constructor only logs; an instance can be used for initialize and token() as soon as
        // it exists, because its only state is static.
        Log.d(LOG_PREFIX + "FirebaseCloudMessagingAdapter", "in");
        Log.d(LOG_PREFIX + "FirebaseCloudMessagingAdapter", "out");
    }

    //********************************************************************
    /*!
        @brief 初期化
        @details 使用する前にこの関数を呼び出せよ
     */
    public void initialize()
    {
        Log.d(LOG_PREFIX + "initialize", "in");
        // Auto-init is enabled before the token request so that Firebase generates and keeps a
        // token for this app; the request itself follows in updateToken.
        FirebaseMessaging.getInstance().setAutoInitEnabled ( true );
        updateToken();
        Log.d(LOG_PREFIX + "initialize", "out");
    }
    
    //********************************************************************
    /*!
        @brief トークン更新
        @brief 初回やトークンを変更されたときに呼び出す.
     */
    public void updateToken()
    {
        Log.d(LOG_PREFIX + "updateToken", "in");
        // getInstanceId returns a Task at once, and the token is stored only later in the
        // listener, so a token() call made right after initialize can still see null.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>()
                {
                    @Override
                    public void onComplete ( final Task<InstanceIdResult> task )
                    {
                        Log.d(LOG_PREFIX + "onComplete", "in");
                        // On failure token_ is left as it was, so a value stored earlier by
                        // onNewToken or by a previous request stays available.
                        if ( task.isSuccessful() ) {
                            // Get new Instance ID token
                            token_ = task.getResult().getToken();
                            Log.d(LOG_PREFIX + "onComplete", "token received");
                        } else {
                            Log.e(LOG_PREFIX + "onComplete", "getInstanceId failed", task.getException());
                        }
                        Log.d(LOG_PREFIX + "onComplete", "out");
                    }
                });
        Log.d(LOG_PREFIX + "updateToken", "out");
    }
    
    //********************************************************************
    /*!
        @brief getter
        @return 最新のトークン
     */
    String token()
    {
        Log.d(LOG_PREFIX + "token", "in");
        // Returns null until either the updateToken listener or onNewToken has stored a value.
        final String tmp = token_;
        Log.d(LOG_PREFIX + "token", "out");
        return tmp;
    }
    
    //********************************************************************
    /*!
        @brief 新しいトークン生成
        @param token トークン
     */
    @Override
    public void  onNewToken ( final String token )
    {
        Log.d(LOG_PREFIX + "onNewToken", "in");
        // Android calls this on its own service instance; token_ is shared with the helper's
        // adapter, so the newest value overwrites whatever updateToken stored.
        token_ = token;
        Log.d(LOG_PREFIX + "onNewToken", "token updated");
        Log.d(LOG_PREFIX + "onNewToken", "out");
    }
    
    //********************************************************************
    /*!
        @brief 新しいメッセージ受信
        @param remote_message メッセージ
     */
    @Override
    public void  onMessageReceived ( final RemoteMessage remote_message )
    {
        Log.d(LOG_PREFIX + "onMessageReceived", "in");
        // Notification and data payloads are only detected and logged here; nothing from them is
        // displayed or stored.
        if ( remote_message != null ) {
            // 通知メッセージを受信
            if ( remote_message.getNotification() != null ) {
                // ここでメッセージを処理
                Log.d(LOG_PREFIX + "onMessageReceived", "ここで通知メッセージを処理");
            }
            // 生のデータメッセージを受信
            if ( remote_message.getData() != null ) {
                // ここでメッセージを処理
                Log.d(LOG_PREFIX + "onMessageReceived", "ここでデータメッセージを処理");
            }
        }
        Log.d(LOG_PREFIX + "onMessageReceived", "out");
    }
}
