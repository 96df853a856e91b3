/*
 * Polls the USB bulk IN endpoint of a GaiaClient on its own thread until stopRequested is set or
 * the thread is interrupted. Each non-empty read is copied out and logged in hex. When the client
 * has a BesOtaDriver, the reply is decoded by its first byte (0xBE), its command byte at index 1
 * and its length. The status byte at index 4 becomes a message 'what', plus an error text or
 * value, posted to the driver's resultHandler. Sector-size and boot-flag replies also write into
 * the driver's state and firmware fields. Each pass sleeps 100 ms after a read that can block for
 * up to 500 ms.
 */
package app.usb.programmer;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Handler;

import app.ota.bes.BesOtaDriver;
import protocol.CommandCode;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class UsbInputThread extends StoppableThread {

    private final GaiaClient link;

    public UsbInputThread(GaiaClient gaiaClient) {
        super("XwInputThread");
        link = gaiaClient;
        ByteBuffer.allocate(64);
    }

    // Reads programmer replies (header byte 0xBE) from the bulk endpoint and
    // forwards them as messages to the OTA driver's handler.
    @Override
    public final void run() {
        // The 4096-byte buffer is reused for every read. Only the first length bytes are copied
        // out, so bytes left over from an earlier longer read never reach the parser.
        byte[] data = new byte[4096];
        while (true) {
            // Both stop conditions are checked before each read. Either one leads to the return
            // below, which ends run.
            boolean stopped = stopRequested;
            if (!stopped) {
                boolean interrupted = Thread.currentThread().isInterrupted();
                if (!interrupted) {
                    GaiaClient client = link;
                    UsbDeviceConnection bot = (UsbDeviceConnection) client.connection;
                    UsbEndpoint tea = (UsbEndpoint) client.inEndpoint;
                    // bulkTransfer waits up to 500 ms and returns the byte count, or a negative
                    // value on failure or timeout. A result of zero or less skips decoding but
                    // still sleeps.
                    int length = bot.bulkTransfer(tea, data, 4096, 500);
                    // The label lets the SYS_CMD success branches jump past the error mapping
                    // shared at the end of that branch.
                    handled:
                    if (length > 0) {
                        byte[] data2 = Arrays.copyOfRange(data, 0, length);
                        GaiaClient.log("input " + HexUtils.toHex(data2));
                        BesOtaDriver front = (BesOtaDriver) client.driver;
                        // With no driver attached, replies are only logged and then dropped.
                        if (front != null) {
                            Handler handler = front.resultHandler;
                            // A handshake reply must be exactly 8 bytes. Status 0 posts what 1
                            // with byte 2 as obj, status 2 posts what 3, and any other status
                            // posts nothing.
                            if (data2.length == 8 && (data2[0] & 0xFF) == 190 && (data2[1] & 0xFF) == CommandCode.HAND_SHAKE_CMD.getValue()) {
                                //握手
                                int status = data2[4] & 0xFF;
                                if (status == 0) {
                                    handler.obtainMessage(1, Byte.valueOf(data2[2])).sendToTarget();
                                } else if (status == 2) {
                                    handler.sendEmptyMessage(3);
                                }
                            } else if (data2.length == 6 && (data2[0] & 0xFF) == 190 && (data2[1] & 0xFF) == CommandCode.PROGRAMMER_INFO_CMD.getValue()) {
                                byte status = data2[4];
                                if ((status & 0xFF) == 0) {
                                    handler.sendEmptyMessage(5);
                                } else {
                                    handler.obtainMessage(6, status == 1 ? "Length error" : status == 2 ? "Checksum error" : status == 3 ? "not Sync yet" : "unkown error").sendToTarget();
                                }
                            } else if (data2.length == 6 && (data2[0] & 0xFF) == 190 && (data2[1] & 0xFF) == CommandCode.PROGRAMMER_BIN_CMD.getValue()) {
                                byte status = data2[4];
                                // Success for PROGRAMMER_BIN is status 32 (0x20), not 0. Status 0
                                // here falls to what 6 with "unkown error".
                                if ((status & 0xFF) == 32) {
                                    handler.sendEmptyMessage(7);
                                } else {
                                    handler.obtainMessage(6, status == 1 ? "Length error" : status == 2 ? "Checksum error" : status == 36 ? "Code information message (type 0x53) missing" : status == 37 ? "Code CRC error" : "unkown error").sendToTarget();
                                }
                            } else if (data2.length > 2 && (data2[0] & 0xFF) == 190 && (data2[1] & 0xFF) == CommandCode.PROGRAMMER_RUN.getValue()) {
                                if (data2.length == 10) {
                                    byte status = data2[4];
                                    if (status == 0) {
                                        handler.sendEmptyMessage(11);
                                        byte[] bs = new byte[4];
                                        System.arraycopy(data2, 5, bs, 0, 4);
                                        front.log("CODERET is " + HexUtils.toHex(bs));
                                    } else {
                                        handler.obtainMessage(10, status == 3 ? "not sync yet" : status == 49 ? "Code missing" : "unkown error").sendToTarget();
                                    }
                                } else if (data2.length == 6) {
                                    byte status = data2[4];
                                    if (status == 0) {
                                        handler.obtainMessage(10, "ram not run").sendToTarget();
                                    } else {
                                        handler.obtainMessage(10, status == 3 ? "not sync yet" : status == 49 ? "Code missing" : "unkown error").sendToTarget();
                                    }
                                }
                            } else if (data2.length == 11 && (data2[0] & 0xFF) == 190 && (data2[1] & 0xFF) == CommandCode.SECTOR_RESPONSE.getValue()) {
                                byte[] version = new byte[2];
                                byte[] bs2 = new byte[4];
                                System.arraycopy(data2, 4, version, 0, 2);
                                System.arraycopy(data2, 6, bs2, 0, 4);
                                // little-endian sector size
                                front.state = (bs2[0] & 0xFF) + (((bs2[1] << 8) & 0xFFFF) + (((bs2[2] << 16) & 0xFFFFFF) + (bs2[3] << 24)));
                                front.log("BURN VERSION = " + version[1] + "." + version[0]);
                                front.log("BURN SECTOR SIZE  = " + front.state);
                                handler.obtainMessage(12, Integer.valueOf(front.state)).sendToTarget();
                            } else if ((data2[0] & 0xFF) == 190 && (data2[1] & 0xFF) == CommandCode.READ_CMD.getValue()) {
                                if (data2.length == 14 && data2[4] == 0) {
                                    byte[] bs3 = new byte[8];
                                    front.firmware = bs3;
                                    System.arraycopy(data2, 5, bs3, 0, bs3.length);
                                    front.log("READ BOOT_FLAG IS " + HexUtils.toHex(front.firmware));
                                    handler.sendEmptyMessage(13);
                                } else {
                                    byte status = data2[4];
                                    handler.obtainMessage(26, status == 1 ? "length error" : status == 2 ? "Checksum error" : status == 3 ? "Not sync yet" : status == 7 ? "Invalid address" : status == 8 ? "Invalid data length" : status == 9 ? "Access right error" : "unkown error").sendToTarget();
                                }
                            } else if ((data2[0] & 0xFF) == 190 && (data2[1] & 0xFF) == CommandCode.WRITE_OR_ERASE_CMD.getValue()) {
                                byte status = data2[4];
                                // On success the command byte at index 2 picks the message: 16
                                // gives 14, 17 gives 15, 18 gives 20, 19 gives 21 and 20 gives 22.
                                // Any other command with status 0 posts nothing.
                                if ((status & 0xFF) == 0) {
                                    byte command = data2[2];
                                    if (command == 16) {
                                        handler.sendEmptyMessage(14);
                                    } else if (command == 17) {
                                        handler.sendEmptyMessage(15);
                                    } else if (command == 19) {
                                        handler.sendEmptyMessage(21);
                                    } else if (command == 18) {
                                        handler.sendEmptyMessage(20);
                                    } else if (command == 20) {
                                        handler.sendEmptyMessage(22);
                                    }
                                } else {
                                    handler.obtainMessage(26, status == 1 ? "length error" : status == 2 ? "checksum error" : status == 7 ? "Invalid address" : status == 8 ? "Invalid data length" : status == 97 ? "Invalid sector size" : status == 103 ? "erase error" : status == 104 ? "burn error" : status == 105 ? "Invalid burn cmd" : "unknow error").sendToTarget();
                                }
                            } else if (data2.length == 6 && (data2[0] & 0xFF) == 190 && (data2[1] & 0xFF) == CommandCode.BURN_INFO_CMD.getValue()) {
                                byte status = data2[4];
                                if ((status & 0xFF) == 0) {
                                    // Burn-info success posts what 16 with value 0, the same
                                    // 'what' the burn-bin ack below uses for its sector sequence.
                                    handler.obtainMessage(16, Integer.valueOf(0)).sendToTarget();
                                } else {
                                    handler.obtainMessage(17, status == 1 ? "length error" : status == 2 ? "Checksum error" : status == 7 ? "Invalid address" : status == 97 ? "Unsupported sector size" : status == 98 ? "sector sequence overflow" : "unknow error").sendToTarget();
                                }
                            } else if (data2.length == 8 && (data2[0] & 0xFF) == 190 && (data2[1] & 0xFF) == CommandCode.BURN_BIN_CMD.getValue()) {
                                byte status = data2[4];

                                // 96 (0x60) is the acknowledgement status for a burned sector.
                                if ((status & 0xFF) == 96) {
                                    // little-endian sector sequence number
                                    int sectorSeq = (data2[5] & 0xFF) + ((data2[6] << 8) & 0xFF00);
                                    front.log("RECEIVE sectorSeq = " + sectorSeq);
                                    handler.obtainMessage(16, Integer.valueOf(sectorSeq)).sendToTarget();
                                } else {
                                    String errStr;
                                    if (status == 1) {
                                        errStr = "length error";
                                    } else if (status == 2) {
                                        errStr = "checksum error";
                                    } else if (status == 99) {
                                        errStr = "no burn info";
                                    } else if (status == 100) {
                                        errStr = "incorrect sector data length";
                                    } else if (status == 101) {
                                        errStr = "sector data crc error";
                                    } else if (status == 102) {
                                        errStr = "sector sequence error";
                                    } else if (status == 103) {
                                        errStr = "erase error";
                                    } else if (status == 104) {
                                        errStr = "burn error";
                                    } else {
                                        errStr = "unknow error";
                                    }
                                    // Both burn commands report failure as what 17, while read,
                                    // write/erase and system commands use 26.
                                    handler.obtainMessage(17, errStr).sendToTarget();
                                }
                            } else if ((data2[0] & 0xFF) == 190 && (data2[1] & 0xBE) == CommandCode.SYS_CMD.getValue()) {
                                // A 6-byte success posts what 24 for command 22 or what 23 for
                                // command 21. A 10-byte reply counts only for status 0 with
                                // command 21. Every other case falls through to the error mapping,
                                // where a status 0 with another command ends up as "unknow error".
                                if (data2.length == 6) {
                                    if ((data2[4] & 0xFF) == 0) {
                                        byte command = data2[2];
                                        if (command == 22) {
                                            handler.obtainMessage(24).sendToTarget();
                                            break handled;
                                        }
                                        if (command == 21) {
                                            handler.obtainMessage(23).sendToTarget();
                                            break handled;
                                        }
                                    }
                                } else if (data2.length == 10 && (data2[4] & 0xFF) == 0 && data2[2] == 21) {
                                    handler.obtainMessage(23).sendToTarget();
                                    break handled;
                                }
                                String str4;
                                byte status = data2[4];
                                if (status == 1) {
                                    str4 = "length error";
                                } else if (status == 2) {
                                    str4 = "checksum error";
                                } else if (status == 3) {
                                    str4 = "Not sync yet";
                                } else if (status == 6) {
                                    str4 = "Invalid command";
                                } else {
                                    str4 = "unknow error";
                                }
                                handler.obtainMessage(26, str4).sendToTarget();
                            }
                        }
                    }
                    try {
                        // The 100 ms pause follows every read, including failed ones. When sleep
                        // throws, it clears the interrupt status, so the exception is logged and
                        // the loop goes on until stopRequested is set.
                        Thread.sleep(100L);
                    } catch (Exception e) {
                        GaiaClient.log("" + e.getMessage());
                    }
                    continue;
                }
            }
            // Reached only once a stop was requested or the thread was interrupted. The thread
            // ends without touching the USB connection.
            return;
        }
    }
}
