// Stand-in for CameraX's CameraCaptureMetaData.AwbState (camera-core is not in this build).
package app.capture;

public enum AwbState { UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED }
