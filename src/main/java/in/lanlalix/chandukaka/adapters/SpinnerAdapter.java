/*
 * Draws a spinner of string items, using the same row layout for the closed view and the drop-down
 * list, with the first item styled apart from the rest. The context passed to the constructor must
 * be an Activity, since it is cast to one.
 */
package in.lanlalix.chandukaka.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.model.Item;

public class SpinnerAdapter extends ArrayAdapter<String> {
    public Resources res;
    String[] quantity;
    LayoutInflater inflater;
    Item item;
    private Activity activity;

    public SpinnerAdapter(Context activitySpinner, int textViewResourceId, String[] objects) {
        super(activitySpinner, textViewResourceId, objects);
        quantity = objects;

        activity = (Activity) activitySpinner;


    }

    // Builds the row used for both the selected view and the drop-down
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // Always inflates a new row; the convertView passed in is not reused.
        View v = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.list_item, parent, false);

        TextView label = (TextView) v.findViewById(R.id.lblListItem);

        label.setText(quantity[position]);
        // Items after the first get a blue text color. Item 0 is drawn larger, at 20sp and in
        // black, whether it appears in the closed spinner or in the list.
        label.setTextColor(Color.rgb(75,180,225));
        if (position == 0) {
            // Default selected Spinner item
            label.setTextSize(20);
            label.setTextColor(Color.BLACK);
        }

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
