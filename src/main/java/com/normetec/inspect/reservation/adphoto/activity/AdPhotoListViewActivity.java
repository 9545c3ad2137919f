/*
 * Shows a car's stored ad photos in a grid, read-only. onCreate reads the carnoseq extra, binds a
 * PhotoListAdapter to the photoItems list and starts loadPhotoList, whose response refills that
 * same list and then tells the adapter. Tapping a photo opens AdPhotoListViewDetailActivity with
 * its label and view path; the camera and delete callbacks do nothing.
 */
package com.normetec.inspect.reservation.adphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adapter.PhotoListAdapter;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.reservation.network.ResponseCallback;
import com.normetec.inspect.reservation.reservation.activity.ReservationBaseActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The finished ad photos of a car (extra carnoseq), read-only: a grid of the stored photos, each
 * opening full screen.
 */
public class AdPhotoListViewActivity extends ReservationBaseActivity implements PhotoListAdapter.PhotoActionListener {

    private String carNoSeq;
    /**
     * Shared by reference with photoAdapter, so it is changed in place and never replaced.
     */
    private ArrayList<AdPhotoData.AdPhotoListItems> photoItems = new ArrayList<>();
    private PhotoListAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.ad_photo_list_view_activity);
        super.onCreate(savedInstanceState);
        carNoSeq = getIntent().getStringExtra("carnoseq");

        ((TextView) findViewById(R.id.titleText)).setText(getString(R.string.ad_photo_text5));
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoAdapter = new PhotoListAdapter(this, photoItems);
        photoAdapter.setListener(this);
        ((GridView) findViewById(R.id.gridView_photo_list)).setAdapter(photoAdapter);
        // carNoSeq must already be read at this point, because the request sends it.
        loadPhotoList();
    }

    /**
     * The car's stored ad photos, labelled by the slot names of the basic template.
     */
    private void loadPhotoList() {
        // Fixed request values apart from carNoSeq; PHOTO03 is also the type code set on each item
        // and passed to the detail screen.
        HashMap<String, String> params = new HashMap<>();
        params.put("siteCd", "KAIWA");
        params.put("carNoSeq", carNoSeq);
        params.put("photoTypeCd", "PHOTO03");
        params.put("rnum", "20");

        showLoading();
        getAsync(params, "https://app.example/inspect/common/getNormetecAdv?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The loading view is dismissed first on both success and failure, so it closes
                // whatever the outcome.
                dismissLoading();
                try {
                    // When AppUtils does not count the result as a success, the list and grid keep
                    // what they showed before.
                    if (AppUtils.isResultSuccess(AdPhotoListViewActivity.this, result)) {
                        JSONArray resultSet = new org.json.JSONObject(result).getJSONArray("resultSet");
                        // Cleared before refilling so that a repeated load does not append
                        // duplicates.
                        photoItems.clear();
                        for (int i = 0; i < resultSet.length(); i++) {
                            AdPhotoData.AdPhotoListItems item = new AdPhotoData().new AdPhotoListItems();
                            item.setValus(resultSet.getJSONObject(i));
                            // The photo type's position in AD_NORMETEC_PHOTO_0 picks the label at
                            // the same position in AD_CAR_PHOTO. For example, a type found at
                            // index 2 gets AD_CAR_PHOTO[2], while a type not in the list (index
                            // -1) keeps the type itself as its label.
                            int slot = Arrays.asList(AdPhotoData.AD_NORMETEC_PHOTO_0).indexOf(item.getPhotoType());
                            item.setLavelText(slot < 0 ? item.getPhotoType() : AdPhotoData.AD_CAR_PHOTO[slot]);
                            item.setPhotodesc(item.getLavelText());
                            item.setPhototypecd("PHOTO03");
                            item.setImgSrc(item.getPhotoViewPath());
                            photoItems.add(item);
                        }
                        // The adapter holds this same list, so it only redraws once it is told of
                        // the change.
                        photoAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A response that is not the expected JSON shows the receive error.
                    DialogUtils.showAlert(AdPhotoListViewActivity.this, "", getString(R.string.msg_network_rcv_err), null);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                dismissLoading();
                DialogUtils.showAlert(AdPhotoListViewActivity.this, "", getString(R.string.msg_network_connect_err), null);
            }
        });
    }

    @Override
    public void onPhotoClick(int position) {
        // position indexes photoItems, the list the adapter shows, so it matches the tapped cell.
        Intent intent = new Intent(this, AdPhotoListViewDetailActivity.class);
        intent.putExtra("photoTypeCd", "PHOTO03");
        intent.putExtra("label_name", photoItems.get(position).getLavelText());
        intent.putExtra("imageUrl", photoItems.get(position).getPhotoViewPath());
        startActivity(intent);
    }

    /** Read-only: no photo is taken here. */
    @Override
    public void onCameraClick(int position) {
    }

    /** Read-only: no photo is deleted here. */
    @Override
    public void onDeleteClick(int position) {
    }
}
