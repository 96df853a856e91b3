/*
 * Hosts an AudioRecorder inside a foreground service whose ongoing notification has mute and
 * finish buttons. onCreate creates the notification channel and the recorder, makes an
 * AiCallRecordForwarder its listener, then goes foreground at once. Clients bind through
 * CallRecordBinder to reach this instance and set callback. Notification buttons come back as
 * intents to onStartCommand, while mute and unmute serve direct callers. Each mute change rebuilds
 * the notification so the button label follows the flag, then reports the recording and muted
 * state to the callback.
 */
package com.selviro.ai.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.selviro.ai.R;
import com.selviro.ai.ui.AIChatCallActivity;

import app.log.AudioRecorder;
import app.log.Logger2;

import androidx.core.app.NotificationCompat;

/**
 * 用于后台录音
 * @see CallRecordBinder 获取服务实例
 * @see AiCallRecordForwarder 接收录音回调
 *
 */
public class AiCallRecordService extends Service {
    /**
     * Created with the service and returned from every onBind, so all clients share this one
     * binder.
     */
    public final CallRecordBinder binder = new CallRecordBinder(this);
    public AudioRecorder recorder;
    /**
     * Read by the forwarder on each recorder event and by the mute paths; it may stay null, and
     * every use checks for that.
     */
    public CallRecordListener callback;

    /**
     * Toggled by the mute action and set by mute/unmute; it picks the mute button's label in
     * buildNotification.
     */
    public boolean muted = false;

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // 创建通知通道
        String channelId = "AudioRecordChannel";
        // The channel id must match the one given to the NotificationCompat.Builder in
        // buildNotification. Low importance and a null sound keep the ongoing notification quiet.
        NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.ysai_ai_chat), NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(getString(R.string.ysai_ai_chat_notification));
        channel.setSound(null, null);
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }

        // Created here and never set back to null, so onDestroy can use it without a null check.
        recorder = new AudioRecorder();

        recorder.listener = new AiCallRecordForwarder(this);

        // Notification id 1 is reused by every later startForeground call, so those calls replace
        // this notification instead of adding another.
        startForeground(1, buildNotification());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            // The notification's mute button flips the flag instead of forcing a value, so each
            // tap alternates between mute and cancel-mute.
            if (ACTION_MUTE.equals(action)) {
                muted = !muted;
                // Reposting under id 1 refreshes the button label to match the new flag.
                startForeground(1, buildNotification());
                if (callback != null) {
                    callback.onRecordingStateChanged(recorder != null && recorder.recording, muted);
                }
            } else if (ACTION_STOP.equals(action)) {
                // Clearing the recorder's recording flag is how recording is stopped here; no stop
                // method is called.
                if (recorder != null && recorder.recording) {
                    recorder.recording = false;
                }
                stopForeground(true);
                stopSelf();
            }
        }
        // The service is not recreated by the system if killed, so a lost session has to be
        // started again by the app.
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        recorder.recording = false;
        stopForeground(true);
    }

    /**
     * Does nothing if already muted, so the notification and callback are only touched on a real
     * change.
     */
    public final void mute() {
        Logger2.info(TAG, "muteRecording");
        if (!muted) {
            muted = true;
            startForeground(1, buildNotification());
            if (callback != null) {
                callback.onRecordingStateChanged(recorder != null && recorder.recording, muted);
            }
        }
    }

    /**
     * Mirror of mute: acts only when currently muted.
     */
    public final void unmute() {
        Logger2.info(TAG, "unMuteRecording");
        if (muted) {
            muted = false;
            startForeground(1, buildNotification());
            if (callback != null) {
                callback.onRecordingStateChanged(recorder != null && recorder.recording, muted);
            }
        }
    }

    public final Notification buildNotification() {
        // Tapping the notification body brings AIChatCallActivity forward, reusing an existing
        // instance rather than stacking a new one.
        Intent launchIntent = new Intent(this, AIChatCallActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent muteIntent = new Intent(this, AiCallRecordService.class);
        muteIntent.setAction(ACTION_MUTE);
        // Both service PendingIntents use request code 0 but differ in their action, so the system
        // treats them as separate intents and neither overwrites the other.
        PendingIntent piMute = PendingIntent.getService(this, 0, muteIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent stopIntent = new Intent(this, AiCallRecordService.class);
        stopIntent.setAction(ACTION_STOP);
        PendingIntent piStop = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "AudioRecordChannel");
        builder.setContentTitle(getString(R.string.ysai_ai_chat));
        builder.setContentText(getString(R.string.ysai_recording_recognition));
        builder.setSmallIcon(R.drawable.ai_ic_record);
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);

        // 关闭通知提示音
        // Sound is cleared on the notification itself as well as on the channel.
        builder.setSound(null);
        builder.setShowWhen(false);
        builder.setAutoCancel(false);
        builder.setContentIntent(pi);

        // The label is chosen from muted at build time, which is why every mute change calls
        // buildNotification again.
        NotificationCompat.Action actMute = new NotificationCompat.Action(R.drawable.ai_ic_record, getString(muted ? R.string.ysai_cancel_mute : R.string.ysai_mute), piMute);
        builder.addAction(actMute);
        NotificationCompat.Action actStop = new NotificationCompat.Action(R.drawable.ai_ic_record, getString(R.string.ysai_finish), piStop);
        builder.addAction(actStop);

        // On Android 13 and later the built notification is rebuilt through a platform builder to
        // request immediate foreground-service display; older versions use the compat notification
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Notification.Builder.recoverBuilder(this, builder.build())
                    .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build();
        }
        return builder.build();
    }

    private static final String TAG = "AudioRecordService";
    private static final String ACTION_MUTE = "com.selviro.ai.service.ACTION_MUTE";
    private static final String ACTION_STOP = "com.selviro.ai.service.ACTION_STOP";

}
