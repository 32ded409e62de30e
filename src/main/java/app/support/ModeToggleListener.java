/*
 * Toggles one mode character in the line overlay's active set, then redraws, saves the set to
 * preferences and refreshes filters.
 */
package app.support;

import android.view.View;

import com.liseo.controlebxl.MainActivity;

import java.util.HashSet;

public final class ModeToggleListener implements View.OnClickListener {
  public final MainActivity activity;
  public final char mode;

  public ModeToggleListener(MainActivity activity, char mode) {
    this.activity = activity;
    this.mode = mode;
  }

  private void toggleMode(char mode, View v) {
    LineOverlay overlay = activity.lineOverlay;
    HashSet<Character> newTypes = new HashSet<>(overlay.activeTypes);
    if (newTypes.contains(mode)) {
      newTypes.remove(mode);
    } else {
      newTypes.add(mode);
    }
    // A fresh set is assigned instead of changing the old one, so anything still holding the
    // previous set does not see it change.
    overlay.activeTypes = new HashSet<>(newTypes);
    overlay.requestRedraw();
    StringBuilder sb = new StringBuilder();
    for (Character c : newTypes) {
      sb.append(c);
    }
    // Modes are joined with no separator, in HashSet order, which is unspecified; with B and T
    // active, tapping T saves "B".
    activity.prefs.edit().putString("modes", sb.toString()).apply();
    activity.refreshFilters();
  }

  @Override
  public void onClick(View v) {
    toggleMode(mode, v);
  }
}
