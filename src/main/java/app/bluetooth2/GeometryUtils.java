/*
 * Small numeric helpers: Euclidean distance for float and int points, half-away-from-zero
 * rounding, and summing an int array.
 */
package app.bluetooth2;

public abstract class GeometryUtils {
    public static float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public static float distanceInt(int x1, int y1, int x2, int y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    // Rounds half away from zero.
    public static int roundToInt(float value) {
        // Casting truncates toward zero, so shifting by half first gives rounding. For example,
        // 2.5 becomes 3, -2.5 becomes -3 and -1.4 becomes -1.
        return (int) (value + (value < 0.0f ? -0.5f : 0.5f));
    }

    /**
     * An empty array gives 0, and the int sum wraps on overflow.
     */
    public static int sumArray(int[] arr) {
        int sum = 0;
        for (int value : arr) {
            sum += value;
        }
        return sum;
    }
}
