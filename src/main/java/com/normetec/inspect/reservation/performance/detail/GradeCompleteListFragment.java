/*
 * Shows a searchable list of completed grade records. A header placed inside the list holds a
 * date-type selector, a start/end date range with three quick-period buttons, and three optional
 * text filters, and nearly every change to these runs search(). search() calls buildQueryParams(),
 * which empties gradeList and rebuilds queryParams from the header's current state, then posts the
 * request; on success each returned array entry is mapped with Gson into gradeList, which the
 * adapter displays. initViews() must run before any search, because buildQueryParams and the
 * response callbacks use the views and adapter it creates. Tapping a row opens a detail screen
 * keyed by that row's identifiers.
 */
package com.normetec.inspect.reservation.performance.detail;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;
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
import com.normetec.inspect.reservation.grade.activity.GradeCompleteDetailActivity;
import com.normetec.inspect.reservation.model.GradeRcpListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.adapter3.PerformanceListAdapter;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 성능 > 완료
 */
public class GradeCompleteListFragment extends ReservationBaseFragment {

    /**
     * Replaced by a fresh map on every buildQueryParams call, so no filter from an earlier search
     * carries over.
     */
    private HashMap<String, String> queryParams;
    private PerformanceListAdapter adapter;

    private SwipeRefreshLayout refreshLayout;
    private ListView resultListView;
    private View headerView;

    private NormetecSelector searchSelector;
    private TextView startDateView;
    private TextView endDateView;
    private EditText modelNameInput;
    private EditText carNumberInput;
    private EditText checkerNameInput;
    private Button initButton;
    private Button searchButton;
    private TextView totalCountView;

    /**
     * Passed to the adapter once and never reassigned; search results are cleared and appended in
     * place, followed by notifyDataSetChanged.
     */
    private ArrayList<GradeRcpListData> gradeList = new ArrayList<>();

    /**
     * Indexed by searchOptionIndex; the same index picks the searchdtflag sent in buildQueryParams
     * (0 to R, 1 to A, 2 to C) and is passed to adapter.setMode.
     */
    private String[] searchOptions = {"\uc608\uc57d\uc77c", "\uc811\uc218\uc77c", "\uc644\ub8cc\uc77c"};
    private int searchOptionIndex = 2;
    private ArrayList<TextView> periodButtons = new ArrayList<>();
    /**
     * Index into periodButtons selected on first display and on reset; 0 is the first button,
     * whose range is today to today.
     */
    private int defaultPeriodIndex = 0;

    /**
     * Every editor action, whatever its actionId, clears the field's focus and runs a search;
     * returning true marks the action as handled.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            refresh();
            v.clearFocus();
            search();
            return true;
        }
    };

    /**
     * Dispatches by view id; the three period buttons map to indices 0, 1 and 2, matching the
     * order they are added to periodButtons in initViews.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.todayBtn) {
                selectPeriod(0);
            } else if (viewId == R.id.oneWeekBtn) {
                selectPeriod(1);
            } else if (viewId == R.id.oneMonthBtn) {
                selectPeriod(2);
            } else if (viewId == R.id.initBtn) {
                resetSearch();
            } else if (viewId == R.id.searchBtn) {
                search();
            } else if (viewId == R.id.search_selector) {
                // Picking an option stores the index, updates the selector label and adapter mode,
                // then searches; the second listener only dismisses the dialog.
                DialogUtils.showSingleChoice(getActivity(), "\uac80\uc0c9\ub0a0\uc9dc", searchOptions, searchOptionIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                searchOptionIndex = which;
                                searchSelector.setText(searchOptions[searchOptionIndex]);
                                adapter.setMode(searchOptionIndex);
                                search();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else if (viewId == R.id.startdate) {
                // Deselecting the period buttons also runs a search through selectPeriod, so a
                // search happens before the picker opens even if it is then cancelled.
                selectPeriod(-1);
                pickDate(0, startDateView);
            } else if (viewId == R.id.enddate) {
                selectPeriod(-1);
                pickDate(1, endDateView);
            }
        }
    };

    /**
     * A non-negative period highlights that button and sets a range ending today: 0 gives today to
     * today, 1 starts 7 days back, 2 starts 30 days back; an index of 3 or more highlights nothing
     * and leaves the dates as they were. A negative period clears all highlights and switches the
     * date text to color3. Every branch ends with search().
     */
    private void selectPeriod(int period) {
        if (period >= 0) {
            startDateView.setTextColor(getResources().getColor(R.color.color4));
            endDateView.setTextColor(getResources().getColor(R.color.color4));
            for (int i = 0; i < periodButtons.size(); i++) {
                TextView button = periodButtons.get(i);
                if (i == period) {
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
            }
            if (period == 0) {
                startDateView.setText(DateUtil.getToday());
                endDateView.setText(DateUtil.getToday());
            } else if (period == 1) {
                endDateView.setText(DateUtil.getToday());
                startDateView.setText(DateUtil.getDateFromToday(-7));
            } else if (period == 2) {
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
        search();
    }

    private void resetSearch() {
        searchOptionIndex = 2;
        searchSelector.setText(searchOptions[searchOptionIndex]);
        modelNameInput.setText("");
        carNumberInput.setText("");
        checkerNameInput.setText("");
        // Selecting the default period also runs the search, after the text inputs above are
        // cleared.
        selectPeriod(defaultPeriodIndex);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grade_complete_list_fragment, null);
    }

    /**
     * type 0 edits the start date and 1 the end date; other values open the picker but ignore the
     * chosen date. The picker starts at the field's date, parsed by splitting on '-' into year,
     * month and day, with the month lowered by one because the picker counts months from zero; an
     * empty field falls back to today.
     */
    public void pickDate(final int type, final TextView dateField) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (!TextUtils.isEmpty(dateField.getText().toString())) {

            String[] dateArray = dateField.getText().toString().split("-");

            year = StringUtils.toInt(dateArray[0]);
            month = StringUtils.toInt(dateArray[1]) - 1;
            day = StringUtils.toInt(dateArray[2]);
        }

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (type == 0) {

                    // The picker's zero-based month is raised by one and padded below 10, so
                    // monthOfYear 2 becomes "-03"; the day is appended without padding.
                    monthOfYear += 1;

                    String temp;
                    if (monthOfYear < 10) {
                        temp = "" + year + "-0" + monthOfYear + "-" + dayOfMonth;
                    } else {
                        temp = "" + year + "-" + monthOfYear + "-" + dayOfMonth;
                    }
                    // A start date is accepted only if it is on or before the current end date;
                    // otherwise an alert is shown, the field is unchanged and no search runs.
                    if (DateUtil.isOnOrBefore(temp, endDateView.getText().toString())) {
                        startDateView.setText(DateUtil.convertFormat(temp, "yyyy-MM-dd", "yyyy-MM-dd"));
                        search();
                    } else {
                        DialogUtils.showAlert(getActivity(), "", "\uc885\ub8cc\uc77c \uc774\uc804 \ub0a0\uc9dc\ub9cc \uc785\ub825 \uac00\ub2a5\ud569\ub2c8\ub2e4.", null);
                    }
                } else if (type == 1) {

                    monthOfYear += 1;

                    String temp;
                    if (monthOfYear < 10) {
                        temp = "" + year + "-0" + monthOfYear + "-" + dayOfMonth;
                    } else {
                        temp = "" + year + "-" + monthOfYear + "-" + dayOfMonth;
                    }

                    // Mirror of the start-date check: the end date must be on or after the current
                    // start date, or the alert is shown and nothing changes.
                    if (DateUtil.isOnOrBefore(startDateView.getText().toString(), temp)) {
                        endDateView.setText(DateUtil.convertFormat(temp, "yyyy-MM-dd", "yyyy-MM-dd"));
                        search();
                    } else {
                        DialogUtils.showAlert(getActivity(), "", "\uc2dc\uc791\uc77c \uc774\ud6c4 \ub0a0\uc9dc\ub9cc \uc785\ub825 \uac00\ub2a5\ud569\ub2c8\ub2e4.", null);
                    }
                }
            }
        }, year, month, day);

        dialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews must create the views and adapter before search() reads the
        // inputs and notifies the adapter.
        queryParams = new HashMap<>();
        initViews();
        search();
    }

    public void initViews() {
        resultListView = (ListView) getView().findViewById(R.id.listview);
        headerView = getView().findViewById(R.id.header);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The filter header is inflated separately and added as a list header, so it scrolls with
        // the rows and shifts every row position by one.
        View header = inflater.inflate(R.layout.performance_completelist_header, null);
        header.findViewById(R.id.stickyViewPlaceholder);
        searchSelector = (NormetecSelector) header.findViewById(R.id.search_selector);
        startDateView = (TextView) header.findViewById(R.id.startdate);
        endDateView = (TextView) header.findViewById(R.id.enddate);
        modelNameInput = (EditText) header.findViewById(R.id.modelname);
        carNumberInput = (EditText) header.findViewById(R.id.carnumber);
        checkerNameInput = (EditText) header.findViewById(R.id.checkername);
        initButton = (Button) header.findViewById(R.id.initBtn);
        searchButton = (Button) header.findViewById(R.id.searchBtn);
        totalCountView = (TextView) header.findViewById(R.id.totalcnt);

        modelNameInput.setOnEditorActionListener(editorActionListener);
        carNumberInput.setOnEditorActionListener(editorActionListener);
        checkerNameInput.setOnEditorActionListener(editorActionListener);

        searchSelector.setText(searchOptions[searchOptionIndex]);

        // Cleared first so a repeated initViews call does not add the buttons twice; the add order
        // fixes the indices used by clickListener and selectPeriod.
        periodButtons.clear();
        periodButtons.add((TextView) header.findViewById(R.id.todayBtn));
        periodButtons.add((TextView) header.findViewById(R.id.oneWeekBtn));
        periodButtons.add((TextView) header.findViewById(R.id.oneMonthBtn));
        for (TextView button : periodButtons) {
            button.setOnClickListener(clickListener);
        }
        periodButtons.get(defaultPeriodIndex).setSelected(true);

        startDateView.setOnClickListener(clickListener);
        endDateView.setOnClickListener(clickListener);
        searchSelector.setOnClickListener(clickListener);
        initButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        // Initial dates match defaultPeriodIndex 0, a range of today to today, shown in the active
        // color4.
        startDateView.setText(DateUtil.getToday());
        endDateView.setText(DateUtil.getToday());
        startDateView.setTextColor(getResources().getColor(R.color.color4));
        endDateView.setTextColor(getResources().getColor(R.color.color4));

        resultListView.addHeaderView(header);
        resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the first list child is visible, headerView moves by half that child's top
                // offset; for example, a top of -40 pixels puts headerView at y -20, giving a
                // slower parallax scroll.
                if (resultListView.getFirstVisiblePosition() == 0) {
                    View childView = resultListView.getChildAt(0);
                    int topOffset = childView != null ? childView.getTop() : 0;
                    headerView.setY(0.5f * topOffset);
                }
            }
        });

        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.pulltorefresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh runs a full search; both response callbacks turn the refreshing
                // indicator off.
                search();
            }
        });

        adapter = new PerformanceListAdapter(getActivity(), gradeList);
        resultListView.setAdapter(adapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                // header
                if (position == 0) return;

                Intent i = new Intent(getActivity(), GradeCompleteDetailActivity.class);
                i.putExtra("rsvacptseq", gradeList.get(position - 1).getRsvacptseq());
                i.putExtra("carnoseq", gradeList.get(position - 1).getCarnoseq());
                startActivity(i);
            }
        });


    }

    public void search() {
        // The progress indicator is hidden again in both the failure and success paths.
        showProgress();

        // Also empties gradeList and refreshes the adapter, so the list shows no rows while the
        // request is pending.
        buildQueryParams();
        String url = "https://service.example/inspect/pim/getGradeOptList?";
        LogUtils.logError(url);
        postRequest(queryParams, url, new ResponseCallback() {
            @Override
            public void onFailure(int errCode) {
                LogUtils.logError("error : " + errCode);
                hideProgress();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject resObj = new JSONObject(response);
                    // Rows and the total count are filled only for a successful result;
                    // notifyDataSetChanged below runs in either case.
                    if (AppUtils.isResultSuccess(GradeCompleteListFragment.this.getActivity(), response)) {

                        JSONObject resultSetObj = resObj.getJSONObject("resultSet");
                        JSONArray resultSet = resultSetObj.getJSONArray("grdoptlist");
                        Gson mapper = new Gson();
                        // Each array entry is reserialized to a string and mapped by Gson into a
                        // GradeRcpListData, then appended in server order.
                        for (int i = 0; i < resultSet.length(); i++) {
                            JSONObject obj = resultSet.getJSONObject(i);
                            GradeRcpListData itemData = mapper.fromJson(obj.toString(), GradeRcpListData.class);
                            gradeList.add(itemData);
                        }

                        // Shows the totalcount field of the first row rather than the number of
                        // rows received; with no rows it shows 0.
                        if (gradeList.size() > 0) {
                            totalCountView.setText(gradeList.get(0).getTotalcount());
                        } else {
                            totalCountView.setText("0");
                        }
                    }

                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
                }

                hideProgress();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    public void buildQueryParams() {
        gradeList.clear();
        adapter.notifyDataSetChanged();

        queryParams = new HashMap<>();
        // Site and organization codes come from the shared UserInfoData instance and are sent with
        // every search.
        queryParams.put("sitecd", UserInfoData.getInstance().getSitecd());
        queryParams.put("orgid", UserInfoData.getInstance().getOrgid());
        // Maps the selected search-date type to its flag; any index outside 0 to 2 would send no
        // searchdtflag.
        switch (searchOptionIndex) {
            case 0:
                queryParams.put("searchdtflag", "R");
                break;
            case 1:
                queryParams.put("searchdtflag", "A");
                break;
            case 2:
                queryParams.put("searchdtflag", "C");
                break;
        }
        // Fixed request values: completed-record flag C, first page only, up to 100 rows per page.
        queryParams.put("grdoptcmplflag", "C");
        queryParams.put("currentpage", "1");
        queryParams.put("countperpage", "100");
        // Dates are sent without dashes, so a field shown as yyyy-MM-dd is sent as yyyyMMdd.
        queryParams.put("fromdt", startDateView.getText().toString().replaceAll("-", ""));
        queryParams.put("todt", endDateView.getText().toString().replaceAll("-", ""));
        // Each text filter is sent only when its field is not empty, so blank inputs do not narrow
        // the search.
        if (!TextUtils.isEmpty(carNumberInput.getText().toString())) {
            queryParams.put("carno", carNumberInput.getText().toString());
        }
        if (!TextUtils.isEmpty(modelNameInput.getText().toString())) {
            queryParams.put("modelnm", modelNameInput.getText().toString());
        }
        if (!TextUtils.isEmpty(checkerNameInput.getText().toString())) {
            queryParams.put("usernm", checkerNameInput.getText().toString());
        }
    }
}
