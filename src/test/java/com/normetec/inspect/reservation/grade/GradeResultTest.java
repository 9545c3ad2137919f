/*
 * Checks the opinion and result screens for a car already completed, whose grade, chosen step
 * options and added options completedCar writes straight into the stub store's tables before each
 * test. The opinion screen is expected to show the stored detail grade and split the chosen
 * options between its main and added fields. Sending it stores the memo and finishes the result
 * screen, while the grade list stays. The result screen lists the grade, every step option and the
 * added texts in one RecyclerView.
 */
package com.normetec.inspect.reservation.grade;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.grade.activity.GradeListActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionOpinionActivity;
import com.normetec.inspect.reservation.grade.activity.GradeResultActivity;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A completed car: the opinion about its options and the result. */
public class GradeResultTest extends GradeTestBase {

    /** G1 completed as 인스퍼레이션 블랙잉크 with 스마트키 and 썬루프 chosen and an added option. */
    @Before
    public void completedCar() {
        // GROPTST03 makes addReservation stamp today's completion date and the status name 완료.
        addReservation("G1", "11가1111", "GROPTST03");
        server.store.table("grade_results").add(StubServer.record("carnoseq", "CG1", "makercd", "HY", "makernm", "현대",
                "mdlcd", "M01", "mdlnm", "쏘나타", "dtlmdlcd", "M0101", "dtlmdlnm", "쏘나타 2.0 가솔린", "gradcd", "G010102",
                "gradnm", "인스퍼레이션", "dtlgradcd", "D01010201", "dtlgradnm", "블랙잉크"));
        // Only OPT101 and OPT301 are stored for CG1, both as Y, so every other option counts as
        // not chosen.
        for (String optcd : new String[]{"OPT101", "OPT301"}) {
            server.store.table("grade_steps").add(StubServer.record("carnoseq", "CG1", "optcd", optcd, "optyesno", "Y"));
        }
        server.store.table("grade_addopts").add(StubServer.record("carnoseq", "CG1", "addoptnm", "블랙박스",
                "caraddesc", "1인 소유 무사고"));
    }

    @Test
    public void theOpinionIsSentAndOnlyTheGradeListStays() throws Exception {
        // Three activities are alive at once so the test can see which of them the opinion's OK
        // finishes.
        GradeListActivity list = Robolectric.buildActivity(GradeListActivity.class, new Intent().putExtra("index", 1))
                .setup().get();
        GradeResultActivity result = Robolectric.buildActivity(GradeResultActivity.class,
                new Intent().putExtra("carnoseq", "CG1")).setup().get();
        GradeOptionOpinionActivity opinion = Robolectric.buildActivity(GradeOptionOpinionActivity.class,
                new Intent().putExtra("carnoseq", "CG1")).setup().get();
        waitFor(() -> "블랙잉크".equals(text(opinion, R.id.detailgradeSelector)));
        // The stored OPT301 is expected in the added field as 썬루프 and OPT101 in the main field as
        // 스마트키.
        assertEquals("썬루프", text(opinion, R.id.optionaddtext));
        assertEquals("스마트키", text(opinion, R.id.mainoptionEdit));

        ((EditText) opinion.findViewById(R.id.memoEdit)).setText("썬루프는 순정품이 아닙니다.");
        opinion.findViewById(R.id.okBtn).performClick();
        waitFor(opinion::isFinishing);
        Store store = server.store;
        assertEquals("썬루프는 순정품이 아닙니다.", Store.text(store.find("grade_opinions", "carnoseq", "CG1"), "memo"));
        // The result screen behind the opinion is expected to finish along with it, while the list
        // stays open.
        assertTrue(result.isFinishing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void theResultShowsTheCarTheChosenOptionsAndTheAdText() throws Exception {
        GradeResultActivity activity = Robolectric.buildActivity(GradeResultActivity.class,
                new Intent().putExtra("carnoseq", "CG1")).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recyclerview);
        // a header, 5 step names with 20 options, then the added option and the ad text under their headers
        waitFor(() -> recycler.getAdapter().getItemCount() == 30);
        assertEquals("인스퍼레이션", text(activity, R.id.gradeSelector));
        layout(recycler);
        // Counting from 0, rows 0 to 25 are the header, 5 step names and 20 options; row 26 is a
        // header, 27 the added option, 28 a header and 29 the ad text.
        assertEquals("블랙박스", rowText(recycler, 27));
        assertEquals("1인 소유 무사고", rowText(recycler, 29));

        activity.findViewById(R.id.okBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads contentsText from a bound holder, so layout must have run first or the lookup returns
     * null.
     */
    private static String rowText(RecyclerView recycler, int position) {
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        return String.valueOf(((TextView) row.findViewById(R.id.contentsText)).getText());
    }
}
