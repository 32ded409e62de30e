/*
 * Dialog item listener that opens the stop dialog for its stop whichever item is tapped. Both the
 * which index and the dialog argument are ignored.
 */
package app.support;

import android.content.DialogInterface;

import com.liseo.controlebxl.MainActivity;

public final class SelectItemListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final Stop place;

    public SelectItemListener(MainActivity activity, Stop place) {
        this.activity = activity;
        this.place = place;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        this.activity.showStopDialog(this.place);
    }
}
