/*
 * Shows a form for reviewing one product. The product's name and picture come from the launching
 * intent's extras, and the user fills in email, name and review text and picks a star rating. Post
 * Review checks that the three text fields are non-empty, then writeReview sends everything
 * through the Retrofit JewelleryAPI interface, and the screen closes when the server reports
 * success.
 */
package in.lanlalix.chandukaka.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.model.Review;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WriteReviewActivity extends AppCompatActivity  {

    private List<Review> reviewList;
    /**
     * Rating as text, written from the RatingBar when the screen is created and again on each
     * post. It is static, so all instances of this activity share one value.
     */
    private static String rating = "4";
    EditText editTextEmail,editTextName,editTextReviews;
    Button buttonPostReview;
    RatingBar ratingBar;
    String product_code;
    ImageView imageView,backbutton;
    TextView textViewName,textViewRating;
    Toolbar mtoolBar;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and captured by the click listener and the image load. getExtras() returns
        // null when the intent carries no extras, so productID, imageLink and prodName are
        // expected to be present.
        final Bundle extras = getIntent().getExtras();

        setContentView(R.layout.write_review_layout);

        editTextEmail = (EditText) findViewById(R.id.editText_email);
        editTextName = (EditText)findViewById(R.id.editText_name);
        editTextReviews = (EditText) findViewById(R.id.editText_review);
        buttonPostReview = (Button) findViewById(R.id.button_send_review);
        imageView = (ImageView)findViewById(R.id.imageView_product);
        ratingBar = (RatingBar)findViewById(R.id.myRatingBar);
        textViewName = (TextView)findViewById(R.id.textView_product_name);
        textViewRating = (TextView)findViewById(R.id.textView_rating);

        mtoolBar=(Toolbar)findViewById(R.id.toolbar_back);
        backbutton=(ImageView)findViewById(R.id.backbutton);

        title=(TextView)findViewById(R.id.tool_title);

        setSupportActionBar(mtoolBar);

        title.setText("Write Review");
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps the icon and closes the screen.
                backbutton.setImageDrawable(getResources().getDrawable(R.drawable.go_back));
                finish();

            }
        });
        buttonPostReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only length is checked, so a field holding just spaces passes. If any of the
                // three is empty, nothing is sent and a toast asks for all fields.
                if( editTextEmail.getText().toString().length()>0 &&  editTextReviews.getText().toString().length()>0 && editTextName.getText().toString().length()>0 ) {
                    // Read at click time so the posted value matches the stars shown.
                    // String.valueOf on the float gives "4.0" for four stars and "3.5" for three
                    // and a half.
                    rating=String.valueOf(ratingBar.getRating());
                    writeReview(extras.getString("productID"), editTextEmail.getText().toString(), editTextName.getText().toString(), editTextReviews.getText().toString(), rating, product_code);
                }
                else
                {
                    Toast.makeText(WriteReviewActivity.this, "Enter All fields Compulsary", Toast.LENGTH_SHORT).show();
                }
            }
        });




            // Glide loads the image in the background and shows app_icon until it arrives.
            Glide.with(WriteReviewActivity.this)
                    .load(extras.getString("imageLink"))
                    .placeholder(R.drawable.app_icon)
                    .into(imageView);

            textViewName.setText(extras.getString("prodName"));

            rating=String.valueOf(ratingBar.getRating());


    }


    /**
     * Builds a new RestAdapter and API proxy on every post. The arguments go to setReview in the
     * order productID, email, name, reviews, rating, product_code.
     */
    private void writeReview(String productID, String email,String name, String reviews, String rating, String product_code) {

        RestAdapter newRestAdapter = new RestAdapter.Builder().setEndpoint("https://api.shop.example/").build();
        JewelleryAPI jewelleryAPI = newRestAdapter.create(JewelleryAPI.class);
        // The screen closes on success and stays open on failure. Retrofit delivers these callbacks on
        // the main thread, so the Toasts are allowed.
        jewelleryAPI.setReview(productID,email, name, reviews, rating,product_code, new Callback<ArrayList<Review>>() {
            @Override
            public void success(ArrayList<Review> reviewResult, Response response) {
                Toast.makeText(WriteReviewActivity.this, "Successfully posted review", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(WriteReviewActivity.this, "Error"+error, Toast.LENGTH_SHORT).show();
            }
        });

    }

}
