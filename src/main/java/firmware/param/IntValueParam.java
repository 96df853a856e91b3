/*
 * A mutable int whose payload is ByteUtil.intToShortBytes(value), recomputed on every a() call so
 * that later assignments take effect.
 */
package firmware.param;

import com.qualcomm.qti.libraries.upgrade.messages.c_2;

import util.ByteUtil;

public final class IntValueParam extends c_2 {
    public int value;

    public IntValueParam(int value) {
        super((byte) 0x0, 2);
        this.value = value;
    }

    @Override
    public final byte[] a() {
        return ByteUtil.intToShortBytes(this.value);
    }
}
