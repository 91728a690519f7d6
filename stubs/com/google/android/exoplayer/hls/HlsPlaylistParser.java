// Stand-in for ExoPlayer 1's HlsPlaylistParser (not served here): it parses master playlists
// (#EXT-X-STREAM-INF with BANDWIDTH and RESOLUTION, #EXT-X-MEDIA TYPE=SUBTITLES) and media playlists
// (#EXTINF, #EXT-X-ENDLIST).
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.UriLoadable;
import com.google.android.exoplayer.util.MimeTypes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a master playlist when any URI line follows an #EXT-X-STREAM-INF, and a media playlist
 * otherwise. Unlike ExoPlayer 1's parser, which keeps every media segment with its URL, this one
 * keeps only the summed #EXTINF durations, each cut to whole microseconds as it is added.
 */
public final class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {
    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.trim().equals("#EXTM3U")) {
            throw new IOException("Not an HLS playlist: " + connectionUrl);
        }
        List<Variant> variants = new ArrayList<>();
        List<Variant> subtitles = new ArrayList<>();
        String streamInf = null;
        long durationUs = 0;
        boolean endList = false;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                streamInf = line;
            } else if (line.startsWith("#EXT-X-MEDIA:") && "SUBTITLES".equals(attribute(line, "TYPE"))) {
                subtitles.add(new Variant(attribute(line, "URI"),
                        new Format(attribute(line, "NAME"), MimeTypes.TEXT_VTT, -1, -1, -1)));
            } else if (line.startsWith("#EXTINF:")) {
                durationUs += (long) (Double.parseDouble(line.substring(8).split(",")[0]) * 1000000);
            } else if (line.equals("#EXT-X-ENDLIST")) {
                endList = true;
            } else if (streamInf != null && !line.isEmpty() && !line.startsWith("#")) {
                String resolution = attribute(streamInf, "RESOLUTION");
                String[] size = resolution == null ? new String[] {"-1", "-1"} : resolution.split("x");
                variants.add(new Variant(line, new Format(Integer.toString(variants.size()),
                        MimeTypes.VIDEO_MP2T, Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                        Integer.parseInt(attribute(streamInf, "BANDWIDTH")))));
                streamInf = null;
            }
        }
        if (!variants.isEmpty()) {
            return new HlsMasterPlaylist(variants, subtitles);
        }
        return new HlsMediaPlaylist(durationUs, !endList);
    }

    private static String attribute(String line, String name) {
        Matcher matcher = Pattern.compile("[:,]" + name + "=(\"[^\"]*\"|[^,]*)").matcher(line);
        return matcher.find() ? matcher.group(1).replace("\"", "") : null;
    }
}
