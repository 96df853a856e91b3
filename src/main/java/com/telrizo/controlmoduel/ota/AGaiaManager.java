/*
 * Builds GAIA packets for the upgrade managers. Subclasses pass a transport type to the base
 * GaiaManager, and both createPacket variants pick the BLE packet class when that type is 0 and
 * the BR/EDR class otherwise. Both use the fixed vendor value and no checksum.
 */
package com.telrizo.controlmoduel.ota;

import com.qualcomm.qti.libraries.gaia.GaiaManager;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacket;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR;

abstract class AGaiaManager extends GaiaManager {
    private final boolean hasChecksum = false;

    private final int mVendor = 10;

    /**
     * Debug logs are switched off as soon as the base manager is built.
     */
    AGaiaManager(final int transportType) {
        super(transportType);
        this.showDebugLogs(false);
    }

    // transport type 0 is BLE, anything else is BR/EDR
    GaiaPacket createPacket(final int command) {
        return ( this.getTransportType() == 0 ) ?
                new GaiaPacketBLE(mVendor, command) :
                new GaiaPacketBREDR(mVendor, command, hasChecksum);
    }

    /**
     * Same transport choice as the command-only variant, with the payload passed through.
     */
    GaiaPacket createPacket(final int command, final byte[] payload) {
        return ( this.getTransportType() == 0 ) ?
                new GaiaPacketBLE(mVendor, command, payload) :
                new GaiaPacketBREDR(mVendor, command, payload, hasChecksum);
    }
}
