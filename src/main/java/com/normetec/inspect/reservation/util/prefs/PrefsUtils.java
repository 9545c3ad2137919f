/*
 * Reads and writes single string and boolean values in a named SharedPreferences file opened in
 * MODE_PRIVATE, which only this app can read. The file name is passed on every call, so callers
 * must use the same name when writing and reading. Writes use commit, which saves at once and
 * reports whether the write succeeded.
 */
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

    public static String getStringPref(Context context, String prefsName, String key, String defaultValue){
        SharedPreferences sharedpreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Each argument and the result are logged at error level, but only while LogUtils.enabled
        // is true; the stored value is read twice.
        LogUtils.logError("arg : " + prefsName);
        LogUtils.logError("key : " + key);
        LogUtils.logError("defaultValue : " + defaultValue);
        LogUtils.logError("value : " + sharedpreferences.getString(key, defaultValue));

        // Returns defaultValue when the key is absent.
        return sharedpreferences.getString(key, defaultValue);
    }

    public static boolean getBooleanPref(Context context, String prefsName, String key, boolean defaultValue){
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static boolean putStringPref(Context context, String prefsName, String key, String value){
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
		// commit writes synchronously and returns false if the write to storage fails.
		return editor.commit();
    }

    public static boolean putBooleanPref(Context context, String prefsName, String key, boolean value){
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
		// Same synchronous write as putStringPref, returning the commit result.
		return editor.commit();
    }
}
