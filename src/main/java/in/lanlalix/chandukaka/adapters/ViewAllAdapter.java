/*
 * Shows navigation images, one per ImageUrl, followed by a single "View All" footer row.
 * getItemCount reports one more than the list size, and getItemViewType marks that extra last
 * position as type 2. onCreateViewHolder and onBindViewHolder pick the footer or the item holder
 * from that type. Tapping an image opens ViewAllSecondFragment for that item's name, and tapping
 * the footer opens MasterFragment. Both pass on the oldMenu given at construction and replace
 * container_body without adding to the back stack.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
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

import com.bumptech.glide.Glide;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.fragments.MasterFragment;
import in.lanlalix.chandukaka.fragments.ViewAllSecondFragment;
import in.lanlalix.chandukaka.model.ImageUrl;

import java.util.List;

public class ViewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageUrl> storesList;
    FragmentActivity activity;
    String oldMenu;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // The context saved here feeds Glide in onBindViewHolder; RecyclerView creates a holder
        // before binding it, so the context is set by then.
        this.context = parent.getContext();
        // Type 2 comes from getItemViewType for the footer position; with 3 items, positions 0 to
        // 2 get item rows and position 3 gets the footer.
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.viewall_text_item_last, parent, false);
            return new MyViewHolderFooter(v);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_view_all_adapter, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which matches the view type chosen when the holder was
        // created.
        if (holder instanceof MyViewHolderFooter) {
            MyViewHolderFooter myViewTextFooter = (MyViewHolderFooter) holder;
            myViewTextFooter.textView.setText("View All");

            myViewTextFooter.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("oldMenu", "" + oldMenu);
                    Bundle bundle = new Bundle();
                    MasterFragment masterFragment = new MasterFragment();
                    bundle.putString("oldMenu", oldMenu);
                    bundle.putString("href", "");
                    masterFragment.setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, masterFragment).commit();
                }
            });

        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            // The image address is a fixed path plus the item's navigation_image file name, and
            // Glide loads it into the card's ImageView.
            Glide.with(context)
                    .load("https://www.store.example/assets/web/img/navigation_image/" + storesList.get(position).getNavigation_image())
                    .into(myViewHolder.imageView);
            myViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ((MyViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    ViewAllSecondFragment viewAllSecondFragment1 = new ViewAllSecondFragment();
                    // The item name and the incoming oldMenu go to ViewAllSecondFragment as its
                    // menu and oldMenu arguments.
                    bundle.putString("menu", storesList.get(position).getName());
                    bundle.putString("oldMenu", oldMenu);
                    viewAllSecondFragment1.setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, viewAllSecondFragment1).commit();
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
        // The +1 makes room for the footer, so an empty list still yields one row: the footer at
        // position 0.
        return storesList.size() + 1;
    }

    /**
     * The given list is kept by reference, so later changes to it show up once the adapter is
     * notified.
     */
    public ViewAllAdapter(FragmentActivity activity, List<ImageUrl> moviesList, String oldMenu) {
        this.storesList = moviesList;
        this.activity = activity;
        this.oldMenu = oldMenu;
    }

    /**
     * Holds one item row; only the card and image views are looked up.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView, textViewAddress;
        private CardView cardView;
        private ImageView imageView;

        public MyViewHolder(View view) {
            super(view);

            cardView = (CardView) view.findViewById(R.id.card_view);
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
