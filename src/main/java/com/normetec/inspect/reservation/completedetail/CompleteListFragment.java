/*
 * Shows a searchable list of completed diagnosis receipts, with a filter header built into the
 * ListView's own header row. The filters are a date-basis selector, a start and end date,
 * quick-period buttons and three text inputs. Each filter change ends in loadList, which has
 * buildRequestParams rebuild the request from the current widget state, posts it, and refills the
 * shared items list that the adapter draws. selectedOption is kept in step across the selector
 * label, the adapter's date mode and the "revdtcd" parameter. Tapping a row opens the detail
 * screen with that row's two ids.
 */
package com.normetec.inspect.reservation.completedetail;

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
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.ui.adapter.RcpListAdapter;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCompleteDetailActivity;
import com.normetec.inspect.reservation.model.RcpListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.google.gson.Gson;

import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * showProgress, hideProgress and postRequest, called below without a receiver, come from
 * ReservationBaseFragment.
 */
public class CompleteListFragment extends ReservationBaseFragment {

    // 조회 기간 기준 선택
    private NormetecSelector selector;
    // 조회 시작일
    private TextView startDateText;
    // 조회 종료일
    private TextView endDateText;
    // 차종
    private EditText modelNameInput;
    // 차량번호
    private EditText carNumberInput;
    // 담당자명
    private EditText checkerNameInput;
    // 초기화 버튼
    private Button initButton;
    // 조회하기 버튼
    private Button searchButton;
    // 조회 건수
    private TextView totalCountText;
    /**
     * Holds the last "totalcount" string from the response's pageSet, and is written only on a
     * successful load.
     */
    private String totalCount;

    private ListView listView;

    private View headerView;
    private SwipeRefreshLayout refreshLayout;

    private RcpListAdapter adapter;
    /**
     * Shared with the adapter and the row click handler. buildRequestParams empties it before each
     * request and onSuccess refills it, so row position i maps to items.get(i-1) because of the
     * header.
     */
    private ArrayList<RcpListData> items = new ArrayList<>();

    /**
     * Index matches selectedOption, and buildRequestParams maps 0, 1 and 2 to REVDT, ACPDT and
     * CMPDT.
     */
    private String[] searchOptions = {"예약일", "접수일", "완료일"};

    /**
     * Replaced with a new map on every buildRequestParams call, so a text filter cleared since the
     * last search is not sent again.
     */
    private HashMap<String, String> requestParams;

    /**
     * Starts at 2 (완료일), and resetFilters restores this value.
     */
    private int selectedOption = 2;

    // 기간을 추가하면 수정해야함
    private ArrayList<TextView> periodButtons = new ArrayList<>();
    // 기본 선택 기간 (0: 오늘)
    private int defaultPeriod = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up later in initViews through getView(), which returns this inflated
        // layout only after this method has returned.
        return inflater.inflate(R.layout.diagnosis_complete_list_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requestParams = new HashMap<>();

        // initViews must run before loadList, because buildRequestParams reads the date views and
        // inputs and calls the adapter.
        initViews();

        loadList();
    }

    /**
     * Shared by the three text inputs, so the keyboard action reloads the list with the typed
     * text; returning true consumes the action.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            refresh();
            v.clearFocus();

            loadList();

            return true;
        }
    };

    public void initViews() {
        listView = (ListView) getView().findViewById(R.id.listview);

        headerView = getView().findViewById(R.id.header);

        // The filter header is inflated on its own and added as a list header, so it scrolls with
        // the rows and takes list position 0.
        final View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.performance_completelist_header, null);

        view.findViewById(R.id.stickyViewPlaceholder);

        selector = (NormetecSelector) view.findViewById(R.id.search_selector);
        startDateText = (TextView) view.findViewById(R.id.startdate);
        endDateText = (TextView) view.findViewById(R.id.enddate);

        modelNameInput = (EditText) view.findViewById(R.id.modelname);
        carNumberInput = (EditText) view.findViewById(R.id.carnumber);
        checkerNameInput = (EditText) view.findViewById(R.id.checkername);

        initButton = (Button) view.findViewById(R.id.initBtn);
        searchButton = (Button) view.findViewById(R.id.searchBtn);

        totalCountText = (TextView) view.findViewById(R.id.totalcnt);

        modelNameInput.setOnEditorActionListener(editorActionListener);
        carNumberInput.setOnEditorActionListener(editorActionListener);
        checkerNameInput.setOnEditorActionListener(editorActionListener);

        // The selector label starts at the entry for selectedOption.
        selector.setText(searchOptions[selectedOption]);

        periodButtons.clear();
        periodButtons.add(((TextView)view.findViewById(R.id.todayBtn)));
        periodButtons.add(((TextView)view.findViewById(R.id.oneWeekBtn)));
        periodButtons.add(((TextView)view.findViewById(R.id.oneMonthBtn)));
        for(TextView tv: periodButtons) {
            tv.setOnClickListener(clickListener);
        }
        // The default button is highlighted to match the dates set below, since both dates start
        // at today as period 0 does.
        periodButtons.get(defaultPeriod).setSelected(true);

        startDateText.setOnClickListener(clickListener);
        endDateText.setOnClickListener(clickListener);

        selector.setOnClickListener(clickListener);
        initButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        // The date text format from DateUtil.getToday must split on "-" into year, month and day
        // for pickDate, and it has its dashes stripped in buildRequestParams.
        startDateText.setText(DateUtil.getToday());
        endDateText.setText(DateUtil.getToday());
        startDateText.setTextColor(getResources().getColor(R.color.color4));
        endDateText.setTextColor(getResources().getColor(R.color.color4));

        // Added before setAdapter below, which older Android ListView versions require for header
        // views.
        listView.addHeaderView(view);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Gives the sticky header a parallax effect while the list header row is the first
                // visible row. Its top goes negative as it scrolls, and half of that moves
                // headerView; a top of -200 px puts headerView at Y -100. Once that row leaves the
                // screen, headerView keeps its last Y.
                if (listView.getFirstVisiblePosition() == 0){
                    View v = listView.getChildAt(0);
                    int offset = (v == null) ? 0 : v.getTop();
                    headerView.setY(offset * 0.5f);
                }
            }
        });

        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.pulltorefresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with the current filters, and loadList's callbacks stop
                // the spinner.
                loadList();
            }
        });

        adapter = new RcpListAdapter(getActivity(), items);
        // The adapter's date mode follows selectedOption here, in the selector dialog and in
        // resetFilters.
        adapter.setDateMode(selectedOption);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the filter header, so it is ignored and data rows are read at i-1.
                if(i==0) return;

                // 상세화면 이동
                Intent intent = new Intent(getActivity(), DiagnosisCompleteDetailActivity.class);

                intent.putExtra("rsvacptseq", items.get(i-1).getRsvacptseq());
                intent.putExtra("carnoseq", items.get(i-1).getCarnoseq());

                startActivity(intent);

            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // All period buttons, both dates, the selector, reset and search share this handler
            // and are told apart by view id.
            switch (view.getId()) {
                case R.id.todayBtn:
                    applyPeriod(0);
                    break;
                case R.id.oneWeekBtn:
                    applyPeriod(1);
                    break;
                case R.id.oneMonthBtn:
                    applyPeriod(2);
                    break;
                case R.id.initBtn:
                    resetFilters();
                    break;
                // Tapping a date clears the quick-period highlight through applyPeriod(-1), which
                // already reloads the list; a date confirmed in the picker reloads it again.
                case R.id.startdate:
                    applyPeriod(-1);
                    pickDate(0, startDateText);
                    break;
                case R.id.enddate:
                    applyPeriod(-1);
                    pickDate(1, endDateText);
                    break;
                case R.id.searchBtn:
                    loadList();
                    break;
                case R.id.search_selector:
                    // The dialog preselects selectedOption, and its callback's which is an index
                    // into searchOptions.
                    DialogUtils.showSingleChoice(getActivity(), "검색날짜", searchOptions, selectedOption, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();

                            // The option, label and adapter mode are updated before loadList, so
                            // the request carries the new revdtcd.
                            selectedOption = which;
                            selector.setText(searchOptions[selectedOption]);

                            adapter.setDateMode(selectedOption);

                            loadList();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 조회기간 퀵 설정
     * @param period -1 : 커스텀 기간
     *               0 : 오늘
     *               1 : 1주
     *               2 : 1달
     */
    private void applyPeriod(int period) {

        // Non-negative values pick a quick range; -1 marks a custom range, keeping the dates and
        // only changing highlight and color.
        if(period >= 0) {
            // UI 변경, 시작일, 종료일 텍스트 색상 기본색으로
            startDateText.setTextColor(getResources().getColor(R.color.color4));
            endDateText.setTextColor(getResources().getColor(R.color.color4));

            // Only the button whose list index equals period stays selected, which relies on
            // periodButtons being added in period order.
            for (int i=0;i<periodButtons.size();i++) {
                TextView tv = periodButtons.get(i);
                if(i == period) {
                    tv.setSelected(true);
                } else {
                    tv.setSelected(false);
                }
            }

            // 오늘
            if(period == 0) {
                startDateText.setText(DateUtil.getToday());
                endDateText.setText(DateUtil.getToday());
            } else if(period == 1) {
                // 1주
                endDateText.setText(DateUtil.getToday());
                startDateText.setText(DateUtil.getDateFromToday(-7));
            } else if(period == 2) {
                // 1달
                endDateText.setText(DateUtil.getToday());
                // One month here means 30 days back from today, not a calendar month.
                startDateText.setText(DateUtil.getDateFromToday(-30));
            }

        } else {
            for (TextView tv : periodButtons) {
                tv.setSelected(false);
            }
            // color3 marks dates set by hand, and color4 is set back as soon as a quick period is
            // chosen.
            startDateText.setTextColor(getResources().getColor(R.color.color3));
            endDateText.setTextColor(getResources().getColor(R.color.color3));
        }

        // Every call reloads, including the custom case.
        loadList();
    }

    /**
     * Restores the defaults: completion-date basis, empty text filters and today's range.
     */
    private void resetFilters() {
        selectedOption = 2;
        selector.setText(searchOptions[selectedOption]);
        adapter.setDateMode(selectedOption);

        // The text filters are cleared first, so both applyPeriod(0) and the loadList below
        // reload without them.
        modelNameInput.setText("");
        carNumberInput.setText("");
        checkerNameInput.setText("");

        // applyPeriod(0) resets both dates to today and already issues a request, and the loadList
        // below issues a second one with the same parameters.
        applyPeriod(0);

        loadList();
    }

    /**
     * mode 0 edits the start date and 1 edits the end date, while tv supplies the picker's initial
     * date.
     */
    public void pickDate(final int mode, final TextView tv) {
        int year, month, day;

        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // A non-empty text is read as three dash-separated parts, and one is taken from the month
        // because DatePickerDialog months start at 0, so "03" opens the picker on month index 2.
        // An empty text falls back to today from Calendar.
        if (!TextUtils.isEmpty(tv.getText().toString())) {
            String[] date = tv.getText().toString().split("-");
            year = StringUtils.toInt(date[0]);
            month = StringUtils.toInt(date[1]) - 1;
            day = StringUtils.toInt(date[2]);
        }

        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // The picker's zero-based month is shifted back, and the parts are unpadded here.
                // DateUtil.convertFormat is applied before comparing and displaying.
                String strDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                // The range is checked against the other date before it is stored: a start after
                // the end, or an end before the start, shows an alert and leaves the text and list
                // unchanged. Equal dates pass.
                switch (mode) {
                    case 0:
                        if (DateUtil.isOnOrBefore(DateUtil.convertFormat(strDate, "yyyy-MM-dd", "yyyy-MM-dd"), endDateText.getText().toString())) {
                            startDateText.setText(DateUtil.convertFormat(strDate, "yyyy-MM-dd", "yyyy-MM-dd"));

                            loadList();
                        } else {
                            DialogUtils.showAlert(getActivity(), "", "종료일 이전 날짜만 입력 가능합니다.", null);
                        }
                        break;
                    case 1:
                        if (DateUtil.isOnOrBefore(startDateText.getText().toString(), DateUtil.convertFormat(strDate, "yyyy-MM-dd", "yyyy-MM-dd"))) {
                            endDateText.setText(DateUtil.convertFormat(strDate, "yyyy-MM-dd", "yyyy-MM-dd"));

                            loadList();
                        } else {
                            // alert
                            DialogUtils.showAlert(getActivity(), "", "시작일 이후 날짜만 입력 가능합니다.", null);
                        }
                        break;
                }

            }
        }, year, month, day);
        dpd.show();
    }

    public void loadList() {
        // The list is emptied and the parameters rebuilt inside buildRequestParams before the
        // request goes out.
        showProgress();
        buildRequestParams();
        LogUtils.logError("https://api.example/inspect/pim/getRcptList?");
        // Every filter path funnels into this call, which sends the rebuilt requestParams and
        // handles the reply in the callback.
        postRequest(requestParams, "https://api.example/inspect/pim/getRcptList?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                LogUtils.logError("error : " + errorCode);
                hideProgress();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonRoot = new JSONObject(response);

                    // Count and rows are replaced only when the app reports a success result.
                    // Otherwise the list stays as emptied by buildRequestParams, and the count
                    // keeps its previous text.
                    if(AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONObject pageSet = jsonRoot.getJSONObject("pageSet");
                        totalCount = pageSet.getString("totalcount");
                        totalCountText.setText(totalCount);

                        JSONArray pinsptStatCdListObject = jsonRoot.getJSONArray("resultSet");

                        Gson gson = new Gson();

                        items.clear();
                        for (int i = 0; i < pinsptStatCdListObject.length(); i++) {

                            // Each resultSet element is re-serialized and mapped by Gson onto
                            // RcpListData field names.
                            RcpListData item = gson.fromJson(pinsptStatCdListObject.getJSONObject(i).toString(), RcpListData.class);
                            items.add(item);

                        }
                    }
                    // Runs on both result branches, so the adapter always redraws after a reply
                    // that parses.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
                }
                // Progress and the pull-to-refresh spinner are stopped on both the success path
                // and onFailure.
                hideProgress();
                refreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Builds the getRcptList parameters from widget state only, so it must run after initViews.
     */
    public void buildRequestParams() {

        // The list stays empty until the response arrives.
        items.clear();
        adapter.notifyDataSetChanged();

        // Fixed fields come first, then the date basis, paging, range and the optional text
        // filters.
        requestParams = new HashMap<>();

        requestParams.put("device", "001");
        requestParams.put("sitecd", UserInfoData.getInstance().getSitecd());
        requestParams.put("orgid", UserInfoData.getInstance().getOrgid());

        // The same index that picks the selector label picks the server's date-basis code here.
        switch (selectedOption) {

            case 0:
                requestParams.put("revdtcd", "REVDT");
                break;
            case 1:
                requestParams.put("revdtcd", "ACPDT");
                break;
            case 2:
                requestParams.put("revdtcd", "CMPDT");
                break;

        }

        // Only the first page of up to 100 rows is requested, so a totalcount of 250 is displayed
        // while the list holds at most 100 rows.
        requestParams.put("currentpage", "1");
        requestParams.put("countperpage", "100");

        // Dates are sent without dashes, so "yyyy-MM-dd" text becomes "yyyyMMdd", and the times
        // are fixed at 090000 and 180000.
        requestParams.put("fromdt", startDateText.getText().toString().replaceAll("-", ""));
        requestParams.put("fromtm", "090000");
        requestParams.put("todt", endDateText.getText().toString().replaceAll("-", ""));
        requestParams.put("totm", "180000");
        requestParams.put("carcd", "COMPL");

        // Each text filter is added only when non-empty, so blank inputs do not narrow the search.
        if(!TextUtils.isEmpty(carNumberInput.getText().toString())) {
            requestParams.put("carno", carNumberInput.getText().toString());
        }

        if(!TextUtils.isEmpty(modelNameInput.getText().toString())) {
            requestParams.put("modelnm", modelNameInput.getText().toString());
        }

        if(!TextUtils.isEmpty(checkerNameInput.getText().toString())) {
            requestParams.put("pinspt", checkerNameInput.getText().toString());
        }

        requestParams.put("diagnflag", "DIAGN");
    }
}
