/*
 * Shows a read-only detail screen for one vehicle diagnosis record fetched from the server.
 * onCreate sets the layout, reads two keys from the launching intent and calls initViews.
 * initViews caches the views, wires the click listener and starts loadDiagnosisDetail. That method
 * sends the keys with the user's org and site. On success the response's resultSet is mapped with
 * Gson into three model fields, and bindDiagnosisData fills the views. It picks the visible
 * sections from the domestic flag, car type, sale type and lease type codes. onClick collapses or
 * expands two sections and closes the screen from the OK button.
 */
package com.normetec.inspect.reservation.diagnosis.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.DiagnregData;
import com.normetec.inspect.reservation.model.NormeTecResultBasicInfo;
import com.normetec.inspect.reservation.model.NormeTecResultLeaseInfo;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisResultViewerActivity extends TitleBarActivity implements OnClickListener
{
	/**
	 * Parsed from the "diagnreg" object of the response and null until a request succeeds;
	 * bindDiagnosisData reads the review, comments and special note from it.
	 */
	private DiagnregData			diagnRegData;
	private TextView				carNumberText, chassisNumberText, makerText, modelText, detailModelText, gradeText, detailGradeText,
									yearText, firstRegDateText, distanceText, colorText, fuelText, transmissionText, mortgageText,
									seizureText;
	private LinearLayout			carLayout, vanLayout, incomeNormalLayout;
	private TextView				carCcText, carSalePriceText;
	private TextView				vanCcText, vanSalePriceText, vanTypeText, vanDetailTypeText, vanLoadVolumeText, vanStandardText,
									vanMakerText, vanUsageText;
	private TextView				displacementText, incomeTypeText, warrantyText, saleTypeText, salePriceText;
	private LinearLayout			incomeSubLayout1, incomeSubLayout2;
	private TextView				leaseTypeText;
	private LinearLayout			leaseSubLayout;
	private TextView				depositText, remainingText, takePriceText, monthLeaseText, leaseStartDateText, leaseEndDateText,
									restMonthText1, restMonthText2, notRecoveredText;
	private TextView				generalReviewText, commentsText, specialNoteText;
	/**
	 * Both come from intent extras in onCreate and go into the request as rsvacptseq and carnoseq;
	 * getStringExtra gives null when an extra is absent, and HashMap accepts that null value.
	 */
	private String					rsvAcptSeq, carNoSeq;
	
	/**
	 * Parsed from "carbasicinfo"; bindDiagnosisData reads it without a null check, so it must be
	 * set before binding.
	 */
	private NormeTecResultBasicInfo	basicInfo;
	/**
	 * Parsed from "carleaseinfo" and may be null when the server sends JSON null there, which is
	 * why the lease fields are bound only inside null checks.
	 */
	private NormeTecResultLeaseInfo	leaseInfo;
	
	// Items with status "교환" are shown in a highlight color
	private void setTextWithColor(final TextView parent, final String val)
	{
		parent.setText(val);
		
		// The constant is the receiver, so a null val compares false and takes the color8 branch
		// instead of throwing.
		if ("교환".equalsIgnoreCase(val))
			parent.setTextColor(getResources().getColor(R.color.color1));
		else
			parent.setTextColor(getResources().getColor(R.color.color8));
	}
	
	/**
	 * Only called from onSuccess after all three model fields are assigned, so it runs on the
	 * callback's thread with basicInfo and diagnRegData already parsed.
	 */
	private void bindDiagnosisData()
	{
		carNumberText.setText(basicInfo.getCarno());
		chassisNumberText.setText(basicInfo.getVinno());
		makerText.setText(basicInfo.getMakernm());
		modelText.setText(basicInfo.getMdlnm());
		detailModelText.setText(basicInfo.getDtlmdlnm());
		gradeText.setText(basicInfo.getGradnm());
		detailGradeText.setText(basicInfo.getDtlgradnm());
		yearText.setText(basicInfo.getYearmm());
		
		firstRegDateText.setText(DateUtil.convertFormat(basicInfo.getFstregdt(), "yyyyMMdd", "yyyy-MM-dd"));
		// The distance string is parsed to an int with StringUtils.toInt before formatting, and
		// the same toInt-then-formatNumber pattern is used below for displacement and prices.
		distanceText.setText(StringUtils.formatNumber(StringUtils.toInt(basicInfo.getDrivdstnc())));
		colorText.setText(basicInfo.getColornm());
		fuelText.setText(basicInfo.getFuelnm());
		transmissionText.setText(basicInfo.getTransmnm());
		mortgageText.setText(basicInfo.getMtgtypecdnm());
		seizureText.setText(basicInfo.getSzrtypecdnm());
		
		generalReviewText.setText(diagnRegData.getGnrlrvw());
		commentsText.setText(diagnRegData.getComments());
		specialNoteText.setText(diagnRegData.getSpclnote());
		
		// A domestic flag of "Y", compared case-insensitively, selects the car/van sections.
		// Inside, car type "C" shows only carLayout and "T" shows only vanLayout; any other code
		// shows neither. Every other flag value, null included, takes the else branch and shows
		// the income layout.
		if ("Y".equalsIgnoreCase(basicInfo.getDomesticflag()))
		{
			if ("C".equalsIgnoreCase(basicInfo.getCartypecd()))
			{
				carLayout.setVisibility(View.VISIBLE);
				
				carCcText.setText(StringUtils.formatNumber(StringUtils.toInt(basicInfo.getDisplmt())));
				carSalePriceText.setText(StringUtils.formatNumber(StringUtils.toInt(basicInfo.getHopsalesamt())));
			}
			else if ("T".equalsIgnoreCase(basicInfo.getCartypecd()))
			{
				vanLayout.setVisibility(View.VISIBLE);
				
				vanCcText.setText(StringUtils.formatNumber(StringUtils.toInt(basicInfo.getDisplmt())));
				vanSalePriceText.setText(StringUtils.formatNumber(StringUtils.toInt(basicInfo.getHopsalesamt())));
				vanTypeText.setText(basicInfo.getTrformcdnm());
				vanDetailTypeText.setText(basicInfo.getDtlformcdnm());
				vanLoadVolumeText.setText(basicInfo.getLoadcapacdnm());
				vanStandardText.setText(basicInfo.getLoadstrdnm());
				vanMakerText.setText(basicInfo.getSpclmakercdnm());
				vanUsageText.setText(basicInfo.getUsetypecdnm());
			}
			
			incomeNormalLayout.setVisibility(View.GONE);
		}
		else
		{
			carLayout.setVisibility(View.GONE);
			vanLayout.setVisibility(View.GONE);
			incomeNormalLayout.setVisibility(View.VISIBLE);
			
			// In this branch displacement is written as received, with no toInt/formatNumber step
			// as in the car and van branches.
			displacementText.setText(basicInfo.getDisplmt());
			incomeTypeText.setText(basicInfo.getImptypecdnm());
			warrantyText.setText(basicInfo.getMakergurntnm());
			saleTypeText.setText(basicInfo.getSaletypecdnm());
			
			// Sale type LEASALE01 shows incomeSubLayout1 with the sale price. Any other code, null
			// included, shows incomeSubLayout2 and the lease section instead.
			if ("LEASALE01".equalsIgnoreCase(basicInfo.getSaletypecd()))
			{
				incomeSubLayout1.setVisibility(View.VISIBLE);
				salePriceText.setText(StringUtils.formatNumber(StringUtils.toInt(basicInfo.getHopsalesamt())));
			}
			else
			{
				incomeSubLayout2.setVisibility(View.VISIBLE);
				leaseTypeText.setText(basicInfo.getLeasetypecdnm());
				leaseSubLayout.setVisibility(View.VISIBLE);
				// Only lease type LEASETY01 shows leaseSublayout2 with the deposit and residual
				// value; every other lease type hides it, even though the rest of the lease
				// section stays visible.
				if ("LEASETY01".equalsIgnoreCase(basicInfo.getLeasetypecd()))
				{
					findViewById(R.id.leaseSublayout2).setVisibility(View.VISIBLE);
					
					if (leaseInfo != null)
					{
						// Deposit and residual value are written as the plain parsed int through
						// string concatenation, without the grouping that formatNumber applies to
						// the acquisition cost below.
						depositText.setText("" + StringUtils.toInt(leaseInfo.getDeposit()));
						remainingText.setText("" + StringUtils.toInt(leaseInfo.getRsdlval()));
					}
				}
				else
				{
					findViewById(R.id.leaseSublayout2).setVisibility(View.GONE);
				}
				
				// Except for the acquisition cost, the lease values are written as the strings
				// received, with no number or date reformatting.
				if (leaseInfo != null)
				{
					takePriceText.setText(StringUtils.formatNumber(StringUtils.toInt(leaseInfo.getAcqstcost())));
					monthLeaseText.setText(leaseInfo.getMleasefe());
					leaseStartDateText.setText(leaseInfo.getStrtleaseterm());
					leaseEndDateText.setText(leaseInfo.getEndleaseterm());
					restMonthText1.setText(leaseInfo.getRsdlmnth());
					restMonthText2.setText(leaseInfo.getTotmnth());
					notRecoveredText.setText(leaseInfo.getUnclctprcpl());
				}
			}
		}
		
		((TextView) findViewById(R.id.chekerName)).setText(basicInfo.getDiagninsptnm());
		// The eight item status values fill the bottom table cells in order, each through
		// setTextWithColor so the matching status gets the highlight color.
		setTextWithColor((TextView) findViewById(R.id.bottomtableText1), basicInfo.getItemstatnm1());
		setTextWithColor((TextView) findViewById(R.id.bottomtableText2_1), basicInfo.getItemstatnm2());
		setTextWithColor((TextView) findViewById(R.id.bottomtableText2_2), basicInfo.getItemstatnm3());
		setTextWithColor((TextView) findViewById(R.id.bottomtableText3_1), basicInfo.getItemstatnm4());
		setTextWithColor((TextView) findViewById(R.id.bottomtableText3_2), basicInfo.getItemstatnm5());
		setTextWithColor((TextView) findViewById(R.id.bottomtableText4_1), basicInfo.getItemstatnm6());
		setTextWithColor((TextView) findViewById(R.id.bottomtableText4_2), basicInfo.getItemstatnm7());
		setTextWithColor((TextView) findViewById(R.id.bottomtableText5), basicInfo.getItemstatnm8());
	}
	
	/**
	 * Must run after super.onCreate has applied the layout, since every lookup here goes through
	 * findViewById. It ends by starting the network load, so one request is made per onCreate.
	 */
	private void initViews()
	{
		setTitle("데모카진단 상세조회");
		
		@SuppressWarnings("unused")
		TextView diagnoserSelector = (TextView) findViewById(R.id.diagnoserSelector);
		carNumberText = (TextView) findViewById(R.id.carnumberEdit);
		chassisNumberText = (TextView) findViewById(R.id.chassisEdit);
		makerText = (TextView) findViewById(R.id.makerSelector);
		modelText = (TextView) findViewById(R.id.modelSelector);
		detailModelText = (TextView) findViewById(R.id.detailmodelSelector);
		gradeText = (TextView) findViewById(R.id.gradeSelector);
		detailGradeText = (TextView) findViewById(R.id.detailgradeSelector);
		yearText = (TextView) findViewById(R.id.yearText);
		firstRegDateText = (TextView) findViewById(R.id.yearEdit);
		distanceText = (TextView) findViewById(R.id.distanceEdit);
		colorText = (TextView) findViewById(R.id.colorSelector);
		fuelText = (TextView) findViewById(R.id.fuelSelector);
		transmissionText = (TextView) findViewById(R.id.transmissionSelector);
		mortgageText = (TextView) findViewById(R.id.mortgageSelector);
		
		@SuppressWarnings("unused")
		TextView mortgageEdit = (TextView) findViewById(R.id.mortgageEdit);
		
		seizureText = (TextView) findViewById(R.id.seizureSelector);
		carLayout = (LinearLayout) findViewById(R.id.carlayout);
		carCcText = (TextView) findViewById(R.id.carccEdit);
		carSalePriceText = (TextView) findViewById(R.id.carsalepriceEdit);
		vanLayout = (LinearLayout) findViewById(R.id.vanlayout);
		vanCcText = (TextView) findViewById(R.id.vanccEdit);
		vanSalePriceText = (TextView) findViewById(R.id.vansalepriceEdit);
		vanTypeText = (TextView) findViewById(R.id.vantypeSelector);
		vanDetailTypeText = (TextView) findViewById(R.id.vandetailtypeSelector);
		vanLoadVolumeText = (TextView) findViewById(R.id.vanloadvolumeSelector);
		vanStandardText = (TextView) findViewById(R.id.vanstandardSelector);
		vanMakerText = (TextView) findViewById(R.id.vanmakerSelector);
		vanUsageText = (TextView) findViewById(R.id.vanusageSelector);
		incomeNormalLayout = (LinearLayout) findViewById(R.id.incomenormallayout);
		displacementText = (TextView) findViewById(R.id.displacementEdit);
		incomeTypeText = (TextView) findViewById(R.id.incometypeSelector);
		warrantyText = (TextView) findViewById(R.id.warrantySelector);
		saleTypeText = (TextView) findViewById(R.id.saletypeSelector);
		incomeSubLayout1 = (LinearLayout) findViewById(R.id.incomesublayout1);
		salePriceText = (TextView) findViewById(R.id.salepriceEdit);
		incomeSubLayout2 = (LinearLayout) findViewById(R.id.incomesublayout2);
		
		leaseSubLayout = (LinearLayout) findViewById(R.id.leasesublayout);
		depositText = (TextView) findViewById(R.id.depositEdit);
		remainingText = (TextView) findViewById(R.id.remainingEdit);
		takePriceText = (TextView) findViewById(R.id.takepriceEdit);
		monthLeaseText = (TextView) findViewById(R.id.monthleaseEdit);
		leaseStartDateText = (TextView) findViewById(R.id.leasestartdateText);
		leaseEndDateText = (TextView) findViewById(R.id.leaseenddateText);
		restMonthText1 = (TextView) findViewById(R.id.restmonthEdit1);
		restMonthText2 = (TextView) findViewById(R.id.restmonthEdit2);
		notRecoveredText = (TextView) findViewById(R.id.notrecoverdEdit);
		
		generalReviewText = (TextView) findViewById(R.id.EditText1);
		commentsText = (TextView) findViewById(R.id.EditText2);
		specialNoteText = (TextView) findViewById(R.id.EditText3);
		
		leaseTypeText = (TextView) findViewById(R.id.leasetypeSelector);
		
		@SuppressWarnings("unused")
		TextView seizureEdit = (TextView) findViewById(R.id.seizureEdit);
		
		// These header, icon and child views are the pairs that onClick toggles; each header is
		// bound to its own icon and child view.
		header1 = findViewById(R.id.header1);
		header2 = findViewById(R.id.header2);
		
		headerIcon1 = (ImageView) findViewById(R.id.headericon);
		headerIcon2 = (ImageView) findViewById(R.id.headericon2);
		
		child1 = findViewById(R.id.child1);
		child2 = findViewById(R.id.child2);
		
		header1.setOnClickListener(this);
		header2.setOnClickListener(this);
		
		findViewById(R.id.okBtn).setOnClickListener(this);
		
		loadDiagnosisDetail();
	}
	
	/**
	 * The loading indicator shown here is dismissed in both onSuccess and onFailure, so each
	 * request path clears it once.
	 */
	private void loadDiagnosisDetail()
	{
		showLoading();
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// The device value is a fixed literal, while orgid and sitecd come from the UserInfoData
		// singleton at the moment of the call.
		paramsMap.put("device", "001");
		paramsMap.put("orgid", UserInfoData.getInstance().getOrgid());
		paramsMap.put("sitecd", UserInfoData.getInstance().getSitecd());
		paramsMap.put("carnoseq", carNoSeq);
		paramsMap.put("rsvacptseq", rsvAcptSeq);
		
		getAsync(paramsMap, "https://api.example/inspect/pim/getDiagnCheckDtlMobile?", new ResponseCallback()
		{
			@Override
			public void onSuccess(String response)
			{
				try
				{
					// The JSONObject is built before the success check, so a body that is not
					// valid JSON throws JSONException here and is caught below without any
					// binding.
					JSONObject responseObj = new JSONObject(response);
					if (AppUtils.isResultSuccess(DiagnosisResultViewerActivity.this, response))
					{
						Gson jsonMapper = new Gson();
						// getJSONObject for resultSet and carbasicinfo throws if either is
						// missing. carleaseinfo and diagnreg use get(...).toString() instead, so a
						// JSON null becomes the text "null", which Gson maps to a null object.
						JSONObject resultObj = responseObj.getJSONObject("resultSet");
						basicInfo = jsonMapper.fromJson(resultObj.getJSONObject("carbasicinfo").toString(),
								NormeTecResultBasicInfo.class);
						leaseInfo = jsonMapper.fromJson(resultObj.get("carleaseinfo").toString(),
								NormeTecResultLeaseInfo.class);
						diagnRegData = jsonMapper.fromJson(resultObj.get("diagnreg").toString(), DiagnregData.class);
						bindDiagnosisData();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
				catch (ClassCastException e)
				{
					e.printStackTrace();
				}
				
				// Reached after a success, a failed result check or any caught exception, so the
				// loading indicator is always removed on this path.
				dismissLoading();
			}
			
			@Override
			public void onFailure(int errorCode)
			{
				// On a transport failure the views stay unfilled; only the error code is logged.
				dismissLoading();
				LogUtils.logError("error : " + errorCode);
			}
		});
	}
	
	/**
	 * Both sections start marked open, so the first click on a header collapses it.
	 */
	private boolean	isHeader1Open	= true;
	private boolean	isHeader2Open	= true;
	private View	header1, header2;
	private ImageView headerIcon1, headerIcon2;
	private View child1, child2;
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.header1:
				// Each click flips the flag. For example, true becomes false, which sets arrow_up
				// and hides child1; the next click restores arrow_down and shows it.
				isHeader1Open = !isHeader1Open;
				if (isHeader1Open)
				{
					headerIcon1.setImageResource(R.drawable.arrow_down);
					child1.setVisibility(View.VISIBLE);
				}
				else
				{
					headerIcon1.setImageResource(R.drawable.arrow_up);
					child1.setVisibility(View.GONE);
				}
				
				break;
			
			case R.id.header2:
				isHeader2Open = !isHeader2Open;
				if (isHeader2Open)
				{
					headerIcon2.setImageResource(R.drawable.arrow_down);
					child2.setVisibility(View.VISIBLE);
				}
				else
				{
					headerIcon2.setImageResource(R.drawable.arrow_up);
					child2.setVisibility(View.GONE);
				}
				break;
			
			case R.id.okBtn:
				// The OK button closes this screen, with no result returned.
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout id is set before super.onCreate, and the extras are read before initViews,
		// because initViews starts the request that sends rsvAcptSeq and carNoSeq.
		setLayoutResId(R.layout.diagnosis_result_viewer_activity);
		super.onCreate(savedInstanceState);
		
		rsvAcptSeq = getIntent().getStringExtra("rsvacptseq");
		carNoSeq = getIntent().getStringExtra("carnoseq");
		
		initViews();
	}
}
