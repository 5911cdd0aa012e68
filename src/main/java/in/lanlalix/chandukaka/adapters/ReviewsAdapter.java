/*
 * Builds one list row per review, showing the reviewer name, a "Date : " label with the review
 * date, the review text and a star rating. Each getView call inflates a new row. The rating bar's
 * layer at index 2 is tinted with the app's primary color, and the rate string is parsed to set
 * the stars.
 */
package in.lanlalix.chandukaka.adapters;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.model.Review;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ReviewsAdapter extends ArrayAdapter<Review> {
    private TextView textViewName;
    private TextView textViewReview;
    private TextView textViewDate;
    RatingBar ratingBar;
     private ArrayList<Review> jewelleries;

    FragmentActivity activity;
    public ReviewsAdapter(FragmentActivity context, int textViewResourceId, ArrayList<Review> categories) {
        super(context, textViewResourceId, categories);
        this.activity = context;
        FragmentManager fragmentManager = context.getFragmentManager();
        this.jewelleries = categories;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This placeholder view is immediately replaced by the inflated layout.
        View view = new View(activity);
        // Inflated with no parent, so the layout parameters on the row's root element are not
        // resolved against the list.
        view = inflater.inflate(R.layout.review_adapter_layout_, null);
        textViewName = (TextView) view.findViewById(R.id.textView_reviewer_name);

        textViewDate = (TextView) view.findViewById(R.id.textView_date);
        textViewReview = (TextView) view.findViewById(R.id.textView_review);
        ratingBar = (RatingBar) view.findViewById(R.id.myRatingBar);
        // The progress drawable must be a LayerDrawable with at least three layers. SRC_ATOP keeps
        // the layer's shape and replaces its color.
        LayerDrawable mStars = (LayerDrawable)ratingBar.getProgressDrawable();
        mStars.getDrawable(2).setColorFilter(getContext().getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
        textViewDate.setText("Date : "+jewelleries.get(position).getDatetime());
        textViewName.setText(jewelleries.get(position).getName());
        textViewReview.setText(jewelleries.get(position).getReview());
            Log.e("List name", jewelleries.get(position).getName());
            // The rate must parse as a float; for example, "3.5" sets a rating of 3.5. A
            // non-numeric rate makes parseFloat throw here.
            String value = jewelleries.get(position).getRate().toString();
        float ratValue = Float.parseFloat(value);
        ratingBar.setRating(ratValue);

        return view;
    }

    private String getFormatedAmount(int val) {
        String formatedString = NumberFormat.getNumberInstance(Locale.US).format(val);


        Log.e("Price", "" + NumberFormat.getNumberInstance(Locale.US).format(val));


        return formatedString;
    }

}
