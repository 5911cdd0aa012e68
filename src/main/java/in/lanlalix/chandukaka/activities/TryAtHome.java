/*
 * Intro screen for the try-at-home service whose only action is a button that opens the booking
 * screen.
 */
package in.lanlalix.chandukaka.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import in.lanlalix.chandukaka.R;

public class TryAtHome extends AppCompatActivity {
    Button buttonUpdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_at_home_first);

        buttonUpdate=(Button)findViewById(R.id.button_book);
        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TryAtHome.this,BookingTryAtHome.class);
                startActivity(intent);
                // Finishing here drops this screen from the back stack, so pressing back on the
                // booking screen skips past it.
                finish();
            }
        });
    }
}
