/*
 * Reflection helpers that test whether a class can be loaded by name and build an instance through
 * its no-argument constructor.
 */
package com.cyvatix.sdk.inner.utils;

import java.lang.reflect.InvocationTargetException;

public class ClassUtils {
	
	/**
	 * class是否存在
	 */
	public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
	
	public static <T> T newInstance(String className, Class<? extends T> asClass) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // asSubclass throws ClassCastException when the named class does not extend asClass,
        // before any constructor runs.
        return Class.forName(className).asSubclass(asClass)
            .getDeclaredConstructor().newInstance();
    }
}
