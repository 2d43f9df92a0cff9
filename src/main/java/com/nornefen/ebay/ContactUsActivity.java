/*
 * Collects a name, email, mobile and message, checks them on the UI thread, then sends them on a
 * background task and reports the answer in an alert. The click handler copies the field texts
 * into the string fields. The task reads those string fields later in doInBackground. onPreExecute
 * shows the progress dialog pd and onPostExecute dismisses it. The service's base address is read
 * from the "domain" key of the "domain" preferences.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nornefen.ebay.helpers.JSONParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Contact form: name, email, mobile and message are sent to the service, and an alert tells
 * whether it was received.
 */
public class ContactUsActivity extends Activity {
	EditText edtName, edtEmail, edtMobile, edtMsg;
	Button btnSend;
	/**
	 * Captured when Send is pressed, so the background task sends the texts as they were at that
	 * moment, not edits made while it runs.
	 */
	String strName, strEmail, strMobile, strMsg;
	SharedPreferences prefs;
	ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus_activity);
		prefs = getSharedPreferences("domain", Context.MODE_PRIVATE);

		edtName = (EditText) findViewById(R.id.edtCompName);
		edtEmail = (EditText) findViewById(R.id.edtCompEmail);
		edtMobile = (EditText) findViewById(R.id.edtCompMobile);
		edtMsg = (EditText) findViewById(R.id.edtCompMsg);
		btnSend = (Button) findViewById(R.id.btnComplaint);

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strName = edtName.getText().toString();
				strEmail = edtEmail.getText().toString();
				strMobile = edtMobile.getText().toString();
				strMsg = edtMsg.getText().toString();

				// Emptiness is tested before the email format, so an empty email gives
				// all_fields_required rather than the email message. Lengths are not trimmed, so a
				// field of only spaces counts as filled.
				if (strName.length() == 0 || strEmail.length() == 0
						|| strMobile.length() == 0 || strMsg.length() == 0) {
					showAlert(R.string.all_fields_required);
				} else if (!Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
					showAlert(R.string.plz_enter_valid_email);
				} else {
					// A new task on each click, because an AsyncTask instance can be executed only
					// once.
					new AsyncSending().execute();
				}
			}
		});
	}

	private void showAlert(int message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ContactUsActivity.this);
		alertDialogBuilder.setTitle(R.string.alert)
				.setMessage(message)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Sends the four fields as URL parameters and gives back the answer's "status", or null when
	 * there is no answer.
	 */
	protected class AsyncSending extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(ContactUsActivity.this, null,
					getResources().getString(R.string.loading));
		}

		@Override
		protected String doInBackground(Void... params) {
			String status = null;
			try {
				// Each value is URL-encoded as UTF-8 so spaces, "@", "&" and "?" cannot break the
				// query string; "Ann Lee" is sent as "Ann+Lee".
				String url = prefs.getString("domain", null)
						+ "/index.php/ws/contactus?name=" + URLEncoder.encode(strName, "UTF-8")
						+ "&email=" + URLEncoder.encode(strEmail, "UTF-8")
						+ "&mobile=" + URLEncoder.encode(strMobile, "UTF-8")
						+ "&message=" + URLEncoder.encode(strMsg, "UTF-8");
				System.out.println(url);
				JSONParser jParser = new JSONParser();
				JSONObject json = jParser.getJSONFromUrl(url);
				// getJSONFromUrl returns null on any failure, leaving status null. optString gives
				// "" when the key is absent, and both count as failure later.
				if (json != null) {
					status = json.optString("status");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return status;
		}

		@Override
		protected void onPostExecute(String status) {
			// The progress dialog is dismissed first so it does not sit over the result alert.
			pd.dismiss();
			// Comparing from the literal tolerates a null status. Only the exact text "success"
			// shows the success message.
			if ("success".equals(status)) {
				showAlert(R.string.success_message);
			} else {
				showAlert(R.string.unsuccess_message);
			}
		}
	}
}
