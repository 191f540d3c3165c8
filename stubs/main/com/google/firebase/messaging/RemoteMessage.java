// Stand-in for Firebase Cloud Messaging's message (not the real SDK): holds a data part and a notification part.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage
{
    private final Map<String, String> data_;
    private final Notification notification_;

    public RemoteMessage ( final Map<String, String> data, final Notification notification )
    {
        data_ = data;
        notification_ = notification;
    }

    public Map<String, String> getData ()
    {
        return data_;
    }

    public Notification getNotification ()
    {
        return notification_;
    }

    public static class Notification
    {
    }
}
