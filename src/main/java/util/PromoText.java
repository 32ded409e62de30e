package util;

import java.text.Normalizer;
import java.util.Locale;

// Texte et distances : forme de recherche sans accents, distances entre deux positions.
public final class PromoText {

    /**
     * Great-circle distance on a sphere of 6,371 km.
     */
    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * "350 m" under a kilometre, then "1,2 km".
     */
    public static String formatDistance(double meters) {
        if (meters < 1000) {
            return Math.round(meters) + " m";
        }
        return String.format(Locale.FRANCE, "%.1f km", meters / 1000);
    }

    /**
     * Upper case without accents or surrounding spaces: "Étangs Noirs" becomes "ETANGS NOIRS".
     */
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toUpperCase(Locale.ROOT).trim();
    }
}
