// Stand-in for ExoPlayer 1's DefaultAllocator (not served here): it allocates nothing.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {
    public DefaultAllocator(int individualAllocationSize) {
    }
}
