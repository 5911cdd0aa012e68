/*
 * Builds one list row per ordered item: product name, quantity, unit price and line total, the
 * order status text, and a product image loaded with Picasso. Each getView call inflates a fresh
 * row layout and fills it from the item at that position, without reusing convertView. The status
 * string given to the constructor is the same for every row.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.model.OrderDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderDetailsAdapter extends ArrayAdapter<OrderDetails> {

   FragmentActivity activity;
    /**
     * These view fields are reassigned on every getView call, so outside it they refer only to the
     * most recently built row.
     */
    TextView textViewDescription, textViewQuantity, textViewPrice, textViewTotal;
    TextView textOrderStatus, textViewSize;
    TextView textViewMetal,textViewMetalValue, textViewPurity, textViewPurityValue;
    TextView textViewSizeValue, textViewWeight, textViewWeightValue;
    LinearLayout linearLayout;
    ImageView imageView;

    private LinearLayout linearLayoutSize, linearLayoutMetal, linearLayoutPurity, linearLayoutWeight;

    Button buttonjewellery;

    private ArrayList<OrderDetails> orderDetailses;
    String orderStatusString;
    private Context context;

    public OrderDetailsAdapter(FragmentActivity context, int textViewResourceId, ArrayList<OrderDetails> orderDetailses, String orderStatus) {
        super(context, textViewResourceId, orderDetailses);
        this.activity = context;
        this.orderDetailses = orderDetailses;
        this.activity = context;
        // May be null, in which case rows keep whatever status text the layout defines.
        this.orderStatusString = orderStatus;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is used only for layout parameters; the row is not attached, since the list
        // attaches the returned view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_details_adapter_layout, parent, false);


        textViewDescription = (TextView) view.findViewById(R.id.textViewDesc);
        textViewQuantity = (TextView) view.findViewById(R.id.textViewQuantity);
        textViewPrice = (TextView) view.findViewById(R.id.textViewPrice);
        textViewTotal = (TextView) view.findViewById(R.id.textViewTotal);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        textOrderStatus = (TextView) view.findViewById(R.id.orderStatusAdpter);
        textViewSize = (TextView) view.findViewById(R.id.textView_size);

        textViewDescription.setText(orderDetailses.get(position).getProd_name());
        textViewQuantity.setText(orderDetailses.get(position).getQty());
        // Unit price and line total must be plain integer strings. A value such as "1200.50" makes
        // parseInt throw, and nothing in this method catches it.
        int Prices = Integer.parseInt(orderDetailses.get(position).getUnit_price());
        String Nprice = new DecimalFormat("##,##,##0").format(Prices);
        textViewPrice.setText(Nprice);

        int Total = Integer.parseInt(orderDetailses.get(position).getProduct_total_price());
        String fortmatString = new DecimalFormat("##,##,##0").format(Total);
        textViewTotal.setText(fortmatString);

        // Order status
        if (orderStatusString != null) {
            textOrderStatus.setText(orderStatusString);
        }
        // Order image
        Picasso.with(activity)
                .load("https://www.shop.example/assets/web/product/images/zoom/" +orderDetailses.get(position).getImage())
                .resize(400, 400)
                .centerInside()
                .into(imageView);

        final OrderDetails jewellery = orderDetailses.get(position);

        return view;
    }
}
