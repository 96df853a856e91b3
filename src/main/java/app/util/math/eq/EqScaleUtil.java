package app.util.math.eq;

/** Scales an EQ band's gain for the charts. */
public final class EqScaleUtil {
    private EqScaleUtil() {
    }

    /** The share of full scale a gain takes, sign dropped: 6 dB of 12 gives 0.5; beyond max, 1. */
    public static float scale(float value, float max) {
        return Math.min(Math.abs(value) / max, 1f);
    }
}
