/*
 * Runs the checkout step that collects a shipping address. On start it loads the saved profile for
 * the customer id and pincode stored in the "MyPrefs" preferences and fills the form, and it looks
 * up city, state and country whenever the pincode field reaches six characters. The update button
 * validates the fields in a fixed order, then takes one of two routes depending on the checkbox.
 * When checked, a one-time code is requested for the phone and the OTP dialog passes control to
 * submitfinal, which saves the address through updateShipping; get_Message then fetches a notice
 * and opens the payment screen. When unchecked, updateShipping saves at once and the billing
 * address screen opens, with the cart's discount extras carried along.
 */
package in.lanlalix.chandukaka.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.AddressAPI;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.model.Address;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.OTPResponse;
import in.lanlalix.chandukaka.model.ShipSave;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the form widgets and the state that the asynchronous Retrofit and Volley callbacks share
 * with the click handlers, such as the fetched OTP, the verification flag and the phone number
 * last read from the form.
 */
public class ShippingAddress extends AppCompatActivity {

    /**
     * Assigned in display, so each call to display (onCreate and onRestart) looks the button up
     * again and replaces its click listener.
     */
    Button buttonUpdate;

    /**
     * Each of these lists holds the latest reply of one server call; the callbacks read only its
     * first element.
     */
    private List<Address> addresses;
    private List<Customer> customers;
    private List<ShipSave> shipSaves;
    private List<OTPResponse> otpResponseList;
    SharedPreferences sharedpreferences;

    /**
     * Stays false unless submitfinal has passed its checks; the value is sent to the payment or
     * billing screen as "isBillingShippingSame".
     */
    private Boolean isBillingShippingSame = false;
    EditText editTextFirstName, editTextLastName, editTextCity, editTextState, editTextEmailid,
            editTextPhone, editTextAddress1, editTextPinCode, editTextCountry, editTextGST;
    EditText getEditTextAddress2;
    private CheckBox checkAddress;
    LinearLayout pincodeLayout, countryLayout, stateLayout, cityLayout;
    /**
     * verifiedStatus holds the strings "Yes" or "No". OTP is the code returned by the server,
     * compared locally with what the user types. oldMobileNo is the mobile number from the saved
     * profile, and finalMobile is the phone text read at the last submit.
     */
    String finalMobile, pincode, verifiedStatus, OTP, oldMobileNo;
    Toolbar mtoolBar;
    ImageView backbutton;
    TextView title;
    /**
     * Delivery options copied from the first profile record and written to the preferences in
     * display.
     */
    String cardOnDelivery, cashOnDelivery, BDcashOnDelivery;
    /**
     * Taken from the incoming extras and handed back to CartActivity whenever the user leaves
     * toward the cart.
     */
    int ask_OTP;
    /**
     * Read from the extras in onCreate, but every outgoing Intent reads these values from
     * getIntent() again rather than from these fields.
     */
    String discount_txn_id, total_discount, discount_received, discount_applied,request_source;
    /**
     * Address that get_Message fetches with a plain GET; its JSON reply decides whether a notice
     * message is passed on.
     */
    private String rsa_url="https://www.shop.example/app_home/app_imp_msg";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_billing_fragment);
        // With no extras, the discount fields stay null and ask_OTP stays 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            discount_txn_id = (String) extras.get("discount_txn_id");
            total_discount = (String) extras.get("total_discount");
            request_source = (String) extras.get("request_source");
            discount_received = (String) extras.get("discount_received");
            discount_applied = (String) extras.get("discount_applied");
            // The extra is stored as an Integer, and the cast unboxes it into the int field.
            ask_OTP = (int) extras.get("ask_OTP");
        }
        // Starting at "No" means submitfinal only proceeds once the OTP dialog matches the code or
        // the phone still equals the saved number.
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
        editTextGST = (EditText) findViewById(R.id.gst_edittext);
        checkAddress = (CheckBox) findViewById(R.id.checkBox1);
        mtoolBar = (Toolbar) findViewById(R.id.toolbar_back);
        cityLayout = (LinearLayout) findViewById(R.id.cityLayout);
        stateLayout = (LinearLayout) findViewById(R.id.stateLayout);
        countryLayout = (LinearLayout) findViewById(R.id.countryLayout);
        pincodeLayout = (LinearLayout) findViewById(R.id.pincodeLayout);
        backbutton = (ImageView) findViewById(R.id.backbutton);
        title = (TextView) findViewById(R.id.tool_title);
        // The toolbar becomes the action bar, and the custom title view inside it shows the screen
        // name.
        setSupportActionBar(mtoolBar);
        title.setText("Shipping Details");
        // The city, state and country follow the pincode on the form: the saved one that display()
        // fills in, or a 6-digit one typed in.
        editTextPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after every edit, so getCity fires each time the text becomes exactly six
                // characters long, for example on the sixth typed digit or a paste. Shorter or
                // longer text leaves whatever city, state and country are already shown.
                if (s.length() == 6) {
                    getCity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Called after the watcher is attached, so the pincode that display fills in from the
        // profile triggers getCity.
        display();

    }

    /**
     * Looks up the place for the pincode now in the field and fills city, state and country from
     * the first record returned. Without a network it only shows a toast. The field values change
     * only inside the callback, which Retrofit runs on the main thread.
     */
    private void getCity() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            try {
                SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                sharedpreferences = prefs;
                // Reads the field text again rather than the pincode field, so the lookup always
                // uses what the form shows right now.
                String pincode = editTextPinCode.getText().toString();

                // A new adapter and service proxy are built for each lookup; they are not shared
                // with the other calls in this activity.
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("https://www.shop.example/")
                        .build();


                AddressAPI service = restAdapter.create(AddressAPI.class);

                service.getCityDetails(pincode, new Callback<ArrayList<Address>>() {
                    @Override
                    public void success(ArrayList<Address> address, Response response) {
                        addresses = address;

                        // A null or empty list, or a first record without a city, leaves the three
                        // fields unchanged.
                        if (addresses != null && addresses.size() > 0) {
                            if (addresses.get(0).getCity() != null) {
                                Log.e("size", "" + addresses.size());
                                Log.e("CIty", "" + addresses.get(0).getCity());
                                editTextCity.setText(addresses.get(0).getCity());
                                editTextState.setText(addresses.get(0).getState());
                                editTextCountry.setText(addresses.get(0).getCountry());

                                // Auto-filled place fields are locked, so the user cannot edit
                                // values that came from the pincode lookup.
                                editTextCity.setFocusable(false);
                                editTextState.setFocusable(false);
                                editTextCountry.setFocusable(false);
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d("error", retrofitError.getMessage());
                        Toast.makeText(ShippingAddress.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        editTextCity.setText("");
                        editTextState.setText("");
                        editTextCity.setFocusableInTouchMode(true);
                        editTextState.setFocusableInTouchMode(true);


                    }


                });
            } catch (Exception e) {
            }


        } else {

            Toast.makeText(this, "Internet Connection Not Working", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Wires the title, back and update handlers, then fetches the saved profile and fills the
     * form. Called from onCreate and again from onRestart, so each restart reloads the profile
     * over any edits the user made.
     */
    private void display() {

        // Tapping the title does the same as the back arrow and onBackPressed: it reopens the cart
        // with the discount extras and ask_OTP, then finishes this screen.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), CartActivity.class);
                i.putExtra("discount_txn_id", getIntent().getStringExtra("discount_txn_id"));
                i.putExtra("total_discount", getIntent().getStringExtra("total_discount"));
                i.putExtra("request_source", getIntent().getStringExtra("request_source"));
                i.putExtra("discount_received", getIntent().getStringExtra("discount_received"));
                i.putExtra("discount_applied", getIntent().getStringExtra("discount_applied"));
                i.putExtra("ask_OTP", ask_OTP);
                startActivity(i);
                finish();

            }
        });

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), CartActivity.class);
                i.putExtra("discount_txn_id", getIntent().getStringExtra("discount_txn_id"));
                i.putExtra("total_discount", getIntent().getStringExtra("total_discount"));
                i.putExtra("request_source", getIntent().getStringExtra("request_source"));
                i.putExtra("discount_received", getIntent().getStringExtra("discount_received"));
                i.putExtra("discount_applied", getIntent().getStringExtra("discount_applied"));
                i.putExtra("ask_OTP", ask_OTP);
                startActivity(i);
                finish();
            }
        });

        buttonUpdate = (Button) findViewById(R.id.button_update);
        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is read before validation so that finalMobile matches the field even
                // when a check fails.
                finalMobile = editTextPhone.getText().toString();
                String strEmail = editTextEmailid.getText().toString();
                // Checked box: the form is validated and an OTP is sent to the phone. Nothing is
                // saved here; saving happens in submitfinal after the code matches.
                if (checkAddress.isChecked()) {
                    // Checks run in a fixed order and stop at the first failure, which gets the
                    // error mark. For example, an empty last name with a bad email only flags the
                    // last name.
                    if (editTextFirstName.getText().toString().length() > 0) {
                        if (editTextLastName.getText().toString().length() > 0) {
                            if (isValidEmail(strEmail.trim())) {
                                // More than nine characters means at least ten: "9876543210"
                                // passes and "98765" fails. Only the length is checked, not the
                                // digits.
                                if (editTextPhone.getText().toString().length() > 9) {
                                    if (editTextAddress1.getText().toString().length() > 0) {
                                        if (editTextPinCode.getText().toString().length() > 0) {
                                            if (editTextCity.getText().toString().length() > 0) {
                                                if (editTextState.getText().toString().length() > 0) {
                                                    if (editTextCountry.getText().toString().length() > 0) {
                                                        getOtpResponse1(finalMobile);
                                                    } else {
                                                        editTextCountry.setError("Enter Country name");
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
                } else {
                    // Unchecked box: all values are read up front and, once every check passes,
                    // the address is saved directly with no OTP step.
                    String strFirstName = editTextFirstName.getText().toString();
                    String strLastName = editTextLastName.getText().toString();
                    String strCity = editTextCity.getText().toString();
                    String strState = editTextState.getText().toString();
                    String stremailid = editTextEmailid.getText().toString();
                    finalMobile = editTextPhone.getText().toString();
                    String strAddre1 = editTextAddress1.getText().toString();
                    String strAddre2 = getEditTextAddress2.getText().toString();
                    String strPincode = editTextPinCode.getText().toString();
                    String strCountry = editTextCountry.getText().toString();
                    String strGst = editTextGST.getText().toString();
                    if (editTextFirstName.getText().toString().length() > 0) {
                        if (editTextLastName.getText().toString().length() > 0) {
                            if (isValidEmail(strEmail.trim())) {
                                if (editTextPhone.getText().toString().length() > 9) {
                                    if (editTextAddress1.getText().toString().length() > 0) {
                                        if (editTextPinCode.getText().toString().length() > 0) {
                                            if (editTextCity.getText().toString().length() > 0) {
                                                if (editTextState.getText().toString().length() > 0) {
                                                    if (editTextCountry.getText().toString().length() > 0) {
                                                        updateShipping(strFirstName, strLastName, strCity, strState, stremailid, finalMobile, strAddre1, strAddre2, strPincode, strCountry,strGst);
                                                    } else {
                                                        editTextCountry.setError("Enter Country name");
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
            }
        });
        // Profile fetch: without a network only a toast is shown and the form stays empty.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            try {
                SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                sharedpreferences = prefs;
                // Both values come from the preferences and are null if they were never stored;
                // they are sent as they are.
                String id = sharedpreferences.getString("id", null);
                final String pincode = sharedpreferences.getString("pincode", null);

                // The last two arguments make the spinner indeterminate-off and not cancelable, so
                // it blocks the screen until a callback dismisses it.
                final ProgressDialog loading = ProgressDialog.show(this, "", "Please wait...", false, false);
                Log.e("email billing", "" + id);

                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("https://www.shop.example/")
                        .build();

                RegisterApi service = restAdapter.create(RegisterApi.class);

                service.fetchProfile(id, pincode, new Callback<ArrayList<Customer>>() {

                    @Override
                    public void success(ArrayList<Customer> customer_list, Response response) {
                        loading.dismiss();
                        customers = customer_list;
                        Log.e("list size", "" + customers.size());
                        // Only a non-empty reply fills the form, using the first customer record's
                        // shipping fields.
                        if (customers.size() > 0) {
                            editTextFirstName.setText(customers.get(0).getShip_first_name());
                            editTextLastName.setText(customers.get(0).getShip_last_name());
                            editTextEmailid.setText(customers.get(0).getShip_email());
                            oldMobileNo = customers.get(0).getShip_mobile();
                            // The saved mobile becomes the reference number. In submitfinal, a
                            // phone still equal to it counts as verified without an OTP.
                            finalMobile = oldMobileNo;
                            verifiedStatus = "No";

                            editTextPhone.setText(customers.get(0).getShip_mobile());
                            editTextAddress1.setText(customers.get(0).getShip_address());
                            getEditTextAddress2.setText(customers.get(0).getShip_address_2());
                            // Setting the text fires the pincode watcher, which calls getCity when
                            // the saved pincode has six characters.
                            editTextPinCode.setText(customers.get(0).getShip_pincode());
                            editTextGST.setText(customers.get(0).getGst_number());
                            Log.e("gst no", "no " + customers.get(0).getGst_number());

                            // A saved six-character pincode is locked so the city lookup stays
                            // tied to it.
                            if (editTextPinCode.getText().toString().length() == 6) {
                                editTextPinCode.setFocusable(false);
                            }

                            pincodeLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
                            countryLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
                            stateLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
                            cityLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));


                            // getCity's reply usually arrives after this point, so these checks
                            // only lock fields that already hold text, such as values left from an
                            // earlier display call after onRestart.
                            if (!editTextCountry.getText().toString().isEmpty()) {
                                editTextCountry.setFocusable(false);
                            }
                            if (!editTextState.getText().toString().isEmpty()) {
                                editTextState.setFocusable(false);
                            }
                            if (!editTextCity.getText().toString().isEmpty()) {
                                editTextCity.setFocusable(false);
                            }

                            cashOnDelivery = customers.get(0).getCash_on_delivery();
                            BDcashOnDelivery = customers.get(0).getBD_cash_on_delivery();
                            cardOnDelivery = customers.get(0).getCard_on_delivery();

                            // The delivery flags and the shipping pincode are written under these
                            // keys, and commit writes them synchronously before the callback
                            // returns.
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("cashOnDElivery", cashOnDelivery);
                            editor.putString("BDcashOnDElivery", BDcashOnDelivery);
                            editor.putString("cardOnDelivery", cardOnDelivery);
                            editor.putString("pincode", customers.get(0).getShip_pincode());

                            editor.commit();
                        } else {
                            loading.dismiss();
                            Intent loginintent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginintent);
                            Toast.makeText(getApplicationContext(), "Problem Occured", Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // On failure the spinner is closed and the error text is shown in a toast;
                        // the form stays empty.
                        loading.dismiss();
                        Log.e("Registration Error", retrofitError.toString());
                        Toast.makeText(getApplicationContext(), "Internet Connection Error" + retrofitError.toString(), Toast.LENGTH_SHORT).show();

                    }
                });
            } catch (Exception e) {
            }


        } else {


            Toast.makeText(this, "Internet Connection Not Working", Toast.LENGTH_SHORT).show();


        }

    }

    /**
     * Shows a bottom sheet that asks for the OTP and compares it with the OTP field. A match sets
     * verifiedStatus to "Yes" and closes the sheet but submits nothing; a mismatch clears the
     * entry and sets it to "No".
     */
    private void otpDialog() {

        final Dialog dialog = new Dialog(ShippingAddress.this);
        dialog.setContentView(R.layout.layout_discount_otp);
        final EditText editTextOtp = (EditText) dialog.findViewById(R.id.editText_otp);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

        // A transparent window background lets the layout's own shape show, and the style gives
        // the sheet its open and close animation.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height, anchored at the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = editTextOtp.getText().toString().trim();
                // A blank or all-space entry only shows a toast and leaves verifiedStatus
                // unchanged.
                if (otp.equals("")) {
                    Toast.makeText(ShippingAddress.this, "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    if (OTP.equals(otp)) {
                        dialog.dismiss();
                        verifiedStatus = "Yes";
                    } else {
                        Toast.makeText(ShippingAddress.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                        editTextOtp.setText("");
                        verifiedStatus = "No";
                    }
                }
            }
        });
        // Set after show, it still takes effect: back presses and outside taps no longer close the
        // sheet, so only Cancel or a correct code does.
        dialog.setCancelable(false);

    }

    /**
     * Runs after the OTP dialog accepts a code. It re-reads and re-validates the form, this time
     * also requiring a verified phone, then saves through updateShipping. It does nothing while
     * the checkbox is unchecked.
     */
    private void submitfinal() {
        String strEmail = editTextEmailid.getText().toString();
        String strPhone = editTextPhone.getText().toString();
        finalMobile = editTextPhone.getText().toString();

        // If the user kept the saved number, for example a profile mobile "9876543210" with the
        // field unchanged, the phone counts as verified even without a matching OTP.
        if (oldMobileNo.equals(strPhone)) {
            verifiedStatus = "Yes";
        }


        if (checkAddress.isChecked()) {
            if (editTextFirstName.getText().toString().length() > 0) {
                if (editTextLastName.getText().toString().length() > 0) {
                    if (isValidEmail(strEmail.trim())) {
                        if (editTextPhone.getText().toString().length() > 9) {
                            // Verification is checked right after the phone length. A changed,
                            // unverified number shows "Please Verify mobile" and stops before the
                            // address checks.
                            if (verifiedStatus.equals("Yes")) {
                                if (editTextAddress1.getText().toString().length() > 0) {
                                    if (editTextPinCode.getText().toString().length() > 0) {
                                        if (editTextCity.getText().toString().length() > 0) {
                                            if (editTextState.getText().toString().length() > 0) {
                                                if (editTextCountry.getText().toString().length() > 0) {
                                                    // Marks billing as equal to shipping before saving;
                                                    // updateShipping and get_Message forward this flag.
                                                    isBillingShippingSame = true;
                                                    String strFirstName = editTextFirstName.getText().toString();
                                                    String strLastName = editTextLastName.getText().toString();
                                                    String strCity = editTextCity.getText().toString();
                                                    String strState = editTextState.getText().toString();
                                                    String stremailid = editTextEmailid.getText().toString();
                                                    finalMobile = editTextPhone.getText().toString();
                                                    String strAddre1 = editTextAddress1.getText().toString();
                                                    String strAddre2 = getEditTextAddress2.getText().toString();
                                                    String strPincode = editTextPinCode.getText().toString();
                                                    String strCountry = editTextCountry.getText().toString();
                                                    String strGst = editTextGST.getText().toString();

                                                    updateShipping(strFirstName, strLastName, strCity, strState, stremailid, finalMobile, strAddre1, strAddre2, strPincode, strCountry,strGst);
                                                } else {
                                                    editTextCountry.setError("Enter Country name");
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
                                Toast.makeText(this, "Please Verify mobile", Toast.LENGTH_SHORT).show();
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
    }

    // Fetches the server's notice message, then opens the payment screen with the shipping details.
    public void get_Message(String strFirstName,String strLastName,String strCity,String strState
            ,String stremailid,String strAddre1,String strAddre2,String strPincode
            ,String strCountry,String strGst){
        // The blocking spinner closes in both the success and the error listener.
        final ProgressDialog loading = ProgressDialog.show(this, "Loading ", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, rsa_url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        // A null or empty body only shows "No Response" and stays on this screen.
                        if(response != null  && !response.equals("")) {
                            JSONObject jsonObject = null;
                            try {
                                // A body that is not JSON, or lacks "status", throws
                                // JSONException. The trace is printed and the user stays here with
                                // no navigation.
                                jsonObject = new JSONObject(response);
                                System.out.println("Covid response: "+response);
                                // Status "S" passes the server's "message" on as "covidmsg". Any
                                // other status still opens the payment screen, but with an empty
                                // message.
                                if (jsonObject.getString("status").equals("S")) {
                                    String covidmsg = jsonObject.getString("message");
                                    System.out.println("Covid message: "+covidmsg);
                                    Intent i = new Intent(getApplicationContext(), PaymentActivity.class);
                                    // Cart values and discount extras come from this activity's
                                    // Intent, the address from the parameters, and the phone from
                                    // the finalMobile field.
                                    i.putExtra("totalAmount", getIntent().getStringExtra("totalAmount"));
                                    i.putExtra("productcodes", getIntent().getStringExtra("productcodes"));
                                    i.putExtra("isBillingShippingSame", isBillingShippingSame);
                                    i.putExtra("ShippingFirstName", strFirstName);
                                    i.putExtra("ShippingLastNme", strLastName);
                                    i.putExtra("ShippingCity", strCity);
                                    i.putExtra("ShippingState", strState);
                                    i.putExtra("ShippingEmail", stremailid);
                                    i.putExtra("ShippingPhone", finalMobile);
                                    i.putExtra("ShippingAddress1", strAddre1);
                                    i.putExtra("ShippingAddress2", strAddre2);
                                    i.putExtra("ShippingPincode", strPincode);
                                    i.putExtra("ShippingCountry", strCountry);
                                    i.putExtra("Gst_no", strGst);
                                    i.putExtra("isBillingShippingSame", isBillingShippingSame);
                                    i.putExtra("covidmsg", covidmsg);
                                    i.putExtra("discount_txn_id", getIntent().getStringExtra("discount_txn_id"));
                                    i.putExtra("total_discount", getIntent().getStringExtra("total_discount"));
                                    i.putExtra("request_source", getIntent().getStringExtra("request_source"));
                                    i.putExtra("discount_received", getIntent().getStringExtra("discount_received"));
                                    i.putExtra("discount_applied", getIntent().getStringExtra("discount_applied"));
                                    startActivity(i);
                                    finish();
                                }else {
                                    Intent i = new Intent(getApplicationContext(), PaymentActivity.class);
                                    i.putExtra("totalAmount", getIntent().getStringExtra("totalAmount"));
                                    i.putExtra("productcodes", getIntent().getStringExtra("productcodes"));
                                    i.putExtra("isBillingShippingSame", isBillingShippingSame);
                                    i.putExtra("ShippingFirstName", strFirstName);
                                    i.putExtra("ShippingLastNme", strLastName);
                                    i.putExtra("ShippingCity", strCity);
                                    i.putExtra("ShippingState", strState);
                                    i.putExtra("ShippingEmail", stremailid);
                                    i.putExtra("ShippingPhone", finalMobile);
                                    i.putExtra("ShippingAddress1", strAddre1);
                                    i.putExtra("ShippingAddress2", strAddre2);
                                    i.putExtra("ShippingPincode", strPincode);
                                    i.putExtra("ShippingCountry", strCountry);
                                    i.putExtra("Gst_no", strGst);
                                    i.putExtra("isBillingShippingSame", isBillingShippingSame);
                                    i.putExtra("covidmsg", "");
                                    i.putExtra("discount_txn_id", getIntent().getStringExtra("discount_txn_id"));
                                    i.putExtra("total_discount", getIntent().getStringExtra("total_discount"));
                                    i.putExtra("request_source", getIntent().getStringExtra("request_source"));
                                    i.putExtra("discount_received", getIntent().getStringExtra("discount_received"));
                                    i.putExtra("discount_applied", getIntent().getStringExtra("discount_applied"));
                                    startActivity(i);
                                    finish();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else{
                            Toast.makeText(ShippingAddress.this, "No Response", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams()
            {

                // Volley reads getParams only as a body for POST or PUT requests, so this empty
                // map adds nothing to the GET.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        // Uses a 30000 ms timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Each call creates and starts a new request queue rather than reusing one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the shipping fields, keyed by the customer id from the preferences, to the server. On
     * status "S" it continues to the payment screen through get_Message when the checkbox is
     * checked, or to BillingAddress otherwise. Any other status shows the server's message.
     */
    private void updateShipping(String strFirstName, String strLastName, String strCity, String strState, String stremailid, String finalMobile, String strAddre1, String strAddre2, String strPincode, String strCountry,String strGst) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shop.example/")
                .build();
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // The id under the "id" preference key, or null if none is stored; it is sent as given.
        String billingid = prefs.getString("id", null);

        Log.i("email billing", "" + billingid);
        Log.e("gst no", "noy " + strGst);
        RegisterApi service = restAdapter.create(RegisterApi.class);
        service.updateShippingAPI(billingid, strFirstName, strLastName, strCity, strState, stremailid, finalMobile, strAddre1, strAddre2, strPincode, strCountry, strGst,new Callback<ArrayList<ShipSave>>() {


            @Override
            public void success(ArrayList<ShipSave> shippinglist, Response response) {

                shipSaves = shippinglist;
                // Only the first ShipSave record is read, and its status string picks the next
                // step.
                String status = shipSaves.get(0).getStatus();
                String msg = shipSaves.get(0).getMsg();

                if (status.equals("S")) {



                    // The checkbox is read when the reply arrives, not when the request was sent.
                    if (checkAddress.isChecked()) {
                        get_Message(strFirstName,strLastName,strCity,strState
                                ,stremailid,strAddre1,strAddre2,strPincode
                                ,strCountry,strGst);
                    } else {
                        // The billing screen receives the address and the isBillingShippingSame
                        // flag. Unlike the payment path, no GST value and no notice message are
                        // added.
                        Intent i = new Intent(getApplicationContext(), BillingAddress.class);
                        i.putExtra("totalAmount", getIntent().getStringExtra("totalAmount"));
                        i.putExtra("productcodes", getIntent().getStringExtra("productcodes"));
                        i.putExtra("isBillingShippingSame", isBillingShippingSame);
                        i.putExtra("ShippingFirstName", strFirstName);
                        i.putExtra("ShippingLastNme", strLastName);
                        i.putExtra("ShippingCity", strCity);
                        i.putExtra("ShippingState", strState);
                        i.putExtra("ShippingEmail", stremailid);
                        // The parameter finalMobile hides the field of the same name, so the
                        // activity's qualified name is needed to read the field. Both callers pass
                        // the field's value, so the two hold the same number.
                        i.putExtra("ShippingPhone", ShippingAddress.this.finalMobile);
                        i.putExtra("ShippingAddress1", strAddre1);
                        i.putExtra("ShippingAddress2", strAddre2);
                        i.putExtra("ShippingPincode", strPincode);
                        i.putExtra("ShippingCountry", strCountry);
                        i.putExtra("discount_txn_id", getIntent().getStringExtra("discount_txn_id"));
                        i.putExtra("total_discount", getIntent().getStringExtra("total_discount"));
                        i.putExtra("request_source", getIntent().getStringExtra("request_source"));
                        i.putExtra("discount_received", getIntent().getStringExtra("discount_received"));
                        i.putExtra("discount_applied", getIntent().getStringExtra("discount_applied"));
                        startActivity(i);
                        finish();
                    }
                } else {
                    Toast.makeText(ShippingAddress.this, msg, Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.e("Registration Error", retrofitError.toString());
                Toast.makeText(ShippingAddress.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Asks the server to send an OTP to the given number, stores the returned code in OTP and
     * opens otpDialog1. Any status other than "S" shows the server's message instead.
     */
    private void getOtpResponse1(String mobileNo) {
        final ProgressDialog loading = ProgressDialog.show(this, "", "Please wait...", false, false);
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String id = prefs.getString("id", null);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shop.example/")
                .build();
        RegisterApi service = restAdapter.create(RegisterApi.class);
        // With no stored id, no request is sent.
        if (id != null) {
            service.getOtp(mobileNo, "O", id, new Callback<ArrayList<OTPResponse>>() {
                @Override
                public void success(ArrayList<OTPResponse> otpResponses, Response response) {
                    loading.dismiss();
                    otpResponseList = otpResponses;
                    // Status and message come from the first record of the reply.
                    String status = otpResponseList.get(0).getStatus();
                    String msg = otpResponseList.get(0).getMsg();
                    if (status.equals("S")) {


                        // The code is kept on this activity so the dialog can compare the user's
                        // entry with it locally.
                        OTP = otpResponseList.get(0).getOtp();


                        otpDialog1();


                    } else if (status.equals("N")) {
                        Toast.makeText(ShippingAddress.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShippingAddress.this, msg, Toast.LENGTH_SHORT).show();

                    }

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    loading.dismiss();
                    Log.e("Registration Error", retrofitError.toString());
                    Toast.makeText(ShippingAddress.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }


    /**
     * Same bottom sheet as otpDialog, but a matching code also calls submitfinal. A wrong entry
     * clears the field and keeps the sheet open for another try.
     */
    private void otpDialog1() {

        final Dialog dialog = new Dialog(ShippingAddress.this);
        dialog.setContentView(R.layout.layout_discount_otp);
        final EditText editTextOtp = (EditText) dialog.findViewById(R.id.editText_otp);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = editTextOtp.getText().toString().trim();
                if (otp.equals("")) {
                    Toast.makeText(ShippingAddress.this, "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    // Compares the trimmed entry with the code stored by getOtpResponse1, for
                    // example "4821" against "4821".
                    if (OTP.equals(otp)) {
                        dialog.dismiss();
                        verifiedStatus = "Yes";
                        // Sets verifiedStatus first, because submitfinal checks it before saving.
                        submitfinal();
                    } else {
                        Toast.makeText(ShippingAddress.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                        editTextOtp.setText("");
                        verifiedStatus = "No";
                    }
                }
            }
        });
        // The sheet cannot be dismissed by back press or outside tap; Cancel closes it without
        // changing verifiedStatus.
        dialog.setCancelable(false);

    }

    /**
     * Hides the soft keyboard for the given activity, using the window token of the focused view;
     * flags 0 means no extra hide conditions.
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

    /**
     * Matches the whole string against the pattern. The pattern is compiled again on every call,
     * and callers trim the input first.
     */
    private boolean isValidEmail(String strEmail) {
        String ePattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(ePattern);
        java.util.regex.Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * Coming back to this screen runs display again, which re-registers the handlers and reloads
     * the saved profile into the form.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        display();
    }

    /**
     * Does not call super; back always reopens the cart with the discount extras and ask_OTP, then
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), CartActivity.class);
        i.putExtra("discount_txn_id", getIntent().getStringExtra("discount_txn_id"));
        i.putExtra("total_discount", getIntent().getStringExtra("total_discount"));
        i.putExtra("request_source", getIntent().getStringExtra("request_source"));
        i.putExtra("discount_received", getIntent().getStringExtra("discount_received"));
        i.putExtra("discount_applied", getIntent().getStringExtra("discount_applied"));
        i.putExtra("ask_OTP", ask_OTP);
        startActivity(i);
        finish();
    }
}
