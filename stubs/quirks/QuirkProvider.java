// Stand-in for CameraX camera2-pipe's CameraQuirks: the quirks of one camera.
package quirks;

import cameracore.QuirkSet;

public class QuirkProvider {
    public final QuirkSet quirks;

    public QuirkProvider(QuirkSet quirks) {
        this.quirks = quirks;
    }

    public QuirkSet quirks() {
        return quirks;
    }
}
