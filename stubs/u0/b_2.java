// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package u0;

import java.util.HashMap;
import java.util.HashSet;

public class b_2 {
    public final Object d = new Object();
    public final HashMap g = new HashMap();
    public final HashSet h = new HashSet();
    public Listener i;

    public interface Listener {
        void b(HashSet specs);
    }
}
