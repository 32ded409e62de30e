// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package androidx.fragment.app;

import android.content.Context;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public class u_2 {
    public u_2(Context c, InitializationCompleteCallback cb) {}
}
