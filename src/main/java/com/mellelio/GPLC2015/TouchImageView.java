/*
 * All zoom and pan live in one Matrix, applied as the image matrix. onSizeChanged resets it to a
 * centred fit, the ScaleGestureDetector's listener scales it around the pinch focus, and
 * onTouchEvent translates it for one-finger drags. saveScale holds the zoom relative to that fit,
 * so the 1x to 4x limits count from the fitted size.
 */
package com.mellelio.GPLC2015;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose image is fitted into the view, can be pinched to zoom (1x to 4x) and dragged.
 */
public class TouchImageView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;

	private Matrix matrix = new Matrix();
	private float saveScale = 1f;
	/**
	 * Last touch position: each move translates by the change since it.
	 */
	private PointF last = new PointF();
	private ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	/**
	 * Fits the whole image into the view, centred, at scale 1.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Drawable d = getDrawable();
		// Without a drawable, or with one that has no intrinsic size, there is nothing to fit, so
		// the matrix is left as it was.
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		saveScale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector is fed first, so any pinch scaling from this event is applied before the
		// drag branch below checks isInProgress.
		mScaleDetector.onTouchEvent(event);
		PointF curr = new PointF(event.getX(), event.getY());

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(curr);
			break;
		case MotionEvent.ACTION_MOVE:
			// Drag with one finger; while pinching the scale listener moves the image.
			if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(curr.x - last.x, curr.y - last.y);
				setImageMatrix(matrix);
			}
			last.set(curr);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The remaining finger continues the drag from where it is.
			int up = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(up), event.getY(up));
			break;
		}
		// Consuming every event keeps the view receiving the rest of the gesture.
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, saveScale * factor));
			// The factor is recomputed from the clamped scale: at 3.5x, a pinch factor of 1.5
			// would reach 5.25, is held at 4, and scales by 4/3.5, about 1.14.
			factor = newScale / saveScale;
			saveScale = newScale;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			setImageMatrix(matrix);
			return true;
		}
	}
}
