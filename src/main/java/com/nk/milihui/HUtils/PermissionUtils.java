/*
 * Maps a numeric code to a single permission for checking, and a group name to an array of
 * permissions for requesting. Unknown codes check as not granted, and unknown groups request
 * nothing. Every request uses REQUEST_CODE_MULTI_PERMISSIONS, so the activity's result callback
 * receives 100 whatever the group.
 */
package com.nk.milihui.HUtils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限检查与申请。
 * checkPermission的编号：3 拨打电话，4 相机，5 定位，7 读存储，9 读图片（Android 13及以上）。
 * requestMultiPermissions的分组："callphone"、"camera"、"location"、"storage"。
 */
public class PermissionUtils {

    /**
     * Shared by all groups, so results can be told apart only by the permissions array that comes
     * back with them.
     */
    public static final int REQUEST_CODE_MULTI_PERMISSIONS = 100;

    public static boolean checkPermission(Activity activity, int code) {
        String permission;
        switch (code) {
            case 3:
                permission = Manifest.permission.CALL_PHONE;
                break;
            case 4:
                permission = Manifest.permission.CAMERA;
                break;
            case 5:
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case 7:
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case 9:
                permission = Manifest.permission.READ_MEDIA_IMAGES;
                break;
            default:
                // Unknown codes, such as 6 or 8, report false instead of throwing.
                return false;
        }
        // checkSelfPermission only reads the current grant state and never shows a prompt.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestMultiPermissions(Activity activity, String group) {
        String[] permissions;
        // A null group throws NullPointerException, because a Java string switch does not accept
        // null.
        switch (group) {
            case "callphone":
                permissions = new String[]{Manifest.permission.CALL_PHONE};
                break;
            case "camera":
                permissions = new String[]{Manifest.permission.CAMERA};
                break;
            case "location":
                // Coarse is requested alongside fine so that the user can choose approximate
                // location alone on newer Android versions.
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                break;
            case "storage":
                // From Android 13 (TIRAMISU), storage means READ_MEDIA_IMAGES; below it, the read
                // and write storage pair is requested.
                permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                        : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
            default:
                return;
        }
        // Returns at once; the user's answer arrives later in the activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_MULTI_PERMISSIONS);
    }
}
