// Stand-in for ExoPlayer 2's AdsMediaSource (not served here): it wraps the content source; no ad
// is requested or played.
package com.google.android.exoplayer2.source.ads;

import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class AdsMediaSource implements MediaSource {
    public final MediaSource contentMediaSource;

    public AdsMediaSource(MediaSource contentMediaSource, MediaSourceFactory adMediaSourceFactory,
                          ImaAdsLoader adsLoader, ViewGroup adUiViewGroup, Handler eventHandler,
                          MediaSourceEventListener eventListener) {
        this.contentMediaSource = contentMediaSource;
    }

    public interface MediaSourceFactory {
        MediaSource createMediaSource(Uri uri);

        int[] getSupportedTypes();
    }
}
