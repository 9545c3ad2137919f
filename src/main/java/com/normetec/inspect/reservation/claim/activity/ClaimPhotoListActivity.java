/*
 * Shows the photos attached to one claim in a grid and lets the user open or delete each one.
 * onCreate reads the claim and car identifiers from the launching intent, builds the tabs, grid
 * and close button, then asks the server for the claim's photo list. The response callback fills
 * photoItems, the same list the adapter draws from. The adapter's click callbacks index into that
 * list, so a position always means the cell that was tapped. Choosing the add tab hands the
 * identifiers to CameraActivity and closes this screen.
 */
package com.normetec.inspect.reservation.claim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adapter.PhotoListAdapter;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.reservation.reservation.activity.ReservationBaseActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.normetec.inspect.reservation.network.ResponseCallback;

public class ClaimPhotoListActivity extends ReservationBaseActivity implements PhotoListAdapter.PhotoActionListener{

    private String carNoSeq;
    private String claimAcptNo;
    private GridView gridView;
    private PhotoListAdapter adapter;

    /**
     * Backing list shared with the adapter, which is built over this same instance; any change
     * here needs adapter.notifyDataSetChanged() to reach the grid. loadPhotoList appends to it and
     * does not clear it first.
     */
    private ArrayList<AdPhotoData.AdPhotoListItems> photoItems = new ArrayList<>();;
    private TabLayout tabLayout;
    String imageFileName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, so a cancelled or unrelated result leaves an empty name rather
        // than the previous one.
        imageFileName = "";

        LogUtils.logDebugWithTag("", "### onActivityResult : " + resultCode);
        if (resultCode == RESULT_OK) {
            // Only request code 100 with RESULT_OK reads the returnImageFileName extra; any other
            // result keeps the empty value set above.
            if (requestCode == 100) {
                LogUtils.logDebugWithTag("", "onActivityResult : " + data);
                imageFileName = data.getStringExtra("returnImageFileName");
                LogUtils.logDebugWithTag("", "### mImageFileName : " + imageFileName);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate, as each screen here does, and initViews then
        // looks its views up in that layout.
        setLayoutResId(R.layout.performance_check_photo_list_activity);
        super.onCreate(savedInstanceState);

        // carNoSeq is read from a copy of the intent and claimAcptNo from the original; both are
        // null when the extra is missing, and a null claimAcptNo is then sent as the request
        // value.
        Intent receivedIntent = new Intent(getIntent());
        carNoSeq = receivedIntent.getStringExtra("carnoseq");
        claimAcptNo = getIntent().getStringExtra("claimacptno");
        initViews();
        // Runs after initViews because the response callback calls notifyDataSetChanged on the
        // adapter created there.
        loadPhotoList();
    }
    private void initViews() {
        TextView titleText = findViewById(R.id.titleText);
        titleText.setText(getString(R.string.claim_photo_txt_001));

        tabLayout = findViewById(R.id.layout_tap);
        TabLayout.Tab item1 = tabLayout.newTab();
        item1.setText(getString(R.string.claim_photo_add));
        tabLayout.addTab(item1);

        TabLayout.Tab item2 = tabLayout.newTab();
        item2.setText(getString(R.string.claim_photo_list));
        tabLayout.addTab(item2);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tab 1, the list, is selected before the listener is attached, so this selection does not
        // open the camera. Later, only picking tab 0 triggers onTabSelected, because tab 1 is
        // already selected.
        TabLayout.Tab item = tabLayout.getTabAt(1);
        item.select();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Opens the camera with photo type "claim", the claim number and the car number,
                // then finishes this screen. The list is therefore rebuilt from the server when
                // the user comes back to it.
                Intent intent = new Intent(ClaimPhotoListActivity.this, CameraActivity.class);
                intent.putExtra("photoTypeCd", "claim");
                intent.putExtra("claimacptno",getIntent().getStringExtra("claimacptno"));
                intent.putExtra("carnoseq", carNoSeq);
                startActivity(intent);
                finish();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //리스트 생성
        gridView = findViewById(R.id.gridView_photo_list);
        // The activity registers itself as the listener, so taps arrive in onPhotoClick and
        // onDeleteClick carrying grid positions.
        adapter = new PhotoListAdapter(this, photoItems);
        adapter.setListener(this);
        gridView.setAdapter(adapter);

        ImageView backBtn = findViewById(R.id.backBtn);
        // This screen shows only the close control. It finishes through closeClickListener, and
        // the back button stays hidden.
        backBtn.setVisibility(View.GONE);
        ImageView closeBtn = findViewById(R.id.title_close);
        closeBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.title_close).setOnClickListener(closeClickListener);
    }



    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.title_close:
                    finish();
                    break;
            }
        }
    };


    public void loadPhotoList() {

        HashMap reqMap = new HashMap<String, String>();

        reqMap.put("claimAcptNo", claimAcptNo);
        // showLoading is matched by dismissLoading on each path below: network failure, server
        // success or failure, and JSON parse error.
        showLoading();
        getAsync(reqMap, "https://app.example/inspect/common/getClaimPhotoList?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                DialogUtils.showAlert(ClaimPhotoListActivity.this, "", getString(R.string.msg_network_connect_err), null);
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }

            @Override
            public void onSuccess(String responseString) {
                // JSON Parsing
                try {
                    // 결과 체크
                    if (AppUtils.isResultSuccess(getApplicationContext(), responseString)) {
                        LogUtils.logError(responseString);
                        JSONObject responseObj = new JSONObject(responseString);
                        JSONObject resultSet = responseObj.getJSONObject("resultSet");
                        // Each element must carry photoSeq, photopullpath, claimAcptNo, siteCd and
                        // photodesc as strings. If any key is missing, getString throws
                        // JSONException and the catch below shows the receive-error alert.
                        JSONArray myRcptDtl = resultSet.getJSONArray("photolist");
                        LogUtils.logInfo("INSPECTPIMGETNONMEMBERRCPTDTL_GET_URL : ",""+myRcptDtl.toString());
                        for (int i = 0; i < myRcptDtl.length(); i++) {
                            LogUtils.logInfo("INSPECTPIMGETNONMEMBERRCPTDTL_GET_URL : ",""+myRcptDtl.getJSONObject(i).toString());

                            // AdPhotoListItems is an inner class, so each item needs its own
                            // AdPhotoData instance to be created from.
                            AdPhotoData.AdPhotoListItems photoItem = new AdPhotoData().new AdPhotoListItems();
                            photoItem.setPhototypecd("claim");
                            photoItem.setPhotoseq(myRcptDtl.getJSONObject(i).getString("photoSeq"));
                            // photopullpath becomes imgSrc, the address that onPhotoClick later
                            // passes to the image viewer.
                            photoItem.setImgSrc(myRcptDtl.getJSONObject(i).getString("photopullpath"));
                            // The claim number and site code are kept on each item because
                            // deletePhoto sends them back with the photo sequence.
                            photoItem.setClaimacptno(myRcptDtl.getJSONObject(i).getString("claimAcptNo"));
                            photoItem.setSitecd(myRcptDtl.getJSONObject(i).getString("siteCd"));
                            photoItem.setPhotodesc(myRcptDtl.getJSONObject(i).getString("photodesc"));
                            photoItems.add(photoItem);
                        }
                        // The grid is notified once, after the whole array has been copied in.
                        adapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showAlert(ClaimPhotoListActivity.this, "", getString(R.string.msg_network_rcv_err), null);
                    }
                    dismissLoading();
                } catch (JSONException e) {
                    dismissLoading();
                    e.printStackTrace();
                    DialogUtils.showAlert(ClaimPhotoListActivity.this, "", getString(R.string.msg_network_rcv_err), null);
                }
            }
        });
    }






    @Override
    public void onCameraClick(int position) {
    }

    @Override
    public void onDeleteClick(int position) {
        LogUtils.logInfo("onButtonClickListner","onButtonClickListner"+position);
        // The position indexes photoItems directly, which matches the grid because the adapter
        // draws from this same list.
        deletePhoto(photoItems.get(position));
    }

    @Override
    public void onPhotoClick(int position) {
        LogUtils.logError(photoItems.get(position).getImgSrc());
        ImageViewerDialog imageViewerDialog = new ImageViewerDialog(this);
        // Every photo opens under the same fixed title, "클레임 사진", whatever photo was tapped.
        imageViewerDialog.setImageInfo(photoItems.get(position).getImgSrc(), "클레임 사진");
        imageViewerDialog.show();
    }

    /**
     * Deletes one photo on the server, identified by its site code, claim number and photo
     * sequence. On success it shows the server's message and drops the item locally instead of
     * reloading the list.
     */
    public void deletePhoto(AdPhotoData.AdPhotoListItems photoItem) {

        HashMap reqMap = new HashMap<String, String>();
        reqMap.put("sitecd", photoItem.getSitecd());
        reqMap.put("claimacptno", photoItem.getClaimacptno());
        reqMap.put("photoseq", photoItem.getPhotoseq());

        showLoading();
        getAsync(reqMap, "https://app.example/inspect/common/delClaimFile?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                DialogUtils.showAlert(ClaimPhotoListActivity.this, "", getString(R.string.msg_network_connect_err), null);
                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }

            @Override
            public void onSuccess(String responseString) {
                // JSON Parsing
                try {
                    // 결과 체크
                    if (AppUtils.isResultSuccess(getApplicationContext(), responseString)) {
                        LogUtils.logError(responseString);
                        JSONObject responseObj = new JSONObject(responseString);
                        JSONObject resultSet = responseObj.getJSONObject("resultSet");

                        // resultmsg is read before the removal. If the key is missing,
                        // JSONException skips the removal and the photo stays in the grid.
                        Toast.makeText(ClaimPhotoListActivity.this, resultSet.getString("resultmsg") , Toast.LENGTH_SHORT).show();

                        // Removes by object rather than position, so the right item goes even if
                        // the list shifted while the request was in flight.
                        photoItems.remove(photoItem);
                        adapter.notifyDataSetChanged();

                    } else {
                        DialogUtils.showAlert(ClaimPhotoListActivity.this, "", getString(R.string.msg_network_rcv_err), null);
                    }
                    dismissLoading();
                } catch (JSONException e) {
                    dismissLoading();
                    e.printStackTrace();
                    DialogUtils.showAlert(ClaimPhotoListActivity.this, "", getString(R.string.msg_network_rcv_err), null);
                }
            }
        });
    }



}
