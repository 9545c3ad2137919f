/*
 * Walks PerformanceCheckActivity, the nine-tab check form opened by a carnoseq extra, against the
 * stub server. Moving to another tab saves the current page to the performance_checks record,
 * which stored() reads back by part. Completing on the last page checks required values, moves the
 * reservation from PIST02 to PIST03, and then starts the next-step screen or finishes. Tests
 * change the seeded reservation before opening, or make the save endpoint fail, and each waits on
 * a field of the target page before reading it.
 */
package com.normetec.inspect.reservation.performancecheck;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.performancecheck.activity.NextStepSelectActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRemarksActivity;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceCheckFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceCheckFragment8;
import com.normetec.inspect.stub.Reply;
import com.normetec.inspect.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nine-page check of a reserved diesel car, from its basic data to the next step. */
public class PerformanceCheckTest extends PerformanceTestBase {

    /**
     * Returns an empty string while the selector is not on screen, so a wait can poll before the
     * page exists.
     */
    private String selector(PerformanceCheckActivity activity, int id) {
        NormetecSelector selector = activity.findViewById(id);
        return selector == null ? "" : selector.getText();
    }

    /** Opens the check of the car and waits for its data. */
    private PerformanceCheckActivity open(String carnoseq, String carno) throws Exception {
        PerformanceCheckActivity activity = Robolectric.buildActivity(PerformanceCheckActivity.class,
                new Intent().putExtra("carnoseq", carnoseq)).setup().get();
        // Waits on the car number, which the loaded data fills in.
        waitFor(() -> carno.equals(text(activity, R.id.carnumber)));
        return activity;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> stored(String part) {
        // Reads car 2005's record whatever car the test opened.
        return (Map<String, Object>) server.store.find("performance_checks", "carnoseq", "2005").get(part);
    }

    @Test
    public void pagesEditAndSaveTheRecordAndTheLastPageCompletes() throws Exception {
        PerformanceCheckActivity activity = Robolectric.buildActivity(PerformanceCheckActivity.class,
                new Intent().putExtra("carnoseq", "2005")).setup().get();
        waitFor(() -> "90마5678".equals(text(activity, R.id.carnumber)));
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // The form has nine pages, one per tab.
        assertEquals(9, tabs.getTabCount());

        // page 1: detail model from the server, year picker, km to mile
        activity.findViewById(R.id.detailmodelEdit).performClick();
        // The first detail model the stub server offers for this car is 아반떼 1.6 디젤.
        choose(0);
        assertEquals("아반떼 1.6 디젤", selector(activity, R.id.detailmodelEdit));
        activity.findViewById(R.id.yearEdit).performClick();
        choose(1);
        // The second year entry is expected to be last year, computed here so the test holds in
        // any year.
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        assertEquals(lastYear, text(activity, R.id.yearEdit));
        EditText km = activity.findViewById(R.id.distance_km);
        km.setText("70000");
        // IME_ACTION_NEXT triggers the km-to-mile conversion, so the mile field is no longer
        // empty.
        km.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertFalse(text(activity, R.id.distance_mile).isEmpty());

        // leaving the page saves the record, then the frame page shows
        tabs.getTabAt(5).select();
        // Once page 6 shows its flag, page 1's year and distance are in the store. The distance is
        // compared without thousands separators.
        waitFor(() -> "없음".equals(text(activity, R.id.accdentFlag)));
        assertEquals(lastYear, Store.text(stored("carbasicinfo"), "yearmm"));
        assertEquals("70000", Store.text(stored("carbasicinfo"), "drivdstnc").replace(",", ""));

        // an exchanged roof panel makes the car an accident car
        activity.findViewById(R.id.touchview4).findViewById(R.id.rootlayout).performClick();
        // Clicking this panel's root layout flips the accident flag immediately.
        assertEquals("있음", text(activity, R.id.accdentFlag));
        activity.findViewById(R.id.selector2).performClick();
        choose(1);

        // The title buttons open the remarks screen for reservation 1005 and the camera with photo
        // type PHOTO01.
        activity.findViewById(R.id.title_commentBtn).performClick();
        Intent remarks = started(activity);
        assertEquals(PerformanceCheckRemarksActivity.class.getName(), remarks.getComponent().getClassName());
        assertEquals("1005", remarks.getStringExtra("rsvacptseq"));
        activity.findViewById(R.id.title_cameraBtn).performClick();
        Intent camera = started(activity);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("PHOTO01", camera.getStringExtra("photoTypeCd"));

        tabs.getTabAt(8).select();
        // Leaving page 6 saved its marks: s042 is 1, and accdntflag and floodflag are Y. Page 9
        // shows both as 있음.
        waitFor(() -> "있음".equals(selector(activity, R.id.isaccdent)));
        assertEquals("1", Store.text(stored("marks"), "s042"));
        assertEquals("Y", Store.text(stored("marks"), "accdntflag"));
        assertEquals("있음", selector(activity, R.id.isflood));
        assertEquals("Y", Store.text(stored("marks"), "floodflag"));

        // a diesel car needs its smoke value
        activity.findViewById(R.id.completebtn).performClick();
        // The first try has no smoke value, so the alert appears and the status stays PIST02.
        confirm("성능점검을 완료하시겠습니까?");
        assertTrue(alert().startsWith("매연은 필수입력 항목입니다."));
        assertEquals("PIST02", status("1005"));

        ((EditText) activity.findViewById(R.id.smokeedit)).setText("0.5");
        // With smoke 0.5 the completion passes: the next-step screen gets isperformance true and
        // car 2005, the status becomes PIST03, and the value is stored as exgassmk.
        activity.findViewById(R.id.completebtn).performClick();
        confirm("성능점검을 완료하시겠습니까?");
        Intent next = started(activity);
        assertEquals(NextStepSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isperformance", false));
        assertEquals("2005", next.getStringExtra("carnoseq"));
        assertEquals("PIST03", status("1005"));
        assertEquals("0.5", Store.text(stored("carbasicinfo"), "exgassmk"));
    }

    @Test
    public void aNewModelClearsTheSavedDetailModel() throws Exception {
        // Picks a detail model, then changes the model to 쏘나타 and leaves page 1. The store must
        // hold the new model code M01 with dtlmdlcd and dtlmdlnm blanked.
        PerformanceCheckActivity activity = open("2005", "90마5678");
        activity.findViewById(R.id.detailmodelEdit).performClick();
        choose(0);
        choose(activity.findViewById(R.id.modelEdit), "쏘나타");

        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitFor(() -> "M01".equals(Store.text(reservation("1005"), "mdlcd")));
        assertEquals("", Store.text(stored("carbasicinfo"), "dtlmdlcd"));
        assertEquals("", Store.text(stored("carbasicinfo"), "dtlmdlnm"));
    }

    @Test
    public void theLastPagesBackButtonBringsBackThePrevNextRow() throws Exception {
        // On page 9, buttonlayout2 replaces the prev/next row. prevbtn2 brings back buttonlayout1
        // and returns to page 8.
        PerformanceCheckActivity activity = open("2005", "90마5678");
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(8).select();
        waitFor(() -> "없음".equals(selector(activity, R.id.isaccdent)));

        activity.findViewById(R.id.prevbtn2).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.buttonlayout2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonlayout1).getVisibility());
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof PerformanceCheckFragment8);
    }

    @Test
    public void aFailedSaveKeepsThePageOnScreenAndItsTab() throws Exception {
        // Every save answers HTTP 500 with an empty body.
        server.on("/inspect/pim/uptPerformanceCheckRegisterMobile", request -> Reply.raw(500, "text/plain", new byte[0]));
        PerformanceCheckActivity activity = open("2005", "90마5678");
        TabLayout tabs = activity.findViewById(R.id.tablayout);

        // the save fails: the tab goes back to the page still on screen, which stays usable
        for (int tab : new int[] {1, 5}) {
            // Whether the target is the next tab or a distant one, the selection returns to tab 0.
            // PerformanceCheckFragment stays shown, and prevBtn stays hidden as on page 1.
            tabs.getTabAt(tab).select();
            waitFor(() -> tabs.getSelectedTabPosition() == 0);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof PerformanceCheckFragment);
            assertEquals(View.GONE, activity.findViewById(R.id.prevBtn).getVisibility());
        }
    }

    @Test
    public void anEmptyDistanceOpensAgainAndIsRefusedOnComplete() throws Exception {
        // An empty stored distance opens as an empty km field. Completing on page 9 is then
        // refused with the distance alert, and 1001 stays at PIST02.
        reservation("1001").put("drivdstnc", "");
        PerformanceCheckActivity activity = Robolectric.buildActivity(PerformanceCheckActivity.class,
                new Intent().putExtra("carnoseq", "2001")).setup().get();
        waitFor(() -> "12가3456".equals(text(activity, R.id.carnumber)));
        assertEquals("", text(activity, R.id.distance_km));

        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(8).select();
        waitFor(() -> "없음".equals(selector(activity, R.id.isaccdent)));
        activity.findViewById(R.id.completebtn).performClick();
        confirm("성능점검을 완료하시겠습니까?");
        assertTrue(alert().startsWith("주행거리는 필수 값입니다."));
        assertEquals("PIST02", status("1001"));
    }

    @Test
    public void anElectricCarCompletesWithoutExhaustValues() throws Exception {
        // With fuel FUE009 no smoke value is required, so the completion goes through, the screen
        // finishes and 1001 becomes PIST03.
        reservation("1001").put("fuelcd", "FUE009");
        reservation("1001").put("fuelnm", "전기");
        PerformanceCheckActivity activity = open("2001", "12가3456");

        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(8).select();
        waitFor(() -> "없음".equals(selector(activity, R.id.isaccdent)));
        activity.findViewById(R.id.completebtn).performClick();
        confirm("성능점검을 완료하시겠습니까?");
        waitFor(activity::isFinishing);
        assertEquals("PIST03", status("1001"));
    }
}
