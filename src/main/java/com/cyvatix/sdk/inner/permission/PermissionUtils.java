/*
 * Static helpers for the permission flow: a check for whether the device uses run-time
 * permissions, and a filter that returns which of the given permissions the context does not hold
 * yet.
 */
package com.cyvatix.sdk.inner.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 判断手机版本号，是否大于23
     */
    public static boolean isAboveMarshmallow() {
        // API 23 and up ask for permissions at run time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 获取检查权限中未获取的权限
     *
     * @param permissions 需要检测的权限
     * @return 未获取的权限
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedList = new ArrayList<>();
        // An empty request yields an empty list, which callers read as everything granted.
        if (permissions.length == 0) {
            return deniedList;
        }
        for (String permission : permissions) {
            // ContextCompat reads the current grant state. Each denied permission is kept in input
            // order, duplicates included.
            int result = ContextCompat.checkSelfPermission(context, permission);
            //请求失败的权限
            if (result == PackageManager.PERMISSION_DENIED) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

}
