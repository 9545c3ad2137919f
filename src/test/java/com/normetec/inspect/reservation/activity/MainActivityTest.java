/*
 * Checks how MainActivity routes by InspectConstants.defaultCode: A01 opens the non-member
 * reservation screen, A02 and A03 the performance check list, each then finishing MainActivity,
 * while an unlisted code starts nothing and keeps it open.
 */
package com.normetec.inspect.reservation.activity;

import android.content.Intent;

import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.nonmember.activity.NonMemberReservationActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckListActivity;
import com.normetec.inspect.reservation.preference.InspectConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends StubServerTest {

    /**
     * The static code is set before the activity is built, and idling the main looper runs what
     * MainActivity posted, so a route shows in the started queue.
     */
    private MainActivity route(String code) {
        InspectConstants.defaultCode = code;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void routesByTheAppKind() {
        String[][] routes = {
                {"A01", NonMemberReservationActivity.class.getName()},
                {"A02", PerformanceCheckListActivity.class.getName()},
                {"A03", PerformanceCheckListActivity.class.getName()},
        };
        for (String[] route : routes) {
            MainActivity main = route(route[0]);
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(route[0], route[1], next.getComponent().getClassName());
            assertTrue(main.isFinishing());
        }

        // B01 is not in the table; the base class resets the code to A01 before every test.
        MainActivity stays = route("B01");
        assertNull(Shadows.shadowOf(stays).getNextStartedActivity());
        assertFalse(stays.isFinishing());
    }
}
