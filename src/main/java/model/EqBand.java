package model;

/**
 * One PEQ band: centre frequency in Hz, gain in dB (-12..12), Q (0.25..8) and the filter type
 * (0 peak, 1 low shelf, 2 high shelf, the order of the filter spinner).
 */
public class EqBand {
    public int frequency;
    public float gain;
    public float q;
    public int filterType;

    public EqBand(int frequency, float gain, float q, int filterType) {
        this.frequency = frequency;
        this.gain = gain;
        this.q = q;
        this.filterType = filterType;
    }
}
