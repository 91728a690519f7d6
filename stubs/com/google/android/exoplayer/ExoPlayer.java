// Stand-in for ExoPlayer 1's ExoPlayer (not served here), here a class. Nothing is decoded or
// drawn: prepare takes it through preparing, buffering and ready, telling its listeners on the main
// thread; its tracks and duration are those of its renderers; the position is set by seekTo and moves
// with SystemClock while it plays.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike ExoPlayer 1, where sendMessage hands a message to a renderer on the playback thread and
 * blockingSendMessage waits until it is handled, here both return at once and do nothing, so a
 * surface sent to a renderer is never used. setSelectedTrack only stores the index. release just
 * freezes the position and drops any state changes still posted.
 */
public final class ExoPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;
    public static final long UNKNOWN_TIME = -1;

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    public static final class Factory {
        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayer(rendererCount);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final int[] selectedTracks;
    private TrackRenderer[] renderers = {};
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private long position;
    private long positionTime;

    private ExoPlayer(int rendererCount) {
        selectedTracks = new int[rendererCount];
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void prepare(TrackRenderer... renderers) {
        this.renderers = renderers;
        for (int next : new int[] {STATE_PREPARING, STATE_BUFFERING, STATE_READY}) {
            mainHandler.post(() -> {
                if (!released) {
                    setState(next);
                }
            });
        }
    }

    private void setState(int next) {
        seekTo(getCurrentPosition());
        state = next;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        seekTo(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        for (Listener listener : listeners) {
            listener.onPlayWhenReadyCommitted();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        positionTime = SystemClock.elapsedRealtime();
    }

    public long getCurrentPosition() {
        long now = position;
        if (playWhenReady && state == STATE_READY) {
            now += SystemClock.elapsedRealtime() - positionTime;
        }
        long duration = getDuration();
        return duration == UNKNOWN_TIME ? now : Math.min(now, duration);
    }

    public long getDuration() {
        long duration = UNKNOWN_TIME;
        for (TrackRenderer renderer : renderers) {
            duration = Math.max(duration, renderer.getDurationMs());
        }
        return duration;
    }

    public int getTrackCount(int renderer) {
        return renderers.length > renderer ? renderers[renderer].getTrackCount() : 0;
    }

    public MediaFormat getTrackFormat(int renderer, int track) {
        return renderers[renderer].getFormat(track);
    }

    public int getSelectedTrack(int renderer) {
        return selectedTracks[renderer];
    }

    public void setSelectedTrack(int renderer, int track) {
        selectedTracks[renderer] = track;
    }

    public void sendMessage(TrackRenderer target, int messageType, Object message) {
    }

    public void blockingSendMessage(TrackRenderer target, int messageType, Object message) {
    }

    public void release() {
        seekTo(getCurrentPosition());
        state = STATE_IDLE;
        released = true;
    }
}
