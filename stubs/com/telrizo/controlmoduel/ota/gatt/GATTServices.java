// Stand-in for the Qualcomm GAIA GATT library's service table: finds the GAIA service among a
// device's GATT services and its command, response and data characteristics.
package com.telrizo.controlmoduel.ota.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

public class GATTServices {
    public static final UUID GAIA_SERVICE = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5");
    public static final UUID GAIA_COMMAND = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5");
    public static final UUID GAIA_RESPONSE = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5");
    public static final UUID GAIA_DATA = UUID.fromString("00001103-d102-11e1-9b23-00025b00a5a5");

    public final GaiaService gattServiceGaia = new GaiaService();

    /**
     * Only the GAIA service is looked for here, and if several services share its UUID the last
     * one is kept; the library's own table also records other standard services the device offers.
     */
    public void setSupportedGattServices(List<BluetoothGattService> services) {
        gattServiceGaia.service = null;
        for (BluetoothGattService s : services) {
            if (GAIA_SERVICE.equals(s.getUuid())) gattServiceGaia.service = s;
        }
    }

    public static class GaiaService {
        public BluetoothGattService service;

        public boolean isSupported() {
            return service != null;
        }

        public BluetoothGattCharacteristic getGaiaCommandCharacteristic() {
            return service != null ? service.getCharacteristic(GAIA_COMMAND) : null;
        }

        public BluetoothGattCharacteristic getGaiaResponseCharacteristic() {
            return service != null ? service.getCharacteristic(GAIA_RESPONSE) : null;
        }

        public BluetoothGattCharacteristic getGaiaDataCharacteristic() {
            return service != null ? service.getCharacteristic(GAIA_DATA) : null;
        }

        public boolean isCharacteristicGaiaCommandAvailable() {
            return getGaiaCommandCharacteristic() != null;
        }

        public boolean isCharacteristicGaiaDataAvailable() {
            return getGaiaDataCharacteristic() != null;
        }
    }
}
