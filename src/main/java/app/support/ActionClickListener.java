/*
 * Turns a tap on a report's control into one of four actions, chosen by the action code fixed at
 * construction. It can toggle the report's expanded state, queue one of two background tasks for
 * the report on the activity's executor, or jump to the report's position on the map.
 */
package app.support;

import android.view.View;

import com.liseo.controlebxl.MainActivity;

import java.util.HashSet;

public final class ActionClickListener implements View.OnClickListener {
  public final int action;
  public final MainActivity activity;
  public final Report report;

  public ActionClickListener(MainActivity activity, Report report, int action) {
    this.action = action;
    this.activity = activity;
    this.report = report;
  }

  private void toggleExpanded(MainActivity activity, Report r, View v) {
    HashSet exp = activity.expandedReports;
    // HashSet.remove returns false when the id was absent, so the same tap adds it instead, and a
    // second tap on that report removes it again.
    if (!exp.remove(r.id)) {
      exp.add(r.id);
    }
    activity.renderControls();
  }

  private void runReportTask(MainActivity activity, Report r, View v) {
    activity.executor.execute(new CallbackRunnable(activity, r, false, null));
  }

  private void runFlaggedReportTask(MainActivity activity, Report r, View v) {
    activity.executor.execute(new CallbackRunnable(activity, r, true, null));
  }

  private void showOnMap(MainActivity activity, Report r, View v) {
    activity.showMapTab(true);
    activity.setMapCenter(r.lat, r.lon, 16);
  }

  @Override
  public void onClick(View v) {
    switch (action) {
      case 0:
        toggleExpanded(activity, report, v);
        break;
      case 1:
        runReportTask(this.activity, this.report, v);
        break;
      case 2:
        runFlaggedReportTask(this.activity, this.report, v);
        break;
      // Any code other than 0, 1 or 2 lands here, so an unexpected value shows the map rather than
      // failing.
      default:
        showOnMap(this.activity, this.report, v);
        break;
    }
  }
}
