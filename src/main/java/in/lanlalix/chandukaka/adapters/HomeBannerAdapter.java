/*
 * Builds the home screen's banner pager with one page per entry of imgUrl, and each page shows the
 * image at that URL, loaded by Picasso. A tap on a page reads bannerUrl at the same index. It then
 * either swaps a MasterFragment into container_body or opens the store listing through an
 * ACTION_VIEW intent. Both arrays are read by the same position, so bannerUrl needs at least as
 * many entries as imgUrl. The constructor casts the context to FragmentActivity, so only a
 * FragmentActivity can host this adapter.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.fragments.MasterFragment;

public class HomeBannerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    String[] imgUrl=null;
    String[] bannerUrl=null;
    private FragmentActivity activity;

    public HomeBannerAdapter(Context context, String[] imgUrl,String[] bannerUrl) {
        this.context=context;
        this.imgUrl=imgUrl;
        this.bannerUrl=bannerUrl;
        // The cast throws ClassCastException at construction if the context is not a
        // FragmentActivity. Failing here means it never fails later at tap time.
        activity = (FragmentActivity) context;

    }

    @Override
    public int getCount() {
        Log.e("Lenght of imag url", imgUrl.length+"");
        // The page count comes from imgUrl alone, and a null array throws here.
        return imgUrl.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view itself as the page key, so the match is by
        // identity. The cast assumes the layout root is a RelativeLayout.
        return view ==((RelativeLayout)o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated with attachToRoot false so that the single addView below is what
        // puts it into the pager.
        View view= LayoutInflater.from(container.getContext()).inflate(R.layout.item_detail_image_adapter_view,container,false);

        ImageView imageView=(ImageView)view.findViewById(R.id.itemImage);
        Log.e("image url","e "+imgUrl[position]);
        Picasso
                .with(context)
                .load(imgUrl[position])
                .into(imageView);
        container.addView(view);
        Picasso.with(context).setLoggingEnabled(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // "/shop" links open the catalogue with the part after "/shop" as href, "/apps" links open the store listing
                if (bannerUrl[position].contains("/shop")) {

                    // split drops trailing empty strings. A link ending in "/shop" therefore gives
                    // one part and takes the else branch with an empty href, while
                    // ".../shop/rings" gives href "/rings".
                    String[] split = bannerUrl[position].split("/shop");
                    if (split.length > 1) {
                        bundle.putString("href", split[1]);
                        MasterFragment fragment = new MasterFragment();
                        fragment.setArguments(bundle);
                        activity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container_body, fragment).commit();
                    } else {
                        bundle.putString("href", "");
                        MasterFragment fragment = new MasterFragment();
                        fragment.setArguments(bundle);
                        activity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container_body, fragment).commit();
                    }

                } else if (bannerUrl[position].contains("/apps")) {
                    // This branch is reached only without "/shop". A link with neither "/shop" nor
                    // "/apps" leaves the tap with no effect.
                    activity
                            .startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=in.lanlalix.chandukaka")));
                }

            }
        });
        return  view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        // Removes the same view that instantiateItem added for this position.
        container.removeView((RelativeLayout) o);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so restoreState has nothing to read.
        return null;
    }
}
