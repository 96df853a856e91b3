// Stand-in for the BES (Bestechnic) OTA SDK's constants class: only the values the app reads.
package com.telrizo.controlmoduel.model.btr11.ota.bes.bessdk;

import java.util.UUID;

public final class BesSdkConstants {
    /** Serial Port Profile UUID, over which the SPP OTA runs. */
    public static final UUID SERVICE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
}
