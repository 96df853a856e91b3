/*
 * Packs several completion and mapping callbacks into one lo.l_2 implementation, chosen by type,
 * with owner and extra cast for each case. Most cases react to a Throwable that is null on
 * success. They complete or fail a destination job, notify a listener, or drop finished work from
 * a collection held by another object. Case 4 instead maps a key to a merged configuration, and
 * case 0 forwards an integer code.
 */
package app.camera2;

import j0.j2_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import p0.s2_2;

import wo.m1_2;

import z.c1_2;
import z.r2_2;

public final class ContinuationCallback implements lo.l_2 {
    public final int type;
    public final Object owner;
    public final Object extra;

    public ContinuationCallback(Object owner, int type, Object extra) {
        this.type = type;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.type) {
            case 0:
                {
                    lo.l_2 callback = (lo.l_2) this.owner;
                    AnnotationMode mode = (AnnotationMode) this.extra;
                    Integer code = (Integer) input;
                    if (mode.q != null) {
                        // Whenever mode.q is set, the incoming code is replaced by 2 before it
                        // reaches callback, whatever its value was.
                        code = 2;
                    }
                    mo.i_2.b(code);
                    callback.invoke(code);
                    return wn.m_2.a;
                }
            case 1:
                {
                    wo.c0_2 source = (wo.c0_2) this.owner;
                    wo.n_2 destination = (wo.n_2) this.extra;
                    Throwable error = (Throwable) input;
                    mo.i_2.e("<this>", source);
                    mo.i_2.e("destination", destination);
                    // Outcome mapping: a null error passes source.f() to N, a
                    // CancellationException goes to o, and any other Throwable goes to a0.
                    if (error != null) {
                        if (error instanceof CancellationException) {
                            CancellationException cancellation = (CancellationException) error;
                            ((m1_2) destination).o(cancellation);
                        } else {
                            ((wo.o_2) destination).a0(error);
                        }
                    } else {
                        Object result = source.f();
                        ((wo.o_2) destination).N(result);
                    }
                    return wn.m_2.a;
                }
            case 2:
                {
                    m1.i_2 listener = (m1.i_2) this.owner;
                    m1_2 deferred = (wo.o_2) this.extra;
                    Throwable error = (Throwable) input;
                    // Cancellation calls b, any other failure calls c with the error, and success
                    // calls a with deferred.z().
                    if (error != null) {
                        if (error instanceof CancellationException) {
                            listener.b();
                        } else {
                            listener.c(error);
                        }
                    } else {
                        listener.a(deferred.z());
                    }
                    return wn.m_2.a;
                }
            case 3:
                {
                    v.g_2 holder = (v.g_2) this.owner;
                    v.f_2 item = (v.f_2) this.extra;
                    Throwable error = (Throwable) input;
                    // The error is ignored, and item is handed to holder.b.c on success and
                    // failure alike.
                    holder.b.c(item);
                    return wn.m_2.a;
                }
            case 4:
                {
                    HashMap mapping = (HashMap) this.owner;
                    p0.c0_2 config = (p0.c0_2) this.extra;
                    j2_2 key = (j2_2) input;
                    mo.i_2.e("it", key);
                    Object entry = mapping.get(key);
                    // A key that is absent from mapping, or mapped to null, throws
                    // IllegalArgumentException instead of merging.
                    if (entry == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    v0.d_2 pair = (v0.d_2) entry;
                    // The merge takes config plus the two values stored for this key, and its
                    // result is returned in place of wn.m_2.a.
                    s2_2 merged = key.q(config, pair.a, pair.b);
                    mo.i_2.d("mergeConfigs(...)", merged);
                    return merged;
                }
            case 5:
                {
                    xo.d_2 handler = (xo.d_2) this.owner;
                    ActionRunnable runnable = (ActionRunnable) this.extra;
                    Throwable error = (Throwable) input;
                    // Removing the posted ActionRunnable after completion, whether it failed or
                    // not, keeps it from running later if it was still queued.
                    handler.b.removeCallbacks(runnable);
                    return wn.m_2.a;
                }
            case 6:
                {
                    List actions = (List) this.owner;
                    c1_2 group = (c1_2) this.extra;
                    Throwable error = (Throwable) input;
                    // Every queued continuation gets the same failure, or each one is completed
                    // with wn.m_2.a on success.
                    if (error != null) {
                        Iterator iterator = actions.iterator();
                        while (iterator.hasNext()) {
                            ((wo.o_2) (wo.n_2) iterator.next()).a0(error);
                        }
                    } else {
                        for (wo.n_2 next : (List<wo.n_2>) actions) {
                            wn.m_2 unit = wn.m_2.a;
                            ((wo.o_2) next).N(unit);
                        }
                    }
                    // The list leaves group.f only after each entry has been resumed, and group.d
                    // is held during the removal.
                    synchronized (group.d) {
                        group.f.removeAll(actions);
                    }
                    return wn.m_2.a;
                }
            default:
                {
                    r2_2 target = (r2_2) this.owner;
                    m1_2 job = (m1_2) this.extra;
                    Throwable error = (Throwable) input;
                    // Whatever the outcome, the job leaves target.w, with target.k held during the
                    // removal.
                    synchronized (target.k) {
                        target.w.remove(job);
                    }
                    return wn.m_2.a;
                }
        }
    }
}
