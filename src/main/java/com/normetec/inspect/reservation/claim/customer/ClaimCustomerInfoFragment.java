/*
 * Shows a claim's seller and customer details taken from the hosting ClaimListDetailActivity, lets
 * the user edit the customer's name, phone, sales date, city and area, and posts them with a
 * chosen processing status. onActivityCreated calls bindViews, which finds the views, wires the
 * listeners and ends with fillClaimData; the reset button calls fillClaimData again. Picking a
 * city stores its code and calls loadAreaCodes, which replaces areaList and opens the area dialog.
 * The OK button opens a status dialog whose choice becomes a status code for submitClaim, which
 * checks name and phone, posts, and on success finishes the activity with RESULT_OK. The index and
 * code fields are shared by all of these steps: the dialogs preselect the indexes and submitClaim
 * sends the codes.
 */
package com.normetec.inspect.reservation.claim.customer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.claim.activity.ClaimListDetailActivity;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.common.widget.PriceEditText;
import com.normetec.inspect.reservation.model.ClaimData;
import com.normetec.inspect.reservation.model.ClaimPartListData;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.model.UserInfoData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

/**
 * 클레임 상세 - 고객정보 화면
 * - 고객정보 저장요청
 */

public class ClaimCustomerInfoFragment extends ReservationBaseFragment {

    private TextView sellerNameView, sellerNumberView, sellerComplexView, sellerFirmView, dateView, reminderDayView, reminderDistanceView;
    private NormetecSelector citySelector, areaSelector;
    private PriceEditText currentDistanceView;
    private EditText nameView, phoneNumberView;
    /**
     * Each index is the position preselected in the matching choice dialog, and -1 means nothing
     * is preselected; both are set from the items flagged "Y" in fillClaimData and from the user's
     * picks in showSelectorDialog.
     */
    private int cityIndex = -1, areaIndex = -1;
    /**
     * The position picked in showStatusDialog maps to a status code, so 0, 1 and 2 become
     * CLAIMPRC01, CLAIMPRC02 and CLAIMPRC03; the order here must match that switch.
     */
    private String[] statusOptions = {"접수", "처리중", "처리완료"};
    private ClaimData claimData;
    private ClaimPartListData claimPartListData;
    /**
     * Item codes sent as custcitystecd and custareacd by submitClaim; areaCode becomes "" whenever
     * a different city is picked.
     */
    private String cityCode, areaCode;
    // The areas of the chosen city. The activity's list keeps the claim's own areas.
    private ArrayList<PartCheckListItem> areaList;
    /**
     * A single watcher instance lets fillClaimData remove exactly the watcher it added before it
     * sets text and then add it back, so repeated resets never stack up several watchers.
     */
    private final PhoneNumberFormattingTextWatcher phoneWatcher = new PhoneNumberFormattingTextWatcher();

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Calendar calendar;
            int year, month, day;
            switch (view.getId()) {
                case R.id.address1Selector:
                    // The city list always comes from the activity's part list data; target 0
                    // tells showSelectorDialog to update the city fields.
                    showSelectorDialog(citySelector, cityIndex, 0, claimPartListData.custcitystecd);
                    break;
                case R.id.address2Selector:
                    // Until a city is picked, areaList holds the claim's own areas; after
                    // loadAreaCodes succeeds it holds the areas returned for the chosen city.
                    showSelectorDialog(areaSelector, areaIndex, 1, areaList);
                    break;
                case R.id.dateTV:
                    // The picker always opens on today's date, not on the date currently shown in
                    // dateView.
                    calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // DatePicker months are zero-based, so one is added. Picking the fifth
                            // day of the third month gives "<year>-3-5", and that unpadded text is
                            // then passed through convertFormat with the same pattern on both
                            // sides.
                            String tmpDate = year + "-" + (month + 1) + "-" + dayOfMonth;

                            dateView.setText(DateUtil.convertFormat(tmpDate, "yyyy-MM-dd", "yyyy-MM-dd"));
                        }
                    }, year, month, day).show();
                    break;
                case R.id.prevBtn:
                    ((ClaimListDetailActivity) getActivity()).selectTab(0);
                    break;
                case R.id.initBtn:
                    // Reloads every field from the activity's data, which throws away unsaved
                    // edits and restores the claim's original area list.
                    fillClaimData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the dialog labels from each item's getItemcdnm in list order, so the `which` position
     * the dialog returns also indexes `list`; `index` is the row shown as already checked.
     */
    private void showSelectorDialog(final NormetecSelector selector, int index, final int target, final ArrayList<PartCheckListItem> list) {
        final String[] itemList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            itemList[i] = list.get(i).getItemcdnm();
        }
        // Dialog 열기
        DialogUtils.showSingleChoice(getActivity(), "",
                itemList,
                index,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // target 0 selects the city and reloads its areas, 1 selects the area
                        switch (target) {
                            case 0:
                                // Picking a different city clears the area, because the old area
                                // code belongs to the old city. For example, with cityIndex 2,
                                // picking row 2 again keeps the area, while picking row 3 sets
                                // areaIndex to -1 and areaCode to "".
                                if (which != cityIndex) {
                                    areaIndex = -1;
                                    areaCode = "";
                                    areaSelector.setText("");
                                }
                                cityIndex = which;
                                cityCode = list.get(which).getItemcd();
                                // This runs even when the same city is picked again, so every city
                                // pick fetches that city's areas and then opens the area dialog.
                                loadAreaCodes();
                                break;
                            case 1:
                                areaIndex = which;
                                areaCode = list.get(which).getItemcd();
                                break;
                        }
                        // The label is set right away, while the area dialog that a city pick
                        // triggers only opens later, once the request returns.
                        selector.setText(itemList[which]);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void bindViews() {
        // Seller data
        sellerNameView = (TextView) getView().findViewById(R.id.sellerNameTV);
        sellerNumberView = (TextView) getView().findViewById(R.id.sellerNumberTV);
        sellerComplexView = (TextView) getView().findViewById(R.id.sellerComplxTV);
        sellerFirmView = (TextView) getView().findViewById(R.id.sellerFirmTV);
        dateView = (TextView) getView().findViewById(R.id.dateTV);
        reminderDayView = (TextView) getView().findViewById(R.id.reminderDayTV);
        reminderDistanceView = (TextView) getView().findViewById(R.id.reminderDistanceTV);
        currentDistanceView = (PriceEditText) getView().findViewById(R.id.currentDistancePET);

        // Customer data
        nameView = (EditText) getView().findViewById(R.id.nameET);
        phoneNumberView = (EditText) getView().findViewById(R.id.phoneNumberET);
        citySelector = (NormetecSelector) getView().findViewById(R.id.address1Selector);
        areaSelector = (NormetecSelector) getView().findViewById(R.id.address2Selector);

        // Section view controls
        final ImageView sellerInfoIcon = (ImageView) getView().findViewById(R.id.sellerInfoIV);
        final LinearLayout sellerInfoSection = (LinearLayout) getView().findViewById(R.id.seleerInfoSection);
        final ImageView customerInfoIcon = (ImageView) getView().findViewById(R.id.customerInfoIV);
        final LinearLayout customerSection = (LinearLayout) getView().findViewById(R.id.customerSection);

        // Each header row toggles its section between shown and gone and flips the arrow icon to
        // match: down when the section is hidden, up when it is shown.
        getView().findViewById(R.id.sellerInfoTopLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sellerInfoSection.getVisibility() == View.VISIBLE) {
                    sellerInfoSection.setVisibility(View.GONE);
                    sellerInfoIcon.setImageResource(R.drawable.arrow_down);
                } else {
                    sellerInfoSection.setVisibility(View.VISIBLE);
                    sellerInfoIcon.setImageResource(R.drawable.arrow_up);
                }
            }
        });

        getView().findViewById(R.id.customerInfoTopLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerSection.getVisibility() == View.VISIBLE) {
                    customerSection.setVisibility(View.GONE);
                    customerInfoIcon.setImageResource(R.drawable.arrow_down);
                } else {
                    customerSection.setVisibility(View.VISIBLE);
                    customerInfoIcon.setImageResource(R.drawable.arrow_up);
                }
            }
        });

        citySelector.setOnClickListener(clickListener);
        areaSelector.setOnClickListener(clickListener);
        dateView.setOnClickListener(clickListener);
        getView().findViewById(R.id.prevBtn).setOnClickListener(clickListener);
        getView().findViewById(R.id.initBtn).setOnClickListener(clickListener);
        getView().findViewById(R.id.okbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStatusDialog();
            }
        });

        // This must come after all the findViewById calls, because fillClaimData writes into those
        // view fields.
        fillClaimData();
    }

    /**
     * Posts the user's site code and the current cityCode. On a successful result it maps each
     * entry of resultSet.custareacdlist to a PartCheckListItem with Gson, replaces areaList, and
     * opens the area dialog with areaIndex, which is -1 if the city was just changed. If parsing
     * fails, areaList keeps its previous contents.
     */
    private void loadAreaCodes() {
        showProgress();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("sitecd", UserInfoData.getInstance().getSitecd());
        parameters.put("custcitystecd", cityCode);

        postRequest(parameters, "https://api.example/inspect/pim/getCustareacd?", new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject data = new JSONObject(s);
                    if (AppUtils.isResultSuccess(getActivity(), s)) {
                        Gson jsonMapper = new Gson();
                        JSONObject resultSet = data.getJSONObject("resultSet");
                        ArrayList<PartCheckListItem> items = new ArrayList<>();
                        JSONArray itemList = resultSet.getJSONArray("custareacdlist");

                        for (int i = 0; i < itemList.length(); i++) {
                            items.add((PartCheckListItem) jsonMapper.fromJson(itemList.getJSONObject(i).toString(), PartCheckListItem.class));
                        }

                        areaList = items;
                        showSelectorDialog(areaSelector, areaIndex, 1, areaList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached both after a successful parse and after a JSONException, so the progress
                // indicator is hidden in either case.
                hideProgress();
            }

            @Override
            public void onFailure(int errorCode) {
                hideProgress();
                LogUtils.logError("error : " + errorCode);
            }
        });
    }

    private void fillClaimData() {
        // Both objects are read from the activity each time this runs, so the host must be a
        // ClaimListDetailActivity; a reset always goes back to the activity's copy of the data.
        claimData = ((ClaimListDetailActivity) getActivity()).getClaimData();
        claimPartListData = ((ClaimListDetailActivity) getActivity()).getClaimPartList();
        areaList = claimPartListData.custareacd;

        sellerNameView.setText(claimData.getSellernm());
        sellerNumberView.setText(StringUtils.formatPhoneNumber(claimData.getSellertel()));
        sellerComplexView.setText(claimData.getComplxnm());
        sellerFirmView.setText(claimData.getFirmnm());
        // The sales date is stored as yyyyMMdd and shown with dashes; submitClaim removes the
        // dashes again before sending.
        dateView.setText(DateUtil.convertFormat(claimData.getSalesdt(), "yyyyMMdd", "yyyy-MM-dd"));
        reminderDayView.setText(claimData.getGurntresdlday() + " 일");
        currentDistanceView.setText(claimData.getClaimdrivdstnc());
        // The remaining distance is converted to an int, formatted by StringUtils.formatNumber,
        // and given a "km" suffix.
        reminderDistanceView.setText(StringUtils.formatNumber(StringUtils.toInt(claimData.getResdldstnc())) + "km");
        nameView.setText(claimData.getCustmnm());
        // The watcher is taken off while the already formatted number is set, so it does not act
        // on that text, and then added back for the user's typing.
        phoneNumberView.removeTextChangedListener(phoneWatcher);
        phoneNumberView.setText(StringUtils.formatPhoneNumber(claimData.getCusttel().trim(), false));
        phoneNumberView.addTextChangedListener(phoneWatcher);

        // The loop does not stop at the first match, so if several cities are flagged "Y" the last
        // one wins; if none is flagged, the city fields keep their earlier values.
        for (int i = 0; i < claimPartListData.custcitystecd.size(); i++) {
            if ("Y".equalsIgnoreCase(claimPartListData.custcitystecd.get(i).getAppartstatchk())) {
                cityIndex = i;
                cityCode = claimPartListData.custcitystecd.get(i).getItemcd();
                citySelector.setText(claimPartListData.custcitystecd.get(i).getItemcdnm());
            }
        }

        // Same rule as for cities: the last area flagged "Y" sets areaIndex, areaCode and the
        // selector label.
        for (int i = 0; i < claimPartListData.custareacd.size(); i++) {
            if ("Y".equalsIgnoreCase(claimPartListData.custareacd.get(i).getAppartstatchk())) {
                areaIndex = i;
                areaCode = claimPartListData.custareacd.get(i).getItemcd();
                areaSelector.setText(claimPartListData.custareacd.get(i).getItemcdnm());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.claim_detail_customer_info_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here and not in onCreateView, because getView() only returns the
        // inflated layout once onCreateView has returned.
        bindViews();
    }

    /**
     * The checks run in order and stop at the first one that fails: first the trimmed name, then
     * the phone text. Each failure shows an alert and sends nothing. `status` is whatever
     * showStatusDialog mapped from the picked row.
     */
    public void submitClaim(String status) {
        HashMap<String, String> parameters = new HashMap<>();
        String name = nameView.getEditableText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.claim_detail054), null);
            return;
        }
        if (StringUtils.isEmpty(phoneNumberView.getEditableText().toString())) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.claim_detail055), null);
            return;
        }

        showProgress();
        parameters.put("claimacptno", getActivity().getIntent().getStringExtra("claimacptno"));
        parameters.put("procsstat", status);
        parameters.put("regid", UserInfoData.getInstance().getUserid());
        // The displayed date has its dashes removed, so a yyyy-MM-dd value goes back to the
        // yyyyMMdd form it was read in.
        parameters.put("salesdt", dateView.getText().toString().trim().replace("-", ""));
        parameters.put("claimdrivdstnc", currentDistanceView.getCurrent());
        parameters.put("custmnm", nameView.getEditableText().toString());
        // The dashes added by the phone watcher are removed, so only the digits and any other
        // characters are sent.
        parameters.put("custtel", phoneNumberView.getEditableText().toString().trim().replace("-", ""));
        parameters.put("custcitystecd", cityCode);
        parameters.put("custareacd", areaCode);
        LogUtils.logErrorWithTag("map : ", parameters.toString());

        // On a successful result this shows the server's resultSet.resultmsg as a toast, sets
        // RESULT_OK, and finishes the activity. On any other outcome the screen stays open and
        // only the progress indicator is hidden.
        postRequestCached(parameters, "https://api.example/inspect/pim/uptClaimInfo?", new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    if (AppUtils.isResultSuccess(getActivity(), s)) {
                        JSONObject data = new JSONObject(s);
                        LogUtils.logErrorWithTag("s : ", s);
                        Toast.makeText(getActivity(), data.getJSONObject("resultSet").getString("resultmsg"), Toast.LENGTH_SHORT).show();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideProgress();
            }

            @Override
            public void onFailure(int errorCode) {
                hideProgress();
                LogUtils.logError("error : " + errorCode);
            }
        });
    }

    public void showStatusDialog() {
        // The -1 means no status is preselected. Picking a row maps it to a status code and calls
        // submitClaim before the dialog closes, so a failed name or phone check shows its alert
        // while this dialog is still closing.
        DialogUtils.showSingleChoice(getActivity(), getString(R.string.claim_detail056),
                statusOptions,
                -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String status = null;
                        switch (which) {
                            case 0:
                                status = "CLAIMPRC01";
                                break;
                            case 1:
                                status = "CLAIMPRC02";
                                break;
                            case 2:
                                status = "CLAIMPRC03";
                                break;
                            default:
                                break;
                        }
                        submitClaim(status);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
