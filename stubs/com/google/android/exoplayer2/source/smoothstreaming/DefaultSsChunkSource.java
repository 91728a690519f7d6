// Stand-in for ExoPlayer 2's DefaultSsChunkSource (not served here).
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultSsChunkSource {
    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
