package in.lanlalix.chandukaka.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.analytics.Tracker;
import com.orhanobut.dialogplus.DialogPlus;
import com.viewpagerindicator.CirclePageIndicator;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.FullScreenViewActivity;
import in.lanlalix.chandukaka.activities.ViewPdfActivity;
import in.lanlalix.chandukaka.adapters.GridAdapter;
import in.lanlalix.chandukaka.adapters.ItemDetailImageAdapter;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.CartProductCodes;
import in.lanlalix.chandukaka.model.Jewellery;
import in.lanlalix.chandukaka.model.Pincodes;
import in.lanlalix.chandukaka.model.Review;
import in.lanlalix.chandukaka.utility.TouchImageView;
import java.util.ArrayList;
import java.util.List;

public class ItemDetailsFragment extends Fragment{

	/**
	 * Static view and layout fields are overwritten on every onCreateView. They always refer to
	 * the most recently created hierarchy and are shared by every instance of this fragment.
	 */
	public static  ImageView imageViewWriteReview;
	public static final String ROOT_URL = "https://www.shop.example/";
	public static LinearLayout linearLayout,linearLayout1,linearLayout2;
	public static LinearLayout groupedLayout;
	private TextView textViewDiamondValue,textViewGoldValue,textViewMakingValue,textViewLogisticValue,textViewStoneValue,textViewVatValue,textViewCashOnDelivery,textViewOfferPrice,textViewDiamondName,textViewGoldName,textViewMakingName,textViewLogisticName,textViewStoneName,textViewVatName;
	private static boolean isChecked = false;
	String sizeUpdated;
	public static LinearLayout linearGroupedDynamicPurity,linearGroupedDynamicSize,linearGroupedDynamicDiamond,linearGroupedDynamicColor;
	TextView textViewPurity,textViewSize;
	String purityUpdated;
	Spinner spinnerPurity,spinnerSize;
	private static TextView purityText,diamondText,colorText,sizeText;
	private int viewVisible=1;
	private int viewVisibleForGPur=1;
	private int viewVisibleForGDia=1;
	private int viewVisibleForColor=1;
	private int viewVisibleForSize=1;
	/**
	 * These static final arrays have a fixed 100 slots shared by all instances. Only the contents
	 * can change, and any index of 100 or more throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] productDetails = new String[100];	
	public static final String[] productDetailsID = new String[100];
	public static final String[] diamondDetails = new String[100];
	public static final String[] diamondDetailsID = new String[100];
	public static final String[] stoneDetails = new String[100];
	public static final String[] stoneDetailsID = new String[100];
	public static final String[] metaltDetails = new String[100];
	public static final String[] metalDetailsID = new String[100];
	private static String purityCheck, diamondValueCheck, discountCheck, discountOnCheck, priceCheck, rateCheck, diamondCheck,makingChargesCheck,jewAmountCheck,vatAmountCheck, stoneCheck, netWeightCheck, sizeCheck;
	/**
	 * This static bundle is replaced by getArguments() on each onCreateView. The empty instance
	 * created here is never read by the shown code.
	 */
	private static Bundle bundle = new Bundle();
	public static TouchImageView itemdetail;
	public static String [] imgeUrl = null;
	public static RelativeLayout rl1,rl2;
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
	 * The review rating defaults to "4" until it is overwritten.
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
	private boolean isClickedAddToCart = false,isClickedBuyNow=false;
	static float density = 1;
	private List<Jewellery> jewelleries;
	private List<Pincodes> pins;
	ImageView imageView,imageViewcall,imageViewmail,imageViewfaq,backbutton,imageView4,imageView5;
	ImageView imageViewLike1,imageViewLike2,imageViewLike3,imageViewLike4,imageViewLike5;
	public static ImageView share;
	public static ViewPager viewPager1, viewPager2;
	TextView textViewEmpty,eglimage, hallmarkimage;
	private ArrayList<Review> reviewList;
	public static SharedPreferences sharedpreferences;
	SliderLayout sliderLayout;
	RatingBar minimumRating;
	CirclePageIndicator indicator, indicator2;
	public static ItemDetailImageAdapter mAdapter;
	AnalyticsApplication application;
	private RecyclerView horizontal_recycler_view;	
	GridAdapter gAdapter;
	TextView igiimage;
	private static String prodType;
	private static boolean itemDetailsPaused = false;
	TextView tv1, tv2;
	TextView tvRunningGoldRakhi;
	TableLayout tableLayout;
	RelativeLayout rlRunningGoldRakhi;
	public boolean isConnected;
	private Boolean isClicked = false;
	private static List<CartProductCodes> cartProdCodes;
	private static String cartdiscountPecentage,cartGrossWeight, cartNetWeightCheck; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStates) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View v = (View) inflater.inflate(R.layout.item_details_layout, container, false);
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

		rl1 = (RelativeLayout)v.findViewById(R.id.ViewPager1);

		rl1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fetching the full screen image activity
				Intent fullScreen = new Intent(getActivity(),FullScreenViewActivity.class);
				startActivity(fullScreen);
				// The host activity is closed after the full-screen viewer starts. Back from that
				// viewer therefore does not return to this fragment.
				getActivity().finish();
			}
		});

		rl2 = (RelativeLayout)v.findViewById(R.id.ViewPager2);
		application = (AnalyticsApplication)getActivity().getApplication();
		sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		((MainActivity) this.getActivity()).hideLayout();
		((MainActivity) this.getActivity()).transImages();
		((MainActivity) this.getActivity()).removeSearch();
		// The fragment must be created with arguments that hold an "href" string. Both the log
		// below and the banner check further down dereference it directly, so missing arguments or
		// a missing key end in a NullPointerException during view creation.
		bundle = getArguments();
		ConnectivityManager cm =(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network exists, so it is null-checked first.
		// The result is captured once here and is not refreshed if connectivity changes while the
		// view is alive.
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
		LayerDrawable stars = (LayerDrawable) minimumRating.getProgressDrawable();
		// Layer 2 of a RatingBar's progress drawable is the filled-star layer. SRC_ATOP tints only
		// the filled stars with the primary colour and leaves the empty-star background untouched.
		stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
		progressView.setVisibility(View.VISIBLE);
		progressView.startAnimation();
		// INVISIBLE hides the scroll content while the progress spinner runs but keeps its layout
		// space, unlike GONE.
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
		// These views are built in code from the activity context. Nothing here adds them to a
		// parent, so they stay detached until added elsewhere.
		textViewPurity = new TextView(getActivity());
		textViewSize = new TextView(getActivity());
		spinnerPurity = new Spinner(getActivity());
		spinnerSize = new Spinner(getActivity());
		tv1 = new TextView(getActivity());
		tv2 = new TextView(getActivity());

		viewPdf1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the PDF viewer activity
				Intent viewPdf = new Intent(getActivity(),ViewPdfActivity.class);
				startActivity(viewPdf);
			}
		});

		textViewCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				// ACTION_DIAL only opens the dialer with the number filled in. It places no call
				// and needs no call permission.
				intent.setData(Uri.parse("tel:" + "1800 555 0100"));
				getActivity().startActivity(intent);
			}
		});

		// check for cart Products and retrieve those values
		String email = sharedpreferences.getString("email", null);
		String id = sharedpreferences.getString("id", null);
		String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		fetchCartProducts(email, id, androidId);
		// get the device display density
		density = getActivity().getResources().getDisplayMetrics().density;
		tvRunningGoldRakhi = (TextView) v.findViewById(R.id.tvRunningGoldRakhi);
		rlRunningGoldRakhi = (RelativeLayout) v.findViewById(R.id.rlRunningGoldRakhi);

		tvRunningGoldRakhi.setText("Buy Gold Rakhi & Get Silver Plated Pooja Thali Free!");
		// The running banner is shown only when href equals this path exactly. Any other href
		// leaves it at the visibility set in the layout.
		if(bundle.getString("href").equals("/filters/-Gold-Rakhi")){
			// A TextView with marquee ellipsizing scrolls only while selected. Selecting it here
			// starts the scroll without needing focus.
			tvRunningGoldRakhi.setSelected(true); 
			rlRunningGoldRakhi.setVisibility(View.VISIBLE);
		}

		return v;
	}
}
