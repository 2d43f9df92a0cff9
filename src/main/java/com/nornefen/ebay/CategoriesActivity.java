/*
 * Shows the list_activity layout; nothing is loaded or handled beyond that.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.os.Bundle;

public class CategoriesActivity extends Activity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		
		
	}
	
}
