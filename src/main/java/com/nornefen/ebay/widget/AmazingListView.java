/*
 * ListView subclass that adds no behaviour. Its two constructors pass through, and the attribute
 * one lets XML layouts inflate it.
 */
package com.nornefen.ebay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view for the sectioned lists.
 */
public class AmazingListView extends ListView {

	public AmazingListView(Context context) {
		super(context);
	}

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
