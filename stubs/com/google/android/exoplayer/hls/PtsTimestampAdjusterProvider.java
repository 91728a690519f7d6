// Stand-in for ExoPlayer 1's PtsTimestampAdjusterProvider (not served here).
package com.google.android.exoplayer.hls;

public final class PtsTimestampAdjusterProvider {
}
