/*
 * Declares the server endpoints as a Retrofit interface. Each method POSTs to a relative path,
 * resolved against the Retrofit instance's base URL, and returns an RxJava Observable that emits
 * the response parsed into the declared type. Nothing is sent until the Observable is subscribed,
 * and each new subscription sends the request again. Most endpoints take a prebuilt RequestBody as
 * the whole body, while the two upload endpoints send multipart forms. The observers in this
 * package cast the emitted object, so a declared response type must match what its observer
 * expects.
 */
package app.net.api;

import com.caltedex.alalib.bean.app_info_7000.api_7001_get_update_file.GetUpdateFileResponse;
import com.caltedex.alalib.bean.app_info_7000.api_7002_check_version.CheckVersionResponse;
import com.caltedex.alalib.bean.app_info_7000.api_7004_check_FW_version.CheckFWResponse;
import com.caltedex.alalib.bean.app_info_7000.api_7007_upload_device_info.UploadDeviceInfoResponse;
import com.caltedex.alalib.bean.app_info_7000.api_7009_upload_device_log.UploadLogResponse;
import com.caltedex.alalib.bean.app_info_7000.api_7015_get_prduct_info.GetProductInfoResponse;
import com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA.CheckEquipmentResponse;
import com.caltedex.alalib.bean.cloud_run_2000.api_2002_get_race_list.GetRaceListResponse;
import com.caltedex.alalib.bean.cloud_run_2000.api_2004_create_race.CreateRaceResponse;
import com.caltedex.alalib.bean.cloud_run_2000.api_2012_get_race_status.GetRaceStatusResponse;
import com.caltedex.alalib.bean.fcm_9000.api_9001_setUpNotification.SetUpNotificationResponse;
import com.caltedex.alalib.bean.group_1100.api_1113_get_member_access.GetMemberAccessResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2101_upload_sport_data.UploadResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.GetSportListResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2103_get_sport_detail.GetSportDetailResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2104_get_sport_summary_array.GetSportSummaryResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2105_upload_tracking_data.UploadTrackingResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2106_get_tracking_day_detail.GetTrackingDayDetailResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2107_get_tracking_summary_array.GetTrackingSummaryResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2108_edit_activity.EditActivityResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2109_delete_data.DeleteDataResponse;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2111_get_multi_activity_data.GetMultiActivityDataResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1001_register.RegisterResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1002_login.LoginResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1003_logout.LogoutResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1005_forget_psw.ForgetPswResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1006_reset_psw.ResetPswResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1007_get_sms.GetSMSResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1009_get_random.GetRandomCodeResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1010_refresh_token.RefreshTokenResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1012_change_psw.ChangeUserPswResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1013_get_user_profile.GetUserInfoResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1014_update_user_profile.UpdateUserResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in.SignInResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1009_third_party.ThirdPartyResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiService {
    /**
     * The caller builds the RequestBody, so the content type and JSON shape are set there rather
     * than in this interface.
     */
    @POST("v1/app/checkVersion")
    Observable<CheckVersionResponse> checkVersion(@Body RequestBody body);

    @POST("v1/user/resetPWD")
    Observable<ResetPswResponse> resetPassword(@Body RequestBody body);

    @POST("v1/user/logout")
    Observable<LogoutResponse> logout(@Body RequestBody body);

    @POST("v1/user/register")
    Observable<RegisterResponse> register(@Body RequestBody body);

    @POST("v1/user/getSMSVerifyCode")
    Observable<GetSMSResponse> getSmsVerifyCode(@Body RequestBody body);

    /**
     * RefreshTokenCallback casts its success response to RefreshTokenResponse and reads
     * getInfo().getToken(), so the refresh call must keep emitting this type.
     */
    @POST("v1/user/refreshToken")
    Observable<RefreshTokenResponse> refreshToken(@Body RequestBody body);

    @POST("v1/user/getrandomcode")
    Observable<GetRandomCodeResponse> getRandomCode(@Body RequestBody body);

    @POST("v1/race/getRaceList")
    Observable<GetRaceListResponse> getRaceList(@Body RequestBody body);

    /**
     * Sport and tracking routes sit under v2, while most user, race, device and app routes stay on
     * v1; changing a prefix changes the server route, not the Java type.
     */
    @POST("v2/sport/getSportSummaryArray")
    Observable<GetSportSummaryResponse> getSportSummaryArray(@Body RequestBody body);

    @POST("v1/user/forgetPWD")
    Observable<ForgetPswResponse> forgetPassword(@Body RequestBody body);

    /**
     * login and getLogonData are both parsed into LoginResponse, so code that handles one response
     * can handle the other.
     */
    @POST("v1/user/login")
    Observable<LoginResponse> login(@Body RequestBody body);

    /**
     * The edit response is parsed as GetUserProfileResponse, the same type that the v2
     * getUserProfile returns.
     */
    @POST("v2/user/editUserProfile")
    Observable<GetUserProfileResponse> editUserProfile(@Body RequestBody body);

    @POST("v2/sport/getMultiActivityData")
    Observable<GetMultiActivityDataResponse> getMultiActivityData(@Body RequestBody body);

    /**
     * Each map entry becomes a named form part with its own RequestBody, and the file goes in one
     * extra part that carries its own name; UploadSportObserver casts the result to
     * UploadResponse.
     */
    @Multipart
    @POST("v2/sport/uploadSportData")
    Observable<UploadResponse> uploadSportData(@PartMap Map<String, RequestBody> sportParams, @Part MultipartBody.Part soprtFile);


    /**
     * Posts to getMemberAccessRight and yields GetMemberAccessResponse, a different call from
     * getUserProfile and getUserProfileV1 despite the method name.
     */
    @POST("v1/center/getMemberAccessRight")
    Observable<GetMemberAccessResponse> getUserInfo(@Body RequestBody body);

    @POST("v1/race/createRace")
    Observable<CreateRaceResponse> createRace(@Body RequestBody body);

    @POST("v2/sport/getSportList")
    Observable<GetSportListResponse> getSportList(@Body RequestBody body);

    @POST("v1/device/uploadDeviceInfo")
    Observable<UploadDeviceInfoResponse> uploadDeviceInfo(@Body RequestBody body);

    /**
     * The v1 third-party route is parsed as GetSMSResponse, while the v2 route below yields
     * ThirdPartyResponse; callers must cast to the type of the version they call.
     */
    @POST("v1/user/thirdPartyAccess")
    Observable<GetSMSResponse> thirdPartyAccessLegacy(@Body RequestBody body);

    @POST("v2/user/thirdPartyAccess")
    Observable<ThirdPartyResponse> thirdPartyAccess(@Body RequestBody body);


    @POST("v2/user/signIn")
    Observable<SignInResponse> signIn(@Body RequestBody body);

    @POST("v1/device/getProductInfo")
    Observable<GetProductInfoResponse> getProductInfo(@Body RequestBody body);

    @POST("v2/sport/getTrackingDayDetail")
    Observable<GetTrackingDayDetailResponse> getTrackingDayDetail(@Body RequestBody body);

    @POST("v1/hardware/getUpdateFile")
    Observable<GetUpdateFileResponse> getUpdateFile(@Body RequestBody body);

    /**
     * Two profile reads exist: this v2 route returns GetUserProfileResponse, and the v1 route
     * further down returns GetUserInfoResponse.
     */
    @POST("v2/user/getUserProfile")
    Observable<GetUserProfileResponse> getUserProfile(@Body RequestBody body);

    @POST("v1/app/checkFWVersion")
    Observable<CheckFWResponse> checkFwVersion(@Body RequestBody body);

    @POST("v1/app/checkEquipmentOTA")
    Observable<CheckEquipmentResponse> checkEquipmentOta(@Body RequestBody body);

    @POST("v2/sport/getSportListDetail")
    Observable<GetSportDetailResponse> getSportDetail(@Body RequestBody body);

    @POST("v1/race/getSingleRaceStatus")
    Observable<GetRaceStatusResponse> getSingleRaceStatus(@Body RequestBody body);

    @POST("v1/user/updateUserProfile")
    Observable<UpdateUserResponse> updateUserProfile(@Body RequestBody body);

    @POST("v2/sport/editActivityProfile")
    Observable<EditActivityResponse> editActivityProfile(@Body RequestBody body);

    @POST("v2/sport/getTrackingSummaryArray")
    Observable<GetTrackingSummaryResponse> getTrackingSummaryArray(@Body RequestBody body);

    /**
     * Same multipart layout as uploadSportData; UploadTrackingObserver casts the result to
     * UploadTrackingResponse.
     */
    @Multipart
    @POST("v2/sport/uploadTrackingData")
    Observable<UploadTrackingResponse> uploadTrackingData(@PartMap Map<String, RequestBody> headers, @Part MultipartBody.Part file);

    @POST("v1/app/uploadDeviceLog")
    Observable<UploadLogResponse> uploadDeviceLog(@Body RequestBody body);

    @POST("v1/user/getUserProfile")
    Observable<GetUserInfoResponse> getUserProfileV1(@Body RequestBody body);

    /**
     * Shares LoginResponse with login, so both can feed the same sign-in handling.
     */
    @POST("v1/user/getLogonData")
    Observable<LoginResponse> getLogonData(@Body RequestBody body);

    @POST("v1/notification/setUpNotification")
    Observable<SetUpNotificationResponse> setUpNotification(@Body RequestBody body);

    /**
     * Deletion and editing of activities both go through v2 sport routes, each with its own
     * response type.
     */
    @POST("v2/sport/deleteActivityData")
    Observable<DeleteDataResponse> deleteActivityData(@Body RequestBody body);

    @POST("v1/user/changeUserPassword")
    Observable<ChangeUserPswResponse> changePassword(@Body RequestBody body);
}
