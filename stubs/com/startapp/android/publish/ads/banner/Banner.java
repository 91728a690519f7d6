// Stand-in for the StartApp SDK's banner view (not served): it shows no ad; hideBanner hides it.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
