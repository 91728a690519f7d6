// Stand-in for Google Mobile Ads' banner view (not served here): it fetches
// no ad; it stays hidden until loadAd is called, and shows from then on.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void loadAd(AdRequest request) {
        setVisibility(VISIBLE);
    }
}
