package com.nornefen.ebay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.nornefen.ebay.adapters.WheelViewAdapter;

/**
 * A column of the adapter's items with the current one in the middle. Dragging moves the current
 * item by one per item height dragged; a fling moves it further.
 */
public class WheelView extends LinearLayout {
	private int visibleItems = 5;
	private int currentItem = 0;
	private WheelViewAdapter viewAdapter;
	private GestureDetector gestureDetector;
	// drag distance not yet turned into whole items
	private float scrolled;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Leftover drag is cleared when a new touch starts. Returning true lets the
				// detector go on to report scrolls and flings.
				scrolled = 0;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Dragging up (positive distance) brings the following items to the middle.
				scrolled += distanceY;
				// Only whole items are moved. With item height 40, scrolled 95 gives 2 items and
				// keeps 15; -50 gives -1 and keeps -10, since the cast truncates toward zero.
				int items = (int) (scrolled / getItemHeight());
				if (items != 0) {
					scrolled -= items * getItemHeight();
					setCurrentItem(currentItem + items);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The distance a fling covers in a quarter of a second.
				setCurrentItem(currentItem - (int) (velocityY / 4 / getItemHeight()));
				return true;
			}
		});
	}

	private int getItemHeight() {
		// The result is at least 1, so a view not yet laid out (height 0) does not divide by zero.
		return Math.max(1, getHeight() / visibleItems);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Every touch is consumed so the wheel gets the whole gesture.
		return true;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		fill();
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		fill();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index, kept within the adapter's items, the current item.
	 */
	public void setCurrentItem(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		// Example: with 10 items, index 12 becomes 9. With no adapter or no items, the current
		// item is 0.
		currentItem = Math.max(0, Math.min(count - 1, index));
		fill();
	}

	/**
	 * Rebuilds the rows: visibleItems equal rows around the current item, empty rows past either
	 * end.
	 */
	private void fill() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// Example: current 0 with 5 visible gives rows -2 to 2; the first two rows are empty.
		int first = currentItem - visibleItems / 2;
		for (int i = first; i < first + visibleItems; i++) {
			View item;
			if (i >= 0 && i < viewAdapter.getItemsCount()) {
				// No view is passed for reuse, so each fill builds new item views.
				item = viewAdapter.getItem(i, null, this);
			} else {
				item = viewAdapter.getEmptyItem(null, this);
			}
			// Height 0 with weight 1 splits the wheel's height equally among the rows.
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}
}
