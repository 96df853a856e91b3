// Stand-in for CameraX's TextureViewImplementation (camera-view internal): the completer told when the
// next frame is drawn, and the current surface request (provider).
package app.preview;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.surface.TextureBinding;
import java.util.concurrent.atomic.AtomicReference;

public class TexturePreview {
    public final AtomicReference<CallbackToFutureAdapter.Completer> nextFrameCompleter = new AtomicReference<>();
    public TextureBinding provider;
}
