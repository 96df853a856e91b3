// Stand-in for the shrunk holder of an audio effect whose parameters a posted action sets.
package app.audio;

import android.media.audiofx.AudioEffect;

public class MixerCallback {
    public AudioEffect mixer;
}
