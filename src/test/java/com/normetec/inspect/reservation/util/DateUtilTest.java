/*
 * Pins down DateUtil's behaviour: format conversion between server, picker and display patterns,
 * offsets from today, month and day shifts, the inclusive date comparison and the reservation time
 * slots. Expected values are literal strings or Calendar dates formatted in the same pattern.
 */
package com.normetec.inspect.reservation.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void convertFormatRewritesServerAndPickerDates() {
        assertEquals("2024-03-05", DateUtil.convertFormat("20240305", "yyyyMMdd", "yyyy-MM-dd"));
        assertEquals("2024-03-05 09:30", DateUtil.convertFormat("202403050930", "yyyyMMddHHmm", "yyyy-MM-dd HH:mm"));
        assertEquals("09:30", DateUtil.convertFormat("0930", "HHmm", "HH:mm"));
        assertEquals("2024/03/05", DateUtil.convertFormat("20240305", "yyyyMMdd", "yyyy/MM/dd"));
        // date picker text is not zero-padded
        assertEquals("2024-03-05", DateUtil.convertFormat("2024-3-5", "yyyy-MM-dd", "yyyy-MM-dd"));
        // text that does not fit the pattern comes back unchanged, never as another date
        assertEquals("2024-03-05", DateUtil.convertFormat("2024-03-05", "yyyyMMdd", "yyyy-MM-dd"));
        // Empty and null input both give an empty string.
        assertEquals("", DateUtil.convertFormat("", "yyyyMMdd", "yyyy-MM-dd"));
        assertEquals("", DateUtil.convertFormat(null, "yyyyMMdd", "yyyy-MM-dd"));
    }

    @Test
    public void offsetsCountFromToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        Calendar calendar = Calendar.getInstance();
        // Expected values are computed with Calendar and formatted as yyyy-MM-dd, so they hold on
        // whatever day the test runs.
        assertEquals(format.format(calendar.getTime()), DateUtil.getToday());
        calendar.add(Calendar.DATE, -30);
        assertEquals(format.format(calendar.getTime()), DateUtil.getDateFromToday(-30));
        assertTrue(DateUtil.isValidTime(DateUtil.getCurrentTime()));
    }

    @Test
    public void shiftDateMovesMonthsThenDays() {
        // Months are added before days: 2024-3-5 plus 24 months is 2026-03-05, minus one day is
        // 2026-03-04. Unpadded input is accepted and the output is padded.
        assertEquals("2026-03-04", DateUtil.shiftDate("2024-3-5", 24, -1));
        assertEquals("2024-03-05", DateUtil.shiftDate("2026-03-04", -24, 1));
        // A month shift that overshoots falls back to the last day: 31 January plus one month is
        // 29 February in the leap year 2024.
        assertEquals("2024-02-29", DateUtil.shiftDate("2024-01-31", 1));
        assertEquals("2025-01-15", DateUtil.shiftDate("2024-01-15", 12));
    }

    @Test
    public void periodCheckComparesDatesNotText() {
        // Dates are compared after parsing, with equal dates counting. 2024-3-31 is before
        // 2024-04-01 although as text "3" sorts after "0".
        assertTrue(DateUtil.isOnOrBefore("2024-03-05", "2024-03-05"));
        assertTrue(DateUtil.isOnOrBefore("2024-03-5", "2024-03-10"));
        assertTrue(DateUtil.isOnOrBefore("2024-3-31", "2024-04-01"));
        assertFalse(DateUtil.isOnOrBefore("2024-03-11", "2024-03-10"));
        // An empty end date accepts any date, while an unparsable end date such as 2024.03 fails.
        assertTrue(DateUtil.isOnOrBefore("2024-03-05", ""));
        assertFalse(DateUtil.isOnOrBefore("2024-03-05", "2024.03"));
        assertTrue(DateUtil.isOnOrBefore(DateUtil.getToday(), DateUtil.getDateFromToday(1)));
        assertFalse(DateUtil.isOnOrBefore(DateUtil.getToday(), DateUtil.getDateFromToday(-1)));
    }

    @Test
    public void reservationTimes() {
        // Weekday 2024-03-05 has half-hour slots from 09:00 to 17:30, which is (17.5 − 9) × 2 + 1
        // = 18. Saturday 2024-03-09 has seven slots, 09:00 to 12:00.
        String[] weekday = DateUtil.getReservationTimes("2024-03-05");
        assertEquals("09:00", weekday[0]);
        assertEquals("17:30", weekday[weekday.length - 1]);
        assertEquals(18, weekday.length);
        assertArrayEquals(new String[]{"09:00", "09:30", "10:00", "10:30", "11:00", "11:30", "12:00"},
                DateUtil.getReservationTimes("2024-03-09"));
        // isTimeAfter is true only when the second time is strictly later than the first; equal
        // times give false, and a label like "시간 선택" is not a valid time.
        assertTrue(DateUtil.isTimeAfter("09:10", "09:30"));
        assertFalse(DateUtil.isTimeAfter("09:30", "09:30"));
        assertFalse(DateUtil.isValidTime("시간 선택"));
    }
}
