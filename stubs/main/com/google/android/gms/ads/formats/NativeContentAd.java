// Stand-in for the Google Mobile Ads SDK (not the real SDK): a content native ad, always the local test ad.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.ArrayList;
import java.util.List;

public class NativeContentAd extends NativeAd {
    private final List<Image> images = new ArrayList<Image>();
    private final Image logo = new Image(new ColorDrawable(Color.LTGRAY));

    /**
     * The test ad: placeholder texts and plain colour images.
     */
    public NativeContentAd() {
        images.add(new Image(new ColorDrawable(Color.GRAY)));
    }

    public CharSequence getHeadline() {
        return "Test ad";
    }

    public CharSequence getBody() {
        return "Test ad body";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getLogo() {
        return logo;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
