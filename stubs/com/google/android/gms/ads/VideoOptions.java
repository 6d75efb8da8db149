// Stand-in for Google Mobile Ads: video options of a native request (the stand-in has no video).
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            // The flag is dropped; the SDK keeps it for the ad's video.
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
