/*
 * Builds the savings-scheme screen: it logs an analytics screen view, reads the customer id and
 * email from the "MyPrefs" preferences, and starts two requests. One fills the list with the
 * customer's configured schemes, and the other fills a panel with collapsible scheme titles and
 * descriptions. When the device is online, submitting a scheme number calls an authenticate
 * endpoint. On result "S" it generates a five-digit code, asks the server to send it to the
 * returned mobile number, and saves the number, mobile, name and code to preferences. The verify
 * button compares the typed code with the saved one, then calls the configure endpoint and reloads
 * a fresh copy of this fragment, so submit must run before verify. Login links, the back key and a
 * successful configure all navigate through loadFragment, which swaps the fragment in
 * container_body.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.AddCustomerToGTSActivity;
import in.lanlalix.chandukaka.adapters.BhishiCountAdapter;
import in.lanlalix.chandukaka.apis.BhishiApi;
import in.lanlalix.chandukaka.constants.MyGridView;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.helper.ListViewHeight;
import in.lanlalix.chandukaka.model.BhishiConfigured;
import in.lanlalix.chandukaka.model.BhishiInfo;
import in.lanlalix.chandukaka.model.BhishiResult;
import in.lanlalix.chandukaka.model.BhishiSaveResult;
import in.lanlalix.chandukaka.model.BhishiValidate;

import java.io.File;
import java.security.SecureRandom;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Every view field below is assigned in onCreateView and used later by listeners and Retrofit
 * callbacks, so those callbacks depend on onCreateView having run first.
 */
public class BhishiFragment extends Fragment{


    /**
     * Most of these buttons only expand or collapse a section; btnSubmitBhishiNo and
     * btnVerifyBhishi drive the two-step configure flow and get listeners only when the device was
     * online at creation.
     */
    Button btnConfigBhishi, btnSubmitBhishiNo, btnAllBhishi, btnVerifyBhishi, btnSchemeInfo_one, btnCustomerRegistration, btnUploadDoc, btnCreateNewScheme, btnAddNewCustomer;
    ListView listView;
    CircularProgressView circularProgressView;
    /**
     * Loaded from the "newotp" preference, which the verify step writes after a code matches.
     */
    String otpNo;
    /**
     * Holds the most recent scheme-info response; it is replaced on each successful fetch.
     */
    List<BhishiInfo> bhishiInfo;
    /**
     * Holds the most recent configured-schemes response that was handed to the list adapter.
     */
    List<BhishiConfigured> bhishiConfigured;
    BhishiCountAdapter bhishiCountAdapter;
    RadioGroup radioGroup_customerRegi;
    SharedPreferences sharedpreferences;
    /**
     * A single Bundle instance that loadFragment passes as arguments to every fragment this screen
     * opens; each call overwrites its "bhishiID" entry.
     */
    Bundle bundle = new Bundle();
    EditText bhishiNo, bhishiOTPNOedit;
    TextView optionText, optionTextLogin, optionTextAdded, optionTextLoginAdded, optionTextLoginFirst;
    TextView optionTextLoginFirstAdded, optionTextAddedAdd, optionTextLoginAddedAdd, optionTextLoginFirstAddedAdd,
    optionTextLoginUploadDoc,optionTextLoginFirstUploadDoc,optionTextUploadDoc;
    RelativeLayout relativeLayoutConfBhishi, allLayout;
    TextView alertMessage, foregroundText,text_schemeInfoValue;
    MyGridView gridView;
    LinearLayout layoutAllBhishi, layoutAllBhishiAdd, layoutUploadDoc, submitLayout, layout_schemeInfoOne, layout_schemeInfoTwo,
            afterOptionText, layout_customerRegistration;
    Button btn_schemeInfo_two;
    WebView webView;
    Tracker mTracker;
    /**
     * Email read from preferences; a null value is treated as logged out, which hides the input
     * controls and stops the add-customer button from launching its activity.
     */
    String user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_bhishi, container, false);
        // Only logs the app-specific external files directory; nothing else in this class uses
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File path = FacebookSdk.getApplicationContext().getExternalFilesDir(null);
            Log.e("TAG", "doInBackground: " + path);
        }
        // [START shared_tracker]
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication)getActivity().getApplication();
        // The cast requires the application class to be AnalyticsApplication; any other
        // application class makes this line throw ClassCastException.
        mTracker = application.getDefaultTracker();
        // [END shared_tracker]
        mTracker.setScreenName("Bhishi Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        webView = (WebView) view.findViewById(R.id.schemeinfoweb);

        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).removeSearch();


        // The spinner stays visible and animating until the configured-schemes callback, or the
        // offline branch further down, hides it.
        circularProgressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        // Every preference key this screen uses lives in this private file: id, email, eToken,
        // empid, branchCode, bhishi_no, CustomerMobileNo, CustomerName, bhshi_otp and newotp.
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Reading from SharedPreferences
        final String Cid = sharedpreferences.getString("id", null);
        Log.e("Customer id",""+Cid);
        user = sharedpreferences.getString("email", null);
        Log.e("Email id","e "+user);

        // The callback uses listView, allLayout and the spinner, and listView and allLayout are
        // assigned further down. This works because Retrofit delivers the callback later on the
        // main thread, after onCreateView has returned.
        getCofiguredBhishis();

        // Connectivity is checked only once, at creation, and isConnected decides whether the
        // submit and verify listeners are installed at all. If the device is offline here, those
        // buttons stay without listeners until the fragment is recreated.
        String csValue = Context.CONNECTIVITY_SERVICE;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(csValue);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        boolean isConnected = false;
        if (ni != null && ni.isConnectedOrConnecting()) {
            isConnected = true;
        }
        listView = (ListView) view.findViewById(R.id.bhishiList);
        relativeLayoutConfBhishi = (RelativeLayout) view.findViewById(R.id.configiurebhshi_layout);
        allLayout = (RelativeLayout) view.findViewById(R.id.allLayout);
        layoutAllBhishi = (LinearLayout) view.findViewById(R.id.layoutAllBhishi);
        layoutAllBhishiAdd = (LinearLayout) view.findViewById(R.id.layoutAllBhishiAdd);
        layout_schemeInfoOne = (LinearLayout) view.findViewById(R.id.layout_schemeInfo_One);
        layout_schemeInfoTwo = (LinearLayout) view.findViewById(R.id.layout_schemeInfo_Two);
        afterOptionText = (LinearLayout) view.findViewById(R.id.addScreenLayout);
        submitLayout = (LinearLayout) view.findViewById(R.id.li1);

        btnConfigBhishi = (Button) view.findViewById(R.id.btn_configure_Bhishi);
        btnSubmitBhishiNo = (Button) view.findViewById(R.id.btn_submitBhishiNo);
        btn_schemeInfo_two = (Button) view.findViewById(R.id.btn_schemeInfo_two);
        btnAllBhishi = (Button) view.findViewById(R.id.btnAllBhishi);
        btnVerifyBhishi = (Button) view.findViewById(R.id.btn_verifyOTP);
        btnSchemeInfo_one = (Button) view.findViewById(R.id.btn_schemeInfo);
         btnAddNewCustomer = (Button) view.findViewById(R.id.btn_add_new_customer);

        optionTextAddedAdd = (TextView) view.findViewById(R.id.optionTextAddedAdd);
        optionTextLoginAddedAdd = (TextView) view.findViewById(R.id.optionTextLoginAddedAdd);
        optionTextLoginFirstAddedAdd = (TextView) view.findViewById(R.id.optionTextLoginFirstAddedAdd);
        bhishiNo = (EditText) view.findViewById(R.id.bhishiNo_edittext);
        bhishiOTPNOedit = (EditText) view.findViewById(R.id.bhishiotp_edittext);
        optionText = (TextView) view.findViewById(R.id.optionText);
        optionTextAdded = (TextView) view.findViewById(R.id.optionTextAdded);
        optionTextLogin = (TextView) view.findViewById(R.id.optionTextLogin);
        optionTextLoginAdded = (TextView) view.findViewById(R.id.optionTextLoginAdded);
        optionTextLoginFirst = (TextView) view.findViewById(R.id.optionTextLoginFirst);

        optionTextLoginFirstAdded = (TextView) view.findViewById(R.id.optionTextLoginFirstAdded);
        // Defaults to an empty string, so otpNo is never null even before any code has been
        // verified.
        otpNo = sharedpreferences.getString("newotp", "");


        // The two branches differ only in login state. With an email, the login prompt texts are
        // hidden and the input row is shown and enabled. Without one, the prompts are shown and
        // the inputs are disabled. Both branches show the second scheme-info button and the web
        // view.
        try {

            if (user != null) {
                btnSchemeInfo_one.setVisibility(View.GONE);
                btn_schemeInfo_two.setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.VISIBLE);

                optionText.setVisibility(View.GONE);
                optionTextLogin.setVisibility(View.GONE);
                optionTextLoginFirst.setVisibility(View.GONE);
                optionTextAdded.setVisibility(View.GONE);
                optionTextLoginAdded.setVisibility(View.GONE);
                optionTextLoginFirstAdded.setVisibility(View.GONE);

                afterOptionText.setVisibility(View.VISIBLE);


                btnSubmitBhishiNo.setEnabled(true);
                bhishiOTPNOedit.setEnabled(true);
                bhishiNo.setEnabled(true);
                btnVerifyBhishi.setEnabled(true);
                webView.setVisibility(View.VISIBLE);
                optionTextAddedAdd.setVisibility(View.GONE);
                optionTextLoginAddedAdd.setVisibility(View.GONE);
                optionTextLoginFirstAddedAdd.setVisibility(View.GONE);

            } else {
                btnSchemeInfo_one.setVisibility(View.GONE);
                btn_schemeInfo_two.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the row's space in the layout while hiding it
                // from logged-out users.
                submitLayout.setVisibility(View.INVISIBLE);

                optionText.setVisibility(View.VISIBLE);
                optionTextLogin.setVisibility(View.VISIBLE);
                optionTextLoginFirst.setVisibility(View.VISIBLE);
                optionTextAdded.setVisibility(View.VISIBLE);
                optionTextLoginAdded.setVisibility(View.VISIBLE);
                optionTextLoginFirstAdded.setVisibility(View.VISIBLE);

                afterOptionText.setVisibility(View.GONE);

                btnSubmitBhishiNo.setEnabled(false);
                bhishiOTPNOedit.setEnabled(false);
                bhishiNo.setEnabled(false);
                btnVerifyBhishi.setEnabled(false);
                webView.setVisibility(View.VISIBLE);
                optionTextAddedAdd.setVisibility(View.VISIBLE);
                optionTextLoginAddedAdd.setVisibility(View.VISIBLE);
                optionTextLoginFirstAddedAdd.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // All three login prompts behave the same way: each replaces this screen with a new
        // LoginFragment and an empty title.
        optionTextLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LoginFragment loginFragment = new LoginFragment();
                loadFragment(loginFragment,"");

            }
        });
        optionTextLoginAdded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LoginFragment loginFragment = new LoginFragment();
                loadFragment(loginFragment,"");

            }
        });
        optionTextLoginAddedAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LoginFragment loginFragment = new LoginFragment();
                loadFragment(loginFragment,"");

            }
        });

        // The scheme-info request runs whatever the connectivity result is; a failure only logs,
        // so the section stays empty.
        RestAdapter builderSchemeInfo = new RestAdapter.Builder()
                .setEndpoint("https://www.jeweller.example/").build();
        BhishiApi bhishiApiSchemeInfo = builderSchemeInfo.create(BhishiApi.class);
        bhishiApiSchemeInfo.getSchemeInfo("", new Callback<List<BhishiInfo>>() {
            @Override
            public void success(final List<BhishiInfo> bhishiInfos, Response response) {
                Log.e("Scheme info size", "size " + bhishiInfos.size());
                bhishiInfo = bhishiInfos;
                for(int i = 0; i < bhishiInfo.size(); i++){
                    // The try sits inside the loop, so an exception on one entry skips only that
                    // entry and the remaining entries are still added.
                    try {
                        final Button b = new Button(getActivity());
                        // Ids 0 to size-1 match each button's position in the list, so ids can
                        // repeat if other views in the layout use small numbers.
                        b.setId(i);
                        b.setText("" + bhishiInfo.get(i).getTitle());
                        b.setTextColor(Color.WHITE);
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                        para.setMargins(0,10,0,0);
                        b.setPadding(10, 10, 10, 10);
                        b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                        b.setLayoutParams(para);
                        b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);

                            b.setBackgroundColor(getResources().getColor(R.color.bhishiButton));

                        // Starts GONE so that each description is collapsed until its title button
                        // is tapped.
                        final LinearLayout descriptionLayout = new LinearLayout(getActivity());
                        descriptionLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        descriptionLayout.setBackgroundColor(getResources().getColor(R.color.md_white_1000));
                        descriptionLayout.setPadding(10, 10, 10, 10);
                        descriptionLayout.setVisibility(View.GONE);
                        final TextView s = new TextView(getActivity());
                        LinearLayout.LayoutParams words = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        words.setMargins(10,10,10,10);
                        s.setLayoutParams(words);
                        s.setPadding(10, 5, 10, 5);
                        s.setTextColor(getResources().getColor(R.color.md_black_1000));
                        // The description text is treated as HTML, so markup from the server is
                        // rendered as formatted text instead of being shown literally.
                        s.setText(Html.fromHtml(bhishiInfo.get(i).getDescription()));
                        // Each button captures its own descriptionLayout and b through the final
                        // locals, so tapping one title toggles only its own panel and swaps its
                        // arrow between up and down.
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(descriptionLayout.getVisibility()==View.GONE){
                                    descriptionLayout.setVisibility(View.VISIBLE);
                                    b.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.up_arrow24),null);
                                }else{
                                    descriptionLayout.setVisibility(View.GONE);
                                    b.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.down_arrow24),null);
                                }
                            }
                        });
                        descriptionLayout.addView(s);
                        layout_schemeInfoTwo.addView(b);
                        layout_schemeInfoTwo.addView(descriptionLayout);

                    }catch (Exception e){

                    }
                }
                for(int i = 0; i < bhishiInfo.size(); i++){
                    try {
                        final Button b = new Button(getActivity());
                        b.setId(i);
                        b.setText("" + bhishiInfo.get(i).getTitle());
                        b.setTextColor(Color.WHITE);
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                        para.setMargins(0,10,0,0);
                        b.setPadding(10, 10, 10, 10);
                        b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                        b.setLayoutParams(para);
                        b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);

                        b.setBackgroundColor(getResources().getColor(R.color.bhishiButton));

                        final LinearLayout descriptionLayout = new LinearLayout(getActivity());
                        descriptionLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        descriptionLayout.setBackgroundColor(getResources().getColor(R.color.md_white_1000));
                        descriptionLayout.setPadding(10, 10, 10, 10);
                        descriptionLayout.setVisibility(View.GONE);
                        final TextView s = new TextView(getActivity());
                        LinearLayout.LayoutParams words = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        para.setMargins(10,10,10,10);
                        s.setLayoutParams(words);
                        s.setPadding(10, 5, 10, 5);
                        s.setTextColor(getResources().getColor(R.color.md_black_1000));
                        s.setText(Html.fromHtml(bhishiInfo.get(i).getDescription()));
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(descriptionLayout.getVisibility()==View.GONE){
                                    descriptionLayout.setVisibility(View.VISIBLE);
                                    b.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.up_arrow24),null);
                                }else{
                                    descriptionLayout.setVisibility(View.GONE);
                                    b.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.down_arrow24),null);
                                }
                            }
                        });
                        descriptionLayout.addView(s);

                    }catch (Exception e){

                    }
                }

            }

            // The failure path only logs; no message is shown and the spinner is not touched here.
            @Override
            public void failure(RetrofitError error) {
                Log.e("Failure", "Wait " + error.toString());
            }
        });
        // Every expand reloads the scheme-details page into the web view. Collapsing hides only
        // layout_schemeInfoTwo, so the web view keeps whatever page it last loaded.
        btn_schemeInfo_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(layout_schemeInfoTwo.getVisibility()==View.GONE){
                    layout_schemeInfoTwo.setVisibility(View.VISIBLE);
                    btn_schemeInfo_two.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.up_arrow24),null);
                    webView.setVisibility(View.VISIBLE);

                    webView.loadUrl("https://www.jeweller.example/app_home/app_view_scheme_details");
                }else{
                    layout_schemeInfoTwo.setVisibility(View.GONE);
                    btn_schemeInfo_two.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.down_arrow24),null);
                }
            }
        });

        // Visibility toggle: GONE becomes VISIBLE with an up arrow, and any other state becomes
        // GONE with a down arrow.
        btnConfigBhishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(relativeLayoutConfBhishi.getVisibility()==View.GONE){
                    relativeLayoutConfBhishi.setVisibility(View.VISIBLE);
                    btnConfigBhishi.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.up_arrow24),null);
                }else{
                    relativeLayoutConfBhishi.setVisibility(View.GONE);
                    btnConfigBhishi.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.down_arrow24),null);
                }
            }
        });

        // Same toggle pattern as above, applied to the all-schemes section.
        btnAllBhishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(layoutAllBhishi.getVisibility()==View.GONE){
                    layoutAllBhishi.setVisibility(View.VISIBLE);
                    btnAllBhishi.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.up_arrow24),null);
                }else{
                    layoutAllBhishi.setVisibility(View.GONE);
                    btnAllBhishi.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.down_arrow24),null);
                }
            }
        });

        // These listeners exist only when a network was found at creation; otherwise the else
        // branch below runs instead.
        if (isConnected == true) {
            btnSubmitBhishiNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A blank field sets an error on the field and sends no request; any non-empty
                    // text is sent as the scheme number together with the captured customer id.
                    if (bhishiNo.getText().toString().length() > 0) {
                        String bhishiNoValue = bhishiNo.getText().toString();
                        final String customerId = Cid;

                        final String bhishiToken = sharedpreferences.getString("eToken", null);

                           final  String empId = sharedpreferences.getString("empid", null);
                        RestAdapter builder = new RestAdapter.Builder()
                                .setEndpoint("https://www.jeweller.example/").build();
                        BhishiApi bhishiApi = builder.create(BhishiApi.class);
                        // The server's first result drives the next step. "A", "F" and "C" keep
                        // submit enabled and show the server's message. "S" locks the number field
                        // and starts the code step. Any other code does nothing. An empty list
                        // makes get(0) throw, and the catch below absorbs it, so nothing is shown.
                        bhishiApi.getAuthonticateBhishi(bhishiNoValue, customerId, new Callback<List<BhishiResult>>() {
                            @Override
                            public void success(final List<BhishiResult> bhishiResults, Response response) {
                                try {
                                    if (bhishiResults != null) {
                                        if (bhishiResults.get(0).getResult().equalsIgnoreCase("A")) {
                                            btnSubmitBhishiNo.setEnabled(true);
                                            Toast.makeText(getActivity(), "" + bhishiResults.get(0).getMessage_to_display().toString(), Toast.LENGTH_LONG).show();
                        } else if (bhishiResults.get(0).getResult().equalsIgnoreCase("F")) {
                            btnSubmitBhishiNo.setEnabled(true);
                            Toast.makeText(getActivity(), "" + bhishiResults.get(0).getMessage_to_display().toString(), Toast.LENGTH_LONG).show();
                        } else if (bhishiResults.get(0).getResult().equalsIgnoreCase("C")) {
                            btnSubmitBhishiNo.setEnabled(true);
                            Toast.makeText(getActivity(), "" + bhishiResults.get(0).getMessage_to_display().toString(), Toast.LENGTH_LONG).show();
                        } else if(bhishiResults.get(0).getResult().equalsIgnoreCase("S")){
                            btnSubmitBhishiNo.setEnabled(false);
                            bhishiNo.setEnabled(false);
                            // Removing the key listener makes the field non-editable even if it is
                            // enabled again later, which keeps the number fixed for the verify
                            // step.
                            bhishiNo.setKeyListener(null);
                            btnSubmitBhishiNo.setTextColor(getResources().getColor(R.color.lighter_gray));
                            submitLayout.setBackgroundColor(getResources().getColor(R.color.lighter_gray));

                            String mobileNo = bhishiResults.get(0).getMobile_no().toString();
                            String customerName = bhishiResults.get(0).getCustomer_name().toString();
                            final String bhishiNumber = bhishiNo.getText().toString();
                            // begin ranges from 0 to 11999, so end ranges from 55400 to 67399 and
                            // is always five digits, matching the length check in the verify
                            // listener. For example, begin 3000 gives end 58000.
                            SecureRandom ran = new SecureRandom();
                            int begin = ran.nextInt(12000);
                            final int end = begin + 55400;
                            // The token, employee id and branch code are stored only when a token
                            // came back; they overwrite the values that getCofiguredBhishis reads
                            // on the next load.
                            if(bhishiResults.get(0).getReq_token_no()!=null){
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putString("eToken", bhishiResults.get(0).getReq_token_no().toString());
                                editor.putString("empid", bhishiResults.get(0).getReq_emp_id().toString());
                                editor.putString("branchCode", bhishiResults.get(0).getReq_branch_code().toString());
                                editor.commit();
                            }

                            final String finalMobileNo = mobileNo;
                            final String finalCustomerName = customerName;
                            RestAdapter builder = new RestAdapter.Builder()
                                    .setEndpoint("https://www.jeweller.example/").build();
                            BhishiApi bhishiApi = builder.create(BhishiApi.class);
                            // The generated code is sent along with the mobile number and name. A
                            // toast appears only when the first reply's result is "S"; a failure
                            // only logs.
                            bhishiApi.sendOtp(String.valueOf(end), mobileNo, customerName, new Callback<List<BhishiSaveResult>>() {
                                @Override
                                public void success(List<BhishiSaveResult> bhishiSaveResults, Response response) {
                                    if (bhishiSaveResults != null) {
                                        if ("S".equalsIgnoreCase(bhishiSaveResults.get(0).getResult().toString())) {
                                            Toast.makeText(getActivity(), "OTP is send to "+finalMobileNo, Toast.LENGTH_LONG).show();
                                        }
                                    }

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.e("failure", "" + error.toString());
                                }
                            });
                            // These values are saved right away, without waiting for sendOtp to
                            // finish. The verify listener later reads "bhshi_otp",
                            // "CustomerMobileNo" and "CustomerName", so those key spellings must
                            // stay the same as here.
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("bhishi_no", bhishiNumber);
                           editor.putString("CustomerMobileNo", finalMobileNo);
                           editor.putString("CustomerName", finalCustomerName);
                            editor.putString("bhshi_otp", String.valueOf(end));
                            editor.commit();
                        }
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Any Retrofit error on authenticate, including an HTTP error
                                // status, shows the same connection message.
                                Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {
                        bhishiNo.setError("Please enter correct Scheme No.");
                        btnSubmitBhishiNo.setEnabled(true);
                    }
                }
            });

            // This watcher has empty bodies and changes nothing.
            bhishiNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Any edit to the code field, including the first typed digit, locks the scheme number
            // field and the submit button. After that, the number read by the verify listener
            // cannot change.
            bhishiOTPNOedit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    bhishiNo.setEnabled(false);
                    bhishiNo.setKeyListener(null);

                    btnSubmitBhishiNo.setEnabled(false);
                    btnSubmitBhishiNo.setKeyListener(null);
                    btnSubmitBhishiNo.setTextColor(getResources().getColor(R.color.lighter_gray));
                    submitLayout.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            btnVerifyBhishi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a code of exactly five characters is checked against the stored code;
                    // any other length sets an error and makes no request.
                    String bhishiOTP = bhishiOTPNOedit.getText().toString();
                    final String otp = sharedpreferences.getString("bhshi_otp", null);
                    if (bhishiOTPNOedit.getText().toString().length() == 5) {
                        // The stored code is null until a submit has returned "S", so verify fails
                        // with an "Incorrect OTP" message before that. equalsIgnoreCase behaves
                        // like equals here because the stored code contains only digits.
                        if (otp != null && otp.equalsIgnoreCase(bhishiOTPNOedit.getText().toString())) {
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // Saved under "newotp", which onCreateView reads into otpNo the next
                            // time the screen is built.
                            editor.putString("newotp", bhishiOTPNOedit.getText().toString());
                            editor.commit();
                            String bhishiNoValue = bhishiNo.getText().toString();
                            final String customerId = Cid;
                            final String customerMobile = sharedpreferences.getString("CustomerMobileNo", null);
                            final String customerName = sharedpreferences.getString("CustomerName", null);
                            RestAdapter builder = new RestAdapter.Builder()
                                    .setEndpoint("https://www.jeweller.example/").build();
                            BhishiApi bhishiApi = builder.create(BhishiApi.class);
                            // The configure call sends the locked scheme number, the customer id
                            // captured at creation, and the mobile number and name saved by the
                            // submit step.
                            bhishiApi.getBhishiConfigure(bhishiNoValue, customerId, customerMobile, customerName, new Callback<List<BhishiResult>>() {
                                @Override
                                public void success(List<BhishiResult> configureResults, Response response) {
                                    try {

                                        if (configureResults != null) {
                                            if (configureResults.get(0).getResult().equalsIgnoreCase("S")) {
                                                Toast.makeText(getActivity(), "Successfully configured Scheme.", Toast.LENGTH_SHORT).show();
                                                // On "S", a fresh instance of this fragment replaces
                                                // the current one, so onCreateView runs again and
                                                // the configured-schemes list is fetched again.
                                                BhishiFragment bhishiFragment = new BhishiFragment();
                                                loadFragment(bhishiFragment,"");
                                            } else if (configureResults.get(0).getResult().equalsIgnoreCase("F")) {

                                                Toast.makeText(getActivity(), "Sorry something went wrong. Please try after sometime.", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (Exception e) {

                                    }

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // The activity is checked because the fragment may already be
                                    // detached when the response arrives.
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "Sorry something went wrong. Please try after sometime.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });

                        } else {
                            Toast.makeText(getActivity(), "Incorrect OTP. Please reenter correct OTP.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        bhishiOTPNOedit.setError("Enter valid OTP");
                    }
                }
            });
        }
        else {
            // Offline at creation: the spinner is hidden and a toast is shown, while the
            // configured-schemes and scheme-info requests started above still run.
            circularProgressView.setVisibility(View.GONE);
            Toast.makeText(getActivity(),"Please check your internet connection",Toast.LENGTH_LONG).show();
        }

        // Toggles the add section whatever the login state; when an email is stored, it also
        // starts AddCustomerToGTSActivity on each tap.
        btnAddNewCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(layoutAllBhishiAdd.getVisibility()==View.GONE){
                    layoutAllBhishiAdd.setVisibility(View.VISIBLE);
                    btnAddNewCustomer.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.up_arrow24),null);
                }else{
                    layoutAllBhishiAdd.setVisibility(View.GONE);
                    btnAddNewCustomer.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.down_arrow24),null);
                }
                if(user!=null){
                    Intent intent = new Intent(getActivity(), AddCustomerToGTSActivity.class);
                    startActivity(intent);
                }
            }
        });
        return view;
    }



    /**
     * Requests a validation record and saves the first entry's token, employee id and branch code
     * under "eToken", "empid" and "branchCode", the same keys that the authenticate "S" branch
     * writes. Any exception while saving, such as an empty list, is swallowed, so nothing is
     * stored.
     */
    private void getBhishiValidate() {
        RestAdapter builder = new RestAdapter.Builder()
                .setEndpoint("https://www.jeweller.example/").build();
        BhishiApi bhishiApi = builder.create(BhishiApi.class);
        bhishiApi.getBhishiValidate(new Callback<List<BhishiValidate>>() {
            @Override
            public void success(List<BhishiValidate> bhishiValidates, Response response) {
                try {

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("eToken", bhishiValidates.get(0).getRes_e_token().toString());
                    editor.putString("empid", bhishiValidates.get(0).getRes_e_empId().toString());
                    editor.putString("branchCode", bhishiValidates.get(0).getRes_e_branchCode().toString());
                    editor.commit();
                } catch (Exception e) {

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("Failur", "d" + error.toString());
                // On failure a generic error toast is shown, using the current activity.
                Toast.makeText(getActivity(), "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Reads the employee id, token, branch code and customer id once, before the request, then
     * fetches the configured schemes for that customer id. On success it hides the spinner,
     * reveals allLayout and binds the list; on failure it hides the spinner and shows a toast.
     */
    private void getCofiguredBhishis() {
        final String empId = sharedpreferences.getString("empid",null);
        final String etoken = sharedpreferences.getString("eToken",null);
        final String branchCode = sharedpreferences.getString("branchCode",null);

        final String Cid = sharedpreferences.getString("id",null);
        Log.e("Bhishi","bhishi "+Cid);
        Log.e("Bhishi","branchCode "+branchCode);
        Log.e("Bhishi","etoken "+etoken);
        Log.e("Bhishi","empId "+empId);
        RestAdapter builder = new RestAdapter.Builder()
                .setEndpoint("https://www.jeweller.example/").build();
        BhishiApi bhishiApi = builder.create(BhishiApi.class);
        bhishiApi.getConfiguredBhishi(Cid, new Callback<List<BhishiConfigured>>() {
            @Override
            public void success(List<BhishiConfigured> configureds, Response response) {
                try {
                    circularProgressView.setVisibility(View.GONE);
                    bhishiConfigured = configureds;
                    circularProgressView.stopAnimation();
                    allLayout.setVisibility(View.VISIBLE);
                    // A null response leaves the list without an adapter while allLayout is still
                    // made visible.
                    if (bhishiConfigured != null) {

                        // The adapter receives the credential values read when the request
                        // started, not any values written to preferences while the request was in
                        // flight.
                        BhishiCountAdapter adapter = new BhishiCountAdapter(getActivity(),R.layout.layout_bhishi_adapter,empId,etoken,branchCode,Cid, configureds);

                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        ListViewHeight.getListViewSize(listView);
                    }
                }catch (Exception e){

                    Log.e("exception"," "+e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                circularProgressView.setVisibility(View.GONE);
                // The activity is checked because the fragment may be detached by the time the
                // failure arrives.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
                Log.e("Failure", "size " + error.toString());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {

                // Only ACTION_DOWN of the back key is handled: it shows HomeFragment and returns
                // true to consume the event. The matching ACTION_UP and all other keys return
                // false.
                if( event.getAction() == KeyEvent.ACTION_DOWN ){
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        HomeFragment homeFragment = new HomeFragment();
                        loadFragment(homeFragment,"");
                        return true;
                    }
                }
                return false;
            }
        } );
    }
    /**
     * Writes bhishiId under "bhishiID" into the shared bundle, sets that bundle as the new
     * fragment's arguments, and replaces whatever is in container_body. Nothing is added to the
     * back stack. Every caller in this class passes an empty string, so the activity title is set
     * to empty.
     */
    public void loadFragment(Fragment fragment, final String bhishiId){
        bundle.putString("bhishiID",bhishiId);
        Log.e("BUncke put",""+bhishiId);
        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();
        // getActivity is not null-checked here, so this must run while the fragment is attached,
        // as the listener and callback call sites above assume.
        getActivity().setTitle(bhishiId);
    }
}
