package com.nornefen.ebay;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Entry screen that inflates the main layout and the ebay_main options menu.
 */
public class EbayMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebay_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ebay_main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

}
