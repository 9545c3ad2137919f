/*
 * Tests push handling. A token refresh sends a device record to the stub server's shared_devices
 * table and stores the token and the push agreement in InspectPrefs. A received message posts a
 * notification only when it carries notification fields. refreshToken sets the token, runs the
 * instance-ID service's onTokenRefresh and then blocks until the background registration has run.
 */
package com.normetec.inspect.reservation.common;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.activity.IntroActivity;
import com.normetec.inspect.reservation.fcm.service.ReservationFirebaseInstanceIDService;
import com.normetec.inspect.reservation.fcm.service.ReservationFirebaseMessagingService;
import com.normetec.inspect.reservation.preference.InspectPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Push: the device record of a refreshed token, and the notification of a received message. */
public class PushTest extends StubServerTest {

    /**
     * JUnit builds a new instance for each test, so each test reads the current application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void refreshToken(String token) throws Exception {
        // The token is set before the service runs so that onTokenRefresh reports this value.
        FirebaseInstanceId.getInstance().setToken(token);
        Robolectric.setupService(ReservationFirebaseInstanceIDService.class).onTokenRefresh();
        awaitRegistration();
    }

    private static void awaitRegistration() throws Exception {
        // The registration runs on AsyncTask's serial executor: a task queued behind it marks its end.
        CountDownLatch registered = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order. When this countdown runs, the
        // earlier registration task has finished. The wait fails the test after 10 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(registered::countDown);
        assertTrue(registered.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void tokenRefreshSendsTheDeviceRecordAndStoresTheAgreement() throws Exception {
        // With the agreement saved as "true", the device record is sent with allowAd true.
        InspectPrefs.setPushAgree(app, "true");
        refreshToken("token-1");
        Map<String, Object> device = server.store.find("shared_devices", "deviceId", "token-1");
        assertEquals(true, device.get("allowAd"));
        assertEquals("Android", device.get("targetOs"));
        assertEquals("token-1", InspectPrefs.getDeviceToken(app));
        assertEquals("true", InspectPrefs.getPushAgree(app));

        // firebase-messaging hands a new token to the messaging service, as the host does here.
        Robolectric.setupService(ReservationFirebaseMessagingService.class).onNewToken("token-2");
        awaitRegistration();
        // The second token also goes out with allowAd true, because the agreement stored by the
        // first refresh is still there.
        assertEquals(true, server.store.find("shared_devices", "deviceId", "token-2").get("allowAd"));
    }

    @Test
    public void withoutAgreementTheRecordSaysSoAndTheFirstTokenIsKept() throws Exception {
        refreshToken("token-1");
        // With no agreement saved, the record says allowAd false and the preference is stored as
        // "false".
        assertEquals(false, server.store.find("shared_devices", "deviceId", "token-1").get("allowAd"));
        assertEquals("false", InspectPrefs.getPushAgree(app));

        refreshToken("token-2");
        // The second refresh leaves the stored token at token-1.
        assertEquals("token-1", InspectPrefs.getDeviceToken(app));
    }

    @Test
    public void notificationMessagePostsANotificationThatOpensTheApp() {
        ReservationFirebaseMessagingService service = Robolectric.setupService(ReservationFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle dataOnly = new Bundle();
        dataOnly.putString("serviceType", "RSV");
        // A message with only data fields posts no notification.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertTrue(Shadows.shadowOf(manager).getAllNotifications().isEmpty());

        Bundle message = new Bundle();
        // The gcm.n keys are firebase-messaging's notification fields, so this RemoteMessage has a
        // notification with this title and body.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "예약 확정");
        message.putString("gcm.n.body", "내일 10시 검사 예약이 확정되었습니다.");
        service.onMessageReceived(new RemoteMessage(message));
        List<Notification> notifications = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("예약 확정", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("내일 10시 검사 예약이 확정되었습니다.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens IntroActivity.
        assertEquals(IntroActivity.class.getName(),
                Shadows.shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
