package a.w;

import app.core.dsp.filter.ComplexValue;
import filter.BiquadCoefficients;

/** The frequency response of a biquad. */
public final class O {
    private O() {
    }

    /** H(e^jw) = (b0 + b1 e^-jw + b2 e^-2jw) / (1 + a1 e^-jw + a2 e^-2jw), w in radians a sample. */
    public static ComplexValue a(BiquadCoefficients c, double w) {
        double c1 = Math.cos(w), s1 = -Math.sin(w), c2 = Math.cos(2 * w), s2 = -Math.sin(2 * w);
        double nr = c.b0 + c.b1 * c1 + c.b2 * c2, ni = c.b1 * s1 + c.b2 * s2;
        double dr = 1 + c.a1 * c1 + c.a2 * c2, di = c.a1 * s1 + c.a2 * s2;
        double d = dr * dr + di * di;
        return new ComplexValue((nr * dr + ni * di) / d, (ni * dr - nr * di) / d);
    }
}
