/*
 * Retrofit 1 client that posts a pincode as a form field and delivers the matching list of Address
 * objects asynchronously to the Callback.
 */
package in.lanlalix.chandukaka.apis;

import in.lanlalix.chandukaka.model.Address;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface AddressAPI {
    @FormUrlEncoded
    @POST("/app_account/app_get_city/")
    void getCityDetails(@Field("pincode") String pin, Callback<ArrayList<Address>> response);
}
