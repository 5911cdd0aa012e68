/*
 * Displays the about_us layout and nothing more; it holds no state or logic.
 */
package in.lanlalix.chandukaka.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.lanlalix.chandukaka.R;

public class GetInTouchActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
    }
}
