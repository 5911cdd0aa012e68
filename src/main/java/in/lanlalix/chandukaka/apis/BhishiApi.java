/*
 * Retrofit 1 client for the bhishi scheme endpoints: it looks up city and state by pincode, lists
 * schemes, registers customers and schemes, uploads and downloads KYC documents, creates order
 * ids, sends OTPs and saves installment payments. Every method is asynchronous: it returns void
 * and hands the parsed JSON reply, or a RetrofitError, to the Callback passed last. Methods marked
 * @FormUrlEncoded post their @Field arguments as an application/x-www-form-urlencoded body, while
 * the @GET methods send no body. The interface holds no state and enforces no order between calls.
 */
package in.lanlalix.chandukaka.apis;

import in.lanlalix.chandukaka.model.BhishiCheckFrPayment;
import in.lanlalix.chandukaka.model.BhishiConfigured;
import in.lanlalix.chandukaka.model.BhishiCustomer;
import in.lanlalix.chandukaka.model.BhishiDetail;
import in.lanlalix.chandukaka.model.BhishiInfo;
import in.lanlalix.chandukaka.model.BhishiOrderId;
import in.lanlalix.chandukaka.model.BhishiResult;
import in.lanlalix.chandukaka.model.BhishiSaveResult;
import in.lanlalix.chandukaka.model.BhishiValidate;
import in.lanlalix.chandukaka.model.GTSBhishiCityState;
import in.lanlalix.chandukaka.model.GTSCustomer;
import in.lanlalix.chandukaka.model.GTSCustomerNew;
import in.lanlalix.chandukaka.model.KYCDoc;
import in.lanlalix.chandukaka.model.KYCFilePath;
import in.lanlalix.chandukaka.model.ResponseTry;
import in.lanlalix.chandukaka.model.SchemeList;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface BhishiApi {
    /**
     * The pincode is an int, so Retrofit writes it as its decimal digits, for example
     * pincode=411030, and it can never carry a leading zero.
     */
    @FormUrlEncoded
    @POST("/app_scheme/get_state_city")
    void getCityState(@Field("pincode") int pincode, Callback<GTSBhishiCityState> callback);

    @GET("/app_scheme/get_scheme_details")
    void getSchemes(Callback<SchemeList> response);

    /**
     * Same lookup as getCityState, but the pincode goes in the query string of a GET
     * (?pincode=...) instead of a form body; the reply parses into the same GTSBhishiCityState
     * type.
     */
    @GET("/app_scheme/get_state_city_cu")
    void getCityStateCU(@Query("pincode") int pin, Callback<GTSBhishiCityState> response);

    /**
     * scheme_id and installation_amount are ints and are written as their toString text, so an
     * installment of 500 goes out as installation_amount=500.
     */
    @FormUrlEncoded
    @POST("/app_scheme/save_info")
    void createNewBhishi(@Field("customer_id") String custID, @Field("bhishi_cust_id") String schemebhshi_custID, @Field("scheme_id") int schemeID, @Field("installation_amount") int InstallmentAMT, @Field("nominee_name") String nomineeName, @Field("nominee_relation") String nomineeRelation, Callback<BhishiCustomer> response);

    /**
     * Posts all twelve customer fields in one form body; in Retrofit 1 a null String argument is
     * left out of the body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("/app_scheme/app_add_customer")
    void addCustomer(@Field("last_name") String lastName, @Field("first_name") String firstName, @Field("middle_name") String middleName,
                     @Field("cust_dob") String DOB, @Field("cust_email_id") String custEmail,
                     @Field("cust_mobile") String custMobile,
                     @Field("cust_landline") String custLandline, @Field("cust_address") String address,
                     @Field("cust_city") String city,
                     @Field("cust_state") String state,
                     @Field("cust_pincode") String pincode,
                     @Field("customer_id") String scheme_customer_id, Callback<GTSCustomerNew> response);

    /**
     * encResp is posted as given, while temp_cu_id and payment_option are ints written as decimal
     * text; the reply parses as one GTSCustomer, not a list.
     */
    @FormUrlEncoded
    @POST("/app_scheme/create_scheme_on_payment_response")
    void bhishiPayment(@Field("encResp") String enc, @Field("temp_cu_id") int temp_custom_id, @Field("customer_id") String custId, @Field("payment_option") int paymentOption, Callback<GTSCustomer> callback);

    /**
     * The document data and the image travel as ordinary form fields, not as multipart parts, so
     * every character outside the unreserved set is percent-escaped and the body grows
     * accordingly.
     */
    @FormUrlEncoded
    @POST("/app_scheme/save_documents")
    void uploadKYC(@Field("customer_id") String custID, @Field("customer_code") String custCode, @Field("document_name") String docName, @Field("document_data") String docData, @Field("bhishi_id") String bhishiCustID, @Field("image") String image, Callback<KYCDoc> result);

    @FormUrlEncoded
    @POST("/app_scheme/app_scheme_details")
    void getSchemeInfo(@Field("customer_id") String custID, Callback<List<BhishiInfo>> response);


    @FormUrlEncoded
    @POST("/app_scheme/get_customer_details_scheme")
    void getCustomerDetails(@Field("registered_mobile_number") String mobile, @Field("customer_id") String customerID, Callback<GTSCustomerNew> response);

    @FormUrlEncoded
    @POST("/app_scheme/app_get_bhishi_details")
    void getBhishiDetail(@Field("bhishi_id") String bhishiID, Callback<List<BhishiDetail>> response);

    /**
     * All eleven values are Strings and are appended to the body in parameter order, so the
     * compiler cannot catch two swapped arguments; the reply parses as a list of ResponseTry.
     */
    @FormUrlEncoded
    @POST("/app_scheme/app_save_bhishi_payment")
    void appBhishiSave(@Field("bhishi_id") String s1, @Field("mobile_no") String s2, @Field("order_id") String s3,
                       @Field("customer_id") String s4,
                       @Field("transaction_id") String s5, @Field("installment_amount") String s6,
                       @Field("number_of_installment") String s7,
                       @Field("payment_option") String s8, @Field("mobile_no") String s9, @Field("customer_code") String s10,
                       @Field("scheme_code") String s11
            , Callback<ArrayList<ResponseTry>> result);

    /**
     * Whatever is passed first is posted under the otp key; the reply parses as a list of
     * BhishiSaveResult.
     */
    @FormUrlEncoded
    @POST("/app_scheme/app_send_otp")
    void sendOtp(@Field("otp") String bhishiId, @Field("mobile_no") String mobile,
                 @Field("customer_name") String customerName, Callback<List<BhishiSaveResult>> result);

    /**
     * The only call here under /app_bhishi instead of /app_scheme; it takes no arguments and sends
     * a plain GET.
     */
    @GET("/app_bhishi/app_validate_login")
    void getBhishiValidate(Callback<List<BhishiValidate>> result);

    @FormUrlEncoded
    @POST("/app_scheme/app_configured_bhishi")
    void getConfiguredBhishi(@Field("customer_id") String bhishiId, Callback<List<BhishiConfigured>> result);

    @FormUrlEncoded
    @POST("/app_scheme/app_check_bhishi_for_payment")
    void appCheckBhishiFrPayment(@Field("bhishi_id") String bhishiId, Callback<List<BhishiCheckFrPayment>> result);

    @FormUrlEncoded
    @POST("/app_scheme/app_authenticate_bhishi")
    void getAuthonticateBhishi(@Field("bhishi_id") String bhishiId, @Field("customer_id") String customerId, Callback<List<BhishiResult>> result);

    /**
     * Posts the same bhishi_id and customer_id pair as getAuthonticateBhishi, plus mobile and
     * name, and parses into the same BhishiResult list type.
     */
    @FormUrlEncoded
    @POST("/app_scheme/app_configure_bhishi")
    void getBhishiConfigure(@Field("bhishi_id") String bhishiId, @Field("customer_id") String customerId,
                            @Field("mobile_no") String mobile, @Field("customer_name") String customerName,
                            Callback<List<BhishiResult>> result);

    @FormUrlEncoded
    @POST("/app_scheme/app_create_order_id")
    void getBhishiOrderId(@Field("customer_id") String customerId, Callback<List<BhishiOrderId>> result);

    /**
     * Keyed by customer_code rather than customer_id, unlike uploadKYC's lookup keys; the reply is
     * a list of KYCFilePath.
     */
    @FormUrlEncoded
    @POST("/app_scheme/downloadKYCDocs")
    void downloadKYC(@Field("customer_code") String customer_code, Callback<List<KYCFilePath>> result);
}
