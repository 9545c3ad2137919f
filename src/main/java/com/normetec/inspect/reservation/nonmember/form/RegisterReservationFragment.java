/*
 * Runs a reservation form: the user picks a customer type, looks up a car by its number, chooses
 * an inspection org and its products, and submits. Request callbacks refill the list fields behind
 * the selectors and set the matching selected*Idx fields, where -1 means nothing chosen and the
 * selector shows the R.string.non_mem20 text. A car lookup sets carInfoValid. Editing the number
 * or switching the car type clears it, and both registration photos and submission require it.
 * submitReservation checks fields in a fixed order, saves a JSON summary to preferences, sends the
 * map, then opens payment or the reservation detail screen.
 */
package com.normetec.inspect.reservation.nonmember.form;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.activity.PaymentWebviewActivity;
import com.normetec.inspect.reservation.common.activity.ReservationWebviewActivity;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.common.widget.PriceEditText;
import com.normetec.inspect.reservation.model.ComboBoxable;
import com.normetec.inspect.reservation.model.DutyInspectProd;
import com.normetec.inspect.reservation.model.DutyInsureProd;
import com.normetec.inspect.reservation.model.MeritzCafInfoResponse;
import com.normetec.inspect.reservation.model.MolitCarInfo;
import com.normetec.inspect.reservation.model.PaymentTypeData;
import com.normetec.inspect.reservation.model.ReservationInfo;
import com.normetec.inspect.reservation.nonmember.activity.DealerSearchActivity;
import com.normetec.inspect.reservation.nonmember.activity.RegisterReservationActivity;
import com.normetec.inspect.reservation.reservation.activity.ReservationMainDetailActivity;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.preference.InspectPrefs;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import com.normetec.inspect.reservation.network.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpermission.util.ObjectUtils;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: bindViews registers it on section headers, selectors, buttons
 * and agreement links, and onClick dispatches by view id. Radio groups, check boxes and text
 * fields use their own listeners, also installed in bindViews.
 */
public class RegisterReservationFragment extends ReservationInquireBaseFragment implements View.OnClickListener {

    /**
     * Each group has a listener installed in bindViews. customerTypeGroup sets customerType and
     * which sections are shown, carTypeGroup sets carType, and paymentTypeGroup sets
     * paymentTypeIndex.
     */
    private RadioGroup customerTypeGroup, carTypeGroup, paymentTypeGroup;
    /**
     * Every selector but timeSelector opens a single-choice dialog through showSelectionDialog;
     * timeSelector gets its own dialog in onClick. A selector's text holds either the chosen name
     * or the R.string.non_mem20 placeholder.
     */
    private NormetecSelector citySelector, complexSelector, firmSelector, makerSelector, modelSelector, detailModelSelector,
            transmissionSelector, fuelSelector, orgCitySelector, orgSelector, performanceTypeSelector, insuranceSelector,
            timeSelector, amtestUseFlagSelector;
    /**
     * reservDateTV holds the date as year-month-day text and starts at DateUtil.getToday(). The
     * three price views show the chosen performance and insurance prices and their sum, each
     * formatted by StringUtils.formatNumber.
     */
    private TextView reservDateTV, performancePriceTV, insurancePriceTV, totalPriceTV;
    /**
     * These fields are read at submit time. phoneNumberET shows a formatted number, while the
     * phoneNumber field keeps the raw digits that are sent.
     */
    private EditText customerNameET, bzprnoET, companyNameET, phoneNumberET, dealerNameET, carNoET, smartMIdET;
    private PriceEditText driveDistanceET;
    private Button deleteCarImageButton, viewCarRegistrationButton;

    /**
     * Location and dealer codes start as empty strings rather than null, so the isEmpty checks in
     * onClick and submitReservation can run before any choice is made. The dealer search result,
     * the selection dialogs and the intent overwrite them.
     */
    private String cityCode = "", complexId = "", firmId = "", dealerId ="", smartMId = "";
    /**
     * carType is "C" for passenger cars and "T" for trucks and picks the maker and model
     * endpoints. originalCarNoSeq keeps the intent's car sequence, so an empty or rejected
     * smartMUser lookup can restore carNoSeq to it.
     */
    private String customerType, carType = "C", carNoSeq, originalCarNoSeq, rsvAcptSeq, primaryUse, displacement
            ,importFlag, totalCheckDistance;
    /**
     * Org id from the intent's recnentPifildorgid extra. searchCarInfo sends it until an org is
     * chosen, loadOrgs preselects it, and the non-dealer payloads carry it as inspectid.
     */
    private String inspectId;
    /**
     * Taken from the intent's recnentCitystecd extra. loadCityList uses it to preselect the org
     * city and load orgs, and non-dealer payloads send it as citystecd.
     */
    private String recentCityCode;//변경 전 선택 지역 시도
    /**
     * smartMUser dealers get this from the reservation map in initFromIntent; other dealers get it
     * at submit, by looking up firmId in firmList.
     */
    private String firmName;//매입가맹점이름
    /**
     * Raw number sent as tel. Dealers get it from the intent, the dealer search result or a
     * single-match searchDealer reply; other customer types read it from phoneNumberET at submit,
     * with the dashes removed.
     */
    private String phoneNumber = "";//번호
    /**
     * Registry details copied from the searchCarInfo reply and sent unchanged at submit. The car
     * type listener blanks all of them except carImageSrc, which only loadCarPhoto sets.
     */
    private String formYear, firstRegDate, vinNo, startAvalDate, endAvalDate, carImageSrc;

    /**
     * Code that initFromIntent preselects in amtestList. It matches the first entry added there,
     * which is why selectedAmtestIdx starts at 0.
     */
    private String amtestFlagCode = "N";

    private int totalPrice = 0;
    /**
     * Positions in the matching lists, with -1 meaning no choice. Submission stops while a
     * required one is -1, and choosing a parent resets its dependents: a new maker choice reaches
     * loadModelsByMaker, which resets the model and detail indexes.
     */
    private int selectedCityIdx = -1, selectedComplexIdx = -1, selectedFirmIdx = -1, selectedMakerIdx = -1, selectedModelIdx = -1,
            selectedDetailModelIdx = -1, selectedTransmIdx = -1, selectedFuelIdx = -1, selectedOrgCityIdx = -1, selectedOrgIdx = -1,
            selectedPerformanceIdx = -1, selectedInsuranceIdx = -1;
    private int selectedAmtestIdx = 0;

    /**
     * Reservation map taken from RegisterReservationActivity in initFromIntent. Its customer
     * fields fill in the form for the stored customer type.
     */
    private HashMap<String, String> userInfoMap;
    /**
     * Set only after updateReservation succeeds. The payment result (request 102) uses it to open
     * the reservation detail screen.
     */
    private HashMap<String, String> savedReservationMap;//예약정보를 임시저장한다.

    /**
     * cityList and orgCityList are filled from the same reply with the same entry objects. Complex
     * entries carry their city code and firm entries their complex id, which the selection dialog
     * uses to bring the parent selectors back in step.
     */
    private List<ReservationInfo> cityList = new ArrayList<>();
    private List<ReservationInfo> complexList = new ArrayList<>();
    private List<ReservationInfo> firmList = new ArrayList<>();
    /**
     * The maker, model and detail lists are refilled both by the callback loaders and by
     * loadCarOptions. Each reply clears its list before adding entries.
     */
    private List<ReservationInfo> makerList = new ArrayList<>();
    private List<ReservationInfo> modelList = new ArrayList<>();
    private List<ReservationInfo> detailModelList = new ArrayList<>();
    private List<ReservationInfo> transmissionList = new ArrayList<>();
    private List<ReservationInfo> fuelList = new ArrayList<>();
    private List<ReservationInfo> orgCityList = new ArrayList<>();
    private List<ReservationInfo> orgList = new ArrayList<>();
    /**
     * loadGuarantee replaces these two lists with new instances parsed by Gson instead of
     * refilling them, so nothing may hold on to the old lists.
     */
    private List<DutyInspectProd> performanceList = new ArrayList<>();
    private List<DutyInsureProd> insuranceList = new ArrayList<>();
    /**
     * Built once in initFromIntent, with the "N" entry first and the "Y" entry second.
     */
    private List<ReservationInfo> amtestList = new ArrayList<>();

    private CheckBox allAgreeCheck, serviceCheck, privateCollectCheck, privateReferralCheck, privateThirdPartyCheck;

    /**
     * Payment types parsed from the depstCd extra. paymentTypeIndex picks one of them, and only
     * the first four get a radio button.
     */
    private ArrayList<PaymentTypeData> paymentTypes = new ArrayList<>();

    /**
     * Starts at 0 and is set only to 0 to 3 by the payment radio listener, matching the order in
     * which initFromIntent labels the buttons.
     */
    private int paymentTypeIndex;
    /**
     * Read from the isSmartMUser extra for dealer reservations. It routes the number search to
     * searchSmartMCarInfo, locks the customer and car choices, and lets submission skip the firm,
     * dealer name and phone length checks.
     */
    boolean smartMUser = false;

    /**
     * Set from each searchCarInfo reply. While it is non-null, the drive distance watcher picks
     * performance and insurance products by its category code.
     */
    private MeritzCafInfoResponse meritzCafInfo;

    /**
     * True once a car lookup reply has been handled. Number edits, car type changes and a failed
     * or unparseable searchCarInfo reply clear it, and the registration photo button and
     * submitReservation refuse to go on while it is false.
     */
    boolean carInfoValid = false;

    /**
     * Looks up a smartMUser dealer's car by number and dealerId. A reply with a carnoseq locks the
     * car type radios and fills the form from the codes in the reply. An empty carnoseq restores
     * originalCarNoSeq and reopens the car type radios and the maker, model and detail selectors
     * with their choices cleared.
     */
    private void searchSmartMCarInfo() {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("carno", carNoET.getEditableText().toString().trim());
        content.put("dealerid", dealerId);
        String api = "https://app.example/inspect/pim/smartm/car?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject resultObject = new JSONObject(response);
                    // When isResultSuccess rejects the reply, the number field is cleared and the
                    // original sequence restored, so the user has to search again.
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONObject resultData = resultObject.getJSONObject("resultSet");
                        String carNoSeq = resultData.getString("carnoseq");
                        if(!StringUtils.isEmpty(carNoSeq)){
                            //차량번호 조회 성공시 기존조회결과 값 채우기
                            RegisterReservationFragment.this.carNoSeq = carNoSeq;
                            String carTypeCode = resultData.getString("cartypecd");
                            getView().findViewById(R.id.carType1).setEnabled(false);
                            getView().findViewById(R.id.carType2).setEnabled(false);
                            // Checking a radio runs the car type listener if the checked id
                            // changes, which reloads makers, blanks the registry fields and
                            // empties the distance. The fill call that follows sets carType itself
                            // and loads the stored codes.
                            if("T".equals(carTypeCode)){
                                //상용 차량
                                carTypeGroup.check(R.id.carType2);
                                fillCarInfoForTruck(resultData);
                            }else{
                                //승용 차량
                                carTypeGroup.check(R.id.carType1);
                                fillCarInfoForCar(resultData);
                            }
                        }else{
                            RegisterReservationFragment.this.carNoSeq = originalCarNoSeq;
                            getView().findViewById(R.id.carType1).setEnabled(true);
                            getView().findViewById(R.id.carType2).setEnabled(true);
                            setSelectorsEnabled(true);
                            setDetailSelectorsEnabledState(true);
                            selectedMakerIdx = -1;
                            selectedModelIdx = -1;
                            selectedDetailModelIdx = -1;
                            makerSelector.setText(RegisterReservationFragment.this.getString(R.string.non_mem20));
                            modelSelector.setText(RegisterReservationFragment.this.getString(R.string.non_mem20));
                            detailModelSelector.setText(RegisterReservationFragment.this.getString(R.string.non_mem20));

                        }
                        // Set after the fill because checking a radio above can run the car type
                        // listener, which clears carInfoValid.
                        carInfoValid = true;
                    } else {
                        carNoSeq = originalCarNoSeq;
                        // Clearing the number also runs the number watcher, which clears
                        // carInfoValid in the same way.
                        carNoET.setText("");
                        carInfoValid = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns the maker, model and detail selectors on or off together, the same three that
     * setSelectorsEnabled handles.
     */
    private void setDetailSelectorsEnabledState(boolean enabled) {
        makerSelector.setEnabled(enabled);
        modelSelector.setEnabled(enabled);
        detailModelSelector.setEnabled(enabled);
    }

    /**
     * Resets the maker, model, detail, transmission and fuel choices to -1 and the placeholder
     * text. The lists and the org and product choices are left as they are.
     */
    private void resetCarSelectors() {
        selectedMakerIdx = -1;
        selectedModelIdx = -1;
        selectedDetailModelIdx = -1;
        selectedTransmIdx = -1;
        selectedFuelIdx = -1;

        makerSelector.setText(getString(R.string.non_mem20));
        modelSelector.setText(getString(R.string.non_mem20));
        detailModelSelector.setText(getString(R.string.non_mem20));
        transmissionSelector.setText(getString(R.string.non_mem20));
        fuelSelector.setText(getString(R.string.non_mem20));
    }

    /**
     * Looks up registry data for the typed number and the chosen inspection org. Before an org is
     * chosen, the org picked on the first form (inspectId) is sent.
     */
    private void searchCarInfo() {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "NORMETEC");
        content.put("carno", carNoET.getEditableText().toString().trim());
        content.put("orgid", selectedOrgIdx < 0 ? inspectId : orgList.get(selectedOrgIdx).getSelectorId());
        content.put("cartypecd", carType);
        // The reservation sequence is sent only when the intent supplied a non-empty one.
        if(!StringUtils.isEmpty(rsvAcptSeq)){
            content.put("rsvacptseq", rsvAcptSeq);
        }
        String api = "https://app.example/inspect/pim/getCarInfo?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                carInfoValid = false;
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    Gson mapper = new Gson();
                    // Gson maps the whole reply onto MolitCarInfo. A parse error lands in the
                    // catch below, which leaves carInfoValid false.
                    MolitCarInfo carInfo = mapper.fromJson(response, MolitCarInfo.class);

                    Toast toast;
                    // A null result, or an empty car number in it, means the registry has no
                    // record. The car choices are then cleared, importFlag becomes "Y", and the
                    // user picks maker and model by hand.
                    if (carInfo != null){
                        String carnoString = carInfo.getCarno();
                        String makerCode = carInfo.getMakercd();
                        String modelCode = carInfo.getMdlcd();
                        String detailModelCode = carInfo.getDtlmdlcd();
                        String transmissionCode = carInfo.getTransmcd();
                        String fuelCode = carInfo.getFuelcd();
                        formYear = carInfo.getFormyear();//연식
                        firstRegDate = carInfo.getFstregdt();//최초등록일
                        vinNo = carInfo.getVinno();//차대번호
                        primaryUse = carInfo.getPrimvr();//용도
                        displacement = carInfo.getDisplmt();//배기량
                        startAvalDate = carInfo.getStrtavaldt();
                        endAvalDate = carInfo.getEndavaldt();
                        totalCheckDistance = carInfo.getDrivdstnc();//누적거리

                        meritzCafInfo = carInfo.getMeritzCafInfoResponse();
                        if(!StringUtils.isEmpty(carnoString)) {
                            // Only passenger cars load maker, model and detail together from the
                            // registry codes, and trucks keep their current maker choices.
                            // Transmission and fuel load for both types.
                            if("C".equals(carType)){
                                loadCarOptions(makerCode, modelCode, detailModelCode);
                            }
                           importFlag = "N";//국산or수입.
                            // Each loader preselects the entry whose code matches, and leaves the
                            // index as it was when none does.
                            loadTransmissions(transmissionCode);
                            loadFuelTypes(fuelCode);
                        }else{
                            resetCarSelectors();
                            importFlag = "Y";
                            toast = Toast.makeText(getActivity(), "해당 차량의 데이터가 보험 개발원에 존재 하지 않습니다.\n임판/직수입차량으로 등록됩니다.", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }else{
                        resetCarSelectors();
                        importFlag = "Y";
                        toast = Toast.makeText(getActivity(), "해당 차량의 데이터가 보험 개발원에 존재 하지 않습니다.\n임판/직수입차량으로 등록됩니다.", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    // Set in both branches, so a car that is missing from the registry can still
                    // be submitted as an import, with its choices made by hand.
                    carInfoValid = true;
                } catch (Exception e) {
                    carInfoValid = false;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Searches list for the first entry whose id equals code, shows that entry's name in selector
     * and returns its index. With no match, including a null code, the selector shows the
     * R.string.non_mem20 placeholder and -1 is returned. Callers pass null to reset a selector and
     * store the result as the selected index; for amtestList, built as N then Y, code "Y" gives 1.
     */
    private <T extends ComboBoxable> int findAndSetSelector(NormetecSelector selector, String code, List<T> list) {
        String name = getResources().getString(R.string.non_mem20);
        int idx = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelectorId().equals(code)) {
                name = list.get(i).getSelectorName();
                idx = i;
                break;
            }
        }
        selector.setText(name);
        return idx;
    }

    /**
     * The trimmed number must be present and pass StringUtils.isValidCarNo. Each failure shows its
     * own alert and stops before searchCarInfo is reached.
     */
    private void checkCarNoAndSearch() {
        if (carNoET.getEditableText().toString().trim().isEmpty()) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert32), null);
            return;
        } else if (!StringUtils.isValidCarNo(carNoET.getEditableText().toString().trim())) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert29), null);
            return;
        }

        searchCarInfo();
    }

    /**
     * Runs the same two checks as checkCarNoAndSearch, then searchSmartMCarInfo.
     */
    private void checkCarNoAndSearchSmartM() {
        if (carNoET.getEditableText().toString().trim().isEmpty()) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert32), null);
            return;
        } else if (!StringUtils.isValidCarNo(carNoET.getEditableText().toString().trim())) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert29), null);
            return;
        }

        searchSmartMCarInfo();
    }

    /**
     * Inflates the form layout without attaching it to a parent. Views are looked up later in
     * bindViews, once getView() returns this view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reservation_register_fragment, null);
        return v;
    }

    /**
     * Handles three request codes started from this fragment: 100 from the dealer search, 101 from
     * the camera and 102 from the payment webview. Other codes and results that are not RESULT_OK
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dealer search result replaces city, complex, dealer and firm together, shows the
        // city's name and loads the complex and firm lists for the picked city and complex.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            cityCode = data.getStringExtra("citystecd");
            complexId = data.getStringExtra("complxid");
            dealerId = data.getStringExtra("dealerid");
            firmId = data.getStringExtra("firmid");
            dealerNameET.setText(data.getStringExtra("dealernm").trim());
            phoneNumber = data.getStringExtra("tel");
            // The raw number is kept for submission, while the field shows the formatted form.
            phoneNumberET.setText(StringUtils.formatPhoneNumber(phoneNumber));
            // Only the city index and text are set directly. The complex and firm choices come
            // back through loadComplexList and loadFirmList, which reselect complexId and firmId
            // from the fresh lists.
            selectedCityIdx = findAndSetSelector(citySelector, cityCode, cityList);
            loadComplexList();
            loadFirmList();

        } else if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null) {
            getView().findViewById(R.id.viewCarRegistration).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.deleteCarImage).setVisibility(View.VISIBLE);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            if (savedReservationMap != null) {
                goToReservationDetail(savedReservationMap);
            }
        }
    }

    /**
     * Shows the names from list in a single-choice dialog, with index preselected (-1 for none).
     * type picks the field to update: 0 city, 1 complex, 2 firm, 3 maker, 4 model, 5 detail, 6
     * transmission, 7 fuel, 8 org city, 9 org, 10 performance, 11 insurance, 13 amtest. After the
     * switch the selector shows the picked name, and cancelling only closes the dialog.
     */
    public <T extends ComboBoxable> void showSelectionDialog(final NormetecSelector selector, int index, final int type, final List<T> list) {
        final String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getSelectorName();
        }

        DialogUtils.showSingleChoice(getActivity(), "", items, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 0:
                        // A new city reloads its complexes. loadComplexList clears complexId and
                        // firmId when the old complex is not in the new city's list.
                        selectedCityIdx = which;
                        cityCode = list.get(which).getSelectorId();
                        loadComplexList();
                        break;
                    case 1:
                        selectedComplexIdx = which;
                        // A complex carries its city code, so picking one also moves the city
                        // selector to that city before the firms reload for the complex.
                        complexId = list.get(which).getSelectorId();
                        cityCode = ((ReservationInfo)list.get(which)).getCitystecd();
                        selectedCityIdx = findAndSetSelector(citySelector, cityCode, cityList);
                        loadFirmList();
                        break;
                    case 2:
                        selectedFirmIdx = which;
                        // A firm carries its complex id, so the complex selector is found again
                        // from it, while the city is shown again from the current cityCode.
                        firmId = list.get(which).getSelectorId();
                        complexId = ((ReservationInfo)list.get(which)).getComplxId();
                        selectedCityIdx = findAndSetSelector(citySelector, cityCode, cityList);
                        selectedComplexIdx = findAndSetSelector(complexSelector, complexId, complexList);
                        break;
                    case 3:
                        selectedMakerIdx = which;
                        // loadModelsByMaker clears the model and detail choices before it fills in
                        // the new maker's models.
                        loadModelsByMakerCode(makerList.get(selectedMakerIdx).getSelectorId());
                        break;
                    case 4:
                        selectedModelIdx = which;
                        // Loads detail models for the picked maker and model. selectedMakerIdx is
                        // at least 0 here because onClick opens the model dialog only after a
                        // maker is chosen.
                        loadCarModels(makerList.get(selectedMakerIdx).getSelectorId(), modelList.get(selectedModelIdx).getSelectorId());
                        break;
                    case 5:
                        selectedDetailModelIdx = which;
                        break;
                    case 6:
                        selectedTransmIdx = which;
                        break;
                    case 7:
                        selectedFuelIdx = which;
                        break;
                    case 8:
                        // Passing null resets the org, performance and insurance selectors to the
                        // placeholder and -1 and blanks both prices. Orgs then load for the new
                        // org city.
                        selectedOrgCityIdx = which;
                        selectedOrgIdx = findAndSetSelector(orgSelector, null, orgList);
                        selectedPerformanceIdx = findAndSetSelector(performanceTypeSelector, null, performanceList);
                        selectedInsuranceIdx = findAndSetSelector(insuranceSelector, null, insuranceList);
                        performancePriceTV.setText("");
                        insurancePriceTV.setText("");
                        loadOrgs();
                        break;
                    case 9:
                        selectedOrgIdx = which;
                        // Products for the new org are requested first. The previous performance
                        // and insurance choices and their prices are then cleared.
                        loadGuarantee();
                        selectedPerformanceIdx = findAndSetSelector(performanceTypeSelector, null, performanceList);
                        selectedInsuranceIdx = findAndSetSelector(insuranceSelector, null, insuranceList);
                        performancePriceTV.setText("");
                        insurancePriceTV.setText("");
                        break;
                    case 10:
                        selectedPerformanceIdx = which;
                        // Shows the unit price formatted and recomputes the total. A pick made
                        // here replaces the product chosen from the drive distance.
                        performancePriceTV.setText(StringUtils.formatNumber(performanceList.get(which).getUnpric()));
                        updateTotalPrice();
                        break;
                    case 11:
                        selectedInsuranceIdx = which;
                        insurancePriceTV.setText(StringUtils.formatNumber(insuranceList.get(which).getPrice()));
                        updateTotalPrice();
                        break;
                    case 13:
                        selectedAmtestIdx = which;
                        findAndSetSelector(amtestUseFlagSelector, amtestFlagCode, amtestList);
                        break;

                }

                selector.setText(items[which]);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs on the main thread from onPostExecute. It fills only makerList and selectedMakerIdx and
     * touches no views, because the selector texts are set in onPostExecute. selectedMakerIdx is
     * left unchanged when makerCode is empty or not found.
     */
    public void parseMakers(Response<String> result, String makerCode){
        try {
            if (result.isSuccessful()) {
                JSONObject json = new JSONObject(result.body());
                int idx = -1;
                // If isResultSuccess rejects the reply, makerList is left as it was.
                if (AppUtils.isResultSuccess(getActivity(), result.body())) {
                    JSONArray resultData = json.getJSONArray("resultSet");
                    makerList.clear();
                    for (int i = 0; i < resultData.length(); i++) {
                        JSONObject rd = (JSONObject) resultData.get(i);
                        ReservationInfo rsi = new ReservationInfo();
                        rsi.setSelectorId(rd.getString("mnfccd"));
                        rsi.setSelectorName(rd.getString("mnfcnm"));
                        makerList.add(rsi);
                        // There is no break, so if ids repeat, the last matching entry wins.
                        if (!StringUtils.isEmpty(makerCode) && rsi.getSelectorId().equals(makerCode)) {
                            idx = i;
                        }
                    }

                    if (idx >= 0) {
                        selectedMakerIdx = idx;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Main thread as well. Model and detail choices are cleared before the list is refilled,
     * and modelGroupCode reselects a model when present.
     */
    public void parseModels(Response<String> result, String makerCode, String modelGroupCode){
        try {
            if (result.isSuccessful()) {
                JSONObject json = new JSONObject(result.body());
                if (AppUtils.isResultSuccess(getActivity(), result.body())) {
                    JSONArray resultData = json.getJSONArray("resultSet");
                    int idx = -1;
                    selectedModelIdx = -1;
                    modelList.clear();
                    selectedDetailModelIdx = -1;
                    detailModelList.clear();
                    for (int i = 0; i < resultData.length(); i++) {
                        JSONObject rd = (JSONObject) resultData.get(i);
                        ReservationInfo rsi = new ReservationInfo();
                        rsi.setSelectorId(rd.getString("mdlgrpcd"));
                        rsi.setSelectorName(rd.getString("mdlgrpnm"));
                        modelList.add(rsi);
                        if (!StringUtils.isEmpty(modelGroupCode) && rsi.getSelectorId().equals(modelGroupCode)) {
                            idx = i;
                        }
                    }
                    if (idx >= 0) {
                        selectedModelIdx = idx;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Main thread. It refills detailModelList and reselects detailModelCode when present.
     */
    public void parseModelDetails(Response<String> result, String makerCode, String modelGroupCode, String detailModelCode) {
        try {
            JSONObject json = new JSONObject(result.body());
            if (AppUtils.isResultSuccess(getActivity(), result.body())) {
                JSONArray resultData = json.getJSONArray("resultSet");
                detailModelList.clear();
                int idx = -1;
                selectedDetailModelIdx = -1;
                for (int i = 0; i < resultData.length(); i++) {
                    JSONObject rd = (JSONObject) resultData.get(i);
                    ReservationInfo rsi = new ReservationInfo();
                    rsi.setSelectorId(rd.getString("mdlcd"));
                    rsi.setSelectorName(rd.getString("mdlnm"));
                    detailModelList.add(rsi);
                    if (!StringUtils.isEmpty(detailModelCode) && rsi.getSelectorId().equals(detailModelCode)) {
                        idx = i;
                    }
                }
                if (idx >= 0) {
                    selectedDetailModelIdx = idx;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bindViews runs here because it reads views through getView(), which exists once onCreateView
     * has returned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    /**
     * Finds the four collapsible sections and their arrows, then acts on the clicked view's id.
     * Cases that return early after an alert skip the hideKeyboard call at the end.
     */
    @Override
    public void onClick(View v) {
        LinearLayout customerInfo = (LinearLayout) getView().findViewById(R.id.customerSectionLL);
        LinearLayout carInfo = (LinearLayout) getView().findViewById(R.id.carInfoSectionLL);
        LinearLayout performanceInfo = (LinearLayout) getView().findViewById(R.id.performanceInfoSectionLL);
        LinearLayout termAgreeLayout = (LinearLayout) getView().findViewById(R.id.termAgreeInfoSectionLL);
        ImageView customerInfoIV = (ImageView) getView().findViewById(R.id.customerInfoIV);
        ImageView carInfoIV = (ImageView) getView().findViewById(R.id.carInfoIV);
        ImageView performanceInfoIV = (ImageView) getView().findViewById(R.id.performanceInfoIV);
        ImageView termAgreeLayoutIV = (ImageView) getView().findViewById(R.id.termAgreeInfoIV);

        switch (v.getId()) {
            case R.id.cancelbtn:
                // Confirming closes the whole activity without saving; declining only hides the
                // loading indicator.
                DialogUtils.showConfirm(getActivity(), "", getString(R.string.dealer_rsv_join_data_save_check), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideLoading();
                    }
                });
                break;

            case R.id.carInfoTopLL:
                // Each section header switches its body between visible and gone and flips the
                // arrow image to match.
                if (carInfo.getVisibility() == View.VISIBLE) {
                    carInfo.setVisibility(View.GONE);
                    carInfoIV.setImageResource(R.drawable.arrow_down);
                } else {
                    carInfo.setVisibility(View.VISIBLE);
                    carInfoIV.setImageResource(R.drawable.arrow_up);
                }
                break;
            case R.id.carRegistrationBtn:
                // The camera needs a car sequence, so it opens only after a lookup reply has set
                // carInfoValid.
                if(!carInfoValid){
                    DialogUtils.showAlertCancelable(getActivity(), "", "차량번호 조회 완료후 등록증 촬영이 가능합니다.", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false
                    );
                    return;
                }
                Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
                cameraIntent.putExtra("photoTypeCd", "PHOTO02");
                cameraIntent.putExtra("carnoseq", carNoSeq);
                cameraIntent.putExtra("state", "I");
                // Request 101 comes back to onActivityResult, which shows the view and delete
                // buttons.
                startActivityForResult(cameraIntent, 101);
                break;
            case R.id.citySector:
                showSelectionDialog(citySelector, selectedCityIdx, 0, cityList);
                break;
            case R.id.complxSector:
                showSelectionDialog(complexSelector, selectedComplexIdx, 1, complexList);
                break;
            case R.id.customerInfoTopLL:
                if (customerInfo.getVisibility() == View.VISIBLE) {
                    customerInfo.setVisibility(View.GONE);
                    customerInfoIV.setImageResource(R.drawable.arrow_down);
                } else {
                    customerInfo.setVisibility(View.VISIBLE);
                    customerInfoIV.setImageResource(R.drawable.arrow_up);
                }
                break;
            case R.id.deleteCarImage:
                // Only loadCarPhoto sets carImageSrc, so a photo has to be viewed in this session
                // before it can be deleted.
                if (TextUtils.isEmpty(carImageSrc)) {
                    Toast.makeText(getActivity(), "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    deleteCarImage();
                }
                break;
            case R.id.firmSelector:
                // Firms depend on the complex, so a city and a complex must be chosen first.
                if (cityCode.isEmpty() || complexId.isEmpty()) {
                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert1), null);
                    return;
                }
                showSelectionDialog(firmSelector, selectedFirmIdx, 2, firmList);
                break;
            case R.id.layout_terms:
                // Each agreement row opens its page in ReservationWebviewActivity through
                // openWebview.
                String termUrl = "https://app.example/agreement/terms";
                openWebview(termUrl);
                break;
            case R.id.layout_privacy1:
                String privacyUrl = "https://app.example/agreement/privacy1";
                openWebview(privacyUrl);
                break;
            case R.id.layout_privacy2:
                String privacyUrl2 = "https://app.example/agreement/privacy2";
                openWebview(privacyUrl2);
                break;
            case R.id.layout_privacy3:
                String privacyUrl3 = "https://app.example/agreement/privacy3";
                openWebview(privacyUrl3);
                break;
            case R.id.mAmtestuseflagSelector:
                showSelectionDialog(amtestUseFlagSelector, selectedAmtestIdx, 13, amtestList);
                break;
            case R.id.mCarMakerSelector:
                showSelectionDialog(makerSelector, selectedMakerIdx, 3, makerList);
                break;
            case R.id.mDetailModelSelector:
                // Detail models are loaded from the model choice, so a model has to be chosen
                // first.
                if (selectedModelIdx < 0) {
                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert11), null);
                    return;
                }
                showSelectionDialog(detailModelSelector, selectedDetailModelIdx, 5, detailModelList);
                break;
            case R.id.mFuelcdSelector:
                showSelectionDialog(fuelSelector, selectedFuelIdx, 7, fuelList);
                break;
            case R.id.mInsuranceSelector:
                // loadGuarantee loads insurance products per org, so an org has to be chosen
                // first.
                if (selectedOrgIdx < 0) {
                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert13), null);
                    return;
                }
                showSelectionDialog(insuranceSelector, selectedInsuranceIdx, 11, insuranceList);
                break;
            case R.id.mModelNameSelector:
                if (selectedMakerIdx < 0) {
                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert10), null);
                    return;
                }
                showSelectionDialog(modelSelector, selectedModelIdx, 4, modelList);
                break;
            case R.id.mOrgCitySelector:
                showSelectionDialog(orgCitySelector, selectedOrgCityIdx, 8, orgCityList);
                break;
            case R.id.mOrgSelector:
                // This check compares the org city selector's shown text with a fixed placeholder
                // literal, not selectedOrgCityIdx.
                if ("선택해주세요.".equals(orgCitySelector.getText().toString())) {
                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert12), null);
                    return;
                }
                showSelectionDialog(orgSelector, selectedOrgIdx, 9, orgList);
                break;
            case R.id.mPerformanceTypeSelector:
                if (selectedOrgIdx < 0) {
                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert13), null);
                    return;
                }
                showSelectionDialog(performanceTypeSelector, selectedPerformanceIdx, 10, performanceList);
                break;
            case R.id.mReservDateTV:
                // The picker opens on the current date.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new

                        DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker's month is zero-based, so it is raised by one and
                                // padded to two digits: month 0 becomes "01", and day 7 becomes
                                // "07".
                                String monthString = String.valueOf(monthOfYear + 1);
                                if (monthString.length() < 2) {
                                    monthString = "0" + monthString;
                                }
                                String duDayString = String.valueOf(dayOfMonth);
                                if (duDayString.length() < 2) {
                                    duDayString = "0" + duDayString;
                                }
                                String resultString = year + "-" + monthString + "-" + duDayString;
                                // The picked date is kept when DateUtil.isOnOrBefore(today,
                                // picked) holds. Otherwise an alert shows and the text keeps its
                                // previous value.
                                boolean notInPast = DateUtil.isOnOrBefore(DateUtil.getToday(), resultString);
                                if (notInPast) {
                                    reservDateTV.setText(resultString);
                                } else {
                                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert25), null);
                                }
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.mTimeSelector:
                // The time options come from DateUtil for the date currently shown. The pick is
                // kept only as the selector's text, which submitReservation validates.
                final String[] times = DateUtil.getReservationTimes(reservDateTV.getText().toString());
                DialogUtils.showSingleChoice(getActivity(), "", times, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        timeSelector.setText(times[which]);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.mTransmcdSelector:
                showSelectionDialog(transmissionSelector, selectedTransmIdx, 6, transmissionList);
                break;
            case R.id.okbtn:
                // JSON errors while the stored summary is built are only logged.
                try {
                    submitReservation();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.performanceInfoTopLL:
                if (performanceInfo.getVisibility() == View.VISIBLE) {
                    performanceInfo.setVisibility(View.GONE);
                    performanceInfoIV.setImageResource(R.drawable.arrow_down);
                } else {
                    performanceInfo.setVisibility(View.VISIBLE);
                    performanceInfoIV.setImageResource(R.drawable.arrow_up);
                }
                break;
            case R.id.termAgreeInfoTopLL:
                if (termAgreeLayout.getVisibility() == View.VISIBLE) {
                    termAgreeLayout.setVisibility(View.GONE);
                    termAgreeLayoutIV.setImageResource(R.drawable.arrow_down);
                } else {
                    termAgreeLayout.setVisibility(View.VISIBLE);
                    termAgreeLayoutIV.setImageResource(R.drawable.arrow_up);
                }
                break;
            case R.id.viewCarRegistration:
                loadCarPhoto();
                break;
        }

        hideKeyboard();
    }

    /**
     * Looks up every view, installs the listeners and ends with initFromIntent. The order matters:
     * initFromIntent checks radio buttons, and those checks reach the group listeners only when
     * the listeners are already installed.
     */
    private void bindViews() {
        LinearLayout customerInfo = (LinearLayout) getView().findViewById(R.id.customerInfoTopLL);
        LinearLayout carInfo = (LinearLayout) getView().findViewById(R.id.carInfoTopLL);
        LinearLayout performanceInfo = (LinearLayout) getView().findViewById(R.id.performanceInfoTopLL);
        LinearLayout termAgreeLinerLayout = (LinearLayout) getView().findViewById(R.id.termAgreeInfoTopLL);
        Button cancelBtn = (Button) getView().findViewById(R.id.cancelbtn), okBtn = (Button) getView().findViewById(R.id.okbtn),
                carRegistrationBtn = (Button) getView().findViewById(R.id.carRegistrationBtn);
        viewCarRegistrationButton = (Button) getView().findViewById(R.id.viewCarRegistration);

        allAgreeCheck = (CheckBox)getView().findViewById(R.id.check_required_all_check);
        serviceCheck = (CheckBox) getView().findViewById(R.id.check_service);
        privateCollectCheck = (CheckBox) getView().findViewById(R.id.check_private_collect_agree);
        privateReferralCheck = (CheckBox) getView().findViewById(R.id.check_private_referral_agree);
        privateThirdPartyCheck = (CheckBox) getView().findViewById(R.id.check_private_thirdparty_agree);

        // This is a click listener, not a checked-change listener. When agreeCheckListener sets
        // this box from code, the four boxes are therefore not rewritten in turn.
        allAgreeCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean allChecked = allAgreeCheck.isChecked();

                serviceCheck.setChecked(allChecked);
                privateCollectCheck.setChecked(allChecked);
                privateReferralCheck.setChecked(allChecked);
                privateThirdPartyCheck.setChecked(allChecked);

            }
        });

        // Each of the four boxes recomputes the all-agree box through isAllAgreed.
        serviceCheck.setOnCheckedChangeListener(agreeCheckListener);
        privateCollectCheck.setOnCheckedChangeListener(agreeCheckListener);
        privateReferralCheck.setOnCheckedChangeListener(agreeCheckListener);
        privateThirdPartyCheck.setOnCheckedChangeListener(agreeCheckListener);

        customerTypeGroup = (RadioGroup) getView().findViewById(R.id.radioGroup);
        citySelector = (NormetecSelector) getView().findViewById(R.id.citySector);
        complexSelector = (NormetecSelector) getView().findViewById(R.id.complxSector);
        firmSelector = (NormetecSelector) getView().findViewById(R.id.firmSelector);
        makerSelector = (NormetecSelector) getView().findViewById(R.id.mCarMakerSelector);
        modelSelector = (NormetecSelector) getView().findViewById(R.id.mModelNameSelector);
        detailModelSelector = (NormetecSelector) getView().findViewById(R.id.mDetailModelSelector);
        transmissionSelector = (NormetecSelector) getView().findViewById(R.id.mTransmcdSelector);
        fuelSelector = (NormetecSelector) getView().findViewById(R.id.mFuelcdSelector);
        orgCitySelector = (NormetecSelector) getView().findViewById(R.id.mOrgCitySelector);
        orgSelector = (NormetecSelector) getView().findViewById(R.id.mOrgSelector);
        performanceTypeSelector = (NormetecSelector) getView().findViewById(R.id.mPerformanceTypeSelector);
        insuranceSelector = (NormetecSelector) getView().findViewById(R.id.mInsuranceSelector);
        timeSelector = (NormetecSelector) getView().findViewById(R.id.mTimeSelector);
        amtestUseFlagSelector = (NormetecSelector) getView().findViewById(R.id.mAmtestuseflagSelector);
        customerNameET = (EditText) getView().findViewById(R.id.customerNameET);
        companyNameET = (EditText) getView().findViewById(R.id.companyNameET);
        bzprnoET = (EditText) getView().findViewById(R.id.bzprnoET);
        dealerNameET = (EditText) getView().findViewById(R.id.edit_dealernm);
        smartMIdET = (EditText)getView().findViewById(R.id.smartMidET);
        phoneNumberET = (EditText) getView().findViewById(R.id.phoneNumberET);
        carNoET = (EditText) getView().findViewById(R.id.mCarnoET);
        driveDistanceET = (PriceEditText) getView().findViewById(R.id.mDrivdstncET);
        // Formats the number as it is typed; submitReservation strips the dashes again.
        phoneNumberET.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        bzprnoET.addTextChangedListener(bzprnoTextWatcher);
        performancePriceTV = (TextView) getView().findViewById(R.id.mPerformancePriceTV);
        insurancePriceTV = (TextView) getView().findViewById(R.id.mInsurancePriceTV);
        totalPriceTV = (TextView) getView().findViewById(R.id.totalPricaTV);
        reservDateTV = (TextView) getView().findViewById(R.id.mReservDateTV);
        deleteCarImageButton = (Button) getView().findViewById(R.id.deleteCarImage);

        // The photo buttons stay hidden until the camera returns. INVISIBLE keeps their space in
        // the layout.
        viewCarRegistrationButton.setVisibility(View.INVISIBLE);
        deleteCarImageButton.setVisibility(View.INVISIBLE);

        driveDistanceET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable    s) {

                // pick the performance and insurance products by car category and 20,000 km distance band
                if(meritzCafInfo != null){
                    // An empty distance counts as 0. The band code is distance / 20000 + 1, so 0
                    // to 19,999 km gives "1" and 45,000 km gives 45000 / 20000 + 1 = "3".
                    Integer distance = Integer.parseInt(StringUtils.defaultIfEmpty(driveDistanceET.getCurrent(), "0"));
                    String ctgrCd = meritzCafInfo.getCategoryCode();
                    String dstcCd = String.valueOf((distance / 20000) + 1);
                    // Only distances under 200,000 km, which fall in bands "1" to "10", pick
                    // products. Larger values, or an empty category code, leave the current
                    // choices alone.
                    if(!StringUtils.isEmpty(ctgrCd) && distance != null
                            && distance < 200000){
                        String performanceCode = "";
                        String insuranceCode = "";

                        int cnt = 0;

                        // Each list gives the first product whose category and band both match.
                        for(cnt = 0; cnt < performanceList.size(); cnt++){
                            if(ctgrCd.equals(performanceList.get(cnt).getCtgrCd())
                                    && dstcCd.equals(performanceList.get(cnt).getDstcCd())){
                                performanceCode = performanceList.get(cnt).getSelectorId();
                                break;
                            }
                        }

                        for(cnt = 0; cnt < insuranceList.size(); cnt++){
                            if(ctgrCd.equals(insuranceList.get(cnt).getCtgrCd())
                                    && dstcCd.equals(insuranceList.get(cnt).getDstcCd())){
                                insuranceCode = insuranceList.get(cnt).getSelectorId();
                                break;
                            }
                        }

                        // The returned indexes drive the prices below and updateTotalPrice,
                        // exactly as a pick in the dialog would.
                        selectedPerformanceIdx = findAndSetSelector(performanceTypeSelector, performanceCode, performanceList);
                        selectedInsuranceIdx = findAndSetSelector(insuranceSelector, insuranceCode, insuranceList);

                        if(selectedPerformanceIdx >= 0){
                            performancePriceTV.setText(StringUtils.formatNumber(performanceList.get(selectedPerformanceIdx).getUnpric()));
                        }
                        if(selectedInsuranceIdx >= 0){
                            insurancePriceTV.setText(StringUtils.formatNumber(insuranceList.get(selectedInsuranceIdx).getPrice()));
                        }

                        updateTotalPrice();
                    }
                }
            }
        });

        // The keyboard's search action starts the lookup, and smartMUser dealers use their own
        // lookup. Returning true consumes the action.
        carNoET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    if(smartMUser) {
                        checkCarNoAndSearchSmartM();
                    }else {
                        checkCarNoAndSearch();
                    }
                    return true;
                }
                return false;
            }
        });

        carNoET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the number, including setText from code, means the last lookup no
                // longer matches it.
                carInfoValid = false;
            }
        });

        // All optional customer sections are hidden first. The chosen type's sections are then
        // shown, and customerType is set to "N", "D" or "B".
        customerTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getView().findViewById(R.id.cityComplxSection).setVisibility(View.GONE);
                getView().findViewById(R.id.dealerSection).setVisibility(View.GONE);
                getView().findViewById(R.id.firmSection).setVisibility(View.GONE);
                getView().findViewById(R.id.customerSection).setVisibility(View.GONE);
                getView().findViewById(R.id.licenseSection).setVisibility(View.GONE);
                getView().findViewById(R.id.companySection).setVisibility(View.GONE);
                switch (checkedId) {
                    case R.id.radio_common:
                        getView().findViewById(R.id.customerSection).setVisibility(View.VISIBLE);
                        customerType = "N";
                        break;
                    case R.id.radio_dealer:
                        getView().findViewById(R.id.cityComplxSection).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.dealerSection).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.firmSection).setVisibility(View.VISIBLE);
                        customerType = "D";
                        break;
                    case R.id.radio_licensee:
                        getView().findViewById(R.id.companySection).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.licenseSection).setVisibility(View.VISIBLE);
                        customerType = "B";
                        break;
                }
            }
        });
        carTypeGroup = (RadioGroup) getView().findViewById(R.id.carRadioGroup);
        // Switching the type invalidates the lookup and reloads makers from the endpoint for the
        // new carType. It also clears the maker, model and detail choices and the registry fields
        // and empties the distance. Transmission and fuel choices stay, and the detail section is
        // shown only for passenger cars.
        carTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.carType1) {
                    carType = "C";
                    getView().findViewById(R.id.detailModelNameSectionLL).setVisibility(View.VISIBLE);
                } else {
                    carType = "T";
                    getView().findViewById(R.id.detailModelNameSectionLL).setVisibility(View.GONE);
                }

                carInfoValid = false;
                loadAllMakers();

                selectedMakerIdx = -1;
                selectedModelIdx = -1;
                selectedDetailModelIdx = -1;

                makerSelector.setText(getString(R.string.non_mem20));
                modelSelector.setText(getString(R.string.non_mem20));
                detailModelSelector.setText(getString(R.string.non_mem20));


                formYear = "";
                firstRegDate = "";
                vinNo = "";
                primaryUse ="";
                displacement ="";
                startAvalDate ="";
                endAvalDate ="";
                driveDistanceET.setText("");

            }
        });
        paymentTypeGroup = (RadioGroup) getView().findViewById(R.id.paymentRadioGroup);
        paymentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The four buttons map to positions 0 to 3 in paymentTypes. Any other id leaves
                // paymentTypeIndex unchanged.
                switch (checkedId) {
                    case R.id.paymentType1:
                        paymentTypeIndex = 0;
                        break;
                    case R.id.paymentType2:
                        paymentTypeIndex = 1;
                        break;
                    case R.id.paymentType3:
                        paymentTypeIndex = 2;
                        break;
                    case R.id.paymentType4:
                        paymentTypeIndex = 3;
                        break;
                    default:
                        return;
                }
            }
        });

        // The search action looks up the dealer by the typed name. Returning false lets the editor
        // handle the action as well.
        dealerNameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    v.clearFocus();
                    searchDealer();
                }
                return false;
            }
        });

        getView().findViewById(R.id.searchIconIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                searchDealer();
            }
        });

        customerInfo.setOnClickListener(this);
        carInfo.setOnClickListener(this);
        performanceInfo.setOnClickListener(this);
        carRegistrationBtn.setOnClickListener(this);
        termAgreeLinerLayout.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        citySelector.setOnClickListener(this);
        complexSelector.setOnClickListener(this);
        firmSelector.setOnClickListener(this);
        makerSelector.setOnClickListener(this);
        modelSelector.setOnClickListener(this);
        detailModelSelector.setOnClickListener(this);
        transmissionSelector.setOnClickListener(this);
        fuelSelector.setOnClickListener(this);
        orgCitySelector.setOnClickListener(this);
        orgSelector.setOnClickListener(this);
        performanceTypeSelector.setOnClickListener(this);
        insuranceSelector.setOnClickListener(this);
        reservDateTV.setOnClickListener(this);
        timeSelector.setOnClickListener(this);
        viewCarRegistrationButton.setOnClickListener(this);
        deleteCarImageButton.setOnClickListener(this);
        amtestUseFlagSelector.setOnClickListener(this);
        getView().findViewById(R.id.layout_terms).setOnClickListener(this);
        getView().findViewById(R.id.layout_privacy1).setOnClickListener(this);
        getView().findViewById(R.id.layout_privacy2).setOnClickListener(this);
        getView().findViewById(R.id.layout_privacy3).setOnClickListener(this);

        // Runs last, so that the listeners installed above react to the radio checks it makes.
        initFromIntent();
    }

    /**
     * Starts loading cities, makers, transmissions and fuels. When the activity holds a
     * reservation map, it then restores the customer data, car sequence and payment types from
     * that map and the intent extras. It ends by setting the payment terms row, the reservation
     * date and the amtest choice.
     */
    private void initFromIntent() {
        loadCityList();
        loadAllMakers();
        loadAllTransmissions();
        loadAllFuelTypes();
        Intent data = getActivity().getIntent();
        if (data != null && ((RegisterReservationActivity) getActivity()).getReservMap() != null) {
            userInfoMap = ((RegisterReservationActivity) getActivity()).getReservMap();
            // The trimmed custmtypecd from the map decides which branch below fills in the
            // customer fields.
            customerType = userInfoMap.get("custmtypecd").trim();
            // trim() is called on these extras directly, so the intent has to carry carnoseq and
            // rsvacptseq.
            originalCarNoSeq = data.getStringExtra("carnoseq").trim();
            carNoSeq = originalCarNoSeq;

            rsvAcptSeq = data.getStringExtra("rsvacptseq").trim();
            // These two ids are used in loadCityList's reply, which preselects the org city and
            // loads orgs, and in loadOrgs, which preselects the org.
            inspectId = data.getStringExtra("recnentPifildorgid");
            recentCityCode = data.getStringExtra("recnentCitystecd");
            carNoET.setHint("차량번호 입력후 키패드 검색 버튼 클릭");
            if ("D".equals(customerType)) {
                // Checking the radio runs the customer type listener, which shows the dealer
                // sections and sets customerType again.
                customerTypeGroup.check(R.id.radio_dealer);
                cityCode = data.getStringExtra("citystecd");
                complexId = data.getStringExtra("complxid");
                dealerId = userInfoMap.get("dealerid").trim();
                phoneNumber = userInfoMap.get("tel");

                // The complex list is loaded for the intent's city. searchDealer then tries to
                // resolve the dealer by the reservation's dealer name.
                dealerNameET.setText(userInfoMap.get("dealernm").trim());
                loadComplexList();
                // searchDealer uses cityCode, complexId and the name just set. If the reply is not
                // a single match, the dealerId set above makes it show the selectors again and
                // load orgs instead of opening the dealer search.
                searchDealer();

                smartMUser = data.getBooleanExtra("isSmartMUser", false);
                // smartMUser dealers see only the id section. The customer type, car type and car
                // selectors are locked, and the firm name comes from the map.
                if(smartMUser){
                    smartMId = userInfoMap.get("smartmId").trim();
                    firmName = userInfoMap.get("firmnm").trim();
                    getView().findViewById(R.id.cityComplxSection).setVisibility(View.GONE);
                    getView().findViewById(R.id.dealerSection).setVisibility(View.GONE);
                    getView().findViewById(R.id.firmSection).setVisibility(View.GONE);
                    getView().findViewById(R.id.customerSection).setVisibility(View.GONE);
                    getView().findViewById(R.id.licenseSection).setVisibility(View.GONE);
                    getView().findViewById(R.id.companySection).setVisibility(View.GONE);
                    getView().findViewById(R.id.phoneNumberSection).setVisibility(View.GONE);
                    getView().findViewById(R.id.idSection).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.radio_dealer).setEnabled(false);
                    getView().findViewById(R.id.radio_common).setEnabled(false);
                    getView().findViewById(R.id.radio_licensee).setEnabled(false);
                    getView().findViewById(R.id.carType1).setEnabled(false);
                    getView().findViewById(R.id.carType2).setEnabled(false);
                    smartMIdET.setText(smartMId);
                    smartMIdET.setEnabled(false);
                    customerTypeGroup.setEnabled(false);
                    setSelectorsEnabled(false);
                }else {
                    // Other dealers take firmId from the intent, and loadFirmList reselects it
                    // once the firms for complexId arrive.
                    firmId = data.getStringExtra("firmid");
                    loadFirmList();
                    phoneNumberET.setText(StringUtils.formatPhoneNumber(userInfoMap.get("tel")));
                }
            } else if ("N".equals(customerType)) {
                customerTypeGroup.check(R.id.radio_common);
                customerNameET.setText(userInfoMap.get("custmnm").trim());
                phoneNumberET.setText(StringUtils.formatPhoneNumber(userInfoMap.get("tel")));
                phoneNumber = userInfoMap.get("tel");
            } else if ("B".equals(customerType)) {
                customerTypeGroup.check(R.id.radio_licensee);
                companyNameET.setText(userInfoMap.get("compynm").trim());
                bzprnoET.setText(userInfoMap.get("bzprno").trim());
                phoneNumberET.setText(StringUtils.formatPhoneNumber(userInfoMap.get("tel")));
                phoneNumber = userInfoMap.get("tel");
            }

            /**
             * 결제타입 처리
             */
            String depstCd = data.getStringExtra("depstCd");
            if (!StringUtils.isEmpty(depstCd)) {
                Gson jsonMapper = new Gson();
                paymentTypes = jsonMapper.fromJson(depstCd, new TypeToken<List<PaymentTypeData>>() {}.getType());
            }

            // Only the first four types get a radio button, each made visible and labelled with
            // its name; later entries get none.
            if (!ObjectUtils.isEmpty(paymentTypes)) {
                for (int i = 0; i < paymentTypes.size(); i++) {
                    PaymentTypeData d = paymentTypes.get(i);
                    if (i == 0) {
                        getView().findViewById(R.id.paymentType1).setVisibility(View.VISIBLE);
                        ((RadioButton) getView().findViewById(R.id.paymentType1)).setText(d.getComcdnm());
                    } else if (i == 1) {
                        getView().findViewById(R.id.paymentType2).setVisibility(View.VISIBLE);
                        ((RadioButton) getView().findViewById(R.id.paymentType2)).setText(d.getComcdnm());
                    } else if (i == 2) {
                        getView().findViewById(R.id.paymentType3).setVisibility(View.VISIBLE);
                        ((RadioButton) getView().findViewById(R.id.paymentType3)).setText(d.getComcdnm());
                    } else if (i == 3) {
                        getView().findViewById(R.id.paymentType4).setVisibility(View.VISIBLE);
                        ((RadioButton) getView().findViewById(R.id.paymentType4)).setText(d.getComcdnm());
                    }
                }
            }


        }

        // Dealers see no payment terms row, and submitReservation also lets them skip the
        // agreement check.
        if ("D".equals(customerType)) {
            getView().findViewById(R.id.layout_payment_terms).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.layout_payment_terms).setVisibility(View.VISIBLE);
        }

        // The reservation date starts at today's date as given by DateUtil.getToday().
        reservDateTV.setText(DateUtil.getToday());
        ((TextView) getView().findViewById(R.id.currentDateTV)).setText(data.getStringExtra("actdtmdate"));//기준일
        // The two amtest options are added with "N" first, matching amtestFlagCode and the
        // starting selectedAmtestIdx of 0.
        ReservationInfo yes = new ReservationInfo();
        yes.setSelectorId("Y");
        yes.setSelectorName("유");

        ReservationInfo no = new ReservationInfo();
        no.setSelectorId("N");
        no.setSelectorName("무");

        amtestList.add(no);
        amtestList.add(yes);

        // The index already starts at 0, so only the selector text is set here.
        findAndSetSelector(amtestUseFlagSelector, amtestFlagCode, amtestList);

    }

    /**
     * Keeps the all-agree box in step with the four agreement boxes: it ends up checked exactly
     * when all four are.
     */
    CompoundButton.OnCheckedChangeListener agreeCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            switch(compoundButton.getId()) {
                case R.id.check_service:
                case R.id.check_private_collect_agree:
                case R.id.check_private_referral_agree:
                case R.id.check_private_thirdparty_agree:
                    allAgreeCheck.setChecked(isAllAgreed());
                    break;
            }
        }
    };

    /**
     * Validates the form and stops at the first problem with an alert. It builds two payloads:
     * reservationMap for the update request, and reservationMapJson, saved to preferences as
     * RECENT_RESERVATION_DATA. Without a registration photo the user must confirm before anything
     * is saved or sent, and a JSONException from the JSON puts propagates to onClick.
     */
    private void submitReservation() throws JSONException {
        // Nothing else is checked until a lookup reply has been handled for the current number.
        if(!carInfoValid){
            Toast.makeText(getActivity(), "차량번호를 조회해주세요!", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> reservationMap = new HashMap<>();
        JSONObject reservationMapJson = new JSONObject();

        reservationMapJson.put("custmtypecd", customerType);
        // Only the chosen customer type's fields are checked and added. The switch has cases for
        // "D", "N" and "B" only.
        switch (customerType) {
            case "D":
                // Dealers need both a city and a complex.
                if (cityCode.isEmpty() || complexId.isEmpty()) {
                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert2), null);
                    return;
                }
                // smartMUser dealers send their id and skip the firm and dealer name checks.
                if(smartMUser){
                    reservationMap.put("smartmId", smartMId);
                    reservationMapJson.put("smartmId", smartMId);
                }else {
                    if (firmId.isEmpty()) {
                        DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert3), null);
                        return;
                    }
                    if (dealerNameET.getEditableText().toString().trim().isEmpty()) {
                        DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert4), null);
                        return;
                    }
                    // Ordinary dealers take the firm name from the loaded firm list by firmId: the
                    // complex list's reply resets the selector's text to the placeholder.
                    // smartMUser keeps the name loaded from the reservation map in initFromIntent.
                    for (ReservationInfo firm : firmList) {
                        if (firm.getSelectorId().equals(firmId)) {
                            firmName = firm.getSelectorName();
                        }
                    }
                }
                //keys
                reservationMap.put("firmnm", firmName);
                reservationMap.put("firmid", firmId);
                reservationMap.put("dealerid", dealerId);
                reservationMap.put("dealernm", dealerNameET.getEditableText().toString().trim());
                // The complex name is the loaded list's name for complexId.
                for (ReservationInfo complex : complexList) {
                    if (complex.getSelectorId().equals(complexId)) {
                        reservationMap.put("complxnm", complex.getSelectorName());
                    }
                }

                // The JSON summary takes the complex and city names from the selectors' shown
                // text, while reservationMap takes the complex name from complexList.
                reservationMapJson.put("dealerid", dealerId);
                reservationMapJson.put("dealernm", dealerNameET.getEditableText().toString().trim());
                reservationMapJson.put("firmnm", firmName);
                reservationMapJson.put("firmid", firmId);
                reservationMapJson.put("complxnm", complexSelector.getText().trim());
                reservationMapJson.put("complxid", complexId);
                reservationMapJson.put("citystecd", cityCode); //시도 아이디
                reservationMapJson.put("citystenm", citySelector.getText().trim());
                reservationMapJson.put("inspectid", inspectId);
                break;
            case "N"://일반
                // General customers need a name. Their JSON uses inspectId and recentCityCode for
                // the org and city.
                if (customerNameET.getEditableText().toString().trim().isEmpty()) {
                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert5), null);
                    return;
                }
                //keys
                reservationMap.put("custmnm", customerNameET.getEditableText().toString().trim());

                reservationMapJson.put("custmnm", customerNameET.getEditableText().toString().trim());
                reservationMapJson.put("inspectid", inspectId);
                reservationMapJson.put("citystecd", recentCityCode); //시도 아이디
                break;
            case "B":
                // Licensees need both a company name and a business number.
                if (companyNameET.getEditableText().toString().trim().isEmpty()) {
                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert6), null);
                    return;
                }
                if (bzprnoET.getEditableText().toString().trim().isEmpty()) {
                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert7), null);
                    return;
                }
                //keys
                reservationMap.put("compynm", companyNameET.getEditableText().toString().trim());
                reservationMap.put("bzprno", bzprnoET.getEditableText().toString().trim());

                reservationMapJson.put("compynm", companyNameET.getEditableText().toString().trim());
                reservationMapJson.put("bzprno", bzprnoET.getEditableText().toString().trim());
                reservationMapJson.put("inspectid", inspectId);
                reservationMapJson.put("citystecd", recentCityCode); //시도 아이디
                break;
        }

        // General and licensee customers send the number in phoneNumberET as typed.
        if (!"D".equals(customerType)) {
            // Dashes are removed, so "02-123-4567" becomes "021234567", nine characters.
            phoneNumber = phoneNumberET.getEditableText().toString().replaceAll("-", "");
        }
        // An empty number stops submission for every customer type, smartMUser dealers included.
        if (StringUtils.isEmpty(phoneNumber)) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert8), null);
            return;

        } else {
            LogUtils.logDebugWithTag("TAG", "phoneNum phoneNum= "+phoneNumber);
            // Accepts 9 to 11 characters, so "0212345678" (10) passes and "01234567" (8) fails.
            // smartMUser skips this rule. For dealers the value checked is the phoneNumber field,
            // which is filled from the intent or the single-match dealer lookup, not from the text
            // in phoneNumberET.
            if(phoneNumber.length() < 9 || phoneNumber.length() > 11){
                if(!smartMUser) {
                    DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert28), null);
                    return;
                }
            }
        }

        reservationMap.put("custmtypecd", customerType);
        reservationMap.put("tel", phoneNumber);

        reservationMapJson.put("tel", phoneNumber);

        // The remaining checks run in this order: number present and valid, maker, model, drive
        // distance, transmission, fuel, org, performance product, payment type, time, the same-day
        // time rule, amtest, and agreement for non-dealers.
        if (carNoET.getEditableText().toString().trim().isEmpty()) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert14), null);
            return;
        } else if (!StringUtils.isValidCarNo(carNoET.getEditableText().toString().trim())) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert29), null);
            return;
        } else if (selectedMakerIdx < 0) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert15), null);
            return;
        } else if (selectedModelIdx < 0) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert16), null);
            return;
        } else if (driveDistanceET.getCurrent().isEmpty() || driveDistanceET.getCurrent().length() < 1) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert18), null);
            return;
        } else if (selectedTransmIdx < 0) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert19), null);
            return;
        } else if (selectedFuelIdx < 0) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert20), null);
            return;
        } else if (selectedOrgIdx < 0) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert21), null);
            return;
        } else if (selectedPerformanceIdx < 0) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert22), null);
            return;
        }else if (paymentTypeIndex < 0) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert23), null);
            return;
        } else if (!DateUtil.isValidTime(timeSelector.getText())) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert38), null);
            return;
        } else if (DateUtil.getToday().equals(reservDateTV.getText().toString()) && !DateUtil.isTimeAfter(DateUtil.getCurrentTime(), timeSelector.getText())) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert26), null);
            return;
        } else if(selectedAmtestIdx < 0) {
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert30), null);
            return;
        }else if(!allAgreeCheck.isChecked()&&!"D".equals(customerType)){
            DialogUtils.showAlert(getActivity(), "", getString(R.string.reservation_alert37), null);
            return;
        }

        // The detail model is optional and is sent only for passenger cars.
        if (selectedDetailModelIdx >= 0 && "C".equals(carType)) {
            reservationMap.put("dtlmdlcd", detailModelList.get(selectedDetailModelIdx).getSelectorId());
        }


        reservationMap.put("carno", carNoET.getEditableText().toString().trim());
        reservationMap.put("cartypecd", carType);

        // The checks above ensured these indexes are non-negative. The lists are read at the same
        // positions the dialogs used.
        reservationMap.put("makercd", makerList.get(selectedMakerIdx).getSelectorId());
        reservationMap.put("mdlcd", modelList.get(selectedModelIdx).getSelectorId());
        reservationMap.put("drivdstnc", driveDistanceET.getCurrent().trim());
        reservationMap.put("transmcd", transmissionList.get(selectedTransmIdx).getSelectorId());
        reservationMap.put("fuelcd", fuelList.get(selectedFuelIdx).getSelectorId());
        reservationMap.put("fuelcd", fuelList.get(selectedFuelIdx).getSelectorId());
        // The amtest value comes from selectedAmtestIdx, which starts at 0, the "N" entry.
        reservationMap.put("amtestuseflag", amtestList.get(selectedAmtestIdx).getSelectorId());

        reservationMap.put("pifildorgid", orgList.get(selectedOrgIdx).getSelectorId());
        reservationMap.put("dtytypecd", performanceList.get(selectedPerformanceIdx).getSelectorId());
        // dtyamt is the product's unit price string, the amount that checkPaymentAndSubmit
        // compares with 1000.
        reservationMap.put("dtyamt", performanceList.get(selectedPerformanceIdx).getUnpric());

        reservationMap.put("standardSeq", performanceList.get(selectedPerformanceIdx).getStandardSeq());
        reservationMap.put("gurntterm", performanceList.get(selectedPerformanceIdx).getGurntterm());
        reservationMap.put("gurntdrvdstnc", performanceList.get(selectedPerformanceIdx).getGurntdrvdstnc());

        // Insurance is optional, so its four keys are sent only when a product is chosen.
        if(selectedInsuranceIdx >= 0){
            reservationMap.put("insureBaseSeq", insuranceList.get(selectedInsuranceIdx).getSelectorId());
            reservationMap.put("insureCompanySeq", insuranceList.get(selectedInsuranceIdx).getCompanySeq());
            reservationMap.put("insureVersionSeq", insuranceList.get(selectedInsuranceIdx).getVersionSeq());
            reservationMap.put("insurePrice", insuranceList.get(selectedInsuranceIdx).getPrice());
        }

        // The payment code comes from paymentTypes at paymentTypeIndex, and checkPaymentAndSubmit
        // may replace it.
        reservationMap.put("dpsttypecd", paymentTypes.get(paymentTypeIndex).getComcd());

        reservationMap.put("rsvdt", reservDateTV.getText().toString());
        // Colons are removed from the time, so "14:30" becomes "1430".
        reservationMap.put("rsvtime", timeSelector.getText().toString().trim().replace(":", ""));

        // Registry fields as the last lookup left them. They are blank after a car type change and
        // null when no registry reply has set them.
        reservationMap.put("formyear", formYear);
        reservationMap.put("fstregdt", firstRegDate);
        reservationMap.put("vinno", vinNo);
        reservationMap.put("primvr", primaryUse);
        reservationMap.put("displmt", displacement);
        reservationMap.put("strtavaldt", startAvalDate);
        reservationMap.put("endavaldt", endAvalDate);
        reservationMap.put("importflag", importFlag);
        reservationMap.put("totchkdstnc", totalCheckDistance);


        reservationMap.put("device", "001");
        reservationMap.put("sitecd", "KAIWA");

        // carNoSeq is the intent's sequence unless a smartMUser lookup replaced it.
        reservationMap.put("carnoseq", carNoSeq);
        reservationMap.put("rsvacptseq", rsvAcptSeq);

        // Without a visible photo view button, the user must confirm submitting without a
        // registration photo, and declining only hides loading. On both paths the summary is saved
        // before the request's result is known.
        if (viewCarRegistrationButton.getVisibility() != View.VISIBLE) {
            DialogUtils.showConfirm(getActivity(), "", getString(R.string.reservation_alert27), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InspectPrefs.putPreference(getActivity(), "RECENT_RESERVATION_DATA", reservationMapJson.toString());
                    checkPaymentAndSubmit(reservationMap);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideLoading();
                }
            });
        } else {
            InspectPrefs.putPreference(getActivity(), "RECENT_RESERVATION_DATA", reservationMapJson.toString());
            checkPaymentAndSubmit(reservationMap);
        }
    }

    /**
     * Decides whether payment follows the update. For payment codes "DEPST08" and "DEPST09" with a
     * unit price of at least 1000, the update is sent and payment opens afterwards. Below 1000 the
     * code becomes "DEPST04" and the update is sent without payment once the alert is closed.
     * Other codes send the update and go to the detail screen. For example, a price of "500" takes
     * the alert path and "1500" opens payment.
     */
    private void checkPaymentAndSubmit(HashMap<String, String> reservationMap) {
        boolean isSuccess = false;
        if ("DEPST08".equals(paymentTypes.get(paymentTypeIndex).getComcd()) || "DEPST09".equals(paymentTypes.get(paymentTypeIndex).getComcd())) {

            // Integer.valueOf parses the unit price string. The test is 1000 > price, so a price
            // of exactly 1000 goes on to payment.
            if (1000 > Integer.valueOf(performanceList.get(selectedPerformanceIdx).getUnpric())) {
                reservationMap.put("dpsttypecd", "DEPST04");

                DialogUtils.showAlertCancelable(getActivity(), "", "성능유형금액이 1000원 이하일 때는 결제할 수 없습니다.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The update is sent only after the alert is dismissed, with the
                                // payment code already changed.
                                updateReservation(reservationMap, false);
                            }
                        }, false
                );
                return;
            }

            isSuccess = true;
        }

        updateReservation(reservationMap, isSuccess);
    }

    /**
     * Deletes the registration photo of carNoSeq on the server. On success the view and delete
     * buttons are hidden, so a later submit asks again for the no-photo confirmation.
     */
    private void deleteCarImage() {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "KAIWA");
        content.put("device", "001");
        content.put("carnoseq", carNoSeq);
        content.put("phototypecd", "PHOTO02");
        content.put("photoseq", "1");
        String api = "https://app.example/inspect/common/delFile?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        Toast.makeText(getActivity(), "차량등록증 삭제 성공", Toast.LENGTH_SHORT).show();
                        getView().findViewById(R.id.viewCarRegistration).setVisibility(View.INVISIBLE);
                        getView().findViewById(R.id.deleteCarImage).setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException | NullPointerException | ClassCastException e) {
                }
                hideLoading();
            }
        });
    }

    /**
     * Fetches the registration photo entries for carNoSeq and shows the first entry's image, or a
     * toast when there is none.
     */
    private void loadCarPhoto() {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("siteCd", "KAIWA");
        content.put("device", "001");
        content.put("carNoSeq", carNoSeq);
        content.put("photoTypeCd", "PHOTO02");
        String api = "https://app.example/inspect/common/getPiphoto?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        // Reset before parsing, so a path from an earlier fetch does not survive a
                        // reply with no entries.
                        carImageSrc = "";

                        JSONArray jsonArray = json.getJSONArray("resultSet");

                        if (jsonArray.length() > 0) {
                            JSONObject jo = jsonArray.getJSONObject(0);
                            String imgSrc = jo.getString("imgSrc");
                            carImageSrc = imgSrc;
                        }

                        if (TextUtils.isEmpty(carImageSrc)) {
                            Toast.makeText(getActivity(), "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            showCarImageDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }

                hideLoading();
            }
        });
    }

    /**
     * Shows carImageSrc in an ImageViewerDialog titled with the performance_detail_text4 string.
     */
    private void showCarImageDialog() {
        ImageViewerDialog dialog = new ImageViewerDialog(getActivity());
        dialog.setImageInfo(carImageSrc, getString(R.string.performance_detail_text4));
        dialog.show();
    }

    /**
     * Refills fuelList from the FUE code list and preselects the entry whose code equals selected.
     * With a null code or no match, the current index and text are left as they were.
     */
    private void loadFuelTypes(final String selected) {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "KAIWA");
        content.put("topcd", "FUE");

        String api = "https://app.example/common/code/getCarNormetec?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.logError("s : " + response);
                    JSONObject json = new JSONObject(response);
                    int idx = -1;
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONArray resultData = json.getJSONArray("resultSet");
                        fuelList.clear();
                        for (int i = 0; i < resultData.length(); i++) {
                            JSONObject rd = (JSONObject) resultData.get(i);
                            ReservationInfo rsi = new ReservationInfo();
                            rsi.setSelectorId(rd.getString("cd"));
                            rsi.setSelectorName(rd.getString("nm"));
                            fuelList.add(rsi);
                            if (!StringUtils.isEmpty(selected) && rsi.getSelectorId().equals(selected)) {
                                idx = i;
                            }
                        }

                        if (idx >= 0) {
                            fuelSelector.setText(fuelList.get(idx).getSelectorName());
                            selectedFuelIdx = idx;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    /**
     * Same flow as loadFuelTypes but for transmissions, except that the entries sit in the CTS
     * array inside the resultSet object.
     */
    private void loadTransmissions(final String selected) {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "KAIWA");

        String api = "https://app.example/common/code/getCarTransMission?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.logError("s : " + response);
                    JSONObject json = new JSONObject(response);
                    int idx = -1;
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONArray resultData = json.getJSONObject("resultSet").getJSONArray("CTS");
                        transmissionList.clear();
                        for (int i = 0; i < resultData.length(); i++) {
                            JSONObject rd = (JSONObject) resultData.get(i);
                            ReservationInfo rsi = new ReservationInfo();
                            rsi.setSelectorId(rd.getString("cd"));
                            rsi.setSelectorName(rd.getString("nm"));
                            transmissionList.add(rsi);
                            LogUtils.logDebugWithTag("TAG", "rsi.getSelectorId() = "+ rsi.getSelectorId());
                            if (!StringUtils.isEmpty(selected) && rsi.getSelectorId().equals(selected)) {
                                idx = i;
                            }
                        }

                        if (idx >= 0) {
                            transmissionSelector.setText(transmissionList.get(idx).getSelectorName());
                            selectedTransmIdx = idx;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    /**
     * Loads the performance and insurance products for the chosen org and for the reservation date
     * with its dashes removed. selectedOrgIdx must already be a valid position in orgList when
     * this is called.
     */
    private void loadGuarantee() {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "KAIWA");
        content.put("acptdt", reservDateTV.getText().toString().replaceAll("-", ""));
        content.put("orgid", orgList.get(selectedOrgIdx).getSelectorId());

        String api = "https://app.example/common/code/gurnt?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.logError("s : " + response);
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONObject result = json.getJSONObject("resultSet");
                        Gson jsonMapper = new Gson();
                        insuranceList.clear();
                        performanceList.clear();
                        // Both lists are replaced by the Gson results parsed from the dty and
                        // insure strings, so any index into them belongs to this reply.
                        performanceList = jsonMapper.fromJson(result.getString("dty"),
                                new TypeToken<List<DutyInspectProd>>() {}.getType());

                        insuranceList = jsonMapper.fromJson(result.getString("insure"),
                                new TypeToken<List<DutyInsureProd>>() {}.getType());


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    /**
     * Loads level 4 orgs for the chosen org city, or for cityCode before one is chosen. When
     * inspectId is set and found, it is preselected and its products load, as a pick in the org
     * dialog would do.
     */
    private void loadOrgs() {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "KAIWA");
        content.put("orglvlcd", "4");
        content.put("comcd", selectedOrgCityIdx < 0 ? cityCode : orgCityList.get(selectedOrgCityIdx).getSelectorId());

        String api = "https://app.example/common/code/getNormetecOrgList?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.logError("s : " + response);
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONArray resultData = json.getJSONArray("resultSet");
                        orgList.clear();
                        for (int i = 0; i < resultData.length(); i++) {
                            JSONObject rd = (JSONObject) resultData.get(i);
                            ReservationInfo rsi = new ReservationInfo();
                            rsi.setSelectorId(rd.getString("orgid"));
                            rsi.setSelectorName(rd.getString("orgnm"));
                            orgList.add(rsi);
                        }

                        if(!TextUtils.isEmpty(inspectId)) {
                           selectedOrgIdx = findAndSetSelector(orgSelector, inspectId, orgList);
                            if(selectedOrgIdx != -1){
                                loadGuarantee();
                                selectedPerformanceIdx = findAndSetSelector(performanceTypeSelector, null, performanceList);
                                selectedInsuranceIdx = findAndSetSelector(insuranceSelector, null, insuranceList);
                                performancePriceTV.setText("");
                                insurancePriceTV.setText("");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    /**
     * A null code loads the list without preselecting an entry; loadAllTransmissions and
     * loadAllFuelTypes below work the same way.
     */
    private void loadAllMakers() {
        loadMakers(null);
    }

    private void loadAllTransmissions() {
        loadTransmissions(null);
    }

    private void loadAllFuelTypes() {
        loadFuelTypes(null);
    }

    /**
     * Adds the chosen products' prices, counting a product that is not chosen as 0, and shows the
     * total formatted. For a performance price of "30000" and no insurance, the total is 30000.
     */
    private void updateTotalPrice() {
        int performancePrice = selectedPerformanceIdx != -1 ? Integer.valueOf(performanceList.get
                (selectedPerformanceIdx).getUnpric()) : 0;
        int insurancePrice = selectedInsuranceIdx != -1 ? Integer.valueOf(insuranceList.get(selectedInsuranceIdx).getPrice()) : 0;

        totalPrice = performancePrice + insurancePrice;
        totalPriceTV.setText(StringUtils.formatNumber(totalPrice));
    }

    /**
     * Loads model groups for a maker from the car or truck endpoint, chosen by carType. The model
     * and detail choices and texts are cleared before the refill, and selected is preselected when
     * found.
     */
    private void loadModelsByMaker(String makerCode, final String selected) {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "KAIWA");
        content.put("mnfccd", makerCode);


        String api = "C".equals(carType) ? "https://app.example/common/code/getCarModel?" : "https://app.example/common/code/getTrModel?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.logError("s : " + response);
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONArray resultData = json.getJSONArray("resultSet");
                        int idx = -1;
                        selectedModelIdx = -1;
                        modelList.clear();
                        modelSelector.setText(R.string.non_mem20);
                        selectedDetailModelIdx = -1;
                        detailModelList.clear();
                        detailModelSelector.setText(R.string.non_mem20);
                        for (int i = 0; i < resultData.length(); i++) {
                            JSONObject rd = (JSONObject) resultData.get(i);
                            ReservationInfo rsi = new ReservationInfo();
                            rsi.setSelectorId(rd.getString("mdlgrpcd"));
                            rsi.setSelectorName(rd.getString("mdlgrpnm"));
                            modelList.add(rsi);
                            if (!StringUtils.isEmpty(selected) && rsi.getSelectorId().equals(selected)) {
                                idx = i;
                            }
                        }

                        if (idx >= 0) {
                            modelSelector.setText(modelList.get(idx).getSelectorName());
                            selectedModelIdx = idx;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    /**
     * Model load after a maker is picked in the dialog, with nothing preselected.
     */
    private void loadModelsByMakerCode(String makerCode) {
        loadModelsByMaker(makerCode, null);
    }

    /**
     * Detail model load after a model is picked in the dialog, with nothing preselected.
     */
    private void loadCarModels(String makerCode, String selectedModel) {
        loadModelDetails(makerCode, selectedModel, null);
    }

    /**
     * Loads detail models for a maker and model group from the same endpoint for both car types.
     * The detail choice is cleared first, and selectedDetailModel is preselected when found.
     */
    private void loadModelDetails(String makerCode, final String selectedModel, final String selectedDetailModel) {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "KAIWA");
        content.put("mnfccd", makerCode);
        content.put("mdlgrpcd", selectedModel);



        String api = "https://app.example/common/code/getCarModelDtl?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.logError("s : " + response);
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONArray resultData = json.getJSONArray("resultSet");
                        int idx = -1;
                        detailModelList.clear();
                        selectedDetailModelIdx = -1;
                        detailModelSelector.setText(R.string.non_mem20);
                        for (int i = 0; i < resultData.length(); i++) {
                            JSONObject rd = (JSONObject) resultData.get(i);
                            ReservationInfo rsi = new ReservationInfo();
                            rsi.setSelectorId(rd.getString("mdlcd"));
                            rsi.setSelectorName(rd.getString("mdlnm"));
                            detailModelList.add(rsi);
                            if (!StringUtils.isEmpty(selectedDetailModel) && rsi.getSelectorId().equals(selectedDetailModel)) {
                                idx = i;
                            }
                        }

                        if (idx >= 0) {
                            detailModelSelector.setText(detailModelList.get(idx).getSelectorName());
                            selectedDetailModelIdx = idx;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    /**
     * Fetches the maker, model and detail lists one after another on a background thread, with
     * lists and views updated only in onPostExecute. The result is the AND of the three c() values.
     */
    private void loadCarOptions(String makerCode, String modelNameCode, String detailModelCode) {
        new AsyncTask<String, Void, Boolean>() {
            private String[] codes;
            private Response<String> result_maker, result_model, result_model_detail;

            protected Boolean doInBackground(String... params) {
                // The codes are kept for onPostExecute, which reselects entries by them.
                codes = params;
                result_maker = buildMakerRequest(params[0]);
                result_model = buildModelRequest(params[0], params[1]);
                result_model_detail = buildModelDetailRequest(params[0], params[1], params[2]);


                // The non-short-circuit & still yields true only when all three responses
                // succeeded; all three requests have already run by this point.
                return result_maker.isSuccessful() & result_model.isSuccessful() & result_model_detail.isSuccessful();
            }

            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Each reply is parsed even when another one failed, so any list whose reply
                // succeeded is still refilled.
                parseMakers(result_maker, codes[0]);
                parseModels(result_model, codes[0], codes[1]);
                parseModelDetails(result_model_detail, codes[0], codes[1], codes[2]);
                // Selector texts change only when all three replies succeeded. Model and detail go
                // back to the placeholder first, then each index that was found shows its name.
                if (result) {
                    modelSelector.setText(R.string.non_mem20);
                    detailModelSelector.setText(R.string.non_mem20);
                    if(selectedMakerIdx >= 0) {
                        makerSelector.setText(makerList.get(selectedMakerIdx).getSelectorName());
                    }
                    if(selectedModelIdx >= 0) {
                        modelSelector.setText(modelList.get(selectedModelIdx).getSelectorName());
                    }
                    if(selectedDetailModelIdx >= 0) {
                        detailModelSelector.setText(detailModelList.get(selectedDetailModelIdx).getSelectorName());
                    }
                }

                hideLoading();
            }

            // Shows loading before the background work starts; onPostExecute hides it.
            protected void onPreExecute() {
                showLoading();
                super.onPreExecute();
            }
        }.execute(makerCode, modelNameCode, detailModelCode);
    }

    /**
     * Requests the maker list for the current carType through fetchCall, which returns the
     * Response itself instead of taking a callback. loadCarOptions calls this from doInBackground.
     */
    private Response<String> buildMakerRequest(String params) {
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "KAIWA");
        content.put("device", "001");

        String api = "C".equals(carType) ? "https://app.example/common/code/getCarMaker?" : "https://app.example/common/code/getTrMaker?";
        return fetchCall(content, api);
    }

    /**
     * Model groups for a maker, from the car or truck endpoint chosen by carType.
     */
    private Response<String> buildModelRequest(String makerCode, String selectedModel) {
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "KAIWA");
        content.put("mnfccd", makerCode);


        String api = "C".equals(carType) ? "https://app.example/common/code/getCarModel?" : "https://app.example/common/code/getTrModel?";
        return fetchCall(content, api);
    }

    /**
     * Detail models for a maker and model group. The detail code is matched later, in
     * parseModelDetails.
     */
    private Response<String> buildModelDetailRequest(String makerCode, String selectedModelName, String selectedModelDetail) {
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "KAIWA");
        content.put("mnfccd", makerCode);
        content.put("mdlgrpcd", selectedModelName);

        String api = "https://app.example/common/code/getCarModelDtl?";
        return fetchCall(content, api);
    }

    /**
     * Callback counterpart of buildMakerRequest: refills makerList for the current carType and
     * preselects selected when found.
     */
    private void loadMakers(final String selected) {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("sitecd", "KAIWA");
        content.put("device", "001");

        String api = "C".equals(carType) ? "https://app.example/common/code/getCarMaker?" : "https://app.example/common/code/getTrMaker?";

        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.logError("s : " + response);
                    JSONObject json = new JSONObject(response);
                    int idx = -1;
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONArray resultData = json.getJSONArray("resultSet");
                        makerList.clear();
                        for (int i = 0; i < resultData.length(); i++) {
                            JSONObject rd = (JSONObject) resultData.get(i);
                            ReservationInfo rsi = new ReservationInfo();
                            rsi.setSelectorId(rd.getString("mnfccd"));
                            rsi.setSelectorName(rd.getString("mnfcnm"));
                            makerList.add(rsi);
                            if (!StringUtils.isEmpty(selected) && rsi.getSelectorId().equals(selected)) {
                                idx = i;
                            }
                        }

                        if (idx >= 0) {
                            makerSelector.setText(makerList.get(idx).getSelectorName());
                            selectedMakerIdx = idx;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    /**
     * Loads the city code list into both cityList and orgCityList, and records each entry's
     * position with setIdx for searchDealer. When recentCityCode is set, the org city is
     * preselected and orgs load for it.
     */
    private void loadCityList() {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("uprcomcd", "CITYSTE_CD");
        content.put("sitecd", "KAIWA");

        String api = "https://app.example/common/code/getCmCodeList?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        cityList.clear();
                        orgCityList.clear();
                        JSONArray resultData = json.getJSONArray("resultSet");
                        for (int i = 0; i < resultData.length(); i++) {
                            JSONObject rd = (JSONObject) resultData.get(i);
                            ReservationInfo rsi = new ReservationInfo();
                            rsi.setSelectorId(rd.getString("comcd"));
                            rsi.setSelectorName(rd.getString("comcdnm"));
                            rsi.setIdx(i);
                            cityList.add(rsi);
                            orgCityList.add(rsi);

                        }
                        if(!TextUtils.isEmpty(recentCityCode)) {
                            selectedOrgCityIdx = findAndSetSelector(orgCitySelector, recentCityCode, orgCityList);
                            loadOrgs();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    /**
     * Loads complexes for cityCode, reselects complexId when it is present and always resets the
     * firm choice.
     */
    private void loadComplexList() {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("citystecd", cityCode);//도
        content.put("sitecd", "KAIWA");
        String api = "https://app.example/common/code/getComplxList?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        complexList.clear();
                        JSONArray resultData = json.getJSONArray("resultSet");
                        for (int i = 0; i < resultData.length(); i++) {
                            JSONObject rd = (JSONObject) resultData.get(i);
                            ReservationInfo rsi = new ReservationInfo();
                            rsi.setSelectorId(rd.getString("complxid"));
                            rsi.setSelectorName(rd.getString("complxnm"));
                            rsi.setCitystecd(rd.getString("citystecd"));
                            rsi.setIdx(i);
                            complexList.add(rsi);
                        }

                        // When complexId is not in the new list, for example after a city change,
                        // both complexId and firmId are cleared. The firm dialog then stays closed
                        // until a complex is picked.
                        selectedComplexIdx = findAndSetSelector(complexSelector, complexId, complexList);
                        if (selectedComplexIdx < 0) {
                            complexId = "";
                            firmId = "";
                        }
                        firmSelector.setText(getResources().getString(R.string.non_mem20));
                        selectedFirmIdx = -1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    /**
     * Loads the firms for complexId and reselects firmId when it is among them, showing the
     * placeholder otherwise. If several entries share the id, the last one wins.
     */
    private void loadFirmList() {        //조회된 대리점 목록
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("complxid", complexId);
        content.put("sitecd", "KAIWA");

        String api = "https://app.example/common/code/getFirmOrgList?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        firmList.clear();
                        JSONArray resultData = json.getJSONArray("resultSet");
                        selectedFirmIdx = -1;
                        for (int i = 0; i < resultData.length(); i++) {
                            JSONObject rd = (JSONObject) resultData.get(i);
                            ReservationInfo rsi = new ReservationInfo();
                            rsi.setSelectorId(rd.getString("firmid"));
                            rsi.setSelectorName(rd.getString("firmnm"));
                            rsi.setComplxId(rd.getString("complxid"));
                            rsi.setIdx(i);
                            firmList.add(rsi);
                            if ((firmId != null) && ((firmId).equals(rd.getString("firmid")))) {
                                selectedFirmIdx = i;
                            }
                        }

                        if (selectedFirmIdx > -1) {
                            firmSelector.setText(firmList.get(selectedFirmIdx).getSelectorName());
                        } else {
                            firmSelector.setText(getResources().getString(R.string.non_mem20));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    /**
     * Searches dealers by customer type, city, complex and typed name. One match fills in the
     * dealer id, name and phone and shows city, complex and firm again from the lists already
     * loaded. Otherwise a known dealerId shows the selectors again from the current codes and
     * loads orgs, while an unknown one opens DealerSearchActivity, whose result comes back to
     * onActivityResult as request 100.
     */
    private void searchDealer() {
        showLoading();
        HashMap<String, String> content = new HashMap<>();
        content.put("custmtypecd", customerType);
        content.put("citystecd", cityCode);
        content.put("complxid", complexId);
        content.put("dealernm", dealerNameET.getEditableText().toString().trim());

        String api = "https://app.example/inspect/pim/getSearchRcptUser?";
        enqueueRequest(content, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONArray resultData = json.getJSONArray("resultSet");
                        LogUtils.logInfo("[MSE.INFO] :: ",  response);
                        // Only exactly one result counts as a match; zero results and several
                        // results are handled alike below.
                        if (resultData.length() == 1) {
                            JSONObject resultData2 = (JSONObject) resultData.get(0);
                            dealerId = resultData2.getString("dealerid");	// 딜러명 아이디
                            dealerNameET.setText(resultData2.getString("dealernm"));	// 딜러명
                            phoneNumberET.setText(StringUtils.formatPhoneNumber(resultData2.getString("tel")));	//정보가 올때 전화번호 넣기
                            phoneNumber = resultData2.getString("tel");
                            for (int i = 0; i < cityList.size(); i++) {
                                if (cityList.get(i).getSelectorId().equals(resultData2.getString("citystecd"))) {
                                    // The stored setIdx value is used as the index. It equals the
                                    // list position because each list was filled in order.
                                    selectedCityIdx = cityList.get(i).getIdx();
                                    citySelector.setText(cityList.get(i).getSelectorName());
                                }
                            }
                            for (int i = 0; i < complexList.size(); i++) {
                                if (complexList.get(i).getSelectorId().equals(resultData2.getString("complxid"))) {
                                    selectedComplexIdx = complexList.get(i).getIdx();
                                    complexSelector.setText(complexList.get(i).getSelectorName());
                                }
                            }
                            for (int i = 0; i < firmList.size(); i++) {
                                LogUtils.logInfo("[MSE.INFO] :: ", "firmData.get(f).getSelectorId() : "+firmList.get(i).getSelectorId() +", resultData.getString : "+resultData2.getString("firmid"));
                                if (firmList.get(i).getSelectorId().equals(resultData2.getString("firmid"))) {
                                    selectedFirmIdx = firmList.get(i).getIdx();
                                    firmSelector.setText(firmList.get(i).getSelectorName());
                                }
                            }
                        } else {
                            if (!StringUtils.isEmpty(dealerId)) {

                                findAndSetSelector(citySelector, cityCode, cityList);
                                findAndSetSelector(complexSelector, complexId, complexList);
                                findAndSetSelector(firmSelector, firmId, firmList);
                                loadOrgs();
                            } else {
                                // The dealer search screen gets the current city and complex
                                // codes, their indexes and the typed name.
                                Intent intent = new Intent(getActivity(), DealerSearchActivity.class);
                                intent.putExtra("citystecd", cityCode);
                                intent.putExtra("mCityIndex", selectedCityIdx);
                                intent.putExtra("complxid", complexId);
                                intent.putExtra("mComplxIndex", selectedComplexIdx);
                                intent.putExtra("dealernm", dealerNameET.getEditableText().toString().trim());
                                RegisterReservationFragment.this.startActivityForResult(intent, 100);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                hideLoading();
            }
        });
    }

    /**
     * initFromIntent locks these selectors for smartMUser dealers, and an empty smartMUser lookup
     * reopens them.
     */
    private void setSelectorsEnabled(boolean enabled) {
        makerSelector.setEnabled(enabled);
        modelSelector.setEnabled(enabled);
        detailModelSelector.setEnabled(enabled);
    }

    /**
     * True only when all four agreement boxes are checked.
     */
    private boolean isAllAgreed() {
        return serviceCheck.isChecked() && privateCollectCheck.isChecked() &&privateReferralCheck.isChecked() &&privateThirdPartyCheck.isChecked();
    }

    /**
     * Sends reservationMap to the update endpoint through sendRequest. On success the map is kept
     * in savedReservationMap, and then either the payment webview opens and reports back as
     * request 102, or the detail screen opens at once. A rejected or failed reply leaves the form
     * open.
     */
    private void updateReservation(final HashMap<String, String> reservationMap, final boolean isOpenPayment) {
        showLoading();
        String api = "https://app.example/inspect/pim/uptRcptCarbsc";
        sendRequest(reservationMap, api, new ResponseCallback() {
            @Override
            public void onFailure(int status) {
                hideLoading();
                LogUtils.logError("error : "+ status);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        Toast.makeText(getActivity(), "예약이 완료되었습니다.", Toast.LENGTH_SHORT).show();
                        savedReservationMap = reservationMap;
                        if (isOpenPayment) {
                            openPaymentWebview();
                        } else {
                            goToReservationDetail(savedReservationMap);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the lookup keys the detail screen gets for the customer type and adds the phone, car
     * sequence and reservation sequence. It then opens ReservationMainDetailActivity and finishes
     * this activity. The non-dealer keys take inspectId and recentCityCode from the fragment, not
     * from the map.
     */
    private void goToReservationDetail(HashMap<String, String> map) {
        HashMap<String, String> rsvWhereItems = new HashMap<>();
        rsvWhereItems.put("custmtypecd", map.get("custmtypecd"));
        if ("D".equalsIgnoreCase(map.get("custmtypecd"))) {
            rsvWhereItems.put("dealerid", map.get("dealerid"));
            rsvWhereItems.put("dealernm", map.get("dealernm"));
        } else if ("N".equalsIgnoreCase(map.get("custmtypecd"))) {
            rsvWhereItems.put("custmnm", map.get("custmnm"));
            rsvWhereItems.put("inspectid", inspectId);
            rsvWhereItems.put("citystecd", recentCityCode); //시도 아이디
        } else if ("B".equalsIgnoreCase(map.get("custmtypecd"))) {
            rsvWhereItems.put("compynm", map.get("compynm"));
            rsvWhereItems.put("bzprno", map.get("bzprno"));
            rsvWhereItems.put("inspectid", inspectId);
            rsvWhereItems.put("citystecd", recentCityCode); //시도 아이디
        }
        rsvWhereItems.put("tel", map.get("tel"));
        rsvWhereItems.put("carnoseq", carNoSeq);
        rsvWhereItems.put("rsvacptseq", rsvAcptSeq);

        // The host activity is cast to BaseDrawerActivity, so it has to be one.
        Intent intent = new Intent((BaseDrawerActivity) getActivity(), ReservationMainDetailActivity.class);
        intent.putExtra("rsvWhereItems", rsvWhereItems);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Opens payment with the chosen type's name as title and with the reservation sequence.
     * Request 102 brings the result back.
     */
    private void openPaymentWebview() {
        Intent intent = new Intent(getActivity(), PaymentWebviewActivity.class);
        intent.putExtra("title", paymentTypes.get(paymentTypeIndex).getComcdnm());
        intent.putExtra("rsvacptseq", rsvAcptSeq);
        startActivityForResult(intent, 102);
    }

    /**
     * Opens url in ReservationWebviewActivity, with the title extra set to the literal "gone".
     */
    private void openWebview(String url) {
        Intent intent = new Intent(getActivity(), ReservationWebviewActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("url", url);
        bundle.putString("title", "gone");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Fills passenger car fields from a stored reservation. It sets carType directly, clears the
     * car choices, loads maker, model and detail together through loadCarOptions, and loads
     * transmission and fuel with their codes. It then sets the distance and locks the selectors
     * whose codes were present.
     */
    private void fillCarInfoForCar(JSONObject resultData) throws Exception {
        String detailModelCode;
        String makerCode;
        String modelCode;
        String drivdstnc;
        String transmCode;
        String fuelCode;

    	/* 기존조회결과 값 채우기 */
    	carType = "C";
        getView().findViewById(R.id.detailModelNameSectionLL).setVisibility(View.VISIBLE);
        makerCode = resultData.getString("makercd");
        modelCode = resultData.getString("mdlcd");
        detailModelCode = resultData.getString("dtlmdlcd");

        drivdstnc = resultData.getString("drivdstnc");
        transmCode = resultData.getString("transmcd");
        fuelCode = resultData.getString("fuelcd");

    	resetCarSelectors();
        loadCarOptions(makerCode, modelCode, detailModelCode);
        loadTransmissions(transmCode);
        loadFuelTypes(fuelCode);
        // Setting the distance runs the distance watcher, which picks products if meritzCafInfo
        // was set by an earlier lookup.
        driveDistanceET.setText(drivdstnc);
        setDetailSelectorsEnabled(makerCode, modelCode, detailModelCode);
    }

    /**
     * Truck counterpart of fillCarInfoForCar. Makers, models and details load through three
     * separate callback loaders instead of one background task, car choices are not cleared first,
     * and the detail section stays hidden.
     */
    private void fillCarInfoForTruck(JSONObject resultData) throws Exception {
    	/* 기존조회결과 값 채우기 */
        String makerCode;
        String modelCode;
        String detailModelCode;
        String drivdstnc;
        String transmCode;
        String fuelCode;

        carType = "T";
        getView().findViewById(R.id.detailModelNameSectionLL).setVisibility(View.GONE);
        makerCode = resultData.getString("makercd");
        modelCode = resultData.getString("mdlcd");
        detailModelCode = resultData.getString("dtlmdlcd");

        drivdstnc = resultData.getString("drivdstnc");
        transmCode = resultData.getString("transmcd");
        fuelCode = resultData.getString("fuelcd");

        loadMakers(makerCode);
        loadModelsByMaker(makerCode, modelCode);
        loadModelDetails(makerCode, modelCode, detailModelCode);
        loadTransmissions(transmCode);
        loadFuelTypes(fuelCode);
        driveDistanceET.setText(drivdstnc);
        setDetailSelectorsEnabled(makerCode, modelCode, detailModelCode);
    }

    /**
     * Locks all three selectors, then unlocks from the first missing code downward. With a maker
     * code but no model code, the model and detail selectors open and the maker stays locked; with
     * all three codes present, all three stay locked.
     */
    private void setDetailSelectorsEnabled(String makerCode, String modelCode, String detailModelCode) {
        makerSelector.setEnabled(false);
        modelSelector.setEnabled(false);
        detailModelSelector.setEnabled(false);
        if (StringUtils.isEmpty(makerCode)) {
            makerSelector.setEnabled(true);
            modelSelector.setEnabled(true);
            detailModelSelector.setEnabled(true);
        } else  if (StringUtils.isEmpty(modelCode)) {
            modelSelector.setEnabled(true);
            detailModelSelector.setEnabled(true);
        } else if (StringUtils.isEmpty(detailModelCode)) {
            detailModelSelector.setEnabled(true);
        }
    }

    /**
     * Formats the business number once the text is exactly 10 characters long. setText replaces
     * the content and runs this watcher again on the formatted text.
     */
    TextWatcher bzprnoTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.length() == 10) {
                bzprnoET.setText(StringUtils.formatBusinessNumber(bzprnoET.getEditableText().toString().trim()));
            }
        }
    };
}
