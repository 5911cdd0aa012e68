/*
 * Declares the shop, cart, checkout, order, review and discount endpoints while mixing two
 * Retrofit generations. The methods returning retrofit2 Call carry Retrofit 2 annotations (fully
 * qualified GET and POST, Query, Body) and do nothing until the Call is executed or enqueued. The
 * void methods carry Retrofit 1 annotations and deliver their result to a trailing Callback. Each
 * method therefore works only through a proxy built by the library whose annotations it carries.
 * getItemDetails and getFilters are overloaded, one form per generation.
 */
package in.lanlalix.chandukaka.apis;

import in.lanlalix.chandukaka.model.CartList;
import in.lanlalix.chandukaka.model.CartProductCodes;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.DiscountOTP;
import in.lanlalix.chandukaka.model.DiscountRoll;
import in.lanlalix.chandukaka.model.DiscountTransID;
import in.lanlalix.chandukaka.model.Filters;
import in.lanlalix.chandukaka.model.GroupedProduct;
import in.lanlalix.chandukaka.model.InvoiceOrder;
import in.lanlalix.chandukaka.model.Jewellery;
import in.lanlalix.chandukaka.model.OrderDetails;
import in.lanlalix.chandukaka.model.PaymentMode;
import in.lanlalix.chandukaka.model.PriceChange;
import in.lanlalix.chandukaka.model.ResponseTry;
import in.lanlalix.chandukaka.model.Result;
import in.lanlalix.chandukaka.model.Review;
import in.lanlalix.chandukaka.model.Total;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Query;

public interface JewelleryAPI {

    /**
     * Builds a GET with pcode appended as a query parameter; a Retrofit 2 Call can be executed
     * only once, so retrying needs clone().
     */
    @retrofit2.http.GET("/app_shop/app_item/")
    Call<ArrayList<Jewellery>> getItemDetails(@Query("pcode") String s);

    /**
     * The RequestBody is posted exactly as the caller built it, with its own content type; no
     * converter touches it.
     */
    @retrofit2.http.POST("/app_jewellery/app_filter_link")
    Call<ArrayList<Filters>> getFilters(@Body RequestBody body);

    /**
     * This path has no leading slash, so Retrofit 2 resolves it against the base URL's path,
     * whereas the leading slash in getFilters resolves from the host root.
     */
    @retrofit2.http.POST("app_jew/app_filter_link")
    Call<ArrayList<Filters>> getFilters1(@Body RequestBody json);

    /**
     * GET with no parameters; the reply parses as a single PaymentMode object, not a list.
     */
    @GET("/app_checkout/app_mop_enabled")
    void getapp_mop(Callback<PaymentMode> result);

    @FormUrlEncoded
    @POST("/app_jewellery/app_menu_link")
    void getMenuLinkProducts(@Field("link") String link, Callback<ArrayList<Jewellery>> callback);

    /**
     * Retrofit 1 counterpart of the Call-based getItemDetails: the same path, but pcode goes in a
     * POST form body instead of the query string.
     */
    @FormUrlEncoded
    @POST("/app_shop/app_item/")
    void getItemDetails(@Field("pcode") String s, Callback<ArrayList<Jewellery>> callback);

    /**
     * Same path as the Body-based getFilters, but the only thing sent is a single link form field.
     */
    @FormUrlEncoded
    @POST("/app_jewellery/app_filter_link")
    void getFilters(@Field("link") String s, Callback<ArrayList<Filters>> callback);

    /**
     * Sends both the group id and the product code, and the reply lists the GroupedProduct entries
     * for that group.
     */
    @FormUrlEncoded
    @POST("/app_shop/app_get_grouped_products")
    void getAppGroupedProduct(@Field("same_prod_unique_id") String s, @Field("product_code") String code, Callback<ArrayList<GroupedProduct>> callback);

    @FormUrlEncoded
    @POST("/app_shop/app_get_reviews")
    void getReviews(@Field("productId") String s, @Field("product_code") String product_code, Callback<ArrayList<Review>> callback);

    /**
     * Identifies the cart by the user_id, customer_id and device_id triple, the same three keys
     * that getTot, getCartProducts and getOffer send.
     */
    @FormUrlEncoded
    @POST("/app_mycart/app_display_cart")
    void fetchCart(@Field("user_id") String s, @Field("customer_id") String custId, @Field("device_id") String deviceID, Callback<ArrayList<CartList>> callback);

    @FormUrlEncoded
    @POST("/app_mycart/app_cart_total")
    void getTot(@Field("user_id") String s, @Field("customer_id") String customer_id,
                @Field("device_id") String device_id,
                Callback<ArrayList<Total>> callback);

    /**
     * Edits one cart row by cart_id; qty is a String, so a quantity of 2 goes out as qty=2 in
     * whatever format the caller passes.
     */
    @FormUrlEncoded
    @POST("/app_mycart/app_update_cart_item")
    void editItem(@Field("cart_id") String s1, @Field("product_code") String prodCode, @Field("qty") String qty, Callback<ArrayList<ResponseTry>> result);

    /**
     * The reply parses as a CartList list, the same type fetchCart returns.
     */
    @FormUrlEncoded
    @POST("/app_mycart/app_remove_cart_item")
    void deleteItemCart(@Field("cart_id") String s, Callback<ArrayList<CartList>> result);

    /**
     * Posts thirty String fields that describe one item together with its pricing breakdown and
     * the cart owner keys. Every argument is a String, so the compiler cannot catch two swapped
     * arguments, and each value is sent under the key on its own parameter.
     */
    @FormUrlEncoded
    @POST("/app_mycart/app_add_to_cart")
    void insertCart(@Field("name") String name,
                    @Field("qty") String qty, @Field("product_price") String prodPrice,
                    @Field("image") String image, @Field("product_code") String prodCode,
                    @Field("purity") String purity, @Field("metal") String metal,
                    @Field("diamond") String diamond, @Field("weight") String wt,
                    @Field("stone_amt") String stoneAmt, @Field("diamond_amt") String diamondAmt,
                    @Field("vat") String vat, @Field("size") String size,
                    @Field("color") String color, @Field("discount_rs") String discRs,
                    @Field("discount_on") String discOn, @Field("discount_per") String discPer,
                    @Field("purityRate") String purityRS, @Field("prod_type") String prodType,
                    @Field("rate") String rate, @Field("ornament") String ornament,@Field("logistic") String logistic,@Field("wastage") String wastage,
                    @Field("mrp_type") String mrpType, @Field("device_id") String deviceID, @Field("user_id") String user_id,
                    @Field("customer_id") String customerId, @Field("making_charges") String making_charges,@Field("gross_wt") String gross_wt,@Field("pincode") String pincode,Callback<ArrayList<ResponseTry>> result);



    /**
     * Posts the contact phone and email with the product code; the reply parses as a list of
     * Result.
     */
    @FormUrlEncoded
    @POST("/app_shop/app_notify_when_available")
    void insertNotifyOutOfStock(@Field("phone") String phone,
                                @Field("email") String email, @Field("pcode") String code, Callback<ArrayList<Result>> resultArrayCallback);

    @FormUrlEncoded
    @POST("/app_shop/app_post_product_review")
    void setReview(@Field("productId") String productId,
                   @Field("email") String custEmail, @Field("name") String name,
                   @Field("review") String reviewTitle, @Field("rating") String rating,
                   @Field("product_code") String prodCode, Callback<ArrayList<Review>> review);

    /**
     * Sends purity, diamond, color, size and metal for one product_code, and the reply is a list
     * of PriceChange.
     */
    @FormUrlEncoded
    @POST("/app_shop/app_change_product_price")
    void fetchPurityPrice(@Field("purity") String purity,
                          @Field("product_code") String code, @Field("diamond") String diamond,
                          @Field("color") String color, @Field("size") String size,
                          @Field("metal") String metal, Callback<ArrayList<PriceChange>> result);

    /**
     * Same shape as returnOrderAPI, except that the reason goes under cancel_reason.
     */
    @FormUrlEncoded
    @POST("/app_account/app_cancel_my_order")
    void canceOrderAPI(@Field("email_id") String emailId,
                       @Field("user_name") String name, @Field("cancel_reason") String reason,
                       @Field("order_id") String orderId,
                       Callback<ArrayList<Customer>> result);

    /**
     * Same shape as canceOrderAPI, except that the reason goes under return_reason.
     */
    @FormUrlEncoded
    @POST("/app_account/app_return_my_order")
    void returnOrderAPI(@Field("email_id") String emailId,
                        @Field("user_name") String name, @Field("return_reason") String reason,
                        @Field("order_id") String orderId, Callback<ArrayList<Customer>> result);

    @FormUrlEncoded
    @POST("/app_account/app_order_invoice")
    void getInvoiceDetails(@Field("order_id") String orderId, Callback<ArrayList<InvoiceOrder>> result);

    /**
     * request_source travels as a second field beside customer_id; the reply is a list of
     * DiscountOTP.
     */
    @FormUrlEncoded
    @POST("/app_checkout/check_discount_for_customer")
    void getTotalDiscount(@Field("customer_id") String s1, @Field("request_source") String s2, Callback<ArrayList<DiscountOTP>> result);

    /**
     * Six String fields are posted in parameter order, from discount_received to order_id, and the
     * reply is a list of DiscountRoll.
     */
    @FormUrlEncoded
    @POST("/app_checkout/rollback_discount")
    void getRollbackDiscount(@Field("discount_received") String s1, @Field("discount_applied") String s2, @Field("discount_txn_id") String s3, @Field("discount_to_redeem") String s4, @Field("request_source") String s5, @Field("order_id") String s6, Callback<ArrayList<DiscountRoll>> result);

    @FormUrlEncoded
    @POST("/app_account/app_display_order_details")
    void getOrderDetails(@Field("") String custId, @Field("order_id") String orderId, Callback<ArrayList<OrderDetails>> result);

    @FormUrlEncoded
    @POST("/app_account/app_load_customer_orders")
    void getCustomerOrders(@Field("customer_id") String custId, @Field("orderID") String orderId, Callback<ArrayList<OrderDetails>> result);

    @FormUrlEncoded
    @POST("/app_mycart/app_cart_products")
    void getCartProducts(@Field("user_id") String UID, @Field("customer_id") String CID, @Field("device_id") String DID, Callback<ArrayList<CartProductCodes>> result);

    /**
     * Sends the promo code together with the cart's user, customer and device triple; the reply
     * parses as a list of ResponseTry.
     */
    @FormUrlEncoded
    @POST("/app_mycart/app_applycode")
    void getOffer(@Field("user_id") String userId, @Field("customer_id") String customerId, @Field("device_id") String deviceId
            , @Field("promo_code") String promoCode, Callback<ArrayList<ResponseTry>> result);

    /**
     * GET with no parameters; the reply parses as a list of DiscountTransID.
     */
    @GET("/app_checkout/get_discount_txn_id")
    void getDiscountTrnId(Callback<ArrayList<DiscountTransID>> result);
}
