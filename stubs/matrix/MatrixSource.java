// Stand-in for the shrunk source of a 3x3 matrix that a matrix printer is built from.
package matrix;

public class MatrixSource {
}
