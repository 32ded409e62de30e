// Stand-in (stubs/) for the Vungle (Liftoff) ads SDK: no ad server here; init succeeds, loads answer no fill.
package com.vungle.ads;

public class VungleError extends Exception {
    public final int code;

    public VungleError(int code, String message) {
        super(message);
        this.code = code;
    }
}
