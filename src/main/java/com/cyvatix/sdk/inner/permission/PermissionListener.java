/*
 * Receives the outcome of a permission request: all granted, denied, or denied with no further
 * prompts.
 */
package com.cyvatix.sdk.inner.permission;

public interface PermissionListener {

    /**
     * 权限申请通过.
     */
    void onGranted();

    /**
     * 拒绝申请权限
     */
    void onDenied();

    /**
     * 拒绝申请权限，且不再询问的情况下。需要引导用户去系统设置打开权限
     */
    void onNeverAskAgain();

}
