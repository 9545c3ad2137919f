/*
 * Drives the reservation and completed-car detail screens through Robolectric against the stub
 * server's store, using grade reservations the base class adds with a chosen status. Each test
 * builds an activity from car(seq), which carries rsvacptseq and carnoseq "C"+seq, and waits for
 * the asynchronous load to fill the views. It then clicks, answers any confirm dialog and checks
 * the Intent the activity started. assertOptionsOf holds the shared expectation that the options
 * screen receives the car identity addReservation writes into every record.
 */
package com.normetec.inspect.reservation.grade;

import android.content.Intent;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.grade.activity.GradeCompleteDetailActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionActivity;
import com.normetec.inspect.reservation.grade.activity.GradeReservationDetailActivity;
import com.normetec.inspect.reservation.grade.activity.GradeResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The reserved and completed car details: tabs, start or modify, the status page. */
public class GradeDetailTest extends GradeTestBase {

    /**
     * "CG1" is "C" plus G1, the prefix both addReservation and car() apply, and 2019/HY/M01/M0101
     * are the fixed year and model codes every added reservation carries, so all three callers
     * expect the same extras.
     */
    private static void assertOptionsOf(Intent intent) {
        assertEquals(GradeOptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("CG1", intent.getStringExtra("carnoseq"));
        assertEquals("2019", intent.getStringExtra("year"));
        assertEquals("HY", intent.getStringExtra("makercd"));
        assertEquals("M01", intent.getStringExtra("mdlcd"));
        assertEquals("M0101", intent.getStringExtra("dtlmdlcd"));
    }

    @Test
    public void reservedCarTabsAndStartOfTheOptions() throws Exception {
        // GROPTST01 is not the completed status, so addReservation leaves gradeoptcmpldt empty and
        // names the status 예약접수.
        addReservation("G1", "11가1111", "GROPTST01");
        GradeReservationDetailActivity activity = Robolectric.buildActivity(GradeReservationDetailActivity.class, car("G1"))
                .setup().get();
        // The detail arrives asynchronously; waiting on the car number first keeps the later
        // assertions from reading views that are still empty.
        waitFor(() -> "11가1111".equals(text(activity, R.id.carnumbertext)));
        assertEquals("쏘나타 2.0 가솔린", text(activity, R.id.detailmodelname));

        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The null check covers the moment before the second tab's layout exists; one product row
        // is expected from the seed reservation the record was copied from.
        waitFor(() -> ((LinearLayout) activity.findViewById(R.id.goodslistrow)) != null
                && ((LinearLayout) activity.findViewById(R.id.goodslistrow)).getChildCount() == 1);
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitFor(() -> "등급 및 옵션 시작".equals(text(activity, R.id.gradeinfoBtn)));

        // Starting is gated by a confirm; confirm presses the negative button, which is the 확인 of
        // these dialogs, and only then is the options Intent expected.
        activity.findViewById(R.id.checkstart).performClick();
        confirm("등급 및 옵션을 시작하시겠습니까?");
        assertOptionsOf(started(activity));
    }

    @Test
    public void noAccidentHistoryIsToldOnlyWhenTheReplySaysSo() throws Exception {
        addReservation("G1", "11가1111", "GROPTST01");
        GradeReservationDetailActivity activity = Robolectric.buildActivity(GradeReservationDetailActivity.class, car("G1"))
                .setup().get();
        waitFor(() -> "11가1111".equals(text(activity, R.id.carnumbertext)));
        // The accident history comes from a request, so no toast may exist right after the click;
        // the null check followed by the wait proves the message is shown only once the reply
        // arrives.
        activity.findViewById(R.id.reqaccidentbtn).performClick();
        assertNull(ShadowToast.getLatestToast());
        waitFor(() -> "사고이력이 존재하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void completedDetailStatusPageOpensOptionsWithYearAndModelOrTheResult() throws Exception {
        // put replaces only gradeopt_cd, so gradeopt_cdnm stays 예약접수 and gradeoptcmpldt stays
        // empty as written for GROPTST01.
        addReservation("G1", "11가1111", "GROPTST01").put("gradeopt_cd", "GROPTST02");
        GradeCompleteDetailActivity activity = Robolectric.buildActivity(GradeCompleteDetailActivity.class, car("G1"))
                .setup().get();
        waitFor(() -> activity.findViewById(R.id.gradeinfoBtn) != null);
        // For this unfinished status the status button is expected to open the options screen
        // directly, with no confirm in between.
        activity.findViewById(R.id.gradeinfoBtn).performClick();
        assertOptionsOf(started(activity));

        activity.findViewById(R.id.checkstart).performClick();
        confirm("등급 및 옵션을 수정하시겠습니까?");
        assertOptionsOf(started(activity));

        // GROPTST03 is the completed status, for which addReservation stamps today's completion
        // date; the same button is then expected to open the result screen instead.
        addReservation("G3", "33다3333", "GROPTST03");
        GradeCompleteDetailActivity done = Robolectric.buildActivity(GradeCompleteDetailActivity.class, car("G3"))
                .setup().get();
        waitFor(() -> done.findViewById(R.id.gradeinfoBtn) != null);
        done.findViewById(R.id.gradeinfoBtn).performClick();
        assertEquals(GradeResultActivity.class.getName(), started(done).getComponent().getClassName());
    }
}
