/*
 * Packs many unrelated callbacks into one final class. Each interface method that varies switches
 * on the immutable kind chosen at construction, so an instance serves only the role its kind
 * selects. Flutter channel messages run a host-side action and answer with a one-element list or
 * with PigeonUtils.wrapError output. Tink key serializations are checked field by field and
 * rebuilt as AEAD key objects, and createProviders returns a one-element extension array. Only
 * onResult under kind 13 reads target, casting it to a TaskViewModel; attachTexture, test and
 * apply ignore kind entirely.
 */
package handler;

import app.dispatch.SurfaceReleaser;

import app.event.ConnectionEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.PowerManager;
import android.view.Surface;
import android.view.View;

import app.state.ResultCallback;

import app.bluetooth2.PigeonUtils;

import com.telrizo.control.host.devicelinked.FolderPickerProxyActivity;
import com.selviro.ai.FeatureAi;

import app.activity.ActivityTracker;

import app.device3.AiInitListener;
import app.device3.DeviceTask;


import app.util.AppContext;

import app.dispatch2.MultiHandler;

import qa.FolderPickerState;

import app.surface.TextureAttacher;
import app.surface.TextureBinding;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;

import com.google.common.collect.ImmutableList;

import app.player.watch.MediaClock;

import app.hostapi.AppHostApi;

import app.extension.ProviderFactory;

import app.common.Secrets;
import app.common.Tasks;

import app.view.ViewPredicate;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;

import crypto.aead.HashConverter;

import app.annotation.TagAnnotation;

import app.log.Logger2;

import app.media.HandlerWrapper;
import app.media.RawProvider;
import app.media.RecordProvider;
import app.media.SeekMessage;
import app.media.StreamProvider;
import io.flutter.plugin.common.BasicMessageChannel;

public final class MultiTypeHandler implements java.util.function.Function<Object, Object>, ViewPredicate, TextureAttacher,
        KeyParser.KeyParsingFunction<ProtoKeySerialization>, ResultCallback, ProviderFactory, BasicMessageChannel.MessageHandler {

    // Selects which behaviour each interface method carries out.
    public final int kind;

    /**
     * Leaves target null, so this constructor suits every kind except 13, whose onResult would
     * dereference the null target on its first value.
     */
    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    /** Kind 13: the card model's callback; target is the TaskViewModel. */
    public Object target;

    /**
     * Only kind 13 ever reads target, so for any other kind the value passed here has no effect.
     */
    public MultiTypeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a producer-side surface for the binding and hands it over together with a
     * SurfaceReleaser that holds both the surface and its texture, with release code tag 2. The
     * attach callback's executor is Runnable::run, so whatever the binding schedules on it runs
     * directly on the calling thread.
     */
    @Override
    public void attachTexture(TextureBinding binding) {
        // Texture name 0 is given only to satisfy the constructor; the texture is detached from GL
        // right after, so that name is never used for drawing here.
        SurfaceTexture texture = new SurfaceTexture(0);
        // Producers writing into the Surface get buffers of this default size, e.g. 1280x720 when
        // binding.size is 1280 by 720.
        texture.setDefaultBufferSize(binding.size.getWidth(), binding.size.getHeight());
        // After detaching, a consumer can bind the texture into its own GL context with
        // attachToGLContext.
        texture.detachFromGLContext();
        Surface surface = new Surface(texture);
        binding.attach(surface, Runnable::run, new SurfaceReleaser(surface, 2, texture));
    }

    /**
     * Matches a view that has focus itself or contains the focused view, as View.hasFocus defines
     * it.
     */
    @Override
    public boolean test(View view) {
        return view.hasFocus();
    }

    /**
     * Expects a TagAnnotation; any other argument throws ClassCastException before anything is
     * built. check() runs first, so if it throws, no factory or secret is created. The secret
     * comes from the annotation's options key and is returned inside an already completed task, so
     * callers never wait.
     */
    @Override
    public Object apply(Object argument) {
        TagAnnotation annotation = (TagAnnotation) argument;
        annotation.check();
        com.it_nomads.fluttersecurestorage.ciphers.a_2 factory =
                new com.it_nomads.fluttersecurestorage.ciphers.a_2(28);
        return Tasks.completed(Secrets.create(annotation.options.key, factory));
    }

    /**
     * Returns a fresh one-element array on every call, so no provider instance is shared between
     * calls. Kinds 4, 14 and 25 to 28 each map to one provider type; every other kind, including 0
     * and 13, falls to the HandlerWrapper default.
     */
    @Override
    public app.extension.Extension[] createProviders() {
        switch (kind) {
            case 4: {
                app.codec.CodecScope codecScope = new app.codec.CodecScope();
                return new app.extension.Extension[]{codecScope};
            }
            case 14: {
                app.counting.CountingProvider countingProvider = new app.counting.CountingProvider();
                return new app.extension.Extension[]{countingProvider};
            }
            case 25: {
                RecordProvider recordProvider = new RecordProvider();
                return new app.extension.Extension[]{recordProvider};
            }
            case 26: {
                StreamProvider streamProvider = new StreamProvider();
                return new app.extension.Extension[]{streamProvider};
            }
            case 27: {
                RawProvider rawProvider = new RawProvider(0);
                return new app.extension.Extension[]{rawProvider};
            }
            case 28: {
                SeekMessage provider = new SeekMessage();
                return new app.extension.Extension[]{provider};
            }
            // Builds a HandlerWrapper from a clock started at 0, a ConnectionEvent with an empty
            // list and the host API singleton read at call time; if AppHostApi.instance is null at
            // that moment, the null is passed on as it is.
            default: {
                MediaClock clock = new MediaClock(0L);
                ImmutableList<Object> model = ImmutableList.of();
                ImmutableList<Object> uuids = ImmutableList.of();
                ConnectionEvent event = new ConnectionEvent(0, uuids, 23);
                AppHostApi hostApi = AppHostApi.instance;
                HandlerWrapper wrapper = new HandlerWrapper(1, 1, hostApi, clock, event);
                return new app.extension.Extension[]{wrapper};
            }
        }
    }

    /**
     * Parses a serialized Tink key. The serialization holds the type URL, the protobuf bytes, the
     * output prefix and the id requirement. A wrong URL throws IllegalArgumentException rather than
     * GeneralSecurityException. A protobuf parse error becomes a GeneralSecurityException without
     * its cause. Only version 0 keys pass.
     */
    @Override
    public Key parseKey(ProtoKeySerialization keyData, SecretKeyAccess access)
            throws GeneralSecurityException {
        // Kinds 18 to 22 select AES-CTR-HMAC, AES-EAX, AES-GCM, AES-GCM-SIV and ChaCha20-Poly1305
        // in that order; any other kind falls to the XChaCha20-Poly1305 parser, so an instance
        // built for an unrelated kind still parses keys here.
        switch (kind) {
            case 18: {
                if (!keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
                    throw new IllegalArgumentException(
                            "Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
                }
                try {
                    com.google.crypto.tink.proto.AesCtrHmacAeadKey key = com.google.crypto.tink.proto.AesCtrHmacAeadKey.parseFrom(
                            keyData.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                    if (key.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Each field is set only after its own check passes.
                    AesCtrHmacAeadParameters.Builder codec = AesCtrHmacAeadParameters.builder();
                    int aesKeySize = key.getAesCtrKey().getKeyValue().size();
                    // Allows only AES-128, AES-192 and AES-256 lengths; a 20-byte key, for
                    // example, throws here before any builder field is set.
                    if (aesKeySize != 16 && aesKeySize != 24 && aesKeySize != 32) {
                        throw new InvalidAlgorithmParameterException(
                                String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", aesKeySize));
                    }
                    codec.setAesKeySizeBytes(aesKeySize);
                    int hmacKeySize = key.getHmacKey().getKeyValue().size();
                    // The HMAC key has only a lower bound: a 64-byte key passes, a 15-byte key
                    // throws.
                    if (hmacKeySize < 16) {
                        throw new InvalidAlgorithmParameterException(
                                String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", hmacKeySize));
                    }
                    codec.setHmacKeySizeBytes(hmacKeySize);
                    int tagSize = key.getHmacKey().getParams().getTagSize();
                    // A tag of 8 bytes throws here, while 10 and above pass; this code sets no
                    // upper bound on the tag size.
                    if (tagSize < 10) {
                        throw new GeneralSecurityException(
                                String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize));
                    }
                    codec.setTagSizeBytes(tagSize);
                    // HashConverter maps the proto hash enum and the output prefix type;
                    // convertVariant receives the three Tink variants in TINK, CRUNCHY, NO_PREFIX
                    // order to choose from.
                    codec.setHashType(HashConverter.convertHash(key.getHmacKey().getParams().getHash()));
                    codec.setVariant(HashConverter.convertVariant(keyData.getOutputPrefixType(),
                            AesCtrHmacAeadParameters.Variant.TINK, AesCtrHmacAeadParameters.Variant.CRUNCHY,
                            AesCtrHmacAeadParameters.Variant.NO_PREFIX));
                    // The AES and HMAC key bytes are wrapped separately. The id requirement comes
                    // from the serialization.
                    return AesCtrHmacAeadKey.builder()
                            .setParameters(codec.build())
                            .setAesKeyBytes(SecretBytes.copyFrom(key.getAesCtrKey().getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access)))
                            .setHmacKeyBytes(SecretBytes.copyFrom(key.getHmacKey().getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access)))
                            .setIdRequirement(keyData.getIdRequirementOrNull())
                            .build();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesCtrHmacAeadKey failed");
                }
            }
            case 19: {
                if (!keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException(
                            "Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    com.google.crypto.tink.proto.AesEaxKey key = com.google.crypto.tink.proto.AesEaxKey.parseFrom(
                            keyData.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                    if (key.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Same three AES lengths as the CTR-HMAC branch: 16, 24 or 32 bytes.
                    int aesKeySize = key.getKeyValue().size();
                    if (aesKeySize != 16 && aesKeySize != 24 && aesKeySize != 32) {
                        throw new InvalidAlgorithmParameterException(
                                String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", aesKeySize));
                    }
                    // Only the IV size comes from the proto here: 12 or 16 bytes pass, so an
                    // 8-byte IV throws.
                    int ivSize = key.getParams().getIvSize();
                    if (ivSize != 12 && ivSize != 16) {
                        throw new GeneralSecurityException(
                                String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize));
                    }
                    // The tag size is always set to 16 bytes, whatever the serialized key holds.
                    AesEaxParameters params = AesEaxParameters.builder()
                            .setKeySizeBytes(aesKeySize).setIvSizeBytes(ivSize).setTagSizeBytes(16)
                            .setVariant(HashConverter.convertVariant(keyData.getOutputPrefixType(),
                                    AesEaxParameters.Variant.TINK, AesEaxParameters.Variant.CRUNCHY,
                                    AesEaxParameters.Variant.NO_PREFIX))
                            .build();
                    return AesEaxKey.builder()
                            .setParameters(params)
                            .setKeyBytes(SecretBytes.copyFrom(key.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access)))
                            .setIdRequirement(keyData.getIdRequirementOrNull())
                            .build();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            }
            case 20: {
                if (!keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException(
                            "Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    com.google.crypto.tink.proto.AesGcmKey key = com.google.crypto.tink.proto.AesGcmKey.parseFrom(
                            keyData.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                    if (key.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // GCM checks only the key length; the IV and tag sizes are fixed below at 12
                    // and 16 bytes rather than read from the proto.
                    int aesKeySize = key.getKeyValue().size();
                    if (aesKeySize != 16 && aesKeySize != 24 && aesKeySize != 32) {
                        throw new InvalidAlgorithmParameterException(
                                String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", aesKeySize));
                    }
                    AesGcmParameters params = AesGcmParameters.builder()
                            .setKeySizeBytes(aesKeySize).setIvSizeBytes(12).setTagSizeBytes(16)
                            .setVariant(HashConverter.convertVariant(keyData.getOutputPrefixType(),
                                    AesGcmParameters.Variant.TINK, AesGcmParameters.Variant.CRUNCHY,
                                    AesGcmParameters.Variant.NO_PREFIX))
                            .build();
                    return AesGcmKey.builder()
                            .setParameters(params)
                            .setKeyBytes(SecretBytes.copyFrom(key.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access)))
                            .setIdRequirement(keyData.getIdRequirementOrNull())
                            .build();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            }
            case 21: {
                if (!keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throw new IllegalArgumentException(
                            "Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                try {
                    com.google.crypto.tink.proto.AesGcmSivKey key = com.google.crypto.tink.proto.AesGcmSivKey.parseFrom(
                            keyData.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                    if (key.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    int aesKeySize = key.getKeyValue().size();
                    // GCM-SIV allows only 16 or 32 bytes, so a 24-byte key that the GCM branch
                    // accepts throws here.
                    if (aesKeySize != 16 && aesKeySize != 32) {
                        throw new InvalidAlgorithmParameterException(
                                String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", aesKeySize));
                    }
                    AesGcmSivParameters params = AesGcmSivParameters.builder()
                            .setKeySizeBytes(aesKeySize)
                            .setVariant(HashConverter.convertVariant(keyData.getOutputPrefixType(),
                                    AesGcmSivParameters.Variant.TINK, AesGcmSivParameters.Variant.CRUNCHY,
                                    AesGcmSivParameters.Variant.NO_PREFIX))
                            .build();
                    return AesGcmSivKey.builder()
                            .setParameters(params)
                            .setKeyBytes(SecretBytes.copyFrom(key.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access)))
                            .setIdRequirement(keyData.getIdRequirementOrNull())
                            .build();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                }
            }
            case 22: {
                if (!keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException(
                            "Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    com.google.crypto.tink.proto.ChaCha20Poly1305Key key = com.google.crypto.tink.proto.ChaCha20Poly1305Key.parseFrom(
                            keyData.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                    if (key.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // This branch checks no key length itself; the output prefix decides the
                    // variant and the raw bytes go straight to ChaCha20Poly1305Key.create with the
                    // id requirement.
                    ChaCha20Poly1305Parameters.Variant variant = HashConverter.convertVariant(keyData.getOutputPrefixType(),
                            ChaCha20Poly1305Parameters.Variant.TINK, ChaCha20Poly1305Parameters.Variant.CRUNCHY,
                            ChaCha20Poly1305Parameters.Variant.NO_PREFIX);
                    SecretBytes secret = SecretBytes.copyFrom(key.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access));
                    return ChaCha20Poly1305Key.create(variant, secret, keyData.getIdRequirementOrNull());
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                }
            }
            // Reached for every kind not matched above, and it does the same steps as the ChaCha20
            // branch with the X variant types.
            default: {
                if (!keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException(
                            "Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    com.google.crypto.tink.proto.XChaCha20Poly1305Key key = com.google.crypto.tink.proto.XChaCha20Poly1305Key.parseFrom(
                            keyData.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                    if (key.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    XChaCha20Poly1305Parameters.Variant variant = HashConverter.convertVariant(keyData.getOutputPrefixType(),
                            XChaCha20Poly1305Parameters.Variant.TINK, XChaCha20Poly1305Parameters.Variant.CRUNCHY,
                            XChaCha20Poly1305Parameters.Variant.NO_PREFIX);
                    SecretBytes secret = SecretBytes.copyFrom(key.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access));
                    return XChaCha20Poly1305Key.create(variant, secret, keyData.getIdRequirementOrNull());
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                }
            }
        }
    }

    /**
     * Most branches reply once with a list whose slot 0 holds the result, or with
     * PigeonUtils.wrapError output when the body throws. Kinds 5 and 15 pass out and reply into an
     * f_2 holder, and kind 15 sends no reply here at all. In kinds 16 and the default the
     * arguments are cast outside the try, so a malformed argument throws out of onMessage and
     * sends no reply.
     */
    @Override
    public void onMessage(Object arguments, BasicMessageChannel.Reply reply) {
        switch (kind) {
            case 0: {
                ArrayList<Object> out = new ArrayList<>();
                try {
                    Activity activity = ActivityTracker.current;
                    if (activity != null) {
                        // The UiRunnable is only posted; the reply below goes out without waiting
                        // for it to run. With no tracked activity nothing is posted, yet a null
                        // success is still sent.
                        activity.runOnUiThread(new app.ui.UiRunnable(activity, 0));
                    }
                    // A one-element list holding null is the success reply for a call with no
                    // return value.
                    out.add(0, null);
                } catch (Throwable t) {
                    out = PigeonUtils.wrapError(t);
                }
                reply.reply(out);
                break;
            }
            case 1: {
                ArrayList<Object> out = new ArrayList<>();
                try {
                    Context appContext = AppContext.get();
                    PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
                    boolean ignoring;
                    // A missing PowerManager answers false instead of failing the call.
                    if (pm == null) {
                        ignoring = false;
                    } else {
                        // True when the app's own package is exempt from battery optimizations.
                        ignoring = pm.isIgnoringBatteryOptimizations(appContext.getPackageName());
                    }
                    out.add(0, ignoring);
                } catch (Throwable t) {
                    out = PigeonUtils.wrapError(t);
                }
                reply.reply(out);
                break;
            }
            case 2: {
                ArrayList<Object> out = new ArrayList<>();
                try {
                    String brand = Build.BRAND;
                    if (brand == null) brand = "";
                    String manufacturer = Build.MANUFACTURER;
                    if (manufacturer == null) manufacturer = "";
                    // Replies true unless brand or manufacturer equals "google" in any letter
                    // case; brand "Google" with any manufacturer gives false. Null Build fields
                    // were turned into empty strings above, so neither comparison can throw.
                    boolean notGoogle = !(brand.equalsIgnoreCase("google")
                            || manufacturer.equalsIgnoreCase("google"));
                    out.add(0, notGoogle);
                } catch (Throwable t) {
                    out = PigeonUtils.wrapError(t);
                }
                reply.reply(out);
                break;
            }
            case 5: {
                ArrayList<Object> out = new ArrayList<>();
                // Expects a list of at least three strings in order: device MAC, secret key,
                // access key. This branch has no try, so a shorter list or a non-string throws
                // before any reply.
                ArrayList<Object> args = (ArrayList<Object>) arguments;
                String deviceMac = (String) args.get(0);
                String secretKey = (String) args.get(1);
                String accessKey = (String) args.get(2);
                dev.flutter.packages.file_selector_android.f_2 result =
                        new dev.flutter.packages.file_selector_android.f_2(out, reply, 8);
                Logger2.log("yuan_shang", "mac:" + deviceMac);
                FeatureAi ai = FeatureAi.getInstance();
                // On first use the AI feature singleton is configured and initialised, and this
                // path sends no reply itself: out and reply travel inside result to the
                // DeviceTask. Once initialised, the device id and licence are set, the home screen
                // starts, and a null success is sent at once.
                if (!ai.isInit()) {
                    FeatureAi.getInstance()
                            .setEnableScoRecord(true)
                            .setThemeMode(2)
                            .setSummaryForcePhoneMic(true)
                            .setSummaryTitleChanged(true)
                            .init(AppContext.get(),
                                    "YOUR_FEATURE_AI_APP_KEY",
                                    new AiInitListener());
                    DeviceTask task = new DeviceTask(deviceMac, secretKey, result, 0);
                    // The task is posted on the main handler after a fixed 2000 ms delay, not on a
                    // callback from the init listener created above.
                    app.task.TaskExecutor.mainHandler.postDelayed(task, 2000L);
                } else {
                    FeatureAi.getInstance()
                            .setDeviceId(deviceMac)
                            .setAuthLicense(secretKey)
                            .startAIHome();
                    out.add(0, null);
                    reply.reply(out);
                }
                break;
            }
            case 15: {
                ArrayList<Object> out = new ArrayList<>();
                dev.flutter.packages.file_selector_android.f_2 result =
                        new dev.flutter.packages.file_selector_android.f_2(out, reply, 9);
                // The holder is stored in a shared static before the activity starts; a second
                // call before the first finishes overwrites the earlier holder.
                FolderPickerState.pendingResult = result;
                Context ctx = AppContext.get();
                Intent intent = new Intent(ctx, FolderPickerProxyActivity.class);
                // NEW_TASK is required because the intent is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
                break;
            }
            case 16: {
                ArrayList<Object> out = new ArrayList<>();
                // The first argument may be any Number or null: Integer 7 becomes 7L before
                // Reply.of, and null is passed on as null.
                Number num = (Number) ((ArrayList<Object>) arguments).get(0);
                try {
                    out.add(0, app.reply.Reply.of(num == null ? null : num.longValue()));
                } catch (Throwable t) {
                    out = PigeonUtils.wrapError(t);
                }
                reply.reply(out);
                break;
            }
            // Reached for every kind not listed above; removes the entry named by the first string
            // argument and replies with a null success.
            default: {
                ArrayList<Object> out = new ArrayList<>();
                String arg = (String) ((ArrayList<Object>) arguments).get(0);
                try {
                    app.reply.Reply.remove(arg);
                    out.add(0, null);
                } catch (Throwable t) {
                    out = PigeonUtils.wrapError(t);
                }
                reply.reply(out);
                break;
            }
        }
    }

    /**
     * Kinds 8 to 11 log the outcome; kind 13 hands on to the card screen. Any other kind expects a
     * Long. A value of another type throws ClassCastException at the cast.
     */
    @Override
    public void onResult(Object value) {
        switch (kind) {
            case 8: {
                Boolean success = (Boolean) value;
                Logger2.log("CallTransSummaryViewModel", "removeCallTransInfo result " + success);
                break;
            }
            case 9: {
                Boolean success = (Boolean) value;
                Logger2.log("CardRecordSummaryViewModel", "deleteRecord result " + success);
                break;
            }
            case 10: {
                // Only the cast checks the value; the id itself is not logged.
                Long localId = (Long) value;
                Logger2.log("CardRecordSummaryViewModel", "保存转写结果成功");
                break;
            }
            case 11: {
                Boolean success = (Boolean) value;
                Logger2.log("RecordSummaryViewModel", "deleteRecord result " + success);
                break;
            }
            case 13: {
                // The card recorder's PCM (short[]), state (RecordStatus) and time (Long ms) reach
                // the screen's LiveData.
                app.viewmodel.TaskViewModel viewModel = (app.viewmodel.TaskViewModel) target;
                // Checks run in order, short[] first, then RecordStatus; anything else, null
                // included, goes to resultLiveData. postValue lets this run off the main thread.
                if (value instanceof short[]) {
                    viewModel.pcmLiveData.postValue((short[]) value);
                } else if (value instanceof app.viewmodel.RecordStatus) {
                    viewModel.getStatus().postValue((app.viewmodel.RecordStatus) value);
                } else {
                    viewModel.resultLiveData.postValue(value);
                }
                break;
            }
            default: {
                // The cast is the only effect, so a null value passes and any non-Long throws.
                Long localId = (Long) value;
                break;
            }
        }
    }
}
