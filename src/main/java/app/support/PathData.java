package app.support;

import java.util.ArrayList;

// Données d'un tracé : points, horodatage et coordonnées de référence.
public final class PathData {

    /**
     * Untyped list, so whoever reads the points must cast each one.
     */
    public final ArrayList points = new ArrayList();

    public long timestamp;

    public double minLat;
    public double minLng;
}
