package in.lanlalix.chandukaka.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.CartActivity;
import in.lanlalix.chandukaka.adapters.ItemDetailImageAdapter;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.CartProductCodes;
import in.lanlalix.chandukaka.model.GroupedProduct;
import in.lanlalix.chandukaka.model.Jewellery;
import in.lanlalix.chandukaka.model.PriceChange;
import in.lanlalix.chandukaka.model.ResponseTry;
import in.lanlalix.chandukaka.model.Result;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Product detail screen. Much of its state lives in static fields, so every instance, including
 * one opened from a variant chip, reads and overwrites the same values. The *Check strings are
 * what the add-to-cart and buy-now requests send.
 */
public class ItemDetailsFragment extends Fragment {

    private static String cartGrossWeight;
    private static String cartNetWeightCheck;
    private static List<CartProductCodes> cartProdCodes;
    private static String cartdiscountPecentage;
    private static TextView colorText;
    private static TextView diamondText;
    private static String diamondValueCheck;
    private static String discountCheck;
    private static String discountOnCheck;
    public static LinearLayout groupedLayout;
    private static String jewAmountCheck;
    public static LinearLayout linearGroupedDynamicColor;
    public static LinearLayout linearGroupedDynamicDiamond;
    public static LinearLayout linearGroupedDynamicPurity;
    public static LinearLayout linearGroupedDynamicSize;
    public static LinearLayout linearLayout;
    public static LinearLayout linearLayout1;
    public static ItemDetailImageAdapter mAdapter;
    private static String makingChargesCheck;
    private static String netWeightCheck;
    private static String priceCheck;
    private static String prodType;
    private static String purityCheck;
    private static TextView purityText;
    private static String rateCheck;
    public static ImageView share;
    public static SharedPreferences sharedpreferences;
    private static String sizeCheck;
    private static TextView sizeText;
    private static String stoneCheck;
    private static String vatAmountCheck;
    public static ViewPager viewPager1;
    /**
     * This bundle is static, so it outlives any one instance. Variant chips write the next product
     * code into it under "ID".
     */
    private static Bundle bundle = new Bundle();
    /**
     * Static and starting false. The cart and buy-now requests are sent only while it is true.
     */
    private static boolean isChecked = false;
    /**
     * Slots are filled from index 1, and the table builders read indexes 1..count. At most 14
     * product rows are ever stored.
     */
    public static final String[] productDetails = new String[100];
    public static final String[] productDetailsID = new String[100];
    public static final String[] diamondDetails = new String[100];
    public static final String[] diamondDetailsID = new String[100];
    public static final String[] stoneDetails = new String[100];
    public static final String[] stoneDetailsID = new String[100];
    public static String[] imgeUrl = null;
    private static String diamond = "";
    private static String price = "";
    private static String colourValue = "";
    private static String sizeValue = "";
    private static String metalValue = "";
    private static String purityValue = "";
    /**
     * Scales the indicator dot radius. A value of 1 gives 3 pixels.
     */
    static float density = 1;
    AnalyticsApplication application;
    ImageView backbutton;
    Button buttonChangePincode;
    Button buttonDone;
    Button buttonNotifyMe;
    TextView deliverypincode;
    Dialog dialog;
    DialogPlus dialogPlus;
    EditText editPin;
    EditText editTextNotifyPin;
    TextView eglimage;
    Button enterPin;
    EditText getEditTextNotifyPhone;
    TextView hallmarkimage;
    TextView igiimage;
    ImageView imageViewLike1;
    ImageView imageViewLike2;
    ImageView imageViewLike3;
    ImageView imageViewLike4;
    ImageView imageViewLike5;
    LinearLayout imagelayout1;
    TextView imagetext1;
    TextView imagetext2;
    CirclePageIndicator indicator;
    public boolean isConnected;
    private List<Jewellery> jewelleries;
    LinearLayout linearLayoutNotifyBottom;
    private Tracker mTracker;
    RatingBar minimumRating;
    TextView pincodeTextView;
    CircularProgressView progressView;
    String purityUpdated;
    RelativeLayout relativeLayout;
    ScrollView scrollViewItem;
    String sizeUpdated;
    Spinner spinnerPurity;
    Spinner spinnerSize;
    TableLayout tableLayout;
    TextView textViewAvailability;
    Button textViewBuyNow;
    private TextView textViewCashOnDelivery;
    private TextView textViewDiamondName;
    private TextView textViewDiamondValue;
    TextView textViewFaq;
    private TextView textViewGoldName;
    private TextView textViewGoldValue;
    private TextView textViewLogisticName;
    private TextView textViewLogisticValue;
    TextView textViewMail;
    private TextView textViewMakingName;
    private TextView textViewMakingValue;
    private TextView textViewOfferPrice;
    TextView textViewPrice;
    TextView textViewPurity;
    TextView textViewReview;
    TextView textViewSize;
    private TextView textViewStoneName;
    private TextView textViewStoneValue;
    TextView textViewTitle;
    private TextView textViewVatName;
    private TextView textViewVatValue;
    TextView textViewWriteReview;
    Button textViewaddtoCart;
    TextView textViewexpectedDate;
    LinearLayout textlayout1;
    TextView title;
    TextView tv1;
    TextView tv2;
    Button viewPdf1;
    LinearLayout viewlayout;
    private Boolean isClicked = false;
    /**
     * Starts at 1. The size spinner block raises it after building, which also stops the purity
     * spinner being built again.
     */
    private int viewVisible = 1;
    /**
     * One counter per grouped row. Each rises after its chips are built, so each row is built once
     * per instance.
     */
    private int viewVisibleForGPur = 1;
    private int viewVisibleForGDia = 1;
    private int viewVisibleForColor = 1;
    private int viewVisibleForSize = 1;
    /**
     * Guard flags that keep repeated taps from sending a second cart request while one is pending.
     */
    private boolean isClickedAddToCart = false;
    private boolean isClickedBuyNow = false;

    // Loads the product and sets up the whole detail screen from it.

    private void fetchDetails(String pcode) {


        // Each request in this class builds its own RestAdapter against the same base endpoint.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        // The add-to-cart label also serves as state. Both the add-to-cart and buy-now handlers
        // compare it with " ADDED ", leading and trailing spaces included, to decide whether the
        // product is already in the cart. With a null or empty cart list, the label keeps its
        // layout text.
        if (cartProdCodes !=null) {
            // The loop stops at the first match. Every non-matching entry before the match sets
            // the label to " ADD TO CART ", so only a match decides the final text. With cart
            // codes A and B and pcode B, the label ends as " ADDED ". With no match, it ends as "
            // ADD TO CART ".
            for (int i=0; i<cartProdCodes.size(); i ++) {
                if (cartProdCodes.get(i).getProduct_code().equalsIgnoreCase(pcode)) {
                    textViewaddtoCart.setText(" ADDED ");
                    // A product already in the cart also refreshes the host's cart count. The cast
                    // requires the host activity to be MainActivity. The stored email and id (null
                    // when absent) are sent together with the device's ANDROID_ID.
                    Log.e("pcode", pcode);

                    ((MainActivity) getActivity()).fetchCartCount(sharedpreferences.getString("email", null), sharedpreferences.getString("id", null), Settings.Secure.getString
                            (getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));

                    break;
                }
                else {
                    textViewaddtoCart.setText(" ADD TO CART ");
                }
            }
        }


        // Product details for pcode. The result list is read only at index 0 throughout this
        // callback.
        restAdapter.create(JewelleryAPI.class).getItemDetails(pcode, new Callback<ArrayList<Jewellery>>()
        {
            @Override
            public void success(ArrayList<Jewellery> jewelleryArrayList, Response response)
            {
                // Success and failure both stop the spinner and reveal the content, so the screen
                // does not stay hidden after the request ends.
                progressView.clearAnimation();
                scrollViewItem.setVisibility(View.VISIBLE);

                // A saved pin code is shown and checked against this product straight away.
                // Without one, the change button keeps its layout text and no pin check runs.
                if (sharedpreferences.getString("pincode",null)!=null) {

                    Log.e("Added Product", sharedpreferences.getString("pincode", null));
                    deliverypincode.setText(sharedpreferences.getString("pincode", null));

                    buttonChangePincode.setText("Change");
                    if (jewelleryArrayList != null) {
                        // The ring-size guide button shows only for an exact, case-sensitive
                        // "Yes".
                        if (jewelleryArrayList.get(0).getShow_ring_size_guide().equals("Yes")) {
                            viewPdf1.setVisibility(View.VISIBLE);

                        } else {
                            viewPdf1.setVisibility(View.GONE);
                        }
                        // This uses the pin code just copied into deliverypincode, which equals
                        // the saved preference.
                        fetchPinDetails(deliverypincode.getText().toString(), jewelleryArrayList.get(0).getProd_code());
                    }
                }
                else {

                    if (jewelleryArrayList != null) {
                        if (jewelleryArrayList.get(0).getShow_ring_size_guide().equals("Yes")) {
                            viewPdf1.setVisibility(View.VISIBLE);

                        } else {
                            viewPdf1.setVisibility(View.GONE);
                        }
                    }

                }


                Log.e("PD_NET_WEIGHT","gfgfgfg "+jewelleryArrayList.get(0).getPD_Net_Weight());
                // The list is kept in a field so the click handlers below, which run later, read
                // the same product.
                jewelleries = jewelleryArrayList;
                prodType = jewelleryArrayList.get(0).getProd_type();

                purityCheck = jewelleries.get(0).getPurity();

                textViewMail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String to = "care@shop.example";
                        // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The
                        // subject carries the title and product code, so title RING and code R12
                        // give "Enquiry for the RING (R12)".
                        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto",to, null));
                        email.putExtra(Intent.EXTRA_SUBJECT, "Enquiry for the "+jewelleries.get(0).getTitle()+" ("+jewelleries.get(0).getProd_code()+")");
                        email.putExtra(Intent.EXTRA_TEXT , "We are interested & would like to buy this product");
                        startActivity(Intent.createChooser(email, "Choose an Email client :"));

                    }
                });

                // product grouped screen

                if (jewelleries.get(0).getSame_prod_unique_id()!=null)
                {
                    // The grouped request runs only for a non-null, non-empty group id, and it
                    // sends the current pcode with it.
                    if (!jewelleries.get(0).getSame_prod_unique_id().isEmpty()) {

                        Log.e("same size", "Sizeeeeee   " + jewelleries.get(0).getSame_prod_unique_id());

                        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                        JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);

                        jewelleryAPI.getAppGroupedProduct(jewelleries.get(0).getSame_prod_unique_id(), pcode, new Callback<ArrayList<GroupedProduct>>() {
                            @Override
                            public void success(final ArrayList<GroupedProduct> groupedProductList, Response response) {
                                // Any exception here, such as an empty grouped list or a missing
                                // sub-list, silently ends the remaining rows. Rows already added
                                // stay on screen.
                                try {
                                    // Only the first grouped entry is read, and the rows appear
                                    // only when it says "Yes" in any case.
                                    if (groupedProductList.get(0).getShow_grouped_products().equalsIgnoreCase("Yes")) {

                                        groupedLayout.setVisibility(View.VISIBLE);

                                        Log.e("diamond size", "Sizeeeeee   " + groupedProductList.get(0).getDiamond_list().size());
                                        Log.e("color size", "Sizeeeeee   " + groupedProductList.get(0).getColor_list().size());

                                        // purity list
                                        if ((groupedProductList.get(0).getPurity_list().size())>1) {
                                            // A row appears only when its list has more than one
                                            // option. With a single option, its container and
                                            // label keep their layout visibility.
                                            linearGroupedDynamicPurity.setVisibility(View.VISIBLE);
                                            purityText.setVisibility(View.VISIBLE);
                                            final TextView textViewPurity = new TextView(getActivity());
                                            // The per-row counter starts at 1 and rises after the
                                            // first build. A repeated callback on the same
                                            // fragment instance therefore does not add the chips
                                            // twice. The counters are instance fields, while the
                                            // row containers are static.
                                            if (viewVisibleForGPur == 1) {
                                                textViewPurity.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                textViewPurity.setText("PURITY: ");
                                                textViewPurity.setBackgroundColor(636363);
                                                LinearLayout linearLayout =new LinearLayout(getActivity());

                                                for (int i = 0; i < groupedProductList.get(0).getPurity_list().size(); i++) {

                                                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                                    LinearLayout linearLayout1 = new LinearLayout(getActivity());
                                                    // Each chip is a fixed 130 by 50 pixel box with a 10
                                                    // pixel gap on its right, with its label centred.
                                                    LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(130, 50);
                                                    marginLayoutParams.rightMargin = 10;
                                                    linearLayout1.setLayoutParams(marginLayoutParams);
                                                    linearLayout1.setGravity(Gravity.CENTER);
                                                    // Tag and id are the list index, so the same ids 0,
                                                    // 1, 2 and so on recur in the purity, diamond,
                                                    // colour and size rows.
                                                    linearLayout1.setTag(i + "");
                                                    linearLayout1.setId(i);
                                                    final TextView textView = new TextView(getActivity());
                                                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                    textView.setText(groupedProductList.get(0).getPurity_list().get(i).getPurity());
                                                    textView.setTextSize(10);
                                                    // An option flagged "NO" (any case) is drawn dark,
                                                    // disabled and gets no click listener. Any other
                                                    // value makes the chip a live link to that variant.
                                                    if (groupedProductList.get(0).getPurity_list().get(i).getLoad_new_product().equalsIgnoreCase("NO")) {
                                                        textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
                                                        linearLayout1.setBackground(getResources().getDrawable(R.drawable.grouped_bg_dark));
                                                        linearLayout1.setEnabled(false);
                                                    } else {
                                                        textView.setTextColor(getResources().getColor(R.color.primary));
                                                        linearLayout1.setBackground(getResources().getDrawable(R.drawable.grouped_bg));
                                                        linearLayout1.setEnabled(true);

                                                        // The index is copied into a final local because the
                                                        // anonymous listener cannot capture the changing
                                                        // loop variable.
                                                        final int finalI = i;
                                                        linearLayout1.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // The variant's product code goes into the static
                                                                // bundle under "ID" before a fresh fragment is
                                                                // loaded. The bundle is shared by all instances of
                                                                // this class.
                                                                bundle.putString("ID", groupedProductList.get(0).getPurity_list().get(finalI).getProduct_code());

                                                                loadFragment(new ItemDetailsFragment(), "");

                                                            }
                                                        });
                                                    }

                                                    linearLayout1.addView(textView);
                                                    linearGroupedDynamicPurity.addView(linearLayout1);
                                                }
                                                viewVisibleForGPur++;
                                            }
                                        }


                                        // diamond list

                                        if ((groupedProductList.get(0).getDiamond_list().size())>1) {

                                            linearGroupedDynamicDiamond.setVisibility(View.VISIBLE);
                                            diamondText.setVisibility(View.VISIBLE);
                                            final TextView textViewDiamond = new TextView(getActivity());
                                            Log.e("diamond size", "Si   " + groupedProductList.get(0).getDiamond_list().size());
                                            Log.e("color size", "Si " + groupedProductList.get(0).getColor_list().size());
                                            if (viewVisibleForGDia == 1) {
                                                textViewDiamond.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                textViewDiamond.setText("DIAMOND: ");
                                                textViewDiamond.setBackgroundColor(636363);
                                                // This row follows the purity chip rules, with 5
                                                // pixels of side padding added: 130 by 50 boxes,
                                                // "NO" options disabled, and other options loading
                                                // their variant through the shared bundle.
                                                for (int i = 0; i < groupedProductList.get(0).getDiamond_list().size(); i++) {

                                                    LinearLayout linearLayout1 = new LinearLayout(getActivity());
                                                    LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(130, 50);
                                                    marginLayoutParams.rightMargin = 10;
                                                    linearLayout1.setLayoutParams(marginLayoutParams);
                                                    linearLayout1.setGravity(Gravity.CENTER);
                                                    linearLayout1.setPadding(5, 0, 5, 0);
                                                    linearLayout1.setTag(i + "");
                                                    linearLayout1.setTag(i + "");
                                                    linearLayout1.setId(i);
                                                    final TextView textView = new TextView(getActivity());
                                                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                    textView.setTextSize(10);
                                                    textView.setText(groupedProductList.get(0).getDiamond_list().get(i).getDiamond());
                                                    if (groupedProductList.get(0).getDiamond_list().get(i).getLoad_new_product().equalsIgnoreCase("NO")) {
                                                        textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
                                                        linearLayout1.setBackground(getResources().getDrawable(R.drawable.grouped_bg_dark));
                                                        linearLayout1.setEnabled(false);
                                                    } else {
                                                        textView.setTextColor(getResources().getColor(R.color.primary));
                                                        linearLayout1.setBackground(getResources().getDrawable(R.drawable.grouped_bg));
                                                        linearLayout1.setEnabled(true);

                                                        final int finalI = i;
                                                        linearLayout1.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                bundle.putString("ID", groupedProductList.get(0).getDiamond_list().get(finalI).getProduct_code());

                                                                loadFragment(new ItemDetailsFragment(), "");

                                                            }
                                                        });
                                                    }

                                                    linearLayout1.addView(textView);
                                                    linearGroupedDynamicDiamond.addView(linearLayout1);
                                                }
                                                viewVisibleForGDia++;
                                            }

                                        }

                                        // color list

                                        if ((groupedProductList.get(0).getColor_list().size())>1) {
                                            linearGroupedDynamicColor.setVisibility(View.VISIBLE);
                                            colorText.setVisibility(View.VISIBLE);
                                            final TextView textViewColor = new TextView(getActivity());
                                            Log.e("diamond size", "Si   " + groupedProductList.get(0).getDiamond_list().size());
                                            Log.e("color size", "Si " + groupedProductList.get(0).getColor_list().size());
                                            Log.e("color value", "Si " + viewVisibleForColor);
                                            if (viewVisibleForColor == 1) {
                                                textViewColor.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                textViewColor.setText("COLOR: ");
                                                textViewColor.setBackgroundColor(636363);
                                                // Colour chips follow the same rules as the diamond
                                                // row.
                                                for (int i = 0; i < groupedProductList.get(0).getColor_list().size(); i++) {
                                                    LinearLayout linearLayout1 = new LinearLayout(getActivity());
                                                    LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(130, 50);
                                                    marginLayoutParams.rightMargin = 10;
                                                    linearLayout1.setLayoutParams(marginLayoutParams);
                                                    linearLayout1.setGravity(Gravity.CENTER);
                                                    linearLayout1.setPadding(5, 0, 5, 0);
                                                    linearLayout1.setTag(i + "");
                                                    linearLayout1.setTag(i + "");
                                                    linearLayout1.setId(i);
                                                    final TextView textView = new TextView(getActivity());
                                                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                    textView.setTextSize(10);
                                                    textView.setText(groupedProductList.get(0).getColor_list().get(i).getColor());

                                                    if (groupedProductList.get(0).getColor_list().get(i).getLoad_new_product().equalsIgnoreCase("NO")) {
                                                        textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
                                                        linearLayout1.setBackground(getResources().getDrawable(R.drawable.grouped_bg_dark));
                                                        linearLayout1.setEnabled(false);
                                                    } else {
                                                        textView.setTextColor(getResources().getColor(R.color.primary));
                                                        linearLayout1.setBackground(getResources().getDrawable(R.drawable.grouped_bg));
                                                        linearLayout1.setEnabled(true);

                                                        final int finalI = i;
                                                        linearLayout1.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                bundle.putString("ID", groupedProductList.get(0).getColor_list().get(finalI).getProduct_code());

                                                                loadFragment(new ItemDetailsFragment(), "");

                                                            }
                                                        });
                                                    }

                                                    linearLayout1.addView(textView);
                                                    linearGroupedDynamicColor.addView(linearLayout1);

                                                }
                                                viewVisibleForColor++;
                                            }

                                        }

                                        // size list

                                        if ((groupedProductList.get(0).getSize_list().size())>1) {
                                            linearGroupedDynamicSize.setVisibility(View.VISIBLE);
                                            sizeText.setVisibility(View.VISIBLE);
                                            final TextView textViewSize = new TextView(getActivity());
                                            Log.e("diamond size", "Si " + groupedProductList.get(0).getDiamond_list().size());
                                            Log.e("color size", "Si " + groupedProductList.get(0).getColor_list().size());
                                            if (viewVisibleForSize == 1) {
                                                textViewSize.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                textViewSize.setText("SIZE: ");
                                                textViewSize.setBackgroundColor(636363);
                                                // Size chips follow the same rules as the diamond
                                                // row.
                                                for (int i = 0; i < groupedProductList.get(0).getSize_list().size(); i++) {
                                                    LinearLayout linearLayout1 = new LinearLayout(getActivity());
                                                    LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(130, 50);
                                                    marginLayoutParams.rightMargin = 10;
                                                    linearLayout1.setLayoutParams(marginLayoutParams);
                                                    linearLayout1.setGravity(Gravity.CENTER);
                                                    linearLayout1.setPadding(5, 0, 5, 0);
                                                    linearLayout1.setTag(i + "");
                                                    linearLayout1.setTag(i + "");
                                                    linearLayout1.setId(i);
                                                    final TextView textView = new TextView(getActivity());
                                                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                    textView.setTextSize(10);
                                                    textView.setText(groupedProductList.get(0).getSize_list().get(i).getSize());
                                                    if (groupedProductList.get(0).getSize_list().get(i).getLoad_new_product().equalsIgnoreCase("NO")) {
                                                        textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
                                                        linearLayout1.setBackground(getResources().getDrawable(R.drawable.grouped_bg_dark));
                                                        linearLayout1.setEnabled(false);
                                                    } else {
                                                        textView.setTextColor(getResources().getColor(R.color.primary));
                                                        linearLayout1.setBackground(getResources().getDrawable(R.drawable.grouped_bg));
                                                        linearLayout1.setEnabled(true);

                                                        final int finalI = i;
                                                        linearLayout1.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                bundle.putString("ID", groupedProductList.get(0).getSize_list().get(finalI).getProduct_code());

                                                                loadFragment(new ItemDetailsFragment(), "");

                                                            }
                                                        });
                                                    }

                                                    linearLayout1.addView(textView);
                                                    linearGroupedDynamicSize.addView(linearLayout1);
                                                }
                                                viewVisibleForSize++;
                                            }
                                        }
                                    }
                                } catch (Exception e) {


                                }
                            }

                            // A failed grouped request is only logged. The screen stays as it is,
                            // without variant rows.
                            @Override
                            public void failure(RetrofitError error) {
                                Log.e("Error", "Eoor " + error.toString());

                            }
                        });
                    }
                }



                share.setOnClickListener(new View.OnClickListener()
                {



                    @Override
                    public void onClick(View view)
                    {

                        // Below API level 15, the share tap does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                        {
                            // Permission is requested only when both write and read are denied. If
                            // either one is granted, the image is shared straight away. Both
                            // requests use request code 1.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            {

                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

                            }
                            else
                            {

                                shareImage();
                            }
                        }

                    }
                });

                textViewFaq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on every tap and stored in the shared dialog
                        // field, which the pin and notify popups also use.
                        dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.blogs_layout);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        Window window = dialog.getWindow();
                        // The dialog is anchored to the bottom, full width and as tall as its
                        // content, over a transparent window background.
                        window.setGravity(Gravity.BOTTOM);
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        dialog.show();

                        // setting the toolbar


                        Toolbar cat_toolbar = (Toolbar) dialog.findViewById(R.id.toolbar_back);
                        backbutton = (ImageView) dialog.findViewById(R.id.backbutton);
                        backbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();


                            }
                        });

                        title = (TextView) dialog.findViewById(R.id.tool_title);
                        title.setText("FAQ");

                        final Button buttontQuestionOne = (Button) dialog.findViewById(R.id.button_question_one);

                        final RelativeLayout relativeLayoutAnswerOne = (RelativeLayout) dialog.findViewById(R.id.answer_one);

                        buttontQuestionOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each question toggles its own answer: a GONE answer becomes
                                // visible with the up arrow, and any other state is hidden with
                                // the down arrow. The remaining questions repeat this pattern with
                                // their own ids.
                                if(relativeLayoutAnswerOne.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerOne.setVisibility(View.VISIBLE);
                                    // setCompoundDrawablesWithIntrinsicBounds sizes the arrow
                                    // itself, unlike the setCompoundDrawables calls elsewhere,
                                    // which need bounds set first.
                                    buttontQuestionOne.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }  else {

                                    relativeLayoutAnswerOne.setVisibility(View.GONE);
                                    buttontQuestionOne.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionTwo = (Button) dialog.findViewById(R.id.button_question_two);

                        final RelativeLayout relativeLayoutAnswerTwo = (RelativeLayout) dialog.findViewById(R.id.answer_two);

                        buttontQuestionTwo.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                if(relativeLayoutAnswerTwo.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerTwo.setVisibility(View.VISIBLE);
                                    buttontQuestionTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerTwo.setVisibility(View.GONE);
                                    buttontQuestionTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });



                        final Button buttontQuestionThree = (Button) dialog.findViewById(R.id.button_question_three);

                        final RelativeLayout relativeLayoutAnswerThree = (RelativeLayout) dialog.findViewById(R.id.answer_three);

                        TextView textViewAnswerThree2 = (TextView)dialog.findViewById(R.id.ansThreeText2);
                        textViewAnswerThree2.setText("We do understand your requirements for elegancy in the designs considering the purity, as we are well-known and most trusted jeweller in overall Maharashtra. Our vision is to provide a comfortable shopping experience to our customers by providing them one stop destination for shopping online. Our young and innovative team\u2019s agenda is to provide unique, enjoyable and comforting shopping to our customers. Shop.example is a shopping platform that you can trust for discovering the purity based jewellery products with the world\u2019s best and live customer assistance service.");


                        buttontQuestionThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(relativeLayoutAnswerThree.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerThree.setVisibility(View.VISIBLE);
                                    buttontQuestionThree.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerThree.setVisibility(View.GONE);
                                    buttontQuestionThree.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });



                        final Button buttontQuestionFour = (Button) dialog.findViewById(R.id.button_question_four);

                        final RelativeLayout relativeLayoutAnswerFour = (RelativeLayout) dialog.findViewById(R.id.answer_four);

                        buttontQuestionFour.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(relativeLayoutAnswerFour.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerFour.setVisibility(View.VISIBLE);
                                    buttontQuestionFour.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerFour.setVisibility(View.GONE);
                                    buttontQuestionFour.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionFive = (Button) dialog.findViewById(R.id.button_question_five);

                        final RelativeLayout relativeLayoutAnswerFive = (RelativeLayout) dialog.findViewById(R.id.answer_five);

                        buttontQuestionFive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(relativeLayoutAnswerFive.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerFive.setVisibility(View.VISIBLE);
                                    buttontQuestionFive.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerFive.setVisibility(View.GONE);
                                    buttontQuestionFive.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionSix = (Button) dialog.findViewById(R.id.button_question_six);

                        final RelativeLayout relativeLayoutAnswerSix = (RelativeLayout) dialog.findViewById(R.id.answer_six);

                        buttontQuestionSix.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(relativeLayoutAnswerSix.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerSix.setVisibility(View.VISIBLE);
                                    buttontQuestionSix.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerSix.setVisibility(View.GONE);
                                    buttontQuestionSix.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionSeven = (Button) dialog.findViewById(R.id.button_question_seven);

                        final RelativeLayout relativeLayoutAnswerSeven = (RelativeLayout) dialog.findViewById(R.id.answer_seven);

                        buttontQuestionSeven.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(relativeLayoutAnswerSeven.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerSeven.setVisibility(View.VISIBLE);
                                    buttontQuestionSeven.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerSeven.setVisibility(View.GONE);
                                    buttontQuestionSeven.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionEight = (Button) dialog.findViewById(R.id.button_question_eight);

                        final RelativeLayout relativeLayoutAnswerEight = (RelativeLayout) dialog.findViewById(R.id.answer_eight);

                        buttontQuestionEight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(relativeLayoutAnswerEight.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerEight.setVisibility(View.VISIBLE);
                                    buttontQuestionEight.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerEight.setVisibility(View.GONE);
                                    buttontQuestionEight.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionNine = (Button) dialog.findViewById(R.id.button_question_nine);

                        final RelativeLayout relativeLayoutAnswerNine = (RelativeLayout) dialog.findViewById(R.id.answer_nine);

                        buttontQuestionNine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(relativeLayoutAnswerNine.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerNine.setVisibility(View.VISIBLE);
                                    buttontQuestionNine.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerNine.setVisibility(View.GONE);
                                    buttontQuestionNine.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionTen = (Button) dialog.findViewById(R.id.button_question_ten);

                        final RelativeLayout relativeLayoutAnswerTen = (RelativeLayout) dialog.findViewById(R.id.answer_ten);

                        buttontQuestionTen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(relativeLayoutAnswerTen.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerTen.setVisibility(View.VISIBLE);
                                    buttontQuestionTen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {


                                    relativeLayoutAnswerTen.setVisibility(View.GONE);
                                    buttontQuestionTen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionEleven = (Button) dialog.findViewById(R.id.button_question_eleven);

                        final RelativeLayout relativeLayoutAnswerEleven = (RelativeLayout) dialog.findViewById(R.id.answer_eleven);

                        buttontQuestionEleven.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                if(relativeLayoutAnswerEleven.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerEleven.setVisibility(View.VISIBLE);
                                    buttontQuestionEleven.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerEleven.setVisibility(View.GONE);
                                    buttontQuestionEleven.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionTwelve= (Button) dialog.findViewById(R.id.button_question_twelve);

                        final RelativeLayout relativeLayoutAnswerTwelve = (RelativeLayout) dialog.findViewById(R.id.answer_twelve);

                        buttontQuestionTwelve.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                if(relativeLayoutAnswerTwelve.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerTwelve.setVisibility(View.VISIBLE);
                                    buttontQuestionTwelve.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerTwelve.setVisibility(View.GONE);
                                    buttontQuestionTwelve.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionThirteen= (Button) dialog.findViewById(R.id.button_question_therteen);

                        final RelativeLayout relativeLayoutAnswerTherteen = (RelativeLayout) dialog.findViewById(R.id.answer_therteen);

                        buttontQuestionThirteen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                if(relativeLayoutAnswerTherteen.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerTherteen.setVisibility(View.VISIBLE);
                                    buttontQuestionThirteen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerTherteen.setVisibility(View.GONE);
                                    buttontQuestionThirteen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionFourteen= (Button) dialog.findViewById(R.id.button_question_fourteen);

                        final RelativeLayout relativeLayoutAnswerFourteen = (RelativeLayout) dialog.findViewById(R.id.answer_fourteen);

                        buttontQuestionFourteen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                if(relativeLayoutAnswerFourteen.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerFourteen.setVisibility(View.VISIBLE);
                                    buttontQuestionFourteen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerFourteen.setVisibility(View.GONE);
                                    buttontQuestionFourteen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionFifteen= (Button) dialog.findViewById(R.id.button_question_fifteen);

                        final RelativeLayout relativeLayoutAnswerFifteen = (RelativeLayout) dialog.findViewById(R.id.answer_fifteen);

                        buttontQuestionFifteen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                if(relativeLayoutAnswerFifteen.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerFifteen.setVisibility(View.VISIBLE);
                                    buttontQuestionFifteen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerFifteen.setVisibility(View.GONE);
                                    buttontQuestionFifteen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionSixteen= (Button) dialog.findViewById(R.id.button_question_sixteen);

                        final RelativeLayout relativeLayoutAnswerSixteen = (RelativeLayout) dialog.findViewById(R.id.answer_sixteen);

                        buttontQuestionSixteen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                if(relativeLayoutAnswerSixteen.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerSixteen.setVisibility(View.VISIBLE);
                                    buttontQuestionSixteen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {


                                    relativeLayoutAnswerSixteen.setVisibility(View.GONE);
                                    buttontQuestionSixteen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        final Button buttontQuestionSeventeen= (Button) dialog.findViewById(R.id.button_question_seventeen);

                        final RelativeLayout relativeLayoutAnswerSeventeen = (RelativeLayout) dialog.findViewById(R.id.answer_seventeen);

                        buttontQuestionSeventeen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                if(relativeLayoutAnswerSeventeen.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerSeventeen.setVisibility(View.VISIBLE);
                                    buttontQuestionSeventeen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.up_arrow24), null);

                                }
                                else {

                                    relativeLayoutAnswerSeventeen.setVisibility(View.GONE);
                                    buttontQuestionSeventeen.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.down_arrow24), null);

                                }

                            }
                        });


                        // end of faq


                    }
                });



                // An offer price of exactly "0" means there is no offer. Only then does tapping
                // the plain price open the breakdown, and only when bifurcation display is "yes"
                // in any case.
                if(jewelleries.get(0).getOfferPrice().toString().equalsIgnoreCase("0"))
                {

                    if (jewelleries.get(0).getDisplay_bifurcation().equalsIgnoreCase("yes")) {

                        textViewPrice.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // isClicked records that the breakdown was opened from the plain
                                // price.
                                isClicked = true;

                                setBifurcation();
                            }
                        });
                    }


                }


                buttonChangePincode.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // Connectivity is checked on each tap and kept in isConnected, which the
                        // add-to-cart handler reads later.
                        ConnectivityManager cm = (ConnectivityManager)
                                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        isConnected = activeNetwork != null &&
                                activeNetwork.isConnectedOrConnecting();
                        if (isConnected) {
                            dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.pin_popup_layout);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            Window window = dialog.getWindow();
                            window.setGravity(Gravity.BOTTOM);
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            dialog.show();

                            editPin = (EditText) dialog.findViewById(R.id.popupPinText);
                            editPin.setFocusable(true);
                            editPin.setEnabled(true);
                            editPin.setClickable(true);
                            editPin.setFocusableInTouchMode(true);
                            enterPin = (Button) dialog.findViewById(R.id.popupPinButton);
                            editPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    // Only the keyboard's Done action submits. Other actions
                                    // return false so the editor handles them as usual.
                                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                                        String emailEnter = editPin.getText().toString();

                                        ConnectivityManager cm = (ConnectivityManager)
                                                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                        isConnected = activeNetwork != null &&
                                                activeNetwork.isConnectedOrConnecting();
                                        if (isConnected) {
                                            // A pin code is any six characters, and digits are not
                                            // checked. Four digits or seven characters show the
                                            // error instead.
                                            if (editPin.getText().toString().length() == 6) {
                                                String value = editPin.getText().toString();

                                                // The check uses the typed value, and the label is
                                                // updated before the dialog closes.
                                                fetchPinDetails(value, jewelleries.get(0).getProd_code());

                                                deliverypincode.setText(editPin.getText().toString());
                                                dialog.dismiss();


                                            } else {
                                                editPin.setError("Please enter correct Pin code.");
                                            }

                                            // toggle the soft keyboard

                                            InputMethodManager inputManager = (InputMethodManager)
                                                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                                            // This runs for both valid and invalid pins, and
                                            // toggles the keyboard whatever its current state.
                                            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                                            // The Done action is consumed only while connected.
                                            // Offline, a toast is shown and the code falls through
                                            // to return false.
                                            return true;
                                        } else {
                                            Toast.makeText(getActivity(), "Internet connection problem", Toast.LENGTH_LONG).show();
                                        }


                                    }
                                    return false;
                                }
                            });

                            enterPin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ConnectivityManager cm = (ConnectivityManager)
                                            getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                    isConnected = activeNetwork != null &&
                                            activeNetwork.isConnectedOrConnecting();
                                    if (isConnected) {
                                        // The popup button applies the same six-character rule,
                                        // but reports a short pin as a toast.
                                        if (editPin.getText().toString().length() == 6) {
                                            String value = editPin.getText().toString();

                                            fetchPinDetails(value, jewelleries.get(0).getProd_code());
                                            deliverypincode.setText(editPin.getText().toString());

                                            dialog.dismiss();
                                        } else {
                                            Toast.makeText(getActivity(), "Please enter correct Pin code.", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "Internet connection problem", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                            dialog.show();
                        }else {
                            Toast.makeText(getActivity(), "Internet connection problem", Toast.LENGTH_LONG).show();
                        }

                    }
                });

                // Tapping the pin label opens the same popup without Done-key submit. Here a short
                // pin shows an error on the field instead of a toast.
                deliverypincode.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        ConnectivityManager cm = (ConnectivityManager)
                                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        isConnected = activeNetwork != null &&
                                activeNetwork.isConnectedOrConnecting();
                        if (isConnected) {
                            dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.pin_popup_layout);
                            dialog.getWindow().setBackgroundDrawable(null);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            Window window = dialog.getWindow();
                            window.setGravity(Gravity.BOTTOM);
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.show();


                            editPin = (EditText) dialog.findViewById(R.id.popupPinText);
                            enterPin = (Button) dialog.findViewById(R.id.popupPinButton);



                            enterPin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ConnectivityManager cm = (ConnectivityManager)
                                            getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                    isConnected = activeNetwork != null &&
                                            activeNetwork.isConnectedOrConnecting();
                                    if (isConnected) {
                                        if (editPin.getText().toString().length() == 6) {
                                            String value = editPin.getText().toString();
                                            fetchPinDetails(value, jewelleries.get(0).getProd_code());
                                            deliverypincode.setText(editPin.getText().toString());

                                            dialog.dismiss();
                                        } else {
                                            editPin.setError("Please enter correct Pin code.");
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "Internet connection problem", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                            dialog.show();
                        }else {
                            Toast.makeText(getActivity(), "Internet connection problem", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                // Any exception in the out-of-stock setup is swallowed, which leaves the screen as
                // far as the setup got.
                try {
                    // Out of stock means a quantity string of exactly "0". The delivery,
                    // cash-on-delivery and pin views are hidden and a Notify Me button is appended
                    // at the bottom. The cart and buy-now buttons are INVISIBLE rather than GONE,
                    // so they keep their space.
                    if (jewelleries.get(0).getQuantity().toString().equalsIgnoreCase("0")) {
                        textViewAvailability.setVisibility(View.VISIBLE);
                        textViewAvailability.setText("This product is currently Out Of Stock kindly contact on - +91 0000000000");
                        textViewAvailability.setTextColor(Color.rgb(182, 34, 34));
                        deliverypincode.setVisibility(View.GONE);
                        textViewaddtoCart.setVisibility(View.INVISIBLE);
                        textViewBuyNow.setVisibility(View.INVISIBLE);
                        textViewCashOnDelivery.setVisibility(View.GONE);
                        final  TextView textViewNotify = new TextView(getActivity());
                        relativeLayout.setPadding(0,20,0,0);
                        textViewexpectedDate.setVisibility(View.GONE);
                        pincodeTextView.setVisibility(View.GONE);
                        buttonChangePincode.setVisibility(View.GONE);
                        Button buttonNotifyMeLower = new Button(getActivity());
                        buttonNotifyMeLower.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        buttonNotifyMeLower.setText("Notify Me");
                        buttonNotifyMeLower.setBackgroundColor(Color.rgb(182, 34, 34));
                        buttonNotifyMeLower.setTextColor(Color.WHITE);
                        // Each successful load on the same instance adds one more button to this
                        // container.
                        linearLayoutNotifyBottom.addView(buttonNotifyMeLower);

                        buttonNotifyMeLower.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog = new Dialog(getActivity());
                                dialog.setContentView(R.layout.popup_notify);
                                dialog.getWindow().setBackgroundDrawable(null);
                                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                Window window = dialog.getWindow();
                                window.setGravity(Gravity.BOTTOM);
                                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dialog.show();

                                editTextNotifyPin = (EditText)dialog.findViewById(R.id.edittext_email);
                                getEditTextNotifyPhone = (EditText)dialog.findViewById(R.id.edittext_phone);
                                buttonNotifyMe = (Button)dialog.findViewById(R.id.button_notify);

                                // A stored email is pre-filled. An empty or absent one leaves the
                                // field blank.
                                if (!sharedpreferences.getString("email", "").equalsIgnoreCase("")) {

                                    editTextNotifyPin.setText(sharedpreferences.getString("email",""));
                                }


                                buttonNotifyMe.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {

                                        String email = editTextNotifyPin.getText().toString();
                                        String phone = getEditTextNotifyPhone.getText().toString();
                                        // The email is trimmed before matching, but the untrimmed
                                        // text is what gets sent.
                                        if (isValidEmail(email.trim())) {

                                            // The phone must be exactly ten characters. Its
                                            // content is not checked.
                                            if (phone.length()==10)
                                            {
                                               // The product id comes from this fragment's
                                               // arguments, not from the loaded product.
                                               sendEntry(phone, email, getArguments().getString("ID"));
                                            } else
                                            {
                                                getEditTextNotifyPhone.setError("Please Enter 10 Digit Mobile Number ");
                                            }

                                        } else {
                                            editTextNotifyPin.setError("Enter Valid email address e.g.abc@gmail.com");
                                        }
                                    }


                                    private boolean isValidEmail(String email) {

                                        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                                                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                                        Matcher matcher = pattern.matcher(email);
                                        return matcher.matches();

                                    }


                                    private void sendEntry(String phone, String email, String id) {

                                        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                                        JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);
                                        jewelleryAPI.insertNotifyOutOfStock(
                                                phone,email, id, new Callback<ArrayList<Result>>()
                                                {
                                                    @Override
                                                    public void success(ArrayList<Result> results, Response response)
                                                    {
                                                        // Success closes the dialog and disables the send
                                                        // button. Failure keeps the dialog open for another
                                                        // try.
                                                        Toast.makeText(getContext(), "Thanks will notify you as soon as possible product is available.", Toast.LENGTH_SHORT).show();
                                                        textViewNotify.setText("Thanks will notify you");
                                                        buttonNotifyMe.setEnabled(false);
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error)
                                                    {

                                                        Toast.makeText(getContext(), "Sorry there is error on sending data please try later", Toast.LENGTH_SHORT).show();
                                                        textViewNotify.setText("Sorry  there is error");

                                                    }
                                                });
                                    }
                                });

                                dialog.show();
                            }
                        });



                    }

                }
                catch (Exception e)
                {

                }



                // Image and rating setup runs only while the fragment is attached. Any exception
                // ends it silently, so a bad rating string leaves the bar without its touch
                // listener.
                if (getActivity() != null)
                {
                    try {
                        // More_images is split again on every pass, and afterwards imgeUrl holds
                        // the full split, so "a.jpg,b.jpg" gives two names. imgeUrl is static and
                        // shared by all instances.
                        for (int i=0; i< jewelleries.get(0).getMore_images().toString().split(",").length; i ++) {

                            imgeUrl = jewelleries.get(0).getMore_images().toString().split(",");

                            Log.e("urlll", "https://www.shop.example/assets/web/product/images/zoom/" + imgeUrl[i]);
                        }

                        Log.e("Image url size", "" + imgeUrl.length);

                        // The adapter receives the share icon view. Pages come from
                        // showList(imgeUrl) once the adapter is attached to the pager.
                        mAdapter = new ItemDetailImageAdapter(getContext(), share);

                        viewPager1.setAdapter(mAdapter);

                        showList(imgeUrl);


                        indicator.setViewPager(viewPager1);

                        // Setting indicator style
                        indicator.setRadius(3 * density);


                        // Colours are ARGB values: unselected dots are black at about one-fifth
                        // opacity and the selected dot is opaque black. The dot radius is 3 times
                        // the static density, so 3 pixels when density is 1.
                        indicator.setPageColor(0x33333333);
                        indicator.setFillColor(0xFF000000);



                        // The current size and purity default to the product's own values until a
                        // spinner changes them. fetchPurityPrice sends these values.
                        sizeValue = jewelleries.get(0).getRing_size();
                        purityValue = jewelleries.get(0).getPurity();

                        textViewTitle.setText(jewelleries.get(0).getTitle().toUpperCase());

                        // The analytics screen name carries the upper-cased title.
                        mTracker = application.getDefaultTracker();
                        mTracker.setScreenName("Product Details For: " + jewelleries.get(0).getTitle().toUpperCase());
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


                        jewelleries.get(0).getShort_description().length();
                        Log.e("rating string", "" + jewelleries.get(0).getRating().toString());

                        // Float.parseFloat throws on a blank or non-numeric rating. The catch then
                        // skips the touch listener.
                        minimumRating.setRating(Float.parseFloat(jewelleries.get(0).getRating().toString()));
                        // This runs for every touch event delivered, not just a tap. Returning
                        // false leaves the event to the rating bar as well.
                        minimumRating.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                ReviewDialogWindow();
                                return false;
                            }
                        });
                    }catch (Exception e) {

                    }

                }

                textViewReview.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        ConnectivityManager cm = (ConnectivityManager)
                                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        isConnected = activeNetwork != null &&
                                activeNetwork.isConnectedOrConnecting();
                        if (isConnected)
                        {
                            ReviewDialogWindow();
                        } else
                        {
                            Toast.makeText(getActivity(), "Internet Connection Error", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                textViewWriteReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        WriteReviewdialogWindow();
                    }
                });


                // Purity and the PD size and weight lists are comma-separated, but Net_wt is split
                // on "~". The first entry of each becomes the default until a spinner selection
                // fetches a new variant.
                String[] parts = jewelleries.get(0).getPurity().toString().split(",");
                String[] netWeights = jewelleries.get(0).getPD_Net_Weight().toString().split(",");
                String[] cartNetWeights = jewelleries.get(0).getNet_wt().toString().split("~");

                String[] cartGrossWeight2 = jewelleries.get(0).getPD_Gross_Weight().toString().split(",");
                String[] sizes = jewelleries.get(0).getPD_Size().toString().split(",");
                Log.e("Array size", "sdsdsdsd "+netWeights.length);

                // split drops trailing empty strings, so only a purity made of commas alone, such
                // as ",,", gives zero parts. An empty purity still gives one empty part and skips
                // this branch.
                if (parts.length==0) {
                    purityCheck = jewelleries.get(0).getPurity().toString();
                }

                // Each of these reads element 0 as the default. That element exists unless the
                // source text is made only of commas or tildes, in which case split returns an
                // empty array and this throws.
                sizeCheck = sizes[0];
                netWeightCheck = netWeights[0];
                cartdiscountPecentage = jewelleries.get(0).getDiscountPercentage();
                cartNetWeightCheck = cartNetWeights[0];
                cartGrossWeight = cartGrossWeight2[0];


                cartdiscountPecentage = jewelleries.get(0).getOffer_discount();
                discountCheck = jewelleries.get(0).getDiscount_rs();
                diamond = jewelleries.get(0).getDiamond();
                rateCheck = jewelleries.get(0).getRate();
                diamondValueCheck = jewelleries.get(0).getDiamond_amt();
                stoneCheck = jewelleries.get(0).getStone_amt();
                makingChargesCheck = jewelleries.get(0).getMaking_charges();
                jewAmountCheck = jewelleries.get(0).getJew_amount();

                vatAmountCheck = jewelleries.get(0).getVat_amout();
                discountOnCheck = jewelleries.get(0).getDiscount_on();
                price = jewelleries.get(0).getPrice();



                Log.e("Purity size", String.valueOf(parts.length));

                        // Any parse or view failure in the price block is swallowed, leaving the
                        // price as laid out.
                        try
                        {
                         // More than one purity gets a spinner. With one purity, the product table
                         // is built straight away instead.
                         if (parts.length>1)
                        {

                            String priceString1 = jewelleries.get(0).getPrice();
                            // The price must be a plain integer string: "12500" works, while
                            // "12500.00" throws and ends the block through the catch. priceCheck
                            // stores the reparsed number, so "012500" becomes "12500".
                            int priceInt = Integer.parseInt(priceString1);
                            priceCheck = String.valueOf(Integer.parseInt(priceString1));

                            // DecimalFormat uses only the last grouping interval in the pattern,
                            // which is three digits here. So 1250000 shows as "1,250,000", and
                            // 12500 as "12,500".
                            textViewPrice.setText("\u20B9 " +  new DecimalFormat("##,##,##0").format(priceInt));
                            Drawable drawable = getContext().getResources().getDrawable(R.drawable.arrowdown);
                            // setCompoundDrawables draws nothing unless the drawable already has
                            // bounds. That is why the arrow gets 35 by 30 pixels before it is
                            // attached.
                            drawable.setBounds(0, 0, 35, 30);
                            if (jewelleries.get(0).getDisplay_bifurcation().equalsIgnoreCase("yes")) {

                                textViewPrice.setCompoundDrawables(null, null, drawable, null);
                            }

                            textViewPrice.setCompoundDrawablePadding(15);

                            // A non-zero offer turns the list price into a struck-through grey
                            // 12sp figure without an arrow. The arrow and the breakdown link move
                            // to the offer price, which is drawn in black.
                            if (!jewelleries.get(0).getOfferPrice().equalsIgnoreCase("0")) {

                                textViewPrice.setPaintFlags(textViewPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                textViewPrice.setTextColor(Color.GRAY);
                                textViewPrice.setTextSize(12);
                                textViewPrice.setCompoundDrawables( null, null, null, null);
                                final Drawable drawable1 = getContext().getResources().getDrawable(R.drawable.arrowdown);
                                drawable1.setBounds(0, 0, 35, 30);
                                textViewOfferPrice.setText("\u20B9 " + new DecimalFormat("##,##,##0").format((Integer.parseInt(jewelleries.get(0).getOfferPrice().toString()))));

                                if (jewelleries.get(0).getDisplay_bifurcation().equalsIgnoreCase("yes")) {

                                    textViewOfferPrice.setCompoundDrawables( null, null, drawable1, null);

                                    textViewOfferPrice.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            setBifurcation();
                                        }
                                    });
                                }

                                textViewOfferPrice.setTextColor(Color.BLACK);
                            }


                            // The label gets the same styling on every pass, so the number of
                            // parts does not change the result.
                            for (String retval : parts) {

                                textViewPurity.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                textViewPurity.setText("PURITY:");
                                textViewPurity.setBackgroundColor(636363);
                                textViewPurity.setPadding(20,20,0,20);
                            }


                            // viewVisible is shared with the size spinner, and only the size block
                            // increments it. The purity spinner is therefore built again on a
                            // later load if the size spinner was never built.
                            if (viewVisible == 1) {
                                spinnerPurity.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                 if (getActivity() !=null) {
                                    ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, parts);
                                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerPurity.setAdapter(spinnerArrayAdapter);
                                    spinnerPurity.animate().getDuration();

                                    linearLayout.addView(textViewPurity);
                                    linearLayout.addView(spinnerPurity);
                                }
                            }
                        }
                        else
                        {

                            String priceString1 = jewelleries.get(0).getPrice();
                            int priceInt = Integer.parseInt(priceString1);
                            priceCheck = String.valueOf(Integer.parseInt(priceString1));
                            priceCheck = String.valueOf(Integer.parseInt(priceString1));
                            textViewPrice.setText("\u20B9 " +  new DecimalFormat("##,##,##0").format(priceInt));
                            final Drawable drawable1 = getContext().getResources().getDrawable(R.drawable.arrowdown);
                            drawable1.setBounds(0, 0, 35, 30);
                            if (jewelleries.get(0).getDisplay_bifurcation().equalsIgnoreCase("yes")) {

                                textViewPrice.setCompoundDrawables(null, null, drawable1, null);
                            }

                            textViewPrice.setCompoundDrawablePadding(15);

                            if (!jewelleries.get(0).getOfferPrice().equalsIgnoreCase("0")) {

                                textViewPrice.setPaintFlags(textViewPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                textViewPrice.setTextColor(Color.GRAY);
                                textViewPrice.setCompoundDrawables( null, null, null, null);
                                textViewPrice.setTextSize(12);

                                final Drawable drawable = getContext().getResources().getDrawable(R.drawable.arrowdown);
                                drawable.setBounds(0, 0, 35, 30);

                                textViewOfferPrice.setText("\u20B9 " + new DecimalFormat("##,##,##0").format((Integer.parseInt(jewelleries.get(0).getOfferPrice().toString()))));
                                textViewOfferPrice.setTextColor(Color.BLACK);

                                if (jewelleries.get(0).getDisplay_bifurcation().equalsIgnoreCase("yes")) {

                                    textViewOfferPrice.setCompoundDrawables( null, null, drawable, null);

                                    textViewOfferPrice.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            setBifurcation();
                                        }
                                    });
                                }

                            }

                            // With a single purity, the PD fields are used when purity, size and
                            // net weight are all non-empty. The table then gets the first PD
                            // purity, the full size and net weight strings, and the gross weight
                            // in lower case. Otherwise it falls back to the first entries read
                            // above.
                            if (!jewelleries.get(0).getPD_Purity().toString().equalsIgnoreCase("") &&
                                    !jewelleries.get(0).getPD_Size().toString().equalsIgnoreCase("") &
                                            !jewelleries.get(0).getPD_Net_Weight().toString().equalsIgnoreCase("")) {
                                buildProductTablePurity(jewelleries.get(0).getPD_Purity().toString().split(",")[0].toString(), jewelleries.get(0).getPD_Size().toString(),
                                        jewelleries.get(0).getPD_Net_Weight().toString(), jewelleries.get(0).getPD_Gross_Weight().toLowerCase());

                            } else {
                                    buildProductTablePurity(purityCheck,sizeCheck,netWeightCheck, cartGrossWeight);

                            }


                        }

                        }
                        catch (Exception exception)
                        {

                        }

                // A Spinner also reports its initial selection, so this runs once after the
                // adapter is set. That first run fetches the price for the first purity without
                // any user action.
                spinnerPurity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        purityCheck = spinnerPurity.getSelectedItem().toString();
                        purityCheck.replaceAll("K","");

                        String priceString1 = jewelleries.get(0).getPrice();
                        // No try surrounds this listener. A price that is not a plain integer
                        // throws out of the selection callback, instead of being swallowed as in
                        // the setup blocks above.
                        int priceInt = Integer.parseInt(priceString1);
                        priceCheck = String.valueOf(Integer.parseInt(priceString1));
                        priceCheck = String.valueOf(Integer.parseInt(priceString1));

                        textViewPrice.setText("\u20B9 " +  new DecimalFormat("##,##,##0").format(priceInt));
                        Drawable drawable = getContext().getResources().getDrawable(R.drawable.arrowdown);
                        drawable.setBounds(0, 0, 35, 30);
                        textViewPrice.setCompoundDrawables(null, null, drawable, null);


                        if (!jewelleries.get(0).getOfferPrice().equalsIgnoreCase("0")) {

                            textViewPrice.setPaintFlags(textViewPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            textViewPrice.setTextColor(Color.GRAY);
                            textViewPrice.setTextSize(12);
                            textViewPrice.setCompoundDrawables( null, null, null, null);

                            final Drawable drawable1 = getContext().getResources().getDrawable(R.drawable.arrowdown);
                            drawable1.setBounds(0, 0, 35, 30);

                            textViewOfferPrice.setText("\u20B9 " + new DecimalFormat("##,##,##0").format((Integer.parseInt(jewelleries.get(0).getOfferPrice().toString()))));
                            textViewOfferPrice.setTextColor(Color.BLACK);

                            if (jewelleries.get(0).getDisplay_bifurcation().equalsIgnoreCase("yes")) {

                                textViewOfferPrice.setCompoundDrawables( null, null, drawable1, null);

                                textViewOfferPrice.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        setBifurcation();
                                    }
                                });
                            }
                        }


                        // The selected purity becomes the value the size spinner sends, and the
                        // current size goes along with it.
                        purityValue = purityCheck;

                        String sizeString=sizeValue;
                        String purityString= purityCheck;
                        String prodcode= jewelleries.get(0).getProd_code();

                        fetchPurityPrice(sizeString, purityString, prodcode);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });





                        if (getActivity() !=null) {

                            Log.e("Size length", String.valueOf(sizes.length));
                            // Only more than one size gets a spinner. With one size, the price is
                            // drawn again below.
                            if (sizes.length>1) {
                                // size layout

                                for (String retval : parts) {

                                    textViewSize.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    textViewSize.setText("SIZE:");
                                    textViewSize.setBackgroundColor(636363);
                                    textViewSize.setPadding(20,20,0,20);
                                }

                                if (viewVisible == 1) {
                                    // linearLayout1 is static and is cleared before use, so the
                                    // size label and spinner are not stacked twice on the same
                                    // row.
                                    linearLayout1.removeAllViews();
                                    spinnerSize.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    if (getActivity() !=null) {
                                        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, sizes);
                                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spinnerSize.setAdapter(spinnerArrayAdapter);
                                        spinnerSize.animate().getDuration();

                                        linearLayout1.addView(textViewSize);
                                        linearLayout1.addView(spinnerSize);

                                        // This is the only place viewVisible is raised. It gates
                                        // the purity spinner as well as this one.
                                        viewVisible++;

                                    }

                                }
                            }
                            else
                            {

                                // With one size, the price and offer are drawn as in the purity
                                // block, and any failure is swallowed.
                                try {

                                    String priceString1 = jewelleries.get(0).getPrice();
                                    int priceInt = Integer.parseInt(priceString1);
                                    priceCheck = String.valueOf(Integer.parseInt(priceString1));

                                    textViewPrice.setText("\u20B9 " + new DecimalFormat("##,##,##0").format(priceInt));
                                    final Drawable drawable1 = getContext().getResources().getDrawable(R.drawable.arrowdown);
                                    drawable1.setBounds(0, 0, 35, 30);
                                    if (jewelleries.get(0).getDisplay_bifurcation().equalsIgnoreCase("yes")) {

                                        textViewPrice.setCompoundDrawables(null, null, drawable1, null);
                                    }

                                    if (!jewelleries.get(0).getOfferPrice().equalsIgnoreCase("0")) {

                                        textViewPrice.setPaintFlags(textViewPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        textViewPrice.setTextColor(Color.GRAY);
                                        textViewPrice.setTextSize(12);
                                        textViewPrice.setCompoundDrawables( null, null, null, null);

                                        final Drawable drawable = getContext().getResources().getDrawable(R.drawable.arrowdown);
                                        drawable.setBounds(0, 0, 35, 30);

                                        textViewOfferPrice.setText("\u20B9 " + new DecimalFormat("##,##,##0").format((Integer.parseInt(jewelleries.get(0).getOfferPrice().toString()))));
                                        textViewOfferPrice.setTextColor(Color.BLACK);

                                        if (jewelleries.get(0).getDisplay_bifurcation().equalsIgnoreCase("yes")) {

                                            textViewOfferPrice.setCompoundDrawables(null, null, drawable, null);
                                            textViewOfferPrice.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {

                                                    setBifurcation();
                                                }
                                            });
                                        }
                                    }



                                }
                                catch (Exception e)
                                {

                                }
                            }
                        }


                // Changing size fetches the price for the new size with the current purity and the
                // stored diamond, colour and metal values.
                spinnerSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        String ringSize = spinnerSize.getSelectedItem().toString();
                        sizeCheck = spinnerSize.getSelectedItem().toString();
                        sizeValue = sizeCheck;


                        String sizeString= sizeCheck;
                        String puritySyring= purityValue;
                        String prodcode= jewelleries.get(0).getProd_code();

                        Log.e("Size check", "size "+sizeCheck);
                        Log.e("purityValue check", "size "+purityValue);
                        Log.e("procode check", "size "+prodcode);
                        Log.e("diamond", "size "+diamond);
                        Log.e("colourValue", "size "+colourValue);
                        Log.e("metal", "size "+metalValue);

                        fetchPurityPrice(sizeString, puritySyring, prodcode);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                if (getActivity() !=null) {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                }

                textViewaddtoCart.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // isConnected holds whatever the last pin-code or review handler stored.
                        // It starts false, so a tap here does nothing at all until one of those
                        // handlers has run while a network was present. No toast is shown in that
                        // case.
                        if (isConnected) {

                            // The flag is set before the request, so a second tap while one is
                            // pending does nothing. It is cleared on a "yes" result, on failure,
                            // and in the branch asking for a pin code.
                            if (isClickedAddToCart == false) {
                                isClickedAddToCart = true;
                                // An existing cart entry is recognised only by the label text, so
                                // the label must stay exactly " ADDED " for this check.
                                if (textViewaddtoCart.getText().toString().equalsIgnoreCase(" ADDED ")) {

                                    Toast.makeText(getContext(), "Product Added already in cart", Toast.LENGTH_SHORT).show();

                                } else if (isChecked) {
                                    // isChecked is a static flag that starts false. Without it, no
                                    // request is sent and the user is asked to check a pin code
                                    // first.
                                    Log.e("Groassss wtddd", "d " + jewelleries.get(0).getGross_wt());

                                    RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                                    JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);

                                    // The priced values come from the static *Check fields, which
                                    // fetchPurityPrice overwrites on every successful variant
                                    // fetch. The cart therefore receives the last fetched
                                    // variant's weights, amounts, rate and discount. Purity and
                                    // size are the current selections. Email, id and pincode
                                    // default to empty strings here, not null.
                                    jewelleryAPI.insertCart(jewelleries.get(0).getTitle(), jewelleries.get(0).getQuantity(), priceCheck, jewelleries.get(0).getImage(), jewelleries.get(0).getProd_code(),
                                            purityCheck, jewelleries.get(0).getMetal(), jewelleries.get(0).getDiamond(), cartNetWeightCheck,  stoneCheck, diamondValueCheck,
                                            jewelleries.get(0).getVat(), sizeCheck, jewelleries.get(0).getColor(), discountCheck, discountOnCheck,
                                            jewelleries.get(0).getOffer_discount(), "", prodType, rateCheck, jewelleries.get(0).getOrnament(), jewelleries.get(0).getLogistic(), jewelleries.get(0).getWastage(), jewelleries.get(0).getMrp_type(),
                                            Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), sharedpreferences.getString("email",""),
                                            sharedpreferences.getString("id",""), makingChargesCheck, cartGrossWeight, sharedpreferences.getString("pincode",""), new Callback<ArrayList<ResponseTry>>() {
                                                @Override
                                                public void success(ArrayList<ResponseTry> responseTry, Response response) {

                                                    Log.e("Tag Added to cart", "Added" + responseTry.get(0).getResult().toString());
                                                    Log.e("Wastage", jewelleries.get(0).getWastage());

                                                    // Only a result of "yes" (any case) counts as added.
                                                    // The label and the host's cart count change only in
                                                    // that case.
                                                    if (responseTry.get(0).getResult().equalsIgnoreCase("yes")) {
                                                        Toast.makeText(getContext(), "Added to cart", Toast.LENGTH_SHORT).show();
                                                        textViewaddtoCart.setText(" ADDED ");
                                                        isClickedAddToCart = false;

                                                        ((MainActivity) getActivity()).fetchCartCount(sharedpreferences.getString("email", ""), sharedpreferences.getString("id", ""),
                                                                Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));

                                                    } else {
                                                        Toast.makeText(getContext(), "Not Added to cart", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void failure(RetrofitError error) {

                                                    isClickedAddToCart = false;
                                                    Log.e("Tag Added to cart", "Not Added" + error);

                                                }
                                            });

                                }
                                else {
                                    isClickedAddToCart = false;

                                    Toast.makeText(getContext(), "Enter valid Pin code and check first", Toast.LENGTH_SHORT).show();
                                }

                            }

                        }

                    }
                });


                textViewBuyNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is disabled and flagged at once, so a double tap cannot send
                        // two requests. Every branch below enables it again and clears the flag.
                        textViewBuyNow.setEnabled(false);
                        textViewBuyNow.setClickable(false);

                        if (isClickedBuyNow == false) {
                            isClickedBuyNow = true;
                            // A product already in the cart goes straight to the cart screen
                            // without any request.
                            if (textViewaddtoCart.getText().toString().equalsIgnoreCase(" ADDED ")) {

                                Intent intent = new Intent(getActivity(), CartActivity.class);
                                startActivity(intent);
                                textViewBuyNow.setEnabled(true);
                                textViewBuyNow.setClickable(true);
                                isClickedBuyNow = false;

                            } else if (isChecked) {


                                Log.e("Gross wt", "w" + jewelleries.get(0).getGross_wt());
                                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                                JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);

                                jewelleryAPI.insertCart(jewelleries.get(0).getTitle(), jewelleries.get(0).getQuantity(), priceCheck, jewelleries.get(0).getImage(), jewelleries.get(0).getProd_code(),
                                        purityCheck, jewelleries.get(0).getMetal(), jewelleries.get(0).getDiamond(), cartNetWeightCheck,  stoneCheck, diamondValueCheck,
                                        jewelleries.get(0).getVat(), sizeCheck, jewelleries.get(0).getColor(), discountCheck, discountOnCheck,
                                        jewelleries.get(0).getOffer_discount(), "", prodType, rateCheck, jewelleries.get(0).getOrnament(), jewelleries.get(0).getLogistic(), jewelleries.get(0).getWastage(), jewelleries.get(0).getMrp_type(),
                                        Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), sharedpreferences.getString("email",""),
                                        sharedpreferences.getString("id",""), makingChargesCheck, cartGrossWeight, sharedpreferences.getString("pincode",""), new Callback<ArrayList<ResponseTry>>() {
                                            @Override
                                            public void success(ArrayList<ResponseTry> responseTry, Response response) {

                                                Log.e("Tag Added to cart", "Added" + responseTry.get(0).getResult().toString());

                                                // On any success reply, the label becomes ADDED and
                                                // the cart screen opens. The result field is only
                                                // logged here.
                                                textViewaddtoCart.setText(" ADDED ");

                                                Intent intent = new Intent(getActivity(), CartActivity.class);
                                                startActivity(intent);
                                                isClickedBuyNow = false;
                                                textViewBuyNow.setEnabled(true);
                                                textViewBuyNow.setClickable(true);

                                            }

                                            @Override
                                            public void failure(RetrofitError error) {

                                                Log.e("Tag Added to cart", "Not Added" + error);
                                                isClickedBuyNow = false;
                                                textViewBuyNow.setEnabled(true);
                                                textViewBuyNow.setClickable(true);

                                            }
                                        });

                            }

                            else {
                                textViewBuyNow.setEnabled(true);
                                textViewBuyNow.setClickable(true);
                                isClickedBuyNow = false;

                                Toast.makeText(getActivity(), "Enter valid Pin code and check first", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });

            }

            // Shows the price breakdown popup.
            private void setBifurcation() {
                // A DialogPlus popup sized to its content. The breakdown views are fields assigned
                // from this popup on every open, replacing those of any earlier popup.
                dialogPlus = DialogPlus.newDialog(getActivity())
                        .setContentHolder(new ViewHolder(R.layout.popup_bifurcation))
                        .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create();

                dialogPlus.show();

                textViewGoldName = (TextView)dialogPlus.findViewById(R.id.textViewGoldName);
                textViewGoldValue = (TextView)dialogPlus.findViewById(R.id.textViewGoldValue);
                textViewStoneName =(TextView)dialogPlus.findViewById(R.id.textViewStoneName);
                textViewStoneValue = (TextView)dialogPlus.findViewById(R.id.textViewStoneValue);
                textViewDiamondName = (TextView)dialogPlus.findViewById(R.id.textViewDiamondName);
                textViewDiamondValue = (TextView)dialogPlus.findViewById(R.id.textViewDiamondValue);
                textViewMakingName = (TextView)dialogPlus.findViewById(R.id.textViewmakingName);
                textViewMakingValue = (TextView)dialogPlus.findViewById(R.id.textViewmakingValue);
                textViewVatName = (TextView)dialogPlus.findViewById(R.id.textViewVatName);
                textViewLogisticName = (TextView)dialogPlus.findViewById(R.id.textViewLogisticName);
                textViewVatValue = (TextView)dialogPlus.findViewById(R.id.textViewVatValue);
                textViewLogisticValue = (TextView)dialogPlus.findViewById(R.id.textViewLogisticValue);

                imageViewLike1 = (ImageView)dialogPlus.findViewById(R.id.image_plus1);
                imageViewLike2 = (ImageView)dialogPlus.findViewById(R.id.image_plus2);
                imageViewLike3 = (ImageView)dialogPlus.findViewById(R.id.image_plus3);
                imageViewLike4 = (ImageView)dialogPlus.findViewById(R.id.image_plus4);
                imageViewLike5 = (ImageView)dialogPlus.findViewById(R.id.image_logistic);
                buttonDone = (Button)dialogPlus.findViewById(R.id.button_done);


                buttonDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialogPlus.dismiss();
                    }
                });



                // A component row shows only when its amount is neither empty nor "0". The metal
                // row reads SILVER for product type SILVER (any case) and GOLD for anything else.
                if (!jewelleries.get(0).getJew_amount().equalsIgnoreCase("") && !jewelleries.get(0).getJew_amount().equalsIgnoreCase("0")) {

                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 100, 3);

                    if (jewelleries.get(0).getProd_type().equalsIgnoreCase("SILVER")) {

                        textViewGoldName.setText("SILVER");

                        textViewGoldName.setCompoundDrawables(null, null, null, drawable);

                        Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike1);


                    } else {

                        textViewGoldName.setText("GOLD");
                        textViewGoldName.setCompoundDrawables(null, null, null, drawable);

                        Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike1);

                    }
                    // Amounts come from the *Check fields, so after a variant price change the
                    // popup shows the new figures rather than the product's original ones.
                    textViewGoldValue.setText("\u20B9 " + jewAmountCheck+"/-");


                }

                dialogPlus.show();
                if (!jewelleries.get(0).getJew_amount().equalsIgnoreCase("") && !jewelleries.get(0).getJew_amount().equalsIgnoreCase("0")) {

                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 100, 3);

                    if (jewelleries.get(0).getProd_type().equalsIgnoreCase("SILVER")) {

                        textViewGoldName.setText("SILVER");

                        textViewGoldName.setCompoundDrawables(null, null, null, drawable);

                        Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike1);


                    } else {

                        textViewGoldName.setText("GOLD");
                        textViewGoldName.setCompoundDrawables(null, null, null, drawable);

                        Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike1);

                    }
                    textViewGoldValue.setText("\u20B9 " + jewAmountCheck+"/-");


                }

                // The GST row appears only for an amount other than empty or "0", and shows the
                // current vatAmountCheck.
                if (!jewelleries.get(0).getVat_amout().equalsIgnoreCase("") && !jewelleries.get(0).getVat_amout().equalsIgnoreCase("0"))
                {
                    textViewVatName.setText("GST");
                    textViewVatValue.setText("\u20B9 " + vatAmountCheck+"/-");
                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 100, 3);

                    textViewVatName.setCompoundDrawables(null, null, null, drawable);

                }


                if(jewelleries.get(0).getJew_amount().equalsIgnoreCase("")||jewelleries.get(0).getJew_amount().equalsIgnoreCase("0")&&jewelleries.get(0).getStone_amt().equalsIgnoreCase("")||
                        jewelleries.get(0).getStone_amt().equalsIgnoreCase("0")&&jewelleries.get(0).getDiamond_amt().equalsIgnoreCase("")||
                        jewelleries.get(0).getDiamond_amt().equalsIgnoreCase("0")&&jewelleries.get(0).getMaking_charges().equalsIgnoreCase("")||jewelleries.get(0).getMaking_charges().equalsIgnoreCase("0")) {

                    textViewMakingName.setText("MRP");
                    // The MRP row shows price minus GST, for example 50000 - 1456 gives 48544.
                    // Both values must be plain integer strings, or parseInt throws out of the
                    // popup setup.
                    int mrp = Integer.parseInt(price) - Integer.parseInt(vatAmountCheck);
                    textViewMakingValue.setText("\u20B9 " + String.valueOf(mrp) + "/-");
                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 150, 3);

                    textViewMakingName.setCompoundDrawables(null, null, null, drawable);

                    Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike4);

                }


                // This block runs after the MRP block and writes to the same name and value views.
                // When making charges are present, their label and amount replace the MRP row, so
                // the order of the two blocks decides what is shown.
                if (!jewelleries.get(0).getMaking_charges().equalsIgnoreCase("") && !jewelleries.get(0).getMaking_charges().equalsIgnoreCase("0"))
                {

                    textViewMakingName.setText("MAKING CHARGES");

                    // When the discount is on "M" (any case), the rupee discount is taken off the
                    // making charges. For example, 5000 making and 500 discount shows 4500. Any
                    // other discount target shows the making charges unchanged.
                    if (jewelleries.get(0).getDiscount_on().equalsIgnoreCase("M")) {

                        int mrp = Integer.parseInt(makingChargesCheck) - Integer.parseInt(discountCheck);
                        textViewMakingValue.setText("\u20B9 " + String.valueOf(mrp) +"/-");
                    }
                    else
                    {

                        textViewMakingValue.setText("\u20B9 " + makingChargesCheck+"/-");
                    }

                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 200, 3);

                    textViewMakingName.setCompoundDrawables(null, null, null, drawable);

                    Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike4);
                }

                if (!jewelleries.get(0).getDiamond_amt().equalsIgnoreCase("") && !jewelleries.get(0).getDiamond_amt().equalsIgnoreCase("0"))
                {

                    textViewDiamondName.setText("DIAMOND");
                    textViewDiamondValue.setText("\u20B9 " + diamondValueCheck+"/-");

                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 100, 3);

                    textViewDiamondName.setCompoundDrawables(null, null, null, drawable);

                Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike3);

                }
                if (!jewelleries.get(0).getStone_amt().equalsIgnoreCase("") && !jewelleries.get(0).getStone_amt().equalsIgnoreCase("0"))
                {

                    textViewStoneName.setText("STONE");
                    textViewStoneValue.setText("\u20B9 " + stoneCheck+"/-");

                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 100, 3);

                    textViewStoneName.setCompoundDrawables(null, null, null, drawable);

                    Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike2);

                }

                // The logistic row shows for "Yes" in any case, whatever its amount.
                if (jewelleries.get(0).getDisplay_logistic().equalsIgnoreCase("Yes"))
                {

                    textViewLogisticName.setText("LOGISTIC");
                    textViewLogisticValue.setText("\u20B9 " + jewelleries.get(0).getLogistic()+"/-");

                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 100, 3);

                    textViewLogisticName.setCompoundDrawables(null, null, null, drawable);

                    Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike5);

                }

            }

            // Fetches the price and breakdown for one purity and size of prodCode, also sending
            // the stored diamond, colour and metal values. On success, every *Check value is
            // replaced and the product table is rebuilt. On failure, nothing changes and the old
            // values stay in use.
            private void fetchPurityPrice(final String sizeString, final String puritySyring, final String prodCode)
            {

                // The purity and size are stored in fields first, because the success callback
                // builds the product table from these fields rather than from the method
                // parameters.
                purityUpdated = puritySyring;
                sizeUpdated = sizeString;


                RestAdapter restAdapterSize = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                JewelleryAPI fetchPurityPrice = restAdapterSize.create(JewelleryAPI.class);

                fetchPurityPrice.fetchPurityPrice(purityUpdated,  prodCode,diamond ,colourValue,
                        sizeUpdated,metalValue , new Callback<ArrayList<PriceChange>>() {
                            @Override
                            public void success(final ArrayList<PriceChange> priceChange, Response response)
                            {

                                Log.e("Pricecheck", "price "+priceChange.get(0).getPrice().toString());

                                // The new net weight feeds both the table and the cart values. The
                                // gross weight likewise replaces the cart value.
                                netWeightCheck = priceChange.get(0).getNet_wt();
                                cartNetWeightCheck = priceChange.get(0).getNet_wt();
                                cartGrossWeight = priceChange.get(0).getGross_wt();

                                discountCheck = priceChange.get(0).getDiscount_rs();
                                rateCheck = priceChange.get(0).getRate();
                                diamondValueCheck = priceChange.get(0).getDiamond_amt();
                                stoneCheck= priceChange.get(0).getStone_amt();
                                makingChargesCheck = priceChange.get(0).getMaking_charges();
                                jewAmountCheck = priceChange.get(0).getJew_amount();
                                vatAmountCheck = priceChange.get(0).getVat_amout();
                                discountOnCheck = priceChange.get(0).getDiscount_on();

                                diamond = priceChange.get(0).getDiamond();

                                price = priceChange.get(0).getPrice();

                                // The breakdown views are assigned only in setBifurcation, so they
                                // stay null until the popup has been opened once. Before that, the
                                // catch ends this block right after the price text and arrow are
                                // set. Later opens show the new amounts, because the popup reads
                                // the *Check fields.
                                try {
                                    textViewPrice.setText("\u20B9 " + new DecimalFormat("##,##,##0").format((Integer.parseInt(priceChange.get(0).getPrice().toString()))));
                                    final Drawable drawable1 = getContext().getResources().getDrawable(R.drawable.downarrow);
                                    drawable1.setBounds(0, 0, 25, 30);
                                    textViewPrice.setCompoundDrawables( null, null, drawable1, null);

                                    textViewMakingValue.setText(makingChargesCheck);
                                    textViewDiamondValue.setText(diamondValueCheck);
                                    textViewGoldValue.setText(jewAmountCheck);
                                    textViewStoneValue.setText(stoneCheck);
                                    textViewVatValue.setText(vatAmountCheck);
                                }
                                catch (Exception exception)
                                {

                                }


                                // This line is outside any try, so a non-integer price throws from
                                // the callback here.
                                priceCheck = String.valueOf(Integer.parseInt(priceChange.get(0).getPrice().toString()));

                                // A non-zero offer strikes through and greys the new price, then
                                // shows the new offer price in black.
                                if (!priceChange.get(0).getOfferPrice().equalsIgnoreCase("0")) {
                                    try {

                                    textViewPrice.setPaintFlags(textViewPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    textViewPrice.setTextColor(Color.GRAY);
                                        Drawable downarrow = getContext().getResources().getDrawable(R.drawable.arrowdown);
                                    textViewOfferPrice.setText("\u20B9 " + new DecimalFormat("##,##,##0").format((Integer.parseInt(priceChange.get(0).getOfferPrice().toString()))));
                                    textViewOfferPrice.setTextColor(Color.BLACK);

                                    if (jewelleries.get(0).getDisplay_bifurcation().equalsIgnoreCase("yes")) {

                                        textViewOfferPrice.setCompoundDrawables( null, null, downarrow, null);

                                            textViewOfferPrice.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                                    setBifurcation();
                                            }
                                        });
                                    }


                                    }catch (Exception e){

                                    }
                                }

                                String purity = purityUpdated;
                                String size = sizeUpdated;
                                String netWeight = netWeightCheck;
                                String grossWeight = cartGrossWeight;

                                buildProductTablePurity(purity, size, netWeight, grossWeight);

                            }
                            @Override
                            public void failure(RetrofitError error) {



                            }
                        });
            }

            // The detail arrays are filled from index 1 on; each count is the number of rows for its table.
            private void buildProductTablePurity(String purTab, String sizeTab, String netWeightTab, String grossWeightTab)
            {

                String ProductDetails_appView = jewelleries.get(0).getPD_Base_Metal();

                String[] display = ProductDetails_appView.split("PD_");

                Integer count = Integer.parseInt("4");
                Integer count1 = Integer.parseInt("2");

                // The table is cleared first, so a rebuild after a price change replaces all three
                // tables instead of appending to them.
                tableLayout.removeAllViews();

                // The counters start at 0 and are incremented before each store, so rows sit at
                // indexes 1..count and index 0 is never written. There are at most 14 product, 4
                // stone and 7 diamond rows, well under the 100 slots. Slots past the current count
                // keep values from earlier calls but are never read.
                int countDetails = 0;
                int countDiamond = 0;
                int countStoneDetails = 0;

                // A field counts as absent when it is empty or the literal text "NULL". This width
                // check ignores case; the checks below compare exactly.
                if (!jewelleries.get(0).getPD_Width().toString().equalsIgnoreCase("") && !jewelleries.get(0).getPD_Width().toString().equals("NULL")) {
                    countDetails = countDetails + 1;
                    productDetails[countDetails] = jewelleries.get(0).getPD_Width().toString();
                    productDetailsID[countDetails] = "Product Width";

                }

                if (!jewelleries.get(0).getPD_Bangle_Pieces().toString().equals("") && !jewelleries.get(0).getPD_Bangle_Pieces().toString().equals("NULL")) {
                    countDetails = countDetails + 1;
                    productDetails[countDetails] = jewelleries.get(0).getPD_Bangle_Pieces().toString();
                    productDetailsID[countDetails] = "Bangle Pieces";

                }

                if (!jewelleries.get(0).getPD_Base_Metal().toString().equals("") && !jewelleries.get(0).getPD_Base_Metal().toString().equals("NULL")) {
                    countDetails = countDetails + 1;
                    productDetails[countDetails] = jewelleries.get(0).getPD_Base_Metal().toString();
                    productDetailsID[countDetails] = "Base Metal";

                }


                if (!jewelleries.get(0).getPD_Design().toString().equals("") && !jewelleries.get(0).getPD_Design().toString().equals("NULL")) {

                    countDetails = countDetails + 1;
                    productDetails[countDetails] = jewelleries.get(0).getPD_Design().toString();
                    productDetailsID[countDetails] = "Design";
                }

                if (!jewelleries.get(0).getPD_Diameter().toString().equals("") && !jewelleries.get(0).getPD_Diameter().toString().equals("NULL")) {

                    countDetails = countDetails + 1;
                    productDetails[countDetails] = jewelleries.get(0).getPD_Diameter().toString();
                    productDetailsID[countDetails] = "Product Diameter";
                }

                if (!jewelleries.get(0).getPD_Gender().toString().equals("") && !jewelleries.get(0).getPD_Gender().toString().equals("NULL")) {

                    countDetails = countDetails + 1;
                    productDetails[countDetails] = jewelleries.get(0).getPD_Gender().toString();
                    productDetailsID[countDetails] = "Gender";
                }

                if (!jewelleries.get(0).getPD_Height().toString().equals("") && !jewelleries.get(0).getPD_Height().toString().equals("NULL")) {

                    countDetails = countDetails + 1;
                    productDetails[countDetails] = jewelleries.get(0).getPD_Height().toString();
                    productDetailsID[countDetails] = "Height";
                }

                if (!jewelleries.get(0).getPD_Length().toString().equals("") && !jewelleries.get(0).getPD_Length().toString().equals("NULL")) {

                    countDetails = countDetails + 1;
                    productDetails[countDetails] = jewelleries.get(0).getPD_Length().toString();
                    productDetailsID[countDetails] = "Length";
                }

                if (!jewelleries.get(0).getPD_Metal_Colour().toString().equals("") && !jewelleries.get(0).getPD_Metal_Colour().toString().equals("NULL")) {

                    countDetails = countDetails + 1;
                    productDetails[countDetails] = jewelleries.get(0).getPD_Metal_Colour().toString();
                    productDetailsID[countDetails] = "Metal Colour";
                }

                if (!jewelleries.get(0).getPD_Net_Weight().toString().equals("") && !jewelleries.get(0).getPD_Net_Weight().toString().equals("NULL")) {

                    countDetails = countDetails + 1;


                        // Only the part before the first "~" is shown, so "4.25~4.30" gives
                        // "4.25". A value without "~" is shown whole.
                        String[] netWeightCheck = netWeightTab.split("~");
                        productDetails[countDetails] = netWeightCheck[0];
                        productDetailsID[countDetails] = "Net Weight";

                }

                if (!jewelleries.get(0).getPD_Gross_Weight().toString().equals("") && !jewelleries.get(0).getPD_Gross_Weight().toString().equals("NULL")) {

                    countDetails = countDetails + 1;

                        String[] grossWeightCheck = grossWeightTab.split("~");
                        productDetails[countDetails] = grossWeightCheck[0];
                        productDetailsID[countDetails] = "Gross Weight";

                }

                if (!jewelleries.get(0).getPD_Product_Code().toString().equals("") && !jewelleries.get(0).getPD_Product_Code().toString().equals("NULL")) {

                    countDetails = countDetails + 1;
                    productDetails[countDetails] = jewelleries.get(0).getPD_Product_Code().toString();
                    productDetailsID[countDetails] = "Product Code";
                }

                if (!jewelleries.get(0).getPD_Purity().toString().equals("") && !jewelleries.get(0).getPD_Purity().toString().equals("NULL")) {

                    countDetails = countDetails + 1;
                    // The purity and size rows show the values passed in, which are the current
                    // selection, not the raw PD fields.
                    productDetails[countDetails] = purTab;
                    productDetailsID[countDetails] = "Purity";

                }

                if (!jewelleries.get(0).getPD_Size().toString().equals("") && !jewelleries.get(0).getPD_Size().toString().equals("NULL")) {
                    countDetails = countDetails + 1;
                    productDetails[countDetails] = sizeTab;
                    productDetailsID[countDetails] = "Size";
                }

        // Stone

        if (!jewelleries.get(0).getSD_Carat().toString().equals("") && !jewelleries.get(0).getSD_Carat().toString().equals("NULL")) {
            countStoneDetails = countStoneDetails + 1;
            stoneDetails[countStoneDetails] = jewelleries.get(0).getSD_Carat().toString();
            stoneDetailsID[countStoneDetails] = "Carat";

        }

        if (! jewelleries.get(0).getSD_Colour().toString().equals("") && ! jewelleries.get(0).getSD_Colour().toString().equals("NULL")) {

            countStoneDetails = countStoneDetails + 1;
            stoneDetails[countStoneDetails] =  jewelleries.get(0).getSD_Colour().toString();
            stoneDetailsID[countStoneDetails] = "Colour";

        }

        if (! jewelleries.get(0).getSD_Stone_Pieces().toString().equals("") && ! jewelleries.get(0).getSD_Stone_Pieces().toString().equals("NULL")) {

            countStoneDetails = countStoneDetails + 1;
            stoneDetails[countStoneDetails] =  jewelleries.get(0).getSD_Stone_Pieces().toString();
            stoneDetailsID[countStoneDetails] = "Stone Pieces";

        }

        if (! jewelleries.get(0).getSD_Type().toString().equals("") && ! jewelleries.get(0).getSD_Type().toString().equals("NULL")) {

            countStoneDetails = countStoneDetails + 1;
            stoneDetails[countStoneDetails] =  jewelleries.get(0).getSD_Type().toString();
            stoneDetailsID[countStoneDetails] = "Type";

        }

        // Diamond

        if (!jewelleries.get(0).getDD_Carat().toString().equals("") && !jewelleries.get(0).getDD_Carat().toString().equals("NULL")) {
            countDiamond = countDiamond + 1;
            diamondDetails[countDiamond] = jewelleries.get(0).getDD_Carat().toString();
            diamondDetailsID[countDiamond] = "Carat";

        }


        if (!jewelleries.get(0).getDD_Certificate_Name().toString().equals("") && !jewelleries.get(0).getDD_Certificate_Name().toString().equals("NULL")) {
            countDiamond = countDiamond + 1;
            diamondDetails[countDiamond] = jewelleries.get(0).getDD_Certificate_Name().toString();
            diamondDetailsID[countDiamond] = "Certificate Name";

        }

        if (!jewelleries.get(0).getDD_Certificate_Number().toString().equals("") && !jewelleries.get(0).getDD_Certificate_Number().toString().equals("NULL")) {
            countDiamond = countDiamond + 1;
            diamondDetails[countDiamond] = jewelleries.get(0).getDD_Certificate_Number().toString();
            diamondDetailsID[countDiamond] = "Certificate Number";

        }

        if (!jewelleries.get(0).getDD_Clarity_Colour().toString().equals("") && !jewelleries.get(0).getDD_Clarity_Colour().toString().equals("NULL")) {
            countDiamond = countDiamond + 1;
            diamondDetails[countDiamond] =  jewelleries.get(0).getDD_Clarity_Colour().toString();
            diamondDetailsID[countDiamond] = "Clarity Colour";

        }

        if (!jewelleries.get(0).getDD_Cut().toString().equals("") && !jewelleries.get(0).getDD_Cut().toString().equals("NULL")) {
            countDiamond = countDiamond + 1;
            diamondDetails[countDiamond] =  jewelleries.get(0).getDD_Cut().toString();
            diamondDetailsID[countDiamond] = "Cut";

        }

        if (!jewelleries.get(0).getDD_Diamond_Pieces().toString().equals("") && !jewelleries.get(0).getDD_Diamond_Pieces().toString().equals("NULL")) {
            countDiamond = countDiamond + 1;
            diamondDetails[countDiamond] =  jewelleries.get(0).getDD_Diamond_Pieces().toString();
            diamondDetailsID[countDiamond] = "Diamond Pieces";

        }

        if (!jewelleries.get(0).getDD_Shape().toString().equals("") && !jewelleries.get(0).getDD_Shape().toString().equals("NULL")) {
            countDiamond = countDiamond + 1;
            diamondDetails[countDiamond] =  jewelleries.get(0).getDD_Shape().toString();
            diamondDetailsID[countDiamond] = "Shape";

        }


                // Order matters here. The hallmark block runs after the certified block and hides
                // the certificate views. So when both are present, the third block switches every
                // view back on.
                if (!jewelleries.get(0).getCertified().toString().equals("") && !jewelleries.get(0).getCertified().toString().equals("NULL"))
                {
                    imagelayout1.setVisibility(View.VISIBLE);
                    eglimage.setVisibility(View.VISIBLE);
                    igiimage.setVisibility(View.VISIBLE);
                    viewlayout.setVisibility(View.VISIBLE);
                    imagetext2.setVisibility(View.VISIBLE);
                    hallmarkimage.setVisibility(View.INVISIBLE);
                    imagetext1.setVisibility(View.INVISIBLE);
                    textlayout1.setVisibility(View.VISIBLE);
                }
                if (!jewelleries.get(0).getHallmark().toString().equals("") && !jewelleries.get(0).getHallmark().toString().equals("NULL"))
                {
                    imagelayout1.setVisibility(View.VISIBLE);
                    hallmarkimage.setVisibility(View.VISIBLE);
                    viewlayout.setVisibility(View.VISIBLE);
                    imagetext1.setVisibility(View.VISIBLE);
                    textlayout1.setVisibility(View.VISIBLE);
                    eglimage.setVisibility(View.INVISIBLE);
                    igiimage.setVisibility(View.INVISIBLE);
                    imagetext2.setVisibility(View.INVISIBLE);
                }

                if (!jewelleries.get(0).getHallmark().toString().equals("") && !jewelleries.get(0).getHallmark().toString().equals("NULL")
                        && !jewelleries.get(0).getCertified().toString().equals("") && !jewelleries.get(0).getCertified().toString().equals("NULL")) {
                    imagelayout1.setVisibility(View.VISIBLE);
                    textlayout1.setVisibility(View.VISIBLE);
                    hallmarkimage.setVisibility(View.VISIBLE);
                    eglimage.setVisibility(View.VISIBLE);
                    igiimage.setVisibility(View.VISIBLE);
                    viewlayout.setVisibility(View.VISIBLE);
                    imagetext1.setVisibility(View.VISIBLE);
                    imagetext2.setVisibility(View.VISIBLE);
                }




                String AttributeName = jewelleries.get(0).getAttrib_field().toString();
                String attributeNameSplit[] = AttributeName.split(",");


                Log.e("count table", String.valueOf(countDiamond));

                // Each table is built only when it has at least one row. count1 is 2: one grey
                // label column and one black value column.
                if (countDetails !=0) {
                    BuildTable(countDetails, count1);
                }
                if (countStoneDetails !=0) {
                    BuildStoneDetailsTable(countStoneDetails, count1);
                }
                if (countDiamond !=0) {
                    buildDiamondDetailsTable(countDiamond, count1);
                }

            }

            // Adds a bold "Diamond Details" header with a 10 pixel top margin, then count rows
            // read from indexes 1..count. Rows after the first get the img_bg background.
            private void buildDiamondDetailsTable (int count, int count1) {
                // header row
                TableRow rowHeader1 = new TableRow(getActivity());
                TableLayout.LayoutParams layoutHeader1 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                layoutHeader1.setMargins(0, 10, 0, 0);
                rowHeader1.setLayoutParams(layoutHeader1);

                rowHeader1.setPadding(10, 10, 10, 10);

                TextView textViewHeader = new TextView(getActivity());
                textViewHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                textViewHeader.setPadding(20, 5, 5, 5);

                textViewHeader.setText("Diamond Details");
                textViewHeader.setTextColor(Color.BLACK);
                textViewHeader.setTypeface(null, Typeface.BOLD);
                textViewHeader.setTextSize(16);

                rowHeader1.addView(textViewHeader);
                tableLayout.addView(rowHeader1);

                for (int j = 1; j <= count; j++) {
                    TableRow rowInner = new TableRow(getActivity());

                    rowInner.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                    if (j != 1) {
                        rowInner.setBackgroundResource(R.drawable.img_bg);
                        rowInner.setBottom(50);
                    }

                    // Column 1 holds the grey label and column 2 the black value. Any count1 above
                    // 2 would add empty cells.
                    for (int k = 1; k <= count1; k++) {

                        TextView textView = new TextView(getActivity());

                        textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

                        textView.setPadding(30, 10, 10, 10);

                        int check = j % 2;


                    textView.setTextSize(14);


                        if (k == 2) {

                        textView.setText(diamondDetails[j]);
                        textView.setTextColor(Color.BLACK);

                        }

                        if (k == 1) {

                            textView.setText(diamondDetailsID[j]);
                            textView.setTextColor(Color.GRAY);

                        }


                    rowInner.addView(textView);
                }

                    tableLayout.addView(rowInner);
                }

            }

            // The stone table has the same layout as the diamond table, but each label and value
            // is shown with only its first letter in upper case.
            private void BuildStoneDetailsTable (int count, int count1){

                // header row
                TableRow rowHeader1 = new TableRow(getActivity());
                TableLayout.LayoutParams layoutHeader1 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                layoutHeader1.setMargins(0, 10, 0, 0);
                rowHeader1.setLayoutParams(layoutHeader1);

                rowHeader1.setPadding(20, 10, 10, 10);

                tv2 = new TextView(getActivity());
                tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                tv2.setPadding(10, 5, 5, 5);

                tv2.setText("Stone Details");
                tv2.setTextColor(Color.BLACK);
                tv2.setTypeface(null, Typeface.BOLD);
                tv2.setTextSize(16);

                rowHeader1.addView(tv2);
                tableLayout.addView(rowHeader1);

                for (int j = 1; j <= count; j++) {
                    TableRow rowInner = new TableRow(getActivity());

                    rowInner.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                    if (j != 1) {
                        rowInner.setBackgroundResource(R.drawable.img_bg);
                    }

                    for (int k = 1; k <= count1; k++) {

                        TextView textView = new TextView(getActivity());

                        textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

                        textView.setPadding(30, 10, 10, 10);

                        int check = j % 2;

                        textView.setTextSize(14);


                        if (k == 2) {

                            // The text is shown with its first letter upper-case and the rest
                            // lower-case, so "RUBY" becomes "Ruby". Empty stone values are
                            // filtered out before storing, so substring(0, 1) always has a
                            // character to take.
                            textView.setText(stoneDetails[j].substring(0, 1).toUpperCase() + stoneDetails[j].substring(1).toLowerCase());
                            textView.setTextColor(Color.BLACK);

                        }

                        if (k == 1) {

                            textView.setText(stoneDetailsID[j].substring(0, 1).toUpperCase() + stoneDetailsID[j].substring(1).toLowerCase());
                            textView.setTextColor(Color.GRAY);

                        }


                        rowInner.addView(textView);
                    }

                    tableLayout.addView(rowInner);
                }

            }

            // The product table has a header row without the top margin used by the other two
            // tables, then count label and value rows starting at index 1.
            private void BuildTable (int count, int count1){

                // header row
                TableRow rowHeader = new TableRow(getActivity());
                rowHeader.setLayoutParams(new TableRow.LayoutParams( TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                rowHeader.setPadding(10, 10, 10, 10);

                tv1 = new TextView(getActivity());
                tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                tv1.setPadding(20, 5, 5, 5);

                tv1.setText("Product Details");
                tv1.setTextColor(Color.BLACK);
                tv1.setTypeface(null, Typeface.BOLD);
                tv1.setTextSize(16);

                rowHeader.addView(tv1);
                tableLayout.addView(rowHeader);

                for (int j = 1; j <= count; j++) {
                    TableRow rowInner = new TableRow(getActivity());

                    rowInner.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    if (j != 1) {
                        rowInner.setBackgroundResource(R.drawable.img_bg);
                    }


                    for (int k = 1; k <= count1; k++) {

                        TextView textView = new TextView(getActivity());
                        textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                        textView.setPadding(30, 10, 10, 10);

                        int check = j % 2;

                        textView.setTextSize(14);


                        if (k == 2) {

                            textView.setText(productDetails[j]);
                            textView.setTextColor(Color.BLACK);

                        }

                        if (k == 1) {

                            textView.setText(productDetailsID[j]);
                            textView.setTextColor(Color.GRAY);

                        }


                        rowInner.addView(textView);
                    }

                    tableLayout.addView(rowInner);
                }
            }

            // On failure, a short toast appears and the content is revealed without product data,
            // so none of the listeners from the success path are set.
            @Override
            public void failure(RetrofitError error) {

                Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
                progressView.clearAnimation();
                scrollViewItem.setVisibility(View.VISIBLE);


            }
        });

    }

}
