/*
 * Runs speech-recognition recording as a foreground microphone service. onCreate creates the
 * notification channel, the title and text, and, once, an AudioRecorder wired to an
 * AudioRecordForwarder. Callers bind through AudioRecordBinder, set callback, then call
 * startRecording, which pauses other audio, shares the recorder's session id with the TTS player
 * in mode 0, starts the recorder and goes foreground. stopRecording clears the recording flag and
 * drops foreground state without stopping the service. The notification's finish button returns as
 * ACTION_STOP and stops the whole service.
 */
package com.selviro.ai.service;


import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;

import com.selviro.ai.R;

import app.log.AudioFocusHelper;
import app.log.AudioRecorder;
import app.log.Logger2;

import app.model.PlayType;

import app.state.AudioStateHolder;
import app.state.ServiceHolder;
import app.state.TtsManager;

import app.util.AppContext;

import androidx.core.app.NotificationCompat;

/**
 * 语音识别前台服务
 * <p>
 * 提供：
 * <ul>
 *     <li>后台麦克风录音（前台服务形式）</li>
 *     <li>系统通知栏显示录音状态，并提供「停止录音」按钮</li>
 *     <li>通过 {@link RecordingCallback} 将录音数据、音量、状态转发出去</li>
 * </ul>
 * <p>
 * 调用{@link #startRecording()}开始录音，
 * 录音结束后调用{@link #stopRecording()}来结束录音
 *
 * @see AudioRecordBinder                   获取本实例
 * @see AudioRecordForwarder                录音器回调到服务的转换器
 */
public class AudioRecordService extends Service {

    /* ------------------------ 字段 ----------------------- */

    public final AudioRecordBinder binder = new AudioRecordBinder(this);

    /**
     * Receives start/stop, volume and audio events through the forwarder; null means events are
     * dropped.
     */
    public RecordingCallback callback;

    /**
     * Created at most once per service instance in onCreate.
     */
    public AudioRecorder recorder;

    /**
     * Title and text are set in onCreate and read by buildNotification on each foreground
     * promotion, so changing them before startRecording changes the shown notification.
     */
    public String title;
    public String text;

    /* ------------------------ Binder 回调 ----------------------- */

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /* ------------------------ 生命周期 ----------------------- */

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger2.info(TAG, "onCreate");

        String channelId = "AudioRecordChannel";
        NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.ysai_recording), NotificationManager.IMPORTANCE_LOW);
        channel.setSound(null, null);
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }

        title = getString(R.string.ysai_recording);
        text = getString(R.string.ysai_recording_recognition);

        // The simulated flag decides whether a real AudioRecord is created.
        boolean simulated = ServiceHolder.instance.simulated;
        //录音器只创建一次
        if (recorder == null) {
            recorder = new AudioRecorder();
            //模拟设备只设置音源，不创建 AudioRecord
            if (simulated) {
                // A simulated device only gets its audio source set; audioRecord stays null, which
                // startRecording handles by giving the TTS player session id 0.
                recorder.audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
            }else if (recorder.audioRecord == null) {
                // 16 kHz mono 16-bit PCM, using the recorder's own source and buffer size.
                recorder.audioRecord = new AudioRecord(recorder.audioSource, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recorder.bufferSize);
            }
            // The listener is set inside the once-only block, so it is never replaced while the
            // recorder exists.
            recorder.listener = new AudioRecordForwarder(this);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            // Stopping the service makes the system call onDestroy, which ends recording;
            // unrelated actions are ignored.
            if (ACTION_STOP.equals(action)) {
                stopForeground(true);
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        Logger2.info(TAG, "onDestroy");
        super.onDestroy();
        // Clearing the flag ends recording; the null check covers a destroy that follows a failed
        // onCreate.
        if (recorder != null) {
            recorder.recording = false;
        }
        stopForeground(true);
    }

    /**
     * 开始录音并提升为前台
     */
    public final synchronized void startRecording() {
        Logger2.info(TAG, "startRecording");
        // Only one recorder start per session: a second call while recording skips this block but
        // still refreshes the foreground notification below.
        if (recorder != null && !recorder.recording) {
            // Other audio is paused before the microphone opens.
            AudioFocusHelper.pauseMusicByKey(AppContext.context);
            //TTS 模式下记录录音会话 ID
            if (PlayType.mode == 0) {
                TtsManager manager = AudioStateHolder.ttsManager;
                AudioRecorder audioRecorder = recorder;
                if (audioRecorder != null && audioRecorder.audioRecord != null) {
                    manager.audioPlayer.recorderSessionId = recorder.audioRecord.getAudioSessionId();
                } else {
                    // Session id 0 is used when no AudioRecord exists, as on simulated devices.
                    manager.audioPlayer.recorderSessionId = 0;
                }
                manager.audioPlayer.joinRecorderSession=true;
            }
            recorder.start();
        }

        // A failed promotion is logged and swallowed, so recording may already be running without
        // a foreground notification.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 and later get the microphone foreground-service type; older versions
                // use the untyped call.
                startForeground(1, buildNotification(), android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
            } else {
                startForeground(1, buildNotification());
            }
        } catch (Exception e) {
            Logger2.error(TAG, "startForeground exception: " + e.getMessage());
        }
    }

    /**
     * 停止录音并移除前台通知
     */
    public final void stopRecording() {
        // Clearing the flag ends the recorder's loop; calling this when not recording is harmless.
        if (recorder != null && recorder.recording) {
            recorder.recording = false;
        }

        try {
            // Flag value 1 is STOP_FOREGROUND_REMOVE, so the notification is removed. The service
            // keeps running and can be started again with startRecording.
            stopForeground(1);
        } catch (Exception e) {
            Logger2.error(TAG, "stopForeground exception: " + e.getMessage());
        }
    }

    public final Notification buildNotification() {
        Intent stopIntent = new Intent(this, AudioRecordService.class);
        stopIntent.setAction(ACTION_STOP);
        // Tapping finish sends ACTION_STOP back to onStartCommand, which stops the service.
        PendingIntent piStop = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the channel id created in onCreate.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "AudioRecordChannel");
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.ai_ic_record);
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);

        // 关闭通知提示音
        builder.setSound(null);
        builder.setShowWhen(false);
        builder.setAutoCancel(false);

        NotificationCompat.Action actStop = new NotificationCompat.Action(R.drawable.ai_ic_record, getString(R.string.ysai_finish), piStop);
        builder.addAction(actStop);

        // On Android 13 and later the notification is rebuilt to request immediate display of the
        // foreground-service notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Notification.Builder.recoverBuilder(this, builder.build())
                    .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build();
        }
        return builder.build();
    }

    /* ------------------------ 常量 ----------------------- */

    private static final String TAG = "AudioRecordService";

    /** 通知栏“停止录音”按钮触发的自定义 Action */
    private static final String ACTION_STOP = "com.selviro.ai.service.ACTION_STOP";

}
