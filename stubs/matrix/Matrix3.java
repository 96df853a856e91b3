// Stand-in for the shrunk 3x3 matrix: nine values in row order.
package matrix;

public class Matrix3 {
    public final float[] values = new float[9];
}
