package jp.co.welrovan.game;

import android.app.Application;
import android.util.Log;

/**
 * The application object. getInstance() gives code without an activity at hand (Adjust's
 * configuration) the application context.
 */
public class MainApplication extends Application {
    private static final String LOG_PREFIX = "[L.O.G.] MainApplication::";
    private static MainApplication instance_ = null;

    public static MainApplication getInstance() {
        return instance_;
    }

    @Override
    public void onCreate() {
        Log.d(LOG_PREFIX + "onCreate", "in");
        super.onCreate();
        instance_ = this;
        Log.d(LOG_PREFIX + "onCreate", "out");
    }
}
