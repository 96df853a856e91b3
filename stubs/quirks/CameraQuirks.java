// Stand-in for CameraX's CameraQuirks (CameraX camera-pipe internals (not served at the version this build uses)): the quirks of one camera.
package quirks;

public class CameraQuirks {
}
