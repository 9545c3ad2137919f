/*
 * Covers the options screen opened for G1 with the model extras the detail screens pass. It checks
 * what reaches the stub store's grade_steps and grade_addopts tables and the reservation's grade
 * status. The representative options appear in a RecyclerView of 25 rows grouped under step
 * headers. The added options tab shows a GridView whose taps append names to the shared optionEdit
 * text. Saving happens both on OK and when the steps tab is left, and the tests read the stored
 * rows through chosen and Store.text to tell which path wrote them.
 */
package com.normetec.inspect.reservation.grade;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.grade.activity.GradeOptionActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionCarInfoActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionSearchActivity;
import com.normetec.inspect.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The options (GradeOptionActivity): representative options by step and the added options. */
public class GradeOptionTest extends GradeTestBase {

    /**
     * Seeds G1 as reserved and passes the same year and model codes that assertOptionsOf expects
     * the detail screens to send.
     */
    private GradeOptionActivity open() throws Exception {
        addReservation("G1", "11가1111", "GROPTST01");
        Intent intent = car("G1").putExtra("year", "2019").putExtra("makercd", "HY").putExtra("mdlcd", "M01")
                .putExtra("dtlmdlcd", "M0101");
        return Robolectric.buildActivity(GradeOptionActivity.class, intent).setup().get();
    }

    @Test
    public void representativeOptionsAreSavedOnOkThenTheGradeSearchOpens() throws Exception {
        GradeOptionActivity activity = open();
        // The adapter fills only after the load answers; the null check guards the time before the
        // view exists, and 25 rows are expected.
        waitFor(() -> activity.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 25);
        RecyclerView recycler = activity.findViewById(R.id.recyclerview);
        // Without this measure and layout the RecyclerView binds no holders in the test, so
        // findViewHolderForAdapterPosition would find nothing to click.
        layout(recycler);
        // row 1 is STEP.1's first option (스마트키)
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contentsText).performClick();
        ((EditText) activity.findViewById(R.id.optionEdit)).setText("블랙박스");

        activity.findViewById(R.id.carinfoBtn).performClick();
        assertEquals(GradeOptionCarInfoActivity.class.getName(), started(activity).getComponent().getClassName());

        // OK is expected to store every representative option as Y or N, save the free text as the
        // added option name and move the reservation to GROPTST02 before opening the grade search
        // for CG1.
        activity.findViewById(R.id.okBtn).performClick();
        Intent search = started(activity);
        assertEquals(GradeOptionSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("CG1", search.getStringExtra("carnoseq"));
        // Y for the tapped OPT101 and N for the untouched OPT102 show that options left alone are
        // stored too; chosen would return "" if no row existed.
        assertEquals("Y", chosen("CG1", "OPT101"));
        assertEquals("N", chosen("CG1", "OPT102"));
        assertEquals("블랙박스", Store.text(server.store.find("grade_addopts", "carnoseq", "CG1"), "addoptnm"));
        assertEquals("GROPTST02", gradeStatus("G1"));

        // Back does not finish at once; the activity must still be alive until the stop confirm is
        // answered.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        confirm("등급 및 옵션을 중단하시겠습니까?");
        waitFor(activity::isFinishing);
    }

    @Test
    public void aStepHeaderTappedTwiceShowsItsOptionsAgain() throws Exception {
        GradeOptionActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 25);
        RecyclerView recycler = activity.findViewById(R.id.recyclerview);
        layout(recycler);
        // row 20 is the STEP.5 header: the first tap closes its options, the second opens them
        recycler.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.headerText).performClick();
        layout(recycler);
        // Row 21, the first option under STEP.5, is expected to keep its holder but measure zero
        // height while its step is closed.
        assertEquals(0, recycler.findViewHolderForAdapterPosition(21).itemView.getHeight());
        recycler.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.headerText).performClick();
        layout(recycler);
        // the reopened rows are drawn again, and so are the rows that reuse their views
        for (int position = 0; position < 25; position++) {
            // A holder recycled from a closed row would keep a zero height, so all 25 positions
            // are checked, not just STEP.5's.
            assertTrue("row " + position, recycler.findViewHolderForAdapterPosition(position).itemView.getHeight() > 0);
        }
    }

    @Test
    public void addedOptionsAreSavedWhenThePageIsLeftAndOnOk() throws Exception {
        GradeOptionActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 25);

        // leaving the steps page saves it, with its free text as the added options; the added
        // options page loads them after that save's reply, even when the save is slow
        ((EditText) activity.findViewById(R.id.optionEdit)).setText("블랙박스");
        // Synchronizing on the grade_steps table while the tab changes holds that lock for over
        // 500 ms; the block spins on the clock rather than sleeping so the lock stays held the
        // whole time.
        synchronized (server.store.table("grade_steps")) {
            ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
            long slow = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > slow);
        }
        // Once the lock is released the save lands, and OPT101, never tapped here, is stored as N.
        waitFor(() -> "N".equals(chosen("CG1", "OPT101")));

        waitFor(() -> activity.findViewById(R.id.gridview) != null);
        EditText option = activity.findViewById(R.id.optionEdit);
        // The free text typed on the steps page is expected back in optionEdit only after that
        // save's reply, so this wait fails if the page loads too early.
        waitFor(() -> "블랙박스".equals(option.getText().toString()));
        GridView grid = activity.findViewById(R.id.gridview);
        layout(grid);
        // Grid children 0 and 4 are appended in tap order after the existing text with commas,
        // giving 블랙박스,썬루프,어라운드뷰.
        grid.getChildAt(0).findViewById(R.id.contentsText).performClick();
        grid.getChildAt(4).findViewById(R.id.contentsText).performClick();
        assertEquals("블랙박스,썬루프,어라운드뷰", option.getText().toString());
        ((EditText) activity.findViewById(R.id.adsinfoEdit)).setText("1인 소유 무사고");

        // The price button is expected to open a view Intent whose URL carries the detail model
        // code M0101 and year 2019 from the start extras.
        activity.findViewById(R.id.pricebtn).performClick();
        Intent price = started(activity);
        assertEquals(Intent.ACTION_VIEW, price.getAction());
        assertTrue(price.getDataString().contains("mdlcd=M0101&caryear=2019"));

        // OK stores both the joined added options and the ad text in the car's single
        // grade_addopts row.
        activity.findViewById(R.id.okBtn).performClick();
        assertEquals(GradeOptionSearchActivity.class.getName(), started(activity).getComponent().getClassName());
        assertEquals("블랙박스,썬루프,어라운드뷰", Store.text(server.store.find("grade_addopts", "carnoseq", "CG1"), "addoptnm"));
        assertEquals("1인 소유 무사고", Store.text(server.store.find("grade_addopts", "carnoseq", "CG1"), "caraddesc"));
    }
}
