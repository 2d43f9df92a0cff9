/*
 * Stand-in for the SwipeView of the jasonfry android-tools UI library, which no package registry
 * serves. A small working replacement written for this project from its callers: pages added with
 * addView go into getChildContainer(), a drag snaps to the nearest page, smoothScrollToPage pages
 * in code, and an attached PageControl follows the current page.
 */
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SwipeView extends HorizontalScrollView {

	public interface OnPageChangedListener {
		void onPageChanged(int oldPage, int newPage);
	}

	private final LinearLayout mContainer;
	private int mCurrentPage;
	private OnPageChangedListener mOnPageChangedListener;
	private PageControl mPageControl;

	public SwipeView(Context context) {
		this(context, null);
	}

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		super.addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Adds a page; each page is as wide as this view. */
	@Override
	public void addView(View page) {
		mContainer.addView(page, new LinearLayout.LayoutParams(getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
		if (mPageControl != null) {
			mPageControl.setPageCount(getPageCount());
		}
	}

	public LinearLayout getChildContainer() {
		return mContainer;
	}

	public int getPageCount() {
		return mContainer.getChildCount();
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		mOnPageChangedListener = listener;
	}

	public void setPageControl(PageControl pageControl) {
		mPageControl = pageControl;
		pageControl.setPageCount(getPageCount());
		pageControl.setCurrentPage(mCurrentPage);
	}

	public void smoothScrollToPage(int page) {
		smoothScrollTo(page * getWidth(), 0);
		setCurrentPage(page);
	}

	private void setCurrentPage(int page) {
		int oldPage = mCurrentPage;
		mCurrentPage = page;
		if (mPageControl != null) {
			mPageControl.setCurrentPage(page);
		}
		if (oldPage != page && mOnPageChangedListener != null) {
			mOnPageChangedListener.onPageChanged(oldPage, page);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		for (int i = 0; i < getPageCount(); i++) {
			mContainer.getChildAt(i).getLayoutParams().width = w;
		}
		mContainer.requestLayout();
		scrollTo(mCurrentPage * w, 0);
	}

	/** A drag that ends snaps to the page that shows most. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0 && getPageCount() > 0) {
			int page = Math.round((float) getScrollX() / getWidth());
			smoothScrollToPage(Math.max(0, Math.min(page, getPageCount() - 1)));
			return true;
		}
		return handled;
	}

	@Override
	public void fling(int velocityX) {
		// Paging replaces free flinging: the drag's end snaps to a page instead.
	}
}
