/*
 * Exercises the static helpers the game calls: the user UUID kept in preferences, picture folders
 * and gallery scans, screen and view sizes, the clipboard, version strings and type checks on
 * Cocos2dx user defaults. Each test starts from a freshly launched MainActivity.
 */
package jp.co.welrovan.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Environment;
import android.view.View;

import java.io.File;

import jp.co.welrovan.game.FileUtil;
import jp.co.welrovan.game.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** The small tools the game calls; MainActivity's launch hands them the activity. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, 0);
    }

    @Test
    public void uuidIsKeptRenewedUpdatedAndRemoved() {
        // The first argument saves the value under appli_user_uuid and the second makes a new one;
        // with both false, the kept value is returned.
        String kept = FileUtil.createUUID(true, false);
        assertEquals(kept, prefs("user_info_pref").getString("appli_user_uuid", null));
        assertEquals(kept, FileUtil.createUUID(false, false));
        String renewed = FileUtil.createUUID(false, true);
        assertNotEquals(kept, renewed);
        // A renewed value that is not saved leaves the kept one in place.
        assertEquals(kept, FileUtil.createUUID(false, false)); // not saved, not kept
        String saved = FileUtil.createUUID(true, true);
        assertNotEquals(kept, saved);
        assertEquals(saved, FileUtil.createUUID(false, false));

        FileUtil.updateUUID("uuid-1");
        assertEquals("uuid-1", FileUtil.createUUID(false, false));
        FileUtil.removeUUID();
        // Removing stores an empty string rather than deleting the key.
        assertEquals("", prefs("user_info_pref").getString("appli_user_uuid", null));
        String made = FileUtil.createUUID(false, false);
        assertEquals(36, made.length());
        // With only an empty value kept and nothing saved, each call makes a new 36-character
        // value, so two calls differ.
        assertNotEquals(made, FileUtil.createUUID(false, false));
    }

    @Test
    public void picturesDirectoryFoldersAndGalleryScan() {
        String pictures = FileUtil.getExternalStorageDirectory();
        // Despite its name, the directory returned is the public Pictures directory.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), pictures);
        String folder = pictures + "/log/shots";
        // Both missing levels of the nested folder are created.
        FileUtil.mkdirs(folder);
        assertTrue(new File(folder).isDirectory());
        FileUtil.updateGallery(folder + "/a.png");
        // The gallery update hands the file to the media scanner as a PNG image.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(folder + "/a.png"));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("image/png"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sizesAndPackageName() {
        // 360 by 640 dp at xhdpi's scale of 2 gives 720 by 1280 pixels, and both display size
        // helpers report the same.
        assertEquals(new Point(720, 1280), FileUtil.getDisplaySize(activity));
        assertEquals(new Point(720, 1280), FileUtil.getRealSize(activity));
        View view = new View(activity);
        view.layout(0, 0, 30, 40);
        // The view size is its laid-out width and height.
        assertEquals(new Point(30, 40), FileUtil.getViewSize(view));
        assertEquals("jp.co.welrovan.otome.games.log", FileUtil.getPackageName());
    }

    @Test
    public void copyToClipboardPutsThePlainText() {
        FileUtil.copyToClipboard("code-123");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void applicationVersionNameAndCode() {
        assertEquals("1.0", ApplicationVersion.name());
        assertEquals("1", ApplicationVersion.code());
    }

    @Test
    public void userDefaultTypesAreToldApart() {
        prefs("Cocos2dxPrefsFile").edit().putInt("i", 1).putBoolean("b", true).putString("s", "x").putFloat("f", 1f).commit();
        assertTrue(UserDefaultEx.isInteger("i"));
        assertTrue(UserDefaultEx.isBoolean("b"));
        assertTrue(UserDefaultEx.isString("s"));
        // Each check is true only for its own stored type: a float is not an integer, and an
        // absent key fails all three.
        for (String key : new String[] { "b", "s", "f", "none" }) {
            assertFalse(key, UserDefaultEx.isInteger(key));
        }
        for (String key : new String[] { "i", "s", "none" }) {
            assertFalse(key, UserDefaultEx.isBoolean(key));
        }
        for (String key : new String[] { "i", "b", "none" }) {
            assertFalse(key, UserDefaultEx.isString(key));
        }
        prefs("other").edit().putInt("o", 1).commit();
        // Only Cocos2dxPrefsFile is read, so an integer in another file is not seen.
        assertFalse(UserDefaultEx.isInteger("o"));
    }
}
