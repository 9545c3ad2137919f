package com.normetec.inspect.reservation.util;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 문자열 처리 유틸리티 (숫자, 금액, 전화번호, 사업자번호, 차량번호, 비밀번호)
 */
public class StringUtils {

    // 12가3456, 123가4567, 서울12가3456
    private static final Pattern CAR_NO = Pattern.compile("^([가-힣]{2})?\\d{2,3}[가-힣]\\d{4}$");
    // 영문과 숫자를 하나 이상씩 포함하고, 영문/숫자/특수문자만 사용
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!-/:-@\\[-`{-~]+$");
    // 같은 문자 3번 이상 반복
    private static final Pattern REPEATED = Pattern.compile("(.)\\1\\1");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** null 또는 빈 문자열이면 defaultValue */
    public static String defaultIfEmpty(String str, String defaultValue) {
        return isEmpty(str) ? defaultValue : str;
    }

    /** "1,234" 처럼 콤마가 섞인 숫자 문자열을 int 로. 비었거나 숫자가 아니면 0 */
    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The API level a notice version names: its leading number ("26", "26.1" give 26); 0 when it
     * has none.
     */
    public static int toApiLevel(String version) {
        Matcher matcher = Pattern.compile("^\\s*(\\d+)").matcher(version == null ? "" : version);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    /** 숫자가 아니면 NumberFormatException */
    public static Long parseLong(String str) {
        return Long.parseLong(str.trim());
    }

    /** 세자리마다 콤마: 1234567 -> "1,234,567" */
    public static String formatNumber(long number) {
        return new DecimalFormat("#,##0").format(number);
    }

    /** 숫자 문자열에 세자리마다 콤마. 비었으면 "", 숫자가 아니면 그대로 */
    public static String formatNumber(String str) {
        if (isEmpty(str) || isEmpty(str.trim())) {
            return "";
        }
        try {
            return formatNumber(Long.parseLong(str.replace(",", "").trim()));
        } catch (NumberFormatException e) {
            return str;
        }
    }

    public static String formatPhoneNumber(String tel) {
        return formatPhoneNumber(tel, false);
    }

    /**
     * 전화번호에 하이픈: 01012345678 -> 010-1234-5678, 0212345678 -> 02-1234-5678,
     * 15881234 -> 1588-1234. mask 이면 가운데 자리를 * 로 가린다 (010-****-5678).
     * 형식을 알 수 없는 번호는 그대로.
     */
    public static String formatPhoneNumber(String tel, boolean mask) {
        if (tel == null) {
            return "";
        }
        String digits = tel.replaceAll("[^0-9]", "");
        int len = digits.length();
        int first;
        if (digits.startsWith("02") && (len == 9 || len == 10)) {
            first = 2;
        } else if (len == 8 && !digits.startsWith("0")) {
            first = 0;
        } else if (len == 10 || len == 11) {
            first = 3;
        } else if (len == 12) {
            first = 4;
        } else {
            return tel;
        }
        String head = digits.substring(0, first);
        String middle = digits.substring(first, len - 4);
        String tail = digits.substring(len - 4);
        if (mask) {
            middle = middle.replaceAll(".", "*");
        }
        return (first > 0 ? head + "-" : "") + middle + "-" + tail;
    }

    /** 사업자등록번호: 1234567890 -> 123-45-67890. 10자리가 아니면 그대로 */
    public static String formatBusinessNumber(String bzprno) {
        if (bzprno == null) {
            return "";
        }
        String digits = bzprno.replaceAll("[^0-9]", "");
        if (digits.length() != 10) {
            return bzprno;
        }
        return digits.substring(0, 3) + "-" + digits.substring(3, 5) + "-" + digits.substring(5);
    }

    /** 차량번호 형식 (12가3456, 123가4567, 서울12가3456), 공백은 무시 */
    public static boolean isValidCarNo(String carNo) {
        return carNo != null && CAR_NO.matcher(carNo.replace(" ", "")).matches();
    }

    /** 영문과 숫자를 모두 포함하고 영문/숫자/특수문자로만 이루어짐 */
    public static boolean matchesPasswordPattern(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    /** 같은 문자를 3번 이상 연속으로 쓰지 않음 */
    public static boolean meetsPasswordRule(String pwd) {
        return pwd != null && !REPEATED.matcher(pwd).find();
    }
}
