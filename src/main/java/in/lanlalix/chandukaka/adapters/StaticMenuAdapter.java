/*
 * Shows a plain list of menu names, one per row, each taken by position from the string array
 * given to the constructor.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.lanlalix.chandukaka.R;

public class StaticMenuAdapter extends ArrayAdapter<String> {
    String[] submenuName;
    TextView name;
    Context con;


    public StaticMenuAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
        submenuName = objects;
        con = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater staticMenuInflater = (LayoutInflater) con.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call, so any recycled convertView is replaced.
        convertView = staticMenuInflater.inflate(R.layout.staticmenu_row_layout, parent, false);

        name = (TextView) convertView.findViewById(R.id.staticmenu_text);
        // The array must have an entry at every position the list asks for.
        name.setText(submenuName[position].toString());

        return convertView;
    }
}
