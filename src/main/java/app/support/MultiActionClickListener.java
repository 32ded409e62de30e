/*
 * Routes a click to one of three actions by the action code, casting target and payload to
 * whatever that action needs. The actions are opening a promo link through the ad manager's
 * activity, copying a crash report to the clipboard with a confirmation toast, or building a
 * scrollable dialog of a transit line's stops. In that dialog each row shows the line's colour
 * dot, the stop title and, when reports exist there, a count. Tapping a row hands the stop to a
 * DialogButtonListener.
 */
package app.support;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.liseo.controlebxl.CrashActivity;
import com.liseo.controlebxl.MainActivity;

import model.PromoText;
import util.QueryUtil;

public final class MultiActionClickListener implements View.OnClickListener {
  public final Object target;
  public final Object payload;
  /**
   * 0 is the promo link, 1 the crash report copy, and any other value the stop dialog; target and
   * payload must match that choice or onClick throws ClassCastException.
   */
  public final int action;

  public MultiActionClickListener(int action, Object target, Object payload) {
    this.action = action;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Marks the ad clicked before launching; a missing browser or a bad URL is swallowed.
   */
  private void openPromoLink(AdManager am, String url, View v) {
    // Set before startActivity, so it stays true even when the launch fails and the exception is
    // swallowed.
    am.adClicked = true;
    try {
      am.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    } catch (Exception ignored) {}
  }

  private void copyReport(CrashActivity activity, String report, View v) {
    ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
        .setPrimaryClip(ClipData.newPlainText("rapport", report));
    Toast.makeText(activity, "Rapport copié", Toast.LENGTH_SHORT).show();
  }

  private void showLineStopsDialog(MainActivity activity, TransitLine line, View v) {
    androidx.lifecycle.i0_2[] directions = line.directions;
    // A line with no directions shows nothing.
    if (directions.length == 0) return;
    androidx.lifecycle.i0_2 firstDirection = directions[0];
    LinearLayout container = new LinearLayout(activity);
    container.setOrientation(LinearLayout.VERTICAL);
    int pad = activity.dp(8);
    int padH = activity.dp(4);
    container.setPadding(pad, padH, pad, padH);
    // The one-slot array lets each row's listener, created before the dialog exists, reach the
    // dialog once show() stores it below.
    AlertDialog[] dialogHolder = new AlertDialog[1];
    // Stop codes come from the first direction only; codes the repository doesn't know are
    // skipped.
    int[] stopCodes = (int[]) firstDirection.c;
    int stopCount = stopCodes.length;
    for (int idx = 0; idx < stopCount; ++idx) {
      int stopCode = stopCodes[idx];
      Stop stop = activity.stibData.stopById(stopCode);
      if (stop != null) {
        // Counts matching reports by scanning the whole report list for every stop, so cost grows
        // with stops times reports. A stop with 3 matching reports gets the flag passed as true
        // and an extra count label.
        int reportCount = 0;
        for (Object obj : activity.reports) {
          if (((Report) obj).stopCode == stopCode) ++reportCount;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(activity.dp(10), activity.dp(9), activity.dp(10), activity.dp(9));
        View dot = new View(activity);
        GradientDrawable dotGradientDrawable = new GradientDrawable();
        dotGradientDrawable.setShape(GradientDrawable.OVAL);
        dotGradientDrawable.setColor(line.color);
        dot.setBackground(dotGradientDrawable);
        // The dot is fixed at 12 by 12 dp, while the title gets weight 1 with zero width, so it
        // fills the rest of the row and pushes the count label to the end.
        row.addView(dot, new LinearLayout.LayoutParams(activity.dp(12), activity.dp(12)));
        row.addView(
            activity.createTextView("   " + stop.title, 15.0f, 0xFF101828, reportCount > 0),
            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        if (reportCount > 0) {
          row.addView(activity.createTextView(QueryUtil.withNumber(reportCount, "\ud83d\udea8 "), 14.0f, 0xFFB42318, true));
        }
        row.setOnClickListener(new DialogButtonListener(activity, dialogHolder, stop, 0));
        container.addView(row);
      }
    }
    ScrollView sv = new ScrollView(activity);
    sv.addView(container);
    // Title is mode, line name, then the first direction's name, with the second direction's name
    // and an arrow placed before it when at least two directions exist.
    String title =
        line.getModeName()
            + " "
            + line.lineName
            + " : "
            + (line.directions.length > 1
                ? QueryUtil.appendPair(
                    new StringBuilder(), (String) line.directions[1].b, " \u2192 ")
                : "")
            + (String) firstDirection.b;
    // Stored so the row listeners can reach the shown dialog; "Fermer" with a null listener simply
    // closes it.
    dialogHolder[0] =
        new AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(sv)
            .setNegativeButton("Fermer", null)
            .show();
  }

  @Override
  public void onClick(View v) {
    switch (action) {
      case 0:
        openPromoLink(
            (AdManager) this.target,
            ((PromoText) payload).url,
            v);
        break;
      case 1:
        copyReport(
            (CrashActivity) this.target,
            (String) this.payload,
            v);
        break;
      default:
        showLineStopsDialog(
            (MainActivity) this.target,
            (TransitLine) this.payload,
            v);
        break;
    }
  }
}
