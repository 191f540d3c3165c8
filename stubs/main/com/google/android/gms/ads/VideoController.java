// Stand-in for the Google Mobile Ads SDK (not the real SDK): the video controller of a native ad; the stand-in's test ads carry no video.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public VideoController() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Test ads have no video asset.
     */
    public boolean hasVideoContent() {
        return false;
    }

    /**
     * 0 when there is no video asset.
     */
    public float getAspectRatio() {
        return 0f;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
