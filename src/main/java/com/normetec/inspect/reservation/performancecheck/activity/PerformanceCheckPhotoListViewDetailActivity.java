/*
 * Shows a single performance-check photo in a TouchImageView for the car sequence passed in the
 * intent, under a title taken from the label_name extra. onCreate sets up the views first, because
 * the loadPhoto response hands the imageView field to ImageLoadTask. loadPhoto fetches the PHOTO02
 * photo records and takes the imgSrc of the first result. ImageLoadTask then downloads and decodes
 * that image on a background thread and sets it on the view in onPostExecute, which AsyncTask runs
 * on the main thread.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.network.ResponseCallback;
import com.normetec.inspect.reservation.common.imageview.TouchImageView;
import com.normetec.inspect.reservation.reservation.activity.ReservationBaseActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceCheckPhotoListViewDetailActivity  extends ReservationBaseActivity {

    /**
     * Assigned in initViews and read when the loadPhoto response creates ImageLoadTask.
     */
    private TouchImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.ad_photo_list_view_detail_activity);

        super.onCreate(savedInstanceState);

        initViews();

        loadPhoto(getIntent().getStringExtra("carnoseq"));

    }

    private void initViews() {
        Intent intent = new Intent(getIntent());
        String labelName = intent.getStringExtra("label_name");

        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(labelName);


        imageView = (TouchImageView) findViewById(R.id.image);

        findViewById(R.id.backBtn).setOnClickListener(backListener);
    }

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
     * Requests photo records for the given car sequence with photoTypeCd PHOTO02 and shows only
     * one image; an empty resultSet array shows nothing and no message.
     */
    public void loadPhoto( String carNoSeq) {

        HashMap<String, String> map = new HashMap<>();
        map.put("siteCd", "KAIWA");
        map.put("device", "001");
        map.put("carNoSeq", carNoSeq);
        map.put("photoTypeCd", "PHOTO02");


        // 로딩 그림
        showLoading();
        getAsync(map,   "https://service.example/inspect/common/getPiphoto?", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                try
                {
                    boolean resultSuccess = AppUtils.isResultSuccess(getApplicationContext(), response);
                    if(resultSuccess){

                        LogUtils.logError(response);

                        JSONObject jo = new JSONObject(response);
                        JSONArray ja =  jo.getJSONArray("resultSet");

                        if (ja.length()>0) {

                            // Only the first record's imgSrc is used; any further records in
                            // resultSet are ignored.
                            JSONObject filterAcc2Json = ja.getJSONObject(0);
                            String imgSrc =  filterAcc2Json.getString("imgSrc");

                            // The image bytes are fetched by ImageLoadTask in the background; this
                            // callback only passes the URL along.
                            new ImageLoadTask(imageView).execute(imgSrc);
                        }

                    }
                    else{
                        String msg_network_rcv_err = getString(R.string.msg_network_rcv_err);
                        DialogUtils.showAlert(PerformanceCheckPhotoListViewDetailActivity.this, "", msg_network_rcv_err ,null);
                    }
                    dismissLoading();

                }
                catch (JSONException e)
                {
                    // Malformed JSON, a response without a resultSet array, or a first element
                    // without imgSrc all land here and show the receive-error alert.
                    e.printStackTrace();
                    dismissLoading();
                    String msg_network_rcv_err = getString(R.string.msg_network_rcv_err);
                    DialogUtils.showAlert(PerformanceCheckPhotoListViewDetailActivity.this, "", msg_network_rcv_err ,null);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                dismissLoading();

                String msg_network_connect_err = getString(R.string.msg_network_connect_err);
                DialogUtils.showAlert(PerformanceCheckPhotoListViewDetailActivity.this, "",msg_network_connect_err,null);


                LogUtils.logErrorWithTag("LOGIN", "error : " + statusCode);

            }
        });
    }

    /**
     * Downloads one image URL and decodes it into a Bitmap in doInBackground, then sets it on the
     * given view in onPostExecute; it shows the loading indicator when constructed and hides it
     * when done.
     */
    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        ImageView imageView;

        public ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
            showLoading();
        }

        @Override
        protected Bitmap doInBackground(String... urls) {

            // Only the first URL passed to execute is used.
            String urlStr = urls[0];
            Bitmap bitmap = null;
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream in = new URL(urlStr).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                dismissLoading();
                e.printStackTrace();
            }
            // Null if any exception was thrown or if BitmapFactory could not decode the stream.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result leaves the view without an image, since setImageBitmap(null) clears
            // it.
            imageView.setImageBitmap(result);
            dismissLoading();
        }
    }

}
