// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): takes flash stills with the torch on quirky devices.
package torch;

import compat.FlashWorkaround;
import params.SessionParams;
import quirks.QuirkProvider;
import zoom.ZoomCalculator;

public class TorchFlashWorkaround implements FlashWorkaround {
    public final QuirkProvider quirks;
    public final SessionParams params;
    public final ZoomCalculator zoom;

    public TorchFlashWorkaround(QuirkProvider quirks, SessionParams params, ZoomCalculator zoom) {
        this.quirks = quirks;
        this.params = params;
        this.zoom = zoom;
    }
}
