/*
 * Feeds the product detail image pager from the static array ItemDetailsFragment.imgeUrl, so that
 * array must be filled before the pager asks for a count or a page. Each page loads the named file
 * from a fixed zoom-image base URL, fitted to its ImageView. A tap on a page starts
 * FullScreenViewActivity with the page index as the "position" extra. Each page instantiation also
 * sets the share drawable as the background of the mShare view that the caller handed in.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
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

public class ItemDetailImageAdapter extends PagerAdapter {
    private Context context;
    ImageView mShare;
    public ItemDetailImageAdapter(Context context,ImageView mShare) {
    this.context=context;
        this.mShare=mShare;
    }

    @Override
    public int getCount() {
        // Read on every call, so reassigning the static array changes the count the next time the
        // pager asks.
        return ItemDetailsFragment.imgeUrl.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, and the cast assumes that root is a
        // RelativeLayout.
        return (view == ((RelativeLayout) object));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view= LayoutInflater.from(container.getContext()).inflate(R.layout.item_detail_image_adapter_view,container,false);

        ImageView imageView=(ImageView)view.findViewById(R.id.itemImage);
        Log.e("image url","https://www.shop.example/assets/web/product/images/zoom/"+ItemDetailsFragment.imgeUrl[position]);
        // fit() waits until the ImageView is measured, then scales the image to its bounds.
        Picasso
                .with(context)
                .load("https://www.shop.example/assets/web/product/images/zoom/"+ItemDetailsFragment.imgeUrl[position])
           .fit()
           .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FullScreenViewActivity.class);
                intent.putExtra("position", position);
                // The context must be an Activity here, because starting an activity from another
                // context needs FLAG_ACTIVITY_NEW_TASK, which is not set.
                context.startActivity(intent);
            }
        });
        container.addView(view);
        // This runs for each page the pager creates, so the share background is set again with the
        // same drawable each time.
        Drawable d = context.getResources().getDrawable(R.drawable.share001);
        mShare.setBackground(d);

        return  view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this page.
        container.removeView((RelativeLayout) object);

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
