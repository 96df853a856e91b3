/*
 * Switches audio between Bluetooth SCO voice routing and normal or speaker playback, using the
 * AudioManager that register obtains. Most methods return early until register has run. startSco
 * moves to communication mode and requests an SCO device. releaseSco counts scoRefCount down and
 * calls stopSco at zero, which drops the duplex AudioTrack and restores the mode and speakerphone
 * held in audioMode and savedSpeakerphone. routeToSpeaker and restorePlaybackRoute record that
 * route; while scoRecording is set they only mute the speakerphone, so stopSco applies the route
 * later. Route changes also set the busy flag on AudioStateHolder.routeState.audioPlayer.
 */
package app.state;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.log.Logger2;
import app.receiver.ScoStateReceiver;
import app.util.AppContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AudioSourceManager {
    /**
     * Guards the audioTrack handoff, the saved route fields and scoRefCount.
     */
    public final Object lock = new Object();
    public final Handler mainHandler;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Context context;
    public AudioManager audioManager;
    public volatile boolean duplexPlaying;
    /**
     * stopDuplexTrack nulls this field under the lock before stopping the track, so each track is
     * stopped and released by one caller only.
     */
    public AudioTrack audioTrack;
    public volatile boolean scoRecording;
    public volatile boolean scoConnected;
    public boolean scoPending;
    /**
     * Starts at 0, which is AudioManager.MODE_NORMAL, so a stopSco call before any route was saved
     * restores normal mode.
     */
    public int audioMode;
    public boolean savedSpeakerphone;
    /** Set once audioMode and savedSpeakerphone hold the route to restore; stopSco clears it. */
    public boolean stateSaved;
    public int scoRetries;
    public int scoRefCount;
    public final ScoStateReceiver scoReceiver = new ScoStateReceiver(this);
    public boolean receiverRegistered;
    /**
     * Cached by refreshBluetoothState, which keeps the previous value when the permission check or
     * a profile query fails.
     */
    public volatile boolean bluetoothConnected;


    public AudioSourceManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.audioMode = 0;
    }

    /**
     * Saves normal mode without speakerphone as the route to restore. Outside SCO recording it
     * applies that route at once, after the lock is released, and clears the busy flag.
     */
    public final void restorePlaybackRoute() {
        if (this.audioManager == null) {
            return;
        }
        synchronized (this.lock) {
            this.audioMode = 0;
            this.savedSpeakerphone = false;

            // SCO 录音中时只关闭外放，路由由 stopSco 恢复
            if (this.scoRecording) {
                this.audioManager.setSpeakerphoneOn(false);
                AudioStateHolder.routeState.audioPlayer.busy = true;
                return;
            }
        }
        this.audioManager.setMode(AudioManager.MODE_NORMAL);
        this.audioManager.setSpeakerphoneOn(false);
        AudioStateHolder.routeState.audioPlayer.busy = false;
    }

    /**
     * Returns the last SCO entry among the input devices, or null; isScoActive uses it to confirm
     * a legacy SCO link.
     */
    public final AudioDeviceInfo findScoInputDevice() {
        AudioManager audioManager = this.audioManager;
        if (audioManager == null) {
            return null;
        } else {
            AudioDeviceInfo selectedDevice = null;

            // If several SCO inputs match, the last one wins.
            for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)) {
                if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    Logger2.i("AudioSourceManager", "findScoInputDevice " + device.getProductName());
                    selectedDevice = device;
                }
            }

            return selectedDevice;
        }
    }

    public final void stopSco() {
        // Returns when none of the three SCO flags is set, so a second call after a full stop does
        // nothing.
        if (this.audioManager == null || !this.scoRecording && !this.scoConnected && !this.scoPending) {
            return;
        }

        // Clearing scoRecording first stops later startSco calls from requesting the route again.
        this.scoRecording = false;
        this.scoConnected = false;
        this.scoRetries = 0;
        this.stopDuplexTrack();
        // A runtime failure while clearing the route is logged, and the saved route is still
        // restored below.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                this.audioManager.clearCommunicationDevice();
            }

            this.audioManager.stopBluetoothSco();
            this.audioManager.setBluetoothScoOn(false);
        } catch (RuntimeException e) {
            Logger2.e("AudioSourceManager", "Stop SCO route failed: " + e.getMessage());
        }

        this.audioManager.setMode(this.audioMode);
        this.audioManager.setSpeakerphoneOn(this.savedSpeakerphone);
        TtsManager sblServerReporter = AudioStateHolder.routeState;
        // busy is true when the restored mode is a call or communication mode. For example,
        // routeToSpeaker with Bluetooth connected saved MODE_IN_COMMUNICATION, so the player is
        // marked busy.
        boolean busy = this.audioMode != AudioManager.MODE_IN_COMMUNICATION && this.audioMode != AudioManager.MODE_IN_CALL;
        sblServerReporter.audioPlayer.busy = !busy;
        this.scoPending = false;
        this.stateSaved = false;
        Logger2.d("AudioSourceManager", "SCO released, playback route restored");
    }

    /**
     * Below API 31, or before register, this returns null, so startSco falls back to
     * startBluetoothSco.
     */
    public final AudioDeviceInfo findAvailableScoDevice() {
        AudioDeviceInfo scoDevice;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AudioManager audioManager = this.audioManager;

            if (audioManager != null) {
                scoDevice = null;

                for (AudioDeviceInfo cDevice : audioManager.getAvailableCommunicationDevices()) {

                    if (cDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {

                        Logger2.i("AudioSourceManager", "findAvailableScoCommunicationDevice " + cDevice.getProductName());
                        scoDevice = cDevice;
                    }
                }

                return scoDevice;
            }
        }

        return null;
    }

    /** FeatureAi.init's name for register. */
    public final void init(Context context) {
        register(context);
    }

    /**
     * Fetches the AudioManager on each call but registers the receiver only once. A missing audio
     * service returns before receiverRegistered is set, so a later call can retry.
     */
    public final synchronized void register(Context context) {

        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null || receiverRegistered) return;
        IntentFilter a2dpFilter = new IntentFilter();
        a2dpFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        a2dpFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        a2dpFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up, registration passes an export flag.
            this.context.registerReceiver(this.scoReceiver, a2dpFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(this.scoReceiver, a2dpFilter);
        }

        this.receiverRegistered = true;
        this.bluetoothConnected = this.refreshBluetoothState();
    }

    /**
     * Acts only while scoRecording is set and refreshBluetoothState reports a connected profile.
     * It sets MODE_IN_COMMUNICATION with the speakerphone off; on API 31 and up it first tries
     * setCommunicationDevice.
     */
    public final void startSco(boolean retry) {

        if (this.scoRecording &&
                this.audioManager != null) {

            if (!this.refreshBluetoothState()) return;
            try {
                this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                this.audioManager.setSpeakerphoneOn(false);
                boolean commResult = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    AudioDeviceInfo btDevice = this.findAvailableScoDevice();

                    if (btDevice != null) {
                        commResult = this.audioManager.setCommunicationDevice(btDevice);
                        Logger2.d("AudioSourceManager", "setCommunicationDevice(SCO)=" + commResult);
                    }
                }

                // Legacy SCO is started when setCommunicationDevice was not called or returned
                // false, or when retry is set. For example, on API 31 with the device accepted it
                // is skipped if retry is false and also used if retry is true.
                if (!commResult || retry) {
                    this.audioManager.setBluetoothScoOn(true);
                    this.audioManager.startBluetoothSco();
                    Logger2.d("AudioSourceManager", "startBluetoothSco retry=" + retry);
                }

            } catch (RuntimeException e) {
                Logger2.e("AudioSourceManager", "Request SCO route failed: " + e.getMessage());
            }
        }
    }

    /**
     * Returns true when the adapter is enabled and A2DP or headset is STATE_CONNECTED. A missing
     * or disabled adapter stores false.
     */
    public final boolean refreshBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Logger2.e("AudioSourceManager", "adapter = null");
            this.bluetoothConnected = false;
            return false;
        }

        // Before register, AppContext.context is used. On API 31 and up, without BLUETOOTH_CONNECT
        // or without any context, the cached value is returned.
        Context ctx = this.context != null ? this.context : AppContext.context;
        // API 30 and below needs no runtime permission here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || ctx != null && androidx.core.content.ContextCompat.checkSelfPermission(ctx, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            try {
                if (!adapter.isEnabled()) {
                    Logger2.e("AudioSourceManager", "adapter not enable");
                    this.bluetoothConnected = false;
                    return false;
                }

                int a2DpStatue = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
                int hfpStatue = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                this.bluetoothConnected = a2DpStatue == BluetoothProfile.STATE_CONNECTED || hfpStatue == BluetoothProfile.STATE_CONNECTED;
                Logger2.i("AudioSourceManager", "a2dpState = " + a2DpStatue + " hfpState = " + hfpStatue + " bluetoothConnected = " + this.bluetoothConnected);
            } catch (SecurityException e) {
                Logger2.e("AudioSourceManager", "Unable to query Bluetooth profiles: " + e.getMessage());
            }

            return this.bluetoothConnected;
        } else {
            Logger2.e("AudioSourceManager", "NO PERMISSION bluetoothConnected = " + this.bluetoothConnected);
            return this.bluetoothConnected;
        }
    }

    public final boolean isScoActive() {
        if (this.audioManager == null) {
            return false;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AudioDeviceInfo communicationDevice = this.audioManager.getCommunicationDevice();
                if (communicationDevice != null && communicationDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                }
            }

            // Without an SCO communication device, active means scoConnected is set, or legacy SCO
            // is on and an SCO input device is listed.
            return this.scoConnected || this.audioManager.isBluetoothScoOn() && findScoInputDevice() != null;
        }
    }

    /**
     * Stops the track only while it is playing, with stop and release caught separately, so a
     * failed stop still releases it.
     */
    public final void stopDuplexTrack() {
        AudioTrack track;

        synchronized (this.lock) {
            this.duplexPlaying = false;
            track = this.audioTrack;
            this.audioTrack = null;
        }

        if (track != null) {
            try {
                if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    track.stop();
                }
            } catch (RuntimeException e) {
                Logger2.i("AudioSourceManager", "停止 SCO 通话输出失败: " + e.getMessage());
            }

            try {
                track.release();
            } catch (RuntimeException e) {
                Logger2.i("AudioSourceManager", "释放 SCO 通话输出失败: " + e.getMessage());
            }

            Logger2.d("AudioSourceManager", "SCO 双向通话保持输出已停止");
        }
    }

    /**
     * Example: a count of 2 becomes 1 and SCO stays up, while 1 becomes 0 and calls stopSco. At 0
     * the count stays 0 and stopSco runs, returning early if no SCO flag is set.
     */
    public final void releaseSco() {
        boolean shouldStop = false;

        synchronized (this.lock) {
            if (this.scoRefCount > 0) {
                --this.scoRefCount;
            }

            if (this.scoRefCount == 0) {
                shouldStop = true;
            }
        }

        if (shouldStop) {
            this.stopSco();
        }
    }

    /**
     * Saves MODE_IN_COMMUNICATION when Bluetooth is connected, else MODE_NORMAL, with speakerphone
     * on. When applied, the player counts as busy only in communication mode.
     */
    public final void routeToSpeaker() {
        if (this.audioManager == null) {
            return;
        }
        synchronized (this.lock) {
            this.audioMode = this.refreshBluetoothState() ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
            this.savedSpeakerphone = true;

            if (this.scoRecording) {
                this.audioManager.setSpeakerphoneOn(false);
                AudioStateHolder.routeState.audioPlayer.busy = true;
                Logger2.d("AudioSourceManager", "Speaker playback deferred until SCO recording stops");
                return;
            }
        }
        this.audioManager.setMode(this.audioMode);
        this.audioManager.setSpeakerphoneOn(true);
        TtsManager sblServerReporter = AudioStateHolder.routeState;

        boolean v5 = this.audioMode == AudioManager.MODE_IN_COMMUNICATION;
        sblServerReporter.audioPlayer.busy = v5;
    }
}
