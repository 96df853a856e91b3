package filter;

/**
 * Coefficients of one biquad filter (RBJ audio EQ cookbook) at 96 kHz (above the 32 kHz the charts draw), normalised so a0 = 1, and
 * its magnitude response in dB.
 */
public class BiquadCoefficients {
    public static final double SAMPLE_RATE = 96000;
    public double b0, b1, b2, a1, a2;

    /** type: 0 peak, 1 low shelf, 2 high shelf. */
    public static BiquadCoefficients create(float gain, float frequency, float q, int type) {
        double a = Math.pow(10, gain / 40.0);
        double w0 = 2 * Math.PI * frequency / SAMPLE_RATE;
        double cos = Math.cos(w0);
        double alpha = Math.sin(w0) / (2 * q);
        double b0, b1, b2, a0, a1, a2;
        if (type == 1 || type == 2) {
            double sqrtA = 2 * Math.sqrt(a) * alpha;
            double s = type == 1 ? 1 : -1;
            b0 = a * ((a + 1) - s * (a - 1) * cos + sqrtA);
            b1 = s * 2 * a * ((a - 1) - s * (a + 1) * cos);
            b2 = a * ((a + 1) - s * (a - 1) * cos - sqrtA);
            a0 = (a + 1) + s * (a - 1) * cos + sqrtA;
            a1 = -s * 2 * ((a - 1) + s * (a + 1) * cos);
            a2 = (a + 1) + s * (a - 1) * cos - sqrtA;
        } else {
            b0 = 1 + alpha * a;
            b1 = -2 * cos;
            b2 = 1 - alpha * a;
            a0 = 1 + alpha / a;
            a1 = -2 * cos;
            a2 = 1 - alpha / a;
        }
        BiquadCoefficients c = new BiquadCoefficients();
        c.b0 = b0 / a0;
        c.b1 = b1 / a0;
        c.b2 = b2 / a0;
        c.a1 = a1 / a0;
        c.a2 = a2 / a0;
        return c;
    }

    /** Gain in dB at each of the given frequencies (Hz). */
    public double[] response(double[] frequencies) {
        double[] db = new double[frequencies.length];
        for (int i = 0; i < frequencies.length; i++) {
            double w = 2 * Math.PI * frequencies[i] / SAMPLE_RATE;
            double c1 = Math.cos(w), s1 = Math.sin(w), c2 = Math.cos(2 * w), s2 = Math.sin(2 * w);
            double nr = b0 + b1 * c1 + b2 * c2, ni = -(b1 * s1 + b2 * s2);
            double dr = 1 + a1 * c1 + a2 * c2, di = -(a1 * s1 + a2 * s2);
            db[i] = 10 * Math.log10((nr * nr + ni * ni) / (dr * dr + di * di));
        }
        return db;
    }
}
