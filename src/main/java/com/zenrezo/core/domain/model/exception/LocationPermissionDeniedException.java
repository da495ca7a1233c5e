/*
 * Checked exception with no message, told apart from others by class.
 */
package com.zenrezo.core.domain.model.exception;

public class LocationPermissionDeniedException extends Exception {
}
