/*
 * Fetches the used-car list for the device locale as JSON, turns each car into a Links object and
 * shows the cars in a pull-to-refresh list whose rows open a detail screen. onCreate sets up the
 * views. It starts AsynLoad only when ConnectionDetector reports a connection, and each pull
 * starts AsynLoad again. AsynLoad shows a progress dialog that can't be cancelled and parses on a
 * worker thread into the shared fields arrList and carList. Back on the main thread it builds a
 * fresh UsedCarAdapter and a click listener over the returned array. When the locale is Arabic,
 * convert2arabic replaces the digits in price and model year with entries of the arabic_num array.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornefen.ebay.adapters.UsedCarAdapter;
import com.nornefen.ebay.helpers.ConnectionDetector;
import com.nornefen.ebay.helpers.JSONParser;
import com.nornefen.ebay.models.Links;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class UsedCarActivity extends Activity {
	ArrayList<String> imageArray;
	ListView actualListView;
	/**
	 * Indexed by digit value 0 to 9. It is loaded in onCreate before any fetch can reach
	 * convert2arabic.
	 */
	String[] arNum;
	SharedPreferences prefs;
	ImageView iconRotate;
	ProgressDialog pd;
	Links[] carList;
	ConnectionDetector cd;
	ScrollView scrollview;
	TextView headr;
	/**
	 * Scratch field that holds the car being built in the parse loop.
	 */
	Links car;
	ListView list;
	private PullToRefreshListView mPullRefreshListView;
	UsedCarAdapter adapter;
	ArrayList<Links> arrList;
	TextView loading;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		prefs = getSharedPreferences("domain", MODE_PRIVATE);
		cd = new ConnectionDetector(UsedCarActivity.this);
		headr = (TextView) findViewById(R.id.txtHead);

		headr.setText(getResources().getString(R.string.engines_tab));
		scrollview = (ScrollView) findViewById(R.id.scrollView1);
		list = (ListView) findViewById(R.id.listView1);
		list.setVisibility(View.GONE);
		scrollview.setVisibility(View.GONE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lsComposer);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Each pull starts a new fetch that replaces arrList, carList and the
						// adapter as a whole.
						new AsynLoad().execute();
					}
				});
		arNum = getResources().getStringArray(R.array.arabic_num);
		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setDivider(null);
		// Without a connection only a toast is shown, and the list stays empty until a pull starts
		// a fetch.
		if (!cd.isConnectingToInternet()) {
			Toast.makeText(
					UsedCarActivity.this,
					getResources().getString(R.string.plz_chk_internet),
					Toast.LENGTH_LONG).show();
		} else {
			new AsynLoad().execute();
		}
	}

	/**
	 * A new instance is made for each load, because an AsyncTask can execute only once.
	 */
	protected class AsynLoad extends AsyncTask<Void, Void, Links[]> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and not cancelable, so it stays up until onPostExecute
			// dismisses it; the cancel listener does nothing.
			pd = ProgressDialog
					.show(UsedCarActivity.this,
							null,
							getResources().getString(R.string.loading),
							true, false, new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(final DialogInterface dialog) {
								}
							});
		}

		@Override
		protected Links[] doInBackground(Void... params) {
			final HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			new DefaultHttpClient();
			// The device locale is sent as the lang parameter, e.g. lang=ar or lang=en_US.
			String url = "http://websites.example/ebay/index.php/ws/products/usedCars?lang="
					+ Locale.getDefault();
			System.out.println(url);
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(url);
			// Any exception ends parsing and is only printed, whether it comes from a missing key,
			// a field that isn't a string or a null json.
			try {
				arrList = new ArrayList<Links>();
				imageArray = new ArrayList<String>();
				JSONObject newJson = json.getJSONObject("data");
				JSONArray cars = newJson.getJSONArray("cars");
				// carList and arrList are filled in step, so list positions and result indexes
				// line up for the click handler.
				carList = new Links[cars.length()];
				for (int i = 0; i < cars.length(); i++) {
					JSONObject usedCars = cars.getJSONObject(i);
					car = new Links();
					car.setId(usedCars.getString("product_id"));
					car.setTitle(usedCars.getString("name"));
					car.setDescription(usedCars.getString("description"));
					car.setType(usedCars.getString("type"));
					car.setBrand_name(usedCars.getString("brand_name"));
					String strYear = usedCars.getString("model_year");
					// A year such as "2014,2015" or "2014/2015" splits into two parts, shown as
					// "2014 / 2015". Parts after the second are dropped, and a single year passes
					// through unchanged.
					String arr[] = strYear.split("[,/]");
					String strPrice = usedCars.getString("price");
					// Only a default locale whose string is exactly "ar" takes this branch. For
					// example, price "15000" becomes the arabic_num entries for 1, 5, 0, 0, 0 in
					// order.
					if (Locale.getDefault().toString().equals("ar")) {
						car.setPrice(convert2arabic(strPrice));
						if (arr.length == 1) {
							car.setModel_year(convert2arabic(arr[0]));
						} else {
							car.setModel_year(convert2arabic(arr[0]) + " / "
									+ convert2arabic(arr[1]));
						}
					} else {
						car.setPrice(strPrice);
						if (arr.length == 1) {
							car.setModel_year(arr[0]);
						} else {
							car.setModel_year(arr[0] + " / " + arr[1]);
						}
					}
					car.setPhone(usedCars.getString("phone"));
					car.setEmail(usedCars.getString("email"));
					// The raw images value is kept as a string and passed whole to the detail
					// screen by the click handler.
					car.setImage(usedCars.getString("images"));
					JSONArray arrImages = usedCars.getJSONArray("images");
					for (int j = 0; j < arrImages.length(); j++) {
						System.out.println("image " + arrImages.get(0).toString());
						car.setSingle_image(arrImages.get(0).toString());
					}
					carList[i] = car;
					arrList.add(car);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If parsing stops on a JSONException, the entries of carList after the failing car
			// stay null; arrList, which the list shows, holds only the cars read. Without an
			// answer arrList is empty.
			return carList;
		}

		@Override
		protected void onPostExecute(final Links[] result) {
			super.onPostExecute(result);
			// Every load replaces the old adapter with a new one over arrList, so a refresh shows
			// only the newest data.
			adapter = new UsedCarAdapter(UsedCarActivity.this, arrList);
			actualListView.setAdapter(adapter);
			// Dismissing the dialog and ending the refresh animation here covers both the first
			// load and later pulls.
			pd.dismiss();
			mPullRefreshListView.onRefreshComplete();
			actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// the pull-to-refresh header occupies the first list position
					final Intent intent = new Intent(
							UsedCarActivity.this, MostSellingsDetails.class);
					Bundle data = new Bundle();
					// The detail screen gets the car as separate string extras, tagged with type
					// "selling".
					data.putString("type", "selling");
					data.putString("title", result[position - 1].getTitle());
					data.putString("year", result[position - 1].getModel_year());
					data.putString("price", result[position - 1].getPrice());
					data.putString("phone", result[position - 1].getPhone());
					data.putString("email", result[position - 1].getEmail());
					data.putString("descrp", result[position - 1].getDescription());
					data.putString("images", result[position - 1].getImage());
					intent.putExtras(data);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Replaces each digit with the arNum entry at its value; subtracting 48, the code of '0', maps
	 * '0' to 0 and '9' to 9. Other characters, such as a comma or slash, are copied. Example:
	 * "12/3" gives arNum[1], arNum[2], "/", arNum[3]. An empty string gives an empty string.
	 */
	private String convert2arabic(final String str) {
		StringBuilder output = new StringBuilder();

		for (int i = 0; i < str.length(); i++) {

			if (Character.isDigit(str.charAt(i))) {
				output.append(arNum[(str.charAt(i) - 48)]);
			} else {
				output.append(str.charAt(i));
			}
		}
		System.out.println("Number in English : " + str);
		System.out.println("Number In Arabic : " + output.toString());
		return output.toString();
	}

}
