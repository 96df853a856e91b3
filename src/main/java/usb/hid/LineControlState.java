package usb.hid;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wired-remote (line control) buttons of the open session: each interface's config, the key last
 * pressed, and the key events sent to the system's media key handling.
 */
public final class LineControlState {
    /** HID Consumer page usages and the media key each one stands for. */
    public static final HashMap<Integer, Integer> USAGE_KEY_CODES = new HashMap<>();

    static {
        USAGE_KEY_CODES.put(0xB0, KeyEvent.KEYCODE_MEDIA_PLAY);
        USAGE_KEY_CODES.put(0xB1, KeyEvent.KEYCODE_MEDIA_PAUSE);
        USAGE_KEY_CODES.put(0xB5, KeyEvent.KEYCODE_MEDIA_NEXT);
        USAGE_KEY_CODES.put(0xB6, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        USAGE_KEY_CODES.put(0xB7, KeyEvent.KEYCODE_MEDIA_STOP);
        USAGE_KEY_CODES.put(0xCD, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        USAGE_KEY_CODES.put(0xE2, KeyEvent.KEYCODE_VOLUME_MUTE);
        USAGE_KEY_CODES.put(0xE9, KeyEvent.KEYCODE_VOLUME_UP);
        USAGE_KEY_CODES.put(0xEA, KeyEvent.KEYCODE_VOLUME_DOWN);
    }

    public final ConcurrentHashMap<Integer, LineControlConfig> interfaceConfigs = new ConcurrentHashMap<>();
    public volatile int lastKeyCode;
    private final AudioManager audioManager;

    public LineControlState(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void sendKey(int keyCode, boolean down) {
        if (audioManager == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now,
                down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode, 0));
    }
}
