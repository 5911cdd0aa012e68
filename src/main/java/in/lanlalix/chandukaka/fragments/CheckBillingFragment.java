/*
 * Fills an editable billing-details form from the customer's profile. It reads the stored customer
 * id, requests the profile through a Retrofit RegisterApi, and copies the fields of the first
 * returned Customer into ten EditTexts. The fetch runs from onCreateView when a connection is
 * present and again from onResume with no connectivity check. A normal first display therefore
 * issues two requests, and whichever answer arrives last sets the fields. A back key press
 * replaces the screen with HomeFragment.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.model.Customer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckBillingFragment extends Fragment {

    EditText editTextFirstName, editTextLastName, editTextCity, editTextState, editTextEmailid, editTextPhone, editTextAddress1, editTextCountry, editTextPinCode, getEditTextAddress2;
    private static final String ROOT_URL = "http://backend.example/api/";
    private CheckBox checkAddress;
    Button buttonUpdate;
    /**
     * Holds the list from the latest successful fetch; only the success callback reads it.
     */
    private List<Customer> customers;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_check_billing_fragment, container, false);
        editTextFirstName = (EditText) view.findViewById(R.id.name_first_editText);
        editTextLastName = (EditText) view.findViewById(R.id.name_last_ediText);
        editTextCity = (EditText) view.findViewById(R.id.city_edittext);
        editTextState = (EditText) view.findViewById(R.id.state_editText);
        editTextEmailid = (EditText) view.findViewById(R.id.email_editText);
        editTextPhone = (EditText) view.findViewById(R.id.mobile_editText);
        editTextAddress1 = (EditText) view.findViewById(R.id.address1_editeTexr);
        getEditTextAddress2 = (EditText) view.findViewById(R.id.address2_editText);
        editTextPinCode = (EditText) view.findViewById(R.id.pin_code_edittext);
        editTextCountry = (EditText) view.findViewById(R.id.country_edittext);

        buttonUpdate = (Button) view.findViewById(R.id.button_update);

        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        boolean isNetworkAvailable = (networkInfo != null && networkInfo.isConnectedOrConnecting());

        // A null active network means offline. Offline only shows a toast here, though onResume
        // still fetches right afterwards.
        if (isNetworkAvailable) {
            fetchBillingDetails();
        } else {
            Toast.makeText(getActivity(), "Internet Connection Not Working", Toast.LENGTH_SHORT).show();
        }

        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkAddress != null) {
                    checkAddress.isChecked();
                }
            }
        });

        return view;
    }

    /**
     * Builds the client on each call and fetches asynchronously; the id comes from MyPrefs with a
     * null default and is passed on unchanged.
     */
    private void fetchBillingDetails() {
        SharedPreferences settings = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String id = settings.getString("id", null);
        Log.i("email billing", id + "");
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint("https://shop.example/").build();
        RegisterApi api = adapter.create(RegisterApi.class);
        api.fetchProfile(id, new Callback<ArrayList<Customer>>() {
            @Override
            public void success(ArrayList<Customer> customers, Response response) {
                // A null body skips everything without any message, and an empty list shows the
                // Problem Occured toast; otherwise only element 0 fills the form.
                if (customers != null) {
                    CheckBillingFragment.this.customers = customers;
                    Log.i("list size", customers.size() + "");
                    if (CheckBillingFragment.this.customers != null && CheckBillingFragment.this.customers.size() > 0) {
                        // Every field is overwritten, so text typed before a later fetch's
                        // response arrives, such as the one started by onResume, is replaced.
                        editTextFirstName.setText(CheckBillingFragment.this.customers.get(0).getFirst_name());
                        editTextLastName.setText(CheckBillingFragment.this.customers.get(0).getLast_name());
                        editTextCity.setText(CheckBillingFragment.this.customers.get(0).getCity());
                        editTextState.setText(CheckBillingFragment.this.customers.get(0).getState());
                        editTextEmailid.setText(CheckBillingFragment.this.customers.get(0).getEmail());
                        editTextPhone.setText(CheckBillingFragment.this.customers.get(0).getMobile());
                        editTextAddress1.setText(CheckBillingFragment.this.customers.get(0).getAddress());
                        getEditTextAddress2.setText(CheckBillingFragment.this.customers.get(0).getAddress_2());
                        editTextPinCode.setText(CheckBillingFragment.this.customers.get(0).getPincode());
                        editTextCountry.setText(CheckBillingFragment.this.customers.get(0).getCountry());
                    } else {
                        Toast.makeText(getActivity(), "Problem Occured", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("Registration Error", error.toString());
                // The toast appends the raw RetrofitError text to its message.
                Toast.makeText(getActivity(), "Internet Connection Error" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The root view must be focusable in touch mode and hold focus for the back key to reach
        // this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN triggers navigation, so the release of the same press does not
                // load Home twice; returning true consumes the event.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        loadFragment(new HomeFragment(), "");
                        return true;
                    }
                }

                return false;
            }

            // This loadFragment belongs to the key listener: it sets no arguments on the new
            // fragment, does not add the transaction to the back stack, and gives Home an empty
            // title.
            public void loadFragment(Fragment fragment, String header) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();

                getActivity().setTitle(header);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreateView, and skips the
        // connectivity check done there.
        fetchBillingDetails();
    }
}
