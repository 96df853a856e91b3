// Stand-in for the device SDKs' message/parameter base (Qualcomm upgrade library and the firmware
// params built on it; not served by any registry): b is the opcode or tag, c the payload, a() the
// bytes a parameter sends.
package com.qualcomm.qti.libraries.upgrade.messages;

import upgradestate.UpgradeException;

public class c_2 {
    public final byte type;
    public final int kind;
    public int b;
    public byte[] c;

    public c_2(byte type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    /** Parses an upgrade message: opcode, a 2-byte big-endian length, then that many data bytes. */
    public c_2(byte[] bytes) throws UpgradeException {
        this((byte) 0, 0);
        if (bytes == null || bytes.length < 3) {
            throw new UpgradeException("upgrade message too short");
        }
        b = bytes[0] & 0xFF;
        int length = ((bytes[1] & 0xFF) << 8) | (bytes[2] & 0xFF);
        if (bytes.length - 3 < length) {
            throw new UpgradeException("upgrade message shorter than its length " + length);
        }
        c = java.util.Arrays.copyOfRange(bytes, 3, 3 + length);
    }

    public byte[] a() {
        return c;
    }

    @Override
    public String toString() {
        return "UpgradeMessage{opcode=" + b + ", length=" + (c == null ? 0 : c.length) + '}';
    }
}
