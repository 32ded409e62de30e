/*
 * Drives the app's ads from MainActivity. initAds starts the Mobile Ads SDK once, loads an
 * adaptive banner, and preloads an app-open ad and an interstitial. showInterstitial and
 * showAppOpenAd take the cached ad and clear its slot before showing it. Both loaders do nothing
 * until consentInfo exists and allows ad requests. When no interstitial is ready, a house promo
 * dialog built in code can stand in, and showPromoBanner can put a house banner into
 * bannerContainer. The cached ads, adShowing and lastInterstitialTime are shared by these methods
 * and by the callback and listener objects that receive this manager.
 */
package app.support;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.PromoText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.liseo.controlebxl.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

// Gestionnaire des publicités AdMob (bannière, interstitiel, app open) et des
// encarts promo maison affichés en repli.
public final class AdManager {

    public final MainActivity activity;
    /**
     * Main-looper handler that runs the 9000 ms initAds timeout and the tasks posted by runTask.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Lets initAds run only once; showInterstitial also reads it to decide on the promo fallback.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);
    public final LifecycleHolder lifecycleCallbacks = new LifecycleHolder(this);
    /**
     * Construction time: no promo fallback is shown during the first 120000 ms (2 minutes) after
     * it.
     */
    public final long startTime = System.currentTimeMillis();
    public AdView bannerView;
    public FrameLayout bannerContainer;
    public AppOpenAd appOpenAd;
    /**
     * Load time of appOpenAd; loadAppOpenAd and showAppOpenAd both treat the cached ad as expired
     * once 14400000 ms (4 h) have passed.
     */
    public long appOpenLoadTime;
    public boolean appOpenLoading;
    public InterstitialAd interstitialAd;
    public boolean interstitialLoading;
    /**
     * Start of the 300000 ms gap that showInterstitial enforces; showPromoDialog sets it too, so a
     * promo counts as a shown interstitial.
     */
    public long lastInterstitialTime;
    public boolean interstitialFailed;
    /**
     * Set just before any ad or promo is shown; while it is true, showInterstitial returns at
     * once.
     */
    public boolean adShowing;
    public boolean bannerShown;
    /**
     * While this is null or cannot request ads, neither loader sends a request.
     */
    public ConsentInformation consentInfo;
    public boolean consentChecked;
    public boolean adClicked;

    public AdManager(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dpToPx(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Initialise le SDK, la bannière, puis précharge l'app open et l'interstitiel.
    // "afterInit" est lancé une seule fois, au plus tard après 9 s.
    public void initAds(final FrameLayout bannerHost, final DeferredRunnable afterInit) {
        // Only the first caller gets past compareAndSet; any later call returns without running
        // afterInit.
        if (!initStarted.compareAndSet(false, true)) return;
        MobileAds.initialize(activity, new EmptyInitListener());

        if (bannerHost != null) {
            bannerView = new AdView(activity);
            bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            // The banner width in dp is the screen width in pixels divided by density. For
            // example, 1080 px at density 2.625 gives 411 dp.
            bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    activity, (int) (activity.getResources().getDisplayMetrics().widthPixels
                    / activity.getResources().getDisplayMetrics().density)));
            bannerView.setAdListener(new BannerAdListener(this, bannerHost));
            bannerView.loadAd(new AdRequest.Builder().build());
        }

        // The same done flag and afterInit go to both the 9000 ms timeout task and the runner
        // passed to loadAppOpenAd, so the two paths coordinate through it.
        final AtomicBoolean done = new AtomicBoolean(false);
        final DeferredRunnable finish = new DeferredRunnable(this, done, afterInit, 1);
        mainHandler.postDelayed(finish, 9000);
        // When loadAppOpenAd makes no request, it runs this runner at once, so afterInit then does
        // not wait for the timeout.
        loadAppOpenAd(new TaskRunner(this, done, afterInit, 0));
        loadInterstitial();
    }

    /**
     * Runs the task on the main thread, unless an ad is showing by then (DispatchRunnable kind 0).
     */
    public void runTask(DeferredRunnable task) {
        mainHandler.post(new DispatchRunnable(0, this, task));
    }

    /**
     * Size is in sp, and text is capped at 2 lines with an end ellipsis; this also applies to the
     * large title text in the promo views.
     */
    public TextView createTextView(int sp, int color, String text, boolean bold) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        if (bold) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    public void loadAppOpenAd(final TaskRunner afterLoad) {
        // With no consent, with ads not allowed, or with a load already in progress, the callback
        // still runs, so the caller is not left waiting for a load that never started.
        if (consentInfo == null || !consentInfo.canRequestAds()
                || appOpenLoading) {
            if (afterLoad != null) afterLoad.run();
            return;
        }
        // Une annonce app open en cache reste valable 4 heures
        if (appOpenAd != null
                && System.currentTimeMillis() - appOpenLoadTime < 14400000L) {
            if (afterLoad != null) afterLoad.run();
            return;
        }
        // Drops the stale ad and marks a load as in progress before the async request; the load
        // callback is given afterLoad.
        appOpenAd = null;
        appOpenLoading = true;
        AppOpenAd.load(activity, "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(),
                new AppOpenLoadCallback(this, afterLoad));
    }

    public void loadInterstitial() {
        // A cached interstitial or one still loading blocks a new request, so at most one is held
        // at a time.
        if (interstitialLoading || interstitialAd != null) return;
        if (consentInfo == null || !consentInfo.canRequestAds()) return;
        interstitialLoading = true;
        InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
    }

    // Affiche l'interstitiel chargé, au plus une fois toutes les 5 minutes.
    public void showInterstitial() {
        if (adShowing) return;
        // Measured from lastInterstitialTime. For example, a call 200000 ms after the last show
        // returns here, because 200000 < 300000.
        if (System.currentTimeMillis() - lastInterstitialTime
                < 300000L) return;
        if (interstitialAd == null) {
            // Pas d'annonce plein écran disponible : promo maison si le SDK n'est pas
            // lancé (ou si le dernier interstitiel n'a pas chargé), passé les 2 premières minutes.
            boolean promoFallback = !initStarted.get() || interstitialFailed;
            if (promoFallback
                    && System.currentTimeMillis() - startTime
                    > 120000L) {
                showPromoDialog(null);
            }
            loadInterstitial();
            return;
        }
        // Taking the ad and clearing the slot before show() means each loaded interstitial is
        // shown at most once by this method.
        final InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.setFullScreenContentCallback(new AdRefreshCallback(this));
        adShowing = true;
        ad.show(activity);
    }

    // Tente d'afficher l'app open mis en cache. Retourne true si une annonce est
    // montrée (le callback appelle alors afterDismissed à la fermeture), sinon false.
    public boolean showAppOpenAd(final DeferredRunnable afterDismissed) {
        // A finishing or destroyed activity also gives false, but the cached ad is kept for a
        // later call.
        if (appOpenAd == null || activity.isFinishing() || activity.isDestroyed()) return false;
        // An ad loaded 4 h or more ago is discarded, and false tells the caller to run its own
        // follow-up.
        if (System.currentTimeMillis() - appOpenLoadTime >= 14400000L) {
            appOpenAd = null;
            return false;
        }
        final AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        ad.setFullScreenContentCallback(new MediationFullScreenCallback(this, afterDismissed));
        adShowing = true;
        ad.show(activity);
        return true;
    }

    // Bannière promo maison affichée dans l'emplacement de la bannière publicitaire.
    public void showPromoBanner() {
        // With no container there is nowhere to draw. Otherwise the promo is fetched again from
        // PromoProvider on each call.
        if (bannerContainer == null) return;
        final PromoText ad = PromoProvider.getCurrentAd();
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(4));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dpToPx(10));
        bg.setStroke(dpToPx(1), 0xFFE0EFF8);
        bar.setBackground(bg);

        // ad.title is shown at 24 sp on the left; the middle column takes the remaining width
        // through width 0 and weight 1.
        bar.addView(createTextView(24, 0xFF101828, ad.title, false));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dpToPx(10), 0, dpToPx(6), 0);
        texts.addView(createTextView(13, 0xFF101828, "Annonce · " + ad.subtitle, true));
        texts.addView(createTextView(11, 0xFF6D7380, ad.detail, false));
        bar.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView cta = createTextView(13, 0xFF0077C0, "Voir ›", true);
        bar.addView(cta);

        bar.setOnClickListener(new MultiActionClickListener(0, this, ad));
        // Replaces whatever the container holds, including an earlier promo bar, with a bar 50 dp
        // high.
        bannerContainer.removeAllViews();
        bannerContainer.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50)));
    }

    // Popup plein écran de la promo maison.
    // "afterDismiss" est exécuté à la fermeture de la popup, ou tout de suite si
    // l'activité se termine.
    public void showPromoDialog(final Runnable afterDismiss) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            if (afterDismiss != null) afterDismiss.run();
            return;
        }
        final PromoText ad = PromoProvider.getCurrentAd();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(dpToPx(20), dpToPx(10), dpToPx(20), dpToPx(20));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(Color.WHITE);
        cardBg.setCornerRadius(dpToPx(20));
        card.setBackground(cardBg);

        // Entête "Annonce ·" + croix de fermeture (44dp)
        LinearLayout head = new LinearLayout(activity);
        head.setGravity(Gravity.CENTER_VERTICAL);
        TextView adTag = createTextView(12, 0xFF6D7380, "Annonce · Bon plan AliExpress", false);
        head.addView(adTag, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView closeX = createTextView(22, 0xFF101828, "✕", true);
        closeX.setGravity(Gravity.CENTER);
        closeX.setContentDescription("Fermer l'annonce");
        closeX.setOnClickListener(new DismissClickListener(dialog, 0));
        head.addView(closeX, new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44)));
        card.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Visuel de l'offre, en grand texte
        TextView adIcon = createTextView(64, 0xFF101828, ad.title, false);
        adIcon.setGravity(Gravity.CENTER);
        card.addView(adIcon);

        TextView adTitle = createTextView(20, 0xFF101828, ad.subtitle, true);
        adTitle.setGravity(Gravity.CENTER);
        adTitle.setPadding(0, dpToPx(8), 0, dpToPx(4));
        card.addView(adTitle);

        TextView adDesc = createTextView(15, 0xFF6D7380, ad.detail, false);
        adDesc.setGravity(Gravity.CENTER);
        card.addView(adDesc);

        TextView cta = createTextView(17, Color.WHITE, "Voir l'offre", true);
        cta.setGravity(Gravity.CENTER);
        GradientDrawable ctaBg = new GradientDrawable();
        ctaBg.setColor(0xFFD44339);
        ctaBg.setCornerRadius(dpToPx(26));
        cta.setBackground(ctaBg);
        cta.setOnClickListener(new ActionClickListener2(this, dialog, ad, 0));
        LinearLayout.LayoutParams ctaLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(52));
        ctaLp.topMargin = dpToPx(20);
        card.addView(cta, ctaLp);

        TextView skip = createTextView(15, 0xFF0077C0, "Revenir à l'appli", true);
        skip.setGravity(Gravity.CENTER);
        skip.setPadding(0, dpToPx(14), 0, 0);
        skip.setOnClickListener(new DismissClickListener(dialog, 1));
        card.addView(skip);

        FrameLayout wrap = new FrameLayout(activity);
        wrap.setPadding(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(24));
        wrap.addView(card, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(wrap);
        dialog.setCancelable(true);
        Window win = dialog.getWindow();
        if (win != null) {
            // The window fills the screen with a translucent dark backdrop, and the 24 dp padding
            // on wrap keeps the card away from the edges.
            win.setBackgroundDrawable(new ColorDrawable(0xCC101828));
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The dialog is cancelable, so closing it by back press also reaches this listener, which
        // holds afterDismiss.
        dialog.setOnDismissListener(new DismissRunnableListener(this, afterDismiss));
        // Counts the promo as a shown interstitial, so showInterstitial waits another 5 minutes;
        // adShowing blocks further interstitials until it is reset.
        lastInterstitialTime = System.currentTimeMillis();
        adShowing = true;
        dialog.show();
    }
}
