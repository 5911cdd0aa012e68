/*
 * Renders navigation drawer rows from itemList, pairing each position with the RootMenu at the
 * same index in menu. Each row shows the item name with any trailing "-webview" part cut off. It
 * also shows an arrow image, hidden when the row's name equals its root menu name and that root
 * has exactly one sub menu. Rows are reused through convertView when one is given, so the arrow's
 * visibility is set again on every call.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.model.Item;
import in.lanlalix.chandukaka.model.RootMenu;

import java.util.List;

public class NavDrawerListAdapter extends ArrayAdapter<Item> {

    Context context;
    List<Item> itemList;
    /**
     * Read by the same index as itemList. A shorter list throws inside the try, and the arrow then
     * stays visible.
     */
    List<RootMenu>menu;
    public NavDrawerListAdapter(Context context, int resourceId,
                                List<Item> itemList, List<RootMenu>menu) {
        super(context, resourceId, itemList);
        this.context = context;
        this.itemList = itemList;
        this.menu=menu;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v=convertView;
        // A row is inflated only when no convertView is given. Title and arrow are bound for every
        // position, including a recycled convertView.
        if (convertView == null) {
            // Inflating with a null parent drops the layout params declared on the row's root
            // element.
            v= mInflater.inflate(R.layout.nav_drawer_row, null);
        }
            TextView txtTitle = (TextView) v.findViewById(R.id.title);

            ImageView img=(ImageView)v.findViewById(R.id.imageViewID);
            // Reset to visible first, because a reused row may have had its arrow hidden.
            img.setVisibility(View.VISIBLE);

            // Only the text before the last "-webview" is shown. "Gold-webview" gives "Gold", and
            // "Rose-Gold-webview" gives "Rose-Gold".
            if(itemList.get(position).getItemName().contains("-webview")) {
                txtTitle.setText(itemList.get(position).getItemName().substring(0, itemList.get(position).getItemName().lastIndexOf("-webview")));

            }else{
                txtTitle.setText(itemList.get(position).getItemName());
            }

            Log.e("Root Menu Name","Name  "+itemList.get(position).getItemName());

            // Any exception here, such as an index past the end of menu or a null sub menu list,
            // is printed and leaves the arrow visible.
            try{

                    String name = menu.get(position).getRootName().toString();
                    String name1 = itemList.get(position).getItemName().toString();
                    int aa = menu.get(position).getRootSubMenu().size();
                    Log.e("Name and size ",name+aa+name1);
                    // a root entry with a single sub menu needs no expand arrow
                    if (name.equals(name1)) {
                        if (aa == 1) {
                            Log.e("Image not visible","Invisible image of arrow");
                            img.setVisibility(View.INVISIBLE);
                        }
                    }
            }catch (Exception e){
e.printStackTrace();}

        return v;
    }


}
