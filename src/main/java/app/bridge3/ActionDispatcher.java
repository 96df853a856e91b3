/*
 * A single adapter that serves several callback interfaces: each method casts target to the type
 * that callback expects and forwards to it. kind chooses among targets only for permission and
 * activity results, and the other methods ignore it. Because of this, an instance is usable only
 * for the callback its target fits. onEvent runs a tagged task only when the top activity matches
 * its tag, and getScore rates a codec against a media format.
 */
package app.bridge3;

import android.net.Uri;
import android.util.Log;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.iflytek.aikit.core.CoreListener;
import com.iflytek.aikit.core.ErrType;
import com.king.zxing.BarcodeCameraScanActivity;
import com.selviro.ai.ui.AIImageUnderstandingActivity;
import com.selviro.ai.ui.CameraPermissionCallback;
import com.selviro.ai.ui.FeedbackActivity;
import com.selviro.ai.ui.ImageBrowseSavePermission;
import com.selviro.ai.ui.NotificationPermissionListener;
import com.selviro.ai.ui.StoragePermissionCallback;

import kotlin.jvm.functions.Function1;



import app.convert.Converter;

import app.core.PageContainer;
import app.core.SharedState;

import app.connectivity.PreferenceStore;

import app.dispatch.HandlerTask;
import app.dispatch.TaggedCallback;


import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.log.Logger2;

import androidx.arch.core.util.Function;

import com.permissionx.guolindev.callback.RequestCallback;

import app.preview.TexturePreview;

import media.CodecInfo;
import media.CodecMimeUtil;

import androidx.activity.result.ActivityResultCallback;

import java.util.LinkedList;
import java.util.List;

/**
 * 按 kind 将各类回调转交给 target 持有的对象处理。
 */
public final class ActionDispatcher implements HandlerWrapper, Function, CoreListener, ActivityResultCallback, Converter, CallbackToFutureAdapter.Resolver, RequestCallback {

    public final int kind;
    /**
     * Its runtime type must match whichever callback is invoked, otherwise the cast in that method
     * throws ClassCastException.
     */
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only taggedCallback is stored, with kind fixed at 1; the other arguments are not kept.
     */
    public ActionDispatcher(Object c, String entry, String deviceId, TaggedCallback taggedCallback) {
        this.kind = 1;
        this.target = taggedCallback;
    }

    @Override
    public void onEvent(Object obj) {
        // Here target is itself an ActionDispatcher wrapping a TaggedCallback, whose first field
        // is the tag and whose second is the task.
        final TaggedCallback t = (TaggedCallback) ((ActionDispatcher) target).target;
        final String tag = (String) t.first;
        final HandlerTask runnable = (HandlerTask) t.second;
        LinkedList activityStack = (LinkedList) SharedState.sharedPool.activityStack;
        // An empty stack gives index -1 and therefore no top page, so the task does not run.
        int index = activityStack.size() - 1;
        // 取最顶层 Activity
        PageContainer top = (index < 0) ? null : (PageContainer) activityStack.getLast();
        // The task runs only when the top entry's getUniqueId() matches tag, and the top entry must be a
        // FlutterBoostActivity.
        if (top != null && ((FlutterBoostActivity) top).getUniqueId() == tag) {
            runnable.run();
        }
    }

    @Override
    public Object apply(Object obj) {
        // Forwards to the Kotlin function and returns its result unchanged.
        return ((Function1) target).invoke(obj);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer imageInfo) {
        // 保存下一帧的 completer，返回值作为该任务的描述标签
        var textureViewImpl = ((TexturePreview) this.target).nextFrameCompleter;
        // Hands the completer to the preview's nextFrameCompleter holder; this method does not
        // complete it itself.
        textureViewImpl.set(imageInfo);
        // For CallbackToFutureAdapter, the returned object serves only as a debug label for the
        // future.
        return "textureViewImpl_waitForNextFrame";
    }

    @Override
    public void onResult(boolean permission, List id, List results) {
        // kinds 22, 23 and 24 select specific pages, and any other kind is treated as a
        // NotificationPermissionListener.
        switch (this.kind) {
            case 22:
                ((CameraPermissionCallback) target).onPermissionResult(permission, id, results);
                break;
            case 23:
                ((ImageBrowseSavePermission) target).handlePermissionResult(permission, id, results);
                break;
            case 24:
                ((StoragePermissionCallback) target).onStoragePermissionGranted(permission, id, results);
                break;
            default:
                ((NotificationPermissionListener) target).onPermissionGranted(permission, id, results);
                break;
        }
    }

    /**
     * MIME 类型匹配且格式受支持时返回 1，否则返回 0。
     */
    @Override
    public int getScore(Object failedMessageInfo) {
        androidx.media3.common.Format format = (androidx.media3.common.Format) this.target;
        CodecInfo codecInfo = (CodecInfo) failedMessageInfo;
        String mimeType = codecInfo.mimeType;
        // A match on either the primary or the alternative MIME type passes this check; matching
        // neither scores 0.
        if (!mimeType.equals(format.sampleMimeType) && !mimeType.equals(CodecMimeUtil.getAlternativeMimeType(format))) {
            return 0;
        }
        // A MIME match still scores 0 unless the codec both supports the format and reports it
        // compatible.
        if (codecInfo.isFormatSupported(format, false) && codecInfo.isFormatCompatible(format)) {
            return 1;
        }
        return 0;
    }

    /**
     * 按 kind 将结果转交给对应页面处理。
     */
    @Override
    public void onActivityResult(Object obj2) {
        // Kind 6 expects a Boolean, kind 15 a String and every other kind a Uri; a result of
        // another type fails the cast.
        switch (this.kind) {
            case 6:
                ((BarcodeCameraScanActivity) target).requestCameraPermissionResult((Boolean) obj2);
                break;
            case 15:
                ((AIImageUnderstandingActivity) target).showAuthConfirm((String) obj2);
                break;
            default:
                ((FeedbackActivity) target).uploadImage((Uri) obj2);
                break;
        }
    }

    @Override
    public void onAuthStateChange(ErrType errType, int errCode) {
        // The authorization flag lives on the target store, so later readers of store.authorized
        // see the latest result.
        PreferenceStore store = (PreferenceStore) target;
        Log.i("iFlytekSDKManager", "core listener code:" + errCode);
        switch (errType) {
            // Only AUTH events change the flag: code 0 sets it true and any other code sets it
            // false, while HTTP and other types are only logged.
            case AUTH -> {
                if (errCode == 0) {
                    Logger2.info("iFlytekSDKManager", "SDK授权成功");
                    store.authorized = true;
                } else {
                    Logger2.error("iFlytekSDKManager", "SDK授权失败，授权码为:" + errCode);
                    store.authorized = false;
                }
            }
            case HTTP -> Logger2.logWithValue("SDK状态：HTTP认证结果", errCode, "iFlytekSDKManager");
            default -> Logger2.logWithValue("SDK状态：其他错误", errCode, "iFlytekSDKManager");
        }
    }
}
