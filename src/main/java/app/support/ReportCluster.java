package app.support;

import java.util.ArrayList;

// Groupe de signalements : signalements, heure du plus récent et position sur la carte.
public final class ReportCluster {

    /**
     * Untyped list, so whoever reads the reports must cast each one.
     */
    public final ArrayList reports = new ArrayList();

    public long latestTime;

    public double latitude;
    public double longitude;
}
