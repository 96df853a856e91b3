/*
 * Holds the fields of a canonical WAV header and serializes them, in fixed RIFF, fmt and data
 * order, to a little-endian byte array. The caller sets every value; nothing is computed or
 * checked here.
 */
package app.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class WavHeader {


    //内容的总长度
    public int chunkSize;
    public short audioFormat;
    //通道
    public short numChannels;
    //采样率
    public int sampleRate;
    //每秒数据量
    public int byteRate;
    //BYTES位样本数
    public short blockAlign;
    //每个样本的数据量
    public short bitsPerSample;
    //音频数据的大小
    public int dataSize;

    public final char[] riffId = new char[]{'R', 'I', 'F', 'F'};
    public final char[] waveId = new char[]{'W', 'A', 'V', 'E'};
    public final char[] fmtId = new char[]{'f', 'm', 't', ' '};
    public final char[] dataId = new char[]{'d', 'a', 't', 'a'};
    public int fmtChunkSize;

    /**
     * Writes the low 16 bits, low byte first: (value << 24) >> 24 isolates bits 0-7 and (value <<
     * 16) >> 24 bits 8-15, so 16 becomes hex 10 00.
     */
    public static void writeShort(ByteArrayOutputStream os, int value) throws IOException {
        byte[] bw = new byte[2];
        bw[1] = (byte) ((value << 16) >> 24);
        bw[0] = (byte) ((value << 24) >> 24);
        os.write(bw);
    }

    /**
     * Four bytes, least significant first: 44100 (hex AC44) is written as hex 44 AC 00 00.
     */
    public static void writeInt(ByteArrayOutputStream os, int value) throws IOException {
        byte[] bw = new byte[4];
        bw[3] = (byte) (value >> 24);
        bw[2] = (byte) ((value << 8) >> 24);
        bw[1] = (byte) ((value << 16) >> 24);
        bw[0] = (byte) ((value << 24) >> 24);
        os.write(bw);
    }

    /**
     * 4 + 4 + 4 bytes for RIFF, chunk size and WAVE, 8 for the fmt id and size, 16 for the format
     * fields, and 8 for the data id and size give 44 bytes.
     */
    public final byte[] toByteArray() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // ByteArrayOutputStream.write(int) keeps the low 8 bits, so each ASCII tag character
        // becomes one byte.
        for (char c : riffId) {
            baos.write(c);
        }

        writeInt(baos, chunkSize);

        for (char c : waveId) {
            baos.write(c);
        }

        for (char c : fmtId) {
            baos.write(c);
        }

        writeInt(baos, fmtChunkSize);

        writeShort(baos, audioFormat);

        writeShort(baos, numChannels);

        writeInt(baos, sampleRate);

        // In the WAV format, byteRate equals sampleRate * numChannels * bitsPerSample / 8, e.g.
        // 44100 * 2 * 16 / 8 = 176400.
        writeInt(baos, byteRate);

        writeShort(baos, blockAlign);

        writeShort(baos, bitsPerSample);

        for (char c : dataId) {
            baos.write(c);
        }

        writeInt(baos, dataSize);
        baos.flush();
        byte[] array = baos.toByteArray();
        baos.close();
        return array;
    }
}
