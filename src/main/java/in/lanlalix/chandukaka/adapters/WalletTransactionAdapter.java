/*
 * Builds one row per wallet transaction, showing the date, the wallet order id, the amount and the
 * resulting balance in rupees. A PAID or ADDED label comes from the transaction details. "Paid"
 * and "Restored" rows also show the linked order id, and Restored relabels that row. All binding
 * runs inside one try block whose catch does nothing. A throw therefore leaves every field after
 * it as the layout gave it, and the row is still returned.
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
import in.lanlalix.chandukaka.model.Wallet_Transation;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WalletTransactionAdapter extends ArrayAdapter<Wallet_Transation> {


    FragmentActivity activity;
    /**
     * Reassigned on every getView call, so they refer to the views of the last row built.
     */
    TextView  transaction_date, transaction_status,transaction_wallet_TXN_id,transaction_wallet__paidForOrder_id,wallet_amount,wallet_balance,wallet_paid_for_order_text;
    TableRow row_paidforOrder;
    private ArrayList<Wallet_Transation> walletList;
    final Bundle b2 = new Bundle();
    public WalletTransactionAdapter(FragmentActivity completedorder, int list_row, ArrayList<Wallet_Transation> completedOrderList) {


        super(completedorder, list_row, completedOrderList);
        this.activity = completedorder;
        activity.getFragmentManager();
        this.walletList = completedOrderList;


    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View rowView = new View(activity);
        rowView = inflater.inflate(R.layout.wallet_transaction_list_row, null);

        transaction_date = (TextView) rowView.findViewById(R.id.wallet_text_transaction_date);
        transaction_status = (TextView) rowView.findViewById(R.id.wallet_text_transaction_status);

        transaction_wallet_TXN_id = (TextView) rowView.findViewById(R.id.wallet_txtNo_value);
        transaction_wallet__paidForOrder_id = (TextView) rowView.findViewById(R.id.wallet_paidfororder_value);
        wallet_amount = (TextView) rowView.findViewById(R.id.wallet_amount_value);
        wallet_balance = (TextView) rowView.findViewById(R.id.wallet_balance_value);

        wallet_paid_for_order_text = (TextView) rowView.findViewById(R.id.wallet_paid_for_order_text);
        row_paidforOrder = (TableRow) rowView.findViewById(R.id.row_paidForOrder);


        // Any exception below, from parsing or from a null value, ends binding at that point;
        // fields set before it keep their text.
        try {
            walletList.get(position).getTransaction_date();

            transaction_date.setText(walletList.get(position).getTransaction_date());

            transaction_wallet_TXN_id.setText(walletList.get(position).getWallet_order_id());

            // amount must be a whole-number string: "1500" works, while "1500.50" throws
            // NumberFormatException and stops binding here. The pattern groups the way Java's
            // DecimalFormat does, so 1234567 shows as "Rs. 1,234,567" with "Rs" at 70% size.
            int number = Integer.parseInt(walletList.get(position).getAmount());
            DecimalFormat formatter = new DecimalFormat("##,##,##0");
            String finalAmount = formatter.format(number);
            String src = "Rs. " +finalAmount;
            SpannableString spannable = new SpannableString(src);
            spannable.setSpan(new RelativeSizeSpan(0.7f), 0, 2, 0);
            wallet_amount.setText(spannable);

            // total_amount is shown as the balance, under the same whole-number rule and format.
            int number1 = Integer.parseInt(walletList.get(position).getTotal_amount());
            DecimalFormat formatter1 = new DecimalFormat("##,##,##0");
            String finalAmount1 = formatter1.format(number1);
            String src1 = "Rs. " +finalAmount1;
            SpannableString spannable1 = new SpannableString(src1);
            spannable1.setSpan(new RelativeSizeSpan(0.7f), 0, 2, 0);
            wallet_balance.setText(spannable1);


            // Matched case-insensitively; "Restored" also gets the PAID label, but its row caption
            // becomes "RESTORED FROM ORDER".
            if (walletList.get(position).getTransaction_details().equalsIgnoreCase("Paid")){
                row_paidforOrder.setVisibility(View.VISIBLE);
                transaction_status.setText("PAID");
                transaction_wallet__paidForOrder_id.setText(walletList.get(position).getTxn_for_cs_order_id());

            }else if (walletList.get(position).getTransaction_details().equalsIgnoreCase("Restored")){
                row_paidforOrder.setVisibility(View.VISIBLE);
                transaction_status.setText("PAID");
                wallet_paid_for_order_text.setText("RESTORED FROM ORDER");
                transaction_wallet__paidForOrder_id.setText(walletList.get(position).getTxn_for_cs_order_id());
            }else {
                // Any other non-null detail text counts as ADDED and leaves the paid-for-order row
                // at its layout visibility.
                transaction_status.setText("ADDED");
            }



        }catch (Exception e){

        }


        return rowView;
    }


}
