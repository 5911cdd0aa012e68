/*
 * Lets the user pick a complaint role and then opens ComplaintItemFragment for that role. A
 * customer goes straight through when an e-mail is stored in MyPrefs; otherwise a panel offers a
 * link to LoginFragment. An employee enters a name and password, which are checked locally and,
 * when the device reports a network, posted as JSON to the users endpoint. A reply whose
 * status_message is anything other than Invalid counts as a successful login and opens the
 * complaint list as Employee. The fragment has its own Volley queue, created in onCreate and
 * stopped in onDestroy.
 */
package in.lanlalix.chandukaka.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.cpv.CircularProgressView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintLoginFragment extends Fragment {
    Button buttonC, buttonE, button_loginE;
    LinearLayout linearLayoutC, linearLayoutE;
    TextView loginC;
    RequestQueue queue;
    /**
     * Each flag is set to true on one path: isEmpLoggedIn after a successful employee login,
     * isCustLoggedIn in the customer link handler when an e-mail was found.
     */
    boolean isEmpLoggedIn = false,isCustLoggedIn = false;
    CircularProgressView progressView;
    /**
     * employee and password hold the values read when the login button was last pressed;
     * submitUsers builds the request body from them.
     */
    String employee = null;
    String customer = null;
    /**
     * One ComplaintItemFragment instance is shared by the customer path and the employee login;
     * each path sets its arguments just before its transaction.
     */
    Fragment fragment = new ComplaintItemFragment();
    String password;
    EditText etUserName,etPassword;
    /**
     * The host comes from the system property complaint.host, with a built-in default when it is
     * unset.
     */
    String url2 = "https://" + System.getProperty("complaint.host", "203.0.113.10") + "/connectus-dummy/api/getConnectUsUsers";
    SharedPreferences sharedpreferences;
    /**
     * Used with String.matches, which needs the whole input to match. A name made only of listed
     * symbols, such as "@#", or only of digits, such as "123", is rejected, while mixed input such
     * as "ab12" passes.
     */
    String splChrs = "[-/@#₹€*!'?$%^&_+=()\"]+";
    String digits = "[0-9]+";
    /**
     * Recomputed on every login press; any one that is true blocks the request.
     */
    boolean cancelName = false, cancelName2 = false, cancelPwd = false, cancelPwd2 = false;
    boolean isConnected = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A separate queue for each fragment instance, tied to this fragment's lifetime by the
        // stop in onDestroy.
        queue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public void onDestroy() {
        // Stops this fragment's queue so its dispatcher threads do not outlive the fragment.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_complaint, container, false);
        progressView = (CircularProgressView) v.findViewById(R.id.progress_viewMainLoginComplaint);
        buttonC = (Button) v.findViewById(R.id.btn_cCust);
        buttonE = (Button) v.findViewById(R.id.btn_cEmp);
        button_loginE = (Button) v.findViewById(R.id.button_loginE);
        loginC = (TextView) v.findViewById(R.id.optionTextLoginC);
        linearLayoutC = (LinearLayout) v.findViewById(R.id.layoutC);
        linearLayoutE = (LinearLayout) v.findViewById(R.id.layoutE);
        etUserName = (EditText) v.findViewById(R.id.register_complaint_fname);
        etPassword = (EditText) v.findViewById(R.id.password_login_complaint);
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Read once when the view is built and used only in the customer button's log line.
        String Cid = sharedpreferences.getString("id", null);
        buttonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.util.Log.e("Customer id", "" + Cid);
                // The stored e-mail decides the customer path and stays in customer, where the
                // login link handler checks it.
                customer = sharedpreferences.getString("email", null);
                android.util.Log.e("Email id", "e " + customer);
                {
                    linearLayoutE.setVisibility(View.GONE);
                }
                try {
                    // With an e-mail, the customer panel is hidden and the list opens with that
                    // e-mail as user; without one, the customer panel with the login link is
                    // shown.
                    if(customer!=null) {
                        {
                            linearLayoutC.setVisibility(View.GONE);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("user", customer);
                        bundle.putString("custOrEmp", "Customer");
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.complaintLoginFrag, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    else {
                            linearLayoutC.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only toggles panels: it hides the customer panel and shows the employee form, and
        // nothing is sent until button_loginE is pressed.
        buttonE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    linearLayoutC.setVisibility(View.GONE);
                    linearLayoutE.setVisibility(View.VISIBLE);
                }
            }
        });
        loginC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // customer is set only by the customer button, so this stays false if that button
                // was never pressed.
                if (customer!=null) {
                    isCustLoggedIn = true;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("case", 25);
                bundle.putString("custOrEmp", "Customer");
                Fragment fragment = new LoginFragment();
                fragment.setArguments(bundle);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // The same case 25 bundle is also set on the fragment currently shown in
                // container_body.
                Fragment f = fm.findFragmentById(R.id.container_body);
                f.setArguments(bundle);
                new MainActivity();
                MainActivity.transaction
                        .replace(R.id.complaintLoginFrag, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
        button_loginE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                employee = etUserName.getText().toString();
                password = etPassword.getText().toString();
                // The three checks run in order and each calls requestFocus when it fails, so the
                // last failing field keeps focus; with both fields empty, the password field ends
                // up focused.
                if (employee.equals("")) {
                    etUserName.setError(getString(R.string.error_uname));
                    cancelName = true;
                    etUserName.requestFocus();
                } else {
                    cancelName = false;
                }
                // An empty name matches neither pattern, since both need at least one character,
                // so only the emptiness check above flags it.
                if (employee.matches(splChrs) || employee.matches(digits)) {
                    etUserName.setError(getString(R.string.error_field_albhabets));
                    cancelName2 = true;
                    etUserName.requestFocus();
                } else {
                    cancelName2 = false;
                }
                if (password.equals("")) {
                    etPassword.setError(getString(R.string.error_pwd));
                    cancelPwd = true;
                    etPassword.requestFocus();
                } else {
                    cancelPwd = false;
                }
                // The request goes out only when all three flags are false and the network check
                // below passes.
                if (cancelName || cancelName2 || cancelPwd) {
                    Toast.makeText(getActivity(), "Please enter all Required fields", Toast.LENGTH_LONG).show();
                } else {
                    if (isInternetOn()) {
                        submitUsers();
                    } else {
                        Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        return v;
    }

    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
    }

    /**
     * Also stores the result in isConnected. No active network counts as offline, and a network
     * that is still connecting counts as online.
     */
    public boolean isInternetOn() {

        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        // Check for network connections available
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            isConnected = true;
        } else {
            isConnected = false;
        }
        return isConnected;
    }

    public void hideLoading() {
        progressView.setVisibility(View.GONE);
        progressView.stopAnimation();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void submitUsers() {
        // Hides the keyboard and shows the spinner before the request is built; each listener
        // hides the spinner again.
        hideKeyboard(getActivity());
        showLoading();
        // The body is a JSON object with username and password, taken from the values captured at
        // the last press.
        JSONObject params = new JSONObject();
        try {
            params.put("username", employee);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url2, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // early then avoids touching its views and the fragment manager.
                        if (getActivity() == null) {
                            return;
                        }
                        hideLoading();
                        android.util.Log.d("Response  ", response.toString());
                        try {
                            // Reparsed from its string form; a missing status_message throws
                            // JSONException, whose message is shown as a toast.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            String status_message = jsonObject.getString("status_message");
                            // Only the exact string Invalid is a rejection. Any other value, for
                            // example "OK", counts as success and opens the complaint list with
                            // the typed name as user and role Employee.
                            if (status_message.equals("Invalid")) {
                                Toast.makeText(getActivity(), "Invalid", Toast.LENGTH_LONG).show();
                            } else {
                                isEmpLoggedIn = true;
                                {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("user", employee);
                                    bundle.putString("custOrEmp", "Employee");
                                    fragment.setArguments(bundle);
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.complaintLoginFrag, fragment);
                                    transaction.addToBackStack(null);
                                    transaction.commit();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                VolleyLog.d("Error", "Error: " + error.getMessage());
                Log.e("Main", "onErrorResponse: " + error.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Adds JSON Accept and Content-Type headers to the POST.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        // Custom policy: each attempt gets a 10000 ms timeout, and retry rethrows the error, so
        // Volley makes no second attempt and the first failure goes straight to the error
        // listener.
        postRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 10000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 10000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Queued on this fragment's own queue, which onDestroy stops.
        queue.add(postRequest);
    }
}
