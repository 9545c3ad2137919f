package com.normetec.inspect.reservation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 날짜/시간 유틸리티. 화면의 날짜는 yyyy-MM-dd, 시간은 HH:mm 이다.
 */
public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String TIME = "HH:mm";

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.KOREA).format(date);
    }

    private static Date parse(String date, String pattern) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.KOREA);
        dateFormat.setLenient(false);
        return dateFormat.parse(date);
    }

    /** yyyy-MM-dd (한 자리 월/일 허용), yyyy.MM.dd, yyyy/MM/dd, yyyyMMdd 를 읽는다. 읽을 수 없으면 null */
    private static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        String value = date.trim().replace('.', '-').replace('/', '-');
        try {
            return parse(value, value.contains("-") ? DATE : "yyyyMMdd");
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 날짜 문자열을 fromPattern 으로 읽어 toPattern 으로 쓴다: ("20240305", "yyyyMMdd", "yyyy-MM-dd")
     * -> "2024-03-05". null 은 "", 읽을 수 없는 값은 그대로 돌려준다.
     */
    public static String convertFormat(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return "";
        }
        try {
            return format(parse(date.trim(), fromPattern), toPattern);
        } catch (ParseException e) {
            return date;
        }
    }

    /** 오늘 (yyyy-MM-dd) */
    public static String getToday() {
        return getDateFromToday(0);
    }

    /** 현재 시각 (HH:mm) */
    public static String getCurrentTime() {
        return format(new Date(), TIME);
    }

    /** 오늘에서 days 일 뒤 (음수면 앞) 의 날짜 (yyyy-MM-dd) */
    public static String getDateFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return format(calendar.getTime(), DATE);
    }

    /** date 에서 months 개월, days 일 옮긴 날짜 (yyyy-MM-dd): ("2024-3-5", 24, -1) -> "2026-03-04" */
    public static String shiftDate(String date, int months, int days) {
        Date parsed = parseDate(date);
        if (parsed == null) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DATE, days);
        return format(calendar.getTime(), DATE);
    }

    public static String shiftDate(String date, int months) {
        return shiftDate(date, months, 0);
    }

    /**
     * 기간 확인: start 가 end 와 같은 날이거나 그 이전이면 true. 비어 있는 쪽은 제한이 없고, 읽을 수 없는
     * 날짜는 false
     */
    public static boolean isOnOrBefore(String start, String end) {
        if (start == null || start.trim().isEmpty() || end == null || end.trim().isEmpty()) {
            return true;
        }
        Date startDate = parseDate(start);
        Date endDate = parseDate(end);
        return startDate != null && endDate != null && !startDate.after(endDate);
    }

    /** HH:mm 형식의 시각인지 */
    public static boolean isValidTime(String time) {
        return time != null && time.trim().matches("([01]\\d|2[0-3]):[0-5]\\d");
    }

    /** time (HH:mm) 이 base (HH:mm) 보다 뒤인지 */
    public static boolean isTimeAfter(String base, String time) {
        return isValidTime(base) && isValidTime(time) && time.trim().compareTo(base.trim()) > 0;
    }

    /**
     * 예약 가능한 시각 (30분 간격): 평일 09:00~17:30, 주말 09:00~12:00.
     */
    public static String[] getReservationTimes(String date) {
        Date parsed = parseDate(date);
        int lastMinute = 17 * 60 + 30;
        if (parsed != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
                lastMinute = 12 * 60;
            }
        }
        List<String> times = new ArrayList<>();
        for (int minute = 9 * 60; minute <= lastMinute; minute += 30) {
            times.add(String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60));
        }
        return times.toArray(new String[0]);
    }
}
