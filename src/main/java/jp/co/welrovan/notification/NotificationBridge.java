/*
 * Static entry points for scheduling and cancelling local notifications by key and for reading the
 * Firebase token. Each one forwards to the shared NotificationHelper and returns its result.
 */
package jp.co.welrovan.notification;

import android.util.Log;

//########################################################################
//! 通知群へアクセスするためのクラス
/*!
 */
public class NotificationBridge
{
    //====================================================================
    //  静的メンバ変数
    private static final String LOG_PREFIX = "[L.O.G.] NotificationBridge::";
    
    //********************************************************************
    /*!
        @brief 通知登録
        @details
            カスタムキーを設定して登録を行う.
        @param key カスタムキー
        @return 結果
     */
    public static boolean registerWithKey(final String key, final String title, final String message, final double delay_second)
    {
        Log.d(LOG_PREFIX + "registerWithKey", "in");
        // Needs NotificationHelper.shared().initialize to have received an Activity first; the
        // text left after removing notification_key_ from key must parse as an int, as in
        // notification_key_3.
        final boolean res = NotificationHelper.shared().registerWithKey(key, title, message, delay_second);
        Log.d(LOG_PREFIX + "registerWithKey", "out");
        return res;
    }
    
    //********************************************************************
    /*!
        @brief 通知キャンセル
        @details
            カスタムキーを設定してキャンセルを行う.
        @param key カスタムキー
        @return 結果
     */
    public static boolean cancelWithKey(final String key)
    {
        Log.d(LOG_PREFIX + "cancelWithKey", "in");
        // Uses the same key rule as registration, so the id parsed here matches the one the alarm
        // was set with.
        final boolean res = NotificationHelper.shared().cancelWithKey(key);
        Log.d(LOG_PREFIX + "cancelWithKey", "out");
        return res;
    }
    
    //********************************************************************
    /*!
        @brief FCM取得
        @return FCMのトークン
     */
    public static String fcmToken()
    {
        Log.d(LOG_PREFIX + "fcmToken", "in");
        // Can be null while the asynchronous token request has not completed.
        final String fcm = NotificationHelper.shared().fcmToken();
        Log.d(LOG_PREFIX + "fcmToken", "out");
        return fcm;
    }
}
