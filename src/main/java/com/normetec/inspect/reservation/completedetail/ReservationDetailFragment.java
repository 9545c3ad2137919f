/*
 * Shows one reservation's detail as four status sections (ad photos, grade and options, diagnosis,
 * performance check) plus a customer block, and opens the matching screen when a section's button
 * is tapped. Once the host activity exists, initViews looks up every view, registers this fragment
 * as the click listener and calls updateViews. updateViews pulls the current detail from the host
 * DiagnosisReservationDetailActivity and lets each section's status code pick text color, border,
 * button label, enabled state and visibility. onClick reads the same cached reservationData and
 * status codes to choose which activity to start, passing the record's sequence keys as extras.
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
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisReservationDetailActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisResultViewerActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionActivity;
import com.normetec.inspect.reservation.grade.activity.GradeResultActivity;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckPhotoListActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

/**
 * The fragment is its own click listener, so one onClick switch on the view id serves all five
 * buttons.
 */
public class ReservationDetailFragment extends ReservationBaseFragment implements View.OnClickListener {

	/**
	 * Detail last fetched from the host in updateViews; onClick reads only this field, so a tap
	 * acts on the data from the most recent refresh.
	 */
	private RcpListDetailData reservationData;

	private Button pictureButton;

	private TextView shootingStatusView;
	private TextView diagnosisStatusView;
	private Button gradeInfoButton;
	private TextView normetecDiagnosisStatusView;
	private TextView checkDateView;
	private TextView checkerNameView;
	private Button diagnosisInfoButton;
	private Button performanceButton;
	private Button performancePictureButton;

	private TextView performanceStatusView;
	private TextView performancePlaceView;
	private TextView performanceDateView;

	private TextView customerTypeView;
	private TextView customerNameView;
	private TextView customerFirmView;
	private TextView customerPhoneView;

	/**
	 * Captions for the four customer title views, picked by customer type code D, N or B. Index i
	 * labels customerTitleViews entry i, so each array needs at least as many entries as there are
	 * title views. The empty last entry of the second array blanks the fourth caption, matching
	 * the blank fourth value set for that type.
	 */
	private String[] dealerLabels = {"고객구분", "딜러명", "상사명", "휴대폰번호"};
	private String[] individualLabels = {"고객구분", "고객명", "휴대폰번호", ""};
	private String[] businessLabels = {"고객구분", "업체명", "사업자번호", "휴대폰번호"};
	/**
	 * Caption views of the customer block in layout order, paired by index with the label arrays.
	 */
	private ArrayList<TextView> customerTitleViews = new ArrayList<>();


	/**
	 * Needs getView() to be non-null, since every lookup goes through it; it ends with updateViews
	 * so the first render already shows the host's data.
	 */
	private void initViews() {
		ScrollView rootViews = (ScrollView) getView().findViewById(R.id.scrollview);
		shootingStatusView = (TextView) getView().findViewById(R.id.shootingstatus);
		pictureButton = (Button) getView().findViewById(R.id.pictureBtn);

		diagnosisStatusView = (TextView) getView().findViewById(R.id.diagnosisstatus);
		gradeInfoButton = (Button) getView().findViewById(R.id.gradeinfoBtn);

		normetecDiagnosisStatusView = (TextView) getView().findViewById(R.id.encardiagnosisstatus);
		checkDateView = (TextView) getView().findViewById(R.id.checkdate);
		checkerNameView = (TextView) getView().findViewById(R.id.checkername);
		diagnosisInfoButton = (Button) getView().findViewById(R.id.diagnosisInfoBtn);

		performanceStatusView = (TextView) getView().findViewById(R.id.performancecheckstatus);
		performancePlaceView = (TextView) getView().findViewById(R.id.performanceplace);
		performanceDateView = (TextView) getView().findViewById(R.id.performancedate);
		performanceButton = (Button) getView().findViewById(R.id.performancebtn);
		performancePictureButton = (Button) getView().findViewById(R.id.performancepictureBtn);

		// Cleared before refilling so a repeated call keeps exactly four entries and drops the old
		// views; otherwise the label loops in updateViews would index past the four-entry arrays.
		customerTitleViews.clear();
		customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle1));
		customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle2));
		customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle3));
		customerTitleViews.add((TextView) getView().findViewById(R.id.customertitle4));
		customerTypeView = (TextView) getView().findViewById(R.id.customerText1);
		customerNameView = (TextView) getView().findViewById(R.id.customerText2);
		customerFirmView = (TextView) getView().findViewById(R.id.customerText3);
		customerPhoneView = (TextView) getView().findViewById(R.id.customerText4);

		// Only these five buttons get a listener, so any other id reaching onClick falls to its
		// default branch.
		pictureButton.setOnClickListener(this);
		gradeInfoButton.setOnClickListener(this);
		diagnosisInfoButton.setOnClickListener(this);
		performancePictureButton.setOnClickListener(this);
		performanceButton.setOnClickListener(this);

		updateViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the fragment framework attaches the returned view to the
		// container afterwards.
		return inflater.inflate(R.layout.performance_reservation_detail_fragment_3, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Called here rather than in onCreateView because initViews uses getView(), which is set
		// only after onCreateView returns, and updateViews needs the host activity.
		this.initViews();
	}

	public void updateViews() {
		// Casts the host, so this fragment works only inside DiagnosisReservationDetailActivity;
		// any other host throws ClassCastException here.
		reservationData = ((DiagnosisReservationDetailActivity)getActivity()).getDetail();

		// Re-enabled on every pass because the 04 branches disable them. Without this, a button
		// disabled earlier would stay disabled after the status changes.
		pictureButton.setEnabled(true);
		gradeInfoButton.setEnabled(true);
		diagnosisInfoButton.setEnabled(true);
		performanceButton.setEnabled(true);
		// The ad photo section is shown first and hidden only in the final else, so an
		// unrecognized status hides it. Calling equalsIgnoreCase on the literal means a null
		// status falls through to that else instead of throwing.
		shootingStatusView.setText(reservationData.getAdphotostatnm());
		// Default label carries the photo count; the ADPHTST1 and ADPHTST4 branches replace it
		// with a fixed label.
		pictureButton.setText("광고사진 "+reservationData.getAdphotocnt());
		getView().findViewById(R.id.adphtolayout).setVisibility( View.VISIBLE);

		if("ADPHTST3".equalsIgnoreCase(reservationData.getAdphotostat())) {
			shootingStatusView.setTextColor(getResources().getColor(R.color.color3));
			shootingStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
		} else if("ADPHTST2".equalsIgnoreCase(reservationData.getAdphotostat())) {
			shootingStatusView.setTextColor(getResources().getColor(R.color.color1));
			shootingStatusView.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
		} else if("ADPHTST1".equalsIgnoreCase(reservationData.getAdphotostat())) {
			shootingStatusView.setTextColor(getResources().getColor(R.color.color4));
			shootingStatusView.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			pictureButton.setEnabled(true);
			pictureButton.setText("광고사진 촬영");
		} else if("ADPHTST4".equalsIgnoreCase(reservationData.getAdphotostat())) {
			shootingStatusView.setTextColor(getResources().getColor(R.color.color3));
			shootingStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			// ADPHTST4 is the only ad photo status that disables this button.
			pictureButton.setEnabled(false);
			pictureButton.setText("광고사진 촬영");
		} else {
			getView().findViewById(R.id.adphtolayout).setVisibility( View.GONE);
		}

		// Same show-then-hide pattern as ad photos: gradelayout is hidden only when the code
		// matches none of GROPTST01 to GROPTST04.
		diagnosisStatusView.setText(reservationData.getGradeopt_cdnm());
		getView().findViewById(R.id.gradelayout).setVisibility(View.VISIBLE);
		if("GROPTST03".equalsIgnoreCase(reservationData.getGradeopt_cd())) {
			diagnosisStatusView.setTextColor(getResources().getColor(R.color.color3));
			diagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
		} else if("GROPTST02".equalsIgnoreCase(reservationData.getGradeopt_cd())) {
			diagnosisStatusView.setTextColor(getResources().getColor(R.color.color1));
			diagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
		} else if("GROPTST01".equalsIgnoreCase(reservationData.getGradeopt_cd())) {
			diagnosisStatusView.setTextColor(getResources().getColor(R.color.color4));
			diagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			// Only 01 and 04 set the button label; for 02 and 03 it keeps whatever text it already
			// had.
			gradeInfoButton.setText("등급 및 옵션 시작");
		} else if("GROPTST04".equalsIgnoreCase(reservationData.getGradeopt_cd())) {
			diagnosisStatusView.setTextColor(getResources().getColor(R.color.color3));
			diagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			gradeInfoButton.setEnabled(false);
			gradeInfoButton.setText("등급 및 옵션 시작");
		} else {
			getView().findViewById(R.id.gradelayout).setVisibility(View.GONE);
		}

		// This chain has no else, so an unknown status leaves both layouts visible and the status
		// view with its previous color and border. Only DIAGNST04 hides the sub layout and
		// disables the button.
		getView().findViewById(R.id.diagnosislayout).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.diagnosissublayout).setVisibility(View.VISIBLE);
		if("DIAGNST03".equalsIgnoreCase(reservationData.getDiagnstat())) {
			normetecDiagnosisStatusView.setTextColor(getResources().getColor(R.color.color3));
			normetecDiagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);

		} else if("DIAGNST02".equalsIgnoreCase(reservationData.getDiagnstat())) {
			normetecDiagnosisStatusView.setTextColor(getResources().getColor(R.color.color1));
			normetecDiagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			diagnosisInfoButton.setText("엔카진단 시작");
		} else if("DIAGNST01".equalsIgnoreCase(reservationData.getDiagnstat())) {
			normetecDiagnosisStatusView.setTextColor(getResources().getColor(R.color.color4));
			normetecDiagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			diagnosisInfoButton.setText("엔카진단 시작");
		} else if("DIAGNST04".equalsIgnoreCase(reservationData.getDiagnstat())) {
			normetecDiagnosisStatusView.setTextColor(getResources().getColor(R.color.color3));
			normetecDiagnosisStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			getView().findViewById(R.id.diagnosissublayout).setVisibility(View.GONE);
			diagnosisInfoButton.setEnabled(false);
		}

		// Filled for every status, whatever the branches above hid.
		normetecDiagnosisStatusView.setText(reservationData.getDiagnstatnm());
		checkDateView.setText(reservationData.getDiagndt());
		checkerNameView.setText(reservationData.getDiagninsptnm());

		// Photo button and both layouts start visible on each pass. PIST01, PIST02 and PIST04 hide
		// the photo button and sub layout, so among the four codes only PIST03 keeps them; PIST04
		// also disables the main button, and an unmatched code hides the whole section.
		performancePictureButton.setVisibility(View.VISIBLE);
		getView().findViewById(R.id.performancelayout).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.performancesublayout).setVisibility(View.VISIBLE);
		if( "PIST01".equalsIgnoreCase(reservationData.getPistat())) {
			performanceStatusView.setTextColor(getResources().getColor(R.color.color1));
			performanceStatusView.setBackgroundResource(R.drawable.b_transparents_s_color1_border);
			performancePictureButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			performanceButton.setText("성능점검 시작");
		} else if( "PIST02".equalsIgnoreCase(reservationData.getPistat())) {
			performanceStatusView.setTextColor(getResources().getColor(R.color.color4));
			performanceStatusView.setBackgroundResource(R.drawable.b_transparents_s_color4_border);
			performancePictureButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			performanceButton.setText("성능점검 시작");
		} else if( "PIST03".equalsIgnoreCase(reservationData.getPistat())) {
			performanceStatusView.setTextColor(getResources().getColor(R.color.color3));
			performanceStatusView.setBackgroundResource(R.drawable.b_transparents_s_color3_border);
			performanceButton.setText("성능점검 기록부보기");
		} else if( "PIST04".equalsIgnoreCase(reservationData.getPistat())) {
			performanceStatusView.setTextColor(getResources().getColor(R.color.color6));
			performanceStatusView.setBackgroundResource(R.drawable.b_transparents_s_color6_border);
			performancePictureButton.setVisibility(View.GONE);
			getView().findViewById(R.id.performancesublayout).setVisibility(View.GONE);
			performanceButton.setText("성능점검 시작");
			performanceButton.setEnabled(false);
		} else {
			getView().findViewById(R.id.performancelayout).setVisibility(View.GONE);
		}

		performanceStatusView.setText(reservationData.getPistatnm());
		performancePlaceView.setText(reservationData.getPifildorgnm());

		// Both parts are required because they are joined into one string parsed with the pattern
		// yyyyMMddHHmm: an eight-digit date followed by a four-digit time such as "0930" forms the
		// 12-character input, shown as a dash-separated date with HH:mm. If either is empty the
		// view keeps its earlier text.
		if(!TextUtils.isEmpty(reservationData.getRsvdt()) && !TextUtils.isEmpty(reservationData.getRsvtime()))
			performanceDateView.setText(DateUtil.convertFormat(reservationData.getRsvdt() + reservationData.getRsvtime(), "yyyyMMddHHmm", "yyyy-MM-dd HH:mm"));

		// Each type relabels the four captions from its array, then fills the four values in the
		// same order; an unknown code changes neither, leaving the earlier text in place.
		if( "D".equalsIgnoreCase(reservationData.getCustmtypecd())) { // Dealer
			for(int i=0; i<customerTitleViews.size(); i++)
				customerTitleViews.get(i).setText(dealerLabels[i]);

			customerTypeView.setText(reservationData.getCustmtypecdnm());
			customerNameView.setText(reservationData.getDealernm());
			customerFirmView.setText(reservationData.getFirmnm());
			customerPhoneView.setText(StringUtils.formatPhoneNumber(reservationData.getTel()));
		} else if( "N".equalsIgnoreCase(reservationData.getCustmtypecd())) { // Individual
			for(int i=0; i<customerTitleViews.size(); i++)
				customerTitleViews.get(i).setText(individualLabels[i]);

			customerTypeView.setText(reservationData.getCustmtypecdnm());
			customerNameView.setText(reservationData.getClientnm());
			// For this type the formatted phone goes into the third value view and the fourth is
			// blanked, matching individualLabels where the phone caption is third and the fourth
			// caption is empty.
			customerFirmView.setText(StringUtils.formatPhoneNumber(reservationData.getTel()));
			customerPhoneView.setText("");
		} else if( "B".equalsIgnoreCase(reservationData.getCustmtypecd())) { // Business
			for(int i=0; i<customerTitleViews.size(); i++)
				customerTitleViews.get(i).setText(businessLabels[i]);

			customerTypeView.setText(reservationData.getCustmtypecdnm());
			customerNameView.setText(reservationData.getCompynm());
			// getBzprno() is shown as is, while the phone, now in the fourth view, still goes
			// through formatPhoneNumber.
			customerFirmView.setText(reservationData.getBzprno());
			customerPhoneView.setText(StringUtils.formatPhoneNumber(reservationData.getTel()));
		}
	}

	@Override
	public void onClick(View v) {
		// Every path that leaves intent null returns early, so startActivity below only ever gets
		// a built intent.
		Intent intent = null;
		switch(v.getId()) {
			case R.id.pictureBtn:
				intent = new Intent(getActivity(), AdPhotoListActivity.class);
				intent.putExtra("carnoseq", reservationData.getCarnoseq());
				break;

			case R.id.gradeinfoBtn:
				// Codes 01 and 02 open the option entry screen with both sequence keys, 03 opens
				// the result screen with carnoseq only; any other code, including 04 whose button
				// is disabled, does nothing.
				if("GROPTST02".equalsIgnoreCase(reservationData.getGradeopt_cd()) || "GROPTST01".equalsIgnoreCase(reservationData.getGradeopt_cd())) {
					intent = new Intent(getActivity(), GradeOptionActivity.class);
					intent.putExtra("carnoseq", reservationData.getCarnoseq());
					intent.putExtra("rsvacptseq", reservationData.getRsvacptseq());
				} else if("GROPTST03".equalsIgnoreCase(reservationData.getGradeopt_cd())) {
					intent = new Intent(getActivity(), GradeResultActivity.class);
					intent.putExtra("carnoseq", reservationData.getCarnoseq());
				} else
					return;
				break;

			case R.id.diagnosisInfoBtn:
				// 01 and 02 open the check screen and 03 the result viewer, each with carnoseq,
				// rsvacptseq and carno; any other status, including 04 whose button is disabled,
				// returns.
				if("DIAGNST02".equalsIgnoreCase(reservationData.getDiagnstat()) || "DIAGNST01".equalsIgnoreCase(reservationData.getDiagnstat())) {
					intent = new Intent(getActivity(), DiagnosisCheckActivity.class);
					intent.putExtra("carnoseq", reservationData.getCarnoseq());
					intent.putExtra("rsvacptseq", reservationData.getRsvacptseq());
					intent.putExtra("carno", reservationData.getCarno());
				} else if("DIAGNST03".equalsIgnoreCase(reservationData.getDiagnstat())) {
					intent = new Intent(getActivity(), DiagnosisResultViewerActivity.class);
					intent.putExtra("carnoseq", reservationData.getCarnoseq());
					intent.putExtra("rsvacptseq", reservationData.getRsvacptseq());
					intent.putExtra("carno", reservationData.getCarno());
				} else
					return;
				break;

			case R.id.performancebtn:
				// 01 and 02 start the check screen, 03 opens the register screen; 04, whose button
				// updateViews disables, and unknown codes return without launching.
				if( "PIST01".equalsIgnoreCase(reservationData.getPistat())
						|| "PIST02".equalsIgnoreCase(reservationData.getPistat())) {
					intent = new Intent(getActivity(), PerformanceCheckActivity.class);
					intent.putExtra("carnoseq", reservationData.getCarnoseq());
				} else if( "PIST03".equalsIgnoreCase(reservationData.getPistat())) {
					intent = new Intent(getActivity(), PerformanceCheckRegisterActivity.class);
					intent.putExtra("carnoseq", reservationData.getCarnoseq());
				} else {
					return;
				}
				break;

			case R.id.performancepictureBtn:
				// Opens the photo list for PIST02 or PIST03; among the four codes updateViews
				// leaves this button visible only for PIST03.
				if( "PIST02".equalsIgnoreCase(reservationData.getPistat())
						|| "PIST03".equalsIgnoreCase(reservationData.getPistat())) {
					intent = new Intent(getActivity(), PerformanceCheckPhotoListActivity.class);
					intent.putExtra("carnoseq", reservationData.getCarnoseq());
				} else {
					return;
				}
				break;

			default:
				return;
		}
		// Started without requesting a result; this method does not refresh the views itself.
		startActivity(intent);
	}
}
