/*
 * Shows a grid of photo items backed by photoList and, when an item is tapped, opens
 * PerformanceCheckPhotoListViewDetailActivity with that item's car sequence; the back button
 * closes the screen.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adapter.PhotoListAdapter;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.reservation.reservation.activity.ReservationBaseActivity;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PerformanceCheckPhotoListViewActivity extends ReservationBaseActivity {

    private GridView gridView;

    private PhotoListAdapter photoAdapter;
    /**
     * Backing list shared with photoAdapter; the positions the item click listener receives index
     * into it.
     */
    private ArrayList<AdPhotoData.AdPhotoListItems> photoList = new ArrayList<>();

    String imageFileName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.ad_photo_list_view_activity);

        super.onCreate(savedInstanceState);

        Intent inIntent = new Intent(getIntent());
        // The extra is cast unchecked to HashMap<String, String>; a value that is not a HashMap
        // throws ClassCastException here.
        HashMap<String, String> rsvWhereItems = (HashMap<String, String>) inIntent.getSerializableExtra("rsvWhereItems");

        initViews();


    }

    private void initViews() {

        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(getString(R.string.ad_photo_text5) + " 99");

        gridView = (GridView) findViewById(R.id.gridView_photo_list);
        photoAdapter = new PhotoListAdapter(this, photoList);
        // Only the grid's item click listener is attached here; no PhotoActionListener is set on
        // the adapter.
        gridView.setAdapter(photoAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap opens the same screen with a fixed label and the tapped photo's car
                // sequence, which the detail screen loads by.
                Intent intent = new Intent(PerformanceCheckPhotoListViewActivity.this, PerformanceCheckPhotoListViewDetailActivity.class);
                intent.putExtra("label_name", "앞뒷면");
                intent.putExtra("carnoseq", photoList.get(position).getCarnoseq());
                startActivity(intent);
            }
        });

        findViewById(R.id.backBtn).setOnClickListener(backListener);
    }


    /**
     * Finishes the screen when the back button is clicked; other view ids are ignored.
     */
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores returnImageFileName only for RESULT_OK with request code 100; every other result
     * leaves imageFileName as the empty string set first.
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
