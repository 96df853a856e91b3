/*
 * Focus-change callback attached to AudioFocusHelper's shared request; it reads that request and
 * changes nothing.
 */
package app.log;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        AudioFocusRequest request = AudioFocusHelper.focusRequest;
    }
}
