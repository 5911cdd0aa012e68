/*
 * Turns each OrderDetails entry into one row of an order-tracking list and wires the row's two
 * buttons to fragment navigation. getView inflates a fresh row, looks up its views into the shared
 * fields, fills the amounts, and chooses how tax is shown from the GST invoice flag and the
 * pincode area. The Details button opens OrderDetailsFragment and the Track button opens
 * InvoiceFragment. Both replace container_body and add the change to the back stack, so Back
 * returns to this list.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.fragments.InvoiceFragment;
import in.lanlalix.chandukaka.fragments.OrderDetailsFragment;
import in.lanlalix.chandukaka.model.OrderDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TrackOrderAdapter extends ArrayAdapter<OrderDetails> {


    /**
     * These view fields are reassigned on every getView call, so between calls they point at the
     * views of the most recently built row, not of any particular position.
     */
    FragmentActivity activity;
    TextView textViewOrderID, textViewOrderDate, textViewOrderStatus, textViewSubTotal,textViewSgstText,
             textViewDiscount, textViewNetValue, textViewVat,VatText,textViewSGSTValue, textViewGrandTotal;
    Button buttonDetails, buttonTrack;
    LinearLayout buttonLayout, SGSTLayout;
    private ArrayList<OrderDetails> orderDetailses;
    ImageView imageviewCategory;

    /**
     * The list is handed to ArrayAdapter, which counts rows from it, and is also kept here so
     * getView reads the same entry by position.
     */
    public TrackOrderAdapter(FragmentActivity orderTracking, int list_row, ArrayList<OrderDetails> orderedDetails) {


        super(orderTracking, list_row, orderedDetails);
        this.activity = orderTracking;
        activity.getFragmentManager();
        this.orderDetailses = orderedDetails;


    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Both click listeners of this row write into this one Bundle and pass it as fragment
        // arguments, so keys put by an earlier click on the row remain in it for a later one.
        final Bundle b2 = new Bundle();
        View rowView = new View(activity);
        rowView = inflater.inflate(R.layout.layout_track_order_adapter, null);


        textViewOrderID = (TextView) rowView
                .findViewById(R.id.orderID);

        textViewOrderDate = (TextView) rowView
                .findViewById(R.id.orderedDate);
        textViewOrderStatus = (TextView) rowView.findViewById(R.id.orderStatus);
        buttonDetails = (Button) rowView
                .findViewById(R.id.button_order_details);
        buttonTrack = (Button) rowView
                .findViewById(R.id.button_track_your_order);

        textViewSubTotal = (TextView) rowView.findViewById(R.id.subTotalTextValue);
        textViewDiscount = (TextView) rowView.findViewById(R.id.discountTextValue);
        textViewNetValue = (TextView) rowView.findViewById(R.id.netValueTextValue);
        textViewVat = (TextView) rowView.findViewById(R.id.VatTextValue);
        VatText = (TextView) rowView.findViewById(R.id.VatText);
        textViewGrandTotal = (TextView) rowView.findViewById(R.id.grandTotalTextValue);
        textViewSgstText= (TextView) rowView.findViewById(R.id.SGSTText);
        textViewSGSTValue = (TextView) rowView.findViewById(R.id.SGSTTextValue);
        SGSTLayout =(LinearLayout) rowView.findViewById(R.id.sgstLayout);
        buttonLayout = (LinearLayout)rowView.findViewById(R.id.buttonLay);

        textViewSubTotal.setText(orderDetailses.get(position).getSubtotal());
        textViewDiscount.setText(orderDetailses.get(position).getTotal_discount());

        String src = "Rs." + orderDetailses.get(position).getGrand_total();
        SpannableString spannable = new SpannableString(src);
        // Shrinks characters 0 to 2, the "Rs", to 70% of the text size; for a grand total of 1250
        // the row shows "Rs.1250" with a smaller "Rs".
        spannable.setSpan(new RelativeSizeSpan(0.7f), 0, 2, 0);

        textViewGrandTotal.setText(spannable);
        textViewNetValue.setText(orderDetailses.get(position).getNet_value());
        // The total VAT amount must be a numeric string, or parseDouble throws out of getView.
        // For example, "1800" and "1800.50" both parse.
        double vatValue = Double.parseDouble(orderDetailses.get(position).getTotal_vat_amout().toString());


        // Only a gst_invoice of "1", in any case, gets the split tax display. Within it, an area
        // other than Maharashtra or Other sets no tax text, so the tax views and the SGST row keep
        // what the layout gives them.
        if (orderDetailses.get(position).getGst_invoice().equalsIgnoreCase("1")) {

            Log.e("invoicedetails", "1");

            // Maharashtra is matched case-insensitively; CGST and SGST come as separate values
            // from the entry and are shown as text through String.valueOf.
            if (orderDetailses.get(position).getPincode_area().equalsIgnoreCase("Maharashtra")) {

                Log.e("invoicedetails", "Maharashtra");

                // Intra-state order: tax is split into CGST and SGST
                SGSTLayout.setVisibility(View.VISIBLE);
                VatText.setText("CGST");
                textViewVat.setText(String.valueOf(orderDetailses.get(position).getCgst()));
                textViewSgstText.setText("SGST");
                textViewSGSTValue.setText(String.valueOf(orderDetailses.get(position).getSgst()));


            } else {
                if (orderDetailses.get(position).getPincode_area().equalsIgnoreCase("Other")) {

                    Log.e("invoicedetails", "Other");

                    // Inter-state order: the whole tax is shown as IGST
                    SGSTLayout.setVisibility(View.GONE);
                    // Java's DecimalFormat uses only the last grouping interval, so 1234567
                    // becomes "1,234,567". The ".##" part shows at most two decimals.
                    String formattedVat =new DecimalFormat("##,##,##0.##").format(vatValue);
                    Log.e("vatValue value","" + formattedVat);

                    // IGST reuses the first tax row for the whole VAT amount parsed above, while
                    // the second tax row is hidden; a total of 1800.456, for example, shows as
                    // 1,800.46.
                    VatText.setText("IGST");
                    textViewVat.setText(formattedVat);
                }
            }

        } else {
            // Without a GST invoice the raw VAT text is shown unformatted, and the SGST row keeps
            // its layout visibility.
            textViewVat.setText(orderDetailses.get(position).getTotal_vat_amout());
        }


        textViewOrderDate.setText(orderDetailses.get(position).getDate_entered());
        textViewOrderStatus.setText(orderDetailses.get(position).getStatus());
        textViewOrderID.setText("Order Number: " + orderDetailses.get(position).getOrder_id());


        buttonDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Sends the order id, date, status and grand total to OrderDetailsFragment; the
                // entry is read at click time through the captured position.
                b2.putString("orderID", orderDetailses.get(position).getOrder_id().toString());
                b2.putString("date", orderDetailses.get(position).getDate_entered().toString());
                b2.putString("ORDERSTATUS", orderDetailses.get(position).getStatus());
                b2.putString("ORDERGRANDTOTAL", orderDetailses.get(position).getGrand_total());

                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                OrderDetailsFragment detailsFragment = new OrderDetailsFragment();
                detailsFragment.setArguments(b2);
                transaction.addToBackStack(null).replace(R.id.container_body, detailsFragment).commit();


            }
        });

        buttonTrack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                b2.putString("orderID", orderDetailses.get(position).getOrder_id());
                // The "track" key, set to "trackOrderFragment", goes to InvoiceFragment with the
                // order id; the Details button does not set this key.
                b2.putString("track", "trackOrderFragment");

                InvoiceFragment frag1 = new InvoiceFragment();
                frag1.setArguments(b2);

                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.container_body, frag1)
                        .commit();
            }
        });


        // The row is returned without reusing convertView, so each call builds a new view tree.
        return rowView;
    }


}
