// Stand-in for ExoPlayer 1's HlsPlaylist (not served here).
package com.google.android.exoplayer.hls;

public abstract class HlsPlaylist {
}
