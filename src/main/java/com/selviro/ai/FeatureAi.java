/*
 * Singleton entry point that sets up and configures an AI voice and translation feature. init
 * binds a private SharedPreferences file into PreferenceStore, restores settings into the shared
 * ServiceHolder instance, registers the default voice commands and applies the theme. It then asks
 * Presets to fetch an auth config, and only its success callback writes the license and device
 * fields and sets isInit, once the app's package name and SHA-256 signing digest match that
 * config. startAIHome opens the home screen only after that success and once a device id is set.
 * The fluent setters write flags straight into the shared holders, and unInit undoes the setup so
 * init can run again.
 */
package com.selviro.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import app.state.AuthChangeListener;
import app.state.AuthManager;
import app.state.Constants;
import app.state.DatabaseHolder;
import app.state.DatabaseTask;
import app.state.Defaults;
import app.state.ExecutorHolder;
import app.state.FeatureRepository;
import app.state.FetchCallback;
import app.state.ModuleHolder;
import app.state.Presets;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.ServiceHolder2;
import app.state.SpeakerHolder;
import app.state.StorageHolder;
import app.state.VoiceTaskMatcher;

import com.iflytek.aikit.core.AiHelper;
import com.iflytek.sparkchain.core.SparkChain;
import com.selviro.ai.data.AuthCodeLimit;
import com.selviro.ai.data.ConfigInfo;
import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.AIHomeRecordCardActivity;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.VoiceTranslationActivity;

import app.util.TextUtils2;
import app.util.WindowUtils;
import app.util.AppContext;
import app.util.DeviceUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.connectivity.PreferenceStore;

import app.bluetooth4.PlatformBridge;

import app.model.PlayType;
import ul.VoiceAssistantTaskType;

import app.log.GsonHolder;
import app.log.Logger2;


public class FeatureAi {

    public static final String TAG = "FeatureAi";
    /**
     * Set only by init and cleared by unInit; startAIHome needs it to be non-null.
     */
    private Context mContext;
    /**
     * Becomes true only in the success branch of the auth callback, not when init returns, and is
     * reset by unInit.
     */
    private boolean isInit = false;


    public void startAIHome() {
        startAIHome(false);
    }

    /**
     * Needs both a context and a finished init. A PlayType.homeMode of 0 opens the record-card
     * home, and any other value opens AIHomeActivity. The wake-up extra is added only when true.
     */
    private void startAIHome(boolean isAutoWakeUp) {
        if (mContext != null && isInit) {
            if (TextUtils2.isBlank(SpeakerHolder.instance.deviceId)) {
                Logger2.error(TAG, "deviceId is null");
                return;
            }

            if (PlayType.homeMode == 0) {
                Intent intent = new Intent(mContext, AIHomeRecordCardActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the stored context may not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//创建新任务
                if (isAutoWakeUp) intent.putExtra("is_auto_wake_up", isAutoWakeUp);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, AIHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//创建新任务
                if (isAutoWakeUp) intent.putExtra("is_auto_wake_up", isAutoWakeUp);
                mContext.startActivity(intent);
            }
        } else {
            Logger2.error(TAG, "Not init");
        }
    }

    private FeatureAi() {

    }

    /**
     * Holder-class idiom: the instance is created when get() first loads this class, and class
     * initialization makes that thread-safe.
     */
    public static final class Singleton {
        private static final FeatureAi instance = new FeatureAi();//final 只实例化一次

        private Singleton() {}

        public static FeatureAi get() {
            return instance;
        }
    }

    public static FeatureAi getInstance() {
        return Singleton.get();
    }

    /**
     * A null callback returns silently because there is nowhere to report. A repeat call after
     * success reports success without redoing setup. isInit is set only in the later callback, so
     * a second call made before that callback runs the whole setup again.
     */
    public synchronized void init(Context context, String auth, IInitCallback iInitCallback) {
        if (iInitCallback == null) {
            Logger2.error(TAG, "Callback is null");
            return;
        }
        if (context == null) {
            Logger2.error(TAG, "Context is null");
            iInitCallback.onFail("context 为空");
            return;
        }

        if (isInit) {
            Logger2.warn(TAG, "Already init");
            iInitCallback.onSuccess();
            return;
        }

        mContext = context;
        AppContext.context = context;
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // The store must be filled before the reads below, which all go through
        // PreferenceStore.getInstance().sharedPreferences.
        SharedPreferences sharedPreferences = mContext.getApplicationContext()
                .getSharedPreferences("shared_preferences_ai", Context.MODE_PRIVATE);
        preferenceStore.sharedPreferences = sharedPreferences;
        preferenceStore.editor = sharedPreferences.edit();
        preferenceStore.initialized = true;
        // The account stays signed in across restarts until logout or deletion clears "user_token".
        preferenceStore.token = sharedPreferences.getString("user_token", "");
        // An empty stored token, which is also the default when the key is absent, leaves loggedIn
        // false.
        preferenceStore.loggedIn = !preferenceStore.token.isEmpty();
        FeatureRepository repository = DatabaseHolder.instance;
        // The task runs on the repository's executor, so this does not wait for it; unInit queues
        // the same task type with 0.
        FeatureRepository.executor.execute(new DatabaseTask(repository, 1));

        ServerSettings settings = ServiceHolder.instance;
        // Absent keys give the defaults 50, 0 and true.
        settings.retryCount = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getInt("tts_voice_speed", 50);
        settings.maxRetries = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getInt("broadcast_preference", 0);
        settings.loggingEnabled = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getBoolean("auto_broadcast", true);
        // Voice assistant and wake-up default to on for a Chinese locale
        PreferenceStore showStore = PreferenceStore.getInstance();
        Locale locale = DeviceUtils.currentLocale();
        // A blank locale language falls back to DeviceUtils.isChineseLocale. Otherwise the default
        // is true only for language "zh": zh_CN gives true and en_US gives false.
        boolean showDefault = TextUtils2.isBlank(locale.getLanguage()) ? DeviceUtils.isChineseLocale(AppContext.context)
                : Locale.CHINESE.getLanguage().equals(locale.getLanguage());
        settings.ready = ((SharedPreferences) showStore.sharedPreferences).getBoolean("voice_assistant_show", showDefault);
        // The wake-up setting is read only when the assistant is shown; otherwise it is forced to
        // false whatever is stored.
        if (settings.ready) {
            PreferenceStore wakeUpStore = PreferenceStore.getInstance();
            Locale wakeUpLocale = DeviceUtils.currentLocale();
            boolean wakeUpDefault = TextUtils2.isBlank(wakeUpLocale.getLanguage()) ? DeviceUtils.isChineseLocale(AppContext.context)
                    : Locale.CHINESE.getLanguage().equals(wakeUpLocale.getLanguage());
            settings.debugMode = ((SharedPreferences) wakeUpStore.sharedPreferences).getBoolean("voice_wake_up", wakeUpDefault);
        } else {
            settings.debugMode = false;
        }
        settings.setServerType(((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getInt("server_type", 0));
        // The stored theme replaces the in-memory mode only when theme selection is shown. For
        // example, with showThemeSelect false, setThemeMode(2) called before init survives and
        // applyThemeMode applies night mode.
        if (settings.showThemeSelect) {
            settings.mode = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getInt("theme_mode", 0);
        }

        PlatformBridge bridge = ExecutorHolder.instance;
        ServiceHolder2.instance.init(mContext);
        // The bridge's observer is the ApiHolder it holds in tertiary.
        Object observer = bridge.tertiary;
        // A null observer is skipped rather than added to the set.
        if (observer != null) {
            StorageHolder.observers.add(observer);
        }
        ModuleHolder.instance.attach(mContext);

        //默认任务
        VoiceTaskMatcher voiceTaskMatcher = Constants.INSTANCE;
        // Keys are localized strings resolved through this context at init, so the map holds
        // command text in the language active then.
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_good_bye), new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, 5, 1));

        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_text_translation), new VoiceAssistantTask(VoiceAssistantTaskType.JUMP_ACTIVITY, MachineTranslationActivity.class));
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_conversation_translation), new VoiceAssistantTask(VoiceAssistantTaskType.JUMP_ACTIVITY, ConvTranslationActivity.class));
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_voice_translation), new VoiceAssistantTask(VoiceAssistantTaskType.JUMP_ACTIVITY, VoiceTranslationActivity.class));
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_simultaneous_interpretation), new VoiceAssistantTask(VoiceAssistantTaskType.JUMP_ACTIVITY, SimulInterpActivity.class));
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_ai_chat), new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, 1));
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_ai_paint), new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, 3));
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_text_to_image), new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, 4));

        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_previous_song), new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, 21));
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_next_song), new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, 22));
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_play), new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, 23));
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_pause), new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, 24));
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_increase_volume), new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, 25));
        voiceTaskMatcher.taskMap.put(context.getString(R.string.ysai_decrease_volume), new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, 26));
        // A literal key rather than a string resource, so this one command is the same in every
        // locale.
        voiceTaskMatcher.taskMap.put("打电话给", new VoiceAssistantTask(VoiceAssistantTaskType.COMMON, 27, 1));
        // Applied before the auth fetch, so the theme takes effect even if authorization later
        // fails.
        applyThemeMode();

        Presets.INSTANCE.init(auth, new FetchCallback() {
            @Override
            public void onSuccess() {
                String raw = Presets.INSTANCE.decrypt("config_info");
                // A null result becomes an empty string, and &quot; entities become real quotes
                // before parsing; for example {&quot;a&quot;:1} becomes {"a":1}.
                String str = raw == null ? "" : raw.replace("&quot;", "\"");
                ConfigInfo configInfo = null;
                if (!TextUtils2.isBlank(str)) {
                    // A blank string is never parsed, which leaves configInfo null and fails init
                    // below.
                    configInfo = GsonHolder.gson.fromJson(ConfigInfo.class, str);
                }

                if (configInfo == null) {
                    Logger2.error(TAG, "ConfigInfo is null");
                    iInitCallback.onFail("获取授权信息失败");
                    return;
                }

                String packName = context.getPackageName();
                // getSHA256Signature returns null when there is no signer or the lookup throws.
                String SHA256Signature = getSHA256Signature(context);

                if (TextUtils2.isBlank(packName)) {
                    Logger2.error(TAG, "PackageName is empty");
                    iInitCallback.onFail("获取包名失败");
                    return;
                }

                if (TextUtils2.isBlank(SHA256Signature)) {
                    Logger2.error(TAG, "SHA-256Signature is empty");
                    iInitCallback.onFail("获取签名失败");
                    return;
                }

                // Both comparisons are exact and case-sensitive, so the config must hold the
                // digest in the same uppercase, colon-separated form, such as "0A:FF:…".
                if (packName.equals(configInfo.getPackageName()) && SHA256Signature.equals(configInfo.getAppSignSha256())) {
                    //验证通过
                    ArrayList<AuthCodeLimit> limits = new ArrayList<>(1);
                    limits.add(new AuthCodeLimit(configInfo.getLicenseBid(), configInfo.getLicensePid()));
                    // Wrapped as unmodifiable so holders of the list cannot change the single
                    // license entry.
                    ServiceHolder.instance.authCodeLimits = Collections.unmodifiableList(limits);
                    // Defaults to 1 when the config value is not an integer; Integer.parseInt also
                    // throws on null, so a missing value gives 1 too.
                    int authType = 1;
                    try {
                        authType = Integer.parseInt(configInfo.getAuthType());
                    } catch (Exception e) {
                        Logger2.info(TAG, "AuthType is not number");
                    }
                    AuthManager authManager = SpeakerHolder.instance;
                    Logger2.info("AuthManager", "setAuthType " + authType);
                    authManager.authType = authType;
                    authManager.bid = configInfo.getLicenseBid();
                    authManager.pid = configInfo.getLicensePid();
                    ServerSettings serverSettings = ServiceHolder.instance;
                    serverSettings.userId = configInfo.getDeviceCid();
                    serverSettings.timestamp = configInfo.getDeviceBid();
                    serverSettings.signature = configInfo.getDevicePid();
                    // Set only after every license and device field is written, just before
                    // success is reported.
                    isInit = true;
                    iInitCallback.onSuccess();
                } else {
                    // On a mismatch isInit stays false, so init can be called again.
                    Logger2.error(TAG, "PackageName or SHA-256Signature is not match");
                    iInitCallback.onFail("包名或签名不匹配");
                }
            }

            @Override
            public void onFail(String msg) {
                iInitCallback.onFail(msg);
            }
        });
    }


    /**
     * Clears the context and flag, queues the DatabaseTask with 0 and detaches the
     * SharedPreferences. It then shuts down both SDKs and marks the store uninitialized, after
     * which setThemeMode no longer persists and init must run again before startAIHome.
     */
    public void unInit() {
        mContext = null;
        isInit = false;
        AppContext.context = null;
        FeatureRepository repository = DatabaseHolder.instance;
        FeatureRepository.executor.execute(new DatabaseTask(repository, 0));
        PreferenceStore store = PreferenceStore.getInstance();
        store.sharedPreferences = null;
        SparkChain.getInst().unInit();
        AiHelper.getInst().unInit();
        store.initialized = false;
    }

    /**
     * Hashes only the first signer certificate; it returns null when none is present or when any
     * step throws, and the error is logged.
     */
    private String getSHA256Signature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES
            );
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null && signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(signature.toByteArray());
                byte[] hash = digest.digest();
                return bytesToHexWithColon(hash);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting signature", e);
        }
        return null;
    }

    /**
     * Two uppercase hex digits per byte, joined by colons; bytes {0x0A, 0xFF} give "0A:FF". A
     * 32-byte SHA-256 gives 95 characters, and %X prints a Byte as unsigned.
     */
    private String bytesToHexWithColon(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(":");
            sb.append(String.format("%02X", bytes[i]));
        }
        return sb.toString();
    }

    /**
     * A blank id does nothing. Keys are suffixed with authId.hashCode(), so "abc" (hash 96354)
     * clears "license_type96354" and its sibling keys. Listeners are notified only after the
     * in-memory license is reset.
     */
    public void clearAuthInfo(String authId) {
        AuthManager authManager = SpeakerHolder.instance;
        Logger2.info("AuthManager", "cleanAuthInfo " + authId);
        if (!TextUtils2.isBlank(authId)) {
            PreferenceStore.getInstance().remove("license_validate" + authId.hashCode());
            PreferenceStore.getInstance().remove("license_type" + authId.hashCode());
            PreferenceStore.getInstance().remove("license_active_time" + authId.hashCode());
            PreferenceStore.getInstance().remove("license_calltrans_type" + authId.hashCode());
            authManager.licenseKey = "";
            authManager.licenseType = 0;
            for (AuthChangeListener listener : (HashSet<AuthChangeListener>) authManager.activeCodes) {
                listener.onAuthCleared();
            }
        }
    }

    /**
     * Calls finish on every activity in Defaults.activities; it does not remove them from that
     * list.
     */
    public void finishAll() {
        List<Activity> activities = Defaults.activities;
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Mode 1 forces light and 2 forces dark through WindowUtils; 0 and any other value follow the
     * system setting.
     */
    private void applyThemeMode() {
        int mode = ServiceHolder.instance.mode;
        ValueLogger.logWithValue("applyThemeMode ", mode, TAG);
        if (mode == 0) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (mode == 1) {
            WindowUtils.applyNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (mode == 2) {
            WindowUtils.applyNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }


    public String getDeviceId() {
        return SpeakerHolder.instance.deviceId;
    }

    public Context getContext() {
        return mContext;
    }

    public FeatureAi setLogEnable(boolean isEnable) {
        Logger2.logEnabled = isEnable;
        return this;
    }


    /**
     * Stored as is without validation; clearAuthInfo later resets it to an empty string.
     */
    public FeatureAi setAuthLicense(String license) {
        SpeakerHolder.instance.licenseKey = license;
        return this;
    }

    /**
     * Persists only while the store is initialized, that is, between init and unInit. It does not
     * apply the mode itself, because applyThemeMode runs only during init.
     */
    public FeatureAi setThemeMode(int mode) {
        ServiceHolder.instance.mode = mode;
        if (PreferenceStore.getInstance().initialized) {
            PreferenceStore.getInstance().putInt(mode, "theme_mode");
        }
        return this;
    }

    public FeatureAi isShowThemeSelect(boolean isShow) {
        ServiceHolder.instance.showThemeSelect = isShow;
        return this;
    }


    /**
     * A blank id is ignored and keeps the previous one; an unchanged id returns early without
     * logging.
     */
    public FeatureAi setDeviceId(String deviceId) {
        AuthManager authManager = SpeakerHolder.instance;
        if (!TextUtils2.isBlank(deviceId)) {
            if (deviceId.equals(authManager.deviceId)) {
                return this;
            }
            Logger2.info("AuthManager", "setDeviceId ".concat(deviceId));
            authManager.deviceId = deviceId;
        }
        return this;
    }

    public FeatureAi isShowCallChat(boolean isShow) {
        ServiceHolder.instance.chatCallEnabled = isShow;
        return this;
    }

    public FeatureAi setSummaryForcePhoneMic(boolean isForcePhone) {
        ServiceHolder.instance.finished = isForcePhone;
        return this;
    }

    public FeatureAi setEnableOversea(boolean isEnable) {
        ServiceHolder.instance.ready = isEnable;
        return this;
    }

    public FeatureAi setForceUseEarphone(boolean isForce) {
        ServiceHolder.instance.forceUseEarphone = isForce;
        return this;
    }


    /**
     * Stores the language and country codes separately; Locale.US stores "en" and "US".
     */
    public FeatureAi setLocale(Locale locale) {
        PreferenceStore.getInstance().putString("language", locale.getLanguage());
        PreferenceStore.getInstance().putString("area", locale.getCountry());
        return this;
    }


    public FeatureAi setWakeupByEarphoneMic(boolean isWakeupByPhoneMic) {
        return this;
    }

    /**
     * Also sets debugMode (wake-up), but init overwrites it from preferences, so this only sticks
     * when called after init.
     */
    public FeatureAi setEnableVoiceAssistant(boolean enable) {
        ServiceHolder.instance.visible = enable;
        ServiceHolder.instance.debugMode = enable;
        return this;
    }

    public FeatureAi setShowHomeBack(boolean isChecked) {
        ServiceHolder.instance.cacheEnabled = isChecked;
        return this;
    }

    //开启问题反馈
    public FeatureAi setShowFeedback(boolean isChecked) {
        ServiceHolder.instance.active = isChecked;
        return this;
    }

    public FeatureAi setShowLanguageSelect(boolean isChecked) {
        ServiceHolder.instance.connected = isChecked;
        return this;
    }

    //是否支持标题编辑
    public FeatureAi setSummaryTitleChanged(boolean isChecked) {
        ServiceHolder.instance.locked = isChecked;
        return this;
    }

    //是否支持智能总结和会议纪要
    public FeatureAi setShowRecordSummary(boolean isChecked) {
        ServiceHolder.instance.autoRefresh = isChecked;
        return this;
    }

    //是否支持SCO录音
    public FeatureAi setEnableScoRecord(boolean isChecked) {
        ServiceHolder.instance.muted = isChecked;
        return this;
    }

    //是否开启自由对话
    public FeatureAi setShowFreeTalk(boolean isChecked) {
        ServiceHolder.instance.enabled = isChecked;
        return this;
    }


    /**
     * True only from a successful auth callback until unInit.
     */
    public boolean isInit() {
        return isInit;
    }

    /**
     * onFail receives a readable message, either one of init's own or the one passed through from
     * the Presets fetch.
     */
    public interface IInitCallback {
        void onSuccess();

        void onFail(String msg);
    }
}
