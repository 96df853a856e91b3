/*
 * Holds a raw byte array and an int kind; a() hands back the array itself, not a copy, and
 * toString picks its label by kind.
 */
package firmware.param;

import com.qualcomm.qti.libraries.upgrade.messages.c_2;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import util.ByteUtil;

public final class CustomParam extends c_2 {
    public final byte[] data;
    final public int kind;

    public CustomParam(byte []data, int kind)  {
        super((byte)0x0, 2);
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final byte[] a() {
        switch (kind){
            case 0:
                // Kind 0 turns a null array into an empty one, while every other kind returns data
                // as it is, so null passes through.
                return data == null ? new byte[0] : data;
            default:
                return data;
        }
    }


    @NotNull
    @Override
    public String toString() {
        switch (kind){
            case 0:
                return "CustomParam{" +
                        "data=" + ByteUtil.bytesToString(data) +
                        '}';
            case 2:
                return "InquireUpdateParam{" +
                "updateFileFlagData=" + Arrays.toString(data) +
                '}';
        }
        // Kinds other than 0 and 2 fall back to the inherited toString.
        return super.toString();
    }
}
