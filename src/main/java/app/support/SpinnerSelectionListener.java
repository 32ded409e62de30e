/*
 * Spinner listener with two modes. Mode 0 treats owner as the MainActivity, sets selectedLine from
 * the chosen position and redraws the controls. Any other mode only runs owner as a
 * DeferredAction2.
 */
package app.support;

import android.view.View;
import android.widget.AdapterView;

import com.liseo.controlebxl.MainActivity;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Object owner;
    public final int mode;

    public SpinnerSelectionListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long itemId) { switch (mode) {
        case 0 -> {
            // Position p reads stibData.lines index p - 1, so position 3 selects index 2, while
            // position 0 sets selectedLine to null before renderControls runs.
            MainActivity activity = (MainActivity) owner;
            // position 0 is the "no line" entry
            activity.selectedLine = position == 0 ? null : (TransitLine) activity.stibData.lines.get(position - 1);
            activity.renderControls();
        }
        default -> ((DeferredAction2)owner).run();
    } }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
