/*
 * Shows the car and product details of one claim. It requests the detail from the server using
 * keys from the host activity's claim, stores the parsed detail and accident history back on the
 * host activity, and then fills the views from that stored data. onCreateView keeps the inflater,
 * and onActivityCreated calls bindViews. bindViews looks up the views, wires the section toggles
 * and the previous button, and starts loadDetail. bindData, and with it the result buttons'
 * listeners, runs only after a successful response. Three of those buttons open a result screen
 * only when their status code equals one fixed value, while the certificate button always opens
 * its popup.
 */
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
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting activity must be a ClaimListDetailActivity. getActivity() is cast to it throughout, and any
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
	
	/**
	 * Kept from onCreateView so bindData can inflate accident rows once the response arrives.
	 */
	private LayoutInflater layoutInflater;
	
	/**
	 * Set in bindData from the host activity. The button listeners read it when tapped, not when
	 * they are created.
	 */
	private RcpListDetailData rcpListDetail;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;
		return inflater.inflate(R.layout.claim_detail_car_info_fragment, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// bindViews calls getView(), which returns the view made in onCreateView. That view
		// already exists by the time onActivityCreated runs.
		bindViews();
	}

	private void bindViews() {
		
		carNumberText = (TextView) getView().findViewById(R.id.carNumberTV);
		makerText = (TextView) getView().findViewById(R.id.makerTV);
		modelText = (TextView) getView().findViewById(R.id.carModelTV);
		detailModelText = (TextView) getView().findViewById(R.id.carDetailModelTV);
		gradeText = (TextView) getView().findViewById(R.id.gradeTV);
		detailGradeText = (TextView) getView().findViewById(R.id.detailGradeTV);
		performanceCompleteText = (TextView) getView().findViewById(R.id.performanceCompleteTV);
		checkerNameText = (TextView) getView().findViewById(R.id.checkerNameTV);
		performanceDistanceText = (TextView) getView().findViewById(R.id.performanceDistanceTV);
		registerDateText = (TextView) getView().findViewById(R.id.registerDateTV);
		performanceNumText = (TextView) getView().findViewById(R.id.performanceNumTV);
		totalLossCountText = (TextView) getView().findViewById(R.id.cnttext1);
		theftCountText = (TextView) getView().findViewById(R.id.cnttext2);
		floodCountText = (TextView) getView().findViewById(R.id.cnttext3);
		inquiryDateText = (TextView) getView().findViewById(R.id.datetextview);
		noteText = (TextView) getView().findViewById(R.id.noteTV);
		deviceText = (TextView) getView().findViewById(R.id.deviceTV);
		outerText = (TextView) getView().findViewById(R.id.outerTV);
		performanceTypeText = (TextView) getView().findViewById(R.id.performanceTypeTV);
		extendText = (TextView) getView().findViewById(R.id.extendTV);
		periodText = (TextView) getView().findViewById(R.id.periodTV);
		distanceText = (TextView) getView().findViewById(R.id.distanceTV);
		accidentListContainer = (LinearLayout) getView().findViewById(R.id.accdentlistrow);
		
		ScrollView subScrollView = (ScrollView) getView().findViewById(R.id.subscroll);

		accidentListLayout = (LinearLayout) getView().findViewById(R.id.accdentlistlayout);

		final LinearLayout carInfoSection = (LinearLayout) getView().findViewById(R.id.carInfoSection);
		final ImageView carInfoIcon = (ImageView) getView().findViewById(R.id.carInfoIV);
		final LinearLayout productSection = (LinearLayout) getView().findViewById(R.id.productSection);
		final ImageView productInfoIcon = (ImageView) getView().findViewById(R.id.productInfoIV);

		// The header toggles its section: a GONE section becomes visible with an up arrow, and any
		// other visibility, including INVISIBLE, becomes GONE with a down arrow.
		getView().findViewById(R.id.carInfoTopLL).setOnClickListener(new View.OnClickListener() {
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
		
		getView().findViewById(R.id.productInfoTopLL).setOnClickListener(new View.OnClickListener() {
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
		
		// Switches the host activity to the tab at index 1.
		getView().findViewById(R.id.prevBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ClaimListDetailActivity)getActivity()).selectTab(1);
			}
		});
		
		// The request starts only after the views are looked up, because its success path calls
		// bindData, which writes into them.
		loadDetail();
	}
	
	private void bindData() {
		// This reads back the detail the success callback stored with setDetailData just before
		// calling bindData. Calling bindData before that store would read whatever the host held
		// before.
		rcpListDetail = ((ClaimListDetailActivity)getActivity()).getDetailData();
		LogUtils.logError("data : " + rcpListDetail);
		carNumberText.setText(rcpListDetail.getCarno());
		makerText.setText(rcpListDetail.getMakernm());
		modelText.setText(rcpListDetail.getMdlnm());
		detailModelText.setText(rcpListDetail.getDtlmdlnm());
		gradeText.setText(rcpListDetail.getGradnm());
		detailGradeText.setText(rcpListDetail.getDtlgradnm());
		// The completion timestamp is parsed as yyyyMMddHHmmss and shown as yyyy-MM-dd, so a
		// fourteen-digit value loses its six time digits.
		performanceCompleteText.setText(DateUtil.convertFormat(rcpListDetail.getPicmptdtm(), "yyyyMMddHHmmss", "yyyy-MM-dd"));
		checkerNameText.setText(rcpListDetail.getPinsptnm());
		performanceDistanceText.setText(StringUtils.formatNumber(rcpListDetail.getDrivdstnc()) + "km");
		registerDateText.setText(DateUtil.convertFormat(rcpListDetail.getFstregdt(), "yyyyMMdd", "yyyy-MM-dd"));
		performanceNumText.setText(rcpListDetail.getPino());
		
		noteText.setText(rcpListDetail.getSpclnote());
		deviceText.setText(rcpListDetail.getMemomaindevc());
		outerText.setText(rcpListDetail.getMemoouter());
		// The duty amount goes straight to formatNumber. The extension amount and the guarantee
		// distance go through StringUtils.toInt first, and the extension amount is shown without
		// the currency suffix the duty amount gets.
		performanceTypeText.setText(rcpListDetail.getDtytypenm() + " (금액:" + StringUtils.formatNumber(rcpListDetail.getDtyamt()) + "원)");
		extendText.setText(rcpListDetail.getExttypenm() + " (금액:" + StringUtils.formatNumber(StringUtils.toInt(rcpListDetail.getExtamt())) + ")");
		periodText.setText(rcpListDetail.getGurntterm() + "개월");
		distanceText.setText(StringUtils.formatNumber(StringUtils.toInt(rcpListDetail.getGurntdrvdstnc())) + "km");
		
		// Each label joins a fixed prefix with a count, paired exactly as written: theftCountText
		// gets the "침수" prefix with getFloodcnt, and floodCountText gets "도난" with getTheftcnt.
		totalLossCountText.setText("전손 " + rcpListDetail.getTotlosscnt());
		theftCountText.setText("침수 " + rcpListDetail.getFloodcnt());
		floodCountText.setText("도난 " + rcpListDetail.getTheftcnt());
		// The inquiry timestamp is shown as received, with no format conversion.
		inquiryDateText.setText("조회일자 " + rcpListDetail.getAcdtuptdtm());
		
		ArrayList<RcpAccdentListData> accidentList = ((ClaimListDetailActivity)getActivity()).getAccidentList();
		// Existing rows are removed first, so binding again replaces the list instead of adding to
		// it. Two records bound twice still give two rows.
		accidentListContainer.removeAllViews();

		// One row is inflated per accident record. Its date is converted from yyyyMMdd, and the
		// four amounts are shown as the strings received.
		for ( int i = 0 ; i < accidentList.size() ; i++ ) {
			LinearLayout accidentLayout = (LinearLayout) layoutInflater.inflate(R.layout.reservation_detail_accdentlist_row, null);
			TextView accidentDateText = (TextView) accidentLayout.findViewById(R.id.accdentDate);
			TextView accidentPriceText = (TextView) accidentLayout.findViewById(R.id.accdentPrice);
			TextView accidentPartText = (TextView) accidentLayout.findViewById(R.id.accdentpart);
			TextView accidentLaborText = (TextView) accidentLayout.findViewById(R.id.accdentlabor);
			TextView accidentLabor2Text = (TextView) accidentLayout.findViewById(R.id.accdentlabor2);
			RcpAccdentListData data = accidentList.get(i);
			accidentDateText.setText(DateUtil.convertFormat(data.getAcdtoccrdt(), "yyyyMMdd", "yyyy-MM-dd"));
			accidentPriceText.setText(data.getInsuramt());
			accidentPartText.setText(data.getPartamt());
			accidentLaborText.setText(data.getWageamt());
			accidentLabor2Text.setText(data.getPantamt());
			accidentListContainer.addView(accidentLayout);
		}
		
		// The section and its two divider lines are made visible only when there is at least one
		// record. With an empty list they keep whatever visibility the layout gives them.
		if ( accidentList.size() > 0 ) {
			accidentListLayout.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.line1).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.line2).setVisibility(View.VISIBLE);
		}
		
		getView().findViewById(R.id.performanceBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any casing of "PIST03" opens the register screen for this car. Any other state
				// makes the tap do nothing.
				if ( "PIST03".equalsIgnoreCase(rcpListDetail.getPistat()) ) {
					Intent intent = new Intent(getActivity(), PerformanceCheckRegisterActivity.class);
					intent.putExtra("carnoseq", rcpListDetail.getCarnoseq());
					startActivity(intent);
				}
			}
		});

		getView().findViewById(R.id.diagnosisBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The diagnosis viewer opens only for a "DIAGNST03" state, in any casing. It
				// receives the car, reservation and car-number keys.
				if ( "DIAGNST03".equalsIgnoreCase(rcpListDetail.getDiagnstat()) ) {
					Intent intent = new Intent(getActivity(), DiagnosisResultViewerActivity.class);
					intent.putExtra("carnoseq", rcpListDetail.getCarnoseq());
					intent.putExtra("rsvacptseq", rcpListDetail.getRsvacptseq());
					intent.putExtra("carno", rcpListDetail.getCarno());
					startActivity(intent);
				}
			}
		});
		
		getView().findViewById(R.id.gradeBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The grade result opens only for a "GROPTST03" option code, in any casing.
				if ( "GROPTST03".equalsIgnoreCase(rcpListDetail.getGradeopt_cd()) ) {
					Intent intent = new Intent(getActivity(), GradeResultActivity.class);
					intent.putExtra("carnoseq", rcpListDetail.getCarnoseq());
					startActivity(intent);
				}
			}
		});
		
		// The certificate popup has no status check and opens on every tap with the same three
		// keys as the diagnosis viewer.
		getView().findViewById(R.id.viewcarCert).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PerformanceAccidentInquirePopupActivity.class);
				intent.putExtra("carnoseq", rcpListDetail.getCarnoseq());
				intent.putExtra("rsvacptseq", rcpListDetail.getRsvacptseq());
				intent.putExtra("carno", rcpListDetail.getCarno());
				startActivity(intent);
			}
		});
	}
	
	private void loadDetail() {
		// The progress indicator shown here is hidden in onFailure and at the end of onSuccess.
		showProgress();
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The user keys come from the UserInfoData singleton, and the claim keys below come from
		// the host's claim data, which must already be set when this runs.
		params.put("sitecd", UserInfoData.getInstance().getSitecd());
		params.put("orgid", UserInfoData.getInstance().getOrgid());
		params.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
		params.put("rsvacptseq", ((ClaimListDetailActivity)getActivity()).getClaimData().getRsvacptseq());
		params.put("carnoseq", ((ClaimListDetailActivity)getActivity()).getClaimData().getCarnoseq());
		params.put("carno", ((ClaimListDetailActivity)getActivity()).getClaimData().getCarno());
		params.put("claimacptno", ((ClaimListDetailActivity)getActivity()).getClaimData().getClaimacptno());
		
		postRequest(params, "https://api.example/inspect/pim/getRcptListDtl?", new ResponseCallback() {
			@Override
			public void onFailure(int respCode) {
				hideProgress();
				LogUtils.logError("error : " + respCode);
			}
			@Override
			public void onSuccess(String response) {

				try {
					JSONObject rootObject = new JSONObject(response);

					// The body is parsed before the result check, so malformed JSON throws
					// JSONException and nothing is stored. When isResultSuccess returns false,
					// nothing is stored or bound either.
					if (AppUtils.isResultSuccess(getActivity(), response)) {

						Gson mapper = new Gson();

						JSONObject resultSet = rootObject.getJSONObject("resultSet");
						// resultSet must contain an "acdtoccrhist" array, or a JSONException skips
						// both the stores and bindData. Each element is mapped to
						// RcpAccdentListData on its own, and the whole resultSet is mapped again
						// below as RcpListDetailData.
						JSONArray jDtlList = resultSet.getJSONArray("acdtoccrhist");

						ArrayList<RcpAccdentListData> items = new ArrayList<RcpAccdentListData>();
						for (int i = 0; i < jDtlList.length(); i++) {
							RcpAccdentListData item = mapper.fromJson(jDtlList.getJSONObject(i).toString(), RcpAccdentListData.class);
							items.add(item);
						}
						((ClaimListDetailActivity)getActivity()).setDetailData(mapper.fromJson(resultSet.toString(), RcpListDetailData.class));
						((ClaimListDetailActivity)getActivity()).setAccidentList(items);
						
						bindData();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.logError("parse error : " + e);
				} catch (NullPointerException e) {
					LogUtils.logError("bind error : " + e);
				} catch (ClassCastException e) {
					LogUtils.logError("bind error : " + e);
				}
				// Runs after success, after a false result check and after each of the caught
				// exceptions, so the progress indicator is hidden in every one of those cases.
				hideProgress();
			}
		});
	}
}
