/*
 * Button listener for a stop's dialog. It closes the dialog held in the first array slot, then
 * opens either the stop dialog (kind 0) or the report dialog (any other kind) for the same stop.
 */
package app.support;

import android.app.AlertDialog;
import android.view.View;

import com.liseo.controlebxl.MainActivity;

public final class DialogButtonListener implements android.view.View.OnClickListener {

    public final int kind;
    public final MainActivity activity;
    /**
     * Read only at click time through dialogs[0]. The slot may be filled after this listener is
     * built, but it must be set before any click, or dismiss throws.
     */
    public final AlertDialog[] dialogs;
    public final Stop place;

    public DialogButtonListener(MainActivity activity, AlertDialog[] dialogs,
                                Stop place, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialogs = dialogs;
        this.place = place;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The current dialog is closed before the next one opens, so the two do not stack.
                this.dialogs[0].dismiss();
                this.activity.showStopDialog(this.place);
                break;
            default:
                this.dialogs[0].dismiss();
                this.activity.showReportDialog(this.place);
                break;
        }
    }
}
