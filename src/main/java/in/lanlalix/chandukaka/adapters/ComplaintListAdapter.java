package in.lanlalix.chandukaka.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.lanlalix.chandukaka.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one row per JSONObject; tapping a row's header expands or collapses that row's
 * description.
 */
public class ComplaintListAdapter extends RecyclerView.Adapter<ComplaintListAdapter.MyViewHolder> {
    private ArrayList<JSONObject> mDataset;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv1, tv2, tv3, tv4;
        LinearLayout ll;
        ImageView ivExpand;

        public MyViewHolder(View v) {
            super(v);
            tv1 = (TextView)v.findViewById(R.id.textTokenId);
            tv2 = (TextView)v.findViewById(R.id.textStatus);
            tv3 = (TextView)v.findViewById(R.id.textDate);
            tv4 = (TextView)v.findViewById(R.id.txtDesc);
            ivExpand =(ImageView)v.findViewById(R.id.expandBtn);
            ll = (LinearLayout) v.findViewById(R.id.llRowHeader);
        }

    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public ComplaintListAdapter(ArrayList<JSONObject> myDataset) {
        // The list is kept by reference, so changes made to it elsewhere appear only after the
        // adapter is notified.
        mDataset = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ComplaintListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_complaint, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        try {
            // Each object needs string values under tokenID, status, date and description. A
            // missing key throws JSONException, and the fields after it keep whatever text the
            // recycled row last showed.
            holder.tv1.setText(mDataset.get(position).getString("tokenID"));
            holder.tv2.setText(mDataset.get(position).getString("status"));
            holder.tv3.setText(mDataset.get(position).getString("date"));
            holder.tv4.setText(mDataset.get(position).getString("description"));

            // The expanded state lives only in tv4's visibility, not in the dataset, so each
            // bind starts the row collapsed.
            holder.tv4.setVisibility(View.GONE);
            holder.ivExpand.setImageResource(R.drawable.ic_action_expand);
            holder.ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Only GONE counts as collapsed; any other visibility is treated as expanded
                    // and hides the description.
                    if(holder.tv4.getVisibility() == View.GONE)
                    {
                        holder.tv4.setVisibility(View.VISIBLE);
                        holder.ivExpand.setImageResource(R.drawable.ic_action_collapse);
                    }
                    else{
                        holder.tv4.setVisibility(View.GONE);
                        holder.ivExpand.setImageResource(R.drawable.ic_action_expand);
                    }
                }
            });

        }catch (JSONException e){
            e.printStackTrace();

        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
