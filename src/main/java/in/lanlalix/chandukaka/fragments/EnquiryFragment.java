/*
 * Shows an enquiry form, checks its five fields when submit is clicked, and posts them to the shop
 * server through the RegisterApi Retrofit interface. onCreateView logs a screen view, binds the
 * views and wires the submit button. The click handler copies the fields into the enquiry* strings
 * and, only when every check passes, hides the keyboard and calls insertEnquiry. While the request
 * runs, a spinner replaces the form. Success shows a thank-you dialog whose OK button returns to
 * HomeFragment; failure restores the form and shows a toast. onActivityCreated gives the root view
 * focus so that a Back key press also returns to HomeFragment.
 */
package in.lanlalix.chandukaka.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.ResponseTry;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class EnquiryFragment extends Fragment
{

    Button buttonHome, buttonWishlist, buttonProfile, buttonTryAtHome, buttonSale, buttonSubmit;

    Bundle bundle = new Bundle();


    /**
     * Latest form values, overwritten from the EditTexts on every submit click before any check
     * runs.
     */
    String enquiryName, enquiryEmail, enquiryMobile, enquiryTopic, enquiryMessage;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Form inputs bound in onCreateView; each one also shows the inline error when its own check
     * fails.
     */
    EditText editTextMessage, editTextEmail, editTextName, editTextMobile, editTextTopic;

    /**
     * Spinner shown in place of linearLayout, the details form, while the enquiry request is in
     * flight.
     */
    CircularProgressView progressView;
    LinearLayout linearLayout;

    private Tracker mTracker;

    public EnquiryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.layout_enquiry, container, false);

        // -- Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        // The tracker comes from the application object, so the cast above requires the app's
        // Application class to be AnalyticsApplication.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Enquiry Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The cast requires the host activity to be MainActivity; transImages is called on it each
        // time this view is created.
        final MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.transImages();

        buttonSubmit = (Button) v.findViewById(R.id.buttonsubmit);
        progressView = (CircularProgressView) v.findViewById(R.id.progress_view);

        editTextName = (EditText) v.findViewById(R.id.edt_Name);
        editTextEmail = (EditText) v.findViewById(R.id.edt_Email);
        editTextMobile = (EditText) v.findViewById(R.id.edt_Mobile);
        editTextTopic = (EditText) v.findViewById(R.id.edt_Topic);
        editTextMessage = (EditText) v.findViewById(R.id.edt_Message);


        linearLayout = (LinearLayout) v.findViewById(R.id.linearLayoutDetails);

        //Internet connection availability
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            boolean isConnected = activeNetwork.isConnectedOrConnecting();
        }


        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                enquiryName = editTextName.getText().toString();
                enquiryEmail = editTextEmail.getText().toString();
                enquiryMobile = editTextMobile.getText().toString();
                enquiryTopic = editTextTopic.getText().toString();
                enquiryMessage = editTextMessage.getText().toString();

                // Checks run in a fixed order and stop at the first failure, so each click shows
                // at most one field error: name non-empty, email accepted by isValidEmail, mobile
                // exactly 10 characters of any kind ("98765 4321" passes), then topic and message
                // non-empty.
                if (!enquiryName.isEmpty()) {
                    if (isValidEmail(enquiryEmail)) {
                        if (enquiryMobile.length() == 10) {
                            if (!enquiryTopic.isEmpty()) {
                                if (!enquiryMessage.isEmpty()) {

                                    hideKeyboard(getActivity());
                                    insertEnquiry(enquiryEmail, enquiryMessage, enquiryTopic, enquiryMobile, enquiryName);

                                } else editTextMessage.setError("Enter Message");
                            } else editTextTopic.setError("Enter Subject");
                        } else editTextMobile.setError("Enter Mobile");
                    } else editTextEmail.setError("Enter Email id");
                } else editTextName.setError("Enter Name");
            }

            // Hides the form behind the spinner, builds a RestAdapter for the shop endpoint and
            // sends the values in the parameter order of RegisterApi.insertEnquiry, which is
            // email, message, topic, mobile, name rather than form order; the outcome arrives in
            // the callback below.
            private void insertEnquiry(String enquiryEmail, String enquiryMessage, String enquiryTopic, String enquiryMobile, String enquiryName) {

                progressView.setVisibility(View.VISIBLE);
                progressView.startAnimation();
                linearLayout.setVisibility(View.INVISIBLE);

                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("https://www.shop.example/")
                        .build();

                RegisterApi userAPI = restAdapter.create(RegisterApi.class);

                userAPI.insertEnquiry(enquiryEmail, enquiryMessage, enquiryTopic, enquiryMobile, enquiryName, new Callback<ArrayList<ResponseTry>>() {
                    @Override
                    public void success(ArrayList<ResponseTry> loginRespons, Response response) {
                        // The fragment may have been detached while the request ran; without this
                        // check the dialog builder and inflater below would get a null activity.
                        if (getActivity() == null) {
                            return;
                        }
                        progressView.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        // Get the layout inflater
                        LayoutInflater inflater = getActivity().getLayoutInflater();

                        // Inflated with a null parent because the dialog supplies its own
                        // container once setView is called.
                        View dialogLayout = inflater.inflate(R.layout.alert_dialog_for_enquiry, null);
                        builder.setView(dialogLayout);
                        Button buttonOk = (Button) dialogLayout.findViewById(R.id.enquiry_aok_button);
                        TextView textView = (TextView) dialogLayout.findViewById(R.id.enquiry_alert_text);
                        textView.setText("Thank you for your interest. Our executive will call you shortly.");


                        // Kept final so the OK button's listener can dismiss this same dialog
                        // instance.
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                        buttonOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Swaps this fragment for HomeFragment with an empty title, then
                                // closes the dialog.
                                loadFragment(new HomeFragment(), "");

                                alertDialog.dismiss();
                            }
                        });

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        progressView.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                        // The form is restored in every case, but the toast needs an activity
                        // context, so it only appears while the fragment is attached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Failed to Add enquiry, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }


        });
        return v;
    }


    /**
     * If nothing has focus, a new unattached View stands in; its window token is null, so the hide
     * request is still made without a separate null branch for the focused view.
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager inputManager =
                (InputMethodManager) activity.
                        getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);

    }


    /**
     * The root view must be focusable in touch mode and hold focus, or its key listener never
     * receives the Back key.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of a Back press is consumed, so one press loads
                // HomeFragment once; the ACTION_UP and every other key return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

                    loadFragment(new HomeFragment(), "");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces whatever is in R.id.container_body without adding a back-stack entry, so Back
     * cannot return to the replaced fragment; the activity title is then set to title, which
     * callers here pass as an empty string.
     */
    public void loadFragment(Fragment fragment, String title) {
        getFragmentManager().beginTransaction()
                .replace(R.id.container_body, fragment)
                .commit();

        getActivity().setTitle(title);

    }


    private static boolean isValidEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

}
