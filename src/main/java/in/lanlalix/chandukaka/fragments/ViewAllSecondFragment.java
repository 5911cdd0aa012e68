/*
 * Shows a two-column grid of images for the menu name passed in the fragment arguments, and sends
 * the user on to ViewAllFragment on retry or the back key. onCreateView sets up the shared
 * activity chrome, binds the views, starts the spinner and calls fetchStoresList. That method
 * checks connectivity and then requests the image list asynchronously. The success callback swaps
 * the spinner for the grid, while the failure callback and the offline branch show the same error
 * text and a retry button. The arguments Bundle is shared state: it becomes the arguments of the
 * next fragment, so keys changed here reach it.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.ViewAllSecondAdapter;
import in.lanlalix.chandukaka.apis.FetchBannerAPI;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.ImageUrl;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewAllSecondFragment extends Fragment {

    Boolean isConnected;
    private Tracker mTracker;
    TextView retry, textViewTitle, textViewEmpty;
    RecyclerView recyclerView;
    CircularProgressView progressView;
    /**
     * Holds the last successful response; the span lookup below reads its size, so it must be
     * assigned before the grid layout manager is attached.
     */
    private List<ImageUrl> storesList;
    /**
     * Starts as an empty Bundle but is replaced by getArguments() in onCreateView; after that the
     * same object is read for "menu" and passed on as the arguments of any fragment opened from
     * here.
     */
    private Bundle bundle = new Bundle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Logs a screen view on each view creation, including each return to this fragment through
        // a replace transaction.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("View All Second Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).displayLayot();
        ((MainActivity) getActivity()).removeSearch();
        View rootView = inflater.inflate(R.layout.layout_viewall_second_fragment, container, false);
        bundle = getArguments();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_all_second);
        textViewTitle = (TextView) rootView.findViewById(R.id.titlemenuViewall);
        retry = (TextView) rootView.findViewById(R.id.button_retryVA2);
        textViewEmpty = (TextView) rootView.findViewById(R.id.addNullText);
        progressView = (CircularProgressView) rootView.findViewById(R.id.viewAllSprogress_view);
        // The spinner stays up until one of the two callbacks or the offline branch hides it.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        fetchStoresList();
        return rootView;
    }

    private void fetchStoresList() {

        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        // A request is made only when a network is active; otherwise the offline branch shows the
        // error state at once without calling the API.
        if (isConnected) {
            RestAdapter adapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
            FetchBannerAPI fetchStoreAPI = adapter.create(FetchBannerAPI.class);
            // Falls back to the literal "menu" when the key is absent; the same string is the
            // request parameter, the grid title and the adapter's third argument.
            String menuTitle = bundle.getString("menu", "menu");
            Log.e("Headingggg", "" + menuTitle);

            fetchStoreAPI.getImage(menuTitle, new Callback<List<ImageUrl>>() {
                @Override
                public void success(List<ImageUrl> storesListObj, Response response) {

                    // Retrofit delivers this callback on the main thread, so the views can be
                    // changed directly here.
                    storesList = storesListObj;
                    progressView.setVisibility(View.GONE);
                    textViewEmpty.setVisibility(View.GONE);
                    retry.setVisibility(View.GONE);
                    textViewTitle.setText(menuTitle);
                    ViewAllSecondAdapter viewAllObj = new ViewAllSecondAdapter(getActivity(), storesList, menuTitle);
                    LinearLayoutManager llm = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(llm);
                    recyclerView.setHasFixedSize(true);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // The position equal to the list size fills both columns and every
                            // other position fills one; with 4 items, positions 0 to 3 take one
                            // column each and position 4 takes the whole row. The size plus one is
                            // never zero for a real list, so only the position test decides.
                            return ((storesList.size() + 1) != 0 && position == storesList.size()) ? 2 : 1;
                        }
                    });
                    recyclerView.setLayoutManager(gridLayoutManager);
                    // A negative offset of 8 pulls each item left and lets the next row overlap it
                    // by 8 pixels instead of adding a gap.
                    recyclerView.addItemDecoration(new ItemDecoration(-8));
                    recyclerView.setAdapter(viewAllObj);

                }


                @Override
                public void failure(RetrofitError error) {
                    progressView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    textViewEmpty.setVisibility(View.VISIBLE);
                    textViewEmpty.setText("Please check your internet connection");
                    retry.setVisibility(View.VISIBLE);
                    retry.setText("RETRY");
                    retry.setBackgroundColor(Color.rgb(182,33,37));
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry opens ViewAllFragment rather than re-running fetchStoresList,
                            // passing the current arguments Bundle unchanged.
                            loadFragment(new ViewAllFragment(),"");
                        }
                    });
                }


            });
        } else {
            progressView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            textViewEmpty.setVisibility(View.VISIBLE);
            textViewEmpty.setText("Please check your internet connection");
            retry.setVisibility(View.VISIBLE);
            retry.setText("RETRY");
            retry.setBackgroundColor(Color.rgb(182,33,37));
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFragment(new ViewAllFragment(),"");
                }
            });
        }
    }


    /**
     * Replaces whatever sits in container_body and sets the activity title; the Bundle is handed
     * over, so later edits to it are seen by the new fragment.
     */
    private void loadFragment(Fragment fragment, String title) {
        // create a FragmentManager
        FragmentManager fm = getFragmentManager();
        fragment.setArguments(bundle);
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        fm.beginTransaction().replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(title);
    }

    /**
     * Spacing for grid cells: left and bottom get the given offset on every item, and only the
     * item at layout position 0 keeps its top offset.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            //Add top margin only for the first item to avoid double space between items
            if (parent.getChildLayoutPosition(view) != 0)
                outRect.top = 0;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view has to be focusable and hold focus, or it would not receive the back key
        // event this listener handles.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acting only on ACTION_DOWN keeps one press from firing twice, since the matching
                // ACTION_UP also reaches this listener and returns false.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // With no "oldMenu" saved, the list falls back to "jewellery"; otherwise
                        // the previous menu is restored into "menu" before ViewAllFragment reads
                        // it. Both paths return true, so the activity does not also handle back.
                        if (bundle.getString("oldMenu") == null) {
                            bundle.putString("menu", "jewellery");
                            loadFragment(new ViewAllFragment(), "");
                        } else {
                            bundle.putString("menu", bundle.getString("oldMenu"));
                            loadFragment(new ViewAllFragment(), "");
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }

            // Shadows the fragment's own loadFragment inside this listener, so back navigation
            // uses this version, which adds a slide-in-left and slide-out-right animation.
            public void loadFragment(Fragment fragment, String title) {
                // create a FragmentManager
                FragmentManager fm = getFragmentManager();
                fragment.setArguments(bundle);
                // create a FragmentTransaction to begin the transaction and replace the Fragment
                fm.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.container_body, fragment).commit();
                getActivity().setTitle(title);
            }
        });
    }
}
