package app.core;

import app.ai.AsrResultListener;
import app.config.ConfigMode;
import app.config.ModeConfig;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.Log;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import app.bluetooth2.Strings;

import app.bus.EventBus;
import channel.ChannelSetup;
import checks.Preconditions;
import app.client.UpgradeClient;
import app.codec.CodecScope;
import app.codec.StopReason;
import app.device.DeviceEventDispatcher;
import thread.dispatch.ExecutionThread;
import thread.dispatch.ThreadDispatcher;
import executor.BackgroundExecutor;
import app.usb.programmer.GaiaClient;
import app.listener.StateListener;
import app.bluetooth.BtDeviceModel;
import app.polling.PollScheduler;
import app.support.ResourceHolder;
import mc.ResultSink;
import app.camera.bridge.DispatchRunnable;
import app.session.ClientSession;
import app.store.ListenerStore;
import app.thread.MainThreadExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import media.decoder.DispatchTask;

import app.mode.ModeListener;
import app.mode.PollTask;

import app.state.FetchCallback;

import app.upgrade.UpgradeProgress;

import app.player.watch.FetchProgress;
import app.player.watch.UpgradeManager;

/**
 * Behaviour is chosen by kind. Payload is captured at construction and obj arrives through accept.
 * Each kind casts both to fixed types, so a mismatched pair throws ClassCastException.
 */
public final class DispatchConsumer implements Consumer {
    public final Object payload;
    public final int kind;

    public DispatchConsumer(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * index is not stored; only the value and kind are kept.
     */
    public DispatchConsumer(Enum value, int index, int kind) {
        this.payload = value;
        this.kind = kind;
    }

    /**
     * Neither codecScope nor flag is stored. kind is always 5, so accept throws for every instance
     * built this way.
     */
    public DispatchConsumer(CodecScope codecScope, Object payload, boolean flag) {
        this.payload = payload;
        this.kind = 5;
    }

    /**
     * The EventBus is not kept; kind 4 wraps the consumer for thread-aware delivery.
     */
    public DispatchConsumer(EventBus eventBus, Consumer consumer) {
        this.payload = consumer;
        this.kind = 4;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                StringBuilder sb = (StringBuilder) payload;
                PageContainer container = (PageContainer) obj;
                Activity activity = (FlutterBoostActivity) container;
                // str stays null when the intent has no "url", and append then writes "null,".
                String str = null;
                if (!activity.getIntent().hasExtra("url")) {
                    Log.e("FlutterBoost_java", "Oops! The activity url are *MISSED*! You should override the |getUrl|, or set url via |CachedEngineIntentBuilder.url|.");
                } else {
                    str = activity.getIntent().getStringExtra("url");
                }
                // Each container adds "url,", so two containers give "a,b,", with a trailing
                // comma.
                sb.append(new StringBuilder().append(str).append(',').toString());
                break;
            case 1:
                DeviceEventDispatcher deviceEventDispatcher = (DeviceEventDispatcher)payload;
                BluetoothDevice device = (BluetoothDevice)obj;
                BackgroundExecutor.execute(new DispatchRunnable(deviceEventDispatcher, 1, device));
                break;
            case 2:
                ChannelSetup channelSetup = (ChannelSetup)payload;
                BtDeviceModel deviceModel = (BtDeviceModel)obj;
                BackgroundExecutor.execute(new DispatchRunnable(channelSetup, 5, deviceModel));
                break;
            case 3:
                ((ArrayList)payload).add(((ParcelUuid)obj).getUuid());
                break;
            case 4:
                Consumer consumer = (Consumer)payload;
                ThreadDispatcher threadDispatcher = (ThreadDispatcher)obj;
                DispatchTask dispatchTask = new DispatchTask(consumer, 11, threadDispatcher);
                ExecutionThread executionThread = threadDispatcher.getThread();
                // UI_THREAD posts to the main handler and BACKGROUND goes to the task manager. Any
                // other thread value runs the task inline on the calling thread.
                if (executionThread == ExecutionThread.UI_THREAD) {
                    ((MainThreadExecutor) ((ResourceHolder)GaiaClient.getTaskManager().executors).secondary).handler.post(dispatchTask);
                } else if (executionThread == ExecutionThread.BACKGROUND) {
                    GaiaClient.getTaskManager().runInBackground(dispatchTask);
                } else {
                    dispatchTask.run();
                }
                break;
            case 5:
                // Kind 5 never consumes anything; every accept call throws.
                throw Strings.unexpected(obj);
            case 6:
                ModeConfig config = (ModeConfig)payload;
                ModeListener listener = (ModeListener)obj;
                // Listener kind 0 targets a PollScheduler and every other kind targets a listener
                // holder. Both react only to STATIC mode; other modes do nothing.
                switch (listener.kind) {
                    case 0:
                        PollScheduler scheduler = (PollScheduler)listener.target;
                        ModeConfig currentConfig = (ModeConfig)scheduler.config;
                        ConfigMode mode = (ConfigMode)config.mode;
                        if (mode == ConfigMode.STATIC) {
                            // The reset uses the scheduler's own config, while the interval below
                            // comes from the incoming config.
                            scheduler.reset(currentConfig, false);
                            // Seconds become milliseconds in long arithmetic, so 30 gives 30000.
                            long millis = config.intervalSeconds * 1000L;
                            ((AtomicBoolean)((FetchCallback)scheduler.callback).active).set(true);
                            scheduler.schedule((PollTask) scheduler.task, currentConfig, millis);
                            scheduler.start();
                            break;
                        }
                        break;
                    default:
                        ConfigMode otherMode = (ConfigMode)config.mode;
                        if (otherMode == ConfigMode.STATIC) {
                            com.google.android.material.datepicker.c_2 holder = (com.google.android.material.datepicker.c_2)listener.target;
                            holder.a = 0;
                            ((io.flutter.view.w_2) holder.c).e(null);
                            // Listeners can be added or removed from other threads while this loop
                            // runs, and ConcurrentHashMap iteration does not throw
                            // ConcurrentModificationException.
                            for (StateListener stateListener : (Collection<StateListener>) ((ConcurrentHashMap)((ListenerStore) holder.b).listeners).values()) {
                                stateListener.onReset();
                            }
                            break;
                        }
                        break;
                }
                break;
            case 7:
                StopReason reason = (StopReason)payload;
                UpgradeClient client = (UpgradeClient)obj;
                Preconditions.checkNotNullParameter("reason", reason);
                UpgradeProgress progress = client.progress;
                // Only an upload in progress is aborted; otherwise nothing happens.
                if (progress.isUploading()) {
                    progress.abort(new ResultSink(22));
                    break;
                }
                break;
            case 8:
                AsrResultListener feature = (AsrResultListener)payload;
                // Only the payload is checked; obj is ignored.
                Preconditions.checkNotNullParameter("feature", feature);
                break;
            case 9:
                UpgradeManager manager = (UpgradeManager)payload;
                ((ClientSession) obj).addUpgradeManager(manager);
                break;
            case 10:
                ResultSink resultSink = (ResultSink)payload;
                ((ClientSession) obj).addResultSink(resultSink);
                break;
            // Any kind above 10, or a negative one, lands here. Kinds 9 and 10 and this branch
            // each register the payload with the ClientSession passed as obj.
            default:
                FetchProgress fetchProgress = (FetchProgress) payload;
                ((ClientSession) obj).addFetchProgress(fetchProgress);
                break;
        }
    }
}
