/*
 * Lets a user ask for a password-change link by entering a registered email and phone number, then
 * reports the server's coded reply. onCreateView logs a screen view, hides the activity's search
 * through MainActivity, binds both inputs and wires the send button. A click with both fields
 * longer than one character starts an EmailSender task, which calls RegisterApi.sendMail and shows
 * a toast for result codes 1, 2 or 3, returning to HomeFragment on code 1. Back key presses on the
 * focused root view also lead to HomeFragment, through loadFragment, which slides the new fragment
 * in.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.ResponseTry;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgetPassword extends Fragment {

    Button buttonSend, buttonHome, buttonWishlist, buttonProfile, buttonSale, buttonCall;

    /**
     * Read on each click; editTextEmail supplies the email and editTextPhone the registered phone
     * number.
     */
    EditText editTextEmail, editTextPhone;

    Bundle bundle = new Bundle();

    private Tracker mTracker;


    public ForgetPassword() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.layout_forgot_password, container, false);

        // -- Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Forget Password Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        // For removing the search option
        final MainActivity mainActivity = (MainActivity) getActivity();
        // Requires the host activity to be MainActivity; its search option is removed before the
        // form is returned.
        mainActivity.removeSearch();

        buttonSend = (Button) v.findViewById(R.id.button_update);
        editTextEmail = (EditText) v.findViewById(R.id.editText_email);

        editTextPhone = (EditText) v.findViewById(R.id.editText_phone);

        //Internet connection availability
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            boolean isConnected = activeNetwork.isConnectedOrConnecting();
        }

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the length of each field is checked, email first: "a" fails and "ab"
                // passes, and no format rule is applied, so the server decides whether the pair is
                // valid.
                if (editTextEmail.getText().toString().length()>1){

                    if (editTextPhone.getText().toString().length()>1){

                        // Phone is passed first and email second, and EmailSender forwards them as
                        // params[0] and params[1] in that order to sendMail.
                        new EmailSender().execute(editTextPhone.getText().toString(),editTextEmail.getText().toString());
                    }else{
                        Toast.makeText(getContext(), "Enter Valid Registered Phone Number",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(getContext(), "Enter Valid Email ID",Toast.LENGTH_SHORT).show();
                }
            }

            private void sendPasswordMail(String Phone, String Email) {

                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("https://www.shop.example/")
                        .build();

                RegisterApi userAPI = restAdapter.create(RegisterApi.class);

                userAPI.sendMail(Phone, Email, new Callback<ArrayList<ResponseTry>>() {
                    @Override
                    public void success(ArrayList<ResponseTry> loginRespons, Response response) {
                        if (getActivity() == null) {
                            return;
                        }


                        if (loginRespons.get(0).getResult().equalsIgnoreCase("1")) {
                            Toast.makeText(getContext(), "Change password link has been sent to your email id . Please check Your mail..",Toast.LENGTH_SHORT).show();
                            loadFragment(new HomeFragment(), "");
                        } else if (loginRespons.get(0).getResult().equalsIgnoreCase("2")) {
                            Toast.makeText(getContext(), "Change password link not updated successfully. Please try again.", Toast.LENGTH_SHORT).show();
                        }

                        else if (loginRespons.get(0).getResult().equalsIgnoreCase("3")) {
                            Toast.makeText(getContext(), "Please enter correct registered email and mobile number, Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (getActivity() == null) {
                            return;
                        }

                        Log.e("Registration Error", retrofitError.toString());
                        Toast.makeText(getActivity(), "Internet Connection Error" + retrofitError.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

            }


        });

        return v;
    }

    /**
     * The root view takes focus so its key listener receives Back; only the ACTION_DOWN of Back is
     * consumed, and it loads HomeFragment with a one-space title.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ) 
                {

                    loadFragment(new HomeFragment(), " ");
                    return true;
                }
                return false;
            }
        } );
    }

    /**
     * setCustomAnimations comes before replace so the slide-in-left and slide-out-right platform
     * animations apply to that replacement. No back-stack entry is added, so Back cannot return to
     * this screen, and the activity title is set to title afterwards.
     */
    public void loadFragment(Fragment fragment, String title) {
        // create a FragmentManager
        FragmentManager fm = getFragmentManager();
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        FragmentTransaction fragmentTransaction = fm.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
        // replace the FrameLayout with new Fragment
        fragmentTransaction.replace(R.id.container_body, fragment);
        fragmentTransaction.commit(); // save the changes
        getActivity().setTitle(title);

    }

    /**
     * AsyncTask whose doInBackground only starts the request: because sendMail takes a Callback,
     * Retrofit runs the call on its own executor and returns at once, and on Android it delivers
     * success or failure on the main thread, where toasts and fragment changes are allowed.
     */
    private class EmailSender extends AsyncTask<String,String,String> {

        @Override
        protected String doInBackground(String... params) {

            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("https://www.shop.example/")
                    .build();

            RegisterApi userAPI = restAdapter.create(RegisterApi.class);

            // Logs the phone (params[0]) and the email (params[1]), both under the tag "Email".
            Log.e("Email", "" + params[0]);
            Log.e("Email", "" + params[1]);
            userAPI.sendMail(params[0], params[1], new Callback<ArrayList<ResponseTry>>() {
                @Override
                public void success(ArrayList<ResponseTry> loginRespons, Response response) {
                    // Returns early if the fragment was detached while waiting, since getContext
                    // and loadFragment below need an attached activity.
                    if (getActivity() == null) {
                        return;
                    }


                    // Only the first element's result is read, without regard to case: "1" means
                    // the link was sent and returns home, "2" means not updated and "3" means the
                    // email and mobile do not match; any other code shows nothing and leaves the
                    // form in place.
                    if (loginRespons.get(0).getResult().equalsIgnoreCase("1")) {
                        Toast.makeText(getContext(), "Change password link has been sent to your email id . Please check Your mail..",Toast.LENGTH_SHORT).show();
                        loadFragment(new HomeFragment(), "");
                    } else if (loginRespons.get(0).getResult().equalsIgnoreCase("2")) {
                        Toast.makeText(getContext(), "Change password link not updated successfully. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                    else if (loginRespons.get(0).getResult().equalsIgnoreCase("3")) {
                        Toast.makeText(getContext(), "Please enter correct registered email and mobile number, Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (getActivity() == null) {
                        return;
                    }

                    // The RetrofitError text is logged and also appended directly to the toast
                    // message.
                    Log.e("Registration Error", retrofitError.toString());
                    Toast.makeText(getActivity(), "Internet Connection Error" + retrofitError.toString(), Toast.LENGTH_SHORT).show();
                }
            });


            // The return value comes before the callback runs; the user learns the outcome only
            // through the callback above.
            return null;
        }

    }
}
