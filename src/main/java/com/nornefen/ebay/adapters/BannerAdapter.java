/*
 * Supplies banner pages to a ViewPager, each page being a view inflated from a layout whose
 * ImageView the Universal Image Loader singleton fills asynchronously from the banner's image URL.
 * The constructor copies the given banners into two lists, and page count and page content are
 * read from the second one. Each call to instantiateItem builds the loader's cache and download
 * configuration and passes it to init before displaying the image. The page view itself is the key
 * object that isViewFromObject compares and destroyItem removes.
 */
package com.nornefen.ebay.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;

import com.nornefen.ebay.R;
import com.nornefen.ebay.models.Banners;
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

import org.json.JSONArray;

public class BannerAdapter extends PagerAdapter {


    protected ArrayList<Banners> mListOriginal = null;
    protected ArrayList<Banners> mListFilter = null;
    File cacheDir;
    JSONArray imgArray = null;
    private Filter filter;
    protected Context mContext;
    String images;
    String datee;

    public BannerAdapter(Context aContext, ArrayList<Banners> theList) {
        mContext = aContext;
        // Copies are taken, so later changes to the caller's list do not change what this adapter
        // holds.
        mListOriginal = new ArrayList<Banners>(theList);
        mListFilter = new ArrayList<Banners>(theList);
    }

    @Override
    public int getCount() {
        // Nothing in this class replaces the filtered list after construction, so this is the size
        // of the list passed in.
        return mListFilter.size();
    }

    public Banners getItem(int position) {
        return mListFilter.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Banners bm = mListFilter.get(position);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the pager for its layout params (the image loader reads them), but not
        // attached; the view is attached to the pager below.
        View view = inflater.inflate(R.layout.banner_item, container, false);

        ImageView banner = (ImageView) view.findViewById(R.id.ivBanner);

        cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
                "GulfCup/Cache");
        ImageLoader imageLoader = ImageLoader.getInstance();

        // Banners are cached in memory and on disk, and a power-of-two sample size is used when
        // decoding, so large images are reduced by repeated halving rather than to an exact size.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

        // Decoded bitmaps sit in a weak-reference cache that the garbage collector may clear, only
        // one decoded size per image is kept in memory, and the disk cache has no size limit and
        // names its files by the URI's hash code.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext)
                .memoryCacheExtraOptions(480, 800)
                        // memoryCacheExtraOptions - width, height
                .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)
                        // discCacheExtraOptions - width, height, compress
                        // format, quality
                .threadPoolSize(
                        3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .discCache(
                        new UnlimitedDiscCache(cacheDir))
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(mContext, 5 * 1000, 20 * 1000)) // 5sec
                        // connect,
                        // 20sec
                        // read
                .defaultDisplayImageOptions(
                        defaultOptions)
                .enableLogging().build();
        // Initialize ImageLoader with configuration.
        imageLoader.init(config);

        // The load runs off the UI thread and uses the memory and disk caches before the network.
        imageLoader.displayImage(bm.getImageIphone5(),
                banner, defaultOptions);
        // The pager only shows views its container holds, so the view must be added here before it
        // is returned as the key.
        container.addView(view);
        return view;
    }

    /**
     * Undoes instantiateItem by detaching the key view from the container, which is cast to the
     * pager that hosted the page.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, so the pager has nothing of this adapter's to restore.
        return null;
    }

}
