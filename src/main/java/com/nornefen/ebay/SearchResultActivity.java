/*
 * Shows a list of listings that the caller passes in or that are fetched for a car id, with three
 * layouts to switch between. onCreate reads the intent extras "head", "data" and "type" and starts
 * AsyncLoading, which parses the items into both arrList and latestList in the same order.
 * onPostExecute first builds the two-column grid and then the single-column list, so the list is
 * what shows first. The three buttons swap layouts: viewStyle binds arrList to the ListView, while
 * viewStyle1 and viewStyle2 rebuild the shared TableLayout inside the scroll view with two or
 * three cells per row. Every layout opens the same detail screen with the chosen item's fields.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornefen.ebay.adapters.UsedCarAdapter;
import com.nornefen.ebay.helpers.ConnectionDetector;
import com.nornefen.ebay.helpers.JSONParser;
import com.nornefen.ebay.models.Links;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultActivity extends Activity{

	ListView list;
	Links[] book;
	JSONArray jArry = null;
	String strSearch = "";
	JSONObject p,categories;
	UsedCarAdapter adapter;
	ArrayList<Links> arrList;
	String strHead,strData,strType,strId;
	SharedPreferences prefs;
	TextView txtNoSearchResult,txtTitle,txtPrice;
	JSONArray imgArray = null;
	String img;
	EditText search;
	/**
	 * Digit strings from resources, indexed by digit value 0 to 9 and used by convert2arabic.
	 */
	String[] arNum;
	int noImg; 
	/**
	 * Thumbnail URL of the item being parsed; it is reset for each item before the item is stored.
	 */
	String singleImg;
	
	ProgressBar spinner;
	/**
	 * The current table row; it carries over between loop iterations until the grid code starts
	 * the next row.
	 */
	TableRow tr;
	RelativeLayout.LayoutParams lp;
	/**
	 * latestList holds the parsed items and backs every grid and list click handler; both grid
	 * builders return early while it is null.
	 */
	protected ProgressDialog pd;  protected Links[] latestList; protected Links[] featuredList;
	ScrollView mScrollView;
	TableLayout mTlayoutLatest,mTlayoutFeatured; 
	RelativeLayout layout;
	RelativeLayout relProjects;
	RelativeLayout relSub;
	RelativeLayout rr;
	ImageView im;
	File cacheDir;
	ConnectionDetector cd; 
	LinearLayout linGrid;
	Button btnSearch,btnGrid1,btnGrid2,btnGrid3;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		TextView headr = (TextView)findViewById(R.id.txtHead);
		list = (ListView)findViewById(R.id.listView1);
		list.setVisibility(View.VISIBLE);
		mScrollView = (ScrollView)findViewById(R.id.scrollView1);
		mScrollView.setVisibility(View.INVISIBLE);
		rr = (RelativeLayout)findViewById(R.id.category_detail);
		txtNoSearchResult = (TextView)findViewById(R.id.txtNoResult);
		linGrid = (LinearLayout)findViewById(R.id.linToggle);
		btnGrid1 = (Button)findViewById(R.id.btnGrid1);
		btnGrid2 = (Button)findViewById(R.id.btnGrid2);
		btnGrid3 = (Button)findViewById(R.id.btnGrid3);
		
		
		
		linGrid.setVisibility(View.VISIBLE);
	
		// TabPage writes the base URL under the key "domain", and this screen reads it only for
		// the "car" request.
		prefs = getSharedPreferences("domain", MODE_PRIVATE);
		arNum = getResources().getStringArray(R.array.arabic_num);
		strHead = getIntent().getStringExtra("head");
		strData = getIntent().getStringExtra("data");
		// The type selects how doInBackground reads the data: "category" is a bare JSON array,
		// "search" is an object with the array at data.parts, and "car" ignores data and fetches
		// by the "id" extra.
		strType = getIntent().getStringExtra("type");
		headr.setText(strHead);
		list.setDivider(null);
		
		// Parsing runs off the UI thread. The grid buttons read latestList, which stays null until
		// this task finishes; until then they build nothing.
		new AsyncLoading().execute();
		
				
		btnGrid1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnGrid1.setBackgroundResource(R.drawable.grid1_sel);
				btnGrid2.setBackgroundResource(R.drawable.grid2_unsel);
				btnGrid3.setBackgroundResource(R.drawable.grid3_unsel);
				viewStyle();
			}
		});
		btnGrid2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnGrid1.setBackgroundResource(R.drawable.grid1_unsel);
				btnGrid2.setBackgroundResource(R.drawable.grid2_sel);
				btnGrid3.setBackgroundResource(R.drawable.grid3_unsel);
				// viewStyle1 leaves visibility alone, so this handler swaps the ListView for the
				// scroll view itself; viewStyle2 does that swap inside.
				list.setVisibility(View.INVISIBLE);
				mScrollView.setVisibility(View.VISIBLE);
				viewStyle1();
			}
		});
		btnGrid3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnGrid1.setBackgroundResource(R.drawable.grid1_unsel);
				btnGrid2.setBackgroundResource(R.drawable.grid2_unsel);
				btnGrid3.setBackgroundResource(R.drawable.grid3_sel);
				viewStyle2();
			}
		});
	}
	
	protected class AsyncLoading extends AsyncTask<Void, Void, Links[]>{
		
		 @Override
         protected void onPreExecute(){
			 // The dialog is indeterminate and cancelable, and its cancel listener does nothing,
			 // so backing out only closes the dialog while the task keeps running and
			 // onPostExecute still builds the views.
			 pd = ProgressDialog.show(SearchResultActivity.this, null,getResources().getString(R.string.loading),true,true, new DialogInterface.OnCancelListener(){
                 public void onCancel(DialogInterface di){
                    
                 }
             });
         }
		 
        @Override
		protected Links[] doInBackground(Void... params) {
        	try {
        		// Created before any parsing so that the catch below can always turn it into an
        		// array.
        		arrList = new ArrayList<Links>();
	        	if(strType.equals("category")){
					jArry = new JSONArray(strData);
				}else if(strType.equals("search")){						
					JSONObject json = new JSONObject(strData);
					jArry = json.getJSONObject("data").getJSONArray("parts");
					}else if(strType.equals("car")){
					strId = getIntent().getStringExtra("id");
					HttpParams httpParameters = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
					HttpConnectionParams.setSoTimeout(httpParameters, 10000);
					new DefaultHttpClient();
					// The query carries the id extra and the default locale string, for example
					// lang=en_US or lang=ar.
					String url = prefs.getString("domain",null) + "/index.php/ws/Brands/usedcars?id="+ strId +"&lang=" + Locale.getDefault();
					System.out.println(url);
	        		JSONParser jParser = new JSONParser();
	        		// Getting JSON from URL
	        		JSONObject json = jParser.getJSONFromUrl(url);
	        		// The response keeps its listings under the "brand" key.
	        		jArry = json.getJSONArray("brand");
	        	}
	        	System.out.println("size: "+jArry.length());
		
        	if(jArry!=null){
        		// Sized to the full array; if an item fails partway, the catch replaces this with
        		// the shorter list of finished items.
        		latestList = new Links[jArry.length()];
        		for(int i=0; i < jArry.length(); i++){
        			
        			p = jArry.getJSONObject(i);
	        				Links item = new Links();
	        				item.setId(p.getString("product_id"));
	        				item.setTitle(p.getString("name"));
	        				item.setDescription(p.getString("description"));
	        				String strYear = p.getString("model_year");
	        				// A year may be one value or two joined by a comma or slash, and only
	        				// the first two parts are kept. For "2010/2012", arr is {2010, 2012}
	        				// and the separator becomes " / ", giving "2010 / 2012";
	        				// "2009,2010,2011" gives "2009 , 2010".
	        				String arr[] =  strYear.split("[,/]");
	        				String strPrice = p.getString("price");
	        				String separator= " , ";
	        				if(strYear.contains("/"))
	        					separator = " / ";
	        				else if(strYear.contains(","))
	        					separator =" , ";
	        				
	        				// Matches only a locale whose string is exactly "ar", with no country
	        				// part; then each digit in the price and years is swapped for its
	        				// arNum entry.
	        				if(Locale.getDefault().toString().equals("ar"))
	        				{
	        					item.setPrice(convert2arabic(strPrice));
	        					if(arr.length==1)
	        						item.setModel_year(convert2arabic(arr[0]));
	        					else
	        						item.setModel_year(convert2arabic(arr[0])+separator+convert2arabic(arr[1]));
	        					
	        				}
	        				else
	        				{
	        					item.setPrice(strPrice);
	        					if(arr.length==1)
	        						item.setModel_year(arr[0]);
	        					else
	        						item.setModel_year(arr[0]+separator+arr[1]);
	        				}
	        				// get() throws JSONException when the key is missing. The catch below
	        				// then ends parsing, and latestList keeps the listings read so far.
	        				item.setPhone(p.get("phone").toString());
	        				item.setEmail(p.get("email").toString());
	        				item.setImages(p.get("images").toString());
	        				// A JSON null for images leaves the item without a thumbnail.
	        				if(p.isNull("images")){
	        					img =null;
	        					singleImg = null;
	        				}
							else{
							imgArray = new JSONArray(p.get("images").toString());
							noImg = imgArray.length();
							// An empty array leaves the listing without a thumbnail.
							singleImg = null;
							// Only the first URL becomes the thumbnail, and img ends up holding
							// the last one; the whole array text still reaches the detail screen
							// through setImages.
							for(int j=0; j<noImg; j++){
								img = imgArray.getString(j);
								singleImg = imgArray.getString(0);
								System.out.println("single:"+singleImg);
							}
							}
	        				item.setSingle_image(singleImg);
	        				
	        				// Both collections get the item at the same index, which keeps list
	        				// positions valid as indexes into latestList.
	        				latestList[i] = item;
	        				arrList.add(item);
        			}
        		}
        	
			} catch (Exception e) {
				e.printStackTrace();
				latestList = arrList.toArray(new Links[arrList.size()]);
        }
		
		return latestList;
}

        @Override
		protected void onPostExecute(Links[] links){
        	
        	// The order matters: viewStyle1 fills the grid in the scroll view, then viewStyle
        	// shows the list and hides the scroll view.
        	viewStyle1();
        	viewStyle();
        	pd.dismiss();
        }
           
           
        	
        
	}
	
	public void viewStyle(){
		// The adapter reads arrList while clicks read latestList; the two hold the same items in
		// the same order, so a position maps straight across.
		adapter = new UsedCarAdapter(this,arrList);	
		
		list.setAdapter(adapter);
		list.setVisibility(View.VISIBLE);
		mScrollView.setVisibility(View.INVISIBLE);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			 Intent i = new Intent(SearchResultActivity.this,MostSellingsDetails.class);
			 Bundle bundle = new Bundle();
			 bundle.putString("type","selling");
			 bundle.putString("title", latestList[position].getTitle());
			 bundle.putString("year", latestList[position].getModel_year());
			 bundle.putString("price", latestList[position].getPrice());
			 bundle.putString("phone", latestList[position].getPhone());
			 bundle.putString("email", latestList[position].getEmail());
			 bundle.putString("descrp", latestList[position].getDescription());
			 bundle.putString("images",latestList[position].getImages());
			 i.putExtras(bundle);
			 startActivity(i);			
			 }
		});
	}
	public void viewStyle1(){
		// Before loading finishes there is nothing to build.
		if(latestList==null) return;
		
		mTlayoutLatest = (TableLayout)findViewById(R.id.mTlayout);
		mTlayoutLatest.removeAllViews();
		getResources().getDisplayMetrics();
		// Each cell takes half of the table's current width.
		int width = mTlayoutLatest.getWidth();
		System.out.println("width height = "+width);
		// An empty result shows the no-result text instead of grid cells.
		if(latestList.length>0){
		txtNoSearchResult.setVisibility(View.GONE);
		}else
			txtNoSearchResult.setVisibility(View.VISIBLE);
		for (int i = 0; i<latestList.length;i++) {
			
			// Even indexes start a new row, so five items give rows of 2, 2 and 1.
			if(i%2==0){
				tr = new TableRow(this);
		 		
		    // Rows are right-aligned for the "ar" locale, so a short last row sits on the right.
		    if(Locale.getDefault().toString().equals("ar"))
		    {
		    	tr.setGravity(Gravity.RIGHT);}
		 		mTlayoutLatest.addView(tr);
			 	}
			
			
			LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
			
	     	View vv = mInflater.inflate(R.layout.projects_item, null);
	     	txtTitle = (TextView)vv.findViewById(R.id.txtTitle);
			txtPrice = (TextView)vv.findViewById(R.id.txtPrice);
			im = (ImageView)vv.findViewById(R.id.imgUtilitySub);
			
			RelativeLayout mainPArent = (RelativeLayout)vv.findViewById(R.id.relSubUtil);
			spinner = (ProgressBar)vv.findViewById(R.id.spin);
			im.setScaleType(ImageView.ScaleType.FIT_XY);
			layout = (RelativeLayout)vv.findViewById(R.id.relSubSubUtility);
			
			mainPArent.getLayoutParams().width = width/2;
			// the item index doubles as the view id so the click handler can find it
			layout.setId(i);
			txtTitle.setText(latestList[i].getTitle());
			txtPrice.setText(latestList[i].getPrice() + getResources().getString(R.string.kd));
			
			
			
					
			
			// The image loader gets memory and disk caching, downsampling by powers of two, a 5 s
			// connect and 20 s read timeout, and cache files in the app's own cache directory.
			cacheDir = StorageUtils.getOwnCacheDirectory(this, "UniversalImageLoader/Cache");
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
			.memoryCacheExtraOptions(480, 800)
		    .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)
		    .threadPoolSize(3)
		    .threadPriority(Thread.NORM_PRIORITY - 1)
		    .denyCacheImageMultipleSizesInMemory()
		    .memoryCache(new WeakMemoryCache())
		    .discCache(new UnlimitedDiscCache(cacheDir))
		    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		    .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 20 * 1000))
		    .defaultDisplayImageOptions(options)
		    .enableLogging()
		    .build();
			ImageLoader.getInstance().init(config);
			

			// Loads the item's first image into its cell in the background.
			imageLoader.displayImage(latestList[i].getSingle_image(), im, options);
			tr.addView(vv);
			layout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// The id set on the cell is the item index, so it picks the matching entry in
					// latestList.
					int post = v.getId();
					
					// Uses the same extras as the list click, so the detail screen gets the same
					// data from either layout.
					Intent i = new Intent(SearchResultActivity.this,MostSellingsDetails.class);
					 i.putExtra("type", "selling");
					 i.putExtra("title", latestList[post].getTitle());
					 i.putExtra("year",latestList[post].getModel_year());
					 i.putExtra("price", latestList[post].getPrice());
					 i.putExtra("phone", latestList[post].getPhone());
					 i.putExtra("email", latestList[post].getEmail());
					 i.putExtra("descrp", latestList[post].getDescription());
					 i.putExtra("images", latestList[post].getImages());
					 startActivity(i);
					}
				});
		}
	}
	
//viewStyle2
	public void viewStyle2(){
		if(latestList==null) return;
		
		list.setVisibility(View.INVISIBLE);
		mScrollView.setVisibility(View.VISIBLE);
		mTlayoutLatest = (TableLayout)findViewById(R.id.mTlayout);
		mTlayoutLatest.removeAllViews();
		getResources().getDisplayMetrics();
		int width = mTlayoutLatest.getWidth();
		System.out.println("width height = "+width);
		if(latestList.length>0){
		txtNoSearchResult.setVisibility(View.GONE);
		}else
			txtNoSearchResult.setVisibility(View.VISIBLE);
		for (int i = 0; i<latestList.length;i++) {
			
			// Multiples of three start a row; seven items give rows of 3, 3 and 1, with each cell
			// a third of the width.
			if(i%3==0){
				tr = new TableRow(this);
		 		
		    if(Locale.getDefault().toString().equals("ar"))
		    {
		    	tr.setGravity(Gravity.RIGHT);}
		 		mTlayoutLatest.addView(tr);
			 	}
			
			
			LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
			
	     	View vv = mInflater.inflate(R.layout.projects_item, null);
			txtTitle = (TextView)vv.findViewById(R.id.txtTitle);
			txtPrice = (TextView)vv.findViewById(R.id.txtPrice);
			// This layout shows images only; the title and price are still set but stay hidden.
			txtTitle.setVisibility(View.GONE);
			txtPrice.setVisibility(View.GONE);
			im = (ImageView)vv.findViewById(R.id.imgUtilitySub);
			
			RelativeLayout mainPArent = (RelativeLayout)vv.findViewById(R.id.relSubLayout);
			spinner = (ProgressBar)vv.findViewById(R.id.spin);
			im.setScaleType(ImageView.ScaleType.FIT_XY);
			layout = (RelativeLayout)vv.findViewById(R.id.relSubSubUtility);
			
			mainPArent.getLayoutParams().width = width/3;
			// the item index doubles as the view id so the click handler can find it
			layout.setId(i);
			txtTitle.setText(latestList[i].getTitle());
			txtPrice.setText(latestList[i].getPrice() + " KD");
			
			
			
					
			
			cacheDir = StorageUtils.getOwnCacheDirectory(this, "UniversalImageLoader/Cache");
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
			.memoryCacheExtraOptions(480, 800)
		    .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)
		    .threadPoolSize(3)
		    .threadPriority(Thread.NORM_PRIORITY - 1)
		    .denyCacheImageMultipleSizesInMemory()
		    .memoryCache(new WeakMemoryCache())
		    .discCache(new UnlimitedDiscCache(cacheDir))
		    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		    .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 20 * 1000))
		    .defaultDisplayImageOptions(options)
		    .enableLogging()
		    .build();
			ImageLoader.getInstance().init(config);
			

			imageLoader.displayImage(latestList[i].getSingle_image(), im, options);
			tr.addView(vv);
			layout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					int post = v.getId();
					
					Intent i = new Intent(SearchResultActivity.this,MostSellingsDetails.class);
					 i.putExtra("type", "selling");
					 i.putExtra("title", latestList[post].getTitle());
					 i.putExtra("year",latestList[post].getModel_year());
					 i.putExtra("price", latestList[post].getPrice());
					 i.putExtra("phone", latestList[post].getPhone());
					 i.putExtra("email", latestList[post].getEmail());
					 i.putExtra("descrp", latestList[post].getDescription());
					 i.putExtra("images", latestList[post].getImages());
					 startActivity(i);
					}
				});
		}
	}
	/**
	 * Replaces each digit character with the arNum entry at its value and keeps other characters
	 * as they are, so "12.5" becomes arNum[1], arNum[2], "." and arNum[5].
	 */
	private String convert2arabic(String text) {
		
		StringBuilder builder = new StringBuilder();
	    for (int i = 0; i < text.length(); i++) {
	            if (Character.isDigit(text.charAt(i)))
	            	
	            	builder.append(arNum[text.charAt(i) - '0']);
	            else
	            	builder.append(text.charAt(i));
	    }
	System.out.println("Number in English : "+text);
	System.out.println("Number In Arabic : "+builder.toString());
	return builder.toString();
	}
}
