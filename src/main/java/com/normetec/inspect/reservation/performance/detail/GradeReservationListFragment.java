/*
 * Shows a one-day list of grade reservations fetched from the server, with day-by-day paging, a
 * status filter, a car-number search and pull-to-refresh. initViews wires the controls, and every
 * trigger then goes through requestGradeList. That method empties the shown list, rebuilds
 * requestParams from the date text, the prevcar toggle, the search box and selectedOption, and
 * posts them. On success the "grdoptlist" JSON array is parsed with Gson into gradeList, the list
 * object PerformanceReservationAdapter was built with, and both the counts and the list are
 * redrawn. initViews must run before any request, because buildRequestParams reads the views it
 * looks up.
 */
package com.normetec.inspect.reservation.performance.detail;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adapter3.PerformanceReservationAdapter;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.grade.activity.GradeReservationDetailActivity;
import com.normetec.inspect.reservation.model.GradeRcpListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeReservationListFragment extends ReservationBaseFragment
		implements AbsListView.OnScrollListener {

	/**
	 * The list is cleared and refilled in place and never reassigned, because the adapter was
	 * built with this object and row clicks index into it by position.
	 */
	private ArrayList<GradeRcpListData> gradeList = new ArrayList<>();
	private ListView listView;
	private PerformanceReservationAdapter adapter;
	private TextView dateText, checkCount1Text, checkCount2Text;
	private Button prevCarButton;
	private ImageView prevButton, nextButton, searchButton, searchButton2, closeButton;
	/**
	 * Holds the day offset from today; it starts at 0 and goes negative with prev taps.
	 */
	private int pageIndex;
	private SwipeRefreshLayout refreshLayout;
	private HashMap<String, String> requestParams;
	private NormetecSelector searchSelector;
	private View defaultLayout, searchLayout;
	private EditText searchEdit;
	/**
	 * Labels are indexed by selectedOption, and buildRequestParams maps indices 0 to 3 onto
	 * gradeoptstat values in the same order.
	 */
	private String[] searchOptions = new String[]{"전체", "예약차량", "예약취소", "점검중"};
	private int selectedOption = 0;

	TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Any editor action triggers the search whatever its actionId, and returning true
			// marks the action as handled.
			requestGradeList();
			refresh();
			v.clearFocus();
			return true;
		}
	};

	@Override
	public void onResume() {
		// This also runs after onActivityCreated when the fragment is first shown, so the list is
		// fetched at creation and again on every resume.
		super.onResume();
		requestParams = new HashMap<>();
		requestGradeList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.grade_reservation_list_fragment, null);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must come first because buildRequestParams reads dateText, prevCarButton,
		// searchEdit and searchSelector and notifies the adapter, all of which are set up there.
		initViews();
		requestParams = new HashMap<>();
		requestGradeList();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void updateSummaryCounts() {
		// Both totals are taken from fields of the first result row rather than counted; an empty
		// result shows 0 for both.
		if (gradeList.size() > 0) {
			checkCount1Text.setText(gradeList.get(0).getGradeopttakecnt());
			checkCount2Text.setText(gradeList.get(0).getGradeoptrsvcnt());
		} else {
			checkCount1Text.setText("0");
			checkCount2Text.setText("0");
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.prevBtn:
					// pageIndex is the offset passed to DateUtil.getDateFromToday, and 0 means the
					// current date. The date text is updated before the request because fromdt is
					// read from it.
					pageIndex--;
					refreshDateText();
					requestGradeList();
					break;

				case R.id.nextBtn:
					pageIndex++;
					refreshDateText();
					requestGradeList();
					break;

				case R.id.prevcarBtn:
					// When selected, this toggle makes buildRequestParams send today's date as
					// fromdt instead of the date shown in dateText.
					if (prevCarButton.isSelected()) {
						prevCarButton.setSelected(false);
					} else {
						prevCarButton.setSelected(true);
					}

					requestGradeList();
					break;

				case R.id.callBtn:
					// The phone number comes from the clicked view's tag; clickListener is handed
					// to the adapter in initViews, so row buttons reach this switch.
					String mobile = (String) v.getTag();
					AppUtils.dialPhone(getActivity(), mobile);
					break;
				case R.id.searchBtn:
					searchLayout.setVisibility(View.VISIBLE);
					defaultLayout.setVisibility(View.GONE);

					break;

				case R.id.searchBtn2:
					// The request uses whatever text is in searchEdit at that moment; a non-empty
					// value is sent as carno.
					requestGradeList();

					break;
				case R.id.close:
					searchLayout.setVisibility(View.GONE);
					defaultLayout.setVisibility(View.VISIBLE);
					// Clearing the text also removes the carno filter from the next request.
					searchEdit.setText("");

					break;
				case R.id.search_selector:
					// The dialog opens with the current option checked. Picking an option stores
					// its index, updates the selector label and fetches again, while the second
					// listener only dismisses the dialog.
					DialogUtils.showSingleChoice(getActivity(), "검색조건",
							searchOptions,
							selectedOption,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									selectedOption = which;
									searchSelector.setText(searchOptions[selectedOption]);
									searchSelector.updateTextColor();
									requestGradeList();
								}
							},
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});

					break;
			}
		}

	};

	private void refreshDateText() {
		// Offset 0 shows today; any other offset shows the next arrow and the date that many days
		// away. For example, one prev tap from the start gives pageIndex -1 and
		// DateUtil.getDateFromToday(-1).
		if (pageIndex == 0) {
			dateText.setText(DateUtil.getToday());
		} else {
			nextButton.setVisibility(View.VISIBLE);
			dateText.setText(DateUtil.getDateFromToday(pageIndex));
		}
	}

	public void initViews() {

		listView = (ListView) getView().findViewById(R.id.listview);
		dateText = (TextView) getView().findViewById(R.id.dateText);
		searchSelector = getView().findViewById(R.id.search_selector);
		prevCarButton = (Button) getView().findViewById(R.id.prevcarBtn);
		checkCount1Text = (TextView) getView().findViewById(R.id.checkcntText1);
		checkCount2Text = (TextView) getView().findViewById(R.id.checkcntText2);

		searchSelector.setText(searchOptions[selectedOption]);

		defaultLayout = getView().findViewById(R.id.defaultLayout);
		searchLayout = getView().findViewById(R.id.searchLayout);

		searchButton = getView().findViewById(R.id.searchBtn);
		searchButton2 = getView().findViewById(R.id.searchBtn2);
		closeButton = getView().findViewById(R.id.close);
		searchEdit = (EditText) getView().findViewById(R.id.searchEdit);
		searchEdit.setOnEditorActionListener(editorActionListener);
		searchButton.setOnClickListener(clickListener);
		searchButton2.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);

		defaultLayout.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.GONE);

		prevCarButton.setVisibility(View.GONE);

		dateText.setText(DateUtil.getToday());
		prevCarButton.setOnClickListener(clickListener);
		searchSelector.setOnClickListener(clickListener);
		prevButton = (ImageView) getView().findViewById(R.id.prevBtn);
		nextButton = (ImageView) getView().findViewById(R.id.nextBtn);
		refreshDateText();
		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), GradeReservationDetailActivity.class);
				// position indexes gradeList directly and matches the adapter's rows because both
				// use the same list; the detail screen receives rsvacptseq and carnoseq.
				intent.putExtra("rsvacptseq", gradeList.get(position).getRsvacptseq());
				intent.putExtra("carnoseq", gradeList.get(position).getCarnoseq());
				startActivity(intent);
			}
		});

		refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.pulltorefresh);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh reuses the normal request; its spinner is stopped in both the
				// success and the failure callbacks.
				requestGradeList();
			}
		});

		adapter = new PerformanceReservationAdapter(getActivity(), gradeList, clickListener);
		listView.setAdapter(adapter);
	}

	public void requestGradeList() {
		// Progress is shown before the parameters are built, and both callbacks hide it again.
		showProgress();
		buildRequestParams();
		postRequest(requestParams, "https://api.example/inspect/pim/getGradeOptList?", new ResponseCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject obj = new JSONObject(response);

					// When the server reports failure, gradeList stays empty after
					// buildRequestParams, so the notify below draws an empty list while the count
					// texts keep their previous values.
					if (AppUtils.isResultSuccess(getActivity(), response)) {
						JSONArray array = obj.getJSONObject("resultSet").getJSONArray("grdoptlist");
						Gson mapper = new Gson();
						gradeList.clear();
						for (int i = 0; i < array.length(); i++) {
							GradeRcpListData cn = mapper.fromJson(array.getJSONObject(i).toString(), GradeRcpListData.class);
							gradeList.add(cn);
						}

						updateSummaryCounts();
					}

					adapter.notifyDataSetChanged();
					// Calling the close case directly hides the search layout and clears
					// searchEdit, so a car-number search applies to this one request only.
					clickListener.onClick(closeButton); // 예약조회 후 검색박스 자동 닫음
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException | ClassCastException e) {
				}

				// This is reached after either catch block, so a parse error still hides the
				// progress and the refresh spinner.
				hideProgress();
				refreshLayout.setRefreshing(false);
			}

			@Override
			public void onFailure(int statusCode) {
				hideProgress();
				refreshLayout.setRefreshing(false);
				LogUtils.logError("error : " + statusCode);
			}
		});

	}

	public void buildRequestParams() {

		// Emptying the list here clears the screen while the request is in flight.
		gradeList.clear();
		adapter.notifyDataSetChanged();

		requestParams = new HashMap<>();
		requestParams.put("device", "001");
		requestParams.put("sitecd", UserInfoData.getInstance().getSitecd());
		requestParams.put("orgid", UserInfoData.getInstance().getOrgid());
		requestParams.put("grdoptcmplflag", "R");
		// Dashes are stripped from the chosen date, so text shaped like YYYY-MM-DD is sent as
		// YYYYMMDD.
		requestParams.put(
				"fromdt",
				(prevCarButton.isSelected() ? DateUtil.getToday() : dateText.getText().toString()).replaceAll(
						"-", ""));

		// 차량번호로 검색하면 검색조건을 전체로 되돌림
		if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
			requestParams.put("carno", searchEdit.getText().toString());
			selectedOption = 0;
			searchSelector.setText(searchOptions[selectedOption]);
		}

		// This switch runs after the carno reset above, so a car-number search always sends an
		// empty gradeoptstat through case 0.
		switch (selectedOption) {
			case 0:
				requestParams.put("gradeoptstat", "");
				break;
			case 1:
				requestParams.put("gradeoptstat", "GROPTST01"); //예약접수
				break;
			case 2:
				requestParams.put("gradeoptstat", "GROPTST04"); //예약취소
				break;
			case 3:
				requestParams.put("gradeoptstat", "GROPTST02"); //점검중
				break;
		}

		// 최대리스트 표출수(pageSize) 정의
		requestParams.put("currentpage", "1");
		// Every request asks for page 1 with up to 100 rows; the scroll callbacks are empty, so no
		// further pages are requested.
		requestParams.put("countperpage", "100");
	}
}
