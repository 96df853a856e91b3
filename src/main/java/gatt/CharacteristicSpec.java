package gatt;

import kotlin.jvm.functions.Function1;

import java.util.UUID;

/**
 * One characteristic a GATT link uses: where it sits, whether the link cannot work without it, and
 * the handler each received value (byte[]) goes to.
 */
public final class CharacteristicSpec {
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final boolean required;
    public final Function1 onValue;

    public CharacteristicSpec(UUID serviceUuid, UUID characteristicUuid, boolean required, Function1 onValue) {
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.required = required;
        this.onValue = onValue;
    }
}
