package r3;

import java.util.List;

import io.reactivex.functions.Consumer;
import q3.DeviceInfo;

/**
 * The saved rows for a device the linker has just added: with none, the device is saved; with
 * one, the registry's entry takes back the saved name and device type.
 */
public final class DeviceUpdateCallback implements Consumer<List<DeviceInfo>> {
    private final DeviceRegistry registry;
    private final DeviceInfo info;

    public DeviceUpdateCallback(DeviceRegistry registry, DeviceInfo info) {
        this.registry = registry;
        this.info = info;
    }

    @Override
    public void accept(List<DeviceInfo> saved) {
        if (saved.isEmpty()) {
            registry.repository.save(info);
            return;
        }
        int index = registry.devices.indexOf(info);
        if (index >= 0) {
            registry.devices.get(index).name = saved.get(0).name;
            registry.devices.get(index).code = saved.get(0).code;
        }
    }
}
