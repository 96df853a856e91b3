// Stand-in for a CameraX release callback (shrunk name kb.h_2); kind 23: a camera of the
// repository finished releasing, and the last one completes the repository's deinit.
package kb;

public final class h_2 implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object item;

    public h_2(Object owner, int kind, Object item) {
        this.owner = owner;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void run() {
        p0.n0_2 repository = (p0.n0_2) owner;
        synchronized (repository.a) {
            repository.c.remove(item);
            if (repository.c.isEmpty() && repository.e != null) {
                repository.e.set(null);
                repository.e = null;
                repository.d = null;
            }
        }
    }
}
