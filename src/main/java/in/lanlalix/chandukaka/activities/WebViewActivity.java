/*
 * Runs an online payment for one order inside a WebView and then sends the customer to
 * StatusActivity with the outcome. onCreate reads the order and discount extras, logs the coming
 * payment to the server through Retrofit, and asks the server for an RSA key with a Volley POST.
 * Only a non-empty key reply without an error marker starts RenderView, which encrypts the amount
 * and currency off the main thread and then, on the main thread, builds a form body from intent
 * extras and posts it into the WebView. When a page under redirect_url finishes loading, injected
 * JavaScript hands its HTML to processHTML, which picks a status by keyword, records a successful
 * order through insertOrderAPI, starts StatusActivity and finishes this activity. The fields are
 * shared state: each step fills some of them and later steps read them, so the key reply must
 * arrive before RenderView runs.
 */
package in.lanlalix.chandukaka.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.ResponseTry;
import in.lanlalix.chandukaka.utility.RSAUtility;
import in.lanlalix.chandukaka.utility.ServiceUtility;
import in.lanlalix.chandukaka.utility.StatusActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WebViewActivity extends Activity {

    /**
     * Sent to rsa_url as the access_code form field when the key is requested, and again as
     * access_code in the gateway post.
     */
    private String access_code = "YOUR_ACCESS_CODE";
    private String merchant_id = "YOUR_MERCHANT_ID";
    private String currency = "INR";
    /**
     * Sent as redirect_url for orders whose intent has no merchant_param1; onPageFinished also
     * uses it as the URL prefix that marks the response page whose HTML is read.
     */
    private String redirect_url = "https://www.jeweller.example/assets/app_payment/rsa/ccavResponseHandler.php";
    /**
     * Replaces redirect_url in the gateway post whenever the launching intent carries a
     * merchant_param1 extra.
     */
    private String redirect_url2 = "https://www.jeweller.example/app_scheme/create_scheme_on_payment_response";
    /**
     * Always sent as cancel_url, whichever redirect URL is chosen.
     */
    private String cancel_url = "https://www.jeweller.example/assets/app_payment/rsa/ccavResponseHandler.php";
    /**
     * Endpoint that returns the RSA key for an access code and order id; its reply is kept in
     * vResponse.
     */
    private String rsa_url = "https://www.jeweller.example/assets/app_payment/rsa/GetRSA.php";
    /**
     * Read from the intent in onCreate and only sent inside encVal together with currency; the
     * gateway post has no plain amount field.
     */
    private String amount = null;
    private String order_id = null;
    private String billing_name = null;
    /**
     * merchant_param1 and merchant_param2 are set to empty strings when the intent lacks
     * merchant_param1, so both fields are always present in the gateway post.
     */
    private String merchant_param1 = null;
    private String merchant_param2 = null;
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
     * Set only in the Success branch of processHTML: "online" or "Wallet+Online", and then passed
     * to insertOrderAPI.
     */
    private String payment_method = null;
    private String amount_paid_by_wallet = null;
    /**
     * A value equal to "online" ignoring case means a card-only payment; any other value, null
     * included, is treated as wallet plus online in both beforeOrderLog and processHTML.
     */
    private String online_button_mode = null;
    /**
     * Shown by RenderView.onPreExecute and dismissed in onPageFinished, so it covers the screen
     * until the first gateway page finishes loading.
     */
    private ProgressDialog dialog;
    String html;
    /**
     * Encrypted amount and currency. doInBackground writes it and onPostExecute reads it, and
     * AsyncTask runs them in that order.
     */
    String encVal;
    String total_discount;
    String discount_applied;
    String request_source;
    String discount_txn_id;
    String discount_received;
    String sub_account_id;
    /**
     * Holds the last profile result from fetchDetails; only whether it is null is checked.
     */
    private List<Customer> customers;
    /**
     * Raw key text from rsa_url; RenderView tests it for error markers and uses it as the
     * encryption key.
     */
    private String vResponse;
    /**
     * Filled from the orderID extra in fetchDetails; requests and status extras use order_id
     * instead.
     */
    private String orderID = "";
    /**
     * Fixed source tag passed to insertOrderAPI with every successful order.
     */
    private String order_from = "Android";
    /**
     * Taken from the productcodes extra and passed unchanged to insertOrderAPI.
     */
    private String ProductCode;
    TextView textViewStatus;
    RelativeLayout relativeLayout;

    /**
     * Reads the order data from the intent and starts two separate network calls. The RSA key
     * request drives the rest of the payment; the pre-order log runs beside it and its result is
     * not used.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Bundle extras;
        Intent intent;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        textViewStatus = (TextView) findViewById(R.id.textView_status);

        intent = getIntent();
        extras = intent.getExtras();

        // The discount extras are read only when extras exist; otherwise they stay null and are
        // later put into the StatusActivity intent and insertOrderAPI as null.
        if (extras != null) {

            discount_txn_id = (String) extras.get("discount_txn_id");
            total_discount = (String) extras.get("total_discount");
            request_source = (String) extras.get("request_source");
            discount_received = (String) extras.get("discount_received");
            discount_applied = (String) extras.get("discount_applied");
        }

        relativeLayout = (RelativeLayout) findViewById(R.id.rlDone);
        getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);


        amount = getIntent().getStringExtra("amount");
        // getExtras() is used here without a null check, so the launching intent must carry
        // extras, including orderID.
        order_id = getIntent().getExtras().getString("orderID");
        ProductCode = getIntent().getStringExtra("productcodes");
        // Defaults to an empty string so the gateway post always has a sub_account_id field.
        if (intent.hasExtra("sub_account_id")) {
            sub_account_id = getIntent().getExtras().getString("sub_account_id");
        } else {
            sub_account_id = "";
        }
        online_button_mode = getIntent().getStringExtra("online_button_mode");
        // The key request goes out first; RenderView, and therefore the page load, starts only
        // from its success listener.
        get_RSA_key(access_code, order_id);
        beforeOrderLog();
    }

    /**
     * Tells the server that an online payment is about to start for order_id, along with the
     * stored user email and id and how the amount is split. Example: online_button_mode "ONLINE"
     * gives mode "online" with wallet amount "0"; "wallet" or null gives "online_plus_wallet" with
     * the amount_paid_by_wallet extra.
     */
    private void beforeOrderLog() {
        String req_payment_mode = "online";
        String req_wallet_amt = "0";

        Log.e("paymrnt mode", "mode " + online_button_mode);
        if ("online".equalsIgnoreCase(online_button_mode)) {
            req_wallet_amt = "0";
            req_payment_mode = "online";
        } else {
            req_wallet_amt = getIntent().getExtras().getString("amount_paid_by_wallet");
            req_payment_mode = "online_plus_wallet";
        }


        // The email and id come from the MyPrefs store and are null when they were never saved;
        // they are sent as given.
        SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String userEmail = settings.getString("email", null);
        String userID = settings.getString("id", null);
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.jeweller.example/")
                .build();
        final RegisterApi api = adapter.create(RegisterApi.class);
        Log.e("userEmail ", "e " + userEmail);
        Log.e("userID ", "e " + userID);
        Log.e("req_payment_mode ", "e " + req_payment_mode);
        Log.e("req_wallet_amt ", "e " + req_wallet_amt);
        // Both callbacks are empty, so the payment neither waits for this log nor reacts if it
        // fails.
        api.beforeOnlineOrderLog(order_id, userEmail, userID, req_payment_mode, req_wallet_amt, new Callback<ResponseTry>() {
            @Override
            public void success(ResponseTry try2, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * Posts ac and od as form fields to rsa_url and stores the reply in vResponse. A
     * non-cancelable progress dialog covers the wait and is dismissed in both listeners. A
     * non-empty reply without "!ERROR!" starts RenderView. An empty or null reply, or one with the
     * marker, shows "No Response", and a network failure shows "Connection Error"; in those cases
     * the payment page is never loaded.
     */
    public void get_RSA_key(final String ac, final String od) {
        final ProgressDialog loading = ProgressDialog.show(this, "Loading ", "Please wait...", false, false);
        StringRequest request = new StringRequest(Request.Method.POST, rsa_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                loading.dismiss();
                if (s != null && !s.equals("")) {
                    vResponse = s;

                    if (vResponse.contains("!ERROR!")) {
                        Toast.makeText(WebViewActivity.this, "No Response", Toast.LENGTH_SHORT).show();
                    } else {

                        RenderView renderView = new RenderView();
                        renderView.execute();
                    }
                } else {
                    Toast.makeText(WebViewActivity.this, "No Response", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                loading.dismiss();
                Toast.makeText(WebViewActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls this for the POST body, sending the two captured arguments as form
            // fields.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("access_code", ac);
                params.put("order_id", od);
                return params;
            }
        };
        // Each attempt waits up to 30000 ms, and Volley's default retry count and backoff
        // multiplier apply on top of that.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

        // A new request queue is built on every call, and this one request is its only entry.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(request);


    }

    /**
     * Prefixes every message with "Toast: " and shows it for the long duration; it is used when
     * the gateway post throws.
     */
    public void showToast(String msg) {
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Splits the payment start into three steps that AsyncTask runs in order: a dialog on the main
     * thread, encryption on a worker thread, then WebView setup and the gateway post on the main
     * thread. Because of this order, encVal is set before the post body is built.
     */
    private class RenderView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Kept in the field rather than a local so the WebViewClient can dismiss it once a
            // page finishes.
            dialog = new ProgressDialog(WebViewActivity.this);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // Retrofit's callback form returns at once and delivers the profile later, so this
            // step does not wait for it; onPostExecute reads the billing fields from the intent
            // again.
            fetchDetails();

            // Encrypts only when vResponse is non-empty and has no "ERROR"; otherwise encVal is
            // not assigned here.
            if (!(ServiceUtility.chkNull(vResponse).equals("")) && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams("amount", amount));
                vEncVal.append(ServiceUtility.addToPostParams("currency", currency));
                // substring drops the final character added by the last addToPostParams call, and
                // the amount and currency string is then encrypted with vResponse as the key.
                encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);
                Log.e("EncVal", encVal);
            }

            return null;
        }


        /**
         * Looks up the stored user's profile and, when the result list is not null, copies the
         * billing, delivery and merchant values from the intent into the fields, with both
         * countries fixed to India. When no user id is stored, no request is made.
         */
        private void fetchDetails() {
            SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            String userID = settings.getString("id", null);
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint("https://www.jeweller.example/")
                    .build();
            final RegisterApi api = adapter.create(RegisterApi.class);
            if (userID != null) {
                api.fetchProfile(userID, new Callback<ArrayList<Customer>>() {
                    @Override
                    public void success(ArrayList<Customer> customersResult, Response response) {

                        customers = customersResult;
                        if (customers != null) {

                            orderID = getIntent().getExtras().getString("orderID");
                            billing_name = getIntent().getExtras().getString("billing_name");
                            billing_address = getIntent().getExtras().getString("billing_address");
                            billing_state = getIntent().getExtras().getString("billing_state");
                            billing_city = getIntent().getExtras().getString("billing_city");
                            billing_zip = getIntent().getExtras().getString("billing_zip");
                            billing_tel = getIntent().getExtras().getString("billing_tel");
                            billing_email = getIntent().getExtras().getString("billing_email");
                            billing_country = "India";
                            delivery_address = getIntent().getExtras().getString("delivery_address");
                            delivery_city = getIntent().getExtras().getString("delivery_city");
                            delivery_country = "India";
                            delivery_name = getIntent().getExtras().getString("delivery_name");
                            delivery_state = getIntent().getExtras().getString("delivery_state");
                            delivery_zip = getIntent().getExtras().getString("delivery_zip");
                            delivery_tel = getIntent().getExtras().getString("delivery_tel");
                            if (getIntent().hasExtra("merchant_param1")) {
                                merchant_param1 = getIntent().getExtras().getString("merchant_param1");
                                merchant_param2 = getIntent().getExtras().getString("merchant_param2");
                            } else {
                                merchant_param1 = "";
                                merchant_param2 = "";
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(WebViewActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        /**
         * Runs on the main thread after encryption. It sets up the WebView and its handlers, fills
         * the billing fields from the intent once more, builds the form body and posts it to the
         * gateway's transaction URL.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            final WebView webview = (WebView) findViewById(R.id.webview);
            // JavaScript must be on for the javascript: URL that onPageFinished loads to call back
            // into processHTML.
            webview.getSettings().setJavaScriptEnabled(true);
            // Receives the response page HTML and routes to the status screen. It runs on the
            // WebView's JavaScript thread, so its toasts go to the main thread.
            class MyJavaScriptInterface {

                @JavascriptInterface
                public void processHTML(String html) {
                    Log.e("html String", "h  " + html);
                    // Keywords are checked in the order Failure, Success, Aborted, and the first
                    // match wins, so a page holding both "Failure" and "Success" is treated as
                    // declined. A page with none of the three goes to the NotKnown branch.
                    if (html.indexOf("Failure") != -1) {
                        // Status "Declined". The billing, delivery, order and discount values come
                        // from the activity fields as they stand now.
                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", "Declined");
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

                        // The merchant params given to the status screen come from static fields
                        // of AddCustomerToGTSActivity, not from this activity's merchant_param
                        // fields.
                        if (getIntent().hasExtra("merchant_param1")) {
                            intent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                            intent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);
                        }

                        // finish() follows startActivity so that Back from the status screen does
                        // not return to the payment page.
                        startActivity(intent);
                        finish();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(WebViewActivity.this, "Declined transaction", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (html.indexOf("Success") != -1) {

                        // On success the billing and delivery fields are read from the intent
                        // again before the order is recorded, so insertOrderAPI gets the same
                        // values the gateway received.
                        billing_name = getIntent().getExtras().getString("billing_name");
                        billing_address = getIntent().getExtras().getString("billing_address");
                        billing_state = getIntent().getExtras().getString("billing_state");
                        billing_city = getIntent().getExtras().getString("billing_city");
                        billing_zip = getIntent().getExtras().getString("billing_zip");
                        billing_tel = getIntent().getExtras().getString("billing_tel");
                        billing_email = getIntent().getExtras().getString("billing_email");
                        billing_country = "India";
                        delivery_address = getIntent().getExtras().getString("delivery_address");
                        delivery_city = getIntent().getExtras().getString("delivery_city");
                        delivery_country = "India";
                        delivery_name = getIntent().getExtras().getString("delivery_name");
                        delivery_state = getIntent().getExtras().getString("delivery_state");
                        delivery_zip = getIntent().getExtras().getString("delivery_zip");
                        delivery_tel = getIntent().getExtras().getString("delivery_tel");
                        if (getIntent().hasExtra("merchant_param1")) {
                            merchant_param1 = getIntent().getExtras().getString("merchant_param1");
                            merchant_param2 = getIntent().getExtras().getString("merchant_param2");
                        }
                        // Example: "online" gives payment_method "online"; any other mode gives
                        // "Wallet+Online" and reads the wallet share from amount_paid_by_wallet.
                        // In online mode amount_paid_by_wallet keeps whatever value it already
                        // had.
                        online_button_mode = getIntent().getExtras().getString("online_button_mode");
                        Log.e("paymrnt mode", "mode " + online_button_mode);
                        if ("online".equalsIgnoreCase(online_button_mode)) {
                            payment_method = "online";
                        } else {
                            payment_method = "Wallet+Online";
                            amount_paid_by_wallet = getIntent().getExtras().getString("amount_paid_by_wallet");
                        }

                        // The user email and id for the order record are read from MyPrefs at this
                        // point, not earlier.
                        SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        String userEmail = settings.getString("email", null);
                        String userID = settings.getString("id", null);
                        RestAdapter adapter = new RestAdapter.Builder()
                                .setEndpoint("https://www.jeweller.example/")
                                .build();
                        final RegisterApi api = adapter.create(RegisterApi.class);

                        // split with limit 2 cuts at the first space only. Example: "A B C" gives
                        // first name "A" and last name "B C"; a name with no space gives an empty
                        // last name.
                        String nameStr = billing_name;
                        String[] nameSep = nameStr.split(" ", 2);
                        String lastName = nameSep.length > 1 ? nameSep[1] : "";

                        // insertOrderAPI runs asynchronously. StatusActivity is started right
                        // after the call is queued, so the status screen opens without waiting for
                        // the order to be saved, and the callback toasts appear afterwards.
                        api.insertOrderAPI(nameSep[0], lastName, billing_state, billing_city, billing_zip, billing_tel,
                                billing_address, "", userEmail, userID, payment_method, billing_country, billing_email, order_id, amount_paid_by_wallet, order_from, ProductCode, discount_txn_id, total_discount, request_source, discount_received, discount_applied, new Callback<ArrayList<ResponseTry>>() {
                            @Override
                            public void success(ArrayList<ResponseTry> responseTries, Response response) {


                                Toast.makeText(WebViewActivity.this, "Successfully placed your order", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.e("Registration Error", error.toString());
                                // Shown when the gateway reported success but the order record
                                // failed; it includes order_id so the payment can be traced.
                                Toast.makeText(getApplicationContext(), "Payment received but the order could not be saved. Please contact support with your order ID " + order_id, Toast.LENGTH_LONG).show();
                            }
                        });

                        // Status "Successful", with the same set of extras as the other branches.
                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", "Successful");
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
                        if (getIntent().hasExtra("merchant_param1")) {
                            intent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                            intent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);
                        }
                        startActivity(intent);
                        finish();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(WebViewActivity.this, "Successfull transaction", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (html.indexOf("Aborted") != -1) {
                        // An "Aborted" page is reported to the status screen as "Cancelled".
                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", "Cancelled");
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
                        if (getIntent().hasExtra("merchant_param1")) {
                            intent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                            intent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);
                        }
                        Log.e("WebViewActivity", "success6: AddCustomerToGTSActivity.bhishiCustomerId  " + merchant_param1);
                        startActivity(intent);
                        finish();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(WebViewActivity.this, "Cancelled transaction", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        // Fallback for any page without Failure, Success or Aborted; it still
                        // leaves this activity, with status "NotKnown".
                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", "NotKnown");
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
                        if (getIntent().hasExtra("merchant_param1")) {
                            intent.putExtra("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                            intent.putExtra("merchant_param2", AddCustomerToGTSActivity.Cid);
                        }
                        startActivity(intent);
                        finish();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(WebViewActivity.this, "Problem in transaction", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }

            }

            // The name "HTMLOUT" must match window.HTMLOUT in the script that onPageFinished
            // injects.
            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(webview, url);
                    // The check lets the dialog be dismissed on the first finished page and
                    // skipped on later ones.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Only pages whose URL starts with redirect_url are read; other pages finish
                    // without calling processHTML.
                    if (url.startsWith(redirect_url)) {
                        // Reads the inner HTML of the page's html element and passes it as a
                        // string to processHTML through the HTMLOUT bridge.
                        webview.loadUrl("javascript:window.HTMLOUT.processHTML(''+document.getElementsByTagName('html')[0].innerHTML+'');");
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                    // Hand UPI payment links to an external app
                    if (urlString.contains("upi://pay?pa")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(urlString));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(WebViewActivity.this, "No UPI app found", Toast.LENGTH_SHORT).show();
                        }

                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, urlString);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String Url) {
                    Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();

                }


            });


            // The billing and delivery fields are filled from the intent here on the main thread,
            // so the post body does not depend on the profile callback.
            billing_name = getIntent().getExtras().getString("billing_name");
            billing_address = getIntent().getExtras().getString("billing_address");
            billing_state = getIntent().getExtras().getString("billing_state");
            billing_city = getIntent().getExtras().getString("billing_city");
            billing_zip = getIntent().getExtras().getString("billing_zip");
            billing_tel = getIntent().getExtras().getString("billing_tel");
            billing_email = getIntent().getExtras().getString("billing_email");
            billing_country = "India";
            delivery_address = getIntent().getExtras().getString("delivery_address");
            delivery_city = getIntent().getExtras().getString("delivery_city");
            delivery_country = "India";
            delivery_name = getIntent().getExtras().getString("delivery_name");
            delivery_state = getIntent().getExtras().getString("delivery_state");
            delivery_zip = getIntent().getExtras().getString("delivery_zip");
            delivery_tel = getIntent().getExtras().getString("delivery_tel");
            if (getIntent().hasExtra("merchant_param1")) {
                merchant_param1 = getIntent().getExtras().getString("merchant_param1");
                merchant_param2 = getIntent().getExtras().getString("merchant_param2");
            } else {
                merchant_param1 = "";
                merchant_param2 = "";
            }

            // Each addToPostParams call adds one field to the form body. access_code, merchant_id
            // and order_id come first, followed by the redirect choice.
            StringBuffer params = new StringBuffer();
            params.append(ServiceUtility.addToPostParams("access_code", access_code));
            params.append(ServiceUtility.addToPostParams("merchant_id", merchant_id));
            params.append(ServiceUtility.addToPostParams("order_id", order_id));
            // When merchant_param1 is present, the gateway returns to redirect_url2 and
            // paymentOption is matched ignoring case. Example: "netbanking" adds payment_option
            // OPTNBK, and a missing or unlisted value adds no payment_option field.
            if (getIntent().hasExtra("merchant_param1")) {
                params.append(ServiceUtility.addToPostParams("redirect_url", redirect_url2));
                String paymentOption = getIntent().getStringExtra("paymentOption");
                if ("Credit".equalsIgnoreCase(paymentOption)) {
                    params.append(ServiceUtility.addToPostParams("payment_option", "OPTCRDC"));
                } else if ("Debit".equalsIgnoreCase(paymentOption)) {
                    params.append(ServiceUtility.addToPostParams("payment_option", "OPTDBCRD"));
                } else if ("Wallet".equalsIgnoreCase(paymentOption)) {
                    params.append(ServiceUtility.addToPostParams("payment_option", "OPTWLT"));
                } else if ("NetBanking".equalsIgnoreCase(paymentOption)) {
                    params.append(ServiceUtility.addToPostParams("payment_option", "OPTNBK"));
                } else if ("Cash Card".equalsIgnoreCase(paymentOption)) {
                    params.append(ServiceUtility.addToPostParams("payment_option", "OPTCASHC"));
                } else if ("Mobile Payment".equalsIgnoreCase(paymentOption)) {
                    params.append(ServiceUtility.addToPostParams("payment_option", "OPTMOBP"));
                } else if ("UPI".equalsIgnoreCase(paymentOption)) {
                    params.append(ServiceUtility.addToPostParams("payment_option", "OPTUPI"));
                }


            } else {
                params.append(ServiceUtility.addToPostParams("redirect_url", redirect_url));
            }

            params.append(ServiceUtility.addToPostParams("cancel_url", cancel_url));
            params.append(ServiceUtility.addToPostParams("billing_name", billing_name));
            params.append(ServiceUtility.addToPostParams("billing_address", billing_address));
            params.append(ServiceUtility.addToPostParams("billing_state", billing_state));
            params.append(ServiceUtility.addToPostParams("billing_city", billing_city));
            params.append(ServiceUtility.addToPostParams("billing_zip", billing_zip));
            params.append(ServiceUtility.addToPostParams("billing_tel", billing_tel));
            params.append(ServiceUtility.addToPostParams("billing_email", billing_email));
            params.append(ServiceUtility.addToPostParams("billing_country", billing_country));
            params.append(ServiceUtility.addToPostParams("delivery_name", delivery_name));
            params.append(ServiceUtility.addToPostParams("delivery_address", delivery_address));
            params.append(ServiceUtility.addToPostParams("delivery_state", delivery_state));
            params.append(ServiceUtility.addToPostParams("delivery_city", delivery_city));
            params.append(ServiceUtility.addToPostParams("delivery_zip", delivery_zip));
            params.append(ServiceUtility.addToPostParams("delivery_tel", delivery_tel));
            params.append(ServiceUtility.addToPostParams("merchant_param1", merchant_param1));
            params.append(ServiceUtility.addToPostParams("merchant_param2", merchant_param2));
            params.append(ServiceUtility.addToPostParams("delivery_country", delivery_country));
            // encVal is URL-encoded because it is placed inside a form-encoded body.
            params.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)));
            params.append(ServiceUtility.addToPostParams("sub_account_id", sub_account_id));

            Log.e("WebViewActivity", "onPostExecute: " + encVal);

            // Drops the final character added by the last addToPostParams call before the body is
            // sent.
            String vPostParams = params.substring(0, params.length() - 1);
            try {
                // Posts the body as UTF-8 bytes, so the gateway's first page loads in the WebView.
                // Any exception only produces a toast, and the dialog stays up.
                webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", EncodingUtils.getBytes(vPostParams, "UTF-8"));

            } catch (Exception e) {
                showToast("Exception occurred while opening webview.");
            }
        }

    }
}
