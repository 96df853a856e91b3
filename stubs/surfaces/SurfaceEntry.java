// Stand-in for CameraX's SurfaceOutput (internal of camera-core, under a made-up name): one output
// surface handed to a processor; close() marks it released by its consumer.
package surfaces;

public class SurfaceEntry {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
