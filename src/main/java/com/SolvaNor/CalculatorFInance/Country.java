/*
 * Intermediate screen with the same banner handling as Chat. Its count method, which takes a View
 * as a click handler does, opens Chat through an IntentLauncher that is recreated on every resume.
 */
package com.SolvaNor.CalculatorFInance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.loan.calc.ads.AdConfig;
import app.loan.calc.ads.BannerAdLoader;
import app.loan.calc.ads.IntentLauncher;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

public class Country extends AppCompatActivity {
    public IntentLauncher launcher;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coutnry);

        Banner startAppBanner = findViewById(R.id.startAppBanner);
        // Shows the StartApp banner only when it is enabled and neither banner unit id is set.
        if (AdConfig.startAppEnabled.equals("yes")) {
            if (AdConfig.bannerUnitId.equals("") && AdConfig.bannerAltUnitId.equals("")) {
                startAppBanner.setVisibility(View.VISIBLE);
            } else {
                startAppBanner.setVisibility(View.GONE);
            }
        } else {
            startAppBanner.setVisibility(View.GONE);
        }
        RelativeLayout adMobContainer = findViewById(R.id.adMobView11);
        new BannerAdLoader(this,adMobContainer).load();
    }

    @Override
    public void onResume() {
        super.onResume();

        // count uses this launcher, so it relies on onResume having run at least once.
        launcher = new IntentLauncher(this);
    }
    public void count(View view){
        launcher.launch(new Intent(this, Chat.class));
    }


    @Override
    public void onBackPressed() {
        // StartApp sees the back press first when enabled, then the dispatcher handles it.
        if (AdConfig.startAppEnabled.equals("yes")) {
            StartAppAd.onBackPressed(this);
        }
        getOnBackPressedDispatcher().onBackPressed();
    }
}
