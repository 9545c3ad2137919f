package com.normetec.inspect.reservation;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.normetec.inspect.reservation.common.login.activity.LoginActivity;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.preference.InspectConstants;
import com.normetec.inspect.reservation.preference.InspectPrefs;
import com.normetec.inspect.stub.StubServer;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.squareup.picasso.PicassoProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: a fresh stub server (seed data only) for each test, with the app's
 * server_url setting pointing at it, and a wait that runs the main looper until the app has shown
 * a reply.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    protected StubServer server;

    @Before
    public void startStubServer() throws Exception {
        // The app keeps its open screens in a static stack; each test starts with none.
        ActivityStack.getInstance().getActivities().clear();
        // ... and with nobody signed in, in the default app kind.
        ReflectionHelpers.setStaticField(UserInfoData.class, "mThis", null);
        InspectConstants.defaultCode = "A01";
        // The host creates the content providers the app's libraries declare (TedPermission and
        // Picasso keep their context in one), as Android does at start.
        Robolectric.setupContentProvider(TedPermissionProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // ButterKnife blocks clicks until a posted task re-enables them; a test that ends before
        // that task runs would leave every later bound click dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = StubServer.start(0);
        InspectPrefs.setServerUrl(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void stopStubServer() {
        server.stop();
    }

    /** Fills the login screen's id and password and presses 로그인. */
    protected static void signIn(LoginActivity login, String id, String password) {
        ((EditText) login.findViewById(R.id.edit_login_id)).setText(id);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(password);
        login.findViewById(R.id.text_login).performClick();
    }

    /**
     * Signs a seeded user of stubs/data/users.json in through LoginActivity, as the app's member
     * does: the lists then ask with the user's site and organisation, the drawer shows the user's
     * sections.
     */
    protected void signIn(String id, String password) throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        signIn(login.get(), id, password);
        waitForNextActivity(login.get());
        // the login screen finishes once signed in
        login.pause().stop().destroy();
    }

    /** Opens the selector's choice list once it holds the entry with the label, and picks it. */
    protected void choose(View selector, String label) throws Exception {
        waitFor(() -> {
            selector.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            int index = -1;
            if (dialog != null && dialog.isShowing() && dialog.getListView() != null) {
                for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
                    if (label.equals(String.valueOf(dialog.getListView().getAdapter().getItem(i)))) {
                        index = i;
                    }
                }
            }
            if (index >= 0) {
                Shadows.shadowOf(dialog).clickOnItem(index);
            } else if (dialog != null) {
                dialog.dismiss();
            }
            return index >= 0;
        });
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the app");
    }

    /** Waits until the activity has started another one and answers its class name. */
    protected String waitForNextActivity(final Activity activity) throws Exception {
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
