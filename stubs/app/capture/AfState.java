// Stand-in for CameraX's CameraCaptureMetaData.AfState (camera-core is not in this build).
package app.capture;

public enum AfState { UNKNOWN, INACTIVE, SCANNING, PASSIVE_FOCUSED, PASSIVE_NOT_FOCUSED, LOCKED_FOCUSED, LOCKED_NOT_FOCUSED }
