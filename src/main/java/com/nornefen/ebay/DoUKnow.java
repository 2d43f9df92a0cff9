/*
 * Pages through short "do you know" entries fetched as JSON from the server stored in preferences,
 * one entry at a time in a WebView. onCreate starts AsyncLoading at once with no connectivity
 * check. Its worker thread fills modelList, and onPostExecute shows entry i and wires the buttons.
 * The field i is the cursor that the next and previous buttons move and that each share button
 * reads. The share buttons send the plain-text form of the current entry to one named app, or to
 * any app for mail.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornefen.ebay.helpers.JSONParser;
import com.nornefen.ebay.models.DoUKnowModel;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class DoUKnow extends Activity {
	ImageView imgMenu;
	WebView mWebView;
	JSONArray know = null;
	SharedPreferences prefs;
	String data;
	/**
	 * Index of the entry on screen; it starts at 0 and the buttons keep it between 0 and
	 * modelList.length - 1.
	 */
	int i = 0;
	TextView descText;
	/**
	 * The array shown and shared; entryList collects the same entries so that a partial result can
	 * be rebuilt if parsing fails midway.
	 */
	protected DoUKnowModel[] modelList;
	ArrayList<DoUKnowModel> entryList;
	DoUKnowModel item;
	Button prev, next, fb, tw, whtsap, mail;
	ProgressDialog pd;
	int textsize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.do_u_know);
		
		mWebView = (WebView) findViewById(R.id.webView1);
		descText = (TextView) findViewById(R.id.doUKnwTxt);
		next = (Button) findViewById(R.id.next);
		prev = (Button) findViewById(R.id.prev);
		fb = (Button) findViewById(R.id.fbBtn);
		tw = (Button) findViewById(R.id.twBtn);
		whtsap = (Button) findViewById(R.id.whtsBtn);
		mail = (Button) findViewById(R.id.mailBtn);
		// Hidden until onPostExecute loads the first entry, so no blank page shows while loading.
		mWebView.setVisibility(View.INVISIBLE);
		prefs = getSharedPreferences("domain", Context.MODE_PRIVATE);
		
		textsize=getResources().getDimensionPixelSize(R.dimen.NormalTextSize1);

		new AsyncLoading().execute();
	}

	protected class AsyncLoading extends AsyncTask<Void, Void, DoUKnowModel[]> {

		@Override
		protected void onPreExecute() {
			// The fourth argument false makes the dialog non-cancellable, so it stays until
			// onPostExecute dismisses it.
			pd = ProgressDialog.show(DoUKnow.this, null,
					getResources().getString(R.string.loading), true, false,
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
		}

		@Override
		protected DoUKnowModel[] doInBackground(Void... arg0) {

			HttpParams httpParams = new BasicHttpParams();
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParams,
					timeoutConnection);
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
			HttpClient httpClient = new DefaultHttpClient();

			String url = prefs.getString("domain", null)
					+ "/index.php/ws/doyouknow?lang="
					+ Locale.getDefault();
			System.out.println(url);
			JSONParser jParser = new JSONParser();
			// If no answer is parsed and json is null, the getJSONArray call below throws, the
			// catch runs, and the empty entryList becomes an empty array.
			JSONObject json = jParser.getJSONFromUrl(url);
			try {
				// Created before any parsing so that the catch block can always convert it,
				// whatever step fails.
				entryList = new ArrayList<DoUKnowModel>();
				know = json.getJSONArray("data");

				if (know != null) {
					// Sized from the JSON length, so on success every slot is filled in order.
					modelList = new DoUKnowModel[know.length()];
					for (int i = 0; i < know.length(); i++) {
						JSONObject c = know.getJSONObject(i);

						item = new DoUKnowModel();
						// Each entry needs both "id" and "content"; a missing key throws
						// JSONException, and only the entries read before it are shown.
						item.setId(c.getString("id"));
						item.setDesc(c.getString("content"));

						modelList[i] = item;
						entryList.add(item);

					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				// Replaces the part-filled array with only the entries parsed before the failure.
				// For example, if the third of five entries lacks "content", the result has two
				// entries.
				modelList = entryList.toArray(new DoUKnowModel[entryList.size()]);
			}

			return modelList;
		}

		@Override
		protected void onPostExecute(final DoUKnowModel[] doc) {

			// An empty result dims both arrows and installs no listeners, so the buttons then do
			// nothing.
			if (doc.length > 0) {
				// Wraps the description of entry i, which is 0 here, in HTML with a grey text
				// colour and small margins.
				data="<html><body text=\"#8c9091\">"+modelList[i].getDesc()+"</body></html>"
						+ "<head><style>* {margin-right:5px;margin-left:5px;margin-top:5px; font-family:Helvetica Neue}</style></head>"
						+"</body></html>";
				
				mWebView.loadDataWithBaseURL(null,data, "text/html",
				"UTF-8", null);
				
				
				mWebView.getSettings().setDefaultFontSize(textsize);
				
				mWebView.setBackgroundColor(Color.parseColor("#01000000"));

				mWebView.setVisibility(View.VISIBLE);

				// Listeners are set only here, when there is at least one entry; each one reads i
				// at click time.
				next.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						next.setBackgroundResource(R.drawable.right_arrow);
						prev.setBackgroundResource(R.drawable.left_arrow);

						// Steps forward but not past the end. With three entries and i = 1, a
						// click makes i = 2, loads entry 2 and dims the next arrow. A further
						// click leaves i at 2, reloads the same entry and dims the arrow again.
						if (i < modelList.length - 1) {
							i += 1;
						}
						if (i < modelList.length && i >= 0) {
							data="<html><body text=\"#8c9091\">"+modelList[i].getDesc()+"</body></html>"
									+ "<head><style>* {margin-right:5px;margin-left:5px;margin-top:5px; font-family:Helvetica Neue}</style></head>"
									+"</body></html>";
							
							mWebView.loadDataWithBaseURL(null,data, "text/html",
							"UTF-8", null);
							
							mWebView.getSettings().setDefaultFontSize(textsize);
							
							mWebView.setBackgroundColor(Color.parseColor("#01000000"));
						}
						if (i == modelList.length - 1) {
							next.setBackgroundResource(R.drawable.right_arrow_dim);
						}

						Log.i("I value", String.valueOf(i));
					}
				});

				prev.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						next.setBackgroundResource(R.drawable.right_arrow);
						prev.setBackgroundResource(R.drawable.left_arrow);

						
						// Steps back but not below 0. At i = 0, a click reloads entry 0 and dims
						// the previous arrow.
						if (i > 0) {
							i -= 1;
						}
						if (i >= 0 && i < modelList.length) {
							data="<html><body text=\"#8c9091\">"+modelList[i].getDesc()+"</body></html>"
									+ "<head><style>* {margin-right:5px;margin-left:5px;margin-top:5px; font-family:Helvetica Neue}</style></head>"
									+"</body></html>";
							mWebView.loadDataWithBaseURL(null,data, "text/html",
							"UTF-8", null);
							
							mWebView.getSettings().setDefaultFontSize(textsize);
							
							mWebView.setBackgroundColor(Color.parseColor("#01000000"));
						}
						if (i == 0) {
							prev.setBackgroundResource(R.drawable.left_arrow_dim);
						}
						Log.i("I value", String.valueOf(i));
					}
				});

				fb.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						// setPackage limits the send intent to that one app, so the chooser lists
						// only that app; without it installed, a message says so.
						shareIntent.setPackage("com.facebook.katana");

						// resolveActivity returns null when no installed activity matches the
						// package, which leads to the not-installed toast.
						if (shareIntent.resolveActivity(getPackageManager()) != null) {

							// Html.fromHtml drops the markup and toString turns the result into
							// plain text for the message.
							shareIntent.putExtra(
									Intent.EXTRA_TEXT,
									Html.fromHtml(modelList[i].getDesc())
											.toString());

							startActivity(Intent.createChooser(shareIntent,
									"Share with"));
						} else {
							Toast.makeText(DoUKnow.this,"Facebook not Installed",
									Toast.LENGTH_SHORT).show();
						}

					}
				});

				tw.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.setPackage("com.twitter.android");

						if (shareIntent.resolveActivity(getPackageManager()) != null) {

							shareIntent.putExtra(
									Intent.EXTRA_TEXT,
									Html.fromHtml(modelList[i].getDesc())
											.toString());

							startActivity(Intent.createChooser(shareIntent,
									"Share with"));
						} else {
							Toast.makeText(DoUKnow.this,"Twitter not Installed",
									Toast.LENGTH_SHORT).show();
						}

					}
				});

				whtsap.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.setPackage("com.whatsapp");

						if (shareIntent.resolveActivity(getPackageManager()) != null) {

							shareIntent.putExtra(
									Intent.EXTRA_TEXT,
									Html.fromHtml(modelList[i].getDesc())
											.toString());

							startActivity(Intent.createChooser(shareIntent,
									"Share with"));
						} else {
							Toast.makeText(DoUKnow.this,"WhatsApp not Installed",
									Toast.LENGTH_SHORT).show();
						}

					}
				});

				mail.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SEND);

						// No package is set, so the chooser lists every app that accepts the type.
						// The extra is the styled text from Html.fromHtml, not a plain string.
						emailIntent.putExtra(Intent.EXTRA_TEXT, Html
								.fromHtml(modelList[i].getDesc()));

						emailIntent.setType("plain/text");

						startActivity(Intent.createChooser(emailIntent, "Share with"));
					}
				});
			} else {
				next.setBackgroundResource(R.drawable.right_arrow_dim);
				prev.setBackgroundResource(R.drawable.left_arrow_dim);
			}

			// Runs in both branches, so the non-cancellable dialog always closes once loading
			// ends.
			pd.dismiss();
		}

	}

}
