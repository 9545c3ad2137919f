/*
 * Tests the reservation details tab against the stub server. open seeds a bare reservation row
 * 5001 with car 65001, then launches RegisterReservationActivity with the extras the reservation
 * form sends. fillCarAndInspection looks up a registry car, waits for the model, product,
 * insurance and price to fill, and books tomorrow at 09:00. reserveOnSite completes with on-site
 * payment. The tests check the updated row, the camera, payment and detail intents, dealer
 * handling while complex lists answer late, and the parameters sent to the car lookup.
 */
package com.normetec.inspect.reservation.nonmember;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.activity.PaymentWebviewActivity;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.nonmember.activity.DealerSearchActivity;
import com.normetec.inspect.reservation.nonmember.activity.RegisterReservationActivity;
import com.normetec.inspect.reservation.preference.InspectPrefs;
import com.normetec.inspect.reservation.reservation.activity.ReservationMainDetailActivity;
import com.normetec.inspect.stub.Reply;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reservation details (RegisterReservationFragment, tab 0 of RegisterReservationActivity), opened
 * with the extras NonMemberReservationFragment sends after insRcpt.
 */
public class RegisterReservationTest extends NonMemberTestBase {

    /**
     * The comcd of the chosen payment type is what the row stores as dpsttypecd: paymentType1
     * saves DEPST04 and paymentType2 saves DEPST08, as the tests below check.
     */
    private static final String DEPOSITS = "[{\"comcd\":\"DEPST04\",\"comcdnm\":\"현장결제\"},"
            + "{\"comcd\":\"DEPST08\",\"comcdnm\":\"신용카드\"},{\"comcd\":\"DEPST09\",\"comcdnm\":\"계좌이체\"}]";

    /** The reservation insRcpt made, and the details form opened for it. */
    private Activity open(HashMap<String, String> reservMap, String city, String firm) {
        // The seeded row takes its customer type and phone from the map with state PIST00; the
        // form later updates this same row, which tests read back by rsvacptseq 5001.
        server.store.table("reservations").add(StubServer.record("rsvacptseq", "5001", "carnoseq", "65001",
                "custmtypecd", reservMap.get("custmtypecd"), "tel", reservMap.get("tel"), "pistat", "PIST00", "acptdt", today()));
        // city fills recnentCitystecd; the lookup test passes it empty and still expects the org
        // from recnentPifildorgid to be sent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterReservationActivity.class)
                .putExtra("carnoseq", "65001").putExtra("rsvacptseq", "5001").putExtra("actdtmdate", "2024-03-05")
                .putExtra("recnentPifildorgid", "ORG001").putExtra("recnentCitystecd", city)
                .putExtra("citystecd", "11").putExtra("complxid", "CX001").putExtra("firmid", firm)
                .putExtra("reservMap", reservMap).putExtra("depstCd", DEPOSITS).putExtra("tab", 0);
        return Robolectric.buildActivity(RegisterReservationActivity.class, intent).setup().get();
    }

    /**
     * The dealer fields start blank, and a caller that needs a typed dealer name puts it in
     * afterwards.
     */
    private static HashMap<String, String> customer(String type, String tel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("custmtypecd", type);
        map.put("tel", tel);
        map.put("pw", "abcd1234!");
        map.put("custmnm", "홍길동");
        map.put("dealerid", "");
        map.put("dealernm", "");
        map.put("firmnm", "");
        map.put("sitecd", "KAIWA");
        return map;
    }

    private static void lookUp(Activity form, String carno) {
        EditText carNo = form.findViewById(R.id.mCarnoET);
        carNo.setText(carno);
        // Firing the IME search action on the car number field starts the lookup, with no button
        // involved.
        carNo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The registry car, its products picked by distance, tomorrow 09:00. */
    private void fillCarAndInspection(Activity form) throws Exception {
        // The org label is awaited first so the start lists have answered before the lookup.
        waitForText(form, R.id.mOrgSelector, "서울 성능장");
        lookUp(form, "12가3456");
        waitForText(form, R.id.mDetailModelSelector, "쏘나타 2.0 가솔린");
        waitForText(form, R.id.mTransmcdSelector, "자동");
        waitForText(form, R.id.mFuelcdSelector, "가솔린");
        assertEquals("현대", text(form, R.id.mCarMakerSelector));
        // The distance is set again on every poll instead of once, so it keeps being applied until
        // the product selector shows 일반 성능점검.
        waitFor(() -> {
            ((EditText) form.findViewById(R.id.mDrivdstncET)).setText("45000");
            return "일반 성능점검".equals(text(form, R.id.mPerformanceTypeSelector));
        });
        assertEquals("성능보증보험", text(form, R.id.mInsuranceSelector));
        // 67,000 matches the P01 product at 55,000 plus the B01 insurance at 12,000, the same
        // pairing addReservation uses.
        assertTrue(text(form, R.id.totalPricaTV).contains("67,000"));

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        form.findViewById(R.id.mReservDateTV).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, and DatePickerDialog.updateDate takes them the same way,
        // so they pass through unchanged.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(form, R.id.mReservDateTV, new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()));
        // The 09:00 pick is saved as rsvtime "0900", as checked below.
        choose(form.findViewById(R.id.mTimeSelector), "09:00");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cardReservationIsSavedThenThePaymentPageThenTheDetail() throws Exception {
        Activity form = open(customer("N", "01099998888"), "11", "");
        fillCarAndInspection(form);

        // The registration photo is taken through CameraActivity started for a result, of type
        // PHOTO02 for car 65001.
        form.findViewById(R.id.carRegistrationBtn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals("PHOTO02", camera.intent.getStringExtra("photoTypeCd"));
        assertEquals("65001", camera.intent.getStringExtra("carnoseq"));
        // A faked OK result naming a file is enough to show the registration preview.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("returnImageFileName", "f1.jpg"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.viewCarRegistration).getVisibility());

        ((EditText) form.findViewById(R.id.phoneNumberET)).setText("010-5555-6666");
        form.findViewById(R.id.paymentType2).performClick();
        // All required agreements are ticked at once through the all-check box.
        form.findViewById(R.id.check_required_all_check).performClick();
        form.findViewById(R.id.okbtn).performClick();

        waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PaymentWebviewActivity.class.getName(), payment.intent.getComponent().getClassName());
        // The payment page's title is the comcdnm paired with DEPST08 in DEPOSITS.
        assertEquals("신용카드", payment.intent.getStringExtra("title"));
        assertEquals("5001", payment.intent.getStringExtra("rsvacptseq"));
        Map<String, Object> saved = server.store.find("reservations", "rsvacptseq", "5001");
        assertEquals("12가3456", Store.text(saved, "carno"));
        assertEquals("HD0101", Store.text(saved, "dtlmdlcd"));
        assertEquals("P01", Store.text(saved, "dtytypecd"));
        assertEquals("B01", Store.text(saved, "insureBaseSeq"));
        assertEquals("DEPST08", Store.text(saved, "dpsttypecd"));
        assertEquals("0900", Store.text(saved, "rsvtime"));
        assertEquals("01055556666", Store.text(saved, "tel"));
        // A successful save also records a recent entry, which the next reservation form restores.
        assertTrue(InspectPrefs.getPreference(form, "RECENT_RESERVATION_DATA").contains("\"custmtypecd\":\"N\""));
        // The form stays open while payment runs; only the OK result below opens the detail and
        // finishes it.
        assertFalse(form.isFinishing());

        shadowOf(form).receiveResult(payment.intent, Activity.RESULT_OK, new Intent());
        Intent detail = started(form, ReservationMainDetailActivity.class);
        assertEquals("5001", ((HashMap<String, String>) detail.getSerializableExtra("rsvWhereItems")).get("rsvacptseq"));
        assertTrue(form.isFinishing());
    }

    /** Pays on site and answers the confirmation: the reservation is saved, then its detail opens. */
    private Map<String, Object> reserveOnSite(Activity form) throws Exception {
        form.findViewById(R.id.paymentType1).performClick();
        form.findViewById(R.id.okbtn).performClick();
        // On-site payment asks for confirmation with reservation_alert27, and its negative button
        // is the one that proceeds.
        assertEquals(form.getString(R.string.reservation_alert27), alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        started(form, ReservationMainDetailActivity.class);
        return server.store.find("reservations", "rsvacptseq", "5001");
    }

    @Test
    public void dealerPickedInTheSearchIsTheCustomerSaved() throws Exception {
        CountDownLatch startComplexes = holdComplexes();
        // For a dealer-type customer with a firm, the details form starts the dealer search
        // itself, passing the complex it was given.
        Activity form = open(customer("D", "01000001111"), "11", "FM001");
        Intent search = started(form, DealerSearchActivity.class);
        assertEquals("CX001", search.getStringExtra("complxid"));
        waitForText(form, R.id.firmSelector, "한빛모터스");
        startComplexes.countDown();
        waitForText(form, R.id.complxSector, "서울 오토마트");

        // A dealer of another city and complex: their lists are loaded, the complex list answering last.
        CountDownLatch pickedComplexes = holdComplexes();
        Intent picked = new Intent().putExtra("citystecd", "41").putExtra("complxid", "CX003").putExtra("dealerid", "D1003")
                .putExtra("dealernm", "박지훈").putExtra("firmid", "FM004").putExtra("tel", "01034567890").putExtra("telout", "010-****-7890");
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, picked);
        // The dealer name shows at once, while the firm and complex labels follow their list
        // replies.
        assertEquals("박지훈", text(form, R.id.edit_dealernm));
        waitForText(form, R.id.firmSelector, "수원카");
        pickedComplexes.countDown();
        waitForText(form, R.id.complxSector, "수원 오토타운");

        fillCarAndInspection(form);
        Map<String, Object> saved = reserveOnSite(form);
        assertEquals("D1003", Store.text(saved, "dealerid"));
        assertEquals("01034567890", Store.text(saved, "tel"));
        assertEquals("DEPST04", Store.text(saved, "dpsttypecd"));
        assertEquals("수원 오토타운", Store.text(saved, "complxnm"));
        // Complex and firm names are saved from the picked dealer's lists, not from the city the
        // form opened with.
        assertEquals("수원카", Store.text(saved, "firmnm"));
    }

    /** A dealer typed by name (이영희 of 서울 오토마트, 제일상사), the form shown once its start lists have answered. */
    private Activity openTypedDealer() throws Exception {
        HashMap<String, String> typed = customer("D", "01000001111");
        typed.put("dealernm", "이영희");
        // The complex list is held so the typed name's phone and firm fill in before the complex
        // does.
        CountDownLatch complexes = holdComplexes();
        Activity form = open(typed, "11", "FM002");
        // The name is searched in the complex: its one match fills the dealer's phone number.
        waitForText(form, R.id.phoneNumberET, "010-2345-6789");
        waitForText(form, R.id.firmSelector, "제일상사");
        complexes.countDown();
        waitForText(form, R.id.complxSector, "서울 오토마트");
        return form;
    }

    @Test
    public void aTypedNameOfTheComplexsDealerIsThatDealerSaved() throws Exception {
        Activity form = openTypedDealer();
        fillCarAndInspection(form);
        Map<String, Object> saved = reserveOnSite(form);
        assertEquals("D1002", Store.text(saved, "dealerid"));
        assertEquals("이영희", Store.text(saved, "dealernm"));
        // The phone shown as 010-2345-6789 is saved as digits, along with dealer D1002, matched
        // from the typed name.
        assertEquals("01023456789", Store.text(saved, "tel"));
        assertEquals("서울 오토마트", Store.text(saved, "complxnm"));
        assertEquals("제일상사", Store.text(saved, "firmnm"));
    }

    @Test
    public void aDealerMovedToAnotherCityIsNotSavedWithTheComplexOfTheCityBefore() throws Exception {
        Activity form = openTypedDealer();
        // the new city's complexes are loaded; none is picked
        choose(form.findViewById(R.id.citySector), "경기도");
        waitForText(form, R.id.complxSector, form.getString(R.string.non_mem20));
        fillCarAndInspection(form);
        form.findViewById(R.id.paymentType1).performClick();
        form.findViewById(R.id.okbtn).performClick();
        // With no complex picked in the new city, the reservation is refused with
        // reservation_alert2.
        assertEquals(form.getString(R.string.reservation_alert2), alert());
    }

    @Test
    public void lookupBeforeAnOrgIsPickedSendsTheFirstFormsOrgAndTheReservation() throws Exception {
        Map<String, String> sent = new ConcurrentHashMap<>();
        // The car lookup is replaced to record its parameters and answer with an error.
        server.on("/inspect/pim/getCarInfo", request -> {
            sent.putAll(request.params);
            return Reply.error("등록원부에 없는 차량번호입니다.");
        });
        // An empty city means no org has been picked on this form before the lookup.
        Activity form = open(customer("N", "01099998888"), "", "");
        lookUp(form, "99가9999");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The org sent is the ORG001 from recnentPifildorgid, along with the reservation 5001.
        assertEquals("ORG001", sent.get("orgid"));
        assertEquals("5001", sent.get("rsvacptseq"));
        // The error toast adds an 임판/직수입 hint to the failure.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("임판/직수입"));
    }
}
