/*
 * Draws a filled gray band over the camera preview as a framing guide for the vehicle-registration
 * photo. The band is painted once, when the surface is created. It spans the full screen width and
 * covers 2/9 to 3/9 of the screen height, the same area CameraActivity uses for the guide image
 * drawn into the saved photo. The static screen-size helpers are shared with that activity.
 */
package com.normetec.inspect.reservation.common.imageedit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MarkerSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder surfaceHolder; 
	public MarkerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.surfaceHolder = this.getHolder();
		this.surfaceHolder.addCallback(this);
		// A translucent format and the media-overlay Z order let the band sit above the camera
		// surface while the area outside it stays see-through.
		this.surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		this.setZOrderMediaOverlay(true); 
		
		this.markerWidth = getScreenWidth();
		int screenHeight= getScreenHeight();

	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		drawMarker();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		
	}
	
	private void drawMarker() {
		Canvas canvas = surfaceHolder.lockCanvas(null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL); 
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(3f);
	    
		left   = 1f;
		// Integer division happens before the multiplication. On a 1920-pixel-high screen, 1920/9
		// = 213, so the band runs from 426 to 639.
		top    = (getScreenHeight() / 9) * 2;
		right  = left + this.markerWidth;
		bottom = top  + (getScreenHeight() / 9);
		
		canvas.drawRect(new Rect((int)left, (int)top, (int)right, (int)bottom), paint);
		
		surfaceHolder.unlockCanvasAndPost(canvas);
	}

	private int    markerWidth;
	private 	   float left;
	private 	   float top;
	private 	   float right;
	private 	   float bottom;

	/**
	 * Uses system display metrics, which give full-display pixels and not this view's size.
	 */
	public static int getScreenWidth() {
	    return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
	    return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

}
