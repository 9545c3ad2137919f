/*
 * Tests the shared input widgets on the performance check activity for seed car 2005, with a
 * member signed in first. Each test builds the activity, then waits until the car number arrives
 * from the stub server before it touches the form. The price field is checked for grouped display
 * and raw value, and the chassis field for the characters it rejects. The touch cells are checked
 * for their mark cycle, their numeric value and the linked cell that mirrors another.
 */
package com.normetec.inspect.reservation.common;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.common.widget.NormetecTouchView;
import com.normetec.inspect.reservation.common.widget.PriceEditText;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The shared input widgets on the performance check's pages (car 2005 of the seed). */
public class WidgetsTest extends StubServerTest {

    /** inspector1 (PI): the drawer offers the performance checks and the claims. */
    @Before
    public void signInMember() throws Exception {
        // Runs before each test, so every activity built afterwards sees a signed-in PI member.
        signIn("inspector1", "insp1234!");
    }

    /**
     * Returns "" for a view that is not in the layout yet, so the waitFor conditions can poll
     * before a page is inflated without hitting a null.
     */
    private static String text(PerformanceCheckActivity check, int id) {
        TextView view = check.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Joins the letters of the visible mark icons in X, W, C order. For example, a cell showing
     * only icon_w gives "W", and a cell with no icon visible gives "".
     */
    private static String marks(NormetecTouchView cell) {
        String marks = "";
        int[] icons = {R.id.icon_x, R.id.icon_w, R.id.icon_c};
        String[] names = {"X", "W", "C"};
        for (int i = 0; i < icons.length; i++) {
            if (cell.findViewById(icons[i]).getVisibility() == View.VISIBLE) {
                marks += names[i];
            }
        }
        return marks;
    }

    @Test
    public void priceTextGroupsDigitsAndCodeFieldsTakeCapitalsAndDigitsOnly() throws Exception {
        PerformanceCheckActivity check = Robolectric.buildActivity(PerformanceCheckActivity.class,
                new Intent().putExtra("carnoseq", "2005")).setup().get();
        // The car number is filled in only after the server answers, so fields set before it could
        // be overwritten by the loaded data.
        waitFor(() -> "90마5678".equals(text(check, R.id.carnumber)));

        PriceEditText distance = check.findViewById(R.id.distance_km);
        // Setting "1234567" is shown with thousands separators, while getCurrent still returns the
        // bare digits.
        distance.setText("1234567");
        assertEquals("1,234,567", distance.getText().toString());
        assertEquals("1234567", distance.getCurrent());

        EditText chassis = check.findViewById(R.id.chassisEdit);
        chassis.setText("kmhd341");
        // A value containing lowercase letters is refused whole, so the field stays empty.
        assertEquals("", chassis.getText().toString());
        chassis.setText("KMHD341");
        // Appending a lowercase "x" is refused too, so the accepted capitals are kept unchanged.
        chassis.append("x");
        assertEquals("KMHD341", chassis.getText().toString());
    }

    @Test
    public void touchCellsCycleThroughXWCAndReportTheirValue() throws Exception {
        PerformanceCheckActivity check = Robolectric.buildActivity(PerformanceCheckActivity.class,
                new Intent().putExtra("carnoseq", "2005")).setup().get();
        waitFor(() -> "90마5678".equals(text(check, R.id.carnumber)));
        ((TabLayout) check.findViewById(R.id.tablayout)).getTabAt(5).select();
        // Selecting tab 5 loads its page, and the accident flag's "없음" shows that the page and its
        // data are ready.
        waitFor(() -> "없음".equals(text(check, R.id.accdentFlag)));

        NormetecTouchView hood = check.findViewById(R.id.touchview3);
        // Each click advances the cell one step. The loop expects X with value 1, W with value 2,
        // C with value 3, then no mark with value 0, so the fourth click wraps back to the start.
        String[] cycle = {"X", "W", "C", ""};
        for (int i = 0; i < cycle.length; i++) {
            hood.findViewById(R.id.rootlayout).performClick();
            assertEquals(cycle[i], marks(hood));
            assertEquals(i < 3 ? i + 1 : 0, hood.getValue());
        }

        // The two halves of one part share their marks.
        NormetecTouchView front = check.findViewById(R.id.touchview1);
        // One click on touchview1 also marks touchview6, the other half of the same part.
        front.findViewById(R.id.rootlayout).performClick();
        assertEquals("X", marks(check.findViewById(R.id.touchview6)));
    }
}
