// Stand-in for ExoPlayer 1's HlsMasterPlaylist (not served here).
package com.google.android.exoplayer.hls;

import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {
    public final List<Variant> variants;
    public final List<Variant> subtitles;

    public HlsMasterPlaylist(List<Variant> variants, List<Variant> subtitles) {
        this.variants = variants;
        this.subtitles = subtitles;
    }
}
