package com.normetec.inspect.reservation.network;

/**
 * Answer of one request made through BaseDrawerActivity (getAsync, postAsync, executeGet): the
 * body on success, otherwise the HTTP status or another failure code.
 */
public interface ResponseCallback {

    void onSuccess(String response);

    void onFailure(int statusCode);
}
