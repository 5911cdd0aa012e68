/*
 * Declares the asynchronous Retrofit form-POST calls for a customer's cashback details, wallet
 * balance, wallet transactions, wallet order ids and adding money to the wallet. Each call posts
 * its @Field values and gives the parsed JSON array to its Callback. Some callbacks are typed List
 * and others ArrayList.
 */
package in.lanlalix.chandukaka.apis;

import in.lanlalix.chandukaka.model.Cashback_Transaction;
import in.lanlalix.chandukaka.model.ResponseTry;
import in.lanlalix.chandukaka.model.Wallet_Balance;
import in.lanlalix.chandukaka.model.Wallet_Transation;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface WalletApi {

    @FormUrlEncoded
    @POST("/app_cashback_wallet/get_details")
    void getCashbackTransactionDetails(@Field("customer_id") String customer_id, Callback<ArrayList<Cashback_Transaction>> callback);

    @FormUrlEncoded
    @POST("/app_wallet/get_total_amount_in_wallet")
    void getWalletBalnace(@Field("customer_id") String customer_id, Callback<List<Wallet_Balance>> callback);

    /**
     * Takes the amount, the customer, a wallet order id and a payment transaction id, all as
     * Strings. The caller must format the amount as text itself.
     */
    @FormUrlEncoded
    @POST("/app_wallet/app_add_money_in_wallet")
    void addMoneyIntoWallet(@Field("amount_to_add_in_wallet") String amount_to_add_in_wallet, @Field("customer_id") String customer_id, @Field("wallet_order_id") String wallet_order_id,
                            @Field("ccavenue_transaction_id") String ccavenue_transaction_id, Callback<List<ResponseTry>> callback);

    @FormUrlEncoded
    @POST("/app_wallet/get_wallet_transactions")
    void getTransactionDetails(@Field("customer_id") String customer_id, Callback<ArrayList<Wallet_Transation>> callback);

    /**
     * The single field is sent as ss. The returned order id is what addMoneyIntoWallet later takes
     * as wallet_order_id.
     */
    @FormUrlEncoded
    @POST("/app_wallet/app_create_wallet_order_id")
    void getWalletOrderId(@Field("ss") String ss, Callback<List<ResponseTry>> callback);

}
