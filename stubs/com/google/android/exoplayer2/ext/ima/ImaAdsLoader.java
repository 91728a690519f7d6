// Stand-in for ExoPlayer 2's IMA ads loader (not served here): it requests no ads.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

public final class ImaAdsLoader {
    private boolean released;

    public ImaAdsLoader(Context context, Uri adTagUri) {
    }

    public void release() {
        released = true;
    }
}
