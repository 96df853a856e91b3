/*
 * Runs one of several background or UI jobs, chosen by the kind value fixed at construction. Its
 * three untyped slots hold that job's inputs, and run() casts them back to the types its branch
 * expects, so a wrong type only fails when the task runs. The jobs are: answering a secure-storage
 * method call, passing an event through a registered transport backend into a guarded store,
 * encoding a packet under a shared lock, opening a Bluetooth socket with retries, running a
 * callable and posting its result, starting an animation, compressing an image with progress
 * messages, and stepping an app bar scroll one frame at a time.
 */
package callbacks;

import io.flutter.plugin.common.MethodChannel;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import tasks.PacketCodec;
import tasks.PacketHeader;

import helpers.BluetoothUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Logger;

import app.ai.PlatformChannelHandler;

import viewanim.ViewAnimations;
import viewanim.ReadCallback;

import io.flutter.plugin.common.MethodCall;


import scheduling.TransportDispatcher;

import events.EncoderConfig;
import events.EventPayload;

import backends.TransportBackend;

import transports.DecoratingBackend;

import guards.SectionGuard;

import persistence.EventStore;

import queue.PersistEventTask;

import app.bluetooth3.OpenHelperDelegate;
import app.bluetooth3.StreamReader;

import app.device2.HmDevice;

import work.CallableTask;
import work.ResultHandler;

import compress.ImageCompressor;
import compress.ImageTask;

// Runnable for several unrelated jobs, selected by kind.
public final class ChannelTask implements Runnable {
    /**
     * The meaning of these slots depends on kind, and each branch of run() casts them to its own
     * types, so a mismatch throws ClassCastException only inside run().
     */
    public Object first, second, third;
    /**
     * Values 0 to 6 select a specific branch, and any other value falls through to the scrolling
     * branch.
     */
    public final int kind;
    /**
     * This sets kind 4 with all slots null. run() reads first as the callable, second as the
     * result handler and third as the Handler, so all three must be set before the task runs.
     */
    public ChannelTask(){
        this.kind = 4;
    }
    /**
     * Builds the event-dispatch job (kind 1) and keeps the slots in parameter order.
     */
    public ChannelTask(TransportDispatcher dispatcher, EncoderConfig context, EventPayload event){
        this.kind = 1;
        this.first = dispatcher;
        this.second = context;
        this.third = event;
    }

    /**
     * The arguments are rotated: o goes to third, o2 to first and o3 to second. For kind 3,
     * passing (delegate, device, uuid) gives first=device, second=uuid and third=delegate, which
     * is what that branch casts.
     */
    public ChannelTask(Object o, Object o2, Object o3, int kind) {
        this.kind = kind;
        third = o;
        first = o2;
        second = o3;
    }

    /**
     * Kind 5 animation start. The callback parameter is not stored, so run() sees only the view,
     * the handler and the animator.
     */
    public ChannelTask(View barrier, ReadCallback callback, PlatformChannelHandler handler, ValueAnimator animator){
        this.kind = 5;
        this.first = barrier;
        this.second = handler;
        this.third = animator;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Handles a secure storage method call; on failure the storage is cleared when resetOnError is set.
            case 0 -> {
                MethodCall call = (MethodCall) first;
                MainThreadResult methodResult = (MainThreadResult) second;
                SecureStorage storage = (SecureStorage) third;
                // The reset flag is set only after the options are applied. A failure while
                // reading or applying the options is therefore answered with an error and does not
                // trigger a reset.
                boolean reset = false;
                try {
                    // Options arrive with every call, so each call replaces the storage options
                    // before any operation uses them.
                    storage.storage.options = (Map) ((Map) call.arguments).get("options");
                    storage.storage.applyOptions();
                    var s = storage.storage;
                    // The option must equal the string "true", so a Boolean true in the map does
                    // not match.
                    if (((Map) s.options).containsKey("resetOnError") && ((Map) s.options).get("resetOnError").equals("true")) {
                        reset = true;
                    }
                    switch (call.method) {
                        case "write" -> {
                            String key = SecureStorage.keyFor(storage, call);
                            String value = (String) ((Map) call.arguments).get("value");

                            // A missing value is answered with an error reply and nothing is
                            // stored.
                            if (value != null) {
                                storage.storage.put(key, value);
                                methodResult.success(null);
                            } else {
                                methodResult.error("null", null, null);
                            }
                        }
                        case "read" -> {
                            String key1 = SecureStorage.keyFor(storage, call);
                            var s1 = storage.storage;
                            // ensureInitialized runs before every access to preferences in these
                            // branches, so the preferences are ready whichever method arrives
                            // first.
                            s1.ensureInitialized();
                            if (((SharedPreferences) s1.preferences).contains(key1)) {
                                s1.ensureInitialized();
                                String value = ((SharedPreferences) s1.preferences).getString(key1, null);
                                String result = value;
                                // Values are decrypted only outside legacy storage. In legacy mode
                                // the stored string is returned as it is.
                                if (!s1.usesLegacyStorage()) {
                                    result = s1.decrypt(value);
                                }
                                methodResult.success(result);
                            } else {
                                // An absent key is answered with success and null, not with an
                                // error.
                                methodResult.success(null);
                            }
                        }
                        case "readAll" -> methodResult.success(storage.storage.getAll());
                        case "containsKey" -> {
                            String key2 = SecureStorage.keyFor(storage, call);
                            var s2 = storage.storage;
                            s2.ensureInitialized();
                            methodResult.success(((SharedPreferences) s2.preferences).contains(key2));
                        }
                        case "delete" -> {
                            String key3 = SecureStorage.keyFor(storage, call);
                            var s3 = storage.storage;
                            s3.ensureInitialized();
                            android.content.SharedPreferences.Editor editor = ((SharedPreferences) s3.preferences).edit();
                            editor.remove(key3);
                            // apply() writes asynchronously, so success is sent before the removal
                            // is guaranteed to reach disk.
                            editor.apply();
                            methodResult.success(null);
                        }
                        case "deleteAll" -> {
                            var s4 = storage.storage;
                            s4.ensureInitialized();
                            android.content.SharedPreferences.Editor editor = ((SharedPreferences) s4.preferences).edit();
                            editor.clear();

                            // After clear(), the algorithm names of the current cipher pair are
                            // written back, so the emptied store still records which algorithms
                            // apply to values written later.
                            if (!s4.usesLegacyStorage()) {
                                var cipher = (com.it_nomads.fluttersecurestorage.ciphers.f_2) s4.cipherPair;
                                editor.putString("FlutterSecureSAlgorithmKey", cipher.c.name());
                                editor.putString("FlutterSecureSAlgorithmStorage", cipher.d.name());
                            }

                            editor.apply();
                            methodResult.success(null);
                        }
                        default -> methodResult.notImplemented();
                    }

                } catch (FileNotFoundException e) {

                    // On this path the caller gets an error reply and the exception is logged.
                    methodResult.error("Exception encountered", call.method, e.getLocalizedMessage());
                    Log.i("Creating sharedPrefs", e.getLocalizedMessage());
                } catch (Exception e) {
                    // FileNotFoundException is caught first, so it never leads to a reset. Any
                    // other failure clears the store only when resetOnError was seen, and then the
                    // caller gets a success message instead of an error.
                    if (reset) {

                        try {
                            var s5 = storage.storage;
                            s5.ensureInitialized();

                            var editor = ((SharedPreferences) s5.preferences).edit();
                            editor.clear();

                            if (!s5.usesLegacyStorage()) {
                                var cipher = (com.it_nomads.fluttersecurestorage.ciphers.f_2) s5.cipherPair;
                                editor.putString("FlutterSecureSAlgorithmKey", cipher.c.name());
                                editor.putString("FlutterSecureSAlgorithmStorage", cipher.d.name());
                            }

                            editor.apply();
                            methodResult.success("Data has been reset");
                        } catch (Exception ex) {
                            // If the reset itself fails, the reply carries the reset's stack
                            // trace, not the trace of the first exception.
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw);
                            ex.printStackTrace(pw);
                            methodResult.error("Exception encountered", call.method, sw.toString());
                        }
                    } else {
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        e.printStackTrace(pw);
                        methodResult.error("Exception encountered", call.method, sw.toString());
                    }
                }
            }
            // Hands the event to its registered backend and stores it inside the guard.
            case 1 -> {
                TransportDispatcher dispatcher = (TransportDispatcher) first;
                EncoderConfig context = (EncoderConfig) second;
                String backendName = context.backendName;
                EventPayload event = (EventPayload) third;
                Logger logger = TransportDispatcher.logger;
                try {
                    // The backend is looked up by the name in the encoder config. An unknown name
                    // only logs a warning, and the event goes no further.
                    TransportBackend backend = dispatcher.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The backend must be a DecoratingBackend, and it is the decorated event,
                        // not the original, that gets persisted.
                        EventPayload decorated = ((DecoratingBackend) backend).decorate(event);
                        SectionGuard guard = dispatcher.guard;
                        // Persistence runs through the dispatcher's guard, which is cast to
                        // EventStore, so that guard must actually be an EventStore.
                        PersistEventTask task = new PersistEventTask(dispatcher, context, decorated);
                        ((EventStore) guard).runGuarded(task);
                    }
                } catch (Exception e) {
                    // Every failure, including a failed cast, is logged and swallowed here, so
                    // nothing propagates to the thread running the task.
                    logger.warning("Error scheduling event " + String.valueOf(e.getMessage()));
                }


            }
            case 2 -> {
                // PacketCodec.lock is static, so concurrent tasks of this kind encode one at a
                // time. The reply is sent only after the lock is released.
                synchronized (PacketCodec.lock) {
                    PacketCodec.encode((PacketCodec) third, (PacketHeader) first);

                }
                ((MethodChannel.Result)second).success(null);
            }
            // Opens an RFCOMM socket; on failure it retries a limited number of times.
            case 3 -> {
                UUID uuid = (UUID) second;
                BluetoothDevice device = (BluetoothDevice) first;
                OpenHelperDelegate delegate = (OpenHelperDelegate) third;

                try {
                    Objects.toString(uuid);
                    BluetoothSocket socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
                    // BluetoothSocket.connect() blocks until it connects or fails, so this branch
                    // must not run on the main thread.
                    socket.connect();
                    delegate.reader = new StreamReader(delegate, socket.getInputStream(), socket.getOutputStream(), device);
                    // The socket and reader are registered under the device's key before the state
                    // callback fires, so code reacting to "connected" can already find them.
                    BluetoothUtils.putAt(OpenHelperDelegate.keyFor(device), OpenHelperDelegate.sockets, socket);
                    BluetoothUtils.putAt(OpenHelperDelegate.keyFor(device), OpenHelperDelegate.streamReaders, (StreamReader) delegate.reader);
                    // Setting attempts to 100 puts the counter above the retry limit, so a later
                    // failure on this delegate reports disconnection at once instead of retrying.
                    delegate.attempts = 100;
                    delegate.onConnectionState(device, true);
                    // The reader loop gets its own thread, and it is started only after
                    // registration and the state callback.
                    new Thread((StreamReader) delegate.reader).start();

                } catch (IOException e) {


                    e.printStackTrace();
                    // Retry budget: starting from 0, failures raise attempts to 1, 2 and 3 with a
                    // reconnect each time. Once attempts is 3, the next failure reports
                    // disconnected.
                    if (delegate.attempts > 2) {
                        delegate.onConnectionState(device, false);
                    } else {
                        delegate.attempts = delegate.attempts + 1;
                        HmDevice finD = null;
                        // The device key is also used as an index into devices. If the index is
                        // out of range, finD stays null and no reconnect happens, although
                        // attempts was already incremented.
                        if (OpenHelperDelegate.devices.size() > OpenHelperDelegate.keyFor(device)) {
                            finD = (HmDevice) OpenHelperDelegate.devices.get(OpenHelperDelegate.keyFor(device));
                        }

                        if (finD != null) {
                            // The reconnect goes back through the delegate with a null first
                            // argument and the stored device.
                            delegate.connectDevice(null, finD);
                        }
                    }

                }
            }
            // Runs the callable and posts its result, or null on failure, to the handler.
            case 4 -> {
                // A failing callable is not reported separately: the handler receives null,
                // exactly as if the callable had returned null.
                Object result = null;
                try {
                    result = ((CallableTask) first).call();
                } catch (Exception ignored) {

                }

                // The result is posted through third's Handler, so resultHandler receives it on
                // that handler's looper thread rather than on the thread running this task.
                ResultHandler resultHandler = (ResultHandler) second;
                ((Handler) third).post(new app.future.RunnableTask(resultHandler, 10, result));
            }
            case 5 -> {
                ViewAnimations.dispatchStart((View) first, (PlatformChannelHandler) second);
                ((ValueAnimator) third).start();
            }
            case 6 ->{
                ImageTask task = (ImageTask) second;
                ImageCompressor compressor = (ImageCompressor) third;
                try {
                    // Message 1 is sent before compression begins, so the handler learns of the
                    // start even if compression then fails.
                    compressor.handler.sendMessage(compressor.handler.obtainMessage(1));
                    File file;
                    try {
                        file = compressor.compress( (Context) first, task);
                    } finally {
                        // cleanup runs whether compress returns or throws. If it throws, control
                        // still reaches the outer catch afterwards.
                        ImageTask.cleanup();
                    }
                    // Message 0 carries the task id in arg1, the output file in obj and the task's
                    // source under the "source" key of the bundle.
                    Message completeMessage = compressor.handler.obtainMessage(0);
                    completeMessage.arg1 = task.getId();
                    completeMessage.obj = file;
                    Bundle bundle = new Bundle();
                    bundle.putString("source", task.getSource());
                    completeMessage.setData(bundle);
                    compressor.handler.sendMessage(completeMessage);
                } catch (Exception e) {
                    // Message 2 carries the same id and source but no file. A failure while
                    // building or sending message 0 also ends up here.
                    Message completeMessage = compressor.handler.obtainMessage(2);
                    completeMessage.arg1 = task.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("source", task.getSource());
                    completeMessage.setData(bundle);
                    compressor.handler.sendMessage(completeMessage);
                }

            }
            // Keeps scrolling while the scroller runs, then settles the app bar.
            default -> {
                behaviors.OffsetHelper offsetHelper = (behaviors.OffsetHelper)third;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) first;
                View layout = (View) second;
                // A null layout or scroller ends the sequence without the settling step.
                if (layout != null && offsetHelper.scroller != null) {
                    if (offsetHelper.scroller.computeScrollOffset()) {
                        offsetHelper.scrollTo(coordinatorLayout, layout, offsetHelper.scroller.getCurrY());
                        // Posting this same task again for the next animation frame advances the
                        // scroll by one step per frame until the scroller finishes.
                        layout.postOnAnimation(this);
                    } else {
                        // This runs only on the frame where computeScrollOffset first returns
                        // false. offsetHelper must be an AppBarLayout.BaseBehavior and layout an
                        // AppBarLayout for these casts to succeed.
                        AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) offsetHelper;
                        behavior.G(coordinatorLayout, (AppBarLayout) layout);
                        if (((AppBarLayout) layout).B) {
                            ((AppBarLayout) layout).e(((AppBarLayout) layout).f(AppBarLayout.BaseBehavior.D(coordinatorLayout)));
                        }
                    }
                }
            }
        }
    }


}
