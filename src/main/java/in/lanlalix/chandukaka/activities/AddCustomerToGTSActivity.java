package in.lanlalix.chandukaka.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.BhishiApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.fragments.GTSNomineeFragment;
import in.lanlalix.chandukaka.model.GTSCustomer;
import in.lanlalix.chandukaka.model.GTSCustomerNew;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Joins the logged-in user to the gold scheme. It first asks the scheme server for the user's
 * scheme customers: if there are any, existing is "existing" and the nominee step offers them
 * (arr[0] is a placeholder, arr[i] is gtsCustomers.get(i - 1)); otherwise the user is added as a
 * new scheme customer from the "MyPrefs" details, existing is "new" and gtsCustomer holds him.
 * Then the steps (GTSNomineeFragment, GTSBhishiInstallmentFragment) run in addCustomerRL, reading
 * and writing the statics below; Back pops them.
 */
public class AddCustomerToGTSActivity extends AppCompatActivity {

    private static final String TAG = AddCustomerToGTSActivity.class.getSimpleName();

    /** The shop's customer id (prefs "id"). */
    public static String Cid;
    /** The scheme customer id returned by save_info, sent as merchant_param1. */
    public static String bhishiCustomerId;
    /** "existing" or "new". */
    public static String existing;
    /** The amount typed in the nominee step, a digit string. */
    public static String finalAmountToPay;
    public static String[] arr;
    /** The step on screen, set by each step fragment. */
    public static int fragCount;
    public static GTSCustomer gtsCustomer;
    public static ArrayList<GTSCustomer> gtsCustomers;

    CircularProgressView progressView;
    BhishiApi bhishiApi;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_to_gts);
        progressView = (CircularProgressView) findViewById(R.id.progress_view_addCustomer);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Cid = sharedpreferences.getString("id", null);
        fragCount = 1;
        bhishiCustomerId = null;
        finalAmountToPay = null;

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        bhishiApi = restAdapter.create(BhishiApi.class);

        bhishiApi.getCustomerDetails(sharedpreferences.getString("mobile", null), Cid, new Callback<GTSCustomerNew>() {
            @Override
            public void success(GTSCustomerNew customerNew, Response response) {
                Log.e(TAG, "success: getCustomerDetails " + customerNew);
                // 'S' means the user already has scheme customers, listed in customer_details.
                if (customerNew.getResult() == 'S') {
                    existing = "existing";
                    gtsCustomers = customerNew.getCustomer_details();
                    arr = new String[gtsCustomers.size() + 1];
                    arr[0] = "*Select Customer";
                    for (int i = 0; i < gtsCustomers.size(); i++) {
                        arr[i + 1] = gtsCustomers.get(i).getName();
                    }
                    // Stands in until a customer is picked, so the nominee setters have an object.
                    gtsCustomer = new GTSCustomer();
                    showFirstStep();
                } else {
                    addNewCustomer();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "failure: getCustomerDetails " + error.getMessage());
                showError();
            }
        });
    }

    /**
     * Registers the user with the scheme server. Only the details the app keeps in "MyPrefs" are
     * known, so the others go empty; the returned custCode is the bhishi_cust_id of the next step.
     */
    private void addNewCustomer() {
        final String firstName = sharedpreferences.getString("firstName", null);
        final String lastName = sharedpreferences.getString("lastName", null);
        final String email = sharedpreferences.getString("email", null);
        final String mobile = sharedpreferences.getString("mobile", null);

        bhishiApi.addCustomer(lastName, firstName, "", "", email, mobile, "", "", "", "", "", Cid, new Callback<GTSCustomerNew>() {
            @Override
            public void success(GTSCustomerNew customerNew, Response response) {
                Log.e(TAG, "success: addCustomer " + customerNew);
                existing = "new";
                gtsCustomers = null;
                gtsCustomer = new GTSCustomer();
                gtsCustomer.setCustomerCode(customerNew.getCustCode());
                gtsCustomer.setName(firstName + " " + lastName);
                gtsCustomer.setEmail(email);
                gtsCustomer.setEmail_id(email);
                gtsCustomer.setMobile_number(mobile);
                showFirstStep();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "failure: addCustomer " + error.getMessage());
                showError();
            }
        });
    }

    private void showFirstStep() {
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.addCustomerRL, new GTSNomineeFragment()).commit();
    }

    private void showError() {
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        Toast.makeText(AddCustomerToGTSActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
        finish();
    }
}
