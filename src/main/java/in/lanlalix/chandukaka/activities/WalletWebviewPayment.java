/*
 * Collects an amount, an order id and billing and delivery details from the launching intent, then
 * runs a card payment inside a WebView and credits the wallet when the payment succeeds.
 * get_RSA_key posts the access code and order id to rsa_url and keeps the returned key in
 * vResponse. It then starts RenderView, whose background step encrypts amount and currency into
 * encVal. Its main-thread step posts the whole form to the gateway in the WebView. When a page
 * under redirect_url finishes loading, its HTML goes through the "HTMLOUT" bridge to showResult,
 * which routes by the status text. The steps share instance fields (vResponse, encVal,
 * transctionId, dialog and the billing and delivery strings), so each step relies on the earlier
 * one having filled them.
 */
package in.lanlalix.chandukaka.activities;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.apis.WalletApi;
import in.lanlalix.chandukaka.fragments.WalletHomeFragment;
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

public class WalletWebviewPayment extends Activity {

    TextView textViewStatus;
    /**
     * Set only by showResult when the status text contains "Success", then sent to
     * addMoneyIntoWallet as the transaction reference.
     */
    String transctionId;
    /**
     * Encrypted amount and currency, written in RenderView.doInBackground and URL-encoded into the
     * enc_val form field in onPostExecute.
     */
    String encVal;
    String html;

    /**
     * Sent twice: to rsa_url when asking for the key, and as a plain field in the gateway form.
     */
    private String access_code = "YOUR_ACCESS_CODE";
    private String merchant_id = "YOUR_MERCHANT_ID";
    private String currency = "INR";
    /**
     * onPageFinished treats any loaded URL starting with this value as the gateway's final page
     * and pulls its HTML.
     */
    private String redirect_url = "https://merchant.example/assets/app_payment/rsa/ccavResponseHandler.php";
    /**
     * Same address as redirect_url, so a cancelled payment also passes the prefix check in
     * onPageFinished and reaches showResult.
     */
    private String cancel_url = "https://merchant.example/assets/app_payment/rsa/ccavResponseHandler.php";
    /**
     * Receives access_code and order_id as a form POST; a non-empty body without an error marker
     * is used as the encryption key.
     */
    private String rsa_url = "https://merchant.example/assets/app_payment/rsa/GetRSA.php";


    /**
     * vResponse holds the raw key body from rsa_url; the other strings start null and are filled
     * from intent extras.
     */
    private String vResponse, amount = null, order_id = null, billing_name = null, billing_address = null, billing_state = null, billing_city = null, billing_zip = null, billing_tel = null, billing_email = null, billing_country = null,
            delivery_name = null, delivery_address = null, delivery_state = null, delivery_city = null, delivery_zip = null, delivery_tel = null, delivery_country = null, payment_method = null;
    /**
     * A field rather than a local so that the WebViewClient can dismiss it when the first page
     * finishes loading.
     */
    private ProgressDialog dialog;

    /**
     * Both are written only inside the fetchDetails success callback.
     */
    private String orderID = "";
    private List<Customer> customers;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_webview);
        textViewStatus = (TextView) findViewById(R.id.textView_status);
        Intent mainIntent = getIntent();
        amount = mainIntent.getStringExtra("amount");
        Log.e("finalAmount ID", " o" + amount);

        order_id = getIntent().getExtras().getString("orderId");
        Log.e("orderID ID", " o" + order_id);

        billing_name = getIntent().getExtras().getString("billing_name");
        Log.e("billing name ID", " o" + billing_name);
        billing_address = getIntent().getExtras().getString("billing_address");
        Log.e("billing addr ID", " o" + billing_address);
        billing_state = getIntent().getExtras().getString("billing_state");
        Log.e("billing_state ID", " o" + billing_state);
        billing_city = getIntent().getExtras().getString("billing_city");
        Log.e("billing_city ID", " o" + billing_city);
        billing_zip = getIntent().getExtras().getString("billing_zip");
        Log.e("billing_zip ID", " o" + billing_zip);
        billing_tel = getIntent().getExtras().getString("billing_tel");
        Log.e("billing_tel ID", " o" + billing_tel);
        billing_email = getIntent().getExtras().getString("billing_email");
        Log.e("billing_email ID", " o" + billing_email);
        // Both countries are fixed to "India" whatever the extras contain.
        billing_country = "India";

        delivery_name = getIntent().getExtras().getString("delivery_name");
        delivery_address = getIntent().getExtras().getString("delivery_address");
        delivery_state = getIntent().getExtras().getString("delivery_state");
        delivery_city = getIntent().getExtras().getString("delivery_city");
        delivery_zip = getIntent().getExtras().getString("delivery_zip");
        delivery_tel = getIntent().getExtras().getString("delivery_tel");
        delivery_country = "India";

        // Only the key request starts here; encryption, WebView setup and the gateway post all
        // follow from its success callback.
        get_RSA_key(access_code, order_id);


    }

    /**
     * Shows a non-cancelable progress dialog, posts the two values to rsa_url with Volley and
     * dismisses the dialog in both callbacks. A null or empty body, a body containing "!ERROR!",
     * or a network error produces a "No Response" toast and nothing else, leaving the screen
     * without a loaded page. Any other body is stored in vResponse and RenderView starts.
     */
    public void get_RSA_key(final String ac, final String od) {
        final ProgressDialog loading = ProgressDialog.show(this, "Loading ", "Please wait...", false, false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, rsa_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        loading.dismiss();
                        // The emptiness test must come first: contains would fail on a null body.
                        if (response != null && !response.equals("")) {
                            vResponse = response;
                            if (vResponse.contains("!ERROR!")) {
                                Toast.makeText(WalletWebviewPayment.this, "No Response", Toast.LENGTH_SHORT).show();
                            } else {
                                new RenderView().execute();
                            }
                        } else {
                            Toast.makeText(WalletWebviewPayment.this, "No Response", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(WalletWebviewPayment.this, "No Response", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            // Volley sends this map as the form-encoded POST body.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("access_code", ac);
                params.put("order_id", od);


                return params;
            }
        };
        // Each attempt may take up to 30000 ms before the default retry count and backoff apply; a
        // fresh RequestQueue is built on every call.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Prefixes the message with "Toast: " and shows it for the long duration.
     */
    public void showToast(String msg) {
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Splits the gateway launch across threads: onPreExecute and onPostExecute run on the main
     * thread around doInBackground, which runs on a worker thread. That guarantees encVal is
     * written before onPostExecute reads it.
     */
    private class RenderView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(WalletWebviewPayment.this);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // fetchDetails hands its request to a Retrofit Callback and returns at once, so the
            // encryption below does not wait for the profile lookup.
            fetchDetails();
            // This check is broader than the "!ERROR!" test in get_RSA_key: any occurrence of
            // "ERROR" in the key skips encryption and leaves encVal unset.
            if (!ServiceUtility.chkNull(vResponse).equals("")
                    && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                // Only amount and currency are encrypted; every other field is sent in the clear
                // form built in onPostExecute.
                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams("amount", amount));
                vEncVal.append(ServiceUtility.addToPostParams("currency", currency));
                // The last character of the built string is dropped before encrypting, the same
                // trim later applied to the full form.
                encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);
            }

            return null;
        }

        /**
         * Reads the user id stored under "id" in "MyPrefs" and makes no request when it is absent.
         * On success with a non-null list, it stores the list and copies the same intent extras
         * into the fields again. On failure it shows "Connection Error".
         */
        private void fetchDetails() {

            SharedPreferences pref = getSharedPreferences("MyPrefs", MODE_PRIVATE);

            String id = pref.getString("id", null);

            RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://merchant.example/").build();
            RegisterApi registerApi = restAdapter.create(RegisterApi.class);

            if (id != null) {
                registerApi.fetchProfile(id, new Callback<ArrayList<Customer>>() {

                    @Override
                    public void success(ArrayList<Customer> customers, retrofit.client.Response response) {
                        WalletWebviewPayment.this.customers = customers;
                        if (WalletWebviewPayment.this.customers != null) {
                            orderID = WalletWebviewPayment.this.getIntent().getExtras().getString("orderId");
                            billing_name = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_name");
                            billing_address = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_address");
                            billing_state = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_state");
                            billing_city = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_city");
                            billing_zip = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_zip");
                            billing_tel = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_tel");
                            billing_email = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_email");
                            billing_country = "India";

                            delivery_address = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_address");
                            delivery_city = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_city");
                            delivery_country = "India";
                            delivery_name = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_name");
                            delivery_state = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_state");
                            delivery_zip = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_zip");
                            delivery_tel = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_tel");
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Toast.makeText(WalletWebviewPayment.this, "Connection Error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        /**
         * The order here matters: JavaScript must be enabled and the bridge and client registered
         * before postUrl, or the final page's HTML could not be read back.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            final WebView webview = (WebView) findViewById(R.id.webview);
            // Required for the javascript: URL that onPageFinished loads to run.
            webview.getSettings().setJavaScriptEnabled(true);

            class MyJavaScriptInterface {
                // The page's bridge calls in on a thread of its own: the toasts and screens go on the main thread
                @JavascriptInterface
                public void processHTML(final String html) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResult(html);
                        }
                    });
                }

                // Receives the response page HTML, extracts the transaction id and routes by payment status
                void showResult(String html) {
                    // Receives the innerHTML of the gateway's final page, as sent by the script
                    // injected in onPageFinished.
                    Log.e("Tracking id ", "Track  " + html);

                    // Skips the first 19 characters of the HTML; a shorter string makes substring
                    // throw StringIndexOutOfBoundsException.
                    String track = html.substring(19);

                    Log.e("Substring   ", "" + track);

                    // Keeps only the text before the first '<'.
                    String countries[] = track.split("<");
                    Log.e("SplitString   ", "" + countries[0]);

                    String str = countries[0];
                    // Everything after the first "Success" becomes the transaction id; for example
                    // "Success12345" gives "12345". If "Success" ends the text, split drops the
                    // empty tail and id[1] does not exist. Without "Success", transctionId keeps
                    // its earlier value.
                    if (str.contains("Success")) {
                        String id[] = str.split("Success");
                        Log.e("SplitString   ", "" + id[1]);

                        transctionId = id[1];
                    }

                    Log.e("html String", "h  " + html);

                    new WalletHomeFragment();
                    FragmentManager fm = getFragmentManager();
                    fm.beginTransaction()
                            .commit();

                    // Failure is tested before Success against the whole HTML, so a page
                    // containing both words is handled as declined.
                    if (html.indexOf("Failure") != -1) {
                        Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(mIntent);

                        Toast.makeText(WalletWebviewPayment.this, "Declined transaction", Toast.LENGTH_SHORT).show();


                    } else if (html.indexOf("Success") != -1) {

                        // Refreshes the billing and delivery fields from the intent before they
                        // are copied into the StatusActivity intent.
                        billing_name = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_name");
                        billing_address = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_address");
                        billing_state = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_state");
                        billing_city = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_city");
                        billing_zip = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_zip");
                        billing_tel = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_tel");
                        billing_email = WalletWebviewPayment.this.getIntent().getExtras().getString("billing_email");


                        billing_country = "India";

                        delivery_address = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_address");
                        delivery_city = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_city");
                        delivery_country = "India";
                        delivery_name = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_name");
                        delivery_state = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_state");
                        delivery_zip = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_zip");
                        delivery_tel = WalletWebviewPayment.this.getIntent().getExtras().getString("delivery_tel");
                        payment_method = "online";
                        SharedPreferences pref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                        pref.getString("email", null);

                        // May be null if no id was stored; it is passed to addMoneyIntoWallet as
                        // it is.
                        String id = pref.getString("id", null);

                        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://merchant.example/").build();
                        WalletApi walletApi = restAdapter.create(WalletApi.class);

                        // The wallet credit runs asynchronously. StatusActivity below starts
                        // without waiting for it, so a failure shows up only as a later toast, and
                        // the success callback does nothing.
                        walletApi.addMoneyIntoWallet(amount, id, order_id, transctionId, new Callback<List<ResponseTry>>() {
                            @Override
                            public void success(List<ResponseTry> responseTries, retrofit.client.Response response) {

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Toast.makeText(WalletWebviewPayment.this, "Money could not be added to wallet", Toast.LENGTH_LONG).show();
                            }
                        });

                        // Carries "Successful" as the status, the refreshed billing and delivery
                        // fields, empty strings for order_id and the discount keys, and
                        // "WalletWebview" under discount_received.
                        Intent mIntent = new Intent(getApplicationContext(), StatusActivity.class);
                        mIntent.putExtra("transStatus", "Successful");
                        mIntent.putExtra("billing_name", billing_name);
                        mIntent.putExtra("billing_address", billing_address);
                        mIntent.putExtra("billing_state", billing_state);
                        mIntent.putExtra("billing_city", billing_city);
                        mIntent.putExtra("billing_zip", billing_zip);
                        mIntent.putExtra("billing_tel", billing_tel);
                        mIntent.putExtra("billing_email", billing_email);
                        mIntent.putExtra("billing_country", billing_country);

                        mIntent.putExtra("delivery_address", delivery_address);
                        mIntent.putExtra("delivery_city", delivery_city);
                        mIntent.putExtra("delivery_country", delivery_country);
                        mIntent.putExtra("delivery_name", delivery_name);
                        mIntent.putExtra("delivery_state", delivery_state);
                        mIntent.putExtra("delivery_zip", delivery_zip);
                        mIntent.putExtra("delivery_tel", delivery_tel);
                        mIntent.putExtra("order_id", "");
                        mIntent.putExtra("discount_txn_id", "");
                        mIntent.putExtra("total_discount", "");
                        mIntent.putExtra("request_source", "");
                        mIntent.putExtra("discount_received", "WalletWebview");
                        mIntent.putExtra("discount_applied", "");
                        startActivity(mIntent);
                        Toast.makeText(WalletWebviewPayment.this, "Successful transaction", Toast.LENGTH_SHORT).show();


                    } else if (html.indexOf("Aborted") != -1) {
                        // Aborted and any unrecognised page both return to MainActivity and differ
                        // only in the toast text.
                        Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(mIntent);

                        Toast.makeText(WalletWebviewPayment.this, "Cancelled transaction", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(mIntent);

                        Toast.makeText(WalletWebviewPayment.this, "Problem in transaction", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            // The name "HTMLOUT" must match window.HTMLOUT in the script injected by
            // onPageFinished.
            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(webview, url);

                    view.scrollTo(0, 0);
                    if (dialog.isShowing())
                        dialog.dismiss();

                    if (url.startsWith(redirect_url)) {
                        // Passes the html element's innerHTML, coerced to a string by the
                        // empty-string concatenation, into processHTML on the bridge thread.
                        webview.loadUrl("javascript:window.HTMLOUT.processHTML(''+document.getElementsByTagName('html')[0].innerHTML+'');");
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
                }
            });

            // Re-reads the extras just before the form is built, so the values posted to the
            // gateway come from the intent.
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

            // Builds the gateway form in a fixed field order; each addToPostParams result is
            // appended to the buffer.
            StringBuffer vpostParams = new StringBuffer();
            vpostParams.append(ServiceUtility.addToPostParams("access_code", access_code));
            vpostParams.append(ServiceUtility.addToPostParams("merchant_id", merchant_id));
            vpostParams.append(ServiceUtility.addToPostParams("order_id", order_id));
            vpostParams.append(ServiceUtility.addToPostParams("redirect_url", redirect_url));
            vpostParams.append(ServiceUtility.addToPostParams("cancel_url", cancel_url));

            vpostParams.append(ServiceUtility.addToPostParams("billing_name", billing_name));
            vpostParams.append(ServiceUtility.addToPostParams("billing_address", billing_address));
            vpostParams.append(ServiceUtility.addToPostParams("billing_state", billing_state));
            vpostParams.append(ServiceUtility.addToPostParams("billing_city", billing_city));
            vpostParams.append(ServiceUtility.addToPostParams("billing_zip", billing_zip));
            vpostParams.append(ServiceUtility.addToPostParams("billing_tel", billing_tel));
            vpostParams.append(ServiceUtility.addToPostParams("billing_email", billing_email));
            vpostParams.append(ServiceUtility.addToPostParams("billing_country", billing_country));

            vpostParams.append(ServiceUtility.addToPostParams("delivery_name", delivery_name));
            vpostParams.append(ServiceUtility.addToPostParams("delivery_address", delivery_address));
            vpostParams.append(ServiceUtility.addToPostParams("delivery_state", delivery_state));
            vpostParams.append(ServiceUtility.addToPostParams("delivery_city", delivery_city));
            vpostParams.append(ServiceUtility.addToPostParams("delivery_zip", delivery_zip));
            vpostParams.append(ServiceUtility.addToPostParams("delivery_tel", delivery_tel));
            vpostParams.append(ServiceUtility.addToPostParams("delivery_country", delivery_country));
            // encVal must have been set by doInBackground; URLEncoder.encode is called outside the
            // try block below, so a null encVal is not caught there.
            vpostParams.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)));

            // Drops the last character of the assembled form before posting.
            String vPostParams = vpostParams.substring(0, vpostParams.length() - 1);
            try {
                // postUrl sends the UTF-8 bytes as the POST body and loads the gateway's response
                // into the WebView. Any exception from here shows a toast instead.
                webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", EncodingUtils.getBytes(vPostParams, "UTF-8"));
            } catch (Exception e) {
                showToast("Exception occured while opening webview.");
            }
        }
    }
}
