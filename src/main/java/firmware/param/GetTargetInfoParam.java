/*
 * A five-byte payload: the first four bytes of ByteUtil.intToBytes(mask), followed by the flag
 * byte.
 */
package firmware.param;

import com.qualcomm.qti.libraries.upgrade.messages.c_2;

import org.jetbrains.annotations.NotNull;

import util.ByteUtil;

public final class GetTargetInfoParam extends c_2 {
    public byte flag;
    public final int mask;

    public GetTargetInfoParam(int mask) {
        super((byte) 0x0, 2);
        this.mask = mask;
        // flag starts at zero but is public and mutable, so a caller can change it before a()
        // runs; toString does not show it.
        flag = (byte) 0x00;
    }

    @Override
    public final byte[] a() {
        byte[] bytes = new byte[5];
        System.arraycopy(ByteUtil.intToBytes(this.mask), 0, bytes, 0, 4);
        bytes[4] = this.flag;
        return bytes;
    }
    @NotNull
    @Override
    public final String toString() {
        return "GetTargetInfoParam{" +
                "mask=" + mask +
                '}';
    }
}
