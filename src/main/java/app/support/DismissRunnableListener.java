/*
 * Dismiss listener that clears the AdManager's adShowing flag, then runs an optional follow-up
 * action.
 */
package app.support;

import android.content.DialogInterface;

public final class DismissRunnableListener implements DialogInterface.OnDismissListener {

    public final AdManager owner;
    public final Runnable onDismissAction;

    public DismissRunnableListener(AdManager owner, Runnable onDismissAction) {
        this.owner = owner;
        this.onDismissAction = onDismissAction;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        // The flag is cleared before the action runs, so an action that checks adShowing, as
        // DispatchRunnable kind 0 does, sees it as false.
        owner.adShowing = false;
        if (onDismissAction != null) onDismissAction.run();
    }
}
