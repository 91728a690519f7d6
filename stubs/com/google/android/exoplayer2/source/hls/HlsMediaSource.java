// Stand-in for ExoPlayer 2's HlsMediaSource (not served here): it keeps its Uri and loads nothing.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource implements MediaSource {
    public final Uri uri;

    private HlsMediaSource(Uri uri) {
        this.uri = uri;
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        /**
         * The flag is ignored here; in ExoPlayer it lets preparation skip downloading chunks.
         */
        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri, Handler eventHandler, MediaSourceEventListener eventListener) {
            return new HlsMediaSource(uri);
        }
    }
}
