// Stand-in for ExoPlayer 1's HlsMediaPlaylist (not served here): its segments' total duration, and
// whether it is live (no #EXT-X-ENDLIST).
package com.google.android.exoplayer.hls;

public final class HlsMediaPlaylist extends HlsPlaylist {
    public final long durationUs;
    public final boolean live;

    public HlsMediaPlaylist(long durationUs, boolean live) {
        this.durationUs = durationUs;
        this.live = live;
    }
}
