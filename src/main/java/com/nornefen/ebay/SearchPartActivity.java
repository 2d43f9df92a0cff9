/*
 * Lets a user search parts by brand, model, category, year, maximum price and a used flag, posts
 * the choice to a web service and opens SearchResultActivity with the raw reply. On create,
 * AsyncLoadingBrand fetches brands, each carrying its model list, and categories from one JSON
 * response and fills the spinners; picking a brand refills the model spinner through setModel.
 * Year and price are picked on wheel panels that slide up, and their Done buttons store the chosen
 * values in fields. The search button copies the selected ids into fields and starts AsyncPosting,
 * which reads all of these fields on a background thread to build a multipart POST.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nornefen.ebay.adapters.ArrayWheelAdapter;
import com.nornefen.ebay.adapters.CustomSpinnerAdapter;
import com.nornefen.ebay.adapters.CustomSpinnerAdapter1;
import com.nornefen.ebay.helpers.ConnectionDetector;
import com.nornefen.ebay.helpers.JSONParser;
import com.nornefen.ebay.models.Links;
import com.nornefen.ebay.models.SpinnerModel;
import com.nornefen.ebay.widget.WheelView;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPartActivity extends Activity{
	
	Spinner spinBrands,spinModel,spinCategory;
	TextView txtDate;
	Button btnSearch;
	
	ProgressDialog pd;
	ConnectionDetector cd;
	/**
	 * Holds the array a loader is parsing on its background thread; reused first for brands and
	 * then for categories.
	 */
	JSONArray jArray;
	// Empty until the brands and categories load, so a failed load leaves empty spinners.
	ArrayList<SpinnerModel> arrListCategory = new ArrayList<SpinnerModel>(), arrListBrand = new ArrayList<SpinnerModel>();
	/**
	 * Backing list for the model spinner, rebuilt by setModel on each brand selection.
	 */
	ArrayList<Links> arrListModel;
	SpinnerModel model;
	SpinnerModel[] arrModel;
	/**
	 * Model list of the brand being parsed; a new array is made per brand, so each brand's
	 * SpinnerModel keeps its own list.
	 */
	Links[] link;
	/**
	 * Set by the search button from the selected spinner items just before AsyncPosting starts,
	 * which then reads them in the background.
	 */
	String strBrandId,strModelId,strCategoryId;
	CheckBox chkUsed;
	/**
	 * Value posted as the "type" form field; onCreate sets it to "P".
	 */
	String strType;
	TextView txtPrice;
	RelativeLayout layLinkPrice;
	WheelView wheelpriceMax;
	Button priceDone;
	Animation slide_up,slide_down;
	WheelView wheelYear;
	RelativeLayout layLinkYear;
	Button yearDone;
	/**
	 * Digit glyphs indexed 0 to 9 for convert2arabic; loaded in onCreate before PriceRange and
	 * YearRange run, since both call convert2arabic.
	 */
	String[] arNum;
	
	String strPriceMax;
	/**
	 * newArry holds the labels the price wheel shows, anyArray the bare values at the same
	 * indexes, and numArry a copy of numbers.
	 */
	ArrayList<String> newArry,numArry,anyArray;
	
	
	CustomSpinnerAdapter adapterBrand,adapterCategory;
	CustomSpinnerAdapter1 adapterModel;
	
	/**
	 * strYear holds the year picked on the wheel in Western digits, the any label, or empty when
	 * nothing was picked.
	 */
	String strMax,strYear="";
	
	/**
	 * Price steps for the maximum-price wheel; each sits one index later on the wheel because the
	 * any entry takes index 0.
	 */
	String[] numbers={"5","10","20","50","100","250","500","1000","2500","5000","10000","20000"};
	
	URL connectURL;
	/**
	 * strTxtMax is the posted price_max; empty means no limit, because choosing any clears it.
	 */
	String strTxtMin="",strTxtMax="";
	InputStream inputStream;
    /**
     * Pieces of the multipart body AsyncPosting writes: each field starts with "--" plus the
     * boundary and a CRLF, and the Content-Type header names the same boundary.
     */
    String lineEnd = "\r\n";
    String  twoHyphens = "--";
    String  boundary =  "*****";
    String Tag="fSnd";
	
	
	//date picker
	int year;
	/**
	 * Start as today so the date picker opens on today; onDateSet overwrites them and stores the
	 * month one-based.
	 */
	int month;
	int day;
	Calendar cal; 
	/**
	 * Two-digit day and month set by onDateSet, e.g. a selected day 5 gives "05".
	 */
	String resDay,resMon;

	SimpleDateFormat f1,f2,f3,f4;
	Date dday,mmonth;
	static final int DATE_DIALOG_ID = 999;
	
	
	/**
	 * Binds the views, hides both wheel panels, starts the brand load when connected, builds the
	 * price and year wheels, then wires the brand listener and the search button.
	 */
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_parts);
		
		btnSearch=(Button)findViewById(R.id.btnSearch);
		spinBrands=(Spinner)findViewById(R.id.selectBrands);
		spinModel=(Spinner)findViewById(R.id.selectModel);
		spinCategory=(Spinner)findViewById(R.id.selectCategory);
		chkUsed=(CheckBox)findViewById(R.id.chkUsed);
		
		txtDate=(TextView)findViewById(R.id.txtDOB);
		txtPrice=(TextView)findViewById(R.id.txtPrice);
		
		layLinkPrice=(RelativeLayout)findViewById(R.id.relAnimPrice);
		// Both wheel panels start hidden; tapping the price or year text makes them visible and
		// slides them up.
		layLinkPrice.setVisibility(View.INVISIBLE);
		
		wheelpriceMax=(WheelView)findViewById(R.id.priceMax);
		priceDone=(Button)findViewById(R.id.btnPrice);
		
		
		layLinkYear=(RelativeLayout)findViewById(R.id.relAnimYear);
		layLinkYear.setVisibility(View.INVISIBLE);
		
		wheelYear=(WheelView)findViewById(R.id.wheelYear);
		yearDone=(Button)findViewById(R.id.btnYear);
		
		slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
		slide_down = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
		
		strType="P";
		// The date picker fields begin at today's year, zero-based month and day.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		// Must be loaded before PriceRange and YearRange below, whose label building calls
		// convert2arabic.
		arNum=getResources().getStringArray(R.array.arabic_num);
		
	    txtDate.setOnClickListener(new View.OnClickListener() {
							
						public void onClick(View v) {
							
							layLinkYear.setVisibility(View.VISIBLE);
							layLinkYear.startAnimation(slide_up);
							
						}

					});
			
			txtPrice.setOnClickListener(new View.OnClickListener() {
							
						public void onClick(View v) {
							
							layLinkPrice.setVisibility(View.VISIBLE);
							layLinkPrice.startAnimation(slide_up);
							
						}

					});
			
			cd=new ConnectionDetector(this);
			// Without a connection no load starts, so the spinners stay empty and the search
			// button falls back to its connection toast.
			if(!cd.isConnectingToInternet()){
				Toast.makeText(SearchPartActivity.this, getResources().getString(R.string.plz_chk_internet), Toast.LENGTH_LONG).show();
				
			}else{
				
				AsyncLoadingBrand loadingBrand = new AsyncLoadingBrand();
				loadingBrand.execute();
			}
			// The wheels are built whether or not a connection exists, since they need no server
			// data.
			PriceRange();
			
			
			YearRange();
			
			// select brand 
			spinBrands.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					SpinnerModel brandOb=(SpinnerModel)spinBrands.getSelectedItem();
					// A brand whose has_model is not "true" disables the model spinner but still
					// gets its list, the single placeholder built by the loader, so a search posts
					// that placeholder's id "0" as the model.
					if(brandOb.getHasModel().equals("true")){
						spinModel.setEnabled(true);
						
						
					}else{
						
						spinModel.setEnabled(false);
						
					}
					// Runs on every brand selection and replaces the model adapter, so the model
					// choice starts over from the first entry of the new list.
					setModel(brandOb.getlinks());
					
				}
				public void onNothingSelected(AdapterView<?> arg0) {
						  }
				});
			
	
			
			// search
			
			btnSearch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					SpinnerModel brandOb=(SpinnerModel)spinBrands.getSelectedItem();
					SpinnerModel categoryOb=(SpinnerModel)spinCategory.getSelectedItem();
					Links modelOb=(Links)spinModel.getSelectedItem();
					// Without loaded brands and categories (no connection, or a failed load) there
					// is nothing to search with.
					if(brandOb==null||categoryOb==null||modelOb==null){
						Toast.makeText(SearchPartActivity.this, getResources().getString(R.string.plz_chk_internet), Toast.LENGTH_LONG).show();
						return;
					}
					strBrandId=brandOb.getId();
					strModelId=modelOb.getId();
					strCategoryId=categoryOb.getId();
					
					// The year wheel stores the any label in strYear; it is posted as empty
					// instead, and stays empty until the wheel is used again.
					if(strYear.equals(getResources().getString(R.string.any))){
						strYear="";
					}
					
					System.out.println("brand id: "+strBrandId+" category id: "+strCategoryId);
					System.out.println("year: "+strYear);
					System.out.println("min: "+strTxtMin+" max: "+strTxtMax);
					System.out.println("type: "+strType);
					// AsyncPosting reads strType, the three ids, strYear, strTxtMax and the check
					// box, so all must be set before execute.
					AsyncPosting asPost=new AsyncPosting();
					asPost.execute();
					
				}
			});
			
			
	}
	
	/**
	 * Copies the brand's model array into a fresh list and gives the model spinner a new adapter
	 * over it. An empty array, as from a brand that says it has models but lists none, leaves the
	 * spinner empty, so the search button finds no model and stops.
	 */
	protected void setModel(Links[] links) {
		arrListModel= new ArrayList<Links>();
		
		for(int i=0;i<links.length;i++){
			System.out.println(links[i].getTitle());
			arrListModel.add(links[i]);
		}
		
		Resources res = getResources(); 
		adapterModel = new CustomSpinnerAdapter1(SearchPartActivity.this, R.layout.spinner_items, arrListModel, res);
		spinModel.setAdapter(adapterModel);
		
	}
	
	/**
	 * Builds a DatePickerDialog at the stored year, month and day, then uses reflection to find
	 * its private mDatePicker field and, inside that picker, the mDaySpinner and mMonthSpinner
	 * fields, hiding both so only the year column shows. A reflection failure is swallowed and the
	 * dialog is still returned, with any column not yet hidden left visible.
	 */
	private DatePickerDialog createDialogWithoutDateField() {
		DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener, year, month, day);
		try {
			   
			Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
			   for (Field datePickerDialogField : datePickerDialogFields) {
			      if (datePickerDialogField.getName().equals("mDatePicker")) {
			         datePickerDialogField.setAccessible(true);
			         DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
			          Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
			         for (Field datePickerField : datePickerFields) {
			            // Logs every field name of the picker class under the tag "test".
			            Log.i("test", datePickerField.getName());
			            if ("mDaySpinner".equals(datePickerField.getName()) ) {
			               datePickerField.setAccessible(true);
			               Object dayPicker = datePickerField.get(datePicker);
			               ((View) dayPicker).setVisibility(View.GONE);
			            }
			            if("mMonthSpinner".equals(datePickerField.getName())) {
			               datePickerField.setAccessible(true);
			               Object monthPicker = datePickerField.get(datePicker);
			               ((View) monthPicker).setVisibility(View.GONE);
			            }
			         }
			      }
			   }
			  }
			  catch (Exception ex) {
			  }
			  return dpd;
			 }
	 /**
	  * Receives the date chosen in the picker; it shows only the year and refuses a date later
	  * than now.
	  */
	 private DatePickerDialog.OnDateSetListener datePickerListener 
	            = new DatePickerDialog.OnDateSetListener() {

	
			 
	        // when dialog box is closed, below method will be called.
	        public void onDateSet(DatePicker view, int selectedYear,
	                int selectedMonth, int selectedDay) {
	            
	        	year = selectedYear;
	            // Stored one-based, e.g. January arrives as 0 and becomes 1, so cal.set below
	            // subtracts one again.
	            month = selectedMonth+1;
	            day = selectedDay;
	            
	            // Parsing with the one-letter pattern and formatting with the two-letter one pads
	            // the value, e.g. day 5 parses under "d" and formats under "dd" as "05".
	            f1 = new SimpleDateFormat("d");
	            f2 = new SimpleDateFormat("M");
	            f3 = new SimpleDateFormat("dd");
	            f4 = new SimpleDateFormat("MM");
	            
	    		try {
	    			dday = f1.parse(String.valueOf(selectedDay));
	    			mmonth = f2.parse(String.valueOf(selectedMonth+1));
	    			
	    			
	    			resDay = f3.format(dday);
	    			resMon = f4.format(mmonth);
	    		} catch (ParseException e) {
	    			e.printStackTrace();
	    		}
	            
	            Calendar current = Calendar.getInstance(); 
	            cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
	            cal.set(year, month-1, day);
	            System.out.println("cal:"+cal.getTimeInMillis());
	    		
	    		
	    		// A picked date after now is refused with an alert and txtDate keeps its text;
	    		// otherwise only the year is shown.
	    		if (cal.getTimeInMillis() > current.getTimeInMillis()){
	    			
	    			 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SearchPartActivity.this);
	  	 
	  	                // set dialog message
	  	                alertDialogBuilder
	  	                        .setMessage("Please select valid year")
	  	                        .setCancelable(false)
	  	                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
	  	                            public void onClick(DialogInterface dialog,int id) {
	  	                            	dialog.dismiss();
	  	                                
	  	                            }
	  	                        });
	  	  
	  	                // create alert dialog
	  	                AlertDialog alertDialog = alertDialogBuilder.create();
	  	 
	  	                // show it
	  	                alertDialog.show();
	  	                
	    		}
	    		else{
	            
	            System.out.println("current:"+year);
				// Only the text changes here; strYear, which the search posts, is set only by the
				// year wheel's Done button.
				txtDate.setText(String.valueOf(year));
	           
	        }
	        }
	    };
	
	// year range
		private void YearRange(){
			
			// Two lists are built in step: arrYears for display, with Arabic digits when the
			// default locale string is exactly "ar", and arrEngYears with Western digits for
			// posting.
			ArrayList<String> arrYears= new ArrayList<String>();
			final ArrayList<String> arrEngYears= new ArrayList<String>();
			
			int thisYear = Calendar.getInstance().get(Calendar.YEAR);
			
			  // Years run from 1900 to the current year inclusive, so with the any entry the wheel
			  // has the current year minus 1898 entries.
			  for (int i = 1900; i <= thisYear; i++) {
				
				  if(Locale.getDefault().toString().equals("ar")){
					  String arbYear=convert2arabic(Integer.toString(i));
					  arrYears.add(arbYear);
				  }else{
					  arrYears.add(Integer.toString(i));
				  }
				  arrEngYears.add(Integer.toString(i));
			  }
			  
			  
			  // The any label is appended last so the reverse below puts it at index 0, followed
			  // by the current year and then each earlier year down to 1900.
			  arrYears.add(getResources().getString(R.string.any));
			  arrEngYears.add(getResources().getString(R.string.any));
			  
			  Collections.reverse(arrYears);
			  Collections.reverse(arrEngYears);
			  
			  // years mirrors arrYears so the Done listener can index it by the wheel's position.
			  final String[] years= new String[arrYears.size()];

			  //convert arraylist to array
			  for(int j=0;j<arrYears.size();j++){
				  years[j]=arrYears.get(j);
			  }

			  wheelYear.setVisibleItems(5);

			  //data
			  final ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(SearchPartActivity.this, years);
			  wheelYear.setViewAdapter(adapter);
			  // Index 0 is the any entry, so the wheel opens on it.
			  wheelYear.setCurrentItem(0);
			  
			  
			  yearDone.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					
					// The same wheel index picks the display label and the Western-digit value,
					// which is why the two lists must stay aligned.
					String strDisYear=years[wheelYear.getCurrentItem()];
					  strYear=arrEngYears.get(wheelYear.getCurrentItem());
					  if(strYear!=null&& !strYear.equals(getResources().getString(R.string.any))){
						  
						  txtDate.setText(strDisYear);
					  
					  }else{
						  strYear=getResources().getString(R.string.any);
						  txtDate.setText(getResources().getString(R.string.any));
						  
					  }
					  
					  // Hides the panel and attaches the slide-out animation so it plays when the
					  // panel is next drawn.
					  layLinkYear.setAnimation(slide_down);
						layLinkYear.setVisibility(View.INVISIBLE);
				}
			});
		}
		
		// price range
		private void PriceRange(){
			// Builds two lists aligned by index: newArry with the shown labels (any, then each
			// number with the currency suffix, in Arabic digits for an "ar" locale) and anyArray
			// with the bare values (any, then each number). For example index 3 shows "20" with
			// the suffix and maps to "20".
			newArry=new ArrayList<String>();
			anyArray=new ArrayList<String>();
			numArry=new ArrayList<String>();
			
			numArry.addAll(Arrays.asList(numbers));
			newArry.add(getResources().getString(R.string.any));
			anyArray.add(getResources().getString(R.string.any));
			anyArray.addAll(Arrays.asList(numbers));
			
			for(int i=0;i<numbers.length;i++){
				if(Locale.getDefault().toString().equals("ar")){
					
					String arbPrice=convert2arabic(numArry.get(i));
					newArry.add(arbPrice+" "+getResources().getString(R.string.kd));
					
				}else{
				
					newArry.add(numArry.get(i)+" "+getResources().getString(R.string.kd));
				}
			}
			
		
			// Copied into final arrays so the Done listener below can index them.
			final String[] price = new String[newArry.size()];
			for(int i=0;i<newArry.size();i++){
				price[i]=newArry.get(i);
				
			}
			
			final String[] priceNew = new String[anyArray.size()];
			for(int i=0;i<anyArray.size();i++){
				priceNew[i]=anyArray.get(i);
				
			}
			wheelpriceMax.setVisibleItems(5);
			final ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(SearchPartActivity.this, price);
			wheelpriceMax.setViewAdapter(adapter);
			wheelpriceMax.setCurrentItem(0);
			
			
			priceDone.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					
					// strPriceMax is the shown label and strMax the bare value at the same index;
					// only index 0 holds the any label.
					strPriceMax=price[wheelpriceMax.getCurrentItem()];
					strMax=priceNew[wheelpriceMax.getCurrentItem()];
					
					if(strPriceMax!=null&& !strPriceMax.equals(getResources().getString(R.string.any))){
						// strTxtMax is what AsyncPosting sends as price_max.
						strTxtMax=strMax;
						
						if(Locale.getDefault().toString().equals("ar")){
							txtPrice.setText(convert2arabic(strMax)+" "+getResources().getString(R.string.kd));
						}else{
							txtPrice.setText(strMax+" "+getResources().getString(R.string.kd));
						}
						
					}else{
						// Choosing any clears the posted limit and shows the any label alone.
						strTxtMax="";
						if(Locale.getDefault().toString().equals("ar")){
							txtPrice.setText(convert2arabic(strMax));
						}else{
							txtPrice.setText(strMax);
						}
						
					}
				
					layLinkPrice.setAnimation(slide_down);
					layLinkPrice.setVisibility(View.INVISIBLE);
					
				}
			});
		
		}
		
		// converting arabic number
		
		private String convert2arabic(String str) {

			StringBuilder faString = new StringBuilder();
			for (int i = 0; i < str.length(); i++) {
				if (Character.isDigit(str.charAt(i))) {
					faString.append(arNum[str.charAt(i) - 48]);
				} else {
					faString.append((str.charAt(i)));
				}
			}
			System.out.println("Number in English : " + str);
			System.out.println("Number In Arabic : " + faString.toString());
			return faString.toString();
		}
	
	/**
	 * Fetches brands and categories from one JSON reply in the background, fills arrListBrand and
	 * arrListCategory, then builds the two spinner adapters on the UI thread.
	 */
	protected class AsyncLoadingBrand extends AsyncTask<Void,Void,String>{
		
		protected void onPreExecute(){
			// pd holds the dialog of the most recently started task; each task's onPostExecute
			// dismisses whatever pd holds then.
			pd=ProgressDialog.show(SearchPartActivity.this, null, getResources().getString(R.string.loading));
		}

		protected String doInBackground(Void... params) {
			try {
				HttpParams myParams = new BasicHttpParams();
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(myParams,timeoutConnection);
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(myParams,timeoutSocket);
				
				getSharedPreferences("domain", Context.MODE_PRIVATE);
				// The default locale string is sent as the lang parameter.
				String strUrl="http://shop-host.example/ebay/index.php/ws/brands?lang="+Locale.getDefault();
				System.out.println(strUrl);
				JSONParser jParser = new JSONParser();
				JSONObject json = jParser.getJSONFromUrl(strUrl);
				// Brands come from msg.brands; a missing key throws JSONException before
				// arrListBrand is replaced, so the list stays as it was.
				jArray=json.getJSONObject("msg").getJSONArray("brands");
				arrModel=new SpinnerModel[jArray.length()];
				// A fresh list replaces the old one; if parsing fails partway, the brands parsed
				// so far remain in it.
				arrListBrand= new ArrayList<SpinnerModel>();
				

				
				if(jArray.length()>0){
					
					for(int j=0;j<jArray.length();j++){
						JSONObject pp=jArray.getJSONObject(j);
						model=new SpinnerModel ();
						model.setId(pp.getString("brand_id")); 
						model.setName(pp.getString("name"));
						model.setImage(pp.getString("image"));
						model.setHasModel(pp.getString("has_model"));
						
						// has_model picks the model list, the "models" array for "true" and the
						// placeholder otherwise; the brand listener tests the same string to
						// enable the model spinner.
						if(pp.getString("has_model").equals("true")){
							
							JSONArray jArModel=pp.getJSONArray("models");
							link=new Links[jArModel.length()];
							
							for(int i=0;i<jArModel.length();i++){
								
								JSONObject jObModel=jArModel.getJSONObject(i);
								
								// This local Links shadows the model field, which still holds the
								// brand being built.
								Links model=new Links();
								model.setId(jObModel.getString("model_id"));
								model.setTitle(jObModel.getString("model_name"));
								model.setImage(jObModel.getString("model_image"));
								
								
								
								link[i]=model;
								
								
							}
						}else{
							// brand without models gets a single placeholder entry
							link=new Links[1];
								
								Links model=new Links();
								model.setId("0");
								model.setType("type");
								model.setTitle("No data");
								model.setImage("");
								
								
								
								link[0]=model;
								
							
						}
						

					   // Attaches the model list, either parsed or the placeholder, to the brand
					   // so the brand listener can hand it to setModel.
					   model.setLinks(link);
					   
					   arrModel[j]=model;
					   arrListBrand.add(model);
					   
					}
					
				}
				// Categories come from the same response as brands; a JSONException while reading
				// brands skips this step and leaves arrListCategory empty.
				jArray=json.getJSONObject("msg").getJSONArray("categories");
				arrModel=new SpinnerModel[jArray.length()];
				arrListCategory= new ArrayList<SpinnerModel>();
				

				
				if(jArray.length()>0){
					
					for(int j=0;j<jArray.length();j++){
						JSONObject pp=jArray.getJSONObject(j);
						model=new SpinnerModel ();
						model.setId(pp.getString("category_id")); 
						model.setName(pp.getString("name"));
						model.setImage(pp.getString("image"));
						
						  arrModel[j]=model;
						   arrListCategory.add(model);

					}
		
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
				catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						
						public void run() {
							Toast.makeText(SearchPartActivity.this, "Not connected to internet", Toast.LENGTH_LONG).show();
							
							
						}
					});
					
				}
			
			// The result is not used; onPostExecute reads the lists filled above.
			return null;
		}
		
		/**
		 * Already runs on the UI thread, so runOnUiThread runs the runnable at once. Adapters are
		 * built even from empty lists, and pd is dismissed after the inner try so a failed adapter
		 * setup still closes the dialog. Setting the brand adapter lets the first brand's
		 * selection reach the brand listener, which fills the model spinner.
		 */
		protected void onPostExecute(final String doc){
			 try{
				  runOnUiThread(new Runnable() {
							
						public void run() {
							try{
								
								Resources res = getResources(); 
								adapterBrand = new CustomSpinnerAdapter(SearchPartActivity.this, R.layout.spinner_items, arrListBrand, res);
								spinBrands.setAdapter(adapterBrand);
								
								adapterCategory = new CustomSpinnerAdapter(SearchPartActivity.this, R.layout.spinner_items, arrListCategory, res);
								spinCategory.setAdapter(adapterCategory);
							}
							
						catch (Exception e) {
						}
							pd.dismiss();
	
						}

					});
			  }
				 catch(Exception e){
					 e.printStackTrace();
			     }
				 catch(Error e){
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Loads categories alone from the category endpoint, reading a top-level "categories" array
	 * and each entry's type, then rebuilds both spinners, the brand spinner from whatever
	 * arrListBrand holds at that time.
	 */
	protected class AsyncLoadingModel extends AsyncTask<Void,Void,String>{
		
		protected void onPreExecute(){
			// This dialog can be cancelled; its cancel listener does nothing, so the task runs on
			// and its onPostExecute still dismisses pd.
			pd=ProgressDialog.show(SearchPartActivity.this, null, getResources().getString(R.string.loading), true, true, new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
				}
			});
		}

		protected String doInBackground(Void... params) {
			try {
				HttpParams myParams = new BasicHttpParams();
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(myParams,timeoutConnection);
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(myParams,timeoutSocket);
				
				getSharedPreferences("domain", Context.MODE_PRIVATE);
				String strUrl="http://shop-host.example/ebay/index.php/ws/category";
				
				JSONParser jParser = new JSONParser();
				JSONObject json = jParser.getJSONFromUrl(strUrl);
				// Unlike the brand loader, categories are read from the top level of the reply,
				// not from under msg.
				jArray=json.getJSONArray("categories");
				arrModel=new SpinnerModel[jArray.length()];
				arrListCategory= new ArrayList<SpinnerModel>();
				

				
				if(jArray.length()>0){
					
					for(int j=0;j<jArray.length();j++){
						JSONObject pp=jArray.getJSONObject(j);
						model=new SpinnerModel ();
						model.setId(pp.getString("category_id")); 
						model.setName(pp.getString("name"));
						model.setType(pp.getString("type"));
						model.setImage(pp.getString("image"));
						
						
						  arrModel[j]=model;
						   arrListCategory.add(model);
					  

					}
		
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
				catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						
						public void run() {
							Toast.makeText(SearchPartActivity.this, "Not connected to internet", Toast.LENGTH_LONG).show();
							
							
						}
					});
					
				}
			
			return null;
		}
		
		protected void onPostExecute(final String doc){
			 try{
				  runOnUiThread(new Runnable() {
							
						public void run() {
							try{
								Resources res = getResources(); 

								// Rebuilds the brand spinner too, which resets the brand selection
								// and so refills the model spinner through the brand listener.
								adapterBrand = new CustomSpinnerAdapter(SearchPartActivity.this, R.layout.spinner_items, arrListBrand, res);
								spinBrands.setAdapter(adapterBrand);
								
								adapterCategory = new CustomSpinnerAdapter(SearchPartActivity.this, R.layout.spinner_items, arrListCategory, res);
								spinCategory.setAdapter(adapterCategory);
							}
							
						catch (Exception e) {
						}
							pd.dismiss();
	
						}

					});
			  }
				 catch(Exception e){
					 e.printStackTrace();
			     }
				 catch(Error e){
					e.printStackTrace();
				}
		}
	}
	/**
	 * Sends the search fields as a multipart/form-data POST and returns the reply body as a
	 * string, or null when the request fails; onPostExecute hands the body to
	 * SearchResultActivity.
	 */
	protected class AsyncPosting extends AsyncTask<Void,Void,String>{
		
		protected void onPreExecute(){
			pd=ProgressDialog.show(SearchPartActivity.this, null, getResources().getString(R.string.loading));
			
		}

		protected String doInBackground(Void... params) {
			
			String s = null;
			
			getSharedPreferences("domain", Context.MODE_PRIVATE);
			String strUrl="http://shop-host.example/ebay/index.php/ws/products/search?lang="+Locale.getDefault();
			System.out.println(strUrl);
			
			try {
	            
	        	connectURL = new URL(strUrl);
	        } catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			
	        try
	        {
	        	HttpURLConnection conn = (HttpURLConnection)connectURL.openConnection();
	            // Allow Inputs & Outputs
	            conn.setDoInput(true);
	            conn.setDoOutput(true);
	            conn.setUseCaches(false);
	            // Enable POST method
	            conn.setRequestMethod("POST");
	            conn.setRequestProperty("Connection", "Keep-Alive");
	            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);

	            DataOutputStream dos = new DataOutputStream( conn.getOutputStream() );
	         
	            // Send form field
	            dos.writeBytes(twoHyphens + boundary + lineEnd);
	            dos.writeBytes("Content-Disposition: form-data; name=\"type\"" + lineEnd);

	            dos.writeBytes(lineEnd);
	            dos.writeBytes(strType);
	            dos.writeBytes(lineEnd);
	            
	            
	            dos.writeBytes(twoHyphens + boundary + lineEnd);
	            dos.writeBytes("Content-Disposition: form-data; name=\"brand\"" + lineEnd);

	            dos.writeBytes(lineEnd);
	            dos.writeBytes(strBrandId);
	            dos.writeBytes(lineEnd);
	            
	            dos.writeBytes(twoHyphens + boundary + lineEnd);
	            dos.writeBytes("Content-Disposition: form-data; name=\"model\"" + lineEnd);

	            dos.writeBytes(lineEnd);
	            dos.writeBytes(strModelId);
	            dos.writeBytes(lineEnd);
	            
	            dos.writeBytes(twoHyphens + boundary + lineEnd);
	            dos.writeBytes("Content-Disposition: form-data; name=\"model_year\"" + lineEnd);

	            dos.writeBytes(lineEnd);
	            // Empty when any was chosen or no year was picked.
	            dos.writeBytes(strYear);
	            dos.writeBytes(lineEnd);
	            
	            dos.writeBytes(twoHyphens + boundary + lineEnd);
	            dos.writeBytes("Content-Disposition: form-data; name=\"category\"" + lineEnd);

	            dos.writeBytes(lineEnd);
	            dos.writeBytes(strCategoryId);
	            dos.writeBytes(lineEnd);
	            
	            dos.writeBytes(twoHyphens + boundary + lineEnd);
	            dos.writeBytes("Content-Disposition: form-data; name=\"price_max\"" + lineEnd);

	            dos.writeBytes(lineEnd);
	            // Empty when any was chosen or no price was picked.
	            dos.writeBytes(strTxtMax);
	            dos.writeBytes(lineEnd);
	            
	            dos.writeBytes(twoHyphens + boundary + lineEnd);
	            dos.writeBytes("Content-Disposition: form-data; name=\"is_used\"" + lineEnd);

	            dos.writeBytes(lineEnd);
	            // The check box is read here, on the background thread, at send time: "1" when
	            // checked, "0" otherwise.
	            dos.writeBytes(chkUsed.isChecked()?"1":"0");
	            dos.writeBytes(lineEnd);
	            
	            dos.writeBytes(twoHyphens + boundary + lineEnd);
	            dos.flush();
	            // getInputStream sends the request and waits for the reply; an HTTP error status
	            // raises an IOException, which is caught below and leaves s null.
	            InputStream is = conn.getInputStream();
	            Reader reader = new InputStreamReader(is, "UTF-8");
	            
				int ch;
				StringBuffer b = new StringBuffer();
				// The response is decoded as UTF-8, one char at a time.
				while ((ch = reader.read()) != -1) 
				{
				b.append((char) ch);
				}
				s = b.toString();
				Log.i("Response", s);
	            // Both streams are closed only after the whole reply has been read.
	            dos.close();
	            reader.close();
	        }

	        catch (MalformedURLException ex)
	        {
	            Log.e(Tag, "URL error: " + ex.getMessage(), ex);
	        }

	        catch (IOException ioe)
	        {
	            Log.e(Tag, "IO error: " + ioe.getMessage(), ioe);
	        }    
			
			// s stays null when the connection or read fails.
			return s;
		}
		
		/**
		 * Dismisses the progress dialog, then opens the result screen when a reply arrived.
		 */
		protected void onPostExecute(final String doc){
			 try{
				  runOnUiThread(new Runnable() {
							
						public void run() {
							
							//call result
							pd.dismiss();
							// A failed request gives no answer, so no result screen is opened.
							if(doc==null){
								Toast.makeText(SearchPartActivity.this, "Not connected to internet", Toast.LENGTH_LONG).show();
								return;
							}
							// The reply goes unparsed as the "data" extra, with "head" carrying
							// the search_result string and "type" set to "search".
							Intent ii=new Intent(SearchPartActivity.this,SearchResultActivity.class);
							ii.putExtra("head", getResources().getString(R.string.search_result));
							ii.putExtra("data", doc);
							ii.putExtra("type", "search");
							startActivity(ii);
							
						}

					});
			  }
				 catch(Exception e){
					 e.printStackTrace();
			     }
				 catch(Error e){
					e.printStackTrace();
				}
		}
	}
	
}
