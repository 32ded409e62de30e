package app.support;

/**
 * Plain mutable data holder; the public fields have no checks.
 */
public final class ControlInfo {

    public String title;

    public String subtitle;

    public String detail;

    public boolean visible;

    public String[] tags;

    public double latitude;

    public double longitude;

    public boolean active;

    public int index;
}
