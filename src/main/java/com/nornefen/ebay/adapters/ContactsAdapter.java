/*
 * Feeds a menu list in which row i shows titles[i] with icons[i] as its left drawable. The two
 * arrays are paired by position. getCount follows titles, so icons must be at least as long.
 */
package com.nornefen.ebay.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornefen.ebay.R;

/**
 * Menu rows of a title with its icon; a row's id is its position.
 */
public class ContactsAdapter extends BaseAdapter {
	Context mContext;
	String[] titles;
	int[] icons;

	public ContactsAdapter(Context context, String[] titles, int[] icons) {
		mContext = context;
		this.titles = titles;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Inflates only when no recycled row is offered. A reused row keeps its old text and
			// icon, so both are set on every call.
			v = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
		}
		TextView name = (TextView) v.findViewById(R.id.idName);
		name.setText(titles[position]);
		// icons holds drawable resource ids. The zeros leave the top, right and bottom without a
		// drawable.
		name.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
		return v;
	}
}
