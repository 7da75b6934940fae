/*
 * Identifies the device's ROM by reading maker-specific system properties, in table order, through
 * reflection on the hidden SystemProperties class. The Build fields are used when none of the
 * properties is set.
 */
package com.cyvatix.sdk.inner.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Names the phone maker's ROM from the system property only that ROM sets.
 */
public class OSUtils {

    /**
     * Order matters: the first entry whose property is non-empty decides both the name and the
     * version.
     */
    private static final String[][] ROMS = {
            {"MIUI", "ro.miui.ui.version.name"},
            {"EMUI", "ro.build.version.emui"},
            {"OPPO", "ro.build.version.opporom"},
            {"VIVO", "ro.vivo.os.version"},
            {"FLYME", "ro.flyme.version.id"},
            {"SMARTISAN", "ro.smartisan.version"},
    };

    /**
     * The ROM's name, or the device maker's when no known ROM property is set.
     */
    public static String getRomName() {
        for (String[] rom : ROMS) {
            if (!TextUtils.isEmpty(getProperty(rom[1]))) {
                return rom[0];
            }
        }
        return Build.MANUFACTURER;
    }

    /**
     * The ROM's version, or the build's display id when no known ROM property is set.
     */
    public static String getRomVersion() {
        for (String[] rom : ROMS) {
            String version = getProperty(rom[1]);
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        }
        return Build.DISPLAY;
    }

    private static String getProperty(String key) {
        try {
            // SystemProperties is not public API, so get(key, default) is looked up by reflection
            // on every call.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            // Any reflection failure reads as an unset property, so both public methods fall back
            // to the Build values.
            return "";
        }
    }
}
