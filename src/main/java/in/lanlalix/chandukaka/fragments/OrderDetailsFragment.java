/*
 * Shows one order's details, fetched from the store's server by the "orderID" in the fragment's
 * arguments. On a non-empty reply it fills the header from the arguments and from the last order
 * line, lists every line through OrderDetailsAdapter, and wires a popup menu (invoice, cancel,
 * return, docket tracking) and a Track button. Every move to another screen goes through
 * loadFragment, which hands the static bundle to the next fragment as its arguments, so the keys
 * put into it beforehand decide what that screen gets. The fetch runs from onCreateView when a
 * network is active and again from each onResume.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.OrderDetailsAdapter;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.OrderDetails;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class OrderDetailsFragment extends Fragment {

    /**
     * Holds the most recent successful reply; inside the callback it is the same list as list.
     */
    private List<OrderDetails> orderDetails;
    ListView listView;
    /**
     * Static, so it is shared by every instance and outlives each screen; keys stay from one
     * navigation to the next unless they are overwritten.
     */
    private static Bundle bundle = new Bundle();

    TextView textVieworderID, textVieworderDATE, textViewPaymentMode, textViewSubTotal, textViewNetValue,textViewGrandTotal,textViewVat,textViewCurrentOrderStatus
            ,textViewDiscount, textViewReason, textViewItemSize;
    private Button buttonTrack, buttonCancel, buttonPrint,buttonDocket;

    private Tracker mTracker;
    CircularProgressView circularProgressView;

    /**
     * The menu icon and the header stay invisible until a non-empty reply arrives.
     */
    ImageView menu;
    LinearLayout headerLayout;
    public OrderDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Google analytics
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Order Details Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ((MainActivity) getActivity()).removeSearch();
        ((MainActivity) getActivity()).DisplayForOrderDetail();

        ((MainActivity) getActivity()).transImages();
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.order_details_layout, container, false);
        // All views are looked up before fetchOrders runs, because its callback writes to these
        // fields.
        textVieworderID = (TextView) rootView.findViewById(R.id.orderID);
        textVieworderDATE = (TextView) rootView.findViewById(R.id.orderDate);
        textViewPaymentMode = (TextView) rootView.findViewById(R.id.paymentMode);
        textViewSubTotal = (TextView) rootView.findViewById(R.id.subTotal);
        textViewNetValue = (TextView) rootView.findViewById(R.id.netValue);
        textViewVat = (TextView) rootView.findViewById(R.id.textview_vat);
        textViewGrandTotal = (TextView) rootView.findViewById(R.id.textView_grand_total);
        textViewDiscount = (TextView) rootView.findViewById(R.id.discount);
        textViewReason = (TextView) rootView.findViewById(R.id.textViewReason);

        buttonTrack = (Button) rootView.findViewById(R.id.buttonTrack);
        buttonCancel = (Button) rootView.findViewById(R.id.button_cancel);
        buttonPrint = (Button) rootView.findViewById(R.id.buttonPrint);
        buttonDocket = (Button) rootView.findViewById(R.id.buttonTrackDocket);
        listView = (ListView) rootView.findViewById(R.id.ListView1);
        textViewItemSize = (TextView) rootView.findViewById(R.id.textView_item_size);

        headerLayout = (LinearLayout)rootView.findViewById(R.id.linearHeaderInsid2);
        headerLayout.setVisibility(View.INVISIBLE);
        menu = (ImageView) rootView.findViewById(R.id.menuButton);
        menu.setVisibility(View.INVISIBLE);
        circularProgressView = (CircularProgressView)rootView.findViewById(R.id.progress_view);
        circularProgressView.setVisibility(View.VISIBLE);
        ConnectivityManager conMgr = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        // When offline only a toast is shown; the spinner stays visible and the header stays
        // hidden.
        if (isConnected) {
            fetchOrders();
        } else {
            Toast.makeText(getActivity(), "Internet Connection Not Working", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private void fetchOrders() {
        // A Retrofit 1 RestAdapter is built on each call; getOrderDetails gets "" as its first
        // argument and the "orderID" argument as the order to fetch.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.storefront.example/").build();
        JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);
        // The callback arrives later on Android's main thread, so it may run after the fragment
        // has left its activity.
        jewelleryAPI.getOrderDetails("", getArguments().getString("orderID"), new Callback<ArrayList<OrderDetails>>() {
            @Override
            public void success(final ArrayList<OrderDetails> list, Response response) {
                // getActivity() is null once the fragment is detached, and the reply is then
                // dropped without touching the views.
                if (getActivity() == null) {
                    return;
                }
                orderDetails = list;
                // A null reply changes nothing, so the spinner keeps running.
                if (orderDetails != null) {
                    // An empty list hides the spinner and leaves the header hidden.
                    if (list.isEmpty()) {
                        circularProgressView.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "List is Empty", Toast.LENGTH_SHORT).show();
                    } else {

                        circularProgressView.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);
                        menu.setVisibility(View.VISIBLE);

                        // The order ID, date and grand total come from the arguments passed in,
                        // not from the reply.
                        textVieworderID.setText(getArguments().getString("orderID"));
                        textVieworderDATE.setText(getArguments().getString("date"));
                        textViewGrandTotal.setText(getArguments().getString("ORDERGRANDTOTAL"));
                        // The item count is the number of order lines, so a three-line reply shows
                        // "3".
                        textViewItemSize.setText("" + orderDetails.size());
                        // The order's payment mode, totals and the reason it was cancelled or
                        // returned come with each line; the last line's are shown.
                        final OrderDetails last = list.get(orderDetails.size() - 1);
                        textViewPaymentMode.setText(last.getPayment_mode());
                        textViewSubTotal.setText(last.getSubtotal());
                        textViewDiscount.setText(last.getTotal_discount());
                        textViewNetValue.setText(last.getNet_value());
                        textViewVat.setText(last.getTotal_vat_amout());
                        // The return reason is shown unless it is empty, in which case the cancel
                        // reason is shown; a return reason of "" and a cancel reason of "Changed
                        // mind" shows "Changed mind".
                        textViewReason.setText(last.getReturn_reason().isEmpty() ? last.getCancel_reason() : last.getReturn_reason());

                        // The "ORDERSTATUS" argument is passed to the adapter along with every
                        // line.
                        String gArm = getArguments().getString("ORDERSTATUS");
                        OrderDetailsAdapter adapter1 = new OrderDetailsAdapter(getActivity(), R.layout.order_details_adapter_layout, list,
                                gArm);
                        listView.setAdapter(adapter1);

                        // Built once per successful reply and anchored to the menu icon; its items
                        // are added on each tap and cleared again on dismiss.
                        final PopupMenu popupMenu = new PopupMenu(getActivity(), menu);
                        popupMenu.setGravity(Gravity.CENTER);
                        menu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Item ids 1 to 4 match the cases of the click switch below.
                                popupMenu.getMenu().add(0,1,0,"Invoice Detail");
                                // Hidden Cancel, Return and Docket items come first, and a visible
                                // copy with the same id is added when the last line allows it.
                                popupMenu.getMenu().add(0,2,0,"Cancel Order").setVisible(false);
                                popupMenu.getMenu().add(0,3,0,"Return Order").setVisible(false);
                                popupMenu.getMenu().add(0,4,0,"Track Your Docket").setVisible(false);

                                // The last line's cancel flag decides first: cancel "YES" shows
                                // Cancel Order only, while cancel "NO" with return "YES" shows
                                // Return Order; if both are "NO", only Invoice Detail is visible.
                                if (list.get(orderDetails.size()-1).getCancel_button().equalsIgnoreCase("NO")){
                                    if (!list.get(orderDetails.size()-1).getReturn_button().equalsIgnoreCase("NO")){
                                        popupMenu.getMenu().add(0,3,0,"Return Order").setVisible(true);
                                    }
                                }else {
                                    popupMenu.getMenu().add(0,2,0,"Cancel Order").setVisible(true);
                                }

                                // A docket flag of "YES", in any letter case, adds the visible
                                // docket item, and its number and link are logged.
                                if (list.get(orderDetails.size()-1).getTrack_your_docket().equalsIgnoreCase("YES")){
                                    popupMenu.getMenu().add(0,4,0,"Track Your Docket").setVisible(true);
                                    Log.e("Docket no", ""+list.get(orderDetails.size()-1).getDocket_number().toString());
                                    Log.e("Docket link", ""+list.get(orderDetails.size()-1).getDocket_track_link());
                                }

                                popupMenu.show();
                            }
                        });
                        // Track shows the stage of the order (order_status), or of its return once
                        // it is returned.
                        buttonTrack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The arguments are copied in first, then OrderID, date and this
                                // order's order_status are put under the keys the tracking screens
                                // get.
                                bundle.putAll(getArguments());
                                bundle.putString("OrderID", getArguments().getString("orderID"));
                                bundle.putString("date", getArguments().getString("date"));
                                bundle.putString("OrderStatus", last.getOrder_status());
                                // A status of "Returned" in any case opens the return tracking
                                // screen, and every other status opens the normal one.
                                loadFragment(last.getStatus().equalsIgnoreCase("Returned")
                                        ? new ReturnOrderTrackDesignFragment() : new TrackDesignFragment(), "");
                            }
                        });
                        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                // Clearing on dismiss means the next tap rebuilds the items from
                                // scratch rather than adding a second set.
                                popupMenu.getMenu().clear();
                            }
                        });

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                // The private "MyPrefs" file, whose "id" entry is handed to the
                                // cancel and return helpers.
                                SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", getActivity().MODE_PRIVATE);
                                int i = item.getItemId();
                                switch (i) {
                                    case 1:
                                        // InvoiceFragment reads "orderID"; the rest (date,
                                        // status, grand total) is for the way back here.
                                        bundle.putAll(getArguments());
                                        InvoiceFragment myFragment = new InvoiceFragment();
                                        loadFragment(myFragment, "");
                                        break;
                                    case 2:
                                        // Cancel and return take the stored user id, the device's
                                        // ANDROID_ID and the order ID, then open their own
                                        // screens.
                                        cancelOrder(sharedpreferences.getString("id", null),
                                                Settings.Secure.getString(getActivity().getContentResolver(),
                                                        Settings.Secure.ANDROID_ID),
                                                getArguments().getString("orderID"));
                                        break;

                                    case 3:
                                        returnOrder(sharedpreferences.getString("id", null),
                                                Settings.Secure.getString(getActivity().getContentResolver(),
                                                        Settings.Secure.ANDROID_ID),
                                                getArguments().getString("orderID"));
                                        break;

                                    case 4:
                                        // The docket link goes out as an ACTION_VIEW intent, so
                                        // the system picks an app that can open that URI.
                                        String docketTrackLink= list.get(orderDetails.size()-1).getDocket_track_link();
                                        Intent in = new Intent(android.content.Intent.ACTION_VIEW);
                                        in.setData(Uri.parse(docketTrackLink));
                                        startActivity(in);
                                        break;
                                }
                                return false;
                            }
                            // Puts OrderID, date and the "ORDERSTATUS" argument into the shared
                            // bundle, then opens CancelOrderFragment with it.
                            private void cancelOrder(String id, String androidId, String orderId) {
                                bundle.putString("OrderID", getArguments().getString("orderID"));
                                Log.e("order id cancel", getArguments().getString("orderID"));
                                bundle.putString("date", getArguments().getString("date"));
                                bundle.putString("date", getArguments().getString("date"));
                                bundle.putString("OrderStatus", getArguments().getString("ORDERSTATUS"));
                                CancelOrderFragment myFragment = new CancelOrderFragment();
                                loadFragment(myFragment, "");
                            }
                            // Same as cancelOrder, but opens ReturnOrderFragment.
                            private void returnOrder(String id, String androidId, String orderId) {
                                bundle.putString("OrderID", getArguments().getString("orderID"));
                                Log.e("order id return ", getArguments().getString("orderID"));
                                bundle.putString("date", getArguments().getString("date"));
                                bundle.putString("OrderStatus", getArguments().getString("ORDERSTATUS"));
                                ReturnOrderFragment myFragment = new ReturnOrderFragment();
                                loadFragment(myFragment, "");
                            }

                        });
                    }
                    // Logged for any non-null reply, whether or not it was empty.
                    Log.e("success", response.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // On a network or server error the spinner is hidden and a toast is shown, and the
                // header stays invisible.
                circularProgressView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focus in touch mode lets the root view's key listener receive the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back opens TrackOrderFragment with the shared bundle, then pops the
                    // activity's platform FragmentManager, which is a separate manager from the
                    // support one that loadFragment uses.
                    Fragment fragment=new TrackOrderFragment();
                    loadFragment(fragment,"");
                    getActivity().getFragmentManager().popBackStackImmediate();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hands the static bundle to the new fragment as its arguments and replaces container_body
     * without adding to the back stack; the activity title becomes tittle.
     */
    public void loadFragment(Fragment fragment, String tittle) {
        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();
        getActivity().setTitle(tittle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display onResume follows onCreateView, so a connected start fetches twice; this
        // call skips the connectivity check.
        fetchOrders();
    }
}
