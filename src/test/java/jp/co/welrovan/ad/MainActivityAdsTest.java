/*
 * Robolectric tests of MainActivity's ad entry points: the AdGeneration rectangle and first
 * interstitial views, the Admob header, footer, interstitial and native ad, and lifecycle
 * forwarding to both helpers. Package-private static methods are reached by reflection through
 * call(), and public ones directly. The main looper is idled wherever a load or close must be
 * delivered before checking. Assertions read view visibility, container children, the ready flag
 * and Robolectric's captured logs.
 */
package jp.co.welrovan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.socdm.d.adgeneration.ADG;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import jp.co.welrovan.game.MainActivity;
import jp.co.welrovan.otome.games.log.R;

import org.cocos2dx.cpp.GameSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAdsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // Here the resets run before setup(), whereas the bridge tests reset after building the
        // activity.
        AdGenerationHelper.reset();
        AdmobHelper.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        GameSide.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls one of MainActivity's package-private static entry points, as the game does through JNI. */
    private static void call(String name, Object... args) throws Exception {
        // Matches by name only and invokes each match statically with the given arguments, which
        // reflection boxes and unboxes.
        for (Method m : MainActivity.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(null, args);
            }
        }
    }

    /** The Admob layer's roots: header, footer, native rectangle. */
    private ViewGroup admobRoot(int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Admob layer is expected as the second-to-last child of the content view; index 0, 1
        // and 2 select header, footer and native rectangle.
        return (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 2)).getChildAt(index);
    }

    @Test
    public void adgRectangleAndFirstInterstitialShowAndClose() throws Exception {
        View rect = activity.findViewById(R.id.adg_rect);
        View one = activity.findViewById(R.id.adg_inter_one);
        ViewGroup oneContainer = (ViewGroup) one.findViewWithTag("adg_container");
        // One method serves both views: "rect" with type 3 fills adg_rect and "one" with type 2
        // fills adg_inter_one, per the checks below.
        call("initAdgRect", "rect", 3);
        call("initAdgRect", "one", 2);
        // Initializing alone leaves the rectangle hidden.
        assertEquals(View.GONE, rect.getVisibility());
        call("showAdgRect", true, "rect", 3);
        call("showAdgRect", true, "one", 2);
        assertEquals(View.VISIBLE, rect.getVisibility());
        assertTrue(((ViewGroup) rect.findViewWithTag("adg_container")).getChildAt(0) instanceof ADG);
        idle();
        // The received ad is observed only through the activity's log message naming the id and
        // type.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("onReceiveAd:rect:adType:3")));
        assertEquals(View.VISIBLE, one.getVisibility());
        assertTrue(oneContainer.getChildAt(0) instanceof ADG);
        // The close button hides the first interstitial and empties its container, removing the
        // ADG view.
        activity.findViewById(R.id.adg_inter_one_close).performClick();
        assertEquals(View.GONE, one.getVisibility());
        assertEquals(0, oneContainer.getChildCount());
        // Passing false as the first argument hides the rectangle again.
        call("showAdgRect", false, "rect", 3);
        assertEquals(View.GONE, rect.getVisibility());
    }

    @Test
    public void admobHeaderAndFooterShowAndHide() {
        MainActivity.showAdmobHeader("header");
        MainActivity.showAdmobFooter("footer");
        idle();
        // Each root's first child is its AdView; after idle each holds one child from the finished
        // load.
        AdView header = (AdView) admobRoot(0).getChildAt(0);
        AdView footer = (AdView) admobRoot(1).getChildAt(0);
        assertEquals(1, header.getChildCount());
        assertEquals(1, footer.getChildCount());
        MainActivity.hideAdmobHeader();
        // Hiding sets INVISIBLE rather than GONE and touches only its own view.
        assertEquals(View.INVISIBLE, header.getVisibility());
        assertEquals(View.VISIBLE, footer.getVisibility());
        MainActivity.hideAdmobFooter();
        assertEquals(View.INVISIBLE, footer.getVisibility());
        MainActivity.showAdmobHeader("header");
        assertEquals(View.VISIBLE, header.getVisibility());
        // Showing again reuses the existing AdView instead of adding a second one.
        assertEquals(1, admobRoot(0).getChildCount());
    }

    @Test
    public void admobInterstitialLoadsShowsAndLoadsTheNextOnClose() {
        MainActivity.initAdmobInterstatial("inter");
        // Not ready until idling delivers the load.
        assertFalse(MainActivity.isReadyAdmobInterstatial());
        idle();
        assertTrue(MainActivity.isReadyAdmobInterstatial());
        MainActivity.showAdmobInterstatial();
        // Showing clears the ready flag at once, before any close.
        assertFalse(MainActivity.isReadyAdmobInterstatial());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // The close starts the next load, so readiness returns after idle.
        assertTrue(MainActivity.isReadyAdmobInterstatial());
        MainActivity.forceReloadAdmobInterstatial();
        // A forced reload drops readiness until its load answers.
        assertFalse(MainActivity.isReadyAdmobInterstatial());
        idle();
        assertTrue(MainActivity.isReadyAdmobInterstatial());
    }

    @Test
    public void admobNativeAdFillsThePlaceholderAndShowsAndHides() {
        MainActivity.initAdmobNativeAd("native");
        idle();
        // The native overlay is the last child of the native root.
        ViewGroup overlay = (ViewGroup) admobRoot(2).getChildAt(admobRoot(2).getChildCount() - 1);
        ViewGroup placeholder = overlay.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        // Either the app-install or the content layout may be inflated, so the headline id is
        // chosen by which one exists.
        int headline = placeholder.findViewById(R.id.appinstall_headline) != null ? R.id.appinstall_headline : R.id.contentad_headline;
        assertEquals("Test ad", ((TextView) placeholder.findViewById(headline)).getText().toString());
        // Filled but still hidden until showAdmobNativeAd.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        MainActivity.showAdmobNativeAd();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        MainActivity.hideAdmobNativeAd();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        MainActivity.admobNativeHelper.load(); // the express view has its size and unit id
        idle();
    }

    /** The lifecycle hooks of AdGenerationHelper and AdmobHelper that logged their entry. */
    private static Set<String> hooksRun() {
        // A TreeSet sorts and removes duplicates, so hooks compare equal however often each ran.
        Set<String> hooks = new TreeSet<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only entry logs of the five lifecycle hooks count; substring(9) drops the
            // nine-character "[L.O.G.] " prefix, leaving names such as AdmobHelper::pause.
            if (item.msg.equals("in") && item.tag.matches("\\[L\\.O\\.G\\.\\] Ad(Generation|mob)Helper::(start|resume|pause|stop|destroy)")) {
                hooks.add(item.tag.substring(9));
            }
        }
        return hooks;
    }

    @Test
    public void initializeSdkThenLifecycleReachesBothHelpers() {
        // before initializeSDK the hooks stay inert
        ShadowLog.clear();
        // A full pause, stop, restart and resume cycle logs no hook entry while the SDK is
        // uninitialized.
        controller.pause().stop().restart().resume();
        assertEquals(new TreeSet<String>(), hooksRun());

        assertTrue(AdBridge.initializeSDK());
        AdGenerationBridge.initializeInterstitial(2, "loc", false, 0, 0);
        AdGenerationBridge.loadInterstitial(2);
        AdmobBridge.initializeBanner(0, "unit", 0, 0, 0, 0.0, false);
        idle();
        AdGenerationBridge.showInterstitial(2);
        // Drop the initialize, load and show callbacks so only what stopping reports is checked.
        GameSide.calls.clear();
        controller.pause().stop();
        idle();
        // stopping dismisses the shown interstitial
        assertEquals(Arrays.asList("AdGenerationBridge.onClosedInterstitial(2)"), GameSide.calls);
        // A second cycle ends in destroy; together with the first stop, every hook of both helpers
        // has logged its entry.
        controller.restart().resume().pause().stop().destroy();
        Set<String> all = new TreeSet<String>();
        for (String hook : new String[] { "start", "resume", "pause", "stop", "destroy" }) {
            all.add("AdGenerationHelper::" + hook);
            all.add("AdmobHelper::" + hook);
        }
        assertEquals(all, hooksRun());
        // destroying resets both helpers
        assertFalse(AdGenerationBridge.loadInterstitial(2));
        assertFalse(AdmobBridge.showStaticBanner(0));
    }
}
