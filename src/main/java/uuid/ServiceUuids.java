package uuid;

import java.util.UUID;

/** Bluetooth service UUIDs the app connects to. */
public final class ServiceUuids {
    /** Serial Port Profile: the RFCOMM link to the devices. */
    public static final UUID RFCOMM_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private ServiceUuids() {
    }
}
