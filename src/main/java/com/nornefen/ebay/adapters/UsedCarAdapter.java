/*
 * Lists Links records as rows showing a title, model year, price and thumbnail, and filters them
 * by title. Two copies of the constructor's list are kept: the original, which the filter
 * searches, and the filtered list, which drives getCount, getItem and getView. Each getView call
 * builds the image loader's configuration, passes it to the loader singleton and then starts that
 * row's thumbnail load. A filter pass replaces the filtered list when it publishes and tells the
 * list view to redraw.
 */
package com.nornefen.ebay.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornefen.ebay.R;
import com.nornefen.ebay.models.Links;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class UsedCarAdapter extends ArrayAdapter<Links> {

    protected ArrayList<Links> mListOriginal = null;
    protected ArrayList<Links> mListFilter = null;
    File cacheDir;
    JSONArray imgArray = null;
    private Filter filter;
    protected Context mContext;
    String images;
    String datee;

    public UsedCarAdapter(Context aContext, ArrayList<Links> theList) {
        // The base adapter is given no items, which is why getCount and getItem are overridden to
        // read the filtered list.
        super(aContext, android.R.layout.simple_list_item_1);
        mContext = aContext;
        mListOriginal = new ArrayList<>(theList);
        // Replaced whole by publishResults, so positions passed to getView always index the latest
        // filter result.
        mListFilter = new ArrayList<>(theList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Links bm = mListFilter.get(position);
        ErgebnisHolder eHolder = null;
        View v = convertView;
        // A new row is inflated once and its child views are looked up and stored in the tag. A
        // recycled row gets them back from the tag without further findViewById calls.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.most_selling_item, parent, false);
            eHolder = new UsedCarAdapter.ErgebnisHolder();
            eHolder.name = (TextView) v.findViewById(R.id.idName);
            eHolder.year = (TextView) v.findViewById(R.id.idYear);
            eHolder.price = (TextView) v.findViewById(R.id.idPrice);
            eHolder.logo_img = (ImageView) v.findViewById(R.id.imgLogo);
            v.setTag(eHolder);
        } else
            eHolder = (UsedCarAdapter.ErgebnisHolder) v.getTag();

        eHolder.name.setText(bm.getTitle());

        eHolder.year.setText(mContext.getResources().getString(R.string.year) + ": " + bm.getModel_year());
        // Each line is a label string, a colon, the value and, for the price, the currency string;
        // a price of 250 becomes the price label, ": 250 " and then the currency label.
        eHolder.price.setText(mContext.getResources().getString(R.string.price) + ": " + bm.getPrice() + " " + mContext.getResources().getString(R.string.kd));

        cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
                "GulfCup/Cache");
        ImageLoader imageLoader = ImageLoader.getInstance();
        // These options cache in memory and on disk but, unlike the banner pager, set no scale
        // type, so the loader's default scaling applies.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();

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
                .defaultDisplayImageOptions(defaultOptions)
                .enableLogging().build();
        // Initialize ImageLoader with configuration.
        imageLoader.init(config);

        // The thumbnail loads asynchronously into the ImageView held for this row.
        imageLoader.displayImage(bm.getSingle_image(),
                eHolder.logo_img, defaultOptions);
        return v;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0 and every other row type 1, of the two types counted below.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Keeps a row's child views, stored as the row's tag.
     */
    static class ErgebnisHolder {
        TextView name, year, price;
        ImageView logo_img;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so every filter call goes through one
        // ResultFilter.
        if (filter == null)
            filter = new ResultFilter();

        return filter;
    }

    @Override
    public int getCount() {
        // Counts only matching rows, so an empty result gives zero rows.
        return mListFilter.size();
    }

    @Override
    public Links getItem(int position) {
        return mListFilter.get(position);
    }

    private class ResultFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // Matching ignores case because both the query and each title are lower-cased, and a
            // title matches when it contains the query anywhere; for example "sed" matches "Blue
            // Sedan".
            String filterText = charSequence == null ? null : charSequence.toString().toLowerCase();
            // A null or empty query returns the original list object itself, so after such a query
            // both fields refer to one list.
            if (filterText == null || filterText.length() == 0) {
                synchronized (this) {
                    results.values = mListOriginal;
                    results.count = mListOriginal.size();
                }
            } else {
                ArrayList<Links> gefilterteListe = new ArrayList<>();
                ArrayList<Links> ungefilterteListe = new ArrayList<>();
                // The original list is copied while the lock is held, and the copy is scanned
                // outside it.
                synchronized (this) {
                    ungefilterteListe.addAll(mListOriginal);
                }
                int size = ungefilterteListe.size();
                for (int i = 0; i < size; i++) {
                    Links m = ungefilterteListe.get(i);
                    if (m.getTitle().toLowerCase().contains(filterText)) {
                        gefilterteListe.add(m);
                    }
                }
                results.values = gefilterteListe;
                results.count = gefilterteListe.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence,
                                      FilterResults filterResults) {
            // Runs on the UI thread after performFiltering; a non-empty result refreshes the list
            // view, and an empty one invalidates it.
            mListFilter = (ArrayList<Links>) filterResults.values;
            if (filterResults.count > 0) {
                UsedCarAdapter.this.notifyDataSetChanged();
            } else {
                UsedCarAdapter.this.notifyDataSetInvalidated();
            }

        }

        public Context getContext() {
            return mContext;
        }
    }

}
