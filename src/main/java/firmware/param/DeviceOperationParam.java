/*
 * Wraps one int value whose a() payload is a single byte, the same byte for every opType.
 */
package firmware.param;

import com.qualcomm.qti.libraries.upgrade.messages.c_2;

import org.jetbrains.annotations.NotNull;

import util.ByteUtil;

/**
 * opType picks the name toString prints, with any unlisted type falling to the last branch.
 */
public final class DeviceOperationParam extends c_2{
    public final int value;
    public final int opType;

    /**
     * The kind argument is stored as opType; value keeps its full int width until a() narrows it.
     */
    public DeviceOperationParam(int value, int kind) {
        super((byte)0x0, 2);
        this.opType = kind;
        this.value = value;
    }

    @Override
    public final byte[] a() {
        // Every type sends only the low byte of value.
        switch (opType){
            case 0:
                // The cast keeps the low eight bits: 300 (0x12C) becomes 0x2C, and -1 becomes
                // 0xFF.
                return new byte[]{(byte) this.value};
            case 1:
                return new byte[]{(byte) this.value};
        }
        return new byte[]{(byte)this.value};
    }

    @NotNull
    @Override
    public final String toString() {
        switch (opType){
            case 0:
                // Only the opType 0 label omits the inherited toString suffix; type 1 and every
                // other type append it after a space.
                return "RebootDeviceParam{" +
                        "param=" + value +
                        '}';
            case 1:
                return "RequestAdvOpParam{" +
                        "op=" + value +
                        "} " + super.toString();
        }
        return "SetDeviceNotifyAdvInfoParam{" +
                "op=" + value +
                "} " + super.toString();
    }

}
