/**
 * Stand-in for the OAID service's JLibrary (not the service's own code): the entry the app calls
 * from attachBaseContext. It only notes the call; the OAID comes from MdidSdkHelper.InitSdk.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {

    private JLibrary() {
    }

    public static void InitEntry(Context context) {
        Log.d("JLibrary", "InitEntry " + (context == null ? "null" : context.getPackageName()));
    }
}
