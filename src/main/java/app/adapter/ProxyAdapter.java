package app.adapter;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.e0_2;
import androidx.appcompat.widget.w0_2;
import androidx.viewpager2.widget.ViewPager2;

import app.bridge3.ActionDispatcher;
import app.colorstate.ActionRunnable;
import app.dispatch.HandlerTask;
import executor.BackgroundExecutor;
import app.log.AsrListener;
import app.log.Logger2;
import app.state.SDKInitManager;
import app.task.DispatchTask;
import app.voice.dialog.OverseaAssistantDialogFragment;
import app.voice.dialog.VoiceAssistantDialogFragment;

import b8.b0_2;
import b8.g0_2;
import b8.h0_2;
import b8.w_2;

import retrofit2.Response;

import com.google.gson.Gson;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.iflytek.aikit.core.AiAudio;
import com.iflytek.aikit.core.AiHandle;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.AiRequest;
import com.iflytek.aikit.core.AiStatus;
import com.luck.picture.lib.entity.LocalMedia;

import app.bluetooth2.vc;

import app.util.x7_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import mm.m_2;

import n.j;
import n.u_2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import session.model.StatusListener;

public class ProxyAdapter implements u_2, w0_2, AsrListener, w_2, b8.a_2, g0_2, qi.d_2, g.a_2,
        retrofit2.CallAdapter, retrofit2.Callback, retrofit2.Converter, StatusListener, e8.k, fh.a_2, mm.Callback, com.bumptech.glide.load.data.g_2 {
    /**
     * kind decides which interface methods apply and what type target holds. Each method casts
     * target to the type it expects, so a mismatched kind fails with ClassCastException.
     */
    public final int kind;
    public Object target;

    public ProxyAdapter(int i) {
        this.kind = i;
    }

    @Override
    public void onStart() {
    }

    public ProxyAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // Feeds the recording to the engine in 320-byte chunks, then hands it to the active dialog.
    @Override
    public void onAudioData(byte[] audio, int i) {
        SDKInitManager sDKInitManager = (SDKInitManager) this.target;
        if (audio.length != 0) {
            AiHandle aiHandle = sDKInitManager.aiHandle;
            if (audio.length != 0 && aiHandle != null) {
                // Example: 1000 bytes go out as 320, 320, 320 and 40 bytes at offsets 0, 320, 640
                // and 960, flagged BEGIN, CONTINUE, CONTINUE, END. The first chunk is always
                // BEGIN, even when it is also the last. An empty array does nothing, not even
                // forwarding to the dialog.
                int length = audio.length;
                int chunkIndex = 0;
                while (length > 0) {
                    int chunkSize = length <= 320 ? length : 320;
                    length -= chunkSize;
                    // chunkIndex * 320 is correct because every chunk before the last is exactly
                    // 320 bytes.
                    int offset = chunkIndex * 320;
                    byte[] chunk = Arrays.copyOfRange(audio, offset, chunkSize + offset);
                    AiRequest.Builder builder = AiRequest.builder();
                    builder.payload(((AiAudio.Holder) AiAudio.get("wav").data(chunk)
                            .status(chunkIndex == 0 ? AiStatus.BEGIN : length == 0 ? AiStatus.END : AiStatus.CONTINUE)).valid());
                    int write = AiHelper.getInst().write(builder.build(), aiHandle);
                    // A failed write or read stops feeding the engine, but the whole recording is
                    // still passed to the dialog below.
                    if (write != 0) {
                        Logger2.log("SDKInitManager", "write\u5931\u8d25\uff1a" + write);
                        break;
                    }
                    int read = AiHelper.getInst().read("e867a88f2", aiHandle);
                    if (read != 0) {
                        Logger2.log("SDKInitManager", "read\u5931\u8d25\uff1a" + read);
                        break;
                    }
                    chunkIndex++;
                }
            }
            ActionDispatcher actionDispatcher = sDKInitManager.wakeConfig;
            if (actionDispatcher != null) {
                int kind = actionDispatcher.kind;
                Object target = actionDispatcher.target;
                // wakeConfig kind 13 holds the oversea dialog; every other kind is treated as the
                // voice dialog.
                switch (kind) {
                    case 13:
                        ((OverseaAssistantDialogFragment) target).writeAudio((byte[]) audio);
                        return;
                    default:
                        ((VoiceAssistantDialogFragment) target).writeAudio((byte[]) audio);
                        return;
                }
            }
        }
    }

    public ProxyAdapter(fc.k source) {
        this.kind = 22;
        this.target = new d4.p_2(source);
    }

    public ProxyAdapter(Gson gson, TypeAdapter adapter) {
        this.kind = 18;
        this.target = adapter;
    }

    public ProxyAdapter() {
        this.kind = 16;
        this.target = new n7.d_2(11);
    }

    public ProxyAdapter(TextView textView) {
        this.kind = 19;
        this.target = new d3.g_2(textView);
    }

    @Override
    public void onVolume(double d) {
    }

    // Collects the engine's command-line flags from the launch intent.
    public static ProxyAdapter buildEngineArgs(Intent intent) {
        ArrayList arrayList = new ArrayList();
        if (intent.getBooleanExtra("trace-startup", false)) {
            arrayList.add("--trace-startup");
        }
        if (intent.getBooleanExtra("start-paused", false)) {
            arrayList.add("--start-paused");
        }
        // A port of 0 or less leaves the flag out.
        int intExtra = intent.getIntExtra("vm-service-port", 0);
        if (intExtra > 0) {
            arrayList.add("--vm-service-port=" + Integer.toString(intExtra));
        }
        if (intent.getBooleanExtra("disable-service-auth-codes", false)) {
            arrayList.add("--disable-service-auth-codes");
        }
        if (intent.getBooleanExtra("endless-trace-buffer", false)) {
            arrayList.add("--endless-trace-buffer");
        }
        if (intent.getBooleanExtra("use-test-fonts", false)) {
            arrayList.add("--use-test-fonts");
        }
        if (intent.getBooleanExtra("enable-dart-profiling", false)) {
            arrayList.add("--enable-dart-profiling");
        }
        if (intent.getBooleanExtra("profile-startup", false)) {
            arrayList.add("--profile-startup");
        }
        if (intent.getBooleanExtra("enable-software-rendering", false)) {
            arrayList.add("--enable-software-rendering");
        }
        if (intent.getBooleanExtra("skia-deterministic-rendering", false)) {
            arrayList.add("--skia-deterministic-rendering");
        }
        if (intent.getBooleanExtra("trace-skia", false)) {
            arrayList.add("--trace-skia");
        }
        String stringExtra = intent.getStringExtra("trace-skia-allowlist");
        if (stringExtra != null) {
            arrayList.add("--trace-skia-allowlist=" + stringExtra);
        }
        if (intent.getBooleanExtra("trace-systrace", false)) {
            arrayList.add("--trace-systrace");
        }
        // trace-to-file, profile-microtasks and dart-flags are keyed on the extra being present.
        // profile-microtasks is added even when its extra is false.
        if (intent.hasExtra("trace-to-file")) {
            arrayList.add("--trace-to-file=" + intent.getStringExtra("trace-to-file"));
        }
        if (intent.hasExtra("profile-microtasks")) {
            arrayList.add("--profile-microtasks");
        }
        // Added only when the extra is present, with an explicit true or false.
        if (intent.hasExtra("enable-impeller")) {
            if (intent.getBooleanExtra("enable-impeller", false)) {
                arrayList.add("--enable-impeller=true");
            } else {
                arrayList.add("--enable-impeller=false");
            }
        }
        if (intent.getBooleanExtra("enable-vulkan-validation", false)) {
            arrayList.add("--enable-vulkan-validation");
        }
        if (intent.getBooleanExtra("dump-skp-on-shader-compilation", false)) {
            arrayList.add("--dump-skp-on-shader-compilation");
        }
        if (intent.getBooleanExtra("cache-sksl", false)) {
            arrayList.add("--cache-sksl");
        }
        if (intent.getBooleanExtra("purge-persistent-cache", false)) {
            arrayList.add("--purge-persistent-cache");
        }
        if (intent.getBooleanExtra("verbose-logging", false)) {
            arrayList.add("--verbose-logging");
        }
        if (intent.hasExtra("dart-flags")) {
            arrayList.add("--dart-flags=" + intent.getStringExtra("dart-flags"));
        }
        ProxyAdapter proxyAdapter = new ProxyAdapter(23);
        // The HashSet drops duplicates and does not keep the order built above.
        proxyAdapter.target = new HashSet(arrayList);
        return proxyAdapter;
    }

    @Override
    public b8.v_2 A(b0_2 multiFactory) {
        // Kind 9 expects an AssetManager in target, kind 10 ignores target, and every other kind
        // expects an n7.d_2.
        switch (this.kind) {
            case 9:
                return new b8.b_2((AssetManager) this.target, 0, this);
            case 10:
                return new h0_2(this);
            default:
                return new c8.a_2((n7.d_2) this.target);
        }
    }

    @Override
    public void B(int i, float f) {
    }

    @Override
    public com.bumptech.glide.load.data.e_2 C(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.target, uri, 1);
    }

    // Corrects the received code words in place and returns the number of corrected errors.
    public int decodeReedSolomon(int twoS, int[] received) throws ReedSolomonException {
        int[] coefficients = received;
        dg.a_2 field = (dg.a_2) this.target;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        // Leading zero coefficients are dropped so the degree is the true one; an all-zero word
        // becomes the single coefficient 0. Only this copy is trimmed; the corrections at the end
        // index the full received array.
        if (length > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; firstNonZero++) {
            }
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int trimmedLength = length - firstNonZero;
                coefficients = new int[trimmedLength];
                System.arraycopy(received, firstNonZero, coefficients, 0, trimmedLength);
            }
        }
        int[] syndromes = new int[twoS];
        boolean noError = true;
        for (int i = 0; i < twoS; i++) {
            int point = field.exp(field.getGeneratorBase() + i);
            int value;
            // At point 0 only the constant term remains, the last coefficient. At point 1 every
            // power is 1, so the value is the sum of the coefficients, which is XOR in this field.
            // Other points use Horner's rule, highest coefficient first.
            if (point == 0) {
                value = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                value = 0;
                for (int coefficient : coefficients) {
                    value ^= coefficient;
                }
            } else {
                value = coefficients[0];
                for (int index = 1; index < coefficients.length; index++) {
                    value = field.multiply(point, value) ^ coefficients[index];
                }
            }
            // Stored in reverse so that syndrome i becomes the coefficient of x^i, since
            // coefficients run from the highest degree down.
            syndromes[twoS - 1 - i] = value;
            if (value != 0) {
                noError = false;
            }
        }
        // All syndromes zero means the word is already valid; received is left untouched and 0 is
        // returned.
        if (noError) {
            return 0;
        }
        d4.p_2 rLast = new d4.p_2(field, syndromes);
        d4.p_2 zero = new d4.p_2(field, new int[]{0});
        if (twoS < 0) {
            throw new IllegalArgumentException();
        }
        // x^twoS: a leading 1 followed by twoS zeros.
        int[] monomial = new int[twoS + 1];
        monomial[0] = 1;
        d4.p_2 r = new d4.p_2(field, monomial);
        // The loop needs rLast to have the higher degree, so the starting pair is swapped if
        // needed.
        if (r.D() >= rLast.D()) {
            d4.p_2 swap = r;
            r = rLast;
            rLast = swap;
        }
        d4.p_2 t = new d4.p_2(field, new int[]{1});
        d4.p_2 tLast = zero;
        // Stops once deg r < twoS / 2. At that point t is the error locator and r the evaluator,
        // both still scaled by t(0).
        while (r.D() * 2 >= twoS) {
            if (r.F()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            int dltInverse = field.inverse(r.C(r.D()));
            d4.p_2 quotient = zero;
            d4.p_2 scaled;
            // Long division of rLast by r. Each pass cancels rLast's leading term by adding scale
            // * x^degreeDiff * r, because subtraction is the same as addition in this field.
            for (; rLast.D() >= r.D() && !rLast.F(); rLast = rLast.z(scaled)) {
                int degreeDiff = rLast.D() - r.D();
                int scale = field.multiply(rLast.C(rLast.D()), dltInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                d4.p_2 term;
                if (scale == 0) {
                    term = zero;
                } else {
                    int[] termCoefficients = new int[degreeDiff + 1];
                    termCoefficients[0] = scale;
                    term = new d4.p_2(field, termCoefficients);
                }
                quotient = quotient.z(term);
                int[] rCoefficients = (int[]) r.c;
                dg.a_2 rField = (dg.a_2) r.b;
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                if (scale == 0) {
                    scaled = new d4.p_2(rField, new int[]{0});
                } else {
                    int size = rCoefficients.length;
                    // The shift by degreeDiff is the run of zero coefficients left at the low end
                    // of product.
                    int[] product = new int[degreeDiff + size];
                    for (int i = 0; i < size; i++) {
                        product[i] = rField.multiply(rCoefficients[i], scale);
                    }
                    scaled = new d4.p_2(rField, product);
                }
            }
            dg.a_2 quotientField = (dg.a_2) quotient.b;
            if (!quotientField.equals((dg.a_2) t.b)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            d4.p_2 product;
            if (!quotient.F() && !t.F()) {
                int[] quotientCoefficients = (int[]) quotient.c;
                int quotientLength = quotientCoefficients.length;
                int[] tCoefficients = (int[]) t.c;
                int tLength = tCoefficients.length;
                int[] productCoefficients = new int[quotientLength + tLength - 1];
                for (int i = 0; i < quotientLength; i++) {
                    int quotientCoefficient = quotientCoefficients[i];
                    for (int other = 0; other < tLength; other++) {
                        productCoefficients[i + other] ^= quotientField.multiply(quotientCoefficient, tCoefficients[other]);
                    }
                }
                product = new d4.p_2(quotientField, productCoefficients);
            } else {
                product = new d4.p_2(quotientField, new int[]{0});
            }
            d4.p_2 nextT = product.z(tLast);
            // Each step must strictly lower the remainder's degree, or the loop would never end.
            if (rLast.D() >= r.D()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + rLast + ", rLast: "
                        + r);
            }
            d4.p_2 reduced = rLast;
            rLast = r;
            r = reduced;
            tLast = t;
            t = nextT;
        }
        // Dividing both polynomials by t(0) makes the locator's constant term 1.
        int sigmaTildeAtZero = t.C(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }
        d4.p_2[] sigmaOmega = new d4.p_2[2];
        int inverse = field.inverse(sigmaTildeAtZero);
        sigmaOmega[0] = t.H(inverse);
        sigmaOmega[1] = r.H(inverse);
        d4.p_2 errorLocator = sigmaOmega[0];
        d4.p_2 errorEvaluator = sigmaOmega[1];
        int numErrors = errorLocator.D();
        int[] errorLocations;
        // A degree-1 locator needs no search, because its x coefficient is itself the error
        // location.
        if (numErrors == 1) {
            errorLocations = new int[]{errorLocator.C(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            // Tries every nonzero element below field.getSize() as a root, and a root's inverse is an
            // error location. The search stops as soon as numErrors roots are found.
            for (int i = 1; i < field.getSize() && found < numErrors; i++) {
                if (errorLocator.B(i) == 0) {
                    errorLocations[found] = field.inverse(i);
                    found++;
                }
            }
            // Fewer roots than the locator's degree means more errors than twoS / 2 can fix.
            if (found != numErrors) {
                throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
        }
        int errorCount = errorLocations.length;
        int[] errorMagnitudes = new int[errorCount];
        for (int i = 0; i < errorCount; i++) {
            int locationInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int other = 0; other < errorCount; other++) {
                if (i != other) {
                    int term = field.multiply(errorLocations[other], locationInverse);
                    // This is 1 + term, and adding 1 is XOR with 1, which flips the low bit: term
                    // 6 becomes 7, term 7 becomes 6.
                    denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                }
            }
            int magnitude = errorMagnitudes[i] = field.multiply(errorEvaluator.B(locationInverse), field.inverse(denominator));
            // When the generator base is nonzero the syndrome points start at exp(generator base),
            // and each magnitude takes one more factor of the location inverse.
            if (field.getGeneratorBase() != 0) {
                errorMagnitudes[i] = field.multiply(magnitude, locationInverse);
            }
        }
        for (int i = 0; i < errorLocations.length; i++) {
            int lastIndex = received.length - 1;
            int location = errorLocations[i];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // The position counts back from the last symbol. A position before index 0 means the
            // word cannot be corrected.
            int position = lastIndex - field.log(location);
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            // The correction adds the magnitude by XOR into the untrimmed array.
            received[position] ^= errorMagnitudes[i];
        }
        return errorLocations.length;
    }

    public void handleReconnect(boolean z) {
        d4.p_2 holder = (d4.p_2) this.target;
        // Does nothing without holder.b. When z is true, the service must already exist or this
        // throws; its flag is cleared and h.e and h.m run before holder.b.b().
        if ((ej.b_2) holder.b != null) {
            if (z) {
                bb.d_2 service = bb.d_2.i;
                if (service == null) {
                    throw new RuntimeException("GaiaClientService.getReconnectionObserver: must call GaiaClientService.prepare() first");
                }
                h7.p_2 h = (h7.p_2) service.h;
                ((AtomicBoolean) ((rh.i_2) h.c).f).getAndSet(false);
                h.e();
                h.m();
            }
            ((ej.b_2) holder.b).b();
        }
    }

    @Override
    public com.bumptech.glide.load.data.e_2 G(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.k(assetManager, str, 0);
    }

    public ah.Call getBoostPlugin() {
        // Looked up on first call and cached in target. If the lookup throws, target stays null
        // and the next call tries again. Throws when no engine is registered under
        // "flutter_boost_default_engine".
        if (((ah.Call) this.target) == null) {
            if (dm.d_2.b == null) {
                dm.d_2.b = new dm.d_2(0);
            }
            dm.Call engine = (dm.Call) dm.d_2.b.a.get("flutter_boost_default_engine");
            if (engine == null) {
                throw new RuntimeException("FlutterBoost might *not* have been initialized yet!!!");
            }
            ah.Call plugin;
            try {
                plugin = (ah.Call) (im.b_2) ((HashMap) engine.d.b).get(ah.Call.class);
            } catch (Throwable e) {
                e.printStackTrace();
                plugin = null;
            }
            this.target = plugin;
        }
        return (ah.Call) this.target;
    }

    @Override
    public void a(j menu, boolean z) {
        ((e0_2) this.target).t(menu);
    }

    @Override
    public void b(Object obj) {
        Integer code = (Integer) obj;
        q9.b_2 manager = (q9.b_2) this.target;
        sh.Call.c(manager.a, "exitUpdateMode", "onSuccess >>> " + code);
        // Code 0 is success. Any other code is reported through c as error 16385, with the code in
        // the message.
        if (code.intValue() == 0) {
            manager.B();
            return;
        }
        c(vc.b(16385, code, "Device return a bad code : " + code));
    }

    @Override
    public void c(androidx.datastore.preferences.protobuf.i_2 error) {
        ((q9.b_2) this.target).H0 = true;
        ((q9.b_2) this.target).q("exitUpdateMode", error);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void d(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    @Override
    public void e(int i, q3.b_2 cryptoInfo, long j, int i2) {
        ((MediaCodec) this.target).queueSecureInputBuffer(i, 0, cryptoInfo.i, j, i2);
    }

    @Override
    public void f() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void g(int i, int i2, long j, int i3) {
        ((MediaCodec) this.target).queueInputBuffer(i, 0, i2, j, i3);
    }

    @Override
    public int getUInt16() throws e8.j {
        // Big-endian: the first byte is the high one, so 0x12 then 0x34 gives 0x1234. Java
        // evaluates the left operand first, which fixes the order.
        return getUInt8() << 8 | getUInt8();
    }

    @Override
    public short getUInt8() throws e8.j {
        try {
            int read = ((InputStream) this.target).read();
            // A byte read is 0 to 255. The end of the stream, -1, becomes e8.j instead of a value.
            if (read != -1) {
                return (short) read;
            }
            throw new e8.j();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean h(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        al.e_2 provider = (al.e_2) this.target;
        int item = viewPager2.getCurrentItem() - 1;
        ViewPager2 viewPager22 = (ViewPager2) provider.d;
        // Moves back a page only when x0 is set, and returns true either way.
        if (viewPager22.x0) {
            viewPager22.c(item, true);
        }
        return true;
    }

    @Override
    public void onError(int i, String str) {
        // The result is handled on BackgroundExecutor, not the calling thread.
        BackgroundExecutor.execute(new DispatchTask(this, i, str, 3));
    }

    @Override
    public void k(String str, mm.d_2 handler, lc.e_2 taskQueue) {
        ((em.i_2) this.target).k(str, handler, taskQueue);
    }

    @Override
    public void l(Object obj) {
        Uri uri = (Uri) obj;
        gi.d_2 fragment = (bi.p_2) this.target;
        // A null uri takes the same b0 path as a nonzero result from K.
        if (uri == null) {
            fragment.b0();
            return;
        }
        LocalMedia media = fragment.I(uri.toString());
        media.b = x7_2.a() ? media.b : media.c;
        if (fragment.K(media, false) == 0) {
            fragment.M();
        } else {
            fragment.b0();
        }
    }

    @Override
    public Type responseType() {
        return (Type) this.target;
    }

    @Override
    public Object n() {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    @Override
    public void o(String str, ByteBuffer byteBuffer) {
        ((em.i_2) this.target).s(str, byteBuffer, null);
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable th) {
        Intrinsics.checkNotNullParameter(th, "t");
        ((Continuation) this.target).resumeWith(ResultKt.createFailure(th));
    }

    @Override
    public void onResponse(retrofit2.Call call, Response response) {
        ((Continuation) this.target).resumeWith(response);
    }

    @Override
    public Object convert(Object obj) throws IOException {
        ResponseBody body = (ResponseBody) obj;
        Reader reader = body.charStream();
        JsonReader jsonReader = new JsonReader(reader);
        jsonReader.setLenient(false);
        try {
            Object result = ((TypeAdapter) this.target).read(jsonReader);
            // Content after the first JSON value is rejected, not ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            body.close();
        }
    }

    @Override
    public void q(String str, mm.d_2 handler) {
        ((em.i_2) this.target).k(str, handler, null);
    }

    @Override
    public boolean r(j menu) {
        Window.Callback callback = ((e0_2) this.target).L.getCallback();
        // Returns true whether or not a callback exists.
        if (callback != null) {
            callback.onMenuOpened(108, menu);
            return true;
        }
        return true;
    }

    @Override
    public int read(byte[] buffer, int byteCount) throws e8.j {
        try {
            int totalRead = 0;
            int lastRead = 0;
            // A single read may return fewer bytes than asked, so reading continues until
            // byteCount is filled or the stream ends.
            for (; totalRead < byteCount; totalRead += lastRead) {
                lastRead = ((InputStream) this.target).read(buffer, totalRead, byteCount - totalRead);
                if (lastRead == -1) {
                    break;
                }
            }
            // End of stream is an error only if nothing was read; a short final block returns its
            // partial count. A byteCount of 0 returns 0 without reading.
            if (totalRead == 0 && lastRead == -1) {
                throw new e8.j();
            }
            return totalRead;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void s(String str, ByteBuffer byteBuffer, mm.e_2 reply) {
        ((em.i_2) this.target).s(str, byteBuffer, reply);
    }

    @Override
    public void shutdown() {
    }

    @Override
    public long skip(long total) {
        try {
            InputStream inputStream = (InputStream) this.target;
            // A negative count skips nothing and returns 0.
            if (total < 0) {
                return 0L;
            }
            long remaining = total;
            while (remaining > 0) {
                long skipped = inputStream.skip(remaining);
                // InputStream.skip may return 0 before the stream ends. Reading one byte tells a
                // stall from the end, and that byte counts as skipped.
                if (skipped <= 0) {
                    if (inputStream.read() == -1) {
                        break;
                    }
                    skipped = 1;
                }
                remaining -= skipped;
            }
            // The bytes actually skipped, which is fewer than total only if the stream ended.
            return total - remaining;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public lc.e_2 t(m_2 options) {
        return ((em.i_2) this.target).t(options);
    }

    @Override
    public void u(int i) {
    }

    @Override
    public void onComplete() {
        BackgroundExecutor.execute(new HandlerTask(21, this));
    }

    @Override
    public Object adapt(retrofit2.Call call) {
        bq.g_2 future = new bq.g_2(call);
        // The call is enqueued through f with a callback holding future, and future is returned
        // before the call finishes.
        call.enqueue(new n7.d_2(17, future));
        return future;
    }

    @Override
    public void x() {
    }

    @Override
    public void onProgress(int i) {
        BackgroundExecutor.execute(new ActionRunnable(this, i, 1));
    }

    @Override
    public void z(int i) {
    }

    // Rethrows stream exceptions that the reader methods do not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception, checked or not, propagates as is.
        // The return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
