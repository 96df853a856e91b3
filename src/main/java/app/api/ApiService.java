package app.api;

import com.selviro.ai.data.response.AuthDeviceInfo;
import com.selviro.ai.data.response.ChargeListResponse;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.LoginResponse;
import com.selviro.ai.data.response.PayDataInfo;
import com.selviro.ai.data.response.UploadFileResponse;
import com.selviro.ai.data.response.UploadImageResponse;
import com.selviro.ai.data.response.UserInfoResponse;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/** The account server of the AI module: sign-up, profile, devices, feedback and licence purchase. */
public interface ApiService {
    @FormUrlEncoded @POST("user/send_register_code")
    Call<CommonResponse> sendRegisterCode(@Field("area_code") String areaCode, @Field("user") String user,
                                          @Field("type") String type, @Field("lang") String lang);

    @FormUrlEncoded @POST("user/send_code")
    Call<CommonResponse> sendVerifyCode(@Field("area_code") String areaCode, @Field("user") String user,
                                        @Field("type") String type, @Field("lang") String lang);

    @FormUrlEncoded @POST("user/register")
    Call<CommonResponse> register(@Field("area_code") String areaCode, @Field("user") String user,
                                 @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded @POST("user/login")
    Call<LoginResponse> login(@Field("type") String type, @Field("area_code") String areaCode,
                              @Field("user") String user, @Field("password") String password);

    @FormUrlEncoded @POST("user/reset_password")
    Call<CommonResponse> resetPassword(@Field("area_code") String areaCode, @Field("user") String user,
                                       @Field("code") String code, @Field("password") String password,
                                       @Field("password_again") String passwordAgain);

    @FormUrlEncoded @POST("user/change_phone")
    Call<CommonResponse> changePhone(@Field("area_code") String areaCode, @Field("phone") String phone,
                                     @Field("code") String code);

    @FormUrlEncoded @POST("user/bind_phone")
    Call<CommonResponse> bindPhone(@Field("area_code") String areaCode, @Field("phone") String phone,
                                   @Field("code") String code);

    @FormUrlEncoded @POST("user/verify_email")
    Call<CommonResponse> verifyEmail(@Field("area_code") String areaCode, @Field("email") String email,
                                     @Field("code") String code);

    @GET("user/info")
    Call<UserInfoResponse> getUserInfo(@Query("uid") String uid);

    @FormUrlEncoded @POST("user/nickname")
    Call<CommonResponse> updateNickname(@Field("nickname") String nickname);

    @FormUrlEncoded @POST("user/avatar")
    Call<CommonResponse> updateAvatar(@Field("url") String url);

    @Multipart @POST("file/avatar")
    Call<UploadImageResponse> uploadAvatar(@Part MultipartBody.Part file);

    @Multipart @POST("file/image")
    Call<UploadImageResponse> uploadImage(@Part MultipartBody.Part file);

    @Multipart @POST("file/log")
    Call<UploadFileResponse> uploadFile(@Part MultipartBody.Part file);

    @POST("user/delete")
    Call<CommonResponse> deleteAccount();

    @POST("user/logout")
    Call<CommonResponse> logout();

    @FormUrlEncoded @POST("feedback/submit")
    Call<CommonResponse> submitFeedback(@Field("image") String image, @Field("type") String type,
                                        @Field("title") String title, @Field("content") String content,
                                        @Field("contact") String contact, @Field("attachments") String attachments);

    @GET("license/devices")
    Call<CommonResponse<List<AuthDeviceInfo>>> getAuthDeviceList();

    @GET("pay/order")
    Call<CommonResponse> getOrderInfo(@Query("order_id") String orderId);

    @GET("pay/charges")
    Call<ChargeListResponse> getChargeOptions(@Query("bid") String bid, @Query("pid") String pid);

    @GET("pay/discount")
    Call<CommonResponse> getDiscountRecord();

    @GET("pay/trial")
    Observable<CommonResponse> getUserEligibleForTrial(@Query("uid") String uid, @Query("mac") String mac);

    @FormUrlEncoded @POST("pay/trial_activation")
    Call<CommonResponse> userTrialActivation(@Field("uid") String uid, @Field("type") String type,
                                                   @Field("package") String packageName, @Field("bid") String bid,
                                                   @Field("pid") String pid, @Field("mac") String mac,
                                                   @Field("device_name") String deviceName, @Field("os") String os,
                                                   @Field("app_version") String appVersion,
                                                   @Field("system_version") String systemVersion,
                                                   @Field("phone_model") String phoneModel);

    @FormUrlEncoded @POST("pay/pay_data")
    Call<CommonResponse<PayDataInfo>> getPayData(@Field("charge_id") String chargeId, @Field("pay_type") String payType,
                                                       @Field("bid") String bid, @Field("pid") String pid,
                                                       @Field("mac") String mac, @Field("device_name") String deviceName,
                                                       @Field("os") String os, @Field("app_version") String appVersion,
                                                       @Field("system_version") String systemVersion,
                                                       @Field("phone_model") String phoneModel);
}
