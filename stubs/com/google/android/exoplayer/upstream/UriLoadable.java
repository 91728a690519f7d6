// Stand-in for ExoPlayer 1's UriLoadable (not served here): only its Parser.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public final class UriLoadable {
    public interface Parser<T> {
        T parse(String connectionUrl, InputStream inputStream) throws IOException;
    }
}
