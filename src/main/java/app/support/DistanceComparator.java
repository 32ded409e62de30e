/*
 * Holds an anchor latitude and longitude, and compares two Stop objects by their
 * PromoText.distanceMeters from that anchor.
 */
package app.support;

import java.util.Comparator;

import util.PromoText;

/**
 * Orders Stop nearest to the anchor first. Both distances are recomputed on every
 * comparison.
 */
public final class DistanceComparator implements Comparator {

    public final double anchorLat;
    public final double anchorLon;

    public DistanceComparator(double lat, double lng) {
        this.anchorLat = lat;
        this.anchorLon = lng;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Stop a = (Stop) o1;
        Stop b = (Stop) o2;
        double da = PromoText.distanceMeters(this.anchorLat, this.anchorLon, a.latitude, a.longitude);
        double db = PromoText.distanceMeters(this.anchorLat, this.anchorLon, b.latitude, b.longitude);
        // Double.compare gives a consistent order, and equal distances return 0. For example, if a
        // is 120 m away and b is 80 m away, the result is 1, so b comes first.
        return Double.compare(da, db);
    }
}
