/*
 * Retrofit 1 client for home page content: banners, a product panel, offers, navigation images,
 * the root menu, store lists and store coordinates. Each call is asynchronous and delivers a
 * parsed list to its Callback. Two posts send an ID field, four send menu_name, and
 * getStoreLatLong is a plain GET with no parameters.
 */
package in.lanlalix.chandukaka.apis;

import in.lanlalix.chandukaka.model.BanglePanel;
import in.lanlalix.chandukaka.model.BannerUrls;
import in.lanlalix.chandukaka.model.ImageUrl;
import in.lanlalix.chandukaka.model.Offers;
import in.lanlalix.chandukaka.model.RootMenu;
import in.lanlalix.chandukaka.model.StoreLatLong;
import in.lanlalix.chandukaka.model.Stores;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface FetchBannerAPI {
    @FormUrlEncoded
    @POST("/app_home/app_home_page_banner/")
    void getBanners(@Field("ID") String s, Callback<List<BannerUrls>> callback);

    @FormUrlEncoded
    @POST("/app_home/app_home_panel_product")
    void getPanel6(@Field("ID") String s, Callback<List<BanglePanel>> callback);

    /**
     * Takes no argument at all, so every call fetches the same full list of StoreLatLong entries.
     */
    @GET("/app_home/app_store_latlog_arr")
    void getStoreLatLong(Callback<List<StoreLatLong>> callback);

    @FormUrlEncoded
    @POST("/app_home/app_home_offer")
    void getOffers(@Field("menu_name") String s, Callback<List<Offers>> callback);

    @FormUrlEncoded
    @POST("/app_home/app_jewellery_navigation")
    void getImage(@Field("menu_name") String s, Callback<List<ImageUrl>> callback);

    @FormUrlEncoded
    @POST("/app_home/app_getmenu")
    void getRootMenu(@Field("menu_name") String s, Callback<List<RootMenu>> callback);

    @FormUrlEncoded
    @POST("/app_home/app_store_locator")
    void getStores(@Field("menu_name") String s, Callback<List<Stores>> callback);
}
