/*
 * Fills a list with one row per title, each showing a drawable from the images list loaded through
 * Picasso, plus a title and subtitle from the parallel lists. The row count follows titles, which
 * is handed to ArrayAdapter, so images and subTitle need at least as many entries. Each entry in
 * images must be an Integer drawable resource id.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;

import java.util.List;

public class CustomStaticAdapter extends ArrayAdapter<String> {
    FragmentActivity activity;
    ImageView imageviewCategory;
    private List images;
    private List titles;
    private List subTitle;
    LinearLayout linearLayoutStatic;
    DialogPlus dialog;

    /**
     * viewResourceId goes only to the superclass; getView inflates custom_static_adapter itself.
     */
    public CustomStaticAdapter(FragmentActivity activity, int viewResourceId, List images, List titles, List subTitle) {
        super(activity, viewResourceId, titles);
        this.activity = activity;
        activity.getFragmentManager();
        this.images = images;
        this.titles = titles;
        this.subTitle = subTitle;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View listrow = new View(activity);
        // Inflated without a parent, so layout attributes on the layout's root are not applied.
        // The View created on the line above is replaced at once.
        listrow = inflater.inflate(R.layout.custom_static_adapter, null);

        imageviewCategory = (ImageView) listrow.findViewById(R.id.jewelleryImageview);

        TextView titleTextView = (TextView) listrow.findViewById(R.id.titleTextView);
        TextView subtitleTextView = (TextView) listrow.findViewById(R.id.subtitleTextView);

        // The cast unboxes an Integer resource id, so a null or non-Integer entry throws.
        Picasso.with(getContext())
                .load((int) images.get(position))
                .placeholder(R.drawable.app_icon)
                .resize(120, 120)
                .centerInside()
                .into(imageviewCategory);

        titleTextView.setText(titles.get(position).toString());

        subtitleTextView.setText(subTitle.get(position).toString());

        // Registering the listener marks the title as clickable; the handler itself does nothing.
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Log.e("Length Images", String.valueOf(images.size()));
        return listrow;
    }

}
