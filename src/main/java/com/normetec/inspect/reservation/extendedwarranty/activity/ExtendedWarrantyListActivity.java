/*
 * Shows a searchable list of extended-warranty records. The date range, model name, car number, a
 * search word tied to one of two search targets, and an optional product category go out as query
 * parameters to a list endpoint, and the returned rows fill the list view. On creation the views
 * are wired to one shared click listener and the category list is fetched. Only when that fetch
 * succeeds are the filters reset to the default one-week range, which starts the first list
 * search. Quick ranges, search target, category and reset each start a search at once, while typed
 * text and picked dates are read at the next search.
 */
package com.normetec.inspect.reservation.extendedwarranty.activity;

import com.normetec.inspect.reservation.network.ResponseCallback;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.ExtendedWarrantyInfo;
import com.normetec.inspect.reservation.model.PerformanceTypeItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.warranty.adapter.WarrantyInfoAdapter;
import com.normetec.inspect.reservation.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedWarrantyListActivity extends BaseDrawerActivity {

    /**
     * 퀵 날짜선택버튼
     */
    private ArrayList<TextView> quickRangeButtons = new ArrayList<>();
    /**
     * 기본 선택된 퀵 날짜선택버튼
     */
    private int defaultRangeIndex = 1; // 0 = 오늘, 1 = 일주일, 2 = 한달

    private TextView startDateView; // 시작일자
    private TextView endDateView; // 종료일자
    private EditText modelNameEdit; // 모델명
    private EditText carNumberEdit; // 차량번호
    private EditText searchWordEdit; // 검색어
    private Button initButton; // 초기화버튼
    private Button searchButton; // 검색버튼
    private Button newButton; // 신규버튼

    private TextView totalCountView; // 전체건수

    private NormetecSelector searchSelector; // 선택검색어 선택박스
    private NormetecSelector extendSelector; // 연장보증 상품분류 선택박스

    /**
     * 선택검색어 인덱스
     */
    private int searchTypeIndex = 0; // 0 = 예약자, 1 = 판매자
    /**
     * 연장보증 상품분류 인덱스
     */
    private int extendTypeIndex = -1; // -1 = 미선택

    private ListView listView;

    private WarrantyInfoAdapter adapter;
    /**
     * Backs the adapter built in initViews; searches clear and refill this same list object and
     * then notify the adapter, and the field is never reassigned.
     */
    private ArrayList<ExtendedWarrantyInfo> warrantyList = new ArrayList<>();
    /**
     * Filled by loadPerformanceTypes; extendTypeIndex is a position in this list, with -1 meaning
     * no category filter is sent.
     */
    private ArrayList<PerformanceTypeItem> performanceTypes = new ArrayList<>();
    /**
     * A position in this array is searchTypeIndex; searchWarrantyList sends the search word as
     * rsvchrg for 0 and as salenm for any other index.
     */
    private String[] searchTypeLabels = {"성능점검 예약자", "보증상품 판매자"};

    /**
     * Request code used when a row's detail screen is opened; onActivityResult only forwards to
     * super, so no result is acted on here.
     */
    private static int detailRequestCode = 100;

    /**
     * Shared by the three text fields: any editor action hides the keyboard and drops focus, and
     * returning true consumes the action. No search is started, so typed values take effect at the
     * next search.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            hideKeyboard();
            v.clearFocus();
            return true;
        }
    };

    /**
     * Single listener for every clickable view, dispatched on view id; ids not listed fall through
     * to default and do nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.todayBtn:
                    selectDateRange(0);
                    break;
                case R.id.oneWeekBtn:
                    selectDateRange(1);
                    break;
                case R.id.oneMonthBtn:
                    selectDateRange(2);
                    break;
                // selectDateRange(-1) switches to manual mode and already runs a search with the
                // current dates before the picker opens; the date then picked only updates the
                // view.
                case R.id.startdate:
                    selectDateRange(-1);
                    showDatePicker(0);
                    break;
                case R.id.enddate:
                    selectDateRange(-1);
                    showDatePicker(1);
                    break;
                case R.id.initBtn:
                    resetFilters();
                    break;
                case R.id.searchBtn:
                    searchWarrantyList();
                    break;
                case R.id.newBtn:
                    Intent intent = new Intent(ExtendedWarrantyListActivity.this, ExtendedWarrantyUpdateActivity.class);
                    startActivity(intent);
                    break;
                case R.id.searchSelector:
                    // Choosing a target stores its index, updates the selector label and searches
                    // right away; the second listener only dismisses the dialog, leaving the index
                    // as it was.
                    DialogUtils.showSingleChoice(ExtendedWarrantyListActivity.this, "검색어", searchTypeLabels, searchTypeIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            searchTypeIndex = which;
                            searchSelector.setText(searchTypeLabels[searchTypeIndex]);

                            searchWarrantyList();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    break;
                case R.id.extendSelector:
                    // With no categories loaded there is nothing to choose, so an alert is shown
                    // and return leaves onClick without opening the dialog.
                    if (performanceTypes.size() <= 0) {
                        DialogUtils.showAlert(ExtendedWarrantyListActivity.this, "", "검색가능한 연상보증 상품이 없습니다.", null);
                        return;
                    }

                    // Options are built in the same order as performanceTypes, so the chosen
                    // position can be stored directly as extendTypeIndex.
                    final String[] options = new String[performanceTypes.size()];
                    for (int i = 0; i < performanceTypes.size(); i++) {
                        options[i] = performanceTypes.get(i).getPfrmtypenm();
                    }
                    DialogUtils.showSingleChoice(ExtendedWarrantyListActivity.this, "연장보증", options, extendTypeIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            extendTypeIndex = which;
                            extendSelector.setText(options[extendTypeIndex]);

                            searchWarrantyList();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    break;
                case R.id.callBtn:
                    // The number comes from the clicked view's tag, which must be a String or the
                    // cast throws.
                    String phnno = (String) v.getTag();
                    AppUtils.dialPhone(ExtendedWarrantyListActivity.this, phnno);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 날짜 선택
     *
     * @param type -1 : 입력으로, 0 : 오늘, 1 : 일주일, 2 : 한달
     */
    private void selectDateRange(int type) {
        //선택된 타입만 선택되도록
        if (type >= 0) {
            // Quick ranges colour the date text with color4 and manual mode uses color3, so the
            // colour shows which mode set the dates.
            startDateView.setTextColor(getResources().getColor(R.color.color4));
            endDateView.setTextColor(getResources().getColor(R.color.color4));

            // Only the button whose index equals type stays selected; indexes follow the order the
            // buttons were added in initViews (0 today, 1 week, 2 month).
            for (int i = 0; i < quickRangeButtons.size(); i++) {
                TextView button = quickRangeButtons.get(i);
                if (i == type) {
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
            }

            // 기간 선택
            if (type == 0) { // 오늘
                startDateView.setText(DateUtil.getToday());
                endDateView.setText(DateUtil.getToday());
            } else if (type == 1) { // 1 = 일주일
                endDateView.setText(DateUtil.getToday());
                // For a week the start is today minus 7 days, so the range spans eight calendar
                // days including today; the month case subtracts a flat 30 days rather than one
                // calendar month.
                startDateView.setText(DateUtil.getDateFromToday(-7));
            } else if (type == 2) { // 2 = 한달
                endDateView.setText(DateUtil.getToday());
                startDateView.setText(DateUtil.getDateFromToday(-30));
            }
        } else {
            // 날짜 입력
            for (TextView button : quickRangeButtons) {
                button.setSelected(false);
            }
            startDateView.setTextColor(getResources().getColor(R.color.color3));
            endDateView.setTextColor(getResources().getColor(R.color.color3));
        }

        // Every call ends in a search, including manual mode (-1), which runs before the picker
        // dialog is shown.
        searchWarrantyList();
    }

    /**
     * Applies the default range (index 1, one week) and clears the text fields and category;
     * searchTypeIndex is left as it is. selectDateRange starts a search before the fields are
     * cleared, and the call at the end searches again with the cleared filters.
     */
    private void resetFilters() {
        selectDateRange(defaultRangeIndex);
        modelNameEdit.setText("");
        carNumberEdit.setText("");
        searchWordEdit.setText("");
        extendTypeIndex = -1;
        extendSelector.setText("");
        searchWarrantyList();
    }

    private void initViews() {
        setupMenu(getString(R.string.exntended01));

        startDateView = findViewById(R.id.startdate);
        endDateView = findViewById(R.id.enddate);
        modelNameEdit = findViewById(R.id.modelname);
        carNumberEdit = findViewById(R.id.carnumber);
        searchWordEdit = findViewById(R.id.searchWordET);

        initButton = findViewById(R.id.initBtn);
        searchButton = findViewById(R.id.searchBtn);
        newButton = findViewById(R.id.newBtn);
        totalCountView = findViewById(R.id.totalcnt);
        listView = findViewById(R.id.listview);
        searchSelector = findViewById(R.id.searchSelector);
        extendSelector = findViewById(R.id.extendSelector);


        modelNameEdit.setOnEditorActionListener(editorActionListener);
        carNumberEdit.setOnEditorActionListener(editorActionListener);
        searchWordEdit.setOnEditorActionListener(editorActionListener);

        startDateView.setOnClickListener(onClickListener);
        endDateView.setOnClickListener(onClickListener);
        initButton.setOnClickListener(onClickListener);
        searchButton.setOnClickListener(onClickListener);
        newButton.setOnClickListener(onClickListener);
        searchSelector.setOnClickListener(onClickListener);
        extendSelector.setOnClickListener(onClickListener);

        // Dates start as today to today even though the week button is marked selected below; the
        // week range itself is applied by resetFilters once the categories load.
        startDateView.setText(DateUtil.getToday());
        endDateView.setText(DateUtil.getToday());
        startDateView.setTextColor(getResources().getColor(R.color.color4));
        endDateView.setTextColor(getResources().getColor(R.color.color4));

        // Cleared before adding so the list holds exactly three buttons in index order.
        quickRangeButtons.clear();
        quickRangeButtons.add((TextView) findViewById(R.id.todayBtn));
        quickRangeButtons.add((TextView) findViewById(R.id.oneWeekBtn));
        quickRangeButtons.add((TextView) findViewById(R.id.oneMonthBtn));
        for (TextView button : quickRangeButtons) {
            button.setOnClickListener(onClickListener);
        }
        quickRangeButtons.get(defaultRangeIndex).setSelected(true);
        searchSelector.setText(searchTypeLabels[searchTypeIndex]);

        //adapter set
        adapter = new WarrantyInfoAdapter(this, warrantyList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes warrantyList directly, since the adapter was built on that
                // list; the detail screen gets the row's rsvacptseq.
                Intent intent = new Intent(ExtendedWarrantyListActivity.this, ExtendedWarrantyDetailActivity.class);
                intent.putExtra("rsvacptseq", warrantyList.get(position).getRsvacptseq());
                startActivityForResult(intent, detailRequestCode);
            }
        });

        // Last step of setup; its success path calls resetFilters, which starts the first list
        // search. If this request fails, no list search runs until the user changes a filter.
        loadPerformanceTypes();
    }

    /**
     * 날짜 선택기 출력
     *
     * @param type 0: 시작일자 선택, 1: 종료일자 선택
     */
    public void showDatePicker(final int type) {
        // The picker always opens on the current date, not on the date already shown in the view.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(ExtendedWarrantyListActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                // selectedMonth is zero-based, so 1 is added: a month index of 2 becomes 3. Day
                // and month are not zero-padded here, so the text only goes into the views after
                // convertFormat.
                String date = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;

                if (type == 0) { // 시작일자 선택
                    // 시작일의 선택가능범위는 종료일을 넘지 않아야한다.
                    if (!DateUtil.isOnOrBefore(date, endDateView.getText().toString())) {
                        DialogUtils.showAlert(ExtendedWarrantyListActivity.this, "", "종료일 이전 날짜만 입력 가능합니다.", null);
                        return;
                    }

                    startDateView.setText(DateUtil.convertFormat(date, "yyyy-MM-dd", "yyyy-MM-dd"));
                } else if (type == 1) { // 종료일자 선택
                    // 종료일자의 선택가능범위는 시작일 이후 날짜만 가능하다.
                    if (!DateUtil.isOnOrBefore(startDateView.getText().toString(), date)) {
                        DialogUtils.showAlert(ExtendedWarrantyListActivity.this, "", "시작일 이후 날짜만 입력 가능합니다.", null);
                        return;
                    }

                    endDateView.setText(DateUtil.convertFormat(date, "yyyy-MM-dd", "yyyy-MM-dd"));
                }
            }
        }, year, month, day);

        datePickerDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to super, so returning from the detail screen leaves the list as it is
        // until the next search.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.activity_extended_warranty_list);
        super.onCreate(savedInstanceState);

        // Views are looked up only after super.onCreate has run with the layout id handed over
        // just before.
        initViews();
    }

    /**
     * 연장보증 상품 분류 로드합니다.
     */
    public void loadPerformanceTypes() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // Query for the category list: the current user's orgid plus the fixed division code EXT.
        map.put("orgid", UserInfoData.getInstance().getOrgid());
        LogUtils.logError("userInfo : "+ UserInfoData.getInstance().getOrgid());
        map.put("pfrmtypedvcd", "EXT"); // 선택상품 분류코드

        // On failure only the error is logged and loading hidden; performanceTypes keeps its
        // previous contents, which is empty on the first load, so the category selector shows its
        // no-product alert.
        getAsync(map, "https://app.inspect.example/common/code/getPfrmtypeuprcList?", new ResponseCallback() {
            @Override
            public void onFailure(int error) {
                dismissLoading();
                LogUtils.logError("error : " + error);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.logError("s :" + s);
                    // When the response is not a success result, nothing is parsed and the filters
                    // are not reset.
                    if (AppUtils.isResultSuccess(ExtendedWarrantyListActivity.this, s)) {
                        JSONObject json = new JSONObject(s);
                        Gson jsonMapper = new Gson();

                        JSONArray array = json.getJSONArray("resultSet");

                        // Cleared before refilling so a reload replaces rather than appends;
                        // resetFilters then sets extendTypeIndex back to -1, so an old index
                        // cannot point past the new list.
                        performanceTypes.clear();
                        for (int i = 0; i < array.length(); i++) {
                            PerformanceTypeItem item = jsonMapper.fromJson(array.get(i).toString(), PerformanceTypeItem.class);
                            performanceTypes.add(item);
                        }

                        // Resetting here is what triggers the first list search after setup.
                        resetFilters();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                    // 데이터가 없습니다.
                }
                // Runs after the try block for every outcome, including the swallowed exceptions,
                // so the loading indicator is always hidden.
                dismissLoading();
            }
        });
    }

    /**
     * 연장보증 리스트 로드 합니다.
     */
    public void searchWarrantyList() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();

        map.put("sitecd", UserInfoData.getInstance().getSitecd());
        map.put("orgid", UserInfoData.getInstance().getOrgid());
        // Dates are sent without dashes, so text in yyyy-MM-dd form becomes yyyyMMdd.
        map.put("fromdt", startDateView.getText().toString().trim().replace("-", "")); // 시작일자
        map.put("todt", endDateView.getText().toString().trim().replace("-", "")); // 종료일자
        map.put("carno", carNumberEdit.getEditableText().toString().trim()); // 차량번호
        map.put("mdlnm", modelNameEdit.getEditableText().toString().trim()); // 모델명

        //셀렉터 인덱스에 따른 구분
        String condition;
        // Only one of rsvchrg or salenm is sent, carrying the trimmed search word, which may be an
        // empty string.
        if (searchTypeIndex == 0) { // 성능점검 예약자
            condition = "rsvchrg";
        } else { // 보증상품 판매자
            condition = "salenm";
        }
        map.put(condition, searchWordEdit.getEditableText().toString().trim()); // 검색어

        //연장보증 구분
        if (extendTypeIndex >= 0) {
            PerformanceTypeItem item = performanceTypes.get(extendTypeIndex);
            map.put("exttypecd", item.getPfrmtypecd()); // 연장보증유형코드
        }

        getAsync(map, "https://app.inspect.example/inspect/sim/getMbilGurntregList?", new ResponseCallback() {
            @Override
            public void onFailure(int error) {
                dismissLoading();
                LogUtils.logError("error : " + error);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.logError("s :" + s);
                    if (AppUtils.isResultSuccess(ExtendedWarrantyListActivity.this, s)) {
                        JSONObject json = new JSONObject(s);
                        // The old rows are cleared only after the success check, so a failed
                        // result leaves the previous rows on screen.
                        warrantyList.clear();

                        JSONArray data = json.getJSONArray("resultSet");
                        // The count shown is the number of rows in this response.
                        totalCountView.setText(String.valueOf(data.length()));

                        Gson jsonMapper = new Gson();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            ExtendedWarrantyInfo data1 = jsonMapper.fromJson(object.toString(),ExtendedWarrantyInfo.class);
                            warrantyList.add(data1);
                        }
                    }
                    // Runs even when the result is not a success, but is skipped when parsing
                    // throws before it, leaving a cleared or partly filled list.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                    // 데이터가 없습니다.
                }
                // Hides the loading indicator whether parsing succeeded or an exception was
                // caught.
                dismissLoading();
            }
        });

    }
}
