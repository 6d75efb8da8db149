// Stand-in for Google Mobile Ads: the stand-in's ads carry no video, so no video events come.
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        // Always false here, where the SDK reports whether the loaded ad holds video.
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
