// Stand-in for ExoPlayer 2's DashMediaSource (not served here): it keeps its Uri and loads nothing.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource implements MediaSource {
    public final Uri uri;

    private DashMediaSource(Uri uri) {
        this.uri = uri;
    }

    public static final class Factory {
        /**
         * Both factories are ignored here, while ExoPlayer uses them to fetch the manifest and
         * chunks.
         */
        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
        }

        public DashMediaSource createMediaSource(Uri uri, Handler eventHandler, MediaSourceEventListener eventListener) {
            return new DashMediaSource(uri);
        }
    }
}
