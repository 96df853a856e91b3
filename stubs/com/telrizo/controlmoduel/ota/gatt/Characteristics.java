// Stand-in for the Qualcomm GAIA GATT library's characteristic constants: the standard Client
// Characteristic Configuration descriptor that turns notifications on.
package com.telrizo.controlmoduel.ota.gatt;

import java.util.UUID;

public final class Characteristics {
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
