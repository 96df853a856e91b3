package app.bridge;

import app.adapter.ProxyAdapter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Transfer parameters of a firmware image and a sequential reader over its bytes. */
public final class FirmwareReader {
    public final Object source;

    public int blockSize;

    public int windowSize;

    public int blockCount;

    public int fileLength;
    public int readPosition;

    /** source is the firmware file's path; its bytes are held the way the adapter constructor holds them. */
    public FirmwareReader(int blockSize, String source, int fileLength, int blockCount, int windowSize, int readPosition) throws IOException {
        this.source = new ProxyAdapter(25, Files.readAllBytes(Paths.get(source)));
        this.blockSize = blockSize;
        this.fileLength = fileLength;
        this.blockCount = blockCount;
        this.windowSize = windowSize;
        this.readPosition = readPosition;
    }

    /**
     * blockSize stays -1 until the caller sets it; windowSize defaults to 20.
     */
    public FirmwareReader(ProxyAdapter source) {
        this.blockSize = -1;
        this.windowSize = 20;
        this.source = source;
    }

    /**
     * Reads length bytes from readPosition and then advances it. A read past the end throws from
     * arraycopy before readPosition moves.
     */
    public byte[] readBytes(int length) throws IOException {
        byte[] ret = new byte[length];
        ProxyAdapter adapter = (ProxyAdapter) source;
        int i = readPosition;
        System.arraycopy((byte[]) adapter.target, i, ret, 0, length);
        if (length < 0) {
            throw new IOException("read data failed");
        }
        byte[] b2 = new byte[length];
        System.arraycopy(ret, 0, b2, 0, length);
        readPosition += length;
        return b2;
    }
}
