/*
 * Keeps login credentials and an auto-login flag in shared preferences, and holds a logged-in
 * user's profile in memory. The static preference helpers all read or write one preferences file
 * whose name comes from a string resource, and they never touch the singleton's fields. The
 * profile is filled from a server JSON object through setAll and read back through plain getters.
 * getInstance creates the single shared instance lazily.
 */
package com.normetec.inspect.reservation.model;

import android.content.Context;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.util.prefs.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoData {
	
	/**
	 * volatile, so a thread that sees a non-null reference also sees the fully built object; the
	 * double-checked locking in getInstance relies on this.
	 */
	private static volatile UserInfoData mThis;
	
	/**
	 * The first check skips the lock once the instance exists. The second check, inside the lock,
	 * makes sure two threads that both passed the first check still create only one instance.
	 */
	public static UserInfoData getInstance() {
		if (mThis == null) {
			synchronized (UserInfoData.class) {
				if (mThis == null) {
					mThis = new UserInfoData();
				}
			}
		}
		return mThis;
	}

	public static String getLoginId(Context context) {
		// Returns "" when no login id has been stored.
		return PrefsUtils.getStringPref(context, context.getText(R.string.SHARED_PREFERENCE).toString(), context.getText(R.string.LOGIN_ID).toString(), "");
	}

	public static String getLoginPassword(Context context) {
		return PrefsUtils.getStringPref(context, context.getText(R.string.SHARED_PREFERENCE).toString(), context.getText(R.string.LOGIN_PASSWORD).toString(), "");
	}

	/**
	 * Unlike the id and password keys, this key is a literal rather than a string resource; it
	 * defaults to false when never stored.
	 */
	public static boolean isLoginAuto(Context context) {
		return PrefsUtils.getBooleanPref(context, context.getText(R.string.SHARED_PREFERENCE).toString(), "islogin", false);
	}

	public static void setLoginAuto(Context context, boolean value) {
		PrefsUtils.putBooleanPref(context, context.getText(R.string.SHARED_PREFERENCE).toString(), "islogin", value);
	}

	public static void setLoginId(Context context, String value) {
		PrefsUtils.putStringPref(context, context.getText(R.string.SHARED_PREFERENCE).toString(), context.getText(R.string.LOGIN_ID).toString(), value);
	}

	public static void setLoginPassword(Context context, String value) {
		PrefsUtils.putStringPref(context, context.getText(R.string.SHARED_PREFERENCE).toString(), context.getText(R.string.LOGIN_PASSWORD).toString(), value);
	}

	private String addr;
	private String addrdtl;
	private String appvflag;
	private String birth;
	private String email;
	private String empyeetypecd;
	private String mobileno;
	private String orggrpcd;
	private String orgid;
	private String orglvlcd;
	private String orgnm;
	private String sitecd;
	private String tel;
	private String uprorgid;
	private String userid;
	private String usernm;
	private String userpw;
	private String zip;

	public String getAddr() {
		return addr;
	}

	public String getAddrdtl() {
		return addrdtl;
	}

	public String getAppvflag() {
		return appvflag;
	}

	public String getBirth() {
		return birth;
	}

	public String getEmail() {
		return email;
	}

	public String getEmpyeetypecd() {
		return empyeetypecd;
	}

	public String getMobileno() {
		return mobileno;
	}

	public String getOrggrpcd() {
		return orggrpcd;
	}

	public String getOrgid() {
		return orgid;
	}

	public String getOrglvlcd() {
		return orglvlcd;
	}

	public String getOrgnm() {
		return orgnm;
	}

	public String getSitecd() {
		return sitecd;
	}

	public String getTel() {
		return tel;
	}

	public String getUprorgid() {
		return uprorgid;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsernm() {
		return usernm;
	}

	public String getUserpw() {
		return userpw;
	}

	public String getZip() {
		return zip;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setAddrdtl(String addrdtl) {
		this.addrdtl = addrdtl;
	}

	/**
	 * Copies eighteen keys from the response into the profile. JSONObject.get throws JSONException
	 * at the first missing key, and the catch only prints it. Fields assigned before that key get
	 * the new values, and the rest keep their old ones. For example, a response without "email"
	 * updates only userid, usernm, userpw, tel and mobileno. A JSON null value is stored as the
	 * text "null" by toString.
	 */
	public void setAll(JSONObject object) {
		try {
			userid = object.get("userid").toString();
			usernm = object.get("usernm").toString();
			userpw = object.get("userpw").toString();
			tel = object.get("tel").toString();
			mobileno = object.get("mobileno").toString();
			email = object.get("email").toString();
			appvflag = object.get("appvflag").toString();
			orgid = object.get("orgid").toString();
			empyeetypecd = object.get("empyeetypecd").toString();
			zip = object.get("zip").toString();
			addr = object.get("addr").toString();
			addrdtl = object.get("addrdtl").toString();
			birth = object.get("birth").toString();
			orgnm = object.get("orgnm").toString();
			orglvlcd = object.get("orglvlcd").toString();
			orggrpcd = object.get("orggrpcd").toString();
			sitecd = object.get("sitecd").toString();
			uprorgid = object.get("uprorgid").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setAppvflag(String appvflag) {
		this.appvflag = appvflag;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmpyeetypecd(String empyeetypecd) {
		this.empyeetypecd = empyeetypecd;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public void setOrggrpcd(String orggrpcd) {
		this.orggrpcd = orggrpcd;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public void setOrglvlcd(String orglvlcd) {
		this.orglvlcd = orglvlcd;
	}

	public void setOrgnm(String orgnm) {
		this.orgnm = orgnm;
	}

	public void setSitecd(String sitecd) {
		this.sitecd = sitecd;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUprorgid(String uprorgid) {
		this.uprorgid = uprorgid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsernm(String usernm) {
		this.usernm = usernm;
	}

	public void setUserpw(String userpw) {
		this.userpw = userpw;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
}
