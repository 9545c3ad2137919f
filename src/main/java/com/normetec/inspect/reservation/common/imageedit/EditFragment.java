package com.normetec.inspect.reservation.common.imageedit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.normetec.inspect.reservation.R;

/*
 * Crop and rotate page of ImageEditActivity: the activity's bitmap, the picture as edited so far,
 * in CropImageView_ with one crop box over the whole picture. A rotation turns the picture as cut so
 * far and starts a new crop over it. The turned picture and the crop are kept while the page is left
 * and shown again.
 */
public class EditFragment extends Fragment {

	private CropImageView_ cropImageView;
	private CropBox cropBox;
	private Bitmap rotatedBitmap;
	private RectF cropRect;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.com_image_edit_fragment_edit, container, false);
		cropImageView = (CropImageView_) v.findViewById(R.id.cropImageView);
		showPhoto();
		return v;
	}

	private void showPhoto() {
		if (rotatedBitmap == null) {
			rotatedBitmap = ((ImageEditActivity) getActivity()).bitmap;
		}
		RectF imageRect = new RectF(0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight());
		if (cropRect == null) {
			cropRect = new RectF(imageRect);
		}
		cropImageView.setImageBitmapResetBase(rotatedBitmap);
		cropImageView.cropBoxes.clear();
		cropBox = new CropBox(cropImageView, cropImageView.getImageMatrix(), imageRect, cropRect);
		cropBox.focused = true;
		cropImageView.cropBoxes.add(cropBox);
		cropImageView.invalidate();
	}

	private void rotateBy(int degrees) {
		Bitmap source = getEditedBitmap();
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		cropRect = null;
		if (cropImageView != null) {
			showPhoto();
		}
	}

	public void rotateLeft() {
		rotateBy(270);
	}

	public void rotateRight() {
		rotateBy(90);
	}

	/** The rotated picture cut to the crop box. */
	public Bitmap getEditedBitmap() {
		Rect rect = cropBox.getCropRect();
		return Bitmap.createBitmap(rotatedBitmap, rect.left, rect.top, rect.width(), rect.height());
	}
}
