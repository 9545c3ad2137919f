/*
 * Runs the camera preview for CameraActivity, which reads the package-visible camera field to
 * focus and take pictures. surfaceCreated opens the default camera and attaches this surface. If
 * attaching fails it releases the camera and leaves the field null. surfaceChanged then picks
 * sizes and starts the preview, and surfaceDestroyed stops and releases the camera. Every user of
 * camera has to allow for null.
 */
package com.normetec.inspect.reservation.common.imageedit;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class MyCameraSurface extends SurfaceView implements SurfaceHolder.Callback {

	SurfaceHolder surfaceHolder;
	Camera camera;
	
	public MyCameraSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.surfaceHolder = this.getHolder();
		this.surfaceHolder.addCallback(this);
		this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int imageWidth, int imageHeight) {
		// camera is null here when surfaceCreated could not set the preview display.
		// surfaceCreated sets it to null when setPreviewDisplay fails.
		if (camera == null) {
			return;
		}
		Camera.Parameters params = camera.getParameters();

		//입력값의 높이와 가장 근접한 해상도를 구함 
		int miniumDiff = 1920;
        int realWidth = 1920;
        int realHeight = 1080;
        
		// The preview is rotated 90°, so a size's width is compared with the surface height. For a
		// surface 1776 high with sizes 1920×1080 (diff 144) and 1280×720 (diff 496), 1920×1080
		// wins. Sizes whose difference is 1920 or more are never taken, and with none left the
		// default stays 1920×1080.
		for(int i = 0 ; i < params.getSupportedPreviewSizes().size(); i++)
        {
        	if(miniumDiff > Math.abs(params.getSupportedPreviewSizes().get(i).width - imageHeight))
        	{
        		miniumDiff = Math.abs(params.getSupportedPreviewSizes().get(i).width - imageHeight);
        		realWidth  = params.getSupportedPreviewSizes().get(i).width;
            	realHeight = params.getSupportedPreviewSizes().get(i).height;
        	}
        }
		
		params.setPreviewSize(realWidth, realHeight);
		params.setPictureSize(realWidth, realHeight);
		
		//촬영 이미지를 90도 회전
		params.setRotation(90);
	
		//밝은 상태로 만들기 위함.  
		params.setExposureCompensation(params.getMaxExposureCompensation()-4);
		List<Camera.Size> sizes = params.getSupportedPreviewSizes();
		
		// None of the edits above take effect until this call. They include saved-image rotation
		// 90 and exposure set to 4 steps below the maximum, for example 8 when the maximum is 12.
		camera.setParameters(params);
		camera.startPreview();
	}

	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		// Turns the on-screen preview to portrait. The saved image's rotation is set separately in
		// surfaceChanged.
		camera.setDisplayOrientation(90);
		
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			camera.release();
			camera = null;
		}	
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

}
