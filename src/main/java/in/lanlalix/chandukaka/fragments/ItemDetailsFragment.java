/*
 * Runs a product detail screen. It reads a product code and other keys from its arguments, loads
 * the visitor's cart entries and then the product, and builds prices, images, variant choices,
 * detail tables, delivery checks and cart actions from the first element of the product response.
 * Control runs as a chain of asynchronous Retrofit callbacks: onCreateView calls
 * fetchCartProducts, whose success calls fetchDetails, whose success registers most listeners and
 * may call fetchPinDetails and, through the purity and size spinners, fetchPurityPrice, which
 * rebuilds the tables. Much of the state is static and so shared across instances: the arguments
 * bundle, the detail arrays, the delivery flag and the price and weight strings that both cart
 * buttons send. Listeners that read jewelleries are registered only once fetchDetails has
 * succeeded, and new screens are loaded through loadFragment, which passes on that same static
 * bundle.
 */
package in.lanlalix.chandukaka.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.CartActivity;
import in.lanlalix.chandukaka.activities.FullScreenViewActivity;
import in.lanlalix.chandukaka.activities.ViewPdfActivity;
import in.lanlalix.chandukaka.adapters.GridAdapter;
import in.lanlalix.chandukaka.adapters.ItemDetailImageAdapter;
import in.lanlalix.chandukaka.adapters.ReviewsAdapter;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.CartProductCodes;
import in.lanlalix.chandukaka.model.GroupedProduct;
import in.lanlalix.chandukaka.model.Jewellery;
import in.lanlalix.chandukaka.model.Pincodes;
import in.lanlalix.chandukaka.model.PriceChange;
import in.lanlalix.chandukaka.model.ResponseTry;
import in.lanlalix.chandukaka.model.Result;
import in.lanlalix.chandukaka.model.Review;
import in.lanlalix.chandukaka.utility.TouchImageView;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.ByteArrayBuffer;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemDetailsFragment extends Fragment{

	public static  ImageView imageViewWriteReview;
	public static final String ROOT_URL = "https://www.shop.example/";
	/**
	 * Bound in onCreateView to the purity and size containers of the current layout; the purity
	 * and size spinners are added to them. As static fields they point at the views of whichever
	 * instance ran onCreateView last, not necessarily this one.
	 */
	public static LinearLayout linearLayout,linearLayout1,linearLayout2;
	/**
	 * Grouped-variant panel. It keeps its layout visibility unless a grouped-products response
	 * reports Yes, which makes it visible.
	 */
	public static LinearLayout groupedLayout;
	/**
	 * Name and value rows of the price breakdown sheet. setBifurcation looks them up afresh each
	 * time it opens the sheet, so they are null until the first opening; fetchPurityPrice also
	 * writes new amounts into them.
	 */
	private TextView textViewDiamondValue,textViewGoldValue,textViewMakingValue,textViewLogisticValue,textViewStoneValue,textViewVatValue,textViewCashOnDelivery,textViewOfferPrice,textViewDiamondName,textViewGoldName,textViewMakingName,textViewLogisticName,textViewStoneName,textViewVatName;
	/**
	 * Delivery check result that gates both cart buttons: fetchPinDetails sets it true when it
	 * gets a delivery date other than N and false when it gets N. Being static, a new instance
	 * starts with whatever the previous lookup left, until its own lookup answers.
	 */
	private static boolean isChecked = false;
	/**
	 * Size passed to the latest fetchPurityPrice call; that call's callback reads it back to fill
	 * the Size row when it rebuilds the tables.
	 */
	String sizeUpdated;
	/**
	 * Containers for the purity, size, diamond and colour chips built from the grouped-products
	 * response. Static, so they refer to the views of the most recently created instance.
	 */
	public static LinearLayout linearGroupedDynamicPurity,linearGroupedDynamicSize,linearGroupedDynamicDiamond,linearGroupedDynamicColor;
	/**
	 * Labels created in code in onCreateView and added beside the purity and size spinners. The
	 * grouped-variant code declares locals with the same names; those locals do not touch these
	 * fields.
	 */
	TextView textViewPurity,textViewSize;
	/**
	 * Purity passed to the latest fetchPurityPrice call; its callback uses it for the Purity row
	 * of the rebuilt table.
	 */
	String purityUpdated;
	/**
	 * Spinners built in code rather than taken from the layout. Their adapters hold the
	 * comma-split purity and size lists, and their selection listeners call fetchPurityPrice.
	 */
	Spinner spinnerPurity,spinnerSize;
	/**
	 * Headings over the grouped chip rows, made visible only when the matching grouped list has
	 * more than one entry.
	 */
	private static TextView purityText,diamondText,colorText,sizeText;
	/**
	 * Gate for adding the purity and size spinners: they are added only while it is 1. It goes to
	 * 2 after the size spinner is added, and onResume sets it back to 1.
	 */
	private int viewVisible=1;
	/**
	 * One gate per grouped list (purity, diamond, colour, size): chips are built only while the
	 * counter is 1, and it is raised after the first build, so a second grouped response on the
	 * same instance adds no duplicate chips. onResume does not reset these four.
	 */
	private int viewVisibleForGPur=1;
	private int viewVisibleForGDia=1;
	private int viewVisibleForColor=1;
	private int viewVisibleForSize=1;
	/**
	 * These static final arrays have a fixed 100 slots shared by all instances. Only the contents
	 * can change, and any index of 100 or more throws ArrayIndexOutOfBoundsException.
	 * Slots are filled from index 1, and the table builders read indexes 1..count. At most 14
	 * product rows are ever stored.
	 */
	public static final String[] productDetails = new String[100];	
	public static final String[] productDetailsID = new String[100];
	public static final String[] diamondDetails = new String[100];
	public static final String[] diamondDetailsID = new String[100];
	public static final String[] stoneDetails = new String[100];
	public static final String[] stoneDetailsID = new String[100];
	public static final String[] metaltDetails = new String[100];
	public static final String[] metalDetailsID = new String[100];
	/**
	 * Values that both cart buttons send to insertCart. fetchDetails seeds them from the loaded
	 * product, using the first comma-separated size and net weight; fetchPurityPrice overwrites
	 * the price, weight and amount strings after each purity or size choice. Static, so they
	 * persist across instances until reseeded.
	 */
	private static String purityCheck, diamondValueCheck, discountCheck, discountOnCheck, priceCheck, rateCheck, diamondCheck,makingChargesCheck,jewAmountCheck,vatAmountCheck, stoneCheck, netWeightCheck, sizeCheck;
	/**
	 * This static bundle is replaced by getArguments() on each onCreateView. The empty instance
	 * created here is never read by the shown code. Being static, it outlives any one instance:
	 * variant chips write the next product code into it under "ID", and it is shared by every
	 * instance of this fragment and by the fragments it loads.
	 */
	private static Bundle bundle = new Bundle();
	public static TouchImageView itemdetail;
	/**
	 * Image file names split from the product's comma-separated more-images field and fed to the
	 * thumbnail strip. Null until the first product loads; a field value without commas gives a
	 * one-element array.
	 */
	public static String [] imgeUrl = null;
	public static RelativeLayout rl1,rl2;
	/**
	 * Analytics tracker taken from the application; one screen view named after the product title
	 * is sent each time the product details load.
	 */
	private Tracker mTracker;
	TextView textViewName,textViewPrice ,textViewAvailability;
	Button textViewBuyNow,textViewaddtoCart, viewPdf,enterPin,buttonPostReview;
	Button viewPdf1;
	Button buttonNotify,buttonRetry,buttonChangePincode;
	TextView pincodeTextView,textViewReview,textViewexpectedDate,textViewRating,textViewreviewempty,textViewWriteReview;
	TextView deliverypincode;
	EditText  editPin,editTextMail,editTextMobile,editTextNameF,editTextNameL,editTextNameWriteReview,editTextEmailWriteReview,editTextReviewsWriteReview;
	RatingBar ratingBarWriteReview;
	/**
	 * Selection values shared by the spinner listeners and fetchPurityPrice. diamond and price
	 * start from the loaded product and are replaced by each price-change response; sizeValue and
	 * purityValue start from the product and then follow the spinners. rating is refreshed from
	 * the rating bar when a review is posted.
	 */
	private static String diamond = "", price = "", colourValue = "", sizeValue = "", metalValue = "", purityValue = "", rating = "4";
	TextView textViewTitle; 
	RelativeLayout  relativeLayout;
	LinearLayout linearLayoutNotifyBottom, imagelayout1,textlayout1,viewlayout,linearLayoutButton;
	EditText getEditTextNotifyPhone,editTextNotifyPin,editTextEmail,editTextPinCode,editTextPhone,editTextPincode;
	Button buttonNotifyMe, buttonDone;
	ScrollView  scrollViewItem;
	Dialog dialog ;
	DialogPlus dialogPlus;
	private ListView listView;
	CircularProgressView progressView;
	TextView textViewShare,textViewNameWriteReview,textViewMail,textViewCall,textViewFaq;
	TextView title;
	TextView imagetext1, imagetext2;
	/**
	 * Tap guards for the add-to-cart and buy-now buttons. Buy now also disables its button for the
	 * same span, and each of its branches re-enables it when it finishes.
	 */
	private boolean isClickedAddToCart = false,isClickedBuyNow=false;
	/**
	 * Display density, read in onCreateView; static with a default of 1. It scales the image
	 * indicator's dot radius, for example 3 × 2.0 = 6 pixels on a density-2 screen.
	 */
	static float density = 1;
	/**
	 * Product response list; every use reads element 0. It stays null until fetchDetails succeeds,
	 * and the listeners that read it are all registered from inside that success callback.
	 */
	private List<Jewellery> jewelleries;
	/**
	 * Delivery lookup result from fetchPinDetails; only element 0 is read.
	 */
	private List<Pincodes> pins;
	ImageView imageView,imageViewcall,imageViewmail,imageViewfaq,backbutton,imageView4,imageView5;
	ImageView imageViewLike1,imageViewLike2,imageViewLike3,imageViewLike4,imageViewLike5;
	public static ImageView share;
	public static ViewPager viewPager1, viewPager2;
	TextView textViewEmpty,eglimage, hallmarkimage;
	/**
	 * Reviews from the last getReviews response, shown in the review sheet's list.
	 */
	private ArrayList<Review> reviewList;
	/**
	 * Preferences store named MyPrefs. The screen reads email, id and pincode from it, and writes
	 * the three delivery flags and, after a deliverable check, the pincode.
	 */
	public static SharedPreferences sharedpreferences;
	SliderLayout sliderLayout;
	RatingBar minimumRating;
	CirclePageIndicator indicator, indicator2;
	/**
	 * Pager adapter for the main image pager, built after the product loads with the share icon
	 * passed in.
	 */
	public static ItemDetailImageAdapter mAdapter;
	AnalyticsApplication application;
	private RecyclerView horizontal_recycler_view;	
	GridAdapter gAdapter;
	TextView igiimage;
	/**
	 * Product type of the loaded product; sent with every cart insert.
	 */
	private static String prodType;
	private static boolean itemDetailsPaused = false;
	TextView tv1, tv2;
	TextView tvRunningGoldRakhi;
	TableLayout tableLayout;
	RelativeLayout rlRunningGoldRakhi;
	/**
	 * Connectivity as last measured. onCreateView sets it, and the pincode, review and pin-entry
	 * handlers refresh it before use; the add-to-cart handler reads the stored value without
	 * measuring again.
	 */
	public boolean isConnected;
	private Boolean isClicked = false;
	/**
	 * Cart entries from fetchCartProducts; fetchDetails compares their product codes with the one
	 * being shown to choose the cart button label. Static, so the list from a previous instance is
	 * still there until the new response arrives.
	 */
	private static List<CartProductCodes> cartProdCodes;
	/**
	 * Cart weight and discount values seeded in fetchDetails from the first entries of their split
	 * fields; the two weights are replaced by each price-change response.
	 */
	private static String cartdiscountPecentage,cartGrossWeight, cartNetWeightCheck; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Binds the views, reads the arguments and connectivity, and starts loading by calling
	 * fetchCartProducts; the content stays hidden behind the progress view until fetchDetails
	 * answers. The arguments must hold an href, which is logged through toString and compared with
	 * equals, so a missing href throws here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStates) {
		// Inflated without attaching to the container; the fragment manager adds the returned view
		// itself.
		final View v = inflater.inflate(R.layout.item_details_layout, container, false);
		Log.e("Itamdetail","Fragment");
		hallmarkimage = (TextView) v.findViewById(R.id.i1);
		eglimage = (TextView) v.findViewById(R.id.i2);
		igiimage = (TextView) v.findViewById(R.id.i3);

		imagelayout1 = (LinearLayout) v.findViewById(R.id.imagelayout);
		imagetext1 = (TextView) v.findViewById(R.id.it1);
		imagetext2 = (TextView) v.findViewById(R.id.it2);
		textlayout1 = (LinearLayout) v.findViewById(R.id.textlayout);
		viewlayout = (LinearLayout) v.findViewById(R.id.viewlayout);
		horizontal_recycler_view = (RecyclerView) v.findViewById(R.id.horizontal_recycler_view_Grid);

		// Tapping the image area opens the full-screen viewer; the intent carries no extras.
		rl1 = (RelativeLayout)v.findViewById(R.id.ViewPager1);

		rl1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fetching the full screen image activity
				Intent fullScreen = new Intent(getActivity(),FullScreenViewActivity.class);
				startActivity(fullScreen);
			}
		});

		rl2 = (RelativeLayout)v.findViewById(R.id.ViewPager2);
		// The cast requires the application object to be an AnalyticsApplication; any other
		// application class throws ClassCastException here.
		application = (AnalyticsApplication)getActivity().getApplication();
		sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		((MainActivity) this.getActivity()).hideLayout();
		((MainActivity) this.getActivity()).transImages();
		((MainActivity) this.getActivity()).removeSearch();
		// Replaces the static bundle with this instance's arguments, so from here on the variant
		// chips and loadFragment write into the same Bundle object this fragment was created with.
		bundle = getArguments();
		// Network state at creation time; a null NetworkInfo, meaning no active network, counts as
		// offline.
		ConnectivityManager cm =(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()){
			isConnected = true;
		} else {
			isConnected = false;
		}
		Log.e("href got here in IteMde", bundle.getString("href").toString());
		viewPager1 = (ViewPager) v.findViewById(R.id.pager);
		viewPager2 = (ViewPager) v.findViewById(R.id.pager2);
		indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
		indicator2 = (CirclePageIndicator) v.findViewById(R.id.indicator2);
		progressView = (CircularProgressView) v.findViewById(R.id.item_progressview);
		scrollViewItem = (ScrollView) v.findViewById(R.id.scrollViewItem);
		share= (ImageView)v.findViewById(R.id.share);
		linearLayoutNotifyBottom = (LinearLayout) v.findViewById(R.id.linearlayout_bottom);
		textViewCall = (TextView) v.findViewById(R.id.tollfreenumber);
		textViewMail = (TextView) v.findViewById(R.id.email);
		textViewFaq  = (TextView) v.findViewById(R.id.faq);
		pincodeTextView  = (TextView) v.findViewById(R.id.pincodeTextView);
		textViewTitle = (TextView) v.findViewById(R.id.textViewTitle);
		textViewPrice = (TextView) v.findViewById(R.id.textViewPrice);
		textViewBuyNow = (Button) v.findViewById(R.id.textViewBuyNow);
		textViewAvailability = (TextView) v.findViewById(R.id.notavailable);
		textViewOfferPrice = (TextView) v.findViewById(R.id.textViewOfferprice);
		textViewCashOnDelivery = (TextView) v.findViewById(R.id.setcashondeliveryTEXT);
		minimumRating = (RatingBar) v.findViewById(R.id.myRatingBar);
		// A RatingBar's progress drawable is a layer list whose layer 2 is the filled-star layer,
		// tinted here with the primary colour. SRC_ATOP keeps each star's shape and replaces only
		// its colour.
		LayerDrawable stars = (LayerDrawable) minimumRating.getProgressDrawable();
		stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
		// Loading state: the progress view spins and the scroll content is hidden until
		// fetchDetails reports success or failure, both of which reverse this.
		progressView.setVisibility(View.VISIBLE);
		progressView.startAnimation();
		scrollViewItem.setVisibility(View.INVISIBLE);
		linearLayoutNotifyBottom = (LinearLayout) v.findViewById(R.id.linearlayout_bottom);
		relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayoutRemove);
		buttonChangePincode = (Button) v.findViewById(R.id.buttonChangePincode);
		tableLayout = (TableLayout) v.findViewById(R.id.tableLayout1);
		textViewaddtoCart = (Button) v.findViewById(R.id.addtoCart);
		buttonRetry = (Button) v.findViewById(R.id.retryButton);
		textViewEmpty = (TextView) v.findViewById(R.id.itemDetailalertMessage);
		textViewexpectedDate = (TextView) v.findViewById(R.id.expectedDate);
		deliverypincode = (TextView) v.findViewById(R.id.deliverypincode);
		textViewReview = (TextView) v.findViewById(R.id.textViewReview);
		textViewWriteReview = (TextView) v.findViewById(R.id.textViewWriteReview);
		textViewWriteReview = (TextView) v.findViewById(R.id.textViewWriteReview);
		purityText = (TextView) v.findViewById(R.id.purityText);
		diamondText = (TextView) v.findViewById(R.id.diamondText);
		colorText = (TextView) v.findViewById(R.id.colorText);
		sizeText = (TextView) v.findViewById(R.id.sizeText);
		relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayoutRemove);
		linearLayout = (LinearLayout) v.findViewById(R.id.linearDynamicPurity);
		linearLayout1 = (LinearLayout) v.findViewById(R.id.linearDynamicSize);
		viewPdf1 = (Button) v.findViewById(R.id.buttonViewPdf1);
		linearGroupedDynamicPurity  = (LinearLayout) v.findViewById(R.id.linearGroupedDynamicPurity );
		linearGroupedDynamicDiamond = (LinearLayout) v.findViewById(R.id.linearGroupedDynamicDiamond);
		linearGroupedDynamicColor   = (LinearLayout) v.findViewById(R.id.linearGroupedDynamicColor  );
		linearGroupedDynamicSize    = (LinearLayout) v.findViewById(R.id.linearGroupedDynamicSize   );
		groupedLayout =(LinearLayout) v.findViewById(R.id.groupedLayout );
		// Views created in code for this instance; the purity and size labels and spinners go into
		// the dynamic containers once the product loads.
		textViewPurity = new TextView(getActivity());
		textViewSize = new TextView(getActivity());
		spinnerPurity = new Spinner(getActivity());
		spinnerSize = new Spinner(getActivity());
		tv1 = new TextView(getActivity());
		tv2 = new TextView(getActivity());

		// Opens the PDF viewer; fetchDetails shows this button only for products whose
		// show_ring_size_guide is exactly Yes.
		viewPdf1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the PDF viewer activity
				Intent viewPdf = new Intent(getActivity(),ViewPdfActivity.class);
				startActivity(viewPdf);
			}
		});

		// ACTION_DIAL only fills in the dialler, so the user still places the call and no call
		// permission is needed.
		textViewCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + "1800 555 0100"));
				getActivity().startActivity(intent);
			}
		});

		// check for cart Products and retrieve those values
		String email = sharedpreferences.getString("email", null);
		// Email and id are null when not saved and are passed on as they are; together with the
		// device's ANDROID_ID they are the three keys sent to getCartProducts.
		String id = sharedpreferences.getString("id", null);
		String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		// Starts the loading chain: the cart entries must arrive before fetchDetails runs, because
		// fetchDetails uses them to label the cart button.
		fetchCartProducts(email, id, androidId);
		// get the device display density
		density = getActivity().getResources().getDisplayMetrics().density;
		// Promotion banner, made visible only when the arguments' href equals one exact,
		// case-sensitive value; selecting the text view gives it the selected state a marquee
		// needs to scroll.
		tvRunningGoldRakhi = (TextView) v.findViewById(R.id.tvRunningGoldRakhi);
		rlRunningGoldRakhi = (RelativeLayout) v.findViewById(R.id.rlRunningGoldRakhi);

		tvRunningGoldRakhi.setText("Buy Gold Rakhi & Get Silver Plated Pooja Thali Free!");
		if(bundle.getString("href").equals("/filters/-Gold-Rakhi")){
			tvRunningGoldRakhi.setSelected(true); 
			rlRunningGoldRakhi.setVisibility(View.VISIBLE);
		}

		return v;
	}

    /**
     * Fills the horizontal thumbnail strip with the given image names, replacing any earlier
     * layout manager and adapter.
     */
    private void showList(String[] urls){

        gAdapter = new GridAdapter(getContext(), urls);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(gAdapter);

        gAdapter.notifyDataSetChanged();
    }


    /**
     * Loads the cart entries for the given email, id and device id. Success stores them, shows the
     * buy buttons and moves on to fetchDetails with the ID argument; failure stops the spinner,
     * shows the offline message and arms the retry button to run this method again with freshly
     * read keys.
     */
    private void fetchCartProducts(String camerId,String mobilrINo,String android_id) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
        JewelleryAPI movieAPI = restAdapter.create(JewelleryAPI.class);
        movieAPI.getCartProducts(camerId, mobilrINo, android_id, new Callback<ArrayList<CartProductCodes>>() {
            @Override
            public void success(ArrayList<CartProductCodes> jewelleriess, Response response) {
                // Stored before fetchDetails runs, because fetchDetails reads this list to label
                // the cart button.
                cartProdCodes = jewelleriess;
                linearLayoutNotifyBottom.setVisibility(View.VISIBLE);
                textViewaddtoCart.setVisibility(View.VISIBLE);
                textViewBuyNow.setVisibility(View.VISIBLE);
                buttonRetry.setVisibility(View.GONE);
                textViewEmpty.setVisibility(View.GONE);
                // With an empty cart no entry can match, so the label is set here; otherwise
                // fetchDetails decides it.
                if (jewelleriess.size() == 0) {
                    textViewaddtoCart.setText(" ADD TO CART ");
                }
                // The product code comes from this fragment's own arguments; variant chips put the
                // next code under the same ID key before loading a new instance.
                String proCode = getArguments().getString("ID");
                Log.e("Product code", "Item" + proCode);
                fetchDetails(proCode);

            }

            // On failure the buy buttons are hidden and only the retry button and message remain,
            // since nothing can be shown without the product.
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
                // A view keeps one click listener, so each failure replaces the previous retry
                // handler rather than stacking them. Preferences and ANDROID_ID are read again at
                // tap time.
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
        // Fetches the delivery data for one pincode and product code. Success stores three
        // delivery flags in preferences, shows the cash-on-delivery text, and sets the delivery
        // message and isChecked from the first record; failure only logs and leaves isChecked as
        // it was.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
        RegisterApi movieAPI = restAdapter.create(RegisterApi.class);
        getArguments().getString("ID");
        movieAPI.fetchPincode(pin, prd_code, new Callback<ArrayList<Pincodes>>() {
            @Override
            public void success(ArrayList<Pincodes> pincodes, Response response) {
                SharedPreferences.Editor editor;
                // The whole success path is in a try with an empty catch: an empty list, a null
                // field or a detached fragment ends it at the failing line with no message, and
                // isChecked keeps its earlier value.
                try{
                buttonChangePincode.setText("Change");
                pins = pincodes;

                // The three flags from the first record are written under fixed keys and committed
                // synchronously, before any of the display checks below.
                editor = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                editor.putString("cashOnDElivery", pins.get(0).getCash_on_delivery_for_checkout().toString());
                editor.putString("BDcashOnDElivery", pins.get(0).getBD_cash_on_delivery_for_checkout().toString());

                editor.putString("cardOnDelivery", pins.get(0).getCard_on_delivery().toString());

                editor.commit();
                    Log.e("tryATHome",pins.get(0).getCash_on_delivery_for_checkout().toString());
                    Log.e("tryATHome",pins.get(0).getBD_cash_on_delivery_for_checkout().toString());
                  // Cash on delivery is advertised when either COD flag is Y, in any case, and the
                  // product's quantity is not the string 0. This reads jewelleries, which is set
                  // by then: the lookup is started from fetchDetails' success callback, and this
                  // callback cannot run on the main thread until that one has returned.
                  if (pins.get(0).getCash_on_delivery().toString().equalsIgnoreCase("Y") && !(jewelleries.get(0).getQuantity().toString().equalsIgnoreCase("0"))) {
                    textViewCashOnDelivery.setVisibility(View.VISIBLE);
                    textViewCashOnDelivery.setText("COD is available for this Product.");
                    textViewCashOnDelivery.setTextColor(Color.rgb(134, 208, 203));
                } else if (pins.get(0).getBD_cash_on_delivery().toString().equalsIgnoreCase("Y") && !(jewelleries.get(0).getQuantity().toString().equalsIgnoreCase("0"))) {
                    textViewCashOnDelivery.setVisibility(View.VISIBLE);
                    textViewCashOnDelivery.setText("COD is available for this Product.");
                    textViewCashOnDelivery.setTextColor(Color.rgb(134, 208, 203));
                }

                // A delivery date of N means the pincode is not served: the message turns red, the
                // COD text is hidden, isChecked becomes false and the pincode is not saved.
                if (pins != null && pins.get(0).getDelivery_date().toString().equalsIgnoreCase("N")) {
                    textViewexpectedDate.setText("We are Sorry! We can't deliver our product to this pincode.");
                    textViewexpectedDate.setTextColor(Color.RED);

                    Log.e("Date received", pins.get(0).getDelivery_date_to_show());
                    isChecked = false;
                    textViewCashOnDelivery.setVisibility(View.INVISIBLE);
                }
                else {
                    // Any other delivery-date value counts as deliverable: the date is shown,
                    // isChecked becomes true and the pincode is saved, so the next product screen
                    // rechecks it by itself.
                    String date = pins.get(0).getDelivery_date_to_show();
                    textViewexpectedDate.setText("Expected Delivery Date: "
                            + date);
                    textViewexpectedDate.setTextColor(Color.GRAY);
                    isChecked = true;
                    editor.putString("pincode",pin);
                    editor.commit();

                            // COD is reported unavailable only when both COD flags are N; other
                            // combinations keep the text from the checks above.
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

            // A failed lookup only logs; the delivery text and isChecked keep their previous
            // values.
            @Override
            public void failure(RetrofitError error) {
                Log.e("Registration Error", error.toString());
            }
        });

    }

    // Loads the product and sets up the whole detail screen from it.

    private void fetchDetails(String pcode) {


        // Before the product request, the cart label is set from the cart list. Scanning in order,
        // each non-matching entry sets ADD TO CART and the first entry whose code equals pcode,
        // ignoring case, sets ADDED and ends the scan. For a cart [A, B] and pcode B, entry A sets
        // ADD TO CART and entry B then sets ADDED.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        if (cartProdCodes !=null) {
            for (int i=0; i<cartProdCodes.size(); i ++) {
                if (cartProdCodes.get(i).getProduct_code().equalsIgnoreCase(pcode)) {
                    textViewaddtoCart.setText(" ADDED ");
                    Log.e("pcode", pcode);

                    ((MainActivity) getActivity()).fetchCartCount(sharedpreferences.getString("email", null), sharedpreferences.getString("id", null), Settings.Secure.getString
                            (getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));

                    // Stopping at the match keeps later non-matching entries from resetting the
                    // label. A match also asks the activity to refresh its cart count.
                    break;
                }
                else {
                    textViewaddtoCart.setText(" ADD TO CART ");
                }
            }
        }


        // Loads the product itself. Everything that needs the product runs inside this callback,
        // which is why most listeners are registered here rather than in onCreateView.
        restAdapter.create(JewelleryAPI.class).getItemDetails(pcode, new Callback<ArrayList<Jewellery>>()
        {
            @Override
            public void success(ArrayList<Jewellery> jewelleryArrayList, Response response)
            {
                // Ends the loading state set up in onCreateView.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                scrollViewItem.setVisibility(View.VISIBLE);

                // With a saved pincode, the delivery check runs again for this product straight
                // away, so the cart buttons work without entering it again. Without one, isChecked
                // keeps whatever value it has, false on a fresh start, until the user enters a
                // pincode.
                if (sharedpreferences.getString("pincode",null)!=null) {

                    Log.e("Added Product", sharedpreferences.getString("pincode", null));
                    deliverypincode.setText(sharedpreferences.getString("pincode", null));

                    buttonChangePincode.setText("Change");
                    if (jewelleryArrayList != null) {
                        // The size guide button appears only when show_ring_size_guide is exactly
                        // Yes; this comparison is case-sensitive.
                        if (jewelleryArrayList.get(0).getShow_ring_size_guide().equals("Yes")) {
                            viewPdf1.setVisibility(View.VISIBLE);

                        } else {
                            viewPdf1.setVisibility(View.GONE);
                        }
                        // The pincode is read back from the text view just filled, and the product
                        // code comes from the response.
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
                // From here on the listeners read the product through this field; prodType and
                // purityCheck take their first values from it.
                jewelleries = jewelleryArrayList;
                prodType = jewelleryArrayList.get(0).getProd_type();

                purityCheck = jewelleries.get(0).getPurity();

                // ACTION_SENDTO with a mailto URI offers only email apps; the subject names the
                // product title and code.
                textViewMail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String to = "care@shop.example";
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
                    // Grouped variants are requested only when the product has a non-empty
                    // same-product id; the current product code is sent along with it.
                    if (!jewelleries.get(0).getSame_prod_unique_id().isEmpty()) {

                        Log.e("same size", "Sizeeeeee   " + jewelleries.get(0).getSame_prod_unique_id());

                        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                        JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);

                        jewelleryAPI.getAppGroupedProduct(jewelleries.get(0).getSame_prod_unique_id(), pcode, new Callback<ArrayList<GroupedProduct>>() {
                            @Override
                            public void success(final ArrayList<GroupedProduct> groupedProductList, Response response) {
                                // An exception anywhere in the grouped build, such as an empty
                                // response list or a missing sub-list, is swallowed and stops the
                                // build at that point, so later chip rows are left out.
                                try {
                                    // show_grouped_products must be Yes, in any case, for anything
                                    // to be built; otherwise the grouped panel keeps its layout
                                    // state.
                                    if (groupedProductList.get(0).getShow_grouped_products().equalsIgnoreCase("Yes")) {

                                        groupedLayout.setVisibility(View.VISIBLE);

                                        Log.e("diamond size", "Sizeeeeee   " + groupedProductList.get(0).getDiamond_list().size());
                                        Log.e("color size", "Sizeeeeee   " + groupedProductList.get(0).getColor_list().size());

                                        // purity list
                                        if ((groupedProductList.get(0).getPurity_list().size())>1) {
                                            // A chip row appears only for a list with more than
                                            // one entry; a single purity offers nothing to switch
                                            // to.
                                            linearGroupedDynamicPurity.setVisibility(View.VISIBLE);
                                            purityText.setVisibility(View.VISIBLE);
                                            final TextView textViewPurity = new TextView(getActivity());
                                            // Chips are built only on the first grouped response
                                            // for this instance; the counter is raised after the
                                            // loop.
                                            if (viewVisibleForGPur == 1) {
                                                textViewPurity.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                textViewPurity.setText("PURITY: ");
                                                textViewPurity.setBackgroundColor(636363);
                                                LinearLayout linearLayout =new LinearLayout(getActivity());

                                                for (int i = 0; i < groupedProductList.get(0).getPurity_list().size(); i++) {

                                                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                                    LinearLayout linearLayout1 = new LinearLayout(getActivity());
                                                    // Each chip is 130 × 50 pixels with a 10-pixel right
                                                    // margin; these are raw pixels, not scaled by
                                                    // density. Its tag and id are its list index.
                                                    LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(130, 50);
                                                    marginLayoutParams.rightMargin = 10;
                                                    linearLayout1.setLayoutParams(marginLayoutParams);
                                                    linearLayout1.setGravity(Gravity.CENTER);
                                                    linearLayout1.setTag(i + "");
                                                    linearLayout1.setId(i);
                                                    final TextView textView = new TextView(getActivity());
                                                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                    textView.setText(groupedProductList.get(0).getPurity_list().get(i).getPurity());
                                                    textView.setTextSize(10);
                                                    // A load_new_product of NO, in any case, draws the
                                                    // chip dark and leaves it disabled with no click
                                                    // handler; any other value makes it a tappable chip
                                                    // in the primary colour.
                                                    if (groupedProductList.get(0).getPurity_list().get(i).getLoad_new_product().equalsIgnoreCase("NO")) {
                                                        textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
                                                        linearLayout1.setBackground(getResources().getDrawable(R.drawable.grouped_bg_dark));
                                                        linearLayout1.setEnabled(false);
                                                    } else {
                                                        textView.setTextColor(getResources().getColor(R.color.primary));
                                                        linearLayout1.setBackground(getResources().getDrawable(R.drawable.grouped_bg));
                                                        linearLayout1.setEnabled(true);

                                                        // The loop index is copied to a final local because
                                                        // the anonymous listener may only capture
                                                        // effectively final variables.
                                                        final int finalI = i;
                                                        linearLayout1.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // Writing ID into the static bundle and then loading
                                                                // a fresh instance makes that instance read this
                                                                // code through getArguments, while href and the
                                                                // other keys already in the bundle carry over.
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

                                            // The diamond row follows the purity rules: more than
                                            // one entry, first response only, NO entries disabled;
                                            // its chips add 5-pixel side padding.
                                            linearGroupedDynamicDiamond.setVisibility(View.VISIBLE);
                                            diamondText.setVisibility(View.VISIBLE);
                                            final TextView textViewDiamond = new TextView(getActivity());
                                            Log.e("diamond size", "Si   " + groupedProductList.get(0).getDiamond_list().size());
                                            Log.e("color size", "Si " + groupedProductList.get(0).getColor_list().size());
                                            if (viewVisibleForGDia == 1) {
                                                textViewDiamond.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                textViewDiamond.setText("DIAMOND: ");
                                                textViewDiamond.setBackgroundColor(636363);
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
                                            // Colour chips use the same gate and rules; the log
                                            // lines only report list sizes and the gate value.
                                            if (viewVisibleForColor == 1) {
                                                textViewColor.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                textViewColor.setText("COLOR: ");
                                                textViewColor.setBackgroundColor(636363);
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
                                            // Size chips complete the grouped panel with the same
                                            // rules; a tappable size chip loads the product code
                                            // listed for that size.
                                            if (viewVisibleForSize == 1) {
                                                textViewSize.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                textViewSize.setText("SIZE: ");
                                                textViewSize.setBackgroundColor(636363);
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

                            // Failure only logs; the grouped panel and headings keep whatever
                            // state they had.
                            @Override
                            public void failure(RetrofitError error) {
                                Log.e("Error", "Eoor " + error.toString());

                            }
                        });
                    }
                }



                // Sharing goes through shareImage, which writes the first product image to
                // external storage before showing the chooser, so storage permission is checked
                // first.
                share.setOnClickListener(new View.OnClickListener()
                {



                    @Override
                    public void onClick(View view)
                    {

                        // Below API level 15 (ICE_CREAM_SANDWICH_MR1) the tap does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                        {
                            // Permission is requested only when both write and read are denied. If
                            // either one is granted, the image is shared straight away. Both are
                            // asked for in one request with request code 1.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            {

                                // The request goes through the fragment, so the answer returns to
                                // this fragment's onRequestPermissionsResult under request code 1.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

                            }
                            else
                            {

                                shareImage();
                            }
                        }

                    }
                });

                // Opens the FAQ sheet as a new Dialog on each tap. It is stored in the shared
                // dialog field, which the pincode and notify dialogs also use, so that field
                // refers to whichever dialog was opened last.
                textViewFaq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.blogs_layout);
                        // A transparent window background lets the layout's own background show;
                        // the window is anchored to the bottom and stretched to full width.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        dialog.show();

                        // setting the toolbar


                        Toolbar cat_toolbar = (Toolbar) dialog.findViewById(R.id.toolbar_back);
                        // The back arrow in the sheet's toolbar only dismisses the sheet.
                        backbutton = (ImageView) dialog.findViewById(R.id.backbutton);
                        backbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();


                            }
                        });

                        title = (TextView) dialog.findViewById(R.id.tool_title);
                        title.setText("FAQ");

                        // Each question button below toggles its answer panel and swaps the arrow
                        // icon. Only GONE counts as closed, so a panel that is VISIBLE or
                        // INVISIBLE is hidden by the next tap.
                        final Button buttontQuestionOne = (Button) dialog.findViewById(R.id.button_question_one);

                        final RelativeLayout relativeLayoutAnswerOne = (RelativeLayout) dialog.findViewById(R.id.answer_one);

                        buttontQuestionOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(relativeLayoutAnswerOne.getVisibility()==View.GONE) {

                                    relativeLayoutAnswerOne.setVisibility(View.VISIBLE);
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

                        // The third answer's second paragraph is set from code and replaces
                        // whatever text the layout holds.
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


                        // The thirteenth question's ids are spelled therteen and must stay in step
                        // with the layout's ids, or findViewById returns null and the listener
                        // call throws.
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



                // With no offer price, the main price opens the breakdown, and only when
                // display_bifurcation is yes in any case. With an offer price, the offer price
                // text gets that listener instead further down. Only the exact string 0 means no
                // offer.
                if(jewelleries.get(0).getOfferPrice().toString().equalsIgnoreCase("0"))
                {

                    if (jewelleries.get(0).getDisplay_bifurcation().equalsIgnoreCase("yes")) {

                        textViewPrice.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                isClicked = true;

                                setBifurcation();
                            }
                        });
                    }


                }


                // Change-pincode handler: it measures connectivity again and, when online, opens a
                // bottom sheet where a pincode is confirmed either with the keyboard's Done action
                // or with the button. Offline, only a toast is shown.
                buttonChangePincode.setOnClickListener(new View.OnClickListener() {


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
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            Window window = dialog.getWindow();
                            window.setGravity(Gravity.BOTTOM);
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            dialog.show();

                            // The pin field is explicitly made focusable, enabled and clickable,
                            // including focus in touch mode, so it takes typing inside the sheet.
                            editPin = (EditText) dialog.findViewById(R.id.popupPinText);
                            editPin.setFocusable(true);
                            editPin.setEnabled(true);
                            editPin.setClickable(true);
                            editPin.setFocusableInTouchMode(true);
                            enterPin = (Button) dialog.findViewById(R.id.popupPinButton);
                            editPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    // Only the Done action is handled; other actions return false
                                    // and are left to the system.
                                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                                        String emailEnter = editPin.getText().toString();

                                        ConnectivityManager cm = (ConnectivityManager)
                                                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                        isConnected = activeNetwork != null &&
                                                activeNetwork.isConnectedOrConnecting();
                                        if (isConnected) {
                                            // Only the length is tested: any six characters are
                                            // accepted and sent. A shorter or longer entry shows
                                            // an error on the field and keeps the sheet open.
                                            if (editPin.getText().toString().length() == 6) {
                                                String value = editPin.getText().toString();

                                                // The shown pincode changes at once, before the
                                                // lookup answers; the lookup then sets the delivery
                                                // message and isChecked.
                                                fetchPinDetails(value, jewelleries.get(0).getProd_code());

                                                deliverypincode.setText(editPin.getText().toString());
                                                dialog.dismiss();


                                            } else {
                                                editPin.setError("Please enter correct Pin code.");
                                            }

                                            // toggle the soft keyboard

                                            InputMethodManager inputManager = (InputMethodManager)
                                                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                                            // toggleSoftInput flips the keyboard's state, hiding a
                                            // keyboard that is showing and showing one that is
                                            // hidden. It runs after valid and invalid entries
                                            // alike.
                                            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                                            // Returning true marks the Done action as handled; the
                                            // offline branch falls through to false.
                                            return true;
                                        } else {
                                            Toast.makeText(getActivity(), "Internet connection problem", Toast.LENGTH_LONG).show();
                                        }


                                    }
                                    return false;
                                }
                            });

                            // The button path repeats the keyboard path's checks, but reports a
                            // wrong length with a toast instead of a field error and leaves the
                            // keyboard alone.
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

                // Tapping the shown pincode opens the same sheet, with a null window background
                // and only the button path; a wrong length is reported on the field.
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

                // Out-of-stock handling: a quantity of the exact string 0 hides the delivery and
                // buy controls and adds a Notify Me button to the bottom bar. Any exception here
                // is swallowed and the rest of the setup continues.
                try {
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
                        // The Notify Me button is created in code and appended to the bottom bar
                        // after the views already in it.
                        linearLayoutNotifyBottom.addView(buttonNotifyMeLower);

                        buttonNotifyMeLower.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap opens a new notify dialog in the shared dialog field,
                                // prefilled with the saved email when one is saved.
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
                                        // The email must pass isValidEmail after trimming and the
                                        // phone must be exactly ten characters; only then is the
                                        // request sent with this fragment's product code.
                                        if (isValidEmail(email.trim())) {

                                            if (phone.length()==10)
                                            {
                                               sendEntry(phone, email, getArguments().getString("ID"));
                                            } else
                                            {
                                                getEditTextNotifyPhone.setError("Please Enter 10 Digit Mobile Number ");
                                            }

                                        } else {
                                            editTextNotifyPin.setError("Enter Valid email address e.g.abc@gmail.com");
                                        }
                                    }


                                    // Accepts a local part of letters, digits, _, - and +,
                                    // optionally followed by dot-separated pieces, then @, a
                                    // domain of dot-separated labels and a last label of at least
                                    // two letters. A domain with no dot, or ending in a label that
                                    // holds a digit, fails.
                                    private boolean isValidEmail(String email) {

                                        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                                                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                                        Matcher matcher = pattern.matcher(email);
                                        return matcher.matches();

                                    }


                                    // Registers the phone and email for a stock alert on product
                                    // id. Success thanks the user, disables the button and closes
                                    // the dialog; failure shows a toast and leaves the dialog open
                                    // for another try.
                                    private void sendEntry(String phone, String email, String id) {

                                        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                                        JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);
                                        jewelleryAPI.insertNotifyOutOfStock(
                                                phone,email, id, new Callback<ArrayList<Result>>()
                                                {
                                                    @Override
                                                    public void success(ArrayList<Result> results, Response response)
                                                    {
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



                // The callback may arrive after the fragment has been detached, when getActivity
                // is null; the image, title, analytics and rating setup is skipped then.
                if (getActivity() != null)
                {
                    try {
                        // Each pass splits the same field again, so after the loop imgeUrl is
                        // simply the comma-split list; the loop also logs one full image URL per
                        // entry.
                        for (int i=0; i< jewelleries.get(0).getMore_images().toString().split(",").length; i ++) {

                            imgeUrl = jewelleries.get(0).getMore_images().toString().split(",");

                            Log.e("urlll", "https://www.shop.example/assets/web/product/images/zoom/" + imgeUrl[i]);
                        }

                        Log.e("Image url size", "" + imgeUrl.length);

                        mAdapter = new ItemDetailImageAdapter(getContext(), share);

                        viewPager1.setAdapter(mAdapter);

                        showList(imgeUrl);


                        // The indicator is attached only after the pager has its adapter, since a
                        // CirclePageIndicator refuses a pager without one.
                        indicator.setViewPager(viewPager1);

                        // Setting indicator style
                        indicator.setRadius(3 * density);


                        indicator.setPageColor(0x33333333);
                        indicator.setFillColor(0xFF000000);



                        // Default size and purity for later price requests, taken from the product
                        // before any spinner choice.
                        sizeValue = jewelleries.get(0).getRing_size();
                        purityValue = jewelleries.get(0).getPurity();

                        textViewTitle.setText(jewelleries.get(0).getTitle().toUpperCase());

                        // One analytics screen view is sent per product load, named after the
                        // upper-cased title.
                        mTracker = application.getDefaultTracker();
                        mTracker.setScreenName("Product Details For: " + jewelleries.get(0).getTitle().toUpperCase());
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


                        jewelleries.get(0).getShort_description().length();
                        Log.e("rating string", "" + jewelleries.get(0).getRating().toString());

                        // The rating string is parsed as a float; an unparsable value throws, and
                        // the catch below then skips the touch listener that follows.
                        minimumRating.setRating(Float.parseFloat(jewelleries.get(0).getRating().toString()));
                        // Every touch event on the rating bar, down, move or up alike, opens the
                        // review list; returning false lets the bar handle the touch as well.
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

                // The review list needs the network; offline, a toast is shown instead.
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

                // The review form opens without a connectivity check; a failed post reports itself
                // when sent.
                textViewWriteReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        WriteReviewdialogWindow();
                    }
                });


                // Splits the product fields: purity, PD net weight, PD gross weight and PD size on
                // commas, the cart net weight on ~. The first piece of each becomes a default sent
                // to the cart; for a PD size of 6,7,8 the sizes array has three entries and
                // sizeCheck starts as 6.
                String[] parts = jewelleries.get(0).getPurity().toString().split(",");
                String[] netWeights = jewelleries.get(0).getPD_Net_Weight().toString().split(",");
                String[] cartNetWeights = jewelleries.get(0).getNet_wt().toString().split("~");

                String[] cartGrossWeight2 = jewelleries.get(0).getPD_Gross_Weight().toString().split(",");
                String[] sizes = jewelleries.get(0).getPD_Size().toString().split(",");
                Log.e("Array size", "sdsdsdsd "+netWeights.length);

                if (parts.length==0) {
                    purityCheck = jewelleries.get(0).getPurity().toString();
                }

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
                // price is the string later used for the MRP figure in the breakdown sheet, until
                // a price-change response replaces it.
                price = jewelleries.get(0).getPrice();



                Log.e("Purity size", String.valueOf(parts.length));

                        // A non-integer price or offer price throws in parseInt; the empty catch
                        // then skips the rest of this pricing block, leaving the price text unset.
                        try
                        {
                         // Several purities: show the price and add the purity spinner. No table
                         // is built in this branch; once the spinner is on screen it reports its
                         // initial selection, which runs fetchPurityPrice, and that callback
                         // builds the tables.
                         if (parts.length>1)
                        {

                            String priceString1 = jewelleries.get(0).getPrice();
                            int priceInt = Integer.parseInt(priceString1);
                            priceCheck = String.valueOf(Integer.parseInt(priceString1));

                            // DecimalFormat uses only the pattern's last grouping interval, so
                            // this groups every three digits: 1234567 prints as 1,234,567.
                            textViewPrice.setText("\u20B9 " +  new DecimalFormat("##,##,##0").format(priceInt));
                            Drawable drawable = getContext().getResources().getDrawable(R.drawable.arrowdown);
                            // setCompoundDrawables draws only within a drawable's bounds, so the
                            // arrow is given explicit 35 × 30 pixel bounds first.
                            drawable.setBounds(0, 0, 35, 30);
                            if (jewelleries.get(0).getDisplay_bifurcation().equalsIgnoreCase("yes")) {

                                textViewPrice.setCompoundDrawables(null, null, drawable, null);
                            }

                            textViewPrice.setCompoundDrawablePadding(15);

                            // With an offer price, the list price is struck through, greyed,
                            // shrunk and stripped of its arrow, and the offer price carries the
                            // arrow and, when display_bifurcation is yes, opens the breakdown.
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


                            // Each pass sets the same label properties whatever the purity, so the
                            // label ends the same as after one pass.
                            for (String retval : parts) {

                                textViewPurity.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                textViewPurity.setText("PURITY:");
                                textViewPurity.setBackgroundColor(0xFF636363);
                                textViewPurity.setPadding(20,20,0,20);
                            }


                            // The spinner and its label are added only while viewVisible is 1;
                            // this branch does not raise it, the size branch below does.
                            if (viewVisible == 1) {
                                spinnerPurity.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                 if (getActivity() !=null) {
                                    // The adapter shows the split purity strings exactly as they
                                    // arrived.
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

                            // Single purity: the price is shown the same way, and the tables are
                            // built right here, since no spinner will trigger fetchPurityPrice.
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

                            // When PD purity, size and net weight are all non-empty, the table
                            // shows the first PD purity, the whole PD size and net weight strings,
                            // and the PD gross weight in lower case; otherwise it falls back to
                            // the defaults split out above.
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

                // Runs for the spinner's initial selection and each later choice. It resets the
                // price display from the product, records the chosen purity for the cart and for
                // later size changes, then asks fetchPurityPrice for prices matching the current
                // size and this purity.
                spinnerPurity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        purityCheck = spinnerPurity.getSelectedItem().toString();
                        purityCheck.replaceAll("K","");

                        String priceString1 = jewelleries.get(0).getPrice();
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


                        // Recorded so that a later size choice sends this purity rather than the
                        // product's original one.
                        purityValue = purityCheck;

                        String sizeString=sizeValue;
                        String purityString= purityCheck;
                        String prodcode= jewelleries.get(0).getProd_code();

                        // The request is made even when the chosen purity equals the current one,
                        // as on the initial selection.
                        fetchPurityPrice(sizeString, purityString, prodcode);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });





                        // The size section runs only while attached; a detached fragment skips it.
                        if (getActivity() !=null) {

                            Log.e("Size length", String.valueOf(sizes.length));
                            // More than one size: add the size spinner. Its first selection, like
                            // the purity spinner's, triggers fetchPurityPrice.
                            if (sizes.length>1) {
                                // size layout

                                for (String retval : parts) {

                                    textViewSize.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    textViewSize.setText("SIZE:");
                                    textViewSize.setBackgroundColor(0xFF636363);
                                    textViewSize.setPadding(20,20,0,20);
                                }

                                if (viewVisible == 1) {
                                    // Clearing the size container first keeps a repeat from
                                    // stacking a second label and spinner; viewVisible is raised
                                    // afterwards and onResume sets it back to 1.
                                    linearLayout1.removeAllViews();
                                    spinnerSize.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    if (getActivity() !=null) {
                                        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, sizes);
                                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spinnerSize.setAdapter(spinnerArrayAdapter);
                                        spinnerSize.animate().getDuration();

                                        linearLayout1.addView(textViewSize);
                                        linearLayout1.addView(spinnerSize);

                                        viewVisible++;

                                    }

                                }
                            }
                            else
                            {

                                // A single size gets no spinner; the price and offer price are
                                // laid out again in the same way as above.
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


                // A size choice updates sizeCheck and sizeValue and requests prices for that size
                // with the most recently recorded purity.
                spinnerSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        String ringSize = spinnerSize.getSelectedItem().toString();
                        sizeCheck = spinnerSize.getSelectedItem().toString();
                        sizeValue = sizeCheck;


                        String sizeString= sizeCheck;
                        // purityValue holds the last purity chosen, or the product's purity when
                        // none has been.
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

                // Add-to-cart handler. When the stored isConnected is false the tap is ignored
                // without any message.
                textViewaddtoCart.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        if (isConnected) {

                            // The flag is set before the request, so a second tap while one is
                            // pending does nothing. It is cleared when the request has ended and
                            // in the branches that send nothing.
                            if (isClickedAddToCart == false) {
                                isClickedAddToCart = true;
                                // The label doubles as the in-cart state: a label of ADDED, in any
                                // case, means the product is already in the cart and nothing is
                                // sent.
                                if (textViewaddtoCart.getText().toString().equalsIgnoreCase(" ADDED ")) {

                                    Toast.makeText(getContext(), "Product Added already in cart", Toast.LENGTH_SHORT).show();
                                    isClickedAddToCart = false;

                                } else if (isChecked) {
                                    // The product is sent only after a deliverable pincode check
                                    // has set isChecked.
                                    Log.e("Groassss wtddd", "d " + jewelleries.get(0).getGross_wt());

                                    RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                                    JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);

                                    // The insert sends product fields together with the *Check
                                    // values, which reflect the latest purity or size choice, plus
                                    // the device id and the saved email, id and pincode, each
                                    // defaulting to an empty string when not saved.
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

                                                    // A result of yes, in any case, marks the product as
                                                    // added and refreshes the activity's cart count; any
                                                    // other result shows Not Added.
                                                    if (responseTry.get(0).getResult().equalsIgnoreCase("yes")) {
                                                        Toast.makeText(getContext(), "Added to cart", Toast.LENGTH_SHORT).show();
                                                        textViewaddtoCart.setText(" ADDED ");
                                                        isClickedAddToCart = false;

                                                        ((MainActivity) getActivity()).fetchCartCount(sharedpreferences.getString("email", ""), sharedpreferences.getString("id", ""),
                                                                Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));

                                                    } else {
                                                        Toast.makeText(getContext(), "Not Added to cart", Toast.LENGTH_SHORT).show();
                                                        isClickedAddToCart = false;
                                                    }

                                                }

                                                // A network or server failure only logs and frees
                                                // the guard; the label is unchanged.
                                                @Override
                                                public void failure(RetrofitError error) {

                                                    isClickedAddToCart = false;
                                                    Log.e("Tag Added to cart", "Not Added" + error);

                                                }
                                            });

                                }
                                else {
                                    // Without a deliverable pincode the guard is freed at once and
                                    // the user is told to check a pincode first.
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
                        // The button is disabled before anything else, and each branch below
                        // re-enables it; the network branch does so only when the insert answers.
                        textViewBuyNow.setEnabled(false);
                        textViewBuyNow.setClickable(false);

                        if (isClickedBuyNow == false) {
                            isClickedBuyNow = true;
                            // Already in the cart: open the cart screen without another insert.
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

                                // The same insert as add-to-cart; a yes result then opens the cart
                                // screen.
                                jewelleryAPI.insertCart(jewelleries.get(0).getTitle(), jewelleries.get(0).getQuantity(), priceCheck, jewelleries.get(0).getImage(), jewelleries.get(0).getProd_code(),
                                        purityCheck, jewelleries.get(0).getMetal(), jewelleries.get(0).getDiamond(), cartNetWeightCheck,  stoneCheck, diamondValueCheck,
                                        jewelleries.get(0).getVat(), sizeCheck, jewelleries.get(0).getColor(), discountCheck, discountOnCheck,
                                        jewelleries.get(0).getOffer_discount(), "", prodType, rateCheck, jewelleries.get(0).getOrnament(), jewelleries.get(0).getLogistic(), jewelleries.get(0).getWastage(), jewelleries.get(0).getMrp_type(),
                                        Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), sharedpreferences.getString("email",""),
                                        sharedpreferences.getString("id",""), makingChargesCheck, cartGrossWeight, sharedpreferences.getString("pincode",""), new Callback<ArrayList<ResponseTry>>() {
                                            @Override
                                            public void success(ArrayList<ResponseTry> responseTry, Response response) {

                                                Log.e("Tag Added to cart", "Added" + responseTry.get(0).getResult().toString());

                                                // Only a result of "yes" (any case) counts as added:
                                                // the label becomes ADDED and the cart screen opens.
                                                if (responseTry.get(0).getResult().equalsIgnoreCase("yes")) {
                                                    textViewaddtoCart.setText(" ADDED ");

                                                    Intent intent = new Intent(getActivity(), CartActivity.class);
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(getContext(), "Not Added to cart", Toast.LENGTH_SHORT).show();
                                                }
                                                isClickedBuyNow = false;
                                                textViewBuyNow.setEnabled(true);
                                                textViewBuyNow.setClickable(true);

                                            }

                                            // Failure re-enables the button so the user can try
                                            // again.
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
                                // Without a deliverable pincode nothing is sent and the button is
                                // freed at once.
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
                // A new breakdown sheet is built on every call, and the views below are looked up
                // in it each time, so the fields point at the latest sheet.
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

                // Plus icons between the rows; each is loaded only when its row is shown.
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



                // The metal row appears when the product's jew_amount is neither empty nor 0. Its
                // value is jewAmountCheck, which fetchPurityPrice may have replaced, while the
                // test uses the product's original amount.
                if (!jewelleries.get(0).getJew_amount().equalsIgnoreCase("") && !jewelleries.get(0).getJew_amount().equalsIgnoreCase("0")) {

                    // The underline is a bottom compound drawable with explicit 100 × 3 pixel
                    // bounds.
                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 100, 3);

                    // A product type of SILVER, in any case, labels the row SILVER; every other
                    // type is labelled GOLD.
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

                // The tax row is labelled GST and shown when the product's vat amount is neither
                // empty nor 0; its value is vatAmountCheck.
                if (!jewelleries.get(0).getVat_amout().equalsIgnoreCase("") && !jewelleries.get(0).getVat_amout().equalsIgnoreCase("0"))
                {
                    textViewVatName.setText("GST");
                    textViewVatValue.setText("\u20B9 " + vatAmountCheck+"/-");
                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 100, 3);

                    textViewVatName.setCompoundDrawables(null, null, null, drawable);

                }


                // When the metal, stone, diamond and making amounts are all empty or 0, the making
                // row becomes an MRP row showing price minus tax. For a price of 10000 and a tax
                // of 300 it shows 9700. Both must be integer strings.
                if((jewelleries.get(0).getJew_amount().equalsIgnoreCase("")||jewelleries.get(0).getJew_amount().equalsIgnoreCase("0"))&&(jewelleries.get(0).getStone_amt().equalsIgnoreCase("")||
                        jewelleries.get(0).getStone_amt().equalsIgnoreCase("0"))&&(jewelleries.get(0).getDiamond_amt().equalsIgnoreCase("")||
                        jewelleries.get(0).getDiamond_amt().equalsIgnoreCase("0"))&&(jewelleries.get(0).getMaking_charges().equalsIgnoreCase("")||jewelleries.get(0).getMaking_charges().equalsIgnoreCase("0"))) {

                    textViewMakingName.setText("MRP");
                    int mrp = Integer.parseInt(price) - Integer.parseInt(vatAmountCheck);
                    textViewMakingValue.setText("\u20B9 " + String.valueOf(mrp) + "/-");
                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 150, 3);

                    textViewMakingName.setCompoundDrawables(null, null, null, drawable);

                    Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike4);

                }


                // Making charges, when present, take the same row, so MRP and making charges never
                // show together. With discount_on M the discount is taken off: 2500 making and 500
                // discount show 2000.
                if (!jewelleries.get(0).getMaking_charges().equalsIgnoreCase("") && !jewelleries.get(0).getMaking_charges().equalsIgnoreCase("0"))
                {

                    textViewMakingName.setText("MAKING CHARGES");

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

                // Diamond row, shown when the product's diamond_amt is neither empty nor 0, with
                // the current diamondValueCheck as its value.
                if (!jewelleries.get(0).getDiamond_amt().equalsIgnoreCase("") && !jewelleries.get(0).getDiamond_amt().equalsIgnoreCase("0"))
                {

                    textViewDiamondName.setText("DIAMOND");
                    textViewDiamondValue.setText("\u20B9 " + diamondValueCheck+"/-");

                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 100, 3);

                    textViewDiamondName.setCompoundDrawables(null, null, null, drawable);

                Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike3);

                }
                // Stone row, shown under the same rule for stone_amt, with the current stoneCheck.
                if (!jewelleries.get(0).getStone_amt().equalsIgnoreCase("") && !jewelleries.get(0).getStone_amt().equalsIgnoreCase("0"))
                {

                    textViewStoneName.setText("STONE");
                    textViewStoneValue.setText("\u20B9 " + stoneCheck+"/-");

                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_under_price);
                    drawable.setBounds(0, 0, 100, 3);

                    textViewStoneName.setCompoundDrawables(null, null, null, drawable);

                    Picasso.with(getActivity()).load(R.drawable.add).resize(30, 30).centerInside().into(imageViewLike2);

                }

                // Logistic row, shown when display_logistic is Yes in any case, with the product's
                // own logistic value.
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

            // Asks the server for prices matching a purity and size of the product, sending the
            // current diamond, colour and metal values too. Success replaces the static price,
            // weight and amount strings the cart buttons send, updates the price texts and
            // rebuilds the detail tables; failure leaves the display as it was.
            private void fetchPurityPrice(final String sizeString, final String puritySyring, final String prodCode)
            {

                // Stored in fields because the callback reads them back to fill the Purity and
                // Size rows.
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

                                // From here on the cart sends the response's net and gross weights
                                // instead of the product's first values, and the table shows them.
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

                                // Replacing diamond and price means the next request and the
                                // breakdown's MRP figure use the values from this response.
                                diamond = priceChange.get(0).getDiamond();

                                price = priceChange.get(0).getPrice();

                                // If the breakdown sheet has never been opened its text views are
                                // null and the first write to them throws; the catch then skips
                                // only the remaining sheet writes, since the price text and arrow
                                // are already set.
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


                                // priceCheck, sent with cart inserts, takes the new price; the
                                // price must be an integer string.
                                priceCheck = String.valueOf(Integer.parseInt(priceChange.get(0).getPrice().toString()));

                                // An offer price other than 0 strikes the list price and shows the
                                // offer; the breakdown listener goes on the offer price only when
                                // display_bifurcation is yes.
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

                                // The tables are rebuilt with the chosen purity and size and the
                                // weights from this response.
                                String purity = purityUpdated;
                                String size = sizeUpdated;
                                String netWeight = netWeightCheck;
                                String grossWeight = cartGrossWeight;

                                buildProductTablePurity(purity, size, netWeight, grossWeight);

                            }
                            // Failure is silent: the prices and tables on screen stay as they
                            // were.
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
                // count1 is the number of columns in each table row: label, then value.
                Integer count1 = Integer.parseInt("2");

                // Clearing the table first lets each rebuild replace the previous rows instead of
                // adding to them.
                tableLayout.removeAllViews();

                // The counters are raised before each write, so the first row lands at index 1,
                // where the table builders start reading.
                int countDetails = 0;
                int countDiamond = 0;
                int countStoneDetails = 0;

                // A product row is added for each PD field that is neither empty nor the exact
                // text NULL, in a fixed order; a field that fails the test leaves no gap.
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


                        // Only the part before the first ~ is shown: a net weight of 3.2~3.4 gives
                        // 3.2, and a value with no ~ is shown whole.
                        String[] netWeightCheck = netWeightTab.split("~");
                        productDetails[countDetails] = netWeightCheck[0];
                        productDetailsID[countDetails] = "Net Weight";

                }

                if (!jewelleries.get(0).getPD_Gross_Weight().toString().equals("") && !jewelleries.get(0).getPD_Gross_Weight().toString().equals("NULL")) {

                    countDetails = countDetails + 1;

                        // The gross weight row is cut the same way, on ~.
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
                    // The Purity and Size rows show the values passed in, the current selection,
                    // while the raw PD fields only decide whether the rows appear.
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
            // Stone rows follow the same rule, up to four of them: carat, colour, pieces and type.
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
            // Diamond rows, up to seven, use the DD fields in the order carat, certificate name,
            // certificate number, clarity colour, cut, pieces and shape.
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


                // Certification badges: certified alone shows the two certificate badges with
                // their text and hides the hallmark badge; hallmark alone does the reverse; both
                // together show all of them. With neither, the badges keep their layout state.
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

                // This block has to come after the two above, because the hallmark block alone
                // would leave the certificate badges invisible.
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

                // Tables are added in the order product, stone, diamond, and a section with no
                // rows gets no header.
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

            // Adds a Diamond Details header row and count rows of label and value, read from
            // indexes 1..count of the diamond arrays; rows after the first get the img_bg
            // background.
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

                    // Column 1 is the grey label and column 2 the black value; with count1 of 2 no
                    // other column is made.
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

            // Same layout as the diamond table, for the stone arrays, but both label and value are
            // shown with only their first letter upper-case, so a value ROUND prints as Round.
            // Values are stored only when non-empty, so the first letter always exists.
            private void BuildStoneDetailsTable (int count, int count1){

                // header row
                TableRow rowHeader1 = new TableRow(getActivity());
                TableLayout.LayoutParams layoutHeader1 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                layoutHeader1.setMargins(0, 10, 0, 0);
                rowHeader1.setLayoutParams(layoutHeader1);

                rowHeader1.setPadding(20, 10, 10, 10);

                // The header text view field is replaced by a new view on each build.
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

            // Product Details header and rows from indexes 1..count of productDetails and
            // productDetailsID, using the same two-column rule.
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

            // Failure shows a toast only while attached, then reveals the scroll content so the
            // screen is not left on the spinner.
            @Override
            public void failure(RetrofitError error) {

                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
                }
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                scrollViewItem.setVisibility(View.VISIBLE);


            }
        });

    }

    /**
     * Builds the full URL of the first more-images entry and starts DownLoadImage with it, its
     * file name, the product's share link and upper-cased title. A more-images field without
     * commas still yields one entry.
     */
    private void shareImage() {


        String url,url_link;
        String share_link = jewelleries.get(0).getShare_link().toString();
        String title=jewelleries.get(0).getTitle().toUpperCase();


        Log.e("Share link new","" + share_link);

        String more_images[] = null;
        for(int i = 0; i < jewelleries.get(0).getMore_images().toString().split(",").length; i++) {
             more_images = jewelleries.get(0).getMore_images().toString().split(",");
             url = "https://www.shop.example/assets/web/product/images/zoom/" + more_images[i];
            Log.e("urlll",url);
        }

        // The first image is downloaded and shared together with the product link
        url = "https://www.shop.example/assets/web/product/images/zoom/" + more_images[0];
        String namefile=more_images[0];
        url_link=share_link;
        // The download runs off the main thread and the chooser opens afterwards on the main
        // thread.
        new DownLoadImage(url,namefile,url_link,title).execute();
    }

    /**
     * Downloads one image into the external storage root, then opens a share chooser. The chooser
     * carries plain text only, the product name and share link; the downloaded file is checked for
     * but not attached.
     */
    private class DownLoadImage extends AsyncTask<Void, Void, Void> {
        String imageUrl , imgName;
        String shareUrl,proName;

        public DownLoadImage(String URL, String imageName, String shareUrl,String proName) {

            this.imageUrl = URL;
            this.imgName = imageName;
            this.shareUrl=shareUrl;
            this.proName=proName;

            Log.e("ImageManager", "download begining");
            Log.e("Url to download","download begining   " + this.imageUrl);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The file goes to the root of external storage under the image's own name, which
                // is why storage permission is requested before sharing.
                File root = Environment.getExternalStorageDirectory().getAbsoluteFile();
                URL url = new URL(imageUrl);

                // The file name comes from server data, so it is resolved and checked to stay
                // inside the storage root before anything is written.
                File file = resolveInside(root, imgName);
                Log.d("ImageManager", "download begining");
                Log.d("ImageManager", "download url:" + url);
                Log.d("ImageManager", "downloaded file name:" + imgName);
                /* Open a connection to that URL. */
                URLConnection ucon = url.openConnection();

                /*
                 * Define InputStreams to read from the URLConnection.
                 */
                InputStream is = ucon.getInputStream();
                // The stream is read one byte at a time through the buffer into a growable byte
                // array, so the whole image is held in memory before it is written.
                BufferedInputStream bis = new BufferedInputStream(is);

                /*
                 * Read bytes to the Buffer until there is nothing more to read(-1).
                 */
                ByteArrayBuffer baf = new ByteArrayBuffer(50);
                int current = 0;
                try {
                    while ((current = bis.read()) != -1) {
                        baf.append((byte) current);
                    }
                } finally {
                    // The input stream is closed in finally, even when reading fails.
                    bis.close();
                }

                /* Write the bytes read to the file. */
                FileOutputStream fos = new FileOutputStream(file);
                // FileOutputStream replaces any existing file of the same name.
                try {
                    fos.write(baf.toByteArray());
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                // Any I/O failure, including a rejected file name, is only logged; onPostExecute
                // still opens the text share.
                Log.e("ImageManager", "Error: " + e);
            }

            return null;
        }

        /**
         * Returns base/name only if its canonical path lies inside base. Canonical paths resolve
         * .. and links, so a name such as ../x.jpg, whose canonical path lies outside base, throws
         * IOException instead.
         */
        private File resolveInside(File base, String name) throws IOException {
            File file = new File(base, name);
            String basePath = base.getCanonicalPath();
            // The separator is appended so that a sibling directory sharing the prefix does not
            // pass: with base /data, a path /data2/x would otherwise match.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!file.getCanonicalPath().startsWith(prefix)) {
                throw new IOException("Invalid file name: " + name);
            }
            return file;
        }

        /**
         * Runs on the main thread after the download, whether or not it succeeded.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                File imageFileToShare = null;
                File root = Environment.getExternalStorageDirectory();
                imageFileToShare = new File(root, imgName);
                // The file check only logs presence or absence; the share below proceeds either
                // way.
                if (imageFileToShare.exists()) {
                    final Uri uri = Uri.fromFile(imageFileToShare);
                    Log.e("File  present"," presentt");
                    final Uri albumUri = Uri.parse(String.valueOf(uri).replace("file", "content"));
                }

                else
                {
                    Log.e("File not present","Not presentt");
                }

                // The shared text is the product name, a space and the share link.
                String shareText=proName+" "+shareUrl;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, shareText);

                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // startActivity throws if the fragment has been detached meanwhile; the empty
                // catch absorbs that.
                startActivity(Intent.createChooser(share, "Share using"));

            } catch (Exception ex) {
            }
        }

    }

    /**
     * Makes the root view focusable and gives it focus so it receives key events, then consumes
     * the Back key-down to let the activity restore its layout. onResume, which runs later, sets a
     * new key listener on the same view and so replaces this one.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ((MainActivity)getActivity()).displayLayot();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Replaces the content container with the given fragment, handing it the static bundle as its
     * arguments. The transaction is not added to the back stack, and commit is applied
     * asynchronously, after this method returns.
     */
    public void loadFragment(Fragment myfragment, String title) {

        // Writes href back under its own key; its value does not change.
        bundle.putString("href", bundle.getString("href"));

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The new fragment receives the same Bundle object this screen has been writing to, so
        // keys such as ID, href and menu go with it.
        myfragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, myfragment).commit();
        getActivity().setTitle(title);
    }

    /**
     * Resets the spinner gate and installs the Back key handling used while this screen is
     * showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewVisible=1;
        // Back on the pincode view clears its focus and returns false, so the key still reaches
        // other handlers.
        deliverypincode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    deliverypincode.clearFocus();
                }
                return false;
            }
        });

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on the key-up of Back. A gotohome of YES, in any case, loads the home
                // fragment; otherwise the activity layout is restored and the master fragment is
                // loaded, with menu taken from oldMenu when that is set. The bundle must hold
                // gotohome, since a missing key throws on toString.
                if (event.getAction() == KeyEvent.ACTION_UP) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (bundle.getString("gotohome").toString().equalsIgnoreCase("YES")) {
                            loadFragment(new HomeFragment(), "");

                        } else {
                            ((MainActivity) getActivity()).displayLayot();

                            if (bundle.getString("oldMenu") != null) {
                                bundle.putString("menu", bundle.getString("oldMenu"));
                            }

                            if (bundle.getString("menu") != null) {
                                String target = bundle.getString("menu");
                                bundle.putString("menu", target);
                            }
                            loadFragment(new MasterFragment(), "");

                        }
                        return true;
                    }

                }
                return false;
            }
        });
    }



    /**
     * Opens a sheet listing the product's reviews. The list stays empty until getReviews answers;
     * an empty answer shows a message instead, and a failure leaves the sheet empty.
     */
    private void ReviewDialogWindow() {

        final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.layout_reviews_activity))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    }
                })
                .setExpanded(true, WindowManager.LayoutParams.WRAP_CONTENT)
                .create();
        dialog.show();

        listView = (ListView) dialog.findViewById(R.id.listview_reviews);
       textViewreviewempty=(TextView)dialog.findViewById(R.id.textViewReviewEmpty);
        Button okReview= (Button) dialog.findViewById(R.id.okReview);
        // The product id and code are read when the sheet opens, and both are sent to getReviews.
        final String id=jewelleries.get(0).getId().toString();
        okReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        JewelleryAPI fact = restAdapter.create(JewelleryAPI.class);
        fact.getReviews(id,jewelleries.get(0).getProd_code().toString(), new Callback<ArrayList<Review>>() {
            @Override
            public void success(ArrayList<Review> reviews, Response response) {
                reviewList = reviews;
                Log.e("list size","" +reviewList.size());
                ReviewsAdapter reviewsAdapter = new ReviewsAdapter(getActivity(), R.layout.review_adapter_layout_, reviewList);
                listView.setAdapter(reviewsAdapter);
                // The count is checked after setting the adapter, so it reflects the response just
                // received.
                if(listView.getCount()==0)
                {
                    textViewreviewempty.setText("No Reviews for this Product");
                    textViewreviewempty.setPadding(10,150,10,10);
                }


            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Opens the review form for the current product, showing its title and main image, and posts
     * the form through setReview.
     */
    private void WriteReviewdialogWindow() {

        final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.write_review_layout))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    }
                })
                .setExpanded(true, WindowManager.LayoutParams.WRAP_CONTENT)
                .create();
        dialog.show();
        final TextView productName = (TextView) dialog.findViewById(R.id.textView_product_name);
        final EditText editTextEmail = (EditText) dialog.findViewById(R.id.editText_email);
        editTextEmail.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
        final EditText editTextName = (EditText) dialog.findViewById(R.id.editText_name);
        editTextName.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
        final EditText editTextReviews = (EditText) dialog.findViewById(R.id.editText_review);
        editTextReviews.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
        final Button buttonPostReview = (Button) dialog.findViewById(R.id.button_send_review);
        final ImageView productImage = (ImageView) dialog.findViewById(R.id.imageView_product);
        final RatingBar ratingBar  = (RatingBar)dialog.findViewById(R.id.myRatingBar);

        // Layer 2, the filled stars, takes the primary colour, and layer 0, the background stars,
        // a light grey.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.lighter_gray), PorterDuff.Mode.SRC_ATOP);

        productName.setText(jewelleries.get(0).getTitle().toString());

        Toolbar toolbar_back = (Toolbar) dialog.findViewById(R.id.toolbar_back);
        ImageView back = (ImageView) dialog.findViewById(R.id.backbutton);
        TextView title_mainactivity = (TextView) dialog.findViewById(R.id.tool_title);
        title_mainactivity.setVisibility(View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The placeholder shows until the image loads; resize with centerInside fits it within
        // 1000 × 1000 without cropping.
        Picasso.with(getActivity()).load("https://www.shop.example/assets/web/product/images/zoom/" + jewelleries.get(0).getImage())
                .placeholder(R.drawable.app_icon)
                .resize(1000,1000).centerInside().into(productImage);
        rating = String.valueOf(ratingBar.getRating());

        final String productId = jewelleries.get(0).getId().toString();
        final String pro_code = jewelleries.get(0).getProd_code();
        buttonPostReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three text fields must be non-empty; whitespace counts as content. The
                // rating is read at tap time, so the stars chosen last are sent.
                if (editTextEmail.getText().toString().length() > 0 && editTextReviews.getText().toString().length() > 0 && editTextName.getText().toString().length() > 0) {
                    // Disabling the button blocks a second post while one is pending; success
                    // closes the sheet and failure re-enables the button.
                    buttonPostReview.setEnabled(false);
                    rating = String.valueOf(ratingBar.getRating());
                    writeReview(productId, editTextEmail.getText().toString(), editTextName.getText().toString(), editTextReviews.getText().toString(),rating,pro_code);
                }
                else{
                    Toast.makeText(getActivity(),"Enter All fields Compulsory",Toast.LENGTH_SHORT).show();
                }
            }

            private void writeReview(String productId, String email, String name, String review, String rating, String prodCode) {
                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);
                jewelleryAPI.setReview(productId, email, name, review,rating,prodCode, new Callback<ArrayList<Review>>() {
                    @Override
                    public void success(ArrayList<Review> reviews, Response response) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "Successfully posted review.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        buttonPostReview.setEnabled(true);
                        Toast.makeText(getActivity(),"Error occurred.",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        Log.e("Itemdetail fragment","On start method");
    }


    /**
     * Marks the screen as paused in a static flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        itemDetailsPaused=true;
        Log.e("onPause","called");
    }

    /**
     * Handles the answer to the storage request made by the share button, request code 1. The
     * first result belongs to the write permission, the first one requested; if it is granted and
     * either permission is now held, sharing proceeds. An empty result, as when the request is
     * cancelled, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Check if the only required permission has been granted
        if (requestCode == 1) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImage();

                }
            } else {
                Toast.makeText(getActivity(), "Permission Denied, You cannot share this product.", Toast.LENGTH_SHORT).show();

            }


        }
    }

}
