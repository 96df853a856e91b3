/*
 * Holds mutable app-wide settings: feature switches, audio and theme choices, device details sent
 * with requests, SDK credentials and per-language agreement pages. Callers read and write the
 * public fields directly, and only applyServerType is synchronized. setServerType copies one value
 * into the server type, server mode and play type at start-up. applyServerType picks the server
 * type from the licence held by SpeakerHolder.instance, may change chineseLocale, and writes the
 * result to PreferenceStore under the key "server_type".
 */
package app.state;

import android.os.LocaleList;

import com.selviro.ai.data.SimpleLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.connectivity.PreferenceStore;

import app.model.PlayType;

public final class ServerSettings {
    public int serverType;
    public int retryCount;
    public int maxRetries;
    /** Theme: 0 follows the system, 1 light, 2 dark. */
    public int mode;
    /** The device's cid, bid and pid from the licence config (sent with activation requests). */
    public String userId;
    public String timestamp;
    public boolean debugMode;

    public boolean chineseLocale;

    public boolean loggingEnabled;
    public boolean cacheEnabled = true;
    public final HashMap pendingRequests = new HashMap<>();
    public final HashMap successCache = new HashMap<>();
    public final HashMap errorCache = new HashMap<>();

    public String signature;
    /**
     * The four %s slots are filled in order with a user id, a time, a signature and a language,
     * matching the query keys around them.
     */
    public final String urlTemplate = "https://portal.example/h6/#/?channel=original&userId=%s&time=%s&sign=%s&lang=%s";

    public boolean paused = false;
    public final SimpleLocation location = new SimpleLocation();
    public boolean autoRefresh = true;
    public boolean autoPlay = true;
    public boolean serverSwitchEnabled = true;
    public boolean showSubtitles = true;
    public boolean vibrateOnResult = true;

    public boolean connected = false;
    public List listeners = new ArrayList<>();
    /** The brand/product pairs whose activation codes this app accepts (empty: any). */
    public List authCodeLimits = new ArrayList<>();
    /** Feature switches set through FeatureAi. */
    public boolean voiceAssistantShow, showThemeSelect, showFreeTalk, enabled, active, ready, security, paired,
            forceUseEarphone, serial, hid, locked, muted, serverTypeEnabled = true, useNewEngine,
            chatCallEnabled, meetingMinutesMode, playbackActive, speakerEnabled, scoEnabled, verified,
            visible, simulated, outputSpeech, restrictLanguages;
    /** Audio route/engine: see PlayType. */
    public int playType, serverMode, speed = 50;
    /**
     * Final and true, so TTS support cannot be switched off at run time.
     */
    public final boolean supportsTts = true;
    public boolean keepScreenOn = true;
    public int fontSizeLevel = 0;
    public boolean guideShown = false;
    public boolean soundEnabled = true;
    public boolean privacyAccepted = false;
    public boolean recording = false;
    public boolean translating = false;
    /** Device info sent with trial activation and payment requests. */
    public String appVersion = "", systemVersion = android.os.Build.VERSION.RELEASE, phoneModel = android.os.Build.MODEL;
    /** The SDK app credentials sent with a licence switch. */
    public String appId, appKey, appSecret;
    /** Agreement and privacy pages by language code. */
    public final HashMap agreementUrls = new HashMap<>(), fallbackAgreementUrls = new HashMap<>(),
            activationAgreementUrls = new HashMap<>(), privacyPolicyUrls = new HashMap<>();
    public boolean delaySpeak, persistent, finished;

    /** Sets the stored server type at start-up, without the licence rules of applyServerType. */
    public void setServerType(int type) {
        // Nothing is persisted here, and all three fields end up equal.
        serverType = type;
        serverMode = type;
        playType = type;
    }

    /**
     * Synchronized so two concurrent calls cannot interleave their field updates and the store.
     * Only serverType and chineseLocale change here; serverMode and the playType field keep their
     * values.
     */
    public synchronized void applyServerType(int applyType) {
        // With switching disabled the request is ignored and nothing is stored.
        if (!serverSwitchEnabled) {
            return;
        }
        AuthManager license = SpeakerHolder.instance;
        // Without a valid licence the requested type is taken as given and stored.
        if (!license.isAuthValid()) {
            serverType = applyType;
            PreferenceStore.getInstance().putInt(serverType, "server_type");
            return;
        }
        int i2 = license.licenseType;
        String playType = PlayType.tag;
        // Licence type 0 forces the domestic server whatever was requested.
        if (i2 == 0) {
            chineseLocale = false;
            serverType = PlayType.domesticServer;
        } else if (i2 == PlayType.overseasLicense) {
            // An overseas licence forces the global server and ignores the requested type.
            chineseLocale = true;
            serverType = PlayType.globalServer;
        } else if (i2 == PlayType.fullLicense) {
            // A full licence is the only case that honours the requested type, and chineseLocale
            // follows from it.
            serverType = applyType;
            if (applyType == 0) {
                // Type 0 derives the flag from the first locale in the device's list: a device
                // whose first language is Chinese gets false, and one set to English gets true.
                Locale locale2 = LocaleList.getDefault().get(0);
                chineseLocale = !Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale2.getLanguage());
            } else if (applyType == PlayType.domesticServer) {
                chineseLocale = false;
            } else if (applyType == PlayType.overseasServer) {
                chineseLocale = true;
            } else if (applyType == PlayType.globalServer) {
                chineseLocale = true;
            }
        }
        // Any other licence type leaves serverType as it was but still stores it again.
        PreferenceStore.getInstance().putInt(serverType, "server_type");
    }
}
