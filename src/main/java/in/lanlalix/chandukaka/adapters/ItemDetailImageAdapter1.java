/*
 * Backs a pager of zoomable PhotoView pages, one per file name in imgUrl. Each page is loaded with
 * Picasso from a fixed zoom-image base URL and fitted to the view. Pages are removed again in
 * destroyItem, and no pager state is saved or restored.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;

public class ItemDetailImageAdapter1 extends PagerAdapter {
    private Context context;
    String[] imgUrl=null;
    int pos;
    public ItemDetailImageAdapter1(Context context, String[] imgUrl,int pos){
    this.context=context;
        this.imgUrl=imgUrl;
        this.pos=pos;
    }

    @Override
    public int getCount() {
        Log.e("Lenght of imag url", imgUrl.length+"");
        // The page count is the array length, and a null imgUrl throws here.
        return imgUrl.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        // Pages are keyed by their own root view, so the match is by identity.
        return view ==((RelativeLayout)o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view= LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_adapter,container,false);

        // PhotoView is an ImageView that adds pinch and double-tap zoom, so Picasso loads into it
        // as into any ImageView.
        PhotoView imageView=(PhotoView)view.findViewById(R.id.itemImagethu);
        Picasso
                .with(context)
                .load("https://www.shop.example/assets/web/product/images/zoom/"+imgUrl[position])
                .fit()
                .into(imageView);
        // The view is inflated without attaching, so this addView is the only place it joins the
        // pager.
        container.addView(view);

        return  view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView((RelativeLayout) o);

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
