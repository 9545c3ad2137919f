/*
 * Tests the customer-side reservation detail screens. They are built from reservations the test
 * adds and opened with a rsvWhereItems map, like the one the lists send. A finished reservation
 * shows its car, status, place and price, and its result link opens a web view whose URL,
 * redirected to the stub server, serves a report page. An unfinished one leaves that link
 * disabled. A dealer reservation shows dealer and complex data and passes the complex id to the
 * reservation form, which then fills its selectors; the image viewer must show the photo of the
 * requested car.
 */
package com.normetec.inspect.reservation.reservation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.activity.ReservationWebviewActivity;
import com.normetec.inspect.reservation.nonmember.NonMemberTestBase;
import com.normetec.inspect.reservation.nonmember.activity.NonMemberReservationActivity;
import com.normetec.inspect.reservation.reservation.activity.ReservationDetailActivity;
import com.normetec.inspect.reservation.reservation.activity.ReservationMainDetailActivity;
import com.normetec.inspect.reservation.reservation.activity.ReservationMainDetailImageViewActivity;
import com.normetec.inspect.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The reservation detail screens, opened with the rsvWhereItems their lists send. */
public class ReservationDetailTest extends NonMemberTestBase {

    /**
     * Copies only those of the listed keys that the record holds, each turned into a string with
     * String.valueOf. A key the record lacks is left out and not stored as "null": a record
     * without dealerid gives a map without that key.
     */
    private static Intent where(Class<?> screen, Map<String, Object> reservation) {
        HashMap<String, String> where = new HashMap<>();
        for (String key : new String[]{"custmtypecd", "custmnm", "dealerid", "dealernm", "tel", "carnoseq", "rsvacptseq"}) {
            if (reservation.containsKey(key)) {
                where.put(key, String.valueOf(reservation.get(key)));
            }
        }
        // The HashMap is passed as a Serializable extra under rsvWhereItems, the key the detail
        // screens read.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("rsvWhereItems", where);
    }

    /**
     * Reads the whole response body as UTF-8. The \A delimiter matches only at the start of the
     * input, so next() returns the entire text as one token; an empty body makes next() throw
     * NoSuchElementException.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void finishedReservationShowsItsDetailAndOpensItsReport() throws Exception {
        // Reservation 9301 has status PIST03, which the detail shows as check complete, with a
        // total that includes 67,000.
        Map<String, Object> finished = addReservation("9301", "최고객", "01077776666", "PIST03", "34나5678");
        Activity detail = Robolectric.buildActivity(ReservationDetailActivity.class, where(ReservationDetailActivity.class, finished)).setup().get();
        waitForText(detail, R.id.text_car_num, "34나5678");
        assertEquals("현대 쏘나타", text(detail, R.id.text_car_name));
        assertEquals("검사완료", text(detail, R.id.text_check_status));
        assertEquals("서울 성능장", text(detail, R.id.txt_pifildorgid));
        assertTrue(text(detail, R.id.txt_total_price).contains("67,000"));

        detail.findViewById(R.id.text_check_result).performClick();
        Intent report = started(detail, ReservationWebviewActivity.class);
        String url = report.getStringExtra("url").replaceFirst("^https?://[^/]+", server.url());
        assertTrue(url.contains("rsvacptseq=9301"));
        String page = fetch(url);
        assertTrue(page.contains("34나5678"));
        assertTrue(page.contains("일반 성능점검"));

        Map<String, Object> booked = addReservation("9302", "최고객", "01077776666", "PIST00", "12가3456");
        Activity unfinished = Robolectric.buildActivity(ReservationDetailActivity.class, where(ReservationDetailActivity.class, booked)).setup().get();
        waitForText(unfinished, R.id.text_check_status, "검사예약");
        // A PIST00 reservation shows the booked status, and its result link is disabled.
        assertFalse(unfinished.findViewById(R.id.text_check_result).isEnabled());
    }

    @Test
    public void dealerReservationDetailAndAddReservationPrefillsTheForm() throws Exception {
        // A reservation with no customer name, turned into a dealer reservation by putting dealer,
        // complex and firm fields into the returned record before the screen is built.
        Map<String, Object> reservation = addReservation("9303", "", "01012345678", "PIST00", "12가3456");
        reservation.putAll(StubServer.record("custmtypecd", "D", "dealerid", "D1001", "dealernm", "김민수",
                "complxid", "CX001", "firmid", "FM001", "firmnm", "한빛모터스"));
        Activity detail = Robolectric.buildActivity(ReservationMainDetailActivity.class, where(ReservationMainDetailActivity.class, reservation)).setup().get();
        waitForText(detail, R.id.txt_carno, "12가3456");
        assertEquals("딜러", text(detail, R.id.txt_customer_type));
        // The complex name is not in the record itself; the screen shows it from complxid CX001.
        assertEquals("서울 오토마트", text(detail, R.id.txt_complxid));
        assertEquals("한빛모터스", text(detail, R.id.txt_unionid));
        assertEquals("쏘나타 2.0 가솔린", text(detail, R.id.txt_dtlmdlcd));
        assertTrue(text(detail, R.id.txt_total_price).contains("67,000"));
        detail.findViewById(R.id.layout_add_more).performClick();
        // Pressing layout_add_more reveals the extra section.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_more_view).getVisibility());

        detail.findViewById(R.id.btn_bottom_right).performClick();
        // The bottom-right button starts the reservation form with the complex id. The form built
        // from that intent shows the dealer name at once, and the test waits for the city,
        // inspection place and complex selectors.
        Intent add = started(detail, NonMemberReservationActivity.class);
        assertEquals("CX001", add.getStringExtra("complxid"));
        Activity form = Robolectric.buildActivity(NonMemberReservationActivity.class, add).setup().get();
        assertEquals("김민수", text(form, R.id.edit_dealernm));
        waitForText(form, R.id.citySector, "서울특별시");
        waitForText(form, R.id.inspectSector, "서울 성능장");
        waitForText(form, R.id.complxSector, "서울 오토마트");
    }

    @Test
    public void carPhotoFullScreenIsThePhotoOfTheCarGiven() throws Exception {
        // Two cars whose photos are 1 and 3 pixels wide, so the width of the loaded bitmap shows
        // which car's photo was used.
        addPhoto("2679", 1);
        addPhoto("65555", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservationMainDetailImageViewActivity.class).putExtra("carnoseq", "65555");
        Activity viewer = Robolectric.buildActivity(ReservationMainDetailImageViewActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /** A registration photo (PHOTO02) of the car, width pixels wide, as the camera's upload keeps it. */
    private void addPhoto(String carnoseq, int width) throws Exception {
        // Encodes a real PNG that is width by 2 pixels, so the decoded bitmap has a width the
        // viewer test can measure.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        String file = server.store.saveFile("car.png", png.toByteArray());
        // Each call stores photoseq "1" and type PHOTO02; only carnoseq and the image differ.
        server.store.table("photos").add(StubServer.record("photoseq", "1", "sitecd", "KAIWA", "carnoseq", carnoseq,
                "claimacptno", "", "phototypecd", "PHOTO02", "file", file, "desc", ""));
    }
}
