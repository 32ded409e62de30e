// Stand-in (stubs/) for the Google Mobile Ads SDK: no ad server here, so it serves no real ads.
// A full-screen ad here is a plain dialog saying so; closing it reports the dismissal.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public abstract class FullScreenStandIn implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("Annonce de test (" + getClass().getSimpleName() + ")");
        text.setTextColor(0xFFFFFFFF);
        dialog.setContentView(text);
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onShow(DialogInterface d) {
        if (callback != null) callback.onAdShowedFullScreenContent();
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }

    /** Load answers come later on the main looper, as from a real ad server. */
    public static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
