/*
 * Looks up resource ids by name in the context's own package, split by type: drawable, id and
 * layout. getIdentifier returns 0 when no such resource exists.
 */
package com.cyvatix.sdk.inner.utils;

import android.content.Context;

public class ResourceUtils {

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getViewId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

}
