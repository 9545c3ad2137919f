/*
 * Shows the stored details of a completed vehicle inspection, its photo and its accident history,
 * all read from the host GradeCompleteDetailActivity, which holds the detail record and the
 * accident list. onActivityCreated runs initViews, which wires the views, the two buttons and the
 * nested scrolling, then calls bindDetail to fill the screen. The photo button fetches an image
 * URL once and caches it. The accident button opens an inquiry popup, or, when the list is empty,
 * posts the history request and then refetches the receipt detail, stores it on the activity and
 * rebinds.
 */
package com.normetec.inspect.reservation.performance.detail;

import com.normetec.inspect.reservation.network.ResponseCallback;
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
import com.normetec.inspect.reservation.grade.activity.GradeCompleteDetailActivity;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener; onClick tells the two buttons apart by view id.
 */
public class PerformanceCompleteDetailFragment extends ReservationBaseFragment implements View.OnClickListener {

    /**
     * Container of the accident table; initViews hides it and bindDetail shows it only when the
     * activity's accident list has entries.
     */
    private View accidentListLayout;
    /**
     * Parent into which bindDetail adds one inflated row per accident entry.
     */
    private LinearLayout accidentListRow;

    /**
     * Three counters from the detail record; bindDetail shows each one after a short label and
     * makes them visible only when the accident list has entries.
     */
    private TextView cntText1;
    private TextView cntText2;
    private TextView cntText3;

    private TextView carNumberText;
    private TextView carTypeText;
    private TextView carTransNumberText;

    private Button reqAccidentButton;
    private Button viewCarCertButton;

    /**
     * The inflater given to onCreateView, kept so bindDetail can inflate accident rows; bindDetail
     * therefore needs onCreateView to have run.
     */
    private LayoutInflater inflater;

    /**
     * Request identifiers copied from the detail record by bindDetail and sent as parameters by
     * the load methods.
     */
    private String carNoSeq;
    private String carNo;
    /**
     * Cached image URL; once it is non-empty, the photo button opens the dialog without a new
     * request.
     */
    private String photoUrl;
    /**
     * rsvAcptSeq and rsvAcptSeqValue receive the same value in bindDetail; the first goes into the
     * popup intent, the second into request parameters.
     */
    private String rsvAcptSeq;
    private String rsvAcptSeqValue;

    /**
     * Outer page scroll view and an inner scroll view nested inside it; the touch listeners in
     * initViews decide which one scrolls.
     */
    private ScrollView scrollView, subScrollView;


    /**
     * Must run after the view exists, since every lookup goes through getView(); it ends with
     * bindDetail, which also needs the host activity's detail to be set.
     */
    private void initViews(){
        scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
        subScrollView = (ScrollView) getView().findViewById(R.id.subscroll);

        accidentListLayout = getView().findViewById(R.id.accdentlistlayout);
        accidentListRow = (LinearLayout) getView().findViewById(R.id.accdentlistrow);
        accidentListLayout.setVisibility(View.GONE);

        carNumberText = (TextView) getView().findViewById(R.id.carnumbertext);
        viewCarCertButton = (Button) getView().findViewById(R.id.viewcarCert);
        carTypeText = (TextView) getView().findViewById(R.id.cartypetext);
        carTransNumberText = (TextView) getView().findViewById(R.id.cartransnumber);

        cntText1 = (TextView) getView().findViewById(R.id.cnttext1);
        cntText2 = (TextView) getView().findViewById(R.id.cnttext2);
        cntText3 = (TextView) getView().findViewById(R.id.cnttext3);

        reqAccidentButton = (Button) getView().findViewById(R.id.reqaccidentbtn);
        reqAccidentButton.setOnClickListener(this);

        accidentListLayout.setVisibility(View.GONE);

        viewCarCertButton.setOnClickListener(this);

        // Touching the outer scroll view lets it intercept again; touching the inner one keeps the touch for itself
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                subScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                // Returning false leaves the event unconsumed, so the outer scroll view still
                // handles it normally.
                return false;
            }
        });
        subScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the inner view's parent chain from intercepting, so a drag started inside
                // scrolls the inner view instead of the page.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Fills the screen from the activity's data straight away; no request is made here.
        bindDetail();

    }

    /**
     * Posts the accident-history request with the identifiers bindDetail stored; on success it
     * reads nothing from the reply body but chains to loadReceiptDetail, which fetches the full
     * detail and accident list.
     */
    private void loadAccidentHistory(){
        showProgress();

        HashMap<String , String> params = new HashMap<>();

        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
        params.put("carno", carNo);
        params.put("carnoseq", carNoSeq);
        params.put("sitecd", UserInfoData.getInstance().getSitecd());

        params.put("orgid", UserInfoData.getInstance().getOrgid());

        params.put("rsvacptseq", rsvAcptSeqValue);

        postRequest(params, "https://inspection.example/inspect/pim/getAcdthist?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The parse only confirms that the reply is JSON; a malformed reply throws
                    // JSONException and skips the reload.
                    JSONObject jobj = new JSONObject(response);

                    // AppUtils.isResultSuccess judges the raw reply; only a successful result
                    // triggers the detail refetch.
                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        loadReceiptDetail();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException ignore) {
                }

                // Runs after both catches, so a swallowed null or cast error still clears
                // progress; by then loadReceiptDetail has already called showProgress for its own
                // request.
                hideProgress();
            }

            @Override
            public void onFailure(int statusCode) {
                hideProgress();

                LogUtils.logError("error : " + statusCode);
            }
        });
    }

    /**
     * Asks for the vehicle photo with fixed device and photo-type codes and reads the first
     * resultSet entry; onClick calls it only while photoUrl is empty.
     */
    private void loadCarPhoto() {
        showProgress();

        HashMap<String, String> param = new HashMap<>();
        param.put("siteCd", UserInfoData.getInstance().getSitecd());
        param.put("device", "001");
        param.put("carNoSeq", carNoSeq);
        param.put("photoTypeCd", "PHOTO02");

        postRequest(param, "https://inspection.example/inspect/common/getPiphoto?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);

                    if (AppUtils.isResultSuccess(getActivity(), response)) {
                        JSONArray results = obj.getJSONArray("resultSet");

                        // Only the first result's imgSrc is used, and any further results are
                        // ignored; a missing imgSrc key throws JSONException and leaves photoUrl
                        // empty.
                        if (results.length() > 0) {
                            JSONObject result = results.getJSONObject(0);
                            photoUrl = result.getString("imgSrc");
                        }

                        // An empty result set or an empty imgSrc counts as no photo and shows a
                        // toast; otherwise the URL is now cached and the dialog opens.
                        if (results.length() == 0 || TextUtils.isEmpty(photoUrl)) {
                            Toast.makeText(getActivity(), "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            showPhotoDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException ignore) {
                }
                // Reached after success, after a failed result and after a caught exception, so
                // every onSuccess path clears the progress indicator.
                hideProgress();
            }

            @Override
            public void onFailure(int statusCode) {
                // Only the status code is logged, so photoUrl stays empty and the next tap sends
                // the request again.
                hideProgress();
                LogUtils.logError("error : " + statusCode);
            }
        });
    }

    /**
     * Fetches the full receipt detail for the stored identifiers, replaces both the activity's
     * detail record and its accident list, and rebinds the screen.
     */
    private void loadReceiptDetail(){
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("rsvacptseq", rsvAcptSeqValue);
        params.put("regid", UserInfoData.getInstance().getLoginId(getActivity()));
        params.put("carnoseq", carNoSeq);
        params.put("carno" , carNo);
        params.put("regnm", UserInfoData.getInstance().getUsernm());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());

        postRequest(params, "https://inspection.example/inspect/pim/getRcptListDtl?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (AppUtils.isResultSuccess(getActivity(), response)) {

                        Gson jsonMapper = new Gson();

                        // resultSet must be an object that holds an acdtoccrhist array; if either
                        // is missing, JSONException is thrown before the activity is touched, so
                        // the old data stays on screen.
                        JSONObject resultSet = jobj.getJSONObject("resultSet");
                        JSONArray redData = resultSet.getJSONArray("acdtoccrhist");

                        ArrayList<RcpAccdentListData> arrays = new ArrayList<>();
                        // Each array element is turned back into a string and mapped by Gson onto
                        // RcpAccdentListData; an empty array gives an empty list.
                        for(int i =0; i < redData.length(); i++){
                            arrays.add(
                                    jsonMapper.fromJson(redData.getJSONObject(i).toString() , RcpAccdentListData.class)
                            );
                        }

                        ((GradeCompleteDetailActivity) getActivity()).setDetail(
                                jsonMapper.fromJson( resultSet.toString() , RcpListDetailData.class )
                        );

                        ((GradeCompleteDetailActivity) getActivity()).setAccidentList(
                                arrays
                        );

                        // Both values are stored first because bindDetail reads everything back
                        // from the activity, including the refreshed identifiers.
                        bindDetail();
                        // An empty list still rebinds, which clears any previous rows, and then
                        // shows a toast.
                        if(arrays.size() < 1){
                            Toast.makeText(getActivity(), "사고이력이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException ignore) {
                }
                hideProgress();
            }

            @Override
            public void onFailure(int statusCode) {
                hideProgress();

                LogUtils.logError("error : " + statusCode);
            }
        });
    }
    /**
     * Uses the cached photoUrl as it stands, so both callers open it only after checking that the
     * URL is non-empty.
     */
    private void showPhotoDialog() {
        ImageViewerDialog dialog = new ImageViewerDialog(getActivity());
        dialog.setImageInfo(photoUrl, getString(R.string.performance_detail_text4));
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflating with a null root ignores the layout root's layout parameters; the framework
        // adds the returned view to the fragment's container.
        return inflater.inflate(R.layout.performance_complete_detail_fragment_3, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtils.logError("찍히냐");

        // initViews relies on getView(), which is available once onCreateView has returned, so it
        // runs at this point.
        initViews();
    }

    /**
     * Reads everything from the host activity without checks, so the host must be a
     * GradeCompleteDetailActivity with a non-null detail and accident list; it is called from
     * initViews and again after each successful receipt reload.
     */
    public void bindDetail() {
        RcpListDetailData detail = ((GradeCompleteDetailActivity) getActivity()).getDetail();

        // Refreshing the identifiers on every bind means a reloaded detail also updates what later
        // requests and the popup intent send.
        rsvAcptSeq = detail.getRsvacptseq();

        /**API로 보내기위해 사용함**/
        carNoSeq = detail.getCarnoseq();

        rsvAcptSeqValue = detail.getRsvacptseq();
        carNo = detail.getCarno();

        carNumberText.setText(detail.getCarno());
        carTypeText.setText(detail.getCartypenm());
        carTransNumberText.setText(detail.getPrvucarno());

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

        // Each count is joined to its label by string concatenation, so a null count would appear
        // as the text null.
        cntText1.setText("전손 " + detail.getTotlosscnt());
        cntText2.setText("침수 " + detail.getFloodcnt());
        cntText3.setText("도난 " + detail.getTheftcnt());


        ((TextView) getView().findViewById(R.id.datetextview)).setText(detail.getAcdtuptdtm());

        /**사고 이력 리스트 0이면 사고이력을 보여줄필요가 없으니**/
        ArrayList<RcpAccdentListData> listArrayList = ((GradeCompleteDetailActivity) getActivity()).getAccidentList();
        // Clearing first stops repeated calls from stacking rows: with two entries, a second call
        // still leaves two rows, not four.
        accidentListRow.removeAllViews();

        for (int i = 0; i < listArrayList.size(); i++) {

            // Each row is inflated without a parent and then added to the list; the date is
            // reformatted from yyyyMMdd to yyyy-MM-dd, and the four amounts are shown as received.
            LinearLayout mainView = (LinearLayout) inflater.inflate(R.layout.reservation_detail_accdentlist_row, null);
            TextView accidentDate = (TextView) mainView.findViewById(R.id.accdentDate);
            TextView accidentPrice = (TextView) mainView.findViewById(R.id.accdentPrice);
            TextView accidentpart = (TextView) mainView.findViewById(R.id.accdentpart);
            TextView accidentlabor = (TextView) mainView.findViewById(R.id.accdentlabor);
            TextView accidentlabor2 = (TextView) mainView.findViewById(R.id.accdentlabor2);

            RcpAccdentListData value = listArrayList.get(i);
            accidentDate.setText( DateUtil.convertFormat(value.getAcdtoccrdt() , "yyyyMMdd" , "yyyy-MM-dd") );
            accidentPrice.setText(value.getInsuramt());
            accidentpart.setText(value.getPartamt());
            accidentlabor.setText(value.getWageamt());
            accidentlabor2.setText(value.getPantamt());

            accidentListRow.addView(mainView);
        }

        // Visibility is only raised here and never lowered; with an empty list these views keep
        // their current state, which for the accident table is GONE from initViews.
        if(listArrayList.size() > 0){
            accidentListLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.line1).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.line2).setVisibility(View.VISIBLE);
            cntText1.setVisibility(View.VISIBLE);
            cntText2.setVisibility(View.VISIBLE);
            cntText3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewcarCert:

                // The first tap without a cached URL fetches it, and later taps reuse the cached
                // value.
                if (TextUtils.isEmpty(photoUrl)) {
                    loadCarPhoto();
                } else {
                    showPhotoDialog();
                }

                break;

            case R.id.reqaccidentbtn:
                // Any entries already on the activity open the inquiry popup with carNoSeq,
                // rsvAcptSeq and carNo as extras; otherwise the history is requested and reloaded,
                // so a later tap can open the popup.
                if(((GradeCompleteDetailActivity) getActivity()).getAccidentList().size() > 0){
                    Intent intent = new Intent(getActivity(), PerformanceAccidentInquirePopupActivity.class);
                    intent.putExtra("carnoseq" , carNoSeq);
                    intent.putExtra("rsvacptseq",rsvAcptSeq );
                    intent.putExtra("carno" , carNo);
                    startActivity(intent);
                }else{
                    // The "no accident history" toast comes with the reloaded list, in
                    // loadReceiptDetail's reply handler.
                    loadAccidentHistory();
                }
                break;
        }
    }
}
