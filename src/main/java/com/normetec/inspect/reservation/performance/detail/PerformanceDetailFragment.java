/*
 * Shows a vehicle's performance inspection sheet and accident history, taken from the detail data
 * and accident list held by the hosting GradeReservationDetailActivity. Once the activity exists,
 * bindViews looks up the views, wires the clicks and nested-scroll touch handling, then calls
 * bindDetailData to fill the text fields and add one row per accident. The accident button opens a
 * popup when the activity already holds accidents. Otherwise it sends an accident-history request
 * whose success triggers a receipt-detail request; that request stores fresh detail and accident
 * data on the activity and rebinds. The certificate button fetches a photo URL, caches it in
 * certImageUrl, and shows it in an image dialog.
 */
package com.normetec.inspect.reservation.performance.detail;

import com.google.gson.Gson;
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
import com.normetec.inspect.reservation.grade.activity.GradeReservationDetailActivity;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 성능 점검표, 사고 이력 정보 출력 페이지
 */

public class PerformanceDetailFragment extends ReservationBaseFragment implements View.OnClickListener{

    /**
     * Outer scroll view; subScrollView sits inside it, and the two touch listeners in bindViews
     * share scrolling between them.
     */
    private ScrollView scrollView;
    private ScrollView subScrollView;
    /**
     * Container for the accident rows, started hidden and shown only once bindDetailData finds at
     * least one accident.
     */
    private View accidentListLayout;
    private LinearLayout accidentListRow;
    private TextView carNumberText;
    private TextView carTypeText;
    private TextView transNumberText;
    private TextView lossCountText;
    private TextView theftCountText;
    private TextView floodCountText;

    private Button reqAccidentButton, viewCarCertButton;

    /**
     * Filled by bindDetailData on every bind. reservationSeq and reservationSeqValue both hold the
     * same rsvacptseq: the first goes into the popup intent, the second into request parameters.
     */
    private String carNoSeq, reservationSeqValue, reservationSeq;
    /**
     * Kept from onCreateView so bindDetailData can inflate accident rows after view creation.
     */
    private LayoutInflater inflater;
    private String carNo;
    /**
     * Null until requestCertPhoto stores a URL; any non-empty value makes later certificate taps
     * open the dialog without a network call.
     */
    private String certImageUrl;


    /**
     * Uses getView(), so it must run after onCreateView has returned a view; onActivityCreated
     * calls it.
     */
    private void bindViews() {
        scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
        subScrollView = (ScrollView) getView().findViewById(R.id.subscroll);

        accidentListLayout = getView().findViewById(R.id.accdentlistlayout);
        accidentListRow = (LinearLayout) getView().findViewById(R.id.accdentlistrow);
        // Hidden up front because bindDetailData only ever switches the list to VISIBLE, never
        // back.
        accidentListLayout.setVisibility(View.GONE);
        carNumberText = (TextView) getView().findViewById(R.id.carnumbertext);
        viewCarCertButton = (Button) getView().findViewById(R.id.viewcarCert);
        carTypeText = (TextView) getView().findViewById(R.id.cartypetext);
        transNumberText = (TextView) getView().findViewById(R.id.cartransnumber);
        lossCountText = (TextView) getView().findViewById(R.id.cnttext1);
        theftCountText = (TextView) getView().findViewById(R.id.cnttext2);
        floodCountText = (TextView) getView().findViewById(R.id.cnttext3);

        reqAccidentButton = (Button) getView().findViewById(R.id.reqaccidentbtn);
        reqAccidentButton.setOnClickListener(this);
        viewCarCertButton.setOnClickListener(this);

        // Touching the outer scroll lets its parent intercept again, undoing the block set by the
        // inner listener so the outer view scrolls normally. Returning false leaves the event to
        // the view's own handling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                subScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // Touching the inner scroll asks its parent not to intercept, so drags inside it scroll
        // the inner list rather than the outer page.
        subScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Runs last because bindDetailData dereferences every view field assigned above.
        bindDetailData();
    }

    /**
     * 사고이력 조회 요청
     */
    private void requestAccidentHistory() {
        // The accident-history request only checks the result flag; the accident data itself is
        // then loaded by requestReceiptDetail, which this success path calls.
        showProgress();
        HashMap<String, String> param = new HashMap<>();
        param.put("orgid", UserInfoData.getInstance().getOrgid());
        param.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
        param.put("carno", carNo);
        param.put("carnoseq", carNoSeq);
        param.put("sitecd", UserInfoData.getInstance().getSitecd());
        param.put("orgid", UserInfoData.getInstance().getOrgid());
        param.put("rsvacptseq", reservationSeqValue);

        postRequest(param, "https://api.example/inspect/pim/getAcdthist?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                hideProgress();
                LogUtils.logDebug("error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Parsed only to validate the body: a malformed response throws JSONException
                    // and skips the follow-up request.
                    new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        // 이후에 사고 이력을 조회해야 한다.
                        requestReceiptDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {

                } catch (ClassCastException e) {

                }
                // Reached after any of the caught exceptions too, since the catch blocks swallow
                // them.
                hideProgress();
            }
        });
    }

    /**
     * Device and photo type codes are fixed, so only the site and carNoSeq vary between calls.
     */
    private void requestCertPhoto() {
        showProgress();
        HashMap<String, String> param = new HashMap<>();
        param.put("siteCd", UserInfoData.getInstance().getSitecd());
        param.put("device", "001");
        param.put("carNoSeq", carNoSeq);
        param.put("photoTypeCd", "PHOTO02");
        postRequest(param, "https://api.example/inspect/common/getPiphoto?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                hideProgress();
                LogUtils.logDebug("error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        // A missing resultSet key throws JSONException, which skips both the
                        // dialog and the toast.
                        JSONArray dataArray = object.getJSONArray("resultSet");
                        // An empty resultSet leaves certImageUrl unchanged. A first entry without
                        // imgSrc gives an empty url, so the no-photo toast appears.
                        if(dataArray.length() > 0){
                            JSONObject jObj = dataArray.getJSONObject(0);
                            certImageUrl = jObj.optString("imgSrc");
                        }
                        //이미지가 있을때
                        if( dataArray.length() != 0 && !TextUtils.isEmpty(certImageUrl)){
                            showCertDialog();
                        }
                        else{
                            Toast.makeText(getActivity(),"등록된 사진이 없습니다.",Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {

                } catch (ClassCastException e) {

                }
                hideProgress();
            }
        });

    }

    /**
     * Loads the full receipt detail, including the accident list, and pushes it into the activity
     * so both this fragment and the popup logic see the same data.
     */
    private void requestReceiptDetail() {
        showProgress();
        HashMap<String, String> param = new HashMap<>();
        param.put("orgid", UserInfoData.getInstance().getOrgid());
        param.put("rsvacptseq", reservationSeqValue);        // 예약접수번호
        param.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
        param.put("carnoseq", carNoSeq);
        param.put("carno", carNo);
        param.put("regnm", UserInfoData.getInstance().getUsernm());
        param.put("sitecd", UserInfoData.getInstance().getSitecd());
        postRequest(param, "https://api.example/inspect/pim/getRcptListDtl?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                hideProgress();
                LogUtils.logDebug("error : " + errorCode);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        // Each accident object is turned back into a string because Gson here
                        // parses JSON text. The list keeps server order, one entry per array
                        // element.
                        Gson mapper = new Gson();
                        JSONObject resultSetObject = object.getJSONObject("resultSet");
                        JSONArray acdtoccrhistArray = resultSetObject.getJSONArray("acdtoccrhist");
                        ArrayList<RcpAccdentListData> accidentList = new ArrayList<>();
                        for (int i = 0; i < acdtoccrhistArray.length(); i++) {
                            accidentList.add(mapper.fromJson(acdtoccrhistArray.getJSONObject(i).toString(), RcpAccdentListData.class));
                        }
                        ((GradeReservationDetailActivity)getActivity()).setDetailData(mapper.fromJson(resultSetObject.toString(), RcpListDetailData.class));
                        ((GradeReservationDetailActivity)getActivity()).setAccidentList(accidentList);
                        // Rebinding after storing refreshes both the views and the cached carNo,
                        // carNoSeq and reservation values used by later requests.
                        bindDetailData();
                        // With no accidents only a toast is shown; the list container keeps
                        // whatever visibility it already had.
                        if (accidentList.size() < 1) {
                            Toast.makeText(getActivity(), "사고이력이 존재하지 않습니다.", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {

                } catch (ClassCastException e) {

                }
                hideProgress();
            }
        });
    }

    /**
     * Expects certImageUrl to be set; the title comes from a string resource.
     */
    private void showCertDialog(){
        ImageViewerDialog ivd = new ImageViewerDialog(getActivity());
        ivd.setImageInfo(certImageUrl,getString(R.string.performance_detail_text4));
        ivd.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle returnedBundle) {
        this.inflater = inflater;
        // Inflating with a null parent means the root's layout_* attributes are not applied from
        // the container.
        return inflater.inflate(R.layout.performance_reservation_detail_fragment_1, null);
    }

    @Override
    public void onActivityCreated(Bundle savedBundle) {
        // Both the view and the activity are available here, which bindViews and bindDetailData
        // need for getView() and the activity cast.
        super.onActivityCreated(savedBundle);
        LogUtils.logDebug("찍히냐");
        bindViews();

    }


    /**
     * Requires the host to be a GradeReservationDetailActivity with non-null detail data and
     * accident list; otherwise the cast or a dereference fails. Distances go through
     * StringUtils.toInt and formatNumber and get a "Km" suffix. Dates are rewritten from yyyyMMdd
     * to yyyy-MM-dd. Amounts in accident rows are shown as received.
     */
    public void bindDetailData() {
        // 예약상세정보
        RcpListDetailData detailData = ((GradeReservationDetailActivity)getActivity()).getDetailData();
        carNoSeq = detailData.getCarnoseq();
        reservationSeq = detailData.getRsvacptseq();
        reservationSeqValue = detailData.getRsvacptseq();
        carNo = detailData.getCarno();
        carNumberText.setText(detailData.getCarno());
        carTypeText.setText(detailData.getCartypenm());
        transNumberText.setText(detailData.getPrvucarno());

        // 성능 점검표
        ((TextView) getView().findViewById(R.id.producename)).setText(detailData.getMakernm());
        ((TextView) getView().findViewById(R.id.modelname)).setText(detailData.getMdlnm());
        ((TextView) getView().findViewById(R.id.detailmodelname)).setText(detailData.getDtlmdlnm());
        ((TextView) getView().findViewById(R.id.grade)).setText(detailData.getGradnm());
        ((TextView) getView().findViewById(R.id.detailgrade)).setText(detailData.getDtlgradnm());
        ((TextView) getView().findViewById(R.id.distance)).setText(StringUtils.formatNumber(StringUtils.toInt(detailData.getDrivdstnc())) + "Km");
        ((TextView) getView().findViewById(R.id.autotype)).setText(detailData.getPrimvr());
        ((TextView) getView().findViewById(R.id.chassisnumber)).setText(detailData.getVinno());
        ((TextView) getView().findViewById(R.id.year)).setText(detailData.getYearmm());
        ((TextView) getView().findViewById(R.id.fuel)).setText(detailData.getFuelnm());
        ((TextView) getView().findViewById(R.id.colortype)).setText(detailData.getColornm());
        ((TextView) getView().findViewById(R.id.transmission)).setText(detailData.getTransmnm());
        ((TextView) getView().findViewById(R.id.totaldistance)).setText(StringUtils.formatNumber(StringUtils.toInt(detailData.getTotchkdstnc())) + "Km");
        ((TextView) getView().findViewById(R.id.regdate)).setText(DateUtil.convertFormat(detailData.getStrtavaldt(), "yyyyMMdd", "yyyy-MM-dd"));
        ((TextView) getView().findViewById(R.id.validity)).setText(DateUtil.convertFormat(detailData.getEndavaldt(), "yyyyMMdd", "yyyy-MM-dd"));
        ((TextView) getView().findViewById(R.id.change)).setText(detailData.getStructchg());
        ((TextView) getView().findViewById(R.id.spclnote)).setText(detailData.getSpclnote());
        ((TextView) getView().findViewById(R.id.memoouter)).setText(detailData.getMemoouter());
        ((TextView) getView().findViewById(R.id.memomaindevc)).setText(detailData.getMemomaindevc());

            // Each count is prefixed with a Korean label and shown as returned by the detail data.
            lossCountText.setText("전손 "+detailData.getTotlosscnt());
            theftCountText.setText("침수 "+detailData.getFloodcnt());
            floodCountText.setText("도난 "+detailData.getTheftcnt());

        ((TextView) getView().findViewById(R.id.datetextview)).setText(detailData.getAcdtuptdtm());

        // 사고 이력
        ArrayList<RcpAccdentListData> accidentList = ((GradeReservationDetailActivity)getActivity()).getAccidentList();
        // Cleared first so rebinding after requestReceiptDetail replaces rows instead of appending
        // duplicates.
        accidentListRow.removeAllViews();

        for (int i = 0; i < accidentList.size(); i++) {
            // Each accident gets a freshly inflated row whose five text views are filled from one
            // RcpAccdentListData.
            LinearLayout tempLayout = (LinearLayout) inflater.inflate(R.layout.reservation_detail_accdentlist_row, null);
            TextView accidentDate = (TextView) tempLayout.findViewById(R.id.accdentDate);
            TextView accidentPrice = (TextView) tempLayout.findViewById(R.id.accdentPrice);
            TextView accidentpart = (TextView) tempLayout.findViewById(R.id.accdentpart);
            TextView accidentlabor = (TextView) tempLayout.findViewById(R.id.accdentlabor);
            TextView accidentlabor2 = (TextView) tempLayout.findViewById(R.id.accdentlabor2);

            RcpAccdentListData accdentListData = accidentList.get(i);

            accidentDate.setText(DateUtil.convertFormat(accdentListData.getAcdtoccrdt(), "yyyyMMdd", "yyyy-MM-dd"));
            accidentPrice.setText(accdentListData.getInsuramt());
            accidentpart.setText(accdentListData.getPartamt());
            accidentlabor.setText(accdentListData.getWageamt());
            accidentlabor2.setText(accdentListData.getPantamt());

            accidentListRow.addView(tempLayout);
        }

        // 사고이력이 있을 때만 목록 표시
        if (accidentList.size() > 0) {
            // The two divider lines are shown together with the list, and stay visible once shown.
            accidentListLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.line1).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.line2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the accident and certificate buttons register this listener in bindViews.
        switch (view.getId()) {
            case R.id.reqaccidentbtn:

                // A non-empty activity list means history is already loaded, so the popup opens
                // with the identifiers. After a fetch fills the list, the next tap takes this
                // branch.
                if (((GradeReservationDetailActivity)getActivity()).getAccidentList().size() > 0) {
                    // 사고이력 리스트를 팝업으로 띄워줌
                    Intent intent = new Intent(getActivity(), PerformanceAccidentInquirePopupActivity.class);
                    intent.putExtra("carnoseq", carNoSeq);
                    intent.putExtra("rsvacptseq", reservationSeq);
                    intent.putExtra("carno", carNo);
                    startActivity(intent);
                } else {
                    // 사고이력을 서버로 요청함
                    requestAccidentHistory();
                }

                break;
            case R.id.viewcarCert:
                // An empty or null cached URL triggers a fetch; otherwise the cached image opens
                // directly.
                if(TextUtils.isEmpty(certImageUrl)){
                    requestCertPhoto();
                }else{
                    showCertDialog();
                }
                break;
            default:
                break;
        }
    }

}
