/*
 * Registers the Firebase device token with the app's server on a background thread and records the
 * outcome in InspectPrefs. Both a token refresh here and a new token from the messaging service go
 * through registerTokenAsync. It runs registerToken on an AsyncTask and logs the resulting code.
 * registerToken sends the stored push-agreement flag with device details, writes the flag back
 * only if the call succeeds, and saves the token when none is stored yet.
 */
package com.normetec.inspect.reservation.fcm.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.normetec.inspect.reservation.ReservationApplication;
import com.normetec.inspect.reservation.preference.InspectPrefs;
import com.normetec.inspect.reservation.util.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;

import org.json.JSONObject;

public class ReservationFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private final static String TAG = "ReservationFirebaseInstanceIDService";

    @Override
    public void onTokenRefresh() {
        // If this token is empty, registerToken returns 999 without sending anything.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        registerTokenAsync(this, deviceToken);
    }

    /** Also called with each new token that ReservationFirebaseMessagingService.onNewToken receives. */
    static void registerTokenAsync(final Context context, final String token) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                return registerToken(context, token);
            }

            @Override
            protected void onPostExecute(Integer code) {
                // Only the two success codes are logged. A result of 999 ends silently.
                switch (code) {
                    case 200:
                        Log.d(TAG, "PUSH_AGREE_SUCCESS");
                        return;
                    case 201:
                        Log.d(TAG, "PUSH_DISAGREE_SUCCESS");
                        return;
                    default:
                        return;
                }
            }
        }.execute();
    }

    // 200: agreed, 201: disagreed, 999: failed
    private static int registerToken(Context context, String deviceToken) {
        if (StringUtils.isEmpty(deviceToken)) {
            return 999;
        }
        Log.d(TAG, "Fcm Server regid = " + deviceToken);
        int result;
        try {
            // Agreement counts as true only when the stored preference is exactly "true". Any
            // other value, or no value, is sent as false.
            boolean isEnabledPush = "true".equals(InspectPrefs.getPushAgree(context.getApplicationContext()));
            String deviceKey = Settings.Secure.getString(context.getContentResolver(), "android_id");
            HashMap<String, Object> pushMap = new HashMap<>();
            pushMap.put("allowAd", isEnabledPush);
            pushMap.put("deviceId", deviceToken);
            pushMap.put("deviceName", Build.MODEL);
            pushMap.put("targetOs", "Android");
            pushMap.put("deviceVersion", Build.VERSION.RELEASE);
            pushMap.put("userId", StringUtils.isEmpty("") ? JSONObject.NULL : "");
            pushMap.put("senderId", "SENDER_ID_PLACEHOLDER");
            pushMap.put("deviceKey", deviceKey);
            Log.d(TAG, "Fcm Server request hashMap = " + pushMap.toString());
            // A blocking execute() is used because this runs on the AsyncTask's background thread.
            // The flag written back equals the one that was sent, so 200 and 201 mean the server
            // accepted that state.
            if (ReservationApplication.getInstance().getNormetecApi().putPushInfo(pushMap).execute().isSuccessful()) {
                if (isEnabledPush) {
                    InspectPrefs.setPushAgree(context.getApplicationContext(), "true");
                    result = 200;
                } else {
                    InspectPrefs.setPushAgree(context.getApplicationContext(), "false");
                    result = 201;
                }
            } else {
                result = 999;
            }
            // Runs whether or not the server call succeeded. A token is saved only when none is
            // stored yet, so a saved token is kept even when a different one arrives.
            if (StringUtils.isEmpty(InspectPrefs.getDeviceToken(context.getApplicationContext()))) {
                InspectPrefs.setDeviceToken(context.getApplicationContext(), deviceToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the block, including one from the network call, is reported as 999.
            result = 999;
        }
        return result;
    }
}
