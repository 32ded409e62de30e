/*
 * Shows the crash report saved under "trace" in the private "crash" preferences as selectable
 * monospace text in a scroll area. Below it, one button hands the same text to
 * MultiActionClickListener and another hands this activity to ActionClickListener3. A frame
 * fitting the system windows holds the padded column.
 */
package com.liseo.controlebxl;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.support.ActionClickListener3;
import app.support.MultiActionClickListener;

// Écran de plantage : le rapport enregistré par CrashHandler, à copier, et de quoi relancer l'appli.
public final class CrashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fallback text appears when no trace was saved under that key.
        String trace = getSharedPreferences("crash", MODE_PRIVATE)
                .getString("trace", "Aucun rapport enregistré.");
        float density = getResources().getDisplayMetrics().density;
        // 16 dp in pixels, truncated: density 2.75 gives 44.
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Oups ! L'application a planté.");
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(title);
        TextView report = new TextView(this);
        report.setText(trace);
        report.setTextSize(11);
        report.setTypeface(Typeface.MONOSPACE);
        report.setTextIsSelectable(true);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(report);
        // Height 0 with weight 1 gives the scroll area the space left after the title and buttons,
        // so a long trace scrolls and both buttons stay on screen.
        box.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button copy = new Button(this);
        copy.setText("Copier le rapport");
        copy.setOnClickListener(new MultiActionClickListener(1, this, trace));
        box.addView(copy);
        Button restart = new Button(this);
        restart.setText("Relancer");
        restart.setOnClickListener(new ActionClickListener3(this, 0));
        box.addView(restart);
        // the padding stays on box, the system bars' insets go to the frame around it
        FrameLayout frame = new FrameLayout(this);
        frame.setFitsSystemWindows(true);
        frame.addView(box);
        setContentView(frame);
    }
}
