// Stand-in for ExoPlayer 1's MediaCodecAudioTrackRenderer (not served here): nothing is decoded.
package com.google.android.exoplayer;

import com.google.android.exoplayer.hls.HlsSampleSource;

public final class MediaCodecAudioTrackRenderer extends TrackRenderer {
    public MediaCodecAudioTrackRenderer(HlsSampleSource source, MediaCodecSelector mediaCodecSelector) {
    }
}
