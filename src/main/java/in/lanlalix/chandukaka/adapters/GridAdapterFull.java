package in.lanlalix.chandukaka.adapters;

import android.content.Context;

import in.lanlalix.chandukaka.activities.FullScreenViewActivity;

/**
 * Thumbnails of a product's images under the full-screen pager. Tapping one shows that image in
 * the pager.
 */
public class GridAdapterFull extends GridAdapter {

    public GridAdapterFull(Context context, String[] imgUrl) {
        super(context, imgUrl);
    }

    @Override
    protected void show(int position) {
        FullScreenViewActivity.viewPager1.setCurrentItem(position);
    }
}
