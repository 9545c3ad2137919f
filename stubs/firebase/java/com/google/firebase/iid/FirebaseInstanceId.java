package com.google.firebase.iid;

/**
 * Stand-in for Firebase Instance ID, which no served firebase version holds any more: one
 * instance that keeps the current device token (empty until one is set).
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The current token, or null when none has been issued. */
    public String getToken() {
        return token;
    }

    /** Issues a token, as the messaging service would on a refresh. */
    public void setToken(String token) {
        this.token = token;
    }
}
