// Stand-in for StartApp's Banner ad view: ad services are not rebuilt here; it shows no ad.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class Banner extends RelativeLayout {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
