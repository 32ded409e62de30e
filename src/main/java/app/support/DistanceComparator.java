package app.support;

import java.util.Comparator;

import util.PromoText;

/**
 * Orders ControlInfo nearest to the anchor first. Both distances are recomputed on every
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
        ControlInfo a = (ControlInfo) o1;
        ControlInfo b = (ControlInfo) o2;
        double da = PromoText.distanceMeters(this.anchorLat, this.anchorLon, a.latitude, a.longitude);
        double db = PromoText.distanceMeters(this.anchorLat, this.anchorLon, b.latitude, b.longitude);
        return Double.compare(da, db);
    }
}
