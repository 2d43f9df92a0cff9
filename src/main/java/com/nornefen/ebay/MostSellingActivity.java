/*
 * Shows the top-selling parts screen. After a connectivity check, a background task fetches JSON
 * from the stored domain's topSellingParts endpoint and turns each category into a Category
 * holding its Links parts. On the UI thread, it then fills a table with one horizontal row of part
 * tiles per category. Pulling the scroll view down runs the same task again. Tapping a tile's
 * image opens MostSellingsDetails with that part's fields. The task keeps its working data in
 * activity fields, and the progress dialog opened before each run is dismissed in the finally
 * block after the rows are built.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nornefen.ebay.helpers.ConnectionDetector;
import com.nornefen.ebay.helpers.JSONParser;
import com.nornefen.ebay.models.BaseModel;
import com.nornefen.ebay.models.Category;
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

public class MostSellingActivity extends Activity {

	
	BaseModel tmpList;
	
	TextView txtName,txtPrice,txtYear, headr;
	protected ProgressDialog pd;
	
	int len;
	/**
	 * The parts array of the category being parsed; a new array is made per category, so earlier
	 * categories keep their own arrays.
	 */
	Links[] link;
	/**
	 * The parts array of the category row currently being built on the UI thread.
	 */
	Links[] link1;
	String strSingleImage;
	/**
	 * The latest parsed result, with one slot per category in JSON order; the background task
	 * writes it and returns it.
	 */
	protected Category[] linksList;
	
	SharedPreferences prefs;
	RelativeLayout layout, relHead;
	LinearLayout linData;
	ImageView iconRotate;
	ScrollView scrollview, scrollview2;
	ListView list;
	LinearLayout divide;
	Links item;
	JSONArray links = null;
	ArrayList<Links> arrListModel;
	ArrayList<Category> arrListCate;
	ImageView imgLogo;
	TextView loading;
	File cacheDir;
	/**
	 * The number of categories in the result being displayed.
	 */
	int row;
	ListView actualListView;
	ConnectionDetector cd;
	boolean sectionLen;
	private PullToRefreshListView mPullRefreshListView;
	PullToRefreshScrollView mPullRefreshScrollView;
	TableLayout tblLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
	
		headr = (TextView) findViewById(R.id.txtHead);
		scrollview = (ScrollView)findViewById(R.id.scrollView1);
		
		relHead = (RelativeLayout) findViewById(R.id.relHead);
		list = (ListView) findViewById(R.id.listView1);
		// The layout holds several containers; this screen hides the plain list, the plain scroll
		// view and the pull-to-refresh list, and shows only the pull-to-refresh scroll view that
		// contains tblLayout.
		list.setVisibility(View.GONE);
		scrollview.setVisibility(View.GONE);
		
		headr.setText("Most Selling");
		
		
		// The base URL of the service is read from this preferences file under the key "domain"
		// when each request is built.
		prefs = getSharedPreferences("domain", MODE_PRIVATE);
		
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lsComposer);
		mPullRefreshListView.setVisibility(View.GONE);
		
		tblLayout = (TableLayout) findViewById(R.id.tblLayout);
		
		mPullRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setVisibility(View.VISIBLE);
		
		
		// Every pull starts a fresh task, and onPostExecute's finally block calls
		// onRefreshComplete to stop the indicator.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				
				new AsyncLoading().execute();
			}
		});
		
		scrollview2 = mPullRefreshScrollView.getRefreshableView();
		
		scrollview2.setVisibility(View.VISIBLE);
		
			cd = new ConnectionDetector(MostSellingActivity.this);
			// With no connection only a toast is shown and no task or dialog starts; a later pull
			// still starts the task without this check.
			if (!cd.isConnectingToInternet()) {
				
				Toast.makeText(MostSellingActivity.this, getResources().getString(R.string.plz_chk_internet), Toast.LENGTH_LONG).show();
				
			} else {
				new AsyncLoading().execute();
				
			}
	
			
	}
	
	
	/**
	 * Loads the top-selling parts grouped by category and builds one horizontal row of part tiles
	 * per category. Each run replaces linksList; the tile click handlers read the array their rows
	 * were built from.
	 */
	protected class AsyncLoading extends AsyncTask<Void, Void, Category[]> {

		@Override
		protected void onPreExecute() {

			// The dialog is cancelable with an empty cancel listener, so cancelling only closes it
			// while the task runs on and still builds the rows.
			pd = ProgressDialog.show(MostSellingActivity.this, null, getResources().getString(R.string.loading), true, true,
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							
						}
					});
		}

		@Override
		protected Category[] doInBackground(Void... params) {
		
		
			HttpParams httpParams = new BasicHttpParams();
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParams,timeoutConnection);
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
			DefaultHttpClient client = new DefaultHttpClient();

			// Locale.getDefault() prints like "en_US", giving a query of lang=en_US.
			String url = prefs.getString("domain", null)+"/index.php/ws/products/topSellingParts?lang="+Locale.getDefault();

			System.out.println(url);
			
			JSONParser jParser = new JSONParser();

			// If this yields null, the dereference on the next step throws and the catch leaves
			// linksList as it was.
			JSONObject json = jParser.getJSONFromUrl(url);
		
			try {

				links = json.getJSONObject("data").getJSONArray("categories");
				// linksList is replaced before it is filled, so a failure partway leaves this new
				// array partly filled.
				linksList = new Category[links.length()];
				arrListCate= new ArrayList<Category>();
				for (int i = 0; i < links.length(); i++) { 
				
				JSONObject p = links.getJSONObject(i);
				Category cat = new Category();
				JSONArray l = p.getJSONArray("parts");
				System.out.println("this is the length"+l.length());
				link = new Links[l.length()];
				for (int j = 0; j < l.length(); j++) {
					item = new Links();
					// brand_id holds the part's position within its category as text, such as "0"
					// or "1".
					item.setBrand_id(String.valueOf(j));
					item.setId(l.getJSONObject(j).get("product_id").toString());
					item.setTitle(l.getJSONObject(j).get("name").toString());
					item.setModel_year(l.getJSONObject(j).get("model_year").toString());
					item.setPrice(l.getJSONObject(j).get("price").toString());
					item.setDescription(l.getJSONObject(j).get("description").toString());
					// The raw JSON text of the images array is kept whole and later passed to the
					// details screen; the next line parses the same array for the tile image.
					item.setImages(l.getJSONObject(j).get("images").toString());
					JSONArray arrImages = l.getJSONObject(j).getJSONArray("images");
					
					// A part with an empty images array gets no tile image.
					strSingleImage = null;
					// Every pass reads element 0, so any non-empty array gives its first URL as
					// the tile image.
					for (int k = 0; k < arrImages.length(); k++) {
						strSingleImage= arrImages.getString(0);
						
					}
					item.setSingle_image(strSingleImage);
				
					
					link[j] = item;  
					
					
				}
				// The category id is its index as text, such as "2"; the click handler turns it
				// back into an index into doc.
				cat.setId(String.valueOf(i));
				cat.setTitle(p.getString("category_name"));
				cat.setIcon(p.getString("category_image"));
				cat.setLinks(link);
				linksList[i] = cat;
				arrListCate.add(cat);
			}
			} catch (Exception e) {
				// A missing key or wrong type stops both loops; categories stored before the
				// failure stay in linksList.
				e.printStackTrace();

			}	

			// If parsing fails partway, the array keeps its full length but the slots after the
			// failure stay null; with no answer it stays as it was, null before the first load.
			return linksList;
		}
		

		@Override
		protected void onPostExecute(final Category[] doc) {
		
			// onPostExecute already runs on the UI thread, so runOnUiThread executes the Runnable
			// at once and its exceptions reach the catch blocks below before finally runs.
			try {	
			
			runOnUiThread(new Runnable() { 
				@Override
				public void run() {
				
				row = doc.length;
				
				int width = tblLayout.getWidth();
				System.out.println("width height = "+width);
				// Rows from the previous run are cleared so a refresh does not append duplicates.
				tblLayout.removeAllViews();
			// The loop runs two times past the category count; for 3 categories it adds 5 views,
			// and the last two get no title or tiles.
			for (int i = 0; i < row+2; i++) {
			
				// value holds the category index for the click closure, which needs a final
				// variable.
				final int value;
				LayoutInflater inflater1 = LayoutInflater.from(MostSellingActivity.this);
				View vv1 = inflater1.inflate(R.layout.category_item_scroll1, null);
				TextView txtCategory = (TextView)vv1.findViewById(R.id.txtLibrarybg);
				 
				LinearLayout linLayout = (LinearLayout) vv1.findViewById(R.id.linHSV);
				RelativeLayout rel = (RelativeLayout)vv1.findViewById(R.id.RelativeLayout1);
				linLayout.removeAllViews();
				
				if(i<row)
				{
				value = i;
				link1 = doc[i].getlinks();
				rel.setVisibility(View.VISIBLE);
				txtCategory.setText(doc[i].getTitle());
				System.out.println("cate_name:"+doc[i].getTitle());
				System.out.println("inner loop length:"+link1.length);
				
				// A category with no parts gets its header hidden by the else branch below.
				if(link1.length>0){
					rel.setVisibility(View.VISIBLE);
				for(int j=0;j<link1.length;j++)
				{
					LayoutInflater inflater = LayoutInflater.from(MostSellingActivity.this);
					View vv = inflater.inflate(R.layout.projects_item, null);
					TextView txtTitle = (TextView)vv.findViewById(R.id.txtTitle);
					
					TextView txtPrice = (TextView)vv.findViewById(R.id.txtPrice);
					
					ImageView im = (ImageView)vv.findViewById(R.id.imgUtilitySub);
					RelativeLayout mainPArent = (RelativeLayout) vv.findViewById(R.id.relSubUtil);
					im.setScaleType(ImageView.ScaleType.FIT_XY);
					layout = (RelativeLayout) vv.findViewById(R.id.relSubSubUtility);
					// Each tile is half the table's current width; a 720 px table gives 360 px
					// tiles.
					mainPArent.getLayoutParams().width = width / 2;
					
					txtTitle.setText(link1[j].getTitle());
					txtPrice.setText(link1[j].getPrice()+" KD");
					
					im.setScaleType(ImageView.ScaleType.FIT_XY);

					
				
						// Images are cached on disk in the app's own "UniversalImageLoader/Cache"
						// directory, with file names made from URL hash codes.
						cacheDir = StorageUtils.getOwnCacheDirectory(MostSellingActivity.this, "UniversalImageLoader/Cache");
						// Get singleton instance of ImageLoader
						ImageLoader imageLoader = ImageLoader.getInstance();
						// Custom configuration, re-initialised for every image
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.cacheInMemory()
								.cacheOnDisc()	
								.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)								
								.build();
						ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MostSellingActivity.this)
								.memoryCacheExtraOptions(480, 800)
								.discCacheExtraOptions(480, 800,
										Bitmap.CompressFormat.JPEG, 75)
								.threadPoolSize(3)
								.threadPriority(Thread.NORM_PRIORITY - 1)
								.denyCacheImageMultipleSizesInMemory()
								.memoryCache(new WeakMemoryCache())
								.discCache(new UnlimitedDiscCache(cacheDir))
								.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
								.imageDownloader(new BaseImageDownloader(MostSellingActivity.this, 5 * 1000, 20 * 1000))
								.defaultDisplayImageOptions(options)
								.enableLogging()
								.build();
						ImageLoader.getInstance().init(config);
						// The image loads asynchronously; the tile is added to the row without
						// waiting for it.
						ImageLoader.getInstance().displayImage(link1[j].getSingle_image(), im, options);

			// the view id carries the part's index within its category
			im.setId(j);
			System.out.println("Image id:"+im.getId());
			
			
			// Only the image reacts to taps; the title and price have no listener.
			im.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The view id is the part index j set above, so it indexes straight into the
					// category's parts array.
					int post =  v.getId();
				
					// doc[value] has id String.valueOf(value), so this lookup lands on the same
					// category the row was built from, even while a refresh replaces linksList.
					System.out.println("name: "+doc[Integer.parseInt(doc[value].getId())].getTitle());
					Links[] model= doc[Integer.parseInt(doc[value].getId())].getlinks();
					System.out.println("parts name: "+model[post].getTitle());
					// The details screen receives "type" as "selling" plus the part's title, year,
					// price, description and raw images JSON text.
					Intent intent = new Intent(MostSellingActivity.this,MostSellingsDetails.class);
					 Bundle bundle = new Bundle();
				      bundle.putString("type", "selling");
				      bundle.putString("title", model[post].getTitle());
				      bundle.putString("year", model[post].getModel_year());
				      bundle.putString("price", model[post].getPrice());
				      bundle.putString("descrp", model[post].getDescription());
				      bundle.putString("images", model[post].getImages());
				    intent.putExtras(bundle);
					startActivity(intent);	
				}
			});
			
					// Inserting at index j keeps the tiles in the JSON order of the parts.
					linLayout.addView(vv, j);
					
				}
				}
				else
				{
					rel.setVisibility(View.GONE);
				}
	
				}					
				// The row is added at position i, after all earlier rows, so rows follow category
				// order.
				tblLayout.addView(vv1, i);
				}
			
				}

			});
		} catch(Exception e){
			e.printStackTrace();
		} catch (Error e) {
			// Errors such as OutOfMemoryError while inflating tiles and loading images are caught
			// here as well, so finally still runs.
			e.printStackTrace();
		} finally {
			// The dialog is dismissed and the refresh indicator stopped even when building the
			// rows failed.
			pd.dismiss();
			mPullRefreshScrollView.onRefreshComplete();
		}
				
		}
	

	}
}
