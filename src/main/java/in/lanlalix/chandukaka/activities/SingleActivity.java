/*
 * Shows one image full screen, loading it with Picasso from the URL passed in the link extra.
 */
package in.lanlalix.chandukaka.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;

public class SingleActivity extends AppCompatActivity {

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_singleactivity);
        imageView = (ImageView) findViewById(R.id.singleimage);

        Intent intent = getIntent();
        // Without a link extra nothing is loaded, and the image view keeps whatever the layout
        // gives it.
        if(intent.getStringExtra("link") != null) {
            Picasso.with(this).load(intent.getStringExtra("link")).into(imageView);
            Log.e("singleLink", intent.getStringExtra("link"));
        }

    }
}
