/*
 * Turns raw inputs into values for a callback. Type 0 reduces a q0_2 parameter set to one number,
 * passed on as a Double. Any other type converts a list of ML Kit Barcode objects into a list
 * built by HandlerWrapper.c. The callback always receives the result before wn.m_2.a is returned.
 */
package app.camera2;

import com.google.mlkit.vision.barcode.common.Barcode;

import app.bluetooth2.sb_2;

import java.util.ArrayList;
import java.util.List;

import u.q0_2;

public final class ResultMapper implements lo.l_2 {
    public final int type;
    public final lo.l_2 callback;

    public ResultMapper(int type, lo.l_2 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.type) {
            case 0:
                {
                    q0_2 params = (q0_2) input;
                    Float fixed = params.d;
                    float result;
                    // A non-null d bypasses the computation entirely.
                    if (fixed != null) {
                        result = fixed;
                    } else {
                        float start = params.a;
                        float mid = params.b;
                        float end = params.c;
                        // Map the value onto 0..1 using reciprocal interpolation between mid and end.
                        if (!com.bumptech.glide.c_2.a(mid - end) && !com.bumptech.glide.c_2.a(start)) {
                            // The formula gives 0 when start equals mid and 1 when start equals
                            // end; for start 2, mid 1 and end 4 it is (1 - 0.5) / (1 - 0.25),
                            // about 0.667, before sb_2.a is applied with bounds 0 and 1.
                            if (com.bumptech.glide.c_2.a(start - end)) {
                                result = 1.0F;
                            } else if (!com.bumptech.glide.c_2.a(start - mid)) {
                                float inv = 1.0F / mid;
                                result = sb_2.a((inv - 1.0F / start) / (inv - 1.0F / end), 0.0F, 1.0F);
                            } else {
                                result = 0.0F;
                            }
                        } else {
                            result = 0.0F;
                        }
                    }
                    Double boxed = (double) result;
                    this.callback.invoke(boxed);
                    break;
                }
            default:
                {
                    Iterable items = (List) input;
                    mo.i_2.b(items);
                    // Each barcode is converted in list order, so result indices match the input
                    // indices.
                    ArrayList result = new ArrayList<>(xn.l_2.h(items));
                    for (Barcode barcode : (Iterable<Barcode>) items) {
                        mo.i_2.b(barcode);
                        result.add(HandlerWrapper.c(barcode));
                    }
                    this.callback.invoke(result);
                    break;
                }
        }
        return wn.m_2.a;
    }
}
