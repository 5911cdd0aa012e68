/*
 * Supplies cart rows from a list of CartList items, returning a freshly inflated cart_raw_layout
 * view for each position. Count and item lookup come straight from ArrayAdapter over the same
 * list.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.model.CartList;

import java.util.ArrayList;

public class CartAdapter extends ArrayAdapter<CartList> {
    ArrayList<CartList> data = new ArrayList<>();
    Context context;
    int resource;
    View row ;

    public CartAdapter(Context context,  int resource,ArrayList<CartList> data) {
        super(context, resource, data);
        this.data = data;
        this.context=context;
        this.resource=resource;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {


        this.row = row;


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates against parent without attaching, so the XML layout parameters apply and
            // the list adds the view itself. The convertView passed in is replaced rather than
            // reused.
            this.row= inflater.inflate(R.layout.cart_raw_layout,parent,false);


        return this.row;
    }
    public int getCount()
    {
        return super.getCount();

    }

    public CartList getItem(int i){
        return super.getItem(i);
    }


}
