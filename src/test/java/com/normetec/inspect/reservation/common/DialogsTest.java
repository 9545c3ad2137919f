/*
 * Tests the shared dialogs by driving the screens that open them. The non-member reservation form
 * covers its selectors and the single-choice dealer search. The remarks screen covers the
 * multi-select and manual input dialogs, and the register screen covers the image viewer. Each
 * test builds its activity with Robolectric and clicks through the views. It uses the base class's
 * waitFor wherever the content comes from the stub server. dealerList opens the dealer search and
 * lays out its list so that rows exist to inspect.
 */
package com.normetec.inspect.reservation.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.dialog.CommonSingleChoiceDialog;
import com.normetec.inspect.reservation.common.imageview.TouchImageView;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.dialog.ManualInputDialog;
import com.normetec.inspect.reservation.dialog.MultiSelectDialog;
import com.normetec.inspect.reservation.nonmember.NonMemberTestBase;
import com.normetec.inspect.reservation.nonmember.activity.NonMemberReservationActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRemarksActivity;
import com.normetec.inspect.stub.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared dialogs, each through a screen that opens it. */
public class DialogsTest extends NonMemberTestBase {

    /**
     * Clicks the search icon and waits for the dialog it opens, then returns that dialog's list.
     * The list is measured and laid out at 800 by 1200 because a RecyclerView creates no child
     * rows until it has been laid out, and getChildAt(0) would return null without it. Each call
     * opens the search again and returns a new list, which is why the test calls it once per
     * check.
     */
    private RecyclerView dealerList(Activity form) throws Exception {
        form.findViewById(R.id.searchIconIV).performClick();
        // The isShowing check stops a dismissed dealer dialog from an earlier call from ending the
        // wait before the new one is up.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonSingleChoiceDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView dealers = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_single_choice);
        dealers.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        dealers.layout(0, 0, 800, 1200);
        return dealers;
    }

    @Test
    public void selectorsShowTheirChoicesAndTheDealerDialogPicksOne() throws Exception {
        Activity form = Robolectric.buildActivity(NonMemberReservationActivity.class).setup().get();
        // The selectors are filled in their on-screen order, city through firm, before the dealer
        // search is opened.
        choose(form.findViewById(R.id.citySector), "서울특별시");
        assertEquals("서울특별시", ((NormetecSelector) form.findViewById(R.id.citySector)).getText());
        choose(form.findViewById(R.id.inspectSector), "서울 성능장");
        choose(form.findViewById(R.id.complxSector), "서울 오토마트");
        choose(form.findViewById(R.id.firmSelector), "한빛모터스");

        RecyclerView dealers = dealerList(form);
        View row = dealers.getChildAt(0);
        assertEquals("김민수", ((TextView) row.findViewById(R.id.text_search_name)).getText().toString());
        // The sub-information line joins the complex name with a masked phone number.
        assertEquals("서울 오토마트 010-****-5678", ((TextView) row.findViewById(R.id.text_sub_info)).getText().toString());
        // No dealer has been chosen yet, so the first row starts unchecked.
        assertFalse(((CheckBox) row.findViewById(R.id.check_single_choice)).isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog without a choice, so the dealer field stays empty.
        dialog.findViewById(R.id.text_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", text(form, R.id.edit_dealernm));

        // Tapping a row's layout both picks that dealer and closes the dialog.
        dealerList(form).getChildAt(0).findViewById(R.id.layout_item).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("김민수", text(form, R.id.edit_dealernm));
        // The dealer now chosen is the checked row.
        assertTrue(((CheckBox) dealerList(form).getChildAt(0).findViewById(R.id.check_single_choice)).isChecked());
    }

    @Test
    public void multiSelectReturnsTheCodesLeftCheckedAndManualInputTheTypedText() throws Exception {
        PerformanceCheckRemarksActivity remarks = Robolectric.buildActivity(PerformanceCheckRemarksActivity.class,
                new Intent().putExtra("rsvacptseq", "1004").putExtra("carnoseq", "2004")).setup().get();
        // Waits until the loaded remark is on screen, so the removal below acts on loaded data.
        waitFor(() -> "앞범퍼 긁힘".equals(text(remarks, R.id.subText1)));
        // Clears the first slot so that its text afterwards comes only from the multi-select.
        remarks.findViewById(R.id.removeBtn1).performClick();

        remarks.findViewById(R.id.inputBtn1).performClick();
        // The input button first shows an alert list. Item 0 leads to the multi-select dialog
        // here, and item 2 leads to manual input below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MultiSelectDialog);
        Dialog select = ShadowDialog.getLatestDialog();
        assertEquals("외관", ((TextView) select.findViewById(R.id.titleText)).getText().toString());
        ListView codes = select.findViewById(R.id.listview);
        // The taps check item 0, check item 1 and then uncheck item 0, so only item 1 is left
        // checked and OK writes only that entry.
        codes.performItemClick(null, 0, 0);
        codes.performItemClick(null, 1, 1);
        codes.performItemClick(null, 0, 0);
        select.findViewById(R.id.okbtn).performClick();
        assertFalse(select.isShowing());
        // Each chosen entry is written followed by a space.
        assertEquals("운전석 도어 찍힘 ", text(remarks, R.id.subText1));

        remarks.findViewById(R.id.inputBtn3).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof ManualInputDialog);
        // OK on an empty input box writes nothing, not even the trailing space.
        input.findViewById(R.id.okbtn).performClick();
        assertFalse(input.isShowing());
        assertEquals("", text(remarks, R.id.subText3));

        remarks.findViewById(R.id.inputBtn3).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputbox)).setText("소음 없음");
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
        // Typed text gets the same trailing space as a chosen entry.
        assertEquals("소음 없음 ", text(remarks, R.id.subText3));
    }

    @Test
    public void imageViewerShowsTheServersImage() throws Exception {
        // Registers Picasso's content provider so that Picasso can get its context, which the
        // viewer needs to load the image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signIn("inspector1", "insp1234!");
        // Returns the stored file's reference, which the photo record below points to.
        String file = server.store.saveFile("cert.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Ties the file to car 2004, the same carnoseq the register screen is opened with.
        server.store.table("photos").add(StubServer.record("photoseq", "1", "sitecd", "KAIWA", "carnoseq", "2004",
                "claimacptno", "", "phototypecd", "PHOTO02", "file", file, "desc", ""));
        PerformanceCheckRegisterActivity register = Robolectric.buildActivity(PerformanceCheckRegisterActivity.class,
                new Intent().putExtra("carnoseq", "2004")).setup().get();
        // The photo's path comes with the screen's reply; a viewer opened before it has no image.
        waitFor(() -> ReflectionHelpers.getField(register, "photoPath") != null);
        register.findViewById(R.id.viewcarCert).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer instanceof ImageViewerDialog);
        assertEquals(register.getString(R.string.performance_detail_text4),
                ((TextView) viewer.findViewById(R.id.titleText)).getText().toString());
        TouchImageView image = viewer.findViewById(R.id.imageview);
        // Picasso's dispatcher batches its results for 200 ms of the clock, which only the main
        // looper's idleFor moves on.
        waitFor(() -> {
            // Each poll moves the main looper 300 ms, which is past Picasso's 200 ms batch, before
            // checking for the drawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return image.getDrawable() != null;
        });

        viewer.findViewById(R.id.closebtn).performClick();
        assertFalse(viewer.isShowing());
    }
}
