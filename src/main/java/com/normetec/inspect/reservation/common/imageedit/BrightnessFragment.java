/*
 * Lets the user change the brightness of the image held by ImageEditActivity with a seek bar. Each
 * slider move rebuilds a colour matrix in applyBrightness and draws the activity's bitmap through
 * it into a new bitmap, which is then shown in the image view. getAdjustedBitmap gives back
 * whatever bitmap the image view shows at that moment. The view must have been created before that
 * call.
 */
package com.normetec.inspect.reservation.common.imageedit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.normetec.inspect.reservation.R;

/*
 * Fragment that adjusts the brightness of the edited image.
 */
public class BrightnessFragment extends Fragment {

	/**
	 * Holds the latest rendered result. getAdjustedBitmap reads it back, so it must come from
	 * onCreateView and be filled through setImageBitmap.
	 */
	private ImageView imageView;
	SeekBar seekBar;


	/****
	 * Scales each color channel by brightness and adds contrast to it.
	 *****/
	public static Bitmap applyBrightness(Bitmap bitmap, float brightness,float contrast) {
		// Each of R, G and B becomes channel × brightness + contrast, and alpha passes through
		// unchanged. The contrast argument is an offset on the 0–255 scale, not a slope. For
		// example, brightness 1.5 and contrast 1.0 turn a channel of 100 into 151; results above
		// 255 clamp.
		float mat[] = new float[] {
			brightness, 	  0, 	      0, 	0, contrast,
			0,				  brightness, 0, 	0, contrast,
			0, 				  0,		  brightness, 0, contrast, 
			0, 				  0,		  0, 	1,     0
		};

		ColorMatrix matrix = new ColorMatrix(mat);

		// The output has the same size and config as the source and starts empty. Drawing the
		// source at 0,0 through the filtered paint fills every pixel, and the source is left
		// untouched.
		Bitmap alteredBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas(alteredBitmap);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return alteredBitmap;
	}



	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.com_image_edit_fragment_bright, container, false);
		imageView = (ImageView) v.findViewById(R.id.imageView);
		
	
		//Get brightness value from seekbar.
		seekBar = (SeekBar)v.findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
				// Progress 0-200 maps to a factor of 0.0-2.0, and 100 leaves colours almost
				// unchanged. Each change is rendered fresh from bitmap, so changes never
				// accumulate.
				imageView.setImageBitmap(applyBrightness(((ImageEditActivity) getActivity()).bitmap,  progress/100f, 1.0f));
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		seekBar.setMax(200);
		// The listener is already attached, so moving progress from 0 to 100 fires
		// onProgressChanged once. That renders the starting image at factor 1.0 before the view is
		// returned.
		seekBar.setProgress(100);
		return v;
	}



	/**
	 * Casts to BitmapDrawable, which holds while the image view was last set through
	 * setImageBitmap in the listener.
	 */
	public Bitmap getAdjustedBitmap() {
		BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
		return drawable.getBitmap();
	}
}
