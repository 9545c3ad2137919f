/*
 * Runs one vehicle diagnosis session. On start it sends the reservation's diagnosis state to the
 * server, looks up recent inspection history for the car, and fills three memo fields. The history
 * dialog either copies a chosen past record into new carnoSeq/rsvacptSeq values or is closed.
 * After that, getDiagnCheckRegisterMobile fills checkItem and basicInfo, and initViews builds the
 * tabs. Each tab change first posts the whole record back, then swaps in that tab's fragment.
 * Fragments reach the shared record through getBasicInfo and getCheckItem, and every request is
 * keyed by carnoSeq and rsvacptSeq, so those two values decide which record is read and written.
 */
package com.normetec.inspect.reservation.diagnosis.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.completedetail.DiagnosisCheckFragment;
import com.normetec.inspect.reservation.completedetail.PerformanceCheckFragment;
import com.normetec.inspect.reservation.completedetail.PerformanceCheckFragment3;
import com.normetec.inspect.reservation.completedetail.PerformanceCheckFragment4;
import com.normetec.inspect.reservation.completedetail.PerformanceCheckFragment5;
import com.normetec.inspect.reservation.ui.dialog.PihistDialog;
import com.normetec.inspect.reservation.ui.dialog.RemarksDialog;
import com.normetec.inspect.reservation.model.NormeTecBasicInfo;
import com.normetec.inspect.reservation.model.NormetecCheckItem;
import com.normetec.inspect.reservation.model.PihistListItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.NextStepSelectActivity;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisCheckActivity extends TitleBarActivity
{

	private TabLayout tabLayout;
	/**
	 * Index of the selected tab, set in onTabSelected from the tab's position; the prev/next
	 * buttons step it by one and select the tab at the new index.
	 */
	private int currentTabIndex;
	private Button prevButton, nextButton;
	private View buttonLayout1, buttonLayout2;
	private ReservationBaseFragment currentFragment;
	/**
	 * Both objects stay null until loadDiagnosisCheck succeeds; from then on they are the single
	 * in-memory copy that every save serialises.
	 */
	private NormetecCheckItem checkItem;
	private NormeTecBasicInfo basicInfo;
	/**
	 * Start as the intent extras; insertRecentPihist and insertRecentKacc overwrite them with the
	 * ids the server returns, and all later loads and saves use the new pair.
	 */
	private String carnoSeq;
	private String rsvacptSeq;
	public String carNo;
	/**
	 * Set only by the history dialog's search; while it is non-empty it replaces carNo in the
	 * history lookup.
	 */
	private String tmpCarNo; // 검색한 자동차번호
	/**
	 * When true, the history dialog shows its header, and an empty or closed dialog does not fall
	 * through to loading the record; loadDiagnosisCheck resets it to false.
	 */
	public boolean isRecentMode;

	// 메모을 위한 선언 부분
	private EditText subText1, subText2, subText3;
	private String specialNote;
	private String outerMemo;
	private String mainDeviceMemo;


	/**
	 * Set by the result button. It is read and cleared by the save callback, which opens the
	 * result viewer only when the save succeeded; a failed or rejected save clears it without
	 * opening anything.
	 */
	private boolean resultRequested = false;
	/**
	 * True while tab 4 is selected; the save callback then places the report fragment itself and
	 * clears the flag.
	 */
	private boolean isReportTab = false; // 마지막(4번) 탭 선택 여부


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setLayoutResId(R.layout.diagnosischeck_activity);
		super.onCreate(savedInstanceState);

		carnoSeq = getIntent().getStringExtra("carnoseq");
		rsvacptSeq = getIntent().getStringExtra("rsvacptseq");
		carNo = getIntent().getStringExtra("carno");

		// The three requests start back to back, each with its own loading indicator. The memo
		// request uses the intent's ids as they are at this moment, so it is not affected by a
		// later history selection.
		updateDiagnStat();
		loadRecentPihist();

		subText1 = findViewById(R.id.subText1);
		subText2 = findViewById(R.id.subText2);
		subText3 = findViewById(R.id.subText3);
		// 텍스트 데이터 로드
		loadMobileMemos();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onCameraClick()
	{
		super.onCameraClick();
		LogUtils.logDebug("camera");
	}

	@Override
	public void onCommentClick()
	{
		LogUtils.logDebug("comment");
		// The dialog's save passes three values in a fixed order (general review, comments,
		// special note). They are written into checkItem so the next full save carries them, and
		// are also posted on their own by saveComments.
		RemarksDialog dialog = new RemarksDialog(this);
		dialog.setData(checkItem, basicInfo);
		dialog.setListener(new RemarksDialog.RemarksDialogListener()
		{
			@Override
			public void onSave(String... values)
			{
				checkItem.setGnrlrvw(values[0]);
				checkItem.setComments(values[1]);
				checkItem.setDiagnspclnote(values[2]);

				saveComments(values);
			}
		});
		dialog.show();
	}

	@Override
	public void onSaveClick()
	{
		super.onSaveClick();

		// Lets the outgoing fragment push its input into the shared record before it is
		// serialised. In onTabSelected this runs while currentFragment is still the page being
		// left.
		currentFragment.onPageReady();

		basicInfo.setRegid(UserInfoData.getInstance().getUserid());
		basicInfo.setUptid(UserInfoData.getInstance().getUserid());

		HashMap<String, String> headers = new HashMap<>();
		Gson mapper = new Gson();
		// The request is double-encoded. Each object becomes a JSON string, and those strings are
		// stored as values. For example, {"carbasicinfo":"{\"carno\":...}","devicecdlist":"{...}"}
		// is sent as the single dsparam field.
		String basicInfoString = mapper.toJson(basicInfo);
		String checkItemString = mapper.toJson(checkItem);

		JSONObject obj;
		try
		{
			obj = new JSONObject();
			obj.put("carbasicinfo", basicInfoString);
			obj.put("devicecdlist", checkItemString);

			LogUtils.logDebug(obj.toString());

			headers.put("dsparam", obj.toString());

			postAsync(headers, "https://api.inspection.example/inspect/pim/uptDiagnCheckRegisterMobile?", new ResponseCallback()
			{
				@Override
				public void onFailure(int errorCode)
				{
					resultRequested = false;
					dismissLoading();
					LogUtils.logDebug("error : " + errorCode);
				}

				@Override
				public void onSuccess(String s)
				{
					JSONObject obj;
					try
					{
						LogUtils.logDebug("s : " + s);
						obj = new JSONObject(s);
						LogUtils.logDebug("obj : " + obj.toString());

						if(AppUtils.isResultSuccess(DiagnosisCheckActivity.this, s))
						{
							Toast.makeText(DiagnosisCheckActivity.this,
										   "임시저장되었습니다.",
										   Toast.LENGTH_SHORT).show();

							// By this point onTabSelected has already set currentFragment to the
							// report fragment for tab 4, so it is shown only after the data it
							// reports on has been saved. Clearing the flag stops later saves from
							// placing it again.
							if(isReportTab)
							{
								FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
								transaction.replace(R.id.fragment_place, currentFragment);
								// commitAllowingStateLoss avoids the exception a plain commit
								// would throw if the activity state was already saved when this
								// callback arrives.
								transaction.commitAllowingStateLoss();

								isReportTab = false;
							}

							// Opens the result viewer with the current id pair, which may be the
							// pair returned by a history selection rather than the intent's.
							if(resultRequested)
							{
								resultRequested = false;
								Intent intent = new Intent(DiagnosisCheckActivity.this, DiagnosisResultViewerActivity.class);
								intent.putExtra("rsvacptseq", rsvacptSeq);
								intent.putExtra("carnoseq", carnoSeq);
								startActivity(intent);
							}
						}
						else
						{
							resultRequested = false;
						}
					}
					catch(JSONException e)
					{
						LogUtils.logDebug("JsonException: " + e);
						e.printStackTrace();
					}
					catch(NullPointerException e)
					{
						LogUtils.logDebug("NullPointerException: " + e);
					}
					catch(ClassCastException e)
					{
						LogUtils.logDebug("ClassCastException: " + e);
					}
				}
			});
		}
		catch(JSONException e)
		{
			LogUtils.logDebug("JsonExe : " + e);
		}
	}

	public NormeTecBasicInfo getBasicInfo()
	{
		return basicInfo;
	}

	public NormetecCheckItem getCheckItem()
	{
		return checkItem;
	}

	public void loadRecentPihist()
	{
		showLoading();
		HashMap<String, String> headers = new HashMap<>();
		headers.put("orgid", UserInfoData.getInstance().getOrgid());
		headers.put("sitecd", UserInfoData.getInstance().getSitecd());
		LogUtils.logDebug("TmpcarNo : " + tmpCarNo + "  carno : " + carNo);

		// A searched number takes precedence. For example, after the user searches another number,
		// tmpCarNo holds it, and every later lookup in this activity uses it instead of carNo.
		headers.put("carno", TextUtils.isEmpty(tmpCarNo) ? carNo : tmpCarNo);
		headers.put("regid", UserInfoData.getInstance().getLoginId(this));

		getAsync(headers, "https://api.inspection.example/inspect/pim/getRecentPihist?", new ResponseCallback()
		{
			@Override
			public void onFailure(int errorCode)
			{
				dismissLoading();
				LogUtils.logDebug("error : " + errorCode);
			}

			@Override
			public void onSuccess(String s)
			{
				JSONObject obj;
				try
				{
					obj = new JSONObject(s);

					if(AppUtils.isResultSuccess(DiagnosisCheckActivity.this, s))
					{
						Gson mapper = new Gson();
						JSONArray array = obj.getJSONArray("resultSet");

						ArrayList<PihistListItem> items = new ArrayList<>();

						for(int i = 0; i < array.length(); i++)
						{
							JSONObject item = array.getJSONObject(i);
							PihistListItem data = mapper.fromJson(item.toString(), PihistListItem.class);
							items.add(data);
						}

						// Any result opens the pick list. With none, normal mode goes straight to
						// loading the record, while recent mode opens an empty dialog so the user
						// can search again.
						if(items.size() > 0)
							showHistoryDialog(items);
						else
						{
							Toast.makeText(DiagnosisCheckActivity.this, "성능점검 이력 조회결과가 없습니다.", Toast.LENGTH_SHORT).show();

							if(!isRecentMode)
								loadDiagnosisCheck();
							else
								showHistoryDialog(new ArrayList<PihistListItem>());
						}
					}

				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				catch(NullPointerException e)
				{
				}
				catch(ClassCastException e)
				{
				}

				// Runs after any outcome of the success path, including a parse error or a
				// rejected result.
				dismissLoading();
			}
		});
	}

	public void showHistoryDialog(ArrayList<PihistListItem> items)
	{
		PihistDialog dialog = new PihistDialog(this);
		dialog.setItems(items);
		dialog.setListener(pihistListener);

		// In normal mode the dialog is pre-filled with this activity's car number and its header
		// is hidden; in recent mode the header is shown instead.
		if(!isRecentMode)
			dialog.setCarNumber(carNo);

		dialog.setHeaderVisible(isRecentMode);
		dialog.show();
	}

	PihistDialog.PihistDialogListener pihistListener = new PihistDialog.PihistDialogListener()
	{

		@Override
		public void onSearch(String query)
		{
			// Stored before reloading, so the new lookup and every later one use the searched
			// number.
			tmpCarNo = query;

			loadRecentPihist();
		}

		@Override
		public void onItemSelected(PihistListItem item)
		{
			// The item's source type picks the copy endpoint, compared without regard to case. Any
			// other type value does nothing and leaves the dialog's handling to PihistDialog.
			if("DB".equalsIgnoreCase(item.getIftype()))
				insertRecentPihist(item);
			else if("KACC".equalsIgnoreCase(item.getIftype()))
				insertRecentKacc(item);
		}

		@Override
		public void onClose()
		{
			// Closing without a pick still proceeds to the record in normal mode, keeping the
			// original id pair.
			if(!isRecentMode)
				loadDiagnosisCheck();
		}
	};

	// 진단상태 변경 요청
	private void updateDiagnStat()
	{
		showLoading();
		HashMap<String, String> headers = new HashMap<String, String>();

		headers.put("sitecd", UserInfoData.getInstance().getSitecd());// 현장
		headers.put("carno", carNo);
		headers.put("carnoseq", carnoSeq);
		headers.put("rsvacptseq", rsvacptSeq);
		headers.put("regid", UserInfoData.getInstance().getLoginId(this));
		headers.put("uptid", UserInfoData.getInstance().getLoginId(this));
		// DIAGNST02 is the state posted on entry; postCompletion later writes DIAGNST03 into
		// basicInfo.
		headers.put("diagnstat", "DIAGNST02");

		getAsync(headers, "https://api.inspection.example/inspect/pim/uptDiagnStat?", new ResponseCallback()
		{

			@Override
			public void onFailure(int errorCode)
			{
				dismissLoading();
				LogUtils.logDebug("error : " + errorCode);
			}

			@Override
			public void onSuccess(String s)
			{
				JSONObject obj;
				try
				{
					obj = new JSONObject(s);

					if(AppUtils.isResultSuccess(DiagnosisCheckActivity.this, s))
					{
					}

				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				catch(NullPointerException e)
				{
				}
				catch(ClassCastException e)
				{
				}
			}
		});
	}

	private void insertRecentPihist(PihistListItem item)
	{
		showLoading();
		HashMap<String, String> headers = new HashMap<>();
		headers.put("orgid", UserInfoData.getInstance().getOrgid());
		headers.put("sitecd", UserInfoData.getInstance().getSitecd());
		// The car number sent is always carNo, not a searched tmpCarNo, while the two ids come
		// from the picked history item.
		headers.put("carno", carNo);
		headers.put("carnoseq", item.getCarnoseq());
		headers.put("rsvacptseq", item.getRsvacptseq());
		headers.put("regid", UserInfoData.getInstance().getLoginId(this));

		getAsync(headers, "https://api.inspection.example/inspect/pim/insRecentpi?", new ResponseCallback()
		{
			@Override
			public void onFailure(int errorCode)
			{
				dismissLoading();
				LogUtils.logDebug("error : " + errorCode);
			}

			@Override
			public void onSuccess(String s)
			{
				JSONObject obj;
				try
				{
					obj = new JSONObject(s);

					if(AppUtils.isResultSuccess(DiagnosisCheckActivity.this, s))
					{
						Gson mapper = new Gson();
						JSONObject resultSetObj = obj.getJSONObject("resultSet");

						// The server's new ids replace the current pair before loadDiagnosisCheck,
						// so the copied record is the one loaded and later saved.
						rsvacptSeq = resultSetObj.getString("rsvacptseq");
						carnoSeq = resultSetObj.getString("carnoseq");

						dismissLoading();
						loadDiagnosisCheck();
					}

				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				catch(NullPointerException e)
				{
				}
				catch(ClassCastException e)
				{
				}
			}
		});
	}

	private void insertRecentKacc(PihistListItem item)
	{
		showLoading();
		HashMap<String, String> headers = new HashMap<>();
		headers.put("orgid", UserInfoData.getInstance().getOrgid());
		headers.put("sitecd", UserInfoData.getInstance().getSitecd());
		headers.put("carno", carNo);
		headers.put("carnoseq", item.getCarnoseq());
		headers.put("rsvacptseq", item.getRsvacptseq());
		headers.put("regid", UserInfoData.getInstance().getLoginId(this));

		getAsync(headers, "https://api.inspection.example/inspect/pim/insRecentKACC?", new ResponseCallback()
		{

			@Override
			public void onFailure(int errorCode)
			{
				dismissLoading();
				LogUtils.logDebug("error : " + errorCode);
			}

			@Override
			public void onSuccess(String s)
			{
				JSONObject obj;
				try
				{
					obj = new JSONObject(s);

					if(AppUtils.isResultSuccess(DiagnosisCheckActivity.this, s))
					{
						Gson mapper = new Gson();

						JSONObject resultSetObj = obj.getJSONObject("resultSet");

						// Same replacement as in insertRecentPihist, so the KACC copy becomes the
						// record that is loaded and saved.
						rsvacptSeq = resultSetObj.getString("rsvacptseq");
						carnoSeq = resultSetObj.getString("carnoseq");

						loadDiagnosisCheck();
					}
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				catch(NullPointerException e)
				{
				}
				catch(ClassCastException e)
				{
				}
			}
		});
	}

	private void loadDiagnosisCheck()
	{
		// Cleared first, so that once a record is being loaded, later history dialogs behave as in
		// normal mode.
		isRecentMode = false;

		showLoading();
		HashMap<String, String> headers = new HashMap<String, String>();

		headers.put("orgid", UserInfoData.getInstance().getOrgid());
		headers.put("sitecd", UserInfoData.getInstance().getSitecd());// 현장
		headers.put("carnoseq", carnoSeq);
		headers.put("rsvacptseq", rsvacptSeq);
		headers.put("regid", UserInfoData.getInstance().getUserid());

		getAsync(headers, "https://api.inspection.example/inspect/pim/getDiagnCheckRegisterMobile?", new ResponseCallback()
		{

			@Override
			public void onFailure(int errorCode)
			{
				dismissLoading();
				LogUtils.logDebug("error : " + errorCode);
			}

			@Override
			public void onSuccess(String s)
			{
				JSONObject obj;
				try
				{
					obj = new JSONObject(s);

					if(AppUtils.isResultSuccess(DiagnosisCheckActivity.this, s))
					{
						Gson mapper = new Gson();
						JSONObject resultSetObj = obj.getJSONObject("resultSet");

						// Both sub-objects must be present. If getJSONObject throws for either
						// one, the exception is caught below and initViews does not run, so no
						// tabs are built for a partial record.
						checkItem = mapper.fromJson(resultSetObj.getJSONObject("devicecdlist").toString(), NormetecCheckItem.class);
						basicInfo = mapper.fromJson(resultSetObj.getJSONObject("carbasicinfo").toString(), NormeTecBasicInfo.class);

						initViews();
					}

				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				catch(NullPointerException e)
				{
				}
				catch(ClassCastException e)
				{
				}

				dismissLoading();
			}
		});
	}

	// 메모 텍스트 조회
	private void loadMobileMemos()
	{
		showLoading();
		HashMap<String, String> headers = new HashMap<String, String>();

		headers.put("carnoseq", carnoSeq);
		headers.put("rsvacptseq", rsvacptSeq);

		getAsync(headers, "https://api.inspection.example/inspect/pim/getMbilPity?", new ResponseCallback()
		{
			@Override
			public void onFailure(int errorCode)
			{
				dismissLoading();
				LogUtils.logDebug("error : " + errorCode);
			}

			@Override
			public void onSuccess(String s)
			{
				JSONObject obj;
				try
				{

					obj = new JSONObject(s);

					if(AppUtils.isResultSuccess(DiagnosisCheckActivity.this, s))
					{
						JSONObject array = obj.getJSONObject("resultSet");

						// getString throws when a key is absent, so one missing memo leaves all
						// three fields without the loaded text.
						specialNote = array.getString("spclnote");
						outerMemo = array.getString("memoouter");
						mainDeviceMemo = array.getString("memomaindevc");


						subText1.setText(specialNote);
						subText2.setText(outerMemo);
						subText3.setText(mainDeviceMemo);

					}

				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				catch(NullPointerException e)
				{
				}
				catch(ClassCastException e)
				{
				}

				dismissLoading();
			}
		});
	}

	/**
	 * values must hold at least three entries, in the same order as RemarksDialog's onSave; each
	 * is sent as its own field alongside the current id pair.
	 */
	private void saveComments(String... values)
	{
		showLoading();
		HashMap<String, String> headers = new HashMap<>();

		headers.put("orgid", UserInfoData.getInstance().getOrgid());
		headers.put("sitecd", UserInfoData.getInstance().getSitecd());
		headers.put("carnoseq", carnoSeq);
		headers.put("rsvacptseq", rsvacptSeq);

		headers.put("gnrlrvw", values[0]);
		headers.put("comments", values[1]);
		headers.put("diagnspclnote", values[2]);

		headers.put("regid", UserInfoData.getInstance().getUserid());
		headers.put("uptid", UserInfoData.getInstance().getUserid());

		postAsync(headers, "https://api.inspection.example/inspect/pim/uptComments?", new ResponseCallback()
		{

			@Override
			public void onFailure(int errorCode)
			{
				dismissLoading();
				LogUtils.logDebug("error : " + errorCode);
			}

			@Override
			public void onSuccess(String s)
			{
				JSONObject obj;
				try
				{
					obj = new JSONObject(s);

					if(AppUtils.isResultSuccess(DiagnosisCheckActivity.this, s))
					{
						Gson mapper = new Gson();

						JSONObject resultSetObj = obj.getJSONObject("resultSet");
					}
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				catch(NullPointerException e)
				{
				}
				catch(ClassCastException e)
				{
				}

				dismissLoading();
			}
		});
	}

	private void initViews()
	{
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		LogUtils.logDebug("width : " + width);
		LogUtils.logDebug("height : " + height);


		subText1 = findViewById(R.id.subText1);
		subText2 = findViewById(R.id.subText2);
		subText3 = findViewById(R.id.subText3);
		
		buttonLayout1 = findViewById(R.id.buttonlayout1);
		buttonLayout2 = findViewById(R.id.buttonlayout2);
		// Tab 4 uses the second button row; every other tab starts with the first row visible.
		buttonLayout2.setVisibility(View.GONE);
		
		findViewById(R.id.printbtn).setVisibility(View.GONE);
		findViewById(R.id.title_cameraBtn).setVisibility(View.GONE);

		currentFragment = new DiagnosisCheckFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_place, currentFragment);
		transaction.commitAllowingStateLoss();

		tabLayout = findViewById(R.id.tablayout);

		// Tabs are built only when fewer than five exist. A second run of initViews, such as after
		// another history pick, therefore adds no duplicate tabs or listeners. The
		// diagnosischeck_tab_array entries supply the titles and count, and onTabSelected maps
		// positions 0 to 4.
		if(tabLayout.getTabCount() < 5)
		{
			tabLayout.removeAllTabs();

			String[] tabNames = getResources().getStringArray(R.array.diagnosischeck_tab_array);
			for(int i = 0; i < tabNames.length; i++)
			{
				tabLayout.addTab(tabLayout.newTab());
				TabLayout.Tab tab = tabLayout.getTabAt(i);
				tab.setText(tabNames[i]);
			}

			tabLayout.setHorizontalFadingEdgeEnabled(true);
			tabLayout.setSelectedTabIndicatorColor(Color.RED);

			// Added after the tabs exist, so the automatic selection of the first added tab does
			// not trigger onTabSelected and its save.
			tabLayout.addOnTabSelectedListener(tabSelectedListener);
		}

		prevButton = findViewById(R.id.prevBtn);
		nextButton = findViewById(R.id.nextBtn);
		// Hidden because the view starts on tab 0; onTabSelected shows it again for every tab
		// except 0.
		prevButton.setVisibility(View.GONE);

		prevButton.setOnClickListener(buttonClickListener);
		nextButton.setOnClickListener(buttonClickListener);
		findViewById(R.id.prevbtn2).setOnClickListener(buttonClickListener);
		findViewById(R.id.resultbtn).setOnClickListener(buttonClickListener);
		findViewById(R.id.printbtn).setOnClickListener(buttonClickListener);
		findViewById(R.id.completebtn).setOnClickListener(buttonClickListener);

		setTitle("엔카진단");

		showRightButtons();
		showCloseButton();
	}



	TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener()
	{
		@Override
		public void onTabReselected(TabLayout.Tab tab)
		{
		}

		@Override
		public void onTabSelected(TabLayout.Tab tab)
		{
			prevButton.setVisibility(View.VISIBLE);
			buttonLayout1.setVisibility(View.VISIBLE);
			buttonLayout2.setVisibility(View.GONE);

			// The save goes out before currentFragment is replaced, so onSaveClick flushes the
			// page being left, not the one being opened.
			onSaveClick();

			currentTabIndex = tab.getPosition();

			isReportTab = false;

			switch(tab.getPosition())
			{
				case 0:
					prevButton.setVisibility(View.GONE);
					currentFragment = new DiagnosisCheckFragment();
					break;
				case 1:
					currentFragment = new PerformanceCheckFragment3();
					break;
				case 2:
					currentFragment = new PerformanceCheckFragment4();
					break;
				case 3:
					currentFragment = new PerformanceCheckFragment5();
					break;
				// The report fragment gets the current id pair as arguments. It is not committed
				// here; the save callback in onSaveClick places it once the save succeeds.
				case 4:
					isReportTab = true;

					Bundle b = new Bundle();
					b.putString("carnoseq", carnoSeq);
					b.putString("rsvacptseq", rsvacptSeq);

					currentFragment = new PerformanceCheckFragment();
					currentFragment.setArguments(b);

					buttonLayout2.setVisibility(View.VISIBLE);
					buttonLayout1.setVisibility(View.GONE);
					break;
			}

			// fragment manager
			if(!isReportTab)
			{
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.fragment_place, currentFragment);
				transaction.commit();
			}
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab)
		{
		}
	};

	View.OnClickListener buttonClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View view)
		{
			switch(view.getId())
			{
				case R.id.prevbtn2:
				case R.id.prevBtn:
					// Selecting a tab fires onTabSelected, which sets currentTabIndex again from
					// the selected tab's position.
					currentTabIndex--;
					if(currentTabIndex < 0)
						return;

					tabLayout.getTabAt(currentTabIndex).select();
					break;

				case R.id.nextBtn:
					currentTabIndex++;
					// Steps back at the end. For example, with 5 tabs and index 4, the increment
					// gives 5, which is at least 5, so it returns to 4 and nothing is selected.
					if(currentTabIndex >= tabLayout.getTabCount())
					{
						currentTabIndex--;
						return;
					}

					tabLayout.getTabAt(currentTabIndex).select();
					break;

				case R.id.resultbtn:
					// The flag must be set before the save, because the save callback is what
					// opens the viewer.
					resultRequested = true;
					onSaveClick();
					break;

				case R.id.printbtn:

					break;

				case R.id.completebtn:
					completeDiagnosis();
					break;
			}
		}
	};

	/**
	 * Asks first. Only a yes sets DIAGNST03 on basicInfo and posts the whole record to the same
	 * endpoint as onSaveClick; once saved, NextStepSelectActivity opens. basicInfo keeps DIAGNST03
	 * afterwards, so any later onSaveClick sends it as well.
	 */
	private void completeDiagnosis()
	{
		DialogUtils.showConfirm(DiagnosisCheckActivity.this, "", "엔카진단을 완료하시겠습니까?", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				postCompletion();
			}
		}, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
	}

	private void postCompletion()
	{
		basicInfo.setDiagnstat("DIAGNST03");
		basicInfo.setRegid(UserInfoData.getInstance().getUserid());
		basicInfo.setUptid(UserInfoData.getInstance().getUserid());

		showLoading();
		HashMap<String, String> headers = new HashMap<>();
		Gson mapper = new Gson();
		String basicInfoString = mapper.toJson(basicInfo);
		String checkItemString = mapper.toJson(checkItem);

		JSONObject obj;
		try
		{
			obj = new JSONObject();
			obj.put("carbasicinfo", basicInfoString);
			obj.put("devicecdlist", checkItemString);

			LogUtils.logDebug(obj.toString());

			headers.put("dsparam", obj.toString());

			postAsync(headers, "https://api.inspection.example/inspect/pim/uptDiagnCheckRegisterMobile?", new ResponseCallback()
			{
				@Override
				public void onFailure(int errorCode)
				{
					dismissLoading();
					LogUtils.logDebug("error : " + errorCode);
				}

				@Override
				public void onSuccess(String s)
				{
					JSONObject obj;
					try
					{
						LogUtils.logDebug("s : " + s);
						obj = new JSONObject(s);
						LogUtils.logDebug("obj : " + obj.toString());

						if(AppUtils.isResultSuccess(DiagnosisCheckActivity.this, s))
						{
							// The extras come from basicInfo as it stood when posted, not from the
							// response. finish removes this screen so back does not return to it.
							Intent intent = new Intent(DiagnosisCheckActivity.this, NextStepSelectActivity.class);
							intent.putExtra("piditypecd", basicInfo.getPiditypecd());
							intent.putExtra("pistat", basicInfo.getPistat());
							intent.putExtra("diagnstat", basicInfo.getDiagnstat());
							intent.putExtra("gradeoptcd", basicInfo.getGradeoptcd());
							intent.putExtra("adphotostat", basicInfo.getAdphotostat());
							intent.putExtra("carnoseq", basicInfo.getCarnoseq());
							intent.putExtra("rsvacptseq", basicInfo.getRsvacptseq());
							intent.putExtra("carno", basicInfo.getCarno());

							startActivity(intent);
							finish();
						}

					}
					catch(JSONException e)
					{
						e.printStackTrace();
					}
					catch(NullPointerException e)
					{
					}
					catch(ClassCastException e)
					{
					}

					dismissLoading();
				}
			});
		}
		catch(JSONException e)
		{
		}
	}

	@Override
	public void onBackPressed()
	{
		// The system back action is not passed on. The screen closes only through the dialog's
		// positive button, and a null negative listener just leaves the dialog.
		DialogUtils.showConfirm(DiagnosisCheckActivity.this, "", "엔카진단을 중단하시겠습니까?", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		}, null);
	}
}
