/*
 * Checks how AdjustBridge starts the Adjust SDK and how the activity's lifecycle and the install
 * referrer broadcast reach it. Outcomes are read from log lines under the Adjust tag and from its
 * preferences, polled until they appear. Each test grants the internet permission first and tears
 * Adjust down afterwards, so the next test starts from an uninitialised SDK.
 */
package jp.co.welrovan.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.adjust.sdk.Adjust;

import java.util.Collections;

import jp.co.welrovan.game.MainActivity;

import org.cocos2dx.cpp.GameSide;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdjustTest {
    private static final String TOKEN = "abcdefghijkl";

    @Before
    public void setUp() {
        GameSide.clear();
        // granted at install on a device; Robolectric grants no manifest permission itself
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @After
    public void stopAdjust() {
        // Adjust is a process-wide singleton running its own threads
        Adjust.getDefaultInstance().teardown();
    }

    private static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static long logged(String start) {
        // Counts log lines under the Adjust tag that begin with the given text.
        return ShadowLog.getLogsForTag("Adjust").stream().filter(item -> item.msg.startsWith(start)).count();
    }

    /** Waits for Adjust's own threads to log a line the given number of times. */
    private static void await(String start, long times) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, then requires the exact count, so an
        // extra line fails the check just as a missing one does.
        for (int i = 0; i < 100 && logged(start) < times; i++) {
            Thread.sleep(50);
        }
        assertEquals(start, times, logged(start));
    }

    @Test
    public void initializeStartsAdjustInSandboxOnceAndTellsTheGame() throws Exception {
        launch();
        assertTrue(AdjustBridge.initialize(TOKEN, 0));

        assertTrue(Adjust.isEnabled());
        assertTrue(logged("SANDBOX:") > 0);
        // Index 0 holds what the launch itself reported, so only the calls after it are compared.
        assertEquals(Collections.singletonList("AdjustBridge.onInitialized(true, 0)"), GameSide.calls.subList(1, GameSide.calls.size()));
        await("Added package 1 (session)", 1);

        // A second initialize returns false, reports nothing more and keeps the first environment.
        assertFalse(AdjustBridge.initialize(TOKEN, 1));
        assertEquals(2, GameSide.calls.size());
        assertEquals(0, logged("PRODUCTION:"));
    }

    @Test
    public void onlyEnvironmentOneIsProduction() {
        launch();
        AdjustBridge.initialize(TOKEN, 1);
        assertTrue(logged("PRODUCTION:") > 0);
        assertEquals(0, logged("SANDBOX:"));

        // Tearing down here lets the next initialize start afresh rather than be refused as a
        // repeat.
        Adjust.getDefaultInstance().teardown();
        launch();
        // Any environment other than 1, here 2, runs in sandbox.
        AdjustBridge.initialize(TOKEN, 2);
        assertTrue(logged("SANDBOX:") > 0);
    }

    @Test
    public void activityResumeAndPauseReachAdjustOnlyAfterInitialize() throws Exception {
        ActivityController<MainActivity> controller = launch();
        controller.pause().resume();
        // Before initialize, lifecycle calls do not reach Adjust, so it logs no complaint.
        assertEquals(0, logged("Adjust not initialized"));

        AdjustBridge.initialize(TOKEN, 0);
        await("Subsession start", 1);
        controller.pause();
        await("Subsession end", 1);
        controller.resume();
        // After initialize, each resume starts a subsession and each pause ends one, so the second
        // resume brings the count of starts to 2.
        await("Subsession start", 2);
    }

    @Test
    public void installReferrerBroadcastIsHandedToAdjust() throws Exception {
        MainActivity activity = launch().get();
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(activity.getPackageName()).putExtra("referrer", "utm_source=test"));
        shadowOf(Looper.getMainLooper()).idle();

        // Adjust keeps the referrer for its launch
        SharedPreferences saved = activity.getSharedPreferences("adjust_preferences", 0);
        // The referrer is saved from Adjust's own thread, so the preferences are polled for up to
        // about five seconds.
        for (int i = 0; i < 100 && !saved.contains("raw_referrers"); i++) {
            Thread.sleep(50);
        }
        assertTrue(saved.getString("raw_referrers", "").contains("utm_source=test"));
    }
}
