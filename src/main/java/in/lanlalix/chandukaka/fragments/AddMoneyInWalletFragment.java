/*
 * Shows the wallet balance passed in through the arguments and takes an amount to add. It then
 * opens WalletProfileDetails with that amount, or returns to WalletHomeFragment when the back key
 * is pressed. Both moves go through loadFragment, which gives the static bundle to the next
 * fragment as its arguments, so the balance and the entered amount travel on in one Bundle.
 * onCreateView must run before onActivityCreated, since the key listener is attached to the view
 * that onCreateView returns.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;

public class AddMoneyInWalletFragment extends Fragment {

    Button btn_addMoney;
    /**
     * Static, so every instance of this class shares it; onCreateView replaces it with the current
     * arguments, and loadFragment passes it on to the next screen.
     */
    private static Bundle bundle = new Bundle();
    EditText money_to_added;
    TextView wallet_addmoney_balance;
    LinearLayout headerLayout;

    private Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each time the view is created, a screen view is recorded on the app's default tracker.
        mTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName("Wallet Home Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        View rootView = inflater.inflate(R.layout.wallet_add_money_layout, container, false);
        ((MainActivity) getActivity()).removeSearch();
        ((MainActivity) getActivity()).footerViewDisplay();
        bundle = getArguments();
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // False when there is no active network at all, because getActiveNetworkInfo then returns
        // null; a network that is still connecting counts as connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        money_to_added = (EditText) rootView.findViewById(R.id.wallet_add_money_amount);
        wallet_addmoney_balance = (TextView) rootView.findViewById(R.id.wallet_addmoney_balance);
        btn_addMoney = (Button) rootView.findViewById(R.id.button_add_money_to_wallet);

        // Any exception here is swallowed, for example when there are no arguments, and the header
        // then keeps its text from the layout.
        try {
            if (isConnected) {
                //Amount Header Text
                wallet_addmoney_balance.setText("CS Wallet Balance Rs. " + bundle.getString("balance"));
            } else
                Toast.makeText(getActivity(), "Internet Connection Not Working", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

        //Hide Zero
        money_to_added.addTextChangedListener(myWatcher);
        // Any non-empty text passes, such as "250"; empty text sets an error on the field and
        // keeps this screen open.
        btn_addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("CLICK", "CLiCK");
                {
                    try {
                        if (money_to_added.getText().length() > 0) {
                            loadFragment(new WalletProfileDetails(), "");
                            // The amount goes under "walletbalance" in the bundle field that was
                            // just set as the next fragment's arguments, after the replace has
                            // been committed.
                            bundle.putString("walletbalance", money_to_added.getText().toString());
                        } else {
                            money_to_added.setError("Enter correct amount.");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view has to be focusable and focused to receive key events; without this the
        // back key would not reach the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key press is handled. Returning true consumes the back press, so the
                // activity's default back handling does not run, while other keys and key releases
                // return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            loadFragment(new WalletHomeFragment(), "");
                            return true;
                    }
                }
                return false;
            }
        });
    }

    //Hide Zero onClick
    TextWatcher myWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing "0" as the first character empties the field, so an amount cannot start with
            // zero; "50" is kept because the whole text is compared. The setText call fires this
            // watcher again with "", which matches neither case, so the loop stops there.
            if (money_to_added.getText().toString().equals(" ") || money_to_added.getText().toString().equals("0")) {
                money_to_added.setText("");
            }

        }
    };

    /**
     * The title argument becomes the activity title; both callers in this class pass "", which
     * clears it.
     */
    public void loadFragment(Fragment fragment, String title) {
        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(title);
    }
}
