package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the token-refresh service base class of Firebase Instance ID, which no served
 * firebase version holds any more. Subclasses override onTokenRefresh; nothing here calls it by
 * itself (a test or the host starts it).
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
