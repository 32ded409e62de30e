/*
 * Handles a tap in the search results list by hiding the keyboard and closing the search dialog.
 * It then either selects a tapped line, or centers the map on a tapped stop and opens that stop's
 * dialog.
 */
package app.support;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.liseo.controlebxl.MainActivity;

import java.util.ArrayList;

public final class SearchResultClickListener implements AdapterView.OnItemClickListener {
  public final MainActivity activity;
  public final ArrayList items;
  public final EditText searchField;
  public final AlertDialog[] dialogHolder;

  public SearchResultClickListener(
      MainActivity activity,
      ArrayList items,
      EditText searchField,
      AlertDialog[] dialogHolder) {
    this.activity = activity;
    this.items = items;
    this.searchField = searchField;
    this.dialogHolder = dialogHolder;
  }

  private void openSearchResult(
      ArrayList items, EditText searchField, AlertDialog[] dialogHolder,
      AdapterView<?> adapterView, View view, int pos, long id)
  {
    // Items are TransitLine or Stop; anything else fails the cast below.
    Object item = items.get(pos);
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    // dialogHolder[0] must be filled before any item can be clicked; an empty slot throws
    // NullPointerException here.
    dialogHolder[0].dismiss();
    if (item instanceof TransitLine) {
      activity.selectLine((TransitLine) item);
    } else {
      Stop stop = (Stop) item;
      activity.setMapCenter(stop.latitude, stop.longitude, 16);
      activity.showStopDialog(stop);
    }
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
    openSearchResult(items, searchField, dialogHolder, adapterView, view, pos, id);
  }
}
