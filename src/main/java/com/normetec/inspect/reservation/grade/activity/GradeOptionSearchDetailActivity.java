/*
 * Searches entries for the maker and detail model passed in by the caller, optionally filtered by
 * option name, and returns the row the user picks as this activity's result. onCreate reads the
 * codes, builds the views and runs a first search; searchOptions refills carList, which the
 * adapter shows. selectedIndex tracks the tapped row until okBtn sends that entry back. Row
 * buttons open a price popup or the option modify screen without leaving.
 */
package com.normetec.inspect.reservation.grade.activity;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adapter3.GradeOptionSearchAdapter;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.model.GradeOptionCarInfo;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;


import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeOptionSearchDetailActivity extends TitleBarActivity
		implements View.OnClickListener {

	private ListView listView;
	private GradeOptionSearchAdapter adapter;
	private ArrayList<GradeOptionCarInfo> carList = new ArrayList<>();
	private TextView totalCountText;
	private EditText searchEdit;
	private String makerCode;
	private String detailModelCode;
	private String carNoSeq;
	/**
	 * Position in carList of the tapped row, or -1 for none. Every search resets it because the
	 * rows it points at are cleared.
	 */
	private int selectedIndex = -1;

	private void initViews() {
		showCloseButton();
		setTitle("옵션으로 등급검색");

		totalCountText = (TextView) findViewById(R.id.totalcnt);
		listView = (ListView) findViewById(R.id.listview);
		// This activity is passed as the adapter's third argument; the optionbtn and pricebtn
		// cases in onClick read their entry from the tapped view's tag.
		adapter = new GradeOptionSearchAdapter(this, carList, this);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the position for okBtn and flags only that row through isSelect so the
				// adapter can redraw it.
				selectedIndex = position;

				for (int i = 0; i < carList.size(); i++) {
					GradeOptionCarInfo car = carList.get(i);
					if (i == position) {
						car.isSelect = true;
					} else {
						car.isSelect = false;
					}
				}

				adapter.notifyDataSetChanged();

			}
		});

		searchEdit = (EditText) findViewById(R.id.searchEdit);

		findViewById(R.id.cancelBtn).setOnClickListener(this);
		findViewById(R.id.okBtn).setOnClickListener(this);
		findViewById(R.id.initBtn).setOnClickListener(this);
		findViewById(R.id.searchBtn).setOnClickListener(this);
	}

	private void searchOptions() {
		showLoading();

		// 새 검색 결과로 목록과 선택을 초기화
		carList.clear();
		adapter.notifyDataSetChanged();
		totalCountText.setText("" + carList.size());
		selectedIndex = -1;

		HashMap<String, String> map = new HashMap<>();
		map.put("carnoseq", carNoSeq);
		map.put("makercd", makerCode);
		map.put("dtlmdlcd", detailModelCode);

		// A blank box sends no optnm key at all, rather than an empty value.
		if(!TextUtils.isEmpty(searchEdit.getText().toString())){
			map.put("optnm", searchEdit.getText().toString());
		}

		getAsync(map, "https://api.example/inspect/pim/getJatoGrdSearchOpt?",
				new ResponseCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject result = new JSONObject(response);

							// Rows are added only when AppUtils.isResultSuccess accepts the
							// response; a rejected response leaves the list empty from the clear
							// above.
							if (AppUtils.isResultSuccess(
									GradeOptionSearchDetailActivity.this,
									response)) {
								Gson jsonMapper = new Gson();

								JSONArray resultSet = result
										.getJSONArray("resultSet");

								for (int i = 0; i < resultSet.length(); i++) {
									JSONObject json = resultSet.getJSONObject(i);
									GradeOptionCarInfo carInfo = jsonMapper.fromJson(
											json.toString(),
											GradeOptionCarInfo.class);
									carList.add(carInfo);
								}

								adapter.notifyDataSetChanged();

								totalCountText.setText("" + carList.size());
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
						} catch (ClassCastException e) {
						}

						// Placed after the try, so the indicator also closes on a parse failure.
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
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutResId(R.layout.gradeoption_search_detail_activity);

		super.onCreate(savedInstanceState);

		makerCode = getIntent().getStringExtra("makercd");
		detailModelCode = getIntent().getStringExtra("dtlmdlcd");
		carNoSeq = getIntent().getStringExtra("carnoseq");

		// initViews must come first, since searchOptions uses the adapter, count view and search
		// box it assigns.
		initViews();
		searchOptions();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.cancelBtn:
			// The caller's onActivityResult takes no action on a cancelled result.
			setResult(RESULT_CANCELED);
			finish();
			break;

		case R.id.okBtn:
			// 선택된 항목이 없으면 그대로 둔다
			if (selectedIndex < 0 || selectedIndex >= carList.size()) {
				break;
			}
			intent = new Intent();
			Bundle bundle = new Bundle();
			// The whole entry goes back as a Serializable under "data". The caller casts it back
			// to GradeOptionCarInfo and uses it as its new carInfo.
			bundle.putSerializable("data", carList.get(selectedIndex));
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.optionbtn:
			GradeOptionCarInfo car2 = (GradeOptionCarInfo) v.getTag();
			intent = new Intent(this, GradeOptionModifyActivity.class);
			intent.putExtra("carnoseq", carNoSeq);
			// This screen's maker and detail model codes are paired with the tapped row's grade
			// codes.
			intent.putExtra("makercd", makerCode);
			intent.putExtra("dtlmdlcd", detailModelCode);
			intent.putExtra("gradcd", car2.getGradcd());
			intent.putExtra("dtlgradcd", car2.getDtlgradcd());
			startActivity(intent);
			break;

		case R.id.pricebtn:
			GradeOptionCarInfo car = (GradeOptionCarInfo) v.getTag();
			AppUtils.openPricePopup(getApplication(), car.getMakercd(),
					car.getMdlcd(), car.getDtlmdlcd(), car.getYearmm());
			break;

		// 검색
			case R.id.searchBtn:
				searchOptions();
				break;

			// 초기화
			case R.id.initBtn:
				// Clearing the box first makes the rerun search go out without the optnm filter.
				searchEdit.setText("");
				searchOptions();
				break;


		default:
			break;
		}

	}
}
