/*
 * Runs the home screen: a button that opens SearchPartActivity and a swipeable banner carousel
 * filled from a web service. When the connection check passes, AsynLoad shows a progress dialog,
 * downloads the banner JSON on a worker thread and parses it into arrList, which SwipeImageLoader
 * and startScroll later read on the UI thread. onPostExecute adds one empty FrameLayout page per
 * banner and puts images only on pages 0 and 1. On each one-page move, SwipeImageLoader loads the
 * page ahead and empties the page two steps behind, so only the current page and its neighbours
 * hold images. A background thread posts startScroll every `time` ms; startScroll steps forward
 * one page, or wraps to page 0 and reloads the first two pages.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.nornefen.ebay.adapters.BannerAdapter;
import com.nornefen.ebay.helpers.ConnectionDetector;
import com.nornefen.ebay.helpers.JSONParser;
import com.nornefen.ebay.models.Banners;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class HomeActivity extends Activity {

    ImageView imgBanner;
    Button searchParts;

    PageControl mPageControl;
    SwipeView mSwipeView;
    ViewPager viewPager;

    SharedPreferences prefs;
    ProgressDialog pd;

    BannerAdapter adapter;
    JSONArray bannerArray, imgArr;
    /**
     * Parsed banners in page order: banner i belongs to SwipeView page i. Built in doInBackground,
     * then read on the UI thread by SwipeImageLoader and startScroll, which index it by page
     * number.
     */
    ArrayList<Banners> arrList;
    Banners bannerItem;

    /**
     * Pause in milliseconds before each automatic page advance; the auto-scroll thread sleeps this
     * long before every step.
     */
    int time = 6000;
    File cacheDir;
    boolean isChange = false;

    ConnectionDetector cd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        imgBanner = (ImageView) findViewById(R.id.imgMainPage);
        mPageControl = (PageControl) findViewById(R.id.page_controlBanner);
        mSwipeView = (SwipeView) findViewById(R.id.swipe_viewBanner);
        viewPager = (ViewPager) findViewById(R.id.pager);
        searchParts = (Button) findViewById(R.id.btnSearchParts);

        searchParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SearchPartActivity.class);
                startActivity(intent);
            }
        });

        cd = new ConnectionDetector(HomeActivity.this);

        // With no connection only the toast appears: AsynLoad never runs, so the swipe view gets
        // no pages and no auto-scroll thread starts.
        if (!cd.isConnectingToInternet()) {
            Toast.makeText(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.plz_chk_internet),
                    Toast.LENGTH_LONG)
                    .show();
        } else {
            new AsynLoad().execute();
        }
    }

    /**
     * Loads the neighbour of the new page and clears the page that has moved two steps away. This
     * works only when a change moves by exactly one page.
     */
    private class SwipeImageLoader implements SwipeView.OnPageChangedListener {
        @Override
        public void onPageChanged(int oldPage, int newPage) {
            // Forward move, e.g. 2 to 3 with 6 pages: page 4 gets an image and page 1 is emptied,
            // leaving images on pages 2, 3 and 4.
            if (newPage > oldPage) {
                // On the last page there is no page ahead, and arrList.get(newPage + 1) would be
                // out of range.
                if (!(newPage == mSwipeView.getPageCount() - 1)) {
                    ImageView v = new ImageView(HomeActivity.this);
                    v.setLayoutParams(new ViewGroup.LayoutParams(mSwipeView.getWidth(), mSwipeView.getHeight()));
                    v.setScaleType(ImageView.ScaleType.FIT_XY);
                    v.setPadding(0, 0, 0, 0);
                    cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "GulfCup/Cache");
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));
                    // The URL comes from the same index as the page because pages and banners
                    // share indices.
                    imageLoader.displayImage(arrList.get(newPage + 1).getImageIphone5(), v,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                }
                            });
                    ((FrameLayout) mSwipeView.getChildContainer().getChildAt(newPage + 1)).addView(v);
                }
                // Page oldPage - 1 is now two steps behind, so its image view is removed. From
                // page 0 there is nothing behind to clear.
                if (!(oldPage == 0)) {
                    ((FrameLayout) mSwipeView.getChildContainer().getChildAt(oldPage - 1)).removeAllViews();
                }
            } else {
                // Backward move, e.g. 3 to 2: page 1 gets an image and page 4 is emptied. On page
                // 0 there is no page before it to fill.
                if (!(newPage == 0)) {
                    ImageView v = new ImageView(HomeActivity.this);
                    v.setLayoutParams(new ViewGroup.LayoutParams(mSwipeView.getWidth(), mSwipeView.getHeight()));
                    v.setScaleType(ImageView.ScaleType.FIT_XY);
                    v.setPadding(0, 0, 0, 0);
                    cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "GulfCup/Cache");
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));
                    imageLoader.displayImage(arrList.get(newPage - 1).getImageIphone5(), v,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                }
                            });
                    ((FrameLayout) mSwipeView.getChildContainer().getChildAt(newPage - 1)).addView(v);
                }
                // Page oldPage + 1 is now two steps ahead. When the move started from the last
                // page, no such page exists.
                if (!(oldPage == mSwipeView.getPageCount() - 1)) {
                    ((FrameLayout) mSwipeView.getChildContainer().getChildAt(oldPage + 1)).removeAllViews();
                }
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * The dialog shown first is dismissed at the end of onPostExecute.
     */
    protected class AsynLoad extends AsyncTask<Void, Void, ArrayList<Banners>> {

        @Override
        protected void onPreExecute() {
            // Kept in the pd field so onPostExecute can dismiss it after the pages are built.
            pd = ProgressDialog.show(HomeActivity.this, null,
                    HomeActivity.this.getResources().getString(R.string.loading));

        }

        @Override
        protected ArrayList<Banners> doInBackground(Void... params) {
            // Creating HTTP client
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 10000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 10000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            new DefaultHttpClient();

            String url = "http://api.example/ebay/index.php/ws/banners";

            System.out.println(url);
            // Making HTTP request
            JSONParser jParser = new JSONParser();
            // If json comes back null, the getJSONObject call below throws a NullPointerException,
            // which the handler below catches too, leaving the list empty.
            JSONObject json = jParser.getJSONFromUrl(url);
            try {
                // A fresh list is assigned before parsing, so even a failed request returns a
                // non-null list. Entries added before a failure stay: if the third banner lacks
                // "link", the first two are still returned.
                arrList = new ArrayList<Banners>();
                // The response must hold an object "data" with an array "banners". A missing key
                // throws JSONException, which the catch below absorbs.
                bannerArray = json.getJSONObject("data").getJSONArray("banners");

                for (int i = 0; i < bannerArray.length(); i++) {

                    JSONObject obj = bannerArray.getJSONObject(i);
                    bannerItem = new Banners();
                    // All three keys are required per banner. getString throws when one is absent,
                    // and that ends the loop at this banner.
                    bannerItem.setImageIphone4(obj.getString("image_iphone_4"));
                    bannerItem.setImageIphone5(obj.getString("image_iphone_5"));
                    bannerItem.setLink(obj.getString("link"));
                    arrList.add(bannerItem);

                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Returns the field itself, so result in onPostExecute and arrList are the same list.
            return arrList;
        }

        @Override
        protected void onPostExecute(final ArrayList<Banners> result) {
            super.onPostExecute(result);
            int j = 0;
            try {
                // One empty FrameLayout page per banner; images are attached later, only to the
                // pages near the current one.
                for (j = 0; j < result.size(); j++) {
                    mSwipeView.addView(new FrameLayout(HomeActivity.this));
                    System.out.println(result.get(j).getImageIphone5());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Page 0 is shown first, so it gets its image now, before any page change can fill it.
            if (result.size() > 0) {
                final ImageView firstImage = new ImageView(HomeActivity.this);
                firstImage.setLayoutParams(new ViewGroup.LayoutParams(mSwipeView.getWidth(), mSwipeView.getHeight()));
                firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
                cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "GulfCup/Cache");
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));
                imageLoader.displayImage(result.get(0).getImageIphone5(), firstImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }
                });

                ((FrameLayout) mSwipeView.getChildContainer().getChildAt(0)).addView(firstImage);
            }

            // Page 1 is filled ahead of time so that the first forward move already shows an
            // image. That move then makes SwipeImageLoader fill page 2.
            if (result.size() > 1) {
                final ImageView secondImage = new ImageView(HomeActivity.this);
                secondImage.setLayoutParams(new ViewGroup.LayoutParams(mSwipeView.getWidth(), mSwipeView.getHeight()));
                secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
                cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "GulfCup/Cache");
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));
                imageLoader.displayImage(result.get(1).getImageIphone5(), secondImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }
                });

                ((FrameLayout) mSwipeView.getChildContainer().getChildAt(1)).addView(secondImage);
            }

            // The listener goes on only after pages 0 and 1 are filled; from here on, every page
            // change keeps the three-page window.
            SwipeImageLoader mSwipeImageLoader = new SwipeImageLoader();
            mSwipeView.setOnPageChangedListener(mSwipeImageLoader);
            mSwipeView.setPageControl(mPageControl);
            // The page indicator is shown only when there is more than one page to move between.
            // With one banner, it keeps the visibility set by the layout.
            if (result.size() > 1) {
                mPageControl.setVisibility(View.VISIBLE);
            }

            System.out.println("banner array size:" + arrList.size());
            // This Handler is created on the UI thread here, so runnables posted to it run on the
            // UI thread, where startScroll may touch views.
            final Handler handler = new Handler();
            // Auto-advances the banner every `time` ms, at most 50 times
            Runnable runnable = new Runnable() {
                public void run() {

                    // After 50 advances, about 50 × 6000 ms = 5 minutes, the banner stops moving
                    // on its own. The thread also ends once the activity is finishing.
                    for (int j = 0; j < 50; j++) {

                        try {
                            // An interrupt is only printed, and the loop goes on to the next step
                            // without the full pause.
                            Thread.sleep(time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Checked after each pause, so no scroll is posted once the activity is
                        // finishing.
                        if (isFinishing()) {
                            return;
                        }

                        handler.post(new Runnable() {
                            public void run() {

                                // With no banners, startScroll would see page 0 not below -1 and
                                // call arrList.get(0) on an empty list; this check stops that.
                                if (!result.isEmpty()) {
                                    startScroll();
                                }
                            }
                        });
                    }
                }
            };

            // The sleeps run on this plain thread so the UI thread is never blocked between
            // advances.
            new Thread(runnable).start();

            try {
                // onPostExecute already runs on the UI thread, so runOnUiThread runs the dismiss
                // at once, after the pages and the scroll thread are set up.
                HomeActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        pd.dismiss();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

        }

        /**
         * Moves one page forward or wraps to the start. With 4 banners, pages 0, 1 and 2 step
         * forward; on page 3 the test 3 < 3 fails, so it wraps. With a single banner, every call
         * takes the wrap branch and reloads page 0.
         */
        private void startScroll() {
            int page = mSwipeView.getCurrentPage();
            if (page < arrList.size() - 1) {
                // A one-page step keeps the move inside the neighbour window that SwipeImageLoader
                // maintains.
                page = page + 1;
                isChange = true;
                mSwipeView.smoothScrollToPage(page);
            } else {
                // Jumping back to page 0 skips SwipeImageLoader's one-step fill and clear, so
                // every page is emptied here and pages 0 and 1 get their images again.
                mSwipeView.smoothScrollToPage(0);
                isChange = true;
                // Clears every page, not only the neighbours, because after a long run the filled
                // pages are next to the last page, far from page 0.
                for (int k = 0; k < mSwipeView.getPageCount(); k++) {
                    ((FrameLayout) mSwipeView.getChildContainer().getChildAt(k)).removeAllViews();
                }
                final ImageView firstImage = new ImageView(HomeActivity.this);
                firstImage.setLayoutParams(new ViewGroup.LayoutParams(mSwipeView.getWidth(), mSwipeView.getHeight()));
                firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
                cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "GulfCup/Cache");
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));
                imageLoader.displayImage(arrList.get(0).getImageIphone5(), firstImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }
                });

                ((FrameLayout) mSwipeView.getChildContainer().getChildAt(0)).addView(firstImage);
                // Page 1 exists only with two or more banners; otherwise getChildAt(1) would
                // return no page to add to.
                if (arrList.size() > 1) {
                    ImageView secondImage = new ImageView(HomeActivity.this);
                    secondImage.setLayoutParams(new ViewGroup.LayoutParams(mSwipeView.getWidth(), mSwipeView.getHeight()));
                    secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLoader.displayImage(arrList.get(1).getImageIphone5(), secondImage);
                    ((FrameLayout) mSwipeView.getChildContainer().getChildAt(1)).addView(secondImage);
                }
            }

        }

    }

}
