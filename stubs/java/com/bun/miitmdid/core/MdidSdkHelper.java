/**
 * Stand-in for the OAID service's MdidSdkHelper (not the service's own code): InitSdk works out
 * this device's OAID, hands it to the listener through an IdSupplier before it returns (on the
 * caller's thread), and returns INIT_OK.
 *
 * The OAID is a UUID derived from the device's ANDROID_ID and the app's package name, so it stays
 * the same for the app on this device. A device without an ANDROID_ID gets a random UUID made once
 * and kept in the app's SharedPreferences.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.supplier.IdSupplier;

import java.nio.charset.Charset;
import java.util.UUID;

public class MdidSdkHelper {

    /** What InitSdk returns: the call worked and the listener has been told. */
    public static final int INIT_OK = 0;

    private static final String TAG = "MdidSdk";
    private static final String PREFS = "mdid_stand_in";
    private static final String KEY_OAID = "oaid";

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        String oaid = deviceOaid(context);
        if (debug) {
            Log.d(TAG, "InitSdk oaid=" + oaid);
        }
        if (listener != null) {
            // isSupport is always true here; the real service reports false on devices without an
            // OAID provider.
            listener.OnSupport(true, new DeviceIdSupplier(oaid));
        }
        return INIT_OK;
    }

    private static synchronized String deviceOaid(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            // Unlike a real OAID, which every app on the device reads alike, the package name in
            // the seed gives each app its own.
            String seed = androidId + ":" + app.getPackageName();
            return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString();
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String kept = prefs.getString(KEY_OAID, null);
        if (TextUtils.isEmpty(kept)) {
            kept = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_OAID, kept).commit();
        }
        return kept;
    }

    private static class DeviceIdSupplier implements IdSupplier {
        private final String oaid;

        DeviceIdSupplier(String oaid) {
            this.oaid = oaid;
        }

        @Override
        public String getOAID() {
            return oaid;
        }

        @Override
        public void shutDown() {
        }
    }
}
