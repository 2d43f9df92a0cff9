/*
 * Shows the top-selling parts, grouped by category, in a pull-to-refresh list with a pinned
 * category header. onCreate sets up the refresh gesture and, when a connection is present, starts
 * AsyncLoading. AsyncLoading downloads JSON from the stored domain, fills linksList with Category
 * objects, then installs a new SectionComposerAdapter with scroll and click listeners. The adapter
 * lays every category's parts out as one run of list positions, and configureHeaderView uses that
 * mapping to keep the current category title pinned above the list. Tapping a row opens
 * MostSellingsDetails with the part's fields in a Bundle.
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
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.nornefen.ebay.models.Info;
import com.nornefen.ebay.models.Links;
import com.nornefen.ebay.widget.AmazingListView;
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
import java.util.List;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class MostSellingActivity1 extends Activity{

	/**
	 * Shown in onPreExecute and dismissed inside the Runnable that onPostExecute posts, after the
	 * adapter is installed.
	 */
	protected ProgressDialog pd; 
	JSONArray links = null;

	private PullToRefreshListView mPullRefreshListView;
	LinearLayout linData;
	ImageView imgLogo;
	TextView loading;

	TextView txtName,txtPrice;
	Links[] link;
	Links[] link1;
	ListView list;
	ImageView iconRotate;
	TextView headr;
	ScrollView scrollview;
	TextView txtYear;
	String[] arNum;
	Links item;
	ListView actualListView;
	AmazingListView lsComposer;
	ArrayList<Category> arrListCate;
	SectionComposerAdapter adapter;
	int row;
	
	/**
	 * Starts empty, so an adapter built before any load has no rows; a parse that gets as far as
	 * the categories array replaces it with one slot per category.
	 */
	protected Category[] linksList = new Category[0];
	boolean sectionLen;
	int len;
	BaseModel tmpList;
	
	ArrayList<Links> arrListModel;
	RelativeLayout layout;
	RelativeLayout relHead;
	LinearLayout divide;
	ConnectionDetector cd;
	ScrollView scrollview2;
	PullToRefreshScrollView mPullRefreshScrollView;
	TableLayout tblLayout;
	SharedPreferences prefs;
	
	String strSingleImage;
	File cacheDir;
	/**
	 * Pinned header view; configureHeaderView creates it on first use and then reuses it, across
	 * every adapter this activity builds.
	 */
	View mHeaderView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);	
		headr = (TextView) findViewById(R.id.txtHead);
		headr.setText(getResources().getString(R.string.most_selling_tab));
		scrollview = (ScrollView) findViewById(R.id.scrollView1);
		list = (ListView) findViewById(R.id.listView1);	
		// The plain list and scroll view from the layout stay hidden; rows appear only in the
		// pull-to-refresh list.
		list.setVisibility(View.GONE);
		scrollview.setVisibility(View.GONE);
		prefs = getSharedPreferences("domain", MODE_PRIVATE);

		// convert2arabic indexes this by digit value 0 to 9, so it needs one entry for each digit.
		arNum = getResources().getStringArray(R.array.arabic_num);


		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lsComposer);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull starts a new load without checking the connection first.
				new AsyncLoading().execute();						
			}
		});

		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setDivider(null);	

		cd = new ConnectionDetector(this);		
		// With no connection, nothing loads until the user pulls to refresh.
		if(!cd.isConnectingToInternet()){			
			Toast.makeText(MostSellingActivity1.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
		}
		else{
			new AsyncLoading().execute();
		}

	}


	/**
	 * Fetches the categories off the UI thread and fills linksList and arrListCate. If there is no
	 * answer, linksList stays as it was; if parsing stops with a JSONException, the array is
	 * returned as far as it was filled, and any slots not reached stay null.
	 */
	protected class AsyncLoading extends AsyncTask<Void, Void, Category[]> {
		@Override
		protected void onPreExecute() {		
			// The dialog can be cancelled, but the cancel listener does nothing, so the task keeps
			// running and onPostExecute still installs the adapter.
			pd = ProgressDialog.show(MostSellingActivity1.this, null, getResources().getString(R.string.loading), true, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});			
		}

		@Override
		protected Category[] doInBackground(Void... params) {

			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();

			// With no stored "domain", the URL starts with the text "null".
			// The language comes from the full default locale, for example "ar" or "en_US".
			String url = prefs.getString("domain", null)+"/index.php/ws/products/topSellingParts?lang="+Locale.getDefault();
			System.out.println(url);

			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(url);

			try {

				links = json.getJSONObject("data").getJSONArray("categories");
				// linksList and arrListCate are replaced here, before any part is read, so a later
				// failure leaves the new, partly filled arrays in place.
				linksList = new Category[links.length()];

				arrListCate = new ArrayList<Category>();

				for (int i = 0; i < links.length(); i++) {

					final JSONObject p = links.getJSONObject(i);
					final Category cat = new Category();

					JSONArray l = p.getJSONArray("parts");					

					System.out.println("this is the length"+l.length());
					// Each category gets its own Links array, an empty one when "parts" is empty.
					link = new Links[l.length()];
					if(l.length()>0){

						for(int j=0;j<l.length();j++) {
							item = new Links();
							item.setId(l.getJSONObject(j).get("product_id").toString());
							item.setTitle(l.getJSONObject(j).get("name").toString());

							String strYear = l.getJSONObject(j).get("model_year").toString();
							// Splits on commas or slashes and keeps at most the first two pieces,
							// so "2010,2012,2014" shows as "2010 / 2012" and "2015" stays "2015".
							String[] arr = strYear.split("[,/]");

							String strPrice = l.getJSONObject(j).get("price").toString();

							// Only a locale that is exactly "ar" converts digits; a locale with a
							// country, such as "ar_KW", keeps Western digits.
							if (Locale.getDefault().toString().equals("ar")) {
								item.setPrice(convert2arabic(strPrice));
								if(arr.length == 1)
									item.setModel_year(convert2arabic(arr[0]));
								else
									item.setModel_year(convert2arabic(arr[0])+" / "+convert2arabic(arr[1]));
								
							} else {
								item.setPrice(strPrice);
								if(arr.length == 1)
									item.setModel_year(arr[0]);
								else
									item.setModel_year(arr[0]+" / "+arr[1]);
							}							
							
							item.setPhone(l.getJSONObject(j).get("phone").toString());
							item.setDescription(l.getJSONObject(j).get("description").toString());	
							
							// Stores the whole images array as JSON text; the click listener
							// passes that text to the details screen.
							item.setImages(l.getJSONObject(j).get("images").toString());
						
							JSONArray arrImages = l.getJSONObject(j).getJSONArray("images");						
							// Every pass reads index 0, so the thumbnail is always the first
							// image. For an empty array, the part has no thumbnail.
							strSingleImage = null;
							for(int k =0;k<arrImages.length();k++) {
								strSingleImage = arrImages.getString(0);
							}
							item.setSingle_image(strSingleImage);
							
							link[j] = item;
						}
					}
					// The category's name and image are read only after all its parts, so a
					// missing "category_name" throws after the parts have been parsed.
					cat.setTitle(p.getString("category_name"));
					cat.setIcon(p.getString("category_image"));
					cat.setLinks(link);

					// Slots are filled in JSON order, which becomes the section order in the
					// adapter.
					linksList[i] = cat;
					arrListCate.add(cat);

				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}


			return linksList;
		}			

		@Override
		protected void onPostExecute(Category[] result) {

			try{

				// onPostExecute already runs on the UI thread, so this Runnable runs straight away
				// rather than waiting.
				runOnUiThread(new Runnable() {					
					@Override
					public void run() {					


						// The adapter copies linksList when it is built, so a new one is needed
						// after every load to show the new data.
						adapter = new SectionComposerAdapter(); 
						actualListView.setAdapter(adapter);
						actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {						
							@Override
							public void onScrollStateChanged(AbsListView view, int scrollState) {
							}					
							@Override
							public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
								// The pull-to-refresh header row comes before the adapter's positions.
								adapter.configureHeaderView((ListView)view, firstVisibleItem - ((ListView)view).getHeaderViewsCount());
							}
						});  


						actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

								Intent intent = new Intent(MostSellingActivity1.this,MostSellingsDetails.class);
								// The position counts the pull-to-refresh header row, and
								// getItemAtPosition goes through the list's wrapped adapter, which
								// maps it back to the adapter's own index.
								Links part = (Links) parent.getItemAtPosition(position);

								Bundle bundle = new Bundle();
								bundle.putString("type", "selling");
								bundle.putString("title", part.getTitle());
								bundle.putString("year", part.getModel_year());
								bundle.putString("price", part.getPrice());
								bundle.putString("phone", part.getPhone());
								bundle.putString("descrp", part.getDescription());
								bundle.putString("images", part.getImages());

								intent.putExtras(bundle);
								MostSellingActivity1.this.startActivity(intent);
							}
						});

						// This ends both the first-load dialog and the pull-to-refresh animation,
						// whichever one started the load.
						pd.dismiss();
						mPullRefreshListView.onRefreshComplete();
					}
				});


			}catch (Exception e) {
				e.printStackTrace();
			}catch (Error e) {
				e.printStackTrace();
			}


		}

		/**
		 * Replaces each digit with arNum[digit] and copies every other character, so "12.5"
		 * becomes arNum[1] + arNum[2] + "." + arNum[5].
		 */
		private String convert2arabic(String number) {

			StringBuilder sb=new StringBuilder();

			for (int i = 0; i < number.length(); i++) {
				if(Character.isDigit(number.charAt(i))) 
					sb.append(arNum[number.charAt(i)-48]); // '0' is 48 in ASCII
				else
					sb.append(number.charAt(i));
			}


			System.out.println("Number in English : "+number);
			System.out.println("Number In Arabic : " +sb.toString());

			return sb.toString();

		}

	}

	class SectionComposerAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
		/**
		 * Built from linksList when the adapter is created; each pair's first is a section title
		 * and its second is that section's parts, laid out one after another.
		 */
		List<Pair<String, Links[]>> all = Info.getAllData(linksList);
		File cacheDir;

		/**
		 * Totals the parts across all sections; for section sizes 3, 0 and 2 this gives 5, and
		 * empty sections add no rows.
		 */
		@Override
		public int getCount() {
			int res = 0;  
			for (int i = 0; i < all.size(); i++) {
				res += all.get(i).second.length;
			}
			return res;
		}  

		/**
		 * Walks the sections, keeping c as the start of the current one. With sizes 3, 0 and 2,
		 * position 4 skips [0,3) and the empty [3,3), lands in [3,5) and returns the third
		 * section's part 1. It returns null past the end.
		 */
		@Override
		public Links getItem(int position) {
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (position >= c && position < c + all.get(i).second.length) {
					return all.get(i).second[position - c];
				}
				c += all.get(i).second.length;
			}
			return null;
		}  

		@Override  
		public long getItemId(int position) {
			return position;
		}

		protected void onNextPageRequested(int page) {}

		/**
		 * The first row of a section shows the title and hides the divider; every other row shows
		 * the divider instead.
		 */
		protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
			if (displaySectionHeader) {
				sectionLen = displaySectionHeader;
				view.findViewById(R.id.header).setVisibility(View.VISIBLE);
				view.findViewById(R.id.idDivider).setVisibility(View.GONE);
				TextView lSectionTitle = (TextView) view.findViewById(R.id.header);
				lSectionTitle.setText(getSections()[getSectionForPosition(position)]);		
				lSectionTitle.setOnClickListener(null);
				// Stores the 1-based number of the last section whose header was bound.
				len = getSectionForPosition(position)+1;

			} else {
				view.findViewById(R.id.header).setVisibility(View.GONE);
				view.findViewById(R.id.idDivider).setVisibility(View.VISIBLE);
			}			
		} 

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View res = convertView;
			if (res == null) {
				res = getLayoutInflater().inflate(R.layout.most_selling_composer, null);
			}

			TextView txtName = (TextView) res.findViewById(R.id.idName);
			TextView txtYear = (TextView) res.findViewById(R.id.idYear);
			TextView txtPrice = (TextView) res.findViewById(R.id.idPrice);

			ImageView imgImage = (ImageView) res.findViewById(R.id.imgLogo);


			Links bm  = getItem(position);

			// The product id must parse as an int, or this row throws NumberFormatException.
			res.setId(Integer.parseInt(bm.getId()));
			txtName.setText(bm.getTitle());
			txtYear.setText(getResources().getString(R.string.year)+": "+bm.getModel_year());
			txtPrice.setText(getResources().getString(R.string.price)+": "+bm.getPrice()+" "+getResources().getString(R.string.kd));			

			// The cache directory, display options and loader configuration are built again, and
			// init is called again, for every row that is bound.
			cacheDir = StorageUtils.getOwnCacheDirectory(MostSellingActivity1.this, "UniversalImageLoader/Cache");
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.build();

			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MostSellingActivity1.this)
			.memoryCacheExtraOptions(480, 800)
			.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)
			.threadPoolSize(3)
			.threadPriority(Thread.NORM_PRIORITY - 1)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache(new WeakMemoryCache())
			.discCache(new UnlimitedDiscCache(cacheDir))
			.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
			.imageDownloader(new BaseImageDownloader(MostSellingActivity1.this, 5 * 1000, 20 * 1000))
			.defaultDisplayImageOptions(options)
			.enableLogging()
			.build();

			ImageLoader.getInstance().init(config);
			
			imageLoader.displayImage(bm.getSingle_image(), imgImage, options);

			int section = getSectionForPosition(position);
			// The header is shown only when this row is the first position of its section.
			bindSectionHeader(res, position, getPositionForSection(section) == position);
			return res; 
		}

		public void configurePinnedHeader(View header, int position, int alpha) {
			TextView lSectionHeader = (TextView)header;
			lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
		}

		public int getPositionForSection(int section) {
			// Clamps the section into range, so with three sections the request for section 3
			// returns the start of section 2. With no sections nothing matches and 0 is returned.
			if (section < 0) section = 0;
			if (section >= all.size()) section = all.size() - 1;
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (section == i) { 
					return c;
				}
				c += all.get(i).second.length;
			}
			return 0;
		}

		/**
		 * The inverse of getPositionForSection: the index of the section whose range holds the
		 * position, or -1 past the last row.
		 */
		public int getSectionForPosition(int position) {
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (position >= c && position < c + all.get(i).second.length) {
					return i;
				}
				c += all.get(i).second.length;
			}
			return -1;
		}

		public String[] getSections() {
			String[] res = new String[all.size()];
			for (int i = 0; i < all.size(); i++) {
				res[i] = all.get(i).first;
			}
			return res;
		}


		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			System.out.println("this is the item"+firstVisibleItem);
			// Passes firstVisibleItem as it is, without subtracting header views as the listener
			// set in onPostExecute does.
			configureHeaderView((ListView) view, firstVisibleItem);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {}


		/**
		 * 0 hides the header (negative position or empty list), 2 means the row is the last of its
		 * section so the next header pushes this one up, and 1 pins it in place.
		 */
		public int getPinnedHeaderState(int position) {
			if (position < 0 || getCount() == 0) {
				return 0;
			}

			int section = getSectionForPosition(position);
			int nextSectionPosition = getPositionForSection(section + 1);
			// With section sizes 3 and 2, position 2 is followed by section 1 starting at 3, so it
			// gets state 2. For position 4 in the last section, the clamped lookup returns 3,
			// which never matches, so it gets state 1.
			if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
				return 2;
			}
			return 1;



		}
		/**
		 * A negative position, as when the pull-to-refresh header row is first visible, hides the
		 * pinned header through state 0.
		 */
		public void configureHeaderView(ListView list, int position) {

			// One header view is added over the list on the first scroll event and moved on later ones.
			if (mHeaderView == null) {
				// The header is added to the frame with id category_detail, so that view must
				// exist in list_activity.
				ViewGroup frame = (ViewGroup) findViewById(R.id.category_detail);
				mHeaderView = LayoutInflater.from(MostSellingActivity1.this).inflate(R.layout.item_composer_header, frame, false);
				frame.addView(mHeaderView);
			}

			int mHeaderViewWidth=mHeaderView.getMeasuredWidth();
			int mHeaderViewHeight=mHeaderView.getMeasuredHeight();

			int state = getPinnedHeaderState(position);
			System.out.println("this is the state"+state);
			mHeaderView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
			switch (state) {
			case 1 :

				configurePinnedHeader(mHeaderView, position, 255);
				if (mHeaderView.getTop() != 0) {
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				}

				break;
			case 2 : 

				View firstView = list.getChildAt(0);
				if (firstView != null) {
					int bottom = firstView.getBottom();
					int headerHeight = mHeaderView.getHeight();
					int y;
					int alpha;
					// While the first row's bottom is above the header's height, the header moves
					// up by the gap. For a header 40 high and a bottom at 10, y is -30 and alpha
					// is 255*10/40 = 63.
					if (bottom < headerHeight) {
						y = bottom - headerHeight;
						alpha = 255 * (headerHeight + y)/headerHeight;
					} else {
						y = 0;
						alpha = 255;
					}
					configurePinnedHeader(mHeaderView, position, alpha);

					if ( mHeaderView.getTop() != y) {
						mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
					}
				}
				break;
			}

		}

	}



}
