package com.nornefen.ebay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the web page of the "link" extra under the heading of the "head" extra.
 */
public class WebPg1 extends Activity {
	TextView head;
	WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);

		head = (TextView) findViewById(R.id.linkTxt);
		webview = (WebView) findViewById(R.id.webViewAbt);
		// The starting intent has to carry "head" for the heading text and "link" for the URL to
		// load.
		head.setText(getIntent().getStringExtra("head"));

		webview.loadUrl(getIntent().getStringExtra("link"));
	}
}
