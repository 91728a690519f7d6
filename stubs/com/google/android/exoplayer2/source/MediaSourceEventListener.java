// Stand-in for ExoPlayer 2's MediaSourceEventListener (not served here).
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
