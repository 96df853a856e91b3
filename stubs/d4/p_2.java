// Stand-in for zxing's GenericGFPoly (package-private in com.google.zxing core) under its shrunk
// name d4.p_2: a polynomial over a dg.a_2 field (GenericGF), coefficients from the highest degree down.
// b = the field, c = the int[] coefficients (leading zeros dropped; zero is {0}).
package d4;

import java.util.Arrays;

public final class p_2 {
    public Object b;
    public Object c;

    public p_2(dg.a_2 field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.b = field;
        this.c = first == 0 ? coefficients : Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    /** Degree. */
    public int D() {
        return ((int[]) c).length - 1;
    }

    /** Whether this is the zero polynomial. */
    public boolean F() {
        return ((int[]) c)[0] == 0;
    }

    /** Coefficient of x^degree. */
    public int C(int degree) {
        int[] coefficients = (int[]) c;
        return coefficients[coefficients.length - 1 - degree];
    }

    /** Value at point a (Horner's rule; addition is XOR). */
    public int B(int a) {
        int[] coefficients = (int[]) c;
        dg.a_2 field = (dg.a_2) b;
        if (a == 0) {
            return C(0);
        }
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            result = field.multiply(a, result) ^ coefficients[i];
        }
        return result;
    }

    /** Sum (= difference) with other. */
    public p_2 z(p_2 other) {
        if (!b.equals(other.b)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (F()) {
            return other;
        }
        if (other.F()) {
            return this;
        }
        int[] small = (int[]) c;
        int[] large = (int[]) other.c;
        if (small.length > large.length) {
            int[] swap = small;
            small = large;
            large = swap;
        }
        int[] sum = new int[large.length];
        int diff = large.length - small.length;
        System.arraycopy(large, 0, sum, 0, diff);
        for (int i = diff; i < large.length; i++) {
            sum[i] = small[i - diff] ^ large[i];
        }
        return new p_2((dg.a_2) b, sum);
    }

    /** Product with a field element. */
    public p_2 H(int scalar) {
        dg.a_2 field = (dg.a_2) b;
        if (scalar == 0) {
            return new p_2(field, new int[]{0});
        }
        if (scalar == 1) {
            return this;
        }
        int[] coefficients = (int[]) c;
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new p_2(field, product);
    }
}
