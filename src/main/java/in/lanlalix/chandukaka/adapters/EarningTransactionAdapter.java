/*
 * Lists wallet earning entries, filling a date, document number, barcode, item name and cashback
 * amount into a newly inflated row for each position of the list passed to the constructor. The
 * shared TextView fields are pointed at each new row in turn, so after binding they refer to the
 * last row built.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.model.Earning;

import java.util.ArrayList;

public class EarningTransactionAdapter extends ArrayAdapter<Earning> {
    FragmentActivity activity;
    TableRow row_paidforOrder;
    TextView transaction_date, transaction_cashback_TXN_id, cashback_amount, product_code, product_name;
    TextView wallet_paid_for_order_text, wallet_balance;
    private ArrayList<Earning> walletList;

    final Bundle bundle = new Bundle();

    public EarningTransactionAdapter(FragmentActivity activity, int resource, ArrayList<Earning> walletArrayList) {
        super(activity, resource, walletArrayList);
        this.activity = activity;
        activity.getFragmentManager();
        this.walletList = walletArrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View listrow = new View(activity);
        // A new row is built on each call with no parent, so convertView is not used and
        // attributes on the layout's root are ignored.
        listrow = inflater.inflate(R.layout.cashback_transaction_list_row, null);

        transaction_date = (TextView) listrow.findViewById(R.id.transaction_date);
        transaction_cashback_TXN_id = (TextView) listrow.findViewById(R.id.txtNo_value);
        cashback_amount = (TextView) listrow.findViewById(R.id.amount_value);
        product_code = (TextView) listrow.findViewById(R.id.product_code);
        product_name = (TextView) listrow.findViewById(R.id.product_name);


        // Any exception during binding is swallowed. The step that fails, and every step after it,
        // leaves its field at the layout's default, and the row is still returned.
        try {
            transaction_date.setText(walletList.get(position).getDoc_date());
            transaction_cashback_TXN_id.setText(walletList.get(position).getDoc_no());
            product_code.setText(walletList.get(position).getBarcode());
            product_name.setText(walletList.get(position).getItem_name());

            // The amount reads "Rs. " followed by the points string, so points "150" give "Rs.
            // 150".
            String rupee = "Rs. ";
            String pointsValue = walletList.get(position).getPoints();
            String cashback = rupee + pointsValue;

            SpannableString span1 = new SpannableString(cashback);
            // Only characters 0 to 2, the "Rs", are drawn at 70 percent size; the dot, the space
            // and the digits keep full size.
            span1.setSpan(new RelativeSizeSpan(0.7f), 0, 2, 0);
            cashback_amount.setText(span1); //sets the value in a text view and converts in custom font size

        }
        catch(Exception ignored){

        }
        return listrow;
    }

}
