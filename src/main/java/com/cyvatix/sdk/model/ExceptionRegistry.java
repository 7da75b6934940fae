/*
 * Holds a TreeMap from integer codes to exception classes. The setter replaces it only with a
 * non-null map, so the map starts empty and is never null.
 */
package com.cyvatix.sdk.model;

import java.util.TreeMap;

public class ExceptionRegistry {

    private TreeMap<Integer, Class<? extends Exception>> exceptionMap = new TreeMap<>();
    public ExceptionRegistry() {
        setExceptionMap(null);
    }

    public void setExceptionMap(TreeMap<Integer, Class<? extends Exception>> exceptionMap) {
        if (exceptionMap != null) {
            this.exceptionMap = exceptionMap;
        }
    }
}
