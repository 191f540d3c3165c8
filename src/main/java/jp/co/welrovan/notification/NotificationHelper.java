/*
 * Central notification state for the app: one lazily created instance holds the Activity,
 * AlarmManager, NotificationManager, channel id and Firebase adapter. initialize must be called
 * with an Activity before the other methods, since it fetches the AlarmManager, creates the
 * notification channel and starts the token request. registerWithKey then schedules an exact alarm
 * whose broadcast AlarmReceiver turns into a notification. cancelWithKey rebuilds that broadcast
 * to cancel it, and status and fcmToken read the channel and token state.
 */
package jp.co.welrovan.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;

//########################################################################
//! 通知ヘルパークラス
/*!
 */
public class NotificationHelper
{
    //====================================================================
    //  静的メンバ変数
    private static final String LOG_PREFIX = "[L.O.G.] NotificationHelper::";
    private static NotificationHelper notificationHelper_;
    
    
    //********************************************************************
    /*!
        @brief オブジェクト取得
        @return 自身の参照を返す
     */
    public static NotificationHelper shared()
    {
        // Created on first use with no further setup; a fresh instance has null managers until
        // initialize runs.
        if(notificationHelper_ == null){
            Log.d(LOG_PREFIX + "shared", "in");
            notificationHelper_ = new NotificationHelper();
            Log.d(LOG_PREFIX + "shared", "create instane.");
            Log.d(LOG_PREFIX + "shared", "out");
        }
        return notificationHelper_;
    }
    
    //********************************************************************
    /*!
        @brief オブジェクト削除
     */
    public static void reset()
    {
        Log.d(LOG_PREFIX + "reset", "in");
        // After reset, the next shared() call returns a new instance, which needs initialize again
        // before alarms can be set.
        notificationHelper_ = null;
        Log.d(LOG_PREFIX + "reset", "out");
    }

    //====================================================================
    //  メンバ変数
    private Activity                    activity_;
    private AlarmManager                alarmManager_;
    private NotificationManager         notificationManager_;
    private String                      channelId_;
    private FirebaseCloudMessagingAdapter   fcmAdapter_;
    
    
    //********************************************************************
    /*!
        @brief コンストラクタ
     */
    private NotificationHelper()
    {
        Log.d(LOG_PREFIX + "NotificationHelper", "in");
        activity_               = null;
        alarmManager_           = null;
        notificationManager_    = null;
        channelId_              = "";
        fcmAdapter_             = null;
        Log.d(LOG_PREFIX + "NotificationHelper", "out");
    }
    
    //********************************************************************
    /*!
        @brief デストラクタ
     */
    @Override
    protected void finalize() throws Throwable
    {
        Log.d(LOG_PREFIX + "finalize", "in");
        try{
            super.finalize();
        }
        finally{
            // Runs in finally so the references are cleared even if the superclass finalizer
            // throws.
            fcmAdapter_ = null;
            notificationManager_ = null;
            alarmManager_ = null;
            activity_ = null;
        }
        Log.d(LOG_PREFIX + "finalize", "out");
    }
    
    //********************************************************************
    /*!
        @brief 初期化
        @details 使用する際に必ず1度呼び出すこと
        @param activity Activityポインタ
     */
    public void initialize(final Activity activity)
    {
        Log.d(LOG_PREFIX + "initialize", "in");
        // The Activity is replaced on every call, while the managers and adapter below are created
        // only by the first call that finds them null.
        setActivity(activity);
        if(alarmManager_ == null){
            alarmManager_ = (AlarmManager) activity_.getSystemService(Context.ALARM_SERVICE);
            // The channel is created together with the AlarmManager, so repeated initialize calls
            // do not reach createChannel's already-exists branch.
            createChannel("L.O.G.", "L.O.G. notifications");
        }
        if(fcmAdapter_ == null){
            fcmAdapter_ = new FirebaseCloudMessagingAdapter();
            fcmAdapter_.initialize();
        }
        Log.d(LOG_PREFIX + "initialize", "out");
    }
    
    //********************************************************************
    /*!
        @brief Activityセッター
        @param activity Activityポインタ
     */
    public void setActivity(final Activity activity)
    {
        Log.d(LOG_PREFIX + "setActivity", "in");
        activity_ = activity;
        Log.d(LOG_PREFIX + "setActivity", "out");
    }

    //********************************************************************
    /*!
        @brief チャンネル生成
        @param id   id
        @param name 名前
     */
    public void createChannel(final String id, final String name)
    {
        Log.d(LOG_PREFIX + "createChannel", "in");
        // Below Android O there are no channels, so nothing is created and channelId_ keeps its
        // earlier value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // マネージャーが存在している場合は再度登録をする必要なし
            if ( notificationManager_ == null ) {
                // マネージャー生成
                notificationManager_ =
                        (NotificationManager) activity_.getSystemService(Context.NOTIFICATION_SERVICE); // クラス変数
                // ID
                channelId_ = id;
                // チャンネルが登録されてない時のみ登録
                if ( notificationManager_.getNotificationChannel(channelId_) == null ) {
                    // サウンド
                    Uri sound_uri = RingtoneManager.getDefaultUri ( RingtoneManager.TYPE_NOTIFICATION );
                    // チャンネル登録
                    NotificationChannel channel = new NotificationChannel ( channelId_,
                                                                            name,
                                                                            NotificationManager.IMPORTANCE_DEFAULT ); // 重要度
                    // チャンネルの細かな詳細設定
                    channel.enableLights ( true );              // ライト点灯
                    channel.setLightColor ( Color.BLUE );       // ライト色
                    channel.enableVibration ( true );           // バイブレーション
                    channel.setSound ( sound_uri, null );       // 通知音
                    channel.setLockscreenVisibility ( Notification.VISIBILITY_PRIVATE );    // ロック画面
                    // Badges are turned off for this channel, while lights, vibration and the
                    // default notification sound are on; the app cannot change a channel's sound
                    // or vibration after the channel is first created, so these values take effect
                    // only when the channel did not exist yet.
                    channel.setShowBadge(false);
                    // チャンネルを登録
                    notificationManager_.createNotificationChannel(channel);
                    Log.d(LOG_PREFIX + "createChannel", "create channel: id = " + channelId_ + ", name = " + name);
                }
            }
            else{
                // Only the first call on O or later sets channelId_; any later call, whatever id
                // it passes, keeps the first channel id and only logs this error.
                Log.e(LOG_PREFIX + "createChannel", "manager is already exists.");
            }
        }
        Log.d(LOG_PREFIX + "createChannel", "out");
    }
    
    //********************************************************************
    /*!
        @brief チャンネルＩＤ取得
        @return チャンネルＩＤ
     */
    final public String channelId()
    {
        Log.d(LOG_PREFIX + "channelId", "in");
        final String v = channelId_;
        Log.d(LOG_PREFIX + "channelId", "out");
        return v;
    }
    
    //********************************************************************
    /*!
        @brief 通知状態
        @return 通知を受け付ける設定かどうか
     */
    public boolean status()
    {
        Log.d(LOG_PREFIX + "status", "in");
        boolean enable = false;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, notifications also count as disabled when this channel's importance
            // is none; this reads notificationManager_ and the channel, so createChannel must have
            // run first.
            if ( NotificationManagerCompat.from ( activity_ ).areNotificationsEnabled() &&
                 notificationManager_.getNotificationChannel ( channelId_ ).getImportance() != NotificationManager.IMPORTANCE_NONE ) {
                enable = true;
            }
        } else {
            // Older versions have no channels, so only the app-wide switch is checked.
            enable = NotificationManagerCompat.from(activity_).areNotificationsEnabled();
        }
        Log.d(LOG_PREFIX + "status", "enable: " + enable);
        Log.d(LOG_PREFIX + "status", "out");
        return enable;
    }

    //********************************************************************
    /*!
        @brief 通知登録
        @details
            カスタムキーを設定して登録を行う.
        @param key カスタムキー
        @return 結果
     */
    public boolean registerWithKey ( final String key, final String title, final String message, final double delay_second )
    {
        Log.d(LOG_PREFIX + "registerWithKey", "in");
        // 通知の日時
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis ( System.currentTimeMillis() );
        // The int cast cuts the delay to whole seconds, so 90.7 becomes 90, and the alarm time is
        // now plus that many seconds.
        calendar.add ( Calendar.SECOND, (int)delay_second );
        
        final Intent intent = new Intent(activity_, AlarmReceiver.class);
        // The request code comes from the key: notification_key_12 gives 12, and text that does
        // not parse as an int throws NumberFormatException.
        final int id = Integer.parseInt ( key.replace ( "notification_key_", "" ) );
        
        intent.putExtra("id", id);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // AlarmReceiver uses this extra as the channel id, so on O and later it must be the
            // registered channel rather than the caller's key.
            intent.putExtra("key", channelId_);
        }else{
            intent.putExtra("key", key);
        }
        intent.putExtra("title",   title);
        intent.putExtra("message", message);
        
        // Using id as the request code keeps alarms with different keys separate.
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent made for the same id, so its old
        // title and message are not reused.
        PendingIntent pending_intent = PendingIntent.getBroadcast(activity_,
                                                                  id,
                                                                  intent,
                                                                  PendingIntent.FLAG_CANCEL_CURRENT);
        boolean result = false;
        // Returns false only when no AlarmManager has been obtained.
        if ( alarmManager_ != null ) {
            // RTC_WAKEUP wakes the device at the wall-clock time from the calendar, and setExact
            // asks for delivery at that moment rather than within a batched window.
            alarmManager_.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending_intent);
            result = true;
        }
        Log.d(LOG_PREFIX + "registerWithKey", "out");
        return result;
    }
    //********************************************************************
    /*!
        @brief 通知キャンセル
        @details
            カスタムキーを設定してキャンセルを行う.
        @param key カスタムキー
        @return 結果
     */
    public boolean cancelWithKey ( final String key )
    {
        Log.d(LOG_PREFIX + "cancelWithKey", "in");
        // No extras are put on this intent; it has the same component and request code as the one
        // registerWithKey built for the same key.
        final Intent intent = new Intent(activity_, AlarmReceiver.class);
        
        final int id = Integer.parseInt ( key.replace ( "notification_key_", "" ) );
        
        PendingIntent pending_intent = PendingIntent.getBroadcast
        (
              activity_
            , id
            , intent
            , PendingIntent.FLAG_CANCEL_CURRENT
        );
        boolean result = false;
        if ( alarmManager_ != null ) {
            // result only reports that an AlarmManager was present, not that a matching alarm
            // existed.
            alarmManager_.cancel(pending_intent);
            result = true;
        }
        Log.d(LOG_PREFIX + "cancelWithKey", "out");
        return result;
    }
    
    //********************************************************************
    /*!
        @brief FCM取得
        @return FCMのトークン
     */
    public String fcmToken()
    {
        Log.d(LOG_PREFIX + "fcmToken", "in");
        // Throws NullPointerException if initialize has not yet created the adapter; otherwise it
        // returns the adapter's shared static token, which may still be null.
        final String fcm = fcmAdapter_.token();
        Log.d(LOG_PREFIX + "fcmToken", "out");
        return fcm;
    }
}
