/*
 * Shows the reviews screen for a product: it logs the product ID it was opened with and binds the
 * review list and empty-message views, leaving both unfilled.
 */
package in.lanlalix.chandukaka.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.model.Review;

import java.util.ArrayList;

public class ReviewsActivity extends AppCompatActivity {

    private ListView listView;
    private ArrayList<Review> reviewList;
    RatingBar ratingBar;
    TextView textViewreviewempty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reviews_activity);
        // Requires the starting intent to carry a productID string extra; without extras or
        // without that key this line throws and the screen fails to open.
        Log.e("Product UID at reviews",getIntent().getExtras().getString("productID").toString());
        listView=(ListView)findViewById(R.id.listview_reviews);
        textViewreviewempty=(TextView)findViewById(R.id.textViewReviewEmpty);
    }
}
