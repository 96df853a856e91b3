/*
 * Runs the two background jobs of a USB update against a shared UsbOtaController. Mode 0 finds the
 * single attached device, gets permission, picks and claims a HID interface, reads its report
 * descriptor and the firmware file, and then starts an I/O thread. It then runs the handshake:
 * start frame, GUID frame and a wait for its acknowledgement, start frame again, and finally the
 * first upgrade command and the controller's timeout. The I/O mode writes every queued frame first
 * and reads an input report only when the queue stayed empty for 20 ms. The two jobs communicate
 * through the controller's queue, the GUID latch and the stopped and failed flags, which mode 0
 * checks after each pause so that cancel or failure ends setup early.
 */
package app.bridge;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import app.dispatch.DispatchReceiver;

import app.adapter.ProxyAdapter;
import app.bluetooth2.PacketCodec;

import app.bluetooth2.DescriptorReader;
import util.ByteUtil;
import app.log.Logger2;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Background USB OTA work: mode 0 opens the device and starts the update, any other mode runs the USB I/O loop. */
public final class UsbOtaWorker implements Runnable {

    public final int mode;
    public final UsbOtaController controller;

    public UsbOtaWorker(UsbOtaController c, int mode) { this.controller = c; this.mode = mode; }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                final UsbOtaController ctrl = controller;
                // A controller already stopped by cancel or release skips setup without reporting
                // anything.
                if (!ctrl.stopped) {
                    UsbManager usbManager = ctrl.usbManager;
                    if (usbManager != null) {
                        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                        // Zero devices and several devices are both refused: the error is logged
                        // here, then control falls through to the generic message and fail below.
                        if (deviceList.size() != 1) {
                            Logger2.error("BluetrumUsbOtaLib", "expect exactly one USB device, got " + deviceList.size());
                        } else {
                            ctrl.device = deviceList.values().iterator().next();
                            DispatchReceiver usbReceiver = ctrl.usbReceiver;
                            Context context = ctrl.activity;
                            // Registered at most once per controller; cleanup unregisters it and
                            // clears the flag.
                            if (!ctrl.receiverRegistered && context != null) {
                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction("com.telrizo.control.USB_PERMISSION");
                                intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                                // From API 34 a receiver for non-system broadcasts must state
                                // whether it is exported.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                                    context.registerReceiver(usbReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                                } else {
                                    context.registerReceiver(usbReceiver, intentFilter);
                                }
                                ctrl.receiverRegistered = true;
                            }
                            // A device that already has permission skips both the request and the
                            // wait.
                            if (!ctrl.usbManager.hasPermission(ctrl.device)) {
                                UsbDevice pendingDevice = ctrl.device;
                                Activity activity = ctrl.activity;
                                Intent intent = new Intent("com.telrizo.control.USB_PERMISSION");
                                // FLAG_IMMUTABLE is required from API 31. Older versions use
                                // FLAG_ONE_SHOT.
                                PendingIntent permissionIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                        ? PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                                        : PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                                ctrl.usbManager.requestPermission(pendingDevice, permissionIntent);
                                // Wait for the permission broadcast, at most one minute
                                synchronized (ctrl.permissionLock) {
                                    try {
                                        ctrl.permissionLock.wait(60000L);
                                    } catch (InterruptedException e) {
                                        // As with every sleep and wait in this setup, an interrupt
                                        // restores the thread's interrupt flag and then fails the
                                        // update.
                                        Thread.currentThread().interrupt();
                                        ctrl.fail();
                                        return;
                                    }
                                }
                                // Permission is checked again instead of trusting the wake-up, so
                                // a timeout, a denial and an early wake-up all end in fail.
                                if (!ctrl.usbManager.hasPermission(ctrl.device)) {
                                    Logger2.error("BluetrumUsbOtaLib", "usb permission denied or timed out");
                                    ctrl.fail();
                                    return;
                                }
                            }
                            UsbDevice usbDevice = ctrl.device;
                            UsbInterface usbInterface = null;
                            UsbEndpoint bestInEndpoint = null;
                            UsbEndpoint bestOutEndpoint = null;
                            // Each candidate scores min(IN, OUT max packet size), plus 1000 when
                            // that is at least 64; the highest score wins and a tie keeps the
                            // earlier interface. Example: 64/64 scores 1064 and beats 32/64 at 32,
                            // and a second 64/64 interface does not replace the first.
                            int bestBufferSize = -1;

                            // Pick the HID interface whose endpoint pair has the largest packet size
                            for (int index = 0; index < usbDevice.getInterfaceCount(); index++) {
                                UsbInterface iface = usbDevice.getInterface(index);
                                // All but HID interfaces are skipped.
                                if (iface.getInterfaceClass() != UsbConstants.USB_CLASS_HID) continue;

                                // When an interface lists several endpoints in one direction, the
                                // last one is kept.
                                UsbEndpoint outEndpoint = null;
                                UsbEndpoint inEndpoint = null;

                                for (int endpointIndex = 0; endpointIndex < iface.getEndpointCount(); endpointIndex++) {
                                    UsbEndpoint ep = iface.getEndpoint(endpointIndex);
                                    if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                                        outEndpoint = ep;
                                    } else if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                                        inEndpoint = ep;
                                    }
                                }
                                // Interfaces lacking either direction are not candidates.
                                if (outEndpoint != null && inEndpoint != null) {
                                    int min = Math.min(inEndpoint.getMaxPacketSize(), outEndpoint.getMaxPacketSize());
                                    if (min >= 64) {
                                        min += 1000;
                                    }
                                    if (min > bestBufferSize) {
                                        bestBufferSize = min;
                                        usbInterface = iface;
                                        bestInEndpoint = inEndpoint;
                                        bestOutEndpoint = outEndpoint;
                                    }
                                }
                            }
                            if (usbInterface == null) {
                                Logger2.error("BluetrumUsbOtaLib", "hid endpoints not found");
                                ctrl.fail();
                                return;
                            }
                            UsbManager usbManager2 = ctrl.usbManager;
                            UsbDeviceConnection usbDeviceConnection;
                            // The claim passes force true, which lets Android detach a kernel
                            // driver holding the interface; a failed open or claim is handled like
                            // a missing interface.
                            if (usbManager2 == null || (usbDeviceConnection = usbManager2.openDevice(usbDevice)) == null
                                    || !usbDeviceConnection.claimInterface(usbInterface, true)) {
                                usbDeviceConnection = null;
                            }
                            if (usbDeviceConnection == null) {
                                Logger2.error("BluetrumUsbOtaLib", "hid endpoints not found");
                                ctrl.fail();
                                return;
                            }
                            // These fields must be set before the I/O thread starts, because
                            // readInput and writeOutput do nothing while they are null.
                            ctrl.connection = usbDeviceConnection;
                            ctrl.inEndpoint = bestInEndpoint;
                            ctrl.outEndpoint = bestOutEndpoint;

                            // Read the HID report descriptor of the chosen interface
                            byte[] buffer = new byte[4096];
                            // 129 is a device-to-host standard request to the interface and 6 is
                            // GET_DESCRIPTOR.
                            // 8704 (0x2200) asks for descriptor type 0x22, the HID report
                            // descriptor, index 0. wIndex carries the interface number.
                            int controlTransfer = usbDeviceConnection.controlTransfer(129, 6, 8704, usbInterface.getId(), buffer, 4096, 1000);

                            if (controlTransfer <= 0) {
                                // A failed or empty read is parsed as an empty descriptor instead
                                // of being skipped, so reportDescriptor is set on both paths
                                // before its sizes are read.
                                ctrl.reportDescriptor = DescriptorReader.parseHidDescriptor(new byte[0]);
                            } else {
                                byte[] rawDescriptor = Arrays.copyOf(buffer, controlTransfer);
                                Logger2.debug("BluetrumUsbOtaLib", "reportDescriptor raw " + ByteUtil.toHex(rawDescriptor));
                                ctrl.reportDescriptor = DescriptorReader.parseHidDescriptor(rawDescriptor);
                            }

                            Logger2.debug("BluetrumUsbOtaLib", "reportDescriptor output=" + ctrl.reportDescriptor.outputReportSize + " input=" + ctrl.reportDescriptor.inputReportSize);

                            byte[] firmware = null;
                            try {
                                firmware = Files.readAllBytes(Paths.get(ctrl.path));
                            } catch (IOException e) {
                                Logger2.error("BluetrumUsbOtaLib", "readFirmware failed: " + e.getMessage());
                            }
                            // At least 52 bytes are needed because bytes 36 to 51 are sent as the
                            // GUID later; a read error leaves firmware null and fails the same
                            // way.
                            if (firmware == null || firmware.length < 52) {
                                Logger2.error("BluetrumUsbOtaLib", "fot too short or unreadable");
                                ctrl.fail();
                                return;
                            }
                            ProxyAdapter proxyAdapter = new ProxyAdapter(25, firmware);
                            OtaController otaController = ctrl.otaController;
                            // The new reader starts at read position 0; its default block and
                            // window sizes are replaced next by the controller's blockSize and
                            // packetLimit, and fileLength is the full image size.
                            otaController.transfer = new FirmwareReader(proxyAdapter);

                            ctrl.otaController.transfer.fileLength = firmware.length;
                            System.arraycopy(firmware, 0, new byte[4], 0, 4);
                            FirmwareReader transfer = ctrl.otaController.transfer;
                            transfer.blockSize = ctrl.otaController.blockSize;
                            transfer.windowSize = ctrl.otaController.packetLimit;

                            // The latch is created before the I/O thread starts, so an
                            // acknowledgement read by that thread finds this latch to count down.
                            ctrl.guidAckLatch = new CountDownLatch(1);

                            // running must be true before the thread starts, or the I/O loop would
                            // exit at its first check.
                            ctrl.running = true;
                            Thread thread = new Thread(new UsbOtaWorker(ctrl, 1), "fg5-usb-io");
                            thread.setDaemon(true);
                            thread.start();
                            OtaController otaController2 = ctrl.otaController;
                            // Sequence and flags are reset before each start frame; a clone is
                            // passed so the shared static startBytes array is not the one handed
                            // to sendPackets.
                            otaController2.sequence.sequence = (byte) 0;
                            otaController2.sequence.flags = (byte) 0;
                            otaController2.idle = true;
                            otaController2.sendPackets(OtaFrame.startBytes.clone());
                            try {
                                Thread.sleep(400L);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                ctrl.fail();
                                return;
                            }
                            // A check follows each pause, so cancel, release or a failure on the
                            // I/O thread during the wait ends setup before anything more is sent.
                            if (ctrl.stopped || ctrl.failed) {
                                return;
                            }
                            try {
                                Thread.sleep(2000L);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                ctrl.fail();
                                return;
                            }
                            if (ctrl.stopped || ctrl.failed) {
                                return;
                            }
                            // Bytes 36..51 of the image are sent as the GUID and must be acknowledged
                            ctrl.enqueue(PacketCodec.encode((byte) 11, Arrays.copyOfRange(firmware, 36, 52), 0, 16, ctrl.reportDescriptor.outputReportSize));
                            try {
                                // Fails unless the I/O thread sees the 0x8B acknowledgement within
                                // 3 s; with a count of 1, one acknowledgement releases the wait.
                                if (!ctrl.guidAckLatch.await(3000L, TimeUnit.MILLISECONDS)) {
                                    Logger2.error("BluetrumUsbOtaLib", "GUID ACK 0x8B timeout");
                                    ctrl.fail();
                                    return;
                                }
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                ctrl.fail();
                                return;
                            }
                            if (ctrl.stopped || ctrl.failed) {
                                return;
                            }
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                ctrl.fail();
                                return;
                            }
                            if (ctrl.stopped || ctrl.failed) {
                                return;
                            }
                            OtaController otaController3 = ctrl.otaController;
                            // Second start frame, again from sequence 0, sent after the GUID has
                            // been accepted.
                            otaController3.sequence.sequence = (byte) 0;
                            otaController3.sequence.flags = (byte) 0;
                            otaController3.sendPackets(OtaFrame.startBytes.clone());
                            try {
                                Thread.sleep(400L);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                ctrl.fail();
                                return;
                            }
                            if (ctrl.stopped || ctrl.failed) {
                                return;
                            }
                            // Upgrade state is set on the controller and on the listener's target,
                            // which the code casts to UsbOtaController, before the first progress
                            // report goes out.
                            ctrl.otaController.idle = false;
                            ctrl.installing = true;
                            ctrl.otaController.upgrading = true;
                            UsbOtaController usbOtaController = (UsbOtaController) ctrl.otaController.listener.target;
                            usbOtaController.installing = true;
                            UsbOtaController.reportStatus("installing", Float.valueOf(0.0f));
                            // The first command is three bytes: 0x91, the current sequence number,
                            // which is then incremented, and 1; the timeout is scheduled only
                            // after this send.
                            ctrl.otaController.sendPackets(new byte[]{-111, ctrl.otaController.sequence.sequence++, 1});
                            ctrl.otaController.scheduleTimeout();
                            return;
                        }
                    }
                    // Reached when usbManager is null or when the device count was not one.
                    Logger2.error("BluetrumUsbOtaLib", "device not found (need exactly one USB device)");
                    ctrl.fail();
                }
                return;
            }
            default: {
                final UsbOtaController ctrl = controller;
                try {
                    loop:
                    while (ctrl.running && !ctrl.stopped) {
                        // Writes take priority: a frame that arrives within 20 ms is written and
                        // the rest of the queue drained, then the loop restarts without reading,
                        // so input is read only after a poll finds nothing.
                        byte[] outgoing = (byte[]) ctrl.inputQueue.poll(20L, TimeUnit.MILLISECONDS);
                        if (outgoing != null) {
                            ctrl.writeOutput(outgoing);
                            while (true) {
                                byte[] next = (byte[]) ctrl.inputQueue.poll();
                                if (next == null) {
                                    // Queue drained: poll again before reading input
                                    continue loop;
                                }
                                ctrl.writeOutput(next);
                            }
                        }
                        // readInput waits up to 200 ms, so an idle cycle takes about 220 ms.
                        byte[] report = ctrl.readInput();
                        if (report != null && report.length != 0) {
                            // The scan looks only for a nonzero byte: an all-zero report is
                            // ignored, and the first nonzero byte sends the whole report through
                            // the handling below once before break leaves the scan.
                            for (byte value : report) {
                                if (value != 0) {
                                    Logger2.debug("BluetrumUsbOtaLib", "hid IN " + ByteUtil.toHex(report));
                                    byte[] reassembled = UsbOtaController.addFrameHeader(report);
                                    // Example: a report 47 4D 8B ... is framed to AB 47 4D 8B and
                                    // counts as the GUID acknowledgement; it releases the latch
                                    // and is not decoded.
                                    if (reassembled.length >= 4) {
                                        if ((reassembled[0] == -85 && reassembled[1] == 71 && reassembled[2] == 77 && reassembled[3] == -117)
                                                || (reassembled[0] == 71 && reassembled[1] == 77 && reassembled[2] == -117)) {
                                            CountDownLatch countDownLatch = ctrl.guidAckLatch;
                                            if (countDownLatch != null) {
                                                countDownLatch.countDown();
                                            }
                                            break;
                                        }
                                    }
                                    // Other frames go to PacketCodec.decode; a null result is
                                    // dropped and anything else goes to the controller's
                                    // notification handler.
                                    byte[] decoded = PacketCodec.decode(reassembled);
                                    if (decoded != null) {
                                        OtaController otaController = ctrl.otaController;
                                        otaController.handleNotification(decoded);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the loop quietly and restores the interrupt flag.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    Logger2.error("BluetrumUsbOtaLib", "usbLoop ended: " + e.getMessage());
                    // Other exceptions also end the loop, but they fail the update only while
                    // installing and not already failed; before that they just stop the loop.
                    if (!ctrl.failed && ctrl.installing) {
                        ctrl.fail();
                    }
                }
                return;
            }
        }
    }
}
