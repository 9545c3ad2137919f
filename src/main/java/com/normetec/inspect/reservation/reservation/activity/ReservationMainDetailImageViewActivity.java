/*
 * Shows the photo of one car. onCreate sets up the views and passes the "carnoseq" extra to
 * loadCarImage, which asks for the photo record. When a record comes back, its first imgSrc is
 * downloaded and decoded off the main thread by ImageDownloadTask. The resulting bitmap is then
 * set on touchImageView on the main thread. The close and back buttons both finish the screen.
 */
package com.normetec.inspect.reservation.reservation.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.imageview.TouchImageView;
import com.normetec.inspect.reservation.model.InspectPimInsRcptData;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.normetec.inspect.reservation.network.ResponseCallback;

public class ReservationMainDetailImageViewActivity extends ReservationBaseActivity {

    /**
     * Assigned in setupViews, which onCreate calls before loadCarImage, so the response callback
     * always has a view to hand to the download task.
     */
    private TouchImageView   touchImageView;
    private InspectPimInsRcptData  inspectData      = new InspectPimInsRcptData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.rev_main_detail_image_view_activity);
        super.onCreate(savedInstanceState);

        setupViews();

        // The car sequence comes from the "carnoseq" extra, so each launch shows the photo of the
        // car it was given.
        loadCarImage(getIntent().getStringExtra("carnoseq"));
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.titleText)).setText("차량등록증 보기");
        touchImageView = (TouchImageView) findViewById(R.id.image);

        findViewById(R.id.backBtn).setOnClickListener(clickListener);
        findViewById(R.id.btn_bottom_close).setOnClickListener(clickListener);
    }

    /**
     * Back and the bottom close button share one case, and both end the activity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.backBtn:
                case R.id.btn_bottom_close:
                    finish();
                    break;
            }
        }
    };

    /**
     * Sends fixed site, device and photo-type values with the given sequence. A missing extra puts
     * a null carNoSeq into the map. On success only the first element of resultSet is used.
     */
    public void loadCarImage(String carnoseq) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("siteCd", "KAIWA");
        param.put("device", "001");
        param.put("carNoSeq", carnoseq);
        param.put("photoTypeCd", "PHOTO02");

        showLoading();

        getAsync(param, "https://inspect-app.example/inspect/common/getPiphoto?", new ResponseCallback() {
            @Override
            public void onFailure(int reason) {
                dismissLoading();
                DialogUtils.showAlert(ReservationMainDetailImageViewActivity.this, "", getString(R.string.msg_network_connect_err), null);
                LogUtils.logErrorWithTag("LOGIN", "error : " + reason);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (AppUtils.isResultSuccess(getApplicationContext(), response)) {
                        LogUtils.logError(response);
                        final JSONObject jObj = new JSONObject(response);

                        final JSONArray jarr = jObj.getJSONArray("resultSet");

                        // With an empty result array, no download starts and no message is shown,
                        // so the image view keeps whatever it held.
                        if (jarr.length() > 0) {
                            JSONObject obj = jarr.getJSONObject(0);
                            // getString throws JSONException when imgSrc is absent, and that goes
                            // to the receive-error alert in the catch.
                            String imgSrc = obj.getString("imgSrc");
                            ImageDownloadTask imageDownloadTask = new ImageDownloadTask(touchImageView);
                            imageDownloadTask.execute(imgSrc);
                        }
                    } else {
                        DialogUtils.showAlert(ReservationMainDetailImageViewActivity.this, "", getString(R.string.msg_network_rcv_err), null);
                    }

                    dismissLoading();
                } catch (JSONException e) {
                    dismissLoading();
                    e.printStackTrace();
                    DialogUtils.showAlert(ReservationMainDetailImageViewActivity.this, "", getString(R.string.msg_network_rcv_err), null);
                }
            }
        });
    }

    /**
     * Downloads and decodes the image on AsyncTask's background thread, then sets it on the given
     * view in onPostExecute, which runs on the main thread.
     */
    private class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public ImageDownloadTask(ImageView imageView) {
            this.imageView = imageView;
            showLoading();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            String imageURL = strings[0];
            Bitmap bitmap = null;
            try {
                InputStream input = new URL(imageURL).openStream();
                try {
                    // decodeStream returns null when the bytes cannot be decoded. The finally
                    // block closes the stream whether decoding succeeds or throws.
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } catch (Exception e) {
                dismissLoading();
                e.printStackTrace();
            }

            // Null whenever the open, read or decode failed. onPostExecute still runs and sets
            // that null, which clears the image view.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread, so touching the view here is allowed.
            imageView.setImageBitmap(result);
            dismissLoading();
        }
    }

}
