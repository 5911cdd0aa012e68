/*
 * Fetches a list of ImageUrl items for a menu tag and shows it in a RecyclerView. onCreateView
 * records an analytics screen view, asks MainActivity to adjust its layout, shows the progress
 * view and calls fetchStoresList. That method checks connectivity and then requests the list,
 * using "oldMenu" from the arguments if set and "menu" otherwise. On success the adapter is
 * filled; on failure or no network a retry view reloads a new ViewAllFragment with the same
 * bundle. A key listener set in onActivityCreated sends the back key to HomeFragment.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.ViewAllAdapter;
import in.lanlalix.chandukaka.apis.FetchBannerAPI;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.ImageUrl;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewAllFragment extends Fragment {

    RecyclerView recyclerView;
    TextView textViewEmpty, retry;
    Boolean isConnected;
    /**
     * Replaced by the fragment arguments in onCreateView and handed to the retry fragment, so the
     * same tag is fetched again.
     */
    private Bundle bundle = new Bundle();
    private List<ImageUrl> storesList;
    CircularProgressView progressView;
    private Tracker mTracker;

    public ViewAllFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_view_all_fragment, container, false);
        // The cast requires the app's Application class to be AnalyticsApplication.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // set screen name
        mTracker.setScreenName("View All Fragment Screen");
        // send screen view hit
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).displayLayot();

        ((MainActivity) getActivity()).removeSearch();

        // fetchStoresList reads this bundle, so the arguments must hold "menu" or "oldMenu".
        bundle = getArguments();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_stores);
        textViewEmpty = (TextView) rootView.findViewById(R.id.addNullText);
        retry = (TextView) rootView.findViewById(R.id.button_retryVA);
        progressView = (CircularProgressView) rootView.findViewById(R.id.viewAllprogress_view);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        fetchStoresList();
        return rootView;
    }

    private void fetchStoresList() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // isConnectedOrConnecting is also true while a connection is still being set up, so the
        // request may still fail and reach failure().
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            isConnected = true;
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("https://www.shop-backend.example/")
                    .build();

            FetchBannerAPI api = restAdapter.create(FetchBannerAPI.class);

            // The tag choice works like this: with menu "a" and oldMenu "b" the request uses "b";
            // with no oldMenu it uses "a".
            String tag = bundle.getString("menu");
            if (bundle.getString("oldMenu") != null) {
                tag = bundle.getString("oldMenu");
            }
            // The callback is an anonymous class, so it needs an effectively final copy of the tag
            // for the adapter.
            final String finalTag = tag;
            api.getImage(tag,
                    new Callback<List<ImageUrl>>() {
                        @Override
                        public void success(List<ImageUrl> list, Response response) {
                            // Callbacks can arrive after the fragment is detached, when
                            // getActivity() is null and the views must not be touched.
                            if (getActivity() == null) return;

                            storesList = list;

                            progressView.setVisibility(View.GONE);
                            textViewEmpty.setVisibility(View.GONE);
                            retry.setVisibility(View.GONE);

                            ViewAllAdapter viewAdapter = new ViewAllAdapter(
                                    getActivity(), storesList, finalTag);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(viewAdapter);
                            // Each success adds another decoration: 4 pixels of space on the left
                            // and bottom of each item.
                            recyclerView.addItemDecoration(new ItemDecoration(4));

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                            recyclerView.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                            textViewEmpty.setVisibility(View.VISIBLE);
                            textViewEmpty.setText("Please check your internet connection");

                            retry.setVisibility(View.VISIBLE);
                            retry.setText("RETRY");
                            retry.setBackgroundColor(Color.rgb(182, 33, 37));


                            // Retrying replaces this fragment with a fresh one carrying the same
                            // bundle, which reruns the whole fetch.
                            retry.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //set fragment to view all when clicked on retry.
                                    loadFragment(new ViewAllFragment(), "");
                                }
                            });
                        }
                    });
        } else {
            // The offline path shows the same error view and retry button as the request-failure
            // path.
            isConnected = false;
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
            recyclerView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            textViewEmpty.setVisibility(View.VISIBLE);
            textViewEmpty.setText("Please check your internet connection");

            retry.setVisibility(View.VISIBLE);
            retry.setText("RETRY");
            retry.setBackgroundColor(Color.rgb(182, 33, 37));


            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //set fragment to view all when clicked on retry.
                    loadFragment(new ViewAllFragment(), "");
                }
            });

        }

    }

    /**
     * Replaces whatever is in container_body, passing this fragment's bundle as the new one's
     * arguments, and sets the activity title.
     */
    private void loadFragment(Fragment fragment, String title) {
        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .replace(R.id.container_body, fragment)
                .commit();
        getActivity().setTitle(title);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The root view has to be focusable and focused to receive key events for the back-key
        // handling below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN runs one replace per press, and returning true
                // consumes the key so the activity's own back handling does not run.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        loadFragment(new HomeFragment(), "");
                        return true;
                    }

                }
                return false;
            }

            // This loadFragment hides the outer one inside the listener: it adds slide animations
            // and passes no arguments to the new fragment.
            public void loadFragment(Fragment fragment, String title) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right)
                        .replace(R.id.container_body, fragment)
                        .commit();
                getActivity().setTitle(title);
            }
        });
    }

    // An ItemDecoration allows the application to add a special drawing and layout
    // offset to specific item views from the adapter's data set. This can be useful
    // for drawing dividers between items, highlights, visual grouping boundaries and more
    public class ItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Offset in pixels applied to the left and bottom of each item.
         */
        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = space;
            outRect.bottom = space;

            // Items after the first get no top offset
            if (parent.getChildLayoutPosition(view) != 0)
                outRect.top = 0;
        }
    }

}
