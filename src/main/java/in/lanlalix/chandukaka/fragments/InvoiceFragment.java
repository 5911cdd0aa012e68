/*
 * Shows the invoice for one order. The order ID comes from the fragment arguments, a Retrofit call
 * fetches the invoice records, and the success callback fills in billing, shipping, payment,
 * totals, tax rows and a product list from the last record in the returned list. A progress
 * spinner shows and the content layout stays hidden until a response arrives. The arguments bundle
 * is kept in a static field shared by every instance. The back key reuses that bundle, with the
 * current order ID written back in, as the arguments for the fragment it swaps in.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.InvoiceAdapter;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.InvoiceOrder;
import in.lanlalix.chandukaka.model.OrderDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InvoiceFragment extends Fragment {
    /**
     * Shared by all instances of this class. onCreateView replaces it with this fragment's
     * arguments. loadFragment then writes into the same object and hands it to the next fragment,
     * so that fragment also receives any other keys, such as "track", that were passed here.
     */
    private static Bundle bundle = new Bundle();
    TextView billName, Billaddr, BillState, BillPincode, ShipName, ShipAddr, ShipState, ShipPicnode,
            paymentMethod, orderNO, orderDate, subTotal, Discount, NetValue, VatText, grandTotal, sgstText, sgstTextValue;
    ListView productList;
    List<InvoiceOrder> invoiceOrders;
    List<OrderDetails> invoiceProductses;
    OrderDetails[] order_productses;
    LinearLayout linearLayout;
    CircularProgressView circularProgressView;
    TableRow sgstRow;
    /**
     * Read from the "orderID" argument, sent as the request parameter, and written back into the
     * bundle before navigating away.
     */
    String orderId = null;
    TextView invoiceVatText;
    private Tracker mTracker;

    /**
     * Hides parts of the host activity's UI, records a screen view, binds every view, and starts
     * the spinner with the content hidden. It starts the fetch only when a network is active.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.activity_invoice, container, false);

        ((MainActivity) getActivity()).removeSearch();
        ((MainActivity) getActivity()).hideViews();
        ((MainActivity) getActivity()).DisplayForOrderDetail();
        ((MainActivity) getActivity()).transImages();

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Invoice Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        billName = (TextView) v.findViewById(R.id.billingName);
        Billaddr = (TextView) v.findViewById(R.id.billingAddrOne);
        BillState = (TextView) v.findViewById(R.id.billingCityStateCountry);
        BillPincode = (TextView) v.findViewById(R.id.billingPinCode);
        ShipName = (TextView) v.findViewById(R.id.shippigName);
        ShipAddr = (TextView) v.findViewById(R.id.shippingAddrOne);
        ShipState = (TextView) v.findViewById(R.id.shippingCityStateCountry);
        ShipPicnode = (TextView) v.findViewById(R.id.shippingPinCode);
        paymentMethod = (TextView) v.findViewById(R.id.paymentMethod);
        orderNO = (TextView) v.findViewById(R.id.orderNo);
        orderDate = (TextView) v.findViewById(R.id.orderDate);
        subTotal = (TextView) v.findViewById(R.id.invoiceSubtotalValue);
        Discount = (TextView) v.findViewById(R.id.invoiceDiscountValue);
        NetValue = (TextView) v.findViewById(R.id.invoiceNetValueValue);
        VatText = (TextView) v.findViewById(R.id.invoiceVatValue);
        invoiceVatText = (TextView) v.findViewById(R.id.invoiceVatText);
        grandTotal = (TextView) v.findViewById(R.id.invoiceGrandTotalValue);
        sgstText = (TextView) v.findViewById(R.id.invoiceSGSTText);
        sgstTextValue = (TextView) v.findViewById(R.id.invoiceSGSTTextValue);
        productList = (ListView) v.findViewById(R.id.invoiceList);
        linearLayout = (LinearLayout) v.findViewById(R.id.allLayout);
        sgstRow = (TableRow) v.findViewById(R.id.row_SGST);
        circularProgressView = (CircularProgressView) v.findViewById(R.id.invoiceProgress_view);
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        linearLayout.setVisibility(View.GONE);

        // If the fragment was created without arguments, getArguments returns null and the next
        // line throws a NullPointerException.
        bundle = getArguments();
        orderId = bundle.getString("orderID");
        Log.e("Oder id in invoice", orderId + "");


        ConnectivityManager conMgr = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so both the null case
        // and the not-connected case count as offline.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        boolean isInternetPresent = false;

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            isInternetPresent = true;
        }

        // When offline, only a toast appears here. Nothing stops the spinner, so it keeps running
        // with the content hidden until onResume's fetch gets a response.
        if (isInternetPresent) {
            fetchInvoiceData();
        } else {
            Toast.makeText(getActivity(), "Internet Connection Not Working", Toast.LENGTH_SHORT).show();
        }


        return v;
    }

    /**
     * Builds a new RestAdapter on every call and sends the request asynchronously. The results are
     * applied to the views in the callbacks below, which the view updates rely on running on the
     * main thread as Retrofit does on Android.
     */
    private void fetchInvoiceData() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);
        jewelleryAPI.getInvoiceDetails(orderId, new Callback<ArrayList<InvoiceOrder>>() {
            @Override
            public void success(ArrayList<InvoiceOrder> invoiceOrderList, Response response) {
                Log.e("Success", "Invoice");
                // A null list leaves the spinner running. An empty list passes this check, but
                // size() - 1 is then -1, so the first get throws.
                if (invoiceOrderList != null) {
                    invoiceOrders = invoiceOrderList;
                    circularProgressView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    // Every field below comes from the last record in the list. Any earlier
                    // records are ignored.
                    billName.setText(invoiceOrders.get(invoiceOrders.size() - 1).getBilling_name().toString());
                    // Plain string concatenation, so a null second address line appears as the
                    // text "null" after the comma.
                    String address = invoiceOrders.get(invoiceOrders.size() - 1).getBilling_address_1()+", "+
                            invoiceOrders.get(invoiceOrders.size() - 1).getBilling_address_2();
                    Billaddr.setText(address);
                    BillState.setText(invoiceOrders.get(invoiceOrders.size() - 1).getBilling_city().toString()
                            + ", " + invoiceOrders.get(invoiceOrders.size() - 1).getBilling_state().toString() + ", " +
                            invoiceOrders.get(invoiceOrders.size() - 1).getBilling_country().toString());
                    BillPincode.setText(invoiceOrders.get(invoiceOrders.size() - 1).getBilling_pincode().toString());
                    ShipName.setText(invoiceOrders.get(invoiceOrders.size() - 1).getShipping_name().toString());
                    String shipAddress = invoiceOrders.get(invoiceOrders.size() - 1).getShipping_address_1()
                    +", " +
                            invoiceOrders.get(invoiceOrders.size() - 1).getShipping_address_2();
                    ShipAddr.setText(shipAddress);
                    ShipState.setText(invoiceOrders.get(invoiceOrders.size() - 1).getShipping_city().toString() + ", "
                            + invoiceOrders.get(invoiceOrders.size() - 1).getShipping_state().toString() + ", " +
                            invoiceOrders.get(invoiceOrders.size() - 1).getShipping_country().toString());
                    ShipPicnode.setText(invoiceOrders.get(invoiceOrders.size() - 1).getShipping_pincode().toString());
                    String pMethod = invoiceOrders.get(invoiceOrders.size() - 1).getPayment_mode().toString();
                    // Upper-cases only the first character, so "cash" becomes "Cash". An empty
                    // payment mode makes substring(0, 1) throw.
                    String paymentMode = pMethod.substring(0, 1).toUpperCase() + pMethod.substring(1);
                    paymentMethod.setText(paymentMode);
                    orderNO.setText(invoiceOrders.get(invoiceOrders.size() - 1).getOrder_id().toString());
                    orderDate.setText(invoiceOrders.get(invoiceOrders.size() - 1).getOrder_date().toString());
                    // parseInt accepts only whole-number strings. A value such as "1500.00" throws
                    // NumberFormatException inside the callback.
                    int subTotalInt = Integer.parseInt(invoiceOrders.get(invoiceOrders.size() - 1).getSubtotal().toString());
                    // DecimalFormat uses only the last grouping interval in a pattern, so this
                    // groups by threes: 1234567 formats as "1,234,567" and 0 as "0".
                    String substringSub = new DecimalFormat("##,##,##0").format(subTotalInt);
                    Log.e("subTotalvalue value", substringSub + "");
                    subTotal.setText(substringSub);
                    int discountInt = Integer.parseInt(invoiceOrders.get(invoiceOrders.size() - 1).getTotal_discount().toString());
                    String substringDisc = new DecimalFormat("##,##,##0").format(discountInt);
                    Log.e("subTotalvalue value", substringDisc + "");
                    Discount.setText(substringDisc);
                    int netValueInt = Integer.parseInt(invoiceOrders.get(invoiceOrders.size() - 1).getNet_value().toString());
                    String substringNet = new DecimalFormat("##,##,##0").format(netValueInt);
                    Log.e("netValue value", substringNet + "");
                    NetValue.setText(substringNet);
                    int vatVale = Integer.parseInt(invoiceOrders.get(invoiceOrders.size() - 1).getTotal_vat_amout().toString());


                    // A GST invoice splits tax by area. "Maharashtra" shows CGST and SGST on two
                    // rows, and "Other" shows one IGST row. Any other area leaves the tax views
                    // unchanged. A non-GST invoice shows the formatted total tax amount under the
                    // layout's own label.
                    if ((invoiceOrders.get(invoiceOrders.size() - 1).getGst_invoice()).equalsIgnoreCase("1")) {
                        Log.e("invoicedetails", "1");
                        if ((invoiceOrders.get(invoiceOrders.size() - 1).getPincode_area()).equalsIgnoreCase("Maharashtra")) {
                            Log.e("invoicedetails", "Maharashtra");
                            sgstRow.setVisibility(View.VISIBLE);
                            Log.e("vatValue value", "" + invoiceOrders.get(invoiceOrders.size() - 1).getCgst());
                            invoiceVatText.setText("CGST");
                            // The CGST and SGST values are shown as received, without the grouping
                            // format used for the other amounts.
                            VatText.setText((invoiceOrders.get(invoiceOrders.size() - 1).getCgst()));
                            sgstText.setText("SGST");
                            sgstTextValue.setText(invoiceOrders.get(invoiceOrders.size() - 1).getSgst());
                        } else if (invoiceOrders.get(invoiceOrders.size() - 1).getPincode_area().equalsIgnoreCase("Other")) {
                            Log.e("invoicedetails", "Other");
                            sgstRow.setVisibility(View.GONE);
                            String substringVat = new DecimalFormat("##,##,##0").format(vatVale);
                            Log.e("vatValue value", substringVat + "");
                            invoiceVatText.setText("IGST");
                            // Shows the formatted total tax amount from vatVale under the IGST
                            // label. The SGST row is hidden because only one tax line applies
                            // here.
                            VatText.setText(substringVat);
                        }
                    } else {
                        String substringVat = new DecimalFormat("##,##,##0").format(vatVale);
                        Log.e("vatValue value", substringVat + "");
                        // The label keeps whatever text the layout gives it, since only the value
                        // is set in this branch.
                        VatText.setText(substringVat);
                    }


                    int grandValueInt = Integer.parseInt(invoiceOrders.get(invoiceOrders.size() - 1).getGrand_total().toString());
                    String substringg = new DecimalFormat("##,##,##0").format(grandValueInt);
                    String rsSymbo = "Rs. " + substringg;
                    SpannableString ss = new SpannableString(rsSymbo);
                    // The span covers characters 0 to 2 ("Rs"), drawing them at 70% size. The dot,
                    // the space and the amount keep the normal size, as in "Rs. 1,234,567".
                    ss.setSpan(new RelativeSizeSpan(0.7f), 0, 2, 0);
                    Log.e("vatValue value", substringg + "");
                    grandTotal.setText(ss);
                    invoiceProductses = invoiceOrders.get(invoiceOrders.size() - 1).getOrder_products();
                    Log.e("Size of produxtc", invoiceProductses.size() + "");
                    // With no products, no adapter is set and the list stays empty. A null product
                    // list would throw on the size() call in the log line above.
                    if (invoiceProductses.size() != 0) {
                        InvoiceAdapter invoiceAdapter = new InvoiceAdapter(getContext(), invoiceProductses);
                        productList.setAdapter(invoiceAdapter);
                        invoiceAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Hides both the spinner and the content, so the screen shows neither after a
                // failed request.
                Log.e("Failure", "Invoice" + error);
                circularProgressView.setVisibility(View.GONE);
                circularProgressView.stopAnimation();
                linearLayout.setVisibility(View.GONE);
                // The callback can arrive after the fragment has left its activity. In that case
                // getActivity is null and no toast is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Connection Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view must be focusable and hold focus to receive key events, including the back key
        // handled below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The "track" key decides where back goes: the order-tracking screen if it
                        // is present, otherwise the order details screen. Because the bundle is
                        // reused, the key stays set for that next fragment too.
                        if (bundle.getString("track") != null) {
                            loadFragment(new TrackOrderFragment(), "");
                        } else {
                            loadFragment(new OrderDetailsFragment(), "");
                        }
                        // Consuming only ACTION_DOWN of back stops the activity's own back
                        // handling. The matching ACTION_UP falls through and returns false.
                        return true;
                    }
                }
                return false;
            }

        });

    }

    /**
     * Puts the current order ID into the shared bundle, makes it the new fragment's arguments, and
     * replaces the contents of container_body. The transaction is not added to the back stack. The
     * activity title is then set to the given title, which both callers pass as an empty string.
     */
    public void loadFragment(Fragment fragment, String title) {
        bundle.putString("orderID", orderId);

        FragmentManager fragmentManager = getFragmentManager();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();

        getActivity().setTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView on first display, so with a network the invoice is requested
        // twice. Unlike onCreateView, this call does not check connectivity first.
        fetchInvoiceData();

    }
}
