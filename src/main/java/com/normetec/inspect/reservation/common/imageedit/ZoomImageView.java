package com.normetec.inspect.reservation.common.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows one bitmap fitted into the view (the base matrix) and zoomed and panned on
 * top of that (the zoom matrix). The image matrix is always base followed by zoom.
 */
public class ZoomImageView extends ImageView
{
	/** Fits the bitmap into the view, centred. */
	private final Matrix baseMatrix = new Matrix();
	/** Zoom and pan on top of the base matrix. */
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private final Handler handler = new Handler();
	private static final float MAX_ZOOM = 4.0F;

	/** The displayed bitmap; getBitmap() is null until setImageBitmapResetBase. */
	protected BitmapDrawable displayedBitmap;

	/** The view's bounds from the last layout. */
	protected int layoutLeft, layoutTop, layoutRight, layoutBottom;

	public ZoomImageView(Context context, AttributeSet atts)
	{
		super(context, atts);
		setScaleType(ScaleType.MATRIX);
		displayedBitmap = new BitmapDrawable(context.getResources(), (Bitmap) null);
	}

	/** Shows the bitmap at scale 1, fitted into the view. */
	public void setImageBitmapResetBase(Bitmap bitmap)
	{
		displayedBitmap = new BitmapDrawable(getResources(), bitmap);
		// Drawn at its own pixel size, so image coordinates are the bitmap's pixels.
		displayedBitmap.setTargetDensity(bitmap.getDensity());
		setImageDrawable(displayedBitmap);
		zoomMatrix.reset();
		setBaseMatrix();
		setImageMatrix(getImageViewMatrix());
	}

	private void setBaseMatrix()
	{
		baseMatrix.reset();
		Bitmap bitmap = displayedBitmap.getBitmap();
		if (bitmap == null || getWidth() == 0 || getHeight() == 0)
		{
			return;
		}
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2F, (getHeight() - bitmap.getHeight() * scale) / 2F);
	}

	protected Matrix getImageViewMatrix()
	{
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(zoomMatrix);
		return displayMatrix;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		layoutLeft = left;
		layoutTop = top;
		layoutRight = right;
		layoutBottom = bottom;
		if (displayedBitmap.getBitmap() != null)
		{
			setBaseMatrix();
			setImageMatrix(getImageViewMatrix());
		}
	}

	/** The zoom factor over the fitted size (1 = fitted). */
	protected float getScale()
	{
		zoomMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/** Zooms to the scale (at most 4) about the point, in view coordinates. */
	protected void zoomTo(float scale, float centerX, float centerY)
	{
		if (scale > MAX_ZOOM)
		{
			scale = MAX_ZOOM;
		}
		float deltaScale = scale / getScale();
		zoomMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	/** Zooms to the scale about the point step by step over durationMs. */
	protected void animateZoomTo(final float scale, final float centerX, final float centerY, final float durationMs)
	{
		final float incrementPerMs = (scale - getScale()) / durationMs;
		final float oldScale = getScale();
		final long startTime = System.currentTimeMillis();
		handler.post(new Runnable()
		{
			public void run()
			{
				float currentMs = Math.min(durationMs, System.currentTimeMillis() - startTime);
				zoomTo(oldScale + incrementPerMs * currentMs, centerX, centerY);
				if (currentMs < durationMs)
				{
					handler.post(this);
				}
			}
		});
	}

	protected void postTranslate(float deltaX, float deltaY)
	{
		zoomMatrix.postTranslate(deltaX, deltaY);
	}

	protected void panBy(float deltaX, float deltaY)
	{
		postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Centres the image along each chosen axis where it is smaller than the view, and otherwise
	 * pulls its edge back to the view's edge.
	 */
	protected void center(boolean horizontal, boolean vertical)
	{
		Bitmap bitmap = displayedBitmap.getBitmap();
		if (bitmap == null)
		{
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		if (vertical)
		{
			deltaY = centerDelta(rect.top, rect.bottom, getHeight());
		}
		if (horizontal)
		{
			deltaX = centerDelta(rect.left, rect.right, getWidth());
		}
		postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	private static float centerDelta(float start, float end, int size)
	{
		if (end - start < size)
		{
			return (size - (end - start)) / 2F - start;
		}
		if (start > 0)
		{
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
