package app.support;

import com.liseo.controlebxl.MainActivity;

import org.mapsforge.core.model.LatLong;

/**
 * Reposts this same instance on the activity handler, so it repeats until removed: mode 0
 * refetches controls every 30 s, other modes update the tip every 9 s.
 */
public final class RefreshTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public RefreshTask(MainActivity activityRef, int mode) {
        this.mode = mode;
        this.activity = activityRef;
    }

    @Override
    public final void run() { switch (mode) {
        case 0 -> {
            LatLong __ = MainActivity.BRUSSELS_CENTER;
            activity.fetchControls();
            activity.handler.postDelayed(this, 30000L);
        }
        default -> {
            LatLong __ = MainActivity.BRUSSELS_CENTER;
            activity.updateTip();
            activity.handler.postDelayed(this, 9000L);
        }
    } }
}
