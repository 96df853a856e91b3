/*
 * Static helpers around one transient audio-focus request built once at class load.
 * requestFocusAndPlaySilence acts only while music is already playing: it takes that focus and
 * plays the raw resource silence once. pauseMusicByKey sends a full pause key press. abandonFocus
 * releases the same request object that was passed to requestAudioFocus, so the two calls match.
 */
package app.log;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.selviro.ai.R;

import app.media.CompletionListener;

public abstract class AudioFocusHelper {
    public static final AudioFocusRequest focusRequest;

    static {
        AudioFocusChangeListener focusChangeListener = new AudioFocusChangeListener();

        // AUDIOFOCUS_GAIN_TRANSIENT asks for short-term focus; the attributes describe media/music
        // playback, and focusChangeListener receives later focus changes.
        AudioFocusRequest build =

                new AudioFocusRequest
                        .Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build())
                        .setOnAudioFocusChangeListener(focusChangeListener).build();
        focusRequest = build;
    }

    public static void requestFocusAndPlaySilence(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean musicActive = audioManager.isMusicActive();
        // With no music active, neither focus is requested nor the clip played.
        if (!musicActive) {
            return;
        }
        MediaPlayer create = MediaPlayer.create(context, R.raw.silence);
        create.setLooping(false);

        // 申请短暂获取焦点
        audioManager.requestAudioFocus(focusRequest);


        // 播放
        create.start();

        // The completion listener is built with mode 2 and the player itself, and is set after
        // start().
        create.setOnCompletionListener(new CompletionListener(2, create));
    }

    public static void pauseMusicByKey(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // 判断是否在播放
        if (!audioManager.isMusicActive()) return;


        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);

        // A down event followed by an up event makes one complete key press.
        audioManager.dispatchMediaKeyEvent(down);
        audioManager.dispatchMediaKeyEvent(up);
    }

    public static void abandonFocus(Context context) {
        // A null context returns without abandoning focus.
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocusRequest(focusRequest);
    }
}
