/*
 * Shows and edits the option checklist of one car, grouped into five steps. onCreate reads the car
 * codes from the Intent, builds the two-column grid, then fetches the options. The fetch fills
 * five per-step lists and the car summary, and populateDisplayItems flattens them into
 * displayItems with a header row before each step. The adapter and the span lookup both read that
 * shared list, and clicks on it fold steps or flip an option's Y/N value. Pressing OK regroups the
 * rows by step, serializes each group and posts them; a successful reply closes the screen with
 * RESULT_OK.
 */
package com.normetec.inspect.reservation.grade.activity;

import com.google.gson.Gson;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.GradeOptionCarInfo;
import com.normetec.inspect.reservation.model.GradeOptionCheckItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.adapter3.GradeOptionListAdapter;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 옵션 조회/수정 페이지
 */
public class GradeOptionModifyActivity extends TitleBarActivity implements View.OnClickListener {
	/**
	 * Car summary from the carbscinfo part of the load reply; it stays null until a successful
	 * load, and the header texts are filled only when it is set.
	 */
	private GradeOptionCarInfo carInfo;
	private String carNoSeq;
	private String makerCode;
	private String detailModelCode;
	private String gradeCode;
	private String detailGradeCode;
	private RecyclerView recyclerView;
	private GradeOptionListAdapter adapter;
	
	/**
	 * Option rows of STEP.1 as loaded from STEP01, each tagged with headerid 0; the next four
	 * lists follow the same pattern for steps 2 to 5 with headerid 1 to 4.
	 */
	private ArrayList<GradeOptionCheckItem> step1Items = new ArrayList<>();
	private ArrayList<GradeOptionCheckItem> step2Items = new ArrayList<>();
	private ArrayList<GradeOptionCheckItem> step3Items = new ArrayList<>();
	private ArrayList<GradeOptionCheckItem> step4Items = new ArrayList<>();
	private ArrayList<GradeOptionCheckItem> step5Items = new ArrayList<>();
	
	/**
	 * Flat list shown by the adapter and indexed by adapter position in the span lookup and in
	 * onClick, so it must stay in step with what the adapter displays.
	 */
	private ArrayList<GradeOptionCheckItem> displayItems = new ArrayList<>();

	/**
	 * Rebuilds the flat list as header, then that step's rows, for each of the five steps.
	 * Example: two step-1 rows, one step-2 row and empty steps 3 to 5 give 8 entries, namely H0,
	 * a, b, H1, c, H2, H3, H4.
	 */
	private void populateDisplayItems() {
		displayItems.clear();

		GradeOptionCheckItem header1 = new GradeOptionCheckItem();
		header1.setOptnm("STEP.1");
		// Row type 0 marks a header; the span lookup gives it the full width, and saveOptions
		// skips it.
		header1.setRowType(0);
		// The header id is the step index. Loaded rows carry the same id, which is how a header
		// click finds the rows it folds.
		header1.setHeaderid(0);
		displayItems.add(header1);
		displayItems.addAll(step1Items);

		GradeOptionCheckItem header2 = new GradeOptionCheckItem();
		header2.setOptnm("STEP.2");
		header2.setRowType(0);
		header2.setHeaderid(1);
		displayItems.add(header2);
		displayItems.addAll(step2Items);

		GradeOptionCheckItem header3 = new GradeOptionCheckItem();
		header3.setOptnm("STEP.3");
		header3.setRowType(0);
		header3.setHeaderid(2);
		displayItems.add(header3);
		displayItems.addAll(step3Items);

		GradeOptionCheckItem header4 = new GradeOptionCheckItem();
		header4.setOptnm("STEP.4");
		header4.setRowType(0);
		header4.setHeaderid(3);
		displayItems.add(header4);
		displayItems.addAll(step4Items);

		GradeOptionCheckItem header5 = new GradeOptionCheckItem();
		header5.setOptnm("STEP.5");
		header5.setRowType(0);
		header5.setHeaderid(4);
		displayItems.add(header5);
		displayItems.addAll(step5Items);

		adapter.setItems(displayItems);
		adapter.notifyDataSetChanged();

		if ( null != carInfo ) {
			((TextView)findViewById(R.id.makerText)).setText(carInfo.getMakernm());
			((TextView)findViewById(R.id.modelText)).setText(carInfo.getMdlnm());
			((TextView)findViewById(R.id.detailModelText)).setText(carInfo.getDtlmdlnm());
			((TextView)findViewById(R.id.gradeText)).setText(carInfo.getGradnm());
			((TextView)findViewById(R.id.detailGradeText)).setText(carInfo.getDtlgradnm());
		}
	}

	/**
	 * Must run before loadOptions, because the load callback calls populateDisplayItems, which
	 * uses the adapter created here.
	 */
	private void setupRecyclerView() {
		setTitle("옵션 조회/수정");
		showCloseButton();

		findViewById(R.id.okBtn).setOnClickListener(this);
		findViewById(R.id.cancelBtn).setOnClickListener(this);

		recyclerView = findViewById(R.id.recyclerview);

		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Headers (row type 0) span both columns, and any other row takes one column, so
				// option rows appear two per line.
				int spanSize = 2;
				if ( 0 != displayItems.get(position).getRowType() ) spanSize = 1;
				
				return spanSize;
			}
		});
		recyclerView.setLayoutManager(layoutManager);

		// specify an adapter
		adapter = new GradeOptionListAdapter(this, displayItems, this);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Regroups the option rows by headerid in display order. Rows with row type 1 and headerid 0
	 * to 4 are kept; other rows are dropped. Example: H0, a, b, H1, c gives step1 [a, b] and step2
	 * [c], and steps 3 to 5 serialize as "[]".
	 */
	private void saveOptions() {
		step1Items.clear();
		step2Items.clear();
		step3Items.clear();
		step4Items.clear();
		step5Items.clear();

		// The rows are the same objects held by the step lists, so checkbox flips made in onClick
		// are already on them; this pass only rebuilds membership and order.
		for (GradeOptionCheckItem item : displayItems) {
			if ( 1 == item.getRowType() ) {
				ArrayList<GradeOptionCheckItem> items = null;
				
				if ( 0 == item.getHeaderid() ) {
					items = step1Items;
				} else if ( 1 == item.getHeaderid() ) {
					items = step2Items;
				} else if ( 2 == item.getHeaderid() ) {
					items = step3Items;
				} else if ( 3 == item.getHeaderid() ) {
					items = step4Items;
				} else if ( 4 == item.getHeaderid() ) {
					items = step5Items;
				}
				
				if ( null != items )
					items.add(item);
			}
		}

		// Each STEP0n value is the string returned by gson.toJson, so the payload holds strings, not
		// nested arrays.
		Gson gson = new Gson();
		String step1Json = gson.toJson(step1Items);
		String step2Json = gson.toJson(step2Items);
		String step3Json = gson.toJson(step3Items);
		String step4Json = gson.toJson(step4Items);
		String step5Json = gson.toJson(step5Items);
		
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("STEP01", step1Json);
			jsonObject.put("STEP02", step2Json);
			jsonObject.put("STEP03", step3Json);
			jsonObject.put("STEP04", step4Json);
			jsonObject.put("STEP05", step5Json);

			uploadOptions(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 옵션 데이터 전송
	 */
	public void uploadOptions(String dsparam) {
		// The same current user id is sent as both uptid and regid. dsparam is the JSON built by
		// saveOptions.
		showLoading();

		HashMap<String, String> params = new HashMap<>();
		params.put("uptid", UserInfoData.getInstance().getUserid());
		params.put("regid", UserInfoData.getInstance().getUserid());
		params.put("dsparam", dsparam);

		String url = "https://app-server.example/inspect/pim/uptOptRepresentStep?";

		postAsync(params, url, new ResponseCallback() {
			@Override
			public void onFailure(int errorCode) {
				LogUtils.logError("error : "+errorCode);
				dismissLoading();
			}

			@Override
			public void onSuccess(String resultString) {
				try {
					LogUtils.logError(resultString);
					// Parsing here only checks that the reply is JSON. A non-JSON reply throws
					// before isResultSuccess is called, so the screen stays open and only the
					// loading indicator is dismissed.
					new JSONObject(resultString);

					if ( AppUtils.isResultSuccess(GradeOptionModifyActivity.this, resultString) ) {
						setResult(Activity.RESULT_OK);
						finish();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException | ClassCastException e) {
				}

				dismissLoading();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.okBtn:
				saveOptions();
				break;
			case R.id.cancelBtn:
				finish();
				break;
			case R.id.headerText:
			case R.id.headericon:
				// The view's tag is read as the row's position in displayItems.
				int headerItemIndex = (int)v.getTag();
				LogUtils.logError("position : " + headerItemIndex);

				int headerId = displayItems.get(headerItemIndex).getHeaderid();
				// Inverts the clicked header's open state and copies the new value to every row
				// with the same headerid, the header included. This keeps a step's rows in line
				// with its header even if they were out of step before.
				boolean flag = !displayItems.get(headerItemIndex).isOpened();
				displayItems.get(headerItemIndex).setOpened(flag);

				// 헤더에 속한 항목들의 펼침 상태도 함께 변경한다.
				for ( GradeOptionCheckItem item : displayItems ) {
					if ( item.getHeaderid() == headerId ) {
						item.setOpened(flag);
					}
				}

				adapter.notifyDataSetChanged();
				break;

			case R.id.checkbtn:
			case R.id.contentsText:
				int contentItemIndex = (int)v.getTag();
				LogUtils.logError("position : " + contentItemIndex);

				// Only an exact "N" becomes "Y"; any other value, including null or "Y", becomes
				// "N".
				if ( "N".equals(displayItems.get(contentItemIndex).getOptyesno()) ) {
					displayItems.get(contentItemIndex).setOptyesno("Y");
				} else {
					displayItems.get(contentItemIndex).setOptyesno("N");
				}

				adapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutResId(R.layout.gradeoption_modify_activity);

		super.onCreate(savedInstanceState);
		
		// The five Intent extras are sent unchanged as query parameters by loadOptions.
		carNoSeq = getIntent().getStringExtra("carnoseq");
		makerCode = getIntent().getStringExtra("makercd");
		detailModelCode = getIntent().getStringExtra("dtlmdlcd");
		gradeCode = getIntent().getStringExtra("gradcd");
		detailGradeCode = getIntent().getStringExtra("dtlgradcd");
		setupRecyclerView();
		loadOptions();
	}

	/**
	 * Fetches the step options and car summary for the car codes from the Intent plus the user's
	 * site code. If any of STEP01 to STEP05 or carbscinfo is missing, getJSONArray or
	 * getJSONObject throws. The step lists may then already be cleared while displayItems and the
	 * screen keep their previous rows.
	 */
	public void loadOptions() {
		showLoading();
		HashMap<String, String> params = new HashMap<>();
		params.put("sitecd", UserInfoData.getInstance().getSitecd());
		params.put("carnoseq", carNoSeq);
		params.put("makercd", makerCode);
		params.put("dtlmdlcd", detailModelCode);
		params.put("gradcd", gradeCode);
		params.put("dtlgradcd", detailGradeCode);

		String url = "https://app-server.example/inspect/pim/getJatoOptDtl?";

		getAsync(params, url, new ResponseCallback() {
			@Override
			public void onFailure(int errorCode) {
				LogUtils.logError("error : "+errorCode);
				dismissLoading();
			}

			@Override
			public void onSuccess(String resultString) {
				try {
					LogUtils.logError(resultString);
					JSONObject jsonObject = new JSONObject(resultString);

					if ( AppUtils.isResultSuccess(GradeOptionModifyActivity.this, resultString) ) {
						// The step lists are cleared only after the server reports success, so a
						// failed result leaves the earlier data untouched.
						Gson gson = new Gson();

						step1Items.clear();
						step2Items.clear();
						step3Items.clear();
						step4Items.clear();
						step5Items.clear();

						JSONObject resultSetObject = jsonObject.getJSONObject("resultSet");
						JSONArray step1Array = resultSetObject.getJSONArray("STEP01");
						JSONArray step2Array = resultSetObject.getJSONArray("STEP02");
						JSONArray step3Array = resultSetObject.getJSONArray("STEP03");
						JSONArray step4Array = resultSetObject.getJSONArray("STEP04");
						JSONArray step5Array = resultSetObject.getJSONArray("STEP05");
						
						for ( int i = 0 ; i < step1Array.length() ; i++ ) {
							GradeOptionCheckItem item = gson.fromJson(step1Array.getJSONObject(i).toString(), GradeOptionCheckItem.class);
							// Overwrites any headerid from the server with the step index and
							// stamps the current site and user ids on each row, so saveOptions can
							// regroup the rows and they go back out carrying these ids.
							item.setHeaderid(0);
							item.setSitecd(UserInfoData.getInstance().getSitecd());
							item.setRegid(UserInfoData.getInstance().getUserid());
							item.setUptid(UserInfoData.getInstance().getUserid());
							
							step1Items.add(item);
						} 
						
						for ( int i = 0 ; i < step2Array.length() ; i++ ) {
							GradeOptionCheckItem item = gson.fromJson(step2Array.getJSONObject(i).toString(), GradeOptionCheckItem.class);
							item.setHeaderid(1);
							item.setSitecd(UserInfoData.getInstance().getSitecd());
							item.setRegid(UserInfoData.getInstance().getUserid());
							item.setUptid(UserInfoData.getInstance().getUserid());

							step2Items.add(item);
						} 

						for ( int i = 0 ; i < step3Array.length() ; i++ ) {
							GradeOptionCheckItem item = gson.fromJson(step3Array.getJSONObject(i).toString(), GradeOptionCheckItem.class);
							item.setHeaderid(2);
							item.setSitecd(UserInfoData.getInstance().getSitecd());
							item.setRegid(UserInfoData.getInstance().getUserid());
							item.setUptid(UserInfoData.getInstance().getUserid());

							step3Items.add(item);
						} 

						for ( int i = 0 ; i < step4Array.length() ; i++ ) {
							GradeOptionCheckItem item = gson.fromJson(step4Array.getJSONObject(i).toString(), GradeOptionCheckItem.class);
							item.setHeaderid(3);
							item.setSitecd(UserInfoData.getInstance().getSitecd());
							item.setRegid(UserInfoData.getInstance().getUserid());
							item.setUptid(UserInfoData.getInstance().getUserid());

							step4Items.add(item);
						} 


						for ( int i = 0 ; i < step5Array.length() ; i++ ) {
							GradeOptionCheckItem item = gson.fromJson(step5Array.getJSONObject(i).toString(), GradeOptionCheckItem.class);
							item.setHeaderid(4);
							item.setSitecd(UserInfoData.getInstance().getSitecd());
							item.setRegid(UserInfoData.getInstance().getUserid());
							item.setUptid(UserInfoData.getInstance().getUserid());

							step5Items.add(item);
						} 

						// carBasicInfo
						JSONObject carBasicInfoObject = resultSetObject.getJSONObject("carbscinfo");
						carInfo = gson.fromJson(carBasicInfoObject.toString(), GradeOptionCarInfo.class);

						// Runs only after all five steps and carInfo have parsed, so the grid is
						// rebuilt from a complete reply.
						populateDisplayItems();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException | ClassCastException e) {
				}

				dismissLoading();
			}
		});
	}
}
