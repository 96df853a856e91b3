/*
 * Answers calls arriving on a Flutter BasicMessageChannel, and the fixed opcode picks which action
 * runs. The actions are: read or clear a stored callback URI, set a runtime flag, start, stop or
 * restart Bluetooth scanning through the BluetoothScanManager singleton, tear down its bridge
 * connection, run a DeviceStatusTask, or hand work to BackgroundExecutor. The synchronous branches
 * build a reply list with the result at index 0. If anything throws, that list is replaced by an
 * error list, and reply is called once per message. Opcodes 7 and 8 do not reply directly; they
 * pass the list and the reply handler to an f_2 object.
 */
package app.bluetooth5;

import app.activity.ActivityTracker;

import app.ai.DispatchTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.util.AppContext;
import app.bluetooth2.PigeonUtils;
import app.bes.ota.DeviceStatusTask;

import app.bluetooth4.PlatformBridge;

import dev.flutter.packages.file_selector_android.f_2;

import logbridge.ProtoException;

import bluetooth.events.RescueNameReader;


import ota.worker.UsbOtaClient;

import scan.BluetoothScanManager;

import settings.RuntimeFlags;

import app.bluetooth.spp.MultiTypeDispatcher;

import executor.BackgroundExecutor;
import app.log.Logger2;

import app.util.ThrowableDescriber;

import java.util.ArrayList;
import io.flutter.plugin.common.BasicMessageChannel;

/** Serves one host-side call, chosen by {@link #opcode}. */
public final class BluetoothHostHandler implements BasicMessageChannel.MessageHandler {
    /**
     * Selects the branch in e. 0, 1 and 4 to 13 have their own branches; 2, 3 and any
     * other value take the default branch.
     */
    public final int opcode;

    /**
     * Default construction gives opcode 2, which lands in the default branch that only logs its
     * string argument.
     */
    public BluetoothHostHandler() {
        opcode = 2;
    }

    /**
     * The second argument is neither stored nor read.
     */
    public BluetoothHostHandler(int opcode, Object ignored) {
        this.opcode = opcode;
    }

    @Override
    public void onMessage(Object obj, BasicMessageChannel.Reply platformChannelHandler) {
        ArrayList arrayList;
        switch (this.opcode) {
            case 0:
                arrayList = new ArrayList();
                try {
                    // The stored URI is read and then removed, so a second opcode 0 call replies
                    // with null until a new value is saved; apply() commits the removal
                    // asynchronously.
                    SharedPreferences sharedPreferences2 = AppContext.get().getSharedPreferences("dropbox_external_oauth", Context.MODE_PRIVATE);
                    String string = sharedPreferences2.getString("callback_uri", null);
                    sharedPreferences2.edit().remove("callback_uri").apply();
                    // The reply is a one-element list, and its value at index 0 may be null when
                    // nothing was stored.
                    arrayList.add(0, string);
                } catch (Throwable th) {
                    // Any throwable replaces the whole list with the describer's output, so the
                    // caller receives the error form instead of a value.
                    arrayList = ThrowableDescriber.describe(th);
                }
                platformChannelHandler.reply(arrayList);
                return;
            case 1:
                arrayList = new ArrayList();
                try {
                    // Does the same preference removal as opcode 0 without reading the value
                    // first, and replies with a list holding only null.
                    AppContext.get().getSharedPreferences("dropbox_external_oauth", Context.MODE_PRIVATE).edit().remove("callback_uri").apply();
                    arrayList.add(0, null);
                } catch (Throwable th2) {
                    arrayList = ThrowableDescriber.describe(th2);
                }
                platformChannelHandler.reply(arrayList);
                return;
            case 4:
                arrayList = new ArrayList();
                // The argument is unwrapped before the try, so a non-list argument or a
                // non-Boolean first element throws out of onMessage instead of becoming an error
                // reply; a null Boolean is stored as is.
                Boolean bool = (Boolean) ((ArrayList) obj).get(0);
                try {
                    RuntimeFlags.enabled = bool;
                    arrayList.add(0, null);
                } catch (Throwable th5) {
                    // The error reply has three elements: for a ProtoException, its code, message
                    // and payload; otherwise the throwable's string, its simple class name, and
                    // its cause plus stack trace.
                    arrayList = new ArrayList(3);
                    if (th5 instanceof ProtoException) {
                        ProtoException protoException = (ProtoException) th5;
                        arrayList.add(protoException.code);
                        arrayList.add(protoException.getMessage());
                        arrayList.add(protoException.payload);
                    } else {
                        arrayList.add(th5.toString());
                        arrayList.add(th5.getClass().getSimpleName());
                        arrayList.add("Cause: " + th5.getCause() + ", Stacktrace: " + Log.getStackTraceString(th5));
                    }
                }
                platformChannelHandler.reply(arrayList);
                return;
            case 5:
                arrayList = new ArrayList();
                try {
                    Logger2.info("ScBtHostAdapter", "btStartScan");
                    try {
                        BluetoothScanManager scanManager = BluetoothScanManager.getInstance();
                        // ensureInitialized is called before the scanner field is read and
                        // dereferenced; opcode 10, which skips this call, checks scanner for null
                        // instead.
                        scanManager.ensureInitialized();
                        scanManager.scanner.startScan();
                        // A successful start replies with true, while stop and rescan reply with
                        // null.
                        arrayList.add(0, Boolean.TRUE);
                    } catch (RuntimeException e) {
                        // Runtime exceptions are logged under the adapter tag and rethrown, so the
                        // outer catch still turns them into a wrapError reply; other throwables
                        // skip this log.
                        Logger2.error("ScBtHostAdapter", "btStartScan 同步抛错", e);
                        throw e;
                    }
                } catch (Throwable th6) {
                    arrayList = PigeonUtils.wrapError(th6);
                }
                platformChannelHandler.reply(arrayList);
                return;
            case 6:
                arrayList = new ArrayList();
                try {
                    Logger2.info("ScBtHostAdapter", "btStopScan");
                    try {
                        BluetoothScanManager.getInstance().stopScan();
                        arrayList.add(0, null);
                    } catch (RuntimeException e2) {
                        Logger2.error("ScBtHostAdapter", "btStopScan 同步抛错", e2);
                        throw e2;
                    }
                } catch (Throwable th7) {
                    arrayList = PigeonUtils.wrapError(th7);
                }
                platformChannelHandler.reply(arrayList);
                return;
            case 7:
                arrayList = new ArrayList();
                // The result list and reply handler go into an f_2 with the constant 11, and this
                // branch never calls reply itself.
                f_2 pendingPickResult = new f_2(arrayList, platformChannelHandler, 11);
                // With no tracked current activity, the error goes to c at once and nothing is
                // scheduled.
                if (ActivityTracker.current == null) {
                    pendingPickResult.c(new IllegalStateException("NO_ACTIVITY"));
                    return;
                } else {
                    BackgroundExecutor.execute(new DispatchTask(26, pendingPickResult));
                    return;
                }
            case 8:
                ArrayList arrayList3 = new ArrayList();
                // Expected arguments are a long array at index 0 and a Number at index 1.
                ArrayList arrayList4 = (ArrayList) obj;
                long[] jArr = (long[]) arrayList4.get(0);
                Number number = (Number) arrayList4.get(1);
                f_2 pendingPickResult2 = new f_2(arrayList3, platformChannelHandler, 12);
                // A null number is reported through c before any conversion happens.
                if (number == null) {
                    pendingPickResult2.c(new IllegalArgumentException("number is null"));
                    return;
                }
                // The value goes from long to int, so values outside the int range wrap; for
                // example, 4294967297 becomes 1.
                int longValue = ((number == null ? null : Long.valueOf(number.longValue())).intValue());
                int[] iArr = new int[jArr.length];
                // Each element is narrowed the same way, so 4294967296 becomes 0.
                for (int i = 0; i < jArr.length; i++) {
                    iArr[i] = (int) jArr[i];
                }
                // The activity check runs only after the array conversion has finished.
                if (ActivityTracker.current == null) {
                    pendingPickResult2.c(new IllegalStateException("NO_ACTIVITY"));
                    return;
                } else {
                    // The queued task receives a fresh UsbOtaClient, the converted ids, the int
                    // value, and a MultiTypeDispatcher built with 15 around pendingPickResult2.
                    BackgroundExecutor.execute(new RescueNameReader(new UsbOtaClient(null), iArr, longValue, new MultiTypeDispatcher(15, pendingPickResult2), 1));
                    return;
                }
            case 9:
                arrayList = new ArrayList();
                try {
                    Logger2.info("ScBtHostAdapter", "btAgainScan");
                    try {
                        BluetoothScanManager scanManager = BluetoothScanManager.getInstance();
                        scanManager.ensureInitialized();
                        BluetoothScanManager.Scanner scanner = scanManager.scanner;
                        // Steps run in the order stop, clear, start, so the restarted scan begins
                        // with an empty device list.
                        scanner.stopScan();
                        ((ArrayList) scanner.devices).clear();
                        scanner.startScan();
                        arrayList.add(0, null);
                    } catch (RuntimeException e3) {
                        Logger2.error("ScBtHostAdapter", "btAgainScan 同步抛错", e3);
                        throw e3;
                    }
                } catch (Throwable th8) {
                    arrayList = PigeonUtils.wrapError(th8);
                }
                platformChannelHandler.reply(arrayList);
                return;
            case 10:
                arrayList = new ArrayList();
                try {
                    BluetoothScanManager.Scanner scanner = BluetoothScanManager.getInstance().scanner;
                    // Scanner can be null here because no initialization is requested; in that
                    // case nothing is cleared and the reply is still null.
                    if (scanner != null) {
                        ((ArrayList) scanner.devices).clear();
                    }
                    arrayList.add(0, null);
                } catch (Throwable th9) {
                    arrayList = PigeonUtils.wrapError(th9);
                }
                platformChannelHandler.reply(arrayList);
                return;
            case 11:
                arrayList = new ArrayList();
                try {
                    BluetoothScanManager scanManager = BluetoothScanManager.getInstance();
                    // Both flags are reset and generation is incremented before stopScan and the
                    // bridge teardown run.
                    scanManager.active = false;
                    scanManager.pending = false;
                    scanManager.generation++;
                    scanManager.stopScan();
                    PlatformBridge platformBridge = scanManager.bridge;
                    // A null bridge skips the teardown, and the reply is null either way.
                    if (platformBridge != null) {
                        platformBridge.stopConnection();
                    }
                    arrayList.add(0, null);
                } catch (Throwable th10) {
                    arrayList = PigeonUtils.wrapError(th10);
                }
                platformChannelHandler.reply(arrayList);
                return;
            case 12:
                arrayList = new ArrayList();
                try {
                    // Tears down the bridge connection like opcode 11 but leaves the scan flags
                    // and generation untouched.
                    PlatformBridge platformBridge = BluetoothScanManager.getInstance().bridge;
                    if (platformBridge != null) {
                        platformBridge.stopConnection();
                    }
                    arrayList.add(0, null);
                } catch (Throwable th11) {
                    arrayList = PigeonUtils.wrapError(th11);
                }
                platformChannelHandler.reply(arrayList);
                return;
            case 13:
                arrayList = new ArrayList();
                try {
                    // Connect by address (name and argument order ours: transport type, address,
                    // product type, as DeviceStatusTask takes them).
                    ArrayList args = (ArrayList) obj;
                    // run() executes on the calling thread, so the reply waits for it to finish;
                    // missing or wrongly typed arguments throw inside the try and come back as an
                    // error reply.
                    new DeviceStatusTask(((Number) args.get(0)).intValue(), (String) args.get(1), ((Number) args.get(2)).intValue()).run();
                    arrayList.add(0, null);
                } catch (Throwable th13) {
                    arrayList = PigeonUtils.wrapError(th13);
                }
                platformChannelHandler.reply(arrayList);
                return;
            default:
                arrayList = new ArrayList();
                // Opcodes 2, 3 and unlisted values arrive here; the argument is read outside the
                // try, so a malformed one is not wrapped.
                String str = (String) ((ArrayList) obj).get(0);
                try {
                    // Only logs the value and replies with null, changing no state.
                    Logger2.info("ScBtOtaHostAdapter", "btOtaUserPressDone (no-op) otaType=" + str);
                    arrayList.add(0, null);
                } catch (Throwable th12) {
                    arrayList = PigeonUtils.wrapError(th12);
                }
                platformChannelHandler.reply(arrayList);
                return;
        }
    }
}
