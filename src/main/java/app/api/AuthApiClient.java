/*
 * Gives callers one shared client for the licence endpoints: getAuthCode, activateDevice and
 * switchLicense each hand back a Call that has not been sent yet, and the caller enqueues or
 * executes it. The instance is built on the first getInstance call, under the class lock.
 * AiServer.baseUrl() is read only then, so a later change to it is not seen by the existing
 * client. Requests are form-encoded POSTs, and RetryInterceptor repeats one that fails with an I/O
 * error or a 5xx answer up to twice.
 */
package app.api;

import com.selviro.ai.data.response.LicenseResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The licence server: asks for a device's licence and activates a device (see AiServer). */
public final class AuthApiClient {
    /**
     * Null until the first getInstance call, and only written inside that synchronized method.
     */
    private static AuthApiClient instance;
    private final AuthApi api;

    interface AuthApi {
        @FormUrlEncoded
        @POST("license/auth_code")
        Call<LicenseResponse> getAuthCode(@Field("device_id") String deviceId, @Field("cid") String cid,
                                          @Field("bid") String bid, @Field("pid") String pid);

        @FormUrlEncoded
        @POST("license/activate")
        Call<LicenseResponse> activateDevice(@Field("mac") String mac, @Field("license_bid") String licenseBid,
                                             @Field("license_pid") String licensePid, @Field("device_id") String deviceId,
                                             @Field("cid") String cid, @Field("bid") String bid, @Field("pid") String pid);

        @FormUrlEncoded
        @POST("license/switch")
        Call<LicenseResponse> switchLicense(@Field("code") String code, @Field("key") String key,
                                            @Field("secret") String secret, @Field("device_id") String deviceId,
                                            @Field("app_id") String appId, @Field("app_key") String appKey,
                                            @Field("app_secret") String appSecret);
    }

    private AuthApiClient() {
        // With RetryInterceptor(2, 500, 4000), a failing request gets at most three attempts, with
        // waits of 500 ms (500 << 0) and then 1000 ms (500 << 1). Both waits stay under the 4000
        // ms cap, and each attempt has its own 15 s connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS).addInterceptor(new RetryInterceptor(2, 500L, 4000L)).build();
        // Answers on the main thread, as Retrofit gives them on Android (its platform check fails off a device).
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in "/"; the relative paths above such as
        // "license/auth_code" are resolved against it.
        api = new Retrofit.Builder().baseUrl(AiServer.baseUrl()).client(client).callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi.class);
    }

    /**
     * Synchronized so that two threads calling at once cannot build two clients.
     */
    public static synchronized AuthApiClient getInstance() {
        if (instance == null) {
            instance = new AuthApiClient();
        }
        return instance;
    }

    /**
     * A passthrough call: enqueue delivers the answer on the main thread through the handler set
     * above, while execute blocks the calling thread.
     */
    public Call<LicenseResponse> getAuthCode(String deviceId, String cid, String bid, String pid) {
        return api.getAuthCode(deviceId, cid, bid, pid);
    }

    public Call<LicenseResponse> activateDevice(String mac, String licenseBid, String licensePid, String deviceId,
                                                String cid, String bid, String pid) {
        return api.activateDevice(mac, licenseBid, licensePid, deviceId, cid, bid, pid);
    }

    public Call<LicenseResponse> switchLicense(String code, String key, String secret, String deviceId, String appId,
                                               String appKey, String appSecret) {
        return api.switchLicense(code, key, secret, deviceId, appId, appKey, appSecret);
    }
}
