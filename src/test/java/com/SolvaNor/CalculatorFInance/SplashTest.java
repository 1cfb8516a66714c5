/*
 * Robolectric tests for Splash's routing. start() launches Splash with the app's launch intent,
 * checks that it finished, and returns the one intent it started. accepted() writes isFirstRun
 * false to the PREFERENCE file, as Policy's accept does. reset() puts skipToCall back to "no".
 */
package com.SolvaNor.CalculatorFInance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.loan.calc.ads.AdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** Starts the launcher as the home screen does and returns the screen it opened. */
    static Intent start() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, as the home screen would use.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Splash must have finished itself during onCreate.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened " + next.getComponent().getClassName());
        return next;
    }

    static void accepted() {
        Context context = RuntimeEnvironment.getApplication();
        // apply() updates the in-memory preferences at once, so the next Splash already reads
        // false.
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).apply();
    }

    @After
    public void reset() {
        AdConfig.skipToCall = "no";
    }

    @Test
    public void firstRunOpensPolicy() {
        assertEquals(Policy.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void afterAcceptanceOpensMainOrCall() {
        accepted();
        assertEquals(Main.class.getName(), start().getComponent().getClassName());
        // The preferences last through this test, so the second start also sees acceptance and
        // only skipToCall differs.
        AdConfig.skipToCall = "yes";
        assertEquals(CallMakeCall.class.getName(), start().getComponent().getClassName());
    }
}
