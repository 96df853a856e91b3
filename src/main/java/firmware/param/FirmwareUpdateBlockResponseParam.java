/*
 * A response variant whose payload is blockData, assigned by the caller after construction and
 * returned directly by a(), so it is null until set; the inherited offset and length fields play
 * no part in it.
 */
package firmware.param;

import org.jetbrains.annotations.NotNull;

import util.ByteUtil;

public final class FirmwareUpdateBlockResponseParam extends FirmwareUpdateBlockParam {
    public FirmwareUpdateBlockResponseParam(byte payloadLen, int sign){
        super(payloadLen, sign);
    }
    public byte[] blockData;
    @Override
    public final byte[] a() {
        return blockData;
    }
    @NotNull
    @Override
    public final String toString() {
        return "FirmwareUpdateBlockResponseParam{" +
                "blockData=" + ByteUtil.bytesToString(blockData) +
                '}';
    }
}
