// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// the audio manager that the audio focus code reads once it has been fetched on the main thread.
package app.audio;

import android.media.AudioManager;

public final class DocumentNameResolver {
    public static AudioManager audioManager;

    private DocumentNameResolver() {
    }
}
