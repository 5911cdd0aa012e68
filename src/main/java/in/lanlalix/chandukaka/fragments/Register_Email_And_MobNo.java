/*
 * First registration step: it collects an email and a mobile number, checks the email with the
 * server as the user types, and passes both values on in a Bundle to Register_FName_LName. Each
 * edit of the email field sends a lookup through RegisterApi. When the first returned Customer has
 * result "2", a dialog that cannot be cancelled offers the login screen, and the Result flag is
 * set. The Next button reads that flag before any local validation, so a flagged email goes to
 * LoginFragment instead. displayView makes every screen switch by replacing whatever is in
 * container_body.
 */
package in.lanlalix.chandukaka.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.Customer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Register_Email_And_MobNo extends Fragment {
    Button buttonNext;
    TextView sign_In;
    EditText editTextEmail, editTextMobileNo;
    private Tracker mTracker;
    /**
     * One Bundle is kept for the fragment's lifetime, and each valid Next click overwrites the
     * same two keys in it before handing it on.
     */
    Bundle bundle = new Bundle();
    List<Customer> customers;

    /**
     * The lookup callback sets this when the server reports the email as known. Only the Next
     * click reads it and clears it.
     */
    boolean Result=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.reg_mail_mob_no, container, false);

        // The cast requires the app's Application object to be an AnalyticsApplication. One screen
        // view is sent each time the view is created.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Register Email Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ((MainActivity) getActivity()).removeSearch();

        editTextEmail = (EditText)view.findViewById(R.id.register_emailId);
        editTextMobileNo = (EditText)view.findViewById(R.id.register_mob_no);
        buttonNext = (Button)view.findViewById(R.id.first_next);
        sign_In = (TextView)view.findViewById(R.id.text_sign_in);

        sign_In.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 1 opens LoginFragment with no arguments.
                displayView(1,null);

            }
        });

        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String Email_Check = editTextEmail.getText().toString();
                // A new RestAdapter and RegisterApi proxy are built on every keystroke. The
                // Callback form of the call runs the request off the main thread and delivers the
                // result back to it.
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("https://www.jeweller.example/")
                        .build();

                RegisterApi loginApi = restAdapter.create(RegisterApi.class);
                loginApi.insertDetailsForCheckRegi(Email_Check, new Callback<ArrayList<Customer>>() {
                    @Override
                    public void success(ArrayList<Customer> customersList, Response response) {
                        // The reply can arrive after the fragment is detached. getActivity() is
                        // then null, and the dialog below cannot be built.
                        if (getActivity() == null) {
                            return;
                        }
                        customers = customersList;
                        if (customers != null) {
                            // Only the first element is read, so the reply is expected to hold at
                            // least one entry. Result "2" is the only value that shows the dialog
                            // and sets the flag.
                            if(!customersList.get(0).getResult().equals("1") && customersList.get(0).getResult().equals("2")){
                                final AlertDialog.Builder inquiryalert = new AlertDialog.Builder(getActivity());
                                View myview = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_for_enquiry, null);
                                inquiryalert.setView(myview);
                                // Because the dialog cannot be cancelled, its OK button is the
                                // only way to close it, and that button always opens login.
                                inquiryalert.setCancelable(false);

                                final Button okBtn=(Button)myview.findViewById(R.id.enquiry_aok_button);
                                final TextView textView=(TextView)myview.findViewById(R.id.enquiry_alert_text);

                                textView.setText("This email id is already registered with us. You will be redirected to Login page.");
                                final AlertDialog dnow=inquiryalert.create();
                                dnow.show();
                                okBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        displayView(1,null);
                                        dnow.dismiss();

                                    }
                                });
                                // Once set, the flag stays true until Next is pressed, even if the
                                // email is edited afterwards, because later replies never reset
                                // it.
                                Result=true;

                            }
                        }

                    }

                    // Failures are ignored. Result keeps its previous value, and Next falls
                    // through to local validation.
                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = editTextEmail.getText().toString();
                String mobile = editTextMobileNo.getText().toString();

                // The flag is checked first, so an already registered email skips validation and
                // goes straight to login. The flag is then cleared for the next attempt.
                if(Result)
                {
                    displayView(1,null);
                    Result=false;
                }

                else if (isValidEmail(email.trim())) {

                    // Only the character count is checked: any 10 characters pass, while 9 or 11
                    // show the error.
                    if (mobile.length() == 10) {

                        bundle.putString("email", email);
                        bundle.putString("mobile", mobile);

                        displayView(0, bundle);

                    } else {

                        editTextMobileNo.setError("Please Enter 10 Digit Mobile Number");

                    }

                } else {

                    editTextEmail.setError("Enter Valid email address e.g.abc@gmail.com");

                }

            }
        });

        return view;
    }

    /**
     * Position 0 opens Register_FName_LName, position 1 opens LoginFragment, and any other value
     * does nothing. bundle is null for login, so that fragment gets no arguments. No
     * addToBackStack call is made, so Back does not return to this screen.
     */
    public void displayView(int pos, Bundle bundle) {
        // update the main content by replacing fragments
        android.support.v4.app.Fragment fragment = null;
        switch (pos) {
            case 0:
                fragment = new Register_FName_LName();
                break;

            case 1:
                fragment = new LoginFragment();
                break;

            default:

                break;
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.container_body, fragment);
            ft.commit();
        }
    }

    private static boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        java.util.regex.Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

}
