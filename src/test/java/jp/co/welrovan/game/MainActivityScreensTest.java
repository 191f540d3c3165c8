/*
 * Exercises the activity's static entry points for screens and dialogs: the recommendation web
 * view and the back key, mail intents, the opening movie, indicator and now-loading layers,
 * dialogs, device figures, preferences and the language list. Each call acts on the activity built
 * in launch, and its effects are read from views, started intents, dialogs and the callbacks
 * recorded in GameSide.calls. offMain and waitFor let a call that blocks for main-thread work run
 * on a worker while the test thread keeps idling the main looper; run on the test thread, such a
 * call would never return.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import jp.co.welrovan.otome.games.log.R;

import org.cocos2dx.cpp.GameSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityScreensTest {
    private MainActivity activity;

    @Before
    public void launch() {
        RecmWebView.mRootView = null; // a fresh process: the overlay root belongs to the new activity
        // Drops any progress dialog held over from an earlier test, before the new activity is
        // built.
        RecmWebView.dismissProgress();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameSide.clear();
    }

    /** Runs a call that blocks until the main looper has run its posted work, as the game's thread does. */
    static <T> T offMain(Callable<T> call) throws Exception {
        // The call runs on its own thread, since on the test thread it would block the looper it
        // is waiting on.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // isDone ends the wait; get() then returns the value or rethrows the call's failure
        // wrapped in an ExecutionException.
        waitFor(task::isDone);
        return task.get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Idles up to 500 times, 10 ms apart, so the wait gives up after about five seconds; the
        // final idle runs work posted after the condition turned true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog clickLatest(int button) {
        // Clicks a button of the most recent alert dialog and idles so work posted by its listener
        // completes.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void back() {
        // Both down and up are sent, as a back press is a full key pair.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private String nextView() {
        // Takes the next plain started intent, requires ACTION_VIEW and returns its URI string.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void backKeyStepsBackOrClosesTheWebViewElseGoesToTheEngine() {
        // The first content child is the engine wrapper; a listener that records codes and returns
        // false shows which back presses reach it.
        View engine = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<Integer> engineKeys = new ArrayList<>();
        engine.setFocusable(true);
        engine.requestFocus();
        engine.setOnKeyListener((v, code, event) -> engineKeys.add(code) && false);
        MainActivity.showRecmWebView("https://example.com/recm");
        WebView web = activity.findViewById(R.id.view_recm_web_view);
        // With history present, back steps the page back instead of closing the overlay.
        shadowOf(web).setCanGoBack(true);

        back();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // The page is marked loaded before history is cleared; a back press with no history then
        // removes the web view and BGM is turned off and back on.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/recm");
        shadowOf(web).setCanGoBack(false);
        back();
        assertNull(activity.findViewById(R.id.view_recm_web_view));
        assertEquals(Arrays.asList("MainActivity.enableBGMSound(false)", "MainActivity.enableBGMSound(true)"), GameSide.calls);
        assertTrue(engineKeys.isEmpty());

        // With the overlay gone, the back press reaches the engine, once for down and once for up.
        back();
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK), engineKeys);
    }

    @Test
    public void mailIntentsAndOnlyTheReviewMailReportsBack() {
        // sendMail uses SENDTO with a bare "mailto:" and the address in EXTRA_EMAIL, and its
        // result reports nothing to the engine.
        MainActivity.sendMail("help@example.com", "Subject", "Body");
        IntentForResult contact = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, contact.intent.getAction());
        assertEquals("mailto:", contact.intent.getDataString());
        assertArrayEquals(new String[] { "help@example.com" }, contact.intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Subject", contact.intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", contact.intent.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).receiveResult(contact.intent, Activity.RESULT_OK, null);
        assertTrue(GameSide.calls.isEmpty());

        // The review mail puts the address in the mailto URI and reports onSendMailResult(true)
        // even when cancelled.
        MainActivity.sendMailForReview("review@example.com", "Review", "Text");
        IntentForResult review = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, review.intent.getAction());
        assertEquals("mailto:review@example.com", review.intent.getDataString());
        assertEquals("Review", review.intent.getStringExtra(Intent.EXTRA_SUBJECT));
        shadowOf(activity).receiveResult(review.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("MainActivity.onSendMailResult(true)"), GameSide.calls);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void isTabletFromASmallestWidthOf600dp() {
        // Smallest width 600dp counts as a tablet and 599dp does not.
        assertTrue(MainActivity.isTablet());
        RuntimeEnvironment.setQualifiers("sw599dp");
        assertFalse(MainActivity.isTablet());
    }

    @Test
    public void goUrlAndLaunchUrlViewTheUrl() {
        // goURL opens the URL as a view intent, the same as launchUrl.
        MainActivity.goURL("https://example.com/a", 0);
        assertEquals("https://example.com/a", nextView());
        MainActivity.launchUrl("https://example.com/b");
        assertEquals("https://example.com/b", nextView());
    }

    @Test
    public void saveStillWritesTheBytesToThePath() throws Exception {
        File file = new File(activity.getFilesDir(), "still.png");
        byte[] bytes = { 1, 2, 3, 4 };
        MainActivity.saveStill(bytes, file.getPath());
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void openingMovieScalesTheMusicAndEndsOnTapOrCompletion() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Music volume 8 with scale 0.5 drops to 4 while the movie plays and returns to 8 when it
        // ends.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        MainActivity.playOpeningMovie(1, 0.5f);
        VideoView video = activity.findViewById(R.id.movie_videoView);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("opening.mp4"));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Pause keeps the position 1200; resume seeks back to it although the view was moved to 0
        // in between.
        video.seekTo(1200);
        MainActivity.pauseOpeningMovie();
        video.seekTo(0);
        MainActivity.resumeOpeningMovie();
        assertEquals(1200, video.getCurrentPosition());

        // With first argument 1 a tap on the frame ends the movie; with 0 the frame is not
        // clickable and only completion ends it.
        activity.findViewById(R.id.movie_frame).performClick();
        assertNull(activity.findViewById(R.id.movie_videoView));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        MainActivity.playOpeningMovie(0, 0f);
        // Scale 0 mutes the music: 8 * 0 = 0.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(activity.findViewById(R.id.movie_frame).isClickable());
        video = activity.findViewById(R.id.movie_videoView);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertNull(activity.findViewById(R.id.movie_videoView));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Both ways of ending report openingMovieEnd, once each.
        assertEquals(2, GameSide.calls.stream().filter("MainActivity.openingMovieEnd()"::equals).count());
    }

    @Test
    public void aidExitYesEndsTheGameNoJustCloses() {
        // No only closes the dialog; Yes reports cocosEnd.
        MainActivity.showAidExit();
        assertFalse(clickLatest(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertTrue(GameSide.calls.isEmpty());
        MainActivity.showAidExit();
        clickLatest(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("MainActivity.cocosEnd()"), GameSide.calls);
    }

    @Test
    public void versionUpDialogReportsTheChoiceAndCompulsionDropsTheNegative() {
        // The last argument marks the update as compulsory; when true the negative button is
        // hidden.
        MainActivity.showVersionUpDialog("Update", "A new version", "Go", "Later", false);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
        assertEquals("A new version", shadowOf(dialog).getMessage().toString());
        clickLatest(AlertDialog.BUTTON_NEGATIVE);
        MainActivity.showVersionUpDialog("Update", "A new version", "Go", "Later", true);
        assertEquals(View.GONE, ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        clickLatest(AlertDialog.BUTTON_POSITIVE);
        // Each choice is reported: false for the negative button, true for the positive.
        assertEquals(Arrays.asList("MainActivity.onSelectedVersionUpDialog(false)", "MainActivity.onSelectedVersionUpDialog(true)"), GameSide.calls);
    }

    @Test
    public void deviceFigures() throws Exception {
        assertEquals("1.0", MainActivity.getAppVersion());
        assertEquals(Build.MANUFACTURER, MainActivity.getDeviceManufacturer());
        assertEquals(0f, MainActivity.getStatusBarHeight(), 0f); // full-screen theme
        // getUserAgent waits on main-thread work, so it runs off the main thread and must match a
        // new WebView's default agent.
        String expected = new WebView(activity).getSettings().getUserAgentString();
        assertEquals(expected, offMain(MainActivity::getUserAgent));
    }

    @Test
    public void recmWebViewOverlaysMutesBgmOpensNativeLinksOutsideAndClosesWithBgm() {
        // Opening the overlay loads the URL and mutes BGM.
        MainActivity.showRecmWebView("https://example.com/recm");
        WebView web = activity.findViewById(R.id.view_recm_web_view);
        assertEquals("https://example.com/recm", shadowOf(web).getLastLoadedUrl());
        assertEquals(Arrays.asList("MainActivity.enableBGMSound(false)"), GameSide.calls);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "native://example.com/x"));
        assertEquals("http://example.com/x", nextView());
        assertTrue(client.shouldOverrideUrlLoading(web, "natives://example.com/y"));
        assertEquals("https://example.com/y", nextView());
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.com/z"));

        // The close button removes the view and turns BGM back on.
        activity.findViewById(R.id.btn_recm_web_view_close).performClick();
        assertNull(activity.findViewById(R.id.view_recm_web_view));
        assertEquals("MainActivity.enableBGMSound(true)", GameSide.calls.get(1));
    }

    @Test
    public void recmWebViewAndItsSpinnerOpenInARecreatedActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.showRecmWebView("https://example.com/recm");
        WebView web = controller.get().findViewById(R.id.view_recm_web_view);
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/recm", null);
        RecmWebView.dismissProgress();

        // After recreation the overlay must attach to the new activity, and the spinner's dialog
        // must be owned by it.
        MainActivity recreated = controller.recreate().get();
        MainActivity.showRecmWebView("https://example.com/recm");
        web = recreated.findViewById(R.id.view_recm_web_view);
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/recm", null);
        assertSame(recreated, ShadowDialog.getLatestDialog().getOwnerActivity());
        RecmWebView.dismissProgress();
    }

    @Test
    public void indicatorShowsBeforeShowIndicatorReturnsAndHides() throws Exception {
        // Child 3 is the indicator layer, after the engine wrapper and the web view and video
        // roots.
        View overlay = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(3);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // showIndicator returns only once the layer is visible, so it is called off the main
        // thread while the looper idles.
        assertEquals((Integer) View.VISIBLE, offMain(() -> {
            MainActivity.showIndicator();
            return overlay.getVisibility();
        }));
        assertTrue(overlay.isClickable());
        MainActivity.hideIndicator();
        // hideIndicator posts its work, so the test waits for it.
        waitFor(() -> overlay.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void nowLoadingFrameShowsAndHides() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last content child is the now-loading frame, which fills the height.
        View frame = content.getChildAt(content.getChildCount() - 1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().height);
        MainActivity.showNowLoading();
        assertEquals(View.VISIBLE, frame.getVisibility());
        MainActivity.hideNowLoading();
        assertEquals(View.INVISIBLE, frame.getVisibility());
    }

    @Test
    public void sharedPreferencesAreTheEngineUserDefaults() {
        // Values written to Cocos2dxPrefsFile come back from getAllSharedPreference, and
        // getStringValue turns the int 3 into "3".
        activity.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putString("name", "Ann").putInt("level", 3).commit();
        Map<String, ?> all = MainActivity.getAllSharedPreference();
        assertEquals(2, all.size());
        assertEquals("Ann", MainActivity.getStringValue(all.get("name")));
        assertEquals("3", MainActivity.getStringValue(all.get("level")));
    }

    @Test
    public void languageListOffersTheGivenLanguagesAndReportsThePick() {
        // With ja, fr, en the items read English, Français, 日本語; picking Français reports 3, its
        // place in the fixed order ja, es, de, fr, ko, zh, en, and the first argument 3 also picks
        // the French title.
        MainActivity.showSelectLangListView(3, new String[] { "ja", "fr", "en" });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choisissez une langue", shadowOf(dialog).getTitle().toString());
        assertArrayEquals(new CharSequence[] { "English", "Français", "日本語" }, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(Arrays.asList("MainActivity.onSelectedLanguage(3)"), GameSide.calls);
    }

    @Test
    public void languageListLabelsAndCodesInTheirFixedOrder() {
        String[] all = { "ja", "es", "de", "fr", "ko", "zh", "en" };
        int[] titles = { R.string.lang_select_list_title_1, R.string.lang_select_list_title_2, R.string.lang_select_list_title_3,
            R.string.lang_select_list_title_4, R.string.lang_select_list_title_5, R.string.lang_select_list_title_6, R.string.lang_select_list_title_7 };
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < all.length; i++) {
            // An index of 9 yields the first title; with all seven codes given, item i reports i,
            // so the items follow the fixed order.
            MainActivity.showSelectLangListView(i == 0 ? 9 : i, all);
            ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(activity.getString(titles[i]), dialog.getTitle().toString());
            dialog.clickOnItem(i);
            expected.add("MainActivity.onSelectedLanguage(" + i + ")");
        }
        assertEquals(expected, GameSide.calls);
    }
}
