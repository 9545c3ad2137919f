/*
 * Shows the status of one reservation's four work items (ad photos, grade and options, diagnosis,
 * performance check) and its customer details, and opens the matching screen when one of five
 * action buttons is tapped. Once the host activity exists, bindViews looks up every view,
 * registers the fragment as the click listener for the buttons and calls refreshStatus.
 * refreshStatus pulls the reservation detail from the host PerformanceReservationDetailActivity,
 * keeps it in detailData and maps each status code to a colour, label, enabled state and
 * visibility. onClick reads the same detailData, so the screen it opens follows the codes of the
 * most recent refresh.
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
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoListViewActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCheckActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisResultViewerActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionActivity;
import com.normetec.inspect.reservation.grade.activity.GradeResultActivity;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckPhotoListActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceReservationDetailActivity;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

/**
 * Acts as its own click listener; onClick dispatches on view id, so a button registered in
 * bindViews without a matching case falls to the default branch and does nothing.
 */
public class PerformanceReservationDetailFragment extends ReservationBaseFragment implements View.OnClickListener {
    
    private TextView shootingStatus;
    private Button pictureButton;
    
    private TextView diagnosisStatus;
    private Button gradeInfoButton;
    
    private TextView normetecDiagnosisStatus;
    private TextView checkDate;
    private TextView checkerName;
    private Button diagnosisInfoButton;
    
    private TextView performanceCheckStatus;
    private TextView performancePlace;
    private TextView performanceDate;
    private Button performanceButton;
    private Button performancePictureButton;
    
    private TextView customerText1;
    private TextView customerText2;
    private TextView customerText3;
    private TextView customerText4;
    
    /**
     * Snapshot taken by refreshStatus; onClick reads it without fetching again, so it relies on at
     * least one refresh having run, which bindViews guarantees.
     */
    private RcpListDetailData detailData;
    
    /**
     * Titles for the four customer rows, indexed in step with customerTitleViews, so each title
     * array needs at least four entries.
     */
    private String[] dealerTitles = { "고객구분", "딜러명", "상사명", "휴대폰번호" };
    /**
     * Individual customers use only three rows; the empty fourth title pairs with customerText4
     * being cleared in refreshStatus.
     */
    private String[] individualTitles = { "고객구분", "고객명", "휴대폰번호", "" };
    /**
     * Business customers show type, company name, business number and phone in that order,
     * matching the values set in refreshStatus.
     */
    private String[] businessTitles = { "고객구분", "업체명", "사업자번호", "휴대폰번호" };
    
    /**
     * Holds the four title views in screen order so each customer type fills its titles with one
     * loop.
     */
    private ArrayList<TextView> customerTitleViews = new ArrayList<TextView>();
    
    /**
     * Must run after the view exists because every lookup goes through getView(); it ends with
     * refreshStatus, which needs all these fields assigned first.
     */
    private void bindViews() {
        ScrollView scrollview = (ScrollView) getView().findViewById(R.id.scrollview);
            shootingStatus = (TextView) getView().findViewById(R.id.shootingstatus);
            pictureButton = (Button) getView().findViewById(R.id.pictureBtn);
            
            diagnosisStatus = (TextView) getView().findViewById(R.id.diagnosisstatus);
            gradeInfoButton = (Button) getView().findViewById(R.id.gradeinfoBtn);
            
            normetecDiagnosisStatus = (TextView) getView().findViewById(R.id.encardiagnosisstatus);
            checkDate = (TextView) getView().findViewById(R.id.checkdate);
            checkerName = (TextView) getView().findViewById(R.id.checkername);
            diagnosisInfoButton = (Button) getView().findViewById(R.id.diagnosisInfoBtn);
        
            performanceCheckStatus = (TextView) getView().findViewById(R.id.performancecheckstatus);
            performancePlace = (TextView) getView().findViewById(R.id.performanceplace);
            performanceDate = (TextView) getView().findViewById(R.id.performancedate);
            performanceButton = (Button) getView().findViewById(R.id.performancebtn);
            performancePictureButton = (Button) getView().findViewById(R.id.performancepictureBtn);
        
            // Clearing first keeps the list at exactly four entries if bindViews runs again, so
            // loop indices stay inside the title arrays.
            customerTitleViews.clear();
            customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle1));
            customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle2));
            customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle3));
            customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle4));
        
            customerText1 = (TextView) getView().findViewById(R.id.customerText1);
            customerText2 = (TextView) getView().findViewById(R.id.customerText2);
            customerText3 = (TextView) getView().findViewById(R.id.customerText3);
            customerText4 = (TextView) getView().findViewById(R.id.customerText4); 
            
            // All five buttons share this fragment as listener; onClick tells them apart by view
            // id.
            pictureButton.setOnClickListener(this);
            
            gradeInfoButton.setOnClickListener(this);
            
            diagnosisInfoButton.setOnClickListener(this);
            
            performancePictureButton.setOnClickListener(this);
            performanceButton.setOnClickListener(this);
            
        // First population of the screen; later updates can call refreshStatus directly because
        // the fields are already bound.
        refreshStatus();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout params are not resolved against
        // the container; the framework attaches the returned view.
        return inflater.inflate(R.layout.performance_reservation_detail_fragment_3, null);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens here because refreshStatus casts getActivity() to the host activity to
        // read the reservation detail.
        bindViews();
    }
    
    /**
     * 차량점검 상태를 화면에 표시한다.
     */
    public void refreshStatus() {
        // The cast ties this fragment to PerformanceReservationDetailActivity; any other host
        // throws ClassCastException here.
        detailData = ((PerformanceReservationDetailActivity) getActivity()).getReservationDetail();
        // Reset before branching so a button disabled by an earlier refresh becomes usable again
        // unless code 4 below disables it.
        pictureButton.setEnabled(true);

        // 광고사항
        shootingStatus.setText(detailData.getAdphotostatnm());
        // Default label is the prefix plus the photo count; the 1 and 4 branches replace it with
        // the shooting label.
        pictureButton.setText("광고사진 " + detailData.getAdphotocnt());  // 광고사진 갯수
        // Visible by default and hidden only in the final else, so an unrecognised code hides the
        // whole ad photo block.
        getView().findViewById(R.id.adphtolayout).setVisibility(View.VISIBLE);
        // The literal is the receiver of equalsIgnoreCase, so a null code matches nothing and
        // falls through to the else branch instead of throwing; the same holds for every status
        // check here and in onClick.
        if ("ADPHTST3".equalsIgnoreCase(detailData.getAdphotostat())) {

            shootingStatus.setTextColor(getResources().getColor(R.color.color3));
            shootingStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
        } else if ("ADPHTST2".equalsIgnoreCase(detailData.getAdphotostat())) {

            shootingStatus.setTextColor(getResources().getColor(R.color.color1));
            shootingStatus.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
        } else if ("ADPHTST1".equalsIgnoreCase(detailData.getAdphotostat())) {

            shootingStatus.setTextColor(getResources().getColor(R.color.color4));
            shootingStatus.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
            
            pictureButton.setEnabled(true);
            pictureButton.setText("광고사진 촬영");
        } else if ("ADPHTST4".equalsIgnoreCase(detailData.getAdphotostat())) {
            
            shootingStatus.setTextColor(getResources().getColor(R.color.color3));
            shootingStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
            
            // Only code 4 disables the button; onClick has no branch for this code, so a tap would
            // return without navigating anyway.
            pictureButton.setEnabled(false);
            pictureButton.setText("광고사진 촬영");
        } else {
            getView().findViewById(R.id.adphtolayout).setVisibility(View.GONE);
        }
        

        // 차량평가
        diagnosisStatus.setText(detailData.getGradeopt_cdnm());
        // Same pattern as ad photos: visible and enabled by default, hidden only for codes outside
        // 01 to 04, with 03 and 04 in color3, 02 in color1 and 01 in color4.
        getView().findViewById(R.id.gradelayout).setVisibility(View.VISIBLE);
        gradeInfoButton.setEnabled(true);
        if ("GROPTST03".equalsIgnoreCase(detailData.getGradeopt_cd())) {

            diagnosisStatus.setTextColor(getResources().getColor(R.color.color3));
            diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
        } else if ("GROPTST02".equalsIgnoreCase(detailData.getGradeopt_cd())) {

            diagnosisStatus.setTextColor(getResources().getColor(R.color.color1));
            diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
        } else if ("GROPTST01".equalsIgnoreCase(detailData.getGradeopt_cd())) {

            diagnosisStatus.setTextColor(getResources().getColor(R.color.color4));
            diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
            // Only 01 and 04 set the label; for 02 and 03 the button keeps whatever text it
            // already has from the layout or an earlier refresh.
            gradeInfoButton.setText("등급 및 옵션 시작");
            
        } else if ("GROPTST04".equalsIgnoreCase(detailData.getGradeopt_cd())) {
            
            diagnosisStatus.setTextColor(getResources().getColor(R.color.color3));
            diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
            
            // Disabled for 04; onClick handles only 01, 02 and 03 for this button.
            gradeInfoButton.setEnabled(false);
            gradeInfoButton.setText("등급 및 옵션 시작");
        } else {
            getView().findViewById(R.id.gradelayout).setVisibility(View.GONE);
        }

        // 엔카진단
        getView().findViewById(R.id.diagnosislayout).setVisibility(View.VISIBLE);
        diagnosisInfoButton.setEnabled(true);
        // The sub-layout with check date and checker is visible by default and hidden for 01 and
        // 04.
        getView().findViewById(R.id.diagnosissublayout).setVisibility(View.VISIBLE);
        
        if ("DIAGNST03".equalsIgnoreCase(detailData.getDiagnstat())) {
            normetecDiagnosisStatus.setTextColor(getResources().getColor(R.color.color3));
            normetecDiagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);

        } else if ("DIAGNST02".equalsIgnoreCase(detailData.getDiagnstat())) {
            normetecDiagnosisStatus.setTextColor(getResources().getColor(R.color.color1));
            normetecDiagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
        } else if ("DIAGNST01".equalsIgnoreCase(detailData.getDiagnstat())) {
            normetecDiagnosisStatus.setTextColor(getResources().getColor(R.color.color4));
            normetecDiagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
            
            diagnosisInfoButton.setText("엔카진단 시작");
            getView().findViewById(R.id.diagnosissublayout).setVisibility(View.GONE);
            
        } else if ("DIAGNST04".equalsIgnoreCase(detailData.getDiagnstat())) {
            normetecDiagnosisStatus.setTextColor(getResources().getColor(R.color.color3));
            normetecDiagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
            
            diagnosisInfoButton.setText("엔카진단 시작");
            getView().findViewById(R.id.diagnosissublayout).setVisibility(View.GONE);
            diagnosisInfoButton.setEnabled(false);
        } else {
            // Unknown codes hide the whole diagnosis block, but the status name, date and checker
            // below are still written into the hidden views.
            getView().findViewById(R.id.diagnosislayout).setVisibility(View.GONE);
        }
        // Written after the branches so the status name is set for every code, whichever colour
        // branch ran.
        normetecDiagnosisStatus.setText(detailData.getDiagnstatnm());
        
        checkDate.setText(detailData.getDiagndt());
        checkerName.setText(detailData.getDiagninsptnm());
        
        // 성능점검
        performancePictureButton.setVisibility(View.VISIBLE);
        
        
        // Visible and enabled by default; the colour mapping here differs from the other sections:
        // 01 uses color1, 02 color4, 03 color3 and 04 color6.
        getView().findViewById(R.id.performancelayout).setVisibility(View.VISIBLE);
        performanceButton.setEnabled(true);
        getView().findViewById(R.id.performancesublayout).setVisibility(View.VISIBLE);
        if ("PIST01".equalsIgnoreCase(detailData.getPistat())) {
            
            performanceCheckStatus.setTextColor(getResources().getColor(R.color.color1));
            performanceCheckStatus.setBackgroundResource(R.drawable.b_transparents_s_color1_border);

            // The photo button and the place and date sub-layout stay visible only for PIST03; 01,
            // 02 and 04 hide both.
            performancePictureButton.setVisibility(View.GONE);
            getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
            
            performanceButton.setText("성능점검 시작");
        } else if ("PIST02".equalsIgnoreCase(detailData.getPistat())) {

            performanceCheckStatus.setTextColor(getResources().getColor(R.color.color4));
            performanceCheckStatus.setBackgroundResource(R.drawable.b_transparents_s_color4_border);

            performancePictureButton.setVisibility(View.GONE);
            getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);

            performanceButton.setText("성능점검 시작");
        } else if ("PIST03".equalsIgnoreCase(detailData.getPistat())) {

            performanceCheckStatus.setTextColor(getResources().getColor(R.color.color3));
            performanceCheckStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);

            // For 03 the label switches to viewing the record, matching the onClick branch that
            // opens PerformanceCheckRegisterActivity.
            performanceButton.setText("성능점검 기록부보기");
        } else if ("PIST04".equalsIgnoreCase(detailData.getPistat())) {

            performanceCheckStatus.setTextColor(getResources().getColor(R.color.color6));
            performanceCheckStatus.setBackgroundResource(R.drawable.b_transparents_s_color6_border);
            
            performancePictureButton.setVisibility(View.GONE);
            getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
            
            performanceButton.setText("성능점검 시작");
            // Disabled for 04; onClick has no branch for this code.
            performanceButton.setEnabled(false);
        } else {
            getView().findViewById(R.id.performancelayout).setVisibility(View.GONE);
        }
        
        performanceCheckStatus.setText(detailData.getPistatnm());
        performancePlace.setText(detailData.getPifildorgnm());
        // Both parts must be non-empty, otherwise performanceDate keeps its previous text. An
        // eight-digit date and a four-digit time join into twelve characters matching
        // yyyyMMddHHmm, which DateUtil.convertFormat rewrites as yyyy-MM-dd HH:mm, so a time part
        // of 0930 shows as 09:30 after the dashed date.
        if (!TextUtils.isEmpty(detailData.getRsvdt()) && !TextUtils.isEmpty(detailData.getRsvtime())) {
            performanceDate.setText(DateUtil.convertFormat(detailData.getRsvdt() + detailData.getRsvtime()
                    , "yyyyMMddHHmm", "yyyy-MM-dd HH:mm"));
        }
        
        // 고객정보
        if ("D".equalsIgnoreCase(detailData.getCustmtypecd())) {
            // Titles are copied index by index from the chosen array; codes other than D, N and B
            // change neither titles nor values, leaving what was shown before.
            for (int i = 0; i < customerTitleViews.size(); i++) {
                customerTitleViews.get(i).setText(dealerTitles[i]);
            }
            
            customerText1.setText(detailData.getCustmtypecdnm());
            customerText2.setText(detailData.getDealernm());
            customerText3.setText(detailData.getFirmnm());
            // Phone numbers pass through StringUtils.formatPhoneNumber for display in every
            // customer type.
            customerText4.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
        } else if ("N".equalsIgnoreCase(detailData.getCustmtypecd())) {
            for (int i = 0; i < customerTitleViews.size(); i++) {
                customerTitleViews.get(i).setText(individualTitles[i]);
            }
            
            customerText1.setText(detailData.getCustmtypecdnm());
            customerText2.setText(detailData.getClientnm());
            customerText3.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
            // Cleared explicitly so a value from an earlier dealer or business refresh does not
            // remain in the unused fourth row.
            customerText4.setText("");
        } else if ("B".equalsIgnoreCase(detailData.getCustmtypecd())) {
            for (int i = 0; i < customerTitleViews.size(); i++) {
                customerTitleViews.get(i).setText(businessTitles[i]);
            }

            customerText1.setText(detailData.getCustmtypecdnm());
            customerText2.setText(detailData.getCompynm());
            // The business registration number is shown through StringUtils.formatBusinessNumber,
            // while the phone moves to the fourth row.
            customerText3.setText(StringUtils.formatBusinessNumber(detailData.getBzprno()));
            customerText4.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
        }
        
    }
    
    @Override
    public void onClick(View v) {
        // Every case either assigns this and breaks or returns, so startActivity below is reached
        // only with an intent set.
        Intent intent = null;
        switch (v.getId()) {
        // Codes 1 and 2 open AdPhotoListActivity, code 3 opens AdPhotoListViewActivity, and any
        // other code returns without navigating; both screens receive only carnoseq.
        case R.id.pictureBtn: // 촬영하기 선택
            if ("ADPHTST2".equalsIgnoreCase(detailData.getAdphotostat())
                    || "ADPHTST1".equalsIgnoreCase(detailData.getAdphotostat())) {
                intent = new Intent(getActivity(), AdPhotoListActivity.class);
                intent.putExtra("carnoseq", detailData.getCarnoseq());
                break;
            } else if ("ADPHTST3".equalsIgnoreCase(detailData.getAdphotostat())) {
                intent = new Intent(getActivity(), AdPhotoListViewActivity.class);
                intent.putExtra("carnoseq", detailData.getCarnoseq());
                break;
            } else {
                return;
            }

        case R.id.performancepictureBtn: // 사진보기 선택

            // Accepts 02 and 03 and opens the performance photo list with carnoseq; other codes
            // return without navigating.
            if ("PIST02".equalsIgnoreCase(detailData.getPistat())
                    || "PIST03".equalsIgnoreCase(detailData.getPistat())) {
                intent = new Intent(getActivity(), PerformanceCheckPhotoListActivity.class);
                intent.putExtra("carnoseq", detailData.getCarnoseq());
                break;
            } else {
                return;
            }
            
        case R.id.gradeinfoBtn: // 등급 및 옵션 선택
            // 01 and 02 start grade and options with both the car and reservation sequence
            // numbers, while 03 opens the result screen with only carnoseq.
            if ("GROPTST02".equalsIgnoreCase(detailData.getGradeopt_cd())
                    || "GROPTST01".equalsIgnoreCase(detailData.getGradeopt_cd())) {
                // 등급 및 옵션을 시작한다.
                intent = new Intent(getActivity(), GradeOptionActivity.class);
                intent.putExtra("carnoseq", detailData.getCarnoseq());
                intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
                break;
            } else if ("GROPTST03".equalsIgnoreCase(detailData.getGradeopt_cd())) {
                // 등급및옵션을확인한다.
                intent = new Intent(getActivity(), GradeResultActivity.class);
                intent.putExtra("carnoseq", detailData.getCarnoseq());
                break;
            } else {
                return;
            }

        case R.id.diagnosisInfoBtn: // 엔카진단 선택

            // Both diagnosis screens receive carnoseq, rsvacptseq and carno; 01 and 02 open
            // DiagnosisCheckActivity and 03 opens DiagnosisResultViewerActivity.
            if ("DIAGNST02".equalsIgnoreCase(detailData.getDiagnstat())
                    || "DIAGNST01".equalsIgnoreCase(detailData.getDiagnstat())) {
                // 엔카진단을 시작한다.
                intent = new Intent(getActivity(), DiagnosisCheckActivity.class);
                intent.putExtra("carnoseq", detailData.getCarnoseq());
                intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
                intent.putExtra("carno", detailData.getCarno());
                break;
            } else if ("DIAGNST03".equalsIgnoreCase(detailData.getDiagnstat())) {
                // 엔카진단결과를확인한다.
                intent = new Intent(getActivity(), DiagnosisResultViewerActivity.class);
                intent.putExtra("carnoseq", detailData.getCarnoseq());
                intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
                intent.putExtra("carno", detailData.getCarno());
                
                break;
            } else {
                
                return;
            }
            
            
        case R.id.performancebtn: // 성능점검 시작 선택

            // 01 and 02 open PerformanceCheckActivity, 03 opens the record screen; both receive
            // only carnoseq, and 04 or unknown codes return.
            if ("PIST01".equalsIgnoreCase(detailData.getPistat())
                    || "PIST02".equalsIgnoreCase(detailData.getPistat())) {
                // 성능점검 시작
                intent = new Intent(getActivity(), PerformanceCheckActivity.class);
                intent.putExtra("carnoseq", detailData.getCarnoseq());
                break;
            } else if ("PIST03".equalsIgnoreCase(detailData.getPistat())) {
                // 성능점검기록부 보기
                intent = new Intent(getActivity(), PerformanceCheckRegisterActivity.class);
                intent.putExtra("carnoseq", detailData.getCarnoseq());
                break;
            } else {
                
                return;
            }
        // Clicks from any view not registered above are ignored.
        default:
            return;
        }
        // Reached only through a break, so the intent carries the extras chosen for the tapped
        // button and current status code.
        startActivity(intent);
    }
}
