/*
 * Holds two unrelated sets of static helpers: a promo list chosen by wall-clock time, and blocking
 * HTTP calls to the report database. fetchReports reads recent reports and parses each one, with
 * its confirm and deny votes, into a Report; postReport creates a report; markReport records this
 * device's vote under that report. Every call goes through httpRequest, which throws on any status
 * of 400 or more, so callers see failures as exceptions.
 */
package app.support;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Affiliate promos, rotated every nine seconds, plus the HTTP calls to the
 * shared report database.
 */
public abstract class PromoProvider {

    /**
     * Base URL of the report database, taken from the controlebxl.db system property when it is
     * set.
     */
    private static final String FIREBASE_DB = System.getProperty("controlebxl.db", "https://reports-db.example");
    private static final String USER_AGENT = "ControleBruxelles/1.5";
    /**
     * Three hours in milliseconds.
     */
    private static final long REPORT_WINDOW_MS = 10800000L;
    private static final int MAX_REPORTS_FETCHED = 300;

    /**
     * The promos getCurrentAd rotates through, in this order.
     */
    public static final model.PromoText[] ADS = new model.PromoText[]{
            new model.PromoText("🔋", "Batterie externe 20 000 mAh", "Plus jamais à plat pendant ton trajet", "https://s.click.aliexpress.com/e/AFFILIATE_LINK_1"),
            new model.PromoText("🎧", "Écouteurs sans fil", "Ta musique dans le métro et le tram", "https://s.click.aliexpress.com/e/AFFILIATE_LINK_2"),
            new model.PromoText("💳", "Coque avec porte-carte", "Ta carte de transport toujours sous la main", "https://s.click.aliexpress.com/e/AFFILIATE_LINK_3"),
            new model.PromoText("☂️", "Parapluie compact anti-vent", "Pour la météo bruxelloise", "https://s.click.aliexpress.com/e/AFFILIATE_LINK_4"),
            new model.PromoText("🎒", "Sac à dos antivol", "Voyage l'esprit tranquille aux heures de pointe", "https://s.click.aliexpress.com/e/AFFILIATE_LINK_5"),
            new model.PromoText("🧤", "Gants tactiles", "Utilise ton téléphone à l'arrêt, même en hiver", "https://s.click.aliexpress.com/e/AFFILIATE_LINK_6"),
    };

    public static model.PromoText getCurrentAd() {
        // Each promo holds for 9 s, and the six give a 54 s cycle; at 45 000 ms, 45000 / 9000 = 5
        // and 5 % 6 = 5, the sixth promo.
        return ADS[(int) ((System.currentTimeMillis() / 9000L) % ADS.length)];
    }

    public static ArrayList fetchReports(String deviceTag) throws Exception {
        long windowStartMs = System.currentTimeMillis() - REPORT_WINDOW_MS;
        // only reports from the last three hours, at most 300
        String query = "orderBy=" + URLEncoder.encode("\"t\"", "UTF-8")
                + "&startAt=" + windowStartMs + "&limitToLast=" + MAX_REPORTS_FETCHED;
        String body = httpRequest("GET", FIREBASE_DB + "/reports.json?" + query, null);
        ArrayList result = new ArrayList();
        // The database answers the literal null when nothing matches, which gives an empty list
        // instead of a parse error.
        if (body.trim().equals("null")) {
            return result;
        }
        JSONObject root = new JSONObject(body);
        // Each top-level key is a report id; values that are not objects are skipped.
        Iterator idIterator = root.keys();
        while (idIterator.hasNext()) {
            String key = (String) idIterator.next();
            JSONObject node = root.optJSONObject(key);
            if (node == null) {
                continue;
            }
            Report report = new Report();
            report.id = key;
            // Missing fields fall back to the same defaults the Report fields start with.
            report.stopCode = node.optInt("st", -1);
            report.line = node.optString("ln", "");
            report.direction = node.optString("dir", "");
            report.kind = node.optString("k", "stop");
            report.name = node.optString("n", "");
            report.lat = node.optDouble("lat", 0);
            report.lon = node.optDouble("lon", 0);
            report.timestamp = node.optLong("t", 0);
            report.device = node.optString("dev", "");
            // The c map holds voter key to timestamp: each key adds a confirmation, the largest
            // timestamp becomes confirmTime, and this device's key sets confirmedByMe; the x map
            // below works the same for denials.
            JSONObject confirmations = node.optJSONObject("c");
            if (confirmations != null) {
                Iterator iterator = confirmations.keys();
                while (iterator.hasNext()) {
                    String voterKey = (String) iterator.next();
                    report.confirmCount = report.confirmCount + 1;
                    long value = confirmations.optLong(voterKey, 0);
                    report.confirmTime = Math.max(report.confirmTime, value);
                    if (voterKey.equals(deviceTag)) {
                        report.confirmedByMe = true;
                    }
                }
            }
            JSONObject denials = node.optJSONObject("x");
            if (denials != null) {
                Iterator iterator = denials.keys();
                while (iterator.hasNext()) {
                    String voterKey = (String) iterator.next();
                    report.denyCount = report.denyCount + 1;
                    long value = denials.optLong(voterKey, 0);
                    report.denyTime = Math.max(report.denyTime, value);
                    if (voterKey.equals(deviceTag)) {
                        report.deniedByMe = true;
                    }
                }
            }
            result.add(report);
        }
        return result;
    }

    /**
     * Minimal blocking HTTP helper. Returns the response body; a status of 400
     * or more throws, with the error body in the message.
     */
    public static String httpRequest(String method, String url, String jsonBody) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The connection is released in finally, so a failure while sending or reading leaves no
        // stream or connection open.
        try {
            connection.setRequestMethod(method);
            // Connection times out after 10 s, reading after 15 s.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("User-Agent", USER_AGENT);
            if (jsonBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream output = connection.getOutputStream();
                output.write(jsonBody.getBytes(StandardCharsets.UTF_8));
                output.close();
            }
            int code = connection.getResponseCode();
            InputStream stream;
            // Status 400 and above read the error stream, which can be null, so the read below is
            // guarded.
            if (code >= 400) {
                stream = connection.getErrorStream();
            } else {
                stream = connection.getInputStream();
            }
            ByteArrayOutputStream collector = new ByteArrayOutputStream();
            if (stream != null) {
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = stream.read(buffer);
                    // A return of -1 at end of stream, or 0, ends the read.
                    if (read <= 0) {
                        break;
                    }
                    collector.write(buffer, 0, read);
                }
                stream.close();
            }
            String text = new String(collector.toByteArray(), StandardCharsets.UTF_8);
            // The error body is read first so it can go into the exception message.
            if (code >= 400) {
                throw new Exception("HTTP " + code + " " + text);
            }
            return text;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sends a new report as JSON; line, direction and name are left out when empty, direction is
     * cut to 40 characters and name to 80.
     */
    public static void postReport(Report report, String deviceTag) throws Exception {
        JSONObject body = new JSONObject();
        body.put("st", report.stopCode);
        if (report.line != null && !report.line.isEmpty()) {
            body.put("ln", report.line);
        }
        if (report.direction != null && !report.direction.isEmpty()) {
            String direction = report.direction;
            if (direction.length() > 40) {
                direction = direction.substring(0, 40);
            }
            body.put("dir", direction);
        }
        body.put("k", report.kind);
        if (report.name != null && !report.name.isEmpty()) {
            String name = report.name;
            if (name.length() > 80) {
                name = name.substring(0, 80);
            }
            body.put("n", name);
        }
        // round to six decimals
        body.put("lat", Math.round(report.lat * 1e6) / 1e6);
        body.put("lon", Math.round(report.lon * 1e6) / 1e6);
        // The .sv timestamp placeholder makes the database write its own time into t, so device
        // clocks do not set report times.
        body.put("t", new JSONObject().put(".sv", "timestamp"));
        body.put("dev", deviceTag);
        String response = httpRequest("POST", FIREBASE_DB + "/reports.json", body.toString());
        // A response that is not JSON throws here, so the caller sees the post as failed.
        JSONObject created = new JSONObject(response);
        created.optString("name");
    }

    /**
     * Puts a server timestamp at /reports/{id}/c/{device} for a confirmation or /x/{device} for a
     * denial; the device tag is the key, so voting again overwrites the same entry instead of
     * adding a vote.
     */
    public static void markReport(String reportId, String deviceTag, boolean confirm) throws Exception {
        StringBuilder path = new StringBuilder("/reports/");
        path.append(reportId);
        path.append("/");
        String bucket;
        if (confirm) {
            bucket = "c";
        } else {
            bucket = "x";
        }
        path.append(bucket);
        path.append("/");
        path.append(deviceTag);
        path.append(".json");
        String value = "{\".sv\":\"timestamp\"}";
        httpRequest("PUT", FIREBASE_DB + path, value);
    }
}
