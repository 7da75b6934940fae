/*
 * Holds one process-wide ReportManager, created when the class loads and reached through
 * getInstance.
 */
package com.cyvatix.sdk.inner.bean;

public class ReportManager {
    private static final ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    public void reportError(String errorMessage) {
    }

    public void reportEvent(String eventName) {
    }
}
