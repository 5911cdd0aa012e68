/*
 * Collects and checks a customer's billing details, then hands them, with the shipping and
 * discount values it was launched with, to PaymentActivity. On start, displayPin fills the form
 * from the stored customer profile and adds a pin code watcher that looks up city, state and
 * country. Continue runs an ordered field check and asks the server to send an OTP to
 * ShippingPhone. The code is then checked in a bottom dialog. A match calls submitfinal, which
 * checks the fields again and calls get_Message; get_Message fetches a message and always opens
 * PaymentActivity unless the reply is empty or cannot be parsed. Server callbacks share state
 * through fields: OTP, finalMobile, verifiedStatus and ShippingPhone.
 */
package in.lanlalix.chandukaka.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.AddressAPI;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.model.Address;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.OTPResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class BillingAddress extends AppCompatActivity {

    /**
     * getEditTextAddress2 is the second address line. It is the only form field that no check
     * requires to be filled.
     */
    EditText editTextFirstName, editTextLastName, editTextCity, editTextState, editTextEmailid, editTextPhone, editTextAddress1, getEditTextAddress2, editTextPinCode, editTextCountry;
    private List<Customer> customers;
    Button buttonContinue;
    /**
     * OTP holds the code returned by getOtp and is compared in otpDialog1. finalMobile is first
     * set from the profile and then overwritten from the phone field in submitfinal; it is what
     * PaymentActivity receives as billing_tel.
     */
    String OTP, finalMobile, oldMobileNo;
    private List<OTPResponse> otpResponseList;
    private List<Address> addresses;

    /**
     * get_Message requests this endpoint; when the reply's status is S, its message is forwarded
     * to PaymentActivity as covidmsg.
     */
    private String rsa_url = "https://www.storefront.example/app_home/app_imp_msg";

    Toolbar mtoolBar;
    ImageView backbutton;
    TextView title;

    /**
     * Read from the launching Intent in onCreate and passed to PaymentActivity unchanged; each
     * stays null when the Intent has no extras.
     */
    String discount_txn_id, total_discount, request_source, discount_received, discount_applied;

    /**
     * Set to "Yes" only after a matching OTP is entered; set back to "No" on a wrong code and
     * whenever the profile loads.
     */
    String verifiedStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_shipping_details);
        // Starts unverified on every creation of the screen.
        verifiedStatus = "No";

        editTextFirstName = (EditText) findViewById(R.id.name_first_editText);
        editTextLastName = (EditText) findViewById(R.id.name_last_ediText);
        editTextCity = (EditText) findViewById(R.id.city_edittext);
        editTextState = (EditText) findViewById(R.id.state_editText);
        editTextEmailid = (EditText) findViewById(R.id.email_editText);
        editTextPhone = (EditText) findViewById(R.id.mobile_editText);
        editTextAddress1 = (EditText) findViewById(R.id.address1_editeTexr);
        getEditTextAddress2 = (EditText) findViewById(R.id.address2_editText);
        editTextPinCode = (EditText) findViewById(R.id.pin_code_edittext);
        editTextCountry = (EditText) findViewById(R.id.country_edittext);
        // The three place rows start tinted editConstant1, the colour used while lookup-filled
        // values are locked; unlockPlaceFields switches them to textColorPrimary when they become
        // editable.
        cityLayout = (LinearLayout) findViewById(R.id.cityLayout);
        stateLayout = (LinearLayout) findViewById(R.id.stateLayout);
        countryLayout = (LinearLayout) findViewById(R.id.countryLayout);
        countryLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
        stateLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
        cityLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));

        // Must run after every EditText and layout above has been found, because its asynchronous
        // callbacks write into those views.
        displayPin();

        mtoolBar = (Toolbar) findViewById(R.id.toolbar_back);
        backbutton = (ImageView) findViewById(R.id.backbutton);
        title = (TextView) findViewById(R.id.tool_title);
        setSupportActionBar(mtoolBar);

        title.setText("Billing Details");

        // The title and the back icon both just close this screen, without saving anything.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the Intent has no extras, the discount fields and ShippingPhone stay null and are
        // forwarded as null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.discount_txn_id = (String) extras.get("discount_txn_id");
            this.total_discount = (String) extras.get("total_discount");
            this.request_source = (String) extras.get("request_source");
            this.discount_received = (String) extras.get("discount_received");
            this.discount_applied = (String) extras.get("discount_applied");
            // ShippingPhone is the number the OTP is sent to and the number shown in the OTP
            // dialog. The phone typed into the form is not used for the OTP.
            ShippingPhone = (String) extras.get("ShippingPhone");
        }

        buttonContinue = (Button) findViewById(R.id.button_continue);

        // Fields are checked from top to bottom, and the first failure puts an error on that field
        // and stops. Only one error shows per tap. The phone check only needs more than nine
        // characters: "98765432" (8) fails, while any 10 or more characters pass. The email is
        // trimmed before the regex runs.
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = editTextEmailid.getText().toString();

                if (editTextFirstName.getText().toString().length() > 0) {
                    if (editTextLastName.getText().toString().length() > 0) {
                        if (isValidEmail(email.trim())) {
                            if (editTextPhone.getText().toString().length() > 9) {
                                if (editTextAddress1.getText().toString().length() > 0) {
                                    if (editTextPinCode.getText().toString().length() > 0) {
                                        if (editTextCity.getText().toString().length() > 0) {
                                            if (editTextState.getText().toString().length() > 0) {
                                                if (editTextCountry.getText().toString().length() > 0) {
                                                    // This only starts the OTP request. Values are read
                                                    // from the form again later in submitfinal, after
                                                    // the code matches.
                                                    getOtpResponse1(ShippingPhone);
                                                } else {
                                                    editTextCountry.setError("Enter Country");
                                                }
                                            } else {
                                                editTextState.setError("Enter State");
                                            }
                                        } else {
                                            editTextCity.setError("Enter City");
                                        }
                                    } else {
                                        editTextPinCode.setError("Enter Pin Code");
                                    }
                                } else {
                                    editTextAddress1.setError("Enter Address 1");
                                }
                            } else {
                                editTextPhone.setError("Please Enter 10 Digit Mobile Number");
                            }
                        } else {
                            editTextEmailid.setError("Enter Email ID");
                        }
                    } else {
                        editTextLastName.setError("Enter Last Name");
                    }
                } else {
                    editTextFirstName.setError("Enter First Name");
                }
            }
        });
    }

    /**
     * Takes any Activity, so it can be called without an instance of this screen. A flags value of
     * 0 asks for the keyboard to be hidden whatever way it was opened.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Shows a blocking progress dialog and sends a GET request to rsa_url. Both outcomes of the
     * status check open PaymentActivity with the same extras; only covidmsg differs. The screen
     * stays open only on an empty reply (toast), a JSON error (stack trace only) or a network
     * error (dialog closed silently).
     */
    public void get_Message(final String fName, final String lName, final String city, final String state, final String emailID, final String address1, final String address2, final String pin, final String country) {

        // The last argument makes the dialog non-cancelable, so only the two Volley listeners
        // below can close it.
        final ProgressDialog loading = ProgressDialog.show(this, "Loading ", "Please wait...", false, false);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, rsa_url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        loading.dismiss();

                        // An empty or null body leads to a toast, and navigation does not happen.
                        if (response != null && !response.equals("")) {

                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                System.out.println("Covid response: " + response);
                                String message = "";
                                // If the reply has no "status" key, getString throws
                                // JSONException; the catch below then leaves the user on this
                                // screen.
                                if (jsonObject.getString("status").equals("S")) {
                                    message = jsonObject.getString("message");
                                    System.out.println("Covid message: " + message);

                                    // Billing values come from the arguments captured in
                                    // submitfinal. Shipping values are copied again from this
                                    // activity's own Intent, not from the form. Each key must
                                    // match the key PaymentActivity reads.
                                    Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
                                    intent.putExtra("totalAmount", getIntent().getStringExtra("totalAmount"));
                                    intent.putExtra("productcodes", getIntent().getStringExtra("productcodes"));
                                    intent.putExtra("isBillingShippingSame", getIntent().getBooleanExtra("isBillingShippingSame", false));
                                    intent.putExtra("billingFirstName", fName);
                                    intent.putExtra("billingLastName", lName);
                                    intent.putExtra("billing_city", city);
                                    intent.putExtra("billing_state", state);
                                    intent.putExtra("billing_email", emailID);
                                    intent.putExtra("billing_tel", finalMobile);
                                    intent.putExtra("billing_address", address1);
                                    intent.putExtra("billing_address2", address2);
                                    intent.putExtra("billing_zip", pin);
                                    intent.putExtra("billing_country", country);
                                    intent.putExtra("ShippingFirstName", getIntent().getStringExtra("ShippingFirstName"));
                                    intent.putExtra("ShippingLastNme", getIntent().getStringExtra("ShippingLastNme"));
                                    intent.putExtra("ShippingCity", getIntent().getStringExtra("ShippingCity"));
                                    intent.putExtra("ShippingState", getIntent().getStringExtra("ShippingState"));
                                    intent.putExtra("ShippingEmail", getIntent().getStringExtra("ShippingEmail"));
                                    intent.putExtra("ShippingPhone", getIntent().getStringExtra("ShippingPhone"));
                                    intent.putExtra("ShippingAddress1", getIntent().getStringExtra("ShippingAddress1"));
                                    intent.putExtra("ShippingAddress2", getIntent().getStringExtra("ShippingAddress2"));
                                    intent.putExtra("ShippingPincode", getIntent().getStringExtra("ShippingPincode"));
                                    intent.putExtra("ShippingCountry", getIntent().getStringExtra("ShippingCountry"));
                                    intent.putExtra("covidmsg", message);
                                    intent.putExtra("discount_txn_id", discount_txn_id);
                                    intent.putExtra("total_discount", total_discount);
                                    intent.putExtra("request_source", request_source);
                                    intent.putExtra("discount_received", discount_received);
                                    intent.putExtra("discount_applied", discount_applied);

                                    startActivity(intent);
                                    // Finishing removes billing from the back stack, so Back from
                                    // payment returns to the screen before this one.
                                    finish();
                                } else {
                                    // Same extras as the branch above, except covidmsg is empty,
                                    // so payment still goes ahead when status is not S.
                                    Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
                                    intent.putExtra("totalAmount", getIntent().getStringExtra("totalAmount"));
                                    intent.putExtra("productcodes", getIntent().getStringExtra("productcodes"));
                                    intent.putExtra("isBillingShippingSame", getIntent().getBooleanExtra("isBillingShippingSame", false));
                                    intent.putExtra("billingFirstName", fName);
                                    intent.putExtra("billingLastName", lName);
                                    intent.putExtra("billing_city", city);
                                    intent.putExtra("billing_state", state);
                                    intent.putExtra("billing_email", emailID);
                                    intent.putExtra("billing_tel", finalMobile);
                                    intent.putExtra("billing_address", address1);
                                    intent.putExtra("billing_address2", address2);
                                    intent.putExtra("billing_zip", pin);
                                    intent.putExtra("billing_country", country);
                                    intent.putExtra("ShippingFirstName", getIntent().getStringExtra("ShippingFirstName"));
                                    intent.putExtra("ShippingLastNme", getIntent().getStringExtra("ShippingLastNme"));
                                    intent.putExtra("ShippingCity", getIntent().getStringExtra("ShippingCity"));
                                    intent.putExtra("ShippingState", getIntent().getStringExtra("ShippingState"));
                                    intent.putExtra("ShippingEmail", getIntent().getStringExtra("ShippingEmail"));
                                    intent.putExtra("ShippingPhone", getIntent().getStringExtra("ShippingPhone"));
                                    intent.putExtra("ShippingAddress1", getIntent().getStringExtra("ShippingAddress1"));
                                    intent.putExtra("ShippingAddress2", getIntent().getStringExtra("ShippingAddress2"));
                                    intent.putExtra("ShippingPincode", getIntent().getStringExtra("ShippingPincode"));
                                    intent.putExtra("ShippingCountry", getIntent().getStringExtra("ShippingCountry"));
                                    intent.putExtra("covidmsg", "");
                                    intent.putExtra("discount_txn_id", discount_txn_id);
                                    intent.putExtra("total_discount", total_discount);
                                    intent.putExtra("request_source", request_source);
                                    intent.putExtra("discount_received", discount_received);
                                    intent.putExtra("discount_applied", discount_applied);

                                    startActivity(intent);
                                    finish();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {

                            Toast.makeText(BillingAddress.this, "No Response", Toast.LENGTH_SHORT).show();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loading.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };

        // Sets a 30 000 ms timeout per attempt and keeps Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Adding request to requestqueue
        com.android.volley.RequestQueue requestQueue = Volley.newRequestQueue(BillingAddress.this);
        requestQueue.add(stringRequest);
    }

    private void submitfinal() {

        final String email = editTextEmailid.getText().toString();
        // Set before any check runs, so finalMobile takes the typed phone even when a later check
        // fails.
        finalMobile = editTextPhone.getText().toString();

        if (editTextFirstName.getText().toString().length() > 0) {
            if (editTextLastName.getText().toString().length() > 0) {
                if (isValidEmail(email.trim())) {
                    if (editTextPhone.getText().toString().length() > 9) {
                        if (editTextAddress1.getText().toString().length() > 0) {
                            if (editTextPinCode.getText().toString().length() > 0) {
                                if (editTextCity.getText().toString().length() > 0) {
                                    if (editTextState.getText().toString().length() > 0) {
                                        if (editTextCountry.getText().toString().length() > 0) {

                                            final String fName, lName, city, state, emailId, address1, address2, pin, country;
                                            fName = editTextFirstName.getText().toString();
                                            lName = editTextLastName.getText().toString();
                                            city = editTextCity.getText().toString();
                                            state = editTextState.getText().toString();
                                            emailId = editTextEmailid.getText().toString();
                                            finalMobile = editTextPhone.getText().toString();
                                            address1 = editTextAddress1.getText().toString();
                                            address2 = getEditTextAddress2.getText().toString();
                                            pin = editTextPinCode.getText().toString();
                                            country = editTextCountry.getText().toString();

                                            get_Message(fName, lName, city, state, emailId, address1, address2, pin, country);

                                        } else {
                                            editTextCountry.setError("Enter Country");
                                        }
                                    } else {
                                        editTextState.setError("Enter State");
                                    }
                                } else {
                                    editTextCity.setError("Enter City");
                                }
                            } else {
                                editTextPinCode.setError("Enter Pin Code");
                            }
                        } else {
                            editTextAddress1.setError("Enter Address 1");
                        }
                    } else {
                        editTextPhone.setError("Please Enter 10 Digit Mobile Number");
                    }
                } else {
                    editTextEmailid.setError("Enter Email ID");
                }
            } else {
                editTextLastName.setError("Enter Last Name");
            }
        } else {
            editTextFirstName.setError("Enter First Name");
        }

    }

    String ShippingPhone;

    /**
     * The request runs only when a customer id is stored under "id" in MyPrefs; otherwise no
     * request is made. Retrofit 1 delivers the callback on Android's main thread, so touching
     * views and showing dialogs there works.
     */
    private void getOtpResponse1(String mobileno) {

        final ProgressDialog loading = ProgressDialog.show(this, "", "Please wait...", false, false);

        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String Customer_id = prefs.getString("id", null);

        String s = "https://www.storefront.example/";
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(s).build();
        RegisterApi operator = restAdapter.create(RegisterApi.class);

        if (Customer_id != null) {

            // The mobile number, the "O" argument and the customer id are passed to getOtp exactly
            // as given.
            operator.getOtp(mobileno, "O", Customer_id, new Callback<ArrayList<OTPResponse>>() {
                @Override
                public void success(ArrayList<OTPResponse> otpResponses, retrofit.client.Response response) {
                    loading.dismiss();
                    otpResponseList = otpResponses;

                    // Only the first element of the reply is read. Status S stores the code and
                    // opens the dialog; N and any other status both show the server's msg.
                    String status = otpResponseList.get(0).getStatus();
                    String msg = otpResponseList.get(0).getMsg();

                    if (status.equals("S")) {
                        OTP = otpResponseList.get(0).getOtp();
                        otpDialog1();
                    } else if (status.equals("N")) {
                        Toast.makeText(BillingAddress.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BillingAddress.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    loading.dismiss();
                    Log.e("Registration Error", error.toString());
                    Toast.makeText(BillingAddress.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Builds a bottom-anchored, full-width dialog that cannot be cancelled. buttonSubmit, found by
     * id btnCancel, only closes it; buttonCancel, found by id btnOk, checks the code.
     */
    private void otpDialog1() {

        final Dialog dialog = new Dialog(BillingAddress.this);
        dialog.setContentView(R.layout.layout_discount_otp);

        final EditText editTextOtp = (EditText) dialog.findViewById(R.id.editText_otp);
        final Button buttonSubmit = (Button) dialog.findViewById(R.id.btnCancel);
        final Button buttonCancel = (Button) dialog.findViewById(R.id.btnOk);
        final TextView top_txt_otp = (TextView) dialog.findViewById(R.id.top1);
        top_txt_otp.setVisibility(View.VISIBLE);
        // Html.fromHtml renders the number in bold.
        top_txt_otp.setText(Html.fromHtml("OTP has been sent to <b>" + ShippingPhone + "</b> "));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // These window changes go onto the dialog's window, which exists as soon as setContentView
        // has run.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        //Calling the cancel dialog
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredOtp = editTextOtp.getText().toString().trim();
                if (enteredOtp.equals("")) {
                    Toast.makeText(BillingAddress.this, "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    // Exact, case-sensitive comparison of the trimmed entry with the code the
                    // server returned. A match closes the dialog and goes on to submitfinal. A
                    // mismatch clears the box and keeps the dialog open for another try.
                    if (OTP.equals(enteredOtp)) {
                        dialog.dismiss();
                        verifiedStatus = "Yes";
                        submitfinal();


                    } else {
                        Toast.makeText(BillingAddress.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                        editTextOtp.setText("");
                        verifiedStatus = "No";
                    }
                }
            }
        });

        // The Back key and taps outside do not dismiss the dialog, so it closes only through its
        // two buttons.
        dialog.setCancelable(false);
    }

    LinearLayout cityLayout, stateLayout, countryLayout;

    /**
     * Reads the stored pin code and customer id, then loads the profile into the form. An empty
     * result sends the user to LoginActivity, and a failure only shows a toast. On success it also
     * attaches the pin code watcher that drives the place lookup.
     */
    private void displayPin() {
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String pincode = prefs.getString("pincode", null);
        String id = prefs.getString("id", null);

        Log.e("Shipping Email id ", " " + id);
        Log.e("Shipping Pincodeeeee", "" + pincode);

        // The original key listeners are captured before any locking, because setKeyListener(null)
        // makes a field reject typing, and unlockPlaceFields needs these to make the fields
        // typeable again.
        final KeyListener cityListener = editTextCity.getKeyListener();
        final KeyListener stateListener = editTextState.getKeyListener();
        final KeyListener countryListener = editTextCountry.getKeyListener();

        String s = "https://www.storefront.example/";
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(s).build();
        RegisterApi operator = restAdapter.create(RegisterApi.class);

        operator.fetchProfile(id, pincode, new Callback<ArrayList<Customer>>() {
            @Override
            public void success(ArrayList<Customer> customer, retrofit.client.Response response) {
                // Only the first customer in the list fills the form.
                customers = customer;
                if (customers.size() > 0) {
                    editTextFirstName.setText(customers.get(0).getFirst_name());
                    editTextLastName.setText(customers.get(0).getLast_name());
                    editTextCity.setText(customers.get(0).getCity());
                    editTextState.setText(customers.get(0).getState());
                    editTextEmailid.setText(customers.get(0).getEmail());
                    oldMobileNo = customers.get(0).getMobile();
                    finalMobile = oldMobileNo;
                    // A fresh profile load makes any earlier OTP verification count as not done.
                    verifiedStatus = "No";
                    editTextPhone.setText(customers.get(0).getMobile());
                    editTextAddress1.setText(customers.get(0).getAddress());
                    getEditTextAddress2.setText(customers.get(0).getAddress_2());
                    // The pin code is filled before the watcher is added, so this prefill does not
                    // start a lookup.
                    editTextPinCode.setText(customers.get(0).getPincode());
                    editTextCountry.setText(customers.get(0).getCountry());


                    // The watcher is registered inside the success callback, so pin code lookups
                    // happen only after a profile has loaded.
                    editTextPinCode.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            final String pin = editTextPinCode.getText().toString();

                            // A lookup starts only when the text is exactly six characters long.
                            // Going from 5 to 6 characters triggers one; 7 characters do not, and
                            // the place fields keep their current values.
                            if (editTextPinCode.getText().toString().length() == 6) {


                                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.storefront.example/").build();
                                AddressAPI operator = restAdapter.create(AddressAPI.class);
                                operator.getCityDetails(pin, new Callback<ArrayList<Address>>() {
                                    @Override
                                    public void success(ArrayList<Address> AddressResponseses, retrofit.client.Response response) {
                                        addresses = AddressResponseses;
                                        if (addresses.size() > 0) {
                                            // When the first result has a city, city, country and
                                            // state are filled and locked. A null city clears and
                                            // unlocks them. An empty result list leaves them
                                            // unchanged.
                                            if (addresses.get(0).getCity()!=null) {
                                                Log.e("size",""+addresses.size());
                                                Log.e("CIty",""+addresses.get(0).getCity());
                                                editTextCity.setText(addresses.get(0).getCity());
                                                // A null key listener stops typing, and the
                                                // editConstant1 tint marks the field as filled by
                                                // the lookup.
                                                editTextCity.setKeyListener(null);
                                                cityLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));


                                                editTextCountry.setText(addresses.get(0).getCountry());
                                                editTextCountry.setKeyListener(null);
                                                countryLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));

                                                editTextState.setText(addresses.get(0).getState());
                                                editTextState.setKeyListener(null);
                                                stateLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
                                            } else {
                                                unlockPlaceFields();
                                            }


                                        }


                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Toast.makeText(BillingAddress.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                        unlockPlaceFields();
                                    }

                                    /** Empties city, country and state and lets the customer type them. */
                                    private void unlockPlaceFields() {
                                        editTextCity.setText("");
                                        // Restores the listener captured in displayPin, so the
                                        // field accepts typing again.
                                        editTextCity.setKeyListener(cityListener);
                                        cityLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
                                        editTextCountry.setText("");
                                        editTextCountry.setKeyListener(countryListener);
                                        countryLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
                                        editTextState.setText("");
                                        editTextState.setKeyListener(stateListener);
                                        stateLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
                                    }
                                });


                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {
                    // With no profile, LoginActivity is started on top of this screen; this screen
                    // itself is not finished.
                    Intent cart = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(cart);
                    Toast.makeText(getApplicationContext(), "Problem Occured", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Only a log entry and a toast; the form keeps whatever it held.
                Log.e("Registration Error", error.toString());
                Toast.makeText(getApplicationContext(), "Internet Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returning to this screen reloads the profile, which overwrites any values typed into the
     * form before leaving it.
     */
    protected void onRestart() {
        super.onRestart();
        displayPin();
    }


}
