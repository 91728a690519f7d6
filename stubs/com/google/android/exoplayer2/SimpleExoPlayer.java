// Stand-in for ExoPlayer 2's SimpleExoPlayer (not served here). Nothing is decoded or drawn: it keeps
// the prepared source, play-when-ready and repeat mode, and a position that seekTo sets and that moves
// with SystemClock while it plays.
package com.google.android.exoplayer2;

import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements Player {
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int repeatMode;
    private boolean released;
    private long position;
    private long positionTime = SystemClock.elapsedRealtime();

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        seekTo(getCurrentPosition());
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        positionTime = SystemClock.elapsedRealtime();
    }

    public long getCurrentPosition() {
        boolean playing = playWhenReady && mediaSource != null && !released;
        return playing ? position + SystemClock.elapsedRealtime() - positionTime : position;
    }

    public long getContentPosition() {
        return getCurrentPosition();
    }

    public void release() {
        seekTo(getCurrentPosition());
        released = true;
    }
}
