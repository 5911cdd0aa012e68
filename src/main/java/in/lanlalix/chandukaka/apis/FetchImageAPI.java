/*
 * Retrofit 1 client with a single asynchronous call that posts an ID field and delivers a list of
 * ImageUrl to its Callback.
 */
package in.lanlalix.chandukaka.apis;

import in.lanlalix.chandukaka.model.ImageUrl;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface FetchImageAPI {
    @FormUrlEncoded
    @POST("/app_home/app_home_page_desktop_product")
    void getImage(@Field("ID") String s, Callback<List<ImageUrl>> callback);
}
