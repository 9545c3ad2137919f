/*
 * Fills Android Spinner widgets with option lists fetched from remote code lookups, plus one fixed
 * list of half-hour reservation times. Each load method builds a parameter map and a
 * ResponseCallback, then hands both to sendRequest, which forwards them to the hosting
 * BaseDrawerActivity's getAsync. When AppUtils.isResultSuccess accepts a response, the callback
 * parses its resultSet JSON into CodedOption or DetailedOption entries, puts a placeholder with an
 * empty code first, and attaches a lazily created TextSpinnerAdapter to the caller's spinner. The
 * list and adapter fields live on the fragment and are reused across calls, so each call empties
 * and refills the same list. Every cast assumes the fragment is attached to a BaseDrawerActivity,
 * both when a request is sent and when its callback runs.
 */
package com.normetec.inspect.reservation.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.normetec.inspect.reservation.network.ResponseCallback;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.list.adapter.TextSpinnerAdapter;
import com.normetec.inspect.reservation.list.adapter.item.CodedOption;
import com.normetec.inspect.reservation.list.adapter.item.DetailedOption;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method works on a Spinner or TextView passed in by the caller; the fragment itself keeps
 * only the option lists and the adapters built over them.
 */
public class ReservationSpinnerFragment extends Fragment {
    /**
     * Backs the spinner filled by loadCityStates. Unlike most pairs here, it is created and
     * cleared when the request is sent rather than when the response arrives.
     */
    private ArrayList<CodedOption> cityStateList = null;
    private ArrayAdapter<CodedOption> cityStateAdapter = null;

    /**
     * The complex and firm pairs follow the same call-time creation and clearing as the city pair,
     * and their loaders can preselect an entry by its code.
     */
    private ArrayList<CodedOption> complexList = null;
    private ArrayAdapter<CodedOption> complexAdapter = null;
    private ArrayList<CodedOption> firmList = null;
    private ArrayAdapter<CodedOption> firmAdapter = null;

    /**
     * Each list and adapter pair starts null and is created once, then kept. Later calls clear the
     * same list instance in place, so the adapter built over it stays in use.
     */
    private ArrayList<CodedOption> transmissionList = null;
    private ArrayAdapter<CodedOption> transmissionAdapter = null;
    private ArrayList<CodedOption> fuelList = null;
    private ArrayAdapter<CodedOption> fuelAdapter = null;
    /**
     * Filled by loadCarMakers, whose entries are keyed by mnfccd, the field loadCarModels sends
     * its code as.
     */
    private ArrayList<CodedOption> carMakerList = null;
    private ArrayAdapter<CodedOption> carMakerAdapter = null;
    /**
     * carModelList holds mdlgrpcd entries from loadCarModels. carModelDetailList below holds mdlcd
     * entries from loadCarModelDetails.
     */
    private ArrayList<CodedOption> carModelList = null;
    private ArrayAdapter<CodedOption> carModelAdapter = null;
    private ArrayList<CodedOption> carModelDetailList = null;
    private ArrayAdapter<CodedOption> carModelDetailAdapter = null;

    /**
     * Filled by loadTransMakers and loadTransModels. They read the same field names as the car
     * maker and model loaders but call their own endpoints, so the two sets of spinners never
     * share entries.
     */
    private ArrayList<CodedOption> transMakerList = null;
    private ArrayAdapter<CodedOption> transMakerAdapter = null;
    private ArrayList<CodedOption> transModelList = null;
    private ArrayAdapter<CodedOption> transModelAdapter = null;
    /**
     * Filled by loadInspectionSites with orgid codes, the key that loadPerformanceTypes and
     * loadExtensionTypes send as orgid.
     */
    private ArrayList<CodedOption> inspectionSiteList = null;
    private ArrayAdapter<CodedOption> inspectionSiteAdapter = null;
    /**
     * performanceTypeList and its adapter are filled by loadExtensionTypes, which sends
     * pfrmtypedvcd DTY. Its entries are DetailedOption objects whose desc holds unpric.
     */
    private ArrayList<CodedOption> performanceTypeList = null;
    private ArrayAdapter<CodedOption> performanceTypeAdapter = null;
    /**
     * extensionTypeList and its adapter are filled by loadPerformanceTypes, which sends
     * pfrmtypedvcd EXT, also with DetailedOption entries.
     */
    private ArrayList<CodedOption> extensionTypeList = null;
    private ArrayAdapter<CodedOption> extensionTypeAdapter = null;

    /**
     * Filled by loadDepositTypes from the common code list under uprcomcd DEPST_CD. It is keyed by
     * comcd like the city list.
     */
    private ArrayList<CodedOption> depositList = null;
    private ArrayAdapter<CodedOption> depositAdapter = null;

    /**
     * Requests the maker list and, once the response arrives, shows it in carMakerSpinner behind a
     * placeholder entry. The refilled list reaches the spinner through setAdapter; no
     * notifyDataSetChanged call is made here.
     */
    public void loadCarMakers(final Spinner carMakerSpinner) {
        // sitecd, domesticflag and device are fixed values, so every call sends the same request
        // and gets the same full list.
        HashMap<String, String> param = new HashMap<>();
        param.put("sitecd", "APPSITE");
        param.put("domesticflag", "N");
        param.put("device", "001");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // isResultSuccess decides whether the payload is used. When it returns false,
                    // nothing is parsed, the list is left as it was, and the spinner keeps
                    // whatever adapter it already had.
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        // The list must exist before the adapter, because the adapter is
                        // constructed over this field. The clear and add calls below then change
                        // the contents the adapter shows.
                        if (carMakerList == null)
                            carMakerList = new ArrayList<>();
                        if (carMakerAdapter == null) {
                            carMakerAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                                    R.layout.simple_spinner_item, carMakerList);
                        }
                        // Clearing before refilling keeps a repeated call from stacking a second
                        // copy of the makers after the first.
                        carMakerList.clear();

                        // The placeholder has an empty code and sits at position 0. Server entry i
                        // therefore appears at spinner position i + 1, and a caller can treat an
                        // empty code as no choice made.
                        CodedOption emptyItem = new CodedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        carMakerList.add(emptyItem);
                        for (int i = 0; i < resultSet.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            // getString throws JSONException when mnfccd or mnfcnm is absent. The
                            // catch then ends the loop with the placeholder and the entries added
                            // so far in the list, and setAdapter is skipped.
                            item.setCode(jsonObject.getString("mnfccd"));
                            item.setLabel(jsonObject.getString("mnfcnm"));
                            carMakerList.add(item);
                        }
                        // The prompt is the title Android shows over the choices when the spinner
                        // opens in dialog mode.
                        carMakerSpinner.setPrompt("승용제조사선택");
                        carMakerSpinner.setAdapter(carMakerAdapter);
                    }
                } catch (JSONException ex) {
                    // Parse errors are only printed. No loading dialog is dismissed, and the
                    // caller gets no signal.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                // On a transport failure, the activity's loading dialog is dismissed and the
                // numeric code is logged. The spinner keeps its previous contents.
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };

        // The callback runs only when getAsync delivers a response, so the spinner is filled some
        // time after this method has returned.
        sendRequest(param, "https://api.example/common/code/getCarMaker?", callback);
    }

    /**
     * Fills two spinners from one response. Here resultSet is an object, not an array: it holds a
     * CTS array for transmission options and a FUE array for fuel options, each entry keyed by cd
     * and nm.
     */
    public void loadTransmissionAndFuel(final Spinner transmissionSpinner, final Spinner fuelSpinner) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sitecd", "APPSITE");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        // getJSONObject throws if resultSet is missing or is an array, which skips
                        // both spinners.
                        JSONObject resultSetObj = resultObj.getJSONObject("resultSet");
                        JSONArray resultSet = resultSetObj.getJSONArray("CTS");

                        // Both lists here are created lazily on the first successful response,
                        // unlike the city, complex and firm lists, which are created before the
                        // request.
                        if (transmissionList == null)
                            transmissionList = new ArrayList<>();
                        if (transmissionAdapter == null)
                            transmissionAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                                    R.layout.simple_spinner_item, transmissionList);
                        transmissionList.clear();

                        CodedOption emptyItem = new CodedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        transmissionList.add(emptyItem);


                        for (int i = 0; i < resultSet.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            item.setCode(jsonObject.getString("cd"));
                            item.setLabel(jsonObject.getString("nm"));
                            transmissionList.add(item);
                        }
                        // notifyDataSetChanged tells an adapter already attached to
                        // transmissionSpinner from an earlier call that the list was refilled in
                        // place.
                        transmissionAdapter.notifyDataSetChanged();
                        transmissionSpinner.setPrompt("변속기선택");
                        transmissionSpinner.setAdapter(transmissionAdapter);
                        // setMinimumHeight takes pixels, so 100 is not scaled for screen density.
                        transmissionSpinner.setMinimumHeight(100);

                        // FUE is read only after the transmission spinner has been set. A response
                        // that lacks FUE therefore leaves transmission updated and fuel unchanged.
                        JSONArray resultSet2 = resultSetObj.getJSONArray("FUE");
                        if (fuelList == null)
                            fuelList = new ArrayList<>();
                        if (fuelAdapter == null)
                            fuelAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                                    R.layout.simple_spinner_item, fuelList);
                        fuelList.clear();

                        // The fuel list gets its own placeholder object, so the two lists never
                        // share an entry instance.
                        CodedOption emptyItem2 = new CodedOption();
                        emptyItem2.setCode("");
                        emptyItem2.setLabel("선택하세요");
                        fuelList.add(emptyItem2);
                        for (int i = 0; i < resultSet2.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet2.getJSONObject(i);
                            item.setCode(jsonObject.getString("cd"));
                            item.setLabel(jsonObject.getString("nm"));
                            fuelList.add(item);
                        }
                        // As with transmission, this refresh matters when fuelSpinner already uses
                        // fuelAdapter from an earlier call.
                        fuelAdapter.notifyDataSetChanged();
                        fuelSpinner.setPrompt("연료선택");
                        fuelSpinner.setAdapter(fuelAdapter);
                        fuelSpinner.setMinimumHeight(100);
                    }

                } catch (JSONException ex) {
                    // One catch covers both arrays, so a fault in either one stops all work after
                    // the point where it occurs.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };

        sendRequest(param, "https://api.example/common/code/getCarTransMission?", callback);
    }

    /**
     * Builds a local 19-entry list: a heading at position 0, then half-hour slots from 09:00
     * through 17:30. No network call is made, so the spinner is ready when this method returns.
     */
    public void setupTimeSlots(final Spinner timeSpinner, final TextView timeText) {
        final String[] timeSlots =
                {"시간", "09:00", "09:30", "10:00", "10:30", "11:00", "11:30", "12:00",
                        "12:30", "13:00", "13:30", "14:00", "14:30", "15:00", "15:30",
                        "16:00", "16:30", "17:00", "17:30"};
        // Copying Arrays.asList into an ArrayList gives the adapter a list that can grow or
        // shrink. The list from Arrays.asList alone has a fixed size.
        ArrayList<String> times = new ArrayList<>(Arrays.asList(timeSlots));

        // The anonymous subclass changes only the drop-down rows. The closed spinner shows
        // R.layout.spinner_item without any coloring.
        ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>((BaseDrawerActivity) getActivity(), R.layout.spinner_item, times) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // The cast holds only while the spinner_item layout's root is a TextView. An
                // ArrayAdapter built with a layout id and no field id treats the whole row as the
                // text view.
                TextView tv = (TextView) view;
                // Rows alternate by position parity. Positions 1, 3 and 5 get color3, while 0, 2
                // and 4 get color4, so the heading at 0 shares color4 with 09:30 at position 2.
                if (position % 2 == 1) {
                    // Set the item background color
                    tv.setBackgroundColor(((BaseDrawerActivity) getActivity()).getApplicationContext().getResources().getColor(R.color.color3));
                } else {
                    // Set the alternate item background color
                    tv.setBackgroundColor(((BaseDrawerActivity) getActivity()).getApplicationContext().getResources().getColor(R.color.color4));
                }
                return view;
            }
        };
        // The prompt and the drop-down layout are set before setAdapter, so the first time the
        // spinner opens it already uses both.
        timeSpinner.setPrompt("예약시간");
        // Using spinner_item for the drop-down too means the rows getDropDownView colors are the
        // same TextViews.
        timeAdapter.setDropDownViewResource(R.layout.spinner_item);
        timeSpinner.setAdapter(timeAdapter);

        // The listener is added after the adapter, and it reads from the spinner rather than from
        // the times list.
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // timeText receives the selected string unchanged. Choosing position 0 writes the
                // heading text, so a reader of timeText must treat that value as no time chosen.
                String selectedTime = (String) timeSpinner.getSelectedItem();
                timeText.setText(selectedTime);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Loads the common code list under uprcomcd CITYSTE_CD and preselects the entry whose comcd
     * equals code. An empty code, or one that matches nothing, leaves the placeholder selected.
     */
    public void loadCityStates(final Spinner citySpinner, final String code) {
        HashMap<String, String> param = new HashMap<>();
        param.put("uprcomcd", "CITYSTE_CD");
        param.put("sitecd", "MAINSITE");
        // The list and adapter are created here, before the request, so they exist even if no
        // response ever succeeds.
        if (cityStateList == null)
            cityStateList = new ArrayList<>();
        if (cityStateAdapter == null) {
            cityStateAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                    R.layout.simple_spinner_item, cityStateList);
        }
        // The list is emptied here, at call time, and again in the callback before it is refilled.
        // A response that fails the success check therefore leaves the list empty.
        cityStateList.clear();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // code_index starts at 0, the placeholder's position, and is raised only when an
                // entry matches.
                int code_index = 0;
                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        // A resultSet that is not an array throws here, before the second clear,
                        // so the list stays as the call-time clear left it.
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        cityStateList.clear();

                        CodedOption emptyItem = new CodedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        cityStateList.add(emptyItem);
                        for (int i = 0; i < resultSet.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            item.setCode(jsonObject.getString("comcd"));
                            item.setLabel(jsonObject.getString("comcdnm"));
                            cityStateList.add(item);
                            // When StringUtils.isEmpty reports code as empty, matching is skipped.
                            // With entries A, B, C and code B, the match is at i = 1, so
                            // code_index becomes 2, B's position after the placeholder. If two
                            // entries share the code, the later one wins, because the loop keeps
                            // overwriting.
                            if (!StringUtils.isEmpty(code)) {
                                if (code.equals(item.getCode().toString())) {
                                    code_index = i + 1;
                                }
                            }

                        }
                        // The adapter was created before the request, so a spinner that already
                        // shows it sees the refill through this notification.
                        cityStateAdapter.notifyDataSetChanged();
                        citySpinner.setPrompt("지역선택");
                        citySpinner.setAdapter(cityStateAdapter);
                        // setSelection follows setAdapter so that the index refers to the newly
                        // attached list.
                        citySpinner.setSelection(code_index);
                    }
                    // This runs whether or not isResultSuccess accepted the payload, which makes
                    // it the only onSuccess here that dismisses the loading dialog. A
                    // JSONException jumps past it to the catch, leaving the dialog up.
                    hideLoading();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                // Failure handling matches the other loaders: the dialog is dismissed and the code
                // logged, and the list stays as the call-time clear left it.
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };

        // The request goes out after the list is emptied, so the city spinner shows no entries
        // until a successful response arrives.
        sendRequest(param, "https://api.example/common/code/getCmCodeList?", callback);
    }

    /**
     * Loads complexes for the area code cityCode, sent as citystecd. It preselects the entry whose
     * complxid equals selectedComplexId, or the placeholder if selectedComplexId is empty or
     * matches nothing.
     */
    public void loadComplexes(final Spinner complexSpinner, String cityCode, final String selectedComplexId) {
        // cityCode is put into the map as given. The request is sent even when it is the
        // placeholder's empty code.
        HashMap<String, String> param = new HashMap<>();
        param.put("citystecd", cityCode);
        param.put("sitecd", "MAINSITE");
        if (complexList == null)
            complexList = new ArrayList<>();
        if (complexAdapter == null) {
            complexAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                    R.layout.simple_spinner_item, complexList);
        }
        // As with cities, the list is cleared before the request, and the callback clears it
        // again before refilling it.
        complexList.clear();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The placeholder is at 0, so a match at index i lands at spinner position i + 1.
                // If selectedComplexId matches the first returned complex, code_index is 1.
                int code_index = 0;
                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        // The second clear drops anything added between the request and this
                        // response, so the list ends up holding only this response's entries.
                        complexList.clear();

                        CodedOption emptyItem2 = new CodedOption();
                        emptyItem2.setCode("");
                        emptyItem2.setLabel("선택하세요");
                        complexList.add(emptyItem2);
                        for (int i = 0; i < resultSet.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            item.setCode(jsonObject.getString("complxid"));
                            item.setLabel(jsonObject.getString("complxnm"));
                            complexList.add(item);
                            // The lookup compares each entry's code as text. An empty
                            // selectedComplexId skips it entirely, so position 0 is selected.
                            if (!StringUtils.isEmpty(selectedComplexId)) {
                                if (selectedComplexId.equals(item.getCode().toString())) {
                                    code_index = i + 1;
                                }
                            }
                        }
                        complexAdapter.notifyDataSetChanged();

                        complexSpinner.setPrompt("매매단지선택");
                        complexSpinner.setAdapter(complexAdapter);
                        // Unlike loadCityStates, this success path does not dismiss the loading
                        // dialog.
                        complexSpinner.setSelection(code_index);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };

        // Only onFailure dismisses the loading dialog for this request.
        sendRequest(param, "https://api.example/common/code/getComplxList?", callback);
    }

    /**
     * Sends param to url through BaseDrawerActivity.getAsync. The result of getActivity() must be a
     * BaseDrawerActivity, or the cast throws ClassCastException.
     */
    public void sendRequest(HashMap<String, String> param, String url, ResponseCallback callback) {

        ((BaseDrawerActivity) getActivity()).getAsync(param, url, callback);

    }

    /**
     * Calls the same common code endpoint as loadCityStates, but with sitecd APPSITE and uprcomcd
     * DEPST_CD. It has no preselection and does not clear the list at call time.
     */
    public void loadDepositTypes(final Spinner depositSpinner) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sitecd", "APPSITE");
        param.put("uprcomcd", "DEPST_CD");
        param.put("device", "001");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        // The list and adapter are created only on the first accepted response.
                        // Before that, depositSpinner keeps whatever adapter it was given
                        // elsewhere.
                        if (depositList == null)
                            depositList = new ArrayList<>();
                        if (depositAdapter == null) {
                            depositAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                                    R.layout.simple_spinner_item, depositList);
                        }
                        depositList.clear();

                        CodedOption emptyItem = new CodedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        depositList.add(emptyItem);
                        for (int i = 0; i < resultSet.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            // Deposit entries use comcd and comcdnm, the same fields as the city
                            // list, since both come from the common code endpoint.
                            item.setCode(jsonObject.getString("comcd"));
                            item.setLabel(jsonObject.getString("comcdnm"));
                            depositList.add(item);
                        }
                        depositAdapter.notifyDataSetChanged();
                        depositSpinner.setPrompt("입금구분선택");
                        depositSpinner.setAdapter(depositAdapter);
                        // The 100 pixel minimum height matches the other single-list loaders that
                        // lack preselection.
                        depositSpinner.setMinimumHeight(100);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };
        // No loading dialog is shown here, and success does not dismiss one. Only onFailure calls
        // hideLoading.
        sendRequest(param, "https://api.example/common/code/getCmCodeList?", callback);
    }

    /**
     * Loads the model groups for the maker code in code and shows them in carModelSpinner behind a
     * placeholder. There is no preselection, so position 0 stays selected after each load.
     */
    public void loadCarModels(final Spinner carModelSpinner, final String code) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sitecd", "APPSITE");
        // code is sent as mnfccd without any check. If a caller passes the placeholder's empty
        // code, the request still goes out with it.
        param.put("mnfccd", code);
        param.put("device", "001");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        if (carModelList == null)
                            carModelList = new ArrayList<>();
                        if (carModelAdapter == null) {
                            carModelAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                                    R.layout.simple_spinner_item, carModelList);
                        }
                        carModelList.clear();

                        CodedOption emptyItem = new CodedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        carModelList.add(emptyItem);
                        for (int i = 0; i < resultSet.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            // mdlgrpcd is kept as the entry code, the value loadCarModelDetails
                            // sends as its model group code.
                            item.setCode(jsonObject.getString("mdlgrpcd"));
                            item.setLabel(jsonObject.getString("mdlgrpnm"));
                            carModelList.add(item);
                        }
                        // Reusing the same list instance across maker changes means this refresh
                        // is what updates a spinner still attached to carModelAdapter.
                        carModelAdapter.notifyDataSetChanged();
                        carModelSpinner.setPrompt("승용모델선택");
                        carModelSpinner.setAdapter(carModelAdapter);
                        carModelSpinner.setMinimumHeight(100);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };
        sendRequest(param, "https://api.example/common/code/getCarModel?", callback);
    }

    /**
     * Loads firms for the complex id complexId and preselects the entry whose firmid equals
     * selectedFirmId. An empty or unmatched selectedFirmId selects the placeholder.
     */
    public void loadFirms(final Spinner firmSpinner, String complexId, final String selectedFirmId) {
        // complexId is sent as complxid unchecked. The firm list is created and cleared before the
        // request, like the complex list.
        HashMap<String, String> param = new HashMap<>();
        param.put("complxid", complexId);
        param.put("sitecd", "MAINSITE");
        if (firmList == null)
            firmList = new ArrayList<>();
        if (firmAdapter == null) {
            firmAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                    R.layout.simple_spinner_item, firmList);
        }
        // Cleared at call time and again in the callback. A failed or unparsable response leaves
        // the list empty.
        firmList.clear();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // code_index stays 0, the placeholder, unless a firm's firmid matches
                // selectedFirmId.
                int code_index = 0;
                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        firmList.clear();

                        CodedOption emptyItem = new CodedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        firmList.add(emptyItem);
                        for (int i = 0; i < resultSet.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            item.setCode(jsonObject.getString("firmid"));
                            item.setLabel(jsonObject.getString("firmnm"));
                            firmList.add(item);
                            // With firms F1 and F2 returned and selectedFirmId F2, the match is at
                            // i = 1 and code_index becomes 2. An empty selectedFirmId skips the
                            // check.
                            if (!StringUtils.isEmpty(selectedFirmId)) {
                                if (selectedFirmId.equals(item.getCode().toString())) {
                                    code_index = i + 1;
                                }
                            }
                        }
                        firmAdapter.notifyDataSetChanged();

                        firmSpinner.setPrompt("상사선택");
                        firmSpinner.setAdapter(firmAdapter);
                        // setSelection follows setAdapter, so the index refers to the list just
                        // attached.
                        firmSpinner.setSelection(code_index);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };

        sendRequest(param, "https://api.example/common/code/getFirmOrgList?", callback);
    }

    /**
     * Hands param, url and callback to the activity's postAsync rather than getAsync. The same
     * BaseDrawerActivity cast applies as in sendRequest.
     */
    public void sendRequestWithAuth(HashMap<String, String> param, String url, ResponseCallback callback) {

        ((BaseDrawerActivity) getActivity()).postAsync(param, url, callback);

    }

    /**
     * Sends the same fixed parameters as loadCarMakers and parses the same mnfccd and mnfcnm
     * fields, but calls a different endpoint and fills transMakerList.
     */
    public void loadTransMakers(final Spinner transMakerSpinner) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sitecd", "APPSITE");
        param.put("domesticflag", "N");
        param.put("device", "001");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        // Lazy creation and clearing in place follow the car maker loader, so
                        // transMakerAdapter is built once and reused.
                        if (transMakerList == null)
                            transMakerList = new ArrayList<>();
                        if (transMakerAdapter == null) {
                            transMakerAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                                    R.layout.simple_spinner_item, transMakerList);
                        }
                        transMakerList.clear();

                        CodedOption emptyItem = new CodedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        transMakerList.add(emptyItem);
                        for (int i = 0; i < resultSet.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            item.setCode(jsonObject.getString("mnfccd"));
                            item.setLabel(jsonObject.getString("mnfcnm"));
                            transMakerList.add(item);
                        }
                        transMakerAdapter.notifyDataSetChanged();
                        transMakerSpinner.setPrompt("화물제조사선택");
                        transMakerSpinner.setAdapter(transMakerAdapter);
                        transMakerSpinner.setMinimumHeight(100);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };
        sendRequest(param, "https://api.example/common/code/getTrMaker?", callback);
    }

    /**
     * Sends sitecd MAINSITE with uprcomcd CITYSTE_CD and device. The resulting sites are keyed by
     * orgid and named by orgnm.
     */
    public void loadInspectionSites(final Spinner inspectionSiteSpinner, String code) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sitecd", "MAINSITE");
        param.put("uprcomcd", "CITYSTE_CD");
        param.put("device", "001");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        if (inspectionSiteList == null)
                            inspectionSiteList = new ArrayList<>();
                        if (inspectionSiteAdapter == null) {
                            inspectionSiteAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                                    R.layout.simple_spinner_item, inspectionSiteList);
                        }
                        inspectionSiteList.clear();

                        CodedOption emptyItem = new CodedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        inspectionSiteList.add(emptyItem);
                        for (int i = 0; i < resultSet.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            // orgid is the code a caller would pass to loadPerformanceTypes or
                            // loadExtensionTypes, which both send it as orgid.
                            item.setCode(jsonObject.getString("orgid"));
                            item.setLabel(jsonObject.getString("orgnm"));
                            inspectionSiteList.add(item);
                        }
                        inspectionSiteAdapter.notifyDataSetChanged();
                        inspectionSiteSpinner.setPrompt("성능점검장선택");
                        inspectionSiteSpinner.setAdapter(inspectionSiteAdapter);
                        inspectionSiteSpinner.setMinimumHeight(100);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };
        // Like the other maker and model loaders, only a failure dismisses the loading dialog.
        sendRequest(param, "https://api.example/common/code/getSiteOrgList?", callback);
    }

    /**
     * makerCode is sent as mnfccd and modelGroupCode as mdlgrpcd. Detail entries are keyed by mdlcd.
     */
    public void loadCarModelDetails(final Spinner carModelDetailSpinner, String makerCode, String modelGroupCode) {
        // Both codes are sent as given. loadCarMakers and loadCarModels produce entries under the
        // same field names, mnfccd and mdlgrpcd.
        HashMap<String, String> param = new HashMap<>();
        param.put("sitecd", "APPSITE");
        param.put("mnfccd", makerCode);
        param.put("mdlgrpcd", modelGroupCode);
        param.put("device", "001");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        if (carModelDetailList == null)
                            carModelDetailList = new ArrayList<>();
                        if (carModelDetailAdapter == null) {
                            carModelDetailAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                                    R.layout.simple_spinner_item, carModelDetailList);
                        }
                        carModelDetailList.clear();

                        CodedOption emptyItem = new CodedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        carModelDetailList.add(emptyItem);
                        for (int i = 0; i < resultSet.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            // Detail entries use mdlcd and mdlnm, so their codes are a different
                            // kind from the mdlgrpcd codes in carModelList.
                            item.setCode(jsonObject.getString("mdlcd"));
                            item.setLabel(jsonObject.getString("mdlnm"));
                            carModelDetailList.add(item);
                        }
                        carModelDetailAdapter.notifyDataSetChanged();
                        carModelDetailSpinner.setPrompt("승용세부모델선택");
                        carModelDetailSpinner.setAdapter(carModelDetailAdapter);
                        carModelDetailSpinner.setMinimumHeight(100);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };
        sendRequest(param, "https://api.example/common/code/getCarModelDtl?", callback);
    }

    /**
     * Every onFailure here goes through this method, so getActivity() must still return a
     * BaseDrawerActivity at the moment a failure is delivered.
     */
    public void hideLoading() {
        ((BaseDrawerActivity) getActivity()).dismissLoading();
    }

    /**
     * Requests the EXT entries for the organisation code in code and shows them in
     * performanceTypeSpinner, using extensionTypeList and extensionTypeAdapter as its backing
     * pair.
     */
    public void loadPerformanceTypes(final Spinner performanceTypeSpinner, String code) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sitecd", "APPSITE");
        // Only pfrmtypedvcd differs between this request and the one in loadExtensionTypes, which
        // sends DTY to the same endpoint.
        param.put("pfrmtypedvcd", "EXT");
        param.put("orgid", code);
        param.put("device", "001");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        if (extensionTypeList == null)
                            extensionTypeList = new ArrayList<>();
                        if (extensionTypeAdapter == null) {
                            extensionTypeAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                                    R.layout.simple_spinner_item, extensionTypeList);
                        }
                        extensionTypeList.clear();

                        // The placeholder also gets an empty desc, so reading desc at any
                        // position, including 0, returns a string.
                        DetailedOption emptyItem = new DetailedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        emptyItem.setDesc("");
                        extensionTypeList.add(emptyItem);
                        for (int i = 0; i < resultSet.length(); i++) {
                            DetailedOption item = new DetailedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            item.setCode(jsonObject.getString("pfrmtypedvcd"));
                            item.setLabel(jsonObject.getString("pfrmtypenm"));
                            // unpric is read with getString, so a numeric price in the JSON
                            // arrives as its text form. A missing unpric throws and stops the
                            // fill.
                            item.setDesc(jsonObject.getString("unpric"));
                            extensionTypeList.add(item);
                        }
                        extensionTypeAdapter.notifyDataSetChanged();
                        performanceTypeSpinner.setPrompt("연장보증유형선택");
                        // The spinner named performanceTypeSpinner is given extensionTypeAdapter,
                        // the adapter over the list this method just filled.
                        performanceTypeSpinner.setAdapter(extensionTypeAdapter);
                        performanceTypeSpinner.setMinimumHeight(100);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };
        sendRequest(param, "https://api.example/common/code/getPfrmtypeuprcList?", callback);
    }

    /**
     * Hides the activity's soft keyboard.
     */
    public void hideKeyboard() {
        ((BaseDrawerActivity) getActivity()).hideKeyboard();
    }

    /**
     * Sends pfrmtypedvcd DTY for the organisation in code. The entries go into performanceTypeList
     * and performanceTypeAdapter, which are then shown in extensionTypeSpinner.
     */
    public void loadExtensionTypes(final Spinner extensionTypeSpinner, String code) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sitecd", "APPSITE");
        param.put("pfrmtypedvcd", "DTY");
        param.put("orgid", code);
        param.put("device", "001");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        if (performanceTypeList == null)
                            performanceTypeList = new ArrayList<>();
                        if (performanceTypeAdapter == null) {
                            performanceTypeAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                                    R.layout.simple_spinner_item, performanceTypeList);
                        }
                        performanceTypeList.clear();

                        // As in loadPerformanceTypes, the placeholder carries an empty desc
                        // alongside its empty code.
                        DetailedOption emptyItem = new DetailedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        emptyItem.setDesc("");
                        performanceTypeList.add(emptyItem);
                        for (int i = 0; i < resultSet.length(); i++) {
                            DetailedOption item = new DetailedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            item.setCode(jsonObject.getString("pfrmtypedvcd"));
                            item.setLabel(jsonObject.getString("pfrmtypenm"));
                            item.setDesc(jsonObject.getString("unpric"));
                            performanceTypeList.add(item);
                        }
                        performanceTypeAdapter.notifyDataSetChanged();
                        extensionTypeSpinner.setPrompt("성능유형선택");
                        // extensionTypeSpinner receives performanceTypeAdapter, the adapter this
                        // method created over performanceTypeList.
                        extensionTypeSpinner.setAdapter(performanceTypeAdapter);
                        extensionTypeSpinner.setMinimumHeight(100);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };
        sendRequest(param, "https://api.example/common/code/getPfrmtypeuprcList?", callback);
    }

    /**
     * Shows the activity's loading dialog.
     */
    public void showLoadingDialog() {
        ((BaseDrawerActivity) getActivity()).showLoading();
    }

    /**
     * code is sent as mnfccd, the key loadTransMakers uses for its entries. Model groups come back
     * keyed by mdlgrpcd.
     */
    public void loadTransModels(final Spinner transModelSpinner, String code) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sitecd", "APPSITE");
        // The code is not checked, so an empty maker code is sent as is.
        param.put("mnfccd", code);
        param.put("device", "001");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (AppUtils.isResultSuccess(((BaseDrawerActivity) getActivity())
                            .getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray resultSet = resultObj.getJSONArray("resultSet");
                        if (transModelList == null)
                            transModelList = new ArrayList<>();
                        if (transModelAdapter == null) {
                            transModelAdapter = new TextSpinnerAdapter(getActivity(), R.layout.simple_spinner_item,
                                    R.layout.simple_spinner_item, transModelList);
                        }
                        transModelList.clear();

                        CodedOption emptyItem = new CodedOption();
                        emptyItem.setCode("");
                        emptyItem.setLabel("선택하세요");
                        transModelList.add(emptyItem);
                        for (int i = 0; i < resultSet.length(); i++) {
                            CodedOption item = new CodedOption();
                            JSONObject jsonObject = resultSet.getJSONObject(i);
                            // These codes fill transModelList only. carModelList is untouched even
                            // though both lists use the mdlgrpcd field.
                            item.setCode(jsonObject.getString("mdlgrpcd"));
                            item.setLabel(jsonObject.getString("mdlgrpnm"));
                            transModelList.add(item);
                        }
                        transModelAdapter.notifyDataSetChanged();
                        transModelSpinner.setPrompt("화물모델선택");
                        transModelSpinner.setAdapter(transModelAdapter);
                        transModelSpinner.setMinimumHeight(100);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }
        };
        sendRequest(param, "https://api.example/common/code/getTrModel?", callback);
    }
}
