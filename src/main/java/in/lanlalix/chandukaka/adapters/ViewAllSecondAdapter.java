/*
 * Lists cards, each with an image, a bold name and an optional item count, followed by a "View All
 * <category>" footer row. getItemCount adds one, and the position equal to the list size gets view
 * type 2 and the footer holder. A tap on an item image or on the footer opens MasterFragment with
 * the category and, as href, the part of a link after "shop". It replaces container_body without a
 * back-stack entry. An item tap takes the link from that item's href, and a footer tap takes it
 * from the first item's menu_link.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.fragments.MasterFragment;
import in.lanlalix.chandukaka.model.ImageUrl;

import java.util.List;

public class ViewAllSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageUrl> storesList;
    FragmentActivity activity;
    /**
     * The field is static, so one Typeface is shared by all instances; it is loaded again from
     * assets on each item bind.
     */
    static Typeface font;
    String category;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Saved for asset and Picasso use in onBindViewHolder, which runs only after a holder has
        // been created.
        context = parent.getContext();
        if (viewType == 2) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.viewall_secondadapterlast, parent, false);
            return new MyViewHolderFooter(v);

        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_all_second_adapter, parent, false);
        return new MyViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolderFooter) {

            final MyViewHolderFooter myViewHolderXml1 = (MyViewHolderFooter) holder;
            // For a category of "Rings" the footer reads "View All Rings".
            myViewHolderXml1.textView.setText("View All "+category);

            myViewHolderXml1.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With an empty list the footer is the only row and there is no first item to
                    // take a link from, so the tap does nothing.
                    if (storesList.isEmpty()) return;
                    // The part of the menu link after "shop" is passed on as the href
                    String temp = storesList.get(0).getMenu_link();
                    // split takes a regular expression, so "/shop/rings" gives ["/", "/rings"] and
                    // an href of "/rings". A link without "shop", or one that ends in it, gives a
                    // single element and index 1 throws. A second "shop" in the link cuts the href
                    // short.
                    String[] splitUrl = temp.split("shop");

                    Bundle bundle = new Bundle();
                    MasterFragment frag1 = new MasterFragment();
                    bundle.putString("menu", category);
                    bundle.putString("href", splitUrl[1]);
                    Log.e("href temp", splitUrl[1] + storesList.size());
                    frag1.setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, frag1).commit();
                }

            });
        } else {
            MyViewHolder myViewHolderxml = (MyViewHolder) holder;
            // The font file must exist in the app's assets, or createFromAsset throws during
            // binding.
            font = Typeface.createFromAsset(context.getAssets(), "bariol_regular-webfont.ttf");
            myViewHolderxml.textViewAddress.setText(storesList.get(position).getName());
            myViewHolderxml.textViewAddress.setTypeface(font, Typeface.BOLD);

            // When count is null the count text is cleared for this bind.
            if (storesList.get(position).getCount()!=null)
            myViewHolderxml.textView.setText(storesList.get(position).getCount().toString() + "  More");
            else
            myViewHolderxml.textView.setText("");
            myViewHolderxml.textView.setTypeface(font, Typeface.BOLD);

            // Loads the same fixed image path plus navigation_image as ViewAllAdapter does, but
            // through Picasso.
            Picasso.with(context)
                    .load("https://www.store.example/assets/web/img/navigation_image/"+storesList.get(position).getNavigation_image())
                    .into(myViewHolderxml.imageView);

            ((MyViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Read at click time for the bound position, and the same "shop" split rule
                    // applies to this href.
                    String temp = storesList.get(position).getHref();
                    String[] splitUrl = temp.split("shop");

                    Bundle bundle = new Bundle();
                    MasterFragment frag1 = new MasterFragment();
                    bundle.putString("menu", category);
                    bundle.putString("href", splitUrl[1]);
                    frag1.setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, frag1).commit();


                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return 2;
        }
        return 1;
    }

    // The footer sits one past the last list item
    private boolean isPositionFooter(int position) {
        return position == storesList.size();
    }

    @Override
    public int getItemCount() {
        return storesList.size() + 1;
    }

    /**
     * category labels the footer and is passed as menu on every tap.
     */
    public ViewAllSecondAdapter(FragmentActivity activity, List<ImageUrl> moviesList,String category) {
        this.storesList = moviesList;
        this.activity = activity;
        this.category = category;
    }

    /**
     * Item row holder: viewallText shows the count and titleText shows the name.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView, textViewAddress;
        private CardView cardView;
        private ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.viewallText);
            textViewAddress = (TextView) view.findViewById(R.id.titleText);
            imageView = (ImageView) view.findViewById(R.id.imageView_title);
        }
    }

    public class MyViewHolderFooter extends RecyclerView.ViewHolder {
        private TextView textView, textViewAddress;

        public MyViewHolderFooter(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.textViewAll);
        }
    }
}
