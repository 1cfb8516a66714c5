/*
 * Two static helpers: k starts the Mobile Ads SDK for an activity, and t builds a new Volley queue
 * on every call instead of returning a shared one.
 */
package c.p;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;

/**
 * Ads SDK start and the Volley request queue.
 */
public class a {
    public static void k(Activity activity) {
        MobileAds.initialize(activity);
    }

    public static RequestQueue t(Context context) {
        return Volley.newRequestQueue(context);
    }
}
