/*
 * Shows a static order status screen under a toolbar titled Order Status. The back icon runs the
 * normal back handling and the Done button finishes the activity, so both simply close the screen.
 */
package in.lanlalix.chandukaka.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;

public class OtherStatusActivities extends AppCompatActivity {
    TextView tv1,tv2,tv3,tv4,tv5,tv7,title;
    Button buttonDone;
    Toolbar mtoolBar;
    ImageView backbutton,imageView1,imageView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_status_activity);
        mtoolBar=(Toolbar)findViewById(R.id.toolbar_back);
        title=(TextView)findViewById(R.id.tool_title);
        // The toolbar must be looked up before it is installed. The title is set on a TextView
        // inside it, not through the action bar.
        setSupportActionBar(mtoolBar);
        title.setText("Order Status");
        backbutton=(ImageView)findViewById(R.id.backbutton);


        buttonDone=(Button)findViewById(R.id.btnDone);
        SharedPreferences preferences=getSharedPreferences("MyPrefs",MODE_PRIVATE);
        String id=preferences.getString("id",null);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is not overridden here, so it finishes the activity, the same
                // result as Done.
                onBackPressed();
            }
        });
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
