/*
 * Decides whether each incoming location fix replaces the activity's current location. An accepted
 * fix is copied into the line overlay as its centre and accuracy radius, and the overlay is
 * redrawn. Only the first accepted fix may also center the map, and only when it lies inside a
 * fixed latitude and longitude box.
 */
package app.support;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.liseo.controlebxl.MainActivity;

public final class LocationUpdateListener implements LocationListener {
    public final MainActivity activity;

    public LocationUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A fix is accepted if there is no previous one, if it is at most 20 m less accurate, or if it
     * is more than 20 s newer. For example, after a 10 m fix, a 35 m fix 5 s later is rejected,
     * while the same fix 25 s later is accepted.
     */
    @Override
    public final void onLocationChanged(Location location) {
        // accept the fix if it is not much less accurate or the previous one is stale
        if (activity.location == null || location.getAccuracy() <= activity.location.getAccuracy() + 20.0f || location.getTime() - activity.location.getTime() > 20000) {
            // This is read before the assignment below, after which activity.location is no longer
            // null.
            boolean firstFix = activity.location == null;
            activity.location = location;
            LineOverlay overlay = activity.lineOverlay;
            overlay.latValue = location.getLatitude();
            overlay.lonValue = location.getLongitude();
            overlay.radiusMeters = location.getAccuracy();
            overlay.requestRedraw();
            // center only on the first fix inside the Brussels area
            if (firstFix && location.getLatitude() > 50.7d && location.getLatitude() < 51.0d && location.getLongitude() > 4.1d && location.getLongitude() < 4.65d) {
                // The box is latitude 50.7 to 51.0 and longitude 4.1 to 4.65, with exclusive
                // bounds. A first fix outside it leaves the view as it is.
                activity.centerOnLocation(false);
            }
        }
    }

    @Override
    public final void onProviderDisabled(String str) {
    }

    @Override
    public final void onProviderEnabled(String str) {
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
