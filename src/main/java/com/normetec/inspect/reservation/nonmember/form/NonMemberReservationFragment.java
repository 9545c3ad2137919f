/*
 * Collects an inspection reservation: a radio group sets the customer type code (D, N or B),
 * selectors fill city, inspection site, complex and firm from server lists, and text fields take
 * the rest. onActivityCreated builds the views, restores earlier values from the launching intent
 * or a stored recent reservation, then initData requests all four lists. Each dialog pick stores
 * an id and an index, clears the fields that depend on it and requests the next list. submit
 * validates by type, then sends its map through a preload check for type D, or straight to
 * insertReceipt, which opens the registration screen.
 */
package com.normetec.inspect.reservation.nonmember.form;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.dialog.CommonSingleChoiceDialog;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.ReservationInfo;
import com.normetec.inspect.reservation.nonmember.activity.RegisterReservationActivity;
import com.normetec.inspect.reservation.preference.InspectPrefs;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import com.normetec.inspect.reservation.network.ResponseCallback;
import com.google.gson.Gson;
import com.gun0912.tedpermission.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on showLoading, hideLoading, hideKeyboard, sendRequest and enqueueRequest from its
 * superclass chain. List loads and lookups use enqueueRequest, and the preload check and the
 * receipt use sendRequest. Every callback here calls hideLoading on failure and after success.
 * searchRecentDealerID is the one that hides it before parsing.
 */
public class NonMemberReservationFragment extends ReservationInquireBaseFragment implements View.OnClickListener {
    private EditText bzprnoET;
    private NormetecSelector citySection;
    private EditText companyNameET;
    private NormetecSelector complxSection;
    private EditText customerNameET;
    private EditText edit_dealernm;
    private NormetecSelector firmSelector;
    private NormetecSelector inspectSection;
    ReservationInfo info = new ReservationInfo();
    /**
     * These hold a name, a company name and a business number that the radio listener copies into
     * their fields when the matching type is chosen. The listener then sets them to "" so that the
     * copy happens only once.
     */
    private String name;
    private String companyName;
    private String bzprno;
    private EditText phoneNumberET;
    private EditText pwdET;
    private RadioGroup radioGroup;
    private EditText smartMidET;
    /**
     * This is the phone number sent as "tel", with separators removed. phoneNumberET may show a
     * masked form (telout, maskedtel) while this field keeps the real number.
     */
    private String tel;
    /**
     * These lists back the four selector dialogs. Each loader clears and refills its list after a
     * successful response, so a dialog row position equals the list index.
     */
    private ArrayList<ReservationInfo> inspectDataList = new ArrayList<>();
    private ArrayList<ReservationInfo> cityDataList = new ArrayList<>();
    private ArrayList<ReservationInfo> complxDataList = new ArrayList<>();
    private ArrayList<ReservationInfo> firmDataList = new ArrayList<>();
    /**
     * The customer type code is "D", "N" or "B". It starts as "D" and the radio listener sets it.
     * submit, insertReceipt and searchRecentDealerID read it to choose their branches and
     * parameters.
     */
    private String custmtypecd = "D";
    /**
     * These are the chosen ids, where "" means none is chosen. onClick and submit test them with
     * isEmpty before they open dialogs or send anything.
     */
    private String citystecd = "";
    private String complxid = "";
    private String inspectid = "";
    private String firmid = "";
    /**
     * Holds the dealer picked in the search dialog or restored at start. In isSmartmUser mode it
     * holds the typed id instead, which checkNonMemeberReservation sends as smartmId.
     */
    private String dealerid = "";
    /**
     * These are the row positions of the current choices, with -1 for none. They are passed to the
     * dialogs as the preselected row and kept in step with the ids by setPreViewSelectedData and
     * showSectorDialog.
     */
    private int selectedCityIdx = -1;
    private int selectedComplxIdx = -1;
    private int selectedFirmIdx = -1;
    private int selectedInspectIdx = -1;
    /**
     * This becomes true when checkSmartmComplex gets resultcode 0 for the chosen complex, or when
     * restored data carries a smartmId. It swaps the dealer, firm and phone inputs for the id
     * field and relaxes what submit requires.
     */
    private boolean isSmartmUser = false;
    // Formats the business registration number once 10 characters have been entered.
    TextWatcher bzprnoTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit calls this watcher, and the setText below calls it again with the new
            // text. Nothing is rewritten unless the length is exactly 10. For example, ten digits
            // typed one by one are reformatted when the tenth arrives.
            if (editable.length() == 10) {
                NonMemberReservationFragment.this.bzprnoET.setText(StringUtils.formatBusinessNumber(NonMemberReservationFragment.this.bzprnoET.getEditableText().toString().trim()));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    // Shows the name of the entry whose id matches and returns its index, or -1 when none matches.
    private int setPreViewSelectedData(NormetecSelector selector, String selectorId, ArrayList<ReservationInfo> dataList) {
        // The placeholder non_mem20 stays when the list is empty or no id matches. Passing ""
        // therefore shows the placeholder and yields -1, unless some entry has the id "".
        String text = getResources().getString(R.string.non_mem20);
        int selectedIdx = -1;
        // The loop has no break, so with duplicate ids the last match wins. For example, ids
        // ["11","26","11"] with selectorId "11" give index 2.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getSelectorId().equals(selectorId)) {
                text = dataList.get(i).getSelectorName();
                selectedIdx = i;
            }
        }
        selector.setText(text);
        return selectedIdx;
    }

    /**
     * submit runs this server-side check for type D before insertReceipt. hashMap is the submit
     * map; it travels on to insertReceipt and may gain dealer fields here.
     */
    private void checkNonMemeberReservation(final HashMap<String, String> hashMap) {
        showLoading();
        HashMap<String, String> checkParams = new HashMap<>();
        checkParams.put("sitecd", "KAIWA");
        checkParams.put("custmtypecd", this.custmtypecd);
        checkParams.put("complxid", this.complxid);
        checkParams.put("firmid", this.firmid);
        checkParams.put("pw", this.pwdET.getEditableText().toString().trim());
        // In isSmartmUser mode submit has copied the typed id into dealerid, so it goes out as
        // smartmId. The dealer name and tel are not sent.
        if (this.isSmartmUser) {
            checkParams.put("smartmFlag", "Y");
            checkParams.put("smartmId", this.dealerid);
        } else {
            checkParams.put("dealerid", this.dealerid);
            // Outside isSmartmUser mode the dealer name is read again from its field, trimmed the
            // same way as in submit.
            checkParams.put("dealernm", this.edit_dealernm.getText().toString().trim());
            checkParams.put("tel", this.tel);
        }
        sendRequest(checkParams, "https://reservation.example/inspect/pim/getNonMemberPreloadChk?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                NonMemberReservationFragment.this.hideLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.logError("s : " + response);
                    JSONObject jSONObject = new JSONObject(response);
                    // resultSet is read only when AppUtils.isResultSuccess accepts the response.
                    // Otherwise this callback does nothing further except hide loading.
                    if (AppUtils.isResultSuccess(NonMemberReservationFragment.this.getActivity(), response)) {
                        JSONObject resultSet = jSONObject.getJSONObject("resultSet");
                        // Only resultcode "PASS" continues to insertReceipt. Any other code shows
                        // resultmsg through showMessage and stops the submission.
                        if (resultSet.getString("resultcode").equals("PASS")) {
                            if (NonMemberReservationFragment.this.isSmartmUser) {
                                // getJSONArray throws when dealerInfo is absent, and the catch
                                // below then skips the receipt. An empty array instead lets the
                                // receipt go ahead without the four dealer keys.
                                JSONArray jSONArray = jSONObject.getJSONArray("dealerInfo");
                                if (jSONArray != null && jSONArray.length() > 0) {
                                    // Only the first dealerInfo entry is used, and its values
                                    // overwrite any same keys already in the map.
                                    hashMap.put("dealerid", jSONArray.getJSONObject(0).getString("dealerid"));
                                    hashMap.put("dealernm", jSONArray.getJSONObject(0).getString("dealernm"));
                                    hashMap.put("firmnm", jSONArray.getJSONObject(0).getString("firmnm"));
                                    hashMap.put("tel", jSONArray.getJSONObject(0).getString("tel"));
                                }
                            }
                            NonMemberReservationFragment.this.insertReceipt(hashMap);
                        } else {
                            NonMemberReservationFragment.this.showMessage(resultSet.getString("resultmsg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NonMemberReservationFragment.this.hideLoading();
            }
        });
    }

    /**
     * Loads every city code. The request takes no selection, so it can run before any choice is
     * made. map only acts as a flag: when it is non-null, the selector shows the stored citystecd
     * and selectedCityIdx takes its row.
     */
    private void getCityDataList(final Map<String, String> map) {
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uprcomcd", "CITYSTE_CD");
        hashMap.put("sitecd", "KAIWA");
        enqueueRequest(hashMap, "https://reservation.example/common/code/getCmCodeList?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                NonMemberReservationFragment.this.hideLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (AppUtils.isResultSuccess(NonMemberReservationFragment.this.getActivity(), response)) {
                        // A failed request, or a result that isResultSuccess rejects, leaves the
                        // previous list in place.
                        NonMemberReservationFragment.this.cityDataList.clear();
                        JSONArray resultSet = jSONObject.getJSONArray("resultSet");
                        for (int i = 0; i < resultSet.length(); i++) {
                            JSONObject row = (JSONObject) resultSet.get(i);
                            ReservationInfo reservationInfo = new ReservationInfo();
                            reservationInfo.setSelectorId(row.getString("comcd"));
                            reservationInfo.setSelectorName(row.getString("comcdnm"));
                            // Idx records the row position, which matches the index later handed
                            // to the dialog.
                            reservationInfo.setIdx(i);
                            NonMemberReservationFragment.this.cityDataList.add(reservationInfo);
                        }
                        if (map != null) {
                            NonMemberReservationFragment.this.selectedCityIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.citySection, NonMemberReservationFragment.this.citystecd, NonMemberReservationFragment.this.cityDataList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NonMemberReservationFragment.this.hideLoading();
            }
        });
    }

    /**
     * Loads complexes for the current citystecd field and the given orgId; both callers pass
     * inspectid. A non-null map restores complxid as the selection.
     */
    private void getComplxList(final Map<String, String> map, String orgId) {
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("citystecd", this.citystecd);
        hashMap.put("orgid", orgId);
        hashMap.put("sitecd", "KAIWA");
        enqueueRequest(hashMap, "https://reservation.example/common/code/getComplxList?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                NonMemberReservationFragment.this.hideLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (AppUtils.isResultSuccess(NonMemberReservationFragment.this.getActivity(), response)) {
                        NonMemberReservationFragment.this.complxDataList.clear();
                        JSONArray resultSet = jSONObject.getJSONArray("resultSet");
                        for (int i = 0; i < resultSet.length(); i++) {
                            JSONObject row = (JSONObject) resultSet.get(i);
                            ReservationInfo reservationInfo = new ReservationInfo();
                            reservationInfo.setSelectorId(row.getString("complxid"));
                            reservationInfo.setSelectorName(row.getString("complxnm"));
                            // setCityName receives the row's city code here, not a display name.
                            reservationInfo.setCityName(row.getString("citystecd"));
                            reservationInfo.setIdx(i);
                            NonMemberReservationFragment.this.complxDataList.add(reservationInfo);
                        }
                        // Firm choices depend on the complex. A fresh complex list therefore
                        // resets the complex selector text, and the firm selector text and index
                        // unless a stored firm is being restored, before any preselection.
                        NonMemberReservationFragment.this.complxSection.setText(NonMemberReservationFragment.this.getResources().getString(R.string.non_mem20));
                        if (map == null) {
                            NonMemberReservationFragment.this.firmSelector.setText(NonMemberReservationFragment.this.getResources().getString(R.string.non_mem20));
                            NonMemberReservationFragment.this.selectedFirmIdx = -1;
                        }
                        if (map != null) {
                            NonMemberReservationFragment.this.selectedComplxIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.complxSection, NonMemberReservationFragment.this.complxid, NonMemberReservationFragment.this.complxDataList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NonMemberReservationFragment.this.hideLoading();
            }
        });
    }

    /**
     * Decides isSmartmUser for the chosen complex. The reply's resultMsg.resultcode is parsed as
     * an integer: 0 turns the mode on, and any other number turns it off.
     */
    private void checkSmartmComplex(String complexId) {
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("complxid", complexId);
        enqueueRequest(hashMap, "https://reservation.example/inspect/smartm/complx?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                NonMemberReservationFragment.this.hideLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // A parse failure, such as a missing resultMsg or a code that is not a number,
                    // lands in the catch and leaves the mode and the sections unchanged. A failed
                    // request does the same.
                    if (Integer.parseInt(new JSONObject(response).getJSONObject("resultMsg").getString("resultcode")) == 0) {
                        NonMemberReservationFragment.this.setSmartmUserMode(true);
                    } else {
                        NonMemberReservationFragment.this.setSmartmUserMode(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NonMemberReservationFragment.this.hideLoading();
            }
        });
    }

    /**
     * This is the final submit for every type. The map comes from submit or from
     * checkNonMemeberReservation and is changed in place, so the reservMap extra also carries
     * sitecd and device.
     */
    private void insertReceipt(final HashMap<String, String> hashMap) {
        showLoading();
        hashMap.put("sitecd", "KAIWA");
        hashMap.put("device", "001");
        sendRequest(hashMap, "https://reservation.example/inspect/pim/insRcpt", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                NonMemberReservationFragment.this.hideLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (AppUtils.isResultSuccess(NonMemberReservationFragment.this.getActivity(), response)) {
                        LogUtils.logError("s : " + response);
                        JSONObject resultSet = jSONObject.getJSONObject("resultSet");
                        // On success the next screen gets three receipt keys from resultSet.
                        // getString throws if any of them is missing, and the catch then skips the
                        // screen change.
                        Intent intent = new Intent(NonMemberReservationFragment.this.getActivity(), RegisterReservationActivity.class);
                        intent.putExtra("carnoseq", resultSet.getString("carnoseq"));
                        intent.putExtra("actdtmdate", resultSet.getString("actdtmdate"));
                        intent.putExtra("rsvacptseq", resultSet.getString("rsvacptseq"));
                        intent.putExtra("recnentPifildorgid", NonMemberReservationFragment.this.inspectid);
                        // HashMap is Serializable, so the whole map goes across as one extra.
                        intent.putExtra("reservMap", hashMap);
                        // Type D also passes its city, complex and firm ids and the isSmartmUser
                        // state. Other types pass only the city code, as recnentCitystecd.
                        if ("D".equals(NonMemberReservationFragment.this.custmtypecd)) {
                            intent.putExtra("citystecd", NonMemberReservationFragment.this.citystecd);
                            intent.putExtra("recnentCitystecd", NonMemberReservationFragment.this.citystecd);
                            intent.putExtra("complxid", NonMemberReservationFragment.this.complxid);
                            intent.putExtra("firmid", NonMemberReservationFragment.this.firmid);
                            intent.putExtra("isSmartMUser", NonMemberReservationFragment.this.isSmartmUser);
                        } else {
                            intent.putExtra("recnentCitystecd", NonMemberReservationFragment.this.citystecd);
                        }
                        // optJSONArray returns null when depstCd is absent, and the extra is then
                        // left out while the screen change still happens.
                        JSONArray jSONArray = resultSet.optJSONArray("depstCd");
                        if (jSONArray != null) {
                            // depstCd is passed as JSON text, not as an array, so the receiver has
                            // to parse it again.
                            intent.putExtra("depstCd", jSONArray.toString());
                        }
                        intent.putExtra("tab", 0);
                        // The host activity finishes right after it starts the next one, so the
                        // form is gone once a receipt is made.
                        NonMemberReservationFragment.this.getActivity().startActivity(intent);
                        NonMemberReservationFragment.this.getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NonMemberReservationFragment.this.hideLoading();
            }
        });
    }

    /**
     * Loads firms for the current complxid field. Every successful load resets the firm selector
     * and index, then restores firmid when map is non-null. setSmartmUserMode(false) calls this
     * with null, so a complex pick that turns the mode off leaves no firm preselected.
     */
    private void getFirmOrgList(final Map<String, String> map) {
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("complxid", this.complxid);
        hashMap.put("sitecd", "NORMETEC");
        enqueueRequest(hashMap, "https://reservation.example/common/code/getFirmOrgList?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                NonMemberReservationFragment.this.hideLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (AppUtils.isResultSuccess(NonMemberReservationFragment.this.getActivity(), response)) {
                        NonMemberReservationFragment.this.firmDataList.clear();
                        JSONArray resultSet = jSONObject.getJSONArray("resultSet");
                        for (int i = 0; i < resultSet.length(); i++) {
                            JSONObject row = (JSONObject) resultSet.get(i);
                            ReservationInfo reservationInfo = new ReservationInfo();
                            reservationInfo.setSelectorId(row.getString("firmid"));
                            reservationInfo.setSelectorName(row.getString("firmnm"));
                            reservationInfo.setComplxId(row.getString("complxid"));
                            reservationInfo.setIdx(i);
                            NonMemberReservationFragment.this.firmDataList.add(reservationInfo);
                        }
                        // The reset comes before preselection, so an old firm name does not stay
                        // on screen once a new list arrives.
                        NonMemberReservationFragment.this.firmSelector.setText(NonMemberReservationFragment.this.getResources().getString(R.string.non_mem20));
                        NonMemberReservationFragment.this.selectedFirmIdx = -1;
                        if (map != null) {
                            NonMemberReservationFragment.this.selectedFirmIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.firmSelector, NonMemberReservationFragment.this.firmid, NonMemberReservationFragment.this.firmDataList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NonMemberReservationFragment.this.hideLoading();
            }
        });
    }

    /**
     * Loads inspection sites for cityCode, which is the city field at the time of the call. The
     * selector and index are reset, then restored from inspectid when map is non-null.
     */
    private void getInspectList(final Map<String, String> map, String cityCode) {
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("citystecd", cityCode);
        hashMap.put("sitecd", "KAIWA");
        enqueueRequest(hashMap, "https://reservation.example/common/code/getInspectList?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                NonMemberReservationFragment.this.hideLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (AppUtils.isResultSuccess(NonMemberReservationFragment.this.getActivity(), response)) {
                        NonMemberReservationFragment.this.inspectDataList.clear();
                        JSONArray resultSet = jSONObject.getJSONArray("resultSet");
                        for (int i = 0; i < resultSet.length(); i++) {
                            JSONObject row = (JSONObject) resultSet.get(i);
                            ReservationInfo reservationInfo = new ReservationInfo();
                            reservationInfo.setSelectorId(row.getString("orgid"));
                            reservationInfo.setSelectorName(row.getString("orgnm"));
                            // setCityName again receives a city code here.
                            reservationInfo.setCityName(row.getString("citystecd"));
                            reservationInfo.setIdx(i);
                            NonMemberReservationFragment.this.inspectDataList.add(reservationInfo);
                        }
                        NonMemberReservationFragment.this.inspectSection.setText(NonMemberReservationFragment.this.getResources().getString(R.string.non_mem20));
                        NonMemberReservationFragment.this.selectedInspectIdx = -1;
                        if (map != null) {
                            NonMemberReservationFragment.this.selectedInspectIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.inspectSection, NonMemberReservationFragment.this.inspectid, NonMemberReservationFragment.this.inspectDataList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NonMemberReservationFragment.this.hideLoading();
            }
        });
    }

    private void showMessage(String message) {
        // An empty message shows nothing. It must not be null, because isEmpty is called on it.
        if (message.isEmpty() || "".equals(message)) {
            return;
        }
        // The alert's button only calls hideLoading and leaves the form as it was, so each caller
        // returns right after calling this.
        DialogUtils.showAlert(getActivity(), "", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                NonMemberReservationFragment.this.hideLoading();
            }
        });
    }

    /**
     * The four loads start one after another and use the fields as they are at call time, so
     * restored ids must already be set, as onActivityCreated does. When map is null and nothing
     * was restored, the site and complex requests go out with empty ids. Each response updates
     * only its own list and selector, except getComplxList, which also resets the firm selector
     * when map is null.
     */
    private void initData(Map<String, String> map) {
        getCityDataList(map);
        getInspectList(map, this.citystecd);
        getComplxList(map, this.inspectid);
        getFirmOrgList(map);
    }

    /**
     * Looks up dealers for the current type, city, complex and firm and lets the user pick one. It
     * runs from the search key on edit_dealernm and from the search icon.
     */
    private void searchRecentDealerID() {
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("custmtypecd", this.custmtypecd);
        hashMap.put("citystecd", this.citystecd);
        hashMap.put("complxid", this.complxid);
        hashMap.put("firmid", this.firmid);
        enqueueRequest(hashMap, "https://reservation.example/inspect/pim/getSearchRcptUser?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                NonMemberReservationFragment.this.hideLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                // Loading is hidden before parsing here, unlike in the other callbacks, so every
                // exit below, early returns included, has already cleared it.
                NonMemberReservationFragment.this.hideLoading();
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (AppUtils.isResultSuccess(NonMemberReservationFragment.this.getActivity(), response)) {
                        JSONArray resultSet = jSONObject.getJSONArray("resultSet");
                        // City and complex are checked only after the reply, so the request is
                        // sent even when they are empty. An alert is then shown instead of the
                        // dialog.
                        if (NonMemberReservationFragment.this.citystecd.isEmpty() || NonMemberReservationFragment.this.complxid.isEmpty()) {
                            NonMemberReservationFragment.this.showMessage(NonMemberReservationFragment.this.getString(R.string.reservation_alert2));
                            return;
                        }
                        ArrayList<ReservationInfo> dealers = new ArrayList<>();
                        int preselectedIdx = -1;
                        // Each row becomes one dialog entry, in reply order.
                        for (int idx = 0; idx < resultSet.length(); idx++) {
                            JSONObject row = (JSONObject) resultSet.get(idx);
                            ReservationInfo reservationInfo = new ReservationInfo();
                            reservationInfo.setCitystecd(row.getString("citystecd"));
                            reservationInfo.setDealerId(row.getString("dealerid"));
                            reservationInfo.setDealerName(row.getString("dealernm"));
                            reservationInfo.setComplxId(row.getString("complxid"));
                            reservationInfo.setComplxName(row.getString("complxnm"));
                            reservationInfo.setFirmId(row.getString("firmid"));
                            reservationInfo.setFirmName(row.getString("firmnm"));
                            reservationInfo.setTel(row.getString("tel"));
                            reservationInfo.setTelout(row.getString("telout"));
                            // The has check is needed because getString on a missing key would
                            // throw and end the whole search. Rows without smartmId simply leave
                            // it unset.
                            if (row.has("smartmId")) {
                                reservationInfo.setSmartmId(row.getString("smartmId"));
                            }
                            dealers.add(reservationInfo);
                            // The entry whose dealerid equals the current one becomes the
                            // preselected row. preselectedIdx stays -1 when nothing matches, or
                            // when dealerid is null.
                            if (NonMemberReservationFragment.this.dealerid != null && NonMemberReservationFragment.this.dealerid.equals(row.getString("dealerid"))) {
                                preselectedIdx = idx;
                            }
                        }
                        // With zero rows a short toast appears and no dialog opens.
                        if (ObjectUtils.isEmpty(dealers)) {
                            Toast.makeText(NonMemberReservationFragment.this.getActivity(), "검색된 딜러가 없습니다.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        CommonSingleChoiceDialog commonSingleChoiceDialog = new CommonSingleChoiceDialog(NonMemberReservationFragment.this.getActivity());
                        // When preselectedIdx is -1, no row is preselected.
                        commonSingleChoiceDialog.setData(dealers, preselectedIdx, new CommonSingleChoiceDialog.ItemSelectListener() {
                            @Override
                            public void onItemSelected(ReservationInfo dealer) {
                                // A pick fills dealerid and shows the name and telout in the
                                // fields, while tel keeps the unmasked number for submit. It also
                                // adopts the dealer's firmid and re-shows the firm selector from
                                // the loaded firm list, which gives the placeholder and -1 if that
                                // firm is not in it.
                                NonMemberReservationFragment.this.dealerid = dealer.getDealerId();
                                NonMemberReservationFragment.this.edit_dealernm.setText(dealer.getDealerName());
                                NonMemberReservationFragment.this.phoneNumberET.setText(dealer.getTelout());
                                NonMemberReservationFragment.this.tel = dealer.getTel();
                                NonMemberReservationFragment.this.firmid = dealer.getFirmId();
                                NonMemberReservationFragment.this.selectedFirmIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.firmSelector, NonMemberReservationFragment.this.firmid, NonMemberReservationFragment.this.firmDataList);
                            }
                        });
                        commonSingleChoiceDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException ignored) {
                }
            }
        });
    }

    /**
     * Binds views and listeners. It reads getView, so it needs the view from onCreateView;
     * onActivityCreated calls it before anything else touches these fields.
     */
    private void initVIew() {
        this.citySection = (NormetecSelector) getView().findViewById(R.id.citySector);
        this.complxSection = (NormetecSelector) getView().findViewById(R.id.complxSector);
        this.firmSelector = (NormetecSelector) getView().findViewById(R.id.firmSelector);
        this.inspectSection = (NormetecSelector) getView().findViewById(R.id.inspectSector);
        this.smartMidET = (EditText) getView().findViewById(R.id.smartMidET);
        this.pwdET = (EditText) getView().findViewById(R.id.pwdET);
        this.customerNameET = (EditText) getView().findViewById(R.id.customerNameET);
        this.companyNameET = (EditText) getView().findViewById(R.id.companyNameET);
        this.bzprnoET = (EditText) getView().findViewById(R.id.bzprnoET);
        this.edit_dealernm = (EditText) getView().findViewById(R.id.edit_dealernm);
        this.phoneNumberET = (EditText) getView().findViewById(R.id.phoneNumberET);
        // The phone watcher reformats the number as it is typed, and submit removes '-' again
        // before it sends the number.
        this.phoneNumberET.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        this.bzprnoET.addTextChangedListener(this.bzprnoTextWatcher);
        Button cancelButton = (Button) getView().findViewById(R.id.cancelbtn);
        Button okButton = (Button) getView().findViewById(R.id.okbtn);
        // All four selectors start on the same placeholder text that setPreViewSelectedData uses
        // when nothing matches.
        this.citySection.setText(getResources().getString(R.string.non_mem20));
        this.complxSection.setText(getResources().getString(R.string.non_mem20));
        this.firmSelector.setText(getResources().getString(R.string.non_mem20));
        this.inspectSection.setText(getResources().getString(R.string.non_mem20));
        this.radioGroup = (RadioGroup) getView().findViewById(R.id.radioGroup);
        // This listener is called when the checked id changes, including through RadioGroup.check
        // in onActivityCreated. It resets citystecd and inspectid, so the restore code assigns
        // those after calling check.
        this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Every type change first leaves isSmartmUser mode and hides all optional
                // sections, keeping only the phone section. The case below then shows the sections
                // of its own type.
                NonMemberReservationFragment.this.isSmartmUser = false;
                NonMemberReservationFragment.this.getView().findViewById(R.id.cityComplxSection).setVisibility(View.GONE);
                NonMemberReservationFragment.this.getView().findViewById(R.id.dealerSection).setVisibility(View.GONE);
                NonMemberReservationFragment.this.getView().findViewById(R.id.firmSection).setVisibility(View.GONE);
                NonMemberReservationFragment.this.getView().findViewById(R.id.customerSection).setVisibility(View.GONE);
                NonMemberReservationFragment.this.getView().findViewById(R.id.licenseSection).setVisibility(View.GONE);
                NonMemberReservationFragment.this.getView().findViewById(R.id.companySection).setVisibility(View.GONE);
                NonMemberReservationFragment.this.getView().findViewById(R.id.idSection).setVisibility(View.GONE);
                NonMemberReservationFragment.this.getView().findViewById(R.id.phoneNumberSection).setVisibility(View.VISIBLE);
                switch (checkedId) {
                    // Type N shows only the customer name section in addition to the phone
                    // section.
                    case R.id.radio_common:
                        NonMemberReservationFragment.this.getView().findViewById(R.id.customerSection).setVisibility(View.VISIBLE);
                        NonMemberReservationFragment.this.custmtypecd = "N";
                        if (!TextUtils.isEmpty(NonMemberReservationFragment.this.name)) {
                            NonMemberReservationFragment.this.customerNameET.setText(NonMemberReservationFragment.this.name);
                            NonMemberReservationFragment.this.name = "";
                        }
                        // Type N clears city and inspection site and puts their selectors back on
                        // the placeholder. complxid and firmid are kept.
                        NonMemberReservationFragment.this.citystecd = "";
                        NonMemberReservationFragment.this.selectedCityIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.citySection, NonMemberReservationFragment.this.citystecd, NonMemberReservationFragment.this.cityDataList);
                        NonMemberReservationFragment.this.inspectid = "";
                        NonMemberReservationFragment.this.selectedInspectIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.inspectSection, NonMemberReservationFragment.this.inspectid, NonMemberReservationFragment.this.inspectDataList);
                        return;
                    case R.id.radio_dealer:
                        // Type D shows the city and complex, dealer and firm sections.
                        NonMemberReservationFragment.this.getView().findViewById(R.id.cityComplxSection).setVisibility(View.VISIBLE);
                        NonMemberReservationFragment.this.getView().findViewById(R.id.dealerSection).setVisibility(View.VISIBLE);
                        NonMemberReservationFragment.this.getView().findViewById(R.id.firmSection).setVisibility(View.VISIBLE);
                        NonMemberReservationFragment.this.custmtypecd = "D";
                        NonMemberReservationFragment.this.citystecd = "";
                        NonMemberReservationFragment.this.selectedCityIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.citySection, NonMemberReservationFragment.this.citystecd, NonMemberReservationFragment.this.cityDataList);
                        NonMemberReservationFragment.this.inspectid = "";
                        NonMemberReservationFragment.this.selectedInspectIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.inspectSection, NonMemberReservationFragment.this.inspectid, NonMemberReservationFragment.this.inspectDataList);
                        // Type D also clears firmid. complxid and its selector are not touched.
                        NonMemberReservationFragment.this.firmid = "";
                        NonMemberReservationFragment.this.selectedFirmIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.firmSelector, NonMemberReservationFragment.this.firmid, NonMemberReservationFragment.this.firmDataList);
                        return;
                    case R.id.radio_licensee:
                        // Type B shows the company and license sections.
                        NonMemberReservationFragment.this.getView().findViewById(R.id.companySection).setVisibility(View.VISIBLE);
                        NonMemberReservationFragment.this.getView().findViewById(R.id.licenseSection).setVisibility(View.VISIBLE);
                        NonMemberReservationFragment.this.custmtypecd = "B";
                        // Company name and business number assigned after check by
                        // onActivityCreated stay in these fields. A later switch back to type B
                        // therefore refills the inputs from them once.
                        if (!TextUtils.isEmpty(NonMemberReservationFragment.this.companyName)) {
                            NonMemberReservationFragment.this.companyNameET.setText(NonMemberReservationFragment.this.companyName);
                            NonMemberReservationFragment.this.companyName = "";
                        }
                        if (!TextUtils.isEmpty(NonMemberReservationFragment.this.bzprno)) {
                            NonMemberReservationFragment.this.bzprnoET.setText(NonMemberReservationFragment.this.bzprno);
                            NonMemberReservationFragment.this.bzprno = "";
                        }
                        NonMemberReservationFragment.this.citystecd = "";
                        NonMemberReservationFragment.this.selectedCityIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.citySection, NonMemberReservationFragment.this.citystecd, NonMemberReservationFragment.this.cityDataList);
                        NonMemberReservationFragment.this.inspectid = "";
                        NonMemberReservationFragment.this.selectedInspectIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.inspectSection, NonMemberReservationFragment.this.inspectid, NonMemberReservationFragment.this.inspectDataList);
                        NonMemberReservationFragment.this.citystecd = "";
                        NonMemberReservationFragment.this.selectedCityIdx = NonMemberReservationFragment.this.setPreViewSelectedData(NonMemberReservationFragment.this.citySection, NonMemberReservationFragment.this.citystecd, NonMemberReservationFragment.this.cityDataList);
                        return;
                    // Any other id leaves every optional section hidden except the phone section.
                    default:
                        return;
                }
            }
        });
        this.edit_dealernm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false leaves the IME's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    NonMemberReservationFragment.this.hideKeyboard();
                    textView.clearFocus();
                    // The search runs from the keyboard's search action as well as from the icon
                    // below. Both return paths give false.
                    NonMemberReservationFragment.this.searchRecentDealerID();
                    return false;
                }
                return false;
            }
        });
        getView().findViewById(R.id.searchIconIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NonMemberReservationFragment.this.hideKeyboard();
                NonMemberReservationFragment.this.searchRecentDealerID();
            }
        });
        // The four selectors and both buttons share onClick, which dispatches by view id.
        this.citySection.setOnClickListener(this);
        this.complxSection.setOnClickListener(this);
        this.firmSelector.setOnClickListener(this);
        this.inspectSection.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Validation runs in this order: the inspection site for every type, then the type's own
     * fields, then the password, then (outside isSmartmUser mode) the phone number and the
     * password rules. Each failure shows one alert and returns, so the first missing item is the
     * one reported.
     */
    private void submit() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The site id is trimmed first, so a blank id counts as none.
        if (this.inspectid.trim().isEmpty()) {
            showMessage("성능장을 선택해주세요!");
            return;
        }
        String str = this.custmtypecd;
        // 65535 marks a type code other than D, N or B. In that case no type branch runs and
        // validation goes on to the password.
        char c2 = 65535;
        // "B", "D" and "N" hash to 66, 68 and 78, their char codes. The equals checks confirm the
        // match and give 2, 0 and 1.
        int hashCode = str.hashCode();
        if (hashCode != 66) {
            if (hashCode != 68) {
                if (hashCode == 78 && str.equals("N")) {
                    c2 = 1;
                }
            } else if (str.equals("D")) {
                c2 = 0;
            }
        } else if (str.equals("B")) {
            c2 = 2;
        }
        if (c2 == 0) {
            // Type D needs a city and a complex in either mode. Firm and dealer name are required
            // only outside isSmartmUser mode.
            if (this.citystecd.isEmpty() || this.complxid.isEmpty()) {
                showMessage(getString(R.string.reservation_alert2));
                return;
            }
            if (this.isSmartmUser) {
                if (this.smartMidET.getText().toString().trim().isEmpty()) {
                    showMessage(getString(R.string.reservation_alert31));
                    return;
                }
                hashMap.put("smartmId", this.smartMidET.getText().toString().trim());
                // The typed id replaces dealerid, and checkNonMemeberReservation then sends it as
                // smartmId.
                this.dealerid = this.smartMidET.getText().toString().trim();
            } else {
                // A firm must be chosen, either in its dialog or through a dealer pick.
                if (this.firmid.isEmpty()) {
                    showMessage(getString(R.string.reservation_alert3));
                    return;
                }
                if (this.edit_dealernm.getText().toString().trim().isEmpty()) {
                    showMessage(getString(R.string.reservation_alert4));
                    return;
                }
                // firmnm is the loaded firm list's name for firmid, whatever the selector shows.
                for (ReservationInfo firm : this.firmDataList) {
                    if (firm.getSelectorId().equals(this.firmid)) {
                        hashMap.put("firmnm", firm.getSelectorName());
                    }
                }
                hashMap.put("firmid", this.firmid);
                hashMap.put("dealerid", this.dealerid);
                hashMap.put("dealernm", this.edit_dealernm.getText().toString().trim());
            }
            // complxnm is the complex selector's shown text, not a lookup in complxDataList.
            hashMap.put("complxnm", this.complxSection.getText().trim());
        } else if (c2 == 1) {
            // Type N needs only a non-blank customer name, which is sent trimmed as custmnm.
            if (this.customerNameET.getEditableText().toString().trim().isEmpty()) {
                showMessage(getString(R.string.reservation_alert5));
                return;
            }
            hashMap.put("custmnm", this.customerNameET.getEditableText().toString().trim());
        } else if (c2 == 2) {
            // Type B checks the company name before the business number. Both are sent trimmed,
            // and the number keeps whatever formatting the watcher added.
            if (this.companyNameET.getEditableText().toString().trim().isEmpty()) {
                showMessage(getString(R.string.reservation_alert6));
                return;
            }
            if (this.bzprnoET.getEditableText().toString().trim().isEmpty()) {
                showMessage(getString(R.string.reservation_alert7));
                return;
            }
            hashMap.put("compynm", this.companyNameET.getEditableText().toString().trim());
            hashMap.put("bzprno", this.bzprnoET.getEditableText().toString().trim());
        }
        // Only non-emptiness is checked here, so in isSmartmUser mode any non-blank password
        // passes.
        if (this.pwdET.getEditableText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.reservation_alert9));
            return;
        }
        if (!this.isSmartmUser) {
            if (!this.phoneNumberET.getEditableText().toString().contains("*")) {
                // The field's number is taken on every submit, with only '-' removed, so
                // "010-1234-5678" becomes "01012345678". A masked number ("010-****-5678") stands
                // for the tel a dealer pick or restored data set, which is kept.
                this.tel = this.phoneNumberET.getEditableText().toString().replaceAll("-", "");
            }
            // tel can still be empty when the field was blank, or when a masked field was kept
            // over an empty tel.
            if (this.tel.trim().isEmpty()) {
                showMessage(getString(R.string.reservation_alert8));
                return;
            }
            // Length is counted after '-' is removed. For example, "02-123-4567" gives 9 digits
            // and passes, while "0212-345" gives 7 and fails.
            if (this.tel.length() < 9 || this.tel.length() > 11) {
                showMessage(getString(R.string.reservation_alert28));
                return;
            }
            // The trimmed password must pass both StringUtils checks and have at least 8
            // characters.
            if (!StringUtils.matchesPasswordPattern(this.pwdET.getEditableText().toString().trim()) || !StringUtils.meetsPasswordRule(this.pwdET.getEditableText().toString().trim()) || this.pwdET.getEditableText().toString().trim().length() < 8) {
                showMessage(getString(R.string.dealer_rsv_join_data_pw_check));
                return;
            }
            hashMap.put("tel", this.tel);
            // tel and pifildorgid are added only outside isSmartmUser mode.
            hashMap.put("pifildorgid", this.inspectid);
        }
        // pw and custmtypecd go into every submission, whatever the type.
        hashMap.put("pw", this.pwdET.getEditableText().toString().trim());
        hashMap.put("custmtypecd", this.custmtypecd);
        // Type D goes through the preload check, which calls insertReceipt itself on PASS. N and B
        // post the receipt directly.
        if ("D".equals(this.custmtypecd)) {
            checkNonMemeberReservation(hashMap);
        } else {
            insertReceipt(hashMap);
        }
    }

    /**
     * Switches the form between dealer entry and id entry. Turning the mode on shows an alert and
     * changes the sections only when its button is pressed. Turning it off changes them at once
     * and reloads firms with no preselection.
     */
    private void setSmartmUserMode(boolean enabled) {
        this.isSmartmUser = enabled;
        if (this.isSmartmUser) {
            DialogUtils.showAlertCancelable(getActivity(), "", "고객님은 스마트M 가입 이용자입니다.\n스마트M 아이디와 비밀번호를 입력해주세요.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Pressing the button hides dealer, firm and phone and shows the id field,
                    // which submit then reads.
                    NonMemberReservationFragment.this.getView().findViewById(R.id.dealerSection).setVisibility(View.GONE);
                    NonMemberReservationFragment.this.getView().findViewById(R.id.firmSection).setVisibility(View.GONE);
                    NonMemberReservationFragment.this.getView().findViewById(R.id.phoneNumberSection).setVisibility(View.GONE);
                    NonMemberReservationFragment.this.getView().findViewById(R.id.idSection).setVisibility(View.VISIBLE);
                }
            }, false);
            return;
        }
        getView().findViewById(R.id.dealerSection).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.firmSection).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.phoneNumberSection).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.idSection).setVisibility(View.GONE);
        getFirmOrgList(null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated without a parent, so layout params on its root are not applied.
        return layoutInflater.inflate(R.layout.non_member_reservation_frament, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code this branch accepts. The result must carry dealernm, because
        // trim is called on it.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // dealerid, tel and firmid take the extras as given, and the phone field shows telout.
            this.dealerid = data.getStringExtra("dealerid");
            this.edit_dealernm.setText(data.getStringExtra("dealernm").trim());
            this.phoneNumberET.setText(data.getStringExtra("telout"));
            this.tel = data.getStringExtra("tel");
            this.firmid = data.getStringExtra("firmid");
            // The firm selector is refreshed from the firm list already loaded, giving the
            // placeholder and -1 if firmid is not in it.
            this.selectedFirmIdx = setPreViewSelectedData(this.firmSelector, this.firmid, this.firmDataList);
            return;
        }
        // Any other result, including one for a different request code, clears tel and the phone
        // field.
        this.tel = "";
        this.phoneNumberET.setText("");
    }

    /**
     * selectedIdx is the preselected row (-1 for none). sectorType selects which field is being
     * edited: 0 city, 1 complex, 2 firm, 3 inspection site.
     */
    public void showSectorDialog(final NormetecSelector selector, int selectedIdx, final int sectorType, final ArrayList<ReservationInfo> items) {
        // The names follow list order, so the dialog's which indexes items directly.
        final String[] names = new String[items.size()];
        for (int idx = 0; idx < items.size(); idx++) {
            names[idx] = items.get(idx).getSelectorName();
        }
        DialogUtils.showSingleChoice(getActivity(), "", names, selectedIdx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                NonMemberReservationFragment fragment = NonMemberReservationFragment.this;
                // A new city invalidates everything below it. The site, complex and firm ids,
                // indexes, selector texts and lists are all cleared, and only the site list is
                // reloaded; complexes load once a site is picked.
                if (sectorType == 0) {
                    fragment.selectedCityIdx = which;
                    fragment.citystecd = items.get(which).getSelectorId();
                    fragment.selectedInspectIdx = -1;
                    fragment.inspectid = "";
                    // setPreViewSelectedData with "" shows the placeholder. Its returned -1 is not
                    // needed because the index was set just above.
                    fragment.setPreViewSelectedData(fragment.inspectSection, fragment.inspectid, fragment.inspectDataList);
                    fragment.selectedComplxIdx = -1;
                    fragment.complxid = "";
                    fragment.setPreViewSelectedData(fragment.complxSection, fragment.complxid, fragment.complxDataList);
                    fragment.selectedFirmIdx = -1;
                    fragment.firmid = "";
                    fragment.setPreViewSelectedData(fragment.firmSelector, fragment.firmid, fragment.firmDataList);
                    fragment.inspectDataList.clear();
                    fragment.complxDataList.clear();
                    fragment.firmDataList.clear();
                    // For type D a city change also leaves isSmartmUser mode, empties the id field
                    // and brings back the dealer, firm and phone sections.
                    if ("D".equals(fragment.custmtypecd)) {
                        fragment.getView().findViewById(R.id.dealerSection).setVisibility(View.VISIBLE);
                        fragment.getView().findViewById(R.id.firmSection).setVisibility(View.VISIBLE);
                        fragment.getView().findViewById(R.id.phoneNumberSection).setVisibility(View.VISIBLE);
                        fragment.getView().findViewById(R.id.idSection).setVisibility(View.GONE);
                        fragment.smartMidET.setText("");
                        fragment.isSmartmUser = false;
                    }
                    fragment.getInspectList(null, fragment.citystecd);
                } else if (sectorType == 1) {
                    // A complex pick clears only the firm. The site and city stay as they were.
                    fragment.selectedComplxIdx = which;
                    fragment.complxid = items.get(which).getSelectorId();
                    fragment.selectedFirmIdx = -1;
                    fragment.firmid = "";
                    fragment.setPreViewSelectedData(fragment.firmSelector, fragment.firmid, fragment.firmDataList);
                    // Firms are not loaded here. checkSmartmComplex loads them through
                    // setSmartmUserMode(false), so a complex with resultcode 0 gets no firm list.
                    fragment.checkSmartmComplex(fragment.complxid);
                } else if (sectorType == 2) {
                    // A firm pick only records its id and index, and nothing is reloaded.
                    fragment.selectedFirmIdx = which;
                    fragment.firmid = items.get(which).getSelectorId();
                } else if (sectorType == 3) {
                    fragment.selectedInspectIdx = which;
                    // A new site clears complex and firm and reloads complexes, using the site id
                    // as orgId.
                    fragment.inspectid = items.get(which).getSelectorId();
                    fragment.complxid = "";
                    fragment.selectedComplxIdx = -1;
                    fragment.setPreViewSelectedData(fragment.complxSection, fragment.complxid, fragment.complxDataList);
                    fragment.firmid = "";
                    fragment.selectedFirmIdx = -1;
                    fragment.setPreViewSelectedData(fragment.firmSelector, fragment.firmid, fragment.firmDataList);
                    fragment.complxDataList.clear();
                    fragment.firmDataList.clear();
                    fragment.getComplxList(null, fragment.inspectid);
                }
                // Every pick, including a firm pick, drops the chosen dealer and the phone number,
                // so the dealer has to be searched again after any selection change.
                fragment.dealerid = "";
                fragment.edit_dealernm.setText("");
                fragment.tel = "";
                fragment.phoneNumberET.setText("");
                // For example, picking row 2 of the city list sets selectedCityIdx to 2, citystecd
                // to that row's id and this selector's text to that row's name.
                selector.setText(names[which]);
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Restores the form in one of three ways. It uses the launching intent's extras when
     * custmtypecd is present, otherwise the stored RECENT_RESERVATION_DATA JSON, otherwise nothing
     * (map stays null). initData then runs with map as the restore flag.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The views must exist before radioGroup.check and the setText calls below.
        initVIew();
        Intent intent = getActivity().getIntent();
        Map<String, String> map;
        // The intent path needs both extras and the custmtypecd key. Otherwise the stored recent
        // data is tried.
        if (intent.getExtras() != null && intent.hasExtra("custmtypecd")) {
            map = new HashMap<>();
            switch (intent.getStringExtra("custmtypecd")) {
                case "D":
                    // check comes before the ids are assigned, because the radio listener resets
                    // citystecd and inspectid, and for type D also firmid.
                    this.radioGroup.check(R.id.radio_dealer);
                    break;
                case "N":
                    this.radioGroup.check(R.id.radio_common);
                    // The name is shown directly and then cleared, so the radio listener has
                    // nothing left to copy.
                    this.name = intent.getStringExtra("custmnm");
                    this.customerNameET.setText(this.name);
                    this.name = "";
                    break;
                case "B":
                    this.radioGroup.check(R.id.radio_licensee);
                    this.companyName = intent.getStringExtra("compynm");
                    this.bzprno = intent.getStringExtra("bzprno");
                    this.companyNameET.setText(this.companyName);
                    this.bzprnoET.setText(this.bzprno);
                    break;
                default:
                    break;
            }
            // The loaders only test map for null. The ids they preselect come from the fields
            // assigned below, not from these entries.
            map.put("complxareaid", intent.getStringExtra("complxareaid"));
            map.put("complxid", intent.getStringExtra("complxid"));
            map.put("firmid", intent.getStringExtra("firmid"));
            String dealeridExtra = intent.getStringExtra("dealerid");
            String dealernmExtra = intent.getStringExtra("dealernm");
            String telExtra = intent.getStringExtra("tel");
            String maskedTelExtra = intent.getStringExtra("maskedtel");
            // The city code comes from the complxareaid extra.
            this.citystecd = intent.getStringExtra("complxareaid");
            this.complxid = intent.getStringExtra("complxid");
            this.firmid = intent.getStringExtra("firmid");
            this.inspectid = intent.getStringExtra("inspectid");
            this.dealerid = dealeridExtra;
            this.edit_dealernm.setText(dealernmExtra);
            this.tel = telExtra;
            // The field shows maskedtel while tel keeps the real number. submit keeps tel as long
            // as the field contains '*'.
            this.phoneNumberET.setText(maskedTelExtra);
            // A smartmId extra replaces dealerid with that id, shows it in the id field and turns
            // isSmartmUser mode on, which brings up the mode's alert.
            if (!StringUtils.isEmpty(intent.getStringExtra("smartmId"))) {
                this.dealerid = intent.getStringExtra("smartmId");
                this.smartMidET.setText(this.dealerid);
                setSmartmUserMode(true);
            }
        } else {
            String recentData = InspectPrefs.getPreference(getActivity(), "RECENT_RESERVATION_DATA");
            if (!TextUtils.isEmpty(recentData)) {
                map = new HashMap<>();
                // Gson parses the stored JSON into a raw Map, and each value is read back with a
                // String cast.
                Map recentMap = new Gson().fromJson(recentData, Map.class);
                String recentType = (String) recentMap.get("custmtypecd");
                String recentTel = (String) recentMap.get("tel");
                // The stored tel is shown formatted through StringUtils.formatPhoneNumber, while
                // tel keeps the stored value for submit.
                String recentTelText = StringUtils.formatPhoneNumber(recentTel, true);
                switch (recentType) {
                    case "D":
                        this.radioGroup.check(R.id.radio_dealer);
                        map.put("complxareaid", (String) recentMap.get("citystecd"));
                        map.put("complxid", (String) recentMap.get("complxid"));
                        map.put("firmid", (String) recentMap.get("firmid"));
                        String recentDealerid = (String) recentMap.get("dealerid");
                        String recentDealernm = (String) recentMap.get("dealernm");
                        this.citystecd = (String) recentMap.get("citystecd");
                        this.complxid = (String) recentMap.get("complxid");
                        this.firmid = (String) recentMap.get("firmid");
                        this.inspectid = (String) recentMap.get("inspectid");
                        this.dealerid = recentDealerid;
                        this.edit_dealernm.setText(recentDealernm);
                        // As on the intent path, a stored smartmId replaces dealerid and turns
                        // isSmartmUser mode on.
                        if (!StringUtils.isEmpty((String) recentMap.get("smartmId"))) {
                            this.dealerid = (String) recentMap.get("smartmId");
                            this.smartMidET.setText(this.dealerid);
                            setSmartmUserMode(true);
                        }
                        break;
                    // N and B restore only city and site besides their own fields, so complex and
                    // firm keep their "" defaults.
                    case "N":
                        this.radioGroup.check(R.id.radio_common);
                        this.name = (String) recentMap.get("custmnm");
                        this.citystecd = (String) recentMap.get("citystecd");
                        this.inspectid = (String) recentMap.get("inspectid");
                        this.customerNameET.setText(this.name);
                        this.name = "";
                        break;
                    case "B":
                        this.radioGroup.check(R.id.radio_licensee);
                        this.companyName = (String) recentMap.get("compynm");
                        this.bzprno = (String) recentMap.get("bzprno");
                        this.citystecd = (String) recentMap.get("citystecd");
                        this.inspectid = (String) recentMap.get("inspectid");
                        this.bzprnoET.setText(this.bzprno);
                        this.companyNameET.setText(this.companyName);
                        break;
                    default:
                        break;
                }
                // tel and the phone field are restored for every stored type, including types that
                // match no case.
                this.tel = recentTel;
                this.phoneNumberET.setText(recentTelText);
            } else {
                // When nothing is stored, map stays null and the lists load with no preselection.
                map = null;
            }
        }
        // initData runs last in every path, so the fields restored above are in place when its
        // requests are built.
        initData(map);
    }

    /**
     * Dispatches the four selectors and both buttons. Each selector needs the choices above it:
     * complex needs a city, firm needs city and complex, and inspection site needs a city, while
     * the city selector always opens. A list that has not loaded yet passes an empty name array.
     */
    @Override
    public void onClick(View view) {
        NormetecSelector selector;
        int selectedIdx;
        int sectorType;
        ArrayList<ReservationInfo> items;
        switch (view.getId()) {
            case R.id.cancelbtn:
                // Confirming finishes the host activity, and declining only hides loading.
                DialogUtils.showConfirm(getActivity(), "", getString(R.string.dealer_rsv_join_data_save_check), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        NonMemberReservationFragment.this.getActivity().finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        NonMemberReservationFragment.this.hideLoading();
                    }
                });
                return;
            case R.id.citySector:
                selector = this.citySection;
                selectedIdx = this.selectedCityIdx;
                sectorType = 0;
                items = this.cityDataList;
                break;
            case R.id.complxSector:
                if (this.citystecd.isEmpty() || StringUtils.isEmpty(this.citystecd)) {
                    showMessage("지역을 선택해주세요.");
                    return;
                }
                selector = this.complxSection;
                selectedIdx = this.selectedComplxIdx;
                sectorType = 1;
                items = this.complxDataList;
                break;
            case R.id.firmSelector:
                // The firm dialog needs both city and complex, because firms are loaded per
                // complex.
                if (this.citystecd.isEmpty() || this.complxid.isEmpty()) {
                    showMessage(getString(R.string.reservation_alert1));
                    return;
                }
                selector = this.firmSelector;
                selectedIdx = this.selectedFirmIdx;
                sectorType = 2;
                items = this.firmDataList;
                break;
            case R.id.inspectSector:
                // Inspection sites are loaded per city, so a city has to be chosen first.
                if (this.citystecd.isEmpty()) {
                    showMessage(getString(R.string.reservation_alert12));
                    return;
                }
                selector = this.inspectSection;
                selectedIdx = this.selectedInspectIdx;
                sectorType = 3;
                items = this.inspectDataList;
                break;
            case R.id.okbtn:
                submit();
                return;
            default:
                return;
        }
        // The chosen list and current index go to showSectorDialog, which writes the pick back
        // into the matching fields.
        showSectorDialog(selector, selectedIdx, sectorType, items);
    }
}
