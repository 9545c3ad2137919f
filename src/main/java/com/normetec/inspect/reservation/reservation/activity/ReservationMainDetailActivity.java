/*
 * Shows the details of one reservation or receipt. onCreate takes the "rsvWhereItems" map from the
 * launching intent and stores it in inspectData as the query, then wires the views and calls
 * requestRcptDetail. A successful response is copied key by key into a string map and loaded into
 * inspectData, and showReservationDetail then fills the screen from it. inspectData is the state
 * the handlers share: the extra-reservation button and the camera intent read fields that only the
 * detail response supplies, so they carry nothing useful before it arrives. The photo button looks
 * up the image URL on its first use and keeps it in imageUrl, so later taps open the viewer
 * without a new request.
 */
package com.normetec.inspect.reservation.reservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.model.InspectPimInsRcptData;
import com.normetec.inspect.reservation.nonmember.activity.NonMemberReservationActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.normetec.inspect.reservation.network.ResponseCallback;

public class ReservationMainDetailActivity extends ReservationBaseActivity {

    /**
     * Created empty with the activity. onCreate stores the query parameters in it, and the detail
     * response fills in the fields the screen and the click handlers read.
     */
    private InspectPimInsRcptData   inspectData   = new InspectPimInsRcptData();
    /**
     * Query map taken from the launching intent. It is null when the "rsvWhereItems" extra is
     * absent.
     */
    private HashMap<String, String> rsvWhereItems = null;

    /**
     * Null until requestCarPhoto gets a non-null imgSrc. Once it holds a non-empty value, the
     * photo button opens the viewer directly instead of sending another request.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate runs, so it is already in place for anything
        // the base class does during its own onCreate.
        setLayoutResId(R.layout.rev_main_detail_activity);
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(getIntent());
        rsvWhereItems = (HashMap<String, String>) intent.getSerializableExtra("rsvWhereItems");

        // requestRcptDetail reads this map back and sends it as the request parameters.
        inspectData.setWhereNonMemberRcptDtl(rsvWhereItems);

        // Views and listeners are set up before the request starts, so the response callback has
        // views to fill.
        setupViews();
        requestRcptDetail();
    }

    /**
     * Sets the title and the labels of the two bottom buttons, then sends all six clickable views
     * to the one shared listener.
     */
    private void setupViews() {
        ((TextView) findViewById(R.id.titleText)).setText("예약/접수 상세조회");
        Button rightBtn = (Button) findViewById(R.id.btn_bottom_right);
        Button leftBtn = (Button) findViewById(R.id.btn_bottom_left);
        rightBtn.setText("추가 예약");
        leftBtn.setText("닫기");

        findViewById(R.id.backBtn).setOnClickListener(onClickListener);
        findViewById(R.id.btn_capture_view).setOnClickListener(onClickListener);
        findViewById(R.id.btn_bottom_left).setOnClickListener(onClickListener);
        findViewById(R.id.btn_bottom_right).setOnClickListener(onClickListener);
        findViewById(R.id.carRegistrationBtn).setOnClickListener(onClickListener);
        findViewById(R.id.layout_add_more).setOnClickListener(onClickListener);
    }

    /**
     * Dispatches on the clicked view's id. Cases that open another screen leave an Intent in the
     * local variable, and it is started after the switch. The other cases leave it null.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.backBtn:
                    onBackPressed();
                    break;
                case R.id.btn_capture_view:
                    // With no cached URL, the first tap sends a lookup, and requestCarPhoto opens
                    // the viewer itself if a URL comes back.
                    if (TextUtils.isEmpty(imageUrl)) {
                        requestCarPhoto();
                    } else {
                        showPhotoDialog();
                    }
                    break;
                case R.id.btn_bottom_right:
                    if (inspectData.getCustmtypecd() == null) {
                        break;
                    }
                    // Carries the contact details, area id and ids of the current receipt into a
                    // new reservation, then adds the fields for the customer type.
                    intent = new Intent(ReservationMainDetailActivity.this, NonMemberReservationActivity.class);
                    intent.putExtra("custmtypecd", inspectData.getCustmtypecd());
                    intent.putExtra("tel", inspectData.getTel());
                    intent.putExtra("maskedtel", inspectData.getMaskedtel());
                    intent.putExtra("inspectid", inspectData.getPifildorgareaid());
                    intent.putExtra("smartmId", inspectData.getSmartmId());

                    // A switch on a String throws NullPointerException when the value is null, so
                    // this case does nothing until the detail response has set custmtypecd.
                    switch (inspectData.getCustmtypecd()) {
                        // "D" is the type that showReservationDetail labels as a dealer. It passes
                        // the complex, firm and dealer identifiers.
                        case "D":
                            intent.putExtra("complxareaid", inspectData.getComplxAreaid());
                            intent.putExtra("complxid", inspectData.getComplxid());
                            intent.putExtra("firmid", inspectData.getFirmid());
                            intent.putExtra("dealerid", inspectData.getDealerid());
                            intent.putExtra("dealernm", inspectData.getDealernm());
                            break;
                        case "N":
                            intent.putExtra("custmnm", inspectData.getCustmnm());
                            // the city code is passed under the complxareaid key
                            intent.putExtra("complxareaid", inspectData.getCitystecd());
                            break;
                        // "B" passes the company name and business number, and sends the city code
                        // under the complxareaid key, as "N" does. Any other type code adds only
                        // the common extras.
                        case "B":
                            intent.putExtra("compynm", inspectData.getCompynm());
                            intent.putExtra("bzprno", inspectData.getBzprno());
                            intent.putExtra("complxareaid", inspectData.getCitystecd());
                            break;
                    }
                    break;
                case R.id.btn_bottom_left:
                    finish();
                    break;
                case R.id.carRegistrationBtn:
                    // Opens the camera for this car's sequence with a fixed photo type and state
                    // "I". carnoseq is whatever inspectData holds, so before the detail response
                    // it is not yet set.
                    intent = new Intent(ReservationMainDetailActivity.this, CameraActivity.class);
                    intent.putExtra("photoTypeCd", "PHOTO02");
                    intent.putExtra("carnoseq", inspectData.getCarnoseq());
                    intent.putExtra("state", "I");
                    break;
                case R.id.layout_add_more:
                    // Toggles the extra-information section. The label and the arrow icon are
                    // switched together so they match the new visibility.
                    if (findViewById(R.id.layout_more_view).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.layout_more_view).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.text_add_more)).setText("추가 정보 열기");
                        ((ImageView) findViewById(R.id.image_arrow)).setImageResource(R.drawable.arrow_down);
                    } else {
                        findViewById(R.id.layout_more_view).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.text_add_more)).setText("추가 정보 닫기");
                        ((ImageView) findViewById(R.id.image_arrow)).setImageResource(R.drawable.arrow_up);
                    }
                    break;
            }
            // The intent stays null for back, photo, close and toggle, and when the customer type
            // is still unset, so those clicks start nothing.
            if (intent != null) {
                startActivity(intent);
            }
        }
    };

    /**
     * Sends fixed site, device and photo-type values plus this car's carnoseq. The imgSrc of the
     * first result row goes into imageUrl. If there is no row or the URL is empty, a toast is
     * shown; otherwise the viewer opens.
     */
    private void requestCarPhoto() {
        showLoading();

        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("siteCd", "KAIWA");
        requestMap.put("device", "001");
        requestMap.put("carNoSeq", inspectData.getCarnoseq());
        requestMap.put("photoTypeCd", "PHOTO02");

        getAsync(requestMap, "https://inspect-app.example/inspect/common/getPiphoto?", new ResponseCallback() {
            @Override
            public void onFailure(int reason) {
                dismissLoading();

                // A failed request is only logged. The user sees the loading indicator close and
                // no message.
                LogUtils.logError("error : " + reason);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    final JSONObject jObj = new JSONObject(response);
                    // When isResultSuccess returns false, this method does nothing more than
                    // dismiss the loading indicator below.
                    if (AppUtils.isResultSuccess(ReservationMainDetailActivity.this, response)) {
                        JSONArray jArray = jObj.getJSONArray("resultSet");
                        if (jArray.length() > 0) {
                            JSONObject inspectJsonObject = jArray.getJSONObject(0);
                            // get() returns the JSONObject.NULL sentinel for a JSON null.
                            // getString would turn that sentinel into text, so the value is
                            // compared first and mapped to a Java null.
                            imageUrl = inspectJsonObject.get("imgSrc") == JSONObject.NULL
                                    ? null : inspectJsonObject.getString("imgSrc");
                        }

                        // An empty result array leaves imageUrl as it was. Since this request only
                        // runs while imageUrl is empty, it stays empty and the next tap asks
                        // again.
                        if (jArray.length() == 0 || TextUtils.isEmpty(imageUrl)) {
                            Toast.makeText(ReservationMainDetailActivity.this, "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            showPhotoDialog();
                        }
                    }

                } catch (JSONException e1) {
                    // Parse errors are only printed. The user gets no toast or dialog, just the
                    // loading indicator closing.
                    e1.printStackTrace();
                } catch (NullPointerException e) {
                    //Do Nothing
                } catch (ClassCastException e) {
                    //Do Nothing
                }

                // This also runs after every catch, since none of them returns. The onFailure path
                // dismisses on its own.
                dismissLoading();
            }
        });
    }

    /**
     * Sends the query map saved in onCreate. On success every key of the "resultSet" object is
     * copied as a string, so a number such as 50000 is stored as "50000". The map is handed to
     * inspectData, and then the screen is filled.
     */
    public void requestRcptDetail() {
        showLoading();

        LogUtils.logInfo("mInspectPimInsRcptData.getWhereNonMemberRcptDtl() : ", inspectData.getWhereNonMemberRcptDtl().toString());
        getAsync(inspectData.getWhereNonMemberRcptDtl(), "https://inspect-app.example/inspect/pim/getNonMemberRcptDtl?", new ResponseCallback() {

            @Override
            public void onFailure(int reason) {
                dismissLoading();
                // A transport failure shows the network-connection error alert and logs the reason
                // code.
                DialogUtils.showAlert(ReservationMainDetailActivity.this, "", getString(R.string.msg_network_connect_err), null);
                LogUtils.logErrorWithTag("LOGIN", "error : " + reason);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (AppUtils.isResultSuccess(getApplicationContext(), response)) {
                        LogUtils.logError("requestData : " + response);
                        // "resultSet" has to be a JSON object here. If it is missing or has
                        // another type, getJSONObject throws, and the catch below shows the
                        // receive-error alert.
                        final JSONObject jObj = new JSONObject(response).getJSONObject("resultSet");
                        HashMap<String, String> responseHashmap = new HashMap<String, String>();
                        Iterator<String> keys = jObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = jObj.getString(key);
                            responseHashmap.put(key, value);
                        }
                        // Must come before showReservationDetail, which reads every field it
                        // displays from inspectData.
                        inspectData.setAllRcptMore(responseHashmap);
                        showReservationDetail();
                    } else {
                        LogUtils.logError("s :" + response);
                        DialogUtils.showAlert(ReservationMainDetailActivity.this, "", getString(R.string.msg_network_rcv_err), null);
                    }

                    // Dismisses the loading indicator on both the success and the rejected branch.
                    // The catch path dismisses it on its own.
                    dismissLoading();
                } catch (JSONException e) {
                    dismissLoading();
                    e.printStackTrace();
                    DialogUtils.showAlert(ReservationMainDetailActivity.this, "", getString(R.string.msg_network_rcv_err), null);
                }
            }
        });
    }

    /**
     * Fills every field from inspectData. The total is dtyamt plus insurancePirce, both parsed as
     * ints, so "50000" and "3000" give 53000 before formatting. An empty, null or non-numeric
     * amount counts as 0.
     */
    private void showReservationDetail() {
        ((TextView) findViewById(R.id.txt_area)).setText(inspectData.getPifildorgareanm());
        ((TextView) findViewById(R.id.txt_pifildorgid)).setText(inspectData.getPifildorgnm());
        ((TextView) findViewById(R.id.txt_dtytypenm_dtyamt_unpric)).setText(inspectData.getDtytypenm());
        ((TextView) findViewById(R.id.txt_insurance_nm)).setText(inspectData.getInsuranceProdNm());

        ((TextView) findViewById(R.id.txt_dpsttypecd)).setText(inspectData.getDpsttypenm()); //입금방법
        ((TextView) findViewById(R.id.txt_acptdtm)).setText(inspectData.getRsvtime()); //접수시간
        ((TextView) findViewById(R.id.txt_joinacptdt)).setText(inspectData.getJoindt()); //접수일자


        ((TextView) findViewById(R.id.txt_payment_status)).setText(inspectData.getPaymtStatCdNm());
        ((TextView) findViewById(R.id.txt_total_price)).setText(StringUtils.formatNumber(
                (StringUtils.toInt(inspectData.getDtyamt()) + StringUtils.toInt(inspectData.getInsurancePirce()))));

        ((TextView) findViewById(R.id.txt_carno)).setText(inspectData.getCarno());

        // "C" shows the detailed-model row and labels the car as a passenger car. "T" hides that
        // row and labels it as cargo. Any other code leaves the row and the type text as the
        // layout had them.
        if (inspectData.getCartypecd().equals("C")) {
            ((LinearLayout) findViewById(R.id.layout_dtlmdlcd)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_car_type)).setText("승용");
            ((TextView) findViewById(R.id.txt_dtlmdlcd)).setText(inspectData.getDtlmdlnm());
        } else if (inspectData.getCartypecd().equals("T")) {
            ((LinearLayout) findViewById(R.id.layout_dtlmdlcd)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txt_car_type)).setText("화물");
        }

        ((TextView) findViewById(R.id.txt_makercd)).setText(inspectData.getMakernm());
        ((TextView) findViewById(R.id.txt_mdlcd)).setText(inspectData.getMdlnm());
        ((TextView) findViewById(R.id.txt_drivdstnc)).setText(StringUtils.formatNumber(inspectData.getDrivdstnc()) + " Km");
        ((TextView) findViewById(R.id.txt_transmcd)).setText(inspectData.getTransmnm());
        ((TextView) findViewById(R.id.txt_fuelcd)).setText(inspectData.getFuelnm());

        // The customer type decides which rows are visible. "D" shows the complex, dealer and
        // union rows. "N" shows only the customer-name row. "B" shows the name and business-number
        // rows. Any other code leaves the layout's default visibility and text.
        if (inspectData.getCustmtypecd().equals("D")) {
            ((LinearLayout) findViewById(R.id.layout_complxid)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.layout_dealer)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.layout_unionid)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.layout_customernm)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.layout_bzprno)).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.txt_customer_type)).setText("딜러");
            ((TextView) findViewById(R.id.txt_citystecd)).setText(inspectData.getComplxAreaNm());
            ((TextView) findViewById(R.id.txt_complxid)).setText(inspectData.getComplxnm());
            ((TextView) findViewById(R.id.txt_dealernm)).setText(inspectData.getDealernm());
            ((TextView) findViewById(R.id.txt_unionid)).setText(inspectData.getFirmnm());
            findViewById(R.id.layout_complxid).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_dealer).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_unionid).setVisibility(View.VISIBLE);

        } else if (inspectData.getCustmtypecd().equals("N")) {
            ((LinearLayout) findViewById(R.id.layout_complxid)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.layout_dealer)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.layout_unionid)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.layout_customernm)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.layout_bzprno)).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.txt_customer_type)).setText("일반");
            ((TextView) findViewById(R.id.txt_customername)).setText("고객명");
            ((TextView) findViewById(R.id.txt_customernm)).setText(inspectData.getCustmnm());
            findViewById(R.id.layout_complxid).setVisibility(View.GONE);
            findViewById(R.id.layout_dealer).setVisibility(View.GONE);
            findViewById(R.id.layout_unionid).setVisibility(View.GONE);

        } else if (inspectData.getCustmtypecd().equals("B")) {
            ((LinearLayout) findViewById(R.id.layout_complxid)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.layout_dealer)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.layout_unionid)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.layout_customernm)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.layout_bzprno)).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.txt_customer_type)).setText("사업자");
            ((TextView) findViewById(R.id.txt_customername)).setText("업체명");
            ((TextView) findViewById(R.id.txt_customernm)).setText(inspectData.getCompynm());
            ((TextView) findViewById(R.id.txt_bzprno)).setText(StringUtils.formatBusinessNumber(inspectData.getBzprno()));
            findViewById(R.id.layout_complxid).setVisibility(View.GONE);
            findViewById(R.id.layout_dealer).setVisibility(View.GONE);
            findViewById(R.id.layout_unionid).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.txt_tel)).setText(StringUtils.formatPhoneNumber(inspectData.getTel()));

    }

    /**
     * Shows the cached imageUrl with a fixed title string. Both callers reach this only when
     * imageUrl is non-empty.
     */
    private void showPhotoDialog() {
        ImageViewerDialog dialog = new ImageViewerDialog(this);
        dialog.setImageInfo(imageUrl, getString(R.string.performance_detail_text4));
        dialog.show();
    }
}
