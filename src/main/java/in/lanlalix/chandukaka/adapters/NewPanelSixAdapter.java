/*
 * Binds jewellery products to a horizontal RecyclerView. Each row shows the offer price and the
 * regular price, loads the product image from the shop's zoom image path with Picasso, and opens
 * ItemDetailsFragment when the image is tapped. Rows are recycled, so each bind either applies the
 * offer styling or restores the defaults captured when the holder was built. Without either
 * branch, a reused row would keep the previous item's look. The adapter keeps the list it was
 * given and reads its size directly for the item count.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;
import in.lanlalix.chandukaka.model.Jewellery;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class NewPanelSixAdapter extends RecyclerView.Adapter<NewPanelSixAdapter.MyViewHolder> {
    private List<Jewellery> horizontalList;


    Context mContext;
    FragmentActivity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtView, txtViewPrice, txtViewOfferPrice;
        public ImageView imageView;
        /**
         * These colors are read from the freshly inflated layout before any bind changes them. The
         * no-offer branch uses them to put a recycled row back to its layout look.
         */
        private int defaultPriceColor, defaultOfferColor;
        /**
         * Stored in pixels, as getTextSize returns, which is why the restore call passes
         * COMPLEX_UNIT_PX.
         */
        private float defaultOfferSize;


        public MyViewHolder(View view) {
            super(view);
            txtViewPrice = (TextView) view.findViewById(R.id.txtViewPrice);
            txtViewOfferPrice = (TextView) view.findViewById(R.id.txtViewOfferPrice);
            imageView = (ImageView) view.findViewById(R.id.horizontal_imageView);
            defaultPriceColor = txtViewPrice.getCurrentTextColor();
            defaultOfferColor = txtViewOfferPrice.getCurrentTextColor();
            defaultOfferSize = txtViewOfferPrice.getTextSize();
        }

    }


    /**
     * The same FragmentActivity serves as the Context for Picasso and as the owner of the fragment
     * manager used when an image is tapped.
     */
    public NewPanelSixAdapter(FragmentActivity context, List<Jewellery> horizontalList) {

        this.horizontalList = horizontalList;
        mContext = context;
        activity = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_panel_two_to_four, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any exception while binding (a failed parse or a null getter) is printed. The row's
        // prices, image and click action are then cleared.
        try {
            if (horizontalList != null) {

                // Offer prices that are null or exactly "0" count as no offer. In that case
                // txtViewPrice is cleared and the regular price styling is restored.
                if (horizontalList.get(position).getOfferPrice() != null && !horizontalList.get(position).getOfferPrice().equalsIgnoreCase("0")) {
                        // When there is an offer, txtViewPrice shows the offer price in black. For
                        // example, offer "45000" with price "50000" puts 45000 there and 50000 in
                        // txtViewOfferPrice, struck through in grey. Integer.parseInt needs a
                        // plain integer string, so a value such as "45000.50" throws and lands in
                        // the catch block.
                        holder.txtViewPrice.setText("₹ " + new DecimalFormat("##,##,##0").format(Integer.parseInt(horizontalList.get(position).getOfferPrice().toString())));
                        holder.txtViewPrice.setTextColor(Color.BLACK);
                        holder.txtViewOfferPrice.setPaintFlags(holder.txtViewOfferPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtViewOfferPrice.setTextColor(Color.GRAY);
                        // The float overload of setTextSize uses scaled pixels, so this is 12sp.
                        holder.txtViewOfferPrice.setTextSize(12f);
                } else {
                    holder.txtViewPrice.setText("");
                    holder.txtViewPrice.setTextColor(holder.defaultPriceColor);
                    holder.txtViewOfferPrice.setPaintFlags(holder.txtViewOfferPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.txtViewOfferPrice.setTextColor(holder.defaultOfferColor);
                    holder.txtViewOfferPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultOfferSize);
                }
            // Set whichever branch ran. txtViewOfferPrice always holds the regular price: plain
            // when there is no offer, struck through when there is one.
            holder.txtViewOfferPrice.setText("₹ " + new DecimalFormat("##,##,##0").format(Integer.parseInt(horizontalList.get(position).getPrice().toString())));
            holder.imageView.setVisibility(View.VISIBLE);

            // Picasso loads the image asynchronously and scales it down to fit within 300 by 350
            // pixels, keeping its aspect ratio.
            Picasso.with(mContext)
                    .load("https://www.shop.example/assets/web/product/images/zoom/" + horizontalList.get(position).getImage().toString())
                    .resize(300, 350)
                    .centerInside()
                    .into(holder.imageView);


            Log.e("image link", "https://www.shop.example/assets/web/product/images/zoom/" + horizontalList.get(position).getImage().toString());
            // Open the product details on image click
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen gets the product code under "ID", an empty "href",
                    // "gotohome" set to "YES", and "0000" fixed to "false".
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", horizontalList.get(position).getProd_code().toString());
                    bundle.putString("href", "");
                    bundle.putString("gotohome", "YES");
                    bundle.putString("0000", "false");
                    ItemDetailsFragment mProductDetailFragment = new ItemDetailsFragment();
                    mProductDetailFragment.setArguments(bundle);
                    // The new fragment replaces whatever is in container_body, and no back stack
                    // entry is added.
                    FragmentTransaction mFragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.replace(R.id.container_body, mProductDetailFragment);
                    mFragmentTransaction.commit();
                }
            });

        }}
        catch (Exception e)
        {
            // This cleanup undoes a partial bind. Cancelling the pending Picasso request stops a
            // late image from landing in a recycled view. Removing the click listener stops a tap
            // from opening a product for an earlier position.
            e.printStackTrace();
            holder.txtViewPrice.setText("");
            holder.txtViewOfferPrice.setText("");
            Picasso.with(mContext).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(null);
        }
    }


    private String getFormatedAmount(int val) {
        String formatedString = NumberFormat.getNumberInstance(Locale.US).format(val);


        return formatedString;
    }

    @Override
    public int getItemCount() {


        return horizontalList.size();

    }
}
