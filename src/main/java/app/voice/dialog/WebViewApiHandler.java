/*
 * One class that fills several unrelated callback roles, chosen by the kind given at construction;
 * target holds the object each kind acts on and is cast to the type that kind expects. As an
 * OkHttp EventListener.Factory it returns target. As a CallbackToFutureAdapter resolver it runs a
 * shutdown of j0.y_2 state. As a Flutter BasicMessageChannel handler it serves webview host-API
 * messages, and as a Reply it passes Dart's answers to WebView callbacks. A kind paired with a
 * target of the wrong type fails with ClassCastException at the cast.
 */
package app.voice.dialog;

import android.net.Uri;
import android.os.Handler;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.bluetooth2.PigeonUtils;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.webviewflutter.WebViewHostApiImpl$WebViewPlatformView;
import io.flutter.plugins.webviewflutter.l0_2;

import j0.u1_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.EventListener;

import p0.n0_2;

/**
 * Each method switches on kind on its own, and values that match no case fall to that method's
 * default branch.
 */
public final class WebViewApiHandler implements EventListener.Factory, BasicMessageChannel.Reply, BasicMessageChannel.MessageHandler, CallbackToFutureAdapter.Resolver {

    public final int kind;
    public final Object target;

    public WebViewApiHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public EventListener create(Call call) {
        // Every call shares the one listener held in target.
        return (EventListener) target;
    }

    /**
     * Resolver used with a j0.y_2 target. It resets the monitor, releases what n0Var.b holds, and
     * hands completer to a listener on the resulting future.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        j0.y_2 runtime = (j0.y_2) target;
        runtime.n.f();
        // The monitor is touched only when runtime.o reports it initialized, so this shutdown
        // never creates it. When it exists, it is disabled, c is cleared and d is set to -1, all
        // inside synchronized(monitor.a).
        if (runtime.o.isInitialized()) {
            u1_2 monitor = (u1_2) runtime.o.getValue();
            synchronized (monitor.a) {
                monitor.b.disable();
                monitor.c.clear();
                monitor.d = -1;
            }
        }
        n0_2 n0Var = runtime.a;
        ListenableFuture future;
        // Releases every open camera; the shutdown completes once the repository is done.
        synchronized (n0Var.a) {
            // With b empty, nothing needs releasing: a stored future d is reused if present,
            // otherwise an already-completed future holding null.
            if (n0Var.b.isEmpty()) {
                future = n0Var.d;
                if (future == null) {
                    future = Futures.immediateFuture(null);
                }
            } else {
                future = n0Var.d;
                // The future is created and stored in d only once, and later calls that find d set
                // reuse it.
                if (future == null) {
                    future = CallbackToFutureAdapter.getFuture(new j0.g0_2(10, n0Var));
                    n0Var.d = future;
                }
                // Entries are copied into c before their release starts, and b is cleared
                // afterwards, all under n0Var.a, so other holders of that lock never see b half
                // released.
                n0Var.c.addAll(n0Var.b.values());
                for (p0.e0_2 camera : (Collection<p0.e0_2>) n0Var.b.values()) {
                    // Each release listener runs on the direct executor, on whichever thread
                    // completes that release.
                    camera.release().addListener(new kb.h_2(n0Var, 23, camera), MoreExecutors.directExecutor());
                }
                n0Var.b.clear();
            }
        }
        // The listener runs on runtime.d once future finishes, which can be at once when it was
        // already complete.
        future.addListener(new f1.b_2(runtime, 22, completer), runtime.d);
        // CallbackToFutureAdapter uses the returned string only as a label in the future's
        // description.
        return "CameraX shutdownInternal";
    }

    /**
     * Every branch reads positional arguments, makes one call and always replies once: [null] on
     * success, or PigeonUtils.wrapError's list built from any Throwable.
     */
    @Override
    public void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        switch (this.kind) {
            case 7:
                io.flutter.plugins.webviewflutter.CustomViewCallbackHostApiImpl customViewApi = (io.flutter.plugins.webviewflutter.CustomViewCallbackHostApiImpl) this.target;
                ArrayList arrayList = new ArrayList();
                Number number = (Number) ((ArrayList) obj).get(0);
                try {
                    // Identifiers arrive as Number because the standard codec decodes values that
                    // fit in 32 bits as Integer and larger ones as Long; an Integer 7, for
                    // example, becomes Long 7 here.
                    Long identifier = number == null ? null : Long.valueOf(number.longValue());
                    Object callback = customViewApi.instanceManager.getInstance(identifier);
                    // An identifier with no registered instance makes requireNonNull throw, and
                    // the catch turns that into an error reply instead of a crash.
                    Objects.requireNonNull(callback);
                    ((WebChromeClient.CustomViewCallback) callback).onCustomViewHidden();
                    arrayList.add(0, null);
                } catch (Throwable th) {
                    arrayList = PigeonUtils.wrapError(th);
                }
                reply.reply(arrayList);
                return;
            case 9:
                io.flutter.plugins.webviewflutter.WebChromeClientHostApiImpl webChromeClientApi = (io.flutter.plugins.webviewflutter.WebChromeClientHostApiImpl) this.target;
                ArrayList arrayList2 = new ArrayList();
                Number number2 = (Number) ((ArrayList) obj).get(0);
                try {
                    Long identifier = number2 == null ? null : Long.valueOf(number2.longValue());
                    io.flutter.plugins.webviewflutter.e_2 flutterApi = webChromeClientApi.flutterApi;
                    io.flutter.plugins.webviewflutter.WebChromeClientHostApiImpl.WebChromeClientImpl created = new io.flutter.plugins.webviewflutter.WebChromeClientHostApiImpl.WebChromeClientImpl(flutterApi);
                    // The new client is registered under the identifier chosen on the Dart side,
                    // so later messages find it by that number.
                    webChromeClientApi.instanceManager.addDartCreatedInstance(created, identifier);
                    arrayList2.add(0, null);
                } catch (Throwable th2) {
                    arrayList2 = PigeonUtils.wrapError(th2);
                }
                reply.reply(arrayList2);
                return;
            case 12:
                io.flutter.plugins.webviewflutter.GeolocationPermissionsCallbackHostApiImpl geolocationApi = (io.flutter.plugins.webviewflutter.GeolocationPermissionsCallbackHostApiImpl) this.target;
                ArrayList arrayList3 = new ArrayList();
                ArrayList arrayList4 = (ArrayList) obj;
                Number number3 = (Number) arrayList4.get(0);
                String str = (String) arrayList4.get(1);
                // invoke takes primitive allow and retain flags, so a null Boolean fails on
                // unboxing and comes back as an error reply.
                Boolean bool = (Boolean) arrayList4.get(2);
                Boolean bool2 = (Boolean) arrayList4.get(3);
                try {
                    Long identifier = number3 == null ? null : Long.valueOf(number3.longValue());
                    Object callback = geolocationApi.instanceManager.getInstance(identifier);
                    Objects.requireNonNull(callback);
                    ((GeolocationPermissions.Callback) callback).invoke(str, bool, bool2);
                    arrayList3.add(0, null);
                } catch (Throwable th3) {
                    arrayList3 = PigeonUtils.wrapError(th3);
                }
                reply.reply(arrayList3);
                return;
            case 14:
                WebViewApiHandler webViewApiHandler = (WebViewApiHandler) this.target;
                ArrayList arrayList5 = new ArrayList();
                try {
                    // This target is another handler whose own target leads to an InstanceManager.
                    // All four of its tables are emptied, so every identifier it knew is forgotten
                    // at once.
                    io.flutter.plugins.webviewflutter.InstanceManager instanceManager = ((l0_2) webViewApiHandler.target).a;
                    instanceManager.identifiers.clear();
                    instanceManager.weakInstances.clear();
                    instanceManager.strongInstances.clear();
                    instanceManager.weakReferencesToIdentifiers.clear();
                    arrayList5.add(0, null);
                } catch (Throwable th4) {
                    arrayList5 = PigeonUtils.wrapError(th4);
                }
                reply.reply(arrayList5);
                return;
            case 16:
                io.flutter.plugins.webviewflutter.WebViewHostApiImpl webViewApi = (io.flutter.plugins.webviewflutter.WebViewHostApiImpl) this.target;
                ArrayList arrayList6 = new ArrayList();
                Number number4 = (Number) ((ArrayList) obj).get(0);
                try {
                    Long identifier = number4 == null ? null : Long.valueOf(number4.longValue());
                    io.flutter.plugins.webviewflutter.InstanceManager instanceManager = webViewApi.instanceManager;
                    Object instance = instanceManager.getInstance(identifier);
                    // Only platform views are destroyed; any other instance is just dropped from
                    // strongInstances.
                    if (instance instanceof WebViewHostApiImpl$WebViewPlatformView) {
                        ((WebViewHostApiImpl$WebViewPlatformView) instance).destroy();
                    }
                    instanceManager.g();
                    instanceManager.strongInstances.remove(identifier);
                    arrayList6.add(0, null);
                } catch (Throwable th5) {
                    arrayList6 = PigeonUtils.wrapError(th5);
                }
                reply.reply(arrayList6);
                return;
            default:
                // The default kind builds a JavaScriptChannel named by the second argument, with
                // the platform-thread handler, and registers it under the first argument.
                io.flutter.plugins.webviewflutter.JavaScriptChannelHostApiImpl javaScriptChannelApi = (io.flutter.plugins.webviewflutter.JavaScriptChannelHostApiImpl) this.target;
                ArrayList arrayList7 = new ArrayList();
                ArrayList arrayList8 = (ArrayList) obj;
                Number number5 = (Number) arrayList8.get(0);
                String str2 = (String) arrayList8.get(1);
                try {
                    Long identifier = number5 == null ? null : Long.valueOf(number5.longValue());
                    Object source = javaScriptChannelApi.javaScriptChannelCreator;
                    io.flutter.plugins.webviewflutter.e_2 flutterApi = javaScriptChannelApi.flutterApi;
                    Handler handler = javaScriptChannelApi.platformThreadHandler;
                    io.flutter.plugins.webviewflutter.JavaScriptChannel channel = new io.flutter.plugins.webviewflutter.JavaScriptChannel(flutterApi, str2, handler);
                    javaScriptChannelApi.instanceManager.addDartCreatedInstance(channel, identifier);
                    arrayList7.add(0, null);
                } catch (Throwable th6) {
                    arrayList7 = PigeonUtils.wrapError(th6);
                }
                reply.reply(arrayList7);
                return;
        }
    }

    /**
     * Kinds 6, 8, 10, 11, 13, 15, 17, 19 and 20 ignore the answer; only the kinds below act on
     * obj.
     */
    @Override
    public void reply(Object obj) {
        switch (this.kind) {
            case 6:
                return;
            case 8:
                return;
            case 10:
                return;
            case 11:
                return;
            case 13:
                return;
            case 15:
                return;
            case 17:
                return;
            case 19:
                return;
            case 20:
                return;
            case 21:
                io.flutter.plugins.webviewflutter.h0_2 fileChooser = (io.flutter.plugins.webviewflutter.h0_2) this.target;
                List list = (List) obj;
                boolean enabled = fileChooser.a;
                ValueCallback valueCallback = (ValueCallback) fileChooser.b;
                // When fileChooser.a is false, the answer is dropped and valueCallback is never
                // called.
                if (!enabled) {
                    return;
                }
                // obj must be a non-null List of strings, each parsed with Uri.parse in order. For
                // example, a two-element list gives a two-element Uri array, and an empty list
                // gives an empty array.
                Uri[] uriArr = new Uri[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    uriArr[i] = Uri.parse((String) list.get(i));
                }
                valueCallback.onReceiveValue(uriArr);
                return;
            // Kinds 22 and 24 call the same method on the same target type, passing null here and
            // Dart's Boolean in kind 24.
            case 22:
                ((io.flutter.plugins.webviewflutter.g0_2) this.target).a(null);
                return;
            case 23:
                ((WebViewApiHandler) this.target).reply((String) obj);
                return;
            case 24:
                ((io.flutter.plugins.webviewflutter.g0_2) this.target).a((Boolean) obj);
                return;
            case 25:
                io.flutter.plugins.webviewflutter.f_2 platformApi = (io.flutter.plugins.webviewflutter.f_2) this.target;
                switch (platformApi.a) {
                    case 19:
                        return;
                    default:
                        int platformViewState = WebViewHostApiImpl$WebViewPlatformView.e;
                        return;
                }
            default:
                // A non-null string confirms the prompt with that text and null cancels it, so
                // every reply settles the prompt one way or the other.
                JsPromptResult jsPromptResult = (JsPromptResult) this.target;
                String str = (String) obj;
                if (str != null) {
                    jsPromptResult.confirm(str);
                    return;
                } else {
                    jsPromptResult.cancel();
                    return;
                }
        }
    }
}
