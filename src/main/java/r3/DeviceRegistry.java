package r3;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import q3.DeviceInfo;

/**
 * The app's list of saved devices: loaded from the Device table once (onDevicesLoaded), kept in
 * memory for the screens, and written back when a device is added or deleted. The listener hears
 * of every change of the list.
 */
public class DeviceRegistry {
    public final List<DeviceInfo> devices = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final DeviceRepository repository = new DeviceRepository();
    /** The same repository, under the name the home screen uses. */
    public final DeviceRepository deviceRepository = repository;
    /** The app's update server (About screen, UpgradeService). */
    public final hd.UpdateApi api = new hd.UpdateApi();
    public Listener listener;
    /** True once the saved devices have been loaded. */
    public boolean initialized;

    public interface Listener {
        void onDevicesChanged();
    }

    public static final class Holder {
        public static final DeviceRegistry INSTANCE = new DeviceRegistry();
        public static final DeviceRegistry instance = INSTANCE;
    }

    private void changed() {
        if (listener != null) listener.onDevicesChanged();
    }

    private void write(io.reactivex.functions.Action action) {
        disposables.add(Completable.fromAction(action).subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Throwable::printStackTrace));
    }

    public void onDevicesLoaded(List<DeviceInfo> loaded) {
        devices.clear();
        devices.addAll(loaded);
        initialized = true;
        changed();
    }

    /** Adds the device, or updates the saved entry with the same address, and saves it. */
    public void connectDevice(DeviceInfo info) {
        int index = devices.indexOf(info);
        if (index >= 0) {
            devices.set(index, info);
        } else {
            devices.add(info);
        }
        write(() -> repository.save(info));
        changed();
    }

    public void deleteDevices(List<DeviceInfo> removed) {
        devices.removeAll(removed);
        write(() -> {
            for (DeviceInfo info : removed) repository.delete(info);
        });
        changed();
    }
}
