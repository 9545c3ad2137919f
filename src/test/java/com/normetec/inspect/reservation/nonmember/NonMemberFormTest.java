/*
 * Exercises the non-member reservation form end to end. Each test opens
 * NonMemberReservationActivity in one of three ways: bare, with a recent entry saved in
 * preferences, or with extras. It then fills selectors and fields in dependency order and checks
 * one of three outcomes: the alert shown, which sections are visible, or the
 * RegisterReservationActivity intent together with the row the stub server stored. The inherited
 * waits poll for asynchronous list replies. holdComplexes delays the complex list so tests can
 * check that firm and complex choices survive a late answer.
 */
package com.normetec.inspect.reservation.nonmember;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.dialog.CommonSingleChoiceDialog;
import com.normetec.inspect.reservation.nonmember.activity.DealerSearchActivity;
import com.normetec.inspect.reservation.nonmember.activity.NonMemberReservationActivity;
import com.normetec.inspect.reservation.nonmember.activity.RegisterReservationActivity;
import com.normetec.inspect.reservation.preference.InspectPrefs;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The non-member reservation form (NonMemberReservationFragment), opened as LoginActivity opens it. */
public class NonMemberFormTest extends NonMemberTestBase {

    private Activity open(Intent intent) throws InterruptedException {
        // setup() runs the activity through create, start and resume, so the form's start loads
        // are already sent when this returns.
        Activity form = Robolectric.buildActivity(NonMemberReservationActivity.class, intent).setup().get();
        // The start's four list loads answer before a pick sends its own (an empty-city inspect
        // list answering late would empty the picked city's).
        Thread.sleep(300);
        // Draining the main looper after the wait runs the callbacks the start replies posted, so
        // the form has settled before the caller touches it.
        ShadowLooper.idleMainLooper();
        return form;
    }

    private Activity open() throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), NonMemberReservationActivity.class));
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Dealer type: city, inspection site, complex and firm in turn, then the firm's dealer from the search. */
    private void pickDealer(Activity form) throws Exception {
        // Picked in this order because each later selector's list depends on the earlier choices.
        choose(form.findViewById(R.id.citySector), "서울특별시");
        choose(form.findViewById(R.id.inspectSector), "서울 성능장");
        choose(form.findViewById(R.id.complxSector), "서울 오토마트");
        choose(form.findViewById(R.id.firmSelector), "한빛모터스");
        // The search icon offers the firm's dealers in a single-choice dialog, which is awaited
        // rather than a started activity.
        form.findViewById(R.id.searchIconIV).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonSingleChoiceDialog);
        RecyclerView dealers = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_single_choice);
        // The dialog's RecyclerView is measured and laid out by hand at 800x1200 so that it
        // creates its item views; without this, getChildAt(0) would have nothing to return.
        dealers.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        dealers.layout(0, 0, 800, 1200);
        // Exactly one dealer is expected for this firm, and clicking its row picks it.
        assertEquals(1, dealers.getAdapter().getItemCount());
        dealers.getChildAt(0).findViewById(R.id.layout_item).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dealerPicksChoicesInTurnAndReservesIntoTheDetailsForm() throws Exception {
        Activity form = open();
        pickDealer(form);
        assertEquals("서울 오토마트", text(form, R.id.complxSector));
        assertEquals("한빛모터스", text(form, R.id.firmSelector));
        // Picking the dealer fills the dealer name field with that dealer's name.
        assertEquals("김민수", text(form, R.id.edit_dealernm));

        type(form, R.id.pwdET, "abcd1234!");
        form.findViewById(R.id.okbtn).performClick();

        // started drains every intent the form has started and keeps the one for the details
        // activity.
        Intent next = started(form, RegisterReservationActivity.class);
        // The saved row is found by the rsvacptseq the intent carries, which ties the stored
        // reservation to the details form; its phone comes from the picked dealer and was never
        // typed.
        Map<String, Object> saved = server.store.find("reservations", "rsvacptseq", next.getStringExtra("rsvacptseq"));
        assertEquals("D1001", Store.text(saved, "dealerid"));
        assertEquals("01012345678", Store.text(saved, "tel"));
        assertEquals(Store.text(saved, "carnoseq"), next.getStringExtra("carnoseq"));
        assertEquals("ORG001", next.getStringExtra("recnentPifildorgid"));
        assertEquals("CX001", next.getStringExtra("complxid"));
        assertEquals("FM001", next.getStringExtra("firmid"));
        // depstCd carries the payment types as JSON array text, three of them.
        assertEquals(3, new JSONArray(next.getStringExtra("depstCd")).length());
        assertEquals("D1001", ((HashMap<String, String>) next.getSerializableExtra("reservMap")).get("dealerid"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void emptyPhoneOrPasswordIsRefusedWithItsAlert() throws Exception {
        Activity form = open();
        // radio_common switches to the general customer type, which is identified by name and
        // phone instead of a dealer.
        form.findViewById(R.id.radio_common).performClick();
        choose(form.findViewById(R.id.citySector), "서울특별시");
        choose(form.findViewById(R.id.inspectSector), "서울 성능장");
        type(form, R.id.customerNameET, "홍길동");

        form.findViewById(R.id.okbtn).performClick();
        // With both fields empty, the password alert (reservation_alert9) shows first: typing only
        // the password then moves the refusal on to the phone alert (reservation_alert8).
        assertEquals(form.getString(R.string.reservation_alert9), alert());

        type(form, R.id.pwdET, "abcd1234!");
        form.findViewById(R.id.okbtn).performClick();
        assertEquals(form.getString(R.string.reservation_alert8), alert());

        type(form, R.id.phoneNumberET, "010-9999-8888");
        // A filled phone with the short password "abcd" fails the password rule, and nothing is
        // started.
        type(form, R.id.pwdET, "abcd");
        form.findViewById(R.id.okbtn).performClick();
        assertEquals(form.getString(R.string.dealer_rsv_join_data_pw_check), alert());
        assertNull(shadowOf(form).peekNextStartedActivity());

        type(form, R.id.phoneNumberET, "010-3333-4444");
        type(form, R.id.pwdET, "abcd1234!");
        form.findViewById(R.id.okbtn).performClick();
        Intent next = started(form, RegisterReservationActivity.class);
        // The dashed phone is stored as digits only: 010-3333-4444 becomes 01033334444.
        assertEquals("01033334444", Store.text(server.store.find("reservations", "rsvacptseq", next.getStringExtra("rsvacptseq")), "tel"));
    }

    @Test
    public void aHandTypedDealerNameIsReservedAndTheDetailsFormOpensTheDealerSearch() throws Exception {
        Activity form = open();
        choose(form.findViewById(R.id.citySector), "서울특별시");
        choose(form.findViewById(R.id.inspectSector), "서울 성능장");
        choose(form.findViewById(R.id.complxSector), "서울 오토마트");
        choose(form.findViewById(R.id.firmSelector), "한빛모터스");
        // No dealer is picked from the search; only a name is typed for the chosen firm.
        type(form, R.id.edit_dealernm, "최딜러");
        type(form, R.id.phoneNumberET, "010-1111-2222");
        type(form, R.id.pwdET, "abcd1234!");
        form.findViewById(R.id.okbtn).performClick();

        Intent next = started(form, RegisterReservationActivity.class);
        assertEquals("최딜러", Store.text(server.store.find("reservations", "rsvacptseq", next.getStringExtra("rsvacptseq")), "dealernm"));
        // The details form is built from the intent the reservation form sent, so the typed name
        // travels through it into the dealer search it starts.
        Activity details = Robolectric.buildActivity(RegisterReservationActivity.class, next).setup().get();
        assertEquals("최딜러", started(details, DealerSearchActivity.class).getStringExtra("dealernm"));
    }

    @Test
    public void preloadCheckRefusesAPasswordOtherThanTheDealersEarlierOne() throws Exception {
        // An earlier reservation for the same dealer and phone, saved with a different password.
        server.store.table("reservations").add(StubServer.record("rsvacptseq", "7001", "carnoseq", "8001",
                "custmtypecd", "D", "dealerid", "D1001", "tel", "01012345678", "pw", "older1234!"));
        Activity form = open();
        pickDealer(form);
        type(form, R.id.pwdET, "abcd1234!");
        form.findViewById(R.id.okbtn).performClick();

        assertEquals("이전 예약의 비밀번호와 일치하지 않습니다.", alert());
        assertNull(shadowOf(form).peekNextStartedActivity());
        // The dealer still has a single row, so the refused attempt stored nothing.
        assertEquals(1, server.store.select("reservations", r -> "D1001".equals(Store.text(r, "dealerid"))).size());
    }

    @Test
    public void smartMComplexAsksForTheSmartMIdInsteadOfTheDealer() throws Exception {
        Activity form = open();
        choose(form.findViewById(R.id.citySector), "경기도");
        choose(form.findViewById(R.id.inspectSector), "수원 성능장");
        choose(form.findViewById(R.id.complxSector), "수원 오토타운");
        // Choosing this complex raises an alert about the smart-M id.
        assertTrue(alert().contains("스마트M"));
        // Answering the alert with its negative button swaps in the id section; the dealer and
        // phone sections are hidden instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> form.findViewById(R.id.idSection).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.dealerSection).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.phoneNumberSection).getVisibility());
    }

    @Test
    public void aRestoredDealerKeepsItsFirmThroughALateComplexListAndSendsItsName() throws Exception {
        // A saved recent entry for dealer D1001, which the form is expected to restore on opening.
        InspectPrefs.putPreference(RuntimeEnvironment.getApplication(), "RECENT_RESERVATION_DATA", "{\"custmtypecd\":\"D\",\"citystecd\":\"11\","
                + "\"inspectid\":\"ORG001\",\"complxid\":\"CX001\",\"firmid\":\"FM001\",\"dealerid\":\"D1001\",\"dealernm\":\"김민수\",\"tel\":\"01012345678\"}");
        // Complex replies wait on this latch, so the firm label can be checked while the complex
        // list is still pending.
        CountDownLatch complexes = holdComplexes();
        Activity form = open();
        waitForText(form, R.id.firmSelector, "한빛모터스");
        // Releasing the latch lets the complex list answer after the firm was restored. The
        // assertion below checks that this late list does not clear the firm.
        complexes.countDown();
        waitForText(form, R.id.complxSector, "서울 오토마트");
        assertEquals("한빛모터스", text(form, R.id.firmSelector));

        type(form, R.id.pwdET, "abcd1234!");
        form.findViewById(R.id.okbtn).performClick();
        Intent next = started(form, RegisterReservationActivity.class);
        Map<String, Object> saved = server.store.find("reservations", "rsvacptseq", next.getStringExtra("rsvacptseq"));
        // The saved firm name shows the restored firm reached the reservation.
        assertEquals("한빛모터스", Store.text(saved, "firmnm"));
        assertEquals("01012345678", Store.text(saved, "tel"));
    }

    @Test
    public void theLastEntryIsRestoredOnTheNextVisit() throws Exception {
        // A general-customer entry: type N, a name, a phone, city 11 and inspection site ORG002.
        InspectPrefs.putPreference(RuntimeEnvironment.getApplication(), "RECENT_RESERVATION_DATA",
                "{\"custmtypecd\":\"N\",\"custmnm\":\"홍길동\",\"tel\":\"01099998888\",\"citystecd\":\"11\",\"inspectid\":\"ORG002\"}");
        Activity form = open();
        // The customer type, name and section visibility are restored at once, while the city and
        // site labels arrive with their list replies and are polled.
        assertTrue(((RadioButton) form.findViewById(R.id.radio_common)).isChecked());
        assertEquals("홍길동", text(form, R.id.customerNameET));
        assertEquals(View.GONE, form.findViewById(R.id.dealerSection).getVisibility());
        waitForText(form, R.id.citySector, "서울특별시");
        waitForText(form, R.id.inspectSector, "강서 성능장");

        // a name typed over the restored one stays through a switch of customer type and back
        type(form, R.id.customerNameET, "김철수");
        form.findViewById(R.id.radio_licensee).performClick();
        form.findViewById(R.id.radio_common).performClick();
        assertEquals("김철수", text(form, R.id.customerNameET));
    }

    @Test
    public void aNameTypedOverTheOneOfAnEarlierReservationStaysThroughATypeSwitch() throws Exception {
        // as the reservation details' 추가 예약 opens the form for a general customer
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), NonMemberReservationActivity.class)
                .putExtra("custmtypecd", "N").putExtra("custmnm", "홍길동").putExtra("tel", "01099998888")
                .putExtra("maskedtel", "010-9999-8888").putExtra("complxareaid", "11").putExtra("inspectid", "ORG002"));
        assertEquals("홍길동", text(form, R.id.customerNameET));
        type(form, R.id.customerNameET, "김철수");
        form.findViewById(R.id.radio_licensee).performClick();
        form.findViewById(R.id.radio_common).performClick();
        assertEquals("김철수", text(form, R.id.customerNameET));
    }
}
