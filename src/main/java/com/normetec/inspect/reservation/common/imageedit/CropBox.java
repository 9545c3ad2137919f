package com.normetec.inspect.reservation.common.imageedit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop rectangle of CropImageView_: cropRect (the caller's own, changed in place) in image
 * coordinates, drawRect the same rectangle in view coordinates through matrix (the view's image
 * matrix). Dragging inside moves it, dragging
 * near an edge moves that edge; it never leaves the image.
 */
public class CropBox
{
	public enum DragMode { None, Move, Grow }

	/** getHit: outside, near an edge (flags added to 1), inside. */
	public static final int GROW_NONE = 1;
	public static final int GROW_LEFT_EDGE = 2;
	public static final int GROW_RIGHT_EDGE = 4;
	public static final int GROW_TOP_EDGE = 8;
	public static final int GROW_BOTTOM_EDGE = 16;
	public static final int MOVE = 32;

	private static final float HYSTERESIS = 20F;
	private static final float MIN_SIZE = 25F;

	final View view;
	final Matrix matrix;
	final RectF cropRect;
	Rect drawRect;
	boolean focused;

	private final RectF imageRect;
	private boolean selected;
	private boolean hidden;
	private DragMode mode = DragMode.None;
	private final Paint outlinePaint = new Paint();
	private final Paint dimPaint = new Paint();

	public CropBox(View view, Matrix imageMatrix, RectF imageRect, RectF cropRect)
	{
		this.view = view;
		this.matrix = new Matrix(imageMatrix);
		this.imageRect = new RectF(imageRect);
		this.cropRect = cropRect;
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setAntiAlias(true);
		dimPaint.setColor(0x88000000);
		drawRect = computeLayout();
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	public void setMode(DragMode mode)
	{
		if (mode != this.mode)
		{
			this.mode = mode;
			view.invalidate();
		}
	}

	/** The crop rectangle in image pixels, rounded. */
	public Rect getCropRect()
	{
		Rect rect = new Rect();
		cropRect.round(rect);
		return rect;
	}

	private Rect computeLayout()
	{
		RectF rect = new RectF(cropRect);
		matrix.mapRect(rect);
		return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
	}

	/** Maps cropRect to drawRect again after the matrix or cropRect changed. */
	public void recompute()
	{
		drawRect = computeLayout();
	}

	/** What a touch at (x, y), in view coordinates, takes hold of. */
	public int getHit(float x, float y)
	{
		Rect r = computeLayout();
		boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
		boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
		int hit = GROW_NONE;
		if (Math.abs(r.left - x) < HYSTERESIS && verticalCheck)
		{
			hit |= GROW_LEFT_EDGE;
		}
		if (Math.abs(r.right - x) < HYSTERESIS && verticalCheck)
		{
			hit |= GROW_RIGHT_EDGE;
		}
		if (Math.abs(r.top - y) < HYSTERESIS && horizCheck)
		{
			hit |= GROW_TOP_EDGE;
		}
		if (Math.abs(r.bottom - y) < HYSTERESIS && horizCheck)
		{
			hit |= GROW_BOTTOM_EDGE;
		}
		if (hit == GROW_NONE && r.contains((int) x, (int) y))
		{
			hit = MOVE;
		}
		return hit;
	}

	/** Moves the box (MOVE) or the held edges by the drag (dx, dy) in view coordinates. */
	public void handleMotion(int edge, float dx, float dy)
	{
		if (edge == GROW_NONE || drawRect.width() == 0 || drawRect.height() == 0)
		{
			return;
		}
		float xDelta = dx * (cropRect.width() / drawRect.width());
		float yDelta = dy * (cropRect.height() / drawRect.height());
		if (edge == MOVE)
		{
			xDelta = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, xDelta));
			yDelta = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, yDelta));
			cropRect.offset(xDelta, yDelta);
		}
		else
		{
			if ((edge & GROW_LEFT_EDGE) != 0)
			{
				cropRect.left = Math.max(imageRect.left, Math.min(cropRect.right - MIN_SIZE, cropRect.left + xDelta));
			}
			if ((edge & GROW_RIGHT_EDGE) != 0)
			{
				cropRect.right = Math.min(imageRect.right, Math.max(cropRect.left + MIN_SIZE, cropRect.right + xDelta));
			}
			if ((edge & GROW_TOP_EDGE) != 0)
			{
				cropRect.top = Math.max(imageRect.top, Math.min(cropRect.bottom - MIN_SIZE, cropRect.top + yDelta));
			}
			if ((edge & GROW_BOTTOM_EDGE) != 0)
			{
				cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.top + MIN_SIZE, cropRect.bottom + yDelta));
			}
		}
		recompute();
		view.invalidate();
	}

	/** Dims the picture outside a focused box and outlines the box. */
	public void draw(Canvas canvas)
	{
		if (hidden)
		{
			return;
		}
		if (focused)
		{
			canvas.drawRect(0, 0, canvas.getWidth(), drawRect.top, dimPaint);
			canvas.drawRect(0, drawRect.bottom, canvas.getWidth(), canvas.getHeight(), dimPaint);
			canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, dimPaint);
			canvas.drawRect(drawRect.right, drawRect.top, canvas.getWidth(), drawRect.bottom, dimPaint);
		}
		outlinePaint.setColor(mode == DragMode.None && !selected ? Color.WHITE : Color.YELLOW);
		canvas.drawRect(drawRect, outlinePaint);
	}
}
