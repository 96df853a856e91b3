/*
 * Encodes a raw PCM file to an AAC file by streaming it through an Android MediaCodec encoder.
 * Each loop pass feeds at most one 5120-byte chunk of input, then drains every ready output
 * buffer, prefixing each encoded frame with an ADTS header before writing it. It returns true once
 * a buffer flagged end of stream has been drained, and false if the source is missing or any
 * exception occurs; the streams and the encoder are closed in the finally block either way.
 */
package app.util;

import android.media.MediaCodec;
import android.media.MediaFormat;

import app.log.Logger2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class PcmToAacConverter {
    public static boolean convertPcmToAac(String pcmPath, String aacPath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        MediaCodec aacEncoder = null;
        File pcmFile = new File(pcmPath);
        if (!pcmFile.exists()) {
            Logger2.w("PcmToAacUtil", "Source file not found: " + pcmPath);
            return false;
        }
        try {
            fis = new FileInputStream(pcmFile);
            fos = new FileOutputStream(aacPath);
            bos = new BufferedOutputStream(fos);
            aacEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
            MediaFormat mediaFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 16000, 1);
            mediaFormat.setInteger("bitrate", 64000);
            mediaFormat.setInteger("aac-profile", 2);
            mediaFormat.setInteger("max-input-size", 5120);
            // Flag 1 configures the codec as an encoder; the PCM bytes are fed unchanged, so they
            // are encoded as 16 kHz mono whatever they hold.
            aacEncoder.configure(mediaFormat, null, null, 1);
            aacEncoder.start();
            ByteBuffer[] inputBuffers = aacEncoder.getInputBuffers();
            ByteBuffer[] outputBuffers = aacEncoder.getOutputBuffers();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            byte[] tempBuffer = new byte[5120];
            boolean isEOS = false;
            while (true) {
                if (!isEOS) {
                    int inputBufferIndex = aacEncoder.dequeueInputBuffer(10000);
                    if (inputBufferIndex >= 0) {
                        ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                        inputBuffer.clear();
                        int receivedLen = fis.read(tempBuffer);
                        // read returns -1 at end of file, so an empty buffer with flag 4, end of
                        // stream, is queued to let the encoder flush, and no more input is fed; an
                        // empty source file reaches this on the first pass.
                        if (receivedLen <= 0) {
                            isEOS = true;
                            aacEncoder.queueInputBuffer(inputBufferIndex, 0, 0, 0L, 4);
                        } else {
                            inputBuffer.put(tempBuffer, 0, receivedLen);
                            // Every chunk is queued with presentation time 0.
                            aacEncoder.queueInputBuffer(inputBufferIndex, 0, receivedLen, 0L, 0);
                        }
                    }
                }
                int outputBufferIndex = aacEncoder.dequeueOutputBuffer(bufferInfo, 10000);
                while (outputBufferIndex >= 0) {
                    // Flag 2 marks codec configuration data, which is released without being
                    // written.
                    if ((bufferInfo.flags & 2) != 0) {
                        aacEncoder.releaseOutputBuffer(outputBufferIndex, false);
                        outputBufferIndex = aacEncoder.dequeueOutputBuffer(bufferInfo, 0);
                    } else {
                        // The frame length in the header counts the 7 header bytes too; for a
                        // 200-byte frame it is 207, giving bytes[3] = 64, bytes[4] = 25 and
                        // bytes[5] = 255 as a byte.
                        int length = bufferInfo.size + 7;
                        ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                        outputBuffer.position(bufferInfo.offset);
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        byte[] bytes = new byte[length];
                        // 7-byte ADTS header: AAC LC, 16 kHz, mono
                        bytes[0] = -1;
                        bytes[1] = -7;
                        bytes[2] = 96;
                        bytes[3] = (byte) ((length >> 11) + 64);
                        bytes[4] = (byte) ((length & 2047) >> 3);
                        bytes[5] = (byte) (((length & 7) << 5) + 31);
                        bytes[6] = -4;
                        outputBuffer.get(bytes, 7, bufferInfo.size);
                        outputBuffer.position(bufferInfo.offset);
                        bos.write(bytes, 0, bytes.length);
                        aacEncoder.releaseOutputBuffer(outputBufferIndex, false);
                        outputBufferIndex = aacEncoder.dequeueOutputBuffer(bufferInfo, 0);
                    }
                }
                // bufferInfo still holds the flags of the last buffer dequeued, so end of stream
                // is seen right after the buffer carrying it has been written and released.
                if ((bufferInfo.flags & 4) != 0) {
                    bos.flush();
                    Logger2.d("PcmToAacUtil", "PCM Convert to AAC OK!");
                    return true;
                }
            }
        } catch (Exception e2) {
            Logger2.w("PcmToAacUtil", "PCM Convert to AAC Failed! " + e2.getMessage());
            return false;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (aacEncoder != null) {
                    aacEncoder.stop();
                    aacEncoder.release();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }
}
