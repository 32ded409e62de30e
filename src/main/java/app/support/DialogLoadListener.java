package app.support;

import android.app.AlertDialog;
import android.view.View;

import com.liseo.controlebxl.MainActivity;

public final class DialogLoadListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final Report session;
    /**
     * dialogs[0] is read on each click, so a dialog stored in the array after construction is
     * still seen.
     */
    public final AlertDialog[] dialogs;

    public DialogLoadListener(MainActivity activity, Report session, AlertDialog[] dialogs, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.session = session;
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 passes true to CallbackRunnable and any other mode passes false. Both run the
        // work on the activity's executor.
        switch (mode) {
            case 0: {
                MainActivity main = activity;
                Report passenger = session;
                AlertDialog primary = dialogs[0];
                main.executor.execute(new CallbackRunnable(main, passenger, true, primary));
                break;
            }
            default: {
                MainActivity main = activity;
                Report passenger = session;
                AlertDialog primary = dialogs[0];
                main.executor.execute(new CallbackRunnable(main, passenger, false, primary));
            }
        }
    }
}
