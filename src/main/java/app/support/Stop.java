/*
 * Plain data record for a transit stop: labels, normalized name, lines, coordinates and id.
 */
package app.support;

public final class Stop {

    public String title;

    public String subtitle;

    public String normalizedName;

    public boolean servedByTram;

    public String[] lineNames;

    public double latitude;

    public double longitude;

    public boolean servedByMetro;

    public int id;
}
