/*
 * Shows the vehicle list behind filters: a date range with today, one-week and one-month presets,
 * model and car-number text fields, and two single-choice selectors whose indexes become request
 * codes. Filter changes lead to loadVehicleList, which builds a parameter map from the current
 * view state and the UserInfoData singleton and fetches through getAsync. On success it refills
 * vehicleList in place and tells the shared FullVehicleListAdapter to redraw. One clickListener
 * serves the screen controls and the adapter's call buttons, and a row tap opens
 * PerformanceCompleteDetailActivity with that row's keys. initViews must run in onCreate before
 * anything else touches the views.
 */
package com.normetec.inspect.reservation.fullvehicle.activity;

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

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.fullvehicle.FullVehicleListAdapter;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.FullVehicleData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCompleteDetailActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 전체 차량 목록 화면
 */
public class FullVehicleListActivity extends BaseDrawerActivity {
    private static final int DETAIL_REQUEST_CODE = 100;
    private TextView startDateView, endDateView;
    private EditText modelNameEdit, carNumberEdit;
    private Button initButton, searchButton;
    private TextView totalCountView;

    /**
     * Filled by initViews in the fixed order today, one week, one month. applyDatePeriod uses its
     * type argument as an index into this list, so this order must match the presets it sets.
     */
    private ArrayList<TextView> periodButtons = new ArrayList<TextView>();
    private int defaultPeriodIndex = 0;

    /**
     * Index into searchDateLabels, picked through searchDateSelector. loadVehicleList turns it
     * into revdtcd, so the label order and that code mapping must stay in step.
     */
    private int searchDateIndex = 0;
    /**
     * Index into statusLabels, picked through statusSelector and turned into the stat code by
     * loadVehicleList. Reordering the labels changes which code each label sends.
     */
    private int statusIndex = 0;

    private String[] searchDateLabels = {"\uc608\uc57d\uc77c", "\uc131\ub2a5\uc810\uac80 \uc644\ub8cc\uc77c", "\uc9c4\ub2e8 \uc644\ub8cc\uc77c"};
    private String[] statusLabels = {"\uc804\uccb4", "\uc131\ub2a5\uc608\uc57d", "\uc131\ub2a5\uc911", "\uc131\ub2a5\uc644\ub8cc", "\uc9c4\ub2e8\uc608\uc57d", "\uc9c4\ub2e8\uc911", "\uc9c4\ub2e8\uc644\ub8cc", "\uad11\uace0\ub300\uae30", "\uad11\uace0\uc911", "\ud310\ub9e4\uc644\ub8cc"};

    private ListView listView;
    private FullVehicleListAdapter adapter;
    /**
     * Cleared and refilled in place in onSuccess and never reassigned. The same list object is
     * handed to the adapter, and the row-tap handler indexes it by position.
     */
    private ArrayList<FullVehicleData> vehicleList = new ArrayList<>();

    private NormetecSelector searchDateSelector, statusSelector;

    /**
     * type indexes periodButtons in the order it is filled in initViews (0 today, 1 one week,
     * 2 one month). Any negative value clears every preset and greys both date fields. Every call
     * ends in a reload.
     */
    private void applyDatePeriod(int type) {
        // Types 0 to 2 pick a preset. A non-negative type past the last button selects no button
        // and leaves both dates unchanged, though the fields still take color4.
        if (type >= 0) {
            startDateView.setTextColor(getResources().getColor(R.color.color4));
            endDateView.setTextColor(getResources().getColor(R.color.color4));

            for (int i = 0; i < periodButtons.size(); i++) {
                TextView t = periodButtons.get(i);
                if (i == type) {
                    t.setSelected(true);
                } else {
                    t.setSelected(false);
                }
            }

            if (type == 0) {
                startDateView.setText(DateUtil.getToday());
                endDateView.setText(DateUtil.getToday());
            } else if (type == 1) {
                endDateView.setText(DateUtil.getToday());
                startDateView.setText(DateUtil.getDateFromToday(-7));
            } else if (type == 2) {
                endDateView.setText(DateUtil.getToday());
                startDateView.setText(DateUtil.getDateFromToday(-30));
            }
        } else {
            // The date-field clicks pass -1 here just before the picker opens, so no preset stays
            // highlighted once a date is being set by hand.
            for (TextView t : periodButtons) {
                t.setSelected(false);
            }

            startDateView.setTextColor(getResources().getColor(R.color.color3));
            endDateView.setTextColor(getResources().getColor(R.color.color3));
        }

        loadVehicleList();
    }

    /**
     * searchDateIndex and statusIndex go back to 0 so the selector labels and the request codes
     * start on the first entry of searchDateLabels and statusLabels.
     */
    private void resetFilters() {
        // applyDatePeriod(0) already triggers one load while the old text and selector values are
        // still in place. The load at the end is the one that runs with the cleared filters.
        applyDatePeriod(0);
        modelNameEdit.setText("");
        carNumberEdit.setText("");

        searchDateIndex = 0;
        statusIndex = 0;

        searchDateSelector.setText(searchDateLabels[searchDateIndex]);
        statusSelector.setText(statusLabels[statusIndex]);

        loadVehicleList();
    }

    private void initViews() {
        setupMenu(getString(R.string.menu5));

        startDateView = (TextView) findViewById(R.id.startdate);
        endDateView = (TextView) findViewById(R.id.enddate);

        modelNameEdit = (EditText) findViewById(R.id.modelname);
        carNumberEdit = (EditText) findViewById(R.id.carnumber);

        initButton = (Button) findViewById(R.id.initBtn);
        searchButton = (Button) findViewById(R.id.searchBtn);

        totalCountView = (TextView) findViewById(R.id.totalcnt);

        listView = (ListView) findViewById(R.id.listview);

        searchDateSelector = (NormetecSelector) findViewById(R.id.mSearchSelect);
        statusSelector = (NormetecSelector) findViewById(R.id.mStatusSelector);


        // Both text fields share one editor listener that only hides the keyboard. Typing alone
        // never reloads; the search button does.
        modelNameEdit.setOnEditorActionListener(editorActionListener);
        carNumberEdit.setOnEditorActionListener(editorActionListener);

        startDateView.setOnClickListener(clickListener);
        endDateView.setOnClickListener(clickListener);
        initButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        searchDateSelector.setOnClickListener(clickListener);
        statusSelector.setOnClickListener(clickListener);

        // Today is set directly here, and resetFilters at the end of initViews applies the same
        // preset again and issues the first load.
        startDateView.setText(DateUtil.getToday());
        endDateView.setText(DateUtil.getToday());

        startDateView.setTextColor(getResources().getColor(R.color.color4));
        endDateView.setTextColor(getResources().getColor(R.color.color4));

        // clear() keeps the list at three entries even if initViews ran again. More entries would
        // break the index mapping applyDatePeriod relies on.
        periodButtons.clear();
        periodButtons.add((TextView) findViewById(R.id.todayBtn));
        periodButtons.add((TextView) findViewById(R.id.oneWeekBtn));
        periodButtons.add((TextView) findViewById(R.id.oneMonthBtn));

        for (TextView t : periodButtons) {
            t.setOnClickListener(clickListener);
        }

        // defaultPeriodIndex is 0 here, which matches the today preset that resetFilters applies at
        // the end of initViews.
        periodButtons.get(defaultPeriodIndex).setSelected(true);

        searchDateSelector.setText(searchDateLabels[searchDateIndex]);
        statusSelector.setText(statusLabels[statusIndex]);

        // The adapter shares vehicleList and clickListener. Row buttons send clicks with id callBtn
        // to clickListener, with the phone number kept in the view tag.
        adapter = new FullVehicleListAdapter(FullVehicleListActivity.this, vehicleList, clickListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(FullVehicleListActivity.this, PerformanceCompleteDetailActivity.class);
                // position indexes vehicleList directly, so vehicleList must not change between a
                // redraw and the tap.
                i.putExtra("rsvacptseq", vehicleList.get(position).getRsvacptseq());
                i.putExtra("carnoseq", vehicleList.get(position).getCarnoseq());
                i.putExtra("carno", vehicleList.get(position).getCarno());
                i.putExtra("fullVehicle", true);
                startActivity(i);
            }
        });

        // resetFilters runs last because its load callback calls adapter.notifyDataSetChanged,
        // which needs the adapter set above. It also reads both selectors and text fields, which
        // are looked up earlier.
        resetFilters();
    }

    /**
     * 날짜선택 다이어로그 표시
     *
     * @param dateType 검색날짜유형 : 시작일(0),종료일(1)
     */
    public void showDatePicker(final int dateType) {
        // The dialog always opens on the current date, not on the date already shown in the field
        // being edited.
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(FullVehicleListActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1. The parts are not zero-padded,
                // so month index 2 and day 5 give a string ending in -3-5. That string then goes
                // through DateUtil.convertFormat with yyyy-MM-dd on both sides.
                String pickedDate = year + "-" + (month + 1) + "-" + dayOfMonth;

                // Picking a date never reloads by itself. The new range takes effect on the next
                // call to loadVehicleList.
                switch (dateType) {
                    case 0:
                        // A start date is kept only when DateUtil.isOnOrBefore holds against the
                        // current end date. Otherwise an alert is shown and the field stays as it
                        // was.
                        if (DateUtil.isOnOrBefore(pickedDate, endDateView.getText().toString())) {
                            startDateView.setText(DateUtil.convertFormat(pickedDate, "yyyy-MM-dd", "yyyy-MM-dd"));
                        } else {
                            DialogUtils.showAlert(FullVehicleListActivity.this,
                                    "", "\uc885\ub8cc\uc77c \uc774\uc804 \ub0a0\uc9dc\ub9cc \uc785\ub825 \uac00\ub2a5\ud569\ub2c8\ub2e4.",
                                    null);
                        }
                        break;
                    case 1:
                        // An end date is kept only when the current start date is on or before it.
                        if (DateUtil.isOnOrBefore(startDateView.getText().toString(), pickedDate)) {
                            endDateView.setText(DateUtil.convertFormat(pickedDate, "yyyy-MM-dd", "yyyy-MM-dd"));
                        } else {
                            DialogUtils.showAlert(FullVehicleListActivity.this,
                                    "", "\uc2dc\uc791\uc77c \uc774\ud6c4 \ub0a0\uc9dc\ub9cc \uc785\ub825 \uac00\ub2a5\ud569\ub2c8\ub2e4.",
                                    null);
                        }
                        break;
                    default:
                        break;
                }

            }
        }, year, month, day);
        dialog.show();
    }

    /**
     * clickListener is shared by the date fields, the presets, both buttons, both selectors and
     * the adapter's row buttons.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.startdate:
                    // For manual dates the presets are cleared first, which already reloads with
                    // the unchanged range. The chosen date is applied only later, by onDateSet.
                    applyDatePeriod(-1);
                    showDatePicker(0);
                    break;
                case R.id.enddate:
                    applyDatePeriod(-1);
                    showDatePicker(1);
                    break;
                case R.id.todayBtn:
                    applyDatePeriod(0);
                    break;
                case R.id.oneWeekBtn:
                    applyDatePeriod(1);
                    break;
                case R.id.oneMonthBtn:
                    applyDatePeriod(2);
                    break;
                case R.id.initBtn:
                    resetFilters();
                    break;
                case R.id.searchBtn:

                    // Search reads every filter straight from the views and the selector indexes.
                    // Nothing is cached between searches.
                    loadVehicleList();

                    break;
                case R.id.mSearchSelect:
                    // A new choice reloads at once. The second listener only closes the dialog and
                    // keeps searchDateIndex unchanged.
                    DialogUtils.showSingleChoice(FullVehicleListActivity.this, "\uac80\uc0c9\ub0a0\uc9dc", searchDateLabels, searchDateIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            searchDateIndex = which;
                            searchDateSelector.setText(searchDateLabels[searchDateIndex]);

                            loadVehicleList();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case R.id.mStatusSelector:
                    // Same flow as the search-date selector: dismiss, store which, update the
                    // label and reload. Cancelling keeps statusIndex as it was.
                    DialogUtils.showSingleChoice(FullVehicleListActivity.this, "\ucc28\ub7c9\uc0c1\ud0dc", statusLabels, statusIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            statusIndex = which;
                            statusSelector.setText(statusLabels[statusIndex]);

                            loadVehicleList();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case R.id.callBtn:
                    // The adapter must put the number in the tag as a String. For any other tag
                    // type this cast throws.
                    String no = (String) v.getTag();
                    AppUtils.dialPhone(FullVehicleListActivity.this, no);
                    break;
                default:
                    break;
            }

        }
    };


    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Returning true consumes every editor action, including Enter and Done, so no default
            // action follows. The query runs only when searchBtn is tapped.
            hideKeyboard();
            v.clearFocus();

            return true;
        }
    };

    @Override
    protected void onActivityResult(final int requestCodeIn, final int resultCode, Intent data) {
        super.onActivityResult(requestCodeIn, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The list reloads only when a screen started with request code DETAIL_REQUEST_CODE
            // returns RESULT_OK.
            if (requestCodeIn == DETAIL_REQUEST_CODE) {
                loadVehicleList();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate so it is already in place when
        // BaseDrawerActivity.onCreate runs. initViews comes after because its findViewById lookups
        // need that layout.
        setLayoutResId(R.layout.activity_full_vehicle_list);
        super.onCreate(savedInstanceState);

        initViews();
    }

    /**
     * 차량 목록 조회
     */
    public void loadVehicleList() {
        // showLoading is paired with dismissLoading in both callback paths, including after the
        // exceptions caught in onSuccess.
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        // Hyphens are stripped from the field text, so a value shown as yyyy-MM-dd goes out as
        // yyyyMMdd.
        params.put("fromdt", startDateView.getText().toString().trim().replace("-", ""));
        params.put("todt", endDateView.getText().toString().trim().replace("-", ""));
        // Empty text fields send empty strings rather than being left out of the map.
        params.put("carno", carNumberEdit.getEditableText().toString().trim());
        params.put("mdlnm", modelNameEdit.getEditableText().toString().trim());
        // Only the first page of up to 100 rows is requested, so totalcount can be larger than the
        // number of rows listed.
        params.put("currentpage", "1");
        params.put("countperpage", "100");

        // searchDateIndex maps to revdtcd as its index plus one, zero-padded: 0 becomes "01", 2
        // becomes "03". An index outside 0..2 leaves revdtcd out of the request.
        switch (searchDateIndex) {
            case 0:
                params.put("revdtcd", "01");
                break;
            case 1:
                params.put("revdtcd", "02");
                break;
            case 2:
                params.put("revdtcd", "03");
                break;
            default:
                break;
        }

        // statusIndex 0 sends "All" and statusIndex 1..9 sends "01".."09", in the same order as the
        // labels in statusLabels. An index outside 0..9 leaves stat out.
        switch (statusIndex) {
            case 0:
                params.put("stat", "All");
                break;
            case 1:
                params.put("stat", "01");
                break;
            case 2:
                params.put("stat", "02");
                break;
            case 3:
                params.put("stat", "03");
                break;
            case 4:
                params.put("stat", "04");
                break;
            case 5:
                params.put("stat", "05");
                break;
            case 6:
                params.put("stat", "06");
                break;
            case 7:
                params.put("stat", "07");
                break;
            case 8:
                params.put("stat", "08");
                break;
            case 9:
                params.put("stat", "09");
                break;
            default:
                break;
        }


        getAsync(params, "https://app.example/inspect/pim/getCarList?", new ResponseCallback() {
            @Override
            public void onFailure(final int statusCode) {
                // On failure only the status code is logged and the spinner cleared. vehicleList
                // and the count label keep the previous results.
                LogUtils.logError("error : " + statusCode);
                dismissLoading();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.logError("s :" + response);
                    // When AppUtils.isResultSuccess rejects the response, nothing is cleared, so
                    // the previous rows and count stay on screen.
                    if (AppUtils.isResultSuccess(FullVehicleListActivity.this, response)) {
                        JSONObject root = new JSONObject(response);

                        // 전체목록
                        vehicleList.clear();

                        // total count
                        JSONObject pageSet = root.getJSONObject("pageSet");
                        // The count label takes the server total from pageSet, not
                        // vehicleList.size().
                        String totalcount = pageSet.getString("totalcount");
                        totalCountView.setText(totalcount);

                        // list
                        JSONArray rows = root.getJSONArray("resultSet");

                        // Each row is turned back into a string and mapped by Gson onto
                        // FullVehicleData, so the row keys must match what that class maps.
                        Gson gson = new Gson();
                        for (int i = 0; i < rows.length(); i++) {
                            FullVehicleData vehicle = gson.fromJson(rows.getJSONObject(i).toString(), FullVehicleData.class);

                            // Rows keep the server's order. That is the order of list positions
                            // the row tap uses to index vehicleList.
                            vehicleList.add(vehicle);
                        }
                    }

                    // This runs on failure too, so the adapter is always told to redraw from
                    // vehicleList.
                    adapter.notifyDataSetChanged();

                } catch (JSONException jse) {
                    jse.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
                }

                // dismissLoading sits after the try so it runs on the normal path and after any of
                // the three caught exceptions.
                dismissLoading();
            }
        });
    }
}
