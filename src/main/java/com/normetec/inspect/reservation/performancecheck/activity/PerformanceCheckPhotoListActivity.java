/*
 * Lists the performance-check photos stored for one car sequence in a grid, lets the user delete
 * or enlarge each one, and hands off to the camera screen to add more. onCreate reads carnoseq
 * from the launching intent, builds the tabs and grid, then calls loadPhotoList. loadPhotoList
 * fetches the photo items and appends them to photoList, the list shared with PhotoListAdapter.
 * The adapter reports taps back through the PhotoActionListener methods, which index into that
 * same list. Because the list and the grid must stay in step, every change to photoList is
 * followed by notifyDataSetChanged.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.network.ResponseCallback;
import com.normetec.inspect.reservation.adapter.PhotoListAdapter;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.reservation.reservation.activity.ReservationBaseActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceCheckPhotoListActivity extends ReservationBaseActivity implements PhotoListAdapter.PhotoActionListener {

    private GridView gridView;

    private PhotoListAdapter photoAdapter;
    /**
     * Backing list shared by reference with photoAdapter; positions the adapter reports are
     * indexes into it.
     */
    private ArrayList<AdPhotoData.AdPhotoListItems> photoList = new ArrayList<>();

    private TabLayout tabLayout;

    /**
     * Holds the file name from the last camera result handled in onActivityResult; it is reset to
     * an empty string on every result.
     */
    String imageFileName = "";

    /**
     * Car sequence read from the launching intent; used for loading, for deleting and for the
     * camera hand-off.
     */
    private String  carNoSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.performance_check_photo_list_activity);

        super.onCreate(savedInstanceState);

        Intent intent = new Intent(getIntent());
        // Concatenating with "" turns a missing extra into the literal string "null" rather than a
        // null reference, so the later map.put and putExtra calls never receive null.
        carNoSeq = intent.getStringExtra("carnoseq") +"";

        setupViews();

        loadPhotoList();
    }

    private void setupViews() {


        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(getString(R.string.performance_check_photo_txt_001));

        tabLayout = (TabLayout) findViewById(R.id.layout_tap);

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getString(R.string.performance_check_photo_add));
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(getString(R.string.performance_check_photo_list));
        tabLayout.addTab(tab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The list tab is selected before the listener is attached, so this initial selection does
        // not launch the camera; afterwards the only tab that can become newly selected is the add
        // tab.
        tabLayout.getTabAt(1).select();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the add tab opens CameraActivity for PHOTO01 photos of this car and
                // finishes this screen, so this instance is gone when the camera screen closes.
                Intent intent = new Intent(PerformanceCheckPhotoListActivity.this, CameraActivity.class);
                intent.putExtra("photoTypeCd", "PHOTO01");
                intent.putExtra("carnoseq", carNoSeq);
                startActivity(intent);

                finish();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });


        gridView = (GridView) findViewById(R.id.gridView_photo_list);
        // The adapter gets this activity as its PhotoActionListener, so grid buttons call
        // onDeleteClick, onPhotoClick and onCameraClick here.
        photoAdapter = new PhotoListAdapter(this, photoList);
        photoAdapter.setListener(this);
        gridView.setAdapter(photoAdapter);

        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        // The title bar shows the close icon in place of the back arrow, and only the close icon
        // gets a click listener.
        backBtn.setVisibility(View.GONE);
        ImageView title_close = (ImageView) findViewById(R.id.title_close);
        title_close.setVisibility(View.VISIBLE);

        findViewById(R.id.title_close).setOnClickListener(closeListener);
    }

    /**
     * Sends a GET with fixed siteCd, photoTypeCd and device values plus carNoSeq; on success each
     * element of the resultSet array is mapped by Gson into an AdPhotoListItems and appended.
     * Items are added to whatever photoList already holds, without clearing it first.
     */
    public void loadPhotoList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("siteCd", "KAIWA");
        map.put("carNoSeq", carNoSeq);
        map.put("photoTypeCd", "PHOTO01");
        map.put("device", "001");



        // 로딩 그림
        showLoading();
        getAsync(map,   "https://service.example/inspect/common/getPiphoto?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                try
                {
                    // A response that AppUtils.isResultSuccess rejects shows the receive-error
                    // alert and leaves the list unchanged.
                    boolean resultSuccess = AppUtils.isResultSuccess(getApplicationContext(), response);
                    if(resultSuccess){

                        LogUtils.logError(response);

                        JSONObject jo = new JSONObject(response);

                        JSONArray ja =  jo.getJSONArray("resultSet");

                        Gson mapper = new Gson();

                        LogUtils.logInfo("INSPECTPIMGETNONMEMBERRCPTDTL_GET_URL : ", "" + ja.toString() );
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jsonObject = ja.getJSONObject(i);

                            LogUtils.logInfo("INSPECTPIMGETNONMEMBERRCPTDTL_GET_URL : ", "" + jsonObject.toString() );
                            // Each array element is turned back into a JSON string so Gson can map
                            // it onto AdPhotoListItems.
                            AdPhotoData.AdPhotoListItems mapper2 = mapper.fromJson(jsonObject.toString(), AdPhotoData.AdPhotoListItems.class);
                            photoList.add(mapper2);
            }

                        // One refresh after the whole loop redraws the grid once for all appended
                        // items.
                        photoAdapter.notifyDataSetChanged();

                    }
                    else{
                        String msg_network_rcv_err = getString(R.string.msg_network_rcv_err);
                        DialogUtils.showAlert(PerformanceCheckPhotoListActivity.this, "", msg_network_rcv_err ,null);
                    }

                    // Reached on both the success and the rejected branch; a JSONException skips
                    // it, so the catch block dismisses the indicator itself.
                    dismissLoading();

                }


                catch (JSONException e)
                {
                    dismissLoading();
                    e.printStackTrace();
                    String msg_network_rcv_err = getString(R.string.msg_network_rcv_err);
                    DialogUtils.showAlert(PerformanceCheckPhotoListActivity.this, "", msg_network_rcv_err ,null);
                }


            }

            @Override
            public void onFailure(int statusCode) {
                // Connection failures log the status code and show the connect-error alert in
                // place of the receive-error one.
                dismissLoading();

                String msg_network_connect_err = getString(R.string.msg_network_connect_err);
                DialogUtils.showAlert(PerformanceCheckPhotoListActivity.this, "",msg_network_connect_err,null);


                LogUtils.logErrorWithTag("LOGIN", "error : " + statusCode);

            }


        });

    }

    /**
     * Shared click handler that finishes the screen only for the title_close view and ignores any
     * other id.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_close:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server to delete one photo, identified by the item's site code, photo type and
     * photo sequence together with this screen's car sequence; the keys here are lowercase, unlike
     * in loadPhotoList. The grid changes only after the server confirms.
     */
    public void deletePhoto( AdPhotoData.AdPhotoListItems mapper){


        HashMap<String, String> map = new HashMap<>();
        map.put("sitecd", mapper.getSitecd());
        map.put("carnoseq", carNoSeq);
        map.put("phototypecd",mapper.getPhototypecd());
        map.put("photoseq", mapper.getPhotoseq());


        // 로딩 그림
        LogUtils.logErrorWithTag("map", map.toString());
        showLoading();
        getAsync(map,   "https://service.example/inspect/common/delFile?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                try
                {
                    boolean resultSuccess = AppUtils.isResultSuccess(getApplicationContext(), response);
                    if(resultSuccess){

                        LogUtils.logError(response);

                        JSONObject jo = new JSONObject(response);

                        // For this endpoint resultSet is an object carrying resultmsg, not the
                        // array the photo-list request returns; its message is shown as a toast.
                        JSONObject headerObj = jo.getJSONObject("resultSet");
                        String resultMsg =headerObj.getString("resultmsg");
                        Toast.makeText(PerformanceCheckPhotoListActivity.this,resultMsg,Toast.LENGTH_SHORT).show();

                        // Removes the same object that onDeleteClick took from photoList, so the
                        // item leaves the grid without a reload.
                        photoList.remove(mapper);
                        photoAdapter.notifyDataSetChanged();

                    }
                    else{
                        String msg_network_rcv_err = getString(R.string.msg_network_rcv_err);
                        DialogUtils.showAlert(PerformanceCheckPhotoListActivity.this, "", msg_network_rcv_err ,null);
                    }

                    dismissLoading();

                }


                catch (JSONException e)
                {
                    dismissLoading();
                    e.printStackTrace();
                    String msg_network_rcv_err = getString(R.string.msg_network_rcv_err);
                    DialogUtils.showAlert(PerformanceCheckPhotoListActivity.this, "", msg_network_rcv_err ,null);
                }


            }

            @Override
            public void onFailure(int statusCode) {
                dismissLoading();

                String msg_network_connect_err = getString(R.string.msg_network_connect_err);
                DialogUtils.showAlert(PerformanceCheckPhotoListActivity.this, "",msg_network_connect_err,null);


                LogUtils.logErrorWithTag("LOGIN", "error : " + statusCode);

            }


        });

    }

    @Override
    public void onCameraClick(int position) {

    }

    @Override
    public void onDeleteClick(int position) {

        LogUtils.logInfo("onButtonClickListner", "onButtonClickListner" + position);

        // The position comes from the adapter built on photoList, so it indexes the same list;
        // deletePhoto's callback keeps this item reference to remove it later.
        deletePhoto(photoList.get(position));
    }

    @Override
    public void onPhotoClick(int position) {

        LogUtils.logError(photoList.get(position).getImgSrc());
        ImageViewerDialog imageViewerDialog = new ImageViewerDialog(this);
        // Opens the full image in ImageViewerDialog using the item's imgSrc and a fixed caption.
        imageViewerDialog.setImageInfo(photoList.get(position).getImgSrc(), "성능점검 사진");
        imageViewerDialog.show();
    }


    /**
     * Only a RESULT_OK result with request code 100 stores returnImageFileName; any other result
     * leaves imageFileName empty after the reset below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        imageFileName = "";

        LogUtils.logDebugWithTag("", "### onActivityResult : " + resultCode);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 100) {
                LogUtils.logDebugWithTag("", "onActivityResult : " + intent);
                imageFileName = intent.getStringExtra("returnImageFileName");

                LogUtils.logDebugWithTag("", "### mImageFileName : " + imageFileName);
            }
        }
    }

}
