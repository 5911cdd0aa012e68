/*
 * Binds a horizontal RecyclerView of ImageUrl entries, and each row shows the entry's title and a
 * thumbnail. The thumbnail's file name is appended to a fixed thumbnail base URL. A tap on the
 * image reads the entry's hyperlink and check value. Check "2" opens ItemDetailsFragment for the
 * product code, and any other value opens MasterFragment; both receive the part of the hyperlink
 * after "/shop" as href. The constructor stores the same FragmentActivity as both context and
 * activity, and its support fragment manager replaces container_body on each tap.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;
import in.lanlalix.chandukaka.fragments.MasterFragment;
import in.lanlalix.chandukaka.model.ImageUrl;

import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

    /**
     * Read by position at bind time and again inside the click handler. The list must therefore
     * still hold that position when the row is tapped.
     */
    private List<ImageUrl> horizontalList;
   Context mContext;
    FragmentActivity mActivity;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtView;
        public ImageView imageView;


        public MyViewHolder(View view) {
            super(view);
            txtView= (TextView) view.findViewById(R.id.txtView);
            imageView= (ImageView) view.findViewById(R.id.horizontal_imageView);
        }
    }


    public HorizontalAdapter(FragmentActivity mContext, List<ImageUrl> horizontalList) {
        this.horizontalList = horizontalList;
        this.mContext=mContext;
        this.mActivity=mContext;
    }

    @Override
    public HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_item_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The try covers only binding. A null title or image is caught here and the row's image
        // and image tap are cleared. The click handlers run later, outside this try.
        try {
            // getTitle().toString() throws NullPointerException on a null title, and that
            // exception lands in the catch below.
            holder.txtView.setText(horizontalList.get(position).getTitle().toString());
            holder.txtView.setTextColor(Color.BLACK);
            // resize(300, 350) with centerInside scales the image to fit inside a 300 by 350 box
            // while keeping its aspect ratio.
            Picasso
                    .with(mContext)
                    .load("https://www.shop.example/assets/web/img/home%20page%20product/thumb/" + horizontalList.get(position).getImage().toString())
                    .resize(300, 350)
                    .centerInside()
                    .into(holder.imageView);

            holder.txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The handler captures the bound position, so it reads whatever entry is at that index
            // when tapped.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Limit -1 keeps trailing empty strings. ".../shop" therefore yields two
                        // parts and an empty href instead of one part.
                        String[] hrefParts = horizontalList.get(position).getHyperlink().split("/shop", -1);
                        if (hrefParts.length < 2) return;
                        // The check value is compared case-insensitively with "2". Any other
                        // value, including null-free text such as "02", takes the MasterFragment
                        // branch.
                        if(horizontalList.get(position).getCheck().equalsIgnoreCase("2")){
                            Bundle bundle =new Bundle();
                            bundle.putString("ID",horizontalList.get(position).getProduct_code().toString());
                            // The hyperlink must contain "/shop", or the tap does
                            // nothing. For example, ".../shop/necklaces" gives href "/necklaces".
                            bundle.putString("href",hrefParts[1]);
                            bundle.putString("gotohome","YES");
                            ItemDetailsFragment fragment=new ItemDetailsFragment();
                            fragment.setArguments(bundle);
                            mActivity.getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container_body, fragment).commit();
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putString("href", hrefParts[1]);
                            MasterFragment fragment = new MasterFragment();
                            fragment.setArguments(bundle);
                            mActivity.getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container_body, fragment).commit();
                        }
                    }
            });
        }catch (Exception e){
            e.printStackTrace();
            // Cancels any pending Picasso load into this recycled ImageView, so a late image from
            // an earlier binding does not land in this row.
            Picasso.with(mContext).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(null);
        }
        }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return horizontalList.size();
    }
}
