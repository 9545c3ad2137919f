/*
 * Shows the status summary of a completed reservation and opens the right screen for each stage.
 * updateViews reads the detail record from the hosting DiagnosisCompleteDetailActivity into
 * detailData. For the ad photo, grade/option, diagnosis and performance check stages it maps a
 * status code to a colour, a border, button text, an enabled state and section visibility. It then
 * relabels the four customer rows by customer type. onClick decides from the same detailData, so
 * each button acts on the status last rendered. initViews binds views, listeners and button tags
 * and must run before updateViews, which reads those tags.
 */
package com.normetec.inspect.reservation.completedetail;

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
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCompleteDetailActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisResultViewerActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionActivity;
import com.normetec.inspect.reservation.grade.activity.GradeResultActivity;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckPhotoListActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

/**
 * One onClick serves all five buttons and dispatches on the view id.
 */
public class CompleteSummaryFragment extends ReservationBaseFragment implements View.OnClickListener{
	private TextView shootingStatus;
	private TextView diagnosisStatus;
	private TextView normetecDiagnosisStatus;
	private TextView checkDate;
	private TextView checkerName;
	private TextView performanceStatus;
	private TextView performancePlace;
	private TextView performanceDate;
	private TextView customerText1;
	private TextView customerText2;
	private TextView customerText3;
	private TextView customerText4;
	
	private Button pictureButton;
	private Button gradeInfoButton;
	private Button diagnosisInfoButton;
	private Button performanceButton;
	private Button performancePictureButton;
	
	/**
	 * Each array has exactly four entries, matched by index to the four views in titleViews. The
	 * empty fourth entry blanks the last title for individual customers, who have only three
	 * values.
	 */
	private String[] dealerLabels = {"고객구분","딜러명","상사명","휴대폰번호"};
	private String[] individualLabels = {"고객구분","고객명","휴대폰번호",""};
	private String[] businessLabels = {"고객구분","업체명","사업자번호","휴대폰번호"};
	/**
	 * Filled in initViews in row order 1 to 4; the label loops rely on this order and on the list
	 * never holding more entries than a label array.
	 */
	private ArrayList<TextView> titleViews = new ArrayList<TextView>();
	
	/**
	 * Null until the first updateViews. initViews calls updateViews in the same main-thread call
	 * that sets the listeners, so no click can reach onClick before this is set.
	 */
	private RcpListDetailData detailData;
	
	private void initViews(){
		ScrollView scrollView = (ScrollView)getView().findViewById(R.id.scrollview);
		
		shootingStatus = (TextView)getView().findViewById(R.id.shootingstatus);
		pictureButton = (Button)getView().findViewById(R.id.pictureBtn);
		
		diagnosisStatus = (TextView)getView().findViewById(R.id.diagnosisstatus);
		gradeInfoButton = (Button)getView().findViewById(R.id.gradeinfoBtn);
		
		normetecDiagnosisStatus = (TextView)getView().findViewById(R.id.encardiagnosisstatus);
		checkDate = (TextView)getView().findViewById(R.id.checkdate);
		checkerName = (TextView)getView().findViewById(R.id.checkername);
		diagnosisInfoButton = (Button)getView().findViewById(R.id.diagnosisInfoBtn);
		
		performanceStatus = (TextView)getView().findViewById(R.id.performancecheckstatus);
		performancePlace = (TextView)getView().findViewById(R.id.performanceplace);
		performanceDate = (TextView)getView().findViewById(R.id.performancedate);
		performanceButton = (Button)getView().findViewById(R.id.performancebtn);
		performancePictureButton = (Button)getView().findViewById(R.id.performancepictureBtn);
		
		TextView customerTitle1 = (TextView)getView().findViewById(R.id.customertitle1);
		TextView customerTitle2 = (TextView)getView().findViewById(R.id.customertitle2);
		TextView customerTitle3 = (TextView)getView().findViewById(R.id.customertitle3);
		TextView customerTitle4 = (TextView)getView().findViewById(R.id.customertitle4);
		
		customerText1 = (TextView)getView().findViewById(R.id.customerText1);
		customerText2 = (TextView)getView().findViewById(R.id.customerText2);
		customerText3 = (TextView)getView().findViewById(R.id.customerText3);
		customerText4 = (TextView)getView().findViewById(R.id.customerText4);
		
		// Cleared because initViews runs again for each new view of this fragment. Appending would
		// keep views from an old layout and push the current ones past index 3.
		titleViews.clear();
		titleViews.add((TextView)getView().findViewById(R.id.customertitle1));
		titleViews.add((TextView)getView().findViewById(R.id.customertitle2));
		titleViews.add((TextView)getView().findViewById(R.id.customertitle3));
		titleViews.add((TextView)getView().findViewById(R.id.customertitle4));
		
		pictureButton.setOnClickListener(this);
		gradeInfoButton.setOnClickListener(this);
		diagnosisInfoButton.setOnClickListener(this);
		performancePictureButton.setOnClickListener(this);
		performanceButton.setOnClickListener(this);
		// The layout's own labels are kept as tags so that updateViews can restore them before a
		// status branch overwrites the text. This must happen before the first updateViews, which
		// casts the tags back to CharSequence.
		gradeInfoButton.setTag(gradeInfoButton.getText());
		diagnosisInfoButton.setTag(diagnosisInfoButton.getText());
		
		updateViews();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.performance_complete_detail_fragment_1, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs here because getView() already returns the view inflated in onCreateView.
		initViews();
	}
	
	public void updateViews(){
		// Reloaded on every call, so a refresh shows whatever detail the host holds now. The host
		// must be a DiagnosisCompleteDetailActivity, or this cast throws.
		detailData = ((DiagnosisCompleteDetailActivity)getActivity()).getDetail();
		
		// Reset first, because the code 4 branches disable these buttons and a later call must be
		// able to turn them back on.
		pictureButton.setEnabled(true);
		gradeInfoButton.setEnabled(true);
		gradeInfoButton.setText((CharSequence)gradeInfoButton.getTag());
		diagnosisInfoButton.setEnabled(true);
		diagnosisInfoButton.setText((CharSequence)diagnosisInfoButton.getTag());
		performanceButton.setEnabled(true);
		
		if(!TextUtils.isEmpty(detailData.getAdphotostatnm()))
			shootingStatus.setText(detailData.getAdphotostatnm());
		pictureButton.setText("광고사진 "+detailData.getAdphotocnt());
		LogUtils.logError("광고상태 : "+detailData.getAdphotostat());
		// Made visible again before the checks, so a section hidden by an unmatched code on an
		// earlier call comes back when a known code arrives.
		getView().findViewById(R.id.adphtolayout).setVisibility(View.VISIBLE);
		// Comparing from the literal side means a null status cannot throw; null or any unmatched
		// code reaches the last else and hides the section. Example: ADPHTST4 colours the status
		// like ADPHTST3 but disables the photo button, and only the reset at the top turns it back
		// on.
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
			pictureButton.setEnabled(false);
			pictureButton.setText("광고사진 촬영");
		} else {
			getView().findViewById(R.id.adphtolayout).setVisibility(View.GONE);
		}
		
		diagnosisStatus.setText(detailData.getGradeopt_cdnm());
		// Same visibility reset as the ad photo section, for the same reason.
		getView().findViewById(R.id.gradelayout).setVisibility(View.VISIBLE);
		LogUtils.logError(detailData.getGradeopt_cd());
		//등급, 옵션조사 상태값
		if("GROPTST03".equalsIgnoreCase(detailData.getGradeopt_cd())){	//등급, 옵션완료
			diagnosisStatus.setTextColor(getResources().getColor(R.color.color3));
			diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
		} else if("GROPTST02".equalsIgnoreCase(detailData.getGradeopt_cd())){	//등급, 옵션조사중
			diagnosisStatus.setTextColor(getResources().getColor(R.color.color1));
			diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
		} else if("GROPTST01".equalsIgnoreCase(detailData.getGradeopt_cd())){	//등급, 옵션대기
			diagnosisStatus.setTextColor(getResources().getColor(R.color.color4));
			diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			gradeInfoButton.setText("등급 및 옵션 시작");
		} else if("GROPTST04".equalsIgnoreCase(detailData.getGradeopt_cd())){
			diagnosisStatus.setTextColor(getResources().getColor(R.color.color3));
			diagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			gradeInfoButton.setEnabled(false);
			gradeInfoButton.setText("등급 및 옵션 시작");
		} else {
			getView().findViewById(R.id.gradelayout).setVisibility(View.GONE);
		}
		
		
		//엔카진단상태값
		getView().findViewById(R.id.diagnosislayout).setVisibility(View.VISIBLE);
		// Reset because the DIAGNST04 branch hides this sublayout. This chain has no else, so an
		// unmatched code keeps both layouts visible, keeps the default colours and keeps the
		// button label restored from its tag.
		getView().findViewById(R.id.diagnosissublayout).setVisibility(View.VISIBLE);
		if("DIAGNST03".equalsIgnoreCase(detailData.getDiagnstat())){	//진단 완료
			normetecDiagnosisStatus.setTextColor(getResources().getColor(R.color.color3));
			normetecDiagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
		} else if("DIAGNST02".equalsIgnoreCase(detailData.getDiagnstat())){ // 진단중
			normetecDiagnosisStatus.setTextColor(getResources().getColor(R.color.color1));
			normetecDiagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			diagnosisInfoButton.setText("엔카진단 시작");
		} else if("DIAGNST01".equalsIgnoreCase(detailData.getDiagnstat())){ //대기
			normetecDiagnosisStatus.setTextColor(getResources().getColor(R.color.color4));
			normetecDiagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			diagnosisInfoButton.setText("엔카진단 시작");
		} else if("DIAGNST04".equalsIgnoreCase(detailData.getDiagnstat())){
			normetecDiagnosisStatus.setTextColor(getResources().getColor(R.color.color3));
			normetecDiagnosisStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			getView().findViewById(R.id.diagnosissublayout).setVisibility(View.GONE);
			diagnosisInfoButton.setEnabled(false);
		} 
		// Written after the chain, so the status name, date and inspector appear for every code,
		// including unmatched ones.
		normetecDiagnosisStatus.setText(detailData.getDiagnstatnm());
		checkDate.setText(detailData.getDiagndt());
		checkerName.setText(detailData.getDiagninsptnm());
		
		//성능점검 상태값.
		performancePictureButton.setVisibility(View.VISIBLE);
		// Three branches hide the sublayout and the photo button, so both are shown again first.
		// Only PIST03 and unmatched codes leave the photo button visible.
		getView().findViewById(R.id.performancelayout).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.performancesublayout).setVisibility(View.VISIBLE);
		if("PIST01".equalsIgnoreCase(detailData.getPistat())){	//미신청
			performanceStatus.setTextColor(getResources().getColor(R.color.color1));
			performanceStatus.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			performancePictureButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			performanceButton.setText("성능점검 시작");
		} else if("PIST02".equalsIgnoreCase(detailData.getPistat())){	//대기중
			performanceStatus.setTextColor(getResources().getColor(R.color.color4));
			performanceStatus.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			performancePictureButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			performanceButton.setText("성능점검 시작");
		} else if("PIST03".equalsIgnoreCase(detailData.getPistat())){	//완료
			performanceStatus.setTextColor(getResources().getColor(R.color.color3));
			performanceStatus.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			performanceButton.setText("성능점검 기록부보기");
		} else if("PIST04".equalsIgnoreCase(detailData.getPistat())){	//보류
			performanceStatus.setTextColor(getResources().getColor(R.color.color6));
			performanceStatus.setBackgroundResource(R.drawable.b_transparents_s_color6_border);
			performancePictureButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			performanceButton.setText("성능점검 시작");
			// PIST04 is the only performance code that disables the start button; the reset near
			// the top re-enables it on a later call with another code.
			performanceButton.setEnabled(false);
		} else {
			// The texts below are still written into the hidden section.
			getView().findViewById(R.id.performancelayout).setVisibility(View.GONE);
		}
		
		performanceStatus.setText(detailData.getPistatnm());
		performancePlace.setText(detailData.getPifildorgnm());
		// The date and time are joined and must match yyyyMMddHHmm: an 8-character date plus a
		// 4-character time gives 12 characters, which are reformatted to yyyy-MM-dd HH:mm. If
		// either part is empty, the old text stays.
		if(!TextUtils.isEmpty(detailData.getRsvdt())&&!TextUtils.isEmpty(detailData.getRsvtime()))
			performanceDate.setText(DateUtil.convertFormat(detailData.getRsvdt()+detailData.getRsvtime(), "yyyyMMddHHmm", "yyyy-MM-dd HH:mm"));
		
		LogUtils.logError(detailData.getCustmtypecd());
		//고객구분별 라벨과 값 (D:딜러, N:개인, B:사업자)
		if("D".equalsIgnoreCase(detailData.getCustmtypecd())){
			// A type other than D, N or B matches no branch, so titles and values keep what an
			// earlier call or the layout set. The index runs to titleViews.size(), which works
			// only while every label array has at least that many entries.
			for(int i=0;i<titleViews.size();i++){
				TextView titleView = titleViews.get(i);
				titleView.setText(dealerLabels[i]);
			}
			customerText1.setText(detailData.getCustmtypecdnm());
			customerText2.setText(detailData.getDealernm());
			customerText3.setText(detailData.getFirmnm());
			customerText4.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
		} else if("N".equalsIgnoreCase(detailData.getCustmtypecd())){
			for(int i=0;i<titleViews.size();i++){
				TextView titleView = titleViews.get(i);
				titleView.setText(individualLabels[i]);
			}
			customerText1.setText(detailData.getCustmtypecdnm());
			customerText2.setText(detailData.getClientnm());
			customerText3.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
			// Cleared to match the blank fourth label for individual customers.
			customerText4.setText("");
		} else if("B".equalsIgnoreCase(detailData.getCustmtypecd())){
			for(int i=0;i<titleViews.size();i++){
				TextView titleView = titleViews.get(i);
				titleView.setText(businessLabels[i]);
			}
			customerText1.setText(detailData.getCustmtypecdnm());
			customerText2.setText(detailData.getCompynm());
			customerText3.setText(detailData.getBzprno());
			customerText4.setText(StringUtils.formatPhoneNumber(detailData.getTel()));
		}
	}
	
	@Override
	public void onClick(View v) {
		// Checked case by case, every path that reaches the shared tail below has set this, and
		// every other path returns.
		Intent intent = null;
		
		switch (v.getId()) {
			case R.id.pictureBtn:
				intent = new Intent(getActivity(),AdPhotoListActivity.class);
				break;
			case R.id.gradeinfoBtn:
				// Started directly with both sequences, then returns, skipping the tail, which
				// would add only carnoseq. GROPTST03 goes through the tail; GROPTST04 and
				// unmatched codes do nothing.
				if("GROPTST02".equalsIgnoreCase(detailData.getGradeopt_cd())||"GROPTST01".equalsIgnoreCase(detailData.getGradeopt_cd())){
					intent = new Intent(getActivity(),GradeOptionActivity.class);
					intent.putExtra("carnoseq", detailData.getCarnoseq());
					intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
					startActivity(intent);
					return;
				} else if("GROPTST03".equalsIgnoreCase(detailData.getGradeopt_cd())){
					intent = new Intent(getActivity(),GradeResultActivity.class);
				} else {
					return;
				}
				break;
			case R.id.performancebtn:
				// PIST01 and PIST02 both open the check screen, and PIST03 opens the register
				// screen. PIST04 does nothing, matching its disabled button.
				if("PIST01".equalsIgnoreCase(detailData.getPistat())||"PIST02".equalsIgnoreCase(detailData.getPistat())){
					intent = new Intent(getActivity(),PerformanceCheckActivity.class);
				} else if("PIST03".equalsIgnoreCase(detailData.getPistat())){
					intent = new Intent(getActivity(),PerformanceCheckRegisterActivity.class);
				} else {
					return;
				}
				break;
			case R.id.diagnosisInfoBtn:
				// Every branch here returns, so diagnosis never reaches the tail. Both screens get
				// carnoseq and rsvacptseq, and the check screen also gets carno. DIAGNST04 does
				// nothing.
				if("DIAGNST02".equalsIgnoreCase(detailData.getDiagnstat())||"DIAGNST01".equalsIgnoreCase(detailData.getDiagnstat())){
					intent = new Intent(getActivity(),DiagnosisCheckActivity.class);
					intent.putExtra("carnoseq", detailData.getCarnoseq());
					intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
					intent.putExtra("carno", detailData.getCarno());
					startActivity(intent);
					return;
				} else if("DIAGNST03".equalsIgnoreCase(detailData.getDiagnstat())){
					intent = new Intent(getActivity(),DiagnosisResultViewerActivity.class);
					intent.putExtra("carnoseq", detailData.getCarnoseq());
					intent.putExtra("rsvacptseq", detailData.getRsvacptseq());
					startActivity(intent);
					return;
				} else {
					return;
				}
			case R.id.performancepictureBtn:
				// Accepts PIST02 or PIST03, but updateViews hides this button for PIST02. A
				// visible button therefore reaches here with PIST03, or with an unmatched code
				// that returns.
				if("PIST02".equalsIgnoreCase(detailData.getPistat())||"PIST03".equalsIgnoreCase(detailData.getPistat())){
					intent = new Intent(getActivity(),PerformanceCheckPhotoListActivity.class);
				} else {
					return;
				}
				break;
			default:
				return;
		}
		
		//나머지 화면은 차량번호 순번만 넘김
		intent.putExtra("carnoseq", detailData.getCarnoseq());
		startActivity(intent);
	}
}
