// Stand-in for ExoPlayer 2's Player (not served here).
package com.google.android.exoplayer2;

public interface Player {
    int REPEAT_MODE_ALL = 2;
}
