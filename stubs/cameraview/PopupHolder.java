// Stand-in for CameraX PreviewView's OnSurfaceNotInUseListener (camera-view internal, under a
// made-up name): told once the preview no longer uses the surface it was given.
package cameraview;

public interface PopupHolder {
    void onSurfaceNotInUse();
}
