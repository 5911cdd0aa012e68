package in.lanlalix.chandukaka.utility;

import android.os.Bundle;

/**
 * The outcome of a shop order's or a wallet's payment: the same screen as StatusActivitybhishi,
 * with a success text that names no scheme.
 */
public class StatusActivity extends StatusActivitybhishi
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(getIntent().getStringExtra("transStatus").equalsIgnoreCase("Successful"))
		{
			successText.setText("Thank you, your payment has been received");
		}
	}
}
