/*
 * A size notification whose payload length depends on currentProgress. While progress is zero or
 * negative it carries only the content size; once progress is positive it carries the size
 * followed by the progress.
 */
package firmware.param;

import com.qualcomm.qti.libraries.upgrade.messages.c_2;

import org.jetbrains.annotations.NotNull;

import util.ByteUtil;

public final class NotifyUpdateContentSizeParam extends c_2 {
    public int currentProgress;
    public final int contentSize;

    public NotifyUpdateContentSizeParam(int contentSize) {
        super((byte)0x0, 2);
        this.contentSize = contentSize;
        this.currentProgress = 0;
    }

    @Override
    public final byte[] a() {
        int progress = this.currentProgress;
        int size = this.contentSize;
        // With contentSize 1000 and progress 0, only intToBytes(1000) is returned. At progress
        // 200, an eight-byte array holds four size bytes and then four progress bytes.
        if (progress <= 0) {
            return ByteUtil.intToBytes(size);
        }
        byte[] bytes = new byte[8];
        byte[] sizeBytes = ByteUtil.intToBytes(size);
        byte[] progressBytes = ByteUtil.intToBytes(this.currentProgress);
        System.arraycopy(sizeBytes, 0, bytes, 0, 4);
        System.arraycopy(progressBytes, 0, bytes, 4, 4);
        return bytes;
    }

    @NotNull
    @Override
    public final String toString() {
        return "NotifyUpdateContentSizeParam{" +
                "contentSize=" + contentSize +
                ", currentProgress=" + currentProgress +
                "} " + super.toString();
    }
}
