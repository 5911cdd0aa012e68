/*
 * Pages through the images named in the static ItemDetailsFragment.imgeUrl array, one zoomable
 * full-screen TouchImageView per page. instantiateItem inflates a page, has Picasso load the image
 * from a fixed base address plus the array entry, and adds the page to the ViewPager. destroyItem
 * removes it again. The array must be filled before the pager asks for pages.
 */
package in.lanlalix.chandukaka.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;
import in.lanlalix.chandukaka.utility.TouchImageView;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    private LayoutInflater inflater;

    // constructor
    public FullScreenImageAdapter(Activity activity, int image) {
        this._activity = activity;
    }

    @Override
    public int getCount() {
        // Read on every call, so the count follows the current array; a null array throws.
        return ItemDetailsFragment.imgeUrl.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the RelativeLayout roots that instantiateItem returns.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        TouchImageView imgDisplay;
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);

        Log.e("Aaaa", "instantiateItem: https://shop.example/assets/web/product/images/zoom/" + ItemDetailsFragment.imgeUrl[position]);
        // fit() waits until the view is measured and scales the image to its size.
        Picasso.with(_activity).load("https://shop.example/assets/web/product/images/zoom/" + ItemDetailsFragment.imgeUrl[position]).fit()
                .into(imgDisplay);
        ((ViewPager) container).addView(viewLayout);

        return viewLayout;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
