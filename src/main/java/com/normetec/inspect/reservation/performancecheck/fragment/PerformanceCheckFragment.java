/*
 * Edits the basic vehicle details of a performance check, reading from and writing to the
 * CarBasicInfo and PartCheckItem held by the hosting PerformanceCheckActivity. onActivityCreated
 * calls bindViews, which binds every view and then calls populateFields, so views exist before
 * data fills them. Selector dialogs and date pickers write a choice into CarBasicInfo at once and
 * keep the chosen row in a per-selector index field. onPageReady then copies the typed text and
 * dates into CarBasicInfo and turns those indices into "Y"/"N" flags on the PartCheckItem lists.
 * Two requests fetch the detail model list and the registration photo.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.common.widget.PriceEditText;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.model.CarBasicInfo;
import com.normetec.inspect.reservation.model.PartCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.preference.filter.AlphanumericInputFilter;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.normetec.inspect.reservation.network.ResponseCallback;

/**
 * 성능점검 차량 기본 정보 프래그먼트
 */
public class PerformanceCheckFragment extends ReservationBaseFragment implements View.OnClickListener {

    private TextView prevCarNumberView;
    private TextView carNumberView, totalDistanceView;

    private EditText chassisEdit;
    private NormetecSelector distanceStatusSelector, transmissionSelector, fuelSelector;
    private NormetecSelector structuralChangeSelector, illegalStructuralChangeSelector, diagnosisTypeSelector;
    private NormetecSelector warrantyTypeSelector, dealerSelector, depositTypeSelector, modelSelector, detailModelSelector;

    private PriceEditText distanceKmEdit;
    private PriceEditText distanceMileEdit;
    private EditText primeMoverTypeEdit;

    private TextView yearView;
    private TextView regDateView;
    private TextView startDateView, endDateView;
    private TextView firmNameView;

    private PartCheckItem partCheckItem;
    private CarBasicInfo carBasicInfo;

    /**
     * Each index is the row chosen in the matching PartCheckItem list, or -1 for none.
     * initSelector seeds it from the server's "Y" flag, showPartOptionDialog updates it, and it is
     * both the preselected row of the next dialog and the input of markSelectedItem in
     * onPageReady.
     */
    private int distanceStatusIndex = -1, transmissionIndex = -1, fuelIndex = -1;
    private int illegalStructuralChangeIndex = -1, diagnosisTypeIndex = -1, warrantyTypeIndex = -1;
    private int dealerIndex = -1, depositTypeIndex = -1, modelIndex = -1, structuralChangeIndex = -1;

    /**
     * carNoSeq is a request parameter for the photo lookup. imageSrc caches the photo source:
     * populateFields resets it to "", and once a lookup fills it, the registration button opens
     * the dialog without a new request.
     */
    private String carNoSeq, imageSrc;

    private Button viewCarRegistrationButton;


    /**
     * Returns the index of the first row whose status flag equals "Y", ignoring case, and shows
     * that row's name on the selector. For flags N, Y, Y it returns 1. With no flagged row the
     * selector text is left unchanged and -1 is returned, so no row is preselected later.
     */
    private int initSelector(NormetecSelector selector, ArrayList<PartCheckListItem> itemList) {

        int position = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if ("Y".equalsIgnoreCase(itemList.get(i).getAppartstatchk())) {
                position = i;
                break;
            }
        }

        if (position > -1) {
            selector.setText(itemList.get(position).getItemcdnm());
        }

        // 리스트가 없을 경우 셀렉터를 disable 시킨다
        if (itemList.size() == 0) {
            selector.setEnabled(false);
        }

        return position;
    }


    /**
     * Sets "Y" on the row at position and "N" on every other row, so at most one row stays
     * flagged. With position 2 in four rows the flags become N, N, Y, N. A negative position
     * returns early and keeps the flags that came from the server. A position past the end clears
     * every flag.
     */
    private void markSelectedItem(int position, ArrayList<PartCheckListItem> partList) {

        if (position < 0) {
            return;
        }

        for (int i = 0; i < partList.size(); i++) {
            partList.get(i).setAppartstatchk(i == position ? "Y" : "N");
        }
    }


    /**
     * Must run after onCreateView because every lookup goes through getView(). Selectors and date
     * fields share this fragment as their click listener, and onClick tells them apart by view id.
     */
    private void bindViews() {

        carNumberView = (TextView) getView().findViewById(R.id.carnumber);
        prevCarNumberView = (TextView) getView().findViewById(R.id.prevcarnumber);

        chassisEdit = (EditText) getView().findViewById(R.id.chassisEdit);
        // The chassis and prime mover fields share the same input filter and a hint asking for
        // uppercase letters and digits.
        chassisEdit.setFilters(new InputFilter[]{new AlphanumericInputFilter()});
        chassisEdit.setHint("영문 대문자/숫자 입력");

        modelSelector = (NormetecSelector) getView().findViewById(R.id.modelEdit);
        modelSelector.setOnClickListener(this);

        // 자동차등록증 버튼
        viewCarRegistrationButton = (Button) getView().findViewById(R.id.viewCarRegistration);
        viewCarRegistrationButton.setOnClickListener(this);

        detailModelSelector = (NormetecSelector) getView().findViewById(R.id.detailmodelEdit);
        detailModelSelector.setOnClickListener(this);


        distanceKmEdit = (PriceEditText) getView().findViewById(R.id.distance_km);
        // The listener refers to distanceMileEdit, which is only assigned further down. This works
        // because the listener runs after bindViews has returned.
        distanceKmEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Focus moves to the mile field on any editor action, but the converted value is
                // written only for IME_ACTION_NEXT.
                distanceMileEdit.requestFocus();

                // 킬로미터 >> 마일 변환
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    // The kilometre text goes through StringUtils.toInt before conversion, and the
                    // integer result replaces the mile text.
                    int mile = AppUtils.kilometersToMiles(StringUtils.toInt(distanceKmEdit.getCurrent()));
                    distanceMileEdit.setText(mile + "");
                }

                // Returning false lets the system handle the editor action as well.
                return false;
            }
        });

        distanceMileEdit = (PriceEditText) getView().findViewById(R.id.distance_mile);
        // Mirrors the kilometre listener: any action moves focus back to the kilometre field, and
        // only NEXT writes the converted kilometres.
        distanceMileEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                distanceKmEdit.requestFocus();

                // 마일 >> 킬로미터 변환
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    int km = AppUtils.milesToKilometers(StringUtils.toInt(distanceMileEdit.getCurrent()));
                    distanceKmEdit.setText(km + "");
                }

                return false;
            }
        });

        // Display only. populateFields formats the stored total distance through
        // StringUtils.formatNumber.
        totalDistanceView = (TextView) getView().findViewById(R.id.totchkdstnc);
        distanceStatusSelector = (NormetecSelector) getView().findViewById(R.id.distancestatus);
        distanceStatusSelector.setOnClickListener(this);

        transmissionSelector = (NormetecSelector) getView().findViewById(R.id.transmissionselector);
        transmissionSelector.setOnClickListener(this);

        fuelSelector = (NormetecSelector) getView().findViewById(R.id.fuelselector);
        fuelSelector.setOnClickListener(this);

        structuralChangeSelector = (NormetecSelector) getView().findViewById(R.id.structuralchange);
        structuralChangeSelector.setOnClickListener(this);

        illegalStructuralChangeSelector = (NormetecSelector) getView().findViewById(R.id.illegalstructuralchange);
        illegalStructuralChangeSelector.setOnClickListener(this);

        diagnosisTypeSelector = (NormetecSelector) getView().findViewById(R.id.diagnosistype);
        diagnosisTypeSelector.setOnClickListener(this);

        yearView = (TextView) getView().findViewById(R.id.yearEdit);
        yearView.setOnClickListener(this);

        regDateView = (TextView) getView().findViewById(R.id.regdate);

        warrantyTypeSelector = (NormetecSelector) getView().findViewById(R.id.warrantytype);
        warrantyTypeSelector.setOnClickListener(this);

        startDateView = (TextView) getView().findViewById(R.id.startdate);
        endDateView = (TextView) getView().findViewById(R.id.enddate);

        // The registration date, warranty start and warranty end fields take no typing. Clicks
        // route through onClick to the single date picker or the range picker.
        regDateView.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        // Display only, set from the stored firm name.
        firmNameView = (TextView) getView().findViewById(R.id.firmname);
        dealerSelector = (NormetecSelector) getView().findViewById(R.id.dealername);
        dealerSelector.setOnClickListener(this);

        primeMoverTypeEdit = (EditText) getView().findViewById(R.id.primemoverType);
        primeMoverTypeEdit.setFilters(new InputFilter[]{new AlphanumericInputFilter()});
        primeMoverTypeEdit.setHint("영문 대문자/숫자 입력");

        depositTypeSelector = (NormetecSelector) getView().findViewById(R.id.depositTypeSelector);
        depositTypeSelector.setOnClickListener(this);

        // Runs last because it writes into every view bound above.
        populateFields();
        
    }

    /**
     * 자동차등록증 사진 정보 로딩
     */
    private void loadRegistrationPhoto() {

        // The progress indicator is hidden in both callbacks. In onSuccess this happens after the
        // catch blocks, so a parse error still clears it.
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("siteCd", UserInfoData.getInstance().getSitecd());
        params.put("device", "001");
        params.put("carNoSeq", carNoSeq);
        // 현재는 자동차 등록증 보기 클릭 시 고정값을 사용
        params.put("photoTypeCd", "PHOTO02");

        // On a success result only the first row's imgSrc is used. An empty row set or an empty
        // source shows a no-photo toast, and otherwise the viewer dialog opens.
        postRequest(params, "https://inspect-app.example/inspect/common/getPiphoto?", new ResponseCallback() {

            @Override
            public void onSuccess(String response) {

                try {

                    JSONObject json = new JSONObject(response);
                    JSONArray resultSet;

                    if (AppUtils.isResultSuccess(getActivity(), response)) {

                        resultSet = json.getJSONArray("resultSet");

                        if (resultSet.length() > 0) {
                            JSONObject jsonObject = resultSet.getJSONObject(0);
                            // getString throws JSONException when the key is absent, which skips
                            // both the toast and the dialog.
                            imageSrc = jsonObject.getString("imgSrc");
                        }

                        // The request is sent only while imageSrc is empty, so an empty result
                        // leaves it empty and the toast shows.
                        if (resultSet.length() == 0 || TextUtils.isEmpty(imageSrc)) {
                            Toast.makeText(getActivity(), "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // 자동차등록증 사진을 보여줌
                            showRegistrationPhotoDialog();
                        }
                    }

                } catch (JSONException e) {
                    // Any caught exception ends the handling without a toast or dialog.
                    // hideProgress below still runs.
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                    // skip
                }

                hideProgress();
            }

            @Override
            public void onFailure(int stateCode) {
                // A transport failure is only logged, so the user sees the progress indicator
                // close with no message.
                hideProgress();
                LogUtils.logError("error : " + stateCode);
            }
        });
    }

    /**
     * 세부 모델 정보 가져옴
     */
    private void loadDetailModels() {

        // The list is fetched again on every click and never cached. The model group code is read
        // from CarBasicInfo, which case 8 of showPartOptionDialog updates, so the list follows the
        // current model choice.
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("mnfccd", carBasicInfo.getMakercd());
        params.put("mdlgrpcd", carBasicInfo.getMdlcd());
        params.put("itemcd", "");

        postRequest(params, "https://inspect-app.example/inspect/pim/getCarDtlModel?", new ResponseCallback() {

            @Override
            public void onSuccess(String response) {

                try {

                    JSONObject json = new JSONObject(response);
                    JSONArray resultSet;

                    if (AppUtils.isResultSuccess(getActivity(), response)) {

                        // Each result row is mapped by Gson onto PartCheckListItem, keeping server
                        // order.
                        Gson gson = new Gson();
                        resultSet = json.getJSONArray("resultSet");
                        ArrayList<PartCheckListItem> partCheckListItems =  new ArrayList<>();

                        for (int i = 0; i < resultSet.length(); i++) {
                            PartCheckListItem partCheckListItem = gson.fromJson(resultSet.getJSONObject(i).toString(), PartCheckListItem.class);
                            partCheckListItems.add(partCheckListItem);
                        }

                        // Type 0 makes a pick store the detail model code and name. An empty list
                        // makes showDetailModelDialog return without showing anything.
                        showDetailModelDialog(detailModelSelector, 0, partCheckListItems);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                    // skip
                }

                hideProgress();
            }

            @Override
            public void onFailure(int stateCode) {
                hideProgress();
                LogUtils.logError("error : " + stateCode);
            }
        });
    }

    /**
     * 자동차등록증 사진을 다이얼로그로 보여줌
     */
    private void showRegistrationPhotoDialog() {

        // Uses the cached imageSrc, so callers open it only once that field is non-empty.
        ImageViewerDialog imageViewerDialog = new ImageViewerDialog(getActivity());
        imageViewerDialog.setImageInfo(imageSrc, getString(R.string.performance_detail_text4));
        imageViewerDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.performance_check_fragment1, null);
    }

    /**
     * Only the registration date uses this picker. It opens on today unless the field holds a
     * dash-separated date, which is split into year, month and day.
     */
    public void showDatePicker(final TextView textView) {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        if (!TextUtils.isEmpty(textView.getText().toString())) {
            String[] dateStr = textView.getText().toString().split("-");
            year = StringUtils.toInt(dateStr[0]);
            // DatePicker months run from 0, so a month part of 07 opens the picker on month 6.
            month = StringUtils.toInt(dateStr[1]) - 1;
            day = StringUtils.toInt(dateStr[2]);
        }

        // date time picker
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                // Adding 1 turns the picker's 0-based month back into a calendar month before the
                // text goes through convertFormat.
                String date = year + "-" + (month + 1) + "-" + day;
                textView.setText(DateUtil.convertFormat(date, "yyyy-MM-dd", "yyyy-MM-dd"));
            }

        }, year, month, day);

        dpd.show();

    }

    /**
     * pickType 0 edits the warranty start and 1 edits the warranty end. The picker opens on the
     * clicked field's date, or on today when that field is empty.
     */
    public void showDateRangePicker(final TextView textView, final int pickType) {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        if (!TextUtils.isEmpty(textView.getText().toString())) {
            String[] dateStr = textView.getText().toString().split("-");
            year = StringUtils.toInt(dateStr[0]);
            month = StringUtils.toInt(dateStr[1]) - 1;
            day = StringUtils.toInt(dateStr[2]);
        }

        // date time picker
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                // DatePicker months are 0-based, hence the +1. The text is not zero-padded: 5
                // March gives "2024-3-5", and it is run through convertFormat before it is shown.
                String date = year + "-" + (month + 1) + "-" + day;

                // Any other pickType value does nothing.
                switch (pickType) {
                    case 0:
                        // 보증 시작일
                        // 종료일자가 비어있거나 종료일자 이전이어야 함
                        if (TextUtils.isEmpty(endDateView.getText().toString()) ||
                                DateUtil.isOnOrBefore(DateUtil.convertFormat(date, "yyyy-MM-dd", "yyyy-MM-dd"), endDateView.getText().toString())) {
                            // An accepted start overwrites the end field with a date computed from
                            // the new start by DateUtil.shiftDate, so any end typed earlier is
                            // replaced.
                            startDateView.setText(DateUtil.convertFormat(date, "yyyy-MM-dd", "yyyy-MM-dd"));
                            endDateView.setText(DateUtil.shiftDate(date, 24, -1));
                        } else {
                            // A rejected start leaves both fields unchanged.
                            DialogUtils.showAlert(getActivity(), "", "종료일 이전 날짜만 입력 가능합니다.", null);
                        }

                        break;

                    case 1:
                        // 보증 종료일
                        // 시작일자가 없거나 시작일자 이후여야 함
                        if (TextUtils.isEmpty(startDateView.getText().toString()) ||
                                DateUtil.isOnOrBefore(startDateView.getText().toString(), date)) {
                            // An accepted end likewise overwrites the start with a date shifted
                            // back from the new end.
                            endDateView.setText(DateUtil.convertFormat(date, "yyyy-MM-dd", "yyyy-MM-dd"));
                            startDateView.setText(DateUtil.shiftDate(date, -24, 1));
                        } else {
                            DialogUtils.showAlert(getActivity(), "", "시작일 이후 날짜만 입력 가능합니다.", null);
                        }

                        break;
                }
            }

        }, year, month, day);

        dpd.show();

    }

    /**
     * Rows are listed by display name with selectedIndex preselected, where -1 means none.
     * partType must match the numbers used in onClick. A pick stores the row index and writes its
     * code into CarBasicInfo, and for most types also the name. The "Y" flags are not changed
     * here; onPageReady does that.
     */
    public void showPartOptionDialog(final NormetecSelector selector, int selectedIndex, final int partType, final ArrayList<PartCheckListItem> itemList) {

        final String[] selectList = new String[itemList.size()];
        for (int a = 0; a < itemList.size(); a++) {
            selectList[a] = itemList.get(a).getItemcdnm();
        }

        DialogUtils.showSingleChoice(getActivity(), "", selectList, selectedIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The array holds the same names in the same order as itemList, so which indexes
                // both.
                selector.setText(selectList[which]);

                switch (partType) {
                    case 0:
                        // 주행거리상태
                        distanceStatusIndex = which;
                        // Only the code is stored for this type, and likewise for types 3 and 9.
                        carBasicInfo.setOpertflag(itemList.get(which).getItemcd());
                        break;

                    case 1:
                        // 변속기
                        transmissionIndex = which;
                        carBasicInfo.setTransmcd(itemList.get(which).getItemcd());
                        carBasicInfo.setTransmnm(itemList.get(which).getItemcdnm());
                        break;

                    case 2:
                        // 연료
                        fuelIndex = which;
                        carBasicInfo.setFuelcd(itemList.get(which).getItemcd());
                        carBasicInfo.setFuelnm(itemList.get(which).getItemcdnm());
                        break;

                    case 3:
                        // 불법 구조 변경
                        illegalStructuralChangeIndex = which;
                        carBasicInfo.setStructchgflag(itemList.get(which).getItemcd());
                        break;

                    case 4:
                        // 진단방식
                        diagnosisTypeIndex = which;
                        carBasicInfo.setDtytypecd(itemList.get(which).getItemcd());
                        carBasicInfo.setDtytypenm(itemList.get(which).getItemcdnm());
                        break;

                    case 5:
                        // 보증유형
                        warrantyTypeIndex = which;
                        carBasicInfo.setGurntypecd(itemList.get(which).getItemcd());
                        carBasicInfo.setGurntypenm(itemList.get(which).getItemcdnm());
                        break;

                    case 6:
                        // 딜러
                        dealerIndex = which;
                        carBasicInfo.setDealerid(itemList.get(which).getItemcd());
                        carBasicInfo.setDealernm(itemList.get(which).getItemcdnm());
                        break;

                    case 7:
                        // 예치금 유형
                        depositTypeIndex = which;
                        carBasicInfo.setDpsttypecd(itemList.get(which).getItemcd());
                        carBasicInfo.setDpsttypecdnm(itemList.get(which).getItemcdnm());
                        break;

                    case 8:
                        // 모델
                        modelIndex = which;
                        // A new model invalidates the detail model, so its text and stored code and name are cleared.
                        // The user then loads the detail list again for the new model code.
                        detailModelSelector.setText("");
                        carBasicInfo.setDtlmdlcd("");
                        carBasicInfo.setDtlmdlnm("");
                        carBasicInfo.setMdlcd(itemList.get(which).getItemcd());
                        carBasicInfo.setMdlnm(itemList.get(which).getItemcdnm());
                        break;

                    case 9:
                        // 구조변경
                        structuralChangeIndex = which;
                        // As the last case it needs no break.
                        carBasicInfo.setStructchg(itemList.get(which).getItemcd());
                }
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {

            // Cancel only dismisses: the selector text, index field and CarBasicInfo keep their
            // earlier values.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
        );


    }
    
    /**
     * No row is preselected and no index is kept, so each opening starts blank. An empty list
     * returns early without a dialog. Only type 0 writes the detail model code and name; for other
     * types just the selector text changes.
     */
    public void showDetailModelDialog(final NormetecSelector selector, final int type, final ArrayList<PartCheckListItem> itemList) {

        if (itemList.size() == 0) {
            return;
        }

        final String[] selectList = new String[itemList.size()];
        for (int a = 0; a < itemList.size(); a++) {
            selectList[a] = itemList.get(a).getItemcdnm();
        }

        DialogUtils.showSingleChoice(getActivity(), "", selectList, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (type == 0) {
                            carBasicInfo.setDtlmdlcd(itemList.get(which).getItemcd());
                            carBasicInfo.setDtlmdlnm(itemList.get(which).getItemcdnm());
                        }

                        selector.setText(selectList[which]);

                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view exists by now, which bindViews depends on. A click anywhere on the root layout
        // calls refresh().
        super.onActivityCreated(savedInstanceState);

        bindViews();

        getView().findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });

    }

    @Override
    public void onPageReady() {
        super.onPageReady();

        carBasicInfo.setVinno(chassisEdit.getText().toString());
        // Only the kilometre text is stored; the mile field is not.
        carBasicInfo.setDrivdstnc(distanceKmEdit.getText().toString());

        markSelectedItem(distanceStatusIndex, partCheckItem.opertflag);

        markSelectedItem(transmissionIndex, partCheckItem.transmcd);

        // Copies the code and name of each flagged row. After markSelectedItem with a valid index
        // only one row is flagged. With index -1 the server flags stay, and if several are "Y" the
        // last one wins. With none flagged the stored values stay as they were.
        for (int a = 0; a < partCheckItem.transmcd.size(); a ++) {
            if ("Y".equalsIgnoreCase(partCheckItem.transmcd.get(a).getAppartstatchk())) {
                carBasicInfo.setTransmcd(partCheckItem.transmcd.get(a).getItemcd());
                carBasicInfo.setTransmnm(partCheckItem.transmcd.get(a).getItemcdnm());
            }
        }

        markSelectedItem(fuelIndex, partCheckItem.fuelcd);

        markSelectedItem(illegalStructuralChangeIndex, partCheckItem.structchgflag);

        markSelectedItem(structuralChangeIndex, partCheckItem.structchg);

        carBasicInfo.setPrimvr(primeMoverTypeEdit.getText().toString());

        carBasicInfo.setYearmm(yearView.getText().toString());
        carBasicInfo.setFstregdt(regDateView.getText().toString());

        markSelectedItem(warrantyTypeIndex, partCheckItem.gurntypecd);

        // Each date is stored twice. These fields drop "/" characters, and the "2" fields below
        // drop "-", turning yyyy-MM-dd text into yyyyMMdd.
        carBasicInfo.setStrtavaldt(startDateView.getText().toString().replaceAll("/", ""));
        carBasicInfo.setEndavaldt(endDateView.getText().toString().replaceAll("/", ""));

        markSelectedItem(dealerIndex, partCheckItem.dealerid);

        markSelectedItem(diagnosisTypeIndex, partCheckItem.dtytypecd);

        markSelectedItem(modelIndex, partCheckItem.mdlcd);

        markSelectedItem(depositTypeIndex, partCheckItem.dpsttypecd);

        // Stored in yyyyMMdd form, the same form populateFields reads back.
        carBasicInfo.setFstregdt2(regDateView.getText().toString().replace("-", ""));
        carBasicInfo.setStrtavaldt2(startDateView.getText().toString().replace("-", ""));
        carBasicInfo.setEndavaldt2(endDateView.getText().toString().replace("-", ""));

    }

    /**
     * Requires the host activity to be a PerformanceCheckActivity, because the cast fails
     * otherwise. It reads the vehicle data and option lists from it and writes them into the bound
     * views.
     */
    public void populateFields() {

        partCheckItem = ((PerformanceCheckActivity) getActivity()).getPartCheckItem();
        carBasicInfo = ((PerformanceCheckActivity) getActivity()).getCarBasicInfo();
        // Cleared so the first click on the registration button after loading fetches the photo.
        imageSrc = "";

        carNoSeq = carBasicInfo.getCarnoseq();
        carNumberView.setText(carBasicInfo.getCarno());
        prevCarNumberView.setText(carBasicInfo.getPrvucarno());

        chassisEdit.setText(carBasicInfo.getVinno());
        modelSelector.setText(carBasicInfo.getMdlnm());
        detailModelSelector.setText(carBasicInfo.getDtlmdlnm());
        distanceKmEdit.setText(carBasicInfo.getDrivdstnc().toString());
        // The stored distance may contain thousands separators, so commas are stripped before
        // parsing: "12,345" becomes 12345. An empty or non-numeric value counts as 0.
        int mile = AppUtils.kilometersToMiles(StringUtils.toInt(carBasicInfo.getDrivdstnc()));
        distanceMileEdit.setText(mile + "");
        totalDistanceView.setText(StringUtils.formatNumber(carBasicInfo.getTotchkdstnc()));
        yearView.setText(carBasicInfo.getYearmm());

        // Index fields are rebuilt from the "Y" flags, so flags saved by onPageReady restore the
        // same choices when the page is filled again.
        distanceStatusIndex = initSelector(distanceStatusSelector, partCheckItem.opertflag);
        transmissionIndex = initSelector(transmissionSelector, partCheckItem.transmcd);
        fuelIndex = initSelector(fuelSelector, partCheckItem.fuelcd);
        structuralChangeIndex = initSelector(structuralChangeSelector, partCheckItem.structchg);
        illegalStructuralChangeIndex = initSelector(illegalStructuralChangeSelector, partCheckItem.structchgflag);
        diagnosisTypeIndex = initSelector(diagnosisTypeSelector, partCheckItem.dtytypecd);

        // Stored yyyyMMdd dates are shown as yyyy-MM-dd, the form the date pickers split on "-".
        regDateView.setText(DateUtil.convertFormat(carBasicInfo.getFstregdt2(), "yyyyMMdd", "yyyy-MM-dd"));
        warrantyTypeIndex = initSelector(warrantyTypeSelector, partCheckItem.gurntypecd);

        startDateView.setText(DateUtil.convertFormat(carBasicInfo.getStrtavaldt2(), "yyyyMMdd", "yyyy-MM-dd"));
        endDateView.setText(DateUtil.convertFormat(carBasicInfo.getEndavaldt2(), "yyyyMMdd", "yyyy-MM-dd"));

        firmNameView.setText(carBasicInfo.getFirmnm());
        dealerIndex = initSelector(dealerSelector, partCheckItem.dealerid);
        depositTypeIndex = initSelector(depositTypeSelector, partCheckItem.dpsttypecd);

        primeMoverTypeEdit.setText(carBasicInfo.getPrimvr());
        // The model selector already shows the stored model name. If a row is flagged,
        // initSelector replaces that text with the flagged row's name.
        modelIndex = initSelector(modelSelector, partCheckItem.mdlcd);
    }

    @Override
    public void onClick(View view) {

        // Each selector passes its current index, its own part type number and its PartCheckItem
        // list. These numbers are the cases handled in showPartOptionDialog.
        switch (view.getId()) {
            case R.id.yearEdit:
                // 올해부터 50년 전까지의 연식 목록
                final ArrayList<String> yearList = new ArrayList<>();

                String[] years = new String[50];
                int yportion = 50;
                final int currentYear = Calendar.getInstance().get(Calendar.YEAR);

                for(int i = 0; i < yportion; i ++) {
                    yearList.add(i, String.valueOf(currentYear - i));
                }

                for(int i = 0; i < yearList.size(); i ++) {
                    years[i] = yearList.get(i);
                }

                // No year is preselected. The picked year is stored only in the view, and
                // onPageReady copies it into CarBasicInfo.
                DialogUtils.showSingleChoice(getActivity(), "", years, -1,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                                yearView.setText(yearList.get(which));
                            }
                        },
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }

                );
                break;

            case R.id.distancestatus:
                showPartOptionDialog((NormetecSelector) view, distanceStatusIndex, 0, partCheckItem.opertflag);
                break;

            case R.id.transmissionselector:
                showPartOptionDialog((NormetecSelector) view, transmissionIndex, 1, partCheckItem.transmcd);
                break;

            case R.id.fuelselector:
                showPartOptionDialog((NormetecSelector) view, fuelIndex, 2, partCheckItem.fuelcd);
                break;

            case R.id.illegalstructuralchange:
                showPartOptionDialog((NormetecSelector) view, illegalStructuralChangeIndex, 3, partCheckItem.structchgflag);
                break;

            case R.id.diagnosistype:
                showPartOptionDialog((NormetecSelector) view, diagnosisTypeIndex, 4, partCheckItem.dtytypecd);
                break;

            case R.id.regdate:
                showDatePicker((TextView) view);
                break;

            case R.id.depositTypeSelector:
                showPartOptionDialog((NormetecSelector) view, depositTypeIndex, 7, partCheckItem.dpsttypecd);
                break;

            case R.id.warrantytype:
                showPartOptionDialog((NormetecSelector) view, warrantyTypeIndex, 5, partCheckItem.gurntypecd);
                break;

            case R.id.dealername:
                showPartOptionDialog((NormetecSelector) view, dealerIndex, 6, partCheckItem.dealerid);
                break;

            case R.id.modelEdit:
                showPartOptionDialog((NormetecSelector) view, modelIndex, 8, partCheckItem.mdlcd);
                break;

            case R.id.structuralchange:
                showPartOptionDialog((NormetecSelector) view, structuralChangeIndex, 9, partCheckItem.structchg);
                break;

            case R.id.startdate:
                showDateRangePicker((TextView) view, 0);
                break;

            case R.id.enddate:
                showDateRangePicker((TextView) view, 1);
                break;

            case R.id.detailmodelEdit:
                // Always a new request, because the detail model list is not kept between clicks.
                loadDetailModels();
                break;

            case R.id.viewCarRegistration:
                // The first click fetches the photo source, and later clicks reuse the cached
                // imageSrc until populateFields clears it.
                if (TextUtils.isEmpty(imageSrc)) {
                    loadRegistrationPhoto();
                } else {
                    showRegistrationPhotoDialog();
                }
                break;
        }
    }
}
