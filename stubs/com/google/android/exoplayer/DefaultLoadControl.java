// Stand-in for ExoPlayer 1's DefaultLoadControl (not served here).
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.DefaultAllocator;

public final class DefaultLoadControl implements LoadControl {
    public DefaultLoadControl(DefaultAllocator allocator) {
    }
}
