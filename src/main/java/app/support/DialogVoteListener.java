/*
 * Handles a click by passing a CallbackRunnable to the activity's executor; it carries the report,
 * a flag chosen by mode, and the first dialog of the array.
 */
package app.support;

import android.app.AlertDialog;
import android.view.View;

import com.liseo.controlebxl.MainActivity;

public final class DialogVoteListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final Report report;
    /**
     * Only element 0 is read, at click time, so it can be filled after construction, but the array
     * needs at least one element.
     */
    public final AlertDialog[] dialogs;

    public DialogVoteListener(MainActivity activity, Report report, AlertDialog[] dialogs, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.report = report;
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 passes true; any other value, such as 1 or -1, falls to default and passes false.
        switch (mode) {
            case 0: {
                activity.executor.execute(new CallbackRunnable(activity, report, true, dialogs[0]));
                break;
            }
            default: {
                activity.executor.execute(new CallbackRunnable(activity, report, false, dialogs[0]));
            }
        }
    }
}
