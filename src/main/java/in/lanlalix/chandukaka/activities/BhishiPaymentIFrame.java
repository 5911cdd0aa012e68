/*
 * Runs a bhishi installment payment inside a WebView. onCreate reads the customer's identity from
 * the MyPrefs preferences and the payment details from the launching Intent into fields, then
 * starts WebViewAsyn. WebViewAsyn's onPostExecute builds a request body from those fields and
 * posts it to the payment-methods page. Myclient watches page loads; once the gateway response
 * handler page finishes, it makes that page pass its HTML to MyJavaScriptInterface. processHTML
 * maps the response text to a status, calls saveInstallments on success, and replaces this screen
 * with StatusActivitybhishi.
 */
package in.lanlalix.chandukaka.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.BhishiApi;
import in.lanlalix.chandukaka.model.ResponseTry;
import in.lanlalix.chandukaka.utility.ServiceUtility;
import in.lanlalix.chandukaka.utility.StatusActivitybhishi;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BhishiPaymentIFrame extends Activity {
    WebView webview;
    private ProgressDialog dialog;
    String userEmail;
    String userID;
    TextView textViewStatus;
    /**
     * These payment details are copied from the launching Intent's extras, and each is null if the
     * caller did not supply that extra. onPostExecute and saveInstallments read them later, so
     * they must be set before WebViewAsyn runs.
     */
    String bhishiId;
    String custo_name;
    String custo_mobile;
    String amount;
    String noOfInstallments;
    String paymentOption;
    /**
     * orderID, custCode and schemeCode are not posted to the payment page. They are only passed to
     * the save call, and orderID also appears in the save-failure message.
     */
    String orderID;
    String custCode;
    String schemeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        textViewStatus = (TextView) findViewById(R.id.textView_status);
        webview = (WebView) findViewById(R.id.webview);
        SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        userEmail = preferences.getString("email", null);
        userID = preferences.getString("id", null);
        bhishiId = getIntent().getStringExtra("bhishiId");
        custo_name = getIntent().getStringExtra("customerName");
        custo_mobile = getIntent().getStringExtra("customerMobile");
        amount = getIntent().getStringExtra("amtID");
        noOfInstallments = getIntent().getStringExtra("noOfInstallments");
        paymentOption = getIntent().getStringExtra("paymentOption");
        orderID = getIntent().getStringExtra("orderID");
        custCode = getIntent().getStringExtra("cust_code");
        schemeCode = getIntent().getStringExtra("scheme_code");
        new WebViewAsyn().execute();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the payment flow for MainActivity and finishes this screen instead of
        // returning to whatever launched it, so the WebView's own history is never walked back.
        Intent intent = new Intent(BhishiPaymentIFrame.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * doInBackground does no work, so the task only wraps the WebView setup in a non-cancelable
     * progress dialog shown by onPreExecute.
     */
    private class WebViewAsyn extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(BhishiPaymentIFrame.this);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
            dialog.dismiss();
            Log.e("On post execute", "sdjgkfhsjgfkhsdgkf");
            webview.getSettings().setJavaScriptEnabled(true);
            // The name HTMLOUT must match the window.HTMLOUT object called by the script injected
            // in onPageFinished. JavaScript must be enabled for that script to run.
            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
            webview.setWebViewClient(new Myclient());

            StringBuffer vDataList = new StringBuffer();
            vDataList.append(ServiceUtility.addToPostParams("bhishi_id", bhishiId));
            vDataList.append(ServiceUtility.addToPostParams("bhishi_customer_name", custo_name));
            vDataList.append(ServiceUtility.addToPostParams("customer_id", userID));
            vDataList.append(ServiceUtility.addToPostParams("customer_email", userEmail));
            vDataList.append(ServiceUtility.addToPostParams("mobile_no", custo_mobile));
            vDataList.append(ServiceUtility.addToPostParams("installment_amount", amount));
            vDataList.append(ServiceUtility.addToPostParams("number_of_installment", noOfInstallments));
            vDataList.append(ServiceUtility.addToPostParams("payment_option", paymentOption));

            // drop the trailing separator
            String vPostParams = vDataList.substring(0, vDataList.length() - 1);
            vDataList.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(vPostParams)));


            webview.postUrl("https://www.store.example/app_bhishi/app_bhishi_payment_methods", EncodingUtils.getBytes(vPostParams, "UTF-8"));


        }


        private class Myclient extends WebViewClient {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(webview, url);

                if (dialog.isShowing()) {

                    dialog.dismiss();

                }
                // Only URLs containing /ccavResponseHandler.php trigger extraction. The injected
                // script reads the innerHTML of the whole html element and hands it to processHTML
                // through the HTMLOUT interface.
                if (url.indexOf("/ccavResponseHandler.php") != -1) {
                    webview.loadUrl("javascript:window.HTMLOUT.processHTML(''+document.getElementsByTagName('html')[0].innerHTML+'');");
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * processHTML is called from page script and runs on a WebView background thread, not the UI
     * thread.
     */
    class MyJavaScriptInterface {
        // The response page starts with the status and the gateway's tracking id, as in
        // "Success312007331290<br>...". A paid order is saved to the scheme before the status shows.
        @JavascriptInterface
        public void processHTML(String html) {

            System.out.println("Response : " + html);
            Intent intent = new Intent(getApplicationContext(), StatusActivitybhishi.class);
            // The checks run in this order, so a page containing both Success and Failure counts
            // as successful. A page with none of the three words gives NotKnown.
            if (html.indexOf("Success") != -1) {
                // This skips the seven characters of "Success" and keeps the text up to the next
                // '<'. For "Success312007331290<br>" it passes "312007331290".
                saveInstallments(html.substring(html.indexOf("Success") + 7).split("<")[0]);
                intent.putExtra("transStatus", "Successful");
            } else if (html.indexOf("Failure") != -1) {
                intent.putExtra("transStatus", "Declined");
            } else if (html.indexOf("Aborted") != -1) {
                intent.putExtra("transStatus", "Cancelled");
            } else {
                intent.putExtra("transStatus", "NotKnown");
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * The save request runs asynchronously and processHTML does not wait for it, so the status
     * screen can appear before the server has answered.
     */
    private void saveInstallments(String transactionId) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
        BhishiApi bhishiApi = restAdapter.create(BhishiApi.class);
        // custo_mobile is passed in two argument positions, and the argument order must follow the
        // parameter order of BhishiApi.appBhishiSave.
        bhishiApi.appBhishiSave(bhishiId, custo_mobile, orderID, userID, transactionId, amount, noOfInstallments,
                paymentOption, custo_mobile, custCode, schemeCode, new Callback<ArrayList<ResponseTry>>() {
                    @Override
                    public void success(ArrayList<ResponseTry> responseTries, Response response) {
                        Log.e("Installments saved", "" + responseTries);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("failure", "" + error.toString());
                        Toast.makeText(getApplicationContext(), "Payment received but installments could not be saved. Please contact support with your order ID " + orderID, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
