// Stand-in for ExoPlayer 1's DefaultBandwidthMeter (not served here): it measures nothing.
package com.google.android.exoplayer.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
