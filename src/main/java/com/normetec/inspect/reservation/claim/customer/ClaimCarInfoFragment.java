package com.normetec.inspect.reservation.claim.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.claim.activity.ClaimListDetailActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisResultViewerActivity;
import com.normetec.inspect.reservation.grade.activity.GradeResultActivity;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting activity must be a ClaimListDetailActivity. d() is cast to it throughout, and any
 * other host throws ClassCastException.
 */
public class ClaimCarInfoFragment extends ReservationBaseFragment {
	
	private TextView carNumberText;
	private TextView makerText;
	private TextView modelText;
	private TextView detailModelText;
	private TextView gradeText;
	private TextView detailGradeText;
	private TextView performanceCompleteText;
	private TextView checkerNameText;
	private TextView performanceDistanceText;
	private TextView registerDateText;
	private TextView performanceNumText;
	private TextView totalLossCountText;
	private TextView theftCountText;
	private TextView floodCountText;
	private TextView inquiryDateText;
	private TextView noteText;
	private TextView deviceText;
	private TextView outerText;
	private TextView performanceTypeText;
	private TextView extendText;
	private TextView periodText;
	private TextView distanceText;
	private LinearLayout accidentListContainer;
	private LinearLayout accidentListLayout;
	
	private LayoutInflater layoutInflater;
	
	private RcpListDetailData rcpListDetail;
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so bindData can inflate one row per accident into accidentListContainer.
		layoutInflater = inflater;
		return inflater.inflate(R.layout.claim_detail_car_info_fragment, null);
	}
	
	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		bindViews();
	}

	private void bindViews() {
		
		carNumberText = (TextView) z().findViewById(R.id.carNumberTV);
		makerText = (TextView) z().findViewById(R.id.makerTV);
		modelText = (TextView) z().findViewById(R.id.carModelTV);
		detailModelText = (TextView) z().findViewById(R.id.carDetailModelTV);
		gradeText = (TextView) z().findViewById(R.id.gradeTV);
		detailGradeText = (TextView) z().findViewById(R.id.detailGradeTV);
		performanceCompleteText = (TextView) z().findViewById(R.id.performanceCompleteTV);
		checkerNameText = (TextView) z().findViewById(R.id.checkerNameTV);
		performanceDistanceText = (TextView) z().findViewById(R.id.performanceDistanceTV);
		registerDateText = (TextView) z().findViewById(R.id.registerDateTV);
		performanceNumText = (TextView) z().findViewById(R.id.performanceNumTV);
		totalLossCountText = (TextView) z().findViewById(R.id.cnttext1);
		theftCountText = (TextView) z().findViewById(R.id.cnttext2);
		floodCountText = (TextView) z().findViewById(R.id.cnttext3);
		inquiryDateText = (TextView) z().findViewById(R.id.datetextview);
		noteText = (TextView) z().findViewById(R.id.noteTV);
		deviceText = (TextView) z().findViewById(R.id.deviceTV);
		outerText = (TextView) z().findViewById(R.id.outerTV);
		performanceTypeText = (TextView) z().findViewById(R.id.performanceTypeTV);
		extendText = (TextView) z().findViewById(R.id.extendTV);
		periodText = (TextView) z().findViewById(R.id.periodTV);
		distanceText = (TextView) z().findViewById(R.id.distanceTV);
		accidentListContainer = (LinearLayout) z().findViewById(R.id.accdentlistrow);
		
		ScrollView subScrollView = (ScrollView) z().findViewById(R.id.subscroll);

		accidentListLayout = (LinearLayout) z().findViewById(R.id.accdentlistlayout);

		final LinearLayout carInfoSection = (LinearLayout) z().findViewById(R.id.carInfoSection);
		final ImageView carInfoIcon = (ImageView) z().findViewById(R.id.carInfoIV);
		final LinearLayout productSection = (LinearLayout) z().findViewById(R.id.productSection);
		final ImageView productInfoIcon = (ImageView) z().findViewById(R.id.productInfoIV);

		// A tap expands a section only when it is GONE. Any other visibility, INVISIBLE included,
		// collapses it and swaps the arrow.
		z().findViewById(R.id.carInfoTopLL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( carInfoSection.getVisibility() == View.GONE )
				{
					carInfoSection.setVisibility(View.VISIBLE);
					carInfoIcon.setImageResource(R.drawable.arrow_up);
				}
				else
				{
					carInfoSection.setVisibility(View.GONE);
					carInfoIcon.setImageResource(R.drawable.arrow_down);
				}
			}
		});
		
		z().findViewById(R.id.productInfoTopLL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( productSection.getVisibility() == View.GONE )
				{
					productSection.setVisibility(View.VISIBLE);
					productInfoIcon.setImageResource(R.drawable.arrow_up);
				}
				else
				{
					productSection.setVisibility(View.GONE);
					productInfoIcon.setImageResource(R.drawable.arrow_down);
				}
			}
		});
		
		// Switches the host to tab index 1.
		z().findViewById(R.id.prevBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ClaimListDetailActivity)d()).selectTab(1);
			}
		});
		
		// Only the header and prev listeners exist before the response arrives. The buttons for
		// performance, diagnosis, grade and car certificate get listeners in bindData, so taps on
		// them do nothing until data loads.
		loadDetail();
	}
	
	private void bindData() {
		// Reads back what the response handler stored on the host just before calling this method.
		// bindData must therefore run after setDetailData and setAccidentList.
		rcpListDetail = ((ClaimListDetailActivity)d()).getDetailData();
		LogUtils.logError("data : " + rcpListDetail);
		carNumberText.setText(rcpListDetail.getCarno());
		makerText.setText(rcpListDetail.getMakernm());
		modelText.setText(rcpListDetail.getMdlnm());
		detailModelText.setText(rcpListDetail.getDtlmdlnm());
		gradeText.setText(rcpListDetail.getGradnm());
		detailGradeText.setText(rcpListDetail.getDtlgradnm());
		performanceCompleteText.setText(DateUtil.formatDate(rcpListDetail.getPicmptdtm(), "yyyyMMddmmss", "yyyy-MM-dd"));
		checkerNameText.setText(rcpListDetail.getPinsptnm());
		performanceDistanceText.setText(StringUtils.formatAmount(rcpListDetail.getDrivdstnc()) + "km");
		registerDateText.setText(DateUtil.formatDate(rcpListDetail.getFstregdt(), "yyyyMMdd", "yyyy-MM-dd"));
		performanceNumText.setText(rcpListDetail.getPino());
		
		noteText.setText(rcpListDetail.getSpclnote());
		deviceText.setText(rcpListDetail.getMemomaindevc());
		outerText.setText(rcpListDetail.getMemoouter());
		performanceTypeText.setText(rcpListDetail.getDtytypenm() + " (금액:" + StringUtils.formatAmount(rcpListDetail.getDtyamt()) + "원)");
		extendText.setText(rcpListDetail.getExttypenm() + " (금액:" + StringUtils.formatNumber(StringUtils.parseNumber(rcpListDetail.getExtamt())) + ")");
		periodText.setText(rcpListDetail.getGurntterm() + "개월");
		distanceText.setText(StringUtils.formatNumber(StringUtils.parseNumber(rcpListDetail.getGurntdrvdstnc())) + "km");
		
		totalLossCountText.setText("전손 " + rcpListDetail.getTotlosscnt());
		theftCountText.setText("침수 " + rcpListDetail.getTheftcnt());
		floodCountText.setText("도난 " + rcpListDetail.getFloodcnt());
		inquiryDateText.setText("조회일자 " + rcpListDetail.getAcdtuptdtm());
		
		ArrayList<RcpAccdentListData> accidentList = ((ClaimListDetailActivity)d()).getAccidentList();
		// Clears earlier rows so a repeated bindData does not duplicate the accident list.
		accidentListContainer.removeAllViews();

		for ( int i = 0 ; i < accidentList.size() ; i++ ) {
			LinearLayout accidentLayout = (LinearLayout) layoutInflater.inflate(R.layout.reservation_detail_accdentlist_row, null);
			TextView accidentDateText = (TextView) accidentLayout.findViewById(R.id.accdentDate);
			TextView accidentPriceText = (TextView) accidentLayout.findViewById(R.id.accdentPrice);
			TextView accidentPartText = (TextView) accidentLayout.findViewById(R.id.accdentpart);
			TextView accidentLaborText = (TextView) accidentLayout.findViewById(R.id.accdentlabor);
			TextView accidentLabor2Text = (TextView) accidentLayout.findViewById(R.id.accdentlabor2);
			RcpAccdentListData data = accidentList.get(i);
			accidentDateText.setText(DateUtil.formatDate(data.getAcdtoccrdt(), "yyyyMMdd", "yyyy-MM-dd"));
			accidentPriceText.setText(data.getInsuramt());
			accidentPartText.setText(data.getPartamt());
			accidentLaborText.setText(data.getWageamt());
			accidentLabor2Text.setText(data.getPantamt());
			accidentListContainer.addView(accidentLayout);
		}
		
		// With an empty list nothing here changes visibility, so the section and its divider lines
		// keep whatever the layout declares.
		if ( accidentList.size() > 0 ) {
			accidentListLayout.setVisibility(View.VISIBLE);
			z().findViewById(R.id.line1).setVisibility(View.VISIBLE);
			z().findViewById(R.id.line2).setVisibility(View.VISIBLE);
		}
		
		z().findViewById(R.id.performanceBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the next screen only when the status equals this code, ignoring case.
				// Other statuses make the tap do nothing. rcpListDetail is read at click time, so
				// the latest bound detail is used.
				if ( "PIST03".equalsIgnoreCase(rcpListDetail.getPistat()) ) {
					Intent intent = new Intent(d(), PerformanceCheckRegisterActivity.class);
					intent.putExtra("carnoseq", rcpListDetail.getCarnoseq());
					a(intent);
				}
			}
		});

		z().findViewById(R.id.diagnosisBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( "DIAGNST03".equalsIgnoreCase(rcpListDetail.getDiagnstat()) ) {
					Intent intent = new Intent(d(), DiagnosisResultViewerActivity.class);
					intent.putExtra("carnoseq", rcpListDetail.getCarnoseq());
					intent.putExtra("rsvacptseq", rcpListDetail.getRsvacptseq());
					intent.putExtra("carno", rcpListDetail.getCarno());
					a(intent);
				}
			}
		});
		
		z().findViewById(R.id.gradeBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( "GROPTST03".equalsIgnoreCase(rcpListDetail.getGradeopt_cd()) ) {
					Intent intent = new Intent(d(), GradeResultActivity.class);
					intent.putExtra("carnoseq", rcpListDetail.getCarnoseq());
					a(intent);
				}
			}
		});
		
		// Unlike the three buttons above, this one opens its popup without checking any status.
		z().findViewById(R.id.viewcarCert).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(d(), PerformanceAccidentInquirePopupActivity.class);
				intent.putExtra("carnoseq", rcpListDetail.getCarno());
				intent.putExtra("rsvacptseq", rcpListDetail.getRsvacptseq());
				intent.putExtra("carno", rcpListDetail.getCarno());
				a(intent);
			}
		});
	}
	
	private void loadDetail() {
		// Hidden again in both callback overrides, on the error-code path and after the response
		// is parsed.
		showProgress();
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The request identifies the user from UserInfoData and the claim from the host's
		// ClaimData.
		params.put("sitecd", UserInfoData.getInstance().getSitecd());
		params.put("orgid", UserInfoData.getInstance().getOrgid());
		params.put("regid", UserInfoData.getInstance().getLoginId(d()));
		params.put("rsvacptseq", ((ClaimListDetailActivity)d()).getClaimData().getRsvacptseq());
		params.put("carnoseq", ((ClaimListDetailActivity)d()).getClaimData().getCarnoseq());
		params.put("carno", ((ClaimListDetailActivity)d()).getClaimData().getCarno());
		params.put("claimacptno", ((ClaimListDetailActivity)d()).getClaimData().getClaimacptno());
		
		sendRequest(params, "https://api.example/inspect/pim/getRcptListDtl?", new c.a.a.a.a.a_2() {
			@Override
			public void a(int respCode) {
				hideProgress();
				LogUtils.logError("error : " + respCode);
			}
			@Override
			public void a(String response) {

				try {
					JSONObject rootObject = new JSONObject(response);

					// Only a successful result is stored and bound. Otherwise the screen keeps its
					// layout defaults and the buttons stay without listeners.
					if (AppUtils.isResultSuccess(d(), response)) {

						Gson mapper = new Gson();

						// One resultSet object supplies both parts. The whole object maps to
						// RcpListDetailData, and each element of its acdtoccrhist array maps to
						// one RcpAccdentListData. A missing key throws JSONException before
						// anything is stored.
						JSONObject resultSet = rootObject.getJSONObject("resultSet");
						JSONArray jDtlList = resultSet.getJSONArray("acdtoccrhist");

						ArrayList<RcpAccdentListData> items = new ArrayList<RcpAccdentListData>();
						for (int i = 0; i < jDtlList.length(); i++) {
							RcpAccdentListData item = mapper.fromJson(jDtlList.getJSONObject(i).toString(), RcpAccdentListData.class);
							items.add(item);
						}
						((ClaimListDetailActivity)d()).setDetailData(mapper.fromJson(resultSet.toString(), RcpListDetailData.class));
						((ClaimListDetailActivity)d()).setAccidentList(items);
						
						bindData();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
				} catch (ClassCastException e) {
				}
				// Placed outside the try, so the progress indicator is hidden both after success
				// and after any caught exception.
				hideProgress();
			}
		});
	}
}
