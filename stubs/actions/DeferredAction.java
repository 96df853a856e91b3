// Stand-in for a step of CameraX camera-pipe internals (not served at the version this build uses) that a camera graph posts to the main thread once it is built
// (kind 12, target the graph's adapter). The step itself belongs to the camera library, which is not
// in this build, so running it does nothing here.
package actions;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
