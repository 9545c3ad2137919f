/*
 * Shows a vehicle's accident and usage-change history in a portrait popup, fetched from the server
 * for the car passed in the launching intent. onCreate reads the intent extras, binds the views
 * and immediately requests the history with "N". The history button asks for confirmation and then
 * repeats the request with "Y". A successful response is parsed with Gson into CarAccidentData and
 * handed to showAccidentData, which fills the summary text fields and rebuilds the two history
 * lists from inflated row layouts. Seven collapsible sections each pair a header, its arrow icon
 * and a body view with an open flag that onClick flips.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.CarAccidentData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceAccidentInquirePopupActivity extends TitleBarActivity implements View.OnClickListener
{
	/**
	 * Intent extras read once in onCreate and sent unchanged as request parameters on every call
	 * to requestAccidentHistory; carNo is also the car number the screen displays.
	 */
	private String reservationSeq;
	private String carNoSeq;
	private String carNo;

	private Button accidentHistoryButton;
	private ImageView closeIcon;
	private Button closeButton;

	/**
	 * Each numbered triple of header, icon and section is driven by the matching sectionNOpen flag
	 * below.
	 */
	private View header1;
	private ImageView header1Icon;
	private View section1;

	private View header2;
	private ImageView header2Icon;
	private View section2;

	private View header3;
	private ImageView header3Icon;
	private View section3;

	private View header4;
	private ImageView header4Icon;
	private View section4;

	private View header5;
	private ImageView header5Icon;
	private View section5;

	private View header6;
	private ImageView header6Icon;
	private View section6;

	private View header7;
	private ImageView header7Icon;
	private View section7;

	/**
	 * Open state per section starts at true, so the first tap on a header collapses its section.
	 * Each flag must stay in step with its section's visibility and icon, which onClick always
	 * updates together.
	 */
	private boolean section1Open = true;
	private boolean section2Open = true;
	private boolean section3Open = true;
	private boolean section4Open = true;
	private boolean section5Open = true;
	private boolean section6Open = true;
	private boolean section7Open = true;

	/**
	 * Containers whose children are rebuilt from each response; inflater is fetched anew in every
	 * showAccidentData call.
	 */
	private LinearLayout carNumberHistoryLayout;
	private LinearLayout accidentHistoryLayout;
	private LayoutInflater inflater;

	private TextView carNoText;
	private TextView modelGroupText;
	private TextView inquiryDateText;
	private TextView makerText;
	private TextView totalLossCountText;
	private TextView yearText;
	private TextView theftCountText;
	private TextView specialUsageCountText;
	private TextView floodCountText;
	private TextView ownerChangeCountText;
	private TextView damageCountText;
	private TextView carChangeCountText;
	private TextView otherPropertyCountText;
	private TextView carNameText;
	private TextView displacementText;
	private TextView fuelText;
	private TextView bodyShapeText;
	private TextView usageText;
	private TextView firstInsureDateText;
	private TextView rentalText;
	private TextView businessUseText;
	private TextView officialCalText;
	private TextView totalLossHistText;
	private TextView theftHistText;
	private TextView floodHistText;

	/**
	 * Last parsed response, assigned in onSuccess just before it is displayed and not read
	 * anywhere else in this class.
	 */
	private CarAccidentData accidentData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setLayoutResId(R.layout.performance_accident_inquire_popup);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// "carno" may be absent, in which case showAccidentData leaves the car number empty.
		reservationSeq = getIntent().getStringExtra("rsvacptseq");
		carNoSeq = getIntent().getStringExtra("carnoseq");
		carNo = getIntent().getStringExtra("carno");

		// bindViews runs after super.onCreate and before the first request, because the response
		// callback writes into the views it looks up.
		bindViews();

		// The initial load passes "N"; only the confirmed history button sends "Y".
		requestAccidentHistory("N");
	}

	/**
	 * Fills the summary fields, then rebuilds both history lists. A list missing from data is
	 * shown as empty.
	 */
	private void showAccidentData(CarAccidentData data)
	{
		carNoText.setText(carNo);
		modelGroupText.setText(data.getMdlgrpnm());
		inquiryDateText.setText(data.getInqdtnm());
		makerText.setText(data.getMnfcnm());
		totalLossCountText.setText(data.getTotlosscnt());
		yearText.setText(data.getYear());
		theftCountText.setText(data.getTheftcnt());
		specialUsageCountText.setText(data.getSpcusagecnt());
		floodCountText.setText(data.getFloodcnt());
		ownerChangeCountText.setText(data.getOwnchgcnt());
		damageCountText.setText(data.getDamgacdtcnt());
		carChangeCountText.setText(data.getCarchgcnt());
		otherPropertyCountText.setText(data.getOthprotycnt());
		carNameText.setText(data.getCarnm());
		displacementText.setText(data.getDisplmt());
		fuelText.setText(data.getUsefuel());
		bodyShapeText.setText(data.getBodyshp());
		usageText.setText(data.getUsage());
		firstInsureDateText.setText(data.getFstinsurdt());
		rentalText.setText(data.getRental());
		businessUseText.setText(data.getBusns());
		officialCalText.setText(data.getOffcal());
		// These three history-count fields reuse the same totlosscnt, theftcnt and floodcnt values
		// as the summary counters above, so each pair always shows identical text.
		totalLossHistText.setText(data.getTotlosscnt());
		theftHistText.setText(data.getTheftcnt());
		floodHistText.setText(data.getFloodcnt());

		// Clearing first matters because this method runs again after each confirmed refresh;
		// without it, new rows would be appended after the old ones. The null check sits in the
		// loop condition, so a missing usechghist list leaves the container empty.
		carNumberHistoryLayout.removeAllViews();
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for(int i = 0; data.getUsechghist() != null && i < data.getUsechghist().size(); i++)
		{
			// Inflated with a null parent, so the row's root layout_* attributes are not applied
			// and the row is attached only by the addView call below.
			LinearLayout newLayout = (LinearLayout)inflater.inflate(R.layout.performance_accident_inquire_number_histrow, null);
			TextView chgdt = (TextView)newLayout.findViewById(R.id.chgdt);
			TextView chgtypenm = (TextView)newLayout.findViewById(R.id.chgtypenm);
			TextView carno = (TextView)newLayout.findViewById(R.id.carno);
			TextView usage = (TextView)newLayout.findViewById(R.id.usage);
			// The change date is reformatted from the yyyyMMdd pattern to yyyy-MM-dd; the accident
			// rows below use yyyy/MM/dd instead.
			chgdt.setText(DateUtil.convertFormat(data.getUsechghist().get(i).getChgdt(), "yyyyMMdd", "yyyy-MM-dd"));
			chgtypenm.setText(data.getUsechghist().get(i).getChgtypenm());
			carno.setText(data.getUsechghist().get(i).getCarno());
			usage.setText(data.getUsechghist().get(i).getUsage());
			carNumberHistoryLayout.addView(newLayout);
		}

		accidentHistoryLayout.removeAllViews();
		for(int i = 0; data.getAcdtoccrhist() != null && i < data.getAcdtoccrhist().size(); i++)
		{
			LinearLayout newLayout = (LinearLayout)inflater.inflate(R.layout.performance_accident_inquire_histrow, null);
			TextView acdtoccrdt = (TextView)newLayout.findViewById(R.id.acdtoccrdt);
			TextView myinsureamt = (TextView)newLayout.findViewById(R.id.myinsureamt);
			TextView otherinsureamt = (TextView)newLayout.findViewById(R.id.otherinsureamt);
			TextView otherinsure = (TextView)newLayout.findViewById(R.id.otherinsure);

			acdtoccrdt.setText(DateUtil.convertFormat(data.getAcdtoccrhist().get(i).getAcdtoccrdt(), "yyyyMMdd", "yyyy/MM/dd"));

			// Each of the three amount blocks is four lines joined by "\n", labelled sum1 to sum4
			// in order. This block uses the mycarmy getters, the next the mycaroth getters and the
			// last the othcar getters. Because these are plain string concatenations, a null
			// amount appears as the text "null" after its label.
			String myinsureamtString = getString(R.string.sum1) + data.getAcdtoccrhist().get(i).getMycarmyinsuramt() + "\n"
					+ getString(R.string.sum2) + data.getAcdtoccrhist().get(i).getMycarmypartamt() + "\n"
					+ getString(R.string.sum3) + data.getAcdtoccrhist().get(i).getMycarmywageamt() + "\n"
					+ getString(R.string.sum4) + data.getAcdtoccrhist().get(i).getMycarmypantamt();

			String otherinsureamtString = getString(R.string.sum1) + data.getAcdtoccrhist().get(i).getMycarothinsuramt() + "\n"
					+ getString(R.string.sum2) + data.getAcdtoccrhist().get(i).getMycarothpartamt() + "\n"
					+ getString(R.string.sum3) + data.getAcdtoccrhist().get(i).getMycarothwageamt() + "\n"
					+ getString(R.string.sum4) + data.getAcdtoccrhist().get(i).getMycarothpantamt();

			String otherInsureAmtString = getString(R.string.sum1) + data.getAcdtoccrhist().get(i).getOthcarinsuramt() + "\n"
					+ getString(R.string.sum2) + data.getAcdtoccrhist().get(i).getOthcarpartamt() + "\n"
					+ getString(R.string.sum3) + data.getAcdtoccrhist().get(i).getOthcarwageamt() + "\n"
					+ getString(R.string.sum4) + data.getAcdtoccrhist().get(i).getOthcarpantamt();

			// The first two blocks go to myinsureamt and otherinsureamt, and the othcar block goes
			// to otherinsure.
			myinsureamt.setText(myinsureamtString);
			otherinsureamt.setText(otherinsureamtString);
			otherinsure.setText(otherInsureAmtString);

			accidentHistoryLayout.addView(newLayout);
		}
	}

	/**
	 * Sends the car and reservation identifiers, the logged-in user's site, user and org ids from
	 * UserInfoData, and the reyn flag. A loading indicator is shown until a callback runs. The
	 * screen is updated only when AppUtils.isResultSuccess accepts the response; otherwise the
	 * previously shown data stays.
	 */
	private void requestAccidentHistory(String reyn)
	{
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("carno", carNo);
		params.put("sitecd", UserInfoData.getInstance().getSitecd());
		params.put("regid", UserInfoData.getInstance().getUserid());
		params.put("orgid", UserInfoData.getInstance().getOrgid());
		params.put("rsvacptseq", reservationSeq);
		params.put("carnoseq", carNoSeq);
		params.put("reyn", reyn);
		getAsync(params, "https://inspect-app.example/inspect/pim/getAcdthist?", new ResponseCallback()
		{
			@Override
			public void onSuccess(String responseString)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(responseString);
					// The body is parsed as JSON before the success check, so a non-JSON body ends
					// in the JSONException handler without touching the screen. The payload is
					// read from the "resultSet" object, and a missing key makes getJSONObject
					// throw JSONException, which is handled the same way.
					if(AppUtils.isResultSuccess(PerformanceAccidentInquirePopupActivity.this, responseString) == true)
					{
						Gson mapper = new Gson();
						accidentData = mapper.fromJson(jsonObject.getJSONObject("resultSet").toString(), CarAccidentData.class);
						showAccidentData(accidentData);
					}
				} catch(JSONException e) {
					e.printStackTrace();
				} catch(NullPointerException e) {
					// do nothing
				} catch(ClassCastException e) {
					// do nothing
				}
				// Also reached after any of the caught exceptions, so the loading indicator is
				// cleared whether or not the data was shown.
				dismissLoading();
			}

			@Override
			public void onFailure(int errorMessage)
			{
				// On failure only the numeric error code is logged, and the screen keeps whatever
				// it showed before.
				dismissLoading();
				LogUtils.logError("error : "+errorMessage);
			}
		});
	}

	/**
	 * Looks up every view once and registers this activity as the click listener for the history
	 * button, both close controls and the seven headers. The text fields and list containers only
	 * receive data later.
	 */
	private void bindViews()
	{
		accidentHistoryButton = (Button)findViewById(R.id.viewaccidenthistoryinq);
		accidentHistoryButton.setOnClickListener(this);

		// closebtn (the icon) and closeBtn (the button) are two distinct ids that onClick handles
		// identically.
		closeIcon = (ImageView)findViewById(R.id.closebtn);
		closeIcon.setOnClickListener(this);

		closeButton = (Button)findViewById(R.id.closeBtn);
		closeButton.setOnClickListener(this);

		// The icon, header and body are looked up by matching number (headericonN, headerN,
		// childN), and onClick relies on these triples lining up.
		header1Icon = (ImageView)findViewById(R.id.headericon1);
		header1 = findViewById(R.id.header1);
		section1 = findViewById(R.id.child1);
		header1.setOnClickListener(this);

		header2Icon = (ImageView)findViewById(R.id.headericon2);
		header2 = findViewById(R.id.header2);
		section2 = findViewById(R.id.child2);
		header2.setOnClickListener(this);

		header3Icon = (ImageView)findViewById(R.id.headericon3);
		header3 = findViewById(R.id.header3);
		section3 = findViewById(R.id.child3);
		header3.setOnClickListener(this);

		header4Icon = (ImageView)findViewById(R.id.headericon4);
		header4 = findViewById(R.id.header4);
		section4 = findViewById(R.id.child4);
		header4.setOnClickListener(this);

		header5Icon = (ImageView)findViewById(R.id.headericon5);
		header5 = findViewById(R.id.header5);
		section5 = findViewById(R.id.child5);
		header5.setOnClickListener(this);

		header6Icon = (ImageView)findViewById(R.id.headericon6);
		header6 = findViewById(R.id.header6);
		section6 = findViewById(R.id.child6);
		header6.setOnClickListener(this);

		header7Icon = (ImageView)findViewById(R.id.headericon7);
		header7 = findViewById(R.id.header7);
		section7 = findViewById(R.id.child7);
		header7.setOnClickListener(this);

		carNoText = (TextView)findViewById(R.id.carno);
		modelGroupText = (TextView)findViewById(R.id.mdlnm);
		inquiryDateText = (TextView)findViewById(R.id.inqdtnm);
		makerText = (TextView)findViewById(R.id.mnfcnm);
		totalLossCountText = (TextView)findViewById(R.id.totlosscnt);
		yearText = (TextView)findViewById(R.id.year);
		theftCountText = (TextView)findViewById(R.id.theftcnt);
		specialUsageCountText = (TextView)findViewById(R.id.spcusagecnt);
		floodCountText = (TextView)findViewById(R.id.floodcnt);
		ownerChangeCountText = (TextView)findViewById(R.id.ownchgcnt);
		damageCountText = (TextView)findViewById(R.id.damgacdtcnt);
		carChangeCountText = (TextView)findViewById(R.id.carchgcnt);
		otherPropertyCountText = (TextView)findViewById(R.id.othprotycnt);
		carNameText = (TextView)findViewById(R.id.carnm);
		displacementText = (TextView)findViewById(R.id.displmt);
		fuelText = (TextView)findViewById(R.id.usefuel);
		bodyShapeText = (TextView)findViewById(R.id.bodyshp);
		usageText = (TextView)findViewById(R.id.usage);
		firstInsureDateText = (TextView)findViewById(R.id.fstinsurdt);
		rentalText = (TextView)findViewById(R.id.rental);
		businessUseText = (TextView)findViewById(R.id.busns);
		officialCalText = (TextView)findViewById(R.id.offcal);
		totalLossHistText = (TextView)findViewById(R.id.totlosshistcnt);
		theftHistText = (TextView)findViewById(R.id.thefthistcnt);
		floodHistText = (TextView)findViewById(R.id.floodhistcnt);

		carNumberHistoryLayout = (LinearLayout)findViewById(R.id.carnumberhistory);
		accidentHistoryLayout = (LinearLayout)findViewById(R.id.accidenthistory);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.viewaccidenthistoryinq:
			// The request runs only from the confirm dialog's positive listener; the second
			// listener is passed as null.
			DialogUtils.showConfirm(PerformanceAccidentInquirePopupActivity.this, "", "사고이력 정보를 갱신하시겠습니까?", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					requestAccidentHistory("Y");
				}
			}, null);
			break;
		// Both close controls route through onBackPressed.
		case R.id.closebtn:
		case R.id.closeBtn:
			onBackPressed();
			break;
		// Each header case flips its flag and then sets the icon and visibility from the new
		// value. Open shows arrow_down and VISIBLE; closed shows arrow_up and GONE, which also
		// removes the section from the layout. The seven cases differ only in which triple and
		// flag they use.
		case R.id.header1:
			section1Open = !section1Open;
			if(section1Open)
			{
				header1Icon.setImageResource(R.drawable.arrow_down);
				section1.setVisibility(View.VISIBLE);
			} else {
				header1Icon.setImageResource(R.drawable.arrow_up);
				section1.setVisibility(View.GONE);
			}
			break;
		case R.id.header2:
			section2Open = !section2Open;
			if(section2Open)
			{
				header2Icon.setImageResource(R.drawable.arrow_down);
				section2.setVisibility(View.VISIBLE);
			} else {
				header2Icon.setImageResource(R.drawable.arrow_up);
				section2.setVisibility(View.GONE);
			}
			break;
		case R.id.header3:
			section3Open = !section3Open;
			if(section3Open)
			{
				header3Icon.setImageResource(R.drawable.arrow_down);
				section3.setVisibility(View.VISIBLE);
			} else {
				header3Icon.setImageResource(R.drawable.arrow_up);
				section3.setVisibility(View.GONE);
			}
			break;
		case R.id.header4:
			section4Open = !section4Open;
			if(section4Open)
			{
				header4Icon.setImageResource(R.drawable.arrow_down);
				section4.setVisibility(View.VISIBLE);
			} else {
				header4Icon.setImageResource(R.drawable.arrow_up);
				section4.setVisibility(View.GONE);
			}
			break;
		case R.id.header5:
			section5Open = !section5Open;
			if(section5Open)
			{
				header5Icon.setImageResource(R.drawable.arrow_down);
				section5.setVisibility(View.VISIBLE);
			} else {
				header5Icon.setImageResource(R.drawable.arrow_up);
				section5.setVisibility(View.GONE);
			}
			break;
		case R.id.header6:
			section6Open = !section6Open;
			if(section6Open)
			{
				header6Icon.setImageResource(R.drawable.arrow_down);
				section6.setVisibility(View.VISIBLE);
			} else {
				header6Icon.setImageResource(R.drawable.arrow_up);
				section6.setVisibility(View.GONE);
			}
			break;
		case R.id.header7:
			section7Open = !section7Open;
			if(section7Open)
			{
				header7Icon.setImageResource(R.drawable.arrow_down);
				section7.setVisibility(View.VISIBLE);
			} else {
				header7Icon.setImageResource(R.drawable.arrow_up);
				section7.setVisibility(View.GONE);
			}
			break;
		}
	}
}
