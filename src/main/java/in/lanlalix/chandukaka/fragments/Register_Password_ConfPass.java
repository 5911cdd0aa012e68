/*
 * Last registration step: it takes email, mobile and names from its arguments, checks the
 * password, and sends everything with the device's ANDROID_ID through RegisterApi.insertDetails.
 * While the request runs, a spinner is shown and the form is hidden; the callback switches them
 * back. On result "1", the returned customer's names and id are saved in the "MyPrefs"
 * SharedPreferences, and MainActivity is restarted. Results "2" and "3" and failures only show a
 * message and restore the form. The "id" saved here is what ResetPasswordFragment later reads.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.Customer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Register_Password_ConfPass extends Fragment {

    Button createAccount;
    Bundle bundle;
    private Tracker mTracker;
    String email,mob_no,fname,lname;
    EditText password,confirm_pass;
    /**
     * This holds the last registration reply and is only read inside the same callback that sets
     * it.
     */
    private List<Customer> customers;
    CircularProgressView progressView;
    LinearLayout allLayout;
    /**
     * This name matches the "MyPrefs" literal used in registerUser and in ResetPasswordFragment.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.reg_pass_conf_pass, container, false);

        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Register Password Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ((MainActivity)getActivity()).removeSearch();
        // The arguments are expected to come from Register_FName_LName with all four keys. A
        // missing key yields null, which would be sent as is.
        bundle = this.getArguments();
        email = bundle.getString("email");
        mob_no = bundle.getString("mobile");
        fname = bundle.getString("fname");
        lname = bundle.getString("lname");

        password = (EditText)view.findViewById(R.id.register_password);
        confirm_pass = (EditText)view.findViewById(R.id.register_confirm_password);
        // The masking is applied in code, so both fields show dots whatever the layout sets.
        password.setTransformationMethod(new PasswordTransformationMethod());
        confirm_pass.setTransformationMethod(new PasswordTransformationMethod());

        progressView = (CircularProgressView) view.findViewById(R.id.regFprogress_view);
        allLayout = (LinearLayout)view.findViewById(R.id.Reg_linearSignUp);

         createAccount = (Button)view.findViewById(R.id.button_create_account);

        createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    String password1 = password.getText().toString();
                    String confirmPass1 = confirm_pass.getText().toString();

                 // The length must exceed 6, so "abcdef" is rejected and "abcdefg" is accepted.
                 // Matching is exact: case-sensitive and untrimmed.
                 if(password1.length()>6) {
                     if (password1.equals(confirmPass1)) {
                         // The spinner is shown and the form made INVISIBLE, which keeps its
                         // layout space, until a callback branch restores them.
                         progressView.setVisibility(View.VISIBLE);
                         progressView.startAnimation();

                         allLayout.setVisibility(View.INVISIBLE);

                         // confirmPass1 equals password1 at this point, so sending either is the
                         // same. ANDROID_ID is read from Settings.Secure at the moment of the
                         // click.
                         registerUser(email, fname, lname, confirmPass1, mob_no, android.provider.Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));


                     } else {

                         confirm_pass.setError("Entered Password not matching with the above Password");
                     }
                 }
                else
                 {   password.setError("Enter Password more than 6 characters");}
            }
        });

        return view;
    }

    /**
     * Position 0 replaces the screen with a fresh HomeFragment that has no arguments. Any other
     * position leaves the screen unchanged.
     */
    public void displayView(int pos,String title) {
        // update the main content by replacing fragments
        HomeFragment fragment = null;
        switch (pos) {
            case 0:
                fragment = new HomeFragment();
                break;

            default:

                break;
        }
        if (fragment != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.container_body, fragment);
            ft.commit();
        }
    }

    private void registerUser(final String email, String fname, String lname, final String password, final String mobile, String deviceId) {

        // A new adapter and proxy are built for each registration attempt.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.jeweller.example/")
                .build();

        RegisterApi registerApi = restAdapter.create(RegisterApi.class);

        // The Callback form delivers success and failure on the main thread, so views and Toasts
        // are used directly inside them.
        registerApi.insertDetails(email, fname, lname, password, mobile, deviceId, new Callback<ArrayList<Customer>>() {
            @Override
            public void success(ArrayList<Customer> customers1, Response response) {

                customers = customers1;

                if (customers != null) {

                    // This reads the first element, so a non-null reply is expected to contain at
                    // least one Customer.
                    Log.e("check", customers.get(0).getResult().toString());

                    if (customers1.get(0).getResult().equals("1")) {

                        // The names and id saved here come from the server's reply rather than
                        // from the typed fields. Email and mobile are the values that were sent.
                        SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("email", email);
                        editor.putString("mobile", mobile);
                        editor.putString("firstName", customers1.get(0).getFirst_name());
                        editor.putString("lastName", customers1.get(0).getLast_name());
                        // Removing "password" ensures no previously stored password remains
                        // alongside the new profile.
                        editor.remove("password");
                        editor.putString("id", customers1.get(0).getCustomer_id());
                        // commit writes synchronously, so the values are on disk before the new
                        // MainActivity starts and reads them.
                        editor.commit();

                        Toast.makeText(getActivity(), "Registered Successfully with our Application", Toast.LENGTH_SHORT).show();


                        clearFields();

                        progressView.setVisibility(View.GONE);
                        allLayout.setVisibility(View.VISIBLE);

                        // A fresh MainActivity is started and the current one is finished, so the
                        // registration screens do not stay underneath it.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        ((MainActivity)getActivity()).finish();

                    } else if (customers1.get(0).getResult().equals("2")) {

                        // Result "2" restores the form so the user can go elsewhere, and the
                        // message points them to login.
                        progressView.setVisibility(View.GONE);
                        allLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "Already Registered with this Email id go to Login.", Toast.LENGTH_SHORT).show();

                    } else if (customers1.get(0).getResult().equals("3")) {

                        // Result "3" restores the form so the user can press Create Account again.
                        progressView.setVisibility(View.GONE);
                        allLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "Connectivity Problem Please Register Again", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // With a null reply, only the spinner is hidden before the retry message.
                    progressView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Please Register Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On a network or HTTP error, the form is restored and the error is logged before
                // the user is told.
                progressView.setVisibility(View.GONE);
                allLayout.setVisibility(View.VISIBLE);

                Log.e("Registration Error", retrofitError.toString());
                Toast.makeText(getActivity(), "Connection Error", Toast.LENGTH_SHORT).show();
            }

            private void clearFields() {
            }
        });
    }
}
