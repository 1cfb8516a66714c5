/*
 * Entry screen that shows or hides the StartApp MREC according to AdConfig, calls c.p.a.k, and
 * offers two buttons. The privacy button opens Policy directly, and the start button opens Country
 * through the IntentLauncher. It sets AdConfig.homeState to 1, as CallMakeCall does.
 */
package com.SolvaNor.CalculatorFInance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.loan.calc.ads.AdConfig;
import app.loan.calc.ads.IntentLauncher;

import com.startapp.sdk.ads.banner.Mrec;

public class Main extends AppCompatActivity {
    public ImageView privacyButton, startButton;
    public IntentLauncher launcher;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        launcher = new IntentLauncher(this);
        Mrec startAppBanner = findViewById(R.id.startAppMrec);
        // The MREC is shown only when StartApp is enabled and both MREC unit ids are empty.
        if (AdConfig.startAppEnabled.equals("yes")) {
            if (AdConfig.mrecUnitId.equals("") && AdConfig.mrecAltUnitId.equals("")) {
                startAppBanner.setVisibility(View.VISIBLE);
            } else {
                startAppBanner.setVisibility(View.GONE);
            }
        } else {
            startAppBanner.setVisibility(View.GONE);
        }
        c.p.a.k(this);
        privacyButton = findViewById(R.id.privacy);

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses plain startActivity, unlike the start button, which goes through the
                // launcher.
                startActivity(new Intent(Main.this, Policy.class));
            }
        });
        startButton = findViewById(R.id.iv_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launcher.launch(new Intent(Main.this, Country.class));
            }
        });
        AdConfig.homeState = 1;

    }
}
