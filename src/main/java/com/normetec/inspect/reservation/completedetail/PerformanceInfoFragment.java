/*
 * Shows a reservation's vehicle details and accident history, reading both from the hosting
 * DiagnosisReservationDetailActivity in bindData. The fragment must sit in that activity type,
 * since every data access casts getActivity() to it. The certificate button fetches a photo URL
 * once, caches it in photoUrl and shows it in a dialog. The accident button opens an inquiry popup
 * when accidents are already known. Otherwise it posts an accident-history request, and on success
 * loadDetailData refetches the full detail, stores the parsed detail and accidents back in the
 * activity and calls bindData again to redraw.
 */
package com.normetec.inspect.reservation.completedetail;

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
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisReservationDetailActivity;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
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
 * 차량정보
 */

public class PerformanceInfoFragment extends ReservationBaseFragment implements View.OnClickListener {

    /**
     * Kept for the life of the view so every later bindData call, including re-binds after network
     * reloads, can inflate accident rows.
     */
    private LayoutInflater layoutInflater;
    /**
     * Outer scroll view; its touch listener works together with subScrollView's so the nested one
     * can scroll.
     */
    private ScrollView scrollView;
    private ScrollView subScrollView;
    /**
     * Hidden in initViews and made visible only by bindData when at least one accident exists;
     * bindData never hides it again.
     */
    private View accidentListLayout;
    private LinearLayout accidentListRow;
    private TextView carNumberText;
    private TextView carTypeText;
    private TextView carTransNumberText;
    private TextView totalLossText;
    private TextView theftText;
    private TextView floodText;
    /**
     * These four identifiers are copied from the detail in bindData and are what the network
     * requests and the inquiry popup send.
     */
    private String carNoSeq;
    private String reservationSeq;
    private String requestSeq;
    private String carNo;
    private Button reqAccidentButton;
    private Button viewCarCertButton;
    /**
     * Cache for the certificate image URL: empty until loadPhotoImage finds one, and onClick uses
     * its emptiness to choose between fetching and showing.
     */
    private String photoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater; // 사고이력 행 뷰를 생성하기 위한 layoutInflater
        // Inflated with a null parent; the returned view is what getView() yields in initViews and
        // bindData.
        View v = inflater.inflate(R.layout.performance_reservation_detail_fragment_1, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.logDebug("찍히냐");
        // Runs here rather than in onCreateView because initViews reaches views through getView(),
        // which is only set once onCreateView has returned.
        initViews();
    }

    private void initViews() {
        scrollView = (ScrollView)getView().findViewById(R.id.scrollview);
        subScrollView = (ScrollView)getView().findViewById(R.id.subscroll);
        accidentListLayout = (View)getView().findViewById(R.id.accdentlistlayout);
        accidentListRow = (LinearLayout)getView().findViewById(R.id.accdentlistrow);
        // Starts hidden so an empty accident list shows nothing; bindData reveals it when rows
        // exist.
        accidentListLayout.setVisibility(View.GONE);
        carNumberText = (TextView)getView().findViewById(R.id.carnumbertext);
        viewCarCertButton = (Button)getView().findViewById(R.id.viewcarCert);
        carTypeText = (TextView)getView().findViewById(R.id.cartypetext);
        carTransNumberText = (TextView)getView().findViewById(R.id.cartransnumber);
        totalLossText = (TextView)getView().findViewById(R.id.cnttext1);
        theftText = (TextView)getView().findViewById(R.id.cnttext2);
        floodText = (TextView)getView().findViewById(R.id.cnttext3);
        reqAccidentButton = (Button)getView().findViewById(R.id.reqaccidentbtn);
        reqAccidentButton.setOnClickListener(this);
        viewCarCertButton.setOnClickListener(this);
        // 바깥 스크롤을 터치하면 부모가 다시 터치를 가로챌 수 있게 하고, 안쪽 스크롤은 가로채기를 막는다
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Passing false to the inner view's parent lets ancestors intercept again, so
                // touches on the outer area scroll the outer view; returning false leaves normal
                // touch handling in place.
                subScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        subScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false still lets the inner view scroll itself after the parent has
                // been told not to intercept.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Must come last, because bindData writes into every field assigned above.
        bindData();
    }

    /**
     * Reads the detail and the accident list from the activity on each call, with no local copy,
     * so calling it after the activity's data is replaced redraws everything; loadDetailData does
     * exactly that.
     */
    public void bindData() {
        RcpListDetailData detail = ((DiagnosisReservationDetailActivity) getActivity()).getDetail();
        carNoSeq = detail.getCarnoseq();
        reservationSeq = detail.getRsvacptseq();
        // Both come from the same rsvacptseq value; requestSeq goes into the network requests and
        // reservationSeq into the inquiry popup intent.
        requestSeq = detail.getRsvacptseq();
        carNo = detail.getCarno();
        carNumberText.setText(detail.getCarno());
        carTypeText.setText(detail.getCartypenm());
        carTransNumberText.setText(detail.getPrvucarno());

        ((TextView)getView().findViewById(R.id.producename)).setText(detail.getMakernm());          // 제조사
        ((TextView)getView().findViewById(R.id.modelname)).setText(detail.getMdlnm());             // 모델명
        ((TextView)getView().findViewById(R.id.detailmodelname)).setText(detail.getDtlmdlnm());     // 상세모델명
        ((TextView)getView().findViewById(R.id.grade)).setText(detail.getGradnm());                 // 등급
        ((TextView)getView().findViewById(R.id.detailgrade)).setText(detail.getDtlgradnm());        // 상세등급
        ((TextView)getView().findViewById(R.id.distance)).setText(StringUtils.formatNumber(StringUtils.toInt(detail.getDrivdstnc()))+"Km");              // 주행거리
        ((TextView)getView().findViewById(R.id.autotype)).setText(detail.getPrimvr());
        ((TextView)getView().findViewById(R.id.chassisnumber)).setText(detail.getVinno());          //차대번호
        ((TextView)getView().findViewById(R.id.year)).setText(detail.getYearmm());                  //연식
        ((TextView)getView().findViewById(R.id.fuel)).setText(detail.getFuelnm());                  //연료
        ((TextView)getView().findViewById(R.id.colortype)).setText(detail.getColornm());            //색상
        ((TextView)getView().findViewById(R.id.transmission)).setText(detail.getTransmnm());        //변속기

        ((TextView)getView().findViewById(R.id.totaldistance)).setText(StringUtils.formatNumber(StringUtils.toInt(detail.getTotchkdstnc()))+"Km");
        ((TextView)getView().findViewById(R.id.regdate)).setText(DateUtil.convertFormat(detail.getFstregdt(), "yyyyMMdd", "yyyy-MM-dd"));             //최초등록일
        ((TextView)getView().findViewById(R.id.validity)).setText(DateUtil.convertFormat(detail.getStrtavaldt(),"yyyyMMdd", "yyyy-MM-dd") + "~" + DateUtil.convertFormat(detail.getEndavaldt(),"yyyyMMdd", "yyyy-MM-dd") );           //유효기간
        ((TextView)getView().findViewById(R.id.change)).setText(detail.getStructchg());                                                   //구조 변경 여부

        ((TextView)getView().findViewById(R.id.spclnote)).setText(detail.getSpclnote());                                                  //특기사항
        ((TextView)getView().findViewById(R.id.memoouter)).setText(detail.getMemoouter());                                                  //외부 상태
        ((TextView)getView().findViewById(R.id.memomaindevc)).setText(detail.getMemomaindevc());
        // Each count is appended to its label as the raw string from the detail, with no number
        // formatting.
        totalLossText.setText("전손 " + detail.getTotlosscnt());                        //전손이력 건수
        theftText.setText("침수 " +detail.getFloodcnt());
        floodText.setText("도난 " +detail.getTheftcnt());


        ((TextView)getView().findViewById(R.id.datetextview)).setText(detail.getAcdtuptdtm());

        //사고 이력 다시 표시
        ArrayList<RcpAccdentListData> accidents = ((DiagnosisReservationDetailActivity) getActivity()).getAccidents();
        // Clearing first keeps repeated binds from stacking rows: a second bind with 3 accidents
        // leaves 3 rows, not 6.
        accidentListRow.removeAllViews();
        for(int i=0; i<accidents.size(); i++) {
            // A fresh row is inflated for each accident and added in list order.
            LinearLayout ll = (LinearLayout)layoutInflater.inflate(R.layout.reservation_detail_accdentlist_row, null);
            TextView date = (TextView)ll.findViewById(R.id.accdentDate);
            TextView price = (TextView)ll.findViewById(R.id.accdentPrice);
            TextView part = (TextView)ll.findViewById(R.id.accdentpart);
            TextView labor = (TextView)ll.findViewById(R.id.accdentlabor);
            TextView labor2 = (TextView)ll.findViewById(R.id.accdentlabor2);
            RcpAccdentListData detailItem = accidents.get(i);
            // Only the date is reformatted, from yyyyMMdd to yyyy-MM-dd; the four amounts below
            // are shown as the strings received.
            date.setText(DateUtil.convertFormat(detailItem.getAcdtoccrdt(), "yyyyMMdd", "yyyy-MM-dd"));
            price.setText(detailItem.getInsuramt());
            part.setText(detailItem.getPartamt());
            labor.setText(detailItem.getWageamt());
            labor2.setText(detailItem.getPantamt());
            accidentListRow.addView(ll);
        }

        // Visibility is only ever switched on here, so with an empty list the section keeps its
        // earlier state, which is hidden on the first bind.
        if(accidents.size() > 0) {
            accidentListLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.line1).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.line2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the car and reservation identifiers with the user and site ids. The response is
     * checked only for success, and on success loadDetailData fetches the refreshed detail and
     * accident list.
     */
    private void loadAccidentHistory() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
        params.put("carno", carNo);
        params.put("carnoseq", carNoSeq);
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("rsvacptseq", requestSeq);

        postRequest(params, "https://service.example/inspect/pim/getAcdthist?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject result = new JSONObject(response);                        // 전체요청 정보
                    // When the result is not a success, nothing beyond hiding the progress
                    // indicator happens.
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        loadDetailData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e1) {}
                  catch (ClassCastException e2) {}
                // Placed after the try so the indicator is hidden on parse errors as well as on
                // success.
                hideProgress();
            }

            @Override
            public void onFailure(int code) {
                hideProgress();
                LogUtils.logDebug("error : "+code);
            }
        });
    }

    /**
     * Asks for the photos registered for carNoSeq, sending fixed device and photo-type values, and
     * uses only the first entry's imgSrc.
     */
    private void loadPhotoImage() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("siteCd", UserInfoData.getInstance().getSitecd());
        params.put("device", "001");
        params.put("carNoSeq", carNoSeq);
        params.put("photoTypeCd", "PHOTO02");

        postRequest(params, "https://service.example/inspect/common/getPiphoto?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject reuslt = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONArray array = reuslt.getJSONArray("resultSet");
                        // Only element 0 is read; any further photos are ignored.
                        if(array.length() > 0) {
                            JSONObject item = array.getJSONObject(0);
                            // getString throws JSONException when imgSrc is absent, which lands in
                            // the catch below with no toast.
                            photoUrl = item.getString("imgSrc");
                        }
                        // An empty array or an empty imgSrc leaves photoUrl empty, so the next
                        // button tap requests the photo again instead of opening the dialog.
                        if(array.length() == 0 || TextUtils.isEmpty(photoUrl)) {
                            Toast.makeText(getActivity(), "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            showPhotoDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e1) {}
                  catch (ClassCastException e2) {}
                hideProgress();
            }

            @Override
            public void onFailure(int code) {
                hideProgress();
                LogUtils.logDebug("error : "+code);
            }
        });
    }

    /**
     * Fetches the full reservation detail and rebuilds the model from the response's resultSet
     * object.
     */
    private void loadDetailData() {
        showProgress();

        HashMap<String, String> param = new HashMap<>();
        param.put("orgid", UserInfoData.getInstance().getOrgid());
        param.put("rsvacptseq", requestSeq);
        param.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
        param.put("carnoseq", carNoSeq);
        param.put("carno", carNo);
        param.put("regnm", UserInfoData.getInstance().getUsernm());
        param.put("sitecd", UserInfoData.getInstance().getSitecd());

        postRequest(param, "https://service.example/inspect/pim/getRcptListDtl?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject reuslt = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(),response)) {
                        Gson mapper = new Gson();
                        JSONObject resultSet = reuslt.getJSONObject("resultSet");
                        // A missing resultSet or acdtoccrhist makes these getters throw
                        // JSONException, which shows the failure toast below.
                        JSONArray accidents = resultSet.getJSONArray("acdtoccrhist");
                        ArrayList<RcpAccdentListData> dataarray = new ArrayList<>();
                        for(int i=0; i<accidents.length(); i++) {
                            JSONObject accident = accidents.getJSONObject(i);
                            // Each accident object is converted on its own with Gson into the list
                            // that replaces the activity's accidents.
                            RcpAccdentListData convert = mapper.fromJson(accident.toString(), RcpAccdentListData.class);
                            dataarray.add(convert);
                        }
                        // The whole resultSet object becomes the new detail; the activity is
                        // updated before bindData because bindData reads from it.
                        RcpListDetailData detailData = mapper.fromJson(resultSet.toString(), RcpListDetailData.class);
                        ((DiagnosisReservationDetailActivity) getActivity()).setDetail(detailData);
                        ((DiagnosisReservationDetailActivity) getActivity()).setAccidents(dataarray);
                        bindData();
                        // bindData has already cleared the old rows, so an empty history leaves
                        // the list empty and this toast explains why.
                        if(dataarray.size() < 1)
                            Toast.makeText(getActivity(), "사고이력이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Guarded because the fragment may have left its activity by the time the
                    // response arrives.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "상세 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException e) {}
                  catch (ClassCastException e) {}
                hideProgress();
            }

            @Override
            public void onFailure(int code) {
                hideProgress();
                LogUtils.logDebug("error : "+code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewcarCert:          // 자동차등록증보기
                // Fetches only while nothing is cached; once a URL is stored, later taps open the
                // dialog directly.
                if(TextUtils.isEmpty(photoUrl)) {
                    loadPhotoImage();
                }  else {
                    showPhotoDialog();
                }
                break;
            case R.id.reqaccidentbtn:       // 사고이력 웹문의
                ArrayList<RcpAccdentListData> accidents2 = ((DiagnosisReservationDetailActivity) getActivity()).getAccidents();
                // With accidents already loaded, the popup gets the car and reservation
                // identifiers. Otherwise the history is requested, and because that success path
                // reloads the activity's accident list, a later tap can open the popup.
                if(accidents2.size() > 0) {
                    Intent intent2 = new Intent(getActivity(), PerformanceAccidentInquirePopupActivity.class);
                    intent2.putExtra("carnoseq", carNoSeq);
                    intent2.putExtra("rsvacptseq", reservationSeq);
                    intent2.putExtra("carno", carNo);
                    startActivity(intent2);
                } else {
                    loadAccidentHistory();
                }
                break;
        }
    }

    /**
     * Shows the cached photoUrl with a fixed title string; it is only reached once photoUrl is
     * non-empty.
     */
    private void showPhotoDialog() {
        final ImageViewerDialog dialog = new ImageViewerDialog(getActivity());
        dialog.setImageInfo(photoUrl, getString(R.string.performance_detail_text4));
        dialog.show();
    }
}
