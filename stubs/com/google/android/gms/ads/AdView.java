// Stand-in (stubs/) for the Google Mobile Ads SDK: no ad server here, so it serves no real ads.
// A filled banner is a plain labelled strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Runnable {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize size) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        FullScreenStandIn.answer(this);
    }

    @Override
    public void run() {
        if (!MobileAds.fill) {
            listener.onAdFailedToLoad(LoadAdError.noFill());
            return;
        }
        TextView text = new TextView(getContext());
        text.setText("Bannière de test");
        text.setGravity(Gravity.CENTER);
        removeAllViews();
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onAdLoaded();
    }
}
