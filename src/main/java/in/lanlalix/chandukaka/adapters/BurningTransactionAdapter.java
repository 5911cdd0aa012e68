/*
 * Fills one row per Burning record with its document date, document number, barcode, item name and
 * points, with the points shown as a rupee amount. Each call inflates a new row and returns it.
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
import in.lanlalix.chandukaka.model.Burning;

import java.util.ArrayList;

public class BurningTransactionAdapter extends ArrayAdapter<Burning>{


    /**
     * Overwritten on every getView call, so they refer only to the row being built.
     */
    TextView transaction_date,transaction_cashback_TXN_id,cashback_amount,product_code,product_name;
    final Bundle bundle = new Bundle();
    FragmentActivity activity;
    private ArrayList<Burning> walletList;
    TableRow row_paidforOrder;

    public BurningTransactionAdapter(FragmentActivity activity, int resource, ArrayList<Burning> walletList) {
        super(activity, resource, walletList);

        this.activity = activity;
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        this.walletList = walletList;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = new View(activity);
        // Inflated with no parent, so the root's layout parameters from XML are not applied.
        // convertView is never reused.
        row = inflater.inflate(R.layout.cashback_transaction_list_row, null);

        transaction_date= (TextView) row.findViewById(R.id.transaction_date);
        transaction_cashback_TXN_id= (TextView) row.findViewById(R.id.txtNo_value);
        cashback_amount= (TextView) row.findViewById(R.id.amount_value);
        product_code = (TextView) row.findViewById(R.id.product_code);
        product_name = (TextView) row.findViewById(R.id.product_name);

        // Any exception while filling the row is swallowed, so the row is still returned with
        // whatever fields were set before it.
        try{

            transaction_date.setText(walletList.get(position).getDoc_date());
            transaction_cashback_TXN_id.setText(walletList.get(position).getDoc_no());
            product_code.setText(walletList.get(position).getBarcode());
            product_name.setText(walletList.get(position).getItem_name());
            // For points 250 the text is "Rs. 250". The span over characters 0 to 2 shrinks "Rs"
            // to 70% size, while the dot and the amount keep full size.
            String conRate = "Rs. " + walletList.get(position).getPoints();
            SpannableString changerate = new SpannableString(conRate);
            changerate.setSpan(new RelativeSizeSpan(0.7f), 0, 2, 0); // set size
            cashback_amount.setText(changerate);

        }
        catch (Exception e){

        }

        return row;

    }
}
