/*
 * Shows the diagnosis reservation receipts for one day. The list is fetched from the server when
 * the activity is created, on every resume, on pull-to-refresh, and after any change to the date,
 * filter or search text. Every fetch goes through loadReservations. It calls buildRequestParams,
 * which empties the shared reservations list and rebuilds the request map from the current view
 * state, and then posts the request. The response refills that list for the adapter and updates
 * the count labels. Tapping a row opens the detail screen with that row's two keys.
 */
package com.normetec.inspect.reservation.completedetail;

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
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.ui.adapter.RcpReservationAdapter;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisReservationDetailActivity;
import com.normetec.inspect.reservation.model.RcpListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisReservationListFragment extends ReservationBaseFragment implements AbsListView.OnScrollListener {

	/**
	 * Shared with the adapter. It is cleared and refilled in place and never reassigned, and each
	 * change is followed by notifyDataSetChanged.
	 */
	private ArrayList<RcpListData> reservations = new ArrayList<>();

	private ListView listView;

	private SwipeRefreshLayout refreshLayout;

	//리스트 갯수
	private String totalCount;
	//예약차량 갯수
	private String pngmtCount;
	//점검중차량 갯수
	private String inspectCount;
	private TextView dateText;

	private Button carFilterButton;

	private NormetecSelector searchSelector;

	private HashMap<String, String> requestParams;
	private View defaultLayout;


	private View searchLayout;
	private ImageView searchButton;
	private ImageView searchConfirmButton;
	private ImageView closeButton;
	private EditText searchEdit;
	private ImageView prevButton;
	private ImageView nextButton;

	private TextView inspectCountText, pngmtCountText;

	private RcpReservationAdapter reservationAdapter;

	/**
	 * selectedFilterIndex indexes this array. buildRequestParams maps the same indices 0 to 3 onto
	 * the carcd codes ALL, PNGMT, PNGCNL and INSPCT, so the order here must match that switch.
	 */
	private String[] filterLabels = {"전체", "예약차량", "예약취소", "점검중"};
	private int selectedFilterIndex = 0;
	/**
	 * Day offset from today, starting at 0, which means today. Nonzero values are passed to
	 * DateUtil.getDateFromToday. The previous and next buttons move it by one with no bound.
	 */
	private int currentPage;

	/**
	 * Both count strings come from the last successful response's pageSet. They are converted with
	 * StringUtils.toInt and then formatted for display.
	 */
	public void updateCountTexts() {
		inspectCountText.setText(StringUtils.formatNumber(StringUtils.toInt(inspectCount)));
		pngmtCountText.setText(StringUtils.formatNumber(StringUtils.toInt(pngmtCount)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.diagnosis_reservation_list_fragment, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// bindViews must run first, because buildRequestParams reads carFilterButton, dateText and
		// searchEdit and notifies the adapter that is created there.
		bindViews();
		requestParams = new HashMap<>();
		loadReservations();
	}

	public void bindViews() {
		listView = (ListView) getView().findViewById(R.id.listview);
		dateText = (TextView) getView().findViewById(R.id.dateText);
		searchSelector = (NormetecSelector) getView().findViewById(R.id.search_selector);
		carFilterButton = (Button) getView().findViewById(R.id.prevcarBtn);

		inspectCountText = (TextView) getView().findViewById(R.id.checkcntText1);
		pngmtCountText = (TextView) getView().findViewById(R.id.checkcntText2);

		searchSelector.setText(filterLabels[selectedFilterIndex]);


		prevButton = (ImageView) getView().findViewById(R.id.prevBtn);
		nextButton = (ImageView) getView().findViewById(R.id.nextBtn);

		// Must come after nextButton is looked up, because updateDateText changes its visibility
		// when currentPage is nonzero.
		updateDateText();

		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);

		defaultLayout = getView().findViewById(R.id.defaultLayout);
		searchLayout = getView().findViewById(R.id.searchLayout);
		searchButton = (ImageView) getView().findViewById(R.id.searchBtn);
		searchConfirmButton = (ImageView) getView().findViewById(R.id.searchBtn2);
		closeButton = (ImageView) getView().findViewById(R.id.close);

		searchEdit = (EditText) getView().findViewById(R.id.searchEdit);
		searchEdit.setOnEditorActionListener(editorActionListener);
		searchButton.setOnClickListener(clickListener);
		searchConfirmButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);

		defaultLayout.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.GONE);

		// While the button is hidden it cannot be tapped, so its selected state stays false and
		// buildRequestParams takes the dateText branch.
		carFilterButton.setVisibility(View.GONE);

		carFilterButton.setOnClickListener(clickListener);
		searchSelector.setOnClickListener(clickListener);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Intent intent = new Intent(getActivity(), DiagnosisReservationDetailActivity.class);
				// position is used directly as an index into reservations, the same list the
				// adapter shows.
				intent.putExtra("rsvacptseq", reservations.get(position).getRsvacptseq());
				intent.putExtra("carnoseq", reservations.get(position).getCarnoseq());
				DiagnosisReservationListFragment.this.startActivity(intent);

			}
		});

		refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.pulltorefresh);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadReservations();
			}

		});
		// The shared clickListener is passed in, so taps from inside the rows reach the same
		// switch as the screen buttons.
		reservationAdapter = new RcpReservationAdapter(getActivity(), reservations, clickListener);
		listView.setAdapter(reservationAdapter);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {

	}

	@Override
	public void onScroll(AbsListView absListView, int i, int i1, int i2) {

	}

	@Override
	public void onResume() {
		super.onResume();
		requestParams = new HashMap<>();
		loadReservations();

	}

	TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
			loadReservations();
			refresh();
			view.clearFocus();
			return true;
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// The number to dial is read from the tapped view's tag as a String.
				case R.id.callBtn: {
					String callNumber = (String) v.getTag();
					AppUtils.dialPhone(getActivity(), callNumber);
					break;
				}
				// Leaves search mode and empties searchEdit, so the next request sends no carno.
				// loadReservations also triggers this after each parsed response.
				case R.id.close:
					searchLayout.setVisibility(View.GONE);
					defaultLayout.setVisibility(View.VISIBLE);
					searchEdit.setText("");
					break;

				case R.id.search_selector:
					// The dialog preselects the current filter. Choosing an item stores its index,
					// relabels the selector and reloads; cancelling changes nothing.
					DialogUtils.showSingleChoice(getActivity(),
							"검색조건",
							filterLabels,
							selectedFilterIndex,
							new DialogInterface.OnClickListener() {
								//ok button
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									selectedFilterIndex = which;
									searchSelector.setText(filterLabels[selectedFilterIndex]);
									searchSelector.updateTextColor();
									loadReservations();
								}
							},
							new DialogInterface.OnClickListener() {
								//cancel-button
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					break;
				// Order matters: the offset changes first, then dateText is updated, because
				// buildRequestParams reads the day from dateText.
				case R.id.prevBtn:
					currentPage--;
					updateDateText();
					loadReservations();

					break;
				case R.id.nextBtn:
					currentPage++;
					updateDateText();
					loadReservations();
					break;
				// Toggles between today's window ending at the current time and the whole day
				// shown in dateText, then reloads.
				case R.id.prevcarBtn:
					if (carFilterButton.isSelected()) {
						carFilterButton.setSelected(false);
					} else {
						carFilterButton.setSelected(true);
					}
					loadReservations();
					break;

				// Only reveals the search bar. The request is sent from searchBtn2 or from the
				// editor action.
				case R.id.searchBtn: //검색
					searchLayout.setVisibility(View.VISIBLE);
					defaultLayout.setVisibility(View.GONE);
					break;
				case R.id.searchBtn2:
					loadReservations();
					break;
			}
		}
	};

	/**
	 * The list is emptied synchronously inside buildRequestParams before the post. On success the
	 * pageSet counts and each resultSet row, mapped with Gson to RcpListData, replace its
	 * contents. On failure only the progress indicator and refresh spinner are stopped, so the
	 * list stays empty.
	 */
	public void loadReservations() {
		showProgress();
		buildRequestParams();
		postRequest(requestParams, "https://app.example/inspect/pim/getRcptList?", new ResponseCallback() {

			@Override
			public void onFailure(int code) {
				hideProgress();
				refreshLayout.setRefreshing(false);
				LogUtils.logDebug("error : " + code);
			}

			@Override
			public void onSuccess(String data) {
				try {

					JSONObject jsonObject = new JSONObject(data);
					if (AppUtils.isResultSuccess(getActivity(), data)) {
						LogUtils.logDebug(data);
						JSONObject pageSet = jsonObject.getJSONObject("pageSet");
						totalCount = pageSet.getString("totalcount");
						pngmtCount = pageSet.getString("pngmtcnt");
						inspectCount = pageSet.getString("inspctcnt");
						updateCountTexts();
						JSONArray resultSet = jsonObject.getJSONArray("resultSet");

						Gson mapper = new Gson();
						// Cleared again because overlapping requests, such as the ones from
						// onActivityCreated and onResume, would otherwise both append their rows.
						reservations.clear();
						for (int i = 0; i < resultSet.length(); i++) {
							JSONObject object = resultSet.getJSONObject(i);
							RcpListData temp = mapper.fromJson(object.toString(), RcpListData.class);
							reservations.add(temp);
						}
					}
					// Ends search mode after every response that parses, including one whose
					// result is not a success. A car-number search therefore applies to one
					// request only. A JSONException skips this step.
					clickListener.onClick(closeButton);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
				} catch (ClassCastException e) {
				}
				// Reached after parsing or after any of the caught exceptions, so the adapter is
				// notified and the spinners stop on either path.
				reservationAdapter.notifyDataSetChanged();
				hideProgress();
				refreshLayout.setRefreshing(false);
			}
		});
	}

	/**
	 * Also empties the list and notifies the adapter, so old rows disappear while the request is
	 * in flight.
	 */
	public void buildRequestParams() {
		reservations.clear();
		reservationAdapter.notifyDataSetChanged();
		requestParams = new HashMap<>();
		requestParams.put("device", "001");
		requestParams.put("sitecd", UserInfoData.getInstance().getSitecd());
		requestParams.put("orgid", UserInfoData.getInstance().getOrgid());

		requestParams.put("revdtcd", "REVLISTDT");

		// Selected: today from 0900 up to the current time, with dashes and colons stripped from
		// DateUtil's strings, so a time of 14:35 is sent as 1435. Otherwise the whole day shown in
		// dateText, from 0000 to 2359.
		if (carFilterButton.isSelected()) {
			requestParams.put("fromdt", DateUtil.getToday().replaceAll("-", ""));

			requestParams.put("fromtm", "0900");

			requestParams.put("todt", DateUtil.getToday().replaceAll("-", ""));

			requestParams.put("totm", DateUtil.getCurrentTime().replaceAll(":", ""));
		} else {
			requestParams.put("fromdt", dateText.getText().toString().replaceAll("-", ""));

			requestParams.put("fromtm", "0000");

			requestParams.put("todt", dateText.getText().toString().replaceAll("-", ""));
			requestParams.put("totm", "2359");

		}
		// A non-empty car number forces filter index 0, so a search covers every status and the
		// selector shows the first label again.
		if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
			requestParams.put("carno", searchEdit.getText().toString());
			selectedFilterIndex = 0;
			searchSelector.setText(filterLabels[selectedFilterIndex]);


		}
		switch (selectedFilterIndex) {
			case 0:
				requestParams.put("carcd", "ALL");
				break;
			case 1:
				requestParams.put("carcd", "PNGMT");
				break;
			case 2:
				requestParams.put("carcd", "PNGCNL");
				break;
			case 3:
				requestParams.put("carcd", "INSPCT");
				break;
		}

		// Always asks for the first page of up to 100 rows. No further pages are requested.
		requestParams.put("currentpage", "1");
		requestParams.put("countperpage", "100");
		requestParams.put("diagnflag", "DIAGN");
	}

	/**
	 * An offset of 0 shows today's date. Any other offset shows the date DateUtil returns for it
	 * and makes nextButton visible. Nothing here hides either arrow again.
	 */
	private void updateDateText() {
		if (currentPage == 0) {
			dateText.setText(DateUtil.getToday());
		} else {
			nextButton.setVisibility(View.VISIBLE);
			dateText.setText(DateUtil.getDateFromToday(currentPage));
		}
	}

}
