/*
 * Tests the settings screen for a signed-in user. The push switch is loaded from and written to
 * the stub server's shared_push table, and while offline each request still closes its loading
 * dialog. The auto-login switch saves or clears the signed-in user's credentials. The app-kind
 * button stores APP_KIND after confirmation, updates InspectConstants.defaultCode, clears saved
 * login and opens login, and IntroActivity later reads the stored kind back.
 */
package com.normetec.inspect.reservation.common;

import android.app.Dialog;
import android.widget.Switch;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.activity.IntroActivity;
import com.normetec.inspect.reservation.common.activity.SettingActivity;
import com.normetec.inspect.reservation.common.login.activity.LoginActivity;
import com.normetec.inspect.reservation.common.widget.SingleShowDialog;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.preference.InspectConstants;
import com.normetec.inspect.reservation.util.prefs.PrefsUtils;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings screen: push flag on the server, auto login and the app kind. */
public class SettingActivityTest extends StubServerTest {

    /**
     * Runs before each test, so every settings screen belongs to inspector1.
     */
    @Before
    public void signInMember() throws Exception {
        signIn("inspector1", "insp1234!");
    }

    private String storedPushFlag() {
        Map<String, Object> push = server.store.find("shared_push", "userid", "inspector1");
        // Returns null when the user has no push record, otherwise the record's pushflag as text.
        return push == null ? null : Store.text(push, "pushflag");
    }

    @Test
    public void pushFlagIsReadFromTheServerAndToggled() throws Exception {
        Map<String, Object> seeded = StubServer.record("userid", "inspector1", "pushflag", "Y");
        server.store.table("shared_push").add(seeded);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch push = setting.findViewById(R.id.switch_push_alert);
        // The switch turns on once the server's "Y" has been loaded.
        waitFor(push::isChecked);
        // The listener is attached before the load, so the server's value is posted back.
        waitFor(() -> server.store.find("shared_push", "userid", "inspector1") != seeded);

        // Each tap writes the new flag, first "N" and then "Y".
        push.performClick();
        waitFor(() -> "N".equals(storedPushFlag()));
        push.performClick();
        waitFor(() -> "Y".equals(storedPushFlag()));

        // With the server unreachable, the load and the change each close their loading dialog.
        server.stop();
        SettingActivity offline = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The latest dialog is the new screen's loading dialog. It closes after the failed load.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        offline.findViewById(R.id.switch_push_alert).performClick();
        // The same dialog instance is shown again for the failed change and closes again.
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void autoLoginSwitchStoresTheSignedInUser() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch autoLogin = setting.findViewById(R.id.switch_auto_login);
        // Starts off because no auto login is saved.
        assertFalse(autoLogin.isChecked());

        autoLogin.performClick();
        // Turning it on saves the signed-in user's ID and password along with the flag.
        assertTrue(UserInfoData.isLoginAuto(setting));
        assertEquals("inspector1", UserInfoData.getLoginId(setting));
        assertEquals("insp1234!", UserInfoData.getLoginPassword(setting));

        autoLogin.performClick();
        assertFalse(UserInfoData.isLoginAuto(setting));
    }

    @Test
    public void appKindIsStoredAfterConfirmingAndLoginOpens() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UserInfoData.setLoginAuto(setting, true);
        UserInfoData.setLoginId(setting, "tester");
        String prefs = setting.getString(R.string.SHARED_PREFERENCE);

        setting.findViewById(R.id.btn_app_CPC).performClick();
        // The negative button cancels: APP_KIND keeps its empty default and no screen is opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals("", PrefsUtils.getStringPref(setting, prefs, "APP_KIND", ""));
        assertNull(Shadows.shadowOf(setting).getNextStartedActivity());

        setting.findViewById(R.id.btn_app_CPC).performClick();
        SingleShowDialog confirm = (SingleShowDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        assertFalse(confirm.isShowing());
        // Confirming stores the kind in preferences and in the static defaultCode, clears saved
        // login and opens login.
        assertEquals("A02", PrefsUtils.getStringPref(setting, prefs, "APP_KIND", ""));
        assertEquals("A02", InspectConstants.defaultCode);
        assertFalse(UserInfoData.isLoginAuto(setting));
        assertEquals("", UserInfoData.getLoginId(setting));
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // A restart reads the stored app kind back.
        InspectConstants.defaultCode = "A01";
        Robolectric.buildActivity(IntroActivity.class).setup();
        assertEquals("A02", InspectConstants.defaultCode);
    }
}
