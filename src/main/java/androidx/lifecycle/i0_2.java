package androidx.lifecycle;

// Un sens d'une ligne : b son terminus, c ses arrêts dans l'ordre, d son tracé (lat, lon, lat, lon…).
public final class i0_2 {
    public Object b;
    public int[] c;
    public double[] d;
}
