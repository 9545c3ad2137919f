/*
 * Tests the title bar of two screens. The web screen opened with a title extra shows that title
 * and the back button, and it hides close and the right-hand buttons. The performance check screen
 * shows close and the right-hand buttons and hides back. Its close button goes through the
 * screen's back handling, which asks for confirmation first.
 */
package com.normetec.inspect.reservation.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.common.activity.ReservationWebviewActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** TitleBarActivity's bar: the title, back or close, and the right-hand buttons shown on demand. */
public class TitleBarTest extends StubServerTest {

    /**
     * Returns the title bar's current text.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.titleText)).getText().toString();
    }

    /**
     * Returns the visibility of the view with the given id.
     */
    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void eachScreenShowsItsTitleAndTheButtonsItAsksFor() throws Exception {
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), ReservationWebviewActivity.class)
                .putExtra("url", "https://reservation.example/agreement/terms").putExtra("title", "공지사항");
        ReservationWebviewActivity web = Robolectric.buildActivity(ReservationWebviewActivity.class, notice).setup().get();
        assertEquals("공지사항", title(web));
        assertEquals(View.VISIBLE, shown(web, R.id.backBtn));
        assertEquals(View.GONE, shown(web, R.id.title_close));
        assertEquals(View.GONE, shown(web, R.id.title_right_buttons));

        signIn("inspector1", "insp1234!");
        PerformanceCheckActivity check = Robolectric.buildActivity(PerformanceCheckActivity.class,
                new Intent().putExtra("carnoseq", "2005")).setup().get();
        // The title is set once the server's reply has arrived, so the test waits for it before
        // checking the buttons.
        waitFor(() -> "성능점검".equals(title(check)));
        assertEquals(View.GONE, shown(check, R.id.backBtn));
        assertEquals(View.VISIBLE, shown(check, R.id.title_close));
        assertEquals(View.VISIBLE, shown(check, R.id.title_right_buttons));
        // Close goes to the screen's own back handling, which asks first.
        check.findViewById(R.id.title_close).performClick();
        // The confirmation asks whether to stop the performance check.
        assertEquals("성능점검을 중단하시겠습니까?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
