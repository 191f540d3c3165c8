/*
 * Launches the activity once and checks the layer stack it builds on the content root and the
 * timezone offset it sends to the engine.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.TimeZone;

import jp.co.welrovan.otome.games.log.R;

import org.cocos2dx.cpp.GameSide;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {
    @Before
    public void clearGameSide() {
        GameSide.clear();
    }

    @Test
    public void launchStacksTheLayersAndSendsTheTimezone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The GL surface lies inside the first child, so the engine view sits beneath every layer
        // added after it.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        for (int id : new int[] { R.id.adg_rect, R.id.adg_inter_one, R.id.adg_header, R.id.adg_footer }) {
            assertNotNull(activity.findViewById(id));
        }
        // web view root, video root, indicator, five AdGeneration layouts, Admob layer, now loading
        assertEquals(1 + 2 + 1 + 5 + 1 + 1, content.getChildCount());
        // The last layer, the now-loading frame, starts invisible.
        assertEquals(View.INVISIBLE, content.getChildAt(content.getChildCount() - 1).getVisibility());
        // The offset is the default zone's raw offset in minutes, without daylight saving: for
        // UTC+9 it is 32400000 / 60000 = 540.
        assertTrue(GameSide.calls.contains("MainActivity.setTimezoneOffset(" + TimeZone.getDefault().getRawOffset() / 60000 + ")"));
    }
}
