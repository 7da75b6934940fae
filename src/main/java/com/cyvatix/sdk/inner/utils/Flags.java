/*
 * Holds one global on/off switch, false by default, that any code may read or change.
 */
package com.cyvatix.sdk.inner.utils;

public class Flags {

  public static boolean enabled = false;

}
