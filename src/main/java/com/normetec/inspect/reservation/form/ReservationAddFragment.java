/*
 * Edits an existing inspection receipt in a form with three collapsible sections and sends the
 * changes to the server. The fragment takes its receipt object from the hosting
 * ReservationActivity and prefills a few views from it. After that, every spinner listener writes
 * the chosen code and label straight into that same object. Most dropdowns are a TextView that
 * opens a Spinner, and a pick in one spinner loads the next, so city, complex and firm, then
 * maker, model and detail model, then area, site and fee types fill in order. Both bottom buttons
 * copy the typed fields into the receipt, ask for confirmation and post it.
 */
package com.normetec.inspect.reservation.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.common.widget.SingleShowDialog;
import com.normetec.inspect.reservation.list.adapter.item.CodedOption;
import com.normetec.inspect.reservation.list.adapter.item.DetailedOption;
import com.normetec.inspect.reservation.model.InspectPimInsRcptData;
import com.normetec.inspect.reservation.reservation.activity.ReservationActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.ReservationUtil;
import com.normetec.inspect.reservation.util.StringUtils;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;

import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationAddFragment extends ReservationSpinnerFragment {
    /**
     * Receipt being edited. The constructor replaces this fresh instance with whatever the hosting
     * ReservationActivity returns from getRcptData. Every selection listener and confirmUpdate
     * then write into that object, and requestUpdate sends it.
     */
    public InspectPimInsRcptData receiptData = new InspectPimInsRcptData();

    private RadioButton dealerRadio;
    private RadioButton commonRadio;
    private RadioButton licenserRadio;
    private TextView cityTextView;
    private Spinner citySpinner;
    private TextView complexTextView;
    private Spinner complexSpinner;
    private EditText dealerNameEdit;
    private TextView unionTextView;
    private Spinner unionSpinner;
    private LinearLayout complexLayout;
    private LinearLayout unionLayout;
    private LinearLayout dealerLayout;
    private LinearLayout customerNameLayout;
    private TextView customerNameLabel;
    private LinearLayout bizRegNoLayout;
    private EditText customerNameEdit;
    private EditText bizRegNoEdit;
    private EditText telEdit;

    private EditText carNoEdit;
    private Button captureButton;
    private RadioButton saloonRadio;
    private RadioButton truckRadio;
    private TextView makerTextView;
    private Spinner makerSpinner;
    private TextView modelTextView;
    private Spinner modelSpinner;
    private LinearLayout detailModelLayout;
    private TextView detailModelTextView;
    private Spinner detailModelSpinner;
    private EditText drivenDistanceEdit;
    private TextView transmissionTextView;
    private Spinner transmissionSpinner;
    private TextView fuelTextView;
    private Spinner fuelSpinner;

    // 지역
    private TextView areaTextView;
    private Spinner areaSpinner;
    private TextView pifildOrgTextView;
    private Spinner pifildOrgSpinner;
    private TextView dtyTypeTextView;
    private Spinner dtyTypeSpinner;
    private TextView dtyAmountTextView;
    private TextView extGuaranteeTypeTextView;
    private Spinner extGuaranteeTypeSpinner;
    private TextView extGuaranteeAmountTextView;
    // 예약금 입금 방법
    private TextView depositTypeTextView;
    private Spinner depositTypeSpinner;
    // 가입 접수일
    private TextView joinDateTextView;
    // 검사 접수일
    private TextView acceptDateTextView;
    // 검사 시간
    private TextView acceptTimeTextView;
    private Spinner acceptTimeSpinner;

    private LinearLayout customerInfoLayout;
    private Button customerInfoButton;

    private LinearLayout carInfoLayout;
    private Button carInfoButton;

    private LinearLayout cpcInfoLayout;
    private Button cpcInfoButton;

    /**
     * Id of the header button whose section is open, or -1 after a second tap on that header
     * closed it. The three header listeners compare the tapped id against it to decide between
     * opening that section and leaving all of them closed.
     */
    private int selectedViewId;

    private Context context;
    /**
     * Complex and firm ids of a dealer receipt. They are captured in bindViews before
     * updateCustomerTypeUi blanks them in receiptData, and are passed to loadComplexes and
     * loadFirms when the city and complex spinners select.
     */
    private String savedComplexId = "";
    private String savedFirmId = "";

    /**
     * File name returned by CameraActivity for request code 1. It is reset to empty on every
     * result, so a cancelled capture leaves it empty.
     */
    String imageFileName = "";

    /**
     * Header arrow icons: up marks the open section and down marks the closed ones. Both are
     * loaded once in the constructor and shared by all three headers.
     */
    Drawable arrowUpDrawable;
    Drawable arrowDownDrawable;

    /**
     * The context must be the hosting ReservationActivity, because it is cast here to read the
     * receipt and cast again in requestUpdate to switch pages. Any other context throws
     * ClassCastException.
     */
    @SuppressLint("ValidFragment")
    public ReservationAddFragment(Context context)
    {
        new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute)
            {
                String time = String.format("%d : %d", Integer.valueOf(hourOfDay), Integer.valueOf(minute));
                acceptTimeTextView.setText(time);
            }
        };
        this.context = context;
        arrowUpDrawable = context.getResources().getDrawable(R.drawable.arrow_up);
        arrowDownDrawable = context.getResources().getDrawable(R.drawable.arrow_down);
        receiptData = ((ReservationActivity)context).getRcptData();
    }

    /**
     * Closes all three sections and points every header arrow down. Each header listener calls
     * this first and then reopens its own section only if that section was not already the open
     * one.
     */
    private void collapseSections(View view)
    {
        customerInfoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
        carInfoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
        cpcInfoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);

        customerInfoLayout.setVisibility(View.GONE);
        carInfoLayout.setVisibility(View.GONE);
        cpcInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Looks up every view in the inflated layout and wires all listeners; onCreateView calls it
     * once per inflation. The customer type and car type radios are toggled only after their group
     * listeners are set. That way the listeners run during this call and build the matching
     * spinner chains and field visibility.
     */
    private void bindViews(View root)
    {
        customerInfoButton = (Button) root.findViewById(R.id.btn_custormer_infomation);
        // Accordion toggle: everything closes, then this section opens unless it was already open.
        // Tapping customer twice works like this: the first tap opens it and stores its id; the
        // second tap matches that id, so the section stays closed and selectedViewId becomes -1,
        // letting a third tap reopen it. The section layout is looked up just below, before any
        // tap can arrive.
        customerInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseSections(view);

                if (selectedViewId != view.getId())
                {
                    customerInfoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                    customerInfoLayout.setVisibility(View.VISIBLE);
                    selectedViewId = view.getId();
                }
                else
                    selectedViewId = -1;
            }
        });
        customerInfoLayout = (LinearLayout) root.findViewById(R.id.layout_coustomer_infomation);

        dealerRadio = (RadioButton) root.findViewById(R.id.radio_dealer);
        commonRadio = (RadioButton) root.findViewById(R.id.radio_common);
        licenserRadio = (RadioButton) root.findViewById(R.id.radio_licenser);

        cityTextView = (TextView) root.findViewById(R.id.txt_citystecd);
        citySpinner = (Spinner) root.findViewById(R.id.sp_citystecd);

        complexTextView = (TextView) root.findViewById(R.id.txt_complxid);
        complexSpinner = (Spinner) root.findViewById(R.id.sp_complxid);

        dealerNameEdit = (EditText) root.findViewById(R.id.edit_dealernm);

        unionTextView = (TextView) root.findViewById(R.id.txt_unionid);
        unionSpinner = (Spinner) root.findViewById(R.id.sp_unionid);

        complexLayout = (LinearLayout) root.findViewById(R.id.layout_complxid);
        dealerLayout = (LinearLayout) root.findViewById(R.id.layout_dealer);
        unionLayout = (LinearLayout) root.findViewById(R.id.layout_unionid);
        customerNameLayout = (LinearLayout) root.findViewById(R.id.layout_customernm);
        customerNameLabel = (TextView) root.findViewById(R.id.txt_customernm);
        bizRegNoLayout = (LinearLayout) root.findViewById(R.id.layout_bzprno);
        customerNameEdit = (EditText) root.findViewById(R.id.edit_customernm);
        bizRegNoEdit = (EditText) root.findViewById(R.id.edit_bzprno);

        // Hooks the dealer name field up to the activity's keyboard handling and input filter.
        // getActivity must be a BaseDrawerActivity or the cast throws.
        ReservationUtil.bindKeyboard((BaseDrawerActivity)getActivity(), dealerNameEdit);
        ReservationUtil.applyInputFilter(dealerNameEdit);

        RadioGroup rg = (RadioGroup) root.findViewById(R.id.radiogroup_customer_type);
        // Every change of customer type rebuilds the customer section for the newly checked radio,
        // which includes resetting the dealer spinners and their stored codes.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateCustomerTypeUi();
            }
        });

        telEdit = (EditText) root.findViewById(R.id.edit_tel);

        // toggle() fires the radio group listener above, so updateCustomerTypeUi runs inside the
        // toggle call, before the remaining lines of each branch; the dealer's complex and firm
        // are kept before it, as it clears them. A null customer type code throws here. A code
        // other than D, N or B leaves every radio unchecked.
        if(receiptData.getCustmtypecd().equals("D")) {
            savedComplexId = receiptData.getComplxid();
            savedFirmId = receiptData.getFirmid();
            dealerRadio.toggle();
            cityTextView.setText(receiptData.getComplxAreaid());
            dealerNameEdit.setText(receiptData.getDealernm());

        }else  if(receiptData.getCustmtypecd().equals("N")) {
            commonRadio.toggle();
            customerNameEdit.setText(receiptData.getCustmnm());

        } else  if(receiptData.getCustmtypecd().equals("B")) {
            licenserRadio.toggle();
            customerNameEdit.setText(receiptData.getCompynm());
            bizRegNoEdit.setText(receiptData.getBzprno());
        }

        LogUtils.logInfo("mInspectPimInsRcptData.getTel() ", "mInspectPimInsRcptData.getTel() :"+receiptData.getTel());
        // The phone number is filled for every customer type, even when no type radio matched the
        // receipt's code.
        telEdit.setText(receiptData.getTel());

        // Runs the customer type setup once more, after the prefill above. For a dealer this puts
        // the city placeholder back over the area id set from the receipt and blanks the complex
        // and firm codes again. Those values then return only through the spinners, which receive
        // the ids saved before the first toggle. With no radio checked, no branch runs.
        updateCustomerTypeUi();

        carInfoButton = (Button) root.findViewById(R.id.btn_car_infomation);
        // Same accordion toggle as the customer header, applied to the car section.
        carInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseSections(view);

                if (selectedViewId != view.getId())
                {
                    carInfoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                    carInfoLayout.setVisibility(View.VISIBLE);
                    selectedViewId = view.getId();
                }
                else
                    selectedViewId = -1;
            }
        });
        carInfoLayout = (LinearLayout) root.findViewById(R.id.layout_car_infomation);

        carNoEdit = (EditText) root.findViewById(R.id.edit_carno);
        captureButton = (Button) root.findViewById(R.id.btn_capture);
        TextView tempTextView = (TextView)root.findViewById(R.id.txt_capture_info);

        saloonRadio = (RadioButton) root.findViewById(R.id.radio_saloon);
        truckRadio = (RadioButton) root.findViewById(R.id.radio_truck);

        makerTextView = (TextView) root.findViewById(R.id.txt_makercd);
        makerSpinner = (Spinner) root.findViewById(R.id.sp_makercd);

        modelTextView = (TextView) root.findViewById(R.id.txt_mdlcd);
        modelSpinner = (Spinner) root.findViewById(R.id.sp_mdlcd);

        detailModelLayout = (LinearLayout) root.findViewById(R.id.layout_dtlmdlcd);
        detailModelTextView = (TextView) root.findViewById(R.id.txt_dtlmdlcd);
        detailModelSpinner = (Spinner) root.findViewById(R.id.sp_dtlmdlcd);

        drivenDistanceEdit = (EditText) root.findViewById(R.id.edit_drivdstnc);

        transmissionTextView = (TextView) root.findViewById(R.id.txt_transmcd);
        transmissionSpinner = (Spinner) root.findViewById(R.id.sp_transmcd);

        fuelTextView = (TextView) root.findViewById(R.id.txt_fuelcd);
        fuelSpinner = (Spinner) root.findViewById(R.id.sp_fuelcd);

        // Opens the camera screen with photo type PHOTO03 and the receipt's carnoseq. The result
        // arrives in onActivityResult under request code 1, which must match the code checked
        // there.
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra("photoTypeCd", "PHOTO03");
                intent.putExtra("carnoseq", receiptData.getCarnoseq());

                startActivityForResult(intent, 1);
            }
        });

        RadioGroup ckbGroup = (RadioGroup)root.findViewById(R.id.radiogroup_car_type);
        // Rebuilds the maker and model chain for the checked car type. Saloon stores type C, loads
        // car makers and shows the detail model row, giving three levels. Truck stores type T,
        // loads truck makers and hides the detail model row. Each run replaces the maker and model
        // listeners set by the previous run, so a maker pick loads the lists for the current type
        // only.
        ckbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(saloonRadio.isChecked()) {

                    receiptData.setCartypecd("C");

                    // Clears the labels before the maker list reloads, so no label from the other
                    // car type stays on screen.
                    makerTextView.setText("선택해주세요");
                    modelTextView.setText("선택해주세요");
                    detailModelTextView.setText("선택해주세요");

                    loadCarMakers(makerSpinner);
                    // Opening the maker list resets all three labels, since a new maker
                    // invalidates the model and detail model shown. The chosen maker's label is
                    // written back by the selection listener below.
                    makerTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2)
                        {
                            makerSpinner.performClick();
                            makerTextView.setText("선택해주세요");
                            modelTextView.setText("선택해주세요");
                            detailModelTextView.setText("선택해주세요");
                        }
                    });
                    // A maker pick stores its code and reloads the models for it. The model
                    // listener then feeds the detail model list in turn.
                    makerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            CodedOption option = (CodedOption) makerSpinner.getSelectedItem();
                            makerTextView.setText(option.getLabel());
                            receiptData.setMakercd(option.getCode());
                            loadCarModels(modelSpinner, receiptData.getMakercd());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    modelTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2)
                        {
                            modelSpinner.performClick();
                            detailModelTextView.setText("선택해주세요");
                        }
                    });
                    // A model pick stores its code and loads detail models using the stored maker
                    // code and this model code. The maker code must already have been set by the
                    // maker listener.
                    modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            CodedOption option = (CodedOption) modelSpinner.getSelectedItem();
                            modelTextView.setText(option.getLabel());
                            receiptData.setMdlcd(option.getCode());
                            loadCarModelDetails(detailModelSpinner, receiptData.getMakercd(), option.getCode());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    detailModelTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2)
                        {
                            detailModelSpinner.performClick();
                        }
                    });
                    // Last level of the saloon chain: it only stores the detail model code, and
                    // nothing else depends on it.
                    detailModelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            CodedOption option = (CodedOption) detailModelSpinner.getSelectedItem();
                            detailModelTextView.setText(option.getLabel());
                            receiptData.setDtlmdlcd(option.getCode());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    detailModelLayout.setVisibility(View.VISIBLE);

                }
                else if(truckRadio.isChecked())
                {
                    // Truck type shows two levels, maker and model. Unlike the saloon branch, the
                    // labels are reset here without touching the detail model label, because its
                    // row is hidden below.
                    receiptData.setCartypecd("T");

                    makerTextView.setText("선택해주세요");
                    modelTextView.setText("선택해주세요");

                    loadTransMakers(makerSpinner);

                    makerTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2)
                        {
                            makerSpinner.performClick();
                            makerTextView.setText("선택해주세요");
                            modelTextView.setText("선택해주세요");
                        }
                    });
                    makerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            CodedOption option = (CodedOption) makerSpinner.getSelectedItem();
                            makerTextView.setText(option.getLabel());
                            receiptData.setMakercd(option.getCode());

                            loadTransModels(modelSpinner, receiptData.getMakercd());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    // Unlike the saloon branch, opening the model list here resets no label.
                    modelTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2)
                        {
                            modelSpinner.performClick();
                        }
                    });
                    modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            CodedOption option = (CodedOption) modelSpinner.getSelectedItem();
                            modelTextView.setText(option.getLabel());
                            receiptData.setMdlcd(option.getCode());
                            loadCarModelDetails(detailModelSpinner, receiptData.getMakercd(), option.getCode());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    detailModelLayout.setVisibility(View.GONE);
                }
            }
        });

        // Toggling truck first makes the saloon toggle a real state change, so the group listener
        // runs for truck and then for saloon. Binding therefore ends in the saloon setup: type C,
        // car makers loaded and the detail model row shown. The car type comes from these toggles,
        // not from the receipt.
        truckRadio.toggle();
        saloonRadio.toggle();

        // Transmission and fuel lists are loaded once, independent of car type. Their listeners
        // below store each picked code in the receipt.
        loadTransmissionAndFuel(transmissionSpinner, fuelSpinner);

        transmissionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                transmissionSpinner.performClick();
            }
        });
        // Stores the picked transmission code and shows the option's label in place of the
        // placeholder.
        transmissionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                CodedOption option = (CodedOption) transmissionSpinner.getSelectedItem();
                transmissionTextView.setText(option.getLabel());
                receiptData.setTransmcd(option.getCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        fuelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                fuelSpinner.performClick();
            }
        });
        // Stores the picked fuel code and shows the option's label.
        fuelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                CodedOption option = (CodedOption) fuelSpinner.getSelectedItem();
                fuelTextView.setText(option.getLabel());
                receiptData.setFuelcd(option.getCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        cpcInfoButton = (Button) root.findViewById(R.id.btn_cpc_infomation);
        // Same accordion toggle as the other headers, applied to the area, site, fee and schedule
        // section.
        cpcInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseSections(view);

                if (selectedViewId != view.getId())
                {
                    cpcInfoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                    cpcInfoLayout.setVisibility(View.VISIBLE);
                    selectedViewId = view.getId();
                }
                else
                    selectedViewId = -1;
            }
        });
        cpcInfoLayout = (LinearLayout) root.findViewById(R.id.layout_cpc_infomation);

        areaTextView = (TextView) root.findViewById(R.id.txt_area);
        areaSpinner = (Spinner) root.findViewById(R.id.sp_area);

        pifildOrgTextView = (TextView) root.findViewById(R.id.txt_pifildorgid);
        pifildOrgSpinner = (Spinner) root.findViewById(R.id.sp_pifildorgid);

        dtyTypeTextView = (TextView) root.findViewById(R.id.txt_dtytypenm);
        dtyTypeSpinner = (Spinner) root.findViewById(R.id.sp_dtytypenm);
        dtyAmountTextView = (TextView) root.findViewById(R.id.txt_dtyamt_unpric);

        extGuaranteeTypeTextView = (TextView) root.findViewById(R.id.txt_extgurnttype);
        extGuaranteeTypeSpinner = (Spinner) root.findViewById(R.id.sp_extgurnttype);
        extGuaranteeAmountTextView = (TextView) root.findViewById(R.id.txt_extgurnttype_unpric);

        depositTypeTextView = (TextView) root.findViewById(R.id.txt_dpsttypecd);
        depositTypeSpinner = (Spinner) root.findViewById(R.id.sp_dpsttypecd);

        acceptDateTextView = (TextView) root.findViewById(R.id.txt_acptdt);
        acceptTimeTextView = (TextView) root.findViewById(R.id.txt_acptdtm);
        acceptTimeSpinner = (Spinner) root.findViewById(R.id.sp_acptdtm);

        joinDateTextView = (TextView) root.findViewById(R.id.txt_joinacptdt);

        // The area list is loaded with an empty second argument, whereas the dealer city list
        // passes the receipt's complex area id.
        loadCityStates(areaSpinner, "");
        // Opening the area list resets the site label and blanks the stored area and both fee type
        // selections, since all of them depend on the area picked next.
        areaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                pifildOrgTextView.setText("선택해주세요");
                receiptData.setPifildorgareaid("");
                receiptData.setPifildorgareanm("");
                dtyTypeTextView.setText("선택해주세요");
                receiptData.setDtytypecd("");
                receiptData.setDtytypenm("");
                extGuaranteeTypeTextView.setText("선택해주세요");
                receiptData.setExttypecd("");
                receiptData.setExttypenm("");

                areaSpinner.performClick();
            }
        });
        // The area code and label go into the receipt's pifildorgarea fields, and the code drives
        // loadInspectionSites for the site spinner.
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                CodedOption option = (CodedOption) areaSpinner.getSelectedItem();
                areaTextView.setText(option.getLabel());

                receiptData.setPifildorgareaid(option.getCode());
                receiptData.setPifildorgareanm(option.getLabel());

                loadInspectionSites(pifildOrgSpinner, option.getCode());


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Opening the site list blanks both fee type selections and their displayed amounts, since
        // a new site changes which fee types load.
        pifildOrgTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dtyTypeTextView.setText("선택해주세요");
                dtyAmountTextView.setText("");
                receiptData.setDtytypecd("");
                receiptData.setDtytypenm("");
                extGuaranteeTypeTextView.setText("선택해주세요");
                extGuaranteeAmountTextView.setText("");
                receiptData.setExttypecd("");
                receiptData.setExttypenm("");

                pifildOrgSpinner.performClick();
            }
        });
        // A site pick stores its id and name and then loads the fee lists for that site.
        // loadExtensionTypes fills dtyTypeSpinner and loadPerformanceTypes fills
        // extGuaranteeTypeSpinner.
        pifildOrgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                CodedOption option = (CodedOption) pifildOrgSpinner.getSelectedItem();
                pifildOrgTextView.setText(option.getLabel());

                receiptData.setPifildorgid(option.getCode());
                receiptData.setPifildorgnm(option.getLabel());

                loadExtensionTypes(dtyTypeSpinner, option.getCode());
                loadPerformanceTypes(extGuaranteeTypeSpinner, option.getCode());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Clears the shown amount before reopening the list; the selection listener writes it
        // back.
        dtyTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dtyAmountTextView.setText("");
                dtyTypeSpinner.performClick();
            }
        });
        // Items here are DetailedOption, whose desc holds the amount. The raw desc is stored in
        // dtyamt and only a formatNumber copy is shown, so the display formatting never reaches
        // the receipt.
        dtyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                DetailedOption option = (DetailedOption) dtyTypeSpinner.getSelectedItem();
                dtyTypeTextView.setText(option.getLabel());
                dtyAmountTextView.setText(StringUtils.formatNumber(option.getDesc()));

                receiptData.setDtytypecd(option.getCode());
                receiptData.setDtytypenm(option.getLabel());
                receiptData.setDtyamt(option.getDesc());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        extGuaranteeTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                extGuaranteeAmountTextView.setText("");
                extGuaranteeTypeSpinner.performClick();
            }
        });
        // Same as the fee type above, for the second fee: its code, label and raw desc amount go
        // into the ext fields.
        extGuaranteeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                DetailedOption option = (DetailedOption) extGuaranteeTypeSpinner.getSelectedItem();
                extGuaranteeTypeTextView.setText(option.getLabel());
                extGuaranteeAmountTextView.setText(StringUtils.formatNumber(option.getDesc()));

                receiptData.setExttypecd(option.getCode());
                receiptData.setExttypenm(option.getLabel());
                receiptData.setExtamt(option.getDesc());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The deposit method list needs no earlier selection, so it is loaded once here.
        loadDepositTypes(depositTypeSpinner);

        depositTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                depositTypeSpinner.performClick();
            }
        });
        depositTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                CodedOption option = (CodedOption) depositTypeSpinner.getSelectedItem();
                depositTypeTextView.setText(option.getLabel());

                receiptData.setDpsttypecd(option.getCode());
                receiptData.setDpsttypenm(option.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The join date is shown from the receipt as is; confirmUpdate copies nothing back from
        // this view.
        joinDateTextView.setText(receiptData.getJoindt());
        // The picker fills this label in yyyy-MM-dd form, and confirmUpdate strips the dashes out
        // again for rsvdt.
        acceptDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(TYPE_SELECT_ACCEPT_DATE);
            }
        });
        // setupTimeSlots fills the time spinner and receives the label to update. confirmUpdate
        // later reads that label, with colons removed, into rsvtime.
        setupTimeSlots(acceptTimeSpinner, acceptTimeTextView);
        acceptTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                acceptTimeSpinner.performClick();
            }
        });

        // Both bottom buttons run the same confirm-and-send path.
        Button middleButton = (Button) (root.findViewById(R.id.btn_bottom_left));
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmUpdate();
            }
        });

        Button rightButton = (Button) (root.findViewById(R.id.btn_bottom_right));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmUpdate();
            }
        });

    }

    /**
     * Shows the customer fields for the checked type radio and stores the matching type code D, N
     * or B in the receipt; with no radio checked it changes nothing. The dealer branch also
     * reloads the city list, blanks the complex and firm codes and labels, and installs the city,
     * complex and firm chain. Each call therefore discards any earlier dealer pick.
     */
    private void updateCustomerTypeUi()
    {
        if (dealerRadio.isChecked())
        {
            cityTextView.setText("선택해주세요");
            // The receipt's complex area id is passed along to the city loader with the spinner to
            // fill.
            loadCityStates(citySpinner, receiptData.getComplxAreaid());
            complexTextView.setText("선택해주세요");
            unionTextView.setText("선택해주세요");

            receiptData.setComplxid("");
            receiptData.setComplxnm("");
            receiptData.setFirmid("");
            receiptData.setFirmnm("");


            // Opening the city list resets the complex and firm labels, since both depend on the
            // city.
            cityTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    complexTextView.setText("선택해주세요");
                    unionTextView.setText("선택해주세요");
                    citySpinner.performClick();
                }
            });
            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // A city pick stores the complex area code and name, then loads complexes for
                    // that area along with the complex id saved from the loaded receipt.
                    CodedOption option = (CodedOption) citySpinner.getSelectedItem();
                    cityTextView.setText(option.getLabel());

                    receiptData.setComplxAreaid(option.getCode());
                    receiptData.setComplxAreaNm(option.getLabel());


                    loadComplexes(complexSpinner, option.getCode(), savedComplexId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            complexTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    complexSpinner.performClick();

                    complexTextView.setText("선택해주세요");
                    unionTextView.setText("선택해주세요");
                }
            });
            // A complex pick stores its code and name, then loads firms for that complex along
            // with the saved firm id.
            complexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    CodedOption option = (CodedOption) complexSpinner.getSelectedItem();
                    complexTextView.setText(option.getLabel());
                    receiptData.setComplxid(option.getCode());
                    receiptData.setComplxnm(option.getLabel());

                    loadFirms(unionSpinner, option.getCode(), savedFirmId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            unionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    unionSpinner.performClick();

                    unionTextView.setText("선택해주세요");
                }
            });

            // Last level of the dealer chain: it stores the firm id and name.
            unionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    CodedOption option = (CodedOption) unionSpinner.getSelectedItem();
                    unionTextView.setText(option.getLabel());

                    receiptData.setFirmid(option.getCode());
                    receiptData.setFirmnm(option.getLabel());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Dealer shows the complex, dealer name and firm rows and hides the customer name and
            // business number rows.
            complexLayout.setVisibility(View.VISIBLE);
            dealerLayout.setVisibility(View.VISIBLE);
            unionLayout.setVisibility(View.VISIBLE);
            customerNameLayout.setVisibility(View.GONE);
            bizRegNoLayout.setVisibility(View.GONE);

            receiptData.setCustmtypecd("D");

        }
        else if (commonRadio.isChecked())
        {
            // Common customer shows only the name row, with the common-customer label.
            complexLayout.setVisibility(View.GONE);
            dealerLayout.setVisibility(View.GONE);
            unionLayout.setVisibility(View.GONE);
            customerNameLayout.setVisibility(View.VISIBLE);
            customerNameLabel.setText(R.string.label_customernm_com);
            bizRegNoLayout.setVisibility(View.GONE);

            receiptData.setCustmtypecd("N");

        }
        else if (licenserRadio.isChecked())
        {
            // Business customer relabels the name row for a company and adds the business
            // registration number row.
            complexLayout.setVisibility(View.GONE);
            dealerLayout.setVisibility(View.GONE);
            unionLayout.setVisibility(View.GONE);
            customerNameLayout.setVisibility(View.VISIBLE);
            customerNameLabel.setText(R.string.label_customernm_company);
            bizRegNoLayout.setVisibility(View.VISIBLE);

            receiptData.setCustmtypecd("B");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching. bindViews must run before the view is returned, as it
        // assigns every view field that the listeners and confirmUpdate use.
        View root = inflater.inflate(R.layout.rev_main_fragment_add, container, false);
        bindViews(root);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 등록한 이미지 파일
        imageFileName = "";

        LogUtils.logDebugWithTag("", "### onActivityResult : " + resultCode);

        // Only an OK result for request code 1, the capture launch, stores a name, and data must
        // then be non-null.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    LogUtils.logDebugWithTag("", "onActivityResult : " + data);
                    // 파일명만 추출
                    imageFileName = data.getStringExtra("returnImageFileName");
                    LogUtils.logDebugWithTag("", "### mImageFileName : " + imageFileName);
                    break;
            }
        }
    }

    /**
     * Targets for showDatePicker: the accept date label or the join date label.
     */
    static final int TYPE_SELECT_ACCEPT_DATE = 0;
    static final int TYPE_SELECT_JOIN_DATE = 1;

    /**
     * Opens a date picker that starts on today and writes the chosen date as yyyy-MM-dd into the
     * label selected by type. An unknown type still shows the dialog but writes nothing.
     */
    public void showDatePicker(final int type)
    {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day)
            {
                // yyyyMMdd, zero-padded so that single-digit months and days parse correctly
                String selectedDate = String.format(Locale.US, "%04d%02d%02d", year, month + 1, day);

                // The picker gives a zero-based month, hence month + 1 in the format. For example,
                // year Y, month 2, day 5 becomes Y0305, which convertFormat turns into Y-03-05.
                switch (type)
                {
                    case TYPE_SELECT_ACCEPT_DATE:
                        acceptDateTextView.setText(DateUtil.convertFormat(selectedDate, "yyyyMMdd", "yyyy-MM-dd"));
                        break;
                    case TYPE_SELECT_JOIN_DATE:
                        joinDateTextView.setText(DateUtil.convertFormat(selectedDate, "yyyyMMdd", "yyyy-MM-dd"));
                        break;
                }

            }}, year, month, day);

        dialog.show();
    }

    /**
     * Copies the typed fields into the receipt before asking, so they stay set even if the user
     * cancels; only OK sends.
     */
    public void confirmUpdate()
    {
        // Separators are stripped from each field: a distance of 12,345 becomes 12345, date dashes
        // go, and a time of 09:30 becomes 0930.
        receiptData.setCarno(carNoEdit.getText().toString().replaceAll(",", ""));
        receiptData.setDrivdstnc(drivenDistanceEdit.getText().toString().replaceAll(",", ""));
        receiptData.setRsvdt(acceptDateTextView.getText().toString().replaceAll("-", ""));
        receiptData.setRsvtime(acceptTimeTextView.getText().toString().replaceAll(":", ""));

        SingleShowDialog.Builder builder = new SingleShowDialog.Builder(context);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.dealer_rsv_update_data_ok));
        // OK closes the dialog and then sends; Cancel only closes it, leaving the copied fields in
        // the receipt.
        builder.setPositiveButton(context.getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        requestUpdate();
                    }
                });
        builder.setNegativeButton(context.getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Posts the receipt's getUptRcptCarbscDate payload with authentication while a loading dialog
     * shows. Every completion path in the callback hides that dialog.
     */
    public void requestUpdate()
    {
        System.out.println("requestDatauptRcptCarbsc() : " + receiptData.getUptRcptCarbscDate().toString());
        showLoadingDialog();
        sendRequestWithAuth(receiptData.getUptRcptCarbscDate(), "https://api.example/inspect/pim/uptRcptCarbsc", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                // On network failure it hides the loading dialog, shows the connection error alert
                // and logs the error code.
                hideLoading();
                DialogUtils.showAlert((BaseDrawerActivity)getActivity(), "", getString(R.string.msg_network_connect_err), null);
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Only a response that AppUtils accepts as a success moves on. Building the
                    // JSONObject throws JSONException for malformed text, which lands in the catch
                    // below before the page switch. A valid response switches the activity to page
                    // 1.
                    if (AppUtils.isResultSuccess((BaseDrawerActivity)getActivity(), response)) {
                        LogUtils.logError(response);
                        new JSONObject(response);

                        ((ReservationActivity)context).selectPage(1);
                    }
                    hideLoading();
                } catch (JSONException e) {
                    // A malformed response hides the loading dialog and shows the generic network
                    // error alert.
                    hideLoading();
                    e.printStackTrace();
                    DialogUtils.showAlert((BaseDrawerActivity)getActivity(), "", getString(R.string.msg_network_err), null);
                }
            }
        });
    }

}
