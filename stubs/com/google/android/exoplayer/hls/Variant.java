// Stand-in for ExoPlayer 1's HLS Variant (not served here).
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;

public final class Variant {
    public final String url;
    public final Format format;

    public Variant(String url, Format format) {
        this.url = url;
        this.format = format;
    }
}
