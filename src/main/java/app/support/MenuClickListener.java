/*
 * Routes clicks on the main screen's buttons to MainActivity through an integer action code fixed
 * at construction. The codes cover deselecting the line, the report and info dialogs, refreshing
 * controls, switching map tabs, search, centering on the location, zoom, and opening the website
 * or the tip link. Any code outside 0 to 12 shares the app. Codes 1 and 10 do the same thing.
 */
package app.support;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.liseo.controlebxl.MainActivity;

import java.util.ArrayList;

// Gestionnaire partagé des clics sur les boutons de l'écran principal.
public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            // Désélectionne la ligne courante
            activity.selectLine(null);
            return;
        }

        if (action == 1) {
            activity.showReportDialog(null);
            return;
        }

        if (action == 2) {
            activity.showInfoDialog();
            return;
        }

        if (action == 3) {
            // The status text is set before fetchControls so the user sees at once that a refresh
            // has started.
            activity.statusText.setText("Actualisation…");
            activity.fetchControls();
            return;
        }

        if (action == 4) {
            activity.showMapTab(false);
            return;
        }

        if (action == 5) {
            activity.showMapTab(true);
            return;
        }

        // The search dialog's runner, adapter and item click listener all share the same found
        // list and input field.
        if (action == 6) {
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(activity.dp(16.0f), activity.dp(8.0f), activity.dp(16.0f), 0);
            final EditText input = new EditText(activity);
            input.setHint("Ex. : De Brouckère, Simonis, 71, tram 7…");
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                    | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            input.setSingleLine(true);
            box.addView(input);
            final ListView results = new ListView(activity);
            box.addView(results, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, activity.dp(420.0f)));
            final ArrayList found = new ArrayList();
            final LocationAdapter locAdapter = new LocationAdapter(activity, found, 1);
            results.setAdapter(locAdapter);
            // A one-slot array lets the item click listener, built before the dialog exists, reach
            // the dialog once show() stores it at index 0.
            final AlertDialog[] dialogRef = new AlertDialog[1];
            // Met à jour la liste des résultats à chaque frappe
            final DeferredAction2 runner = new DeferredAction2(activity, found, input, locAdapter, 0);
            input.addTextChangedListener(new SearchTextWatcher(runner));
            results.setOnItemClickListener(new SearchResultClickListener(activity, found, input, dialogRef));
            // Runs the runner once by hand, because the watcher only fires on later text changes.
            runner.run();
            dialogRef[0] = new AlertDialog.Builder(activity)
                    .setTitle("Rechercher")
                    .setView(box)
                    .setNegativeButton("Fermer", null)
                    .show();
            input.requestFocus();
            // Posted 200 ms later on the activity handler, so it runs after the dialog is shown
            // and the input has focus.
            activity.handler.postDelayed(new DispatchRunnable(2, activity, input), 200);
            return;
        }

        if (action == 7) {
            activity.centerOnLocation(true);
            return;
        }

        if (action == 8) {
            activity.mapView.getModel().mapViewPosition.zoomIn();
            return;
        }

        if (action == 9) {
            activity.mapView.getModel().mapViewPosition.zoomOut();
            return;
        }

        if (action == 10) {
            activity.showReportDialog(null);
            return;
        }

        if (action == 11) {
            // Lien direct vers le site de l'application
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    android.net.Uri.parse("https://app-site.example"));
            // If no app can handle the view intent, starting it throws; a toast is shown instead.
            try {
                activity.startActivity(webIntent);
            } catch (Exception ex) {
                activity.showToast("Impossible d'ouvrir le lien");
            }
            return;
        }

        if (action == 12) {
            // Does nothing when tipFooter is null; a link that cannot be opened gives the same
            // toast.
            if (activity.tipFooter != null) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            android.net.Uri.parse(activity.tipFooter)));
                } catch (Exception ex) {
                    activity.showToast("Impossible d'ouvrir le lien");
                }
            }
            return;
        }

        // Partager l'application
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,
                "J'utilise « Contrôle Bruxelles » pour voir et signaler les contrôles dans le métro, le tram et le bus à Bruxelles : https://app-site.example");
        activity.startActivity(Intent.createChooser(share, "Partager l'application"));
    }
}
