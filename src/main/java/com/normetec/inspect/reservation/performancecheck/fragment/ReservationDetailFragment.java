/*
 * Shows one reservation's vehicle details and accident history, both held by the host
 * PerformanceCompleteDetailActivity. Once the view exists, initViews wires the scroll views and
 * buttons and calls bindDetail. bindDetail fills the text fields, copies carNo, carNoSeq and
 * reservationSeq out of the detail and rebuilds the accident rows. The certificate button shows
 * the cached photo, or fetches it first. The accident button opens a popup activity when accidents
 * are already held; otherwise it requests the history, then reloads the detail, stores it in the
 * activity and binds again.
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

import com.normetec.inspect.reservation.network.ResponseCallback;
import com.google.gson.Gson;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCompleteDetailActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceReservationDetailActivity;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 성능점검 예약 상세 화면
 */
public class ReservationDetailFragment extends ReservationBaseFragment implements View.OnClickListener {

    /**
     * subScrollView scrolls inside the page; the touch listeners in initViews decide whether its
     * parent may take over a gesture.
     */
    private ScrollView scrollView;
    private ScrollView subScrollView;

    /**
     * accidentListRow receives one inflated row per accident; accidentListLayout stays GONE until
     * bindDetail finds at least one accident.
     */
    private LinearLayout accidentListRow;
    private View accidentListLayout;

    /**
     * Cached image source. While it is empty, the certificate button fetches it from the server
     * instead of opening the viewer.
     */
    private String carCertImgSrc;

    private TextView carNumberText;        // carno
    private Button viewCarCertButton;
    private TextView carTypeText;        // cartypenm
    private TextView carTransNumberText;    // prvucarno
    private TextView lossCountText;
    private TextView theftCountText;
    private TextView floodCountText;

    private Button reqAccidentButton;

    /**
     * Kept from onCreateView so bindDetail can inflate accident rows.
     */
    private LayoutInflater layoutInflater;

    /**
     * Refreshed from the detail on every bindDetail call and sent as request parameters.
     */
    private String carNoSeq;
    private String reservationSeq;

    /**
     * intentReservationSeq gets the same value as reservationSeq and is the one put into the
     * popup's extras.
     */
    private String carNo;
    private String intentReservationSeq;

    /**
     * Must run after the view exists. bindDetail is called last because it writes into the views
     * bound here.
     */
    private void initViews() {

        scrollView = (ScrollView) this.getView().findViewById(R.id.scrollview);
        subScrollView = (ScrollView) this.getView().findViewById(R.id.subscroll);
        accidentListLayout = this.getView().findViewById(R.id.accdentlistlayout);
        accidentListRow = (LinearLayout) this.getView().findViewById(R.id.accdentlistrow);
        carNumberText = (TextView) this.getView().findViewById(R.id.carnumbertext);
        viewCarCertButton = (Button) this.getView().findViewById(R.id.viewcarCert);
        carTypeText = (TextView) this.getView().findViewById(R.id.cartypetext);
        carTransNumberText = (TextView) this.getView().findViewById(R.id.cartransnumber);
        lossCountText = (TextView) this.getView().findViewById(R.id.cnttext1);
        theftCountText = (TextView) this.getView().findViewById(R.id.cnttext2);
        floodCountText = (TextView) this.getView().findViewById(R.id.cnttext3);
        reqAccidentButton = (Button) this.getView().findViewById(R.id.reqaccidentbtn);
        reqAccidentButton.setOnClickListener(this);

        // Hidden up front; only bindDetail makes it visible, and only when accidents exist.
        accidentListLayout.setVisibility(View.GONE);

        viewCarCertButton.setOnClickListener(this);

        // 바깥 스크롤 터치 시 안쪽 스크롤의 부모가 다시 터치를 가로챌 수 있게 함
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                subScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                // Returning false leaves the event unconsumed, so the scroll view still handles
                // the gesture itself.
                return false;
            }
        });

        // 안쪽 스크롤 터치 시 부모가 터치를 가로채지 못하게 함
        subScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        bindDetail();
    }

    /**
     * Fetches the accident history for the current car and reservation. On a successful result it
     * does not read the body; it chains into requestReservationDetail, which brings the accident
     * list along with the detail.
     */
    private void requestAccidentHistory() {
        showProgress();
        HashMap<String, String> param = new HashMap<>();

        // These values come from fields filled by bindDetail, so bindDetail must have run first.
        param.put("orgid", UserInfoData.getInstance().getOrgid());
        param.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
        param.put("carno", carNo);
        param.put("carnoseq", carNoSeq);
        param.put("sitecd", UserInfoData.getInstance().getSitecd());
        param.put("orgid", UserInfoData.getInstance().getOrgid());
        param.put("rsvacptseq", reservationSeq);

        postRequest(param, "https://app.example/inspect/pim/getAcdthist?", new ResponseCallback() {

            @Override
            public void onFailure(int code) {
                hideProgress();
                LogUtils.logDebug("error : " + code);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Parsed only to reject a body that is not a JSON object. That case throws
                    // JSONException, which skips the result check and falls through to
                    // hideProgress.
                    new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        requestReservationDetail();
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                } catch (final NullPointerException e) {

                } catch (final ClassCastException e) {

                }
                // Reached after success or after any of the three caught exceptions; other
                // exception types propagate and skip it.
                hideProgress();
            }
        });
    }

    /**
     * Looks up the car's certificate photo by carNoSeq. If one is found, it caches the source in
     * carCertImgSrc and opens the viewer.
     */
    private void requestCarCertImage() {
        showProgress();
        HashMap<String, String> param = new HashMap<>();
        param.put("siteCd", UserInfoData.getInstance().getSitecd());
        param.put("device", "001");
        param.put("carNoSeq", carNoSeq);
        param.put("photoTypeCd", "PHOTO02");

        postRequest(param, "https://app.example/inspect/common/getPiphoto?", new ResponseCallback() {

            @Override
            public void onFailure(int code) {
                hideProgress();
                LogUtils.logDebug("error : " + code);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONArray array = json.getJSONArray("resultSet");

                        // Only the first entry of resultSet is used. A missing imgSrc key throws
                        // JSONException, and the request then ends without a toast.
                        if (array.length() > 0) {
                            JSONObject item = array.getJSONObject(0);
                            carCertImgSrc = item.getString("imgSrc");
                        }
                        // The length check is needed because carCertImgSrc is not reassigned when
                        // the array is empty; either case shows the no-photo toast.
                        if (array.length() == 0 || TextUtils.isEmpty(carCertImgSrc)) {
                            Toast.makeText(getActivity(), "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            showCarCertDialog();
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                } catch (final NullPointerException e) {

                } catch (final ClassCastException e) {

                }
                hideProgress();
            }
        });
    }

    /**
     * Reloads the reservation detail together with its accident list, stores both in the host
     * activity and rebinds the screen.
     */
    private void requestReservationDetail() {

        showProgress();
        HashMap<String, String> param = new HashMap<>();
        param.put("orgid", UserInfoData.getInstance().getOrgid());
        param.put("rsvacptseq", reservationSeq);
        param.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
        param.put("carnoseq", carNoSeq);
        param.put("carno", carNo);
        param.put("regnm", UserInfoData.getInstance().getUsernm());
        param.put("sitecd", UserInfoData.getInstance().getSitecd());

        postRequest(param, "https://app.example/inspect/pim/getRcptListDtl?", new ResponseCallback() {

            @Override
            public void onFailure(int code) {
                hideProgress();
                LogUtils.logDebug("error : " + code);
            }

            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        final Gson parser = new Gson();

                        // resultSet is a single object here, holding the detail fields and an
                        // acdtoccrhist array.
                        JSONObject object = json.getJSONObject("resultSet");
                        JSONArray accdentlist = object.getJSONArray("acdtoccrhist");

                        ArrayList<RcpAccdentListData> accidentList = new ArrayList<>();
                        // Each array entry is turned back into a string and mapped by Gson,
                        // keeping the server's order.
                        for (int i = 0; i < accdentlist.length(); i++) {
                            accidentList.add(parser.fromJson(accdentlist.getJSONObject(i).toString(), RcpAccdentListData.class));
                        }

                        // The same resultSet object, accident array included, is mapped to the
                        // detail model.
                        final RcpListDetailData responseData = parser.fromJson(object.toString(), RcpListDetailData.class);

                        ((PerformanceCompleteDetailActivity) getActivity()).setReservationDetail(responseData);
                        ((PerformanceCompleteDetailActivity) getActivity()).setAccidentList(accidentList);

                        // Has to come after both setters, because bindDetail reads the detail and
                        // the accident list back from the activity.
                        bindDetail();
                        // An empty history still binds the detail, then tells the user that no
                        // accidents exist.
                        if (accidentList.size() < 1) {
                            Toast.makeText(getActivity(), "사고이력이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    // Guarded because getActivity() returns null once the fragment is detached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "상세 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                    }
                } catch (final NullPointerException e) {

                } catch (final ClassCastException e) {

                }
                hideProgress();
            }
        });
    }

    /**
     * Opens the image viewer on the cached carCertImgSrc, with the certificate title string.
     */
    private void showCarCertDialog() {
        ImageViewerDialog dialog = new ImageViewerDialog(getActivity());
        dialog.setImageInfo(carCertImgSrc, getString(R.string.performance_detail_text4));
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // Stored for bindDetail, which inflates accident rows after this method returns.
        layoutInflater = inflater;
        return inflater.inflate(R.layout.performance_complete_detail_fragment_3, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.logDebug("찍히냐");
        // Runs here rather than in onCreateView because initViews looks views up through
        // getView(), which is only set after onCreateView returns.
        initViews();
    }

    /**
     * Reads the detail from the host activity, which must be a PerformanceCompleteDetailActivity.
     * It runs more than once: from initViews and after each successful detail reload.
     */
    public void bindDetail() {

        RcpListDetailData reservationDetail = ((PerformanceCompleteDetailActivity) getActivity()).getDetail();

        // These three fields feed every later request, so rebinding with a new detail changes what
        // the next request sends.
        reservationSeq = reservationDetail.getRsvacptseq();
        carNo = reservationDetail.getCarno();
        carNoSeq = reservationDetail.getCarnoseq();

        // Plain text fields come first. Below, distances pass through StringUtils.toInt and
        // formatNumber with Km appended, and dates are converted from yyyyMMdd to yyyy-MM-dd. The
        // validity period joins its start and end dates with a tilde.
        carNumberText.setText(reservationDetail.getCarno());
        carTypeText.setText(reservationDetail.getCartypenm());
        carTransNumberText.setText(reservationDetail.getPrvucarno());
        intentReservationSeq = reservationDetail.getRsvacptseq();

        ((TextView) this.getView().findViewById(R.id.producename)).setText(reservationDetail.getMakernm());// 제조사
        ((TextView) this.getView().findViewById(R.id.modelname)).setText(reservationDetail.getMdlnm());// 모델명
        ((TextView) this.getView().findViewById(R.id.detailmodelname)).setText(reservationDetail.getDtlmdlnm()); // 세부모델명
        ((TextView) this.getView().findViewById(R.id.grade)).setText(reservationDetail.getGradnm());// 등급
        ((TextView) this.getView().findViewById(R.id.detailgrade)).setText(reservationDetail.getDtlgradnm());// 세부등급
        ((TextView) this.getView().findViewById(R.id.distance)).setText(StringUtils.formatNumber(StringUtils.toInt(reservationDetail.getDrivdstnc())) + "Km");//주행거리
        ((TextView) this.getView().findViewById(R.id.autotype)).setText(reservationDetail.getPrimvr());
        ((TextView) this.getView().findViewById(R.id.chassisnumber)).setText(reservationDetail.getVinno());// 차대번호
        ((TextView) this.getView().findViewById(R.id.year)).setText(reservationDetail.getYearmm());// 연식
        ((TextView) this.getView().findViewById(R.id.fuel)).setText(reservationDetail.getFuelnm());// 연료
        ((TextView) this.getView().findViewById(R.id.colortype)).setText(reservationDetail.getColornm());// 색상
        ((TextView) this.getView().findViewById(R.id.transmission)).setText(reservationDetail.getTransmnm());// 변속기
        ((TextView) this.getView().findViewById(R.id.totaldistance)).setText(StringUtils.formatNumber(StringUtils.toInt(reservationDetail.getTotchkdstnc())) + "Km");// 총 누적
        ((TextView) this.getView().findViewById(R.id.regdate)).setText(DateUtil.convertFormat(reservationDetail.getFstregdt(), "yyyyMMdd", "yyyy-MM-dd"));// 최초등록일
        ((TextView) this.getView().findViewById(R.id.validity)).setText(DateUtil.convertFormat(reservationDetail.getStrtavaldt(), "yyyyMMdd", "yyyy-MM-dd") + "~"
                + DateUtil.convertFormat(reservationDetail.getEndavaldt(), "yyyyMMdd", "yyyy-MM-dd"));// 유효기간
        ((TextView) this.getView().findViewById(R.id.change)).setText(reservationDetail.getStructchg());// 구조변경
        ((TextView) this.getView().findViewById(R.id.spclnote)).setText(reservationDetail.getSpclnote());// 특이사항
        ((TextView) this.getView().findViewById(R.id.memoouter)).setText(reservationDetail.getMemoouter());// 외장상태 메모
        ((TextView) this.getView().findViewById(R.id.memomaindevc)).setText(reservationDetail.getMemomaindevc());// 메인장치 메모

        lossCountText.setText("전손 " + reservationDetail.getTotlosscnt());// 전손
        theftCountText.setText("도난 " + reservationDetail.getTheftcnt());// 도난
        floodCountText.setText("침수 " + reservationDetail.getFloodcnt());// 침수

        ((TextView) this.getView().findViewById(R.id.datetextview)).setText(reservationDetail.getAcdtuptdtm());// 날짜

        // Read from the activity rather than passed in, so it reflects whatever
        // requestReservationDetail last stored.
        ArrayList<RcpAccdentListData> accdentList = ((PerformanceCompleteDetailActivity) getActivity()).getAccidentList();

        // Cleared first so that a repeat call after a detail reload does not stack a second copy
        // of every row.
        accidentListRow.removeAllViews();

        for (int i = 0; i < accdentList.size(); i++) {
            // One row per accident, in list order.
            LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.reservation_detail_accdentlist_row, null);

            TextView datetext = (TextView) row.findViewById(R.id.accdentDate);
            TextView pricetext = (TextView) row.findViewById(R.id.accdentPrice);
            TextView partprice = (TextView) row.findViewById(R.id.accdentpart);
            TextView laborprice = (TextView) row.findViewById(R.id.accdentlabor);
            TextView laborprice2 = (TextView) row.findViewById(R.id.accdentlabor2);

            RcpAccdentListData data = accdentList.get(i);
            // Only the date is reformatted; the amounts are shown exactly as received.
            datetext.setText(DateUtil.convertFormat(data.getAcdtoccrdt(), "yyyyMMdd", "yyyy-MM-dd")); //날짜
            pricetext.setText(data.getInsuramt());//보험금
            partprice.setText(data.getPartamt());//부품비
            laborprice.setText(data.getWageamt());//공임
            laborprice2.setText(data.getPantamt());

            accidentListRow.addView(row);
        }

        // Visibility is only ever switched on here; if a reload returns no accidents, the section
        // keeps whatever state it had.
        if (accdentList.size() > 0) {
            accidentListLayout.setVisibility(View.VISIBLE);

            getView().findViewById(R.id.line1).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.line2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The certificate button reuses a cached image source when one is present. The accident
        // button opens the popup when accidents are loaded; otherwise it requests the history
        // first, so a later press can open the popup once a reload has brought accidents in.
        switch (v.getId()) {
            case R.id.viewcarCert:

                if (TextUtils.isEmpty(carCertImgSrc)) {
                    requestCarCertImage();
                } else {
                    showCarCertDialog();
                }
                break;

            case R.id.reqaccidentbtn:

                if (((PerformanceCompleteDetailActivity) getActivity()).getAccidentList().size() > 0) {

                    // The popup receives the car and reservation keys as string extras named after
                    // the server parameters.
                    Intent intent = new Intent(getActivity(), PerformanceAccidentInquirePopupActivity.class);
                    intent.putExtra("carnoseq", carNoSeq);
                    intent.putExtra("rsvacptseq", intentReservationSeq);
                    intent.putExtra("carno", carNo);

                    startActivity(intent);
                } else {
                    requestAccidentHistory();
                }

                break;
            default:
                break;
        }
    }
}
