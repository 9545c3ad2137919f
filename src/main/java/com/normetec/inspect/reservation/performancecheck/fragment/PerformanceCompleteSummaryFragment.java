/*
 * Shows a status summary screen and starts follow-up activities from it. bindViews, run from
 * onActivityCreated, looks up the widgets, registers this fragment as the click listener for five
 * buttons and calls updateDetailViews. updateDetailViews copies the detail record from the hosting
 * PerformanceCompleteDetailActivity into detailData. It then styles four status sections by
 * matching status codes and relabels the customer block by customer type. onClick later reads the
 * same detailData to choose which activity to start and which extras to send, so its choices
 * follow the most recent refresh.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoListActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCheckActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisResultViewerActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionActivity;
import com.normetec.inspect.reservation.grade.activity.GradeResultActivity;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckPhotoListActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCompleteDetailActivity;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

public class PerformanceCompleteSummaryFragment extends ReservationBaseFragment implements View.OnClickListener {
    /**
     * Set by updateDetailViews and read by onClick. A click therefore uses whatever record was
     * loaded at the last refresh, not a fresh read from the activity.
     */
    private RcpListDetailData detailData;
    /**
     * Each label array has exactly four entries, matched by index to the four views in
     * customerTitleViews. A list longer than four would index past these arrays.
     */
    private String[] dealerLabels = new String[]{"고객구분", "딜러명", "상사명", "휴대폰번호"};
    private String[] personalLabels = new String[]{"고객구분", "고객명", "휴대폰번호", ""};
    private String[] businessLabels = new String[]{"고객구분", "업체명", "사업자번호", "휴대폰번호"};

    private TextView adPhotoStatus; //광고사진 촬영상태
    private Button adPhotoButton; //광고사진 촬영버튼

    private TextView gradeStatus; // 등급 및 옵션 진행상태
    private Button gradeButton; // 등급 및 옵션 시작버튼

    private TextView diagnosisStatus; //  엔카 진단 진행상태
    private TextView checkDate; // 검수 일시
    private TextView checkerName; // 검수자명
    private Button diagnosisButton; // 엔카 진단 시작

    private TextView performanceStatus; // 성능점검 선정상태
    private TextView performancePlace; // 성능점검 장소
    private TextView performanceDate; // 성능점검 예약/실시 일시
    private Button performanceButton; // 성능점검 버튼
    private Button performancePictureButton; // 성능점검 사진보기 버튼

    private TextView customerTypeText; // 고객 구분
    private TextView customerNameText; // 고객 명
    private TextView customerFirmText; // 상사 명
    private TextView customerPhoneText; // 휴대폰번호

    /**
     * Holds the four caption views in display order, so one loop can apply a whole label array.
     */
    private ArrayList<TextView> customerTitleViews = new ArrayList<>();

    /**
     * Must run after the view exists, because every lookup goes through getView(). It ends by
     * filling the views, so the first display already reflects the current detail record.
     */
    private void bindViews() {
        ScrollView scrollview = (ScrollView) getView().findViewById(R.id.scrollview);
        adPhotoStatus = (TextView) getView().findViewById(R.id.shootingstatus);
        adPhotoButton = (Button) getView().findViewById(R.id.pictureBtn);

        gradeStatus = (TextView) getView().findViewById(R.id.diagnosisstatus);
        gradeButton = (Button) getView().findViewById(R.id.gradeinfoBtn);

        diagnosisStatus = (TextView) getView().findViewById(R.id.encardiagnosisstatus);
        checkDate = (TextView) getView().findViewById(R.id.checkdate);
        checkerName = (TextView) getView().findViewById(R.id.checkername);
        diagnosisButton = (Button) getView().findViewById(R.id.diagnosisInfoBtn);

        performanceStatus = (TextView) getView().findViewById(R.id.performancecheckstatus);
        performancePlace = (TextView) getView().findViewById(R.id.performanceplace);
        performanceDate = (TextView) getView().findViewById(R.id.performancedate);
        performanceButton = (Button) getView().findViewById(R.id.performancebtn);
        performancePictureButton = (Button) getView().findViewById(R.id.performancepictureBtn);

        // Cleared before re-adding so a second bindViews call still leaves exactly four entries.
        // Without the clear, the label loops would reach index 4 and throw on the four-element
        // arrays.
        customerTitleViews.clear();
        customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle1));
        customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle2));
        customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle3));
        customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle4));

        customerTypeText = (TextView) getView().findViewById(R.id.customerText1);
        customerNameText = (TextView) getView().findViewById(R.id.customerText2);
        customerFirmText = (TextView) getView().findViewById(R.id.customerText3);
        customerPhoneText = (TextView) getView().findViewById(R.id.customerText4);

        // One listener serves all five buttons. onClick tells them apart by view id, so each id
        // here needs a matching case there.
        adPhotoButton.setOnClickListener(this);
        gradeButton.setOnClickListener(this);
        diagnosisButton.setOnClickListener(this);
        performancePictureButton.setOnClickListener(this);
        performanceButton.setOnClickListener(this);

        updateDetailViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout_* attributes are not applied
        // from a container.
        return inflater.inflate(R.layout.performance_complete_detail_fragment_1, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindViews();
    }

    /**
     * Safe to call repeatedly. Each section first resets to visible and enabled, then its status
     * branch hides, disables or relabels parts, so an earlier refresh's state does not carry over.
     */
    public void updateDetailViews() {
        // The cast requires the host from getActivity() to be a PerformanceCompleteDetailActivity, or it
        // throws ClassCastException. A null detail would throw at the first getter below.
        detailData = ((PerformanceCompleteDetailActivity) getActivity()).getDetail();

        adPhotoButton.setEnabled(true);
        adPhotoStatus.setText(detailData.getAdphotostatnm());
        adPhotoButton.setText("광고사진 " + detailData.getAdphotocnt());
        getView().findViewById(R.id.adphtolayout).setVisibility(View.VISIBLE);
        // Status codes are compared case-insensitively. ADPHTST3 and ADPHTST2 only recolor the
        // label. ADPHTST1 and ADPHTST4 also replace the button text, and ADPHTST4 disables the
        // button. Any other code, including null, hides the whole section.
        if ("ADPHTST3".equalsIgnoreCase(detailData.getAdphotostat())) {
            adPhotoStatus.setTextColor(getResources().getColor(R.color.color3));
            adPhotoStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
        } else if ("ADPHTST2".equalsIgnoreCase(detailData.getAdphotostat())) {
            adPhotoStatus.setTextColor(getResources().getColor(R.color.color1));
            adPhotoStatus.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
        } else if ("ADPHTST1".equalsIgnoreCase(detailData.getAdphotostat())) {
            adPhotoStatus.setTextColor(getResources().getColor(R.color.color4));
            adPhotoStatus.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
            adPhotoButton.setEnabled(true);
            adPhotoButton.setText("광고사진 촬영");
        } else if ("ADPHTST4".equalsIgnoreCase(detailData.getAdphotostat())) {
            adPhotoStatus.setTextColor(getResources().getColor(R.color.color3));
            adPhotoStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
            adPhotoButton.setEnabled(false);
            adPhotoButton.setText("광고사진 촬영");
        } else {
            getView().findViewById(R.id.adphtolayout).setVisibility(View.GONE);
        }

        // Unlike the ad photo section, the status text here is set before the code check, so it is
        // written even when the section is then hidden.
        gradeStatus.setText(detailData.getGradeopt_cdnm());
        gradeButton.setEnabled(true);
        getView().findViewById(R.id.gradelayout).setVisibility(View.VISIBLE);
        // Same pattern as the ad photo section: GROPTST04 disables the button, while GROPTST03 and
        // GROPTST02 keep the button text from the layout or the previous refresh.
        if ("GROPTST03".equalsIgnoreCase(detailData.getGradeopt_cd())) {
            gradeStatus.setTextColor(getResources().getColor(R.color.color3));
            gradeStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
        } else if ("GROPTST02".equalsIgnoreCase(detailData.getGradeopt_cd())) {
            gradeStatus.setTextColor(getResources().getColor(R.color.color1));
            gradeStatus.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
        } else if ("GROPTST01".equalsIgnoreCase(detailData.getGradeopt_cd())) {
            gradeStatus.setTextColor(getResources().getColor(R.color.color4));
            gradeStatus.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
            gradeButton.setText("등급 및 옵션 시작");
        } else if ("GROPTST04".equalsIgnoreCase(detailData.getGradeopt_cd())) {
            gradeStatus.setTextColor(getResources().getColor(R.color.color3));
            gradeStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
            gradeButton.setEnabled(false);
            gradeButton.setText("등급 및 옵션 시작");
        } else {
            getView().findViewById(R.id.gradelayout).setVisibility(View.GONE);
        }
        // Both the section and its sub-area are reset to visible here. Only DIAGNST04 hides the
        // sub-area and disables the button below. An unrecognized code leaves the section visible
        // and asks the host activity to hide its register button.
        getView().findViewById(R.id.diagnosislayout).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.diagnosissublayout).setVisibility(View.VISIBLE);
        diagnosisButton.setEnabled(true);

        if ("DIAGNST03".equalsIgnoreCase(detailData.getDiagnstat())) {
            diagnosisStatus.setTextColor(getResources().getColor(R.color.color3));
            diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);

        } else if ("DIAGNST02".equalsIgnoreCase(detailData.getDiagnstat())) {

            diagnosisStatus.setTextColor(getResources().getColor(R.color.color1));
            diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
            diagnosisButton.setText("엔카진단 시작");


        } else if ("DIAGNST01".equalsIgnoreCase(detailData.getDiagnstat())) {

            diagnosisStatus.setTextColor(getResources().getColor(R.color.color4));
            diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
            diagnosisButton.setText("엔카진단 시작");

        } else if ("DIAGNST04".equalsIgnoreCase(detailData.getDiagnstat())) {
            diagnosisStatus.setTextColor(getResources().getColor(R.color.color3));
            diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
            getView().findViewById(R.id.diagnosissublayout).setVisibility(View.GONE);
            diagnosisButton.setEnabled(false);
        } else {
            ((PerformanceCompleteDetailActivity) getActivity()).hideRegisterButton();
        }


        // Set after the branch chain, so the status name, date and inspector name are written in
        // every case, including an unrecognized code.
        diagnosisStatus.setText(detailData.getDiagnstatnm());
        checkDate.setText(detailData.getDiagndt()); // 검수일시
        checkerName.setText(detailData.getDiagninsptnm()); // 검수자명


        // The picture button and the sub-area are reset to visible here. PIST01, PIST02 and PIST04
        // hide them again, PIST04 also disables the main button, and an unrecognized code hides
        // the whole section.
        performancePictureButton.setVisibility(View.VISIBLE);
        performanceButton.setEnabled(true);
        getView().findViewById(R.id.performancelayout).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.performancesublayout).setVisibility(View.VISIBLE);
        if ("PIST01".equalsIgnoreCase(detailData.getPistat())) {
            performanceStatus.setTextColor(getResources().getColor(R.color.color1));
            performanceStatus.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
            performancePictureButton.setVisibility(View.GONE);
            getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
            performanceButton.setText("성능점검 시작");
        } else if ("PIST02".equalsIgnoreCase(detailData.getPistat())) {
            performanceStatus.setTextColor(getResources().getColor(R.color.color4));
            performanceStatus.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
            performancePictureButton.setVisibility(View.GONE);
            getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
            performanceButton.setText("성능점검 시작");
        } else if ("PIST03".equalsIgnoreCase(detailData.getPistat())) {
            performanceStatus.setTextColor(getResources().getColor(R.color.color3));
            performanceStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
            performanceButton.setText("성능점검 기록부보기");
        } else if ("PIST04".equalsIgnoreCase(detailData.getPistat())) {
            performanceStatus.setTextColor(getResources().getColor(R.color.color6));
            performanceStatus.setBackgroundResource(R.drawable.b_transparents_s_color6_border);
            performancePictureButton.setVisibility(View.GONE);
            getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
            performanceButton.setText("성능점검 시작");
            performanceButton.setEnabled(false);
        } else {
            getView().findViewById(R.id.performancelayout).setVisibility(View.GONE);
        }

        // Place and status name are always written. The date line is written only when both the
        // date and the time are present.
        performanceStatus.setText(detailData.getPistatnm()); // 선정상태
        performancePlace.setText(detailData.getPifildorgnm());
        // Date and time are concatenated and parsed as yyyyMMddHHmm, so they must together be 12
        // digits: an 8-digit date plus a 4-digit time. The result is shown as yyyy-MM-dd HH:mm.
        if (!TextUtils.isEmpty(detailData.getRsvdt()) && !TextUtils.isEmpty(detailData.getRsvtime())) {
            performanceDate.setText(DateUtil.convertFormat(detailData.getRsvdt() + detailData.getRsvtime(), "yyyyMMddHHmm", "yyyy-MM-dd HH:mm"));
        }

        // Type D fills all four rows: type, name, firm and formatted phone. Any type other than D,
        // N or B changes nothing, so the customer block keeps its earlier text.
        if ("D".equalsIgnoreCase(detailData.getCustmtypecd())) {
            for (int i = 0; i < customerTitleViews.size(); i++) {
                customerTitleViews.get(i).setText(dealerLabels[i]);
            }
            customerTypeText.setText(detailData.getCustmtypecdnm());
            customerNameText.setText(detailData.getDealernm());
            customerFirmText.setText(detailData.getFirmnm());
            customerPhoneText.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
        } else if ("N".equalsIgnoreCase(detailData.getCustmtypecd())) {

            for (int i = 0; i < customerTitleViews.size(); i++) {
                customerTitleViews.get(i).setText(personalLabels[i]);
            }
            customerTypeText.setText(detailData.getCustmtypecdnm());
            customerNameText.setText(detailData.getClientnm());
            // For type N, the phone goes into the third row and the fourth row is blanked, which
            // matches the empty fourth entry in personalLabels.
            customerFirmText.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
            customerPhoneText.setText("");
        } else if ("B".equalsIgnoreCase(detailData.getCustmtypecd())) {
            for (int i = 0; i < customerTitleViews.size(); i++) {
                customerTitleViews.get(i).setText(businessLabels[i]);
            }
            customerTypeText.setText(detailData.getCustmtypecdnm());
            customerNameText.setText(detailData.getCompynm());
            // Type B puts the company name second, the formatted business number third and the
            // phone fourth, in step with businessLabels.
            customerFirmText.setText(StringUtils.formatBusinessNumber(detailData.getBzprno()));
            customerPhoneText.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
        }
    }

    /**
     * Each branch starts an activity with at least the carnoseq extra taken from detailData. A
     * status code that matches none of a button's conditions makes the click do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.pictureBtn: { //광고사진
                i = new Intent(getActivity(), AdPhotoListActivity.class);
                i.putExtra("carnoseq", detailData.getCarnoseq());
                startActivity(i);
                break;
            }

            case R.id.gradeinfoBtn: { //등급 및 옵션
                // GROPTST01 and GROPTST02 open the option screen with both sequence keys.
                // GROPTST03 opens the result screen with only carnoseq. For any other code nothing
                // starts; for GROPTST04 the button is already disabled.
                if ("GROPTST02".equalsIgnoreCase(detailData.getGradeopt_cd()) || "GROPTST01".equalsIgnoreCase(detailData.getGradeopt_cd())) {
                    i = new Intent(getActivity(), GradeOptionActivity.class);
                    i.putExtra("carnoseq", detailData.getCarnoseq());
                    i.putExtra("rsvacptseq", detailData.getRsvacptseq());
                    startActivity(i);
                } else if ("GROPTST03".equalsIgnoreCase(detailData.getGradeopt_cd())) {
                    i = new Intent(getActivity(), GradeResultActivity.class);
                    i.putExtra("carnoseq", detailData.getCarnoseq());
                    startActivity(i);
                }
                break;
            }

            case R.id.diagnosisInfoBtn: { //엔카진단
                // DIAGNST01 and DIAGNST02 open the check screen and DIAGNST03 opens the result
                // viewer. Both receive the same three extras: carnoseq, rsvacptseq and carno.
                if ("DIAGNST02".equalsIgnoreCase(detailData.getDiagnstat()) || "DIAGNST01".equalsIgnoreCase(detailData.getDiagnstat())) {
                    i = new Intent(getActivity(), DiagnosisCheckActivity.class);
                    i.putExtra("carnoseq", detailData.getCarnoseq());
                    i.putExtra("rsvacptseq", detailData.getRsvacptseq());
                    i.putExtra("carno", detailData.getCarno());//차량번호

                    startActivity(i);
                } else if ("DIAGNST03".equalsIgnoreCase(detailData.getDiagnstat())) {
                    i = new Intent(getActivity(), DiagnosisResultViewerActivity.class);
                    i.putExtra("carnoseq", detailData.getCarnoseq());
                    i.putExtra("rsvacptseq", detailData.getRsvacptseq());
                    i.putExtra("carno", detailData.getCarno());//차량번호
                    startActivity(i);
                }

                break;
            }

            case R.id.performancepictureBtn: { //성능점검 사진
                // The photo list opens only for PIST02 or PIST03; other codes ignore the click.
                if ("PIST02".equalsIgnoreCase(detailData.getPistat()) || "PIST03".equalsIgnoreCase(detailData.getPistat())) {
                    i = new Intent(getActivity(), PerformanceCheckPhotoListActivity.class);
                    i.putExtra("carnoseq", detailData.getCarnoseq());
                    startActivity(i);
                }
                break;
            }
            case R.id.performancebtn: { //성능점검
                // Logs the raw status before branching, so the value that decided the route shows
                // up in the log.
                LogUtils.logError(detailData.getPistat());
                // PIST01 and PIST02 open the check activity and PIST03 opens the register
                // activity, each with carnoseq. PIST04 matches neither branch, and its button is
                // already disabled by updateDetailViews.
                if ("PIST01".equalsIgnoreCase(detailData.getPistat()) || "PIST02".equalsIgnoreCase(detailData.getPistat())) {
                    i = new Intent(getActivity(), PerformanceCheckActivity.class);
                    i.putExtra("carnoseq", detailData.getCarnoseq());
                    startActivity(i);
                } else if ("PIST03".equalsIgnoreCase(detailData.getPistat())) {
                    i = new Intent(getActivity(), PerformanceCheckRegisterActivity.class);
                    i.putExtra("carnoseq", detailData.getCarnoseq());
                    startActivity(i);
                }
                break;
            }
        }
    }
}
