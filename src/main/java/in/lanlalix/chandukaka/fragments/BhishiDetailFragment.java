/*
 * Loads one bhishi record by the id passed in the arguments, fills the detail table from the first
 * result and offers a pay-now action that leads to BhishiInstallmentFragment. The arguments bundle
 * is kept in the bundle field. The pay button adds employee, token, branch and id values to it,
 * and loadFragment adds the customer id before passing it on as the next fragment's arguments.
 * When the response carries a request token, its employee id and branch code are saved to the
 * "MyPrefs" preferences. The back key returns to BhishiFragment through the same loadFragment
 * path.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.BhishiApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.BhishiDetail;

import java.text.DecimalFormat;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BhishiDetailFragment extends Fragment{
    TextView customerName,mobNo,schemeName,schemeMonths,installationAmount,totalBhishiAmount, startDate, endDate,optionText;
    TextView bhishiID;
    TextView paidInstallmentsValue;
    Button btn_payNow;
    CircularProgressView circularProgressView;
    SharedPreferences sharedpreferences;
    private Tracker mTracker;
    TableLayout tableLayout ;
    RelativeLayout relativeLayout;
    /**
     * Replaced by getArguments() in onCreateView, so later puts go into the arguments bundle this
     * fragment received.
     */
    private Bundle bundle = new Bundle();


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_bhishi_detail, container, false);
        mTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName("Bhishi Detail Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        ((MainActivity) getActivity()).transImages();
        ((MainActivity) getActivity()).removeSearch();

        bhishiID = (TextView) rootView.findViewById(R.id.bhishiNoValue);
        customerName = (TextView) rootView.findViewById(R.id.bhishiCustNameValue);
        mobNo = (TextView) rootView.findViewById(R.id.bhishiMobileNoValue);
        schemeName = (TextView) rootView.findViewById(R.id.bhishiSchemeNameValue);
        schemeMonths = (TextView) rootView.findViewById(R.id.bhishiSchemeMonthValue);
        installationAmount = (TextView) rootView.findViewById(R.id.bhishiInstallmentAmountValue);
        totalBhishiAmount = (TextView) rootView.findViewById(R.id.bhishiAmountPaidValue);
        paidInstallmentsValue = (TextView) rootView.findViewById(R.id.paidInstallmentsValue);
        btn_payNow = (Button) rootView.findViewById(R.id.button_detail_paynow);
        startDate = (TextView) rootView.findViewById(R.id.bhishiStartDateValue);
        endDate = (TextView) rootView.findViewById(R.id.bhishiEndDateValue);
        optionText= (TextView) rootView.findViewById(R.id.optionText);
        circularProgressView = (CircularProgressView) rootView.findViewById(R.id.bhishiDetailFprogress_view);
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        tableLayout= (TableLayout) rootView.findViewById(R.id.valueTable);
       relativeLayout = (RelativeLayout)rootView.findViewById(R.id.allLayout);



        Log.e("In detail of bhhishi","Indetail");

        bundle = getArguments();
        // Bundle keys are case-sensitive: this reads "bhishiId", while the pay button writes
        // "bhishiid" and loadFragment writes "bhishiID", so these are three separate entries.
        final String bhishiId=bundle.getString("bhishiId",null);
        final String empId = bundle.getString("empId",null);
        final String etoken =bundle.getString("etoken",null);

        final String custId = bundle.getString("custId", null);
        final String branchCpde = bundle.getString("branchCode",null);
        Log.e("In d","Indetail"+bhishiId+" "+empId);

        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // Retrofit 1 delivers its callbacks on the main thread, so success and failure can update
        // views directly.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
        BhishiApi bhishiDetailApi = adapter.create(BhishiApi.class);
        bhishiDetailApi.getBhishiDetail(bhishiId, new Callback<List<BhishiDetail>>() {
            @Override
            public void success(List<BhishiDetail> bhishiDetails, Response response) {
                circularProgressView.setVisibility(View.GONE);
                // A null or empty list leaves every value at its layout text; only element 0 is
                // read, even when more records are returned.
                if (bhishiDetails != null && !bhishiDetails.isEmpty())
                {
                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    // When a token is present, the employee id and branch code must also be
                    // non-null, because toString is called on each. All three are committed
                    // together under "eToken", "empid" and "branchCode".
                    if (bhishiDetails.get(0).getReq_token_no()!=null) {
                        Log.e("resuls",bhishiDetails.get(0).getReq_emp_id().toString()+bhishiDetails.get(0).getReq_branch_code().toString());

                        editor.putString("eToken",bhishiDetails.get(0).getReq_token_no().toString());
                        editor.putString("empid",bhishiDetails.get(0).getReq_emp_id().toString());
                        editor.putString("branchCode",bhishiDetails.get(0).getReq_branch_code().toString());

                        editor.commit();
                    }
                    Log.e("Res e stats", " " + bhishiDetails.get(0).getRes_e_status());

                    Log.e("Res e stats", " " + bhishiDetails.get(0).getRes_e_msg());




                    // A case-insensitive "Y" means the record is closed and hides the pay button,
                    // and optionText and the layout then keep their layout visibility. Any other
                    // value shows the button and the layout and hides optionText. A null flag
                    // throws here.
                    if (bhishiDetails.get(0).getIs_closed().equalsIgnoreCase("Y"))
                    {
                        btn_payNow.setVisibility(View.GONE);
                    }
                    else {


                        btn_payNow.setVisibility(View.VISIBLE);
                        optionText.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.VISIBLE);
                    }

                    bhishiID.setText(bhishiDetails.get(0).getReq_bishi_id());
                    customerName.setText(bhishiDetails.get(0).getCustomer_name());
                    mobNo.setText(bhishiDetails.get(0).getMobile_no());
                    schemeName.setText(bhishiDetails.get(0).getScheme_name());
                    schemeMonths.setText(bhishiDetails.get(0).getScheme_months());

                    // A value with a fraction, such as "1500.50", keeps up to two decimal places;
                    // a value that is not a number is shown as it came.
                    // DecimalFormat uses only the last grouping size in a pattern, so this one
                    // groups by three: 1250000 becomes "1,250,000".
                    installationAmount.setText(formatAmount(bhishiDetails.get(0).getInstallment_amount()));

                    totalBhishiAmount.setText(formatAmount(bhishiDetails.get(0).getTotal_bishi_amount_paid()));


                    // Paid installments, months and dates are shown as the raw strings from the
                    // response, with no formatting.
                    paidInstallmentsValue.setText(bhishiDetails.get(0).getPaid_installment());

                    String startDateNew=bhishiDetails.get(0).getStart_date();
                    startDate.setText(startDateNew);

                    String endDateNew= bhishiDetails.get(0).getEnd_date();
                    endDate.setText(endDateNew);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // getActivity() is null once the fragment has been detached, so the toast is
                // skipped then; the progress view is hidden in both cases.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong, Please try again later.", Toast.LENGTH_LONG).show();
                }
                circularProgressView.setVisibility(View.GONE);
            }
        });
      // Uses the final copies of the argument values captured in onCreateView, not values from the
      // response or the preferences.
      btn_payNow.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

          bundle.putString("empId", empId);
          bundle.putString("etoken", etoken);
          bundle.putString("branchCode", branchCpde);
          bundle.putString("bhishiid", bhishiId);

                // custId is passed as the second argument, so it is stored under "bhishiID" for
                // the installment screen.
                loadFragment(new BhishiInstallmentFragment(),custId);

          }
      });
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focusing the root view lets the key listener below receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key-down opens BhishiFragment and consumes the event; loadFragment then
                // stores "" under "bhishiID".
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            loadFragment(new BhishiFragment(), "");
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Adds the "Rs. " prefix and formats the trimmed number; "1500.50" gives "Rs. 1,500.5",
     * because # digits drop trailing zeros. Only NumberFormatException is caught, so "abc" becomes
     * "Rs. abc", while the exception from a null value is not caught here.
     */
    private String formatAmount(String value) {
        try {
            return "Rs. " + new DecimalFormat("##,##,##0.##").format(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return "Rs. " + value;
        }
    }

    /**
     * Writes bhishiIdValue into the shared bundle before passing it on, so the caller's value
     * replaces any earlier "bhishiID" entry; the new fragment then replaces whatever
     * container_body holds.
     */
    public void loadFragment(Fragment fragment, String bhishiIdValue) {
        bundle.putString("bhishiID", bhishiIdValue);
        Log.e("BUncke put",bhishiIdValue+"");

        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();

    }

}
