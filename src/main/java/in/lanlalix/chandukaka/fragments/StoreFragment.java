/*
 * Lists the stores in a RecyclerView, filled by one asynchronous Retrofit call each time the view
 * is created. The spinner runs from view creation until either callback fires. success hands the
 * list to StoresAdapter and shows the recycler. failure hides the recycler and shows a text
 * notice. Before inflating, the host activity must be MainActivity, or the casts throw
 * ClassCastException.
 */
package in.lanlalix.chandukaka.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.StoresAdapter;
import in.lanlalix.chandukaka.apis.FetchBannerAPI;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.model.Stores;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Store locator: lists the shop's showrooms. Tapping a row opens its directions (StoresAdapter).
 */
public class StoreFragment extends Fragment {

    RecyclerView recyclerView;
    CircularProgressView progressView;
    TextView alertMessage;
    /**
     * Holds the last list received; it is used only to build the adapter.
     */
    private List<Stores> storesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).removeSearch();
        View rootView = inflater.inflate(R.layout.fragment_store, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_stores);
        alertMessage = (TextView) rootView.findViewById(R.id.alertMessage_stores);
        progressView = (CircularProgressView) rootView.findViewById(R.id.progress_view_stores);
        // Started before the fetch so that it spins until one of the two callbacks stops it.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        // RecyclerView lays out nothing without a layout manager, so it is set before any adapter
        // arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fetchStoresList();
        return rootView;
    }

    private void fetchStoresList() {
        // A new RestAdapter and proxy are built on each fetch. In Retrofit 1 the Callback form
        // runs the call off the main thread and calls back on it.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        FetchBannerAPI fetchStoreAPI = adapter.create(FetchBannerAPI.class);
        // menu_name carries nothing for the store list, so it is sent empty.
        fetchStoreAPI.getStores("", new Callback<List<Stores>>() {
            @Override
            public void success(List<Stores> storesListObj, Response response) {
                storesList = storesListObj;
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Both callbacks set all three views explicitly, so the result does not depend on
                // the layout's initial visibilities.
                alertMessage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(new StoresAdapter(storesList));
            }

            @Override
            public void failure(RetrofitError error) {
                // Every RetrofitError, whether network, HTTP status or parsing, leads to the same
                // connection message.
                Log.e("Stores failed", error.toString());
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                alertMessage.setVisibility(View.VISIBLE);
                alertMessage.setText("Please check your internet connection");
            }
        });
    }
}
