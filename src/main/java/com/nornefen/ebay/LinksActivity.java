/*
 * Shows a list of web links fetched from the server, grouped under category headers, and opens a
 * tapped link in WebPg1. onCreate sets up the pull-to-refresh list and starts AsyncLoading when a
 * connection is detected. AsyncLoading builds a URL from the saved "domain" preference and the
 * default locale, parses the JSON reply into the shared linksList array of Category objects, then
 * installs a new SectionComposerAdapter. The adapter maps flat list positions to sections. A
 * scroll listener calls configureHeaderView, which keeps one pinned section header above the list
 * and slides it up as a section ends.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornefen.ebay.helpers.ConnectionDetector;
import com.nornefen.ebay.helpers.JSONParser;
import com.nornefen.ebay.models.BaseModel;
import com.nornefen.ebay.models.Category;
import com.nornefen.ebay.models.Info;
import com.nornefen.ebay.models.Links;
import com.nornefen.ebay.widget.AmazingListView;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class LinksActivity extends Activity {
	SharedPreferences prefs;
	TextView headr;
	JSONArray links = null;
	ConnectionDetector cd;

	/**
	 * The background task fills this array and the adapter constructor reads it, so it must be
	 * filled before SectionComposerAdapter is created. A category with no links leaves a null slot
	 * at its index. A parse error partway through keeps whatever was filled before it.
	 */
	protected Category[] linksList = new Category[0];
	AmazingListView lsComposer;
	private PullToRefreshListView mPullRefreshListView;
	ListView actualListView;
	SectionComposerAdapter adapter;
	TextView url, name;
	BaseModel tmpList;
	LinearLayout divide;
	int len;
	boolean sectionLen;
	ListView list;
	ScrollView scrollview;
	ImageView iconRotate;
	protected ProgressDialog pd;
	TextView loading;
	/**
	 * Created on the first configureHeaderView call and reused on later ones, so only one pinned
	 * header is ever added to the layout.
	 */
	View mHeaderView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		headr = (TextView) findViewById(R.id.txtHead);
		headr.setText(getResources().getString(R.string.e_links));
		scrollview = (ScrollView) findViewById(R.id.scrollView1);
		list = (ListView) findViewById(R.id.listView1);
		list.setVisibility(View.GONE);
		scrollview.setVisibility(View.GONE);

		// The "domain" entry holds the server base URL that doInBackground puts in front of the
		// web-service path.
		prefs = getSharedPreferences("domain", MODE_PRIVATE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lsComposer);
		// Pulling the list starts a fresh load; onPostExecute calls onRefreshComplete to end the
		// refresh animation.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						new AsyncLoading()
								.execute();
					}

				});
		// The adapter and the click and scroll listeners go on this inner ListView, not on the
		// pull-to-refresh wrapper.
		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setDivider(null);
		

		cd = new ConnectionDetector(this);
		// Without a connection only a toast is shown, and the list stays empty until the user
		// pulls to refresh.
		if (!cd.isConnectingToInternet()) {
			Toast.makeText(LinksActivity.this,
					getResources().getString(R.string.plz_chk_internet),
					Toast.LENGTH_LONG).show();
		} else {
			new AsyncLoading().execute();
		}

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(LinksActivity.this, WebPg1.class);

				// getView wrote the link into idUrl and the title into idName, so the clicked row
				// itself carries the "link" and "head" extras passed to WebPg1.
				url = (TextView) view.findViewById(R.id.idUrl);
				name = (TextView) view.findViewById(R.id.idName);
				Bundle bundle = new Bundle();

				bundle.putString("link", url.getText().toString());
				bundle.putString("head", name.getText().toString());
				intent.putExtras(bundle);

				startActivity(intent);
			}
		});

	}

	protected class AsyncLoading extends AsyncTask<Void, Void, BaseModel[]> {
		@Override
		protected void onPreExecute() {
			// The dialog is cancelable, but the cancel listener is empty, so cancelling closes the
			// dialog and the load keeps running.
			pd = ProgressDialog.show(LinksActivity.this, null, getResources()
					.getString(R.string.loading), true, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});

		}

		@Override
		protected BaseModel[] doInBackground(Void... params) {

			HttpParams my_httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(my_httpParams, 10000);
			HttpConnectionParams.setSoTimeout(my_httpParams, 10000);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// For example, with the locale en_US the URL ends in /index.php/ws/links?lang=en_US,
			// because Locale.toString gives language and country joined by an underscore.
			String url = prefs.getString("domain", null)
					+ "/index.php/ws/links?lang=" + Locale.getDefault();
			System.out.println(url);
			JSONParser jParser = new JSONParser();
			// The reply is expected to hold a "links" array of categories. Each category has
			// category_name, category_image and its own "links" array of objects with links_id,
			// name and link. Any exception while reading it is caught below.
			JSONObject json = jParser.getJSONFromUrl(url);
			try {
				links = json.getJSONArray("links");
				// The array gets one slot per category, but slot i is set only when category i has
				// at least one link.
				linksList = new Category[links.length()];
				for (int i = 0; i < links.length(); i++) {
					JSONObject p = links.getJSONObject(i);
					JSONArray l = p.getJSONArray("links");
					System.out.println("this is the length" + l.length());
					if (l.length() > 0) {
						Category cat = new Category();
						Links[] link = new Links[l.length()];
						for (int j = 0; j < l.length(); j++) {
							Links item = new Links();
							item.setId(l.getJSONObject(j).get("links_id")
									.toString());
							item.setTitle(l.getJSONObject(j).get("name")
									.toString());
							item.setLink(l.getJSONObject(j).get("link")
									.toString());
							link[j] = item;
						}
						cat.setTitle(p.getString("category_name"));
						cat.setIcon(p.getString("category_image"));
						cat.setLinks(link);
						linksList[i] = cat;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This returns the field itself; onPostExecute ignores its doc argument, and the
			// adapter reads linksList directly.
			return linksList;
		}

		@Override
		protected void onPostExecute(BaseModel[] doc) {
			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Each load builds a new adapter, which takes a new snapshot of linksList
						// and replaces the old one.
						adapter = new SectionComposerAdapter();
						actualListView.setAdapter(adapter);
						actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {

							@Override
							public void onScrollStateChanged(AbsListView view,
									int scrollState) {
							}

							@Override
							public void onScroll(AbsListView listView,
									int firstVisibleItem, int visibleItemCount,
									int totalItemCount) {

								// The header is configured against the freshly set adapter field; the
								// pull-to-refresh header row comes before the adapter's positions.
								adapter.configureHeaderView((ListView) listView,
										firstVisibleItem - ((ListView) listView).getHeaderViewsCount());
							}
						});
						mPullRefreshListView.onRefreshComplete();
						// pd is the dialog that this same task's onPreExecute showed.
						pd.dismiss();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Flat positions run through the sections in order. For example, with sections of 3 and 2
	 * links, positions 0 to 2 belong to section 0 and positions 3 to 4 belong to section 1.
	 */
	class SectionComposerAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
		static final int PINNED_HEADER_GONE = 0;
		static final int PINNED_HEADER_VISIBLE = 1;
		static final int PINNED_HEADER_PUSHED_UP = 2;

		File cacheDir;
		List<Pair<String, Links[]>> all;

		SectionComposerAdapter() {
			super();
			// Info.getAllData supplies the (title, links) pairs once, at construction, so later
			// changes to linksList need a new adapter.
			all = Info.getAllData(linksList);
		}

		@Override
		public int getCount() {
			int res = 0;
			for (int i = 0; i < all.size(); i++) {
				res += all.get(i).second.length;
			}
			return res;
		}

		@Override
		public Links getItem(int position) {
			// Walks the sections, keeping c as the first position of the current one. With sizes 3
			// and 2, position 3 skips section 0 (c becomes 3) and returns the second section's
			// element 0. Positions past the end give null.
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

		protected void onNextPageRequested(int page) {
		}

		protected void bindSectionHeader(View view, int position,
				boolean displaySectionHeader) {
			// Rows are recycled, so both branches set both header and divider visibility. The
			// first row of a section shows the title and hides the divider; every other row does
			// the reverse.
			if (displaySectionHeader) {
				sectionLen = displaySectionHeader;
				view.findViewById(R.id.header).setVisibility(View.VISIBLE);
				view.findViewById(R.id.idDivider).setVisibility(View.GONE);

				TextView lSectionTitle = (TextView) view
						.findViewById(R.id.header);
				lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
				lSectionTitle.setOnClickListener(null);
				len = getSectionForPosition(position) + 1;

			} else {
				view.findViewById(R.id.header).setVisibility(View.GONE);
				view.findViewById(R.id.idDivider).setVisibility(View.VISIBLE);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View res = convertView;
			if (res == null)
				res = getLayoutInflater().inflate(R.layout.links_composer, null);

			name = (TextView) res.findViewById(R.id.idName);
			url = (TextView) res.findViewById(R.id.idUrl);

			final Links bm = getItem(position);

			// The row id is links_id parsed as an int, so a non-numeric id throws
			// NumberFormatException.
			res.setId(Integer.parseInt(bm.getId()));

			name.setText(bm.getTitle());
			url.setText(bm.getLink());

			int section = getSectionForPosition(position);
			// A row shows the section title only when it is the first position of its section.
			bindSectionHeader(res, position,
					getPositionForSection(section) == position);
			return res;
		}

		public void configurePinnedHeader(View header, int position, int alpha) {
			TextView lSectionHeader = (TextView) header;
			lSectionHeader
					.setText(getSections()[getSectionForPosition(position)]);
		}

		/**
		 * The section is clamped to the range 0 to size-1. With sizes 3 and 2, section 1 gives 3,
		 * and section 2 is clamped to 1 and also gives 3. With no sections the loop never matches,
		 * and the method returns 0.
		 */
		public int getPositionForSection(int section) {
			if (section < 0)
				section = 0;
			if (section >= all.size())
				section = all.size() - 1;
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (section == i)
					return c;
				c += all.get(i).second.length;
			}
			return 0;
		}

		public int getSectionForPosition(int position) {
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (position >= c && position < c + all.get(i).second.length)
					return i;
				c += all.get(i).second.length;
			}
			// Positions outside every section give -1.
			return -1;
		}

		public String[] getSections() {
			String[] res = new String[all.size()];
			for (int i = 0; i < all.size(); i++)
				res[i] = all.get(i).first;
			return res;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			System.out.println("this is the item" + firstVisibleItem);
			configureHeaderView((ListView) view, firstVisibleItem);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		/**
		 * Computes the state of the pinned header. It can be invisible, fully
		 * visible or partially pushed up out of the view.
		 */
		public int getPinnedHeaderState(int position) {
			if (position < 0 || getCount() == 0) {
				return PINNED_HEADER_GONE;
			}

			// The header should get pushed up if the top item shown
			// is the last item in its section.
			int section = getSectionForPosition(position);
			// With sizes 3 and 2, position 2 is in section 0 and the next section starts at 3, so
			// 2 == 3-1 and the header is pushed up. In the last section, section+1 is clamped back
			// to that section's own start, which is never one past the current position, so the
			// header stays visible.
			int nextSectionPosition = getPositionForSection(section + 1);
			if (nextSectionPosition != -1
					&& position == nextSectionPosition - 1) {
				return PINNED_HEADER_PUSHED_UP;
			}

			return PINNED_HEADER_VISIBLE;
		}

		public void configureHeaderView(ListView list, int position) {
			int state = PINNED_HEADER_GONE;

			// One header view is added over the list on the first scroll event and moved on
			// later ones.
			if (mHeaderView == null) {
				// The header is inflated into the category_detail frame so that it sits over the
				// list rather than inside it.
				ViewGroup frame = (ViewGroup) findViewById(R.id.category_detail);
				mHeaderView = LayoutInflater.from(LinksActivity.this).inflate(
						R.layout.item_composer_header, frame, false);
				frame.addView(mHeaderView);
			}

			// Size of the header as last measured.
			int mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			int mHeaderViewHeight = mHeaderView.getMeasuredHeight();

			state = getPinnedHeaderState(position);
			System.out.println("this is the state" + state);
			mHeaderView.setVisibility(state == PINNED_HEADER_GONE ? View.GONE : View.VISIBLE);
			switch (state) {
			case PINNED_HEADER_GONE: {
				break;
			}

			case PINNED_HEADER_VISIBLE: {
				configurePinnedHeader(mHeaderView, position, 255);
				// A header left shifted by an earlier push-up is laid out again at the top; it is
				// only laid out again when it has moved.
				int top = mHeaderView.getTop();
				if (top != 0) {
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				}
				break;
			}

			case PINNED_HEADER_PUSHED_UP: {
				View firstView = list.getChildAt(0);
				if (firstView != null) {
					int bottom = firstView.getBottom();
					int headerHeight = mHeaderView.getHeight();
					int y;
					int alpha;
					// The header slides up by however much of it the first row's bottom leaves
					// uncovered. For example, with a header height of 40 and a first-row bottom of
					// 30, y = -10 and alpha = 255*30/40 = 191. configurePinnedHeader only sets the
					// title text, so alpha does not change how the header looks.
					if (bottom < headerHeight) {
						y = (bottom - headerHeight);
						alpha = 255 * (headerHeight + y) / headerHeight;
					} else {
						y = 0;
						alpha = 255;
					}
					configurePinnedHeader(mHeaderView, position, alpha);
					if (mHeaderView.getTop() != y) {
						mHeaderView.layout(0, y, mHeaderViewWidth,
								mHeaderViewHeight + y);
					}
				}
				break;
			}
			}

		}
	}

}
