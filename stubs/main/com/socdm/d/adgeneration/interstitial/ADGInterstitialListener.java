// Stand-in for the Ad Generation (ADG) SDK (not the real SDK): callbacks of an ADG interstitial.
package com.socdm.d.adgeneration.interstitial;

import com.socdm.d.adgeneration.ADGListener;

public abstract class ADGInterstitialListener extends ADGListener {
    public void onCloseInterstitial() {
    }
}
