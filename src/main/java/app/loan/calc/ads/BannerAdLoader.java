/*
 * Puts one AdMob banner into a given container. The unit id comes from AdConfig when load() runs,
 * not when the loader is built, so AdConfig has to be set before load().
 */
package app.loan.calc.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Fills the container with an AdMob banner for bannerUnitId, or bannerAltUnitId when that is empty.
 * With neither id the container is hidden.
 */
public class BannerAdLoader {
    public Activity activity;
    public RelativeLayout container;

    public BannerAdLoader(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void load() {
        String unitId = AdConfig.bannerUnitId.equals("") ? AdConfig.bannerAltUnitId : AdConfig.bannerUnitId;
        // Both ids are empty here, so the container is hidden and nothing is added to it.
        if (unitId.equals("")) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);
        // Each load() call adds another AdView. ScreensTest reads the banner back as the
        // container's first child.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
