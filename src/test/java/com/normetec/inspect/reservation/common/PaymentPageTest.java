/*
 * Tests the payment web screen. Before each test, a reservation is seeded on the stub server and
 * the screen is opened with a title and that reservation's sequence. The tests check the title,
 * the loaded URL and the served page. They check that waiting alone never finishes the screen, and
 * they call the page's JavaScript bridge directly: paymentComplete finishes with RESULT_OK and
 * closeWeb finishes with RESULT_CANCELED.
 */
package com.normetec.inspect.reservation.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.common.activity.PaymentWebviewActivity;
import com.normetec.inspect.reservation.preference.web.WebBridge;
import com.normetec.inspect.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The payment page of a reservation, opened with the extras RegisterReservationFragment sends. The
 * page is the stub server's billing stand-in: only the test's own bridge call reports paid.
 */
public class PaymentPageTest extends StubServerTest {

    private PaymentWebviewActivity payment;
    private WebView webView;

    @Before
    public void openPaymentPage() {
        // Gives the page a reservation whose car number it can show.
        server.store.table("reservations").add(StubServer.record("rsvacptseq", "R9001", "carno", "12가3456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentWebviewActivity.class)
                .putExtra("title", "신용카드").putExtra("rsvacptseq", "R9001");
        payment = Robolectric.buildActivity(PaymentWebviewActivity.class, intent).setup().get();
        webView = payment.findViewById(R.id.webview);
    }

    private WebBridge bridge() {
        // Returns the object the screen registered under the name WebBridge, so the tests can call
        // it as the page's script would.
        return (WebBridge) Shadows.shadowOf(webView).getJavascriptInterface("WebBridge");
    }

    @Test
    public void unpaidPageStaysAndPaymentCompleteReturnsOk() throws Exception {
        assertEquals("신용카드", ((TextView) payment.findViewById(R.id.titleText)).getText().toString());
        String url = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertEquals(server.url() + "/payment/page?rsvacptseq=R9001", url);
        // Robolectric's WebView does not load pages, so the page is fetched over HTTP to check
        // what it serves.
        String page = WebPageTest.fetch(url);
        assertTrue(page.contains("12가3456"));
        // The served page itself contains no call to paymentComplete.
        assertFalse(page.contains("paymentComplete"));

        // Thirty seconds of clock pass and the screen is still open, so it does not finish unless
        // the bridge reports payment.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(payment.isFinishing());

        bridge().paymentComplete();
        // Runs anything the bridge call posted to the main looper before the result is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(payment).getResultCode());
    }

    @Test
    public void closeWebClosesWithoutAResult() {
        bridge().closeWeb();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(payment).getResultCode());
    }
}
