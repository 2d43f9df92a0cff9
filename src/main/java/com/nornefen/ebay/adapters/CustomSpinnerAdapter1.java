/*
 * Same pattern as the brand spinner adapter, but over Links items, each row showing the item's
 * title. Used for car models. The Resources argument is ignored.
 */
package com.nornefen.ebay.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nornefen.ebay.R;
import com.nornefen.ebay.models.Links;

import java.util.ArrayList;

/**
 * Spinner adapter showing the titles of car models.
 */
public class CustomSpinnerAdapter1 extends ArrayAdapter<Links> {
	LayoutInflater inflater;
	int layoutId;

	/**
	 * The given row layout needs a TextView with id tvTitle, read in getCustomView.
	 */
	public CustomSpinnerAdapter1(Context context, int layoutId, ArrayList<Links> data, Resources res) {
		super(context, layoutId, data);
		this.layoutId = layoutId;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/**
	 * Serves both the closed spinner and the drop-down. A recycled row is reused if given, and its
	 * title is overwritten every time.
	 */
	private View getCustomView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(layoutId, parent, false);
		}
		TextView title = (TextView) row.findViewById(R.id.tvTitle);
		title.setText(getItem(position).getTitle());
		return row;
	}
}
