// Stand-in for Firebase Instance ID (not the real SDK): makes a random token on the device and keeps it in its own SharedPreferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId
{
    private static final String PREFS_NAME = "stand_in_firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId ()
    {
    }

    public static FirebaseInstanceId getInstance ()
    {
        return INSTANCE;
    }

    // The token is made once and then read back from the preferences on every later call,
    // also after a restart. The task fails when no application context exists yet.
    public synchronized Task<InstanceIdResult> getInstanceId ()
    {
        final Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch ( final ReflectiveOperationException e ) {
            return Tasks.forException(e);
        }
        if ( context == null ) {
            return Tasks.forException(new IllegalStateException("no application context"));
        }
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if ( token == null ) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
