/*
 * Runs one of three jobs for MainActivity, chosen by the action code: action 0 marks a failed
 * report fetch in the status bar and redraws the controls, action 1 shows a toast for a failed
 * vote, and any other code fetches reports on the calling thread. The fetch result goes back
 * through the activity's handler, as a DispatchRunnable with code 1 on success or as a new
 * ActivityTask with action 0 on failure.
 */
package app.support;

import android.os.Handler;

import com.liseo.controlebxl.MainActivity;

import java.util.ArrayList;

public final class ActivityTask implements Runnable {
    public final int action;
    public final MainActivity activity;

    @Override
    public final void run() {
        switch (this.action) {
            case 0: // fetching the reports failed
                activity.loading = false;
                activity.statusText.setText("⚠ Pas de connexion – nouvel essai dans 30 s");
                activity.renderControls();
                return;
            case 1: // a vote failed
                activity.showToast("Déjà voté, ou pas de connexion");
                return;
            default: // fetch the reports and post the result to the handler
                Handler uiHandler = activity.handler;
                try {
                    ArrayList items = PromoProvider.fetchReports(activity.deviceId);
                    uiHandler.post(new DispatchRunnable(1, activity, items));
                } catch (Exception e) {
                    // Any exception from the fetch or from parsing lands here, so the status
                    // update runs through the handler rather than on the fetching thread.
                    uiHandler.post(new ActivityTask(activity, 0));
                }
                return;
        }
    }

    public ActivityTask(MainActivity activity, int step) {
        this.action = step;
        this.activity = activity;
    }
}
