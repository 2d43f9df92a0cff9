/*
 * Keeps its own image matrix. fitImage resets the matrix to fit-centre, zoom 1, whenever the
 * drawable or the view size changes. Pinches post-scale the matrix around the pinch focus.
 * saveScale tracks the current zoom relative to the fitted size, kept between 1 and maxScale.
 */
package com.nornefen.ebay.helpers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image and zooms it with a pinch, between 1 and the maximum zoom.
 */
public class TouchImageView extends ImageView {
	Matrix matrix;
	/**
	 * Zoom relative to the fitted image; 1 means fitted. It is reset whenever fitImage is reached
	 * through a new drawable or size.
	 */
	float saveScale = 1f;
	float maxScale = 3f;
	ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		matrix = new Matrix();
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Affects only later pinches. The current zoom is not clamped to the new maximum here.
	 */
	public void setMaxZoom(float x) {
		maxScale = x;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The ImageView constructor can set a drawable before init has made the matrix.
		if (matrix != null) {
			saveScale = 1f;
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		saveScale = 1f;
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		super.onTouchEvent(event);
		// Returning true keeps the rest of the gesture coming to this view, so the scale detector
		// sees every pointer event.
		return true;
	}

	/**
	 * Scales the image to fit the view, centred: the zoom level 1.
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		matrix.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			// Example: a 200x100 image in a 400x400 view is scaled by 2 to 400x200 and shifted 100
			// pixels down to centre it.
			matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(matrix);
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Clamps the requested zoom. Example: saveScale 2 and a pinch factor of 2 gives min(3,
			// 4) = 3 with the default maximum, and the factor actually applied is 3/2 = 1.5.
			float newScale = Math.max(1f, Math.min(maxScale, saveScale * detector.getScaleFactor()));
			float factor = newScale / saveScale;
			saveScale = newScale;
			// At zoom 1 the image is refitted instead of post-scaled, dropping the offsets that
			// zooming around a focus point leaves behind.
			if (saveScale == 1f) {
				fitImage();
			} else {
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
			}
			return true;
		}
	}
}
