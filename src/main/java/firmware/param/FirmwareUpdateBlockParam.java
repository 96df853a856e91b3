/*
 * Describes a block by an offset and a length, which a() packs into a six-byte buffer with the
 * offset bytes first and the length bytes after.
 */
package firmware.param;

import com.qualcomm.qti.libraries.upgrade.messages.c_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.jetbrains.annotations.NotNull;

import util.ByteUtil;

public class FirmwareUpdateBlockParam extends c_2 {
    /**
     * Passes both arguments straight to the superclass and leaves blockOffsetAddr and blockLen at
     * 0; the response subclass is built through this constructor.
     */
    public FirmwareUpdateBlockParam(byte payloadLen, int sign){
        super(payloadLen, sign);
    }

    public FirmwareUpdateBlockParam(int blockOffsetAddr, int blockLen) {
        super((byte)0x0, 2);
        this.blockOffsetAddr = blockOffsetAddr;
        this.blockLen = blockLen;
    }

    public int blockOffsetAddr;
    public int blockLen;

    @Override
    public byte[] a() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(6);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.put(ByteUtil.intToBytes(this.blockOffsetAddr));
        byteBuffer.put(ByteUtil.intToShortBytes(this.blockLen));
        // array() returns the whole six-byte backing array, including any positions the two puts
        // left unfilled.
        return byteBuffer.array();
    }
    @NotNull
    @Override
    public String toString() {
        return "FirmwareUpdateBlockParam{" +
                "nextUpdateBlockOffsetAddr=" + blockOffsetAddr +
                ", nextUpdateBlockLen=" + blockLen +
                '}';
    }
}
