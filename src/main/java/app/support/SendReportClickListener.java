package app.support;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.liseo.controlebxl.MainActivity;

import java.util.ArrayList;

public final class SendReportClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public final TextView statusView;
  public final ArrayList lines;
  public final Spinner lineSpinner;
  public final ArrayList stops;
  public final Spinner stopSpinner;
  public final Button sendButton;
  public final AlertDialog dialog;

  public SendReportClickListener(
      MainActivity activity,
      TextView statusView,
      ArrayList lines,
      Spinner lineSpinner,
      ArrayList stops,
      Spinner stopSpinner,
      Button sendButton,
      AlertDialog dialog) {
    this.activity = activity;
    this.statusView = statusView;
    this.lines = lines;
    this.lineSpinner = lineSpinner;
    this.stops = stops;
    this.stopSpinner = stopSpinner;
    this.sendButton = sendButton;
    this.dialog = dialog;
  }

  private void sendReport(
      TextView statusView, ArrayList lines, Spinner lineSpinner, ArrayList stops,
      Spinner stopSpinner, Button sendButton, AlertDialog dialog, View v)
  {
    long now = System.currentTimeMillis();
    // Posting is rate-limited to one report every 90 seconds.
    if (now - activity.prefs.getLong("lastPost", 0L) < 90_000L) {
      // Too soon: only the status view is revealed and nothing is sent.
      statusView.setVisibility(View.VISIBLE);
      return;
    }
    // Spinner positions are one ahead of list indexes; position 0 is the prompt, which a failed send
    // can leave selected with the button given back, so nothing is sent until both hold a choice.
    if (lineSpinner.getSelectedItemPosition() < 1 || stopSpinner.getSelectedItemPosition() < 1) {
      return;
    }
    Object line = lines.get(lineSpinner.getSelectedItemPosition() - 1);
    Object stop = stops.get(stopSpinner.getSelectedItemPosition() - 1);
    // The lines list holds TransitLine entries and stops holds Stop; the stop data comes
    // from the latter, the line name from the former.
    Report r = new Report();
    r.stopCode = ((Stop) stop).id;
    r.kind = "stop";
    r.lat = ((Stop) stop).latitude;
    r.lon = ((Stop) stop).longitude;
    r.line = ((TransitLine) line).lineName;
    // Disabled before the background send so repeated taps cannot queue more tasks.
    sendButton.setEnabled(false);
    sendButton.setText("Envoi\u2026");
    activity.executor.execute(new DeferredAction2(activity, r, dialog, sendButton, 2));
  }

  @Override
  public void onClick(View v) {
    sendReport(statusView, lines, lineSpinner, stops, stopSpinner, sendButton, dialog, v);
  }
}
