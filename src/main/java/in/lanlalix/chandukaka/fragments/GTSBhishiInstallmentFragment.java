/*
 * Shows the payment step for a new customer's scheme installment and hands the chosen amount and
 * payment option to WebViewActivity. On creation it copies the customer held in
 * AddCustomerToGTSActivity, reads the scheme and customer ids from the arguments, and starts
 * GetInformation. GetInformation's Retrofit callbacks ask the server whether the scheme can take a
 * payment and, when the answer is "S", fill an installment-count spinner. The radio group and the
 * spinner both write the shared fields result (base amount) and finalResult (amount plus any
 * surcharge of result/100), so whichever fires last sets the amount charged. The continue button
 * records the payment option, then continueToPayment fetches an order id and getSubAccountID
 * fetches a sub-account id before the web view is launched and the host activity finishes.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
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
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.AddCustomerToGTSActivity;
import in.lanlalix.chandukaka.activities.WebViewActivity;
import in.lanlalix.chandukaka.apis.BhishiApi;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.BhishiCheckFrPayment;
import in.lanlalix.chandukaka.model.BhishiConfigured;
import in.lanlalix.chandukaka.model.BhishiOrderId;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.ResponseTry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The statics gtsCustomer and finalAmountToPay on AddCustomerToGTSActivity must be set before this
 * fragment's view is created, because onCreateView dereferences and parses them without checks.
 * The fragment also replaces itself inside the addCustomerRL container, so that container must
 * exist in the host layout.
 */
public class GTSBhishiInstallmentFragment extends Fragment {

    Spinner spnBhishiId, spnInstallment;
    LinearLayout allLAyout;
    /**
     * optuionText shows the server message when no payment can be taken. allLAyout holds the
     * payment controls and is made visible only for an "S" result. optionRemainingInstall shows
     * the message tied to an allowed-installment limit.
     */
    TextView optuionText,remainingInstallText, optionRemainingInstall, installAmountValue;
    /**
     * Set to "yes" whenever the continue button is pressed; being static, the value outlives this
     * fragment instance.
     */
    public static String isBhishi;
    /**
     * address, area, city and pincode are filled from the "MyPrefs" preferences by GetInformation,
     * with fixed defaults for missing values.
     */
    String address,area,city,pincode,amount_paid_by_wallet;
    TextView bhshiID;
    RadioGroup radioGroup,radioGroupTwo;
    RadioButton radioCreaditCard, radioNetBanking,radioWallet,radioDebitCard, radioCashCard,radioMobilePayment,radioUPI;
    Button continueBtn;
    String orderId;
    /**
     * Base amount in rupees before any surcharge. It starts as one installment and becomes the
     * selected count times the installment amount once the spinner reports a selection.
     */
    int result;
    /**
     * Amount sent as the "amount" extra. Only the radio listener and the spinner listener assign
     * it, and the continue button proceeds only with an option checked, so by then the radio
     * listener has set it at least once.
     */
    int finalResult;
    CircularProgressView circularProgressView;
    /**
     * paymentOtipn holds the label chosen by the continue button and is passed to WebViewActivity
     * as "paymentOption".
     */
    String remainingInstallment,bhishiId,paymentOtipn;
    SharedPreferences sharedpreferences;
    /**
     * Values read from the fragment arguments; bhishiIdFromPay is the scheme id sent to the
     * payment check.
     */
    String custId,empId,etoken,branchCode,bhishiIdFromPay;
    /**
     * Replaced by the result of getArguments() in onCreateView, so the Bundle created here is held
     * only until then.
     */
    Bundle bundle = new Bundle();
    String sub_account_id;
    /**
     * Counts failed order-id requests in fetchOrderID. It is never reset, so the retry budget is
     * shared by every call for the life of this fragment instance.
     */
    int callorder=0;
    /**
     * Billing and delivery fields start empty and are overwritten from gtsCustomer in
     * onCreateView. Both intent builders read gtsCustomer again rather than these fields.
     */
    private String billing_name="",
            billing_address="",
            billing_state="",
            billing_city="",
            billing_zip="",
            billing_tel="",
            billing_email="",
            billing_country="",
            delivery_name="",
            delivery_address="",
            delivery_state="",
            delivery_city="",
            delivery_zip="",
            delivery_tel="",
    delivery_country="";
    String cardOnDelivery, payment_method;

    String online_button_mode;

    /**
     * Analytics tracker from the application, used for the screen view sent when the view is
     * created.
     */
    Tracker mTracker;

    /**
     * Endpoint for the Volley POST in getSubAccountID, whose JSON reply carries the sub_account_id
     * field.
     */
    String URL = "https://www.store.example/app_scheme/sub_account_id_val";

    /**
     * Static order id written by fetchOrderID and sent by fetchProfile. It is separate from
     * orderId, which continueToPayment fills for the getSubAccountID path.
     */
    private static String orderID = "";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; data
     * arrives through setArguments instead.
     */
    public GTSBhishiInstallmentFragment() {
        // Required empty public constructor
    }

    /**
     * Runs on every view creation, so returning to this screen repeats the server check and resets
     * the displayed amount. Order matters: customer defaults are set before the arguments are
     * read, and the listeners are attached before GetInformation is started.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.gts_layout_bhishi_installment, container, false);

        // The cast requires the app's Application class to be AnalyticsApplication.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        mTracker.setScreenName("Bhishi Installment Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Records in the host activity's static counter that the third step is showing.
        AddCustomerToGTSActivity.fragCount = 3;

        // Billing values come from the customer shared through AddCustomerToGTSActivity, and the
        // country is taken from the nominee-nationality getter.
        billing_name=AddCustomerToGTSActivity.gtsCustomer.getName();
        billing_address=AddCustomerToGTSActivity.gtsCustomer.getAddr();
        billing_state=AddCustomerToGTSActivity.gtsCustomer.getState();
        billing_city=AddCustomerToGTSActivity.gtsCustomer.getCity();
        billing_zip=AddCustomerToGTSActivity.gtsCustomer.getPincode();
        billing_tel=AddCustomerToGTSActivity.gtsCustomer.getMobile_number();
        billing_email=AddCustomerToGTSActivity.gtsCustomer.getEmail();
        billing_country=AddCustomerToGTSActivity.gtsCustomer.getNomineeNation();

        /**************************************DELIVERY*******************************************/

        delivery_address=AddCustomerToGTSActivity.gtsCustomer.getAddr();
        // Delivery values are read from the same getters as billing, so the two sets start
        // identical.
        delivery_city=AddCustomerToGTSActivity.gtsCustomer.getCity();
        delivery_country=AddCustomerToGTSActivity.gtsCustomer.getNomineeNation();
        delivery_name=AddCustomerToGTSActivity.gtsCustomer.getName();
        delivery_state=AddCustomerToGTSActivity.gtsCustomer.getState();
        delivery_zip=AddCustomerToGTSActivity.gtsCustomer.getPincode();
        delivery_tel=AddCustomerToGTSActivity.gtsCustomer.getMobile_number();

        Log.e("ffefwfwffwfwfwfwfw", "onCreateView: "+AddCustomerToGTSActivity.gtsCustomer);

        // A missing state falls back to a fixed state, and a missing pincode falls back to six
        // zeros.
        if (billing_state=="" || billing_state==null){
            billing_state="Maharashtra";
        }
        if (billing_zip==null || billing_zip==""){
            billing_zip="000000";
        }
        // Delivery inherits whatever billing ended with, so the billing defaults above must run
        // first.
        if (delivery_state=="" || delivery_state==null){
            delivery_state=billing_state;
        }
        if (delivery_zip=="" || delivery_zip==null){
            delivery_zip=billing_zip;
        }

        // The shared customer object is patched as well, because both intent builders read state
        // and pincode from gtsCustomer rather than from the fields above. State is patched for
        // both empty and null, while pincode is patched only when empty.
        if ("".equals(AddCustomerToGTSActivity.gtsCustomer.getState())) {
            AddCustomerToGTSActivity.gtsCustomer.setState("Maharashtra");
        }
        if (AddCustomerToGTSActivity.gtsCustomer.getState()==null) {
            AddCustomerToGTSActivity.gtsCustomer.setState("Maharashtra");
        }
        if ("".equals(AddCustomerToGTSActivity.gtsCustomer.getPincode())) {
            AddCustomerToGTSActivity.gtsCustomer.setPincode("000000");
        }

        if (delivery_tel == null) {
            delivery_tel = billing_tel;
            Log.e("", "billing_tel: " + billing_tel);
            Log.e("", "alternate: " + delivery_tel);
        }

        // The arguments must be set before this view is created. GTSNomineeFragment passes the new
        // scheme's id as "merchant_param1" and the customer id as "merchant_param2"; it passes no
        // employee token, so empId, etoken and branchCode stay null.
        bundle = getArguments();
        // "MyPrefs" is where this fragment stores the checked customer details, employee token
        // data and the selected installment count.
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);


        // Missing keys give null. custId drives getConfiguredBhishi and bhishiIdFromPay drives
        // appCheckBhishiFrPayment, both in GetInformation.
        custId = bundle.getString("merchant_param2",null);
        Log.e("Id in install","in"+custId);
        empId = bundle.getString("empId",null);
        etoken = bundle.getString("etoken",null);
        branchCode = bundle.getString("branchCode",null);
        bhishiIdFromPay = bundle.getString("merchant_param1",null);

        // The disabled and enabled states map to the same red, so the radio buttons are tinted
        // identically in either state.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{

                        new int[]{-android.R.attr.state_enabled}, //disabled
                        new int[]{android.R.attr.state_enabled} //enabled
                },
                new int[] {

                        Color.rgb(182, 33, 37) //disabled
                        , Color.rgb(182, 33, 37) //enabled


                }
        );

        circularProgressView = (CircularProgressView)v.findViewById(R.id.progress_view_isnatllBhishi);
        remainingInstallText = (TextView)v.findViewById(R.id.remainingInstallText);
        optionRemainingInstall = (TextView)v.findViewById(R.id.optionRemainingInstall);
        installAmountValue = (TextView)v.findViewById(R.id.installAmountTextValueGTS);

        // Shows the single-installment amount until the payment check or an option change replaces
        // the text.
        installAmountValue.setText(AddCustomerToGTSActivity.finalAmountToPay);

        spnInstallment = (Spinner)v.findViewById(R.id.spinnerInstallment);
        radioGroup = (RadioGroup)v.findViewById(R.id.radioGroupGTS);
        bhshiID = (TextView)v.findViewById(R.id.bhishiID);
        radioCreaditCard = (RadioButton)v.findViewById(R.id.radioButtonCreaditCarGTS);
        radioDebitCard = (RadioButton)v.findViewById(R.id.radioButtonDebitOptionGTS);
        radioNetBanking = (RadioButton)v.findViewById(R.id.radioButtonnetBankingOptionGTS);
        radioWallet = (RadioButton)v.findViewById(R.id.radioButtonWalletOptionGTS);
        radioDebitCard = (RadioButton)v.findViewById(R.id.radioButtonDebitOptionGTS);
        radioCashCard = (RadioButton)v.findViewById(R.id.radioButtonCashCardOptionGTS);
        radioMobilePayment = (RadioButton)v.findViewById(R.id.radioButtonMobilePaymentOptionGTS);
        radioUPI = (RadioButton)v.findViewById(R.id.radioButtonUPIOptionGTS);

        radioCreaditCard.setButtonTintList(colorStateList);
        radioWallet.setButtonTintList(colorStateList);
        radioNetBanking.setButtonTintList(colorStateList);
        radioDebitCard.setButtonTintList(colorStateList);
        radioCashCard.setButtonTintList(colorStateList);
        radioMobilePayment.setButtonTintList(colorStateList);
        radioUPI.setButtonTintList(colorStateList);

        continueBtn = (Button)v.findViewById(R.id.btn_submitInstallmentGTS);
        allLAyout = (LinearLayout)v.findViewById(R.id.allLayout);
        optuionText = (TextView)v.findViewById(R.id.optionText);


        // finalAmountToPay is a whole-number string: the nominee step parsed it for its request.
        result = Integer.parseInt(AddCustomerToGTSActivity.finalAmountToPay);
        // Each option change recomputes finalResult from the current base amount and rewrites the
        // amount text. Debit card and UPI charge the base amount. The other five options add
        // result/100 with integer division, so 2550 becomes 2550 + 25 = 2575, and anything under
        // 100 gets no surcharge.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The base amount is one installment (finalAmountToPay) until the installment
                // spinner sets it, so an option change keeps the count picked there.
                Log.e("dawda", "onCheckedChanged: " + result);

                // Credit card: the surcharge is one hundredth of the base, truncated. For 1999
                // that is 19, giving a total of 2018.
                if (checkedId == R.id.radioButtonCreaditCarGTS)
                {
                    int i =0;

                    i = result/100;
                    int total = result+i;
                    finalResult=total;
                    String amount = " Rs. "+result+" + "+i+" = "+total;
                    installAmountValue.setText(amount);

                    Log.e("Result is","resul "+result);
                }

                else if (checkedId == R.id.radioButtonDebitOptionGTS){
                    // Debit card adds nothing, so finalResult equals the base amount.
                    String amount = " Rs. "+result;
                    installAmountValue.setText(amount);
                    finalResult=result;
                }

                else if (checkedId == R.id.radioButtonnetBankingOptionGTS){
                    // Net banking uses the same truncated one-percent surcharge as credit card.
                    int i =0;

                    i = result/100;
                    int total = result+i;
                    finalResult = total;
                    String amount = " Rs. "+result+" + "+i+" =" +total;
                    installAmountValue.setText(amount);

                    Log.e("Result is","resul "+result);
                    Log.e("Result is","resul "+result);
                }
                else if (checkedId == R.id.radioButtonWalletOptionGTS){

                    // Wallet is charged the same truncated surcharge.
                    int i =0;

                    i = result/100;
                    int total = result+i;
                    finalResult = total;
                    String amount = " Rs. "+result+" + "+i+" =" +total;
                    installAmountValue.setText(amount);

                    Log.e("Result is","resul "+result);
                }
                else if (checkedId == R.id.radioButtonCashCardOptionGTS)
                {
                    // Cash card is charged the same truncated surcharge.
                    int i =0;

                    i = result/100;
                    int total = result+i;
                    finalResult = total;
                    String amount = " Rs. "+result+" + "+i+" = "+total;
                    installAmountValue.setText(amount);

                    Log.e("Result is","resul "+result);
                }

                else if (checkedId == R.id.radioButtonMobilePaymentOptionGTS)
                {
                    // Mobile payment is charged the same truncated surcharge.
                    int i =0;
                    i = result/100;
                    int total = result+i;
                    finalResult = total;
                    String amount = " Rs. "+result+" +"+i+" = "+total;
                    installAmountValue.setText(amount);

                    Log.e("Result is","resul "+result);
                }

                else if (checkedId == R.id.radioButtonUPIOptionGTS)
                {
                    // UPI, like debit card, passes the base amount through unchanged.
                    String amount = " Rs. "+result;
                    installAmountValue.setText(amount);
                    finalResult = result;

                }

            }
        });

        // Maps the checked radio button to the label sent as paymentOption and starts the order
        // flow. With no option checked, only a toast is shown and no request is made.
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Assigned before the option check, so a press with no option selected still sets
                // it to "yes".
                isBhishi = "yes";

                if (radioCreaditCard.isChecked()){
                    Toast.makeText(getActivity(), "radioCreaditCard", Toast.LENGTH_SHORT).show();
                    paymentOtipn = "Credit";

                    // Every branch ends in continueToPayment, which relies on finalResult having
                    // been set when the option was checked.
                    continueToPayment();
                }
                else if (radioDebitCard.isChecked()){
                    paymentOtipn = "Debit";
                    continueToPayment();
                }
                else if (radioNetBanking.isChecked()){
                    paymentOtipn = "NetBanking";
                    continueToPayment();
                }

                else if (radioWallet.isChecked()){
                    paymentOtipn = "Wallet";
                    continueToPayment();
                }

                else if (radioCashCard.isChecked()){
                    paymentOtipn = "Cash Card";
                    continueToPayment();
                }

                else if (radioMobilePayment.isChecked()){
                    paymentOtipn = "Mobile Payment";
                    continueToPayment();
                }

                else if (radioUPI.isChecked()){
                    paymentOtipn = "UPI";
                    continueToPayment();
                }



                else{
                    Toast.makeText(getActivity(), "Please select Payment Option.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Of the three values, the task's request uses only custId. doInBackground only queues
        // Retrofit calls, so it returns almost at once and the results arrive later through
        // callbacks.
        new GetInformation(custId,etoken,empId).execute();

        return v;
    }



    /**
     * Requests an order id through RegisterApi and moves on to fetchProfile once a non-empty id
     * arrives. An empty id is requested again straight away, with no limit on that path.
     */
    private void fetchOrderID()
    {
        RestAdapter restAdapter=new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
        RegisterApi api=restAdapter.create(RegisterApi.class);

        api.fetchOrderID("", new Callback<ArrayList<ResponseTry>>() {

            @Override
            public void success(ArrayList<ResponseTry> order, Response response) {
                // Only the first returned entry is used; an empty list makes get(0) throw.
                orderID= order.get(0).getOrder_id();
                if (orderID.equals("")){
                    fetchOrderID();
                }else {
                    fetchProfile();
                }

            }
            @Override
            public void failure(RetrofitError error) {

                // The counter is incremented before the test, so starting from 0 the request is
                // repeated after the first three failures and abandoned with a toast on the
                // fourth.
                callorder++;
                if (callorder<4) {
                    fetchOrderID();
                }else{
                    Toast.makeText(getContext(), "Connection Error. Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the profile for the id stored in preferences and, on success, launches WebViewActivity
     * with the static orderID and the current finalResult. Unlike getSubAccountID, this path sends
     * no sub_account_id extra, and the intent is built from gtsCustomer.
     */
    private void fetchProfile()
    {
        RestAdapter restAdapter=new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
        RegisterApi api=restAdapter.create(RegisterApi.class);
        final SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A missing "id" preference gives null, which is passed straight to the request.
        final String id = sharedpreferences.getString("id",null);
        Log.e("sfsf","success2: Id  -"+id);
        api.fetchProfile(id, new Callback<ArrayList<Customer>>() {
            @Override
            public void success(ArrayList<Customer> listCustomerInfo, Response response) {

                // Both countries are fixed to India, amount is finalResult as text, and both
                // merchant params come from the host activity's statics.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("transStatus", "Transaction Successful");
                intent.putExtra("orderID", orderID);
                intent.putExtra("online_button_mode", "online");
                intent.putExtra("amount", String.valueOf(finalResult));
                intent.putExtra("amount_paid_by_wallet", "");

                /******************************* BILLING********************************************/
                intent.putExtra("billing_name", AddCustomerToGTSActivity.gtsCustomer.getName());
                intent.putExtra("billing_address", AddCustomerToGTSActivity.gtsCustomer.getAddr());
                intent.putExtra("billing_state", AddCustomerToGTSActivity.gtsCustomer.getState());
                intent.putExtra("billing_city", AddCustomerToGTSActivity.gtsCustomer.getCity());
                intent.putExtra("billing_zip", AddCustomerToGTSActivity.gtsCustomer.getPincode());
                intent.putExtra("billing_tel", AddCustomerToGTSActivity.gtsCustomer.getMobile_number());
                intent.putExtra("billing_email", AddCustomerToGTSActivity.gtsCustomer.getEmail_id());
                intent.putExtra("billing_country","India");

                /******************************* DELEVERY********************************************/

                intent.putExtra("delivery_address", AddCustomerToGTSActivity.gtsCustomer.getAddr());
                intent.putExtra("delivery_city", AddCustomerToGTSActivity.gtsCustomer.getCity());
                intent.putExtra("delivery_country", "India");
                intent.putExtra("delivery_name", AddCustomerToGTSActivity.gtsCustomer.getName());
                intent.putExtra("delivery_state", AddCustomerToGTSActivity.gtsCustomer.getState());
                intent.putExtra("delivery_zip", AddCustomerToGTSActivity.gtsCustomer.getPincode());
                intent.putExtra("delivery_tel", AddCustomerToGTSActivity.gtsCustomer.getMobile_number());
                intent.putExtra("paymentOption",paymentOtipn);
                intent.putExtra("temp_id", AddCustomerToGTSActivity.bhishiCustomerId);

                intent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                intent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);

                Log.e("sfsf","success2: AddCustomerToGTSActivity.bhishiCustomerId  "+AddCustomerToGTSActivity.bhishiCustomerId);
                // Finishing the host activity after starting the web view means back from the web
                // view does not return to this flow.
                startActivity(intent);
                getActivity().finish();

            }

            @Override
            public void failure(RetrofitError error) {
                // A failed profile request only shows a toast; nothing is launched and the user
                // stays on this screen.
                Toast.makeText(getContext(), "Connection Error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * First of two chained requests: it gets a fresh scheme order id and stores it in orderId.
     * Only then does it ask for the sub-account id, because that step's intent reads orderId.
     */
    private void continueToPayment() {
        RestAdapter restAdapter2 = new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
        BhishiApi api2 = restAdapter2.create(BhishiApi.class);

        api2.getBhishiOrderId("", new Callback<List<BhishiOrderId>>() {
            @Override
            public void success(List<BhishiOrderId> bhishiOrderIds, Response response) {
                // The response can arrive after the fragment is detached; returning early avoids
                // touching a null activity or starting the next request.
                if (getActivity() == null) {
                    return;
                }

                Log.e("bhishiOrderIds", "success: GTSCustomer "+response.getUrl());

                // Only the first order entry is used, and its id must be non-null because toString
                // is called on it.
                orderId = bhishiOrderIds.get(0).getOrder_id().toString();
                getSubAccountID();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Intercepts the hardware back key on this fragment's root view, so back returns to the
     * nominee step instead of leaving the activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and hold focus; otherwise key events are delivered
        // elsewhere and the listener does not fire.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on key-down only keeps a single press from replacing the fragment twice
                // (once on down, once on up).
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The nominee fragment is created fresh, with no arguments and an empty
                        // title.
                        loadFragment(new GTSNomineeFragment(),"");
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Replaces whatever is in addCustomerRL with the given fragment without adding to the back
     * stack, then sets the activity title. commit() is asynchronous, so the swap happens on a
     * later pass of the main loop.
     */
    public void loadFragment(Fragment fragment,String title) {

        Log.e("BUncke put",""+title);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction2 = fragmentManager.beginTransaction();
        transaction2.replace(R.id.addCustomerRL, fragment).commit();
        getActivity().setTitle(title);
    }

    /**
     * Queues the two server requests for this screen. appCheckBhishiFrPayment is sent only after
     * getConfiguredBhishi succeeds with a non-null list, and its answer decides what the screen
     * shows. The progress view is hidden when the check answers or either request fails; a null
     * configured list leaves it showing.
     */
    public class GetInformation extends AsyncTask<Void,Void,Void>{

        /**
         * Own copies of the ids given at construction; inside this class they shadow the fragment
         * fields of the same names.
         */
        String custId,etoken,empId;

        public GetInformation(String custId, String etoken, String empId) {
            this.custId = custId;
            this.etoken = etoken;
            this.empId = empId;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Both lifecycle hooks only call the base class; all screen updates happen in the Retrofit
         * callbacks instead.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        /**
         * Runs on a background thread but only enqueues asynchronous Retrofit calls, so it returns
         * before any response arrives. Retrofit's RestAdapter delivers callbacks on the main
         * thread on Android, which lets them update views directly.
         */
        @Override
        protected Void doInBackground(Void... params) {
            final RestAdapter roastAdapter = new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
            final BhishiApi api = roastAdapter.create(BhishiApi.class);
            {
                // custId is null when the arguments lack merchant_param2, and it is passed through
                // as is.
                api.getConfiguredBhishi(custId, new Callback<List<BhishiConfigured>>() {
                    @Override
                    public void success(final List<BhishiConfigured> bhishiConfigureds, Response response) {

                        if (bhishiConfigureds != null) {

                            try {

                                // Holds a prompt entry followed by each configured scheme id in
                                // server order.
                                final List<String> idlist = new ArrayList<String>();
                                idlist.add("Select Scheme Id");
                                for (int i = 0; i < bhishiConfigureds.size(); i++) {
                                    idlist.add(bhishiConfigureds.get(i).getBhishi_id().toString());
                                }

                                //Checking For Other ModeOfPayments
                                api.appCheckBhishiFrPayment(bhishiIdFromPay, new Callback<List<BhishiCheckFrPayment>>() {
                                    @Override
                                    public void success(final List<BhishiCheckFrPayment> bhishiCheckFrPayments, Response response) {

                                        // The progress view is hidden as soon as the check
                                        // answers, whatever its result.
                                        circularProgressView.setVisibility(View.GONE);

                                        if (bhishiCheckFrPayments != null) {

                                            // Only the first entry of the check response is read.
                                            // Its result field, compared without case, selects one
                                            // of the screen states below.
                                            Log.e("Res e stats"," "+bhishiCheckFrPayments.get(0).getResult());

                                            // A result of "S" means a payment can be taken: the
                                            // controls and remaining count are shown, the customer
                                            // details are saved, and the installment spinner is
                                            // filled.
                                            if (bhishiCheckFrPayments.get(0).getResult().equalsIgnoreCase("S")){

                                                allLAyout.setVisibility(View.VISIBLE);
                                                optuionText.setVisibility(View.GONE);

                                                // Rendered through Html.fromHtml, so the entities
                                                // add spacing and the tags make the count bold.
                                                String text = "Your Remaining Installments: &#160&#160&#160<b>"+bhishiCheckFrPayments.get(0).getRemaining_installment()+"<b>";
                                                remainingInstallText.setText(Html.fromHtml(text));

                                                // This replaces the finalAmountToPay text set in
                                                // onCreateView, but result itself changes only when
                                                // the spinner reports a selection.
                                                String text1 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+bhishiCheckFrPayments.get(0).getInstallment_amount().toString()+"<b>";
                                                installAmountValue.setText(Html.fromHtml(text1));

                                                // The customer details from the check are committed
                                                // to "MyPrefs" so they can be read back below and
                                                // from preferences later.
                                                final SharedPreferences.Editor editor = sharedpreferences.edit();
                                                editor.putString("customer_name", bhishiCheckFrPayments.get(0).getCustomer_name());
                                                editor.putString("CustomerMobileNo", bhishiCheckFrPayments.get(0).getMobile_no());
                                                editor.putString("noOfInstallments", bhishiCheckFrPayments.get(0).getRemaining_installment());
                                                editor.putString("cust_address", bhishiCheckFrPayments.get(0).getAddress());
                                                editor.putString("cust_area", bhishiCheckFrPayments.get(0).getArea());
                                                editor.putString("cust_pincode", bhishiCheckFrPayments.get(0).getPincode());
                                                editor.putString("cust_city", bhishiCheckFrPayments.get(0).getCity());
                                                editor.putString("customer_code", bhishiCheckFrPayments.get(0).getCustomer_code());
                                                editor.putString("scheme_code", bhishiCheckFrPayments.get(0).getScheme_code());
                                                editor.commit();

                                                // Reads back the values just committed, replacing
                                                // the defaulted values doInBackground set, so nulls
                                                // from the server reach these fields unchanged.
                                                pincode = sharedpreferences.getString("cust_pincode",null);
                                                Log.e("Pincode", "pin "+pincode);
                                                area = sharedpreferences.getString("cust_area",null);
                                                address = sharedpreferences.getString("cust_address",null);
                                                city = sharedpreferences.getString("cust_city",null);

                                                // Employee token, id and branch code are stored only
                                                // when the token is present. The other two are then
                                                // expected to be non-null, since toString is called
                                                // on them.
                                                if (bhishiCheckFrPayments.get(0).getReq_token_no()!=null) {

                                                    editor.putString("eToken", bhishiCheckFrPayments.get(0).getReq_token_no().toString());
                                                    editor.putString("empid", bhishiCheckFrPayments.get(0).getReq_emp_id().toString());
                                                    editor.putString("branchCode", bhishiCheckFrPayments.get(0).getReq_branch_code().toString());
                                                    editor.commit();
                                                }


                                                // At most 20 installments can be offered. A count
                                                // that failed to parse leaves len at 0 and an empty
                                                // spinner.
                                                String[] installMents = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
                                                List<String> installmentSuggested = new ArrayList<String>();

                                                int len = 0;

                                                // A present, non-zero, non-empty
                                                // allowed_remaining_installment takes precedence and
                                                // shows the server message. Otherwise the plain
                                                // remaining_installment decides how many choices are
                                                // listed. For example, "3" lists 1, 2, 3.
                                                if (bhishiCheckFrPayments.get(0).getAllowed_remaining_installment() != null && !bhishiCheckFrPayments.get(0).getAllowed_remaining_installment().toString().equalsIgnoreCase("0") && bhishiCheckFrPayments.get(0).getAllowed_remaining_installment().length()>0)
                                                {

                                                    remainingInstallment=bhishiCheckFrPayments.get(0).getAllowed_remaining_installment();
                                                    try{
                                                        if (remainingInstallment!=null && remainingInstallment.length()>0) {
                                                            len = Integer.parseInt(remainingInstallment);
                                                        }else {
                                                            loadFragment(new GTSNomineeFragment(),"");
                                                            Toast.makeText(getContext(), "Something went wrong.. Please try again latter", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }catch (Exception e){}
                                                    // The limit message is shown only on this branch; on
                                                    // the other branch optionRemainingInstall keeps its
                                                    // inflated visibility.
                                                    optionRemainingInstall.setVisibility(View.VISIBLE);
                                                    optionRemainingInstall.setText(bhishiCheckFrPayments.get(0).getMessage_to_display().toString());
                                                }
                                                else {
                                                    // A null remaining_installment makes length() throw;
                                                    // the empty catch swallows it and len stays 0.
                                                    remainingInstallment=bhishiCheckFrPayments.get(0).getRemaining_installment();
                                                    try{
                                                        if (remainingInstallment.length()>0) {
                                                            len = Integer.parseInt(remainingInstallment);
                                                        }else {
                                                            // An empty count sends the user back to the nominee
                                                            // step with a toast, but the rest of this branch
                                                            // still runs and sets an empty spinner.
                                                            loadFragment(new GTSNomineeFragment(),"");
                                                            Toast.makeText(getContext(),"Something went wrong.. Please try again latter",Toast.LENGTH_SHORT).show();
                                                        }
                                                    }catch (Exception e){}
                                                }

                                                // Bounding by installMents.length caps the list, so
                                                // a server count of 25 still lists 1 to 20.
                                                for(int i =0;i<len && i<installMents.length;i++){
                                                    installmentSuggested.add(installMents[i]);
                                                }
                                                ArrayAdapter<String> adapterInstallment = new ArrayAdapter<String>(getActivity(),
                                                        android.R.layout.simple_spinner_item, installmentSuggested);
                                                adapterInstallment.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                                // The spinner reports its first item as selected
                                                // once it is laid out, which runs the listener below
                                                // with the first count.
                                                spnInstallment.setAdapter(adapterInstallment);

                                            }

                                            else if (bhishiCheckFrPayments.get(0).getResult().equalsIgnoreCase("Allowed Paid")){

                                                optuionText.setVisibility(View.VISIBLE);
                                                allLAyout.setVisibility(View.GONE);
                                                optuionText.setText(bhishiCheckFrPayments.get(0).getMessage_to_display().toString());

                                            }

                                            else if (bhishiCheckFrPayments.get(0).getResult().equalsIgnoreCase("EXPIRED")){

                                                remainingInstallText.setText("Your Remaining Installments: ");
                                                allLAyout.setVisibility(View.GONE);
                                                optuionText.setVisibility(View.VISIBLE);
                                                optuionText.setText(bhishiCheckFrPayments.get(0).getMessage_to_display().toString());

                                            }

                                            else if (bhishiCheckFrPayments.get(0).getResult().equalsIgnoreCase("PAID")){

                                                remainingInstallText.setText("Your Remaining Installments: ");
                                                allLAyout.setVisibility(View.GONE);
                                                optuionText.setVisibility(View.VISIBLE);
                                                optuionText.setText(bhishiCheckFrPayments.get(0).getMessage_to_display().toString());

                                            }

                                            else if (bhishiCheckFrPayments.get(0).getResult().equalsIgnoreCase("Closed")){

                                                remainingInstallText.setText("Your Remaining Installments: ");
                                                allLAyout.setVisibility(View.GONE);
                                                optuionText.setVisibility(View.VISIBLE);
                                                optuionText.setText(bhishiCheckFrPayments.get(0).getMessage_to_display().toString());

                                            }

                                            //Installment Spinner onitem select listner
                                            spnInstallment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                // Registered for every non-null check response, not
                                                // only "S". It stores the count, recomputes result
                                                // as count times installment amount, and applies the
                                                // same surcharge rule as the radio listener. Three
                                                // installments of 1000 with net banking give result
                                                // 3000, surcharge 30 and finalResult 3030.
                                                @Override
                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                    // The chosen count is saved as "selectedInstallment"
                                                    // on each selection.
                                                    String selectedInstallment = parent.getItemAtPosition(position).toString();
                                                    SharedPreferences.Editor editor2 = sharedpreferences.edit();
                                                    editor2.putString("selectedInstallment", selectedInstallment);
                                                    editor2.commit();
                                                    // The amount comes from the response captured by
                                                    // this closure, so every later selection uses the
                                                    // amount from this check.
                                                    String installAmountTemp = bhishiCheckFrPayments.get(0).getInstallment_amount().toString();

                                                    try{
                                                        if (installAmountTemp.length()>0) {
                                                            // Both parts must parse as integers. A decimal
                                                            // amount such as "1000.50" throws, the catch
                                                            // swallows it, and result keeps its previous value.
                                                            result = Integer.parseInt(selectedInstallment) * Integer.parseInt(installAmountTemp);
                                                        }else {
                                                            // An empty amount sends the user back to the nominee
                                                            // step, yet the amount text below is still rewritten
                                                            // from the previous result.
                                                            loadFragment(new GTSNomineeFragment(),"");
                                                            Toast.makeText(getContext(),"Something went wrong.. Please try again latter",Toast.LENGTH_SHORT).show();
                                                        }
                                                    }catch (Exception e){}

                                                    // Here the checked state is polled rather than taken
                                                    // from a change event. The final else covers the
                                                    // case where no option is chosen yet and shows the
                                                    // plain total.
                                                    if (radioDebitCard.isChecked()) {
                                                        finalResult = result;
                                                        String text2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b>";
                                                        installAmountValue.setText(Html.fromHtml(text2));
                                                    }

                                                    else if (radioCreaditCard.isChecked()) {
                                                        int i = 0;

                                                        i = result / 100;
                                                        int total = result + i;
                                                        finalResult = total;
                                                        String text2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+i+"<b> = <b>"+total+"<b>";
                                                        installAmountValue.setText(Html.fromHtml(text2));

                                                    } else if (radioNetBanking.isChecked()) {
                                                        int i = 0;

                                                        i = result / 100;
                                                        int total = result + i;
                                                        finalResult = total;
                                                        String text2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+i+"<b> = <b>"+total+"<b>";
                                                        installAmountValue.setText(Html.fromHtml(text2));

                                                    } else if (radioWallet.isChecked()) {
                                                        int i = 0;

                                                        i = result / 100;
                                                        int total = result + i;
                                                        finalResult = total;
                                                        String text2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+i+"<b> = <b>"+total+"<b>";
                                                        installAmountValue.setText(Html.fromHtml(text2));

                                                    } else if (radioMobilePayment.isChecked()) {
                                                        int i = 0;

                                                        i = result / 100;
                                                        int total = result + i;
                                                        finalResult = total;
                                                        String text2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+i+"<b> = <b>"+total+"<b>";
                                                        installAmountValue.setText(Html.fromHtml(text2));

                                                    }
                                                    else if (radioUPI.isChecked()) {
                                                        finalResult = result;
                                                        String text2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b>";
                                                        installAmountValue.setText(Html.fromHtml(text2));

                                                    }
                                                    else if (radioCashCard.isChecked()) {
                                                        int i = 0;

                                                        i = result / 100;
                                                        int total = result + i;
                                                        finalResult = total;
                                                        String text2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b> + <b>"+i+"<b> = <b>"+total+"<b>";
                                                        installAmountValue.setText(Html.fromHtml(text2));

                                                    }

                                                    else {
                                                        finalResult = result;
                                                        String text2 = " &#160&#160&#160&#160&#160&#160<b>Rs. "+result+"<b>";
                                                        installAmountValue.setText(Html.fromHtml(text2));

                                                    }

                                                    Log.e("Result is","resul "+String.valueOf(result));
                                                }




                                                @Override
                                                public void onNothingSelected(AdapterView<?> parent) {

                                                }
                                            });

                                        }

                                    }

                                    // A failed check only hides the progress view, so the payment
                                    // controls keep their inflated visibility and the spinner
                                    // stays empty.
                                    @Override
                                    public void failure(RetrofitError error) {

                                        circularProgressView.setVisibility(View.GONE);

                                    }
                                });

                            } catch (Exception e) {
                                // An exception thrown before the check is sent is only logged, and
                                // the progress view then stays visible.
                                Log.e("Exception","fail "+e.toString());
                            }

                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {


                        // A failed configured-scheme request hides the progress view and skips the
                        // payment check entirely.
                        circularProgressView.setVisibility(View.GONE);
                    }
                });

            }
            // These reads run right after the requests are queued, so they see what "MyPrefs" held
            // from an earlier check, not the response still pending.
            pincode = sharedpreferences.getString("cust_pincode",null);
            Log.e("Pincode", "pin "+pincode);
            area = sharedpreferences.getString("cust_area",null);
            address = sharedpreferences.getString("cust_address",null);
            city = sharedpreferences.getString("cust_city",null);
            try{
                // A missing pincode is replaced with a fixed pincode and, if city is also missing,
                // a fixed city; when a pincode is present a null city stays null.
                if(pincode == null || pincode.isEmpty() || pincode == ""){
                    pincode = "411002";
                    if(city  == null){
                        city = "Pune";
                    }
                }
                // area defaults to a fixed name. address then becomes "X, Y" for a stored address
                // X and area Y, or just the area when no address was stored.
                if (area == null){
                    area="Pune";
                }if(address == null){
                    address = area;
                }else {
                    address = address +", "+area;
                }
            }catch (Exception e){}

            return null;
        }
    }

    /**
     * Second request of the payment chain: it posts to URL with no body and reads sub_account_id
     * from the JSON reply. It then launches WebViewActivity with every payment extra and finishes
     * the host activity. A reply without that field raises JSONException, which is only printed,
     * so nothing is launched; an error response is only logged.
     */
    private void getSubAccountID() {

        // A new Volley queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, URL, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Guards against a reply that arrives after the fragment has been detached from
                // its activity.
                if (getActivity() == null) {
                    return;
                }
                try {
                    sub_account_id = response.getString("sub_account_id");


                    // The extras match fetchProfile's, plus sub_account_id. orderId comes from
                    // continueToPayment, and amount is finalResult as a decimal string.
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("transStatus", "Transaction Successful");
                    intent.putExtra("orderID", orderId);
                    intent.putExtra("online_button_mode", "online");
                    intent.putExtra("amount", String.valueOf(finalResult));
                    intent.putExtra("amount_paid_by_wallet", "");

                    /******************************* BILLING********************************************/
                    intent.putExtra("billing_name", AddCustomerToGTSActivity.gtsCustomer.getName());
                    intent.putExtra("billing_address", AddCustomerToGTSActivity.gtsCustomer.getAddr());
                    intent.putExtra("billing_state", AddCustomerToGTSActivity.gtsCustomer.getState());
                    intent.putExtra("billing_city", AddCustomerToGTSActivity.gtsCustomer.getCity());
                    intent.putExtra("billing_zip", AddCustomerToGTSActivity.gtsCustomer.getPincode());
                    intent.putExtra("billing_tel", AddCustomerToGTSActivity.gtsCustomer.getMobile_number());
                    intent.putExtra("billing_email", AddCustomerToGTSActivity.gtsCustomer.getEmail_id());
                    intent.putExtra("billing_country", "India");

                    intent.putExtra("delivery_address", AddCustomerToGTSActivity.gtsCustomer.getAddr());
                    intent.putExtra("delivery_city", AddCustomerToGTSActivity.gtsCustomer.getCity());
                    intent.putExtra("delivery_country", "India");
                    intent.putExtra("delivery_name", AddCustomerToGTSActivity.gtsCustomer.getName());
                    intent.putExtra("delivery_state", AddCustomerToGTSActivity.gtsCustomer.getState());
                    intent.putExtra("delivery_zip", AddCustomerToGTSActivity.gtsCustomer.getPincode());
                    intent.putExtra("delivery_tel", AddCustomerToGTSActivity.gtsCustomer.getMobile_number());
                    intent.putExtra("paymentOption", paymentOtipn);
                    intent.putExtra("temp_id", AddCustomerToGTSActivity.bhishiCustomerId);

                    intent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                    intent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);
                    intent.putExtra("sub_account_id", sub_account_id);

                    Log.e("sfsf", "success2: AddCustomerToGTSActivity.bhishiCustomerId  " + AddCustomerToGTSActivity.bhishiCustomerId);
                    startActivity(intent);
                    getActivity().finish();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


                // The raw reply is logged after the launch attempt, whether or not the field was
                // found.
                Log.d("Response", response.toString());
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("Error.Response", error.toString());
            }
        });
        // Volley.newRequestQueue starts the queue, so the request can be dispatched as soon as it
        // is added.
        requestQueue.add(jsonObjectRequest);

        // Sets a 30-second initial timeout with Volley's default retry count and backoff
        // multiplier; this is applied after the request has been added to the queue.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

}
