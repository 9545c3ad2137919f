/*
 * Lets the user narrow a dealer search by city, complex and an optional dealer name, then returns
 * the tapped dealer to the calling screen. onCreate takes the starting filters from the intent and
 * sends three asynchronous requests: the city list, the complex list for the current city, and the
 * dealer search. The city code, complex id and firm id fields are shared by all three requests and
 * rewritten by the selector dialog. Choosing a city clears the complex and reloads the complexes,
 * while choosing a complex also moves the city to that complex's city. Results land in dealerList,
 * the list given to the adapter.
 */
package com.normetec.inspect.reservation.nonmember.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adapter4.PerformanceCompleteAdapter;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.ReservationInfo;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.normetec.inspect.reservation.network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerSearchActivity extends TitleBarActivity implements View.OnClickListener {

    private NormetecSelector citySelector;
    private NormetecSelector complexSelector;

    private EditText dealerNameEdit;

    /**
     * The loaders clear and refill each list in place; dealerList is the instance handed to the
     * adapter, and the search refills that same instance before notifying it.
     */
    private ArrayList<ReservationInfo> cityList = new ArrayList<ReservationInfo>();
    private ArrayList<ReservationInfo> complexList = new ArrayList<ReservationInfo>();
    private ArrayList<ReservationInfo> dealerList = new ArrayList<ReservationInfo>();

    private String cityStateCode, complexId, firmId;
    /**
     * Positions preselected in the choice dialogs, with -1 meaning no position. They start from
     * the intent and change only when the user picks, not when a list reloads.
     */
    private int cityIndex = -1, complexIndex = -1;

    private PerformanceCompleteAdapter dealerAdapter;
    private ListView listView;
    private TextView listCountView;

    /**
     * Scans the whole list and keeps the name of the last entry whose selector id equals id. If
     * none matches, as after the complex id is reset to "", the selector shows the non_mem20 text
     * instead.
     */
    private void setSelectedName(NormetecSelector selector, String id, ArrayList<ReservationInfo> list) {
        String selectedName = getResources().getString(R.string.non_mem20);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelectorId().equals(id)) {
                selectedName = list.get(i).getSelectorName();
            }
        }

        selector.setText(selectedName);
    }

    private void searchDealers() {
        showLoading();

        HashMap<String, String> bodyMap = new HashMap<>();
        // The filters go out exactly as held in the fields; this customer type code is fixed.
        bodyMap.put("custmtypecd", "D");
        bodyMap.put("citystecd", cityStateCode); // 지역
        bodyMap.put("complxid", complexId);
        bodyMap.put("firmid", firmId); // 업체
        bodyMap.put("dealernm", dealerNameEdit.getEditableText().toString().trim());
        String url = "https://service.example/inspect/pim/getSearchRcptUser?";

        getAsync(bodyMap, url, new ResponseCallback() {

            @Override
            public void onFailure(int statusCode) {
                // Only hides the loading indicator; the list and count keep whatever the previous
                // search showed.
                dismissLoading();
                LogUtils.logError("error : " + statusCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject resultObj = new JSONObject(response);
                    // When the result check fails, the old list is left as it was, but the count
                    // and adapter below still refresh.
                    if (AppUtils.isResultSuccess(DealerSearchActivity.this, response)) {
                        JSONArray carInfoArr = resultObj.getJSONArray("resultSet");
                        // Cleared before parsing and filled one row at a time, so a parse error
                        // partway through leaves the rows read before it.
                        dealerList.clear();
                        for (int i = 0; i < carInfoArr.length(); i++) {
                            JSONObject jsonObject = (JSONObject) carInfoArr.get(i);
                            ReservationInfo reservationInfo = new ReservationInfo();
                            reservationInfo.setCitystecd(jsonObject.getString("citystecd"));
                            reservationInfo.setDealerId(jsonObject.getString("dealerid"));
                            reservationInfo.setDealerName(jsonObject.getString("dealernm"));
                            reservationInfo.setComplxId(jsonObject.getString("complxid"));
                            reservationInfo.setComplxName(jsonObject.getString("complxnm"));
                            reservationInfo.setFirmId(jsonObject.getString("firmid"));
                            reservationInfo.setFirmName(jsonObject.getString("firmnm"));
                            reservationInfo.setTel(jsonObject.getString("tel"));
                            reservationInfo.setTelout(jsonObject.getString("telout"));
                            // smartmId is optional in the response; when absent it stays null and
                            // is returned as a null extra on selection.
                            if(jsonObject.has("smartmId")) {
                                reservationInfo.setSmartmId(jsonObject.getString("smartmId"));
                            }
                            dealerList.add(reservationInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException ne) {
                    LogUtils.logError("error : " + ne);
                } catch (ClassCastException ce) {
                    LogUtils.logError("error : " + ce);
                }
                // Runs after every success response, parse errors included, so the count shown
                // matches dealerList.
                listCountView.setText(String.valueOf(dealerList.size()));
                dealerAdapter.notifyDataSetChanged();
                dismissLoading();
            }
        });
    }

    private void loadCityList() {
        showLoading();

        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("uprcomcd", "CITYSTE_CD");
        bodyMap.put("sitecd", "NORMETEC");
        String url = "https://service.example/common/code/getCmCodeList?";
        getAsync(bodyMap, url, new ResponseCallback() {

            @Override
            public void onFailure(int statusCode) {
                dismissLoading();
                LogUtils.logError("error : " + statusCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject resultObj = new JSONObject(response);
                    if (AppUtils.isResultSuccess(DealerSearchActivity.this, response)) {
                        // Refilled only on a successful result; idx records each entry's position.
                        cityList.clear();
                        JSONArray carInfoArr = resultObj.getJSONArray("resultSet");
                        for (int i = 0; i < carInfoArr.length(); i++) {
                            JSONObject jsonObject = (JSONObject) carInfoArr.get(i);
                            ReservationInfo reservationInfo = new ReservationInfo();
                            reservationInfo.setSelectorId(jsonObject.getString("comcd"));
                            reservationInfo.setSelectorName(jsonObject.getString("comcdnm"));
                            reservationInfo.setIdx(i);
                            cityList.add(reservationInfo);
                        }
                        
                        // Restores the city label once names are known, since the screen can open
                        // with only a code from the intent.
                        if (!cityStateCode.isEmpty()) {
                            setSelectedName(citySelector, cityStateCode, cityList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException ne) {

                } catch (ClassCastException ce) {

                }
                dismissLoading();
            }
        });
    }

    private void loadComplexList() {
        showLoading();

        HashMap<String, String> bodyMap = new HashMap<>();
        // Complexes are requested for the current city code, so after a city pick this loads that
        // city's complexes.
        bodyMap.put("citystecd", cityStateCode);
        bodyMap.put("sitecd", "NORMETEC");
        String url = "https://service.example/common/code/getComplxList?";
        getAsync(bodyMap, url, new ResponseCallback() {

            @Override
            public void onFailure(int statusCode) {
                dismissLoading();
                LogUtils.logError("error : " + statusCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject resultObj = new JSONObject(response);
                    if (AppUtils.isResultSuccess(DealerSearchActivity.this, response)) {
                        complexList.clear();
                        JSONArray carInfoArr = resultObj.getJSONArray("resultSet");
                        for (int i = 0; i < carInfoArr.length(); i++) {
                            JSONObject jsonObject = (JSONObject) carInfoArr.get(i);
                            ReservationInfo reservationInfo = new ReservationInfo();
                            reservationInfo.setSelectorId(jsonObject.getString("complxid"));
                            reservationInfo.setSelectorName(jsonObject.getString("complxnm"));
                            reservationInfo.setCitystecd(jsonObject.getString("citystecd"));
                            reservationInfo.setIdx(i);
                            complexList.add(reservationInfo);
                        }

                        // Same label restore as for cities, using the complex id from the intent
                        // or an earlier pick.
                        if (!complexId.isEmpty()) {
                            setSelectedName(complexSelector, complexId, complexList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException ne) {

                } catch (ClassCastException ce) {

                }
                dismissLoading();
            }
        });
    }

    /**
     * type 0 handles the city selector and 1 the complex selector. Labels come from each entry's
     * selector name in list order, so the picked position indexes both items and list.
     */
    public void showSelectorDialog(final NormetecSelector selector, final int selectedIdx, final int type, final ArrayList<ReservationInfo> list) {
        String[] itemLabels = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            itemLabels[i] = list.get(i).getSelectorName();
        }
        final String[] items = itemLabels;
        DialogUtils.showSingleChoice(this, "", items, selectedIdx,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (type) {
                            case 0: // city
                                cityIndex = which;
                                cityStateCode = list.get(which).getSelectorId();
                                // The old complex may not belong to the new city, so the complex
                                // selection and its label are cleared before complexes are
                                // reloaded for the new city.
                                complexIndex = -1;
                                complexId = "";
                                setSelectedName(complexSelector, complexId, complexList);
                                loadComplexList();
                                break;
                            case 1: // complex
                                complexIndex = which;
                                complexId = list.get(which).getSelectorId();
                                // A complex carries its own city code, so picking one moves the
                                // city selection to match. cityIndex becomes the position of the
                                // last city with that code, or stays -1 if the city list has none,
                                // for example when it has not loaded yet.
                                cityStateCode = list.get(which).getCitystecd();
                                cityIndex = -1;
                                for (int i = 0; i < cityList.size(); i++) {
                                    if (cityList.get(i).getSelectorId().equals(cityStateCode)) {
                                        cityIndex = i;
                                    }
                                }
                                setSelectedName(citySelector, cityStateCode, cityList);
                                break;
                        }
                        // Labels the selector that opened the dialog with the chosen name, after
                        // the other selector was updated in the switch.
                        selector.setText(items[which]);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This second listener only closes the dialog and leaves every selection
                        // unchanged.
                        dialog.dismiss();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.citySector:
                showSelectorDialog(citySelector, cityIndex, 0, cityList);
                break;
            case R.id.complexSelector:
                showSelectorDialog(complexSelector, complexIndex, 1, complexList);
                break;
            case R.id.closebtn:
                finish();
                break;
            case R.id.searchBtn:
                // The typed dealer name is read when the request is built, so the search uses the
                // current text and selectors.
                hideKeyboard();
                searchDealers();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dealer_search_activity);

        citySelector = (NormetecSelector) findViewById(R.id.citySector);
        complexSelector = (NormetecSelector) findViewById(R.id.complexSelector);

        dealerNameEdit = (EditText) findViewById(R.id.edit_dealernm);

        LinearLayout closeBtn = (LinearLayout) findViewById(R.id.closebtn);
        Button searchBtn = (Button) findViewById(R.id.searchBtn);

        // getStringExtra returns null for an absent extra, so these start null unless the caller
        // supplies them. firmId is never changed on this screen and goes into every search.
        cityStateCode = getIntent().getStringExtra("citystecd");
        complexId = getIntent().getStringExtra("complxid");
        cityIndex = getIntent().getIntExtra("mCityIndex", -1);
        complexIndex = getIntent().getIntExtra("mComplxIndex", -1);
        firmId = getIntent().getStringExtra("firmid");

        dealerNameEdit.setText(getIntent().getStringExtra("dealernm"));

        listView = (ListView) findViewById(R.id.listview);
        listCountView = (TextView) findViewById(R.id.listCountTV);
        dealerAdapter = new PerformanceCompleteAdapter(this, dealerList);
        listView.setAdapter(dealerAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped dealer's fields back through the result intent. For example,
                // tapping the third row (position 2) returns the codes, name and phones of
                // dealerList.get(2), and the screen closes with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("citystecd", dealerList.get(position).getCitystecd());
                intent.putExtra("complxid", dealerList.get(position).getComplxId());
                intent.putExtra("dealerid", dealerList.get(position).getDealerId());
                intent.putExtra("dealernm", dealerList.get(position).getDealerName());
                intent.putExtra("firmid", dealerList.get(position).getFirmId());
                intent.putExtra("tel", dealerList.get(position).getTel());
                intent.putExtra("telout", dealerList.get(position).getTelout());
                intent.putExtra("smartmId", dealerList.get(position).getSmartmId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        citySelector.setOnClickListener(this);
        complexSelector.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        // Each of the three response handlers updates only its own list and labels.
        loadCityList();
        loadComplexList();
        searchDealers();
    }
}
