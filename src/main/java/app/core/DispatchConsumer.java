/*
 * Runs one of several actions on the accepted object, chosen by the integer kind fixed when the
 * consumer is built, with payload carrying that action's context. Kind 0 appends a page
 * container's intent url and a comma to a StringBuilder. Kind 1 hands a Bluetooth device to a
 * background task, kind 3 collects ParcelUuid values into a list, kind 5 throws, kind 8 checks a
 * listener for null and kind 10 reports an upgrade error. Both payload and argument are cast to
 * the types their kind expects, so a mismatched pair fails with ClassCastException.
 */
package app.core;

import app.ai.AsrResultListener;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.Log;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import app.bluetooth2.Strings;

import checks.Preconditions;
import app.codec.CodecScope;
import app.device.DeviceEventDispatcher;
import executor.BackgroundExecutor;
import callbacks.UpgradeCallback;
import mc.ResultSink;
import app.camera.bridge.DispatchRunnable;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class DispatchConsumer implements Consumer {
    public final Object payload;
    public final int kind;

    public DispatchConsumer(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public DispatchConsumer(Enum value, int index, int kind) {
        this.payload = value;
        this.kind = kind;
    }

    /**
     * Kind is always 5, so calling accept on an instance built this way always throws.
     */
    public DispatchConsumer(CodecScope codecScope, Object payload, boolean flag) {
        this.payload = payload;
        this.kind = 5;
    }

    @Override
    public final void accept(Object obj) {
        // A kind with no case here, such as 2 or 4, makes accept do nothing.
        switch (kind) {
            case 0:
                StringBuilder sb = (StringBuilder) payload;
                PageContainer container = (PageContainer) obj;
                Activity activity = (FlutterBoostActivity) container;
                String str = null;
                // Without a url extra, str stays null, and appending it yields "null,".
                if (!activity.getIntent().hasExtra("url")) {
                    Log.e("FlutterBoost_java", "Oops! The activity url are *MISSED*! You should override the |getUrl|, or set url via |CachedEngineIntentBuilder.url|.");
                } else {
                    str = activity.getIntent().getStringExtra("url");
                }
                // Each container adds one "url," entry, so several calls build a comma-separated
                // list that ends with a comma.
                sb.append(new StringBuilder().append(str).append(',').toString());
                break;
            case 1:
                DeviceEventDispatcher deviceEventDispatcher = (DeviceEventDispatcher)payload;
                BluetoothDevice device = (BluetoothDevice)obj;
                // The dispatcher and device are handed to a runnable run by BackgroundExecutor, so
                // accept returns before the device event is handled.
                BackgroundExecutor.execute(new DispatchRunnable(deviceEventDispatcher, 1, device));
                break;
            case 3:
                ((ArrayList)payload).add(((ParcelUuid)obj).getUuid());
                break;
            case 5:
                // The exception comes from Strings.unexpected and is thrown here, not returned.
                throw Strings.unexpected(obj);
            case 8:
                AsrResultListener feature = (AsrResultListener)payload;
                Preconditions.checkNotNullParameter("feature", feature);
                break;
            case 10:
                ResultSink resultSink = (ResultSink)payload;
                ((UpgradeCallback) obj).onUpgradeError(resultSink);
                break;
        }
    }
}
