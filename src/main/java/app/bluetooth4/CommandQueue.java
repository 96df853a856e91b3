/*
 * Adapts each ConnectionListener callback into an object that holds that call's arguments, and
 * passes it to the inherited s; capacity goes straight to the a0_2 constructor.
 */
package app.bluetooth4;

import androidx.appcompat.app.a0_2;

import io.flutter.plugins.webviewflutter.h0_2;

import events.Notifier;
import connection.ConnectionListener;

public final class CommandQueue extends a0_2 implements ConnectionListener {
    public CommandQueue(int capacity) {
        super(capacity);
    }

    @Override
    public final void onMessage(androidx.datastore.preferences.protobuf.i_2 message) {
        // A null message is dropped, so nothing reaches s for it.
        if(message == null){
            return;
        }
        s(new ConsumerPayload(message, 1));
    }

    @Override
    public final void onConnected() {
        s(new Notifier(29));
    }

    @Override
    public final void onReset() {
        s(new IndexedAction(0));
    }

    @Override
    public final void onLevel(float level, int index) {
        // The argument order flips here: ParamAction takes level first, then index.
        s(new ParamAction(level, index));
    }

    @Override
    public final void onDisconnected() {
        s(new Notifier(28));
    }

    @Override
    public final void onText(String text, boolean flag) {
        s(new h0_2(text, flag));
    }
}
