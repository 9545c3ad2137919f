/*
 * Shows one reservation's car details, damage counts and accident rows, all read from the detail
 * and accident list held by the hosting activity. Tapping the accident button opens the inquiry
 * popup if the activity already holds accident rows. Otherwise it posts an accident-history
 * request and, on success, a receipt-detail request; that second response is stored back into the
 * activity and drawn again by showDetail. Tapping the certificate button reuses a cached photo
 * source or requests one, then shows it in an image viewer dialog. The keys these requests send
 * are set by the most recent showDetail call, so bindViews must have run before any click.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceReservationDetailActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.normetec.inspect.reservation.network.ResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renders a reservation's detail from the hosting PerformanceReservationDetailActivity. It fetches
 * accident history and the car photo on demand. getActivity() must be that activity, or every cast here
 * throws ClassCastException.
 */
public class PerformanceDetailFragment extends ReservationBaseFragment implements View.OnClickListener{


	/**
	 * showDetail overwrites this and the next three fields on every call from the activity's
	 * current reservation detail. The requests and the popup intent read them from there.
	 */
	private String carNoSeq;
	private String rsvAcptSeq;
	private String carNo;
	/**
	 * Holds the same value as rsvAcptSeq. This copy is the one posted to the server, while
	 * rsvAcptSeq goes into the popup intent.
	 */
	private String rsvAcptSeqKey;
	private ScrollView scrollView;
	private ScrollView subScrollView;
	/**
	 * Hidden in bindViews. Only showDetail makes it visible again, when the accident list has at
	 * least one row, and showDetail never hides it afterwards.
	 */
	private View accidentListLayout;
	/**
	 * Container that showDetail empties and refills with one inflated row per accident.
	 */
	private LinearLayout accidentListRow;
	private TextView carNumberText;
	private Button viewCarCertButton;
	private TextView carTypeText;
	private TextView carTransNumberText;
	/**
	 * These three show the total-loss, flood and theft counts, each after a Korean label.
	 */
	private TextView cnt1Text;
	private TextView cnt2Text;
	private TextView cnt3Text;
	private Button reqAccidentButton;
	/**
	 * Inflater kept from onCreateView and reused for the accident rows. It is null until
	 * onCreateView has run.
	 */
	private LayoutInflater layoutInflater;
	/**
	 * Image source cached from the first photo response that has a non-empty imgSrc. While it is
	 * non-empty, clicks show the dialog without a new request, and nothing here clears it.
	 */
	private String photoSrc;
	

    /**
     * Every id looked up through getView() must exist in performance_reservation_detail_fragment_1. The
     * method ends with showDetail, which fills carNo, carNoSeq and the rsvAcptSeq fields that the
     * requests and the popup depend on.
     */
    private void bindViews() {
    	scrollView = (ScrollView)getView().findViewById(R.id.scrollview);
    	subScrollView = (ScrollView)getView().findViewById(R.id.subscroll);
    	
    	accidentListLayout = (View)getView().findViewById(R.id.accdentlistlayout);
    	
    	accidentListRow = (LinearLayout)getView().findViewById(R.id.accdentlistrow);
    	
    	carNumberText = (TextView)getView().findViewById(R.id.carnumbertext);
    	viewCarCertButton = (Button)getView().findViewById(R.id.viewcarCert);
    	carTypeText = (TextView)getView().findViewById(R.id.cartypetext);
    	carTransNumberText = (TextView)getView().findViewById(R.id.cartransnumber);
    	
    	cnt1Text = (TextView)getView().findViewById(R.id.cnttext1);
    	cnt2Text = (TextView)getView().findViewById(R.id.cnttext2);
    	cnt3Text = (TextView)getView().findViewById(R.id.cnttext3);
    	reqAccidentButton = (Button)getView().findViewById(R.id.reqaccidentbtn);
    	reqAccidentButton.setOnClickListener(this);
    	
    	// Starts hidden so the accident section stays out of view until showDetail finds at least
    	// one row.
    	accidentListLayout.setVisibility(View.GONE);
    	
    	viewCarCertButton.setOnClickListener(this);
    	getView().findViewById(R.id.viewcarCert).setOnClickListener(this);
    	
    	// A touch on the outer page lets parents intercept again, so the outer scroll works after
    	// an inner drag. Returning false still lets the ScrollView handle the event itself.
    	scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                	// The flag is cleared on the inner view's parent, not on v's, which undoes
                	// what the inner listener set.
                	subScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
    	
    	// A touch inside the inner scroll view stops its parent from intercepting, so drags move
    	// the inner list instead of the whole page.
    	subScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
    	
    	// 화면 내용 채우기
    	showDetail();
    	
    }

    /**
     * Posts the car and reservation keys together with the user's org, login id and site. Only the
     * success flag of the reply is checked here. The accident rows themselves come from the
     * follow-up receipt-detail call.
     */
    private void requestAccidentHistory(){
    	showProgress();
    	HashMap<String, String> param = new HashMap<String, String>();
    	
    	param.put("orgid",UserInfoData.getInstance().getOrgid());
    	param.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
    	param.put("carno", carNo);
    	param.put("carnoseq", carNoSeq);
    	param.put("sitecd", UserInfoData.getInstance().getSitecd());
    	param.put("orgid", UserInfoData.getInstance().getOrgid());
    	param.put("rsvacptseq", rsvAcptSeqKey);
    	
        postRequest(param, "https://app-server.example/inspect/pim/getAcdthist?", new ResponseCallback() {
			
			@Override
			public void onSuccess(String response) {
				try {
                    // A malformed body throws JSONException here, which skips the chained request.
                    // hideProgress after the catch blocks still runs.
                    JSONObject result = new JSONObject(response);
                    if(AppUtils.isResultSuccess(getActivity(), response)){
                    	// Chains the detail request, which shows its own progress before this
                    	// callback hides the current one.
                    	requestReceiptDetail();                    	
                    }                   

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch(NullPointerException e){
                    e.printStackTrace();
                } catch(ClassCastException e){
                    e.printStackTrace();
                }
                hideProgress();				
			}
			
            @Override
            public void onFailure(int errorCode) {
            	hideProgress();
				LogUtils.logError("error : "+errorCode);				
			}
        });
    	
    }
    
    /**
     * Posts the reservation and car keys plus the user's name. A successful reply must hold a
     * resultSet object. That object is mapped whole onto RcpListDetailData, and its acdtoccrhist
     * array supplies the accident rows, so both end up in the activity together.
     */
    private void requestReceiptDetail(){
    	HashMap<String, String> param = new HashMap<String, String>();
    	showProgress();
    	param.put("orgid",UserInfoData.getInstance().getOrgid());
    	param.put("rsvacptseq", rsvAcptSeqKey);
    	param.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
    	param.put("carnoseq", carNoSeq);
    	param.put("carno", carNo);
    	param.put("regnm", UserInfoData.getInstance().getUsernm());
    	param.put("sitecd", UserInfoData.getInstance().getSitecd());
    	
        postRequest(param, "https://app-server.example/inspect/pim/getRcptListDtl?", new ResponseCallback() {
			
			@Override
			public void onSuccess(String response) {
				try {
                    JSONObject result = new JSONObject(response);
                    
                    if(AppUtils.isResultSuccess(getActivity(), response)){
                    	Gson mapper = new Gson();
                    	// A reply without resultSet or acdtoccrhist throws JSONException, so
                    	// nothing is stored and the screen is not redrawn.
                    	JSONObject rsultSet = result.getJSONObject("resultSet");
                    	
                    	JSONArray resultSet = rsultSet.getJSONArray("acdtoccrhist");
    					
                    	ArrayList<RcpAccdentListData> accidentHistoryList = new ArrayList<RcpAccdentListData>();
            			// Each array element is serialized back to a string and mapped by Gson,
            			// keeping server order. An empty array yields an empty list.
            			for(int i = 0; i < resultSet.length(); i++){
            				JSONObject o = resultSet.getJSONObject(i);
            				RcpAccdentListData data = null;
    						data = (RcpAccdentListData) mapper.fromJson(o.toString(), RcpAccdentListData.class);            			    
    						accidentHistoryList.add(data);
            			}
            			
                    	((PerformanceReservationDetailActivity)getActivity()).setReservationDetail((RcpListDetailData)mapper.fromJson(rsultSet.toString(), RcpListDetailData.class));
                    	((PerformanceReservationDetailActivity)getActivity()).setAccidentList(accidentHistoryList);
                    	
                    	// 데이터 세팅 완료후 디테일 정보 설정
                    	showDetail();
                    	
                    	// Checked after the new list is stored. If it is empty, a toast says there
                    	// is no accident history, and because the list stays empty, the next tap
                    	// on the accident button sends both requests again.
                    	if(((PerformanceReservationDetailActivity)getActivity()).getAccidentList().size() < 1){
                    		Toast.makeText(getActivity(), "사고이력이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                    	}
                    }                   

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch(NullPointerException e){
                    e.printStackTrace();
                } catch(ClassCastException e){
                    e.printStackTrace();
                }
                hideProgress();				
			}
			
            @Override
            public void onFailure(int errorCode) {
            	hideProgress();
				LogUtils.logError("error : "+errorCode);				
			}
        });
    	    	
    }
    
    /**
     * Posts the site, carNoSeq and fixed device and photo-type codes. The reply's resultSet must
     * be an array of photo entries.
     */
    private void requestCarPhoto(){
    	showProgress();
    	HashMap<String, String> param = new HashMap<String, String>();
    	
    	param.put("siteCd", UserInfoData.getInstance().getSitecd());
    	param.put("device", "001");
    	param.put("carNoSeq", carNoSeq);
    	param.put("photoTypeCd", "PHOTO02");
    	
        postRequest(param, "https://app-server.example/inspect/common/getPiphoto?", new ResponseCallback() {
			
			@Override
			public void onSuccess(String response) {
				try {
                    JSONObject result = new JSONObject(response);
                    if(AppUtils.isResultSuccess(getActivity(), response)){

                    	JSONArray resultSet = result.getJSONArray("resultSet");
                    	// Only the first entry is used, and any further entries are ignored.
                    	if(resultSet.length()>0){
                    		JSONObject obj = resultSet.getJSONObject(0);
                    		// If the first entry lacks imgSrc, getString throws JSONException, so
                    		// neither the toast nor the dialog appears.
                    		photoSrc = obj.getString("imgSrc");	
                    	}

                    	// Example: a reply of [{"imgSrc":""}] leaves photoSrc empty, so the toast
                    	// appears and the next tap sends a new request. An empty array leaves
                    	// photoSrc at its earlier value, which is empty because a request is only
                    	// sent while it is empty.
                    	if(resultSet.length()==0 || TextUtils.isEmpty(photoSrc)){
                    		Toast.makeText(getActivity(), "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                    	}else{
                    		showCarPhotoDialog();
                    	}
                    }                   

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch(NullPointerException e){
                } catch(ClassCastException e){
                }
                // Runs after the catch blocks, so the progress indicator is dismissed even when
                // parsing fails.
                hideProgress();				
			}
			
            @Override
            public void onFailure(int errorCode) {
            	hideProgress();
				LogUtils.logError("error : "+errorCode);				
			}
        });
    	
    }
    
    /**
     * Expects photoSrc to be non-empty. It is reached either from a photo response that set it or
     * from a click after it was cached.
     */
    private void showCarPhotoDialog(){
    	ImageViewerDialog dialog = new ImageViewerDialog(getActivity());
    	dialog.setImageInfo(photoSrc, getString(R.string.performance_detail_text4));
    	dialog.show();
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stored for showDetail, which inflates accident rows after onCreateView has returned.
		this.layoutInflater = inflater;
		return inflater.inflate(R.layout.performance_reservation_detail_fragment_1, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here because getView() now returns the inflated layout and getActivity() is
		// attached. bindViews and showDetail need both.
		bindViews();
	}
	
	
	/**
	 * Public so that it can be called again after new data is stored. It needs the activity's
	 * reservation detail and accident list to be non-null, and it rebuilds every field and row
	 * from them.
	 */
	public void showDetail(){
		RcpListDetailData data = ((PerformanceReservationDetailActivity)getActivity()).getReservationDetail();
		
		// Refreshing the keys on each call means requests made after a receipt-detail response use
		// that response's values.
		carNoSeq = data.getCarnoseq();
		rsvAcptSeq = data.getRsvacptseq();
		rsvAcptSeqKey = data.getRsvacptseq();
		carNo = data.getCarno();
		
		carNumberText.setText(data.getCarno());
		carTypeText.setText(data.getCartypenm());
		carTransNumberText.setText(data.getPrvucarno());

		((TextView)getView().findViewById(R.id.producename)).setText(data.getMakernm());
		((TextView)getView().findViewById(R.id.modelname)).setText(data.getMdlnm());
		((TextView)getView().findViewById(R.id.detailmodelname)).setText(data.getDtlmdlnm());
		((TextView)getView().findViewById(R.id.grade)).setText(data.getGradnm());
		((TextView)getView().findViewById(R.id.detailgrade)).setText(data.getDtlgradnm());			
		((TextView)getView().findViewById(R.id.distance)).setText(StringUtils.formatNumber(StringUtils.toInt(data.getDrivdstnc()))+"Km");
		((TextView)getView().findViewById(R.id.autotype)).setText(data.getPrimvr());
		((TextView)getView().findViewById(R.id.chassisnumber)).setText(data.getVinno());
		((TextView)getView().findViewById(R.id.year)).setText(data.getYearmm());
		((TextView)getView().findViewById(R.id.fuel)).setText(data.getFuelnm());
		((TextView)getView().findViewById(R.id.colortype)).setText(data.getColornm());
		((TextView)getView().findViewById(R.id.transmission)).setText(data.getTransmnm());
		((TextView)getView().findViewById(R.id.totaldistance)).setText(StringUtils.formatNumber(StringUtils.toInt(data.getTotchkdstnc()))+"Km");
		((TextView)getView().findViewById(R.id.regdate)).setText(DateUtil.convertFormat(data.getFstregdt(), "yyyyMMdd", "yyyy-MM-dd"));
		((TextView)getView().findViewById(R.id.validity)).setText(DateUtil.convertFormat(data.getStrtavaldt(), "yyyyMMdd", "yyyy-MM-dd")+"~"+DateUtil.convertFormat(data.getEndavaldt(), "yyyyMMdd", "yyyy-MM-dd"));
		((TextView)getView().findViewById(R.id.change)).setText(data.getStructchg());
		((TextView)getView().findViewById(R.id.spclnote)).setText(data.getSpclnote());
		((TextView)getView().findViewById(R.id.memoouter)).setText(data.getMemoouter());
		((TextView)getView().findViewById(R.id.memomaindevc)).setText(data.getMemomaindevc());
		
		// The labels are total loss, flood and theft, with the count appended directly.
		cnt1Text.setText("전손 "+data.getTotlosscnt());
		cnt2Text.setText("침수 "+data.getFloodcnt());
		cnt3Text.setText("도난 "+data.getTheftcnt());		
		
		((TextView)getView().findViewById(R.id.datetextview)).setText(data.getAcdtuptdtm());
		
		// 사고정보 리스트 채우기
		ArrayList<RcpAccdentListData> list = ((PerformanceReservationDetailActivity)getActivity()).getAccidentList();
		// Clearing first keeps repeated calls from stacking a second copy of every row.
		accidentListRow.removeAllViews();
    	// One inflated row per accident, in list order. An empty list leaves the container empty.
    	for(int i = 0; i < list.size(); i++){
    		
    		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.reservation_detail_accdentlist_row, null);
    		TextView accdentDate = (TextView)layout.findViewById(R.id.accdentDate);
    		TextView accdentprice = (TextView)layout.findViewById(R.id.accdentPrice);
    		TextView accdentpart = (TextView)layout.findViewById(R.id.accdentpart);
    		TextView accdentlabor = (TextView)layout.findViewById(R.id.accdentlabor);
    		TextView accdentlabor2 = (TextView)layout.findViewById(R.id.accdentlabor2);
    		
    		RcpAccdentListData cData = list.get(i);
    		// Only the date goes through DateUtil. The four amounts are shown exactly as received,
    		// with no number formatting.
    		accdentDate.setText(DateUtil.convertFormat(cData.getAcdtoccrdt(), "yyyyMMdd", "yyyy-MM-dd"));
    		accdentprice.setText(cData.getInsuramt());
    		accdentpart.setText(cData.getPartamt());
    		accdentlabor.setText(cData.getWageamt());
    		accdentlabor2.setText(cData.getPantamt());   		
    		accidentListRow.addView(layout);
    	}
		
    	// 리스트가 하나라도 있는경우에만 세팅
		if(list.size()>0){
			// Shows the section and the views with ids line1 and line2. None of them are hidden
			// again if a later call finds an empty list.
			accidentListLayout.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.line1).setVisibility(View.VISIBLE);			
			getView().findViewById(R.id.line2).setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.reqaccidentbtn:
			// A non-empty list opens the popup with the current keys. An empty list triggers the
			// two-step fetch instead, and the user must tap again to open the popup once rows
			// exist.
			if(((PerformanceReservationDetailActivity)getActivity()).getAccidentList().size()>0){
				Intent i = new Intent(getActivity(), PerformanceAccidentInquirePopupActivity.class);
				i.putExtra("carnoseq", carNoSeq);
				i.putExtra("rsvacptseq", rsvAcptSeq);
				i.putExtra("carno", carNo);	
				startActivity(i);
			}else{
				requestAccidentHistory();
			}			
			break;
		case R.id.viewcarCert:			
			// An empty cache triggers the photo request, which opens the dialog itself on success.
			if(TextUtils.isEmpty(photoSrc)){
				requestCarPhoto();
			}else{
				showCarPhotoDialog();
			}
			break;
		}
	}
	
}
