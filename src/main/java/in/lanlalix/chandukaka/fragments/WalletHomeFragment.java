/*
 * Shows the wallet balance and transaction history for the id stored in the "MyPrefs" preferences,
 * and links to adding money. onCreateView binds the views, reads that id and checks connectivity.
 * When online, it fires two independent asynchronous requests, one for the balance and one for the
 * transactions. The callbacks can finish in either order, and each one hides the spinner and
 * reveals the content layout, so whichever returns first ends the loading state. A successful
 * balance load also stores the raw amount in the Bundle, which loadFragment hands to the next
 * fragment as its arguments.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.WalletTransactionAdapter;
import in.lanlalix.chandukaka.apis.WalletApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.Wallet_Balance;
import in.lanlalix.chandukaka.model.Wallet_Transation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WalletHomeFragment extends Fragment {


    /**
     * Content container that either callback reveals, on success or failure.
     */
    LinearLayout allLayout;
    TextView wallet_balance, btn_addMoney, text_transactionOption, wallet_note;
    private CircularProgressView circularProgressView;
    private Tracker mTracker;
    ListView transactionList;
    /**
     * One Bundle per instance, so a "balance" stored by a load lasts only as long as this
     * fragment, and the same object becomes the arguments of each fragment opened from here.
     */
    private Bundle bundle = new Bundle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Records a screen view each time the view is created.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Wallet Home Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        View rootView = inflater.inflate(R.layout.wallet_home_fragment, container, false);
        ((MainActivity) getActivity()).removeSearch();
        ((MainActivity) getActivity()).footerViewDisplay();
        circularProgressView = (CircularProgressView) rootView.findViewById(R.id.progress_view);
        wallet_balance = (TextView) rootView.findViewById(R.id.wallet_balance_text);
        btn_addMoney = (TextView) rootView.findViewById(R.id.wallet_addMoney_text);
        text_transactionOption = (TextView) rootView.findViewById(R.id.text_transactionOption);
        transactionList = (ListView) rootView.findViewById(R.id.wallet_home_transaction_list);
        allLayout = (LinearLayout) rootView.findViewById(R.id.allLayout);
        wallet_note = (TextView) rootView.findViewById(R.id.wallet_note);
        wallet_note.setText(R.string.walletmsg);

        // When offline nothing hides this spinner again, since only the two callbacks do.
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        // Add Money opens AddMoneyInWalletFragment with this fragment's Bundle, which carries
        // "balance" only if the balance request has already succeeded.
        btn_addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new AddMoneyInWalletFragment(), "");
            }
        });
        boolean isConnected;
        SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Null when no id was saved; the value is passed to both requests as it is.
        String id = pref.getString("id", null);
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        // Both requests start back to back without waiting on each other; the balance request is
        // sent first but may finish second.
        if (isConnected) {
            getTotalBalance(id);
            getTransactionList(id);

        } else {
            // Offline, only a toast appears and neither request is made.
            Toast.makeText(getActivity(), "Internet Connection Not Working", Toast.LENGTH_SHORT).show();
        }


        return rootView;
    }

    /**
     * Fetches the transactions for the given id and either fills the list or shows the empty
     * message.
     */
    private void getTransactionList(String id) {
        String ROOT_URL = "https://www.shop.example/";
        //Creating an object of our api interface
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(ROOT_URL)
                .build();


        // Creating Rest Services
        final WalletApi api = adapter.create(WalletApi.class);
        // Retrofit runs this callback on the main thread, so the list and its views are updated
        // directly.
        api.getTransactionDetails(id, new Callback<ArrayList<Wallet_Transation>>() {
            @Override
            public void success(ArrayList<Wallet_Transation> transResponses, Response response) {


                circularProgressView.setVisibility(View.GONE);
                circularProgressView.stopAnimation();
                allLayout.setVisibility(View.VISIBLE);

                // An empty result hides the list and shows text_transactionOption instead of
                // attaching an adapter.
                if (transResponses.size() > 0) {
                    // Any exception while building or attaching the adapter is swallowed, leaving
                    // the list without an adapter.
                    try {
                        Log.e("sizeee ", "size   " + transResponses.size());
                        final WalletTransactionAdapter walletTransactionAdapter = new WalletTransactionAdapter(getActivity(), R.layout.wallet_transaction_list_row, transResponses);

                        transactionList.setAdapter(walletTransactionAdapter);
                        walletTransactionAdapter.notifyDataSetChanged();


                    } catch (Exception e) {
                    }
                } else {
                    transactionList.setVisibility(View.GONE);
                    text_transactionOption.setVisibility(View.VISIBLE);
                }

            }


            @Override
            public void failure(RetrofitError e) {

                circularProgressView.setVisibility(View.GONE);
                circularProgressView.stopAnimation();
                allLayout.setVisibility(View.VISIBLE);
                Log.e("log ", "eoor " + e.toString());
            }
        });

    }

    /**
     * Fetches the balance; only the first element of the returned list is used.
     */
    private void getTotalBalance(String id) {

        String ROOT_URL = "https://www.shop.example/";
        //Creating an object of our api interface
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(ROOT_URL)
                .build();


        // Creating Rest Services
        final WalletApi api = adapter.create(WalletApi.class);
        api.getWalletBalnace(id, new Callback<List<Wallet_Balance>>() {
            @Override
            public void success(List<Wallet_Balance> walletTotalResponses, Response response) {


                circularProgressView.setVisibility(View.GONE);
                circularProgressView.stopAnimation();
                allLayout.setVisibility(View.VISIBLE);
                try {
                    Log.e("log ", "eoor " + walletTotalResponses.get(0).getAvailable_total_amount_in_wallet());
                    // The amount must parse as a whole number. A decimal or non-numeric string,
                    // like an empty list, throws and is caught below, so the balance text stays as
                    // laid out and no "balance" key is stored.
                    int value = Integer.parseInt(walletTotalResponses.get(0).getAvailable_total_amount_in_wallet());
                    // DecimalFormat applies only the last grouping interval, so this pattern
                    // groups by threes: 150000 becomes "150,000" and 1234567 becomes "1,234,567".
                    DecimalFormat decimalFormat = new DecimalFormat("##,##,##0");
                    String vatValue = decimalFormat.format(value);
                    String str1 = "Rs. ";
                    String str2 = vatValue;
                    String str3 = str1 + str2;
                    SpannableString span3 = new SpannableString(str3);
                    // Characters 0 to 2 are "Rs", drawn at 70% size; for 150000 the text is "Rs.
                    // 150,000" with only "Rs" shrunk.
                    span3.setSpan(new RelativeSizeSpan(0.7f), 0, 2, 0);
                    Log.e("vatValue value", "" + vatValue);
                    wallet_balance.setText(span3);
                    // Stores the raw server string, not the formatted one, for the next fragment
                    // to read.
                    bundle.putString("balance", walletTotalResponses.get(0).getAvailable_total_amount_in_wallet());
                } catch (Exception e) {

                }

            }

            @Override
            public void failure(RetrofitError e) {

                circularProgressView.setVisibility(View.GONE);
                circularProgressView.stopAnimation();
                allLayout.setVisibility(View.VISIBLE);
                Log.e("log ", "eoor " + e.toString());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focus on the root view is needed for the back key to reach this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back always goes to HomeFragment with the title "Home ", carrying this
                        // Bundle along; returning true stops the activity from also handling the
                        // key.
                        loadFragment(new HomeFragment(), "Home ");
                        return true;
                    }

                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the content of container_body with no animation and sets the title right after the
     * commit is scheduled; the target receives this Bundle as its arguments.
     */
    public void loadFragment(Fragment fragment, String title) {
        // create a FragmentManager
        FragmentManager fm = getFragmentManager();

        fragment.setArguments(bundle);
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        fm.beginTransaction().replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(title);
    }
}
