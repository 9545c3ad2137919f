/*
 * Drives the grade search that follows the options screen, with the stub server supplying the
 * grades of the 쏘나타 2.0 가솔린 model. It covers the grade and detail grade pickers and the
 * search-by-option screen that returns a chosen grade as a result. It also covers the per-grade
 * options screen and the completion that stores the grade and moves the status to GROPTST03. open
 * seeds G1 at GROPTST02 and waits for the first list of three grades. Later steps answer dialogs
 * through pick and confirm in the order the screen shows them.
 */
package com.normetec.inspect.reservation.grade;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.grade.activity.GradeOptionModifyActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionOpinionActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionSearchActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionSearchDetailActivity;
import com.normetec.inspect.reservation.grade.activity.GradeResultActivity;
import com.normetec.inspect.reservation.model.GradeOptionCarInfo;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The grade search, the search by option, a grade's options and the completion. */
public class GradeSearchTest extends GradeTestBase {

    /**
     * Waits until both the list and the total show three grades, and checks that the model
     * selector is filled from the car.
     */
    private GradeOptionSearchActivity open() throws Exception {
        addReservation("G1", "11가1111", "GROPTST02");
        GradeOptionSearchActivity activity = Robolectric.buildActivity(GradeOptionSearchActivity.class,
                new Intent().putExtra("carnoseq", "CG1")).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 3 && "3".equals(text(activity, R.id.totalcnt)));
        assertEquals("쏘나타 2.0 가솔린", text(activity, R.id.detailModelSelector));
        return activity;
    }

    @Test
    public void matchingGradesAGradesOptionsAndTheCompletionWithAnOpinion() throws Exception {
        GradeOptionSearchActivity activity = open();
        ListView list = activity.findViewById(R.id.listview);
        // no grade yet: nothing is asked and no loading is left over the screen
        activity.findViewById(R.id.detailgradeSelector).performClick();
        assertFalse(loading());
        activity.findViewById(R.id.gradeSelector).performClick();
        pick(0);
        activity.findViewById(R.id.detailgradeSelector).performClick();
        pick(0);
        // another grade drops the detail grade picked under the first one
        activity.findViewById(R.id.gradeSelector).performClick();
        // After switching to grade 1 the search is expected to return only 인스퍼레이션, so the detail
        // grade picked under grade 0 no longer filters.
        pick(1);
        activity.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> list.getCount() == 1 && "인스퍼레이션".equals(rowText(list, 0, R.id.gradetext)));

        // getView binds a fresh row, so its option button can be clicked without laying the list
        // out; it is expected to open the modify screen with gradcd G010102.
        list.getAdapter().getView(0, null, list).findViewById(R.id.optionbtn).performClick();
        Intent modify = started(activity);
        assertEquals(GradeOptionModifyActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("G010102", modify.getStringExtra("gradcd"));

        // Selecting row 0 supplies the grade for completion, which then asks two confirms in
        // order, the second offering the opinion screen.
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.okBtn).performClick();
        confirm("등급및옵션을 완료하시겠습니까?");
        confirm("옵션에 대한 의견을 보내시겠습니까?");
        assertEquals(GradeOptionOpinionActivity.class.getName(), started(activity).getComponent().getClassName());
        // Completion moves G1 to GROPTST03 and stores the selected detail grade D01010201 in
        // grade_results.
        assertEquals("GROPTST03", gradeStatus("G1"));
        assertEquals("D01010201", Store.text(server.store.find("grade_results", "carnoseq", "CG1"), "dtlgradcd"));

        activity.findViewById(R.id.resultbtn).performClick();
        assertEquals(GradeResultActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void aDetailGradeSavedEmptyIsSearchedEmpty() throws Exception {
        // The reservation holds 프리미엄/패밀리 while the diagnosis record holds 인스퍼레이션 with empty detail
        // fields, so the screen is expected to prefer the diagnosis.
        addReservation("G2", "22나2222", "GROPTST02").putAll(StubServer.record("gradcd", "G010101", "gradnm", "프리미엄",
                "dtlgradcd", "D01010102", "dtlgradnm", "패밀리"));
        // the car details saved with another grade, its detail grade left empty
        server.store.table("diagnosis").add(StubServer.record("rsvacptseq", "G2", "carnoseq", "CG2", "carbasicinfo",
                StubServer.record("gradcd", "G010102", "gradnm", "인스퍼레이션", "dtlgradcd", "", "dtlgradnm", ""),
                "devicecdlist", StubServer.record()));
        GradeOptionSearchActivity activity = Robolectric.buildActivity(GradeOptionSearchActivity.class,
                new Intent().putExtra("carnoseq", "CG2")).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> "인스퍼레이션".equals(((NormetecSelector) activity.findViewById(R.id.gradeSelector)).getText()));
        // The empty detail grade stays empty rather than showing the reservation's 패밀리, and the
        // search then filters by grade alone.
        assertEquals("", ((NormetecSelector) activity.findViewById(R.id.detailgradeSelector)).getText());
        waitFor(() -> list.getCount() == 1 && "인스퍼레이션".equals(rowText(list, 0, R.id.gradetext)));
    }

    @Test
    public void completingWithoutAGradeIsRefused() throws Exception {
        GradeOptionSearchActivity activity = open();
        activity.findViewById(R.id.okBtn).performClick();
        confirm("등급및옵션을 완료하시겠습니까?");
        // With no grade picked, the completion confirm is followed by an alert, and the status
        // stays GROPTST02.
        assertEquals("등급을 선택하세요.", alert());
        assertEquals("GROPTST02", gradeStatus("G1"));
    }

    @Test
    public void theGradePickedByOptionComesBackToTheSearch() throws Exception {
        GradeOptionSearchActivity activity = open();
        activity.findViewById(R.id.optionSearchBtn).performClick();
        Intent intent = started(activity);
        assertEquals(GradeOptionSearchDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The detail screen is built from the captured Intent because Robolectric only records the
        // start and does not launch it.
        GradeOptionSearchDetailActivity detail = Robolectric.buildActivity(GradeOptionSearchDetailActivity.class, intent).setup().get();
        ListView found = detail.findViewById(R.id.listview);
        waitFor(() -> found.getCount() == 3);
        ((EditText) detail.findViewById(R.id.searchEdit)).setText("통풍시트");
        detail.findViewById(R.id.searchBtn).performClick();
        // Searching for 통풍시트 is expected to narrow the three grades to two.
        waitFor(() -> "2".equals(text(detail, R.id.totalcnt)));
        // 초기화 clears the text and lists every grade again
        detail.findViewById(R.id.initBtn).performClick();
        waitFor(() -> "3".equals(text(detail, R.id.totalcnt)) && text(detail, R.id.searchEdit).isEmpty());
        // Position 2 is the third grade; OK is expected to return it with RESULT_OK as a
        // GradeOptionCarInfo in the data extra, with detail grade 블랙잉크.
        found.performItemClick(null, 2, 2);
        detail.findViewById(R.id.okBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("블랙잉크", ((GradeOptionCarInfo) result.getSerializableExtra("data")).getDtlgradnm());

        // Handing the result back with the same Intent makes the search adopt the returned grade
        // and list a single row.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, result);
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 1
                && "인스퍼레이션".equals(((NormetecSelector) activity.findViewById(R.id.gradeSelector)).getText()));
    }

    @Test
    public void aGradesOptionsAreShownAndSavedForTheCar() throws Exception {
        addReservation("G1", "11가1111", "GROPTST02");
        // G010101/D01010101 is expected to show the detail grade 스마트 and the same 25 option rows
        // as the options screen.
        Intent intent = new Intent().putExtra("carnoseq", "CG1").putExtra("makercd", "HY").putExtra("dtlmdlcd", "M0101")
                .putExtra("gradcd", "G010101").putExtra("dtlgradcd", "D01010101");
        GradeOptionModifyActivity activity = Robolectric.buildActivity(GradeOptionModifyActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recyclerview);
        waitFor(() -> recycler.getAdapter().getItemCount() == 25 && "스마트".equals(text(activity, R.id.detailGradeText)));
        layout(recycler);
        // row 2 is STEP.1's second option (내비게이션), which this grade lacks
        recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkbtn).performClick();
        activity.findViewById(R.id.okBtn).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Y", chosen("CG1", "OPT101"));
        assertEquals("Y", chosen("CG1", "OPT102"));
        assertEquals("N", chosen("CG1", "OPT104"));
    }
}
