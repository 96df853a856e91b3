// Stand-in for a CameraX camera-pipe entry (camera-pipe internals, not served at this version):
// pipeId = the camera id the pipe reports.
package app.pipes;

public final class PipeEntry {
    public final String pipeId;

    public PipeEntry(String pipeId) {
        this.pipeId = pipeId;
    }
}
