package in.lanlalix.chandukaka.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.BhishiApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.fragments.GTSNomineeFragment;
import in.lanlalix.chandukaka.model.GTSBhishiCityState;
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
 * (arr[0] is a placeholder, arr[i] is gtsCustomers.get(i - 1)); otherwise the form below takes a
 * new scheme customer, who is added to the scheme server, existing is "new" and gtsCustomer holds him.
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
    LinearLayout newCustomerLayout;
    EditText firstNameEdit, lastNameEdit, mobileEdit, addressEdit, pincodeEdit;
    TextView cityText, stateText;
    BhishiApi bhishiApi;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_to_gts);
        progressView = (CircularProgressView) findViewById(R.id.progress_view_addCustomer);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        newCustomerLayout = (LinearLayout) findViewById(R.id.newCustomerLayout);
        firstNameEdit = (EditText) findViewById(R.id.gtsFirstName);
        lastNameEdit = (EditText) findViewById(R.id.gtsLastName);
        mobileEdit = (EditText) findViewById(R.id.gtsMobile);
        addressEdit = (EditText) findViewById(R.id.gtsAddress);
        pincodeEdit = (EditText) findViewById(R.id.gtsPincode);
        cityText = (TextView) findViewById(R.id.gtsCity);
        stateText = (TextView) findViewById(R.id.gtsState);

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
                    showNewCustomerForm();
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
     * The user has no scheme customer yet: the form takes one, its names and mobile starting from
     * "MyPrefs". A 6-digit pincode fills in city and state from the scheme server.
     */
    private void showNewCustomerForm() {
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        newCustomerLayout.setVisibility(View.VISIBLE);
        firstNameEdit.setText(sharedpreferences.getString("firstName", ""));
        lastNameEdit.setText(sharedpreferences.getString("lastName", ""));
        mobileEdit.setText(sharedpreferences.getString("mobile", ""));
        pincodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6) {
                    bhishiApi.getCityState(Integer.parseInt(s.toString()), new Callback<GTSBhishiCityState>() {
                        @Override
                        public void success(GTSBhishiCityState cityState, Response response) {
                            cityText.setText(cityState.getCity());
                            stateText.setText(cityState.getState());
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e(TAG, "failure: getCityState " + error.getMessage());
                            cityText.setText("");
                            stateText.setText("");
                            Toast.makeText(AddCustomerToGTSActivity.this, "Could not fetch city and state. Please re-enter the pincode.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        ((Button) findViewById(R.id.btnSaveCustomerGTS)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewCustomer();
            }
        });
    }

    /**
     * Registers the form's customer with the scheme server; the returned custCode is the
     * bhishi_cust_id of the next step. A refusal shows the server's message.
     */
    private void addNewCustomer() {
        final String firstName = firstNameEdit.getText().toString();
        final String lastName = lastNameEdit.getText().toString();
        final String email = sharedpreferences.getString("email", null);
        final String mobile = mobileEdit.getText().toString();

        bhishiApi.addCustomer(lastName, firstName, "", "", email, mobile, "", addressEdit.getText().toString(),
                cityText.getText().toString(), stateText.getText().toString(), pincodeEdit.getText().toString(), Cid, new Callback<GTSCustomerNew>() {
            @Override
            public void success(GTSCustomerNew customerNew, Response response) {
                Log.e(TAG, "success: addCustomer " + customerNew);
                if (customerNew.getResult() != 'S') {
                    Toast.makeText(AddCustomerToGTSActivity.this, customerNew.getErrorMsg(), Toast.LENGTH_LONG).show();
                    return;
                }
                existing = "new";
                gtsCustomers = null;
                gtsCustomer = new GTSCustomer();
                gtsCustomer.setCustomerCode(customerNew.getCustCode());
                gtsCustomer.setName(firstName + " " + lastName);
                gtsCustomer.setAddr(addressEdit.getText().toString());
                gtsCustomer.setCity(cityText.getText().toString());
                gtsCustomer.setState(stateText.getText().toString());
                gtsCustomer.setPincode(pincodeEdit.getText().toString());
                gtsCustomer.setEmail(email);
                gtsCustomer.setEmail_id(email);
                gtsCustomer.setMobile_number(mobile);
                newCustomerLayout.setVisibility(View.GONE);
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
