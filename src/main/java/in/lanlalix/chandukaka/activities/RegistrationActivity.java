/*
 * Registers a new customer. The register button's listener checks connectivity and the form fields
 * in a fixed order, then registerUser posts the details and the device's ANDROID_ID to the server
 * through Retrofit. The first result code in the reply decides the outcome. "1" stores the profile
 * in MyPrefs, clears the form and moves on to LoginActivity, while "2" and "3" show messages and
 * leave the form filled. The login link opens LoginActivity without closing this screen.
 */
package in.lanlalix.chandukaka.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.model.Customer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegistrationActivity extends AppCompatActivity {
    private EditText editTextFirstName, editTextLastName, editTextPhone, editTextEmail, editTextPassword, editTextConfirmPassword;
    private TextView textLogin;
    /**
     * Holds the last list returned by the server and is read only inside the success callback.
     */
    private List<Customer> customers;
    private Button ButtonRegister;
    /**
     * Preferences file name; BhishiPaymentIFrame and OtherStatusActivities open the same "MyPrefs"
     * file by its literal name.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_registration);
        editTextFirstName = (EditText) findViewById(R.id.name_first_edt_register);
        editTextLastName = (EditText) findViewById(R.id.name_last_edt_register);
        editTextEmail = (EditText) findViewById(R.id.email_edt_register);
        editTextPhone = (EditText) findViewById(R.id.mobile_edt_register);
        editTextPassword = (EditText) findViewById(R.id.password_register);
        editTextConfirmPassword = (EditText) findViewById(R.id.confirm_password_register);
        ButtonRegister = (Button) findViewById(R.id.submit_register);
        textLogin = (TextView) findViewById(R.id.text_register);

        textLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // This activity is not finished here, so back from LoginActivity returns to the
               // registration form.
               Intent intent = new Intent(RegistrationActivity.this
               ,LoginActivity.class);
                startActivity(intent);
            }
        });

        final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        ButtonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fname = editTextFirstName.getText().toString();
                String lname = editTextLastName.getText().toString();
                String editTextEmailStr = editTextEmail.getText().toString();
                String editTextPhoneStr = editTextPhone.getText().toString();
                String editTextPasswordStr = editTextPassword.getText().toString();
                String editTextConfirmPasswordStr = editTextConfirmPassword.getText().toString();

                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // Only checks for an active network that is connected or connecting; no request is
                // made.
                boolean isConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());

                if (isConnected) {

                    // First and last names must be non-empty after trimming. The email is
                    // validated in trimmed form, but registerUser receives the text as typed.
                    if (!fname.trim().equals("")) {
                        if (!lname.trim().equals("")) {
                            if (isValidEmail(editTextEmailStr.trim())) {
                                // Only the length is checked, so exactly 10 characters of any kind
                                // pass.
                                if (editTextPhoneStr.length() == 10) {

                                    // The password needs at least 7 characters; a 6-character
                                    // password is rejected.
                                    if (editTextPasswordStr.length() > 6) {

                                        if (editTextPasswordStr.equals(editTextConfirmPasswordStr)) {


                                            // The confirm text is sent as the password; it equals
                                            // the password text once the equality check has
                                            // passed. ANDROID_ID identifies the device to the
                                            // server.
                                            registerUser(editTextEmailStr, fname, lname, editTextConfirmPasswordStr, editTextPhoneStr,
                                                    android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                                            android.provider.Settings.Secure.ANDROID_ID));


                                        } else
                                            Toast.makeText(RegistrationActivity.this, "Entered Password not matching with Confirm Password", Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(RegistrationActivity.this, "Enter Password more than 6 characters", Toast.LENGTH_SHORT).show();

                                } else
                                    Toast.makeText(RegistrationActivity.this, "Please Enter 10 Digit Mobile Number ", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(RegistrationActivity.this, " Enter Valid email address e.g.abc@gmail.com", Toast.LENGTH_SHORT).show();

                        } else
                            Toast.makeText(RegistrationActivity.this, "Please Enter Your Last Name ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegistrationActivity.this, "Please Enter Your First Name", Toast.LENGTH_SHORT).show();
                    }

                } else{
                    Toast.makeText(RegistrationActivity.this,"There is no internet connection, we can not accept your complaint",Toast.LENGTH_SHORT).show();
                }
            }

            // Creates a Retrofit client on each call. The request runs asynchronously and the
            // callback below handles the result.
            private void registerUser(final String editTextEmailStr, final String fname,
                                      final String lname, final String editTextPassword, final String editTextPhoneStr, String deviceId) {
                RestAdapter retrofitAdapter = new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
                RegisterApi registerApi = retrofitAdapter.create(RegisterApi.class);
                registerApi.insertDetails(editTextEmailStr, fname, lname, editTextPassword,
                        editTextPhoneStr, deviceId, new Callback<ArrayList<Customer>>() {
                            @Override
                            public void success(ArrayList<Customer> customers, Response response) {
                                RegistrationActivity.this.customers = customers;
                                // A null or empty reply, or a first element with no result, falls
                                // through to "Please Register Again".
                                if (RegistrationActivity.this.customers != null && !RegistrationActivity.this.customers.isEmpty()
                                        && RegistrationActivity.this.customers.get(0) != null && RegistrationActivity.this.customers.get(0).getResult() != null) {
                                    Log.e("check", RegistrationActivity.this.customers.get(0).getResult().toString());

                                    // Result codes other than 1, 2 and 3 show nothing and leave
                                    // the form as it is.
                                    if (customers.get(0).getResult().equals("1")) {
                                        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("email", editTextEmailStr);
                                        editor.putString("mobile", editTextPhoneStr);
                                        editor.putString("firstName", fname);
                                        editor.putString("lastName", lname);
                                        // Any stored password is deleted, and the new password is
                                        // not written here. commit writes synchronously before
                                        // LoginActivity starts.
                                        editor.remove("password");
                                        editor.commit();
                                        Toast.makeText(RegistrationActivity.this, "Registered Successfully with our Application", Toast.LENGTH_SHORT).show();
                                        clearFields();
                                        Intent intent = new Intent(RegistrationActivity.this,
                                                LoginActivity.class);
                                        startActivity(intent);
                                        // Finishing here removes the registration form, so back
                                        // from login does not return to it after a successful
                                        // registration.
                                        finish();
                                    } else if (customers.get(0).getResult().equals("2")) {
                                        Toast.makeText(RegistrationActivity.this, "Already Registered with this Email id go to Login.", Toast.LENGTH_SHORT).show();
                                    } else if (customers.get(0).getResult().equals("3")) {
                                        Toast.makeText(RegistrationActivity.this, "Connectivity Problem Please Register Again", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(RegistrationActivity.this, "Please Register Again", Toast.LENGTH_SHORT).show();
                                }
                            }

                            private void clearFields() {
                                editTextFirstName.setText("");
                                editTextLastName.setText("");
                                editTextConfirmPassword.setText("");
                                editTextEmail.setText("");
                                // The callback's editTextPassword parameter is a String that
                                // shadows the field, so the EditText has to be qualified with
                                // RegistrationActivity.this.
                                RegistrationActivity.this.editTextPassword.setText("");
                                editTextPhone.setText("");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.e("Registration Error", error.toString());
                                // The toast appends the full error text to the message.
                                Toast.makeText(RegistrationActivity.this, "Connection Error" + error.toString(), Toast.LENGTH_SHORT).show();

                            }
                        });
            }
        });
    }

    private static boolean isValidEmail(String email) {
        boolean isValid = false;

        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        CharSequence inputStr = email;

        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
}
