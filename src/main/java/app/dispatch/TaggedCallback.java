/*
 * Serves as one callback object for many unrelated listener interfaces, with kind choosing the
 * target and first and second holding the receiver and its argument. Each interface method
 * switches on kind and casts the two fields to the types that kind was built with. A kind used
 * with the wrong method lands in that method's default branch. Permission results, capture
 * results, future resolvers, actions, translation results and success callbacks are forwarded to
 * the object in first, or to a sink in second.
 */
package app.dispatch;


import android.content.Intent;
import android.view.Surface;

import app.bridge.MultiTypeAdapter;

import com.permissionx.guolindev.callback.RequestCallback;

import camera.CameraSettings;
import camera.CaptureSessionHost;
import app.surface.TextureBinding;

import capture.CaptureRequester;
import capture.CaptureSink;

import checks.Preconditions;

import usb.upgrade.CardCleanupTask;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.ui.ActionCallback;
import com.selviro.ai.ui.ActionCallback2;
import com.selviro.ai.ui.AIDrawSaveImageListener;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.AIHomeCameraPermission;
import com.selviro.ai.ui.AIHomeRecordCardActivity;
import com.selviro.ai.ui.AIHomeRecordCardCameraPermission;
import com.selviro.ai.ui.AIImageUnderstandingActivity;
import com.selviro.ai.ui.AIImageUnderstandingPermissionListener;
import com.selviro.ai.ui.Callback2;
import com.selviro.ai.ui.CameraPermissionCallback2;
import com.selviro.ai.ui.ImageUnderstandingCameraPermission;
import com.selviro.ai.ui.ImageUnderstandingStarter;
import com.selviro.ai.ui.VoiceAssistantPermissionCallback;
import com.selviro.ai.ui.PermissionRequestCallback;
import com.selviro.ai.ui.SettingsPermissionCallback;
import com.selviro.ai.ui.SuccessCallback2;
import com.selviro.ai.ui.WebActivityStoragePermissionListener;

import com.google.common.util.concurrent.MoreExecutors;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import handlers.ResultHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.log.Logger2;

import app.ai.RecordModelImpl;
import app.ai.ResultCallback;
import app.ai.ResultListener;
import app.ai.RtasrChatModel;
import app.ai.RtasrOverseaCallbacks;
import app.ai.RtasrRecordModel;
import app.ai.RtasrRecorder;


import viewfinder.CaptureConfig;
import viewfinder.CaptureResultCallback;
import app.preview.TexturePreview;

import wrappers.CallbackWrapper;

public final class TaggedCallback implements CallbackToFutureAdapter.Resolver, ResultHandler, CaptureSink, ActionCallback, ResultListener, Callback2, RequestCallback, app.state.SuccessCallback {
    /**
     * Receiver or main context for the chosen kind; its type depends on kind.
     */
    public final Object first;
    public final int kind;
    /**
     * Argument forwarded along with first, such as an Intent, a Runnable or a callback.
     */
    public final Object second;

    /**
     * Builds the kind 0 resolver, which queues a MultiTaskRunnable on the RendererHost with these
     * CameraSettings.
     */
    public TaggedCallback(RendererHost rendererHost, CameraSettings cameraSettings) {
        this.kind = 0;
        Map map = Collections.EMPTY_MAP;
        this.first = rendererHost;
        this.second = cameraSettings;
    }

    /**
     * Builds the kind 3 resolver. The CaptureConfig argument is not kept; only the session host
     * and the list that will collect result callbacks are stored.
     */
    public TaggedCallback(CaptureConfig captureConfig, CaptureSessionHost captureSessionHost, ArrayList arrayList) {
        this.kind = 3;
        this.first = captureSessionHost;
        this.second = arrayList;
    }

    /**
     * General constructor. The caller must pair kind with fields of the types the matching switch
     * branch casts to, or that branch throws ClassCastException.
     */
    public TaggedCallback(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Routes a permission request outcome. Kinds 10 to 18 each go to their own handler along with
     * the Intent, callback or string held in second. Every other kind goes to
     * AIDrawSaveImageListener with the chat item in second.
     */
    @Override
    public void onResult(boolean allGranted, List grantedPermissions, List deniedPermissions) {
        switch (this.kind) {
            case 10:
                ((ImageUnderstandingCameraPermission) this.first).handlePermissionResult((Intent) this.second, allGranted, grantedPermissions, deniedPermissions);
                return;
            case 11:
                ((AIHomeRecordCardCameraPermission) this.first).handlePermissionResult((Intent) this.second, allGranted, grantedPermissions, deniedPermissions);
                return;
            case 12:
                ((AIHomeCameraPermission) this.first).handlePermissionResult((Intent) this.second, allGranted, grantedPermissions, deniedPermissions);
                return;
            case 13:
                ((SettingsPermissionCallback) this.first).handlePermissionResult((ActionCallback2) this.second, allGranted, grantedPermissions, deniedPermissions);
                return;
            case 14:
                ((VoiceAssistantPermissionCallback) this.first).onPermissionsResult((ActionCallback) this.second, allGranted, grantedPermissions, deniedPermissions);
                return;
            case 15:
                ((PermissionRequestCallback) this.first).onPermissionResult((Callback2) this.second, allGranted, grantedPermissions, deniedPermissions);
                return;
            case 16:
                ((CameraPermissionCallback2) this.first).onPermissionResult((Intent) this.second, allGranted, grantedPermissions, deniedPermissions);
                return;
            case 17:
                ((AIImageUnderstandingPermissionListener) this.first).onPermissionResult((ImageUnderstandingStarter) this.second, allGranted, grantedPermissions, deniedPermissions);
                return;
            case 18:
                ((WebActivityStoragePermissionListener) this.first).onStoragePermissionResult((String) this.second, allGranted, grantedPermissions, deniedPermissions);
                return;
            default:
                ((AIDrawSaveImageListener) this.first).onSaveImageResult((AIChatListItem) this.second, allGranted, grantedPermissions, deniedPermissions);
                return;
        }
    }

    /**
     * Forwards the stored first object, not the incoming captureResult, to the CaptureSink held in
     * second. Kinds other than 22 cast it to MultiTypeAdapter first, so it must be one.
     */
    @Override
    public void onCapture(Object captureResult) {
        switch (this.kind) {
            case 22:
                ((CaptureSink) this.second).onCapture(this.first);
                return;
            default:
                ((CaptureSink) this.second).onCapture((MultiTypeAdapter) this.first);
                return;
        }
    }

    /**
     * Resolver for CallbackToFutureAdapter. It arranges for the completer to be called later and
     * returns a label used in the future's description.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completerHandle) {
        switch (this.kind) {
            case 0:
                RendererHost rendererHost = (RendererHost) this.first;
                CameraSettings cameraSettings = (CameraSettings) this.second;
                Map map = Collections.EMPTY_MAP;
                // The completer is handed to the MultiTaskRunnable queued on the host; this method
                // returns without completing the future itself.
                rendererHost.submit(new MultiTaskRunnable(rendererHost, cameraSettings, completerHandle), new CardCleanupTask(10));
                return "Init GlRenderer";
            case 3:
                CaptureSessionHost captureSessionHost = (CaptureSessionHost) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                CaptureResultCallback captureResultCallback = new CaptureResultCallback(completerHandle, captureSessionHost);
                // The callback is added to the caller's list before the capture is requested, so
                // it is already recorded if the result arrives at once on the direct executor.
                arrayList.add(captureResultCallback);
                ((CaptureRequester) captureSessionHost).requestCapture(MoreExecutors.directExecutor(), captureResultCallback);
                return "waitForCaptureResult";
            case 4:
                TexturePreview previewImpl = (TexturePreview) this.first;
                Surface surface = (Surface) this.second;
                Logger2.log("TextureViewImpl", "Surface set on Preview.");
                // Attaches the surface to the preview's provider. The completer is wrapped in
                // CallbackWrapper kind 2, and the direct executor invokes it on whichever thread
                // the provider reports from.
                previewImpl.provider.attach(surface, MoreExecutors.directExecutor(), new CallbackWrapper(2, completerHandle));
                return "provideSurface[request=" + previewImpl.provider + " surface=" + surface + "]";
            default:
                TextureBinding surfaceRequest = (TextureBinding) this.first;
                ((AtomicReference) this.second).set(completerHandle);
                return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
        }
    }

    /**
     * Kind 6 starts recognition on AIHomeActivity. Any other kind runs the Runnable through
     * AIHomeRecordCardActivity's earphone check.
     */
    @Override
    public void onAction() {
        switch (this.kind) {
            case 6:
                ((AIHomeActivity) this.first).startRecognition((Runnable) this.second);
                return;
            default:
                ((AIHomeRecordCardActivity) this.first).runWithEarphoneCheck((Runnable) this.second);
                return;
        }
    }

    /**
     * Applies a translation result to the pending RTASRData in second and passes it on. The three
     * branches differ only in which model's listener receives it and in the log tag.
     */
    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            case 24:
                RTASRData rTASRData = (RTASRData) this.second;
                TranslateData translateData = (TranslateData) result;
                // Sets data state 0 and translation state 2 before storing the translated text, so
                // the listener receives all three updates at once.
                rTASRData.setDataState(0);
                rTASRData.setTranState(2);
                rTASRData.setTransData(translateData.getOutText());
                Logger2.log("RTASRModelImplAST", "notifyRTASRData " + rTASRData);
                ResultCallback resultCallback = ((RtasrRecorder) this.first).resultListener;
                // With no listener set, the RTASRData is still updated but no one is notified.
                if (resultCallback != null) {
                    resultCallback.onResult(rTASRData);
                    return;
                }
                return;
            case 25:
                RTASRData rTASRData2 = (RTASRData) this.second;
                TranslateData translateData2 = (TranslateData) result;
                rTASRData2.setDataState(0);
                rTASRData2.setTranState(2);
                rTASRData2.setTransData(translateData2.getOutText());
                // The chat model's llm field is cast to RtasrRecordModel, so it must be one
                // whenever kind 25 is used.
                RtasrRecordModel rtasrRecordModel = (RtasrRecordModel) ((RtasrChatModel) this.first).llm;
                Logger2.log("RTASRModelImplIf", "notifyRTASRData " + rTASRData2);
                ResultCallback resultCallback2 = rtasrRecordModel.resultListener;
                if (resultCallback2 != null) {
                    resultCallback2.onResult(rTASRData2);
                    return;
                }
                return;
            default:
                RTASRData rTASRData3 = (RTASRData) this.second;
                TranslateData translateData3 = (TranslateData) result;
                rTASRData3.setDataState(0);
                rTASRData3.setTranState(2);
                rTASRData3.setTransData(translateData3.getOutText());
                // Any kind other than 24 or 25 takes this branch and reads the listener from the
                // oversea callbacks' recordModel.
                RecordModelImpl recordModelImpl = ((RtasrOverseaCallbacks) this.first).recordModel;
                Logger2.log("RTASRModelImplIfOversea", "notifyRTASRData " + rTASRData3);
                ResultCallback resultCallback3 = recordModelImpl.resultListener;
                if (resultCallback3 != null) {
                    resultCallback3.onResult(rTASRData3);
                    return;
                }
                return;
        }
    }

    /**
     * Kinds 5 and 8 run initSdk on their activity with the callback in second. Any other kind
     * finishes AIImageUnderstandingActivity with success.
     */
    @Override
    public void onSuccess() {
        switch (this.kind) {
            case 5:
                ((AIHomeActivity) this.first).initSdk((com.selviro.ai.ui.SuccessCallback) this.second);
                return;
            case 8:
                ((AIHomeRecordCardActivity) this.first).initSdk((SuccessCallback2) this.second);
                return;
            default:
                ((AIImageUnderstandingActivity) this.first).finishWithSuccess((com.selviro.ai.ui.SuccessCallback) this.second);
                return;
        }
    }
}
