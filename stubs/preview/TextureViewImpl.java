// Stand-in for CameraX PreviewView's TextureViewImplementation (camera-view internal, under a
// made-up name): the request it serves, the future of its surface's release and the listener told
// when the surface is no longer used.
package preview;

import com.google.common.util.concurrent.ListenableFuture;

import cameraview.PopupHolder;

public class TextureViewImpl {
    public PopupHolder surfaceListener;
    public ListenableFuture<?> surfaceCallback;
    /** The SurfaceRequest being served. */
    public Object surfaceRef;
}
