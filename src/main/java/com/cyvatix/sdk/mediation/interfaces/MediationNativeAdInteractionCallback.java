/*
 * Native ads get only the inherited opened, closed and clicked events.
 */
package com.cyvatix.sdk.mediation.interfaces;

public interface MediationNativeAdInteractionCallback extends MediationAdInteractionCallback {
}
