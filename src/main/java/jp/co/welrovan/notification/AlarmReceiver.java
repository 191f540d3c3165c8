/*
 * Runs when an alarm set by NotificationHelper.registerWithKey fires, and turns the id, key, title
 * and message extras of that broadcast into a status-bar notification. Tapping the notification
 * opens MainActivity through a PendingIntent whose request code is the alarm's id. On Android O
 * and later the key extra names the channel for the platform builder. On older versions
 * NotificationCompat builds the notification with default sound, vibration and lights.
 */
package jp.co.welrovan.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import jp.co.welrovan.game.MainActivity;
import jp.co.welrovan.otome.games.log.R;

//########################################################################
//! 通知を行う群
/*!
 */
public class AlarmReceiver extends BroadcastReceiver {

    //====================================================================
    //  静的メンバ変数
    private static final String LOG_PREFIX = "[L.O.G.] AlarmReceiver::";

    //********************************************************************
    /*!
        @details
            onReceiver はAlarmが発動したとき呼ばれる.\n
            そのときに通知を行う.
        @param context コンテキスト
        @param intent インテント情報
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d(LOG_PREFIX + "onReceive", "in");
        // Defaults to 0 when the extra is absent; the same number becomes the request code of the
        // tap PendingIntent, so launch PendingIntents for different ids stay distinct.
        final int id = intent.getIntExtra("id", 0);
        final String key = intent.getStringExtra("key");
        final String title = intent.getStringExtra("title");
        final String message = intent.getStringExtra("message");

        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // Targets MainActivity explicitly by package and class while still looking like a launcher
        // start, so with the flags below a tap brings an existing task of the app to the front
        // rather than starting a separate one.
        launch.setClassName(context.getPackageName(), MainActivity.class.getName());
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same id and intent before
        // this one is created.
        PendingIntent pending_intent = PendingIntent.getActivity
        (
              context
            , id
            , launch
            , PendingIntent.FLAG_CANCEL_CURRENT
        );
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
             // key carries the channel id that registerWithKey put in, and that channel is
             // expected to exist from NotificationHelper.createChannel.
             NotificationManager manager = ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE));
             // Notificationオブジェクトを生成
             Notification notification = new Notification.Builder(context, key)
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new Notification.BigTextStyle()
                    .bigText(message)
                )
                // 通知をタップしてステータスバーが消えるようにします
                .setAutoCancel(true)
                .setContentIntent(pending_intent)
                .build();
            // The notification id is the constant 1, so a later alarm replaces the notification
            // this receiver last showed rather than adding another one.
            manager.notify(1, notification);
        }else{
            // Notificationを生成します
            Notification notification =
                new NotificationCompat.Builder(context, key)
                    .setSmallIcon(R.drawable.push_icon)
                    // タイトルを設定します
                    .setContentTitle(title)
                    // メッセージを設定します
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message)
                    )
                    // サウンド・バイブレーション・LEDをデフォルトに設定します
                    .setDefaults(Notification.DEFAULT_ALL)
                    // 通知をタップしてステータスバーが消えるようにします
                    .setAutoCancel(true)
                    .setContentIntent(pending_intent)
                    .build();
            // 上で作成したnotificationを登録します
            final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            manager.notify(1, notification);
        }
        Log.d(LOG_PREFIX + "onReceive", "out");
    }
}
