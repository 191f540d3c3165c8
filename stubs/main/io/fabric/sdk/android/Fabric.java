// Stand-in for the Fabric SDK (not the real SDK): keeps the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric
{
    private static final List<Kit> kits_ = new ArrayList<Kit>();

    private Fabric ()
    {
    }

    public static synchronized void with ( final Context context, final Kit... kits )
    {
        kits_.addAll(Arrays.asList(kits));
    }
}
