package app.util;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

/**
 * Encodes a raw recording (16 kHz, 16-bit little-endian PCM with the given channel count) into an
 * MP3 file with the LAME encoder. Returns false when either file cannot be read or written.
 */
public final class Mp3Converter {
    public static boolean convert(String pcmPath, String mp3Path, short channels) {
        LameEncoder encoder = new LameEncoder(new AudioFormat(16000f, 16, channels, true, false),
                LameEncoder.BITRATE_AUTO, channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_AUTO,
                LameEncoder.QUALITY_MIDDLE, false);
        try (InputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(mp3Path)) {
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            int read;
            // readNBytes fills whole buffers, so every chunk but the last holds whole samples.
            while ((read = in.readNBytes(pcm, 0, pcm.length)) > 0) {
                out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            encoder.close();
        }
    }
}
