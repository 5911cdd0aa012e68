/*
 * Shows the blog_details_layout screen and adds nothing beyond setting that layout.
 */
package in.lanlalix.chandukaka.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.lanlalix.chandukaka.R;

public class BlogDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_details_layout);
    }
}
