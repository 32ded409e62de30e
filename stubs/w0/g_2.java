// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package w0;

import android.content.Context;

public class g_2 {
    public static void a(Context c, Class k, boolean enabled) {}
}
