/*
 * Robolectric tests of the static AdmobBridge, built like the AdGeneration bridge tests. Each test
 * calls the bridge on a set-up MainActivity and idles the main looper, then matches the return
 * values and the exact callback sequence GameSide recorded. Unlike that bridge, a successful show
 * also reports an update-status callback. An interstitial initialized with a close dialog reports
 * its close only after that dialog is dismissed. Refused calls report fixed codes: 9001 for a load
 * before initialization or during another load, and 9002 for rejected initialization arguments.
 */
package jp.co.welrovan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdmobBridgeTest {
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Resetting the helper before initializeSDK clears any slots left by an earlier test.
        AdmobHelper.reset();
        AdBridge.initializeSDK();
        GameSide.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game side heard exactly these calls ("AdmobBridge." left out) since the last check. */
    private static void heard(String... calls) {
        // Rewrites the expected names in place, then requires the exact order and count before
        // clearing the record.
        for (int i = 0; i < calls.length; i++) {
            calls[i] = "AdmobBridge." + calls[i];
        }
        assertEquals(Arrays.asList(calls), GameSide.calls);
        GameSide.calls.clear();
    }

    private static void closeLatestDialog() {
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    @Test
    public void bannerLoadsShowsHidesAndFinalizes() {
        assertTrue(AdmobBridge.initializeBanner(0, "unit", 0, 0, Gravity.CENTER_HORIZONTAL, 1.0, true));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner layer is expected as the last child added to the content view, with the
        // AdView at index 1 inside it.
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        AdView banner = (AdView) layer.getChildAt(1);
        // After initialization the layer stays hidden until a show call.
        assertEquals(View.GONE, layer.getVisibility());
        assertTrue(AdmobBridge.loadBanner(0));
        idle();
        // A finished load is expected to leave one child view inside the AdView.
        assertEquals(1, banner.getChildCount());
        assertTrue(AdmobBridge.showBanner(0));
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertTrue(AdmobBridge.hideBanner(0));
        assertEquals(View.GONE, layer.getVisibility());
        assertTrue(AdmobBridge.showStaticBanner(0));
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertTrue(AdmobBridge.finalizeBanner(0));
        // Finalizing detaches the whole layer from the content view.
        assertNull(layer.getParent());
        heard("onInitializedBanner(0, true, 0)", "onLoadedBanner(0, true, 0)", "onFinalizedBanner(0)");
    }

    @Test
    public void bannerRefusalsFailuresAndReload() {
        assertFalse(AdmobBridge.loadBanner(0));
        assertFalse(AdmobBridge.showStaticBanner(0));
        // finalizeBanner is also refused before initialization and reports nothing, like
        // showStaticBanner.
        assertFalse(AdmobBridge.finalizeBanner(0));
        // 320 as the third argument with 0 as the fourth, and 1.5 as the sixth, are each rejected
        // with 9002; 320 with 100 is accepted below.
        assertFalse(AdmobBridge.initializeBanner(0, "unit", 320, 0, 0, 0.0, false));
        assertFalse(AdmobBridge.initializeBanner(0, "unit", 0, 0, 0, 1.5, false));
        heard("onLoadedBanner(0, false, 9001)", "onInitializedBanner(0, false, 9002)", "onInitializedBanner(0, false, 9002)");

        // an empty unit id answers no fill; a failed load may be retried, but not while loading
        AdmobBridge.initializeBanner(1, "", 320, 100, 0, 0.0, false);
        assertTrue(AdmobBridge.loadBanner(1));
        // Refused with 9001 because the first load is still running.
        assertFalse(AdmobBridge.loadBanner(1));
        idle();
        assertFalse(AdmobBridge.showBanner(1));
        // A retry after the empty-unit failure is accepted and fails again with the same 1002.
        assertTrue(AdmobBridge.loadBanner(1));
        idle();
        heard("onInitializedBanner(1, true, 0)", "onLoadedBanner(1, false, 9001)", "onLoadedBanner(1, false, 1002)",
                "onLoadedBanner(1, false, 1002)");
    }

    @Test
    public void interstitialLoadsShowsAndReportsTheClose() {
        assertTrue(AdmobBridge.initializeInterstitial(0, "unit", false, 0, 0));
        assertTrue(AdmobBridge.loadInterstitial(0));
        idle();
        assertTrue(AdmobBridge.showInterstitial(0));
        // Without a close dialog, the dismiss reports the close at once, following the status
        // update from the show.
        closeLatestDialog();
        assertTrue(AdmobBridge.finalizeInterstitial(0));
        heard("onInitializedInterstitial(0, true, 0)", "onLoadedInterstitial(0, true, 0)", "onUpdateInterstitialStatus(0, true, 0)",
                "onClosedInterstitial(0)", "onFinalizedInterstitial(0)");
    }

    @Test
    public void interstitialRefusalsFailureAndCloseDialog() {
        assertFalse(AdmobBridge.loadInterstitial(0));
        // With the close-dialog flag set, a fifth argument of 0 is refused with 9002; with both
        // string resource ids it is accepted below.
        assertFalse(AdmobBridge.initializeInterstitial(0, "unit", true, R.string.app_name, 0));
        heard("onLoadedInterstitial(0, false, 9001)", "onInitializedInterstitial(0, false, 9002)");

        // with the close dialog, the close is reported once the dialog is dismissed
        AdmobBridge.initializeInterstitial(0, "unit", true, R.string.app_name, R.string.modal_close);
        AdmobBridge.loadInterstitial(0);
        assertFalse(AdmobBridge.loadInterstitial(0));
        idle();
        AdmobBridge.showInterstitial(0);
        // Dismissing the ad only opens the close dialog; onClosedInterstitial is not heard yet.
        closeLatestDialog();
        heard("onInitializedInterstitial(0, true, 0)", "onLoadedInterstitial(0, false, 9001)", "onLoadedInterstitial(0, true, 0)",
                "onUpdateInterstitialStatus(0, true, 0)");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message is the string given as the fourth argument.
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getMessage().toString());
        // Clicking the positive button dismisses the dialog, and only then is the close reported.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The closed ad is used up, so a new show is refused.
        assertFalse(AdmobBridge.showInterstitial(0));
        AdmobBridge.initializeInterstitial(1, "", false, 0, 0);
        AdmobBridge.loadInterstitial(1);
        idle();
        // An empty unit id makes the interstitial load fail with 2002.
        heard("onClosedInterstitial(0)", "onInitializedInterstitial(1, true, 0)", "onLoadedInterstitial(1, false, 2002)");
    }

    @Test
    public void rewardedVideoLoadsPlaysToTheRewardAndCloses() {
        assertTrue(AdmobBridge.initializeRewardedVideo(0, "unit", "user", 1));
        assertTrue(AdmobBridge.loadRewardedVideo(0));
        idle();
        assertTrue(AdmobBridge.showRewardedVideo(0));
        // Thirty seconds of looper time let the video run to its reward, so onShownRewardedVideo
        // reports true after the status update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        closeLatestDialog();
        assertTrue(AdmobBridge.finalizeRewardedVideo(0));
        heard("onInitializedRewardedVideo(0, true, 0)", "onLoadedRewardedVideo(0, true, 0)", "onUpdateRewardedVideoStatus(0, true, 0)",
                "onShownRewardedVideo(0, true, 0)", "onClosedRewardedVideo(0)", "onFinalizedRewardedVideo(0)");
    }

    @Test
    public void rewardedVideoRefusalsCancelAndLoadFailure() {
        assertFalse(AdmobBridge.loadRewardedVideo(0));
        // A null third argument is rejected with 9002.
        assertFalse(AdmobBridge.initializeRewardedVideo(0, "unit", null, 1));
        heard("onLoadedRewardedVideo(0, false, 9001)", "onInitializedRewardedVideo(0, false, 9002)");

        AdmobBridge.initializeRewardedVideo(0, "unit", "user", 1);
        AdmobBridge.loadRewardedVideo(0);
        idle();
        AdmobBridge.showRewardedVideo(0);
        // Closing at once cancels: the status update from the show still reports true, but
        // onShownRewardedVideo reports false with 4005.
        closeLatestDialog();
        assertFalse(AdmobBridge.showRewardedVideo(0));
        // An empty unit id makes the rewarded load fail with 4002.
        AdmobBridge.initializeRewardedVideo(1, "", "user", 1);
        AdmobBridge.loadRewardedVideo(1);
        idle();
        heard("onInitializedRewardedVideo(0, true, 0)", "onLoadedRewardedVideo(0, true, 0)", "onUpdateRewardedVideoStatus(0, true, 0)",
                "onShownRewardedVideo(0, false, 4005)", "onClosedRewardedVideo(0)", "onInitializedRewardedVideo(1, true, 0)",
                "onLoadedRewardedVideo(1, false, 4002)");
    }
}
