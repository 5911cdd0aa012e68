package in.lanlalix.chandukaka.utility;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared retrofit2 client for the retrofit2 methods of the API interfaces (Call<...> return
 * types), reading JSON with Gson. Built once, on first use.
 */
public class APIClient {
    private static final String ROOT_URL = "https://www.shop.example/";

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ROOT_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
