/*
 * Wraps one named SharedPreferences file with string reads and writes; a single editor is created
 * in the constructor and reused, and each put is committed synchronously.
 */
package com.cyvatix.sdk.inner.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    public PrefsStore(Context context, String prefFileName) {
        this.context = context;
        this.prefs = context.getSharedPreferences(prefFileName, Context.MODE_APPEND);
        this.editor = this.prefs.edit();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String val) {
        // A null key is ignored without any error.
        if (key == null) {
            return;
        }
        editor.putString(key, val);
        editor.commit();
    }
}
