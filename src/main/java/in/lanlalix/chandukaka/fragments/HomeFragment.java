/*
 * Builds the store's home screen and fills it from three asynchronous Retrofit requests.
 * onCreateView binds the views, hides the content behind a spinner, sets up a static six-tile grid
 * whose sixth tile opens a booking dialog, and then calls fetchAllData. fetchAllData asks for the
 * first product strip, the banners and the remaining panels. Their callbacks run independently and
 * share the loadFailed flag, so once any one fails the retry message stays up even if the others
 * succeed. Banner and panel-title taps open MasterFragment with an "href" put in the shared
 * bundle, and onResume turns the Back key into an exit prompt.
 */
package in.lanlalix.chandukaka.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.CustomStaticAdapter;
import in.lanlalix.chandukaka.adapters.HomeBannerAdapter;
import in.lanlalix.chandukaka.adapters.HorizontalAdapter;
import in.lanlalix.chandukaka.adapters.NewPanelSixAdapter;
import in.lanlalix.chandukaka.apis.FetchBannerAPI;
import in.lanlalix.chandukaka.apis.FetchImageAPI;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.BanglePanel;
import in.lanlalix.chandukaka.model.BannerUrls;
import in.lanlalix.chandukaka.model.ImageUrl;
import in.lanlalix.chandukaka.model.Jewellery;
import in.lanlalix.chandukaka.model.ResponseTry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Most view fields are bound in onCreateView and later written from network callbacks, so they
 * refer to this instance's current view.
 */
public class HomeFragment extends Fragment {

    /**
     * Product strips: the first shows the image request, and the other five show the P2, P4, P5,
     * P6 and P7 panels in that order.
     */
    private RecyclerView horizontal_recycler_view, panel_two_recycler_view, panel_three_recycler_view, panel_four_recycler_view, panel_five_recycle_iew, panel_six_recycler_view;
    private GridView gridView;
    private HorizontalAdapter horizontalAdapter;
    private NewPanelSixAdapter newPanelSixAdapter;
    /**
     * Latest list from the image request, passed straight to showList.
     */
    private List<ImageUrl> images;
    /**
     * Parallel lists for the static grid: entry i of each list makes tile i, so all three must
     * keep the same length and order.
     */
    private List listImages = new ArrayList();
    private List listNames = new ArrayList();
    private List listSubTitle = new ArrayList();
    /**
     * Only listPanel6Details is filled; it keeps the whole panel response so title click handlers
     * can look up their link by index later.
     */
    private List<BanglePanel> listBangleDetails, listPanel6Details, listPanel3Details;
    private List<Jewellery> panelSixProducts;
    /**
     * panelTitleTextViewN heads the strip of the N-th matched panel and navigates when tapped.
     */
    private TextView viewall_gold_coin, viewall_earings, viewall_pendants, viewall_rings, panelTitleTextView1, panelTitleTextView2, panelTitleTextView3, panelTitleTextView4, panelTitleTextView5;
    private TextView title, alertMessage;
    private static boolean isClicked;
    private FloatingActionButton floatingActionButtonCall, floatingActionButtonMail, floatingActionButtonMessage;
    ImageView viewPager, imageViewFirstLeftArrow, imageViewFirstRightArrow, imageViewSecondLeft, imageViewSecondRight, imageViewThirdLeft, imageViewThirdRight, imageViewFourthLeft, imageViewFourthRight, imageViewFifthLeft, imageViewFifthRight, imageViewSixthRight, imageViewSixthLeft;
    CirclePageIndicator indicator;
    public SliderLayout sliderShow;
    /**
     * Banners after link trimming, read by showBanners.
     */
    private List<BannerUrls> banners;
    CircularProgressView progressView;
    HomeBannerAdapter mAdapter;
    /**
     * Shared arguments object: every fragment opened from here is given this same bundle, and its
     * "href" key holds whatever the last tap put there.
     */
    Bundle bundle = new Bundle();
    DialogPlus dialog;
    private TextView textViewRetry;
    EditText editTextFirtName, editTextLastName, editTextEmail, editTextMobile;
    Spinner spinnerCity, spinnerMetal, spinnerCategory;
    Button buttonHome, buttonWishlist, buttonSale, buttonCall, buttonProfile, buttonUpdate;
    LinearLayout allLayout;
    ImageView imageViewSlider, backbutton;
    private TextView viewall_second_rings, textViewLifTime, textView10Day, textViewTerms, textviewPromise, textViewKnowMore, textViewSimple;
    /**
     * Sent as the first argument of each of the three fetch requests.
     */
    String dID="1";
    private Tracker mTracker;
    /**
     * Scratch value for a trimmed banner link, overwritten for each banner that is trimmed.
     */
    String burl1;
    /**
     * Set by any failed request or by starting offline; once true, later successful callbacks
     * leave the retry button and message visible.
     */
    private boolean loadFailed;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tracker comes from the application object, so the app's Application must be an
        // AnalyticsApplication for this cast to succeed.
        mTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName("Home Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Log.e("Home", "Fragment");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ((MainActivity) getActivity()).displayLayot();
        ((MainActivity) getActivity()).displaySearchViewLayot();
        ((MainActivity) getActivity()).makeHomeSolid();
        sliderShow = (SliderLayout) view.findViewById(R.id.slider);
        viewPager = (ImageView) view.findViewById(R.id.pager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        horizontal_recycler_view = (RecyclerView) view.findViewById(R.id.horizontal_recycler_view);
        panel_six_recycler_view = (RecyclerView) view.findViewById(R.id.horizontal_Panel_six);
        panel_five_recycle_iew = (RecyclerView) view.findViewById(R.id.horizontal_panel_five);
        panel_four_recycler_view = (RecyclerView) view.findViewById(R.id.horizontal_panel_four);
        panel_three_recycler_view = (RecyclerView) view.findViewById(R.id.horizontal_panel_three);
        panel_two_recycler_view = (RecyclerView) view.findViewById(R.id.horizontal_panel_two);
        textViewRetry = (TextView) view.findViewById(R.id.button_retry);
        panelTitleTextView1 = (TextView) view.findViewById(R.id.panelTitleTextView1);
        panelTitleTextView2 = (TextView) view.findViewById(R.id.panelTitleTextView2);
        panelTitleTextView3 = (TextView) view.findViewById(R.id.panelTitleTextView3);
        panelTitleTextView4 = (TextView) view.findViewById(R.id.panelTitleTextView4);
        panelTitleTextView5 = (TextView) view.findViewById(R.id.panelTitleTextView5);
        gridView = (GridView) view.findViewById(R.id.gridViewsFinal);
        textviewPromise = (TextView) view.findViewById(R.id.promise_textview);
        allLayout = (LinearLayout) view.findViewById(R.id.allLayout);
        // Stays hidden until the panel request succeeds; the first strip and the banners may be
        // filled in behind it before then.
        allLayout.setVisibility(View.INVISIBLE);
        progressView = (CircularProgressView) view.findViewById(R.id.homeprogress_view);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        alertMessage = (TextView) view.findViewById(R.id.alertMessage);
        // A tap on empty space of the home layout collapses the three floating buttons.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating buttons are optional; hide them only when they exist and are shown
                if (floatingActionButtonMail != null && floatingActionButtonMail.getVisibility() == View.VISIBLE) {
                    floatingActionButtonCall.setVisibility(View.INVISIBLE);
                    floatingActionButtonMessage.setVisibility(View.INVISIBLE);
                    floatingActionButtonMail.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The lists are instance fields, so clearing them keeps a second onCreateView on the same
        // instance from appending a second set of six tiles.
        listImages.clear();
        listNames.clear();
        listSubTitle.clear();
        // Six tiles; each drawable lines up with the name and subtitle at the same index, e.g.
        // index 5 pairs care_taker100_engagement with "Try" and "@ Home".
        listImages.add(R.drawable.free_shipping100);
        listImages.add(R.drawable.visa100);
        listImages.add(R.drawable.security_checked100);
        listImages.add(R.drawable.certified_jewellery1);
        listImages.add(R.drawable.original_image100);
        listImages.add(R.drawable.care_taker100_engagement);
        listNames.add("Fast");
        listNames.add("100%");
        listNames.add("Secured");
        listNames.add("Certified");
        listNames.add("Original");
        listNames.add("Try");
        listSubTitle.add("Shipping");
        listSubTitle.add("Transparency");
        listSubTitle.add("Delivery");
        listSubTitle.add("Jewellery");
        listSubTitle.add("Images");
        listSubTitle.add("@ Home");
        // Captured by the grid listener below, which asks for the network state at tap time, not
        // at creation.
        ConnectivityManager cm1 = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        CustomStaticAdapter customAdapter = new CustomStaticAdapter(getActivity(), R.layout.simple_list_available_order, listImages, listNames, listSubTitle);
        gridView.setAdapter(customAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Connectivity is checked on each tap; offline, a tap does nothing.
                NetworkInfo currentNetwork = cm1.getActiveNetworkInfo();
                if (currentNetwork != null && currentNetwork.isConnectedOrConnecting()) {
                    // The sixth tile is "Try @ Home"
                    if (position == 5) {

                        // A new dialog is built on every tap and stored in the dialog field, which
                        // the back, title and Book handlers below dismiss.
                        dialog = DialogPlus.newDialog(getActivity())
                                .setContentHolder(new ViewHolder(R.layout.booking_layout))
                                .setContentHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                                .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
                                .create();
                        dialog.show();

                        Toolbar toolbar = (Toolbar) dialog.findViewById(R.id.toolbar_back);

                        backbutton = (ImageView) dialog.findViewById(R.id.backbutton);
                        title = (TextView) dialog.findViewById(R.id.tool_title);
                        // Both the toolbar title and the back arrow close the dialog.
                        title.setText("Try @ Home");
                        title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        backbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // The Book button reads every input and sends the booking only when all
                        // checks pass.
                        buttonUpdate = (Button) dialog.findViewById(R.id.button_book);
                        buttonUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Inputs are looked up again on each tap from the dialog now open,
                                // so they never point at an earlier dialog's views.
                                editTextFirtName = (EditText) dialog.findViewById(R.id.name_first_editText);
                                editTextFirtName.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
                                editTextLastName = (EditText) dialog.findViewById(R.id.name_last_ediText);
                                editTextLastName.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
                                editTextEmail = (EditText) dialog.findViewById(R.id.email_editText);
                                editTextEmail.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
                                editTextMobile = (EditText) dialog.findViewById(R.id.mobile_editText);
                                editTextMobile.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
                                spinnerCategory = (Spinner) dialog.findViewById(R.id.spinnerCategory);
                                spinnerCity = (Spinner) dialog.findViewById(R.id.spinnerCity);
                                spinnerMetal = (Spinner) dialog.findViewById(R.id.spinnerMetal);

                                String first_name = editTextFirtName.getText().toString();
                                String last_name = editTextLastName.getText().toString();
                                String email = editTextEmail.getText().toString();
                                String mobile = editTextMobile.getText().toString();
                                String city = spinnerCity.getSelectedItem().toString();
                                String metal = spinnerMetal.getSelectedItem().toString();
                                String category = spinnerCategory.getSelectedItem().toString();
                                // Checks run in the order first name, last name, email, mobile,
                                // city, metal, category, and only the first missing value is
                                // reported: a field error for a text input, a toast for a spinner.
                                // For example, with both names and the email filled but the mobile
                                // empty, only the mobile field shows an error.
                                if (!first_name.isEmpty()) {
                                    if (!last_name.isEmpty()) {
                                        if (!email.isEmpty()) {
                                            if (!mobile.isEmpty()) {
                                                // A spinner still showing its prompt text, compared
                                                // ignoring case, counts as no selection.
                                                if (!city.equalsIgnoreCase("Select City")) {
                                                    if (!metal.equalsIgnoreCase("Select Metal")) {
                                                        if (!category.equalsIgnoreCase("Select Category")) {
                                                            // Values are read again from the views instead of
                                                            // reusing the locals above; they hold the same text
                                                            // at this point.
                                                            insertTryAtHome(editTextFirtName.getText().toString(), editTextLastName.getText().toString(), editTextEmail.getText().toString(), editTextMobile.getText().toString(), spinnerCity.getSelectedItem().toString(), spinnerMetal.getSelectedItem().toString(), spinnerCategory.getSelectedItem().toString());
                                                        } else {
                                                            Toast.makeText(getActivity(), "Select Category", Toast.LENGTH_SHORT).show();
                                                        }

                                                    } else {
                                                        Toast.makeText(getActivity(), "Select Metal", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(getActivity(), "Select City", Toast.LENGTH_SHORT).show();
                                                }

                                            } else {
                                                editTextMobile.setError("Insert Mobile Numer");
                                            }
                                        } else {
                                            editTextEmail.setError("Insert Email id");
                                        }
                                    } else {
                                        editTextLastName.setError("Insert Last Name");
                                    }
                                } else {
                                    editTextFirtName.setError("Insert First Name");
                                }

                            }

                            // Posts the booking through Retrofit; the callback runs later, after
                            // the Book handler has returned.
                            private void insertTryAtHome(String first_name, String last_name, String email, String mobile, String city, String metal, String category) {

                                RestAdapter restAdapter = new RestAdapter.Builder()
                                        .setEndpoint("https://www.shop.example/")
                                        .build();
                                RegisterApi api = restAdapter.create(RegisterApi.class);
                                api.insertTryAtHome(first_name, last_name, email, mobile, city, metal, category, new Callback<ArrayList<ResponseTry>>() {
                                    @Override
                                    public void success(final ArrayList<ResponseTry> responseTries, Response response) {
                                        // The server's answer is the result text of the first
                                        // element, shown as a long toast.
                                        String result = responseTries.get(0).getResult();
                                        final Toast toast = Toast.makeText(getActivity(), result, Toast.LENGTH_LONG);
                                        toast.show();
                                        // The toast is cancelled after 6000 ms and the dialog
                                        // closes at once. On failure nothing is shown and the
                                        // dialog stays open.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                toast.cancel();
                                            }
                                        }, 6000);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {

                                    }
                                });
                            }
                        });
                    }
                }
            }
        });

        // Loading starts only after every view and listener above is in place, because the
        // callbacks write to these views.
        fetchAllData();
        return view;
    }

    /**
     * Starts three requests whose callbacks may arrive in any order: product images, banners and,
     * only when a network is up, the panels. Only the panel success shows the content layout;
     * every failure path stops the spinner, hides the content and shows the retry message.
     */
    private void fetchAllData() {
        RestAdapter restAdapter3 = new RestAdapter.Builder()
                .setEndpoint("https://www.shop.example/")
                .build();
        FetchImageAPI api1 = restAdapter3.create(FetchImageAPI.class);
        api1.getImage(dID,
                new Callback<List<ImageUrl>>() {
                    @Override
                    public void success(List<ImageUrl> jewelaryResponses, Response response) {
                        images = jewelaryResponses;
                        // Retry views are hidden only if nothing has failed yet, so a later
                        // success cannot hide the error an earlier failure showed.
                        if (!loadFailed) {
                            textViewRetry.setVisibility(View.GONE);
                            alertMessage.setVisibility(View.GONE);
                        }
                        // The strip is filled even after another request has failed, though the
                        // content layout stays hidden in that case.
                        showList(images);
                        Log.e("Tag first panel size", String.valueOf(images.size()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("Tag first panel size", error.toString());
                        // Any failure swaps the content for the connection message and a red RETRY
                        // button; the spinner stops too, so only the message remains.
                        loadFailed = true;
                        progressView.setVisibility(View.GONE);
                        textViewRetry.setVisibility(View.VISIBLE);
                        alertMessage.setVisibility(View.VISIBLE);
                        allLayout.setVisibility(View.GONE);
                        alertMessage.setText("Please check your internet connection");
                        textViewRetry.setText("RETRY");
                        textViewRetry.setBackgroundColor(Color.rgb(182, 33, 37));
                        // Retry replaces this fragment with a fresh HomeFragment, which runs every
                        // request again; the replacement is not added to the back stack.
                        textViewRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((MainActivity) getActivity()).MenuDisplay();
                                loadFragment(new HomeFragment(), "");

                            }
                        });
                    }
                });

        // Arrow icon for the panel titles; it gets its size only in the connected branch, which is
        // also the only branch whose callback uses it.
        Drawable imgoffer3 = getResources().getDrawable(R.drawable.arrow_right_black);
        RestAdapter restAdapter2 = new RestAdapter.Builder()
                .setEndpoint("https://www.shop.example/")
                .build();
        FetchBannerAPI api = restAdapter2.create(FetchBannerAPI.class);
        api.getBanners(dID,new Callback<List<BannerUrls>>() {
            @Override
            public void success(List<BannerUrls> jewelaryResponses, Response response) {
                if (!loadFailed) {
                    textViewRetry.setVisibility(View.GONE);
                    alertMessage.setVisibility(View.GONE);
                }
                // Rebuilt on each response, so the banners field reflects only the latest reply.
                banners = new ArrayList<>();
                for (int i = 0; i < jewelaryResponses.size(); i++) {
                    BannerUrls bannerUrls = new BannerUrls();
                    String name = jewelaryResponses.get(i).getName();
                    String banUrl = jewelaryResponses.get(i).getBan_url();
                    // Links with a query and a dash are cut down to their first two dash-separated parts
                    if (banUrl.contains("?") && banUrl.contains("-")){
                        // Worked example: "x/shop/rings-gold-22?p=1" gives burl1 "x/shop/rings",
                        // theWord "-gold-22?p=1", firstLetter "gold-22?p=1" cut to "gold", and the
                        // result "x/shop/rings-gold/".
                        burl1 = banUrl.substring(0, banUrl.indexOf("-"));
                        // Only the leading burl1 is removed.
                        String theWord = banUrl.substring(burl1.length());
                        // Drops the dash that theWord starts with.
                        String firstLetter = theWord.substring(1);
                        // With only one dash the rest is kept whole, query included:
                        // "x/shop/rings-gold?p=1" becomes "x/shop/rings-gold?p=1/".
                        if (firstLetter.contains("-")){
                            firstLetter = firstLetter.substring(0,firstLetter.indexOf("-"));
                        }
                        burl1 = burl1 + "-" + firstLetter + "/";
                        bannerUrls.setName(name);
                        bannerUrls.setBan_url(burl1);
                    }
                    else {
                        // Links without both a "?" and a "-" are kept unchanged.
                        bannerUrls.setName(name);
                        bannerUrls.setBan_url(banUrl);
                    }

                    banners.add(bannerUrls);
                }
                int length = banners.size();
                // showBanners reads the banners field directly; the count is passed as well.
                showBanners(length);
            }

            @Override
            public void failure(RetrofitError error) {
                // A banner failure hides all content, including a first strip that may already be
                // filled.
                Log.e("Tag Banners failed", error.toString());
                loadFailed = true;
                progressView.setVisibility(View.GONE);
                textViewRetry.setVisibility(View.VISIBLE);
                alertMessage.setVisibility(View.VISIBLE);
                allLayout.setVisibility(View.GONE);
                alertMessage.setText("Please check your internet connection");
                textViewRetry.setText("RETRY");
                textViewRetry.setBackgroundColor(Color.rgb(182, 33, 37));
                textViewRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other retry handlers, this one catches any exception thrown
                        // while rebuilding and does nothing with it.
                        try {
                            ((MainActivity) getActivity()).MenuDisplay();
                            loadFragment(new HomeFragment(), "");
                        } catch (Exception e) {

                        }

                    }
                });
            }
        });

        // The panel request is sent only when a network is active or connecting; otherwise the
        // retry message shows at once, while the image and banner requests above have already been
        // sent.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            // Scales the arrow to 30% of its intrinsic size, truncated: a 48 by 48 drawable gets
            // 14 by 14 bounds. setCompoundDrawables draws with the bounds already set, so this
            // must happen before the callback uses the icon.
            int width = (int) (imgoffer3.getIntrinsicWidth() * 0.30);
            int height = (int) (imgoffer3.getIntrinsicHeight() * 0.30);

            imgoffer3.setBounds(0, 0, width, height);
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("https://www.shop.example/")
                    .build();
            FetchBannerAPI api3 = restAdapter.create(FetchBannerAPI.class);
            api3.getPanel6(dID,new Callback<List<BanglePanel>>() {
                @Override
                public void success(List<BanglePanel> jewelaryResponses, Response response) {
                    if (jewelaryResponses != null) {
                        // Every title gets the arrow as soon as a response arrives, including
                        // titles whose panel is missing from it.
                        panelTitleTextView1.setCompoundDrawables(null, null, imgoffer3, null);
                        panelTitleTextView2.setCompoundDrawables(null, null, imgoffer3, null);
                        panelTitleTextView3.setCompoundDrawables(null, null, imgoffer3, null);
                        panelTitleTextView4.setCompoundDrawables(null, null, imgoffer3, null);
                        panelTitleTextView5.setCompoundDrawables(null, null, imgoffer3, null);
                        if (jewelaryResponses != null) {
                            listPanel6Details = jewelaryResponses;
                            // Each entry is routed by its panel name, ignoring case: P2, P4, P5,
                            // P6 and P7 fill the second to sixth strips and title views one to
                            // five, and any other name is skipped. An entry with null or empty
                            // products leaves its strip, title and click handler untouched.
                            for (int i = 0; i < listPanel6Details.size(); i++) {
                                if (listPanel6Details.get(i).getPanelName().toString().equalsIgnoreCase("P2")) {
                                    // panelSixProducts and newPanelSixAdapter are reused for each
                                    // matched panel; each recycler keeps the adapter it was given.
                                    panelSixProducts = listPanel6Details.get(i).getPanelProducts();
                                    if (panelSixProducts != null && !panelSixProducts.isEmpty()) {
                                        newPanelSixAdapter = new NewPanelSixAdapter(getActivity(), panelSixProducts);
                                        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                        panel_two_recycler_view.setLayoutManager(layoutManager);
                                        panel_two_recycler_view.setAdapter(newPanelSixAdapter);
                                        newPanelSixAdapter.notifyDataSetChanged();
                                        // A heading is written only into an empty title, so if two
                                        // entries share a name the first heading stays, while the
                                        // adapter and click handler of the later one replace the
                                        // earlier.
                                        if (panelTitleTextView1.getText().toString().equalsIgnoreCase("")) {
                                            if (!jewelaryResponses.get(i).getHeading().toString().equalsIgnoreCase("")) {
                                                panelTitleTextView1.setText(jewelaryResponses.get(i).getHeading().toString());
                                            }
                                        }
                                        // The index is captured so the tap looks up this entry's
                                        // link in listPanel6Details when it happens.
                                        final int finalI = i;
                                        panelTitleTextView1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The new fragment is given the shared bundle before
                                                // "href" is put into it. href is the link text after
                                                // the first "shop/", e.g. "x/shop/rings/gold" gives
                                                // "rings/gold".
                                                loadFragment(new MasterFragment(), "");
                                                String id = listPanel6Details.get(finalI).getPanelLink().split("shop/")[1];
                                                bundle.putString("href", id);
                                                Log.e("link", listPanel6Details.get(finalI).getPanelLink().toLowerCase());
                                            }
                                        });
                                    }
                                } else if (listPanel6Details.get(i).getPanelName().toString().equalsIgnoreCase("P4")) {
                                    panelSixProducts = listPanel6Details.get(i).getPanelProducts();
                                    if (panelSixProducts != null && !panelSixProducts.isEmpty()) {
                                        newPanelSixAdapter = new NewPanelSixAdapter(getActivity(), panelSixProducts);
                                        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                        panel_three_recycler_view.setLayoutManager(layoutManager);
                                        panel_three_recycler_view.setAdapter(newPanelSixAdapter);
                                        newPanelSixAdapter.notifyDataSetChanged();
                                        if (panelTitleTextView2.getText().toString().equalsIgnoreCase("")) {
                                            if (!jewelaryResponses.get(i).getHeading().toString().equalsIgnoreCase("")) {
                                                panelTitleTextView2.setText(jewelaryResponses.get(i).getHeading().toString());
                                            }
                                        }
                                        final int finalI = i;
                                        panelTitleTextView2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadFragment(new MasterFragment(), "");
                                                String id = listPanel6Details.get(finalI).getPanelLink().split("shop/")[1];
                                                bundle.putString("href", id);
                                            }
                                        });
                                    }
                                } else if (listPanel6Details.get(i).getPanelName().toString().equalsIgnoreCase("P5")) {
                                    panelSixProducts = listPanel6Details.get(i).getPanelProducts();
                                    if (panelSixProducts != null && !panelSixProducts.isEmpty()) {
                                        newPanelSixAdapter = new NewPanelSixAdapter(getActivity(), panelSixProducts);
                                        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                        panel_four_recycler_view.setLayoutManager(layoutManager);
                                        panel_four_recycler_view.setAdapter(newPanelSixAdapter);
                                        newPanelSixAdapter.notifyDataSetChanged();
                                        if (panelTitleTextView3.getText().toString().equalsIgnoreCase("")) {
                                            if (!jewelaryResponses.get(i).getHeading().toString().equalsIgnoreCase("")) {
                                                panelTitleTextView3.setText(jewelaryResponses.get(i).getHeading().toString());
                                            }
                                        }
                                        final int finalI = i;
                                        panelTitleTextView3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadFragment(new MasterFragment(), "");
                                                String id = listPanel6Details.get(finalI).getPanelLink().split("shop/")[1];
                                                bundle.putString("href", id);
                                            }
                                        });
                                    }
                                } else if (listPanel6Details.get(i).getPanelName().toString().equalsIgnoreCase("P6")) {
                                    panelSixProducts = listPanel6Details.get(i).getPanelProducts();
                                    if (panelSixProducts != null && !panelSixProducts.isEmpty()) {
                                        newPanelSixAdapter = new NewPanelSixAdapter(getActivity(), panelSixProducts);
                                        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                        panel_five_recycle_iew.setLayoutManager(layoutManager);
                                        panel_five_recycle_iew.setAdapter(newPanelSixAdapter);
                                        newPanelSixAdapter.notifyDataSetChanged();
                                        if (panelTitleTextView4.getText().toString().equalsIgnoreCase("")) {
                                            if (!jewelaryResponses.get(i).getHeading().toString().equalsIgnoreCase("")) {
                                                panelTitleTextView4.setText(jewelaryResponses.get(i).getHeading().toString());
                                            }

                                        }

                                        final int finalI = i;
                                        panelTitleTextView4.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadFragment(new MasterFragment(), "");
                                                String id = listPanel6Details.get(finalI).getPanelLink().split("shop/")[1];
                                                bundle.putString("href", id);
                                            }
                                        });
                                    }
                                } else if (listPanel6Details.get(i).getPanelName().toString().equalsIgnoreCase("P7")) {
                                    panelSixProducts = listPanel6Details.get(i).getPanelProducts();
                                    if (panelSixProducts != null && !panelSixProducts.isEmpty()) {
                                        newPanelSixAdapter = new NewPanelSixAdapter(getActivity(), panelSixProducts);
                                        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                        panel_six_recycler_view.setLayoutManager(layoutManager);
                                        panel_six_recycler_view.setAdapter(newPanelSixAdapter);
                                        newPanelSixAdapter.notifyDataSetChanged();
                                        if (panelTitleTextView5.getText().toString().equalsIgnoreCase("")) {
                                            if (!jewelaryResponses.get(i).getHeading().toString().equalsIgnoreCase("")) {
                                                panelTitleTextView5.setText(jewelaryResponses.get(i).getHeading().toString());
                                            }
                                        }

                                        final int finalI = i;
                                        panelTitleTextView5.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadFragment(new MasterFragment(), "");
                                                String id = listPanel6Details.get(finalI).getPanelLink().split("shop/")[1];
                                                bundle.putString("href", id);
                                            }
                                        });
                                    }
                                }
                            }
                        }

                        // The content appears here whether or not loadFailed is set; retry views
                        // shown by an earlier failure are not hidden.
                        progressView.setVisibility(View.GONE);
                        allLayout.setVisibility(View.VISIBLE);

                    } else {
                        // A null body stops the spinner and shows a toast; the content layout
                        // stays hidden and no retry button appears.
                        progressView.setVisibility(View.GONE);
                        Toast.makeText(getContext(), "No Internet Connection..", Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    progressView.setVisibility(View.GONE);
                    Log.e("Tag Panel six", "Failed" + error.toString());
                    // A panel failure hides the content even if the first strip and banners have
                    // already loaded.
                    loadFailed = true;
                    textViewRetry.setVisibility(View.VISIBLE);
                    alertMessage.setVisibility(View.VISIBLE);
                    allLayout.setVisibility(View.GONE);
                    alertMessage.setText("Please check your internet connection");
                    textViewRetry.setText("RETRY");
                    textViewRetry.setBackgroundColor(Color.rgb(182, 33, 37));
                    textViewRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity) getActivity()).MenuDisplay();
                            loadFragment(new HomeFragment(), "");
                        }
                    });

                }
            });
        } else {
            // Offline at start: the retry view is shown at once, without waiting for the other two
            // requests.
            loadFailed = true;
            progressView.setVisibility(View.GONE);
            textViewRetry.setVisibility(View.VISIBLE);
            alertMessage.setVisibility(View.VISIBLE);
            allLayout.setVisibility(View.GONE);
            alertMessage.setText("Please check your internet connection");
            textViewRetry.setText("RETRY");
            textViewRetry.setBackgroundColor(Color.rgb(182, 33, 37));
            textViewRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).MenuDisplay();
                    loadFragment(new HomeFragment(), "");

                }
            });
        }
    }


    /**
     * Shows the banners either as one static image or as a slider. Returns early when the fragment
     * is no longer attached to an activity, since the callback can arrive after the user has left
     * this screen.
     */
    private void showBanners(int length) {
        if (getActivity() == null) {
            return;
        }
        // url_map holds the image address built from each banner's name and url_loading the
        // trimmed link that decides where a tap goes; both are indexed like banners.
        String[] url_loading = new String[banners.size()];
        final String[] url_map = new String[banners.size()];
        HashMap<String, String> file_maps = new HashMap<String, String>();
        for (int i = 0; i < banners.size(); i++) {
            url_map[i] = "https://www.shop.example/assets/web/img/banner/" + banners.get(i).getName();
            url_loading[i] = banners.get(i).getBan_url();
            file_maps.put("", url_map[i]);
        }
        // Exactly one banner uses the plain ImageView; zero or several use the slider, which for
        // zero banners is shown with no slides.
        if (banners.size() == 1) {
            viewPager.setVisibility(View.VISIBLE);
            sliderShow.setVisibility(View.GONE);
            Picasso.with(getActivity())
                    .load("https://www.shop.example/assets/web/img/banner/" + banners.get(0).getName())
                    .fit()
                    .into(viewPager);

            viewPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A link containing "/shop" opens MasterFragment with href set to the text
                    // after the first "/shop", e.g. "x/shop/rings-gold/" gives "/rings-gold/",
                    // which keeps the leading slash that the panel titles drop. If nothing follows
                    // "/shop", split drops the trailing empty part, so href is "". A "/apps" link
                    // opens a market: address, and any other link does nothing.
                    String urllink = url_loading[0];
                    if (urllink.contains("/shop")){
                    String[] id = url_loading[0].split("/shop");
                    if (id.length > 1) {
                        bundle.putString("href", id[1]);
                        // Banner taps add to the back stack, so Back returns here; loadFragment
                        // does not add to it.
                        MasterFragment fragment = new MasterFragment();
                        fragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container_body, fragment)
                                .addToBackStack(null)
                                .commit();
                    } else {
                        bundle.putString("href", "");
                        MasterFragment fragment = new MasterFragment();
                        fragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container_body, fragment)
                                .addToBackStack(null)
                                .commit();
                    }
                  } else if(urllink.contains("/apps")){
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=in.lanlalix.chandukaka")));
                    }
                }
            });
        } else {
            viewPager.setVisibility(View.GONE);
            sliderShow.setVisibility(View.VISIBLE);
            // One slide per banner; each listener captures its own index to read the matching
            // url_loading entry.
            for (int i = 0; i < banners.size(); i++) {
                final DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
                defaultSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
                defaultSliderView.image(url_map[i]);
                Log.e("bannerrr", "dd " + url_map[i]);
                sliderShow.addSlider(defaultSliderView);

                final int finalI = i;
                defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView baseSliderView) {
                        // Same routing as the single-image tap above.
                        if (url_loading[finalI].contains("/shop")) {
                            String[] id = url_loading[finalI].split("/shop");
                            if (id.length > 1) {
                                bundle.putString("href", id[1]);
                                MasterFragment fragment = new MasterFragment();
                                fragment.setArguments(bundle);
                                getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.container_body, fragment)
                                        .addToBackStack(null)
                                        .commit();
                            } else {
                                bundle.putString("href", "");
                                MasterFragment fragment = new MasterFragment();
                                fragment.setArguments(bundle);
                                getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.container_body, fragment)
                                        .addToBackStack(null)
                                        .commit();
                            }
                        } else if (url_loading[finalI].contains("/apps")) {
                            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=in.lanlalix.chandukaka")));
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the first strip; any exception while building the adapter is printed and the strip
     * stays empty.
     */
    private void showList(List<ImageUrl> images) {
        try {
            horizontalAdapter = new HorizontalAdapter(getActivity(), images);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            horizontal_recycler_view.setLayoutManager(layoutManager);
            horizontal_recycler_view.setAdapter(horizontalAdapter);
            horizontalAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the container's content with fragment, giving it the shared bundle as arguments and
     * skipping the back stack, then sets the activity title to tag; every call here passes "", so
     * the title is blank.
     */
    private void loadFragment(final Fragment fragment, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commit() only schedules the replacement, so the title below is set before the new
        // fragment's view exists.
        fragmentTransaction.replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; without this the Back
        // listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled, so one press opens one prompt, and
                // returning true consumes it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("Exit From The Store");
                    dialog.setMessage("Are you sure you want to exit?");
                    // "No" just closes the prompt; "Yes" finishes MainActivity.
                    dialog.setNegativeButton(android.R.string.no, null);
                    dialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface arg0, int arg1) {
                            ((MainActivity) getActivity()).finish();
                        }
                    });

                    AlertDialog diaBox = dialog.create();
                    diaBox.show();
                    // The dialog's buttons exist only after show(), so they are tinted here and
                    // not on the builder.
                    Button nbutton = diaBox.getButton(AlertDialog.BUTTON_NEGATIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.primary));
                    Button pbutton = diaBox.getButton(AlertDialog.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary));
                    return true;

                }
                return false;
            }
        });
    }
}
