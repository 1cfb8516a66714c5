// Stand-in for StartApp's StartAppAd: ad services are not rebuilt here; no exit ad is shown.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void onBackPressed(Context context) {
    }
}
