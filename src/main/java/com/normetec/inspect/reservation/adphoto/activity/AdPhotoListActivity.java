/*
 * Lets the user fill a fixed grid of 20 ad-photo slots for one car, laid out by a template picked
 * in the category selector. resetPhotoItems rebuilds the slots from the chosen AdPhotoData tables,
 * then calls loadPhotoList. loadPhotoList posts an in-progress status and fetches the car's stored
 * photos, copying each one into the slot with the matching photo type. Grid taps and the adapter's
 * callbacks open either CameraActivity with request code 100 or a photo viewer, and a successful
 * camera result rebuilds and reloads the slots. The bottom button confirms, then posts the
 * finished status and returns to AdPhotoActivity's first tab.
 */
package com.normetec.inspect.reservation.adphoto.activity;

import com.normetec.inspect.reservation.network.ResponseCallback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.reservation.reservation.activity.ReservationBaseActivity;
import com.normetec.inspect.reservation.adapter.PhotoListAdapter;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;


import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPhotoListActivity extends ReservationBaseActivity implements PhotoListAdapter.PhotoActionListener {

    /**
     * The list the adapter shows. It is cleared and refilled in place rather than replaced, so any
     * adapter built over it keeps seeing the current slots.
     */
    private ArrayList<AdPhotoData.AdPhotoListItems> photoItems = new ArrayList();
    private NormetecSelector categorySelector;
    private GridView photoGrid;
    private PhotoListAdapter photoAdapter;
    /**
     * Taken from the launching intent's "carnoseq" extra, and sent with every status, fetch and
     * camera request.
     */
    private String carNoSeq;
    /**
     * Cleared at the start of each onActivityResult and set from the camera result's
     * "returnImageFileName" extra.
     */
    String mImageFileName = "";

    /**
     * The position in this array is the template number that resetPhotoItems switches on.
     */
    private String[] categoryNames = new String[] { "기본", "강서지점", "대구지점", "부산지점", "천안지점" };
    /**
     * Index into categoryNames. It starts at 0 and changes only through the choice dialog.
     */
    private int selectedCategory = 0;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn:
                    AdPhotoListActivity.this.finish();
                    return;
                case R.id.search_selector:
                    // Opens a single-choice list with the current template checked. Picking one
                    // dismisses the dialog, shows the new name and rebuilds the slots, which also
                    // starts a fresh server fetch.
                    DialogUtils.showSingleChoice(
                            AdPhotoListActivity.this,
                            "템플릿 선택", categoryNames, selectedCategory,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    selectedCategory = which;
                                    categorySelector.setText(categoryNames[selectedCategory]);
                                    resetPhotoItems();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    return;

                case R.id.btn_bottom_right:
                    // Asks for confirmation before the finished status is posted, and nothing is
                    // sent unless the positive button is pressed.
                    DialogUtils.showConfirm(
                            AdPhotoListActivity.this, "",
                            "광고사진 촬영 상태를 완료 하시겠습니까?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Navigation on success is handled in the reply's callback.
                                    showLoading();
                                    updatePhotoStatus("ADPHTST3");
                                }
                            }, null);
                    return;
            }
        }
    };


    /**
     * Sends carNoSeq and the given status code to the status endpoint. On success the reply's
     * "resultSet" is only logged, and only "ADPHTST3" goes further: it shows a toast, opens
     * AdPhotoActivity at index 0 and finishes this screen. A network failure, a reply that
     * AppUtils.isResultSuccess rejects, or a JSON error each dismisses the loading indicator and
     * shows an alert.
     */
    private void updatePhotoStatus(final String status) {
        HashMap<String, String> params = new HashMap<>();

        params.put("carnoseq", this.carNoSeq);
        params.put("adphotostat", status);

        this.getAsync(params, "https://app.example/inspect/common/uptAdPhotoStatus?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                AdPhotoListActivity.this.dismissLoading();
                DialogUtils.showAlert(AdPhotoListActivity.this, "",
                        AdPhotoListActivity.this.getString(R.string.msg_network_connect_err), null);
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    if (AppUtils.isResultSuccess(AdPhotoListActivity.this.getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject mainAttr = new JSONObject(result);
                        // getString throws JSONException when "resultSet" is absent, which lands
                        // in the catch below and shows the receive-error alert.
                        LogUtils.logInfo("INSPECTCOMMONUPTSTATUS_GET_URL : ", "" + mainAttr.getString("resultSet"));

                        // 촬영완료 시 광고목록 화면으로 이동
                        if ("ADPHTST3".equals(status)) {
                            Toast.makeText(AdPhotoListActivity.this, "광고사진 상태변경을 완료 하였습니다..", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(AdPhotoListActivity.this, AdPhotoActivity.class);
                            intent.putExtra("index", 0);
                            AdPhotoListActivity.this.startActivity(intent);
                            AdPhotoListActivity.this.finish();

                        }

                        photoAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showAlert(AdPhotoListActivity.this, "",
                                AdPhotoListActivity.this.getString(R.string.msg_network_rcv_err), null);
                    }

                    // Reached on both the accepted and the rejected branch, so the indicator
                    // closes either way without a JSON error.
                    AdPhotoListActivity.this.dismissLoading();
                } catch (JSONException e) {
                    AdPhotoListActivity.this.dismissLoading();
                    e.printStackTrace();
                    DialogUtils.showAlert(AdPhotoListActivity.this, "",
                            AdPhotoListActivity.this.getString(R.string.msg_network_rcv_err), null);
                }
            }
        });
    }


    /**
     * Looks up the views, hides the back button and builds a fresh PhotoListAdapter over
     * photoItems, with this activity as its action listener. It then attaches the click listeners
     * and rebuilds the slots, which starts the server fetch. deletePhoto calls this again after a
     * delete, so each call replaces the adapter and re-attaches the listeners.
     */
    private void initViews() {
        ((TextView)this.findViewById(R.id.titleText)).setText(this.getString(R.string.ad_photo_text5));

        this.categorySelector = ((NormetecSelector)this.findViewById(R.id.search_selector));
        this.categorySelector.setText(this.categoryNames[this.selectedCategory]);
        this.photoGrid = (GridView)this.findViewById(R.id.gridView_photo_list);
        ((ImageView)this.findViewById(R.id.backBtn)).setVisibility(View.GONE);


        // A plain tap on a cell goes straight to the camera with the slot's photo sequence. Unlike
        // onCameraClick, it sends no I/U state.
        this.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(AdPhotoListActivity.this, CameraActivity.class);

                intent.putExtra("photoTypeCd", "PHOTO03");
                intent.putExtra("carnoseq", AdPhotoListActivity.this.carNoSeq);
                intent.putExtra("photoseq", String.valueOf(AdPhotoListActivity.this.photoItems.get(position).getPhotoseq()));
                // Request code 100 is the one onActivityResult checks before it rebuilds the
                // slots.
                startActivityForResult(intent, 100);
            }
        });
        this.photoAdapter = new PhotoListAdapter(this, this.photoItems);
        this.photoAdapter.setListener(this);
        this.photoGrid.setAdapter(this.photoAdapter);
        this.findViewById(R.id.backBtn).setOnClickListener(AdPhotoListActivity.this.clickListener);
        this.categorySelector.setOnClickListener(AdPhotoListActivity.this.clickListener);
        this.findViewById(R.id.btn_bottom_right).setOnClickListener(AdPhotoListActivity.this.clickListener);
        this.resetPhotoItems();
    }

    /**
     * Rebuilds all 20 slots from the selected template's tables. photoSeq gives the sequence
     * number shown and sent for slot i, and photoType gives the type that server records are
     * matched on. The label is read from AD_CAR_PHOTO at photoSeq[i]-1 because sequences count
     * from 1. Every reset ends in loadPhotoList, so it also sends a status update and a fetch.
     */
    private void resetPhotoItems() {

        AdPhotoData data;
        this.photoItems.clear();

        Integer[] photoSeq;
        String[] photoType;
        String labelContent;
        int photoSeqIdx;

        // Each AD_CAR_PHOTO_n and AD_NORMETEC_PHOTO_n table must hold at least 20 entries, or this
        // loop runs past the end.
        for (int i = 0; i < 20; ++i) {
            data = new AdPhotoData();
            // data.new creates the inner-class item bound to a fresh AdPhotoData instance.
            AdPhotoData.AdPhotoListItems tmpObject = data.new AdPhotoListItems();

            if(this.selectedCategory == 1) {
                photoSeq = AdPhotoData.AD_CAR_PHOTO_1;
                photoType = AdPhotoData.AD_NORMETEC_PHOTO_1;
                photoSeqIdx = photoSeq[i];
                labelContent = AdPhotoData.AD_CAR_PHOTO[photoSeq[i]-1];
            } else if(this.selectedCategory == 2) {
                photoSeq = AdPhotoData.AD_CAR_PHOTO_2;
                photoType = AdPhotoData.AD_NORMETEC_PHOTO_2;
                photoSeqIdx = photoSeq[i];
                labelContent = AdPhotoData.AD_CAR_PHOTO[photoSeq[i]-1];
            } else if(this.selectedCategory == 3) {
                photoSeq = AdPhotoData.AD_CAR_PHOTO_3;
                photoType = AdPhotoData.AD_NORMETEC_PHOTO_3;
                photoSeqIdx = photoSeq[i];
                labelContent = AdPhotoData.AD_CAR_PHOTO[photoSeq[i]-1];
            }else if(this.selectedCategory == 4) {
                photoSeq = AdPhotoData.AD_CAR_PHOTO_4;
                photoType = AdPhotoData.AD_NORMETEC_PHOTO_4;
                photoSeqIdx = photoSeq[i];
                labelContent = AdPhotoData.AD_CAR_PHOTO[photoSeq[i]-1];
            } else {
                // Category 0 and any value outside 1 to 4 fall here. For example, if
                // AD_CAR_PHOTO_0[0] were 3, slot 0 would carry sequence "3" and the label
                // AD_CAR_PHOTO[2].
                photoSeq = AdPhotoData.AD_CAR_PHOTO_0;
                photoType = AdPhotoData.AD_NORMETEC_PHOTO_0;
                photoSeqIdx = photoSeq[i];
                labelContent = AdPhotoData.AD_CAR_PHOTO[photoSeq[i]-1];
            }
            tmpObject.setLavelText(labelContent.toString());
            // Each slot starts with no car id or path, and these are filled only when a server
            // record of the same type arrives.
            tmpObject.setCarId("");
            tmpObject.setPhotoseq(Integer.toString(photoSeqIdx));
            tmpObject.setPhotoType(photoType[i]);
            tmpObject.setPhototypecd("PHOTO03");
            tmpObject.setPhotoPath("");
            // The image source is copied from the item's view path here, and loadPhotoList sets
            // both again for every slot it matches.
            tmpObject.setImgSrc(tmpObject.getPhotoViewPath());
            tmpObject.setPhotoViewType("1");
            tmpObject.setPhotodesc(tmpObject.getLavelText());
            this.photoItems.add(tmpObject);

        }
        this.loadPhotoList();
    }



    /**
     * Asks the server to delete one stored photo, identified by the slot's car id and its photo
     * type. On success it toasts the server's "resultmsg" and calls initViews, which rebuilds the
     * slots and refetches, so the grid reflects the server's current records. Network failures,
     * rejected replies and JSON errors each close the loading indicator and show an alert.
     */
    public void deletePhoto(AdPhotoData.AdPhotoListItems currentImg) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("sitecd", "KAIWA");
        params.put("normetecCarId", currentImg.getCarId());
        // The slot's photo type, not its photo sequence, is what goes out under the "photoSeq"
        // key.
        params.put("photoSeq", currentImg.getPhotoType());
        this.showLoading();
        this.getAsync(params, "https://app.example/inspect/common/delAdvFile?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                AdPhotoListActivity.this.dismissLoading();
                DialogUtils.showAlert(AdPhotoListActivity.this, "",
                        AdPhotoListActivity.this.getString(R.string.msg_network_connect_err), null);
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    if (AppUtils.isResultSuccess(AdPhotoListActivity.this.getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject mainAttr = new JSONObject(result).getJSONObject("resultSet");

                        Toast.makeText(AdPhotoListActivity.this, mainAttr.getString("resultmsg"), Toast.LENGTH_SHORT).show();

                        AdPhotoListActivity.this.initViews();

                        photoAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showAlert(AdPhotoListActivity.this, "",
                                AdPhotoListActivity.this.getString(R.string.msg_network_rcv_err), null);
                    }

                    AdPhotoListActivity.this.dismissLoading();
                } catch (JSONException e) {
                    AdPhotoListActivity.this.dismissLoading();
                    e.printStackTrace();
                    DialogUtils.showAlert(AdPhotoListActivity.this, "",
                            AdPhotoListActivity.this.getString(R.string.msg_network_rcv_err), null);
                }
            }
        });
    }

    /**
     * Opens the viewer with the slot's label and view path. It is started without a request code,
     * so no rebuild follows its return.
     */
    @Override
    public void onPhotoClick(int position) {

        Intent intent = new Intent(AdPhotoListActivity.this, AdPhotoListViewDetailActivity.class);

        intent.putExtra("photoTypeCd",               "PHOTO03");
        intent.putExtra("label_name",               this.photoItems.get(position).getLavelText());
        intent.putExtra("imageUrl",                 this.photoItems.get(position).getPhotoViewPath());
        startActivity(intent);
    }

    @Override
    public void onCameraClick(int position) {
        LogUtils.logInfo("onGoCameraClickListner", "onGoCameraClickListner" + position);
        Intent intent = new Intent(AdPhotoListActivity.this, CameraActivity.class);
        intent.putExtra("photoTypeCd",               "PHOTO03");
        // The state is "I" when the slot has no view path yet (null or empty) and "U" when it
        // already has one.
        intent.putExtra("state", (TextUtils.isEmpty(this.photoItems.get(position).getPhotoViewPath()) || "".equals(this.photoItems.get(position).getPhotoViewPath())) ? "I" : "U");// I, U(재촬영)
        intent.putExtra("carnoseq",               this.carNoSeq);
        // Sends the slot's sequence String as stored, while a grid tap sends String.valueOf of the
        // same value.
        intent.putExtra("photoseq",               this.photoItems.get(position).getPhotoseq());
        startActivityForResult(intent, 100);
    }

    @Override
    public void onDeleteClick(int position) {
        // 사진 삭제
        LogUtils.logInfo("onButtonClickListner", "onButtonClickListner" + position);
        // The delete request goes out at once, with no confirmation step.
        this.deletePhoto(photoItems.get(position));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first, so a cancelled or unrelated result leaves it empty.
        mImageFileName = "";

        LogUtils.logDebugWithTag("", "### onActivityResult : " + resultCode);
        // Only a successful result for request 100 reads data and rebuilds the slots, which also
        // refetches from the server.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            LogUtils.logDebugWithTag("", "onActivityResult : " + data);
            mImageFileName = data.getStringExtra("returnImageFileName");
            this.resetPhotoItems();
            LogUtils.logDebugWithTag("", "### mImageFileName : " + mImageFileName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setLayoutResId(R.layout.ad_photo_list_activity);
        super.onCreate(savedInstanceState);
        Intent receivedIntent = new Intent(this.getIntent());
        HashMap<String, String> rsvWhereItems = (HashMap<String, String>) receivedIntent.getSerializableExtra("rsvWhereItems");
        // A null "carnoseq" here would be sent as-is in every request and camera launch.
        this.carNoSeq = receivedIntent.getStringExtra("carnoseq");
        LogUtils.logInfo("mCarnoseq", "" + this.carNoSeq);
        this.initViews();
    }


    /**
     * Fetches up to 20 ("rnum") stored photos of type PHOTO03 for carNoSeq and merges them into
     * photoItems. Before the fetch it posts "ADPHTST2" through updatePhotoStatus. The two requests
     * run separately, and each dismisses the loading indicator in its own callback.
     */
    public void loadPhotoList() {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("siteCd", "KAIWA");
        params.put("carNoSeq", this.carNoSeq);
        params.put("photoTypeCd", "PHOTO03");
        params.put("rnum", "20");
        params.put("device", "001");

        this.showLoading();
        this.updatePhotoStatus("ADPHTST2");

        this.getAsync(params, "https://app.example/inspect/common/getNormetecAdv?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                AdPhotoListActivity.this.dismissLoading();
                DialogUtils.showAlert(AdPhotoListActivity.this, "",
                        AdPhotoListActivity.this.getString(R.string.msg_network_connect_err), null);
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    if (AppUtils.isResultSuccess(AdPhotoListActivity.this.getApplicationContext(), result)) {
                        LogUtils.logError(result);
                        JSONObject mainAttr = new JSONObject(result);
                        JSONArray resultSet = mainAttr.getJSONArray("resultSet");
                        LogUtils.logInfo("INSPECTPIMGETNONMEMBERRCPTDTL_GET_URL : ", "" + resultSet.toString());

                        AdPhotoData data;
                        // Each server record is parsed by setValus and copied into the first slot
                        // with the same photo type. A record whose type matches no slot is
                        // dropped, and a later record of an already-matched type overwrites the
                        // earlier one. If two slots share a type, only the first is ever filled.
                        for(int i = 0; i < resultSet.length(); i++) {
                            data = new AdPhotoData();
                            AdPhotoData.AdPhotoListItems rsvVal = data.new AdPhotoListItems();

                            rsvVal.setValus(resultSet.getJSONObject(i));
                            // copy the server photo into the slot with the same photo type
                            for(int k = 0; k < 20; k++) {
                                if( !photoItems.get(k).getPhotoType().equals(rsvVal.getPhotoType()) ) continue;

                                photoItems.get(k).setCarId( rsvVal.getCarId() );
                                photoItems.get(k).setPhotoType( rsvVal.getPhotoType() );
                                photoItems.get(k).setPhotoPath( rsvVal.getPhotoPath() );
                                photoItems.get(k).setPhotoViewPath( rsvVal.getPhotoViewPath() );
                                photoItems.get(k).setImgSrc( rsvVal.getPhotoViewPath() );
                                photoItems.get(k).setPhotoViewType("1");
                                break;
                            }
                        }

                        // Redraws the grid once after all records are merged, not once per record.
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showAlert(AdPhotoListActivity.this, "",
                                AdPhotoListActivity.this.getString(R.string.msg_network_rcv_err), null);
                    }

                    // Closes the indicator after either branch, and the catch closes it when
                    // parsing fails.
                    AdPhotoListActivity.this.dismissLoading();
                } catch (JSONException e) {
                    AdPhotoListActivity.this.dismissLoading();
                    e.printStackTrace();
                    DialogUtils.showAlert(AdPhotoListActivity.this, "",
                            AdPhotoListActivity.this.getString(R.string.msg_network_rcv_err), null);
                }
            }
        });
    }
}
