// Stand-in for Firebase Cloud Messaging (not the real SDK): keeps the auto-init flag.
package com.google.firebase.messaging;

public class FirebaseMessaging
{
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private volatile boolean autoInitEnabled_;

    private FirebaseMessaging ()
    {
    }

    public static FirebaseMessaging getInstance ()
    {
        return INSTANCE;
    }

    public void setAutoInitEnabled ( final boolean enabled )
    {
        autoInitEnabled_ = enabled;
    }
}
