// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package n0;

public class k_2 {
    public final Registry g = null;

    public interface Registry {
        void g(String id, androidx.lifecycle.i0_2 v);
    }
}
