/*
 * Shows the grade and detail grade saved for one inspection record, which is keyed by the carnoseq
 * extra. The user can change them, search matching entries and send the final codes to the server.
 * Start-up runs initViews, then loadCarGradeOptions. Its success replaces carInfo and calls
 * bindCarInfo, which fills the labels and runs loadJatoGrades. carInfo is the shared state: every
 * request reads its codes, the grade dialogs and row taps write into it, and the option search
 * screen can replace it whole through onActivityResult. The goToResult flag, set by okBtn or
 * resultbtn, decides what follows a successful submit.
 */
package com.normetec.inspect.reservation.grade.activity;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.ActivityStack;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adapter3.GradeOptionSearchAdapter;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.model.GradeOptionCarInfo;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;


import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 진단자 옵션 검색
 */
public class GradeOptionSearchActivity extends TitleBarActivity implements
		View.OnClickListener {

	private TextView makerText;
	private TextView modelText;
	private TextView detailModelText;

	private NormetecSelector gradeSelector;
	private NormetecSelector detailGradeSelector;
	/**
	 * Assigned only from a successful record load or from the option search screen's result. Each
	 * assignment replaces the whole object rather than merging fields.
	 */
	private GradeOptionCarInfo carInfo;
	/**
	 * Read only in the success branch of submitGradeOptions: false shows the opinion prompt and
	 * true opens the result screen. The button handlers set it just before submitting.
	 */
	private boolean goToResult = false;

	/**
	 * Record key from the launching intent. It is sent with every request here and passed on to
	 * each screen this activity opens.
	 */
	private String carNoSeq;

	private ListView listView;
	private GradeOptionSearchAdapter adapter;
	/**
	 * The adapter holds this same list, so it is cleared and filled in place and then followed by
	 * notifyDataSetChanged, never reassigned.
	 */
	private ArrayList<GradeOptionCarInfo> carList = new ArrayList<>();
	/**
	 * Filled by loadGrades. The index the dialog reports maps straight back into this list because
	 * the labels are built in the same order.
	 */
	private ArrayList<PartCheckListItem> gradeList = new ArrayList<>();
	/**
	 * Filled by loadDetailGrades and indexed the same way by showDetailGradeDialog.
	 */
	private ArrayList<PartCheckListItem> detailGradeList = new ArrayList<>();
	private TextView totalCountText;

	/**
	 * 기본 등급 목록 조회
	 */
	private void loadJatoGrades() {
		// Searches entries for the current maker, detail model, grade and detail grade, plus the
		// user's site code, and appends one GradeOptionCarInfo for each element of the resultSet
		// array. Empty codes still go into the map as they are, such as the blank detail grade
		// left after picking a new grade.
		showLoading();

		// Rows from the previous search are dropped before the request goes out, and the adapter
		// and the count are told at once.
		carList.clear();
		adapter.notifyDataSetChanged();
		totalCountText.setText("" + carList.size());

		HashMap<String, String> map = new HashMap<>();

		map.put("carnoseq", carNoSeq);
		map.put("sitecd", UserInfoData.getInstance().getSitecd());
		map.put("makercd", carInfo.getMakercd());
		map.put("dtlmdlcd", carInfo.getDtlmdlcd());
		map.put("gradcd", carInfo.getGradcd());
		map.put("dtlgradcd", carInfo.getDtlgradcd());

		getAsync(map, "https://api.example/inspect/pim/getJatoGrdMobile?", new ResponseCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject result = new JSONObject(response);

					// Rows are added only when AppUtils.isResultSuccess accepts the response;
					// otherwise the list stays empty from the clear above.
					if (AppUtils.isResultSuccess(GradeOptionSearchActivity.this,
							response)) {
						Gson jsonMapper = new Gson();

						JSONArray resultSet = result.getJSONArray("resultSet");

						for (int i = 0; i < resultSet.length(); i++) {
							JSONObject json = resultSet.getJSONObject(i);
							GradeOptionCarInfo carInfo = jsonMapper.fromJson(
									json.toString(), GradeOptionCarInfo.class);
							carList.add(carInfo);
						}

						totalCountText.setText("" + carList.size());

					}

				} catch (JSONException e) {
					// All three exception types fall through to dismissLoading, so the loading
					// indicator closes on any parse failure. Each one is logged.
					e.printStackTrace();
				} catch (NullPointerException e) {
					LogUtils.logError("error : " + e);
				} catch (ClassCastException e) {
					LogUtils.logError("error : " + e);
				}

				// Runs after the try, so rows parsed before a failing element still show. For
				// example, if the third of five elements fails, the first two are in the list.
				adapter.notifyDataSetChanged();
				dismissLoading();
			}

			@Override
			public void onFailure(int errorCode) {
				dismissLoading();
				LogUtils.logError("error : " + errorCode);
			}
		});
	}

	/**
	 * 완료 확인 버튼 클릭
	 */
	private void confirmComplete() {
		// Only the positive button submits; the negative listener is empty.
		DialogUtils.showConfirm(this, "", "등급및옵션을 완료하시겠습니까?",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						submitGradeOptions();
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
	}

	/**
	 * 세부등급 선택
	 */
	private void showDetailGradeDialog() {
		// Labels are built in list order, so the which index the dialog hands back selects the
		// matching entry in detailGradeList.
		String[] array = new String[detailGradeList.size()];
		for (int i = 0; i < detailGradeList.size(); i++) {
			array[i] = detailGradeList.get(i).getItemcdnm();
		}

		DialogUtils.showSingleChoice(this, "세부등급", array, -1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Both code and name are copied: the code goes into later requests and the
						// name into the selector label.
						carInfo.setDtlgradcd(detailGradeList.get(which)
								.getItemcd());
						carInfo.setDtlgradnm(detailGradeList.get(which)
								.getItemcdnm());
						detailGradeSelector.setText(carInfo.getDtlgradnm());
						dialog.dismiss();

					}
				}, null);
	}

	/**
	 * 등급 선택
	 */
	private void showGradeDialog() {
		// Same pattern as the detail grade dialog, over gradeList.
		String[] array = new String[gradeList.size()];
		for (int i = 0; i < gradeList.size(); i++) {
			array[i] = gradeList.get(i).getItemcdnm();
		}

		DialogUtils.showSingleChoice(this, "등급", array, -1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						carInfo.setGradcd(gradeList.get(which).getItemcd());
						carInfo.setGradnm(gradeList.get(which).getItemcdnm());
						gradeSelector.setText(carInfo.getGradnm());
						// A new grade blanks the detail grade: its label, code and name.
						detailGradeSelector.setText("");
						carInfo.setDtlgradcd("");
						carInfo.setDtlgradnm("");
						dialog.dismiss();

					}
				}, null);
	}

	/**
	 * 옵션 의견 전송 확인
	 */
	private void showOpinionDialog() {
		// Yes opens the opinion screen for this record. No calls ActivityStack's
		// finishActivityExcludingName with the simple class name of the first entry in
		// getActivities().
		DialogUtils.showConfirm(this, "", "옵션에 대한 의견을 보내시겠습니까?",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(GradeOptionSearchActivity.this,
								GradeOptionOpinionActivity.class);
						intent.putExtra("carnoseq", carNoSeq);
						startActivity(intent);
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityStack.getInstance()
								.finishActivityExcludingName(
										ActivityStack.getInstance()
												.getActivities().get(0)
												.getClass().getSimpleName());

					}
				});
	}

	/**
	 * 등급 및 옵션 완료
	 */
	private void submitGradeOptions() {
		// Sends the current codes with the logged-in user id as uptid. Unlike the search, it adds
		// mdlcd and leaves out sitecd.
		showLoading();

		HashMap<String, String> map = new HashMap<>();
		map.put("carnoseq", carNoSeq);
		LogUtils.logError(carInfo.toString());
		map.put("makercd", carInfo.getMakercd());
		map.put("mdlcd", carInfo.getMdlcd());
		map.put("dtlmdlcd", carInfo.getDtlmdlcd());
		map.put("gradcd", carInfo.getGradcd());
		map.put("dtlgradcd", carInfo.getDtlgradcd());
		map.put("uptid", UserInfoData.getInstance().getUserid());

		getAsync(map, "https://api.example/inspect/pim/uptJatoGrdMobileComplete?",
				new ResponseCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject result = new JSONObject(response);

							if (AppUtils.isResultSuccess(
									GradeOptionSearchActivity.this, response)) {

								// goToResult holds whatever the triggering button set just before
								// this submit.
								if (!goToResult) {
									showOpinionDialog();
								} else {
									Intent intent = new Intent(GradeOptionSearchActivity.this,
											GradeResultActivity.class);
									intent.putExtra("carnoseq", carNoSeq);
									startActivity(intent);
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
						} catch (ClassCastException e) {
						}

						dismissLoading();
					}

					@Override
					public void onFailure(int errorCode) {
						dismissLoading();
						LogUtils.logError("error : " + errorCode);
					}
				});
	}

	/**
	 * Copies carInfo's names into the five labels, overwriting the placeholders from initViews,
	 * then reruns the search. As a result, every replacement of carInfo also refreshes the list.
	 */
	private void bindCarInfo() {
		makerText.setText(carInfo.getMakernm());
		modelText.setText(carInfo.getMdlnm());
		detailModelText.setText(carInfo.getDtlmdlnm());
		gradeSelector.setText(carInfo.getGradnm());
		detailGradeSelector.setText(carInfo.getDtlgradnm());

		loadJatoGrades();
	}

	/**
	 * Must run before any load, since the load callbacks use the adapter and the count view
	 * assigned here.
	 */
	private void initViews() {
		setTitle("등급 및 옵션");
		makerText = (TextView) findViewById(R.id.makerSelector);
		modelText = (TextView) findViewById(R.id.modelSelector);
		detailModelText = (TextView) findViewById(R.id.detailModelSelector);
		gradeSelector = (NormetecSelector) findViewById(R.id.gradeSelector);
		detailGradeSelector = (NormetecSelector) findViewById(R.id.detailgradeSelector);
		totalCountText = (TextView) findViewById(R.id.totalcnt);
		listView = (ListView) findViewById(R.id.listview);

		// 버튼 클릭
		findViewById(R.id.prevBtn).setOnClickListener(this);
		findViewById(R.id.okBtn).setOnClickListener(this);
		findViewById(R.id.optionSearchBtn).setOnClickListener(this);
		findViewById(R.id.initBtn).setOnClickListener(this);
		findViewById(R.id.searchBtn).setOnClickListener(this);
		findViewById(R.id.resultbtn).setOnClickListener(this);

		// Placeholders until bindCarInfo writes the loaded names.
		gradeSelector.setText("선택해주세요.");
		detailGradeSelector.setText("선택해주세요");

		gradeSelector.setOnClickListener(this);
		detailGradeSelector.setOnClickListener(this);
		// This activity is also passed as the adapter's third argument; the pricebtn and optionbtn
		// cases in onClick read their row from the tapped view's tag.
		adapter = new GradeOptionSearchAdapter(this, carList, this);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Flags only the tapped row as selected and copies its detail grade, detail model
				// and grade codes into carInfo. Names and selector labels are left unchanged, so
				// later requests use the row's codes while the labels keep their earlier text.
				for (int i = 0; i < carList.size(); i++) {
					GradeOptionCarInfo car = carList.get(i);
					if (i == position) {
						car.isSelect = true;

						GradeOptionCarInfo carTemp = carList.get(i);
						carInfo.setDtlgradcd(carTemp.getDtlgradcd());
						carInfo.setDtlmdlcd(carTemp.getDtlmdlcd());
						carInfo.setGradcd(carTemp.getGradcd());
					} else {
						car.isSelect = false;
					}
				}

				adapter.notifyDataSetChanged();

			}
		});

		adapter.notifyDataSetChanged();
	}

	/**
	 * 등급 및 옵션 조회
	 */
	private void loadCarGradeOptions() {
		// Fetches the record's saved selection as a single resultSet object and replaces carInfo
		// with it. bindCarInfo then starts the entry search, so one successful load issues two
		// requests. The reset button reuses this method to drop choices made on this screen.
		showLoading();

		HashMap<String, String> map = new HashMap<>();

		map.put("carnoseq", carNoSeq);

		getAsync(map, "https://api.example/inspect/pim/getCarBasicGrdOpt?",
				new ResponseCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject result = new JSONObject(response);

							if (AppUtils.isResultSuccess(
									GradeOptionSearchActivity.this, response)) {
								Gson jsonMapper = new Gson();

								JSONObject resultSet = result
										.getJSONObject("resultSet");

								carInfo = jsonMapper.fromJson(resultSet.toString(),
										GradeOptionCarInfo.class);
								bindCarInfo();

							}

						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
						} catch (ClassCastException e) {
						}

						dismissLoading();
					}

					@Override
					public void onFailure(int errorCode) {
						dismissLoading();
						LogUtils.logError("error : " + errorCode);
					}
				});
	}

	/**
	 * 세부등급 목록 조회
	 */
	private void loadDetailGrades() {
		// Needs maker, detail model and grade codes. If any is empty it returns before
		// showLoading, so no indicator appears and no request is sent.
		HashMap<String, String> map = new HashMap<>();

		map.put("orgid", UserInfoData.getInstance().getOrgid());
		map.put("sitecd", UserInfoData.getInstance().getSitecd());
		map.put("makercd", carInfo.getMakercd());
		map.put("dtlmdlcd", carInfo.getDtlmdlcd());
		map.put("gradcd", carInfo.getGradcd());

		if (TextUtils.isEmpty(carInfo.getMakercd())
				|| TextUtils.isEmpty(carInfo.getDtlmdlcd())
				|| TextUtils.isEmpty(carInfo.getGradcd())) {
			return;
		}
		showLoading();

		getAsync(map, "https://api.example/inspect/pim/getDtlGrad?", new ResponseCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject result = new JSONObject(response);

					if (AppUtils.isResultSuccess(GradeOptionSearchActivity.this,
							response)) {
						Gson jsonMapper = new Gson();

						JSONObject resultSet = result
								.getJSONObject("resultSet");
						JSONArray dtlgradlist = resultSet
								.getJSONArray("dtlgradlist");

						// Cleared only inside the success branch, so a failed request keeps the
						// previous entries.
						detailGradeList.clear();

						for (int i = 0; i < dtlgradlist.length(); i++) {
							JSONObject json = dtlgradlist.getJSONObject(i);
							PartCheckListItem item = jsonMapper.fromJson(
									json.toString(), PartCheckListItem.class);
							detailGradeList.add(item);
						}

						// An empty list opens no dialog and leaves carInfo as it was.
						if (detailGradeList.size() > 0) {
							showDetailGradeDialog();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
				} catch (ClassCastException e) {
				}

				dismissLoading();
			}

			@Override
			public void onFailure(int errorCode) {
				dismissLoading();
				LogUtils.logError("error : " + errorCode);
			}
		});
	}

	/**
	 * 등급 목록 조회
	 */
	private void loadGrades() {
		// Unlike loadDetailGrades, it has no empty-code check and sends no gradcd.
		showLoading();

		HashMap<String, String> map = new HashMap<>();

		map.put("orgid", UserInfoData.getInstance().getOrgid());
		map.put("sitecd", UserInfoData.getInstance().getSitecd());
		map.put("makercd", carInfo.getMakercd());
		map.put("dtlmdlcd", carInfo.getDtlmdlcd());

		getAsync(map, "https://api.example/inspect/pim/getGrad?", new ResponseCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject result = new JSONObject(response);

					if (AppUtils.isResultSuccess(GradeOptionSearchActivity.this,
							response)) {
						Gson jsonMapper = new Gson();

						JSONObject resultSet = result
								.getJSONObject("resultSet");
						JSONArray gradlist = resultSet.getJSONArray("gradlist");

						gradeList.clear();

						for (int i = 0; i < gradlist.length(); i++) {
							JSONObject json = gradlist.getJSONObject(i);
							PartCheckListItem item = jsonMapper.fromJson(
									json.toString(), PartCheckListItem.class);
							gradeList.add(item);
						}

						if (gradeList.size() > 0) {
							showGradeDialog();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
				} catch (ClassCastException e) {
				}

				dismissLoading();
			}

			@Override
			public void onFailure(int errorCode) {
				dismissLoading();
				LogUtils.logError("error : " + errorCode);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
			case Activity.RESULT_OK:

				// 152 is the request code onClick uses when it opens the option search screen.
				// That screen returns its chosen entry as a Serializable under "data", which
				// replaces carInfo whole; bindCarInfo then refreshes the labels and reruns the
				// search.
				if (requestCode == 152) {

					if (data != null) {
						carInfo = (GradeOptionCarInfo) data.getExtras().get("data");

						bindCarInfo();
					}
				}

				break;

			case Activity.RESULT_CANCELED:
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout id is handed to TitleBarActivity before its onCreate runs; keep this order.
		setLayoutResId(R.layout.gradeoption_search_activity);

		super.onCreate(savedInstanceState);

		carNoSeq = getIntent().getStringExtra("carnoseq");

		// initViews must come first, because the load's callback chain ends in loadJatoGrades,
		// which uses the adapter and count view.
		initViews();
		loadCarGradeOptions();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.prevBtn:
				finish();
				break;

			case R.id.okBtn:
				// okBtn asks for confirmation and then leads to the opinion prompt; resultbtn
				// submits without asking and opens the result screen.
				goToResult = false;
				confirmComplete();
				break;

			// 등급 및 옵션 검색
			case R.id.searchBtn:
				loadJatoGrades();
				break;

			// 옵션 검색
			case R.id.optionSearchBtn:
				intent = new Intent(this,
						GradeOptionSearchDetailActivity.class);
				// The search screen gets the current codes and the record key. Its pick comes back
				// through onActivityResult with request code 152.
				intent.putExtra("makercd", carInfo.getMakercd());
				intent.putExtra("dtlmdlcd", carInfo.getDtlmdlcd());
				intent.putExtra("gradcd", carInfo.getGradcd());
				intent.putExtra("dtlgradcd", carInfo.getDtlgradcd());
				intent.putExtra("carnoseq", carNoSeq);
				startActivityForResult(intent, 152);
				break;

			case R.id.resultbtn:
				goToResult = true;
				submitGradeOptions();
				break;

			// 등급 선택
			case R.id.gradeSelector:
				loadGrades();
				break;

			// 세부등급 선택
			case R.id.detailgradeSelector:
				loadDetailGrades();
				break;

			// 리스트 가격버튼 선택
			case R.id.pricebtn:
				// The price lookup codes come from the tapped row's own entry, not from carInfo.
				GradeOptionCarInfo car = (GradeOptionCarInfo) v.getTag();
				AppUtils.openPricePopup(getApplication(), car.getMakercd(),
						car.getMdlcd(), car.getDtlmdlcd(), car.getYearmm());

				break;

			//리스트 옵션버튼 선택
			case R.id.optionbtn:
				GradeOptionCarInfo car2 = (GradeOptionCarInfo) v.getTag();
				intent = new Intent(this, GradeOptionModifyActivity.class);
				intent.putExtra("carnoseq", carNoSeq);
				// Maker and detail model come from carInfo, while grade and detail grade come from
				// the tapped row.
				intent.putExtra("makercd", carInfo.getMakercd());
				intent.putExtra("dtlmdlcd", carInfo.getDtlmdlcd());
				intent.putExtra("gradcd", car2.getGradcd());
				intent.putExtra("dtlgradcd", car2.getDtlgradcd());
				startActivity(intent);
				break;

			// 초기화
			case R.id.initBtn:
				// Reloads the saved selection from the server, discarding grade changes made on
				// this screen.
				loadCarGradeOptions();
				break;

			default:
				break;
		}

	}
}
