/*
 * Searches a server for records filtered by a date type, a date range and optional car number,
 * model and checker text, then lists them with search controls in the list header. Every control
 * leads back to requestList: the period buttons, the date pickers, the date-type dialog, the
 * editor actions, the search and reset buttons, pull to refresh, and a RESULT_OK return from the
 * detail screen. requestList rebuilds requestParams from the current view state through
 * setRequestParams, which empties rcpList first, then refills rcpList from the response. initViews
 * must create the views and adapter before any request, because a request reads those views and
 * notifies that adapter. Tapping a row opens the detail activity with that row's keys.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

import android.app.Activity;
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
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.RcpListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCompleteDetailActivity;
import com.normetec.inspect.reservation.adapter5.RcpListAdapter;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import com.normetec.inspect.reservation.network.ResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * rcpList is handed to the adapter in initViews and is only cleared and refilled, never
 * reassigned, so the adapter shows the current rows after each notifyDataSetChanged.
 */
public class PerformanceCompleteListFragment extends ReservationBaseFragment {
    private ListView listView;
    private View headerView;
    private SwipeRefreshLayout refreshLayout;

    private NormetecSelector searchSelector;

    private TextView startDateView;
    private TextView endDateView;

    private EditText modelNameInput;
    private EditText carNumberInput;
    private EditText checkerNameInput;

    private Button initButton;
    private Button searchButton;
    private TextView totalCountView;

    private RcpListAdapter adapter;
    /**
     * Replaced by a new map on every request in setRequestParams, so a text filter left empty is
     * absent from the next request rather than carried over from an earlier one.
     */
    private HashMap<String, String> requestParams;

    private ArrayList<RcpListData> rcpList = new ArrayList<>();

    /**
     * Count string from the last successful response's pageSet, shown as received; it can exceed
     * rcpList.size() because only one page with countperpage 100 is requested.
     */
    private String totalCount;

    /**
     * Indexes 0..2 of this array match the cases in setRequestParams and the index passed to
     * adapter.setDisplayMode. The default 2 is also restored by resetSearch.
     */
    private String[] dateTypeLabels = {"예약일", "접수일", "완료일"};
    private int dateTypeIndex = 2;

    private ArrayList<TextView> periodButtons = new ArrayList<>();
    /**
     * Index 0 is the today button, which matches the today-to-today range that initViews writes
     * into both date fields.
     */
    private int defaultPeriodIndex = 0;

    /**
     * Handles any editor action on the three text filters, whatever the actionId, and returns true
     * so the event counts as handled; focus is cleared before the new request is sent.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            refresh();
            v.clearFocus();
            requestList();

            return true;
        }
    };

    /**
     * Shared by the period buttons, date fields, date-type selector and the reset and search
     * buttons; every branch sends a request, directly or through selectPeriod or resetSearch,
     * except cancelling the date-type dialog.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.todayBtn:
                    selectPeriod(0);
                    break;
                case R.id.oneWeekBtn:
                    selectPeriod(1);

                    break;
                case R.id.oneMonthBtn:
                    selectPeriod(2);

                    break;
                case R.id.search_selector:

                    // The dialog opens with the current dateTypeIndex checked; picking an entry
                    // stores it, updates the selector text and the adapter display mode, then
                    // requests again so the new revdtcd is used.
                    DialogUtils.showSingleChoice(
                            getActivity(),
                            "검색날짜",
                            dateTypeLabels,
                            dateTypeIndex,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    dateTypeIndex = which;
                                    searchSelector.setText(dateTypeLabels[dateTypeIndex]);
                                    adapter.setDisplayMode(dateTypeIndex);
                                    requestList();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    break;
                case R.id.startdate:
                    // Tapping a date field clears the period selection first, and selectPeriod(-1)
                    // already sends a request with the unchanged range; an accepted date from the
                    // picker then sends another.
                    selectPeriod(-1); // 기간버튼 초기화
                    showDatePicker(0, startDateView);

                    break;
                case R.id.enddate:
                    selectPeriod(-1);
                    showDatePicker(1, endDateView);

                    break;
                case R.id.initBtn: {

                    resetSearch();

                    break;
                }
                case R.id.searchBtn: {
                    requestList();

                    break;
                }
            }
        }
    };

    /**
     * date picker
     * type 0 시작일, 1 종료일
     */
    public void showDatePicker(final int type, TextView dateView) {
        // Starts from today, then uses the field's yyyy-MM-dd text when present; the text month is
        // 1-based while DatePickerDialog takes a 0-based month, so "03" becomes index 2.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        if (!TextUtils.isEmpty(dateView.getText().toString())) {

            String[] date = dateView.getText().toString().split("-");
            year = StringUtils.toInt(date[0]);
            monthOfYear = StringUtils.toInt(date[1]) - 1;
            dayOfMonth = StringUtils.toInt(date[2]);

        }

        final DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                switch (type) {
                    case 0: // 시작일

                        // Zero-pads month and day, so month index 2 and day 5 give yyyy-03-05;
                        // only when DateUtil.isOnOrBefore accepts it against the current end date
                        // is the field set and a request sent, otherwise an alert appears and the
                        // old value stays.
                        String startDate = year + "-" + ((monthOfYear + 1) < 10 ? "0" : "") + (monthOfYear + 1) + "-" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                        if (DateUtil.isOnOrBefore(startDate, endDateView.getText().toString())) {
                            startDateView.setText(DateUtil.convertFormat(startDate, "yyyy-MM-dd", "yyyy-MM-dd"));

                            requestList();

                        } else {
                            DialogUtils.showAlert(getActivity(), "", "종료일 이전 날짜만 입력 가능합니다." , null);
                        }

                        break;
                    case 1: // 종료일
                        // Mirrors the start case: the picked end date is checked against the
                        // current start date, and only an accepted date changes the field and
                        // triggers a request.
                        String endDate = year + "-" + ((monthOfYear + 1) < 10 ? "0" : "") + (monthOfYear + 1) + "-" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                        if (DateUtil.isOnOrBefore(startDateView.getText().toString(), endDate)) {
                            endDateView.setText(DateUtil.convertFormat(endDate, "yyyy-MM-dd", "yyyy-MM-dd"));

                            requestList();

                        } else {
                            DialogUtils.showAlert(getActivity(), "", "시작일 이후 날짜만 입력 가능합니다.", null);
                        }

                        break;
                }
            }
        }, year, monthOfYear, dayOfMonth);

        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not resolved
        // against the container.
        return inflater.inflate(R.layout.performance_complete_list_fragment, null);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any child activity finishing with RESULT_OK reloads the list, whatever the request code.
        if (Activity.RESULT_OK == resultCode) {
            requestList();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requestParams = new HashMap<>();

        // initViews has to run before requestList, since setRequestParams reads the date and text
        // fields and notifies the adapter that initViews creates.
        initViews();

        requestList();
    }

    public void initViews() {
        listView = getView().findViewById(R.id.listview);
        headerView = getView().findViewById(R.id.header);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The search controls live in this inflated header, which becomes list row 0 further down,
        // so list positions are one higher than rcpList indexes.
        View header = inflater.inflate(R.layout.performance_completelist_header, null);

        header.findViewById(R.id.stickyViewPlaceholder);

        searchSelector = header.findViewById(R.id.search_selector);

        startDateView = header.findViewById(R.id.startdate);
        endDateView = header.findViewById(R.id.enddate);

        modelNameInput = header.findViewById(R.id.modelname);
        carNumberInput = header.findViewById(R.id.carnumber);
        checkerNameInput = header.findViewById(R.id.checkername);

        initButton = header.findViewById(R.id.initBtn);
        searchButton = header.findViewById(R.id.searchBtn);

        totalCountView = header.findViewById(R.id.totalcnt);

        modelNameInput.setOnEditorActionListener(editorActionListener);
        carNumberInput.setOnEditorActionListener(editorActionListener);
        checkerNameInput.setOnEditorActionListener(editorActionListener);

        // 검색일자 selector set initial value
        searchSelector.setText(dateTypeLabels[dateTypeIndex]);

        // Cleared first so a repeated initViews does not append the buttons twice; selectPeriod
        // relies on indexes 0, 1 and 2 being today, one week and one month, in that order.
        periodButtons.clear();
        periodButtons.add((TextView) header.findViewById(R.id.todayBtn));
        periodButtons.add((TextView) header.findViewById(R.id.oneWeekBtn));
        periodButtons.add((TextView) header.findViewById(R.id.oneMonthBtn));

        for (TextView periodButton : periodButtons) {
            periodButton.setOnClickListener(clickListener);
        }

        // set default period button
        periodButtons.get(defaultPeriodIndex).setSelected(true);

        startDateView.setOnClickListener(clickListener);
        endDateView.setOnClickListener(clickListener);

        searchSelector.setOnClickListener(clickListener);

        initButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        startDateView.setText(DateUtil.getToday());
        endDateView.setText(DateUtil.getToday());

        // color4 marks a range set by a period button; selectPeriod(-1) switches both fields to
        // color3 for a hand-picked range.
        startDateView.setTextColor(getResources().getColor(R.color.color4));
        endDateView.setTextColor(getResources().getColor(R.color.color4));

        listView.addHeaderView(header);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the inflated header is the first visible row, headerView moves by half of
                // that row's top offset, so a header scrolled up 200 pixels puts headerView at y
                // -100; past that point no update is made and headerView keeps its last position.
                if (listView.getFirstVisiblePosition() == 0) {

                    int top = 0;
                    View v = listView.getChildAt(0);
                    top = (v == null) ? 0 : v.getTop();

                    headerView.setY(top * 0.5f);
                }
            }
        });

        refreshLayout = getView().findViewById(R.id.pulltorefresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped in both callbacks of requestList, on success and
                // on failure.
                requestList();
            }
        });

        adapter = new RcpListAdapter(getActivity(), rcpList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so row position n maps to rcpList index n - 1;
                // position 3 opens rcpList entry 2.
                if (position == 0) {
                    return;
                }

                // Passes the row's rsvacptseq, carnoseq and carno; a RESULT_OK return triggers the
                // reload in onActivityResult.
                Intent intent = new Intent(getActivity(), PerformanceCompleteDetailActivity.class);
                intent.putExtra("rsvacptseq", rcpList.get(position - 1).getRsvacptseq());
                intent.putExtra("carnoseq", rcpList.get(position - 1).getCarnoseq());
                intent.putExtra("carno", rcpList.get(position - 1).getCarno());

                startActivityForResult(intent, 152);
            }
        });
    }

    /**
     * Type 0, 1 or 2 selects only that button and sets a range ending today: the same day, seven
     * days counting today (today minus 6), or today minus 30. A negative type deselects all
     * buttons and switches the fields to color3. Any other non-negative type deselects every
     * button and leaves the dates unchanged. Every call sends a request.
     */
    private void selectPeriod(int type) {

        if (type >= 0) {
            startDateView.setTextColor(getResources().getColor(R.color.color4));
            endDateView.setTextColor(getResources().getColor(R.color.color4));

            for (int i = 0; i < periodButtons.size(); i++) {
                TextView btn = periodButtons.get(i);

                if (i == type) {
                    btn.setSelected(true);
                } else {
                    btn.setSelected(false);
                }
            }

            if (type == 0) {
                startDateView.setText(DateUtil.getToday());
                endDateView.setText(DateUtil.getToday());
            } else if (type == 1) {
                endDateView.setText(DateUtil.getToday());
                startDateView.setText(DateUtil.getDateFromToday(-6));
            } else if (type == 2) {
                endDateView.setText(DateUtil.getToday());
                startDateView.setText(DateUtil.getDateFromToday(-30));
            }
        } else {
            for (TextView textView : periodButtons) {
                textView.setSelected(false);
            }

            startDateView.setTextColor(getResources().getColor(R.color.color3));
            endDateView.setTextColor(getResources().getColor(R.color.color3));
        }

        requestList();
    }

    public void requestList() {
        // The list is emptied before posting, so the screen shows no rows until a response
        // arrives.
        showProgress();

        setRequestParams();

        postRequest(requestParams, "https://api.example/inspect/pim/getRcptList?", new ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject response = new JSONObject(content);
                    // If the result is not a success, the list stays empty because
                    // setRequestParams already cleared it, and the total count view keeps its
                    // previous value.
                    if(AppUtils.isResultSuccess(PerformanceCompleteListFragment.this.getActivity(), content)) {

                        // TotalCount
                        JSONObject pageSet  = response.getJSONObject("pageSet");
                        totalCount = pageSet.getString("totalcount");
                        totalCountView.setText(totalCount);

                        JSONArray resultSet = response.getJSONArray("resultSet");

                        Gson mapper = new Gson();
                        rcpList.clear();

                        // Gson maps each resultSet element onto RcpListData by field name, keeping
                        // the server's order.
                        for (int i = 0; i < resultSet.length(); i++) {
                            RcpListData rcpListData = mapper.fromJson(resultSet.getJSONObject(i).toString(), RcpListData.class);
                            rcpList.add(rcpListData);
                        }
                    }

                } catch (JSONException | NullPointerException | ClassCastException e) {
                    // A parse error keeps any rows added before it; the adapter is still notified
                    // and the progress and refresh indicators are hidden below.
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();

                // hide loading
                hideProgress();

                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int error) {
                // On failure the list stays empty from setRequestParams, and the total count view
                // keeps its last value.
                LogUtils.logError("error : " + error);

                // hide loading
                hideProgress();

                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * As a side effect this empties rcpList and notifies the adapter, so calling it on its own
     * clears the visible list.
     */
    public void setRequestParams() {

        rcpList.clear();
        adapter.notifyDataSetChanged();

        requestParams = new HashMap<>();
        requestParams.put("device", "001");
        requestParams.put("sitecd", UserInfoData.getInstance().getSitecd());
        requestParams.put("orgid", UserInfoData.getInstance().getOrgid());

        // An index outside 0..2 leaves revdtcd out of the request entirely.
        switch (dateTypeIndex) {
            case 0: { // 예약일
                requestParams.put("revdtcd", "REVDT");
            }
            break;
            case 1: { // 접수일
                requestParams.put("revdtcd", "ACPDT");
            }
            break;
            case 2: { // 완료일
                requestParams.put("revdtcd", "CMPDT");
            }
            break;

        }

        // Always asks for page 1 with 100 rows; this class never requests a later page.
        requestParams.put("currentpage", "1");
        requestParams.put("countperpage", "100");
        // Hyphens are stripped, so yyyy-MM-dd is sent as yyyyMMdd; the time bounds stay 090000 and
        // 180000 for every range.
        requestParams.put("fromdt", startDateView.getText().toString().replaceAll("-", ""));
        requestParams.put("fromtm", "090000");
        requestParams.put("todt", endDateView.getText().toString().replaceAll("-", ""));
        requestParams.put("totm", "180000");
        requestParams.put("carcd", "COMPL");

        // Each text filter is sent only when non-empty, and the text goes as typed, without
        // trimming, so a field holding only spaces is still sent.
        if (!TextUtils.isEmpty(carNumberInput.getText().toString())) {
            requestParams.put("carno", carNumberInput.getText().toString());
        }
        if (!TextUtils.isEmpty(modelNameInput.getText().toString())) {
            requestParams.put("modelnm", modelNameInput.getText().toString());
        }
        if (!TextUtils.isEmpty(checkerNameInput.getText().toString())) {
            requestParams.put("pinspt", checkerNameInput.getText().toString());
        }
    }

    private void resetSearch() {
        // Cleared without notifying the adapter; the notify comes from setRequestParams once
        // selectPeriod(0) calls requestList.
        rcpList.clear();

        dateTypeIndex = 2;
        searchSelector.setText(dateTypeLabels[dateTypeIndex]);
        adapter.setDisplayMode(dateTypeIndex);

        modelNameInput.setText("");
        carNumberInput.setText("");
        checkerNameInput.setText("");

        // selectPeriod(0) resets the range to today and sends its own request after the text
        // fields are cleared above.
        selectPeriod(0);
    }
}
