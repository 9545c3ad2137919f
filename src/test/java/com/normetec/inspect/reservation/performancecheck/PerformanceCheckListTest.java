/*
 * Exercises PerformanceCheckListActivity, whose index extra picks the day tab or the completed
 * tab. The first test dates three seeded reservations today, then walks the filter, the car-number
 * search, previous and next day, dialing and opening a row. The second marks 1004 completed today,
 * then walks the model filter, the reset, the one-month range, opening a row for a result and
 * switching the date basis. Some steps send requests whose replies can arrive out of order, so the
 * tests sleep and idle the main looper before a step that needs a settled list.
 */
package com.normetec.inspect.reservation.performancecheck;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.RcpListData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckListActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCompleteDetailActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceReservationDetailActivity;
import com.normetec.inspect.reservation.util.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list screen: the day's reservations (tab 0) and the completed checks (tab 1). */
public class PerformanceCheckListTest extends PerformanceTestBase {

    /**
     * Rows are RcpListData, so a position is read back as its car number for the checks.
     */
    private static String carno(ListView list, int position) {
        return ((RcpListData) list.getItemAtPosition(position)).getCarno();
    }

    @Test
    public void dayListFiltersSearchesDialsAndOpensTheReservation() throws Exception {
        // All three reservations are dated today, so the day list starts with them.
        for (String seq : new String[]{"1001", "1002", "1003"}) {
            reservation(seq).put("rsvdt", today());
        }
        PerformanceCheckListActivity activity = Robolectric.buildActivity(PerformanceCheckListActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        // selectedIndex already matches the index extra when setup returns.
        assertEquals(0, activity.selectedIndex);
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("1", text(activity, R.id.checkcntText1));
        assertEquals("1", text(activity, R.id.checkcntText2));

        activity.findViewById(R.id.search_selector).performClick();
        // The second filter entry leaves one row, car 12가3456.
        choose(1);
        waitFor(() -> list.getAdapter().getCount() == 1 && "12가3456".equals(carno(list, 0)));

        // The search button shows the search field. IME_ACTION_SEARCH then searches by the 56다
        // prefix and hides the field again.
        activity.findViewById(R.id.searchBtn).performClick();
        EditText search = activity.findViewById(R.id.searchEdit);
        search.setText("56다");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 1 && "56다7890".equals(carno(list, 0)));
        assertEquals(View.GONE, activity.findViewById(R.id.searchLayout).getVisibility());

        activity.findViewById(R.id.prevBtn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        // The list is emptied when a request is sent: let the day before's reply arrive first.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // Coming back to today brings back all three rows.
        activity.findViewById(R.id.nextBtn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);

        ListAdapter adapter = list.getAdapter();
        // The call button inside a row view starts a dial intent with that row's phone number.
        adapter.getView(0, null, list).findViewById(R.id.callBtn).performClick();
        assertEquals("tel:01012345678", started(activity).getData().toString());

        // Tapping the first row opens the reservation detail keyed by 1001 and car 2001.
        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        Intent detail = started(activity);
        assertEquals(PerformanceReservationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("rsvacptseq"));
        assertEquals("2001", detail.getStringExtra("carnoseq"));
    }

    @Test
    public void completedListFiltersResetsAndOpensTheCompletedCheck() throws Exception {
        // Only 1004 gets today's completion date.
        reservation("1004").put("picmptdt", today());
        PerformanceCheckListActivity activity = Robolectric.buildActivity(PerformanceCheckListActivity.class,
                new Intent().putExtra("index", 1)).setup().get();
        // the drawer's same-screen check reads the base class's selectedIndex
        assertEquals(1, activity.selectedIndex);
        // the tab of the index is selected a moment later, which shows the list again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tabarea)).getSelectedTabPosition());
        ListView list = activity.findViewById(R.id.listview);
        // The total reads 1 while the adapter holds 2. The completed check is the row at position
        // 1, which is the one opened below.
        waitFor(() -> "1".equals(text(activity, R.id.totalcnt)) && list.getAdapter().getCount() == 2);

        ((EditText) activity.findViewById(R.id.modelname)).setText("쏘나타");
        activity.findViewById(R.id.searchBtn).performClick();
        // With the model filter set, the total drops to 0.
        waitFor(() -> "0".equals(text(activity, R.id.totalcnt)));

        // The reset clears the model field at once, before any reply arrives.
        activity.findViewById(R.id.initBtn).performClick();
        assertEquals("", text(activity, R.id.modelname));
        // The reset sends one request before it clears the fields and one after; their replies may
        // arrive in either order, so the cleared filters are checked with a search of their own.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> "1".equals(text(activity, R.id.totalcnt)) && list.getAdapter().getCount() == 2);

        activity.findViewById(R.id.oneMonthBtn).performClick();
        // The one-month button becomes selected, and the check completed today stays in range.
        waitFor(() -> activity.findViewById(R.id.oneMonthBtn).isSelected() && list.getAdapter().getCount() == 2);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PerformanceCompleteDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("2004", opened.intent.getStringExtra("carnoseq"));
        // Only the low 16 bits are compared, because a fragment's startActivityForResult packs its
        // own index into the upper bits.
        assertEquals(152, opened.requestCode & 0xffff);

        // by reservation date (the seed's 2024-03-04) the check lies outside the month
        activity.findViewById(R.id.search_selector).performClick();
        choose(0);
        waitFor(() -> "0".equals(text(activity, R.id.totalcnt)));
        // the reset goes back to the completion date, in the rows too
        activity.findViewById(R.id.initBtn).performClick();
        waitFor(() -> "1".equals(text(activity, R.id.totalcnt)) && list.getAdapter().getCount() == 2);
        // The row's date text is today's yyyyMMdd value reformatted as yyyy-MM-dd.
        assertEquals(DateUtil.convertFormat(today(), "yyyyMMdd", "yyyy-MM-dd"),
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.checkdate)).getText().toString());
    }
}
