/*
 * Declares the asynchronous Retrofit form-POST calls for accounts, login and OTP, profile billing
 * and shipping, enquiries, orders, delivery dates, gold rates, app status, cart count, FCM keys
 * and order logging. Retrofit builds an implementation from the interface. Each call sends its
 * @Field values as the request body and gives the parsed JSON reply to the Callback, which is the
 * last parameter. Every call except beforeOnlineOrderLog expects a JSON array, parsed into an
 * ArrayList of model objects. Paths are resolved against the endpoint set on the RestAdapter.
 */
package in.lanlalix.chandukaka.apis;

import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.GoldRates;
import in.lanlalix.chandukaka.model.OTPResponse;
import in.lanlalix.chandukaka.model.Pincodes;
import in.lanlalix.chandukaka.model.ResponseTry;
import in.lanlalix.chandukaka.model.ShipSave;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RegisterApi {

    /**
     * The reply is a Customer list whether or not the email exists, so the caller must read the
     * result from the list contents, not from which callback method runs.
     */
    @FormUrlEncoded
    @POST("/app_home/app_check_email_already_exist")
    void insertDetailsForCheckRegi(@Field("email") String email, Callback<ArrayList<Customer>> callback);

    @FormUrlEncoded
    @POST("/app_account/app_mobile_verify_sms_otp")
    void getOtp(@Field("umobile") String umobile, @Field("where") String where, @Field("customer_id") String customer_id, Callback<ArrayList<OTPResponse>> callback);

    @FormUrlEncoded
    @POST("/app_home/app_register_with_cspl")
    void insertDetails(@Field("email") String email, @Field("firstName") String firstName, @Field("lastName") String lastName, @Field("password") String password, @Field("mobile") String mobile, @Field("device_id") String device_id, Callback<ArrayList<Customer>> callback);

    /**
     * This path ends with a slash, unlike the others, and Retrofit sends it exactly as written.
     */
    @FormUrlEncoded
    @POST("/app_home/app_social_login/")
    void loginGoogle(@Field("login_from") String login_from, @Field("fb_unique_id") String fb_unique_id, @Field("mobile") String mobile, @Field("email") String email, @Field("firstName") String firstName, @Field("lastName") String lastName, @Field("device_id") String device_id, Callback<ArrayList<Customer>> callback);

    @FormUrlEncoded
    @POST("/app_home/app_login_to_cspl")
    void login(@Field("email") String email, @Field("password") String password, @Field("device_id") String device_id, Callback<ArrayList<Customer>> callback);

    @FormUrlEncoded
    @POST("/app_contact/app_send_contact_info")
    void insertEnquiry(@Field("enquiryEmail") String enquiryEmail, @Field("enquiryMessage") String enquiryMessage, @Field("enquirySubject") String enquirySubject, @Field("enquiryMobile") String enquiryMobile, @Field("enquiryName") String enquiryName, Callback<ArrayList<ResponseTry>> callback);

    /**
     * Twenty-two positional String fields. Swapping two arguments still compiles but sends the
     * wrong values. cart_products is a single String, so the caller must serialize the whole cart
     * before passing it in.
     */
    @FormUrlEncoded
    @POST("/app_checkout/app_order")
    void insertOrderAPI(@Field("first_name") String first_name, @Field("last_name") String last_name, @Field("state") String state, @Field("city") String city, @Field("pincode") String pincode, @Field("mobile") String mobile, @Field("address") String address, @Field("address_2") String address_2, @Field("user_id") String user_id, @Field("customer_id") String customer_id, @Field("payment_mode") String payment_mode, @Field("country") String country, @Field("email") String email, @Field("order_id") String order_id, @Field("amount_paid_by_wallet") String amount_paid_by_wallet, @Field("order_from") String order_from, @Field("cart_products") String cart_products, @Field("discount_txn_id") String discount_txn_id, @Field("discount_to_redeem") String discount_to_redeem, @Field("request_source") String request_source, @Field("discount_received") String discount_received, @Field("discount_applied") String discount_applied, Callback<ArrayList<ResponseTry>> callback);

    @FormUrlEncoded
    @POST("/app_try_at_home/app_send_try_request")
    void insertTryAtHome(@Field("firstName") String firstName, @Field("lastName") String lastName, @Field("email") String email, @Field("mobile") String mobile, @Field("city") String city, @Field("metal") String metal, @Field("category") String category, Callback<ArrayList<ResponseTry>> callback);

    /**
     * Shares its path with the two-field overload further down. Java picks the overload by
     * argument count, so a call with only customer_id sends no pincode field.
     */
    @FormUrlEncoded
    @POST("/app_checkout/app_get_shipping_details")
    void fetchProfile(@Field("customer_id") String customer_id, Callback<ArrayList<Customer>> callback);

    @FormUrlEncoded
    @POST("/app_account/app_fetch_billing_details")
    void fetchProfileBilling(@Field("customer_id") String customer_id, Callback<ArrayList<Customer>> callback);

    @FormUrlEncoded
    @POST("/app_account/app_fetch_shipping_details")
    void fetchProfileShippingDetails(@Field("customer_id") String customer_id, Callback<ArrayList<Customer>> callback);

    /**
     * Updates billing details. updateShipping and updateShippingAPI both write shipping details,
     * but each uses its own field names and path, so the two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("/app_account/app_update_billing_details")
    void updateAPI(@Field("first_name") String first_name, @Field("last_name") String last_name, @Field("city") String city, @Field("state") String state, @Field("customer_id") String customer_id, @Field("mobile") String mobile, @Field("address") String address, @Field("address_2") String address_2, @Field("pin") String pin, @Field("country") String country, @Field("gst_number") String gst_number, Callback<ArrayList<Customer>> callback);

    @FormUrlEncoded
    @POST("/app_account/app_update_shipping_details")
    void updateShipping(@Field("customer_id") String customer_id, @Field("ship_first_name") String ship_first_name, @Field("ship_last_name") String ship_last_name, @Field("ship_city") String ship_city, @Field("ship_state") String ship_state, @Field("ship_email") String ship_email, @Field("ship_mobile") String ship_mobile, @Field("ship_address") String ship_address, @Field("ship_address_2") String ship_address_2, @Field("ship_pincode") String ship_pincode, @Field("ship_country") String ship_country, Callback<ArrayList<Customer>> callback);

    /**
     * The only call whose reply is parsed as ShipSave, so its callback type differs from the other
     * profile updates.
     */
    @FormUrlEncoded
    @POST("/app_checkout/app_save_shipping_details")
    void updateShippingAPI(@Field("customer_id") String customer_id, @Field("firstName") String firstName, @Field("lastName") String lastName, @Field("city") String city, @Field("state") String state, @Field("emailID") String emailID, @Field("mobile") String mobile, @Field("address1") String address1, @Field("address2") String address2, @Field("pin") String pin, @Field("country") String country, @Field("gst_number") String gst_number, Callback<ArrayList<ShipSave>> callback);

    /**
     * The Java parameter productCode goes on the wire as product_code.
     */
    @FormUrlEncoded
    @POST("/app_shop/app_get_delivery_date")
    void fetchPincode(@Field("pincode") String pincode, @Field("product_code") String productCode, Callback<ArrayList<Pincodes>> callback);

    @POST("/app_home/app_today_gold_rate")
    void fetcGoldRates(Callback<ArrayList<GoldRates>> callback);

    @FormUrlEncoded
    @POST("/app_home/app_status")
    void checkApp(@Field("device_id") String device_id, Callback<ArrayList<Customer>> callback);

    @FormUrlEncoded
    @POST("/app_mycart/app_cart_count")
    void fetchCartCont(@Field("user_id") String user_id, @Field("customer_id") String customer_id, @Field("device_id") String device_id, Callback<ArrayList<ResponseTry>> callback);

    /**
     * Same endpoint as the one-field fetchProfile, with pincode added to the form body.
     */
    @FormUrlEncoded
    @POST("/app_checkout/app_get_shipping_details")
    void fetchProfile(@Field("customer_id") String customer_id, @Field("pincode") String pincode, Callback<ArrayList<Customer>> callback);

    @FormUrlEncoded
    @POST("/app_account/app_reset_password")
    void resetPassword(@Field("old_password") String old_password, @Field("new_password") String new_password, @Field("customer_id") String customer_id, Callback<ArrayList<ResponseTry>> callback);

    @FormUrlEncoded
    @POST("/app_home/app_add_fcm_key")
    void insertFCM(@Field("version") String version, @Field("fcm_key") String fcmKey, @Field("device_id") String device_id, Callback<ArrayList<Customer>> callback);

    @FormUrlEncoded
    @POST("/app_home/version_check")
    void receiveRequired(@Field("version_name") String version_name, Callback<ArrayList<ResponseTry>> callback);

    @FormUrlEncoded
    @POST("/app_account/app_send_reset_password_link")
    void sendMail(@Field("mobile") String mobile, @Field("email_id") String email_id, Callback<ArrayList<ResponseTry>> callback);

    /**
     * The single field is sent as aa, and the generated order id comes back inside the ResponseTry
     * list.
     */
    @FormUrlEncoded
    @POST("/app_checkout/app_create_order_id")
    void fetchOrderID(@Field("aa") String aa, Callback<ArrayList<ResponseTry>> callback);

    /**
     * The callback takes one ResponseTry, not a list, so the server must reply with a JSON object.
     * A JSON array here fails to parse and reaches the failure callback.
     */
    @FormUrlEncoded
    @POST("/app_home/before_online_order_log")
    void beforeOnlineOrderLog(@Field("order_no") String order_no, @Field("email") String email, @Field("customer_id") String customer_id, @Field("req_payment_mode") String req_payment_mode, @Field("req_wallet_amt") String req_wallet_amt, Callback<ResponseTry> callback);

}
