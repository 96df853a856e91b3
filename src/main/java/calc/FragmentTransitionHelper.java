package calc;

/** Maps the logarithmic Q scale to seek-bar progress. */
public class FragmentTransitionHelper {
    /**
     * Progress for a value whose natural log is logValue on a scale that starts at min:
     * (logValue - ln(min)) * scale. With min 0.25 and scale 1000, Q 0.25 gives 0 and Q 8 about
     * 3466; the inverse is value = min * e^(progress / scale).
     */
    public static double toProgress(double min, double logValue, int scale) {
        return (logValue - Math.log(min)) * scale;
    }
}
