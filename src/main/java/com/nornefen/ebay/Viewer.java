/*
 * Shows a swipeable, zoomable gallery of the image URIs passed in the "images" extra as a JSON
 * array string, opening at the index given in the "post" extra. AsyncLoading parses that array
 * into arry off the main thread. On the main thread it then fills size, imageLoader and options
 * and gives the ViewPager an ImagePagerAdapter. The adapter loads each page through Universal
 * Image Loader. Meanwhile prev, next, taps on an image and DetailOnPageChangeListener keep the "n
 * of size" header, the bottom bar and the button states in step with the current page.
 * DownloadFile separately copies a URL to a file on external storage on its own thread.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornefen.ebay.helpers.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Viewer extends Activity {
	private static final String TAG_DIRECTORY = "directory";
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private ViewPager pager;
	/**
	 * Image URIs parsed from the images extra; the adapter and the tap handler both index it by
	 * page.
	 */
	ArrayList<String> arry;
	JSONArray directory = null;
	JSONArray array = null;
	/**
	 * The image count, kept as text and parsed with Integer.parseInt wherever a bound is needed.
	 */
	String size;
	SharedPreferences pref;
	DetailOnPageChangeListener listener;
	JSONArray image;
	RelativeLayout relHead, relBottom;
	TextView header;
	JSONObject json;
	String[] bn;
	String[] res;
	String nextItem;
	File cacheDir;
	String img;
	int posting;
	/**
	 * Raw extras: a JSON array string of URIs, and the starting page index as text.
	 */
	String images, post;
	String imagee;
	ImageView shareAlbum;
	ProgressBar spin;
	String name;
	ProgressDialog pd;
	Button save, mail, copy, next, prev, cancel;
	RelativeLayout relAlbum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_main);
		images = getIntent().getStringExtra("images");
		post = getIntent().getStringExtra("post");
		System.out.print(images);
		header = (TextView) findViewById(R.id.txtMainHead);
		prev = (Button) findViewById(R.id.prevAlbum);
		next = (Button) findViewById(R.id.nextAlbum);
		relHead = (RelativeLayout) findViewById(R.id.relSearchHead);
		relBottom = (RelativeLayout) findViewById(R.id.relBottomAlbum);

		// The pager, imageLoader and size are set only when this task finishes; until then the
		// buttons below and onStop do nothing with them.
		new AsyncLoading().execute();

		// Both buttons start enabled whatever the starting page is; only the tap and button
		// handlers later set them from the position.
		prev.setBackgroundResource(R.drawable.arrow_left_trans_album);
		next.setEnabled(true);
		prev.setEnabled(true);

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pager == null) return;

				relBottom.setVisibility(View.VISIBLE);
				int curent;
				next.setBackgroundResource(R.drawable.arrow_right_album);
				prev.setBackgroundResource(R.drawable.arrow_left_album);
				prev.setEnabled(true);
				curent = pager.getCurrentItem();
				curent = curent + 1;
				pager.setCurrentItem(curent);

				// Example with size 5 at index 3: curent becomes 4 and the header reads "5 of 5".
				// Since 4 equals size - 1, next is dimmed and disabled. Past the last page the
				// pager stays where it is and the header is left unchanged.
				if (curent < Integer.parseInt(size)) {

					header.setText(String.valueOf(curent + 1) + " of " + size);

				}
				if (curent == Integer.parseInt(size) - 1) {
					next.setBackgroundResource(R.drawable.arrow_right_trans_album);
					next.setEnabled(false);
				}
				// setCurrentItem fires onPageSelected, which hides relBottom, so showing it again
				// here keeps the bar up after a press.
				relBottom.setVisibility(View.VISIBLE);
			}
		});

		prev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pager == null) return;
				relBottom.setVisibility(View.VISIBLE);
				int curent;
				next.setBackgroundResource(R.drawable.arrow_right_album);
				prev.setBackgroundResource(R.drawable.arrow_left_album);
				next.setEnabled(true);
				curent = pager.getCurrentItem();
				curent = curent - 1;
				pager.setCurrentItem(curent);

				// Pressing prev on page 0 gives -1; the pager stays on the first page and the
				// header is left unchanged.
				if (curent > -1) {
					header.setText(String.valueOf(curent + 1) + " of " + size);
				}
				// Reaching index 0 dims and disables prev; next is re-skinned and enabled again above.
				if (curent == 0) {
					prev.setBackgroundResource(R.drawable.arrow_left_trans_album);
					prev.setEnabled(false);
				}
				relBottom.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	protected void onStop() {
		if (imageLoader != null) imageLoader.stop();
		super.onStop();
	}

	/** Downloads the file and saves it to the SDcard */
	public static void DownloadFile(final String imageURL, final String fileName)
			throws IOException {
		// Returns at once, because the copy runs on a new thread. Any error there is printed
		// rather than passed back to the caller.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					URL url = new URL(imageURL);
					// The file goes straight under the external storage root with the given name,
					// replacing any file already there.
					File file = new File(Environment.getExternalStorageDirectory(), fileName);

					long startTime = System.currentTimeMillis();
					Log.d("DownloadFile", "Begin Download URL: " + url
							+ " Filename: " + fileName);

					URLConnection ucon = url.openConnection();

					// Bytes are read one at a time into a growable buffer that starts at 50 bytes,
					// so the whole download sits in memory before the file is opened.
					ByteArrayBuffer baf = new ByteArrayBuffer(50);
					try (InputStream is = ucon.getInputStream(); BufferedInputStream bis = new BufferedInputStream(is)) {
						int current = 0;
						while ((current = bis.read()) != -1) {
							baf.append((byte) current);
						}
					}

					try (FileOutputStream fos = new FileOutputStream(file)) {
						fos.write(baf.toByteArray());
					}
					// Elapsed time is logged in whole seconds by integer division, so 2500 ms logs
					// as 2s.
					Log.d("DownloadFile",
							"File was downloaded in: "
									+ ((System.currentTimeMillis() - startTime) / 1000)
									+ "s");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	protected class AsyncLoading extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// If images isn't a JSON array, arry stays empty. The returned img isn't used by
				// onPostExecute.
				arry = new ArrayList<String>();
				array = new JSONArray(images);
				for (int j = 0; j < array.length(); j++) {
					arry.add(array.getString(j));

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return img;
		}

		@Override
		protected void onPostExecute(final String doc) {
			try {
				// onPostExecute already runs on the main thread, so this runnable runs there at
				// once.
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							size = String.valueOf(arry.size());
							imageLoader = ImageLoader.getInstance();
							options = new DisplayImageOptions.Builder()
									.showImageForEmptyUri(R.drawable.ic_launcher)

									.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
									.build();
							pager = (ViewPager) findViewById(R.id.pager);
							pager.setAdapter(new ImagePagerAdapter(arry));
							listener = new DetailOnPageChangeListener();
							pager.setOnPageChangeListener(listener);
							// post must be a decimal index. If it is missing or not a number, the
							// NumberFormatException skips the header text and the single-image
							// hiding, though the pager already has its adapter.
							pager.setCurrentItem(Integer.parseInt(post));
							header.setText(String.valueOf(Integer
									.parseInt(post) + 1) + " of " + size);

							// With one image there is no other page to go to, so both bars are
							// hidden, and instantiateItem adds no tap handler.
							if(arry.size()==1)
							{
								relBottom.setVisibility(View.GONE);
								relHead.setVisibility(View.GONE);
								
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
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
	 * Runs on every page change, whether from a swipe or from setCurrentItem. It writes the
	 * 1-based header (position 2 of 5 shows "3 of 5") and hides the bottom bar until a tap or
	 * button press shows it again. getCurrentPage returns the last selected position, or 0 before
	 * any change.
	 */
	@SuppressWarnings("deprecation")
	public class DetailOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

		private int currentPage;

		@Override
		public void onPageSelected(int position) {
			Log.e("Position", "page selected " + position);
			currentPage = position;

			header.setText(String.valueOf(currentPage + 1) + " of " + size);
			relBottom.setVisibility(View.GONE);

		}

		public int getCurrentPage() {
			return currentPage;
		}

	}

	/**
	 * Builds one page per URI, each a zoomable image with its own spinner. It reads the outer
	 * arry, the same list given to its constructor, and adds each page view straight into the
	 * ViewPager.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<String> images;
		private LayoutInflater inflater;
		private String imString;

		ImagePagerAdapter(ArrayList<String> arry) {
			this.images = arry;
			inflater = getLayoutInflater();
		}

		/**
		 * Removes the page layout that instantiateItem returned; isViewFromObject matches on that
		 * same object.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(View view, final int position) {
			View imageLayout = inflater.inflate(R.layout.view_img, null);
			final TouchImageView imageView = (TouchImageView) imageLayout
					.findViewById(R.id.snoop);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			// Each page allows zoom up to four times.
			imageView.setMaxZoom(4.0f);

			// The options show the launcher icon for an empty URI, cache to disc and scale the
			// image exactly.
			imageLoader.displayImage(arry.get(position), imageView, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							}
							Toast.makeText(Viewer.this, message,
									Toast.LENGTH_SHORT).show();

							// On failure the spinner is hidden and a delete icon marks the page.
							spinner.setVisibility(View.GONE);
							imageView
									.setImageResource(android.R.drawable.ic_delete);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// On success the spinner is hidden and the image fades in.
							spinner.setVisibility(View.GONE);
							Animation anim = AnimationUtils.loadAnimation(
									Viewer.this, R.anim.fade_in);

							imageView.setAnimation(anim);
							anim.start();
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

					});
			if(arry.size()>1)
			{
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						relBottom.setVisibility(View.VISIBLE);
						// curent is the 1-based page number. With size 3, a tap on page 0 gives 1
						// and disables prev, and a tap on page 2 gives 3 and disables next; pages
						// in between get both arrows reskinned.
						int curent = pager.getCurrentItem();
						curent = curent + 1;
						Log.e("current", String.valueOf(curent));
						Log.e("size", String.valueOf(Integer.parseInt(size)));
						if (curent == 1) {
							prev.setBackgroundResource(R.drawable.arrow_left_trans_album);
							prev.setEnabled(false);
						} else if (curent == Integer.parseInt(size)) {
							next.setBackgroundResource(R.drawable.arrow_right_trans_album);
							next.setEnabled(false);
						}

						else {
							next.setBackgroundResource(R.drawable.arrow_right_album);
							prev.setBackgroundResource(R.drawable.arrow_left_album);
						}

						// A button stays enabled unless the current page is its end.
						next.setEnabled(curent != Integer.parseInt(size));
						prev.setEnabled(curent != 1);
					}
				});
			}
			((ViewPager) view).addView(imageLayout);

			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page matches its key object only when they are the same layout, since
			// instantiateItem returns the view it adds.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returning null means the pager saves no adapter state.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

}
