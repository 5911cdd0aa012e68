/*
 * Runs the nominee step of a multi-screen customer enrolment flow. It collects a nominee name,
 * relationship and nationality plus an amount, and checks them. It then posts a new record through
 * BhishiApi and, on success, opens GTSBhishiInstallmentFragment with billing and delivery details.
 * Customer data lives in static fields on AddCustomerToGTSActivity: spinners and radio buttons
 * write straight into gtsCustomer, arr and gtsCustomers back the customer spinner, and Cid,
 * finalAmountToPay and bhishiCustomerId carry values between screens. onCreateView must run before
 * onClick, because it binds every view that onClick reads.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.AddCustomerToGTSActivity;
import in.lanlalix.chandukaka.apis.BhishiApi;
import in.lanlalix.chandukaka.model.BhishiCustomer;
import in.lanlalix.chandukaka.model.GTSCustomer;
import in.lanlalix.chandukaka.model.Scheme;
import in.lanlalix.chandukaka.model.SchemeList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the click and item-selected listener for its own views, so onClick and onItemSelected
 * branch on the view or parent id to tell sources apart.
 */
public class GTSNomineeFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private static final String TAG = GTSNomineeFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled from the fragment arguments in onCreate when present; nothing else in this class
     * reads them.
     */
    private String mParam1;
    private String mParam2;
    EditText etNomineeName;
    RadioGroup rbg;
    Spinner spinner;
    Spinner spinnerScheme;
    Spinner spinnerCust;
    EditText gts_amount;
    TextView custName;
    Button button;

    /**
     * Digits-only key listener for the amount field, so the Integer.parseInt calls in onClick
     * never see a sign, letters or separators.
     */
    KeyListener keyListener = DigitsKeyListener.getInstance("1234567890");
    Bundle arguments;
    /**
     * True while the existing-customer spinner sits on position 0, meaning no real customer is
     * picked; while true, onClick marks the spinner in red and refuses to submit.
     */
    boolean isCustSelected = false;
    boolean isSchemeSelected = false;
    String customerCode;
    /**
     * Default 0; nothing in this class assigns it afterwards.
     */
    int schemeCode = 0;
    String address1, mobileNo, pinCode, city, state, emailId;


    public GTSNomineeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_gtsnominee, container, false);

        // Sets the activity's static fragCount to 2 every time this view is built, including when
        // it is rebuilt from the back stack.
        AddCustomerToGTSActivity.fragCount = 2;

        spinner = (Spinner) view.findViewById(R.id.relationships_spinner);
        spinnerCust = (Spinner) view.findViewById(R.id.gts_customers_spinnerNominee);


        // Both spinners share this fragment as listener; onItemSelected tells them apart by parent
        // id.
        spinner.setOnItemSelectedListener(this);
        spinnerCust.setOnItemSelectedListener(this);


        etNomineeName = (EditText) view.findViewById(R.id.nominee_name);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.relationships_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner

        spinner.setPrompt(getString(R.string.Relationship));
        // The relationships adapter is fixed by a string-array resource, so choices change only by
        // editing that array.
        spinner.setAdapter(adapter);


        // Existing mode reuses the activity's prepared customer-name array, whose position 0
        // onItemSelected treats as "nothing chosen". In any other case, including a null array,
        // the array is rebuilt from the current customer alone.
        if (AddCustomerToGTSActivity.arr != null && AddCustomerToGTSActivity.existing.equals("existing")) {
            ArrayAdapter gtsCustomersAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, AddCustomerToGTSActivity.arr);
            // Specify the layout to use when the list of choices appears
            gtsCustomersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            spinnerCust.setAdapter(gtsCustomersAdapter);
        } else {
            // The one-element array is passed to toArray, and the list holds exactly one name, so
            // toArray fills this same array rather than allocating a new one; the spinner then
            // shows only the current customer's name.
            AddCustomerToGTSActivity.arr = new String[1];

            List<String> CustomerNames = new ArrayList<>();

            CustomerNames.add(AddCustomerToGTSActivity.gtsCustomer.getName());

            AddCustomerToGTSActivity.arr = CustomerNames.toArray(AddCustomerToGTSActivity.arr);

            ArrayAdapter gtsCustomersAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, AddCustomerToGTSActivity.arr);
            // Specify the layout to use when the list of choices appears
            gtsCustomersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            spinnerCust.setAdapter(gtsCustomersAdapter);
        }


        // Kept only for the log line below; nothing else reads this field.
        arguments = getArguments();

        Log.e(TAG, "onCreate: " + arguments);


        button = (Button) view.findViewById(R.id.btn_nextNominee);
        button.setOnClickListener(this);

        gts_amount = (EditText) view.findViewById(R.id.gts_amount);

        // Replacing the key listener restricts typing to digits; focus goes to the amount so it is
        // the first field edited.
        gts_amount.setKeyListener(keyListener);
        gts_amount.requestFocus();

        rbg = (RadioGroup) view.findViewById(R.id.radioNationality);
        // Nationality is written to the shared gtsCustomer as soon as a radio button changes. It
        // is not held locally, so it ends up on whichever customer is current at that moment.
        rbg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d("chk", "id" + checkedId);
                // Only the two known ids change the value; any other checked id leaves the stored
                // nationality untouched.
                if (checkedId == R.id.radio_pirates) {

                    Log.e("Nom", "onItemSelected:  Indian");
                    AddCustomerToGTSActivity.gtsCustomer.setNomineeNation("Indian");
                } else if (checkedId == R.id.radio_ninjas) {
                    Log.e("Nom", "onItemSelected:  Other");
                    AddCustomerToGTSActivity.gtsCustomer.setNomineeNation("Other");
                }
            }
        });

        // Rebuilt on every view creation with a day/month/year pattern.
        formatterS = new SimpleDateFormat("dd/MM/yyyy");

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Consumes the home/up event without doing anything, so the superclass never sees it.
        case android.R.id.home:
            return true;

        }
        return super.onOptionsItemSelected(item);
    }


    //Spinner
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // In existing mode, position p maps to gtsCustomers index p - 1, since position 0 is the
        // placeholder entry. For example, position 3 selects gtsCustomers.get(2). Outside existing
        // mode the spinner holds one name and this branch is skipped.
        if (parent.getId() == R.id.gts_customers_spinnerNominee && AddCustomerToGTSActivity.existing.equals("existing")) {
            if (pos > 0) {
                isCustSelected = false;

                // The chosen record takes the relationship and nationality already picked on the
                // current record, then replaces it as the shared gtsCustomer. Earlier picks
                // therefore survive a change of customer.
                GTSCustomer gtsCustomer = AddCustomerToGTSActivity.gtsCustomers.get(pos - 1);
                gtsCustomer.setNomineeRel(AddCustomerToGTSActivity.gtsCustomer.getNomineeRel());
                gtsCustomer.setNomineeNation(AddCustomerToGTSActivity.gtsCustomer.getNomineeNation());
                AddCustomerToGTSActivity.gtsCustomer = new GTSCustomer();
                AddCustomerToGTSActivity.gtsCustomer = gtsCustomer;

                Log.e(TAG, "123456: " + gtsCustomer);


            } else {
                // Returning to position 0 sets the flag that blocks submission; the shared
                // gtsCustomer keeps whatever record was last chosen.
                isCustSelected = true;
                Log.e(TAG, "onItemSelected: " + "NOMINEE 22" + "\n" + AddCustomerToGTSActivity.gtsCustomer);
            }
        }


        // The relationship goes onto whichever gtsCustomer is current at that moment. Picking
        // another customer afterwards carries it (and the nationality) over to that customer.
        if (parent.getId() == R.id.relationships_spinner) {
            Log.e("Nom", "onItemSelected:" + parent.getSelectedItem().toString());
            AddCustomerToGTSActivity.gtsCustomer.setNomineeRel(parent.getSelectedItem().toString());
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Fetches the scheme list asynchronously over Retrofit. Callbacks arrive later, so the spinner
     * is filled only after the request returns.
     */
    public void getScheme() {
        String url = "https://www.shop.example/";

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .build();

        BhishiApi BhishiApiInterface = restAdapter.create(BhishiApi.class);

        BhishiApiInterface.getSchemes(new Callback<SchemeList>() {
            @Override
            public void success(SchemeList result, Response response) {

                Log.e(TAG, "success: getSchemes " + response.toString());

                List<String> schemeNames = new ArrayList<String>();
                // The leading entry is a placeholder, so real schemes start at position 1.
                schemeNames.add("*Select Scheme");
                ArrayList<Scheme> schemeList = null;

                if (result != null) {

                    schemeList = result.getSchemes();
                }

                // A non-empty server list supplies one name per scheme in server order; an empty
                // list falls back to two fixed names.
                if (schemeList.size() > 0) {
                    for (int i = 0; i < schemeList.size(); i++) {
                        schemeNames.add(schemeList.get(i).getName());

                    }
                } else {
                    schemeNames.add("Gold Scheme");
                    schemeNames.add("Kalptaru Scheme");
                }
                ArrayAdapter schemesAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, schemeNames);

                schemesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Apply the adapter to the spinner
                spinnerScheme.setAdapter(schemesAdapter);

            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only logs, leaving the spinner with whatever adapter it already had.
                Log.e(TAG, "RetrofitError: getSchemes " + error.getMessage());

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }
    /**
     * Assigned in onCreateView, so it is null before the view is first created.
     */
    SimpleDateFormat formatterS;

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_nextNominee) {
            {
                boolean cancel = false;


                // The name must be one or more letters or spaces. For example, "Ram Kumar" passes,
                // while "Ram2" or "" fails. For an empty name the later empty check replaces this
                // error text.
                if (!etNomineeName.getText().toString().matches("^[ A-Za-z]+$")) {

                    etNomineeName.setError(getString(R.string.error_field_only_albhabetsNOMINEE));
                    cancel = true;
                } else {
                    etNomineeName.setError(null);
                }

                // Amounts below 1000 are rejected; 1000 itself passes this check.
                if (!gts_amount.getText().toString().isEmpty()) {
                    if (Integer.parseInt(gts_amount.getText().toString()) < 1000) {
                        gts_amount.setFocusable(true);
                        gts_amount.requestFocus();
                        gts_amount.setError("Please enter amount greater than 1000 rupees");
                        cancel = true;
                    }
                }

                if (!gts_amount.getText().toString().isEmpty()) {
                    // The amount must also be a multiple of 500. For example, 1500 passes both
                    // checks, 1200 fails here (remainder 200), and 750 fails both, so the user
                    // sees only this later message.
                    if ((Integer.parseInt(gts_amount.getText().toString()) % 500) != 0) {
                        gts_amount.setFocusable(true);
                        gts_amount.requestFocus();
                        gts_amount.setError("Please enter amount multiple of 500 rupees");
                        cancel = true;
                    }
                }


                // An empty amount skips both numeric checks above, so parseInt is never called on
                // an empty string; this block sets the only error for it.
                if (gts_amount.getText().toString().isEmpty()) {
                    gts_amount.setError("Please enter amount");
                    gts_amount.requestFocus();
                    cancel = true;

                }
                if (etNomineeName.getText().toString().isEmpty()) {
                    etNomineeName.setError("Please enter Nominee name");
                    cancel = true;

                }

                // The selected spinner row is a TextView from the simple_spinner_item layout; its
                // text is swapped and coloured red to show the missing customer. No cancel flag is
                // set because the condition below tests isCustSelected directly.
                if (isCustSelected) {
                    TextView errorText = (TextView) spinnerCust.getSelectedView();
                    errorText.setError("");
                    errorText.setText(getString(R.string.selCust));//changes the selected item text to this
                    errorText.setTextColor(getResources().getColor(R.color.md_red_800));//just to highlight that this is an error

                }

                // Submits only when every field check passed and a real customer is chosen;
                // otherwise a toast asks for all details.
                if (!cancel && !isCustSelected)
                {

                    // Stored as the raw digit string; the same string is parsed again for the
                    // request below.
                    AddCustomerToGTSActivity.finalAmountToPay = gts_amount.getText().toString();
                    AddCustomerToGTSActivity.gtsCustomer.setNomineeName(etNomineeName.getText().toString());

                    String url = "https://www.shop.example/";

                    RestAdapter restAdapter = new RestAdapter.Builder()
                            .setEndpoint(url)
                            .build();

                    BhishiApi BhishiApiInterface = restAdapter.create(BhishiApi.class);

                    Log.e(TAG, "onClick: " + AddCustomerToGTSActivity.gtsCustomer.getCity());
                    // Sends the activity's Cid, the current customer's code, a fixed 63, the
                    // amount, and the nominee name and relationship. The response arrives
                    // asynchronously, so the user can leave before it returns.
                    BhishiApiInterface.createNewBhishi(AddCustomerToGTSActivity.Cid, AddCustomerToGTSActivity.gtsCustomer.getCustomerCode(), 63
                            , Integer.parseInt(AddCustomerToGTSActivity.finalAmountToPay), AddCustomerToGTSActivity.gtsCustomer.getNomineeName(), AddCustomerToGTSActivity.gtsCustomer.getNomineeRel(), new Callback<BhishiCustomer>() {
                                @Override
                                public void success(BhishiCustomer gtsCustomer, Response response) {
                                    // The fragment may be detached by the time the response
                                    // arrives; without this guard, the getActivity() call used for
                                    // the transaction below would throw.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Log.e(TAG, "success: GTSCustomer " + gtsCustomer);
                                    Log.e(TAG, "success: GTSCustomer " + response.getUrl());
                                    Log.e(TAG, "success: gtsCustomer.getErrorMsg() " + gtsCustomer.getCustomer_id());

                                    // The returned customer id is kept on the activity and passed
                                    // to the next screen as merchant_param1.
                                    AddCustomerToGTSActivity.bhishiCustomerId = gtsCustomer.getCustomer_id();
                                    Log.e(TAG, "success gtsCustomers: " + gtsCustomer);

                                    // Billing fields come from the current customer's own details.
                                    // Delivery reuses the address with the nominee's name and uses
                                    // the nominee's nationality as the country. Cid goes out as
                                    // merchant_param2.
                                    Fragment fragment = new GTSBhishiInstallmentFragment();
                                    Bundle args = new Bundle();
                                    args.putString("YourKey", "YourValue");
                                    args.putString("billing_name", AddCustomerToGTSActivity.gtsCustomer.getName());
                                    args.putString("billing_address", AddCustomerToGTSActivity.gtsCustomer.getAddr());
                                    args.putString("billing_state", AddCustomerToGTSActivity.gtsCustomer.getState());
                                    args.putString("billing_city", AddCustomerToGTSActivity.gtsCustomer.getCity());
                                    args.putString("billing_zip", AddCustomerToGTSActivity.gtsCustomer.getPincode());
                                    args.putString("billing_tel", AddCustomerToGTSActivity.gtsCustomer.getMobile_number());
                                    args.putString("billing_email", AddCustomerToGTSActivity.gtsCustomer.getEmail());
                                    args.putString("billing_country", "India");

                                    args.putString("delivery_address", AddCustomerToGTSActivity.gtsCustomer.getAddr());
                                    args.putString("delivery_city", AddCustomerToGTSActivity.gtsCustomer.getCity());
                                    args.putString("delivery_country", AddCustomerToGTSActivity.gtsCustomer.getNomineeNation());
                                    args.putString("delivery_name", AddCustomerToGTSActivity.gtsCustomer.getNomineeName());
                                    args.putString("delivery_state", AddCustomerToGTSActivity.gtsCustomer.getState());
                                    args.putString("delivery_zip", AddCustomerToGTSActivity.gtsCustomer.getPincode());
                                    args.putString("delivery_tel", AddCustomerToGTSActivity.gtsCustomer.getMobile_number());

                                    args.putString("merchant_param1", AddCustomerToGTSActivity.bhishiCustomerId);
                                    args.putString("merchant_param2", AddCustomerToGTSActivity.Cid);

                                    Log.e(TAG, "success1: AddCustomerToGTSActivity.bhishiCustomerId  " + AddCustomerToGTSActivity.bhishiCustomerId);


                                    Log.e(TAG, "args  " + args);
                                    fragment.setArguments(args);
                                    // Replaces the activity's addCustomerRL container and adds to
                                    // the back stack, so Back returns to this nominee form with
                                    // its view rebuilt.
                                    getActivity().getSupportFragmentManager().beginTransaction()
                                            .replace(R.id.addCustomerRL, fragment).addToBackStack(null)
                                            .commit();


                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // Failure only logs, so the form stays filled and the user
                                    // gets no on-screen message.
                                    Log.e("BhishiCustomer", "failure: " + error.getMessage());
                                }

                            });
                } else {
                    Toast.makeText(getContext(), "Please enter all details", Toast.LENGTH_LONG).show();
                }

            }

        }
    }
}
