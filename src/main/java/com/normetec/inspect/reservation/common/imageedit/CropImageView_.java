package com.normetec.inspect.reservation.common.imageedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Subclass of ZoomImageView which implements a crop tool using CropBox.
 * Mostly this class just forwards events to CropBox.
 */
public class CropImageView_ extends ZoomImageView
{
	ArrayList<CropBox> cropBoxes = new ArrayList<CropBox>();
	/** The CropBox that is currently being moved/resized */
	CropBox activeBox = null;

	/** the selected handle */
	int activeHandle;
	/** x position when moving by touch */
	float lastX;
	/** y position when moving by touch */
	float lastY;
	/** true if we are selecting a box */
	boolean selectingBox;
	/** prevents editing and selecting boxes */
	boolean locked;

	public CropImageView_(Context context, AttributeSet atts)
	{
		super(context, atts);
	}

	private void selectBoxAt(MotionEvent event)
	{
		// Clears every selection first, so at most one box is selected afterwards.
		for (int i = 0; i < cropBoxes.size(); i++)
		{
			CropBox box = cropBoxes.get(i);
			box.setSelected(false);
			box.recompute();
		}

		for (int i = 0; i < cropBoxes.size(); i++)
		{
			CropBox box = cropBoxes.get(i);
			int hit = box.getHit(event.getX(), event.getY());
			// GROW_NONE: the point is outside the box
			if (hit != CropBox.GROW_NONE)
			{
				if (!box.isSelected())
				{
					box.setSelected(true);
					box.recompute();
				}
				break;
			}
		}
		invalidate();
	}

	/** Zooms the image to the given CropBox. */
	private void zoomToBox(CropBox box)
	{
		Rect boxRect = box.drawRect;

		float width = boxRect.width();
		float height = boxRect.height();

		// Target: the box fills 60% of the view along its tighter axis, never below scale 1. For
		// example, a 1000x800 view and a 500x200 box give min(1.2, 2.4) = 1.2.
		float scale = Math.min(getWidth() / width * 0.6F, getHeight() / height * 0.6F);
		float scale2 = Math.max(1.0F, scale * getScale());

		// zoom if we need to

		if (Math.abs(scale2 - getScale()) / scale2 > 0.1)
		{
			float[] pts = new float[2];
			pts[0] = box.cropRect.centerX();
			pts[1] = box.cropRect.centerY();

			// cropRect is in image coordinates; the image matrix maps its centre into view
			// coordinates.
			getImageMatrix().mapPoints(pts);
			animateZoomTo(scale2, pts[0], pts[1], 300.0F);
		}

		// scroll if we need to

		clampToBounds(box);
	}

	/**
	 * Offsets the image so that the specified CropBox is all within the image
	 * view.
	 */
	private void clampToBounds(CropBox box)
	{
		Rect toView = box.drawRect;

		// shift bounds so the crop rect is wholly within the bounds of the
		// view, if possible

		int shiftLeft = Math.max(0, layoutLeft - toView.left);
		int shiftRight = Math.min(0, layoutRight - toView.right);
		int shiftUp = Math.max(0, layoutTop - toView.top);
		int shiftDown = Math.min(0, layoutBottom - toView.bottom);

		int shiftXBy = shiftLeft == 0 ? shiftRight : shiftLeft;
		int shiftYBy = shiftUp == 0 ? shiftDown : shiftUp;

		if (shiftXBy != 0 || shiftYBy != 0)
		{
			panBy(shiftXBy, shiftYBy);
		}
	}

	@Override
	protected void zoomTo(float scale, float deltaX, float deltaY)
	{
		// zoomTo replaces each box matrix with the image matrix, while postTranslate applies the
		// same delta to it. Both keep boxes aligned with the image.
		super.zoomTo(scale, deltaX, deltaY);
		for (int i = 0; i < cropBoxes.size(); i++)
		{
			CropBox box = cropBoxes.get(i);
			box.matrix.set(getImageMatrix());
			box.recompute();
		}
	}

	@Override
	protected void postTranslate(float deltaX, float deltaY)
	{
		super.postTranslate(deltaX, deltaY);

		for (int i = 0; i < cropBoxes.size(); i++)
		{
			CropBox box = cropBoxes.get(i);
			box.matrix.postTranslate(deltaX, deltaY);
			box.recompute();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (int i = 0; i < cropBoxes.size(); i++)
		{
			CropBox box = cropBoxes.get(i);
			box.draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Boxes are left alone until a bitmap is shown. A focused box is re-zoomed after every
		// layout.
		if (this.displayedBitmap.getBitmap() != null)
		{
			for (CropBox box : cropBoxes)
			{
				box.matrix.set(getImageMatrix());
				box.recompute();

				if (box.focused)
				{
					zoomToBox(box);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A locked view returns false, so it does not consume touches.
		if (locked)
		{
			return false;
		}

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if (selectingBox)
				{
					selectBoxAt(event);
				}
				else
				{
					for (int i = 0; i < cropBoxes.size(); i++)
					{
						CropBox box = cropBoxes.get(i);
						int hit = box.getHit(event.getX(), event.getY());

						if (hit != CropBox.GROW_NONE)
						{
							activeHandle = hit;
							activeBox = box;
							lastX = event.getX();
							lastY = event.getY();
							// MOVE: inside the box, which moves it
							activeBox.setMode(hit == CropBox.MOVE ? CropBox.DragMode.Move : CropBox.DragMode.Grow);
							break;
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (selectingBox)
				{
					for (int i = 0; i < cropBoxes.size(); i++)
					{
						CropBox box = cropBoxes.get(i);
						if (box.isSelected())
						{
							// Confirming a selection hides every other box. If nothing is
							// selected, selectingBox stays true.
							for (int j = 0; j < cropBoxes.size(); j++)
							{
								if (j != i)
								{
									CropBox other = cropBoxes.get(j);
									other.setHidden(true);
								}
							}

							zoomToBox(box);
							selectingBox = false;
							return true;
						}
					}
				}
				else if (activeBox != null)
				{
					zoomToBox(activeBox);
					activeBox.setMode(CropBox.DragMode.None);
				}

				activeBox = null;

				break;
			case MotionEvent.ACTION_MOVE:
				if (!selectingBox)
				{
					if (activeBox != null)
					{
						activeBox.handleMotion(activeHandle, event.getX() - lastX, event.getY() - lastY);
						lastX = event.getX();
						lastY = event.getY();
						clampToBounds(activeBox);
					}
				}
				else
				{
					selectBoxAt(event);
				}
				break;
		}

		// && binds tighter than ||: UP always recenters, but MOVE recenters only at scale 1.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE && getScale() == 1)
		{
			center(true, true);
		}
		return true;
	}

}
