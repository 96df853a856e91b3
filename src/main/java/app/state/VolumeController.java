/*
 * Adjusts the music stream volume through the application's AudioManager and shows the system
 * volume UI.
 */
package app.state;

import android.content.Context;
import android.media.AudioManager;

import com.selviro.ai.ui.base.BaseActivity;

public final class VolumeController {
    public final AudioManager audioManager;

    public VolumeController(BaseActivity activity) {
        this.audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * i is the adjustStreamVolume direction, such as ADJUST_RAISE or ADJUST_LOWER; with no
     * AudioManager nothing happens.
     */
    public final void adjustVolume(int i) {
        AudioManager audioManager = this.audioManager;
        if (audioManager == null) {
            return;
        }
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_SHOW_UI);
    }
}
