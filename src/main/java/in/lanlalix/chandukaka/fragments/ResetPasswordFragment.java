/*
 * Lets a user change their password. It checks that the old and new fields are not empty and that
 * the new and confirm fields match. It then sends the old password, the new password and the
 * stored customer id to RegisterApi.resetPassword through the EmailSender task. Server result "1"
 * shows success and returns to HomeFragment, "2" and "3" show specific messages, and a network
 * failure shows an error toast. The Back key is intercepted and also leads to HomeFragment through
 * loadFragment.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class ResetPasswordFragment extends Fragment {

    Button buttonSend;
    Button buttonHome,buttonWishlist,buttonProfile,buttonTryAtHome,buttonSale;
    Bundle bundle=new Bundle();
    EditText editTextoldPassword,editTextnewPassword,editTextConfirmPassword;
    private Tracker mTracker;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Reset Password Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        View view=inflater.inflate(R.layout.layout_reset_password,container,false);
        ((MainActivity)getActivity()).removeSearch();

        buttonSend=(Button)view.findViewById(R.id.button_update);
        editTextoldPassword=(EditText)view.findViewById(R.id.editText_oldpassword);
        editTextoldPassword.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
        editTextnewPassword=(EditText)view.findViewById(R.id.editText_newpassword);
        editTextnewPassword.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
        editTextConfirmPassword=(EditText)view.findViewById(R.id.editText_confirmpassword);
        editTextConfirmPassword.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);

        // All three fields are masked in code, whatever the layout's input type.
        editTextConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        editTextnewPassword.setTransformationMethod(new PasswordTransformationMethod());
        editTextoldPassword.setTransformationMethod(new PasswordTransformationMethod());

        // Done on the confirm field shows a toast and toggles the keyboard. Returning true
        // consumes the action so the default handling does not also run, while other actions
        // return false and keep default behaviour.
        editTextConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    Toast.makeText(getActivity(),"DOne",Toast.LENGTH_SHORT).show();

                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's state: it hides it if shown and shows
                    // it if hidden.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);

                    return true;
                }

                return false;
            }
        });


        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            networkInfo.isConnectedOrConnecting();
        }

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order (old non-empty, new non-empty, new equals confirm), and
                // only the first failing one shows a toast. There is no trimming, so a single
                // space counts as a password. For example, new "abc" with confirm "abd" gives the
                // mismatch message.
                if(editTextoldPassword.getText().toString().length()>0)
                {   if (editTextnewPassword.getText().toString().length()>0){
                    if(editTextnewPassword.getText().toString().equals(editTextConfirmPassword.getText().toString().toString()))
                    {
                        // A new task is created on each click because an AsyncTask instance can be
                        // executed only once. The order of the arguments fixes params[0] as old
                        // and params[1] as new.
                        new EmailSender().execute(editTextoldPassword.getText().toString(), editTextnewPassword.getText().toString());
                    }
                    else {

                        Toast.makeText(getContext(),"Please enter new and confirm password same",Toast.LENGTH_SHORT).show();
                    }
                }

                else {

                    Toast.makeText(getContext(),"Enter new password",Toast.LENGTH_SHORT).show();
                }
                }
                else {

                    Toast.makeText(getContext(),"Enter old password",Toast.LENGTH_SHORT).show();

                }
            }

            private void sendPasswordMail(String s, String toString) {
            }
        });
        return view;
    }

    /**
     * The view exists by this callback, because onCreateView has already returned it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The root view must be focusable and focused to receive key events, or this listener
        // would never see Back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only ACTION_DOWN is handled, so the matching ACTION_UP does not cause a second
                // replace. Returning true stops the activity's own Back handling.
                if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

                    loadFragment(new HomeFragment()," ");

                    return true;
                }
                return false;
            }
        } );
    }
    /**
     * This replaces whatever is in container_body and sets the activity title to the given text.
     * The transaction is not added to the back stack.
     */
    public void loadFragment(Fragment fragment,String title) {

        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();

        getActivity().setTitle(title);

    }

    /**
     * doInBackground only queues the Retrofit call with a Callback and returns null right away.
     * The result arrives through the callbacks on the main thread, not through onPostExecute.
     */
    class EmailSender extends AsyncTask<String,String,String> {
        @Override
        protected String doInBackground(String... params) {

            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("https://www.jeweller.example/")
                    .build();

            RegisterApi registerApi = restAdapter.create(RegisterApi.class);

            // The "id" value is read from MyPrefs, where Register_Password_ConfPass stores it. It
            // is null when the key is absent and is sent that way.
            String id=getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE).getString("id",null);

            registerApi.resetPassword(params[0],params[1],id, new Callback<ArrayList<ResponseTry>>() {
                @Override
                public void success(ArrayList<ResponseTry> responseTries, Response response) {
                    // Only the first element is read. equalsIgnoreCase on a digit string behaves
                    // like equals. Success returns to HomeFragment with an empty title, while
                    // results "2" and "3" keep the user on this screen to retry.
                    if(responseTries.get(0).getResult().equalsIgnoreCase("1"))
                    {
                        Toast.makeText(getContext(),"Your password  has been updated successfully.",Toast.LENGTH_SHORT).show();
                        loadFragment(new HomeFragment(),"");
                    }
                    else if(responseTries.get(0).getResult().equalsIgnoreCase("2")){

                        Toast.makeText(getContext(),"Password not changed, Please try again.",Toast.LENGTH_SHORT).show();
                    }

                    else if(responseTries.get(0).getResult().equalsIgnoreCase("3")){

                        Toast.makeText(getContext(),"You have entered wrong Old password. Please enter correct old password.",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                    Log.e("Registration Error", retrofitError.toString());
                    // The Toast is shown only if the fragment is still attached when the failure
                    // arrives, since getContext() is null otherwise.
                    if (getContext() != null) {
                        Toast.makeText(getContext(),"Password not changed due to a network error. Please try again.",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
