// Stand-in for ExoPlayer 1's MimeTypes (not served here).
package com.google.android.exoplayer.util;

public final class MimeTypes {
    public static final String VIDEO_MP2T = "video/mp2t";
    public static final String TEXT_VTT = "text/vtt";

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
