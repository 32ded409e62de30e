/*
 * Checks what the app does from its start. The first start ends on the info dialog and stores the
 * welcomed flag, and later starts reuse the stored device id. Location fixes either move the map
 * or only the dot, and the footer rotates the current promo. The second test feeds fixes through
 * the location manager's shadow and advances the main looper's clock.
 */
package com.liseo.controlebxl;

import static com.liseo.controlebxl.TestSupport.find;
import static com.liseo.controlebxl.TestSupport.idle;
import static com.liseo.controlebxl.TestSupport.idleFor;
import static com.liseo.controlebxl.TestSupport.startPastPromo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import app.support.PromoProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.LatLong;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartEndsOnTheInfoDialogAndLaterStartsDoNot() throws Exception {
        MainActivity first = startPastPromo();
        // The splash is gone once the start and the promo are over.
        assertEquals(View.GONE, first.splashView.getVisibility());
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        assertNotNull(find(info, "Partager l'application"));
        // The welcomed flag is stored during the first start.
        assertTrue(first.prefs.getBoolean("welcomed", false));
        // The Site web button starts an activity for the site's address.
        TestSupport.click(info.getWindow().getDecorView(), "Site web");
        assertEquals("https://app-site.example", shadowOf(first).getNextStartedActivity().getDataString());
        info.dismiss();

        // A second start in the same test sees the same preferences: no new dialog opens, and the
        // device id is unchanged.
        MainActivity second = startPastPromo();
        assertEquals(View.GONE, second.splashView.getVisibility());
        assertEquals(info, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(first.deviceId, second.deviceId);
    }

    @Test
    public void firstFixInBrusselsCentresTheMapAndLaterFixesOnlyMoveTheDot() throws Exception {
        MainActivity activity = startPastPromo();
        // Before any fix, the locate button only shows a toast.
        TestSupport.click(activity.mapView.getRootView(), "◎");
        assertEquals("Position pas encore connue…", ShadowToast.getTextOfLatestToast());

        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The first fix centres the map on it.
        shadowOf(manager).simulateLocation(fix(50.8400, 4.3600));
        idle();
        assertEquals(new LatLong(50.8400, 4.3600), center(activity));

        // Six seconds pass before the next fix, which moves only the overlay's position value, not
        // the map centre.
        idleFor(Duration.ofSeconds(6));
        shadowOf(manager).simulateLocation(fix(50.8500, 4.3700));
        idle();
        assertEquals(new LatLong(50.8400, 4.3600), center(activity));
        assertEquals(50.85, activity.lineOverlay.latValue, 1e-9);

        // The locate button then centres on the latest fix and shows the map tab.
        TestSupport.click(activity.mapView.getRootView(), "◎");
        assertEquals(new LatLong(50.8500, 4.3700), center(activity));
        assertEquals(View.VISIBLE, activity.mapTab.getVisibility());
    }

    @Test
    public void footerShowsTheCurrentPromoEveryNineSecondsAndOpensItsLink() throws Exception {
        MainActivity activity = startPastPromo();
        // Footer and text are cleared so that only the nine-second update can set them again.
        activity.tipFooter = null;
        activity.tipView.setText("");
        idleFor(Duration.ofSeconds(9));
        String url = PromoProvider.getCurrentAd().url;
        assertEquals(url, activity.tipFooter);
        assertTrue(activity.tipView.getText().toString().contains(PromoProvider.getCurrentAd().subtitle));

        // Clicking the footer opens the current promo's link with a view intent.
        activity.tipView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Accuracy, wall time and the elapsed-realtime stamp are filled in, as a real GPS fix has
        // them.
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static LatLong center(MainActivity activity) {
        return activity.mapView.getModel().mapViewPosition.getCenter();
    }
}
