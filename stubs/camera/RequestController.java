// Stand-in for CameraX camera2-pipe's UseCaseCameraRequestControl: keeps the capture-request
// parameters of each layer; the next repeating request is built from them.
package camera;

import android.hardware.camera2.CaptureRequest;

import async.PendingResult;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class RequestController {
    public final Map<ParameterType, Map<CaptureRequest.Key<?>, Object>> parameters = new EnumMap<>(ParameterType.class);

    private Map<CaptureRequest.Key<?>, Object> layer(ParameterType type) {
        return parameters.computeIfAbsent(type, t -> new HashMap<>());
    }

    public synchronized PendingResult removeParameters(Collection<? extends CaptureRequest.Key<?>> keys, ParameterType type) {
        layer(type).keySet().removeAll(keys);
        return PendingResult.done(null);
    }

    public static PendingResult applyParameters(RequestController controller, Map<? extends CaptureRequest.Key<?>, ?> values) {
        synchronized (controller) {
            controller.layer(ParameterType.DEFAULT).putAll(values);
        }
        return PendingResult.done(null);
    }
}
