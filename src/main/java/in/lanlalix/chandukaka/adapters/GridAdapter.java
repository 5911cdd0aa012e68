/*
 * Binds one thumbnail per name in imgUrl, loading each from the shop's zoom image folder with
 * Picasso. On a tap it hands the position to show(), the one hook that the subclasses override to
 * move their own pager.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;

/**
 * Thumbnails of a product's images under the image pager of ItemDetailsFragment. Tapping one
 * shows that image in the pager; the subclasses show it in their own screen's pager.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.MyViewHolder> {

    private Context context;
    /**
     * File names only; each is appended to the zoom images path, and its index is the page that a
     * tap selects.
     */
    private String[] imgUrl;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    public GridAdapter(Context context, String[] imgUrl) {
        this.context = context;
        this.imgUrl = imgUrl;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_adapter_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // fit() waits until the ImageView is measured and scales the image to that size;
        // centerInside keeps the whole image visible.
        Picasso.with(context)
                .load("https://www.shop.example/assets/web/product/images/zoom/" + imgUrl[position])
                .fit()
                .centerInside()
                .into(holder.imageView);

        // The listener is set anew on each bind, so a recycled holder reports the position it is
        // showing now.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(position);
            }
        });
    }

    /**
     * Relies on viewPager1 holding the same images in the same order as imgUrl.
     */
    protected void show(int position) {
        ItemDetailsFragment.viewPager1.setCurrentItem(position);
    }

    @Override
    public int getItemCount() {
        return imgUrl.length;
    }
}
