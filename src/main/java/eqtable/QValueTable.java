package eqtable;

/**
 * The Q steps a PEQ band can take: 101 values spaced evenly on a log scale from 0.25 to 128.
 * Peak bands use all of them, shelf bands the first 25.
 */
public final class QValueTable {
    public static final float[] values = new float[101];

    static {
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (0.25 * Math.pow(512.0, i / 100.0));
        }
    }

    /** The step whose Q is closest to q. */
    public static int indexOf(float q) {
        int best = 0;
        for (int i = 1; i < values.length; i++) {
            if (Math.abs(values[i] - q) < Math.abs(values[best] - q)) best = i;
        }
        return best;
    }
}
