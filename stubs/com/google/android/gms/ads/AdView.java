// Stand-in for AdMob's AdView: ad services are not rebuilt here; it keeps what it is given and
// shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdSize adSize;
    public String adUnitId;
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only stores the request; AdMob's loadAd fetches an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
