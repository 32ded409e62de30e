/*
 * Click listener that dismisses its dialog on each click. Kind 0 and every other kind do exactly
 * the same thing.
 */
package app.support;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final Dialog target;

    /**
     * target must not be null, since every click calls dismiss on it.
     */
    public DismissClickListener(Dialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                target.dismiss();
                break;
            default:
                target.dismiss();
                break;
        }
    }
}
