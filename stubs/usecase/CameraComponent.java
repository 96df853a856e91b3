// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): one camera's component: providers of its controls and threads.
package usecase;

import compat.MetadataSnapshot;
import javax.inject.Provider;
import params.SessionParams;

public class CameraComponent {
    public Provider threads;
    public Provider stateAdapter;
    public Provider flashControl;
    public Provider stateListener;
    public Provider focusControl;
    public Provider exposureControl;
    public Provider quirkProvider;
    public Provider zoomCalculator;
    public Provider cameraInfo;
    public Provider zeroLagControl;
    public Provider<MetadataSnapshot> metadata;
    public final ParamsHolder paramsHolder = new ParamsHolder();

    public MetadataSnapshot metadata() {
        return metadata.get();
    }

    public static final class ParamsHolder {
        public SessionParams params;

        public SessionParams current() {
            return params;
        }
    }
}
