/*
 * Writes Android log lines only while the static enabled flag is true. logDebug and logError look
 * up their caller in the stack trace and use the tag "trace" with a "[Class] method()[line] >>
 * message" prefix. The tagged variants and logInfo take the tag from the caller instead.
 */
package com.normetec.inspect.reservation.util;

import android.util.Log;

/**
 * 어플리케이션의 로그 출력을 위한 유틸리티 클래스
 * 
 */

public class LogUtils {


    /**
     * A static boolean starts as false, so nothing is logged until some code sets this flag.
     */
    public static boolean enabled;

    public static void logDebug(String s) {
		if (enabled) {

            // Index 0 of the trace is this method, so index 1 is its direct caller; a caller class
            // com.x.MainActivity prints as MainActivity.
            String strfullclsName = new Throwable().getStackTrace()[1]
					.getClassName();
			String strclassName = strfullclsName != null ? strfullclsName
					.substring(strfullclsName.lastIndexOf(".") + 1) : "";
			String methodname = new Throwable().getStackTrace()[1]
					.getMethodName();
			int intLineNum = new Throwable().getStackTrace()[1].getLineNumber();
			Log.d("trace", "[" + strclassName + "] " + methodname + "()["
					+ intLineNum + "] >> " + s);
		}
	}

    public static void logDebugWithTag(String tag, String message) {
        // The tagged variants log message with the prefix "<Reservation ".
        if (enabled)
            Log.d(tag, "<Reservation " + message);
    }

    public static void logError(String s) {
		if (enabled) {
            // Same caller lookup as logDebug, but written at error level.
            String strfullclsName = new Throwable().getStackTrace()[1]
                    .getClassName();
            String strclassName = strfullclsName != null ? strfullclsName
                    .substring(strfullclsName.lastIndexOf(".") + 1) : "";
            String methodname = new Throwable().getStackTrace()[1]
                    .getMethodName();
            int intLineNum = new Throwable().getStackTrace()[1].getLineNumber();
            Log.e("trace", "[" + strclassName + "] " + methodname + "()["
                    + intLineNum + "] >> " + s);
		}
    }

    public static void logErrorWithTag(String tag, String message) {
        if (enabled)
            Log.e(tag, "<Reservation " + message);
    }

    public static void logInfo(String tag, String message) {
        if (enabled)
            Log.i(tag, "<Reservation " + message);
	}

}
