// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package androidx.work;

public class n_2 {
    public static n_2 c() { return new n_2(); }
    public void a(String tag, String msg) {}
    public void b(String tag, String msg) {}
    public void b(String tag, String msg, Throwable t) {}
    public void d(String tag, String msg, Throwable t) {}
}
