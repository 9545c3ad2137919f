/*
 * Loads and shows one day's reservation receipts from a server, with day paging, a car-number
 * search bar, a status filter chosen in a dialog and pull-to-refresh. Every load goes through
 * loadReservationList, which calls buildRequestParams to empty the shared list and read the date
 * text, search text, filter index and prevCarButton state. It then posts the request, and
 * onSuccess fills the list and the two count labels. initViews must run before any load because
 * buildRequestParams reads its views and the adapter, which is why it is called from
 * onActivityCreated, ahead of onStart. Tapping a row opens the detail activity with three keys
 * from that row.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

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
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.RcpListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceReservationDetailActivity;
import com.normetec.inspect.reservation.adapter5.RcpReservationAdapter;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

public class PerformanceReservationListFragment extends ReservationBaseFragment
    implements AbsListView.OnScrollListener {

    /**
     * Shared by reference with the adapter. buildRequestParams empties it and onSuccess appends to
     * it, so it must be changed in place and never reassigned, or the adapter would keep showing
     * the old list.
     */
    private ArrayList<RcpListData> reservationList = new ArrayList<>();

    private RcpReservationAdapter adapter;
    private TextView dateText;
    private TextView inspectCountText;
    private TextView pngmtCountText;
    private Button prevCarButton;

    private View defaultLayout, searchLayout;
    private ImageView closeButton, searchButton, searchButton2, nextButton, prevButton;
    private EditText searchEdit;
    private SwipeRefreshLayout refreshLayout;
    private ListView resultList;
    /**
     * Raw strings from the response's pageSet, converted with StringUtils.toInt only when
     * displayed.
     */
    private String totalCount, inspectCount, pngmtCount;
    /**
     * Replaced with a fresh map on every load, so no parameter carries over from an earlier
     * request.
     */
    private HashMap<String, String> requestParams;

    /**
     * Day offset from today used by DateUtil.getDateFromToday: 0 is today and negative values are
     * earlier days. No bound is applied in either direction.
     */
    private int pageIndex;
    private NormetecSelector searchSelector;

    private String[] searchOptions = {"전체", "예약차량", "예약취소", "점검중" };
    /**
     * Index into searchOptions that buildRequestParams maps to carcd: 0 ALL, 1 PNGMT, 2 PNGCNL, 3
     * INSPCT. It is reset to 0 whenever a car number is typed.
     */
    private int selectedSearchIndex = 0;

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Any editor action reloads using the current search text. Clearing focus afterwards
            // moves the cursor out of the field.
            loadReservationList();
            refresh();
            v.clearFocus();
            return true;
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cases that break reach loadReservationList at the bottom: prevBtn, nextBtn,
            // prevcarBtn and searchBtn2. Cases that return never reload, and the selector case
            // reloads from its own dialog callback instead.
            switch (v.getId()) {
                case R.id.prevBtn:
                    pageIndex--;
                    // The date text must be updated before the reload below, because
                    // buildRequestParams reads the day from dateText rather than from pageIndex.
                    updateDateText();
                    break;
                case R.id.nextBtn:
                    pageIndex++;
                    updateDateText();
                    break;
                case R.id.prevcarBtn:
                    // When selected, the next load asks for today from 0900 up to the current time
                    // instead of the whole displayed day.
                    if (prevCarButton.isSelected())
                        prevCarButton.setSelected(false);
                    else
                        prevCarButton.setSelected(true);
                    break;
                case R.id.callBtn:
                    // The number comes from the view's tag; a tag that is not a String throws
                    // ClassCastException here.
                    String phoneNumber = (String) v.getTag();
                    AppUtils.dialPhone(getContext(), phoneNumber);
                    return;

                case R.id.searchBtn:
                    searchLayout.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(View.GONE);
                    return;
                case R.id.searchBtn2:
                    break;
                case R.id.search_selector:
                    DialogUtils.showSingleChoice(getContext(), "검색조건", searchOptions, selectedSearchIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The tapped row becomes the new filter index, and the reload that
                            // follows uses it as carcd.
                            selectedSearchIndex = which;
                            searchSelector.setText(searchOptions[selectedSearchIndex]);
                            searchSelector.updateTextColor();
                            loadReservationList();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    return;


                // Also called from onSuccess after each parsed response, so the search bar
                // collapses and its text is cleared after every load. The next reload therefore no
                // longer filters by car number.
                case R.id.close:
                    searchLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.VISIBLE);

                    searchEdit.setText("");
                    return;
                default:

                    return;
            }



            loadReservationList();
        }
    };

    private void updateDateText() {

        // For example, pageIndex -1 shows getDateFromToday(-1), the day before today, and 0 shows
        // getToday. nextButton is only ever made visible here.
        if (pageIndex == 0) {
            dateText.setText(DateUtil.getToday());
        } else {
            nextButton.setVisibility(View.VISIBLE);
            dateText.setText(DateUtil.getDateFromToday(pageIndex));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // This map is replaced at once by buildRequestParams inside loadReservationList.
        requestParams = new HashMap<>();
        loadReservationList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root.
        View rootView = inflater.inflate(R.layout.performance_reservation_list_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    public void updateCountTexts() {

        // The stored strings are parsed to int and then formatted for display.
        inspectCountText.setText(StringUtils.formatNumber(StringUtils.toInt(inspectCount)));
        pngmtCountText.setText(StringUtils.formatNumber(StringUtils.toInt(pngmtCount)));
    }

    /**
     * Finds and wires every view that buildRequestParams and the click handlers use, then attaches
     * the adapter. A load before this runs would reach unset fields.
     */
    public void initViews() {

        resultList = getView().findViewById(R.id.listview);
        dateText = getView().findViewById(R.id.dateText);

        searchSelector = getView().findViewById(R.id.search_selector);
        prevCarButton = getView().findViewById(R.id.prevcarBtn);
        inspectCountText = getView().findViewById(R.id.checkcntText1);
        pngmtCountText = getView().findViewById(R.id.checkcntText2);

        searchSelector.setText(searchOptions[selectedSearchIndex]);

        defaultLayout = getView().findViewById(R.id.defaultLayout);
        searchLayout = getView().findViewById(R.id.searchLayout);
        searchButton = (ImageView) getView().findViewById(R.id.searchBtn);
        searchButton2 = (ImageView) getView().findViewById(R.id.searchBtn2);
        closeButton = (ImageView) getView().findViewById(R.id.close);
        searchEdit = (EditText) getView().findViewById(R.id.searchEdit);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchButton.setOnClickListener(clickListener);
        searchButton2.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);


        defaultLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);

        // Hidden and initially unselected, so loads use the displayed day's 0000–2359 window.
        prevCarButton.setVisibility(View.GONE);
        dateText.setText(DateUtil.getToday());
        prevCarButton.setOnClickListener(clickListener);
        searchSelector.setOnClickListener(clickListener);

        prevButton = (ImageView) getView().findViewById(R.id.prevBtn);
        nextButton = (ImageView) getView().findViewById(R.id.nextBtn);

        // With pageIndex 0 this repeats getToday. A nonzero pageIndex already on this instance
        // replaces the text with that day instead.
        updateDateText();

        prevButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getContext(), PerformanceReservationDetailActivity.class);
                // The position indexes reservationList directly. This works because the adapter
                // was built over the same list object.
                intent.putExtra("rsvacptseq", reservationList.get(position).getRsvacptseq());
                intent.putExtra("carnoseq", reservationList.get(position).getCarnoseq());
                intent.putExtra("carno", reservationList.get(position).getCarno());
                startActivity(intent);
            }
        });

        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.pulltorefresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReservationList();
            }
        });


        // Row views get clickListener, so buttons inside rows such as callBtn are handled by the
        // switch above.
        adapter = new RcpReservationAdapter(getContext(), reservationList, clickListener);
        resultList.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /**
     * Each call clears the list before posting, so results replace the old rows rather than add to
     * them. Only page 1 is ever requested.
     */
    public void loadReservationList() {

        showProgress();
        buildRequestParams();

        postRequest(requestParams, "https://app.example/inspect/pim/getRcptList?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject result = new JSONObject(response);

                    // When this check fails, the list stays empty and the counts keep their
                    // previous values.
                    if (AppUtils.isResultSuccess(getContext(), response)) {
                        LogUtils.logError(response);
                        // Missing keys throw JSONException, caught below. The counts are set
                        // before the rows are parsed, so a failure in resultSet leaves new counts
                        // with a partly filled list.
                        JSONObject pageObj = result.getJSONObject("pageSet");
                        totalCount = pageObj.getString("totalcount");
                        pngmtCount = pageObj.getString("pngmtcnt");
                        inspectCount = pageObj.getString("inspctcnt");
                        updateCountTexts();

                        JSONArray array = result.getJSONArray("resultSet");

                        Gson mapper = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);

                            // Each row is serialised back to a string and mapped to RcpListData by
                            // Gson field names.
                            RcpListData data = mapper.fromJson(obj.toString(), RcpListData.class);
                            reservationList.add(data);
                        }
                    }

                    // closes the search bar and clears the search text
                    clickListener.onClick(closeButton);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The toast is shown only while the fragment still has a context, since the
                    // response can arrive after it is detached.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException e) {

                } catch (ClassCastException e){

                } catch (Exception e){
                    e.printStackTrace();
                }
                // This runs on success, failed results and parse failures, so the list view also
                // reflects a cleared list.
                adapter.notifyDataSetChanged();
                hideProgress();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int statusCode) {
                // The list was already emptied and the adapter notified in buildRequestParams, so
                // a failed request leaves the list empty.
                hideProgress();
                refreshLayout.setRefreshing(false);
                LogUtils.logError("error : " + statusCode);
            }
        });


    }


    public void buildRequestParams() {


        // Emptying the list before the request means stale rows are not shown while the new
        // request is pending.
        reservationList.clear();
        adapter.notifyDataSetChanged();
        requestParams = new HashMap<>();
        requestParams.put("device", "001");
        requestParams.put("sitecd", UserInfoData.getInstance().getSitecd());
        requestParams.put("orgid", UserInfoData.getInstance().getOrgid());
        requestParams.put("revdtcd", "REVLISTDT");

        // Dashes are removed from the date and colons from the time to build the fromdt/todt and
        // totm values. The window runs from today at 0900 to now.
        if (prevCarButton.isSelected()) {
            requestParams.put("fromdt", DateUtil.getToday().replaceAll("-", ""));
            requestParams.put("fromtm", "0900");
            requestParams.put("todt", DateUtil.getToday().replaceAll("-", ""));
            requestParams.put("totm", DateUtil.getCurrentTime().replaceAll(":", ""));
        } else {
            // The day comes from the label that updateDateText set, so it follows pageIndex.
            requestParams.put("fromdt", dateText.getText().toString().replaceAll("-", ""));
            requestParams.put("fromtm", "0000");
            requestParams.put("todt", dateText.getText().toString().replaceAll("-", ""));
            requestParams.put("totm", "2359");
        }

        // A non-empty car number forces the filter back to index 0 and relabels the selector, so
        // the search covers all statuses whatever filter was chosen before.
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            requestParams.put("carno", searchEdit.getText().toString());
            selectedSearchIndex = 0;
            searchSelector.setText(searchOptions[selectedSearchIndex]);
        }

        // An index outside 0–3 would add no carcd at all. Only the dialog and the reset above
        // change it.
        switch (selectedSearchIndex) {
            case 0 :
                requestParams.put("carcd", "ALL");
                break;
            case 1 :
                requestParams.put("carcd", "PNGMT");
                break;
            case 2 :
                requestParams.put("carcd", "PNGCNL");
                break;
            case 3 :
                requestParams.put("carcd", "INSPCT");
                break;
        }

        // Always requests the first page of 100 rows. No later page is ever requested.
        requestParams.put("currentpage", "1");
        requestParams.put("countperpage", "100");
    }


}
