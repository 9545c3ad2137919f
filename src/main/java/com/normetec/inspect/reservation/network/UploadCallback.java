package com.normetec.inspect.reservation.network;

/**
 * Answer of one multipart upload made through BaseDrawerActivity.uploadFile.
 */
public interface UploadCallback {

    void onSuccess(String response);

    void onFailure(int statusCode);
}
