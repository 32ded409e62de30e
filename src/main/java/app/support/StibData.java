/*
 * Parses the bundled network JSON into stops and lines, with maps by stop id and by line name, and
 * keeps one instance per process. Stops are read first, because the line pass looks up each stop
 * id a direction lists, adds the line's name to that stop and sets its metro or tram flag. Ids
 * with no matching stop stay in the direction's id array but mark nothing. Each stop's lineNames
 * array is built only after every line has been read.
 */
package app.support;

import android.content.Context;
import android.graphics.Color;

import androidx.lifecycle.i0_2;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import util.PromoText;

/**
 * The STIB network shipped in assets/stib.json: stops (id, FR name, NL name, lat, lon) and lines
 * (name, mode M/T/B/N, colour, two directions with their stop ids and shape). Read once per
 * process.
 */
public final class StibData {
    /**
     * Set by the first successful load and never cleared, so every later call returns the same
     * object whatever Context it is given.
     */
    private static StibData loaded;

    public final ArrayList<Stop> stops = new ArrayList<>();
    public final ArrayList<TransitLine> lines = new ArrayList<>();
    public final HashMap<String, TransitLine> linesByName = new HashMap<>();
    private final HashMap<Integer, Stop> stopsById = new HashMap<>();

    /**
     * Synchronized on the class so two first callers cannot both parse the asset; if parsing
     * throws, loaded stays null and the next call tries again.
     */
    public static synchronized StibData load(Context context) throws Exception {
        if (loaded == null) {
            InputStream in = context.getAssets().open("stib.json");
            loaded = new StibData(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            in.close();
        }
        return loaded;
    }

    public StibData(JSONObject json) throws Exception {
        JSONArray stopRows = json.getJSONArray("stops");
        HashMap<Stop, ArrayList<String>> lineNames = new HashMap<>();
        for (int i = 0; i < stopRows.length(); i++) {
            JSONArray row = stopRows.getJSONArray(i);
            Stop stop = new Stop();
            stop.id = row.getInt(0);
            stop.title = row.getString(1);
            stop.subtitle = row.getString(2);
            stop.latitude = row.getDouble(3);
            stop.longitude = row.getDouble(4);
            stop.normalizedName = PromoText.normalize(stop.title + " / " + stop.subtitle);
            stops.add(stop);
            // With a repeated id both stops stay in stops, but stopsById keeps the later one, so
            // only that one gains line names.
            stopsById.put(stop.id, stop);
            lineNames.put(stop, new ArrayList<>());
        }
        JSONArray lineRows = json.getJSONArray("lines");
        for (int i = 0; i < lineRows.length(); i++) {
            JSONObject row = lineRows.getJSONObject(i);
            TransitLine line = new TransitLine();
            line.lineName = row.getString("name");
            line.mode = row.getString("mode").charAt(0);
            line.color = Color.parseColor(row.getString("color"));
            JSONArray directions = row.getJSONArray("directions");
            line.directions = new i0_2[directions.length()];
            for (int d = 0; d < directions.length(); d++) {
                JSONObject direction = directions.getJSONObject(d);
                i0_2 way = new i0_2();
                way.b = direction.getString("to");
                JSONArray ids = direction.getJSONArray("stops");
                way.c = new int[ids.length()];
                for (int k = 0; k < ids.length(); k++) {
                    way.c[k] = ids.getInt(k);
                    Stop stop = stopsById.get(way.c[k]);
                    if (stop != null && !lineNames.get(stop).contains(line.lineName)) {
                        lineNames.get(stop).add(line.lineName);
                        // metro stops are drawn first, then tram stops (LineOverlay.isVisible)
                        stop.servedByMetro |= line.mode == 'M';
                        stop.servedByTram |= line.mode == 'T';
                    }
                }
                JSONArray shape = direction.getJSONArray("shape");
                way.d = new double[shape.length()];
                for (int k = 0; k < shape.length(); k++) {
                    way.d[k] = shape.getDouble(k);
                }
                line.directions[d] = way;
            }
            lines.add(line);
            linesByName.put(line.lineName, line);
        }
        for (Stop stop : stops) {
            // Name order is the order in which lines first reach the stop in the file.
            stop.lineNames = lineNames.get(stop).toArray(new String[0]);
        }
    }

    public Stop stopById(int id) {
        return stopsById.get(id);
    }
}
