/*
 * Runs the payment step for a customer being added through AddCustomerToGTSActivity. It collects
 * billing and delivery details, shows the amount due and the user's wallet balance, and offers six
 * ways to pay: wallet, online, cash, card, cheque/DD and bank transfer. Input comes from three
 * places: the fragment arguments, static fields on AddCustomerToGTSActivity, and extras on the
 * host activity's intent. The wallet checkbox sets online_button_mode and finalAmountToPay. The
 * online button then runs fetchOrderID and fetchProfile in turn and opens WebViewActivity. The
 * wallet button and the four offline buttons post the order through RegisterApi.insertOrderAPI and
 * open a status screen.
 */
package in.lanlalix.chandukaka.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.AddCustomerToGTSActivity;
import in.lanlalix.chandukaka.activities.OtherStatusActivities;
import in.lanlalix.chandukaka.activities.WebViewActivity;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.apis.WalletApi;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.ResponseTry;
import in.lanlalix.chandukaka.model.Wallet_Balance;
import in.lanlalix.chandukaka.utility.StatusActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements View.OnClickListener, but every button in onCreateView gets its own anonymous
 * listener instead of this fragment.
 */
public class GTSPaymentFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys that newInstance writes into the Bundle and onCreate reads back into mParam1
     * and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Holds the profile list from fetchProfile's success callback. Because it is static, the list
     * outlives this fragment and is shared by all instances in the process.
     */
    private static List<Customer> customers;
    Activity activity;
    LinearLayout allLayout;
    /**
     * Whole-rupee total read from the intent's totalAmount extra each time the wallet box is
     * checked, then compared against walletAmount.
     */
    int amountToPaid;
    /**
     * Raw wallet balance string, set only when the wallet covers part of the total. It is
     * forwarded to insertOrderAPI and to WebViewActivity.
     */
    String amount_paid_by_wallet;
    ImageView backbutton;
    RelativeLayout bankDeliveryHide;
    String BDcashOnDelivery;
    Bundle bundle;
    Button button;
    LinearLayout linearLayoutBank;
    LinearLayout linearLayoutCard;
    LinearLayout linearLayoutCash;
    LinearLayout linearLayoutDD;
    LinearLayout llViewCall;
    Button buttonBank;
    Button buttonBankDeliveryHide;
    Button buttonCard;
    Button buttonCardOnDeliveryHide;
    Button buttonCash;
    Button buttonCashOnDeliveryHide;
    Button buttonCheqieDDDeliveryHide;
    Button buttonCheque;
    Button buttonPayOnline, buttonPayOnlineHide;
    RelativeLayout cardOnDeliveryHide;
    String cardOnDelivery;
    RelativeLayout cashOnDeliveryHide;
    RelativeLayout chequeDDDeliveryHide;
    String cashOnDelivery;
    String discount_applied;
    String discount_received;
    String discount_txn_id;
    /**
     * Amount the next payment screen receives as "amount". It starts as the activity's static
     * total. Checking the wallet box changes it to the full total when the wallet covers it, or to
     * the unpaid remainder otherwise.
     */
    String finalAmountToPay;
    Intent mIntent;
    Toolbar mtoolBar;
    /**
     * Number dialled by onCall, copied from the numberField text once when the view is created.
     * Later changes to that TextView do not reach it.
     */
    String num;
    /**
     * Payment mode forwarded to WebViewActivity. The wallet listener sets "Wallet",
     * "Wallet+Online" or "" (unchecked). The pay-online confirm button turns "" into "online".
     */
    String online_button_mode;
    TextView optiontext;
    RelativeLayout payOnlineDeliveryHide;
    String payment_method;
    LinearLayout payonlineLayout;
    String request_source;
    String status;
    TextView terms;
    TextView textAccntNo;
    TextView textAccountNmae;
    TextView textBankName;
    TextView textBranch;
    TextView textIFSC;
    TextView textView, textViewNum;
    TextView title;
    String total_discount;
    /**
     * Integer copy of walletAmountString, parsed when the wallet box is checked.
     */
    int walletAmount;
    /**
     * Balance string from the wallet API's first list entry. It is null until that request
     * succeeds.
     */
    String walletAmountString;
    LinearLayout walletTextLayout;
    TextView wallet_amounttopay_value;
    TextView wallet_available_bal_value;
    CheckBox wallet_checkbox;
    Button wallet_payamount_button;
    TextView wallet_remaining_balance_value;
    TextView walletamount;
    /**
     * Order id shared by all instances. It stays "" until fetchOrderID stores a non-empty server
     * id. The offline buttons send whatever it holds at click time, so an id fetched by an earlier
     * online attempt in the same process carries over.
     */
    private static String orderID = "";
    private static final String TAG = GTSPaymentFragment.class.getSimpleName();
    private String billingAddress2;
    private String billingLastName;
    private String mParam1;
    private String mParam2;

    /**
     * Starts null and is sent as the order id argument of every insertOrderAPI call and as the
     * wallet status screen's order_id extra.
     */
    private String order_id = null;
    private String billing_name = "";
    private String billing_address = "";
    private String billing_state = "";
    private String billing_city = "";
    private String billing_zip = "";
    private String billing_tel = "";
    private String billing_email = "";
    private String billing_country = "";
    private String delivery_name = "";
    private String delivery_address = "";
    private String delivery_state = "";
    private String delivery_city = "";
    private String delivery_zip = "";
    private String delivery_tel = "";
    private String delivery_country = "";

    private boolean isChecked = true;
    String ProductCode;
    /**
     * Counts fetchOrderID failures. The pay-online confirm button resets it to 0, and a retry is
     * made while it stays below 4.
     */
    int callorder = 0;
    /**
     * Fixed source tag, passed as the order_from argument in all five insertOrderAPI calls.
     */
    private String order_from = "Android";
    private Object shippingDetails;

    /**
     * Set to "yes" by fetchProfile's success callback just before WebViewActivity starts. It is
     * public and static, so other classes can read it after this fragment is gone.
     */
    public static String isBhishi;


    public GTSPaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Standard factory: stores both strings under the ARG keys so they survive fragment
     * re-creation and come back in onCreate.
     */
    public static GTSPaymentFragment newInstance(String param1, String param2) {
        GTSPaymentFragment fragment = new GTSPaymentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be null when the fragment was built with the no-argument constructor and
        // no setArguments call, so both params stay null then.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Cached here because the call-link listener uses it as the Context for the permission
        // check. getActivity is non-null from onCreate onward because the fragment is already
        // attached.
        activity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        bundle = getArguments();
        Log.e(TAG, "onCreateView: " + bundle);

         // Initial amount taken from the activity's static field. The wallet listener may later
         // replace it with the full total or the remainder.
         finalAmountToPay = AddCustomerToGTSActivity.finalAmountToPay;

        // Chooses the address source. When the static flag is "existing", values come from the
        // fragment arguments and both countries are fixed. Otherwise they come from the activity's
        // static gtsCustomer. In both branches the delivery address equals the billing address,
        // because the first branch reads delivery_address from the billing_address key.
        if (AddCustomerToGTSActivity.existing.equals("existing")){
            billing_name = getArguments().getString("billing_name");
            billing_address = getArguments().getString("billing_address");
            billing_state = getArguments().getString("billing_state");
            billing_city = getArguments().getString("billing_city");
            billing_zip = getArguments().getString("billing_zip");
            billing_tel = getArguments().getString("billing_tel");
            billing_email = getArguments().getString("billing_email");
            billing_country = "India";

            delivery_name = getArguments().getString("delivery_name");
            delivery_address = getArguments().getString("billing_address");
            delivery_state = getArguments().getString("delivery_state");
            delivery_city = getArguments().getString("delivery_city");
            delivery_zip = getArguments().getString("delivery_zip");
            delivery_tel = getArguments().getString("delivery_tel");
            delivery_country = "India";

        }else {
            // New-customer branch: billing and delivery share the same address, city, state,
            // pincode and mobile. The delivery name comes from getNomineeName, and both countries
            // from getNomineeNation.
            billing_name = AddCustomerToGTSActivity.gtsCustomer.getName();
            billing_address = AddCustomerToGTSActivity.gtsCustomer.getAddr();
            billing_state = AddCustomerToGTSActivity.gtsCustomer.getState();
            billing_city = AddCustomerToGTSActivity.gtsCustomer.getCity();
            billing_zip = AddCustomerToGTSActivity.gtsCustomer.getPincode();
            billing_tel = AddCustomerToGTSActivity.gtsCustomer.getMobile_number();
            billing_email = AddCustomerToGTSActivity.gtsCustomer.getEmail();
            billing_country = AddCustomerToGTSActivity.gtsCustomer.getNomineeNation();

            delivery_name = AddCustomerToGTSActivity.gtsCustomer.getNomineeName();
            delivery_address = AddCustomerToGTSActivity.gtsCustomer.getAddr();
            delivery_state = AddCustomerToGTSActivity.gtsCustomer.getState();
            delivery_city = AddCustomerToGTSActivity.gtsCustomer.getCity();
            delivery_zip = AddCustomerToGTSActivity.gtsCustomer.getPincode();
            delivery_tel = AddCustomerToGTSActivity.gtsCustomer.getMobile_number();
            delivery_country = AddCustomerToGTSActivity.gtsCustomer.getNomineeNation();

        }


        // Defaults are applied after both branches, so either source is covered. A null or empty
        // state gets the fixed state and a null or empty zip becomes "000000". City, address and
        // phone get no default.
        if(billing_state == null || billing_state.isEmpty())
            billing_state = "Maharashtra";
        if(billing_zip == null || billing_zip.isEmpty())
            billing_zip = "000000";

        if(delivery_state == null || delivery_state.isEmpty())
            delivery_state = "Maharashtra";

        if(delivery_zip == null || delivery_zip.isEmpty())
            delivery_zip = "000000";

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View v = inflater.inflate(R.layout.fragment_gtspayment, container, false);


        llViewCall = v.findViewById(R.id.tvCall);

        textViewNum = v.findViewById(R.id.numberField);
        // Read once here, so onCall dials whatever text the layout holds at inflation time.
        num = textViewNum.getText().toString();

        terms = v.findViewById(R.id.terms);

        // Intent of the host activity. Its extras supply the discount fields, productcodes and the
        // totalAmount used by the wallet split.
        mIntent = getActivity().getIntent();

        // Cleared so the pay-online confirm button defaults to "online" unless the wallet box sets
        // another mode first.
        this.online_button_mode = "";
        this.buttonPayOnline = (Button) v.findViewById(R.id.button_pay_onlineGTS);
        this.buttonCash = (Button) v.findViewById(R.id.button_pay_cashGTS);
        this.buttonCard = (Button) v.findViewById(R.id.button_pay_cardGTS);
        this.buttonCheque = (Button) v.findViewById(R.id.button_dd_chequeGTS);
        this.buttonBank = (Button) v.findViewById(R.id.button_bank_transferGTS);
        this.textView = (TextView) v.findViewById(R.id.amountGTS);
        this.wallet_available_bal_value = (TextView) v.findViewById(R.id.wallet_available_bal_valueGTS);
        this.wallet_amounttopay_value = (TextView) v.findViewById(R.id.wallet_amounttopay_valueGTS);
        this.wallet_remaining_balance_value = (TextView) v.findViewById(R.id.wallet_remaining_balance_valueGTS);
        this.walletamount = (TextView) v.findViewById(R.id.walletamountGTS);
        this.optiontext = (TextView) v.findViewById(R.id.optionTextGTS);
        this.wallet_payamount_button = (Button) v.findViewById(R.id.wallet_payamount_buttonGTS);
        this.wallet_checkbox = (CheckBox) v.findViewById(R.id.checkBox_pay_walletGTS);
        this.linearLayoutCash = (LinearLayout) v.findViewById(R.id.layout_cash_on_deliveryGTS);
        this.linearLayoutCard = (LinearLayout) v.findViewById(R.id.layout_delivery_cardGTS);
        this.linearLayoutDD = (LinearLayout) v.findViewById(R.id.layout_ddGTS);
        this.linearLayoutBank = (LinearLayout) v.findViewById(R.id.layout_bank_transferGTS);
        this.walletTextLayout = (LinearLayout) v.findViewById(R.id.walletTextLayoutGTS);
        this.allLayout = (LinearLayout) v.findViewById(R.id.allLayoutGTS);
        this.payonlineLayout = (LinearLayout) v.findViewById(R.id.payonlineLayoutGTS);


        // Missing keys leave the matching discount field null. The null values are forwarded as
        // they are to insertOrderAPI and the next screens.
        Bundle extras = this.mIntent.getExtras();
        if (extras != null) {
            this.discount_txn_id = (String) extras.get("discount_txn_id");
            this.total_discount = (String) extras.get("total_discount");
            this.request_source = (String) extras.get("request_source");
            this.discount_received = (String) extras.get("discount_received");
            this.discount_applied = (String) extras.get("discount_applied");
        }

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Null when no "id" is stored. It is passed unchanged as the user argument to the wallet
        // balance request.
        final String userID = sharedPreferences.getString("id", null);

        // A fresh RestAdapter is built for each request in this class. Each one points at the same
        // endpoint.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://api.shop.example/").build();
        WalletApi restInterface = restAdapter.create(WalletApi.class);
        // The request is asynchronous and onCreateView returns before it completes. Retrofit 1
        // delivers callbacks on the Android main thread, so the callbacks change views directly.
        restInterface.getWalletBalnace(userID, new retrofit.Callback<List<Wallet_Balance>>() {
            @Override
            public void success(List<Wallet_Balance>list, retrofit.client.Response response) {
                try {
                    // Only the first list entry is used. An empty list throws
                    // IndexOutOfBoundsException, which the catch below turns into a disabled
                    // wallet box.
                    walletAmountString = list.get(0).getAvailable_total_amount_in_wallet().toString();

                    // Matches only the exact text "0". A value such as "0.00" falls to the else
                    // branch, where Integer.parseInt throws and the catch disables the box.
                    if ("0".equalsIgnoreCase(list.get(0).getAvailable_total_amount_in_wallet().toString())) {
                        wallet_checkbox.setEnabled(false);
                        walletamount.setText(Html.fromHtml("YOUR SHOP WALLET BALANCE IS 0. YOU CAN NOT PAY THROUGH SHOP WALLET."));
                    } else {
                        wallet_checkbox.setEnabled(true);
                        // Java's DecimalFormat applies only the grouping size after the last
                        // separator, which here is 3. So 125000 shows as "125,000" and 1234567 as
                        // "1,234,567".
                        String amount = "<b>" + new DecimalFormat("##,##,##0").format((long) Integer.parseInt(list.get(0).getAvailable_total_amount_in_wallet().toString()))+"</b>/-";
                        String str = "Available Balance in Shop Wallet: ₹ ";
                        walletamount.setText(Html.fromHtml(str+amount));
                    }
                } catch (Exception e) {
                    // Any parse or lookup failure leaves the wallet option unusable rather than
                    // showing a wrong balance.
                    wallet_checkbox.setEnabled(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("log ", "eoor " + error.toString());
                // On network or server failure the wallet box is disabled, and only the online and
                // offline options remain.
                wallet_checkbox.setEnabled(false);
            }
        });

        // Product codes from the host intent. They go to every order insert and to WebViewActivity
        // as "productcodes".
        this.ProductCode = this.mIntent.getStringExtra("productcodes");

       wallet_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box hides the other payment options and shows the wallet summary.
                // Then it picks between a full and a partial wallet payment.
                if (isChecked) {
                    allLayout.setVisibility(View.GONE);
                    walletTextLayout.setVisibility(View.VISIBLE);
                    // totalAmount must be a whole-number string. This parse and the one on the
                    // next line sit outside the try, so only errors from the walletAmount parse
                    // onward are caught.
                    amountToPaid = Integer.parseInt(mIntent.getStringExtra("totalAmount"));
                    wallet_available_bal_value.setText(Html.fromHtml(" ₹ <b>" + new DecimalFormat("##,##,##0").format((long) Integer.parseInt(walletAmountString))+"</b>/-"));
                    try {
                        walletAmount = Integer.parseInt(walletAmountString);
                        // Full case, for example wallet 5000 and total 3000. The pay button
                        // appears, the wallet pays 3000, and the remaining balance shows 2000.
                        if (walletAmount >= amountToPaid) {
                            Log.e("true", "teur ");
                            wallet_payamount_button.setVisibility(View.VISIBLE);
                            optiontext.setVisibility(View.GONE);
                            payonlineLayout.setVisibility(View.GONE);
                            wallet_amounttopay_value.setText(Html.fromHtml(" ₹ <b>" + new DecimalFormat("##,##,##0").format((long) amountToPaid)+"</b>/-"));
                            wallet_remaining_balance_value.setText(Html.fromHtml(" ₹ <b>" + new DecimalFormat("##,##,##0").format((long) (walletAmount - amountToPaid))+"</b>/-"));
                            // In the full case the whole total is the amount, and the mode becomes
                            // "Wallet".
                            finalAmountToPay = mIntent.getStringExtra("totalAmount");
                            online_button_mode = "Wallet";
                            // Returns early so the partial-payment setup below does not overwrite
                            // the full-payment views and mode.
                            return;
                        }
                        // Partial case, for example wallet 2000 and total 5000. The whole wallet
                        // is used, the balance left shows 0, and the online options stay visible
                        // for the 3000 remainder.
                        optiontext.setVisibility(View.VISIBLE);
                        payonlineLayout.setVisibility(View.VISIBLE);
                        wallet_payamount_button.setVisibility(View.GONE);
                        wallet_remaining_balance_value.setText(Html.fromHtml(" ₹ <b>" + new DecimalFormat("##,##,##0").format((long) 0)+"</b>/-"));
                        String f_walletAmount = " ₹ <b>" + new DecimalFormat("##,##,##0").format((long) walletAmount)+"</b>/-";
                        int remain_amt= amountToPaid- walletAmount;
                        String combAmount = " ₹ <b>" + new DecimalFormat("##,##,##0").format((long) remain_amt)+"</b>/-";
                        // Builds the message that tells the user how much the wallet pays and how
                        // much remains for the online options.
                        optiontext.setText( Html.fromHtml( "You are paying " + Html.fromHtml(f_walletAmount) + " amount from Shop Wallet, Please pay remaining " + Html.fromHtml(combAmount) + " amount, other given online payment options to complete your transaction."));
                        wallet_amounttopay_value.setText( Html.fromHtml(f_walletAmount));
                        // The remainder becomes the amount sent to the online flow. In the
                        // example, finalAmountToPay becomes "3000" and amount_paid_by_wallet
                        // becomes "2000".
                        finalAmountToPay = String.valueOf(remain_amt);
                        // This mode goes to WebViewActivity once the pay-online confirm button
                        // runs, because a non-empty mode is kept there.
                        online_button_mode = "Wallet+Online";
                        amount_paid_by_wallet= walletAmountString;
                    } catch (Exception e) {
                    }
                } else {
                    // Unchecking restores all options and clears the mode so the online path
                    // defaults to "online". finalAmountToPay and amount_paid_by_wallet keep any
                    // value set while the box was checked.
                    online_button_mode = "";
                    allLayout.setVisibility(View.VISIBLE);
                    walletTextLayout.setVisibility(View.GONE);
                    payonlineLayout.setVisibility(View.VISIBLE);
                }
            }
        });

       // Places a wallet-paid order. The button is visible only in the full-wallet case.
       wallet_payamount_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Email and id come from the same stored preferences as the balance lookup. Either
                // is null if absent.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                final String email = sharedPreferences.getString("email", null);
                final String id = sharedPreferences.getString("id", null);
                retrofit.Callback insertOrderCallback = new retrofit.Callback<ArrayList<ResponseTry>>() {
                    public void success(ArrayList<ResponseTry> resp, Response response) {
                        // The success callback opens StatusActivity with the billing, delivery,
                        // discount and order fields. It does not finish the host activity, unlike
                        // the offline buttons.
                        Toast.makeText(getContext(), "Successfully placed your order", Toast.LENGTH_SHORT).show();
                        Intent transactionIntent = new Intent(getContext(), StatusActivity.class);
                        transactionIntent.putExtra("transStatus", GTSPaymentFragment.this.status);
                        transactionIntent.putExtra("billing_name", GTSPaymentFragment.this.billing_name);
                        transactionIntent.putExtra("billing_address", GTSPaymentFragment.this.billing_address);
                        transactionIntent.putExtra("billing_state", GTSPaymentFragment.this.billing_state);
                        transactionIntent.putExtra("billing_city", GTSPaymentFragment.this.billing_city);
                        transactionIntent.putExtra("billing_zip", GTSPaymentFragment.this.billing_zip);
                        transactionIntent.putExtra("billing_tel", GTSPaymentFragment.this.billing_tel);
                        transactionIntent.putExtra("billing_email", GTSPaymentFragment.this.billing_email);
                        transactionIntent.putExtra("billing_country", GTSPaymentFragment.this.billing_country);
                        transactionIntent.putExtra("delivery_address", GTSPaymentFragment.this.delivery_address);
                        transactionIntent.putExtra("delivery_city", GTSPaymentFragment.this.delivery_city);
                        transactionIntent.putExtra("delivery_country", GTSPaymentFragment.this.delivery_country);
                        transactionIntent.putExtra("delivery_name", GTSPaymentFragment.this.delivery_name);
                        transactionIntent.putExtra("delivery_state", GTSPaymentFragment.this.delivery_state);
                        transactionIntent.putExtra("delivery_zip", GTSPaymentFragment.this.delivery_zip);
                        transactionIntent.putExtra("delivery_tel", GTSPaymentFragment.this.delivery_tel);
                        transactionIntent.putExtra("order_id", GTSPaymentFragment.this.order_id);
                        transactionIntent.putExtra("discount_txn_id", GTSPaymentFragment.this.discount_txn_id);
                        transactionIntent.putExtra("total_discount", GTSPaymentFragment.this.total_discount);
                        transactionIntent.putExtra("request_source", GTSPaymentFragment.this.request_source);
                        transactionIntent.putExtra("discount_received", GTSPaymentFragment.this.discount_received);
                        transactionIntent.putExtra("discount_applied", GTSPaymentFragment.this.discount_applied);
                        // Both merchant params come from static fields of
                        // AddCustomerToGTSActivity, read at the moment the callback runs.
                        transactionIntent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                        transactionIntent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);
                        startActivity(transactionIntent);
                    }

                    public void failure(RetrofitError error) {
                        Log.e("Registration Error", error.toString());
                        // On failure the user stays on this screen and can press the button again,
                        // which sends a new insert request.
                        Toast.makeText(getContext(), "Something went wrong, try again latter", Toast.LENGTH_SHORT).show();
                    }
                };
                RegisterApi api = new RestAdapter.Builder().setEndpoint("https://api.shop.example/").build().create(RegisterApi.class);
                // Splits only at the first space: "A B C" gives ["A", "B C"], which become the
                // first and last name arguments. A null billing_name throws here.
                String[] parts = GTSPaymentFragment.this.billing_name.split(" ", 2);
                // a single-word name has no last name part
                String lastName = parts.length > 1 ? parts[1] : "";
                // Argument order matters to RegisterApi: first name and last name, then state,
                // city, zip, phone and address. An empty second address line follows, then email
                // and id, payment method and country. Next come the billing email, order id,
                // wallet amount, source, product codes and the discount fields, with the callback
                // last.
                api.insertOrderAPI( parts[0], lastName, billing_state, billing_city, billing_zip, billing_tel, billing_address, "", email, id, payment_method, billing_country, billing_email, GTSPaymentFragment.this.order_id, amount_paid_by_wallet, order_from,ProductCode,
                        discount_txn_id,total_discount,request_source,discount_received,discount_applied, insertOrderCallback);
            }
        });

        try {
            // These values come from stored preferences. getString throws ClassCastException if a
            // key was stored with another type, and the empty catch leaves such fields null.
            this.cashOnDelivery = sharedPreferences.getString("cashOnDElivery", null);
            this.BDcashOnDelivery = sharedPreferences.getString("BDcashOnDElivery", null);
            this.cardOnDelivery = sharedPreferences.getString("cardOnDelivery", null);
        } catch (Exception e) {
        }
        String str2 = "Amount To be paid: ₹ ";
        // The heading total parses the activity's static amount, not the intent's totalAmount, and
        // formats it as at the wallet balance, for example 48000 as "48,000".
        textView.setText(Html.fromHtml(str2+"<b>"+new DecimalFormat("##,##,##0").format((long) Integer.parseInt(AddCustomerToGTSActivity.finalAmountToPay))+"</b>/-"));
        this.payOnlineDeliveryHide = (RelativeLayout) v.findViewById(R.id.payOnlineHideLayoutGTS);
        this.buttonPayOnlineHide = (Button) v.findViewById(R.id.payOnlineHideButtonGTS);
        // The five option buttons act as an accordion. Opening one section collapses the other
        // four and sets their arrows to point down. The listeners use section fields assigned
        // further down this method, which works because clicks only arrive after onCreateView
        // returns.
        this.buttonPayOnline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (payOnlineDeliveryHide.getVisibility() == View.GONE) {
                    payOnlineDeliveryHide.setVisibility(View.VISIBLE);
                    // The up arrow marks the open section. It is drawn as the right compound
                    // drawable, the third of the four slots.
                    buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.up_arrow24), (Drawable) null);
                    cashOnDeliveryHide.setVisibility(View.GONE);
                    buttonCash.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    cardOnDeliveryHide.setVisibility(View.GONE);
                    buttonCard.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    chequeDDDeliveryHide.setVisibility(View.GONE);
                    buttonCheque.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    bankDeliveryHide.setVisibility(View.GONE);
                    buttonBank.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    return;
                }
                // A second click on an open section closes it and restores the down arrow, and
                // leaves the other sections as they are.
                payOnlineDeliveryHide.setVisibility(View.GONE);
                buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
            }
        });
        this.cashOnDeliveryHide = (RelativeLayout) v.findViewById(R.id.cashOnDeliveryHideLayoutGTS);
        this.buttonCashOnDeliveryHide = (Button) v.findViewById(R.id.cashOnDeliveryHideButtonGTS);
        // Same accordion rule as the online button, for the cash-on-delivery section.
        this.buttonCash.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cashOnDeliveryHide.getVisibility() == View.GONE) {
                    cashOnDeliveryHide.setVisibility(View.VISIBLE);
                    buttonCash.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.up_arrow24), (Drawable) null);
                    payOnlineDeliveryHide.setVisibility(View.GONE);
                    buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    cardOnDeliveryHide.setVisibility(View.GONE);
                    buttonCard.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    chequeDDDeliveryHide.setVisibility(View.GONE);
                    buttonCheque.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    bankDeliveryHide.setVisibility(View.GONE);
                    buttonBank.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    return;
                }
                cashOnDeliveryHide.setVisibility(View.GONE);
                buttonCash.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
            }
        });
        this.cardOnDeliveryHide = (RelativeLayout) v.findViewById(R.id.cardOnDeliveryHideLayoutGTS);
        this.buttonCardOnDeliveryHide = (Button) v.findViewById(R.id.cardOnDeliveryHideButtonGTS);
        // Same accordion rule, for the card-on-delivery section.
        this.buttonCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cardOnDeliveryHide.getVisibility() == View.GONE) {
                    cardOnDeliveryHide.setVisibility(View.VISIBLE);
                    buttonCard.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.up_arrow24), (Drawable) null);
                    payOnlineDeliveryHide.setVisibility(View.GONE);
                    buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    cashOnDeliveryHide.setVisibility(View.GONE);
                    buttonCash.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    chequeDDDeliveryHide.setVisibility(View.GONE);
                    buttonCheque.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    bankDeliveryHide.setVisibility(View.GONE);
                    buttonBank.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    return;
                }
                cardOnDeliveryHide.setVisibility(View.GONE);
                buttonCard.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
            }
        });
        this.chequeDDDeliveryHide = (RelativeLayout) v.findViewById(R.id.chequeDDDeliveryHideLayoutGTS);
        this.buttonCheqieDDDeliveryHide = (Button) v.findViewById(R.id.chequeDDOnDeliveryHideButtonGTS);
        // Same accordion rule, for the cheque/DD section.
        this.buttonCheque.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chequeDDDeliveryHide.getVisibility() == View.GONE) {
                    chequeDDDeliveryHide.setVisibility(View.VISIBLE);
                    buttonCheque.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.up_arrow24), (Drawable) null);
                    payOnlineDeliveryHide.setVisibility(View.GONE);
                    buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    cashOnDeliveryHide.setVisibility(View.GONE);
                    buttonCash.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    cardOnDeliveryHide.setVisibility(View.GONE);
                    buttonCard.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    bankDeliveryHide.setVisibility(View.GONE);
                    buttonBank.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    return;
                }
                chequeDDDeliveryHide.setVisibility(View.GONE);
                buttonCheque.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
            }
        });
        this.bankDeliveryHide = (RelativeLayout) v.findViewById(R.id.bankDeliveryHideLayoutGTS);
        this.buttonBankDeliveryHide = (Button) v.findViewById(R.id.bankDeliveryHideButtonGTS);
        // Fixed bank-transfer details, rendered with bold labels and shown inside the bank
        // section.
        this.textBankName = (TextView) v.findViewById(R.id.bankText2GTS);
        String str3 = "<b>Bank Name :</b> ";
        this.textBankName.setText(Html.fromHtml(str3+"State Bank Of India"));
        this.textBranch = (TextView) v.findViewById(R.id.bankText3GTS);
        this.textBranch.setText(Html.fromHtml("<b>Branch :</b> Pune Main Branch"));
        this.textAccntNo = (TextView) v.findViewById(R.id.bankText4GTS);
        String str5 = "<b>Account No. :</b> 00000000000";
        this.textAccntNo.setText(Html.fromHtml(str5));
        this.textAccountNmae = (TextView) v.findViewById(R.id.bankText5GTS);
        this.textAccountNmae.setText(Html.fromHtml("<b>Account Name :</b> Sample Jewellery Co."));
        this.textIFSC = (TextView) v.findViewById(R.id.bankText6GTS);
        this.textIFSC.setText(Html.fromHtml("<b>IFSC Code :</b> SBIN0000454"));
        // Same accordion rule, for the bank-transfer section.
        this.buttonBank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bankDeliveryHide.getVisibility() == View.GONE) {
                    bankDeliveryHide.setVisibility(View.VISIBLE);
                    buttonBank.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.up_arrow24), (Drawable) null);
                    payOnlineDeliveryHide.setVisibility(View.GONE);
                    buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    cashOnDeliveryHide.setVisibility(View.GONE);
                    buttonCash.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    cardOnDeliveryHide.setVisibility(View.GONE);
                    buttonCard.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    chequeDDDeliveryHide.setVisibility(View.GONE);
                    buttonCheque.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
                    return;
                }
                bankDeliveryHide.setVisibility(View.GONE);
                buttonBank.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, GTSPaymentFragment.this.getResources().getDrawable(R.drawable.down_arrow24), (Drawable) null);
            }
        });
        // Starts the online payment: fetch an order id, then the profile, then open
        // WebViewActivity.
        this.buttonPayOnlineHide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GTSPaymentFragment.orderID.toString();
                // Resets the failure counter so each click allows a fresh set of order-id
                // attempts.
                GTSPaymentFragment.this.callorder = 0;
                // An existing "Wallet" or "Wallet+Online" mode from the checkbox is kept. Only the
                // unset mode becomes "online".
                if (GTSPaymentFragment.this.online_button_mode.equals("")) {
                    GTSPaymentFragment.this.online_button_mode = "online";
                }
                GTSPaymentFragment.this.fetchOrderID();
            }
        });
        // Places a cash-on-delivery order and moves on to the status screen.
        this.buttonCashOnDeliveryHide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                final String id = sharedPreferences.getString("id", null);
                final String email = sharedPreferences.getString("email", null);
                Callback insertOrderCallback = new Callback<ArrayList<ResponseTry>>() {
                    public void success(ArrayList<ResponseTry> resp, Response response) {
                        Intent status = new Intent(getContext(), OtherStatusActivities.class);
                        GTSPaymentFragment.this.startActivity(status);
                        GTSPaymentFragment.this.getActivity().finish();
                    }

                    public void failure(RetrofitError error) {
                        Toast.makeText(getContext(), "Error Occured", Toast.LENGTH_SHORT).show();
                    }
                };
                RegisterApi api = new RestAdapter.Builder().setEndpoint("https://api.shop.example/").build().create(RegisterApi.class);
                // Here the whole billing name goes in as the first name with an empty last name,
                // unlike the wallet path, which splits the name. The method string is
                // "cash_on_delivery".
                api.insertOrderAPI(billing_name, "", billing_state, billing_city, billing_zip, billing_tel, billing_address,
                        billingAddress2, email, id, "cash_on_delivery", billing_country, billing_email, order_id,
                        amount_paid_by_wallet, order_from,ProductCode,discount_txn_id,total_discount,request_source,
                        discount_received,discount_applied, insertOrderCallback);
                // This runs right after the request is queued, without waiting for its callback.
                // It opens the status screen with the static orderID, which is "" unless an online
                // attempt earlier stored one.
                Intent transactionIntent = new Intent(getContext(), OtherStatusActivities.class);
                transactionIntent.putExtra("transStatus", "Transaction Successful");
                transactionIntent.putExtra("orderID", orderID);
                transactionIntent.putExtra("amount", finalAmountToPay);
                transactionIntent.putExtra("billing_name", billing_name);
                transactionIntent.putExtra("billing_address", billing_address);
                transactionIntent.putExtra("billing_state", billing_state);
                transactionIntent.putExtra("billing_city", billing_city);
                transactionIntent.putExtra("billing_zip", billing_zip);
                transactionIntent.putExtra("billing_tel", billing_tel);
                transactionIntent.putExtra("billing_email", billing_email);
                transactionIntent.putExtra("billing_country", billing_country);
                transactionIntent.putExtra("delivery_address", delivery_address);
                transactionIntent.putExtra("delivery_city", delivery_city);
                transactionIntent.putExtra("delivery_country", delivery_country);
                transactionIntent.putExtra("delivery_name", delivery_name);
                transactionIntent.putExtra("delivery_state", delivery_state);
                transactionIntent.putExtra("delivery_zip", delivery_zip);
                transactionIntent.putExtra("delivery_tel", delivery_tel);
                transactionIntent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                transactionIntent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);
                startActivity(transactionIntent);
                // Finishing the host activity removes this payment screen from the back stack. The
                // insert callback may still run afterwards.
                GTSPaymentFragment.this.getActivity().finish();
            }
        });
        // Places a bank-transfer order. It follows the cash flow, with "bank_transfer" as the
        // method.
        this.buttonBankDeliveryHide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                final String id = sharedPreferences.getString("id", null);
                final String email = sharedPreferences.getString("email", null);
                Callback insertOrderCallback = new Callback<ArrayList<ResponseTry>>() {
                    public void success(ArrayList<ResponseTry> resp, Response response) {
                        Intent status = new Intent(getContext(), OtherStatusActivities.class);
                        GTSPaymentFragment.this.startActivity(status);
                        GTSPaymentFragment.this.getActivity().finish();
                    }

                    public void failure(RetrofitError error) {
                        Toast.makeText(getContext(), "Error Occured", Toast.LENGTH_SHORT).show();
                    }
                };
                RegisterApi api = new RestAdapter.Builder().setEndpoint("https://api.shop.example/").build().create(RegisterApi.class);
                api.insertOrderAPI(billing_name, "", billing_state, billing_city, billing_zip, billing_tel, billing_address,
                        billingAddress2, email, id, "bank_transfer", billing_country, billing_email, order_id, amount_paid_by_wallet,
                        order_from,ProductCode,
                        discount_txn_id,total_discount,request_source,discount_received,discount_applied, insertOrderCallback);
                Intent transactionIntent = new Intent(getContext(), OtherStatusActivities.class);
                transactionIntent.putExtra("transStatus", "Transaction Successful");
                transactionIntent.putExtra("orderID", orderID);
                transactionIntent.putExtra("amount", finalAmountToPay);
                transactionIntent.putExtra("billing_name", billing_name);
                transactionIntent.putExtra("billing_address", billing_address);
                transactionIntent.putExtra("billing_state", billing_state);
                transactionIntent.putExtra("billing_city", billing_city);
                transactionIntent.putExtra("billing_zip", billing_zip);
                transactionIntent.putExtra("billing_tel", billing_tel);
                transactionIntent.putExtra("billing_email", billing_email);
                transactionIntent.putExtra("billing_country", billing_country);
                transactionIntent.putExtra("delivery_address", delivery_address);
                transactionIntent.putExtra("delivery_city", delivery_city);
                transactionIntent.putExtra("delivery_country", delivery_country);
                transactionIntent.putExtra("delivery_name", delivery_name);
                transactionIntent.putExtra("delivery_state", delivery_state);
                transactionIntent.putExtra("delivery_zip", delivery_zip);
                transactionIntent.putExtra("delivery_tel", delivery_tel);
                transactionIntent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                transactionIntent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);
                startActivity(transactionIntent);
                GTSPaymentFragment.this.getActivity().finish();
            }
        });
        // Places a card-on-delivery order. It follows the cash flow, with "card_payment" as the
        // method.
        this.buttonCardOnDeliveryHide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
               SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                final String id = sharedPreferences.getString("id", null);
                final String email = sharedPreferences.getString("email", null);
                Callback insertOrderCallback = new Callback<ArrayList<ResponseTry>>() {
                    public void success(ArrayList<ResponseTry> resp, Response response) {
                        Intent status = new Intent(getContext(), OtherStatusActivities.class);
                        GTSPaymentFragment.this.startActivity(status);
                        GTSPaymentFragment.this.getActivity().finish();
                    }

                    public void failure(RetrofitError error) {
                        Toast.makeText(getContext(), "Error occured", Toast.LENGTH_SHORT).show();
                    }
                };
                RegisterApi api = new RestAdapter.Builder().setEndpoint("https://api.shop.example/").build().create(RegisterApi.class);
                api.insertOrderAPI(billing_name, "", billing_state, billing_city, billing_zip, billing_tel, billing_address, billingAddress2, email, id, "card_payment", billing_country, billing_email, order_id, amount_paid_by_wallet, order_from,ProductCode,
                        discount_txn_id,total_discount,request_source,discount_received,discount_applied, insertOrderCallback);
                Intent transactionIntent = new Intent(getContext(), OtherStatusActivities.class);
                transactionIntent.putExtra("transStatus", "Transaction Successful");
                transactionIntent.putExtra("orderID", orderID);
                transactionIntent.putExtra("amount", finalAmountToPay);
                transactionIntent.putExtra("billing_name", billing_name);
                transactionIntent.putExtra("billing_address", billing_address);
                transactionIntent.putExtra("billing_state", billing_state);
                transactionIntent.putExtra("billing_city", billing_city);
                transactionIntent.putExtra("billing_zip", billing_zip);
                transactionIntent.putExtra("billing_tel", billing_tel);
                transactionIntent.putExtra("billing_email", billing_email);
                transactionIntent.putExtra("billing_country", billing_country);
                transactionIntent.putExtra("delivery_address", delivery_address);
                transactionIntent.putExtra("delivery_city", delivery_city);
                transactionIntent.putExtra("delivery_country", delivery_country);
                transactionIntent.putExtra("delivery_name", delivery_name);
                transactionIntent.putExtra("delivery_state", delivery_state);
                transactionIntent.putExtra("delivery_zip", delivery_zip);
                transactionIntent.putExtra("delivery_tel", delivery_tel);
                transactionIntent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                transactionIntent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);
                startActivity(transactionIntent);
                GTSPaymentFragment.this.getActivity().finish();
            }
        });
        // Places a cheque/DD order. It follows the cash flow, with "cheque" as the method.
        this.buttonCheqieDDDeliveryHide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                final String id = sharedPreferences.getString("id", null);
                final String email = sharedPreferences.getString("email", null);
                Callback insertOrderCallback = new Callback<ArrayList<ResponseTry>>() {
                    public void success(ArrayList<ResponseTry> resp, Response response) {
                        Intent status = new Intent(getContext(), OtherStatusActivities.class);
                        GTSPaymentFragment.this.startActivity(status);
                        GTSPaymentFragment.this.getActivity().finish();
                    }

                    public void failure(RetrofitError error) {
                        Toast.makeText(getContext(), "Error occured", Toast.LENGTH_SHORT).show();
                    }
                };
                RegisterApi api = new RestAdapter.Builder().setEndpoint("https://api.shop.example/").build().create(RegisterApi.class);
                api.insertOrderAPI(billing_name, "", billing_state, billing_city, billing_zip, billing_tel, billing_address, billingAddress2, email, id, "cheque", billing_country, billing_email, order_id, amount_paid_by_wallet, order_from,ProductCode,
                        discount_txn_id,total_discount,request_source,discount_received,discount_applied, insertOrderCallback);
                Intent transactionIntent = new Intent(getContext(), OtherStatusActivities.class);
                transactionIntent.putExtra("transStatus", "Transaction Successful");
                transactionIntent.putExtra("orderID", orderID);
                transactionIntent.putExtra("amount", finalAmountToPay);
                transactionIntent.putExtra("billing_name", billing_name);
                transactionIntent.putExtra("billing_address", billing_address);
                transactionIntent.putExtra("billing_state", billing_state);
                transactionIntent.putExtra("billing_city", billing_city);
                transactionIntent.putExtra("billing_zip", billing_zip);
                transactionIntent.putExtra("billing_tel", billing_tel);
                transactionIntent.putExtra("billing_email", billing_email);
                transactionIntent.putExtra("billing_country", billing_country);
                transactionIntent.putExtra("delivery_address", delivery_address);
                transactionIntent.putExtra("delivery_city", delivery_city);
                transactionIntent.putExtra("delivery_country", delivery_country);
                transactionIntent.putExtra("delivery_name", delivery_name);
                transactionIntent.putExtra("delivery_state", delivery_state);
                transactionIntent.putExtra("delivery_zip", delivery_zip);
                transactionIntent.putExtra("delivery_tel", delivery_tel);
                transactionIntent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                transactionIntent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);
                startActivity(transactionIntent);
                GTSPaymentFragment.this.getActivity().finish();
            }
        });

        // Tapping the call row places a direct call, asking for the CALL_PHONE permission first
        // when it is not yet granted.
        llViewCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 123 is the value onRequestPermissionsResult checks before
                        // it calls onCall.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 123);
                    } else {
                        onCall();
                    }
                } catch (ActivityNotFoundException e) {

                    // startActivity inside onCall throws ActivityNotFoundException when no app
                    // handles ACTION_CALL. The error is only logged.
                    Log.e("Calling a Phone Number", "Call failed", e);
                }
            }
        });

        SpannableString spannableString = new SpannableString("By completing payment, I hereby acknowledge the acceptance of the Terms and Conditions of Gold Mine Scheme.");
        // underlines "Terms and Conditions"
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Tapping the linked phrase only shows a fixed toast and opens nothing.
                Toast.makeText(getContext(), "ffff", Toast.LENGTH_LONG).show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call applies the default link colour before underlining is forced on.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // Indices 66 to 86 cover "Terms and Conditions": the phrase starts after the 66 characters
        // before it and is 20 characters long. Editing the sentence requires updating both
        // numbers.
        spannableString.setSpan(clickableSpan, 66, 86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms.setText(spannableString);
        // ClickableSpan gets no taps without LinkMovementMethod on the TextView.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
        // Colour of the span's highlight while it is pressed.
        terms.setHighlightColor(Color.BLUE);

        return v;
    }

    public void onCall()
    {
        // ACTION_CALL places the call without a dialer confirmation step, which is why the
        // listener needs CALL_PHONE first. An empty num yields the URI "tel:".
        Intent callIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:"+num));
        startActivity(callIntent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call runs first so the base Fragment handling still applies. Only code 123 is
        // handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 123: {
                // grantResults is empty when the request was interrupted, so the length check
                // comes before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCall();
                }
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Reads the id and discards it, so clicks routed to this fragment have no effect.
        v.getId();
    }


    /**
     * Asks the server for a new order id, then continues to fetchProfile once a non-empty id
     * arrives.
     */
    private void fetchOrderID() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://api.shop.example/").build();
        Callback callback = new Callback<ArrayList<ResponseTry>>() {
            public void success(ArrayList<ResponseTry> resp, Response response) {
                // The id is stored in the static orderID, so the offline buttons and later
                // instances see it too.
                GTSPaymentFragment.orderID = resp.get(0).getOrder_id();
                // An empty id triggers another request without incrementing callorder, so this
                // repeats for as long as the server answers with "".
                if (GTSPaymentFragment.orderID.equals("")) {
                    GTSPaymentFragment.this.fetchOrderID();
                } else {
                    GTSPaymentFragment.this.fetchProfile();
                }
            }
            public void failure(RetrofitError error) {
                // Counting runs from 0 after each click. The first three failures lead to retries,
                // so the toast appears after the fourth failed attempt.
                GTSPaymentFragment.this.callorder++;
                if (GTSPaymentFragment.this.callorder < 4) {
                    GTSPaymentFragment.this.fetchOrderID();
                } else {
                    Toast.makeText(GTSPaymentFragment.this.getContext(), "Connection Error. Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The request sends an empty string as its only argument besides the callback.
        restAdapter.create(RegisterApi.class).fetchOrderID("", callback);
    }

    /**
     * Loads the user's profile by stored id, then hands off to WebViewActivity with all payment
     * and address data.
     */
    private void fetchProfile() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Callback callback = new Callback<ArrayList<Customer>>() {
            public void success(ArrayList<Customer> resp, Response response) {
                // Replaces the static list and sets the static flag before the next screen starts.
                GTSPaymentFragment.customers = resp;
                isBhishi = "yes";

                Intent transactionIntent = new Intent(getContext(), WebViewActivity.class);

                transactionIntent.putExtra("transStatus", "Transaction Successful");
                transactionIntent.putExtra("orderID", orderID);
                transactionIntent.putExtra("online_button_mode", online_button_mode);
                // The amount depends on the mode. With "online" it is the activity's total. With
                // "Wallet+Online", total 5000 and wallet 2000, it is "3000" and
                // amount_paid_by_wallet is "2000".
                transactionIntent.putExtra("amount", finalAmountToPay);
                transactionIntent.putExtra("amount_paid_by_wallet", amount_paid_by_wallet);
                transactionIntent.putExtra("billing_name", billing_name);
                transactionIntent.putExtra("billing_address", billing_address);
                transactionIntent.putExtra("billing_state", billing_state);
                transactionIntent.putExtra("billing_city", billing_city);
                transactionIntent.putExtra("billing_zip", billing_zip);
                transactionIntent.putExtra("billing_tel", billing_tel);
                transactionIntent.putExtra("billing_email", billing_email);
                transactionIntent.putExtra("billing_country", billing_country);
                transactionIntent.putExtra("delivery_address", delivery_address);
                transactionIntent.putExtra("delivery_city", delivery_city);
                transactionIntent.putExtra("delivery_country", delivery_country);
                transactionIntent.putExtra("delivery_name", delivery_name);
                transactionIntent.putExtra("delivery_state", delivery_state);
                transactionIntent.putExtra("delivery_zip", delivery_zip);
                transactionIntent.putExtra("delivery_tel", delivery_tel);
                transactionIntent.putExtra("productcodes",ProductCode);
                transactionIntent.putExtra("discount_txn_id",discount_txn_id);
                transactionIntent.putExtra("total_discount",total_discount);
                transactionIntent.putExtra("request_source",request_source);
                transactionIntent.putExtra("discount_received",discount_received);
                transactionIntent.putExtra("discount_applied",discount_applied);
                // temp_id and merchant_param1 both carry the static bhishiCustomerId, and
                // merchant_param2 carries the static Cid.
                transactionIntent.putExtra("temp_id", AddCustomerToGTSActivity.bhishiCustomerId);
                transactionIntent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                transactionIntent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);

                Log.e(TAG, "success2: AddCustomerToGTSActivity.bhishiCustomerId  "+ AddCustomerToGTSActivity.bhishiCustomerId);

                startActivity(transactionIntent);
                // Finishing the host activity takes the payment screen off the back stack once the
                // online screen opens.
                GTSPaymentFragment.this.getActivity().finish();
            }

            public void failure(RetrofitError error) {
                // Unlike fetchOrderID, a profile failure is not retried. The user must press the
                // confirm button again, which fetches a new order id first.
                Toast.makeText(GTSPaymentFragment.this.getContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            }
        };
        // The profile is fetched with the stored "id" preference, which is null when absent.
        new RestAdapter.Builder().setEndpoint("https://api.shop.example/").build().create(RegisterApi.class).fetchProfile(sharedPreferences.getString("id", null), callback);
    }


    /**
     * Has an empty body, so calls to it have no effect.
     */
    public void onButtonPressed(Uri uri) {
    }


}
