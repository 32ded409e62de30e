// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package n0;

public class l_2 {
    public static final String t = "WorkerWrapper";
    public v0.i_2 e;
    public Worker f;
    public x0.j_2 r;
    public androidx.work.m_2 h;

    public void b() {}

    public static class Worker {
        public x0.j_2 startWork() { return null; }
    }
}
