/*
 * Builds the main screen entirely in code and holds the state that the listeners, tasks and
 * adapters in app.support read and change through public fields: the report lists, the last
 * location, the list filter, the fetch timestamps and the views. onCreate loads the network data
 * first, since the filter spinner, the line overlay and the cards all need it, then builds the
 * views, starts ad consent and asks for location. While the activity is resumed, two RefreshTask
 * runnables are posted on the main-thread handler, and fetchControls sends work to a single-thread
 * executor; renderControls rebuilds the list from reports. Dialogs are built on demand, and those
 * whose listeners must close them pass a one-slot array that is filled once the dialog exists.
 */
package com.liseo.controlebxl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.support.ActionClickListener;
import app.support.ActionClickListener2;
import app.support.ActivityTask;
import app.support.AdManager;
import app.support.AreaSpinnerListener;
import app.support.ConsentCallback;
import app.support.ConsentClickListener;
import app.support.Stop;
import app.support.DeferredAction2;
import app.support.DeferredRunnable;
import app.support.DialogButtonListener;
import app.support.DialogVoteListener;
import app.support.InsetsListener;
import app.support.LineOverlay;
import app.support.LocationAdapter;
import app.support.LocationUpdateListener;
import app.support.MenuClickListener;
import app.support.ModeToggleListener;
import app.support.MultiActionClickListener;
import app.support.PromoProvider;
import app.support.RefreshTask;
import app.support.Report;
import app.support.SendReportClickListener;
import app.support.SpinnerSelectionListener;
import app.support.StibData;
import app.support.TransitLine;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import model.PromoText;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.view.MapView;

// Écran principal : barre du haut, onglets liste / carte, pied de page promo, emplacement de la
// bannière et barre « Signaler », sous l'écran de démarrage tant que les pubs se préparent.
public final class MainActivity extends Activity {
    /**
     * Where the map opens, at zoom 13 (see onCreate).
     */
    public static final LatLong BRUSSELS_CENTER = new LatLong(50.8467, 4.3525);
    /**
     * One letter per transport mode; chip i shows and toggles MODES.charAt(i), and the string's
     * length sizes modeChips, so adding a letter adds a chip.
     */
    private static final String MODES = "MTBN";

    /**
     * Bound to the main looper, so anything posted here, even from the executor's thread, runs on
     * the UI thread where views may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so fetches queue and run one at a time in submission order; onDestroy
     * shuts it down, after which execute rejects new tasks.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Ids of the reports whose list cards show their action buttons; buildReportCard only reads
     * it.
     */
    public final HashSet expandedReports = new HashSet();
    /**
     * Both tasks are posted in onResume and removed in onPause, so neither has a pending run while
     * the activity is in the background.
     */
    public final RefreshTask refreshTask = new RefreshTask(this, 0);
    public final RefreshTask tipTask = new RefreshTask(this, 1);
    public SharedPreferences prefs;
    /**
     * A random UUID made on first launch and kept in the controlebxl preferences under "device",
     * so it stays the same across launches.
     */
    public String deviceId;
    public StibData stibData;
    /**
     * Null until the first fix arrives; centerOnLocation checks for that.
     */
    public Location location;
    /** Every fetched report; reports holds the visible ones, newest first. */
    public ArrayList controls = new ArrayList();
    /**
     * Holds Report objects in a raw list, so each reader casts them.
     */
    public ArrayList reports = new ArrayList();
    /**
     * 0 means no successful load yet: renderControls then shows the loading text and leaves the
     * status line alone.
     */
    public long lastUpdate;
    /** When the last fetch started; a fetch that failed leaves lastUpdate before it. */
    public long fetchStart;
    public boolean loading;
    public AdManager adsManager;
    public boolean adReady;
    /** The link the tip footer opens (MenuClickListener 12). */
    public String tipFooter;
    /** The list tab's line filter; null shows every line. */
    public TransitLine selectedLine;
    public LineOverlay lineOverlay;
    public MapView mapView;
    public LinearLayout topBar;
    public LinearLayout reportBar;
    public TextView statusText;
    public View splashView;
    public FrameLayout bannerHost;
    public LinearLayout listView;
    public View listTab;
    public View mapTab;
    public TextView listTabButton;
    public TextView mapTabButton;
    public TextView tipView;
    public LinearLayout lineBar;
    public final TextView[] modeChips = new TextView[MODES.length()];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mapsforge needs its graphic factory created before any MapView, so this comes before the
        // views are built.
        AndroidGraphicFactory.createInstance(getApplication());
        prefs = getSharedPreferences("controlebxl", MODE_PRIVATE);
        deviceId = prefs.getString("device", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply writes in the background; the field already holds the id for this run.
            prefs.edit().putString("device", deviceId).apply();
        }
        try {
            // load caches the parsed data for the process, so a recreated activity does not parse
            // the asset again.
            stibData = StibData.load(this);
        } catch (Exception e) {
            // Every view below needs stibData, so a missing or malformed asset stops the activity
            // here instead of failing later.
            throw new IllegalStateException("assets/stib.json", e);
        }

        // Children of root are stacked: main first, then the splash added last, which covers main
        // while it is visible.
        FrameLayout root = new FrameLayout(this);
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setBackgroundColor(0xFFF2F4F7);
        root.addView(main);

        topBar = new LinearLayout(this);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0xFFD44339);
        LinearLayout titles = new LinearLayout(this);
        titles.setOrientation(LinearLayout.VERTICAL);
        titles.addView(createTextView("Contrôle Bruxelles", 20, Color.WHITE, true));
        statusText = createTextView("Chargement…", 13, 0xFFFFE4E1, false);
        titles.addView(statusText);
        // Width 0 with weight 1 lets the titles take what the three 44 dp buttons leave.
        topBar.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The third argument is the action number MenuClickListener acts on; the same numbering is
        // used by the tabs, the map buttons, the footer and the report button.
        topBar.addView(barButton("🔍", "Rechercher", 6));
        topBar.addView(barButton("ℹ", "À propos", 2));
        topBar.addView(barButton("⟳", "Actualiser", 3));
        main.addView(topBar);

        LinearLayout tabs = new LinearLayout(this);
        tabs.setBackgroundColor(Color.WHITE);
        listTabButton = tabButton("Liste", 4);
        mapTabButton = tabButton("Carte", 5);
        // Equal weights split the row into two halves, each 44 dp tall.
        tabs.addView(listTabButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        tabs.addView(mapTabButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        main.addView(tabs);

        FrameLayout content = new FrameLayout(this);
        // Height 0 with weight 1 gives the list or map all the height not used by the top bar,
        // tabs, footer, banner slot and report bar.
        main.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        Spinner filter = new Spinner(this);
        // The spinner's first entry is no line (see buildLineRow), and selectedLine starts null,
        // so the list starts unfiltered.
        filter.setAdapter(new LocationAdapter(this, stibData.lines, 0));
        filter.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        list.addView(filter);
        listView = new LinearLayout(this);
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setPadding(dp(12), dp(8), dp(12), dp(8));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(listView);
        list.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // listTab and mapTab are the two views showMapTab swaps; both sit in the same frame and
        // only one is visible at a time.
        listTab = list;
        content.addView(list);

        FrameLayout map = new FrameLayout(this);
        mapView = new MapView(this);
        mapView.setClickable(true);
        mapView.setBuiltInZoomControls(false);
        lineOverlay = new LineOverlay(stibData, getResources().getDisplayMetrics().density, this);
        // Saved as a string of mode letters, e.g. "MT" becomes {M, T}; with nothing saved the
        // overlay keeps its own default set. The string is read as is, so a letter outside MODES
        // is kept but no chip shows it.
        String modes = prefs.getString("modes", null);
        if (modes != null) {
            HashSet<Character> active = new HashSet<>();
            for (char c : modes.toCharArray()) active.add(c);
            lineOverlay.activeTypes = active;
        }
        // Adding the overlay to the layer list is what makes mapsforge draw it over the map.
        mapView.getLayerManager().getLayers().add(lineOverlay);
        setMapCenter(BRUSSELS_CENTER.latitude, BRUSSELS_CENTER.longitude, 13);
        map.addView(mapView);
        LinearLayout chips = new LinearLayout(this);
        chips.setPadding(dp(8), dp(8), dp(8), dp(8));
        for (int i = 0; i < modeChips.length; i++) {
            modeChips[i] = createTextView(String.valueOf(MODES.charAt(i)), 15, Color.WHITE, true);
            modeChips[i].setGravity(Gravity.CENTER);
            // Each chip's listener gets its own mode letter.
            modeChips[i].setOnClickListener(new ModeToggleListener(this, MODES.charAt(i)));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(40), dp(36));
            lp.rightMargin = dp(6);
            chips.addView(modeChips[i], lp);
        }
        // The chips, the zoom and position buttons and the line bar float over the map inside the
        // same frame: top left, top right and bottom.
        map.addView(chips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        LinearLayout mapButtons = new LinearLayout(this);
        mapButtons.setOrientation(LinearLayout.VERTICAL);
        mapButtons.setPadding(dp(8), dp(8), dp(8), dp(8));
        mapButtons.addView(mapButton("+", "Zoomer", 8));
        mapButtons.addView(mapButton("−", "Dézoomer", 9));
        mapButtons.addView(mapButton("◎", "Ma position", 7));
        map.addView(mapButtons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        lineBar = new LinearLayout(this);
        lineBar.setGravity(Gravity.CENTER_VERTICAL);
        lineBar.setPadding(dp(12), dp(8), dp(8), dp(8));
        lineBar.setBackgroundColor(Color.WHITE);
        // Hidden until selectLine fills it with a followed line.
        lineBar.setVisibility(View.GONE);
        map.addView(lineBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mapTab = map;
        content.addView(map);

        tipView = createTextView("", 13, 0xFF344054, false);
        tipView.setPadding(dp(12), dp(6), dp(12), dp(6));
        // One line with an ellipsis, so a long promo never makes the footer taller.
        tipView.setSingleLine(true);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setBackgroundColor(Color.WHITE);
        tipView.setOnClickListener(new MenuClickListener(this, 12));
        main.addView(tipView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts empty; it is handed to ConsentCallback below.
        bannerHost = new FrameLayout(this);
        main.addView(bannerHost, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        reportBar = new LinearLayout(this);
        reportBar.setBackgroundColor(Color.WHITE);
        Button report = new Button(this);
        report.setText("Signaler un contrôle");
        report.setAllCaps(false);
        report.setTextSize(17);
        report.setTextColor(Color.WHITE);
        report.setBackground(roundedBackground(0xFFD44339, 26));
        report.setOnClickListener(new MenuClickListener(this, 1));
        reportBar.addView(report, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
        main.addView(reportBar);

        LinearLayout splash = new LinearLayout(this);
        splash.setOrientation(LinearLayout.VERTICAL);
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundColor(0xFFD44339);
        // Clickable so taps land on the splash instead of on the controls it covers.
        splash.setClickable(true);
        splash.addView(createTextView("🚇", 64, Color.WHITE, false));
        splash.addView(createTextView("Contrôle Bruxelles", 26, Color.WHITE, true));
        splashView = splash;
        root.addView(splash);

        // Set on root, which holds both the main column and the splash.
        root.setOnApplyWindowInsetsListener(new InsetsListener(this));
        setContentView(root);
        // These calls need lineOverlay, modeChips, both tabs and listView to exist, so they come
        // after the views; the app opens on the list tab, and with lastUpdate still 0 the list
        // shows the loading text.
        refreshFilters();
        showMapTab(false);
        renderControls();

        adsManager = new AdManager(this);
        adsManager.consentInfo = UserMessagingPlatform.getConsentInformation(this);
        // One ConsentCallback object serves as both the success and the failure listener of the
        // update request below; it gets bannerHost and a DeferredRunnable built with a fresh
        // AtomicBoolean.
        ConsentCallback consent = new ConsentCallback(adsManager, bannerHost,
                new DeferredRunnable(adsManager, new AtomicBoolean(), this, 0));
        adsManager.consentInfo.requestConsentInfoUpdate(this,
                new ConsentRequestParameters.Builder().build(), consent, consent);

        // With the permission already granted, updates start at once; otherwise fine and coarse
        // location are requested together under request code 1, and onRequestPermissionsResult
        // continues.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // The request code is not checked; the first granted result, fine or coarse, starts
        // updates, and the return keeps that to one start per callback. With none granted, or an
        // empty result when the request is cancelled, location stays null.
        for (int result : results) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
                return;
            }
        }
    }

    private void startLocationUpdates() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        LocationUpdateListener listener = new LocationUpdateListener(this);
        // Both providers feed the same listener, each with at least 5 s and 10 m between updates,
        // so fixes come from whichever provider reports.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                manager.requestLocationUpdates(provider, 5000L, 10f, listener);
            } catch (RuntimeException missingProvider) {
                // this device has no such provider
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both tasks run again each time the activity returns to the foreground.
        handler.post(refreshTask);
        handler.post(tipTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshTask);
        handler.removeCallbacks(tipTask);
    }

    @Override
    protected void onDestroy() {
        // The map's resources are released first; shutdown lets tasks already queued finish but
        // takes no new ones.
        mapView.destroyAll();
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before the cast: 44 dp at
     * density 2.625 is 115.5, which gives 116.
     */
    public int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView createTextView(String text, float sp, int color, boolean bold) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    /**
     * radiusDp is converted here, so callers pass the same numbers on every screen density.
     */
    public GradientDrawable roundedBackground(int color, float radiusDp) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(radiusDp));
        return background;
    }

    /**
     * At least 44 dp square, so single-symbol labels keep a usable touch area.
     */
    private TextView barButton(String label, String description, int action) {
        TextView button = createTextView(label, 22, Color.WHITE, true);
        button.setGravity(Gravity.CENTER);
        button.setContentDescription(description);
        button.setMinWidth(dp(44));
        button.setMinHeight(dp(44));
        button.setOnClickListener(new MenuClickListener(this, action));
        return button;
    }

    private TextView tabButton(String label, int action) {
        TextView tab = createTextView(label, 15, 0xFF667085, true);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new MenuClickListener(this, action));
        return tab;
    }

    /**
     * Reuses barButton and overrides its colour and background; the layout params are set on the
     * view itself, so a plain addView keeps the 44 dp square and the 8 dp gap below.
     */
    private TextView mapButton(String label, String description, int action) {
        TextView button = barButton(label, description, action);
        button.setTextColor(0xFF101828);
        button.setBackground(roundedBackground(Color.WHITE, 22));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(44), dp(44));
        lp.bottomMargin = dp(8);
        button.setLayoutParams(lp);
        return button;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showMapTab(boolean map) {
        listTab.setVisibility(map ? View.GONE : View.VISIBLE);
        mapTab.setVisibility(map ? View.VISIBLE : View.GONE);
        // The selected tab's label turns red and the other grey.
        listTabButton.setTextColor(map ? 0xFF667085 : 0xFFD44339);
        mapTabButton.setTextColor(map ? 0xFFD44339 : 0xFF667085);
    }

    public void setMapCenter(double latitude, double longitude, int zoom) {
        // The zoom is narrowed to a byte, the type MapPosition takes.
        mapView.getModel().mapViewPosition.setMapPosition(
                new MapPosition(new LatLong(latitude, longitude), (byte) zoom));
    }

    /** asked: from the position button, which opens the map and says when no fix is known yet. */
    public void centerOnLocation(boolean asked) {
        // Without a fix, a call from the button gets a toast and any other call does nothing.
        if (location == null) {
            if (asked) showToast("Position pas encore connue…");
            return;
        }
        if (asked) showMapTab(true);
        // Math.max zooms in to at least 15 but keeps a closer zoom: at 13 it becomes 15, at 17 it
        // stays 17.
        setMapCenter(location.getLatitude(), location.getLongitude(),
                Math.max(15, mapView.getModel().mapViewPosition.getZoomLevel()));
    }

    /**
     * Repaints each chip from lineOverlay.activeTypes: active chips are dark with white text,
     * inactive ones white with grey text. Call it after activeTypes changes, since the chips are
     * not tied to the set.
     */
    public void refreshFilters() {
        for (int i = 0; i < modeChips.length; i++) {
            boolean on = lineOverlay.activeTypes.contains(MODES.charAt(i));
            modeChips[i].setTextColor(on ? Color.WHITE : 0xFF667085);
            modeChips[i].setBackground(roundedBackground(on ? 0xFF101828 : Color.WHITE, 18));
        }
    }

    public void fetchControls() {
        loading = true;
        // Stamped before the task runs, so renderControls can tell that a lastUpdate older than
        // this fetch belongs to an earlier, successful one.
        fetchStart = System.currentTimeMillis();
        executor.execute(new ActivityTask(this, 2));
    }

    public void renderControls() {
        listView.removeAllViews();
        int shown = 0;
        // reports is walked in its order, newest first, and reports on another line than
        // selectedLine are skipped, so shown counts only the cards added.
        for (Object item : reports) {
            Report report = (Report) item;
            if (selectedLine != null && !selectedLine.lineName.equals(report.line)) continue;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = dp(10);
            listView.addView(buildReportCard(report, null), lp);
            shown++;
        }
        // With nothing shown, lastUpdate 0 means no data yet; otherwise the last hour had no
        // reports for this filter.
        if (shown == 0) {
            listView.addView(createTextView(lastUpdate == 0 ? "Chargement…"
                    : "Aucun contrôle signalé dans la dernière heure. Bon trajet !", 15, 0xFF667085, false));
        }
        // after a failed fetch the status keeps ActivityTask's offline message
        if (lastUpdate > 0 && lastUpdate >= fetchStart) {
            // shown below 2 takes the singular, so 0 and 1 read "contrôle" and 3 reads
            // "contrôles"; e.g. 3 reports last updated at 14:05 give "3 contrôles · mis à jour à
            // 14:05".
            statusText.setText(shown + (shown < 2 ? " contrôle" : " contrôles") + " · mis à jour à "
                    + new SimpleDateFormat("HH:mm", Locale.FRANCE).format(new Date(lastUpdate)));
        }
    }

    /** A report as a card; with a dialog holder its votes close that dialog on success. */
    public View buildReportCard(Report report, AlertDialog[] dialogHolder) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(12), dp(10), dp(12), dp(10));
        card.setBackground(roundedBackground(Color.WHITE, 14));
        LinearLayout head = new LinearLayout(this);
        head.setGravity(Gravity.CENTER_VERTICAL);
        // A report whose line is not in the network data gets no badge.
        TransitLine line = stibData.linesByName.get(report.line);
        if (line != null) head.addView(createLineBadge(line, 13));
        Stop stop = stibData.stopById(report.stopCode);
        // The title prefers the matching stop's name, then the report's own name, then a fixed
        // text when that name is empty.
        String place = stop != null ? stop.title : report.name.isEmpty() ? "Position signalée" : report.name;
        head.addView(createTextView("  " + place, 16, 0xFF101828, true),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Whole minutes since the report, rounded down and never negative, so a timestamp ahead of
        // the device clock reads as just now; 150 000 ms gives 2, shown as "il y a 2 min", and
        // anything under 60 000 ms gives 0, "à l'instant".
        long minutes = Math.max(0, (System.currentTimeMillis() - report.timestamp) / 60000);
        head.addView(createTextView(minutes < 1 ? "à l'instant" : "il y a " + minutes + " min", 12, 0xFF667085, false));
        card.addView(head);
        card.addView(createTextView("👍 " + report.confirmCount + "   👎 " + report.denyCount
                + (report.confirmedByMe ? "   · tu as confirmé" : ""), 13, 0xFF475467, false));
        boolean inDialog = dialogHolder != null;
        // In a dialog the two vote buttons always show and use DialogVoteListener modes 0 and 1
        // with the dialog slot; in the list they show only for expanded reports, use
        // ActionClickListener 2 and 1 and add a map button (3), while a collapsed card passes a
        // tap to ActionClickListener 0.
        if (inDialog || expandedReports.contains(report.id)) {
            LinearLayout actions = new LinearLayout(this);
            actions.setPadding(0, dp(8), 0, 0);
            actions.addView(cardButton("Toujours là", 0xFFD44339, inDialog
                    ? new DialogVoteListener(this, report, dialogHolder, 0) : new ActionClickListener(this, report, 2)));
            actions.addView(cardButton("Plus là", 0xFF667085, inDialog
                    ? new DialogVoteListener(this, report, dialogHolder, 1) : new ActionClickListener(this, report, 1)));
            if (!inDialog) actions.addView(cardButton("Carte", 0xFF0077C0, new ActionClickListener(this, report, 3)));
            card.addView(actions);
        } else {
            card.setOnClickListener(new ActionClickListener(this, report, 0));
        }
        return card;
    }

    private TextView cardButton(String label, int color, View.OnClickListener listener) {
        TextView button = createTextView(label, 14, Color.WHITE, true);
        button.setGravity(Gravity.CENTER);
        button.setBackground(roundedBackground(color, 18));
        button.setOnClickListener(listener);
        // Weight 1 over width 0 makes the buttons in a row share it equally: two in a dialog,
        // three in the list.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(38), 1);
        lp.rightMargin = dp(6);
        button.setLayoutParams(lp);
        return button;
    }

    public TextView createLineBadge(TransitLine line, float sp) {
        int color = line.color;
        // Weighted brightness with weights 299, 587 and 114 for red, green and blue; the sum runs
        // from 0 to 255 000, and above 160 000 the text turns dark. Example: gold #FFD700 gives 76
        // 245 + 126 205 + 0 = 202 450, so its badge text is dark.
        boolean light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 160000;
        TextView badge = createTextView(line.lineName, sp, light ? 0xFF101828 : Color.WHITE, true);
        badge.setGravity(Gravity.CENTER);
        // The minimum width is twice the text size in dp, e.g. 26 dp for size 13, so short names
        // still get a wide badge.
        badge.setMinWidth(dp(sp * 2));
        badge.setPadding(dp(5), 0, dp(5), 0);
        // Metro badges get a 3 dp corner, the others a radius equal to the text size, which makes
        // them rounder.
        badge.setBackground(roundedBackground(color, line.mode == 'M' ? 3 : sp));
        return badge;
    }

    /** Badges of the named lines, at most max; with onFollow set, a badge click follows its line. */
    public LinearLayout createLineBadges(String[] names, float sp, int max, Runnable onFollow) {
        LinearLayout row = new LinearLayout(this);
        // Names missing from linesByName are skipped and do not count toward max, so the badges
        // come from the first known names; e.g. max 12 over 15 known names shows the first 12.
        for (int i = 0; i < names.length && row.getChildCount() < max; i++) {
            TransitLine line = stibData.linesByName.get(names[i]);
            if (line == null) continue;
            TextView badge = createLineBadge(line, sp);
            // Without onFollow the badges are not clickable.
            if (onFollow != null) badge.setOnClickListener(new ActionClickListener2(this, onFollow, line, 1));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(4);
            row.addView(badge, lp);
        }
        return row;
    }

    /** A line spinner row; null is the spinner's first entry, no line chosen. */
    public static View buildLineRow(MainActivity activity, TransitLine line, boolean dropDown) {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Dropdown rows get 12 dp of vertical padding, the row in the closed spinner 8 dp.
        int vertical = activity.dp(dropDown ? 12 : 8);
        row.setPadding(activity.dp(12), vertical, activity.dp(12), vertical);
        if (line == null) {
            row.addView(activity.createTextView("Choisissez une ligne", 15, 0xFF475467, false));
        } else {
            row.addView(activity.createLineBadge(line, 14));
            row.addView(activity.createTextView("  " + line.getModeName() + " " + line.lineName, 15, 0xFF101828, false));
        }
        return row;
    }

    public void selectLine(TransitLine line) {
        // The overlay's selectedLine is the line followed on the map and is separate from this
        // activity's selectedLine, the list filter.
        lineOverlay.selectedLine = line;
        lineOverlay.requestRedraw();
        // The bar is emptied first so repeated calls do not stack views; null only hides it and
        // leaves the current tab as it is.
        lineBar.removeAllViews();
        lineBar.setVisibility(line == null ? View.GONE : View.VISIBLE);
        if (line == null) return;
        showMapTab(true);
        lineBar.addView(createLineBadge(line, 16));
        lineBar.addView(createTextView("  " + line.getModeName() + " " + line.lineName, 15, 0xFF101828, true),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView stops = createTextView("Arrêts", 14, 0xFF0077C0, true);
        stops.setPadding(dp(10), dp(8), dp(10), dp(8));
        stops.setOnClickListener(new MultiActionClickListener(2, this, line));
        lineBar.addView(stops);
        TextView close = createTextView("✕", 18, 0xFF101828, true);
        close.setContentDescription("Ne plus suivre la ligne");
        close.setPadding(dp(10), dp(8), dp(10), dp(8));
        close.setOnClickListener(new MenuClickListener(this, 0));
        lineBar.addView(close);
    }

    public void showStopDialog(Stop stop) {
        // One slot, filled by show() at the end; the vote listeners, the report button and the
        // badge lambda read it only when clicked, after it is set.
        final AlertDialog[] dialogHolder = new AlertDialog[1];
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(20), dp(8), dp(20), dp(8));
        // The subtitle is shown only when it differs from the title, ignoring case.
        if (!stop.title.equalsIgnoreCase(stop.subtitle)) {
            box.addView(createTextView(stop.subtitle, 14, 0xFF667085, false));
        }
        box.addView(createLineBadges(stop.lineNames, 15, 12, () -> dialogHolder[0].dismiss()));
        int count = 0;
        for (Object item : reports) {
            Report report = (Report) item;
            // Only reports at this exact stop id get a card here.
            if (report.stopCode != stop.id) continue;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(10);
            box.addView(buildReportCard(report, dialogHolder), lp);
            count++;
        }
        if (count == 0) {
            TextView none = createTextView("Aucun contrôle signalé ici dans la dernière heure.", 14, 0xFF475467, false);
            none.setPadding(0, dp(12), 0, 0);
            box.addView(none);
        }
        Button report = new Button(this);
        report.setText("Signaler un contrôle ici");
        report.setAllCaps(false);
        report.setOnClickListener(new DialogButtonListener(this, dialogHolder, stop, 1));
        box.addView(report);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(box);
        // show() returns the dialog before the user can tap anything in it, so the slot is filled
        // before any listener reads it.
        dialogHolder[0] = new AlertDialog.Builder(this)
                .setTitle(stop.title)
                .setView(scroll)
                .setNegativeButton("Fermer", null)
                .show();
    }

    /** place: the stop to preselect, or null to let the nearest stop (under 1.5 km) be chosen. */
    public void showReportDialog(Stop place) {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(20), dp(8), dp(20), dp(8));
        box.addView(createTextView("Ligne", 13, 0xFF667085, true));
        Spinner lineSpinner = new Spinner(this);
        lineSpinner.setAdapter(new LocationAdapter(this, stibData.lines, 0));
        box.addView(lineSpinner);
        box.addView(createTextView("Arrêt", 13, 0xFF667085, true));
        Spinner stopSpinner = new Spinner(this);
        // Shared with AreaSpinnerListener and SendReportClickListener, which both receive it
        // below; the stop spinner starts disabled.
        ArrayList stopList = new ArrayList();
        // AreaSpinnerListener fills the labels, its prompt first, as soon as the line spinner settles
        ArrayList<String> labels = new ArrayList<>();
        ArrayAdapter<String> stopAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        stopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stopSpinner.setAdapter(stopAdapter);
        stopSpinner.setEnabled(false);
        box.addView(stopSpinner);
        TextView status = createTextView("Un signalement toutes les 90 secondes : réessaie dans un instant.",
                13, 0xFFD44339, false);
        status.setVisibility(View.GONE);
        box.addView(status);
        Button send = new Button(this);
        send.setText("✔  Signaler");
        send.setAllCaps(false);
        send.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        lp.topMargin = dp(12);
        box.addView(send, lp);
        // create() rather than show(), so the send listener can be given the dialog before it
        // appears.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Signaler un contrôle")
                .setView(box)
                .setNegativeButton("Annuler", null)
                .create();
        // One DeferredAction2 serves both the stop spinner's listener and the line spinner's
        // listener, and runs once below before the dialog shows.
        DeferredAction2 check = new DeferredAction2(this, lineSpinner, stopSpinner, send, 1);
        stopSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(check, 1));
        lineSpinner.setOnItemSelectedListener(new AreaSpinnerListener(this, stopList, labels, stibData.lines,
                place, stopAdapter, stopSpinner, check));
        send.setOnClickListener(new SendReportClickListener(this, status, stibData.lines, lineSpinner,
                stopList, stopSpinner, send, dialog));
        check.run();
        if (place != null && place.lineNames.length > 0) {
            // Position 0 of the line spinner is the no-line entry, hence the +1: the first line in
            // lines is position 1. A first line name missing from linesByName makes indexOf return
            // -1 and selects position 0. Without a place, or with a place that has no lines, the
            // spinner stays at position 0.
            lineSpinner.setSelection(stibData.lines.indexOf(stibData.linesByName.get(place.lineNames[0])) + 1);
        }
        dialog.show();
    }

    public void showInfoDialog() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(20), dp(8), dp(20), dp(8));
        box.addView(createTextView("Vois où les voyageurs signalent des contrôles dans le métro, le tram et le bus "
                + "à Bruxelles, et signale ceux que tu croises. Un signalement reste visible une heure ; "
                + "confirme-le (« Toujours là ») ou dis qu'il est fini (« Plus là »).", 15, 0xFF101828, false));
        box.addView(createTextView("Appli indépendante, sans lien avec la STIB.", 13, 0xFF667085, false));
        Button site = new Button(this);
        site.setText("Site web");
        site.setAllCaps(false);
        site.setOnClickListener(new MenuClickListener(this, 11));
        box.addView(site);
        Button share = new Button(this);
        share.setText("Partager l'application");
        share.setAllCaps(false);
        share.setOnClickListener(new MenuClickListener(this, 13));
        box.addView(share);
        // The positive button has no listener and only closes the dialog; the neutral one goes to
        // ConsentClickListener 0.
        new AlertDialog.Builder(this)
                .setTitle("Contrôle Bruxelles")
                .setView(box)
                .setPositiveButton("C'est parti", null)
                .setNeutralButton("Confidentialité", new ConsentClickListener(this, 0))
                .show();
    }

    /** The footer shows the current house promo; the promo banner, when it holds the slot, follows it. */
    public void updateTip() {
        PromoText promo = PromoProvider.getCurrentAd();
        tipView.setText("Annonce · " + promo.title + " " + promo.subtitle + " — " + promo.detail + " ›");
        // Set from the same promo as the text, so a tap on the footer opens the link of what it
        // shows.
        tipFooter = promo.url;
        // BannerAdListener sets bannerContainer when a banner fails to load; while it is non-null
        // the promo banner is redrawn here as well.
        if (adsManager.bannerContainer != null) adsManager.showPromoBanner();
    }
}
