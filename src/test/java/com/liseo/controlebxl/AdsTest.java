/*
 * Robolectric tests for the ad flow run by MainActivity's adsManager. They cover the house promo
 * dialog and banner at start when no ad fills, and the promo offered after a report's thank-you
 * under a two-minute and a five-minute timing rule. They also cover the app-open, banner and
 * interstitial ads when MobileAds.fill is set. Each test starts the activity through TestSupport,
 * rewinds adsManager time fields to reach a case, and checks the dialogs Robolectric records and
 * the intents the activity starts.
 */
package com.liseo.controlebxl;

import static com.liseo.controlebxl.TestSupport.click;
import static com.liseo.controlebxl.TestSupport.find;
import static com.liseo.controlebxl.TestSupport.idle;
import static com.liseo.controlebxl.TestSupport.start;
import static com.liseo.controlebxl.TestSupport.startPastPromo;
import static com.liseo.controlebxl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.support.AdManager;
import app.support.DispatchRunnable;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void noFill() {
        // MobileAds.fill is static and outlives the test that sets it, so clearing it keeps the
        // next tests on the path where no ad fills.
        MobileAds.fill = false;
    }

    @Test
    public void housePromoDialogAndBannerOpenTheOfferAndClose() throws Exception {
        MainActivity activity = start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog promo = ShadowDialog.getLatestDialog();
        // While the promo is up, the splash stays visible and adShowing is set; closing it with ✕
        // hides the splash and clears the flag.
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        assertTrue(activity.adsManager.adShowing);
        find(promo.getWindow().getDecorView(), "✕").performClick();
        idle();
        assertEquals(View.GONE, activity.splashView.getVisibility());
        assertFalse(activity.adsManager.adShowing);

        // With no filled ad, the banner host holds the house banner and bannerShown stays false;
        // its Voir button opens the offer through ACTION_VIEW.
        assertFalse(activity.adsManager.bannerShown);
        click(activity.bannerHost, "Voir ›");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // showPromoDialog(null) reopens the promo on demand, and each of its three exits is
        // checked: the return button, back, and the offer button.
        activity.adsManager.showPromoDialog(null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Revenir à l'appli");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.adsManager.showPromoDialog(null);
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.adsManager.showPromoDialog(null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Voir l'offre");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only the offer button starts an activity, with an https link as its data, and adShowing
        // is false again afterwards.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://"));
        assertFalse(activity.adsManager.adShowing);
    }

    @Test
    public void withoutAdsThePromoFollowsAThankYouAfterTwoMinutesThenRestsFiveMinutes() throws Exception {
        MainActivity activity = startPastPromo();
        AdManager ads = activity.adsManager;
        // Zero puts the last interstitial far in the past, so only the two-minute delay since
        // start keeps this first thank-you from showing the promo.
        ads.lastInterstitialTime = 0;
        assertNull(thankAndClose(activity));

        // two minutes after start, as AdManager counts them
        Field startTime = AdManager.class.getField("startTime");
        startTime.setAccessible(true);
        // 121 000 ms is one second past two minutes, so the next thank-you is followed by the
        // promo.
        startTime.setLong(ads, System.currentTimeMillis() - 121_000);
        Dialog promo = thankAndClose(activity);
        assertNotNull(find(promo.getWindow().getDecorView(), "Voir l'offre"));
        promo.dismiss();
        idle();
        // The promo just shown starts the five-minute rest, so this thank-you shows nothing.
        assertNull(thankAndClose(activity));

        // 300 001 ms is just past five minutes, so the rest is over and the promo follows the
        // thank-you again.
        ads.lastInterstitialTime = System.currentTimeMillis() - 300_001;
        assertNotNull(find(thankAndClose(activity).getWindow().getDecorView(), "Voir l'offre"));
    }

    @Test
    public void filledAdsShowTheAppOpenAdAndEachInterstitialOnce() throws Exception {
        // With fill on, the app-open ad takes the promo's place at start and the banner host holds
        // an AdView.
        MobileAds.fill = true;
        MainActivity activity = start();
        AdManager ads = activity.adsManager;
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog appOpen = ShadowDialog.getLatestDialog();
        assertNotNull(find(appOpen.getWindow().getDecorView(), "AppOpenAd"));
        assertTrue(ads.bannerShown);
        assertTrue(activity.bannerHost.getChildAt(0) instanceof AdView);
        appOpen.dismiss();
        // After the app-open ad closes, new app-open and interstitial ads are loaded; waitFor
        // polls until both fields are set.
        waitFor(() -> ads.appOpenAd != null && ads.interstitialAd != null);
        assertEquals(View.GONE, activity.splashView.getVisibility());

        // a cached app-open ad is shown within 4 hours of its load, and dropped after
        ads.appOpenLoadTime = System.currentTimeMillis() - 14_400_000L;
        // Exactly 14 400 000 ms (four hours) already counts as expired: showAppOpenAd returns
        // false and clears appOpenAd.
        assertFalse(ads.showAppOpenAd(null));
        assertNull(ads.appOpenAd);

        // thankAndClose compares the latest dialog with its own thank-you, so the alert dialog
        // still open here is dismissed first.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ads.lastInterstitialTime = 0;
        Dialog interstitial = thankAndClose(activity);
        assertNotNull(find(interstitial.getWindow().getDecorView(), "InterstitialAd"));
        // Showing the interstitial uses it up; the field is filled again only after the dismissal,
        // which waitFor below waits for.
        assertNull(ads.interstitialAd);
        interstitial.dismiss();
        waitFor(() -> ads.interstitialAd != null);
        // The interstitial just shown restarts the rest, so this thank-you shows no ad even though
        // one is loaded.
        assertNull(thankAndClose(activity));
    }

    /** Closes a report's thank-you dialog; answers what was shown on closing, or null. */
    private static Dialog thankAndClose(MainActivity activity) {
        // Running the DispatchRunnable directly on the test thread raises the thank-you dialog
        // that the next lines check and close.
        new DispatchRunnable(3, activity, new AlertDialog.Builder(activity).create()).run();
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(find(thanks, "Bruxelles vous aime"));
        thanks.dismiss();
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // If closing showed nothing new, the latest dialog is still the dismissed thank-you, which
        // maps to null; otherwise it is the promo or the ad that followed.
        return shown == thanks ? null : shown;
    }
}
