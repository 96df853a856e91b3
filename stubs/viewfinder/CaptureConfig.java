// Stand-in for CameraX's CaptureConfig (camera-core): the settings of one capture request.
package viewfinder;

import java.util.Map;

public class CaptureConfig {
    public final int template;
    public final Map<String, Object> options;

    public CaptureConfig(int template, Map<String, Object> options) {
        this.template = template;
        this.options = options;
    }
}
