/*
 * Shows a searchable list of reservation receipts, with a filter header at the top of the list
 * holding the date range, a date-type selector, a status selector and model and car number inputs.
 * Search, pull-to-refresh, reset and the period buttons all end in loadList. loadList has
 * buildSearchParams empty rcptList and copy the filters into inspectData, then sends its
 * where-parameters and rebuilds rcptList from the resultSet rows of the reply. The adapter draws
 * that same list, so notifyDataSetChanged redraws it after each change. initViews must run before
 * any load, because loading uses the views and the adapter it sets up.
 */
package com.normetec.inspect.reservation.form;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.list.adapter.RcptListAdapter;
import com.normetec.inspect.reservation.model.InspectPimInsRcptData;
import com.normetec.inspect.reservation.reservation.activity.ReservationActivity;
import com.normetec.inspect.reservation.reservation.activity.ReservationMainDetailActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 예약목록조회
 */
@SuppressLint("ValidFragment")
public class ReservationListFragment extends ReservationSpinnerFragment {

	/**
	 * Start of the search range as yyyy-MM-dd text; it is set to today in initViews, changed only
	 * through the date picker and sent without dashes as the from date.
	 */
	private TextView startDateView;

	/**
	 * End of the search range, kept in the same form as the start and sent as the to date.
	 */
	private TextView endDateView;

	private EditText modelNameInput;

	private EditText carNumberInput;

	private ListView listView;

	private View headerView;

	private SwipeRefreshLayout refreshLayout;

	private NormetecSelector searchSelector;

	private NormetecSelector statusSelector;

	private Button initButton;

	private Button searchButton;

	private TextView totalCountView;

	private RcptListAdapter listAdapter;

	/**
	 * Count shown in the header, taken from the totalcount of the last resultSet row read.
	 */
	private int totalCount;

	/**
	 * Rows drawn by listAdapter, which is built on this same list, so it is cleared and refilled
	 * in place and never replaced.
	 */
	private ArrayList<InspectPimInsRcptData.RsvNonMemberRcpt> rcptList = new ArrayList<InspectPimInsRcptData.RsvNonMemberRcpt>();

	/**
	 * Labels of the date types; in buildSearchParams index 0 selects PICMPTDTM and index 1 selects
	 * ACPTDTM.
	 */
	private String[] searchDateOptions = {"성능점검완료일", "예약일"};

	/**
	 * Status labels; index 0 sends an empty status, and indexes 1 to 3 map to the codes in
	 * buildSearchParams.
	 */
	private String[] statusOptions = {"전체", "검사예약", "검사중", "검사완료"};

	// 검색날짜
	private int searchDateIndex = 1;
	// 검색상태
	private int statusIndex = 0;

	/**
	 * Holds the today, one week and one month buttons in that order, so a button's position
	 * matches the index passed to onPeriodSelected.
	 */
	private ArrayList<TextView> periodButtons = new ArrayList<TextView>();

	/**
	 * Index of the period button marked as selected when the views are built.
	 */
	private int selectedPeriodIndex = 0;

	/**
	 * Replaced in the constructor by the object the activity returns from getRcptData;
	 * buildSearchParams writes the filters into it, and the row click reads the customer fields
	 * from it.
	 */
	private InspectPimInsRcptData inspectData = new InspectPimInsRcptData();

	/**
	 * The context is cast to ReservationActivity, so any other context makes the constructor throw
	 * ClassCastException.
	 */
	@SuppressLint("ValidFragment")
	public ReservationListFragment(Context context) {
		// listener is created but never attached to an input
		new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				hideKeyboard();
				v.clearFocus();
				loadList();
				return true;
			}
		};
		ReservationActivity activity = (ReservationActivity) context;
		inspectData = activity.getRcptData();
	}

	private void onPeriodSelected(int index) {
		// 오늘 : 0, 일주일 : 1, 한달 : 2
		loadList();
	}

	/**
	 * Restores the defaults: reservation-date search (index 1), all statuses, and empty model and
	 * car number. The date range keeps its current values.
	 */
	private void resetFilters() {
		searchDateIndex = 1;
		searchSelector.setText(searchDateOptions[searchDateIndex]);
		statusIndex = 0;
		statusSelector.setText(statusOptions[statusIndex]);
		onPeriodSelected(0);
		modelNameInput.setText("");
		carNumberInput.setText("");
		loadList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.rev_main_fragment_list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// By onActivityCreated both getView() and getActivity() are available, and initViews needs
		// both.
		super.onActivityCreated(savedInstanceState);

		initViews();
	}

	/**
	 * One listener serves every control in the filter header and switches on the view id. Picking
	 * an option in a selector dialog only changes the stored index and label, so the choice takes
	 * effect on the next load.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.startdate:
					showDatePicker(0);
					break;
				case R.id.enddate:
					showDatePicker(1);
					break;
				case R.id.search_selector:
					DialogUtils.showSingleChoice(getActivity(), "검색날짜", searchDateOptions, searchDateIndex, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							searchDateIndex = which;
							searchSelector.setText(searchDateOptions[searchDateIndex]);
							listAdapter.select(searchDateIndex);
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					break;

				case R.id.chkstatus:

					DialogUtils.showSingleChoice(getActivity(), "검사상태", statusOptions, statusIndex, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							statusIndex = which;
							statusSelector.setText(statusOptions[statusIndex]);
							listAdapter.select(statusIndex);
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					break;
				case R.id.initBtn:
					resetFilters();
					break;
				case R.id.searchBtn:
					loadList();
					break;
				case R.id.todayBtn:
					onPeriodSelected(0);
					break;
				case R.id.oneWeekBtn:
					onPeriodSelected(1);
					break;
				case R.id.oneMonthBtn:
					onPeriodSelected(2);
					break;
			}
		}
	};

	/**
	 * A target of 0 edits the start date and 1 edits the end date. The dialog always opens on
	 * today, not on the date the field shows.
	 */
	public void showDatePicker(final int target) {
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				if (target == 0) {

					// The picker gives a 0-based month, so 1 is added and values below 10 get a
					// leading zero; month 2 becomes "03".
					String value = "" + year + "-" + ((month + 1) < 10 ? "0" : "") + (month + 1) + "-" + dayOfMonth;
					// 종료일 이전체크.
					if (!DateUtil.isOnOrBefore(value, endDateView.getText().toString())) {
						// A start date later than the shown end date is refused with this alert,
						// and the field keeps its old value.
						DialogUtils.showAlert(getActivity(), "", "종료일 이전 날짜만 입력 가능합니다.", null);
						return;
					}
					startDateView.setText(DateUtil.convertFormat(value, "yyyy-MM-dd", "yyyy-MM-dd"));
				} else if (target == 1) {
					String value = "" + year + "-" + ((month + 1) < 10 ? "0" : "") + (month + 1) + "-" + dayOfMonth;
					// 시작일 이후체크.
					if (!DateUtil.isOnOrBefore(startDateView.getText().toString(), value)) {
						// An end date earlier than the shown start date is refused in the same
						// way, and the end field is left unchanged.
						DialogUtils.showAlert(getActivity(), "", "시작일 이후 날짜만 입력 가능합니다.", null);
						return;
					}
					endDateView.setText(DateUtil.convertFormat(value, "yyyy-MM-dd", "yyyy-MM-dd"));
				}

			}
		}, year, month, day).show();

	}

	/**
	 * Inflates the filter header from its own layout and adds it to the list as a header view, so
	 * the filters scroll with the rows and every list position is offset by the header count.
	 * headerView is a separate view in the fragment layout that moves with the scroll.
	 */
	public void initViews() {
		listView = (ListView) getView().findViewById(R.id.listview);
		headerView = (View) getView().findViewById(R.id.header);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.rev_main_fragment_list_header, null);
		header.findViewById(R.id.stickyViewPlaceholder);
		searchSelector = (NormetecSelector) header.findViewById(R.id.search_selector);
		startDateView = (TextView) header.findViewById(R.id.startdate);
		endDateView = (TextView) header.findViewById(R.id.enddate);
		modelNameInput = (EditText) header.findViewById(R.id.modelname);
		carNumberInput = (EditText) header.findViewById(R.id.carnumber);
		statusSelector = (NormetecSelector) header.findViewById(R.id.chkstatus);
		initButton = (Button) header.findViewById(R.id.initBtn);
		searchButton = (Button) header.findViewById(R.id.searchBtn);
		totalCountView = (TextView) header.findViewById(R.id.totalcnt);

		searchSelector.setText(searchDateOptions[searchDateIndex]);
		statusSelector.setText(statusOptions[statusIndex]);

		// Cleared so that the list holds only the buttons of the header just inflated, indexed
		// today, week, month.
		periodButtons.clear();
		periodButtons.add((TextView) header.findViewById(R.id.todayBtn));
		periodButtons.add((TextView) header.findViewById(R.id.oneWeekBtn));
		periodButtons.add((TextView) header.findViewById(R.id.oneMonthBtn));
		for (TextView button : periodButtons) {
			button.setOnClickListener(clickListener);
		}
		periodButtons.get(selectedPeriodIndex).setSelected(true);

		startDateView.setOnClickListener(clickListener);
		endDateView.setOnClickListener(clickListener);
		searchSelector.setOnClickListener(clickListener);
		statusSelector.setOnClickListener(clickListener);
		initButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);

		// Both ends start at today, so the first search covers a single day.
		startDateView.setText(DateUtil.getToday());
		endDateView.setText(DateUtil.getToday());

		startDateView.setTextColor(getResources().getColor(R.color.color4));
		endDateView.setTextColor(getResources().getColor(R.color.color4));

		// This is added before setAdapter below, because older platform versions accept header
		// views only before the adapter is set.
		listView.addHeaderView(header);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override public void onScrollStateChanged(AbsListView absListView, int state) {}
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// While position 0 (the filter header) is the first visible item, headerView moves
				// by half of its top offset. For example, a header scrolled 100 px up has top
				// -100, which puts headerView at y -50. Once the header has scrolled away, the
				// last offset stays in place.
				if (listView.getFirstVisiblePosition() == 0) {
					View v = listView.getChildAt(0);
					int offset = (v == null) ? 0 : v.getTop();
					headerView.setY(offset * 0.5f);
				}
			}
		});

		refreshLayout = (SwipeRefreshLayout)getView().findViewById(R.id.pulltorefresh);
		// Pull-to-refresh reruns the current search, and both loadList callbacks turn the spinner
		// off.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadList();
			}
		});

		listAdapter = new RcptListAdapter(getActivity(), rcptList);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Taps on the filter header itself are ignored.
				if (position < listView.getHeaderViewsCount()) {
					return;
				}

				// Extras depend on the customer type: D adds dealer id and name, N adds the
				// customer name, B adds company name and bzprno. tel and the row keys are always
				// added. HashMap is Serializable, so putExtra can carry it. The list's position counts
				// the filter header first, so the row index is the position less the header.
				HashMap hashMap = new HashMap();

				hashMap.put("custmtypecd", inspectData.getCustmtypecd());
				if ("D".equalsIgnoreCase(inspectData.getCustmtypecd())) {
					hashMap.put("dealerid", inspectData.getDealerid());
					hashMap.put("dealernm", inspectData.getDealernm());
				} else if ("N".equalsIgnoreCase(inspectData.getCustmtypecd())) {
					hashMap.put("custmnm", inspectData.getCustmnm());
				} else if ("B".equalsIgnoreCase(inspectData.getCustmtypecd())) {
					hashMap.put("compynm", inspectData.getCompynm());
					hashMap.put("bzprno", inspectData.getBzprno());
				}
				hashMap.put("tel", inspectData.getTel());
				hashMap.put("carnoseq", rcptList.get(position - listView.getHeaderViewsCount()).getCarnoseq());
				hashMap.put("rsvacptseq", rcptList.get(position - listView.getHeaderViewsCount()).getRsvacptseq());

				Intent i = new Intent((BaseDrawerActivity) getActivity(), ReservationMainDetailActivity.class);
				i.putExtra("rsvWhereItems", hashMap);
				startActivity(i);

            }
        });

	}

	/**
	 * Shows the loading dialog, writes the filters into inspectData and sends its
	 * where-parameters. The failure callback and the success callback both hide the dialog and
	 * stop the refresh spinner. The callbacks use the views and the adapter, so the fragment's
	 * views must still exist when the reply arrives.
	 */
	public void loadList() {
		showLoadingDialog();
		buildSearchParams();
		System.out.println("mInspectPimInsRcptData.getWhereNonMemberRcptList() : " + inspectData.getWhereNonMemberRcptList().toString());
		sendRequest(inspectData.getWhereNonMemberRcptList(), "https://api.example/inspect/pim/getNonMemberRcptList?", new ResponseCallback() {
			@Override
			public void onFailure(int errorCode) {
				LogUtils.logError("error : " + errorCode);
				hideLoading();
				refreshLayout.setRefreshing(false);
			}

			@Override
			public void onSuccess(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					// When AppUtils does not judge the reply a success, the list stays empty as
					// buildSearchParams left it, and the count text keeps its previous value.
					if (AppUtils.isResultSuccess(getActivity(), json)) {
						JSONArray array = jsonObject.getJSONArray("resultSet");
						rcptList.clear();
						totalCount = 0;

						for (int i = 0; i < array.length(); i++) {
							jsonObject = array.getJSONObject(i);
							// Each row's totalcount overwrites the last one, so the final row's
							// value is shown. Rows with a count of 0 are skipped. When resultSet
							// is empty, the count shown is 0.
							totalCount = jsonObject.getInt("totalcount");
							if(totalCount > 0 ) {
								InspectPimInsRcptData innerInspectData = new InspectPimInsRcptData();
								InspectPimInsRcptData.RsvNonMemberRcpt rsvNonMemberRcpt = innerInspectData.new RsvNonMemberRcpt();
								// RsvNonMemberRcpt is an inner class, so a new outer
								// InspectPimInsRcptData is built for each row only to create it,
								// and the row is filled from the raw JSON object.
								rsvNonMemberRcpt.setAllList(array.getJSONObject(i));
								rcptList.add(rsvNonMemberRcpt);
							}
						}

						// For example, two rows that both carry totalcount 37 add both rows and
						// show 37.
						totalCountView.setText(totalCount+"");
					}
				} catch (JSONException e) {
					// A parse error partway through keeps the rows added before the failing row.
					e.printStackTrace();
				} catch (NullPointerException e) {
					// ignored
				} catch (ClassCastException e) {
					// ignored
				}
				// Runs even when the result is not a success or the body fails to parse, so the
				// list that buildSearchParams cleared is redrawn.
				listAdapter.notifyDataSetChanged();

				hideLoading();
				refreshLayout.setRefreshing(false);
			}
		});
	}

	/**
	 * Copies the current filter values into inspectData. A searchDateIndex or statusIndex outside
	 * the switch cases leaves the earlier value in place.
	 */
	public void buildSearchParams() {
		// The list is cleared before the request, so it stays empty until a response arrives, and
		// each successful response clears it again before adding its results.
		rcptList.clear();
		listAdapter.notifyDataSetChanged();
		/*
		0 : 성능 점검 완료일,
		1 : 예약일
		 */
		switch (searchDateIndex) {
			case 0:
				inspectData.setAcptcombox("PICMPTDTM");
				break;
			case 1:
				inspectData.setAcptcombox("ACPTDTM");
				break;
		}

		// Text in the yyyy-MM-dd form becomes yyyyMMdd once the dashes are removed.
		inspectData.setFromdt(startDateView.getText().toString().replaceAll("-", ""));
		inspectData.setTodt(endDateView.getText().toString().replaceAll("-", ""));

		// Both inputs are sent exactly as typed, including any spaces, and empty input becomes an
		// empty string.
		inspectData.setMdlnm(TextUtils.isEmpty(modelNameInput.getText().toString()) ? "" : modelNameInput.getText().toString());
		inspectData.setCarno(TextUtils.isEmpty(carNumberInput.getText().toString()) ? "" : carNumberInput.getText().toString());

		/*
		- 전체
		- 검사예약 : PIST00
		- 검사중 : PIST01
		- 검사완료 : PIST03
		 */

		switch (statusIndex) {
			case 0:
				inspectData.setChkstatus("");
				break;
			case 1:
				inspectData.setChkstatus("PIST00");
				break;
			case 2:
				inspectData.setChkstatus("PIST01");
				break;
			case 3:
				inspectData.setChkstatus("PIST03");
				break;
		}

	}

}
