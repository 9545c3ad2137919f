/*
 * Tests the right-side menu on the performance check list. It covers opening and closing the
 * drawer, folding a section and the arrow that shows its state. It also covers which entries start
 * a new list screen, which sections each user's group hides, and logout. startList builds the list
 * for a tab index and registers it as the task's top activity, which is how the menu can tell that
 * a screen is already shown. settle moves the clock and draws the window so that the drawer's
 * slide can finish.
 */
package com.normetec.inspect.reservation.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.common.login.activity.LoginActivity;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The right-side menu of the list screens (BaseDrawerActivity.setupMenu), on the performance list. */
public class DrawerTest extends StubServerTest {

    /**
     * The index extra selects the list's tab. The navigation test expects 0 for the first tab.
     */
    private PerformanceCheckListActivity startList(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerformanceCheckListActivity.class).putExtra("index", index);
        PerformanceCheckListActivity list = Robolectric.buildActivity(PerformanceCheckListActivity.class, intent).setup().get();
        // The host reports the shown screen as its task's top activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = list.getComponentName();
        // Makes the activity manager's running tasks report this list. Without it, the 'already
        // shown' case below could not be recognised.
        Shadows.shadowOf((ActivityManager) list.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return list;
    }

    /** Robolectric draws no frames; drawing the window runs the drawer's slide as frames would. */
    private static void settle(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size. Bitmap.createBitmap rejects a zero width or
        // height, so this needs the window laid out by setup().
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Three rounds of 500 ms idling with a draw give the slide 1.5 s of clock and several
        // frames.
        for (int i = 0; i < 3; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            window.draw(canvas);
        }
    }

    private static int arrowOf(ImageView arrow) {
        // Returns the resource id the arrow's drawable was created from, so it can be compared
        // with arrow_up or arrow_down.
        return Shadows.shadowOf(arrow.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void menuOpensClosesFoldsAndOpensOtherScreens() throws Exception {
        signIn("inspector2", "insp5678!");
        PerformanceCheckListActivity list = startList(0);
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        list.findViewById(R.id.rightMenuBtn).performClick();
        settle(list);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        list.findViewById(R.id.closeBtn).performClick();
        settle(list);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));

        View section = list.findViewById(R.id.normetecSection);
        // The first tap unfolds the section with the up arrow, and the second folds it back with
        // the down arrow.
        list.findViewById(R.id.normetecLL).performClick();
        assertEquals(View.VISIBLE, section.getVisibility());
        assertEquals(R.drawable.arrow_up, arrowOf(list.findViewById(R.id.normetecIV)));
        list.findViewById(R.id.normetecLL).performClick();
        assertEquals(View.GONE, section.getVisibility());
        assertEquals(R.drawable.arrow_down, arrowOf(list.findViewById(R.id.normetecIV)));

        // The screen and tab already shown: nothing happens.
        list.findViewById(R.id.performanceSub1TV).performClick();
        // Nothing started and the screen is not finishing, so the tap was ignored.
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());

        // After a tap on the 완료차량 tab, its entry is the one shown and 예약 목록 opens tab 0.
        ((TabLayout) list.findViewById(R.id.tabarea)).getTabAt(1).select();
        list.findViewById(R.id.performanceSub2TV).performClick();
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
        list.findViewById(R.id.performanceSub1TV).performClick();
        // The restarted list carries index 0 for the first tab, and the current screen finishes.
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PerformanceCheckListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("index", -1));
        assertTrue(list.isFinishing());
    }

    @Test
    public void sectionsAreHiddenByTheOrganisationGroup() throws Exception {
        // Each signIn replaces the user before a new list is built. The dealer sees neither the
        // performance section nor the claim entry.
        signIn("dealer1", "deal1234!");
        PerformanceCheckListActivity dealer = startList(0);
        assertEquals(View.GONE, dealer.findViewById(R.id.performanceLL).getVisibility());
        assertEquals(View.GONE, dealer.findViewById(R.id.claimTV).getVisibility());

        // This user's group hides the performance section but shows the Normetec section.
        signIn("inspector3", "insp9012!");
        PerformanceCheckListActivity sk = startList(0);
        assertEquals(View.GONE, sk.findViewById(R.id.performanceLL).getVisibility());
        assertEquals(View.VISIBLE, sk.findViewById(R.id.normetecLL).getVisibility());

        // This user sees performance and claim but not the Normetec section.
        signIn("inspector1", "insp1234!");
        PerformanceCheckListActivity pi = startList(0);
        assertEquals(View.VISIBLE, pi.findViewById(R.id.performanceLL).getVisibility());
        assertEquals(View.GONE, pi.findViewById(R.id.normetecLL).getVisibility());
        assertEquals(View.VISIBLE, pi.findViewById(R.id.claimTV).getVisibility());
    }

    @Test
    public void logoutClearsTheSavedLoginAndOpensLogin() throws Exception {
        signIn("inspector1", "insp1234!");
        Context app = RuntimeEnvironment.getApplication();
        // Saves an auto-login state first so that logout's clearing of it can be seen.
        UserInfoData.setLoginAuto(app, true);
        UserInfoData.setLoginId(app, "tester");
        UserInfoData.setLoginPassword(app, "pw1234");
        PerformanceCheckListActivity list = startList(0);

        list.findViewById(R.id.btn_logout).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is opened with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(UserInfoData.isLoginAuto(app));
        assertEquals("", UserInfoData.getLoginId(app));
        assertEquals("", UserInfoData.getLoginPassword(app));
        assertTrue(list.isFinishing());
    }
}
