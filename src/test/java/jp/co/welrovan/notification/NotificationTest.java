/*
 * Checks local notifications scheduled through NotificationBridge and posted from an alarm, along
 * with the notification channel and its enabled check, the Firebase token and messaging service,
 * and the system settings shortcut. Every test first launches MainActivity and gives privacy
 * consent, which sets up the notification helper the bridge depends on. Each test then reads the
 * alarms, posted notifications and started activities from Robolectric's shadows.
 */
package jp.co.welrovan.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import jp.co.welrovan.game.MainActivity;
import jp.co.welrovan.privacysettings.PrivacySettingsBridge;
import jp.co.welrovan.systemsettings.SystemSettingsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private MainActivity activity;

    /** A fresh launch, then the privacy consent that initialises the notification helper. */
    private MainActivity consented() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacySettingsBridge.consentPrivacyPolicy();
        // The consent posts work to the main looper, so idling it here lets that setup finish
        // before a test schedules anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void registerSetsAnExactAlarmForTheReceiverAndCancelRemovesIt() {
        consented();
        long now = ShadowSystem.currentTimeMillis();
        // The integer at the end of the key gives the notification id, and the delay in seconds
        // loses its fraction: 90.7 becomes 90000 ms after now.
        assertTrue(NotificationBridge.registerWithKey("notification_key_12", "Title", "Message", 90.7));

        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(now + 90000, alarm.getTriggerAtMs());
        // The window length shows the alarm was set as an exact one rather than a batched one.
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(12, intent.getIntExtra("id", 0));
        assertEquals("Title", intent.getStringExtra("title"));

        assertTrue(NotificationBridge.cancelWithKey("notification_key_12"));
        // Cancelling by the same key removes the alarm, leaving none scheduled.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void firedAlarmPostsTheNotificationWhoseTapRelaunchesTheGame() {
        consented();
        // Auto-schedule makes Robolectric fire alarms as the looper's clock passes their trigger
        // time.
        ShadowAlarmManager.setAutoSchedule(true);
        NotificationBridge.registerWithKey("notification_key_3", "Title", "Message", 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // At 59 seconds the 60-second alarm has not fired, so nothing is posted yet.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("L.O.G.", notification.getChannelId());
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Message", notification.extras.getString(Notification.EXTRA_TEXT));
        // The tap opens an activity, launched with the main action and launcher category as it
        // would be from the home screen.
        assertTrue(shadowOf(notification.contentIntent).isActivity());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, tap.getAction());
        assertTrue(tap.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void registeringAKeyAgainReplacesItsAlarm() {
        consented();
        NotificationBridge.registerWithKey("notification_key_3", "First", "Message", 60);
        NotificationBridge.registerWithKey("notification_key_4", "Other", "Message", 30);
        NotificationBridge.registerWithKey("notification_key_3", "Second", "Message", 120);

        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // Three registrations with two distinct keys leave two alarms, so registering key 3 again
        // replaced its first alarm instead of adding one.
        assertEquals(2, scheduled.size());
        Intent later = shadowOf(scheduled.get(1).operation).getSavedIntent();
        assertEquals(3, later.getIntExtra("id", 0));
        assertEquals("Second", later.getStringExtra("title"));
    }

    @Test
    public void keysOtherThanNotificationKeyIntThrow() {
        consented();
        for (String key : new String[] { "daily", "notification_key_", "notification_key_1.5" }) {
            // A key without the prefix, with nothing after it, or ending in a non-integer fails
            // number parsing in both register and cancel.
            assertThrows(NumberFormatException.class, () -> NotificationBridge.registerWithKey(key, "T", "M", 10));
            assertThrows(NumberFormatException.class, () -> NotificationBridge.cancelWithKey(key));
        }
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void notificationsEnabledNeedsTheAppSwitchAndTheChannel() {
        consented();
        assertTrue(MainActivity.notificationsEnabled());

        NotificationChannel channel = notifications().getNotificationChannel("L.O.G.");
        // Handing the channel back with importance NONE turns notifications off for that channel
        // alone.
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        notifications().createNotificationChannel(channel);
        assertFalse(MainActivity.notificationsEnabled());

        channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        notifications().createNotificationChannel(channel);
        // With the channel restored, turning off the app-wide switch is enough for the check to
        // fail.
        shadowOf(notifications()).setNotificationsEnabled(false);
        assertFalse(MainActivity.notificationsEnabled());
    }

    @Test
    public void fcmTokenIsTheFetchedToken() {
        consented();
        // The bridge returns the token that the Firebase instance id lookup produced.
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), NotificationBridge.fcmToken());
    }

    @Test
    public void messagingServiceStoresANewTokenAndLogsMessages() {
        consented();
        FirebaseCloudMessagingAdapter service = Robolectric.buildService(FirebaseCloudMessagingAdapter.class).create().get();
        service.onNewToken("pushed-token");
        // A token pushed to the service replaces the one the bridge returns.
        assertEquals("pushed-token", NotificationBridge.fcmToken());

        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("k", "v"), new RemoteMessage.Notification()));
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("[L.O.G.] FirebaseCloudMessagingAdapter::onMessageReceived");
        // The notification part and the data part each log a line under the service's tag, at
        // positions 1 and 2.
        assertEquals("ここで通知メッセージを処理", log.get(1).msg);
        assertEquals("ここでデータメッセージを処理", log.get(2).msg);
    }

    @Test
    public void openSystemNotificationSettingStartsTheChannelScreen() {
        consented();
        assertTrue(SystemSettingsBridge.openSystemNotificationSetting());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals("L.O.G.", started.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        assertEquals(activity.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // no settings screen to resolve: false instead of a crash
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric match started intents against the activities it
        // knows.
        assertFalse(SystemSettingsBridge.openSystemNotificationSetting());
    }
}
