/*
 * Runs the checkout payment screen: it shows the amount to pay from the launching intent, the
 * user's wallet balance and the payment sections on offer, then places the order by whichever
 * method the user confirms. onCreate starts three independent Retrofit requests (profile, wallet
 * balance, allowed modes). Their callbacks arrive on the main thread after onCreate returns and
 * then adjust shared fields and section visibility. Ticking the wallet box splits the total into a
 * wallet share and an online remainder, held in finalAmountToPay, amount_paid_by_wallet and
 * online_button_mode. Cash, card, cheque, bank transfer and full-wallet payment post the order
 * directly and open a status screen. The online path first obtains an order id with retries, then
 * fetches the profile and passes everything to WebViewActivity.
 */
package in.lanlalix.chandukaka.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.apis.WalletApi;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.PaymentMode;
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
 * Nearly all behaviour lives in anonymous listeners and callbacks created in onCreate. They
 * communicate only through the fields below, so a value written by one handler is what the next
 * handler reads.
 */
public class PaymentActivity extends AppCompatActivity {

    /**
     * The billing and delivery fields are shared scratch state. Each order handler and
     * fetchProfile rewrite them from the intent extras just before building a request, so they
     * hold whatever the most recent writer stored.
     */
    private String order_id = null;
    private String billing_name = null;
    private String billing_address = null;
    private String billing_state = null;
    private String billing_city = null;
    private String billing_zip = null;
    private String billing_tel = null;
    private String billing_email = null;
    private String billing_country = null;
    private String delivery_name = null;
    private String delivery_address = null;
    private String delivery_state = null;
    private String delivery_city = null;
    private String delivery_zip = null;
    private String delivery_tel = null;
    private String delivery_country = null;
    /**
     * Declared but not assigned or read anywhere in this class's shown code.
     */
    private Object shippingDetails;

    /**
     * allLayout holds the non-wallet payment sections; the wallet checkbox hides it while ticked
     * and shows it again when unticked.
     */
    LinearLayout allLayout;
    /**
     * payonlineLayout wraps the online payment option. The wallet listener hides it when the
     * wallet covers the full amount, and the modes response hides it when net banking is reported
     * as "false".
     */
    LinearLayout payonlineLayout;

    Button wallet_payamount_button;
    CheckBox wallet_checkbox;
    private boolean isChecked = true;
    /**
     * billingLastName and billingAddress2 are written only in getShippingDetailsOrder's success
     * callback. They stay null until that profile response arrives, and billingAddress2 is the
     * address-2 argument the four offline handlers send.
     */
    private String billingLastName;
    private String billingAddress2;

    /**
     * Each payment method has a header button that expands or collapses a RelativeLayout panel,
     * plus a confirm button inside that panel that actually places the order.
     */
    ImageView backbutton;
    Button buttonPayOnline;
    RelativeLayout payOnlineDeliveryHide;
    Button buttonPayOnlineHide;
    Button buttonCash;
    RelativeLayout cashOnDeliveryHide;
    Button buttonCashOnDeliveryHide;
    Button buttonCard;
    RelativeLayout cardOnDeliveryHide;
    Button buttonCardOnDeliveryHide;
    Button buttonCheque;
    RelativeLayout chequeDDDeliveryHide;
    Button buttonCheqieDDDeliveryHide;
    Button buttonBank;
    RelativeLayout bankDeliveryHide;
    Button buttonBankDeliveryHide;
    TextView textViewMessage;


    /**
     * Bank detail labels, filled once in onCreate with fixed HTML text.
     */
    TextView textBankName;
    TextView textBranch;
    TextView textAccntNo;
    TextView textAccountNmae;
    TextView textIFSC;
    TextView textView;
    /**
     * Set to "Successful" only by the wallet pay button and forwarded to StatusActivity as
     * transStatus.
     */
    String status;

    /**
     * Outer containers for the cash, card, cheque/DD and bank sections. They are shown or hidden
     * by the preference flags in onCreate and by the payment-modes response.
     */
    LinearLayout linearLayoutCash;
    LinearLayout linearLayoutCard;
    LinearLayout linearLayoutDD;
    LinearLayout linearLayoutBank;
    TextView title;
    /**
     * Raw "Y"/other flags read from SharedPreferences. They decide whether the cash-on-delivery
     * and card-on-delivery sections are visible at all.
     */
    String cashOnDelivery;
    String BDcashOnDelivery;
    String cardOnDelivery;
    LinearLayout walletTextLayout;
    TextView walletamount;
    /**
     * walletAmount and amountToPaid are whole-rupee integers parsed in the wallet checkbox
     * listener and compared there to decide between a full or a partial wallet payment.
     */
    int walletAmount;
    TextView wallet_available_bal_value;
    TextView wallet_amounttopay_value;
    TextView wallet_remaining_balance_value;
    int amountToPaid;
    /**
     * Null unless the wallet covers only part of the total (the wallet balance string) or the
     * wallet pay button was used (the full total). It is sent with every order request and to
     * WebViewActivity.
     */
    String amount_paid_by_wallet;
    /**
     * Static, so it outlives this activity instance. It holds the customer list from whichever
     * profile fetch succeeded last.
     */
    private static List<Customer> customers;
    /**
     * The amount handed to WebViewActivity: the full totalAmount extra, or only the remainder
     * after the wallet share when the wallet is ticked but short.
     */
    String finalAmountToPay;
    /**
     * The wallet balance as text from the wallet API. It is null until that response succeeds, and
     * the checkbox listener parses it on every tick.
     */
    String walletAmountString;
    /**
     * Static and initialised to an empty string. Only fetchOrderID assigns it, so it keeps its
     * last fetched value across instances of this activity.
     */
    private static String orderID = "";
    /**
     * Attempt counter for fetchOrderID. The pay-online confirm button resets it to zero, and each
     * empty or failed response increments it.
     */
    int callorder = 0;
    TextView optiontext;
    /**
     * Tells WebViewActivity how the payment is split: "" by default, "Wallet" when the wallet
     * covers everything, "Wallet+Online" for a partial wallet payment, and "online" when
     * pay-online is pressed with no wallet mode set.
     */
    String online_button_mode;
    String payment_method;
    String ProductCode;
    String covidmsg;
    Toolbar mtoolBar;
    /**
     * Fixed order-source value passed with every insertOrderAPI call.
     */
    private String order_from = "Android";
    /**
     * The discount fields are copied from the launching bundle and forwarded unchanged to the
     * order API and to the next activity.
     */
    String request_source;
    String total_discount;
    String discount_txn_id;
    String discount_applied;
    String discount_received;

    String user2, userEmail2;

    /**
     * Wires the whole screen. It binds views, starts the network requests, sets section visibility
     * from preferences and the total, and installs every click and check listener. The listeners
     * read views and fields when they fire, not when they are installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every findViewById below; otherwise the lookups return null.
        setContentView(R.layout.payment_gateway);

        // Starting from an empty string lets the pay-online handler call equals on this field
        // without a null check.
        online_button_mode = "";
        buttonPayOnline = (Button)findViewById(R.id.button_pay_online);
        buttonCash = (Button)findViewById(R.id.button_pay_cash);
        buttonCard = (Button)findViewById(R.id.button_pay_card);
        buttonCheque = (Button)findViewById(R.id.button_dd_cheque);
        buttonBank = (Button)findViewById(R.id.button_bank_transfer);

        textView = (TextView)findViewById(R.id.amount);
        wallet_available_bal_value = (TextView)findViewById(R.id.wallet_available_bal_value);
        wallet_amounttopay_value = (TextView)findViewById(R.id.wallet_amounttopay_value);
        wallet_remaining_balance_value = (TextView)findViewById(R.id.wallet_remaining_balance_value);
        walletamount = (TextView)findViewById(R.id.walletamount);
        optiontext = (TextView)findViewById(R.id.optionText);
        wallet_payamount_button = (Button)findViewById(R.id.wallet_payamount_button);
        wallet_checkbox = (CheckBox)findViewById(R.id.checkBox_pay_wallet);
        textViewMessage = (TextView)findViewById(R.id.covidmsg);


        // Starts an asynchronous profile fetch. Its callback fills billing fields later, and it is
        // the only source of billingLastName and billingAddress2.
        getShippingDetailsOrder();

        linearLayoutCash = (LinearLayout)findViewById(R.id.layout_cash_on_delivery);
        linearLayoutCard = (LinearLayout)findViewById(R.id.layout_delivery_card);
        linearLayoutDD = (LinearLayout)findViewById(R.id.layout_dd);
        linearLayoutBank = (LinearLayout)findViewById(R.id.layout_bank_transfer);

        walletTextLayout = (LinearLayout)findViewById(R.id.walletTextLayout);
        allLayout = (LinearLayout)findViewById(R.id.allLayout);
        payonlineLayout = (LinearLayout) findViewById(R.id.payonlineLayout);

        // Reads the optional extras bundle. With no bundle, covidmsg becomes "" and the discount
        // fields stay null.
        final Bundle bundle = getIntent().getExtras();
        if(bundle !=null){
            covidmsg = (String) bundle.get("covidmsg");
            discount_txn_id = (String) bundle.get("discount_txn_id");
            total_discount = (String) bundle.get("total_discount");
            request_source = (String) bundle.get("request_source");
            discount_received = (String) bundle.get("discount_received");
            discount_applied = (String) bundle.get("discount_applied");
        }else{
            covidmsg = "";
        }


        // The message is rendered as HTML only when it is non-empty; an empty value collapses the
        // view with GONE so it takes no space.
        if(!covidmsg.equals("")){
            textViewMessage.setVisibility(View.VISIBLE);
            textViewMessage.setText(Html.fromHtml(covidmsg));
        }else{
            textViewMessage.setVisibility(View.GONE);
        }


        // "MyPrefs" supplies the logged-in user's "id" and "email" plus the payment-mode flags;
        // every network call here reads the id from it.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String user_id = sharedPreferences.getString("id", null);


        // A fresh RestAdapter is built for each request throughout this class, always with the
        // same endpoint.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        WalletApi walletApi = adapter.create(WalletApi.class);

        // The balance arrives asynchronously. Until it does, walletAmountString is null and the
        // checkbox keeps whatever enabled state the layout gives it.
        walletApi.getWalletBalnace(user_id, new Callback<List<Wallet_Balance>>() {
            @Override
            public void success(List<Wallet_Balance> wallet_balances, Response response) {
                try {

                    // The balance is kept as text for the checkbox listener, which parses it again
                    // on each tick.
                    walletAmountString = wallet_balances.get(0).getAvailable_total_amount_in_wallet().toString();
                    // This is a plain string comparison, so only a balance serialised exactly as
                    // "0" takes this branch. Any other zero form falls to the parse below.
                    if("0".equalsIgnoreCase(wallet_balances.get(0).getAvailable_total_amount_in_wallet().toString())){
                        wallet_checkbox.setEnabled(false);
                        String str = "YOUR CS WALLET BALANCE IS 0. YOU CAN NOT PAY THROUGH CS WALLET.";
                        walletamount.setText((Html.fromHtml(str)));
                    }else{
                        wallet_checkbox.setEnabled(true);
                        // With a balance of 125000, DecimalFormat uses only the last grouping
                        // interval of "##,##,##0" (three digits), so this shows 125,000 in bold
                        // after the rupee sign.
                        String str = "Available Balance in CS Wallet: \u20B9 <b>"+new DecimalFormat("##,##,##0").format(Integer.parseInt(wallet_balances.get(0).getAvailable_total_amount_in_wallet().toString()))+"</b>/-";
                        walletamount.setText((Html.fromHtml(str)));
                    }
                }catch(Exception e){
                    Log.e("log ","wallet balance "+e.toString());
                    wallet_checkbox.setEnabled(false);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("log ","eoor "+error.toString());
                wallet_checkbox.setEnabled(false);
            }
        });
        // Default payable amount is the full total; the wallet listener may later replace it with
        // the remainder.
        finalAmountToPay = getIntent().getStringExtra("totalAmount");
        ProductCode = getIntent().getStringExtra("productcodes");

        // Ticking switches the view to the wallet summary and computes the wallet/online split.
        // Unticking restores the full total and clears the wallet share.
        wallet_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    allLayout.setVisibility(View.GONE);
                    walletTextLayout.setVisibility(View.VISIBLE);
                    // The total is parsed again from the intent on every tick rather than cached,
                    // so it always matches the launching extras.
                    amountToPaid =  Integer.parseInt(getIntent().getStringExtra("totalAmount"));

                    String str = " \u20B9 <b>"+new DecimalFormat("##,##,##0").format(Integer.parseInt(walletAmountString))+"</b>/-";
                    wallet_available_bal_value.setText((Html.fromHtml(str)));
                    try {
                        walletAmount = Integer.parseInt(walletAmountString);
                        // Full cover case. For example, a balance of 6000 and a total of 5000 show
                        // 5,000 to pay and 1,000 remaining, hide the online option, and reveal the
                        // wallet pay button with mode "Wallet".
                        if (walletAmount >= amountToPaid){
                            Log.e("true","teur ");
                            wallet_payamount_button.setVisibility(View.VISIBLE);
                            optiontext.setVisibility(View.GONE);
                            payonlineLayout.setVisibility(View.GONE);
                            String str2 = " \u20B9 <b>"+new DecimalFormat("##,##,##0").format(amountToPaid)+"</b>/-";
                            wallet_amounttopay_value.setText((Html.fromHtml(str2)));

                            String str3 = " \u20B9 <b>"+new DecimalFormat("##,##,##0").format(walletAmount - amountToPaid)+"</b>/-";
                            wallet_remaining_balance_value.setText((Html.fromHtml(str3)));
                            finalAmountToPay = getIntent().getStringExtra("totalAmount");
                            online_button_mode = "Wallet";


                        }else{
                            optiontext.setVisibility(View.VISIBLE);
                            payonlineLayout.setVisibility(View.VISIBLE);
                            wallet_payamount_button.setVisibility(View.GONE);
                            // The wallet is fully used here, so the remaining balance always shows
                            // 0.
                            String str3 = " \u20B9 <b>"+new DecimalFormat("##,##,##0").format(0)+"</b>/-";
                            wallet_remaining_balance_value.setText((Html.fromHtml(str3)));
                            String str2 = " \u20B9 <b>"+new DecimalFormat("##,##,##0").format(walletAmount)+"</b>/-";

                            int remainingAmount = (amountToPaid - walletAmount);
                            String remainingBalanceString = " \u20B9 <b>"+new DecimalFormat("##,##,##0").format(remainingAmount)+"</b>/-";

                            // Concatenating the Spanned results keeps only their text, so the
                            // outer fromHtml receives the amounts as plain text without the bold
                            // tags.
                            String paymentText = "You are paying " + Html.fromHtml(str2)  +" amount from CS Wallet, Please pay" +" remaining "+ Html.fromHtml(remainingBalanceString)+ " amount, other given online payment options to complete your transaction.";
                            optiontext.setText(Html.fromHtml(paymentText));
                            wallet_amounttopay_value.setText(Html.fromHtml(str2));
                            // Only the remainder goes to the online gateway; the wallet share
                            // travels separately in amount_paid_by_wallet.
                            finalAmountToPay = String.valueOf(remainingAmount);
                            online_button_mode = "Wallet+Online";
                            amount_paid_by_wallet = walletAmountString;
                        }
                    }catch(Exception e){

                    }

                }else {
                    // Unticking undoes both branches: the mode goes back to "", the amount to the
                    // full total and the wallet share to null, and the standard sections reappear.
                    online_button_mode = "";
                    finalAmountToPay = getIntent().getStringExtra("totalAmount");
                    amount_paid_by_wallet = null;
                    allLayout.setVisibility(View.VISIBLE);
                    walletTextLayout.setVisibility(View.GONE);
                    payonlineLayout.setVisibility(View.VISIBLE);
                }


            }
        });


        String url = "https://www.shop.example/";
        RestAdapter adapter1 = new RestAdapter.Builder().setEndpoint(url).build();
        JewelleryAPI api = adapter1.create(JewelleryAPI.class);
        // Fetches which payment modes are enabled. This response can only hide sections, never
        // show them, so a section set GONE by the preference checks below stays GONE.
        api.getapp_mop(new Callback<PaymentMode>() {

            @Override
            public void success(PaymentMode result, Response response) {
                Log.e("Success", "Invoice");
                Log.e("response1", response.toString());
                Log.e("response2",  result.toString());
                // Each flag is compared with the literal string "false"; any other value leaves
                // its section as it is. INVISIBLE keeps the section's space in the layout, unlike
                // GONE.
                if(result.getCOD().equals("false")){
                    linearLayoutCash.setVisibility(View.INVISIBLE);
                }

                if(result.getDD().equals("false")){
                    linearLayoutDD.setVisibility(View.INVISIBLE);
                }

                // Net banking being off hides both the card section and the online payment layout.
                if(result.getNET_BANKING().equals("false")){
                    linearLayoutCard.setVisibility(View.INVISIBLE);
                    payonlineLayout.setVisibility(View.INVISIBLE);
                }

                if(result.getBANKTRANSFER().equals("false")){
                    linearLayoutBank.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("Failure", "Invoice: " + error);
                linearLayoutCash.setVisibility(View.INVISIBLE);
                linearLayoutDD.setVisibility(View.INVISIBLE);
                linearLayoutCard.setVisibility(View.INVISIBLE);
                linearLayoutBank.setVisibility(View.INVISIBLE);
                payonlineLayout.setVisibility(View.INVISIBLE);


                Toast.makeText(PaymentActivity.this, "Connection Error MOP", Toast.LENGTH_SHORT).show();
            }

        });


        // Full wallet payment. This button is visible only after the listener's full-cover branch,
        // and it posts the order directly without fetching an order id.
        wallet_payamount_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                String user1 = sharedPreferences.getString("email", null);
                // This local user2 holds the user id; inside this handler it is used instead of
                // the field of the same name.
                String user2 = sharedPreferences.getString("id", null);


                // Billing is always taken from the shipping extras here, whatever
                // isBillingShippingSame says; the last name comes from the "ShippingLastNme" key.
                billing_name = getIntent().getStringExtra("ShippingFirstName") + " " + getIntent().getStringExtra("ShippingLastNme") ;
                billing_address = getIntent().getStringExtra("ShippingAddress1") + " " + getIntent().getStringExtra("ShippingAddress2");
                billing_state = getIntent().getStringExtra("ShippingState");
                billing_city = getIntent().getStringExtra("ShippingCity");
                billing_zip = getIntent().getStringExtra("ShippingPincode");
                billing_tel = getIntent().getStringExtra("ShippingPhone");
                billing_email = getIntent().getStringExtra("ShippingEmail");
                billing_country = getIntent().getStringExtra("ShippingCountry");
                payment_method = "Wallet";
                status = "Successful";
                // The whole total is recorded as paid from the wallet, overriding any value the
                // checkbox listener set.
                amount_paid_by_wallet = getIntent().getStringExtra("totalAmount");


                RestAdapter adapter3 = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                RegisterApi registerApi = adapter3.create(RegisterApi.class);

                final String firstName = getIntent().getStringExtra("ShippingFirstName");
                final String lastNmae = getIntent().getStringExtra("ShippingLastNme");
                // Unlike the offline handlers, this call sends first and last name separately and
                // "" for address 2, with payment method "Wallet".
                registerApi.insertOrderAPI(firstName, lastNmae, billing_state, billing_city, billing_zip, billing_tel, billing_address,"", user1, user2,payment_method, billing_country, billing_email,order_id,amount_paid_by_wallet,order_from,ProductCode,discount_txn_id,total_discount,request_source,discount_received,discount_applied,new Callback<ArrayList<ResponseTry>>() {
                    @Override
                    public void success(ArrayList<ResponseTry> orderInsert, Response response) {
                        Toast.makeText(PaymentActivity.this,"Successfully placed your order",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus",status);

                        intent.putExtra("billing_name", billing_name);
                        intent.putExtra("billing_address", billing_address);
                        intent.putExtra("billing_state", billing_state);
                        intent.putExtra("billing_city", billing_city);
                        intent.putExtra("billing_zip", billing_zip);
                        intent.putExtra("billing_tel", billing_tel);
                        intent.putExtra("billing_email", billing_email);
                        intent.putExtra("billing_country", billing_country);
                        intent.putExtra("delivery_address", delivery_address);
                        intent.putExtra("delivery_city", delivery_city);
                        intent.putExtra("delivery_country", delivery_country);
                        intent.putExtra("delivery_name", delivery_name);
                        intent.putExtra("delivery_state", delivery_state);
                        intent.putExtra("delivery_zip", delivery_zip);
                        intent.putExtra("delivery_tel", delivery_tel);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("discount_txn_id", discount_txn_id);
                        intent.putExtra("total_discount", total_discount);
                        intent.putExtra("request_source", request_source);
                        intent.putExtra("discount_received", discount_received);
                        intent.putExtra("discount_applied", discount_applied);

                        startActivity(intent);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("Registration Error", error.toString());
                        Toast.makeText(PaymentActivity.this,"Something went wrong, try again latter",Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });


        // Reads the three payment-mode flags. A missing key yields null, and the checks below call
        // equalsIgnoreCase on these values directly.
        try {
            cashOnDelivery = sharedPreferences.getString("cashOnDElivery", null);
            BDcashOnDelivery = sharedPreferences.getString("BDcashOnDElivery", null);
            cardOnDelivery = sharedPreferences.getString("cardOnDelivery", null);
        }catch (Exception e){

        }



        // Cash on delivery is offered when the first flag is "Y" and the total is at most 35000,
        // or else when the second flag is "Y" and the total is at most 10000. For example, a total
        // of 20000 with the flags "N" and "Y" fails both checks and hides the section.
        if(cashOnDelivery.equalsIgnoreCase("Y") && Integer.parseInt(getIntent().getStringExtra("totalAmount")) <= 35000){
            linearLayoutCash.setVisibility(View.VISIBLE);
        }else if(BDcashOnDelivery.equalsIgnoreCase("Y") && Integer.parseInt(getIntent().getStringExtra("totalAmount")) <= 10000){
            linearLayoutCash.setVisibility(View.VISIBLE);
        }else {
            linearLayoutCash.setVisibility(View.GONE);
        }

        // The card-on-delivery section depends only on its flag, not on the amount.
        if(cardOnDelivery.equalsIgnoreCase("Y")){
            linearLayoutCard.setVisibility(View.VISIBLE);

        }else {
            linearLayoutCard.setVisibility(View.GONE);
        }

        // The header always shows the full total, even after the wallet changes finalAmountToPay.
        String str = "Amount To be paid: \u20B9 <b>"+new DecimalFormat("##,##,##0").format(Integer.parseInt(getIntent().getStringExtra("totalAmount")))+"</b>/-";
        textView.setText((Html.fromHtml(str)));

        mtoolBar = (Toolbar) findViewById(R.id.toolbar_back);
        backbutton = (ImageView) findViewById(R.id.backbutton);
        title = (TextView) findViewById(R.id.tool_title);
        // The custom toolbar becomes the action bar; the title text and the back image both route
        // to onBackPressed.
        setSupportActionBar(mtoolBar);

        title.setText("Payment Option");



        payOnlineDeliveryHide = (RelativeLayout) findViewById(R.id.payOnlineHideLayout);
        buttonPayOnlineHide = (Button)findViewById(R.id.payOnlineHideButton);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The five section headers behave as an accordion. Opening one closes the other four and
        // resets their arrows to down, while closing one leaves the others untouched. At most one
        // panel is open at a time.
        buttonPayOnline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (payOnlineDeliveryHide.getVisibility() == View.GONE){
                    payOnlineDeliveryHide.setVisibility(View.VISIBLE);
                    buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow24), null);
                    cashOnDeliveryHide.setVisibility(View.GONE);
                    buttonCash.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    cardOnDeliveryHide.setVisibility(View.GONE);
                    buttonCard.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    chequeDDDeliveryHide.setVisibility(View.GONE);
                    buttonCheque.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    bankDeliveryHide.setVisibility(View.GONE);
                    buttonBank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                }
                else{
                    payOnlineDeliveryHide.setVisibility(View.GONE);
                    buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                }

            }
        });

        // These panels are looked up after some listeners that reference them are installed. That
        // works because the listeners read the fields only when clicked, after onCreate has
        // finished.
        cashOnDeliveryHide = (RelativeLayout) findViewById(R.id.cashOnDeliveryHideLayout);
        buttonCashOnDeliveryHide = (Button)findViewById(R.id.cashOnDeliveryHideButton);
        buttonCash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (cashOnDeliveryHide.getVisibility() == View.GONE){
                    cashOnDeliveryHide.setVisibility(View.VISIBLE);
                    buttonCash.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow24), null);
                    payOnlineDeliveryHide.setVisibility(View.GONE);
                    buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    cardOnDeliveryHide.setVisibility(View.GONE);
                    buttonCard.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    chequeDDDeliveryHide.setVisibility(View.GONE);
                    buttonCheque.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    bankDeliveryHide.setVisibility(View.GONE);
                    buttonBank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                }
                else{
                    cashOnDeliveryHide.setVisibility(View.GONE);
                    buttonCash.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                }


            }
        });

        cardOnDeliveryHide = (RelativeLayout) findViewById(R.id.cardOnDeliveryHideLayout);
        buttonCardOnDeliveryHide = (Button)findViewById(R.id.cardOnDeliveryHideButton);
        buttonCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (cardOnDeliveryHide.getVisibility() == View.GONE){
                    cardOnDeliveryHide.setVisibility(View.VISIBLE);
                    buttonCard.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow24), null);
                    payOnlineDeliveryHide.setVisibility(View.GONE);
                    buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    cashOnDeliveryHide.setVisibility(View.GONE);
                    buttonCash.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    chequeDDDeliveryHide.setVisibility(View.GONE);
                    buttonCheque.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    bankDeliveryHide.setVisibility(View.GONE);
                    buttonBank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                }
                else{
                    cardOnDeliveryHide.setVisibility(View.GONE);
                    buttonCard.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                }

            }
        });

        chequeDDDeliveryHide = (RelativeLayout) findViewById(R.id.chequeDDDeliveryHideLayout);
        buttonCheqieDDDeliveryHide = (Button)findViewById(R.id.chequeDDOnDeliveryHideButton);
        buttonCheque.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (chequeDDDeliveryHide.getVisibility() == View.GONE){
                    chequeDDDeliveryHide.setVisibility(View.VISIBLE);
                    buttonCheque.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow24), null);
                    payOnlineDeliveryHide.setVisibility(View.GONE);
                    buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    cashOnDeliveryHide.setVisibility(View.GONE);
                    buttonCash.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    cardOnDeliveryHide.setVisibility(View.GONE);
                    buttonCard.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    bankDeliveryHide.setVisibility(View.GONE);
                    buttonBank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                }
                else{
                    chequeDDDeliveryHide.setVisibility(View.GONE);
                    buttonCheque.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                }

            }
        });

        // The bank-transfer panel shows fixed account details built from HTML labels.
        bankDeliveryHide = (RelativeLayout) findViewById(R.id.bankDeliveryHideLayout);
        buttonBankDeliveryHide = (Button)findViewById(R.id.bankDeliveryHideButton);
        textBankName = (TextView) findViewById(R.id.bankText2);
        textBankName.setText(Html.fromHtml("<b>Bank Name :</b> State Bank Of India"));

        textBranch = (TextView) findViewById(R.id.bankText3);
        textBranch.setText(Html.fromHtml("<b>Branch :</b> Pune Main Branch"));

        textAccntNo = (TextView) findViewById(R.id.bankText4);
        textAccntNo.setText(Html.fromHtml("<b>Account No. :</b> 00000000000"));

        textAccountNmae = (TextView) findViewById(R.id.bankText5);
        textAccountNmae.setText(Html.fromHtml("<b>Account Name :</b> Example Gold Company"));

        textIFSC = (TextView) findViewById(R.id.bankText6);
        textIFSC.setText(Html.fromHtml("<b>IFSC Code :</b> SBIN0000000"));
        buttonBank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (bankDeliveryHide.getVisibility() == View.GONE){
                    bankDeliveryHide.setVisibility(View.VISIBLE);
                    buttonBank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow24), null);
                    payOnlineDeliveryHide.setVisibility(View.GONE);
                    buttonPayOnline.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    cashOnDeliveryHide.setVisibility(View.GONE);
                    buttonCash.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    cardOnDeliveryHide.setVisibility(View.GONE);
                    buttonCard.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                    chequeDDDeliveryHide.setVisibility(View.GONE);
                    buttonCheque.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                }
                else{
                    bankDeliveryHide.setVisibility(View.GONE);
                    buttonBank.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow24), null);
                }

            }
        });



        // Starts the online payment chain: fetchOrderID, then on a non-empty id fetchProfile,
        // which opens WebViewActivity.
        buttonPayOnlineHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                orderID.toString();
                // Resetting the counter gives each press a fresh set of up to four order-id
                // attempts.
                callorder = 0;
                // Keeps the wallet modes set by the checkbox and fills in "online" only when no
                // wallet mode is active.
                if(online_button_mode.equals("")){
                    online_button_mode = "online";
                }
                fetchOrderID();

            }
        });

        buttonCashOnDeliveryHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only the cash handler checks connectivity first. A null active network counts as
                // offline, and the user gets a dialog instead of a request.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();



                if(isConnected){
                    SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    String user_id = sharedPreferences.getString("id", null);
                    String user_email =sharedPreferences.getString("email", null);

                    // Billing comes from the shipping extras when the flag says they are the same;
                    // otherwise from the separate billing extras, joining first and last name with
                    // a space.
                    if (getIntent().getBooleanExtra("isBillingShippingSame", false)) {
                        billing_name = getIntent().getStringExtra("ShippingFirstName") + " " + getIntent().getStringExtra("ShippingLastNme") ;
                        billing_address = getIntent().getStringExtra("ShippingAddress1") + " " + getIntent().getStringExtra("ShippingAddress2");
                        billing_state = getIntent().getStringExtra("ShippingState");
                        billing_city = getIntent().getStringExtra("ShippingCity");
                        billing_zip = getIntent().getStringExtra("ShippingPincode");
                        billing_tel = getIntent().getStringExtra("ShippingPhone");
                        billing_email = getIntent().getStringExtra("ShippingEmail");
                        billing_country = getIntent().getStringExtra("ShippingCountry");
                    }else{
                        billing_name = getIntent().getStringExtra("billingFirstName")+" "+getIntent().getStringExtra("billingLastName");
                        billing_address = getIntent().getStringExtra("billing_address");
                        billing_state = getIntent().getStringExtra("billing_state");
                        billing_city = getIntent().getStringExtra("billing_city");
                        billing_zip = getIntent().getStringExtra("billing_zip");
                        billing_tel = getIntent().getStringExtra("billing_tel");
                        billing_email = getIntent().getStringExtra("billing_email");
                        billing_country  = getIntent().getStringExtra("billing_country");
                    }
                    // Delivery details always come from the shipping extras.
                    delivery_address = getIntent().getStringExtra("ShippingAddress1") + " " + getIntent().getStringExtra("ShippingAddress2");
                    delivery_city = getIntent().getStringExtra("ShippingCity");
                    delivery_country = getIntent().getStringExtra("ShippingCountry");
                    delivery_name = getIntent().getStringExtra("ShippingFirstName") + " " + getIntent().getStringExtra("ShippingLastNme");
                    delivery_state = getIntent().getStringExtra("ShippingState");
                    delivery_zip = getIntent().getStringExtra("ShippingPincode");
                    delivery_tel = getIntent().getStringExtra("ShippingPhone");

                    RestAdapter adapter3 = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                    RegisterApi registerApi = adapter3.create(RegisterApi.class);

                    // The status intent is filled before the request is sent, so it captures the
                    // field values as they are now, including the static orderID.
                    final Intent intent = new Intent(PaymentActivity.this, OtherStatusActivities.class);

                    intent.putExtra("transStatus", "Transaction Successful");
                    // orderID is whatever fetchOrderID last stored; the offline paths never fetch
                    // one themselves.
                    intent.putExtra("orderID", orderID);
                    intent.putExtra("amount", getIntent().getStringExtra("totalAmount"));

                    intent.putExtra("billing_name", billing_name);
                    intent.putExtra("billing_address", billing_address);
                    intent.putExtra("billing_state", billing_state);
                    intent.putExtra("billing_city", billing_city);
                    intent.putExtra("billing_zip", billing_zip);
                    intent.putExtra("billing_tel", billing_tel);
                    intent.putExtra("billing_email", billing_email);
                    intent.putExtra("billing_country", billing_country);
                    intent.putExtra("delivery_address", delivery_address);
                    intent.putExtra("delivery_city", delivery_city);
                    intent.putExtra("delivery_country", delivery_country);
                    intent.putExtra("delivery_name", delivery_name);
                    intent.putExtra("delivery_state", delivery_state);
                    intent.putExtra("delivery_zip", delivery_zip);
                    intent.putExtra("delivery_tel", delivery_tel);

                    // The joined billing name is sent as the first-name argument with "" as the
                    // last name. The wallet share travels too, so a partial wallet tick is
                    // reported with the cash order.
                    registerApi.insertOrderAPI(billing_name, "", billing_state, billing_city, billing_zip, billing_tel, billing_address,billingAddress2, user_email, user_id, "cash_on_delivery", billing_country, billing_email,order_id,amount_paid_by_wallet,order_from,ProductCode,discount_txn_id,total_discount,request_source,discount_received,discount_applied,new Callback<ArrayList<ResponseTry>>() {
                        @Override
                        public void success(ArrayList<ResponseTry> orderInsert, Response response) {
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Toast.makeText(PaymentActivity.this,"Error Occured",Toast.LENGTH_SHORT).show();

                        }
                    });


                }else{
                    new AlertDialog.Builder(PaymentActivity.this)
                            .setTitle("No Internet Connection")
                            .setMessage("Please check your internet connectivity")
                            .setNegativeButton(android.R.string.ok, null)
                            .create()
                            .show();
                }


            }
        });


        // Same flow as cash on delivery but with payment method "bank_transfer" and no
        // connectivity check before the request.
        buttonBankDeliveryHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                String user_id = sharedPreferences.getString("id", null);
                String user_email =sharedPreferences.getString("email", null);

                if (getIntent().getBooleanExtra("isBillingShippingSame", false)) {
                    billing_name = getIntent().getStringExtra("ShippingFirstName") + " " + getIntent().getStringExtra("ShippingLastNme") ;
                    billing_address = getIntent().getStringExtra("ShippingAddress1") + " " + getIntent().getStringExtra("ShippingAddress2");
                    billing_state = getIntent().getStringExtra("ShippingState");
                    billing_city = getIntent().getStringExtra("ShippingCity");
                    billing_zip = getIntent().getStringExtra("ShippingPincode");
                    billing_tel = getIntent().getStringExtra("ShippingPhone");
                    billing_email = getIntent().getStringExtra("ShippingEmail");
                    billing_country = getIntent().getStringExtra("ShippingCountry");
                }else{
                    billing_name = getIntent().getStringExtra("billingFirstName")+" "+getIntent().getStringExtra("billingLastName");
                    billing_address = getIntent().getStringExtra("billing_address");
                    billing_state = getIntent().getStringExtra("billing_state");
                    billing_city = getIntent().getStringExtra("billing_city");
                    billing_zip = getIntent().getStringExtra("billing_zip");
                    billing_tel = getIntent().getStringExtra("billing_tel");
                    billing_email = getIntent().getStringExtra("billing_email");
                    billing_country  = getIntent().getStringExtra("billing_country");
                }
                delivery_address = getIntent().getStringExtra("ShippingAddress1") + " " + getIntent().getStringExtra("ShippingAddress2");
                delivery_city = getIntent().getStringExtra("ShippingCity");
                delivery_country = getIntent().getStringExtra("ShippingCountry");
                delivery_name = getIntent().getStringExtra("ShippingFirstName") + " " + getIntent().getStringExtra("ShippingLastNme");
                delivery_state = getIntent().getStringExtra("ShippingState");
                delivery_zip = getIntent().getStringExtra("ShippingPincode");
                delivery_tel = getIntent().getStringExtra("ShippingPhone");

                RestAdapter adapter3 = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                RegisterApi registerApi = adapter3.create(RegisterApi.class);

                final Intent intent = new Intent(PaymentActivity.this, OtherStatusActivities.class);

                intent.putExtra("transStatus", "Transaction Successful");
                intent.putExtra("orderID", orderID);
                intent.putExtra("amount", getIntent().getStringExtra("totalAmount"));

                intent.putExtra("billing_name", billing_name);
                intent.putExtra("billing_address", billing_address);
                intent.putExtra("billing_state", billing_state);
                intent.putExtra("billing_city", billing_city);
                intent.putExtra("billing_zip", billing_zip);
                intent.putExtra("billing_tel", billing_tel);
                intent.putExtra("billing_email", billing_email);
                intent.putExtra("billing_country", billing_country);
                intent.putExtra("delivery_address", delivery_address);
                intent.putExtra("delivery_city", delivery_city);
                intent.putExtra("delivery_country", delivery_country);
                intent.putExtra("delivery_name", delivery_name);
                intent.putExtra("delivery_state", delivery_state);
                intent.putExtra("delivery_zip", delivery_zip);
                intent.putExtra("delivery_tel", delivery_tel);

                registerApi.insertOrderAPI(billing_name, "", billing_state, billing_city, billing_zip, billing_tel, billing_address,billingAddress2, user_email, user_id, "bank_transfer", billing_country, billing_email,order_id,amount_paid_by_wallet,order_from,ProductCode,discount_txn_id,total_discount,request_source,discount_received,discount_applied,new Callback<ArrayList<ResponseTry>>() {
                    @Override
                    public void success(ArrayList<ResponseTry> orderInsert, Response response) {
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(PaymentActivity.this,"Error Occured",Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });


        // Same flow with payment method "card_payment"; a failed request only shows a toast.
        buttonCardOnDeliveryHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                String user_id = sharedPreferences.getString("id", null);
                String user_email =sharedPreferences.getString("email", null);
                if (getIntent().getBooleanExtra("isBillingShippingSame", false)) {
                    billing_name = getIntent().getStringExtra("ShippingFirstName") + " " + getIntent().getStringExtra("ShippingLastNme") ;
                    billing_address = getIntent().getStringExtra("ShippingAddress1") + " " + getIntent().getStringExtra("ShippingAddress2");
                    billing_state = getIntent().getStringExtra("ShippingState");
                    billing_city = getIntent().getStringExtra("ShippingCity");
                    billing_zip = getIntent().getStringExtra("ShippingPincode");
                    billing_tel = getIntent().getStringExtra("ShippingPhone");
                    billing_email = getIntent().getStringExtra("ShippingEmail");
                    billing_country = getIntent().getStringExtra("ShippingCountry");
                }else{
                    billing_name = getIntent().getStringExtra("billingFirstName")+" "+getIntent().getStringExtra("billingLastName");
                    billing_address = getIntent().getStringExtra("billing_address");
                    billing_state = getIntent().getStringExtra("billing_state");
                    billing_city = getIntent().getStringExtra("billing_city");
                    billing_zip = getIntent().getStringExtra("billing_zip");
                    billing_tel = getIntent().getStringExtra("billing_tel");
                    billing_email = getIntent().getStringExtra("billing_email");
                    billing_country  = getIntent().getStringExtra("billing_country");
                }
                delivery_address = getIntent().getStringExtra("ShippingAddress1") + " " + getIntent().getStringExtra("ShippingAddress2");
                delivery_city = getIntent().getStringExtra("ShippingCity");
                delivery_country = getIntent().getStringExtra("ShippingCountry");
                delivery_name = getIntent().getStringExtra("ShippingFirstName") + " " + getIntent().getStringExtra("ShippingLastNme");
                delivery_state = getIntent().getStringExtra("ShippingState");
                delivery_zip = getIntent().getStringExtra("ShippingPincode");
                delivery_tel = getIntent().getStringExtra("ShippingPhone");

                RestAdapter adapter3 = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                RegisterApi registerApi = adapter3.create(RegisterApi.class);

                final Intent intent = new Intent(PaymentActivity.this, OtherStatusActivities.class);

                intent.putExtra("transStatus", "Transaction Successful");
                intent.putExtra("orderID", orderID);
                intent.putExtra("amount", getIntent().getStringExtra("totalAmount"));

                intent.putExtra("billing_name", billing_name);
                intent.putExtra("billing_address", billing_address);
                intent.putExtra("billing_state", billing_state);
                intent.putExtra("billing_city", billing_city);
                intent.putExtra("billing_zip", billing_zip);
                intent.putExtra("billing_tel", billing_tel);
                intent.putExtra("billing_email", billing_email);
                intent.putExtra("billing_country", billing_country);
                intent.putExtra("delivery_address", delivery_address);
                intent.putExtra("delivery_city", delivery_city);
                intent.putExtra("delivery_country", delivery_country);
                intent.putExtra("delivery_name", delivery_name);
                intent.putExtra("delivery_state", delivery_state);
                intent.putExtra("delivery_zip", delivery_zip);
                intent.putExtra("delivery_tel", delivery_tel);

                registerApi.insertOrderAPI(billing_name, "", billing_state, billing_city, billing_zip, billing_tel, billing_address,billingAddress2, user_email, user_id, "card_payment", billing_country, billing_email,order_id,amount_paid_by_wallet,order_from,ProductCode,discount_txn_id,total_discount,request_source,discount_received,discount_applied,new Callback<ArrayList<ResponseTry>>() {
                    @Override
                    public void success(ArrayList<ResponseTry> orderInsert, Response response) {
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(PaymentActivity.this,"Error occured",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


        // Same flow with payment method "cheque" for the cheque/DD section.
        buttonCheqieDDDeliveryHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                String user_id = sharedPreferences.getString("id", null);
                String user_email =sharedPreferences.getString("email", null);

                if (getIntent().getBooleanExtra("isBillingShippingSame", false)) {
                    billing_name = getIntent().getStringExtra("ShippingFirstName") + " " + getIntent().getStringExtra("ShippingLastNme") ;
                    billing_address = getIntent().getStringExtra("ShippingAddress1") + " " + getIntent().getStringExtra("ShippingAddress2");
                    billing_state = getIntent().getStringExtra("ShippingState");
                    billing_city = getIntent().getStringExtra("ShippingCity");
                    billing_zip = getIntent().getStringExtra("ShippingPincode");
                    billing_tel = getIntent().getStringExtra("ShippingPhone");
                    billing_email = getIntent().getStringExtra("ShippingEmail");
                    billing_country = getIntent().getStringExtra("ShippingCountry");
                }else{
                    billing_name = getIntent().getStringExtra("billingFirstName")+" "+getIntent().getStringExtra("billingLastName");
                    billing_address = getIntent().getStringExtra("billing_address");
                    billing_state = getIntent().getStringExtra("billing_state");
                    billing_city = getIntent().getStringExtra("billing_city");
                    billing_zip = getIntent().getStringExtra("billing_zip");
                    billing_tel = getIntent().getStringExtra("billing_tel");
                    billing_email = getIntent().getStringExtra("billing_email");
                    billing_country  = getIntent().getStringExtra("billing_country");
                }
                delivery_address = getIntent().getStringExtra("ShippingAddress1") + " " + getIntent().getStringExtra("ShippingAddress2");
                delivery_city = getIntent().getStringExtra("ShippingCity");
                delivery_country = getIntent().getStringExtra("ShippingCountry");
                delivery_name = getIntent().getStringExtra("ShippingFirstName") + " " + getIntent().getStringExtra("ShippingLastNme");
                delivery_state = getIntent().getStringExtra("ShippingState");
                delivery_zip = getIntent().getStringExtra("ShippingPincode");
                delivery_tel = getIntent().getStringExtra("ShippingPhone");

                RestAdapter adapter3 = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                RegisterApi registerApi = adapter3.create(RegisterApi.class);

                final Intent intent = new Intent(PaymentActivity.this, OtherStatusActivities.class);

                intent.putExtra("transStatus", "Transaction Successful");
                intent.putExtra("orderID", orderID);
                intent.putExtra("amount", getIntent().getStringExtra("totalAmount"));

                intent.putExtra("billing_name", billing_name);
                intent.putExtra("billing_address", billing_address);
                intent.putExtra("billing_state", billing_state);
                intent.putExtra("billing_city", billing_city);
                intent.putExtra("billing_zip", billing_zip);
                intent.putExtra("billing_tel", billing_tel);
                intent.putExtra("billing_email", billing_email);
                intent.putExtra("billing_country", billing_country);
                intent.putExtra("delivery_address", delivery_address);
                intent.putExtra("delivery_city", delivery_city);
                intent.putExtra("delivery_country", delivery_country);
                intent.putExtra("delivery_name", delivery_name);
                intent.putExtra("delivery_state", delivery_state);
                intent.putExtra("delivery_zip", delivery_zip);
                intent.putExtra("delivery_tel", delivery_tel);

                registerApi.insertOrderAPI(billing_name, "", billing_state, billing_city, billing_zip, billing_tel, billing_address,billingAddress2, user_email, user_id,"cheque", billing_country, billing_email, order_id,amount_paid_by_wallet,order_from,ProductCode,discount_txn_id,total_discount,request_source,discount_received,discount_applied,new Callback<ArrayList<ResponseTry>>() {
                    @Override
                    public void success(ArrayList<ResponseTry> orderInsert, Response response) {
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(PaymentActivity.this,"Error occured",Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }



    /**
     * Requests a new order id. An empty id or a failed call triggers another attempt while the
     * counter stays below four, so one press makes at most four requests before the error toast.
     */
    private void fetchOrderID() {

        String url = "https://www.shop.example/";
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        RegisterApi registerApi = adapter.create(RegisterApi.class);
        // The argument passed to the order-id request is an empty string.
        registerApi.fetchOrderID("", new Callback<ArrayList<ResponseTry>>() {
            @Override
            public void success(ArrayList<ResponseTry> responseTries, Response response) {

                // The id is stored in the static field before it is checked, so an empty result
                // also overwrites any earlier id.
                orderID = responseTries.get(0).getOrder_id();

                // Example: three empty responses raise callorder to 3 and the retries continue; a
                // fourth empty or failed response raises it to 4 and shows the toast.
                if(orderID.equals("")){
                    callorder++;
                    if(callorder < 4){
                        fetchOrderID();
                    }else{
                        Toast.makeText(PaymentActivity.this, "Connection Error. Please try again", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A non-empty id moves on to fetchProfile, which launches the gateway screen.
                    fetchProfile();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Retry on failure until the attempt counter reaches four
                callorder++;
                if(callorder < 4){
                    fetchOrderID();
                }else{
                    Toast.makeText(PaymentActivity.this, "Connection Error. Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Second step of the online path. It loads the profile, then builds the WebViewActivity intent
     * from the intent extras and the wallet split fields. Failure shows a toast and stays on this
     * screen.
     */
    private void fetchProfile() {
        String url = "https://www.shop.example/";
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        RegisterApi registerApi = adapter.create(RegisterApi.class);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        final String user_id = sharedPreferences.getString("id", null);
        registerApi.fetchProfile(user_id, new Callback<ArrayList<Customer>>() {
            @Override
            public void success(ArrayList<Customer> customers, Response response) {
                // The downloaded list is only stored in the static field; the intent below is
                // built from the launching intent's extras, not from this list.
                PaymentActivity.customers = customers;


                // Same billing rule as the offline handlers: shipping extras when the flag is set,
                // otherwise the separate billing extras with the names joined.
                if (getIntent().getBooleanExtra("isBillingShippingSame", false)) {
                    billing_name = getIntent().getStringExtra("ShippingFirstName") + " " + getIntent().getStringExtra("ShippingLastNme") ;
                    billing_address = getIntent().getStringExtra("ShippingAddress1") + " " + getIntent().getStringExtra("ShippingAddress2");
                    billing_state = getIntent().getStringExtra("ShippingState");
                    billing_city = getIntent().getStringExtra("ShippingCity");
                    billing_zip = getIntent().getStringExtra("ShippingPincode");
                    billing_tel = getIntent().getStringExtra("ShippingPhone");
                    billing_email = getIntent().getStringExtra("ShippingEmail");
                    billing_country = getIntent().getStringExtra("ShippingCountry");
                }else{
                    billing_name = getIntent().getStringExtra("billingFirstName")+" "+getIntent().getStringExtra("billingLastName");
                    billing_address = getIntent().getStringExtra("billing_address");
                    billing_state = getIntent().getStringExtra("billing_state");
                    billing_city = getIntent().getStringExtra("billing_city");
                    billing_zip = getIntent().getStringExtra("billing_zip");
                    billing_tel = getIntent().getStringExtra("billing_tel");
                    billing_email = getIntent().getStringExtra("billing_email");
                    billing_country  = getIntent().getStringExtra("billing_country");
                }

                delivery_address = getIntent().getStringExtra("ShippingAddress1") + " " + getIntent().getStringExtra("ShippingAddress2");
                delivery_city = getIntent().getStringExtra("ShippingCity");
                delivery_country = getIntent().getStringExtra("ShippingCountry");
                delivery_name = getIntent().getStringExtra("ShippingFirstName") + " " + getIntent().getStringExtra("ShippingLastNme");
                delivery_state = getIntent().getStringExtra("ShippingState");
                delivery_zip = getIntent().getStringExtra("ShippingPincode");
                delivery_tel = getIntent().getStringExtra("ShippingPhone");
                Intent intent = new Intent(PaymentActivity.this, WebViewActivity.class);

                intent.putExtra("transStatus", "Transaction Successful");
                intent.putExtra("orderID", orderID);
                intent.putExtra("online_button_mode", online_button_mode);
                // The gateway receives finalAmountToPay: the full total normally, or just the
                // remainder in "Wallet+Online" mode.
                intent.putExtra("amount", finalAmountToPay);

                // Null unless the wallet was ticked and covered only part of the total.
                intent.putExtra("amount_paid_by_wallet",  amount_paid_by_wallet);

                intent.putExtra("billing_name", billing_name);
                intent.putExtra("billing_address", billing_address);
                intent.putExtra("billing_state", billing_state);
                intent.putExtra("billing_city", billing_city);
                intent.putExtra("billing_zip", billing_zip);
                intent.putExtra("billing_tel", billing_tel);
                intent.putExtra("billing_email", billing_email);
                intent.putExtra("billing_country", billing_country);
                intent.putExtra("delivery_address", delivery_address);
                intent.putExtra("delivery_city", delivery_city);
                intent.putExtra("delivery_country", delivery_country);
                intent.putExtra("delivery_name", delivery_name);
                intent.putExtra("delivery_state", delivery_state);
                intent.putExtra("delivery_zip", delivery_zip);
                intent.putExtra("delivery_tel", delivery_tel);
                intent.putExtra("productcodes", ProductCode);
                intent.putExtra("discount_txn_id", discount_txn_id);
                intent.putExtra("total_discount", total_discount);
                intent.putExtra("request_source", request_source);
                intent.putExtra("discount_received", discount_received);
                intent.putExtra("discount_applied", discount_applied);

                startActivity(intent);
                // Finishing removes the payment screen, so Back from the gateway does not return
                // here.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(PaymentActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Pre-fills billing fields from the user's profile or the intent when the screen opens. It
     * runs asynchronously and does nothing when the list is null or empty.
     */
    private void getShippingDetailsOrder() {
        // This layout is created and configured here but not added to any view.
        LinearLayout sateLay = new LinearLayout(this);
        sateLay.setOrientation(LinearLayout.HORIZONTAL);
        String url = "https://www.shop.example/";
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        final String user_id = sharedPreferences.getString("id", null);
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        RegisterApi registerApi = adapter.create(RegisterApi.class);
        registerApi.fetchProfile(user_id, new Callback<ArrayList<Customer>>() {
            @Override
            public void success(ArrayList<Customer> customerDetails, Response response) {
                customers = customerDetails;
                if (customers != null && !customers.isEmpty()) {


                    // When billing matches shipping, the first profile's ship_* fields are used;
                    // billing_name here holds only the first name, unlike the handlers that join
                    // first and last name.
                    if (getIntent().getBooleanExtra("isBillingShippingSame", false)) {
                        billing_name = customers.get(0).getShip_first_name();
                        billingLastName = customers.get(0).getShip_last_name();
                        billing_address = customers.get(0).getShip_address();
                        billingAddress2 = customers.get(0).getShip_address_2();
                        billing_state = customers.get(0).getShip_state();
                        billing_city = customers.get(0).getShip_city();
                        billing_zip = customers.get(0).getShip_pincode();
                        billing_tel = customers.get(0).getShip_mobile();
                        billing_email = customers.get(0).getShip_email();
                        billing_country = customers.get(0).getShip_country();
                    }else{
                        // Otherwise every value comes from the billing extras, including the
                        // "billing_address2" key that the offline handlers later send as address
                        // 2.
                        billing_name = getIntent().getStringExtra("billingFirstName");
                        billingLastName = getIntent().getStringExtra("billingLastName");
                        billing_address = getIntent().getStringExtra("billing_address");
                        billingAddress2 = getIntent().getStringExtra("billing_address2");
                        billing_state = getIntent().getStringExtra("billing_state");
                        billing_city = getIntent().getStringExtra("billing_city");
                        billing_zip = getIntent().getStringExtra("billing_zip");
                        billing_tel = getIntent().getStringExtra("billing_tel");
                        billing_email = getIntent().getStringExtra("billing_email");
                        billing_country  = getIntent().getStringExtra("billing_country");
                    }

                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Only a toast on failure; the billing fields keep their earlier values, and
                // billingAddress2 stays null.
                Toast.makeText(PaymentActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Delegates to the default behaviour; the title text and the back image both call this.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

}
