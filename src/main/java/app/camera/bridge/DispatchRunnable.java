/*
 * A Runnable with one int kind and two untyped slots; when run, it performs the action that kind
 * selects, so it can be posted to a handler or executor to run the work on another thread. The
 * kinds cover Bluetooth device events, pushing USB OTA status to a Flutter API, streaming a
 * firmware file over a USB serial port one packet per run, waiting for USB permission, sending
 * plugin status events, UI updates in the scan, login and voice dialogs, guarding queued OTA
 * actions, completing the pending BLE GATT operation, mDNS found and lost notices, and converting
 * a PCM recording to MP3. Each branch casts payload and extra to its own types, so the caller must
 * pair the kind with matching objects.
 */
package app.camera.bridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;

import app.dispatch.DispatchReceiver;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.ui.QRCodeScanActivity;
import com.selviro.ai.ui.ThirdPartyLoginCallback;


import app.bluetooth2.PluginEventSender;

import app.ble.BleGattQueue;
import app.ble.DeviceConnection;
import app.ble.GattEvent;
import app.ble.GattOperation;

import app.bridge.MultiTypeAdapter;

import app.device.DeviceEventDispatcher;


import app.dispatch2.MultiHandler;

import app.future.RunnableTask;

import app.ota2.UsbOtaUpgrader;

import app.pigeon.ApiReplyHandler;
import app.pigeon.BesMessageCodec;
import app.pigeon.OtaProgress;


import app.util.AppContext;
import app.util.Mp3Converter;
import callbacks.Reply;
import channel.ChannelSetup;
import plugin.PluginBinding;
import app.util.DateFormatUtil;

import app.voice.dialog.OverseaAssistantDialogFragment;
import app.voice.dialog.VoiceAssistantDialogFragment;


import util.LogFormatter;


import checks.Preconditions;

import executor.BackgroundExecutor;
import app.log.Logger2;


import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import maps.MapBuilder;

import app.model.PlayType;

import net.belvelio.MdnsDiscoveryPlugin;
import net.belvelio.NsdDiscoveryListener;
import net.belvelio.NsdResolveListener;

import usb.upgrade.SerialUpgradeTask;
import usb.upgrade.SerialUpgrader;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object extra;

    // Descriptor write callback: only the connection and the written value are kept.
    public DispatchRunnable(final DeviceConnection connection, final BluetoothGattDescriptor descriptor, final byte[] value, final int status) {
        // Kind 16 selects the descriptor-write branch.
        this.kind = 16;
        this.payload = connection;
        this.extra = value;
    }

    /**
     * Kinds with no case of their own fall to the default branch, which expects a method-call
     * reply (MethodChannel.Result) payload and an ArrayList extra, answered as its success.
     */
    public DispatchRunnable(final Object payload, final int kind, final Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((DeviceEventDispatcher) this.payload).accept((BluetoothDevice) this.extra);
                return;
            case 2:
                final PluginBinding pluginBinding = (PluginBinding) this.payload;
                final OtaProgress otaProgress = (OtaProgress) this.extra;
                final Reply replyCallback = new Reply(14);
                // getClass() serves only as a null check on the binding, so a null binding throws
                // before the channel is built.
                pluginBinding.getClass();
                // The progress is wrapped in a one-element list and sent on the onUsbOtaStatus
                // pigeon channel with the message codec; the reply handler gets the Flutter side's
                // answer.
                new ChannelSetup(pluginBinding.messenger, "dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onUsbOtaStatus",
                        BesMessageCodec.INSTANCE, null)
                        .send(new ArrayList<>(Collections.singletonList(otaProgress)),
                                new ApiReplyHandler(replyCallback, "dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onUsbOtaStatus", 11));
                return;
            case 6:
                // Each run sends exactly one packet and advances the upgrader's offset and packet
                // index, so the whole file is sent by running this repeatedly; the file is
                // reopened on every run.
                final SerialUpgrader upgrader = (SerialUpgrader) this.payload;
                final UsbSerialPort port = (UsbSerialPort) this.extra;
                try {
                    final RandomAccessFile randomAccessFile = new RandomAccessFile(new File(upgrader.filePath), "r");
                    int packetType;
                    // Every 32nd packet uses type 1 and the rest use type 7; for example, index 31
                    // gives 7 and index 32 gives 1.
                    if (upgrader.packetIndex % 32 == 0) {
                        packetType = 1;
                    } else {
                        packetType = 7;
                    }
                    final int offset = upgrader.offset;
                    if (offset == 0) {
                        // The first 16 bytes (header) are sent last.
                        randomAccessFile.seek(16L);
                        // The first packet carries file bytes 16 to 1023 (up to 1008 bytes),
                        // tagged with offset 16 and type 1. The offset then becomes 16 plus the
                        // bytes read, for example 1024 after a full read.
                        final byte[] firstChunk = new byte[1008];
                        final int readCount = randomAccessFile.read(firstChunk);
                        port.write(SerialUpgrader.buildPacket(1, readCount, 16, firstChunk), 1000);
                        upgrader.offset += 16 + readCount;
                        upgrader.packetIndex++;
                    } else {
                        // nextOffset is where a full packet starting at offset would end; a full
                        // 1024-byte block is sent while it is still below fileSize.
                        final int nextOffset = offset + 1024;
                        final int fileSize = upgrader.fileSize;
                        // For example, fileSize 3000 and offset 1024 give nextOffset 2048 < 3000,
                        // so bytes 1024 to 2047 are sent and offset becomes 2048.
                        if (nextOffset < fileSize) {
                            randomAccessFile.seek(offset);
                            final byte[] chunk = new byte[1024];
                            final int chunkRead = randomAccessFile.read(chunk);
                            port.write(SerialUpgrader.buildPacket(packetType, chunkRead, upgrader.offset, chunk), 1000);
                            upgrader.offset += chunkRead;
                            ++upgrader.packetIndex;
                        } else if (offset < fileSize && nextOffset >= fileSize) {
                            randomAccessFile.seek(offset);
                            final byte[] lastChunk = new byte[1024];
                            Arrays.fill(lastChunk, randomAccessFile.read(lastChunk), 1024, (byte) (-1));
                            port.write(SerialUpgrader.buildPacket(packetType, 1024, upgrader.offset, lastChunk), 1000);
                            upgrader.offset += 1024;
                            ++upgrader.packetIndex;
                            Logger2.info("KtMicroOtaLib", "write file last data: " + upgrader.offset + ", file size = " + upgrader.fileSize);
                        } else if (offset == 262144) {
                            upgrader.state = 8;
                            randomAccessFile.seek(0L);
                            final byte[] header = new byte[16];
                            port.write(SerialUpgrader.buildPacket(7, randomAccessFile.read(header), 0, header), 1000);
                            Logger2.info("KtMicroOtaLib", "write file last data: " + upgrader.offset + ", file size = " + upgrader.fileSize);
                        } else if (offset >= fileSize) {
                            // Between the file end and 262144, blocks of all 0xFF are sent, 1024
                            // per run; from an aligned offset such as 3072, that takes 253 more
                            // runs to reach 262144.
                            final byte[] padding = new byte[1024];
                            Arrays.fill(padding, (byte) (-1));
                            port.write(SerialUpgrader.buildPacket(packetType, 1024, upgrader.offset, padding), 1000);
                            upgrader.offset += 1024;
                            ++upgrader.packetIndex;
                        }
                    }
                    randomAccessFile.close();
                    return;
                } catch (final IOException cause) {
                    // I/O failures are rethrown unchecked, so they surface on whichever thread
                    // runs this.
                    throw new RuntimeException(cause);
                }
            case 7:
                final DispatchReceiver usbReceiver = (DispatchReceiver) this.payload;
                final UsbDevice usbDevice = (UsbDevice) this.extra;
                try {
                    ((SerialUpgrader) usbReceiver.owner).requestPermission(usbDevice);
                    synchronized (((SerialUpgrader) usbReceiver.owner).lock) {
                        ((SerialUpgrader) usbReceiver.owner).lock.wait(60000L);
                    }
                    // Without permission, the failure is reported with status "failed" and the
                    // upgrader is released. With permission, the transfer task is started on the
                    // background executor.
                    if (!((SerialUpgrader) usbReceiver.owner).usbManager.hasPermission(usbDevice)) {
                        Logger2.warn("KtMicroOtaLib", "用户未授予权限，结束 OTA");
                        SerialUpgrader.notifyStatus("failed", null);
                        ((SerialUpgrader) usbReceiver.owner).release();
                        return;
                    }
                    BackgroundExecutor.execute(new SerialUpgradeTask((SerialUpgrader) usbReceiver.owner, 1));
                    return;
                } catch (final InterruptedException ex) {
                    ex.printStackTrace();
                    return;
                }
            case 8:
                final String status = (String) this.payload;
                final Float progress = (Float) this.extra;
                final Boolean canStop = Boolean.FALSE;
                // canStop is always false. A null progress leaves the key out of the map, and the
                // map is passed to the plugin's event sender.
                final HashMap eventMap = MapBuilder.hashMapOf("status", status);
                if (progress != null) {
                    eventMap.put("progress", progress);
                }
                eventMap.put("canStop", canStop);
                PluginEventSender.send(eventMap);
                return;
            case 9:
                ((QRCodeScanActivity) this.payload).decodeBitmap((Bitmap) this.extra);
                return;
            case 10:
                ((ThirdPartyLoginCallback) this.payload).showLoginFailure((String) this.extra);
                return;
            case 11:
                ((VoiceAssistantDialogFragment) ((MultiTypeAdapter) this.payload).target).binding.textView.setText((String) this.extra);
                return;
            case 12:
                final MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.payload;
                final VoiceAssistantTask voiceAssistantTask = (VoiceAssistantTask) this.extra;
                final VoiceAssistantDialogFragment voiceAssistantDialogFragment = (VoiceAssistantDialogFragment) multiTypeAdapter.target;
                // Nothing happens unless a task was chosen and a listener is set. The fragment's
                // The dialog is dismissed before the listener gets the task.
                if (voiceAssistantTask != null && voiceAssistantDialogFragment.dismissListener != null) {
                    voiceAssistantDialogFragment.dismissSafely();
                    voiceAssistantDialogFragment.dismissListener.onTaskSelected(voiceAssistantTask);
                    return;
                }
                return;
            case 13:
                ((OverseaAssistantDialogFragment) ((MultiHandler) this.payload).target).binding.textView.setText((String) this.extra);
                return;
            case 14:
                final MultiHandler multiHandler = (MultiHandler) this.payload;
                final VoiceAssistantTask overseaTask = (VoiceAssistantTask) this.extra;
                final OverseaAssistantDialogFragment overseaAssistantDialogFragment = (OverseaAssistantDialogFragment) multiHandler.target;
                // As in kind 12, a null task or a missing listener does nothing; otherwise the
                // dialog is dismissed before the listener receives the task.
                if (overseaTask != null && overseaAssistantDialogFragment.listener != null) {
                    overseaAssistantDialogFragment.dismissSafely();
                    overseaAssistantDialogFragment.listener.onTaskSelected(overseaTask);
                    return;
                }
                return;
            case 15:
                final UsbOtaUpgrader usbOtaUpgrader = (UsbOtaUpgrader) this.payload;
                final Runnable runnable = (Runnable) this.extra;
                // Queued actions are dropped once upgrading has stopped or status is 13. An
                // exception thrown by the action is logged and reported as error 162 instead of
                // propagating.
                if (!usbOtaUpgrader.upgrading || usbOtaUpgrader.status == 13) {
                    return;
                }
                try {
                    runnable.run();
                    return;
                } catch (final Exception actionError) {
                    Logger2.error("QccOtaLib", "postAction: 动作执行失败 " + actionError.getMessage(), actionError);
                    usbOtaUpgrader.reportError(162);
                    return;
                }
            case 16:
                final DeviceConnection deviceConnection = (DeviceConnection) this.payload;
                final byte[] value = (byte[]) this.extra;
                // With a callback registered, a null value makes checkNotNull throw; without a
                // callback the event is ignored.
                if (deviceConnection.callback != null) {
                    Preconditions.checkNotNull(value);
                    return;
                }
                return;
            case 17:
                final BleGattQueue bleGattQueue = (BleGattQueue) this.payload;
                final GattEvent gattEvent = (GattEvent) this.extra;
                final GattOperation current = bleGattQueue.current;
                // The event completes the current operation only if one is pending, that operation
                // waits for a response, and it accepts this event; otherwise the event is ignored
                // and the queue state is left unchanged.
                if (current == null || !current.waitsForResponse || !current.acceptsResult(gattEvent)) {
                    return;
                }
                // current and busy are cleared before the callback runs, so processNext can start
                // the next queued request once the callback returns.
                bleGattQueue.current = null;
                bleGattQueue.busy = false;
                final Handler handler = bleGattQueue.handler;
                final RunnableTask timeOutRunnable = current.queue;
                // An unset timeout runnable aborts with an exception before the queue goes on.
                if (timeOutRunnable == null) {
                    Preconditions.throwUninitialized("timeOutRunnable");
                    throw null;
                }
                // The pending timeout is removed first, so it cannot fire for an operation that
                // has already been answered.
                handler.removeCallbacks(timeOutRunnable);
                current.getCallback().invoke(gattEvent);
                bleGattQueue.processNext();
                return;
            case 26:
                final NsdDiscoveryListener nsdDiscoveryListener = (NsdDiscoveryListener) this.payload;
                final NsdServiceInfo nsdServiceInfo = (NsdServiceInfo) this.extra;
                final MdnsDiscoveryPlugin plugin = nsdDiscoveryListener.owner;
                if (plugin.channel != null) {
                    final HashMap lostInfo = new HashMap();
                    // A missing host or service name becomes an empty string, so the map sent to
                    // Dart holds no nulls; nothing is sent while the channel is null.
                    lostInfo.put("ip", (nsdServiceInfo.getHost() != null) ? nsdServiceInfo.getHost().getHostAddress() : "");
                    lostInfo.put("deviceName", (nsdServiceInfo.getServiceName() != null) ? nsdServiceInfo.getServiceName() : "");
                    plugin.channel.invokeMethod("deviceLost", lostInfo, null);
                    return;
                }
                return;
            case 27:
                final NsdResolveListener nsdResolveListener = (NsdResolveListener) this.payload;
                final HashMap foundInfo = (HashMap) this.extra;
                final MdnsDiscoveryPlugin discoveryPlugin = nsdResolveListener.owner;
                // Found devices are forwarded only while a channel exists and discovery is still
                // flagged on, so results that arrive after discovery stops are dropped.
                if (discoveryPlugin.channel != null && discoveryPlugin.discovering.get()) {
                    discoveryPlugin.channel.invokeMethod("deviceFound", foundInfo, null);
                    return;
                }
                return;
            case 28:
                // The model (the task runner) is only checked for null.
                final Object callTransModel = this.payload;
                final app.state.ResultCallback pathCallback = (app.state.ResultCallback) this.extra;
                callTransModel.getClass();
                final Context context = AppContext.context;
                // The input is the fixed temporary recording in the cache directory. The output is
                // a timestamp-named .mp3 under the files directory plus the PlayType directory.
                final String pcmPath = LogFormatter.join(new StringBuilder().append(context.getCacheDir()), File.separator,
                        "temp_record_audio.pcm");
                final String mp3Path = context.getFilesDir() + PlayType.dir + DateFormatUtil.format(System.currentTimeMillis()) + ".mp3";
                final File file = new File(mp3Path);
                // The parent directories are created when the target file does not exist yet; the
                // result is only logged.
                if (!file.exists()) {
                    Logger2.debug("CallTransModelImpl", "mkdirs result " + file.getParentFile().mkdirs());
                }
                // The callback receives the MP3 path on success and null on failure, so receivers
                // must handle null.
                if (Mp3Converter.convert(pcmPath, mp3Path, (short) 2)) {
                    pathCallback.onResult(mp3Path);
                    return;
                }
                pathCallback.onResult(null);
                return;
            default:
                ((io.flutter.plugin.common.MethodChannel.Result) this.payload).success((ArrayList) this.extra);
        }
    }
}
