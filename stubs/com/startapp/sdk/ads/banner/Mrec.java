// Stand-in for StartApp's Mrec ad view: ad services are not rebuilt here; it shows no ad.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class Mrec extends RelativeLayout {
    public Mrec(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
