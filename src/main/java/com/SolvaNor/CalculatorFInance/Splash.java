/*
 * Decides in onCreate alone, with no layout. It starts exactly one screen and then finishes, so
 * back never returns here.
 */
package com.SolvaNor.CalculatorFInance;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.loan.calc.ads.AdConfig;

/**
 * Launcher. A first run opens Policy; after acceptance Main, or CallMakeCall when skipToCall is
 * "yes".
 */
public class Splash extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing isFirstRun reads as true, so a fresh install goes to Policy whatever
        // skipToCall says.
        if (getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true)) {
            startActivity(new Intent(this, Policy.class));
        } else if (AdConfig.skipToCall.equals("yes")) {
            startActivity(new Intent(this, CallMakeCall.class));
        } else {
            startActivity(new Intent(this, Main.class));
        }
        finish();
    }
}
