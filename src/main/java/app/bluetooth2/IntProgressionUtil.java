/*
 * Finds the last value an arithmetic progression from start toward end actually reaches.
 */
package app.bluetooth2;

public abstract class IntProgressionUtil {
    public static final int progressionLast(int start, int end, int step) {
        // The end is aligned down to start's residue mod step. For example, start 1, end 10, step
        // 4 gives rem 2, offset 1, diff 1 and the result 9.
        if (step > 0) {
            if (start >= end) return end;
            int rem = end % step;
            if (rem < 0) rem += step;
            int offset = start % step;
            if (offset < 0) offset += step;
            int diff = (rem - offset) % step;
            return end - (diff < 0 ? diff + step : diff);
        } else if (step < 0) {
            if (start <= end) return end;
            int absStep = -step;
            int rem = start % absStep;
            if (rem < 0) rem += absStep;
            int offset = end % absStep;
            if (offset < 0) offset += absStep;
            int diff = (rem - offset) % absStep;
            return end + (diff < 0 ? diff + absStep : diff);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }
}
