/*
 * Headless fragment that sends the run-time permission request and turns the system's answer into
 * one listener callback. PermissionRequest attaches it, sets the listener, then calls startRequest
 * with the permissions still missing. The framework later calls onRequestPermissionsResult, which
 * rechecks those permissions against the stored activity and reports granted, denied or
 * never-ask-again. The activity and listener are held from startRequest until onDestroy.
 */
package com.cyvatix.sdk.inner.permission;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import java.util.List;

public class PermissionFragment extends Fragment {

    private Activity activity;

    /**
     * Request code that tags this fragment's requests; results carrying any other code are
     * ignored.
     */
    private static final int PERMISSION_REQUESTCODE = 0x42;

    private PermissionListener listener;

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the listener set before the dialog
        // still gets the result.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        // Drops both references so the fragment does not keep the activity or listener alive past
        // its own lifetime.
        activity = null;
        listener = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUESTCODE) {
            // Checks the real grant state instead of reading grantResults. For example, asking for
            // camera and storage with only camera granted gives one denied entry and goes to
            // handleDenied.
            List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(activity, permissions);
            if (deniedPermissions.size() > 0) {
                handleDenied(deniedPermissions.toArray(new String[0]));
                return;
            }
            notifyGranted();
        }
    }

    /**
     * Below API 23 nothing is requested and no callback follows, so the caller must answer the
     * listener itself, as PermissionRequest.request does.
     */
    public void startRequest(Activity activity, String[] permissions) {
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, PERMISSION_REQUESTCODE);
        }
    }

    private void notifyGranted() {
        if (null != listener) {
            listener.onGranted();
        }
    }

    /**
     * Reports one outcome from the first denied permission. If the system would no longer show a
     * rationale, the user chose not to be asked again; otherwise it is a plain denial.
     */
    private void handleDenied(String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!shouldShowRequestPermissionRationale(permissions[i])) {  //选择了不再提示
                    listener.onNeverAskAgain();
                } else {                       //拒绝
                    listener.onDenied();
                }
                // One outcome per request: the first denied permission decides it.
                return;
            }
        }
    }

}
