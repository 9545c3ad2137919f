/*
 * Exercises the grade list in its two modes, chosen by the "index" extra that open passes: 0 for
 * the day's reservations and 1 for completed cars within a period. Reservations are seeded through
 * addReservation before the activity is built, so the first load already sees them. Each test
 * waits for the row count and the total labels, changes one filter (status picker, car-number
 * search, period button, model name or start date) and waits for the reloaded list. Tapping a row
 * is expected to start the matching detail activity with that row's rsvacptseq.
 */
package com.normetec.inspect.reservation.grade;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.grade.activity.GradeCompleteDetailActivity;
import com.normetec.inspect.reservation.grade.activity.GradeListActivity;
import com.normetec.inspect.reservation.grade.activity.GradeReservationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The grade list (GradeListActivity): today's reservations and the completed cars. */
public class GradeListTest extends GradeTestBase {

    /**
     * Builds the list in the given mode, then advances the main looper by 200 ms so work posted
     * with a short delay during setup runs before the test reads any view.
     */
    private GradeListActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GradeListActivity.class).putExtra("index", index);
        GradeListActivity activity = Robolectric.buildActivity(GradeListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    @Test
    public void reservationsOfTheDayByStatusAndCarNumber() throws Exception {
        addReservation("G1", "11가1111", "GROPTST01");
        addReservation("G2", "22나2222", "GROPTST04");
        addReservation("G3", "33다3333", "GROPTST03");
        GradeListActivity activity = open(0);
        ListView list = activity.findViewById(R.id.listview);
        // The day's list is expected to show two of the three seeded cars.
        waitFor(() -> list.getCount() == 2);
        // The start sends two loads; let the later one answer before the status pick.
        Thread.sleep(300);
        // Idling the main looper after the sleep delivers the later reply on the main thread, so
        // the two counters below hold their final values.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(activity, R.id.checkcntText1));
        assertEquals("1", text(activity, R.id.checkcntText2));

        // 예약취소 lists the cancelled car (GROPTST04)
        activity.findViewById(R.id.search_selector).performClick();
        // Both the count and the row's car number are checked, since the earlier two-row list must
        // be replaced by the cancelled car alone.
        pick(2);
        waitFor(() -> list.getCount() == 1 && "22나2222".equals(rowText(list, 0, R.id.carnumber)));

        // a car-number search goes back to every status
        activity.findViewById(R.id.searchBtn).performClick();
        ((EditText) activity.findViewById(R.id.searchEdit)).setText("1111");
        // "1111" matches only 11가1111 among the seeded numbers, and the search panel is expected
        // to collapse once the search runs.
        activity.findViewById(R.id.searchBtn2).performClick();
        waitFor(() -> list.getCount() == 1 && "11가1111".equals(rowText(list, 0, R.id.carnumber)));
        assertEquals(View.GONE, activity.findViewById(R.id.searchLayout).getVisibility());

        // A null view still reaches the item click listener, which is expected to open the
        // reservation detail of row 0, G1.
        list.performItemClick(null, 0, 0);
        Intent detail = started(activity);
        assertEquals(GradeReservationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G1", detail.getStringExtra("rsvacptseq"));
    }

    @Test
    public void completedCarsOfThePeriodByModel() throws Exception {
        addReservation("G3", "33다3333", "GROPTST03");
        // day(-20) sets G4's completion twenty days back, outside the default period but within
        // one month, which is why the total moves from 2 to 3 after oneMonthBtn.
        addReservation("G4", "44라4444", "GROPTST03").put("gradeoptcmpldt", day(-20));
        addReservation("G5", "55마5555", "GROPTST03").put("mdlnm", "그랜저");
        GradeListActivity activity = open(1);
        ListView list = activity.findViewById(R.id.listview);
        // The list holds one more row than totalcnt, here three rows for two cars.
        waitFor(() -> list.getCount() == 3 && "2".equals(text(activity, R.id.totalcnt)));

        activity.findViewById(R.id.oneMonthBtn).performClick();
        waitFor(() -> "3".equals(text(activity, R.id.totalcnt)));
        ((EditText) activity.findViewById(R.id.modelname)).setText("그랜저");
        // The model name applies only when searchBtn is pressed; with 그랜저 only G5 matches, giving
        // a total of 1 and two list rows.
        activity.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> "1".equals(text(activity, R.id.totalcnt)) && list.getCount() == 2);

        // Since the list has one row beyond its cars, position 1 is the G5 row, and it is expected
        // to open the completed detail for G5.
        list.performItemClick(null, 1, 1);
        Intent detail = started(activity);
        assertEquals(GradeCompleteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G5", detail.getStringExtra("rsvacptseq"));
    }

    @Test
    public void aPickedStartDateIsShownAsADateAndSearched() throws Exception {
        // A fixed completion date of 2024-03-05 lies outside the default period, so the first
        // total is expected to be 0.
        addReservation("G4", "44라4444", "GROPTST03").put("gradeoptcmpldt", "20240305");
        GradeListActivity activity = open(1);
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> "0".equals(text(activity, R.id.totalcnt)));

        activity.findViewById(R.id.startdate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the field is expected to read
        // 2024-03-05.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2024-03-05".equals(text(activity, R.id.startdate)));
        // Confirming the date reruns the search over a period that now covers G4, so one car and
        // two rows are expected.
        waitFor(() -> "1".equals(text(activity, R.id.totalcnt)) && list.getCount() == 2);
    }
}
