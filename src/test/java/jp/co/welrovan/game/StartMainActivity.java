package jp.co.welrovan.game;

import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.cpp.GameSide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, not a test: launches MainActivity under Robolectric as Android does (create, start,
 * resume), prints the layers it stacked in its content view and the calls the game side received,
 * then pauses, stops and destroys it. Run: mvn -q test -Dtest=StartMainActivity
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainActivity {
    @Test
    public void start() {
        GameSide.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        System.out.println("MainActivity is up; its content view stacks " + content.getChildCount() + " layers:");
        for (int i = 0; i < content.getChildCount(); i++) {
            System.out.println("  " + i + ": " + describe(content.getChildAt(i)));
        }
        controller.pause().stop().destroy();
        System.out.println("The game side received " + GameSide.calls.size() + " calls (each printed above as [game]).");
    }

    private static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
        String visible = view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
        StringBuilder children = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            children.append(i == 0 ? ": " : ", ").append(((ViewGroup) view).getChildAt(i).getClass().getSimpleName());
        }
        return view.getClass().getSimpleName() + id + " (" + visible + children + ")";
    }
}
