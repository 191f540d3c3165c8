// Stand-in for Firebase Instance ID's result type (not the real SDK): holds the token.
package com.google.firebase.iid;

public class InstanceIdResult
{
    private final String token_;

    InstanceIdResult ( final String token )
    {
        token_ = token;
    }

    public String getToken ()
    {
        return token_;
    }
}
