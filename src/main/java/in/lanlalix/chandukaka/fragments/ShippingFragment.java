/*
 * Shows the signed-in user's shipping address and lets them edit and save it through a REST
 * service. onCreateView checks connectivity and loads the saved details with fetchProfileDetails,
 * using the "id" stored in the "MyPrefs" preferences. Typing a six-character pin code looks up
 * city, state and country and locks those fields. Entering a new ten-character phone number shows
 * a send-OTP button: getOtpResponse asks the server for a code, and otpDialog compares what the
 * user types against it. The fields oldMobileNo, oldMobileNo1, verifiedStatus and OTP carry that
 * verification state between the callbacks. The update button accepts the phone number only when
 * it equals oldMobileNo, then submits through updateShipping.
 */
package in.lanlalix.chandukaka.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.AddressAPI;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.Address;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.OTPResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShippingFragment extends Fragment {
    /**
     * Code returned by a successful OTP request (status "S") and compared with the user's input in
     * otpDialog. It stays null until such a response arrives.
     */
    String OTP;
    private String MyPREFERENCES;
    private static final String ROOT_URL = "http://server.example/omma/";
    private List<Customer> customers;
    /**
     * All bound in onCreateView from layout_shipping_details. getEditTextAddress2 holds the second
     * address line.
     */
    EditText editTextFirstName, editTextLastName, editTextCity, editTextState, editTextEmailid, editTextPhone, editTextAddress1,getEditTextAddress2, editTextPinCode, editTextCountry;
    private List<Address> addresses;
    private List<OTPResponse> otpResponseList;
    Button buttonSendOtp;
    Button buttonTryAtHome;
    Button buttonHome;
    Button buttonSale;
    Button buttonWishlist;
    Button buttonProfile;
    Button buttonUpdate;
    /**
     * Containers whose background colour shows whether city, state and country are locked (filled
     * from the pin lookup) or editable.
     */
    LinearLayout cityLayout,stateLayout,countryLayout;
    Bundle bundle=new Bundle();
    RelativeLayout allLayout;
    CircularProgressView progressView;
    private Boolean isBillingShippingSame = false;
    /**
     * verifiedStatus is a "Yes"/"No" string flag. oldMobileNo is the number treated as verified:
     * the one loaded from the profile, confirmed by OTP, or last saved. oldMobileNo1 is the number
     * the pending OTP was sent to.
     */
    String verifiedStatus, finalMobile, oldMobileNo,oldMobileNo1;
    private Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host application is AnalyticsApplication. A screen-view hit is sent
        // each time the view is created, not once per fragment.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Shipping Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        final View view = inflater.inflate(R.layout.layout_shipping_details, container, false);
        ((MainActivity) getActivity()).removeSearch();
        editTextFirstName = (EditText) view.findViewById(R.id.name_first_editText);
        editTextLastName = (EditText) view.findViewById(R.id.name_last_ediText);
        editTextCity = (EditText) view.findViewById(R.id.city_edittext);
        editTextState = (EditText) view.findViewById(R.id.state_editText);
        editTextEmailid = (EditText) view.findViewById(R.id.email_editText);
        editTextPhone = (EditText) view.findViewById(R.id.mobile_editText);
        editTextAddress1 = (EditText) view.findViewById(R.id.address1_editeTexr);
        getEditTextAddress2 = (EditText) view.findViewById(R.id.address2_editText);
        editTextPinCode = (EditText) view.findViewById(R.id.pin_code_edittext);
        editTextCountry = (EditText) view.findViewById(R.id.country_edittext);
        cityLayout = (LinearLayout) view.findViewById(R.id.cityLayout);
        stateLayout = (LinearLayout) view.findViewById(R.id.stateLayout);
        countryLayout = (LinearLayout) view.findViewById(R.id.countryLayout);
        // Starting from empty strings rather than null lets the phone watcher call
        // oldMobileNo.equals before the asynchronous profile load has filled it in.
        verifiedStatus = "No";
        oldMobileNo = "";
        oldMobileNo1 = "";
        buttonSendOtp = (Button) view.findViewById(R.id.sendotp);
        allLayout = (RelativeLayout) view.findViewById(R.id.relative);
        // The form stays hidden behind the spinner until fetchProfileDetails answers. Both its
        // success and failure paths swap them back.
        allLayout.setVisibility(View.GONE);
        progressView = (CircularProgressView) view.findViewById(R.id.shippingFprogress_view);
        progressView.startAnimation();
        progressView.setVisibility(View.VISIBLE);
        buttonUpdate = (Button) view.findViewById(R.id.button_update);
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A connection that is still being set up counts as connected. A null active network means
        // no network at all.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            fetchProfileDetails();
        } else {
            // Offline, no request is made and the empty form is shown at once.
            progressView.setVisibility(View.GONE);
            allLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Internet Connection Not Working", Toast.LENGTH_SHORT).show();
        }
        // The original key listeners are kept so the fields can be made editable again after the
        // pin lookup disables typing with setKeyListener(null).
        final KeyListener listenerCity = editTextCity.getKeyListener();
        final KeyListener listenerState = editTextState.getKeyListener();
        final KeyListener listenerCountry = editTextCountry.getKeyListener();
        editTextPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String pinno = editTextPinCode.getText().toString();
                // The lookup fires only when the text is exactly six characters long, for example
                // on the sixth digit typed or when fetchProfileDetails sets a six-character pin. A
                // seventh character stops further lookups, but the values already filled in stay.
                if (editTextPinCode.getText().toString().length() == 6) {

                    RestAdapter restAdapter = new RestAdapter.Builder()
                            .setEndpoint("https://www.shop.example/")
                            .build();
                    AddressAPI api = restAdapter.create(AddressAPI.class);
                    api.getCityDetails(pinno, new Callback<ArrayList<Address>>() {
                        @Override
                        public void success(ArrayList<Address> addressarray, Response response) {
                            // The response can arrive after the fragment has left its activity.
                            // getResources below would then throw, so the result is dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            addresses = addressarray;
                            // An empty result leaves the three fields exactly as they were.
                            if(addresses.size()>0) {
                                if (addresses.get(0).getCity() != null) {
                                        editTextCity.setText(addresses.get(0).getCity());
                                        // With no key listener the field ignores typing, but
                                        // setText still works. The changed background colour
                                        // signals the lock to the user.
                                        editTextCity.setKeyListener(null);
                                        cityLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
                                        editTextCountry.setText(addresses.get(0).getCountry());
                                        editTextCountry.setKeyListener(null);
                                        countryLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
                                        editTextState.setText(addresses.get(0).getState());
                                        editTextState.setKeyListener(null);
                                        stateLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));

                                } else {

                                        // A match without a city clears all three fields and
                                        // restores the saved listeners and the normal colour, so
                                        // the user can type them by hand.
                                        editTextCity.setText("");
                                        editTextCity.setKeyListener(listenerCity);
                                        cityLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
                                        editTextCountry.setText("");
                                        editTextCountry.setKeyListener(listenerCountry);
                                        countryLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
                                        editTextState.setText("");
                                        editTextState.setKeyListener(listenerState);
                                        stateLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));

                                }
                            }

                        }


                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Exactly ten characters hides the keyboard and shows the send button only for a
                // number other than oldMobileNo. For example, with oldMobileNo "1234567890",
                // retyping that number keeps the button hidden, while "1234567891" shows it. Any
                // other length hides it.
                if (editTextPhone.getText().toString().length() == 10) {
                    hideKeyboard(getActivity());
                    if (oldMobileNo.equals(editTextPhone.getText().toString().trim())) {
                        buttonSendOtp.setVisibility(View.GONE);
                    } else {
                        buttonSendOtp.setVisibility(View.VISIBLE);
                    }
                } else {
                    buttonSendOtp.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });
        buttonSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed number is sent. oldMobileNo1 records this same value if the request
                // succeeds.
                String s = editTextPhone.getText().toString().trim();
                getOtpResponse(s);
            }
        });
        // Connectivity is captured once, when the view is created; a click later uses that stored
        // value rather than checking again.
        final Boolean finalIsConnected = isConnected;
        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalIsConnected) {
                    finalMobile = editTextPhone.getText().toString();
                    // The verification flag is recomputed here from equality with oldMobileNo, so
                    // only a number equal to the loaded, OTP-confirmed or last saved one passes.
                    // Unlike the watcher, this compares the untrimmed text.
                    if (oldMobileNo.equals(finalMobile)) {
                        verifiedStatus = "Yes";
                    } else {
                        verifiedStatus = "No";
                    }
                    String email = editTextEmailid.getText().toString();
                    // Fields are checked in a fixed order. Only the first failing one gets an
                    // error or toast per click, and only when every check passes is anything sent.
                    if (editTextFirstName.getText().toString().length() > 0) {
                        if (editTextLastName.getText().toString().length() > 0) {
                            if (isValidEmail(email.trim())) {
                                // Only the length is checked, at least ten characters. The content
                                // of the number is not examined here.
                                if (editTextPhone.getText().toString().length() > 9) {
                                    if (verifiedStatus.equals("Yes")) {
                                        if (editTextAddress1.getText().toString().length() > 0) {
                                            if (editTextPinCode.getText().toString().length() > 0) {
                                                if (editTextCity.getText().toString().length() > 0) {
                                                    if (editTextState.getText().toString().length() > 0) {
                                                        if (editTextCountry.getText().toString().length() > 0) {
                                                            String first_name = editTextFirstName.getText().toString();
                                                            String last_name = editTextLastName.getText().toString();
                                                            String city = editTextCity.getText().toString();
                                                            String state = editTextState.getText().toString();
                                                            String emailId = editTextEmailid.getText().toString();
                                                            finalMobile = editTextPhone.getText().toString();

                                                            String address_1 = editTextAddress1.getText().toString();
                                                            String address_2 = getEditTextAddress2.getText().toString();
                                                            String pincode = editTextPinCode.getText().toString();
                                                            String country = editTextCountry.getText().toString();
                                                            updateShipping(first_name, last_name, city, state, emailId, finalMobile, address_1, address_2,
                                                                    pincode, country);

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
                                        Toast.makeText(getActivity(), "Please Verify mobile", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    editTextPhone.setError("Please Enter 10 Digit Mobile Number");
                                }
                            } else {
                                editTextEmailid.setError("Enter Email ID ");
                            }
                        } else {
                            editTextLastName.setError("Enter Last Name");
                        }
                    } else {
                        editTextFirstName.setError("Enter First Name");
                    }
                } else {
                    Toast.makeText(getContext(), "Internet connection not available..", Toast.LENGTH_SHORT).show();
                }
            }

            private boolean isValidEmail(String email) {
                Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                return pattern.matcher(email).matches();
            }

            // Shows a dialog that cannot be dismissed while the request runs. The customer id
            // comes from the "id" preference and is passed as-is, even when absent.
            private void updateShipping(String first_name, String last_name, String city, String state, String email, String finalMobile, String address_1, String address_2, String pincode, String country) {
                final ProgressDialog loading = ProgressDialog.show(getActivity(), "Updating ", "Please wait...", false, false);
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("https://www.shop.example/")
                        .build();
                RegisterApi api = restAdapter.create(RegisterApi.class);
                SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                api.updateShipping(sharedpreferences.getString("id", null), first_name, last_name, city, state, email, finalMobile, address_1, address_2,
                        pincode, country, new Callback<ArrayList<Customer>>() {
                            @Override
                            public void success(ArrayList<Customer> customer, Response response) {
                                loading.dismiss();
                                customers = customer;
                                // Only the first element of the response is read. A result of
                                // "yes" in any letter case counts as saved.
                                if (customers.get(0).getResult().equalsIgnoreCase("YES")) {
                                    verifiedStatus = "No";
                                    // finalMobile here is the parameter, which shadows the field.
                                    // Making the saved number the new oldMobileNo keeps the
                                    // send-OTP button hidden for it and lets later updates with
                                    // that number pass without a new code.
                                    oldMobileNo = finalMobile;
                                    Toast.makeText(getActivity(), "Updated successfully", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "Problem Occurred", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                loading.dismiss();
                                Log.e("Registration Error", error.toString());
                                Toast.makeText(getActivity(), "Internet Connection Error", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        return view;
    }

    /**
     * Requests an OTP for the given number with type "O" and the stored customer id. Without a
     * stored id, the progress dialog is closed and nothing is sent.
     */
    private void getOtpResponse(String number) {
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);
        String j = number;
        String type = "O";
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String id = sharedpreferences.getString("id", null);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shop.example/")
                .build();
        RegisterApi api = restAdapter.create(RegisterApi.class);
        if (id != null) {
            api.getOtp(j, type, id, new Callback<ArrayList<OTPResponse>>() {
                @Override
                public void success(ArrayList<OTPResponse> otp, Response response) {
                    loading.dismiss();
                    otpResponseList = otp;
                    String status = otpResponseList.get(0).getStatus();
                    String msg = otpResponseList.get(0).getMsg();
                    // "S" means a code was issued. "N" shows the server message and keeps the
                    // button hidden. Any other status shows the message and the button again so
                    // the user can retry.
                    if (status.equals("S")) {
                        OTP = otpResponseList.get(0).getOtp();
                        buttonSendOtp.setVisibility(View.GONE);
                        // The pending number is stored separately. oldMobileNo changes only after
                        // otpDialog confirms the code, so a number becomes verified only when its
                        // code is entered correctly.
                        oldMobileNo1 = number;
                        otpDialog();
                    } else if (status.equals("N")) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        buttonSendOtp.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        buttonSendOtp.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    loading.dismiss();
                    Log.e("Registration Error", error.toString());
                    Toast.makeText(getActivity(), "Internet Connection Error", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            loading.dismiss();
        }
    }

    /**
     * Builds a full-width dialog anchored at the bottom of the screen for entering the code.
     * setCancelable(false) means only Cancel or a correct code closes it; the back key and outside
     * taps do not.
     */
    private void otpDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_discount_otp);
        final EditText otp = (EditText) dialog.findViewById(R.id.editText_otp);
        Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button ok = (Button) dialog.findViewById(R.id.btnOk);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling drops verification and shows the send button again so another code
                // can be requested.
                verifiedStatus = "No";
                buttonSendOtp.setVisibility(View.VISIBLE);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ot = otp.getText().toString().trim();
                // Empty input only prompts. Verification state stays as it was.
                if (ot.equals("")) {
                    Toast.makeText(getActivity(), "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else if (OTP.equals(ot)) {
                    dialog.dismiss();
                    // Promotes the number the code was sent to. The update check then passes while
                    // the phone field still holds that number.
                    oldMobileNo = oldMobileNo1;
                    verifiedStatus = "Yes";
                } else {
                    Toast.makeText(getActivity(), "Invalid OTP", Toast.LENGTH_SHORT).show();
                    verifiedStatus = "No";
                }

            }
        });
        dialog.setCancelable(false);
    }

    /**
     * Called from the phone watcher once ten characters are typed. It works on any activity, not
     * only this fragment's host.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Loads the saved shipping details, using the "id" preference as the lookup key despite the
     * variable's name. Filling the pin field fires the pin watcher, so a six-character pin also
     * triggers the city, state and country lookup.
     */
    private void fetchProfileDetails() {
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String email = sharedpreferences.getString("id", null);
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shop.example/")
                .build();
        RegisterApi api = adapter.create(RegisterApi.class);
        android.util.Log.i("email", "" + email);
        api.fetchProfileShippingDetails(email, new Callback<ArrayList<Customer>>() {
            @Override
            public void success(ArrayList<Customer> customer, Response response) {
                // The form is revealed before the result is checked, so an empty response still
                // shows the (blank) form along with the error toast.
                allLayout.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                customers = customer;
                if (customers != null && !customers.isEmpty()) {
                    editTextFirstName.setText(customers.get(0).getShip_first_name());
                    editTextLastName.setText(customers.get(0).getShip_last_name());
                    editTextCity.setText(customers.get(0).getShip_city());
                    editTextState.setText(customers.get(0).getShip_state());
                    editTextEmailid.setText(customers.get(0).getShip_email());
                    // oldMobileNo is assigned before the phone field is filled. The phone watcher
                    // that fires from setText then sees an unchanged number and keeps the send
                    // button hidden.
                    oldMobileNo = customers.get(0).getShip_mobile();
                    finalMobile = oldMobileNo;
                    verifiedStatus = "No";
                    editTextPhone.setText(customers.get(0).getShip_mobile());
                    editTextAddress1.setText(customers.get(0).getShip_address());
                    getEditTextAddress2.setText(customers.get(0).getShip_address_2());
                    editTextPinCode.setText(customers.get(0).getShip_pincode());
                    editTextCountry.setText(customers.get(0).getShip_country());
                } else {
                    Toast.makeText(getActivity(), "Problem Occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the form is shown unfilled and editable, and the error is logged.
                progressView.setVisibility(View.GONE);
                allLayout.setVisibility(View.VISIBLE);
                Log.e("Registration Error", error.toString());
                Toast.makeText(getActivity(), "Internet Connection Error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Making the root view focusable and focused lets this listener receive key events, which
        // go to the focused view.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled. Returning true consumes it, so the
                // activity's own back handling does not also run; every other key, and the key-up,
                // returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                loadFragment(new HomeFragment(), "Home ");
                        return true;
                    }
                }
                return false;
            }
        });
    }
    /**
     * Replaces whatever is in container_body with the given fragment, without adding to the back
     * stack, and sets the activity title to the given string unchanged.
     */
    public void loadFragment(Fragment fragment, String title) {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container_body, fragment)
                .commit();

        getActivity().setTitle(title);
    }
    @Override
    public void onResume() {
        super.onResume();

    }
}
