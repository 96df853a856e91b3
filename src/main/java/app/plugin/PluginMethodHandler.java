/*
 * Lets one class play many roles, chosen by the kind value fixed at construction. It forwards
 * FFmpeg session, log and statistics callbacks to static methods of FFmpegKitFlutterPlugin. Its c
 * method turns a serialized key template into an AES-SIV, AES-CMAC or HMAC key, and onMessage
 * answers platform-channel calls. Both c and onMessage switch on kind, so the constructor argument
 * picks the branch. In c, kinds 5 and 20 select AES-SIV and AES-CMAC and every other kind selects
 * HMAC. In onMessage, kinds 0–4 serve app host calls while 16, 17 and all others reply with a map
 * holding an error.
 */
package app.plugin;

import app.dispatch.ContextBinding;

import crypto.aessiv.AesSivParameters;
import crypto.aessiv.AesSivProtoSerialization;
import crypto.aessiv.AesSivVariant;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import crypto.mac.AesCmacConversions;
import crypto.mac.AesCmacParameters;
import crypto.mac.HmacConversions;
import crypto.mac.HmacParameters;
import crypto.mac.MacVariant;

import com.antonkarpenko.ffmpegkit.FFmpegKitFlutterPlugin;
import com.antonkarpenko.ffmpegkit.FFmpegSession;
import com.antonkarpenko.ffmpegkit.FFmpegSessionCompleteCallback;
import com.antonkarpenko.ffmpegkit.FFprobeSession;
import com.antonkarpenko.ffmpegkit.FFprobeSessionCompleteCallback;
import com.antonkarpenko.ffmpegkit.Log;
import com.antonkarpenko.ffmpegkit.LogCallback;
import com.antonkarpenko.ffmpegkit.MediaInformationSession;
import com.antonkarpenko.ffmpegkit.MediaInformationSessionCompleteCallback;
import com.antonkarpenko.ffmpegkit.Statistics;
import com.antonkarpenko.ffmpegkit.StatisticsCallback;
import com.google.android.material.textfield.v_2;
import com.google.crypto.tink.internal.e_2;
import com.google.crypto.tink.internal.s_2;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import app.activity.ActivityTracker;
import app.dispatch3.SharedAdapter;
import app.ai.PlatformChannelHandler;
import app.hostapi.AppHostApi;
import app.bluetooth3.BesHostApi;
import app.bluetooth2.HandlerWrapper;
import app.bluetooth2.Strings;
import app.boost.BoostArgs;
import app.boost.BoostErrors;
import app.boost.BoostHost;
import app.compat.PermissionUtil;

import app.dispatch2.MultiHandler;

import app.events.CharacteristicChangedEvent;
import app.messaging.MessageHandler;
import app.messaging.ResultCallback;
import app.setup.ChannelSetup;

import crypto.key.CryptoKey;
import crypto.proto.AesCmacKeyProto;
import crypto.proto.AesSivKeyProto;
import crypto.proto.HmacKeyProto;
import crypto.proto.OutputPrefixType;
import crypto.util.ByteArrays;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements several callback interfaces, so one instance can be registered wherever any of them
 * is expected. The FFmpeg forwarding methods and b behave the same for every kind.
 */
public final class PluginMethodHandler implements MessageHandler, e_2, ResultCallback, FFmpegSessionCompleteCallback,

        // FFMPEG Dispatch callbacks
        FFprobeSessionCompleteCallback, MediaInformationSessionCompleteCallback, LogCallback,
        StatisticsCallback, v_2, com.it_nomads.fluttersecurestorage.ciphers.c_2 {

    /**
     * Chooses the branch taken in c and onMessage and never changes after construction. The
     * BoostHost constructors fix it at 8 or 9, and both of those fall to the default branch in c
     * and in onMessage.
     */
    public final int kind;

    /**
     * Only the id is kept; no other state is set up.
     */
    public PluginMethodHandler(final int collectionID) {
        this.kind = collectionID;
    }

    /**
     * Session-complete callback that hands the session unchanged to the plugin's static c,
     * whatever kind is.
     */
    @Override
    public void apply(final FFmpegSession ffSession) {
        FFmpegKitFlutterPlugin.c(ffSession);

    }

    /**
     * The second argument is not stored, so the object is the same as one built with the
     * one-argument constructor.
     */
    public PluginMethodHandler(final int collectionID, Object arg1) {
        this.kind = collectionID;
    }

    /**
     * Passes the probe session unchanged to the plugin's static d.
     */
    @Override
    public void apply(final FFprobeSession ffProbeSession) {
        FFmpegKitFlutterPlugin.d(ffProbeSession);

    }

    /**
     * Neither argument is stored; kind becomes 8, which c treats as HMAC and onMessage answers
     * with the Boost error map.
     */
    public PluginMethodHandler(BoostHost store, String PluginID) {
        this.kind = 8;
    }

    /**
     * As the two-argument form, but kind becomes 9; the store, id and extra handler are all
     * dropped.
     */
    public PluginMethodHandler(BoostHost store, String PluginID, PluginMethodHandler _params) {
        this.kind = 9;
    }
    /**
     * Passes each log entry unchanged to the plugin's static e.
     */
    @Override
    public void apply(final Log ffMediaInformationLog) {

        FFmpegKitFlutterPlugin.e(ffMediaInformationLog);

    }

    /**
     * Passes the media-information session unchanged to the plugin's static a.
     */
    @Override
    public void apply(final MediaInformationSession ffMediaInformationSession) {
        FFmpegKitFlutterPlugin.a(ffMediaInformationSession);

    }
    /**
     * Passes each statistics update unchanged to the plugin's static b.
     */
    @Override
    public void apply(final Statistics ffSessionStatistics) {
        FFmpegKitFlutterPlugin.b(ffSessionStatistics);
    }

    private final void ignoreResult(Object p1) {
    }

    private final void ignoreValue(Object p1) {
    }

    private final void ignoreEvent(Object p1) {
    }

    private final void ignoreMessage(Object p1) {
    }

    private final void ignoreReply(Object p1) {
    }

    private final void ignoreArgument(Object p1) {
    }

    /**
     * Wraps the given context in a new ContextBinding with the fixed code 26, whatever kind is.
     */
    @Override
    public ContextBinding b(Context context) {
        return new ContextBinding(context, 26);
    }

    /**
     * Each branch follows the same steps. It checks keyTemplate.a against one type URL and parses
     * keyTemplate.c as that key's proto. It requires version 0 and builds parameters from the
     * proto and from the prefix type in keyTemplate.e. It then assembles the key from a copy of
     * the proto's key bytes and the Integer in keyTemplate.f.
     */
    @Override
    public CryptoKey c(s_2 keyTemplate)
            throws GeneralSecurityException {
        switch (this.kind) {
            case 5: {
        // This check sits outside the try, so a wrong type URL reaches the caller as
        // IllegalArgumentException rather than GeneralSecurityException.
        if (!keyTemplate.a.equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters");
        }
        try {
            // Only protobuf parse errors are caught and reworded here; the version, size and
            // prefix checks below throw their own GeneralSecurityException subtypes directly.
            AesSivKeyProto keyFormat = AesSivKeyProto.parseFrom((ByteString) keyTemplate.c, ExtensionRegistryLite.getEmptyRegistry());
            if (keyFormat.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            int keySizeBytes = keyFormat.getKeyValue().size();
            // Only 32, 48 or 64 bytes pass; a 16-byte key fails with the message "Invalid key size
            // 16; ...".
            if (keySizeBytes != 32 && keySizeBytes != 48 && keySizeBytes != 64) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported", keySizeBytes));
            }
            OutputPrefixType outputPrefixType = (OutputPrefixType) keyTemplate.e;
            // The prefix type must be present as a map key; a key mapped to null passes this check
            // and is rejected by the null test just below.
            if (!AesSivProtoSerialization.VARIANTS_BY_PREFIX.containsKey(outputPrefixType)) {
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
            }
            AesSivVariant variant = (AesSivVariant) AesSivProtoSerialization.VARIANTS_BY_PREFIX.get(outputPrefixType);
            if (variant == null) {
                throw new GeneralSecurityException("Variant is not set");
            }
            AesSivParameters aesSivParameters = new AesSivParameters(keySizeBytes, variant);
            // The builder's fields are reset to null first and then filled in turn. keyBytes gets
            // its real value only from the MultiHandler built from the copied proto bytes.
            BesHostApi aesSivKey = new BesHostApi(2, false);
            aesSivKey.keyBytes = null;
            aesSivKey.idRequirement = null;
            aesSivKey.parameters = aesSivParameters;
            aesSivKey.keyBytes = new MultiHandler(15, ByteArrays.copy(keyFormat.getKeyValue().toByteArray()));
            // A null keyTemplate.f stays null through the cast and is passed on as the id
            // requirement.
            aesSivKey.idRequirement = (Integer) keyTemplate.f;
            return aesSivKey.buildAesSiv();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesSivKey failed");
        }
            }
            // AES-CMAC branch. Unlike AES-SIV, any IllegalArgumentException thrown inside the try
            // is also reported as "Parsing AesCmacKey failed".
            case 20: {
        if (!keyTemplate.a.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
        }
        try {
            AesCmacKeyProto keyFormat = AesCmacKeyProto.parseFrom((ByteString) keyTemplate.c, ExtensionRegistryLite.getEmptyRegistry());
            if (keyFormat.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            CharacteristicChangedEvent parametersBuilder = new CharacteristicChangedEvent(5, false);
            parametersBuilder.keySizeBytes = null;
            parametersBuilder.tagSizeBytes = null;
            // The variant starts at the default and is replaced from the template's prefix type
            // only after the tag size has passed.
            parametersBuilder.variant = MacVariant.AES_CMAC_DEFAULT;
            // The key size goes through setKeySizeBytes, while the tag size is checked inline
            // below.
            parametersBuilder.setKeySizeBytes(keyFormat.getKeyValue().size());
            int cryptographicTagSizeBytes = keyFormat.getParams().getTagSize();
            // The tag size must lie in 10..16 inclusive: 9 and 17 are rejected, while 10 and 16
            // pass.
            if (cryptographicTagSizeBytes < 10 || 16 < cryptographicTagSizeBytes) {
                throw new GeneralSecurityException(Strings.concat(cryptographicTagSizeBytes, "Invalid tag size for AesCmacParameters: "));
            }
            parametersBuilder.tagSizeBytes = cryptographicTagSizeBytes;
            parametersBuilder.variant = AesCmacConversions.toVariant((OutputPrefixType) keyTemplate.e);
            AesCmacParameters parameters = parametersBuilder.build();
            BesHostApi aesCmacKey = new BesHostApi(5, false);
            aesCmacKey.keyBytes = null;
            aesCmacKey.idRequirement = null;
            aesCmacKey.parameters = parameters;
            aesCmacKey.keyBytes = new MultiHandler(15, ByteArrays.copy(keyFormat.getKeyValue().toByteArray()));
            aesCmacKey.idRequirement = (Integer) keyTemplate.f;
            return aesCmacKey.buildAesCmac();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing AesCmacKey failed");
        }
            }
            // HMAC branch, reached by every kind other than 5 and 20, including 8 and 9 from the
            // BoostHost constructors.
            default: {
        // The catch below includes IllegalArgumentException, but this throw is outside the try, so
        // a type URL mismatch still escapes unwrapped.
        if (!keyTemplate.a.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        try {
            HmacKeyProto keyFormat = HmacKeyProto.parseFrom((ByteString) keyTemplate.c, ExtensionRegistryLite.getEmptyRegistry());
            if (keyFormat.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            ChannelSetup hmacParametersBuilder = new ChannelSetup();
            hmacParametersBuilder.keySizeBytes = null;
            hmacParametersBuilder.tagSizeBytes = null;
            hmacParametersBuilder.hashType = null;
            hmacParametersBuilder.variant = MacVariant.HMAC_DEFAULT;
            // Key size, tag size and hash are copied from the proto without any range check in
            // this method.
            hmacParametersBuilder.keySizeBytes = keyFormat.getKeyValue().size();
            hmacParametersBuilder.tagSizeBytes = keyFormat.getParams().getTagSize();
            hmacParametersBuilder.hashType = HmacConversions.toHashType(keyFormat.getParams().getHash());
            hmacParametersBuilder.variant = HmacConversions.toVariant((OutputPrefixType) keyTemplate.e);
            HmacParameters hmacParameters = hmacParametersBuilder.build();
            // Assembles the key the same way as the other branches, but through
            // SharedAdapter.build rather than BesHostApi.
            SharedAdapter hmacKeyBuilder = new SharedAdapter();
            hmacKeyBuilder.keyBytes = null;
            hmacKeyBuilder.idRequirement = null;
            hmacKeyBuilder.parameters = hmacParameters;
            hmacKeyBuilder.keyBytes = new MultiHandler(15, ByteArrays.copy(keyFormat.getKeyValue().toByteArray()));
            hmacKeyBuilder.idRequirement = (Integer) keyTemplate.f;
            return hmacKeyBuilder.build();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }
            }
        }
    }

    /**
     * Answers one platform-channel call through callback. Kinds 0–4 reply with a list whose index
     * 0 holds the result, or with the list HandlerWrapper.wrapError builds from a caught
     * throwable. Every other kind replies with a map whose "error" entry wraps an exception thrown
     * inside its try.
     */
    @Override
    public void onMessage(Object _args, PlatformChannelHandler callback) {
        switch (this.kind) {
            // Finishes the tracked activity and its affinity group if one exists, then ends the
            // process. System.exit does not return normally, so the reply is reached only when one
            // of these calls throws.
            case 0: {
                ArrayList wrapped = new ArrayList();
                try {
                    Activity a = ActivityTracker.current;
                    if (a != null) {
                        a.finishAffinity();
                    }
                    System.exit(0);
                    wrapped.add(0, null);
                } catch (Throwable a) {
                    wrapped = HandlerWrapper.wrapError(a);
                }
                callback.reply(wrapped);

                return;
            }
            case 1: {
                ArrayList wrapped = new ArrayList();
                // The arguments are cast and read before the try, so a null, empty or wrongly
                // typed list throws out of onMessage instead of being wrapped into the reply.
                ArrayList args = (ArrayList) _args;
                Number number = (Number) args.get(0);
                try {
                    // A null Number is passed as a null Long, and any other value is narrowed by
                    // longValue; 2.7 becomes 2.
                    Long value = number == null ? null : Long.valueOf(number.longValue());
                    Object result = AppHostApi.setLanguage(value);
                    wrapped.add(0, result);
                } catch (Throwable throwable) {
                    wrapped = HandlerWrapper.wrapError(throwable);
                }
                callback.reply(wrapped);
                return;
            }
            // Replies false when no activity is tracked. On API 30 and above it replies with
            // isExternalStorageManager. Below 30 it replies true only when both READ and WRITE
            // external storage checks return 0.
            case 2: {
                ArrayList wrapped = new ArrayList();
                try {
                    Activity activity = ActivityTracker.current;
                    Boolean granted = false;
                    if (activity != null) {
                        Boolean allowed;
                        if (Build.VERSION.SDK_INT >= 30) {
                            allowed = Environment.isExternalStorageManager();
                            granted = allowed;
                        } else {
                            int readResult = PermissionUtil.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
                            allowed = false;
                            if (readResult == 0 && PermissionUtil.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                                // allowed was just set to false, so this always assigns true.
                                granted = !allowed;
                            } else {
                                granted = false;
                            }
                        }
                    }
                    wrapped.add(0, granted);
                } catch (Throwable throwable) {
                    wrapped = HandlerWrapper.wrapError(throwable);
                }
                callback.reply(wrapped);
                return;
            }
            // Replies null as soon as requestStoragePermissions returns; only a throw from that
            // call changes the reply.
            case 3: {
                ArrayList wrapped = new ArrayList();
                try {
                    AppHostApi.requestStoragePermissions();
                    wrapped.add(0, null);
                } catch (Throwable throwable) {
                    wrapped = HandlerWrapper.wrapError(throwable);
                }
                callback.reply(wrapped);
                return;
            }
            // Reads three strings at positions 0–2 before the try, so a short list or a non-string
            // element throws unwrapped. writeXml's return value becomes the reply's first element.
            case 4: {
                ArrayList args = (ArrayList) _args;
                ArrayList wrapped = new ArrayList();
                String args0 = (String) args.get(0);
                String args1 = (String) args.get(1);
                String args2 = (String) args.get(2);
                try {
                    final Object data = AppHostApi.writeXml(args0, args1, args2);
                    wrapped.add(0, data);
                } catch (Throwable a) {
                    wrapped = HandlerWrapper.wrapError(a);
                }
                callback.reply(wrapped);
                return;
            }
            // A failed cast or a null first element raises an exception, and otherwise a
            // RuntimeException is thrown unconditionally. Either way the map gets an "error" entry
            // from BoostErrors.wrapError. Error and RuntimeException are caught separately but
            // handled alike.
            case 16: {
                Map map = new HashMap();
                try {
                    ArrayList args = (ArrayList) _args;
                    BoostArgs b = (BoostArgs) args.get(0);
                    if (b == null) {
                        throw new NullPointerException("paramArg unexpectedly null.");
                    }
                    throw new RuntimeException("FlutterBoostPlugin might *NOT* set delegate!");
                } catch (Error error) {
                    map.put("error", BoostErrors.wrapError(error));
                } catch (RuntimeException throwable) {
                    map.put("error", BoostErrors.wrapError(throwable));
                }
                callback.reply(map);
                return;
            }
            // Same handling and reply as kind 16.
            case 17: {
                Map map = new HashMap();
                try {
                    ArrayList args = (ArrayList) _args;
                    BoostArgs b = (BoostArgs) args.get(0);
                    if (b == null) {
                        throw new NullPointerException("paramArg unexpectedly null.");
                    }
                    throw new RuntimeException("FlutterBoostPlugin might *NOT* set delegate!");
                } catch (Error error) {
                    map.put("error", BoostErrors.wrapError(error));
                } catch (RuntimeException throwable) {
                    map.put("error", BoostErrors.wrapError(throwable));
                }
                callback.reply(map);
                return;
            }
            // Used for kinds 8 and 9 and every other unlisted value; the reply matches kind 16.
            default: {
                Map map = new HashMap();
                try {
                    ArrayList args = (ArrayList) _args;
                    BoostArgs b = (BoostArgs) args.get(0);
                    if (b == null) {
                        throw new NullPointerException("paramArg unexpectedly null.");
                    }
                    throw new RuntimeException("FlutterBoostPlugin might *NOT* set delegate!");
                } catch (Error error) {
                    map.put("error", BoostErrors.wrapError(error));
                } catch (RuntimeException throwable) {
                    map.put("error", BoostErrors.wrapError(throwable));
                }
                callback.reply(map);
                return;
            }
        }
    }

    /**
     * The argument is ignored and kind is only read, so the call has no effect for any kind.
     */
    @Override
    public void accept(Object p1) {
        int currentKind = this.kind;
    }
}
