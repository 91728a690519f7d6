// Stand-in for ExoPlayer 1's Util (not served here).
package com.google.android.exoplayer.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
