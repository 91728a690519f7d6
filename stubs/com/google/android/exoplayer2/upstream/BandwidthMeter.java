// Stand-in for ExoPlayer 2's BandwidthMeter (not served here).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
