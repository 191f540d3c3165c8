/*
 * Drives the game's modal dialogs under Robolectric through MainActivity's static show methods and
 * checks what each one displays, what it stores and what it reports back. Each test launches a
 * fresh activity. shown() then flushes pending fragment work and takes the newest dialog, whose
 * views the test reads and types into by id. Names are kept in the Cocos2dxPrefsFile preferences,
 * which the userDefault helpers seed and read. What a modal tells the game is checked as strings
 * in GameSide.calls, either compared whole or counted.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import jp.co.welrovan.otome.games.log.R;

import org.cocos2dx.cpp.GameSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModalsTest {
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing after the launch drops whatever the launch itself reported, so a test can
        // expect an empty list until its first modal acts.
        GameSide.clear();
    }

    private Dialog shown() {
        // Without flushing pending fragment transactions first, the latest dialog can still be the
        // one shown before the modal just requested.
        activity.getFragmentManager().executePendingTransactions();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private void userDefault(String key, String value) {
        // commit writes synchronously, so the value is stored before the next modal reads it.
        activity.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putString(key, value).commit();
    }

    private String userDefault(String key) {
        return activity.getSharedPreferences("Cocos2dxPrefsFile", 0).getString(key, null);
    }

    /**
     * Counts exact matches only, so a call with other arguments is not counted.
     */
    private static long count(String call) {
        return GameSide.calls.stream().filter(call::equals).count();
    }

    /** OK taps on the UI thread, as Android delivers them, then lets the posted work run. */
    private static void ok(Dialog dialog) {
        dialog.findViewById(R.id.btnDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noticesShowTheirTextsAndDoneReportsTheClose() {
        MainActivity.showModal();
        Dialog dialog = shown();
        // The plain modal takes no text, so its body stays empty, and its Done closes it without
        // reporting anything to the game.
        assertEquals("", text(dialog, R.id.bodyTxt));
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(GameSide.calls.isEmpty());

        MainActivity.showInformationModal("News", "2025/01/01 10:00", "Hello");
        dialog = shown();
        assertEquals("News", text(dialog, R.id.titleText));
        assertEquals("2025/01/01 10:00", text(dialog, R.id.datetimeText));
        assertEquals("Hello", text(dialog, R.id.messageText));
        dialog.findViewById(R.id.btnDone).performClick();
        MainActivity.showHeartRecoveryModal();
        shown().findViewById(R.id.btnDone).performClick();
        MainActivity.showHideAdsInformationModal("Ads are off");
        dialog = shown();
        assertEquals("Ads are off", text(dialog, R.id.messageText));
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());
        // Three closes are reported, from the information, heart recovery and hide-ads notices;
        // the plain modal's close at the start adds none.
        assertEquals(3, count("MainActivity.onCloseModalForJNI()"));
    }

    @Test
    public void modalsMapTheSelectedLanguageToTheirLocale() {
        Runnable[] shows = { () -> MainActivity.showInformationModal("t", "m", "d"), MainActivity::showHeartRecoveryModal,
            () -> MainActivity.showHideAdsInformationModal("m"), () -> MainActivity.showPlayDataDeleteModal("c", "n"),
            () -> MainActivity.showPlayDataRestoreModal("c", "n", ""), () -> MainActivity.showNameRegisterModal("jpn,eng,fra,deu") };
        // Selected language codes are paired by index with the locale each should set: 0 gives en,
        // 3 gives fr, 4 gives de, and both 5 and 6 give ja.
        int[] selected = { 0, 3, 4, 5, 6 };
        String[] locales = { "en", "fr", "de", "ja", "ja" };
        for (Runnable show : shows) {
            for (int i = 0; i < selected.length; i++) {
                GameSide.selectedLanguage = selected[i];
                show.run();
                // shown() is called for its flush, so the modal has applied its locale before the
                // locale is read.
                shown();
                assertEquals(locales[i], Locale.getDefault().getLanguage());
            }
        }

        // the name entry also takes the server code: its label and the key the name is kept under
        GameSide.selectedLanguage = 4;
        // The title value is the prefix of every stored name key, here giving t_de_first_name.
        userDefault("current_app_title", "t");
        MainActivity.showNameRegisterModal("deu,eng");
        Dialog dialog = shown();
        // With language 4 and server codes "deu,eng", the button labels the German entry, and the
        // name is stored and the game started under 4.
        assertEquals("DEU Deutsch", text(dialog, R.id.btnChgLang));
        type(dialog, R.id.foreignNameEdit, "Lena");
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("Lena", userDefault("t_de_first_name"));
        assertEquals("MainActivity.gameStart(4)", GameSide.calls.get(GameSide.calls.size() - 1));
    }

    @Test
    public void nameRegisterPrefillsStoresTheNamesAndStartsTheGame() {
        userDefault("current_app_title", "container");
        // Names already stored under the title's Japanese keys fill the fields when the modal
        // opens.
        userDefault("container_ja_last_name", "山田");
        userDefault("container_ja_first_name", "花子");
        MainActivity.showNameRegisterModal("jpn,eng");
        Dialog dialog = shown();
        assertEquals("山田", text(dialog, R.id.lastNameEdit));
        assertEquals("花子", text(dialog, R.id.firstNameEdit));
        // The Japanese entry uses the last and first name fields and leaves the single foreign
        // name field hidden.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.foreignNameEdit).getVisibility());
        type(dialog, R.id.firstNameEdit, "桜");
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("桜", userDefault("container_ja_first_name"));
        // The untouched last name is written back unchanged beside the edited first name.
        assertEquals("山田", userDefault("container_ja_last_name"));
        assertTrue(GameSide.calls.contains("MainActivity.gameStart(6)"));
        assertFalse(dialog.isShowing());

        MainActivity.showNameRegisterModal("jpn");
        // Close cancels rather than completes, so the last report is the cancel and no second
        // gameStart is expected.
        shown().findViewById(R.id.btnClose).performClick();
        assertEquals("MainActivity.onCancelModalForJNI()", GameSide.calls.get(GameSide.calls.size() - 1));
    }

    @Test
    public void nameRegisterNoticesEmptyNamesAndTrimsOverlongOnes() {
        MainActivity.showNameRegisterModal("jpn");
        Dialog dialog = shown();
        // Only the first name is filled, so Done opens a NoInputError notice over the name entry,
        // which stays open and starts nothing.
        type(dialog, R.id.firstNameEdit, "花子");
        dialog.findViewById(R.id.btnDone).performClick();
        Dialog notice = shown();
        assertEquals("NoInputError", text(notice, R.id.bodyTxt));
        assertTrue(dialog.isShowing());
        notice.findViewById(R.id.btnDone).performClick();

        // Each typed value goes into its field and is submitted with the keyboard's Done action.
        // Five Japanese characters keep four and eleven Latin letters keep ten, while the last
        // entry, already four characters long, stays as typed.
        int[] fields = { R.id.lastNameEdit, R.id.firstNameEdit, R.id.foreignNameEdit, R.id.lastNameEdit };
        String[] typed = { "あいうえお", "かきくけこ", "Abcdefghijk", "さしすせ" };
        String[] kept = { "あいうえ", "かきくけ", "Abcdefghij", "さしすせ" };
        for (int i = 0; i < fields.length; i++) {
            type(dialog, fields[i], typed[i]);
            ((TextView) dialog.findViewById(fields[i])).onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(kept[i], text(dialog, fields[i]));
        }
        assertEquals("NameRegisterTrimmed", text(shown(), R.id.bodyTxt));
        // Only the three cut entries ask for the NameRegisterTrimmed text; the four-character one
        // triggers no notice.
        assertEquals(3, count("MainActivity.getLocalizedString(NameRegisterTrimmed)"));
        // Trimming on the keyboard action never starts the game.
        assertFalse(GameSide.calls.stream().anyMatch(call -> call.startsWith("MainActivity.gameStart")));
    }

    @Test
    public void nameRegisterSwitchesLanguageAndFallsBackToWhatTheTitleOffers() {
        GameSide.selectedLanguage = 0;
        userDefault("current_app_title", "t");
        MainActivity.showNameRegisterModal("eng,jpn");
        Dialog dialog = shown();
        assertEquals("ENG English", text(dialog, R.id.btnChgLang));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.foreignNameEdit).getVisibility());
        dialog.findViewById(R.id.btnChgLang).performClick();
        Spinner spinner = dialog.findViewById(R.id.spinner);
        // Robolectric's spinner calls its listener on every setSelection, as Android does not for the
        // item already selected: the listener is taken off the spinner before it runs.
        AdapterView.OnItemSelectedListener pick = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        // Position 1 of "eng,jpn" is jpn, so picking it relabels the button and swaps the single
        // foreign field for the last and first name fields.
        pick.onItemSelected(spinner, null, 1, 1);
        assertEquals("JPN 日本語", text(dialog, R.id.btnChgLang));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lastNameEdit).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.foreignNameEdit).getVisibility());
        type(dialog, R.id.lastNameEdit, "山田");
        type(dialog, R.id.firstNameEdit, "花子");
        dialog.findViewById(R.id.btnDone).performClick();
        // The names are kept under the chosen language's keys although the selected language was
        // 0, and the game starts under 6.
        assertEquals("山田", userDefault("t_ja_last_name"));
        assertEquals("花子", userDefault("t_ja_first_name"));
        assertTrue(GameSide.calls.contains("MainActivity.gameStart(6)"));

        GameSide.selectedLanguage = 6; // a Japanese player, a title without Japanese: English
        MainActivity.showNameRegisterModal("eng,fra");
        dialog = shown();
        type(dialog, R.id.foreignNameEdit, "Anna");
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("Anna", userDefault("t_en_first_name"));
        // Falling back to English stores the name under the en key and starts the game under 0.
        assertTrue(GameSide.calls.contains("MainActivity.gameStart(0)"));

        GameSide.selectedLanguage = 0; // a title offering Japanese alone asks for and keeps the Japanese names
        MainActivity.showNameRegisterModal("jpn");
        dialog = shown();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lastNameEdit).getVisibility());
        type(dialog, R.id.lastNameEdit, "佐藤");
        type(dialog, R.id.firstNameEdit, "愛");
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("佐藤", userDefault("t_ja_last_name"));
        assertEquals("愛", userDefault("t_ja_first_name"));
        assertEquals("MainActivity.gameStart(6)", GameSide.calls.get(GameSide.calls.size() - 1));
    }

    @Test
    public void playDataDeleteNamesTheTitleDeletesOnOkAndCancelOrCloseJustClose() {
        MainActivity.showPlayDataDeleteModal("c1", "Title A");
        Dialog dialog = shown();
        // The title name is placed into the question text.
        assertEquals("Delete the play data of Title A?", text(dialog, R.id.bodyText));
        // ok() idles the main looper, so the deletion posted by the OK tap runs before the checks.
        ok(dialog);
        assertTrue(GameSide.calls.contains("MainActivity.playDataDelete(c1)"));
        assertFalse(dialog.isShowing());
        // A completion notice follows the closed question.
        assertEquals("DeleteCompleted", text(shown(), R.id.bodyTxt));

        // Quit and Close both dismiss the question without deleting, which the count of c2
        // deletions staying at zero confirms.
        for (int button : new int[] { R.id.btnQuit, R.id.btnClose }) {
            MainActivity.showPlayDataDeleteModal("c2", "Title B");
            dialog = shown();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(0, count("MainActivity.playDataDelete(c2)"));
    }

    @Test
    public void playDataRestoreTakesThePlainOrCharaLayoutAndRestoresOnOk() {
        MainActivity.showPlayDataRestoreModal("c3", "Title C", "Mia");
        // A nonempty third argument picks the layout that names whose data replaces the current
        // play data; an empty one picks the plain question.
        assertEquals("Restore Mia's play data of Title C? The current play data of Title C will be replaced.", text(shown(), R.id.bodyText));
        MainActivity.showPlayDataRestoreModal("c3", "Title C", "");
        Dialog dialog = shown();
        assertEquals("Restore the play data of Title C?", text(dialog, R.id.bodyText));
        ok(dialog);
        assertTrue(GameSide.calls.contains("MainActivity.playDataRestore(c3)"));
        assertFalse(dialog.isShowing());
        // As with deletion, the restore is followed by a completion notice.
        assertEquals("RestoreCompleted", text(shown(), R.id.bodyTxt));
    }
}
