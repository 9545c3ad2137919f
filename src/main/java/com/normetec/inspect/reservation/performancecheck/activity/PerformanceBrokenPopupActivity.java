/*
 * Collects a date and a text reason for a performance-check record, submits them to the server and
 * returns RESULT_OK to the caller on success. onCreate reads the record's identifiers from the
 * intent, and bindViews fills the read-only fields, defaulting the date to today and the writer to
 * the logged-in user. Tapping the date opens a picker that accepts only dates
 * DateUtil.isOnOrBefore allows against today. OK sends the form, while close and cancel go through
 * a confirmation that ends with RESULT_CANCELED.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.inspect.reservation.network.ResponseCallback;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceBrokenPopupActivity extends TitleBarActivity implements View.OnClickListener
{
	private EditText commentEdit;
	private TextView placeNameText;
	private TextView performanceCheckNumberText;
	private TextView dateText;
	private TextView writerText;
	private Button cancelButton;
	private Button okButton;

	private String placeName;
	private String placeSeq;
	private String reservationSeq;
	private String placeId;
	private String performanceCheckNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.performance_broken_dialog);

		// Read once here: placeName and pino are only displayed, while rsvacptseq, placeid and
		// placeseq are sent by submitDescription.
		placeName = getIntent().getStringExtra("placename");
		placeSeq = getIntent().getStringExtra("placeseq");
		reservationSeq = getIntent().getStringExtra("rsvacptseq");
		placeId = getIntent().getStringExtra("placeid");
		performanceCheckNumber = getIntent().getStringExtra("pino");

		bindViews();
	}

	private void bindViews()
	{
		TextView titleText = (TextView)findViewById(R.id.titleText);
		titleText.setText("서손처리");

		ImageView closeBtn = (ImageView)findViewById(R.id.closebtn);
		closeBtn.setOnClickListener(this);

		placeNameText = (TextView)findViewById(R.id.placenameText);
		performanceCheckNumberText = (TextView)findViewById(R.id.performanceCheckNumberText);
		dateText = (TextView)findViewById(R.id.dateText);
		commentEdit = (EditText)findViewById(R.id.commentEdit);
		writerText = (TextView)findViewById(R.id.writerText);
		cancelButton = (Button)findViewById(R.id.cancelbtn);
		okButton = (Button)findViewById(R.id.okbtn);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		dateText.setOnClickListener(this);

		placeNameText.setText(placeName);
		performanceCheckNumberText.setText(performanceCheckNumber);
		dateText.setText(DateUtil.getToday());
		writerText.setText(UserInfoData.getInstance().getUsernm());
	}

	/**
	 * Shown on every close or cancel tap, whether or not anything has been entered. Only the
	 * positive choice finishes with RESULT_CANCELED, and the second listener is null.
	 */
	private void confirmCancel()
	{
		DialogUtils.showConfirm(this, "", "입력된 내용이 있습니다.\n저장하지 않고 나가시겠습니까?", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				setResult(RESULT_CANCELED);
				finish();
			}
		}, null);
	}

	private void submitDescription()
	{
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("rsvacptseq", reservationSeq);
		// The shown date is in yyyy-MM-dd form, so removing every "-" sends it as yyyyMMdd. The
		// comment text is sent as typed, even when empty.
		params.put("dscrdt", dateText.getText().toString().replaceAll("-", ""));
		params.put("uptid", UserInfoData.getInstance().getUserid());
		params.put("dscrrsn", commentEdit.getText().toString());
		params.put("pifildorgid", placeId);
		params.put("piseq", placeSeq);
		getAsync(params, "https://inspect-app.example/inspect/pim/uptMbilDscr?", new ResponseCallback()
		{
			@Override
			public void onSuccess(String responseString)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(responseString);
					LogUtils.logError(jsonObject.toString());
					// The activity finishes with RESULT_OK only when AppUtils.isResultSuccess
					// accepts the reply; otherwise it stays open with the entered values.
					if(AppUtils.isResultSuccess(PerformanceBrokenPopupActivity.this, responseString) == true)
					{
						setResult(RESULT_OK);
						finish();
					}
				} catch(JSONException e) {
					e.printStackTrace();
				} catch(NullPointerException e) {
					// do nothing
				} catch(ClassCastException e) {
					// do nothing
				}
				// Also reached after the caught exceptions, so the loading indicator is cleared on
				// every handled outcome.
				dismissLoading();
			}

			@Override
			public void onFailure(int errorMessage)
			{
				// A failed request only logs the error code, and the form stays as entered.
				dismissLoading();
				LogUtils.logError("error : "+errorMessage);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.closebtn:
		case R.id.cancelbtn:
			confirmCancel();
			break;
		case R.id.okbtn:
			submitDescription();
			break;
		case R.id.dateText:
			showDatePicker();
			break;
		}
	}

	public void showDatePicker()
	{
		// The picker always opens on the current date, not on the date currently shown in
		// dateText. The listener's parameters shadow these locals.
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int monthOfYear = now.get(Calendar.MONTH);
		int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
		{
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				// DatePicker months are 0-based, hence the +1; month and day are zero-padded.
				String dateString = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
				// A date is rejected when DateUtil.isOnOrBefore refuses it against today.
				// dateText then keeps its previous value.
				if(DateUtil.isOnOrBefore(dateString, DateUtil.getToday()) == false)
				{
					DialogUtils.showAlert(PerformanceBrokenPopupActivity.this, "", "종료일 이전 날짜만 입력 가능합니다.", null);
				} else {
					dateText.setText(dateString);
				}
			}
		};
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener, year, monthOfYear, dayOfMonth);
		datePickerDialog.show();
	}
}
