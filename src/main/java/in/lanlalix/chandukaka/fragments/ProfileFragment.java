/*
 * Lets a signed-in customer view and edit their name, email, mobile number and GST number,
 * fetching the stored profile and posting updates to the shop server with Retrofit. The customer
 * id comes from the "MyPrefs" shared preferences, and without it neither the fetch nor the OTP
 * request is sent. The fields oldMobileNo, OTP and verifiedStatus work together. A changed
 * 10-digit number shows Send OTP, getOtpResponse gets a code and opens otpDialog, and a matching
 * entry sets verifiedStatus to "Yes". The Update button needs that before calling updateDetails,
 * unless the number is unchanged. Address, city, pin code, state and country are resent from the
 * first fetched customer.
 */
package in.lanlalix.chandukaka.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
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
import in.lanlalix.chandukaka.activities.LoginActivity;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.OTPResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileFragment extends Fragment {

    EditText editTextFirstName, editTextLastName, editTextEmailid, editTextPhone,
            editTextPinCode, editTextState, editTextCity, editTextAddress1,
            getEditTextAddress2, editTextCountry, editTextGstNo;
    Button buttonUpdate, buttonHome, buttonWishlist, buttonProfile, buttonSale, buttonTryAtHome,
            buttonSendOtp;
    CircularProgressView progressView;
    RelativeLayout allLayout;
    LinearLayout mobileLayout,emailLayout;
    /**
     * oldMobileNo holds the number last loaded or saved. finalMobile holds the number being
     * submitted, OTP the code from the last successful OTP response, and verifiedStatus is either
     * "Yes" or "No".
     */
    String oldMobileNo, verifiedStatus, OTP, finalMobile;

    private Bundle bundle = new Bundle();
    private Tracker mTracker;
    private List<OTPResponse> otpResponseList;
    /**
     * Filled by fetchProfileDetails and replaced by the update response. The Update handler reads
     * address fields from index 0, so it must hold at least one entry before an update is sent.
     */
    private List<Customer> customers;
    private String MyPREFERENCES;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = this.getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_layout, container, false);
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Home Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ((MainActivity) getActivity()).removeSearch();
        ((MainActivity) getActivity()).transImages();

        bundle = this.getArguments();
        // verifiedStatus starts at "No", so a changed number cannot be saved until an OTP has been
        // matched in otpDialog.
        verifiedStatus = "No";

        editTextFirstName = (EditText) view.findViewById(R.id.name_first_editText);
        editTextLastName = (EditText) view.findViewById(R.id.name_last_ediText);
        editTextGstNo = (EditText) view.findViewById(R.id.gst_edittext);

        allLayout = (RelativeLayout) view.findViewById(R.id.relative);
        allLayout.setVisibility(View.GONE);
        progressView = (CircularProgressView) view.findViewById(R.id.profileFprogress_view);
        progressView.startAnimation();
        progressView.setVisibility(View.VISIBLE);

        editTextEmailid = (EditText) view.findViewById(R.id.email_editText);
        editTextPhone = (EditText) view.findViewById(R.id.mobile_editText);
        // Removing the key listener stops keyboard editing of the email while the field still
        // shows the fetched address.
        editTextEmailid.setKeyListener(null);
        emailLayout = (LinearLayout)view.findViewById(R.id.emailLayout);
        mobileLayout = (LinearLayout)view.findViewById(R.id.mobileLayout);

        buttonSendOtp = (Button) view.findViewById(R.id.sendotp);

        // oldMobileNo stays empty until the fetch succeeds, so any 10-digit number typed before
        // then counts as changed and shows Send OTP.
        oldMobileNo = "";


        editTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The button shows only when the field holds exactly 10 characters that differ
                // from oldMobileNo after trimming. With 9 characters it is hidden. With 10
                // characters equal to the stored number it is also hidden. With one digit changed
                // it appears.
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
        });

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Connectivity is read only once, here. The Update handler sees this snapshot through
        // finalIsConnected, so a network that comes up or drops after the view is built is not
        // noticed by that button.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        buttonUpdate = (Button) view.findViewById(R.id.button_update);



        buttonSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before it is sent. The watcher above has already checked
                // the untrimmed length of 10.
                String mobileNo = editTextPhone.getText().toString().trim();
                getOtpResponse(mobileNo);

            }
        });

        // The anonymous listener can only read final locals, hence this copy of isConnected.
        final boolean finalIsConnected = isConnected;
        buttonUpdate.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                if (finalIsConnected) {
                                                    finalMobile = editTextPhone.getText().toString();
                                                    // Submitting the same number that was loaded or last
                                                    // saved counts as verified without any OTP. Any
                                                    // other number keeps whatever verifiedStatus the OTP
                                                    // dialog left.
                                                    if (oldMobileNo.equals(finalMobile))
                                                        verifiedStatus = "Yes";

                                                    // The checks run in order and only the first empty
                                                    // or short field gets an error. The phone check
                                                    // accepts 10 or more characters, while the watcher
                                                    // offers Send OTP only at exactly 10.
                                                    if (editTextFirstName.getText().toString().length()>0){
                                                        if(editTextLastName.getText().toString().length()>0){
                                                            if(editTextEmailid.getText().toString().length()>0){
                                                                if (editTextPhone.getText().toString().length()>9){
                                                                    if (verifiedStatus.equals("Yes")) {
                                                                        String faname = editTextFirstName.getText().toString();
                                                                        String lname = editTextLastName.getText().toString();
                                                                        String email = editTextEmailid.getText().toString();
                                                                        finalMobile = editTextPhone.getText().toString();
                                                                        String gstNo = editTextGstNo.getText().toString();
                                                                        // The address, city, pin code, state and country
                                                                        // come from customers.get(0), because this screen
                                                                        // has no inputs for them. That relies on
                                                                        // fetchProfileDetails having filled customers.
                                                                        updateDetails(faname, lname, customers.get(0).getAddress(), customers.get(0).getAddress_2(), email, finalMobile, customers.get(0).getCity(), customers.get(0).getPincode(), customers.get(0).getState(), customers.get(0).getCountry(),gstNo);
                                                                    } else
                                                                        Toast.makeText(getActivity(), "Please Verify mobile", Toast.LENGTH_SHORT).show();
                                                                }
                                                                else
                                                                    editTextPhone.setError("Please Enter 10 Digit Mobile Number");
                                                            }
                                                            else
                                                                editTextEmailid.setError("Enter Email ID ");
                                                        }
                                                        else
                                                            editTextLastName.setError("Enter Last Name");
                                                    }
                                                    else
                                                        editTextFirstName.setError("Enter First Name");


                                                } else
                                                    Toast.makeText(getContext(), "Internet connection not available..", Toast.LENGTH_SHORT).show();
                                            }

                                            private void updateDetails(String fName, String lName, String address1,
                                                                       String address2, String email, String mobile,
                                                                       String city, String pCode, String state,
                                                                       String country,String gst) {
                                                // The dialog cannot be cancelled, so it blocks the
                                                // screen until one of the two callbacks dismisses
                                                // it.
                                                final ProgressDialog loading = ProgressDialog.show(getActivity(), "Updating ", "Please wait...", false, false);
                                                Log.e("faname " + fName + " lname " + lName,
                                                        " email " + email +" mobile " + mobile );
                                                View focuseView = getActivity().getCurrentFocus();
                                                InputMethodManager inputMethodManager =
                                                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                inputMethodManager.hideSoftInputFromWindow(focuseView.getWindowToken(),
                                                        inputMethodManager.HIDE_NOT_ALWAYS);
                                                SharedPreferences prefsCustomer = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                                String id = prefsCustomer.getString("id",null);

                                                // Each call builds its own RestAdapter on the shop's
                                                // base URL. RegisterApi declares the request paths
                                                // and parameters.
                                                RestAdapter adapter = new RestAdapter.Builder()
                                                        .setEndpoint("https://www.shop.example/")
                                                        .build();
                                                RegisterApi updateApis=adapter.create(RegisterApi.class);
                                                updateApis.updateAPI(fName, lName, city, state, id, mobile,
                                                        address1, address2, pCode, country,gst, new Callback<ArrayList<Customer>>() {


                                                    @Override
                                                    public void success(ArrayList<Customer> customer, Response response) {
                                                        loading.dismiss();
                                                        // The response replaces customers, so the next
                                                        // update resends the address values the server
                                                        // returned this time.
                                                        customers = customer;

                                                        if (customers != null) {
                                                            // After a save, verification resets and the saved
                                                            // number becomes the new baseline. Changing it again
                                                            // then needs a fresh OTP.
                                                            verifiedStatus = "No";
                                                            oldMobileNo = mobile;
                                                            SharedPreferences prefsCustomer = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = prefsCustomer.edit();
                                                            editor.putString("lastName", lName);
                                                            editor.putString("firstName", fName);
                                                            // commit writes synchronously, so the new names are
                                                            // stored before onBackPressed and LoginCredentials
                                                            // run on the activity.
                                                            editor.commit();
                                                            MainActivity mainActivity = (MainActivity) getActivity();
                                                            // This calls the activity's own back handling
                                                            // directly. The fragment's key listener only sees
                                                            // key events, so it does not take part here.
                                                            mainActivity.onBackPressed();
                                                            mainActivity.LoginCredentials();

                                                            Toast.makeText(mainActivity, "Successfully updated", Toast.LENGTH_SHORT).show();

                                                        } else
                                                            Toast.makeText(getActivity(), "Problem Occured to update", Toast.LENGTH_SHORT).show();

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


        if (isConnected) {
            fetchProfileDetails();
        } else {
            progressView.setVisibility(View.GONE);
            allLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Internet Connection Not Working", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    /**
     * hideKeyboard is static and needs only an Activity. afterTextChanged calls it once the phone
     * field reaches 10 characters.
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
     * The cancel button is hidden and the dialog is not cancelable, so it closes only when the
     * entered code matches OTP.
     */
    private void otpDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_discount_otp);
        final EditText editTextOtp = (EditText) dialog.findViewById(R.id.editText_otp);
        Button buttonCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button buttonOk = (Button) dialog.findViewById(R.id.btnOk);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        buttonCancel.setVisibility(View.GONE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredOtp = editTextOtp.getText().toString().trim();
                // An empty entry is rejected before any comparison, so an empty code never counts
                // as a match.
                if (enteredOtp.equals(""))
                    Toast.makeText(getActivity(), "Please enter OTP", Toast.LENGTH_SHORT).show();
                else if (OTP.equals(enteredOtp)) {
                    dialog.dismiss();
                    verifiedStatus = "Yes";
                } else {
                    Toast.makeText(getActivity(), "Invalid OTP", Toast.LENGTH_SHORT).show();
                    // A wrong code resets verifiedStatus to "No", even after an earlier correct
                    // entry, and leaves the dialog open for another try.
                    verifiedStatus = "No";
                }
            }
        });
        // Calling setCancelable after show still takes effect, which blocks both the Back key and
        // outside touches.
        dialog.setCancelable(false);
    }

    /**
     * loadFragment replaces container_body without a back stack entry and sets the activity title.
     * The Back key listener calls it with HomeFragment.
     */
    public void loadFragment(Fragment fragment, String title) {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fTransaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fTransaction.replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(title);
    }

    private void getOtpResponse(String mobileNo) {
        // The spinner dialog cannot be cancelled, so every path below must dismiss it, including
        // the one with no stored id.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);
        SharedPreferences prefsCustomer = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String id = prefsCustomer.getString("id",null);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shop.example/")
                .build();
        RegisterApi getOtpResponseApi = restAdapter.create(RegisterApi.class);
        // With no stored customer id, no request is made and the spinner just closes with no
        // message.
        if(id != null) {
            getOtpResponseApi.getOtp(mobileNo, "P", id, new Callback<ArrayList<OTPResponse>>() {


                @Override
                public void success(ArrayList<OTPResponse> otpResponses, Response response) {
                    loading.dismiss();
                    otpResponseList = otpResponses;
                    // Only the first element of the response is read, for its status, message and
                    // code.
                    String status = otpResponseList.get(0).getStatus();
                    String message = otpResponseList.get(0).getMsg();
                    // Status "S" stores the code, hides Send OTP and opens the dialog. "N" shows
                    // the server message and hides the button. Any other status shows the message
                    // and leaves the button visible so the user can ask again.
                    if (status.equals("S")) {
                        OTP = otpResponseList.get(0).getOtp();
                        buttonSendOtp.setVisibility(View.GONE);
                        otpDialog();
                    } else if (status.equals("N")) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        buttonSendOtp.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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
     * On a response with at least one customer, this fills the form and sets oldMobileNo. On an
     * empty list it starts LoginActivity. With no stored id nothing is requested, and the spinner
     * keeps turning over a hidden form.
     */
    private void fetchProfileDetails()
    {
        try {
            SharedPreferences prefsCustomer = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            String id = prefsCustomer.getString("id", null);
            Log.e("customers size", "id  " + id);
            RestAdapter restAdapterProfile = new RestAdapter.Builder()
                    .setEndpoint("https://www.shop.example/")
                    .build();
            RegisterApi fetchProfile = restAdapterProfile.create(RegisterApi.class);
            if (id != null) {
                fetchProfile.fetchProfile(id, new Callback<ArrayList<Customer>>() {
                    @Override
                    public void success(ArrayList<Customer> customer, Response response) {
                        // The form is revealed and the spinner hidden before the list is checked,
                        // so the empty-list branch also uncovers the layout.
                        allLayout.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);

                        customers = customer;
                        Log.e("customers size", "" + customers.size());
                        if (customers.size() >= 1) {

                            editTextFirstName.setText(customers.get(0).getFirst_name());
                            editTextLastName.setText(customers.get(0).getLast_name());
                            editTextEmailid.setText(customers.get(0).getEmail());
                            emailLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));

                            // oldMobileNo is set before the phone field's text. setText fires the
                            // TextWatcher, which then sees the number equal to oldMobileNo and
                            // keeps Send OTP hidden. Swapping these two steps would show the
                            // button for an unchanged number.
                            oldMobileNo = customers.get(0).getMobile();
                            finalMobile = oldMobileNo;

                            // verifiedStatus is reset after every fetch, so only an unchanged
                            // number or a new OTP match can unlock Update.
                            verifiedStatus = "No";
                            editTextPhone.setText(customers.get(0).getMobile());
                            editTextGstNo.setText(customers.get(0).getGst_number());

                        } else {
                            // An empty profile list sends the user to the login screen, and this
                            // fragment stays underneath it.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            Toast.makeText(getActivity(), "Problem occurred to get details", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a failed fetch, the empty form is still shown so the screen is not
                        // stuck behind the spinner.
                        progressView.setVisibility(View.GONE);
                        allLayout.setVisibility(View.VISIBLE);
                        Log.e("Registration Error", error.toString());
                        Toast.makeText(getActivity(), "Internet Connection Error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }catch (Exception e){}
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // As with the policy page, the root view must be focusable and hold focus for its key
        // listener to receive Back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Only the first ACTION_DOWN of Back is consumed. It loads HomeFragment
                        // with the title "Home " instead of popping the activity's stack.
                        loadFragment(new HomeFragment(), "Home ");
                        return true;
                    }

                }

                return false;
            }
        });
    }

    /**
     * onResume adds nothing beyond the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
