/*
 * Handles two kinds of input for an AnnotationMode owner, with the type chosen at construction.
 * Type 0 takes an integer. When it differs from the value in the owner's n0_2 holder, the handler
 * writes it into a rebuilt parameter set, swaps the stored Size when the old and new values are a
 * quarter turn apart, recomputes the holder's derived parameters and calls L. Any other type takes
 * a state object and, depending on its ordinal, registers or unregisters the owner's
 * SqfliteDatabase as a sensor listener. Both paths return wn.m_2.a.
 */
package app.camera2;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Size;

import j0.k0_2;
import j0.n0_2;

import p0.e1_2;
import p0.m1_2;
import p0.r2_2;

public final class CameraStateHandler implements lo.l_2 {
    public final int type;
    public final AnnotationMode owner;

    public CameraStateHandler(AnnotationMode owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.type) {
            case 0:
                {
                    // A null holder makes this case a no-op.
                    int intValue = (Integer) input;
                    n0_2 holder = this.owner.o;
                    if (holder != null) {
                        int current = ((e1_2) holder.h).I(-1);
                        int updated;
                        // -1 is treated as no value, so an unset current value never counts as a
                        // match; an equal value skips the rebuild and L.
                        if (current != -1 && current == intValue) {
                            updated = 0;
                        } else {
                            r2_2 builder = holder.n(holder.f);
                            e1_2 currentParams = (e1_2) builder.h();
                            int oldValue = currentParams.I(-1);
                            // The value is checked again against the builder's copy, which is
                            // built from holder.f rather than holder.h, and it is written only
                            // when it changes.
                            if (oldValue == -1 || oldValue != intValue) {
                                k0_2 editor = (k0_2) builder;
                                // Editors whose a is 0 or 1 set only E; any other editor also sets
                                // F to the same value.
                                switch (editor.a) {
                                    case 0:
                                        editor.b.l(e1_2.E, intValue);
                                        break;
                                    case 1:
                                        editor.b.l(e1_2.E, intValue);
                                        break;
                                    default:
                                        {
                                            m1_2 target = editor.b;
                                            target.l(e1_2.E, intValue);
                                            target.l(e1_2.F, intValue);
                                            break;
                                        }
                                }
                            }
                            if (oldValue != -1 && intValue != -1 && oldValue != intValue) {
                                // For example, if c0_2.b gives 0 for the old value and 90 or 270
                                // for the new one, the difference modulo 180 is 90 and the size is
                                // swapped; 0 and 180 give 0 and leave it as it is.
                                int rotation = fd.c0_2.b(oldValue);
                                // A quarter turn swaps the stored width and height.
                                if (Math.abs(fd.c0_2.b(intValue) - rotation) % 180 == 90) {
                                    Size size = (Size) currentParams.e(e1_2.I, null);
                                    if (size != null) {
                                        k0_2 editor = (k0_2) builder;
                                        // A stored 1920x1080 becomes 1080x1920; with no stored
                                        // Size, nothing is swapped.
                                        Size swapped = new Size(size.getHeight(), size.getWidth());
                                        switch (editor.a) {
                                            case 0:
                                                editor.b.l(e1_2.I, swapped);
                                                break;
                                            case 1:
                                                editor.b.l(e1_2.I, swapped);
                                                break;
                                            default:
                                                editor.b.l(e1_2.I, swapped);
                                                break;
                                        }
                                    }
                                }
                            }
                            // The built parameters must land in f first, because the branch below
                            // copies f into h when d returns null.
                            holder.f = builder.h();
                            p0.e0_2 config = holder.d();
                            if (config == null) {
                                holder.h = holder.f;
                            } else {
                                // Otherwise q recomputes h from the config and the holder's e and
                                // j_2 fields, rather than taking it from f directly.
                                holder.h = holder.q(config.p(), holder.e, holder.j_2);
                            }
                            updated = 1;
                        }
                        if (updated != 0) {
                            // L runs only after a real change, so repeating the current value
                            // triggers no update.
                            holder.L();
                        }
                    }
                    return wn.m_2.a;
                }
            default:
                {
                    j0.u_2 state = ((j0.c_2) input).a;
                    // Ordinal 2 starts listening, ordinal 1 leaves everything as it is, and every
                    // other ordinal stops listening.
                    int ordinal = state.ordinal();
                    AnnotationMode mode = this.owner;
                    switch (ordinal) {
                        case 2:
                            {
                                SqfliteDatabase sensorHolder = mode.q;
                                if (sensorHolder != null) {
                                    SensorManager manager = sensorHolder.a;
                                    // Field c tracks registration, so repeated ordinal-2 events
                                    // register only once while it is set; it stores the result of
                                    // registerListener, which stays false when registration fails.
                                    if (!sensorHolder.c && manager != null) {
                                        Sensor defaultSensor = manager.getDefaultSensor(5);
                                        if (defaultSensor != null) {
                                            sensorHolder.c = manager.registerListener(sensorHolder, defaultSensor, 3);
                                        }
                                    }
                                    // Because e is reset first, a non-null d is pushed to b with a
                                    // new SensorStateCallback on each ordinal-2 event.
                                    sensorHolder.e = null;
                                    Boolean flag = sensorHolder.d;
                                    if (flag != null) {
                                        boolean enabled = flag;
                                        if (flag.equals(sensorHolder.e)) {
                                            break;
                                        }
                                        sensorHolder.e = flag;
                                        sensorHolder.b.invoke(flag, new SensorStateCallback(sensorHolder, enabled));
                                    }
                                }
                                break;
                            }
                        case 1:
                            break;
                        default:
                            {
                                SqfliteDatabase sensorHolder = mode.q;
                                // Unregistering only when c is set, and then clearing c, lets a
                                // later ordinal-2 event register again.
                                if (sensorHolder != null && sensorHolder.c) {
                                    SensorManager manager = sensorHolder.a;
                                    if (manager != null) {
                                        manager.unregisterListener(sensorHolder);
                                    }
                                    sensorHolder.c = false;
                                }
                                break;
                            }
                    }
                    return wn.m_2.a;
                }
        }
    }
}
