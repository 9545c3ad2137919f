/*
 * Lets a user find a car reservation, load its extended-warranty record from the server into a
 * form, edit it and post it back. The record is loaded either from the rsvacptseq intent extra or
 * through searchCar, whose reservation picker calls loadWarrantyInfo. fillForm then copies the
 * deserialized warrantyInfo into the views and enables or disables them by its sale flag. Pickers
 * write choices straight into warrantyInfo and chain the city, complex, firm, org and person
 * lookups. validateAndSave copies the typed fields in, and submitUpdate sends the whole model.
 * warrantyInfo must be loaded before any picker, radio change or save reaches it.
 */
package com.normetec.inspect.reservation.extendedwarranty.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.network.ResponseCallback;
import com.google.gson.Gson;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.common.widget.PriceEditText;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.normetec.inspect.reservation.model.ExtendedWarrantyInfo;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.model.ReservationInfo;
import com.normetec.inspect.reservation.model.UserInfoData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network callbacks here change this activity's fields and call back into the form. Each request
 * shows the loading indicator, and dismisses it on both the failure and the success path.
 */
public class ExtendedWarrantyUpdateActivity extends BaseDrawerActivity {

    /**
     * Key of the reservation being edited, sent as rsvacptseq by loadWarrantyInfo. It is set from
     * the intent extra or by showReservationPicker, and while it is empty validateAndSave stops
     * with an alert.
     */
    private String reservationSeq;

    /**
     * Codes of the dealer's chosen city, complex and firm. Pickers 3, 4 and 5 set them, or
     * fillForm does for a D record. loadDealerList sends all three to narrow the dealer list.
     */
    private String cityCode;
    private String complexCode;
    private String firmCode;

    /**
     * Holds jnpsblflag as copied by fillForm. Y in any case enables the form; any other value,
     * null included, disables it.
     */
    private String saleAvailableFlag = "Y";

    private TextView productPriceView;
    private TextView periodView;
    private TextView distanceView;
    private TextView endDateView;
    private TextView endDistanceView;
    private TextView sellDateView;
    private EditText carNumberEdit;
    /**
     * Its getCurrent() value is read as the plain start distance. Changes reach
     * refreshComputedFields through distanceWatcher.
     */
    private PriceEditText beforeDistanceEdit;
    private EditText afterCarNumEdit;
    private EditText nameEdit;

    private EditText addressNumEdit;
    private EditText addressNum2Edit;
    private EditText address1Edit;
    private EditText address2Edit;
    private EditText phoneNumberEdit;
    private EditText customerNameEdit;
    private EditText customerPhoneEdit;
    private EditText customerAddress1Edit;
    private EditText customerAddress2Edit;

    /**
     * Tap targets that open single-choice pickers. The int each passes to showItemPicker decides
     * which model fields a choice writes.
     */
    private NormetecSelector typeSelector;
    private NormetecSelector productNameSelector;
    private NormetecSelector depositSelector;
    private NormetecSelector citySelector;
    private NormetecSelector groupSelector1;
    private NormetecSelector groupSelector2;
    private NormetecSelector nameSelector;
    /**
     * Sale-type choice between dealer, common and licensee, mapped to saletypecd D, N and E by its
     * change listener.
     */
    private RadioGroup radioGroup;

    /**
     * Filled by searchCar with one entry per matching reservation. showReservationPicker lists
     * their names and maps the picked index back to that entry's seq.
     */
    private ArrayList<ReservationInfo> reservationList = new ArrayList<>();

    /**
     * Replaced on each successful loadWarrantyInfo from the devicecdlist arrays jnpsblflag,
     * dpsttypecd and exttypecd.
     */
    private ArrayList<PartCheckListItem> typeItems = new ArrayList<>();
    private ArrayList<PartCheckListItem> depositItems = new ArrayList<>();
    private ArrayList<PartCheckListItem> productItems = new ArrayList<>();
    /**
     * Filled by loadCityList and used twice: by the dealer city selector, and by groupSelector1
     * when the licensee radio is checked.
     */
    private ArrayList<PartCheckListItem> cityItems = new ArrayList<>();
    /**
     * Refilled by loadComplexList for the city chosen in picker 3, or for the stored city in
     * fillForm.
     */
    private ArrayList<PartCheckListItem> complexItems = new ArrayList<>();

    /**
     * Each list is cleared and refilled by its loader only when a response succeeds. The dealer
     * and employee loaders also open their picker afterwards.
     */
    private ArrayList<PartCheckListItem> firmItems = new ArrayList<>();
    private ArrayList<PartCheckListItem> orgItems = new ArrayList<>();
    private ArrayList<PartCheckListItem> dealerItems = new ArrayList<>();
    private ArrayList<PartCheckListItem> employeeItems = new ArrayList<>();
    /**
     * Model being edited. It is null until loadWarrantyInfo parses carbasinfo, and is replaced on
     * each later load. Pickers, the radio listener and validateAndSave write into it, and
     * submitUpdate serializes all of it.
     */
    private ExtendedWarrantyInfo warrantyInfo;

    /**
     * Recomputes the end date and end distance whenever the start distance text changes, including
     * when fillForm sets it.
     */
    TextWatcher distanceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cleared text triggers nothing, so both end fields keep their last values even though
            // the date part would not need a distance.
            if (s.length() > 0) {
                refreshComputedFields();
            }
        }
    };

    /**
     * Shared handler for the selectors and the cancel and save buttons. Which views hold it
     * depends on enableForm and disableForm, and every click ends by hiding the keyboard.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancelBtn:
                    // Cancel asks for confirmation. The positive button closes the activity
                    // without saving; the negative one only dismisses the loading indicator.
                    DialogUtils.showConfirm(ExtendedWarrantyUpdateActivity.this, "", getString(R.string.dealer_rsv_join_data_save_check), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissLoading();
                        }
                    });
                    break;
                case R.id.saveBtn:
                    validateAndSave();
                    break;
                case R.id.typeSelector:
                    // Each picker gets the selector's current text so that the matching entry
                    // opens preselected.
                    showItemPicker(typeSelector, typeSelector.getText().trim(), 0, typeItems);
                    break;
                case R.id.productNameSelector:
                    showItemPicker(productNameSelector, productNameSelector.getText().trim(), 1, productItems);
                    break;
                case R.id.sellDateTV:
                    // The date dialog always opens on today, not on the sale date already shown.
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(ExtendedWarrantyUpdateActivity.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // DatePicker months are zero-based, hence the +1. March 5
                                    // arrives as monthOfYear 2 and is built as "Y-3-5" before
                                    // convertFormat reformats it to yyyy-MM-dd.
                                    String yearStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                    // A new sale date also recomputes the end date from the
                                    // product's term.
                                    sellDateView.setText(DateUtil.convertFormat(yearStr, "yyyy-MM-dd", "yyyy-MM-dd"));
                                    refreshComputedFields();
                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                    break;
                case R.id.mDepositSelector:
                    showItemPicker(depositSelector, depositSelector.getText().trim(), 2, depositItems);
                    break;
                case R.id.citySelector:
                    showItemPicker(citySelector, citySelector.getText().trim(), 3, cityItems);
                    break;
                case R.id.groupSelector1:
                    // groupSelector1 lists complexes (type 4) for dealers and cities (type 7) for
                    // licensees. With the common radio checked, the click only hides the keyboard.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radio_dealer) {
                        showItemPicker(groupSelector1, groupSelector1.getText().trim(), 4, complexItems);
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_licensee) {
                        showItemPicker(groupSelector1, groupSelector1.getText().trim(), 7, cityItems);
                    }
                    break;
                case R.id.groupSelector2:
                    // groupSelector2 lists firms (type 5) for dealers and orgs (type 8) for
                    // licensees.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radio_dealer) {
                        showItemPicker(groupSelector2, groupSelector2.getText().trim(), 5, firmItems);

                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_licensee) {
                        showItemPicker(groupSelector2, groupSelector2.getText().trim(), 8, orgItems);

                    }
                    break;
                case R.id.nameSelector:
                    // The person list depends on the sale type: dealers narrowed by city, complex
                    // and firm codes, or employees of the org chosen in picker 8.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radio_dealer) {
                        loadDealerList();
                        showItemPicker(nameSelector, nameSelector.getText().trim(), 6, dealerItems);
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_licensee) {
                        loadEmployeeList();
                        showItemPicker(nameSelector, nameSelector.getText().trim(), 9, employeeItems);
                    }


                    break;
            }
            hideKeyboard();
        }
    };

    /**
     * Derives the end date and end distance from the sale date, the start distance and the
     * product's term and distance. The date is DateUtil.shiftDate applied to the shown yyyy-MM-dd
     * date with gurntterm parsed as an int, so a non-numeric term throws NumberFormatException.
     * The distance is the shown guaranteed distance with commas removed, plus the start distance.
     * For example, 20,000 and 15000 give 35000, which is shown through formatNumber. Requires
     * warrantyInfo to be loaded.
     */
    private void refreshComputedFields() {
        // The end date is recomputed only when both a sale date and a term exist; otherwise
        // endDateView keeps what fillForm set.
        if (!StringUtils.isEmpty(sellDateView.getText().toString()) && !StringUtils.isEmpty(warrantyInfo.getGurntterm().trim())) {
            endDateView.setText(DateUtil.shiftDate(sellDateView.getText().toString(), Integer.valueOf(warrantyInfo.getGurntterm())));
        }
        // The guard reads the model's distance, but the number added comes from distanceView.
        // Picker case 1 and fillForm set both together, one formatted and one raw, and stripping
        // commas handles either form.
        if (!StringUtils.isEmpty(warrantyInfo.getGurntdrvdstnc().trim()) && beforeDistanceEdit.getCurrent().length() > 0) {
            int guaranteeDistance = Integer.valueOf(distanceView.getText().toString().trim().replace(",", ""));
            int startDistance = Integer.valueOf(beforeDistanceEdit.getCurrent());
            endDistanceView.setText(StringUtils.formatNumber((guaranteeDistance + startDistance)));
        }
    }

    /**
     * Checks four required inputs in order and stops at the first missing one with an alert. It
     * then copies the form into warrantyInfo and asks for confirmation before calling
     * submitUpdate. The reservationSeq check runs before warrantyInfo is touched, so saving on the
     * search path before a reservation is picked ends at an alert.
     */
    private void validateAndSave() {
        if (StringUtils.isEmpty(carNumberEdit.getEditableText().toString().trim())) {
            DialogUtils.showAlert(this, "", "차량번호를 입력해주세요.", null);
            return;
        }
        if (StringUtils.isEmpty(reservationSeq)) {
            DialogUtils.showAlert(this, "", "차량번호를 검색해주세요.", null);
            return;
        }
        if (StringUtils.isEmpty(typeSelector.getText().trim())) {
            DialogUtils.showAlert(this, "", "연장보증상품 가능 여부를 선택해주세요.", null);
            return;
        }
        if (StringUtils.isEmpty(productNameSelector.getText().trim())) {
            DialogUtils.showAlert(this, "", "연장보증 상품명을 입력해주세요.", null);
            return;
        }
        // Dates are stored back in yyyyMMdd form by dropping the dashes. The end date is copied
        // only together with the sale date.
        if (!StringUtils.isEmpty(sellDateView.getText().toString().trim())) {
            warrantyInfo.setSalesdt(sellDateView.getText().toString().replace("-", "").trim());
            warrantyInfo.setMatrtdt(endDateView.getText().toString().replace("-", "").trim());
        }

        // Distances are stored without grouping commas, so a shown 35,000 is saved as 35000. With
        // no start distance, both keep their loaded values.
        if (!StringUtils.isEmpty(beforeDistanceEdit.getCurrent().trim())) {
            warrantyInfo.setStrtdrvdstnc(beforeDistanceEdit.getCurrent().trim());
            warrantyInfo.setMartdrvdstnc(endDistanceView.getText().toString().replace(",", ""));
        }
        if (!StringUtils.isEmpty(afterCarNumEdit.getEditableText().toString().trim())) {
            warrantyInfo.setRacarno(afterCarNumEdit.getEditableText().toString().trim());
        }

        // Only the common type (N) takes the seller name from the free-text field; for D and E,
        // pickers 6 and 9 already wrote salenm and saleid.
        if ("N".equalsIgnoreCase(warrantyInfo.getSaletypecd())) {
            warrantyInfo.setSalenm(nameEdit.getEditableText().toString().trim());
        }
        // Phone fields carry dashes added by PhoneNumberFormattingTextWatcher, so they are removed
        // before storing. These seller and customer fields are copied on every save, even when
        // empty.
        warrantyInfo.setSaletel(phoneNumberEdit.getEditableText().toString().trim().replace("-", ""));
        warrantyInfo.setSalezip(addressNumEdit.getEditableText().toString().trim());
        warrantyInfo.setSaleaddr(address1Edit.getEditableText().toString().trim());
        warrantyInfo.setSaleaddrdtl(address2Edit.getEditableText().toString().trim());

        warrantyInfo.setCustnm(customerNameEdit.getEditableText().toString().trim());
        warrantyInfo.setCusttel(customerPhoneEdit.getEditableText().toString().trim().replace("-", ""));
        warrantyInfo.setCustzip(addressNum2Edit.getEditableText().toString().trim());
        warrantyInfo.setCustaddr(customerAddress1Edit.getEditableText().toString().trim());
        warrantyInfo.setCustaddrdtl(customerAddress2Edit.getEditableText().toString().trim());

        // Nothing is sent until the user confirms. The negative button only dismisses the loading
        // indicator.
        DialogUtils.showConfirm(this, "", "입력하신 정보로 저장하시겠습니까?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // submit data
                submitUpdate();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissLoading();
            }
        });
    }

    /**
     * Stamps the current user id as both updater and registrant, serializes the whole model with
     * Gson and posts it. The Gson output is a String, so org.json stores it under carbasicinfo as
     * a string value: it is sent escaped inside the outer object, not as a nested object. That
     * outer object's text becomes the dsparam form value.
     */
    private void submitUpdate() {
        HashMap<String, String> params = new HashMap<>();
        Gson mapper = new Gson();
        warrantyInfo.setUptid(UserInfoData.getInstance().getUserid());
        warrantyInfo.setRegid(UserInfoData.getInstance().getUserid());
        String jsonStr = mapper.toJson(warrantyInfo);
        try {
            JSONObject jsonObj = new JSONObject();

            // This key differs from the carbasinfo key that loadWarrantyInfo reads.
            jsonObj.put("carbasicinfo", jsonStr);

            params.put("dsparam", jsonObj.toString());
            LogUtils.logError(jsonObj.toString());
            postAsync(params, "https://api.example/inspect/sim/uptMbilChgGurntregDtl?", new ResponseCallback() {

                @Override
                public void onFailure(int errorCode) {
                    dismissLoading();
                    LogUtils.logError("error : " + errorCode);

                }

                @Override
                public void onSuccess(String s) {
                    // On a successful result, the server's resultmsg is shown as a toast,
                    // RESULT_OK is set for the caller and the activity closes; otherwise the form
                    // stays open as filled.
                    if (AppUtils.isResultSuccess(ExtendedWarrantyUpdateActivity.this, s)) {
                        try {

                            LogUtils.logError("s : " + s);

                            JSONObject jsonObject = new JSONObject(s);
                            // If resultSet or resultmsg is missing, JSONException is caught below:
                            // setResult and finish are skipped, but loading is still dismissed.
                            Toast.makeText(ExtendedWarrantyUpdateActivity.this, jsonObject.getJSONObject("resultSet").getString("resultmsg").toString(), Toast.LENGTH_SHORT).show();

                            setResult(RESULT_OK);
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Runs on every success callback, including an unsuccessful result or a parse
                    // error.
                    dismissLoading();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the reservations found by searchCar with none preselected. Picking one stores its seq
     * and loads that record; cancel leaves the current record in place.
     */
    private void showReservationPicker() {
        String[] array = new String[reservationList.size()];
        for (int i = 0; i < reservationList.size(); i++) {
            array[i] = reservationList.get(i).getSelectorName();
        }

        DialogUtils.showSingleChoice(this, "", array, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The dialog index matches reservationList order because the name array was built
                // from it in the same order.
                reservationSeq = reservationList.get(which).getSelectorId();
                loadWarrantyInfo();
                hideKeyboard();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a single-choice dialog of the items' names and applies the choice according to
     * pickerType: 0 type, 1 product, 2 deposit, 3 dealer city, 4 complex, 5 firm, 6 dealer, 7
     * licensee city, 8 org, 9 employee. After the switch, the selector shows the chosen name.
     */
    private void showItemPicker(final NormetecSelector selectorView, String currentText, final int pickerType, final ArrayList<PartCheckListItem> items) {
        // Stays -1, meaning nothing preselected, when the current text matches no item.
        int index = -1;
        String[] itemArray = new String[items.size()];

        for (int i = 0; i < items.size(); i++) {
            itemArray[i] = items.get(i).getItemcdnm();
            // Matching ignores case and does not stop at the first hit, so with duplicate names
            // the last one is preselected.
            if (currentText.equalsIgnoreCase(items.get(i).getItemcdnm())) {
                index = i;
            }
        }

        DialogUtils.showSingleChoice(this, "", itemArray, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (pickerType) {
                    case 0:// type
                        // Changing the availability flag reruns fillForm, which reloads the views
                        // from warrantyInfo, starts loadCityList again and enables or disables the
                        // form. Values typed but not yet copied into the model are replaced by the
                        // model's values.
                        warrantyInfo.setJnpsblflag(items.get(which).getItemcd());
                        fillForm();
                        break;
                    case 1:// name
                        // A product supplies the term and distance used by refreshComputedFields,
                        // and shows its price, its term and its formatted distance.
                        warrantyInfo.setExttypecd(items.get(which).getItemcd());
                        warrantyInfo.setGurntterm(items.get(which).getGurntterm());
                        warrantyInfo.setGurntdrvdstnc(items.get(which).getGurntdrvdstnc());
                        productPriceView.setText(StringUtils.formatNumber(items.get(which).getUnpric()));
                        periodView.setText(items.get(which).getGurntterm());
                        distanceView.setText(StringUtils.formatNumber(items.get(which).getGurntdrvdstnc()));

                        refreshComputedFields();

                        break;
                    case 2: //deposit
                        warrantyInfo.setDpsttypecd(items.get(which).getItemcd());
                        break;
                    case 3: //city
                        // The dealer city goes both into the model and into cityCode for
                        // loadDealerList, and its complexes are loaded without opening a picker.
                        warrantyInfo.setComplxcitystecd(items.get(which).getItemcd());
                        cityCode = items.get(which).getItemcd();
                        loadComplexList(items.get(which).getItemcd());
                        break;
                    case 4://complex
                        // Complex and firm store only their names in the model; their ids go into
                        // complexCode and firmCode, which loadDealerList sends.
                        warrantyInfo.setSalecomplxnm(items.get(which).getItemcdnm());
                        complexCode = items.get(which).getItemcd();
                        loadFirmList(items.get(which).getItemcd());
                        break;
                    case 5: //firm
                        warrantyInfo.setSalefirmnm(items.get(which).getItemcdnm());
                        firmCode = items.get(which).getItemcd();
                        // Choosing a firm loads its dealers, and that load opens the dealer picker
                        // by itself on success.
                        loadDealerList();
                        break;
                    case 6: //name
                        warrantyInfo.setSaleid(items.get(which).getItemcd());
                        warrantyInfo.setSalenm(items.get(which).getItemcdnm());
                        break;
                    case 7: //city
                        // For licensees, the city choice sets the model's city code and loads that
                        // city's orgs.
                        warrantyInfo.setComplxcitystecd(items.get(which).getItemcd());
                        loadOrgList(items.get(which).getItemcd());
                        break;
                    case 8: //org
                        warrantyInfo.setSaleorgid(items.get(which).getItemcd());
                        warrantyInfo.setSaleorgnm(items.get(which).getItemcdnm());
                        // Choosing an org loads its employees; loadEmployeeList reads the
                        // saleorgid just set and opens the employee picker on success.
                        loadEmployeeList();
                        break;
                    case 9: //name
                        warrantyInfo.setSaleid(items.get(which).getItemcd());
                        warrantyInfo.setSalenm(items.get(which).getItemcdnm());
                        break;
                }

                // Runs after the switch, so for type 0 it replaces the label fillForm just set
                // with the picked item's name.
                selectorView.setText(itemArray[which]);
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
     * Copies warrantyInfo into the views, restores the sale type and its lookup codes, recomputes
     * the end fields and applies the availability flag. It runs after each successful
     * loadWarrantyInfo and after picker type 0 changes the flag.
     */
    private void fillForm() {
        // The city list is refreshed on every fill so that the city pickers have entries.
        loadCityList();
        saleAvailableFlag = warrantyInfo.getJnpsblflag();
        carNumberEdit.setText(warrantyInfo.getCarno());
        productNameSelector.setText(warrantyInfo.getExttypenm());
        productPriceView.setText(StringUtils.formatNumber(warrantyInfo.getExtamt()));
        periodView.setText(warrantyInfo.getGurntterm());
        // Shown raw here, while picker case 1 shows it formatted; refreshComputedFields strips
        // commas in either case.
        distanceView.setText(warrantyInfo.getGurntdrvdstnc());

        // Server dates arrive as yyyyMMdd and are shown as yyyy-MM-dd. An empty stored date leaves
        // the view as it was.
        if (!StringUtils.isEmpty(warrantyInfo.getSalesdt().trim())){
            sellDateView.setText(DateUtil.convertFormat(warrantyInfo.getSalesdt(), "yyyyMMdd", "yyyy-MM-dd"));
        }
        if (!StringUtils.isEmpty(warrantyInfo.getStrtdrvdstnc().trim())){
            // Setting the start distance fires distanceWatcher. The stored end values set below
            // are shown only until refreshComputedFields at the end recomputes them, whenever its
            // inputs are present.
            beforeDistanceEdit.setText(warrantyInfo.getStrtdrvdstnc());
        }
        if (!StringUtils.isEmpty(warrantyInfo.getMatrtdt().trim())){
            endDateView.setText(DateUtil.convertFormat(warrantyInfo.getMatrtdt(), "yyyyMMdd", "yyyy-MM-dd"));
        }
        if (!StringUtils.isEmpty(warrantyInfo.getMartdrvdstnc().trim())){
            endDistanceView.setText(StringUtils.formatNumber(warrantyInfo.getMartdrvdstnc()));
        }

        depositSelector.setText(warrantyInfo.getDpsttypecdnm());
        afterCarNumEdit.setText(warrantyInfo.getRacarno());
        // When the checked button changes, radioGroup.check runs the change listener, which clears
        // the four selector texts and sets saletypecd. That is why the dealer selectors are filled
        // only after it.
        if ("D".equalsIgnoreCase(warrantyInfo.getSaletypecd())) {
            radioGroup.check(R.id.radio_dealer);
            citySelector.setText(warrantyInfo.getComplxcitystecdnm());
            groupSelector1.setText(warrantyInfo.getSalecomplxnm());
            groupSelector2.setText(warrantyInfo.getSalefirmnm());
            nameEdit.setText(warrantyInfo.getSalenm());
            // Restoring the codes and loading the complexes and firms gives the group pickers and
            // loadDealerList the stored context without the user choosing the city again.
            cityCode = warrantyInfo.getComplxcitystecd();
            complexCode = warrantyInfo.getSalecomplxid();
            firmCode = warrantyInfo.getSalefirmid();
            loadComplexList(cityCode);
            loadFirmList(complexCode);

        } else if ("N".equalsIgnoreCase(warrantyInfo.getSaletypecd())) {
            radioGroup.check(R.id.radio_common);
        } else if ("E".equalsIgnoreCase(warrantyInfo.getSaletypecd())) {
            radioGroup.check(R.id.radio_licensee);
            cityCode = warrantyInfo.getComplxcitystecd();
            loadOrgList(cityCode);
            loadEmployeeList();
            customerNameEdit.setText(warrantyInfo.getCustnm());
        } else {
            warrantyInfo.setSaletypecd("D");
        }

        // Both name views get the stored name; the radio listener decides which of them is
        // visible.
        nameSelector.setText(warrantyInfo.getSalenm().trim());
        nameEdit.setText(warrantyInfo.getSalenm().trim());
        if (!StringUtils.isEmpty(warrantyInfo.getSaletel())) {
            phoneNumberEdit.setText(StringUtils.formatPhoneNumber(warrantyInfo.getSaletel()));
        }
        addressNumEdit.setText(warrantyInfo.getSalezip());
        address1Edit.setText(warrantyInfo.getSaleaddr());
        address2Edit.setText(warrantyInfo.getSaleaddrdtl());


        customerNameEdit.setText(warrantyInfo.getCustnm());
        addressNum2Edit.setText(warrantyInfo.getCustzip());
        if (!StringUtils.isEmpty(warrantyInfo.getCusttel())) {
            customerPhoneEdit.setText(StringUtils.formatPhoneNumber(warrantyInfo.getCusttel()));
        }
        customerAddress1Edit.setText(warrantyInfo.getCustaddr());
        customerAddress2Edit.setText(warrantyInfo.getCustaddrdtl());
        refreshComputedFields();

        // Any value other than Y, including null, shows the unavailable label and locks the form.
        if ("Y".equalsIgnoreCase(saleAvailableFlag)) {
            typeSelector.setText("가능");
            enableForm();
        } else {
            typeSelector.setText("불가");
            disableForm();
        }
    }

    /**
     * Locks editing: radio buttons and text fields are disabled and seven selectors lose their
     * click handler. typeSelector keeps its handler, so switching availability back to Y through
     * picker 0 can reach enableForm.
     */
    private void disableForm() {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }


        productNameSelector.setOnClickListener(null);
        sellDateView.setOnClickListener(null);
        depositSelector.setOnClickListener(null);
        citySelector.setOnClickListener(null);
        groupSelector1.setOnClickListener(null);
        groupSelector2.setOnClickListener(null);
        nameSelector.setOnClickListener(null);
        beforeDistanceEdit.setEnabled(false);
        afterCarNumEdit.setEnabled(false);
        nameEdit.setEnabled(false);
        phoneNumberEdit.setEnabled(false);
        addressNumEdit.setEnabled(false);
        address1Edit.setEnabled(false);
        address2Edit.setEnabled(false);
        customerNameEdit.setEnabled(false);
        addressNum2Edit.setEnabled(false);
        customerAddress1Edit.setEnabled(false);
        customerAddress2Edit.setEnabled(false);
        customerPhoneEdit.setEnabled(false);
    }


    /**
     * Binds views and listeners, then chooses the start path. With an rsvacptseq extra, the search
     * button is hidden and the record loads at once; without one, the user must search by car
     * number first.
     */
    private void initViews() {

        productPriceView = (TextView) findViewById(R.id.productPriceTV);
        periodView = (TextView) findViewById(R.id.periodTV);
        distanceView = (TextView) findViewById(R.id.distanceTV);
        endDateView = (TextView) findViewById(R.id.endDateTV);
        endDistanceView = (TextView) findViewById(R.id.endDistanceTV);
        sellDateView = (TextView) findViewById(R.id.sellDateTV);
        carNumberEdit = (EditText) findViewById(R.id.carNumberET);
        beforeDistanceEdit = (PriceEditText) findViewById(R.id.beforeDistanceET);
        // Watches the start distance so that the end values follow what the user types.
        beforeDistanceEdit.addTextChangedListener(distanceWatcher);
        afterCarNumEdit = (EditText) findViewById(R.id.afterCarNumET);
        nameEdit = (EditText) findViewById(R.id.nameET);

        addressNumEdit = (EditText) findViewById(R.id.addressNumTV);
        addressNum2Edit = (EditText) findViewById(R.id.addressNum2TV);
        address1Edit = (EditText) findViewById(R.id.address1TV);
        address2Edit = (EditText) findViewById(R.id.address2ET);
        phoneNumberEdit = (EditText) findViewById(R.id.phoneNumberET);
        customerNameEdit = (EditText) findViewById(R.id.customerNameET);
        customerPhoneEdit = (EditText) findViewById(R.id.customerPhoneNumberET);
        customerAddress1Edit = (EditText) findViewById(R.id.customerAddress1TV);
        customerAddress2Edit = (EditText) findViewById(R.id.customerAddress2ET);
        // These watchers insert dashes while numbers are typed, and validateAndSave strips them
        // before storing.
        phoneNumberEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        customerPhoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        typeSelector = (NormetecSelector) findViewById(R.id.typeSelector);
        // Wired here from the start, while the other selectors get their handler only in
        // enableForm.
        typeSelector.setOnClickListener(clickListener);
        productNameSelector = (NormetecSelector) findViewById(R.id.productNameSelector);
        depositSelector = (NormetecSelector) findViewById(R.id.mDepositSelector);
        citySelector = (NormetecSelector) findViewById(R.id.citySelector);
        groupSelector1 = (NormetecSelector) findViewById(R.id.groupSelector1);
        groupSelector2 = (NormetecSelector) findViewById(R.id.groupSelector2);
        nameSelector = (NormetecSelector) findViewById(R.id.nameSelector);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        findViewById(R.id.closebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.searchCarBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty trimmed car number starts the search; searchCar then sends the
                // text untrimmed.
                if (carNumberEdit.getEditableText().toString().trim().length() > 0) {
                    searchCar();
                } else {
                    DialogUtils.showAlert(ExtendedWarrantyUpdateActivity.this, "", "차량번호를 먼저 입력해주세요.", null);
                }

            }
        });
        // Each section header toggles its section between gone and visible and switches the arrow
        // icon to match.
        findViewById(R.id.productInfoTopLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout view = ((LinearLayout) findViewById(R.id.productSection));
                ImageView imageView = ((ImageView) findViewById(R.id.productInfoIV));
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.arrow_up);
                } else {
                    view.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.arrow_down);
                }
            }
        });
        findViewById(R.id.sellerInfoTopLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout view = ((LinearLayout) findViewById(R.id.sellerSection));
                ImageView imageView = ((ImageView) findViewById(R.id.sellerInfoIV));
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.arrow_up);
                } else {
                    view.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.arrow_down);
                }
            }
        });
        findViewById(R.id.customerInfoTopLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout view = ((LinearLayout) findViewById(R.id.customerInfoSection));
                ImageView imageView = ((ImageView) findViewById(R.id.customerInfoIV));
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.arrow_up);
                } else {
                    view.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.arrow_down);
                }
            }
        });
        // Every sale-type change first hides and clears all type-specific fields, then shows the
        // fields for the new type and writes saletypecd. This requires warrantyInfo to be loaded.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                findViewById(R.id.groupSection).setVisibility(View.GONE);
                citySelector.setVisibility(View.GONE);
                nameSelector.setVisibility(View.GONE);
                nameEdit.setVisibility(View.GONE);
                citySelector.setText("");
                nameSelector.setText("");
                groupSelector1.setText("");
                groupSelector2.setText("");
                switch (checkedId) {
                    case R.id.radio_dealer:
                        findViewById(R.id.groupSection).setVisibility(View.VISIBLE);
                        citySelector.setVisibility(View.VISIBLE);
                        nameSelector.setVisibility(View.VISIBLE);

                        warrantyInfo.setSaletypecd("D");
                        break;
                    case R.id.radio_common:
                        nameEdit.setVisibility(View.VISIBLE);
                        warrantyInfo.setSaletypecd("N");
                        break;
                    // Licensees get no city selector; groupSelector1 serves as their city picker
                    // instead.
                    case R.id.radio_licensee:
                        findViewById(R.id.groupSection).setVisibility(View.VISIBLE);
                        nameSelector.setVisibility(View.VISIBLE);
                        warrantyInfo.setSaletypecd("E");
                        break;
                }

                hideKeyboard();
            }
        });
        // Any non-null extra, even an empty string, takes the direct-load path.
        reservationSeq = getIntent().getStringExtra("rsvacptseq");
        View carsearch = findViewById(R.id.searchCarBtn);

        // Raising the car number field's weight to 3 lets it take more of the row once the search
        // button is gone.
        if (reservationSeq != null){
            carsearch.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams)carNumberEdit.getLayoutParams()).weight = 3;

            reservationSeq = getIntent().getStringExtra("rsvacptseq");
            loadWarrantyInfo();
        }else {
            carsearch.setVisibility(View.VISIBLE);

            // With no seq, warrantyInfo stays null until a reservation is picked and
            // loadWarrantyInfo succeeds, so only the type selector, cancel and save are live until
            // fillForm runs.
            disableForm();
            findViewById(R.id.cancelBtn).setOnClickListener(clickListener);
            findViewById(R.id.saveBtn).setOnClickListener(clickListener);
        }
    }

    /**
     * Restores each handler that disableForm removed, wires cancel and save, and re-enables the
     * radios and text fields. fillForm calls it when the flag is Y.
     */
    private void enableForm(){
        typeSelector.setOnClickListener(clickListener);
        productNameSelector.setOnClickListener(clickListener);
        sellDateView.setOnClickListener(clickListener);
        depositSelector.setOnClickListener(clickListener);
        citySelector.setOnClickListener(clickListener);
        groupSelector1.setOnClickListener(clickListener);
        groupSelector2.setOnClickListener(clickListener);
        nameSelector.setOnClickListener(clickListener);
        findViewById(R.id.cancelBtn).setOnClickListener(clickListener);
        findViewById(R.id.saveBtn).setOnClickListener(clickListener);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(true);
        }
        beforeDistanceEdit.setEnabled(true);
        afterCarNumEdit.setEnabled(true);
        nameEdit.setEnabled(true);
        phoneNumberEdit.setEnabled(true);
        addressNumEdit.setEnabled(true);
        address1Edit.setEnabled(true);
        address2Edit.setEnabled(true);
        customerNameEdit.setEnabled(true);
        addressNum2Edit.setEnabled(true);
        customerAddress1Edit.setEnabled(true);
        customerAddress2Edit.setEnabled(true);
        customerPhoneEdit.setEnabled(true);
    }


    /**
     * Searches reservations by car number, then either opens the reservation picker or alerts when
     * nothing matches. reservationList is cleared only after a successful result, so a failed call
     * keeps the previous matches.
     */
    private void searchCar() {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("carno", carNumberEdit.getEditableText().toString());
        getAsync(params, "https://api.example/inspect/sim/getMbilChgGurntregCarNo?", new ResponseCallback() {

            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);

            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.logError("s :" + s);
                    if (AppUtils.isResultSuccess(ExtendedWarrantyUpdateActivity.this, s)) {
                        JSONObject json = new JSONObject(s);

                        reservationList.clear();
                        JSONArray checkList = json.getJSONArray("resultSet");

                        for (int i = 0; i < checkList.length(); i++) {
                            JSONObject obj = (JSONObject) checkList.get(i);
                            ReservationInfo item = new ReservationInfo();
                            // Each entry keeps rsvacptseq as its id and the server's output text
                            // as its label.
                            item.setSelectorId(obj.getString("rsvacptseq"));
                            item.setSelectorName(obj.getString("output"));
                            reservationList.add(item);
                        }

                        if (checkList.length() > 0) {
                            showReservationPicker();
                        } else {
                            DialogUtils.showAlert(ExtendedWarrantyUpdateActivity.this, "", "차번호를 확인해주세요.", null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                // Runs after any parse error too, and after a null or cast error, which is caught
                // and dropped without logging.
                dismissLoading();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is handed to BaseDrawerActivity before super.onCreate, and initViews runs
        // afterwards so that the views it looks up exist.
        setLayoutResId(R.layout.activity_extended_warranty_update);
        super.onCreate(savedInstanceState);
        initViews();
    }


    /**
     * Fetches the record for reservationSeq, scoped by the signed-in user's orgid and user id. It
     * deserializes carbasinfo into warrantyInfo, refills the type, deposit and product lists from
     * devicecdlist, and calls fillForm.
     */
    public void loadWarrantyInfo() {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("regid", UserInfoData.getInstance().getUserid());
        params.put("rsvacptseq", reservationSeq);
        getAsync(params, "https://api.example/inspect/sim/getMbilChgGurntregDtl?", new ResponseCallback() {

            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);

            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.logError("s :" + s);
                    if (AppUtils.isResultSuccess(ExtendedWarrantyUpdateActivity.this, s)) {
                        // The three lists are cleared before parsing. A malformed response
                        // therefore leaves them empty or partly filled, while warrantyInfo may
                        // still hold the previous record.
                        typeItems.clear();
                        depositItems.clear();
                        productItems.clear();
                        JSONObject json = new JSONObject(s);
                        Gson mapper = new Gson();
                        JSONObject resultSet = json.getJSONObject("resultSet");

                        // Gson maps carbasinfo by field name onto ExtendedWarrantyInfo, and the
                        // same mapper turns each dropdown element into a PartCheckListItem.
                        warrantyInfo = mapper.fromJson(resultSet.getJSONObject("carbasinfo").toString(), ExtendedWarrantyInfo.class);
                        JSONArray typeList = resultSet.getJSONObject("devicecdlist").getJSONArray("jnpsblflag");
                        JSONArray depositList = resultSet.getJSONObject("devicecdlist").getJSONArray("dpsttypecd");
                        JSONArray productList = resultSet.getJSONObject("devicecdlist").getJSONArray("exttypecd");

                        for (int i = 0; i < typeList.length(); i++) {
                            PartCheckListItem item = mapper.fromJson(typeList.get(i).toString(), PartCheckListItem.class);
                            typeItems.add(item);
                        }
                        for (int i = 0; i < depositList.length(); i++) {
                            PartCheckListItem item = mapper.fromJson(depositList.get(i).toString(), PartCheckListItem.class);
                            depositItems.add(item);
                        }
                        for (int i = 0; i < productList.length(); i++) {
                            PartCheckListItem item = mapper.fromJson(productList.get(i).toString(), PartCheckListItem.class);
                            productItems.add(item);
                        }

                        // fillForm runs only when every parsing step above succeeded.
                        fillForm();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });

    }


    /**
     * Loads the city codes from code group CITYSTE_CD for the user's site into cityItems, mapping
     * comcd and comcdnm. Unlike the other loaders, it logs its parse, null and cast failures.
     */
    private void loadCityList() {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("uprcomcd", "CITYSTE_CD");
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        getAsync(params, "https://api.example/common/code/getCmCodeList?", new ResponseCallback() {

            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);

            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.logError("s :" + s);
                    if (AppUtils.isResultSuccess(ExtendedWarrantyUpdateActivity.this, s)) {
                        JSONObject json = new JSONObject(s);

                        cityItems.clear();
                        JSONArray list = json.getJSONArray("resultSet");

                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = (JSONObject) list.get(i);
                            PartCheckListItem item = new PartCheckListItem();
                            item.setItemcd(obj.getString("comcd"));
                            item.setItemcdnm(obj.getString("comcdnm"));
                            cityItems.add(item);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.logError("jsonException :" + e.getMessage());
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    LogUtils.logError("ne :" + e);
                } catch (ClassCastException e) {
                    LogUtils.logError("ce :" + e);
                }
                dismissLoading();
            }
        });
    }


    /**
     * Loads the complexes of one city into complexItems, using complxid and complxnm. It is called
     * from picker 3 and from fillForm for dealer records, and opens no picker.
     */
    private void loadComplexList(String citystecd) {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("citystecd", citystecd);
        getAsync(params, "https://api.example/common/code/getComplxList?", new ResponseCallback() {

            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);

            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.logError("s :" + s);
                    if (AppUtils.isResultSuccess(ExtendedWarrantyUpdateActivity.this, s)) {
                        JSONObject json = new JSONObject(s);

                        complexItems.clear();
                        JSONArray list = json.getJSONArray("resultSet");

                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = (JSONObject) list.get(i);
                            PartCheckListItem item = new PartCheckListItem();
                            item.setItemcd(obj.getString("complxid"));
                            item.setItemcdnm(obj.getString("complxnm"));
                            complexItems.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    /**
     * Loads the firms of one complex into firmItems, using firmid and firmnm. No picker opens when
     * it completes.
     */
    private void loadFirmList(String complxid) {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("complxid", complxid);
        getAsync(params, "https://api.example/common/code/getFirmOrgList?", new ResponseCallback() {

            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);

            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.logError("s :" + s);
                    if (AppUtils.isResultSuccess(ExtendedWarrantyUpdateActivity.this, s)) {
                        JSONObject json = new JSONObject(s);

                        firmItems.clear();
                        JSONArray list = json.getJSONArray("resultSet");

                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = (JSONObject) list.get(i);
                            PartCheckListItem item = new PartCheckListItem();
                            item.setItemcd(obj.getString("firmid"));
                            item.setItemcdnm(obj.getString("firmnm"));
                            firmItems.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    /**
     * Loads the orgs for the user's site and one city code into orgItems, using orgid and orgnm.
     */
    private void loadOrgList(String comcd) {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("comcd", comcd);
        getAsync(params, "https://api.example/common/code/getOrgList?", new ResponseCallback() {

            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);

            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.logError("s :" + s);
                    if (AppUtils.isResultSuccess(ExtendedWarrantyUpdateActivity.this, s)) {
                        JSONObject json = new JSONObject(s);

                        orgItems.clear();
                        JSONArray list = json.getJSONArray("resultSet");

                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = (JSONObject) list.get(i);
                            PartCheckListItem item = new PartCheckListItem();
                            item.setItemcd(obj.getString("orgid"));
                            item.setItemcdnm(obj.getString("orgnm"));
                            orgItems.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    /**
     * Loads dealers narrowed by sale type and by the city, complex and firm codes, then opens the
     * dealer picker (type 6) over the fresh list on success.
     */
    private void loadDealerList() {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        // custmtypecd follows the checked radio; with no radio checked, it is left out of the
        // request.
        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_dealer) {
            params.put("custmtypecd", "D");
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_common) {
            params.put("custmtypecd", "N");
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio_licensee) {
            params.put("custmtypecd", "E");
        }
        // These codes come from pickers 3 to 5 or from fillForm, and stay null until one of them
        // sets them.
        params.put("citystecd", cityCode);
        params.put("complxid", complexCode);
        params.put("firmid", firmCode);
        getAsync(params, "https://api.example/inspect/pim/getSearchRcptUser?", new ResponseCallback() {

            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);

            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.logError("s :" + s);
                    if (AppUtils.isResultSuccess(ExtendedWarrantyUpdateActivity.this, s)) {
                        JSONObject json = new JSONObject(s);

                        dealerItems.clear();
                        JSONArray list = json.getJSONArray("resultSet");

                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = (JSONObject) list.get(i);
                            PartCheckListItem item = new PartCheckListItem();
                            item.setItemcd(obj.getString("dealerid"));
                            item.setItemcdnm(obj.getString("dealernm"));
                            dealerItems.add(item);
                        }

                        showItemPicker(nameSelector, nameSelector.getText().trim(), 6, dealerItems);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    /**
     * Loads the employees of the chosen org into employeeItems and opens the employee picker (type
     * 9) on success. It reads saleorgid, so warrantyInfo must be loaded.
     */
    private void loadEmployeeList() {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        // Filtered by the signed-in user's site and the org chosen in the type 8 picker.
        params.put("orgid", warrantyInfo.getSaleorgid());
        getAsync(params, "https://api.example/inspect/sim/orgemployee/getEmployeeList?", new ResponseCallback() {

            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);

            }

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.logError("s :" + s);
                    if (AppUtils.isResultSuccess(ExtendedWarrantyUpdateActivity.this, s)) {
                        JSONObject json = new JSONObject(s);

                        employeeItems.clear();
                        JSONArray list = json.getJSONArray("resultSet");

                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = (JSONObject) list.get(i);
                            PartCheckListItem item = new PartCheckListItem();
                            // An employee's userid becomes the item code, which picker 9 stores as
                            // saleid.
                            item.setItemcd(obj.getString("userid"));
                            item.setItemcdnm(obj.getString("usernm"));
                            employeeItems.add(item);
                        }

                        showItemPicker(nameSelector, nameSelector.getText().trim(), 9, employeeItems);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

}
