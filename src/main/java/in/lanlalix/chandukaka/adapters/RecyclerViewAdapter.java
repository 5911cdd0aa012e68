/*
 * Binds a list of jewellery products to a RecyclerView, showing a Glide-loaded image, sold-out and
 * offer badges, an optional title, and the regular and offer prices. When a network is available,
 * tapping an image checks the product code against the cart list and opens ItemDetailsFragment,
 * passing the menu, href and cart match as arguments. Each bind also registers a scroll listener
 * that marks the bound position's row as selected. The holder keeps that listener so the next bind
 * of the same holder can remove it first. Because getItemViewType returns the position, holders
 * are only ever reused for the same position.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;
import in.lanlalix.chandukaka.model.CartProductCodes;
import in.lanlalix.chandukaka.model.Jewellery;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private ArrayList<Jewellery> jewelleries;
    FragmentActivity activity;
    private Context context;
    private List<CartProductCodes> cartProducts;
    /**
     * Shared by all rows. Each click recomputes it before use, so it reflects only the most
     * recently tapped product.
     */
    private boolean isAdded = false;
    String href;
    String mOldMenu;
    String mMenu;
    RecyclerView recyclerView;

    /**
     * Written on each click from the current active network.
     */
    private boolean isConnected;

    /**
     * textViewResourceId is not stored. The RecyclerView passed here is the one that scroll
     * listeners are added to and removed from.
     */
    public RecyclerViewAdapter(FragmentActivity context, int textViewResourceId, ArrayList<Jewellery> jewelleries, String href, List<CartProductCodes> cartProdCode, String oldMenu, String Menu, RecyclerView recyclerView) {
        this.jewelleries = jewelleries;
        this.cartProducts = cartProdCode;
        this.context = context;
        this.href = href;
        this.activity = context;
        mOldMenu = oldMenu;
        mMenu = Menu;
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jewellery_layout_adapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.imageviewCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the active network at tap time. If there is no active network, or it is
                // neither connected nor connecting, the tap does nothing; a null cart list has the
                // same result.
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();



                if (isConnected)
                    if (cartProducts != null) {
                        isAdded = false;
                        // Product codes are compared case-insensitively, and duplicate cart
                        // entries just set the flag again. For example, cart codes "AB12" and
                        // "cd34" with product "CD34" set isAdded to true.
                        for (int i = 0; i < cartProducts.size(); i++) {
                            String productName = cartProducts.get(i).getProduct_code();
                            if (productName.equalsIgnoreCase(jewelleries.get(position).getProd_code())) {
                                isAdded = true;
                            }
                        }
                        Bundle bundle = new Bundle();
                        ItemDetailsFragment zoomFragment = new ItemDetailsFragment();
                        if (mMenu != null)
                            bundle.putString("menu", mMenu);
                        if (mOldMenu != null)
                            bundle.putString("oldMenu", mOldMenu);
                        // "0000" carries the cart match as "true" or "false", and "gotohome" is
                        // "NO" on this path.
                        bundle.putString("ID", jewelleries.get(position).getProd_code());
                        bundle.putString("0000", String.valueOf(isAdded));
                        bundle.putString("gotohome", "NO");
                        bundle.putString("TRYATHOME",jewelleries.get(position).getTry_at_home());
                        bundle.putString("href", href);
                        zoomFragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container_body, zoomFragment);
                        // Replaces the content of container_body without adding a back stack
                        // entry.
                        fragmentTransaction.commit();
                    }
            }
        });
        Log.e("TAG offer", jewelleries.get(position).getImage().toString());
        Glide.with(activity)
                .load("https://www.shop.example/assets/web/product/images/zoom/" + jewelleries.get(position).getImage()).into(holder.imageviewCategory);

        if (!jewelleries.get(position).getQuantity().toString().equalsIgnoreCase(null)) {
            // A quantity of "0" puts the sold drawable behind the sold-out text view.
            if (jewelleries.get(position).getQuantity().toString().equalsIgnoreCase("0")) {
                Drawable img = context.getResources().getDrawable(R.drawable.sold);
                holder.textViewSoldOut.setBackground(img);
            }
        }

        // The badge appears only when the discount is not "0" and offer_active is "Y" in any case.
        // For example, a discount of "15" reads "15% OFF" in white on the offer drawable.
        if (!jewelleries.get(position).getOffer_discount().toString().equalsIgnoreCase("0")) {
            if (jewelleries.get(position).getOffer_active().toString().equalsIgnoreCase("Y")) {
                Log.e("TAG offffer", jewelleries.get(position).getOffer_active().toString());

                Drawable img = context.getResources().getDrawable(R.drawable.offer_);
                holder.textViewOfferPercent.setBackground(img);
                holder.textViewOfferPercent.setText(jewelleries.get(position).getOffer_discount().toString() + "% OFF");
                holder.textViewOfferPercent.setTextColor(Color.WHITE);
            }
        }
        // An empty title leaves the title view as the layout defines it.
        if (!jewelleries.get(position).getTitle().equalsIgnoreCase(""))
        {
            holder.textViewTitle.setVisibility(View.VISIBLE);
            holder.textViewTitle.setText(jewelleries.get(position).getTitle().toString());

        }

        String pri=jewelleries.get(position).getPrice().toString();

        // An offer price of "0" means no offer. Otherwise textViewPrice shows the offer price, and
        // txtViewOfferPrice, holding the regular price, is struck through, grey and 12sp. Both
        // prices must be non-null plain integer strings, and nothing here catches a parse failure.
        if (!jewelleries.get(position).getOfferPrice().equalsIgnoreCase("0")) {
            holder.textViewPrice.setText("₹ " + new DecimalFormat("##,##,##0").format(Integer.parseInt(jewelleries.get(position).getOfferPrice().toString())));
            holder.textViewPrice.setVisibility(View.VISIBLE);
            holder.txtViewOfferPrice.setPaintFlags(holder.txtViewOfferPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtViewOfferPrice.setTextColor(Color.GRAY);
            holder.txtViewOfferPrice.setTextSize(12f);
        }
        // Always shows the regular price.
        holder.txtViewOfferPrice.setText("₹ " + new DecimalFormat("##,##,##0").format(Integer.parseInt(jewelleries.get(position).getPrice().toString())));

        // Mark the item as selected once it is scrolled into view
        if (holder.scrollListener != null)
            recyclerView.removeOnScrollListener(holder.scrollListener);
        // The previous listener was removed just above, which keeps at most one listener per
        // holder on the RecyclerView. Without that removal, every rebind would add another
        // listener that keeps running.
        holder.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Looks up the holder currently at the position captured at bind time. It is null
                // when that position is not laid out, and then nothing is marked.
                ViewHolder holder1 = (ViewHolder) recyclerView.findViewHolderForPosition(position);

                if (holder1 != null ){
                    if ( holder.itemView != null ){
                        holder1.itemView.setSelected(true);
                    }

                }
            }
        };
        recyclerView.addOnScrollListener(holder.scrollListener);

    }



    @Override
    public int getItemCount() {
        return jewelleries.size();
    }

    /**
     * Returning the position gives every position its own view type. The pool therefore reuses a
     * holder only for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageviewCategory;
        TextView textViewPrice;
        LinearLayout linearLayout;

        TextView txtViewOfferPrice, textViewOfferPercent;

        ImageView imageViewSoldOut;

        TextView textViewTitle;
        TextView textViewSoldOut;
        /**
         * Assigned by onBindViewHolder, so the next bind of this holder can unregister it from the
         * RecyclerView.
         */
        RecyclerView.OnScrollListener scrollListener;

        public ViewHolder(View view) {
            super(view);
            imageviewCategory = (ImageView) view.findViewById(R.id.jewelleryImageview);
            textViewPrice = (TextView) view.findViewById(R.id.priceTextView);
            txtViewOfferPrice = (TextView) view.findViewById(R.id.txtViewOfferPrice);
            textViewOfferPercent = (TextView) view.findViewById(R.id.textView_offer_percent);
            textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            textViewSoldOut = (TextView) view.findViewById(R.id.inside_imageview);

        }
    }
}
