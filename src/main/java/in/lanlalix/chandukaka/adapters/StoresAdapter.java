/*
 * Lists stores in a RecyclerView, each with a "Showroom" title and an address line. Tapping a row
 * shows a centered toast, then after three seconds starts an ACTION_VIEW intent for the store's
 * first directions link. The system picks the app that handles that URI.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.model.Stores;

import java.util.List;
import java.util.Locale;

public class StoresAdapter extends RecyclerView.Adapter<StoresAdapter.MyViewHolder> {
    private List<Stores> storesList;

    /**
     * Captured from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created. The click code depends on it.
     */
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView, textViewAddress;

        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.title);
            textViewAddress = (TextView) view.findViewById(R.id.address);

        }
    }


    public StoresAdapter(List<Stores> horizontalList) {
        this.storesList = horizontalList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stores_list_adapter, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.textView.setText(storesList.get(position).getName()+" Showroom");
        holder.textViewAddress.setText("Address: "+storesList.get(position).getAddress1());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler is created inside the click on the main thread, so the delayed run
                // also happens there, 3000 ms later.
                Handler handler = new Handler();
                Toast toast = Toast.makeText(context, "Redirecting to google maps ", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                // Open the store's directions link after a short delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("link clicked 1",storesList.get(position).getGet_direction1());
                        Log.e("link clicked 2",storesList.get(position).getGet_direction2());
                        // Formatting with "%s" yields the link string unchanged. The second
                        // directions link is only logged.
                        String uri = String.format(Locale.ENGLISH, "%s", storesList.get(position).getGet_direction1().toString());
                        Log.e("name",storesList.get(position).getName());
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(uri));
                        context.startActivity(intent);
                    }
                }, 3000);
            }
        });
    }


    @Override
    public int getItemCount() {
        return storesList.size();
    }

    /**
     * Returning the position gives each position its own view type, so holders are reused only for
     * the position they were created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
