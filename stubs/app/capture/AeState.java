// Stand-in for CameraX's CameraCaptureMetaData.AeState (camera-core is not in this build).
package app.capture;

public enum AeState { UNKNOWN, INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED, LOCKED }
