/*
 * Shows a two-column grid of jewellery products fetched for the link in the fragment's "href"
 * argument, plus a filter dialog and a price-sort toggle that refetch the grid for a new link.
 * onResume reads the argument, records it as the fallback link and calls fetchJewellery.
 * fetchJewellery shows a spinner, fetches the list and builds a RecyclerViewAdapter from it and
 * from the cart codes loaded by fetchCartProducts. showFilter opens a DialogPlus that setFilter
 * fills from the filters endpoint; Apply adopts the filter link and reloads the grid, while Cancel
 * replaces this fragment with a fresh one. The static href, clicked, oldHref and isFirst carry
 * sort and filter state across instances, and loadFragment hands this fragment's bundle to
 * whichever fragment replaces it, including on Back.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.OkHttpClient;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.FilterAdapter;
import in.lanlalix.chandukaka.adapters.RecyclerViewAdapter;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.CartProductCodes;
import in.lanlalix.chandukaka.model.Filters;
import in.lanlalix.chandukaka.model.Jewellery;
import in.lanlalix.chandukaka.model.Options;
import in.lanlalix.chandukaka.utility.APIClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import okhttp3.MediaType;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Every navigation away from this screen (Back, filter Cancel, or Retry after a failed load) goes
 * through loadFragment. That method gives the next fragment this fragment's own bundle, so the
 * href, menu and oldMenu argument keys travel with it.
 */
public class MasterFragment extends Fragment {
    TextView searchAgain;
    private List<Jewellery> jewelleries;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    TextView textViewEmpty, wrongSerach;
    private LinearLayout linearLayoutFilter, linearLayoutRadioButton;
    private boolean isConnected;
    private Tracker mTracker;
    /**
     * href, clicked and oldHref are static, so every MasterFragment instance shares them. A new
     * instance created by loadFragment starts with the previous one's sort state until onResume
     * reloads href from its arguments and clears clicked.
     */
    private static String oldHref;

    /**
     * clicked only ever holds "" or "clicked". With "" the next price tap asks for ascending
     * order, and with "clicked" it asks for descending. fetchJewellery also sets it from the link
     * it loads, so loading a link containing /asc leaves it at "clicked".
     */
    private static String href, clicked = "";
    static String linkForUpdates = "";
    public static TextView textViewCount;
    private ListView listView;
    private List<Filters> filters;
    CircularProgressView sprogressView;
    List<String> selectedFilters;
    static TextView textViewFilter;
    DialogPlus dialog;
    private List<Filters> filters1;
    private static boolean isClicked = false;
    Button buttonCall, buttonHome, buttonProfile, buttonSale, buttonWishlist;
    ImageView imageViewFilter, imageViewPrice;
    /**
     * Starts empty and is replaced as a whole by each successful fetchCartProducts. A grid adapter
     * gets whichever list object is current at the moment its product response arrives.
     */
    private List<CartProductCodes> cartProdCodes = new ArrayList<>();

    private String filterLink;
    private FloatingActionButton floatingActionButtonCall, floatingActionButtonMessage, floatingActionButtonMail;
    private TextView textViewAboutUs;
    private Bundle bundle;
    /**
     * These four maps are keyed by filter title, and each value is a list in the dialog's option
     * order, so index i in every map's list describes the same option. TreeMap keeps the titles
     * sorted. setFilter puts into the maps without clearing them, so they keep entries across
     * dialog openings for the life of this instance.
     */
    Map<String, List<String>> filterOptions = new TreeMap<>();
    Map<String, List<String>> filterLinkOptions = new TreeMap<>();
    Map<String, List<String>> filterselectedMap = new TreeMap<>();
    Map<String, List<String>> optionDisabledMap = new TreeMap<>();
    String linkMaster = "";
    SharedPreferences sharedpreferences;
    CircularProgressView progressView;
    JewelleryAPI jewelleryAPI1;
    RelativeLayout relativeLayoutFilter;
    RelativeLayout relativeLayoutPrice;
    String offer;
    TextView textViewFilters;
    private TextView textViewPrice;
    private List<Options> filterOptionsList;
    /**
     * Static and set to true by both Apply and Cancel, then passed into each new FilterAdapter.
     */
    static boolean isFirst = true;
    public Button buttonCancel, buttonApply;
    LinearLayout linearLayout;
    private MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    List<String> listOptions, disabledOptions, linkOptions;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Starts with an empty bundle so that loadFragment always has a bundle to pass on.
     * onCreateView and onResume replace it with getArguments(), which must be non-null because
     * both read href from it straight away.
     */
    public MasterFragment() {
        bundle = new Bundle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments returns the Bundle the creator set, not a copy. Later putString calls on
        // bundle therefore change this fragment's own arguments, and through loadFragment they
        // also change the next fragment's arguments.
        bundle = this.getArguments();
        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).displayLayot();
        ((MainActivity) getActivity()).removeSearch();


        Log.e("MAsetr", "Fragment");
        // "hrefnull" is the default when the key is missing, and from then on it is used as a link
        // like any other value.
        href = bundle.getString("href", "hrefnull");
        jewelleryAPI1 = APIClient.getClient().create(JewelleryAPI.class);


        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        // The analytics screen name includes the link, so each product list is reported as its own
        // screen.
        mTracker.setScreenName("Products Fragment for: " + href);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Stores the current link under "HREF" in MyPrefs. commit() writes synchronously before
        // the view is inflated.
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("HREF", href);
        editor.commit();


        View view = inflater.inflate(R.layout.master_layout_file, container, false);

        // This connectivity check only decides whether cart codes are requested here and whether
        // the offline text is set. The product list itself is always requested from onResume.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        searchAgain = ((TextView) view.findViewById(R.id.searchAgain));
        wrongSerach = ((TextView) view.findViewById(R.id.wrongSearchText));
        imageViewFilter = (ImageView) view.findViewById(R.id.textView_whatsnew);
        textViewFilters = (TextView) view.findViewById(R.id.textViewFilters);
        relativeLayoutFilter = (RelativeLayout) view.findViewById(R.id.relative_filter);
        relativeLayoutPrice = (RelativeLayout) view.findViewById(R.id.relative_price);
        textViewPrice = (TextView) view.findViewById(R.id.textViewPrice);
        imageViewPrice = (ImageView) view.findViewById(R.id.imageViewPrice);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        linearLayout = (LinearLayout) view.findViewById(R.id.logo);
        textViewEmpty = (TextView) view.findViewById(R.id.addNullText);

        recyclerView = ((RecyclerView) view.findViewById(R.id.recyclerViewCategories));
        recyclerView.setHasFixedSize(true);
        // Two products per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Adds 8 px to the left and bottom of every cell; see ItemDecoration below.
        recyclerView.addItemDecoration(new ItemDecoration(8));

        if (isConnected) {
            // Cart codes load in a separate request that runs alongside the product list.
            // cartProdCodes can still be empty, or out of date, when the grid adapter is built.
            fetchCartProducts(sharedpreferences.getString("email", null), sharedpreferences.getString("id", null),
                    android.provider.Settings.Secure.getString(getActivity().getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID));
        } else {
            // This text only lasts until onResume calls fetchJewellery. That method hides
            // textViewEmpty at once and, on failure, replaces the text with its own message.
            textViewEmpty.setText("No Internet Connection");
        }


        // The filter layout, icon and label all share this body. A null href opens nothing, and an
        // empty href is replaced by "filters/" before the dialog opens. The replacement is stored
        // in the static href, so later price taps append their suffix to "filters/".
        relativeLayoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("href if empty", "link  " + href);
                if (href != null) {
                    if (href.length() > 0) {
                        showFilter(href);
                    } else {
                        href = "filters/";
                        showFilter(href);
                    }
                }

            }
        });
        // Same behaviour as the filter-area listener above.
        imageViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("href if empty", "link  " + href);
                if (href != null) {
                    if (href.length() > 0) {
                        showFilter(href);
                    } else {
                        href = "filters/";
                        showFilter(href);
                    }
                }


            }
        });
        // Same behaviour as the filter-area listener above.
        textViewFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("href if empty", "link  " + href);
                if (href != null) {
                    if (href.length() > 0) {
                        showFilter(href);
                    } else {
                        href = "filters/";
                        showFilter(href);
                    }
                }
            }
        });
        // Toggles the price sort between ascending and descending
        relativeLayoutPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at tap time, because the value from onCreateView
                // may be stale.
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    // Any exception in this block is caught and ignored, for example a null href
                    // at the contains call, and the tap then has no effect.
                    try {
                        // Trace with href "rings": with clicked "" a tap fetches "rings/asc" and
                        // sets clicked; the next tap fetches "rings/desc" and clears it. When href
                        // itself already contains "/asc" (or "/desc" on the second branch), this
                        // listener takes the empty branch and changes nothing.
                        if (clicked.equalsIgnoreCase("")) {
                            if (href.contains("/asc")) {

                            } else {
                                // The suffix is appended to href for this request only, and href
                                // itself is not changed. Repeated toggles therefore request
                                // "rings/asc" and "rings/desc" rather than stacking suffixes.
                                fetchJewellery(href + "/asc");
                                clicked = "clicked";
                                textViewPrice.setTypeface(null, Typeface.BOLD);
                                imageViewPrice.setImageResource(R.drawable.down_arrow_large);
                            }


                        } else if (clicked.equalsIgnoreCase("clicked")) {
                            if (href.contains("/desc")) {

                            } else {
                                fetchJewellery(href + "/desc");
                                clicked = "";
                                imageViewPrice.setImageResource(R.drawable.up_arrow_large);
                            }
                        }
                    } catch (Exception e) {

                    }

                } else {
                    Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same toggle as relativeLayoutPrice, with two differences. When href already contains the
        // matching suffix, this listener refetches href unchanged instead of doing nothing. It
        // also checks href for null, but only in the descending branch.
        textViewPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    try {
                        if (clicked.equalsIgnoreCase("")) {
                            if (href.contains("/asc")) {
                                fetchJewellery(href);
                                clicked = "clicked";
                                textViewPrice.setTypeface(null, Typeface.BOLD);
                                imageViewPrice.setImageResource(R.drawable.down_arrow_large);
                            } else {
                                fetchJewellery(href + "/asc");
                                clicked = "clicked";
                                textViewPrice.setTypeface(null, Typeface.BOLD);
                                imageViewPrice.setImageResource(R.drawable.down_arrow_large);
                            }


                        } else if (clicked.equalsIgnoreCase("clicked")) {
                            if (href != null) {
                                if (href.contains("/desc")) {
                                    fetchJewellery(href);
                                    clicked = "";
                                    imageViewPrice.setImageResource(R.drawable.up_arrow_large);

                                } else {
                                    fetchJewellery(href + "/desc");
                                    clicked = "";
                                    imageViewPrice.setImageResource(R.drawable.up_arrow_large);
                                }

                            }

                        }
                    } catch (Exception e) {

                    }

                } else {
                    Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_SHORT).show();
                }
            }
        });


        Drawable drawableHome = getContext().getResources().getDrawable(R.drawable.home_label_white1);
        drawableHome.setBounds(0, 0, 60, 60);

        return view;
    }

    /**
     * Builds a new dialog on every call and binds the dialog's views to fields before calling
     * setFilter. The order matters because setFilter touches linearLayoutFilter and sprogressView
     * immediately, and the filter callbacks use the buttons and list.
     */
    private void showFilter(String s) {
        dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.filter_layout))
                .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.TOP)
                .create();


        dialog.show();
        isClicked = false;
        listView = (ListView) dialog.findViewById(R.id.listViewfilters);
        sprogressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
        textViewFilter = (TextView) dialog.findViewById(R.id.textViewFilter);
        buttonApply = (Button) dialog.findViewById(R.id.button_apply);
        buttonCancel = (Button) dialog.findViewById(R.id.button_cancel);
        linearLayoutFilter = (LinearLayout) dialog.findViewById(R.id.filterLinearLayout);
        linearLayoutRadioButton = (LinearLayout) dialog.findViewById(R.id.layoutRadioButtons);

        setFilter(s, 0);
    }


    /**
     * Hides the filter list behind a spinner and requests the filter groups for link s1. Apply,
     * Cancel and the list are only wired up and shown once the response succeeds.
     */
    public void setFilter(final String s1, final int index) {
        linearLayoutFilter.setVisibility(View.GONE);
        sprogressView.setVisibility(View.VISIBLE);
        sprogressView.startAnimation();
        // A new RestAdapter is built on every call, using Retrofit's default HTTP client because
        // no client is set.
        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint("https://api.shop.example/")
                .build();
        JewelleryAPI jewelleryAPI = retrofit.create(JewelleryAPI.class);
        // Retrofit 1 delivers this callback on the Android main thread, so the views can be
        // updated directly.
        jewelleryAPI.getFilters(s1, new retrofit.Callback<ArrayList<Filters>>() {
            @Override
            public void success(ArrayList<Filters> filterOrders, Response response) {

                filters = filterOrders;


                // Listeners are attached only on success, and each one captures s1. Apply
                // therefore adopts the link that was last loaded into this dialog.
                buttonApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing s1 in the static href makes later price taps append /asc or
                        // /desc to the filtered link.
                        href = s1;
                        isFirst = true;
                        dialog.dismiss();
                        // Resets the sort to neutral: the next price tap asks for ascending order,
                        // and the label and icon lose their sort styling.
                        clicked = "";
                        textViewPrice.setTypeface(null, Typeface.NORMAL);
                        imageViewPrice.setImageResource(R.drawable.upanddown);
                        fetchJewellery(s1);
                    }
                });

                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Puts back the current href, or "hrefnull" if the key is missing. It then
                        // replaces this fragment with a fresh instance on the same bundle, whose
                        // onResume refetches the argument link and so drops any applied filter and
                        // sort.
                        isFirst = true;
                        bundle.putString("href", bundle.getString("href", "hrefnull"));
                        loadFragment(new MasterFragment(), "");
                        dialog.dismiss();

                    }
                });


                // Flattens each filter group into four parallel lists. For example, a group
                // "Metal" with options Gold and Silver yields filterOptions {"Metal": [Gold,
                // Silver]}, and the link, selected and disabled values for those options sit at
                // indices 0 and 1 of the other maps.
                for (Filters s : filters) {


                    List<String> optionsNames = new ArrayList<>();
                    List<String> optionsLinks = new ArrayList<>();
                    List<String> selectedOptions = new ArrayList<>();
                    List<String> disabledOptions = new ArrayList<>();
                    Log.e("options size", s.getOptions().size() + href);

                    for (int i = 0; i < s.getOptions().size(); i++) {

                        optionsNames.add(s.getOptions().get(i).getFilterName());
                        optionsLinks.add(s.getOptions().get(i).getLink());
                        selectedOptions.add(s.getOptions().get(i).getSelected());
                        disabledOptions.add(s.getOptions().get(i).getDisabled());

                    }
                    // put replaces any earlier entry with the same title, so a group that appears
                    // again is refreshed from the new response.
                    filterOptions.put(s.getFilterTitle(), optionsNames);
                    filterLinkOptions.put(s.getFilterTitle(), optionsLinks);
                    filterselectedMap.put(s.getFilterTitle(), selectedOptions);
                    optionDisabledMap.put(s.getFilterTitle(), disabledOptions);


                }

                // The adapter receives the maps, the link s1, this fragment, the filter label, the
                // two buttons and the dialog spinner.
                FilterAdapter filterAdapter = new FilterAdapter(getActivity(), R.layout.filter_layout, "First",
                        filterOrders, filterOptions, filterLinkOptions, textViewFilters, filterselectedMap, optionDisabledMap, s1,
                        linearLayoutRadioButton, MasterFragment.this, isFirst, buttonCancel, buttonApply, sprogressView);
                // The list and the buttons become visible only after the adapter is set.
                listView.setAdapter(filterAdapter);
                buttonApply.setVisibility(View.VISIBLE);
                buttonCancel.setVisibility(View.VISIBLE);
                linearLayoutFilter.setVisibility(View.VISIBLE);
            }


            @Override
            public void failure(RetrofitError error) {
                // On failure the spinner keeps running and the filter list stays hidden. The
                // getActivity check keeps the Toast from being built without a context after the
                // fragment detaches.
                Log.e("MasterFragment", "Connection Error" + error);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Connection Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * s and s1 are the email and id read from MyPrefs and may be null; androidId is the device's
     * ANDROID_ID. A failure is ignored, so cartProdCodes keeps its previous list.
     */
    public void fetchCartProducts(String s, String s1, String androidId) {
        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint("https://api.shop.example/")
                .build();
        JewelleryAPI jewelleryAPI = retrofit.create(JewelleryAPI.class);
        jewelleryAPI.getCartProducts(s, s1, androidId, new Callback<ArrayList<CartProductCodes>>() {
            @Override
            public void success(ArrayList<CartProductCodes> cartProductCode, Response response) {
                // Only the field reference is replaced. An adapter built earlier keeps the list
                // object it was given.
                cartProdCodes = cartProductCode;

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Loads the jewellery list for the given link and shows it in the grid.
     */
    private void fetchJewellery(final String hrefnew) {
        // Puts the screen into its loading state: spinner shown and grid, empty text and search
        // prompts hidden until the callback decides what to show.
        progressView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        progressView.startAnimation();
        textViewEmpty.setVisibility(View.INVISIBLE);
        wrongSerach.setVisibility(View.INVISIBLE);
        searchAgain.setVisibility(View.INVISIBLE);

        Log.e("hrfnoew", hrefnew);
        // The sort state follows the link being loaded. "rings/asc" sets clicked and shows the
        // down arrow, while "rings/desc" clears clicked and shows the up arrow. A link with
        // neither suffix leaves clicked and the icons as they were, and /asc is checked first, so
        // a link containing both counts as ascending.
        if (hrefnew.contains("/asc")) {
            clicked = "clicked";
            textViewPrice.setTypeface(null, Typeface.BOLD);
            imageViewPrice.setImageResource(R.drawable.down_arrow_large);
        } else if (hrefnew.contains("/desc")) {
            clicked = "";
            textViewPrice.setTypeface(null, Typeface.BOLD);
            imageViewPrice.setImageResource(R.drawable.up_arrow_large);
        }
        // Unlike the other two builders, this one sets an OkHttp client explicitly.
        RestAdapter retrofit = new RestAdapter.Builder()
                .setClient(new OkClient(new OkHttpClient()))
                .setEndpoint("https://api.shop.example/")
                .build();
        JewelleryAPI jewelleryAPI = retrofit.create(JewelleryAPI.class);

        jewelleryAPI.getMenuLinkProducts(hrefnew, new retrofit.Callback<ArrayList<Jewellery>>() {
            @Override
            public void success(ArrayList<Jewellery> products, Response response) {
                // After detach getActivity() is null, so the callback returns before building the
                // adapter or touching any views.
                if (getActivity() == null) {
                    return;
                }
                jewelleries = products;
                Log.e("length nnnn", "" + (jewelleries == null ? 0 : jewelleries.size()));
                progressView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter is built before the null check. It gets the cart codes as they stand
                // now, plus the menu and oldMenu arguments, which may be null.
                RecyclerViewAdapter adapter =
                        new RecyclerViewAdapter(getActivity(), R.layout.simple_list_available_order,
                                products, hrefnew, cartProdCodes,
                                bundle.getString("oldMenu"),
                                bundle.getString("menu"), recyclerView);
                // A null body hides the spinner and shows the grid without setting a new adapter,
                // so any adapter set earlier stays in place.
                if (jewelleries != null) {
                    textViewEmpty.setVisibility(View.INVISIBLE);
                    searchAgain.setVisibility(View.INVISIBLE);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // An empty list hides the grid and shows the no-results message with the
                    // search prompts.
                    if (products.size() == 0) {
                        recyclerView.setVisibility(View.INVISIBLE);
                        textViewEmpty.setVisibility(View.VISIBLE);
                        searchAgain.setVisibility(View.VISIBLE);
                        // Bounds are set by hand because setCompoundDrawables draws a drawable at
                        // its current bounds, here 300 by 300.
                        Drawable drawableError = getContext().getResources().getDrawable(R.drawable.attention_300);
                        drawableError.setBounds(0, 0, 300, 300);
                        textViewEmpty.setText("We are sorry, no results found");
                        textViewEmpty.setCompoundDrawables(null, drawableError, null, null);
                        // Falls back to the link onResume loaded, so the next sort or filter tap
                        // starts from that link rather than from the one that returned nothing.
                        href = oldHref;
                        wrongSerach.setVisibility(View.VISIBLE);
                        wrongSerach.setText("Please try new search.");

                    }
                }
            }


            @Override
            public void failure(RetrofitError error) {
                // On failure the spinner and grid are hidden and the empty text shows a connection
                // message. searchAgain is turned into a red Retry button.
                progressView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.INVISIBLE);
                searchAgain.setVisibility(View.VISIBLE);
                wrongSerach.setVisibility(View.INVISIBLE);
                textViewEmpty.setVisibility(View.VISIBLE);
                textViewEmpty.setText("Please check your internet connection");
                // Same fallback to the link onResume loaded as in the empty-result case.
                href = oldHref;
                Log.e("Error", "" + error);
                searchAgain.setBackgroundColor(Color.rgb(182, 33, 37));
                searchAgain.setText("Retry");
                // A new listener replaces the previous one each time a load fails.
                searchAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                        if (isConnected) {
                            // Replaces this fragment with a new instance on the same bundle and
                            // uses href as the activity title. The new instance's onResume fetches
                            // the href argument, not the static href.
                            loadFragment(new MasterFragment(), href);
                        } else {
                            Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_SHORT).show();
                            // When still offline, Retry is disabled for 5000 ms. The Timer runs
                            // its task on its own thread, so re-enabling is posted to the view's
                            // UI thread, and t.cancel() ends the timer thread after that single
                            // run.
                            searchAgain.setEnabled(false);

                            final Timer t = new Timer();
                            t.schedule(new TimerTask() {
                                public void run() {

                                    t.cancel();
                                    searchAgain.post(new Runnable() {
                                        public void run() {

                                            searchAgain.setEnabled(true);

                                        }
                                    });
                                }

                            }, 5000);
                        }
                    }
                });

            }
        });
    }


    /**
     * The root view must be focusable in touch mode and hold focus, otherwise it does not receive
     * the Back key events handled below.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // Back routing: with oldMenu present it goes to ViewAllFragment. With a
                        // menu of "View All" (any case) it goes home, with any other menu it goes
                        // to ViewAllSecondFragment, and with neither it goes home. Every target
                        // gets this bundle through loadFragment.
                        if (bundle.getString("oldMenu") != null) {
                            bundle.putString("oldMenu", bundle.getString("oldMenu"));
                            loadFragment(new ViewAllFragment(), "");

                        } else if (bundle.getString("menu") != null) {

                            if (bundle.getString("menu").equalsIgnoreCase("View All")) {
                                loadFragment(new HomeFragment(), "Home ");
                            } else {
                                bundle.putString("menu", bundle.getString("menu"));
                                loadFragment(new ViewAllSecondFragment(), "");
                            }
                        } else {
                            loadFragment(new HomeFragment(), "Home ");
                        }
                        // Returning true consumes Back, so the activity's default handling does
                        // not run. Other keys and key-up events return false.
                        return true;
                    }


                }
                return false;
            }
        });
    }

    /**
     * The replacing fragment gets this fragment's bundle object itself, so both share one set of
     * arguments. commit() is asynchronous, but the title is set at once.
     */
    public void loadFragment(Fragment fragment, String title) {

        fragment.setArguments(bundle);
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container_body, fragment)
                .commit();
        getActivity().setTitle(title);
    }

    /**
     * Runs on every resume, including a return from the background. It reloads href from the
     * arguments, overwriting any filter link set by Apply, records it as oldHref and clears the
     * sort state. It then refetches both the products and the cart codes, the cart request here
     * being made without a connectivity check.
     */
    @Override
    public void onResume() {
        super.onResume();

        bundle = this.getArguments();
        href = bundle.getString("href", "hrefnull");
        oldHref = href;
        clicked = "";
        Log.e("tagg log", href);
        fetchJewellery(href);
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        fetchCartProducts(sharedpreferences.getString("email", null), sharedpreferences.getString("id", null),
                android.provider.Settings.Secure.getString(getActivity().getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID));
        Log.e("In onResume Method", " OnResume");
    }


    /**
     * Gives each grid cell a fixed left and bottom gap in pixels and never sets the right offset.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            // Every child except the first gets a top offset of 0, while the first child's top is
            // left as it was passed in.
            if (parent.getChildLayoutPosition(view) != 0) {
                outRect.top = 0;
            }
        }
    }

}
