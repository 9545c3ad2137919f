/*
 * Mutable holder of three Strings whose fields carry an m prefix that the accessors drop; it does
 * not override toString, so printing it gives Object's default class-and-hash form.
 */
package com.normetec.inspect.reservation.model;

public class PushMessage {
    private String mMessage;
    private String mServiceType;
    private String mTitle;

    public String getMessage() {
        return mMessage;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setServiceType(String serviceType) {
        mServiceType = serviceType;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
