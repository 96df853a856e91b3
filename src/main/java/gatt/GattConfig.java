package gatt;

import java.util.List;

/** A GATT link's service and the characteristics (CharacteristicSpec) it reads and listens to. */
public final class GattConfig {
    public final ServiceSpec service;
    public final List characteristics;

    public GattConfig(ServiceSpec service, List characteristics) {
        this.service = service;
        this.characteristics = characteristics;
    }
}
