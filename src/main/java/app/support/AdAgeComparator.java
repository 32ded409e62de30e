/*
 * Comparator whose ordering is chosen by kind. Kinds 0 and 1 both sort Report objects newest first
 * by getLatestTime, and any other kind defers to o7.b.
 */
package app.support;

import com.applovin.impl.o7;
import com.applovin.impl.p7;

import java.util.Comparator;

public final class AdAgeComparator implements Comparator {

    public final int kind;

    public AdAgeComparator(int v) {
        this.kind = v;
    }

    @Override
    public final int compare(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                // Newest first
                Report a = (Report) p1;
                Report b = (Report) p2;
                // The arguments are swapped (b before a) to get descending order. For example,
                // with a at 1000 and b at 2000, Long.compare(2000, 1000) returns 1, so a sorts
                // after b.
                return Long.compare(b.getLatestTime(), a.getLatestTime());
            }
            case 1: {
                Report a = (Report) p1;
                Report b = (Report) p2;
                return Long.compare(b.getLatestTime(), a.getLatestTime());
            }
            default:
                return o7.b((p7) p1, (p7) p2);
        }
    }
}
