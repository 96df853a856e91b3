/*
 * Loads and decrypts per-app secret keys. init reads the salt and cached key list from
 * PreferenceStore. A parseable cache reports success at once and is refetched without a callback;
 * otherwise the fetch gets the callback. fetchSecretKeys signs a request with appSecret and sends
 * it through a Retrofit service built once into SecretKeyApiHolder.service, with SecretKeyCallback
 * receiving the reply. decrypt returns null until secretKeys and salt are set.
 */
package app.state;

import android.content.SharedPreferences;

import app.api.AiServer;
import app.api.RetryInterceptor;
import app.api.SecretKeyService;
import app.bluetooth2.SecretKeyApiHolder;
import app.connectivity.PreferenceStore;
import retrofit2.converter.gson.GsonConverterFactory;
import app.log.GsonHolder;
import app.log.Logger2;
import retrofit2.Retrofit;
import app.util.AesGcmDecryptor;
import app.util.TextUtils2;

import com.selviro.ai.constant.Key;
import com.selviro.ai.data.response.SecretKeyData;

import java.lang.reflect.Type;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class KeyManager {
    /** From the native library key_jni; without it there is no secret (""), and the key server refuses. */
    public final String appSecret = loadAppSecret();

    /**
     * LinkageError covers a missing native library.
     */
    private static String loadAppSecret() {
        try {
            return Key.getKeyAppSecret();
        } catch (LinkageError e) {
            Logger2.e("KeyManager", "key_jni unavailable: " + e);
            return "";
        }
    }
    /**
     * Read from "secret_key_salt"; blank makes decrypt fail.
     */
    public String salt;
    public List secretKeys;

    public final void init(String appId, FetchCallback callback) {
        PreferenceStore prefs = PreferenceStore.getInstance();
        this.salt = ((SharedPreferences) prefs.sharedPreferences).getString("secret_key_salt", "");
        PreferenceStore prefs1 = PreferenceStore.getInstance();
        String cachedList = ((SharedPreferences) prefs1.sharedPreferences).getString("secret_key_list", "");
        if (!TextUtils2.isBlank(cachedList)) {
            try {
                // SecretKeyListToken gives Gson the generic list type.
                Type type = new SecretKeyListToken().getType();
                this.secretKeys = (List) GsonHolder.gson.fromJson(cachedList, type);
                callback.onSuccess();
                this.fetchSecretKeys(appId, (FetchCallback) null);
            } catch (Exception e) {
                Logger2.e("KeyManager", "loadFromCache error: " + e.getMessage());
                this.fetchSecretKeys(appId, callback);
            }
        } else {
            this.fetchSecretKeys(appId, callback);
        }

    }

    /**
     * The argument is matched against each item's secretId, and the first match's secretKey is
     * decrypted with salt. A blank or unknown id, blank salt or decryption error gives null.
     */
    public final String decrypt(String encryptedText) {
        String key = null;
        if (this.secretKeys != null && !TextUtils2.isBlank(encryptedText)) {
            Iterator encryptedSecretKey = this.secretKeys.iterator();

            while (encryptedSecretKey.hasNext()) {
                SecretKeyData.SecretKeyItem item = (SecretKeyData.SecretKeyItem) encryptedSecretKey.next();
                if (encryptedText.equals(item.getSecretId())) {
                    key = item.getSecretKey();
                    break;
                }
            }
        }

        String encryptedSecretKey1 = key;
        if (!TextUtils2.isBlank(encryptedSecretKey1)) {
            String saltValue = this.salt;
            if (TextUtils2.isBlank(saltValue)) {
                Logger2.e("KeyManager", "decrypt failed: salt is empty");
                return null;
            } else {
                try {
                    return AesGcmDecryptor.decrypt(encryptedSecretKey1, saltValue);
                } catch (Exception e) {
                    Logger2.e("KeyManager", "decrypt error: " + e.getMessage());
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Signs app_id, key_os_type=1 and the current time in seconds. Keys are sorted in reverse
     * order, so the text is timestamp=…&key_os_type=1&app_id=…. That text is Base64-encoded,
     * HMAC-SHA1 keyed with appSecret, then MD5-hashed to 32 hex digits. An empty appSecret makes
     * SecretKeySpec throw, and the request goes out with an empty signature.
     */
    public final void fetchSecretKeys(String appId, final FetchCallback callback) {
        long currentTime = System.currentTimeMillis() / 1000;
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("key_os_type", String.valueOf(1));
        params.put("timestamp", String.valueOf(currentTime));
        String signature;
        String appSecret = this.appSecret;

        try {
            TreeMap<String, String> maps = new TreeMap<>(Collections.reverseOrder());
            maps.putAll(params);

            StringBuilder queryString = new StringBuilder();
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                if (queryString.length() > 0) {
                    queryString.append("&");
                }
                queryString.append(entry.getKey()).append("=").append(entry.getValue());
            }

            String base64Str = Base64.getEncoder().encodeToString(queryString.toString().getBytes());
            javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(appSecret.getBytes(), "HmacSHA1");
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            byte[] hmacShaBytes = mac.doFinal(base64Str.getBytes());

            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md.digest(hmacShaBytes);

            StringBuilder sb = new StringBuilder();
            for (byte b : md5Bytes) {
                // %02x on a byte gives two digits even when negative, e.g. -1 becomes ff.
                sb.append(String.format("%02x", b));
            }
            signature = sb.toString();
        } catch (Exception e) {
            Logger2.e("SecretUtil", "genReverseSignature error: " + e.getMessage());
            signature = "";
        }

        // 首次请求时创建接口实例
        if (SecretKeyApiHolder.service == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Logger2.debug("KeyManager", message));
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            // A pool holding no idle connections, and OkHttp's own retry is off, leaving retries
            // to RetryInterceptor.
            OkHttpClient client = builder.connectTimeout(15L, unit).readTimeout(15L, unit).writeTimeout(15L, unit)
                    .addInterceptor(new RetryInterceptor(3, 500L, 8000L)).retryOnConnectionFailure(false)
                    .connectionPool(new ConnectionPool(0, 1L, unit)).addInterceptor(interceptor).build();
            Retrofit.Builder serviceBuilder = new Retrofit.Builder();
            serviceBuilder.client(client);
            serviceBuilder.baseUrl(AiServer.baseUrl());
            serviceBuilder.addConverterFactory(GsonConverterFactory.create());
            SecretKeyApiHolder.service = (SecretKeyService) serviceBuilder.build().create(SecretKeyService.class);
        }

        // Sends the same currentTime that was signed.
        SecretKeyApiHolder.service.getSecretKey(appId, 1, currentTime, signature, null)
                .enqueue(new SecretKeyCallback(this, callback));
    }

}
