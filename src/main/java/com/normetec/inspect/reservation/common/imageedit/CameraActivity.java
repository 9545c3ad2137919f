/*
 * Takes a photo for an inspection record or picks one from the gallery, then hands it to
 * ImageEditActivity and returns that editor's result file name to its own caller. The title, tabs
 * and overlay depend on the photoTypeCd extra. A capture goes through autofocus, takePicture and
 * jpegPictureCallback; the picture is then rotated and scaled, and for PHOTO02 a guide image is
 * drawn over a band. SaveImageTask writes the JPEG, sets imageUri and opens the editor. A gallery
 * pick reaches the same openImageEditor through onActivityResult with request code 1. Both paths
 * share imageUri, and the editor answers on request code 101.
 */
package com.normetec.inspect.reservation.common.imageedit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.claim.activity.ClaimPhotoListActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckPhotoListActivity;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends BaseDrawerActivity {

	private TabLayout tabLayout;
	/**
	 * A folder relative to the external storage root, where SaveImageTask writes captured photos.
	 */
	public String tempDir = "/imgedittemp";
	/**
	 * Set by a gallery pick or by SaveImageTask before openImageEditor runs, which sends its path
	 * to the editor.
	 */
	private Uri        imageUri;
	private File       imageFile;
	private String     photoType;
	private String     carNoSeq;
	private String     photoSeq;
	private String     claimAcptNo;
	private ImageView        backButton;

	/**
	 * imageZoom works out to screenHeight / originalHeight, and both sides are scaled by it, so
	 * the aspect ratio is kept. For example, a 1500×2000 bitmap with a 1000-pixel preview gives
	 * zoom 0.5 and a 750×1000 result. Bitmaps that already fit are copied at their own size.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		int  screenHeight  = previewSurface.getHeight();
		int  bitmapOriginW = bitmap.getWidth();
		int  bitmapOriginH = bitmap.getHeight();
		
		// 원본 이미지 높이가 프리뷰 높이보다 크면 프리뷰 높이에 맞게 축소
		if (bitmapOriginH > screenHeight) {
			float imageZoom = (float) screenHeight
					/ ((float) bitmapOriginH / 100.0f);
			imageZoom = imageZoom / 100.0f;

			bitmapOriginW = (int) (bitmapOriginW * imageZoom);
			bitmapOriginH = (int) (bitmapOriginH * imageZoom);
		} 
		
		return Bitmap.createScaledBitmap(bitmap, bitmapOriginW, bitmapOriginH, true); 
	}
	
	/**
	 * Resolves a gallery content Uri to a file path by reading the MediaStore DATA column of the
	 * first row.
	 */
	private String getPathFromUri(Uri uri) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String imagePath = cursor.getString(column_index);
		return imagePath;
	}
	
	/**
	 * Asks the media scanner to index the new file so that it appears in the gallery.
	 */
	private void scanMediaFile(File photo) { 
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); 
        Uri contentUri = Uri.fromFile(photo);         
        mediaScanIntent.setData(contentUri); 
        CameraActivity.this.sendBroadcast(mediaScanIntent); 
    }
	
	/**
	 * Passes the photo path and the record identifiers through to the editor. Request code 101
	 * routes its answer back to onActivityResult.
	 */
	private void openImageEditor() {
		Intent presentIntent = new Intent(this, ImageEditActivity.class);
		presentIntent.putExtra("imageCaptureUri", imageUri.getPath().toString());
		presentIntent.putExtra("carnoseq", carNoSeq);
		presentIntent.putExtra("photoseq", photoSeq);
		presentIntent.putExtra("photoTypeCd", photoType);
		presentIntent.putExtra("claimacptno", claimAcptNo);
		presentIntent.putExtra("state", getIntent().getStringExtra("state"));

		startActivityForResult(presentIntent, 101);
	}
	
	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		// A cancelled gallery pick or a cancelled edit leaves this screen open and unchanged.
		if (resCode != RESULT_OK) {
			return;
		}

		switch (reqCode) {
		// Request code 1 is the gallery pick started by btnTakeAlbum.
		case 1: {			
			imageFile = new File(getPathFromUri(data.getData()));
			imageUri = Uri.fromFile(imageFile);

			openImageEditor();
			break;
		}
		// The editor has finished, so its returnImageFileName is forwarded to this activity's
		// caller and the camera screen closes.
		case 101: {
			LogUtils.logDebugWithTag("", "onActivityResult : "+data);
			LogUtils.logDebugWithTag("", "### returnImageFileName : "+data.getStringExtra("returnImageFileName"));
			Intent resultIntent = new Intent();
			resultIntent.putExtra("returnImageFileName", data.getStringExtra("returnImageFileName"));
			setResult(RESULT_OK, resultIntent);
			finish();
			break;
		}
		}
	}

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {
			LogUtils.logDebugWithTag("", "onShutter'd");
		}
	};

	Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] arg0, Camera arg1) {
			LogUtils.logDebugWithTag("", "onPictureTaken - raw");
		}
	};

	/**
	 * Used when the preview is touched. A failed focus disables the capture button until a later
	 * focus succeeds.
	 */
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean result, Camera camera) {
			btnCapture.setEnabled(result);
		}
	};

	Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera arg1) {

			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	
			Bitmap originalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int bitmapOriginW = originalBitmap.getWidth();
			int bitmapOriginH = originalBitmap.getHeight();
			Bitmap rotateBitmap = null;
			
			// A landscape decode, wider than it is tall, is turned 90° so that the result is
			// always portrait. For a portrait decode an ARGB_8888 copy is made instead.
			if(bitmapOriginW > bitmapOriginH)
			{
				//가로사진인경우는 회전을 시킨 값으로 처리
				Matrix matrix = new Matrix(); 
			    matrix.postRotate(90f); 
			    rotateBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, bitmapOriginW, bitmapOriginH, matrix, false);
			}else 
			{
				rotateBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
			}
			
			
			// Fits the picture to the preview height so it lines up with the on-screen guide band.
			rotateBitmap = scaleBitmap(rotateBitmap); 
			
			// 차량 등록증의 경우 가이드 이미지를 그림
    		if(photoType.equals("PHOTO02"))
    		{

    			Canvas canvas = new Canvas(rotateBitmap);
    			
    			Drawable icon = getResources().getDrawable(R.drawable.none);
    			
    			int stroke = 1;
    			int screenWidth = MarkerSurfaceView.getScreenWidth();
    			int screenHeight = MarkerSurfaceView.getScreenHeight();
    			
    			int markerTop = 0;
    			int markerLeft = 0;
    			int markerRight = 0;
    			int markerBottom = 0;
    			
    			// The guide goes in the same band that MarkerSurfaceView draws: from 2/9 to 3/9 of
    			// the screen height, with integer division first. On a 1800-pixel-high screen that
    			// is rows 400 to 600, spanning x 1 to the screen width + 1.
    			markerTop = (screenHeight / 9) * 2; 
    			markerLeft = stroke;
    			markerRight = screenWidth + 1;
    			markerBottom = markerTop + (screenHeight / 9);

    			icon.setBounds(new Rect(markerLeft, markerTop, markerRight, markerBottom));
    			icon.draw(canvas);
    		
    		}
			
			// Re-encodes the edited bitmap as JPEG at quality 100. The resulting bytes are what
			// SaveImageTask writes to disk.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] data2 = baos.toByteArray();

			SaveImageTask saveImageTask = new SaveImageTask();
			saveImageTask.execute(data2);
			LogUtils.logDebugWithTag("", "onPictureTaken - jpeg");
		}
	};

	
	/**
	 * Writes the JPEG bytes off the UI thread. On success it stores the file in imageUri, has it
	 * scanned and opens the editor. On an IO failure it only prints the stack trace, and the
	 * editor is not opened.
	 */
	private class SaveImageTask extends AsyncTask<byte[], Void, Void> {

		@Override
		protected Void doInBackground(byte[]... data) {

			FileOutputStream outStream = null;

			// Write to SD Card
			try {

				// 외부 저장소 절대경로 사용
				File sdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+tempDir);
				sdCard.mkdirs();

				// The file name is the current time in milliseconds, such as 1700000000000.jpg.
				String fileName = String.format("%d.jpg", System.currentTimeMillis());
				File outFile = new File(sdCard, fileName);
				outStream = new FileOutputStream(outFile);
				outStream.write(data[0]);
				outStream.flush();
				outStream.close();

				// Must be set before openImageEditor, which reads imageUri's path.
				imageUri = Uri.fromFile(outFile);
				
				LogUtils.logDebugWithTag("", "onPictureTaken - wrote bytes: " + data[0].length + " to " + outFile.getAbsolutePath());

				scanMediaFile(outFile);
				openImageEditor();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}
	}

	MyCameraSurface previewSurface;
	Button          btnTakeAlbum;
	Button          btnCapture;
	private MarkerSurfaceView markerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout id is set ahead of super.onCreate. The findViewById calls below expect views
		// from that layout.
		setLayoutResId(R.layout.com_image_edit_camera_rsv_activity);
		
		super.onCreate(savedInstanceState);

		markerView = (MarkerSurfaceView) this.findViewById(R.id.markerview);
		markerView.setVisibility(View.GONE);

		// The photoTypeCd, carnoseq, photoseq and claimacptno extras are kept, to be sent on to
		// the editor or to the list screens.
		Intent fromIntent = new Intent(getIntent());
		photoType = fromIntent.getStringExtra("photoTypeCd");
        carNoSeq  = fromIntent.getStringExtra("carnoseq");
		photoSeq  = fromIntent.getStringExtra("photoseq");	
		claimAcptNo = fromIntent.getStringExtra("claimacptno");
		
		backButton = (ImageView) findViewById(R.id.backBtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		tabLayout = (TabLayout) findViewById(R.id.layout_tap);

		View view = findViewById(R.id.titlebar);
		TextView titleText = (TextView) findViewById(R.id.titleText);
		if(photoType.equals("PHOTO01")) {
			titleText.setText("성능사진");
			markerView.setVisibility(View.GONE);

			tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.performance_check_photo_add)));
			tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.performance_check_photo_list)));

			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
			// The listener is attached after both tabs are added, so the automatic selection of
			// the first tab does not fire it. Afterwards only choosing the list tab runs
			// onTabSelected, which swaps this screen for the photo list.
			tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
				}

				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					Intent intent = new Intent(CameraActivity.this, PerformanceCheckPhotoListActivity.class);
					intent.putExtra("photoTypeCd", "PHOTO01");
					intent.putExtra("carnoseq", CameraActivity.this.carNoSeq);
					startActivity(intent);
					finish();
				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {
				}
			});

			tabLayout.setVisibility(View.VISIBLE);
		} else if(photoType.equals("PHOTO02")) {
			titleText.setText("차량등록증");
			// Only the vehicle-registration type shows the guide band overlay, which matches the
			// guide drawn into PHOTO02 captures.
			markerView.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);

		} else if(photoType.equals("PHOTO03")) {
			titleText.setText("광고사진");
			markerView.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);

		} else if("claim".equals(photoType)
				|| "PHOTO04".equals(photoType)){
			titleText.setText(getString(R.string.claim_photo_txt_001));
			markerView.setVisibility(View.GONE);

			tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.claim_photo_add)));
			tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.claim_photo_list)));

			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
			tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
				}

				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					Intent intent = new Intent(CameraActivity.this, ClaimPhotoListActivity.class);
					intent.putExtra("photoTypeCd", CameraActivity.this.photoType);
					intent.putExtra("claimacptno", CameraActivity.this.claimAcptNo);
					intent.putExtra("carnoseq", CameraActivity.this.carNoSeq);
					startActivity(intent);
					finish();
				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {
				}
			});

			tabLayout.setVisibility(View.VISIBLE);

		}
		
		previewSurface = (MyCameraSurface) findViewById(R.id.previewFrame);
		previewSurface.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// previewSurface.camera is null before surfaceCreated, after surfaceDestroyed, and
				// when setPreviewDisplay failed; the touch then does nothing.
				if (previewSurface.camera == null)
					return true;
				previewSurface.camera.autoFocus(autoFocusCallback);
				return true;
			}
		});

        btnTakeAlbum = (Button) findViewById(R.id.btnTakeAlbum);
        btnTakeAlbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens an image picker. Its result comes back with request code 1, and if no app
				// can handle the pick only a stack trace is printed.
				Intent albumIntent = new Intent(Intent.ACTION_PICK);
				albumIntent.setType("image/*");
				albumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try {
					startActivityForResult(albumIntent, 1);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

        btnCapture = (Button) findViewById(R.id.btnCapture);
		btnCapture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// takePicture runs whatever the focus result. The result only sets the button's
				// enabled state. Without a camera the tap does nothing.
				if (previewSurface.camera == null)
					return;
				previewSurface.camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean result, Camera camera) {
						btnCapture.setEnabled(result);
						previewSurface.camera.takePicture(shutterCallback, rawPictureCallback, jpegPictureCallback);
					}
				});
			}
		});
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Logs the preview height once the window has focus, when the layout has its size.
		LogUtils.logError("mSurface.getHeight() : "+previewSurface.getHeight());
	}
	
}
