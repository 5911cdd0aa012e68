package in.lanlalix.chandukaka.fragments;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import in.lanlalix.chandukaka.adapters.GridAdapter;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.model.CartProductCodes;
import in.lanlalix.chandukaka.model.Jewellery;
import in.lanlalix.chandukaka.model.Pincodes;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemDetailsFragment extends Fragment {

     private RecyclerView horizontal_recycler_view;
    GridAdapter gAdapter;
    private List<Jewellery> jewelleries;
    private TextView textViewCashOnDelivery;
     Button buttonRetry, buttonChangePincode;
    CircularProgressView progressView;
     TextView textViewEmpty,textViewexpectedDate;
     Button  textViewaddtoCart,textViewBuyNow;
     LinearLayout  linearLayoutNotifyBottom;

    private static boolean isChecked = false;
    private List<Pincodes> pins;
    private static List<CartProductCodes> cartProdCodes;
    public static SharedPreferences sharedpreferences;
    private void showList(String[] urls){

        // A new adapter is built on each call, so the old image list is replaced, not appended to.
        gAdapter = new GridAdapter(getContext(), urls);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(gAdapter);

        gAdapter.notifyDataSetChanged();
    }


    private void fetchCartProducts(String camerId,String mobilrINo,String android_id) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
        JewelleryAPI movieAPI = restAdapter.create(JewelleryAPI.class);
        movieAPI.getCartProducts(camerId, mobilrINo, android_id, new Callback<ArrayList<CartProductCodes>>() {
            @Override
            public void success(ArrayList<CartProductCodes> jewelleriess, Response response) {
                // This is stored in a static field, so the cart list is shared by every instance
                // of this fragment.
                cartProdCodes = jewelleriess;
                linearLayoutNotifyBottom.setVisibility(View.VISIBLE);
                textViewaddtoCart.setVisibility(View.VISIBLE);
                textViewBuyNow.setVisibility(View.VISIBLE);
                buttonRetry.setVisibility(View.GONE);
                textViewEmpty.setVisibility(View.GONE);
                // The label is set only for an empty cart. Otherwise it keeps its current text.
                if (jewelleriess.size() == 0) {
                    textViewaddtoCart.setText(" ADD TO CART ");
                }
                String proCode = getArguments().getString("ID");
                Log.e("Product code", "Item" + proCode);
                // Item details load only after the cart call succeeds, so a cart failure also
                // blocks the details.
                fetchDetails(proCode);

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("Error Failed", error + "");
                progressView.stopAnimation();
                progressView.setVisibility(View.INVISIBLE);
                textViewaddtoCart.setVisibility(View.INVISIBLE);
                textViewBuyNow.setVisibility(View.INVISIBLE);
                buttonRetry.setVisibility(View.VISIBLE);
                textViewEmpty.setText("Please check your internet connection");
                linearLayoutNotifyBottom.setVisibility(View.GONE);
                textViewEmpty.setVisibility(View.VISIBLE);
                // Each failure installs a new listener that replaces the old one. Retry re-reads
                // the credentials from the static prefs instead of reusing these arguments.
                buttonRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String camerId = sharedpreferences.getString("email", null);
                        String mobilrINo = sharedpreferences.getString("id", null);
                        String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                        fetchCartProducts(camerId, mobilrINo, android_id);
                    }
                });
            }
        });

    }

    // Checks delivery and cash-on-delivery availability for the given pincode
    private void fetchPinDetails(String pin, String prd_code) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
        RegisterApi movieAPI = restAdapter.create(RegisterApi.class);
        getArguments().getString("ID");
        movieAPI.fetchPincode(pin, prd_code, new Callback<ArrayList<Pincodes>>() {
            @Override
            public void success(ArrayList<Pincodes> pincodes, Response response) {
                SharedPreferences.Editor editor;
                // Any exception in this block, such as get(0) on an empty pincode list or on
                // jewelleries before they load, is swallowed and ends processing silently. Steps
                // already done, like the button text or committed prefs, stay in place.
                try{
                buttonChangePincode.setText("Change");
                pins = pincodes;

                // The checkout payment flags are committed before any UI check, so they are saved
                // even if a later line throws.
                editor = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                editor.putString("cashOnDElivery", pins.get(0).getCash_on_delivery_for_checkout().toString());
                editor.putString("BDcashOnDElivery", pins.get(0).getBD_cash_on_delivery_for_checkout().toString());

                editor.putString("cardOnDelivery", pins.get(0).getCard_on_delivery().toString());

                editor.commit();
                    Log.e("tryATHome",pins.get(0).getCash_on_delivery_for_checkout().toString());
                    Log.e("tryATHome",pins.get(0).getBD_cash_on_delivery_for_checkout().toString());
                  // COD is shown when either flag is "Y", but only while stock is not "0".
                  // Quantity is compared as a string, so only a literal "0" counts as out of
                  // stock.
                  if (pins.get(0).getCash_on_delivery().toString().equalsIgnoreCase("Y") && !(jewelleries.get(0).getQuantity().toString().equalsIgnoreCase("0"))) {
                    textViewCashOnDelivery.setVisibility(View.VISIBLE);
                    textViewCashOnDelivery.setText("COD is available for this Product.");
                    textViewCashOnDelivery.setTextColor(Color.rgb(134, 208, 203));
                } else if (pins.get(0).getBD_cash_on_delivery().toString().equalsIgnoreCase("Y") && !(jewelleries.get(0).getQuantity().toString().equalsIgnoreCase("0"))) {
                    textViewCashOnDelivery.setVisibility(View.VISIBLE);
                    textViewCashOnDelivery.setText("COD is available for this Product.");
                    textViewCashOnDelivery.setTextColor(Color.rgb(134, 208, 203));
                }

                // A delivery date of "N" means no delivery to this pincode. This also hides any
                // COD message set above.
                if (pins != null && pins.get(0).getDelivery_date().toString().equalsIgnoreCase("N")) {
                    textViewexpectedDate.setText("We are Sorry! We can't deliver our product to this pincode.");
                    textViewexpectedDate.setTextColor(Color.RED);

                    Log.e("Date received", pins.get(0).getDelivery_date_to_show());
                    isChecked = false;
                    textViewCashOnDelivery.setVisibility(View.INVISIBLE);
                }
                else {
                    String date = pins.get(0).getDelivery_date_to_show();
                    textViewexpectedDate.setText("Expected Delivery Date: "
                            + date);
                    textViewexpectedDate.setTextColor(Color.GRAY);
                    // The pincode is saved only when delivery is possible. It needs a second
                    // commit because the first one already ran.
                    isChecked = true;
                    editor.putString("pincode",pin);
                    editor.commit();

                            // "Not available" shows only when both COD flags are "N". Any other
                            // mix leaves the earlier text unchanged.
                            if (pins.get(0).getCash_on_delivery().toString().equalsIgnoreCase("N")
                                    && pins.get(0).getBD_cash_on_delivery().toString().equalsIgnoreCase("N")) {
                                textViewCashOnDelivery.setVisibility(View.VISIBLE);
                                textViewCashOnDelivery.setText("COD is not available for this Product.");
                                textViewCashOnDelivery.setTextColor(Color.rgb(134, 208, 203));
                            }
                }

            }catch (Exception e){

                }
            }

            // A failed pincode lookup only logs. The UI and saved prefs are left untouched.
            @Override
            public void failure(RetrofitError error) {
                Log.e("Registration Error", error.toString());
            }
        });

    }
}
