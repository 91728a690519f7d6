// Stand-in for ExoPlayer 2's AdaptiveTrackSelection (not served here).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {
    public static final class Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
