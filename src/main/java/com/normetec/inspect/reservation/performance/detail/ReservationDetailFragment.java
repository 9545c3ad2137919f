/*
 * Shows one reservation's detail screen: four workflow sections (ad photos, grade and options,
 * diagnosis, performance check) plus customer information, all driven by status codes in the
 * RcpListDetailData held by the hosting GradeReservationDetailActivity. onCreateView inflates the
 * layout, then onActivityCreated calls bindViews, which looks up every view, makes this fragment
 * the click listener for the five action buttons and ends by calling refreshStatus. refreshStatus
 * re-reads the detail data, stores it in detailData and sets each section's text, colour, border,
 * enabled state and visibility from its code. onClick reads that stored snapshot and uses the same
 * codes to decide which activity to open and which extras to pass.
 */
package com.normetec.inspect.reservation.performance.detail;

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
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCheckActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisResultViewerActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionActivity;
import com.normetec.inspect.reservation.grade.activity.GradeReservationDetailActivity;
import com.normetec.inspect.reservation.grade.activity.GradeResultActivity;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckPhotoListActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

/**
 * 예약 상세 정보
 */
public class ReservationDetailFragment extends ReservationBaseFragment implements View.OnClickListener {

	private TextView adPhotoStatusText;
	private Button adPhotoButton;
	private TextView gradeStatusText;
	private Button gradeButton;
	private TextView diagnosisStatusText;
	private TextView diagnosisDateText;
	private TextView inspectorNameText;
	private Button diagnosisButton;
	private TextView performanceStatusText;
	private TextView performancePlaceText;
	private TextView performanceDateText;
	private Button performanceButton;
	private Button performancePhotoButton;
	private TextView customerTypeText;
	private TextView customerNameText;
	private TextView customerFirmText;
	private TextView customerPhoneText;
	
	/**
	 * Snapshot taken by the latest refreshStatus; onClick reads only this field, so refreshStatus
	 * must have run before any click is handled, which bindViews guarantees by calling it.
	 */
	private RcpListDetailData detailData;
	
	/**
	 * The three title arrays each hold four labels and are indexed in step with
	 * customerTitleViews, so each must stay at least as long as that list; the personal set leaves
	 * the fourth label blank because its phone number moves up to the third row.
	 */
	private String[] dealerTitles = {"고객구분", "딜러명", "상사명", "휴대폰번호"};
	private String[] personalTitles = {"고객구분", "고객명", "휴대폰번호", ""};
	private String[] businessTitles = {"고객구분", "업체명", "사업자번호", "휴대폰번호"};
	/**
	 * Filled in bindViews in the order customertitle1 to customertitle4, so index i here matches
	 * index i of the title arrays.
	 */
	private ArrayList<TextView> customerTitleViews = new ArrayList<TextView>();

	/**
	 * Needs the inflated view to exist, since every lookup goes through getView(); it finishes
	 * with refreshStatus so the screen shows data as soon as binding is done.
	 */
	private void bindViews() {
		
		ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
		
		adPhotoStatusText = (TextView) getView().findViewById(R.id.shootingstatus);
		adPhotoButton = (Button) getView().findViewById(R.id.pictureBtn);
		
		gradeStatusText = (TextView) getView().findViewById(R.id.diagnosisstatus);
		gradeButton = (Button) getView().findViewById(R.id.gradeinfoBtn);
		
		diagnosisStatusText = (TextView) getView().findViewById(R.id.encardiagnosisstatus);
		diagnosisDateText = (TextView) getView().findViewById(R.id.checkdate);
		inspectorNameText = (TextView) getView().findViewById(R.id.checkername);
		diagnosisButton = (Button) getView().findViewById(R.id.diagnosisInfoBtn);		
		
		performanceStatusText = (TextView) getView().findViewById(R.id.performancecheckstatus);
		performancePlaceText = (TextView) getView().findViewById(R.id.performanceplace);
		performanceDateText = (TextView) getView().findViewById(R.id.performancedate);
		performanceButton = (Button) getView().findViewById(R.id.performancebtn);
		performancePhotoButton = (Button) getView().findViewById(R.id.performancepictureBtn);
		
		// Clearing first keeps the list at exactly four entries if binding runs again; a fifth
		// entry would make the title loops in refreshStatus index past the end of the four-element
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
		
		// All five buttons share this fragment as listener; onClick tells them apart by view id.
		adPhotoButton.setOnClickListener(this);
		gradeButton.setOnClickListener(this);
		diagnosisButton.setOnClickListener(this);
		performancePhotoButton.setOnClickListener(this);
		performanceButton.setOnClickListener(this);
		
		refreshStatus();		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the fragment supplies its own root view and the
		// container is not used here.
		return inflater.inflate(R.layout.performance_reservation_detail_fragment_3, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binding runs after the super call and looks views up through getView().
		bindViews();
		
	}

	/**
	 * Public so the activity can call it again after its data changes. Each section first resets
	 * its button to enabled and its layouts to visible, then the matching branch overrides them,
	 * so a code that changes from ADPHTST4 to ADPHTST2 gets the ad photo button re-enabled rather
	 * than left disabled.
	 */
	public void refreshStatus() {
		// The cast throws ClassCastException unless getActivity() returns a GradeReservationDetailActivity.
		detailData = ((GradeReservationDetailActivity)getActivity()).getDetailData();
		
		//광고사진
		adPhotoButton.setEnabled(true);
		// The status label and count come straight from the data for every code; the branches
		// below only change colour, border, button text and enablement.
		adPhotoStatusText.setText(detailData.getAdphotostatnm());
		adPhotoButton.setText("광고사진 " + detailData.getAdphotocnt());
		getView().findViewById(R.id.adphtolayout).setVisibility(View.VISIBLE);
		// Codes are compared case-insensitively with the literal first, so a null code matches no
		// branch and falls through to the else instead of throwing.
		if("ADPHTST3".equalsIgnoreCase(detailData.getAdphotostat())){
			adPhotoStatusText.setTextColor(getResources().getColor(R.color.color3));
			adPhotoStatusText.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
		}
		else if("ADPHTST2".equalsIgnoreCase(detailData.getAdphotostat())){
			adPhotoStatusText.setTextColor(getResources().getColor(R.color.color1));
			adPhotoStatusText.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
		}
		else if("ADPHTST1".equalsIgnoreCase(detailData.getAdphotostat())){
			//사진촬영시작
			adPhotoStatusText.setTextColor(getResources().getColor(R.color.color4));
			adPhotoStatusText.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			adPhotoButton.setEnabled(true);
			adPhotoButton.setText("광고사진 촬영");
		}
		else if("ADPHTST4".equalsIgnoreCase(detailData.getAdphotostat())){
			adPhotoStatusText.setTextColor(getResources().getColor(R.color.color3));
			adPhotoStatusText.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			adPhotoButton.setEnabled(false);
			adPhotoButton.setText("광고사진 촬영");
		}
		else{
			// Any ad photo code outside ADPHTST1 to ADPHTST4, null included, hides the whole
			// section.
			getView().findViewById(R.id.adphtolayout).setVisibility(View.GONE);
		}
		
		//등급 및 옵션
		gradeButton.setEnabled(true);
		// Same pattern as the ad photo section: the name is shown as given and the code picks the
		// styling and button label.
		gradeStatusText.setText(detailData.getGradeopt_cdnm());
		getView().findViewById(R.id.gradelayout).setVisibility(View.VISIBLE);
		if("GROPTST03".equalsIgnoreCase(detailData.getGradeopt_cd())){
			//등급 및 옵션 결과보기
			gradeStatusText.setTextColor(getResources().getColor(R.color.color3));
			gradeStatusText.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			gradeButton.setText("등급 및 옵션 보기");
		}
		else if("GROPTST02".equalsIgnoreCase(detailData.getGradeopt_cd())){
			gradeStatusText.setTextColor(getResources().getColor(R.color.color1));
			gradeStatusText.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
		}
		else if("GROPTST01".equalsIgnoreCase(detailData.getGradeopt_cd())){
			//등급 및 옵션시작
			gradeStatusText.setTextColor(getResources().getColor(R.color.color4));
			gradeStatusText.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			gradeButton.setText("등급 및 옵션 시작");
		}
		else if("GROPTST04".equalsIgnoreCase(detailData.getGradeopt_cd())){
			gradeStatusText.setTextColor(getResources().getColor(R.color.color3));
			gradeStatusText.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			gradeButton.setEnabled(false);
			gradeButton.setText("등급 및 옵션 시작");
		}
		else{
			// Any grade code outside GROPTST01 to GROPTST04 hides the grade section.
			getView().findViewById(R.id.gradelayout).setVisibility(View.GONE);
		}
		
		//엔카진단
		diagnosisButton.setEnabled(true);
		// The diagnosis section has no else branch, so an unknown or null code leaves it visible
		// with the button enabled and its text and colours unchanged from before.
		getView().findViewById(R.id.diagnosislayout).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.diagnosissublayout).setVisibility(View.VISIBLE);
		if("DIAGNST03".equalsIgnoreCase(detailData.getDiagnstat())){
			//결과보기
			diagnosisStatusText.setTextColor(getResources().getColor(R.color.color3));
			diagnosisStatusText.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			diagnosisButton.setText("진단결과 보기");
		}
		else if("DIAGNST02".equalsIgnoreCase(detailData.getDiagnstat())){
			diagnosisStatusText.setTextColor(getResources().getColor(R.color.color1));
			diagnosisStatusText.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			diagnosisButton.setText("엔카진단 시작");
		}
		else if("DIAGNST01".equalsIgnoreCase(detailData.getDiagnstat())){
			//엔카진단시작
			diagnosisStatusText.setTextColor(getResources().getColor(R.color.color4));
			diagnosisStatusText.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			diagnosisButton.setText("엔카진단 시작");
		}
		else if("DIAGNST04".equalsIgnoreCase(detailData.getDiagnstat())){
			diagnosisStatusText.setTextColor(getResources().getColor(R.color.color3));
			diagnosisStatusText.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			// For DIAGNST04 the date and inspector sub-layout is hidden and the button disabled,
			// while the status label stays visible.
			getView().findViewById(R.id.diagnosissublayout).setVisibility(View.GONE);
			diagnosisButton.setEnabled(false);
		}
		// Status name, date and inspector name are written after the branch for every code, even
		// when their sub-layout is hidden.
		diagnosisStatusText.setText(detailData.getDiagnstatnm());
		diagnosisDateText.setText(detailData.getDiagndt());
		inspectorNameText.setText(detailData.getDiagninsptnm());
		
		//성능점검
		performanceButton.setEnabled(true);
		performancePhotoButton.setVisibility(View.VISIBLE);
		getView().findViewById(R.id.performancelayout).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.performancesublayout).setVisibility(View.VISIBLE);
		// Only PIST03 keeps the photo button and the place and date sub-layout visible; PIST01,
		// PIST02 and PIST04 each hide both.
		if("PIST01".equalsIgnoreCase(detailData.getPistat())){
			performanceStatusText.setTextColor(getResources().getColor(R.color.color1));
			performanceStatusText.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			performancePhotoButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			performanceButton.setText("성능점검 시작");
		}
		else if("PIST02".equalsIgnoreCase(detailData.getPistat())){
			performanceStatusText.setTextColor(getResources().getColor(R.color.color4));
			performanceStatusText.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			performancePhotoButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			performanceButton.setText("성능점검 시작");
		}
		else if("PIST03".equalsIgnoreCase(detailData.getPistat())){
			performanceStatusText.setTextColor(getResources().getColor(R.color.color3));
			performanceStatusText.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			performanceButton.setText("성능점검 기록부보기");
		}
		else if("PIST04".equalsIgnoreCase(detailData.getPistat())){
			performanceStatusText.setTextColor(getResources().getColor(R.color.color6));
			performanceStatusText.setBackgroundResource(R.drawable.b_transparents_s_color6_border);
			performancePhotoButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			performanceButton.setText("성능점검 시작");
			performanceButton.setEnabled(false);
		}
		else{
			// An unknown performance code hides the whole section, but the status name and place
			// below are still written into its views.
			getView().findViewById(R.id.performancelayout).setVisibility(View.GONE);
		}
		// Written after the branch for every code, including those whose section was just hidden.
		performanceStatusText.setText(detailData.getPistatnm());
		performancePlaceText.setText(detailData.getPifildorgnm());
		
		// Both parts must be non-empty: an eight-digit date followed by a four-digit time makes
		// one twelve-character string parsed as yyyyMMddHHmm and shown as yyyy-MM-dd HH:mm; if
		// either is empty the date view keeps its previous text.
		if(!TextUtils.isEmpty(detailData.getRsvdt()) && !TextUtils.isEmpty(detailData.getRsvtime()))
		performanceDateText.setText(DateUtil.convertFormat(detailData.getRsvdt()+detailData.getRsvtime(), "yyyyMMddHHmm", "yyyy-MM-dd HH:mm"));
				
				
		//고객 정보
		if("D".equalsIgnoreCase(detailData.getCustmtypecd())){
			//딜러
			for(int i=0; i< customerTitleViews.size(); i++){
				customerTitleViews.get(i).setText(dealerTitles[i]);
			}
			customerTypeText.setText(detailData.getCustmtypecdnm());
			customerNameText.setText(detailData.getDealernm());
			customerFirmText.setText(detailData.getFirmnm());
			customerPhoneText.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
		}
		else if("N".equalsIgnoreCase(detailData.getCustmtypecd())){
			//개인
			for(int i=0; i< customerTitleViews.size(); i++){
				customerTitleViews.get(i).setText(personalTitles[i]);
			}
			customerTypeText.setText(detailData.getCustmtypecdnm());
			customerNameText.setText(detailData.getClientnm());
			// A personal customer has no firm, so the formatted phone number goes into the third
			// row to match personalTitles[2], and the fourth row is cleared to sit under its blank
			// title.
			customerFirmText.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
			customerPhoneText.setText("");
		}
		else if("B".equalsIgnoreCase(detailData.getCustmtypecd())){
			//사업자
			for(int i=0; i< customerTitleViews.size(); i++){
				customerTitleViews.get(i).setText(businessTitles[i]);
			}
			customerTypeText.setText(detailData.getCustmtypecdnm());
			customerNameText.setText(detailData.getCompynm());
			// For a business customer the third row holds the business registration number and the
			// phone number moves to the fourth row.
			customerFirmText.setText(detailData.getBzprno());
			customerPhoneText.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()){
		// The ad photo list opens for any ad photo code; the button is only disabled for ADPHTST4,
		// and the section is hidden for unknown codes.
		case R.id.pictureBtn:
			//광고사진 클릭
			intent = new Intent(getActivity(), AdPhotoListActivity.class);
			intent.putExtra("carnoseq", detailData.getCarnoseq());
			startActivity(intent);
			break;
		case R.id.gradeinfoBtn:
			// GROPTST01 and 02 go to option entry with the reservation sequence, year and model codes. GROPTST03 goes to
			// the result screen with carnoseq only.
			if("GROPTST02".equalsIgnoreCase(detailData.getGradeopt_cd()) || "GROPTST01".equalsIgnoreCase(detailData.getGradeopt_cd())){
				intent= new Intent(getActivity(), GradeOptionActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
				intent.putExtra("year", detailData.getYearmm());
				intent.putExtra("makercd", detailData.getMakercd());
				intent.putExtra("mdlcd", detailData.getMdlcd());
				intent.putExtra("dtlmdlcd", detailData.getDtlmdlcd());
				startActivity(intent);
			}
			else if("GROPTST03".equalsIgnoreCase(detailData.getGradeopt_cd())){
				intent= new Intent(getActivity(), GradeResultActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				startActivity(intent);
			}
			
			
			break;
		case R.id.diagnosisInfoBtn:
			// DIAGNST01 and DIAGNST02 open the diagnosis check and DIAGNST03 opens the result
			// viewer, both with carnoseq, rsvacptseq and carno; any other code, including
			// DIAGNST04 whose button is disabled, opens nothing.
			if("DIAGNST02".equalsIgnoreCase(detailData.getDiagnstat()) || "DIAGNST01".equalsIgnoreCase(detailData.getDiagnstat())){
				intent = new Intent(getActivity(), DiagnosisCheckActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
				intent.putExtra("carno", detailData.getCarno());
				startActivity(intent);
			}
			else if("DIAGNST03".equalsIgnoreCase(detailData.getDiagnstat())){
				//진단결과 조회
				intent = new Intent(getActivity(), DiagnosisResultViewerActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
				intent.putExtra("carno", detailData.getCarno());
				startActivity(intent);
			}
			break;
		case R.id.performancebtn:
			// PIST01 and PIST02 open the check screen and PIST03, labelled as viewing the record,
			// opens the register screen, each with carnoseq only; PIST04 has its button disabled
			// and matches neither branch.
			if("PIST01".equalsIgnoreCase(detailData.getPistat()) || "PIST02".equalsIgnoreCase(detailData.getPistat())){
				intent = new Intent(getActivity(), PerformanceCheckActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				startActivity(intent);
			}
			else if("PIST03".equalsIgnoreCase(detailData.getPistat())){
				intent = new Intent(getActivity(), PerformanceCheckRegisterActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				startActivity(intent);
			}
			
			
			break;
		case R.id.performancepictureBtn: {
			// Accepts PIST02 or PIST03, but refreshStatus leaves this button visible only for
			// PIST03, so in practice the photo list opens from the PIST03 state.
			if ("PIST02".equalsIgnoreCase(detailData.getPistat()) || "PIST03".equalsIgnoreCase(detailData.getPistat())) {
				Intent intent2 = new Intent(getActivity(), PerformanceCheckPhotoListActivity.class);
				intent2.putExtra("carnoseq", detailData.getCarnoseq());
				startActivity(intent2);
			}
			break;
		}
		}
	}

}
