/*
 * Listens for window insets and pads MainActivity's top and report bars by the system bar heights,
 * on top of fixed dp margins, then returns the insets unchanged so other views still receive them.
 */
package app.support;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.liseo.controlebxl.MainActivity;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final MainActivity activity;

    // Pads the top bar and the bottom bar by the system bar insets.
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int top;
        int bottom;
        // API 30 and newer read the systemBars() insets; older versions fall back to the system
        // window inset getters.
        if (Build.VERSION.SDK_INT >= 30) {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            top = bars.top;
            bottom = bars.bottom;
        } else {
            top = insets.getSystemWindowInsetTop();
            bottom = insets.getSystemWindowInsetBottom();
        }
        // Padding is set outright each time, so repeated inset passes never stack; for example
        // dp(8) plus a 63 px status bar gives a top padding of dp(8) + 63.
        activity.topBar.setPadding(activity.dp(10f), activity.dp(8f) + top, activity.dp(10f), 0);
        activity.reportBar.setPadding(activity.dp(12f), activity.dp(8f), activity.dp(12f), activity.dp(12f) + bottom);
        return insets;
    }

    public InsetsListener(MainActivity activity) {
        this.activity = activity;
    }
}
