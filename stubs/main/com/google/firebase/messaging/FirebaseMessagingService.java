// Stand-in for Firebase Cloud Messaging's service (not the real SDK): a Service whose callbacks subclasses override.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service
{
    @Override
    public IBinder onBind ( final Intent intent )
    {
        return null;
    }

    public void onNewToken ( final String token )
    {
    }

    public void onMessageReceived ( final RemoteMessage remote_message )
    {
    }
}
