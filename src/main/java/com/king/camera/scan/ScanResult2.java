/*
 * Immutable wrapper around a single decoded PacketCodec scan result.
 */
package com.king.camera.scan;

import codec.PacketCodec;

public final class ScanResult2 {

    public final PacketCodec result;

    public ScanResult2(PacketCodec result) {
        this.result = result;
    }
}
