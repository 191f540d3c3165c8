// Stand-in for the Google Mobile Ads SDK (not the real SDK): an app-install native ad, always the local test ad.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {
    private final VideoController videoController = new VideoController();
    private final Image icon = new Image(new ColorDrawable(Color.LTGRAY));
    private final List<Image> images = new ArrayList<Image>();

    /**
     * The test ad: placeholder texts, plain colour images, no video and no star rating.
     */
    public NativeAppInstallAd() {
        images.add(new Image(new ColorDrawable(Color.GRAY)));
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public CharSequence getHeadline() {
        return "Test ad";
    }

    public CharSequence getBody() {
        return "Test ad body";
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    public Double getStarRating() {
        return null;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
