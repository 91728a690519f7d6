// Stand-in for the StartApp SDK's full-screen ad (not served): it fetches and shows no ad, and only
// logs that one was asked for.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static boolean showAd(Context context) {
        Log.i("StartAppAd", "showAd");
        return true;
    }
}
