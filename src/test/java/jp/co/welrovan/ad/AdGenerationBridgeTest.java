/*
 * Robolectric tests of the static AdGenerationBridge for banners, interstitials and rewarded
 * videos, run against a fully set-up MainActivity. Each test calls the bridge and drains the main
 * looper so queued UI work and ad callbacks run. It then checks both the return values and the
 * exact ordered list of calls GameSide recorded. A refused call returns false and may still report
 * a failure callback, so refusals are checked through heard() too. The before hook resets the
 * helper and initializes the SDK so slot state does not carry over between tests.
 */
package jp.co.welrovan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.socdm.d.adgeneration.ADG;

import java.time.Duration;
import java.util.Arrays;

import jp.co.welrovan.game.MainActivity;
import jp.co.welrovan.otome.games.log.R;

import org.cocos2dx.cpp.GameSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdGenerationBridgeTest {
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() drives the activity through create, start and resume, so its ad host views exist
        // before any bridge call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reset first, then initialize, so each test starts from empty slots; GameSide is cleared
        // last so the first heard() check starts from an empty list.
        AdGenerationHelper.reset();
        AdBridge.initializeSDK();
        GameSide.clear();
    }

    private static void idle() {
        // Runs the tasks queued on Robolectric's paused main looper, letting posted UI work and
        // load callbacks finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game side heard exactly these calls ("AdGenerationBridge." left out) since the last check. */
    private static void heard(String... calls) {
        // Prefixes each expected call in place, rewriting the varargs array, then compares order
        // and count exactly and clears the record for the next check.
        for (int i = 0; i < calls.length; i++) {
            calls[i] = "AdGenerationBridge." + calls[i];
        }
        assertEquals(Arrays.asList(calls), GameSide.calls);
        GameSide.calls.clear();
    }

    private void offline() {
        // A null active network makes the device look offline, which the tests below expect to
        // turn the next load into its offline failure code.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void closeLatestDialog() {
        // Dismissing the most recent dialog acts as the user closing the ad; idling then delivers
        // the close callback.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    @Test
    public void bannerLoadsShowsHidesAndFinalizes() {
        View header = activity.findViewById(R.id.adg_header);
        assertTrue(AdGenerationBridge.initializeBanner(0, "loc", 0, 0, 0, 1.0, false));
        // initializeBanner is expected to place an ADG view as the first child of the header's
        // child tagged adg_container.
        assertTrue(((ViewGroup) header.findViewWithTag("adg_container")).getChildAt(0) instanceof ADG);
        assertTrue(AdGenerationBridge.loadBanner(0));
        // Idle so the load answers before showing; a banner whose load failed cannot be shown, as
        // the refusals test checks.
        idle();
        assertTrue(AdGenerationBridge.showBanner(0));
        assertEquals(View.VISIBLE, header.getVisibility());
        assertTrue(AdGenerationBridge.hideBanner(0));
        assertEquals(View.GONE, header.getVisibility());
        assertTrue(AdGenerationBridge.showStaticBanner(0));
        assertEquals(View.VISIBLE, header.getVisibility());
        assertTrue(AdGenerationBridge.finalizeBanner(0));
        // Show, hide and static show report nothing to the game side; only initialize, load and
        // finalize are heard.
        heard("onInitializedBanner(0, true, 0)", "onLoadedBanner(0, true, 0)", "onFinalizedBanner(0)");
    }

    @Test
    public void bannerRefusalsFailuresAndReload() {
        // Before initialization both calls are refused, but only the load reports a callback, with
        // 9001.
        assertFalse(AdGenerationBridge.loadBanner(0));
        assertFalse(AdGenerationBridge.showStaticBanner(0));
        // Slot 2, and a third argument of 5, are each rejected at initialization with 9002,
        // reported under the slot that was asked for.
        assertFalse(AdGenerationBridge.initializeBanner(2, "loc", 0, 0, 0, 1.0, false));
        assertFalse(AdGenerationBridge.initializeBanner(1, "loc", 5, 0, 0, 1.0, false));
        heard("onLoadedBanner(0, false, 9001)", "onInitializedBanner(2, false, 9002)", "onInitializedBanner(1, false, 9002)");

        // an empty location id answers no ad; a failed load may be retried, but not while loading
        AdGenerationBridge.initializeBanner(1, "", 0, 0, 0, 1.0, false);
        // The first load is accepted; a second call while it runs is refused with 9001 even though
        // the slot is initialized.
        assertTrue(AdGenerationBridge.loadBanner(1));
        assertFalse(AdGenerationBridge.loadBanner(1));
        idle();
        // The empty location id made the load fail with 1002, so there is nothing to show.
        assertFalse(AdGenerationBridge.showBanner(1));
        offline();
        // After a failure a new load is accepted; offline it fails with 1003 instead.
        assertTrue(AdGenerationBridge.loadBanner(1));
        idle();
        heard("onInitializedBanner(1, true, 0)", "onLoadedBanner(1, false, 9001)", "onLoadedBanner(1, false, 1002)",
                "onLoadedBanner(1, false, 1003)");
    }

    @Test
    public void interstitialLoadsShowsAndReportsTheClose() {
        assertTrue(AdGenerationBridge.initializeInterstitial(2, "loc", false, 1, 2));
        assertTrue(AdGenerationBridge.loadInterstitial(2));
        idle();
        assertTrue(AdGenerationBridge.showInterstitial(2));
        // The interstitial appears as a dialog, which must be showing right after showInterstitial
        // returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Closing the dialog produces onClosedInterstitial, heard before the finalize callback.
        closeLatestDialog();
        assertTrue(AdGenerationBridge.finalizeInterstitial(2));
        heard("onInitializedInterstitial(2, true, 0)", "onLoadedInterstitial(2, true, 0)", "onClosedInterstitial(2)",
                "onFinalizedInterstitial(2)");
    }

    @Test
    public void interstitialRefusalsFailuresAndReloadAfterClose() {
        assertFalse(AdGenerationBridge.loadInterstitial(2));
        // Slot 0, a fourth argument of 4 and a fifth argument of -1 are each refused with 9002,
        // after the load before initialization was refused with 9001.
        assertFalse(AdGenerationBridge.initializeInterstitial(0, "loc", false, 0, 0));
        assertFalse(AdGenerationBridge.initializeInterstitial(2, "loc", false, 4, 0));
        assertFalse(AdGenerationBridge.initializeInterstitial(2, "loc", true, 0, -1));
        heard("onLoadedInterstitial(2, false, 9001)", "onInitializedInterstitial(0, false, 9002)",
                "onInitializedInterstitial(2, false, 9002)", "onInitializedInterstitial(2, false, 9002)");

        AdGenerationBridge.initializeInterstitial(2, "loc", true, 0, 0);
        AdGenerationBridge.loadInterstitial(2);
        idle();
        AdGenerationBridge.showInterstitial(2);
        closeLatestDialog();
        // a closed ad is used up: no show until a new load has answered
        assertFalse(AdGenerationBridge.showInterstitial(2));
        // Re-initializing slot 2 with an empty location id is accepted and reported again; its
        // load then fails with 2002, and with 2003 offline.
        AdGenerationBridge.initializeInterstitial(2, "", true, 0, 0);
        AdGenerationBridge.loadInterstitial(2);
        idle();
        // A failed load leaves nothing to show, so show is refused.
        assertFalse(AdGenerationBridge.showInterstitial(2));
        offline();
        AdGenerationBridge.loadInterstitial(2);
        idle();
        heard("onInitializedInterstitial(2, true, 0)", "onLoadedInterstitial(2, true, 0)", "onClosedInterstitial(2)",
                "onInitializedInterstitial(2, true, 0)", "onLoadedInterstitial(2, false, 2002)", "onLoadedInterstitial(2, false, 2003)");
    }

    @Test
    public void rewardedVideoLoadsPlaysToTheEndAndCloses() {
        assertTrue(AdGenerationBridge.initializeRewardedVideo(4, "loc", 10));
        assertTrue(AdGenerationBridge.loadRewardedVideo(4));
        idle();
        assertTrue(AdGenerationBridge.showRewardedVideo(4));
        // Thirty seconds of looper time let playback finish before the close, so
        // onShownRewardedVideo reports true; closing at once reports false with 4005 instead, as
        // the next test expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        closeLatestDialog();
        assertTrue(AdGenerationBridge.finalizeRewardedVideo(4));
        heard("onInitializedRewardedVideo(4, true, 0)", "onLoadedRewardedVideo(4, true, 0)", "onShownRewardedVideo(4, true, 0)",
                "onClosedRewardedVideo(4)", "onFinalizedRewardedVideo(4)");
    }

    @Test
    public void rewardedVideoRefusalsCancelExpiryAndLoadFailures() {
        assertFalse(AdGenerationBridge.loadRewardedVideo(4));
        // Slot 3 is rejected at initialization with 9002.
        assertFalse(AdGenerationBridge.initializeRewardedVideo(3, "loc", 10));
        heard("onLoadedRewardedVideo(4, false, 9001)", "onInitializedRewardedVideo(3, false, 9002)");

        AdGenerationBridge.initializeRewardedVideo(4, "loc", 10);
        AdGenerationBridge.loadRewardedVideo(4);
        idle();
        AdGenerationBridge.showRewardedVideo(4);
        // Closing right after show cancels the video: onShownRewardedVideo reports false with
        // 4005, before onClosedRewardedVideo.
        closeLatestDialog();
        // the cancelled ad is used up; showing it again is refused until a new load
        assertFalse(AdGenerationBridge.showRewardedVideo(4));
        AdGenerationBridge.loadRewardedVideo(4);
        idle();
        // After an hour of looper time the loaded ad has expired: across the two show calls, one
        // onUpdateRewardedVideoStatus false with 4004 is heard, and the second show returns false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        AdGenerationBridge.showRewardedVideo(4);
        assertFalse(AdGenerationBridge.showRewardedVideo(4));
        heard("onInitializedRewardedVideo(4, true, 0)", "onLoadedRewardedVideo(4, true, 0)", "onShownRewardedVideo(4, false, 4005)",
                "onClosedRewardedVideo(4)", "onLoadedRewardedVideo(4, true, 0)",
                "onUpdateRewardedVideoStatus(4, false, 4004)");

        // An empty location id makes the load fail with 4002, and the offline load fails with
        // 4003.
        AdGenerationBridge.initializeRewardedVideo(4, "", 10);
        AdGenerationBridge.loadRewardedVideo(4);
        idle();
        offline();
        AdGenerationBridge.loadRewardedVideo(4);
        idle();
        heard("onInitializedRewardedVideo(4, true, 0)", "onLoadedRewardedVideo(4, false, 4002)", "onLoadedRewardedVideo(4, false, 4003)");
    }
}
