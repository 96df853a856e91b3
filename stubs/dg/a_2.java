// Stand-in for zxing's GenericGF (its arithmetic is package-private in com.google.zxing core) under
// its shrunk name dg.a_2: the Galois field GF(size) made from a primitive polynomial, with exp/log
// tables; addition is XOR. o = the MaxiCode field GF(64), x^6 + x + 1, generator base 1.
package dg;

public final class a_2 {
    public static final a_2 o = new a_2(0x43, 64, 1);

    private final int[] expTable;
    private final int[] logTable;
    private final int size;
    private final int generatorBase;

    public a_2(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
    }

    /** 2 to the power a. */
    public int exp(int a) {
        return expTable[a];
    }

    /** Base-2 logarithm of a nonzero a. */
    public int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[a] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public int getSize() {
        return size;
    }

    public int getGeneratorBase() {
        return generatorBase;
    }
}
