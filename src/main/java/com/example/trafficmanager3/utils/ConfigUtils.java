/*
 * Keeps app settings and login details as strings in the single "Config" SharedPreferences file.
 * isFirst and SplashEnd work as a pair: isFirst compares the stored version name with the
 * installed one, and SplashEnd records the installed version so later isFirst calls return false
 * until the app version changes. The user name, token, phone and uid each have a fixed key,
 * setOther and getOther store arbitrary keys in the same file, and isLogin judges login state from
 * the stored token alone.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.trafficmanager3.utils.logs.LogImpl;

public class ConfigUtils {

    private static final String TAG = ConfigUtils.class.getSimpleName();

    private static final String APP_CONFIG = "Config";
    private static final String APP_VERSION = "version";
    private static final String USER_NAME = "user_name";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_UID = "user_uid";

    public static boolean isFirst(Context context){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        // The default "0" makes a fresh install differ from the installed version name unless that
        // name is itself "0", so the first run counts as first.
        String versionSP = sp.getString(APP_VERSION, "0");
        try{
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = packInfo.versionName;
            LogImpl.getInstance().d(TAG, "versionSP:"+versionSP+"   versionName:"+versionName);
            // Any mismatch counts, not only a newer version; for example stored "1.2" with
            // installed "1.3" returns true, and so would the reverse.
            if(!versionSP.equals(versionName)){
                return true;
            }
            else {
                return false;
            }
        }
        catch (Exception e){
            LogImpl.getInstance().e(TAG, "获取版本号时出现问题");
        }
        // Reached only when reading the package info throws, and then the launch is treated as
        // first.
        return true;
    }

    /**
     * Must run after the first-launch flow has finished for isFirst to stop returning true; if
     * reading the package info fails, the error is logged and nothing is saved.
     */
    public static void SplashEnd(Context context){
        try{
            SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();

            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = packInfo.versionName;

            ed.putString(APP_VERSION, versionName);
            ed.apply();
            LogImpl.getInstance().d(TAG, "Save version Success! version name:" + versionName);
        }
        catch (Exception e){
            LogImpl.getInstance().e(TAG, "保存版本号时出现问题！");
        }
    }

    public static void setUserName(Context context, String name){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(USER_NAME, name);
        ed.apply();
    }

    /**
     * Returns null when no name has been stored; the other getters below follow the same rule.
     */
    public static String getUserName(Context context){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        String name = sp.getString(USER_NAME, null);
        return name;
    }

    /**
     * The token alone decides isLogin, so storing one marks the user as logged in.
     */
    public static void setUserToken(Context context, String token){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(USER_TOKEN, token);
        ed.apply();
    }

    public static String getUserToken(Context context){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        String token = sp.getString(USER_TOKEN, null);
        return token;
    }

    /**
     * After this, isLogin returns false, even while name, phone and uid are still stored.
     */
    public static void removeUserToken(Context context){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.remove(USER_TOKEN);
        ed.apply();
    }

    public static void setUserPhone(Context context, String phone){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(USER_PHONE, phone);
        ed.apply();
    }

    public static String getUserPhone(Context context){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        String phone = sp.getString(USER_PHONE, null);
        return phone;
    }

    public static void removeUserPhone(Context context){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.remove(USER_PHONE);
        ed.apply();
    }

    public static void setUserUid(Context context, String uid){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(USER_UID, uid);
        ed.apply();
    }

    public static String getUserUid(Context context){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        String uid = sp.getString(USER_UID, null);
        return uid;
    }

    /**
     * Shares the file with the fixed keys, so a key such as "user_token" or "version" overwrites
     * those settings and changes isLogin or isFirst.
     */
    public static void setOther(Context context, String key, String value){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        ed.apply();
    }

    public static String getOther(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        return value;
    }

    /**
     * Any stored token counts, including an empty string; only a missing key means logged out.
     */
    public static boolean isLogin(Context context){
        if(getUserToken(context)!=null){
            return true;
        }
        else {
            return false;
        }


    }
}
