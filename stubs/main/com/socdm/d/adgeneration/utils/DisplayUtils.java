// Stand-in for the Ad Generation (ADG) SDK (not the real SDK): dp to pixel conversion.
package com.socdm.d.adgeneration.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtils {
    public static int getPixels(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
