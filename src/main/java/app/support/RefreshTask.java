/*
 * Self-rescheduling handler task. Mode 0 calls fetchControls and reposts itself after 30 s. Any
 * other mode calls updateTip and reposts after 9 s. Each keeps repeating until it is removed from
 * the handler.
 */
package app.support;

import com.liseo.controlebxl.MainActivity;

public final class RefreshTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public RefreshTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() { switch (mode) {
        case 0 -> {
            activity.fetchControls();
            // The repost comes after the work, so the 30 s interval counts from the end of each
            // fetch call.
            activity.handler.postDelayed(this, 30000L);
        }
        default -> {
            activity.updateTip();
            activity.handler.postDelayed(this, 9000L);
        }
    } }
}
