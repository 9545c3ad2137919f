/*
 * Reads and writes string settings in the private SharedPreferences file "inspect_preference": the
 * auth token, FCM registration key, push agreement flag, device token and server URL, plus any
 * other key through the generic getPreference and putPreference pair. Every getter returns an
 * empty string when its key is absent, so an unset value looks the same as one stored as empty.
 * Every setter commits synchronously on the calling thread.
 */
package com.normetec.inspect.reservation.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class InspectPrefs
{
	public static String getAuthToken(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("inspect_preference", Context.MODE_PRIVATE);
		// The key has a _v2 suffix, and setAuthToken writes the same literal, so the two must
		// change together.
		return pref.getString("api_auth_token_v2", "");
	}

	public static String getPreference(Context context, String key)
	{
		SharedPreferences pref = context.getSharedPreferences("inspect_preference", Context.MODE_PRIVATE);
		return pref.getString(key, "");
	}

	/**
	 * A null value removes the key, which getPreference then reports as an empty string.
	 */
	public static void putPreference(Context context, String key, String value)
	{
		SharedPreferences pref = context.getSharedPreferences("inspect_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		// commit() writes to disk before returning, so the calling thread waits for the write.
		editor.commit();
	}

	public static String getFcmRegisterKey(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("inspect_preference", Context.MODE_PRIVATE);
		return pref.getString("fcm_register_key", "");
	}

	public static void setAuthToken(Context context, String token)
	{
		SharedPreferences pref = context.getSharedPreferences("inspect_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("api_auth_token_v2", token);
		editor.commit();
	}

	public static String getPushAgree(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("inspect_preference", Context.MODE_PRIVATE);
		return pref.getString("push_agree", "");
	}

	public static void setFcmRegisterKey(Context context, String fcmRegisterKey)
	{
		SharedPreferences pref = context.getSharedPreferences("inspect_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("fcm_register_key", fcmRegisterKey);
		editor.commit();
	}

	public static void setPushAgree(Context context, String agree)
	{
		SharedPreferences pref = context.getSharedPreferences("inspect_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("push_agree", agree);
		editor.commit();
	}

	/**
	 * Unlike the older keys, device_token goes through the generic helpers, so its key name
	 * appears only here and in setDeviceToken.
	 */
	public static String getDeviceToken(Context context)
	{
		return getPreference(context, "device_token");
	}

	public static void setDeviceToken(Context context, String deviceToken)
	{
		putPreference(context, "device_token", deviceToken);
	}

	/**
	 * Server setting: scheme, host and port (e.g. http://127.0.0.1:8080) that every request is
	 * sent to; empty means the URLs written in the code.
	 */
	public static String getServerUrl(Context context)
	{
		// Stored under server_url and empty until setServerUrl is called.
		return getPreference(context, "server_url");
	}

	public static void setServerUrl(Context context, String serverUrl)
	{
		putPreference(context, "server_url", serverUrl);
	}
}
