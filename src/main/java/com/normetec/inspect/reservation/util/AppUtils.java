/*
 * Holds static helpers shared across the app: a process-wide key/value cache, a reflective check
 * of inspection part lists, intent launchers for the browser and the phone dialer, rounded unit
 * conversion, app version lookup and a server-result check. The part check reads every public
 * field of a PartCheckItem and looks only at fields whose names appear in two fixed lists.
 * openPricePopup builds a query URL and passes it to openUrl. isResultSuccess parses the server
 * JSON and, on a nonzero code, shows the server message through DialogUtils.showAlert.
 */
package com.normetec.inspect.reservation.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.normetec.inspect.reservation.model.PartCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 어플리케이션의 유틸리티 클래스
 *
 */
public class AppUtils {




    /**
     * Static map that lives as long as the process; entries stay until overwritten, since nothing
     * here removes them.
     */
    private static HashMap<String, Object> cache = new HashMap<String, Object>();


    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public static Object getCache(String key) {
        return cache.get(key);
    }

    public static void putCache(String key, Object val) {
        cache.put(key, val);
    }



    /**
     *
     * 유효성 결과값 설정
     * Return : 유효하지 않는 항목이 있으면 Y 없으면 N
     *
     * @param pobjPartCheckItem
     * @return
     * @throws IllegalAccessException

     */
    public static String evaluatePartCheck(PartCheckItem pobjPartCheckItem) throws IllegalAccessException {

        // Stays "N" unless some item in a checked field meets that field's flag condition.
        String lstrPartCheckResult = "N";
        //유효성 검증 대상 리스트
        List<String> listPartCheckItem = Arrays.asList("s042",
                "s0431",
                "s0432",
                "s0441",
                "s0442");

        // Fields named here use a looser rule than the first list: only item codes "0" and "3" are
        // exempt, not "2" and "5".
        List<String> listPartCheckItem1 = Arrays.asList("s045",
                "s046",
                "s0471",
                "s0472",
                "s0481",
                "s0482",
                "s0483",
                "s0484",
                "s0491",
                "s0492",
                "s0493",
                "s0494",
                "s050",
                "s051",
                "s0521",
                "s0522",
                "s0523",
                "s0524",
                "s0525",
                "s0526",
                "s053",
                "s054",
                "s056");

        // getFields returns public fields only, including inherited ones, so a checked name
        // declared non-public is skipped.
        Field[] lfields = pobjPartCheckItem.getClass().getFields(); //PartCheckItem 에서 각 필드별 items 을 리플렉션으로 뽑아낸다.
        for (Field lfield : lfields) {
            if (listPartCheckItem.contains(lfield.getName())) { //해당 값이 유효성 검증 대상이 방식                                  
            	// Each matching field must hold a List of PartCheckListItem; the cast is
            	// unchecked.
            	for(PartCheckListItem Item : (List<PartCheckListItem>) lfield.get(pobjPartCheckItem)){
            		// Example: appartstatchk "Y" with itemcd "2" in field s042 is not flagged, but
            		// the same item in s045 sets "Y".
            		if("Y".equals(Item.getAppartstatchk())&&!"0".equals(Item.getItemcd())&&!"2".equals(Item.getItemcd())&&!"3".equals(Item.getItemcd())&&!"5".equals(Item.getItemcd())){
            			// break leaves only this inner loop; the outer loop still visits the
            			// remaining fields, and the result cannot go back to "N".
            			lstrPartCheckResult = "Y";
                        break;
            		}
            	}
            } else if (listPartCheckItem1.contains(lfield.getName())) { //해당 값이 유효성 검증 대상이 방식
            	for(PartCheckListItem Item : (List<PartCheckListItem>) lfield.get(pobjPartCheckItem)){
            		if("Y".equals(Item.getAppartstatchk())&&!"0".equals(Item.getItemcd())&&!"3".equals(Item.getItemcd())){
            			lstrPartCheckResult = "Y";
                        break;
            		}
            	}
            }
        }

        return lstrPartCheckResult;
    }

    /**
     *
     * 해당 URL 을 이용해서 브라우저를 실행한다.
     *
     * @param pobjContext
     * @param pstrUrl
     */
    public static void openUrl(Context pobjContext, String pstrUrl) {
        Uri lobjUri;
        lobjUri = Uri.parse(pstrUrl);
        Intent lobjIntent = new Intent(Intent.ACTION_VIEW, lobjUri);
        lobjIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the browser.
        pobjContext.startActivity(lobjIntent);
    }

    public static int kilometersToMiles(double kilometers) {
        // Math.round returns a long, which is cast to int; for example, 100 km gives 62.1371,
        // which returns 62.
        double miles = kilometers * 0.621371;
        return (int) Math.round(miles);
    }

    public static int milesToKilometers(double miles) {
        // For example, 10 miles gives 16.0934, which returns 16.
        double kilometers = miles * 1.60934;
        return (int) Math.round(kilometers);
    }

    /**
     * 앱 버전명을 리턴한다.
     * 
     * @return
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Printed only while LogUtils.enabled is true.
            LogUtils.logDebug("pi.versionName = " + pi.versionName);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package manager cannot find this app's package.
            return null;
        }
        return versionName;
    }
    
    /**
     * 전화걸기 함수
     */
    public static void dialPhone(Context context, String phoneNum){
        // Null or empty numbers return without opening anything.
        if (TextUtils.isEmpty(phoneNum)){
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ phoneNum));
        context.startActivity(intent);
    }

    public static void openPricePopup(Context ctx,String pstrMnfccd, String pstrMdlgroupcd,
				String pstrMdlcd, String pstrYear)
	{
			// The four arguments are appended as query parameters exactly as given.
			String lstrUrl = "http://www.carprice.example/db/db_carsinfo.do?method=newpricePop&searchtype=check" +
							 "&mnfccd="+pstrMnfccd+"&mdlgroupcd="+pstrMdlgroupcd+"&mdlcd="+pstrMdlcd+
							 "&caryear="+pstrYear;

			// Goes through openUrl, so the new-task flag applies here too.
			openUrl(ctx, lstrUrl);
	}
    
    /**
     * 서버에서 받은 result_code, result_msg 를 체크한다.
     * @param pobjContext
     * @param pstrJson
     * @return
     */
    public static boolean isResultSuccess(Context pobjContext, String pstrJson){
        
        boolean llogSuccess = false;
        
        try{
            JSONObject jobjRoot = new JSONObject(pstrJson);
            // Expects a nested object, e.g. {"resultMsg":{"resultcode":"0","resultmsg":"..."}}.
            JSONObject jobjResultMsg = jobjRoot.getJSONObject("resultMsg");
            
            // getString also turns a numeric JSON value into text, so both "0" and 0 parse to 0.
            int llogResultCode = Integer.parseInt(jobjResultMsg.getString("resultcode"));
            String lstrResultMsg = jobjResultMsg.getString("resultmsg");
            if(llogResultCode == 0){
                llogSuccess = true;
            }else{
                // Any nonzero code shows the server message in an alert with no click listener and
                // returns false.
                DialogUtils.showAlert(pobjContext, "알림", lstrResultMsg, null);
            }
             
        }catch(JSONException e){
            // Malformed JSON or a missing key ends here and returns false without showing an
            // alert.
            e.printStackTrace();
        }
        
        return llogSuccess;
    }

}
