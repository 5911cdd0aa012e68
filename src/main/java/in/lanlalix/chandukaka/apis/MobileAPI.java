/*
 * Retrofit 2 client for SMS OTP verification: getOtp returns an unexecuted Call that posts three
 * form fields once executed or enqueued, yielding one OTPResponse.
 */
package in.lanlalix.chandukaka.apis;

import in.lanlalix.chandukaka.model.OTPResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MobileAPI {

    @FormUrlEncoded
    @POST("/app_account/app_mobile_verify_sms_otp")
    Call<OTPResponse> getOtp(@Field("umobile") String mobile,
                             @Field("where") String where, @Field("customer_id") String customer_id);
}
