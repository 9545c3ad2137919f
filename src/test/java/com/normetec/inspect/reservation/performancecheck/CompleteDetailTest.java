/*
 * Covers PerformanceCompleteDetailActivity for the finished check of reservation 1004 and car
 * 2004. Each test builds it from the car intent, waits for the stub server's answers, then presses
 * bottom buttons or the car-info tab and checks started intents, stored fields and toasts. The
 * accident tests first remove acdthistseq from the seed, so the car-info tab has to inquire by
 * itself. The lifecycle test stops the screen before the detail answers, and the last test swaps
 * the detail endpoint for a reply without the accident array.
 */
package com.normetec.inspect.reservation.performancecheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceBrokenPopupActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCompleteDetailActivity;
import com.normetec.inspect.stub.Reply;
import com.normetec.inspect.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The completed check's detail: summary, products, car info; void, print, report and re-check. */
public class CompleteDetailTest extends PerformanceTestBase {

    @Test
    public void summaryActionsAndVoid() throws Exception {
        PerformanceCompleteDetailActivity activity = Robolectric.buildActivity(PerformanceCompleteDetailActivity.class,
                car("1004", "2004", "78라1234")).setup().get();
        // Waits on the record button's label as the sign that the detail reply has been drawn.
        waitFor(() -> "성능점검 기록부보기".equals(text(activity, R.id.performancebtn)));
        assertEquals("점검완료", text(activity, R.id.performancecheckstatus));

        activity.findViewById(R.id.bottombtn2).performClick();
        confirm("성능점검부를 출력하시겠습니까?");
        // After the print is confirmed, the stub store's prtflag for 1004 becomes N.
        waitFor(() -> "N".equals(Store.text(reservation("1004"), "prtflag")));

        // started(activity) is read right after each click, so each intent is matched to the
        // button that produced it: report opens the register screen for car 2004, and re-check
        // opens PerformanceCheckActivity.
        activity.findViewById(R.id.bottombtn3).performClick();
        Intent report = started(activity);
        assertEquals(PerformanceCheckRegisterActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2004", report.getStringExtra("carnoseq"));
        activity.findViewById(R.id.bottombtn4).performClick();
        assertEquals(PerformanceCheckActivity.class.getName(), started(activity).getComponent().getClassName());

        // Void starts the broken popup for a result with the check's pino and place id. Feeding
        // RESULT_OK back must finish this screen with RESULT_OK as well.
        activity.findViewById(R.id.bottombtn1).performClick();
        ShadowActivity.IntentForResult voiding = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PerformanceBrokenPopupActivity.class.getName(), voiding.intent.getComponent().getClassName());
        assertEquals("P1004", voiding.intent.getStringExtra("pino"));
        assertEquals("ORG001", voiding.intent.getStringExtra("placeid"));
        shadowOf(activity).receiveResult(voiding.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void carInfoTabInquiresMissingAccidentHistoryOnItsOwnHost() throws Exception {
        // Without acdthistseq, the first press of reqaccidentbtn inquires and lists the rows in
        // place; only the second press opens the popup.
        reservation("1004").remove("acdthistseq");
        PerformanceCompleteDetailActivity activity = Robolectric.buildActivity(PerformanceCompleteDetailActivity.class,
                car("1004", "2004", "78라1234")).setup().get();
        waitFor(() -> activity.getDetail() != null);
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitFor(() -> "78라1234".equals(text(activity, R.id.carnumbertext)));

        activity.findViewById(R.id.reqaccidentbtn).performClick();
        LinearLayout rows = activity.findViewById(R.id.accdentlistrow);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(1, activity.getAccidentList().size());
        // The inquiry found one row, so no toast is shown.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Now that history exists, the same button opens the popup instead.
        activity.findViewById(R.id.reqaccidentbtn).performClick();
        assertEquals(PerformanceAccidentInquirePopupActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void noHistoryIsToldOnlyAfterTheInquiryAnswers() throws Exception {
        reservation("1004").remove("acdthistseq");
        // Emptying the car history table makes the inquiry find nothing.
        server.store.table("performance_carhist").clear();
        PerformanceCompleteDetailActivity activity = Robolectric.buildActivity(PerformanceCompleteDetailActivity.class,
                car("1004", "2004", "78라1234")).setup().get();
        waitFor(() -> activity.getDetail() != null);
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitFor(() -> "78라1234".equals(text(activity, R.id.carnumbertext)));
        activity.findViewById(R.id.reqaccidentbtn).performClick();
        // No toast exists right after the click. The no-history message has to wait for the
        // inquiry's reply.
        assertNull(ShadowToast.getTextOfLatestToast());
        waitFor(() -> "사고이력이 존재하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Even an empty answer leaves a non-empty acdthistseq stored for the reservation.
        assertTrue(!Store.text(reservation("1004"), "acdthistseq").isEmpty());
    }

    @Test
    public void aDetailArrivingAfterTheScreenWasLeftIsShownOnReturn() throws Exception {
        ActivityController<PerformanceCompleteDetailActivity> controller = Robolectric.buildActivity(
                PerformanceCompleteDetailActivity.class, car("1004", "2004", "78라1234")).create().start().resume();
        // the user leaves the app before the detail answers (no looper run in between)
        controller.pause().stop().saveInstanceState(new Bundle());
        // The detail reply is taken in while the screen is stopped.
        waitFor(() -> controller.get().getDetail() != null);

        controller.restart().resume();
        // On returning, the stored detail must be drawn without a new request from the test.
        waitFor(() -> "점검완료".equals(text(controller.get(), R.id.performancecheckstatus)));
    }

    @Test
    public void aDetailWithoutItsAccidentArrayIsToldAsNotLoaded() throws Exception {
        // Replies with the bare reservation map, which has no accident array, so the screen must
        // report that the detail was not loaded.
        server.on("/inspect/pim/getRcptListDtl", request -> Reply.ok(reservation("1004")));
        PerformanceCompleteDetailActivity activity = Robolectric.buildActivity(PerformanceCompleteDetailActivity.class,
                car("1004", "2004", "78라1234")).setup().get();
        waitFor(() -> "상세 정보를 불러오지 못했습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
