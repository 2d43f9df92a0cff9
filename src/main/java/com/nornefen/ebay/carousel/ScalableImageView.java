package com.nornefen.ebay.carousel;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image view that always measures to the size it was made with.
 */
public class ScalableImageView extends ImageView {
	int m_w, m_h;

	public ScalableImageView(Context context, int w, int h) {
		super(context);
		m_w = w;
		m_h = h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's measure specs are ignored, so layout params cannot stretch or shrink this
		// view.
		setMeasuredDimension(m_w, m_h);
	}
}
