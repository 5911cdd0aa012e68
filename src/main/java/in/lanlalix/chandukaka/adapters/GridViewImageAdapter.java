/*
 * Shows the images named in the static ItemDetailsFragment.imgeUrl array as ViewPager pages with
 * plain ImageViews. Picasso loads each one from a fixed base address plus its entry. Tapping an
 * image starts FullScreenViewActivity with the page index in the "position" extra, so both
 * adapters index the same array. destroyItem removes the pages that instantiateItem added.
 */
package in.lanlalix.chandukaka.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.FullScreenViewActivity;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;

public class GridViewImageAdapter extends PagerAdapter {

    private Activity _activity;
    private LayoutInflater inflater;

    // constructor
    public GridViewImageAdapter(Activity activity, int image) {
        this._activity = activity;
    }

    @Override
    public int getCount() {
        // The page count is read from the shared array on every call; a null array throws.
        return ItemDetailsFragment.imgeUrl.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches the RelativeLayout root returned by instantiateItem, so the page layout's root
        // must be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imgDisplay;
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_viewpager_image, container,
                false);

        imgDisplay = (ImageView) viewLayout.findViewById(R.id.imgDisplayV);

        // position is final, so each page's listener keeps its own index.
        imgDisplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // on selecting grid view image
                // launch full screen activity
                Intent i = new Intent(_activity, FullScreenViewActivity.class);
                i.putExtra("position", position);
                _activity.startActivity(i);
            }
        });

        Log.e("Aaaa", "instantiateItem: https://shop.example/assets/web/product/images/zoom/" + ItemDetailsFragment.imgeUrl[position]);
        // fit() defers the load until the ImageView has a size and scales the image to it.
        Picasso.with(_activity).load("https://shop.example/assets/web/product/images/zoom/" + ItemDetailsFragment.imgeUrl[position]).fit()
                .into(imgDisplay);
        ((ViewPager) container).addView(viewLayout);

        return viewLayout;

    }

    /**
     * Removes the page view added in instantiateItem; the object must be that RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
