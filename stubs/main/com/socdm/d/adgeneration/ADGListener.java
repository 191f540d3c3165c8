// Stand-in for the Ad Generation (ADG) SDK (not the real SDK): callbacks of an ADG banner.
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public abstract void onReceiveAd();

    public abstract void onFailedToReceiveAd(ADGConsts.ADGErrorCode code);

    /**
     * A mediation ad object (for example a com.facebook.ads.NativeAd) for the app to render.
     */
    public void onReceiveAd(Object mediationAd) {
    }

    public void onClickAd() {
    }

    public void onOpenUrl() {
    }
}
