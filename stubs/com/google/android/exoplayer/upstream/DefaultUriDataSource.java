// Stand-in for ExoPlayer 1's DefaultUriDataSource (not served here): it opens http and https URIs
// with java.net, sending its user agent.
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DefaultUriDataSource {
    private final String userAgent;

    public DefaultUriDataSource(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    public DefaultUriDataSource(Context context, BandwidthMeter bandwidthMeter, String userAgent) {
        this.userAgent = userAgent;
    }

    public InputStream open(String uri) throws IOException {
        URLConnection connection = new URL(uri).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        return connection.getInputStream();
    }
}
