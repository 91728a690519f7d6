// Stand-in for ExoPlayer 1's HlsChunkSource (not served here): it loads no chunks. Its tracks are a
// master playlist's variants, one adaptive track first where there are several, or the one stream
// of a media playlist; its duration is a finished media playlist's total, unknown otherwise.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

public final class HlsChunkSource {
    public static final int ADAPTIVE_MODE_SPLICE = 3;

    public final List<MediaFormat> trackFormats = new ArrayList<>();
    public final long durationMs;

    public HlsChunkSource(boolean isMaster, DefaultUriDataSource dataSource, HlsPlaylist playlist,
                          DefaultHlsTrackSelector trackSelector, BandwidthMeter bandwidthMeter,
                          PtsTimestampAdjusterProvider timestampAdjusterProvider, int adaptiveMode) {
        if (playlist instanceof HlsMasterPlaylist) {
            List<Variant> variants = ((HlsMasterPlaylist) playlist).variants;
            if (variants.size() > 1) {
                trackFormats.add(new MediaFormat(MimeTypes.VIDEO_MP2T, MediaFormat.NO_VALUE,
                        MediaFormat.NO_VALUE, true));
            }
            for (Variant variant : variants) {
                trackFormats.add(new MediaFormat(variant.format.mimeType, variant.format.width,
                        variant.format.height, false));
            }
            durationMs = ExoPlayer.UNKNOWN_TIME;
        } else {
            HlsMediaPlaylist mediaPlaylist = (HlsMediaPlaylist) playlist;
            trackFormats.add(new MediaFormat(MimeTypes.VIDEO_MP2T, MediaFormat.NO_VALUE,
                    MediaFormat.NO_VALUE, false));
            durationMs = mediaPlaylist.live ? ExoPlayer.UNKNOWN_TIME : mediaPlaylist.durationUs / 1000;
        }
    }
}
