/*
 * Builds the non-member reservation search screen. bindViews wires the selectors, period buttons,
 * date fields, inputs and result list once the activity exists, and every click goes through
 * clickListener. The chosen date type and status live in index fields and the period lives in the
 * date text; search turns them into searchParams through buildSearchParams, posts them, and
 * appends the parsed RcpListData rows to resultList for the adapter. Tapping a row copies the
 * customer fields of the last searchParams and the row's keys into an Intent for
 * ReservationDetailActivity. buildSearchParams reads the reservation map and NonMemberInfo from
 * the host, which it casts to RegisterReservationActivity.
 */
package com.normetec.inspect.reservation.nonmember.form;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.adapter4.InquireReservationAdapter;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.NonMemberInfo;
import com.normetec.inspect.reservation.model.RcpListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.nonmember.activity.RegisterReservationActivity;
import com.normetec.inspect.reservation.reservation.activity.ReservationDetailActivity;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.network.ResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 예약조회
// 예약조회 조회 기준 날짜 : 조회 기준날짜 선택/타입 선택
// 예약 상태 : 전체/검사예약/검사중/검사완료
// 기간 : 오늘/1주일/1개월
// 차량 모델명 : EditText,
// 차량번호 : EditText
// 시작 날짜~종료날짜,(시작날짜는 종료날짜 보다 클 수 없다)

public class ReservationInquireFragment extends ReservationInquireBaseFragment {

    /**
     * Shows dateTypeItems[dateTypeIndex]. Tapping it opens a single-choice dialog that updates
     * both the index and the label.
     */
    private NormetecSelector dateTypeSelector;  // 조회 기준 날짜
    private NormetecSelector statusSelector;  // 예약 상태

    private TextView startDateView;
    private TextView endDateView;
    private EditText modelNameInput;
    private EditText carNumberInput;

    private Button initButton;
    private Button searchButton;
    private TextView totalCountView; // 전체카운트
    private ListView resultListView; // 결과뷰

    private InquireReservationAdapter resultAdapter;

    /**
     * Positions in dateTypeItems and statusItems. buildSearchParams maps them to acptcombox and
     * chkstatus, so the arrays, these indexes and those branches must stay in the same order.
     */
    private int dateTypeIndex = 0;
    private int statusIndex = 0;

    private String[] dateTypeItems = {"예약일", "성능완료일"};
    private String[] statusItems = {"전체", "검사예약", "검사중", "검사완료"};

    /**
     * Filled in bindViews in the order today, one week, one month, so a list position equals the
     * index that selectPeriod takes and the values clickListener passes.
     */
    private ArrayList<TextView> periodButtons = new ArrayList<TextView>();
    /**
     * The button marked selected at bind time. 0 matches the today dates that bindViews writes
     * into both date fields.
     */
    private int defaultPeriodIndex = 0;

    /**
     * Null until the first search and rebuilt by each buildSearchParams call. The row click
     * handler reads it, and rows only exist after a search has built it, so the handler always
     * finds a map.
     */
    private HashMap<String,String> searchParams; // 검색파라미터

    /**
     * Rows of the latest search. It is cleared in buildSearchParams before each request and
     * appended in onSuccess, with notifyDataSetChanged after each change.
     */
    private ArrayList<RcpListData> resultList = new ArrayList<RcpListData>();

    public ReservationInquireFragment() {
    }


    /**
     * Any IME action on the two text inputs hides the keyboard and drops focus. Returning true
     * consumes the action, so the default handling does not also run.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent keyCode) {
            hideKeyboard();
            view.clearFocus();
            return true;
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Period buttons pass their list index to selectPeriod. The date fields first call
            // selectPeriod(-1) to leave preset mode, and this happens even if the picker is then
            // cancelled.
            switch (view.getId()) {
                case R.id.todayBtn:
                    selectPeriod(0);
                    break;
                case R.id.oneWeekBtn:
                    selectPeriod(1);
                    break;
                case R.id.oneMonthBtn:
                    selectPeriod(2);
                    break;

                case R.id.startdate:
                    selectPeriod(-1);
                    showDatePicker(0);
                    break;
                case R.id.enddate:
                    selectPeriod(-1);
                    showDatePicker(1);
                    break;

                case R.id.search_selector:
                    // Picking an item stores its index and shows its label. The second listener
                    // only closes the dialog and keeps the old choice.
                    DialogUtils.showSingleChoice(getActivity(), "검색날짜", dateTypeItems, dateTypeIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            dateTypeIndex = which;
                            dateTypeSelector.setText(dateTypeItems[dateTypeIndex]);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    break;
                case R.id.statusSelector:
                    // Same pattern as the date type: which is the index into statusItems that
                    // buildSearchParams later turns into chkstatus.
                    DialogUtils.showSingleChoice(getActivity(), "검사상태", statusItems, statusIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            statusIndex = which;
                            statusSelector.setText(statusItems[statusIndex]);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    break;

                case R.id.initBtn:
                    resetSearch();
                    break;

                case R.id.searchBtn:
                    search();
                    break;
            }
        }
    };

    /**
     * An index from 0 to 2 selects that preset button, turns the date text to color4 and fills
     * both dates from today; for example, 1 sets the end to today and the start to seven days
     * back. A negative index clears all buttons and marks hand-picked dates with color3, without
     * touching the date text. An index of 3 or more deselects every button and leaves the dates as
     * they are.
     */
    private void selectPeriod(int index) {


        if (index >= 0) {

            startDateView.setTextColor(getResources().getColor(R.color.color4));
            endDateView.setTextColor(getResources().getColor(R.color.color4));

            TextView button = null;
            for (int i = 0; i < periodButtons.size(); i++) {
                button = periodButtons.get(i);
                if (i == index) {
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
            }

            if (index == 0) { // 기본 오늘

                startDateView.setText(DateUtil.getToday());
                endDateView.setText(DateUtil.getToday());

            } else if (index == 1) { //  1주

                endDateView.setText(DateUtil.getToday());
                startDateView.setText(DateUtil.getDateFromToday(-7));

            } else if (index == 2) {  // 1개월

                endDateView.setText(DateUtil.getToday());
                startDateView.setText(DateUtil.getDateFromToday(-30));
            }


        } else {
            for (TextView button : periodButtons) {
                button.setSelected(false);
            }

            startDateView.setTextColor(getResources().getColor(R.color.color3));
            endDateView.setTextColor(getResources().getColor(R.color.color3));
        }
    }

    /**
     * Returns the form to its bind-time state: first date type, all statuses, today's period and
     * empty inputs. resultList and the count stay unchanged until the next search.
     */
    private void resetSearch() {
        dateTypeIndex = 0;
        statusIndex = 0;

        dateTypeSelector.setText(dateTypeItems[dateTypeIndex]);
        statusSelector.setText(statusItems[statusIndex]);

        selectPeriod(0);

        modelNameInput.setText("");
        carNumberInput.setText("");
    }


    /**
     * Needs getView() to be non-null, so it runs from onActivityCreated after onCreateView has
     * inflated the layout.
     */
    private void bindViews() {
        dateTypeSelector = (NormetecSelector) getView().findViewById(R.id.search_selector);
        statusSelector = (NormetecSelector) getView().findViewById(R.id.statusSelector);

        startDateView = (TextView) getView().findViewById(R.id.startdate);
        endDateView = (TextView) getView().findViewById(R.id.enddate);

        modelNameInput = (EditText) getView().findViewById(R.id.modelname);
        carNumberInput = (EditText) getView().findViewById(R.id.carnumber);

        initButton = (Button) getView().findViewById(R.id.initBtn);
        searchButton = (Button) getView().findViewById(R.id.searchBtn);

        totalCountView = (TextView) getView().findViewById(R.id.totalcnt);
        resultListView = (ListView) getView().findViewById(R.id.listview);

        modelNameInput.setOnEditorActionListener(editorActionListener);
        carNumberInput.setOnEditorActionListener(editorActionListener);


        //reset
        dateTypeSelector.setText(dateTypeItems[dateTypeIndex]);
        statusSelector.setText(statusItems[statusIndex]);

        //periods
        periodButtons.clear();
        periodButtons.add((TextView) getView().findViewById(R.id.todayBtn));
        periodButtons.add((TextView) getView().findViewById(R.id.oneWeekBtn));
        periodButtons.add((TextView) getView().findViewById(R.id.oneMonthBtn));
        for (TextView button : periodButtons) {
            button.setOnClickListener(clickListener);
        }
        periodButtons.get(defaultPeriodIndex).setSelected(true);


        startDateView.setOnClickListener(clickListener);
        endDateView.setOnClickListener(clickListener);
        dateTypeSelector.setOnClickListener(clickListener);
        statusSelector.setOnClickListener(clickListener);
        initButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        startDateView.setText(DateUtil.getToday());
        endDateView.setText(DateUtil.getToday());

        startDateView.setTextColor(getResources().getColor(R.color.color4));
        endDateView.setTextColor(getResources().getColor(R.color.color4));

        // 결과 adapter, listview
        resultAdapter = new InquireReservationAdapter(getActivity(), resultList);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Rebuilds the customer identity from the last searchParams rather than the
                // current form, so the detail screen gets the values the listed rows were fetched
                // with. i is the row position in resultList.
                HashMap<String, String> rsvWhereItems = new HashMap<>();
                rsvWhereItems.put("custmtypecd", searchParams.get("custmtypecd"));
                // 법인, 개인, 딜러별로 파라미터 다름
                if ("D".equalsIgnoreCase(searchParams.get("custmtypecd"))) {
                    rsvWhereItems.put("dealerid", searchParams.get("dealerid"));
                    rsvWhereItems.put("dealernm", searchParams.get("dealernm"));

                } else if ("N".equalsIgnoreCase(searchParams.get("custmtypecd"))) {
                    rsvWhereItems.put("custmnm", searchParams.get("custmnm"));
                } else if ("B".equalsIgnoreCase(searchParams.get("custmtypecd"))) {
                    rsvWhereItems.put("compynm", searchParams.get("compynm"));
                    rsvWhereItems.put("bzprno", searchParams.get("bzprno"));
                }

                rsvWhereItems.put("tel", searchParams.get("tel"));

                rsvWhereItems.put("carnoseq", resultList.get(i).getCarnoseq());
                rsvWhereItems.put("rsvacptseq", resultList.get(i).getRsvacptseq());

                Intent intent = new Intent((BaseDrawerActivity) getActivity(), ReservationDetailActivity.class);
                intent.putExtra("rsvWhereItems", rsvWhereItems);
                startActivity(intent);

            }
        });


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing null as root inflates the layout detached, and the fragment machinery adds the
        // returned view to the container.
        View layout = inflater.inflate(R.layout.reservation_inquire_fragment, null);
        return layout;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Bound here rather than in onCreateView because bindViews goes through getView() and
        // getActivity().
        bindViews();
    }


    /**
     * A target of 0 edits the start date and 1 edits the end date. The picker opens on the current
     * date, not on the value already shown.
     */
    public void showDatePicker(final int target) {

        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                // DatePicker months are zero-based, so a month index of 2 becomes 3 and the text
                // reads like year-3-5 before conversion.
                selectedMonth = selectedMonth + 1;

                // Month and day are not zero-padded here. The text goes through convertFormat before
                // it is shown.
                String date = selectedYear + "-" + selectedMonth + "-" + selectedDay;

                if (target == 0) {

                    // A start date later than the shown end date is refused with an alert, and the
                    // field keeps its old value. The end-date branch below applies the mirror
                    // rule.
                    if (DateUtil.isOnOrBefore(date, endDateView.getText().toString())) {
                        startDateView.setText(DateUtil.convertFormat(date, "yyyy-MM-dd", "yyyy-MM-dd"));
                    } else {
                        DialogUtils.showAlert(getActivity(), "", "종료일 이전 날짜만 입력 가능합니다.", null);
                    }

                } else if (target == 1) {

                    if (DateUtil.isOnOrBefore(startDateView.getText().toString(), date)) {
                        endDateView.setText(DateUtil.convertFormat(date, "yyyy-MM-dd", "yyyy-MM-dd"));
                    } else {
                        DialogUtils.showAlert(getActivity(), "", "시작일 이후 날짜만 입력 가능합니다.", null);
                    }
                }
            }
        }, year, month, day);

        datePicker.show();

    }

    // 검색메서드
    public void search() {
        // 로딩시작


        showLoading();
        //parameter set
        buildSearchParams();

        // buildSearchParams has already cleared the list and count, so the screen shows an empty
        // result while the request is in flight.
        sendRequest(searchParams, "https://api.example/inspect/pim/getNonMemberRcptList?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    // If AppUtils does not accept the result, the list stays empty from
                    // buildSearchParams and the count stays 0. The notify below still runs.
                    if (AppUtils.isResultSuccess(getActivity(), result)) {

                        JSONArray array = object.getJSONArray("resultSet");

                        Gson mapper = new Gson();
                        // The count is the number of rows in this response, so 4 rows shows 4. The
                        // request always asks for currentpage 1 with countperpage 10.
                        totalCountView.setText(String.valueOf(array.length()));

                        RcpListData rcpListData = null;
                        for (int i = 0; i < array.length(); i++) {
                            rcpListData = mapper.fromJson(array.getJSONObject(i).toString(), RcpListData.class);

                            resultList.add(rcpListData);
                        }

                    }

                    resultAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                catch (NullPointerException e) {

                } catch (ClassCastException e) {

                }
                // Also reached after any of the three catches, so the loading indicator is
                // dismissed whatever the parse outcome. The NullPointerException and
                // ClassCastException catches log nothing.
                hideLoading();
            }

            @Override
            public void onFailure(int code) {

                // A failure code is only logged before loading is hidden, and the list cleared
                // before the request stays empty.
                LogUtils.logError("error : " + code);
                hideLoading();
            }
        });

    }


    public void buildSearchParams() {

        // Removes the dashes, so yyyy-MM-dd text becomes yyyyMMdd, the form sent as fromdt and
        // todt.
        String startDate = startDateView.getText().toString().replaceAll("-", "");
        String endDate = endDateView.getText().toString().replaceAll("-", "");

        resultList.clear();  //검색마다 초기화해야한다.
        // Notified right away so the adapter does not keep rows that resultList no longer holds,
        // and the count reads 0 until results arrive.
        resultAdapter.notifyDataSetChanged();
        totalCountView.setText(String.valueOf(resultList.size()));

        // A new map each time, so keys set by an earlier search, such as carno or dealerid, do not
        // carry over.
        searchParams = new HashMap<>();

        // These casts throw ClassCastException unless getActivity() returns a RegisterReservationActivity.
        // pw is only sent when the reservation map exists.
        if (((RegisterReservationActivity)getActivity()).getReservMap() != null) {

            String pw = ((RegisterReservationActivity)getActivity()).getReservMap().get("pw");
            searchParams.put("pw", pw);
        }

        searchParams.put("device", "001");



        //sitecd 전해줌
        searchParams.put("sitecd", UserInfoData.getInstance().getSitecd());

        // dateTypeIndex 0 sends ACPTDTM and 1 sends PICMPTDTM as acptcombox. Any other index
        // leaves the key out.
        if (dateTypeIndex == 0) {
            // 예약일
            searchParams.put("acptcombox", "ACPTDTM");
        } else {
            if (dateTypeIndex == 1) {
                searchParams.put("acptcombox", "PICMPTDTM");
                // 성능 완료일
            }
        }

        // 검사상태
        if (statusIndex == 0) {
            // Index 0 sends chkstatus as an empty string rather than omitting the key.
            searchParams.put("chkstatus", "");// 전체
        } else if (statusIndex == 1) {
            searchParams.put("chkstatus", "PIST00");// 검사예약
        } else if (statusIndex == 2) {
            searchParams.put("chkstatus", "PIST01");// 검사중
        } else if (statusIndex == 3) {
            searchParams.put("chkstatus", "PIST03");// 검사완료
        }

        searchParams.put("currentpage", "1");//pageNo
        searchParams.put("countperpage", "10");//OneCntParPage


        searchParams.put("fromdt", startDate);        //시작 날짜
        searchParams.put("todt", endDate);          //종료 날짜


        // Car number and model name are sent only when non-empty, so blank inputs do not narrow
        // the search.
        if (!TextUtils.isEmpty(carNumberInput.getText().toString())) {
            searchParams.put("carno", carNumberInput.getText().toString());
        }

        if (!TextUtils.isEmpty(modelNameInput.getText().toString())) {
            searchParams.put("mdlnm", modelNameInput.getText().toString());
        }

        // custmtypecd and tel are sent for every customer type, and the switch adds the extra
        // identity fields for each type. A code other than D, N or B adds none, and the row click
        // handler mirrors these same three branches.
        if( ((RegisterReservationActivity)getActivity()).getNonMemberInfo() != null ){

            NonMemberInfo nonMemberInfo = ((RegisterReservationActivity)getActivity()).getNonMemberInfo();

            searchParams.put("custmtypecd", nonMemberInfo.getCustmtypecd());
            searchParams.put("tel", nonMemberInfo.getTel());

            // 법인, 개인, 딜러별로 파라미터 다름
            switch (nonMemberInfo.getCustmtypecd()) {
                case "D":// 딜러
                    searchParams.put("dealerid", nonMemberInfo.getDealerid());
                    searchParams.put("dealernm", nonMemberInfo.getDealernm());
                    break;
                case "N":// 개인
                    searchParams.put("custmnm", nonMemberInfo.getCustmnm());
                    break;
                case "B":// 기업
                    searchParams.put("compynm", nonMemberInfo.getCompynm());
                    searchParams.put("bzprno", nonMemberInfo.getBzprno());
                    break;
            }

        }

    }


}
