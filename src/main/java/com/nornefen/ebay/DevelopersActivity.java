package com.nornefen.ebay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows who made the app: the logo and two lines of text.
 */
public class DevelopersActivity extends Activity {
	TextView line1, line2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.developers_page);

		line1 = (TextView) findViewById(R.id.textView1);
		line2 = (TextView) findViewById(R.id.textView2);
		// Both lines are set from string resources at start and replace whatever the layout gives
		// the two views.
		line1.setText(getResources().getString(R.string.developer_line1));
		line2.setText(getResources().getString(R.string.developer_line2));
	}
}
