/*
 * Builds a device identifier string from the ANDROID_ID setting, or from brand plus model when
 * that value is null or READ_PHONE_STATE is not granted, and cuts it to at most 50 characters. One
 * variant prefixes the value of EnjoyshopApplication.getUsername2(), the other returns the device
 * part alone. The two small getters return the Build model and brand directly.
 */
package com.nk.milihui.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.fywechat.util.LogUtils;

public class Phone_info {
    private final String TAG = "Phone_info ";

    public static String getMODEL() {
        return android.os.Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    //根据ANDROID_ID或品牌型号生成设备标识，最长50位
    public static String getLoginuniqinfo(Context context, String username) {
        LogUtils.d("getuniqinfo start");
        android.telephony.TelephonyManager TelephonyMgr = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String idx;
        LogUtils.d("45");
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.d("getuniqinfo start");
            // ANDROID_ID is looked up in the Settings.System table and read twice, once for the
            // null test and once for the value.
            if (Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID) != null) {
                idx = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
                LogUtils.d("Phone_info ANDROID_ID:" + idx);
            } else {
                // Trimmed brand and model are joined with no separator.
                idx = android.os.Build.BRAND.trim() + android.os.Build.MODEL.trim();
                LogUtils.d("Phone_info 35 idx:" + idx);
            }
        } else {
            idx = android.os.Build.BRAND.trim() + android.os.Build.MODEL.trim();
            LogUtils.d("Phone_info idx:" + idx);
        }
        // substring(0, 50) keeps the first 50 characters, so a 64-character id comes back as 50.
        if (idx.length() > 50)
            idx = idx.substring(0, 50);
        return idx;
    }

    //根据用户名加ANDROID_ID或品牌型号生成设备标识，最长50位
    public static String getuniqinfo(Context context) {
        android.telephony.TelephonyManager TelephonyMgr = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String idx;
        LogUtils.d("44");
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.d("getuniqinfo start");
            if (Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID) != null) {
                // String concatenation turns a null username into the text "null", so some prefix
                // is always present.
                idx = EnjoyshopApplication.getUsername2() + Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
                LogUtils.d("Phone_info ANDROID_ID:" + idx);
            } else {
                idx = EnjoyshopApplication.getUsername2() + android.os.Build.BRAND.trim() + android.os.Build.MODEL.trim();
                LogUtils.d("Phone_info 35 idx:" + idx);
            }
        } else {
            idx = EnjoyshopApplication.getUsername2() + android.os.Build.BRAND.trim() + android.os.Build.MODEL.trim();
            LogUtils.d("Phone_info idx:" + idx);
        }
        // The cut counts the username prefix too, so a 45-character username leaves only 5
        // characters of the device part.
        if (idx.length() > 50)
            idx = idx.substring(0, 50);
        return idx;
    }
}
