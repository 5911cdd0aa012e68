/*
 * Signs a user in with email and password, Facebook or Google, and also offers a three-step
 * registration and a forgot-password request, all against one REST backend through Retrofit. Each
 * network path builds a RestAdapter and calls a RegisterApi method with an asynchronous Callback,
 * then reads the result code of the first returned element: "1" means success, and "2" or "3" mean
 * other outcomes. After a successful login or registration, the email, id and names are written to
 * the "MyPrefs" SharedPreferences. A login then finishes the activity if it was launched with the
 * isCommingFromCart extra, and otherwise starts MainActivity. The registration dialogs are chained
 * through their dismiss listeners and the static click flag, and the entered values wait in the
 * reg* fields until registerUser sends them. onStop and onDestroy log out of Facebook whenever an
 * email is stored.
 */
package in.lanlalix.chandukaka.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.fragments.Register_Email_And_MobNo;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.ResponseTry;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * Name of the SharedPreferences file that every success path writes to and that onStop and
     * onDestroy read to decide on the Facebook logout.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Static, so it is shared by all instances; it is refreshed from the stored "email" in onStop
     * and onDestroy and is null when no email is stored.
     */
    public static String user;
    Button buttonLogin;
    SignInButton buttonGoogleLogin;
    TextView textViewShowPassword;
    TextView textViewLogin;
    /**
     * Spinner shown while an email/password login runs; the login and social-login callbacks hide
     * it again.
     */
    CircularProgressView progressView;
    EditText editTextEmail;
    EditText editTextPassword;
    /**
     * Container of the login form; it is hidden while a login request runs and shown again on
     * result code "2" or on a request failure.
     */
    LinearLayout allLayout;

    /**
     * Collects the Facebook login results; onActivityResult must forward every result to it, or
     * the FacebookCallback registered below never fires.
     */
    CallbackManager callbackManager;

    ProfileTracker profileTracker;

    LoginButton loginButtonFacebook;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Static gate for the registration chain. It is set true only when a step's Next button passes
     * validation, and the next step's method consumes it by resetting it to false. Any other
     * dismissal, such as the Sign in link or the back key, therefore ends the chain instead of
     * opening the next step.
     */
    private static boolean click = false;
    TextView registration, forgotPassword;

    /**
     * Values collected across the registration dialogs: step one fills email and mobile, step two
     * fills the names, and step three adds the confirmed password before registerUser sends them
     * all.
     */
    String regEmailId;
    String regMobNo;
    String regFirstName;
    String regLastName;
    String regConfPass;
    /**
     * Spinner inside the forgot-password dialog; it is assigned afresh each time that dialog
     * opens, and EmailSender's callback hides it.
     */
    CircularProgressView forgotProgressView;
    /**
     * regFirstDialog, regSecondDialog and regThirdDialog hold the three registration steps;
     * restoreRegisterDialog works on regThirdDialog.
     */
    DialogPlus dialog, regFirstDialog, regSecondDialog, regThirdDialog;
    /**
     * One plain Dialog field is reused for both the Facebook fallback popup and the
     * forgot-password popup, so it holds whichever of the two was opened last.
     */
    Dialog dialog1;

    /**
     * Registration inputs looked up from the login layout in onCreate; the registration dialogs
     * find their own inputs inside each DialogPlus instead.
     */
    private EditText editTextFirstName;
    private EditText editTextLastName;
    private EditText editTextEmailId;
    private EditText editTextPhone;
    private EditText editTextPasswordId;
    private EditText editTextConfirmPassword;
    private Button ButtonRegister;
    Button buttonSend;
    TextView errorText;

    /**
     * Holds the last list returned by registerUser.
     */
    private List<Customer> customers;

    /**
     * Initialises the SDKs and views and registers every listener; each network path in this class
     * starts from one of the listeners set up here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised before the CallbackManager is created and before
        // setContentView inflates the LoginButton that depends on it.
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();

        setContentView(R.layout.layout_login);


        // Requesting the email scope is what lets acct.getEmail() return an address in
        // handleSignInResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // A single client carries both the sign-in API and app indexing; onStart connects it and
        // onStop disconnects it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(AppIndex.API).build();

        editTextEmail = (EditText) findViewById(R.id.username_Login);
        editTextPassword = (EditText) findViewById(R.id.password_login);
        buttonLogin = (Button) findViewById(R.id.button_login);
        buttonGoogleLogin = (SignInButton) findViewById(R.id.google_login);
        buttonGoogleLogin.setSize(SignInButton.SIZE_STANDARD);
        // Gives the button the same scopes that the sign-in options request.
        buttonGoogleLogin.setScopes(gso.getScopeArray());
        textViewShowPassword = (TextView) findViewById(R.id.textView_show_password);
        progressView = (CircularProgressView) findViewById(R.id.loginFprogress_view);
        allLayout = (LinearLayout) findViewById(R.id.linearSignUp);

        editTextFirstName = (EditText)findViewById(R.id.name_first_edt_register) ;
        editTextLastName = (EditText)findViewById(R.id.name_last_edt_register) ;
        editTextEmailId = (EditText)findViewById(R.id.email_edt_register) ;
        editTextPhone = (EditText)findViewById(R.id.mobile_edt_register) ;
        editTextPasswordId = (EditText)findViewById(R.id.password_register) ;
        editTextConfirmPassword = (EditText)findViewById(R.id.confirm_password_register) ;

        // The password starts masked; the Show/Hide toggle below switches between the masked and
        // plain forms.
        editTextPassword.setTransformationMethod(new PasswordTransformationMethod());

        loginButtonFacebook = (LoginButton) findViewById(R.id.login_button_fb);
        // Asks for the email permission so that the Graph response can carry the "email" field
        // read in the callback.
        loginButtonFacebook.setReadPermissions("email");

        // This callback is reached only through callbackManager, which onActivityResult feeds.
        loginButtonFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                Profile.getCurrentProfile();

                // The "me" request fetches the profile for the fresh access token; its callback
                // runs after executeAsync is called further down.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                // On a Graph error only a log line is written, and the login
                                // screen stays as it is.
                                if (response.getError() != null) {
                                    System.out.println("ERROR");
                                } else {
                                    System.out.println("Success");
                                    try {

                                        String jsonresult = String.valueOf(object);
                                        System.out.println("JSON Result" + jsonresult);

                                        // The full name is split on single spaces and the first
                                        // two words become first and last name; for example, "Ana
                                        // Maria Silva" gives "Ana" and "Maria", and "Silva" is not
                                        // sent.
                                        String[] fullname = object.getString("name").split(" ");
                                        // The Facebook user id is passed as social_id with empty
                                        // data_social, and the device ANDROID_ID goes into the
                                        // last parameter, named imei.
                                        insertDetails("FB", loginResult.getAccessToken().getUserId(), "", object.getString("email"), fullname[0],
                                                fullname[1], Secure.getString(getContentResolver(), Secure.ANDROID_ID));
                                    } catch (JSONException e) {
                                        // getString throws when a requested key is absent from the
                                        // response, so a missing "name" or "email" ends up here
                                        // instead of calling insertDetails.
                                        e.printStackTrace();

                                        e.printStackTrace();
                                        // Ends the Facebook session, so the user has to go through
                                        // the Facebook login again afterwards.
                                        LoginManager.getInstance().logOut();
                                        String jsonresult = String.valueOf(object);
                                        System.out.println("JSON Result" + jsonresult);
                                        try {
                                            object.getString("name").split(" ");
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }


                                        // Builds the fallback popup anchored to the bottom of the
                                        // screen at full width; the user can cancel it.
                                        dialog1 = new Dialog(LoginActivity.this);

                                        dialog1.setContentView(R.layout.popup_input_email_for_facebook_login);
                                        dialog1.getWindow().setBackgroundDrawable(null);
                                        dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                        dialog1.setCancelable(true);
                                        Window dialogWindow1 = dialog1.getWindow();
                                        dialogWindow1.setGravity(Gravity.BOTTOM);
                                        dialogWindow1.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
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

                Bundle parameters = new Bundle();
                // Fields requested from the Graph API; the callback reads only "name" and "email"
                // from them.
                parameters.putString("fields", "id,name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }


            @Override
            public void onCancel() {

                Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        });

        // Request code 100 is how onActivityResult tells the Google sign-in result apart from the
        // Facebook one.
        buttonGoogleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, 100);

            }
        });
        // Replaces the label of the Google button through setGoogleText.
        setGoogleText(buttonGoogleLogin, "Google");
        registration = (TextView) findViewById(R.id.text_registration);
        forgotPassword = (TextView) findViewById(R.id.text_forgot_pasword);


        // Declared final so the login click listener can check connectivity at the moment of the
        // click.
        final ConnectivityManager connMng = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        textViewShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The toggle is keyed on the label text, compared without regard to case: "Show"
                // reveals the password and switches the label to "Hide", and any other text masks
                // it again.
                if (textViewShowPassword.getText().toString().equalsIgnoreCase("Show")) {


                    editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    textViewShowPassword.setText("Hide");
                    // Puts the cursor back at the end of the text after the transformation method
                    // changes.
                    editTextPassword.setSelection(editTextPassword.getText().length());

                } else {
                    textViewShowPassword.setText("Show");
                    editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
                    editTextPassword.setSelection(editTextPassword.getText().length());
                }


            }
        });


        // Starts the registration chain at its first step.
        registration.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                firstEmailMobDialog();

            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The forgot-password dialog is rebuilt on every click, which replaces dialog1,
                // buttonSend, forgotProgressView and errorText; EmailSender later uses these
                // fields.
                dialog1 = new Dialog(LoginActivity.this);

                dialog1.setContentView(R.layout.popup_forgot_pass);
                dialog1.getWindow().setBackgroundDrawable(null);
                dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                Window dialogWindow1 = dialog1.getWindow();
                dialogWindow1.setGravity(Gravity.BOTTOM);
                dialogWindow1.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog1.show();

                buttonSend = (Button) dialog1.findViewById(R.id.button_update);
                final EditText editTextEmail = (EditText) dialog1.findViewById(R.id.editText_email);
                forgotProgressView = (CircularProgressView) dialog1.findViewById(R.id.progress_view);
                errorText = (TextView) dialog1.findViewById(R.id.textError);
                // The phone input is handled as a TextView and made focusable, enabled and
                // clickable so that it accepts typing.
                final TextView editTextPhone = (TextView) dialog1.findViewById(R.id.editText_phone);
                editTextPhone.setFocusable(true);
                editTextPhone.setEnabled(true);
                editTextPhone.setClickable(true);
                editTextPhone.setFocusableInTouchMode(true);


                buttonSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the length is checked, and it must be more than one character, so
                        // "a" is rejected and "ab" passes. The email is checked before the phone,
                        // so when both are too short only the email error shows.
                        if (editTextEmail.getText().toString().length()>1)
                        {
                            if (editTextPhone.getText().toString().length()>1)
                            {

                                // The button stays disabled until EmailSender's callback
                                // re-enables it on codes "2" or "3" or on a failure, which
                                // prevents duplicate requests while one is in flight.
                                buttonSend.setClickable(false);
                                buttonSend.setEnabled(false);
                                forgotProgressView.setVisibility(View.VISIBLE);
                                forgotProgressView.startAnimation();
                                // Argument order matters: params[0] is the phone and params[1] is
                                // the email, matching the order sendMail receives them in.
                                new EmailSender().execute(editTextPhone.getText().toString(),editTextEmail.getText().toString());

                            }
                            else {
                                editTextPhone.setError("Enter Valid Registered Phone Number");
                            }

                        }
                        else {
                            editTextEmail.setError("Enter Valid Email ID");
                        }
                    }
                });
            }
        });

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard before validating so that any error or spinner is
                // visible.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String email = editTextEmail.getText().toString();
                String password = editTextPassword.getText().toString();

                NetworkInfo currentNetwork = connMng.getActiveNetworkInfo();
                // The checks run in order: network, then email pattern, then password length; only
                // the first failing check gives feedback.
                if (currentNetwork != null && currentNetwork.isConnectedOrConnecting()) {
                    if (isValidEmail(email.trim())) {
                        // The password must be longer than six characters: "abcdef" is rejected
                        // and "abcdefg" is accepted.
                        if (password.length() > 6) {
                            try {
                                progressView.setVisibility(View.VISIBLE);
                                progressView.startAnimation();
                                // The form is hidden while the request runs; the callback shows it
                                // again on code "2" or on a failure.
                                allLayout.setVisibility(View.INVISIBLE);
                                loginUser(email, password, Secure.getString(getContentResolver(), Secure.ANDROID_ID));


                            } catch (Exception ex) {

                                Log.e("Error", ex.toString());
                            }



                        } else
                            editTextPassword.setError("Enter Password more than 6 characters");

                    } else {
                        editTextEmail.setError(" Enter Valid email address e.g.abc@gmail.com");
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "There is no internet connection, we can not accept your complaint", Toast.LENGTH_SHORT).show();

                }

            }

            // Makes one asynchronous Retrofit login call; Retrofit delivers the callback on the
            // main thread, so the callback can touch views directly.
            private void loginUser(final String email, final String password, String deviceId) {
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("https://www.shop-api.example/")
                        .build();
                RegisterApi api = restAdapter.create(RegisterApi.class);
                api.login(email, password, deviceId, new Callback<ArrayList<Customer>>() {
                    @Override
                    public void success(ArrayList<Customer> list, Response response) {
                        // The outcome comes from the first element's result code: "1" means logged
                        // in and "2" means the email or password is wrong.
                        if (list != null) {
                            if (list.get(0).getResult().equals("1")) {
                                Toast.makeText(LoginActivity.this, "Logged in Successfully", Toast.LENGTH_SHORT).show();
                                clearFields();
                                // Saves the session profile: the email as typed, plus the server's
                                // id and names. Any stored "password" key is removed.
                                SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                editor.putString("email", email);
                                editor.putString("id", list.get(0).getId().toString());
                                editor.remove("password");
                                editor.putString("firstName", list.get(0).getFirst_name());
                                editor.putString("lastName", list.get(0).getLast_name());
                                editor.commit();
                                progressView.setVisibility(View.GONE);
                                // When launched from the cart with this extra, the activity
                                // finishes and returns to its caller; otherwise MainActivity is
                                // started on top of it.
                                if (getIntent().hasExtra("isCommingFromCart")) {
                                    finish();


                                } else {
                                    Intent m1 = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(m1);

                                }
                            } else if (list.get(0).getResult().equals("2")) {
                                progressView.setVisibility(View.GONE);
                                allLayout.setVisibility(View.VISIBLE);
                                Toast.makeText(LoginActivity.this, "Email ID or Password incorrect", Toast.LENGTH_SHORT).show();
                            }


                        }
                    }

                    // Empties the login inputs after a successful login.
                    private void clearFields() {
                        editTextEmail.setText("");
                        editTextPassword.setText("");
                    }

                    // Called for network or HTTP errors; it restores the form so the user can try
                    // again.
                    @Override
                    public void failure(RetrofitError error) {
                        progressView.setVisibility(View.GONE);
                        allLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(LoginActivity.this, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }




    /**
     * Walks the button's direct children and sets the text of the first TextView it finds, then
     * stops; if there is no TextView child, nothing changes.
     */
    private void setGoogleText(SignInButton signInButton, String buttonText) {
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                return;
            }
        }
    }

    // Registration runs as a chain of dialogs: dismissing one opens the next while click is set
    private void firstEmailMobDialog() {
        // The dismiss listener fires for every dismissal, including the Sign in link and the
        // already-registered alert, so secondFnameLnameDialog itself has to check click before
        // opening.
        regFirstDialog = DialogPlus.newDialog(LoginActivity.this)
                .setContentHolder(new ViewHolder(R.layout.reg_mail_mob_no)).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setExpanded(true, ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        secondFnameLnameDialog();
                    }
                }).create();
        regFirstDialog.show();

        // The views are looked up only after show(), inside the dialog's own content.
        final EditText editTextEmail = (EditText) regFirstDialog.findViewById(R.id.register_emailId);
        final EditText editTextMobileNo = (EditText) regFirstDialog.findViewById(R.id.register_mob_no);
        Button nextButton = (Button) regFirstDialog.findViewById(R.id.first_next);
        TextView tvSignIn = (TextView) regFirstDialog.findViewById(R.id.text_sign_in);

        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regFirstDialog.dismiss();
            }
        });
        // After every edit of the email, one registration-check request is sent to the server, so
        // typing an address fires a call per keystroke.
        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String email = editTextEmail.getText().toString();
                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint("https://www.shop-api.example/")
                        .build();
                RegisterApi api = restAdapter.create(RegisterApi.class);
                api.insertDetailsForCheckRegi(email, new Callback<ArrayList<Customer>>() {
                    @Override
                    public void success(ArrayList<Customer> list, Response response) {
                        if (list != null) {

                            // Only code "2" acts, and the alert text treats it as already
                            // registered: the email is stored under "email1" and a blocking alert
                            // is shown. Other codes do nothing.
                            if (!list.get(0).getResult().equals("1")) {
                                if (list.get(0).getResult().equals("2")) {


                                    SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);

                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // The "email1" key is separate from "email", the key that
                                    // onStop and onDestroy read as the logged-in marker.
                                    editor.putString("email1", email);
                                    editor.commit();


                                    AlertDialog.Builder builder =
                                            new AlertDialog.Builder(LoginActivity.this);
                                    LayoutInflater layoutInflaterAndroid = LoginActivity.this.getLayoutInflater();
                                    View mView = layoutInflaterAndroid.inflate(R.layout.alert_dialog_for_enquiry, null);
                                    builder.setView(mView);
                                    // The alert cannot be cancelled, so only its Done button
                                    // closes it.
                                    builder.setCancelable(false);

                                    Button done = (Button) mView.findViewById(R.id.enquiry_aok_button);
                                    TextView text = (TextView) mView.findViewById(R.id.enquiry_alert_text);
                                    text.setText("This email id is already registered with us. You will be redirected to Login page.");
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.show();


                                    done.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Dismissing the first step with click unset stops the
                                            // chain, and the user is left on the login form.
                                            regFirstDialog.dismiss();
                                            alertDialog.dismiss();
                                        }
                                    });

                                }
                            }


                        }
                    }

                    // A failed check is ignored, and registration can continue without it.
                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = editTextEmail.getText().toString();
                String mobileNo = editTextMobileNo.getText().toString();

                if (isValidEmail(email.trim())) {
                    // The mobile number must be exactly 10 characters long.
                    if (mobileNo.length() == 10) {
                        // The values are stored untrimmed, even though validation trimmed the
                        // email.
                        regEmailId = editTextEmail.getText().toString();
                        regMobNo = editTextMobileNo.getText().toString();
                        Log.e("Email id ", regEmailId);
                        Log.e("Phomme No", regMobNo);
                        // click has to be true by the time the dismiss listener runs, or the
                        // second step will not open.
                        regFirstDialog.dismiss();
                        click = true;


                    } else {

                        editTextMobileNo.setError("Please Enter 10 Digit Mobile Number");
                    }


                } else {

                    editTextEmail.setError("Enter Valid email address e.g.abc@gmail.com");
                }
            }
        });
    }

    /**
     * Opens step two only when the previous step's Next set click; otherwise it returns without
     * doing anything.
     */
    private void secondFnameLnameDialog() {
        if (click) {
            regSecondDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.reg_fname_lname)).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setExpanded(true, ViewGroup.LayoutParams.MATCH_PARENT).setGravity(Gravity.TOP)
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog) {
                            thirdPassandConfPassDialog();

                        }
                    }).create();
            // Consumes the flag right away, so a later dismissal without a valid Next cannot
            // trigger another step.
            click = false;
            Button nextButton = (Button) regSecondDialog.findViewById(R.id.second_next);
            final EditText editTExtFname = (EditText) regSecondDialog.findViewById(R.id.register_fname);
            final EditText editTextLname = (EditText) regSecondDialog.findViewById(R.id.register_lname);


            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    String fName = editTExtFname.getText().toString();
                    String lName = editTextLname.getText().toString();

                    // Names that are empty or only blanks are rejected; the values that pass are
                    // stored as typed, without trimming.
                    if (!fName.trim().equals("")) {
                        if (!lName.trim().equals("")) {

                            // The same pattern as step one: click must be set before the dismiss
                            // listener runs for step three to open.
                            regSecondDialog.dismiss();
                            regFirstName = editTExtFname.getText().toString();
                            regLastName = editTextLname.getText().toString();
                            Log.e("fname ", regFirstName);
                            Log.e("lname", regLastName);
                            click = true;
                        } else {
                            editTextLname.setError("Please Enter Your Last Name");
                        }
                    } else {
                        editTExtFname.setError("Please Enter Your First Name");
                    }


                }
            });
            regSecondDialog.show();
        }
    }

    /**
     * Final step of the chain: it has no dismiss listener, so no further step follows it.
     */
    private void thirdPassandConfPassDialog() {
        if (click) {



            regThirdDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.reg_pass_conf_pass)).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setExpanded(true, ViewGroup.LayoutParams.MATCH_PARENT).create();
            click = false;

            Log.e("Email id ", regEmailId);
            Log.e("Phomme No", regMobNo);
            Log.e("fname ", regFirstName);
            Log.e("lname", regLastName);

            final EditText password = (EditText)regThirdDialog.findViewById(R.id.register_password);
            final EditText confirm_pass =(EditText)regThirdDialog.findViewById(R.id.register_confirm_password);
            password.setTransformationMethod(new PasswordTransformationMethod());
            // Both password inputs are masked, and there is no show toggle here.
            confirm_pass.setTransformationMethod(new PasswordTransformationMethod());



            // These locals belong to the dialog and shadow the activity fields of the same names
            // inside this listener; registerUser's callback hides the activity's progressView
            // instead.
            final CircularProgressView progressView = (CircularProgressView) regThirdDialog.findViewById(R.id.regFprogress_view);
            final LinearLayout allLayout = (LinearLayout) regThirdDialog.findViewById(R.id.Reg_linearSignUp);


            Button regButton = (Button) regThirdDialog.findViewById(R.id.button_create_account);

            regButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String a = password.getText().toString();
                    String b = confirm_pass.getText().toString();

                    // The password must be longer than six characters and equal to the
                    // confirmation; for example, "abc1234" with "abc1234" passes, while "abc1234"
                    // with "abc12345" shows the mismatch error.
                    if (a.length() > 6) {
                        if (a.equals(b)) {

                            progressView.setVisibility(View.VISIBLE);
                            progressView.startAnimation();
                            allLayout.setVisibility(View.INVISIBLE);


                            // The confirmation value is what gets sent, and it is equal to the
                            // password at this point.
                            regConfPass = confirm_pass.getText().toString();


                            Log.e("Email id ", regEmailId);
                            Log.e("Phomme No", regMobNo);
                            Log.e("fname ", regFirstName);
                            Log.e("lname", regLastName);


                            // Argument order is email, first name, last name, password, mobile,
                            // then the device ANDROID_ID.
                            registerUser(regEmailId, regFirstName, regLastName, regConfPass, regMobNo, Secure.getString(getApplicationContext().getContentResolver(),
                                    Secure.ANDROID_ID));


                        } else {
                            confirm_pass.setError("Entered Password not matching with the above Password");
                        }

                    } else {
                        password.setError("Enter Password more than 6 characters");
                    }


                }
            });
            regThirdDialog.show();
        }
    }

    /**
     * Sends the collected registration data in one asynchronous call and reacts to the first
     * element's result code.
     */
    private void registerUser(final String email, final String firstName, final String lastName, final String pass, final String mobileNo, String deviceId) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shop-api.example/")
                .build();
        RegisterApi api = restAdapter.create(RegisterApi.class);
        api.insertDetails(email, firstName, lastName, pass, mobileNo, deviceId, new Callback<ArrayList<Customer>>() {
            @Override
            public void success(ArrayList<Customer> list, Response response) {
                customers = list;
                if (customers != null) {
                    Log.e("check", customers.get(0).getResult().toString());
                    Log.e("id", "" + customers.get(0).getCustomer_id());
                    // Code "1" saves the profile and finishes the activity. Codes "2" and "3", a
                    // null list and a failure each show a toast and bring the dialog's form back
                    // so the user can retry.
                    if (list.get(0).getResult().equals("1")) {

                        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("email", email);
                        editor.putString("mobile", mobileNo);
                        editor.putString("firstName", list.get(0).getFirst_name());
                        editor.putString("lastName", list.get(0).getLast_name());
                        editor.remove("password");
                        // The id is taken from getCustomer_id here, whereas the login paths store
                        // getId.
                        editor.putString("id", list.get(0).getCustomer_id().toString());
                        editor.commit();

                        Toast.makeText(LoginActivity.this, "Registered Successfully with our Application", Toast.LENGTH_SHORT).show();

                        clearFields();
                        progressView.setVisibility(View.GONE);
                        regThirdDialog.dismiss();
                        // Finishing returns to whatever launched this activity; unlike a login, no
                        // MainActivity is started here.
                        LoginActivity.this.finish();

                    } else if (customers.get(0).getResult().equals("2")) {
                        Toast.makeText(LoginActivity.this, "Already Registered with this Email id go to Login.", Toast.LENGTH_SHORT).show();
                        restoreRegisterDialog();

                    } else if (customers.get(0).getResult().equals("3")) {
                        Toast.makeText(LoginActivity.this, "Connectivity Problem Please Register Again", Toast.LENGTH_SHORT).show();
                        restoreRegisterDialog();

                    }

                } else {
                    progressView.setVisibility(View.GONE);
                    Toast.makeText(LoginActivity.this, "Please Register Again", Toast.LENGTH_SHORT).show();
                    restoreRegisterDialog();

                }
            }

            private void clearFields() {


            }

            @Override
            public void failure(RetrofitError error) {
                progressView.setVisibility(View.GONE);
                Log.e("Registration Error", error.toString());

                Toast.makeText(LoginActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
                restoreRegisterDialog();

            }
        });
    }

    /**
     * Brings back the third dialog's form and hides its spinner by looking the views up again;
     * regThirdDialog must already exist, which holds because only registerUser's callbacks call
     * this.
     */
    private void restoreRegisterDialog() {
        regThirdDialog.findViewById(R.id.regFprogress_view).setVisibility(View.GONE);
        regThirdDialog.findViewById(R.id.Reg_linearSignUp).setVisibility(View.VISIBLE);
    }

    /**
     * Position 0 puts a Register_Email_And_MobNo fragment into the Reg_linearSignUp container, and
     * any other position does nothing. The replace needs that container id to exist in the
     * activity's view hierarchy.
     */
    public void displayView(int position, String from) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new Register_Email_And_MobNo();
                break;


            default:
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.Reg_linearSignUp, fragment);
            transaction.commit();

        }

    }


    private static boolean isValidEmail(String email) {
        String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_REGEX);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();

    }

    /**
     * Builds a completed VIEW action for app indexing; each call creates a new object, so start
     * and end receive actions with equal content.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Login Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * The client is connected before AppIndex.start is called with it.
     */
    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
        AppIndex.AppIndexApi.start(mGoogleApiClient, getIndexApiAction());
    }

    /**
     * Indexing is ended before the client disconnects. A stored "email" means a login is already
     * saved locally, and in that case the Facebook session is dropped.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(mGoogleApiClient, getIndexApiAction());
        mGoogleApiClient.disconnect();


        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        user = sharedPreferences.getString("email", null);
        if (user != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Request code 100 goes to the Google handler. Every result, including that one, is also
     * passed to callbackManager, which is how the Facebook LoginButton result reaches the callback
     * registered in onCreate.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {

        super.onActivityResult(reqCode, resCode, data);

        if (reqCode == 100) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

        }
        callbackManager.onActivityResult(reqCode, resCode, data);


    }

    /**
     * On success, the display name is split like the Facebook name, so for example "Ana Silva"
     * gives "Ana" and "Silva". The login is then sent with type "Google" and an empty social id. A
     * failed result only shows a toast.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("result", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Sign in succeeded, proceed with account
            GoogleSignInAccount acct = result.getSignInAccount();

            String name[];
            name = acct.getDisplayName().split(" ");
            insertDetails("Google", "", "", acct.getEmail(), name[0], name[1], Secure.getString(getContentResolver(), Secure.ANDROID_ID));


        } else {
            // Signed out, show unauthenticated UI.
            Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shared by the Facebook and Google paths: the type_login value "FB" or "Google" tells the
     * backend which provider it is. Success mirrors loginUser, but it stores the names passed in
     * rather than the server's names and leaves any stored "password" key in place.
     */
    private void insertDetails(final String type_login, String social_id, String data_social, final String email, final String firstName, final String lastName, String imei) {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shop-api.example/")
                .build();
        RegisterApi api = restAdapter.create(RegisterApi.class);
        api.loginGoogle(type_login, social_id, data_social, email, firstName, lastName, imei, new Callback<ArrayList<Customer>>() {
            @Override
            public void success(ArrayList<Customer> list, Response response) {
                if (list != null) {
                    if (list.get(0).getResult().equals("1")) {
                        Toast.makeText(LoginActivity.this, "Logged in Successfully", Toast.LENGTH_SHORT).show();
                        clearFields();
                        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putString("email", email);
                        editor.putString("id", list.get(0).getId().toString());
                        editor.putString("firstName", firstName);
                        editor.putString("lastName", lastName);
                        editor.commit();
                        // The social paths never showed this spinner, so hiding it changes nothing
                        // visible here.
                        progressView.setVisibility(View.GONE);
                        if (getIntent().hasExtra("isCommingFromCart")) {
                            finish();


                        } else {
                            Intent m1 = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(m1);

                        }
                      // Closes whichever popup dialog1 holds once the login succeeds.
                      if (dialog1 != null){
                          forgotProgressView.setVisibility(View.GONE);
                          dialog1.dismiss();
                      }

                    } else if (list.get(0).getResult().equals("2")) {
                        // Code "2" restores the login form with the same message as the email
                        // login.
                        progressView.setVisibility(View.GONE);
                        allLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(LoginActivity.this, "Email ID or Password incorrect", Toast.LENGTH_SHORT).show();
                    }


                }
            }

            private void clearFields() {
                editTextEmail.setText("");
                editTextPassword.setText("");
            }

            @Override
            public void failure(RetrofitError error) {
                progressView.setVisibility(View.GONE);
                allLayout.setVisibility(View.VISIBLE);
                Toast.makeText(LoginActivity.this, "Please check internet connection", Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Repeats onStop's check: if an email is stored, the Facebook session is logged out.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        user = sharedPreferences.getString("email", null);
        if (user != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Back simply finishes the activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * doInBackground only starts the asynchronous sendMail call and returns null; the reply
     * arrives in the Retrofit callback, which updates the forgot-password dialog's views. Code "1"
     * dismisses the dialog, while "2", "3" and a failure re-enable Send so the user can retry.
     */
    private class EmailSender extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("https://www.shop-api.example/")
                    .build();
            RegisterApi api = restAdapter.create(RegisterApi.class);
            // params[0] is the phone and params[1] the email, in the order the click listener
            // passes them to execute.
            api.sendMail(params[0], params[1], new Callback<ArrayList<ResponseTry>>() {
                @Override
                public void success(ArrayList<ResponseTry> list, Response response) {

                    if (list.get(0).getResult().equalsIgnoreCase("1")) {
                        Toast.makeText(LoginActivity.this, "Reset Password link has been sent successfully to your email id.", Toast.LENGTH_SHORT).show();
                        forgotProgressView.setVisibility(View.GONE);
                        dialog1.dismiss();

                    } else if (list.get(0).getResult().equalsIgnoreCase("2")) {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText("Change password link not updated successfully. Please try again.");
                        buttonSend.setClickable(true);
                        buttonSend.setEnabled(true);
                        forgotProgressView.setVisibility(View.GONE);
                    } else if (list.get(0).getResult().equalsIgnoreCase("3")) {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText("Please enter correct registered email and mobile number");
                        buttonSend.setClickable(true);
                        buttonSend.setEnabled(true);
                        forgotProgressView.setVisibility(View.GONE);

                    }


                }

                @Override
                public void failure(RetrofitError error) {

                    forgotProgressView.setVisibility(View.GONE);
                    buttonSend.setClickable(true);
                    buttonSend.setEnabled(true);
                    Log.e("Registration Error", error.toString());

                    // The toast appends the error's text to the message.
                    Toast.makeText(LoginActivity.this, "Internet Connection Error" + error.toString(), Toast.LENGTH_SHORT).show();
                }
            });


            return null;
        }
    }


}
