// Stand-in for CameraX PreviewView's SurfaceViewImplementation (camera-view internal, under a
// made-up name): the SurfaceView that shows the preview and the callback serving its requests.
package cameraview;

import android.view.SurfaceView;

public class SurfaceViewHost {
    public SurfaceView surfaceView;
    public final SurfaceCallback surfaceCallback = new SurfaceCallback(this);

    public void attach(SurfaceView view) {
        surfaceView = view;
        view.getHolder().addCallback(surfaceCallback);
    }
}
