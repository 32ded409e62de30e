/*
 * Runs one of several unrelated deferred jobs chosen by kind. The three untyped fields mean
 * something different for each kind. Kind 0 shows an app-open ad, or else a promo dialog, at most
 * once per shared AtomicBoolean. Kind 4 reads the constraint-proxy flags from a broadcast intent,
 * passes each one on and then finishes the pending broadcast. The other kinds relay futures,
 * results and specs between androidx.work helper objects. Field names do not follow argument
 * order, so each cast in run depends on the constructor used.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunner implements Runnable {
    public final int kind;
    public Object third, first, second;

    public TaskRunner(int kind) {
        this.kind = kind;
    }

    /**
     * Argument a goes to third, b to first and c to second; the casts in run assume exactly this
     * order.
     */
    public TaskRunner(Object a, Object b, Object c, int kind) {
        this.kind = kind;
        this.third = a;
        this.first = b;
        this.second = c;
    }

    /**
     * The broadcast constructor fixes kind 4 and stores intent in first, context in second and the
     * pending result in third.
     */
    public TaskRunner(Intent intent, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.kind = 4;
        this.first = intent;
        this.second = context;
        this.third = pendingResult;
    }

    @Override
    public final void run() { switch (kind) {
        case 0 -> {
            DeferredRunnable runnable = (DeferredRunnable) second;
            AdManager adManager = (AdManager) third;
            // getAndSet(true) returns false only for the first run among the tasks that share this
            // flag. Every later run does nothing.
            if (!((AtomicBoolean) first).getAndSet(true)) {
                // showAppOpenAd is tried only when an ad is loaded. If there is no ad, or
                // showAppOpenAd returns false, the promo dialog gets the same runnable.
                boolean outcome = adManager.appOpenAd != null && adManager.showAppOpenAd(runnable);
                if (!outcome)
                    adManager.showPromoDialog(runnable);
            }
        }
        case 1 -> {
            boolean result;
            try {
                // This get blocks. An interruption or an ExecutionException gives true instead of
                // propagating, and the value is passed to first.c together with the string in
                // second.
                result = (Boolean) ((x0.j_2) third).get();
            } catch (InterruptedException | ExecutionException e) {
                result = true;
            }
            ((n0.b_2) first).c((String) second, result);
        }
        case 2 -> {
            x0.j_2 future = (x0.j_2) second;
            n0.l_2 wrapper = (n0.l_2) third;
            // The log line and startWork run only after first's get returns. Any Throwable on this
            // path is passed to future.i instead of escaping, and on success the stored startWork
            // result goes to future.j.
            try {
                ((f2.a_2) first).get();
                androidx.work.n_2.c().a(n0.l_2.t, "Starting work for " + wrapper.e.c);
                wrapper.r = wrapper.f.startWork();
                future.j(wrapper.r);
            } catch (Throwable th) {
                future.i(th);
            }
        }
        case 3 -> {
            String description = (String) second;
            n0.l_2 wrapper = (n0.l_2) third;
            try {
                try {
                    androidx.work.m_2 result = (androidx.work.m_2) ((x0.j_2) first).get();
                    // A null result is only logged as a failure and leaves wrapper.h unchanged. A
                    // non-null result is logged and stored in h.
                    if (result == null) {
                        androidx.work.n_2.c().b(n0.l_2.t, wrapper.e.c + " returned a null result. Treating it as a failure.");
                    } else {
                        androidx.work.n_2.c().a(n0.l_2.t, String.format("%s returned a %s result.", new Object[]{wrapper.e.c, result}));
                        wrapper.h = result;
                    }
                } catch (CancellationException e) {
                    // Cancellation is logged at a different level from other failures, and in
                    // neither case is a result stored.
                    androidx.work.n_2.c().d(n0.l_2.t, description + " was cancelled", e);
                } catch (InterruptedException | ExecutionException e) {
                    androidx.work.n_2.c().b(n0.l_2.t, description + " failed because it threw an exception/error", e);
                }
            } finally {
                // The finally block makes wrapper.b run on every outcome, including runtime
                // exceptions that the catches above do not handle.
                wrapper.b();
            }
        }
        case 4 -> {
            BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) third;
            Context context = (Context) second;
            Intent intent = (Intent) first;
            try {
                // A missing extra reads as false, and that value is passed on unchanged as the
                // flag for its proxy class.
                boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                androidx.work.n_2.c().a(ConstraintProxyUpdateReceiver.a,
                    "Updating proxies: BatteryNotLowProxy enabled (" + batteryNotLow + "), BatteryChargingProxy enabled (" + batteryCharging + "), StorageNotLowProxy (" + storageNotLow + "), NetworkStateProxy enabled (" + networkState + ")");
                w0.g_2.a(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
                w0.g_2.a(context, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
                w0.g_2.a(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
                w0.g_2.a(context, ConstraintProxy$NetworkStateProxy.class, networkState);
            } finally {
                // A goAsync PendingResult must be finished, so this sits in finally and runs even
                // if a proxy update throws.
                pendingResult.finish();
            }
        }
        case 5 -> {
            // The lookup by the id in second happens outside the lock. Nothing changes when no
            // spec is found or spec.b() is false.
            v0.i_2 spec = ((WorkDatabase) first).n().h((String) second);
            if (spec != null && spec.b()) {
                Object sync = ((u0.b_2) third).d;
                // Both collections are updated, and i.b receives the whole h, inside one block
                // locked on d. Other code holding the same lock therefore sees them change
                // together.
                synchronized (sync) {
                    ((u0.b_2) third).g.put((String) second, spec);
                    ((u0.b_2) third).h.add(spec);
                    u0.b_2 tracker = (u0.b_2) third;
                    tracker.i.b(tracker.h);
                }
            }
        }
        // Every kind not matched above, including kind 6, passes second and third to first.g.g.
        default -> {
            ((n0.k_2) first).g.g((String) second, (androidx.lifecycle.i0_2) third);
        }
    } }
}
