// Stand-in for the game's C++ side (libcocos2dcpp), not the game: the calls that the Java layer made to it,
// in order, each printed as one line, and the little state its getters answer from.
package org.cocos2dx.cpp;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

public final class GameSide {
    /** Every call, as "Class.method(arg, arg)"; tests and the start read and clear it. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** What getSelectedLanguage answers: 6, Japanese, until set. */
    public static int selectedLanguage = 6;

    private GameSide() {
    }

    public static void clear() {
        calls.clear();
        selectedLanguage = 6;
    }

    /** The engine's UserDefault keeps its values in this preferences file. */
    static SharedPreferences userDefaults() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", 0);
    }

    static void record(String call, Object... args) {
        StringBuilder line = new StringBuilder(call).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i == 0 ? "" : ", ").append(args[i] instanceof Object[] ? Arrays.toString((Object[]) args[i]) : args[i]);
        }
        String text = line.append(')').toString();
        calls.add(text);
        System.out.println("[game] " + text);
    }
}
