/*
 * Checks what accepting or refusing the privacy policy sets off, and how storage permission is
 * read and requested. Each test resets the VAMP consent values and the recorded game calls before
 * launching MainActivity. It then reads what the SDKs were told from their private static fields
 * by reflection, and what the game was told from GameSide.calls.
 */
package jp.co.welrovan.privacysettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import jp.co.welrovan.game.MainActivity;
import jp.co.welrovan.notification.NotificationHelper;

import jp.supership.vamp.VAMP;
import jp.supership.vamp.VAMPPrivacySettings.ConsentStatus;
import jp.supership.vamp.VAMPPrivacySettings.UnderAgeOfConsent;

import org.cocos2dx.cpp.GameSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsTest {
    private MainActivity activity;

    @Before
    public void launch() {
        GameSide.clear();
        // VAMP's settings are static and outlive a test, so they are reset before every launch.
        VAMP.setUserConsent(null);
        VAMP.setUnderAgeOfConsent(null);
        VAMP.setChildDirected(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** What a stand-in SDK was told, read from its private static field. */
    private static Object told(Class<?> sdk, String field) throws Exception {
        Field f = sdk.getDeclaredField(field);
        // The fields are private, so access must be opened before reading; passing null reads a
        // static field.
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void consentStartsNotificationsAdsAndCrashReportingThenTellsTheGame() throws Exception {
        List<?> kits = (List<?>) told(Fabric.class, "kits_");
        // The size of Fabric's kit list before consent lets the test find the kit that consent
        // adds at that index.
        int kitsBefore = kits.size();

        assertTrue(PrivacySettingsBridge.consentPrivacyPolicy());
        // Idling lets the work that consent posts to the main looper run, creating the channel and
        // helper checked next.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("L.O.G. notifications", manager.getNotificationChannel("L.O.G.").getName());
        assertEquals("L.O.G.", NotificationHelper.shared().channelId());
        assertEquals(kitsBefore + 1, kits.size());
        assertTrue(kits.get(kitsBefore) instanceof Crashlytics);
        assertEquals(ConsentStatus.ACCEPTED, told(VAMP.class, "userConsent"));
        assertEquals("PrivacySettingsBridge.onConsentedPrivacyPolicy(true, 0)", GameSide.calls.get(GameSide.calls.size() - 1));
    }

    @Test
    public void dissentDeniesVampConsentThenTellsTheGame() throws Exception {
        assertTrue(PrivacySettingsBridge.dissentPrivacyPolicy());

        assertEquals(ConsentStatus.DENIED, told(VAMP.class, "userConsent"));
        assertEquals(UnderAgeOfConsent.UNKNOWN, told(VAMP.class, "underAgeOfConsent"));
        // Refusing marks the user as child-directed even though setup set it false, and leaves the
        // age of consent unknown.
        assertEquals(true, told(VAMP.class, "childDirected"));
        assertTrue(GameSide.calls.contains("PrivacySettingsBridge.onDissentedPrivacyPolicy(true, 0)"));
    }

    @Test
    public void storageAccessNotGrantedIsAskedFor() {
        assertFalse(PrivacySettingsBridge.isAllowedExternalStorageAccess());
        // While access is not granted, asking returns true and requests write storage access
        // alone, with request code 2001.
        assertTrue(PrivacySettingsBridge.consentExternalStorageAccess());

        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        assertEquals(2001, request.requestCode);
    }

    @Test
    public void storageAccessGrantedIsReadAndNotAskedAgain() {
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(PrivacySettingsBridge.isAllowedExternalStorageAccess());
        assertTrue(PrivacySettingsBridge.consentExternalStorageAccess());
        // Once access is granted, asking returns true without a new permission request.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
