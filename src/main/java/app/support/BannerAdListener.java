package app.support;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * A loaded banner takes the host's place; a failed one leaves the host to the house promo banner.
 */
public final class BannerAdListener extends AdListener {
    public final AdManager owner;
    public final FrameLayout host;

    public BannerAdListener(AdManager owner, FrameLayout host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public void onAdLoaded() {
        host.removeAllViews();
        host.addView(owner.bannerView);
        owner.bannerShown = true;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        owner.bannerContainer = host;
        owner.showPromoBanner();
    }
}
