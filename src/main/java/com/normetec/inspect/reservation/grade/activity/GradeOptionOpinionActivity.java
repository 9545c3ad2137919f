/*
 * Lets the user view one car's grade and option details and send an opinion about its options.
 * onCreate takes carnoseq from the Intent, binds the views, then loads the car details, and
 * bindCarInfo copies them into the screen. Pressing OK copies four edited text fields back into
 * the loaded GradeOptionCarInfo, serializes it and posts it. A successful reply asks ActivityStack
 * to finish activities, excluding the name GradeListActivity.
 */
package com.normetec.inspect.reservation.grade.activity;

import com.google.gson.Gson;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.normetec.inspect.reservation.ActivityStack;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.GradeOptionCarInfo;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeOptionOpinionActivity extends TitleBarActivity implements View.OnClickListener {
	private TextView modelView, detailModelView, gradeView, detailGradeView, carNumberView, yearView, centerView, reporterView,
			optionAddView, optionRemoveView;
	private EditText mainOptionEdit, normalOptionEdit, selectOptionEdit, memoEdit;

	/**
	 * Loaded car details. Submitting is ignored while this is null, that is, before a load has
	 * succeeded.
	 */
	private GradeOptionCarInfo carInfo;
	private String carNoSeq;

	/**
	 * Needs initViews to have run and carInfo to be set. The reporter field shows the signed-in
	 * user's name rather than a value from carInfo. Only the four EditTexts are later read back,
	 * so the other shown values are sent as they were loaded.
	 */
	private void bindCarInfo() {
		modelView.setText(carInfo.getMdlnm());
		detailModelView.setText(carInfo.getDtlmdlnm());
		gradeView.setText(carInfo.getGradnm());
		detailGradeView.setText(carInfo.getDtlgradnm());
		carNumberView.setText(carInfo.getCarno());
		yearView.setText(carInfo.getYearmm());
		centerView.setText(carInfo.getOrgnm());
		reporterView.setText(UserInfoData.getInstance().getUsernm());
		optionAddView.setText(carInfo.getOptaddnm());
		optionRemoveView.setText(carInfo.getOptsubnm());
		mainOptionEdit.setText(carInfo.getMainoptnm());
		normalOptionEdit.setText(carInfo.getNloptnm());
		selectOptionEdit.setText(carInfo.getSelectoptnm());
		memoEdit.setText(carInfo.getMemo());
	}

	private void initViews() {
		setTitle("절대옵션 의견 보내기");
		showCloseButton();

		modelView = findViewById(R.id.modelSelector);
		detailModelView = findViewById(R.id.detailmodelSelector);
		gradeView = findViewById(R.id.gradeSelector);
		detailGradeView = findViewById(R.id.detailgradeSelector);
		carNumberView = findViewById(R.id.carnumberEdit);
		yearView = findViewById(R.id.yearEdit);
		centerView = findViewById(R.id.centerEdit);
		reporterView = findViewById(R.id.reporterEdit);
		optionAddView = findViewById(R.id.optionaddtext);
		optionRemoveView = findViewById(R.id.optionremovetext);
		mainOptionEdit = findViewById(R.id.mainoptionEdit);
		normalOptionEdit = findViewById(R.id.normaloptionEdit);
		selectOptionEdit = findViewById(R.id.selectoptionEdit);
		memoEdit = findViewById(R.id.memoEdit);

		findViewById(R.id.cancelBtn).setOnClickListener(this);
		findViewById(R.id.okBtn).setOnClickListener(this);

		modelView.setOnClickListener(this);
		detailModelView.setOnClickListener(this);
		gradeView.setOnClickListener(this);
		detailGradeView.setOnClickListener(this);
	}

	/**
	 * Loads by carnoseq alone. The whole resultSet object is mapped onto GradeOptionCarInfo, so
	 * its field names must match that class.
	 */
	private void loadCarInfo() {
		showLoading();
		HashMap<String, String> params = new HashMap<>();
		params.put("carnoseq", carNoSeq);

		String url = "https://app-server.example/inspect/pim/getCarBasicGrdOpt?";

		getAsync(params, url, new ResponseCallback() {
			@Override
			public void onFailure(int errorCode) {
				dismissLoading();
				LogUtils.logError("error : "+errorCode);
			}

			@Override
			public void onSuccess(String resultString) {
				try {
					JSONObject jsonObject = new JSONObject(resultString);

					if ( AppUtils.isResultSuccess(GradeOptionOpinionActivity.this, resultString) ) {
						Gson gson = new Gson();
						JSONObject jsonObject2 = jsonObject.getJSONObject("resultSet");

						carInfo = gson.fromJson(jsonObject2.toString(), GradeOptionCarInfo.class);
						bindCarInfo();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException | ClassCastException e) {
				}
				dismissLoading();
			}
		});
	}

	/**
	 * Writes memo, main, select and normal option text into carInfo and sets carNoSeq on it, so
	 * the posted object holds both the loaded values and the user's edits.
	 */
	private void submitOpinion() {
		if (carInfo == null) {
			return;
		}
		showLoading();

		HashMap<String, String> params = new HashMap<>();
		Gson gson = new Gson();
		carInfo.setMemo(memoEdit.getText().toString());
		carInfo.setMainoptnm(mainOptionEdit.getText().toString());
		carInfo.setSelectoptnm(selectOptionEdit.getText().toString());
		carInfo.setNloptnm(normalOptionEdit.getText().toString());
		carInfo.setCarnoseq(carNoSeq);

		String json = gson.toJson(carInfo);

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			// resultSet holds the string from gson.toJson, so dsparam carries a string inside JSON, not
			// a nested object.
			jsonObject.put("resultSet", json);
			LogUtils.logError(jsonObject.toString());

			params.put("dsparam", jsonObject.toString());

			String url = "https://app-server.example/inspect/pim/insOptOpinion?";

			postAsync(params, url, new ResponseCallback() {
				@Override
				public void onFailure(int errorCode) {
					dismissLoading();
					LogUtils.logError("error : "+errorCode);
				}

				@Override
				public void onSuccess(String resultString) {
					try {
						// Parsing only checks that the reply is JSON. A non-JSON reply skips the
						// success check, and the screen stays open.
						new JSONObject(resultString);

						if ( AppUtils.isResultSuccess(GradeOptionOpinionActivity.this, resultString) ) {
							ActivityStack.getInstance().finishActivityExcludingName("GradeListActivity");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NullPointerException | ClassCastException e) {
					}

					dismissLoading();
				}
			});
		} catch (JSONException e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Only the cancel and OK buttons have cases. Clicks on the four selector views reach this
		// method but fall through the switch with no effect.
		switch (v.getId()) {
			case R.id.cancelBtn:
				finish();
				break;
			case R.id.okBtn:
				submitOpinion();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutResId(R.layout.grade_option_opinion_activity);

		// initViews must follow super.onCreate and come before loadCarInfo, because the load
		// callback's bindCarInfo writes into the views it looks up.
		super.onCreate(savedInstanceState);
		carNoSeq = getIntent().getStringExtra("carnoseq");

		initViews();
		loadCarInfo();
	}
}
