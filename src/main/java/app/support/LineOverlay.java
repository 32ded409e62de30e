/*
 * Draws the transit map overlay from shared StibData and from volatile state that other code
 * replaces at any time: the active mode set, the followed line, the report clusters and the user
 * position. Each draw records its zoom level, and onTap projects taps with that zoom, so hit tests
 * use the same pixel scale as the last frame. Drawing runs in a fixed order (faded or filtered
 * routes, the followed line, stops, position, clusters), so later items cover earlier ones. Stop
 * visibility comes from one rule in isVisible, used by both draw and onTap, so a tap can only hit
 * a stop that is drawn.
 */
package app.support;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.liseo.controlebxl.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.core.util.MercatorProjection;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.Layer;

/**
 * Mapsforge layer that draws:
 *   - the route polylines (all active types, or faded behind the followed line)
 *   - stop dots with labels
 *   - the user position: accuracy circle + blue dot
 *   - report clusters: coloured circles with an age label
 */
public final class LineOverlay extends Layer {

    /**
     * Source of the lines, stops and linesByName lookup, read on every draw and tap.
     */
    public final StibData data;
    /**
     * Multiplier for every pixel size here: stroke widths, dot radii, text sizes and tap radii.
     */
    public final float scale;
    public final MainActivity activity;

    /**
     * Paints and the path are reused and changed on every draw; draw is synchronized, so only one
     * draw at a time sets their colours, widths and sizes.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    /**
     * Mode characters whose lines and stops show while no line is followed; the constructor fills
     * it with M, T and B, so N lines start hidden.
     */
    public volatile HashSet activeTypes = new HashSet();
    /**
     * When non-null, the line being followed: draw fades every other line and ignores activeTypes,
     * and isVisible always shows this line's stops.
     */
    public volatile TransitLine selectedLine;
    public volatile ArrayList clusters = new ArrayList();
    /**
     * NaN means no position is known, and draw then skips the user dot; lonValue and radiusMeters
     * only matter once this holds a number.
     */
    public volatile double latValue = Double.NaN;
    public volatile double lonValue;
    public volatile double radiusMeters;
    /**
     * Zoom of the last draw, read by onTap; it is 13 until the first draw.
     */
    public volatile byte zoom = 13;

    public LineOverlay(StibData data, float scale, MainActivity activity) {
        this.data = data;
        this.scale = scale;
        this.activity = activity;
        activeTypes.add(Character.valueOf('M'));
        activeTypes.add(Character.valueOf('T'));
        activeTypes.add(Character.valueOf('B'));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        ringPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The label paint switches between stroke and fill inside draw to paint a halo and then
        // the text.
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setColor(0xFFFFFFFF);
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        labelPaint.setTextAlign(Paint.Align.LEFT);
    }

    // --- draw ---

    @Override
    public final synchronized void draw(BoundingBox box, byte z, org.mapsforge.core.graphics.Canvas mfCanvas,
                                  Point origin, Rotation rotation) {
        zoom = z;
        Canvas canvas = AndroidGraphicFactory.getCanvas(mfCanvas);
        // World size in pixels at this zoom; each projected point minus the origin gives canvas
        // coordinates.
        long mapSize = MercatorProjection.getMapSize(z, displayModel.getTileSize());
        double ox = origin.x;
        double oy = origin.y;
        // line widths and stop dots scale with the zoom level
        float lineScale;
        if (z >= 16) {
            lineScale = 1.5f;
        } else if (z >= 14) {
            lineScale = 1.15f;
        } else if (z >= 12) {
            lineScale = 0.8f;
        } else {
            lineScale = 0.55f;
        }

        // The followed line is read once here and used for the skip test, the alpha choice and
        // step 2 of this frame.
        TransitLine followed = selectedLine;

        // 1) route lines, fainter while following a single one
        char[] typeOrder = {'N', 'B', 'T', 'M'};
        // Types run N, B, T, M, so metro lines are drawn last and sit above bus and tram lines.
        for (int t = 0; t < typeOrder.length; t++) {
            char type = typeOrder[t];
            ArrayList lines = data.lines;
            for (int i = 0, n = lines.size(); i < n; i++) {
                TransitLine line = (TransitLine) lines.get(i);
                // The followed line is skipped here and drawn in step 2 so it ends up on top.
                if (line.mode != type || line == followed) {
                    continue;
                }
                // The activeTypes filter applies only when no line is selected; while following,
                // every type is drawn faded.
                if (selectedLine == null
                        && !activeTypes.contains(line.mode)) {
                    continue;
                }
                // Example: a tram at zoom 14 with scale 2 is 4 × 2 × 1.15 = 9.2 px wide.
                float base = type == 'M' ? 6f : type == 'T' ? 4f : 2.5f;
                float width = base * scale * lineScale;
                // Alpha 50 for every line while one is followed; otherwise 200 for bus and night
                // lines and 255 for metro and tram.
                int alpha = followed != null ? 50 : (type == 'B' || type == 'N' ? 200 : 255);
                // drawPolyline uses the line colour as the ARGB stroke colour.
                drawPolyline(canvas, line, width, alpha, mapSize, ox, oy, line.color);
            }
        }

        // 2) followed line on top, bold, with a white casing
        if (followed != null) {
            float base = followed.mode == 'M' ? 8f : 6f;
            float width = base * scale * lineScale;
            strokePaint.setColor(0xFFFFFFFF);
            // The white casing goes first, 3 × scale wider, and the coloured stroke over it leaves
            // 1.5 × scale of white on each side.
            drawPolyline(canvas, followed, width + 3f * scale, 255, mapSize, ox, oy, 0xFFFFFFFF);
            drawPolyline(canvas, followed, width, 255, mapSize, ox, oy, followed.color);
        }

        // 3) stops; labels from zoom 16, or from zoom 14 while following a line
        boolean showLabel = z >= 16 || (followed != null && z >= 14);
        textPaint.setTextSize(11f * scale);
        labelPaint.setTextSize(11f * scale);
        labelPaint.setStrokeWidth(3f * scale);
        ArrayList stops = data.stops;
        for (int i = 0, n = stops.size(); i < n; i++) {
            Stop stop = (Stop) stops.get(i);
            if (!isVisible(stop, z)) {
                continue;
            }
            float x = (float) (MercatorProjection.longitudeToPixelX(stop.longitude, mapSize) - ox);
            float y = (float) (MercatorProjection.latitudeToPixelY(stop.latitude, mapSize) - oy);
            // A 50 px margin keeps stops just off the edge drawn, so dots and labels crossing the
            // border are not cut off abruptly.
            if (x < -50 || y < -50 || x > canvas.getWidth() + 50 || y > canvas.getHeight() + 50) {
                continue;
            }
            // At zoom 16 with scale 2, a metro stop gets 5.5 × 2 × 1.5 = 16.5 px. Below zoom 12,
            // lineScale 0.55 is raised to 0.8, so the dots stay tappable-sized.
            float radius = (stop.servedByMetro ? 5.5f : stop.servedByTram ? 4f : 3f) * scale
                    * Math.max(0.8f, lineScale);
            // White fill first, then a ring of the same radius, thicker and darker for metro
            // stops.
            fillPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, radius, fillPaint);
            ringPaint.setColor(stop.servedByMetro ? 0xFF101828 : 0xFF475467);
            ringPaint.setStrokeWidth((stop.servedByMetro ? 2.2f : 1.5f) * scale);
            canvas.drawCircle(x, y, radius, ringPaint);
            if (showLabel) {
                String title = stop.title;
                float labelX = x + radius + 4f * scale;
                float labelY = y + 4f * scale;
                // halo via a white stroke
                labelPaint.setStyle(Paint.Style.STROKE);
                labelPaint.setColor(0xFFFFFFFF);
                canvas.drawText(title, labelX, labelY, labelPaint);
                // The fill pass paints over the stroke's middle, leaving only the white outline as
                // a halo.
                labelPaint.setStyle(Paint.Style.FILL);
                labelPaint.setColor(0xFF101828);
                canvas.drawText(title, labelX, labelY, labelPaint);
            }
        }

        // 4) user position
        if (!Double.isNaN(latValue)) {
            float x = (float) (MercatorProjection.longitudeToPixelX(lonValue, mapSize) - ox);
            float y = (float) (MercatorProjection.latitudeToPixelY(latValue, mapSize) - oy);
            // Ground resolution is metres per pixel at this latitude; radiusMeters divided by it
            // gives the accuracy radius in pixels.
            double groundResolution = MercatorProjection.calculateGroundResolution(latValue, mapSize);
            float accuracyPixels = (float) (radiusMeters / groundResolution);
            // Example: 30 m at 2.5 m/px is 12 px; with scale 2 the threshold is 20 px, so no
            // accuracy circle is drawn.
            if (accuracyPixels > scale * 10f) {
                fillPaint.setColor(0x302E90FA);
                canvas.drawCircle(x, y, accuracyPixels, fillPaint);
            }
            fillPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, 9f * scale, fillPaint);
            fillPaint.setColor(0xFF2E90FA);
            canvas.drawCircle(x, y, 6.5f * scale, fillPaint);
        }

        // 5) report clusters, coloured by age
        long now = System.currentTimeMillis();
        textPaint.setTextSize(13f * scale);
        // Read once: the UI thread replaces the list while the map draws on its own thread.
        ArrayList clusters = this.clusters;
        for (int i = 0, n = clusters.size(); i < n; i++) {
            ReportCluster cluster = (ReportCluster) clusters.get(i);
            float rx = (float) (MercatorProjection.longitudeToPixelX(cluster.longitude, mapSize) - ox);
            float ry = (float) (MercatorProjection.latitudeToPixelY(cluster.latitude, mapSize) - oy);
            // Minutes since the cluster's latest time, clamped to 0 so a time ahead of the device
            // clock never gives a negative age.
            long ageMinutes = Math.max(0, (now - cluster.latestTime) / 60000);
            // Under 15 minutes red, 15 to 34 orange, 35 and more grey.
            int color = ageMinutes < 15 ? 0xFFE5383B
                    : ageMinutes < 35 ? 0xFFF79009
                    : 0xFF98A2B3;
            float radius = 15f * scale;
            // The outer glow keeps the colour's RGB and replaces its alpha with 0x55, drawn 1.6
            // times the circle radius.
            fillPaint.setColor(0x55000000 | (color & 0xFFFFFF));
            canvas.drawCircle(rx, ry, radius * 1.6f, fillPaint);
            fillPaint.setColor(color);
            canvas.drawCircle(rx, ry, radius, fillPaint);
            ringPaint.setColor(0xFFFFFFFF);
            ringPaint.setStrokeWidth(2.5f * scale);
            canvas.drawCircle(rx, ry, radius, ringPaint);
            textPaint.setColor(0xFFFFFFFF);
            // The badge shows the report count when there are several, else "!".
            String badge = cluster.reports.size() > 1
                    ? String.valueOf(cluster.reports.size()) : "!";
            canvas.drawText(badge, rx, ry + 4.5f * scale, textPaint);
            // age pill under the circle
            String ageLabel = ageMinutes < 1 ? "à l'instant" : ageMinutes + " min";
            // Text size drops to 10 × scale for the pill and goes back to 13 × scale at the end of
            // the loop for the next badge.
            textPaint.setTextSize(10f * scale);
            float pillWidth = textPaint.measureText(ageLabel) + 10f * scale;
            // The pill spans from 3 × scale to 18 × scale below the circle and is as wide as the
            // label plus 10 × scale.
            RectF pill = new RectF(rx - pillWidth / 2, ry + radius + 3f * scale,
                    rx + pillWidth / 2, ry + radius + 18f * scale);
            fillPaint.setColor(0xE6101828);
            canvas.drawRoundRect(pill, 8f * scale, 8f * scale, fillPaint);
            textPaint.setColor(0xFFFFFFFF);
            canvas.drawText(ageLabel, rx, pill.bottom - 4.5f * scale, textPaint);
            textPaint.setTextSize(13f * scale);
        }
    }

    /**
     * Strokes each element of line.directions as its own path; each element's d is a flat array
     * where even indexes hold latitudes and odd indexes longitudes. setAlpha after setColor
     * replaces the colour's own alpha byte with the given alpha. The shared path is reset per
     * element, and an odd trailing value is never read because the loop needs i + 1 in range.
     */
    public final void drawPolyline(Canvas canvas, TransitLine line, float width, int alpha,
                              long mapSize, double ox, double oy, int color) {
        strokePaint.setColor(color);
        strokePaint.setAlpha(alpha);
        strokePaint.setStrokeWidth(width);
        for (androidx.lifecycle.i0_2 segment : line.directions) {
            // flat array of lat/lon pairs
            double[] seg = (double[]) segment.d;
            path.reset();
            for (int i = 0; i + 1 < seg.length; i += 2) {
                float x = (float) (MercatorProjection.longitudeToPixelX(seg[i + 1], mapSize) - ox);
                float y = (float) (MercatorProjection.latitudeToPixelY(seg[i], mapSize) - oy);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, strokePaint);
        }
    }

    /**
     * Decides whether a stop is drawn or tappable at zoom z, first by line filter and then by zoom
     * tier.
     */
    public final boolean isVisible(Stop stop, byte z) {
        TransitLine followed = selectedLine;
        if (followed != null) {
            // following a line: its own stops always show, the others only from zoom 15
            for (String lineName : stop.lineNames) {
                if (lineName.equals(followed.lineName)) {
                    return true;
                }
            }
            // Returning here skips the zoom tiers below, so while following, other stops never
            // show below zoom 15, not even metro stops.
            return z >= 15;
        } else {
            boolean any = false;
            String[] lineNames = stop.lineNames;
            // A stop shows only if one of its line names maps through data.linesByName to a line of
            // an active type. Unknown names are ignored, and a stop with no line names is hidden.
            for (int k = 0, kn = lineNames.length; k < kn; k++) {
                TransitLine line = data.linesByName.get(lineNames[k]);
                if (line != null && activeTypes.contains(line.mode)) {
                    any = true;
                    break;
                }
            }
            if (!any) {
                return false;
            }
        }
        // zoom 15+: every stop; 13-14: metro or tram stops; below: metro stops only
        if (z >= 15) {
            return true;
        }
        if (z >= 13) {
            return stop.servedByMetro || stop.servedByTram;
        }
        return stop.servedByMetro;
    }

    // --- taps ---

    @Override
    public final boolean onTap(LatLong tapLatLong, Point layerXY, Point tapXY) {
        // The zoom of the last draw, so tap distances match what was on screen.
        byte z = zoom;
        long mapSize = MercatorProjection.getMapSize(z, displayModel.getTileSize());
        // The tap and each candidate are projected in the same world pixels, so the distances
        // below are in screen pixels.
        double tapX = MercatorProjection.longitudeToPixelX(tapLatLong.longitude, mapSize);
        double tapY = MercatorProjection.latitudeToPixelY(tapLatLong.latitude, mapSize);

        // report clusters win over stops
        double best = 24f * scale;
        ReportCluster hit = null;
        for (int i = 0, n = clusters.size(); i < n; i++) {
            ReportCluster cluster = (ReportCluster) clusters.get(i);
            double dx = MercatorProjection.longitudeToPixelX(cluster.longitude, mapSize) - tapX;
            double dy = MercatorProjection.latitudeToPixelY(cluster.latitude, mapSize) - tapY;
            double distance = Math.hypot(dx, dy);
            if (distance < best) {
                best = distance;
                hit = cluster;
            }
        }
        if (hit != null) {
            ArrayList reports = hit.reports;
            // A cluster with no reports still takes the tap but opens no dialog.
            if (reports.isEmpty()) {
                return true;
            }
            Report first = (Report) reports.get(0);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(activity.dp(16f), activity.dp(8f), activity.dp(16f), activity.dp(8f));
            // filled once the dialog is shown, so the cards can dismiss it
            AlertDialog[] dialogHolder = new AlertDialog[1];
            // The reports are sorted in a copy, so the cluster's own list keeps its order.
            ArrayList sorted = new ArrayList(reports);
            Collections.sort(sorted, new AdAgeComparator(1));
            for (int i = 0, n = sorted.size(); i < n; i++) {
                Report report = (Report) sorted.get(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = activity.dp(10f);
                layout.addView(activity.buildReportCard(report, dialogHolder), params);
            }
            Stop reportStop = activity.stibData.stopById(first.stopCode);
            ScrollView scroll = new ScrollView(activity);
            scroll.addView(layout);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            StringBuilder title = new StringBuilder("🚨 ");
            Stop titleStop = activity.stibData.stopById(first.stopCode);
            String stopName;
            if (titleStop != null) {
                // The title is the stop title alone when it equals the subtitle ignoring case,
                // else "title / subtitle"; an unknown stop code gives a generic label.
                stopName = titleStop.title.equalsIgnoreCase(titleStop.subtitle)
                        ? titleStop.title : titleStop.title + " / " + titleStop.subtitle;
            } else {
                stopName = "Position signalée";
            }
            AlertDialog.Builder dialogBuilder = builder.setTitle(title.append(stopName).toString())
                    .setView(scroll)
                    .setNegativeButton("Fermer", null);
            // "Voir l'arrêt" is only offered when the first report's stop code maps to a known
            // stop.
            if (reportStop != null) {
                dialogBuilder.setPositiveButton("Voir l'arrêt", new SelectItemListener(activity, reportStop));
            }
            // The shown dialog is stored in the holder the cards already got, so a card can
            // dismiss it.
            dialogHolder[0] = dialogBuilder.show();
            return true;
        }

        // nearest visible stop
        double bestStop = 16f * scale;
        ArrayList stops = data.stops;
        Stop hitStop = null;
        for (int i = 0, n = stops.size(); i < n; i++) {
            Stop stop = (Stop) stops.get(i);
            if (!isVisible(stop, z)) {
                continue;
            }
            double dx = MercatorProjection.longitudeToPixelX(stop.longitude, mapSize) - tapX;
            double dy = MercatorProjection.latitudeToPixelY(stop.latitude, mapSize) - tapY;
            double distance = Math.hypot(dx, dy);
            if (distance < bestStop) {
                bestStop = distance;
                hitStop = stop;
            }
        }
        if (hitStop != null) {
            activity.showStopDialog(hitStop);
            return true;
        }
        // False leaves the tap to other layers.
        return false;
    }
}
