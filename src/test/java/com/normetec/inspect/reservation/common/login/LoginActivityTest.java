/*
 * Tests the login screen against the stub server. The tests cover its buttons that open other
 * screens or dialogs, the confirm dialog on back, rejected sign-ins, and automatic sign-in from
 * saved credentials. Started activities are read from the shadow, not run, and dialogs are found
 * as the latest one shown. Server answers are asynchronous, so server-dependent outcomes are
 * waited for; local checks are asserted at once.
 */
package com.normetec.inspect.reservation.common.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.activity.MainActivity;
import com.normetec.inspect.reservation.common.activity.ReservationWebviewActivity;
import com.normetec.inspect.reservation.common.dialog.CommonDialog;
import com.normetec.inspect.reservation.common.login.activity.LoginActivity;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.nonmember.activity.NonMemberReservationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each test builds its own LoginActivity. Only the last test saves credentials first, and only the
 * first test signs in successfully, as a dealer.
 */
public class LoginActivityTest extends StubServerTest {

    @Test
    public void buttonsOpenReservationTermsAndInformation() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.text_reservation).performClick();
        // The reservation button opens the non-member reservation screen without signing in.
        assertEquals(NonMemberReservationActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        login.findViewById(R.id.text_access_terms).performClick();
        Intent terms = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ReservationWebviewActivity.class.getName(), terms.getComponent().getClassName());
        // The terms intent carries the page URL and its title as extras, which WebPageTest then
        // loads.
        assertTrue(terms.getStringExtra("url").endsWith("/agreement/terms"));
        assertEquals("이용약관", terms.getStringExtra("title"));

        login.findViewById(R.id.text_login_guide).performClick();
        // The login guide is a CommonDialog, and its message must mention "성능점검 기록부".
        CommonDialog guide = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) guide.findViewById(R.id.txt_message)).getText().toString().contains("성능점검 기록부"));

        login.findViewById(R.id.text_normetec).performClick();
        CommonDialog business = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("사업자정보", ((TextView) business.findViewById(R.id.txt_title)).getText().toString());
        // The business information dialog's OK button dismisses it.
        business.findViewById(R.id.txt_alert_ok).performClick();
        assertFalse(business.isShowing());
    }

    @Test
    public void backOnTheFirstScreenAsksBeforeLeaving() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Back does not finish at once: it shows a confirm dialog.
        login.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog, the positive button keeps the app open and the negative button, below,
        // leaves.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the button posted to the main looper before isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(login.isFinishing());

        login.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyIdOrAWrongPasswordKeepsTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty id is refused on the device, so the message is already shown without waiting
        // for the server.
        signIn(login, "", "insp1234!");
        assertEquals("아이디와 비밀번호를 입력해주세요.", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        signIn(login, "inspector1", "wrong");
        // A wrong password is refused by the server, so the message is waited for.
        waitFor(() -> "아이디 또는 비밀번호가 일치하지 않습니다.".equals(
                String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertFalse(login.isFinishing());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        // A failed sign-in stores no user id, and no screen is started.
        assertNull(UserInfoData.getInstance().getUserid());
    }

    @Test
    public void savedCredentialsSignInByThemselves() throws Exception {
        // Saved auto-login with an id and password in preferences makes the activity sign in on
        // its own when created.
        UserInfoData.setLoginAuto(RuntimeEnvironment.getApplication(), true);
        UserInfoData.setLoginId(RuntimeEnvironment.getApplication(), "dealer1");
        UserInfoData.setLoginPassword(RuntimeEnvironment.getApplication(), "deal1234!");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // waitForNextActivity returns the class name of the activity started after the sign-in
        // completes.
        assertEquals(MainActivity.class.getName(), waitForNextActivity(login));
        // The saved account's group code "DL" is loaded into UserInfoData by the automatic
        // sign-in.
        assertEquals("DL", UserInfoData.getInstance().getOrggrpcd());
        assertTrue(login.isFinishing());
    }
}
