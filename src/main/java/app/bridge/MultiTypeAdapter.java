package app.bridge;


import androidx.lifecycle.MutableLiveData;

import app.log.Logger2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.datastore.preferences.protobuf.j1_2;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.luck.picture.lib.service.ForegroundService;
import com.selviro.ai.data.VoiceAssistantTask;

import app.state.Constants;
import app.state.LogHelper;
import app.state.ServiceHolder;

import app.dispatch.TaggedCallback;

import executor.BackgroundExecutor;

import app.camera.bridge.DispatchRunnable;

import app.handlers.MessageHandler;

import util.ByteUtil;

import app.handlers.ContextHolder;

import usb.upgrade.CardCleanupTask;
import usb.upgrade.SerialWriteTask;
import usb.upgrade.SerialUpgrader;


import app.model.PlayType;

import ble.client.DelayedRunnable;

import app.ui.TaggedResolver;
import app.voice.dialog.VoiceAssistantDialogFragment;
import app.voice.dialog.VoiceTask;

import app.util.TextUtils2;

import app.bluetooth2.gd;
import app.bluetooth2.hd_2;
import app.bluetooth2.re_2;
import app.bluetooth2.vc;

import app.util.b8_2;
import app.util.e0_2;
import app.util.f0_2;
import app.util.q7_2;
import app.util.w7_2;
import app.util.x7_2;

import ble.p4_2;
import ble.t4_2;

import app.ble.o_2;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.w_2;

import j0.h1_2;
import j0.j2_2;
import j0.n0_2;
import j0.p1_2;
import j0.t0_2;
import j0.x1_2;
import j0.y_2;
import j0.z0_2;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import k3.MutableLiveData;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import p0.f1_2;
import p0.g1_2;
import p0.i0_2;
import p0.k0_2;
import p0.o2_2;

/**
 * One object serves many callback interfaces. kind picks the branch in methods that switch on it,
 * and target must hold the type that each called method casts it to, or that call fails with a
 * ClassCastException.
 */
public class MultiTypeAdapter implements fh.a_2, el.c_2, u0.c_2, bc.b_2, dj.a_2, zg.b_2, ri.c_2, RTASRCallbacks, m4.q_2, hf.i_2, k8.m_2, mm.p_2, g1_2 {

    public final int kind;
    public Object target;

    public MultiTypeAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 24 registers on the scribe channel and kind 25 on spellcheck. Every other kind falls
     * through to mousecursor.
     */
    public MultiTypeAdapter(em.b_2 messenger, int i) {
        this.kind = i;
        switch (i) {
            case 24:
                new mm.r_2(messenger, "flutter/scribe", mm.m_2.a, null).b(new MessageHandler(12, this));
                return;
            case 25:
                new mm.r_2(messenger, "flutter/spellcheck", mm.x_2.a, null).b(new MessageHandler(13, this));
                return;
            default:
                new mm.r_2(messenger, "flutter/mousecursor", mm.x_2.a, null).b(new MessageHandler(10, this));
                return;
        }
    }

    /**
     * Always kind 21. The key-event channel is only stored as target, and no handler is registered
     * on it here.
     */
    public MultiTypeAdapter(mm.f_2 messenger) {
        this.kind = 21;
        this.target = new al.e_2(messenger, "flutter/keyevent", mm.l_2.a, null);
    }

    /**
     * Only kinds 10, 15, 19 and 26 get a target here; every other kind leaves it null.
     */
    public MultiTypeAdapter(int i) {
        this.kind = i;
        switch (i) {
            case 10:
                try {
                    // Kind 10 fails construction outright if no parser factory can be made, so l()
                    // never sees a null factory.
                    this.target = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
            case 15:
                this.target = new ArrayList();
                return;
            case 19:
                this.target = new l2.j(this);
                return;
            case 26:
                this.target = new CopyOnWriteArrayList();
                return;
            default:
                return;
        }
    }

    /**
     * Accepts the code points '0' to '9', '#' and '*'. For example, 55 ('7') is true and 43 ('+')
     * is false.
     */
    public static boolean isDialChar(int i) {
        return (48 <= i && i <= 57) || i == 35 || i == 42;
    }

    /**
     * A null proxy gives null. The size is copied from the proxy's own width and height.
     */
    public static x1_2 wrapImage(h1_2 imageProxy) {
        if (imageProxy == null) {
            return null;
        }
        o2_2 emptyBundle = o2_2.b;
        return new x1_2(imageProxy, new Size(imageProxy.getWidth(), imageProxy.getHeight()), new v0.b_2(new d1.i_2(null, emptyBundle, imageProxy.a0().c())));
    }

    /**
     * Returns the use cases that the feature needs but that are missing from the list, or null when the list
     * already holds one of them.
     */
    public static n0.e_2 findMissingRequirement(k0.b_2 feature, List list) {
        // Each flag scans the list once. An empty list leaves all four false.
        boolean hasImageCapture = false;
        if (list == null || !list.isEmpty()) {
            for (j2_2 useCase : (List<j2_2>) list) {
                if (useCase instanceof z0_2) {
                    hasImageCapture = true;
                    break;
                }
            }
        }
        boolean hasPreviewOrVideo = false;
        if (list == null || !list.isEmpty()) {
            for (j2_2 useCase : (List<j2_2>) list) {
                if (useCase instanceof p1_2 || f0_2.c(useCase)) {
                    hasPreviewOrVideo = true;
                    break;
                }
            }
        }
        boolean hasPreviewVideoOrAnalysis = false;
        if (list == null || !list.isEmpty()) {
            for (j2_2 useCase : (List<j2_2>) list) {
                if (useCase instanceof p1_2 || useCase instanceof n0_2 || f0_2.c(useCase)) {
                    hasPreviewVideoOrAnalysis = true;
                    break;
                }
            }
        }
        boolean hasVideoCapture = false;
        if (list == null || !list.isEmpty()) {
            for (j2_2 useCase : (List<j2_2>) list) {
                if (f0_2.c(useCase)) {
                    hasVideoCapture = true;
                    break;
                }
            }
        }
        String requiredUseCases = null;
        String candidate;
        // A null result means the needed use case is present. For example, FPS_RANGE with only a
        // z0_2 in the list returns "PREVIEW or VIDEO_CAPTURE or IMAGE_ANALYSIS".
        switch (feature.a()) {
            case IMAGE_FORMAT:
                candidate = l0.g_2.IMAGE_CAPTURE.toString();
                if (!hasImageCapture) {
                    requiredUseCases = candidate;
                }
                break;
            case DYNAMIC_RANGE:
                candidate = l0.g_2.PREVIEW + " or " + l0.g_2.VIDEO_CAPTURE;
                if (!hasPreviewOrVideo) {
                    requiredUseCases = candidate;
                }
                break;
            case FPS_RANGE:
                candidate = l0.g_2.PREVIEW + " or " + l0.g_2.VIDEO_CAPTURE + " or " + l0.g_2.IMAGE_ANALYSIS;
                if (!hasPreviewVideoOrAnalysis) {
                    requiredUseCases = candidate;
                }
                break;
            case VIDEO_STABILIZATION:
                // Stabilization modes other than PREVIEW and ON require no use case.
                switch (((m0.f_2) feature).a) {
                    case PREVIEW:
                        candidate = l0.g_2.PREVIEW + " or " + l0.g_2.VIDEO_CAPTURE + " or " + l0.g_2.IMAGE_ANALYSIS;
                        if (!hasPreviewVideoOrAnalysis) {
                            requiredUseCases = candidate;
                        }
                        break;
                    case ON:
                        candidate = l0.g_2.VIDEO_CAPTURE.toString();
                        if (!hasVideoCapture) {
                            requiredUseCases = candidate;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case RECORDING_QUALITY:
                candidate = l0.g_2.VIDEO_CAPTURE.toString();
                if (!hasVideoCapture) {
                    requiredUseCases = candidate;
                }
                break;
            // Feature types not listed here throw.
            default:
                throw new j1_2(17);
        }
        if (requiredUseCases != null) {
            return new n0.e_2(requiredUseCases, feature);
        }
        return null;
    }

    /**
     * Needs a UsbOtaController target. The error is logged before the controller is failed.
     */
    public void logOtaError(OtaEvent otaEvent) {
        Logger2.debug("BluetrumUsbOtaLib", "onOtaError code=" + otaEvent.code + " device=" + ((int) otaEvent.flag));
        ((UsbOtaController) this.target).fail();
    }

    public boolean handleUnhandledCommand(int i, int i2, Bundle bundle) {
        return false;
    }

    @Override
    public void a(Object obj) {
        ((mm.q_2) this.target).a(obj);
    }

    @Override
    public h1_2 acquireLatestImage() {
        return wrapImage(((k8.q_2) this.target).acquireLatestImage());
    }

    @Override
    public void b(Object obj) {
        switch (this.kind) {
            case 2: {
                Integer num = (Integer) obj;
                sh.c_2.e(((q9.b_2) this.target).a, "upgradeStep05", "Step05.询问升级状态, 结果码: " + num);
                // Status 0: H0 is cleared, and the 4672 message is removed before it is resent
                // after 500 ms, so at most one is pending. A follow-up command then goes out
                // through C0.
                if (num.intValue() == 0) {
                    ((q9.b_2) this.target).H0 = false;
                    ((q9.b_2) this.target).P0.removeMessages(4672);
                    ((q9.b_2) this.target).P0.sendEmptyMessageDelayed(4672, 500L);
                    eh.h_2 commandSender = ((q9.b_2) this.target).C0;
                    ContextHolder callback = new ContextHolder(25, this);
                    commandSender.a.i(new lh.p_2(new nh.g_2(0, 0)), new rh.f_2(callback));
                    return;
                } else if (num.intValue() == 128) {
                    q9.b_2 manager = (q9.b_2) this.target;
                    manager.N0 = 0;
                    manager.M0 = 0;
                    ph.j deviceInfo = manager.C();
                    boolean supportDoubleBackup = deviceInfo != null && deviceInfo.A;
                    sh.c_2.e(((q9.b_2) this.target).a, "upgradeStep05", "download resource finish. isSupportDoubleBackup : " + supportDoubleBackup);
                    if (supportDoubleBackup) {
                        ((q9.b_2) this.target).U();
                        return;
                    } else {
                        q9.b_2 otaManager = (q9.b_2) this.target;
                        otaManager.I(otaManager.g());
                        return;
                    }
                } else {
                    // Codes 1 to 9 map to fixed errors. Any other code keeps its raw value in the
                    // error text. All of them are reported through c() under "upgradeStep05".
                    androidx.datastore.preferences.protobuf.i_2 error = (num.intValue() == 1 ? vc.a(16389) : num.intValue() == 2 ? vc.c(16385, "Device return update failed.") : num.intValue() == 3 ? vc.a(16390) : num.intValue() == 4 ? vc.a(16387) : num.intValue() == 5 ? vc.a(16391) : num.intValue() == 6 ? vc.a(16393) : num.intValue() == 7 ? vc.a(16394) : num.intValue() == 8 ? vc.a(16395) : num.intValue() == 9 ? vc.a(16399) : vc.b(16400, num, "Device returned to an unknown code : " + num));
                    c(error);
                    return;
                }
            }
            // Kinds other than 2 ignore the result.
            case 4: {
                Void result = (Void) obj;
                return;
            }
            default: {
                Void result = (Void) obj;
                return;
            }
        }
    }

    @Override
    public void c(androidx.datastore.preferences.protobuf.i_2 error) {
        ((q9.b_2) this.target).q("upgradeStep05", error);
    }

    @Override
    public void close() {
        ((k8.q_2) this.target).close();
    }

    @Override
    public void d(byte[] response) {
        // Serial upgrade state machine. task.state names the request whose reply this is. Every
        // branch sets the next step before submitting the write, so the reply to that write lands
        // in the matching case.
        SerialUpgrader task = (SerialUpgrader) this.target;
        Handler handler = task.handler;
        // Any exception, including response[0] on an empty reply, is only printed. The step keeps
        // whatever value was last assigned.
        try {
            // Each step answers with 120 on success and -91 after every data block
            switch (task.state) {
                case 2: {
                    Logger2.debug("KtMicroOtaLib", "startHandShare response: " + ByteUtil.toHex(response));
                    // Handshake reply. On an ack of 120, the next request is the one answered in
                    // step 3. Otherwise the handshake bytes are rewritten at once on this thread
                    // with a 10 ms timeout.
                    if (response[0] == 120) {
                        UsbSerialPort port = task.port;
                        task.state = 3;
                        BackgroundExecutor.submit(new SerialWriteTask(port, 4));
                        return;
                    }
                    UsbSerialPort port = task.port;
                    task.state = 2;
                    port.write(new byte[]{30, 75, 84, 77}, 10);
                    return;
                }
                case 3: {
                    Logger2.debug("KtMicroOtaLib", "getFlashAndChipNumber response: " + ByteUtil.toHex(response));
                    // Any non-empty reply is accepted without looking at its bytes. Only an empty
                    // reply repeats the request.
                    if (response.length == 0) {
                        UsbSerialPort port = task.port;
                        task.state = 3;
                        BackgroundExecutor.submit(new SerialWriteTask(port, 4));
                        return;
                    }
                    UsbSerialPort port = task.port;
                    task.state = 4;
                    BackgroundExecutor.submit(new SerialWriteTask(port, 3));
                    return;
                }
                case 4: {
                    Logger2.debug("KtMicroOtaLib", "setUpgradeParams response: " + ByteUtil.toHex(response));
                    // ackCount is reset here because step 5 counts acks across several replies.
                    if (response[0] == 120) {
                        task.ackCount = 0;
                        UsbSerialPort port = task.port;
                        task.state = 5;
                        BackgroundExecutor.submit(new SerialWriteTask(port, 5));
                        return;
                    }
                    UsbSerialPort port = task.port;
                    task.state = 4;
                    BackgroundExecutor.submit(new SerialWriteTask(port, 3));
                    return;
                }
                case 5:
                    Logger2.debug("KtMicroOtaLib", "switchClock response: " + ByteUtil.toHex(response));
                    // Two 120 bytes are needed, and they may arrive split over separate replies
                    // because ackCount survives between calls. For example, [120] and then [0,
                    // 120] advances on the second reply. Bytes after the second ack are ignored.
                    for (byte value : response) {
                        if (value == 120) {
                            task.ackCount++;
                        }
                        if (task.ackCount == 2) {
                            task.ackCount = 0;
                            UsbSerialPort port = task.port;
                            task.state = 6;
                            BackgroundExecutor.submit(new SerialWriteTask(port, 2));
                            return;
                        }
                    }
                    return;
                case 6: {
                    Logger2.debug("KtMicroOtaLib", "startBurn response: " + ByteUtil.toHex(response));
                    // The packet and byte counters restart before the first data block goes out
                    // through DispatchRunnable.
                    if (response[0] == 120) {
                        task.packetIndex = 0;
                        task.offset = 0;
                        UsbSerialPort port = task.port;
                        task.state = 7;
                        BackgroundExecutor.submit(new DispatchRunnable(task, 6, port));
                        return;
                    }
                    UsbSerialPort port = task.port;
                    task.state = 6;
                    BackgroundExecutor.submit(new SerialWriteTask(port, 2));
                    return;
                }
                case 7:
                    Logger2.debug("KtMicroOtaLib", "bootData response: " + ByteUtil.toHex(response));
                    // Every -91 byte sends one more block and posts a DelayedRunnable, so a reply
                    // holding two -91 bytes sends two blocks. The step stays 7 here.
                    for (byte value : response) {
                        if (value == -91) {
                            UsbSerialPort port = task.port;
                            task.state = 7;
                            BackgroundExecutor.submit(new DispatchRunnable(task, 6, port));
                            handler.post(new DelayedRunnable(5, this));
                        }
                    }
                    return;
                case 8:
                    Logger2.debug("KtMicroOtaLib", "boot last Data response: " + ByteUtil.toHex(response));
                    // Each -91 posts cleanup code 2 and sends the stop request, moving to step 9.
                    for (byte value : response) {
                        if (value == -91) {
                            handler.post(new CardCleanupTask(2, this));
                            UsbSerialPort port = task.port;
                            task.state = 9;
                            BackgroundExecutor.submit(new SerialWriteTask(port, 1));
                        }
                    }
                    return;
                case 9:
                    Logger2.debug("KtMicroOtaLib", "stopBurn response: " + ByteUtil.toHex(response));
                    // Unlike steps 2, 4 and 6, a reply without an ack at steps 9 and 10 is dropped
                    // and nothing is resent.
                    if (response[0] == 120) {
                        UsbSerialPort port = task.port;
                        task.state = 10;
                        BackgroundExecutor.submit(new SerialWriteTask(port, 0));
                        return;
                    }
                    return;
                case 10:
                    Logger2.info("KtMicroOtaLib", "resetDevice response: " + ByteUtil.toHex(response));
                    // Final ack: active is cleared before the cleanup post and release, so the
                    // task reads as finished from here on.
                    if (response[0] == 120) {
                        task.active = false;
                        handler.post(new CardCleanupTask(3, this));
                        task.release();
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public nj.b_2 e() {
        return ((p4_2) this.target).a;
    }

    @Override
    public void f() {
        // Nothing happens when q7_2.b(activity) is true or when no activity handles IMAGE_CAPTURE.
        gi.d_2 fragmentCallback = (gi.d_2) this.target;
        if (q7_2.b(fragmentCallback.getActivity())) {
            return;
        }
        fragmentCallback.c0();
        fragmentCallback.d.getClass();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(fragmentCallback.getActivity().getPackageManager()) == null) {
            return;
        }
        fragmentCallback.N();
        fragmentCallback.d.getClass();
        String serviceTag = ForegroundService.a;
        Context context = fragmentCallback.N();
        hi.a_2 pictureConfig = fragmentCallback.d;
        String fallback = "";
        // The file name is empty when z is empty, kept as-is when b is set, and otherwise prefixed
        // with the current millis. For example, z "a.jpg" at millis 123 gives "123_a.jpg".
        String fileName = TextUtils.isEmpty(pictureConfig.z) ? "" : pictureConfig.b ? pictureConfig.z : System.currentTimeMillis() + "_" + pictureConfig.z;
        Uri uri;
        // A file path is used when x7_2.a() is false or a custom directory C is set. In that case
        // F holds the absolute path and the Uri comes from the "<package>.luckProvider"
        // FileProvider authority.
        if (!x7_2.a() || !TextUtils.isEmpty(pictureConfig.C)) {
            File file = w7_2.b(context, 1, fileName, pictureConfig.c, pictureConfig.C);
            pictureConfig.F = file.getAbsolutePath();
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", file);
        } else {
            String mimeType = pictureConfig.e;
            Context applicationContext = context.getApplicationContext();
            Uri[] uriArr = {null};
            String externalStorageState = Environment.getExternalStorageState();
            String dateTaken = b8_2.d(System.currentTimeMillis());
            ContentValues contentValues = new ContentValues(3);
            // A name without a dot gets a generated "IMG_" display name. Otherwise the extension
            // is stripped, so "photo.jpg" becomes "photo".
            if (TextUtils.isEmpty(fileName)) {
                contentValues.put("_display_name", vi.a_2.c("IMG_"));
            } else if (fileName.lastIndexOf(".") == -1) {
                contentValues.put("_display_name", vi.a_2.c("IMG_"));
            } else {
                contentValues.put("_display_name", fileName.replaceAll(fileName.substring(fileName.lastIndexOf(".")), ""));
            }
            // An empty or video MIME type falls back to image/jpeg, since this is an image
            // capture.
            contentValues.put("mime_type", (TextUtils.isEmpty(mimeType) || mimeType.startsWith("video")) ? "image/jpeg" : mimeType);
            if (x7_2.a()) {
                contentValues.put("datetaken", dateTaken);
                contentValues.put("relative_path", "DCIM/Camera");
            }
            // The external media store is used only when storage is mounted; otherwise the
            // internal one is used.
            if (externalStorageState.equals("mounted")) {
                uriArr[0] = applicationContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                uriArr[0] = applicationContext.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
            }
            Uri insertedUri = uriArr[0];
            // F holds the inserted Uri as text, or an empty string when the insert returned null.
            pictureConfig.F = insertedUri != null ? insertedUri.toString() : fallback;
            uri = insertedUri;
        }
        // A null Uri means no output target, so the camera is not launched.
        if (uri != null) {
            fragmentCallback.d.getClass();
            intent.putExtra("output", uri);
            // 909 is the request code the captured result comes back with.
            fragmentCallback.startActivityForResult(intent, 909);
        }
    }

    @Override
    public void g(ArrayList arrayList) {
        ij.b_2 packetRouter = ((p4_2) this.target).g;
        // l == 0 means there is no transfer to cancel.
        if (packetRouter.l == 0) {
            Log.i("RWCPClient", "cancelTransfer: no ongoing transfer to cancel.");
            return;
        }
        // If the RST segment cannot be sent (k() returns false), h(true) is called a second time
        // after the warning.
        packetRouter.h(true);
        if (packetRouter.k()) {
            return;
        }
        Log.w("RWCPClient", "Sending of RST segment has failed, terminating session.");
        packetRouter.h(true);
    }

    @Override
    public Object get() {
        return new fc.g_2(new he.f_2(18), new fi.a_2(18), fc.a_2.f, (fc.j) ((fc.k) this.target).get());
    }

    @Override
    public int getHeight() {
        return ((k8.q_2) this.target).getHeight();
    }

    @Override
    public Surface getSurface() {
        return ((k8.q_2) this.target).getSurface();
    }

    @Override
    public int getWidth() {
        return ((k8.q_2) this.target).getWidth();
    }

    @Override
    public int h() {
        return ((k8.q_2) this.target).h();
    }

    @Override
    public void i() {
        ((k8.q_2) this.target).i();
    }

    @Override
    public boolean isConnected() {
        return ((p4_2) this.target).c() == nj.c_2.CONNECTED;
    }

    /**
     * The listener is wrapped so that callbacks from the delegate pass through this adapter (tag
     * 28) before reaching it.
     */
    @Override
    public void j(f1_2 listener, Executor executor) {
        ((k8.q_2) this.target).j(new TaggedCallback(this, 28, listener), executor);
    }

    @Override
    public int k() {
        em.i_2 connection = ((p4_2) this.target).f;
        if (connection != null) {
            return connection.b;
        }
        // Falls back to 23 when no connection is held.
        return 23;
    }

    @Override
    public Object l(Uri uri, p3.j inputStream) throws IOException {
        try {
            // Needs the XmlPullParserFactory that kind 10 creates. A null encoding lets the parser
            // detect it from the stream.
            XmlPullParser newPullParser = ((XmlPullParserFactory) this.target).newPullParser();
            newPullParser.setInput(inputStream, null);
            return (h4.c_2) new h4.h_2(uri.toString()).e(newPullParser);
        } catch (XmlPullParserException e) {
            throw MutableLiveData.b(null, e);
        }
    }

    @Override
    public void m(String str, Object obj) {
        ((mm.q_2) this.target).b("sqlite_error", str, obj);
    }

    @Override
    public Object n(final String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        final hf.k factory = (hf.k) this.target;

        // Tries GmsCore_OpenSSL and then AndroidOpenSSL, skipping any that are not registered.
        Provider[] providerArr = new Provider[2];
        providerArr[0] = Security.getProvider("GmsCore_OpenSSL");
        providerArr[1] = Security.getProvider("AndroidOpenSSL");
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 2; i++) {
            Provider provider = providerArr[i];
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        Exception exc = null;
        final Iterator it = arrayList.iterator();
        // The first provider that succeeds wins, and a failure only moves on to the next.
        while (it.hasNext()) {
            Provider provider = (Provider) it.next();
            try {
                return factory.a(str, provider);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        // When every provider fails or none is registered, the default lookup runs, and its
        // exception propagates.
        return factory.a(str, null);
    }

    @Override
    public long o(byte[] bytes, boolean flag, final w_2 listener) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        p4_2 client = (p4_2) this.target;
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) client.i.b;
        // Returns -1 when the characteristic, the connection or its write queue is missing.
        // Otherwise it returns whatever the queue returns for the write.
        if (characteristic == null) {
            return -1L;
        }
        em.i_2 connection = client.f;
        if (connection != null) {
            hj.k writeRequest = new hj.k(characteristic, bytes, t4_2.DEFAULT, listener);
            o_2 gattQueue = (o_2) connection.g;
            if (gattQueue != null) {
                return gattQueue.e(writeRequest);
            }
            return -1L;
        }
        return -1L;
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(RTASR.RtAsrError rtAsrError, Object obj) {
        Logger2.debug("VoiceAssistantDialogFragment", "errorcode:" + rtAsrError.getCode());
        Logger2.debug("VoiceAssistantDialogFragment", "errortag:" + obj);
        ((VoiceAssistantDialogFragment) this.target).isActive = false;
        ((VoiceAssistantDialogFragment) this.target).isRecording = false;
    }

    @Override
    public void onMethodCall(mm.o_2 methodCall, mm.q_2 methodResult) {
        // Kind 20 answers only "check", and every other method goes to c(). All other kinds route
        // platform-view calls to jl.g_2.
        switch (this.kind) {
            case 20:
                if ("check".equals(methodCall.a)) {
                    String checkResult = ((MessageHandler) this.target).check();
                    ((lm.o_2) methodResult).a(checkResult);
                    return;
                } else {
                    ((lm.o_2) methodResult).c();
                    return;
                }
            default: {
                jl.g_2 platformChannelHandler = (jl.g_2) this.target;
                // Without a platform-view handler, the call returns without answering
                // methodResult.
                if ((io.flutter.plugin.platform.m_2) platformChannelHandler.c == null) {
                    return;
                }
                String method = methodCall.a;
                Object arguments = methodCall.b;
                switch (method) {
                    case "create": {
                        Map map = (Map) arguments;
                        ByteBuffer params;
                        if (map.containsKey("params")) {
                            params = ByteBuffer.wrap((byte[]) map.get("params"));
                        } else {
                            params = null;
                        }
                        // Only IllegalStateException becomes an "error" reply. A missing id or
                        // direction fails on unboxing and propagates.
                        try {
                            int id = (Integer) map.get("id");
                            String viewType = (String) map.get("viewType");
                            int direction = (Integer) map.get("direction");
                            io.flutter.plugin.platform.o_2 controller = (io.flutter.plugin.platform.o_2) ((io.flutter.plugin.platform.m_2) platformChannelHandler.c).b;
                            io.flutter.plugins.webviewflutter.i_2 viewFactory = (io.flutter.plugins.webviewflutter.i_2) ((HashMap) controller.a.b).get(viewType);
                            if (viewFactory == null) {
                                throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
                            }
                            io.flutter.plugin.platform.g_2 platformView = viewFactory.a(params != null ? viewFactory.a.b(params) : null);
                            View view = platformView.getView();
                            if (view == null) {
                                throw new IllegalStateException("PlatformView#getView() returned null, but an Android view reference was expected.");
                            }
                            view.setLayoutDirection(direction);
                            // The view is registered under its id only after the factory and view
                            // checks pass, so a failed create leaves no entry.
                            controller.A.put(id, platformView);
                            ((lm.o_2) methodResult).a(null);
                        } catch (IllegalStateException e) {
                            ((lm.o_2) methodResult).b("error", Log.getStackTraceString(e), null);
                        }
                        break;
                    }
                    case "clearFocus": {
                        int id = (Integer) arguments;
                        try {
                            ((io.flutter.plugin.platform.m_2) platformChannelHandler.c).u(id);
                            ((lm.o_2) methodResult).a(null);
                        } catch (IllegalStateException e) {
                            ((lm.o_2) methodResult).b("error", Log.getStackTraceString(e), null);
                        }
                        break;
                    }
                    case "touch": {
                        List list = (List) arguments;
                        // The touch list is positional and needs 16 entries. Indexes 9 and 10 must
                        // be Double, and index 15 may be any Number and is read as a long.
                        lm.l_2 touch = new lm.l_2((Integer) list.get(0), (Number) list.get(1),
                                (Number) list.get(2), (Integer) list.get(3), (Integer) list.get(4),
                                list.get(5), list.get(6), (Integer) list.get(7), (Integer) list.get(8),
                                (float) ((Double) list.get(9)).doubleValue(),
                                (float) ((Double) list.get(10)).doubleValue(), (Integer) list.get(11),
                                (Integer) list.get(12), (Integer) list.get(13), (Integer) list.get(14),
                                ((Number) list.get(15)).longValue());
                        try {
                            ((io.flutter.plugin.platform.m_2) platformChannelHandler.c).i(touch);
                            ((lm.o_2) methodResult).a(null);
                        } catch (IllegalStateException e) {
                            ((lm.o_2) methodResult).b("error", Log.getStackTraceString(e), null);
                        }
                        break;
                    }
                    case "setDirection": {
                        Map map = (Map) arguments;
                        int id = (Integer) map.get("id");
                        int direction = (Integer) map.get("direction");
                        try {
                            ((io.flutter.plugin.platform.m_2) platformChannelHandler.c).e(id, direction);
                            ((lm.o_2) methodResult).a(null);
                        } catch (IllegalStateException e) {
                            ((lm.o_2) methodResult).b("error", Log.getStackTraceString(e), null);
                        }
                        break;
                    }
                    case "isSurfaceControlEnabled": {
                        FlutterJNI flutterJNI = ((io.flutter.plugin.platform.o_2) ((io.flutter.plugin.platform.m_2) platformChannelHandler.c).b).e;
                        // Reports false when no FlutterJNI is attached.
                        Boolean enabled = flutterJNI != null ? flutterJNI.IsSurfaceControlEnabled() : false;
                        ((lm.o_2) methodResult).a(enabled);
                        break;
                    }
                    case "dispose": {
                        int id = (Integer) ((Map) arguments).get("id");
                        try {
                            ((io.flutter.plugin.platform.m_2) platformChannelHandler.c).y(id);
                            ((lm.o_2) methodResult).a(null);
                        } catch (IllegalStateException e) {
                            ((lm.o_2) methodResult).b("error", Log.getStackTraceString(e), null);
                        }
                        break;
                    }
                    default:
                        ((lm.o_2) methodResult).c();
                        break;
                }
                return;
            }
        }
    }

    @Override
    public void onResult(RTASR.RtAsrResult rtAsrResult, Object obj) {
        Logger2.debug("VoiceAssistantDialogFragment", "-----------------------------------");
        Logger2.debug("VoiceAssistantDialogFragment", "data:" + rtAsrResult.getData());
        Logger2.debug("VoiceAssistantDialogFragment", "RawResult:" + rtAsrResult.getRawResult());
        Logger2.debug("VoiceAssistantDialogFragment", "data status:" + rtAsrResult.getStatus());
        Logger2.debug("VoiceAssistantDialogFragment", "src:" + rtAsrResult.getTransResult().getSrc());
        Logger2.debug("VoiceAssistantDialogFragment", "dst:" + rtAsrResult.getTransResult().getDst());
        Logger2.debug("VoiceAssistantDialogFragment", "transstatus:" + rtAsrResult.getTransResult().getStatus());
        Logger2.debug("VoiceAssistantDialogFragment", "sid:" + rtAsrResult.getSid());
        Logger2.debug("VoiceAssistantDialogFragment", "tag:" + obj);
        Logger2.debug("VoiceAssistantDialogFragment", "-----------------------------------");
        int status = rtAsrResult.getStatus();
        String data = rtAsrResult.getData();
        // Partial text (status above 0) is shown on the UI thread only while the fragment is
        // added. Blank text after cleaning is skipped.
        if (status > 0 && ((VoiceAssistantDialogFragment) this.target).isAdded()) {
            final String text = TextUtils2.stripLeadingPunctuation(data);
            if (!TextUtils2.isEmpty(text)) {
                ((VoiceAssistantDialogFragment) this.target).requireActivity().runOnUiThread(new DispatchRunnable(this, 11, text));
            }
        }
        // A final result (status 2) is acted on only while still listening. Text that parses to no
        // task goes to the LLM, and a parsed task is run instead.
        if (status == 2 && ((VoiceAssistantDialogFragment) this.target).isActive) {
            final VoiceAssistantTask task = Constants.INSTANCE.findBestMatch(data);
            if (task == null) {
                if (((VoiceAssistantDialogFragment) this.target).isAdded()) {
                    VoiceAssistantDialogFragment fragment = (VoiceAssistantDialogFragment) this.target;
                    if (fragment.llm == null) {
                        Logger2.error("VoiceAssistantDialogFragment", "startChat failed,please setLLMConfig before!");
                    } else if (fragment.isPlaying) {
                        Logger2.error("VoiceAssistantDialogFragment", "session not finished");
                    } else if (data != null && !TextUtils.isEmpty(data)) {
                        ServiceHolder.instance.device.getAddressStr();
                        int playType = PlayType.DEFAULT;
                        String concat = "以下是回答的要求和额外信息:1.100字以内;2.回答文字要用提问文字的语言;(回答中不要提及本句)".concat(data);
                        LogHelper.logLine("用户输入：", concat, "VoiceAssistantDialogFragment");
                        // chatCount is incremented before use, so every request gets a new tag.
                        int usrTag = ++fragment.status;
                        int arun = fragment.llm.arun(concat, Integer.valueOf(usrTag));
                        // A nonzero arun code leaves chatting false so the next result can retry.
                        // On success the answer buffer is emptied before replies arrive.
                        if (arun != 0) {
                            Logger2.error("VoiceAssistantDialogFragment", "SparkChain failed:\n" + arun);
                            fragment.isPlaying = false;
                        } else {
                            fragment.resultBuffer.setLength(0);
                            fragment.isPlaying = true;
                        }
                    }
                }
            } else {
                task.setContent(data);
                // Task code 5 leaves the assistant at once (the dialog is dismissed). Other tasks run 1000 ms
                // later on mainHandler.
                if (task.getTaskCode() == 5) {
                    ((VoiceAssistantDialogFragment) this.target).mainHandler.post(new VoiceTask((VoiceAssistantDialogFragment) this.target, 2));
                } else {
                    ((VoiceAssistantDialogFragment) this.target).mainHandler.postDelayed(new DispatchRunnable(this, 12, task), 1000L);
                }
            }
            VoiceAssistantDialogFragment voiceAssistantDialogFragment = (VoiceAssistantDialogFragment) this.target;
            // The 60 000 ms timeout is removed and then reposted, so each final result restarts it
            // and only one stays pending.
            voiceAssistantDialogFragment.workHandler.removeCallbacks(voiceAssistantDialogFragment.timeoutTask);
            voiceAssistantDialogFragment.workHandler.postDelayed(voiceAssistantDialogFragment.timeoutTask, 60000L);
        }
        // Status 3 ends recognition whatever the listening flag holds.
        if (status == 3) {
            VoiceAssistantDialogFragment voiceAssistantDialogFragment = (VoiceAssistantDialogFragment) this.target;
            voiceAssistantDialogFragment.isActive = false;
            voiceAssistantDialogFragment.isRecording = false;
            Logger2.info("VoiceAssistantDialogFragment", "isEnd");
        }
    }

    @Override
    public int p() {
        return ((k8.q_2) this.target).p();
    }

    @Override
    public void q(Exception exc) {
        exc.printStackTrace();
    }

    @Override
    public h1_2 r() {
        return wrapImage(((k8.q_2) this.target).r());
    }

    @Override
    public void s() {
        ((gi.d_2) this.target).Q(ri.b_2.b);
    }

    public l2.i_2 createNodeInfo(int i) {
        return null;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 18:
                return super.toString() + "{fragment=" + ((k8.k) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void v(Throwable throwable) {
        switch (this.kind) {
            case 4: {
                ch.a_2 cameraProvider = (ch.a_2) this.target;
                DelayedRunnable delayedRunnable = new DelayedRunnable(1, cameraProvider);
                // DelayedRunnable(1, provider) runs inline when e0_2.b() is true. Otherwise it is
                // posted to the main looper, and this thread blocks for up to 30 000 ms until it
                // signals the latch.
                if (e0_2.b()) {
                    delayedRunnable.run();
                } else {
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    boolean post = new Handler(Looper.getMainLooper()).post(() -> {
                        delayedRunnable.run();
                        countDownLatch.countDown();
                    });
                    hd_2.g("Unable to post to main thread", post);
                    try {
                        // A timeout throws IllegalStateException. An interrupt is rethrown wrapped
                        // in j1_2.
                        if (!countDownLatch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw new IllegalStateException("Timeout to wait main thread execution");
                        }
                    } catch (InterruptedException e) {
                        throw new j1_2(e, 15);
                    }
                }
                y_2 cameraX = (y_2) cameraProvider.f;
                ue.b_2 shutdownFuture;
                if (cameraX != null) {
                    Intrinsics.checkNotNull(cameraX);
                    k0_2 repository = cameraX.n;
                    CopyOnWriteArrayList observers = repository.n;
                    Intrinsics.checkNotNullParameter(observers, "<this>");
                    // Drops every entry registered by this provider, keeping the order of the others
                    int lastIndex = CollectionsKt.getLastIndex(observers);
                    // Example with provider p: [A(p), B(q), C(p)] becomes [B, B, C] after the
                    // pass, and keptCount is 1. The trailing loop then removes indices 2 and 1,
                    // leaving [B].
                    int keptCount = 0;
                    if (lastIndex >= 0) {
                        int writeIndex = 0;
                        int readIndex = 0;
                        while (true) {
                            Object entry = observers.get(readIndex);
                            if (!((i0_2) entry).a.equals(cameraProvider)) {
                                if (writeIndex != readIndex) {
                                    observers.set(writeIndex, entry);
                                }
                                writeIndex++;
                            }
                            if (readIndex == lastIndex) {
                                break;
                            }
                            readIndex++;
                        }
                        keptCount = writeIndex;
                    }
                    // Trailing entries are removed from the end so that no element shifts during
                    // removal.
                    if (keptCount < observers.size()) {
                        int removeIndex = CollectionsKt.getLastIndex(observers);
                        if (keptCount <= removeIndex) {
                            while (true) {
                                observers.remove(removeIndex);
                                if (removeIndex == keptCount) {
                                    break;
                                }
                                removeIndex--;
                            }
                        }
                    }
                    y_2 currentCameraX = (y_2) cameraProvider.f;
                    Intrinsics.checkNotNull(currentCameraX);
                    synchronized (currentCameraX.b) {
                        // Pending "retry_token" callbacks are dropped under the lock before the
                        // state changes, so no retry runs after shutdown starts.
                        currentCameraX.e.removeCallbacksAndMessages("retry_token");
                        int ordinal = currentCameraX.p.ordinal();
                        // State ordinal 0 shuts down at once with an already-completed future.
                        // Ordinal 1 refuses with an exception. Ordinals 2 and 3 mark SHUTDOWN and
                        // start a new shutdown future. Any other ordinal returns the existing
                        // future q.
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                throw new IllegalStateException("CameraX could not be shutdown when it is initializing.");
                            }
                            if (ordinal == 2 || ordinal == 3) {
                                currentCameraX.p = j0.x_2.SHUTDOWN;
                                y_2.a(currentCameraX.r);
                                currentCameraX.q = re_2.a(new TaggedResolver(29, currentCameraX));
                            }
                            shutdownFuture = currentCameraX.q;
                        } else {
                            currentCameraX.p = j0.x_2.SHUTDOWN;
                            shutdownFuture = u0.i_2.c;
                        }
                    }
                } else {
                    shutdownFuture = u0.i_2.c;
                }
                Intrinsics.checkNotNull(shutdownFuture);
                // Provider state is reset under its own lock only after the shutdown future is
                // known, so e always holds the future for this shutdown.
                synchronized (cameraProvider.b) {
                    cameraProvider.d = null;
                    cameraProvider.e = shutdownFuture;
                    ((HashMap) cameraProvider.h).clear();
                    ((HashSet) cameraProvider.i).clear();
                }
                cameraProvider.k(null, null);
                return;
            }
            // Every other kind closes its t0_2 target and ignores the throwable.
            default:
                ((t0_2) this.target).close();
                return;
        }
    }

    public l2.i_2 findFocusNode(int i) {
        return null;
    }

    /**
     * Searches include/exclude choices over candidates in index order. Each step first recurses
     * with selected plus candidates[index] and only retries with selected unchanged when that
     * yields no n0.b_2. Earlier candidates therefore take priority, and the first supported group
     * ends the search. With 3 candidates, at most 8 leaf groups are checked.
     */
    public n0.f_2 resolve(a6.b_2 request, ArrayList candidates, int index, List selected) {
        // At a leaf, the request's own features (request.e) are merged with the chosen ones. The
        // group is rejected if two features share a type, if any feature reports itself
        // unsupported, or if fd.h_2.a throws.
        if (index >= candidates.size()) {
            LinkedHashSet features = (LinkedHashSet) SetsKt.plus((Set) request.e, (Iterable) selected);
            gd.a("DefaultFeatureGroupResolver", "getFeatureListResolvedByPriority: features = " + features + ", useCases = " + (List) request.g);
            ArrayList featureTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(features, 10));
            Iterator it = features.iterator();
            while (it.hasNext()) {
                featureTypes.add(((k0.b_2) it.next()).a());
            }
            // A group may hold at most one feature of each type
            Iterator typeIterator = CollectionsKt.distinct(featureTypes).iterator();
            while (typeIterator.hasNext()) {
                m0.b_2 featureType = (m0.b_2) typeIterator.next();
                ArrayList sameType = new ArrayList();
                Iterator it2 = features.iterator();
                while (it2.hasNext()) {
                    Object feature = it2.next();
                    if (((k0.b_2) feature).a() == featureType) {
                        sameType.add(feature);
                    }
                }
                if (sameType.size() > 1) {
                    return n0.c_2.a;
                }
            }
            final p0.MutableLiveData cameraInfo = (p0.MutableLiveData) this.target;
            l0.c_2 featureGroup = new l0.c_2(features);
            Iterator it3 = features.iterator();
            while (it3.hasNext()) {
                k0.b_2 feature = (k0.b_2) it3.next();
                if (!feature.b(request, cameraInfo)) {
                    gd.a("CameraInfoInternal", feature + " is not supported.");
                    return n0.c_2.a;
                }
            }
            try {
                // IllegalArgumentException and v0.c_2 count as "not supported" rather than
                // propagating, so the search moves on to the next combination.
                fd.h_2.a(cameraInfo, request, featureGroup);
            } catch (IllegalArgumentException | v0.c_2 e) {
                if (gd.e(3, "CameraInfoInternal")) {
                    Log.d("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e);
                }
                return n0.c_2.a;
            }
            return new n0.b_2(new l0.c_2(features));
        }
        // Both recursive calls advance the same index, so each candidate is decided exactly once
        // per path and the depth never exceeds candidates.size().
        int nextIndex = index + 1;
        n0.f_2 result = resolve(request, candidates, nextIndex, CollectionsKt.plus((java.util.Collection) selected, candidates.get(index)));
        if (result instanceof n0.b_2) {
            return result;
        }
        return resolve(request, candidates, nextIndex, selected);
    }

    /**
     * Synchronized on this adapter, so lookups over the kind 15 registry list do not interleave.
     */
    public synchronized ArrayList findAssignableTypes(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // When cls already fits cls2, the result is just [cls2] and the registry is not consulted.
        // Otherwise entries are taken in registry order, without duplicates.
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
        } else {
            Iterator it = ((ArrayList) this.target).iterator();
            while (it.hasNext()) {
                j8.b_2 entry = (j8.b_2) it.next();
                boolean matches = entry.a.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.b);
                if (matches && !arrayList.contains(entry.b)) {
                    arrayList.add(entry.b);
                }
            }
        }
        return arrayList;
    }
}
