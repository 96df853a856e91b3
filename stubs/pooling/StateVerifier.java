// Stand-in for Glide's StateVerifier: throws when a recycled object is used.
package pooling;

public class StateVerifier {
    public volatile boolean recycled;

    public void throwIfRecycled() {
        if (recycled) {
            throw new IllegalStateException("Already released");
        }
    }
}
