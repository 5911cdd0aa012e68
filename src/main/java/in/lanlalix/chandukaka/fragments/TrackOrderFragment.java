/*
 * Lists the signed-in customer's orders and opens the details of the one tapped. onCreateView logs
 * a screen view and binds the list, spinner and empty-state label. It then reads the customer id
 * stored under "id" in "MyPrefs" and starts fetchOrders, whose asynchronous Retrofit callback
 * fills the list through TrackOrderAdapter or shows the empty label. Tapping a row writes that
 * order's fields into a static bundle, which loadFragment hands to a new OrderDetailsFragment; the
 * back key loads HomeFragment the same way.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.TrackOrderAdapter;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.OrderDetails;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrackOrderFragment extends Fragment implements AdapterView.OnItemClickListener {
    private Tracker mTracker;
    public static final String ROOT_URL = "http://server.example/api/";

    ListView listView;
    Button buttonHome, buttonProfile, buttonWishlist, buttonTryAtHome, buttonSale;
    private CircularProgressView circularProgressView;
    /**
     * Set only by a successful fetch; onItemClick indexes it by list position.
     */
    private List<OrderDetails> orderDetails;
    private TextView textViewEmpty;
    private String orderID;
    /**
     * Static, so it is shared by every instance of this class and keeps values from earlier taps;
     * HomeFragment also receives it when back is pressed.
     */
    private static Bundle bundle = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Track Order Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        View view = inflater.inflate(R.layout.layout_track_order_, container, false);
        ((MainActivity) getActivity()).removeSearch();
        ((MainActivity) getActivity()).footerViewDisplay();

        listView = (ListView) view.findViewById(R.id.ListView1);
        listView.setOnItemClickListener(this);

        circularProgressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        textViewEmpty = (TextView) view.findViewById(R.id.textView_empty);

        SharedPreferences sharefPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Null when no id has been saved; it is passed on unchanged.
        String id = sharefPreferences.getString("id", null);
        // Must run after circularProgressView is bound, because fetchOrders shows and animates it
        // immediately.
        fetchOrders(id);

        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            networkInfo.isConnectedOrConnecting();
        }

        return view;
    }

    private void fetchOrders(String id) {
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://shop.example/")
                .build();
        JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);

        // The second argument is always "". The callback runs later, after onCreateView has
        // returned the view.
        jewelleryAPI.getCustomerOrders(id, "", new Callback<ArrayList<OrderDetails>>() {
            @Override
            public void success(ArrayList<OrderDetails> list, Response response) {
                // The response can arrive after the fragment has left its activity; returning
                // early avoids touching views or making a Toast with no context.
                if (getActivity() == null) {
                    return;
                }
                orderDetails = list;
                if (orderDetails.size() > 0) {
                    circularProgressView.setVisibility(View.GONE);
                    circularProgressView.stopAnimation();
                    orderID = list.get(0).getOrder_id().toString();
                    // The adapter gets the same list held in orderDetails, so a row's position in
                    // onItemClick indexes the matching order.
                    TrackOrderAdapter adapter = new TrackOrderAdapter(getActivity(), R.layout.layout_track_order_adapter, list);
                    listView.setAdapter(adapter);

                } else {
                    circularProgressView.setVisibility(View.GONE);
                    circularProgressView.stopAnimation();
                    textViewEmpty.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Orders Empty", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // On failure the list keeps no adapter and the empty label stays as laid out; only
                // a Toast reports the error.
                circularProgressView.setVisibility(View.GONE);
                circularProgressView.stopAnimation();
                Toast.makeText(getActivity(), "Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focus is required for the OnKeyListener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button
                    loadFragment(new HomeFragment(), "Home ");
                    return true;

                }
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap overwrites these four keys. For a tap on row 2, the bundle holds
        // orderDetails.get(2)'s id, date, status and grand total.
        bundle.putString("orderID", orderDetails.get(position).getOrder_id().toString());
        bundle.putString("date", orderDetails.get(position).getDate_entered().toString());
        bundle.putString("ORDERSTATUS", orderDetails.get(position).getStatus());
        bundle.putString("ORDERGRANDTOTAL", orderDetails.get(position).getGrand_total());
        // The activity title becomes the tapped order's id.
        loadFragment(new OrderDetailsFragment(), orderDetails.get(position).getOrder_id());
    }

    /**
     * Gives the fragment this class's static bundle as its arguments, swaps it into container_body
     * without adding to a back stack, and sets the title.
     */
    public void loadFragment(Fragment fragment, String name) {
        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(name);
    }
}
