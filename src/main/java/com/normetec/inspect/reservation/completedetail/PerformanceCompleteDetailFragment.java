/*
 * Shows the completed detail of a vehicle reservation, using the detail object and accident list
 * held by the host DiagnosisCompleteDetailActivity rather than its own copies. After the layout is
 * inflated, onActivityCreated runs initViews, which looks up the views and calls bindDetail to
 * fill them from the activity. bindDetail also copies carNoSeq, rsvAcptSeq and carNo from the
 * detail, and both network requests send those values, so it must run before any button works. The
 * accident button opens a popup when accidents are already loaded; otherwise it posts an
 * accident-history request, and on success a detail request stores a new detail and list on the
 * activity and binds again. The photo button fetches an image URL once, keeps it in carPhotoUrl,
 * and shows it in a dialog.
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
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCompleteDetailActivity;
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

public class PerformanceCompleteDetailFragment extends ReservationBaseFragment implements View.OnClickListener {

    /**
     * Kept from onCreateView so bindDetail can inflate one row layout per accident.
     */
    private LayoutInflater mInflater;
    private ScrollView mScrollView;
    private ScrollView mSubScrollView;

    private View mAccidentListLayout;
    private LinearLayout mAccidentListRow;
    private TextView mCarNumberText;
    private Button mViewCarCertButton;
    private TextView mCarTypeText;
    private TextView mCarTransNumberText;

    private TextView mTotalLossText;
    private TextView mTheftText;
    private TextView mFloodText;
    private Button mReqAccidentButton;

    /**
     * These three, like rsvAcptSeqForPopup, are overwritten on each bindDetail call, so they
     * always match the detail the activity held at the last bind.
     */
    private String carNoSeq;
    private String rsvAcptSeq;
    private String rsvAcptSeqForPopup;
    private String carNo;

    /**
     * Null or empty until a photo request returns an imgSrc; once set, the photo button opens the
     * dialog without another request.
     */
    private String carPhotoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;

        // The layout is inflated with no parent, so the inflater applies no layout params from a
        // container to its root.
        View view = inflater.inflate(R.layout.performance_complete_detail_fragment_3, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initViews calls getView(), which returns the layout only after onCreateView has
        // finished, so the lookup must happen here and not earlier.
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    private void initViews() {
        mScrollView = (ScrollView) getView().findViewById(R.id.scrollview);
        mSubScrollView = (ScrollView) getView().findViewById(R.id.subscroll);

        mAccidentListLayout = getView().findViewById(R.id.accdentlistlayout);
        mAccidentListRow = (LinearLayout) getView().findViewById(R.id.accdentlistrow);
        // The accident section stays hidden until bindDetail finds at least one accident row.
        mAccidentListLayout.setVisibility(View.GONE);

        mCarNumberText = (TextView) getView().findViewById(R.id.carnumbertext);
        mViewCarCertButton = (Button) getView().findViewById(R.id.viewcarCert);

        mCarTypeText = (TextView) getView().findViewById(R.id.cartypetext);
        mCarTransNumberText = (TextView) getView().findViewById(R.id.cartransnumber);

        mTotalLossText = (TextView) getView().findViewById(R.id.cnttext1);
        mTheftText = (TextView) getView().findViewById(R.id.cnttext2);
        mFloodText = (TextView) getView().findViewById(R.id.cnttext3);
        mReqAccidentButton = (Button) getView().findViewById(R.id.reqaccidentbtn);
        mReqAccidentButton.setOnClickListener(this);
        mViewCarCertButton.setOnClickListener(this);

        // Touching the outer scroll view lets the parent of the inner one intercept touches again.
        // Returning false lets the outer ScrollView still handle the event itself.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSubScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // Touching the inner scroll view tells its parent not to intercept, so a drag scrolls the
        // inner content and not the outer page; returning false keeps the inner view's own
        // scrolling.
        mSubScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // bindDetail dereferences the activity's detail directly, so the activity must already
        // hold one when the view is created.
        bindDetail();
    }

    /**
     * The response body is only checked for success and is never read. A successful reply triggers
     * requestDetailData, which reloads the detail and the accident list onto the activity and
     * rebinds the view.
     */
    private void requestAccidentHistory() {
        showProgress();

        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("orgid", UserInfoData.getInstance().getOrgid());
        requestParam.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
        requestParam.put("carno", carNo);
        requestParam.put("carnoseq", carNoSeq);
        requestParam.put("sitecd", UserInfoData.getInstance().getSitecd());
        requestParam.put("orgid", UserInfoData.getInstance().getOrgid());
        requestParam.put("rsvacptseq", rsvAcptSeq);

        postRequest(requestParam, "https://app.example/inspect/pim/getAcdthist?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // A response that is not valid JSON throws JSONException here, so neither the
                // success check nor the follow-up request runs.
                try {
                    // only checks that the response parses as JSON
                    new JSONObject(response);

                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        // requestDetailData starts before this callback's own hideProgress call
                        // below.
                        requestDetailData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {}

                hideProgress();
            }

            @Override
            public void onFailure(int errorCode) {
                hideProgress();
                LogUtils.logError("error : " + errorCode);
            }
        });
    }

    /**
     * Asks for the vehicle's photo record by site code and carNoSeq, then keeps the imgSrc of the
     * first entry in resultSet as carPhotoUrl.
     */
    private void requestCarPhoto() {
        showProgress();

        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("siteCd", UserInfoData.getInstance().getSitecd());
        requestParam.put("device", "001");
        requestParam.put("carNoSeq", carNoSeq);
        requestParam.put("photoTypeCd", "PHOTO02");

        postRequest(requestParam, "https://app.example/inspect/common/getPiphoto?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONArray array = jsonObject.getJSONArray("resultSet");
                        // Only the first element is used. If the array is empty, carPhotoUrl keeps
                        // whatever it held before the request.
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            carPhotoUrl = object.getString("imgSrc");
                        }

                        // A short toast reports that no photo is registered when the array is
                        // empty or its first entry has no imgSrc. Otherwise the dialog opens with
                        // the new URL.
                        if (array.length() == 0 || TextUtils.isEmpty(carPhotoUrl)) {
                            Toast.makeText(getActivity(), "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            showCarPhotoDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {}

                hideProgress();
            }

            @Override
            public void onFailure(int errorCode) {
                hideProgress();
                LogUtils.logError("error : " + errorCode);
            }
        });
    }

    /**
     * Each element of resultSet.acdtoccrhist is mapped by Gson to RcpAccdentListData, and the
     * whole resultSet is mapped to RcpListDetailData. Both results are handed to the activity
     * before the view is bound again.
     */
    private void requestDetailData() {
        showProgress();

        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("orgid", UserInfoData.getInstance().getOrgid());
        requestParam.put("rsvacptseq", rsvAcptSeq);
        requestParam.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
        requestParam.put("carnoseq", carNoSeq);
        requestParam.put("carno", carNo);
        requestParam.put("regnm", UserInfoData.getInstance().getUsernm());
        requestParam.put("sitecd", UserInfoData.getInstance().getSitecd());

        postRequest(requestParam, "https://app.example/inspect/pim/getRcptListDtl?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(response);

                    if (AppUtils.isResultSuccess(getActivity(), response)) {

                        Gson jsonMapper = new Gson();

                        JSONObject resultSet = jsonObject.getJSONObject("resultSet");

                        // A missing acdtoccrhist key throws JSONException here, so the activity
                        // keeps its old detail and list, and bindDetail is not called.
                        JSONArray jsonArray = resultSet.getJSONArray("acdtoccrhist");
                        ArrayList<RcpAccdentListData> accidents = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);
                            accidents.add(jsonMapper.fromJson(object.toString(), RcpAccdentListData.class));
                        }

                        ((DiagnosisCompleteDetailActivity) getActivity()).setDetail(jsonMapper.fromJson(resultSet.toString(), RcpListDetailData.class));
                        ((DiagnosisCompleteDetailActivity) getActivity()).setAccidents(accidents);

                        // Binding happens before the empty check, so even with zero accidents the
                        // new detail fields and key values are shown and stored.
                        bindDetail();
                        // A toast saying no accident history exists follows the bind when the
                        // returned list is empty.
                        if (accidents.size() < 1) {
                            Toast.makeText(getActivity(), "사고이력이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {}

                hideProgress();
            }

            @Override
            public void onFailure(int errorCode) {
                hideProgress();
                LogUtils.logError("error : " + errorCode);
            }
        });
    }

    /**
     * Shows carPhotoUrl with a title taken from a string resource. The callers reach this only
     * with a non-empty URL.
     */
    private void showCarPhotoDialog() {
        ImageViewerDialog imageViewerDialog = new ImageViewerDialog(getActivity());
        imageViewerDialog.setImageInfo(carPhotoUrl, getString(R.string.performance_detail_text4));
        imageViewerDialog.show();
    }

    /**
     * Public so that the request callback, as well as initViews, can refresh the whole screen from
     * whatever the activity currently holds.
     */
    public void bindDetail() {
        RcpListDetailData detail = ((DiagnosisCompleteDetailActivity) getActivity()).getDetail();

        carNoSeq = detail.getCarnoseq();
        // rsvAcptSeqForPopup and rsvAcptSeq get the same value here; the popup intent uses the
        // first and the requests use the second.
        rsvAcptSeqForPopup = detail.getRsvacptseq();
        rsvAcptSeq = detail.getRsvacptseq();
        carNo = detail.getCarno();

        // The following fields copy detail strings into the views. The two distance fields are
        // turned into numbers, formatted, and suffixed with "Km", and the two validity dates are
        // reformatted from yyyyMMdd to yyyy-MM-dd.
        mCarNumberText.setText(detail.getCarno());
        mCarTypeText.setText(detail.getCartypenm());
        mCarTransNumberText.setText(detail.getPrvucarno());

        ((TextView) getView().findViewById(R.id.producename)).setText(detail.getMakernm());
        ((TextView) getView().findViewById(R.id.modelname)).setText(detail.getMdlnm());
        ((TextView) getView().findViewById(R.id.detailmodelname)).setText(detail.getDtlmdlnm());
        ((TextView) getView().findViewById(R.id.grade)).setText(detail.getGradnm());
        ((TextView) getView().findViewById(R.id.detailgrade)).setText(detail.getDtlgradnm());
        ((TextView) getView().findViewById(R.id.distance)).setText(StringUtils.formatNumber(StringUtils.toInt(detail.getDrivdstnc())) + "Km");
        ((TextView) getView().findViewById(R.id.autotype)).setText(detail.getPrimvr());
        ((TextView) getView().findViewById(R.id.chassisnumber)).setText(detail.getVinno());

        ((TextView) getView().findViewById(R.id.year)).setText(detail.getYearmm());
        ((TextView) getView().findViewById(R.id.fuel)).setText(detail.getFuelnm());
        ((TextView) getView().findViewById(R.id.colortype)).setText(detail.getColornm());
        ((TextView) getView().findViewById(R.id.transmission)).setText(detail.getTransmnm());
        ((TextView) getView().findViewById(R.id.totaldistance)).setText(StringUtils.formatNumber(StringUtils.toInt(detail.getTotchkdstnc())) + "Km");
        ((TextView) getView().findViewById(R.id.regdate)).setText(DateUtil.convertFormat(detail.getStrtavaldt(), "yyyyMMdd", "yyyy-MM-dd"));
        ((TextView) getView().findViewById(R.id.validity)).setText(DateUtil.convertFormat(detail.getEndavaldt(), "yyyyMMdd", "yyyy-MM-dd"));

        ((TextView) getView().findViewById(R.id.change)).setText(detail.getStructchg());
        ((TextView) getView().findViewById(R.id.spclnote)).setText(detail.getSpclnote());
        ((TextView) getView().findViewById(R.id.memoouter)).setText(detail.getMemoouter());
        ((TextView) getView().findViewById(R.id.memomaindevc)).setText(detail.getMemomaindevc());

        // Each count text joins a fixed label with a count from the detail. These texts are only
        // made visible below when the accident list is non-empty.
        mTotalLossText.setText("전손 " + detail.getTotlosscnt());
        mTheftText.setText("침수 " + detail.getFloodcnt());
        mFloodText.setText("도난 " + detail.getTheftcnt());

        ((TextView) getView().findViewById(R.id.datetextview)).setText(detail.getAcdtuptdtm());

        // The list comes from the activity and is used directly; a null list would throw at the
        // size() calls below.
        ArrayList<RcpAccdentListData> accidentlistrow = ((DiagnosisCompleteDetailActivity) getActivity()).getAccidents();

        // Old rows are cleared first so a second bind does not stack rows. For example, binding
        // twice with three accidents leaves three rows, not six.
        mAccidentListRow.removeAllViews();
        for (int i = 0; i < accidentlistrow.size(); i++) {
            // Each row is inflated with no parent and then added to mAccidentListRow, in the same
            // order as the activity's list.
            LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.reservation_detail_accdentlist_row, null);
            TextView TV1 = (TextView) view.findViewById(R.id.accdentDate);
            TextView TV2 = (TextView) view.findViewById(R.id.accdentPrice);
            TextView TV3 = (TextView) view.findViewById(R.id.accdentpart);
            TextView TV4 = (TextView) view.findViewById(R.id.accdentlabor);
            TextView TV5 = (TextView) view.findViewById(R.id.accdentlabor2);

            final RcpAccdentListData tmpObj = accidentlistrow.get(i);

            // The occurrence date is converted from yyyyMMdd to yyyy-MM-dd, while the four amount
            // texts are shown exactly as received.
            TV1.setText(DateUtil.convertFormat(tmpObj.getAcdtoccrdt(), "yyyyMMdd", "yyyy-MM-dd"));
            TV2.setText(tmpObj.getInsuramt());
            TV3.setText(tmpObj.getPartamt());
            TV4.setText(tmpObj.getWageamt());
            TV5.setText(tmpObj.getPantamt());
            mAccidentListRow.addView(view);
        }

        // Visibility is only ever raised here and never set back. A later bind with no accidents
        // leaves these views in whatever state they already had.
        if (accidentlistrow.size() > 0) {
            mAccidentListLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.line1).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.line2).setVisibility(View.VISIBLE);
            mTotalLossText.setVisibility(View.VISIBLE);
            mTheftText.setVisibility(View.VISIBLE);
            mFloodText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // With two stored accidents, this case opens the popup. With zero, it sends the
            // accident-history request, which leads to a detail reload and a rebind.
            case R.id.reqaccidentbtn:
                if (((DiagnosisCompleteDetailActivity) getActivity()).getAccidents().size() > 0) {
                    intent = new Intent(getActivity(), PerformanceAccidentInquirePopupActivity.class);
                    // The popup gets carnoseq, rsvacptseq and carno from the values copied at the
                    // last bind.
                    intent.putExtra("carnoseq", carNoSeq);
                    intent.putExtra("rsvacptseq", rsvAcptSeqForPopup);
                    intent.putExtra("carno", carNo);
                    startActivity(intent);
                } else {
                    requestAccidentHistory();
                }
                break;
            case R.id.viewcarCert:
                // The photo request runs only while no URL is cached; after one success, every
                // later tap reuses the same URL.
                if (TextUtils.isEmpty(carPhotoUrl)) {
                    requestCarPhoto();
                } else {
                    showCarPhotoDialog();
                }
                break;
        }
    }
}
