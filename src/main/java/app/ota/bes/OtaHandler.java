package app.ota.bes;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.usb.programmer.UsbOutputThread;
import protocol.CommandCode;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * The BES driver's main-thread handlers. Kind 0 is the progress watchdog: message 1 (no progress
 * report for 15 s) fails the download. Kind 1 takes the programmer replies the USB input thread
 * posts and sends the next frame: a reply carrying an error text fails the download; the
 * handshake (1) is answered, the sector size (12) starts the burn info of driver.filePath, and each
 * acknowledgement (16, naming the next sector) sends that sector's header and data and reports
 * progress, until the last one ends the download in state 24.
 */
public final class OtaHandler extends Handler {
    /** Final driver state for a failed download (OtaWorkerThread waits for 24, 25, 27 or 28). */
    public static final int STATE_FAILED = 27;
    /** "Other causes lead to failure". */
    public static final int RESULT_OTHER = 8;

    public final BesOtaDriver driver;
    public final int kind;

    public OtaHandler(BesOtaDriver driver, Looper looper, int kind) {
        super(looper);
        this.driver = driver;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 0) {
            if (msg.what == 1) {
                driver.log("progress timeout");
                driver.result = RESULT_OTHER;
                driver.notifyState(STATE_FAILED);
            }
            return;
        }
        if (msg.obj instanceof String) {
            driver.log("programmer reply " + msg.what + ": " + msg.obj);
            driver.result = RESULT_OTHER;
            driver.notifyState(STATE_FAILED);
            return;
        }
        driver.log("programmer reply " + msg.what + (msg.obj == null ? "" : " " + msg.obj));
        try {
            if (msg.what == 1) {
                // The device's handshake is answered with one, and it then reports its sector size.
                send(CommandCode.HAND_SHAKE_CMD, new byte[0]);
            } else if (msg.what == 12) {
                image = Files.readAllBytes(new File(driver.filePath).toPath());
                sectorSize = (Integer) msg.obj;
                send(CommandCode.BURN_INFO_CMD, le(BesOtaDriver.flashBaseAddr, image.length, sectorSize));
            } else if (msg.what == 16) {
                // Each acknowledgement names the next sector; past the last one the image is burnt.
                int seq = (Integer) msg.obj;
                int sectors = (image.length + sectorSize - 1) / sectorSize;
                driver.reportProgress(seq * 100 / sectors);
                if (seq >= sectors) {
                    driver.notifyState(24);
                    return;
                }
                byte[] data = Arrays.copyOfRange(image, seq * sectorSize, Math.min(image.length, (seq + 1) * sectorSize));
                CRC32 crc = new CRC32();
                crc.update(data);
                send(CommandCode.BURN_BIN_CMD, le(data.length, (int) crc.getValue(), seq));
                writer().send(data);
            }
        } catch (Exception e) {
            driver.log("programmer step failed: " + e);
            driver.result = RESULT_OTHER;
            driver.notifyState(STATE_FAILED);
        }
    }

    /** The sector size the device reported and the image being burnt. */
    public int sectorSize;
    public byte[] image;
    private int seq;

    private UsbOutputThread writer() {
        return (UsbOutputThread) driver.cdcDriver.writeThread;
    }

    /** A programmer frame: 0xBE, type, sequence, payload length, payload, checksum (0xFF minus the byte sum). */
    private void send(CommandCode type, byte[] payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xBE;
        frame[1] = (byte) type.getValue();
        frame[2] = (byte) seq++;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) sum += frame[i];
        frame[frame.length - 1] = (byte) (0xFF - sum);
        writer().send(frame);
    }

    private static byte[] le(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values) buffer.putInt(v);
        return buffer.array();
    }
}
