package in.lanlalix.chandukaka.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.ViewImageActivity;

/**
 * Thumbnails of the images shown by ViewImageActivity. Tapping one asks the activity to show that
 * image.
 */
public class HorizontalAdapter1 extends RecyclerView.Adapter<HorizontalAdapter1.MyViewHolder> {

    private ViewImageActivity activity;
    private String[] imgUrl;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    public HorizontalAdapter1(ViewImageActivity activity, String[] imgUrl) {
        this.activity = activity;
        this.imgUrl = imgUrl;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_adapter1_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Picasso.with(activity)
                .load("https://www.shop.example/assets/web/product/images/zoom/" + imgUrl[position])
                .fit()
                .centerInside()
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.show(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgUrl.length;
    }
}
