/*
 * Data for one transit line; getModeName maps the mode letter M, T or N to a label, and any other
 * letter to Bus.
 */
package app.support;

import androidx.lifecycle.i0_2;

// Ligne de transport (métro, tram, bus ou Noctis).
public final class TransitLine {
    public int color;
    public String shortName;
    public String lineName;
    public char mode;
    public int stopCount;
    public i0_2[] directions;

    public String getModeName() {
        if (mode == 'M') return "Métro";
        if (mode == 'T') return "Tram";
        if (mode == 'N') return "Noctis";
        return "Bus";
    }
}
