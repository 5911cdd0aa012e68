/*
 * Shows a customer's cashback wallet. On creation it reads the stored customer id and checks
 * connectivity; if online it fetches cashback transactions asynchronously through a Retrofit
 * WalletApi, keeping a progress overlay visible until the callback arrives. The first element of
 * the response supplies three formatted totals, an optional validity line, and the earning and
 * burning lists that the two tab labels switch between, with earning selected first. Tab clicks
 * only rebind the list from fields the fetch filled, so clicking before the response lands shows
 * the empty-list message. A back key press replaces this fragment with HomeFragment in the
 * activity's container.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.BurningTransactionAdapter;
import in.lanlalix.chandukaka.adapters.EarningTransactionAdapter;
import in.lanlalix.chandukaka.apis.WalletApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.model.Burning;
import in.lanlalix.chandukaka.model.Cashback_Transaction;
import in.lanlalix.chandukaka.model.Earning;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CashbackFragment extends Fragment {

    /**
     * Static, so every instance shares this one Bundle; loadFragment hands it as the arguments of
     * the fragment it opens, and nothing here puts values in it.
     */
    private static Bundle bundle = new Bundle();
    ListView transactionList;
    private CircularProgressView circularProgressView;
    LinearLayout layoutEarning, layoutBurning, allLayout;
    TextView textViewEarning, textViewBurning, text_total_earned_balance, text_total_burned_balance, text_total_cashback_balance, text_validity, text_transactionOption;
    /**
     * Set only from the first entry of a non-empty fetch response; the tab click handlers read
     * these directly, so they start empty.
     */
    private ArrayList<Earning> earningArrayList = new ArrayList<Earning>();
    private ArrayList<Burning> burningArrayList = new ArrayList<Burning>();
    FrameLayout frameLayout;
    /**
     * Hold the formatted earned, burned and total balances from the last successful fetch; they
     * are written in the callback and not read anywhere else in this class.
     */
    String Rs0, Rs1, Rs2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.cashback_fragment, container, false);
        ((MainActivity) getActivity()).removeSearch();
        ((MainActivity) getActivity()).footerViewDisplay();
        circularProgressView = (CircularProgressView) view.findViewById(R.id.progress_view);

        textViewEarning = (TextView) view.findViewById(R.id.earningcash);
        textViewBurning = (TextView) view.findViewById(R.id.burningcash);
        text_transactionOption = (TextView) view.findViewById(R.id.text_transactionOption);

        transactionList = (ListView) view.findViewById(R.id.cashback_transaction_list);
        allLayout = (LinearLayout) view.findViewById(R.id.allLayout);
        text_total_earned_balance = (TextView) view.findViewById(R.id.earned_balance);
        text_total_burned_balance = (TextView) view.findViewById(R.id.burned_balance);
        text_total_cashback_balance = (TextView) view.findViewById(R.id.cashback_balance);
        text_validity = (TextView) view.findViewById(R.id.text_validity);

        text_transactionOption = (TextView) view.findViewById(R.id.text_transactionOption);

        layoutEarning = (LinearLayout) view.findViewById(R.id.layearning);
        layoutBurning = (LinearLayout) view.findViewById(R.id.layburning);
        frameLayout = (FrameLayout) view.findViewById(R.id.frame);
        // The overlay starts visible so the screen shows progress while getTransactionList runs;
        // the offline branch, the success callback and the failure callback each hide it again.
        frameLayout.setVisibility(View.VISIBLE);
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        // Earning is the initially selected tab: it gets the highlight colours here, and the fetch
        // callback binds earning rows to match this state.
        layoutEarning.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        textViewEarning.setTextColor(getResources().getColor(R.color.md_white_1000));

        textViewEarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayout.setVisibility(View.VISIBLE);
                circularProgressView.setVisibility(View.VISIBLE);
                circularProgressView.startAnimation();
                // This overlay timing is fixed and tied to no data load; the list is rebound
                // synchronously below from data already held in memory.
                Handler handler = new Handler();
                // Hide the progress overlay after 1s
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameLayout.setVisibility(View.GONE);
                        circularProgressView.setVisibility(View.GONE);
                        circularProgressView.stopAnimation();
                    }
                }, 1000);

                // Swaps the highlight colours so earning looks selected and burning unselected;
                // the burning handler does the mirror image.
                layoutEarning.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                textViewEarning.setTextColor(getResources().getColor(R.color.md_white_1000));
                layoutBurning.setBackgroundColor(getResources().getColor(R.color.cart));
                textViewBurning.setTextColor(getResources().getColor(R.color.navigationBarColor));

                // Reads earningArrayList as it stands at click time; before a fetch succeeds it is
                // still the empty initial list, so the message branch runs.
                if (earningArrayList.size() == 0) {
                    transactionList.setVisibility(View.GONE);
                    text_transactionOption.setVisibility(View.VISIBLE);
                    text_transactionOption.setText("No earning transactions found");
                } else {
                    transactionList.setVisibility(View.VISIBLE);
                    text_transactionOption.setVisibility(View.GONE);
                    // A fresh adapter is built on every click, so the list reflects the current
                    // field even after the callback has replaced it.
                    EarningTransactionAdapter earningTransactionAdapter = new EarningTransactionAdapter(getActivity(), R.layout.cashback_transaction_list_row, earningArrayList);
                    transactionList.setAdapter(earningTransactionAdapter);
                    earningTransactionAdapter.notifyDataSetChanged();
                }

            }
        });
        textViewBurning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayout.setVisibility(View.VISIBLE);
                circularProgressView.setVisibility(View.VISIBLE);
                circularProgressView.startAnimation();
                Handler handler = new Handler();
                // Hide the progress overlay after 1s
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameLayout.setVisibility(View.GONE);
                        circularProgressView.setVisibility(View.GONE);
                        circularProgressView.stopAnimation();
                    }
                }, 1000);

                layoutBurning.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                textViewBurning.setTextColor(getResources().getColor(R.color.md_white_1000));
                layoutEarning.setBackgroundColor(getResources().getColor(R.color.cart));
                textViewEarning.setTextColor(getResources().getColor(R.color.navigationBarColor));
                // Same empty-versus-list decision as the earning tab, made against
                // burningArrayList.
                if (burningArrayList.size() == 0) {
                    transactionList.setVisibility(View.GONE);
                    text_transactionOption.setVisibility(View.VISIBLE);
                    text_transactionOption.setText("No burning transactions found");
                } else {
                    transactionList.setVisibility(View.VISIBLE);
                    text_transactionOption.setVisibility(View.GONE);
                    BurningTransactionAdapter burningTransactionAdapter = new BurningTransactionAdapter(getActivity(), R.layout.cashback_transaction_list_row, burningArrayList);
                    transactionList.setAdapter(burningTransactionAdapter);
                    burningTransactionAdapter.notifyDataSetChanged();
                }
            }
        });
        // The customer id comes from the MyPrefs store with a null default; a missing id is passed
        // on to the request unchanged.
        SharedPreferences settings = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String id = settings.getString("id", null);


        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // No active network gives null, which counts as offline; a network that is still
        // connecting counts as available.
        boolean isNetworkAvailable = (networkInfo != null && networkInfo.isConnectedOrConnecting());

        if (isNetworkAvailable) {

            getTransactionList(id);
        } else {
            // When offline no request is made, so the overlay is hidden here and the totals and
            // lists keep their layout defaults.
            Toast.makeText(getActivity(), "Internet Connection Not Working", Toast.LENGTH_SHORT).show();
            frameLayout.setVisibility(View.GONE);
            circularProgressView.setVisibility(View.GONE);
            circularProgressView.stopAnimation();
        }

        return view;
    }

    /**
     * Builds a new RestAdapter and WalletApi on each call and issues an asynchronous request.
     * Retrofit 1 delivers callbacks on the Android main thread, which is why the callback can
     * touch views directly.
     */
    private void getTransactionList(String id) {

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint("https://shop.example/").build();
        WalletApi api = adapter.create(WalletApi.class);
        api.getCashbackTransactionDetails(id, new Callback<ArrayList<Cashback_Transaction>>() {
            @Override
            public void success(ArrayList<Cashback_Transaction> transactions, Response response) {
                // Success hides the overlay and reveals allLayout before any checks, so this
                // happens even when the response is empty or parsing later throws.
                frameLayout.setVisibility(View.GONE);
                circularProgressView.setVisibility(View.GONE);
                circularProgressView.stopAnimation();
                allLayout.setVisibility(View.VISIBLE);
                // Only the first Cashback_Transaction is used; any further elements are ignored.
                if (transactions.size() > 0) {
                    // An exception inside this block, such as a NumberFormatException from a
                    // non-numeric total, ends it early: views already set keep their new values
                    // and later ones keep their previous contents.
                    try {

                        Log.e("sizeee ", "size   " + transactions.size());


                        // Replaces the fields the tab handlers read. The casts throw
                        // ClassCastException, caught below, if the model returns another List
                        // type.
                        burningArrayList = (ArrayList<Burning>) transactions.get(0).getBurning();
                        earningArrayList = (ArrayList<Earning>) transactions.get(0).getEarning();

                        String earning_balance = transactions.get(0).getTotal_earning();


                        // A null total shows 0.00 instead of reaching parseDouble.
                        if (earning_balance == null) {
                            text_total_earned_balance.setText("0.00");
                        } else {


                            // Double.parseDouble ignores surrounding whitespace and accepts a
                            // sign; any other non-numeric text throws, and the catch below handles
                            // it.
                            double vatVal = Double.parseDouble(earning_balance);

                            // The pattern groups digits by threes and forces two decimals:
                            // "1234567.5" parses to 1234567.5 and formats as 1,234,567.50, and "0"
                            // formats as 0.00.
                            DecimalFormat formatter = new DecimalFormat("#,###,###,##0.00");

                            Rs0 = formatter.format(vatVal);


                            SpannableString span1 = new SpannableString(Rs0);
                            span1.setSpan(new RelativeSizeSpan(0.7f), 0, 0, 0);

                            Log.e("vatValue value", "" + earning_balance);
                            text_total_earned_balance.setText(span1);
                        }

                        // The burned total goes through the same null check, parse and format as
                        // the earned total.
                        String burning_balance = transactions.get(0).getTotal_burning();


                        if (burning_balance == null) {
                            text_total_burned_balance.setText("0.00");
                        } else {


                            double vatVal = Double.parseDouble(burning_balance);

                            DecimalFormat formatter = new DecimalFormat("#,###,###,##0.00");

                            Rs1 = formatter.format(vatVal);


                            SpannableString span1 = new SpannableString(Rs1);
                            span1.setSpan(new RelativeSizeSpan(0.7f), 0, 0, 0);

                            Log.e("vatValue value", "" + Rs1);
                            text_total_burned_balance.setText(span1);
                        }

                        // The overall balance follows the same path into
                        // text_total_cashback_balance.
                        String total_cashback = transactions.get(0).getTotal_balance();


                        if (total_cashback == null) {
                            text_total_cashback_balance.setText("0.00");
                        } else {


                            double vatVal = Double.parseDouble(total_cashback);

                            DecimalFormat formatter = new DecimalFormat("#,###,###,##0.00");

                            Rs2 = formatter.format(vatVal);


                            SpannableString span1 = new SpannableString(Rs2);
                            span1.setSpan(new RelativeSizeSpan(0.7f), 0, 0, 0);

                            Log.e("vatValue value", "" + Rs2);
                            text_total_cashback_balance.setText(span1);
                        }

                        String validity = transactions.get(0).getValidity();

                        // Both null and empty validity hide the line; otherwise a value v renders
                        // as (Validity - v 12:00 AM).
                        if (validity == null || validity.isEmpty()) {
                            text_validity.setVisibility(View.GONE);
                        } else {
                            text_validity.setVisibility(View.VISIBLE);
                            text_validity.setText("(Validity - " + transactions.get(0).getValidity() + " 12:00 AM)");
                        }

                        // Binds the earning list to match the default-selected tab; the burning
                        // list is only shown once its tab is clicked.
                        if (earningArrayList.size() == 0) {
                            transactionList.setVisibility(View.GONE);
                            text_transactionOption.setVisibility(View.VISIBLE);
                            text_transactionOption.setText("No earning transactions found");
                        } else {
                            transactionList.setVisibility(View.VISIBLE);
                            EarningTransactionAdapter earningTransactionAdapter = new EarningTransactionAdapter(getActivity(), R.layout.cashback_transaction_list_row, earningArrayList);
                            transactionList.setAdapter(earningTransactionAdapter);
                            earningTransactionAdapter.notifyDataSetChanged();
                        }


                    } catch (Exception e) {

                    }

                } else {
                    // An empty response shows text_transactionOption with whatever text it already
                    // holds, since none is set here.
                    transactionList.setVisibility(View.GONE);
                    text_transactionOption.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void failure(RetrofitError error) {
                // Failure clears the overlay and shows allLayout just as success does, but leaves
                // the totals and lists unpopulated; the error is only logged.
                frameLayout.setVisibility(View.GONE);
                circularProgressView.setVisibility(View.GONE);
                circularProgressView.stopAnimation();
                allLayout.setVisibility(View.VISIBLE);

                Log.e("log ", "eoor " + error.toString());
            }


        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The root view must be focusable in touch mode and hold focus to receive key events,
        // including back, through this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps the matching ACTION_UP from loading Home a
                // second time. Returning true consumes the back press so the default back handling
                // does not also run.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        loadFragment(new HomeFragment(), "Home ");
                        return true;
                    }
                }

                return false;
            }

        });
    }

    /**
     * Replaces whatever occupies R.id.container_body with the given fragment, attaches the shared
     * static bundle as its arguments, and sets the activity title. The transaction is not added to
     * the back stack.
     */
    public void loadFragment(Fragment fragment, String header) {
        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();

        getActivity().setTitle(header);
    }


}
