// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the context of one use-case camera graph.
package usecase;

import cameraimpl.DeviceManager;
import cameraimpl.StateAdapter;

public class GraphContext {
    public final ComponentSupplier primary;
    public final StateAdapter stateAdapter;
    public final DeviceManager deviceManager;
    public final ComponentSupplier secondary;

    public GraphContext(ComponentSupplier primary, StateAdapter stateAdapter, DeviceManager deviceManager, ComponentSupplier secondary) {
        this.primary = primary;
        this.stateAdapter = stateAdapter;
        this.deviceManager = deviceManager;
        this.secondary = secondary;
    }
}
