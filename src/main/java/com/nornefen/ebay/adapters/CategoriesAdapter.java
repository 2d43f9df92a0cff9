/*
 * Shows categories as a list, one row per Category with its title in a text view. Every
 * constructor puts the items into the base ArrayAdapter, which supplies the count and getItem.
 * getView reuses a recycled row when given one and otherwise inflates a new one.
 */
package com.nornefen.ebay.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nornefen.ebay.R;
import com.nornefen.ebay.models.Category;

import java.io.File;
import java.util.ArrayList;

public class CategoriesAdapter extends ArrayAdapter<Category> {

    /**
     * Only the ArrayList constructor replaces this empty list; the rows always come from the base
     * class.
     */
    protected ArrayList<Category> mList = new ArrayList<>();
    protected Context mContext;
    File cacheDir;

    public CategoriesAdapter(Context aContext) {
        super(aContext, android.R.layout.simple_list_item_1);
        mContext = aContext;
    }

    public CategoriesAdapter(Context aContext, Category[] theList) {
        super(aContext, android.R.layout.simple_list_item_1, theList);
        mContext = aContext;
    }

    public CategoriesAdapter(Context aContext, ArrayList<Category> theList) {
        this(aContext);
        // getView and the count use the base ArrayAdapter's items, so the list is handed on to it.
        addAll(theList);
        mList = theList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Category bm = this.getItem(position);
        View v = convertView;
        TextView name;

        if (v == null)
        {
            v = View.inflate(getContext(), R.layout.list_item, null);
        }

        try
        {
            name = (TextView) v.findViewById(R.id.idName);
            name.setText(bm.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }


        return v;

    }

    @Override
    public Context getContext() {
        return mContext;
    }

}
