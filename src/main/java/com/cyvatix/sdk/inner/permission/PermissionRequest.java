/*
 * Builder-style entry point for asking for run-time permissions from an activity: construct it
 * with the activity, call permissions, then call request with a listener. The constructor finds or
 * adds the tagged PermissionFragment, so repeated requests on one activity share one fragment.
 * request answers at once when no prompt is needed; otherwise it hands the missing permissions to
 * the fragment, which delivers the result later.
 */
package com.cyvatix.sdk.inner.permission;

import android.app.Activity;
import android.app.FragmentManager;

import java.util.List;

public class PermissionRequest {

    private String[] permissions;
    private Activity activity;
    private PermissionFragment fragment;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
        // The fragment is attached here, before any request, so it is ready to receive the
        // system's result callback.
        fragment = getOrCreateFragment(activity);
    }

    /**
     * 获取当前Activity内部的 fragment，没有就创建
     *
     * @param activity
     * @return
     */
    private PermissionFragment getOrCreateFragment(Activity activity) {
        PermissionFragment permissionsFragment = findFragment(activity);
        if (permissionsFragment == null) {
            permissionsFragment = new PermissionFragment();
            FragmentManager fm = activity.getFragmentManager();
            // Adds the fragment with no view, under the same tag that findFragment looks up. State
            // loss is tolerated so the commit does not throw after the activity has saved its
            // state.
            fm.beginTransaction().add(permissionsFragment, "XPermission").commitAllowingStateLoss();
            //调用完下面代码后，fragment就被添加到了activity 中。
            fm.executePendingTransactions();
        }
        return permissionsFragment;
    }

    /**
     * Find permission fragment from activity.
     *
     * @param activity the activity
     * @return the permission fragment
     */
    private PermissionFragment findFragment(Activity activity) {
        return (PermissionFragment) activity.getFragmentManager().findFragmentByTag("XPermission");
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * permissions must be called first; the listener is also stored in the fragment for the
     * asynchronous path.
     */
    public void request(PermissionListener listener) {
        fragment.setListener(listener);
        //低版本不走 Fragment 的回调方法，直接返回结果。
        if (!PermissionUtils.isAboveMarshmallow()) {
            listener.onGranted();
            return;
        }
        // Only permissions still missing are requested. For example, asking for three with two
        // already held prompts for just one, and with none missing onGranted runs without any
        // dialog.
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(activity, permissions);
        if (deniedPermissions.size() > 0) {
            fragment.startRequest(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]));
        } else {
            listener.onGranted();
        }
    }

}
