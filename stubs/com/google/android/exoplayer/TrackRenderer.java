// Stand-in for ExoPlayer 1's TrackRenderer (not served here): a renderer that decodes and draws
// nothing; by default it has no tracks and no known duration.
package com.google.android.exoplayer;

public abstract class TrackRenderer {
    public int getTrackCount() {
        return 0;
    }

    public MediaFormat getFormat(int track) {
        throw new IndexOutOfBoundsException("No track " + track);
    }

    public long getDurationMs() {
        return ExoPlayer.UNKNOWN_TIME;
    }
}
