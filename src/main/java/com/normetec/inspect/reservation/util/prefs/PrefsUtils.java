package com.normetec.inspect.reservation.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.normetec.inspect.reservation.util.LogUtils;

/**
 * 환경 설정 값 저장(SharedPreferences) 및 조회를 위한 유틸리티 클래스
 * 
 */
public class PrefsUtils {

    private static final String tag = "["+ PrefsUtils.class.getSimpleName() +"]";

    public static String getStringPref(Context context, String s, String s1, String s2){
        // Mode 0 is MODE_PRIVATE. s names the preferences file, s1 is the key and s2 is the
        // default value.
        SharedPreferences sharedpreferences = context.getSharedPreferences(s, 0);
        // These lines log at error level whenever LogUtils.enabled is set, and they read the value
        // a second time.
        LogUtils.logError("arg : " + s);
        LogUtils.logError("key : " + s1);
        LogUtils.logError("defaultValue : " + s2);
        LogUtils.logError("value : " + sharedpreferences.getString(s1, s2));

        return sharedpreferences.getString(s1, s2);
    }

    public static boolean getBooleanPref(Context context, String s, String s1, boolean flag){
        return context.getSharedPreferences(s, 0).getBoolean(s1, flag);
    }

    public static boolean putStringPref(Context context, String s, String s1, String s2){
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(s, 0).edit();
        editor.putString(s1, s2);
		// commit writes to disk synchronously and blocks the calling thread. It returns false if
		// the write failed.
		boolean result = editor.commit();
		return result;
    }

    public static boolean putBooleanPref(Context context, String s, String s1, boolean flag){
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(s, 0).edit();
        editor.putBoolean(s1, flag);
		boolean result = editor.commit();
		return result;
    }
}
