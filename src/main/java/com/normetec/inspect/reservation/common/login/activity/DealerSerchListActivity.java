/*
 * Lets the user pick a region and a complex from two spinners filled by the server, search dealers
 * by those codes plus a typed name, and return the chosen dealer to the caller as result extras.
 * The incoming extras citystecd, complxid and dealernm seed selectedDealer, which then holds the
 * shared search state: the spinner listeners overwrite its region and complex codes, and
 * searchDealers reads them. Loading runs as a chain. loadCityCodes sets the city selection, and
 * the resulting selection event calls loadComplexList with the stored complex code, so both
 * spinners come back on the caller's values. On confirm, selectedDealer is replaced by the row
 * picked in the list.
 */
package com.normetec.inspect.reservation.common.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.list.adapter.TextSpinnerAdapter;
import com.normetec.inspect.reservation.list.adapter.item.CodedOption;
import com.normetec.inspect.reservation.model.InspectPimInsRcptData;
import com.normetec.inspect.reservation.model.InspectPimInsRcptData.DealerMember;
import com.normetec.inspect.reservation.preference.ui.adapter.DealerListAdapter;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.normetec.inspect.reservation.network.ResponseCallback;

public class DealerSerchListActivity extends BaseDrawerActivity {

	private TextView cityLabel;
	private TextView complexLabel;
	private TextView totalCountView;

	private Spinner citySpinner;
	private Spinner complexSpinner;

	private EditText dealerNameInput;


	private DealerListAdapter dealerAdapter;
	private ListView resultListView;


	private InputMethodManager inputMethodManager;

	/**
	 * Backing lists for the spinner adapters. They are created on first load and cleared, never
	 * replaced, on each reload, so the adapter built over them keeps seeing the same list.
	 */
	private ArrayList<CodedOption> cityItems = null;
	private ArrayAdapter<CodedOption> cityAdapter = null;

	private ArrayList<CodedOption> complexItems = null;
	private ArrayAdapter<CodedOption> complexAdapter = null;

	// 검색된 딜러 목록
	private ArrayList<DealerMember> dealers = new ArrayList<DealerMember>();

	/**
	 * Holds the current search filter, and after confirmation the chosen row. It is built through
	 * an InspectPimInsRcptData instance because DealerMember is an inner class of it.
	 */
	private DealerMember selectedDealer = new InspectPimInsRcptData().new DealerMember();


	private void initViews(){
		cityLabel = (TextView) findViewById(R.id.txt_citystecd);
		citySpinner = (Spinner) findViewById(R.id.sp_citystecd);

		complexLabel = (TextView) findViewById(R.id.txt_complxid);
		complexSpinner = (Spinner) findViewById(R.id.sp_complxid);

		dealerNameInput = (EditText) findViewById(R.id.edit_dealernm);
		totalCountView = (TextView) findViewById(R.id.totalcnt);



		// Seeds the search state from the caller's extras, so the screen reopens on the earlier
		// choice.
		Intent intent = new Intent(getIntent());
		selectedDealer.setComplxAreaid(intent.getStringExtra("citystecd"));
		selectedDealer.setComplxid(intent.getStringExtra("complxid"));
		selectedDealer.setDealernm(intent.getStringExtra("dealernm"));


		dealerNameInput.setText(selectedDealer.getDealernm());

		// The city list arrives asynchronously. The listener set just below fires only after the
		// callback installs the adapter and selection.
		loadCityCodes(citySpinner, selectedDealer.getComplxAreaid());
		citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				CodedOption item = (CodedOption) citySpinner.getSelectedItem();

				cityLabel.setText(item.getLabel());
				complexLabel.setHint("선택하세요");

				selectedDealer.setComplxAreaid(item.getCode());

				// Each city change reloads the complexes for that city and tries to reselect the
				// stored complex id. If that id is not in the new list, the placeholder at index 0
				// is selected, and its listener then stores an empty complex code.
				loadComplexList(complexSpinner, item.getCode(), selectedDealer.getComplxid());
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});


		complexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				CodedOption item = (CodedOption) complexSpinner.getSelectedItem();

				complexLabel.setText(item.getLabel());

				// Picking the placeholder stores its empty code, so a search then sends an empty
				// complxid.
				selectedDealer.setComplxid(item.getCode());

			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Tapping the label opens the spinner's dropdown, so the label acts as the visible control
		// for the spinner.
		cityLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				citySpinner.performClick();
			}
		});

		complexLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				complexSpinner.performClick();
			}
		});

		resultListView =  (ListView) findViewById(R.id.listview);

		// The adapter wraps the same dealers list that searchDealers appends to, so
		// notifyDataSetChanged is enough to show new rows.
		dealerAdapter  = new DealerListAdapter(this, dealers);


		resultListView.setAdapter(dealerAdapter);


		findViewById(R.id.backBtn).setOnClickListener(clickListener);
		findViewById(R.id.btn_serch).setOnClickListener(clickListener);

		findViewById(R.id.btn_bottom_left).setOnClickListener(clickListener);
		findViewById(R.id.btn_bottom_right).setOnClickListener(clickListener);

	}

	/**
	 * Fetches the region code list and fills the city spinner. A placeholder row with an empty
	 * code comes first, and defaultValues selects the row whose code equals it.
	 */
	public void loadCityCodes(final Spinner spinner,String defaultValues) {
		LogUtils.logErrorWithTag("defaultValues : ", defaultValues +" :: [");

		HashMap<String,String> inDataMap = new HashMap<String,String>();
		inDataMap.put("uprcomcd", "CITYSTE_CD");			// fix
		inDataMap.put("sitecd", "NORMETEC");


		if(cityItems == null) {
			cityItems = new ArrayList<CodedOption>();
		}

		if(cityAdapter == null) {
			cityAdapter = new TextSpinnerAdapter(this, R.layout.simple_spinner_item, R.layout.simple_spinner_item, cityItems);
		}

		// Cleared before the request is sent, so the list stays empty until a successful response
		// refills it.
		cityItems.clear();

		showLoading();

		getAsync(inDataMap, "https://reservation.example/common/code/getCmCodeList?", new ResponseCallback() {

			@Override
			public void onSuccess(String data) {

				try {
					if (AppUtils.isResultSuccess(getApplicationContext(), data)) {

						LogUtils.logDebug(data);

						JSONObject result = new JSONObject(data);

						JSONArray jsonArray = result.getJSONArray("resultSet");

						// Index into cityItems, offset by one for the placeholder. Example: if
						// defaultValues matches the row at i = 2, the spinner selects position 3.
						// With no match it stays 0, the placeholder.
						int _default = 0;

						CodedOption choice = new CodedOption();
						choice.setCode("");
						choice.setLabel("선택하세요");

						cityItems.add(choice);

						for(int i = 0; i < jsonArray.length(); i++) {
							CodedOption item = new CodedOption();

							JSONObject itemData = jsonArray.getJSONObject(i);
							item.setCode(itemData.getString("comcd"));
							item.setLabel(itemData.getString("comcdnm"));

							cityItems.add(item);

							if(defaultValues.equals(item.getCode().toString())) {
								_default = i + 1;
							}

						}

						cityAdapter.notifyDataSetChanged();
						spinner.setPrompt("지역선택");
						// Setting the adapter and the selection triggers the item-selected
						// listener from initViews, which then loads the complex list.
						spinner.setAdapter(cityAdapter);
						spinner.setSelection(_default);
					}
					// Loading is dismissed whether or not the server reported success. On a
					// reported failure the spinner is left empty and no alert is shown.
					dismissLoading();
				} catch (JSONException e) {
					dismissLoading();
					e.printStackTrace();
					DialogUtils.showAlert(DealerSerchListActivity.this,"", getString(R.string.msg_network_rcv_err),null);
				}
			}

			@Override
			public void onFailure(int code) {
				dismissLoading();
				LogUtils.logErrorWithTag("DealerSerchListActivity", "error : " + code);
			}
		});
	}

	/**
	 * Works the same way as loadCityCodes, but for the complexes of one region, read from complxid
	 * and complxnm. It does not show the loading indicator itself.
	 */
	public void loadComplexList(final Spinner spinner,String citystecd,String defaultValues) {
		HashMap<String,String> inDataMap = new HashMap<String,String>();
		inDataMap.put("citystecd", citystecd);
		inDataMap.put("sitecd", "NORMETEC");				// fix


		if(complexItems == null) {
			complexItems = new ArrayList<CodedOption>();
		}

		if(complexAdapter == null) {
			complexAdapter = new TextSpinnerAdapter(this, R.layout.simple_spinner_item, R.layout.simple_spinner_item, complexItems);
		}

		complexItems.clear();

		getAsync(inDataMap, "https://reservation.example/common/code/getComplxList?", new ResponseCallback() {

			@Override
			public void onSuccess(String data) {

				try {
					if (AppUtils.isResultSuccess(getApplicationContext(), data)) {
						LogUtils.logDebug(data);

						JSONObject result = new JSONObject(data);

						JSONArray jsonArray = result.getJSONArray("resultSet");

						int _default = 0;

						CodedOption choice = new CodedOption();
						choice.setCode("");
						choice.setLabel("선택하세요");

						complexItems.add(choice);

						for(int i = 0; i < jsonArray.length(); i++) {
							CodedOption item = new CodedOption();

							JSONObject itemData = jsonArray.getJSONObject(i);
							item.setCode(itemData.getString("complxid"));
							item.setLabel(itemData.getString("complxnm"));

							complexItems.add(item);

							// The placeholder occupies index 0, so a match at row i selects
							// position i + 1, as in loadCityCodes.
							if(defaultValues.equals(item.getCode().toString())) {
								_default = i + 1;
							}
						}

						complexAdapter.notifyDataSetChanged();
						spinner.setPrompt("매매단지선택");
						spinner.setAdapter(complexAdapter);
						spinner.setSelection(_default);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtils.showAlert(DealerSerchListActivity.this,"", getString(R.string.msg_network_rcv_err),null);
				}
			}

			@Override
			public void onFailure(int code) {
				dismissLoading();
				LogUtils.logErrorWithTag("DealerSerchListActivity", "error : " + code);
			}
		});
	}



	/**
	 * One handler serves the back, cancel, confirm and search buttons, chosen by view id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.btn_bottom_left:
				case R.id.backBtn :
					finish();
					break;

				case R.id.btn_bottom_right :
					// Takes the row the adapter marks as selected. The fields copied below go back
					// under the same keys this screen reads on entry, plus dealerid, firmid and
					// tel.
					selectedDealer = (DealerMember) dealerAdapter.getItem(dealerAdapter.selectedPosition);

					LogUtils.logErrorWithTag("citystecd", selectedDealer.getComplxAreaid());
					LogUtils.logErrorWithTag("complxid", selectedDealer.getComplxid());
					LogUtils.logErrorWithTag("dealerid", selectedDealer.getDealerid());
					LogUtils.logErrorWithTag("dealernm", selectedDealer.getDealernm());
					LogUtils.logErrorWithTag("firmid", selectedDealer.getFirmid());
					LogUtils.logErrorWithTag("tel", selectedDealer.getTel());

					Intent intentResult = new Intent();

					intentResult.putExtra("citystecd", selectedDealer.getComplxAreaid());
					intentResult.putExtra("complxid", selectedDealer.getComplxid());
					intentResult.putExtra("dealerid", selectedDealer.getDealerid());
					intentResult.putExtra("dealernm", selectedDealer.getDealernm());
					intentResult.putExtra("firmid", selectedDealer.getFirmid());
					intentResult.putExtra("tel", selectedDealer.getTel());

					setResult(RESULT_OK,intentResult);
					finish();
					break;

				case R.id.btn_serch :
					// Hides the keyboard before searching so the results are not covered.
					inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(dealerNameInput.getWindowToken(),0);
					// searchDealers only appends to dealers, so clearing here keeps results from
					// piling up across searches.
					dealers.clear();
					searchDealers();
					break;
			}

		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout id is set before super.onCreate so it is already in place when the base
		// class's onCreate runs.
		setLayoutResId(R.layout.login_find_dealer_serch_activity);

		super.onCreate(savedInstanceState);



		initViews();
	}


	/**
	 * Requests dealers that match the stored region code, the stored complex code and the typed
	 * name. Each returned row is appended to dealers, and the list is then refreshed.
	 */
	public void searchDealers() {
		HashMap<String, String> inDataMap = new HashMap<String, String>();
		inDataMap.put("sitecd", "KAIWA");                            // fix
		inDataMap.put("device", "001");                                // fix
		inDataMap.put("custmtypecd", "D");
		inDataMap.put("citystecd", selectedDealer.getComplxAreaid());

		inDataMap.put("complxid", selectedDealer.getComplxid());

		inDataMap.put("dealernm", dealerNameInput.getText().toString());
		inDataMap.put("tel", "");

		showLoading();
		LogUtils.logErrorWithTag("DealerSertchList Data : ", ""+inDataMap.toString());

		getAsync(inDataMap, "https://reservation.example/inspect/pim/getSearchRcptUser?", new ResponseCallback() {

			@Override
			public void onSuccess(final String data) {

				try {
					if (AppUtils.isResultSuccess(getApplicationContext(), data)) {
						LogUtils.logDebug(data);
						JSONObject result = new JSONObject(data);

						JSONArray jsonArray = result.getJSONArray("resultSet");

						LogUtils.logErrorWithTag("INSPECTPIMGETNONMEMBERRCPTDTL_GET_URL : ", ""+jsonArray.toString());

						totalCountView.setText("0");


						for(int i =0;i<jsonArray.length();i++){
							JSONObject tempDate = jsonArray.getJSONObject(i);
							// Only rows with a positive totalcount become list entries.
							if(tempDate.getInt("totalcount")>0){
								InspectPimInsRcptData tempData = new InspectPimInsRcptData();

								DealerMember tempSub = tempData.new DealerMember();

								tempSub.setAllList(jsonArray.getJSONObject(i));
								dealers.add(tempSub);
							}
							// Set on every row, so the label ends with the last row's totalcount.
							// An empty resultSet leaves the label at 0, matching the empty list.
							totalCountView.setText(tempDate.getInt("totalcount")+"");

						}

						dealerAdapter.notifyDataSetChanged();

					} else {
						// Unlike the spinner loaders, a reported failure here shows the
						// receive-error alert.
						DialogUtils.showAlert(DealerSerchListActivity.this,"", getString(R.string.msg_network_rcv_err),null);
					}

					dismissLoading();
				} catch (JSONException e) {
					dismissLoading();
					e.printStackTrace();
					DialogUtils.showAlert(DealerSerchListActivity.this,"", getString(R.string.msg_network_rcv_err),null);
				}
			}

			@Override
			public void onFailure(int code) {
				dismissLoading();
				// Transport failures get the connection-error message, not the receive-error one.
				DialogUtils.showAlert(DealerSerchListActivity.this,"", getString(R.string.msg_network_connect_err),null);
				LogUtils.logErrorWithTag("DealerSerchListActivity", "error : " + code);
			}
		});
	}

}
