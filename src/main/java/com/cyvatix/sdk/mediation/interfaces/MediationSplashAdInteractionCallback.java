/*
 * Splash ads get only the inherited opened, closed and clicked events.
 */
package com.cyvatix.sdk.mediation.interfaces;

public interface MediationSplashAdInteractionCallback extends MediationAdInteractionCallback{
}
