/*
 * Declares a closeable capture session: it reports whether it is closed, ready for given requests
 * or repeating, and submits single, burst or repeating requests with a callback, each returning an
 * Integer and declaring CameraAccessException.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.List;

public interface CameraSessionWrapper
extends  c0.o1_2,
        AutoCloseable {

    boolean isClosed();

    boolean isReady(List requests);

    boolean isRepeating();

    Integer capture(CaptureRequest request, CountryCodeSelectCallback callback) throws CameraAccessException;

    Integer captureBurst(List requests, CountryCodeSelectCallback callback) throws CameraAccessException;

    /**
     * Links a session to its device-level CameraCaptureSessionWrapper.
     */
    CameraCaptureSessionWrapper getDevice();

    Surface getInputSurface();

    Integer setRepeatingRequest(CaptureRequest request, CountryCodeSelectCallback callback) throws CameraAccessException;

    Integer setRepeatingBurst(List requests, CountryCodeSelectCallback callback) throws CameraAccessException;
}
