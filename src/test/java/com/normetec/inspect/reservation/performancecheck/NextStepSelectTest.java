/*
 * Builds NextStepSelectActivity for reservation 1005 and car 2005, then checks which step buttons
 * are enabled or hidden and what they open. Only isperformance and piditypecd differ between the
 * three screens, so every difference in the buttons comes from those two extras.
 */
package com.normetec.inspect.reservation.performancecheck;

import android.content.Intent;
import android.view.View;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoListActivity;
import com.normetec.inspect.reservation.grade.activity.GradeReservationDetailActivity;
import com.normetec.inspect.reservation.performancecheck.activity.NextStepSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The next step after a check: the buttons by inspection type and statuses, each opening its screen. */
public class NextStepSelectTest extends PerformanceTestBase {

    /**
     * Adds the four status codes the screen reads to the base car intent; these are the same in
     * every case.
     */
    private static Intent step(boolean performance, String type) {
        return car("1005", "2005", "90마5678").putExtra("isperformance", performance).putExtra("piditypecd", type)
                .putExtra("pistat", "PIST03").putExtra("diagnstat", "DIAGNST01").putExtra("gradeoptcd", "GROPTST04")
                .putExtra("adphotostat", "ADPHTST1");
    }

    @Test
    public void buttonsFollowTypeAndStatusesAndOpenTheirScreenForTheCar() throws Exception {
        // After a performance check of type PIGIA01, btn1 is disabled. btn4 opens the ad-photo
        // list with the car sequence, and btn3 opens the grade detail with the reservation
        // sequence.
        NextStepSelectActivity performance = Robolectric.buildActivity(NextStepSelectActivity.class, step(true, "PIGIA01")).setup().get();
        assertFalse(performance.findViewById(R.id.btn1).isEnabled());
        performance.findViewById(R.id.btn4).performClick();
        Intent photos = started(performance);
        assertEquals(AdPhotoListActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("2005", photos.getStringExtra("carnoseq"));
        performance.findViewById(R.id.btn3).performClick();
        Intent grade = started(performance);
        assertEquals(GradeReservationDetailActivity.class.getName(), grade.getComponent().getClassName());
        assertEquals("1005", grade.getStringExtra("rsvacptseq"));
        // By the time the grade detail has been started, the selector screen is finishing.
        assertTrue(performance.isFinishing());

        // Same type without the performance flag: btn2 is enabled, and btn1 and btn3 are disabled.
        NextStepSelectActivity diagnosis = Robolectric.buildActivity(NextStepSelectActivity.class, step(false, "PIGIA01")).setup().get();
        assertFalse(diagnosis.findViewById(R.id.btn1).isEnabled());
        assertTrue(diagnosis.findViewById(R.id.btn2).isEnabled());
        assertFalse(diagnosis.findViewById(R.id.btn3).isEnabled());

        // Type PIGIA02 hides btn2 and btn4 entirely rather than disabling them.
        NextStepSelectActivity performanceOnly = Robolectric.buildActivity(NextStepSelectActivity.class, step(false, "PIGIA02")).setup().get();
        assertEquals(View.GONE, performanceOnly.findViewById(R.id.btn2).getVisibility());
        assertEquals(View.GONE, performanceOnly.findViewById(R.id.btn4).getVisibility());
    }
}
