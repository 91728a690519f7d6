// Stand-in for ExoPlayer 1's MediaCodecSelector (not served here).
package com.google.android.exoplayer;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
