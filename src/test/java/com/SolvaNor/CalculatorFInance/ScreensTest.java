/*
 * Robolectric tests for Policy, Main, Country and Chat. Navigation is checked through the next
 * started intent, and the ad containers are checked for which ones show under given AdConfig
 * values. open() and next() are also used by CallTest. reset() restores the AdConfig fields these
 * tests change.
 */
package com.SolvaNor.CalculatorFInance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.loan.calc.ads.AdConfig;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * setup() drives the activity through create, start, resume and visible, so the layout is
     * inflated and onCreate's work is done.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Removes the next started intent from the queue, so two calls read two launches in order.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks the first view of the screen's layout, the button bound with android:onClick. */
    static void clickBound(Activity activity) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
    }

    @After
    public void reset() {
        // AdConfig's static fields outlive each test, so their defaults are put back here.
        AdConfig.startAppEnabled = "yes";
        AdConfig.skipToCall = "no";
        AdConfig.bannerUnitId = AdConfig.bannerAltUnitId = AdConfig.mrecUnitId = "";
    }

    @Test
    public void policyShowsTermsAndAcceptsWithBothBoxes() {
        Policy policy = open(Policy.class);
        WebView web = policy.termsWebView;
        // Policy loads the bundled HTML asset when it is created.
        assertEquals("file:///android_asset/ppandtu.html", shadowOf(web).getLastLoadedUrl());
        // For a link inside the same asset, the client returns true and loads the link in the same
        // WebView itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/ppandtu.html#terms"));
        assertEquals("file:///android_asset/ppandtu.html#terms", shadowOf(web).getLastLoadedUrl());
        policy.firstCheckBox.setChecked(true);
        policy.secondCheckBox.setChecked(true);
        // With both boxes checked, accept clears isFirstRun and goes to Main, because skipToCall
        // is still "no".
        policy.acceptButton.performClick();
        assertFalse(policy.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
        assertEquals(Main.class.getName(), next(policy));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void policyNeedsBothBoxesAndSkipsToCall() {
        Policy policy = open(Policy.class);
        policy.firstCheckBox.setChecked(true);
        policy.acceptButton.performClick();
        // With one box only, accept shows a toast, starts nothing and leaves the screen open.
        assertEquals("Check above options to continue", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(policy).getNextStartedActivity());
        assertFalse(policy.isFinishing());
        // skipToCall is changed between the two clicks, which shows that Policy reads it at click
        // time.
        AdConfig.skipToCall = "yes";
        policy.secondCheckBox.setChecked(true);
        policy.acceptButton.performClick();
        assertEquals(CallMakeCall.class.getName(), next(policy));
    }

    @Test
    public void mainOpensCountryAndPolicy() {
        Main main = open(Main.class);
        // With the defaults, StartApp on and an empty mrec id, the StartApp Mrec is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.startAppMrec).getVisibility());
        main.startButton.performClick();
        assertEquals(Country.class.getName(), next(main));
        main.privacyButton.performClick();
        assertEquals(Policy.class.getName(), next(main));
    }

    @Test
    public void countryOpensChatAndGoesBack() {
        Country country = open(Country.class);
        assertEquals(View.VISIBLE, country.findViewById(R.id.startAppBanner).getVisibility());
        // With both banner ids empty, the AdMob container is hidden, as BannerAdLoader does.
        assertEquals(View.GONE, country.findViewById(R.id.adMobView11).getVisibility());
        // The button bound in the layout opens Chat.
        clickBound(country);
        assertEquals(Chat.class.getName(), next(country));
        country.onBackPressed();
        assertTrue(country.isFinishing());
    }

    @Test
    public void chatOpensCallAndGoesBack() {
        Chat chat = open(Chat.class);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.startAppBanner).getVisibility());
        clickBound(chat);
        assertEquals(CallMakeCall.class.getName(), next(chat));
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    /** The StartApp Mrec and banners hide when one of their unit ids is set or StartApp is off. */
    @Test
    public void startAppAdsHideForUnitIdsOrWhenOff() {
        // Setting mrecUnitId hides the Mrec. bannerAltUnitId alone already hides the StartApp
        // banners.
        AdConfig.mrecUnitId = "mrec";
        AdConfig.bannerAltUnitId = "banner";
        assertEquals(View.GONE, open(Main.class).findViewById(R.id.startAppMrec).getVisibility());
        assertEquals(View.GONE, open(Country.class).findViewById(R.id.startAppBanner).getVisibility());
        assertEquals(View.GONE, open(Chat.class).findViewById(R.id.startAppBanner).getVisibility());
        // reset() is called in the middle of the test to clear the ids, so the second half tests
        // startAppEnabled on its own.
        reset();
        AdConfig.startAppEnabled = "no";
        assertEquals(View.GONE, open(Main.class).findViewById(R.id.startAppMrec).getVisibility());
        assertEquals(View.GONE, open(Country.class).findViewById(R.id.startAppBanner).getVisibility());
        assertEquals(View.GONE, open(Chat.class).findViewById(R.id.startAppBanner).getVisibility());
    }

    /** The AdMob banner takes bannerUnitId, or bannerAltUnitId when that is empty. */
    @Test
    public void bannerLoadsUnitIdOrAlternative() {
        // With only the alternative id set, Chat loads "alt". Once bannerUnitId is set it wins,
        // even though "alt" is still there.
        AdConfig.bannerAltUnitId = "alt";
        assertEquals("alt", loadedUnitId(open(Chat.class)));
        AdConfig.bannerUnitId = "main";
        assertEquals("main", loadedUnitId(open(Country.class)));
    }

    static String loadedUnitId(Activity activity) {
        RelativeLayout container = activity.findViewById(R.id.adMobView11);
        // A visible container shows that an id was found. A non-null request shows that loadAd was
        // called on the first child.
        assertEquals(View.VISIBLE, container.getVisibility());
        AdView adView = (AdView) container.getChildAt(0);
        assertTrue(adView.request != null);
        return adView.adUnitId;
    }
}
