package app.api;

import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.SecretKeyData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** The key server: the app's sealed service keys, for a request signed with the app secret. */
public interface SecretKeyService {
    @GET("app/secret_key")
    Call<CommonResponse<SecretKeyData>> getSecretKey(@Query("app_id") String appId, @Query("key_os_type") int osType,
                                                     @Query("timestamp") long timestamp, @Query("sign") String signature,
                                                     @Header("Accept-Language") String language);
}
