/*
 * Shows the installment payment screen for one scheme. On creation it reads ids from the fragment
 * arguments and starts GetInformation, whose chained Retrofit callbacks fill in the
 * remaining-installment text, the installment spinner and the amount, or show the server's message
 * in place of the form. The spinner and radio listeners share two fields: result (installment
 * count times installment amount) and finalResult (the amount to charge, which is result plus one
 * percent for some options). Pressing continue runs continueToPayment, which fetches an order id;
 * getSubAccountID then fetches a sub-account id and, after a short delay, opens
 * BhishiPaymentIFrame with all these values. Customer details pass between the steps through the
 * "MyPrefs" shared preferences.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.BhishiPaymentIFrame;
import in.lanlalix.chandukaka.apis.BhishiApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.BhishiCheckFrPayment;
import in.lanlalix.chandukaka.model.BhishiConfigured;
import in.lanlalix.chandukaka.model.BhishiOrderId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen for paying scheme installments. It loads the scheme's payment status, lets the user pick
 * an installment count and a payment option, works out the amount, and then hands off to
 * BhishiPaymentIFrame.
 */
public class BhishiInstallmentFragment extends Fragment {
    /**
     * optionRemainingInstall shows the server's message only when a cap on installments applies;
     * optuionText shows the message that replaces the whole form for non-payable statuses.
     */
    TextView optionRemainingInstall,optuionText,bhshiID;
    CircularProgressView circularProgressView;
    /**
     * remainingInstallText shows the remaining count, and installAmountValue starts with the
     * single installment amount and is then rewritten with the selected total and any surcharge.
     */
    TextView remainingInstallText,installAmountValue;
    /**
     * Whichever of these is checked decides both the surcharge on the amount and the paymentOption
     * text passed on to the payment screen.
     */
    RadioButton radioCreaditCard,radioDebitCard,radioNetBanking,radioWallet,
            radioCashCard,radioMobilePayment,radioUPI;
    Spinner spnBhishiId,spnInstallment;
    /**
     * remainingInstallment holds the count that limits the spinner, paymentOtipn is set by the
     * continue button, URL is the endpoint getSubAccountID posts to, and orderId is set by
     * continueToPayment.
     */
    String remainingInstallment,paymentOtipn,URL,orderId;
    SharedPreferences sharedpreferences;
    Bundle bundle;
    Button continueBtn;
    /**
     * custId holds the "bhishiID" argument and is the lookup key for configured schemes, while
     * bhishiIdFromPay holds the "bhishiid" argument and is the scheme that is displayed and
     * checked for payment. The address fields are filled by GetInformation and forwarded to the
     * payment screen.
     */
    String custId,etoken,bhishiId,empId,branchCode,bhishiIdFromPay,pincode,address,city,area,sub_account_id;
    LinearLayout allLAyout;
    RadioGroup radioGroup,radioGroupTwo;
    Tracker mTracker;
    /**
     * result is the selected count times the installment amount, and finalResult is what is sent
     * as "amtID": either result itself or result plus result / 100. The spinner and radio
     * listeners both write these, and the delayed runnable in getSubAccountID reads them.
     */
    int result,finalResult;

    public BhishiInstallmentFragment(){
        // Required public no-argument constructor
        bundle = new Bundle();
        // The endpoint set here is the one used by getSubAccountID; the bundle created above is
        // replaced by getArguments in onCreateView.
        URL="https://www.goldscheme.example/app_scheme/sub_account_id_val";
    }


    /**
     * Inflates the layout, records a screen view, binds and tints the views, and starts the
     * progress view and GetInformation; the screen's content arrives later through its callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_bhishi_installment, container, false);
        // [START shared_tracker]
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // [END shared_tracker]

        mTracker.setScreenName("Bhishi Installment Fragment Screen");
        // One screen-view hit is sent each time the view is created, so returning to this fragment
        // counts again.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).removeSearch();


        // Precondition: the fragment must be created with arguments, since getArguments returns
        // null otherwise and the getString calls below would throw NullPointerException.
        bundle= this.getArguments();
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        // The keys "bhishiID" and "bhishiid" differ only in case and fill two different fields.
        custId = bundle.getString("bhishiID", null);
        Log.e("Id in install", "in" + custId);
        empId = bundle.getString("empId", null);
        etoken= bundle.getString("etoken", null);
        branchCode = bundle.getString("branchCode", null);
        bhishiIdFromPay = bundle.getString("bhishiid", null);

        //Colors For radio Buttons
        int borderColor = Color.rgb(182, 33, 37);
        int colorWhite = Color.rgb(182, 33, 37);

        // Each state set is paired by position with the color array, disabled first and enabled
        // second; both colors hold the same value, so the tint doesn't change with the enabled
        // state.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{

                        new int[] { -android.R.attr.state_enabled }, //disabled
                        new int[] { android.R.attr.state_enabled } //enabled

                },
                new int[] {

                        colorWhite //disabled
                        ,borderColor //enabled

                }
        );

        circularProgressView= (CircularProgressView) rootView.findViewById(R.id.progress_view_isnatllBhishi);
        remainingInstallText= (TextView) rootView.findViewById(R.id.remainingInstallText);
        optionRemainingInstall=(TextView) rootView.findViewById(R.id.optionRemainingInstall);
        installAmountValue= (TextView) rootView.findViewById(R.id.installAmountTextValue);
        spnInstallment= (Spinner) rootView.findViewById(R.id.spinnerInstallment);
        radioGroup= (RadioGroup) rootView.findViewById(R.id.radioGroup);
        bhshiID= (TextView) rootView.findViewById(R.id.bhishiID);
        // The scheme id is shown straight from the arguments, before any network response.
        bhshiID.setText(bhishiIdFromPay);
        radioCreaditCard= (RadioButton) rootView.findViewById(R.id.radioButtonCreaditCar);
        radioDebitCard= (RadioButton) rootView.findViewById(R.id.radioButtonDebitOption);
        radioNetBanking= (RadioButton) rootView.findViewById(R.id.radioButtonnetBankingOption);
        radioWallet= (RadioButton) rootView.findViewById(R.id.radioButtonWalletOption);
        radioDebitCard= (RadioButton) rootView.findViewById(R.id.radioButtonDebitOption);
        radioCashCard= (RadioButton) rootView.findViewById(R.id.radioButtonCashCardOption);
        radioMobilePayment= (RadioButton) rootView.findViewById(R.id.radioButtonMobilePaymentOption);
        radioUPI= (RadioButton) rootView.findViewById(R.id.radioButtonUPIOption);
        //Colors for radio Button option
        radioCreaditCard.setButtonTintList(colorStateList);
        radioWallet.setButtonTintList(colorStateList);
        radioNetBanking.setButtonTintList(colorStateList);
        radioDebitCard.setButtonTintList(colorStateList);
        radioCashCard.setButtonTintList(colorStateList);
        radioMobilePayment.setButtonTintList(colorStateList);
        radioUPI.setButtonTintList(colorStateList);


        continueBtn= (Button) rootView.findViewById(R.id.btn_submitInstallment);
        allLAyout= (LinearLayout) rootView.findViewById(R.id.allLayout);
        optuionText= (TextView) rootView.findViewById(R.id.optionText);
        // The progress view stays up until one of the Retrofit callbacks hides it.
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        // The task receives its own copies of the ids; its requests are asynchronous, so this
        // method returns before any data is shown.
        new GetInformation(custId,etoken,empId).execute();
        return rootView;
    }

    /**
     * First step of the hand-off. The Retrofit call returns at once; on success the first order id
     * is kept and the chain moves on to getSubAccountID. The failure callback is empty, so on
     * failure nothing further happens and the user stays on this screen.
     */
    private void continueToPayment(){
        RestAdapter restAdapterFor = new RestAdapter.Builder().setEndpoint("https://www.goldscheme.example/").build();
        BhishiApi recordApiFor = restAdapterFor.create(BhishiApi.class);
        recordApiFor.getBhishiOrderId("", new Callback<List<BhishiOrderId>>() {
            @Override
            public void success(List<BhishiOrderId> bhishiOrderIds, Response response) {
                // The response can arrive after the fragment has left its activity, and
                // getSubAccountID needs an activity to build its request queue.
                if (getActivity() == null) {
                    return;
                }
                // Only the first element of the list is used; the id is turned into a string for
                // the intent extra.
                orderId=bhishiOrderIds.get(0).getOrder_id().toString();
                Log.e("OrderID", "Ordeds "+ orderId);
                getSubAccountID();
            }
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Takes over the back key so that going back shows the scheme list fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view has to be focusable and focused, or its OnKeyListener never receives key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press acts once; the matching ACTION_UP
                // falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:
                            // Swaps in BhishiFragment with an empty title; returning true consumes
                            // the key, so the activity's own back handling does not run.
                            loadFragment(new BhishiFragment(), "");

                            return true;
                    }

                }

                // Every other key and action is left to the default handling.
                return false;
            }
        });

    }

    /**
     * Second step of the hand-off. It posts to URL with no JSON body, reads "sub_account_id" from
     * the reply, shows a toast, and after 3000 ms starts BhishiPaymentIFrame with the collected
     * values and finishes the host activity. Errors are only logged.
     */
    private void getSubAccountID(){
        // A new request queue is created on each call.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, URL, null, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The same detach guard as in continueToPayment, because the response can
                        // arrive after the fragment is gone.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            // getString throws JSONException when the key is absent, which jumps
                            // to the catch and skips the redirect entirely.
                            sub_account_id = response.getString("sub_account_id");

                            Log.e("finalAmount ID", " o" + finalResult);
                            Log.e("customerName ID", " o" + result);
                            Log.e("customerName ID", " o" + sharedpreferences.getString("customer_name", null));
                            Log.e("customer pincode", " o" + pincode);
                            Log.e("customer address", " o" + address);
                            Log.e("customer area", " o" + area);
                            Log.e("customer city", " o" + city);

                            // Volley delivers responses on the main thread, so this Handler posts
                            // the runnable back to that thread; the toast stays on screen while
                            // the runnable waits 3000 ms.
                            final Handler handler = new Handler();
                            Toast toast= Toast.makeText(getActivity(),"Redirecting to Payment Gateway",Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show(); // display the text of the toast

                            handler.postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    // The activity may have gone away during the delay, and both
                                    // startActivity and finish need it.
                                    if (getActivity() == null) {
                                        return;
                                    }

                                    // noOfInstallments is the count that the spinner listener last
                                    // saved. amtID carries finalResult and AmountR carries result;
                                    // for example, 3 installments of 1000 paid by credit card give
                                    // AmountR "3000" and amtID "3030".
                                    Intent intent= new Intent(getContext(),BhishiPaymentIFrame.class);
                                    intent.putExtra("bhishiId", bhishiIdFromPay);
                                    intent.putExtra("custId", custId);
                                    intent.putExtra("etoken", etoken);
                                    intent.putExtra("branchCode", branchCode);
                                    intent.putExtra("orderID", orderId);
                                    intent.putExtra("noOfInstallments",sharedpreferences.getString("selectedInstallment",null));
                                    intent.putExtra("empID", empId);
                                    intent.putExtra("amtID", String.valueOf(finalResult));//Put Total Amount
                                    intent.putExtra("AmountR", String.valueOf(result));
                                    intent.putExtra("customerName", sharedpreferences.getString("customer_name",null));
                                    intent.putExtra("customerMobile", sharedpreferences.getString("CustomerMobileNo",null));
                                    // The preference saved as "customer_code" is sent under the
                                    // extra key "cust_code".
                                    intent.putExtra("cust_code", sharedpreferences.getString("customer_code",null));
                                    intent.putExtra("scheme_code", sharedpreferences.getString("scheme_code",null));
                                    intent.putExtra("paymentOption",paymentOtipn);
                                    intent.putExtra("address",address);
                                    intent.putExtra("pincode",pincode);
                                    intent.putExtra("city",city);
                                    intent.putExtra("sub_account_id",sub_account_id);
                                    startActivity(intent);
                                    // Because the host activity is finished after the payment
                                    // screen starts, it is not left behind that screen.
                                    getActivity().finish();

                                }
                            }, 3000);





                        } catch (JSONException e) {
                            // When the reply has no sub-account id, only the stack trace is
                            // printed and the user stays on this screen.
                            e.printStackTrace();
                        }

                        Log.d("Response", response.toString());

                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP errors are only logged; no message is shown and the screen does
                // not change.
                Log.d("Error.Response", error.toString());
            }
        }
        );
        queue.add(jsObjRequest);
        // Each attempt may wait 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
    }



    /**
     * Replaces the contents of container_body without adding to the back stack, so going back from
     * the new fragment does not return here, and sets the activity title. The commit runs
     * asynchronously. It is used for the back key and for the error paths that leave this screen.
     */
    public void loadFragment(Fragment fragment,String title){
        Log.e("BUncke put",""+title);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(title);
    }

    /**
     * doInBackground starts two chained Retrofit requests, reads the saved address details and
     * binds the continue button; the screen is actually filled in later by the request callbacks.
     * Its fields share names with the fragment's, so inside the task custId, etoken and empId mean
     * the constructor arguments.
     */
    public class GetInformation extends AsyncTask<Void, Void, Void>
    {
        String custId,etoken,empId; 
        
        public GetInformation(String custId,String etoken,String empId){
            this.custId=custId;
            this.etoken=etoken;
            this.empId=empId;
            
        }
        
        /**
         * Neither hook adds anything to the superclass behavior, because all results are handled
         * in the Retrofit callbacks.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // With a Callback, Retrofit runs the call asynchronously and, on Android, delivers the
            // result on the main thread; that is why the callbacks below can change views.
            RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.goldscheme.example/").build();
            final BhishiApi recordApi = restAdapter.create(BhishiApi.class);
            // First request: the configured schemes for custId. The payment-status request is sent
            // only from its success path.
            recordApi.getConfiguredBhishi(custId,new Callback<List<BhishiConfigured>>() {
                @Override
                public void success(List<BhishiConfigured> ex, Response response) {

                    try {
                        // A null list stops here, so the second request is never made and the
                        // progress view is left showing.
                        if (ex != null) {

                            List<String> categories = new ArrayList<>();
                            categories.add("Select Scheme Id");
                            for (int i = 0; i < ex.size(); i++) {
                                categories.add(ex.get(i).getBhishi_id().toString());
                            }

                            // Second request: the payment status for bhishiIdFromPay. Its reply
                            // decides what the screen shows.
                            recordApi.appCheckBhishiFrPayment(bhishiIdFromPay, new Callback<List<BhishiCheckFrPayment>>() {
                                @Override
                                public void success(final List<BhishiCheckFrPayment> bhishiCheckFrPayment, Response response) {
                                    // The progress view is hidden whatever status comes back.
                                    circularProgressView.setVisibility(View.GONE);
                                    if (bhishiCheckFrPayment != null) {
                                        int installSelected=0;
                                        // Only the first element of the reply is read from here
                                        // on.
                                        Log.e("Res e stats", " " + bhishiCheckFrPayment.get(0).getResult() );
                                        String resultSuccess = bhishiCheckFrPayment.get(0).getResult();
                                        // Status is compared without regard to case. "S" fills in
                                        // the form; "Allowed Paid", "EXPIRED", "PAID" and "Closed"
                                        // hide the form and show the server message. Any other
                                        // value changes neither view, but the listeners below are
                                        // still attached.
                                        if (resultSuccess.equalsIgnoreCase("S")) {
                                            allLAyout.setVisibility(View.VISIBLE);
                                            optuionText.setVisibility(View.GONE);
                                            // In Html.fromHtml, &#160 entities give fixed
                                            // non-breaking spaces for indentation and <b> makes
                                            // the value bold.
                                            String remainingInstall= "Your Remaining Installments: &#160&#160&#160<b>"+bhishiCheckFrPayment.get(0).getRemaining_installment()+"<b>";
                                            remainingInstallText.setText(Html.fromHtml(remainingInstall));
                                            String installmentAmt = " &#160&#160&#160&#160&#160&#160<b>Rs. "+bhishiCheckFrPayment.get(0).getInstallment_amount().toString()+"<b>";
                                            installAmountValue.setText(Html.fromHtml(installmentAmt));

                                            // These customer details are saved so that the address
                                            // reads below and the payment intent built in
                                            // getSubAccountID can pick them up.
                                            SharedPreferences.Editor editor3= sharedpreferences.edit();
                                            editor3.putString("customer_name", bhishiCheckFrPayment.get(0).getCustomer_name());
                                            editor3.putString("CustomerMobileNo",bhishiCheckFrPayment.get(0).getMobile_no());
                                            editor3.putString("noOfInstallments",bhishiCheckFrPayment.get(0).getRemaining_installment());
                                            editor3.putString("cust_address",bhishiCheckFrPayment.get(0).getAddress());
                                            editor3.putString("cust_area",bhishiCheckFrPayment.get(0).getArea());
                                            editor3.putString("cust_pincode",bhishiCheckFrPayment.get(0).getPincode());
                                            editor3.putString("cust_city",bhishiCheckFrPayment.get(0).getCity());
                                            editor3.putString("customer_code",bhishiCheckFrPayment.get(0).getCustomer_code());
                                            editor3.putString("scheme_code",bhishiCheckFrPayment.get(0).getScheme_code());
                                            // commit writes synchronously, so the reads that
                                            // follow see the new values.
                                            editor3.commit();
                                            // These reassign the address fields from the fresh
                                            // reply, replacing what doInBackground set, and the
                                            // defaults applied there are not applied again here.
                                            pincode= sharedpreferences.getString("cust_pincode",null);
                                            Log.e("Pincode","pin "+pincode);
                                            area= sharedpreferences.getString("cust_area",null);
                                            address= sharedpreferences.getString("cust_address",null);
                                            city= sharedpreferences.getString("cust_city",null);
                                            // Token, employee id and branch code are saved only
                                            // when the token is present; the other two values are
                                            // read in the same block.
                                            if (bhishiCheckFrPayment.get(0).getReq_token_no() != null) {
                                                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                                                editor1.putString("eToken", bhishiCheckFrPayment.get(0).getReq_token_no().toString());
                                                editor1.putString("empid", bhishiCheckFrPayment.get(0).getReq_emp_id().toString());
                                                editor1.putString("branchCode", bhishiCheckFrPayment.get(0).getReq_branch_code().toString());
                                                editor1.commit();
                                            }

                                            // Spinner entries are taken from this fixed 20-item
                                            // table, so at most 20 installments are offered.
                                            String[] installment = new String[]{"1","2","3","4","5","6","7","8","9","10","11"
                                                    ,"12","13","14","15","16","17","18","19","20"};
                                            final List<String> installList = new ArrayList<String>();
                                            // A missing, "0" or empty allowed count means no cap, so
                                            // the full remaining count is offered. Otherwise the
                                            // allowed count is offered and its message is shown.
                                            if(bhishiCheckFrPayment.get(0).getAllowed_remaining_installment() == null
                                                    || bhishiCheckFrPayment.get(0).getAllowed_remaining_installment().toString().equalsIgnoreCase("0")
                                                    || bhishiCheckFrPayment.get(0).getAllowed_remaining_installment().length()<= 0){
                                                // With no cap, the spinner is limited by the full
                                                // remaining count; for example, "5" gives
                                                // installSelected = 5.
                                                remainingInstallment=bhishiCheckFrPayment.get(0).getRemaining_installment();
                                                try {

                                                    // An empty count leaves this screen for
                                                    // BhishiFragment and shows a toast. A non-numeric or
                                                    // null count throws, the empty catch swallows it,
                                                    // installSelected stays 0 and the spinner is left
                                                    // empty.
                                                    int len= remainingInstallment.length();
                                                    if(len > 0){
                                                        installSelected= Integer.parseInt(remainingInstallment);
                                                    }
                                                    else{
                                                        loadFragment(new BhishiFragment(),"");
                                                        Toast.makeText(getContext(), "Something went wrong.. Please try again latter", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                                catch (Exception e){

                                                }
                                            }
                                            else {
                                                // With a cap, the allowed count limits the spinner
                                                // instead of the remaining count.
                                                remainingInstallment= bhishiCheckFrPayment.get(0).getAllowed_remaining_installment();
                                                try {

                                                    if(remainingInstallment!= null && remainingInstallment.length() >0){
                                                        installSelected= Integer.parseInt(remainingInstallment);
                                                    }
                                                    else{
                                                        loadFragment(new BhishiFragment(), "");
                                                        Toast.makeText(getContext(), "Something went wrong.. Please try again latter", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                                catch (Exception e){

                                                }
                                                // The explanation message is shown only in the
                                                // capped case.
                                                optionRemainingInstall.setVisibility(View.VISIBLE);
                                                optionRemainingInstall.setText(bhishiCheckFrPayment.get(0).getMessage_to_display().toString());
                                            }
                                            // installSelected 5 gives "1" to "5"; 25 stops at
                                            // "20", the end of the table; 0 leaves the list empty.
                                            for(int i=0;i<installSelected && i<installment.length;i++){
                                                installList.add(installment[i]);
                                            }

                                            // Setting the adapter selects position 0, and the
                                            // spinner reports that selection once it is laid out,
                                            // so the amount for "1" is worked out without the user
                                            // touching the spinner.
                                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, installList);
                                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            spnInstallment.setAdapter(dataAdapter);

                                        }
                                        else if(resultSuccess.equalsIgnoreCase("Allowed Paid")){
                                            optuionText.setVisibility(View.VISIBLE);
                                            allLAyout.setVisibility(View.GONE);
                                            optuionText.setText(bhishiCheckFrPayment.get(0).getMessage_to_display().toString());

                                        }
                                        else if(resultSuccess.equalsIgnoreCase("EXPIRED")){
                                            remainingInstallText.setText("Your Remaining Installments: ");
                                            allLAyout.setVisibility(View.GONE);
                                            optuionText.setVisibility(View.VISIBLE);
                                            optuionText.setText(bhishiCheckFrPayment.get(0).getMessage_to_display().toString());
                                        }
                                        else if(resultSuccess.equalsIgnoreCase("PAID")){
                                            remainingInstallText.setText("Your Remaining Installments: ");
                                            allLAyout.setVisibility(View.GONE);
                                            optuionText.setVisibility(View.VISIBLE);
                                            optuionText.setText(bhishiCheckFrPayment.get(0).getMessage_to_display().toString());
                                        }
                                        else if(resultSuccess.equalsIgnoreCase("Closed")){
                                            remainingInstallText.setText("Your Remaining Installments: ");
                                            allLAyout.setVisibility(View.GONE);
                                            optuionText.setVisibility(View.VISIBLE);
                                            optuionText.setText(bhishiCheckFrPayment.get(0).getMessage_to_display().toString());
                                        }


                                        // Each selection saves the count as "selectedInstallment",
                                        // recomputes result, and then applies the surcharge for
                                        // whichever radio is checked, so the displayed amount and
                                        // finalResult follow both choices.
                                        spnInstallment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View itemView,
                                                                       int position, long id) {

                                                String selectedInstallment = parent.getItemAtPosition(position).toString();
                                                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                                                editor1.putString("selectedInstallment", selectedInstallment);
                                                editor1.commit();
                                                // The installment amount must be a whole-number
                                                // string; something like "1000.50" makes parseInt
                                                // throw, the catch swallows it, and result keeps its
                                                // earlier value.
                                                String installAmount= bhishiCheckFrPayment.get(0).getInstallment_amount().toString();

                                                try {
                                                    int len = installAmount.length();
                                                    if(len > 0){
                                                        // For example, selecting "3" with an installment
                                                        // amount of "1000" gives result = 3000.
                                                        result = Integer.parseInt(selectedInstallment)*Integer.parseInt(installAmount);
                                                    }
                                                    else{
                                                        loadFragment(new BhishiFragment(), "");
                                                        Toast.makeText(getContext(), "Something went wrong.. Please try again latter", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                                catch (Exception e){

                                                }

                                                    // Debit card, UPI or no option checked passes the
                                                    // base amount through. Every other option adds the
                                                    // surcharge below.
                                                    if (radioDebitCard.isChecked()) {
                                                        finalResult=result;
                                                    String result3 = " &#160&#160&#160&#160&#160&#160<b>Rs. " + result + "<b>";
                                                    installAmountValue.setText(Html.fromHtml(result3));
                                                } else if (radioCreaditCard.isChecked()) {

                                                        // The surcharge is result / 100 in integer division,
                                                        // which is one percent rounded down: 3000 gives 30
                                                        // and a total of 3030, 150 gives 1 and 151, and
                                                        // anything below 100 adds nothing.
                                                        int res = result / 100;
                                                        int finalInstallmentAmount = result+res;
                                                        finalResult=finalInstallmentAmount;
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+res+"<b> = <b>"+finalInstallmentAmount+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                }else if (radioNetBanking.isChecked()) {
                                                        int res = result / 100;
                                                        int  finalInstallmentAmount= result+res;
                                                        finalResult=finalInstallmentAmount;
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+res+"<b> = <b>"+finalInstallmentAmount+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                }else if (radioWallet.isChecked()) {
                                                        int res = result / 100;
                                                        int finalInstallmentAmount = result+res;
                                                        finalResult=finalInstallmentAmount;
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+res+"<b> = <b>"+finalInstallmentAmount+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                }else if (radioMobilePayment.isChecked()) {
                                                        int res = result / 100;
                                                        int finalInstallmentAmount = result+res;
                                                        finalResult=finalInstallmentAmount;
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+res+"<b> = <b>"+finalInstallmentAmount+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                }else if (radioUPI.isChecked()) {
                                                        finalResult=result;
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                }else if (radioCashCard.isChecked()) {
                                                        int res = result / 100;
                                                        int finalInstallmentAmount = result+res;
                                                        finalResult=finalInstallmentAmount;
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+res+"<b> = <b>"+finalInstallmentAmount+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                } else {
                                                        finalResult=result;
                                                    String result1 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result1));
                                                }


                                                Log.e("Result is", "resul " + String.valueOf(result));

                                            }
                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {
                                            }
                                        });

                                        // Changing the payment option recomputes only the
                                        // surcharge, using the result already stored, so whatever
                                        // order the user picks count and option in, the final
                                        // figure is the same.
                                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                                                // The same one-percent rule as in the spinner
                                                // listener: 3000 becomes 3000 + 30 = 3030.
                                                if (checkedId == R.id.radioButtonCreaditCar) {
                                                        int res = result / 100;
                                                        int finalInstallmentAmount = result+res;
                                                        finalResult=finalInstallmentAmount;
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+res+"<b> = <b>"+finalInstallmentAmount+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                    Log.e("Result is", "resul " + result);
                                                } else if (checkedId == R.id.radioButtonDebitOption) {
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                    finalResult=result;
                                                } else if (checkedId == R.id.radioButtonnetBankingOption) {
                                                    int res = result / 100;
                                                        int finalInstallmentAmount = result+res;
                                                        finalResult=finalInstallmentAmount;
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+res+"<b> = <b>"+finalInstallmentAmount+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                    Log.e("Result is", "resul " + result);
                                                            Log.e("Result is", "resul " + result);
                                                } else if (checkedId == R.id.radioButtonWalletOption) {
                                                    int res = result / 100;
                                                        int finalInstallmentAmount = result+res;
                                                        finalResult=finalInstallmentAmount;
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+res+"<b> = <b>"+finalInstallmentAmount+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                    Log.e("Result is", "resul " + result);
                                                } else if (checkedId == R.id.radioButtonCashCardOption) {
                                                    int res = result / 100;
                                                        int finalInstallmentAmount = result+res;
                                                        finalResult=finalInstallmentAmount;
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+res+"<b> = <b>"+finalInstallmentAmount+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                    Log.e("Result is", "resul " + result);
                                                } else if (checkedId == R.id.radioButtonMobilePaymentOption) {
                                                    int res = result / 100;
                                                        int finalInstallmentAmount = result+res;
                                                        finalResult=finalInstallmentAmount;
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+res+"<b> = <b>"+finalInstallmentAmount+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                    Log.e("Result is", "resul " + result);
                                                } else if (checkedId == R.id.radioButtonUPIOption) {
                                                    // UPI shows and sends the base amount unchanged,
                                                    // as debit card does.
                                                    String result2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b>";
                                                    installAmountValue.setText(Html.fromHtml(result2));
                                                    finalResult=result;
                                                }
                                            }
                                        });

                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    circularProgressView.setVisibility(View.GONE);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Exceptions raised while building the list or sending the second request
                        // are logged and then ignored.
                        Log.e("Exception","fail "+e.toString());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // If the configured-scheme request fails, the progress view is hidden and
                    // nothing else is shown.
                    circularProgressView.setVisibility(View.GONE);

                }
            });
            // These run straight after the first request is sent and before its callbacks, so they
            // read whatever values an earlier visit saved, if any.
            pincode= sharedpreferences.getString("cust_pincode",null);
            Log.e("Pincode","pin "+pincode);
            area= sharedpreferences.getString("cust_area",null);
            address= sharedpreferences.getString("cust_address",null);
            city= sharedpreferences.getString("cust_city",null);

            try {
                // A null or empty pincode is replaced with a fixed default, and a null city is
                // given a fixed default only inside this branch; if a pincode is present, a null
                // city stays null.
                if (pincode == null || pincode.isEmpty()) {
                    pincode = "411002";
                    if(city==null){
                        city= "Pune";
                    }
                }

                // A null area gets a fixed default. Address then becomes "address, area", so "A"
                // and "B" give "A, B", or just the area when no address was saved.
                if (area == null) {
                    area = "Pune";
                }
                if (address == null) {
                    address = area;
                } else {
                    address = address +", "+ area;
                }
            }
            catch (Exception e){

            }

            // The first checked radio, checked in the order credit, debit, net banking, wallet,
            // cash card, mobile payment, UPI, sets the label sent as "paymentOption" and starts
            // the hand-off. With none checked, a toast is shown and no request is made.
            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(radioCreaditCard.isChecked()){
                        paymentOtipn="Credit";
                        continueToPayment();
                    }else if(radioDebitCard.isChecked()){
                        paymentOtipn="Debit";
                        continueToPayment();
                    }else if(radioNetBanking.isChecked()){
                        paymentOtipn="NetBanking";
                        continueToPayment();
                    }else if(radioWallet.isChecked()){
                        paymentOtipn="Wallet";
                        continueToPayment();
                    }
                    else if(radioCashCard.isChecked()){
                        paymentOtipn="Cash Card";
                        continueToPayment();
                    }else if(radioMobilePayment.isChecked()){
                        paymentOtipn="Mobile Payment";
                        continueToPayment();
                    }else if(radioUPI.isChecked()){
                        paymentOtipn="UPI";
                        continueToPayment();
                    }else{
                        Toast.makeText(getActivity(),"Please select Payment Option.",Toast.LENGTH_LONG).show();
                    }
                }
            });
            // No result is returned, and onPostExecute does nothing with it.
            return null;
        }
    }
}
