// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package x0;

import java.util.concurrent.ExecutionException;

public class j_2 {
    public Object get() throws InterruptedException, ExecutionException { return null; }
    public boolean j(Object value) { return false; }
    public boolean i(Throwable t) { return false; }
}
