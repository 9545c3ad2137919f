/*
 * Shows a grid of photos that open one at a time in AdPhotoListViewDetailActivity. onCreate sets
 * the layout, reads the rsvWhereItems extra and builds the views, and nothing in this class calls
 * the server. The grid's adapter and its click handler share photoItems, so a tapped position
 * indexes the same list the cell came from. The back button closes the screen.
 */
package com.normetec.inspect.reservation.claim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adapter.PhotoListAdapter;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoListViewDetailActivity;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.reservation.reservation.activity.ReservationBaseActivity;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of photos where every cell opens the full-screen photo, AdPhotoListViewDetailActivity.
 */
public class ClaimPhotoListViewActivity extends ReservationBaseActivity {

    private GridView gridView;
    private PhotoListAdapter adapter;

    private static String[] rsvPhotoTag = {"앞측면","뒷측면","전면","후면","휠/타이어","엔진","실내","계기판","변속기",
                                                     "옵션1","옵션2","옵션3","옵션4","옵션5","옵션6","옵션7","옵션8","옵션9","옵션10"
                                                     ,"옵션11","옵션12","옵션13","옵션14","옵션15","옵션16","옵션17","옵션18","옵션19","옵션20"};

    private static String[] srvPhotoTag = {"옵션1","옵션2","옵션3","옵션4","옵션5","옵션6","옵션7","옵션8","옵션9","옵션10"};

    /**
     * Shared with the adapter built in initViews; the click handler reads imgSrc from it by grid
     * position.
     */
    private ArrayList<AdPhotoData.AdPhotoListItems> photoItems = new ArrayList<>();
    String imageFileName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, so only request code 100 with RESULT_OK leaves a file name in
        // it.
        imageFileName = "";

        LogUtils.logDebugWithTag("", "### onActivityResult : " + resultCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                LogUtils.logDebugWithTag("", "onActivityResult : " + data);
                imageFileName = data.getStringExtra("returnImageFileName");
                LogUtils.logDebugWithTag("", "### mImageFileName : " + imageFileName);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.ad_photo_list_view_activity);
        super.onCreate(savedInstanceState);

        Intent receivedIntent = new Intent(getIntent());
        // Cast to a raw HashMap; it is null when the intent has no rsvWhereItems extra.
        HashMap whereMap = (HashMap) receivedIntent.getSerializableExtra("rsvWhereItems");

        initViews();
    }


    private void initViews() {
        TextView titleText = findViewById(R.id.titleText);
        titleText.setText(getString(R.string.ad_photo_text5) + " "+"99");

        //리스트 생성
        gridView = findViewById(R.id.gridView_photo_list);
        // Unlike the claim photo screen, this adapter gets no listener, so taps are handled only
        // by the grid's item click listener below.
        adapter = new PhotoListAdapter(this, photoItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every cell opens the detail with the same fixed label and its own photo.
                Intent intent = new Intent(ClaimPhotoListViewActivity.this, AdPhotoListViewDetailActivity.class);
                intent.putExtra("label_name","앞뒷면");
                // The detail screen receives the photo's address under imageUrl; the tapped
                // position must be within photoItems, which holds the same entries the adapter
                // drew.
                intent.putExtra("imageUrl", photoItems.get(position).getImgSrc());

                startActivity(intent);
            }
        });

        // Back is the only exit wired here, and it finishes the screen.
        findViewById(R.id.backBtn).setOnClickListener(backClickListener);
    }


    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.backBtn:
                    finish();
                    break;


            }
        }
    };



}
