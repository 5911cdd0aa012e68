/*
 * Drives the sign-in screen: email and password login, Google and Facebook sign-in, and a
 * forgot-password popup, all talking to one backend through a Retrofit RegisterApi. onCreateView
 * wires every listener. The email path checks the network and input, then calls login. The two
 * social paths collect an email and a name, then go through insertDetails. When the reply's first
 * customer carries result "1", the email, id and names go into the MyPrefs preferences, the
 * activity steps back and is told to refresh its login state. The popup hands phone and email to
 * EmailSender, whose callback resets views kept in fields.
 */
package in.lanlalix.chandukaka.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.ResponseTry;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Views, dialogs and progress spinners are kept in fields because the Retrofit callbacks and the
 * popup listeners, created later, read and reset them.
 */
public class LoginFragment extends Fragment {
    /**
     * Holds the "case" argument; only the value 25 changes behaviour, in the login success
     * handler.
     */
    int fcase;
    LinearLayout allLayout;
    EditText editTextEmail, editTextPassword;
    TextView textViewShowPassword;
    Button buttonLogin, buttonSend;
    TextView registrationText;
    String FILENAME = "AndroidSSO_data";
    TextView forgotPassword;
    /**
     * dialog is the forgot-password popup and dialog1 the popup shown when Facebook gives no
     * email; insertDetails dismisses dialog1 on a successful social login.
     */
    Dialog dialog, dialog1;
    TextView errorText;
    String email1;
    private SharedPreferences mPrefs;
    LoginButton loginButtonFacebook;
    CallbackManager callbackManager;
    /**
     * Preference file shared with the rest of the app; login writes "email", "id", "firstName" and
     * "lastName" here and this screen reads "email" back.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private static String APP_ID = "YOUR_FACEBOOK_APP_ID";
    /**
     * progressView belongs to the login layout, forgotProgressView to the forgot-password popup;
     * EmailSender's callback hides both, since either may have been started.
     */
    CircularProgressView progressView, forgotProgressView;
    private Tracker mTracker;
    private GoogleApiClient mGoogleApiClient;
    SignInButton buttonGoogleLogin;
    private static Bundle bundle = new Bundle();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The complaint screens open this with case 25 and come back to the complaints after login
        if (getArguments() != null) {
            // Without arguments fcase stays 0, so the post-login click on the complaint fragment
            // is skipped.
            fcase = getArguments().getInt("case");
        }
    }

    @Override

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.layout_login, container, false);
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        // Records one screen view each time the layout is built, not once per fragment instance.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Login Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // The Facebook SDK must be initialised before the CallbackManager is created and the
        // LoginButton is registered.
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
        ((MainActivity) getActivity()).removeSearch();
        ((MainActivity) getActivity()).transImages();
        // Requesting email is what makes acct.getEmail() usable in handleSignInResult; the same
        // options give the button its scopes.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())

                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)

                .build();

        editTextEmail = (EditText) rootView.findViewById(R.id.username_Login);
        textViewShowPassword = (TextView) rootView.findViewById(R.id.textView_show_password);
        editTextPassword = (EditText) rootView.findViewById(R.id.password_login);
        // The password starts masked; the Show/Hide toggle below switches between this and plain
        // text.
        editTextPassword.setTransformationMethod(new PasswordTransformationMethod());

        buttonGoogleLogin = (SignInButton) rootView.findViewById(R.id.google_login);
        buttonGoogleLogin.setScopes(gso.getScopeArray());
        buttonLogin = (Button) rootView.findViewById(R.id.button_login);
        progressView = (CircularProgressView) rootView.findViewById(R.id.loginFprogress_view);

        allLayout = (LinearLayout) rootView.findViewById(R.id.linearSignUp);
        loginButtonFacebook = (LoginButton) rootView.findViewById(R.id.login_button_fb);
        // Only the email read permission is asked for; the Graph request below names the profile
        // fields it wants.
        loginButtonFacebook.setReadPermissions("email");

        loginButtonFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // The current profile is looked up but the name comes from the Graph reply
                // instead.
                Profile profile = Profile.getCurrentProfile();
                GraphRequest graphRequest = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                                // A Graph error only shows a toast; the Facebook session stays
                                // logged in on this path.
                                if (response.getError() != null) {
                                    Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
                                    System.out.println("ERROR");
                                } else {
                                    System.out.println("Success");
                                    try {
                                        // The Facebook user id comes from the access token, not
                                        // from the JSON, and is sent as the id for the "FB"
                                        // provider.
                                        final String userIDFaceBook = loginResult.getAccessToken().getUserId();
                                        String jsonresult = String.valueOf(jsonObject);
                                        System.out.println("JSON Result" + jsonresult);
                                        String str_email = jsonObject.getString("email");
                                        final String str_name = jsonObject.getString("name");
                                        // Only the first two words are used: "Ana Maria Lopez"
                                        // gives first name "Ana" and last name "Maria", while a
                                        // one-word name gives an empty last name.
                                        String[] parts = str_name.split(" ");
                                        final String[] name1 = parts;
                                        String lastName = name1.length > 1 ? name1[1] : "";
                                        // The birthday argument is passed empty and the device's
                                        // ANDROID_ID is sent so the backend can tie the login to
                                        // this device.
                                        insertDetails("FB", userIDFaceBook, "", str_email, name1[0], lastName, Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
                                    } catch (JSONException e) {
                                        // getString throws when the reply has no email or name,
                                        // for example when the user refused the email permission,
                                        // so this branch handles a profile without an email.
                                        e.printStackTrace();
                                        e.printStackTrace();
                                        // Logging out of Facebook lets the user start the Facebook
                                        // login again from a clean state.
                                        LoginManager.getInstance().logOut();
                                        String jsonresult = String.valueOf(jsonObject);
                                        System.out.println("JSON Result" + jsonresult);
                                        try {
                                            jsonObject.getString("name").split(" ");
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }

                                        // Opens a full-width popup pinned to the bottom of the
                                        // screen that asks for an email; its update button only
                                        // dismisses it.
                                        dialog1 = new Dialog(getActivity());
                                        dialog1.setContentView(R.layout.popup_input_email_for_facebook_login);
                                        dialog1.getWindow().setBackgroundDrawable(null);
                                        dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                        dialog1.setCancelable(true);
                                        Window window = dialog1.getWindow();
                                        window.setGravity(Gravity.BOTTOM);
                                        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        dialog1.show();

                                        Button buttonUpdate = (Button) dialog1.findViewById(R.id.button_update);
                                        buttonUpdate.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog1.dismiss();
                                            }
                                        });
                                    }
                                }
                            }


                        });
                Bundle permission_param = new Bundle();
                // Sets which profile fields the /me request returns; the success path reads only
                // email and name.
                permission_param.putString("fields", "id,name,email,gender, birthday");
                graphRequest.setParameters(permission_param);
                graphRequest.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("error facebook", "e  " + e.toString());
            }
        });

        buttonGoogleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                // Request code 100 is the key onActivityResult uses to pick out the Google result.
                startActivityForResult(signInIntent, 100);
            }
        });
        // Replaces the default Google button caption with the given word.
        setGoogleText(buttonGoogleLogin, "Google");

        textViewShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the label itself: "Show" means the password is currently
                // masked.
                if (textViewShowPassword.getText().toString().equalsIgnoreCase("Show")) {
                    editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    textViewShowPassword.setText("Hide");
                    // Moves the cursor back to the end after the transformation is swapped, so
                    // typing continues after the last character.
                    editTextPassword.setSelection(editTextPassword.getText().length());
                } else {
                    textViewShowPassword.setText("Show");
                    editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
                    editTextPassword.setSelection(editTextPassword.getText().length());
                }

            }
        });


        registrationText = (TextView) rootView.findViewById(R.id.text_registration);
        // Pre-fills the email saved by the last successful login, email or social; nothing is
        // filled on the first run.
        SharedPreferences preferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String loginEmail = preferences.getString("email", null);
        if (loginEmail != null) {
            editTextEmail.setText(loginEmail);
        }


        forgotPassword = (TextView) rootView.findViewById(R.id.text_forgot_pasword);
        // Fetched once here and queried on each login tap, so the connectivity check reflects the
        // moment of the click.
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap and stored in the dialog field, which the
                // EmailSender callback later dismisses.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_forgot_pass);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.show();
                // The send button, spinner and error text are kept in fields so the EmailSender
                // callback can re-enable and update them.
                buttonSend = (Button) dialog.findViewById(R.id.button_update);
                final EditText editTextEmail = (EditText) dialog.findViewById(R.id.editText_email);
                final TextView editTextPhone = (TextView) dialog.findViewById(R.id.editText_phone);
                forgotProgressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
                errorText = (TextView) dialog.findViewById(R.id.textError);
                final String email = editTextEmail.getText().toString();
                final String phone = editTextPhone.getText().toString();
                editTextEmail.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);

                editTextPhone.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
                editTextPhone.setFocusable(true);
                editTextPhone.setEnabled(true);
                editTextPhone.setClickable(true);
                editTextPhone.setFocusableInTouchMode(true);

                editTextPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                        boolean handled = false;
                        // Pressing Next on the phone field's keyboard sends the request too, but
                        // this path only checks that the email has at least two characters, not
                        // the pattern the button uses.
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            if (editTextEmail.getText().toString().length() > 1) {
                                if (editTextPhone.getText().toString().length() > 1) {
                                    forgotProgressView.setVisibility(View.VISIBLE);
                                    forgotProgressView.startAnimation();
                                    // The send button stays disabled until the callback re-enables
                                    // it on failure or a "2" or "3" result, which blocks duplicate
                                    // requests.
                                    buttonSend.setEnabled(false);
                                    buttonSend.setClickable(false);
                                    EmailSender emailSender = new EmailSender();
                                    // Arguments go phone first, then email; EmailSender reads them
                                    // in that order as params[0] and params[1].
                                    emailSender.execute(editTextPhone.getText().toString(), editTextEmail.getText().toString());
                                } else {
                                    editTextPhone.setError("Enter Valid Registered Phone Number");
                                }
                            } else {
                                editTextEmail.setError("Enter Valid Email ID");
                            }

                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            handled = true;
                        }
                        return handled;
                    }
                });

                buttonSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button path applies the full email pattern and requires the phone
                        // text to have at least two characters.
                        if (isValidEmail(editTextEmail.getText().toString())) {
                            if (editTextPhone.getText().toString().length() > 1) {
                                buttonSend.setEnabled(false);
                                buttonSend.setClickable(false);
                                progressView.setVisibility(View.VISIBLE);
                                progressView.startAnimation();
                                EmailSender emailSender = new EmailSender();
                                emailSender.execute(editTextPhone.getText().toString(), editTextEmail.getText().toString());
                            } else {
                                editTextPhone.setError("Enter Valid Registered Phone Number");
                            }
                        } else {
                            editTextEmail.setError("Enter Valid Email ID");
                        }
                    }
                });
                dialog.show();
            }
        });

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before validation so error marks and toasts are not hidden
                // behind it.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextPassword
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String email = editTextEmail.getText().toString();
                String password = editTextPassword.getText().toString();
                NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
                // Validation happens only with a live or connecting network, in this order:
                // network, email pattern, then password length.
                if (activeInfo != null && activeInfo.isConnectedOrConnecting()) {
                    // The email is trimmed for the check, but the untrimmed text is what gets sent
                    // and saved.
                    if (isValidEmail(email.trim())) {
                        // Needs at least 7 characters: "secret1" passes, "secret" (6) gets the
                        // error.
                        if (password.length() > 6) {
                            try {
                                // The form is hidden while the request runs and shown again on
                                // failure or wrong credentials.
                                allLayout.setVisibility(View.INVISIBLE);
                                String deviceId = Settings.Secure.getString(
                                        getActivity().getContentResolver(),
                                        Settings.Secure.ANDROID_ID);
                                loginUser(email, password, deviceId);
                            } catch (Exception e) {
                                Log.e("Error", e.toString());
                            }
                        } else {
                            editTextPassword.setError("Enter Password more than 6 characters");
                        }
                    } else {
                        editTextEmail.setError("Enter Valid email address e.g.abc@gmail.com");
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter valid email address e.g abc@gmail.com", Toast.LENGTH_SHORT).show();
                }
            }

            private void loginUser(final String email, final String password, final String deviceId) {
                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                RegisterApi registerApi = restAdapter.create(RegisterApi.class);
                registerApi.login(email, password, deviceId, new Callback<ArrayList<Customer>>() {
                    @Override
                    public void success(ArrayList<Customer> customers, Response response) {
                        if (customers != null) {
                            // Only the first customer in the list is read; "1" means logged in and
                            // "2" wrong credentials, and any other value leaves the form hidden
                            // with no message.
                            if (customers.get(0).getResult().equals("1")) {
                                Toast.makeText(getActivity(), "Logged in Successfully", Toast.LENGTH_SHORT).show();
                                clearFields();
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
                                editor.putString("email", email);
                                editor.putString("id", customers.get(0).getId().toString());
                                // Any stored password key is dropped; only email, id and names are
                                // kept.
                                editor.remove("password");
                                editor.putString("firstName", customers.get(0).getFirst_name());
                                editor.putString("lastName", customers.get(0).getLast_name());
                                editor.commit();
                                MainActivity mainActivity = (MainActivity) getActivity();
                                // The back press has to come first: afterwards container_body
                                // holds the previous fragment, which for case 25 is cast to
                                // ComplaintLoginFragment and has its buttonC clicked to go on with
                                // the complaint.
                                mainActivity.onBackPressed();
                                mainActivity.LoginCredentials();
                                if (fcase == 25) {
                                    ((ComplaintLoginFragment) mainActivity.getSupportFragmentManager().findFragmentById(R.id.container_body)).buttonC.performClick();
                                }
                            } else if (customers.get(0).getResult().equals("2")) {
                                allLayout.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), "Email ID or Password incorrect", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    private void clearFields() {
                        editTextEmail.setText("");
                        editTextPassword.setText("");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Restores the form so the user can retry; the toast is skipped if the
                        // fragment has already left its activity.
                        allLayout.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Intenet connection error", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
        registrationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the only one displayView maps to a fragment.
                displayView(0, "");
            }
        });
        return rootView;
    }

    /**
     * Walks the button's children and changes only the first TextView found, then stops.
     */
    private void setGoogleText(SignInButton signInButton, String buttonText) {
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                return;
            }
        }
    }

    /**
     * Any position other than 0 leaves fragment null and does nothing; the replace is not added to
     * the back stack.
     */
    public void displayView(int position, String title) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new Register_Email_And_MobNo();
                break;
            default:
                break;
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
        }
    }

    private static boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is recompiled on every call.
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Google result is picked out by the code 100 set when the sign-in intent was started.
        if (requestCode == 100) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
        // Every result is also handed to the Facebook CallbackManager, which is how the
        // LoginButton callback above gets its answer.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Log.e("result", "handleSignInResult:" + result.isSuccess());

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // Splits the Google display name the same way as the Facebook path: first word as
            // first name, second word or empty as last name.
            String[] parts = acct.getDisplayName().split(" ");
            String lastName = parts.length > 1 ? parts[1] : "";
            // The Google provider sends no id and no birthday, only email, names and the device's
            // ANDROID_ID.
            insertDetails("Google", "", "", acct.getEmail(), parts[0], lastName, Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
        } else {
            Toast.makeText(getActivity(), "Failed to login please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by the Google ("Google") and Facebook ("FB") paths; it registers or logs in the
     * social user through loginGoogle and handles the reply like the email login.
     */
    private void insertDetails(String googleFacebook, String id, String str_birthday, final String str_email, final String str_fname, final String str_lname, String androidId) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        RegisterApi registerApi = restAdapter.create(RegisterApi.class);
        registerApi.loginGoogle(googleFacebook, id, str_birthday, str_email, str_fname, str_lname, androidId, new Callback<ArrayList<Customer>>() {
            @Override
            public void success(ArrayList<Customer> customers, Response response) {
                if (customers != null) {
                    // Same result codes as the email login: "1" signs in, "2" shows the
                    // credentials toast, any other value is ignored.
                    if (customers.get(0).getResult().equals("1")) {
                        clearFields();
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
                        editor.putString("email", str_email);
                        editor.putString("id", customers.get(0).getId().toString());
                        // Saves the names taken from the provider, not the names in the server
                        // reply.
                        editor.putString("firstName", str_fname);
                        editor.putString("lastName", str_lname);
                        editor.commit();
                        MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.onBackPressed();
                        mainActivity.LoginCredentials();
                        Toast.makeText(mainActivity, "Logged in Successfully", Toast.LENGTH_SHORT).show();
                        // dialog1 exists only if Facebook gave no email earlier, so it is closed
                        // only when it was created.
                        if (dialog1 != null) {
                            dialog1.dismiss();
                        }
                    } else if (customers.get(0).getResult().equals("2")) {
                        allLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "Email ID or Password incorrect", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            private void clearFields() {
                editTextEmail.setText("");
                editTextPassword.setText("");
            }

            @Override
            public void failure(RetrofitError error) {
                allLayout.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Internet connection error", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Runs the forgot-password request; the AsyncTask only starts the Retrofit call, which runs
     * asynchronously and reports to the callback below.
     */
    public class EmailSender extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
            RegisterApi registerApi = restAdapter.create(RegisterApi.class);
            // params[0] is the phone number and params[1] the email, matching the execute calls.
            Log.e("Email", "" + params[0]);
            Log.e("Email", "" + params[1]);
            registerApi.sendMail(params[0], params[1], new Callback<ArrayList<ResponseTry>>() {
                @Override
                public void success(ArrayList<ResponseTry> responseTries, Response response) {
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                    // Reads only the first entry: "1" means the link was sent and closes the
                    // popup, "2" and "3" show an error and let the user send again.
                    if (responseTries.get(0).getResult().equalsIgnoreCase("1")) {
                        Toast.makeText(getActivity(), "Reset Password link has been sent successfully to your email id.", Toast.LENGTH_SHORT).show();
                        forgotProgressView.setVisibility(View.GONE);
                        dialog.dismiss();
                    } else if (responseTries.get(0).getResult().equalsIgnoreCase("2")) {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText("Change password link not updated successfully. Please try again.");
                        buttonSend.setEnabled(true);
                        buttonSend.setClickable(true);
                        forgotProgressView.setVisibility(View.GONE);
                    } else if (responseTries.get(0).getResult().equalsIgnoreCase("3")) {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText("Please enter correct registered email and mobile number");
                        buttonSend.setEnabled(true);
                        buttonSend.setClickable(true);
                        forgotProgressView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network error both spinners are hidden and the send button re-enabled
                    // so the user can retry.
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                    forgotProgressView.setVisibility(View.GONE);
                    buttonSend.setEnabled(true);
                    buttonSend.setClickable(true);
                    Log.e("Registration Error", error.toString());
                    Toast.makeText(getActivity(), "Internet Connection Error", Toast.LENGTH_SHORT).show();
                }
            });
            // The AsyncTask result is unused; the outcome is delivered only through the Retrofit
            // callback.
            return null;
        }
    }
}
