/*
 * Shows a content page fetched from the server in a WebView under a heading passed in the intent
 * extra "head". onCreate finds the views, reads the font size and checks the network with
 * isNetworkOnline. When online, it starts AsyncLoadAbout. That task builds the request URL from
 * the stored domain, parses the JSON answer on a worker thread, and renders the extracted text in
 * onPostExecute. The fields url, jObject and content are written on the worker thread and read
 * back on the UI thread after it finishes.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornefen.ebay.helpers.ConnectionDetector;
import com.nornefen.ebay.helpers.JSONParser;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutUsActivity extends Activity {

	// Internet Connection detector
	ConnectionDetector cd;
	JSONArray jArray;
	TextView head;
	String strHead;
	RelativeLayout botmLAy;
	ImageView imgMenu;
	WebView webview;
	/**
	 * Sent as the name query parameter of the cms request built in doInBackground.
	 */
	String strType = "aboutus";

	JSONParser jParser = null;
	JSONObject jObject;
	String content, content1, url;

	SharedPreferences prefs;
	// Progress Dialog
	ProgressDialog pd;

	int textsize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// The server base address comes from the "domain" preferences file under the key "domain";
		// every request URL here starts with it.
		prefs = getSharedPreferences("domain", Context.MODE_PRIVATE);

		botmLAy = (RelativeLayout) findViewById(R.id.relBottmWeb);
		webview = (WebView) findViewById(R.id.WebView01);
		head = (TextView) findViewById(R.id.txtHeading);
		strHead = getIntent().getStringExtra("head");
		
		head.setText(strHead);

		// A pixel size from resources, applied later as the WebView's default font size.
		textsize=getResources().getDimensionPixelSize(R.dimen.NormalTextSize1);

		// creating connection detector class instance
		cd = new ConnectionDetector(getApplicationContext());
		// When offline only a toast appears and no task starts, so the WebView keeps its layout
		// state and the heading stays alone.
		if (!isNetworkOnline()) {
			// No internet Connection, show a toast
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.plz_chk_internet), Toast.LENGTH_LONG).show();
		} else {
			new AsyncLoadAbout().execute();

		}

	}

	public class AsyncLoadAbout extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and cancellable; its cancel listener does nothing, so
			// cancelling only hides the dialog while the task runs on, and onPostExecute still
			// dismisses it.
			pd = ProgressDialog.show(AboutUsActivity.this, null,
					getResources().getString(R.string.loading), true, true,
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});

		}

		@Override
		protected String doInBackground(Void... arg0) {
			// For example, with a default locale of English (United States) the path part reads
			// /index.php/ws/cms?name=aboutus&lang=en_US after the stored domain.
			url = prefs.getString("domain", null)
					+ "/index.php/ws/cms?name="+strType+"&lang="
					+ Locale.getDefault();
			System.out.println(url);
			jParser = new JSONParser();
			// Runs on the worker thread; the parsed answer is kept in the field jObject and read
			// only in the lines just below.
			jObject = jParser.getJSONFromUrl(url);

			// The page text is the "content" string inside the "content" object; without an answer
			// or that string, the page is left empty.
			try {

				JSONObject cmsContent = jObject.getJSONObject("content");
				content = cmsContent.getString("content");
			} catch (Exception e) {

				e.printStackTrace();
				content = "";
			}

			return content;
		}

		@Override
		protected void onPostExecute(String CmsContent) {
			super.onPostExecute(CmsContent);
			Log.i("CmsContent", CmsContent);
			
			CmsContent="<font color=\"#b1b0b1\">"+CmsContent+"</font>";
			
			// Renders the content field, which holds the same text as the parameter passed in from
			// doInBackground, with no base URL; an empty string gives an empty page.
			webview.loadDataWithBaseURL(null,
					"<html><body text=\"#b1b0b1\"><div>"+content+"</div></body></html>"
							+ "<head><style>body {padding:10;" +"text-align:left }</style>",
					"text/html", "UTF-8", null);
			
			webview.setVisibility(View.VISIBLE);
			
			
			// The font size and background are set after loading; the background colour has an
			// alpha of 1 out of 255, so it is nearly transparent.
			webview.getSettings().setDefaultFontSize(textsize);
			
			webview.setBackgroundColor(Color.parseColor("#01000000"));
			
			
			// Closes the dialog opened in onPreExecute; this is the only place it is dismissed.
			pd.dismiss();

		}

	}

	/**
	 * Checks the mobile and then the Wi-Fi network and returns true if either is connected;
	 * any exception gives false.
	 */
	public boolean isNetworkOnline() {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			// Wi-Fi is queried only when the mobile network is not connected; a null NetworkInfo,
			// for a network type the device lacks, counts as not connected.
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null
					&& netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null
						&& netInfo.getState() == NetworkInfo.State.CONNECTED)
					status = true;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return status;
	}

}
