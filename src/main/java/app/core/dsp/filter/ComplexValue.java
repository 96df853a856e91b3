package app.core.dsp.filter;

/** A complex number: a filter's response at one frequency. */
public final class ComplexValue {
    public final double real;
    public final double imaginary;

    public ComplexValue(double real, double imaginary) {
        this.real = real;
        this.imaginary = imaginary;
    }

    public ComplexValue multiply(ComplexValue o) {
        return new ComplexValue(real * o.real - imaginary * o.imaginary, real * o.imaginary + imaginary * o.real);
    }
}
