/*
 * Lists an order's products for an invoice in a ListView. Each OrderDetails entry gets a freshly
 * inflated row with name, quantity, unit price, line total and a zoom image. Both prices are
 * parsed as integers and grouped with the pattern "##,##,##0". The widget fields are reassigned on
 * every getView call, so between calls they hold only the latest row's views.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.model.InvoiceOrder;
import in.lanlalix.chandukaka.model.OrderDetails;

import java.text.DecimalFormat;
import java.util.List;

public class InvoiceAdapter extends BaseAdapter {
    Context context;
    List<OrderDetails> order_productses;
    List<InvoiceOrder>  invoiceOrders;
    public  InvoiceAdapter(Context context,List<OrderDetails> order_productses){
        this.context=context;
        this.order_productses=order_productses;

    }

    @Override
    public int getItemViewType(int i) {
        // Keeps the default single view type, so every row shares one layout.
        return super.getItemViewType(i);
    }

    @Override
    public int getCount() {
        return order_productses.size();
    }
    ImageView imageView;
    TextView invoiceProductName,invoiceQty,invoiceUnitP,invoiceTotal;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the view argument offered for reuse is not
        // taken.
        View itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_invoice_adapter,viewGroup,false);
        imageView=(ImageView)itemView.findViewById(R.id.invoiceImageView);
        invoiceProductName=(TextView)itemView.findViewById(R.id.productName);
        invoiceQty=(TextView)itemView.findViewById(R.id.textViewQuantityVAlue);
        invoiceUnitP=(TextView) itemView.findViewById(R.id.textViewPriceValue);
        invoiceTotal=(TextView)itemView.findViewById(R.id.textViewTotalValue);
        Log.e("Image list size", order_productses.size()+"");
            invoiceProductName.setText(order_productses.get(i).getProd_name());
            invoiceQty.setText(order_productses.get(i).getQty());

            // Integer.parseInt throws NumberFormatException for a price with decimals, separators
            // or a null value, and that exception fails the whole getView.
            int p1=Integer.parseInt(order_productses.get(i).getUnit_price());
            // DecimalFormat uses only the last grouping interval, so "##,##,##0" groups by three.
            // For example, 150000 shows as 150,000 under an English default locale.
            DecimalFormat decimalFormat = new DecimalFormat("##,##,##0");
            String unitPrice = decimalFormat.format(p1);
            Log.e("unitPrice value", unitPrice+"");
            invoiceUnitP.setText(unitPrice);

            int t1=Integer.parseInt(order_productses.get(i).getProduct_total_price());
            DecimalFormat decimalFormat2 = new DecimalFormat("##,##,##0");
            String totalPrice = decimalFormat2.format(t1);
            Log.e("unitPrice value", totalPrice+"");
            invoiceTotal.setText(totalPrice);
            Picasso
                    .with(context)
                    .load("https://www.shop.example/assets/web/product/images/zoom/"+ order_productses.get(i).getImage())
                    .into(imageView);


        return itemView;
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed, so callers read order_productses directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }
}
