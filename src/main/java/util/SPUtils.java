/*
 * Static helpers around one private SharedPreferences file, holding typed values such as AdUtil's
 * first-splash flag. put picks the setter by the value's runtime type, and get picks the reader by
 * the default's runtime type. Every write goes through commit, which writes synchronously on the
 * calling thread.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtils {

    /**
     * Every method opens this same file, so keys from all callers share one namespace.
     */
    public final static String FILE_NAME = "com.iogame.masterclans";

    /**
     * Stores a value, choosing the setter by its runtime type; anything else is stored as a String.
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other object is stored as its string form. A null object reaches this branch,
            // and putString with null removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }

        // commit blocks until the write finishes; its success result is not checked.
        editor.commit();
    }


    /**
     * Reads a value whose type is taken from the default; returns null for unsupported types.
     */
    public static Object get(Context context, String key, Object defaultObject) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        // If the stored value's type differs from the default's, the typed getter throws
        // ClassCastException; get(ctx, k, 0) after put(ctx, k, "5") is one such case.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        }

        // Reached for a null default or any other type, such as Double, even when the key exists.
        return null;
    }


    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * Removes every key, including the first-splash flag, so the next showSplash treats the launch
     * as a first one again.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Checks presence only, whatever the stored type; showSplash relies on this.
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }


}
