/*
 * Adapter over a shared items list, with two layouts chosen by mode. Mode 0 is a line picker. It
 * adds a leading empty entry, so position i maps to items index i - 1, and both the closed row and
 * the dropdown rows come from MainActivity.buildLineRow, with a null line for position 0. Any
 * other mode maps items one to one. It builds a badge row for each TransitLine and a stop card for
 * every other item. Item ids are plain positions in every mode.
 */
package app.support;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.liseo.controlebxl.MainActivity;

import java.util.ArrayList;

import util.PromoText;

public final class LocationAdapter extends BaseAdapter {
    public final int mode;
    public final MainActivity activity;
    public final ArrayList items;

    public LocationAdapter(MainActivity activity, ArrayList items, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getCount() { return switch (mode) {
        // The extra position is the empty entry. With 3 lines the count is 4, and position 3 reads
        // items index 2.
        case 0 -> this.items.size() + 1;
        default -> this.items.size();
    }; }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return switch (mode) {
            case 0 -> {
                TransitLine line = i == 0 ? null : (TransitLine) this.items.get(i - 1);
                // The final true marks this as a dropdown row; getView passes false for the closed
                // spinner row.
                yield MainActivity.buildLineRow(activity, line, true);
            }
            // BaseAdapter's default dropdown view comes from getView, so other modes show the same
            // rows in both places.
            default -> super.getDropDownView(i, view, viewGroup);
        };
    }

    @Override
    public final Object getItem(int i) {
        return switch (mode) {
            case 0 -> i == 0 ? null : items.get(i - 1);
            default -> items.get(i);
        };
    }

    @Override
    public final long getItemId(int i) {
        // Both branches return the position, so an id changes whenever items shift.
        return switch (mode) {
            case 0 -> i;
            default -> i;
        };
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        return switch (mode) {
            case 0 -> {
                TransitLine line = i == 0 ? null : (TransitLine) items.get(i - 1);
                yield MainActivity.buildLineRow(activity, line, false);
            }
            default -> {
                Object item = items.get(i);
                // Other modes may mix TransitLine and Stop items. Anything that is not a TransitLine is cast to
                // Stop.
                if (item instanceof TransitLine line) {
                    LinearLayout row = new LinearLayout(activity);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(activity.dp(8.0f), activity.dp(10.0f), activity.dp(8.0f), activity.dp(10.0f));
                    row.addView(activity.createLineBadge(line, 14.0f));
                    // Two or more directions give "second ↔ first", one gives its own name, and
                    // none gives an empty string. For directions [A, B] the row reads "B ↔ A".
                    String directionsText = line.directions.length > 1 ? ((String)line.directions[1].b) + " ↔ " + ((String)line.directions[0].b) : line.directions.length == 1 ? (String)line.directions[0].b : "";
                    row.addView(activity.createTextView("   " + line.getModeName() + " · " + directionsText, 14.0f, 0xFF344054, false));

                    yield row;
                }
                Stop stop = (Stop) item;
                // Without a location fix the text is null, and the distance label is left out
                // below.
                String distanceText = activity.location == null ? null : PromoText.formatDistance(PromoText.distanceMeters(activity.location.getLatitude(), activity.location.getLongitude(), stop.latitude, stop.longitude));
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(activity.dp(12.0f), activity.dp(10.0f), activity.dp(12.0f), activity.dp(10.0f));
                LinearLayout nameRow = new LinearLayout(activity);
                nameRow.setGravity(Gravity.CENTER_VERTICAL);
                // Zero width with weight 1 lets the title fill the spare width, which pushes the
                // distance label to the right end.
                nameRow.addView(activity.createTextView(stop.title, 16.0f, 0xFF101828, true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                if (distanceText != null) {
                    nameRow.addView(activity.createTextView(distanceText, 13.0f, 0xFF6D7380, false));
                }
                layout.addView(nameRow);
                // Line badges go on a second row, under the name and distance.
                layout.addView(activity.createLineBadges(stop.lineNames, 11.0f, 12, null));

                yield layout;
            }
        };
    }
}
