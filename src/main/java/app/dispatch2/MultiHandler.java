package app.dispatch2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.PointerIcon;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.app.m0_2;
import androidx.core.content.FileProvider;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.luck.picture.lib.service.ForegroundService;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;

import app.api.AzureChatClient;
import app.bus.EventBus;
import app.camera.bridge.DispatchRunnable;
import app.control.Controller;
import app.holder.ControllerHolder;
import app.log.Logger2;
import app.ota2.UpgradeTask;
import app.ota2.UsbOtaUpgrader;
import app.pending.PendingItem;
import buckets.Bucket;
import registry.SubscriptionRegistry;
import executor.BackgroundExecutor;
import app.state.Constants;
import app.topic.TopicKey;
import app.tracker.ItemTracker;
import app.util.TextUtils2;
import app.voice.dialog.ChatCompletionCallback;
import app.voice.dialog.OverseaAssistantDialogFragment;
import app.util.b8_2;
import app.util.q7_2;
import app.util.w7_2;
import app.util.x7_2;
import io.flutter.embedding.android.FlutterView;
import j0.g1_2;
import mm.l_2;
import mm.m_2;
import mm.o_2;
import mm.p_2;
import mm.x_2;
import app.player.watch.g0_2;
import app.player.watch.q_2;
import q4.n_2;
import thread.dispatch.ThreadDispatcher;
import u.a0_2;

import java.io.EOFException;
import java.io.File;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.NoSuchPaddingException;

/**
 * One class serves many callback roles. kind picks the role and target holds the object each role
 * works on, so a method is only valid for the kinds built for it.
 */
public final class MultiHandler implements bc.b_2, zg.b_2, ri.c_2, RTASRCallbacks, io.reactivex.Observer<Object>, hf.i_2, io.flutter.plugin.editing.a_2, g1_2, jd.g_2, mm.b_2, p_2 {

    // selects the behaviour of the shared methods
    public final int kind;
    public Object target;

    public MultiHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A recognition error leaves the fragment in the same state as the end of a stream.
     */
    @Override
    public void onError(RTASR.RtAsrError rtAsrError, Object obj) {
        Logger2.info("VoiceAssistantOverseaDialogFragment", "errorcode:" + rtAsrError.getCode());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "errortag:" + obj);

        ((OverseaAssistantDialogFragment) target).asrInitialized = false;
        ((OverseaAssistantDialogFragment) target).asrReady = false;
    }

    /**
     * upgrading is set before the upgrade task is queued, so the flag is already true when the
     * task runs.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        ((UsbOtaUpgrader) target).upgrading = true;
        Logger2.debug("QccOtaLib", "onSubscribe: 更新UI");
        BackgroundExecutor.execute(new UpgradeTask((UsbOtaUpgrader) target, 9));
    }

    @Override
    public void onNext(Object obj) {
        Integer num = (Integer) obj;
        Logger2.debug("QccOtaLib", "onNext: ");
    }

    /**
     * Clears upgrading and reports the failure message with code 167.
     */
    @Override
    public void onError(Throwable th) {
        ((UsbOtaUpgrader) target).upgrading = false;
        Logger2.error("QccOtaLib", "onError: 升级异常! " + th.getClass().getSimpleName() + ": " + th.getMessage(), th);
        UsbOtaUpgrader usbOtaUpgrader = (UsbOtaUpgrader) target;
        usbOtaUpgrader.reportError(usbOtaUpgrader.getFailureMessage(), 167);
        Logger2.debug("QccOtaLib", "onError: 更新UI");
        th.printStackTrace();
    }

    @Override
    public void onComplete() {
        Logger2.debug("QccOtaLib", "onComplete: Observable 正常完成");
    }

    /**
     * Kind 24 builds the system channel. Every other kind builds the navigation channel and
     * attaches its handler.
     */
    public MultiHandler(em.b_2 pluginBinding, int i) {
        this.kind = i;
        switch (i) {
            case 24:
                this.target = new al.e_2(pluginBinding, "flutter/system", l_2.a, null);
                return;
            default:
                lc.e_2 navigationHandler = new lc.e_2(29);
                mm.r_2 methodChannel = new mm.r_2(pluginBinding, "flutter/navigation", m_2.a, null);
                this.target = methodChannel;
                methodChannel.b(navigationHandler);
                return;
        }
    }

    /**
     * Builds the default target for each kind. Any kind not listed gets the error-correction
     * decoder used by decodeBytes.
     */
    public MultiHandler(int i) {
        this.kind = i;
        switch (i) {
            case 29:
                this.target = new q_2(10);
                return;
            case 16:
                this.target = new m0_2(6);
                return;
            case 25:
                this.target = new ArrayList();
                return;
            case 26:
                this.target = new SubscriptionRegistry(0);
                return;
            default:
                this.target = new a3.a_2(21, dg.a_2.o);
                return;
        }
    }

    /**
     * target is left null for this kind. The handler only keeps a reference back to this instance.
     */
    public MultiHandler(mm.f_2 messenger) {
        this.kind = 20;
        jl.g_2 keyboardHandler = new jl.g_2(this);
        new mm.r_2(messenger, "flutter/keyboard", x_2.a, null).b(keyboardHandler);
    }

    public MultiHandler(int format, Rect cropRect, Size size) {
        this.kind = 13;
        this.target = new j0.f_2(format, cropRect, size);
    }

    /**
     * For kind 13, equality, hashing and text all come from the wrapped format, crop and size. Two
     * such handlers with equal values are therefore equal.
     */
    @Override
    public boolean equals(Object obj) {
        switch (this.kind) {
            case 13:
                return ((j0.f_2) this.target).equals(obj);
            default:
                return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        switch (this.kind) {
            case 13:
                return ((j0.f_2) this.target).hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 13:
                return ((j0.f_2) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Sets the system pointer icon on the view for a cursor name sent from the framework.
     */
    public void updatePointerIcon(String str) {
        om.a_2 view = (om.a_2) ((g0_2) this.target).b;
        Integer num2 = 1000;
        // The name-to-icon map is built once and kept in a static field shared by all instances.
        if (g0_2.d == null) {
            a1.m_2 iconMap = new a1.m_2(0);
            iconMap.put("alias", 1010);
            Integer num = 1013;
            iconMap.put("allScroll", num);
            iconMap.put("basic", num2);
            iconMap.put("cell", 1006);
            iconMap.put("click", 1002);
            iconMap.put("contextMenu", 1001);
            iconMap.put("copy", 1011);
            Integer num3 = 1012;
            iconMap.put("forbidden", num3);
            iconMap.put("grab", 1020);
            iconMap.put("grabbing", 1021);
            iconMap.put("help", 1003);
            iconMap.put("move", num);
            iconMap.put("none", 0);
            iconMap.put("noDrop", num3);
            iconMap.put("precise", 1007);
            iconMap.put("text", 1008);
            Integer num4 = 1014;
            iconMap.put("resizeColumn", num4);
            Integer num5 = 1015;
            iconMap.put("resizeDown", num5);
            Integer num6 = 1016;
            iconMap.put("resizeUpLeft", num6);
            Integer num7 = 1017;
            iconMap.put("resizeDownRight", num7);
            iconMap.put("resizeLeft", num4);
            iconMap.put("resizeLeftRight", num4);
            iconMap.put("resizeRight", num4);
            iconMap.put("resizeRow", num5);
            iconMap.put("resizeUp", num5);
            iconMap.put("resizeUpDown", num5);
            // resizeUpLeft is put twice, and the second value is the one kept.
            iconMap.put("resizeUpLeft", num7);
            iconMap.put("resizeUpRight", num6);
            iconMap.put("resizeUpLeftDownRight", num7);
            iconMap.put("resizeUpRightDownLeft", num6);
            iconMap.put("verticalText", 1009);
            iconMap.put("wait", 1004);
            iconMap.put("zoomIn", 1018);
            iconMap.put("zoomOut", 1019);
            g0_2.d = iconMap;
        }
        // Unknown names get the same icon as basic.
        int iconType = (Integer) g0_2.d.getOrDefault(str, num2);
        view.setPointerIcon(PointerIcon.getSystemIcon(((FlutterView) view).getContext(), iconType));
    }

    /**
     * Kind 22 serves text-processing calls, and every other kind serves sensitive-content calls.
     * No reply is sent at all while the delegate is null.
     */
    @Override
    public void onMethodCall(o_2 methodCall, mm.q_2 methodResult) {
        switch (this.kind) {
            case 22:
                jl.g_2 channelHandler = (jl.g_2) this.target;
                if ((pm.a_2) channelHandler.c != null) {
                    String str = methodCall.a;
                    Object obj = methodCall.b;
                    String str2 = "error";
                    str.getClass();
                    if (!str.equals("ProcessText.processTextAction")) {
                        if (!str.equals("ProcessText.queryTextActions")) {
                            ((lm.o_2) methodResult).c();
                            return;
                        } else {
                            try {
                                ((lm.o_2) methodResult).a(((pm.a_2) channelHandler.c).b());
                                return;
                            } catch (IllegalStateException e10) {
                                ((lm.o_2) methodResult).b(str2, e10.getMessage(), null);
                                return;
                            }
                        }
                    } else {
                        try {
                            // The arguments are a list of two strings followed by a boolean,
                            // passed on in that order.
                            ArrayList arrayList = (ArrayList) obj;
                            ((pm.a_2) channelHandler.c).a((String) arrayList.get(0), (String) arrayList.get(1), ((Boolean) arrayList.get(2)).booleanValue(), (lm.o_2) methodResult);
                            return;
                        } catch (IllegalStateException e10) {
                            ((lm.o_2) methodResult).b(str2, e10.getMessage(), null);
                            return;
                        }
                    }
                } else {
                    return;
                }
            default:
                gi.b_2 sensitivityHolder = (gi.b_2) this.target;
                if ((g9.d_2) sensitivityHolder.b != null) {
                    String str3 = methodCall.a;
                    String str4 = "error";
                    str3.getClass();
                    switch (str3) {
                        case "SensitiveContent.isSupported":
                            ((g9.d_2) sensitivityHolder.b).getClass();
                            Boolean bool = false;
                            // Reported as supported only from API level 35.
                            if (Build.VERSION.SDK_INT >= 35) {
                                bool = true;
                            }
                            ((lm.o_2) methodResult).a(bool);
                            return;
                        case "SensitiveContent.setContentSensitivity":
                            int intValue = ((Integer) methodCall.b).intValue();
                            try {
                                g9.d_2 delegate = (g9.d_2) sensitivityHolder.b;
                                int i = 0;
                                // Only indexes 0 to 2 are accepted. Any other index is answered
                                // with an "error" reply rather than thrown to the caller.
                                if (intValue == 0) {
                                    i = 0;
                                } else if (intValue == 1) {
                                    i = 1;
                                } else if (intValue == 2) {
                                    i = 2;
                                } else {
                                    throw new IllegalArgumentException(a0_2.c(intValue, "contentSensitivityIndex ", " not known to the SensitiveContentChannel."));
                                }
                                delegate.E(i);
                                return;
                            } catch (IllegalStateException | IllegalArgumentException e11) {
                                ((lm.o_2) methodResult).b(str4, e11.getMessage(), null);
                                return;
                            }
                        case "SensitiveContent.getContentSensitivity":
                            try {
                                int i2 = ((g9.d_2) sensitivityHolder.b).n();
                                // A delegate value outside 0..2 is reported as 3.
                                Integer num2 = i2 != 0 ? i2 != 1 ? i2 != 2 ? 3 : 2 : 1 : 0;
                                ((lm.o_2) methodResult).a(num2);
                                return;
                            } catch (IllegalStateException | IllegalArgumentException e12) {
                                ((lm.o_2) methodResult).b(str4, e12.getMessage(), null);
                                return;
                            }
                        default:
                            ((lm.o_2) methodResult).c();
                            return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Handles accessibility messages from the framework. Every path replies with null, including
     * when the bridge is missing and when the type is unknown.
     */
    @Override
    public void e(Object obj, jl.g_2 reply) {
        r9.d_2 accessibilityChannel = (r9.d_2) this.target;
        if (((io.flutter.view.a_2) accessibilityChannel.c) == null) {
            reply.g(null);
            return;
        }
        HashMap hashMap = (HashMap) obj;
        String str = (String) hashMap.get("type");
        HashMap hashMap2 = (HashMap) hashMap.get("data");
        str.getClass();
        switch (str) {
            case "tooltip":
                String str3 = (String) hashMap2.get("message");
                if (str3 != null) {
                    io.flutter.view.k bridge = (io.flutter.view.k) ((io.flutter.view.a_2) accessibilityChannel.c).a;
                    // Tooltips are announced by event only below API level 28. On newer levels
                    // this message does nothing.
                    if (Build.VERSION.SDK_INT < 28) {
                        AccessibilityEvent event = bridge.e(0, 32);
                        event.getText().add(str3);
                        bridge.i(event);
                        break;
                    }
                }
                break;
            case "longPress":
                Integer num = (Integer) hashMap.get("nodeId");
                if (num != null) {
                    io.flutter.view.a_2 longPressTarget = (io.flutter.view.a_2) accessibilityChannel.c;
                    ((io.flutter.view.k) longPressTarget.a).h(num.intValue(), 2);
                    break;
                }
                break;
            case "focus":
                Integer num2 = (Integer) hashMap.get("nodeId");
                if (num2 != null) {
                    io.flutter.view.a_2 focusTarget = (io.flutter.view.a_2) accessibilityChannel.c;
                    ((io.flutter.view.k) focusTarget.a).h(num2.intValue(), 8);
                    break;
                }
                break;
            case "announce":
                String str4 = (String) hashMap2.get("message");
                if (str4 != null) {
                    io.flutter.view.a_2 announceTarget = (io.flutter.view.a_2) accessibilityChannel.c;
                    // From API level 36 the announcement still happens, with a warning logged
                    // first.
                    if (Build.VERSION.SDK_INT >= 36) {
                        announceTarget.getClass();
                        Log.w("AccessibilityBridge", "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)");
                    }
                    ((io.flutter.view.k) announceTarget.a).a.announceForAccessibility(str4);
                    break;
                }
                break;
            case "tap":
                Integer num3 = (Integer) hashMap.get("nodeId");
                if (num3 != null) {
                    io.flutter.view.a_2 tapTarget = (io.flutter.view.a_2) accessibilityChannel.c;
                    ((io.flutter.view.k) tapTarget.a).h(num3.intValue(), 1);
                    break;
                }
                break;
            default:
                break;
        }
        reply.g(null);
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * Each call builds a new fc.j from the context that target currently supplies.
     */
    @Override
    public Object get() {
        Context context = (Context) ((un.a_2) this.target).get();
        List list = fc.j.c;
        return new fc.j(4, context, "com.google.android.datatransport.events");
    }

    @Override
    public void b(Object obj) {
        Void unused = (Void) obj;
        ((Controller) ((ControllerHolder) this.target).controller).callback.notifyDone();
    }

    /**
     * Retained items stay tracked. Others are removed under the lock on the list.
     */
    public void removeIfInactive(PendingItem item) {
        if (!item.retained) {
            ItemTracker tracker = (ItemTracker) this.target;
            synchronized ((ArrayList) tracker.items) {
                ((ArrayList) tracker.items).remove(item);
            }
            return;
        }
    }

    /**
     * Only a true flag calls b. False just checks that the target is non-null.
     */
    public void applyFlag(int i, boolean z10) {
        m0_2 m0Var = (m0_2) this.target;
        if (z10) {
            m0Var.b(i);
        } else {
            m0Var.getClass();
        }
    }

    /**
     * Handles real-time recognition results. Status above 0 carries text to show, 2 marks a final
     * sentence and 3 marks the end of the stream.
     */
    @Override
    public void onResult(RTASR.RtAsrResult rtAsrResult, Object obj) {
        Logger2.info("VoiceAssistantOverseaDialogFragment", "-----------------------------------");
        Logger2.info("VoiceAssistantOverseaDialogFragment", "data:" + rtAsrResult.getData());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "RawResult:" + rtAsrResult.getRawResult());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "data status:" + rtAsrResult.getStatus());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "src:" + rtAsrResult.getTransResult().getSrc());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "dst:" + rtAsrResult.getTransResult().getDst());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "transstatus:" + rtAsrResult.getTransResult().getStatus());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "sid:" + rtAsrResult.getSid());
        Logger2.info("VoiceAssistantOverseaDialogFragment", "tag:" + obj);
        Logger2.info("VoiceAssistantOverseaDialogFragment", "-----------------------------------");

        int status = rtAsrResult.getStatus();

        String data = rtAsrResult.getData();
        // The UI is only touched while the fragment is still added. Text that is blank after
        // stripping leading punctuation is not shown.
        if (status > 0 && ((OverseaAssistantDialogFragment) target).isAdded()) {
            String strV04 = TextUtils2.stripLeadingPunctuation(data);
            if (!TextUtils2.isBlank(strV04)) {
                ((OverseaAssistantDialogFragment) target).requireActivity().runOnUiThread(new DispatchRunnable(this, 13, strV04));
            }
        }
        // A final sentence is either mapped to a local task or, when no task matches, sent once to
        // the chat completion service.
        if (status == 2) {
            VoiceAssistantTask voiceAssistantTaskParseTask = Constants.INSTANCE.findBestMatch(data);
            if (voiceAssistantTaskParseTask == null) {
                if (((OverseaAssistantDialogFragment) target).isAdded()) {
                    OverseaAssistantDialogFragment dialogFragment = (OverseaAssistantDialogFragment) target;
                    // sessionFinished stops a second chat request in the same session. It is set
                    // before the request is sent.
                    if (dialogFragment.sessionFinished) {
                        Logger2.debug("VoiceAssistantOverseaDialogFragment", "session not finished");
                    } else {
                        dialogFragment.sessionFinished = true;
                        ArrayList arrayList = new ArrayList();
                        ChatGptMessages chatGptMessages = new ChatGptMessages("system", "You are a assistant.");
                        ChatGptMessages chatGptMessages2 = new ChatGptMessages("user", data);
                        arrayList.add(chatGptMessages);
                        arrayList.add(chatGptMessages2);
                        ChatCompletionsAzureRequestBody chatCompletionsAzureRequestBody = new ChatCompletionsAzureRequestBody();
                        chatCompletionsAzureRequestBody.setMessages(arrayList);
                        AzureChatClient.instance().complete("2024-02-15-preview", chatCompletionsAzureRequestBody).enqueue(new ChatCompletionCallback(dialogFragment));
                    }
                }
            } else {
                voiceAssistantTaskParseTask.setContent(data);
                // Task code 5 ends the session at once. Every other task runs one second later on
                // the main handler.
                if (voiceAssistantTaskParseTask.getTaskCode() == 5) {
                    ((OverseaAssistantDialogFragment) target).finishSession();
                } else {
                    ((OverseaAssistantDialogFragment) target).mainHandler.postDelayed(new DispatchRunnable(this, 14, voiceAssistantTaskParseTask), 1000L);
                }
            }
            OverseaAssistantDialogFragment dialogFragment2 = (OverseaAssistantDialogFragment) target;
            // Any pending timeout is removed before a new one is posted, so only one 60-second
            // timeout is ever queued. It restarts after each final sentence.
            dialogFragment2.workHandler.removeCallbacks(dialogFragment2.timeoutTask);
            dialogFragment2.workHandler.postDelayed(dialogFragment2.timeoutTask, 60000L);
        }
        // The stream has ended, so both flags are cleared and recognition must be set up again
        // before the next use.
        if (status == 3) {
            ((OverseaAssistantDialogFragment) target).asrInitialized = false;
            ((OverseaAssistantDialogFragment) target).asrReady = false;
            Logger2.warn("VoiceAssistantOverseaDialogFragment", "isEnd");
        }
    }

    /**
     * A serial error also sets complete and wakes waiters on lock, so a reader blocked for the
     * delimiter does not wait forever.
     */
    @Override
    public void q(Exception exc) {
        Logger2.error("KtMicro1213OtaLib", "serial IO error: " + exc.getMessage(), exc);
        synchronized (((usb.upgrade.ReadBuffer) this.target).lock) {
            ((usb.upgrade.ReadBuffer) this.target).complete = true;
            ((usb.upgrade.ReadBuffer) this.target).lock.notifyAll();
        }
    }

    /**
     * Starts video capture into a new output location. Nothing is launched if q7_2.b rejects the
     * activity, if no app handles the capture intent, or if no output Uri could be made.
     */
    @Override
    public void f() {
        gi.d_2 pictureCommonFragment = (gi.d_2) this.target;
        if (!q7_2.b(pictureCommonFragment.getActivity())) {
            pictureCommonFragment.c0();
            pictureCommonFragment.d.getClass();
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            if (intent.resolveActivity(pictureCommonFragment.getActivity().getPackageManager()) != null) {
                pictureCommonFragment.N();
                pictureCommonFragment.d.getClass();
                String str = ForegroundService.a;
                Context context1 = pictureCommonFragment.N();
                hi.a_2 pictureSelectionConfig = pictureCommonFragment.d;
                // The name is empty when A is empty. It is used as given when b is set, and
                // otherwise it is prefixed with the current time, for example
                // 1700000000000_clip.mp4.
                String suffixName = TextUtils.isEmpty(pictureSelectionConfig.A) ? "" : pictureSelectionConfig.b ? pictureSelectionConfig.A : System.currentTimeMillis() + "_" + pictureSelectionConfig.A;
                Uri outputUri = null;
                // This path inserts a MediaStore row instead of creating a file. It is taken only
                // when x7_2.a() holds and no custom directory C is set.
                if (x7_2.a() && TextUtils.isEmpty(pictureSelectionConfig.C)) {
                    String str3 = pictureSelectionConfig.f;
                    Context context = context1.getApplicationContext();
                    Uri[] uriArr = new Uri[1];
                    String strG = Environment.getExternalStorageState();
                    String times = b8_2.d(System.currentTimeMillis());
                    ContentValues contentValues = new ContentValues(3);
                    if (TextUtils.isEmpty(suffixName)) {
                        contentValues.put("_display_name", vi.a_2.c("VID_"));
                    } else if (suffixName.lastIndexOf(".") == -1) {
                        contentValues.put("_display_name", vi.a_2.c("VID_"));
                    } else {
                        contentValues.put("_display_name", suffixName.replaceAll(suffixName.substring(suffixName.lastIndexOf(".")), ""));
                    }
                    // Image mime types and an empty type both fall back to video/mp4.
                    contentValues.put("mime_type", TextUtils.isEmpty(str3) ? "video/mp4" : (str3.startsWith("image") ? "video/mp4" : str3));
                    if (x7_2.a()) {
                        contentValues.put("datetaken", times);
                        contentValues.put("relative_path", Environment.DIRECTORY_MOVIES);
                    }
                    // The row goes to external storage only when it is mounted, and to internal
                    // storage otherwise.
                    if (strG.equals("mounted")) {
                        uriArr[0] = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        uriArr[0] = context.getContentResolver().insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, contentValues);
                    }
                    outputUri = uriArr[0];
                    // F keeps the output location as text. It is empty when the insert returned no
                    // Uri.
                    pictureSelectionConfig.F = outputUri != null ? outputUri.toString() : "";
                } else {
                    // In the file path, F keeps the absolute path, and the Uri handed to the
                    // camera app comes from the app's FileProvider authority.
                    File cameraFile = w7_2.b(context1, 2, suffixName, pictureSelectionConfig.d, pictureSelectionConfig.C);
                    pictureSelectionConfig.F = cameraFile.getAbsolutePath();
                    outputUri = FileProvider.getUriForFile(context1, context1.getPackageName() + ".luckProvider", cameraFile);
                }
                if (outputUri != null) {
                    intent.putExtra("output", outputUri);
                    pictureCommonFragment.d.getClass();
                    intent.putExtra("android.intent.extra.quickCapture", pictureCommonFragment.d.M);
                    intent.putExtra("android.intent.extra.durationLimit", pictureCommonFragment.d.l);
                    intent.putExtra("android.intent.extra.videoQuality", pictureCommonFragment.d.k);
                    pictureCommonFragment.startActivityForResult(intent, 909);
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public void s() {
        ((gi.d_2) this.target).Q(ri.b_2.b);
    }

    @Override
    public int i() {
        return ((Image.Plane) this.target).getPixelStride();
    }

    @Override
    public int g() {
        return ((Image.Plane) this.target).getRowStride();
    }

    @Override
    public ByteBuffer a() {
        return ((Image.Plane) this.target).getBuffer();
    }

    /**
     * Every incoming byte is queued, even after completion. The waiters are woken once, at the
     * first delimiter seen while not complete.
     */
    @Override
    public void d(byte[] bArr) {
        synchronized (((usb.upgrade.ReadBuffer) this.target).lock) {
            for (byte b10 : bArr) {
                ((usb.upgrade.ReadBuffer) this.target).pending.add(Byte.valueOf(b10));
            }
            // After complete is set, later chunks are only appended and no longer searched for the
            // delimiter.
            if (!((usb.upgrade.ReadBuffer) this.target).complete) {
                for (byte b11 : bArr) {
                    if (b11 == ((usb.upgrade.ReadBuffer) this.target).delimiter) {
                        ((usb.upgrade.ReadBuffer) this.target).complete = true;
                        ((usb.upgrade.ReadBuffer) this.target).lock.notifyAll();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public Object n(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((hf.k) this.target).a(str, null);
    }

    /**
     * Runs error correction over a block of codewords starting at start. With aep 0 every codeword
     * is used. With aep 1 or 2 only the codewords at even or odd positions are used, as two
     * interleaved halves.
     */
    public int decodeBytes(byte[] codewords, int start, int dataCount, int aec, int aep) throws xf.c_2 {
        // Each interleaved half gets half the slots. For example, dataCount 4, aec 6 and aep 2
        // give 5 slots, filled from indices 1, 3, 5, 7 and 9.
        int[] modeBytes = new int[(dataCount + aec) / (aep == 0 ? 1 : 2)];
        for (int index = 0; index < dataCount + aec; index++) {
            if (aep == 0 || index % 2 == aep - 1) {
                modeBytes[index / (aep == 0 ? 1 : 2)] = codewords[index + start] & 255;
            }
        }
        try {
            // The error-correction count is halved together with the data when interleaved. In the
            // example above, D receives 3.
            int decodeReedSolomon = ((a3.a_2) this.target).D(aec / (aep == 0 ? 1 : 2), modeBytes);
            // Only the data portion is written back. The error-correction codewords in the
            // caller's array stay as they were.
            for (int index = 0; index < dataCount; index++) {
                if (aep == 0 || index % 2 == aep - 1) {
                    codewords[index + start] = (byte) modeBytes[index / (aep == 0 ? 1 : 2)];
                }
            }
            return decodeReedSolomon;
        } catch (dg.b_2 unused) {
            // A failure inside D reaches the caller only as xf.c_2.
            throw xf.c_2.a();
        }
    }

    /**
     * Registering a bus creates the topic entry if missing. It then gives the bus every dispatcher
     * already known for its key, so the order of bus and dispatcher registration does not matter.
     */
    public void register(EventBus eventBus) {
        SubscriptionRegistry publicationManagerImpl = (SubscriptionRegistry) this.target;
        synchronized (publicationManagerImpl.lock) {
            TopicKey topicKey = eventBus.key();
            androidx.collection.ArrayMap<TopicKey, Bucket> topicMap = publicationManagerImpl.subscriptions;
            Bucket subscriptionMatch = topicMap.getOrDefault(topicKey, null);
            if (subscriptionMatch == null) {
                subscriptionMatch = new Bucket(new ArrayList(), new ArrayList());
                topicMap.put(topicKey, subscriptionMatch);
            }
            List list = (List) subscriptionMatch.subscribers;
            if (list != null) {
                list.add(eventBus);
            }
            List<ThreadDispatcher> list3 = (List) subscriptionMatch.pending;
            if (list3 != null) {
                // The contains check keeps a dispatcher from being added twice to one bus.
                for (ThreadDispatcher threadDispatcher : list3) {
                    CopyOnWriteArrayList copyOnWriteArrayList = eventBus.subscribers;
                    if (!copyOnWriteArrayList.contains(threadDispatcher)) {
                        copyOnWriteArrayList.add(threadDispatcher);
                    }
                }
            }
        }
    }

    /**
     * Peeks the leading tags of the input, decodes the first one and steps over the rest. On
     * return the peek position is reset and the input is advanced by peekedBytes, so only whole
     * tags that were counted are consumed. A stream with no tag at its start consumes nothing and
     * returns null.
     */
    public k3.a0_2 readFrame(n_2 input, e5.g_2 framePredicate, int maxSkip) {
        q_2 scratch = (q_2) this.target;
        k3.a0_2 decodedFrame = null;
        int peekedBytes = 0;
        while (true) {
            int attempt = 0;
            while (true) {
                // Sliding 10-byte window. The first attempt peeks 10 bytes into indices 0..9, and
                // each later attempt peeks one more byte at index offset+9. For example, attempt 3
                // uses offset 3 and end 13 and writes index 12.
                int offset = attempt % 10;
                int end = offset + 10;
                // Each time offset wraps back to 0, bytes 10..18 are moved to 0..8, so the window
                // stays inside the 20-byte buffer. For example, at attempt 10 the copy runs and
                // then the new byte lands at index 9.
                if (offset == 0 && attempt != 0) {
                    byte[] data = scratch.a;
                    System.arraycopy(data, 10, data, 0, 9);
                }
                int length;
                if (attempt == 0) {
                    length = 10;
                } else {
                    length = 1;
                }
                try {
                    // lets the EOFException of the peek be caught here
                    if (false) {
                        throw (EOFException) null;
                    }
                    input.b(end - length, length, scratch.a);
                } catch (EOFException unused) {
                    // Input ended mid-scan. Whatever was decoded is kept, and only the complete
                    // tags already counted are skipped.
                    input.w();
                    input.q(peekedBytes);
                    return decodedFrame;
                }
                scratch.M(offset);
                scratch.L(end);
                if (scratch.a() < 3) {
                    throw new IndexOutOfBoundsException("position=" + scratch.b + ", limit=" + scratch.c);
                }
                int header = scratch.C();
                // headerStart is where the three header bytes began. Position is rewound there, so
                // the following skip is counted from the start of the tag.
                int headerStart = scratch.b -= 3;
                // "ID3" tag header
                if (header == 4801587) {
                    scratch.N(6);
                    int tagSize = scratch.y();
                    // The stored size excludes the 10-byte header, so the whole tag is tagSize +
                    // 10. For example, a stored size of 500 gives a 510-byte tag.
                    int totalSize = tagSize + 10;
                    // Only the first tag found is decoded. The header is copied from scratch, and
                    // the body is peeked into the same array right after it.
                    if (decodedFrame == null) {
                        byte[] tagBytes = new byte[totalSize];
                        System.arraycopy(scratch.a, headerStart, tagBytes, 0, 10);
                        input.b(10, tagSize, tagBytes);
                        decodedFrame = new e5.i_2(framePredicate).d(totalSize, tagBytes);
                    } else {
                        // Any tag after the first is not decoded. Its body is only passed over,
                        // and it is still counted in peekedBytes.
                        input.q(tagSize);
                    }
                    peekedBytes += totalSize;
                    // Leaves the inner loop so the outer loop starts again at attempt 0. It then
                    // peeks the 10 bytes that follow this tag.
                    break;
                }
                // The bytes at the window are neither a tag header nor accepted by q4.a_2.k, so
                // the scan moves one byte further.
                if (q4.a_2.k(scratch.i()) == -1) {
                    if (attempt == 0) {
                        // The buffer must hold 20 bytes before the second attempt, which already
                        // writes index 10.
                        scratch.c(20);
                    }
                    // Gives up after maxSkip single-byte steps. A maxSkip of 0 stops after the
                    // first 10-byte peek.
                    if (++attempt <= maxSkip) {
                        continue;
                    }
                }
                input.w();
                input.q(peekedBytes);
                return decodedFrame;
            }
        }
    }

    /**
     * This mirrors register: the dispatcher joins every bus on its key and is remembered for buses
     * registered later. Both steps skip duplicates.
     */
    public void addSubscription(ThreadDispatcher c) {
        SubscriptionRegistry publicationManagerImpl = (SubscriptionRegistry) this.target;
        synchronized (publicationManagerImpl.lock) {
            TopicKey topicKey = c.getExecutor();
            androidx.collection.ArrayMap<TopicKey, Bucket> topicMap = publicationManagerImpl.subscriptions;
            Bucket subscriptionMatch = topicMap.getOrDefault(topicKey, null);
            if (subscriptionMatch == null) {
                subscriptionMatch = new Bucket(new ArrayList(), new ArrayList());
                topicMap.put(topicKey, subscriptionMatch);
            }
            List list = (List) subscriptionMatch.subscribers;
            List list3 = (List) subscriptionMatch.pending;
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    CopyOnWriteArrayList copyOnWriteArrayList = ((EventBus) it.next()).subscribers;
                    if (!copyOnWriteArrayList.contains(c)) {
                        copyOnWriteArrayList.add(c);
                    }
                }
            }
            if (list3 != null && !list3.contains(c)) {
                list3.add(c);
            }
        }
    }

    /**
     * The bus loses all its subscribers even when its key was never registered.
     */
    public void unregister(EventBus bus) {
        SubscriptionRegistry publicationManagerImpl = (SubscriptionRegistry) this.target;
        synchronized (publicationManagerImpl.lock) {
            bus.subscribers.clear();
            // Unknown keys are only logged and leave the topic map unchanged.
            if (publicationManagerImpl.subscriptions.containsKey(bus.key())) {
                TopicKey topicKey = bus.key();
                androidx.collection.ArrayMap<TopicKey, Bucket> topicMap = publicationManagerImpl.subscriptions;
                Bucket subscriptionMatch = topicMap.getOrDefault(topicKey, null);
                if (subscriptionMatch == null) {
                    subscriptionMatch = new Bucket(new ArrayList(), new ArrayList());
                    topicMap.put(topicKey, subscriptionMatch);
                }
                List list = (List) subscriptionMatch.subscribers;
                if (list != null) {
                    list.remove(bus);
                }
            } else {
                Log.w("PublicationManagerImpl", "[unregister] called with unregistered subscription");
            }
        }
    }
}
