package gatt;

import java.util.UUID;

/** The service a GATT link talks to and the characteristic it writes to. */
public final class ServiceSpec {
    public final UUID serviceUuid;
    public final UUID writeUuid;

    public ServiceSpec(UUID serviceUuid, UUID writeUuid) {
        this.serviceUuid = serviceUuid;
        this.writeUuid = writeUuid;
    }
}
