/*
 * Shows one day's ad photo reservations, loaded from a remote service, in a list with a header
 * that holds the date, two counts, a car-number search and a status filter. initViews builds the
 * header, wires every listener and the adapter, then makes the first call to loadAdPhotos. Each
 * user action (search, reset, filter choice, previous or next day, pull to refresh) ends in
 * loadAdPhotos. That method has updateSearchDate empty the list and set the status flag, fills the
 * shared request object adPhotoData, and its callback refills adPhotoCars, which the adapter
 * reads, along with the counts. initViews must run before any load, because loading uses the
 * adapter, todayText and the swipe layout that it sets.
 */
package com.normetec.inspect.reservation.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoDetailActivity;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.adapter.ReservationCarAdapter;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.normetec.inspect.reservation.network.ResponseCallback;

/**
 * @className AdPhotoListFragment.java 
 */
public class AdPhotoListFragment extends ReservationListPresenter {
	
	/**
	 * Its first position is the inflated header, so item positions are one higher than adapter
	 * indexes.
	 */
	private ListView listView;
	
	/**
	 * Reads adPhotoCars directly, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	private ReservationCarAdapter adapter;
	
	//리스트를 구성할 DATA
	private ArrayList<AdPhotoData.AdPhotoCarList> adPhotoCars = new ArrayList<AdPhotoData.AdPhotoCarList>();
	
	//리스트 Header
	private View headerView;
	
	/**
	 * Its spinner is stopped on both the failure and the success path of loadAdPhotos.
	 */
	private SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * The order of these options must match the cases in updateSearchDate, and, after 전체, the
	 * adapter's modes 0 to 2.
	 */
	private String[] searchDateOptions = new String[]{"전체", "예약차량", "촬영중", "취소"};
	/**
	 * Index 0 to 3 into searchDateOptions; updateSearchDate turns it into the status flag, and the
	 * selector callback turns it into the adapter mode.
	 */
	private int searchDateIndex = 0;
	
	private NormetecSelector searchSelector;
	
	private ArrayList<Object> arrList = new ArrayList<Object>();
	/**
	 * One request object reused by every load, so a car number or status set earlier stays in
	 * effect across day changes and filter choices until it is changed or reset.
	 */
	private AdPhotoData adPhotoData = new AdPhotoData();

	public AdPhotoListFragment() {}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ad_photo_fragment_rsv_list, null);
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initViews needs getView(), so it can only run once the view has been created.
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	/**
	 * Day offset from today: 0 is today and each step of the previous or next button moves one
	 * day. It is passed to DateUtil.getDateFromToday.
	 */
	private int pageIndex;

	TextView.OnEditorActionListener editorActionListener  = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			showLoading();
			v.clearFocus();
			
			loadAdPhotos();
			
			return true;
		}
	};
	
	/**
	 * Holds the dialog returned by show(), so the popup's close button and search action can
	 * dismiss it.
	 */
	DialogInterface searchDialog = null;
	View.OnClickListener clickListener = new  View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LayoutInflater popupInflater;
			View popupView;
			
			AlertDialog.Builder aDialog;
		
			EditText eView;
			
			// One listener serves the search image, reset, selector, previous and next buttons, so
			// the clicked view's id picks the action.
			switch(v.getId()){
			
			case R.id.img_search:

				popupInflater = (LayoutInflater)((BaseDrawerActivity)getActivity()).getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				popupView = popupInflater.inflate(R.layout.ad_photo_list_serch_popup, (ViewGroup)v.findViewById(R.id.ad_photo_list_serch_popup));
				aDialog = new AlertDialog.Builder((BaseDrawerActivity)getActivity());
				
				//닫기버튼
				View cancelButton = popupView.findViewById(R.id.img_close);
				cancelButton.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View arg0) {
						// searchDialog is set when the popup is shown below, before its buttons can
						// be tapped.
						searchDialog.dismiss();
					}
				});
				
				//검색
				eView = (EditText)popupView.findViewById(R.id.edit_search);
				eView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						
						// Only the IME search action runs a search; other actions return false, so
						// the default handling goes on.
						if( actionId == EditorInfo.IME_ACTION_SEARCH  ){
							searchDialog.dismiss();
							// The term is trimmed, then shown in the search banner, which becomes
							// visible before the reload.
							adPhotoData.setCarno(v.getText().toString().trim());
							searchInfoText.setText(getString(R.string.ad_photo_text14, adPhotoData.getCarno()));
							searchInfoLayout.setVisibility(View.VISIBLE);
							loadAdPhotos();
							
							return true;
						}						
						return false;
					}
				});
				
				aDialog.setView(popupView);
				aDialog.create();
				searchDialog = aDialog.show();
				
				break;
				
			case R.id.initBtn:
				// Reset clears only the car number and hides the banner; the status filter and the
				// day offset are kept.
				searchActive = false;
				searchInfoLayout.setVisibility(View.GONE);
				adPhotoData.setCarno("");
				loadAdPhotos();

				break;
				
			case R.id.search_selector:
				// Single-choice dialog with the current index preselected; the second listener
				// only closes it.
				DialogUtils.showSingleChoice(getActivity(),
						"검색날짜",
						searchDateOptions,
						searchDateIndex,
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface d, int which) {
							
							d.dismiss();
							searchDateIndex = which;
							searchSelector.setText(searchDateOptions[searchDateIndex]);
							
							// Picking an option changes the adapter mode and reloads with the
							// matching status flag. 전체 shows each row's status (mode 3); the
							// others show their fixed label (modes 0 to 2).
							adapter.setMode((searchDateIndex + 3) % 4);
							// loadAdPhotos calls updateSearchDate, which turns the new index into
							// its status flag.
							loadAdPhotos();

						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							d.dismiss();
						}
					});
				
				break;
			case R.id.prevBtn:
				// There is no lower bound. The indicator must be updated before loading, because
				// loadAdPhotos reads the request date from todayText.
				pageIndex--;
				updatePageIndicator();
				loadAdPhotos();
				break;
			case R.id.nextBtn:
				// There is no upper bound either; updatePageIndicator writes the new date before
				// the reload reads it.
				pageIndex++;
				updatePageIndicator();
				loadAdPhotos();
				break;
			}
		}
	};
	
	/**
	 * 사진촬영데이터 가져오기
	 */
	private int adPhotoTakeCount;
	/**
	 * These count fields are overwritten by every row in the response loop, so the values shown
	 * come from the last row.
	 */
	private int totalCount;
	private int adPhotoCount;
	private int adPhotoRsvCount;
	
	/**
	 * The request runs asynchronously; the list is already empty and the loader shown when this
	 * returns, and the callback fills the list and stops both indicators.
	 */
	public void loadAdPhotos() {
		showLoading();	
		updateSearchDate();


		adPhotoData.setOrgid(UserInfoData.getInstance().getOrgid());
		// The date sent is whatever text updatePageIndicator last wrote to todayText.
		adPhotoData.setFromdt(todayText.getText().toString());
		adPhotoData.setOrgid(UserInfoData.getInstance().getOrgid());

		System.out.println("mAdPhotoData.getWhereAdPhotoList(1) : " + adPhotoData.getWhereAdPhotoList(1).toString());

		fetchList(adPhotoData.getWhereAdPhotoList(1), "https://reservation.example/inspect/pim/getAdvPhotoReserveList?", new ResponseCallback() {
			
			@Override
			public void onFailure(int arg0) {
				LogUtils.logError("error : " + arg0);
				hideLoading();
				swipeRefreshLayout.setRefreshing(false);
			}
			
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					LogUtils.logInfo("obj", "obj => " + obj.toString());
					// When the result check fails, the list stays empty, because updateSearchDate
					// cleared it before the request.
					if(AppUtils.isResultSuccess(getActivity(), response)){

						// With no resultSet, the list and the counts are left as they are, but the
						// adapter is still notified.
						if (!obj.isNull("resultSet")) {
							JSONArray list = obj.getJSONArray("resultSet");
							adPhotoCars.clear();

							for(int i=0; i< list.length(); i++)
							{
								JSONObject value = list.getJSONObject(i);
								adPhotoTakeCount = value.getInt("adphototakecnt");
								totalCount    = value.getInt("totalcount");
								adPhotoCount = value.getInt("adphotocnt");
								adPhotoRsvCount = value.getInt("adphotorsvcnt");

								// A row whose totalcount is 0 adds no item, yet its counts still
								// reach the header. For example, a single row with totalcount 0
								// gives an empty list that still shows that row's counts.
								if(totalCount > 0)
								{
									AdPhotoData.AdPhotoCarList usePhoto = new AdPhotoData().new AdPhotoCarList();
									usePhoto.setValus(list.getJSONObject(i));
									adPhotoCars.add(usePhoto);
								}
							}
							// An empty array resets the counts to 0, so the previous day's numbers
							// are not left on screen.
							if(list.length() == 0 ){
								adPhotoTakeCount = 0;
								totalCount     = 0;
								adPhotoCount  = 0;
								adPhotoRsvCount   = 0;
							}
							// Only the reservation and take counts are displayed; totalCount and
							// adPhotoCount are kept but not shown.
							photoCountText.setText("" + adPhotoRsvCount);
							takeCountText.setText("" + adPhotoTakeCount);
						}

						adapter.notifyDataSetChanged();
					}
				} catch (final JSONException e) {
					e.printStackTrace();
				}catch (final NullPointerException e) {
				}catch (final ClassCastException e) {
				}
				hideLoading();	
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		
	}

	private TextView todayText;
	private TextView photoCountText;
	private TextView takeCountText;
	private TextView searchInfoText;	//검색결과
	private Button   initButton;
	private ImageView searchImage;
	private LinearLayout searchInfoLayout; //검색 info
	private ImageView prevButton;
	private ImageView nextButton;

	private boolean searchActive = false;

	public void initViews() {

		// headerView is a view in the fragment layout, separate from the inflated header added to
		// the list; the scroll listener moves it.
		listView = (ListView) getView().findViewById(R.id.listview);
		headerView = (View) getView().findViewById(R.id.header);
		
		// Inflate the header view & set some attributes.
		LayoutInflater inflater = (LayoutInflater) (getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		final View header = inflater.inflate(R.layout.ad_photo_fragment_rsv_list_header, null);
		View stickyViewSpacer = header.findViewById(R.id.stickyViewPlaceholder);
		
		// DateTime Set
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		SimpleDateFormat sdfResearch = new SimpleDateFormat("yyyy.MM.dd");
		
		todayText = (TextView) header.findViewById(R.id.txt_today);
		// The formatted date gives year.month.day text, which updatePageIndicator replaces right
		// away with DateUtil.getToday, since pageIndex starts at 0.
		todayText.setText(sdfResearch.format(date));
		
		searchInfoText = (TextView) header.findViewById(R.id.txt_serch_info);
		initButton   = (Button)header.findViewById(R.id.initBtn);
		searchImage  = (ImageView)header.findViewById(R.id.img_search);
		prevButton   = (ImageView)header.findViewById(R.id.prevBtn);
		nextButton   = (ImageView)header.findViewById(R.id.nextBtn);


		updatePageIndicator();

		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);

		photoCountText = (TextView) header.findViewById(R.id.photocnt);
		takeCountText  = (TextView) header.findViewById(R.id.takecnt);
		
		// 검색 되었을 경우 
		String resultText = getString(R.string.ad_photo_text14, "12가1232");
		
		// Each search overwrites this text with the searched number before the banner is made
		// visible.
		searchInfoText.setText(resultText);
		searchSelector = (NormetecSelector) header.findViewById(R.id.search_selector);
		searchSelector.setText(searchDateOptions[searchDateIndex]);
		searchSelector.setOnClickListener(clickListener);
		
		swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.pulltorefresh);
		// A pull reloads with the current day, status filter and search term.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadAdPhotos();
			}
		});
		
		searchInfoLayout = (LinearLayout) header.findViewById(R.id.lay_serch_info);
		initButton.setOnClickListener(clickListener);
		searchImage.setOnClickListener(clickListener);
		
		// Add the header to the listview.
		listView.addHeaderView(header);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(final AbsListView view, final int scrollState) {

			}

			@Override
			public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
					final int totalItemCount) {
				// While the header row is visible, headerView moves half as far as the first row
				// has scrolled. For example, a top of -200 px gives a y of -100.
				if (listView.getFirstVisiblePosition() == 0) {
					View firstChild = listView.getChildAt(0);
					int topY = 0;
					if (firstChild != null) {
						topY = firstChild.getTop();
					}
					float heroTopY = .5f * topY;
					headerView.setY(heroTopY);
				}
			}
		});
		
		// The adapter shares the list reference; mode 3 matches the default index 0, which shows
		// each row's own status.
		adapter = new ReservationCarAdapter(getActivity(), adPhotoCars);
		adapter.setMode(3);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Position 0 is the header, so list position p maps to adapter item p-1.
				if(position == 0) { //header
					return;
				}
				
				AdPhotoData.AdPhotoCarList itemObject = (AdPhotoData.AdPhotoCarList) adapter.getItem(position-1);
				Intent intent = new Intent(((BaseDrawerActivity)getActivity()).getApplicationContext(), AdPhotoDetailActivity.class);
				// The detail screen gets the row's values together with the fixed mode "RSV".
				intent.putExtra("itemObject", itemObject.getValus());
				intent.putExtra("mode", "RSV");
				startActivity(intent);
			}
		});		
		adPhotoData.setAdphotostat("");
		loadAdPhotos();
	}

    private void updatePageIndicator() {
    	// Offset 0 shows today. Any other offset shows the shifted date and makes the next button
    	// visible; no branch here hides it.
    	if(pageIndex == 0){
    		todayText.setText(DateUtil.getToday());
    	}else{
    		nextButton.setVisibility(View.VISIBLE);
    		todayText.setText(DateUtil.getDateFromToday(pageIndex));
    	}
	}

    /**
     * 검색 날짜 정하기
     */

	public void updateSearchDate() {
		// Clearing before the request empties the list while it loads and keeps it empty if the
		// load fails.
		adPhotoCars.clear();
		adapter.notifyDataSetChanged();

		// Each option index selects a fixed status code sent with the request; option 0 sends an
		// empty code.
		switch (searchDateIndex) {
			
			case 0: // 전체
				adPhotoData.setAdphotostat("");
				break;
				
			case 1: // 예약차량
				adPhotoData.setAdphotostat("ADPHTST1");
				break;
				
			case 2: // 촬영중
				adPhotoData.setAdphotostat("ADPHTST2");
				break;
				
			case 3: // 취소
				adPhotoData.setAdphotostat("ADPHTST4");
				break;
			default:
				break;
		}
		
	}
}
