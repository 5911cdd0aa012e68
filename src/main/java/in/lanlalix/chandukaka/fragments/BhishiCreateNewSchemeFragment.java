/*
 * Builds the form for starting a new bhishi scheme. It inflates the layout, shows and animates the
 * progress view, and binds the spinners, input fields, date and rule labels and the option row to
 * fields. The customer id and email are read from the "MyPrefs" preferences; the id is logged and
 * the email is kept in user. A connectivity state is worked out before the view is returned.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;

public class BhishiCreateNewSchemeFragment extends Fragment {
    /**
     * Made visible and set animating as soon as the view is created.
     */
    CircularProgressView CreateNewSchemeprogress_view;
    Spinner spinnerCustomer, spinnerScheme;
    /**
     * Nominee and bank inputs for the scheme; each is bound by its id in onCreateView and holds
     * whatever the user types.
     */
    EditText edittext_installation_amount,edittext_nominee_name,edittext_Nominee_Relation,edittext_Nomine_Address,edittext_Bank_Account_Number,
            edittext_Name_As_Per_Bank,edittext_Bank_Name,edittext_Bank_Branch,edittext_Bank_IFSC_Code,edittext_Bank_MICR_Code;
    TextView startDate,endDate,text_min_installmentValue,text_amt_multipleValue;
   /**
    * Opened on "MyPrefs" in private mode, the same file that BhishiDetailFragment writes its
    * eToken, empid and branchCode values to.
    */
   SharedPreferences sharedpreferences;
    /**
     * Email of the signed-in user from preferences, or null when no "email" key is stored.
     */
    String user;
    Button button_procced_to_payment;
    Tracker mTracker;
    TableRow OptionRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_create_new_scheme, container, false);
        // Each creation of this view records one screen view on the app's default tracker.
        mTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName("Bhishi create new scheme Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        ((MainActivity)getActivity()).transImages();
        ((MainActivity) getActivity()).removeSearch();
        CreateNewSchemeprogress_view = (CircularProgressView) rootView.findViewById(R.id.CreateNewSchemeprogress_view);
        CreateNewSchemeprogress_view.setVisibility(View.VISIBLE);
        CreateNewSchemeprogress_view.startAnimation();
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Falls back to null when no "id" is stored; the log below appends "" so it prints "null"
        // instead of passing a null message.
        String customerId = sharedpreferences.getString("id", null);
        Log.e("Customer id",customerId+"");
        user = sharedpreferences.getString("email", null);
        Log.e("Email id","e "+user);
        spinnerCustomer = (Spinner)rootView.findViewById(R.id.spinnerCustomer);
        spinnerScheme = (Spinner)rootView.findViewById(R.id.spinnerScheme);
        edittext_installation_amount= (EditText)rootView.findViewById(R.id.edittext_installation_amount);
        edittext_nominee_name = (EditText)rootView.findViewById(R.id.edittext_nominee_name);
        edittext_Nominee_Relation = (EditText)rootView.findViewById(R.id.edittext_Nominee_Relation);
        edittext_Nomine_Address = (EditText)rootView.findViewById(R.id.edittext_Nomine_Address);
        edittext_Bank_Account_Number = (EditText)rootView.findViewById(R.id.edittext_Bank_Account_Number);
        edittext_Name_As_Per_Bank = (EditText)rootView.findViewById(R.id.edittext_Name_As_Per_Bank);
        edittext_Bank_Name = (EditText)rootView.findViewById(R.id.edittext_Bank_Name);
        edittext_Bank_Branch = (EditText)rootView.findViewById(R.id.edittext_Bank_Branch);
        edittext_Bank_IFSC_Code = (EditText)rootView.findViewById(R.id.edittext_Bank_IFSC_Code);
        edittext_Bank_MICR_Code = (EditText)rootView.findViewById(R.id.edittext_Bank_MICR_Code);
        button_procced_to_payment = (Button)rootView.findViewById(R.id.button_procced_to_payment);
        startDate = (TextView)rootView.findViewById(R.id.text_start_date);
        endDate = (TextView)rootView.findViewById(R.id.text_end_date);
        // Labels for the minimum installment and the amount multiple rules shown on the form.
        text_min_installmentValue= (TextView)rootView.findViewById(R.id.text_min_installmentValue);
        text_amt_multipleValue=(TextView)rootView.findViewById(R.id.text_amt_multipleValue);
        OptionRow=(TableRow)rootView.findViewById(R.id.OptionRow);

        ConnectivityManager cm = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and is connected or connecting; with no network
        // at all, getActiveNetworkInfo returns null and this is false.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return rootView;
    }
}
