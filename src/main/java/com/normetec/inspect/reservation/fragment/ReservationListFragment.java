/*
 * Lists car reservation entries fetched from a server, under a header of search controls: a
 * date-type selector, start and end dates, three quick-date buttons, model, car number and user
 * name inputs, and reset and search buttons. initViews builds that header, routes every control to
 * the single clickListener, and sets up ReservationCarAdapter over carList. search shows loading,
 * buildSearchData clears the list and copies the controls into searchData, and fetchList sends the
 * request through the host activity. onSuccess then refills carList from resultSet and sets the
 * total count. The view fields start null, so initViews must run before any click or search.
 */
package com.normetec.inspect.reservation.fragment;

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


import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoDetailActivity;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.adapter.ReservationCarAdapter;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationListFragment extends ReservationListPresenter {
    /**
     * Built in the constructor, but it only touches the view fields when clicked, which happens
     * after initViews.
     */
    View.OnClickListener clickListener;

    private ListView listView;
    private View headerView;

    private ArrayList<AdPhotoData.AdPhotoCarList> carList = new ArrayList<>();
    private ReservationCarAdapter adapter;

    private NormetecSelector searchSelector;
    private TextView startDateView;
    private TextView endDateView;
    private EditText modelNameInput;
    private EditText carNumberInput;
    private EditText userNameInput;
    private Button resetButton;
    private Button searchButton;
    private TextView totalCountView;

    /**
     * dateTypeIndex indexes this array. The same index becomes the adapter mode and chooses the
     * search flag in buildSearchData: 0 gives R and 1 gives A.
     */
    private String[] dateTypeLabels = new String[]{"예약일", "접수일"};
    private int dateTypeIndex = 0;

    /**
     * Filled in initViews in the order today, one week, one month, matching the indexes that
     * selectQuickDate takes.
     */
    private ArrayList<TextView> quickDateButtons = new ArrayList<TextView>();
    /**
     * Never changed in this class; initViews uses it only to preselect the first quick button.
     */
    private int quickDateIndex = 0;

    /**
     * One instance is reused for every search, and buildSearchData overwrites its fields each
     * time.
     */
    private AdPhotoData searchData = new AdPhotoData();

    /**
     * Holds the totalcount of the last row in the latest successful response.
     */
    private int totalCount;

    public ReservationListFragment() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.todayBtn:
                        selectQuickDate(0);
                        break;
                    case R.id.oneWeekBtn:
                        selectQuickDate(1);
                        break;
                    case R.id.oneMonthBtn:
                        selectQuickDate(2);
                        break;
                    case R.id.startdate:
                        showDatePicker(0);
                        break;
                    case R.id.enddate:
                        showDatePicker(1);
                        break;
                    case R.id.search_selector:
                        // Picking an entry updates the index, the selector label and the adapter
                        // mode, but it does not search again. Rows pick up the new mode only when
                        // they are next bound.
                        DialogUtils.showSingleChoice(getActivity(), "검색날짜", dateTypeLabels, dateTypeIndex,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        dateTypeIndex = which;
                                        searchSelector.setText(dateTypeLabels[dateTypeIndex]);
                                        adapter.setMode(dateTypeIndex);

                                    }
                                },
                                new DialogInterface.OnClickListener() {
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

                    default:
                        break;
                }
            }
        };
    }

    private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            showLoading();
            textView.clearFocus();
            search();
            return true;
        }
    };

    private void resetSearch() {
        // A reset goes back to the starting index 0. The dates and the quick button selection are
        // left unchanged.
        dateTypeIndex = 0;
        searchSelector.setText(dateTypeLabels[dateTypeIndex]);
        adapter.setMode(dateTypeIndex);
        modelNameInput.setText("");
        carNumberInput.setText("");
        userNameInput.setText("");

        // Then searches with the cleared inputs.
        search();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The search header is not part of this layout; initViews inflates it separately and adds
        // it to the list.
        View view = inflater.inflate(R.layout.ad_photo_fragment_finish_list, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs getView(), which returns the view from onCreateView, so it runs here.
        initViews();
    }

    /**
     * 날짜 세팅.
     * 0=오늘, 1=1주전, 2=1달전
     */
    public void selectQuickDate(int index) {
        // A negative index clears every quick button and sets both dates to color3. Index 0 to 2
        // selects one button and fills both dates; for example, 1 sets the end to today and the
        // start to DateUtil.getDateFromToday(-7). An index above 2 deselects all buttons and
        // leaves the dates as they are. Both branches end in a search.
        if (index >= 0) {
            startDateView.setTextColor(getResources().getColor(R.color.color4));
            endDateView.setTextColor(getResources().getColor(R.color.color4));

            for (int i = 0; i < quickDateButtons.size(); i++) {
                TextView btn = (TextView) quickDateButtons.get(i);

                if (i == index) {
                    btn.setSelected(true);
                } else {
                    btn.setSelected(false);
                }
            }

            if (index == 0) {
                startDateView.setText(DateUtil.getToday());
                endDateView.setText(DateUtil.getToday());
            } else if (index == 1) {
                endDateView.setText(DateUtil.getToday());
                startDateView.setText(DateUtil.getDateFromToday(-7));
            } else if (index == 2) {
                endDateView.setText(DateUtil.getToday());
                startDateView.setText(DateUtil.getDateFromToday(-30));
            }

        } else {
            for (TextView btn : quickDateButtons) {
                btn.setSelected(false);
            }

            startDateView.setTextColor(getResources().getColor(R.color.color3));
            endDateView.setTextColor(getResources().getColor(R.color.color3));
        }

        search();
    }


    /**
     * 날짜 선택 다이얼로그.
     */
    public void showDatePicker(final int type) {

        // The picker opens on today's date, not on the date already shown in the view.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                String dateStr = "";
                String result = "";

                if (type == 0) {
                    // DatePicker months are 0-based, so m+1 is used, and values below 10 get a
                    // leading zero; month index 2 and day 5 become 03 and 05.
                    dateStr = y + "-" + ((m + 1) < 10 ? "0" : "") + (m + 1) + "-" + ((d < 10 ? "0" : "") + d);
                    //시작일 체크
                    if (!DateUtil.isOnOrBefore(dateStr, endDateView.getText().toString())) {
                        result = "종료일 이전 날짜만 입력 가능합니다.";
                        DialogUtils.showAlert(ReservationListFragment.this.getActivity(), "", result, null);

                        return;
                    }
                    startDateView.setText(DateUtil.convertFormat(dateStr, "yyyy-MM-dd", "yyyy-MM-dd"));

                } else if (type == 1) {
                    dateStr = y + "-" + ((m + 1) < 10 ? "0" : "") + (m + 1) + "-" + ((d < 10 ? "0" : "") + d);

                    //종료일 체크
                    if (!DateUtil.isOnOrBefore(startDateView.getText().toString(), dateStr)) {
                        result = "시작일 이후 날짜만 입력 가능합니다.";
                        DialogUtils.showAlert(ReservationListFragment.this.getActivity(), "", result, null);

                        return;
                    }
                    endDateView.setText(DateUtil.convertFormat(dateStr, "yyyy-MM-dd", "yyyy-MM-dd"));
                }
            }
        };

        // No minimum or maximum date is set on the dialog.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), listener, year, month, day);
        dialog.show();
    }

    /**
     * 각 입력 폼 셋팅.
     */
    public void initViews() {
        listView = (ListView) getView().findViewById(R.id.listview);
        headerView = (View) getView().findViewById(R.id.header);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added as a list header, so it scrolls with the list as
        // position 0.
        View header = inflater.inflate(R.layout.ad_photo_fragment_finish_list_header, null);

        header.findViewById(R.id.stickyViewPlaceholder);
        searchSelector = (NormetecSelector) header.findViewById(R.id.search_selector);
        startDateView = (TextView) header.findViewById(R.id.startdate);
        endDateView = (TextView) header.findViewById(R.id.enddate);
        modelNameInput = (EditText) header.findViewById(R.id.modelname);
        carNumberInput = (EditText) header.findViewById(R.id.carnumber);
        userNameInput = (EditText) header.findViewById(R.id.usernm);
        resetButton = (Button) header.findViewById(R.id.initBtn);
        searchButton = (Button) header.findViewById(R.id.searchBtn);
        totalCountView = (TextView) header.findViewById(R.id.totalcnt);

        searchSelector.setText(dateTypeLabels[dateTypeIndex]);

        // Clearing first keeps exactly three entries if initViews runs again for a new view.
        quickDateButtons.clear();
        quickDateButtons.add((TextView) header.findViewById(R.id.todayBtn));
        quickDateButtons.add((TextView) header.findViewById(R.id.oneWeekBtn));
        quickDateButtons.add((TextView) header.findViewById(R.id.oneMonthBtn));

        for (TextView btn : quickDateButtons) {
            btn.setOnClickListener(clickListener);
        }

        quickDateButtons.get(quickDateIndex).setSelected(true);

        startDateView.setOnClickListener(clickListener);
        endDateView.setOnClickListener(clickListener);

        searchSelector.setOnClickListener(clickListener);

        resetButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        // Both dates start at today, which matches the preselected first quick button. No search
        // runs here, so the list stays empty until a control triggers one.
        startDateView.setText(DateUtil.getToday());
        endDateView.setText(DateUtil.getToday());

        startDateView.setTextColor(getResources().getColor(R.color.color4));
        endDateView.setTextColor(getResources().getColor(R.color.color4));

        listView.addHeaderView(header);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the first visible row is the header, headerView moves by half the first
                // child's top. For example, a top of -200 puts headerView at y=-100. Once the
                // header scrolls out, headerView keeps its last position.
                if (listView.getFirstVisiblePosition() == 0) {
                    View firstChild = listView.getChildAt(0);
                    int topY = 0;
                    if (firstChild != null) {
                        topY = firstChild.getTop();
                    }
                    headerView.setY(topY * 0.5f);
                }
            }
        });

        // The adapter wraps carList itself, so search and buildSearchData change the rows by
        // clearing or filling carList and then calling notifyDataSetChanged.
        adapter = new ReservationCarAdapter(getActivity(), carList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View arg1, int position, long id) {
                // List positions count the header row, so 1 is subtracted to index carList; the
                // header itself opens nothing.
                if (position == 0) {
                    return;
                }
                AdPhotoData.AdPhotoCarList item = (AdPhotoData.AdPhotoCarList) (ReservationListFragment.this.adapter.getItem(position - 1));

                Intent intent = new Intent((BaseDrawerActivity) ReservationListFragment.this.getActivity(), AdPhotoDetailActivity.class);
                // The detail screen gets the item's values, the fixed mode FINISH and the
                // carnoseq.
                intent.putExtra("itemObject", item.getValus());
                intent.putExtra("mode", "FINISH");
                intent.putExtra("carnoseq", item.getCarnoseq());

                ReservationListFragment.this.startActivity(intent);
            }
        });
    }

    public void search() {
        // refreshList shows the host's loading indicator, and both callbacks below end by hiding
        // it.
        refreshList();
        buildSearchData();

        LogUtils.logInfo("", "mInspectPimInsRcptData.getWhereAdPhotoList(3) : " + searchData.getWhereAdPhotoList(3).toString());

        // getWhereAdPhotoList(3) builds the request parameter map, and fetchList passes it with
        // the URL to the host's getAsync.
        fetchList(
                searchData.getWhereAdPhotoList(3),
                "https://app.example/inspect/pim/getAdvPhotoReserveList?",
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(response);
                            LogUtils.logInfo("obj", "obj => " + obj.toString());

                            // If AppUtils.isResultSuccess is false or resultSet is null, carList
                            // stays empty from buildSearchData and totalCountView keeps the
                            // previous count.
                            if (AppUtils.isResultSuccess(ReservationListFragment.this.getActivity(), response)) {
                                if (obj.isNull("resultSet")) {
                                } else {
                                    JSONArray resultSet = obj.getJSONArray("resultSet");
                                    carList.clear();

                                    JSONObject jobj = null;
                                    totalCount = 0;

                                    // totalCount is overwritten by each row's totalcount, so the
                                    // last row's value is shown. A row is added only if its
                                    // totalcount is above 0; with an empty resultSet the count
                                    // shows 0.
                                    for (int i = 0; i < resultSet.length(); i++) {
                                        jobj = resultSet.getJSONObject(i);
                                        totalCount = jobj.getInt("totalcount");

                                        if (totalCount > 0) {
                                            AdPhotoData.AdPhotoCarList carInfo = new AdPhotoData().new AdPhotoCarList();
                                            carInfo.setValus(resultSet.getJSONObject(i));
                                            carList.add(carInfo);
                                        }
                                    }

                                    totalCountView.setText(totalCount + "");
                                }
                            }
                            // Runs after every successful parse, including when nothing was added,
                            // so the cleared list is drawn.
                            adapter.notifyDataSetChanged();
                        }
                        catch (JSONException e) {
                            // JSON, null and cast errors each hide loading here, and hideLoading
                            // runs once more after the try.
                            e.printStackTrace();
                            hideLoading();
                        } catch (NullPointerException e) {
                            hideLoading();
                        } catch (ClassCastException e) {
                            hideLoading();
                        }

                        hideLoading();
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        // Logs the status code and hides the loading indicator. carList stays
                        // empty, as buildSearchData left it.
                        LogUtils.logError("error : " + statusCode);
                        hideLoading();
                    }
                });
    }

    /**
     * Clears the list first, so the previous results disappear while the request is in flight.
     */
    public void buildSearchData() {
        carList.clear();
        adapter.notifyDataSetChanged();
        // Only indexes 0 and 1 set a flag; any other index keeps the flag from the previous
        // search.
        switch (dateTypeIndex) {
            case 0:
                searchData.setSearchdtflag("R");
                break;
            case 1:
                searchData.setSearchdtflag("A");
                break;
            default:
                break;
        }

        // Dashes are removed, so a yyyy-MM-dd value is sent as eight digits.
        searchData.setFromdt(startDateView.getText().toString().replaceAll("-", ""));
        searchData.setTodt(endDateView.getText().toString().replaceAll("-", ""));
        // Each input is sent as its text, or as an empty string when it is empty. The orgid comes
        // from the UserInfoData singleton.
        searchData.setMdl(!TextUtils.isEmpty(modelNameInput.getText().toString()) ? modelNameInput.getText().toString() : "");
        searchData.setCarno(!TextUtils.isEmpty(carNumberInput.getText().toString()) ? carNumberInput.getText().toString() : "");
        searchData.setUsernm(!TextUtils.isEmpty(userNameInput.getText().toString()) ? userNameInput.getText().toString() : "");
        searchData.setOrgid(UserInfoData.getInstance().getOrgid());
    }
}
