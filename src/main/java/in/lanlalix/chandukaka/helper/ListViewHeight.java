package in.lanlalix.chandukaka.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeight {
    /**
     * Sets the list height to show every row at once. For example, three 100px rows with a 2px
     * divider give 3*100 + 2*2 = 304.
     */
    public static void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        // With no adapter there is nothing to measure, so the layout is left unchanged.
        if (myListAdapter == null) {
            return;
        }
        //measure every item to get the total height of the list
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            // A spec of 0 is UNSPECIFIED mode, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();

        }
        //apply the item heights plus the dividers between them to the list view
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Max keeps an empty adapter at height 0 instead of subtracting one divider.
        params.height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
    }
}
