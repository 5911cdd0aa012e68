/*
 * Adapts a drawer menu whose groups are title strings and whose children are `Item` objects,
 * looked up in a map keyed by the group title. Each child row shows the item name, and a click
 * listener navigates from the item's href. The href is split on "shop", and the text after the
 * first "shop" becomes the "href" argument for a `ViewAllSecondFragment` or `MasterFragment`. That
 * fragment replaces `container_body` through the activity's support fragment manager, and then the
 * drawer is closed. The context passed in must be a `FragmentActivity`, because the constructor
 * casts it.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.fragments.MasterFragment;
import in.lanlalix.chandukaka.fragments.ViewAllSecondFragment;
import in.lanlalix.chandukaka.model.Item;

import java.util.List;
import java.util.Map;

public class ExpandListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mExpandableListTitle;
    /**
     * Every title in `mExpandableListTitle` must be a key here; otherwise `get` returns null and
     * `getChild` or `getChildrenCount` throws a `NullPointerException`.
     */
    private Map<String, List<Item>> mExpandableListDetail;
    final DrawerLayout mdrawer;
    /**
     * Compared case-insensitively with "Jewellery" in the click handler to choose between the two
     * view-all fragment types.
     */
    final String mTitle;
    private LayoutInflater mLayoutInflater;
    FragmentActivity activity;

    public ExpandListAdapter(Context context, List<String> expandableListTitle,
                             Map<String, List<Item>> expandableListDetail, DrawerLayout drawer, String Title) {
        mContext = context;
        mdrawer = drawer;
        mTitle=Title;
        // A context that is not a `FragmentActivity` fails here with a `ClassCastException`; the
        // cast is kept so clicks can reach `getSupportFragmentManager`.
        activity=(FragmentActivity)context;
        mExpandableListTitle = expandableListTitle;
        mExpandableListDetail = expandableListDetail;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Item getChild(int listPosition, int expandedListPosition) {
        return this.mExpandableListDetail.get(this.mExpandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Ids are only positions within a group, so they repeat across groups; this is consistent
        // with `hasStableIds` returning false.
        return expandedListPosition;
    }

    @Override
    public View getChildView(final int listPosition, int expandedListPosition,
                             final boolean isLastChild, View convertView, final ViewGroup parent) {
        final String expandedListText = getChild(listPosition, expandedListPosition).getItemName();
        final String expandListHref = getChild(listPosition, expandedListPosition).getItemHref();

        // A recycled row is reused as is, so the text and listener below must be reset on every
        // bind.
        if (convertView == null) {
            convertView = this.mLayoutInflater.inflate(R.layout.list_item, null);
        }

        final TextView expandedListTextView = (TextView) convertView.findViewById(R.id.lblListItem);
        expandedListTextView.setText(expandedListText);

        // A new listener is attached on each bind, replacing the one left on a recycled row, so it
        // always captures this row's href and group position.
        expandedListTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // For example, "/shop/rings/gold" splits into ["/", "/rings/gold"], giving
                // "/rings/gold". An href with "shop" twice, such as "a/shop/b/shop/c", yields only
                // "/b/". An href with no "shop" gives length 1, so nothing navigates.
                String[] splitSlug = expandListHref.split("shop");
                Log.e("exhref",mExpandableListTitle.get(listPosition).toString());
                // Rows whose label starts with "View" are treated as view-all entries; they still
                // need a "shop" segment to navigate.
                if (expandedListTextView.getText().toString().startsWith("View") && splitSlug.length > 1) {
                    if(mTitle.equalsIgnoreCase("Jewellery")){
                        // Under the Jewellery menu, the group title rather than the row label is
                        // passed as "menu".
                        bundle.putString("href", splitSlug[1]);
                        bundle.putString("menu", mExpandableListTitle.get(listPosition).toString());
                        ViewAllSecondFragment viewAllFragment = new ViewAllSecondFragment();
                        viewAllFragment.setArguments(bundle);
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container_body, viewAllFragment)
                                .commit();
                    } else {
                        // In any other menu, the row label itself is passed as "menu".
                        bundle.putString("href", splitSlug[1]);
                        bundle.putString("menu", expandedListTextView.getText().toString());
                        Log.e("oldMenu",""+expandedListTextView.getText().toString());
                        MasterFragment viewAllFragment = new MasterFragment();
                        viewAllFragment.setArguments(bundle);
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container_body, viewAllFragment)
                                .commit();
                    }
                } else {
                    // Ordinary rows pass only the href, with no "menu" argument.
                    if (splitSlug.length > 1) {
                        Log.e("Tag", splitSlug[1] + "LENGTH" + splitSlug.length);
                        bundle.putString("href", splitSlug[1]);
                        MasterFragment masterFragment = new MasterFragment();
                        masterFragment.setArguments(bundle);
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container_body, masterFragment)
                                .commit();
                    }
                }
                // Runs on every click, so the drawer closes even when the href had no "shop"
                // segment and no fragment was shown.
                mdrawer.closeDrawers();
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return this.mExpandableListDetail.get(this.mExpandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.mExpandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mExpandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            convertView = this.mLayoutInflater.inflate(R.layout.list_group, null);
        }
        TextView listTitleTextView = (TextView) convertView
                .findViewById(R.id.listTitle);
        listTitleTextView.setText(listTitle);
        if (getChildrenCount(listPosition) < 0) {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }
}
