/*
 * Implements four callback interfaces around one stored target. Each interface method casts target
 * and passes its argument to a fixed static method. Only accept reads kind: 1 goes to a_2.n1, and
 * every other value treats target as a String for b_2.K. The other three methods ignore kind, so
 * an instance handed out as a given interface must hold a target of the type that method casts to.
 */
package app.support;

import callback.ValueConsumer;

import com.applovin.impl.v4_2;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import transform.ValueFunction;

public final class CallbackAdapter implements ValueConsumer, ValueFunction,
        com.applovin.impl.sdk.c_2.b_2, OnSuccessListener {

    public final int kind;
    /**
     * Reused by all four interface methods, each casting it to a different type. Only the method
     * actually called needs the cast to succeed.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(com.applovin.impl.sdk.c_2.a_2 p1) {
        com.applovin.impl.sdk.d_2.b((com.applovin.impl.sdk.d_2) target, p1);
    }

    @Override
    public void accept(Object p1) {
        switch (kind) {
            case 1: {
                com.applovin.impl.sdk.ad.a_2.n1((com.applovin.impl.sdk.ad.a_2) target, (v4_2) p1);
                break;
            }
            default: {
                // For any kind other than 1, target must be a String, or the cast throws
                // ClassCastException.
                com.applovin.impl.sdk.ad.b_2.K((String) target, (v4_2) p1);
                break;
            }
        }
    }

    @Override
    public Object apply(Object p1) {
        // apply returns whatever b_2.z returns, unchanged.
        return com.applovin.impl.sdk.ad.b_2.z((com.applovin.impl.sdk.ad.d_2) target, (v4_2) p1);
    }

    @Override
    public void onSuccess(Object p1) {
        com.vungle.ads.internal.platform.a_2.b((com.vungle.ads.internal.platform.a_2) target, (AppSetIdInfo) p1);
    }
}
