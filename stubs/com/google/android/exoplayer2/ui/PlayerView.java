// Stand-in for ExoPlayer 2's PlayerView (not served here): an empty frame with an overlay frame for
// ad UI; nothing is drawn.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private final FrameLayout overlayFrameLayout;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayFrameLayout = new FrameLayout(context);
        addView(overlayFrameLayout);
    }

    public void setPlayer(SimpleExoPlayer player) {
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }
}
