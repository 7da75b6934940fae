/*
 * Declares an empty subclass of ExceptionRegistry that adds no members of its own.
 */
package com.cyvatix.sdk.core.buoy;

import com.cyvatix.sdk.model.ExceptionRegistry;

public class BuoyBase extends ExceptionRegistry {

}
