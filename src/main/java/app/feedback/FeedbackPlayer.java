/*
 * Holds sound and vibration state; close() releases the SoundPool and nulls it, so a second call
 * does nothing, and a release error is only logged.
 */
package app.feedback;

import android.media.SoundPool;
import android.os.Vibrator;

import com.king.logx.LogX;

import java.io.Closeable;

public final class FeedbackPlayer implements Closeable {
    public SoundPool soundPool;
    public Vibrator vibrator;
    public int soundId;
    public boolean enabled;

    @Override
    public void close() {
        try {
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
        } catch (Exception e) {
            LogX.w(e);
        }
    }
}
