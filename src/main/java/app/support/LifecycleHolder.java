/*
 * Holds a reference to an AdManager and declares no methods of its own.
 */
package app.support;

public final class LifecycleHolder implements androidx.lifecycle.p_2 {

    public final AdManager owner;

    public LifecycleHolder(AdManager owner) {
        this.owner = owner;
    }
}
