/*
 * Activates the device licence and caches it locally. activate, activateFromQr and switchLicense
 * validate their input, then enqueue an AuthApiClient request with an ActivationCallback carrying
 * this manager and a kind: 1 for activation, 2 for a switch, 8 for requestAuthCode. Licence data
 * lives in PreferenceStore under keys suffixed with deviceId.hashCode(): saveLicense writes it,
 * isAuthValid checks expiry and removeLicense drops it. Input errors are reported at once through
 * onEvent(1, message).
 */
package app.state;

import android.content.SharedPreferences;

import app.api.AuthApiClient;
import app.callback.ActivationCallback;
import app.connectivity.PreferenceStore;
import app.log.Logger2;
import app.model.PlayType;
import app.util.AppContext;
import app.util.TextUtils2;

import com.selviro.ai.R;
import com.selviro.ai.data.AuthCodeLimit;
import app.dispatch3.SharedAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class AuthManager {

    public String licenseKey = "";
    /** The name shown for the AI device when no device name is known. */
    public String name = PlayType.DEFAULT_NAME;

    public int licenseType = 0;



    /**
     * Its hashCode suffixes every licence key, and it must be non-blank for activation requests.
     */
    public String deviceId = "";
    public String bid = "";
    public String pid = "";
    public String mac = "";
    /**
     * 1 is the only value activate accepts; 2 gives a one-day licence life in isAuthValid, and any
     * other value gives 30 days.
     */
    public int authType = 1;
    public final HashSet activeCodes = new HashSet();

    public AuthManager() {
        // 读取 PlayType 以触发其静态初始化
        String defaultName = PlayType.DEFAULT_NAME;
    }

    /**
     * Builds the four labelled lines appended to error messages.
     */
    public static String buildLicenseInfo(String bid, String pid, String mac, String license) {

        return "BID：" + bid + "\nPID：" + pid + "\nMAC：" + mac + "\nLicense：" + license;
    }

    /**
     * Needs authType 1 and non-blank bid, pid, mac and deviceId before calling startAuth with the
     * stored values.
     */
    public final void activate(EventListener2 callback) {

        if (this.authType != 1) {
            callback.onEvent(1, "校验方式不是设备激活");
        } else if (!TextUtils2.isBlank(this.bid) && !TextUtils2.isBlank(this.pid) && !TextUtils2.isBlank(this.mac) && !TextUtils2.isBlank(this.deviceId)) {

            this.startAuth(this.bid, this.pid, this.mac, callback);
        } else {
            callback.onEvent(1, "设备激活参数存在空值\n" + buildLicenseInfo(this.bid, this.pid, this.deviceId, this.licenseKey));
        }
    }

    /**
     * parseQrCode yields null for blank text, fewer than three fields or a rejected bid/pid pair.
     * Its store, delegate and third array element are passed on as bid, pid and MAC.
     */
    public final void activateFromQr(String strQrCode, EventListener2 callback) {


        SharedAdapter qrCode = parseQrCode(strQrCode, callback);
        if (qrCode == null) {
            return;
        }

        this.startAuth((String) qrCode.store, (String) qrCode.delegate, (String) ((String[]) qrCode.owner)[2], callback);
    }

    /**
     * Reads the stored licence, type, active time and call transcription type for deviceId. An
     * expired entry is deleted and returns false; otherwise a non-blank licence is copied into the
     * fields and returns true.
     */
    public final boolean isAuthValid() {

        PreferenceStore prefs = PreferenceStore.getInstance();
        String license = ((SharedPreferences) prefs.sharedPreferences).getString("license_validate" + this.deviceId.hashCode(), "");
        prefs = PreferenceStore.getInstance();
        // 读取 PlayType 以触发其静态初始化
        String defaultName = PlayType.DEFAULT_NAME;
        int type = ((SharedPreferences) prefs.sharedPreferences).getInt("license_type" + this.deviceId.hashCode(), 0);
        prefs = PreferenceStore.getInstance();
        // 获取到激活时间
        long activeTime = ((SharedPreferences) prefs.sharedPreferences).getLong("license_active_time" + this.deviceId.hashCode(), 0L);
        prefs = PreferenceStore.getInstance();

        int callTransType = ((SharedPreferences) prefs.sharedPreferences).getInt("license_calltrans_type" + this.deviceId.hashCode(), PlayType.DEFAULT_TYPE);
        Locale.getDefault();

        Logger2.i("AuthManager", "isAuth " + license + " " + type + " " + callTransType);
        // 获取当前时间，单位为秒
        long currentTime = System.currentTimeMillis() / 1000L;
        boolean isExpired = false;
        // Example: with authType 1 and an active time of 1000, any time after 1000 + 2592000 is
        // expired. An unsaved call transcription type also expires the licence.
        if (this.authType == 2) {
            // 超过了1天
            if (currentTime > activeTime + 24 * 60 * 60) {
                isExpired = true;
            } else {
                isExpired = false;


            }
        } else {
            // 超过了30天
            if (currentTime > activeTime + 30 * 24 * 60 * 60) {
                isExpired = true;
            }

            // 未保存通话转写类型时需要重新校验
            if (callTransType == PlayType.DEFAULT_TYPE) {
                isExpired = true;
            }
        }


        if (isExpired) {
            prefs = PreferenceStore.getInstance();
            prefs.remove("license_validate" + this.deviceId.hashCode());
            prefs = PreferenceStore.getInstance();
            prefs.remove("license_type" + this.deviceId.hashCode());
            prefs = PreferenceStore.getInstance();
            prefs.remove("license_active_time" + this.deviceId.hashCode());
            return false;
        } else {

            if (!TextUtils2.isBlank(license)) {
                this.licenseKey = license;
                this.licenseType = type;
            }

            return !TextUtils2.isBlank(license) ? true : false;
        }
    }

    /**
     * userId, timestamp and signature come from ServiceHolder.instance and must already be filled
     * in. The result goes to ActivationCallback (kind 8).
     */
    public final void requestAuthCode(EventListener2 callback) {
        // Blank deviceId fails at once without a request.
        if (TextUtils2.isBlank(this.deviceId)) {
            callback.onEvent(1, "设备id为空");
        } else {
            ServerSettings sbConv = ServiceHolder.instance;
            String userId = sbConv.userId;
            String timestamp = sbConv.timestamp;
            String signature = sbConv.signature;
            AuthApiClient.getInstance().getAuthCode(this.deviceId, userId, timestamp, signature).enqueue(new ActivationCallback(this, callback, null, null, null, 8));
        }
    }

    /**
     * Keys use the deviceId argument, not the field; activeTime must be in seconds for
     * isAuthValid.
     */
    public final void saveLicense(String deviceId, String licenseKey, int licenseType, int callTransType,
                           long activeTime) {

        this.licenseKey = licenseKey;
        this.licenseType = licenseType;
        PreferenceStore.getInstance().putString("license_validate" + deviceId.hashCode(), licenseKey);
        PreferenceStore.getInstance().putInt(licenseType, "license_type" + deviceId.hashCode());
        PreferenceStore prefs = PreferenceStore.getInstance();
        ((SharedPreferences.Editor) prefs.editor).putLong("license_active_time" + deviceId.hashCode(), activeTime);
        ((SharedPreferences.Editor) prefs.editor).apply();
        PreferenceStore.getInstance().putInt(callTransType, "license_calltrans_type" + deviceId.hashCode());
    }

    /**
     * Checks the four ids, then signs the request with userId, timestamp and signature from
     * ServiceHolder.instance. bid, pid and mac go to the kind-1 callback.
     */
    public final void startAuth(String bid, String pid, String mac, EventListener2 callback) {

        String deviceId = this.deviceId;
        Logger2.i("AuthManager", "startAuth " + bid + " " + pid + " " + mac + " " + deviceId);
        if (!TextUtils2.isBlank(bid) && !TextUtils2.isBlank(pid)
                && !TextUtils2.isBlank(mac) && !TextUtils2.isBlank(this.deviceId)) {


            ServerSettings sbConv = ServiceHolder.instance;

            String userId = sbConv.userId;
            String timestamp = sbConv.timestamp;
            String signature = sbConv.signature;
            AuthApiClient.getInstance().activateDevice(mac, bid, pid, this.deviceId, userId, timestamp, signature).enqueue(new ActivationCallback(this, callback, bid, pid, mac, 1));
        } else {
            callback.onEvent(1, "激活参数存在空值\n" + buildLicenseInfo(bid, pid, this.deviceId, mac));
        }
    }

    /**
     * Splits on commas; fields beyond the third are ignored. Example: "B1,P1,M1" gives bid B1 and
     * pid P1. An empty authCodeLimits list accepts any pair; otherwise the pair must equal one
     * entry. Blank input returns null without a callback.
     */
    public static SharedAdapter parseQrCode(String strQrCode, EventListener2 callback) {

        if (!TextUtils2.isBlank(strQrCode)) {
            String[] strings = strQrCode.split(",");
            if (strings.length < 3) {
                callback.onEvent(1, "二维码数据异常：" + strQrCode);
                return null;
            }

            String bid = strings[0];
            String pid = strings[1];
            List listener = ServiceHolder.instance.authCodeLimits;
            boolean activeCodeCorrect = true;
            if (!listener.isEmpty()) {

                activeCodeCorrect = false;

                for (Object authCode :listener) {

                    if (((AuthCodeLimit) authCode).getBid().equals(bid) && ((AuthCodeLimit) authCode).getPid().equals(pid)) {
                        activeCodeCorrect = true;
                        break;
                    }
                }
            }

            if (!activeCodeCorrect) {
                callback.onEvent(1, AppContext.context.getString(R.string.ysai_avtive_code_error));
                return null;
            } else {
                return new SharedAdapter(strings, bid, pid);
            }
        } else {
            return null;
        }
    }

    /** Drops this device's stored licence. */
    public final void removeLicense() {
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.remove("license_validate" + this.deviceId.hashCode());
        prefs.remove("license_type" + this.deviceId.hashCode());
        prefs.remove("license_active_time" + this.deviceId.hashCode());
        prefs.remove("license_calltrans_type" + this.deviceId.hashCode());
        this.licenseKey = "";
        this.licenseType = 0;
    }

    /** Activates this device with a scanned licence code (same path as a QR activation). */
    public final void activateLicense(String licenseCode, EventListener2 callback) {
        activateFromQr(licenseCode, callback);
    }

    /** Asks the licence server to move this device to the licence key/secret/code given. */
    public final void switchLicense(String key, String secret, String code, EventListener2 callback) {
        // App id, key and secret come from ServiceHolder.instance; the reply goes to a kind-2
        // callback.
        ServerSettings settings = ServiceHolder.instance;
        AuthApiClient.getInstance().switchLicense(code, key, secret, this.deviceId, settings.appId, settings.appKey,
                settings.appSecret).enqueue(new ActivationCallback(this, callback, key, secret, code, 2));
    }
}
