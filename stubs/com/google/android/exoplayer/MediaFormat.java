// Stand-in for ExoPlayer 1's MediaFormat (not served here): what the player tells of a track.
package com.google.android.exoplayer;

public final class MediaFormat {
    public static final int NO_VALUE = -1;

    public final String mimeType;
    public final int width;
    public final int height;
    public final boolean adaptive;

    public MediaFormat(String mimeType, int width, int height, boolean adaptive) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.adaptive = adaptive;
    }
}
