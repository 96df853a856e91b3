// Stand-in for media3's ListenerSet.ListenerHolder under the shrunk name n3.k: a = listener,
// b = flags of the events sent since the last iteration, c = an event was sent, d = released.
package n3;

public final class k {
    public final Object a;
    public final FlagSet b = new FlagSet();
    public boolean c;
    public boolean d;

    public k(Object listener) {
        a = listener;
    }

    /** media3's FlagSet.Builder: the event flags gathered for one listener. */
    public static final class FlagSet {
        public final java.util.BitSet flags = new java.util.BitSet();

        public void b(int flag) {
            flags.set(flag);
        }
    }
}
