/*
 * Shows the state of one reservation's four work stages (ad photo, grade and options, diagnosis,
 * performance check) and its customer details, all read from the host
 * GradeCompleteDetailActivity's detail record. onActivityCreated calls bindViews, which looks up
 * every view, sets this fragment as click listener on five buttons, and then calls bindStatus.
 * bindStatus stores the record in detailData and styles each stage section by its status code. It
 * hides a section whose code matches none of its branches; the diagnosis section has no such
 * branch. onClick reads the stored detailData and the same codes to choose which activity to
 * start, so bindStatus must have run before any click.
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
import com.normetec.inspect.reservation.grade.activity.GradeCompleteDetailActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionActivity;
import com.normetec.inspect.reservation.grade.activity.GradeResultActivity;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckPhotoListActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

public class CompleteDetailStatusFragment extends ReservationBaseFragment implements View.OnClickListener {
	
	/**
	 * Set by bindStatus and read by onClick. It is null until bindStatus has run.
	 */
	private RcpListDetailData detailData;
	
	/****** 광고사진 *******/
	/**
	 * 광고사진 버튼
	 */
	private Button adPhotoButton;
	/**
	 * 광고사진 상태
	 */
	private TextView adPhotoStatusView;
	
	/****** 등급 및 옵션 *******/
	/**
	 * 등급 버튼
	 */
	private Button gradeButton;
	/**
	 * 등급 상태
	 */
	private TextView gradeStatusView;
	
	/****** 진단 *******/	
	/**
	 * 진단정보보기 버튼
	 */
	private Button diagnosisButton;
	/**
	 * 진단 상태
	 */
	private TextView diagnosisStatusView;
	
	/**
	 * 진단일자
	 */
	private TextView checkDateView;
	
	/**
	 * 진단위원
	 */
	private TextView checkerNameView;
	
	/****** 성능점검 *******/
	/**
	 * 성능점검 사진버튼
	 */
	private Button performancePictureButton;
	
	/**
	 * 성능점검 버튼
	 */
	private Button performanceButton;
	
	/**
	 * 성능점검 상태
	 */
	private TextView performanceStatusView;
	
	/**
	 * 성능점검 진행장소
	 */
	private TextView performancePlaceView;
	
	/**
	 * 성능점검 진행일정
	 */
	private TextView performanceDateView;
	
	/****** 예약자정보 *******/
	/**
	 * 고객구분
	 */
	private TextView customerTitle1View;
	/**
	 * Label views for customer rows two to four. Their text comes from whichever label array
	 * matches the customer type.
	 */
	private TextView customerTitle2View;
	private TextView customerTitle3View;
	private TextView customerTitle4View;

	/**
	 * Value views for the four customer rows. bindStatus fills them per customer type.
	 */
	private TextView customerText1View;
	private TextView customerText2View;
	private TextView customerText3View;
	private TextView customerText4View;
	
	/**
	 * Each label array must hold at least four entries, because the loops index them by
	 * customerTitleViews.size(). Entry i labels row i+1. The individual array ends with an empty
	 * label because that type has only three values.
	 */
	private String[] dealerLabels = {"고객구분", "딜러명", "상사명", "휴대폰번호"};
	private String[] individualLabels = {"고객구분", "고객명", "휴대폰번호", ""};
	private String[] businessLabels = {"고객구분", "업체명", "사업자번호", "휴대폰번호"};
	
	/**
	 * Holds the four title views in row order, so one loop can apply a label array.
	 */
	private ArrayList<TextView> customerTitleViews = new ArrayList<TextView>();
	
	// 화면 레이아웃 생성
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with a null parent. The fragment machinery attaches the returned view.
		View v = inflater.inflate(R.layout.performance_complete_detail_fragment_1, null);
        
		return v;
	}

	// 뷰 바인딩 및 초기화
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		bindViews();
	}
	
	/**
	 * 변수 bind 및 초기화
	 */
	private void bindViews()
	{
		ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
		adPhotoStatusView = (TextView) getView().findViewById(R.id.shootingstatus);
		adPhotoButton = (Button) getView().findViewById(R.id.pictureBtn);
		gradeStatusView = (TextView) getView().findViewById(R.id.diagnosisstatus);
		gradeButton = (Button) getView().findViewById(R.id.gradeinfoBtn);
		diagnosisStatusView = (TextView) getView().findViewById(R.id.encardiagnosisstatus);
		checkDateView = (TextView) getView().findViewById(R.id.checkdate);
		checkerNameView = (TextView) getView().findViewById(R.id.checkername);
		diagnosisButton = (Button) getView().findViewById(R.id.diagnosisInfoBtn);
		performanceStatusView = (TextView) getView().findViewById(R.id.performancecheckstatus);
		performancePlaceView = (TextView) getView().findViewById(R.id.performanceplace);
		performanceDateView = (TextView) getView().findViewById(R.id.performancedate);
		performanceButton = (Button) getView().findViewById(R.id.performancebtn);
		performancePictureButton = (Button) getView().findViewById(R.id.performancepictureBtn);

		customerTitle1View = (TextView) getView().findViewById(R.id.customertitle1);
		customerTitle2View = (TextView) getView().findViewById(R.id.customertitle2);
		customerTitle3View = (TextView) getView().findViewById(R.id.customertitle3);
		customerTitle4View = (TextView) getView().findViewById(R.id.customertitle4);
		
		customerText1View = (TextView) getView().findViewById(R.id.customerText1);
		customerText2View = (TextView) getView().findViewById(R.id.customerText2);
		customerText3View = (TextView) getView().findViewById(R.id.customerText3);
		customerText4View = (TextView) getView().findViewById(R.id.customerText4);
		
		// Clearing before adding keeps exactly four entries if bindViews runs again. A list of
		// eight would make the label loops read past the arrays and throw
		// ArrayIndexOutOfBoundsException.
		customerTitleViews.clear();
		customerTitleViews.add(customerTitle1View);
		customerTitleViews.add(customerTitle2View);
		customerTitleViews.add(customerTitle3View);
		customerTitleViews.add(customerTitle4View);
		// All five buttons share onClick, which dispatches on the view id.
		adPhotoButton.setOnClickListener(this);
		gradeButton.setOnClickListener(this);
		diagnosisButton.setOnClickListener(this);
		performancePictureButton.setOnClickListener(this);
		performanceButton.setOnClickListener(this);
		
		bindStatus();
	}
	
	/**
	 * The public entry point for bindStatus. Each section is first made visible and only then
	 * hidden for an unmatched code, so calling this again with a known code shows a section that
	 * an earlier call hid.
	 */
	public void bindStatus()
	{
		// The cast throws ClassCastException unless getActivity() returns a GradeCompleteDetailActivity. A
		// null detail fails at the first getter below.
		detailData = ((GradeCompleteDetailActivity)getActivity()).getDetail();
		
		// 광고사진 점검
		adPhotoStatusView.setText(detailData.getAdphotostatnm());
		// The count is appended to the label text. The ADPHTST1 and ADPHTST4 branches below
		// replace it.
		adPhotoButton.setText("광고사진 " + detailData.getAdphotocnt());
		
		getView().findViewById(R.id.adphtolayout).setVisibility(View.VISIBLE);
		
		// equalsIgnoreCase on the literal is false for null, so a null or unknown code falls to
		// the else branch and hides the ad photo layout. Only ADPHTST1 enables the button and only
		// ADPHTST4 disables it. The other codes leave its enabled state as it already was.
		if ("ADPHTST3".equalsIgnoreCase(detailData.getAdphotostat())) {
			adPhotoStatusView.setTextColor(getResources().getColor(R.color.color3));
			adPhotoStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
		} else if ("ADPHTST2".equalsIgnoreCase(detailData.getAdphotostat())) {
			adPhotoStatusView.setTextColor(getResources().getColor(R.color.color1));
			adPhotoStatusView.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
		} else if ("ADPHTST1".equalsIgnoreCase(detailData.getAdphotostat())) {
			adPhotoStatusView.setTextColor(getResources().getColor(R.color.color4));
			adPhotoStatusView.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			adPhotoButton.setEnabled(true);
			adPhotoButton.setText("광고사진 촬영");
		} else if ("ADPHTST4".equalsIgnoreCase(detailData.getAdphotostat())) {
			adPhotoStatusView.setTextColor(getResources().getColor(R.color.color3));
			adPhotoStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			adPhotoButton.setEnabled(false);
			adPhotoButton.setText("광고사진 촬영");
		} else {
			getView().findViewById(R.id.adphtolayout).setVisibility(View.GONE);
		}
		
		// 등급 및 옵션
		gradeStatusView.setText(detailData.getGradeopt_cdnm());
		
		getView().findViewById(R.id.gradelayout).setVisibility(View.VISIBLE);
		
		// Same colour scheme as the ad photo stage: codes 03 and 04 use color3, 02 uses color1 and
		// 01 uses color4. Only GROPTST04 disables the button.
		if ("GROPTST03".equalsIgnoreCase(detailData.getGradeopt_cd())) {
			gradeStatusView.setTextColor(getResources().getColor(R.color.color3));
			gradeStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
		} else if ("GROPTST02".equalsIgnoreCase(detailData.getGradeopt_cd())) {
			gradeStatusView.setTextColor(getResources().getColor(R.color.color1));
			gradeStatusView.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
		} else if ("GROPTST01".equalsIgnoreCase(detailData.getGradeopt_cd())) {
			gradeStatusView.setTextColor(getResources().getColor(R.color.color4));
			gradeStatusView.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			gradeButton.setText("등급 및 옵션 시작");
		} else if ("GROPTST04".equalsIgnoreCase(detailData.getGradeopt_cd())) {
			gradeStatusView.setTextColor(getResources().getColor(R.color.color3));
			gradeStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			gradeButton.setEnabled(false);
			gradeButton.setText("등급 및 옵션 시작");
		} else {
			getView().findViewById(R.id.gradelayout).setVisibility(View.GONE);
		}
		
		// 진단
		getView().findViewById(R.id.diagnosislayout).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.diagnosissublayout).setVisibility(View.VISIBLE);
		
		if ("DIAGNST03".equalsIgnoreCase(detailData.getDiagnstat())) {
			diagnosisStatusView.setTextColor(getResources().getColor(R.color.color3));
			diagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
		} else if ("DIAGNST02".equalsIgnoreCase(detailData.getDiagnstat())) {
			diagnosisStatusView.setTextColor(getResources().getColor(R.color.color1));
			diagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			diagnosisButton.setText("엔카진단 시작");
		} else if ("DIAGNST01".equalsIgnoreCase(detailData.getDiagnstat())) {
			diagnosisStatusView.setTextColor(getResources().getColor(R.color.color4));
			diagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			diagnosisButton.setText("엔카진단 시작");
		} else if ("DIAGNST04".equalsIgnoreCase(detailData.getDiagnstat())) {
			diagnosisStatusView.setTextColor(getResources().getColor(R.color.color3));
			diagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			// For DIAGNST04 only the sub-layout with date and examiner is hidden, and the button
			// is disabled.
			getView().findViewById(R.id.diagnosissublayout).setVisibility(View.GONE);
			diagnosisButton.setEnabled(false);
		}
		
		// These three texts are set after the branches, whatever the code is.
		diagnosisStatusView.setText(detailData.getDiagnstatnm());
		checkDateView.setText(detailData.getDiagndt());
		checkerNameView.setText(detailData.getDiagninsptnm());
		
		/////////////////////////////////////////////////////////////////////////////////
		// 성능점검
		/////////////////////////////////////////////////////////////////////////////////
		
		// 기본 노출
		performancePictureButton.setVisibility(View.VISIBLE);
		
		// Both performance layouts are reset to visible before the checks, like the picture button
		// above. PIST01, PIST02 and PIST04 hide the sub-layout and the picture button, PIST03
		// keeps both, and any other code hides the whole section.
		getView().findViewById(R.id.performancelayout).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.performancesublayout).setVisibility(View.VISIBLE);
		// 성능점검 예정
		if ("PIST01".equalsIgnoreCase(detailData.getPistat())) {
			performanceStatusView.setTextColor(getResources().getColor(R.color.color1));
			performanceStatusView.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			
			performancePictureButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			performanceButton.setText("성능점검 시작");
		} 
		// 성능점검 진행중
		else if ("PIST02".equalsIgnoreCase(detailData.getPistat())) {
			performanceStatusView.setTextColor(getResources().getColor(R.color.color4));
			performanceStatusView.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			performancePictureButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			performanceButton.setText("성능점검 시작");
		}
		// 성능점검 완료
		else if ("PIST03".equalsIgnoreCase(detailData.getPistat())) {
			performanceStatusView.setTextColor(getResources().getColor(R.color.color3));
			performanceStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			performanceButton.setText("성능점검 기록부보기");
		}
		// 예약후 보류
		else if ("PIST04".equalsIgnoreCase(detailData.getPistat())) {
			performanceStatusView.setTextColor(getResources().getColor(R.color.color6));
			performanceStatusView.setBackgroundResource(R.drawable.b_transparents_s_color6_border);
			
			performancePictureButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			
			performanceButton.setText("성능점검 시작");
			// PIST04 is the only performance state that disables the main button. The other states
			// leave its enabled state untouched.
			performanceButton.setEnabled(false);
		} else {
			getView().findViewById(R.id.performancelayout).setVisibility(View.GONE);
		}
		
		// Status and place are set for every code, including ones whose section was hidden.
		performanceStatusView.setText(detailData.getPistatnm());
		performancePlaceView.setText(detailData.getPifildorgnm());
		// Needs both the date and the time. An 8-digit date joined to a 4-digit time gives a
		// 12-character string that matches yyyyMMddHHmm and is rewritten with dashes, a space and
		// a colon. If either part is empty, the view keeps its earlier text.
		if(!TextUtils.isEmpty(detailData.getRsvdt()) && !TextUtils.isEmpty(detailData.getRsvtime()))
		{
			performanceDateView.setText(DateUtil.convertFormat(detailData.getRsvdt() + detailData.getRsvtime(), "yyyyMMddHHmm", "yyyy-MM-dd HH:mm"));
		}
		
		/////////////////////////////////////////////////////////////////////////////////
		// 예약자 정보
		/////////////////////////////////////////////////////////////////////////////////
		// 딜러
		if("D".equalsIgnoreCase(detailData.getCustmtypecd()))
        {
			
			for(int i = 0; i < customerTitleViews.size(); i++)
        	{
        		customerTitleViews.get(i).setText(dealerLabels[i]);
        	}

        	customerText1View.setText(detailData.getCustmtypecdnm());
        	customerText2View.setText(detailData.getDealernm());
        	customerText3View.setText(detailData.getFirmnm());
        	// Only the phone number goes through formatPhoneNumber. The other values are shown as
        	// stored.
        	customerText4View.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
        }
		// 개인
        else if("N".equalsIgnoreCase(detailData.getCustmtypecd()))
        {
        	
        	for(int i = 0; i < customerTitleViews.size(); i++)
        	{
        		customerTitleViews.get(i).setText(individualLabels[i]);
        	}
        	
        	customerText1View.setText(detailData.getCustmtypecdnm()); 
        	customerText2View.setText(detailData.getClientnm());
        	customerText3View.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
        	// Cleared because the individual type fills only three rows. Text from an earlier bind
        	// would otherwise remain in the fourth.
        	customerText4View.setText("");
        }
		// 업체
        else if("B".equalsIgnoreCase(detailData.getCustmtypecd()))
        {
        	for(int i = 0; i < customerTitleViews.size(); i++)
        	{
        		customerTitleViews.get(i).setText(businessLabels[i]);
        	}
        	customerText1View.setText(detailData.getCustmtypecdnm());
        	customerText2View.setText(detailData.getCompynm());
        	// The business registration number is shown unformatted.
        	customerText3View.setText(detailData.getBzprno());
        	customerText4View.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
        }
		
	}

	/**
	 * Every branch reads detailData, so a click before bindStatus would throw
	 * NullPointerException. Every launched activity receives carnoseq.
	 */
	@Override
	public void onClick(View view)
	{
		Intent intent;
		
		switch (view.getId()) {
		// 광고사진
		case R.id.pictureBtn :
			intent = new Intent(getActivity(), AdPhotoListActivity.class);
			intent.putExtra("carnoseq", detailData.getCarnoseq());
			startActivity(intent);
			break;
		// 등급 및 옵션 
		case R.id.gradeinfoBtn :
			// GROPTST01 and GROPTST02 both go to option entry and also pass rsvacptseq, year and model codes. GROPTST03
			// opens the read-only result.
			if("GROPTST02".equalsIgnoreCase(detailData.getGradeopt_cd())
					|| "GROPTST01".equalsIgnoreCase(detailData.getGradeopt_cd()))
			{
				intent = new Intent(getActivity(), GradeOptionActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
				intent.putExtra("year", detailData.getYearmm());
				intent.putExtra("makercd", detailData.getMakercd());
				intent.putExtra("mdlcd", detailData.getMdlcd());
				intent.putExtra("dtlmdlcd", detailData.getDtlmdlcd());
				startActivity(intent);
			}
			else if("GROPTST03".equalsIgnoreCase(detailData.getGradeopt_cd()))
			{
				intent = new Intent(getActivity(), GradeResultActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				startActivity(intent);
			}
			// GROPTST04 and unknown codes start nothing. The button is already disabled for
			// GROPTST04.
			break;
		// 진단
		case R.id.diagnosisInfoBtn :
			// DIAGNST01 and DIAGNST02 open the check screen, and DIAGNST03 opens the result
			// viewer. Both receive the same three extras. DIAGNST04 and unknown codes start
			// nothing.
			if("DIAGNST02".equalsIgnoreCase(detailData.getDiagnstat()) 
					|| "DIAGNST01".equalsIgnoreCase(detailData.getDiagnstat()) )
        	{
				intent = new Intent(getActivity(),DiagnosisCheckActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
				intent.putExtra("carno", detailData.getCarno());
				startActivity(intent);
        	}
	        else if("DIAGNST03".equalsIgnoreCase(detailData.getDiagnstat()) )
	        {
	        	intent = new Intent(getActivity(), DiagnosisResultViewerActivity.class);
	        	intent.putExtra("carnoseq", detailData.getCarnoseq());
	        	intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
	        	intent.putExtra("carno", detailData.getCarno());
	        	startActivity(intent);
	        }
			break;
		// 성능점검
		case R.id.performancebtn :
			// PIST01 and PIST02 start the check activity, and PIST03 opens
			// PerformanceCheckRegisterActivity. PIST04 and unknown codes start nothing.
			if ("PIST01".equalsIgnoreCase(detailData.getPistat())
					|| "PIST02".equalsIgnoreCase(detailData.getPistat())) {
				intent = new Intent(getActivity(),PerformanceCheckActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				startActivity(intent);
			} 
			else if ("PIST03".equalsIgnoreCase(detailData.getPistat())) {
				intent = new Intent(getActivity(), PerformanceCheckRegisterActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				startActivity(intent);
			}
			break;
		case R.id.performancepictureBtn :
			// Acts only for PIST02 and PIST03. A click under any other code does nothing.
			if("PIST02".equalsIgnoreCase(detailData.getPistat())
					|| "PIST03".equalsIgnoreCase(detailData.getPistat()))
			{
				intent = new Intent(getActivity(), PerformanceCheckPhotoListActivity.class);
				intent.putExtra("carnoseq", detailData.getCarnoseq());
				startActivity(intent);
			}
			break;
		}
	}

}
