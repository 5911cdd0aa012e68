/*
 * Shows the result of a payment, read from the launching intent's "transStatus" extra. onCreate
 * sets up a toolbar with a back arrow. It then matches the status case-insensitively against
 * Successful, Declined, Cancelled and NotKnown, and fills one shared layout with a heading, image
 * and message for that case. The three failure cases also relabel the button RETRY and show a
 * short toast.
 */
package in.lanlalix.chandukaka.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;

public class StatusActivitybhishi extends AppCompatActivity
{
	RelativeLayout successLayout;
	ImageView successImage;
	Button doneBtn;
	ImageView backbutton;
	TextView title;
	Toolbar mtoolBar;
	TextView successText,successTextTop;

	@Override
public void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_status);

	mtoolBar = (Toolbar) findViewById(R.id.toolbar_back);
	backbutton = (ImageView)findViewById(R.id.backbutton);
	title = (TextView)findViewById(R.id.tool_title);
	setSupportActionBar(mtoolBar);
	title.setText("Transaction Status");
	backbutton = (ImageView)findViewById(R.id.backbutton);

	SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	String id=sharedpreferences.getString("id", null);

	// The toolbar arrow behaves like the system back key.
	backbutton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			onBackPressed();
		}
	});

	successLayout = (RelativeLayout)findViewById(R.id.succesfullLayout);
	successImage = (ImageView)findViewById(R.id.successImage);
	successText = (TextView)findViewById(R.id.successText);
	doneBtn = (Button)findViewById(R.id.btnDone);
	successTextTop=(TextView)findViewById(R.id.successTextTop);
	Intent mIntent = getIntent();

	TextView status = (TextView)findViewById(R.id.textView1);

	// The caller must supply this extra. If it is missing, getStringExtra returns null and the
	// first equalsIgnoreCase call throws. A value outside the four handled ones matches no branch,
	// so the views keep their layout defaults and doneBtn gets no click handler.
	String transStatus  =mIntent.getStringExtra("transStatus");
	if(transStatus.equalsIgnoreCase("Successful"))
	{

		// The layout and button are made visible here, which assumes the layout may start them
		// hidden.
		successLayout.setVisibility(View.VISIBLE);
		doneBtn.setVisibility(View.VISIBLE);

		successTextTop.setText("Transaction Successful");
		successImage.setImageDrawable(getResources().getDrawable(R.drawable.workdone));
		successText.setText("Thank you, for Installment Payment " +
				"against your Bhagyodaya CS Growing Gold Scheme");

		// Starts MainActivity and then finishes this screen, so pressing back from MainActivity
		// does not return to this status page.
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

        Intent intblog = new Intent(StatusActivitybhishi.this, MainActivity.class);
        startActivity(intblog);
        finish();
			}
		});
	}
	else if(transStatus.equalsIgnoreCase("Declined"))
	{
		successTextTop.setText("Unsuccesful Transaction!");
		successLayout.setVisibility(View.VISIBLE);
		successImage.setImageDrawable(getResources().getDrawable(R.drawable.cancel));
		successText.setText("Don't worry, we got your back. \nSomething went wrong! \nPlease try again.");
		doneBtn.setVisibility(View.VISIBLE);
		Drawable cancel=getResources().getDrawable(R.drawable.cancel);
		cancel.setBounds( 0, 0, 300, 300 );
		doneBtn.setText("RETRY");
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

        Intent intblog = new Intent(StatusActivitybhishi.this, MainActivity.class);
        startActivity(intblog);
        finish();
				}
			});
		// The toast appears as soon as onCreate runs, together with the on-screen message.
		Toast.makeText(this, "Problem Occurred", Toast.LENGTH_SHORT).show();
	}
	else if(transStatus.equalsIgnoreCase("Cancelled"))
	{
		successTextTop.setText("Unsuccesful Transaction");
		successLayout.setVisibility(View.VISIBLE);
		successImage.setImageDrawable(getResources().getDrawable(R.drawable.cancel));
		successText.setText("Don't worry, we got your back. Something went wrong! Please try again.");
		doneBtn.setVisibility(View.VISIBLE);
		Drawable cancel=getResources().getDrawable(R.drawable.cancel);
		cancel.setBounds( 0, 0, 300, 300 );
		doneBtn.setText("RETRY");
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

        Intent intblog = new Intent(StatusActivitybhishi.this, MainActivity.class);
        startActivity(intblog);
        finish();
			}
		});
		Toast.makeText(this, "Problem Occurred", Toast.LENGTH_SHORT).show();
	}
	else if(transStatus.equalsIgnoreCase("NotKnown"))
	{
		successTextTop.setText("Unsuccesful Transaction!");
		successLayout.setVisibility(View.VISIBLE);
		successImage.setImageDrawable(getResources().getDrawable(R.drawable.cancel));
		successText.setText("Don't worry, we got your back. Something went wrong! Please try again.");
		doneBtn.setVisibility(View.VISIBLE);
		Drawable cancel=getResources().getDrawable(R.drawable.cancel);
		cancel.setBounds( 0, 0, 300, 300 );
		doneBtn.setText("RETRY");
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

        Intent intblog = new Intent(StatusActivitybhishi.this, MainActivity.class);
        startActivity(intblog);
        finish();
      }
    });

    Toast.makeText(this, "Problem Occurred", Toast.LENGTH_SHORT).show();
  }
}

}
