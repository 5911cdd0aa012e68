/*
 * Form screen for requesting a try-at-home visit: it shows the product name and image from the
 * launching intent, requires all five text fields, then posts the entry through the shop API's
 * review call. Either callback shows a toast and closes the screen.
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

public class TryAtHomeItemActivity extends AppCompatActivity {

    EditText editTextEmail,editTextNameF,editTextNameL,editTextPinCode,editTextMobile;
    Button buttonPostReview;
    ImageView imageView,backbutton;
    TextView textViewName;
    /**
     * Replaced in onCreate by the intent's extras, which also supply productID when the form is
     * sent.
     */
    Bundle extras=new Bundle();
    Toolbar mtoolBar;
    TextView title;
    RatingBar ratingBar;
    String product_code;
    private List<Review> reviewList;
    /**
     * Fixed rating sent with every request; nothing on this screen changes it.
     */
    private static String rating="4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras=getIntent().getExtras();
        setContentView(R.layout.try_at_home_item_layout);

        editTextEmail=(EditText)findViewById(R.id.editText_email);
        editTextNameF=(EditText)findViewById(R.id.name_first_editText);
        editTextNameL=(EditText)findViewById(R.id.name_last_ediText);
        editTextMobile=(EditText)findViewById(R.id.mobile_editText);
        editTextPinCode=(EditText)findViewById(R.id.pin_code_edittext);
        buttonPostReview=(Button)findViewById(R.id.button_send_review);
        imageView=(ImageView)findViewById(R.id.imageView_product);
        textViewName=(TextView)findViewById(R.id.textView_product_name);
        mtoolBar = (Toolbar) findViewById(R.id.toolbar_back);
        backbutton = (ImageView) findViewById(R.id.backbutton);
        title = (TextView) findViewById(R.id.tool_title);
        setSupportActionBar(mtoolBar);
        title.setText("TRY AT HOME");
        // Assumes the prodName extra is present; a missing value makes toString throw during
        // onCreate.
        textViewName.setText(getIntent().getStringExtra("prodName").toString().toUpperCase());
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backbutton.setImageDrawable(getResources().getDrawable(R.drawable.go_back));
                finish();
            }
        });

        buttonPostReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any empty field stops the request and shows a toast instead; mobile and pin code
                // are only checked here, while email and the two name parts are what get sent,
                // along with the product ID, the fixed rating and product_code.
                if((editTextNameL.getText().toString().length()>0)&&(editTextNameF.getText().toString().length()>0)&&(editTextEmail.getText().toString().length()>0)&&(editTextMobile.getText().toString().length()>0)&&(editTextPinCode.getText().toString().length()>0)){
                    writeReview(extras.getString("productID"), editTextEmail.getText().toString(),editTextNameF.getText().toString(),editTextNameL.getText().toString(),rating,product_code);
                }
                else {
                    Toast.makeText(TryAtHomeItemActivity.this,"Enter All fields Compulsary",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Glide shows the app icon until the image from the imageLink extra has loaded.
        Glide.with(this).load(getIntent().getStringExtra("imageLink")).placeholder(R.drawable.app_icon).into(imageView);

    }

    private void writeReview(String productID,String email, String nameFirst, String nameLast, String rating,String prodCode){

        // A fresh adapter and API proxy are built on every send; the endpoint is the shop's base
        // URL, to which the interface's relative paths are added.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shop.example/").build();

        JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);

        // The callback form makes the call asynchronous, so this method returns at once and the
        // result arrives later in success or failure.
        jewelleryAPI.setReview(productID,email,nameFirst,nameLast,rating,prodCode,new Callback<ArrayList<Review>>() {
            @Override
            public void success(ArrayList<Review> reviews, Response response) {
                // The returned review list is not read; reaching this callback is treated as
                // success.
                Toast.makeText(TryAtHomeItemActivity.this,"Successfully posted review",Toast.LENGTH_SHORT).show();
                finish();

            }

            @Override
            public void failure(RetrofitError error) {

                // Appends the RetrofitError's string form to the message, then closes the screen
                // just as on success, so the form is not kept for a retry.
                Toast.makeText(TryAtHomeItemActivity.this,"Error"+error,Toast.LENGTH_SHORT).show();
                finish();

            }
        });
    }
}
