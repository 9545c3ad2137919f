/*
 * Stores the login AuthToken as a Gson JSON string in InspectPrefs and reads it back into an
 * object. The token must be saved before it can be loaded. Also reports the manifest version name.
 */
package com.normetec.inspect.reservation.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.normetec.inspect.reservation.model.AuthToken;
import com.normetec.inspect.reservation.preference.InspectPrefs;

import com.google.gson.Gson;

/**
 * 로그인 세션 유틸
 *
 */
public class SessionUtils {

    public static AuthToken loadAuthToken(Context context) {
        Gson mapper = new Gson();
        String authTokenJson = InspectPrefs.getAuthToken(context);
        // An empty or absent stored string gives null instead of a parse attempt; any other text
        // is parsed as AuthToken JSON.
        return !StringUtils.isEmpty(authTokenJson) ? mapper.fromJson(authTokenJson, AuthToken.class) : null;
    }

    public static void saveAuthToken(Context context, AuthToken authToken) {
        Gson mapper = new Gson();
        // Overwrites the stored token; for a null token Gson writes the text "null".
        InspectPrefs.setAuthToken(context, mapper.toJson(authToken));
    }

    /**
     * manifest에 적은 버전 정보를 리턴한다.
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo pkgInf = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pkgInf.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package cannot be found.
            return null;
        }
        return versionName;
    }

}
