/*
 * Every broadcast goes to the shared manager: SCO audio state intents set scoConnected, and any
 * other action only calls refreshBluetoothState.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.state.AudioSourceManager;

/**
 * AudioSourceManager's receiver: SCO audio state updates set scoConnected (a drop while recording
 * retries the legacy start once), and A2DP/headset connection changes refresh bluetoothConnected.
 */
public final class ScoStateReceiver extends BroadcastReceiver {
    public final AudioSourceManager manager;

    public ScoStateReceiver(AudioSourceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
            // A missing extra defaults to the error state, which matches neither branch, so
            // scoConnected is left unchanged.
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
            if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                manager.scoConnected = true;
            } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                manager.scoConnected = false;
                // The post-increment retries only when scoRetries was 0; each drop while recording
                // bumps it, so later drops do not retry.
                if (manager.scoRecording && manager.scoRetries++ == 0) {
                    manager.startSco(true);
                }
            }
            // Returning here keeps SCO updates from also triggering refreshBluetoothState.
            return;
        }
        manager.refreshBluetoothState();
    }
}
