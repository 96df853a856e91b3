// Stand-in for CameraX's SurfaceOutput.Event (internal of camera-core, under a made-up name): the
// request to close an output surface, naming the entry it is about.
package camera;

public class CloseResult {
    public final Object entry;

    public CloseResult(Object entry) {
        this.entry = entry;
    }
}
