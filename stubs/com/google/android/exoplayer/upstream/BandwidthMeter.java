// Stand-in for ExoPlayer 1's BandwidthMeter (not served here).
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter {
}
