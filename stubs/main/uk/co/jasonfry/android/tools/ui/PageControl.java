/*
 * Stand-in for the PageControl of the jasonfry android-tools UI library, which no package registry
 * serves. A small working replacement written for this project from its callers: one dot per page
 * of the SwipeView it is attached to, the current page's dot drawn bright.
 */
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageControl extends View {

	private static final int DOT = 12;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mPageCount;
	private int mCurrentPage;

	public PageControl(Context context) {
		this(context, null);
	}

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getPageCount() {
		return mPageCount;
	}

	public void setPageCount(int pageCount) {
		mPageCount = pageCount;
		requestLayout();
		invalidate();
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public void setCurrentPage(int currentPage) {
		mCurrentPage = currentPage;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(mPageCount * DOT * 2, widthMeasureSpec), resolveSize(DOT * 2, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = (getWidth() - mPageCount * DOT * 2) / 2f;
		for (int i = 0; i < mPageCount; i++) {
			mPaint.setColor(i == mCurrentPage ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(left + i * DOT * 2 + DOT, getHeight() / 2f, DOT / 2f, mPaint);
		}
	}
}
