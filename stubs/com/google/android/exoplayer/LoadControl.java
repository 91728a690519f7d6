// Stand-in for ExoPlayer 1's LoadControl (not served here).
package com.google.android.exoplayer;

public interface LoadControl {
}
