// Stand-in for the shrunk pair of ints (ih) handed back as a reply value.
package ih;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
