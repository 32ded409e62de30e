/*
 * Plain record of one report as filled by fetchReports or sent by postReport; getLatestTime
 * returns the later of its creation time and latest confirmation, which the map uses to age
 * clusters.
 */
package app.support;

public final class Report {
    public int confirmCount;
    public boolean confirmedByMe;
    public long confirmTime;
    public String device = "";
    public double lat;
    public double lon;
    public String name = "";
    public long timestamp;
    public String direction = "";
    public String line = "";
    public String kind = "stop";
    public String id;
    public int stopCode = -1;
    public int denyCount;
    public boolean deniedByMe;
    public long denyTime;

    public final long getLatestTime() {
        return Math.max(this.timestamp, this.confirmTime);
    }
}
