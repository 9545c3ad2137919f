/*
 * Edits one captured photo and sends it to the server in two requests. onCreate reads the intent
 * extras, decodes the picture, writes a first temp JPEG copy and opens brightness mode. switchMode
 * swaps a brightness fragment or a shared crop-and-rotate fragment into content_frame and moves
 * the working bitmap between them. The bottom-right button saves the current picture over the temp
 * JPEG and asks for confirmation. uploadPhoto then sends the file, and submitPhoto registers the
 * returned server path with a request whose shape depends on photoType, after which the activity
 * returns RESULT_OK and finishes.
 */
package com.normetec.inspect.reservation.common.imageedit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.ActivityStack;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoListActivity;
import com.normetec.inspect.reservation.common.widget.SingleShowDialog;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.network.ResponseCallback;
import com.normetec.inspect.reservation.network.UploadCallback;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The code branches on four photoType values: PHOTO01, PHOTO02, PHOTO03 and claim. photoType must
 * be non-null, because initViews, switchMode and submitPhoto call equals on it directly.
 */
public class ImageEditActivity extends BaseDrawerActivity {

	/**
	 * Brightness fragment of the current mode 0 visit; getAdjustedBitmap is read from it when crop
	 * or rotate opens, or when mode 0 sends.
	 */
	private BrightnessFragment defaultFragment;
	/**
	 * Null whenever no crop or rotate session is open; switchMode tests this to decide whether to
	 * start a new session.
	 */
	private EditFragment editFragment;
	private Fragment currentFragment;

	/**
	 * Taken from the intent extras; carNoSeq, photoSeq and claimAcceptNo only feed the request
	 * fields and bodies.
	 */
	private String carNoSeq;
	private String photoSeq;
	private String photoType;
	private String claimAcceptNo;
	/**
	 * Path from the "imageCaptureUri" extra; its last path segment also names the temp JPEG that
	 * is uploaded.
	 */
	private String imageCapturePath;
	/**
	 * Working picture: decoded in onCreate, replaced by the brightened picture when crop or rotate
	 * opens, and by the edited picture when they close.
	 */
	public Bitmap bitmap;
	/**
	 * Name of the captured file, reused as the temp JPEG name, so every save overwrites the same
	 * file.
	 */
	public String imageFileName;
	public String tempDirName = "imgedittemp";
	/**
	 * True in modes 1 and 2; decides what both bottom buttons do in onClickHandler.
	 */
	private boolean editMode = false;
	/**
	 * True while the claim one-line edit box is open; the next bottom-right tap then stores the
	 * typed text instead of sending.
	 */
	private boolean claimMode = false;
	/**
	 * Sent as desc for PHOTO01, PHOTO02 and claim. For PHOTO01 and claim it is cleared on each
	 * return to mode 0.
	 */
	private String description = "";
	/**
	 * Kept in a field because the confirmation dialog's OK listener runs later and passes it to
	 * uploadPhoto.
	 */
	private String uploadFilePath;
	/**
	 * True when the last saveBitmap call wrote the temp file completely.
	 */
	private boolean bitmapSaved = false;
	/**
	 * Eleven labels offered in the PHOTO01 single-choice dialog; the chosen label becomes
	 * description.
	 */
	private String[] categories = {"앞면", "앞측면", "뒷면", "뒤측면", "자기진단스캐너", "오일누유", "사고유무", "교체유무", "특이사항", "하부사진", "엔진룸"};

	private TextView catalogText;
	private LinearLayout oneLineLayout;
	private EditText oneLineEdit;
	private TextView oneLineText;

	private Button btnBright;
	private Button btnCrop;
	private Button btnRotate;
	private Button btnRotateLeft;
	private Button btnRotateRight;
	private Button btnBottomLeft;
	private Button btnBottomRight;

	/**
	 * One listener serves the category button, the eleven category views and the one-line text;
	 * the switch on the view id picks the action.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.txt_btn_catalog:
					// PHOTO01 opens a category picker and claim opens the free-text box; any other
					// type does nothing on this tap.
					if(photoType.equals("PHOTO01")) {
						DialogUtils.showSingleChoice(ImageEditActivity.this, "카테고리", categories, -1, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The chosen index sets both the shown label and description
								// before the dialog closes.
								catalogText.setText(categories[which]);
								description = categories[which];
								dialog.dismiss();
							}
						}, null);
						oneLineLayout.setVisibility(View.GONE);
					} else if(photoType.equals("claim")) {
						// Entering claimMode relabels the bottom-right button, so its next tap
						// stores the typed text (see onClickHandler).
						claimMode = true;
						oneLineLayout.setVisibility(View.VISIBLE);
						oneLineEdit.setVisibility(View.VISIBLE);
						oneLineText.setVisibility(View.GONE);
						btnBottomRight.setText(getString(R.string.claim_photo_txt_002));
					}
					break;
				case R.id.txt_catalog_01:
					// v is the tapped view itself, and View.findViewById returns the view when its
					// own id matches. So description becomes the tapped label's text; the same
					// holds for each catalog case below.
					description = ((TextView)v.findViewById(R.id.txt_catalog_01)).getText().toString();
					catalogText.setText(description);
					break;
				case R.id.txt_catalog_02:
					description = ((TextView)v.findViewById(R.id.txt_catalog_02)).getText().toString();
					catalogText.setText(description);
					break;
				case R.id.txt_catalog_03:
					description = ((TextView)v.findViewById(R.id.txt_catalog_03)).getText().toString();
					catalogText.setText(description);
					break;
				case R.id.txt_catalog_04:
					description = ((TextView)v.findViewById(R.id.txt_catalog_04)).getText().toString();
					catalogText.setText(description);
					break;
				case R.id.txt_catalog_05:
					description = ((TextView)v.findViewById(R.id.txt_catalog_05)).getText().toString();
					catalogText.setText(description);
					break;
				case R.id.txt_catalog_06:
					description = ((TextView)v.findViewById(R.id.txt_catalog_06)).getText().toString();
					catalogText.setText(description);
					break;
				case R.id.txt_catalog_07:
					description = ((TextView)v.findViewById(R.id.txt_catalog_07)).getText().toString();
					catalogText.setText(description);
					break;
				case R.id.txt_catalog_08:
					description = ((TextView)v.findViewById(R.id.txt_catalog_08)).getText().toString();
					catalogText.setText(description);
					break;
				case R.id.ly_catalog:

					break;
				case R.id.txt_catalog_09:
					description = ((TextView)v.findViewById(R.id.txt_catalog_09)).getText().toString();
					catalogText.setText(description);
					break;
				case R.id.txt_catalog_10:
					description = ((TextView)v.findViewById(R.id.txt_catalog_10)).getText().toString();
					catalogText.setText(description);
					break;
				case R.id.txt_catalog_11:
					description = ((TextView)v.findViewById(R.id.txt_catalog_11)).getText().toString();
					catalogText.setText(description);
					break;
				case R.id.txt_oneLineText:
					// Tapping the shown one-line text reopens the edit box, so a stored
					// description can be changed.
					if(oneLineText.getVisibility() == View.VISIBLE) {
						oneLineText.setVisibility(View.GONE);
						oneLineEdit.setVisibility(View.VISIBLE);
					}
					break;
			}
		}
	};

	/**
	 * Broadcasts the file's URI to the media scanner, so the temp JPEG gets indexed in the device
	 * media store.
	 */
	private void scanMediaFile(File photo) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(photo);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}

	/**
	 * First request: passes the temp JPEG and form fields to uploadFile. A good reply hands the
	 * server-side path on to submitPhoto.
	 */
	private void uploadPhoto(String uploadFilePath) {
		Log.i("ImageEdit", "uploadFilePath : "+ uploadFilePath);
		HashMap<String, String> mapParams = new HashMap<>();
		mapParams.put("sitecd", "KAIWA");
		mapParams.put("device", "001");
		mapParams.put("carnoseq", carNoSeq);
		mapParams.put("rsvacptseq","");
		if(photoType.equals("claim"))
			mapParams.put("type","claim");
		else
			mapParams.put("type", photoType);
		mapParams.put("key", "test");

		// Every branch of both callbacks below dismisses this loading view.
		showLoading();

		String url = "https://inspect-app.example/inspect/common/uploadPhotos?";
		uploadFile(mapParams, url, uploadFilePath, new UploadCallback() {

			@Override
			public void onSuccess(String s) {

				try {

					if(AppUtils.isResultSuccess(getApplicationContext(), s)) {
						JSONObject jsonObject =  new JSONObject(s);

						Log.i("ImageEditActivity", "INSPECTCOMMONUPLOADPHOTOS_GET_URL s :" + s);
						// resultSet must hold at least two objects: index 0 with "path" and index
						// 1 with "resultcode". Fewer entries throw JSONException and show the
						// receive-error alert.
						JSONArray jsonarray =  jsonObject.getJSONArray("resultSet");
						JSONObject json = jsonarray.getJSONObject(0);
						JSONObject json2 = jsonarray.getJSONObject(1);
						String strRS = json2.get("resultcode").toString();
						// Only resultcode "00" goes on. For example,
						// [{"path":"p"},{"resultcode":"00"}] calls submitPhoto("p"), while any
						// other code just closes the loading view.
						if(strRS.equals("00")) {
							submitPhoto(json.get("path").toString());
						}

					}
					dismissLoading();

				} catch (JSONException e) {
					dismissLoading();

					e.printStackTrace();
					DialogUtils.showAlert(ImageEditActivity.this, "", getString(R.string.msg_network_rcv_err), null);

				}

			}

			@Override
			public void onFailure(int i) {
				// i is the failure code from UploadCallback; it is only logged.
				dismissLoading();

				DialogUtils.showAlert(ImageEditActivity.this, "", getString(R.string.msg_network_connect_err), null);

				Log.e("ImageEditActivity", "error : "+i);
			}
		});
	}

	// mode 0: brightness, 1: crop, 2: rotate
	private void switchMode(int mode) {
		// Each case sets the toolbar buttons, the bottom labels and currentFragment; the shared
		// replace at the end shows the chosen fragment.
		switch (mode) {
			case 0:
				btnBright.setVisibility(View.VISIBLE);
				btnCrop.setVisibility(View.VISIBLE);
				btnRotate.setVisibility(View.VISIBLE);
				btnRotateLeft.setVisibility(View.GONE);
				btnRotateRight.setVisibility(View.GONE);
				btnBottomLeft.setText("취소");
				btnBottomRight.setText("전송");
				// Leaving crop and rotate keeps their edit: the cut and turned picture becomes bitmap.
				if (editMode) {
					bitmap = editFragment.getEditedBitmap();
					editFragment = null;
				}
				editMode = false;
				// Every return to mode 0 builds a fresh BrightnessFragment over bitmap, the picture
				// as edited so far. editFragment is created from the brightened picture when crop or
				// rotate opens, and shared by modes 1 and 2.
				defaultFragment = new BrightnessFragment();
				currentFragment = defaultFragment;
				// For PHOTO01 and claim the label shows again and description is cleared, so a
				// category picked before editing must be picked again before sending.
				if(photoType.equals("PHOTO01") || photoType.equals("claim")) {
					catalogText.setVisibility(View.VISIBLE);
					description = "";
				} else {
					catalogText.setVisibility(View.GONE);
				}
				break;
			case 1:
				// Crop mode hides brightness and crop, leaving rotate to switch straight to mode
				// 2.
				btnBright.setVisibility(View.GONE);
				btnCrop.setVisibility(View.GONE);
				btnRotate.setVisibility(View.VISIBLE);
				btnRotateLeft.setVisibility(View.GONE);
				btnRotateRight.setVisibility(View.GONE);
				btnBottomLeft.setText("재설정");
				btnBottomRight.setText("완료");
				editMode = true;
				// A new session starts only when none is open, so 1→2→1 keeps the cuts and turns
				// made so far. Example: mode 0 → crop (bitmap = brightened, new fragment) → rotate
				// (same fragment) → bottom-left (mode 0 takes the edited bitmap, editFragment =
				// null).
				if (editFragment == null) {
					bitmap = defaultFragment.getAdjustedBitmap();
					editFragment = new EditFragment();
				}
				currentFragment = editFragment;
				catalogText.setVisibility(View.GONE);
				break;
			case 2:
				btnBright.setVisibility(View.GONE);
				// Rotate mode shows crop for switching back, plus the left and right turn buttons.
				btnCrop.setVisibility(View.VISIBLE);
				btnRotate.setVisibility(View.GONE);
				btnRotateLeft.setVisibility(View.VISIBLE);
				btnRotateRight.setVisibility(View.VISIBLE);
				btnBottomLeft.setText("재설정");
				btnBottomRight.setText("완료");
				editMode = true;
				if (editFragment == null) {
					bitmap = defaultFragment.getAdjustedBitmap();
					editFragment = new EditFragment();
				}
				currentFragment = editFragment;
				catalogText.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		// Modes 0 to 2 always set currentFragment. Any other mode re-shows the last fragment, or
		// logs this error if none was set yet.
		if (currentFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_frame, currentFragment);
			transaction.commit();
		} else {
			Log.e("ImageEditActivity", "Error in creating fragment");
		}
	}

	/**
	 * Binds the buttons and category views. It runs after onCreate reads photoType, because the
	 * category label depends on it.
	 */
	private void initViews() {
		btnBottomLeft = (Button) findViewById(R.id.btn_bottom_left);
		btnBright = (Button) findViewById(R.id.btnBright);
		btnCrop = (Button) findViewById(R.id.btnCrop);
		btnRotate = (Button)findViewById(R.id.btn_Rotate);
		btnRotateLeft = (Button) findViewById(R.id.btn_Rotate_left);
		btnRotateRight = (Button) findViewById(R.id.btn_Rotate_right);
		btnBottomRight = (Button) findViewById(R.id.btn_bottom_right);
		catalogText = (TextView) findViewById(R.id.txt_btn_catalog);
		// PHOTO02 and PHOTO03 hide the label; a type other than the four leaves it as the layout
		// defines it.
		if(photoType.equals("PHOTO01")) {
			catalogText.setText("카테고리 선택");
			catalogText.setVisibility(View.VISIBLE);
		} else if(photoType.equals("PHOTO02") || photoType.equals("PHOTO03")) {
			catalogText.setVisibility(View.GONE);
		} else if(photoType.equals("claim")) {
			catalogText.setText("한줄설명");
			catalogText.setVisibility(View.VISIBLE);
		}

		oneLineLayout = (LinearLayout) findViewById(R.id.ly_oneLineText);
		catalogText.setOnClickListener(clickListener);
		oneLineLayout.setOnClickListener(clickListener);
		oneLineEdit = (EditText) findViewById(R.id.edit_oneLineText);

		oneLineText = (TextView) findViewById(R.id.txt_oneLineText);
		oneLineText.setOnClickListener(clickListener);
		findViewById(R.id.txt_catalog_01).setOnClickListener(clickListener);
		findViewById(R.id.txt_catalog_02).setOnClickListener(clickListener);
		findViewById(R.id.txt_catalog_03).setOnClickListener(clickListener);
		findViewById(R.id.txt_catalog_04).setOnClickListener(clickListener);
		findViewById(R.id.txt_catalog_05).setOnClickListener(clickListener);
		findViewById(R.id.txt_catalog_06).setOnClickListener(clickListener);
		findViewById(R.id.txt_catalog_07).setOnClickListener(clickListener);
		findViewById(R.id.txt_catalog_08).setOnClickListener(clickListener);
		findViewById(R.id.txt_catalog_09).setOnClickListener(clickListener);
		findViewById(R.id.txt_catalog_10).setOnClickListener(clickListener);
		findViewById(R.id.txt_catalog_11).setOnClickListener(clickListener);
	}

	/**
	 * Writes bmp as JPEG at quality 85 to tempDirName/imageFileName under the external storage
	 * root, then has it scanned. Callers read bitmapSaved before uploading.
	 */
	public void saveBitmap(Bitmap bmp) {
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath() + "/" + tempDirName);
		// An existing folder is left as it is. If the folder can't be made, opening the stream
		// fails with an IOException, which is handled below.
		dir.mkdirs();
		// Reset before the write, so any IOException leaves the flag false and the send paths
		// stop.
		bitmapSaved = false;
		String fName = imageFileName;
		try {
			File f = new File(dir, fName);
			FileOutputStream fos = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.JPEG, 85, fos);
			f.getName();
			fos.flush();
			fos.close();
			scanMediaFile(f);
			bitmapSaved = true;
		} catch (IOException e) {
			e.printStackTrace();
			DialogUtils.showAlert(ImageEditActivity.this, "", "이미지를 저장하지 못했습니다.", null);
		}
	}

	/**
	 * Second request: registers the uploaded file's server path against a car or a claim. The
	 * endpoint and body depend on photoType, and the whole JSON goes in the single form field
	 * "result".
	 */
	public void submitPhoto(String path) {

		HashMap<String, String> mapParams = new HashMap<>();

		String url = "";

		if(photoType.equals("PHOTO01") || photoType.equals("PHOTO02")) {
			JSONObject jsonObject = new JSONObject();
			JSONObject jObject = new JSONObject();
			JSONArray jArray = new JSONArray();
			// PHOTO01 takes the site code from the logged-in user; PHOTO02 uses a fixed code.
			String sitecd = photoType.equals("PHOTO01") ? UserInfoData.getInstance().getSitecd() : "KAIWA";

			try {
				jsonObject.put("carNoSeq", carNoSeq);
				jsonObject.put("photoTypeCd", photoType);
				jsonObject.put("siteCd", sitecd);   //'기본 KAIWA
				jsonObject.put("device", "001");

				jsonObject.put("regId", UserInfoData.getInstance().getUserid());
				jsonObject.put("uptId", UserInfoData.getInstance().getUserid());

				jObject.put("filenm", "");
				jObject.put("state" , "I");
				jObject.put("tempFilePath", path);
				jObject.put("photopath", path);
				jObject.put("carNoSeq", carNoSeq);
				jObject.put("photoTypeCd", photoType);
				jObject.put("desc", description);
				jArray.put(jObject);

				jsonObject.put("files", jArray);

				Log.e("ImageEditJson", "json : "+ jsonObject.toString());
				mapParams.put("result", jsonObject.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}
			url = "https://inspect-app.example/inspect/common/insPiphoto?";

		} else if(photoType.equals("PHOTO03")) {

			// PHOTO03 sends no desc. It carries photoSeq and puts the user and site fields in the
			// file entry, not at the top level.
			JSONObject jsonObject = new JSONObject();
			JSONObject jObject = new JSONObject();
			JSONArray jArray = new JSONArray();
			try {
				jsonObject.put("carNoSeq", carNoSeq);
				jsonObject.put("photoTypeCd", photoType);

				jObject.put("tempFilePath", path);
				jObject.put("carNoSeq", carNoSeq);
				jObject.put("filenm", "");
				jObject.put("photonm", "");
				jObject.put("carnoseq", carNoSeq);
				jObject.put("photopath", path);
				jObject.put("sortord", "1");
				jObject.put("useflag", "Y");
				jObject.put("photoSeq", photoSeq);

				jObject.put("regId", UserInfoData.getInstance().getUserid());
				jObject.put("uptId", UserInfoData.getInstance().getUserid());
				jObject.put("siteCd", UserInfoData.getInstance().getSitecd());
				jObject.put("state" , "I");
				jArray.put(jObject);

				jsonObject.put("files", jArray);

				mapParams.put("result", jsonObject.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}


			url =  "https://inspect-app.example/inspect/common/uptAdvPhoto?";

		} else if(photoType.equals("claim")) {
			// claim keys the body by claimAcceptNo instead of carNoSeq and sends the text typed in
			// the one-line box.
			JSONObject jsonObject = new JSONObject();
			JSONObject jObject = new JSONObject();
			JSONArray jArray = new JSONArray();
			try {
				jsonObject.put("claimAcptNo", claimAcceptNo);
				jsonObject.put("photoTypeCd", "claim");

				jsonObject.put("siteCd", UserInfoData.getInstance().getSitecd());
				jsonObject.put("device", "001");

				jsonObject.put("regId", UserInfoData.getInstance().getUserid());
				jsonObject.put("uptId", UserInfoData.getInstance().getUserid());

				jObject.put("filenm", "");
				jObject.put("state" , "I");
				jObject.put("tempFilePath", path);
				jObject.put("claimAcptNo", claimAcceptNo);
				jObject.put("photoTypeCd", "claim");
				jObject.put("photoSeq", photoSeq);
				jObject.put("desc", description);
				jArray.put(jObject);

				jsonObject.put("files", jArray);
				Log.e("ImageEditJson", "json : "+ jsonObject.toString());
				mapParams.put("result", jsonObject.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}
			url = "https://inspect-app.example/inspect/common/insClaimphoto?";

		}

		showLoading();
		// A good reply returns imageFileName to the caller under "returnImageFileName" with
		// RESULT_OK, then finishes; a bad one shows the receive error and keeps the activity open.
		postAsync(mapParams, url, new ResponseCallback() {
			@Override
			public void onSuccess(String s) {

				try {

					if(AppUtils.isResultSuccess(getApplicationContext(), s)) {

						Log.e("s : ", s);
						JSONObject jsonObject =  new JSONObject(s);
						Intent returnIntent = new Intent();
						returnIntent.putExtra("returnImageFileName", imageFileName);
						setResult(Activity.RESULT_OK,returnIntent);

						if( "PHOTO03".equals(photoType) ){
							// For PHOTO03, ActivityStack finishes the camera and ad photo list
							// activities by name, and a fresh list is started for the same
							// carnoseq.
							ActivityStack.getInstance().finishActivityByName("CameraActivity");
							ActivityStack.getInstance().finishActivityByName("AdPhotoListActivity");
							Intent intent = new Intent(ImageEditActivity.this, AdPhotoListActivity.class);
							intent.putExtra("carnoseq", carNoSeq);
							startActivity(intent);
						}

						finish();

					} else {
						DialogUtils.showAlert(ImageEditActivity.this, "", getString(R.string.msg_network_rcv_err), null);
					}
					dismissLoading();

				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtils.showAlert(ImageEditActivity.this, "", getString(R.string.msg_network_rcv_err), null);
				}
			}

			@Override
			public void onFailure(int i) {

				// A connection failure only alerts; the temp file and current edits stay, so the
				// user can send again.
				dismissLoading();

				DialogUtils.showAlert(ImageEditActivity.this, "", getString(R.string.msg_network_connect_err), null);

				Log.e("ImageEditActivity", "error : "+i);
			}
		});

	}

	/**
	 * Handles the toolbar and bottom buttons. The bottom buttons act by editMode and, outside
	 * editing, by claimMode or the one-line box.
	 */
	public void onClickHandler(View view) {
		switch (view.getId()) {

			case R.id.btnBright:
				// Saves bitmap (crops and turns kept, not the brightness shown now) before reopening
				// brightness mode.
				saveBitmap(bitmap);
				switchMode(0);
				break;
			case R.id.btnCrop:
				switchMode(1);
				break;
			case R.id.btn_Rotate:
				switchMode(2);
				break;
			case R.id.btn_Rotate_left:
				// The turn buttons only act while a crop or rotate session exists.
				if (editFragment != null)
					editFragment.rotateLeft();
				break;
			case R.id.btn_Rotate_right:
				if (editFragment != null)
					editFragment.rotateRight();
				break;
			case R.id.btn_bottom_left:
				// In crop or rotate mode, the left button returns to mode 0, which keeps
				// editFragment's current picture as bitmap.
				if(editMode) {
					switchMode(0);
					break;
				} else {
					// Outside editing, with the one-line box open, the left button closes it and
					// clears description instead of leaving. A second tap then finishes the
					// activity.
					if(oneLineLayout.getVisibility() == View.VISIBLE) {
						oneLineLayout.setVisibility(View.GONE);
						claimMode = false;
						btnBottomRight.setText(getString(R.string.claim_photo_txt_003));
						description = "";
						oneLineEdit.setText(description);
						oneLineText.setText(description);
						break;
					}
					finish();
					break;
				}
			case R.id.btn_bottom_right:
				if (editMode) {
					try {
						// Crop and rotate mode writes the cropped and rotated bitmap to the temp
						// file, so the upload reads the edited image.
						saveBitmap(editFragment.getEditedBitmap());
						// A failed save has already shown an alert; nothing is sent.
						if (!bitmapSaved)
							break;
						// Example: imageCapturePath "/x/DCIM/a.jpg" gives "a.jpg", so
						// uploadFilePath is "<storage root>/imgedittemp/a.jpg", the file
						// saveBitmap just wrote under imageFileName.
						String recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + tempDirName + "/";
						uploadFilePath = recordPath;
						String tempUploadFilePath = imageCapturePath.substring(imageCapturePath.lastIndexOf("/")+1);
						uploadFilePath += tempUploadFilePath;
						Log.i("ImageEdit", "uploadFilePath : "+ uploadFilePath);

						// PHOTO01 with no category gets a different confirmation message. In every
						// branch OK calls uploadPhoto and Cancel only closes the dialog.
						if(photoType.equals("PHOTO01")) {
							if(description.equals("")){
								SingleShowDialog.Builder dialog = new SingleShowDialog.Builder(this);
								dialog.setTitle(getString(R.string.app_name));
								dialog.setMessage(getString(R.string.performance_check_photo_insert_message));
								dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										uploadPhoto(uploadFilePath);
									}
								});
								dialog.create().show();

							} else {
								SingleShowDialog.Builder dialog = new SingleShowDialog.Builder(this);
								dialog.setTitle(getString(R.string.app_name));
								dialog.setMessage(getString(R.string.ad_photo_text20));
								dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										uploadPhoto(uploadFilePath);
									}
								});
								dialog.create().show();
							}
						} else {
							SingleShowDialog.Builder dialog = new SingleShowDialog.Builder(this);
							dialog.setTitle(getString(R.string.app_name));
							dialog.setMessage(getString(R.string.ad_photo_text20));
							dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									uploadPhoto(uploadFilePath);
								}
							});
							dialog.create().show();
						}

					} catch (Exception e) {
					}
					break;
				} else {
					// Second tap in claimMode: stores the typed text as description, shows it as
					// plain text and restores the button label without sending.
					if(claimMode) {
						claimMode = false;
						btnBottomRight.setText(getString(R.string.claim_photo_txt_003));
						description = oneLineEdit.getText().toString();
						oneLineEdit.setVisibility(View.GONE);
						oneLineText.setVisibility(View.VISIBLE);
						oneLineText.setText(description);
						break;
					}

					// Mode 0 sends the picture as adjusted on screen now, not the bitmap field.
					Bitmap editedBitmap = defaultFragment.getAdjustedBitmap();
					saveBitmap(editedBitmap);
					if (!bitmapSaved)
						break;
					String recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + tempDirName + "/";
					uploadFilePath = recordPath;
					String tempUploadFilePath = imageCapturePath.substring(imageCapturePath.lastIndexOf("/")+1);
					uploadFilePath += tempUploadFilePath;
					Log.i("ImageEdit", "uploadFilePath : "+ uploadFilePath);

					if(photoType.equals("PHOTO01")) {
						if(description.equals(""))
						{
							SingleShowDialog.Builder dialog = new SingleShowDialog.Builder(this);
							dialog.setTitle(getString(R.string.app_name));
							dialog.setMessage(getString(R.string.performance_check_photo_insert_message));
							dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									uploadPhoto(uploadFilePath);
								}
							});
							dialog.create().show();

						} else {
							SingleShowDialog.Builder dialog = new SingleShowDialog.Builder(this);
							dialog.setTitle(getString(R.string.app_name));
							dialog.setMessage(getString(R.string.ad_photo_text20));
							dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									uploadPhoto(uploadFilePath);
								}
							});
							dialog.create().show();
						}
					} else {
						SingleShowDialog.Builder dialog = new SingleShowDialog.Builder(this);
						dialog.setTitle(getString(R.string.app_name));
						dialog.setMessage(getString(R.string.ad_photo_text20));
						dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								uploadPhoto(uploadFilePath);
							}
						});
						dialog.create().show();
					}
					break;
				}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout id is handed to the base class before its onCreate runs.
		setLayoutResId(R.layout.com_image_edit_activity);
		super.onCreate(savedInstanceState);

		// imageCapturePath must be non-null, since new File(null) throws NullPointerException.
		Intent intent = new Intent(getIntent());
		carNoSeq = intent.getStringExtra("carnoseq");
		photoSeq = intent.getStringExtra("photoseq");
		photoType = intent.getStringExtra("photoTypeCd");
		claimAcceptNo = intent.getStringExtra("claimacptno");
		imageCapturePath = intent.getStringExtra("imageCaptureUri");
		File file = new File(imageCapturePath);
		// If the file is missing, bitmap and imageFileName stay null and no temp copy is written.
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			imageFileName = file.getName();
			// The first save puts an unedited copy in the temp folder.
			saveBitmap(bitmap);
		}
		// initViews runs before switchMode(0), because switchMode sets the visibility of views
		// that initViews binds.
		initViews();
		switchMode(0);
	}

	/**
	 * Returns the path exactly as received in the "imageCaptureUri" extra.
	 */
	public String getImageCaptureUri() {
		return imageCapturePath;
	}

}
