// Stand-in for the Facebook Audience Network SDK (not the real SDK): a native ad's texts and icon, bound to app-built views.
package com.facebook.ads;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

/**
 * Nothing in the app builds one; it arrives as the mediation object of ADGListener.onReceiveAd(Object),
 * so the constructor takes the ad's content.
 */
public class NativeAd {
    private final String advertiserName;
    private final String adBodyText;
    private final String adSocialContext;
    private final String adCallToAction;
    private final Drawable adIcon;

    public NativeAd(String advertiserName, String adBodyText, String adSocialContext, String adCallToAction, Drawable adIcon) {
        this.advertiserName = advertiserName;
        this.adBodyText = adBodyText;
        this.adSocialContext = adSocialContext;
        this.adCallToAction = adCallToAction;
        this.adIcon = adIcon;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdSocialContext() {
        return adSocialContext;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public Drawable getAdIcon() {
        return adIcon;
    }

    /**
     * Puts the icon into iconView when both are present.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        if (iconView != null && adIcon != null) {
            iconView.setImageDrawable(adIcon);
        }
    }
}
