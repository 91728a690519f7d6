// Stand-in for ExoPlayer 1's DefaultHlsTrackSelector (not served here).
package com.google.android.exoplayer.hls;

import android.content.Context;

public final class DefaultHlsTrackSelector {
    public static DefaultHlsTrackSelector newDefaultInstance(Context context) {
        return new DefaultHlsTrackSelector();
    }
}
