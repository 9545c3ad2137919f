/*
 * Drives IntroActivity against the stub server: startIntro grants or withholds the permissions,
 * builds the intro, lets its wait pass and, when it asks TedPermission, builds that screen as
 * well. Tests seed the notice table with setNotice, wait for the dialog, press a button and read
 * which screen or action the intro started next. The first test follows one start through login,
 * MainActivity's routing and the list's drawer, printing each screen.
 */
package com.normetec.inspect.reservation.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.common.activity.ReservationWebviewActivity;
import com.normetec.inspect.reservation.common.login.activity.LoginActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckListActivity;
import com.normetec.inspect.reservation.util.prefs.PrefsUtils;
import com.normetec.inspect.stub.StubServer;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: ReservationApplication's clients, IntroActivity's wait, network check,
 * permissions and the notice from the stub server, up to the login screen. Run alone its first test
 * is the README's start command: it signs in there and prints each screen reached.
 */
public class AppStartTest extends StubServerTest {

    /**
     * Granted before the intro starts and answered as denied in aDeniedPermissionClosesTheApp;
     * both uses rely on this one list.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * With granted false nothing is granted, so the intro asks TedPermission and permissionScreen
     * is set for the test to answer.
     */
    private IntroActivity startIntro(boolean granted) {
        if (granted) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        System.out.println("screen: " + controller.get().getClass().getSimpleName());
        // The intro stays 2 s before it checks the network and the permissions.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Peeked on the application, not on the intro; the request is taken off the queue only
        // when it is TedPermission's.
        Intent request = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (request != null && TedPermissionActivity.class.getName().equals(request.getComponent().getClassName())) {
            // TedPermission asks through its own screen, which the host starts.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            permissionScreen = Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
        }
        return controller.get();
    }

    /**
     * Set only when startIntro saw TedPermission's screen; JUnit makes a new instance per test, so
     * it starts null in each.
     */
    private TedPermissionActivity permissionScreen;

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs what the button posted, such as starting the next screen, before the caller
        // reads the started queue.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tests showing several notices reset ShadowAlertDialog first, so the latest dialog belongs to
     * this start.
     */
    private AlertDialog waitForDialog() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Replaces the whole notices table with one Android notice; its title is "공지 " plus the type,
     * which the update test compares.
     */
    private void setNotice(int type, String version, String url) {
        Map<String, Object> notice = StubServer.record("appName", "InspectReservation", "targetOs", "Android",
                "noticeType", type, "version", version, "title", "공지 " + type, "contents", "내용", "url", url);
        server.store.replace("notices", Collections.singletonList(notice));
    }

    private static void print(Intent screen) {
        String name = screen.getComponent().getClassName();
        System.out.println("screen: " + name.substring(name.lastIndexOf('.') + 1));
    }

    /**
     * APP_KIND A02 is saved first, so MainActivity must route to the performance check list
     * instead of the A01 default the base class sets.
     */
    @Test
    public void startShowsTheServersNoticeThenLogin() throws Exception {
        // The app kind chosen in the settings before this start: performance checks.
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getString(R.string.SHARED_PREFERENCE), "APP_KIND", "A02");
        IntroActivity intro = startIntro(true);
        AlertDialog notice = waitForDialog();
        System.out.println("screen: notice \"" + Shadows.shadowOf(notice).getTitle() + "\": " + Shadows.shadowOf(notice).getMessage());
        assertEquals("공지사항", Shadows.shadowOf(notice).getTitle().toString());

        click(notice, DialogInterface.BUTTON_POSITIVE);
        Intent next = Shadows.shadowOf(intro).getNextStartedActivity();
        print(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // Each next screen is built from the intent the previous one started, so its extras travel
        // as on a device.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        System.out.println("sign in: inspector1");
        signIn(login, "inspector1", "insp1234!");
        // Login starts MainActivity only after the stub server answers, so the looper runs until a
        // start is queued.
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        next = Shadows.shadowOf(login).getNextStartedActivity();
        print(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets MainActivity act on the app kind and queue the list screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        next = Shadows.shadowOf(main).getNextStartedActivity();
        print(next);
        assertEquals(PerformanceCheckListActivity.class.getName(), next.getComponent().getClassName());

        PerformanceCheckListActivity list = Robolectric.buildActivity(PerformanceCheckListActivity.class, next).setup().get();
        String drawer = ((TextView) list.findViewById(R.id.txt_usernm)).getText() + " / "
                + ((TextView) list.findViewById(R.id.txt_orgnm)).getText();
        System.out.println("drawer: " + drawer);
        assertEquals("김점검 / 서울 성능장", drawer);
    }

    @Test
    public void withoutNoticesOrServerTheIntroGoesStraightToLogin() throws Exception {
        // An empty notice list and an unreachable server both leave nothing to show, so each start
        // goes straight to login.
        server.store.replace("notices", Collections.emptyList());
        assertEquals(LoginActivity.class.getName(), waitForNextActivity(startIntro(true)));

        // With the server stopped the notice request fails, and the intro must still move on to
        // login.
        server.stop();
        assertEquals(LoginActivity.class.getName(), waitForNextActivity(startIntro(true)));
    }

    /**
     * Each row gives a notice type, version and url, then what the positive button must start: an
     * activity class, an implicit action, or null when the intro only finishes.
     */
    @Test
    public void eachNoticeTypeLeadsWhereShowNoticeSendsIt() throws Exception {
        // type, version, url -> the action the positive button starts, or null when it only finishes
        Object[][] cases = {
                {2, "=1.0.0", "http://127.0.0.1/notice", ReservationWebviewActivity.class.getName()},
                {3, "9.9.9", "", Intent.ACTION_VIEW},
                {4, "=1.0.0", "", Intent.ACTION_VIEW},
                {5, "", "http://127.0.0.1/page", Intent.ACTION_VIEW},
                {6, "=1.0.0", "", LoginActivity.class.getName()},
                {7, "99.0", "exit", null},
        };
        for (Object[] c : cases) {
            ShadowAlertDialog.reset();
            setNotice((Integer) c[0], (String) c[1], (String) c[2]);
            IntroActivity intro = startIntro(true);
            AlertDialog dialog = waitForDialog();
            while (Shadows.shadowOf(intro).getNextStartedActivity() != null) {
                // only what the notice's button starts counts
            }
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            Intent started = Shadows.shadowOf(intro).getNextStartedActivity();
            // A button may queue login ahead of its real target; unless login is expected, that
            // first start is skipped and the next one read.
            if (started != null && LoginActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName())
                    && !LoginActivity.class.getName().equals(c[3])) {
                started = Shadows.shadowOf(intro).getNextStartedActivity();
            }
            // An explicit intent is named by its class, an implicit one such as ACTION_VIEW by its
            // action; no start gives null, as type 7 expects.
            String target = started == null ? null : started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
            assertEquals("notice type " + c[0], c[3], target);
            assertTrue("notice type " + c[0], intro.isFinishing());
        }

        // Type 3 offers "later" (login); type 7 with a url offers the device settings.
        ShadowAlertDialog.reset();
        setNotice(3, "9.9.9", "");
        IntroActivity intro = startIntro(true);
        click(waitForDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        ShadowAlertDialog.reset();
        setNotice(7, "99.0", "http://127.0.0.1/m");
        intro = startIntro(true);
        click(waitForDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, Shadows.shadowOf(intro).getNextStartedActivity().getAction());
    }

    @Test
    public void anUpdateNoticeOfAHigherTwoDigitVersionIsShownBeforeLogin() throws Exception {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo app = manager.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // The installed package's version name becomes 1.9.0 so the notices' versions are compared
        // against it.
        app.versionName = "1.9.0";
        Shadows.shadowOf(manager).installPackage(app);
        // 1.10.0 is newer than 1.9.0: the parts count as numbers
        for (int type : new int[]{3, 4}) {
            ShadowAlertDialog.reset();
            setNotice(type, "1.10.0", "");
            IntroActivity intro = startIntro(true);
            // Waiting for either a dialog or a start lets a wrong branch fail on the assertions
            // below instead of at the timeout.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null || Shadows.shadowOf(intro).peekNextStartedActivity() != null);
            // Nothing may have started: the update notice must be on screen before login opens.
            assertNull("notice type " + type, Shadows.shadowOf(intro).peekNextStartedActivity());
            assertEquals("공지 " + type, Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
    }

    @Test
    public void withoutNetworkTheIntroAlertsAndCloses() throws Exception {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network is how the shadow reports no connection.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        IntroActivity intro = startIntro(true);
        AlertDialog alert = waitForDialog();
        // The alert's negative button closes the intro without starting login or any other screen.
        click(alert, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(intro.isFinishing());
        assertNull(Shadows.shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void aDeniedPermissionClosesTheApp() throws Exception {
        IntroActivity intro = startIntro(false);
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Answers TedPermission's screen as if every requested permission was denied.
        permissionScreen.onRequestPermissionsResult(TedPermissionActivity.REQ_CODE_PERMISSION_REQUEST, PERMISSIONS, results);
        // The intro must finish in response; waitFor fails the test after 10 s otherwise.
        waitFor(intro::isFinishing);
    }
}
