// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (not served here): it opens nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }

    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter listener) {
    }
}
