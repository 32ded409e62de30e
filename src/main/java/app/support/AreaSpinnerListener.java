/*
 * Rebuilds the stop spinner whenever a line is picked in the line spinner. The stationList and
 * labelList lists are shared with the stop spinner's adapter. They are cleared and refilled with
 * the chosen line's unique stops and one label per stop. Then the adapter is notified, the stop
 * spinner is enabled only for a real line, a preselected entry is applied and the callback runs.
 * Position 0 of the line spinner means no line, which leaves only the prompt label and a disabled
 * spinner.
 */
package app.support;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.liseo.controlebxl.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;

import util.PromoText;

public final class AreaSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;
    public final ArrayList choices;
    public final ArrayAdapter adapter;
    public final Stop selectedStation;
    public final Spinner spinner;
    public final DeferredAction2 callback;
    public final ArrayList stationList;
    public final ArrayList labelList;

    public AreaSpinnerListener(MainActivity activity, ArrayList stationList, ArrayList labelList, ArrayList choices, Stop selectedStation, ArrayAdapter adapter, Spinner spinner, DeferredAction2 callback) {
        this.activity = activity;
        this.stationList = stationList;
        this.labelList = labelList;
        this.choices = choices;
        this.selectedStation = selectedStation;
        this.adapter = adapter;
        this.spinner = spinner;
        this.callback = callback;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long itemId) {
        stationList.clear();
        labelList.clear();
        labelList.add("Choisissez votre arrêt");
        // Selection 0 is the prompt label. Stop i in stationList sits at label index i + 1,
        // because the prompt takes index 0.
        int selection = 0;
        if (position > 0) {
            // choices has no prompt entry, so spinner position p maps to choices index p - 1; for
            // example, position 1 is the first line.
            TransitLine line = (TransitLine) choices.get(position - 1);
            ArrayList lineStops = new ArrayList();
            HashSet seenIds = new HashSet();
            // collect the stops of every direction, without duplicates
            for (androidx.lifecycle.i0_2 direction : line.directions) {
                for (int i : (int[]) direction.c) {
                    Stop stop = activity.stibData.stopById(i);
                    // seenIds.add returns false for an id already taken from another direction, so
                    // a stop served in both directions is listed once. Ids that stopById cannot
                    // resolve are skipped.
                    if (stop != null && seenIds.add(i)) {
                        lineStops.add(stop);
                    }
                }
            }
            stationList.addAll(lineStops);
            // preselect the nearest stop within 1500 m
            double bestDistance = 1500.0d;
            selection = 0;
            // If selectedStation is set, the stop with its id wins. Otherwise, with a location
            // fix, the closest stop under the limit wins: stops at 900 m and then 400 m select the
            // second. If no stop is under 1500 m, or there is no fix, selection stays 0.
            for (int i2 = 0; i2 < stationList.size(); i2++) {
                Stop stop = (Stop) stationList.get(i2);
                // The label is the title alone when the subtitle equals it ignoring case,
                // otherwise "title / subtitle".
                labelList.add(stop.title.equalsIgnoreCase(stop.subtitle) ? stop.title : stop.title + " / " + stop.subtitle);
                if (selectedStation != null && stop.id == selectedStation.id) {
                    selection = i2 + 1;
                } else if (selectedStation == null && activity.location != null) {
                    double distance = PromoText.distanceMeters(activity.location.getLatitude(), activity.location.getLongitude(), stop.latitude, stop.longitude);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        selection = i2 + 1;
                    }
                }
            }
        }
        // The adapter is notified first, so that the new labels exist before setSelection picks an
        // index among them.
        adapter.notifyDataSetChanged();
        spinner.setEnabled(position > 0);
        spinner.setSelection(selection);
        callback.run();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
