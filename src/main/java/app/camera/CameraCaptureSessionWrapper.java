/*
 * Declares what a wrapped capture session offers: checks on configured streams, its id, close and
 * abort steps, and submission of single, listed, repeating and burst requests with a
 * SessionCallback. It also covers reprocessable-session setup and reprocess submission, plus
 * building request builders from a template int or a prior TotalCaptureResult.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.InputConfiguration;

import java.util.ArrayList;
import java.util.List;

public interface CameraCaptureSessionWrapper
extends  c0.o1_2 {

    boolean isConfigured(StreamConfig streams);

    String getId();

    void finishClose();

    void abort();

    boolean captureList(ArrayList requests, SessionCallback sequenceListener);
    boolean setRepeatingList(ArrayList requests, SessionCallback sequenceListener);
    boolean setBurst(List requests, SessionCallback sequenceListener);
    /**
     * Single-request submission and both builder factories declare CameraAccessException, so
     * callers must handle it; the list, repeating, burst and reprocess methods declare no checked
     * exception.
     */
    boolean submitRequest(RequestEntry request) throws CameraAccessException;

    boolean createReprocessableSession(InputConfiguration inputConfig, ArrayList outputStreams,
            SessionCallback callback);
            boolean startReprocess(SessionParameters request, ArrayList sequenceListener,
                    SessionCallback callback);

    CaptureRequest.Builder createCaptureRequest(int template) throws CameraAccessException;

    void setTemplate(int template);

    CaptureRequest.Builder createReprocessRequest(TotalCaptureResult result) throws CameraAccessException;
}
