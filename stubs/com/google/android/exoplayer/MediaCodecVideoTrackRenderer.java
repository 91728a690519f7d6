// Stand-in for ExoPlayer 1's MediaCodecVideoTrackRenderer (not served here): nothing is decoded or
// drawn; its tracks and duration are those of the HLS source.
package com.google.android.exoplayer;

import android.content.Context;

import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsSampleSource;

public final class MediaCodecVideoTrackRenderer extends TrackRenderer {
    public static final int MSG_SET_SURFACE = 1;

    private final HlsChunkSource chunkSource;

    public MediaCodecVideoTrackRenderer(Context context, HlsSampleSource source,
                                        MediaCodecSelector mediaCodecSelector, int videoScalingMode) {
        chunkSource = source.chunkSource;
    }

    @Override
    public int getTrackCount() {
        return chunkSource.trackFormats.size();
    }

    @Override
    public MediaFormat getFormat(int track) {
        return chunkSource.trackFormats.get(track);
    }

    @Override
    public long getDurationMs() {
        return chunkSource.durationMs;
    }
}
