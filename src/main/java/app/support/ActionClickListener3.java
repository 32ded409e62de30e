package app.support;

import android.content.Intent;
import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.liseo.controlebxl.CrashActivity;
import com.liseo.controlebxl.MainActivity;

// Clic partagé : relance de l'appli depuis CrashActivity, ou clic sur une annonce native.
public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * 0 treats target as a CrashActivity; any other value treats it as a MaxNativeAd. A target of
     * the wrong type throws ClassCastException.
     */
    public final int action;
    public final Object target;

    public ActionClickListener3(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            // Relance l'écran principal et ferme l'écran de plantage
            CrashActivity host = (CrashActivity) target;
            host.startActivity(new Intent(host, MainActivity.class));
            host.finish();
            return;
        }

        MaxNativeAdView.b((MaxNativeAd) target, view);
    }
}
