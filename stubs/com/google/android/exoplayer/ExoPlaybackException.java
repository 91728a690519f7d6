// Stand-in for ExoPlayer 1's ExoPlaybackException (not served here).
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {
}
