/*
 * Edits the basic vehicle and price details of one diagnosis record, using two model objects owned
 * by the host DiagnosisCheckActivity: carInfo for codes and text, and checkItem for option lists
 * whose items carry "Y"/"N" flags. populateViews copies both models into the views and derives an
 * int index per selector from the "Y" flags. Dialogs then update those indexes, carInfo codes and
 * view text, and onPageReady writes each index back as flags and each input back into the models.
 * Model, grade and van sub-lists are requested on each tap, keyed by codes chosen earlier, so
 * choices must go top-down.
 */
package com.normetec.inspect.reservation.completedetail;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.common.widget.PriceEditText;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCheckActivity;
import com.normetec.inspect.reservation.model.NormeTecBasicInfo;
import com.normetec.inspect.reservation.model.NormetecCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.model.PihistListItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that bindViews can route every clickable field to the single
 * onClick(View) switch at the end. The host must be DiagnosisCheckActivity, because populateViews
 * and the modify button cast getActivity() to it.
 */
public class DiagnosisCheckFragment extends ReservationBaseFragment implements View.OnClickListener {

    /**
     * Basic vehicle record shared with the host activity. Selections write codes such as makercd,
     * mdlcd and trformcd into it, and the fetch methods read those codes back as request
     * parameters.
     */
    private NormeTecBasicInfo carInfo;
    /**
     * Option lists from the host activity. In each list, the item flagged "Y" in appartstatchk is
     * the current choice. Fetched lists replace their contents in place with clear and addAll.
     */
    private NormetecCheckItem checkItem;

    /**
     * Current selection for each option list, as a position in the matching checkItem list, with
     * -1 meaning none. populateViews and refreshPriceFields derive these from the "Y" flags, and
     * onPageReady turns them back into flags; -1 clears every flag of that list.
     */
    private int diagnoserIndex = -1, makerIndex = -1, fuelIndex = -1, transmissionIndex = -1, mortgageIndex = -1, seizureIndex = -1, 
    		vanTypeIndex = -1, vanDetailTypeIndex = -1, vanLoadVolumeIndex = -1, vanStandardIndex = -1, vanMakerIndex = -1, 
    		vanUsageIndex = -1, incomeTypeIndex = -1, warrantyIndex = -1, saleTypeIndex = -1, leaseTypeIndex = -1, colorIndex = -1, 
    		floodIndex = -1;

    /**
     * Clickable choice fields. bindViews registers this fragment as the click listener for each
     * one, and the chosen item's label is written into the selector's text.
     */
    private NormetecSelector diagnoserSelector, makerSelector, modelSelector, detailModelSelector, gradeSelector, detailGradeSelector, 
    		fuelSelector, transmissionSelector, mortgageSelector, seizureSelector, colorSelector, warrantySelector, saleTypeSelector, 
    		leaseTypeSelector, vanTypeSelector, vanDetailTypeSelector, vanLoadVolumeSelector, vanStandardSelector, vanMakerSelector,
    		vanUsageSelector, incomeTypeSelector, floodSelector;

    /**
     * Date fields shown as dash-separated text. Clicking the first-registration or a lease field
     * opens a date picker that parses and rewrites this text. accidentText only displays the
     * flagged accident item.
     */
    private TextView firstRegDateText, accidentText, leaseStartDateText, leaseEndDateText;

    /**
     * Numeric inputs, read back with getCurrent() in onPageReady. Car, van and imported variants
     * exist because populateViews fills and shows carLayout, vanLayout or incomeNormalLayout
     * depending on domesticflag and cartypecd.
     */
    private PriceEditText displacementInput, carCcInput, carSalePrice, vanCcInput, vanSalePrice, salePrice, depositInput, 
    		remainingInput, takePrice, monthLease, restMonth1, restMonth2, notRecovered, distanceInput;

    /**
     * Free-text companions of some selectors. The option dialog enables them, or resets them to
     * "0", depending on the item chosen.
     */
    private EditText yearInput, chassisInput, fuelInput, transmissionInput, mortgageInput, seizureInput, warrantyInput;

    /**
     * Section containers. populateViews and refreshPriceFields switch their visibility from
     * domesticflag, cartypecd and the sale and lease type codes.
     */
    private LinearLayout carLayout, vanLayout, incomeNormalLayout, incomeSubLayout1, incomeSubLayout2, leaseSubLayout;

    private Button viewRegistrationButton, modifyButton;

    private TextView carNumberText;

    /**
     * carImageUrl caches the registration photo address after the first successful fetch, so later
     * taps open the viewer without another request; populateViews resets it to empty. carNoSeq is
     * the record key sent with the photo request.
     */
    private String carImageUrl, carNoSeq;

    // Returns the index of the first item marked "Y" (showing its name on the selector), or -1
    private int findCheckedIndex(NormetecSelector selector, ArrayList<PartCheckListItem> list) {
        // Scans in list order and stops at the first match, so flags N, Y, Y give 1. When nothing
        // is flagged, the selector keeps its current text.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if ("Y".equalsIgnoreCase(list.get(i).getAppartstatchk())) {
                index = i;
                break;
            }
        }
        if (index >= 0 && list.size() > index) {
            selector.setText(list.get(index).getItemcdnm());
        }
        return index;
    }

    // Marks only the item at index as "Y"; a negative index clears every item
    private void setCheckedIndex(int index, ArrayList<PartCheckListItem> list) {
        // Example: index 2 on four items gives N, N, Y, N. An index at or past the list size
        // matches no item, so every flag becomes N, the same result as a negative index.
        if (index < 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setAppartstatchk("N");
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                PartCheckListItem item = list.get(i);
                if (i == index) {
                    item.setAppartstatchk("Y");
                } else {
                    item.setAppartstatchk("N");
                }
            }
        }
    }

    /**
     * Caches every view reference and wires the click listeners. It must run after onCreateView,
     * because getView() is null before the layout is inflated; that is why onActivityCreated calls
     * it.
     */
    private void bindViews() {

        diagnoserSelector = (NormetecSelector) getView().findViewById(R.id.diagnoserSelector);
        viewRegistrationButton = (Button) getView().findViewById(R.id.viewCarRegistration);
        carNumberText = (TextView) getView().findViewById(R.id.carnumberEdit);
        modifyButton = (Button) getView().findViewById(R.id.modifyBtn);
        chassisInput = (EditText) getView().findViewById(R.id.chassisEdit);
        makerSelector = (NormetecSelector) getView().findViewById(R.id.makerSelector);
        modelSelector = (NormetecSelector) getView().findViewById(R.id.modelSelector);
        detailModelSelector = (NormetecSelector) getView().findViewById(R.id.detailmodelSelector);
        gradeSelector = (NormetecSelector) getView().findViewById(R.id.gradeSelector);
        detailGradeSelector = (NormetecSelector) getView().findViewById(R.id.detailgradeSelector);
        yearInput = (EditText) getView().findViewById(R.id.yearText);
        firstRegDateText = (TextView) getView().findViewById(R.id.yearEdit);
        distanceInput = (PriceEditText) getView().findViewById(R.id.distanceEdit);
        colorSelector = (NormetecSelector) getView().findViewById(R.id.colorSelector);
        fuelSelector = (NormetecSelector) getView().findViewById(R.id.fuelSelector);
        fuelInput = (EditText) getView().findViewById(R.id.fuelEdit);
        transmissionSelector = (NormetecSelector) getView().findViewById(R.id.transmissionSelector);
        transmissionInput = (EditText) getView().findViewById(R.id.transmissionEdit);
        mortgageSelector = (NormetecSelector) getView().findViewById(R.id.mortgageSelector);
        mortgageInput = (EditText) getView().findViewById(R.id.mortgageEdit);
        seizureSelector = (NormetecSelector) getView().findViewById(R.id.seizureSelector);
        carLayout = (LinearLayout) getView().findViewById(R.id.carlayout);
        carCcInput = (PriceEditText) getView().findViewById(R.id.carccEdit);
        carSalePrice = (PriceEditText) getView().findViewById(R.id.carsalepriceEdit);
        vanLayout = (LinearLayout) getView().findViewById(R.id.vanlayout);
        vanCcInput = (PriceEditText) getView().findViewById(R.id.vanccEdit);
        vanSalePrice = (PriceEditText) getView().findViewById(R.id.vansalepriceEdit);
        vanTypeSelector = (NormetecSelector) getView().findViewById(R.id.vantypeSelector);
        vanDetailTypeSelector = (NormetecSelector) getView().findViewById(R.id.vandetailtypeSelector);
        vanLoadVolumeSelector = (NormetecSelector) getView().findViewById(R.id.vanloadvolumeSelector);
        vanStandardSelector = (NormetecSelector) getView().findViewById(R.id.vanstandardSelector);
        vanMakerSelector = (NormetecSelector) getView().findViewById(R.id.vanmakerSelector);
        vanUsageSelector = (NormetecSelector) getView().findViewById(R.id.vanusageSelector);
        incomeNormalLayout = (LinearLayout) getView().findViewById(R.id.incomenormallayout);
        displacementInput = (PriceEditText) getView().findViewById(R.id.displacementEdit);
        incomeTypeSelector = (NormetecSelector) getView().findViewById(R.id.incometypeSelector);
        warrantySelector = (NormetecSelector) getView().findViewById(R.id.warrantySelector);
        warrantyInput = (EditText) getView().findViewById(R.id.warrantyEdit);
        saleTypeSelector = (NormetecSelector) getView().findViewById(R.id.saletypeSelector);
        incomeSubLayout1 = (LinearLayout) getView().findViewById(R.id.incomesublayout1);
        salePrice = (PriceEditText) getView().findViewById(R.id.salepriceEdit);
        incomeSubLayout2 = (LinearLayout) getView().findViewById(R.id.incomesublayout2);
        leaseSubLayout = (LinearLayout) getView().findViewById(R.id.leasesublayout);
        depositInput = (PriceEditText) getView().findViewById(R.id.depositEdit);
        remainingInput = (PriceEditText) getView().findViewById(R.id.remainingEdit);
        takePrice = (PriceEditText) getView().findViewById(R.id.takepriceEdit);
        monthLease = (PriceEditText) getView().findViewById(R.id.monthleaseEdit);
        leaseStartDateText = (TextView) getView().findViewById(R.id.leasestartdateText);
        leaseEndDateText = (TextView) getView().findViewById(R.id.leaseenddateText);
        restMonth1 = (PriceEditText) getView().findViewById(R.id.restmonthEdit1);
        restMonth2 = (PriceEditText) getView().findViewById(R.id.restmonthEdit2);
        notRecovered = (PriceEditText) getView().findViewById(R.id.notrecoverdEdit);
        leaseTypeSelector = (NormetecSelector) getView().findViewById(R.id.leasetypeSelector);
        seizureInput = (EditText) getView().findViewById(R.id.seizureEdit);
        accidentText = (TextView) getView().findViewById(R.id.isaccdent);
        floodSelector = (NormetecSelector) getView().findViewById(R.id.isFlood);

        // Each registration sends the click to onClick(View), which dispatches on view id. A view
        // left out here never opens its dialog.
        leaseStartDateText.setOnClickListener(this);
        leaseEndDateText.setOnClickListener(this);
        firstRegDateText.setOnClickListener(this);
        diagnoserSelector.setOnClickListener(this);
        viewRegistrationButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        makerSelector.setOnClickListener(this);
        modelSelector.setOnClickListener(this);
        detailModelSelector.setOnClickListener(this);
        gradeSelector.setOnClickListener(this);
        detailGradeSelector.setOnClickListener(this);
        fuelSelector.setOnClickListener(this);
        transmissionSelector.setOnClickListener(this);
        mortgageSelector.setOnClickListener(this);
        seizureSelector.setOnClickListener(this);
        vanTypeSelector.setOnClickListener(this);
        vanDetailTypeSelector.setOnClickListener(this);
        vanLoadVolumeSelector.setOnClickListener(this);
        vanStandardSelector.setOnClickListener(this);
        vanMakerSelector.setOnClickListener(this);
        vanUsageSelector.setOnClickListener(this);
        incomeTypeSelector.setOnClickListener(this);
        warrantySelector.setOnClickListener(this);
        leaseTypeSelector.setOnClickListener(this);

        colorSelector.setOnClickListener(this);
        saleTypeSelector.setOnClickListener(this);
        floodSelector.setOnClickListener(this);

        // Runs last, so that every field populateViews writes to is already bound.
        populateViews();
    }

    /**
     * Fetches the registration photo for carNoSeq and opens it in the viewer. Progress is shown
     * before the request and hidden on both the success and the failure path.
     */
    private void fetchCarImage() {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        // siteCd comes from the signed-in user's data. device and photoTypeCd are fixed codes,
        // sent unchanged.
        params.put("siteCd", UserInfoData.getInstance().getSitecd());
        params.put("device", "001");
        params.put("carNoSeq", carNoSeq);
        params.put("photoTypeCd", "PHOTO02");

        // The response carries a resultSet array, and only its first entry's imgSrc is used.
        postRequest(params, "https://api.example/inspect/common/getPiphoto?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject outer = new JSONObject(result);
                    // AppUtils.isResultSuccess gates all handling. When it returns false, this
                    // callback stores nothing and opens no viewer.
                    if (AppUtils.isResultSuccess(getActivity(), result)) {
                        JSONArray resultSet = outer.getJSONArray("resultSet");
                        if (resultSet.length() > 0) {
                            JSONObject carImage = resultSet.getJSONObject(0);
                            // The URL is stored in the field so that the next registration tap
                            // calls showCarImage directly. getString throws JSONException when
                            // imgSrc is missing, which skips both the toast and the viewer.
                            carImageUrl = carImage.getString("imgSrc");
                        }
                        // An empty array, or an entry whose imgSrc is empty, ends with a short
                        // toast instead of an empty viewer. Because carImageUrl then stays empty,
                        // the next tap requests again.
                        if (resultSet.length() == 0 || TextUtils.isEmpty(carImageUrl)) {
                            Toast.makeText(getActivity(), "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            showCarImage();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
                }
                // All three catch blocks fall through to here, so progress is also hidden after a
                // malformed, null-bearing or mistyped response. Only JSONException is printed.
                hideProgress();
            }

            @Override
            public void onFailure(int errorCode) {
                // On a network or server failure, progress is hidden and the error code is logged.
                // carImageUrl stays empty, so a retry tap requests again.
                hideProgress();
                LogUtils.logError("error : " + errorCode);
            }
        });
    }

    /**
     * Loads checkItem.dtlgradcd for the maker, detail model and grade codes in carInfo, then opens
     * it with showListDialog as type 3 on detailGradeSelector.
     */
    private void fetchDetailGrade() {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("makercd", carInfo.getMakercd());
        params.put("dtlmdlcd", carInfo.getDtlmdlcd());
        params.put("gradcd", carInfo.getGradcd());

        // All three codes must be set in carInfo. If any is empty, no request is made and the
        // progress shown above is hidden again, so tapping the selector does nothing until model,
        // detail model and grade have codes.
        if (TextUtils.isEmpty(carInfo.getMakercd()) || TextUtils.isEmpty(carInfo.getDtlmdlcd())
                || TextUtils.isEmpty(carInfo.getGradcd())) {
            hideProgress();
            return;
        }
        // A success response holds resultSet as an object, and its dtlgradlist array is mapped
        // item by item.
        postRequest(params, "https://api.example/inspect/pim/getDtlGrad?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject outer = new JSONObject(result);
                    if (AppUtils.isResultSuccess(getActivity(), result)) {
                        Gson jsonMapper = new Gson();
                        JSONObject resultSet = outer.getJSONObject("resultSet");
                        JSONArray list = resultSet.getJSONArray("dtlgradlist");
                        ArrayList<PartCheckListItem> itemList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            // Each array element is turned back into a string and parsed by Gson
                            // into a PartCheckListItem. JSON keys therefore map onto that class's
                            // fields by Gson's naming rules.
                            PartCheckListItem item = (PartCheckListItem) jsonMapper.fromJson(list.getJSONObject(i).toString(), PartCheckListItem.class);
                            itemList.add(item);
                        }
                        // Clears and refills the same list object instead of replacing it, so
                        // anything holding checkItem sees the new items.
                        checkItem.dtlgradcd.clear();
                        checkItem.dtlgradcd.addAll(itemList);
                        // Type 3 is the showListDialog case that stores dtlgradcd and dtlgradnm
                        // into carInfo. An empty list makes showListDialog return without opening
                        // a dialog.
                        showListDialog(detailGradeSelector, 3, checkItem.dtlgradcd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
                }
                // This is also reached after a caught parse error, so the spinner is hidden in
                // that case too.
                hideProgress();
            }

            @Override
            public void onFailure(int errorCode) {
                hideProgress();
                LogUtils.logError("error : " + errorCode);
            }
        });
    }

    /**
     * Loads detail models for the makercd and mdlcd in carInfo. There is no empty-code check here,
     * so the request is sent with whatever codes carInfo holds at tap time.
     */
    private void fetchDetailModel() {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("makercd", carInfo.getMakercd());
        params.put("mdlcd", carInfo.getMdlcd());

        // The result list is read from resultSet.dtlmdllist.
        postRequest(params, "https://api.example/inspect/pim/getDtlMdl?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject outer = new JSONObject(result);
                    if (AppUtils.isResultSuccess(getActivity(), result)) {
                        Gson jsonMapper = new Gson();
                        JSONObject resultSet = outer.getJSONObject("resultSet");
                        JSONArray list = resultSet.getJSONArray("dtlmdllist");
                        ArrayList<PartCheckListItem> itemList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            PartCheckListItem item = (PartCheckListItem) jsonMapper.fromJson(list.getJSONObject(i).toString(), PartCheckListItem.class);
                            itemList.add(item);
                        }
                        checkItem.dtlmdlcd.clear();
                        checkItem.dtlmdlcd.addAll(itemList);
                        // Type 1 stores dtlmdlcd and dtlmdlnm in carInfo and blanks the grade and
                        // detail grade labels.
                        showListDialog(detailModelSelector, 1, checkItem.dtlmdlcd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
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

    /**
     * Loads grades keyed on makercd and dtlmdlcd, so the request uses whatever detail model
     * carInfo holds at tap time.
     */
    private void fetchGrade() {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("makercd", carInfo.getMakercd());
        params.put("dtlmdlcd", carInfo.getDtlmdlcd());

        // The result list is read from resultSet.gradlist.
        postRequest(params, "https://api.example/inspect/pim/getGrad?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject outer = new JSONObject(result);
                    if (AppUtils.isResultSuccess(getActivity(), result)) {
                        Gson jsonMapper = new Gson();
                        JSONObject resultSet = outer.getJSONObject("resultSet");
                        JSONArray list = resultSet.getJSONArray("gradlist");
                        ArrayList<PartCheckListItem> itemList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            PartCheckListItem item = (PartCheckListItem) jsonMapper.fromJson(list.getJSONObject(i).toString(), PartCheckListItem.class);
                            itemList.add(item);
                        }
                        checkItem.gradcd.clear();
                        checkItem.gradcd.addAll(itemList);
                        // Type 2 stores gradcd and gradnm and blanks the detail grade label below
                        // it.
                        showListDialog(gradeSelector, 2, checkItem.gradcd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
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

    /**
     * Loads models for the makercd and cartypecd in carInfo. makercd is current as soon as a maker
     * is picked in the option dialog (request type 1).
     */
    private void fetchModel() {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("makercd", carInfo.getMakercd());
        params.put("cartypecd", carInfo.getCartypecd());

        // The result list is read from resultSet.mdllist.
        postRequest(params, "https://api.example/inspect/pim/getMdl?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject outer = new JSONObject(result);
                    if (AppUtils.isResultSuccess(getActivity(), result)) {
                        Gson jsonMapper = new Gson();
                        JSONObject resultSet = outer.getJSONObject("resultSet");
                        JSONArray list = resultSet.getJSONArray("mdllist");
                        ArrayList<PartCheckListItem> itemList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            PartCheckListItem item = (PartCheckListItem) jsonMapper.fromJson(list.getJSONObject(i).toString(), PartCheckListItem.class);
                            itemList.add(item);
                        }
                        checkItem.mdlcd.clear();
                        checkItem.mdlcd.addAll(itemList);
                        // Type 0 stores the model and clears every lower level in carInfo.
                        showListDialog(modelSelector, 0, checkItem.mdlcd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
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

    /**
     * Loads the van detail forms for the trformcd set when a van type is picked (option case 6).
     */
    private void fetchDetailForm() {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("trformcd", carInfo.getTrformcd());

        // The result list is read from resultSet.dtlformlist.
        postRequest(params, "https://api.example/inspect/pim/getDtlForm?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject outer = new JSONObject(result);
                    if (AppUtils.isResultSuccess(getActivity(), result)) {
                        Gson jsonMapper = new Gson();
                        JSONObject resultSet = outer.getJSONObject("resultSet");
                        JSONArray list = resultSet.getJSONArray("dtlformlist");
                        ArrayList<PartCheckListItem> itemList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            PartCheckListItem item = (PartCheckListItem) jsonMapper.fromJson(list.getJSONObject(i).toString(), PartCheckListItem.class);
                            itemList.add(item);
                        }
                        checkItem.dtlformcd.clear();
                        checkItem.dtlformcd.addAll(itemList);
                        // Type 4 stores dtlformcd and resets load volume and load standard,
                        // because both of those lists are requested with dtlformcd.
                        showListDialog(vanDetailTypeSelector, 4, checkItem.dtlformcd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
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

    /**
     * Loads load standards for the van's trformcd and dtlformcd, so the request carries whatever
     * van type and detail form carInfo holds.
     */
    private void fetchLoadStandard() {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("trformcd", carInfo.getTrformcd());
        params.put("dtlformcd", carInfo.getDtlformcd());

        // The result list is read from resultSet.loadstrdlist.
        postRequest(params, "https://api.example/inspect/pim/getLoadStrd?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject outer = new JSONObject(result);
                    if (AppUtils.isResultSuccess(getActivity(), result)) {
                        Gson jsonMapper = new Gson();
                        JSONObject resultSet = outer.getJSONObject("resultSet");
                        JSONArray list = resultSet.getJSONArray("loadstrdlist");
                        ArrayList<PartCheckListItem> itemList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            PartCheckListItem item = (PartCheckListItem) jsonMapper.fromJson(list.getJSONObject(i).toString(), PartCheckListItem.class);
                            itemList.add(item);
                        }
                        checkItem.loadstrd.clear();
                        checkItem.loadstrd.addAll(itemList);
                        // The showListDialog type is 6 here and 5 for load capacity. These numbers
                        // only need to match the cases in showListDialog; they do not follow the
                        // order of the lists.
                        showListDialog(vanStandardSelector, 6, checkItem.loadstrd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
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

    /**
     * Sends the same parameters as fetchLoadStandard; only the endpoint and the result list
     * differ.
     */
    private void fetchLoadCapacity() {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("trformcd", carInfo.getTrformcd());
        params.put("dtlformcd", carInfo.getDtlformcd());

        postRequest(params, "https://api.example/inspect/pim/getLoadCapa?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject outer = new JSONObject(result);
                    if (AppUtils.isResultSuccess(getActivity(), result)) {
                        Gson jsonMapper = new Gson();
                        JSONObject resultSet = outer.getJSONObject("resultSet");
                        // The result list is read from resultSet.loadcapalist.
                        JSONArray list = resultSet.getJSONArray("loadcapalist");
                        ArrayList<PartCheckListItem> itemList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            PartCheckListItem item = (PartCheckListItem) jsonMapper.fromJson(list.getJSONObject(i).toString(), PartCheckListItem.class);
                            itemList.add(item);
                        }
                        checkItem.loadcapacd.clear();
                        checkItem.loadcapacd.addAll(itemList);
                        // Type 5 sets vanLoadVolumeIndex and stores loadcapacd in carInfo.
                        showListDialog(vanLoadVolumeSelector, 5, checkItem.loadcapacd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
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

    /**
     * Loads the list for vanMakerSelector, keyed on trformcd alone.
     */
    private void fetchSpecialMaker() {
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("trformcd", carInfo.getTrformcd());

        postRequest(params, "https://api.example/inspect/pim/getSpclmaker?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject outer = new JSONObject(result);
                    if (AppUtils.isResultSuccess(getActivity(), result)) {
                        Gson jsonMapper = new Gson();
                        JSONObject resultSet = outer.getJSONObject("resultSet");
                        // The result list is read from resultSet.spclmakerlist.
                        JSONArray list = resultSet.getJSONArray("spclmakerlist");
                        ArrayList<PartCheckListItem> itemList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            PartCheckListItem item = (PartCheckListItem) jsonMapper.fromJson(list.getJSONObject(i).toString(), PartCheckListItem.class);
                            itemList.add(item);
                        }
                        checkItem.spclmakercd.clear();
                        checkItem.spclmakercd.addAll(itemList);
                        // Type 7 only records the index and the flag; no carInfo field is written
                        // for this choice.
                        showListDialog(vanMakerSelector, 7, checkItem.spclmakercd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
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

    /**
     * Opens the image viewer on the cached carImageUrl, with a title taken from resources. Both
     * callers reach this only with a non-empty URL.
     */
    private void showCarImage() {
        ImageViewerDialog imageViewerDialog = new ImageViewerDialog(getActivity());
        imageViewerDialog.setImageInfo(carImageUrl, getString(R.string.performance_detail_text4));
        imageViewerDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against
        // container. Views are looked up later, in bindViews.
        return inflater.inflate(R.layout.diagnosis_check_fragment1, null);
    }

    /**
     * Opens a date picker on today, or on the date already in the view's text, and writes the
     * picked date back as dash-separated year, month and day.
     */
    public void showDatePicker(final TextView view) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Existing text must split into three dash-separated parts. Month text is 1-based while
        // DatePickerDialog months are 0-based, so 03 becomes 2.
        if (!TextUtils.isEmpty(view.getText().toString())) {
            String[] dateArray = view.getText().toString().split("-");
            year = StringUtils.toInt(dateArray[0]);
            month = StringUtils.toInt(dateArray[1]) - 1;
            day = StringUtils.toInt(dateArray[2]);
        }

        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String yearStr = "" + year;
                String monthStr;
                // Converts back to 1-based and pads to two digits: picker month 2 and day 7 give
                // 03 and 07, while month 11 and day 15 give 12 and 15.
                int currentMonth = month + 1;
                if (currentMonth < 10) {
                    monthStr = "0" + (currentMonth);
                } else {
                    monthStr = "" + (currentMonth) + "";
                }

                String dayStr;
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = "" + day;
                }
                // Month and day are written as two digits in the dash form that the split above
                // reads back on the next open.
                view.setText(yearStr + "-" + monthStr + "-" + dayStr);
            }
        },
                year, month, day).show();

    }

    /**
     * type 0 edits the lease start and type 1 the lease end. A start date is checked with
     * DateUtil.isOnOrBefore against the current end, and an end date against the current start. A
     * rejected date shows an alert and leaves the field unchanged.
     */
    public void showLeaseDatePicker(final TextView view, final int type) {
        // Starts on today unless the field already holds a date, which is parsed the same way as
        // in showDatePicker.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(view.getText().toString())) {
            String[] dateArray = view.getText().toString().split("-");
            year = StringUtils.toInt(dateArray[0]);
            month = StringUtils.toInt(dateArray[1]) - 1;
            day = StringUtils.toInt(dateArray[2]);
        }

        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The month is padded to two digits but the day is not: picker month 2 and day 5
                // build year-03-5. The text shown is what DateUtil.convertFormat returns for that
                // string.
                String dateStr;
                if (type == 0) {
                    int currentMonth = month + 1;
                    if (currentMonth < 10) {
                        dateStr = ""+year+"-0"+currentMonth+"-"+day;
                    } else {
                        dateStr = ""+year+"-"+currentMonth+"-"+day;
                    }

                    // Compares against the end field's current text, so the check uses whatever
                    // end date is displayed at that moment.
                    if (!DateUtil.isOnOrBefore(dateStr, leaseEndDateText.getText().toString())) {
                        DialogUtils.showAlert(getActivity(), "", "종료일 이전 날짜만 입력 가능합니다.", null);
                        return;
                    }

                    leaseStartDateText.setText(DateUtil.convertFormat(dateStr, "yyyy-MM-dd", "yyyy-MM-dd"));
                } else if (type == 1) {
                    int currentMonth = month + 1;
                    if (currentMonth < 10) {
                        dateStr = ""+year+"-0"+currentMonth+"-"+day;
                    } else {
                        dateStr = ""+year+"-"+currentMonth+"-"+day;
                    }

                    // For an end date the arguments are swapped: the shown start must be on or
                    // before the new end.
                    if (!DateUtil.isOnOrBefore(leaseStartDateText.getText().toString(), dateStr)) {
                        DialogUtils.showAlert(getActivity(), "", "시작일 이후 날짜만 입력 가능합니다.", null);
                        return;
                    }

                    leaseEndDateText.setText(DateUtil.convertFormat(dateStr, "yyyy-MM-dd", "yyyy-MM-dd"));
                }
            }
        },
                year, month, day).show();

    }

    /**
     * Shows a single-choice list of item names, preselected at index. On a pick it applies the
     * case for requestType and then writes the chosen label into selector. requestType values are
     * the ones onClick passes, from 0 for the diagnoser to 13 for flood.
     */
    public void showOptionDialog(final NormetecSelector selector, int index, final int requestType, ArrayList<PartCheckListItem> list) {
        // Labels are taken in list order, so a position in the dialog equals a position in list
        // and in the matching checkItem list.
        final String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getItemcdnm();
        }

        DialogUtils.showSingleChoice(getActivity(), "", items, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                // The click's index shadows the method's index parameter; from here on it is the
                // position just picked.
                switch (requestType) {
                    case 0:
                        diagnoserIndex = index;
                        break;
                    case 1:
                        // Before the maker changes, an imported record's warranty company and
                        // displacement are copied from their inputs into carInfo.
                        // refreshPriceFields below refills those inputs from carInfo, and without
                        // this copy unsaved edits would be lost.
                        if (!"Y".equalsIgnoreCase(carInfo.getDomesticflag())) {
                            carInfo.setGurntcmpy(warrantyInput.getText().toString());
                            carInfo.setDisplmt(displacementInput.getCurrent());
                        }
                        // The new maker's domesticflag decides which section refreshPriceFields
                        // shows, so switching between a domestic and an imported maker swaps the
                        // form.
                        carInfo.setDomesticflag(checkItem.makercd.get(index).getDomesticflag());
                        carInfo.setMakercd(checkItem.makercd.get(index).getItemcd());
                        // Runs after setDomesticflag and setMakercd, so the refreshed layout
                        // follows the new maker. makerIndex is set after it; refreshPriceFields
                        // does not change makerIndex.
                        refreshPriceFields();
                        makerIndex = index;
                        // The model, detail model, grade and detail grade labels are blanked
                        // because those lists belonged to the previous maker.
                        modelSelector.setText("");
                        detailModelSelector.setText("");
                        gradeSelector.setText("");
                        detailGradeSelector.setText("");
                        break;
                    case 2:
                        fuelIndex = index;
                        // The fuel free-text input is enabled only when the picked item's name is
                        // 기타. Any other pick disables it but keeps its text.
                        if ("기타".equalsIgnoreCase(checkItem.fuelcd.get(index).getItemcdnm())) {
                            fuelInput.setEnabled(true);
                        } else {
                            fuelInput.setEnabled(false);
                        }
                        break;
                    case 3:
                        transmissionIndex = index;
                        if ("기타".equalsIgnoreCase(checkItem.transmcd.get(index).getItemcdnm())) {
                            transmissionInput.setEnabled(true);
                        } else {
                            transmissionInput.setEnabled(false);
                        }
                        break;
                    case 4:
                        mortgageIndex = index;
                        // Reads through mortgageIndex, which was just assigned, so it checks the
                        // picked item. Code MTSZTYPE02 enables the count input; any other code
                        // resets it to "0" and disables it.
                        if ("MTSZTYPE02".equalsIgnoreCase(checkItem.mtgtypecd.get(mortgageIndex).getItemcd())) {
                            mortgageInput.setEnabled(true);
                        } else {
                            mortgageInput.setText("0");
                            mortgageInput.setEnabled(false);
                        }
                        break;
                    case 5:
                        seizureIndex = index;
                        // The seizure count follows the same rule as the mortgage count. Setting
                        // the text before or after disabling the input makes no difference.
                        if ("MTSZTYPE02".equalsIgnoreCase(checkItem.szrtypecd.get(seizureIndex).getItemcd())) {
                            seizureInput.setEnabled(true);
                        } else {
                            seizureInput.setEnabled(false);
                            seizureInput.setText("0");
                        }
                        break;
                    case 6:
                        vanTypeIndex = index;
                        // Stored at once because fetchDetailForm, fetchLoadStandard,
                        // fetchLoadCapacity and fetchSpecialMaker all send carInfo's trformcd.
                        carInfo.setTrformcd(checkItem.trformcd.get(index).getItemcd());
                        break;
                    case 7:
                        vanUsageIndex = index;
                        break;
                    case 8:
                        incomeTypeIndex = index;
                        // Unlike the cases above, the flags are written now rather than only in
                        // onPageReady, because a later refreshPriceFields recomputes
                        // incomeTypeIndex from the flags.
                        setCheckedIndex(incomeTypeIndex, checkItem.imptypecd);
                        break;
                    case 9:
                        warrantyIndex = index;
                        setCheckedIndex(warrantyIndex, checkItem.makergurnt);
                        LogUtils.logError("index : " + warrantyIndex + "  value : " + checkItem.makergurnt.get(warrantyIndex));
                        // The picked item's code becomes carInfo.makergurnt, which populateViews,
                        // refreshPriceFields and onPageReady all test against "Y".
                        carInfo.setMakergurnt(checkItem.makergurnt.get(warrantyIndex).getItemcd());
                        LogUtils.logError(""+carInfo.getMakergurnt());
                        // "Y" disables the warranty company input. Otherwise the input is enabled
                        // and refilled from carInfo.gurntcmpy, the value last saved there.
                        if ("Y".equalsIgnoreCase(carInfo.getMakergurnt())) {
                            warrantyInput.setEnabled(false);
                        } else {
                            warrantyInput.setEnabled(true);
                            warrantyInput.setText(carInfo.getGurntcmpy());
                        }
                        break;
                    case 10:
                        saleTypeIndex = index;
                        // The flag is set before refreshPriceFields so that the refresh finds this
                        // pick. The warranty text and displacement are saved first because the
                        // refresh refills those inputs from carInfo; the sale price and lease
                        // inputs are refilled from checkItem.
                        setCheckedIndex(saleTypeIndex, checkItem.saletypecd);
                        carInfo.setGurntcmpy(warrantyInput.getText().toString());
                        carInfo.setDisplmt(displacementInput.getCurrent());
                        refreshPriceFields();
                        break;
                    case 11:
                        leaseTypeIndex = index;
                        // Follows the same order as the sale-type case (flag, save the two inputs,
                        // then refresh), so leaseSublayout2 is shown only for code LEASETY01.
                        setCheckedIndex(leaseTypeIndex, checkItem.leasetypecd);
                        carInfo.setGurntcmpy(warrantyInput.getText().toString());
                        carInfo.setDisplmt(displacementInput.getCurrent());
                        refreshPriceFields();
                        break;
                    case 12:
                        colorIndex = index;
                        break;
                    case 13:
                        floodIndex = index;
                        break;
                }
                // Runs after the case for every request type, so the selector shows the picked
                // label.
                selector.setText(items[index]);
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                // Cancel closes the dialog without touching any index, code or label.
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Works like showOptionDialog, but for lists just fetched from the server. Nothing is
     * preselected, and the requestType numbers follow the fetch methods, from 0 for the model to 7
     * for the van maker.
     */
    public void showListDialog(final NormetecSelector selector, final int requestType, final ArrayList<PartCheckListItem> list) {
        // An empty fetched list opens no dialog, so a tap that returns no items leaves the
        // selector unchanged.
        if (list.size() == 0) {
            return;
        }
        final String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getItemcdnm();
        }

        DialogUtils.showSingleChoice(getActivity(), "", items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                switch (requestType) {
                    case 0:
                        // setCheckedIndex has already flagged this item. list is the same object
                        // as checkItem.mdlcd, because fetchModel passes that list in.
                        setCheckedIndex(index, checkItem.mdlcd);
                        checkItem.mdlcd.get(index).setAppartstatchk("Y");
                        carInfo.setMdlcd(list.get(index).getItemcd());
                        carInfo.setMdlnm(list.get(index).getItemcdnm());
                        // Changing the model blanks the levels below it, labels and codes, since
                        // they belong to the old model.
                        carInfo.setDtlmdlcd("");
                        carInfo.setDtlmdlnm("");
                        carInfo.setGradcd("");
                        carInfo.setGradnm("");
                        carInfo.setDtlgradcd("");
                        carInfo.setDtlgradnm("");
                        detailModelSelector.setText("");
                        gradeSelector.setText("");
                        detailGradeSelector.setText("");
                        break;
                    case 1:
                        // A new detail model blanks the grade and detail grade labels, which were
                        // listed for the previous detail model.
                        setCheckedIndex(index, checkItem.dtlmdlcd);
                        carInfo.setDtlmdlcd(list.get(index).getItemcd());
                        carInfo.setDtlmdlnm(list.get(index).getItemcdnm());
                        detailGradeSelector.setText("");
                        gradeSelector.setText("");
                        break;
                    case 2:
                        // A new grade blanks only the detail grade label below it.
                        setCheckedIndex(index, checkItem.gradcd);
                        carInfo.setGradcd(list.get(index).getItemcd());
                        carInfo.setGradnm(list.get(index).getItemcdnm());
                        detailGradeSelector.setText("");
                        break;
                    case 3:
                        setCheckedIndex(index, checkItem.dtlgradcd);
                        carInfo.setDtlgradcd(list.get(index).getItemcd());
                        carInfo.setDtlgradnm(list.get(index).getItemcdnm());
                        break;
                    case 4:
                        // A new detail form invalidates load volume and load standard, so both
                        // labels are blanked and both indexes reset to -1. For a domestic van,
                        // onPageReady then clears their flags unless new picks are made.
                        vanDetailTypeIndex = index;
                        setCheckedIndex(index, checkItem.dtlformcd);
                        carInfo.setDtlformcd(list.get(index).getItemcd());
                        vanLoadVolumeSelector.setText("");
                        vanLoadVolumeIndex = -1;
                        vanStandardSelector.setText("");
                        vanStandardIndex = -1;
                        break;
                    case 5:
                        // Load volume and load standard store their codes in carInfo as well as
                        // setting their flags.
                        vanLoadVolumeIndex = index;
                        setCheckedIndex(index, checkItem.loadcapacd);
                        carInfo.setLoadcapacd(list.get(index).getItemcd());
                        break;
                    case 6:
                        vanStandardIndex = index;
                        setCheckedIndex(index, checkItem.loadstrd);
                        carInfo.setLoadstrd(list.get(index).getItemcd());
                        break;
                    case 7:
                        vanMakerIndex = index;
                        setCheckedIndex(index, checkItem.spclmakercd);
                        break;
                }
                // The label comes from items, which was built from the same list, so it matches
                // the stored code.
                selector.setText(items[index]);
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                dialogInterface.dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews needs the inflated view, which exists once onCreateView has returned.
        // bindViews also fills the fields from the host activity's models.
        bindViews();
        // A tap anywhere on the root layout calls the base fragment's refresh().
        getView().findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }


    /**
     * Copies the fragment's state back into the shared models. Each index becomes the "Y" flag of
     * its list (-1 clears them all), and each input's text or getCurrent value goes into carInfo
     * or checkItem. Only the section that matches domesticflag and cartypecd is written.
     */
    @Override
    public void onPageReady() {
        setCheckedIndex(diagnoserIndex, checkItem.pinsptcd);
        carInfo.setCarno(carNumberText.getText().toString());
        carInfo.setVinno(chassisInput.getText().toString());
        setCheckedIndex(makerIndex, checkItem.makercd);
        carInfo.setYearmm(yearInput.getText().toString());
        // The first registration date is saved in its displayed, dash-separated form.
        carInfo.setFstregdt(firstRegDateText.getText().toString());
        carInfo.setDrivdstnc(distanceInput.getCurrent());
        setCheckedIndex(colorIndex, checkItem.colorcd);
        setCheckedIndex(fuelIndex, checkItem.fuelcd);
        setCheckedIndex(transmissionIndex, checkItem.transmcd);
        setCheckedIndex(mortgageIndex, checkItem.mtgtypecd);
        carInfo.setMtgcnt(mortgageInput.getText().toString());
        setCheckedIndex(seizureIndex, checkItem.szrtypecd);
        carInfo.setSzrcnt(seizureInput.getText().toString());
        setCheckedIndex(floodIndex, checkItem.floodflag);

        // A domestic car takes displacement and asking price from the car inputs. A domestic van
        // takes them from the van inputs and also writes all six van flags. Any other cartypecd
        // writes neither.
        if ("Y".equalsIgnoreCase(carInfo.getDomesticflag())) {
            if ("C".equalsIgnoreCase(carInfo.getCartypecd())) {
                carInfo.setDisplmt(carCcInput.getCurrent());
                checkItem.setHopsalesamt(carSalePrice.getCurrent());
            } else if ("T".equalsIgnoreCase(carInfo.getCartypecd())) {
                carInfo.setDisplmt(vanCcInput.getCurrent());
                checkItem.setHopsalesamt(vanSalePrice.getCurrent());
                setCheckedIndex(vanTypeIndex, checkItem.trformcd);
                setCheckedIndex(vanDetailTypeIndex, checkItem.dtlformcd);
                setCheckedIndex(vanLoadVolumeIndex, checkItem.loadcapacd);
                setCheckedIndex(vanStandardIndex, checkItem.loadstrd);
                setCheckedIndex(vanMakerIndex, checkItem.spclmakercd);
                setCheckedIndex(vanUsageIndex, checkItem.usetypecd);
            }
            incomeNormalLayout.setVisibility(View.GONE);
        } else {
            // An imported record saves displacement and the import type and warranty flags. The
            // company name is saved only when makergurnt is not "Y", which matches the input being
            // disabled in that case.
            carInfo.setDisplmt(displacementInput.getCurrent());
            setCheckedIndex(incomeTypeIndex, checkItem.imptypecd);
            setCheckedIndex(warrantyIndex, checkItem.makergurnt);

            if ("Y".equalsIgnoreCase(carInfo.getMakergurnt())) {
                warrantyInput.setEnabled(false);
            } else {
                warrantyInput.setEnabled(true);
                carInfo.setGurntcmpy(warrantyInput.getText().toString());
            }
            setCheckedIndex(saleTypeIndex, checkItem.saletypecd);
            // saleTypeIndex is checked first, so get is never called with -1. Code LEASALE01 saves
            // only the sale price; any other sale type, or none, saves the lease fields.
            if (saleTypeIndex > -1 && "LEASALE01".equalsIgnoreCase(checkItem.saletypecd.get(saleTypeIndex).getItemcd())) {
                checkItem.setHopsalesamt(salePrice.getCurrent());
            } else {
                setCheckedIndex(leaseTypeIndex, checkItem.leasetypecd);
                // Deposit and residual value are saved only for lease type LEASETY01, the case in
                // which leaseSublayout2 is shown.
                if (leaseTypeIndex > -1 && "LEASETY01".equalsIgnoreCase(checkItem.leasetypecd.get(leaseTypeIndex).getItemcd())) {
                    checkItem.setDeposit(depositInput.getCurrent());
                    checkItem.setRsdlval(remainingInput.getCurrent());
                }
                checkItem.setAcqstcost(takePrice.getCurrent());
                checkItem.setMleasefe(monthLease.getCurrent());
                // Lease dates are saved as their displayed text.
                checkItem.setStrtleaseterm(leaseStartDateText.getText().toString());
                checkItem.setEndleaseterm(leaseEndDateText.getText().toString());
                checkItem.setRsdlmnth(restMonth1.getCurrent());
                checkItem.setTotmnth(restMonth2.getCurrent());
                checkItem.setUnclctprcpl(notRecovered.getCurrent());
            }
        }
        // Logs each load capacity item through LogUtils.logError.
        for (int i = 0; i < checkItem.loadcapacd.size(); i++) {
            LogUtils.logError(checkItem.loadcapacd.get(i).toString());
        }
    }

    /**
     * Reads the shared models from the host activity and fills every view from them, deriving each
     * selection index from the "Y" flags. Called once from bindViews; refreshPriceFields later
     * repeats the section part.
     */
    public void populateViews() {

        // Both casts fail with ClassCastException unless the host is DiagnosisCheckActivity.
        checkItem = ((DiagnosisCheckActivity) getActivity()).getCheckItem();
        carInfo = ((DiagnosisCheckActivity) getActivity()).getBasicInfo();
        // An empty URL makes the first registration tap fetch the photo.
        carImageUrl = "";
        carNoSeq = carInfo.getCarnoseq();

        // 공통
        diagnoserIndex = findCheckedIndex(diagnoserSelector, checkItem.pinsptcd);
        carNumberText.setText(carInfo.getCarno());
        chassisInput.setText(carInfo.getVinno());
        // findCheckedIndex writes the flagged maker's label, and the next line replaces it with
        // carInfo's maker name. The model through detail grade labels come only from carInfo.
        makerIndex = findCheckedIndex(makerSelector, checkItem.makercd);
        makerSelector.setText(carInfo.getMakernm());
        modelSelector.setText(carInfo.getMdlnm());
        detailModelSelector.setText(carInfo.getDtlmdlnm());
        gradeSelector.setText(carInfo.getGradnm());
        detailGradeSelector.setText(carInfo.getDtlgradnm());
        yearInput.setText(carInfo.getYearmm());
        // Stored as yyyyMMdd and shown as yyyy-MM-dd, the dash form that showDatePicker splits.
        firstRegDateText.setText(DateUtil.convertFormat(carInfo.getFstregdt(), "yyyyMMdd", "yyyy-MM-dd"));
        distanceInput.setText(carInfo.getDrivdstnc());
        colorIndex = findCheckedIndex(colorSelector, checkItem.colorcd);
        fuelIndex = findCheckedIndex(fuelSelector, checkItem.fuelcd);

        // The fuel and transmission free-text inputs are filled but hidden.
        fuelInput.setText(carInfo.getFuelnm());
        fuelInput.setVisibility(View.GONE);
        transmissionIndex = findCheckedIndex(transmissionSelector, checkItem.transmcd);

        transmissionInput.setText(carInfo.getTransmnm());
        transmissionInput.setVisibility(View.GONE);
        mortgageIndex = findCheckedIndex(mortgageSelector, checkItem.mtgtypecd);
        // The index is checked before get. Only code MTSZTYPE02 shows the stored mortgage count
        // and allows editing; any other state shows "0".
        if (mortgageIndex > -1 && "MTSZTYPE02".equalsIgnoreCase(checkItem.mtgtypecd.get(mortgageIndex).getItemcd())) {
            mortgageInput.setEnabled(true);
            mortgageInput.setText(carInfo.getMtgcnt());
        } else {
            mortgageInput.setEnabled(false);
            mortgageInput.setText("0");
        }

        // The seizure count follows the same rule.
        seizureIndex = findCheckedIndex(seizureSelector, checkItem.szrtypecd);
        if (seizureIndex > -1 && "MTSZTYPE02".equalsIgnoreCase(checkItem.szrtypecd.get(seizureIndex).getItemcd())) {
            seizureInput.setText(carInfo.getSzrcnt());
            seizureInput.setEnabled(true);
        } else {
            seizureInput.setEnabled(false);
            seizureInput.setText("0");
        }

        // 국산
        if ("Y".equalsIgnoreCase(carInfo.getDomesticflag())) {
            // Domestic car: shows carLayout with displacement and asking price.
            if ("C".equalsIgnoreCase(carInfo.getCartypecd())) {
                carLayout.setVisibility(View.VISIBLE);
                carCcInput.setText(carInfo.getDisplmt());
                carSalePrice.setText(checkItem.getHopsalesamt());
            } else if ("T".equalsIgnoreCase(carInfo.getCartypecd())) {
                // Domestic van: shows vanLayout, locks the detail model and detail grade
                // selectors, and loads all six van indexes from their flags.
                vanLayout.setVisibility(View.VISIBLE);
                vanCcInput.setText(carInfo.getDisplmt());
                vanSalePrice.setText(checkItem.getHopsalesamt());
                detailGradeSelector.setEnabled(false);
                detailModelSelector.setEnabled(false);
                vanTypeIndex = findCheckedIndex(vanTypeSelector, checkItem.trformcd);

                vanDetailTypeIndex = findCheckedIndex(vanDetailTypeSelector, checkItem.dtlformcd);

                vanLoadVolumeIndex = findCheckedIndex(vanLoadVolumeSelector, checkItem.loadcapacd);

                vanStandardIndex = findCheckedIndex(vanStandardSelector, checkItem.loadstrd);

                vanMakerIndex = findCheckedIndex(vanMakerSelector, checkItem.spclmakercd);

                vanUsageIndex = findCheckedIndex(vanUsageSelector, checkItem.usetypecd);
            }
            incomeNormalLayout.setVisibility(View.GONE);
        } else {
            // 수입
            carLayout.setVisibility(View.GONE);
            // Imported: both domestic layouts are hidden and the imported section is shown.
            vanLayout.setVisibility(View.GONE);
            incomeNormalLayout.setVisibility(View.VISIBLE);
            displacementInput.setText(carInfo.getDisplmt());
            incomeTypeIndex = findCheckedIndex(incomeTypeSelector, checkItem.imptypecd);

            warrantyIndex = findCheckedIndex(warrantySelector, checkItem.makergurnt);

            // The warranty company input is editable only when makergurnt is not "Y".
            if ("Y".equalsIgnoreCase(carInfo.getMakergurnt())) {
                warrantyInput.setEnabled(false);
            } else {
                warrantyInput.setEnabled(true);
                warrantyInput.setText(carInfo.getGurntcmpy());
            }
            saleTypeIndex = findCheckedIndex(saleTypeSelector, checkItem.saletypecd);

            // Sale type LEASALE01 shows the sale-price section and locks the lease date fields.
            // Any other sale type, or none, shows the lease section.
            if (saleTypeIndex > -1 && "LEASALE01".equalsIgnoreCase(checkItem.saletypecd.get(saleTypeIndex).getItemcd())) {
                incomeSubLayout1.setVisibility(View.VISIBLE);
                leaseStartDateText.setEnabled(false);
                leaseEndDateText.setEnabled(false);
                salePrice.setText(checkItem.getHopsalesamt());
            } else {
                incomeSubLayout2.setVisibility(View.VISIBLE);
                // Lease type LEASETY01 also shows leaseSublayout2, with deposit and residual
                // value.
                leaseTypeIndex = findCheckedIndex(leaseTypeSelector, checkItem.leasetypecd);

                leaseSubLayout.setVisibility(View.VISIBLE);
                if (leaseTypeIndex > -1 && "LEASETY01".equalsIgnoreCase(checkItem.leasetypecd.get(leaseTypeIndex).getItemcd())) {
                    getView().findViewById(R.id.leaseSublayout2).setVisibility(View.VISIBLE);
                    // Both values pass through StringUtils.toInt before display, so they are shown
                    // as whole numbers.
                    depositInput.setText("" + StringUtils.toInt(checkItem.getDeposit()));
                    remainingInput.setText("" + StringUtils.toInt(checkItem.getRsdlval()));
                } else {
                    getView().findViewById(R.id.leaseSublayout2).setVisibility(View.GONE);
                }
                // The lease dates become clickable and are filled with the stored text as is;
                // showLeaseDatePicker later splits that text on dashes.
                leaseStartDateText.setEnabled(true);
                leaseEndDateText.setEnabled(true);

                takePrice.setText(checkItem.getAcqstcost());
                monthLease.setText(checkItem.getMleasefe());
                leaseStartDateText.setText(checkItem.getStrtleaseterm());
                leaseEndDateText.setText(checkItem.getEndleaseterm());
                restMonth1.setText(checkItem.getRsdlmnth());
                restMonth2.setText(checkItem.getTotmnth());
                notRecovered.setText(checkItem.getUnclctprcpl());
            }
        }

        // Every item is logged. The accident text ends as the name of the last item flagged "Y",
        // and stays unchanged if no item is flagged.
        for (int i = 0; i < checkItem.accdntflag.size(); i++) {
            LogUtils.logError(checkItem.accdntflag.get(i).toString());
            if ("Y".equalsIgnoreCase(checkItem.accdntflag.get(i).getAppartstatchk())) {
                accidentText.setText(checkItem.accdntflag.get(i).getItemcdnm());
            }
        }

        // The flood index is derived last and does not depend on the domestic or imported section.
        floodIndex = findCheckedIndex(floodSelector, checkItem.floodflag);
    }

    /**
     * Re-applies layout visibility and field values for the current domestic flag, car type and
     * sale type. Every index set here is recomputed from the "Y" flags in checkItem. A choice held
     * only in an index field therefore reverts to the flagged item when this runs.
     */
    public void refreshPriceFields() {
        // The domestic branch refills the car or van inputs from carInfo and checkItem and
        // recomputes the six van indexes from their flags.
        if ("Y".equalsIgnoreCase(carInfo.getDomesticflag())) {
            if ("C".equalsIgnoreCase(carInfo.getCartypecd())) {
                carLayout.setVisibility(View.VISIBLE);
                carCcInput.setText(carInfo.getDisplmt());
                carSalePrice.setText(checkItem.getHopsalesamt());
            } else if ("T".equalsIgnoreCase(carInfo.getCartypecd())) {
                vanLayout.setVisibility(View.VISIBLE);
                vanCcInput.setText(carInfo.getDisplmt());
                vanSalePrice.setText(checkItem.getHopsalesamt());
                vanTypeIndex = findCheckedIndex(vanTypeSelector, checkItem.trformcd);

                vanDetailTypeIndex = findCheckedIndex(vanDetailTypeSelector, checkItem.dtlformcd);

                vanLoadVolumeIndex = findCheckedIndex(vanLoadVolumeSelector, checkItem.loadcapacd);

                vanStandardIndex = findCheckedIndex(vanStandardSelector, checkItem.loadstrd);

                vanMakerIndex = findCheckedIndex(vanMakerSelector, checkItem.spclmakercd);

                vanUsageIndex = findCheckedIndex(vanUsageSelector, checkItem.usetypecd);
            }
            incomeNormalLayout.setVisibility(View.GONE);
        } else {
            // 수입
            carLayout.setVisibility(View.GONE);
            vanLayout.setVisibility(View.GONE);
            incomeNormalLayout.setVisibility(View.VISIBLE);
            displacementInput.setText(carInfo.getDisplmt());
            incomeTypeIndex = findCheckedIndex(incomeTypeSelector, checkItem.imptypecd);

            warrantyIndex = findCheckedIndex(warrantySelector, checkItem.makergurnt);

            if ("Y".equalsIgnoreCase(carInfo.getMakergurnt())) {
                warrantyInput.setEnabled(false);
            } else {
                warrantyInput.setEnabled(true);
                warrantyInput.setText(carInfo.getGurntcmpy());
            }
            saleTypeIndex = findCheckedIndex(saleTypeSelector, checkItem.saletypecd);

            // Unlike populateViews, the section not chosen is hidden here, so switching between
            // LEASALE01 and another sale type flips between the two sub-layouts.
            if (saleTypeIndex > -1 && "LEASALE01".equalsIgnoreCase(checkItem.saletypecd.get(saleTypeIndex).getItemcd())) {
                incomeSubLayout1.setVisibility(View.VISIBLE);
                incomeSubLayout2.setVisibility(View.GONE);
                leaseStartDateText.setEnabled(false);
                leaseEndDateText.setEnabled(false);
                salePrice.setText(checkItem.getHopsalesamt());
            } else {
                incomeSubLayout1.setVisibility(View.GONE);
                incomeSubLayout2.setVisibility(View.VISIBLE);
                leaseTypeIndex = findCheckedIndex(leaseTypeSelector, checkItem.leasetypecd);

                leaseSubLayout.setVisibility(View.VISIBLE);
                if (leaseTypeIndex > -1 && "LEASETY01".equalsIgnoreCase(checkItem.leasetypecd.get(leaseTypeIndex).getItemcd())) {
                    getView().findViewById(R.id.leaseSublayout2).setVisibility(View.VISIBLE);
                    depositInput.setText("" + StringUtils.toInt(checkItem.getDeposit()));
                    remainingInput.setText("" + StringUtils.toInt(checkItem.getRsdlval()));
                } else {
                    getView().findViewById(R.id.leaseSublayout2).setVisibility(View.GONE);
                }
                leaseStartDateText.setEnabled(true);
                leaseEndDateText.setEnabled(true);
                // These inputs are refilled from checkItem, so any text typed since the last
                // onPageReady is replaced.
                takePrice.setText(checkItem.getAcqstcost());
                monthLease.setText(checkItem.getMleasefe());
                leaseStartDateText.setText(checkItem.getStrtleaseterm());
                leaseEndDateText.setText(checkItem.getEndleaseterm());
                restMonth1.setText(checkItem.getRsdlmnth());
                restMonth2.setText(checkItem.getTotmnth());
                notRecovered.setText(checkItem.getUnclctprcpl());
            }
        }
    }

    /**
     * Dispatches by view id. Fixed lists open showOptionDialog with their stored index and a
     * request-type number that must match a case there. Model, grade and van sub-lists are fetched
     * first and then shown by showListDialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.diagnoserSelector:
                showOptionDialog(diagnoserSelector, diagnoserIndex, 0, checkItem.pinsptcd);
                break;
            // The photo is fetched only while no URL is cached.
            case R.id.viewCarRegistration:
                if (TextUtils.isEmpty(carImageUrl)) {
                    fetchCarImage();
                } else {
                    showCarImage();
                }
                break;
            // Puts the host activity in isRecentMode and opens its history dialog with an empty
            // list.
            case R.id.modifyBtn:
                ((DiagnosisCheckActivity) getActivity()).isRecentMode = true;
                ((DiagnosisCheckActivity) getActivity()).showHistoryDialog(new ArrayList<PihistListItem>());
                break;
            case R.id.makerSelector:
                showOptionDialog(makerSelector, makerIndex, 1, checkItem.makercd);
                break;
            // Each tap on the model chain fetches its list again, so the dialog reflects the codes
            // chosen above it at that moment.
            case R.id.modelSelector:
                fetchModel();
                break;
            case R.id.detailmodelSelector:
                fetchDetailModel();
                break;
            case R.id.gradeSelector:
                fetchGrade();
                break;
            case R.id.detailgradeSelector:
                fetchDetailGrade();
                break;
            case R.id.fuelSelector:
                showOptionDialog(fuelSelector, fuelIndex, 2, checkItem.fuelcd);
                break;
            case R.id.transmissionSelector:
                showOptionDialog(transmissionSelector, transmissionIndex, 3, checkItem.transmcd);
                break;
            case R.id.mortgageSelector:
                showOptionDialog(mortgageSelector, mortgageIndex, 4, checkItem.mtgtypecd);
                break;
            case R.id.seizureSelector:
                showOptionDialog(seizureSelector, seizureIndex, 5, checkItem.szrtypecd);
                break;
            // Van type is a fixed list. The van sub-lists after it depend on the trformcd that it
            // sets.
            case R.id.vantypeSelector:
                showOptionDialog(vanTypeSelector, vanTypeIndex, 6, checkItem.trformcd);
                break;
            case R.id.vandetailtypeSelector:
                fetchDetailForm();
                break;
            case R.id.vanloadvolumeSelector:
                fetchLoadCapacity();
                break;
            case R.id.vanstandardSelector:
                fetchLoadStandard();
                break;
            case R.id.vanmakerSelector:
                fetchSpecialMaker();
                break;
            case R.id.vanusageSelector:
                showOptionDialog(vanUsageSelector, vanUsageIndex, 7, checkItem.usetypecd);
                break;
            case R.id.incometypeSelector:
                showOptionDialog(incomeTypeSelector, incomeTypeIndex, 8, checkItem.imptypecd);
                break;
            case R.id.warrantySelector:
                showOptionDialog(warrantySelector, warrantyIndex, 9, checkItem.makergurnt);
                break;
            case R.id.leasetypeSelector:
                showOptionDialog(leaseTypeSelector, leaseTypeIndex, 11, checkItem.leasetypecd);
                break;
            // The first registration field uses the plain picker, with no range check; only the
            // lease fields are validated against each other.
            case R.id.yearEdit:
                showDatePicker(firstRegDateText);
                break;
            case R.id.leasestartdateText:
                showLeaseDatePicker(leaseStartDateText, 0);
                break;
            case R.id.leaseenddateText:
                showLeaseDatePicker(leaseEndDateText, 1);
                break;
            case R.id.colorSelector:
                showOptionDialog(colorSelector, colorIndex, 12, checkItem.colorcd);
                break;
            // Sale type is request type 10, although it comes after color (12) here. The numbers
            // are keys into showOptionDialog's switch, not an order.
            case R.id.saletypeSelector:
                showOptionDialog(saleTypeSelector, saleTypeIndex, 10, checkItem.saletypecd);
                break;
            case R.id.isFlood:
            	showOptionDialog(floodSelector, floodIndex, 13, checkItem.floodflag);
            	break;
            default:
                break;
        }
    }
}
