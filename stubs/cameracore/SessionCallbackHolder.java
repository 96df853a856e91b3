// Stand-in for CameraX's capture-session state callback base (camera-camera2 internal, not served
// by Maven Central).
package cameracore;

public abstract class SessionCallbackHolder {
}
