// Stand-in for media3's AudioBecomingNoisyManager and its receiver (not served by Maven Central):
// while the manager is registered, a noisy-audio broadcast pauses the player (reason 3).
package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

import app.ai.DispatchTask;

public final class StateReceiver extends BroadcastReceiver {
    public final Manager manager;
    public final Object holder;
    public final Handler handler;

    public StateReceiver(Manager manager, Object holder, Handler handler) {
        this.manager = manager;
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            handler.post(new DispatchTask(3, this));
        }
    }

    public static final class Manager {
        public Context context;
        public StateReceiver receiver;
        public boolean registered;
    }
}
