// Stand-in for the Google Mobile Ads SDK (not the real SDK): the native-ad loader, delivering a local test ad of the registered format.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdLoadedListener;
    private final NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.appInstallAdLoadedListener = builder.appInstallAdLoadedListener;
        this.contentAdLoadedListener = builder.contentAdLoadedListener;
        this.adListener = builder.adListener;
    }

    /**
     * Answers on the main looper. For a non-empty unit id, a test ad of the format whose listener
     * was registered (app install first when both were); otherwise a no-fill.
     */
    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean hasUnitId = adUnitId != null && !adUnitId.isEmpty();
                if (hasUnitId && appInstallAdLoadedListener != null) {
                    appInstallAdLoadedListener.onAppInstallAdLoaded(new NativeAppInstallAd());
                } else if (hasUnitId && contentAdLoadedListener != null) {
                    contentAdLoadedListener.onContentAdLoaded(new NativeContentAd());
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdLoadedListener;
        private NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallAdLoadedListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * Kept with the request; the test ads carry no video, so the options change nothing here.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
